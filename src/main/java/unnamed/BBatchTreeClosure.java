/*
 * Handles mouse presses on the owner's batch tree. A right-button press with a non-empty selection
 * enables the four owner menu items only when exactly one path is selected. It then stores the
 * path under the pointer as the owner's current path and shows the owner's popup next to the
 * pointer.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

 class BBatchTreeClosure extends MouseAdapter{

  bBatchTree owner;

   public void mousePressed(MouseEvent e) {

     int x = e.getX();
     int y = e.getY();

     // right button opens the popup menu
     if (e.getModifiers() == InputEvent.BUTTON3_MASK)
     {

       TreePath[] tp = owner.m_tree.getSelectionPaths();

       if (tp == null || tp.length == 0) {
         return;
       }
       else if (tp.length == 1) {
         owner.jm1.setEnabled(true);
         owner.jm2.setEnabled(true);
         owner.jm3.setEnabled(true);
         owner.jm4.setEnabled(true);
       }
       else {
         owner.jm1.setEnabled(false);
         owner.jm2.setEnabled(false);
         owner.jm3.setEnabled(false);
         owner.jm4.setEnabled(false);
       }

       // Null when the press falls outside every row, even though the selection itself is
       // non-empty.
       owner.current_tp = owner.m_tree.getPathForLocation(x, y);

       Dimension d;

       d = owner.jp.getPreferredSize();

       // open upwards when the menu would run past the bottom of the screen
       if (d.height + y + 100 > Toolkit.getDefaultToolkit().getScreenSize().height) {
         owner.jp.show(owner.m_tree, x + 2, y + 2 - d.height);
       }
       else {
         owner.jp.show(owner.m_tree, x + 2, y + 2);
       }

    }
   }


  BBatchTreeClosure(bBatchTree owner){
    this.owner=owner;
  }

  }
