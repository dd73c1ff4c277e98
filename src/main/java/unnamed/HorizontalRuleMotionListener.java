/*
 * Lets a drag made with only the left button move h_bound, writing the pointer x to both the
 * owning Rule and its picture and then repainting both.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class HorizontalRuleMotionListener extends MouseMotionAdapter {

  public void mouseDragged(MouseEvent me) {
    if (me.getModifiers() != 16) return;  // only drags with the left button alone

    owner.picture.h_bound = me.getX();
    owner.h_bound = me.getX();

    owner.picture.repaint();
    owner.repaint();
  }

  public HorizontalRuleMotionListener(Rule r) {
    owner = r;
  }
  final Rule owner;
}
