/*
 * A mouse listener that repaints the rpreview.pwork it was built with on every mouse press.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RpreviewPworkClosure extends MouseAdapter {
final rpreview.pwork outer;

public void mousePressed(MouseEvent me)
      {
          outer.repaint();
      }
  RpreviewPworkClosure(rpreview.pwork parent) { outer=parent;  }

}
