/*
 * Keyboard handler for the bhpanel editor. Delete removes the selected group, or else the current
 * component. Arrow keys move by one pixel, or resize the current component when Alt is held. While
 * Ctrl or Alt is down, keyPressed sets the shared bpanel.grid_snap flag to false and keyReleased
 * sets it back to true. The C, V and A key codes call the panel's copy, paste and select_all
 * without any modifier check.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

class BhpanelClosure9 extends KeyAdapter {
    /**
     * Editor panel whose current component, group selection and helper methods every handler below
     * acts on.
     */
    final bhpanel panel;

    BhpanelClosure9(bhpanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        // keyc becomes 1 only with Alt held; any nonzero value selects the resize branch of each
        // arrow key.
        int keyc = 0;
        // The location and bounds changes below therefore run with grid_snap false whenever Ctrl
        // or Alt is held.
        if ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0 ||
                (evt.getModifiers() & InputEvent.ALT_MASK) != 0)
            bpanel.grid_snap = false;
        // with Alt held, arrow keys resize instead of move
        if ((evt.getModifiers() & InputEvent.ALT_MASK) != 0) {
            keyc = 1;
        }
        if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
            // An undo step is registered before anything is removed, even when neither a group nor
            // a current component exists.
            bundo.register("Delete Component");
            if (panel.group.size() != 0) {
                // The group is copied into tmpg first, so removal walks a fixed snapshot even if
                // removeComponent alters panel.group.
                Vector tmpg = new Vector();
                for (int i = 0; i < panel.group.size(); i++) {
                    tmpg.addElement((cLabel)panel.group.elementAt(i));
                }
                for (int i = 0; i < tmpg.size(); i++) {
                    cLabel com = (cLabel)tmpg.elementAt(i);
                    panel.removeComponent(com);
                }
            } else if (panel.current != null) {
                panel.removeComponent(panel.current);
            }	// end of if (group.size() != 0)
            // Delete returns early, so none of the arrow, copy or paste handling runs for it.
            return;
        }
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (keyc != 0) {
                // Arrow handling reads panel.current directly, so a current component must be set.
                // Alt+Up shrinks only the height, for example from 40x20 to 40x19.
                Rectangle rec = panel.current.getBounds();
                rec.height--;
                panel.current_setBounds(rec.x, rec.y, rec.width, rec.height);
            } else {
                int x = panel.current.getX();
                int y = panel.current.getY();
                y--;
                // Each group member is moved one pixel through the overload that takes a
                // component, then current is moved through the two-argument overload.
                if (panel.group.size() != 0) {
                    for (int i = 0; i < panel.group.size(); i++) {
                        cLabel com = (cLabel)panel.group.elementAt(i);
                        int cx = com.getX();
                        int cy = com.getY();
                        cy--;
                        panel.current_setLocation(com, cx, cy);
                    }
                }
                panel.current_setLocation(x, y);
            }
            // Setting the key code to 0 means later listeners of this event see key code 0, not
            // the arrow.
            evt.setKeyCode(0);
        } else if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (keyc != 0) {
                Rectangle rec = panel.current.getBounds();
                // Alt+Down grows the height by one, keeping x, y and width.
                rec.height++;
                panel.current_setBounds(rec.x, rec.y, rec.width, rec.height);
            } else {
                int x = panel.current.getX();
                int y = panel.current.getY();
                y++;
                if (panel.group.size() != 0) {
                    for (int i = 0; i < panel.group.size(); i++) {
                        cLabel com = (cLabel)panel.group.elementAt(i);
                        int cx = com.getX();
                        int cy = com.getY();
                        cy++;
                        panel.current_setLocation(com, cx, cy);
                    }
                }
                panel.current_setLocation(x, y);
            }
            evt.setKeyCode(0);
        } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (keyc != 0) {
                Rectangle rec = panel.current.getBounds();
                // Alt+Left narrows the width by one, keeping x, y and height.
                rec.width--;
                panel.current_setBounds(rec.x, rec.y, rec.width, rec.height);
            } else {
                int x = panel.current.getX();
                int y = panel.current.getY();
                x--;
                if (panel.group.size() != 0) {
                    for (int i = 0; i < panel.group.size(); i++) {
                        cLabel com = (cLabel)panel.group.elementAt(i);
                        int cx = com.getX();
                        int cy = com.getY();
                        cx--;
                        panel.current_setLocation(com, cx, cy);
                    }
                }
                panel.current_setLocation(x, y);
            }
            evt.setKeyCode(0);
        } else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (keyc != 0) {
                Rectangle rec = panel.current.getBounds();
                // Alt+Right widens by one, for example from 40x20 to 41x20.
                rec.width++;
                panel.current_setBounds(rec.x, rec.y, rec.width, rec.height);
            } else {
                int x = panel.current.getX();
                int y = panel.current.getY();
                x++;
                if (panel.group.size() != 0) {
                    for (int i = 0; i < panel.group.size(); i++) {
                        cLabel com = (cLabel)panel.group.elementAt(i);
                        int cx = com.getX();
                        int cy = com.getY();
                        cx++;
                        panel.current_setLocation(com, cx, cy);
                    }
                }
                panel.current_setLocation(x, y);
            }
            evt.setKeyCode(0);
        } else if (evt.getKeyCode() == 'c' || evt.getKeyCode() == KeyEvent.VK_C) {
            panel.copy();
        } else if (evt.getKeyCode() == 'v' || evt.getKeyCode() == KeyEvent.VK_V) {
            panel.paste();
        } else if (evt.getKeyCode() == KeyEvent.VK_A) {
            panel.select_all();
        }
    }

    /**
     * Snapping is restored either when any key is released while Ctrl or Alt is still held, or
     * when the Ctrl or Alt key itself is released. The second check covers the release of the
     * modifier key itself.
     */
    @Override
    public void keyReleased(KeyEvent evt) {
        if ((evt.getModifiers() & InputEvent.CTRL_MASK) != 0 ||
                (evt.getModifiers() & InputEvent.ALT_MASK) != 0)
            bpanel.grid_snap = true;
        if (evt.getKeyCode() == KeyEvent.VK_CONTROL ||
                evt.getKeyCode() == KeyEvent.VK_ALT) {
            bpanel.grid_snap = true;
        }
    }

}
