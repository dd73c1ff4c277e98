/*
 * Shows the departments of the department table as a tree and reports the chosen one. build reads
 * all rows, makes one node per DEP_NO, and links each node under the node of its PARENT_NO, or
 * under the hidden root. Each selection runs show_form, which writes the chosen number (type 1) or
 * its in-list (type 2) into bAssist.value. With pop the tree is editable: an edited label goes
 * through the model's valueForPathChanged to rename, and addObject inserts a row before adding its
 * node. Both write the database first, change the tree only on success, and then clear
 * performer.DEPT_BAS.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jcx.db.talk;

/**
 * Department tree from the DEPT_BAS table (DEP_NO, DEP_NAME, DEP_CHIEF, PARENT_NO), each
 * department under its parent. tree_type 1 (assist "dept") gives bAssist the chosen department
 * number, 2 ("dept_in") the SQL in-list of it and all departments under it, 3 is the pane that
 * forms get (bBase.getDeptPane). With pop a right click offers: add a department, rename it, set
 * its manager (BDepTreeClosure4, 6, 5).
 */
public class bDepTree extends JPanel implements TreeSelectionListener {
	public JTree m_tree = null;
	DefaultTreeModel m_model = null;
	DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("");
	/**
	 * A null login type becomes "", so getTalk can compare it without a null check.
	 */
	String db_type = performer.login_db_type == null ? "" : performer.login_db_type;
	String table_dept = performer.get_dept_str();
	String table_dept_bas = performer.get_dept_bas_str();
	int tree_type = 1;

	public bDepTree(String value, int tree_type) {
		this(value, tree_type, false, "", "");
	}

	public bDepTree(String value, int tree_type, boolean pop, String width, String height) {
		this.tree_type = tree_type;
		setLayout(new BorderLayout());
		// The override does not call the default, so the jrNode is never replaced by the edited
		// String. The label changes only when rename has stored the new name; on failure the old
		// name stays.
		m_model = new DefaultTreeModel(rootNode) {
			public void valueForPathChanged(TreePath path, Object newValue) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				if (node.getUserObject() instanceof jrNode && rename((jrNode) node.getUserObject(), newValue.toString().trim()))
					nodeChanged(node);
			}
		};
		m_tree = new JTree(m_model);
		m_tree.setRootVisible(false);
		m_tree.setShowsRootHandles(true);
		m_tree.setEditable(pop);
		m_tree.addTreeSelectionListener(this);
		add(new JScrollPane(m_tree), BorderLayout.CENTER);
		try {
			// The size is set only when both width and height parse as integers. The short
			// constructor passes "", which throws here and leaves the size to the layout.
			setPreferredSize(new Dimension(Integer.parseInt(width.trim()), Integer.parseInt(height.trim())));
		} catch (Exception e) {
		}
		if (pop) {
			final JPopupMenu jp = new JPopupMenu();
			boolean tw = performer.locale_str.equals("");
			JMenuItem add = new JMenuItem(tw ? "新增部門" : "Add department");
			add.addActionListener(new BDepTreeClosure4(this));
			jp.add(add);
			JMenuItem rename = new JMenuItem(tw ? "更名" : "Rename");
			rename.addActionListener(new BDepTreeClosure6(this));
			jp.add(rename);
			JMenuItem chief = new JMenuItem(tw ? "設定主管" : "Set manager");
			chief.addActionListener(new BDepTreeClosure5(this));
			jp.add(chief);
			m_tree.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// Swing platforms differ on whether press or release is the popup trigger, so
					// both events come here.
					if (!e.isPopupTrigger()) return;
					TreePath tp = m_tree.getPathForLocation(e.getX(), e.getY());
					// The clicked row is selected first, so the menu actions work on it. A click
					// on empty space keeps the previous selection.
					if (tp != null) m_tree.setSelectionPath(tp);
					jp.show(m_tree, e.getX(), e.getY());
				}

