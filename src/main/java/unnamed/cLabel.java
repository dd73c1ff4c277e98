/*
 * Models one element of a form or designer canvas as a Swing panel whose children are chosen from
 * the element's property table and rebuilt when that table changes. The constructor must run init,
 * build, rebound and refresh in that order: defaults are filled in first, children are made next,
 * then they are placed and styled. On a running form, setEditable(b, talk, pPanel) installs
 * listeners once, after which input flows through setValue1 and getValue around actual_value, and
 * edits are checked by bvalidate programs and shown through bformat programs. Static name tables,
 * the switch_on flag and setReference_process are shared by every element.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;
import javax.swing.text.PlainDocument;

import jcx.db.talk;
import jcx.jform.bformat;
import jcx.jform.bvalidate;

/**
 * One element of a form: a caption label plus the editor its "type" and "inputtype" ask for. All
 * properties live in the element's Hashtable (data), the same table the designer edits and the
 * form definition stores, with x1/y1 as position and x2/y2 as size.
 */
public class cLabel extends JPanel implements PopupMenuListener {

	/* name tables: name -> cLabel */
	/** labels of the running form (switch off) */
	public static Hashtable names = new Hashtable();
	/** labels of the running form while the switch is on */
	public static Hashtable names_1 = new Hashtable();
	/** labels of the form designer */
	public static Hashtable names_2 = new Hashtable();
	/** labels of the layout customizer */
	public static Hashtable names_4 = new Hashtable();
	/**
	 * Keyed by name, each value is what getValue returned when addToNames registered a customizer
	 * copy.
	 */
	public static Hashtable values_4 = new Hashtable();
	/** labels of the html designer */
	public static Hashtable names_5 = new Hashtable();
	/**
	 * Keyed by name, each value is what getValue returned when addToNames registered an html
	 * element.
	 */
	public static Hashtable values_5 = new Hashtable();
	/** echo "S": half width characters typed are stored as their full width forms */
	public static Hashtable scode = new Hashtable();
	/**
	 * Picks names_1 or names in runningNames, so flipping it changes which table getcLabel reads
	 * and clear_all_names clears.
	 */
	public static boolean switch_on = false;
	/** set while a reference list is being refilled, so selection events are not taken as input */
	public static boolean setReference_process = false;
	/** with true, setVisible also decides whether the element is printed */
	public static boolean VisibleAndPrintableTogether = false;

	static {
		// Covers the printable ASCII range '!' to '~', each shifted onto a run starting at 0xFF01;
		// for example 'A' (0x41) maps to 0x41 - 0x21 + 0xFF01 = 0xFF21.
		for (char c = '!'; c <= '~'; c++) {
			scode.put(new Character(c), new Character((char) (c - '!' + 0xFF01)));
		}
		// The space lies outside the '!'..'~' loop, so it gets its own entry.
		scode.put(new Character(' '), new Character((char) 0x3000));
	}

	/**
	 * Separator between the parts of a stored setting, read by getSep, buildManualReference and
	 * the pull-down and check-box settings.
	 */
	static final String sep = "[{!@#}]";

	/**
	 * Shared by reference with whoever built the element, so setBounds, init and setFontSize write
	 * straight into the stored definition.
	 */
	public Hashtable data = null;
	/**
	 * Mirrors data's "type"; refresh compares the two and rebuilds the children when they differ.
	 */
	public String type = "text";
	public boolean html = false;
	/**
	 * Together with design and html, decides which static name table addToNames uses.
	 */
	boolean customize = false;
	boolean design = false;

	public JLabel jl = null;
	public JTextField jt = null;
	public JTextArea jt2 = null;
	public JComboBox jt3 = null;
	public JCheckBox jt4 = null;
	/**
	 * Built instead of the combo box jt3 when a pull-down has allowRadio set; jr and jt3 are never
	 * both made by build_field.
	 */
	JRadioButton jr[] = null;
	ButtonGroup bg = null;
	public JButton jb = null;
	public JTabbedPane jtab = null;
	public JLabel jupload = null;
	public JComponent draw = null;
	public bTable btable = null;
	public bBITable bitable = null;
	public ImageIcon img = null;
	Image image = null;
	public Component assist1 = null;
	/**
	 * What doLayout places beside the caption; it can be a wrapper (scroll pane or radio panel)
	 * rather than the input itself.
	 */
	JComponent editor = null;
	/**
	 * The component that takes input and focus, such as the text area inside editor's scroll pane
	 * or the first radio button.
	 */
	JComponent running = null;
	public bmouse bmouse1 = null;

	public boolean canPrint = true;
	public boolean active = false;
	public boolean last = false;
	/**
	 * True after setValue1 when the display-format program changed the text, so jt shows a
	 * formatted form and getValue must answer from actual_value.
	 */
	public boolean FORMATED = false;
	/**
	 * Raised by setValue1 for the length of a programmatic change, so cDocument, the item
	 * listeners and cVerifier leave that change alone.
	 */
	public boolean formating = false;
	public boolean default_value_process = false;
	/**
	 * The element's value as last set or accepted; for pull-downs it is the stored value, not the
	 * shown text.
	 */
	public String actual_value = "";
	public InputVerifier inv1 = null;
	public Object nextComponent = null;
	public pPanel ppanel1 = null;
	public String tablename = "";
	public Font default_font = new Font("Dialog", Font.PLAIN, 16);

	talk t = null;
	/**
	 * ref1 holds display texts and ref2 stored values; entry i of one belongs to entry i of the
	 * other.
	 */
	Vector ref1 = new Vector();
	Vector ref2 = new Vector();
	/**
	 * Set once by setEditable(b, talk, pPanel); after that listeners exist and setBounds no longer
	 * writes geometry into data.
	 */
	boolean activated = false;
	boolean editable = true;
	boolean local_file = false;
	String old_caption = null;
	/**
	 * Strokes of the draw pad, each a Vector of int[]{x, y} points; kept on the element rather
	 * than the pad.
	 */
	Vector strokes = new Vector();
	/**
	 * One bmouse per tab page, with index i belonging to tab i, which the change listener relies
	 * on when it picks bmouse1.
	 */
	Vector mice = new Vector();
	/**
	 * Keeps build_tabs from adding a second change listener when tabs are rebuilt.
	 */
	boolean tabListener = false;

	public cLabel(Hashtable data) {
		this(data, false, false, false);
	}

	public cLabel(Hashtable data, boolean customize) {
		this(data, customize, false, false);
	}

	public cLabel(Hashtable data, boolean customize, boolean design) {
		this(data, customize, design, false);
	}

	/**
	 * customize: a copy shown by the layout customizer; design: an element of a designer canvas;
	 * html: an element of an html form (html designer).
	 */
	public cLabel(Hashtable data, boolean customize, boolean design, boolean html) {
		super();
		this.data = data;
		this.customize = customize;
		this.design = design;
		this.html = html;
		// A missing type becomes "text" and is written back, so the later comparison in refresh
		// finds data and field in agreement.
		type = (String) data.get("type");
		if (type == null) {
			type = "text";
			data.put("type", type);
		}
		// No layout manager: doLayout sets every child's bounds by hand from the panel size.
		setLayout(null);
		setOpaque(false);
		setBorder(new cBorder(this));
		// init fills the name, caption, colour and font that the following steps read; build must
		// make the children before rebound's setBounds calls doLayout on them.
		init();
		build();
		rebound();
		refresh();
	}

	/* ------------------------------------------------------------ names */

	static Hashtable runningNames() {
		// Running elements go to names_1 while the switch is on, otherwise to names.
		return switch_on ? names_1 : names;
	}

	public void addToNames() {
		// Mode flags are tried in order customize, html, design, so a customizer copy goes to
		// names_4 even if it is also marked html or design.
		if (customize) {
			names_4.put(data.get("name"), this);
			values_4.put(data.get("name"), getValue());
		} else if (html) {
			names_5.put(data.get("name"), this);
			values_5.put(data.get("name"), getValue());
		} else if (design) {
			names_2.put(data.get("name"), this);
		} else {
			runningNames().put(data.get("name"), this);
		}
	}

	/** design: register in the designer's table instead of the running one */
	public void addToNames(boolean design) {
		// With false it falls back to addToNames, which can still pick names_4 or names_5 from the
		// element's own flags.
		if (!design) {
			addToNames();
			return;
		}
		if (html) {
			names_5.put(data.get("name"), this);
		} else {
			names_2.put(data.get("name"), this);
		}
	}

	public static void clear_all_names(boolean design) {
		// Only one table is cleared: the designer table, or whichever running table switch_on
		// currently selects; names_4 and names_5 are untouched.
		if (design) {
			names_2.clear();
		} else {
			runningNames().clear();
		}
	}

	public static void clear_all_names_5(boolean all) {
		// Values are kept unless all is true, so html elements can be rebuilt and still find their
		// last values.
		names_5.clear();
		if (all) values_5.clear();
	}

	public static cLabel getcLabel(String name) {
		if (name == null) return null;
		// Searches only the running table, so designer, customizer and html elements are not found
		// here.
		return (cLabel) runningNames().get(name);
	}

	public static Hashtable getAllcLabels() {
		return runningNames();
	}

	public static void switch_on(boolean b) {
		switch_on = b;
	}

	public static void switch_off() {
		switch_on = false;
	}

	/* ------------------------------------------------------------ static helpers */

	public static Font Font_decode(String str) {
		return performer.Font_decode(str);
	}

	/** "Dialog-bold-16": the form performer.Font_decode reads back */
	public static String f_str(Font f) {
		// For example a bold italic 12 point Dialog font gives "Dialog-bolditalic-12".
		String style;
		if (f.isBold()) {
			if (f.isItalic()) style = "bolditalic";
			else style = "bold";
		} else {
			if (f.isItalic()) style = "italic";
			else style = "plain";
		}
		return f.getName() + "-" + style + "-" + f.getSize();
	}

