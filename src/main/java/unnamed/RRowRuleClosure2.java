/*
 * Turns mouse gestures on a row ruler into edits. A left press stores the flag found at the
 * pressed y in the ruler's current_flag. The matching left release passes that flag and the
 * release y to do_flag, then clears it. A right press records the segment under the pointer, sets
 * the popup's items to match it and shows the popup.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

// Mouse handling for the row ruler: left button drags a flag, right button opens the popup menu.
class RRowRuleClosure2 extends MouseAdapter {
  final rRowRule rule;

  RRowRuleClosure2(rRowRule rule) {
    this.rule=rule;
  }

  public void mousePressed(MouseEvent e) {
    // Equality with the mask, not a bit test, means only a plain left press counts; holding Shift
    // or Ctrl changes the modifiers, so neither branch runs.
    if(e.getModifiers()==e.BUTTON1_MASK) {
      int y=e.getY();
      rule.current_flag=rule.bd.flag[y];
      rule.picture.repaint();
      rule.repaint();
    }
    else if(e.getModifiers()==e.BUTTON3_MASK) {
      int x=e.getX(),y=e.getY();
      Hashtable h=rule.bd.getSegmentHashtable(e.getY());
      rule.current_h=h;
      Boolean visiblex=(Boolean)h.get("visible");
      if(visiblex==null) visiblex=new Boolean(true);
      // The box is ticked only when the segment's "visible" entry is false; a missing entry counts
      // as visible, so the box stays unticked.
      rule.jm0.setSelected(visiblex.booleanValue()?false:true);
      int seg=e.getY();
      rule.current_seg=rule.bd.getSegment(seg);
      // Only segments 100 to 199 can move: they index bd.group from 0. For example, segment 100 is
      // the first group, so "up" is disabled and only "down" stays enabled.
      if(rule.current_seg<100) {
	rule.jm_up.setEnabled(false);
	rule.jm_down.setEnabled(false);
      }
      else if(rule.current_seg<200) {
	rule.jm_up.setEnabled(true);
	rule.jm_down.setEnabled(true);
	int i=rule.current_seg-100;
	if(i==0) rule.jm_up.setEnabled(false);
	if(i==rule.bd.group.size()-1) rule.jm_down.setEnabled(false);
      }
      else {
	rule.jm_up.setEnabled(false);
	rule.jm_down.setEnabled(false);
      }
      rule.jp.show((Component)e.getSource(),x,y);
    }

  }

  public void mouseReleased(MouseEvent e) {
    if(e.getModifiers()==e.BUTTON1_MASK) {
      int y=e.getY();
      int current_flag=rule.current_flag;
      rule.do_flag(current_flag,y);
      rule.current_flag=0;
      rule.picture.repaint();
      rule.repaint();
    }
  }

  public void mouseEntered(MouseEvent e) {
    rule.picture.repaint();
  }

  public void mouseExited(MouseEvent e) {
    rule.picture.repaint();
  }
}
