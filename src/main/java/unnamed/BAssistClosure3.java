/*
 * Double-click handler on the assist tree. A double-click on a branch node is ignored. A leaf, or
 * an empty selection, closes the shared dialog and, unless bq is set or c has a table, moves focus
 * back to c.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class BAssistClosure3
    extends MouseAdapter {
  private final JTree jt;

  public void mouseClicked(MouseEvent me) {
    if (me.getClickCount() == 2) {
      TreePath tp = jt.getSelectionPath();
      if (tp != null) {
        // Expects the tree's nodes to be DefaultMutableTreeNode; any other node type throws
        // ClassCastException here.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) (tp.
            getLastPathComponent());
        if (!node.isLeaf()) {
          return;
        }
      }

      bAssist.jd.setVisible(false);
      bAssist.jd.getContentPane().removeAll();
      if (bAssist.bq != null) {
        return;
      }

      //set cursor position
      if (bAssist.c.btable == null) {
        bAssist.setFocus(bAssist.c);
      }
    }
  }

  BAssistClosure3(JTree jt) {
    super();
    this.jt = jt;
  }
}
