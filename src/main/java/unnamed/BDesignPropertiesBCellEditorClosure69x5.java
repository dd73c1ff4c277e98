/*
 * Reloads the table list from the database chosen in the combo box. It picks a connection, asks it
 * for table and view names, and puts them into the owner's list, keeping the earlier selection
 * where it still exists.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

class BDesignPropertiesBCellEditorClosure69x5 implements ActionListener {
    final bDesignProperties$bCellEditor$69 owner;

    BDesignPropertiesBCellEditorClosure69x5(bDesignProperties$bCellEditor$69 owner) {
        this.owner = owner;
        owner.getClass();

    }

    public void actionPerformed(ActionEvent evt) {
        String db = (String) owner.this$0.jcombo.getSelectedItem();
        // No selection is treated as [Form], so the form's own connection is used.
        if (db==null) db="[Form]";
        try {
            talk st = null;
            if (db.equals("[Form]"))
                st = owner.this$0.this$0.getTalk();
            else
                st = performer.getTalk(db);

            // A null connection leaves the list untouched.
            if (st != null) {
                String str[] = st.getObjectsFromPool("", "TABLE,VIEW");
                Object value = owner.this$0.jl.getSelectedValue();
                owner.this$0.jl.setListData(str);
                // setListData drops the old selection, so the earlier value is put back and
                // scrolled into view. If that value is not in the new list, nothing is selected.
                owner.this$0.jl.setSelectedValue(value, true);
            }
        } catch (Exception e) {
            // A failure before setListData leaves the list as it was, and the error is printed and
            // shown in a message box.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Can not retrive tables\n" + e.toString());
        }

    }

}
