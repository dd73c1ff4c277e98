/*
 * Shows a context menu for a right-clicked JLabel on bflow_down, first storing the label in
 * flowDown.o. Labels whose text starts with "[" get jpop3 and all others get jpop2.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class BflowDownClosure2 extends MouseAdapter
{
  final bflow_down flowDown;

  public void mouseClicked(MouseEvent mouseevent)
  {
    // right mouse button
    int i = 4;
    if(mouseevent.getModifiers() == i)
    {
      this.flowDown.o = mouseevent.getSource();
      JLabel jlabel = (JLabel)this.flowDown.o;
      // Adds the label's own position to the click point, which is relative to the label, so the
      // menu opens beside the click, 2 pixels off.
      int j = jlabel.getX() + mouseevent.getX();
      int k = jlabel.getY() + mouseevent.getY();
      if(jlabel.getText().startsWith("["))
      {
        this.flowDown.jpop3.show(this.flowDown.jtb, j + 2, k + 2);
      } else {
        this.flowDown.jpop2.show(this.flowDown.jtb, j + 2, k + 2);
      }
    }
  }

  BflowDownClosure2(bflow_down flowDown)
  {
    this.flowDown = flowDown;
  }
}
