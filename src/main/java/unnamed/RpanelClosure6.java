/*
 * Handles pointer motion over the layout panel. mouseMoved finds the label under the pointer and
 * records the grab offset. When that label is the current one and its border shows the selection
 * dot, it also sets a resize or move cursor and stores the matching zone in move_flag.
 * mouseDragged reads move_flag to resize or move the whole group, draws a rubber-band rectangle
 * when nothing is current, and scrolls the viewport when the pointer leaves it. Proportional Alt
 * resizing snapshots group bounds into old_pointer on its first drag event, and mouseReleased
 * clears that snapshot.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JScrollBar;

class RpanelClosure6 extends MouseMotionAdapter {
    final int XFUDGE;
    final int YFUDGE;
    final rpanel rp;

    RpanelClosure6(rpanel rp) {
	this.rp = rp;
	XFUDGE = 0;
	YFUDGE = 0;
    }

    public synchronized void mouseDragged(MouseEvent event) {
	int x = event.getX();
	int y = event.getY();

	if (rp.current != null) {
	    int c_width = rp.current.getWidth();
	    int c_height = rp.current.getHeight();
	    int c_x = rp.current.getX();
	    int c_y = rp.current.getY();

	    // Negative pointer coordinates are clamped to 0 only when a label is current, so resizing
	    // and moving never use a point left of or above the origin; the rubber band below takes
	    // the raw values.
	    if (x < 0) {
		x = 0;
	    }

	    if (y < 0) {
		y = 0;
	    }

	    //Checks if resize border
	    if (rp.move_flag.equals("w")) {
		// West edge: nx is the pointer's distance from the current label's left edge, and each
		// member moves by it and loses that much width, so right edges stay put. For example,
		// current at x=100 with width 50 and the pointer at 90 give nx=-10, so every member gets
		// x-10 and width+10. Shrinking stops once the current label is 12 pixels wide or less and
		// the pointer is on or right of its left edge.
		if (c_width <= 12 && c_x <= x) {
		    //Can't allow resize
		} else {
		    if (rp.group.size() != 0) {
			for (int i = 0; i < rp.group.size(); i++) {
			    rLabel c = (rLabel) rp.group.elementAt(i);
			    int nx = (x - c_x);
			    int cx = c.getX() + nx;
			    int cy = c.getY();
			    int nw = c.getWidth() - nx;
			    int nh = c.getHeight();
			    rp.current_setBounds(c, cx, cy, nw, nh);
			}
		    }
		}

	    } else if (rp.move_flag.equals("n")) {
		// North edge mirrors the west case vertically: members move by ny and lose the same
		// height, keeping bottom edges fixed, with the same 12-pixel floor.
		if (c_height <= 12 && c_y <= y) {
		} else {
		    if (rp.group.size() != 0) {
			for (int i = 0; i < rp.group.size(); i++) {
			    rLabel c = (rLabel) rp.group.elementAt(i);
			    int ny = (y - c_y);
			    int cx = c.getX();
			    int cy = c.getY() + ny;
			    int nw = c.getWidth();
			    int nh = c.getHeight() - ny;
			    rp.current_setBounds(c, cx, cy, nw, nh);
			}
		    }
		}

	    } else if (rp.move_flag.equals("s")) {
		// South edge: without Alt, every member's height grows by the pointer's distance below the
		// current label's bottom edge; the 12-pixel floor applies when the pointer is at or above
		// that edge.
		if (c_height <= 12 && c_y + c_height >= y) {
		} else {
		    if (rp.group.size() != 0) {
			boolean alt = false;
			if ((event.getModifiers() & InputEvent.ALT_MASK) != 0) {
			    alt = true;
			    // Bounds are snapshotted only on the first Alt drag event, so every later event
			    // scales from the same starting geometry; old_pointer entries line up with group
			    // by index.
			    if (rp.old_pointer.size() == 0) {
				for (int i = 0; i < rp.group.size(); i++) {
				    rLabel c = (rLabel) rp.group.elementAt(i);
				    int[] old = new int[4];
				    old[0] = c.getX();
				    old[1] = c.getY();
				    old[2] = c.getWidth();
				    old[3] = c.getHeight();
				    rp.old_pointer.addElement(old);
				}
			    }
			}

			int current_index = rp.group.indexOf(rp.current);
			int ii;
			for (int i = 0; i < rp.group.size(); i++) {
			    rLabel c = (rLabel) rp.group.elementAt(i);
			    int ny = (y - c_y - c_height);
			    int cx = c.getX();
			    int cy = c.getY();
			    int nw = c.getWidth();
			    int nh = c.getHeight() + ny;
			    // With Alt, y is divided by the current label's original bottom, giving a scale
			    // about the panel's top edge that is applied to each member's original y and
			    // height. For example, current originally at y=100 with height 50 (bottom 150) and
			    // the pointer at y=300 give a factor of 2, so a member at y=100 with height 50
			    // becomes y=200 with height 100. Multiplying before the integer division keeps
			    // precision, and a current label missing from the group falls back to the plain
			    // delta.
			    if ((alt) && (rp.old_pointer.size() != 0) &&
				(current_index != -1)) {
				int[] current_pos = (int[])
				  rp.old_pointer.elementAt(current_index);
				int[] group_pos = (int[])
				  rp.old_pointer.elementAt(i);
				ii = group_pos[1] * y /
				  (current_pos[1] + current_pos[3]);
				nh = group_pos[3] * y /
				  (current_pos[1] + current_pos[3]);
				cy = ii;
			    }

			    rp.current_setBounds(c, cx, cy, nw, nh);
			}
		    }
		}
	    } else if (rp.move_flag.equals("e")) {
		// East edge is the horizontal twin of the south case: width grows by the pointer's
		// distance past the right edge, and Alt scales x and width by x over the current label's
		// original right edge.
		if (c_width <= 12 && c_x + c_width >= x) {
		} else {
		    boolean alt = false;
		    if (rp.group.size() != 0) {
			if ((event.getModifiers() & InputEvent.ALT_MASK) != 0) {
			    alt = true;
			    if (rp.old_pointer.size() == 0) {
				for (int i = 0; i < rp.group.size(); i++) {
				    rLabel c = (rLabel) rp.group.elementAt(i);
				    int[] old = new int[4];
				    old[0] = c.getX();
				    old[1] = c.getY();
				    old[2] = c.getWidth();
				    old[3] = c.getHeight();
				    rp.old_pointer.addElement(old);
				}
			    }
			}
			int current_index = rp.group.indexOf(rp.current);
			int nw,
			  nh ;
			int ii;
			for (int i = 0; i < rp.group.size(); i++) {
			    rLabel c = (rLabel) rp.group.elementAt(i);
			    int nx = (x - c_x - c_width);
			    int cx = c.getX();
			    int cy = c.getY();
			    nw = c.getWidth() + nx;
			    nh = c.getHeight();
			    if ((alt) && (rp.old_pointer.size() != 0) &&
				(current_index != -1)) {
				int[] current_pos = (int[])
				  rp.old_pointer.elementAt(current_index);
				int[] group_pos = (int[])
				  rp.old_pointer.elementAt(i);
				ii = group_pos[0] * x /
				  (current_pos[0] + current_pos[2]);
				nw = group_pos[2] * x /
				  (current_pos[0] + current_pos[2]);
				cx = ii;
			    }
			    rp.current_setBounds(c, cx, cy, nw, nh);
			}
		    }
		}

	    } else if (rp.move_flag.equals("nw")) {
		// Corner cases combine the edge rules for each axis and have no minimum size check.
		if (rp.group.size() != 0) {
		    for (int i = 0; i < rp.group.size(); i++) {
			rLabel c = (rLabel) rp.group.elementAt(i);
			int nx = (x - c_x);
			int ny = (y - c_y);
			int cx = c.getX() + nx;
			int cy = c.getY() + ny;
			int nw = c.getWidth() - nx;
			int nh = c.getHeight() - ny;
			rp.current_setBounds(c, cx, cy, nw, nh);
		    }
		}
	    } else if (rp.move_flag.equals("ne")) {
		if (rp.group.size() != 0) {
		    for (int i = 0; i < rp.group.size(); i++) {
			rLabel c = (rLabel) rp.group.elementAt(i);
			int nx = (x - c_x - c_width);
			int ny = (y - c_y);
			int cx = c.getX();
			int cy = c.getY() + ny;
			int nw = c.getWidth() + nx;
			int nh = c.getHeight() - ny;
			rp.current_setBounds(c, cx, cy, nw, nh);
		    }
		}
	    } else if (rp.move_flag.equals("se")) {
		// Southeast combines the south and east rules; with Alt, both axes scale independently
		// from the same snapshot, x by the original right edge and y by the original bottom.
		if (rp.group.size() != 0) {
		    boolean alt = false;
		    if ((event.getModifiers() & InputEvent.ALT_MASK) != 0) {
			alt = true;
			if (rp.old_pointer.size() == 0) {
			    for (int i = 0; i < rp.group.size(); i++) {
				rLabel c = (rLabel) rp.group.elementAt(i);
				int[] old = new int[4];
				old[0] = c.getX();
				old[1] = c.getY();
				old[2] = c.getWidth();
				old[3] = c.getHeight();
				rp.old_pointer.addElement(old);
			    }
			}
		    }

		    int current_index = rp.group.indexOf(rp.current);
		    int ii,
		      jj;

		    for (int i = 0; i < rp.group.size(); i++) {
			rLabel c = (rLabel) rp.group.elementAt(i);
			int nx = (x - c_x - c_width);
			int ny = (y - c_y - c_height);
			int cx = c.getX();
			int cy = c.getY();
			int nw = c.getWidth() + nx;
			int nh = c.getHeight() + ny;

			if ((alt) && (rp.old_pointer.size() != 0) &&
			    (current_index != -1)) {
			    int[] current_pos = (int[])
			      rp.old_pointer.elementAt(current_index);
			    int[] group_pos = (int[])
			      rp.old_pointer.elementAt(i);

			    ii = group_pos[0] * x /
			      (current_pos[0] + current_pos[2]);
			    jj = group_pos[1] * y /
			      (current_pos[1] + current_pos[3]);
			    nw = group_pos[2] * x /
			      (current_pos[0] + current_pos[2]);
			    nh = group_pos[3] * y /
			      (current_pos[1] + current_pos[3]);

			    cx = ii;
			    cy = jj;
			}

			rp.current_setBounds(c, cx, cy, nw, nh);
		    }
		}
	    } else if (rp.move_flag.equals("sw")) {
		if (rp.group.size() != 0) {
		    for (int i = 0; i < rp.group.size(); i++) {
			rLabel c = (rLabel) rp.group.elementAt(i);
			int nx = (x - c_x);
			int ny = (y - c_y - c_height);
			int cx = c.getX() + nx;
			int cy = c.getY();
			int nw = c.getWidth() - nx;
			int nh = c.getHeight() + ny;
			rp.current_setBounds(c, cx, cy, nw, nh);
		    }
		}
	    } else {
		// Move, or any other flag: each member keeps its offset from the current label, and the
		// pointer minus the grab offset gives the new top-left. For example, a grab offset of
		// (5,5), the pointer at (105,55) and a member 20 pixels right of current put current at
		// (100,50) and the member at (120,50).
		if (rp.group.size() != 0) {
		    for (int i = 0; i < rp.group.size(); i++) {
			rLabel c = (rLabel) rp.group.elementAt(i);
			int xx = c.getX() - c_x;
			int yy = c.getY() - c_y;
			rp.current_setLocation(c, x - rp.offset_x + xx, y - rp.offset_y + yy);
		    }
		}
		rp.current_setLocation(x - rp.offset_x, y - rp.offset_y);

	    }
	} else {
	    // With no current label, drag_x1 and drag_y1 hold the signed width and height from the
	    // press point, negative when dragging up or left, and the picture is given them to draw
	    // the band.
	    rp.drag_x1 = x - rp.drag_x;
	    rp.drag_y1 = y - rp.drag_y;
	    rp.picture.setDrag(rp.drag_x, rp.drag_y, rp.drag_x1, rp.drag_y1);
	    rp.picture.repaint();
	}

	/**
	 * Following code scrolls the viewport, for e.g., if the mouse pointer is
	 * outside the viewport, the viewport is scrolled.
	 **/
	Rectangle view = rp.pictureScrollPane.getViewport().getViewRect();
	int dx = 0, dy = 0;
	// dx and dy are how far the pointer lies outside the visible rectangle, and zero inside it;
	// for example, a view from x 0 to 400 with the pointer at 430 gives dx=30, so the horizontal
	// bar moves right 30 pixels.
	if (x < view.x) {
	    dx = x - view.x;
	}
	else if (x > view.x + view.width) {
	    dx = x - (view.x + view.width);
	}
	if (y < view.y) {
	    dy = y - view.y;
	}
	else if (y > view.y + view.height) {
	    dy = y - (view.y + view.height);
	}

	if (dx != 0) {
	    JScrollBar hsb = rp.pictureScrollPane.getHorizontalScrollBar();
	    hsb.setValue(hsb.getValue() + dx);
	}

	if (dy != 0) {
	    JScrollBar vsb = rp.pictureScrollPane.getVerticalScrollBar();
	    vsb.setValue(vsb.getValue() + dy);
	}
    }

    /**
     * Shows the pointer position in the status field, then picks a cursor and move_flag for the
     * label under the pointer; over empty space only the status changes, so move_flag keeps its
     * last value.
     */
    public void mouseMoved(MouseEvent event) {
	int x = event.getX();
	int y = event.getY();

	if (rp.status != null) {
	    rp.status.setText("(" + event.getX() + "," + event.getY() + ")");
	}

	// Find the label under the pointer, if any
	rLabel c = null;
	// Any exception from the lookup, the cast or a null result leaves c null and skips the cursor
	// logic; offsets are set only when a label is found.
	try {
	    c = (rLabel) rp.picture.getComponentAt(x, y);
	    rp.offset_x = x - c.getX();
	    rp.offset_y = y - c.getY();
	} catch (Exception e) {}

	if (c != null) {
	    if (rp.current != null) {
		rp.current.repaint();
	    }
	    // Hovering a label other than the current one only gives it the default cursor and flag;
	    // resize zones exist only on the current label.
	    if (rp.current != c) { //If it is not the current
		c.setCursor(rpanel.default_cursor);
		rp.move_flag = "default";
		return;
	    } //Checks if dot is present in the current object
	    // Resize zones are bands 4 pixels wide inside the label, and the four edges are tested
	    // first with strict bounds, which leaves the corners to the later inclusive checks. With
	    // w=100 and h=40, offset (2,20) gives w, (2,2) gives nw, (98,38) gives se and (50,20)
	    // gives move.
	    if (((cBorder) rp.current.getBorder()).getDot()) {

		int w = c.getWidth();
		int h = c.getHeight();

		if (rp.offset_x < 4 && rp.offset_y > 4 && rp.offset_y < h - 4) {
		    //West resize cursor
		    rp.current.setCursor(rpanel.w_resize_cursor);
		    rp.move_flag = "w";
		} else if (rp.offset_x > 4 && rp.offset_x < w - 4 && rp.offset_y < 4) {
		    //North resize cursor
		    rp.current.setCursor(rpanel.n_resize_cursor);
		    rp.move_flag = "n";
		} else
		    if (rp.offset_x > 4 && rp.offset_x < w - 4 && rp.offset_y > h - 4) {
		    //South resize cursor
		    rp.current.setCursor(rpanel.s_resize_cursor);
		    rp.move_flag = "s";
		} else
		    if (rp.offset_x > w - 4 && rp.offset_y > 4 && rp.offset_y < h - 4) {
		    //East resize cursor
		    rp.current.setCursor(rpanel.e_resize_cursor);
		    rp.move_flag = "e";
		} else if (rp.offset_x <= 4 && rp.offset_y <= 4) {
		    //Northwest resize cursor
		    rp.current.setCursor(rpanel.nw_resize_cursor);
		    rp.move_flag = "nw";
		} else
		    if (rp.offset_x >= w - 4 && rp.offset_y <= 4) {
		    //Northeast resize cursor
		    rp.current.setCursor(rpanel.ne_resize_cursor);
		    rp.move_flag = "ne";
		} else
		    if (rp.offset_x >= w - 4 && rp.offset_y >= h - 4) {
		    //Southeast resize cursor
		    rp.current.setCursor(rpanel.se_resize_cursor);
		    rp.move_flag = "se";
		} else if (rp.offset_x <= 4 && rp.offset_y >= h - 4) {
		    //Southwest resize cursor
		    rp.current.setCursor(rpanel.sw_resize_cursor);
		    rp.move_flag = "sw";
		} else {//Move cursor
		    rp.current.setCursor(rpanel.move_cursor);
		    rp.move_flag = "move";
		}

	    } else {
		// Without the dot no resize zone applies, though a default flag still takes the move
		// branch of mouseDragged.
		rp.current.setCursor(rpanel.default_cursor);
		rp.move_flag = "default";
	    }
	}
    }
}
