/*
 * A dialog for editing a tab-separated translation table, read from UTF-8 bytes, in a five-column
 * JTable, and for saving it back as UTF-8. The rows live in the shared Vector map, one Vector of
 * cell strings per row, and the table model dbFieldData reads and writes map directly, so each
 * action that edits or replaces map then fires a TableModelEvent to redraw. "Get ALL String" loads
 * every enabled function and walks its form or HTML definition with getAllString. It collects
 * captions, plus every non-ASCII string in the constant pools of the class files those definitions
 * name, then rebuilds map: existing rows are reused, new strings become new rows, and leftover
 * rows go under a NOT USED separator. Saving writes the bytes through baApplet.save_byte_data and
 * re-parses them into a key-to-row Hashtable stored in performer.MAP. bPropertyPane's constructor
 * fills colhead and m_table, so it must run before the model's columns are queried.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class bTranslater extends JDialog
{
	/**
	 * Assigned by the bPropertyPane constructor; the Find field scrolls it to show a matched row.
	 */
	JScrollPane scrollpane;
	JLayeredPane layeredPane;
	JLabel status = null;
	Container rootpane = null;
	public bPropertyPane bp = null;
	/**
	 * Each element is a Vector of cell strings whose element 0 is the key column; separator rows
	 * are one-cell Vectors whose text starts and ends with dashes.
	 */
	Vector map = null;
	/**
	 * Disabled at construction and enabled by dbFieldData.setValueAt after the first cell edit.
	 */
	JButton save = null;
	String translater_filename = "";
	JButton parse = null;
	public cJTable m_table;
	/**
	 * Built during field initialisation, before the constructor body parses the data; until then
	 * map is null and the model reports zero rows.
	 */
	protected dbFieldData m_data = new dbFieldData(this);
	/**
	 * Filled by the bPropertyPane constructor with five headings, which also fixes the model's
	 * column count at five.
	 */
	String colhead[] = null;

	/**
	 * Hands the properties to the pane, which replaces its hash and reruns show_data before both
	 * are redrawn.
	 */
	public void setProperty(Hashtable hash)
	{
		bp.setProperty(hash);

		bp.updateUI();

	}

	/**
	 * Inserts an empty five-cell row below the selected one, so a selection at row 3 gives a new
	 * row at index 4. With no selection, row + 1 is past the end and dbFieldData.insert clamps it
	 * to map.size(), which appends.
	 */
	public void insert_row()
	{

		int row = m_table.getSelectedRow();
		if (row < 0)
			row = map.size();

		m_data.insert(row + 1);
		m_table.tableChanged(new TableModelEvent(m_data, row + 1, row + 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		m_table.repaint();
	}

	public void delete_row()
	{

		int row = m_table.getSelectedRow();
		// The selection must name an existing row of map; anything else shows a message and
		// changes nothing.
		if (row < 0 || row >= map.size())
		{

			JOptionPane.showMessageDialog(rootpane, "Select a record first!");
			return;
		}

		m_data.delete(row);
		m_table.tableChanged(new TableModelEvent(m_data, row + 1, row + 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		m_table.repaint();
	}

	/**
	 * Parses the data bytes into map and builds the table pane and the toolbar. The dialog is
	 * modeless, is placed horizontally in the middle of the screen and is 900 by 600 pixels.
	 */
	public bTranslater(Frame frame, String title, byte data[], String translater_filename)
	{
		super(frame, title, false);
		this.translater_filename = translater_filename;
		setContentPane(new bSystemPane());
		rootpane = getContentPane();
		bp = new bPropertyPane(this);
		rootpane.setLayout(new BorderLayout());
		try
		{
			Vector lines = new Vector();
			ByteArrayInputStream ba = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(ba);
			String line;
			int count = 0;
			// readLine turns each byte into one char, so the next step re-encodes with ISO-8859-1
			// to get the raw bytes back and decodes them as UTF-8; if that fails the line is kept
			// as read. Empty lines never become rows.
			while ((line = in.readLine()) != null)
			{
				if (line.length() == 0)
					continue;
				try
				{
					line = new String(line.getBytes("8859_1"), "utf8");
				}
				catch (Exception e)
				{
				}
				// strip the byte order mark of the first line
				if (count == 0 && line.length() > 0 && line.charAt(0) == '\ufeff')
					line = line.substring(1);
				// count only counts non-empty lines, so the byte order mark check applies to the
				// first non-empty line.
				count++;
				lines.addElement(performer.cutToken(line, "\t"));
			}
			// map is only assigned after the whole input has been parsed; an exception during
			// parsing leaves it null.
			map = lines;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		rootpane.add(bp, BorderLayout.CENTER);
		JToolBar bar = new JToolBar();
		// An empty performer.locale_str selects the Chinese captions, and any other value the
		// English ones; the same test picks every message in this class.
		AbstractButton append = new JButton(performer.locale_str.equals("") ? "新增" : "Append");
		append.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				insert_row();
			}
		});
		bar.add(append);
		AbstractButton delete = new JButton(performer.locale_str.equals("") ? "刪除" : "Delete");
		delete.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The row is only deleted after the user answers YES.
				if (JOptionPane.showConfirmDialog(m_table, "Delete ?", "Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
					return;
				delete_row();
			}
		});
		bar.add(delete);
		bar.addSeparator();
		save = new JButton(performer.locale_str.equals("") ? "存檔" : "Save");
		save.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				save_txt();
			}
		});
		bar.add(save);
		save.setEnabled(false);
		bar.addSeparator();
		parse = new JButton(performer.locale_str.equals("") ? "取得所有字串" : "Get ALL String");
		parse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				get_all_string();
			}
		});
		bar.add(parse);
		bar.addSeparator();
		JLabel label = new JLabel(performer.locale_str.equals("") ? "尋找" : "Find");
		bar.add(label);
		// Pressing Enter searches every column for the text as a substring, starting from the row
		// after the selection and wrapping around.
		JTextField field = new JTextField("", 16);
		field.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JTextField source = (JTextField) e.getSource();
				String text = source.getText();
				if (text.length() == 0)
					return;
				// With no selection row is -1, so the first pass starts at row 0 and the
				// wrap-around pass runs no rows; with a selection, the selected row itself is
				// never searched.
				int row = m_table.getSelectedRow();
				int rowCount = m_table.getRowCount();
				int columnCount = m_table.getColumnCount();
				// search from the row after the selection to the end
				for (int i = row + 1; i < rowCount; i++)
				{
					for (int j = 0; j < columnCount; j++)
					{
						// getValueAt returns "" for cells a short row lacks, such as columns 1 to
						// 4 of a separator row, so the cast and indexOf still work there.
						if (((String) m_table.getValueAt(i, j)).indexOf(text) != -1)
						{
							m_table.setRowSelectionInterval(i, i);
							// Scrolls by row index times row height, so row 10 at the height of 24
							// set in bPropertyPane sits at 240 pixels.
							scrollpane.getVerticalScrollBar().setValue(i * m_table.getRowHeight());
							source.requestFocus();
							return;
						}
					}
				}
				// Shown each time the first pass finds nothing, before the search goes on from row
				// 0 up to the row before the selection.
				JOptionPane.showMessageDialog(source, performer.locale_str.equals("") ? "已到達最後一筆資料，將從頭開始尋找!" : "Passed the end of records!", "Message", JOptionPane.PLAIN_MESSAGE);
				// wrap around to the rows before the selection
				for (int i = 0; i < row; i++)
				{
					for (int j = 0; j < columnCount; j++)
					{
						if (((String) m_table.getValueAt(i, j)).indexOf(text) != -1)
						{
							m_table.setRowSelectionInterval(i, i);
							scrollpane.getVerticalScrollBar().setValue(i * m_table.getRowHeight());
							source.requestFocus();
							return;
						}
					}
				}
				JOptionPane.showMessageDialog(source, "String " + text + " not found!");
			}
		});
		bar.add(label);
		bar.add(field);
		bar.addSeparator();
		append.setContentAreaFilled(false);
		delete.setContentAreaFilled(false);
		save.setContentAreaFilled(false);
		parse.setContentAreaFilled(false);
		bar.setOpaque(false);
		rootpane.add(bar, BorderLayout.SOUTH);
		// Centers a 900-pixel window, so a 1920-pixel screen gives x = (1920 - 900) / 2 = 510; on
		// a screen narrower than 900, x is clamped to 0.
		int screen_width = Toolkit.getDefaultToolkit().getScreenSize().width;
		int width = 900;
		int x = (screen_width - width) / 2;
		if (x < 0)
			x = 0;
		setBounds(x, 20, width, 600);
	}

	/**
	 * Turns a signed byte into its unsigned value 0 to 255, so (byte) 0xC8, read as -56, yields
	 * 200.
	 */
	static private int getcode(byte b)
	{
		if (b < 0)
			return b + 256;
		return b;
	}

	/**
	 * Scans the constant pool of a class file: UTF8 constants containing
	 * non-ASCII characters are added to table, names of inner classes
	 * (classname$...) are returned.
	 */
	static Vector getSubClass2(final String classname1, final byte b1[], final Vector table) throws Exception
	{
		// Backslashes become slashes so the inner-class prefix test below matches the
		// slash-separated names in the constant pool.
		String classname = classname1.replace('\\', '/');
		final Vector v = new Vector();

		// In the class file format, bytes 8 and 9 hold the big-endian constant pool count after
		// the 4-byte magic and the two 2-byte version numbers, and the first entry starts at
		// offset 10.
		int constan_pool_count = getcode(b1[8]) * 256 + getcode(b1[9]);
		int i = 10;
		int index = i;
		int pos;
		String classname2;
		// For each entry, pos holds its tag byte, and each case sets i so that the i + 1 after the
		// switch lands on the next tag. A UTF8 entry of len bytes starting at pos = 10 gives i =
		// 10 + 2 + len, and the next tag is at 13 + len.
		for (int c = 1; c <= constan_pool_count; c++)
		{
			pos = i;
			// index is advanced alongside i, but the result is only computed from pos and i.
			index++;
			switch (b1[pos]) // Constant_tag
			{
			case 1: // UTF8
			{
				index++;
				index++;
				int len = getcode(b1[pos + 1]) * 256 + getcode(b1[pos + 2]);
				classname2 = new String(b1, pos + 3, len, "utf8");
				// The first char above 128 marks the string as non-ASCII. It is added once, unless
				// it starts with fifteen dashes, and the break keeps it from being added again.
				for (int q = 0; q < classname2.length(); q++)
				{
					if (classname2.charAt(q) <= 128)
						continue;
					if (classname2.startsWith("---------------") == false)
					{
						table.addElement(classname2);
					}
					break;
				}
				// For class "proc/Foo", a constant such as "proc/Foo$1" is returned as an inner
				// class name.
				if (classname2.startsWith(classname + "$"))
				{
					v.addElement(classname2);
				}
				i = pos + 2 + len;
			}
				break;

			// Tags 3 and 4 carry 4 bytes of data, so i = pos + 4 and the next tag is at pos + 5.
			case 3:
			case 4: // integer float
				index++;
				index++;
				index++;
				index++;
				i = pos + 4;
				break;

			// Tags 5 and 6 carry 8 bytes, giving a next tag at pos + 9.
			case 5:
			case 6: // Long double
				index++;
				index++;
				index++;
				index++;
				index++;
				index++;
				index++;
				index++;
				i = pos + 8;
				break;
			// Tags 7 and 8 carry a 2-byte index, giving a next tag at pos + 3.
			case 7:
			case 8: // Class String
				index++;
				index++;
				i = pos + 2;
				break;
			// Tags 9 to 12 carry two 2-byte indexes, giving a next tag at pos + 5.
			case 9: // fieldref
			case 10: // methodref
			case 11:
			case 12: // nameandtype
				index++;
				index++;
				index++;
				index++;
				i = pos + 4;
				break;

			// Any other tag pushes c past the count so the loop ends, and the inner class names
			// found up to that entry are returned.
			default:
				c += 10000;
				break;
			}
			i = i + 1;
		}
		return v;
	}

	/**
	 * Only a non-empty Hashtable is treated as a program entry: null, String and empty values add
	 * nothing, and any other type fails the cast. Its package prefix and prgname form a class
	 * path, so an entry without "embedded" and with prgname "X" gives "proc/X.class", whose
	 * strings putFile2 appends to v.
	 */
	static public void compile2(final String key, final Object o, String base, final Vector v)
	{
		if (o == null)
			return;
		if (o instanceof String)
			return;
		Hashtable h1 = (Hashtable) o;
		if (h1.size() == 0)
			return;
		// key and base are only passed along to putFile2.
		putFile2(getPKG(h1).replace('.', '/') + h1.get("prgname") + ".class", base, v, key);
	}

	/**
	 * Collects the display strings of one function entry: its name, the captions of its form or
	 * HTML items, and, through compile2, the non-ASCII constant-pool strings of every program
	 * class those items reference. The returned Vector can hold nulls where an item has no
	 * caption.
	 */
	public Vector getAllString(final Hashtable fundata) throws Exception
	{
		final Vector v = new Vector();
		String base = (String) performer.global_config.get("base");
		if (base == null)
			base = "";
		// A non-empty base gets forward slashes and a trailing slash, so "C:\app" becomes
		// "C:/app/".
		if (base.length() != 0)
		{
			base = base.replace('\\', '/');
			if (base.endsWith("/") == false)
				base = base + "/";

		}
		Hashtable func = fundata;
		v.addElement(func.get("name") == null ? "" : func.get("name"));
		String type = (String) fundata.get("type");
		boolean bHtml = false;
		// The form definition is looked up in performer.form_data by the function's form number,
		// and is replaced by the performer.html_data entry when stype is "html".
		Integer key_no = performer.getFormNumber(func);
		Hashtable tab = (Hashtable) performer.form_data.elementAt(key_no);
		if (type == null)
			type = "form";
		if (type.equals("form"))
		{
			String stype = (String) fundata.get("stype");
			if (stype == null)
				stype = "form";
			if (stype.equals("html"))
			{
				bHtml = true;
				Integer no = performer.getHTMLNumber(fundata);
				tab = (Hashtable) performer.html_data.elementAt(no);
				Hashtable h1 = tab;
				// An entry marked "dummy" is fetched through baApplet.getHashtable. The Hashtable
				// under "form" and then under the entry number is stored back into html_data with
				// the mark removed, so later lookups get the loaded definition.
				if (h1.get("dummy") != null)
				{ // 如果是dummy的資料
					Hashtable temp = baApplet.getHashtable("" + no, stype, "", (String) h1.get("name"), (String) tab.get("_dat"));
					if (temp != null)
					{
						Hashtable h2 = (Hashtable) temp.get("form");
						h2 = (Hashtable) h2.get("" + no);
						if (h2.size() == 0)
						{
							new Exception().printStackTrace();
							JOptionPane.showMessageDialog(this, "HTML Form " + h1.get("name") + " not found ,please login again !\n");
						}
						h2.remove("dummy");
						performer.html_data.setElementAt(h2, no);
						h1 = h2;
						tab = h2;
					}
				}
			}
		}
		// HTML definitions are walked twice: first the "form" vector inside each "view" entry,
		// then the top-level "form" vector.
		if (bHtml)
		{
			String parent_name = (String) tab.get("name");
			Vector vAllForm = (Vector) tab.get("form");
			Vector vAllView = (Vector) tab.get("view");
			if (vAllView != null)
			{
				for (int i = 0; i < vAllView.size(); i++)
				{
					Vector vv = (Vector) ((Hashtable) vAllView.elementAt(i)).get("form");
					for (int j = 0; j < vv.size(); j++)
					{
						Hashtable h = (Hashtable) vv.elementAt(j);
						String tablename = (String) h.get("name");
						String tabletype = (String) h.get("type");
						if (tabletype.equals("text"))
						{
							v.addElement(h.get("caption"));
							compile2("form." + parent_name + "." + tablename + ".html_pg", h.get("html_pg"), base, v);
						}
						else if (tabletype.equals("field"))
						{
							v.addElement(h.get("caption"));
							compile2("form." + parent_name + "." + tablename + ".html_pg", h.get("html_pg"), base, v);
							compile2("form." + parent_name + "." + tablename + ".html_check", h.get("html_check"), base, v);
							compile2("form." + parent_name + "." + tablename + ".html_format", h.get("format"), base, v);

							if (h.get("自定查詢條件") != null)
							{
								compile2("form." + parent_name + "." + tablename + ".自定查詢條件", h.get("自定查詢條件"), base, v);
							}
							Hashtable helpinfo = (Hashtable) h.get("assist");
							if (helpinfo != null)
							{
								Hashtable helpinfo0 = (Hashtable) helpinfo.get("自定查詢條件");
								if (helpinfo0 != null)
								{
									compile2("form." + parent_name + "." + tablename + ".自定查詢條件", helpinfo0, base, v);
								}
								helpinfo0 = (Hashtable) helpinfo.get("defaultvalue");
								if (helpinfo0 != null)
								{
									compile2("form." + parent_name + "." + tablename + ".輔助輸入格式", helpinfo0, base, v);
								}
							}

						}
						else if (tabletype.equals("button"))
						{
							v.addElement(h.get("caption"));
							compile2("html." + parent_name + "." + tablename + ".html_pg", h.get("html_pg"), base, v);
						}
						else if (tabletype.equals("image"))
						{
							v.addElement(h.get("caption"));
						}
						else if (tabletype.equals("tab"))
						{
						}
						else if (tabletype.equals("table"))
						{
							compile2("html." + parent_name + "." + tablename + ".format", h.get("format"), base, v);
							Vector vv1 = (Vector) h.get("欄位設定");
							if (vv1 == null)
								vv1 = new Vector();
							// In each column setting, element 0 is the column name and element 5
							// its default program; columns named "[顯示欄位]" are skipped.
							for (int j1 = 0; j1 < vv1.size(); j1++)
							{
								Vector hh = (Vector) vv1.elementAt(j1);
								if (hh.elementAt(0).equals("[顯示欄位]"))
									continue;
								compile2("form." + parent_name + "." + tablename + ".column(" + j1 + ":" + hh.elementAt(0) + ").default", hh.elementAt(5), base, v);
							}
						}
					}
				}
			}
			// html_data
			vAllForm = (Vector) tab.get("form");
			Hashtable prop = (Hashtable) tab.get("properties");
			if (prop != null)
			{
			}
			if (vAllForm == null)
				vAllForm = new Vector();
			for (int i = 0; i < vAllForm.size(); i++)
			{
				Hashtable h = (Hashtable) vAllForm.elementAt(i);
				String tablename = (String) h.get("name");
				String tabletype = (String) h.get("type");
				if (tabletype.equals("text"))
				{
					compile2("form." + parent_name + "." + tablename + ".html_pg", h.get("html_pg"), base, v);
				}
				else if (tabletype.equals("field"))
				{
					compile2("form." + parent_name + "." + tablename + ".html_pg", h.get("html_pg"), base, v);
					compile2("form." + parent_name + "." + tablename + ".html_check", h.get("html_check"), base, v);
					if (h.get("自定查詢條件") != null)
					{
						compile2("form." + parent_name + "." + tablename + ".自定查詢條件", h.get("自定查詢條件"), base, v);
					}
					Hashtable helpinfo = (Hashtable) h.get("assist");
					if (helpinfo != null)
					{
						Hashtable helpinfo0 = (Hashtable) helpinfo.get("自定查詢條件");
						if (helpinfo0 != null)
						{
							compile2("form." + parent_name + "." + tablename + ".自定查詢條件", helpinfo0, base, v);
						}
						helpinfo0 = (Hashtable) helpinfo.get("defaultvalue");
						if (helpinfo0 != null)
						{
							compile2("form." + parent_name + "." + tablename + ".輔助輸入格式", helpinfo0, base, v);
						}
					}
				}
				else if (tabletype.equals("button"))
				{
					compile2("html." + parent_name + "." + tablename + ".html_pg", h.get("html_pg"), base, v);
				}
				else if (tabletype.equals("image"))
				{
				}
				else if (tabletype.equals("tab"))
				{
				}
				else if (tabletype.equals("table"))
				{
					compile2("html." + parent_name + "." + tablename + ".format", h.get("format"), base, v);
					compile2("html." + parent_name + "." + tablename + ".顯示格式", h.get("顯示格式"), base, v);
					Vector vv1 = (Vector) h.get("欄位設定");
					if (vv1 == null)
						vv1 = new Vector();
					for (int j1 = 0; j1 < vv1.size(); j1++)
					{
						Vector hh = (Vector) vv1.elementAt(j1);
						if (hh.elementAt(0).equals("[顯示欄位]"))
							continue;
						compile2("form." + parent_name + "." + tablename + ".column(" + j1 + ":" + hh.elementAt(0) + ").default", hh.elementAt(5), base, v);
					}
				}
			}
		}
		else
		{

			// Form definitions add the form name, the print, load and unload programs from
			// "properties", and then, for each item in "form", its caption and its type-specific
			// programs.
			String parent_name = "" + tab.get("name") + "";
			Vector detail = (Vector) tab.get("form");

			v.addElement(tab.get("name"));
			Hashtable h1 = (Hashtable) tab.get("properties");
			if (h1 != null)
			{
				compile2("form." + parent_name + ".printProgram", h1.get("printProgram"), base, v);
				compile2("form." + parent_name + ".loadProgram", h1.get("loadProgram"), base, v);
				compile2("form." + parent_name + ".unloadProgram", h1.get("unloadProgram"), base, v);
			}
			for (int i = 0; i < detail.size(); i++)
			{
				final Hashtable h = (Hashtable) detail.elementAt(i);
				String tablename = (String) h.get("name");
				String tabletype = (String) h.get("type");

				if (tabletype.equals("text"))
				{
					v.addElement(h.get("caption"));
					compile2("form." + parent_name + "." + tablename + ".預設值", h.get("defaultvalue"), base, v);
					compile2("form." + parent_name + "." + tablename + ".自定格式", h.get("自定格式"), base, v);
				}
				else if (tabletype.equals("field"))
				{
					v.addElement(h.get("caption"));
					compile2("form." + parent_name + "." + tablename + ".預設值", h.get("defaultvalue"), base, v);
					compile2("form." + parent_name + "." + tablename + ".欄位檢核", h.get("欄位檢核"), base, v);
					compile2("form." + parent_name + "." + tablename + ".顯示格式", h.get("顯示格式"), base, v);
				}
				else if (tabletype.equals("button"))
				{
					compile2("form." + parent_name + "." + tablename + ".預設值", h.get("defaultvalue"), base, v);
					v.addElement(h.get("caption"));
				}
				else if (tabletype.equals("image"))
				{
					v.addElement(h.get("caption") == null ? "" : h.get("caption"));
				}
				else if (tabletype.equals("tab"))
				{
					compile2("form." + parent_name + "." + tablename + ".預設值", h.get("defaultvalue"), base, v);
					v.addElement(h.get("caption"));
				}
				else if (tabletype.equals("table"))
				{
					compile2("form." + parent_name + "." + tablename + ".新增按鈕程式", h.get("appendProgram"), base, v);
					compile2("form." + parent_name + "." + tablename + ".新增觸發程式", h.get("appendTrigger"), base, v);
					compile2("form." + parent_name + "." + tablename + ".插入按鈕程式", h.get("insertProgram"), base, v);
					compile2("form." + parent_name + "." + tablename + ".插入觸發程式", h.get("insertTrigger"), base, v);
					compile2("form." + parent_name + "." + tablename + ".刪除按鈕程式", h.get("deleteProgram"), base, v);
					compile2("form." + parent_name + "." + tablename + ".刪除觸發程式", h.get("deleteTrigger"), base, v);

					// Table items also add each column's caption (element 2) and scan the programs
					// in elements 5, 6, 7 and the custom-query entry of the Hashtable in element
					// 4.
					Vector hh = (Vector) h.get("欄位設定");
					if (hh != null)
						for (int q = 0; q < hh.size(); q++)
						{
							Vector hhh = (Vector) hh.elementAt(q);
							Object oooo = hhh.elementAt(2);
							// The caption is either a plain String or a Hashtable holding it under
							// "c"; a missing "c" adds an empty string.
							if (oooo instanceof String)
							{
								v.addElement(oooo);
							}
							else
							{
								Hashtable h123 = (Hashtable) oooo;
								v.addElement(h123.get("c") == null ? "" : h123.get("c"));
							}

							if (hhh.elementAt(0).equals("[顯示欄位]") == false)
								compile2("form." + parent_name + "." + tablename + ".column(" + q + ":" + hhh.elementAt(0) + ").default", hhh.elementAt(5), base, v);
							compile2("form." + parent_name + "." + tablename + ".column(" + q + ":" + hhh.elementAt(0) + ").check", hhh.elementAt(6), base, v);
							compile2("form." + parent_name + "." + tablename + ".column(" + q + ":" + hhh.elementAt(0) + ").format", hhh.elementAt(7), base, v);

							Hashtable h2 = (Hashtable) hhh.elementAt(4);
							if (h2 != null)
							{
								if (h2.get("自定查詢條件") != null)
									compile2("form." + parent_name + "." + tablename + ".column(" + q + ":" + hhh.elementAt(0) + ").自定查詢條件", h2.get("自定查詢條件"), base, v);
							}
						}
				}
			}
		}

		// The steps below scan settings held on the function itself, for both HTML and form
		// definitions: the advancecfg programs, each query condition's caption and programs, and
		// each flow step's programs and notify entry.
		String parent = "" + fundata.get("name") + "";
		Hashtable advancecfg = (Hashtable) fundata.get("advancecfg");
		if (advancecfg != null)
		{
			compile2("Func." + parent + ".自定查詢條件", advancecfg.get("自定查詢條件"), base, v);
			compile2("Func." + parent + ".新增按鈕程式", advancecfg.get("新增按鈕程式"), base, v);
			compile2("Func." + parent + ".新增觸發程式", advancecfg.get("insert_trigger"), base, v);
			compile2("Func." + parent + ".新增按鈕程式", advancecfg.get("查詢按鈕程式"), base, v);
			compile2("Func." + parent + ".修改按鈕程式", advancecfg.get("修改按鈕程式"), base, v);
			compile2("Func." + parent + ".修改觸發程式", advancecfg.get("update_trigger"), base, v);
			compile2("Func." + parent + ".刪除按鈕程式", advancecfg.get("刪除按鈕程式"), base, v);
			compile2("Func." + parent + ".刪除觸發程式", advancecfg.get("delete_trigger"), base, v);
			compile2("Func." + parent + ".列印按鈕程式", advancecfg.get("列印按鈕程式"), base, v);
		}
		// Only query-condition values that are Hashtables contribute; other values are ignored.
		Hashtable h48 = (Hashtable) fundata.get("查詢條件設定");
		if (h48 != null)
		{
			Enumeration ee = h48.keys();
			while (ee.hasMoreElements())
			{
				Object key1 = ee.nextElement();
				Object oo1 = h48.get(key1);
				if (oo1 instanceof Hashtable)
				{
					Hashtable h67 = (Hashtable) oo1;

					v.addElement(h67.get("c") == null ? "" : h67.get("c"));
					compile2("Func." + parent + ".查詢條件." + key1 + ".預設值", h67.get("defaultvalue"), base, v);
					compile2("Func." + parent + ".查詢條件." + key1 + ".欄位撿核", h67.get("欄位檢核"), base, v);
					compile2("Func." + parent + ".查詢條件." + key1 + ".自定查詢條件", h67.get("自定查詢條件"), base, v);

				}
			}
		}

		Hashtable flow = (Hashtable) fundata.get("flow");
		if (flow != null)
		{
			Enumeration ee = flow.keys();
			while (ee.hasMoreElements())
			{
				Object key2 = ee.nextElement();
				Hashtable h0 = (Hashtable) flow.get(key2);
				if (h0 != null)
				{
					Hashtable program = (Hashtable) h0.get("program");
					if (program != null)
					{
						Enumeration ee2 = program.keys();
						while (ee2.hasMoreElements())
						{
							Object key3 = ee2.nextElement();

							compile2("Func." + parent + ".流程 " + key2 + "." + key3 + " 預處理", program.get(key3), base, v);
						}
					}
					Hashtable notify = (Hashtable) h0.get("notify");
					compile2("Func." + parent + ".流程 " + key2 + " 通知方式", notify, base, v);
				}
			}
		}

		return v;

	}

	/**
	 * Only names ending in ".class" are handled; others add nothing. The class bytes come from
	 * baApplet.getByte, and their non-ASCII constants go into table.
	 */
	static public void putFile2(String s, String base, Vector table, String key)
	{
		if (s.endsWith(".class"))
		{
			final byte b1[] = baApplet.getByte(s);

			if (b1 != null)
			{
				if (b1.length > 0)
				{
					try
					{
						// The six characters of ".class" are cut off, so "proc/X.class" is scanned
						// as "proc/X". Each inner class found is scanned in turn through
						// recursion, which also reaches nested names like "proc/X$1$2".
						Vector v = getSubClass2(s.substring(0, s.length() - 6), b1, table); // 取得有此class所有內部class
						for (int i = 0; i < v.size(); i++)
						{
							String ss = (String) v.elementAt(i);
							putFile2(ss + ".class", base, table, key);
						}

					}
					catch (Exception ex)
					{
						System.err.println("##" + ex + " " + s + " b1=" + b1.length);
					}

				}
			}
			else
				System.err.println("class " + s + " not found!");
		}
	}

	/**
	 * A missing "embedded" flag counts as true, which puts the class in the "proc." package.
	 */
	static public String getPKG(Hashtable h)
	{
		Boolean Embedded = (Boolean) h.get("embedded");
		if (Embedded == null)
			Embedded = new Boolean(true);
		if (Embedded.booleanValue())
			return "proc.";
		else
			return "";
	}

	/**
	 * Returns null when UTF-8 encoding throws.
	 */
	private static byte[] toUTF8(String s)
	{

		try
		{
			return s.getBytes("utf8");
		}
		catch (Exception ex)
		{

			return null;
		}
	}

	public void get_all_string()
	{
		// Only CANCEL_OPTION aborts. The answer is passed on as flag, and a NO answer (1) leaves
		// the function key off the front of each string.
		int n = JOptionPane.showConfirmDialog(this, performer.locale_str.equals("") ? "字串前加上功能的KEY?\r\n(執行本功能需要較長的時間及大量記憶體，如果出現記憶體不足警示，請加大記憶體再試)" : "Append Function-Key in front of String?");
		if (n == JOptionPane.CANCEL_OPTION)
			return;
		get_all_string1(n);

	}

	/**
	 * Rebuilds map from the strings of all functions not marked "disable". It keeps existing rows
	 * where the text matches, and it only replaces map once everything has been collected, so a
	 * failure leaves the current rows in place.
	 */
	public void get_all_string1(int flag)
	{
		final Vector v = performer.func_data;

		try
		{

			// Every enabled function is loaded first, so the definitions getAllString reads are
			// present. An Error here, such as running out of memory, shows a message and returns
			// before map is touched.
			for (int k = 0; k < v.size(); k++)
			{

				Boolean b = (Boolean) ((Hashtable) v.elementAt(k)).get("disable");
				if (b == null)
					b = new Boolean(false);
				if (b.booleanValue() == false)
				{
					int func_key = k;
					performer.loadFunction(func_key);
				}
			}
		}
		catch (Error err)
		{
			JOptionPane.showMessageDialog(this, performer.locale_str.equals("") ? "您本機端的記憶體設定不足以完成這項工作，請先離開加大設定後再試!" : "Out of Memory ! Please exit and enlarge memory ,then try again!");
			return;
		}
		try
		{
			final java.util.Hashtable map_table = new java.util.Hashtable();
			Vector vvv = new java.util.Vector();

			java.util.Hashtable notused = new java.util.Hashtable(); // notused
																		// 來自map

			for (int j = 0; j < map.size(); j++)
			{
				final Vector h1 = (Vector) map.elementAt(j);
				String key = (String) h1.elementAt(0);
				if (key.trim().length() == 0)
					continue;
				notused.put(key.trim(), h1);
			}

			for (int k = 0; k < v.size(); k++)
			{
				Hashtable key = (Hashtable) v.elementAt(k);
				Boolean b = (Boolean) key.get("disable");
				if (b == null)
					b = new Boolean(false);
				if (b.booleanValue() == false)
				{

					String sub_key = (String) ((Hashtable) v.elementAt(k)).get("key");
					if (sub_key == null)
						sub_key = "";

					// When a prefix is kept, "ORD" and the string "客戶" give the key "ORD.客戶" for
					// deduplication and for a new row's first cell.
					if (flag == 1) // answered NO: no function key in front
						sub_key = "";

					if (sub_key.length() != 0)
						sub_key = sub_key + ".";
					Vector x = getAllString(key);
					Vector mm = new Vector();
					mm.addElement("-------" + key.get("name") + "------");
					// Each function starts with a one-cell separator row, which bCellRenderer
					// paints yellow.
					vvv.addElement(mm); // 加入分隔
					for (int j = 0; j < x.size(); j++)
					{

						String key1 = ((String) x.elementAt(j)).trim();
						if (key1.length() == 0)
							continue;
						// A string seen before under the same prefix is skipped, so it appears
						// only under the first function that uses it.
						if (map_table.get(sub_key + key1) == null) // not added yet
						{
							// Existing rows are matched by the bare string without the prefix. The
							// matched row keeps its cells and leaves notused, so a later function
							// with the same string gets a new prefixed row.
							Vector h = (Vector) notused.get(key1);
							if (h == null)
							{ // 新字串
								h = new Vector();
								vvv.addElement(h);
								h.addElement(sub_key + key1);
							}
							else
							{ // row already in the map
								notused.remove(key1);
								vvv.addElement(h);
							}
							map_table.put(sub_key + key1, "");

						}
					}
				}
			}
			// Rows no function matched are kept after a NOT USED separator, in Hashtable key
			// order.
			if (notused.size() != 0)
			{
				Vector nu = new Vector();
				nu.addElement("-------NOT USED------");
				vvv.addElement(nu);
				for (Enumeration mm = notused.keys(); mm.hasMoreElements();)
				{
					Object key3 = mm.nextElement();
					Vector vv = (Vector) notused.get(key3);
					vvv.addElement(vv);
				}

			}
			Vector eend = new Vector();
			eend.addElement("------- END ------");
			vvv.addElement(eend);
			map = vvv;
			// The header-row event tells the table the structure may have changed, and the second
			// event reloads all rows.
			m_table.tableChanged(new TableModelEvent(m_data, TableModelEvent.HEADER_ROW));
			m_table.tableChanged(new TableModelEvent(m_data));
			m_table.updateUI();
			m_table.repaint();

		}
		catch (java.lang.OutOfMemoryError e)
		{
			JOptionPane.showMessageDialog(this, performer.locale_str.equals("") ? "您本機端的記憶體設定不足以完成這項工作，請先離開加大設定後再試!" : "Out of Memory ! Please exit and enlarge memory ,then try again!");
		}
		catch (Throwable err)
		{
			err.printStackTrace();
			JOptionPane.showMessageDialog(this, performer.locale_str.equals("") ? "發生不可預期的錯誤:" + err : "Exception " + err);
		}

	}

	/**
	 * Redraws the table from map and repaints the property pane.
	 */
	public void refresh()
	{
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.repaint();
		bp.repaint();
	}

	/**
	 * Writes map as UTF-8 text: cells joined by tabs, each row ended by CR LF, null cells written
	 * empty. It then rebuilds performer.MAP from the same bytes.
	 */
	public void save_txt()
	{
		ByteArrayOutputStream buff = new ByteArrayOutputStream();

		for (int i = 0; i < map.size(); i++)
		{
			Vector v = (Vector) map.elementAt(i);
			try
			{
				for (int j = 0; j < v.size(); j++)
				{
					String s = (String) v.elementAt(j);
					if (s == null)
						s = "";
					// Tabs inside a cell become spaces, so the cell count of each line stays the
					// same when the file is read back.
					if (s.indexOf("\t") != -1)
						s = s.replace('\t', ' ');
					byte b[] = null;
					b = s.getBytes("utf8");

					if (b != null)
						buff.write(b);
					if (j != v.size() - 1)
						buff.write(9); // \t
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Error :" + e);
				return;
			}

			buff.write(13);
			buff.write(10); // \r\n
		}
		byte data[] = buff.toByteArray();
		try
		{

			baApplet.save_byte_data(data, translater_filename);

			// 加回暫存變數
			java.util.Hashtable map = new java.util.Hashtable();
			ByteArrayInputStream ba = new ByteArrayInputStream(data);
			DataInputStream in = new DataInputStream(ba);
			String line = "";
			int flow = 0;
			while ((line = in.readLine()) != null)
			{

				if (line.length() == 0)
					continue;

				try
				{

					line = new String(line.getBytes("8859_1"), "utf8");

				}
				catch (Exception e)
				{
				}
				if (flow == 0 && line.length() > 0 && line.charAt(0) == '\ufeff')
					line = line.substring(1);
				flow++;
				final Vector tok = performer.cutToken(line, "\t");
				if (tok.size() == 0)
					continue;

				// The key is the trimmed first cell. A non-empty fifth cell replaces the first
				// cell in the stored row but not the key, so the line "確定, 确定, OK, (empty), 確認"
				// (tab-separated) is stored under "確定" with "確認" first.
				String id = tok.elementAt(0).toString().trim();
				if (tok.size() > 4)
				{
					String id1 = tok.elementAt(4).toString().trim();
					if (id1.length() != 0)
					{
						tok.setElementAt(id1, 0);
					}
				}
				// Lines that yield a single token, such as separator rows, are not stored, and the
				// first row with a given key wins over later duplicates.
				if (tok.size() > 1)
				{ // 第一欄是key
					if (map.get(id) == null)
						map.put(id, tok);
				}
			}
			performer.MAP = map;
			JOptionPane.showMessageDialog(this, "Save complete!");
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(this, "Save Error :" + ex);
		}

	}

	public void edit_row()
	{
	}

	public static void main(String args[])
	{
	}

	/**
	 * Holds one column's title, width and alignment.
	 */
	class ColumnData
	{
		public String m_title;
		int m_width;
		int m_alignment;

		public ColumnData(String title, int width, int alignment)
		{
			m_title = title;
			m_width = width;
			m_alignment = alignment;
		}
	}

	/**
	 * Draws each cell as a label and paints the whole row yellow when its first cell is a
	 * separator (starting and ending with five dashes), except when the row is selected without
	 * focus.
	 */
	static class bCellRenderer extends JLabel implements TableCellRenderer
	{
		protected Border m_noFocusBorder;

		final bTranslater outer;

		public bCellRenderer(bTranslater dialog)
		{
			outer = dialog;
			m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
			setOpaque(true);
			setBorder(m_noFocusBorder);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{

			// A null cell, such as one created when setValueAt grows a row, is shown as empty
			// text.
			if (value == null)
				value = "";
			setText(value.toString());

			setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
			String s = (String) table.getValueAt(row, 0);
			// separator rows are highlighted
			if (s != null && s.startsWith("-----") && s.endsWith("-----"))
				setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : Color.YELLOW);

			setFont(table.getFont());
			// The focused cell gets the look and feel's focus border, and every other cell gets
			// the 1-by-2-pixel empty border.
			setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
			return this;
		}
	}

	/**
	 * Draws a cell in a password field, with a light gray background whenever performer.user_id1
	 * starts with "admin_".
	 */
	static class PasswordCellRenderer extends JPasswordField implements TableCellRenderer
	{
		protected Border m_noFocusBorder;
		final bTranslater outer;

		public PasswordCellRenderer(bTranslater dialog)
		{
			outer = dialog;
			m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
			setOpaque(true);
			setBorder(m_noFocusBorder);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{

			setText(value.toString());

			setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());

			if (performer.user_id1.startsWith("admin_"))
				setBackground(Color.lightGray);
			setFont(table.getFont());
			setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
			return this;
		}
	}

	/**
	 * Table model backed directly by the dialog's map: each row Vector is one table row, and cell
	 * edits change the stored Vectors in place.
	 */
	static class dbFieldData extends AbstractTableModel
	{
		protected bDBDesign m_parent;
		final bTranslater outer;

		public int getRowCount()
		{
			// map is null while the dialog's constructor is still running, and stays null if
			// parsing failed, so the table shows no rows.
			return outer.map == null ? 0 : outer.map.size();
		}

		public dbFieldData(final bTranslater dialog)
		{
			outer = dialog;
			setDefaultData();
		}

		public int getColumnCount()
		{
			return outer.colhead.length;
		}

		public String getColumnName(int column)
		{
			return outer.colhead[column];
		}

		/**
		 * Every cell, separator rows included, can be edited.
		 */
		public boolean isCellEditable(int row, int column)
		{
			return true;
		}

		/**
		 * Clamps the index to 0 through map.size(), so with 10 rows both -1 and 12 append at index
		 * 10. The new row has five empty cells, one per column.
		 */
		public void insert(int row)
		{
			if (row < 0)
			{
				row = outer.map.size();
			}
			if (row > outer.map.size())
			{
				row = outer.map.size();
			}
			Vector v = new Vector();
			v.addElement("");
			v.addElement("");
			v.addElement("");
			v.addElement("");
			v.addElement("");

			outer.map.insertElementAt(v, row);
		}

		public void setDefaultData()
		{
		}

		/**
		 * Returns "" for rows outside map and for columns a row does not have, so a one-cell
		 * separator row shows empty cells in columns 1 to 4.
		 */
		public Object getValueAt(int row, int column)
		{
			if (row < 0 || row >= getRowCount())
				return "";
			Vector lineV = (Vector) outer.map.elementAt(row);
			try
			{
				return (Object) lineV.elementAt(column);
			}
			catch (Exception ex)
			{
				return "";
			}
		}

		/**
		 * Grows a short row with nulls up to the edited column before storing the value, then
		 * enables the Save button.
		 */
		public void setValueAt(Object value, int row, int column)
		{
			if (row < 0 || row >= getRowCount())
				return;
			Vector lineV = (Vector) outer.map.elementAt(row);
			if (lineV.size() <= column)
				lineV.setSize(column + 1);
			lineV.setElementAt(value, column);
			outer.save.setEnabled(true);
		}

		/**
		 * Returns false and changes nothing for an index outside map.
		 */
		public boolean delete(int row)
		{
			if (row < 0 || row >= outer.map.size())
				return false;
			outer.map.removeElementAt(row);
			return true;
		}
	}

	/**
	 * Holds the scroll pane and the table, and creates the dialog's column headings and m_table in
	 * its constructor.
	 */
	static class bPropertyPane extends JPanel
	{
		protected Hashtable hash = new Hashtable();
		final bTranslater outer;

		public void setProperty(Hashtable hash1)
		{
			hash = hash1;
			show_data();
			this.updateUI();

		}

		public bPropertyPane(final bTranslater dialog)
		{
			outer = dialog;
			setLayout(new BorderLayout());
			// Column headings follow the same locale test as the toolbar captions.
			if (performer.locale_str.equals(""))
			{ // 繁中
				dialog.colhead = new String[]
				{ "繁體", "簡體", "英文", "日文", "繁體(顯示)" };
			}
			else
			{
				dialog.colhead = new String[]
				{ "KEY", "GBK", "ENG", "JPN", "BIG5" };
			}

			dialog.m_table = new cJTable();
			// With automatic column creation off, only the five columns added below exist, each
			// mapped to model column k.
			dialog.m_table.setAutoCreateColumnsFromModel(false);
			dialog.m_table.setRowHeight(24);
			dialog.m_table.setModel(dialog.m_data);
			for (int k = 0; k < 5; k++)
			{
				bCellRenderer renderer = new bCellRenderer(dialog);

				// Each column gets its own renderer and a text-field editor using a 16-point Serif
				// font.
				DefaultCellEditor editor = new DefaultCellEditor(new JTextField());
				((DefaultCellEditor) editor).getComponent().setFont(new Font("Serif", Font.PLAIN, 16));

				TableColumn column = new TableColumn(k, 180, renderer, editor);

				dialog.m_table.addColumn(column);

			}

			dialog.m_table.getTableHeader().setUpdateTableInRealTime(false);
			dialog.m_table.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 16));

			dialog.m_table.setFont(new Font("Dialog", Font.PLAIN, 16));
			// Together with row selection, this lets the user select single cells.
			dialog.m_table.setColumnSelectionAllowed(true);
			JScrollPane spane = new JScrollPane();

			dialog.scrollpane = spane;
			spane.getViewport().add(dialog.m_table);
			add(spane, BorderLayout.CENTER);

			setVisible(true);
			show_data();
			// The pane, the scroll pane, its viewport and the table are all made non-opaque, so
			// whatever their parents paint shows through.
			this.setOpaque(false);
			spane.setOpaque(false);
			spane.getViewport().setOpaque(false);
			dialog.m_table.setOpaque(false);

		}

		/**
		 * Does nothing when hash is null; otherwise each value in hash must be a String, or the
		 * cast fails. It then widens columns 0 and 1 to 220 and 320 pixels.
		 */
		public void show_data()
		{
			if (hash == null)
				return;

			String s[][] = new String[hash.size()][2];
			int j = 0;
			for (Enumeration e = hash.keys(); e.hasMoreElements();)
			{
				String key = (String) e.nextElement();
				String value = (String) hash.get(key);
				s[j][0] = key;
				s[j][1] = value;
				j++;
			}

			outer.m_table.getColumnModel().getColumn(0).setWidth(220);
			outer.m_table.getColumnModel().getColumn(1).setWidth(320);
		}
	}
}
