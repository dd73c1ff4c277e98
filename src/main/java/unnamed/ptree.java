package unnamed;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree menu style of the main window: the functions of func_data as a tree, function 0 (the
 * home form) at the root and each entry under the last one of the level above it. Choosing a
 * node opens its function in the main window's form panel.
 */
public class ptree extends JPanel implements TreeSelectionListener {
	public JTree m_tree = null;
	DefaultTreeModel m_model = null;
	public bJTabbedPane btp = null;
	public pPanel p1 = null;

	public ptree() {
		setLayout(new BorderLayout());
		m_tree = new JTree();
		m_tree.setShowsRootHandles(true);
		m_tree.addTreeSelectionListener(this);
		m_tree.addMouseListener(new PtreeClosure(this));
		JScrollPane js = new JScrollPane(m_tree);
		js.setOpaque(false);
		add(js, BorderLayout.CENTER);
		build();
	}

	/* builds the tree from func_data, all rows expanded */
	void build() {
		DefaultMutableTreeNode root = null;
		// last node of each level; the root (function 0) stands for level 0
		DefaultMutableTreeNode[] last = new DefaultMutableTreeNode[64];
		for (int i = 0; i < performer.func_data.size(); i++) {
			Hashtable h = (Hashtable) performer.func_data.elementAt(i);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(new jrNode(i, h));
			if (i == 0) {
				root = node;
				last[0] = root;
				continue;
			}
			int level = 1;
			try {
				level = Integer.parseInt(h.get("level").toString().trim());
			} catch (Exception e) {
			}
			if (level < 1) level = 1;
			if (level >= last.length) level = last.length - 1;
			int up = level - 1;
			while (last[up] == null) up--;
			last[up].add(node);
			last[level] = node;
			for (int k = level + 1; k < last.length; k++) last[k] = null;
		}
		m_model = new DefaultTreeModel(root);
		m_tree.setModel(m_model);
		for (int i = 0; i < m_tree.getRowCount(); i++) m_tree.expandRow(i);
	}

	/**
	 * Takes off the functions the user has no right to; a node that still holds allowed functions
	 * stays, and so does the root.
	 */
	public void removeNodes() {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_model.getRoot();
		if (root == null) return;
		prune(root);
		m_model.reload();
		for (int i = 0; i < m_tree.getRowCount(); i++) m_tree.expandRow(i);
	}

	void prune(DefaultMutableTreeNode node) {
		for (int i = node.getChildCount() - 1; i >= 0; i--) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			prune(child);
			jrNode jn = (jrNode) child.getUserObject();
			if (child.getChildCount() == 0 && performer.user_right.get(jn.getName()) == null) node.remove(i);
		}
	}

	/* after the rights were fetched again */
	public void reload() {
		build();
		removeNodes();
	}

	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
		if (!m_tree.isPathSelected(e.getPath())) return;
		jrNode jn = (jrNode) node.getUserObject();
		performer.current_form = jn;
		if (jn.index != 0 && performer.user_right.get(jn.getName()) == null) return;
		performer.current.show_form("" + jn.index, jn.getName(), (String) null, null);
	}

	/* one function: its index in func_data and its name */
	class jrNode {
		int index = 0;
		Hashtable data = null;

		public jrNode(int index, Hashtable data) {
			this.index = index;
			this.data = data;
		}

		public String getName() {
			Object name = data.get("name");
			return name == null ? "NEW" : name.toString().trim();
		}

		public String toString() {
			Object caption = data.get("name" + performer.locale_str);
			return caption == null ? getName() : caption.toString().trim();
		}
	}
}
