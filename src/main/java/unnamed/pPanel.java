/*
 * Runs one opened function inside a tabbed pane. refresh loads entry func_number of
 * performer.func_data and, by its "type", opens a URL, shows a class or a report, or builds the
 * form from cLabels cached per panel and form. Query fills resultset, whose rows the 1-based
 * slider shows one at a time through js_change. Add, edit and delete each gather a list of
 * statements: the program's prepend list, the master statement, detail-table rows, flow rows, and
 * the program's transaction list. The whole list goes to the form's talk in one execFromPool call.
 * For a flow-controlled function, buildFlowControl adds one tab per state, and approve moves the
 * shown record on while writing the state and history tables. FORM_POSITION tells user programs
 * which of these situations the form is in.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.Inflater;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import jcx.db.talk;
import jcx.jform.bBase;
import jcx.jform.bNotify;
import jcx.jform.bQuery;
import jcx.jform.bdisplay;
import jcx.jform.bTransaction;
import jcx.jform.bproc;
import jcx.util.convert;
import jcx.util.datetime;

/**
 * One open function: its form drawn from the form definition, the toolbar (add, query, edit,
 * delete, print, list, history, reload), the record slider over the rows of the last query, and,
 * for a flow-controlled function, one tab per flow state.
 *
 * h_data is the function's entry of performer.func_data; the form shown is the entry of
 * performer.form_data it names (see performer.getFormNumber). Rows are read and written through
 * getTalk(), the connection of the form's database.
 */
public class pPanel extends JPanel {

	/* ------------------------------------------------------------ shared state */

	/** built elements per panel and form, cleared when a user layout changes */
	public static Hashtable cache = new Hashtable();
	/** set while a flow state tab is selected by the program, so the change is not taken as the user's */
	public static boolean bchange_adjust = false;
	/** prefix of the icon set under image/ */
	public static String icon_group = "";
	/**
	 * Loaded during class initialisation, while icon_group still holds its initial "", so a later
	 * change of icon_group does not affect these icons or the busy frames.
	 */
	public static Icon tip_icon1 = loadIcon("tip1.gif");
	public static Icon tip_icon2 = loadIcon("tip2.gif");
	/** frames of the busy animation of the reload button */
	public static Icon icons[] = loadIcons();
	/** lower-case SQL type names whose values are written without quotes */
	public static Hashtable sql_type_number = new Hashtable();

	static {
		// getType looks these up after trim and lower-casing, so "NUMBER " counts as numeric,
		// while a type written with a size such as "decimal(10,2)" does not match and is treated
		// as char.
		String n[] = {"int", "integer", "smallint", "tinyint", "bigint", "numeric", "decimal", "number", "float",
				"double", "real", "money", "smallmoney", "bit", "serial", "long"};
		for (int i = 0; i < n.length; i++) sql_type_number.put(n[i], n[i]);
	}

	/* ------------------------------------------------------------ the function */

	public Hashtable h_data = null;
	public int func_number = 0;
	public String key = "";
	public pPanel parent = null;
	public boolean isShowForm = false;
	public boolean switch_on = false;
	public boolean preload_query = false;
	public boolean buildFlowControl_process = false;
	public boolean allowExport = true;
	public boolean enableReport = false;
	public boolean waiting = false;
	/**
	 * Overwritten by every getTalk call with the name getTalkName finds.
	 */
	public String connect_name = "內建資料庫";
	String tablename = null;

	/** 1 new entry, 2 a queried row, 3 printing, 5 a flow tab */
	public int FORM_POSITION = 1;
	/**
	 * The position to restore when tab 0 is selected again; btp_changed copies it back into
	 * FORM_POSITION after a flow tab has set 5.
	 */
	public int OLD_POSITION = 1;

	/* ------------------------------------------------------------ the form */

	public JTabbedPane btp = null;
	public bwork bp = null;
	/**
	 * The cLabels of the form in definition order. It is the same Vector object that is stored in
	 * cache, so the next build_form of this panel and form reuses these elements.
	 */
	public Vector cacheV = new Vector();
	/** name -> cLabel of this panel's form */
	Hashtable cLabels = new Hashtable();
	/** "modifier + key" -> name of the button it presses */
	public Hashtable KEY_2_CLABEL = new Hashtable();
	public cLabel firstField = null;
	cLabel lastField = null;
	public JComponent first_bq = null;
	/**
	 * Snapshot of element values sent with a server-side default. getServerValue fills it only
	 * while it is empty, and js_change, clear_fields and setComputed empty it, so each row shown
	 * or new entry sends one fresh snapshot.
	 */
	public Hashtable values = new Hashtable();
	public Hashtable timer = new Hashtable();
	public Vector previous_draw = new Vector();
	public Image img1 = null;
	public int form_width = 1024;
	public int form_height = 768;
	public int max_x = 0;
	public int max_y = 0;
	/**
	 * Read from "UBound", "LBound" and "HBound" of the form in build_form; without an explicit
	 * "enableReport" they decide enableReport.
	 */
	public int upper_bound = 0;
	public int lower_bound = 0;
	public int h_bound = 0;
	public int border_left = 0;
	public int border_top = 0;
	/**
	 * -1 keeps the preview's own scale; show_print_jpg sets it only for the duration of one call.
	 */
	int printDPI = -1;
	boolean printVertical = false;

	/* ------------------------------------------------------------ toolbar and rows */

	public JToolBar jtb = null;
	public JButton jadd, jquery, jedit, jdelete, jprint, jlist, jhis, jreload;
	public JToolBar flow_jtb = null;
	public JSlider js = null;
	public JLabel js_0 = null;
	public JTextField jrow = null;
	JPanel slider_panel = null;
	JPanel query_panel = null;
	public pResultSet resultset = null;
	/**
	 * Column names in the order of resultset's columns. update_row, search and the list header
	 * match against them.
	 */
	String[] result_columns = null;
	/**
	 * Earlier query inputs, newest first, at most 20; repeating a query moves it to the front
	 * instead of adding a copy.
	 */
	Vector query_history = new Vector();
	/**
	 * Set while setResult reconfigures the slider, so the change listener does not show rows for
	 * the intermediate values; setResult then shows the first row itself.
	 */
	boolean js_adjust = false;

	/* ------------------------------------------------------------ flow */

	public pFlowControl bfcp = null;
	/**
	 * Records of the selected flow state: the select columns, then F_INP_STAT, F_INP_ID,
	 * F_INP_TIME and F_INP_INFO.
	 */
	public pResultSet flow_resultset = null;
	public JTabbedPane current_JTabbedPane = null;
	public JPanel bstat = null;
	boolean flowOnly = false;
	String memo = "";
	/**
	 * Names of the states that have a tab: the first stage first, then the others in the flow
	 * table's enumeration order.
	 */
	Vector flow_states = new Vector();

	public pPanel(JTabbedPane btp) {
		this(btp, false);
	}

	public pPanel(JTabbedPane btp, boolean isShowForm) {
		super(new BorderLayout());
		this.btp = btp;
		this.isShowForm = isShowForm;
		setOpaque(false);
		bp = new bwork();
		add(bp, BorderLayout.CENTER);
		build_toolbar();
		add(jtb, BorderLayout.NORTH);
		// The user's "preloadQuery" setting replaces the default false; refresh1 also queries at
		// once when the function's "pre_load_query" is "Yes".
		Boolean pq = (Boolean) performer.user_config.get("preloadQuery");
		if (pq != null) preload_query = pq.booleanValue();
	}

