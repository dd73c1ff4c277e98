/*
 * Drags the selected checkPoint around bflow_up's picture and sets its hover cursor. mouseDragged
 * moves flowUp.current so that the grab offset stays under the pointer. It then refreshes every
 * arrow in flow_arrows and flow_arrows1 so the connectors follow. mouseMoved updates that offset
 * whenever the pointer is over a checkPoint. It shows the move cursor only on current, and only
 * while current's checkBorder has its dot set.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class BflowUpClosure8 extends MouseMotionAdapter
{
  final int XFUDGE = 0;
  final int YFUDGE = 0;

  final bflow_up flowUp;

  public void mouseDragged(MouseEvent mouseevent)
  {
    int i = mouseevent.getX();
    int j = mouseevent.getY();

    if(this.flowUp.current != null)
    {
      int k = this.flowUp.current.getWidth();
      int l = this.flowUp.current.getHeight();
      int i1 = this.flowUp.current.getX();
      int j1 = this.flowUp.current.getY();
      // Clamping happens before the offset is subtracted. With offset_x 10, a pointer at x -5
      // becomes 0 and puts the left edge at -10.
      if(i < 0)
      {
        i = 0;
      }
      if(j < 0)
      {
        j = 0;
      }
      int k1 = i - this.flowUp.offset_x;
      int l1 = j - this.flowUp.offset_y;

      // When the new top-left would pass x 1000 or y 750, this drag step is dropped and the point
      // stays where it was.
      if(k1 > 1000)
      {
        return;
      }
      if(l1 > 750)
      {
        return;
      }
      this.flowUp.current.setLocation(i - this.flowUp.offset_x, j - this.flowUp.offset_y);

      // Arrows are refreshed after the move so that they read the point's new location.
      for(int i2 = 0; i2 < this.flowUp.flow_arrows.size(); i2++)
      {
        flow_arrow flow_arrow1 = (flow_arrow)this.flowUp.flow_arrows.elementAt(i2);
        flow_arrow1.refresh();
      }

      for(int j2 = 0; j2 < this.flowUp.flow_arrows1.size(); j2++)
      {
        flow_arrow flow_arrow2 = (flow_arrow)this.flowUp.flow_arrows1.elementAt(j2);
        flow_arrow2.refresh();
      }
    }
  }

  public void mouseMoved(MouseEvent mouseevent)
  {
    int i = mouseevent.getX();
    int j = mouseevent.getY();
    checkPoint checkpoint = null;
    try {
      // A hit that is not a checkPoint fails the cast, and an empty hit fails on getX. Both land
      // in the catch, so neither one changes the stored offset.
      checkpoint = (checkPoint)this.flowUp.picture.getComponentAt(i,j);
      this.flowUp.offset_x = i - checkpoint.getX();
      this.flowUp.offset_y = j - checkpoint.getY();
    } catch(Exception exception) {
      checkpoint = null;
    }

    if(checkpoint == null)
    {
      return;
    }
    if(this.flowUp.current != null)
    {
      this.flowUp.current.repaint();
    }
    // Hovering over any checkPoint other than the selected one gives the default cursor and
    // move_flag "default".
    if(this.flowUp.current != checkpoint)
    {
      checkpoint.setCursor(bflow_up.default_cursor);
      this.flowUp.move_flag = "default";
      return;
    }

    // The dot is turned on by the press handler when a point is selected. So only a selected point
    // offers the move cursor.
    boolean flag = ((checkBorder)this.flowUp.current.getBorder()).getDot();
    if(flag)
    {
      int k = checkpoint.getWidth();
      int l = checkpoint.getHeight();
      this.flowUp.current.setCursor(bflow_up.move_cursor);
      this.flowUp.move_flag = "move";
    } else {
      this.flowUp.current.setCursor(bflow_up.default_cursor);
      this.flowUp.move_flag = "default";
    }
  }

  BflowUpClosure8(bflow_up flowUp)
  {
    this.flowUp = flowUp;
  }
}
