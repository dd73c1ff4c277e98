/*
 * Base class for a value-formatting hook whose subclasses implement format(String). init receives
 * a Hashtable with the panel, this hook's own cLabel, row, column and an optional dat_name. When
 * no panel is supplied, init sets the inherited isHtml flag, and getValue(String) and getTalk then
 * read the "values" and "talk" entries of that same table instead. Other id-based methods look the
 * id up in ppanel and forward to the cLabel, returning null or doing nothing for unknown ids.
 * showForm can rebind ppanel to a newly opened form's panel.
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

import unnamed.cLabel;
import unnamed.pPanel;
import unnamed.performer;

public abstract class bformat extends bBase{
	pPanel ppanel = null;
	cLabel clabel = null;
	/**
	 * Cell coordinates taken from init; they stay 0 when the table has no such entries.
	 */
	int row = 0;
	int column = 0;
	/**
	 * The table passed to init, also the fallback source for values and talk when there is no
	 * panel.
	 */
	Hashtable init = null;
	
	public void message(String msg){
		performer.status.setText(msg);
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
	
	public cLabel getcLabel(String id){
		return ppanel.getcLabel(id);
	}
	public cLabel getcLabel(){
		return this.clabel;
	}
	
	public String getUser(){
		return performer.user_id;
	}

	/**
	 * Passes the own cLabel itself as the component whose frame is checked. The result is true
	 * only for a frame other than performer.current and other than the one embedded frame class
	 * named below.
	 */
	public boolean isShowForm(){
		cLabel l = this.getcLabel();
		if(l!=null){
			Frame f = JOptionPane.getFrameForComponent(l);
			if(f==null)return false;
			if(f.equals(performer.current)){
				return false;
			}
			if(f.getClass().getName().equalsIgnoreCase("sun.plugin.viewer.frame.IExplorerEmbeddedFrame")){
				return false;
			}
			return true;
		}
		return false;
	}
	
	public String[][] getTableDataSorted(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTableDataSorted();
	}
	
	/**
	 * Acts on this hook's own label and is a no-op when init supplied none.
	 */
	public void setBackgroundColor(Color c){
		if(clabel==null)return;
		clabel.setBackColor(c);
	}
	public void setBackgroundColor(String id,Color c){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return;
		l.setBackColor(c);
	}		
	public JFrame showForm(String id){
		return this.showForm(id,null);
	}
	/**
	 * Rebinds ppanel to the panel registered under id in performer.current.PPS, else to new_pp1
	 * when set, else keeps the current one.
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
	public String getName(){
		return clabel.getName();
	}
	/**
	 * Without a panel, the talk object comes from the "talk" entry of the init table, which may be
	 * null.
	 */
	public  jcx.db.talk getTalk(){
		if(ppanel==null){
			return (jcx.db.talk)init.get("talk");
		}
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
	public JTable getTable(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTable();
	}
	public JTextField getTextField(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getTextField();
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
	/**
	 * Subclass hook that turns a raw value into its formatted text; any Throwable it raises
	 * propagates to the caller.
	 */
	public abstract String format(String value)throws Throwable;
	public String getDisplayValue(String id){			
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getDisplayValue();	
	}	
	/**
	 * With no panel, values come from the nested "values" Hashtable keyed by id; a missing table
	 * or entry gives null.
	 */
	public String getValue(String id){
		if(ppanel==null){
			Hashtable values = (Hashtable)init.get("values");
			if(values==null)return null;
			return (String)values.get(id);
		}else{
			cLabel l = ppanel.getcLabel(id);
			if(l==null)return null;
			return l.getValue();
		}
	}
	public void setValue(String id,String value){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null)l.setValue(value);
	}
	
	public Vector[] getReference(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getReference();
	}
	public void setReference(String id,Vector v_label,Vector v_value){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return;
		l.setReference(v_label,v_value);
	}
	/**
	 * Colours this hook's own label; a no-op when there is none.
	 */
	public void setColor(Color c){
		if(clabel==null)return;
		clabel.setColor(c);
	}
	public void setColor(String id,Color c){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return;
		l.setColor(c);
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
	 * The column name is turned into an index before using the column-wide setEditable on the
	 * label.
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
	public void setEditable(String id,int row,String name,boolean b){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null){
			int y = l.getColumnIndexByName(name);
			l.setEditable(row,y,b);				
		}
	}
	/**
	 * Returns null when there is no panel, as in the table-only mode set up by init.
	 */
	public Object getValueAt(String id,int row,String columnName)throws Exception{
		if(ppanel==null)return null;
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
	 * Starts editing cell (x, y), selects it and fetches the editor, retrying editCellAt once if
	 * none exists. It then focuses the editor and selects its text when it is a JTextField.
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
				t.editCellAt(x,y);//setCell為可編輯型態
				c = t.getEditorComponent();		
			}
			if(c!=null){
				c.requestFocus();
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
	 * Row and column as delivered to init, 0 by default.
	 */
	public int getRow(){
		return this.row;
	}
	public int getColumn(){
		return this.column;
	}
	
	/**
	 * Fields keep their current values when row or column are absent. dat_name replaces the
	 * inherited value only when the table carries one.
	 */
	public final void init(Hashtable h1){
		ppanel = (pPanel)h1.get("pPanel");
		clabel = (cLabel)h1.get("cLabel");		
		Integer i_row = (Integer)h1.get("row");
		Integer i_column = (Integer)h1.get("column");
		
		if(i_row!=null){
			this.row = ((Integer)i_row).intValue();
		}
		if(i_column!=null){
			this.column = ((Integer)i_column).intValue();
		}
		this.init = h1;
		super.init = h1;
		
		// Having no panel switches on the inherited isHtml flag. This method never sets it back to
		// false.
		if(ppanel==null){
			isHtml = true;
		}
		String dat_name = (String)h1.get("dat_name");
		if(dat_name!=null){
			this.dat_name = dat_name;
		}
	}
	public JLabel getLabel(String id){
		cLabel l = ppanel.getcLabel(id);
		if(l==null)return null;
		return l.getLabel();		
	}
	public void setPrintable(String id,boolean value){
		cLabel l = ppanel.getcLabel(id);
		if(l!=null)l.setPrintable(value);
	}	
}