	/** Splits a setting stored as parts joined by [{!@#}]; empty parts are kept. */
	public static Vector getSep(String s) {
		// Null gives an empty Vector; text without the separator gives one part;
		// "a[{!@#}][{!@#}]b" gives "a", "", "b".
		Vector v = new Vector();
		if (s == null) return v;
		int from = 0;
		int index;
		while ((index = s.indexOf(sep, from)) != -1) {
			v.addElement(s.substring(from, index));
			from = index + sep.length();
		}
		v.addElement(s.substring(from));
		return v;
	}

	public static String replace(String s, String from, String to) {
		// An empty from would match at every index and never advance, so the string is returned
		// unchanged.
		if (s == null || from.length() == 0) return s;
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int index;
		// Matches are taken left to right without overlap, so replace("a.b.c", ".", "-") gives
		// "a-b-c".
		while ((index = s.indexOf(from, start)) != -1) {
			sb.append(s.substring(start, index));
			sb.append(to);
			start = index + from.length();
		}
		sb.append(s.substring(start));
		return sb.toString();
	}

	/** Settings typed in the designer keep non-ASCII text as \\uXXXX escapes; this turns them back. */
	public static String replace_str(String s) {
		if (s == null) return null;
		// Text without a backslash-u sequence skips the conversion; any failure in it also returns
		// the text unchanged.
		if (s.indexOf("\\u") == -1) return s;
		try {
			return performer.fromEscapeUnicode(s);
		} catch (Exception e) {
			return s;
		}
	}

