/*
 * Handles right-button presses on the rtree's tree. It enables popup menu items jm1 to jm8
 * according to how many paths are selected, records the path under the pointer, and shows the
 * popup at the pointer. With nothing selected it returns before touching the menu. With exactly
 * one selection, jm8 also depends on the node's password.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class RtreeClosure extends MouseAdapter {
final rtree outer;

public void mousePressed(MouseEvent me)
      {
    int x=me.getX();
    int y=me.getY();

    // The modifiers must equal BUTTON3_MASK exactly, so a right press with Shift or Ctrl held does
    // nothing.
    if (me.getModifiers()== InputEvent.BUTTON3_MASK) {  //right button
     TreePath[] tp=outer.m_tree.getSelectionPaths();
     if (tp==null || tp.length==0) return;
     else if (  tp.length==1) {
       outer.jm1.setEnabled(true);
       outer.jm2.setEnabled(true);
       outer.jm3.setEnabled(true);
       outer.jm4.setEnabled(true);
       outer.jm5.setEnabled(true);
       outer.jm6.setEnabled(true);
       outer.jm7.setEnabled(true);

       rtree.jrNode temp_node=(rtree.jrNode)(((DefaultMutableTreeNode)tp[0].getLastPathComponent()).getUserObject());
	   String pass1= (String)temp_node.getInfo().get("password");
	   if (pass1==null) pass1="";
       if (outer.pass ==null) outer.pass="";
       // A null password on either side counts as empty. For example, node password "abc" with
       // outer.pass null disables jm8, and an empty node password always enables it.
       if (!(pass1.length()==0) &&! pass1.equals(outer.pass) ) outer.jm8.setEnabled(false);
       else outer.jm8.setEnabled(true);
     } else {
       outer.jm1.setEnabled( false);
       outer.jm2.setEnabled( false);
       outer.jm3.setEnabled( false);
       outer.jm4.setEnabled( false);
       outer.jm5.setEnabled( true);
       outer.jm6.setEnabled( true);
       outer.jm7.setEnabled( false);
       outer.jm8.setEnabled( true);
     }
     // This is the path under the pointer, not the selection. The two can differ, and it is null
     // when the press misses every row.
     outer.current_tp=outer.m_tree.getPathForLocation(x,y);

     // open the popup upwards when it would run off the bottom of the screen
     Dimension d=outer.jp.getPreferredSize();
     // The 100-pixel margin flips the popup early. For example, y=700, popup height 200 and screen
     // height 900 give 1000>900, so the popup's top goes to 702-200=502.
     if (d.height+y+100>Toolkit.getDefaultToolkit().getScreenSize().height)
      outer.jp.show(outer.m_tree,x+2, y+2-d.height);  else
      outer.jp.show(outer.m_tree,x+2, y+2);
    }
      }
  RtreeClosure(rtree parent) { outer=parent;  }

}
