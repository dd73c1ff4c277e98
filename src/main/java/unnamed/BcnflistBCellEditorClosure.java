/*
 * Handles choices made in an input-type combo box of a table cell editor and stores the chosen
 * type and its settings in the owner's inputtype_hash map. Three specific labels open a confirm
 * dialog whose fields are filled from a value packed with sep and stored in that map. On OK the
 * edited values are packed back under the same key. On Cancel, or when tables cannot be loaded,
 * the combo box is set back to the stored "inputtype". For the table-sourced choice, three lists
 * are linked: picking a table reloads the other two lists through rebuild_list, which the listener
 * class also calls.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jcx.db.talk;

/**
 * Keeps the editor that created it, so dialogs can read and write its owner's map and the list
 * fields the editor holds.
 */
class BcnflistBCellEditorClosure implements ActionListener
{

	BcnflistBCellEditorClosure(bcnflist.bCellEditor bcelleditor)
	{
		cellEditor = bcelleditor;
		// Every stored value is both packed and split on this marker, so it has to match the
		// strings already saved in inputtype_hash.
		sep = "[{!@#}]";
	}

	/**
	 * Loads the columns of the table selected in jlist into jlist1 and jlist2; s is the saved
	 * "table, second value, third value" string, or null to select the first entries.
	 */
	void rebuild_list(JList jlist, JList jlist1, JList jlist2, String s)
	{
		String[][] as = (String[][])null;
		String s1 = (String)jlist.getSelectedValue();
		talk talk1 = cellEditor.owner.getTalk();
		String as1[][];
		try
		{
			as1 = talk1.getColumnsFromPool(s1);
		}
		catch(Exception exception)
		{
			// On failure both column lists and table_col keep their old contents.
			exception.printStackTrace();
			JOptionPane.showMessageDialog(jlist, "\u7121\u6CD5\u53D6\u5F97\u8CC7\u6599\u5EAB\u8868\u683C\n" + exception.toString());
			return;
		}
		// table_col is cleared and refilled in the same loop, so it always mirrors the names shown
		// in both lists.
		cellEditor.table_col.removeAllElements();
		String as2[] = new String[as1.length];
		for(int i = 0; i < as2.length; i++)
		{
			// Only the first entry of each returned row is used.
			as2[i] = as1[i][0];
			cellEditor.table_col.addElement(as1[i][0]);
		}

		jlist1.setListData(as2);
		jlist2.setListData(as2);
		if(s == null)
		{
			jlist1.setSelectedIndex(0);
			jlist2.setSelectedIndex(0);
		} else
		{
			// Drops the table part first; for "T[{!@#}]A[{!@#}]B", s2 is "A[{!@#}]B", so jlist1
			// selects "A" and jlist2 selects "B".
			String s2 = s.substring(s.indexOf(sep) + sep.length());
			jlist1.setSelectedValue(s2.substring(0, s2.indexOf(sep)), true);
			jlist2.setSelectedValue(s2.substring(s2.indexOf(sep) + sep.length()), true);
			// A saved column that no longer exists leaves no selection, so each list falls back to
			// its first row.
			if(jlist1.getSelectedIndex() == -1)
				jlist1.setSelectedIndex(0);
			if(jlist2.getSelectedIndex() == -1)
				jlist2.setSelectedIndex(0);
		}
	}

