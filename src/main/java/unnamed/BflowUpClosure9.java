/*
 * Handles mouse input on bflow_up's picture. A press selects the checkPoint under the pointer and
 * clears the dot on the previously selected point's border. It makes the hit point current with
 * its dot set, records the grab offset used by dragging, and passes the point to bdown.refresh. A
 * press on empty space only deselects. A right click sets up the jp popup items from the point
 * under the pointer and from the flow configuration, then shows jp at that spot. A release
 * restores the default cursor on current.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

class BflowUpClosure9 extends MouseAdapter
{
  final bflow_up flowUp;

  public void mouseEntered(MouseEvent mouseevent)
  {
  }

  public void mousePressed(MouseEvent mouseevent)
  {
    int i = mouseevent.getX();
    int j = mouseevent.getY();
    checkPoint checkpoint = null;
    try {
      // This is the same hit test as in mouseMoved. A non-checkPoint component or an empty hit
      // ends up as null through the catch.
      checkpoint = (checkPoint)this.flowUp.picture.getComponentAt(i,j);
      this.flowUp.offset_x = i - checkpoint.getX();
      this.flowUp.offset_y = j - checkpoint.getY();
    } catch(Exception exception) {
      checkpoint = null;
    }

    if(checkpoint == null)
    {
      // On empty space the old selection loses its dot and current becomes null.
      if(this.flowUp.current != null)
      {
        checkBorder checkborder = (checkBorder)this.flowUp.current.getBorder();
        checkborder.setDot(false);
        this.flowUp.current.repaint();
        this.flowUp.setCurrent(null);
      }
      return;
    }

    // The old point's dot is cleared and repainted before the switch, so it no longer looks
    // selected.
    if(this.flowUp.current != null)
    {
      checkBorder checkborder1 = (checkBorder)this.flowUp.current.getBorder();
      checkborder1.setDot(false);
      this.flowUp.current.repaint();
    }

    this.flowUp.setCurrent(checkpoint);

    checkBorder checkborder2 = (checkBorder)this.flowUp.current.getBorder();
    checkborder2.setDot(true);

    int k = checkpoint.getWidth();
    int l = checkpoint.getHeight();
    this.flowUp.current.setCursor(bflow_up.move_cursor);
    this.flowUp.current.repaint();
    this.flowUp.bdown.refresh(checkpoint);
  }

  public void mouseReleased(MouseEvent mouseevent)
  {
    if(this.flowUp.current != null)
    {
      this.flowUp.current.setCursor(bflow_up.default_cursor);
    }
  }

  public void mouseClicked(MouseEvent mouseevent)
  {
    // right mouse button
    int i = 4;
    if(mouseevent.getModifiers() == i)
    {
      int j = mouseevent.getX();
      int k = mouseevent.getY();
      checkPoint checkpoint = null;
      try {
        checkpoint = (checkPoint)this.flowUp.picture.getComponentAt(j,k);
      } catch(Exception exception) {
        checkpoint = null;
      }
      if(checkpoint != null)
      {
        // A missing "no_update" entry counts as false, so jm17 shows unchecked.
        Boolean boolean1 = (Boolean)checkpoint.data.get("no_update");

        if(boolean1 == null)
        {
          boolean1 = new Boolean(false);
        }
        this.flowUp.jm17.setSelected((Boolean)boolean1);
      }
      // The default first-stage caption is "待處理". It changes to "Stage" when locale_str is set to
      // anything other than "CN".
      String s = "待處理";
      if(performer.locale_str.length() != 0)
      {
        if(!performer.locale_str.equals("CN"))
        {
          s = "Stage";
        }
      }
      // A "firstStage" entry in advancecfg overrides that default. When the entry is missing, the
      // default is written back, so later clicks read the stored value.
      Hashtable hashtable = (Hashtable)this.flowUp.bcnf1.h_data.get("advancecfg");

      if (hashtable != null) {
        String s1 = (String)hashtable.get("firstStage");

        if (s1 == null)
          hashtable.put("firstStage", s);
        else {
          s = s1; }
      }
      // jm17 is hidden for the point whose caption equals the first-stage name, and for clicks on
      // empty space. For example, with locale "EN" and no firstStage, a point captioned "Stage"
      // hides it.
      if(checkpoint != null)
      {
        if(s.equals(checkpoint.data.get("caption")))
        {
          this.flowUp.jm17.setVisible(false);
        } else {
          this.flowUp.jm17.setVisible(true);
        }
      }
      else this.flowUp.jm17.setVisible(false);

      if(checkpoint != null)
      {
        String s2 = (String)checkpoint.data.get("ctype");
        if(s2 == null)
        {
          s2 = "";
        }
        this.flowUp.jm2.setVisible(true);
        this.flowUp.jm3.setVisible(true);
        this.flowUp.jm4.setVisible(true);

        // sub_flow is read from current, the point set by the press that comes before this click.
        // jmn2 is enabled only when that value is non-empty.
        String s3 = (String)this.flowUp.current.data.get("sub_flow");
        if(s3 == null)
        {
          s3 = "";
        }
        if(!s3.equals(""))
          this.flowUp.jmn2.setEnabled(true);
        else
          this.flowUp.jmn2.setEnabled(false);
        this.flowUp.jp.show(this.flowUp.picture, j + 2, k + 2);
      } else {
        // On empty space jm2, jm3 and jm4 are hidden, but jp is still shown with its remaining
        // items.
        this.flowUp.jm2.setVisible(false);
        this.flowUp.jm3.setVisible(false);
        this.flowUp.jm4.setVisible(false);
        this.flowUp.jp.show(this.flowUp.picture, j + 2, k + 2);
      }
    }
  }

  public void mouseExited(MouseEvent mouseevent)
  {
  }

  BflowUpClosure9(bflow_up flowUp)
  {
    this.flowUp = flowUp;
  }
}
