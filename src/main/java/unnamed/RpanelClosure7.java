/*
 * Handles mouse buttons on the layout panel. Presses choose the current label and build the
 * selection group, with Ctrl toggling membership. Clicks open popup menus or a properties dialog,
 * and releases finish a rubber-band selection. mousePressed and mouseReleased share drag_x and
 * drag_y with the motion handler, where -1 means a label was pressed and no band is active.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

class RpanelClosure7 extends MouseAdapter {
    final rpanel rp;

    RpanelClosure7(rpanel rp) {
	this.rp = rp;
    }

    public void mousePressed(MouseEvent event) {
	int x = event.getX();
	int y = event.getY();
	rLabel c = null;

	// Focus goes to the picture before the lookup so later key presses reach it; a failed lookup
	// or cast leaves c null.
	try {
	    rp.picture.requestFocus(); //Request focus
	    c = (rLabel) rp.picture.getComponentAt(x, y);
	    rp.offset_x = x - c.getX();
	    rp.offset_y = y - c.getY();
	} catch (Exception e) {}

	if (c != null) {
	    bundo.register("Mouse Press " + c.data.get("name"));
	    //Needed for undo operations
	}

	// Ctrl toggles membership; removing a label clears its dot and makes the last remaining member
	// current, or no label if the group empties.
	if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0) {
	    if (c != null) {
		if (rp.group.indexOf(c) == -1) {
		    rp.group.addElement(c);
		} else {

		    //Remove object from group
		    ((cBorder) c.getBorder()).setDot(false);
		    c.repaint();
		    rp.group.removeElement(c);
		    if (rp.group.size() != 0) {
			c = (rLabel) rp.group.elementAt(rp.group.size() - 1);
		    } else {
			c = null;
		    }
		}
	    }
	} else {
	    // Without Ctrl, a label outside the group replaces the group, while one already in it
	    // keeps the group intact so a drag moves every member; empty space clears the group.
	    if (c != null) {
		if (rp.group.indexOf(c) == -1) {
		    if (rp.group.size() > 0) {
			rp.group.removeAllElements();
		    }
		    rp.group.addElement(c);
		}
	    } else {
		rp.group.removeAllElements();
	    }
	}

	if (c != null) {
	    rp.setCurrent(c);
	    int c_width = c.getWidth();
	    int c_height = c.getHeight();

	    // The cursor follows move_flag as left by the last mouseMoved, so a press on a resize zone
	    // keeps the resize cursor.
	    if (rp.move_flag.equals("w")) {
		rp.current.setCursor(rpanel.w_resize_cursor);
	    } else if (rp.move_flag.equals("n")) {
		rp.current.setCursor(rpanel.n_resize_cursor);
	    } else if (rp.move_flag.equals("s")) {
		rp.current.setCursor(rpanel.s_resize_cursor);
	    } else if (rp.move_flag.equals("e")) {
		rp.current.setCursor(rpanel.e_resize_cursor);
	    } else if (rp.move_flag.equals("nw")) {
		rp.current.setCursor(rpanel.nw_resize_cursor);
	    } else if (rp.move_flag.equals("ne")) {
		rp.current.setCursor(rpanel.ne_resize_cursor);
	    } else if (rp.move_flag.equals("se")) {
		rp.current.setCursor(rpanel.se_resize_cursor);
	    } else if (rp.move_flag.equals("sw")) {
		rp.current.setCursor(rpanel.sw_resize_cursor);
	    } else {
		rp.current.setCursor(rpanel.move_cursor);
	    }
	    rp.current.repaint();
	    rp.drag_x = -1;
	    rp.drag_y = -1;
	} else {
	    if (rp.current != null) {
		((cBorder) rp.current.getBorder()).setDot(false);
		rp.current.repaint();
		rp.setCurrent(null);
	    }

	    // Pressing empty space deselects the current label and anchors a rubber band at the press
	    // point.
	    rp.drag_x = x;
	    rp.drag_y = y;

	}
    }

    public void mouseClicked(MouseEvent event) {
	// The modifier tests use equality, so holding a key such as Shift or Ctrl stops the menu or
	// dialog from opening; a right click shows jp over a label and jp1 over empty space, 2 pixels
	// from the pointer.
	if (event.getModifiers() == InputEvent.BUTTON3_MASK) {
	    int x = event.getX();
	    int y = event.getY();

	    rLabel c = null;
	    try {
		c = (rLabel) rp.picture.getComponentAt(x, y);
	    } catch (Exception e) {}

	    if (c != null) {
		rp.jp.show(rp.picture, x + 2, y + 2);
	    } else {
		rp.jp1.show(rp.picture, x + 2, y + 2);
	    }
	}
	else if (event.getModifiers() == InputEvent.BUTTON1_MASK) {
	    if (event.getClickCount() > 1) {
		int x = event.getX();
		int y = event.getY();

		rLabel c = null;
		try {
		    c = (rLabel) rp.picture.getComponentAt(x, y);
		} catch (Exception e) {}

		// A double left click on a label opens a properties dialog built from that label's data.
		if (c != null) {
		    JOptionPane.showMessageDialog(rp.bd,
			new rDesignProperties(c.data, rp.bd, 1));
		}
	    }
	}
    }

    public void mouseEntered(MouseEvent event) {}

    public void mouseExited(MouseEvent event) {}

    public void mouseReleased(MouseEvent event) {
	int x = event.getX();
	int y = event.getY();
	rLabel c = null;
	// Snapping is restored and the Alt snapshot dropped on every release, so the next proportional
	// drag snapshots fresh bounds.
	rpanel.grid_snap = true;

	rp.old_pointer.removeAllElements();

	try {
	    rp.picture.requestFocus();
	    c = (rLabel) rp.picture.getComponentAt(x, y);
	} catch (Exception e) {}

	// A plain release over a label outside a multi-label group collapses the group to that label.
	if ((event.getModifiers() & InputEvent.CTRL_MASK) == 0) {
	    if (c != null) {
		if (rp.group.indexOf(c) == -1) {
		    if (rp.group.size() > 1) {
			rp.group.removeAllElements();
			rp.group.addElement(c);
		    }
		}
	    }
	}

	if (rp.current != null) {
	    rp.current.setCursor(rpanel.default_cursor);
	}

	// Normalized corners of the rubber-band rectangle
	int smaller_x = rp.drag_x <= x ? rp.drag_x : x;
	int smaller_y = rp.drag_y <= y ? rp.drag_y : y;
	int bigger_x = rp.drag_x > x ? rp.drag_x : x;
	int bigger_y = rp.drag_y > y ? rp.drag_y : y;

	// A -1 anchor means the press landed on a label, so no band selection is made.
	if (rp.drag_x == -1) {
	} else {
	    rLabel tmp_c = null;
	    for (int i = 0; i < rp.picture.getComponentCount(); i++) {
		tmp_c = (rLabel) rp.picture.getComponent(i);
		Rectangle r = tmp_c.getBounds();
		if ((r.x > smaller_x && r.y > smaller_y) &&
		    ((r.x + r.width) < bigger_x && (r.y + r.height) < bigger_y)) {
		    rp.group.addElement(tmp_c);
		}
	    }
	    // After a band selection, the first group member becomes current.
	    if (rp.group.size() != 0) {
		rp.setCurrent((rLabel) rp.group.elementAt(0));
	    }
	}
	// All four drag values are reset and passed to the picture before the repaint, so it is told
	// no band is in progress.
	rp.drag_x = -1;
	rp.drag_y = -1;
	rp.drag_x1 = -1;
	rp.drag_y1 = -1;
	rp.picture.setDrag(rp.drag_x, rp.drag_y, rp.drag_x1, rp.drag_y1);
	rp.picture.repaint();
    }
}
