package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse clicks on the flow form's picture: a press makes the field under the pointer the current
 * one (none over empty space); leaving the picture clears the status label.
 */
class PFlowControlPworkClosure2 extends MouseAdapter {
  final pFlowControl.pwork owner;
  PFlowControlPworkClosure2(pFlowControl.pwork owner) {
    this.owner = owner;
  }
  public void mousePressed(MouseEvent e) {
    Component c = owner.picture.getComponentAt(e.getX(), e.getY());
    owner.current = (c instanceof cLabel) ? (cLabel)c : null;
    owner.move_flag = "default";
  }
  public void mouseExited(MouseEvent e) {
    if (owner.status != null) owner.status.setText("");
  }
}