	static Icon loadIcon(String name) {
		try {
			byte b[] = baApplet.getByte("image/" + icon_group + name);
			if (b != null) return new ImageIcon(b);
		} catch (Throwable e) {}
		// A blank transparent 16x16 image, so callers get an icon even when the file is missing or
		// cannot be read.
		return new ImageIcon(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB));
	}

	static Icon[] loadIcons() {
		Icon ic[] = new Icon[8];
		for (int i = 0; i < ic.length; i++) ic[i] = loadIcon("wait" + i + ".gif");
		return ic;
	}

	String msg(String zh, String en) {
		// An empty locale_str picks the Chinese text; either text then goes through
		// performer.translate.
		return performer.translate(performer.locale_str.equals("") ? zh : en);
	}

	/* ------------------------------------------------------------ toolbar */

	JButton tool(String zh, String en, String icon, ActionListener al) {
		// Unlike msg, the text is not translated here; check_toolbar later sets the add, query,
		// edit, delete and print captions through msg or the function's own captions.
		bButton b = new bButton(performer.locale_str.equals("") ? zh : en);
		Icon ic = loadIcon(icon);
		b.setIcon(ic);
		b.setFocusable(false);
		b.setOpaque(false);
		if (al != null) b.addActionListener(al);
		jtb.add(b);
		return b;
	}

	void build_toolbar() {
		jtb = new bJToolBar();
		jadd = tool("新增", "Add", "New24.gif", new PPanelClosure19(this));
		jquery = tool("查詢", "Query", "Find24.gif", new PPanelClosure21(this));
		jquery.addMouseListener(new PPanelClosure44(this));
		jedit = tool("修改", "Edit", "Edit24.gif", new PPanelClosure22(this));
		jdelete = tool("刪除", "Delete", "Delete24.gif", new PPanelClosure23(this));
		jprint = tool("列印", "Print", "Print24.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				show_print(0);
			}
		});
		jlist = tool("明細", "List", "JTable24.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				list_all();
			}
		});
		jhis = tool("歷史", "History", "History24.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				show_history(0);
			}
		});
		jreload = tool("重新整理", "Reload", "Refresh24.gif", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reload();
			}
		});
		// Hidden when the panel only shows a form (isShowForm).
		jreload.setVisible(!isShowForm);

		// Minimum, maximum and value are 1: the slider counts rows from 1, and setResult stretches
		// the maximum to the row count.
		js = new JSlider(1, 1, 1);
		js.setOpaque(false);
		js.setPreferredSize(new Dimension(160, 24));
		js.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (js_adjust) return;
				js_change(e);
			}
		});
		js_0 = new JLabel("0/0");
		jrow = new JTextField(4);
		jrow.addKeyListener(new PPanelClosure29(this));
		slider_panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		slider_panel.setOpaque(false);
		slider_panel.add(js);
		slider_panel.add(js_0);
		slider_panel.add(jrow);
		// Hidden until setResult gets more than one row.
		slider_panel.setVisible(false);
		jtb.add(slider_panel);
		flow_jtb = new JToolBar();
		flow_jtb.setFloatable(false);
		flow_jtb.setOpaque(false);
		flow_jtb.setVisible(false);
		jtb.add(flow_jtb);
		jlist.addMouseListener(new PPanelClosure43(this));
	}

	/** Captions and visibility of the toolbar buttons from the function's settings ("n/a" hides). */
	public void check_toolbar() {
		Hashtable adv = getAdvance();
		setCaption(jadd, (String) adv.get("新增按鈕標題"), msg("新增", "Add"));
		setCaption(jquery, (String) adv.get("查詢按鈕標題"), msg("查詢", "Query"));
		setCaption(jedit, (String) adv.get("修改按鈕標題"), msg("修改", "Edit"));
		setCaption(jdelete, (String) adv.get("刪除按鈕標題"), msg("刪除", "Delete"));
		setCaption(jprint, (String) adv.get("列印按鈕標題"), msg("列印", "Print"));
		boolean flow = isFlowControl();
		if (flowOnly || "Yes".equals(adv.get("only_flow"))) {
			jadd.setVisible(false);
			jedit.setVisible(false);
			jdelete.setVisible(false);
		}
		// Edit and delete need a shown row, so both are off while no query result has rows.
		jedit.setEnabled(resultset != null && resultset.getRowCount() > 0);
		jdelete.setEnabled(resultset != null && resultset.getRowCount() > 0);
		// The flow buttons belong to a state tab, so they are hidden on tab 0, the form itself.
		flow_jtb.setVisible(flow && btp.getSelectedIndex() > 0);
		jreload.setVisible(!isShowForm);
		jtb.repaint();
	}

	void setCaption(JButton b, String c, String def) {
		// A missing, empty or "[default]" caption gives the built-in text; "n/a" in any letter
		// case hides the button; any other text is translated and shown.
		if (c == null || c.equals("[default]") || c.length() == 0) {
			b.setText(def);
			b.setVisible(true);
		} else if (c.equalsIgnoreCase("n/a")) {
			b.setVisible(false);
		} else {
			b.setText(performer.translate(c));
			b.setVisible(true);
		}
	}

	/** Buttons by number: 1 add, 2 query, 3 edit, 4 delete, 5 print preview, 6 print, 7 list, 8 history, 9 reload. */
	public JButton getButton(int n) {
		switch (n) {
			case 1: return jadd;
			case 2: return jquery;
			case 3: return jedit;
			case 4: return jdelete;
			// Preview and direct print share the single print button.
			case 5:
			case 6: return jprint;
			case 7: return jlist;
			case 8: return jhis;
			case 9: return jreload;
		}
		return null;
	}

	public JToolBar getToolBar() {
		return jtb;
	}

	public JToolBar getFlowToolBar() {
		return flow_jtb;
	}

	public JSlider getJS() {
		return js;
	}

	public JSlider getSlider() {
		return js;
	}

	public JPanel getSliderPanel() {
		return slider_panel;
	}

	/** The popup of the form area: the toolbar actions. */
	public JPopupMenu getJPopupMenu(MouseEvent e) {
		JPopupMenu jp = new JPopupMenu("Action");
		// The popup mirrors the toolbar: hidden buttons are left out, disabled ones show disabled,
		// and choosing an item clicks the button, so the same listener runs.
		JButton bs[] = {jadd, jquery, jedit, jdelete, jprint, jlist, jhis, jreload};
		for (int i = 0; i < bs.length; i++) {
			final JButton b = bs[i];
			if (!b.isVisible()) continue;
			JMenuItem mi = new JMenuItem(b.getText());
			mi.setEnabled(b.isEnabled());
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					b.doClick();
				}
			});
			jp.add(mi);
		}
		jp.addSeparator();
		JMenuItem fav = new JMenuItem("My favorite");
		fav.addActionListener(new PPanelClosure55(this));
		jp.add(fav);
		return jp;
	}

	/* ------------------------------------------------------------ definitions */

	public Hashtable getAdvance() {
		Hashtable a = null;
		// When "advancecfg" is missing, a new empty table is returned so callers can read without
		// a null check; anything put into it is not kept in h_data.
		if (h_data != null) a = (Hashtable) h_data.get("advancecfg");
		if (a == null) a = new Hashtable();
		return a;
	}

	/** The form definition shown by this function. */
	public Hashtable getFormData() {
		if (h_data == null) return null;
		try {
			// A function without a form number shows form 0; any exception, such as a number past
			// the end of form_data, gives null.
			Integer n = performer.getFormNumber(h_data);
			if (n == null) n = new Integer(0);
			return (Hashtable) performer.form_data.elementAt(n.intValue());
		} catch (Exception e) {
			return null;
		}
	}

	public Hashtable getCurrentFormData() {
		Hashtable f = getFormData();
		if (f == null) f = new Hashtable();
		// The empty "properties" is stored in the form definition itself, so getProperties never
		// returns null. When getFormData gave null, the fresh table is not kept anywhere.
		if (f.get("properties") == null) f.put("properties", new Hashtable());
		return f;
	}

	Hashtable getProperties() {
		return (Hashtable) getCurrentFormData().get("properties");
	}

	public String getFunctionName() {
		if (h_data == null) return "";
		Object o = h_data.get("name");
		return o == null ? "" : o.toString();
	}

	public String getFunctionID() {
		if (h_data == null) return "";
		Object o = h_data.get("key");
		// Without "key" the function number is used as text.
		return o == null ? "" + func_number : o.toString();
	}

	public void setTableName(String name) {
		tablename = name;
	}

	/** The table the form reads and writes: the form's "對照資料表", unless a program set another. */
	public String getTableName() {
		// A name set through setTableName wins over the form's own. With removeTableOwner "Yes",
		// everything up to the last dot is cut, so "owner.items" becomes "items".
		if (tablename != null && tablename.length() != 0) return tablename;
		String t = (String) getProperties().get("對照資料表");
		if (t == null) t = "";
		t = performer.getTableName(t.trim());
		if ("Yes".equals(performer.global_config.get("removeTableOwner"))) {
			int i = t.lastIndexOf(".");
			if (i != -1) t = t.substring(i + 1);
		}
		return t;
	}

	/** The names of the unique (key) columns of the form's table. */
	public Vector getUniqueKeys() {
		Vector v = new Vector();
		// Keys come in dbfield order, and that order is also the order of the select columns, of
		// "order by" and of every key condition built here.
		Vector d = (Vector) getCurrentFormData().get("dbfield");
		if (d == null) return v;
		for (int i = 0; i < d.size(); i++) {
			fieldData f = (fieldData) d.elementAt(i);
			if (f.f_unique) v.addElement(f.f_name);
		}
		return v;
	}

	/** "numeric" when the column's SQL type is a number type, else "char". */
	public String getType(Hashtable form, String field_name) {
		Vector d = (form == null) ? null : (Vector) form.get("dbfield");
		if (d != null) {
			for (int i = 0; i < d.size(); i++) {
				fieldData f = (fieldData) d.elementAt(i);
				// Matched regardless of case; a column missing from dbfield counts as char, so its
				// values are quoted.
				if (f.f_name.equalsIgnoreCase(field_name)) {
					if (sql_type_number.get(f.f_type.trim().toLowerCase()) != null) return "numeric";
					return "char";
				}
			}
		}
		return "char";
	}

	/** The value written for element cl: its "transform2" with the value in place of the variable mark. */
	public String getTransform2(cLabel cl, String quoted) {
		String t = (String) cl.data.get("transform2");
		// Without a "transform2" the quoted value is written unchanged.
		if (t == null || t.trim().length() == 0) return quoted;
		t = cLabel.replace_str(t);
		String prefix = (String) performer.global_config.get("var_prefix");
		if (prefix == null || prefix.length() == 0) prefix = "%";
		return cLabel.replace(t, prefix, quoted);
	}

	String getTransform1(cLabel cl, String field) {
		String t = (cl == null) ? null : (String) cl.data.get("transform1");
		// Used on the column side: getQuerySQL selects the transformed column and getWhere
		// compares it.
		if (t == null || t.trim().length() == 0) return field;
		t = cLabel.replace_str(t);
		String prefix = (String) performer.global_config.get("var_prefix");
		if (prefix == null || prefix.length() == 0) prefix = "%";
		return cLabel.replace(t, prefix, field);
	}

	/** A value as written in SQL for column field_name: quoted and escaped for text, bare for numbers. */
	String sqlValue(String field_name, String value) {
		if (value == null) value = "";
		if (getType(getCurrentFormData(), field_name).equals("numeric")) {
			value = value.trim();
			// For a numeric column: empty text gives SQL null, a number is written bare, and
			// anything else is quoted so the statement stays well formed. For example "12.5" gives
			// 12.5, "" gives null, and "x1" gives 'x1'.
			if (value.length() == 0) return "null";
			try {
				Double.parseDouble(value);
			} catch (NumberFormatException e) {
				return "'" + convert.ToSql(value) + "'";
			}
			return value;
		}
		return "'" + convert.ToSql(value) + "'";
	}

	/* ------------------------------------------------------------ connections */

	public String getTalkName() {
		String db = (String) getCurrentFormData().get("db");
		// Forms with no "db" use the connection named "內建資料庫".
		if (db == null || db.length() == 0) db = "內建資料庫";
		return db;
	}

	public talk getTalk() {
		connect_name = getTalkName();
		return performer.getTalk(connect_name);
	}

	public String getLoginTalkName() {
		String db = (String) performer.global_config.get("帳號存放資料庫");
		if (db == null || db.length() == 0) db = "內建資料庫";
		return db;
	}

	public talk getLoginTalk() {
		return performer.getTalk(getLoginTalkName());
	}

	/* ------------------------------------------------------------ elements */

	public cLabel getcLabel(String name) {
		if (name == null) return null;
		cLabel c = (cLabel) cLabels.get(name);
		// A name with a leading dot is also found without it, so ".total" finds the element named
		// "total".
		if (c == null && name.startsWith(".")) c = (cLabel) cLabels.get(name.substring(1));
		return c;
	}

	public Hashtable getAllcLabels() {
		return cLabels;
	}

	/* ------------------------------------------------------------ loading the form */

	/** Loads function func_number; param, when given, is the condition of a first query. */
	public void refresh(String param) {
		try {
			refresh1(param);
		} finally {
			// Cleared in finally, so a failing load does not leave the panel marked as waiting.
			waiting = false;
		}
	}

	void refresh1(String param) {
		try {
			// When func_number is out of range, the previous h_data is kept, or an empty one is
			// used for a panel that had none.
			h_data = (Hashtable) performer.func_data.elementAt(func_number);
		} catch (Exception e) {
			if (h_data == null) h_data = new Hashtable();
		}
		Object k = h_data.get("key");
		key = (k == null) ? "" : k.toString();
		// Tabs after tab 0 that do not hold this panel are removed, and flow_states is emptied;
		// buildFlowControl adds the state tabs again later.
		remove_extra_tabs();
		// A URL program, class or report may have replaced bp in the centre; this puts the toolbar
		// and form area back before the new load.
		if (bp.getParent() != this || bstat != null) {
			bstat = null;
			removeAll();
			add(jtb, BorderLayout.NORTH);
			add(bp, BorderLayout.CENTER);
		}
		jtb.setVisible(true);
		String type = (String) h_data.get("type");
		if (type == null) type = "form";
		if (type.equals("url")) {
			String url = (String) h_data.get("url");
			if (url == null) return;
			// Text containing "://" opens through baApplet.showDocument in a new window; other
			// text is run from the panel and its output replaces the form area.
			if (url.indexOf("://") != -1) {
				baApplet.showDocument(url, "_blank");
			} else {
				// a local program: its output is shown in the panel
				bstat = new JPanel(new BorderLayout());
				remove(bp);
				add(bstat, BorderLayout.CENTER);
				jtb.setVisible(false);
				revalidate();
				new PPanelClosure37(this, url).start();
			}
			return;
		}
		if (type.equals("clazz")) {
			show_clazz((String) h_data.get("clazz"));
			return;
		}
		if (type.equals("report")) {
			show_report();
			return;
		}
		// The order matters: the elements must exist before the load program and the defaults of
		// form_init run, START display programs see those defaults, and the toolbar is checked
		// before an optional first query fills the rows.
		build_form();
		form_init();
		display(bdisplay.START);
		check_toolbar();
		setQueryPanel(preload_query);
		// The parameter becomes the "!@#WHERE#@!" entry, which getWhere takes as the whole
		// condition in place of the field values.
		if (param != null && param.length() != 0) {
			Hashtable h = new Hashtable();
			h.put("!@#WHERE#@!", param);
			query(h);
		} else if (preload_query || "Yes".equals(getAdvance().get("pre_load_query"))) {
			query(new Hashtable());
		}
		if (isFlowControl()) buildFlowControl();
		if (performer.current != null && performer.current.glass != null && !buildFlowControl_process) {
			performer.current.glass.setVisible(false);
		}
	}

	public void refresh() {
		refresh((String) null);
	}

	/** Rebuilds the form from its definition, dropping built elements and the rows shown. */
	public void reload() {
		if (!form_exit("reload")) return;
		Enumeration en = cache.keys();
		// Cache keys start with this panel's hashCode and a dot, so only this panel's built forms
		// are dropped and other panels keep theirs.
		String prefix = hashCode() + ".";
		while (en.hasMoreElements()) {
			String k = (String) en.nextElement();
			if (k.startsWith(prefix)) cache.remove(k);
		}
		resultset = null;
		new PPanelClosure16(this).start();
		new PPanelClosure64(this).start();
	}

	void remove_extra_tabs() {
		if (btp == null) return;
		// Walks from the last tab down so removals do not shift tabs still to be visited; tab 0 is
		// never removed.
		for (int i = btp.getTabCount() - 1; i > 0; i--) {
			if (btp.getComponentAt(i) == this) continue;
			btp.removeTabAt(i);
		}
		flow_states.removeAllElements();
	}

	void show_clazz(String clazz) {
		try {
			// The class needs a public no-argument constructor. An instance that is not a
			// Component leaves the form area as it is, and any failure is written to the status
			// line.
			Object o = getClassByName(clazz).newInstance();
			if (o instanceof Component) {
				bp.picture.removeAll();
				remove(bp);
				add((Component) o, BorderLayout.CENTER);
				jtb.setVisible(false);
				revalidate();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			performer.status.setText(clazz + ": " + e);
		}
	}

	void show_report() {
		rpreview rp = new rpreview();
		rp.ppanel = this;
		try {
			// If the report cannot be found, the failure is only printed, and the preview is still
			// shown without formdata.
			rp.formdata = (Hashtable) performer.rpt_data.elementAt(performer.getReportNumber(h_data).intValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		remove(bp);
		add(rp, BorderLayout.CENTER);
		jtb.setVisible(false);
		revalidate();
		rp.query();
	}

	/** The element definitions of the form, each overlaid with the user's own layout when enabled. */
	Vector getComponents1() {
		Vector v = (Vector) getCurrentFormData().get("form");
		if (v == null) v = new Vector();
		Hashtable custom = null;
		// Customisation needs both the global switch and a tabbed pane; the user's layout is
		// stored under the title of tab 0.
		if (performer.enableCustomize && btp != null) {
			Hashtable cd = (Hashtable) performer.user_config.get("customize." + btp.getTitleAt(0));
			if (cd != null) {
				Vector cf = (Vector) cd.get("form");
				if (cf != null) {
					custom = new Hashtable();
					for (int i = 0; i < cf.size(); i++) {
						Hashtable h = (Hashtable) cf.elementAt(i);
						if (h.get("name") != null) custom.put(h.get("name"), h);
					}
				}
			}
		}
		if (custom == null) return v;
		Vector out = new Vector();
		for (int i = 0; i < v.size(); i++) {
			Hashtable h = (Hashtable) v.elementAt(i);
			Hashtable c = (Hashtable) custom.get(h.get("name"));
			if (c == null) {
				out.addElement(h);
				continue;
			}
			// The definition is copied before the user's entries overwrite its keys, so the shared
			// form definition keeps its own values. For example, a custom {name=a, x1=50} yields a
			// copy of element a with x1 50.
			Hashtable h2 = (Hashtable) h.clone();
			Enumeration en = c.keys();
			while (en.hasMoreElements()) {
				Object k = en.nextElement();
				h2.put(k, c.get(k));
			}
			out.addElement(h2);
		}
		return out;
	}

	/** Lays the form's elements out on the picture as cLabels and makes them live. */
	void build_form() {
		Hashtable form = getCurrentFormData();
		Hashtable prop = getProperties();
		form_width = getInt(prop, "width", 1024);
		form_height = getInt(prop, "height", 768);
		upper_bound = getInt(form, "UBound", 0);
		lower_bound = getInt(form, "LBound", 0);
		h_bound = getInt(form, "HBound", 0);
		Boolean er = (Boolean) form.get("enableReport");
		if (er == null) {
			// Without an explicit setting, reports are on when either bound is above 15 and the
			// bounds differ by at least 5: UBound 20 with LBound 10 enables them, 20 with 18 does
			// not.
			er = new Boolean((upper_bound > 15 || lower_bound > 15) && Math.abs(upper_bound - lower_bound) >= 5);
		}
		enableReport = er.booleanValue();
		String image = (String) prop.get("image");
		img1 = null;
		if (image != null && image.length() != 0) {
			byte b[] = baApplet.getByte(image);
			if (b != null) img1 = new ImageIcon(b).getImage();
		}
		bp.picture.img1 = img1;
		bp.picture.form_width = form_width;
		bp.picture.form_height = form_height;

		for (int i = 0; i < bp.picture.getComponentCount(); i++) {
			try {
				bp.picture.getComponent(i).removeNotify();
			} catch (Exception e) {}
		}
		bp.picture.removeAll();
		cLabels.clear();
		KEY_2_CLABEL.clear();
		firstField = null;
		lastField = null;
		max_x = 0;
		max_y = 0;
		Object id = form.get("uniqueID");
		// One cache entry per panel and form ("hash.uniqueID"); a global "cache" of "No" forces a
		// rebuild on every load.
		String ck = hashCode() + "." + id;
		if ("No".equals(performer.global_config.get("cache"))) cache.remove(ck);
		Vector v = (Vector) cache.get(ck);
		// Listeners are attached below only for new cLabels, because cached ones still carry the
		// listeners of their first build and would otherwise get them twice.
		boolean fresh = (v == null);
		if (fresh) {
			v = new Vector();
			Vector comps = getComponents1();
			for (int i = 0; i < comps.size(); i++) {
				// The table name is fixed when an element is created, so a later setTableName does
				// not reach cached elements.
				cLabel cl = new cLabel((Hashtable) comps.elementAt(i));
				cl.tablename = getTableName();
				v.addElement(cl);
			}
			cache.put(ck, v);
		}
		cacheV = v;
		// The cLabel name registry is emptied before each element of this form adds itself again
		// with addToNames.
		cLabel.clear_all_names(false);
		cLabel old = null;
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			((cBorder) cl.getBorder()).setNOBorder(true);
			cl.ppanel1 = this;
			cLabels.put(cl.data.get("name"), cl);
			cl.addToNames();
			bp.addComponent(cl);
			if (max_x < cl.getX() + cl.getWidth()) max_x = cl.getX() + cl.getWidth();
			if (max_y < cl.getY() + cl.getHeight()) max_y = cl.getY() + cl.getHeight();
			String scut = (String) cl.data.get("scut");
			if (scut != null && scut.length() != 0) KEY_2_CLABEL.put(scut, cl.data.get("name"));
			// Fields are chained for focus in definition order; the last one is linked back to the
			// first further down.
			if (cl.type.equals("field")) {
				if (firstField == null) firstField = cl;
				lastField = cl;
				if (old != null) {
					JComponent a = old.getRunningComponent();
					JComponent b = cl.getRunningComponent();
					if (a != null && b != null) {
						a.setNextFocusableComponent(b);
						old.nextComponent = b;
					}
				}
				old = cl;
			}
		}
		// Runs in a second pass, once every element is registered in cLabels and placed on the
		// picture.
		for (int i = 0; i < cacheV.size(); i++) {
			((cLabel) cacheV.elementAt(i)).build_container();
		}
		talk t = getTalk();
		for (int i = 0; i < cacheV.size(); i++) {
			((cLabel) cacheV.elementAt(i)).setEditable(true, t, this);
		}
		if (fresh) {
			for (int i = 0; i < cacheV.size(); i++) {
				cLabel cl = (cLabel) cacheV.elementAt(i);
				if (cl.jt != null) cl.jt.addMouseListener(new PPanelClosure4(this));
			}
			if (lastField != null && lastField.jt != null) lastField.jt.addKeyListener(new PPanelClosure20(this));
		}
		// The loop back to the first field is made only when the form has at least two fields.
		if (lastField != null && firstField != null && lastField != firstField) {
			lastField.last = true;
			JComponent rc = lastField.getRunningComponent();
			if (rc != null) rc.setNextFocusableComponent(firstField.getRunningComponent());
		}
		apply_detail();
		for (int i = 0; i < cacheV.size(); i++) ((cLabel) cacheV.elementAt(i)).drawArrow();
		// The picture takes the elements' extent (at least 10) when it fits inside the form size,
		// else the larger value of each dimension. Elements reaching 800x600 on a 1024x768 form
		// give 800x600; elements reaching 1100x600 give 1100x768.
		int w = Math.max(max_x, 10);
		int h = Math.max(max_y, 10);
		if (w < form_width && h < form_height) bp.picture.setPreferredSize(new Dimension(w, h));
		else bp.picture.setPreferredSize(new Dimension(Math.max(w, form_width), Math.max(h, form_height)));
		bp.build_border();
		bp.revalidate();
		bp.repaint();
		refresh_xy();
	}

	/**
	 * Accepts an Integer or numeric text with spaces; anything else, or a missing key, gives def.
	 * So "12 " gives 12 and "abc" gives def.
	 */
	static int getInt(Hashtable h, String key, int def) {
		if (h == null) return def;
		Object o = h.get(key);
		if (o instanceof Integer) return ((Integer) o).intValue();
		try {
			if (o != null) return Integer.parseInt(o.toString().trim());
		} catch (Exception e) {}
		return def;
	}

	/** Per-user settings of the function ("detail"): hidden or read-only elements. */
	void apply_detail() {
		Object dd = h_data.get("detail");
		if (!(dd instanceof Hashtable)) return;
		Hashtable detail = (Hashtable) dd;
		// Settings are looked up in order: the user's own id, then a rule that names the user,
		// then the entry for everyone.
		Object p = detail.get(performer.user_id);
		if (p == null) p = getDetailFromRule(detail);
		if (p == null) p = detail.get(performer.everyone);
		// A Vector applies by position, entry i to the i-th element of cacheV, while a Hashtable
		// applies by element name; null entries are skipped.
		if (p instanceof Vector) {
			Vector v = (Vector) p;
			for (int i = 0; i < cacheV.size() && i < v.size(); i++) {
				Hashtable t = (Hashtable) v.elementAt(i);
				if (t == null) continue;
				apply_detail1((cLabel) cacheV.elementAt(i), t);
			}
		} else if (p instanceof Hashtable) {
			Hashtable h = (Hashtable) p;
			for (int i = 0; i < cacheV.size(); i++) {
				cLabel cl = (cLabel) cacheV.elementAt(i);
				Hashtable t = (Hashtable) h.get(cl.data.get("name"));
				if (t != null) apply_detail1(cl, t);
			}
		}
	}

	void apply_detail1(cLabel cl, Hashtable t) {
		Boolean hide = (Boolean) t.get("hide");
		if (hide != null && hide.booleanValue()) {
			cl.canPrint = false;
			cl.setVisible(false);
		}
		Boolean ro = (Boolean) t.get("cfg1");
		// "cfg1" true makes the element read-only, false makes it editable.
		if (ro != null) cl.setEditable(!ro.booleanValue());
	}

	/**
	 * The per-user settings chosen by a rule: a "detail" key naming a rule (performer's rules: the
	 * rule program, a bRule, as the project keeps it, or its class) applies when the ids the rule
	 * gives include the user.
	 */
	public Object getDetailFromRule(Hashtable detail) {
		Enumeration en = detail.keys();
		while (en.hasMoreElements()) {
			Object k = en.nextElement();
			Object c = null;
			try {
				c = performer.getRule(k.toString());
			} catch (Throwable e) {
			}
			Hashtable prog = c instanceof Hashtable ? (Hashtable) c : null;
			// Only keys naming a rule class, or a rule program with a "prgname", are tried. The
			// first one whose ids include the user wins, in the Hashtable's enumeration order.
			// Rules that fail are printed and skipped.
			if (!(c instanceof Class) && (prog == null || prog.get("prgname") == null)) continue;
			try {
				if (prog != null) c = loadProgram(prog, (String) prog.get("prgname"));
				jcx.jform.bRule r = (jcx.jform.bRule) ((Class) c).newInstance();
				Hashtable init = new Hashtable();
				init.put("pPanel", this);
				init.put("talk", getTalk());
				init.put("user_id", performer.user_id);
				init.put("function", getFunctionName());
				r.init(init);
				Vector ids = r.getIDs(performer.edit_file_name);
				if (ids != null && ids.indexOf(performer.user_id) != -1) return detail.get(k);
			} catch (Throwable e) {
				printUserStack(e);
			}
		}
		return null;
	}

	/** Places the elements again with the user's offsets and font size change for this form. */
	public void refresh_xy() {
		if (btp == null) return;
		String title = btp.getTitleAt(0);
		// Offsets are kept per user under the title of tab 0. The font size change has a floor of
		// 4: a 12-point font with -10 becomes 4.
		int dx = getInt(performer.user_config, "offset.x." + title, 0);
		int dy = getInt(performer.user_config, "offset.y." + title, 0);
		int ds = getInt(performer.user_config, "offset.size." + title, 0);
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			Hashtable d = cl.data;
			int x1 = getInt(d, "x1", 0), y1 = getInt(d, "y1", 0);
			int w = getInt(d, "x2", cl.getWidth()), h = getInt(d, "y2", cl.getHeight());
			// Elements inside a container keep their place; only the size and fonts change.
			if (cl.data.get("container") == null) cl.setLocation(x1 + dx, y1 + dy);
			Font f = performer.Font_decode((String) d.get("font"));
			if (ds != 0) f = f.deriveFont((float) Math.max(4, f.getSize() + ds));
			cl.setFont(f);
			if (cl.jl != null) cl.jl.setFont(f);
			if (cl.jt != null) cl.jt.setFont(f);
			if (cl.jt2 != null) cl.jt2.setFont(f);
			if (cl.jt3 != null) cl.jt3.setFont(f);
			cl.setSize(w, h);
		}
		bp.picture.repaint();
	}

	/** Runs the function's load program ("loadProgram") and the defaults of a new entry. */
	public void form_init() {
		// Both positions are reset to 1 before the load program runs, so it sees a new entry.
		FORM_POSITION = 1;
		OLD_POSITION = 1;
		Hashtable p = (Hashtable) getProperties().get("loadProgram");
		if (p != null && p.size() != 0) {
			try {
				pre_process(p, "load", new Hashtable(), new Vector(), new Vector());
			} catch (Throwable e) {
				// A failing load program is shown, but the fields are still cleared and defaulted.
				showError("JZ1001:Load Error", e);
			}
		}
		clear_fields();
	}

	/**
	 * Asks the function's unload program ("unloadProgram") whether the form may be left; value
	 * is "unload" or "reload". false keeps the form open.
	 */
	public boolean form_exit(String value) {
		Hashtable p = (Hashtable) getProperties().get("unloadProgram");
		if (p == null || p.size() == 0) return true;
		try {
			return pre_process(p, value, new Hashtable(), new Vector(), new Vector());
		} catch (Throwable e) {
			showError("JZ1002:Unload Error", e);
			// A failing unload program does not keep the form open.
			return true;
		}
	}

	/** Leaving the form: open cell edits are finished so nothing typed is lost unseen. */
	public void confirm_leave() {
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			JTable t = cl.getTable();
			if (t != null && t.isEditing()) {
				try {
					t.getCellEditor().stopCellEditing();
				} catch (Exception e) {}
			}
		}
	}

	/** Runs the display programs ("自定格式", a bdisplay) of the texts: START when the form is built, ROW_CHANGE when a row is shown. */
	void display(int position) {
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			Object o = cl.data.get("自定格式");
			// Only "text" elements whose "自定格式" is a program with a "prgname" take part; a new
			// instance runs on each call.
			if (!cl.type.equals("text") || !(o instanceof Hashtable) || ((Hashtable) o).get("prgname") == null) continue;
			bdisplay bd = null;
			try {
				bd = (bdisplay) loadProgram((Hashtable) o, (String) ((Hashtable) o).get("prgname")).newInstance();
				Hashtable h = new Hashtable();
				h.put("pPanel", this);
				h.put("cLabel", cl);
				h.put("POSITION", new Integer(position));
				bd.init(h);
				bd.actionPerformed(position);
			} catch (Throwable e) {
				if (bd != null) showContext(bd);
				printUserStack(e);
			}
		}
	}

	/** Empties the fields and fills in their defaults, as for a new entry. */
	void clear_fields() {
		values.clear();
		Hashtable computed = new Hashtable();
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			Hashtable t = cl.data;
			if (cl.type.equals("field")) {
				cl.setValue1("", false);
				String sdef = (String) t.get("sdef");
				if (sdef != null && sdef.length() != 0) {
					String ss = cLabel.replace_str(sdef);
					// "(YYMMDD)" and "(YYYYMMDD)" give today's date in those forms, text starting
					// with "=" is skipped, and other text is used as it is. A String
					// "defaultvalue" is set afterwards, so it wins over "sdef".
					if (ss.equals("(YYMMDD)")) cl.setValue(datetime.getToday("yymmdd"));
					else if (ss.equals("(YYYYMMDD)")) cl.setValue(datetime.getToday("YYYYmmdd"));
					else if (!ss.startsWith("=")) cl.setValue(ss);
				}
				Object dv = t.get("defaultvalue");
				if (dv instanceof String && ((String) dv).length() != 0) cl.setValue((String) dv);
				if (dv instanceof Hashtable) {
					compute(computed, cl, t, cl.getValue());
				}
			} else if (cl.type.equals("table")) {
				cl.setTableData(new String[0][0]);
			} else if (cl.type.equals("text") && t.get("defaultvalue") instanceof Hashtable) {
				compute(computed, cl, t, cl.getCaption());
			}
		}
		// Program defaults are applied only after every field is cleared and defaulted, so each
		// program sees the other fields in their final state.
		setComputed(computed);
	}

	/** Keeps the value that the element's default program computes from v, to be set once all fields are filled. */
	void compute(Hashtable computed, cLabel cl, Hashtable t, String v) {
		String w = getClassValue1(cl, t, v, this, FORM_POSITION);
		// A null result leaves the element's value as it is.
		if (w != null) computed.put(cl, w);
	}

	/** Sets the computed values, then forgets the values of the row. */
	void setComputed(Hashtable computed) {
		Enumeration en = computed.keys();
		while (en.hasMoreElements()) {
			cLabel cl = (cLabel) en.nextElement();
			cl.setValue((String) computed.get(cl));
		}
		values.clear();
	}

	/* ------------------------------------------------------------ inputs */

	/** The values entered in the fields, by element name; empty fields are left out. */
	public Hashtable getInputs() {
		Hashtable h = new Hashtable();
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			if (!cl.type.equals("field")) continue;
			String v = cl.getValue();
			// Values of spaces only count as empty.
			if (v != null && v.trim().length() != 0) h.put(cl.data.get("name"), v);
		}
		return h;
	}

	public void setInputs(Hashtable h) {
		if (h == null) return;
		Enumeration en = h.keys();
		while (en.hasMoreElements()) {
			Object k = en.nextElement();
			cLabel cl = getcLabel(k.toString());
			Object v = h.get(k);
			if (cl != null && v instanceof String) cl.setValue((String) v);
		}
	}

	/** Element name -> column name of every field element bound to a column. */
	Hashtable getNameToField() {
		Hashtable h = new Hashtable();
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			String f = (String) cl.data.get("field_name");
			if (cl.type.equals("field") && f != null && f.trim().length() != 0) h.put(cl.data.get("name"), f.trim());
		}
		return h;
	}

	Vector getFieldLabels() {
		Vector v = new Vector();
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			String f = (String) cl.data.get("field_name");
			if (cl.type.equals("field") && f != null && f.trim().length() != 0) v.addElement(cl);
		}
		return v;
	}

	boolean changesDB(cLabel cl) {
		Boolean b = (Boolean) cl.data.get("異動資料庫");
		// A missing "異動資料庫" means the element is written.
		return b == null || b.booleanValue();
	}

	/* ------------------------------------------------------------ programs */

	/**
	 * Runs a transaction program (bTransaction) with value; false stops the action it precedes.
	 * SQL the program adds is appended to transaction, or to prepend when it asks for "post".
	 */
	public boolean pre_process(Hashtable prog, String value, Hashtable query_input, Vector transaction, Vector prepend)
			throws Throwable {
		// A missing or disabled program, or one with no "prgname", returns true, so the action
		// goes on.
		if (prog == null || prog.size() == 0) return true;
		Boolean en = (Boolean) prog.get("enabled");
		if (en != null && !en.booleanValue()) return true;
		String prgname = (String) prog.get("prgname");
		if (prgname == null) return true;
		Class c = loadProgram(prog, prgname);
		bTransaction bt = (bTransaction) c.newInstance();
		Hashtable init = new Hashtable();
		init.put("pPanel", this);
		init.put("query_input", query_input == null ? new Hashtable() : query_input);
		init.put("nameToField", getNameToField());
		init.put("transaction", transaction);
		init.put("prepend", prepend);
		if (getTalk() != null) init.put("talk", getTalk());
		bt.init(init);
		try {
			return bt.action(value);
		} catch (Throwable e) {
			showContext(bt);
			// The program's context is printed, then the error goes on to the caller, which shows
			// it and stops the action.
			throw e;
		}
	}

	/**
	 * When the class is not found, the program's "content" is compiled and stored through
	 * baApplet.compile_and_store; a non-blank message is a compile error and is thrown, otherwise
	 * the class is looked up again.
	 */
	static Class loadProgram(Hashtable prog, String prgname) throws Exception {
		try {
			return getClassByName(getPKG(prog) + prgname);
		} catch (ClassNotFoundException e) {
			performer.status.setText("Recompile " + prgname);
			String m = baApplet.compile_and_store(prog, (String) prog.get("content"), prgname);
			if (m.trim().length() != 0) throw new Exception(m);
			performer.status.setText("");
			return getClassByName(getPKG(prog) + prgname);
		}
	}

	/**
	 * Runs a trigger program (bNotify) after an action: caption names the action, cLabels the
	 * elements, inputs the values, sqls the statements run, from/to the flow states.
	 */
	public void exec_bNotify(Hashtable prog, String caption, Hashtable cLabels, Hashtable inputs, Exception exception,
			String[] sqls, String from, String to, String memo) throws Throwable {
		exec_bNotify(prog, caption, cLabels, inputs, exception, sqls, from, to, memo, caption);
	}

	public void exec_bNotify(Hashtable prog, String caption, Hashtable cLabels, Hashtable inputs, Exception exception,
			String[] sqls, String from, String to, String memo, String cmd) throws Throwable {
		if (prog == null || prog.size() == 0) return;
		Boolean en = (Boolean) prog.get("enabled");
		if (en != null && !en.booleanValue()) return;
		String prgname = (String) prog.get("prgname");
		if (prgname == null) return;
		bNotify bn = (bNotify) loadProgram(prog, prgname).newInstance();
		Hashtable init = new Hashtable();
		init.put("pPanel", this);
		init.put("cLabels", cLabels == null ? new Hashtable() : cLabels);
		init.put("caption", caption == null ? "" : caption);
		init.put("inputs", inputs == null ? new Hashtable() : inputs);
		if (exception != null) init.put("exception", exception);
		init.put("sqls", sqls == null ? new String[0] : sqls);
		if (from != null) init.put("from", from);
		if (to != null) init.put("to", to);
		init.put("memo", memo == null ? "" : memo);
		init.put("cmd", cmd == null ? "" : cmd);
		init.put("user_id", performer.user_id);
		if (getTalk() != null) init.put("talk", getTalk());
		bn.init(init);
		try {
			bn.actionPerformed(caption);
		} catch (Throwable e) {
			showContext(bn);
			throw e;
		}
	}

	void trigger(String name, String caption, Hashtable inputs, String[] sqls) {
		Hashtable t = (Hashtable) getAdvance().get(name);
		if (t == null || t.size() == 0) return;
		try {
			// The action name is passed as both the from and to state, since a form action has no
			// flow move.
			exec_bNotify(t, caption, cLabels, inputs, null, sqls, caption, caption, memo);
		} catch (Throwable e) {
			showError("JZ1004:Trigger Error\r\n" + performer.getMessage("pPanel.msg12"), e);
		}
	}

	/**
	 * The value of a program default ("defaultvalue": a bproc, or a server program) for element
	 * my (a cLabel, or a caption/null for query inputs); position is the form position. null
	 * keeps the value the element has.
	 */
	public static String getClassValue1(Object my, Hashtable data, String value, pPanel pp, int position) {
		return getClassValue1(my, data, value, pp, position, -1, -1);
	}

	public static String getClassValue1(Object my, Hashtable data, String value, pPanel pp, int position, int row,
			int column) {
		Object o = data.get("defaultvalue");
		if (!(o instanceof Hashtable)) return null;
		Hashtable prog = (Hashtable) o;
		if (prog.size() == 0) return null;
		Boolean en = (Boolean) prog.get("enabled");
		if (en != null && !en.booleanValue()) return null;
		String prgname = (String) prog.get("prgname");
		if (prgname == null) return null;
		cLabel cl = (my instanceof cLabel) ? (cLabel) my : null;
		Boolean server = (Boolean) prog.get("server");
		// A server-side default goes to getServerValue and bypasses the guard below.
		if (server != null && server.booleanValue() && pp != null) {
			return getServerValue(cl, prog, prgname, value, pp, position);
		}
		if (cl != null) {
			// While an element's program runs, a nested call for the same element returns null at
			// once, so the program cannot run itself endlessly; the flag is reset in finally.
			if (cl.default_value_process) return null;
			cl.default_value_process = true;
		}
		bproc p = null;
		try {
			p = (bproc) loadProgram(prog, prgname).newInstance();
			Hashtable h = new Hashtable();
			if (pp != null) h.put("pPanel", pp);
			if (cl != null) {
				h.put("cLabel", cl);
				h.put("tablename", cl.getTableName());
				h.put("fieldname", cl.getFieldName());
				h.put("fieldtype", cl.getFieldType());
			}
			if (row >= 0) h.put("row", new Integer(row));
			if (column >= 0) h.put("column", new Integer(column));
			if (pp != null && pp.getTalk() != null) h.put("talk", pp.getTalk());
			h.put("user_id", performer.user_id);
			p.init(h);
			p.POSITION = position;
			return p.getDefaultValue(value);
		} catch (Throwable e) {
			if (p != null) showContext(p);
			printUserStack(e);
			// With global "strict" set to "Yes", the error is also shown in a dialog; otherwise it
			// is only printed, and in both cases the element keeps its value.
			if ("Yes".equals(performer.global_config.get("strict")) && pp != null) {
				JScrollPane sp = pp.show_error(performer.getMessage("pPanel.msg25") + "\r\n" + t_toString(e));
				sp.setPreferredSize(new Dimension(640, 480));
				pp.JOptionPane_showMessageDialog(pp, sp, e);
			}
			return null;
		} finally {
			if (cl != null) cl.default_value_process = false;
		}
	}

	/** A default computed on the server: the values of all elements go along once per form. */
	static String getServerValue(cLabel cl, Hashtable prog, String prgname, String value, pPanel pp, int position) {
		// The snapshot holds table elements as their String[][] data and all other elements as
		// their value, and is taken only when none exists yet for this row.
		if (pp.values.size() == 0) {
			Enumeration en = pp.cLabels.elements();
			while (en.hasMoreElements()) {
				cLabel c = (cLabel) en.nextElement();
				if ("table".equals(c.type)) {
					String d[][] = c.getTableData();
					if (d != null) pp.values.put(c.data.get("name"), d);
				} else {
					pp.values.put(c.data.get("name"), c.getValue());
				}
			}
		}
		String name = (cl == null) ? "" : (String) cl.data.get("name");
		Hashtable back = baApplet.getClassValueFromServer((String) pp.h_data.get("_dat"), prog, pp.values, prgname,
				performer.user_id, position, value, pp.getTalkName(), name, pp.h_data);
		if (back == null) return null;
		// When the server reports a ClassNotFoundException without a result, the program is
		// compiled and stored, and the request is sent once more; a compile message or error gives
		// null.
		if (back.get("return") == null && back.get(":error") instanceof ClassNotFoundException) {
			try {
				String m = baApplet.compile_and_store(prog, (String) prog.get("content"), prgname);
				if (m.trim().length() != 0) return null;
			} catch (Exception e) {
				return null;
			}
			back = baApplet.getClassValueFromServer((String) pp.h_data.get("_dat"), prog, pp.values, prgname,
					performer.user_id, position, value, pp.getTalkName(), name, pp.h_data);
		}
		Hashtable set = (Hashtable) back.get("set");
		if (set != null) {
			Enumeration en = set.keys();
			while (en.hasMoreElements()) {
				String n = (String) en.nextElement();
				cLabel c = pp.getcLabel(n);
				Object o = set.get(n);
				if (c == null) continue;
				if (o instanceof String) c.setValue((String) o);
				else if (o instanceof Vector) {
					Vector v = (Vector) o;
					// An entry of "set" can be a String (the value), a Vector starting with a
					// Vector (two reference lists), a Vector of one String[][] (table data), or a
					// Vector of two String[][].
					if (v.size() > 0 && v.elementAt(0) instanceof Vector) c.setReference((Vector) v.elementAt(0), (Vector) v.elementAt(1));
					else if (v.size() == 1) c.setTableData((String[][]) v.elementAt(0));
					else if (v.size() > 1) c.setTableData((String[][]) v.elementAt(0), (String[][]) v.elementAt(1));
				}
			}
		}
		String msg = (String) back.get("Message");
		if (msg != null) performer.status.setText(msg);
		Object ret = back.get("return");
		// No "return" means the element keeps its value; a Throwable under ":error" is printed.
		if (ret == null) {
			Object err = back.get(":error");
			if (err instanceof Throwable) ((Throwable) err).printStackTrace();
			return null;
		}
		return ret.toString();
	}

	/**
	 * The condition a query-filter program (bQuery) returns for element name; query_input holds
	 * the values entered for the query.
	 */
	public static String getCustomizeFilter(Hashtable prog, pPanel pp, Hashtable query_input, String name) throws Throwable {
		if (prog == null || prog.size() == 0) return "";
		Boolean en = (Boolean) prog.get("enabled");
		if (en != null && !en.booleanValue()) return "";
		String prgname = (String) prog.get("prgname");
		if (prgname == null) return "";
		bQuery q = (bQuery) loadProgram(prog, prgname).newInstance();
		Hashtable init = new Hashtable();
		if (pp != null) {
			init.put("pPanel", pp);
			init.put("nameToField", pp.getNameToField());
			if (pp.getTalk() != null) init.put("talk", pp.getTalk());
		}
		init.put("query_input", query_input == null ? new Hashtable() : query_input);
		init.put("name", name == null ? "" : name);
		init.put("user_id", performer.user_id);
		// "row" from the query inputs is passed on only when it is an Integer.
		Object row = (query_input == null) ? null : query_input.get("row");
		if (row instanceof Integer) init.put("row", row);
		q.init(init);
		try {
			String f = q.getFilter();
			return f == null ? "" : f;
		} catch (Throwable e) {
			showContext(q);
			throw e;
		}
	}

	/* ------------------------------------------------------------ query and rows */

	public void query() {
		query(getInputs());
	}

	/**
	 * Reads the rows matching inputs (element name -> value; a value with % or _ is matched with
	 * like) and shows the first. The query program may replace the condition ("!@#WHERE#@!"),
	 * the whole statement ("!@#SQL#@!") or the rows themselves ("!@#Resultset:1#@!"/":2").
	 */
	public void query(Hashtable inputs) {
		if (inputs == null) inputs = new Hashtable();
		Hashtable adv = getAdvance();
		Vector tr = new Vector();
		try {
			// The query program receives inputs itself, so it can add the "!@#...#@!" entries read
			// below; false cancels the query.
			if (!pre_process((Hashtable) adv.get("查詢按鈕程式"), "查詢", inputs, tr, new Vector())) return;
		} catch (Throwable e) {
			showError("JZ2001:Query Error\r\n" + performer.getMessage("pPanel.msg12"), e);
			return;
		}
		String data[][] = null;
		String cols[] = null;
		// Rows supplied by the program skip SQL entirely; when no columns are given, setResult
		// uses an empty column list.
		Object r1 = inputs.get("!@#Resultset:1#@!");
		if (r1 instanceof String[][]) {
			data = (String[][]) r1;
			cols = (String[]) inputs.get("!@#Resultset:2#@!");
		} else {
			String sql = (String) inputs.get("!@#SQL#@!");
			Vector fields = getSelectColumns();
			if (sql == null) sql = getQuerySQL(inputs, fields);
			if (sql == null) return;
			// The columns are the select columns even for a statement given as "!@#SQL#@!", so
			// such a statement has to return its columns in that order.
			cols = new String[fields.size()];
			fields.copyInto(cols);
			try {
				data = getTalk().queryFromPool(sql);
			} catch (Throwable e) {
				showError("JZ2002:Query Error\r\n" + sql, e);
				return;
			}
		}
		if (data == null) data = new String[0][0];
		setResult(data, cols);
		// A copy gets the row count, so "EMAKER::::ROWCOUNT" stays out of the remembered query.
		Hashtable ti = (Hashtable) inputs.clone();
		ti.put("EMAKER::::ROWCOUNT", new Integer(data.length));
		trigger("query_trigger", "query", ti, new String[0]);
		if (data.length == 0) {
			performer.status.setText(msg("查無資料", "No data found"));
		} else {
			performer.status.setText(msg("共 " + data.length + " 筆", data.length + " row(s)"));
			// Only queries that found rows go into the history.
			remember_query(inputs);
		}
	}

	/** The columns read: the key columns, then every column a field is bound to. */
	Vector getSelectColumns() {
		Vector v = new Vector();
		Vector keys = getUniqueKeys();
		for (int i = 0; i < keys.size(); i++) v.addElement(keys.elementAt(i));
		Vector fl = getFieldLabels();
		for (int i = 0; i < fl.size(); i++) {
			String f = ((String) ((cLabel) fl.elementAt(i)).data.get("field_name")).trim();
			boolean dup = false;
			// Duplicates are matched regardless of case and the key columns come first: keys [ID]
			// with fields "id" and "NAME" give [ID, NAME].
			for (int j = 0; j < v.size(); j++) if (((String) v.elementAt(j)).equalsIgnoreCase(f)) dup = true;
			if (!dup) v.addElement(f);
		}
		return v;
	}

	String getQuerySQL(Hashtable inputs, Vector fields) {
		String table = getTableName();
		if (table.length() == 0 || fields.size() == 0) {
			performer.status.setText(msg("表單沒有對照資料表", "The form has no table"));
			return null;
		}
		StringBuffer sel = new StringBuffer();
		for (int i = 0; i < fields.size(); i++) {
			if (i != 0) sel.append(",");
			String f = (String) fields.elementAt(i);
			String t1 = getTransform1(getLabelOfField(f), f);
			// When transform1 changes the column text, the column name follows as an alias, so the
			// result can still be read by column name.
			sel.append(t1.equals(f) ? f : t1 + " " + f);
		}
		String where = getWhere(inputs);
		String sql = "select " + sel + " from " + table;
		if (where.length() != 0) sql += " where " + where;
		Hashtable filter = (Hashtable) getAdvance().get("自定查詢條件");
		if (filter != null && filter.size() != 0) {
			try {
				String c = getCustomizeFilter(filter, this, inputs, "").trim();
				String uc = c.toUpperCase();
				// The filter's first word decides: SELECT or EXEC replaces the whole statement,
				// ORDER is appended, and AND or OR is appended or starts the condition without
				// that word. Other text is joined with "and". With no inputs, "AND x=1" gives
				// "where x=1".
				if (uc.startsWith("SELECT ") || uc.startsWith("EXEC ")) return c;
				if (uc.startsWith("ORDER ")) sql += " " + c;
				else if (uc.startsWith("AND ") || uc.startsWith("OR ")) {
					if (where.length() != 0) sql += " " + c;
					else sql += " where " + c.substring(uc.startsWith("AND ") ? 4 : 3);
				} else if (c.length() != 0) {
					sql += (where.length() != 0 ? " and " : " where ") + c;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Ordered by the key columns unless the statement already contains " ORDER " in any case.
		if (sql.toUpperCase().indexOf(" ORDER ") == -1) {
			Vector keys = getUniqueKeys();
			if (keys.size() != 0) {
				sql += " order by ";
				for (int i = 0; i < keys.size(); i++) sql += (i == 0 ? "" : ",") + keys.elementAt(i);
			}
		}
		return sql;
	}

	cLabel getLabelOfField(String field) {
		Vector fl = getFieldLabels();
		for (int i = 0; i < fl.size(); i++) {
			cLabel cl = (cLabel) fl.elementAt(i);
			if (((String) cl.data.get("field_name")).trim().equalsIgnoreCase(field)) return cl;
		}
		return null;
	}

	/** The condition of a query from entered values, or the condition a program gave. */
	String getWhere(Hashtable inputs) {
		// A given condition wins even when empty, in which case no condition is used at all.
		String given = (String) inputs.get("!@#WHERE#@!");
		if (given != null) return given;
		Hashtable qf = (Hashtable) inputs.get("@@fields@@");
		if (qf != null) return getWhereOfQueryPanel(qf, (Hashtable) inputs.get("@@fields_1@@"));
		StringBuffer sb = new StringBuffer();
		Enumeration en = inputs.keys();
		while (en.hasMoreElements()) {
			Object k = en.nextElement();
			Object v = inputs.get(k);
			if (!(v instanceof String)) continue;
			String value = ((String) v).trim();
			if (value.length() == 0) continue;
			cLabel cl = getcLabel(k.toString());
			String f = null;
			if (cl != null) f = (String) cl.data.get("field_name");
			if (f == null || f.trim().length() == 0) continue;
			f = getTransform1(cl, f.trim());
			if (sb.length() != 0) sb.append(" and ");
			// A value with % or _ is matched with like exactly as typed, so "A%" gives "f like
			// 'A%'"; others are compared with = using sqlValue.
			if (value.indexOf('%') != -1 || value.indexOf('_') != -1) {
				sb.append(f + " like '" + convert.ToSql(value) + "'");
			} else {
				// The type is looked up by the plain column name, not the transformed text, so it
				// matches the dbfield entry.
				sb.append(f + "=" + sqlValue(((String) cl.data.get("field_name")).trim(), value));
			}
		}
		return sb.toString();
	}

	String getWhereOfQueryPanel(Hashtable fields, Hashtable fields_1) {
		StringBuffer sb = new StringBuffer();
		Hashtable set = (Hashtable) h_data.get("查詢條件設定");
		Enumeration en = fields.keys();
		while (en.hasMoreElements()) {
			String f = (String) en.nextElement();
			bqLabel b = (bqLabel) fields.get(f);
			String v = b.getValue();
			if (v == null || v.trim().length() == 0) continue;
			String op = "=";
			// The operator comes from the function's query settings for that column; the default
			// is "=".
			if (set != null && set.get(f) instanceof Hashtable) {
				String o = (String) ((Hashtable) set.get(f)).get("op");
				if (o != null) op = o;
			}
			if (sb.length() != 0) sb.append(" and ");
			if (op.equals("between") || op.equals("not between")) {
				bqLabel b2 = (fields_1 == null) ? null : (bqLabel) fields_1.get(f);
				// Without a second input, a between uses the first value as both ends.
				String v2 = (b2 == null) ? v : b2.getValue();
				sb.append(f + " " + op + " " + sqlValue(f, v) + " and " + sqlValue(f, v2));
			} else if (op.equals("like") || op.equals("not like")) {
				// A like value without % gets one appended, so "AB" matches "AB%".
				sb.append(f + " " + op + " '" + convert.ToSql(v.indexOf('%') == -1 ? v + "%" : v) + "'");
			} else if (op.equals("in") || op.equals("not in")) {
				// An "in" value is split at commas, and each part is written by column type: "1,
				// 2" on a numeric column gives "(1,2)".
				StringTokenizer st = new StringTokenizer(v, ",");
				StringBuffer in = new StringBuffer();
				while (st.hasMoreTokens()) {
					if (in.length() != 0) in.append(",");
					in.append(sqlValue(f, st.nextToken().trim()));
				}
				sb.append(f + " " + op + " (" + in + ")");
			} else {
				sb.append(f + " " + op + " " + sqlValue(f, v));
			}
		}
		return sb.toString();
	}

	/** Makes rows the result shown: the slider runs over them and the first is shown. */
	void setResult(String data[][], String cols[]) {
		if (cols == null) cols = new String[0];
		result_columns = cols;
		Hashtable ch = new Hashtable();
		for (int i = 0; i < cols.length; i++) ch.put(new Integer(i), cols[i]);
		resultset = new pResultSet(data, ch);
		int n = data.length;
		js_adjust = true;
		try {
			js.setMinimum(1);
			// The maximum is kept at least 1, since an empty result still needs a valid range from
			// 1 to 1.
			js.setMaximum(Math.max(n, 1));
			js.setValue(1);
		} finally {
			js_adjust = false;
		}
		// The slider is shown only when there is more than one row to move between.
		slider_panel.setVisible(n > 1);
		if (n > 0) {
			js_change(null);
		} else {
			js_0.setText("0/0");
			// With no rows the form counts as a new entry again, but the fields are not cleared
			// here.
			FORM_POSITION = 1;
		}
		check_toolbar();
	}

	/** Shows the row the slider points at. */
	public void js_change(ChangeEvent e) {
		if (resultset == null || resultset.getRowCount() == 0) return;
		int row = js.getValue();
		// Clamped to the row range, so a stale slider value still shows a row.
		if (row < 1) row = 1;
		if (row > resultset.getRowCount()) row = resultset.getRowCount();
		resultset.setRow(row);
		FORM_POSITION = 2;
		OLD_POSITION = 2;
		values.clear();
		Hashtable computed = new Hashtable();
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			Hashtable t = cl.data;
			if (cl.type.equals("field")) {
				String f = (String) t.get("field_name");
				String v = "";
				if (f != null && f.trim().length() != 0) {
					// A column missing from the result gives "".
					v = rsGet(resultset, f.trim());
					if (v == null) v = "";
					String dkey = (String) t.get("dkey");
					// A field with a "dkey" stores its values encrypted; the shown text is
					// decrypted through bPrintService.
					if (dkey != null && dkey.length() != 0) v = bPrintService.decrypt(dkey, v);
				}
				cl.setValue(v);
				if (t.get("defaultvalue") instanceof Hashtable) {
					compute(computed, cl, t, v);
				}
			} else if (cl.type.equals("table")) {
				cl.setTableValue(resultset, this);
			} else if (cl.type.equals("text") && t.get("defaultvalue") instanceof Hashtable) {
				compute(computed, cl, t, cl.getCaption());
			}
		}
		setComputed(computed);
		display(bdisplay.ROW_CHANGE);
		// For example "3/10" for the third of ten rows.
		js_0.setText(row + "/" + resultset.getRowCount());
		jrow.setText("" + row);
		jedit.setEnabled(true);
		jdelete.setEnabled(true);
	}

	public pResultSet getResultSet() {
		return resultset;
	}

	/** Moves to the first shown row whose values contain value. */
	public void search(String value) {
		if (resultset == null || value == null) return;
		// Case-sensitive substring search from row 1 over every result column; with no match, the
		// row shown before is restored.
		int cur = resultset.getRow();
		for (int r = 1; r <= resultset.getRowCount(); r++) {
			resultset.setRow(r);
			for (int c = 0; c < result_columns.length; c++) {
				String s = rsGet(resultset, result_columns[c]);
				if (s != null && s.indexOf(value) != -1) {
					js.setValue(r);
					js_change(null);
					return;
				}
			}
		}
		resultset.setRow(cur);
	}

	/** The value of column col in the current row of rs; null when rs has no such column. */
	static String rsGet(pResultSet rs, String col) {
		if (rs == null || col == null || rs.getColumnIndex(col) == -1) return null;
		return rs.getString(col);
	}

	/** The condition selecting the shown row: its key columns and values. */
	String getKeyWhere() {
		Vector keys = getUniqueKeys();
		if (keys.size() == 0 || resultset == null || resultset.getRowCount() == 0) return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < keys.size(); i++) {
			String k = (String) keys.elementAt(i);
			String v = rsGet(resultset, k);
			// A key column missing from the result gives null, which callers take as "no row
			// shown".
			if (v == null) return null;
			if (i != 0) sb.append(" and ");
			sb.append(k + "=" + sqlValue(k, v));
		}
		return sb.toString();
	}

	/* ------------------------------------------------------------ add, edit, delete */

	/**
	 * The statements writing the rows of the form's table elements ("表格名稱") for the master
	 * row with key values keys: old rows are deleted, and unless only deleting, the rows shown
	 * are inserted. A table element kept on master delete ("刪除主檔時" 保留副表資料) is not touched
	 * by a delete.
	 */
	void detail_sql(Vector sqls, Hashtable keys, boolean insert, boolean delete, boolean masterDelete) {
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			if (!cl.type.equals("table") || !changesDB(cl)) continue;
			String table = (String) cl.data.get("表格名稱");
			if (table == null || table.trim().length() == 0) continue;
			table = performer.getTableName(table.trim());
			// Checked before the delete is added, so on a master delete such a table element gets
			// no statements.
			if (masterDelete && "保留副表資料".equals(cl.data.get("刪除主檔時"))) continue;
			// An empty condition adds no delete for that table element.
			String where = cl.getDetailWhere(keys, this);
			if (delete && where.length() != 0) sqls.addElement("delete from " + table + " where " + where);
			if (!insert) continue;
			Vector fields = cl.getColumnFields();
			String rows[][] = cl.getTableData();
			for (int r = 0; rows != null && r < rows.length; r++) {
				StringBuffer c = new StringBuffer(), v = new StringBuffer();
				Hashtable done = new Hashtable();
				for (int k = 0; k < fields.size() && k < rows[r].length; k++) {
					String f = (String) fields.elementAt(k);
					// Each column is written once per row, matched regardless of case. A master
					// key value replaces the row's own cell, so detail rows follow the master's
					// key, for instance after the key was edited.
					if (f.length() == 0 || done.get(f.toLowerCase()) != null) continue;
					done.put(f.toLowerCase(), f);
					String val = (keys.get(f) != null) ? (String) keys.get(f) : rows[r][k];
					c.append((c.length() == 0 ? "" : ",") + f);
					// Every value is quoted, whatever the column type.
					v.append((v.length() == 0 ? "" : ",") + "'" + convert.ToSql(val == null ? "" : val) + "'");
				}
				if (c.length() != 0) sqls.addElement("insert into " + table + " (" + c + ") values (" + v + ")");
			}
		}
	}

	/** Key column -> value of the master row: from the fields (new row) or the shown row. */
	Hashtable getKeyValues(boolean fromFields) {
		Hashtable h = new Hashtable();
		Vector keys = getUniqueKeys();
		for (int i = 0; i < keys.size(); i++) {
			String k = (String) keys.elementAt(i);
			String v = null;
			if (fromFields) {
				// From the fields, a key value is read through the field bound to the key column;
				// a key with no such field is left out.
				cLabel cl = getLabelOfField(k);
				if (cl != null) v = cl.getValue();
			} else if (resultset != null && resultset.getRowCount() != 0) {
				v = rsGet(resultset, k);
			}
			if (v != null) h.put(k, v);
		}
		return h;
	}

	/** Writes the values on the form as a new row. */
	public void pre_add() {
		Hashtable adv = getAdvance();
		Vector tr = new Vector(), pre = new Vector();
		Hashtable in = getInputs();
		try {
			// The add program may fill pre and tr with statements, and they run together with the
			// insert.
			if (!pre_process((Hashtable) adv.get("新增按鈕程式"), "新增", in, tr, pre)) return;
		} catch (Throwable e) {
			showError("JZ3001:Add Error\r\nUser define function cause errors,database wiil not be modified!", e);
			return;
		}
		String table = getTableName();
		Vector fl = getFieldLabels();
		StringBuffer cols = new StringBuffer(), vals = new StringBuffer();
		for (int i = 0; i < fl.size(); i++) {
			cLabel cl = (cLabel) fl.elementAt(i);
			if (!changesDB(cl)) continue;
			String f = ((String) cl.data.get("field_name")).trim();
			String v = cl.getValue();
			String w = writeValue(cl, f, v);
			// A null from writeValue leaves the column out of the insert.
			if (w == null) continue;
			if (cols.length() != 0) {
				cols.append(",");
				vals.append(",");
			}
			cols.append(f);
			vals.append(w);
		}
		if (table.length() == 0 || cols.length() == 0) {
			performer.status.setText(msg("表單沒有對照資料表", "The form has no table"));
			return;
		}
		// Statement order: the program's prepend statements, the master insert, the detail rows,
		// the first flow rows, then the program's transaction statements.
		Vector sqls = new Vector();
		for (int i = 0; i < pre.size(); i++) sqls.addElement(pre.elementAt(i));
		sqls.addElement("insert into " + table + " (" + cols + ") values (" + vals + ")");
		detail_sql(sqls, getKeyValues(true), true, false, false);
		if (isFlowControl()) add_flow_sql(sqls);
		for (int i = 0; i < tr.size(); i++) sqls.addElement(tr.elementAt(i));
		String s[] = new String[sqls.size()];
		sqls.copyInto(s);
		try {
			getTalk().execFromPool(s);
		} catch (Throwable e) {
			showError("JZ3002:Add Error", e);
			return;
		}
		// Triggers run only after the statements succeeded and receive the statements that ran.
		trigger("insert_trigger", "insert", in, s);
		Boolean quiet = (Boolean) adv.get("新增發生錯誤才顯示訊息");
		if (quiet == null || !quiet.booleanValue()) performer.status.setText(msg("新增完成", "Added"));
		Boolean clear = (Boolean) adv.get("新增後清除所有欄位");
		if (clear != null && clear.booleanValue()) {
			FORM_POSITION = 1;
			clear_fields();
		}
		if (isFlowControl()) refresh_flow_tabs();
	}

	/** The SQL text of value v for element cl bound to column f; null leaves the column out. */
	String writeValue(cLabel cl, String f, String v) {
		if (v == null) v = "";
		String dkey = (String) cl.data.get("dkey");
		if (dkey != null && dkey.length() != 0 && v.length() != 0) v = bPrintService.encrypt(dkey, v);
		boolean num = getType(getCurrentFormData(), f).equals("numeric");
		// With "null" set to "Yes", an empty value is written as SQL null even for text. An empty
		// numeric value otherwise gives null to the caller: the insert omits the column and
		// update_row writes null.
		if ("Yes".equals(cl.data.get("null")) && v.length() == 0) return "null";
		if (num && v.trim().length() == 0) return null;
		return getTransform2(cl, sqlValue(f, v));
	}

	/** Writes the changed values of the shown row back, selecting it by its key columns. */
	public void update_row() {
		String where = getKeyWhere();
		if (where == null) {
			performer.status.setText(msg("請先查詢資料", "Query a row first"));
			return;
		}
		Hashtable adv = getAdvance();
		Vector tr = new Vector(), pre = new Vector();
		Hashtable in = getInputs();
		try {
			if (!pre_process((Hashtable) adv.get("修改按鈕程式"), "修改", in, tr, pre)) return;
		} catch (Throwable e) {
			showError("JZ4001:Edit Error\r\nUser define function cause errors,database wiil not be modified!", e);
			return;
		}
		String keyUpdate = (String) adv.get("key_update");
		// A missing or "by global config" setting falls back to the global "key_update"; "No"
		// keeps key columns out of the update.
		if (keyUpdate == null || keyUpdate.equals("by global config")) keyUpdate = (String) performer.global_config.get("key_update");
		Vector keys = getUniqueKeys();
		Vector fl = getFieldLabels();
		StringBuffer set = new StringBuffer();
		int row = resultset.getRow();
		Vector changed = new Vector();
		for (int i = 0; i < fl.size(); i++) {
			cLabel cl = (cLabel) fl.elementAt(i);
			if (!changesDB(cl)) continue;
			String f = ((String) cl.data.get("field_name")).trim();
			if (keys.indexOf(f) != -1 && "No".equals(keyUpdate)) continue;
			String v = cl.getValue();
			String old = rsGet(resultset, f);
			// Unchanged values are not written; a column that the query did not read is always
			// written.
			if (old != null && old.equals(v)) continue;
			String w = writeValue(cl, f, v);
			if (w == null) w = "null";
			if (set.length() != 0) set.append(",");
			set.append(f + "=" + w);
			changed.addElement(new String[] {f, v});
		}
		Vector sqls = new Vector();
		for (int i = 0; i < pre.size(); i++) sqls.addElement(pre.elementAt(i));
		if (set.length() != 0) sqls.addElement("update " + getTableName() + " set " + set + " where " + where);
		// Detail rows are deleted under the old key values and inserted under the values now in
		// the fields, so a changed key moves its detail rows with it.
		Hashtable oldKeys = getKeyValues(false);
		detail_sql(sqls, oldKeys, false, true, false);
		detail_sql(sqls, getKeyValues(true), true, false, false);
		for (int i = 0; i < tr.size(); i++) sqls.addElement(tr.elementAt(i));
		if (sqls.size() == 0) {
			performer.status.setText(msg("資料未變更", "Nothing changed"));
			return;
		}
		String s[] = new String[sqls.size()];
		sqls.copyInto(s);
		try {
			getTalk().execFromPool(s);
		} catch (Throwable e) {
			showError("JZ4002:Edit Error", e);
			return;
		}
		for (int i = 0; i < changed.size(); i++) {
			String fv[] = (String[]) changed.elementAt(i);
			for (int c = 0; c < result_columns.length; c++) {
				// The cached row is changed in place, so moving the slider back shows the new
				// values without another query.
				if (result_columns[c].equalsIgnoreCase(fv[0])) resultset.data[row - 1][c] = fv[1];
			}
		}
		trigger("update_trigger", "update", in, s);
		Boolean quiet = (Boolean) adv.get("修改發生錯誤才顯示訊息");
		if (quiet == null || !quiet.booleanValue()) performer.status.setText(msg("修改完成", "Updated"));
	}

	/** Deletes the shown row (after a confirmation unless switched off) and shows the next. */
	public void delete_row() {
		String where = getKeyWhere();
		if (where == null) {
			performer.status.setText(msg("請先查詢資料", "Query a row first"));
			return;
		}
		Hashtable adv = getAdvance();
		Boolean ask = (Boolean) adv.get("刪除前先顯示確認視窗");
		if (ask == null || ask.booleanValue()) {
			int a = JOptionPane.showConfirmDialog(this, msg("確定刪除這筆資料?", "Delete this row?"), "Delete",
					JOptionPane.YES_NO_OPTION);
			// The confirmation is asked unless the setting is explicitly false.
			if (a != JOptionPane.YES_OPTION) return;
		}
		Vector tr = new Vector(), pre = new Vector();
		Hashtable in = getInputs();
		try {
			if (!pre_process((Hashtable) adv.get("刪除按鈕程式"), "刪除", in, tr, pre)) return;
		} catch (Throwable e) {
			showError("JZ5001:Delete Error\r\nUser define function cause errors,database wiil not be modified!", e);
			return;
		}
		Vector sqls = new Vector();
		for (int i = 0; i < pre.size(); i++) sqls.addElement(pre.elementAt(i));
		sqls.addElement("delete from " + getTableName() + " where " + where);
		detail_sql(sqls, getKeyValues(false), false, true, true);
		if (isFlowControl()) {
			// The record's row in the flow state table goes as well; the history table is not
			// touched.
			sqls.addElement("delete from " + getFlowTable(1) + " where " + where);
		}
		for (int i = 0; i < tr.size(); i++) sqls.addElement(tr.elementAt(i));
		String s[] = new String[sqls.size()];
		sqls.copyInto(s);
		try {
			getTalk().execFromPool(s);
		} catch (Throwable e) {
			showError("JZ5002:Delete Error", e);
			return;
		}
		trigger("delete_trigger", "delete", in, s);
		int row = resultset.getRow();
		String old[][] = resultset.data;
		// Rebuilds the result without the deleted row. setResult shows the first row, then the
		// slider returns to the same position or to the new last row: deleting row 5 of 5 shows
		// row 4.
		String d[][] = new String[old.length - 1][];
		for (int i = 0, j = 0; i < old.length; i++) if (i != row - 1) d[j++] = old[i];
		setResult(d, result_columns);
		if (d.length != 0) {
			js.setValue(Math.min(row, d.length));
		} else {
			clear_fields();
		}
		Boolean quiet = (Boolean) adv.get("刪除發生錯誤才顯示訊息");
		if (quiet == null || !quiet.booleanValue()) performer.status.setText(msg("刪除完成", "Deleted"));
	}

	/* ------------------------------------------------------------ list and history */

	/** Shows the rows of the last query as a table in a tab of its own. */
	public void list_all() {
		// Without an earlier query, the current field values are queried first.
		if (resultset == null) query(getInputs());
		if (resultset == null) return;
		listPane lp = new listPane(resultset.data, getListHeader());
		String title = msg("明細", "List");
		int i = btp.indexOfTab(title);
		// An existing list tab is replaced, so there is at most one list tab per title.
		if (i != -1) btp.removeTabAt(i);
		btp.addTab(title, lp);
		btp.setSelectedComponent(lp);
	}

	String[] getListHeader() {
		String h[] = new String[result_columns.length];
		for (int c = 0; c < h.length; c++) {
			cLabel cl = getLabelOfField(result_columns[c]);
			// A column's header is the translated caption of its bound field, or the column name
			// when no field is bound.
			h[c] = (cl == null) ? result_columns[c] : performer.translate(cl.getCaption());
		}
		return h;
	}

	public JPanel getList() {
		if (resultset == null) return null;
		return new listPane(resultset.data, getListHeader());
	}

	void remember_query(Hashtable inputs) {
		Hashtable h = (Hashtable) inputs.clone();
		h.remove("@@fields@@");
		h.remove("@@fields_1@@");
		for (int i = 0; i < query_history.size(); i++) {
			// Hashtable equality compares contents, so the same inputs are moved to the front
			// instead of stored twice.
			if (query_history.elementAt(i).equals(h)) {
				query_history.removeElementAt(i);
				break;
			}
		}
		query_history.insertElementAt(h, 0);
		if (query_history.size() > 20) query_history.setSize(20);
	}

	/** Lists the earlier queries of this form; the one picked is run again. */
	public void show_history(int which) {
		if (query_history.size() == 0) {
			performer.status.setText(msg("沒有查詢紀錄", "No query history"));
			return;
		}
		Vector names = new Vector();
		for (int i = 0; i < query_history.size(); i++) {
			Hashtable h = (Hashtable) query_history.elementAt(i);
			StringBuffer sb = new StringBuffer();
			Enumeration en = h.keys();
			while (en.hasMoreElements()) {
				Object k = en.nextElement();
				cLabel cl = getcLabel(k.toString());
				String cap = (cl == null) ? k.toString() : performer.translate(cl.getCaption());
				if (sb.length() != 0) sb.append(", ");
				sb.append(cap + "=" + h.get(k));
			}
			names.addElement(sb.length() == 0 ? msg("全部", "All rows") : sb.toString());
		}
		final JList list = new JList(names);
		// which is clamped into the list, so any number selects an entry.
		list.setSelectedIndex(Math.max(0, Math.min(which, names.size() - 1)));
		int a = JOptionPane.showConfirmDialog(this, new JScrollPane(list), msg("查詢歷史", "Query history"),
				JOptionPane.OK_CANCEL_OPTION);
		if (a != JOptionPane.OK_OPTION || list.getSelectedIndex() == -1) return;
		Hashtable h = (Hashtable) query_history.elementAt(list.getSelectedIndex());
		setInputs(h);
		// A copy is queried, so anything the query program adds to its inputs does not change the
		// stored entry.
		query((Hashtable) h.clone());
	}

	/**
	 * Shows (or hides) the query panel above the form: one input per enabled entry of the
	 * function's query settings ("查詢條件設定"), two for a between; its button runs the query.
	 */
	public void setQueryPanel(boolean show) {
		if (query_panel != null) {
			// The panel from an earlier call is removed before a new one is built or the panel is
			// hidden.
			bp.remove(query_panel);
			query_panel = null;
		}
		first_bq = null;
		Hashtable set = (h_data == null) ? null : (Hashtable) h_data.get("查詢條件設定");
		if (show && set != null && set.size() != 0) {
			final Hashtable fields = new Hashtable(), fields_1 = new Hashtable();
			JPanel jp = new JPanel(new GridLayout(0, 3, 4, 2));
			jp.setOpaque(false);
			talk t = getTalk();
			Enumeration en = set.keys();
			while (en.hasMoreElements()) {
				String f = (String) en.nextElement();
				if (!(set.get(f) instanceof Hashtable)) continue;
				Hashtable h = (Hashtable) set.get(f);
				Boolean e = (Boolean) h.get("enabled");
				if (e != null && !e.booleanValue()) continue;
				// The default input type "文字輸入" is written into the function's settings
				// themselves.
				if (h.get("inputtype") == null) h.put("inputtype", "文字輸入");
				String op = (String) h.get("op");
				if (op == null) op = "=";
				String cap = (String) h.get("caption");
				jp.add(new JLabel(performer.translate(cap == null ? f : cap)));
				// Query defaults are computed with position 1 for the first input and 2 for the
				// second input of a between.
				String v1 = getClassValue1(null, h, "", this, 1);
				JPanel p1 = new JPanel(new BorderLayout());
				p1.setOpaque(false);
				bqLabel b1 = new bqLabel(p1, h, v1 == null ? "" : v1, this, t, "Center", f, 1, fields, fields_1, getLabelOfField(f));
				fields.put(f, b1);
				if (first_bq == null) first_bq = b1.jt1;
				jp.add(p1);
				JPanel p2 = new JPanel(new BorderLayout());
				p2.setOpaque(false);
				if (op.equals("between") || op.equals("not between")) {
					String v2 = getClassValue1(null, h, "", this, 2);
					fields_1.put(f, new bqLabel(p2, h, v2 == null ? "" : v2, this, t, "Center", f, 2, fields, fields_1, getLabelOfField(f)));
				}
				jp.add(p2);
			}
			query_panel = new JPanel(new BorderLayout());
			query_panel.setOpaque(false);
			query_panel.add(jp, BorderLayout.CENTER);
			JButton go = new JButton(msg("查詢", "Query"));
			go.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Hashtable q = new Hashtable();
					q.put("@@fields@@", fields);
					q.put("@@fields_1@@", fields_1);
					query(q);
				}
			});
			JPanel south = new JPanel();
			south.setOpaque(false);
			south.add(go);
			query_panel.add(south, BorderLayout.SOUTH);
			bp.add(query_panel, BorderLayout.NORTH);
			if (first_bq != null) new PPanelClosure65(this).start();
		}
		bp.revalidate();
		bp.repaint();
	}

	/** Selects the tab (of the function or of a tab element) titled name. */
	public void changeTab(String name) {
		if (name == null) return;
		int i = btp.indexOfTab(name);
		if (i != -1) {
			btp.setSelectedIndex(i);
			return;
		}
		for (int k = 0; k < cacheV.size(); k++) {
			cLabel cl = (cLabel) cacheV.elementAt(k);
			if (cl.jtab == null) continue;
			int j = cl.jtab.indexOfTab(name);
			if (j != -1) {
				cl.jtab.setSelectedIndex(j);
				return;
			}
		}
	}

	/** Tab switch of the function's tabbed pane: tab 0 is the form, others a list or flow state. */
	public void btp_changed(ChangeEvent e, int index, String title) {
		if (btp == null) return;
		// A negative index means the currently selected tab.
		int sel = (index >= 0) ? index : btp.getSelectedIndex();
		if (sel <= 0) {
			FORM_POSITION = OLD_POSITION;
			flow_jtb.setVisible(false);
			return;
		}
		FORM_POSITION = 5;
		String t = btp.getTitleAt(sel);
		// The count in brackets is cut, so "state(3)" is looked up as "state".
		if (t.indexOf("(") != -1) t = t.substring(0, t.indexOf("("));
		if (flow_states.indexOf(t) != -1) show_flow_state(t);
	}

	/* ------------------------------------------------------------ print */

	ppreview newPreview() {
		JFrame f = (performer.current != null) ? performer.current : new JFrame();
		// the pages read the white board of the flow panel, also on a form without flow control
		if (bfcp == null) bfcp = new pFlowControl(this);
		// on a flow state's tab the record of the flow panel is printed
		boolean flow = FORM_POSITION == 5 && flow_resultset != null && flow_resultset.getRowCount() != 0;
		ppreview p = flow ? new ppreview(f, this, 0, bfcp.cacheV) : new ppreview(f, this, 0);
		p.flowprint = flow;
		if (printDPI > 0) p.scale = printDPI;
		if (printVertical) {
			p.vertical = true;
			p.jvertical.setSelected(true);
		}
		return p;
	}

	/** 0 preview, 2 print at once (no dialog), 61 preview of a copy. */
	public void show_print(int which) {
		try {
			ppreview p = newPreview();
			if (which == 2) {
				p.printData(false);
				p.dispose();
			} else {
				p.show();
			}
		} catch (Throwable e) {
			showError("JZ4501:Print Error", e);
		}
	}

	/** Prints to a PDF file and returns its name. */
	public String show_print_pdf(int which) {
		ppreview p = newPreview();
		String f = p.autoPrintPDF();
		p.dispose();
		return f;
	}

	/** Prints pages as JPG images (dpi -1 the default; page -1 all) and returns them. */
	public String[] show_print_jpg(int which, int dpi, int page) {
		int oldDPI = printDPI;
		try {
			if (dpi > 0) printDPI = dpi;
			ppreview p = newPreview();
			// A positive page prints that page alone; otherwise every page from 1 to the preview's
			// page count.
			String r[] = (page > 0) ? p.autoPrintJPG(page, page) : p.autoPrintJPG(1, p.getNumberOfPages());
			p.dispose();
			return r;
		} finally {
			// The earlier DPI is restored in finally, so a one-off DPI does not stay for later
			// prints.
			printDPI = oldDPI;
		}
	}

	public void setPrintDPI(int dpi) {
		printDPI = dpi;
	}

	public void setPrintVertical(boolean b) {
		printVertical = b;
	}

	/* ------------------------------------------------------------ flow */

	/** A function is flow controlled when its "flowControl" is set. */
	boolean isFlowControl() {
		Boolean b = (h_data == null) ? null : (Boolean) h_data.get("flowControl");
		return b != null && b.booleanValue();
	}

	public void setFlowOnly(boolean b) {
		flowOnly = b;
		check_toolbar();
	}

	public void setMemo(String m) {
		memo = (m == null) ? "" : m;
	}

	/** The flow of a function: its "flow", or that of the function its "flow_mirror" names. */
	public static Hashtable getFlow(Hashtable h_data) {
		if (h_data == null) return null;
		String mirror = (String) h_data.get("flow_mirror");
		// The first function with the mirror's name whose loaded definition has a "flow" supplies
		// it; otherwise the function's own "flow" is used.
		if (mirror != null && mirror.length() != 0) {
			for (int i = 0; i < performer.func_data.size(); i++) {
				Hashtable f = (Hashtable) performer.func_data.elementAt(i);
				if (mirror.equals(f.get("name"))) {
					Hashtable l = performer.loadFunction(i);
					if (l != null && l.get("flow") != null) return (Hashtable) l.get("flow");
				}
			}
		}
		return (Hashtable) h_data.get("flow");
	}

	/** 1: the flow state table (one row per record), 2: the flow history table. */
	String getFlowTable(int which) {
		// By default the state table is the form's table plus "_FLOWC" and the history is plus
		// "_FLOWC_HIS", so "items" gives "items_FLOWC"; "[default]" keeps these names.
		String t = getTableName() + (which == 1 ? "_FLOWC" : "_FLOWC_HIS");
		String s = (String) getAdvance().get(which == 1 ? "flow_table1" : "flow_table2");
		if (s != null && s.length() != 0 && !s.equals("[default]")) t = s;
		return t;
	}

	String getFirstStage() {
		String s = (String) getAdvance().get("firstStage");
		// Without a "firstStage" setting, the locale picks "待處理" or "Stage".
		if (s == null) s = performer.locale_str.equals("") ? "待處理" : "Stage";
		return s;
	}

	static String now() {
		String f = (String) performer.global_config.get("date_format");
		// A missing "date_format" counts as "ROC" and gives a yymmdd date; any other value gives
		// YYYYmmdd. The time HH:mm:ss follows after a space.
		String d = "ROC".equals(f == null ? "ROC" : f) ? datetime.getToday("yymmdd") : datetime.getToday("YYYYmmdd");
		return d + " " + new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	/** A new record of a flow-controlled function enters the first stage. */
	void add_flow_sql(Vector sqls) {
		Vector keys = getUniqueKeys();
		StringBuffer cols = new StringBuffer(), vals = new StringBuffer();
		for (int i = 0; i < keys.size(); i++) {
			String k = (String) keys.elementAt(i);
			cLabel cl = getLabelOfField(k);
			cols.append(k + ",");
			// A key with no bound field gets "", which is written as null for a numeric key.
			vals.append(sqlValue(k, cl == null ? "" : cl.getValue()) + ",");
		}
		// The state table and the history get the same row: first stage, current user, now and
		// empty info, so the history starts with the record's entry.
		String tail = "F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO) values (" + vals + "'" + convert.ToSql(getFirstStage()) + "','"
				+ convert.ToSql(performer.user_id) + "','" + now() + "','')";
		sqls.addElement("insert into " + getFlowTable(1) + " (" + cols + tail);
		sqls.addElement("insert into " + getFlowTable(2) + " (" + cols + tail);
	}

	/** One tab per flow state with the records now in it. */
	void buildFlowControl() {
		Hashtable flow = getFlow(h_data);
		if (flow == null || flow.size() == 0) return;
		// Set for the duration of the build and cleared in finally, even when the build fails.
		buildFlowControl_process = true;
		try {
			bfcp = new pFlowControl(this);
			bfcp.h_data = h_data;
			bfcp.refresh();
			flow_states.removeAllElements();
			String first = getFirstStage();
			// The first stage gets the first tab when the flow defines it; "END" and branch points
			// get none.
			if (flow.get(first) != null) flow_states.addElement(first);
			Enumeration en = flow.keys();
			while (en.hasMoreElements()) {
				String s = (String) en.nextElement();
				if (!s.equals(first) && !s.equals("END") && !"branch".equals(((Hashtable) flow.get(s)).get("ctype"))) flow_states.addElement(s); // no record stays at a branch point
			}
			refresh_flow_tabs();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			buildFlowControl_process = false;
		}
	}

	void refresh_flow_tabs() {
		if (bfcp == null) return;
		// One grouped query gives every state's count; a state with no records shows "(0)".
		Hashtable counts = check_count_in_server1();
		for (int i = 0; i < flow_states.size(); i++) {
			String s = (String) flow_states.elementAt(i);
			Object c = counts.get(s);
			String title = performer.translate(s) + "(" + (c == null ? "0" : c.toString()) + ")";
			int k = -1;
			for (int j = 1; j < btp.getTabCount(); j++) {
				String t = btp.getTitleAt(j);
				// A tab matches by the raw state name or by the translated name followed by "(";
				// when several match, the last one is updated, and a state with no match gets a
				// new tab.
				if (t.equals(s) || t.startsWith(performer.translate(s) + "(")) k = j;
			}
			if (k == -1) btp.addTab(title, new JPanel(new BorderLayout()));
			else btp.setTitleAt(k, title);
		}
	}

	/** Number of records per flow state, by state. */
	public Hashtable check_count_in_server1() {
		return check_count_in_server2(null);
	}

	/** Number of records per flow state, of the records custom_sql (a condition) selects. */
	public Hashtable check_count_in_server2(String custom_sql) {
		Hashtable h = new Hashtable();
		if (!isFlowControl()) return h;
		String sql = "select F_INP_STAT,count(*) from " + getFlowTable(1);
		if (custom_sql != null && custom_sql.trim().length() != 0) sql += " where " + custom_sql;
		sql += " group by F_INP_STAT";
		try {
			String r[][] = getTalk().queryFromPool(sql);
			// Both state and count are trimmed before being stored, so the states can be looked up
			// by their names.
			for (int i = 0; r != null && i < r.length; i++) h.put(r[i][0].trim(), r[i][1].trim());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return h;
	}

	public Vector getFlowStates() {
		return (Vector) flow_states.clone();
	}

	/** The records in flow state state, each shown in a tab of its own. */
	void show_flow_state(String state) {
		Vector keys = getUniqueKeys();
		Vector cols = getSelectColumns();
		StringBuffer sel = new StringBuffer(), on = new StringBuffer();
		// a is the form's table and b the flow state table, joined on every key column; a form
		// without keys shows no records.
		for (int i = 0; i < cols.size(); i++) sel.append((i == 0 ? "" : ",") + "a." + cols.elementAt(i));
		for (int i = 0; i < keys.size(); i++) on.append((i == 0 ? "" : " and ") + "a." + keys.elementAt(i) + "=b." + keys.elementAt(i));
		if (on.length() == 0) return;
		String sql = "select " + sel + ",b.F_INP_STAT,b.F_INP_ID,b.F_INP_TIME,b.F_INP_INFO from " + getTableName() + " a,"
				+ getFlowTable(1) + " b where " + on + " and b.F_INP_STAT='" + convert.ToSql(state) + "'";
		String data[][];
		try {
			data = getTalk().queryFromPool(sql);
		} catch (Throwable e) {
			showError("JZ5008:Flow Error", e);
			return;
		}
		if (data == null) data = new String[0][0];
		Hashtable ch = new Hashtable();
		for (int i = 0; i < cols.size(); i++) ch.put(new Integer(i), cols.elementAt(i));
		String extra[] = {"F_INP_STAT", "F_INP_ID", "F_INP_TIME", "F_INP_INFO"};
		for (int i = 0; i < extra.length; i++) ch.put(new Integer(cols.size() + i), extra[i]);
		flow_resultset = new pResultSet(data, ch);
		JPanel page = (JPanel) btp.getSelectedComponent();
		page.removeAll();
		current_JTabbedPane = new JTabbedPane(JTabbedPane.LEFT);
		for (int r = 0; r < data.length; r++) {
			StringBuffer t = new StringBuffer();
			// The select columns start with the keys, so each record's tab is titled by its key
			// values joined with commas.
			for (int k = 0; k < keys.size() && k < data[r].length; k++) t.append((k == 0 ? "" : ",") + data[r][k]);
			current_JTabbedPane.addTab(t.toString(), new JPanel(new BorderLayout()));
		}
		current_JTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Ignored while the program itself changes the selection (bchange_adjust).
				if (bchange_adjust) return;
				b_stateChanged1(current_JTabbedPane, current_JTabbedPane.getSelectedIndex());
			}
		});
		page.add(current_JTabbedPane, BorderLayout.CENTER);
		page.add(flow_jtb, BorderLayout.NORTH); // the form's toolbar stays on the form's tab; the flow buttons go with the state
		flow_jtb.removeAll();
		Hashtable node = (Hashtable) getFlow(h_data).get(state);
		Vector buttons = (node == null) ? null : (Vector) node.get("buttons");
		Hashtable mapping = (node == null) ? null : (Hashtable) node.get("mapping");
		for (int i = 0; buttons != null && i < buttons.size(); i++) {
			String b = (String) buttons.elementAt(i);
			JButton jb = new JButton(performer.translate(b));
			jb.setText(b);
			String to = (mapping == null) ? null : (String) mapping.get(b);
			jb.setActionCommand(to == null ? "" : to);
			jb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JButton src = (JButton) e.getSource();
					// Passes the button text as the button key and the action command as the
					// target state, "" when the button has no mapping.
					approve(src.getText(), src.getActionCommand(), src, e);
					show_flow_state(state); // the tab keeps only the records still at this state
				}
			});
			flow_jtb.add(jb);
		}
		// Batch approval is offered only when the state has buttons and holds more than one
		// record.
		if (buttons != null && buttons.size() != 0 && data.length > 1) {
			final Vector bs = buttons;
			final Hashtable mp = mapping;
			JButton batch = new JButton(msg("批次簽核", "Batch"));
			batch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					batch_approve(bs, mp);
					show_flow_state(state);
				}
			});
			flow_jtb.add(batch);
		}
		flow_jtb.setVisible(true);
		// The first record is shown at once without waiting for a tab click.
		if (data.length != 0) b_stateChanged1(current_JTabbedPane, 0);
		page.revalidate();
		page.repaint();
	}

	/** The records of the shown flow state with a check box each; a flow button approves the checked ones. */
	void batch_approve(Vector buttons, Hashtable mapping) {
		String d[][] = flow_resultset.data;
		Vector keys = getUniqueKeys();
		String h[] = new String[keys.size()];
		// Only the key columns are listed; the select columns begin with the keys, so columns 0 to
		// keys.size()-1 of the flow rows are the keys.
		String rows[][] = new String[d.length][keys.size()];
		for (int k = 0; k < keys.size(); k++) {
			cLabel cl = getLabelOfField((String) keys.elementAt(k));
			h[k] = (cl == null) ? (String) keys.elementAt(k) : performer.translate(cl.getCaption());
			for (int r = 0; r < d.length; r++) rows[r][k] = d[r][k];
		}
		JDialog jd = new JDialog(JOptionPane.getFrameForComponent(this), msg("批次簽核", "Batch"), true);
		listPane pane = new listPane(rows, h, true);
		jd.getContentPane().setLayout(new BorderLayout());
		jd.getContentPane().add(pane, BorderLayout.CENTER);
		JPanel south = new JPanel();
		for (int i = 0; i < buttons.size(); i++) {
			String b = (String) buttons.elementAt(i);
			JButton jb = new JButton(b);
			String to = (mapping == null) ? null : (String) mapping.get(b);
			jb.setActionCommand(to == null ? "" : to);
			try {
				jb.addActionListener(new PPanelClosure14(this, pane, jd));
			} catch (Exception e) {
				e.printStackTrace();
			}
			south.add(jb);
		}
		jd.getContentPane().add(south, BorderLayout.SOUTH);
		jd.setSize(640, 480);
		jd.setLocationRelativeTo(this);
		jd.show();
	}

	/** Shows record index of the flow state tab in the flow control panel. */
	public void b_stateChanged1(Object source, int index) {
		// Tab indexes count from 0 and result rows from 1, so tab 0 selects row 1.
		if (flow_resultset == null || index < 0 || index >= flow_resultset.getRowCount()) return;
		flow_resultset.setRow(index + 1);
		JTabbedPane tp = (JTabbedPane) source;
		JPanel p = (JPanel) tp.getComponentAt(index);
		p.removeAll();
		String t = btp.getTitleAt(btp.getSelectedIndex());
		if (t.indexOf("(") != -1) t = t.substring(0, t.indexOf("("));
		bfcp.title = t;
		// A single flow panel serves every record tab; adding it to this tab takes it out of the
		// tab that held it before, as Swing allows one parent per component.
		p.add(bfcp, BorderLayout.CENTER);
		bfcp.setData(flow_resultset);
		p.revalidate();
		p.repaint();
	}

	/** The condition selecting the current flow record by its key columns. */
	String getFlowKeyWhere() {
		Vector keys = getUniqueKeys();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < keys.size(); i++) {
			String k = (String) keys.elementAt(i);
			// A key column missing from the flow rows gives "", written as '' or as null by column
			// type.
			sb.append((i == 0 ? "" : " and ") + k + "=" + sqlValue(k, rsGet(flow_resultset, k)));
		}
		return sb.toString();
	}

	/**
	 * Moves the current flow record on by button key to state value: the record's state and
	 * the history are written, with the changes made in the flow panel, then the state's
	 * notify program runs.
	 */
	public void approve(String key, String value, JButton btn, ActionEvent e) {
		if (flow_resultset == null || flow_resultset.getRowCount() == 0) return;
		String from = rsGet(flow_resultset, "F_INP_STAT");
		String where = getFlowKeyWhere();
		if (where.length() == 0) return;
		// Branch points are resolved before writing, so the record is stored at the state the
		// branch leads to.
		value = branch(value);
		Vector sqls = new Vector();
		String upd = bfcp.getUpdateSql(flow_resultset, getTableName(), where);
		// An empty result means the flow panel has nothing to write to the form's table.
		if (upd.length() != 0) sqls.addElement(upd);
		String info = (memo == null) ? "" : memo;
		// The memo goes into the state row's F_INP_INFO, while the history row stores the button
		// key as its info.
		sqls.addElement("update " + getFlowTable(1) + " set F_INP_STAT='" + convert.ToSql(value) + "',F_INP_ID='"
				+ convert.ToSql(performer.user_id) + "',F_INP_TIME='" + now() + "',F_INP_INFO='" + convert.ToSql(info) + "' where " + where);
		Vector keys = getUniqueKeys();
		StringBuffer cols = new StringBuffer(), vals = new StringBuffer();
		for (int i = 0; i < keys.size(); i++) {
			String k = (String) keys.elementAt(i);
			cols.append(k + ",");
			vals.append(sqlValue(k, rsGet(flow_resultset, k)) + ",");
		}
		sqls.addElement("insert into " + getFlowTable(2) + " (" + cols + "F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO) values (" + vals
				+ "'" + convert.ToSql(value) + "','" + convert.ToSql(performer.user_id) + "','" + now() + "','" + convert.ToSql(key) + "')");
		String s[] = new String[sqls.size()];
		sqls.copyInto(s);
		try {
			getTalk().execFromPool(s);
		} catch (Throwable ex) {
			showError("JZ5009:Flow Error\r\n" + performer.getMessage("pPanel.msg6"), ex);
			return;
		}
		// The notify program belongs to the state the record left, not the one it reached.
		Hashtable node = (Hashtable) getFlow(h_data).get(from == null ? "" : from.trim());
		if (node != null && node.get("notify") instanceof Hashtable) {
			try {
				exec_bNotify((Hashtable) node.get("notify"), key, bfcp.cLabels, new Hashtable(), null, s, from, value, memo);
			} catch (Throwable ex) {
				showError("JZ5010:Flow trigger Error", ex);
			}
		}
		// The memo is cleared after each move, so a note is used for one approval only.
		memo = "";
		performer.status.setText(key + " -> " + value);
		refresh_flow_tabs();
	}

	/**
	 * The state a move to state to ends in: a branch point ("ctype" branch) passes the record on to
	 * the point of its first "rule" row [point, conditions] whose conditions the record meets (a row
	 * without conditions always), as often as the points reached are branch points.
	 */
	String branch(String to) {
		Hashtable flow = getFlow(h_data);
		// Bounded by the number of flow points, so a cycle of branch points stops at the point it
		// reached last.
		for (int n = 0; n < flow.size(); n++) {
			Hashtable node = (Hashtable) flow.get(to);
			if (node == null || !"branch".equals(node.get("ctype")) || !(node.get("rule") instanceof Vector)) return to;
			Vector rule = (Vector) node.get("rule");
			String next = null;
			for (int i = 0; next == null && i < rule.size(); i++) {
				Vector r = (Vector) rule.elementAt(i);
				// Rule rows with a blank target are skipped; the first row whose conditions hold
				// decides.
				if (r.elementAt(0) != null && r.elementAt(0).toString().trim().length() != 0 && meets((Vector) r.elementAt(1))) next = r.elementAt(0).toString().trim();
			}
			if (next == null) return to;
			to = next;
		}
		return to;
	}

	/** Conditions [field, operator, value, connector to the next] on the flow record as the flow panel shows it; rows with no field are skipped. */
	boolean meets(Vector conds) {
		Boolean all = null;
		String join = "";
		for (int i = 0; conds != null && i < conds.size(); i++) {
			Vector c = (Vector) conds.elementAt(i);
			String f = ((String) c.elementAt(0)).trim(), op = ((String) c.elementAt(1)).trim(), v = ((String) c.elementAt(2)).trim();
			if (f.length() == 0) continue;
			String a = rsGet(flow_resultset, f);
			for (int k = 0; k < bfcp.cacheV.size(); k++) {
				cLabel cl = (cLabel) bfcp.cacheV.elementAt(k);
				if (f.equalsIgnoreCase(String.valueOf(cl.data.get("field_name"))) || f.equals(cl.data.get("name"))) a = cl.getValue();
			}
			a = (a == null) ? "" : a.trim();
			// Surrounding single or double quotes are removed, so "'A'" compares as A.
			if (v.length() > 1 && (v.startsWith("'") && v.endsWith("'") || v.startsWith("\"") && v.endsWith("\""))) v = v.substring(1, v.length() - 1);
			int cmp;
			try {
				// Values are compared as numbers when both parse, else as text: "10" is greater
				// than "9" as numbers but less as text.
				cmp = Double.compare(Double.parseDouble(a), Double.parseDouble(v));
			} catch (NumberFormatException e) {
				cmp = a.compareTo(v);
			}
			// like turns % into any run of characters and _ into one character, while the rest is
			// matched literally between \Q and \E.
			boolean m = op.equals("like") ? a.matches(("\\Q" + v + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"))
					: op.equals("<>") ? cmp != 0 : op.equals(">") ? cmp > 0 : op.equals(">=") ? cmp >= 0 : op.equals("<") ? cmp < 0 : op.equals("<=") ? cmp <= 0 : cmp == 0;
			// Evaluated left to right without precedence: each row's connector joins it with the
			// next row, so "a and b or c" is "(a and b) or c".
			all = (all == null) ? Boolean.valueOf(m) : Boolean.valueOf(join.equals("or") ? all.booleanValue() || m : all.booleanValue() && m);
			join = ((String) c.elementAt(3)).trim();
		}
		// No usable condition counts as met.
		return all == null || all.booleanValue();
	}

	/** The history of the current flow record: state, person, time, note per step. */
	public String[][] getFlowHistory() {
		if (flow_resultset == null || flow_resultset.getRowCount() == 0) return new String[0][0];
		try {
			String r[][] = getTalk().queryFromPool("select F_INP_STAT,F_INP_ID,F_INP_TIME,F_INP_INFO from " + getFlowTable(2)
					+ " where " + getFlowKeyWhere() + " order by F_INP_TIME");
			return r == null ? new String[0][0] : r;
		} catch (Throwable e) {
			e.printStackTrace();
			return new String[0][0];
		}
	}

	public pResultSet getFlowResultSet() {
		return flow_resultset;
	}

	/** The key values of the current flow record as a condition ("a." before each column when compound). */
	public Vector getUniqueStrFromResultSet(boolean compound) {
		Vector v = new Vector();
		if (flow_resultset == null || flow_resultset.getRowCount() == 0) return v;
		Vector keys = getUniqueKeys();
		for (int i = 0; i < keys.size(); i++) {
			String k = (String) keys.elementAt(i);
			// Compound conditions get the "a." alias used by the joined flow query.
			v.addElement((compound ? "a." : "") + k + "=" + sqlValue(k, rsGet(flow_resultset, k)));
		}
		return v;
	}

	/**
	 * The people who approve a record at flow state state: the state's approve ID ("nuser"),
	 * where "[USER]" (the default) stands for whoever entered the record. cond holds the key
	 * conditions of the record.
	 */
	public StringBuffer getApprovablePeople(Vector cond, Hashtable node, String state) {
		StringBuffer sb = new StringBuffer();
		if (node == null) {
			Hashtable flow = getFlow(h_data);
			if (flow != null) node = (Hashtable) flow.get(state);
		}
		String nuser = (node == null) ? null : (String) node.get("nuser");
		if (nuser == null) nuser = "[USER]";
		// A fixed approve ID is returned as it is; getEngagedPeople splits it at commas.
		if (!nuser.equals("[USER]")) return sb.append(nuser);
		if (cond == null || cond.size() == 0) return sb;
		StringBuffer w = new StringBuffer();
		for (int i = 0; i < cond.size(); i++) {
			String c = (String) cond.elementAt(i);
			// The "a." alias is removed, since the history table is queried alone.
			if (c.startsWith("a.")) c = c.substring(2);
			w.append((i == 0 ? "" : " and ") + c);
		}
		try {
			String r[][] = getTalk().queryFromPool("select F_INP_ID from " + getFlowTable(2) + " where " + w + " order by F_INP_TIME");
			// The earliest history row by F_INP_TIME names the person; no history leaves the
			// buffer empty.
			if (r != null && r.length != 0) sb.append(r[0][0].trim());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return sb;
	}

	public Vector getEngagedPeople(Hashtable inputs, String state) {
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(getApprovablePeople(getUniqueStrFromResultSet(false), null, state).toString(), ",");
		while (st.hasMoreTokens()) v.addElement(st.nextToken().trim());
		return v;
	}

	/* ------------------------------------------------------------ errors */

	void showError(String title, Throwable e) {
		printUserStack(e);
		JScrollPane sp = show_error(title + "\r\n" + t_toString(e));
		sp.setPreferredSize(new Dimension(640, 480));
		JOptionPane_showMessageDialog(this, sp, e);
	}

	public JScrollPane show_error(String msg) {
		JTextArea ta = new JTextArea(msg);
		ta.setEditable(false);
		return new JScrollPane(ta);
	}

	/** Shows an error: the message set for it in EXCEPTION_MAP, or the default, with the details below. */
	public void JOptionPane_showMessageDialog(pPanel p, JScrollPane details, Throwable ex) {
		// With performer.noexit set, the details text is printed to standard output instead of
		// opening a dialog.
		if (performer.noexit) {
			Component c = details.getViewport().getView();
			if (c instanceof JTextArea) System.out.println(((JTextArea) c).getText());
			return;
		}
		String err = (String) performer.global_config.get("err_msg");
		if (err == null || err.trim().length() == 0) err = performer.getMessage("pPanel.msg25");
		String s = String.valueOf(ex);
		// Map entries read "text=message". The first entry whose text occurs in the exception's
		// string wins, and a pending performer.errorMessage replaces it once and is then cleared.
		for (int i = 0; i < performer.EXCEPTION_MAP.size(); i++) {
			String item = (String) performer.EXCEPTION_MAP.elementAt(i);
			int k = item.indexOf("=");
			if (k == -1) continue;
			if (s.indexOf(item.substring(0, k)) != -1) {
				err = item.substring(k + 1);
				break;
			}
		}
		if (performer.errorMessage != null) {
			err = performer.errorMessage;
			performer.errorMessage = null;
		}
		JPanel main = new JPanel(new BorderLayout(8, 8));
		JLabel m = new JLabel(err);
		m.setIcon(loadIcon("error.gif"));
		m.setFont(new Font("Dialog", Font.PLAIN, 20));
		main.add(m, BorderLayout.NORTH);
		main.add(details, BorderLayout.CENTER);
		JOptionPane.showMessageDialog(p, main, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/** The first 16 lines of the stack trace of t1. */
	public static String t_toString(Throwable t1) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		t1.printStackTrace(new PrintStream(bo));
		// Splitting at \r and \n also drops blank lines before the count of 16 is applied.
		StringTokenizer st = new StringTokenizer(bo.toString(), "\r\n");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; st.hasMoreTokens() && i < 16; i++) sb.append(st.nextToken() + "\r\n");
		return sb.toString();
	}

	/** Prints the trace lines of t that are in the user's programs (package proc). */
	public static void printUserStack(Throwable t) {
		if (t == null) return;
		System.err.println(t);
		StackTraceElement st[] = t.getStackTrace();
		for (int i = 0; i < st.length; i++) {
			if (st[i].getClassName().startsWith("proc.")) System.err.println("\tat " + st[i]);
		}
		// The cause chain is followed, stopping when an exception is its own cause.
		if (t.getCause() != null && t.getCause() != t) printUserStack(t.getCause());
	}

	/** Prints which user program was running. */
	public static void showContext(bBase b) {
		if (b == null) return;
		try {
			System.err.println(b.getClass().getName() + ": " + b.getInformation());
		} catch (Throwable e) {
			System.err.println(b.getClass().getName());
		}
	}

	/* ------------------------------------------------------------ programs and data */

	/** The package user programs are compiled into: "proc." unless the program is not embedded. */
	public static String getPKG(Hashtable prog) {
		Boolean emb = (prog == null) ? null : (Boolean) prog.get("embedded");
		// Only an explicit "embedded" false drops the "proc." package.
		if (emb != null && !emb.booleanValue()) return "";
		return "proc.";
	}

	public static Class getClassByName(String name) throws ClassNotFoundException {
		return bClassLoader.current.loadClass(name);
	}

	/** Inflates zlib data. */
	public static byte[] decompress(byte[] b) {
		try {
			Inflater in = new Inflater();
			in.setInput(b);
			ByteArrayOutputStream out = new ByteArrayOutputStream(b.length * 2);
			byte buf[] = new byte[4096];
			while (!in.finished()) {
				int n = in.inflate(buf);
				// No output while more input or a dictionary is needed means the data ended early;
				// this and other format errors surface as IllegalArgumentException.
				if (n == 0 && (in.needsInput() || in.needsDictionary())) throw new java.util.zip.DataFormatException("truncated");
				out.write(buf, 0, n);
			}
			in.end();
			return out.toByteArray();
		} catch (java.util.zip.DataFormatException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** A preview of a form's elements (the designer's "preview"). */
	public static void showPanel(Vector components) {
		JDialog jd = new JDialog((JFrame) performer.current, "Preview", false);
		ScrollablePicture sp = new ScrollablePicture(1024, 768, 1);
		int mx = 10, my = 10;
		for (int i = 0; i < components.size(); i++) {
			Hashtable h = (Hashtable) components.elementAt(i);
			cLabel cl = new cLabel(h);
			cl.active = true;
			((cBorder) cl.getBorder()).setNOBorder(true);
			// Elements inside a container are not added to the picture but still count toward its
			// size.
			if (h.get("container") == null) sp.add(cl);
			mx = Math.max(mx, cl.getX() + cl.getWidth());
			my = Math.max(my, cl.getY() + cl.getHeight());
		}
		sp.setPreferredSize(new Dimension(mx + 10, my + 10));
		jd.getContentPane().add(new JScrollPane(sp), BorderLayout.CENTER);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		jd.setSize(Math.min(mx + 40, d.width), Math.min(my + 60, d.height));
		jd.setVisible(true);
	}

	/**
	 * Shows the texts of the form converted: 1 to traditional characters (Big5), 2 to simplified
	 * (GB2312), 0 as defined.
	 */
	public void translate(int type) {
		for (int i = 0; i < cacheV.size(); i++) {
			cLabel cl = (cLabel) cacheV.elementAt(i);
			cl.refresh();
			if (type == 0) continue;
			// Only label and button texts are converted. refresh runs first, so type 0 just shows
			// the texts as defined.
			JComponent c[] = {cl.jl, cl.jb};
			for (int k = 0; k < c.length; k++) {
				if (c[k] == null) continue;
				String t = (c[k] instanceof JLabel) ? ((JLabel) c[k]).getText() : ((JButton) c[k]).getText();
				if (t == null || t.length() == 0) continue;
				t = (type == 1) ? convert.toBIG5(t) : convert.toGB2312(t);
				if (c[k] instanceof JLabel) ((JLabel) c[k]).setText(t);
				else ((JButton) c[k]).setText(t);
			}
		}
		bp.repaint();
	}

	/* ------------------------------------------------------------ inner classes */

	/** The form area: the picture the elements lie on, in a scroll pane with the frame border. */
	public class bwork extends JPanel {
		public ScrollablePicture picture;
		public JScrollPane pictureScrollPane;

		bwork() {
			super(new BorderLayout());
			setOpaque(false);
			picture = new ScrollablePicture(form_width, form_height, 10);
			picture.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) getJPopupMenu(e).show(picture, e.getX(), e.getY());
				}
			});
			pictureScrollPane = new JScrollPane(picture);
			pictureScrollPane.getVerticalScrollBar().setUnitIncrement(25);
			pictureScrollPane.setOpaque(false);
			pictureScrollPane.getViewport().setOpaque(performer.current == null || performer.current.bg == null);
			add(pictureScrollPane, BorderLayout.CENTER);
		}

		/** The frame image of the form area (global "border", widths in "bordersize"). */
		public void build_border() {
			String border = (String) performer.global_config.get("border");
			if (border == null || border.length() == 0) return;
			byte b[] = baApplet.getByte(border);
			if (b == null) return;
			int w[] = {20, 20, 20, 20};
			String bs = (String) performer.global_config.get("bordersize");
			if (bs != null) {
				StringTokenizer st = new StringTokenizer(bs, ",");
				for (int i = 0; i < 4; i++) {
					// Missing widths repeat the previous one: "10,5" gives 10, 5, 5, 5. A
					// non-number throws NumberFormatException.
					if (st.hasMoreTokens()) w[i] = Integer.parseInt(st.nextToken().trim());
					else if (i > 0) w[i] = w[i - 1];
				}
			}
			Image im = new ImageIcon(b).getImage();
			// An image without a width or height leaves the area without a frame, and border_left
			// and border_top keep their values.
			if (im.getWidth(null) <= 0 || im.getHeight(null) <= 0) return;
			border_left = w[0];
			border_top = w[1];
			pictureScrollPane.setViewportBorder(new pBorder(im, w[0], w[1], w[2], w[3]));
		}

		/** Puts an element on the picture, shown and printed as its "showMethod"/"visible" say. */
		public void addComponent(cLabel cl) {
			if (cl.data.get("container") == null) picture.add(cl);
			String sm = (String) cl.data.get("showMethod");
			boolean show, print;
			if (sm != null) {
				// "Form+Print" shows and prints, "Form" only shows, "Print" only prints; any other
				// value hides the element and keeps it off the print. Without "showMethod",
				// "visible" true does both.
				show = sm.equals("Form+Print") || sm.equals("Form");
				print = sm.equals("Form+Print") || sm.equals("Print");
			} else {
				Boolean v = (Boolean) cl.data.get("visible");
				show = v != null && v.booleanValue();
				print = show;
			}
			cl.setVisible(show);
			cl.canPrint = print;
		}
	}

	/** The picture of the form area; it also draws the white-board strokes of a flow. */
	public static class ScrollablePicture extends unnamed.ScrollablePicture {
		public ScrollablePicture(int width, int height, int maxUnitIncrement) {
			super(width, height, maxUnitIncrement);
		}

		public void draw_white_board(Graphics g, Vector v, Color c, boolean drawMode) {
			g.setColor(c);
			Graphics2D g2 = (Graphics2D) g;
			g2.setStroke(new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			for (int j = 0; j < v.size(); j++) {
				Object o = v.elementAt(j);
				if (!(o instanceof Vector)) continue;
				Vector line = (Vector) o;
				if (line.size() == 0) continue;
				GeneralPath sh = new GeneralPath();
				// Each stroke is a Vector of int[]{x, y} points; empty strokes and entries that
				// are not a Vector are skipped.
				int k0[] = (int[]) line.elementAt(0);
				sh.moveTo(k0[0], k0[1]);
				for (int k = 1; k < line.size(); k++) {
					int a[] = (int[]) line.elementAt(k);
					sh.lineTo(a[0], a[1]);
				}
				g2.draw(sh);
			}
		}
	}

	/** Rows as a sortable table; a double click shows the row on the form. */
	public class listPane extends JPanel {
		public JTable m_table;
		public bTableSorter sorter;
		String data[][];

		listPane(String data[][], String header[]) {
			this(data, header, false);
		}

		/** check: a first column of check boxes marks rows (for approving several at once). */
		listPane(String data[][], String header[], final boolean check) {
			super(new BorderLayout());
			this.data = data;
			Object rows[][] = new Object[data.length][];
			for (int r = 0; r < data.length; r++) {
				// In check mode, a Boolean.FALSE column is put in front and the data shifts one
				// column right.
				rows[r] = new Object[data[r].length + (check ? 1 : 0)];
				if (check) rows[r][0] = Boolean.FALSE;
				System.arraycopy(data[r], 0, rows[r], check ? 1 : 0, data[r].length);
			}
			Object h[] = new Object[header.length + (check ? 1 : 0)];
			if (check) h[0] = "";
			System.arraycopy(header, 0, h, check ? 1 : 0, header.length);
			DefaultTableModel model = new DefaultTableModel(rows, h) {
				public boolean isCellEditable(int r, int c) {
					return check && c == 0;
				}

				public Class getColumnClass(int c) {
					return (check && c == 0) ? Boolean.class : Object.class;
				}
			};
			sorter = new bTableSorter(model);
			m_table = new JTable(sorter);
			sorter.addMouseListenerToHeaderInTable(m_table);
			m_table.setRowHeight(22);
			m_table.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Double clicks are ignored in check mode. The sorter maps the sorted row back
					// to the data row (-1 falls back to the view row), and the slider value is
					// that index plus 1.
					if (e.getClickCount() != 2 || check) return;
					int r = m_table.getSelectedRow();
					if (r == -1) return;
					int i = sorter.getIndex(r);
					if (i == -1) i = r;
					btp.setSelectedIndex(0);
					js.setValue(i + 1);
					js_change(null);
				}
			});
			add(new JScrollPane(m_table), BorderLayout.CENTER);
		}
	}
}