				public void mouseReleased(MouseEvent e) {
					mousePressed(e);
				}
			});
		}
		build(value == null ? "" : value.trim());
	}

	/* reads the departments and selects the one numbered value */
	void build(String value) {
		// A failed query leaves this empty array, which gives an empty tree instead of a null
		// error.
		String[][] depts = new String[0][0];
		try {
			depts = talk1().queryFromPool("select DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO from " + table_dept_bas + " order by DEP_NO");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Hashtable nodes = new Hashtable();
		for (int i = 0; i < depts.length; i++) {
			// Values are trimmed before they are used as keys, so a PARENT_NO of "10" finds the
			// node stored for DEP_NO "10 ".
			for (int j = 0; j < 4; j++) depts[i][j] = depts[i][j].trim();
			nodes.put(depts[i][0], new DefaultMutableTreeNode(new jrNode(depts[i])));
		}
		DefaultMutableTreeNode selected = null;
		for (int i = 0; i < depts.length; i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.get(depts[i][0]);
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) nodes.get(depts[i][3]);
			// An unknown parent, a self-parent, or a parent already below the node sends the node
			// to the root instead of forming a loop. Example: A with parent B and B with parent A
			// gives root→B→A. A is first added under B, and B then finds A below it, so B goes to
			// the root.
			if (parent == null || parent == node || node.isNodeDescendant(parent)) parent = rootNode;
			parent.add(node);
			if (depts[i][0].equals(value)) selected = node;
		}
		m_model.reload();
		// getRowCount grows as rows open, so this loop also expands the nested levels.
		for (int i = 0; i < m_tree.getRowCount(); i++) m_tree.expandRow(i);
		if (selected != null) m_tree.setSelectionPath(new TreePath(selected.getPath()));
	}

	/* the account database; with LDAP accounts there is none */
	talk getTalk() {
		if (db_type.equals("LDAP")) return null;
		return performer.current.pp.getLoginTalk();
	}

	/* where the department tables are: the account database, or db1 with LDAP */
	talk talk1() {
		talk t = getTalk();
		if (t == null) t = performer.getTalk((String) performer.global_config.get("db1"));
		return t;
	}

	jrNode selectedNode() {
		TreePath tp = m_tree.getSelectionPath();
		if (tp == null) return null;
		Object o = ((DefaultMutableTreeNode) tp.getLastPathComponent()).getUserObject();
		return o instanceof jrNode ? (jrNode) o : null;
	}

	public void valueChanged(TreeSelectionEvent e) {
		show_form();
	}

	/* shows the chosen department again and hands it to the assist dialog */
	public void show_form() {
		TreePath tp = m_tree.getSelectionPath();
		if (tp != null) m_model.nodeChanged((DefaultMutableTreeNode) tp.getLastPathComponent());
		jrNode node = selectedNode();
		if (node == null) return;
		// Other tree types leave bAssist.value unchanged.
		if (tree_type == 1) bAssist.value = node.getDeptNo();
		else if (tree_type == 2) bAssist.value = performer.getChildDept_in_str(node.getDeptNo());
	}

	/**
	 * Adds a department (kind 1, numbers below GROUP_START_NUMBER) or a group (other kinds, from
	 * GROUP_START_NUMBER on) under the chosen one, with the next free number.
	 */
	public void addObject(int kind) {
		String name = JOptionPane.showInputDialog(m_tree, performer.locale_str.equals("") ? "名稱" : "Name");
		if (name == null || name.trim().length() == 0) return;
		// 1000 is used when GROUP_START_NUMBER is absent or not a number.
		int start = 1000;
		try {
			start = Integer.parseInt(((String) performer.global_config.get("GROUP_START_NUMBER")).trim());
		} catch (Exception e) {
		}
		jrNode parent = selectedNode();
		DefaultMutableTreeNode parentNode = parent == null ? rootNode
				: (DefaultMutableTreeNode) m_tree.getSelectionPath().getLastPathComponent();
		// With nothing selected, the parent number is "0" and the node goes under the root.
		String parent_no = parent == null ? "0" : parent.getDeptNo();
		int next = kind == 1 ? 1 : start;
		for (java.util.Enumeration en = rootNode.breadthFirstEnumeration(); en.hasMoreElements();) {
			Object o = ((DefaultMutableTreeNode) en.nextElement()).getUserObject();
			if (!(o instanceof jrNode)) continue;
			try {
				int no = Integer.parseInt(((jrNode) o).getDeptNo());
				// next becomes one past the highest number in the same range: kind 1 counts only
				// numbers below start, other kinds only numbers from start on. Example: with start
				// 1000 and numbers 1, 5 and 1002, kind 1 gets 6 and a group gets 1003. Numbers
				// that are not numeric are skipped.
				if ((kind == 1) == (no < start) && no >= next) next = no + 1;
			} catch (Exception e) {
			}
		}
		String[] data = { "" + next, name.trim(), "", parent_no };
		try {
			// Quotes in the name are doubled, and the parent number goes through parseInt. A
			// parent that is not a number throws here and is reported by the catch below.
			talk1().execFromPool("insert into " + table_dept_bas + " (DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO) values ("
					+ next + ",'" + data[1].replace("'", "''") + "','',"
					+ Integer.parseInt(parent_no) + ")");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(m_tree, "add department error\n" + e);
			return;
		}
		// The node is added only after the insert succeeded, so the tree matches the table.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(new jrNode(data));
		m_model.insertNodeInto(node, parentNode, parentNode.getChildCount());
		m_tree.setSelectionPath(new TreePath(node.getPath()));
		performer.DEPT_BAS = null;
	}

	/* saves a new department name */
	boolean rename(jrNode node, String name) {
		// An empty name returns false, so the model keeps the old label.
		if (name.length() == 0) return false;
		try {
			talk1().execFromPool("update " + table_dept_bas + " set DEP_NAME='" + name.replace("'", "''")
					+ "' where DEP_NO=" + Integer.parseInt(node.getDeptNo()));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(m_tree, "rename error\n" + e);
			return false;
		}
		// This changes the array that build made, so toString shows the new name.
		node.setData(1, name);
		performer.DEPT_BAS = null;
		return true;
	}

	/* one department: DEP_NO, DEP_NAME, DEP_CHIEF, PARENT_NO */
	class jrNode {
		String[] data = null;

		public jrNode(String[] data) {
			this.data = data;
		}

		public String getData(int no) {
			return data[no];
		}

		public void setData(int no, String value) {
			data[no] = value;
		}

		public String getDeptNo() {
			return data[0].trim();
		}

		public String toString() {
			return data[1];
		}
	}
}
