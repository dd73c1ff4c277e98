package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Mouse motion on the flow form's picture: notes where the pointer sits inside the field under it
 * and names that field in the status label; over empty form space the status label is cleared.
 */
class PFlowControlPworkClosure extends MouseMotionAdapter {
  final pFlowControl.pwork owner;
  PFlowControlPworkClosure(pFlowControl.pwork owner) {
    this.owner = owner;
  }
  public void mouseMoved(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    Component c = owner.picture.getComponentAt(x, y);
    String text = "";
    if (c instanceof cLabel) {
      cLabel cl = (cLabel)c;
      owner.offset_x = x - cl.getX();
      owner.offset_y = y - cl.getY();
      Object caption = cl.data.get("caption");
      if (caption == null || caption.toString().trim().length() == 0) caption = cl.data.get("name");
      if (caption != null) text = performer.translate(caption.toString());
    }
    if (owner.status != null) owner.status.setText(text);
  }
}
