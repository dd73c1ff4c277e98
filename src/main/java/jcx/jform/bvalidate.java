/*
 * Base for form-field validation handlers: a subclass implements check, and the inherited helpers
 * find other components of the same form by name through the pPanel and act on them. init must run
 * before anything else. It stores the pPanel, the cLabel being checked, the position and the whole
 * init map, and later calls keep reading and writing that map. When the map holds a bqLabel entry,
 * getValue, setValue and setReference work on the static bqLabel name table instead of the panel.
 * showForm can move the panel reference to a newly shown form, so later name lookups resolve
 * there.
 */
package jcx.jform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jcx.db.talk;

import unnamed.bqLabel;
import unnamed.cLabel;
import unnamed.pPanel;
import unnamed.performer;

/*
* 表單元件校驗事件的基底類別, 由子類別實做check().
*/
public abstract class bvalidate extends bBase {
	/**
	 * Panel whose getcLabel resolves every name passed to the helpers. It is null until init runs,
	 * so calling a helper earlier throws NullPointerException.
	 */
	pPanel ppanel=null;
	//所校驗的cLabel元件
	cLabel clabel=null; 
	/**
	 * Starts at 1 and changes only when init receives a position entry.
	 */
	int position=1;
	/**
	 * The map given to init, kept by reference, so entries written here, such as setValue, are
	 * seen by whoever holds the same map.
	 */
	Hashtable init_h;

  public int POSITION=0;

	/** 顯示訊息 */
	public void message(String msg) {
		// Writes to the global status text held by performer, not to anything on this panel.
		performer.status.setText(msg);
	}

	/**
	  * 取得tabbed pane name是panename的JTabbedPane元件  
	 */
	public JTabbedPane getTabbedPane(String panename) {
		// Like the other name-based getters below, this returns null when the panel has no
		// component with that name.
		cLabel cl=ppanel.getcLabel(panename);
		if (cl==null) return null;
		return cl.getTabbedPane(); 
	}

	/**
	 * 取得name的JComponent元件  
	 */
  public JComponent getRunningComponent (String name) {
    cLabel cl=ppanel.getcLabel(name);
    if (cl==null) return null;
    return cl.getRunningComponent();
  }

  public JCheckBox getCheckBox (String name) {
    cLabel cl=ppanel.getcLabel(name);
    if (cl==null) return null;
    return cl.getCheckBox();
  }

	/**
	  * 取得name的cLabel元件  
	 */
	public cLabel getcLabel(String name) {
		return ppanel.getcLabel(name);
	}
	
	/**
	  * 取得名稱為this.getName()的cLabel元件  
	 */
	public cLabel getcLabel() {
		return clabel; 
	}

	public void clearTableSpan(String name, int row, int column) {
		cLabel cl=getcLabel(name);
		if (cl==null) return;
		cl.clearTableSpan(row, column);
	}

	public void clearTableSpan(String name) {
		cLabel cl=getcLabel(name);
		if (cl==null) return;
		cl.clearTableSpan();
	}

	//取得登入者帳號
	public String getUser() {
		return performer.user_id;
	}

	/**
	 * Returns true only when the checked component has a frame, and that frame is neither
	 * performer.current nor one particular embedded-frame class matched by class name. With no
	 * cLabel it returns false.
	 */
	public boolean isShowForm() {
		cLabel cl=getcLabel();
		if (cl!=null) {
			Frame frm=JOptionPane.getFrameForComponent(cl);
			if (frm==null) return false;
			else if (frm.equals(performer.current)) return false;
			else if (frm.getClass().getName().equalsIgnoreCase("sun.plugin.viewer.frame.IExplorerEmbeddedFrame")) return false;
		} else {
			return false;
		}
		return true;
	}

	public void setNextFocus(String name) {
			cLabel cl=ppanel.getcLabel(name);
			if (cl!=null) cl.requestFocus();
	}
	
	/** 取得已經根據子表頭排序完成後的表格的資料內容。
    * @param name 表格的名稱
	 */ 
	public String[][] getTableDataSorted(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null; 
		return cl.getTableDataSorted();
	}