	public void actionPerformed(ActionEvent ae)
	{
		JComboBox combo = (JComboBox)ae.getSource();
		// Index -1 means nothing is selected, so no type is stored.
		if(combo.getSelectedIndex() == -1)
			return;
		String s = combo.getSelectedItem().toString();
		if(s.equals("\u4E0B\u62C9\u9078\u55AE(\u624B\u52D5\u8F38\u5165\u8CC7\u6599)"))
		{
			JPanel jp = new JPanel();
			jp.setLayout(new BorderLayout());
			jp.add(new JLabel("\u8ACB\u8F38\u5165\u5169\u884C\u8CC7\u6599\u5206\u5225\u8868\u793A\u986F\u793A\u8CC7\u6599\u8207\u5BE6\u969B\u8CC7\u6599"), "North");
			String s1 = (String)cellEditor.owner.inputtype_hash.get("inputtype_text_3");
			// Without a saved value, each text area is filled with two default lines.
			if(s1 == null)
				s1 = "\u986F\u793A1\n\u986F\u793A2" + sep + "\u5BE6\u969B\u8CC7\u65991\n" + "\u5BE6\u969B\u8CC7\u65992";
			String s2 = s1.substring(0, s1.indexOf(sep));
			String s3 = s1.substring(s1.indexOf(sep) + sep.length());
			JTextArea jtarea1 = new JTextArea(s2, 10, 10);
			JScrollPane jspane1 = new JScrollPane();
			jspane1.getViewport().setView(jtarea1);
			jp.add(jspane1,"West");

			JTextArea jtarea2 = new JTextArea(s3, 10, 10);
			JScrollPane jspane2 = new JScrollPane();
			jspane2.getViewport().setView(jtarea2);
			jp.add(jspane2,"East");

			JPanel jp13 = new JPanel();
			// A missing flag is stored as false, so the checkbox and the map agree before the
			// dialog opens.
			Boolean bool = (Boolean)cellEditor.owner.inputtype_hash.get("allowInput");
			if(bool == null)
			{
				bool = new Boolean(false);
				cellEditor.owner.inputtype_hash.put("allowInput", bool);
			}
			cellEditor.owner.allowInput.setSelected(bool.booleanValue());
			jp13.add(cellEditor.owner.allowInput);
			jp.add(jp13, "South");
			int i = JOptionPane.showConfirmDialog(cellEditor.owner.m_table, jp, "選擇表單", JOptionPane.OK_CANCEL_OPTION);
			// YES_OPTION and OK_OPTION share a value, so this test catches Cancel and closing the
			// dialog.
			if(i != JOptionPane.YES_OPTION)
			{
				combo.setSelectedItem(cellEditor.owner.inputtype_hash.get("inputtype"));
				return;
			}
			// The left area's text comes first, which is the order the split above expects when
			// the dialog reopens.
			String spackage = jtarea1.getText() + sep + jtarea2.getText();
			cellEditor.owner.inputtype_hash.put("inputtype", "\u4E0B\u62C9\u9078\u55AE(\u624B\u52D5\u8F38\u5165\u8CC7\u6599)");
			cellEditor.owner.inputtype_hash.put("inputtype_text_3", spackage);
			cellEditor.owner.inputtype_hash.put("allowInput", new Boolean(cellEditor.owner.allowInput.isSelected()));
		} else
		if(s.equals("\u4E0B\u62C9\u9078\u55AE(\u81EA\u5176\u5B83\u8CC7\u6599\u8868\u5E36\u51FA)"))
		{
			// A null panel means the table list could not be loaded.
			JPanel jp = getpulldownPanel();
			if(jp == null)
			{
				combo.setSelectedItem(cellEditor.owner.inputtype_hash.get("inputtype"));
				return;
			}
			int i = JOptionPane.showConfirmDialog(cellEditor.owner.m_table, jp, "\u9078\u64C7\u8868\u55AE", JOptionPane.OK_CANCEL_OPTION);
			if(i != JOptionPane.YES_OPTION)
			{
				combo.setSelectedItem(cellEditor.owner.inputtype_hash.get("inputtype"));
				return; }
			// This three-part format is what rebuild_list and the table preselection in
			// getpulldownPanel split apart.
			String spackage = cellEditor.jl.getSelectedValue() + sep + cellEditor.jl2.getSelectedValue() + sep + cellEditor.jl3.getSelectedValue();
			cellEditor.owner.inputtype_hash.put("inputtype", "\u4E0B\u62C9\u9078\u55AE(\u81EA\u5176\u5B83\u8CC7\u6599\u8868\u5E36\u51FA)");
			cellEditor.owner.inputtype_hash.put("inputtype_text_4", spackage);
			cellEditor.owner.inputtype_hash.put("allowSpaceWhenSelect", new Boolean(cellEditor.owner.allowSpace.isSelected()));
			// Both checkbox states are saved only on OK, so Cancel leaves the stored flags
			// unchanged.
			cellEditor.owner.inputtype_hash.put("allowInput", new Boolean(cellEditor.owner.allowInput.isSelected()));
		} else
		if(s.equals("\u9EDE\u9078\u65B9\u5F0F"))
		{
			JPanel jp = new JPanel();
			jp.setLayout(new GridLayout(0, 2));
			jp.add(new JLabel(""));
			jp.add(new JLabel("\u8ACB\u8F38\u5165\u8CC7\u6599\u5206\u5225\u8868\u793A\u9EDE\u9078\u8207\u672A\u9EDE\u9078\u8868\u793A\u8CC7\u6599"));
			String s1 = (String)cellEditor.owner.inputtype_hash.get("inputtype_text_5");
			// Without a saved value, the two fields start as "1" and "0".
			if(s1 == null)
				s1 = "1" + sep + "0";
			String s4 = s1.substring(0, s1.indexOf(sep));
			String s5 = s1.substring(s1.indexOf(sep) + sep.length());
			jp.add(new JLabel("\u9EDE\u9078\u6642"));
			JTextField jtf = new JTextField(s4);
			jp.add(jtf);
			jp.add(new JLabel("\u672A\u9EDE\u9078\u6642"));
			JTextField jtf2 = new JTextField(s5);
			jp.add(jtf2);
			int i = JOptionPane.showConfirmDialog(cellEditor.owner.m_table, jp, "選擇表單", JOptionPane.OK_CANCEL_OPTION);
			if(i != JOptionPane.YES_OPTION)
			{
				combo.setSelectedItem(cellEditor.owner.inputtype_hash.get("inputtype"));
				return; }
			String spackage = jtf.getText() + sep + jtf2.getText();
			cellEditor.owner.inputtype_hash.put("inputtype", "\u9EDE\u9078\u65B9\u5F0F");
			cellEditor.owner.inputtype_hash.put("inputtype_text_5", spackage);
		} else
		{
			// Other types need no dialog, so only their label is stored.
			cellEditor.owner.inputtype_hash.put("inputtype", s);
		}
		// Reached only after an OK or a choice that needs no dialog, because every cancel path
		// returns first.
		cellEditor.jt.setText(s);
	}

