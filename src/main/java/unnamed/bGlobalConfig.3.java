package unnamed;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.table.AbstractTableModel;

import jcx.db.talk;

public class bGlobalConfig extends JDialog {

	class ColumnData {
		public String m_title;
		int m_width;
		int m_alignment;

		public ColumnData(String title, int width, int alignment) {
			m_title = title;
			m_width = width;
			m_alignment = alignment;
		}
	}

	static class bStatusFieldData extends AbstractTableModel {
		public final ColumnData m_columns[];
		Vector data;
		final bGlobalConfig owner;

		public int getRowCount() {
			return (data == null) ? 0 : data.size();
		}

		/**
		 * Writes the detail rows of every entry in performer.func_data to the given table,
		 * creating the table first when it has no columns.
		 */
		public void saveAllDetail(String tablename) {
			talk t = owner.bcnf1.getLoginTalk();

			// With no login connection, the connection named by the db1 global setting is used
			// instead.
			if (t == null) {
				String db = (String) performer.global_config.get("db1");

				if (db != null) {
					t = performer.getTalk(db);
				}
			}

			String columns[][] = null;

			try {
				columns = t.getColumnsFromPool(tablename);

				// An empty column list counts as a missing table, the same as a lookup that
				// throws.
				if (columns.length == 0)
					columns = null;
			} catch (Exception e) {
			}

			if (columns == null) {
				String create_table_sql = "create table " + tablename + " (FUNCNAME,ID,NAME,FCHECK) (FUNCNAME varchar(80),ID varchar(20),NAME varchar(20),FCHECK varchar(10),"
						+ "unique(FUNCNAME,ID,NAME))";

				try {
					t.execFromPool(create_table_sql);
				} catch (Exception e) {
				}
			}

			Vector func_data = performer.func_data;

			for (int i = 0; i < func_data.size(); i++) {
				saveDetail((Hashtable) func_data.elementAt(i), tablename, t);
			}
		}

		public bStatusFieldData(final bGlobalConfig this_owner) {
			owner = this_owner;

			m_columns = new ColumnData[] { owner.new ColumnData(performer.getMessage("bAuth.msg2"), 40, JLabel.LEFT),
					owner.new ColumnData(performer.getMessage("bAuth.msg3"), 60, JLabel.RIGHT) };

			data = new Vector();
		}

		public int getColumnCount() {
			return m_columns.length;
		}

		public String getColumnName(int column) {
			return m_columns[column].m_title;
		}

		/**
		 * Users whose id starts with admin_ cannot edit anything; for everyone else only the value
		 * column can be edited.
		 */
		public boolean isCellEditable(int row, int column) {
			if (performer.user_id1.startsWith("admin_"))
				return false;

			if (column == 0)
				return false;

			return true;
		}

		public void insert(int row_index) {

		}

		public boolean delete(int row_index) {
			return false;
		}

		public Object getValueAt(int row, int column) {
			// Out-of-range rows return an empty string instead of throwing, so the table can
			// repaint safely while the data changes.
			if ((row < 0) || (row >= getRowCount()))
				return "";

			Vector row_data = (Vector) data.elementAt(row);

			switch (column) {
			case 0:
				return row_data.elementAt(0);

			case 1:
				return row_data.elementAt(1);
			}

			return "";
		}