	/** 設定上傳的目錄路徑   */
	public void setUploadPath(String name, String path) {
			cLabel cl=ppanel.getcLabel(name);
			if (cl!=null) cl.setUploadPath(path); 
	}

	/**
	  * 執行下一表單(branch id).  
	 */
	public JFrame showForm(String branch_id) {
		return showForm(branch_id,null);
	}

	/**
	 * After the base class opens the form, ppanel is moved so that later name lookups resolve
	 * against the new form.
	 */
	public JFrame showForm(String branch_id, String clear) {
		JFrame frm=super.showForm(branch_id, clear);
		// A panel registered in PPS under the branch id is preferred. Otherwise new_pp1 is used,
		// and if that is null too, ppanel keeps pointing at the previous form.
		pPanel panel=(pPanel)performer.current.PPS.get(branch_id);
		if (panel==null) {
			if (performer.current.new_pp1!=null) {
				ppanel=performer.current.new_pp1;
			}
		}	else {
			ppanel=panel;
		}
		return frm; 
	}

  /**
	 * 取得物件的名稱.
	 */
	public String getName() {
		// Returns an empty string when init received no cLabel. getValue compares names against
		// this result.
		if (clabel==null) return "";
		else return clabel.getName();
	}

	public talk getTalk() {
		return ppanel.getTalk();
	}

	public String getTalkName() {
		return ppanel.getTalkName();
	}

   /**
    * 檢查valid用的函數, 由子類別實做.  
    * @return boolean 若true, 代表校驗通過
   */
	abstract public boolean check(String addr) throws Throwable;

	/**
	  * 取得ComboBox元件的物件  	 */
	public JComboBox getComboBox(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;
		return cl.getComboBox(); 
	}

	/**
	  * 取得Table元件的物件  	 */
	public JTable getTable(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;
		return cl.getTable();
	}

	/**
	  * 取得TextField元件的物件  
	 */
	public JTextField getTextField(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;
		return cl.getTextField();
	}

