/*
 * Abstract base for form scripts: init receives one Hashtable holding the panel, the query input
 * table, an output table and an html flag, and each later call reads from or writes to these. In
 * desktop mode the accessors find a cLabel on ppanel by name and forward to its Swing component.
 * In html mode they instead write values, messages, table data and SQL lists into the others
 * table, or return null or "" where no component exists. Query settings (SQL, WHERE, result set,
 * named values) are stored in query_input under string keys. Subclasses supply action, and init
 * must run first because every shared field starts null.
 */
package jcx.jform;

import java.awt.Component;
import java.util.Enumeration;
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

import unnamed.cLabel;
import unnamed.pPanel;
import unnamed.performer;

abstract public class bTransaction extends bBase
{
	/**
	 * Set only by init from the "html" entry; while false, calls go to Swing components on ppanel.
	 */
	boolean html=false;
	/**
	 * Shared with whoever passed it to init; SQL, WHERE, the result set and named query values are
	 * written here under string keys.
	 */
	Hashtable query_input =null;
	pPanel ppanel = null;
	/**
	 * others collects outputs in html mode; init is the whole Hashtable given to init and supplies
	 * "nameToField", "talk" and the desktop transaction lists.
	 */
	Hashtable others=null,init=null;

	public void message(String s)
	{
		// Html mode keeps the text under "Message" in others; otherwise it goes to the shared
		// status component.
		if (html)
			others.put("Message",s);
		else
			performer.status.setText(s);
	}

	/**
	 * This lookup and the two below return null when ppanel has no cLabel with that name.
	 */
	public JTabbedPane getTabbedPane(String bTransaction) {
		cLabel obj = ppanel.getcLabel(bTransaction);
		if (obj == null)
			return null;
		else
			return obj.getTabbedPane();
	}

	public JComponent getRunningComponent(String bTransaction) {
		cLabel obj = ppanel.getcLabel(bTransaction);
		if (obj == null)
			return null;
		else
			return obj.getRunningComponent();
	}

	public JCheckBox getCheckBox(String bTransaction) {
		cLabel obj = ppanel.getcLabel(bTransaction);
		if (obj == null)
			return null;
		else
			return obj.getCheckBox();
	}

	/**
	 * Returns null in html mode without touching ppanel, so the span methods that use it simply do
	 * nothing there.
	 */
	public cLabel getcLabel(String name) {
		return !html?ppanel.getcLabel(name):null;
	}

	public void clearTableSpan(String bTransaction,int row,int column) {
		// Skipped whenever init found an "others" table, whatever the html flag says.
		if (others !=null)
			return;
		cLabel cl = getcLabel(bTransaction);
		if (cl==null)
			return;
		cl.clearTableSpan(row,column);
	}
	public void clearTableSpan(String bTransaction) {
		if (others !=null)
			return;
		cLabel cl = getcLabel(bTransaction);
		if (cl==null)
			return;
		cl.clearTableSpan();
	}

	/**
	 * Column names and data go under two separate reserved keys of query_input.
	 */
	public void setResultset(String data[][],String field_name_list[]) // to set the resultset thru java
	{
		query_input.put("!@#Resultset:1#@!",data);
		query_input.put("!@#Resultset:2#@!",field_name_list);
	}
	public String getUser()
	{
		// Html mode always reports "admin".
		return !html?performer.user_id:"admin";
	}
	public void setSQL(String sql)
	{
		query_input.put("!@#SQL#@!",sql);
	}
	/**
	 * Tries name as a direct key first; on a miss it searches "nameToField" for a key whose mapped
	 * name equals name. Example: nameToField {"F1":"Customer"} and query_input {"F1":"42"} make
	 * getQueryValue("Customer") return "42". Hashtable enumeration order is unspecified, so when
	 * several keys map to the same name and have values, which one is returned is not fixed.
	 */
	public String getQueryValue(String name)
	{
		String value=(String)query_input.get(name);
		if (value==null)
		{
			Hashtable ht = (Hashtable)init.get("nameToField");
			if (ht ==null)
				return null;
			Enumeration e = ht.keys();
			while (e.hasMoreElements())
			{
				String xname=(String)e.nextElement();
				// Every value in nameToField must be a String, or this cast throws.
				if ( ((String)ht.get(xname)).equals(name) )
				{
					value = (String)query_input.get(xname);
					if (value!=null)
						break;
				}
			}
		}
		return value;
	}

