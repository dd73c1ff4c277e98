/*
 * Builds the pop-up input-assist dialog that lets a user pick a value for a form label (a cLabel
 * or a bqLabel) or for a JTable cell. The picker is one of a month calendar, a category tree from
 * a join query, a filterable table of query results, a department tree, a number slider, or a
 * value computed by a custom class. show stores the target label, connection and cell in static
 * fields and then builds one panel from the "type" entry of the settings table. Each panel writes
 * its choice into the static value and pushes it back through bq.setValue, c.setValue or
 * setValue1, or setTableValue. The panel builders read the static fields that show fills, so they
 * rely on show running first, and only one assist dialog is live at a time. The inner listPane and
 * dbFieldData classes display the table-query result, and getLocaleCaption picks a caption for the
 * current locale.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jcx.db.talk;
import jcx.util.check;
import jcx.util.datetime;

public class bAssist {
	/**
	 * Value picked in the current dialog; each panel seeds it from the target and overwrites it as
	 * the user chooses, and show resets it to an empty string.
	 */
	public static String value;

	/**
	 * Offset subtracted from the Gregorian year when dates are shown: 0 for Western years and 1911
	 * for ROC years, so 2024 shows as 113.
	 */
	static int transROC = 0; // 民國年

	/**
	 * Target label when the dialog serves a cLabel; show clears it when a bqLabel is served
	 * instead.
	 */
	static cLabel c;

	/**
	 * Target label of the other kind; when it is non-null, the panels write their choice to it and
	 * skip the cLabel and table paths.
	 */
	static bqLabel bq;

	/**
	 * Connection passed to show and used by the category and table queries.
	 */
	private static talk t;

	/**
	 * Slider bounds taken from the 數字1 and 數字2 entries; showNum swaps them so that num1 is the
	 * smaller.
	 */
	private static int num1;

	private static int num2;

	/**
	 * Rows of the category mapping, each a String[4] of table, display field, key field and join
	 * field, read by showCQuery.
	 */
	private static Vector vector;

	/**
	 * Table, row and column of the cell being edited when the label works inside a table;
	 * setTableValue writes there.
	 */
	static JTable table;

	static int column = 0;

	static int row = 0;

	/**
	 * Single assist dialog shared by all calls; show hides and empties a visible one before it
	 * builds the next.
	 */
	static JDialog jd = null;

	static JButton jdpb = null;
	
	/**
	 * Frame that owns the dialog, found from the cLabel.
	 */
	static Frame parent = null ;

	public bAssist() {
	}

	/**
	 * Scale of the calendar layout in fifths: sizes are written as n * q / 5, so q = 4 gives 80
	 * percent, and a 50-pixel button becomes 40.
	 */
	static int q = 5;

	/**
	 * Header label of the month calendar showing the current value; it is re-centred with leading
	 * spaces after each change.
	 */
	static JLabel jl_date;

	static bDepTree bdt = null;

	/**
	 * Lookup filled by MakeNode: display text mapped to key, plus Integer entries that showCQuery
	 * reads as tree row numbers when it preselects the current value.
	 */
	static Hashtable dataIndex;

	/**
	 * Running count of the tree nodes added by MakeNode, reset in showCQuery.
	 */
	private static int count;

	/**
	 * Returns the month-grid panel built by showCal1; showCal2 builds the other calendar panel.
	 */
	public static JPanel showCal() {
		if (true) {
			return showCal1();
		} else {
			return showCal2();
		}
	}

	/**
	 * Builds the month table for drawCal: row 0 holds the year and the two-digit month, and each
	 * row i after it holds the two-digit day i and its DAY_OF_WEEK (Calendar's 1 for Sunday
	 * through 7 for Saturday). cal must sit on the first of the month, as every caller sets it. It
	 * is advanced one day per row, so it ends on the first of the next month. For March the table
	 * has 32 rows.
	 */
	public static String[][] getCal(Calendar cal) {
		String[][] stmp = new String[0][0];
		String[][] day = null;
		// Java 1.0 and 1.1 lack getActualMaximum, so on those versions the month length is found
		// by stepping through the days.
		String ver = System.getProperty("java.version", "1.1");
		if (ver.startsWith("1.1") || ver.startsWith("1.0")) // suport jdk1.1
		{
			int field = cal.DAY_OF_MONTH;
			int startValue = cal.getLeastMaximum(field);
			int endValue = cal.getMaximum(field);
			if (startValue != endValue) {

				// A lenient clone rolls an out-of-range day into the next month instead of
				// throwing, and the loop below detects that roll.
				Calendar work = (Calendar) cal.clone();
				work.setLenient(true);

				if (field == Calendar.WEEK_OF_MONTH
						|| field == Calendar.WEEK_OF_YEAR) {
					work.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
				}

				// step up until the calendar no longer keeps the day value
				do {
					// Stops at the first day that rolls over, such as 29 in a 28-day February, so
					// startValue ends as the month length plus one, the same row count as the
					// other branch.
					work.set(field, startValue);
					if (work.get(field) != startValue) {
						break;
					}
				} while (++startValue <= endValue);
			}
			day = new String[startValue][2];
		} else {
			// One row per day plus the header row.
			day = new String[cal.getActualMaximum(Calendar.DAY_OF_MONTH) + 1][2];
		}
		day[0][0] = cal.get(Calendar.YEAR) + "";
		String mm = (cal.get(Calendar.MONTH) + 1) + "";
		if (mm.length() == 1) {
			mm = "0" + mm;
		}
		day[0][1] = mm;
		for (int i = 1; i < day.length; i++) {
			if (i < 10) {
				day[i][0] = "0" + i;
			} else {
				day[i][0] = i + "";
			}
			// The day of the week is read before cal moves on to the next day.
			day[i][1] = cal.get(Calendar.DAY_OF_WEEK) + "";
			cal.add(Calendar.DATE, 1);
		}
		return day;
	}

	/**
	 * Adds the weekday header and one button per day to a null-layout panel, using a table built
	 * by getCal. Columns run Sunday through Saturday, seven per row, each 50 * q / 5 wide; Sunday
	 * is red and Saturday green. Clicking a day puts it into the last two digits of value, updates
	 * jl_date, and sends the date to the bqLabel, the cLabel or the table cell.
	 */
	public static void drawCal(final String[][] dd, final JPanel jp) {
		final Font font;
		JLabel fl = new JLabel("  " + performer.getMessage("bassist.1"));
		font = fl.getFont();
		fl.setFont(new Font("Dialog", font.getStyle(), 16 * q / 5));
		fl.setBounds(0, 30 * q / 5, 50 * q / 5, 30 * q / 5);
		fl.setForeground(Color.red);
		jp.add(fl, null);
		JLabel m = new JLabel("  " + performer.getMessage("bassist.2"));
		m.setFont(new Font("Dialog", font.getStyle(), 16 * q / 5));
		m.setBounds(50 * q / 5, 30 * q / 5, 50 * q / 5, 30 * q / 5);
		jp.add(m, null);
		JLabel t = new JLabel("  " + performer.getMessage("bassist.3"));
		t.setFont(new Font("Dialog", font.getStyle(), 16 * q / 5));
		t.setBounds(100 * q / 5, 30 * q / 5, 50 * q / 5, 30 * q / 5);
		jp.add(t, null);
		JLabel w = new JLabel("  " + performer.getMessage("bassist.4"));
		w.setFont(new Font("Dialog", font.getStyle(), 16 * q / 5));
		w.setBounds(150 * q / 5, 30 * q / 5, 100 * q / 5, 30 * q / 5);
		jp.add(w, null);
		JLabel h = new JLabel("  " + performer.getMessage("bassist.5"));
		h.setFont(new Font("Dialog", font.getStyle(), 16 * q / 5));
		h.setBounds(200 * q / 5, 30 * q / 5, 50 * q / 5, 30 * q / 5);
		jp.add(h, null);
		JLabel f = new JLabel("  " + performer.getMessage("bassist.6"));
		f.setFont(new Font("Dialog", font.getStyle(), 16 * q / 5));
		f.setBounds(250 * q / 5, 30 * q / 5, 100 * q / 5, 30 * q / 5);
		jp.add(f, null);
		JLabel s = new JLabel("  " + performer.getMessage("bassist.7"));
		s.setFont(new Font("Dialog", font.getStyle(), 16 * q / 5));
		s.setBounds(300 * q / 5, 30 * q / 5, 100 * q / 5, 30 * q / 5);
		s.setForeground(new Color(0, 192, 0));
		jp.add(s, null);
		JButton jpb = new JButton("");
		int x = 0;
		// Day rows start below the header row, at 30 * q / 5.
		int y = 65 * q / 5;
		int i = 0;
		// skip the weekdays before the first day of the month
		for (; i < Integer.parseInt(dd[1][1]) - 1; i++) {
			if (i % 7 == 0) {
				x = 0;
			} else {
				x = x + 50 * q / 5;
			}
		}
		// i is the grid slot counted from the Sunday of the first week, and dd row i - firstDay +
		// 2 is shown in it, where firstDay is dd[1][1]. When the 1st is a Tuesday (3), slots 0 and
		// 1 stay empty and slot 2 shows day 01; a 31-day month ends at slot 32, the last slot
		// below dd.length + 1.
		for (; i < dd.length + Integer.parseInt(dd[1][1]) - 2; i++) {
			// Slot 0 of each week starts a new row, except in the first week, which keeps the
			// starting y.
			if (i % 7 == 0) {
				x = 0;
				if (i > 0) {
					y = y + 30 * q / 5;
				}
			} else {
				x = x + 50 * q / 5;
			}
			final String ss;
			jpb = new JButton("" + dd[i - Integer.parseInt(dd[1][1]) + 2][0]);
			jpb.setBounds(x, y, 50 * q / 5, 30 * q / 5);
			jpb.setFont(new Font("Dialog", font.getStyle(), 16 * q / 5));
			jpb.setMargin(new Insets(0, 0, 0, 0));
			ss = dd[i - Integer.parseInt(dd[1][1]) + 2][0];
			// i % 7 is the weekday column: 0 is Sunday and 6 is Saturday.
			if (i % 7 == 0) {
				jpb.setForeground(Color.red);
			} else if (i % 7 == 6) {
				jpb.setForeground(new Color(0, 192, 0));
			}
			// Date this button stands for: value with its last two digits replaced by the day. It
			// is compared below with today's date in the format of the year system, so today's
			// button is drawn bold.
			final String ss1 = value.substring(0, value.length() - 2) + ss;
			String f_date_type = "AC";
			if (transROC != 0) {
				f_date_type = "ROC"; // 民國年
			}
			if (f_date_type.equals("ROC")) {
				if (ss1.equals(datetime.getToday("yymmdd"))) {
					jpb.setFont(new Font("Dialog", Font.BOLD, 16 * q / 5));
				}
			} else {
				if (ss1.equals(datetime.getToday("YYYYmmdd"))) {
					jpb.setFont(new Font("Dialog", Font.BOLD, 16 * q / 5));
				}
			}
			jpb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only the day digits change; the year and month stay those of the month being
					// shown.
					bAssist.value = ((bAssist.value).substring(0,
							bAssist.value.length() - 2) + ss);
					FontMetrics fm = jl_date.getFontMetrics(jl_date.getFont());
					int len = fm.stringWidth(value) / 2;
					int spt = fm.stringWidth(" ");
					String spts = "";
					// Pads with spaces until half the text width plus the padding reaches 75 * q /
					// 5 pixels, which roughly centres the date in the label.
					while (len + spt <= 75 * q / 5) {
						spts = spts + " ";
						len = len + spt;
					}
					jl_date.setText(spts + value);
					// A bqLabel takes the value and the handler ends; otherwise the cLabel gets it
					// through setValue1, or the table cell gets it when the label edits a table.
					if (bq != null) {
						bq.setValue(value);
						return;
					} else if (c.btable == null) {
						c.setValue1(value, false);
					} else {
						bAssist.setTableValue(value);
					}
					// enable_check runs after a cLabel or cell update, but only when jt3 is set.
					if (c.jt3 != null) {
						c.enable_check();
					}
				}
			});
			jpb.addMouseListener(new BAssistClosure2());
			jp.add(jpb, null);
		}
	}

	/**
	 * Builds a category tree from a join over the tables in vector. Each mapping row adds its key
	 * field and display field to the select list and its key field to the order. Each later row
	 * that has a join field is linked to the previous row's key field. Rows {A, name, id, ""} and
	 * {B, title, code, aid} give select A.id,A.name,B.code,B.title from A,B where B.aid=A.id order
	 * by A.id,B.code. vector must hold at least one row, since sep[0] is read.
	 */
	public static JPanel showCQuery() {
		JPanel p = new JPanel();
		String fieldS = "";
		String tableS = "";
		String conS = "";
		String orderS = "";
		String[][] sep = new String[vector.size()][4];
		Hashtable table = new Hashtable();
		for (int i = 0; i < sep.length; i++) {
			sep[i] = (String[]) vector.elementAt(i);
			// Each table is named once in the from list, however many mapping rows use it.
			if (!table.containsKey(sep[i][0])) {
				if (tableS.length() > 0) {
					tableS = tableS + ",";
				}
				tableS = tableS + sep[i][0];
				table.put(sep[i][0], "");
			}
			if (fieldS.length() > 0) {
				fieldS = fieldS + ",";
			}
			fieldS = fieldS + sep[i][0] + "." + sep[i][2] + "," + sep[i][0]
					+ "." + sep[i][1];
			// The first row's join field is not used as a join; it is appended as raw text after
			// the conditions.
			if (sep[i][3].trim().length() > 0 && i > 0) {
				if (conS.length() > 0) {
					conS = conS + " and ";
				}
				conS = conS + sep[i][0] + "." + sep[i][3] + "=" + sep[i - 1][0]
						+ "." + sep[i - 1][2];
			}
			if (orderS.length() > 0) {
				orderS = orderS + ",";
			}
			orderS = orderS + sep[i][0] + "." + sep[i][2];
		}
		String[][] ds = new String[0][0];
		String where = "";
		if (sep[0][3] != null) {
			where = sep[0][3];
		}
		try {
			if (conS.length() > 0) {
				conS = " where " + conS;
			}
			String s_sql = "select " + fieldS + " from " + tableS + conS + " "
					+ where + " order by " + orderS;
			// A failed query is printed and leaves ds empty, so the no-data message is shown.
			ds = t.queryFromPool(s_sql);
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		p.setLayout(new BorderLayout());
		if (ds.length == 0) {
			JLabel bqLabel = new JLabel(performer.getMessage("bassist.8"),
					SwingConstants.CENTER);
			bqLabel.setFont(new Font("Dialog", Font.PLAIN, 20));
			p.add(bqLabel, BorderLayout.CENTER);
			return p;
		}
		// The lookup and the node count are rebuilt for each tree.
		dataIndex = new Hashtable();
		count = 0;
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("");
		final JTree tree = new JTree(top);
		final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree
				.getCellRenderer();
		tree.addMouseListener(new BAssistClosure3(tree));
		// Ordering by every key column keeps the rows of one branch adjacent, which MakeNode
		// needs.
		MakeNode(top, ds, 0, 0, ds.length);
		// Row 0 is expanded so the hidden root's children are shown before the root is hidden.
		tree.expandRow(0);
		tree.setRootVisible(false);
		// Preselects the node whose key equals the target's current value, expanding rows 1 up to
		// that row number first. A failure, such as a null value, only leaves value empty.
		try {
			if (bq != null) {
				value = bq.getValue();
			} else if (c.btable == null) {
				value = c.getValue();
			} else {
				value = (String) bAssist.table.getValueAt(row, column);
			}
			for (Enumeration e1 = dataIndex.keys(); e1.hasMoreElements();) {
				Integer key = (Integer) e1.nextElement();
				if ((dataIndex.get(key).toString()).trim().equals(value.trim())) {
					for (int j = 1; j < key.intValue(); j++) {
						tree.expandRow(j);
					}
					tree.addSelectionRow(key.intValue());
					break;
				}
			}
		} catch (Exception e) {
			if (value == null) {
				value = "";
			}
		}
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// value becomes the node text, turned into its key when dataIndex has one; only
				// leaf selections are written to the target.
				DefaultMutableTreeNode detailNode = (DefaultMutableTreeNode) e
						.getPath().getLastPathComponent();
				value = detailNode.getUserObject().toString();
				Object obj = dataIndex.get(value);
				if (obj != null) {
					value = obj.toString();
				}
				if (detailNode.isLeaf()) {
					if (bq != null) {
						bq.setValue(value);
						return;
					} else if (c.btable == null) {
						c.setValue(value);
					} else {
						bAssist.setTableValue(value);
					}
					if (c.jt3 != null) {
						c.enable_check();
					}
				}
			}
		});
		p.add(new JScrollPane(tree), BorderLayout.CENTER);
		return p;
	}

	/**
	 * Adds one tree level for rows s (inclusive) to e (exclusive) of dt, taking the key from
	 * column f and the text from column f + 1, and recurses with f + 2 for the rows under each
	 * key. A new key adds a node, and the same row is then revisited. The run of rows with that
	 * key ends when the next row's key is unseen or e is reached, and that run becomes the child
	 * range. Rows (1,A,10,X),(1,A,11,Y),(2,B,20,Z) give A over X and Y, and B over Z. Rows with
	 * equal keys must be adjacent.
	 */
	public static void MakeNode(DefaultMutableTreeNode top, String[][] dt, int f,
			int s, int e) {
		Hashtable hash = new Hashtable();
		DefaultMutableTreeNode detailNode = new DefaultMutableTreeNode("");
		int temp = s;
		for (int i = s; i < e; i++) {
			if (hash.containsKey(dt[i][f].trim())) {
				if (i + 1 < e) {
					if (hash.containsKey(dt[i + 1][f].trim())) {
						continue;
					}
					// Recursion stops when no key and text pair remains to the right.
					if (f + 2 < dt[i].length) {
						MakeNode(detailNode, dt, f + 2, temp, i + 1);
					}
				} else {
					if (f + 2 < dt[i].length) {
						MakeNode(detailNode, dt, f + 2, temp, i + 1);
					}
				}
				continue;
			}
			hash.put(dt[i][f].trim(), "");
			// Maps display text to key, so a selected node's text can be turned back into its key.
			dataIndex.put(dt[i][f + 1].trim(), dt[i][f].trim());
			detailNode = new DefaultMutableTreeNode(dt[i][f + 1].trim());
			top.add(detailNode);
			count++;
			// Integer entries keyed by the node count are added only when f + 2 equals the row
			// count of dt.
			if (f + 2 == dt.length) {
				dataIndex.put(new Integer(count), dt[i][f].trim());
			}
			temp = i;
			// Revisiting the row lets the seen-key branch decide whether the run ends here.
			i--;
		}
	}

	/**
	 * Builds a slider from num1 to num2 whose starting position is the target's current number, or
	 * num1 when that is not an integer. Moving the slider writes the number to value, to the
	 * centre label and to the target.
	 */
	public static JPanel showNum() {
		JPanel np = new JPanel();
		np.setLayout(new BorderLayout());
		final JLabel jl = new JLabel("", SwingConstants.CENTER);
		np.add(jl, BorderLayout.CENTER);
		int num = num1;
		try {
			if (bq != null) {
				num = Integer.parseInt(bq.getValue());
			} else {
				num = Integer.parseInt(c.getValue());
			}
		} catch (Exception e) {
		}
		value = "" + num;
		// Bounds given in reverse order are swapped.
		if (num1 > num2) {
			int temp = num1;
			num1 = num2;
			num2 = temp;
		}
		final JSlider js = new JSlider(SwingConstants.HORIZONTAL);
		int major = 10;
		int minor = 1;
		String m = "" + (num2 - num1);
		String sma = "10";
		String smi = "1";
		// Tick spacing grows tenfold for each digit of the span beyond two: a span of 350 gives
		// major 100 and minor 10, and a span of 99 or less keeps 10 and 1.
		if (m.length() > 2) {
			for (int i = 2; i < m.length(); i++) {
				sma = sma + "0";
				smi = smi + "0";
			}
			major = Integer.parseInt(sma);
			minor = Integer.parseInt(smi);
		}
		js.setMinimum(num1);
		js.setMaximum(num2);
		// Equal bounds get a range one wide, so the slider still has a track.
		if (num1 == num2) {
			js.setMaximum(num2 + 1);
		}
		// Ticks are drawn only for spans over 10.
		if (num2 - num1 > 10) {
			js.setMajorTickSpacing(major);
			js.setMinorTickSpacing(minor);
			js.setPaintTicks(true);
		}
		Hashtable lb = new Hashtable();
		lb.put(new Integer(num1), new JLabel("" + num1));
		lb.put(new Integer(num2), new JLabel("" + num2));
		// Labels both ends and each multiple of major strictly between them, starting at the first
		// multiple above num1: 30, 40 and so on for num1 = 25 and major = 10.
		for (int i = num1 + major - num1 % major; i < num2; i = i + major) {
			lb.put(new Integer(i), new JLabel("" + i));
		}
		js.setLabelTable(lb);
		js.setPaintLabels(true);
		js.setValue(num);
		js.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				value = "" + js.getValue();
				jl.setText(value);
				if (bq != null) {
					bq.setValue(value);
					return;
				} else if (c.btable == null) {
					c.setValue(value);
				} else {
					bAssist.setTableValue(value);
				}
				if (c.jt3 != null) {
					c.enable_check();
				}
			}
		});
		np.add(js, BorderLayout.SOUTH);
		return np;
	}

	/**
	 * Builds a connection and a 分類查詢設定 settings table whose 分類對應 mapping list is empty.
	 */
	public static void main(String s[]) {
		talk t = new talk("sybase", "203.0.113.10,5000", "USER", "PASSWORD", "");
		Hashtable data = new Hashtable();
		data.put("type", "分類查詢設定");
		Vector sv = new Vector();
		data.put("分類對應", sv);
	}

	/**
	 * Writes into the shared table cell, then fires a change event for that one row and column so
	 * the table redraws it.
	 */
	public static void setTableValue(String value) {
		table.setValueAt(value, row, column);
		table.tableChanged(new TableModelEvent(table.getModel(), row, row,
				column));
	}

	/**
	 * Builds the other calendar panel, cal, starting from the target's value or from today; a
	 * table target always starts on today. Today is written as (year - transROC) * 10000 + month *
	 * 100 + day, so 5 March 2024 with transROC 1911 gives 1130305.
	 */
	public static JPanel showCal2() {
		String f_date_type = "AC"; // 西元年
		if (transROC != 0) {
			f_date_type = "ROC"; // 民國年
		}
		final Calendar cal = Calendar.getInstance();
		String date = (cal.get(cal.YEAR) - transROC) * 10000
				+ (cal.get(cal.MONTH) + 1) * 100 + cal.get(cal.DATE) + "";
		String date1 = null;
		if (bq != null) {
			date1 = bq.getValue();
		} else if (c.btable == null) {
			date1 = c.getValue();
		}

		if (date1 == null) {
			date1 = date;
		}
		if (date1.length() == 0) {
			date1 = date;
		}

		value = date1;

		// This local cal hides the static field c for the rest of the method.
		cal c = new cal(f_date_type, 0, 0, date1);
		return c;
	}

	/**
	 * Each overload passes its label as an Object to the full show, with the cell position for a
	 * table or 0 and 0 without one.
	 */
	public static void show(Hashtable data, talk t, JTable table, int row, int column,
			cLabel c) {
		show(data, t, (Object) c, table, row, column);
	}

	public static void show(Hashtable data, talk t, cLabel c) {
		show(data, t, (Object) c, null, 0, 0);
	}

	public static void show(Hashtable data, talk t, bqLabel c) {
		show(data, t, (Object) c, null, 0, 0);
	}

	/**
	 * Opens the assist dialog for a target. It stores the connection, label and cell in the static
	 * fields that the panel builders read, then picks the panel by the type entry of data. It
	 * places the dialog next to the label's assist1 component or the edited cell, and adds an O.K
	 * button. The dialog is modal when the target is a bqLabel or when the cLabel sits in a
	 * JDialog. For 自定程式 no dialog appears: the value is computed at once and the method returns.
	 */
	public static void show(final Hashtable data, final talk t, final Object o,
			final JTable table, final int row, final int column) {
		bAssist.t = t;
		boolean isEdit = false;
		if (o instanceof cLabel) {
			bAssist.c = (cLabel) o;
			bAssist.bq = null;
		} else {
			bAssist.bq = (bqLabel) o;
			bAssist.c = null;
			isEdit = true;
		}
		bAssist.table = table;
		bAssist.row = row;
		bAssist.column = column;
		value = "";
		try {
			// An exception here leaves parent and isEdit as they were.
			parent = JOptionPane.getFrameForComponent(c);
			Window pw = SwingUtilities.getWindowAncestor(c);
			if(pw!=null && pw instanceof JDialog) {
				isEdit=true;
			}
		} catch (Exception ex) {
		}
		// Only one assist dialog is kept: an open one is hidden and emptied before the new one
		// replaces it.
		if (jd != null && jd.isVisible()) {
			jd.setVisible(false);
			jd.getContentPane().removeAll();
		}
		// An empty locale_str selects the Chinese title; any other value selects the English one.
		jd = new JDialog(parent, (performer.locale_str.equals("") ? "輔助輸入"
				: "Assist"), isEdit);
		final JDialog jd1 = jd;
		jd.addWindowListener(new BAssistClosure6(jd1));
		String type = "field1";
		jd.getContentPane().setLayout(new BorderLayout());
		jd.getContentPane().setBackground(Color.white);
		if (data.containsKey("type")) {
			type = data.get("type").toString();
			if (type.equals("日曆")) {
				// q ends as 4 whatever the screen width, so the calendar is always drawn at 80
				// percent.
				if (Toolkit.getDefaultToolkit().getScreenSize().width <= 800) {
					q = 4;
				} ;
				q = 4;
				transROC = 0;
				String key1 = "";
				if (data.containsKey("日曆")) {
					key1 = "" + data.get("日曆");
				}
				// 民國年 selects ROC years; the cached @@CALENDAR_FORMAT entry, read next, overrides
				// this per-field choice.
				if (key1.equals("民國年")) {
					transROC = 1911;
				}
				String v1 = (String) performer.cache.get("@@CALENDAR_FORMAT");
				if (v1 != null) {
					if (v1.equalsIgnoreCase("ROC")) {
						// 民國年
						transROC = 1911;
					} else if (v1.equalsIgnoreCase("AC") || v1.equalsIgnoreCase("DC")) {
						// 西元年
						transROC = 0;
					}
				}
				jd.getContentPane().add(showCal(), BorderLayout.CENTER);
				// 304 by 320 pixels at q = 4.
				jd.setSize(380 * q / 5, 400 * q / 5);
			} else if (type.equals("自定程式")) {
				JComponent p = null;
				// With no defaultvalue entry nothing is computed, and the method still returns
				// without a dialog.
				if (data.get("defaultvalue") != null) {
					if (bq != null) {
						String value = bq.getValue();
						value = pPanel.getClassValue1(null, data, value,
								bq.ppanel, bq.position);
						if (value != null) {
							bq.setValue(value);
						}
					} else {
						// In a table the computed value goes to the cell; the label paths write it
						// only when it is non-null.
						if (c.btable != null) {
							String value = (String) table.getValueAt(row,
									column);
							value = pPanel.getClassValue1(c, data, value,
									c.ppanel1, c.ppanel1.FORM_POSITION, row,
									column);
							setTableValue(value);
						} else {
							String value = c.getValue();
							value = pPanel.getClassValue1(c, data, value,
									c.ppanel1, c.ppanel1.FORM_POSITION);
							if (value != null) {
								c.setValue(value);
							}
						}
						if (c.jt3 != null) {
							c.enable_check();
						}
					}

				}

				return;
			} else if (type.equals("表格查詢設定")) {
				// listPane is an inner class, so an enclosing bAssist instance is created for it.
				listPane p = new bAssist().showTableQuery(data);
				if (p != null) {
					jd.getContentPane().add(p, BorderLayout.CENTER);
					int w = p.getWidth2();
					// The width is capped at 600; pack lays the dialog out so that its insets can
					// be added to the width.
					if (w > 600) {
						w = 600;
					}
					jd.pack();
					Insets insets = jd.getInsets();
					w = w + insets.right + insets.left;
					jd.setSize(w, 400);
				} else {
					JLabel bqLabel = new JLabel("Can not show data!");
					jd.getContentPane().add(bqLabel, BorderLayout.CENTER);
					jd.setSize(540, 400);
				}

			} else if (type.equals("分類查詢設定")) {
				vector = new Vector();
				if (data.containsKey("分類對應")) {
					vector = (Vector) data.get("分類對應");
				}
				jd.getContentPane().add(showCQuery(), BorderLayout.CENTER);
				jd.setSize(540, 400);
			} else if (type.equals("dept")) {
				// dept and dept_in differ only in the mode passed to bDepTree, 1 or 2.
				jd.getContentPane().add(showDepTree(1), BorderLayout.CENTER);
				jd.setSize(440, 500);
			} else if (type.equals("dept_in")) {
				jd.getContentPane().add(showDepTree(2), BorderLayout.CENTER);
				jd.setSize(440, 500);
			} else if (type.equals("數字")) {
				// A non-integer 數字1 or 數字2 throws NumberFormatException out of show.
				num1 = 0;
				num2 = 0;
				if (data.containsKey("數字1")) {
					num1 = Integer.parseInt(data.get("數字1").toString());
				}
				if (data.containsKey("數字2")) {
					num2 = Integer.parseInt(data.get("數字2").toString());
				}
				jd.getContentPane().add(showNum(), BorderLayout.CENTER);
				jd.setSize(500, 200);
			}
		} else {
			// With no type entry only the O.K button is added; a type that matches no branch gets
			// no panel and no size.
			System.out.println("error!!!");
			jd.setSize(540, 400);
		}
		jd.getContentPane().validate();
		// The dialog starts at the label's assist1 component or, in a table, at the right edge of
		// the edited cell. It is lifted by any overflow past the screen bottom, lifted 150 more
		// when y exceeds 150, and shifted left by any overflow past the right edge. y = 600 with a
		// 400-high dialog on a 768-high screen gives 368, then 218.
		if (c != null) {
			if (c.btable == null) {
				String name = c.getName();
				Dimension screenSize = Toolkit.getDefaultToolkit()
						.getScreenSize();
				// getLocationOnScreen throws when the component is not showing; the dialog then
				// keeps the position set by setLocationRelativeTo.
				try {
					jd.setLocationRelativeTo(c.assist1);
					Point location = c.assist1.getLocationOnScreen();
					Dimension size = jd.getSize();

					if ((location.y + size.height) > screenSize.height) {
						int objH = screenSize.height
								- (location.y + size.height);
						location.y += objH;
					}
					if (location.y > 150)
						location.y -= 150;
					if ((location.x + size.width) > screenSize.width)
						location.x -= ((location.x + size.width) - screenSize.width);
					jd.setLocation(location);
				} catch (Throwable error) {
				}
			} else {
				String name = c.getName();
				Dimension screenSize = Toolkit.getDefaultToolkit()
						.getScreenSize();
				try {
					Component nowC = c.btable;
					jd.setLocationRelativeTo(nowC);
					Point location = nowC.getLocationOnScreen();
					Rectangle r = c.btable.m_table.getCellRect(row, column, true);
					// Moves the origin right, past the edited cell.
					location.x += r.x + r.width;
					Dimension size = jd.getSize();
					if ((location.y + size.height) > screenSize.height) {
						int objH = screenSize.height
								- (location.y + size.height);
						location.y += objH;
					}
					if (location.y > 150)
						location.y -= 150;
					if ((location.x + size.width) > screenSize.width)
						location.x -= ((location.x + size.width) - screenSize.width);

					jd.setLocation(location);
				} catch (Throwable error) {
					error.printStackTrace();
				}
			}
		} else
		{

			// Same placement for a bqLabel target, starting from its assist1 component.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			try {
				jd.setLocationRelativeTo(bq.assist1);
				Point location = bq.assist1.getLocationOnScreen();
				Dimension size = jd.getSize();
				if ((location.y + size.height) > screenSize.height) {
					int objH = screenSize.height - (location.y + size.height);
					location.y += objH;

				}
				if (location.y > 150)
					location.y -= 150;
				if ((location.x + size.width) > screenSize.width)
					location.x -= ((location.x + size.width) - screenSize.width);
				jd.setLocation(location);
			} catch (Throwable error) {
			}
		}
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		// The O.K button's listener gets the dialog through jd1.
		jdpb = new JButton("O.K");
		jdpb.addActionListener(new BAssistClosure7(jd1));
		panel.add(jdpb);
		jd.getContentPane().add(panel, BorderLayout.SOUTH);

		jd.getContentPane().validate();
		// For a modal dialog, show() returns only after the dialog closes.
		jd.show();
	}

	static void setFocus(Component jc) {
		jc.requestFocus();
	}

	/**
	 * Builds the department tree around the target's value, keeping it in bdt; a table target
	 * starts with an empty value.
	 */
	public static JPanel showDepTree(int m) {
		String value = "";
		if (bq != null) {
			value = bq.getValue();
		} else if (c.btable == null) {
			value = c.getValue();
		}
		bdt = new bDepTree(value, m);
		return bdt;
	}

	/**
	 * Runs the query described by the inputtype_text_4 entry and wraps the result in a listPane,
	 * or returns null when the entry is missing or the query fails. The entry splits into a table,
	 * the column whose value is returned, another column, and a connection name passed to
	 * performer.getTalk. The select lists the third part and then the second.
	 */
	public listPane showTableQuery(Hashtable data) {
		String sqlS = "";
		String hashs = (String) data.get("inputtype_text_4");
		if (hashs == null) {
			System.err.println("inputtype_text_4" + " not found!");
			return null;
		}
		Vector hash = cLabel.getSep(hashs);
		String table = (String) hash.elementAt(0);
		
		boolean removeTableOwner = false;
		String removeTableOwner1 = (String) performer.global_config.get("removeTableOwner");
		// With removeTableOwner set to Yes, an owner prefix is dropped, so dbo.items becomes
		// items.
		if (removeTableOwner1!=null && removeTableOwner1.equals("Yes")){
			removeTableOwner = true;
		}
		if (removeTableOwner){
			int index = table.lastIndexOf(".");
			if (index != -1){
				table = table.substring(index + 1);
			}
		}
		
		table = performer.getTableName(table);
		String tName = (String) hash.elementAt(1);
		String fName = (String) hash.elementAt(2);
		String db = (String) hash.elementAt(3);
		talk t = bAssist.t;
		pPanel pp = null;
		if ( bq != null) {
			pp = bq.ppanel ;
		} else {
			pp = c.ppanel1 ;
		}		
		if ( pp != null ) {
			String poolName = pp.connect_name ;
			// A named connection other than [Form] replaces the form's connection for this query.
			if ( db.length() !=0 && !db.equals( "[Form]" ) ) {
				t = performer.getTalk( db ) ;
				if ( t!=null ) {				
					String f_db_type = t.f_db_type ;
				} else {
					System.err.println("DB:" + db + " not found! use default form connection!" ) ;
				}
			}
			// The select is built only when the target has a panel.
			sqlS = "select " + fName + "," + tName + " from " + table + "";
		}
		String where = "";
		Hashtable dh = (Hashtable) data.get("自定查詢條件");
		if (dh != null && dh.size() != 0) {
			try {
				pPanel temppp = null;
				if (c != null) {
					temppp = c.ppanel1;
				} else if (bq != null) {
					temppp = bq.ppanel;
				}
				// The first word of the custom filter decides how it is used. A leading AND or OR
				// is dropped and the rest becomes the where clause; ORDER is appended as is;
				// SELECT or EXEC replaces the whole statement; anything else becomes the where
				// clause. AND status='A' gives select ... where status='A'.
				if (temppp != null) {
					where = pPanel.getCustomizeFilter(dh, temppp, new Hashtable(),
							data.get("name") + ".assist");
					if (where.length() != 0) {
						where = where.trim();
						if (where.toUpperCase().startsWith("AND ")) {
							sqlS = sqlS + " where " + where.substring(4) + " ";
						} else if (where.toUpperCase().startsWith("OR ")) {
							sqlS = sqlS + " where " + where.substring(3) + "";
						} else if (where.toUpperCase().startsWith("ORDER ")) {
							sqlS = sqlS + " " + where + "";
						} else if (where.toUpperCase().startsWith("SELECT ")
								|| where.toUpperCase().startsWith("EXEC ")) {
							sqlS = where;
						} else {
							sqlS = sqlS + " where " + where + "";
						}
					}
				}
			} catch (Throwable t1) {
				t1.printStackTrace();
				System.err.println(data.get("name") + "使用者自定查詢條件發生錯誤，");
			}
		}
		try {
			Hashtable ht = null;
			// A query without its own ordering is first tried with order by 1, which sorts on the
			// first selected column. If that attempt throws, ht stays null and the statement runs
			// unchanged.
			if (sqlS.toUpperCase().indexOf(" ORDER ") == -1
					&& sqlS.toUpperCase().indexOf(" BY ") == -1) {
				try {
					ht = t.queryFromPoolH(sqlS + " order by 1");
				} catch (Exception e1) {
				}
			}
			if (ht == null) {
				ht = t.queryFromPoolH(sqlS);
			}
			String[][] data1 = (String[][]) ht.get("data");
			String[] column = (String[]) ht.get("column");
			Hashtable column_h = new Hashtable();
			// Null column names become empty strings before the name table is built.
			for (int i = 0; i < column.length; i++) {
				if (column[i] == null)
					column[i] = "";
				column_h.put(new Integer(i), column[i]);
			}
			pResultSet rs = new pResultSet(data1, column_h);
			int column1 = (rs.getColumnIndex(tName));
			// An unmatched column falls back to column.length; listPane reads index data_index -
			// 1, so this picks the last column.
			if (column1 < 0)
				column1 = column.length;
			return new listPane(rs, data, column1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the month grid: a date label, four navigation buttons and drawCal's grid on a
	 * null-layout panel. The start date is the target's value completed to a full date, or today
	 * when that value is empty, invalid or from a table target. Each button moves value by a year
	 * or a month, rebuilds cal at the first of value's month and redraws the grid.
	 */
	public static JPanel showCal1() {
		final JPanel jp = new JPanel();
		jp.setOpaque(false);
		jp.setLayout(null);
		final Calendar cal = Calendar.getInstance();
		// Today in display years: 5 March 2024 gives 20240305 with transROC 0 and 1130305 with
		// 1911.
		String today = (cal.get(Calendar.YEAR) - transROC) * 10000
				+ (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DATE) + "";
		String date = null;
		if (bq != null) {
			date = bq.getValue();
		} else if (c.btable == null) {
			date = c.getValue();
		}
		if (date == null) {
			date = today;
		}
		// complete a year or year-month value to a full date
		if (transROC == 0) {
			// Western dates: 2024 becomes 20240101 and 202403 becomes 20240301.
			if (date.length() == 4) {
				date = date + "0101";
			}
			if (date.length() == 6) {
				date = date + "01";
			}
		} else {
			// ROC years have two or three digits: 113 becomes 1130101 and 11303 becomes 1130301.
			if (date.length() == 2 || date.length() == 3) {
				date = date + "0101";
			}
			if (date.length() == 4 || date.length() == 5) {
				date = date + "01";
			}
		}
		if (date.length() == 0) {
			date = today;
		}
		// Any date that fails the date check of its year system is replaced by today.
		if (transROC == 0 && !check.isACDay(date)) {
			date = today;
		} else if (transROC != 0 && !check.isRocDay(date)) {
			date = today;
		}
		jl_date = new JLabel();
		Font font = jl_date.getFont();
		jl_date.setFont(new Font(font.getName(), font.getStyle(), 20 * q / 5));
		final FontMetrics fm = jl_date.getFontMetrics(jl_date.getFont());
		int len = fm.stringWidth(date) / 2;
		int spt = fm.stringWidth(" ");
		String spts = "";
		// Same centring padding as the click handlers, but against a fixed 75 pixels instead of 75
		// * q / 5.
		while (len + spt <= 75) {
			spts = spts + " ";
			len = len + spt;
		}
		jl_date.setText(spts + date);
		jl_date.setBounds(100 * q / 5, 0, 150 * q / 5, 30 * q / 5);
		jp.add(jl_date);
		try {
			// cal goes to the first of value's month. The digits before the last four are the
			// year, shifted back by transROC, and the next two are the month, 0-based in Calendar.
			// 1130305 gives year 113 + 1911 = 2024 and month 2, which is March.
			cal.set(Integer.parseInt(date.substring(0, date.length() - 4)) + transROC,
					Integer.parseInt(date.substring(date.length() - 4, date.length() - 2)) - 1, 1);
		} catch (Exception e) {
			// An unparsable date falls back to today.
			date = today;
			cal.set(Integer.parseInt(date.substring(0, date.length() - 4)) + transROC,
					Integer.parseInt(date.substring(date.length() - 4, date.length() - 2)) - 1, 1);
		}
		value = date;
		// The label and the four buttons are added before the grid, so they hold indices 0 to 4,
		// the ones each navigation handler keeps.
		JButton prevYear = new JButton("<<");
		prevYear.setBounds(0, 0, 50 * q / 5, 30 * q / 5);
		prevYear.setMargin(new Insets(0, 0, 0, 0));
		jp.add(prevYear, null);
		prevYear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// keep the date label and the four navigation buttons
				for (int i = jp.getComponentCount() - 1; i > 4; i--) {
					jp.remove(i);
				}
				jp.repaint();
				// value is moved back one year with datetime.dateAdd; the label and cal then
				// follow it.
				value = datetime.dateAdd(value, "y", -1);
				int len = fm.stringWidth(value) / 2;
				int spt = fm.stringWidth(" ");
				String spts = "";
				while (len + spt <= 75 * q / 5) {
					spts = spts + " ";
					len = len + spt;
				}
				jl_date.setText(spts + value);
				cal.set(Integer.parseInt(value.substring(0, value.length() - 4)) + transROC,
						Integer.parseInt(value.substring(value.length() - 4, value.length() - 2)) - 1, 1);
				drawCal(getCal(cal), jp);
			}
		});
		JButton prevMonth = new JButton("<");
		prevMonth.setBounds(50 * q / 5, 0, 50 * q / 5, 30 * q / 5);
		prevMonth.setMargin(new Insets(0, 0, 0, 0));
		jp.add(prevMonth, null);
		prevMonth.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = jp.getComponentCount() - 1; i > 4; i--) {
					jp.remove(i);
				}
				jp.repaint();
				// Same steps as the year buttons, with a one-month step.
				value = datetime.dateAdd(value, "m", -1);
				int len = fm.stringWidth(value) / 2;
				int spt = fm.stringWidth(" ");
				String spts = "";
				while (len + spt <= 75 * q / 5) {
					spts = spts + " ";
					len = len + spt;
				}
				jl_date.setText(spts + value);
				cal.set(Integer.parseInt(value.substring(0, value.length() - 4)) + transROC,
						Integer.parseInt(value.substring(value.length() - 4, value.length() - 2)) - 1, 1);
				drawCal(getCal(cal), jp);
			}
		});
		JButton nextYear = new JButton(">>");
		nextYear.setMargin(new Insets(0, 0, 0, 0));
		nextYear.setBounds(300 * q / 5, 0, 50 * q / 5, 30 * q / 5);
		jp.add(nextYear, null);
		nextYear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = jp.getComponentCount() - 1; i > 4; i--) {
					jp.remove(i);
				}
				jp.repaint();
				value = datetime.dateAdd(value, "y", 1);
				int len = fm.stringWidth(value) / 2;
				int spt = fm.stringWidth(" ");
				String spts = "";
				while (len + spt <= 75 * q / 5) {
					spts = spts + " ";
					len = len + spt;
				}
				jl_date.setText(spts + value);
				cal.set(Integer.parseInt(value.substring(0, value.length() - 4)) + transROC,
						Integer.parseInt(value.substring(value.length() - 4, value.length() - 2)) - 1, 1);
				drawCal(getCal(cal), jp);
			}
		});
		JButton nextMonth = new JButton(">");
		nextMonth.setBounds(250 * q / 5, 0, 50 * q / 5, 30 * q / 5);
		nextMonth.setMargin(new Insets(0, 0, 0, 0));
		jp.add(nextMonth, null);
		nextMonth.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = jp.getComponentCount() - 1; i > 4; i--) {
					jp.remove(i);
				}
				jp.repaint();
				value = datetime.dateAdd(value, "m", 1);
				int len = fm.stringWidth(value) / 2;
				int spt = fm.stringWidth(" ");
				String spts = "";
				while (len + spt <= 75 * q / 5) {
					spts = spts + " ";
					len = len + spt;
				}
				jl_date.setText(spts + value);
				cal.set(Integer.parseInt(value.substring(0, value.length() - 4)) + transROC,
						Integer.parseInt(value.substring(value.length() - 4, value.length() - 2)) - 1, 1);
				drawCal(getCal(cal), jp);
			}
		});
		// First draw, for the month that holds the start date.
		drawCal(getCal(cal), jp);
		return jp;
	}

	/**
	 * Shows a query result in a sortable table with one filter field above each column. Column
	 * order, captions, widths, alignment and renderers come from the list entry of the settings,
	 * each a Vector of field, caption, alignment and width. Selecting rows writes the chosen
	 * column's values to value, joined by commas when several rows are selected.
	 */
	class listPane extends JPanel implements KeyListener, AdjustmentListener {
		/**
		 * Table over the sorter, which wraps m_data.
		 */
		JTable m_table;

		protected dbFieldData m_data;

		/**
		 * Column settings from the list entry.
		 */
		Vector m_vector;

		pResultSet rss;

		DefaultTableColumnModel cm;

		DefaultListSelectionModel dlm = new DefaultListSelectionModel();

		String caption = "";

		int flow_flag = 0;

		TableColumn flow_column = null;

		/**
		 * 1-based position of the column whose values are returned.
		 */
		int data_index = 0;

		JScrollPane ps = null;

		final bTableSorter sorter;

		public String getCaption() {
			return caption;
		}

		/**
		 * Filter fields, one per column with a width setting, each placed over its column.
		 */
		JTextField[] jts = null;

		/**
		 * Scroll pane that holds the filter row; its horizontal position follows the table's.
		 */
		JScrollPane jls = null;

		/**
		 * Keeps the filter row aligned with the table when the table scrolls sideways.
		 */
		public void adjustmentValueChanged(AdjustmentEvent arg0) {
			jls.getHorizontalScrollBar().setValue(arg0.getValue());
		}

		public listPane(pResultSet rss, Hashtable hash, int dataIndex)
				throws SQLException {
			this.rss = rss;

			flow_flag = 0;
			this.data_index = dataIndex;
			setLayout(new BorderLayout());
			m_table = new JTable();
			m_table.setRowHeight(24);
			// The list entry must be present, since dbFieldData sizes its mapping from it.
			m_vector = (Vector) hash.get("list");
			m_data = new dbFieldData(rss, m_vector);

			sorter = new bTableSorter(m_data);
			m_table.setModel(sorter);
			sorter.addMouseListenerToHeaderInTable(m_table);

			
			// The lead selection starts at the result set's pointer.
			dlm.setLeadSelectionIndex(rss.pointer);
			dlm.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent lse) {
					int row = m_table.getSelectedRow();
					if (row == -1)
						return;
					
					// map the view row to the model row
					int row_index = sorter.getIndex(row);
					// -1 from the sorter means no mapping, and the view row is used as is.
					if ( row_index== -1) {
						row_index = m_table.getSelectedRow();
					}
					
					value = m_data.data[row_index][data_index - 1];
					if (true) {
						// With several rows selected, their values are joined in selection order,
						// such as A01,B02, and the result set's pointer is moved to each row,
						// 1-based.
						int rows[] = m_table.getSelectedRows();
						if (rows != null && rows.length > 1) {
							StringBuffer result = new StringBuffer();
							for (int i = 0; i < rows.length; i++) {
								int i2 = sorter.getIndex(rows[i]);
								if (i2 == -1) {
									i2 = rows[i];
								}
								rss.setRow(i2 + 1);
								String temp = m_data.data[i2][data_index - 1];
								result.append(temp + ",");
							}
							// Drops the trailing comma.
							result.setLength(result.length() - 1);
							value = result.toString();
							return;
						}

					}
				}
			});
			m_table.setSelectionModel(dlm);
			m_table.addMouseListener(new BAssistListPaneClosure2(this));

			m_table.getTableHeader().setUpdateTableInRealTime(false);
			m_table.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 16));
			m_table.setFont(new Font("Dialog", Font.PLAIN, 16));
			// flow_flag is set to 0 above, so columns keep their own widths and the table scrolls
			// sideways.
			if (flow_flag == 0) {
				m_table.setAutoResizeMode(m_table.AUTO_RESIZE_OFF);
			}
			ps = new JScrollPane();
			ps.getHorizontalScrollBar().addAdjustmentListener(this);
			if (true) {
				ps.setOpaque(false);
				m_table.setOpaque(false);
				this.setOpaque(false);
				JViewport jvp = ps.getViewport();
				jvp.setOpaque(false);
				jvp.add(m_table);
				this.add(ps, BorderLayout.CENTER);
				this.setVisible(true);
			}
			if (m_vector != null) {
				String[] columns = new String[m_data.getColumnCount()];
				for (int k = 0; k < m_data.getColumnCount(); k++) {
					columns[k] = m_data.getColumnName(k);
				}

				// Moves each configured column into the position of its setting, matched by
				// caption. The two moves swap positions i and j, so [X,Y,Z] with Z wanted first
				// becomes [Z,Y,X], and the names array is swapped to match. The last setting is
				// not visited.
				for (int i = 0; i < m_vector.size() - 1; i++) {
					String value11 = getLocaleCaption(((Vector) m_vector
							.elementAt(i)).elementAt(1));
					for (int j = i; j < columns.length; j++) {
						if (columns[j].equals(value11)) {
							if (i != j) {
								m_table.moveColumn(j, i);
								m_table.moveColumn((i + 1), j);
								String tempS = columns[i];
								columns[i] = columns[j];
								columns[j] = tempS;
							}
						}
					}
				}
			}
			JPanel j = new JPanel();
			j.setOpaque(false);
			j.setLayout(null);
			int before = 0;

			jls = new JScrollPane(j, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			cm = (DefaultTableColumnModel) m_table.getColumnModel();
			jts = new JTextField[cm.getColumnCount()];
			// Each column gets a renderer that uses the label named in parentheses in its field
			// setting (total(price) uses the label price), the width from its setting, a filter
			// field at the sum of the earlier widths, and its alignment.
			for (int i = 0; i < cm.getColumnCount(); i++) {
				TableColumn col = cm.getColumn(i);
				DefaultTableCellRenderer dtr = null;
				if (m_vector != null) {
					if (i < m_vector.size()) {
						String value = (String) ((Vector) m_vector.elementAt(i))
								.elementAt(0);
						cLabel cc = null;
						if (value.indexOf("(") != -1) {
							cc = cLabel.getcLabel(value.substring(value
									.indexOf("(") + 1, value.length() - 1));
						}
						dtr = new bCellRenderer(false, cc);
					}
					try {
						Integer value1 = (Integer) ((Vector) m_vector
								.elementAt(i)).elementAt(3);
						col.setPreferredWidth(value1.intValue());
						JTextField jp = new JTextField("");
						jp.setBounds(before, 1, value1.intValue(), 22);
						j.add(jp);

						jp.addKeyListener(this);
						jts[i] = jp;
						before = before + value1.intValue();
						int align = SwingConstants.CENTER;
						Object alignS = ((Vector) m_vector.elementAt(i))
								.elementAt(2);
						if (alignS.equals("置左")) {
							align = SwingConstants.LEFT;
						} else if (alignS.equals("置中")) {
							align = SwingConstants.CENTER;
						} else if (alignS.equals("置右")) {
							align = SwingConstants.RIGHT;
							// Right-aligned columns are also sorted as numbers.
							sorter.setIsNum(i, true);
						}
						dtr.setHorizontalAlignment(align);

					} catch (Exception e) {
						// A missing or non-Integer width leaves the column at 75 pixels and
						// without a filter field.
						e.printStackTrace();
						col.setPreferredWidth(75);
					}
				}
				// A null renderer, given to columns past the settings, makes the table use its
				// default renderer.
				col.setCellRenderer(dtr);
			}
			// The filter row is as wide as the sum of the widths plus 40.
			j.setPreferredSize(new Dimension(before + 40, 24));
			add(jls, BorderLayout.NORTH);

			// Preselects the first row whose returned column equals the target's current value,
			// then scrolls to it later on the event thread at index * row height pixels, which is
			// 240 for row 10 at height 24.
			String ss = "";
			try {
				if (c != null) {
					if (c.btable == null) {
						ss = c.getValue();
					} else {
						ss = (String) table.getValueAt(row, column);
					}
				} else if (bq != null) {
					ss = bq.getValue();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (ss.length() != 0) {
				int index = -1;
				for (int i = 0; i < m_data.data.length; i++) {
					if (ss.equals(m_data.data[i][data_index - 1])) {
						index = i;
						break;
					}
				}
				if (index != -1) {
					m_table.setRowSelectionInterval(index, index);
					final int i = index * m_table.getRowHeight();
					SwingUtilities.invokeLater(new BAssistListPaneClosure3(this, i));
				}
			}
		}

		public void keyTyped(KeyEvent e) {

		}

		/**
		 * Enter in a filter field keeps the rows of the full result whose value in that field's
		 * column contains the text, case-sensitively; blank text restores all rows. Each filter
		 * starts from the full result, so only the field just used applies.
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == e.VK_ENTER) {
				JTextField tf = (JTextField) e.getSource();
				for (int i = 0; i < jts.length; i++) {
					if (tf == jts[i]) {
						Vector vector = new Vector();
						String s = tf.getText();
						String[][] data2 = null;
						if (s.trim().length() != 0) {
							for (int j = 0; j < rss.data.length; j++) {
								if (rss.data[j][i].indexOf(s) != -1) {
									vector.addElement(rss.data[j]);
								}
							}
							data2 = new String[vector.size()][];
							for (int k = 0; k < data2.length; k++) {
								data2[k] = (String[]) vector.elementAt(k);
							}
						} else {
							data2 = rss.data;
						}
						m_data.setData(data2);
						// The model is told of the change, and then the sorter rebuilds its index
						// over the new rows.
						m_table.tableChanged(new TableModelEvent(sorter));
						sorter.reallocateIndexes();
						break;
					}
				}
			}
		}

		/**
		 * Sum of the preferred column widths plus 20, or 540 with no column settings; a column
		 * that throws counts as 75.
		 */
		public int getWidth2() {
			if (m_vector == null)
				return 540;
			int w = 0;
			TableColumnModel cm = m_table.getColumnModel();
			for (int i = 0; i < cm.getColumnCount(); i++) {
				try {
					w = w + cm.getColumn(i).getPreferredWidth();
				} catch (Exception e) {
					System.err.println(e);
					w = w + 75;
				}
			}
			return w + 20;
		}

		public void keyReleased(KeyEvent e) {
		}

		/**
		 * Same as getWidth2, with a floor of 300 applied before the 20 is added.
		 */
		public int getWidth1() {
			if (m_vector == null)
				return 540;
			int w = 0;
			TableColumnModel cm = m_table.getColumnModel();
			for (int i = 0; i < cm.getColumnCount(); i++) {
				try {
					w = w + cm.getColumn(i).getPreferredWidth();
				} catch (Exception e) {
					System.err.println(e);
					w = w + 75;
				}
			}
			if (w < 300) {
				w = 300;
			}
			return w + 20;
		}

		/**
		 * Adds or removes flow_column; nothing happens while it is null.
		 */
		public void toggle(boolean showAll) {
			if (flow_column == null)
				return;

			if (showAll)
				m_table.addColumn(flow_column);
			else
				m_table.removeColumn(flow_column);
		}

		/**
		 * Value of the last model column in the selected row; any failure, such as no selection,
		 * gives an empty string.
		 */
		public String getFlowPoint() {
			try {
				int row = m_table.getSelectedRow();
				int col = m_data.getColumnCount() - 1;
				return m_table.getValueAt(row, col).toString();

			} catch (Exception e) {
				return "";
			}
		}

		/**
		 * Renders a cell, formatting it with the column's label when one was found.
		 */
		class bCellRenderer extends DefaultTableCellRenderer {
			protected Border m_noFocusBorder;

			boolean opaque = false;
			JPanel jp = null;
			cLabel cc = null;

			/**
			 * Returns the component that renders the cell, formatting the
			 * value with the display format of the column's label when one
			 * is set.
			 */
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				if (jp != null) {
					return jp;
				}
				if (cc == null) {
					setText(performer.translate((value).toString()));
				} else {
					// The label's 顯示格式 table is used, or the global bformat when that is missing
					// or empty; with neither, the value is only translated.
					Hashtable format = (Hashtable) cc.data.get("顯示格式");
					if (format == null) {
						format = new Hashtable();
					}
					if (format.size() == 0) {
						format = (Hashtable) performer.global_config
								.get("bformat");
					}
					if (format == null) {
						setText(performer.translate((value).toString()));
					} else if (format.size() == 0) {
						setText(performer.translate((value).toString()));
					} else {
						setText(performer.translate(cLabel.getFormatValue(cc,
								format, (value).toString(), performer.current.pp,0,0)));
					}
				}
				// Unselected cells take the renderer's opacity, which is false for this table, so
				// the transparent table shows through.
				if (isSelected) {
					setOpaque(true);
				} else {
					setOpaque(opaque);
				}
				// Selection colours are used only when the cell is selected but not focused.
				setBackground(isSelected && !hasFocus ? table
						.getSelectionBackground() : table.getBackground());
				setForeground(isSelected && !hasFocus ? table
						.getSelectionForeground() : table.getForeground());

				setFont(table.getFont());
				setBorder(hasFocus ? UIManager
						.getBorder("Table.focusCellHighlightBorder")
						: m_noFocusBorder);
				return this;
			}

			public bCellRenderer(boolean opaque, cLabel cc) {
				this(opaque, false, cc);
			}

			/**
			 * Cell text is aligned to the top.
			 */
			public bCellRenderer(boolean opaque, boolean i2, cLabel cc) {
				this.cc = cc;
				this.opaque = opaque;
				setOpaque(this.opaque);

				setBorder(m_noFocusBorder);
				setVerticalAlignment(SwingConstants.TOP);
			}
		}

	}

	/**
	 * Read-only table model over the result rows in data, with one column per setting in m_vector,
	 * named by its locale caption. Values are read from data at the given column index directly,
	 * and setData swaps in the filtered rows.
	 */
	class dbFieldData extends AbstractTableModel {
		public final int COL_DATE = 0;

		public final int COL_AMOUNT = 1;

		public final int COL_CATEGORY = 2;

		public final int COL_APPROVED = 3;

		public final int COL_DESCR = 4;

		JTabbedPane jp1 = null;

		/**
		 * Result-set column index for each setting, found by field name; settings that match no
		 * column keep 0.
		 */
		int[] mapping = null;

		Hashtable name_to_col = new Hashtable();

		Vector m_columns = new Vector();

		pResultSet rs = null;

		Vector m_vector = null;

		boolean[] check1 = null;

		public String[][] data = null; // My Database data

		Hashtable field_mapping = new Hashtable();

		Vector[] ref1 = null;

		Vector[] ref2 = null;

		public int getRowCount() {
			return data.length;
		}

		public dbFieldData(pResultSet rs, Vector m_vector)
				throws SQLException {
			this.rs = rs;
			data = rs.data;
			this.m_vector = m_vector;
			mapping = new int[m_vector.size()];
			for (int k = 0; k < m_vector.size(); k++) {
				Vector vector = (Vector) m_vector.elementAt(k);
				m_columns.addElement(getLocaleCaption(vector.elementAt(1)));
				int rname = rs.getColumnIndex(vector.elementAt(0)
						.toString());
				if (rname != -1) {
					mapping[k] = rname;
				}
			}

		}

		public int getColumnCount() {
			return m_columns.size();
		}

		/**
		 * Returns the caption, translated; a setting whose field equals the caption replaces it
		 * with that setting's caption.
		 */
		public String getColumnName(int column) {
			String data = (m_columns.elementAt(column).toString());
			if (data.equals("")) {
				return "";
			}
			String Name = (getName(data)).trim();
			if (m_vector != null) {
				for (int k = 0; k < m_vector.size(); k++) {
					Vector vector = (Vector) m_vector.elementAt(k);
					if (data.equals((String) vector.elementAt(0))) {
						Name = getLocaleCaption(vector.elementAt(1));
					}
				}
			}
			return performer.translate(Name);
		}

		public boolean isCellEditable(int nRow, int nCol) {
			return false;
		}

		public void insert(int row) {

		}

		public boolean delete(int row) {
			return false;
		}

		public void setData(String[][] data) {
			this.data = data;

		}

		/**
		 * A negative row, as when nothing is selected, gives an empty string.
		 */
		public Object getValueAt(int nRow, int nCol) {
			if (nRow < 0)
				return "";
			return data[nRow][nCol];
		}

		/**
		 * Only Boolean values are stored, into check1; any other value is ignored.
		 */
		public void setValueAt(Object value, int nRow, int nCol) {
			if (value instanceof Boolean) {
				Boolean b = (Boolean) value;
				check1[nRow] = b.booleanValue();

			}
		}

		/**
		 * Mapped name from field_mapping, or the field itself when there is no mapping or the
		 * mapped name is empty.
		 */
		private String getName(String field) {
			String fieldname = (String) field_mapping.get(field);

			if (fieldname == null) {
				return field;
			}
			if (fieldname.length() == 0) {
				return field;
			}

			return fieldname;
		}

	}
	
	/**
	 * A caption given as a Hashtable is looked up under c followed by performer.locale_str, then
	 * under plain c; any other caption is its own text.
	 */
	public String getLocaleCaption(Object localeCaption){
		if(localeCaption instanceof Hashtable) {
			Hashtable hash = (Hashtable)localeCaption;
			String value = (String) hash.get("c" + performer.locale_str);
			if (value == null) {
				value = (String) hash.get("c");
			}
			return value;
		}
		return localeCaption.toString();
	}

}
