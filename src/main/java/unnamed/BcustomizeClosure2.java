/*
 * Handles keyboard editing of the form layout. Delete removes the current component, and the arrow
 * keys nudge the current component and its selection group by one pixel. Alt with an arrow resizes
 * only the current component by one pixel. Pressing Ctrl clears the shared static grid_snap flag
 * and releasing Ctrl sets it again, so snapping is off only while the key is down. Every move or
 * resize goes through the customizer's current_setLocation and current_setBounds, acting on the
 * current component and group that the mouse listeners chose.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BcustomizeClosure2 extends KeyAdapter {
    final bcustomize customizer;

    BcustomizeClosure2(bcustomize customizer) {
        this.customizer = customizer;
    }

    /**
     * Modifiers are checked on every press, so grid_snap is cleared again by any key pressed while
     * Ctrl is held; only the Ctrl release in keyReleased restores it.
     */
    public void keyPressed(KeyEvent e)
    {
        // Ctrl turns grid snapping off until it is released
        if((e.getModifiers() & InputEvent.CTRL_MASK) != 0)
            bcustomize.grid_snap = false;
        // Alt + arrow resizes the current component instead of moving it
        boolean resize = false;
        if((e.getModifiers() & InputEvent.ALT_MASK) != 0)
            resize = true;
        int keyCode = e.getKeyCode();
        // 127 is KeyEvent.VK_DELETE. Without a current component the key does nothing, and the
        // method returns before the arrow handling either way.
        if(keyCode == 127)
        {
            if(customizer.current != null)
                customizer.removeComponent(customizer.current);
            return;
        }


        // 38 is VK_UP; 40, 37 and 39 below are VK_DOWN, VK_LEFT and VK_RIGHT. Each branch expects
        // customizer.current to be set.
        if(keyCode == 38)
        {
            if(resize)
            {
                // Resizing keeps x and y fixed, so Up pulls in the bottom edge; a component 40
                // high becomes 39 high.
                Rectangle rectangle = customizer.current.getBounds();
                rectangle.height--;
                customizer.current_setBounds(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            } else
            {
                // x and y are read before the group loop, so the current component is placed
                // exactly one pixel up even when it is also a group member that the loop already
                // moved.
                int x = customizer.current.getX();
                int y = customizer.current.getY();
                y--;
                if(customizer.group.size() != 0)
                {
                    // Each member is shifted by one pixel from its own position, so the spacing
                    // between members stays unchanged.
                    for(int n = 0; n < customizer.group.size(); n++)
                    {
                        cLabel label = (cLabel)customizer.group.elementAt(n);
                        int labelX = label.getX();
                        int labelY = label.getY();
                        labelY--;
                        customizer.current_setLocation(label, labelX, labelY);
                    }

                }
                customizer.current_setLocation(x, y);
            }
            // Setting the key code to 0 means listeners that see this event afterwards no longer
            // find an arrow key in it.
            e.setKeyCode(0);
        } else
        if(keyCode == 40)
        {
            if(resize)
            {
                // Down grows the height by one and leaves the top edge where it is.
                Rectangle rectangle1 = customizer.current.getBounds();
                rectangle1.height++;
                customizer.current_setBounds(rectangle1.x, rectangle1.y, rectangle1.width, rectangle1.height);
            } else
            {
                int x = customizer.current.getX();
                int y = customizer.current.getY();
                y++;
                if(customizer.group.size() != 0)
                {
                    for(int n = 0; n < customizer.group.size(); n++)
                    {
                        cLabel label1 = (cLabel)customizer.group.elementAt(n);
                        int labelX = label1.getX();
                        int labelY = label1.getY();
                        labelY++;
                        customizer.current_setLocation(label1, labelX, labelY);
                    }

                }
                customizer.current_setLocation(x, y);
            }
            e.setKeyCode(0);
        } else
        if(keyCode == 37)
        {
            if(resize)
            {
                // Left shrinks and Right grows the width by one, keeping the left edge fixed.
                Rectangle rectangle2 = customizer.current.getBounds();
                rectangle2.width--;
                customizer.current_setBounds(rectangle2.x, rectangle2.y, rectangle2.width, rectangle2.height);
            } else
            {
                int x = customizer.current.getX();
                int y = customizer.current.getY();
                x--;
                if(customizer.group.size() != 0)
                {
                    for(int n = 0; n < customizer.group.size(); n++)
                    {
                        cLabel label2 = (cLabel)customizer.group.elementAt(n);
                        int labelX = label2.getX();
                        int labelY = label2.getY();
                        labelX--;
                        customizer.current_setLocation(label2, labelX, labelY);
                    }

                }
                customizer.current_setLocation(x, y);
            }
            e.setKeyCode(0);
        } else
        if(keyCode == 39)
        {
            if(resize)
            {
                Rectangle rectangle3 = customizer.current.getBounds();
                rectangle3.width++;
                customizer.current_setBounds(rectangle3.x, rectangle3.y, rectangle3.width, rectangle3.height);
            } else
            {
                int x = customizer.current.getX();
                int y = customizer.current.getY();
                x++;
                if(customizer.group.size() != 0)
                {
                    for(int n = 0; n < customizer.group.size(); n++)
                    {
                        cLabel label3 = (cLabel)customizer.group.elementAt(n);
                        int labelX = label3.getX();
                        int labelY = label3.getY();
                        labelX++;
                        customizer.current_setLocation(label3, labelX, labelY);
                    }

                }
                customizer.current_setLocation(x, y);
            }
            e.setKeyCode(0);
        }
    }

    public void keyReleased(KeyEvent e)
    {
        int keyCode = e.getKeyCode();
        // 17 is VK_CONTROL. Releasing it turns grid snapping back on, ending the suspension
        // started in keyPressed.
        if(keyCode == 17)
        {
            bcustomize.grid_snap = true;
        }
    }
}