	public void setCAEnabled(boolean b)
	{
		if (html)
			return;
		// The flag is stored as the text "1" or "0" under "[[enable_ca]]".
		if (b)
			query_input.put("[[enable_ca]]","1");
		else
			query_input.put("[[enable_ca]]","0");
	}
	public void setQueryValue(String name,String value)
	{
		query_input.put(name,value);
	}
	public String[][] getTableDataSorted(String id)
	{
		cLabel obj = ppanel.getcLabel(id);
		return obj==null?null:obj.getTableDataSorted();
	}
	public void setUploadPath(String id,String path)
	{
		if (html)
			return;
		cLabel obj = ppanel.getcLabel(id);
		if (obj!=null)
			obj.setUploadPath(path);
	}
	public void setWhere(String expr) // to set the WHERE command
	{
		query_input.put("!@#WHERE#@!",expr);
	}

	public JFrame showForm(String formid)
	{
		return showForm(formid,null);
	}

	/**
	 * After the base class opens the form, ppanel switches to the panel registered under formid in
	 * PPS, or else to new_pp1 when that is set; otherwise it stays as it was. Later component
	 * calls on this object then address the newly shown form.
	 */
	public JFrame showForm(String formid,String dbname)
	{
		JFrame frame = super.showForm(formid,dbname);
		pPanel p = (pPanel)performer.current.PPS.get(formid);
		if (p==null)
		{
			if (performer.current.new_pp1!=null)
				ppanel = performer.current.new_pp1;
		}
		else
			ppanel=p;
		return frame;
	}
	public talk getTalk()
	{
		// Html mode takes the connection from init's "talk" entry, because there is no panel.
		if (html)
			return (talk)init.get("talk");
		else
			return ppanel.getTalk();
	}
	public String getTalkName()
	{
		return ppanel.getTalkName();
	}
	public void setErrorMessage(String s)
	{
		// Html mode stores the text under "ErrorMessage"; desktop mode sets the shared
		// performer.errorMessage.
		if (html)
			others.put("ErrorMessage",s);
		else
			performer.errorMessage=s;
	}
	public JComboBox getComboBox(String id)
	{
		cLabel obj = ppanel.getcLabel(id);
		return obj==null?null:obj.getComboBox();
	}
	public JTable getTable(String id)
	{
		if (html)
			return null;
		cLabel obj = ppanel.getcLabel(id);
		return obj==null?null:obj.getTable();
	}

	public JTextField getTextField(String id)
	{
		cLabel obj = ppanel.getcLabel(id);
		return obj==null?null:obj.getTextField();
	}

	public JButton getTableButton(String id,int column)
	{
		if (html)
			return null;
		cLabel obj = ppanel.getcLabel(id);
		return obj!=null?obj.getTableButton(column):null;
	}

	public JTextArea getTextArea(String id)
	{
		cLabel obj = ppanel.getcLabel(id);
		return obj==null?null:obj.getTextArea();
	}

	public JRadioButton[] getRadioButton(String id)
	{
		cLabel obj = ppanel.getcLabel(id);
		return obj==null?null:obj.getRadioButton();
	}

	public String[][] getTableData(String label)
	{
		if (html)
			return null;
		cLabel obj = ppanel.getcLabel(label);
		return obj==null?null:obj.getTableData();
	}

	public void setTableData(String label,String[][] value)
	{
		// Html mode wraps the array in a one-element Vector under label; the two-array overload
		// stores a two-element Vector, so the size tells the reader which call was made.
		if (html)
		{
			Vector v = new Vector();
			v.addElement(value);
			others.put(label,v);
			return;
		}

		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setTableData(value);
	}

