/*
 * Keyboard handler for the bpanel editor that deletes, nudges or resizes the selection and runs
 * copy, paste and select-all on the owner. The modifier state toggles owner.grid_snap: it is
 * cleared while Ctrl or modifier bit 8 is held and set again on release. Arrow keys move every
 * member of owner.group and owner.current by one pixel. With bit 8 held they instead change
 * owner.current's height or width by one.
 */
package unnamed;

import java.awt.Event;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

class BpanelClosure5 extends KeyAdapter
{
    bpanel owner;

    BpanelClosure5(bpanel owner) {
	this.owner = owner;
    }

    final public void keyReleased(KeyEvent e) {
	// Releasing a key while Ctrl or bit 8 is still reported, or releasing the Ctrl or Alt key
	// itself, turns grid snapping back on.
	if (((e.getModifiers() & Event.CTRL_MASK) != 0)
	    || ((e.getModifiers() & 8) != 0))
	    owner.grid_snap = true;

	if (e.getKeyCode() == KeyEvent.VK_CONTROL
	    || e.getKeyCode() == KeyEvent.VK_ALT)
	    owner.grid_snap = true;
    }

    final public void keyPressed(KeyEvent e) {
	// Pressing any key while Ctrl or bit 8 is held turns grid snapping off until a matching
	// release.
	if (((e.getModifiers() & Event.CTRL_MASK) != 0)
	    || ((e.getModifiers() & 8) != 0))
	    owner.grid_snap = false;

	// with Alt held the arrow keys resize instead of move
	int size = 0;
	if ((e.getModifiers() & 8) != 0)
	    size = 1;

	int keycode = e.getKeyCode();
	if (keycode == KeyEvent.VK_DELETE) {
	    // The undo entry is registered on every Delete press, before any removal, even when
	    // nothing is selected.
	    bundo.register("Delete Component");
	    if (owner.group.size() != 0) {
		// Removals walk a copy of the group, so the loop does not depend on whether
		// removeComponent changes owner.group.
		Vector group_kids = new Vector();
		for (int i = 0; i < owner.group.size(); i++)
		    group_kids.addElement((cLabel) owner.group.elementAt(i));
		for (int i = 0; i < group_kids.size(); i++) {
		    cLabel c = (cLabel) group_kids.elementAt(i);
		    owner.removeComponent(c);
		}
	    }
	    else {
		if (owner.current != null)
		    owner.removeComponent(owner.current);
	    }
	}
	else if (keycode == KeyEvent.VK_UP) {
	    // Up with the modifier shrinks owner.current's height by one; the bounds come from current
	    // alone, not from the group.
	    if (size != 0) {
		Rectangle b = owner.current.getBounds();
		b.height--;
		owner.current_setBounds(b.x,b.y,b.width,b.height);
	    } else {
		int x = owner.current.getX();
		int y = owner.current.getY();
		y--;
		// Each group member moves up one pixel, then owner.current moves by the same step; for
		// example, a label at (10,20) ends at (10,19).
		if (owner.group.size() != 0) {
		    for (int i = 0; i < owner.group.size(); i++) {
			cLabel group_kid = (cLabel) owner.group.elementAt(i);
			int kid_x = group_kid.getX();
			int kid_y = group_kid.getY();
			kid_y--;
			owner.current_setLocation(group_kid,kid_x,kid_y);
		    }
		}
		owner.current_setLocation(x,y);
	    }
	    // Key code 0 is KeyEvent.VK_UNDEFINED, so listeners that run after this one no longer see
	    // the arrow key.
	    e.setKeyCode(0);
	}
	else if (keycode == KeyEvent.VK_DOWN) {
	    // Down mirrors Up with the sign flipped: height grows by one, or everything moves one
	    // pixel down.
	    if (size != 0) {
		Rectangle b = owner.current.getBounds();
		b.height++;
		owner.current_setBounds(b.x,b.y,b.width,b.height);
	    } else {
		int x = owner.current.getX();
		int y = owner.current.getY();
		y++;
		if (owner.group.size() != 0) {
		    for (int i = 0; i < owner.group.size(); i++) {
			cLabel group_kid = (cLabel) owner.group.elementAt(i);
			int kid_x = group_kid.getX();
			int kid_y = group_kid.getY();
			kid_y++;
			owner.current_setLocation(group_kid,kid_x,kid_y);
		    }
		}
		owner.current_setLocation(x,y);
	    }
	    e.setKeyCode(0);
	}
	else if (keycode == KeyEvent.VK_LEFT) {
	    // Left and Right act on width and x the same way: Left subtracts one and Right adds one.
	    if (size != 0) {
		Rectangle b = owner.current.getBounds();
		b.width--;
		owner.current_setBounds(b.x,b.y,b.width,b.height);
	    } else {
		int x = owner.current.getX();
		int y = owner.current.getY();
		x--;
		if (owner.group.size() != 0) {
		    for (int i = 0; i < owner.group.size(); i++) {
			cLabel group_kid = (cLabel) owner.group.elementAt(i);
			int kid_x = group_kid.getX();
			int kid_y = group_kid.getY();
			kid_x--;
			owner.current_setLocation(group_kid,kid_x,kid_y);
		    }
		}
		owner.current_setLocation(x,y);
	    }
	    e.setKeyCode(0);
	}
	else if (keycode == KeyEvent.VK_RIGHT) {
	    if (size != 0) {
		Rectangle b = owner.current.getBounds();
		b.width++;
		owner.current_setBounds(b.x,b.y,b.width,b.height);
	    } else {
		int x = owner.current.getX();
		int y = owner.current.getY();
		x++;
		if (owner.group.size() != 0) {
		    for (int i = 0; i < owner.group.size(); i++) {
			cLabel group_kid = (cLabel) owner.group.elementAt(i);
			int kid_x = group_kid.getX();
			int kid_y = group_kid.getY();
			kid_x++;
			owner.current_setLocation(group_kid,kid_x,kid_y);
		    }
		}
		owner.current_setLocation(x,y);
	    }
	    e.setKeyCode(0);
	}
	else if (keycode == KeyEvent.VK_C
		 || keycode == 99) {
	    owner.copy();
	}
	else if (keycode == KeyEvent.VK_V
		 || keycode == 118) {
	    owner.paste();
	}
	else if (keycode == KeyEvent.VK_A) {
	    owner.select_all();
	}
    }
}
