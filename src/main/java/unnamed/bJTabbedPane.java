/*
 * Tabbed pane that stays out of focus traversal and listens to its own mouse presses. Only in the
 * application named exactly "Emaker", a right-click opens the current window's popup at the click
 * point.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTabbedPane;

class bJTabbedPane extends JTabbedPane implements MouseListener {

  public void mouseClicked(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {
    if( !performer.appName.equals("Emaker") ) return;
    if( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 ) { // TASTO DESTRO DEL MOUSE
      // The restore item is enabled only when user_config holds "inputs." plus the first tab's
      // title, for example "inputs.Orders" for a first tab titled Orders.
      if( performer.user_config.get("inputs." + performer.current.pp.btp.getTitleAt(0) )  == null )
        performer.current.temp_restore.setEnabled(false);
      else performer.current.temp_restore.setEnabled(true);
      // In MDI mode jlock is hidden before the popup is shown.
      if( performer.MDI ) performer.current.jlock.setVisible(false);
      performer.current.jp.show(bJTabbedPane.this, e.getX(), e.getY());
    }
  }

  public void mouseReleased(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public boolean isFocusTraversable() { return false; }

  public bJTabbedPane() {
    addMouseListener(this);
    setOpaque(false);
  }
}
