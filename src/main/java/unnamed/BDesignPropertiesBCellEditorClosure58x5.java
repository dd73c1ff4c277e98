/*
 * Reloads list jl with the tables and views of the data source chosen in jcombo and keeps the
 * previous selection where possible. "[Form]", also used when nothing is chosen, means the owner's
 * own connection from getTalk. Any other name goes through performer.getTalk.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jcx.db.talk;

class BDesignPropertiesBCellEditorClosure58x5 implements ActionListener {
    final bDesignProperties$bCellEditor$58 owner;
    BDesignPropertiesBCellEditorClosure58x5(final bDesignProperties$bCellEditor$58 owner) {
	this.owner=owner;
    }
    public void actionPerformed(final ActionEvent e) {
        String dbname=(String)owner.this$0.jcombo.getSelectedItem();
	if(dbname==null) dbname="[Form]";
        try {
            talk tt=null;
            if(dbname.equals("[Form]")) tt=owner.this$0.this$0.getTalk();
            else tt=performer.getTalk(dbname);
            // When no connection is obtained, the list keeps its old contents.
            if(tt!=null) {
                String[] s=tt.getObjectsFromPool("","TABLE,VIEW");
                // The old selection is read before setListData replaces the model, then selected
                // again and scrolled into view; a name no longer present leaves nothing selected.
                Object old_key=owner.this$0.jl.getSelectedValue();
                owner.this$0.jl.setListData(s);
                owner.this$0.jl.setSelectedValue(old_key,true);
            }
        } catch(Exception er) {
            // Connection or listing failures are printed and shown in a message box rather than
            // escaping the event handler.
            er.printStackTrace();
            JOptionPane.showMessageDialog(null,"Can not retrive tables\n"+er.toString());
        }
    }
}
