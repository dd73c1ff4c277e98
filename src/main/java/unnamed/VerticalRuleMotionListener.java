/*
 * Lets the user pick and drag the markers of a vertical ruler in metric mode. mouseMoved finds the
 * marker within 5 pixels of the pointer, checking upper_bound, then lower_bound, then the section
 * lines via isNear, and stores its code in owner.pos with a matching cursor. mouseDragged then
 * moves that marker if owner.isNear1 allows the new y, writing to the picture, the Rule and
 * formdata.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.Vector;

class VerticalRuleMotionListener extends MouseMotionAdapter {

  public void mouseDragged(MouseEvent me) {
    if (me.getModifiers() != 16) return;  // only drags with the left button alone

    int y = me.getY();

    if (!owner.isMetric) return;

    if (owner.pos == 0) {

      int res = owner.isNear1(y,  owner.pos);

      // Since type 0 never yields 1, the upper bound follows every drag, clamped at 0; isNear1's
      // limit applies only on release.
      if ((res == -1) || (res == 0)) {

        if (y < 0) y = 0;

        owner.picture.upper_bound = y;
        owner.upper_bound = y;

        owner.bd.formdata.put("UBound", new Integer(owner.upper_bound));

      }
    } else if (owner.pos == 1) {
      // The lower bound is not dragged past bpanel.form_height.
      if (y > bpanel.form_height)
        return;
      if (owner.isNear1(y, owner.pos) == -1) {
        owner.picture.lower_bound = y;
        owner.lower_bound = y;
        owner.bd.formdata.put("LBound", new Integer(owner.lower_bound));
      }

    } else if (owner.pos >= 2) {
      if (owner.isNear1(y, owner.pos) == -1) {
        Vector v1 = (Vector)owner.bd.formdata.get("section");
        if (v1 != null) {
          // pos 2k or 2k+1 maps to section k, so pos 5 edits section 1's y2.
          Hashtable h = (Hashtable)v1.elementAt((owner.pos - 2)/2);
          if (owner.pos % 2 == 0)
            h.put("y1", new Integer(y));
          else
            h.put("y2", new Integer(y));
        }
      }
    }
    owner.picture.repaint();
    owner.repaint();
  }

  public VerticalRuleMotionListener(Rule r) {
    owner = r;
  }

  /**
   * Returns 2i when a is within 5 of section i's y1 and 2i+1 when it is near its y2, taking the
   * first match in order; returns -1 when nothing is near or there is no data.
   */
  int isNear(int a) {
    Hashtable formdata = owner.bd.formdata;
    Vector v;
    if (formdata == null) return -1;

    v = (Vector)formdata.get("section");

    if (v != null) {
      for (int i=0; i<v.size(); i++) {
        Hashtable h = (Hashtable)v.elementAt(i);
        int y1 = ((Integer)h.get("y1")).intValue();
        int y2 = ((Integer)h.get("y2")).intValue();
        if (Math.abs(a-y1) < 5)
          return i*2;
        if (Math.abs(a-y2) < 5)
          return i*2+1;
      }
    } else {
      return -1;

    }
    return -1;
  }

  /**
   * Sets pos even without a drag so the next drag knows its target; pos -1 makes a drag only
   * repaint.
   */
  public void mouseMoved(MouseEvent me) {
    if (!owner.isMetric) return;
    int y = me.getY();
    if (Math.abs(y-owner.upper_bound) < 5) {
      owner.setCursor(Rule.n_resize_cursor);
      owner.pos = 0;
    } else if (Math.abs(y-owner.lower_bound) < 5) {
      owner.setCursor(Rule.s_resize_cursor);
      owner.pos = 1;
    } else {
      int a = isNear(y);
      if (a != -1) {
        owner.setCursor(Rule.s_resize_cursor);
        owner.pos = a+2;
      } else {
        owner.setCursor(Rule.default_cursor);
        owner.pos = -1;
      }
    }
  }
  final Rule owner;
}
