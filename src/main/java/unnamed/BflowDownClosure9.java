/*
 * Opens bflow_down's jpop menu on jtb, 2 pixels from the point of a right click.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BflowDownClosure9 extends MouseAdapter
{
  final bflow_down flowDown;

  public void mouseClicked(MouseEvent mouseevent)
  {
    // right mouse button
    int i = 4;
    // This is an equality test, not a bit test, so a right click made while Shift or Ctrl is held
    // does not open the menu.
    if(mouseevent.getModifiers() == i)
    {
      int j = mouseevent.getX();
      int k = mouseevent.getY();
      this.flowDown.jpop.show(this.flowDown.jtb, j + 2, k + 2);
    }
  }

  BflowDownClosure9(bflow_down flowDown)
  {
    this.flowDown = flowDown;
  }
}
