/*
 * Reloads the table list jl from a connection picked by the jcombo item. "[Form]" or no selection
 * uses parent.this$0.this$0.getTalk(), and any other item goes to performer.getTalk. The
 * connection's TABLE and VIEW names replace the list data, and the earlier selection is passed
 * back to setSelectedValue.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

class BDesignPropertiesBCellEditorClosure56x5
        implements ActionListener {

    BDesignPropertiesBCellEditorClosure56x5(final bDesignProperties$bCellEditor$56 parent) {
        super();
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent ev) {
        String cho = (String) parent.this$0.jcombo.getSelectedItem();
        // No selection is treated like "[Form]", so the form's own connection is used.
        if (cho == null) {
            cho = "[Form]";
        }
        try {
            String tbl_vw[] = null;
            talk tk;
            if (cho.equals("[Form]")) {
                tk = parent.this$0.this$0.getTalk();
            }
            else {
                tk = performer.getTalk(cho);
            }
            // A null talk leaves jl exactly as it was.
            if (tk != null) {
                tbl_vw = tk.getObjectsFromPool("", "TABLE,VIEW");
                // The old selection is saved before setListData swaps the data, so it can be
                // selected and scrolled to again when the new names still contain it.
                Object obj = parent.this$0.jl.getSelectedValue();
                parent.this$0.jl.setListData(tbl_vw);
                parent.this$0.jl.setSelectedValue(obj, true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,
                    new StringBuffer().append("Can not retrive tables\n").append(e.
                    toString()).toString());
        }
    }

    final bDesignProperties$bCellEditor$56 parent;
}
