/*
 * Shows one of three popup menus when the tree is right-clicked, choosing by the department number
 * of the node under the cursor. The node number is compared with a group threshold read from the
 * global GROUP_START_NUMBER setting, which defaults to 1000 when the setting is absent or not a
 * number.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

class BAuthTreeClosure2 extends MouseAdapter {
    final bAuthTree owner;
    public void mousePressed(MouseEvent e) {
        int selX=e.getX();
        int selY=e.getY();
        
        // getModifiers() equals BUTTON3_MASK only when button 3 is the sole modifier, so a
        // right-click with Shift or Ctrl held shows no menu.
        if (e.getModifiers() == e.BUTTON3_MASK) {        
            // The clicked path is kept on the owner before any menu opens; a click away from every
            // node stores null and shows nothing.
            owner.current_tp=owner.m_tree.getPathForLocation(selX,selY);
            if (owner.current_tp!=null) {
                // Every tree node's user object must be a bAuthTree.jrNode, or this cast throws.
                bAuthTree.jrNode jt=(bAuthTree.jrNode)((DefaultMutableTreeNode)owner.current_tp.getLastPathComponent()).getUserObject();
                int dno=0;
                // A department number that is missing or not numeric leaves dno at 0, so that node
                // gets the jp1 menu.
                try {
                    dno=Integer.parseInt(jt.getDeptNo());
                } catch (Exception ee) {}
                int gdno=1000;
                String gs=(String)performer.global_config.get("GROUP_START_NUMBER");
                if (gs!=null) {
                    try {
                        gdno=Integer.parseInt(gs);
                    }catch (Exception ee) {}
                }
                // With the default threshold of 1000: dno 0 shows jp1, 5 shows jp, and 1000 or
                // 1200 shows jp2; a negative dno shows no menu.
                if (dno==0) {
                    owner.jp1.show(owner.m_tree,selX+2,selY+2);
                }
                else if (dno>0 && dno<gdno) {
                    owner.jp.show(owner.m_tree,selX+2,selY+2);
                } else if (dno>=gdno) {
                    owner.jp2.show(owner.m_tree,selX+2,selY+2);
                }
            }
        }
    }
    BAuthTreeClosure2(bAuthTree aManager) {
        super();
        owner=aManager;
    }
}
