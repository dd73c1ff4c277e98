/*
 * Shows the tree's popup menu jp on a right-button press, after enabling its items to fit the
 * current selection. With one selected node, jm1 to jm7 are enabled, and jm8 is enabled unless
 * that node carries a password different from formtree.pass. With several nodes, only jm5, jm6 and
 * jm8 stay on. When the user id starts with admin_, all nine items jm1 to jm9 are disabled.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class BformtreeClosure extends MouseAdapter {
    final bformtree formtree;

	BformtreeClosure(bformtree bpanel1tree) {
		super();
		formtree = bpanel1tree;
	}

	public void mousePressed(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		// right mouse button
		if (e.getModifiers() == 4) {
		TreePath[] tp = formtree.m_tree.getSelectionPaths();
		// With nothing selected, the menu is not shown at all.
		if ( tp == null || tp.length == 0 ) return ;
		if ( tp.length == 1 ) {
			formtree.jm1.setEnabled(true);
			formtree.jm2.setEnabled(true);
			formtree.jm3.setEnabled(true);
			formtree.jm4.setEnabled(true);
			formtree.jm5.setEnabled(true);
			formtree.jm6.setEnabled(true);
			formtree.jm7.setEnabled(true);
			String pass = (String) ((bformtree.jrNode) ((DefaultMutableTreeNode) tp[0]
					.getLastPathComponent()).getUserObject()).getInfo()
					.get("password");
			if (pass == null)
				pass = "";
			// Both sides become empty strings when null, so a node with no password always enables
			// jm8, while a non-empty one needs an exact match.
			if (formtree.pass == null)
				formtree.pass = "";
			if (pass.length() != 0 && !pass.equals(formtree.pass)) {
				formtree.jm8.setEnabled(false);
			} else
				formtree.jm8.setEnabled(true);
		} else {
			formtree.jm1.setEnabled(false);
			formtree.jm2.setEnabled(false);
			formtree.jm3.setEnabled(false);
			formtree.jm4.setEnabled(false);
			formtree.jm5.setEnabled(true);
			formtree.jm6.setEnabled(true);
			formtree.jm7.setEnabled(false);
			formtree.jm8.setEnabled(true);
		}
		
		if (performer.user_id1.startsWith("admin_")) {
			formtree.jm1.setEnabled(false);
			formtree.jm2.setEnabled(false);
			formtree.jm3.setEnabled(false);
			formtree.jm4.setEnabled(false);
			formtree.jm5.setEnabled(false);
			formtree.jm6.setEnabled(false);
			formtree.jm7.setEnabled(false);
			formtree.jm8.setEnabled(false);
			formtree.jm9.setEnabled(false);
		}
		// Stores the path under the pointer, which is null over blank space and may differ from
		// the selection examined above.
		formtree.current_tp = formtree.m_tree.getPathForLocation(x, y);
		Dimension ppd = formtree.jp.getPreferredSize() ;
		// Opens upward when the menu plus a 100-pixel margin would pass the screen height; e.g.
		// y=700, menu height 150, screen 900: 950 > 900, so it shows at y=552.
		if ( y + ppd.height + 100 > 
		     Toolkit.getDefaultToolkit().getScreenSize().height )
		   formtree.jp.show(formtree.m_tree, x + 2, y + 2 - ppd.height);
		else formtree.jp.show(formtree.m_tree, x + 2, y + 2);		
		}
	}
}
