/*
 * Handles presses, releases and clicks on a bhpanel's picture, keeping the selection shared with
 * the motion listener in BhpanelClosure10. mousePressed hit-tests the pointer, updates group and
 * current and records either a grab offset or the start of a rubber band over empty space;
 * mouseReleased turns that band into a selection, clears the old_pointer snapshot and resets drag
 * state. mouseClicked opens a popup menu on a right click and starts inline caption editing or
 * image selection on a double click.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

class BhpanelClosure11 extends MouseAdapter {
    final bhpanel outer;

    BhpanelClosure11(bhpanel panel) {
        this.outer = panel;
    }

    public void mouseClicked(MouseEvent e) {
        // Modifiers must equal BUTTON3_MASK exactly, so a right click with a modifier key held
        // opens no menu. jp appears over a cLabel, jp1 over empty space.
        if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
            int x = e.getX();
            int y = e.getY();

            cLabel ch = null;
            try {
                ch = (cLabel) this.outer.picture.getComponentAt(x, y);
            } catch (Exception ee) {
                ch = null;
            }
            if (ch != null) {
                this.outer.jp.show(this.outer.picture, x + 2, y + 2);
            } else {
                this.outer.jp1.show(this.outer.picture, x + 2, y + 2);
            }
        } else if (e.getClickCount() == 2) {
            // Double clicks edit current, not whatever lies under the pointer.
            if (this.outer.current == null)
                return;

            Rectangle r = this.outer.current.getBounds();

            String t = (String) this.outer.current.data.get("type");
            if (t.equals("text")) {
                // Re-adding jt0 at index 0 puts it first in picture's child order, which Swing
                // paints on top; it then covers current with its font and caption, focused and
                // fully selected for overwriting.
                this.outer.picture.remove(this.outer.jt0);
                this.outer.picture.add(this.outer.jt0, 0);
                this.outer.jt0.setBounds(r);
                this.outer.jt0.setFont(this.outer.current.default_font);
                String cap = (String) this.outer.current.data.get("caption");
                this.outer.jt0.setText(cap);
                this.outer.jt0.requestFocus();
                this.outer.jt0.selectAll();
            } else if (t.equals("field")) {
                this.outer.picture.remove(this.outer.jt0);
                this.outer.picture.add(this.outer.jt0, 0);
                // A field narrows the editor to the width of current's jl.
                r.width = this.outer.current.jl.getBounds().width;
                this.outer.jt0.setBounds(r);
                this.outer.jt0.setFont(this.outer.current.default_font);
                String cap = (String) this.outer.current.data.get("caption");

                this.outer.jt0.setText(cap);
                this.outer.jt0.requestFocus();
                this.outer.jt0.selectAll();
            } else if (t.equals("button")) {
                this.outer.picture.remove(this.outer.jt0);
                this.outer.picture.add(this.outer.jt0, 0);
                this.outer.jt0.setBounds(r);
                this.outer.jt0.setFont(this.outer.current.default_font);
                String cap = (String) this.outer.current.data.get("caption");

                this.outer.jt0.setText(cap);
                this.outer.jt0.requestFocus();
                this.outer.jt0.selectAll();
            } else if (t.equals("image")) {
                // Image labels instead ask for a GIF or JPEG file, starting in the working
                // directory; a chosen path becomes the caption and current and bdp are refreshed,
                // while a null or "." selection changes nothing.
                bFileChooser fc = new bFileChooser();

                String[] exts = { "gif", "jpg", "jpeg" };
                fc.setFileFilter(new bFileFilter(exts));

                fc.setCurrentDirectory(new File("."));

                fc.showOpenDialog(this.outer.bdp);
                File f = fc.getSelectedFile();

                if ((f != null) && (!f.toString().equals("."))) {
                    this.outer.current.data.put("caption", f.toString());
                    this.outer.current.refresh();
                    this.outer.bdp.refresh(this.outer.current.data, this.outer.group);
                    this.outer.bdp.setCurrent(this.outer.current);
                }
            } else if (t.equals("table")) {
            } else if (t.equals("tab")) {
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        cLabel ch = null;

        try {
            this.outer.picture.requestFocus();
            ch = (cLabel) this.outer.picture.getComponentAt(x, y);
            this.outer.offset_x = (x - ch.getX());
            this.outer.offset_y = (y - ch.getY());
        } catch (Exception ee) {
            ch = null;
        }
        // The press is registered with bundo under the label's name before group or bounds change.
        if (ch != null)
            bundo.register("Mouse Press " + ch.data.get("name"));

        // ctrl-click toggles the component in the selection group
        if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
            if (ch != null) {
                if (this.outer.group.indexOf(ch) == -1) {
                    this.outer.group.addElement(ch);
                } else {
                    ((cBorder) ch.getBorder()).setDot(false);
                    ch.repaint();
                    this.outer.group.removeElement(ch);
                    // Removing a label makes the last remaining member current below, or, when the
                    // group empties, takes the no-label path, which clears current and starts a
                    // rubber band.
                    if (this.outer.group.size() != 0)
                        ch = (cLabel) this.outer.group.elementAt(this.outer.group.size() - 1);
                    else
                        ch = null;
                }
            }
        } else {
            // Pressing a label already in the group keeps the whole group so it can be dragged
            // together; another label replaces the group, and empty space clears it.
            if (ch != null) {
                if (this.outer.group.indexOf(ch) == -1) {
                    if (this.outer.group.size() > 0) {
                        this.outer.group.removeAllElements();
                    }
                    this.outer.group.addElement(ch);
                }
            } else {
                this.outer.group.removeAllElements();
            }
        }

        if (ch != null) {
            this.outer.setCurrent(ch);
            int width = ch.getWidth(); // width of selected label.
            int height = ch.getHeight(); // height of selected label.

            // The cursor comes from the move_flag left by the last mouseMoved.
            if (this.outer.move_flag.equals("w")) { // west
                this.outer.current.setCursor(bpanel.w_resize_cursor);
            } else if (this.outer.move_flag.equals("n")) { // north
                this.outer.current.setCursor(bpanel.n_resize_cursor);
            } else if (this.outer.move_flag.equals("s")) { // south
                this.outer.current.setCursor(bpanel.s_resize_cursor);
            } else if (this.outer.move_flag.equals("e")) { // east
                this.outer.current.setCursor(bpanel.e_resize_cursor);
            } else if (this.outer.move_flag.equals("nw")) {
                this.outer.current.setCursor(bpanel.nw_resize_cursor);
            } else if (this.outer.move_flag.equals("ne")) {
                this.outer.current.setCursor(bpanel.ne_resize_cursor);
            } else if (this.outer.move_flag.equals("se")) {
                this.outer.current.setCursor(bpanel.se_resize_cursor);
            } else if (this.outer.move_flag.equals("sw")) {
                this.outer.current.setCursor(bpanel.sw_resize_cursor);
            } else { // move.
                this.outer.current.setCursor(bpanel.move_cursor);
            }

            this.outer.current.repaint();
            // -1 marks that no rubber band is in progress, which mouseReleased checks.
            this.outer.drag_x = -1;
            this.outer.drag_y = -1;
        } else {
            if (this.outer.current != null) {
                ((cBorder) this.outer.current.getBorder()).setDot(false);
                this.outer.current.repaint();
                this.outer.setCurrent(null);
            }
            this.outer.drag_x = x;
            this.outer.drag_y = y;
        }
    }

    public void mouseReleased(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        cLabel ch = null;

        // On every release grid_snap is set and old_pointer emptied, so the next scaling drag
        // takes a fresh snapshot.
        bpanel.grid_snap = true;
        this.outer.old_pointer.clear();
        try {
            this.outer.picture.requestFocus();
            ch = (cLabel) this.outer.picture.getComponentAt(x, y);
        } catch (Exception ee) {
            ch = null;
        }

        // Without Ctrl, releasing over a label outside a multi-label group narrows the group to
        // it.
        if (((e.getModifiers() & InputEvent.CTRL_MASK) == 0) && (ch != null)) {
            if ((this.outer.group.indexOf(ch) == -1) && (this.outer.group.size() > 1)) {
                this.outer.group.removeAllElements();
                this.outer.group.addElement(ch);
            }
        }

        if (this.outer.current != null) this.outer.current.setCursor(bpanel.default_cursor);

        int x0 = this.outer.drag_x;
        int x1 = x;
        int y0 = this.outer.drag_y;
        int y1 = y;

        // Corners are normalised: a band from (200,50) to (120,90) becomes x 120–200, y 50–90.
        if (x0 > x1) {
            int xtemp = x0;
            x0 = x1;
            x1 = xtemp;
        }
        if (y0 > y1) {
            int ytemp = y0;
            y0 = y1;
            y1 = ytemp;
        }

        // rubber-band selection: add every component fully inside the dragged rectangle
        if (this.outer.drag_x != -1) {
            // jt0 leaves picture before the loop casts each remaining child to cLabel. Strict
            // tests keep only labels wholly inside the band, not touching its edges; the first
            // group member then becomes current.
            this.outer.picture.remove(this.outer.jt0);
            for (int i = 0; i < this.outer.picture.getComponentCount(); i++) {
                ch = (cLabel) this.outer.picture.getComponent(i);
                Rectangle r = ch.getBounds();
                if ((r.x > x0) && (r.y > y0) &&
                        (r.x + r.width < x1) && (r.y + r.height < y1)) {
                    this.outer.group.addElement(ch);
                }
            }

            if (this.outer.group.size() != 0) {
                this.outer.setCurrent((cLabel) this.outer.group.elementAt(0));
            }
        }
        // Resetting all four drag values to -1 and passing them to picture before repainting stops
        // the band from being drawn.
        this.outer.drag_x = -1;
        this.outer.drag_y = -1;

        this.outer.drag_x1 = -1;
        this.outer.drag_y1 = -1;

        this.outer.picture.setDrag(this.outer.drag_x, this.outer.drag_y,
                this.outer.drag_x1, this.outer.drag_y1);
        this.outer.picture.repaint();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
