/*
 * Mouse listener for a ptree; a press reads the pointer position and tests whether the modifiers
 * equal the meta mask.
 */
package unnamed;

import java.awt.Event;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PtreeClosure extends MouseAdapter{
  final ptree owner;
  public void mousePressed(MouseEvent me) {
    int x = me.getX();
    int y = me.getY();
    if (me.getModifiers() ==Event.META_MASK) {
    }
  }
  PtreeClosure(ptree frame) {
    owner = frame;
  }
}