	public JButton getTableButton(String name, int row) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl!=null) return cl.getTableButton(row);
		else return null;
	}

	/**
	  * 取得TextArea元件的物件  
	 */
	public JTextArea getTextArea(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;
		return cl.getTextArea();
	}

	/**
	  * 取得RadioButton元件的物件  	 */
	public JRadioButton[] getRadioButton(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null; 
		return cl.getRadioButton();
	}

	/** 取得表格(Table)的資料內容。
    * @param name 表格的名稱
	 */
	public String[][] getTableData(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;
		return cl.getTableData();
	}

	/* 設定表格的資料內容。
    * @param name 表格的名稱
		@param tdata 欲顯示的資料內容
	 */
	public void setTableData(String name, String [][] tdata) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return; 
		cl.setTableData(tdata);
	}

	/* 擷取物件的值, 即bqLabel或cLabel的值   
	 */
	public String getValue(String name) {
    // A bqLabel entry in the init map switches lookups to the static bqLabel.names table, keyed by
    // name.
    if (init_h.get("bqLabel")!=null) {
      Object o=bqLabel.names.get(name);
      if (o==null) return null; 
      else		   return ((bqLabel)o).getValue(); 
		} else {
			// For the component under validation, a new_value entry passed in the init map takes
			// precedence over the component's current value.
			if (name.equals(getName())) {
				String is;
				if ((is=(String)init_h.get("new_value"))!=null) return is; 
			}
			cLabel cl=ppanel.getcLabel(name);
			if (cl==null) return null;
			return cl.getValue();
		}
	}

	/**
	 * Both branches read old_value from the init map, and a missing entry becomes an empty string.
	 */
	public String getOldValue() {
		String value="";
    if (init_h.get("bqLabel")!=null) {
      value=(String)init_h.get("old_value");
    } else {
      value=(String)init_h.get("old_value");
    }
    if (value==null) value="";
		return value;
	}

  /* 擷取物件的顯示值
   */
  public String getDisplayValue(String name) {
    // In bqLabel mode there is no display value, so an empty string is returned rather than null.
    if (init_h.get("bqLabel")!=null) {
      return "";
		} else {
			cLabel cl=ppanel.getcLabel(name);
			if (cl==null) return null;
			return cl.getDisplayValue();
		}
	}

	/* 設定物件的值  
	*/
	public void setValue(String name, String value) {
    if (init_h.get("bqLabel")!=null) {
      Object o=bqLabel.names.get(name);
      if (o==null) return;
      ((bqLabel)o).setValue(value);
		} else {
			cLabel cl=ppanel.getcLabel(name);
			if (cl!=null) cl.setValue(value);
		}
	}

	//Set the value of the cLabel
	public void setValue(String value) {
    // In bqLabel mode the value goes to the bqLabel object stored in the init map itself, not to
    // one found by name.
    if (init_h.get("bqLabel")!=null) {
      ((bqLabel)init_h.get("bqLabel")).setValue(value);
		} else {
			// A row entry in the init map means the checked value is a table cell, so the value is
			// written into that cell instead of into the cLabel.
			if (init_h.get("row")==null) {
				clabel.setValue(value);
			} else {
				//表格儲存格: 設定所在的列與欄
				Integer ibr=(Integer)init_h.get("row");
				Integer ibc=(Integer)init_h.get("col");
				// Both row and col must be present, otherwise nothing is written.
				if (ibr==null || ibc==null) return;
				JTable jt=clabel.getTable();
				jt.setValueAt(value, ibr.intValue(), ibc.intValue());
				// The written value is also recorded in the shared init map under setValue.
				init_h.put("setValue", value);
			}
		}
	}

	/* 設定表格的資料內容。
    * @param name 表格的名稱
		@param data 欲顯示的資料內容
		@param cfgs 相關的設定
	 */
	public void setTableData(String name, String data[][], String cfgs[][]) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return;
		cl.setTableData(data, cfgs);
	}

	public Vector [] getReference(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;
		return cl.getReference(); 
	}

	public void setColor(String name, Color color) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl!=null) cl.setColor(color);	
	}

	/* 設定選項(Select box)的內容。其參數"values"是與"labels"有一對一的對應 */
	public void setReference(String name, Vector values, Vector labels) {
    if (init_h.get("bqLabel")!=null) {
      Object o=bqLabel.names.get(name);
      if (o==null) return;
      ((bqLabel)o).setReference(values, labels); 
		} else {
			cLabel cl=ppanel.getcLabel(name);
			if (cl==null) return;
			cl.setReference(values, labels);
		}
	}

	/* 設定物件的可視性。
    * @param name 物件或表格的名稱
		@param v 可視的狀態(true or false)
	 */
	public void setVisible(String name, boolean v) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl!=null) cl.setVisible(v);
	}

	/* 物件的可編輯性  
	*/
	public void setEditable(String name, boolean v) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl!=null) cl.setEditable(v); 
	}

	public void setEditable(String name, int column, boolean v) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl!=null) cl.setEditable(column, v);
	}

	public void setEditable(String name, String columnname, boolean v) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl!=null) {
			// The column name is turned into an index through the cLabel before the index-based
			// setEditable is called.
			cl.setEditable(cl.getColumnIndexByName(columnname), v);
		}
	}

	public void setEditable(String name, int row, int column, boolean v) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl!=null) cl.setEditable(row, column, v);
	}

	public void setEditable(String name, int row, String columnname, boolean v) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl!=null) {
			cl.setEditable(row, cl.getColumnIndexByName(columnname), v);
		}
	}

	public void setTableSpan(String name) {
		cLabel cl=getcLabel(name);
		if (cl==null) return;
		cl.setTableSpan();
	}

	public void setTableSpan(String name, int column) {
		cLabel cl=getcLabel(name);
		if (cl==null) return;
		cl.setTableSpan(column);
	}

	public void setTableSpan(String name, int row, int column, int rspan, int cspan) {
		cLabel cl=getcLabel(name);
		if (cl==null) return;
		cl.setTableSpan(row, column, rspan, cspan);
	}

	/* 設定表格中指定的資料內容 
    * @param name 表格的名稱
	 	@param row 行
		@param column 欄位名稱
	 */
	public void setValueAt(String name, Object value, int row, String column) throws Exception {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return;
		cl.setValueAt(value, row, column);
	}

	/* 取得表格中指定的資料內容 
    * @param name 表格的名稱
	 */
	public Object getValueAt(String name, int row, String column) throws Exception {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;
		return cl.getValueAt(row, column);
	}

	public void setTableHeader(String name, String columnames[]) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return; 
		cl.setTableHeader(columnames);
	}

	/* 設定表格中指定的資料項目的焦點
    * @param name 表格的名稱
	 	@param row 行
		@param columnname 欄位名稱
	 */
	public void setFocus(String name, final int row, final String columnname) {
		// The column name is resolved to an index first, and the JTable is then looked up again by
		// the same name.
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return;
		final int column=cl.getColumnIndexByName(columnname);
		final JTable jt=getTable(name);
		if (jt==null) return;
		// Starts editing and moves the selection to the cell so an editor component exists to
		// receive focus.
		jt.editCellAt(row, column);
		jt.changeSelection(row, column, false, false);
		Component component=jt.getEditorComponent();
		// If no editor appeared, editing is attempted once more after the selection change.
		if (component==null) {
			jt.editCellAt(row, column);
			component=jt.getEditorComponent();
		}
		if (component!=null) {
			// The cast fails for editors that are not JTextField, and the empty catch means those
			// just get focus without selecting their text.
			component.requestFocus();
			try {
				//當其為JTextField才有selectAll methods
				((JTextField)component).selectAll();
			} catch (Exception e) {
			}
		}
	}
	
	public int getPosition() {
		return position; 
	}

	public JButton getButton(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;
		return cl.getButton(); 
	}

	public String[][] getTableBackupData(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;
		return cl.getTableBackupData();
	}

	public void setTableReference(String name, int column, Vector values, Vector labels) {
			cLabel cl=ppanel.getcLabel(name);
			if (cl==null) return;  
			cl.setTableReference(column, values, labels);
	}

	//未指定列時回傳-1
	public int getRow() {
		// Returns -1 when the validation is not tied to a table row, for example a plain field.
		if (init_h.get("row")==null) {
			return -1;
		} else {
			return ((Integer)init_h.get("row")).intValue();
		}
	}

	public void setTableReference(String name, String colname, Vector values, Vector labels) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return;
		int index=cl.getColumnIndexByName(colname);
		// An unknown column name gives -1 and leaves the table unchanged.
		if (index==-1) return;
		cl.setTableReference(index, values, labels);
	}

	/**
	 * Final, so subclasses cannot skip wiring the shared map, panel and checked component. The
	 * same map is also handed to the base class through super.init.
	 */
	public final void init(Hashtable h) {
		init_h=h;
		super.init=h;
		ppanel=(pPanel)h.get("pPanel");	
		clabel=(cLabel)h.get("cLabel");	
		Integer i=(Integer)h.get("position");
		if (i!=null) position=i.intValue();
	}
	
	public void changeRow(int column) {
		// The row change is passed on only when the panel has a JS component and that component is
		// visible.
		if (ppanel.getJS()==null) return;  
		if (ppanel.getJS().isVisible()) {
			ppanel.getJS().setValue(column);
		}
	}

	/** 顯示訊息對話框 */
	public void messagebox(String msg) {			
		JOptionPane.showMessageDialog(ppanel, msg);
	}

	public JLabel getLabel(String name) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return null;  
		return cl.getLabel();
	}

	/** 設定物件是否列印 */
	public void setPrintable(String name, boolean printable) {
		cLabel cl=ppanel.getcLabel(name);
		if (cl==null) return;
		cl.setPrintable(printable);	
	}
}