		/**
		 * This method is called when let user to enter a new value at one cell in JTable.
		 */
		public void setValueAt(Object value, int row, int column) {
			if ((row < 0) || (row >= getRowCount())) {
				return;
			}

			Object s1, s0 = getValueAt(row, 0);

			s1 = s0;
			// The first column shows a display label; replace maps it to the config key that
			// config_data stores and that the checks below compare against.
			s0 = owner.replace.get(s0);

			Vector row_data = (Vector) data.elementAt(row);
			// The edited value is stored in the row and in config_data before any validation
			// below, so an early return for rowcount or DEPT still leaves the new value saved.
			row_data.setElementAt(value, column);
			owner.config_data.put(s0, value);

			if (!s1.equals(performer.getMessage("bGlobalConfig.msg10"))) {
				if (s1.equals(performer.getMessage("bGlobalConfig.msg11"))) {
				}
			}

			if (s0.equals("帳號存放資料庫")) {
				babylon.need_reload_userpane = true;
			}

			// system_param needs no side effect beyond being stored, so nothing after this point
			// runs for it.
			if (s0.equals("system_param")) {
				return;
			}

			if (s0.equals("menuFont")) {
				babylon.modified = true;
			}

			if (s0.equals("system_color")) {
				try {
					// The value is read as hexadecimal RGB, so "FF0000" gives 16711680, which is
					// red; a value that is not hex is only printed and the colour stays unchanged.
					int rgb = Integer.parseInt((String) value, 16);
					performer.scheme_color = new Color(rgb);
					bUI.main(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (s0.equals("system_bg")) {
				if (value.equals("")) {
					// No spec image give.
					performer.system_bg = null;
				} else {
					byte b[] = baApplet.getByte("" + value);

					if (b != null) {
						performer.current.bg = new ImageIcon(b).getImage();
						performer.system_bg = performer.current.bg;
					}

				}
			}

			if (s0.equals("frame_title")) {
				if (value.equals("")) {
					performer.frame_title_bg = null;
				} else {
					byte b[] = baApplet.getByte("" + value);

					if (b != null) {
						try {
							performer.frame_title_bg = new ImageIcon(b).getImage();
						} catch (Exception e) {
						}
					}

				}
			}

			if (s0.equals("sysname")) {
				String s = performer.translate(value.toString());
				performer.current.setTitle(s);
			}

			if (s0.equals("detail_position")) {
				// Any position other than [Internal] is taken as a table name, and every
				// function's detail is written into it.
				if (!value.toString().equalsIgnoreCase("[Internal]")) {
					if (JOptionPane.showConfirmDialog(owner.sp, (performer.locale_str.equals("")) ? "除了新增查詢修改刪除列印匯出的權限，畫面上一般物件的權限也要放資料庫嗎?\r\n\r\n"
							+ "\t選是:畫面上所有的物件(含新增,查詢等按鈕)的設定都會放資料庫\r\n" + "\t選否:只有新增,查詢等按鈕的設定會放資料庫" : "Put all detail config to database?", "Change Position",
							javax.swing.JOptionPane.YES_NO_OPTION) == 0) {
						owner.config_data.put("detail_position1", "Yes");
					} else {
						owner.config_data.put("detail_position1", "No");
					}

					// The Yes or No answer is stored before saveAllDetail runs, and the chosen
					// value is used as the table name.
					saveAllDetail("" + value);
				}
			}

			if (s0.equals("AGENT_TABLE")) {
				if (value.equals("")) {
					return;
				}

				talk t = owner.getLoginTalk();

				if (t == null) {
					String db = (String) performer.global_config.get("db1");
					t = performer.getTalk(db);
				}

				String value1 = "" + value;

				// A value in parentheses names code that decides agents rather than a table, so no
				// table is looked up; a value containing a dot is also left without a lookup.
				if (value1.startsWith("(") && value1.endsWith(")")) {
					if (javax.swing.JOptionPane.showConfirmDialog(owner.scrollpane, (performer.locale_str.equals("")) ? "確定使用外部程式來判斷代理人?" : "Use java code to get Agent ",
							"Agent", javax.swing.JOptionPane.YES_NO_OPTION) != 0) {
						return;
					}
				} else if (("" + value).indexOf(".") != -1) {

				} else {
					try {
						String tabs[][] = t.getObjectsFromPool("" + value, "TABLE,VIEW");

						if (tabs.length == 0) {
							String create_agent_sql = "create table " + value + " (" + "\n";

							create_agent_sql = create_agent_sql + "FUNC_NAME varchar(60),\n" + "ID  varchar(30),\n" + "AGENT varchar(30),\n" + "FLAG varchar(1),\n"
									+ "DEPTH varchar(3),\n" + "SDATE varchar(40),\n";

							// For dbf the unique constraint is not used; the trailing ",\n" left
							// by the last column is cut off before the closing parenthesis.
							if (!t.f_db_type.equals("dbf")) {
								create_agent_sql += " unique(FUNC_NAME,ID,AGENT))";
							} else {
								create_agent_sql = create_agent_sql.substring(0, create_agent_sql.length() - 2);
								create_agent_sql += ")";
							}

							if (javax.swing.JOptionPane.showConfirmDialog(owner.scrollpane, (performer.locale_str.equals("")) ? "自動建立代理人的表格?\n" + create_agent_sql
									: "Create Agent table?\n" + create_agent_sql, "Create", javax.swing.JOptionPane.YES_NO_OPTION) == 0) {
								t.execFromPool(create_agent_sql);
								javax.swing.JOptionPane.showMessageDialog(owner.scrollpane, "Create table O.K.");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			if (s0.equals("pass_enc")) {
			}

			if (s0.equals("rowcount")) {
				// This only checks that the text ends in "000", so "2000" passes and "1500" is
				// rejected.
				if (!((String) value).endsWith("000")) {
					JOptionPane.showMessageDialog(owner.scrollpane, (performer.locale_str.equals("")) ? "單位應該是1000的倍數!請重新設定" : "Minimum rowcount should be 1000");
					return;
				}
			}

			if (s0.equals("DEPT")) {
				// Any value other than [Default] triggers a reminder to edit the authorization
				// class by hand; the config value itself is already stored.
				if (!((String) value).equals("[Default]")) {
					String class_name = (String) owner.config_data.get("AUTH");

					if (class_name == null)
						class_name = "bAuthorize";

					JOptionPane.showMessageDialog(owner.scrollpane,
							(performer.locale_str.equals("")) ? "您如果修改這項設定，必須再自行手動修改 " + class_name + ".java 裡面的 getFuntion method 理的 SQL 指令，\r\n" + "將 SQL 中 table 的名稱手動改為您現在設定的值! "
									: "please modify bAuthorize.java manully");

					return;
				}
			}

			if (s0.equals("timeout1")) {
				// The timeout thread is started only once; later edits reuse the running thread.
				if (performer.current.time_out_thread == null) {
					performer.current.time_out_thread = new Thread(performer.current);
					performer.current.time_out_thread.start();
				}
			}

			// Changes to the border settings take effect by rebuilding and repainting the property
			// panel.
			if (s0.equals("border") || s0.equals("bordersize")) {
				performer.current.pp.bp.build_border();
				performer.current.pp.bp.updateUI();
				performer.current.pp.bp.repaint();
			}
		}

		public void setDataVector(Vector dataVector, Vector columnNames) {
			data = dataVector;
		}

		/**
		 * Rewrites the Everyone rows for one function: the old rows are deleted, then one row is
		 * inserted for each allowed action.
		 */
		public void saveDetail(Hashtable func_config, String tablename, talk t) {
			String ID = "Everyone";
			Hashtable detail = (Hashtable) func_config.get("detail");
			Hashtable user = null;
			Vector dbfield = null;

			// skip functions that have no form definition
			try {
				dbfield = (Vector) ((Hashtable) performer.form_data.elementAt(performer.getFormNumber(func_config))).get("dbfield");
			} catch (Exception e) {
				return;
			}

			// Makes sure an Everyone entry exists in the function's detail map.
			if (detail.get(ID) == null) {
				detail.put(ID, new Hashtable());
			}

			Vector v1 = new Vector();
			v1.addElement("delete from " + tablename + " where FUNCNAME='" + func_config.get("name") + "' and ID='" + ID + "'");

			if (((Boolean) func_config.get("allowAdd")).booleanValue())
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowAdd]','1')");

			if (((Boolean) func_config.get("allowQuery")).booleanValue())
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowQuery]','1')");

			if (((Boolean) func_config.get("allowEdit")).booleanValue())
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowEdit]','1')");

			if (((Boolean) func_config.get("allowDelete")).booleanValue())
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowDelete]','1')");

			Boolean allowPrint = (Boolean) func_config.get("allowPrint");
			// A missing allowPrint or allowExport counts as allowed, while the other four flags
			// must be present.
			if (allowPrint == null)
				allowPrint = new Boolean(true);
			Boolean allowExport = (Boolean) func_config.get("allowExport");
			if (allowExport == null)
				allowExport = new Boolean(true);

			if (allowPrint) {
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowPrint]','1')");
			}

			if (allowExport) {
				v1.addElement("insert into " + tablename + " (FUNCNAME,ID,NAME,FCHECK) values('" + func_config.get("name") + "','" + ID + "','[allowExport]','1')");
			}

			String sqls[] = new String[v1.size()];

			for (int i = 0; i < sqls.length; i++) {
				sqls[i] = v1.elementAt(i).toString();
			}

			try {
				// The delete and the inserts go to the connection together in one call, in the
				// order they were added.
				t.execFromPool(sqls);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws each list entry as the image loaded from its name; when no bytes are returned, the
	 * name is shown as text, and an empty name shows as Blank.
	 */
	static class bimagerenderer extends JLabel implements ListCellRenderer {
		final bGlobalConfig owner;

		public bimagerenderer(bGlobalConfig this_owner) {
			owner = this_owner;
			setOpaque(true);
			setPreferredSize(new Dimension(640, 100));
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String s = value.toString();
			byte b[] = baApplet.getByte(s);

			if (b != null) {
				ImageIcon ii = new ImageIcon(b);
				ii.getImage();

				setText(null);
				setIcon(ii);
			} else {
				setIcon(null);
				if (s.length() == 0)
					s = "Blank";
				setText(s);
			}

			setBackground(isSelected ? Color.gray : Color.lightGray);
			setForeground(isSelected ? Color.black : Color.black);
			return this;
		}
	}

	static class biconrenderer extends JLabel implements ListCellRenderer {
		final bGlobalConfig owner;

		public biconrenderer(bGlobalConfig this_owner) {
			owner = this_owner;
			setOpaque(true);
			setPreferredSize(new Dimension(32, 32));
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String s = value.toString();

			if (!performer.locale_str.equals("")) {
				// In a non-default locale, a display name from replace1 takes the place of the raw
				// value.
				String s1 = (String) replace1.get(s);

				if (s1 != null) {
					s = s1;
				}
			}

			owner.build_icon_image(this, s, 0);
			setBackground(isSelected ? Color.gray : Color.lightGray);
			setForeground(isSelected ? Color.black : Color.black);
			return this;
		}
	}

	static class brenderer extends JLabel implements ListCellRenderer {
		final bGlobalConfig owner;

		public brenderer(bGlobalConfig this_owner) {
			owner = this_owner;
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String s = value.toString();

			if (!performer.locale_str.equals("")) {
				String s1 = (String) replace1.get(s);

				if (s1 != null) {
					s = s1;
				}
			}

			setText(s);
			setBackground(isSelected ? Color.gray : Color.lightGray);
			setForeground(isSelected ? Color.black : Color.black);
			return this;
		}
	}

	JScrollPane scrollpane;

	JScrollPane sp = null;

	public bPropertyPane bp = null;

	protected Hashtable config_data = performer.global_config;

	public cLabel current = null;

	Hashtable replace = new Hashtable();

	bcnf bcnf1 = null;

	/**
	 * replace1 is static and filled once when the class loads, and all renderers share it.
	 */
	static Hashtable replace1 = getReplace();
}
