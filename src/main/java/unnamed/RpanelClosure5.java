/*
 * Handles keyboard input for the layout panel. Delete removes, and the arrow keys nudge the
 * current label and every group member by one pixel. Alt plus an arrow key resizes only the
 * current label by one pixel, and C, V and A call copy, paste and select all. While Ctrl or Alt is
 * down, the shared static grid_snap flag is cleared, and keyReleased sets it back, so grid
 * snapping stays off only while a modifier is held.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RpanelClosure5 extends KeyAdapter {
    final rpanel rp;

    RpanelClosure5(rpanel rp) {
	this.rp = rp;
    }

    public void keyPressed(KeyEvent event) {
	// Either modifier turns snapping off for this press, and because the flag is static it applies
	// to every rpanel.
	if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0) {
	    rpanel.grid_snap = false;
	}
	if ((event.getModifiers() & InputEvent.ALT_MASK) != 0) {
	    rpanel.grid_snap = false;
	}

	// With Alt held the arrow keys resize instead of move
	boolean alt = false;

	if ((event.getModifiers() & InputEvent.ALT_MASK) != 0) {
	    alt = true;
	}

	int keyCode = event.getKeyCode();
	if (keyCode == KeyEvent.VK_DELETE) {
	    rp.delete();
	} else if (keyCode == KeyEvent.VK_UP) {
	    if (alt) {
		// Up with Alt shrinks the height by one and keeps x, y and width; Down grows the height,
		// and Left and Right change the width the same way.
		Rectangle r = rp.current.getBounds();
		r.height--;
		rp.current_setBounds(r.x, r.y, r.width, r.height);
	    } else {
		// The current label's position is read before the group loop, so the final call below uses
		// its pre-loop position shifted by one even if the loop already moved it as a group
		// member.
		int x = rp.current.getX();
		int y = rp.current.getY();
		y--;

		if (rp.group.size() != 0) {
		    for (int i = 0; i < rp.group.size(); i++) {
			rLabel c = (rLabel) rp.group.elementAt(i);
			int cx = c.getX();
			int cy = c.getY();
			cy--;
			rp.current_setLocation(c, cx, cy);
		    }
		}
		rp.current_setLocation(x, y);
	    }
	    // The key code is set to 0 once an arrow is handled, so anything that reads this event
	    // afterwards sees no arrow key.
	    event.setKeyCode(0);
	} else if (keyCode == KeyEvent.VK_DOWN) {
	    if (alt) {
		Rectangle r = rp.current.getBounds();
		r.height++;
		rp.current_setBounds(r.x, r.y, r.width, r.height);
	    } else {
		int x = rp.current.getX();
		int y = rp.current.getY();
		y++;

		if (rp.group.size() != 0) {
		    for (int i = 0; i < rp.group.size(); i++) {
			rLabel c = (rLabel) rp.group.elementAt(i);
			int cx = c.getX();
			int cy = c.getY();
			cy++;
			rp.current_setLocation(c, cx, cy);
		    }
		}
		rp.current_setLocation(x, y);
	    }
	    event.setKeyCode(0);
	} else if (keyCode == KeyEvent.VK_LEFT) {
	    if (alt) {
		Rectangle r = rp.current.getBounds();
		r.width--;
		rp.current_setBounds(r.x, r.y, r.width, r.height);
	    } else {
		int x = rp.current.getX();
		int y = rp.current.getY();
		x--;

		if (rp.group.size() != 0) {
		    for (int i = 0; i < rp.group.size(); i++) {
			rLabel c = (rLabel) rp.group.elementAt(i);
			int cx = c.getX();
			int cy = c.getY();
			cx--;
			rp.current_setLocation(c, cx, cy);
		    }
		}
		rp.current_setLocation(x, y);
	    }
	    event.setKeyCode(0);
	} else if (keyCode == KeyEvent.VK_RIGHT) {
	    if (alt) {
		Rectangle r = rp.current.getBounds();
		r.width++;
		rp.current_setBounds(r.x, r.y, r.width, r.height);
	    } else {
		int x = rp.current.getX();
		int y = rp.current.getY();
		x++;

		if (rp.group.size() != 0) {
		    for (int i = 0; i < rp.group.size(); i++) {
			rLabel c = (rLabel) rp.group.elementAt(i);
			int cx = c.getX();
			int cy = c.getY();
			cx++;
			rp.current_setLocation(c, cx, cy);
		    }
		}
		rp.current_setLocation(x, y);
	    }
	    event.setKeyCode(0);
	} else if (keyCode == KeyEvent.VK_C || keyCode == 'c') {
	    rp.copy();
	} else if (keyCode == KeyEvent.VK_V || keyCode == 'v') {
	    rp.paste();
	} else if (keyCode == KeyEvent.VK_A) {
	    rp.select_all();
	}
    }

    /**
     * Releasing with either modifier mask still on the event turns snapping back on.
     */
    public void keyReleased(KeyEvent event) {
	if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0) {
	    rpanel.grid_snap = true;
	}

	if ((event.getModifiers() & InputEvent.ALT_MASK) != 0) {
	    rpanel.grid_snap = true;
	}

	// The key code test covers releasing Ctrl or Alt itself, whose event may no longer carry that
	// modifier's mask.
	if (event.getKeyCode() == KeyEvent.VK_CONTROL || event.getKeyCode() == KeyEvent.VK_ALT) {
	    rpanel.grid_snap = true;
	}
    }
}
