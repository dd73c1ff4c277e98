/*
 * Gives form scripts one set of calls for reading and changing a form's fields, tables, colors and
 * editability, with the host passing its context through init. After init, most calls take one of
 * two paths. If the parameter table held an "others" hashtable, values are read from and written
 * to that hashtable, and writes are copied into "new_value". Otherwise the call looks up the named
 * cLabel on the pPanel and forwards to it. Subclasses provide getDefaultValue. init must run
 * before any method that touches the panel.
 */
package jcx.jform;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jcx.db.talk;

import unnamed.cLabel;
import unnamed.pPanel;
import unnamed.pResultSet;
import unnamed.performer;

abstract public class bproc extends jcx.jform.bBase {
	pPanel ppanel = null;
	cLabel clabel = null;
	/**
	 * When not null, the instance works in hashtable mode: getValue reads from this table, and
	 * setValue, setTableData, message and messagebox write into it instead of the panel.
	 */
	Hashtable others = null;
	Hashtable values = null;
	/**
	 * In hashtable mode every setValue and setTableData write is stored here as well as in others,
	 * under the same name.
	 */
	Hashtable new_value = null;
	int row = 0;
	int column = 0;
	/**
	 * While this equals 3, setValue, setTableData, setReference, setTableHeader and both setColor
	 * overloads return at once, and getReference returns null.
	 */
	public int POSITION = 0;
	/**
	 * These three keep their defaults when init finds no matching key: -1 for page number and page
	 * count, and 1 record per page.
	 */
	int pageNumber = -1;
	int recPerPage = 1;
	int pageCount = -1;
	Hashtable init = null;
	String tablename = "";
	String fieldname = "";
	String fieldtype = "";
	public bproc() {
	}
	public String getFieldType() {
		return fieldtype;
	}
	/**
	 * In hashtable mode the text is stored under the "Message" key, replacing any earlier message;
	 * otherwise it goes to the shared status field.
	 */
	public void message(String msg) {
		if(others != null) {
			others.put("Message",msg);
		} else {
			performer.status.setText(msg);
		}
	}
	public JTabbedPane getTabbedPane(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getTabbedPane();
		}
	}
	public JCheckBox getCheckBox(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getCheckBox();
		}
	}
	/**
	 * Forwards to the panel only; getTableName still reports the value captured by init, not the
	 * name set here.
	 */
	public void setTableName(String name) {
		if(ppanel != null) {
			ppanel.setTableName(name);
		}
	}
	public String getTableName() {
		return tablename;
	}
	
	public String[][] getTableDataSorted(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getTableDataSorted();
		}
	}
	public JTextField getTextField(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getTextField();
		}
	}
	/**
	 * In hashtable mode the array is stored under the given name in both others and new_value. In
	 * panel mode an unknown name is silently ignored.
	 */
	public void setTableData(String name, String datarr[][]) {
		if(POSITION == 3) {
			return;
		}
		if(others != null) {
			Vector clobj = new Vector();
			// The array is wrapped in a one-element Vector, so the stored shape matches the
			// two-array overload below.
			clobj.addElement(datarr);
			others.put(name,clobj);
			new_value.put(name,clobj);
		} else {
			cLabel clb = ppanel.getcLabel(name);
			if(clb == null) {
				return;
			} else {
				clb.setTableData(datarr);
			}
		}
	}
	/**
	 * Returns null in hashtable mode, because setTableData stores Vectors there rather than plain
	 * arrays.
	 */
	public String[][] getTableData(String name) {
		if(others != null) {
			return null;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getTableData();
		}
	}
	/**
	 * In hashtable mode the stored Vector holds datarr at index 0 and newdatarr at index 1.
	 */
	public void setTableData(String name, String datarr[][], String newdatarr[][]) {
		if(POSITION == 3) {
			return;
		}
		if(others != null) {
			Vector clobj = new Vector();
			clobj.addElement(datarr);
			clobj.addElement(newdatarr);
			others.put(name,clobj);
			new_value.put(name,clobj);
		} else {
			cLabel clb = ppanel.getcLabel(name);
			if(clb == null) {
				return;
			} else {
				clb.setTableData(datarr,newdatarr);
			}
		}
	}
	public Vector[] getReference(String name) {
		if(POSITION == 3) {
			return null;
		}
		if(others != null) {
			Vector rval = new Vector();
			return null;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getReference();
		}
	}
	public void setReference(String name, Vector datarr, Vector dispdatarr) {
		if(POSITION == 3) {
			return;
		}
		if(others != null) {
			Vector rval = new Vector();
			return;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.setReference(datarr,dispdatarr);
		}
	}

    abstract public String getDefaultValue(String name) throws Throwable;

	/**
	 * Results differ by mode: in hashtable mode a missing key gives "". In panel mode a missing
	 * cLabel for this instance gives "", and an unknown field name gives null.
	 */
	public String getValue(String name) {
		if(others != null) {
			String rval = (String)others.get(name);
			if(rval == null) {
				return "";
			} else {
				return rval;
			}
		} else {
			if(clabel == null) {
				return "";
			} else {
				cLabel clb = ppanel.getcLabel(name);
				if(clb == null) {
					return null;
				} else {
					return clb.getValue();
				}
			}
		}
	}
	public String getDisplayValue(String name) {
		if(others != null) {
			return null;
		} else {
			if(clabel == null) {
				return "";
			} else {
				cLabel clb = ppanel.getcLabel(name);
				if(clb == null) {
					return null;
				} else {
					return clb.getDisplayValue();
				}
			}
		}
	}
	/**
	 * Unknown names are ignored in panel mode, while hashtable mode stores any name, so a misspelt
	 * key there creates a new entry.
	 */
	public void setValue(String name, String value) {
		if(POSITION == 3) {
			return;
		}
		if(others != null) {
			others.put(name, value);
			new_value.put(name, value);
		} else {
			cLabel clb = ppanel.getcLabel(name);
			if(clb != null) {
				clb.setValue(value);
			}
		}
	}

	/**
	 * True only when neither an others table nor a cLabel was supplied to init.
	 */
	public boolean isQuery() {
		if(others == null) {
			if(clabel == null) {
    			return true;
			}
		}
		return false;
	}
	public void setTableHeader(String name, String header[]) {
		if(POSITION == 3) {
			return;
		}
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.setTableHeader(header);
		}
	}

	/**
	 * Puts the named table into editing at the given row and the column whose title matches, then
	 * moves keyboard focus into the cell editor.
	 */
	public void setFocus(String name, int row, String title) {
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb != null){
			int idx = clb.getColumnIndexByName(title);
			JTable table = getTable(name);
			// The edit is started before the selection is moved so that an editor component
			// exists. If there still is none, the edit is started once more before the code gives
			// up.
			table.editCellAt(row, idx);
			table.changeSelection(row, idx, false, false);
			Component t = table.getEditorComponent();
			if(t == null) {
				table.editCellAt(row,idx);
				t = table.getEditorComponent();
			}
			if(t != null) {
				t.requestFocus();
				// Only a text-field editor has its text selected. Any other editor type raises a
				// cast exception, which is caught, so only the focus change takes effect.
				try {
					((JTextField)t).selectAll();
				} catch(Exception err) {
				}
			}
		}
	}
	
	public JButton getButton(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getButton();
		}
	}
	public int getRow() {
		return row;
	}

	/**
	 * Moves the panel's row control to nr, but only when that control exists and is visible. In
	 * hashtable mode nothing happens.
	 */
	public void changeRow(int nr) {
		if(others != null) {
			return;
		}
		if(ppanel.getJS() == null) {
			return;
		}
		if(ppanel.getJS().isVisible()) {
			ppanel.getJS().setValue(nr);
		}
	}
	/**
	 * Final so subclasses cannot skip this wiring. It also hands the panel and the parameter table
	 * to the base class fields.
	 */
	final public void init(Hashtable param) {
		ppanel = (pPanel)param.get("pPanel");
		pp_object = ppanel;
		clabel = (cLabel)param.get("cLabel");
		init = param;
		super.init = param;
		others = (Hashtable)param.get("others");
		new_value = (Hashtable)param.get("new_value");
		values = (Hashtable)param.get("values");
		// Integer keys change a field only when present. For example, a table with pageIndex 2 and
		// no recPerPage makes getPageNumber return 2 and getRecordPerPage return 1.
		Integer val = (Integer)param.get("pageIndex");
		if(val != null) {
			pageNumber = val.intValue();
		}
		val = (Integer)param.get("pageCount");
		if(val != null) {
			pageCount = val.intValue();
		}
		val = (Integer)param.get("recPerPage");
		if(val != null) {
			recPerPage = val.intValue();
		}
		// String keys are copied as they are, so a missing key leaves the field null rather than
		// "".
		tablename = (String)param.get("tablename");
		fieldname = (String)param.get("fieldname");
		fieldtype = (String)param.get("fieldtype");
		val = (Integer)param.get("row");
		Integer val2 = (Integer)param.get("column");
		if(val != null) {
			row = val.intValue();
		}
		if(val2 != null) {
			column = val2.intValue();
		}
	}

	public JPanel getPanel() {
		return ppanel.bp;
	}
	public JLabel getLabel(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getLabel();
		}
	}

	public void setPrintable(String name, boolean print_able) {
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb != null) {
			clb.setPrintable(print_able);
		}
	}
	public JComponent getRunningComponent(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getRunningComponent();
		}
	}
	public cLabel getcLabel(String name) {
		if(others != null) {
			return null;
		}
		return ppanel.getcLabel(name);
	}
	public cLabel getcLabel() {
		if(others != null) {
			return null;
		}
		return clabel;
	}
	public void clearTableSpan(String name, int col_not_need, int row_start) {
		if(others != null) {
			return;
		}
		cLabel clb = getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.clearTableSpan(col_not_need, row_start);
		}
	}
	public void clearTableSpan(String name) {
		if(others != null) {
			return;
		}
		cLabel clb = getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.clearTableSpan();
		}
	}
	/**
	 * In hashtable mode the id comes from the "user_id" init key, with "" when that key is absent.
	 * Otherwise the shared performer value is used.
	 */
	public String getUser() {
		if(others != null) {
			String us = (String )init.get("user_id");
			if(us != null) {
				return us;
			} else {
				return "";
			}
		} else {
			return performer.user_id;
		}
	}
	public boolean isShowForm() {
		if(others != null) {
			return false;
		} else {
			return ppanel.isShowForm;
		}
	}

	public void setUploadPath(String name, String path) {
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb != null) {
			clb.setUploadPath(path);
		}
	}

	public JFrame showForm(String formName) {
		return showForm(formName, null);
	}

    /**
     * After the base class opens the form, later calls on this instance work on the new form's
     * panel. The panel is looked up by form name in PPS, or new_pp1 is used if the lookup fails.
     * If no frame was returned, the current pp panel is used instead.
     */
    public JFrame showForm(String formName, String newName) {
		JFrame jf = super.showForm(formName, newName);
		if(jf != null) {
			// This local variable shadows the field; only the assignments through this change what
			// later calls use.
			pPanel ppanel = (pPanel)performer.current.PPS.get(formName);
			if(ppanel == null) {
				if(performer.current.new_pp1 != null) {
		   			this.ppanel = performer.current.new_pp1;
				}
			} else {
				this.ppanel = ppanel;
			}
		} else {
			this.ppanel = performer.current.pp;
		}
		return jf;
    }
    /**
     * Returns null in hashtable mode. Otherwise it prefers the attached cLabel's name and falls
     * back to the "name" init key.
     */
    public String getName() {
		if(others != null) {
			return null;
		}
    	if(clabel != null) {
    		return clabel.getName();
    	}
    	return (String)((Hashtable)init).get("name");
    }
    /**
     * In hashtable mode the connection comes from the "talk" init key instead of the panel.
     */
    public talk getTalk() {
		if(others != null) {
			return (talk)init.get("talk");
		} else {
			return ppanel.getTalk();
		}
    }
    public String getTalkName() {
		if(others != null) {
			return "";
		} else {
			return ppanel.getTalkName();
		}
    }
	public int getRecordPerPage() {
		return recPerPage;
	}
	
	public JComboBox getComboBox(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getComboBox();
		}
	}
    /**
     * Returns the string "-1" rather than null when the panel has no result set.
     */
    public String getSummary(String name) {
		pResultSet rs = ppanel.getResultSet();
		if(rs == null) {
			return "-1";
		} else {
			return rs.getSummary(name);
		}
    }
	public JTable getTable(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getTable();
		}
	}
	public JButton getTableButton(String name, int col) {
		if(others != null) {
			return null;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getTableButton(col);
		}
	}
	public JTextArea getTextArea(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getTextArea();
		}
	}
	public JRadioButton[] getRadioButton(String name) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getRadioButton();
		}
	}
    /**
     * Both this and getRecordIndex return -1 when the panel has no result set.
     */
    public int getRecordCount() {
		pResultSet rs = ppanel.getResultSet();
		if(rs == null) {
			return -1;
		} else {
			return rs.getRowCount();
		}
    }
	public int getPageCount() {
		return pageCount;
	}
	/**
	 * -1 means the host supplied no "subCount" key; getSubIndex follows the same rule for
	 * "subIndex".
	 */
	public int getSubCount() {
		Integer val = (Integer)init.get("subCount");
		if(val != null) {
			return val.intValue();
		}
		return -1;
	}
	/**
	 * Colors the cLabel this instance was initialised with, not a named field. In hashtable mode
	 * getcLabel would return null anyway.
	 */
	public void setColor(Color color) {
		if(POSITION == 3) {
			return;
		}
		if(others != null) {
			return;
		}

		cLabel clb = getcLabel();
		if(clb != null) {
			clb.setColor(color);
		}
	}
	public void setColor(String name, Color color) {
		if(POSITION == 3) {
			return;
		}
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb != null) {
			clb.setColor(color);
		}
	}
	public void setEditable(String tname, boolean edit) {
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(tname);
		if(clb != null) {
			clb.setEditable(edit);
		}
	}
	public void setVisible(String tname, boolean visible) {
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(tname);
		if(clb != null) {
			clb.setVisible(visible);
		}
	}
	public void setEditable(String tname, int col, boolean edit) {
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(tname);
		if(clb != null) {
			clb.setEditable(col, edit);
		}
	}
	/**
	 * The column title is turned into an index by the cLabel, and that index is passed on
	 * unchecked.
	 */
	public void setEditable(String tname, String colname, boolean edit) {
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(tname);
		if(clb != null) {
			clb.setEditable(clb.getColumnIndexByName(colname), edit);
		}
	}
	public void setEditable(String tname, int row, int col, boolean edit) {
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(tname);
		if(clb != null) {
			clb.setEditable(row, col, edit);
		}
	}
	public void setEditable(String tname, int row, String colname, boolean edit) {
		if(others != null) {
			return;
		}
		cLabel clb = ppanel.getcLabel(tname);
		if(clb != null) {
			clb.setEditable(row, clb.getColumnIndexByName(colname), edit);
		}
	}
	public int getPageNumber() {
		return pageNumber;
	}
	/**
	 * These three overloads have no explicit hashtable-mode check. They still do nothing in that
	 * mode, because getcLabel(name) returns null there.
	 */
	public void setTableSpan(String name) {
		cLabel clb = getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.setTableSpan();
		}
	}
	public void setTableSpan(String name, int row_start) {
		cLabel clb = getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.setTableSpan(row_start);
		}
	}
	public void setTableSpan(String name, int col_not_need, int column_index) {
		cLabel clb = getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.setTableSpan(col_not_need, column_index);
		}
	}
	public void setTableSpan(String name, int col_not_need, int row_start, int row_end, int column_index) {
		if(others != null) {
			return;
		}
		cLabel clb = getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.setTableSpan(col_not_need, row_start, row_end, column_index);
		}
	}

	public void setValueAt(String name, Object val, int r, String col_name) throws Exception {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.setValueAt(val, r, col_name);
		}
	}
	public Object getValueAt(String name, int r, String col_name) throws Exception {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getValueAt(r, col_name);
		}
	}

	public int getRecordIndex() {
		pResultSet rs = ppanel.getResultSet();
		if(rs == null) {
			return -1;
		} else {
			return rs.getRow();
		}
	}
	public int getSubIndex() {
		Integer val = (Integer)init.get("subIndex");
		if(val != null) {
			return val.intValue();
		}
		return -1;
	}
	public void setTableReference(String name, int col, Vector dispdata, Vector realdata) {
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return;
		} else {
			clb.setTableReference(col, dispdata, realdata);
		}
	}
	public String[][] getTableBackupData(String name) {
		if(others != null) {
			return null;
		}
		cLabel clb = ppanel.getcLabel(name);
		if(clb == null) {
			return null;
		} else {
			return clb.getTableBackupData();
		}
	}
	/**
	 * A column title that the cLabel cannot resolve gives -1, and the call then returns without
	 * changing anything.
	 */
	public void setTableReference(String tname, String cname, Vector dispdata, Vector realdata) {
		cLabel clb = ppanel.getcLabel(tname);
		if(clb == null) {
			return;
		} else {
			int col = clb.getColumnIndexByName(cname);
			if(col == -1) {
				return;
			}
			clb.setTableReference(col, dispdata, realdata);
		}
	}
	/**
	 * Unlike message, panel mode shows a modal dialog parented to the panel. Hashtable mode stores
	 * the text under "Message" in the same way.
	 */
	public void messagebox(String msg) {
		if(others != null) {
			others.put("Message",msg);
		} else {
			JOptionPane.showMessageDialog(ppanel, msg);
		}
	}
	public String getFieldName() {
		return fieldname;
	}
}
