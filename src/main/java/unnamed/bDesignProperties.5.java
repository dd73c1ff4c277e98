package unnamed;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.MaskFormatter;

public class bDesignProperties extends JPanel
{

	public bPropertyPane bp = null;
	bdesign bd = null;
	protected Hashtable m_hash = null;
	protected JTable m_table;
	Hashtable union_properties = getUnion();
	public cLabel current = null;    //最近一次选取的物件
	public JLabel current_b = null;   //最近一次选取的物件
	bhpanel bhpanel1 = null;
	Hashtable replace = new Hashtable();
	JComboBox all_items = null;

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

	static class bStatusFieldData extends AbstractTableModel
	{

		public final ColumnData m_columns[];
		Vector data;
		final bDesignProperties owner;

		public int getRowCount()
		{
			if (data == null)
			{
				return 0;
			}
			return data.size();
		}

		public bStatusFieldData(bDesignProperties owner0)
		{
			owner = owner0;
			m_columns = new ColumnData[]
			{
				owner.new ColumnData(performer.getMessage("bDesignProperties.msg67"), 40, 2),
				owner.new ColumnData(performer.getMessage("bDesignProperties.msg68"), 60, 4)
			};
			data = new Vector();
		}

		public int getColumnCount()
		{
			return m_columns.length;
		}

		public String getColumnName(int column)
		{
			return m_columns[column].m_title;
		}

