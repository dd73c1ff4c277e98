/*
 * Tracks pointer motion over the form picture. On plain moves it shows the pointer position in the
 * status bar and records where the pointer sits inside the component under it. When that component
 * is the current one with its border dot on, a 4-pixel band along the edges picks a resize handle
 * or move mode, which sets both the cursor and the shared move_flag string. On drags, move_flag
 * and the recorded offsets decide whether the current component is resized, or moved together with
 * its group. With no current component, a drag instead stretches the rubber band that the press
 * listener started.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class BcustomizeClosure3 extends MouseMotionAdapter {
    final int XFUDGE;
    final int YFUDGE;
    final bcustomize customizer;

    BcustomizeClosure3(bcustomize customizer) {
        this.customizer = customizer;
        XFUDGE = 0;
        YFUDGE = 0;
    }

    public void mouseMoved(MouseEvent event)
    {
        int x = event.getX();
        int y = event.getY();
        // A failure while setting the status text is only printed to standard error, so it cannot
        // stop the hit test below.
        if(customizer.status != null)
        {
            try {
                ((bstatus)customizer.status).setTextSilent("(" + event.getX() + "," + event.getY() + ")");
            } catch (Exception e) {
                System.err.println(e);
            }
        }
        cLabel label = null;
        // When the point hits no cLabel, the cast or the dereference throws and label becomes
        // null; offset_x and offset_y then keep their earlier values.
        try {
            label = (cLabel)customizer.picture.getComponentAt(x, y);
            // The offsets are the pointer's position inside the component. For example, pointer
            // (130,75) over a component at (100,60) gives (30,15); mouseDragged subtracts them so
            // the grab point stays under the pointer.
            customizer.offset_x = x - label.getX();
            customizer.offset_y = y - label.getY();
        } catch (Exception exception) {
            label = null;
        }
        if(label != null)
        {
            if(customizer.current != null)
                customizer.current.repaint();
            // Hovering over a component other than the current one only shows the default cursor;
            // handles appear only on the current component while its dot is on.
            if(customizer.current != label)
            {
                label.setCursor(bcustomize.default_cursor);
                customizer.move_flag = "default";
            } else
            if(((cBorder)customizer.current.getBorder()).getDot())
            {
                // pick the resize handle from the pointer's position on the border
                int width = label.getWidth();
                int height = label.getHeight();
                // The four edge tests come first and leave out the 4-pixel corner squares. For a
                // 100 by 40 component, offset (2,20) gives "w" and offset (50,38) gives "s".
                // Offset (2,2) fails every edge test and lands on "nw".
                if(customizer.offset_x < 4 && customizer.offset_y > 4 && customizer.offset_y < height - 4)
                {
                    customizer.current.setCursor(bcustomize.w_resize_cursor);
                    customizer.move_flag = "w";
                } else
                if(customizer.offset_x > 4 && customizer.offset_x < width - 4 && customizer.offset_y < 4)
                {
                    customizer.current.setCursor(bcustomize.n_resize_cursor);
                    customizer.move_flag = "n";
                } else
                if(customizer.offset_x > 4 && customizer.offset_x < width - 4 && customizer.offset_y > height - 4)
                {
                    customizer.current.setCursor(bcustomize.s_resize_cursor);
                    customizer.move_flag = "s";
                } else
                if(customizer.offset_x > width - 4 && customizer.offset_y > 4 && customizer.offset_y < height - 4)
                {
                    customizer.current.setCursor(bcustomize.e_resize_cursor);
                    customizer.move_flag = "e";
                } else
                if(customizer.offset_x <= 4 && customizer.offset_y <= 4)
                {
                    customizer.current.setCursor(bcustomize.nw_resize_cursor);
                    customizer.move_flag = "nw";
                } else
                if(customizer.offset_x >= width - 4 && customizer.offset_y <= 4)
                {
                    customizer.current.setCursor(bcustomize.ne_resize_cursor);
                    customizer.move_flag = "ne";
                } else
                if(customizer.offset_x >= width - 4 && customizer.offset_y >= height - 4)
                {
                    customizer.current.setCursor(bcustomize.se_resize_cursor);
                    customizer.move_flag = "se";
                } else
                if(customizer.offset_x <= 4 && customizer.offset_y >= height - 4)
                {
                    customizer.current.setCursor(bcustomize.sw_resize_cursor);
                    customizer.move_flag = "sw";
                } else
                {
                    // A point away from every edge, such as the middle of the component, selects
                    // plain moving.
                    customizer.current.setCursor(bcustomize.move_cursor);
                    customizer.move_flag = "move";
                }
            } else
            {
                // With the dot off the flag falls back to "default"; mouseDragged treats any flag
                // other than the eight handle names as a move.
                customizer.current.setCursor(bcustomize.default_cursor);
                customizer.move_flag = "default";
            }
        }
    }

    public void mouseDragged(MouseEvent event)
    {
        int x = event.getX();
        int y = event.getY();
        if(customizer.current != null)
        {
            int width = customizer.current.getWidth();
            int height = customizer.current.getHeight();
            int left = customizer.current.getX();
            int top = customizer.current.getY();
            // Negative pointer coordinates, from dragging past the picture's left or top edge, are
            // clamped to zero before any bounds are computed.
            if(x < 0)
                x = 0;
            if(y < 0)
                y = 0;
            if(customizer.move_flag.equals("w"))
            {
                // The right edge stays fixed, so the new width is the old right edge minus the
                // pointer x. For example, left 50, width 60 and x 40 give a left of 40 and a width
                // of 70. Shrinking is applied only while the width is above 12; at 12 or less,
                // only a drag out past the left edge takes effect.
                if(width > 12 || left > x)
                    customizer.current_setBounds(x, top, (left + width) - x, height);
            } else
            if(customizer.move_flag.equals("n"))
            {
                if(height > 12 || top > y)
                    customizer.current_setBounds(left, y, width, (top + height) - y);
            } else
            if(customizer.move_flag.equals("s"))
            {
                // For the south handle the height becomes the pointer y minus the top; a top of 20
                // and y of 85 give a height of 65.
                if(height > 12 || top + height < y)
                    customizer.current_setBounds(left, top, width, y - top);
            } else
            if(customizer.move_flag.equals("e"))
            {
                if(width > 12 || left + width < x)
                    customizer.current_setBounds(left, top, x - left, height);
            } else
            if(customizer.move_flag.equals("nw"))
            {
                // Corners apply the vertical change first, then re-read the bounds. The horizontal
                // change therefore starts from the new top and height rather than writing the old
                // values back.
                if(height > 12 || top > y)
                    customizer.current_setBounds(left, y, width, (top + height) - y);
                width = customizer.current.getWidth();
                height = customizer.current.getHeight();
                left = customizer.current.getX();
                top = customizer.current.getY();
                if(width > 12 || left > x)
                    customizer.current_setBounds(x, top, (left + width) - x, height);
            } else
            if(customizer.move_flag.equals("ne"))
            {
                if(height > 12 || top > y)
                    customizer.current_setBounds(left, y, width, (top + height) - y);
                width = customizer.current.getWidth();
                height = customizer.current.getHeight();
                left = customizer.current.getX();
                top = customizer.current.getY();
                if(width > 12 || left + width < x)
                    customizer.current_setBounds(left, top, x - left, height);
            } else
            if(customizer.move_flag.equals("se"))
            {
                if(height > 12 || top + height < y)
                    customizer.current_setBounds(left, top, width, y - top);
                width = customizer.current.getWidth();
                height = customizer.current.getHeight();
                left = customizer.current.getX();
                top = customizer.current.getY();
                if(width > 12 || left + width < x)
                    customizer.current_setBounds(left, top, x - left, height);
            } else
            if(customizer.move_flag.equals("sw"))
            {
                if(height > 12 || top + height < y)
                    customizer.current_setBounds(left, top, width, y - top);
                width = customizer.current.getWidth();
                height = customizer.current.getHeight();
                left = customizer.current.getX();
                top = customizer.current.getY();
                if(width > 12 || left > x)
                    customizer.current_setBounds(x, top, (left + width) - x, height);
            } else
            {
                // move the whole group, keeping each member's offset from the current component
                if(customizer.group.size() != 0)
                {
                    // dx and dy are measured from the current component's position before it
                    // moves, so each member keeps its distance; a member 30 pixels to its right
                    // stays 30 pixels to its right.
                    for(int n = 0; n < customizer.group.size(); n++)
                    {
                        cLabel label = (cLabel)customizer.group.elementAt(n);
                        int dx = label.getX() - left;
                        int dy = label.getY() - top;
                        customizer.current_setLocation(label, (x - customizer.offset_x) + dx, (y - customizer.offset_y) + dy);
                    }

                }
                // The component is placed so the grab point stays under the pointer: offset (10,5)
                // and pointer (110,65) put it at (100,60).
                customizer.current_setLocation(x - customizer.offset_x, y - customizer.offset_y);
            }
        } else
        {
            // drag_x1 and drag_y1 hold the signed extent from the press point; a press at (20,30)
            // and pointer (70,10) give (50,-20).
            customizer.drag_x1 = x - customizer.drag_x;
            customizer.drag_y1 = y - customizer.drag_y;
            customizer.picture.setDrag(customizer.drag_x, customizer.drag_y, customizer.drag_x1, customizer.drag_y1);
            customizer.picture.repaint();
        }
    }
}
