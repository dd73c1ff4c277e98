/*
 * Refills jl with table and view names from the database chosen in jcombo, trying to keep the
 * current selection.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

class BDesignPropertiesBCellEditorClosure60x5 implements ActionListener {
	final bDesignProperties$bCellEditor$60 outer;

	BDesignPropertiesBCellEditorClosure60x5(bDesignProperties$bCellEditor$60 outer) {this.outer=outer;}

	public void actionPerformed(ActionEvent ae) {
		String db = (String) outer.outer.jcombo.getSelectedItem();
		// No choice counts as "[Form]", which takes the talk from the form's own getTalk.
		if (db == null)
			db = "[Form]";
			try {
				talk tk = null;
				if (db.equals("[Form]"))
					tk = outer.outer.outer.getTalk();
				else
					tk = performer.getTalk(db);
				// A null talk leaves jl untouched.
				if (tk != null) {
					String tdl[] = tk.getObjectsFromPool("", "TABLE,VIEW");
					// The prior selection is saved because setListData replaces the entries; it is
					// then reselected and scrolled to. If it is no longer present, nothing is
					// selected.
					Object obj=outer.outer.jl.getSelectedValue();
					outer.outer.jl.setListData(tdl);
					outer.outer.jl.setSelectedValue(obj,true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null,
						"Can not retrive tables\n" + e.toString());
			}
	}
}