		/**
		 * Column 0 (the property name) and row 0 are never editable. When more than one object is
		 * selected, only properties in union_properties can be edited.
		 */
		public boolean isCellEditable(int nRow, int nCol)
		{
			if (nCol == 0)
			{
				return false;
			}
			if (nRow == 0)
			{
				return false;
			}
			Vector g0 = null;
			if (!((bdesign) owner.bd).html)
			{
				g0 = ((bdesign) owner.bd).bp.group;
			}
			else
			{
				JTabbedPane viewer = ((bhtmldesign) owner.bd).viewer;
				bhpanel bp = ((bhtmldesign) owner.bd).bp;
				if (viewer.getSelectedIndex() != 0)
				{
					bp = (bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}
				g0 = bp.group;
				//如果在拉table之后,
				if (bp.current == null)
				{
					g0 = bp.b_group;
					Object field = getValueAt(nRow, 0);
					String as = field.toString();
					field = owner.replace.get(field);
					//x2 or y2 can't activate ,because it can't use!!
					if (field.equals("x2") || field.equals("y2"))
					{
						return false;
					}
				}
			}
			if ((g0 != null) && (g0.size() > 1) && owner.union_properties.get(getValueAt(nRow, 0)) == null)
			{
				return false;
			}
			return true;
		}

		public void insert(int nRow)
		{
		}

		/**
		 * Column 1 returns a display form of the value. Colours are shown as hex, and
		 * Hashtable-valued properties are shown as "" when empty or "[...]" otherwise. Other
		 * columns return "".
		 */
		public Object getValueAt(int nRow, int nCol)
		{
			if ((nRow < 0) || (nRow >= getRowCount()))
			{
				return "";
			}
			Vector row = (Vector) data.elementAt(nRow);
			switch (nCol)
			{
				case 0:
					return row.elementAt(0);
				case 1:
					Object value = row.elementAt(1);
					Object field = getValueAt(nRow, 0);
					field = owner.replace.get(field);
					// The colour value must be an Integer. For example, 16711680 is shown as
					// "ff0000".
					if (field.equals("color"))
					{
						return Integer.toHexString(((Integer) value).intValue());
					}
					if (field.equals("backcolor2"))
					{
						return Integer.toHexString(((Integer) value).intValue());
					}
					if (field.equals("defaultvalue"))
					{
						if (value.equals(""))
						{
							return "";
						}
						// A non-Hashtable default value that is not "" is also shown as "[...]".
						if (value instanceof java.util.Hashtable)
						{
							if (((java.util.Hashtable) value).size() == 0)
							{
								return "";
							}
							else
							{
								return "[...]";
							}
						}
						else
						{
							return "[...]";
						}

					}
					else if (field.equals("html_pg") || field.equals("html_check") || field.equals("format") ||
						field.equals("自定格式") || field.equals("自定查詢條件") || field.equals("自定程式") ||
						field.equals("欄位檢核") ||
						field.equals("顯示格式") || field.equals("assist") ||
						field.equals("appendProgram") || field.equals("insertProgram") ||
						field.equals("deleteProgram") || field.equals("appendTrigger") ||
						field.equals("insertTrigger") || field.equals("deleteTrigger"))
					{
						try
						{
							// These properties are expected to hold a Hashtable. Any other type
							// causes a ClassCastException, and the exception text is shown in the
							// cell instead.
							if (((java.util.Hashtable) value).size() == 0)
							{
								return "";
							}
							return "[...]";
						}
						catch (Exception e)
						{
							return e.toString();
						}
					}
					else
					{
						return row.elementAt(1);
					}
			}
			return "";
		}

		/**
		 * Applies an edit from the property table. The cell is updated before the display key is
		 * mapped to its storage key. Then the value is copied to every selected object when the
		 * key is shared, stored in m_hash, and the component is redrawn.
		 */
		public void setValueAt(Object value, int nRow, int nCol)
		{
			if ((nRow < 0) || (nRow >= getRowCount()))
			{
				return;
			}
			Object field = getValueAt(nRow, 0);
			String as = field.toString();
			// Row titles are display text; replace maps them to the internal property key. A title
			// with no mapping gives null here, and the equals calls below then throw.
			field = owner.replace.get(field);
			//這些欄位, 使用者不能以文字變更
			if (field.equals("deleteNotify") || field.equals("html_scroll") || field.equals("bp") ||
				field.equals("max") || field.equals("style") || field.equals("tab_style") || field.equals("adv") ||
				field.equals("wrap") || field.equals("edit") || field.equals("autoResize") || field.equals("sort") ||
				field.equals("drag") || field.equals("autowrap") || field.equals("transparent") ||
				field.equals("headVisible") || field.equals("列印") || field.equals("自動縮放") ||
				field.equals("異動資料庫") || field.equals("允許新增") || field.equals("allowInsert") ||
				field.equals("允許修改") || field.equals("允許刪除"))
			{
				// These properties are edited by non-text editors. A String here comes from the
				// text editor and is dropped, so the stored value keeps its proper type.
				if (value instanceof String)
				{
					return;
				}
			}
			if (field.equals("autoresize") && value instanceof String)
			{
				return;
			}
			// An undo step is recorded only when the property already has a value and the new one
			// differs. Setting a property that had no value is not recorded.
			Object value2 = owner.m_hash.get(field);
			if (value2 != null)
			{
				if (!value2.equals(value))
				{
					bundo.register("Set " + owner.m_hash.get("name") + "." + as + " with " + value);
				}
			}
			((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
			String fd = field.toString();
			if (field.equals("顏色"))
			{
				fd = "color";
			}
			else if (field.equals("字體"))
			{
				fd = "font";
			}
			else if (field.equals("標題"))
			{
				// The caption key carries the locale suffix, so each locale keeps its own caption.
				// An empty caption removes the key and returns before anything else is stored.
				fd = "caption" + performer.locale_str;
				if (value.toString().length() == 0)
				{
					owner.m_hash.remove(fd);
					return;
				}
			}
			else if (field.equals("對應欄位"))
			{
				fd = "field_name";
			}
			else if (field.equals("defaultTab"))
			{
				fd = "defaultTab";
				// The remaining numeric properties arrive as text from the editor. A non-numeric
				// entry makes new Integer throw NumberFormatException, so nothing after this point
				// runs.
				value = new Integer((String) value);
			}
			else if (field.equals("x1"))
			{
				fd = "x1";
				value = new Integer((String) value);
			}
			else if (field.equals("ls"))
			{
				fd = "ls";
				// An empty "ls" is stored as 0 instead of failing the integer parse.
				if (value.equals(""))
				{
					value = "0";
				}
				value = new Integer((String) value);
			}
			else if (field.equals("lock"))
			{
				fd = "lock";
				value = new Integer((String) value);
			}
			else if (field.equals("linewidth"))
			{
				fd = "linewidth";
				value = new Integer((String) value);
			}
			else if (field.equals("headHeight"))
			{
				fd = "headHeight";
				value = new Integer((String) value);
			}
			else if (field.equals("y1"))
			{
				fd = "y1";
				value = new Integer((String) value);
			}
			else if (field.equals("x2"))
			{
				fd = "x2";
				// x2 and y2 are converted to Integer only when a cLabel is selected. Otherwise
				// they stay as the raw value.
				if (owner.current != null)
				{
					value = new Integer((String) value);
				}
			}
			else if (field.equals("y2"))
			{
				fd = "y2";
				if (owner.current != null)
				{
					value = new Integer((String) value);
				}
			}
			else if (field.equals("length"))
			{
				fd = "length";
				value = new Integer((String) value);
			}
			else if (field.equals("inputtype"))
			{
				fd = "inputtype";
			}
			else if (field.equals("defaultvalue"))
			{
				fd = "defaultvalue";
			}
			else if (field.equals("說明"))
			{
				fd = "tooltip";
			}
			else if (field.equals("container"))
			{
				fd = "container";
				// The tab index defaults to 0. It takes the selected tab of the named container
				// when that container has a tabbed pane. A selection of -1, meaning no tab is
				// selected, is also stored as 0.
				int k = 0;
				Hashtable table = cLabel.names_2;
				if (((bdesign) owner.bd).html)
				{
					table = cLabel.names_5;
				}
				if (table.get(value) != null)
				{
					javax.swing.JTabbedPane jtp = ((cLabel) table.get(value)).getJTabbedPane();
					if (jtp != null)
					{
						k = jtp.getSelectedIndex();
						if (k == -1)
						{
							k = 0;
						}
					}
				}
				owner.m_hash.put("index", new Integer(k));
			}
			else if (field.equals("checkKey"))
			{
				if (value == null)
				{
					value = "";
				}
				if (!value.equals(""))
				{

					String oj = (String) owner.m_hash.get("update_type");
					if (oj == null)
					{
						oj = "Type 1";
					}
					// checkKey can be set to a non-empty value only when update_type is "Type 2".
					// A missing update_type counts as "Type 1".
					if (!oj.equals("Type 2"))
					{
						JOptionPane.showMessageDialog(owner.m_table, "Change Update Type to Type 2 first");
						return;
					}

				}
			}
			else if (field.equals("name"))
			{
				// A rename is rejected when the name is "submit" in any case or is already
				// registered. The name registry is updated first and the method returns early, so
				// the rest of the method never runs for a rename.
				if (value.toString().equalsIgnoreCase("submit"))
				{
					JOptionPane.showMessageDialog(owner.m_table, "Reserver words,input another name!");
					owner.m_table.repaint();
					return;
				}
				Hashtable table = cLabel.names_2;
				if (((bdesign) owner.bd).html)
				{
					table = cLabel.names_5;
				}
				if (table.get(value) != null)
				{
					owner.m_table.repaint();
					return;
				}
				String name = (String) owner.m_hash.get("name");
				if (((bdesign) owner.bd).html)
				{
					cLabel.names_5.remove(name);
					cLabel.names_5.put(value, owner.current);
				}
				else
				{
					cLabel.names_2.remove(name);
					cLabel.names_2.put(value, owner.current);
				}
				owner.m_hash.put("name", value);
				owner.refresh();
				return;
			}
			else if (field.equals("autoresize"))
			{
				fd = "autoresize";
				if (value instanceof String)
				{
					value = new Boolean((String) value);
				}
				((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
			}
			else if (field.equals("visible"))
			{
				fd = "visible";
				if (value instanceof String)
				{
					return;
				}
				((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
			}
			else if (field.equals("format_str"))
			{
				fd = "format_str";
				try
				{
					// Building the MaskFormatter only checks the mask. An invalid mask shows a
					// warning, but the value is still stored.
					MaskFormatter mv = new MaskFormatter("" + value);
				}
				catch (Exception ex1)
				{
					JOptionPane.showMessageDialog(owner.bd, (performer.locale_str.equals("")) ? "您所輸入的格式不合!範例如下\r\b ###.##\r\nUUUUU" : "Invalid format!");
				}
				((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
			}
			else if (field.equals("表格名稱"))
			{
				fd = field.toString();
				String s1 = owner.m_hash.get("表格名稱").toString();
				String ss = value.toString();
				if (s1.substring(s1.lastIndexOf(".") + 1).equals(ss.substring(ss.lastIndexOf(".") + 1)))
				{

				}
				else
				{

				}
			}
			else if (field.equals("tooltip"))
			{
				fd = "tooltip" + performer.locale_str;
			}
			else
			{
				fd = field.toString();
			}
			Vector g0 = null;
			if (!((bdesign) owner.bd).html)
			{
				g0 = ((bdesign) owner.bd).bp.group;
			}
			else
			{
				JTabbedPane viewer = ((bhtmldesign) owner.bd).viewer;
				bhpanel bp = ((bhtmldesign) owner.bd).bp;
				try
				{
					if (viewer.getSelectedIndex() != 0)
					{
						bp = (bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
					}
				}
				catch (ClassCastException e0)
				{
					System.err.println(e0);
				}
				g0 = bp.group;
				if (owner.bd.table_mode)
				{
					if (field.equals("gx") || field.equals("gy"))
					{
						try
						{
							// In table mode, gx and gy must parse as integers. Otherwise the edit
							// is dropped before anything is stored.
							Integer.parseInt("" + value);
						}
						catch (Exception ex)
						{
							return;
						}
						owner.m_hash.put(field, value);
						bp.repaint_grid();
					}
					// When the combo box has no item selected and a range of cells is selected,
					// the value is written into every cell in that range. A range whose two
					// corners are the same point returns early without storing anything.
					if (owner.all_items.getSelectedItem().equals("") && bp.b_group_point[0] != null)
					{
						Point x0 = bp.b_group_point[0];
						Point x1 = bp.b_group_point[1];
						if (x0.x == x1.x && x0.y == x1.y)
						{
							return;
						}
						if (bp.current_pxx != null)
						{
							xJLabel xj = bp.getCell(bp.current_point.x, bp.current_point.y);
							for (int jx = x1.x; jx >= x0.x; jx--)
							{
								for (int jy = x1.y; jy >= x0.y; jy--)
								{
									Hashtable x = xj.getData(jx, jy);
									if (x != null)
									{
										x.put(field, value);
									}
								}
							}
						}
						else
						{
							for (int jx = x1.x; jx >= x0.x; jx--)
							{
								for (int jy = x1.y; jy >= x0.y; jy--)
								{
									Hashtable x = bp.getData(jx, jy);
									if (x != null)
									{
										x.put(field, value);
									}
								}
							}
						}
					}
				}
			}
			// When several objects are selected, the edit goes to all of them, but only for
			// properties listed in union_properties.
			if (g0 != null && g0.size() > 1 && owner.union_properties.get(as) != null)
			{
				for (int i = 0; i < g0.size(); i++)
				{
					cLabel jlk = (cLabel) g0.elementAt(i);
					if (fd.equals("container"))
					{
						int k = 0;
						Hashtable table = cLabel.names_2;
						if (((bdesign) owner.bd).html)
						{
							table = cLabel.names_5;
						}
						if (table.get(value) != null)
						{
							javax.swing.JTabbedPane jtp = ((cLabel) table.get(value)).getJTabbedPane();
							if (jtp != null)
							{
								k = jtp.getSelectedIndex();
								if (k == -1)
								{
									k = 0;
								}
							}
						}
						jlk.data.put("index", new Integer(k));
					}
					jlk.data.put(fd, value);
					jlk.rebound();
					jlk.refresh();
				}
			}
			owner.m_hash.put(fd, value);
			// Grid cells (current_b) repaint through the panel's grid. Otherwise current is
			// assumed to be non-null and is rebounded and refreshed.
			if (owner.current_b != null)
			{
				owner.bhpanel1.repaint_grid();
				owner.current_b.repaint();
			}
			else
			{
				owner.current.rebound();
				owner.current.refresh();
			}
		}

		public void setDataVector(Vector vector, Vector vector1)
		{
			data = vector;
		}

		public boolean delete(int nRow)
		{
			return false;
		}

	}

	class ballitem implements ItemListener
	{

		ballitem()
		{
		}

		public void itemStateChanged(ItemEvent ie)
		{
			// Only selections trigger item_changed. The matching deselection events are ignored,
			// so each change is handled once.
			if (ie.getStateChange() == ItemEvent.SELECTED)
			{
				item_changed(ie);
			}
		}
	}

};