	public String getValue(String label)
	{
		// In html mode a missing label gives "", whereas in desktop mode an unknown label gives
		// null.
		if (html)
		{
			String s = (String)others.get(label);
			if (s==null)
				return "";
			else
				return s;
		}
		cLabel obj = ppanel.getcLabel(label);
		return obj==null?null:obj.getValue();
	}
	public String getDisplayValue(String label)
	{
		if (html)
			return "";
		cLabel obj = ppanel.getcLabel(label);
		return obj==null?null:obj.getDisplayValue();
	}
	public void setValue(String label,String value)
	{
		if (html)
		{
			// Html mode writes into the same others table that getValue reads, so a value set here
			// is returned there.
			others.put(label,value);
			return;
		}
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setValue(value);
	}
	public void setTableData(String label,String[][] rows, String[][] rows1)
	{
		if (html)
		{
			Vector v = new Vector();
			v.addElement(rows);
			v.addElement(rows1);
			others.put(label,v);
			return;
		}

		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setTableData(rows, rows1);
	}
	public Vector[] getReference(String label)
	{
		if (html)
			return null;
		cLabel obj = ppanel.getcLabel(label);
		return obj==null?null:obj.getReference();
	}
	public void setReference(String label,Vector keys, Vector values)
	{
		if (html)
			return;
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setReference(keys,values);
	}
	public void setVisible(String label,boolean flag)
	{
		if (others !=null)
			return;
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setVisible(flag);
	}
	public void setEditable(String label,int row,boolean flag)
	{
		if (others !=null)
			return;
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setEditable(row,flag);
	}
	public void setEditable(String label,String column,boolean flag)
	{
		if (others !=null)
			return;
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		// The resolved column index is passed to cLabel.setEditable(int,boolean), the same method
		// the row overload above calls.
		int column_int = obj.getColumnIndexByName(column);
		obj.setEditable(column_int,flag);
	}
	public void setEditable(String label,int row,int column,boolean flag)
	{
		if (others !=null)
			return;
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setEditable(row,column,flag);
	}
	public void setEditable(String label,int row,String column,boolean flag)
	{
		if (others !=null)
			return;
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		int column_int = obj.getColumnIndexByName(column);
		obj.setEditable(row,column_int,flag);
	}
	public void setEditable(String label,boolean flag)
	{
		if (html)
			return;
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setEditable(flag);
	}

	/**
	 * This and the next two overloads have no others check; they rely on getcLabel returning null
	 * in html mode.
	 */
	public void setTableSpan(String bTransaction)
	{
		cLabel cl = getcLabel(bTransaction);
		if (cl==null)
			return;
		cl.setTableSpan();
	}
	public void setTableSpan(String bTransaction,int row)
	{
		cLabel cl = getcLabel(bTransaction);
		if (cl==null)
			return;
		cl.setTableSpan(row);
	}
	public void setTableSpan(String bTransaction,int row,int column)
	{
		cLabel cl = getcLabel(bTransaction);
		if (cl==null)
			return;
		cl.setTableSpan(row,column);
	}
	public void setTableSpan(String bTransaction,int row,int column,int r,int c)
	{
		if (others !=null)
			return;
		cLabel cl = getcLabel(bTransaction);
		if (cl==null)
			return;
		cl.setTableSpan(row,column,r,c);
	}
	/* setValueAt(label,object,row,column_name) */
	public void setValueAt(String label,Object where,int row,String column_name) throws Exception
	{
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setValueAt(where,row,column_name);
	}
	/* get the value at row and column */
	public Object getValueAt(String label,int row,String column_name) throws Exception
	{
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return null;
		return obj.getValueAt(row,column_name);
	}
	/* reset table header for the table label */
	public void setTableHeader(String label,String names[])
	{
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setTableHeader(names);
	}
	public void setFocus(String label,int row,String column_name)
	{
		if (others !=null)
			return;
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;

		// The column name is turned into an index so that JTable cell calls can be used.
		int column = obj.getColumnIndexByName(column_name);

		JTable table = getTable(label);
		table.editCellAt(row,column);
		table.changeSelection(row,column,false,false);
		Component c1= table.getEditorComponent();

		// When the first editCellAt yields no editor component, a second attempt is made after the
		// selection change.
		if (c1==null)
		{
			table.editCellAt(row,column);
			c1= table.getEditorComponent();
		}

		if (c1!=null)
		{
			c1.requestFocus();
			// Only text-field editors can select all; for any other editor the cast throws, the
			// exception is ignored, and focus has still been requested.
			try
			{
				((JTextField)c1).selectAll();
			}
			catch(Exception ee) {}
		}
	}
	/**
	 * Each subclass handles the named button here; any Throwable may propagate to the caller.
	 */
	abstract public boolean action(String button) throws Throwable;
	public JButton getButton(String id)
	{
		cLabel obj = ppanel.getcLabel(id);
		return obj==null?null:obj.getButton();
	}
	public String[][] getTableBackupData(String label)
	{
		if (html)
			return null;
		cLabel obj = ppanel.getcLabel(label);
		return obj==null?null:obj.getTableBackupData();
	}

