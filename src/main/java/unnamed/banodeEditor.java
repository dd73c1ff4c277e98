package unnamed;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Name editor for the department nodes of the authorization trees (bAuthTree, bUserTree). The
 * typed name goes to the node's own setName(String), which stores it, and the node object stays
 * the tree's user object instead of being replaced by the text.
 */
public class banodeEditor extends DefaultTreeCellEditor {
    public banodeEditor(JTree tree, DefaultTreeCellRenderer renderer) {
        super(tree, renderer);
    }

    public Object getCellEditorValue() {
        Object value = super.getCellEditorValue();
        if (lastPath == null || !(lastPath.getLastPathComponent() instanceof DefaultMutableTreeNode)) return value;
        Object node = ((DefaultMutableTreeNode) lastPath.getLastPathComponent()).getUserObject();
        if (node == null || value == null) return value;
        try {
            if (!value.toString().equals(node.toString())) {
                node.getClass().getMethod("setName", new Class[] { String.class }).invoke(node, new Object[] { value.toString() });
            }
            return node;
        } catch (NoSuchMethodException e) {
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return node;
        }
    }
}
