/*
 * Handles clicks on a horizontal ruler: a press or release with only the left button sets h_bound
 * on the Rule and its picture to the pointer x, while entering or leaving only repaints the
 * picture.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HorizontalRuleMouseListener extends MouseAdapter {

  public void mousePressed(MouseEvent me) {
    if (me.getModifiers() == 16) { // left button is pressed
      owner.picture.h_bound = me.getX();
      owner.h_bound = me.getX();

      owner.picture.repaint();
      owner.repaint();
    }
  }

  public void mouseReleased(MouseEvent me) {
    if (me.getModifiers() != 16) return;  // only releases of the left button alone

    owner.picture.h_bound = me.getX();
    owner.h_bound = me.getX();

    owner.picture.repaint();
    owner.repaint();

    // Only the release stores the value in formdata under "HBound", so positions set by the press
    // or a drag reach formdata only once the button comes up.
    owner.bd.formdata.put("HBound", new Integer(owner.h_bound));
  }

  public void mouseEntered(MouseEvent me) {
    owner.picture.repaint();
  }

  public void mouseExited(MouseEvent me) {
    owner.picture.repaint();
  }

  public HorizontalRuleMouseListener(Rule r) {
    owner = r;
  }
  final Rule owner;
}
