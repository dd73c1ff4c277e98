/*
 * Base class for a form-display hook whose subclasses implement actionPerformed with an int status
 * code. init receives a Hashtable holding the panel, this hook's own cLabel, POSITION and optional
 * row, col, click and value entries, and keeps the table for the getters that read it. Nearly
 * every id-based method looks the id up in ppanel and forwards to the resulting cLabel, returning
 * null or doing nothing when the id is unknown. showForm can rebind ppanel, so later id lookups
 * then target the newly opened form's panel. init, or a showForm call for ppanel, must come before
 * these lookups.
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import unnamed.cLabel;
import unnamed.pPanel;
import unnamed.performer;

public abstract class bdisplay extends bBase{
	pPanel ppanel = null;
	/**
	 * Status codes declared for actionPerformed callers; POSITION below starts at 1, the same
	 * value as START.
	 */
	public static int START = 1;
	public static int ROW_CHANGE = 2;
	/**
	 * Replaced in init by the "POSITION" entry when one is present, otherwise left at 1.
	 */
	public int POSITION = 1;
	public cLabel c1 = null;
	/**
	 * The table passed to init; getCol, getRow, getClickCount and getValue() read it, so they need
	 * init to have run first.
	 */
	Hashtable init_h = null;

	public void message(String msg){
		performer.status.setText(msg);
	}
	/**
	 * Returns -1 when the init table has no "col" entry.
	 */
	public int getCol(){
		Integer col =(Integer)this.init_h.get("col");
		if(col !=null){
			return col.intValue();
		}
		return -1;
	}
	public JTabbedPane getTabbedPane(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTabbedPane();
	}
	public JComponent getRunningComponent(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getRunningComponent();
	}
	public JCheckBox getCheckBox(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getCheckBox();
	}
	/**
	 * The shared lookup for ids; a null result is turned by each caller into a null return or a
	 * no-op.
	 */
	public cLabel getcLabel(String id){
		return ppanel.getcLabel(id);
	}
	public cLabel getcLabel(){
		return this.c1;
	}
	/**
	 * Goes through getcLabel(String) rather than ppanel directly, so an override of that method
	 * also changes this lookup.
	 */
	public void clearTableSpan(String id,int rowIndex,int columnIndex){
		cLabel l = this.getcLabel(id);
		if(l==null)return;
		l.clearTableSpan(rowIndex,columnIndex);
	}
	public void clearTableSpan(String id){
		cLabel l = this.getcLabel(id);
		if(l==null)return;
		l.clearTableSpan();
	}
	public String getUser(){
		return performer.user_id;
	}
	/**
	 * True only when the own label sits inside a Frame that is neither performer.current nor of
	 * the one embedded frame class named below. Without a label or frame it returns false.
	 */
	public boolean isShowForm(){
		JLabel l = this.getLabel();
		if(l!=null){
			Frame f = JOptionPane.getFrameForComponent(l);
			if(f==null)return false;
			if(f.equals(performer.current)){
				return false;
			}
			// Class name compared case-insensitively.
			if(f.getClass().getName().equalsIgnoreCase("sun.plugin.viewer.frame.IExplorerEmbeddedFrame")){
				return false;
			}
			return true;
		}
		return false;
	}
	public JPanel getList(){
		if(this.ppanel==null)return null;
		return this.ppanel.getList();
	}
	public abstract void actionPerformed(int status)throws Throwable;
	public String[][] getTableDataSorted(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTableDataSorted();
	}
	public JFrame showForm(String id){
		return showForm(id,null);
	}
	/**
	 * After the base class opens the form, ppanel is rebound to the panel registered under id in
	 * performer.current.PPS. If none is registered it falls back to new_pp1 when set, and
	 * otherwise keeps the current panel.
	 */
	public JFrame showForm(String id,String user_id){
		JFrame f = super.showForm(id,user_id);
		pPanel p1 = (pPanel)performer.current.PPS.get(id);
		if(p1==null){
			if(performer.current.new_pp1!=null){
				this.ppanel = performer.current.new_pp1;
			}			
		}else{
			this.ppanel = p1;
		}
		return f;
	}
	/**
	 * Reads the "name" entry of the own label, so c1 must have been set by init.
	 */
	public String getName(){
		return (String)c1.get("name");
	}
	public  jcx.db.talk getTalk(){
		return ppanel.getTalk();
	}
	public  String getTalkName(){
		return ppanel.getTalkName();
	}
	public JComboBox getComboBox(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getComboBox();
	}
	public JTextField getTextField(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTextField();
	}
	public JTable getTable(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTable();
	}
	public JTextArea getTextArea(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTextArea();
	}
	public JRadioButton[] getRadioButton(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getRadioButton();
	}
	public String[][] getTableData(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTableData();
	}
	public void setTableData(String id,String[][] t){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return;
		l.setTableData(t);
	}
	public void setTableData(String id,String[][] t,String[][] atts){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return;
		l.setTableData(t,atts);
	}
	public void setValue(String id,String value){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null)l.setValue(value);
	}
	public String getValue(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getValue();
	}
	public String getDisplayValue(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getDisplayValue();
	}
	public Vector[] getReference(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getReference();
	}
	public void setReference(String id,Vector label,Vector value){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return;
		l.setReference(label,value);
	}
	/**
	 * Defaults to 1 when the init table carries no "click" entry.
	 */
	public int getClickCount(){
		Integer i = (Integer)this.init_h.get("click");
		if(i==null)return 1;
		return i.intValue();
	}
	/**
	 * Unlike getValue(String), which gives null for an unknown id, this returns "" when the init
	 * table has no "value" entry.
	 */
	public String getValue(){
		String value = (String)init_h.get("value");
		if(value!=null)return value;
		return "";
	}
	public JButton getTableButton(String id,int i){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null){
			return l.getTableButton(i);
		}
		return null;
	}
	public void setColor(String id,Color c){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null)l.setColor(c);				
	}
	public void setEditable(String id,boolean b){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null)l.setEditable(b);				
	}
	public void setVisible(String id,boolean b){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null)l.setVisible(b);				
	}
	public void setEditable(String id,int x,boolean b){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null)l.setEditable(x,b);				
	}
	/**
	 * The column name is resolved to an index first, then the column-wide overload
	 * setEditable(int, boolean) on the label is used.
	 */
	public void setEditable(String id,String name,boolean b){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null){
			int index = l.getColumnIndexByName(name);
			l.setEditable(index,b);				
		}
	}
	public void setEditable(String id,int x,int y,boolean b){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null)l.setEditable(x,y,b);				
	}
	/**
	 * Same as above but per cell: row stays as given, and only the column is resolved from its
	 * name.
	 */
	public void setEditable(String id,int row,String name,boolean b){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null){
			int y = l.getColumnIndexByName(name);
			l.setEditable(row,y,b);				
		}
	}
	public void setTableSpan(String id){
			cLabel l = getcLabel(id);
			if(l==null)return;
			l.setTableSpan();
	}
	public void setTableSpan(String id,int columnIndex){
			cLabel l = getcLabel(id);
			if(l==null)return;
			l.setTableSpan(columnIndex);
	}
	public void setTableSpan(String id,int rowIndex,int columnIndex,int rowSpan,int columnSpan){
			cLabel l = getcLabel(id);
			if(l==null)return;
			l.setTableSpan(rowIndex,columnIndex,rowSpan,columnSpan);
	}
	public void setValueAt(String id,Object value,int row,String columnName)throws Exception{
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return;
		l.setValueAt(value,row,columnName);
	}		
	public Object getValueAt(String id,int row,String columnName)throws Exception{
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getValueAt(row,columnName);
	}		
	public void setTableHeader(String id,String[] value){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return;
		l.setTableHeader(value);
	}	
	/**
	 * Resolves the column, starts editing cell (x, y) and selects it, then fetches the editor
	 * component, retrying editCellAt once if none exists yet. A found editor gets focus, and its
	 * text is selected when it is a JTextField; for any other editor the failed cast is ignored.
	 */
	public void setFocus(String id,final int x,String name){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null){
			int y = l.getColumnIndexByName(name);
			JTable t = this.getTable(id);
			t.editCellAt(x,y);//setCell為可編輯型態
			t.changeSelection(x,y, false, false);
			Component c = t.getEditorComponent();
			if(c==null){
				t.editCellAt(x,y);
				c = t.getEditorComponent();		
			}
			if(c!=null){
				c.requestFocus();
				// A ClassCastException here is ignored, so non-text editors still keep focus.
				try{((JTextField)c).selectAll();}catch(Exception ex){}
			}
		}
	}	
	public JButton getButton(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getButton();		
	}
	public String[][] getTableBackupData(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTableBackupData();
		
	}
	public void setTableReference(String id,int i,Vector Label,Vector value){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return;
		l.setTableReference(i,Label,value);		
	}	
	/**
	 * Returns -1 when the init table has no "row" entry.
	 */
	public int getRow(){
		Integer row =(Integer)this.init_h.get("row");
		if(row!=null){
			return row.intValue();
		}
		return -1;
	}

	/**
	 * Stores the panel and own label from the table, keeps the old POSITION when the key is
	 * absent, and shares h1 with the base class through super.init.
	 */
	public final void init(Hashtable h1){
		ppanel = (pPanel)h1.get("pPanel");
		c1 = (cLabel)h1.get("cLabel");
		Integer i_position = (Integer)h1.get("POSITION");
		if(i_position!=null){
			POSITION = ((Integer)i_position).intValue();
		}
		init_h = h1;
		super.init = h1;
	}
	/**
	 * Null when init supplied no cLabel.
	 */
	public JLabel getLabel(){
		if(c1==null)return null;
		return c1.getLabel();
	}
	public JLabel getLabel(String id){
		cLabel c = ppanel.getcLabel(id);
		if(c==null)return null;
		return c.getLabel();
	}
	public void setPrintable(String id,boolean value){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null)l.setPrintable(value);
	}
}