	public void setTableReference(String label,int col,Vector keys, Vector values) {
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setTableReference(col,keys,values);
	}

	/* for addTransaction */
	public void addToTransaction(String sql)
	{
		// Statements are appended in call order to the "transaction" list; in html mode it lives
		// in others and is put back each time, in desktop mode it lives in init and is created on
		// first use.
		if (html)
		{
			Vector v = (Vector)others.get("transaction");
			if (v==null)
				v = new Vector();
			v.addElement(sql);
			others.put("transaction",v);
		}
		else
		{
			Vector v = (Vector)init.get("transaction");
			if (v==null)
			{
				v = new Vector();
				init.put("transaction",v);
			}
			v.addElement(sql);
		}
	}

	/* for addTransaction */
	public void addToTransaction(String sql,boolean post)
	{
		// With post false this is the same as the one-argument form; with post true the statement
		// goes to a separate "prepend" list kept the same way.
		if (!post)
		{
			addToTransaction(sql);
			return;
		}

		if (html)
		{
			Vector v = (Vector)others.get("prepend");
			if (v==null)
				v = new Vector();
			v.addElement(sql);
			others.put("prepend",v);
		}
		else
		{
			Vector v = (Vector)init.get("prepend");
			if (v==null)
			{
				v = new Vector();
				init.put("prepend",v);
			}
			v.addElement(sql);
		}
	}

	/**
	 * Final so subclasses cannot skip this wiring; init is shared with bBase. If the "html" entry
	 * is missing, the html flag keeps its current value.
	 */
	final public void init(Hashtable ht)
	{
		init=ht;
		super.init=init;
		ppanel=(pPanel)ht.get("pPanel");
		query_input=(Hashtable)ht.get("query_input");

		others = (Hashtable)ht.get("others");
		Boolean bb = (Boolean)ht.get("html");
		if (bb !=null)
		{
			html=bb.booleanValue();
		}
	}
	/* messagebox */
	public void messagebox(String s)
	{
		// The choice depends on whether a panel was supplied, not on the html flag; with no panel
		// the text goes under "Message" in others.
		if (ppanel==null)
			others.put("Message",s);
		else
			JOptionPane.showMessageDialog(ppanel,s);
	}
	public JLabel getLabel(String id)
	{
		cLabel obj = ppanel.getcLabel(id);
		return obj==null?null:obj.getLabel();
	}
	public void setPrintable(String label,boolean flag)
	{
		// Html mode has no components, so the printable flag is ignored.
		if (html)
			return;
		cLabel obj = ppanel.getcLabel(label);
		if (obj==null)
			return;
		obj.setPrintable(flag);
	}
}
