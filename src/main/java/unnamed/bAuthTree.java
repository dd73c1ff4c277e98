/*
 * Shows departments and groups as an editable Swing tree and writes their membership, chief and
 * function rights back to the database through the talk connection, reading from LDAP instead when
 * so configured. The constructor loads department rows (getDept) and links them by PARENT_NO under
 * a company node, and hangs group rows (getDept1) flat under a second node. Selecting a node sets
 * current_form and runs show_form, which fills badvance's member lists and the my_reference
 * snapshot; save_config later compares the two and sends one batch of SQL. getTalk fills the
 * shared db_type, host, id, pwd and sid fields, which the LDAP branches read, so it must run
 * before them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.directory.Attribute;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import jcx.db.talk;

public class bAuthTree extends JPanel{
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	bAuthAdvance badvance = null;
	protected JTree m_tree = null;
	protected DefaultTreeModel m_model = null;
	banodeEditor m_tce = null;
	protected JTextField m_display;
	/**
	 * The three popup menus are built during field initialization: getJPopupMenu offers add
	 * department, delete and set manager, getJPopupMenu1 adds a group, and getJPopupMenu2 deletes
	 * without the root-department guard.
	 */
	JPopupMenu jp = getJPopupMenu();
	JPopupMenu jp1 = getJPopupMenu1();
	JPopupMenu jp2 = getJPopupMenu2();
	TreePath current_tp = null;
	DefaultMutableTreeNode rootNode = null;
	/**
	 * User object of the selected node, set by OidSelectionListener; show_form and save_config
	 * read it, so both need a selection to have happened first.
	 */
	jrNode current_form = null;
	JTabbedPane btp = null;
	Hashtable config = performer.global_config;
	/**
	 * Member IDs as loaded by the last show_form, in the same order as badvance.bp.reference;
	 * save_config compares the two to decide whether membership must be rewritten.
	 */
	Vector my_reference = new Vector();

	String table = (String) performer.global_config.get("");
	String f_id = (String) performer.global_config.get("");
	String f_pwd = (String) performer.global_config.get("");
	/**
	 * Field initializers run in declaration order, so table is already set when get_dept_str uses
	 * it to expand "[Default]".
	 */
	String table_dept = get_dept_str();
	String table_dept_bas = get_dept_bas_str();
	/**
	 * These five fields are overwritten by each getTalk call and then read by the LDAP queries and
	 * by the db_type checks that follow it.
	 */
	String db_type = "";
	String host = "";
	String sid = "";
	String id = "";
	String pwd = "";

	private JPopupMenu getJPopupMenu1() {
		JPopupMenu jPopupMenu1 = new JPopupMenu("Action");
		JMenuItem mi;

		mi = (JMenuItem) jPopupMenu1.add(new String("" + performer.getMessage("bAuthTree.msg9")));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				addObject(1000);
			}
		});
		return jPopupMenu1;
	}

	/**
	 * Builds a label from the func_data entry's name, prefixed with one space per level; a level
	 * that fails to parse counts as 0, so name "Report" with level "2" gives "  Report".
	 */
	private String getItem(int no) {
		String msg = (String) ((Hashtable) performer.func_data.elementAt(no)).get("name").toString();
		if (msg == null) {
			msg = "";
		}
		int level = 0;
		try {
			level = Integer.parseInt((String) ((Hashtable) performer.func_data.elementAt(no)).get("level").toString());
		} catch (Exception ee) {
		}
		for (int i = 0; i < level; i++) {
			msg = " " + msg;
		}
		return msg;
	}

	/**
	 * Builds the tree in two passes over the department rows (create every node, then link each to
	 * its parent), adds the company and group branches, then wires the renderer, editor, mouse and
	 * selection listeners and the save button.
	 */
	public bAuthTree(bAuthAdvance ff) {
		badvance = ff;
		setSize(400, 300);
		setLayout(new BorderLayout());
		setBackground(new Color(0xff, 0, 0xff));

		String[][] data = getDept();
		Hashtable group_nodes = new Hashtable();
		Hashtable group_node_parent = new Hashtable();
		StringBuffer sb_msg = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// A row naming itself as its parent is only reported in the status text; the next step
			// repairs it in memory.
			if (data[i][0].equals(data[i][3])) {
				sb_msg.append(""+ data[i][0] + " 的 上層部門 是自己，這是不合理的狀況，請修正!\r\n");
			}
			// Self-parented or blank-parent rows are re-pointed: department "1" gets parent "0",
			// which has no node and so stays unlinked until it is hung under company, and any
			// other row gets "1", e.g. {"5","Sales","","5"} ends up under department 1.
			if (data[i][0].equals(data[i][3]) || data[i][3].equals("")) { //處理上層部門 是自己
				if (data[i][0].equals("1")) {
					data[i][3] = "0";
				} else {
					data[i][3] = "1";
				}
			}
			// Every node is registered by DEP_NO before any linking, so a child row may come
			// before its parent row.
			jrNode group_node = new jrNode(data[i]);
			DefaultMutableTreeNode root = new DefaultMutableTreeNode(group_node);
			group_nodes.put(data[i][0], root);
			group_node_parent.put(data[i][0], data[i][3]);
		}//end of for
		performer.status.setText(sb_msg.toString());
		for (int i = 0; i < data.length; i++) {
			String id = data[i][0];
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) group_nodes.get(id);

			String parent_id = group_node_parent.get(id).toString();
			// A parent number with no row, such as "0", leaves the node unattached and therefore
			// out of the visible tree.
			DefaultMutableTreeNode parentRoot = (DefaultMutableTreeNode) group_nodes.get(parent_id);
			if (parentRoot != null) {
				try {
					// DefaultMutableTreeNode.add throws IllegalArgumentException when the child is
					// an ancestor of the new parent, so a PARENT_NO cycle lands in the catch,
					// which reports it and reattaches the node under department "1".
					parentRoot.add(root);
				} catch (Exception e) {
					String msg = "" + id + " 其上層部門設定為 " + parent_id + "";
					// A non-empty locale_str switches every message in this class from Chinese to
					// English.
					if (!performer.locale_str.equals("")) {
						msg = "" + id + " PARENT_NO=" + parent_id + " invalid!";
					}
					JOptionPane.showMessageDialog(btp, msg);
					try {
						((DefaultMutableTreeNode) group_nodes.get("1")).add(root);
					} catch (Exception ex) {
					}
				}
			}
		}//end of for

		//ROOT
		rootNode = new DefaultMutableTreeNode(new jrNode(new String[] {"-1", "", "", "0"}));

		//company
		DefaultMutableTreeNode company = new DefaultMutableTreeNode(new jrNode(new String[] {"-1", "" + performer.getMessage("bAuthTree.msg12"), "", "0"}));

		//no group
		DefaultMutableTreeNode no_group = new DefaultMutableTreeNode(new jrNode(new String[] {"0", "" + performer.getMessage("bAuthTree.msg13"), "", "0"}));

		// The hidden root ("-1") has two visible children: company, which holds the department
		// hierarchy, and no_group ("0"), which holds the groups.
		rootNode.add(company);
		rootNode.add(no_group);
		DefaultMutableTreeNode node_for_1 = (DefaultMutableTreeNode) group_nodes.get("1");
		// Without a department "1" a placeholder node numbered "1" and named "TEMP" is used; it
		// exists only in the tree, not in the table.
		if (node_for_1 == null) {
			String msg = "";
			if (!performer.locale_str.equals("")) {
				msg = "";
			}
			JOptionPane.showMessageDialog(btp, msg);
			node_for_1 = new DefaultMutableTreeNode(new jrNode(new String[] {"1","TEMP","","0"}));
		}
		company.add(node_for_1);
		String[][] depts = getDept1();
		// Groups are added flat under no_group; their PARENT_NO is not used to nest them.
		for (int i = 0; i < depts.length; i++) {
			no_group.add(new DefaultMutableTreeNode(new jrNode(depts[i])));
		}
		//create the tree model
		m_model = new DefaultTreeModel(rootNode);
		// create the tree by passing in the tree model
		m_tree = new JTree(m_model);

		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setOpenIcon(new ImageIcon(baApplet.getByte("image/opened.gif")));
		renderer.setClosedIcon(new ImageIcon(baApplet.getByte("image/closed.gif")));
		renderer.setLeafIcon(new ImageIcon(baApplet.getByte("image/leaf.gif")));
		m_tree.setCellRenderer(renderer);
		m_tree.setShowsRootHandles(true);
		// Expanding before setRootVisible(false) still opens every loaded level, because expand
		// re-reads the row count on each pass.
		expand();

		m_tce = new banodeEditor(m_tree, renderer);
		m_tree.setCellEditor(m_tce);
		m_tree.setEditable(true);
		m_tree.setRootVisible(false);

		// The mouse listener class is given this panel, so it can reach the popup menus and the
		// selection.
		MouseListener ml = new BAuthTreeClosure2(this);
		m_tree.addMouseListener(ml);
		// Every selection change reloads the member lists through show_form.
		m_tree.addTreeSelectionListener(new OidSelectionListener());

		JScrollPane s = new JScrollPane();
		s.getViewport().add(m_tree);
		add(s, BorderLayout.CENTER);
		Container c = new JToolBar();
		JButton b;

		b = new JButton("" + performer.getMessage("bAuthTree.msg14"));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				save_config();
			}
		});
		c.add(b);
		add(c, BorderLayout.SOUTH);

		setVisible(true);

		try {
			// Selecting row 0 (the company node, as the root is hidden) fires the selection
			// listener, so show_form runs once during construction; any exception is ignored.
			m_tree.setSelectionRow(0);
		} catch (Exception e) {
		}

	}

	private void expand() {
		// getRowCount grows as rows expand, so rows revealed by expanding an earlier row are
		// expanded too and the whole tree ends up open.
		for (int r = 0; r < m_tree.getRowCount(); r++) {
			m_tree.expandRow(r);
		}
	}

	/**
	 * Creates a new department (any add_type but 1000) or group (1000) under the selected node: it
	 * picks the next free DEP_NO in the matching range, inserts the row, then adds the node and
	 * starts editing its name.
	 */
	public DefaultMutableTreeNode addObject(int add_type) {
		Object child = null;
		DefaultMutableTreeNode parent = null;
		//determine where we are
		TreePath currentSelection = m_tree.getSelectionPath();
		if (currentSelection == null) {
			parent = this.rootNode;
		} else {
			parent = (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
		}
		String empty = "";
		String START_NAME = "";
		// DEP_NO values at or above START_NUMBER (default 1000, overridable by GROUP_START_NUMBER)
		// are groups; those below are departments.
		int START_NUMBER = 1000;
		String my_START_NUMBER1 = (String) performer.global_config.get("GROUP_START_NUMBER");
		if (my_START_NUMBER1 != null) {
			try {
				START_NUMBER = Integer.parseInt(my_START_NUMBER1);
			} catch (Exception ee) {
			}
		}
		// Fallback when the max query fails or returns nothing to parse: with START_NUMBER 1000
		// the new number is 1001.
		int max_number = START_NUMBER + 1;
		String sql = "";
		if (add_type == 1000) {
			empty = "" + performer.getMessage("bAuthTree.msg1");
			sql = "select max(DEP_NO) from " + this.table_dept_bas + " where DEP_NO>=" + START_NUMBER;
		} else {
			empty = "" + performer.getMessage("bAuthTree.msg2");
			sql = "select max(DEP_NO) from " + this.table_dept_bas + " where DEP_NO<" + START_NUMBER;
		}
		try {
			// getTalk returns null for an LDAP source, so the talk is replaced by one looked up
			// separately for the SQL tables.
			talk t = getTalk();
			if (db_type.equals("LDAP")) {
				t = performer.getTalk((String) performer.global_config.get(""));
			}
			String temp[][] = t.queryFromPool(sql);
			// Next number is the current maximum plus one, e.g. groups 1000..1004 give 1005.
			max_number = Integer.parseInt(temp[0][0]) + 1;
			// A maximum of 0 would give 1, so the number is moved to START_NUMBER + 1 instead.
			if (max_number == 1) {
				max_number = START_NUMBER + 1;
			}
		} catch (Exception e) {
		}
		String boss = "";
		if (db_type.equals("")) {
			boss = "";
		}
		String my_max_number = "" + max_number;
		// The selected node's DEP_NO becomes PARENT_NO; with nothing selected the parent is the
		// hidden root, whose number is "-1".
		String parent_no = ((jrNode) parent.getUserObject()).getDeptNo();
		String new_sql = "insert into " + this.table_dept_bas + " (DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO) values (" + my_max_number + "," + boss + "'" + empty + "',' '," + parent_no + ")";

		try {
			talk t = getTalk();
			if (t == null) {
				if (db_type.equals("LDAP")) {
					t = performer.getTalk((String) performer.global_config.get(""));
				}
			}
			t.execFromPool(new_sql);
			// The cache is invalidated only after the insert succeeds.
			baApplet.remove_cache(1);
		} catch (Exception e) {
			e.printStackTrace();

			JOptionPane.showMessageDialog(m_tree, "" + performer.getMessage("bAuthTree.msg3"));
			// On a failed insert the tree is left unchanged and null is returned.
			return null;
		}
		String new_data[] = new String[] {my_max_number, empty, " ", parent_no};
		// Row layout matches getDept's: number, name, chief (a blank), parent number.
		return addObject(parent, new jrNode(new_data), true);
	}

	/**
	 * Appends the node as the last child through the model, so the JTree is notified, then opens
	 * the cell editor on it; a null parent means the hidden root.
	 */
	public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible) {
		DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);
		if (parent == null) {
			parent = rootNode;
		}
		m_model.insertNodeInto(childNode, parent, parent.getChildCount());
		if (shouldBeVisible) {
			m_tree.scrollPathToVisible(new TreePath(childNode.getPath()));
		}
		m_tree.startEditingAtPath(new TreePath(childNode.getPath()));
		return childNode;
	}

	/**
	 * Returns department rows (DEP_NO below START_NUMBER) ordered by DEP_NO, creating either table
	 * when its column lookup is empty or fails, and seeding rows 1 and 2 when none exist; an LDAP
	 * source with ldap_tree "Yes" reads organizational units instead, and any failure returns
	 * null.
	 */
	public String[][] getDept() {
		talk t = getTalk();
		if (db_type.equals("LDAP")) {
			String ldap_tree1 = (String) performer.global_config.get("ldap_tree");
			if (ldap_tree1 == null) {
				ldap_tree1 = "";
			}
			if (ldap_tree1.equals("Yes")) {
				return getDept_from_ldap();
			}
			t = performer.getTalk((String) performer.global_config.get(""));
		}

		try {
			// A table with no columns or whose lookup throws is treated as missing and built.
			String cols[][] = t.getColumnsFromPool(table_dept_bas);
			if (cols.length == 0) {
				build_DEPT_BAS();
			}
		} catch (Exception e) {
			build_DEPT_BAS();
		}
		try {
			String cols[][] = t.getColumnsFromPool(table_dept);
			if (cols.length == 0) {
				build_DEPT();
			}
		} catch (Exception e) {
			build_DEPT();
		}

		try {
			int START_NUMBER = 1000;
			String my_START_NUMBER1 = (String) performer.global_config.get("GROUP_START_NUMBER");
			if (my_START_NUMBER1 != null) {
				try {
					START_NUMBER = Integer.parseInt(my_START_NUMBER1);
				} catch (Exception e) {
				}
			}
			String empty = "";
			if (db_type.equals("")) {
				empty = "";
			}
			String sql = "select DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO from " + this.table_dept_bas + " where DEP_NO<" + START_NUMBER + " order by DEP_NO";
			String[][] dept = t.queryFromPool(sql);
			// An empty result triggers the seed inserts for departments 1 and 2 and a second
			// query.
			if (dept.length == 0) {
				t.execFromPool("insert into " + this.table_dept_bas + " (DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO) values (1,"+empty+"");
				t.execFromPool("insert into " + this.table_dept_bas + " (DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO) values (2,"+empty+"");
				dept = t.queryFromPool("select DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO from " + this.table_dept_bas + " where DEP_NO<" + START_NUMBER + " order by DEP_NO");
			}

			for (int i = 0; i < dept.length; i++) {
				// DEP_NO is trimmed so the keys used to link nodes match the trimmed getDeptNo
				// values.
				dept[i][0] = dept[i][0].trim();
			}

			return dept;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static void main(String s[]) {
	}

	/**
	 * Reads organizational units from LDAP and turns each into a five-element row: number, name,
	 * empty chief, parent number and DN. Two passes over the same result are needed: the first
	 * maps every DN to a number and the second looks parent DNs up in that map, whatever the key
	 * order.
	 */
	public String[][] getDept_from_ldap() {
		try {
			Hashtable user = baApplet.ldap_query("ldap://" + host + "/" + sid, id, pwd, "objectclass=organizationalUnit", "objectSid,distinguishedName,CN,name,ou,uSNCreated", 3);
			Vector vv = new Vector();
			Enumeration as = user.keys();
			Hashtable dn_numbers = new Hashtable();
			Vector sort_v = new Vector();
			while (as.hasMoreElements()) {
				String temp[] = new String[5];
				String key = as.nextElement().toString();
				if (key.length() == 0) {
					continue;
				}
				Hashtable my_obj = (Hashtable) user.get(key);
				// -2 marks "no usable uSNCreated", in which case a number is derived from the DN
				// instead.
				int number1 = -2;
				Attribute a1 = (Attribute) my_obj.get("uSNCreated");
				if (a1 != null) {
					String number = a1.get().toString();
					try {
						number1 = Integer.parseInt(number);
					} catch (Exception e) {
					}
				}
				Attribute dn = (Attribute) my_obj.get("distinguishedName");
				if(dn==null){
            		System.err.println("-------- "+key+" has no distinguishedName!");
            		continue;
            	}
            	String dn1=dn.get().toString();
            	if (number1 == -2) {
    				number1 = DN_number(dn1);
    			}
            	// Each DN maps to one number, so the second pass sees the same number for a node
            	// and for references to it as a parent.
            	dn_numbers.put(dn1, new Integer(number1));
			}

			Enumeration as1 = user.keys();
			while (as1.hasMoreElements()) {
				String temp[] = new String[5];
				String key = as1.nextElement().toString();
				if (key.length() == 0) {
					continue;
				}
				Hashtable my_obj = (Hashtable) user.get(key);
				int number1 = -2;
				Attribute a1 = (Attribute) my_obj.get("uSNCreated");
				if (a1 != null) {
					String number = a1.get().toString();
					try {
						number1 = Integer.parseInt(number);
					} catch (Exception e) {
					}
				}
				Attribute dn = (Attribute) my_obj.get("distinguishedName");
				if(dn==null){
            		System.err.println("-------- "+key+" has no distinguishedName!");
            		continue;
            	}
            	String dn1=dn.get().toString();
            	if (number1 == -2) {
    				number1 = ((Integer) dn_numbers.get(dn1)).intValue();
    			}
            	String  key1 = ((Attribute) my_obj.get("name")).get().toString();
            	// The parent DN is everything after the first comma, e.g. "OU=Sales,OU=HQ,DC=x"
            	// has parent "OU=HQ,DC=x".
            	int i=dn1.indexOf(",");
            	if(i==-1){
            		System.err.println("-------- "+dn1+" has no dot!");
            		continue;
            	}
            	String parent_dn=dn1.substring(i+1).trim();
            	
            	Integer iiii=(Integer)dn_numbers.get(parent_dn);
            	// A parent DN that is not one of the returned units, such as the domain itself,
            	// defaults to 1, the synthetic row added below.
            	int parent_number=1;
            	if(iiii!=null){
            		parent_number=iiii.intValue();
            	}
            	
				temp[0] = "" + number1;
				temp[1] = key1;
				temp[2] = "";
				temp[3] = "" + parent_number;
				// The fifth element is what makes jrNode.isDept return true and is the base DN
				// that show_form searches for users.
				temp[4] = dn1;
				vv.addElement(temp);
			}
			// Row "1" is appended so the constructor finds node "1" to put under company.
			vv.addElement(new String[]{"1","root","","0",""});

			String data[][] = (String[][]) vv.toArray(new String[][] {});
			// The first four columns of every row are printed to standard error.
			for(int i=0;i<data.length;i++){
				for(int j=0;j<4;j++){
					System.err.print(data[i][j]+"|");
				}
				System.err.println();
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Runs show_form on a new thread started by the constructor; show_form is synchronized, so
	 * overlapping runs wait for each other.
	 */
	class bg_show implements Runnable {
		Thread thread;

		public bg_show() {
			thread = new Thread(this);
			thread.start();
		}

		public void run() {
			show1();
		}

		void show1() {
			show_form();
		}

	}

	/**
	 * Saves the selected node's members, chief and function rights as one batch of statements,
	 * after optional confirmation dialogs. current_form must be set.
	 */
	public void save_config() {
		Vector vv = new Vector();
		String current_id = current_form.getDeptNo();
		int update_reference = 0;
		// Lists are compared position by position, so the same IDs in a different order, e.g.
		// [a,b] against [b,a], also count as a change.
		if (my_reference.size() == badvance.bp.reference.size()) {
			for (int i = 0; i < badvance.bp.reference.size(); i++) {
				if (!badvance.bp.reference.elementAt(i).equals(my_reference.elementAt(i))) {
					update_reference = 1;
					break;
				}
			}
		} else {
			update_reference = 1;
		}
		String boss = (String) (current_form.getData(2));
		if (boss == null) {
			boss = "";
		}
		boss = boss.trim();
		boolean new_boss=false;
		if (update_reference == 1) {
			// Membership is rewritten in full: one delete for the node, then one insert per
			// distinct trimmed ID.
			String sql = "delete from " + this.table_dept + " where DEP_NO=" + current_id;
			vv.addElement(sql);
			Hashtable my_check1 = new Hashtable();
			for (int i = 0; i < badvance.bp.reference.size(); i++) {
				String key1 = badvance.bp.reference.elementAt(i).toString().trim();
				if(my_check1.get(key1)!=null){
					continue;
				}
				my_check1.put(key1,"");
				// new_boss records whether the current chief is still among the members being
				// written.
				if (key1.equals(boss)){
					new_boss=true;
				}
				sql = "insert into " + this.table_dept + " (DEP_NO,ID)  values(" + current_id + "," + "'" + quoteLiteral(key1) + "'" + ")";
				vv.addElement(sql);
			}
		}
		
		String my_html = "";
		if (update_reference == 1 && !boss.trim().equals("")) {
			int START_NUMBER = 1000;
			String my_START_NUMBER1 = (String) performer.global_config.get("GROUP_START_NUMBER");
			if (my_START_NUMBER1 != null) {
				try {
					START_NUMBER = Integer.parseInt(my_START_NUMBER1);
				} catch (Exception ee) {
				}
			}
			// Only for departments (number between 0 and START_NUMBER): if the chief was removed
			// from the members, DEP_CHIEF is cleared and my_html is set so a second confirmation
			// is asked; groups keep their chief.
			if (!new_boss && Integer.parseInt(current_id)<START_NUMBER && Integer.parseInt(current_id)>0) {
				vv.addElement("update "+this.table_dept_bas+" set DEP_CHIEF='' where DEP_NO="+current_id);
				my_html = ""+boss+" 已不存在於本部門，自動將部門主管設為空白";
				if (!performer.locale_str.equals("")) {
					my_html = "Reset DEPT BOSS set nobody!";
				}
			}
		}
		
		//save FUNC right
		String empty = "";
		if (db_type.equals("")) {
			empty = "";
		}
		String right_str = (String) performer.global_config.get("right_table");
		String right_table;
		if (right_str == null) {
			right_table = this.table + "_RIGHT";
		} else {
			right_table = right_str;
		}
		// The file name is cut just after its first dot, e.g. "abc.xml" becomes "abc.", and serves
		// as the FUNC_NAME prefix for this file's rights.
		String edit_file_name=(String)performer.edit_file_name;
		if(edit_file_name.indexOf(".")!=-1){
			edit_file_name=edit_file_name.substring(0,edit_file_name.indexOf(".")+1);
		}
		
		// All rights of this node whose FUNC_NAME starts with that prefix are deleted before the
		// checked ones are inserted again.
		String	sql = "delete from " + right_table.trim()+ " where RGT="+current_form.getDeptNo()+" and FUNC_NAME like '"+quoteLiteral(edit_file_name)+"%'";
		vv.addElement(sql);
		StringBuffer function=new StringBuffer();
		// Rows whose column 0 is checked produce one right each, named from column 1 after leading
		// ideographic spaces are stripped.
		for(int i=0;i<badvance.bdp.m_data.getRowCount();i++){
			Boolean check=(Boolean)badvance.bdp.m_data.getValueAt(i,0);
			if(!check.booleanValue()){
				continue;
			}
			String name=(String)badvance.bdp.m_data.getValueAt(i,1);
			function.append(""+name+"\r\n");
			name=this.removeChineseSpace(name);
			String sql1 = "insert into " + right_table.trim() + " ("+this.f_id+",FUNC_NAME,RGT) values ('"+quoteLiteral(current_form.getDeptNo())+"',"+empty+"'" + quoteLiteral(edit_file_name+name.trim()) + "',"+current_form.getDeptNo()+")";
			vv.addElement(sql1);
		}
		// With confirm_right "Yes" the chosen function names are shown first; cancelling returns
		// before any statement runs.
		if ("Yes".equals(performer.global_config.get("confirm_right"))) {
			JTextComponent txt = new javax.swing.JTextArea();
			((javax.swing.JTextArea) txt).setEditable(false);
			if (function.length() == 0) {
				txt.setText("");
			} else {
				txt.setText("" + function.toString());
				try {
					txt.setCaretPosition(0);
				} catch (Throwable throwable) {

				}
			}
			JComponent scrollPane = new JScrollPane(txt);
			scrollPane.setPreferredSize(new Dimension(640, 480));
			int ii = javax.swing.JOptionPane.showConfirmDialog(this, scrollPane, (performer.locale_str.equals("") ? "請確認是否開放以下功能?" : "Confirm functions?"), javax.swing.JOptionPane.OK_CANCEL_OPTION);
			if (ii != javax.swing.JOptionPane.YES_OPTION) {
				return;
			}
		}
		// All queued statements go to execFromPool in a single call, in the order they were added.
		String[] s = new String[vv.size()];
		for (int i = 0; i < vv.size(); i++) {
			s[i] = vv.elementAt(i).toString();
		}
		try{
			talk t=getTalk();
			if(db_type.equals("LDAP")){
				t=performer.getTalk((String)performer.global_config.get(""));
			}
			// The chief-clearing notice needs its own confirmation; cancelling here also skips the
			// whole batch.
			if(my_html.length()!=0){
				int ii=javax.swing.JOptionPane.showConfirmDialog(this,(performer.locale_str.equals("")?"請確認是否進行以下動作?\r\n":"Continue?\r\n")+my_html,"Save",javax.swing.JOptionPane.OK_CANCEL_OPTION);
				if(ii!=javax.swing.JOptionPane.YES_OPTION){
					return;
				}
			}
			t.execFromPool(s);
			if(my_html.length()!=0){
				// The node's in-memory chief is cleared only after the batch succeeded.
				current_form.setData(2,"");
			}
			badvance.bdp.refresh_tree(current_id);
			baApplet.remove_cache(1);
			if (!"Yes".equals(performer.global_config.get("confirm_right"))) {
				JOptionPane.showMessageDialog(btp, (performer.locale_str.equals("") ? "存檔完成，新開放的功能下次登入才會出現" : "Save complete"));
			}
		}catch(Exception e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(btp,"Update Database fail\r\n"+e);
		}
		
	}

	/**
	 * Returns the base department table name from configuration, expanding "[Default]" to the
	 * trimmed user table name; a missing entry gives an empty string.
	 */
	String get_dept_bas_str() {
		String md = (String) performer.global_config.get("");
		if (md == null) {
			md = "";
		}
		if (md.equals("[Default]")) {
			md = "" + table.trim() + "";
		}
		return md;
	}

	/**
	 * Loads the member IDs of the selected node into badvance's lists and my_reference. Plain
	 * databases and LDAP departments without ldap_tree use SQL on the membership table; LDAP
	 * departments with ldap_tree search users under the node's DN; LDAP groups search by memberOf
	 * and fall back to the group's own member attribute.
	 */
	public synchronized void show_form() {
		String id = current_form.getDeptNo();
		int id1 = 0;
		try {
			id1 = Integer.parseInt(id);
		} catch (Exception ee) {
		}
		String sql = "";
		int START_NUMBER = 1000;
		String my_START_NUMBER1 = (String) performer.global_config.get("GROUP_START_NUMBER");
		if (my_START_NUMBER1 != null) {
			try {
				START_NUMBER = Integer.parseInt(my_START_NUMBER1);
			} catch (Exception ee) {
			}
		}
		sql = "select distinct ID from " + table_dept + " where DEP_NO=" + id;
		try {
			String s[][]=new String[][]{};
			talk t = getTalk();
			if (db_type.equals("LDAP")) {
				if (current_form.isDept()) {
					String ldap_tree1 = (String) performer.global_config.get("ldap_tree");
					if (ldap_tree1 == null) {
						ldap_tree1 = "";
					}
					if (ldap_tree1.equals("Yes")) {
						try {
							String dn1 = "";
							try {
								dn1 = current_form.getData(4);
							} catch (Exception e) {
							}
							Hashtable user = new Hashtable();
							if(dn1.trim().length()!=0){
								// A subtree search under the unit's DN; a blank DN leaves the
								// result empty, so the node shows no members.
								user = baApplet.ldap_query("ldap://" + host + "/", this.id, pwd, "(|(objectclass=user)(objectclass=person)(objectclass=account))", "objectSid,distinguishedName,CN,name,sAMAccountName,uSNCreated", 2, dn1);
							}
							s=new String[user.size()][1];
							int i=0;
							Enumeration as = user.keys();
							while (as.hasMoreElements()) {
								String key = as.nextElement().toString();
								String xx = key;
								Hashtable mm = (Hashtable) user.get(key);
								if (mm.get("sAMAccountName") != null) {
									xx = mm.get("sAMAccountName").toString();
									// The account name is taken after the first colon, e.g.
									// "sAMAccountName: jdoe" gives "jdoe".
									int i1 = xx.indexOf(":");
									if (i1 != -1) {
										xx = xx.substring(i1 + 1).trim();
									}
								}
								int i1 = xx.indexOf("=");
								if (i1 != -1) {
									xx = xx.substring(i1 + 1).trim();
								}
								s[i][0]=xx;
								i++;
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					} else {
						if (t == null) {
							t = performer.getTalk((String) performer.global_config.get(""));
						}
						s=t.queryFromPool(sql);
					}
				} else {
					try {

						// data[3] of an LDAP group row holds its DN, so this finds entries whose
						// memberOf equals it.
						Hashtable user = baApplet.ldap_query("ldap://" + host + "/" + sid, this.id, pwd, "memberOf=" + current_form.getData(3), "objectSid,distinguishedName,CN", 3);
						if (user.size() == 0) {
							// When no entry carries memberOf, the group itself is read and each
							// member DN is cut between the first "=" and the next ",", e.g.
							// "CN=Ann,OU=Staff" gives "Ann".
							Hashtable user1 = baApplet.ldap_query("ldap://" + host + "/" + sid, this.id, pwd, current_form.getData(3), "objectSid,distinguishedName,CN,member", 3);
							Vector vv = new Vector();
							Enumeration as = user1.keys();
							while (as.hasMoreElements()) {
								String key = as.nextElement().toString();
								Hashtable mm = (Hashtable) user1.get(key);
								Attribute aa = (Attribute) mm.get("member");
								Enumeration e2 = aa.getAll();
								while (e2.hasMoreElements()) {
									String temp = e2.nextElement().toString();
									int b1 = temp.indexOf("=");
									if (b1 != -1) {
										temp = temp.substring(b1 + 1);
									}
									b1 = temp.indexOf(",");
									if (b1 != -1) {
										temp = temp.substring(0, b1);
									}
									vv.addElement(temp);
								}
							}
							s=new String[vv.size()][1];
							for(int y=0;y<vv.size();y++){
								s[y][0]=vv.elementAt(y).toString();
							}
						} else {
							s=new String[user.size()][1];
							int i=0;
							Enumeration as = user.keys();
							while (as.hasMoreElements()) {
								String key = as.nextElement().toString();
								int b1=key.indexOf("=");
								if(b1!=-1){
									key=key.substring(b1+1);
								}
								s[i][0]=key;
								i++;
							}
						}
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			} else {
				if (t == null) {
					t = performer.getTalk((String) performer.global_config.get(""));
				}
				s = t.queryFromPool(sql);
			}
			// All three lists are cleared and refilled with the same distinct trimmed IDs in the
			// same order, so save_config starts from a matching snapshot.
			badvance.bp.reference.removeAllElements();
			badvance.bp1.reference.removeAllElements();
			my_reference.removeAllElements();
			Hashtable ht=new Hashtable();
			for (int i = 0; i < s.length; i++) {
				if(ht.get(s[i][0].trim())!=null){
					continue;
				}
				ht.put(s[i][0].trim(),"1");
				badvance.bp.reference.addElement(s[i][0].trim());
				badvance.bp1.reference.addElement(s[i][0].trim());
				my_reference.addElement(s[i][0].trim());
			}
			badvance.bp.refresh();
			badvance.bp1.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}

		badvance.bdp.refresh_tree(current_form.getDeptNo());
	}

	/**
	 * Resolves the configured database name (null becomes empty) and delegates to getTalk(String).
	 */
	talk getTalk() {
		String db = (String) performer.global_config.get("");
		if (db == null) {
			db = "";
		}
		return getTalk(db);
	}

	/**
	 * For a named source, copies host, id, pwd and sid from the matching db_config entry into
	 * fields and records its type in db_type; an LDAP source returns null so callers fall back to
	 * another talk for SQL. An unknown name shows a message and returns null; the empty name
	 * selects the default source, sets host to "./data", clears the credentials and leaves db_type
	 * as it was.
	 */
	private talk getTalk(String db) {
		if (db == null) {
			db = "";
		}
		String type = "";
		if (!db.equals("")) { //not default
			for (int i = 0; i < performer.db_config.size(); i++) {
				bDBCFGData data1 = (bDBCFGData) performer.db_config.elementAt(i);
				if (data1.f_name.equals(db)) {
					type = data1.f_type;
					host = data1.f_host;
					id = data1.f_id;
					pwd = data1.f_pwd;
					sid = data1.f_sid;
					if (type.equals("LDAP")) {
						db_type = "LDAP";
						return null;
					} else {
						db_type = type;
					}
				}
			}
			if (type.length() == 0) {
				JOptionPane.showMessageDialog(this, "" + performer.getMessage("bAuthTree.msg11"));
				return null;
			}
		} else {
			String temp_host = "";
			host = "./data";
			id = "";
			pwd = "";
			sid = "";
		}

		return performer.getTalk(db);
	}

	/**
	 * Derives a number from a DN: the DN is passed through encrypt_pass (kept as is if that
	 * throws), its bytes are read as a big-endian BigInteger, the low 32 bits are taken and their
	 * absolute value returned. Equal DNs always give equal numbers.
	 */
	int DN_number(String dn1) {
		int number1 = 0;
		try {
			dn1 = performer.encrypt_pass(dn1);
		} catch (Exception e) {
		}
		number1 = Math.abs(new BigInteger(dn1.getBytes()).intValue());
		return number1;
	}

	/**
	 * Returns the membership table name from the DEPT entry, expanding "[Default]" to the trimmed
	 * user table name plus "_DEPT".
	 */
	String get_dept_str() {
		String md = (String) performer.global_config.get("DEPT");
		if (md == null) {
			md = "";
		}
		if (md.equals("[Default]")) {
			md = "" + table.trim() + "_DEPT";
		}
		return md;
	}

	/**
	 * Returns group rows: from SQL, those with DEP_NO at or above START_NUMBER in DEP_NO order;
	 * from LDAP, one four-element row per group object with a DN-derived number, the name after
	 * the first "=" as both name and chief, and the DN last. Any failure returns null.
	 */
	public String[][] getDept1() {
		int START_NUMBER = 1000;
		String my_START_NUMBER1 = (String) performer.global_config.get("GROUP_START_NUMBER");
		if (my_START_NUMBER1 != null) {
			try {
				START_NUMBER = Integer.parseInt(my_START_NUMBER1);
			} catch (Exception ee) {
			}
		}
		talk t = getTalk();
		if (!db_type.equals("LDAP")) {
			try {

				String sql = "select DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO from " + this.table_dept_bas + " where DEP_NO>=" + START_NUMBER + " order by DEP_NO";
				String[][] dept = t.queryFromPool(sql);

				for (int i = 0; i < dept.length; i++) {
					dept[i][0] = dept[i][0].trim();
				}

				return dept;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				Hashtable user = baApplet.ldap_query("ldap://" + host + "/" + sid, id, pwd, "(|(objectclass=groupOfUniqueNames)(objectclass=groupOfNames)(objectclass=group))", "objectSid,distinguishedName,CN", 3);
				Vector vv = new Vector();
				Enumeration as = user.keys();
				int err_bb = 0;
				while (as.hasMoreElements()) {
					String temp[] = new String[4];
					String key = as.nextElement().toString();
					if (key.length() == 0) {
						err_bb++;
						continue;
					}
					Hashtable my_obj = (Hashtable) user.get(key);
					Attribute dn = null;
					if (dn == null) {
						dn = (Attribute) my_obj.get("distinguishedName");
					}
					int number1 = 0;
					if (dn != null) {
						number1 = this.DN_number(dn.get().toString());
					} else {
						// Without a DN the number comes from the key's bytes directly, without the
						// encrypt_pass step used by DN_number.
						number1 = Math.abs(new BigInteger(key.getBytes()).intValue());
					}
					Attribute a1 = (Attribute) my_obj.get("distinguishedName");
					String dn1 = key;
					if (a1 != null) {
						dn1 = a1.get().toString();
					}
					int i=key.indexOf("=");
					if(i!=-1){
						key=key.substring(i+1);
					}
					temp[0] = "" + number1;
					temp[1] = key;
					temp[2] = key;
					temp[3] = dn1;
					
					vv.addElement(temp);
				}

				String data[][] = (String[][]) vv.toArray(new String[][] {});
				return data;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Doubles single quotes for SQL string literals, e.g. O'Neil becomes O''Neil; null stays null.
	 */
	private String quoteLiteral(String str) {
		return str == null ? null : str.replace("'", "''");
	}

	/**
	 * Strips only leading ideographic spaces (U+3000); a string made only of them gives an empty
	 * string.
	 */
	private String removeChineseSpace(String str) {
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c != 0x3000) {
				return str.substring(i);
			}
		}
		return "";
	}

	private JPopupMenu getJPopupMenu2() {
		JPopupMenu jPopupMenu = new JPopupMenu("Action");
		JMenuItem mi;

		mi = (JMenuItem) jPopupMenu.add(new String("" + performer.getMessage("bAuthTree.msg10")));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				int res = javax.swing.JOptionPane.showConfirmDialog(m_tree, "Delete?", "Delete", javax.swing.JOptionPane.YES_NO_OPTION);
				if (res != javax.swing.JOptionPane.YES_OPTION) {
					return;
				}
				TreePath currentSelection = m_tree.getSelectionPath();
				if (currentSelection != null) {
					DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
					MutableTreeNode parent = (MutableTreeNode) (currentNode.getParent());
					if (parent != null) {
						String sql = "";
						String del_dept_no = ((jrNode) currentNode.getUserObject()).getDeptNo();
						String sql_html[] = new String[3];
						//delete Dept_bas
						sql_html[0] = "delete from " + table_dept_bas + " where DEP_NO=" + del_dept_no;

						//delete from Dept
						sql_html[1] = "delete from " + table_dept + " where DEP_NO=" + del_dept_no;

						//delete from right
						String right_str = (String) performer.global_config.get("right_table");
						String right_table;
						if (right_str == null) {
							right_table = table + "_RIGHT";
						} else {
							right_table = right_str;
						}
						// Rights rows are matched on the configured f_id column against the
						// department number quoted as text.
						sql_html[2] = "delete from " + right_table + " where " + f_id + "='" + del_dept_no + "'";
						//end of delete from right
						try {
							talk t = getTalk();
							if (t == null) {
								if (db_type.equals("LDAP")) {
									t = performer.getTalk((String) performer.global_config.get(""));
								}
							}
							// The three deletes go in one call, and the tree node is removed only
							// after it succeeds.
							t.execFromPool(sql_html);
						} catch (Exception ee) {
							JOptionPane.showMessageDialog(m_tree, "Delete Error\n");
							return;
						}
						m_model.removeNodeFromParent(currentNode);
						return;
					}
				}
				toolkit.beep();
			}
		});
		return jPopupMenu;
	}

	/**
	 * Creates the base department table with four columns and seeds rows 1 and 2; any error is
	 * only printed.
	 */
	public void build_DEPT_BAS() {
		talk t = getTalk();
		if (db_type.equals("LDAP")) {
			t = performer.getTalk((String) performer.global_config.get(""));
		}
		String empty = "";
		if (db_type.equals("")) {
			empty = "";
		}
		try {
			t.execFromPool("create table " + table_dept_bas + " ( DEP_NO int,DEP_NAME varchar(20),DEP_CHIEF varchar(20),PARENT_NO int)");
			t.execFromPool("insert into " + table_dept_bas + " values (1," + empty + "");

			t.execFromPool("insert into " + table_dept_bas + " values (2," + empty + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the membership table pairing DEP_NO with a member ID; any error is only printed.
	 */
	public void build_DEPT() {
		talk t = getTalk();
		if (db_type.equals("LDAP")) {
			t = performer.getTalk((String) performer.global_config.get(""));
		}
		try {
			t.execFromPool("create table " + table_dept + " ( DEP_NO int,ID varchar(20))");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JPopupMenu getJPopupMenu() {
		JPopupMenu jPopupMenu = new JPopupMenu("Action");
		JMenuItem mi;

		mi = (JMenuItem) jPopupMenu.add(new String("" + performer.getMessage("bAuthTree.msg4")));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				addObject(1);
			}
		});

		mi = (JMenuItem) jPopupMenu.add(new String("" + performer.getMessage("bAuthTree.msg5")));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				int res = javax.swing.JOptionPane.showConfirmDialog(m_tree, "Delete?", "Delete", javax.swing.JOptionPane.YES_NO_OPTION);
				if (res != javax.swing.JOptionPane.YES_OPTION) {
					return;
				}
				TreePath currentSelection = m_tree.getSelectionPath();
				if (currentSelection != null) {
					DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
					MutableTreeNode parent = (MutableTreeNode) (currentNode.getParent());
					if (parent != null) {

						String sql = "";
						String del_dept_no = ((jrNode) currentNode.getUserObject()).getDeptNo();
						// Department "1" anchors the company branch and cannot be deleted from
						// this menu.
						if (!del_dept_no.equals("1")) {
							String sql_html[] = new String[3];
							//delete Dept_bas
							sql_html[0] = "delete from " + table_dept_bas + " where DEP_NO=" + del_dept_no;

							//delete from Dept
							sql_html[1] = "delete from " + table_dept + " where DEP_NO=" + del_dept_no;

							//delete from right
							String right_str = (String) performer.global_config.get("right_table");
							String right_table;
							if (right_str == null) {
								right_table = table + "_RIGHT";
							} else {
								right_table = right_str;
							}
							sql_html[2] = "delete from " + right_table + " where " + f_id + "='" + del_dept_no + "'";
							//end of delete from right
							try {
								talk t = getTalk();
								if (t == null) {
									if (db_type.equals("LDAP")) {
										t = performer.getTalk((String) performer.global_config.get(""));
									}
								}
								t.execFromPool(sql_html);
							} catch (Exception ee) {
								JOptionPane.showMessageDialog(m_tree, "Delete Error\n");
								return;
							}
							m_model.removeNodeFromParent(currentNode);
						} else {
							JOptionPane.showMessageDialog(m_tree, "Can not delete root dept");
						}
						return;
					}
				}
				toolkit.beep();
			}
		});

		jPopupMenu.add(new JPopupMenu.Separator());
		mi = (JMenuItem) jPopupMenu.add(new String("" + performer.getMessage("bAuthTree.msg6")));
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				TreePath currentSelection = m_tree.getSelectionPath();
				String sql = "";
				if (currentSelection != null) {
					DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) currentSelection.getLastPathComponent();
					jrNode data = (jrNode) currentNode.getUserObject();
					String old_boss = data.getData(2);
					String del_dept_no = data.getDeptNo();
					String temp[] = new String[0];

					sql = "select distinct " + table_dept + ".ID from " + table_dept + "," + table + " where " + table_dept + "" + table + "." + f_id + "" + del_dept_no + "  order by ID";
					try {
						talk t = getTalk();
						if (t == null) {
							if (db_type.equals("LDAP")) {
								t = performer.getTalk((String) performer.global_config.get(""));
							}
						}
						String s[][] = null;
						try {
							s = t.queryFromPool(sql);
						} catch (Exception ee1) {
							// If the joined query fails, member IDs are read from the membership
							// table alone.
							s = t.queryFromPool("select ID from " + table_dept + " where DEP_NO=" + del_dept_no + " order by ID");
						}
						temp = new String[s.length + 1];
						// A blank first option lets the chief be cleared, since the choice is
						// trimmed to an empty string.
						temp[0] = " ";
						for (int i = 0; i < temp.length; i++) {
							temp[i + 1] = s[i][0].trim();
						}
					} catch (Exception ee) {

					}
					if (temp.length == 0) {
						JOptionPane.showMessageDialog(m_tree, "" + performer.getMessage("bAuthTree.msg7"));
						return;
					}
					// The choices are the node's member IDs, with the current chief preselected;
					// cancelling returns null and changes nothing.
					Object x = JOptionPane.showInputDialog(m_tree, "" + performer.getMessage("bAuthTree.msg8"), "Set manager", JOptionPane.QUESTION_MESSAGE, null, temp, old_boss);
					if (x != null) {
						String msg = x.toString().trim();
						String sql_html = "update " + table_dept_bas + " set DEP_CHIEF='" + quoteLiteral(msg) + "' where DEP_NO=" + del_dept_no;
						try {
							talk t = getTalk();
							if (t == null) {
								if (db_type.equals("LDAP")) {
									t = performer.getTalk((String) performer.global_config.get(""));
								}
							}
							t.execFromPool(sql_html);
							// The node's chief in memory is updated only after the database update
							// succeeded.
							data.setData(2, "" + msg);
						} catch (Exception ee) {
							JOptionPane.showMessageDialog(m_tree, "set DEP_CHIEF error\n");
							return;
						}
					}
				}
			}
		});
		return jPopupMenu;
	}

	/**
	 * Reacts to every selection change by switching current_form and reloading members with
	 * show_form on the calling thread.
	 */
	class OidSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent se) {
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) se.getPath().getLastPathComponent();
			current_form = (jrNode) dmtn.getUserObject();
			show_form();
		}
	}

	/**
	 * Wraps one row array: [0] number, [1] name shown as the label, [2] chief, [3] parent number
	 * or, for LDAP groups, the DN, and [4] the DN for LDAP units.
	 */
	class jrNode {
		protected String[] data = null;

		public String toString() {
			return data[1];
		}

		public jrNode() {
			init();
		}

		public jrNode(String[] data1) {
			data = data1;
			init();
		}

		public String getData(int no) {
			return data[no];
		}

		public void setData(int no, String data) {
			this.data[no] = data;
		}

		/**
		 * Five-element rows (LDAP units) are always departments; otherwise a number below
		 * START_NUMBER (default 1000) marks a department, e.g. "7" is one and "1005" is not.
		 */
		public boolean isDept() {
			if (data.length == 5) {
				return true;
			}
			int START_NO = 1000;
			String my_START_NUMBER1 = (String) performer.global_config.get("GROUP_START_NUMBER");
			if (my_START_NUMBER1 != null) {
				try {
					START_NO = Integer.parseInt(my_START_NUMBER1);
				} catch (Exception ee) {
				}
			}
			if (Integer.parseInt(data[0].trim()) < START_NO) {
				return true;
			}
			return false;
		}

		public String getName() {
			return data[1];
		}

		/**
		 * Writes DEP_NAME first and changes the label only if the update succeeds, so a failed
		 * write keeps the old name.
		 */
		public void setName(String name) {
			talk t = getTalk();
			if (db_type.equals("LDAP")) {
				t = performer.getTalk((String) performer.global_config.get(""));
			}
			// quotes in the typed name are doubled so they stay inside the SQL literal
			String sql_html = "update " + table_dept_bas + " set DEP_NAME='" + (name == null ? null : name.replace("'", "''")) + "' where DEP_NO=" + data[0];
			try {
				t.execFromPool(sql_html);
			} catch (Exception ee) {
				ee.printStackTrace();
				return;
			}
			data[1] = name;
		}

		public void init() {
		}

		/**
		 * Trimmed because database values may carry padding; SQL statements and node lookups use
		 * this form.
		 */
		public String getDeptNo() {
			return data[0].trim();
		}

	}

}
