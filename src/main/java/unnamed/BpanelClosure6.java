/*
 * Mouse-motion handler that lets the bpanel editor resize, move or rubber-band select labels.
 * mouseMoved hit-tests the label under the pointer and stores the pointer's offset inside it. When
 * that label is owner.current and its cBorder shows dots, it picks a zone from a 4-pixel edge band
 * and sets the matching cursor and owner.move_flag. mouseDragged then reads move_flag to resize
 * every member of owner.group from one edge or corner, or to move the group and current together;
 * with no current label it updates the picture's drag rectangle. After each drag step the scroll
 * pane scrolls by however far the pointer lies outside the visible view.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

class BpanelClosure6 extends MouseMotionAdapter
{
    final int XFUDGE = 0;
    final int YFUDGE = 0;
    bpanel owner;

    BpanelClosure6(bpanel owner) {
	this.owner = owner;
    }

    // resize or move the selection, then autoscroll
    final public synchronized void mouseDragged(MouseEvent e) {
	int x = e.getX();
	int y = e.getY();

	if (owner.current != null) {
	    int current_w = owner.current.getWidth();
	    int current_h = owner.current.getHeight();
	    int current_x = owner.current.getX();
	    int current_y = owner.current.getY();
	    // Negative pointer coordinates are clamped to 0, so no bounds are derived from a point
	    // left of or above the picture.
	    if (x < 0)
		x = 0;
	    if (y < 0)
		y = 0;
	    // West edge: each member's left side moves by x1, the pointer's distance from current's
	    // left edge, and its width changes by the opposite amount, so its right side stays put.
	    // Example: current_x 100 and pointer 90 give x1 -10, so a member at x 50 with width 40
	    // becomes x 40 with width 50.
	    if (owner.move_flag.equals("w")) {
		// Resizing is allowed while current is wider than 12 pixels or whenever the pointer is
		// left of current's edge, so shrinking stops near 12 pixels while growing is always
		// possible.
		if ((current_w > 12) || (current_x > x)) {
		    if (owner.group.size() != 0) {
			for (int i = 0; i < owner.group.size(); i++) {
			    cLabel group_kid = (cLabel) owner.group.elementAt(i);
			    int group_kid_x = group_kid.getX();
			    int group_kid_y = group_kid.getY();
			    int x1 = x - current_x;
			    int y1 = group_kid.getY();
			    int w = (group_kid.getWidth() - x1);
			    int h = group_kid.getHeight();
			    owner.current_setBounds(group_kid,
						    group_kid_x + x1,
						    y1,
						    w,h);
			}
		    }
		}
	    }
	    else if (owner.move_flag.equals("n")) {
		if ((current_h > 12) || (current_y > y)) {
		    if (owner.group.size() != 0) {
			for (int i = 0; i < owner.group.size(); i++) {
			    cLabel group_kid = (cLabel) owner.group.elementAt(i);
			    int group_kid_x = group_kid.getX();
			    int group_kid_y = group_kid.getY();
			    int y1 = y - current_y;
			    int x1 = group_kid.getX();
			    int w = group_kid.getWidth();
			    int h = (group_kid.getHeight() - y1);
			    owner.current_setBounds(group_kid,
						    x1,
						    group_kid_y + y1,
						    w,h);
			}
		    }
		}
	    }
	    else if (owner.move_flag.equals("s")) {
		// Here the 12-pixel limit concerns the bottom edge: shrinking needs a height over 12, and
		// growing needs the pointer below current_y + current_h.
		if ((current_h > 12) || (current_y + current_h < y)) {
		    if (owner.group.size() != 0) {
			// With bit 8 held, the first drag step saves each member's original x, y, width and
			// height in owner.old_pointer, in group order. Later steps reuse that snapshot,
			// because the list is only filled while it is empty.
			if ((e.getModifiers() & 8) != 0) {
			    if (owner.old_pointer.size() == 0) {
				for (int i = 0; i < owner.group.size(); i++) {
				    JComponent group_kid = (cLabel)  owner.group.elementAt(i);
				    int d[] = new int[4];
				    d[0] = group_kid.getX();
				    d[1] = group_kid.getY();
				    d[2] = group_kid.getWidth();
				    d[3] = group_kid.getHeight();
				    owner.old_pointer.addElement(d);
				}
			    }
			}
			// i1 is current's index in the group and picks the reference snapshot; when current is
			// not in the group (-1), the plain delta is used.
			int i1 = owner.group.indexOf(owner.current);
			for (int i = 0; i < owner.group.size(); i++) {
			    cLabel group_kid = (cLabel) owner.group.elementAt(i);
			    int group_kid_x = group_kid.getX();
			    int group_kid_y = group_kid.getY();
			    // Without scaling, every member's height grows by y1, the pointer's distance below
			    // current's bottom edge.
			    int y1 = y - current_y - current_h;
			    int x1 = group_kid.getX();
			    int y11 = group_kid.getY();
			    int w = group_kid.getWidth();
			    int h = (group_kid.getHeight() + y1);
			    if (((e.getModifiers() & 8) != 0)
				&&  owner.old_pointer.size() != 0) {
				if (i1 != -1) {
				    int d1[] = (int []) 
					owner.old_pointer.elementAt(i1);
				    int d2[] = (int []) owner.
					old_pointer.elementAt(i);
				    // Scaled mode multiplies each member's saved y and height by pointer y over
				    // current's saved bottom, with integer truncation. Example: a saved current y
				    // of 100 and height of 100 (bottom 200) with pointer y 300 give a factor of
				    // 1.5, so a member saved at y 40 with height 60 becomes y 60 with height 90.
				    y11 = d2[1] * y / (d1[1] + d1[3]);
				    h = d2[3] * y / (d1[1] + d1[3]);
				}
			    }
			    owner.current_setBounds(group_kid,
						    x1,y11,
						    w,
						    h);
			}
		    }
		}
	    }
	    else if (owner.move_flag.equals("e")) {
		if ((current_w > 12) || (current_x + current_w < x)) {
		    if (owner.group.size() != 0) {
			if ((e.getModifiers() & 8) != 0) {
			    if (owner.old_pointer.size() == 0) {
				for (int i = 0; i < owner.group.size(); i++) {
				    JComponent group_kid = (cLabel) owner.group.elementAt(i);
				    int d[] = new int[4];
				    d[0] = group_kid.getX();
				    d[1] = group_kid.getY();
				    d[2] = group_kid.getWidth();
				    d[3] = group_kid.getHeight();
				    owner.old_pointer.addElement(d);
				}
			    }
			}
			int i1 = owner.group.indexOf(owner.current);
			for (int i = 0; i < owner.group.size(); i++) {
			    cLabel group_kid = (cLabel) owner.group.elementAt(i);
			    int group_kid_x = group_kid.getX();
			    int group_kid_y = group_kid.getY();
			    int x1 = x - current_x - current_w;
			    int x11 = group_kid.getX();
			    int y1 = group_kid.getY();
			    int w = (group_kid.getWidth() + x1);
			    int h = group_kid.getHeight();
			    if (((e.getModifiers() & 8) != 0)
				&&  owner.old_pointer.size() != 0) {
				if (i1 != -1) {
				    int d1[] = (int[]) 
					owner.old_pointer.elementAt(i1);
				    int d2[] = (int[]) 
					owner.old_pointer.elementAt(i);
				    x11 = d2[0] * x / (d1[0] + d1[2]);
				    w = d2[2] * x / (d1[0] + d1[2]);
				}
			    }
			    owner.current_setBounds(group_kid,
						    x11,y1,
						    w,h);
			}
		    }
		}
	    }
	    else if (owner.move_flag.equals("nw")) {
		if (owner.group.size() != 0) {
		    for (int i = 0; i < owner.group.size(); i++) {
			cLabel group_kid = (cLabel) owner.group.elementAt(i);
			int group_kid_x = group_kid.getX();
			int group_kid_y = group_kid.getY();
			int x1 = x - current_x;
			int y1 = y - current_y;
			int x11 = group_kid.getX() + x1;
			int y11 = group_kid.getY() + y1;
			int w = group_kid.getWidth() - x1;
			int h = group_kid.getHeight() - y1;
			owner.current_setBounds(group_kid,
						x11,y11,
						w,h);
		    }
		}
	    }
	    else if (owner.move_flag.equals("ne")) {
		if (owner.group.size() != 0) {
		    for (int i = 0; i < owner.group.size(); i++) {
			cLabel group_kid = (cLabel) owner.group.elementAt(i);
			int group_kid_x = group_kid.getX();
			int group_kid_y = group_kid.getY();
			int x1 = x - current_x - current_w;
			int y1 = y - current_y;
			int x11 = group_kid.getX();
			int y11 = group_kid.getY() + y1;
			int w = group_kid.getWidth() + x1;
			int h = group_kid.getHeight() - y1;
			owner.current_setBounds(group_kid,
						x11,y11,
						w,h);
		    }
		}
	    }
	    else if (owner.move_flag.equals("se")) {
		// se is the only corner with scaled mode, and it applies the south and east factors
		// together.
		if (owner.group.size() != 0) {
		    if ((e.getModifiers() & 8) != 0) {
			if (owner.old_pointer.size() == 0) {
			    for (int i = 0; i < owner.group.size(); i++) {
				JComponent group_kid = (cLabel) owner.group.elementAt(i);
				int d[] = new int[4];
				d[0] = group_kid.getX();
				d[1] = group_kid.getY();
				d[2] = group_kid.getWidth();
				d[3] = group_kid.getHeight();
				owner.old_pointer.addElement(d);
			    }
			}
		    }
		    int i1 = owner.group.indexOf(owner.current);
		    for (int i = 0; i < owner.group.size(); i++) {
			cLabel group_kid = (cLabel) owner.group.elementAt(i);
			int group_kid_x = group_kid.getX();
			int group_kid_y = group_kid.getY();
			int x1 = x - current_x - current_w;
			int y1 = y - current_y - current_h;
			int x11 = group_kid.getX();
			int y11 = group_kid.getY();
			int w = group_kid.getWidth() + x1;
			int h = group_kid.getHeight() + y1;
			if (((e.getModifiers() & 8) != 0)
			    &&  owner.old_pointer.size() != 0) {
			    if (i1 != -1) {
				int d1[] = (int []) 
				    owner.old_pointer.elementAt(i1);
				int d2[] = (int []) 
				    owner.old_pointer.elementAt(i);
				x11 = d2[0] * x / (d1[0] + d1[2]);
				y11 = d2[1] * y / (d1[1] + d1[3]);
				w = d2[2] * x / (d1[0] + d1[2]);
				h = d2[3] * y / (d1[1] + d1[3]);
			    }
			}
			owner.current_setBounds(group_kid,
						x11,y11,
						w,
						h);
		    }
		}
	    }
	    else if (owner.move_flag.equals("sw")) {
		if (owner.group.size() != 0) {
		    for (int i = 0; i < owner.group.size(); i++) {
			cLabel group_kid = (cLabel) owner.group.elementAt(i);
			int group_kid_x = group_kid.getX();
			int group_kid_y = group_kid.getY();
			int x1 = x - current_x;
			int y1 = y - current_y - current_h;
			int x11 = group_kid.getX() + x1;
			int y11 = group_kid.getY();
			int w = group_kid.getWidth() - x1;
			int h = group_kid.getHeight() + y1;
			owner.current_setBounds(group_kid,
						x11,y11,
						w,h);
		    }
		}
	    }
	    else {
		// Any other flag, such as move or default, drags the whole selection. Each member keeps
		// its offset from current, while current's top-left goes to the pointer minus the grab
		// offset stored by mouseMoved. Example: a grab offset of (5,5) and pointer (105,55) put
		// current at (100,50), and a member 30 pixels right of current lands at (130,50).
		if (owner.group.size() != 0) {
		    for (int i = 0; i < owner.group.size(); i++) {
			cLabel group_kid = (cLabel) owner.group.elementAt(i);
			int group_kid_x = group_kid.getX() - current_x;
			int group_kid_y = group_kid.getY() - current_y;
			owner.current_setLocation(group_kid,
						  x - owner.offset_x + group_kid_x,
						  y - owner.offset_y + group_kid_y);
		    }
		}
		owner.current_setLocation(x - owner.offset_x,y - owner.offset_y);
	    }
	}
	else {
	    // With no current label the drag draws a selection rectangle: drag_x and drag_y are the
	    // start point, and drag_x1 and drag_y1 are the extent, negative when dragging up or left.
	    owner.drag_x1 = x - owner.drag_x;
	    owner.drag_y1 = y - owner.drag_y;
	    owner.picture.setDrag(owner.drag_x,
				  owner.drag_y,
				  owner.drag_x1,
				  owner.drag_y1);
	    owner.picture.repaint();
	}

	//draw autoscroll
	Rectangle view = owner.pictureScrollPane.getViewport().getViewRect();
	// dx and dy are how far the pointer lies outside the visible rectangle. For example, a view
	// starting at x 0 with width 400 and a pointer at x 420 give dx 20, so the horizontal bar
	// moves right by 20.
	int dx = 0;
	int dy = 0;
	if (x < view.x) 
	    dx = x - view.x;
	else if (x > view.x + view.width)
	    dx = x - (view.x + view.width);
	if (y < view.y) 
	    dy = y - view.y;
	else if (y > view.y + view.height)
	    dy = y - (view.y + view.height);
	if (dx != 0) {
	    JScrollBar sb = owner.pictureScrollPane.getHorizontalScrollBar();
	    sb.setValue(sb.getValue() + dx);
	}
	if (dy != 0) {
	    JScrollBar sb = owner.pictureScrollPane.getVerticalScrollBar();
	    sb.setValue(sb.getValue() + dy);
	}
    }

    final public void mouseMoved(MouseEvent e) {
	int x = e.getX();
	int y = e.getY();
	cLabel label = null;
	if (owner.status != null)
	    owner.status.setText("("+e.getX()+","+e.getY()+")");

	// Any failure here, such as a hit that is not a cLabel, leaves label null, and then neither
	// cursor nor move_flag changes.
	try {
	    label = (cLabel) owner.picture.getComponentAt(x,y);
	    // The grab offset is saved even for labels other than current; the move branch of
	    // mouseDragged uses it to keep the pointer at the same spot within the label.
	    owner.offset_x = x - label.getX();
	    owner.offset_y = y - label.getY();
	} catch (Exception ex) {
	    label = null;
	}

	if (label != null) {
	    if (owner.current != null)
		owner.current.repaint();
	    // Hovering any label other than the current one gives it the default cursor and sets
	    // move_flag to default.
	    if (owner.current != label) {
		label.setCursor(owner.default_cursor);
		owner.move_flag = "default";
		return;
	    }
	    cBorder b = (cBorder) owner.current.getBorder();
	    // Zones are tested in order: edges first, each excluding a 4-pixel corner area, then
	    // corners with inclusive bounds, then the inside as move. Example: with width 50 and
	    // height 30, offset (2,15) is w, (2,2) fails every edge test and becomes nw, and (25,15)
	    // is move.
	    if (b.getDot()) {
		int current_w = label.getWidth();
		int current_h = label.getHeight();
		if ((owner.offset_x < 4)
		    && (owner.offset_y > 4)
		    && (owner.offset_y < current_h - 4)) {
		    owner.current.setCursor(owner.w_resize_cursor);
		    owner.move_flag = "w";
		}
		else if ((owner.offset_x > 4)
			 && (owner.offset_x < current_w - 4)
			 && (owner.offset_y < 4)) {
		    owner.current.setCursor(owner.n_resize_cursor);
		    owner.move_flag = "n";
		}
		else if ((owner.offset_x > 4)
			 && (owner.offset_x < current_w - 4)
			 && (owner.offset_y > current_h - 4)) {
		    owner.current.setCursor(owner.s_resize_cursor);
		    owner.move_flag = "s";
		}
		else if ((owner.offset_x > current_w - 4)
			 && (owner.offset_y > 4)
			 && (owner.offset_y < current_h - 4)) {
		    owner.current.setCursor(owner.e_resize_cursor);
		    owner.move_flag = "e";
		}
		else if ((owner.offset_x <= 4)
			 && (owner.offset_y <= 4)) {
		    owner.current.setCursor(owner.nw_resize_cursor);
		    owner.move_flag = "nw";
		}
		else if ((owner.offset_x >= current_w - 4)
			 && (owner.offset_y <= 4)) {
		    owner.current.setCursor(owner.ne_resize_cursor);
		    owner.move_flag = "ne";
		}
		else if ((owner.offset_x >= current_w - 4)
			 && (owner.offset_y >= current_h - 4)) {
		    owner.current.setCursor(owner.se_resize_cursor);
		    owner.move_flag = "se";
		}
		else if ((owner.offset_x <= 4)
			 && (owner.offset_y >= current_h - 4)) {
		    owner.current.setCursor(owner.sw_resize_cursor);
		    owner.move_flag = "sw";
		}
		else {
		    owner.current.setCursor(owner.move_cursor);
		    owner.move_flag = "move";
		} 
	    }
	    else {
		// Without the dot border every drag falls to the move branch of mouseDragged, since
		// default is not an edge flag.
		owner.current.setCursor(owner.default_cursor);
		owner.move_flag = "default";
	    }
	}
    }

}
