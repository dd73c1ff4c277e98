/*
 * Handles mouse buttons on the form picture. A press picks the component under the pointer and
 * updates the selection group and current component, or starts a rubber-band selection on empty
 * space. A release ends the band and adds the components it encloses to the group. A double click
 * opens an inline editor over a text, field or button caption, or a file chooser for an image. The
 * offsets, the move_flag set on hover, and drag_x and drag_y are shared with the motion listener
 * through the customizer; drag_x and drag_y stay at -1 unless a press on empty space began a band.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

class BcustomizeClosure4 extends MouseAdapter {
    final bcustomize customizer;

    BcustomizeClosure4(bcustomize customizer) {
        this.customizer = customizer;
    }

    public void mousePressed(MouseEvent e)
    {
        int x = e.getX();
        int y = e.getY();
        cLabel label = null;
        try {
            // Focus goes to the picture on every press, so keyboard input reaches it after a
            // click.
            customizer.picture.requestFocus();
            label = (cLabel)customizer.picture.getComponentAt(x, y);
            customizer.offset_x = x - label.getX();
            customizer.offset_y = y - label.getY();
        } catch (Exception exception) {
            label = null;
        }
        // Ctrl-click toggles the component's membership in the selection group
        if((e.getModifiers() & InputEvent.CTRL_MASK) != 0)
        {
            if(label != null)
            {
                // A Ctrl-click on a label outside the group adds it and makes it current. On a
                // member, it removes it, clears its dot, and passes the current role to the last
                // remaining member, or to none when the group is now empty.
                if(customizer.group.indexOf(label) == -1)
                    customizer.group.addElement(label);
                else
                {
                    ((cBorder)label.getBorder()).setDot(false);
                    label.repaint();
                    customizer.group.removeElement(label);
                    if(customizer.group.size() != 0)
                        label = (cLabel)customizer.group.elementAt(customizer.group.size() - 1);
                    else
                        label = null;
                }
            }
        } else
        if(label != null)
        {
            // A plain click on a group member keeps the whole group, so the drag that follows
            // moves all of it. A click on any other label replaces the group with that label
            // alone.
            if(customizer.group.indexOf(label) == -1)
            {
                if(customizer.group.size() > 0)
                    customizer.group.removeAllElements();
                customizer.group.addElement(label);
            }
        } else
        {
            // A plain click on empty space empties the group. A Ctrl-click there leaves the group
            // as it is, so a band drawn with Ctrl adds to the existing selection.
            customizer.group.removeAllElements();
        }
        if(label != null)
        {
            // The cursor comes from move_flag, which mouseMoved already set for this spot, so a
            // press on a handle starts a resize at once.
            customizer.setCurrent(label);
            customizer.current = label;
            ((cBorder)customizer.current.getBorder()).setDot(true);
            label.getWidth();
            label.getHeight();
            if(customizer.move_flag.equals("w"))
                customizer.current.setCursor(bcustomize.w_resize_cursor);
            else
            if(customizer.move_flag.equals("n"))
                customizer.current.setCursor(bcustomize.n_resize_cursor);
            else
            if(customizer.move_flag.equals("s"))
                customizer.current.setCursor(bcustomize.s_resize_cursor);
            else
            if(customizer.move_flag.equals("e"))
                customizer.current.setCursor(bcustomize.e_resize_cursor);
            else
            if(customizer.move_flag.equals("nw"))
                customizer.current.setCursor(bcustomize.nw_resize_cursor);
            else
            if(customizer.move_flag.equals("ne"))
                customizer.current.setCursor(bcustomize.ne_resize_cursor);
            else
            if(customizer.move_flag.equals("se"))
                customizer.current.setCursor(bcustomize.se_resize_cursor);
            else
            if(customizer.move_flag.equals("sw"))
                customizer.current.setCursor(bcustomize.sw_resize_cursor);
            else
                customizer.current.setCursor(bcustomize.move_cursor);
            customizer.current.repaint();
            // drag_x at -1 tells mouseReleased that no rubber band is active.
            customizer.drag_x = -1;
            customizer.drag_y = -1;
        } else
        {
            // The old current component loses its dot before the selection is cleared.
            if(customizer.current != null)
            {
                ((cBorder)customizer.current.getBorder()).setDot(false);
                customizer.current.repaint();
                customizer.setCurrent(null);
            }
            // start a rubber-band selection
            customizer.drag_x = x;
            customizer.drag_y = y;
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        cLabel label;
        int x = e.getX();
        int y = e.getY();
        label = null;
        try {
            customizer.picture.requestFocus();
            label = (cLabel)customizer.picture.getComponentAt(x, y);
        } catch (Exception exception) {
            label = null;
        }
        // A plain release over a label outside a group of more than one member collapses the group
        // to that label.
        if((e.getModifiers() & InputEvent.CTRL_MASK) == 0 && label != null && customizer.group.indexOf(label) == -1 && customizer.group.size() > 1)
        {
            customizer.group.removeAllElements();
            customizer.group.addElement(label);
        }
        if(customizer.current != null)
            customizer.current.setCursor(bcustomize.default_cursor);
        // The corners are sorted so left is at most right and top at most bottom; a press at
        // (80,60) and release at (20,10) give left 20, right 80, top 10, bottom 60.
        int left = customizer.drag_x;
        int right = x;
        int top = customizer.drag_y;
        int bottom = y;
        int swap = 0;
        if(left > right)
        {
            swap = left;
            left = right;
            right = swap;
        }
        if(top > bottom)
        {
            swap = top;
            top = bottom;
            bottom = swap;
        }
        // add every component lying fully inside the dragged rectangle to the group
        if(customizer.drag_x != -1)
        {
            // jt0 is the inline caption editor that a double click adds to the picture. It is
            // removed first because the loop below casts every child of the picture to cLabel.
            customizer.picture.remove(customizer.jt0);
            for(int n = 0; n < customizer.picture.getComponentCount(); n++)
            {
                cLabel label1 = (cLabel)customizer.picture.getComponent(n);
                Rectangle rectangle = label1.getBounds();
                // The tests are strict, so a component must lie wholly inside the band without
                // touching its edges.
                if(rectangle.x > left && rectangle.y > top && rectangle.x + rectangle.width < right && rectangle.y + rectangle.height < bottom)
                    customizer.group.addElement(label1);
            }

            // The first group member becomes current; after a plain band, that is the first
            // enclosed component in the picture's child order.
            if(customizer.group.size() != 0)
                customizer.setCurrent((cLabel)customizer.group.elementAt(0));
        }
        // Resetting all four drag values to -1 and passing them to setDrag clears the band drawn
        // during the drag.
        customizer.drag_x = -1;
        customizer.drag_y = -1;
        customizer.drag_x1 = -1;
        customizer.drag_y1 = -1;
        customizer.picture.setDrag(customizer.drag_x, customizer.drag_y, customizer.drag_x1, customizer.drag_y1);
        customizer.picture.repaint();
    }

    public void mouseClicked(MouseEvent e)
    {
        // A modifier mask of exactly 4 is InputEvent.BUTTON3_MASK alone, which is a right click
        // with no keys held.
        if(e.getModifiers() == 4)
        {
            int x = e.getX();
            int y = e.getY();
            cLabel label = null;
            try {
                label = (cLabel)customizer.picture.getComponentAt(x, y);
            } catch (Exception exception) {
                label = null;
            }
        } else
        if(e.getClickCount() == 2)
        {
            // Double clicks act on the current component, which the press of the first click
            // already set.
            if(customizer.current != null)
            {
                Rectangle rectangle = customizer.current.getBounds();
                String type = (String)customizer.current.data.get("type");
                if(type.equals("text"))
                {
                    // Removing jt0 before adding it at index 0 keeps a single copy and puts it on
                    // top of the z-order, over the component it edits.
                    customizer.picture.remove(customizer.jt0);
                    customizer.picture.add(customizer.jt0, 0);
                    customizer.jt0.setBounds(rectangle);
                    customizer.jt0.setFont(customizer.current.default_font);
                    String caption = (String)customizer.current.data.get("caption");
                    customizer.jt0.setText(caption);
                    customizer.jt0.requestFocus();
                    customizer.jt0.selectAll();
                } else
                if(type.equals("field"))
                {
                    customizer.picture.remove(customizer.jt0);
                    customizer.picture.add(customizer.jt0, 0);
                    // For a field, the editor covers only the width of the component's jl part.
                    rectangle.width = customizer.current.jl.getBounds().width;
                    customizer.jt0.setBounds(rectangle);
                    customizer.jt0.setFont(customizer.current.default_font);
                    String caption = (String)customizer.current.data.get("caption");
                    customizer.jt0.setText(caption);
                    customizer.jt0.requestFocus();
                    customizer.jt0.selectAll();
                } else
                if(type.equals("button"))
                {
                    customizer.picture.remove(customizer.jt0);
                    customizer.picture.add(customizer.jt0, 0);
                    customizer.jt0.setBounds(rectangle);
                    customizer.jt0.setFont(customizer.current.default_font);
                    String caption = (String)customizer.current.data.get("caption");
                    customizer.jt0.setText(caption);
                    customizer.jt0.requestFocus();
                    customizer.jt0.selectAll();
                } else
                if(type.equals("image"))
                {
                    // The chooser lists gif, jpg and jpeg files and starts in the working
                    // directory. The chosen path becomes the caption, and then the component and
                    // bdp are refreshed.
                    bFileChooser filechooser = new bFileChooser();
                    String extensions[] = {
                        "gif", "jpg", "jpeg"
                    };
                    filechooser.setFileFilter(new bFileFilter(extensions));
                    filechooser.setCurrentDirectory(new File("."));
                    filechooser.showOpenDialog(customizer.bdp);
                    File file = filechooser.getSelectedFile();
                    if(file != null && !file.toString().equals("."))
                    {
                        customizer.current.data.put("caption", file.toString());
                        customizer.current.refresh();
                        customizer.bdp.refresh(customizer.current.data);
                        customizer.bdp.setCurrent(customizer.current);
                    }
                } else
                if(type.equals("table"))
                    ;
                 else
                if(type.equals("tab"))
                    ;
            }
        }
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    public void mouseExited(MouseEvent mouseevent)
    {
    }
}