	/**
	 * Runs the display-format program prog (a bformat) on value; row and column give the table
	 * cell for a table element. A missing or disabled program returns value unchanged.
	 */
	public static String getFormatValue(cLabel cl, Hashtable prog, String value, pPanel pp, int row, int column) {
		// A null or empty program table, enabled set to false, or no prgname each leave the value
		// as it is.
		if (prog == null || prog.size() == 0) return value;
		Boolean enabled = (Boolean) prog.get("enabled");
		if (enabled != null && !enabled.booleanValue()) return value;
		String prgname = (String) prog.get("prgname");
		if (prgname == null) return value;
		try {
			Class c;
			// A class not loaded yet is compiled from the program's stored "content"; a non-blank
			// compiler message counts as failure and ends in the outer catch.
			try {
				c = pPanel.getClassByName(pPanel.getPKG(prog) + prgname);
			} catch (ClassNotFoundException e) {
				String msg = baApplet.compile_and_store(prog, (String) prog.get("content"), prgname);
				if (msg.trim().length() != 0) throw new Exception(msg);
				c = pPanel.getClassByName(pPanel.getPKG(prog) + prgname);
			}
			// A new formatter instance is made for every call, so no state carries from one value
			// to the next.
			bformat f = (bformat) c.newInstance();
			// The init table gets pPanel, cLabel and talk only when they are known; row and column
			// are always present, with -1 meaning not a table cell.
			Hashtable h = new Hashtable();
			if (pp != null) h.put("pPanel", pp);
			if (cl != null) h.put("cLabel", cl);
			h.put("row", new Integer(row));
			h.put("column", new Integer(column));
			if (pp != null && pp.getTalk() != null) h.put("talk", pp.getTalk());
			f.init(h);
			try {
				return f.format(value);
			} catch (Throwable e) {
				pPanel.showContext(f);
				pPanel.printUserStack(e);
				return value;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return value;
		}
	}

	/* ------------------------------------------------------------ building */

	private void init() {
		String name = (String) data.get("name");
		// Free names are sought in the designer's table (or the html designer's), so generated
		// names are unique among designer elements.
		Hashtable taken = html ? names_5 : names_2;
		// A missing name, or one that is literally "name", gets a generated one.
		if (name == null || name.equals("name")) {
			String name_scheme = (String) performer.global_config.get("name_scheme");
			String field_name = (String) data.get("field_name");
			// Under the "by FieldName" scheme a field takes its field name, then the name plus 1,
			// 2 and so on while taken: with "qty" used, "qty1" comes next; names starting with "["
			// are not used.
			if ("by FieldName".equals(name_scheme) && type.equals("field") && field_name != null
					&& field_name.trim().length() != 0 && !field_name.startsWith("[")) {
				name = field_name;
				int a = 1;
				while (taken.get(name) != null) name = field_name + (a++);
			} else {
				// Otherwise the smallest free number follows the type, so with "text1" taken a new
				// text element is "text2".
				int a = 1;
				while (taken.get(type + a) != null) a++;
				name = type + a;
			}
			data.put("name", name);
		}
		// Fields, texts and buttons start with their name as caption; other types keep no caption.
		if ((type.equals("field") || type.equals("text") || type.equals("button")) && data.get("caption") == null) {
			data.put("caption", name);
		}
		if (data.get("visible") == null) data.put("visible", new Boolean(true));
		// The configured colour is read as hex, so "ff0000" gives 0xFF0000; a missing or bad entry
		// leaves 0, black.
		if (data.get("color") == null) {
			int c = 0;
			try {
				String s = (String) performer.global_config.get("預設字體顏色");
				if (s != null) c = Integer.parseInt(s, 16);
			} catch (Exception e) {}
			data.put("color", new Integer(c));
		}
		if (data.get("font") == null) {
			String fontname = (String) performer.global_config.get("預設字體字型");
			if (fontname == null) fontname = "Dialog";
			String font;
			// A configured font name containing "-" is taken as an already encoded font; otherwise
			// it is joined with the size (16 unless configured), so "Serif" at 12 becomes
			// "Serif-plain-12".
			if (fontname.indexOf("-") != -1) {
				font = fontname;
			} else {
				int size = 16;
				try {
					String s = (String) performer.global_config.get("預設字體大小");
					if (s != null) size = Integer.parseInt(s);
				} catch (Exception e) {}
				font = f_str(new Font(fontname, Font.PLAIN, size));
			}
			data.put("font", font);
		}
	}

	String getInputType() {
		String s = (String) data.get("inputtype");
		// This default matches none of build_field's branches, so it ends in the single text field
		// branch.
		if (s == null) s = "文字輸入(單行)";
		return s;
	}

	/** Creates the child components for the element's type. */
	private void build() {
		// Clearing first lets refresh call build again after the type changes.
		removeAll();
		// The label is made for every type, even those that do not show it, because refresh and
		// doLayout use it without a null test.
		jl = new JLabel();
		jl.setOpaque(false);
		if (type.equals("field")) {
			add(jl);
			build_field();
		} else if (type.equals("button")) {
			jb = new JButton();
			jb.setMargin(new Insets(1, 1, 1, 1));
			running = jb;
			add(jb);
		} else if (type.equals("tab")) {
			jtab = new JTabbedPane();
			build_tabs();
			add(jtab);
		} else if (type.equals("table")) {
			btable = new bTable(data, this, ppanel1);
			add(btable);
		} else if (type.equals("BItable")) {
			// Only the caption is added here; the BI table itself is made and added by refresh.
			add(jl);
		} else if (type.equals("line") || type.equals("box")) {
		} else {
			// text, image, html and anything unknown show through the label
			add(jl);
		}
	}

	private void build_field() {
		String it = getInputType();
		if (it.equals("文字輸入(多行)")) {
			jt2 = new JTextArea();
			// cDocument applies the echo rules, but its length limit is skipped while jt2 is set,
			// so a text area has no length cap.
			jt2.setDocument(new cDocument(this));
			Boolean wrap = (Boolean) data.get("wrap");
			if (wrap != null && wrap.booleanValue()) {
				jt2.setLineWrap(true);
			}
			// Focus goes to the area while layout moves the scroll pane around it.
			JScrollPane sp = new JScrollPane(jt2);
			running = jt2;
			editor = sp;
		} else if (it.equals("下拉選單(手動輸入資料)") || it.equals("下拉選單(自其它資料表帶出)")) {
			// A manual list is read from data now; a database list is loaded later, when the popup
			// opens or setValue1 misses, unless radio buttons need the items at once.
			if (it.equals("下拉選單(手動輸入資料)")) {
				buildManualReference();
			}
			Boolean allowRadio = (Boolean) data.get("allowRadio");
			if (allowRadio != null && allowRadio.booleanValue()) {
				if (it.equals("下拉選單(自其它資料表帶出)")) refreshList();
				buildRadio();
			} else {
				// The combo gets a copy of the display texts; its selected index points into ref2
				// for the stored value.
				jt3 = new JComboBox(new Vector(ref1));
				Boolean allowInput = (Boolean) data.get("allowInput");
				jt3.setEditable(allowInput != null && allowInput.booleanValue());
				jt3.addPopupMenuListener(this);
				running = jt3;
				editor = jt3;
			}
		} else if (it.equals("點選方式")) {
			jt4 = new JCheckBox();
			jt4.setOpaque(false);
			running = jt4;
			editor = jt4;
			Vector v = getCheckValues();
			// getCheckValues always has two entries, so the test holds and the box starts with its
			// unchecked value, "N" by default.
			if (v.size() > 0) actual_value = (String) v.elementAt(1);
		} else if (it.equals("檔案上傳")) {
			jupload = new JLabel();
			jupload.setOpaque(false);
			jupload.setBorder(javax.swing.BorderFactory.createEtchedBorder());
			running = jupload;
			editor = jupload;
		} else if (it.equals("draw")) {
			draw = new DrawPad();
			running = draw;
			editor = draw;
		} else {
			// The mask goes through replace_str first; an invalid mask is printed and the plain
			// field below is used.
			String mask = (String) data.get("format_str");
			if (mask != null && mask.length() != 0) {
				try {
					MaskFormatter mf = new MaskFormatter(replace_str(mask));
					mf.setPlaceholderCharacter('_');
					jt = new bjtf(mf);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Only the plain field gets a cDocument; a masked field keeps its formatter's own
			// document.
			if (jt == null) {
				jt = new JTextField();
				jt.setDocument(new cDocument(this));
			}
			running = jt;
			editor = jt;
		}
		if (editor != null) add(editor);
		// The assist button appears only for a non-empty assist setting and does nothing while the
		// element is read only or disabled.
		Hashtable assist = (Hashtable) data.get("assist");
		if (assist != null && assist.size() != 0) {
			JButton ab = new bJButton(pPanel.tip_icon1);
			ab.setRolloverIcon(pPanel.tip_icon2);
			ab.setPressedIcon(pPanel.tip_icon2);
			ab.setFocusable(false);
			ab.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!editable || !isEnabled()) return;
					bAssist.show((Hashtable) data.get("assist"), getTalk1(), cLabel.this);
				}
			});
			assist1 = ab;
			add(ab);
		}
	}

	private void buildRadio() {
		JPanel ps = new JPanel(new FlowLayout(FlowLayout.LEADING, 1, 1));
		ps.setOpaque(false);
		// One radio button per display text, carrying the matching stored value as its action
		// command, which getValue reads back.
		jr = new JRadioButton[ref1.size()];
		bg = new ButtonGroup();
		for (int i = 0; i < jr.length; i++) {
			jr[i] = new JRadioButton(ref1.elementAt(i).toString());
			jr[i].setOpaque(false);
			jr[i].setActionCommand(ref2.elementAt(i).toString());
			bg.add(jr[i]);
			ps.add(jr[i]);
		}
		// The first button takes the focus; with an empty list running is not set here.
		if (jr.length > 0) running = jr[0];
		editor = ps;
	}

	/**
	 * One page per tab title; each page has a designer mouse handler (idle while the element is
	 * active on a running form), bmouse1 being the one of the selected page.
	 */
	private void build_tabs() {
		// Tabs and mouse handlers are cleared together so index i of mice keeps matching tab i.
		jtab.removeAll();
		mice.removeAllElements();
		Vector titles = getTabTitles();
		for (int i = 0; i < titles.size(); i++) {
			JLabel page = new JLabel();
			page.setLayout(null);
			page.setOpaque(false);
			// Each page sits in a scroll pane's viewport, the nesting getPage unwraps.
			JScrollPane sp = new JScrollPane(page);
			sp.setOpaque(false);
			sp.getViewport().setOpaque(false);
			bmouse m = new bmouse(page, this, sp);
			page.addMouseListener(m);
			page.addMouseMotionListener(m);
			mice.addElement(m);
			jtab.addTab(performer.translate((String) titles.elementAt(i)), sp);
		}
		if (!tabListener) {
			tabListener = true;
			jtab.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					int i = jtab.getSelectedIndex();
					if (i >= 0 && i < mice.size()) bmouse1 = (bmouse) mice.elementAt(i);
				}
			});
		}
		String pl = (String) data.get("tabplacement");
		// Any placement other than BOTTOM, LEFT or RIGHT, including none, gives TOP.
		if ("BOTTOM".equals(pl)) jtab.setTabPlacement(JTabbedPane.BOTTOM);
		else if ("LEFT".equals(pl)) jtab.setTabPlacement(JTabbedPane.LEFT);
		else if ("RIGHT".equals(pl)) jtab.setTabPlacement(JTabbedPane.RIGHT);
		else jtab.setTabPlacement(JTabbedPane.TOP);
		int d = 0;
		try {
			// A missing, unparsable or out-of-range "defaultTab" leaves the selection as the tab
			// pane set it.
			d = Integer.parseInt(data.get("defaultTab") + "");
		} catch (Exception e) {}
		if (d >= 0 && d < jtab.getTabCount()) jtab.setSelectedIndex(d);
		// Math.max guards a selected index of -1 so bmouse1 still names a page handler.
		if (mice.size() != 0) bmouse1 = (bmouse) mice.elementAt(Math.max(0, jtab.getSelectedIndex()));
	}

	/** Tab titles come from the caption "Tab 1,Tab 2,"; without one, "count" gives the number. */
	Vector getTabTitles() {
		Vector v = new Vector();
		String c = getCaption();
		// A caption equal to the name counts as no caption; "A,B,C" gives three tabs, and the
		// tokenizer drops empty pieces, so "A,,B," gives two.
		if (c != null && c.trim().length() != 0 && !c.equals(data.get("name"))) {
			StringTokenizer st = new StringTokenizer(c, ",");
			while (st.hasMoreTokens()) v.addElement(st.nextToken());
		}
		if (v.size() == 0) {
			// With no usable caption, "count" sets the number of tabs, 1 when missing or
			// unparsable: "3" gives "Tab 1" to "Tab 3".
			int n = 1;
			try {
				n = Integer.parseInt(data.get("count") + "");
			} catch (Exception e) {}
			for (int i = 0; i < n; i++) v.addElement("Tab " + (i + 1));
		}
		return v;
	}

	/** The page panel of tab index of a tab element. */
	JLabel getPage(int index) {
		if (jtab == null || index < 0 || index >= jtab.getTabCount()) return null;
		JScrollPane sp = (JScrollPane) jtab.getComponentAt(index);
		return (JLabel) sp.getViewport().getView();
	}

	/** Moves every running label whose "container" names this tab element onto its page. */
	public void build_container() {
		if (jtab == null) return;
		// The panel's own table is used when the element is on a pPanel, otherwise the static
		// running table.
		Hashtable all = (ppanel1 != null) ? ppanel1.getAllcLabels() : getAllcLabels();
		Enumeration en = all.elements();
		while (en.hasMoreElements()) {
			cLabel c = (cLabel) en.nextElement();
			if (!data.get("name").equals(c.data.get("container"))) continue;
			int index = 0;
			try {
				// A missing or unparsable "index", or one with no such tab, puts the child on the
				// first page.
				index = Integer.parseInt(c.data.get("index") + "");
			} catch (Exception e) {}
			JLabel page = getPage(index);
			if (page == null) page = getPage(0);
			// Children already on their page are skipped, so calling this again does not re-add
			// them.
			if (page == null || c.getParent() == page) continue;
			Container p = c.getParent();
			if (p != null) p.remove(c);
			page.add(c);
			// rebound reapplies the child's stored x1/y1 against its new page.
			c.rebound();
		}
		jtab.revalidate();
		jtab.repaint();
	}

	/** Reads the reference lists of a manual pull-down: display lines, [{!@#}], value lines. */
	void buildManualReference() {
		ref1 = new Vector();
		ref2 = new Vector();
		String s = (String) data.get("inputtype_text_3");
		if (s == null) return;
		int index = s.indexOf(sep);
		// Without the separator each line is both shown and stored; "Apple\nPear[{!@#}]A\nP" shows
		// Apple and Pear and stores A and P.
		if (index == -1) {
			ref1 = lines(s);
			ref2 = lines(s);
		} else {
			ref1 = lines(s.substring(0, index));
			ref2 = lines(s.substring(index + sep.length()));
		}
		while (ref1.size() < ref2.size()) ref1.addElement(" ");
		while (ref2.size() < ref1.size()) ref2.addElement(" ");
		// Only display texts are translated; stored values stay as entered.
		for (int i = 0; i < ref1.size(); i++) ref1.setElementAt(performer.translate((String) ref1.elementAt(i)), i);
		Boolean sp = (Boolean) data.get("allowSpaceWhenSelect");
		// allowSpaceWhenSelect puts an empty entry first in both lists, letting the user pick no
		// value.
		if (sp != null && sp.booleanValue()) {
			ref1.insertElementAt("", 0);
			ref2.insertElementAt("", 0);
		}
	}

	static Vector lines(String s) {
		Vector v = new Vector();
		try {
			// BufferedReader splits on \n, \r or \r\n, and a trailing line break adds no empty
			// line.
			BufferedReader br = new BufferedReader(new StringReader(s));
			String line;
			while ((line = br.readLine()) != null) v.addElement(line);
		} catch (Exception e) {}
		return v;
	}

	/** The two values of a check box, checked first: inputtype_text_5 "Y[{!@#}]N". */
	Vector getCheckValues() {
		String s = (String) data.get("inputtype_text_5");
		Vector v = getSep(s);
		// A null setting or one with fewer than two parts falls back to Y and N; parts after the
		// second are never read.
		if (s == null || v.size() < 2) {
			v = new Vector();
			v.addElement("Y");
			v.addElement("N");
		}
		return v;
	}

	/** Loads the reference lists of a database pull-down (inputtype_text_4: table, value, display, db). */
	void refreshList() {
		Vector v[] = getDisplayArray1(0, 0);
		if (v == null) return;
		// setReference1 takes values first, so the stored values (element 1) come before the
		// display texts (element 0).
		setReference1(v[1], v[0]);
	}

	/**
	 * The display texts (element 0) and stored values (element 1) of a database pull-down, or
	 * null when the element has no such setting.
	 */
	public Vector[] getDisplayArray1(int row, int column) {
		String setting = (String) data.get("inputtype_text_4");
		if (setting == null) return null;
		Vector parts = getSep(setting);
		// At least table, value column and display column are needed; a fourth part names a
		// database.
		if (parts.size() < 3) return null;
		String table = performer.getTableName((String) parts.elementAt(0));
		// With removeTableOwner set to "Yes", an owner prefix is cut off, so "dbo.items" becomes
		// "items".
		if ("Yes".equals(performer.global_config.get("removeTableOwner"))) {
			int i = table.lastIndexOf(".");
			if (i != -1) table = table.substring(i + 1);
		}
		String value_col = (String) parts.elementAt(1);
		String display_col = (String) parts.elementAt(2);
		talk tk = getTalk1();
		if (parts.size() > 3) {
			String db = (String) parts.elementAt(3);
			// An empty database part, "[Form]", "null", or a name getTalk cannot resolve all keep
			// the form's connection.
			if (db.length() != 0 && !db.equals("[Form]") && !db.equals("null")) {
				talk t1 = performer.getTalk(db);
				if (t1 != null) tk = t1;
			}
		}
		Vector display = new Vector();
		Vector values = new Vector();
		Boolean sp = (Boolean) data.get("allowSpaceWhenSelect");
		if (sp != null && sp.booleanValue()) {
			display.addElement("");
			values.addElement("");
		}
		// With no connection only the optional empty entry comes back, so the caller still gets
		// two lists.
		if (tk == null) return new Vector[] {display, values};
		String sql = "select distinct " + display_col + "," + value_col + " from " + table;
		Hashtable filter = (Hashtable) data.get("自定查詢條件");
		if (filter != null && filter.size() != 0 && ppanel1 != null) {
			try {
				Hashtable q = new Hashtable();
				if (row >= 0) q.put("row", new Integer(row));
				String f = pPanel.getCustomizeFilter(filter, ppanel1, q, (String) data.get("name")).trim();
				// The custom filter's first word decides its use: SELECT or EXEC replaces the
				// query, ORDER is appended, AND or OR loses its keyword and becomes the where
				// clause, anything else is the where clause; "AND kind='A'" gives "... where
				// kind='A'".
				if (f.toUpperCase().startsWith("SELECT ") || f.toUpperCase().startsWith("EXEC ")) sql = f;
				else if (f.toUpperCase().startsWith("ORDER ")) sql = sql + " " + f;
				else if (f.toUpperCase().startsWith("AND ")) sql = sql + " where " + f.substring(4);
				else if (f.toUpperCase().startsWith("OR ")) sql = sql + " where " + f.substring(3);
				else if (f.length() != 0) sql = sql + " where " + f;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		try {
			String r[][] = tk.queryFromPool(sql);
			if (r != null) {
				for (int i = 0; i < r.length; i++) {
					display.addElement(performer.translate(r[i][0] == null ? "" : r[i][0].trim()));
					// A one-column result uses that column as value too; values are trimmed and
					// only display texts translated.
					values.addElement(r[i].length > 1 ? (r[i][1] == null ? "" : r[i][1].trim()) : (r[i][0] == null ? "" : r[i][0].trim()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Vector[] {display, values};
	}

	talk getTalk1() {
		// The connection given to setEditable wins, then the panel's; before either there is none.
		if (t != null) return t;
		if (ppanel1 != null) return ppanel1.getTalk();
		return null;
	}

	/* ------------------------------------------------------------ geometry and look */

	/** Puts the element back where its data says (x1,y1 position, x2,y2 size). */
	public void rebound() {
		int x1 = getInt("x1", 10);
		int y1 = getInt("y1", 10);
		int x2 = getInt("x2", -1);
		int y2 = getInt("y2", -1);
		// A missing or negative size gets a per-type default; fields, texts and other small
		// elements take countWidth by 35 pixels.
		if (x2 < 0 || y2 < 0) {
			if (type.equals("line") || type.equals("box")) {
				x2 = 100;
				y2 = 200;
			} else if (type.equals("tab")) {
				x2 = 500;
				y2 = 400;
			} else if (type.equals("table")) {
				x2 = 520;
				y2 = 420;
			} else {
				x2 = countWidth();
				y2 = 35;
			}
		}
		if (x2 < 10) x2 = 10;
		if (y2 < 10) y2 = 10;
		// This goes through the overridden setBounds, which stores the sizes into data unless the
		// element is activated, so defaults become part of the definition.
		setBounds(x1, y1, x2, y2);
	}

	int getInt(String key, int def) {
		Object o = data.get(key);
		if (o instanceof Integer) return ((Integer) o).intValue();
		// A numeric string is parsed and stored back as an Integer; anything else returns def and
		// leaves data as it was.
		if (o instanceof String) {
			try {
				int i = Integer.parseInt(((String) o).trim());
				data.put(key, new Integer(i));
				return i;
			} catch (Exception e) {}
		}
		return def;
	}

	/**
	 * The geometry is written back to data, x2/y2 being width and height; a live element (made
	 * editable on a form) keeps its data, so a user's offsets never change the definition.
	 */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// Once activated the definition is no longer written, so moves and resizes on a running
		// form do not alter the stored layout.
		if (data != null && !activated) {
			data.put("x1", new Integer(x));
			data.put("y1", new Integer(y));
			data.put("x2", new Integer(w));
			data.put("y2", new Integer(h));
		}
		if (image != null && img != null) {
			Boolean autoresize = (Boolean) data.get("autoresize");
			// A missing autoresize means scale; Math.max keeps the size at least 1 because
			// getScaledInstance rejects zero.
			if (autoresize == null || autoresize.booleanValue()) {
				img.setImage(image.getScaledInstance(Math.max(w, 1), Math.max(h, 1), Image.SCALE_FAST));
			} else {
				img.setImage(image);
			}
		}
		// With no layout manager the children are placed here on every size change.
		doLayout();
	}

	/** setBounds with the position and size snapped to a 5 pixel grid */
	public void setBounds1(int x, int y, int w, int h) {
		setBounds(snap(x), snap(y), snap(w), snap(h));
	}

	static int snap(int a) {
		// Rounds to the nearest multiple of 5: 12 gives 14 / 5 * 5 = 10 and 13 gives 15 / 5 * 5 =
		// 15.
		return (a + 2) / 5 * 5;
	}

	/** Width the element needs: caption plus the field length in characters. */
	public int countWidth() {
		Font f = default_font;
		FontMetrics fm = getFontMetrics(f);
		String c = getCaption();
		if (c == null) c = "";
		// Measured with default_font: caption width plus 20; a field adds its length in '0' widths
		// plus 16, so a 50 pixel caption and length 10 at 9 pixels a digit gives 50 + 20 + 90 + 16
		// = 176.
		int w = fm.stringWidth(performer.translate(c)) + 20;
		if (type.equals("field")) {
			int len = 10;
			Object o = data.get("length");
			if (o instanceof Integer) len = ((Integer) o).intValue();
			// Field length defaults to 10 and is capped at 60 characters; the whole width is at
			// least 40.
			if (len > 60) len = 60;
			w += fm.charWidth('0') * len + 16;
		}
		if (w < 40) w = 40;
		return w;
	}

	public void setFontSize(int size) {
		default_font = default_font.deriveFont((float) size);
		// The font is written into data because refresh decodes the font from data again.
		data.put("font", f_str(default_font));
		refresh();
	}

	public void doLayout() {
		// Guards calls made before build has created the label.
		if (jl == null) return;
		Insets in = getInsets();
		int w = getWidth() - in.left - in.right;
		int h = getHeight() - in.top - in.bottom;
		if (w < 0) w = 0;
		if (h < 0) h = 0;
		if (type.equals("field")) {
			// The assist button is square, at most 24 pixels, at the right edge.
			int aw = (assist1 != null) ? Math.min(h, 24) : 0;
			String location = (String) data.get("location");
			int capw = getInt("ls", 0);
			String cap = jl.getText();
			boolean noCaption = cap == null || cap.length() == 0;
			if ("North".equals(location)) {
				int ch = noCaption ? 0 : jl.getPreferredSize().height;
				jl.setBounds(in.left, in.top, w, ch);
				if (editor != null) editor.setBounds(in.left, in.top + ch, w - aw, h - ch);
				if (assist1 != null) assist1.setBounds(in.left + w - aw, in.top + ch, aw, Math.min(h - ch, 24));
			} else {
				// For a side caption, "ls" fixes its width; otherwise the label's preferred width
				// plus 4, or 0 with no caption, capped at the inner width. At 200 wide and 30 high
				// with a 46 pixel caption and an assist button: caption 50, editor 126, button the
				// last 24 pixels.
				if (capw <= 0) capw = noCaption ? 0 : jl.getPreferredSize().width + 4;
				if (capw > w) capw = w;
				jl.setBounds(in.left, in.top, capw, h);
				if (editor != null) editor.setBounds(in.left + capw, in.top, w - capw - aw, h);
				if (assist1 != null) assist1.setBounds(in.left + w - aw, in.top, aw, h);
			}
		} else if (jb != null) {
			jb.setBounds(in.left, in.top, w, h);
		} else if (jtab != null) {
			jtab.setBounds(in.left, in.top, w, h);
		} else if (btable != null) {
			btable.setBounds(in.left, in.top, w, h);
		} else if (bitable != null) {
			// The BI table sits under the caption, which takes its preferred height only when it
			// has text.
			int ch = jl.getText() == null || jl.getText().length() == 0 ? 0 : jl.getPreferredSize().height;
			jl.setBounds(in.left, in.top, w, ch);
			bitable.setBounds(in.left, in.top + ch, w, h - ch);
		} else {
			jl.setBounds(in.left, in.top, w, h);
		}
	}

	/** Re-reads the look (caption, font, colours, alignment, image) from data. */
	public void refresh() {
		if (data == null) return;
		String t1 = (String) data.get("type");
		// A type changed in data since construction rebuilds the children before styling them.
		if (t1 != null && !t1.equals(type)) {
			type = t1;
			build();
		}
		default_font = performer.Font_decode((String) data.get("font"));
		Color fc = getColor("color", 0);
		Color bc = getColor("backcolor", 0xffffff);
		Boolean tr = (Boolean) data.get("transparent");
		// Without a "transparent" setting, only buttons are drawn opaque.
		boolean transparent = (tr == null) ? !type.equals("button") : tr.booleanValue();
		setFont(default_font);
		jl.setFont(default_font);
		jl.setForeground(fc);
		// A field's caption aligns by "la"; other labels use the same key as field text.
		jl.setHorizontalAlignment(getAlign(type.equals("field") ? "la" : "欄位對齊"));
		String valign = (String) data.get("valign");
		if ("TOP".equals(valign)) jl.setVerticalAlignment(SwingConstants.TOP);
		else if ("BOTTOM".equals(valign)) jl.setVerticalAlignment(SwingConstants.BOTTOM);
		else jl.setVerticalAlignment(SwingConstants.CENTER);
		String tip = (String) data.get("tooltip");
		if (tip != null && tip.length() != 0) setToolTipText(performer.translate(tip));
		if (type.equals("text") || type.equals("html")) {
			String c = getCaption();
			// The label is reset to the caption only when the caption changed or no value was set,
			// so text put there by setValue1 survives later refreshes.
			if (!c.equals(old_caption) || actual_value.length() == 0) {
				try {
					jl.setText(performer.translate(c));
				} catch (Exception e) {
					jl.setText("Html error");
				}
			}
			old_caption = c;
			jl.setOpaque(!transparent);
			jl.setBackground(bc);
		} else if (type.equals("field")) {
			jl.setText(performer.translate(getCaption()));
			Color ec = getColor("fcolor", 0);
			JComponent[] eds = {jt, jt2, jt3, jt4};
			for (int i = 0; i < eds.length; i++) {
				if (eds[i] == null) continue;
				eds[i].setFont(default_font);
				eds[i].setForeground(ec);
				// Background is set only when "backcolor" is given, so otherwise editors keep
				// their look-and-feel background.
				if (data.get("backcolor") != null) eds[i].setBackground(bc);
			}
			if (jt != null) jt.setHorizontalAlignment(getAlign("欄位對齊"));
			if (jr != null) {
				for (int i = 0; i < jr.length; i++) jr[i].setFont(default_font);
			}
			if (jupload != null) jupload.setFont(default_font);
		} else if (type.equals("button")) {
			jb.setText(performer.translate(getCaption()));
			jb.setFont(default_font);
			jb.setForeground(fc);
			jb.setBackground(bc);
			jb.setContentAreaFilled(!transparent);
			String pic = (String) data.get("pic");
			// A picture that cannot be loaded leaves the button's current icon; the mnemonic is
			// the first character given.
			if (pic != null && pic.length() != 0) {
				ImageIcon ii = getImageIcon(pic);
				if (ii != null) jb.setIcon(ii);
			}
			String mn = (String) data.get("mnemonic");
			if (mn != null && mn.length() != 0) jb.setMnemonic(mn.charAt(0));
		} else if (type.equals("image")) {
			String src = getCaption();
			// The image is loaded again only when its source changed, and rebound then rescales it
			// through setBounds.
			if (src != null && !src.equals(old_caption)) {
				img = getImageIcon(src);
				image = (img != null) ? img.getImage() : null;
				jl.setIcon(img);
				jl.setText("");
				old_caption = src;
				rebound();
			}
		} else if (type.equals("table")) {
			btable.refresh();
		} else if (type.equals("BItable")) {
			// built once on a form, again on each change in the designer
			if (bitable == null || design) {
				if (bitable != null) remove(bitable);
				bitable = build_bitable();
				add(bitable);
			}
			jl.setText(performer.translate(getCaption()));
			bitable.m_table.setFont(default_font);
			bitable.m_table.getTableHeader().setFont(default_font);
			// Row height follows the font: its height plus 2 pixels.
			bitable.m_table.setRowHeight(getFontMetrics(default_font).getHeight() + 2);
		} else if (type.equals("tab")) {
			Vector titles = getTabTitles();
			// A different number of titles rebuilds all pages; the same number only renames them,
			// keeping pages and the children on them.
			if (titles.size() != jtab.getTabCount()) {
				build_tabs();
			} else {
				for (int i = 0; i < titles.size(); i++) jtab.setTitleAt(i, performer.translate((String) titles.elementAt(i)));
			}
			jtab.setFont(default_font);
			jtab.setForeground(fc);
			jtab.setOpaque(!transparent);
			jtab.setBackground(bc);
		}
		// The element panel stays transparent whatever the settings; colours belong to its
		// children.
		setOpaque(false);
		doLayout();
		repaint();
	}

	Color getColor(String key, int def) {
		Object o = data.get(key);
		int c = def;
		// Only Integer values count; any other type gives the default, so 0xff0000 is red and a
		// string gives def.
		if (o instanceof Integer) c = ((Integer) o).intValue();
		return new Color(c);
	}

	int getAlign(String key) {
		String a = (key == null) ? null : (String) data.get(key);
		if (a == null) return SwingConstants.LEFT;
		// Each alignment has three accepted spellings; anything else, and no setting, is LEFT.
		if (a.equals("置中") || a.equals("1") || a.equalsIgnoreCase("CENTER")) return SwingConstants.CENTER;
		if (a.equals("置右") || a.equals("2") || a.equalsIgnoreCase("RIGHT")) return SwingConstants.RIGHT;
		return SwingConstants.LEFT;
	}

	static ImageIcon getImageIcon(String src) {
		if (src == null || src.length() == 0) return null;
		// baApplet.getByte supplies the bytes; when it returns null there is no icon.
		byte b[] = baApplet.getByte(src);
		if (b == null) return null;
		return new ImageIcon(b);
	}

	/** Lines and boxes are painted here; everything else by the children. */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (type.equals("line") || type.equals("box")) {
			Dimension size = getSize();
			g.setColor(getColor("color", 0));
			int lw = getInt("linewidth", 1);
			if (type.equals("line")) {
				// A line taller than wide is vertical through the middle; "linewidth" draws that
				// many 1 pixel lines, shifted right or down.
				if (size.width < size.height) {
					for (int i = 0; i < lw; i++) g.drawLine(size.width / 2 + i, 0, size.width / 2 + i, size.height - 1);
				} else {
					for (int i = 0; i < lw; i++) g.drawLine(0, size.height / 2 + i, size.width - 1, size.height / 2 + i);
				}
			} else if (lw * 2 <= size.width && lw * 2 <= size.height) {
				for (int i = 0; i < lw; i++) g.drawRect(i, i, size.width - 1 - i - i, size.height - 1 - i - i);
			} else {
				g.fillRect(0, 0, size.width, size.height);
			}
		}
	}

	/**
	 * The label UI asks its parent for the element's data by passing a Hashtable with "obj" set
	 * to "data"; the data comes back in it under "data".
	 */
	public boolean equals(Object o) {
		if (o instanceof Hashtable) {
			Hashtable h = (Hashtable) o;
			if ("data".equals(h.get("obj"))) {
				h.put("data", data);
				// Returning false after filling in the data keeps the request table from ever
				// counting as equal.
				return false;
			}
		}
		return super.equals(o);
	}

	public int hashCode() {
		// Identity hashing is kept alongside the equals override.
		return super.hashCode();
	}

	/** A line marked with "arrow" (0 right, 1 left, 2 down, 3 up) draws its head on the picture. */
	public void drawArrow() {
		Container p = getParent();
		if (!(p instanceof ScrollablePicture)) return;
		ScrollablePicture sp = (ScrollablePicture) p;
		Object o = data.get("arrow");
		// A line whose arrow was taken away, or an element that is no longer a line, has its arrow
		// removed from the picture by name.
		if (!type.equals("line") || !(o instanceof Integer)) {
			sp.av.remove(data.get("name"));
			return;
		}
		int a[] = getArrow();
		sp.addArrow(data.get("name"), a[0], a[1], a[2], a[3], a[4]);
		sp.repaint();
	}

	/** Draws the same arrow as drawArrow on a print page. */
	public void drawArrowP(Graphics2D g) {
		if (!type.equals("line") || !(data.get("arrow") instanceof Integer) || !canPrint) return;
		int a[] = getArrow();
		g.setColor(getColor("color", 0));
		// A throwaway 1x1 picture serves only to reach its g_drawLine routine.
		new ScrollablePicture(1, 1, 1).g_drawLine(g, a[0], a[1], a[2], a[3], a[4]);
	}

	int[] getArrow() {
		Rectangle r = getBounds();
		int kind = ((Integer) data.get("arrow")).intValue();
		// Gives {x1, y1, x2, y2, kind}: a wide element runs through its vertical middle, leftward
		// for kind 1 and rightward otherwise; bounds (10, 20, 100, 6) with kind 0 give {10, 23,
		// 110, 23, 0}.
		if (r.width >= r.height) {
			int y = r.y + r.height / 2;
			if (kind == 1) return new int[] {r.x + r.width, y, r.x, y, 1};
			return new int[] {r.x, y, r.x + r.width, y, 0};
		}
		int x = r.x + r.width / 2;
		// A tall element runs through its horizontal middle, upward for kind 3 and downward for
		// any other kind.
		if (kind == 3) return new int[] {x, r.y + r.height, x, r.y, 3};
		return new int[] {x, r.y, x, r.y + r.height, 2};
	}

	/* ------------------------------------------------------------ accessors */

	public Object get(String key) {
		return data.get(key);
	}

	public Hashtable getData() {
		return data;
	}

	public String getName() {
		// data is still null while the JPanel constructor runs, so the component's own name is
		// used then.
		if (data == null) return super.getName();
		return (String) data.get("name");
	}

	/** The caption in the user's language when one was entered for it. */
	public String getCaption() {
		// The key is "caption" with the locale string appended; without it the plain caption is
		// used, and the result is never null.
		String c = (String) data.get("caption" + performer.locale_str);
		if (c == null) c = (String) data.get("caption");
		if (c == null) c = "";
		return c;
	}

	/** The caption as printed: translated, and for a text element the text shown. */
	public String getCaption1() {
		if (type.equals("text")) {
			String s = jl.getText();
			return s == null ? "" : s;
		}
		if (type.equals("field")) return performer.translate(getCaption());
		return "";
	}

	public Object getFieldName() {
		Object o = data.get("field_name");
		return o == null ? "" : o;
	}

	public Object getFieldType() {
		Object o = data.get("field_type");
		return o == null ? "" : o;
	}

	public Object getTableName() {
		return tablename == null ? "" : tablename;
	}

	public JLabel getLabel() {
		return jl;
	}

	public JButton getButton() {
		return jb;
	}

	public JCheckBox getCheckBox() {
		return jt4;
	}

	public JComboBox getComboBox() {
		return jt3;
	}

	public JTextField getTextField() {
		return jt;
	}

	public JTextArea getTextArea() {
		return jt2;
	}

	public JRadioButton[] getRadioButton() {
		return jr;
	}

	public JTabbedPane getTabbedPane() {
		return jtab;
	}

	public JTabbedPane getJTabbedPane() {
		return jtab;
	}

	public JTable getTable() {
		if (btable == null) return null;
		return btable.getTable();
	}

	/** The component that takes the input (and the focus) of the element. */
	public JComponent getRunningComponent() {
		// A hidden element offers no component, so focus is not moved to it.
		if (!isVisible()) return null;
		return running;
	}

	/** The reference lists of a pull-down: stored values, then display texts. */
	public Vector[] getReference() {
		// Note the order: stored values first, display texts second.
		return new Vector[] {ref2, ref1};
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isFileUpload() {
		return jupload != null;
	}

	/** True while the value is a file chosen on this machine and not yet stored on the server. */
	public boolean isLocalFile() {
		// Only true while the chosen path still exists on disk.
		return local_file && actual_value.length() != 0 && new File(actual_value).exists();
	}

	public void setUploadPath(String path) {
		data.put("upload_path", path);
	}

	public void setColor(Color c) {
		// Only the first editor present is coloured, and data is not changed, so the next refresh
		// restores the stored colour.
		if (jt != null) jt.setForeground(c);
		else if (jt2 != null) jt2.setForeground(c);
		else if (jt3 != null) jt3.setForeground(c);
		else if (jb != null) jb.setForeground(c);
		else jl.setForeground(c);
		repaint();
	}

	public void setBackColor(Color c) {
		if (jt != null) jt.setBackground(c);
		else if (jt2 != null) jt2.setBackground(c);
		else if (jt3 != null) jt3.setBackground(c);
		else if (jb != null) jb.setBackground(c);
		else {
			// The label is made opaque so its background shows.
			jl.setOpaque(true);
			jl.setBackground(c);
		}
		repaint();
	}

	public void setPrintable(boolean b) {
		canPrint = b;
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
		// With the flag set, hiding an element also keeps it off the printout.
		if (VisibleAndPrintableTogether) canPrint = b;
	}

	/* ------------------------------------------------------------ values */

	/** The stored value: the text typed, the value behind the chosen item, or the caption of a text element. */
	public String getValue() {
		if (type.equals("text") || type.equals("html")) {
			// Text and html elements answer with the label's text, which setValue1 stores
			// translated.
			String s = jl.getText();
			return s == null ? "" : s;
		}
		if (type.equals("button")) return getCaption();
		if (!type.equals("field")) return actual_value;
		if (jt != null) {
			// While the field shows a formatted form the unformatted value is returned.
			if (FORMATED) return actual_value;
			String s = jt.getText();
			// In a masked field placeholders turn into spaces and the end is trimmed: "12-3_"
			// gives "12-3"; an untouched mask gives "".
			if (jt instanceof JFormattedTextField) s = rtrim(unmask(s).replace('_', ' '));
			return s;
		}
		if (jt2 != null) return jt2.getText();
		if (jt3 != null) {
			int i = jt3.getSelectedIndex();
			// The selected index maps to the stored value; an editable combo without a listed pick
			// returns the typed text.
			if (i >= 0 && i < ref2.size()) return (String) ref2.elementAt(i);
			if (jt3.isEditable()) {
				Object o = jt3.getEditor().getItem();
				return o == null ? "" : o.toString();
			}
			return actual_value;
		}
		if (jr != null) {
			for (int i = 0; i < jr.length; i++) {
				if (jr[i].isSelected()) return jr[i].getActionCommand();
			}
			return "";
		}
		if (jt4 != null) {
			Vector v = getCheckValues();
			// Entry 0 is the checked value and entry 1 the unchecked one.
			return (String) v.elementAt(jt4.isSelected() ? 0 : 1);
		}
		return actual_value;
	}

	/** The value as shown: the display text of a chosen item, the formatted text of a field. */
	public String getDisplayValue() {
		if (jt3 != null) {
			// The stored value is mapped back through ref2 to its display text; values not in the
			// list are shown as they are.
			int i = ref2.indexOf(getValue());
			if (i != -1 && i < ref1.size()) return (String) ref1.elementAt(i);
			return getValue();
		}
		if (jr != null) {
			for (int i = 0; i < jr.length; i++) {
				if (jr[i].isSelected()) return jr[i].getText();
			}
			return "";
		}
		if (jt != null) return jt.getText();
		return getValue();
	}

	/** The value as printed. */
	public String getValueP() {
		if (!canPrint) return "";
		// An upload element prints its value, the path, rather than the label.
		if (jupload != null) return actual_value;
		return getDisplayValue();
	}

	public void setValue(String value) {
		setValue1(value, true);
	}

	/**
	 * Sets the value; with format the display-format program ("顯示格式") is applied to what the
	 * field shows, while getValue keeps returning the value itself.
	 */
	public void setValue1(String value, boolean format) {
		if (value == null) value = "";
		if (type.equals("text") || type.equals("html")) {
			actual_value = value;
			jl.setText(performer.translate(value));
			return;
		}
		if (!type.equals("field")) {
			actual_value = value;
			return;
		}
		// The previous flag is saved and restored so nested calls keep it raised until the
		// outermost returns.
		boolean old = formating;
		formating = true;
		try {
			actual_value = value;
			FORMATED = false;
			if (jt != null) {
				String shown = value;
				Hashtable f = (Hashtable) data.get("顯示格式");
				if (format && f != null && f.size() != 0) {
					// Row and column -1 tell the format program this is not a table cell; FORMATED
					// is true only when the output differs.
					shown = getFormatValue(this, f, value, ppanel1, -1, -1);
					FORMATED = !shown.equals(value);
				}
				if (jt instanceof JFormattedTextField) {
					((JFormattedTextField) jt).setValue(null);
				}
				jt.setText(shown);
				try {
					// The caret goes to the start so a long value shows its beginning.
					jt.setCaretPosition(0);
				} catch (Exception e) {}
			} else if (jt2 != null) {
				jt2.setText(value);
				try {
					jt2.setCaretPosition(0);
				} catch (Exception e) {}
			} else if (jt3 != null) {
				int i = ref2.indexOf(value);
				// A database list missing the value is reloaded once and searched again, since its
				// rows may have changed.
				if (i == -1 && value.length() != 0 && "下拉選單(自其它資料表帶出)".equals(getInputType())) {
					refreshList();
					i = ref2.indexOf(value);
				}
				boolean sr = setReference_process;
				// Raised so the combo's item listener ignores this selection.
				setReference_process = true;
				try {
					// An unknown value shows as typed text in an editable combo and as no
					// selection otherwise.
					if (i != -1) jt3.setSelectedIndex(i);
					else if (jt3.isEditable()) jt3.getEditor().setItem(value);
					else jt3.setSelectedIndex(-1);
				} finally {
					setReference_process = sr;
				}
			} else if (jr != null) {
				// Nothing stays selected when no button's action command equals the value.
				if (bg != null) bg.clearSelection();
				for (int i = 0; i < jr.length; i++) {
					if (jr[i].getActionCommand().equals(value)) jr[i].setSelected(true);
				}
			} else if (jt4 != null) {
				Vector v = getCheckValues();
				jt4.setSelected(v.elementAt(0).equals(value));
			} else if (jupload != null) {
				// A value set by code is not a local file, so no preview is read from disk.
				local_file = false;
				showUpload(value);
			}
		} finally {
			formating = old;
		}
		repaint();
	}

	void showUpload(String value) {
		jupload.setText(value);
		jupload.setIcon(null);
		String v = value.toUpperCase().trim();
		String show = (String) data.get("inputtype_text_7");
		if (show == null) show = "1";
		// A preview is tried only with "inputtype_text_7" at "1" (the default), an image extension
		// and a local file; otherwise the path is shown as text.
		if (show.equals("1") && (v.endsWith(".GIF") || v.endsWith(".JPG") || v.endsWith(".JPEG") || v.endsWith(".PNG"))) {
			byte b[] = null;
			if (local_file) {
				try {
					b = java.nio.file.Files.readAllBytes(new File(value).toPath());
				} catch (Exception e) {}
			}
			if (b != null) {
				jupload.setIcon(new ImageIcon(b));
				jupload.setText("");
			}
		}
	}

	/** Sets the reference lists of a pull-down: values are stored, labels are shown. */
	public void setReference(Vector values, Vector labels) {
		setReference1(values, labels);
		// Radio buttons are fixed at build time, so they are rebuilt; they get listeners again
		// only when activated, and setEditable reapplies their enabled state.
		if (jr != null) {
			remove(editor);
			buildRadio();
			add(editor);
			if (activated) listenRadio();
			setEditable(editable);
			doLayout();
		}
		// The current value is reapplied without formatting so it is selected again in the new
		// lists.
		setValue1(actual_value, false);
	}

	void setReference1(Vector values, Vector labels) {
		if (values == null) values = new Vector();
		// Without labels the values are shown; short labels are padded from the values, so values
		// 1, 2, 3 with label One show One, 2, 3.
		if (labels == null) labels = values;
		ref2 = new Vector(values);
		ref1 = new Vector();
		for (int i = 0; i < labels.size(); i++) ref1.addElement(String.valueOf(labels.elementAt(i)));
		while (ref1.size() < ref2.size()) ref1.addElement(String.valueOf(ref2.elementAt(ref1.size())));
		if (jt3 != null) {
			boolean sr = setReference_process;
			setReference_process = true;
			try {
				Object sel = jt3.getSelectedItem();
				jt3.removeAllItems();
				for (int i = 0; i < ref1.size(); i++) jt3.addItem(ref1.elementAt(i));
				// The new selection is the current value if listed, else the previously selected
				// text if still present, else none.
				int i = ref2.indexOf(actual_value);
				if (i != -1) jt3.setSelectedIndex(i);
				else if (sel != null && ref1.indexOf(sel) != -1) jt3.setSelectedItem(sel);
				else jt3.setSelectedIndex(-1);
			} finally {
				setReference_process = sr;
			}
		}
	}

	static String rtrim(String s) {
		int len = s.length();
		while (len > 0 && s.charAt(len - 1) <= ' ') len--;
		return s.substring(0, len);
	}

	/** The text of a masked field with nothing typed in (only the mask's literals) is empty. */
	String unmask(String s) {
		try {
			// valueToString(null) gives the mask's empty text, literals and placeholders only; an
			// equal text means nothing was typed.
			if (s.equals(((JFormattedTextField) jt).getFormatter().valueToString(null))) return "";
		} catch (Exception e) {}
		return s;
	}

	/* ------------------------------------------------------------ running */

	/**
	 * Makes the element live on panel pp: listeners for input, checks and buttons are installed
	 * once, then the element is made editable or read only.
	 */
	public void setEditable(boolean b, talk tk, pPanel pp) {
		// Connection and panel are replaced on every call, but listeners are installed only the
		// first time.
		this.t = tk;
		this.ppanel1 = pp;
		if (btable != null) btable.ppanel = pp;
		if (!activated) {
			activated = true;
			active = true;
			activate();
		}
		setEditable(b);
	}

	private void activate() {
		// One verifier serves both the text field and the text area.
		inv1 = new cVerifier();
		if (jt != null) {
			jt.addFocusListener(new bfocus(this, ppanel1));
			jt.setInputVerifier(inv1);
		}
		if (jt2 != null) {
			jt2.addFocusListener(new bfocus(this, ppanel1));
			jt2.setInputVerifier(inv1);
		}
		if (jt3 != null) {
			jt3.addFocusListener(new bfocus(this, ppanel1));
			jt3.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Only real user selections count: deselection events and changes made under
					// setReference_process or formating are ignored.
					if (e.getStateChange() != ItemEvent.SELECTED || setReference_process || formating) return;
					actual_value = getValue();
					enable_check();
				}
			});
		}
		if (jt4 != null) {
			jt4.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (formating) return;
					actual_value = getValue();
					enable_check();
				}
			});
		}
		listenRadio();
		if (jupload != null) {
			jupload.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (!editable || !isEnabled()) return;
					JFileChooser fc = new JFileChooser();
					if (fc.showOpenDialog(cLabel.this) != JFileChooser.APPROVE_OPTION) return;
					File f = fc.getSelectedFile();
					String old = actual_value;
					// The path is set unformatted and marked local for the preview; if the check
					// refuses it the previous value is put back.
					setValue1(f.getPath(), false);
					local_file = true;
					showUpload(f.getPath());
					if (!check(actual_value, old)) {
						setValue1(old, false);
					}
				}
			});
		}
		if (jb != null) {
			jb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					press();
				}
			});
		}
	}

	void listenRadio() {
		// Adds to whatever buttons jr holds now, which is why setReference calls this again after
		// rebuilding them.
		for (int i = 0; jr != null && i < jr.length; i++) {
			jr[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actual_value = getValue();
					enable_check();
				}
			});
		}
	}

	/** A button runs its program ("defaultvalue") with the button's caption as value. */
	void press() {
		Object prog = data.get("defaultvalue");
		if (!(prog instanceof Hashtable) || ppanel1 == null) return;
		String ret = pPanel.getClassValue1(this, data, getCaption(), ppanel1, ppanel1.FORM_POSITION);
		// The program's result goes to the status bar unless it is empty, equals the caption, or
		// starts with "Error".
		if (ret != null && ret.length() != 0 && !ret.equals(getCaption()) && !ret.startsWith("Error")) {
			performer.status.setText(ret);
		}
	}

	public void setEditable(boolean b) {
		Boolean edit = (Boolean) data.get("edit");
		// "edit" set to false in data keeps the element read only whatever b says.
		if (edit != null && !edit.booleanValue()) b = false;
		editable = b;
		// Text components stay selectable when read only; the other inputs are disabled.
		if (jt != null) jt.setEditable(b);
		if (jt2 != null) jt2.setEditable(b);
		if (jt3 != null) jt3.setEnabled(b);
		if (jt4 != null) jt4.setEnabled(b);
		if (jr != null) {
			for (int i = 0; i < jr.length; i++) jr[i].setEnabled(b);
		}
		if (assist1 != null) assist1.setEnabled(b);
		if (btable != null) btable.setEditable(b);
	}

	/** Runs the check of the element on its current value, as leaving it would. */
	public void enable_check() {
		// No old value is given, and the check's answer is not used here.
		check(getValue(), null);
	}

	/**
	 * Runs the field-check program ("欄位檢核", a bvalidate); true when there is none or it
	 * accepts newValue.
	 */
	boolean check(String newValue, String oldValue) {
		Hashtable h = (Hashtable) data.get("欄位檢核");
		// No program, no panel, a disabled program or no prgname each count as accepted.
		if (h == null || h.size() == 0 || ppanel1 == null) return true;
		Boolean en = (Boolean) h.get("enabled");
		if (en != null && !en.booleanValue()) return true;
		String prgname = (String) h.get("prgname");
		if (prgname == null) return true;
		bvalidate bv = null;
		try {
			Class c;
			try {
				c = pPanel.getClassByName(pPanel.getPKG(h) + prgname);
			} catch (ClassNotFoundException e) {
				// A missing class is compiled from its stored content, with the status bar showing
				// the work; a non-blank compiler message fails the check.
				performer.status.setText("Recompile " + prgname);
				String msg = baApplet.compile_and_store(h, (String) h.get("content"), prgname);
				if (msg.trim().length() != 0) throw new Exception(msg);
				performer.status.setText("");
				c = pPanel.getClassByName(pPanel.getPKG(h) + prgname);
			}
			// A new instance is made for every check, set up with the panel, the element, the
			// values and the form position.
			bv = (bvalidate) c.newInstance();
			bv.POSITION = ppanel1.FORM_POSITION;
			Hashtable init = new Hashtable();
			init.put("pPanel", ppanel1);
			init.put("cLabel", this);
			init.put("new_value", newValue);
			if (oldValue != null) init.put("old_value", oldValue);
			init.put("position", new Integer(ppanel1.FORM_POSITION));
			bv.init(init);
			return bv.check(newValue);
		} catch (Throwable e) {
			if (bv != null) pPanel.showContext(bv);
			pPanel.printUserStack(e);
			JScrollPane sp = ppanel1.show_error(performer.getMessage("pPanel.msg25") + "\r\n" + pPanel.t_toString(e));
			sp.setPreferredSize(new Dimension(640, 480));
			ppanel1.JOptionPane_showMessageDialog(ppanel1, sp, e);
			return false;
		}
	}

	/** Keeps the focus in a field whose check refuses what was typed. */
	class cVerifier extends InputVerifier {
		public boolean verify(JComponent c) {
			// The decision lies in shouldYieldFocus, where the check runs as focus leaves.
			return true;
		}

		public boolean shouldYieldFocus(JComponent c) {
			// Read-only elements and programmatic changes never hold the focus.
			if (!editable || formating) return true;
			// A formatted field shows its display form, which is not compared with the stored
			// value.
			if (FORMATED && c == jt) return true;
			String typed;
			if (c instanceof JTextComponent) {
				typed = ((JTextComponent) c).getText();
				if (c instanceof JFormattedTextField) typed = rtrim(unmask(typed).replace('_', ' '));
			} else {
				typed = getValue();
			}
			String old = actual_value;
			// An unchanged value skips the check; a refused one beeps and keeps the focus.
			if (!typed.equals(old) && !check(typed, old)) {
				Toolkit.getDefaultToolkit().beep();
				return false;
			}
			// Text components go through setValue so the display format is applied again; other
			// components only update actual_value.
			if (c == jt || c == jt2) setValue(typed);
			else actual_value = typed;
			return true;
		}
	}

	/* ------------------------------------------------------------ table elements */

	public String[][] getTableData() {
		// These table calls go to btable and do nothing, or return null or -1, for elements of
		// other types.
		if (btable == null) return null;
		return btable.getTableData();
	}

	public String[][] getTableDataSorted() {
		if (btable == null) return null;
		return btable.getTableDataSorted();
	}

	public String[][] getTableBackupData() {
		if (btable == null) return null;
		return btable.getTableBackupData();
	}

	public void setTableData(String[][] d) {
		if (btable == null) return;
		btable.setTableData(d);
	}

	/** Puts rows d; raw, when given, is kept as the backup copy getTableBackupData returns. */
	public void setTableData(String[][] d, String[][] raw) {
		if (btable == null) return;
		btable.setTableData(d);
		if (raw == null) return;
		String b[][] = new String[raw.length][];
		// Rows are copied one by one and null rows become empty arrays.
		for (int i = 0; i < raw.length; i++) b[i] = (raw[i] == null) ? new String[0] : (String[]) raw[i].clone();
		btable.backup = b;
	}

	public void setTableHeader(String[] header) {
		if (btable == null) return;
		btable.setTableHeader(header);
	}

	public void setTableReference(int column, Vector values, Vector labels) {
		if (btable == null) return;
		btable.setTableReference(column, values, labels);
	}

	public void setTableSpan() {
		if (btable == null) return;
		btable.setTableSpan();
	}

	public void setTableSpan(int column) {
		if (btable == null) return;
		btable.setTableSpan(column);
	}

	public void setTableSpan(int row, int column) {
		if (btable == null) return;
		btable.setTableSpan(row, column);
	}

	public void setTableSpan(int row, int column, int rspan, int cspan) {
		if (btable == null) return;
		btable.setTableSpan(row, column, rspan, cspan);
	}

	public void clearTableSpan() {
		if (btable == null) return;
		btable.clearTableSpan();
	}

	public void clearTableSpan(int row, int column) {
		if (btable == null) return;
		btable.clearTableSpan(row, column);
	}

	public JButton getTableButton(int row) {
		if (btable == null) return null;
		return btable.getTableButton(row);
	}

	public void setEditable(int column, boolean b) {
		if (btable == null) return;
		btable.setEditable(column, b);
	}

	public void setEditable(int row, int column, boolean b) {
		if (btable == null) return;
		btable.setEditable(row, column, b);
	}

	/** Index of a table column by its field name or caption ("欄位設定"), -1 when unknown. */
	public int getColumnIndexByName(String name) {
		if (btable == null) return -1;
		return btable.getColumnIndexByName(name);
	}

	public Object getValueAt(int row, String column) {
		if (btable == null) return null;
		return btable.getValueAt(row, column);
	}

	public void setValueAt(Object value, int row, String column) {
		if (btable == null) return;
		btable.setValueAt(value, row, column);
	}

	/** The column names of a table element ("欄位設定"), one per column. */
	public Vector getColumnFields() {
		Vector v = new Vector();
		Vector cols = (Vector) data.get("欄位設定");
		// The first entry of each column setting, trimmed; a missing setting gives an empty
		// Vector.
		for (int i = 0; cols != null && i < cols.size(); i++) v.addElement(String.valueOf(((Vector) cols.elementAt(i)).elementAt(0)).trim());
		return v;
	}

	/**
	 * The condition selecting the detail rows of a table element for the master row whose key
	 * values keys gives (column -> value): every key column the detail table also has.
	 */
	String getDetailWhere(Hashtable keys, pPanel pp) {
		Vector fields = getColumnFields();
		StringBuffer sb = new StringBuffer();
		Enumeration en = keys.keys();
		while (en.hasMoreElements()) {
			String k = (String) en.nextElement();
			boolean has = false;
			// Key columns are matched case-insensitively, and only those the detail table has take
			// part.
			for (int i = 0; i < fields.size(); i++) if (((String) fields.elementAt(i)).equalsIgnoreCase(k)) has = true;
			if (!has) continue;
			if (sb.length() != 0) sb.append(" and ");
			// Conditions are joined with " and " in the Hashtable's own order, with values quoted
			// by pp.sqlValue.
			sb.append(k + "=" + pp.sqlValue(k, (String) keys.get(k)));
		}
		return sb.toString();
	}

	/** Fills a table element with the detail rows ("表格名稱") of the current row of rs. */
	public void setTableValue(pResultSet rs, pPanel pp) {
		this.ppanel1 = pp;
		if (btable == null) return;
		btable.ppanel = pp;
		String table = (String) data.get("表格名稱");
		Vector fields = getColumnFields();
		// No table, no columns or no master row leaves the table empty.
		if (table == null || table.trim().length() == 0 || fields.size() == 0 || rs == null || rs.getRowCount() == 0) {
			btable.setTableData(new String[0][0]);
			return;
		}
		Hashtable keys = new Hashtable();
		Vector uk = pp.getUniqueKeys();
		for (int i = 0; i < uk.size(); i++) {
			String v = pPanel.rsGet(rs, (String) uk.elementAt(i));
			// Key values are read from the current row of rs; keys with null values are left out
			// of the condition.
			if (v != null) keys.put(uk.elementAt(i), v);
		}
		String where = getDetailWhere(keys, pp);
		StringBuffer sel = new StringBuffer();
		for (int i = 0; i < fields.size(); i++) {
			String f = (String) fields.elementAt(i);
			// Empty field names select '' so each column keeps its position.
			sel.append((i == 0 ? "" : ",") + (f.length() == 0 ? "''" : f));
		}
		String sql = "select " + sel + " from " + performer.getTableName(table.trim());
		if (where.length() != 0) sql += " where " + where;
		Hashtable filter = (Hashtable) data.get("自定查詢條件");
		if (filter != null && filter.size() != 0) {
			try {
				String f = pPanel.getCustomizeFilter(filter, pp, new Hashtable(), (String) data.get("name")).trim();
				// SELECT replaces the query and ORDER is appended; AND is appended as it is after
				// a where clause and otherwise loses its keyword; anything else joins with and or
				// where.
				if (f.toUpperCase().startsWith("SELECT ")) sql = f;
				else if (f.toUpperCase().startsWith("ORDER ")) sql += " " + f;
				else if (f.toUpperCase().startsWith("AND ")) sql += where.length() != 0 ? " " + f : " where " + f.substring(4);
				else if (f.length() != 0) sql += (where.length() != 0 ? " and " : " where ") + f;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		talk tk = pp.getTalk();
		String db = (String) data.get("db");
		// A "db" naming a known connection other than "[Form]" takes the place of the form's.
		if (db != null && db.length() != 0 && !db.equals("[Form]")) {
			talk t1 = performer.getTalk(db);
			if (t1 != null) tk = t1;
		}
		try {
			String r[][] = tk.queryFromPool(sql);
			btable.setTableData(r == null ? new String[0][0] : r);
		} catch (Throwable e) {
			e.printStackTrace();
			// A failed query also leaves the table empty rather than showing old rows.
			btable.setTableData(new String[0][0]);
		}
	}

	/**
	 * The BI table of a "BItable" element: the shown columns of "欄位設定", headed by their
	 * captions, read from its table ("表格名稱") in its database ("資料庫"); it starts as a chart
	 * unless "起始畫面" asks for the table (表格).
	 */
	bBITable build_bitable() {
		Vector cols = (Vector) data.get("欄位設定");
		Vector fields = new Vector();
		Vector heads = new Vector();
		for (int i = 0; cols != null && i < cols.size(); i++) {
			Vector c = (Vector) cols.elementAt(i);
			String f = String.valueOf(c.elementAt(0)).trim();
			// Blank columns, columns starting with "[", and columns whose second entry is FALSE
			// are left out.
			if (f.length() == 0 || f.startsWith("[") || (c.size() > 1 && Boolean.FALSE.equals(c.elementAt(1)))) continue;
			Object o = c.size() > 2 ? c.elementAt(2) : null;
			// A Hashtable heading is resolved by bTableDesign.getCaption; a blank heading shows
			// the field name.
			String h = o instanceof Hashtable ? bTableDesign.getCaption(c) : o == null ? "" : o.toString();
			fields.addElement(f);
			heads.addElement(h.length() == 0 ? f : h);
		}
		String table = (String) data.get("表格名稱");
		String r[][] = null;
		if (table != null && table.trim().length() != 0 && fields.size() != 0) {
			StringBuffer sel = new StringBuffer();
			for (int i = 0; i < fields.size(); i++) sel.append((i == 0 ? "" : ",") + fields.elementAt(i));
			try {
				// No where clause: every row of the table is read, from the connection named by
				// the database setting.
				r = performer.getTalk((String) data.get("資料庫")).queryFromPool("select " + sel + " from " + performer.getTableName(table.trim()));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		String h[] = new String[heads.size()];
		heads.copyInto(h);
		bBITable b = new bBITable(h, r == null ? new String[0][0] : r);
		// Unless the start screen setting equals the literal in this test, switchTo is called on
		// the new table.
		if (!"表格".equals(data.get("起始畫面"))) b.switchTo();
		return b;
	}

	/* ------------------------------------------------------------ PopupMenuListener */

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// Database lists are queried again each time the popup opens, so new rows appear.
		if (!"下拉選單(自其它資料表帶出)".equals(getInputType())) return;
		refreshList();
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	/* ------------------------------------------------------------ inner classes */

	/** Applies "echo" (U upper, L lower, 1 digits only, A no digits, S full width) and "length". */
	static class cDocument extends PlainDocument {
		cLabel owner;

		cDocument(cLabel owner) {
			this.owner = owner;
		}

		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) return;
			// Programmatic text bypasses echo and length, so setValue1 can put in any value.
			if (!owner.formating) {
				String echo = (String) owner.data.get("echo");
				if (echo != null && echo.length() == 1) {
					char e = echo.charAt(0);
					if (e == 'U') str = str.toUpperCase();
					else if (e == 'L') str = str.toLowerCase();
					else if (e == '1') {
						// '1' and 'A' reject the whole insert if any character breaks the rule, so
						// a pasted "12a" is dropped entirely.
						for (int i = 0; i < str.length(); i++) if (!Character.isDigit(str.charAt(i))) return;
					} else if (e == 'A') {
						for (int i = 0; i < str.length(); i++) if (Character.isDigit(str.charAt(i))) return;
					} else if (e == 'S') {
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < str.length(); i++) {
							// 'S' maps characters one for one, so the length check below still
							// counts correctly.
							Character c = (Character) scode.get(new Character(str.charAt(i)));
							sb.append(c == null ? str.charAt(i) : c.charValue());
						}
						str = sb.toString();
					}
				}
				Object len = owner.data.get("length");
				// Text areas are exempt; a limit of 0 or less means none.
				if (owner.jt2 == null && len instanceof Integer) {
					int max = ((Integer) len).intValue();
					if (max > 0 && getLength() + str.length() > max) {
						int room = max - getLength();
						if (room <= 0) {
							Toolkit.getDefaultToolkit().beep();
							return;
						}
						// Text past the limit is cut: with a limit of 5 and 3 characters present,
						// pasting "abcd" inserts "ab"; a full field beeps and inserts nothing.
						str = str.substring(0, room);
					}
				}
			}
			super.insertString(offs, str, a);
		}
	}

	/** The hand-writing pad of a "draw" field. */
	class DrawPad extends JComponent {
		Vector current = null;

		DrawPad() {
			setOpaque(true);
			setBackground(Color.white);
			addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// A press starts a new stroke; read-only elements ignore both press and drag.
					if (!editable) return;
					current = new Vector();
					current.addElement(new int[] {e.getX(), e.getY()});
					strokes.addElement(current);
				}
			});
			addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseDragged(MouseEvent e) {
					if (!editable || current == null) return;
					current.addElement(new int[] {e.getX(), e.getY()});
					repaint();
				}
			});
		}

		public void paintComponent(Graphics g) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.black);
			((Graphics2D) g).setStroke(new BasicStroke(2));
			for (int i = 0; i < strokes.size(); i++) {
				Vector v = (Vector) strokes.elementAt(i);
				// Each pair of neighbouring points is joined by a 2 pixel black segment; a stroke
				// with a single point draws nothing.
				for (int j = 1; j < v.size(); j++) {
					int a[] = (int[]) v.elementAt(j - 1);
					int b[] = (int[]) v.elementAt(j);
					g.drawLine(a[0], a[1], b[0], b[1]);
				}
			}
		}
	}
}
