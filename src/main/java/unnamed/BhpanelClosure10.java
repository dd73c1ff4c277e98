/*
 * Handles mouse motion over a bhpanel's picture, working entirely through that panel's shared
 * fields. mouseMoved hit-tests the pointer, stores the grab offset inside the label under it and,
 * for the current label, picks move_flag and a cursor from the 4-pixel edge zone the pointer is
 * in. mouseDragged uses that flag to resize each group label from an edge or corner or to move the
 * whole group, or stretches a rubber-band rectangle when nothing is current, then scrolls the view
 * toward a pointer outside it. Middle-button drags on the south, east and south-east handles scale
 * the group from bounds snapshotted in old_pointer.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JScrollBar;

/**
 * Apart from constants it holds only the panel reference, so everything carried from one event to
 * the next (move_flag, offset_x/offset_y, old_pointer, the drag coordinates) lives on the panel,
 * where BhpanelClosure11 also reads and resets it.
 */
class BhpanelClosure10 extends MouseMotionAdapter {
    final int XFUDGE = 0;
    final int YFUDGE = 0;
    final bhpanel outer;

    BhpanelClosure10(bhpanel panel) {
        this.outer = panel;
    }

    /**
     * Synchronized on this listener. current's bounds are read once before any loop, so every
     * group member receives the same delta even when current itself is moved inside the loop.
     */
    public synchronized void mouseDragged(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        if (this.outer.current != null) {
            int width = this.outer.current.getWidth();
            int height = this.outer.current.getHeight();

            int xx = this.outer.current.getX();
            int yy = this.outer.current.getY();

            // Clamping happens only when a label is current, so labels cannot be dragged or
            // resized past the left or top edge, while the rubber-band branch keeps negative
            // values.
            if (x < 0)
                x = 0;
            if (y < 0)
                y = 0;

            if (this.outer.move_flag.equals("w")) { // west
                // dx is the pointer's distance from current's left edge: current at x=100 with
                // width 50 and the pointer at 90 gives dx=-10, so each member moves 10 left and
                // grows 10 wider with its right edge fixed. Once current is 12 pixels wide or
                // less, only drags left of its left edge are applied.
                if ((width > 12 || xx > x) && this.outer.group.size() != 0) {
                    for (int k = 0; k < this.outer.group.size(); k++) {
                        cLabel ck = (cLabel) this.outer.group.elementAt(k);

                        int xk = ck.getX();
                        int yk = ck.getY();

                        int dx = x - xx;

                        xk = ck.getX() + dx;
                        yk = ck.getY();
                        int widthk = ck.getWidth() - dx;
                        int heightk = ck.getHeight();
                        this.outer.current_setBounds(ck, xk, yk, widthk, heightk);
                    }
                }
            } else if (this.outer.move_flag.equals("n")) { // north
                // West's rule on the vertical axis: dy from current's top edge moves each top and
                // shrinks each height by it, with the same 12-pixel floor unless the pointer is
                // above the top edge.
                if ((height > 12 || yy > y) && this.outer.group.size() != 0) {
                    for (int k = 0; k < this.outer.group.size(); k++) {
                        cLabel ck = (cLabel) this.outer.group.elementAt(k);

                        int xk = ck.getX();
                        int yk = ck.getY();

                        int dy = y - yy;

                        xk = ck.getX();
                        yk = ck.getY() + dy;
                        int widthk = ck.getWidth();
                        int heightk = ck.getHeight() - dy;
                        this.outer.current_setBounds(ck, xk, yk, widthk, heightk);
                    }
                }
            } else if (this.outer.move_flag.equals("s")) { // south
                // dy is how far the pointer is below current's bottom edge: current at y=50,
                // height 40 and the pointer at 100 give dy=10, so every member grows 10 taller
                // with its top fixed. At 12 pixels tall or less only a pointer below the bottom
                // edge is applied.
                if ((height > 12 || yy + height < y) && this.outer.group.size() != 0) {
                    // remember the original bounds of the group before scaling
                    if (((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                            && this.outer.old_pointer.size() == 0) {
                        for (int k = 0; k < this.outer.group.size(); k++) {
                            cLabel ck = (cLabel) this.outer.group.elementAt(k);
                            int[] xyzs = new int[4];
                            xyzs[0] = ck.getX();
                            xyzs[1] = ck.getY();
                            xyzs[2] = ck.getWidth();
                            xyzs[3] = ck.getHeight();
                            this.outer.old_pointer.addElement(xyzs);
                        }
                    }
                    // idx finds current's own snapshot; when current is not in the group it is -1
                    // and the plain resize is kept.
                    int idx = this.outer.group.indexOf(this.outer.current);

                    for (int k = 0; k < this.outer.group.size(); k++) {
                        cLabel ck = (cLabel) this.outer.group.elementAt(k);

                        int xk = ck.getX();
                        int yk = ck.getY();

                        int dy = y - yy - height;

                        xk = ck.getX();
                        yk = ck.getY();
                        int widthk = ck.getWidth();
                        int heightk = ck.getHeight() + dy;
                        // scale the components.
                        if (((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                                && this.outer.old_pointer.size() != 0
                                && idx != -1) {
                            int[] xyzs = (int[]) this.outer.old_pointer
                                    .elementAt(idx);
                            int[] xyzsk = (int[]) this.outer.old_pointer
                                    .elementAt(k);
                            // Scales by the pointer's y over current's original bottom edge: with
                            // current first at y=100, height 100 and the pointer at 300 the ratio
                            // is 1.5, so a member first at y=40, height 20 becomes y=60, height
                            // 30. Multiplying before dividing keeps precision; the division
                            // truncates.
                            yk = (xyzsk[1] * y) / (xyzs[1] + xyzs[3]);
                            heightk = (xyzsk[3] * y) / (xyzs[1] + xyzs[3]);
                        }
                        this.outer.current_setBounds(ck, xk, yk, widthk, heightk);
                    }
                }
            } else if (this.outer.move_flag.equals("e")) { // east
                // South's rule on the horizontal axis: dx past current's right edge is added to
                // each width with left edges fixed, and the 12-pixel floor holds unless the
                // pointer is right of that edge.
                if ((width > 12 || xx + width < x) && this.outer.group.size() != 0) {
                    // remember the original bounds of the group before scaling
                    if (((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                            && this.outer.old_pointer.size() == 0) {
                        for (int k = 0; k < this.outer.group.size(); k++) {
                            cLabel ck = (cLabel) this.outer.group.elementAt(k);
                            int[] xyzs = new int[4];
                            xyzs[0] = ck.getX();
                            xyzs[1] = ck.getY();
                            xyzs[2] = ck.getWidth();
                            xyzs[3] = ck.getHeight();
                            this.outer.old_pointer.addElement(xyzs);
                        }
                    }
                    int idx = this.outer.group.indexOf(this.outer.current);

                    for (int k = 0; k < this.outer.group.size(); k++) {
                        cLabel ck = (cLabel) this.outer.group.elementAt(k);

                        int xk = ck.getX();
                        int yk = ck.getY();

                        int dx = x - xx - width;

                        xk = ck.getX();
                        yk = ck.getY();

                        int widthk = ck.getWidth() + dx;
                        int heightk = ck.getHeight();

                        // scale the components.
                        if (((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                                && this.outer.old_pointer.size() != 0
                                && idx != -1) {
                            int[] xyzs = (int[]) this.outer.old_pointer
                                    .elementAt(idx);
                            int[] xyzsk = (int[]) this.outer.old_pointer
                                    .elementAt(k);
                            // Same scaling along x, by the pointer's x over current's original
                            // right edge (snapshot x plus width).
                            xk = (xyzsk[0] * x) / (xyzs[0] + xyzs[2]);
                            widthk = (xyzsk[2] * x) / (xyzs[0] + xyzs[2]);
                        }
                        this.outer.current_setBounds(ck, xk, yk, widthk, heightk);
                    }
                }
            } else if (this.outer.move_flag.equals("nw")) {
                // Corner branches combine two edge rules with no 12-pixel floor. North-west moves
                // each member's top-left by the pointer's offset from current's top-left and
                // shrinks its size by the same amounts.
                if (this.outer.group.size() != 0) {
                    for (int k = 0; k < this.outer.group.size(); k++) {
                        cLabel ck = (cLabel) this.outer.group.elementAt(k);

                        int xk = ck.getX();
                        int yk = ck.getY();

                        int dx = x - xx;
                        int dy = y - yy;

                        xk = ck.getX() + dx;
                        yk = ck.getY() + dy;
                        int widthk = ck.getWidth() - dx;
                        int heightk = ck.getHeight() - dy;
                        this.outer.current_setBounds(ck, xk, yk, widthk, heightk);
                    }
                }
            } else if (this.outer.move_flag.equals("ne")) {
                if (this.outer.group.size() != 0) {
                    for (int k = 0; k < this.outer.group.size(); k++) {
                        cLabel ck = (cLabel) this.outer.group.elementAt(k);

                        int xk = ck.getX();
                        int yk = ck.getY();

                        int dx = x - xx - width;
                        int dy = y - yy;

                        xk = ck.getX();
                        yk = ck.getY() + dy;
                        int widthk = ck.getWidth() + dx;
                        int heightk = ck.getHeight() - dy;
                        this.outer.current_setBounds(ck, xk, yk, widthk, heightk);
                    }
                }
            } else if (this.outer.move_flag.equals("se")) {
                // South-east adds the pointer's distances past current's right and bottom edges,
                // and with the middle button scales both axes from the snapshot as east and south
                // do.
                if (this.outer.group.size() != 0) {
                    // remember the original bounds of the group before scaling
                    if (((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                            && this.outer.old_pointer.size() == 0) {
                        for (int k = 0; k < this.outer.group.size(); k++) {
                            cLabel ck = (cLabel) this.outer.group.elementAt(k);
                            int[] xyzs = new int[4];
                            xyzs[0] = ck.getX();
                            xyzs[1] = ck.getY();
                            xyzs[2] = ck.getWidth();
                            xyzs[3] = ck.getHeight();
                            this.outer.old_pointer.addElement(xyzs);
                        }
                    }

                    int idx = this.outer.group
                            .indexOf(this.outer.current);

                    for (int k = 0; k < this.outer.group.size(); k++) {
                        cLabel ck = (cLabel) this.outer.group.elementAt(k);

                        int xk = ck.getX();
                        int yk = ck.getY();

                        int dx = x - xx - width;
                        int dy = y - yy - height;

                        xk = ck.getX();
                        yk = ck.getY();
                        int widthk = ck.getWidth() + dx;
                        int heightk = ck.getHeight() + dy;
                        // scale the components.
                        if (((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0)
                                && this.outer.old_pointer.size() != 0
                                && idx != -1) {
                            int[] xyzs = (int[]) this.outer.old_pointer
                                    .elementAt(idx);
                            int[] xyzsk = (int[]) this.outer.old_pointer
                                    .elementAt(k);
                            xk = (xyzsk[0] * x) / (xyzs[0] + xyzs[2]);
                            yk = (xyzsk[1] * y) / (xyzs[1] + xyzs[3]);
                            widthk = (xyzsk[2] * x) / (xyzs[0] + xyzs[2]);
                            heightk = (xyzsk[3] * y) / (xyzs[1] + xyzs[3]);
                        }
                        this.outer.current_setBounds(ck, xk, yk, widthk, heightk);
                    }
                }
            } else if (this.outer.move_flag.equals("sw")) {
                if (this.outer.group.size() != 0) {
                    for (int k = 0; k < this.outer.group.size(); k++) {
                        cLabel ck = (cLabel) this.outer.group.elementAt(k);

                        int xk = ck.getX();
                        int yk = ck.getY();

                        int dx = x - xx;
                        int dy = y - yy - height;

                        xk = ck.getX() + dx;
                        yk = ck.getY();
                        int widthk = ck.getWidth() - dx;
                        int heightk = ck.getHeight() + dy;
                        this.outer.current_setBounds(ck, xk, yk, widthk, heightk);
                    }
                }
            } else {
                // Any other flag, including "move" and the "default" that mouseMoved sets, drags
                // the group. Members keep their offset from current while the grab point stays
                // under the pointer: current at (100,50), grab offset (10,5) and the pointer at
                // (150,80) send a member at (130,50) to (170,75).
                if (this.outer.group.size() != 0) {
                    for (int k = 0; k < this.outer.group.size(); k++) {
                        cLabel ck = (cLabel) this.outer.group.elementAt(k);
                        int xk = ck.getX();
                        int yk = ck.getY();
                        xk -= xx;
                        yk -= yy;
                        this.outer.current_setLocation(ck, xk + x
                                - this.outer.offset_x, yk + y - this.outer.offset_y);
                    }
                }
                this.outer.current_setLocation(x - this.outer.offset_x, y - this.outer.offset_y);
            }
        } else {
            // With no current label the drag stretches a rubber band: drag_x/drag_y hold the press
            // point from mousePressed and drag_x1/drag_y1 the pointer's offset from it, e.g. a
            // press at (50,40) and the pointer at (80,100) give (30,60), negative when dragging up
            // or left.
            this.outer.drag_x1 = x - this.outer.drag_x;
            this.outer.drag_y1 = y - this.outer.drag_y;
            this.outer.picture.setDrag(this.outer.drag_x, this.outer.drag_y,
                    this.outer.drag_x1, this.outer.drag_y1);
            this.outer.picture.repaint();
        }

        // scroll the view when dragging outside the visible area
        Rectangle rect = this.outer.pictureScrollPane.getViewport()
                .getViewRect();
        // vx and vy are the signed distances of the pointer outside the viewport's visible
        // rectangle, zero inside it: with the view spanning x 0 to 400, a pointer at 430 advances
        // the horizontal bar by 30. This runs once per drag event.
        int vx = 0;
        int vy = 0;
        if (x < rect.x) {
            vx = x - rect.x;
        } else if (x > rect.x + rect.width) {
            vx = x - (rect.x + rect.width);
        }
        if (y < rect.y)
            vy = y - rect.y;
        else if (y > rect.y + rect.height)
            vy = y - (rect.y + rect.height);

        if (vx != 0) {
            JScrollBar jb = this.outer.pictureScrollPane.getHorizontalScrollBar();
            int val = jb.getValue();
            jb.setValue(val + vx);
        }
        if (vy != 0) {
            JScrollBar jb = this.outer.pictureScrollPane.getVerticalScrollBar();
            int val = jb.getValue();
            jb.setValue(val + vy);
        }
    }

    /**
     * Anything under the pointer that is not a cLabel fails the cast, and a null result fails on
     * getX; both end with ch null, leaving offset_x/offset_y and move_flag unchanged.
     */
    public void mouseMoved(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        if (this.outer.status != null)
            this.outer.status.setText("(" + e.getX() + "," + e.getY() + ")");

        cLabel ch = null;
        try {
            ch = (cLabel) this.outer.picture.getComponentAt(x, y);
            this.outer.offset_x = (x - ch.getX());
            this.outer.offset_y = (y - ch.getY());
        } catch (Exception ee) {
            ch = null;
        }
        if (ch != null) {
            if (this.outer.current != null)
                this.outer.current.repaint(); // clear the old one.
            // Hovering a label other than current only resets its cursor and sets "default", so
            // handles act only on current.
            if (this.outer.current != ch) {
                ch.setCursor(bpanel.default_cursor);

                this.outer.move_flag = "default";
                return;
            }

            // Edge zones are tested only when current's cBorder has its dot set; otherwise the
            // flag is "default", which mouseDragged treats as a move.
            cBorder chb = (cBorder) this.outer.current.getBorder();
            if (chb.getDot()) {
                int width = ch.getWidth(); // width of selected label.
                int height = ch.getHeight(); // height of selected label.

                // Edges use strict tests and corners inclusive ones, so exact thresholds can fall
                // through to "move": for a 60×30 label offset (2,15) gives "w", (2,2) gives "nw",
                // and (4,15) gives "move".
                if ((this.outer.offset_x < 4) && (this.outer.offset_y > 4)
                        && (this.outer.offset_y < height - 4)) {
                    this.outer.current.setCursor(bpanel.w_resize_cursor);
                    this.outer.move_flag = "w";
                } else if ((this.outer.offset_x > 4)
                        && (this.outer.offset_x < width - 4)
                        && (this.outer.offset_y < 4)) {
                    this.outer.current.setCursor(bpanel.n_resize_cursor);
                    this.outer.move_flag = "n";
                } else if ((this.outer.offset_x > 4)
                        && (this.outer.offset_x < width - 4)
                        && (this.outer.offset_y > height - 4)) {
                    this.outer.current.setCursor(bpanel.s_resize_cursor);
                    this.outer.move_flag = "s";
                } else if ((this.outer.offset_x > width - 4)
                        && (this.outer.offset_y > 4)
                        && (this.outer.offset_y < height - 4)) {
                    this.outer.current.setCursor(bpanel.e_resize_cursor);
                    this.outer.move_flag = "e";
                } else if ((this.outer.offset_x <= 4) && (this.outer.offset_y <= 4)) {
                    this.outer.current.setCursor(bpanel.nw_resize_cursor);
                    this.outer.move_flag = "nw";
                } else if ((this.outer.offset_x >= width - 4)
                        && (this.outer.offset_y <= 4)) {
                    this.outer.current.setCursor(bpanel.ne_resize_cursor);
                    this.outer.move_flag = "ne";
                } else if ((this.outer.offset_x >= width - 4)
                        && (this.outer.offset_y >= height - 4)) {
                    this.outer.current.setCursor(bpanel.se_resize_cursor);
                    this.outer.move_flag = "se";
                } else if ((this.outer.offset_x <= 4)
                        && (this.outer.offset_y >= height - 4)) {
                    this.outer.current.setCursor(bpanel.sw_resize_cursor);
                    this.outer.move_flag = "sw";
                } else {
                    this.outer.current.setCursor(bpanel.move_cursor);
                    this.outer.move_flag = "move";
                }

            } else {
                this.outer.current.setCursor(bpanel.default_cursor);

                this.outer.move_flag = "default";
            }
        }
    }
}
