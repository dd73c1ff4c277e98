package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of the batch package (bBatch.form_data: a flat list of entries with "name" and "level",
 * level 1 being the package). Selecting an entry shows its program ("content") in bBatch's editor;
 * the text goes back into the entry when another one is selected or getData() runs. The right
 * click menu adds an entry below the clicked one, renames, deletes or moves it up.
 */
class bBatchTree extends JPanel {
	bBatch owner = null;
	JTree m_tree = null;
	DefaultTreeModel m_model = null;
	DefaultMutableTreeNode rootNode = null;
	TreePath current_tp = null;
	JTabbedPane btp = null;
	JPopupMenu jp = new JPopupMenu();
	JMenuItem jm1, jm2, jm3, jm4;
	jrNode shown = null; // the entry whose program is in the editor

	static String msg(String zh, String en) {
		return performer.locale_str.equals("") ? zh : en;
	}

	static int level(Hashtable h) {
		try {
			return Integer.parseInt(String.valueOf(h.get("level")).trim());
		} catch (Exception e) {
			return 1;
		}
	}

	public bBatchTree(bBatch owner) {
		this.owner = owner;
		setLayout(new BorderLayout());
		// entries come in tree order; each hangs below the last entry of a smaller level
		Vector stack = new Vector();
		for (int i = 0; i < bBatch.form_data.size(); i++) {
			Hashtable h = (Hashtable) bBatch.form_data.elementAt(i);
			DefaultMutableTreeNode n = new DefaultMutableTreeNode(new jrNode(h));
			int l = level(h);
			while (stack.size() >= l && stack.size() > 0) stack.removeElementAt(stack.size() - 1);
			if (stack.size() == 0) {
				if (rootNode == null) rootNode = n;
				else rootNode.add(n);
			} else ((DefaultMutableTreeNode) stack.lastElement()).add(n);
			stack.addElement(n);
		}
		if (rootNode == null) rootNode = new DefaultMutableTreeNode(new jrNode(new Hashtable()));
		m_model = new DefaultTreeModel(rootNode);
		m_tree = new JTree(m_model);
		m_tree.setShowsRootHandles(true);
		m_tree.addMouseListener(new BBatchTreeClosure(this));
		m_tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				show_node();
			}
		});
		add(new JScrollPane(m_tree), BorderLayout.CENTER);

		jm1 = jp.add(msg("新增", "Add"));
		jm2 = jp.add(msg("變更名稱", "Rename"));
		jm3 = jp.add(msg("刪除", "Delete"));
		jm4 = jp.add(msg("上移", "Move up"));
		jm1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				add_node();
			}
		});
		jm2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rename_node();
			}
		});
		jm3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delete_node();
			}
		});
		jm4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move_up();
			}
		});
	}

	public void setRightPane(JTabbedPane btp) {
		this.btp = btp;
	}

	/** The entry the menu works on: the clicked one, else the selected one. */
	DefaultMutableTreeNode target() {
		TreePath tp = current_tp != null ? current_tp : m_tree.getSelectionPath();
		return tp == null ? null : (DefaultMutableTreeNode) tp.getLastPathComponent();
	}

	void keep_text() {
		if (shown != null && owner.editor != null) shown.info.put("content", owner.editor.getText());
	}

	void show_node() {
		keep_text();
		TreePath tp = m_tree.getSelectionPath();
		shown = tp == null ? null : (jrNode) ((DefaultMutableTreeNode) tp.getLastPathComponent()).getUserObject();
		bBatch.current_form = shown;
		if (owner.editor != null) {
			Object c = shown == null ? null : shown.info.get("content");
			owner.editor.setText(c == null ? "" : c.toString());
		}
		if (btp != null && shown != null) btp.setToolTipText(shown.getName());
	}

	void add_node() {
		DefaultMutableTreeNode p = target();
		if (p == null) return;
		String s = JOptionPane.showInputDialog(this, msg("請輸入名稱", "Please enter the name:"));
		if (s == null || s.trim().length() == 0) return;
		Hashtable h = new Hashtable();
		h.put("name", s.trim());
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(new jrNode(h));
		m_model.insertNodeInto(n, p, p.getChildCount());
		m_tree.setSelectionPath(new TreePath(n.getPath()));
	}

	void rename_node() {
		DefaultMutableTreeNode n = target();
		if (n == null) return;
		jrNode j = (jrNode) n.getUserObject();
		String s = JOptionPane.showInputDialog(this, msg("請輸入名稱", "Please enter the name:"), j.getName());
		if (s == null || s.trim().length() == 0) return;
		j.info.put("name", s.trim());
		m_model.nodeChanged(n);
	}

	/** Deletes the entry with everything below it; the package itself stays. */
	void delete_node() {
		DefaultMutableTreeNode n = target();
		if (n == null || n == rootNode) return;
		if (JOptionPane.showConfirmDialog(this, msg("確定刪除 ", "Delete ") + n + " ?", "Delete", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
		if (shown != null && n.isNodeDescendant(findNode(shown))) shown = null;
		m_model.removeNodeFromParent(n);
		current_tp = null;
	}

	void move_up() {
		DefaultMutableTreeNode n = target();
		if (n == null || n == rootNode) return;
		DefaultMutableTreeNode p = (DefaultMutableTreeNode) n.getParent();
		int i = p.getIndex(n);
		if (i == 0) return;
		m_model.removeNodeFromParent(n);
		m_model.insertNodeInto(n, p, i - 1);
		m_tree.setSelectionPath(new TreePath(n.getPath()));
	}

	DefaultMutableTreeNode findNode(jrNode j) {
		for (Enumeration e = rootNode.depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.getUserObject() == j) return n;
		}
		return null;
	}

	/**
	 * Writes the tree back into bBatch.form_data (the same Vector), in tree order with each
	 * entry's level, after taking over the editor's text.
	 */
	public void getData() {
		keep_text();
		bBatch.form_data.removeAllElements();
		for (Enumeration e = rootNode.preorderEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			Hashtable h = ((jrNode) n.getUserObject()).info;
			h.put("level", "" + (n.getLevel() + 1));
			bBatch.form_data.addElement(h);
		}
	}

	class jrNode {
		Hashtable info;

		jrNode(Hashtable info) {
			this.info = info;
		}

		public String getName() {
			Object o = info.get("name");
			return o == null ? "" : o.toString();
		}

		public Hashtable getInfo() {
			return info;
		}

		public String toString() {
			return getName();
		}
	}
}
