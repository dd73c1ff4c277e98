/*
 * Closes the image-selector dialog when the user double-clicks a tree entry whose name ends in
 * ".gif", which lets the modal dialog opened by itree.getFile return.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class DoubleClickListener extends MouseAdapter
{
  private final itree tree;
  private final JDialog dialog;

  DoubleClickListener(JDialog jd,itree new_jt)
  {
    tree=new_jt;
    dialog=jd;
  }

  public void mouseClicked(MouseEvent e)
  {
    // Any click count above one counts, so triple clicks also qualify. Only the first selected
    // path is examined, and a click with nothing selected is ignored.
    if ((e.getClickCount() > 1))
    {
      TreePath[] tp=tree.m_tree.getSelectionPaths();
      if (tp == null) return;
      DefaultMutableTreeNode selectedNode =
                    (DefaultMutableTreeNode) tp[0].getLastPathComponent();
      String s =((itree.jrNode)selectedNode.getUserObject()).toString();
      if(s.endsWith(".gif")==true)   dialog.hide();

    }
  }
}