	/**
	 * Builds the three-list panel, preselecting the saved table and columns, or returns null after
	 * showing an error if tables cannot be listed.
	 */
	private JPanel getpulldownPanel()
	{
		String as[] = (String[])null;
		JPanel jp = new JPanel(new BorderLayout());
		JPanel jp2 = new JPanel();
		jp2.setLayout(new GridLayout(0, 3));
		String s = (String)cellEditor.owner.inputtype_hash.get("inputtype_text_4");
			talk talk1 = cellEditor.owner.getTalk();
			try{
				as = talk1.getObjectsFromPool("", "TABLE,VIEW");
			}
			catch (Exception e){
				e.printStackTrace();
				JOptionPane.showMessageDialog(jp2, "無法取得資料庫表格\n"+e.toString());
				return null;
			}
			//Build Table 列表
			cellEditor.jl = new JList(as);
			// The first table is selected before the listener is added, so this selection loads no
			// columns yet.
			cellEditor.jl.setSelectedIndex(0);
			cellEditor.jl.setVisibleRowCount(12);
			JScrollPane jspane = new JScrollPane();
			jspane.getViewport().add(cellEditor.jl);
			//Build Column 列表
			cellEditor.jl2 = new JList();
			cellEditor.jl2.setVisibleRowCount(12);
			JScrollPane jspane2 = new JScrollPane();
			jspane2.getViewport().add(cellEditor.jl2);
			cellEditor.jl3 = new JList();
			cellEditor.jl3.setVisibleRowCount(12);
			JScrollPane jspane3 = new JScrollPane();
			jspane3.getViewport().add(cellEditor.jl3);

			// From here on, each settled table selection reloads the two column lists with their
			// first entries selected.
			cellEditor.jl.addListSelectionListener(new BcnflistBCellEditorClosureListener(this));
			JPanel jp4 = new JPanel();
			jp4.setLayout(new BorderLayout());
			JPanel jp5 = new JPanel();
			jp5.setLayout(new BorderLayout());
			JPanel jp6 = new JPanel();
			jp6.setLayout(new BorderLayout());
			//Select a table
			JLabel jl = new JLabel("請選擇 table ");
			jp4.add(jl, "North");
			jl = new JLabel("請選擇資料欄位");
			jp5.add(jl, "North");
			jl = new JLabel("請選擇顯示欄位");
			jp6.add(jl, "North");
			if(s == null)
			{
				cellEditor.jl.setSelectedIndex(0);
			} else
			{
				// Selecting a different saved table fires the listener, which rebuilds with null,
				// so the call below has to follow to restore the saved columns.
				cellEditor.jl.setSelectedValue(s.substring(0, s.indexOf(sep)), true);
				if(cellEditor.jl.getSelectedIndex() == -1)
					cellEditor.jl.setSelectedIndex(0);
			}
			// Runs even when the table was not found, in which case the fallback first table is
			// used.
			rebuild_list(cellEditor.jl, cellEditor.jl2, cellEditor.jl3, s);
			jp4.add(jspane, "Center");
			jp5.add(jspane2, "Center");
			jp6.add(jspane3, "Center");
			// Mode 0 is ListSelectionModel.SINGLE_SELECTION, so each list yields one value for the
			// packed string.
			cellEditor.jl.setSelectionMode(0);
			cellEditor.jl2.setSelectionMode(0);
			cellEditor.jl3.setSelectionMode(0);
			jp2.add(jp4);
			jp2.add(jp5);
			jp2.add(jp6);
			jp.add(jp2, "Center");
			JPanel jp13 = new JPanel();
			// Missing flags default to false and are written back to the map, as in the
			// manual-entry dialog.
			Boolean bool = (Boolean)cellEditor.owner.inputtype_hash.get("allowSpaceWhenSelect");
			if(bool == null)
			{
				bool = new Boolean(false);
				cellEditor.owner.inputtype_hash.put("allowSpaceWhenSelect", bool);
			}
			cellEditor.owner.allowSpace.setSelected(bool.booleanValue());
			jp13.add(cellEditor.owner.allowSpace);
			bool = (Boolean)cellEditor.owner.inputtype_hash.get("allowInput");
			if(bool == null)
			{
				bool = new Boolean(false);
				cellEditor.owner.inputtype_hash.put("allowInput", bool);
			}
			cellEditor.owner.allowInput.setSelected(bool.booleanValue());
			jp13.add(cellEditor.owner.allowInput);
			jp.add(jp13, "South");
			return jp;
	}


	final bcnflist.bCellEditor cellEditor;
	// Separator between the packed values stored in inputtype_hash
	String sep;

}
