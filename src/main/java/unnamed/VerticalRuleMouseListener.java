/*
 * Handles button presses and releases on a vertical ruler in metric mode. A left press only
 * repaints, and a right press (modifier mask 4) sets the owner's "Hide Section" check box from
 * formdata's "hideSection", false when absent. A left release commits the marker chosen in
 * owner.pos, much like the drag handler.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

class VerticalRuleMouseListener extends MouseAdapter {

  public void mousePressed(MouseEvent me) {
    if (!owner.isMetric) return;
    if (me.getModifiers() == 16) { // left button is pressed
      owner.picture.repaint();
      owner.repaint();
    } else if (me.getModifiers() == 4) { // right button is pressed
      Boolean b = (Boolean)owner.bd.formdata.get("hideSection");
      if (b == null) b = new Boolean(false);
      owner.jm0.setSelected(b);
    }
  }

  public void mouseReleased(MouseEvent me) {
    if (!owner.isMetric) return;
    if (me.getModifiers() != 16) return;  // only releases of the left button alone

    int y = me.getY();

    // Unlike dragging, the upper bound moves only when isNear1 returns -1, and y is not clamped at
    // 0.
    if (owner.pos == 0) {
      if (owner.isNear1(y,  owner.pos) == -1) {
        owner.picture.upper_bound = y;
        owner.upper_bound = y;

        owner.bd.formdata.put("UBound", new Integer(owner.upper_bound));

      }
    } else if (owner.pos == 1) {
      // Releases with y past bpanel.form_height return before the final repaint.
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

  public VerticalRuleMouseListener(Rule r) {
    owner = r;
  }
  final Rule owner;
}
