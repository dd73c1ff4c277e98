package unnamed;

import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell editor of the trees that show a project file's data ("name=value" nodes, btreeviewa and
 * bGenXML). Only leaf nodes can be edited; branch nodes stand for a Hashtable or Vector. The
 * trees are made read-only, so the editor only acts when a tree is made editable.
 */
public class dirnodeEditor extends DefaultTreeCellEditor {
	public dirnodeEditor(JTree tree, DefaultTreeCellRenderer renderer) {
		super(tree, renderer);
	}

	public boolean isCellEditable(EventObject event) {
		if (!super.isCellEditable(event)) return false;
		if (lastPath == null) return true;
		Object node = lastPath.getLastPathComponent();
		return !(node instanceof DefaultMutableTreeNode) || ((DefaultMutableTreeNode) node).isLeaf();
	}
}
