/*
 * Chooses a manager for the selected department. It collects candidate IDs for the node's
 * department number from table_dept, prepends an empty entry, and lets the user pick one. It then
 * updates DEP_CHIEF in table_dept_bas and mirrors the value into the node's slot 2 before
 * refreshing the form.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jcx.db.talk;

class BDepTreeClosure8
        implements ActionListener {
    final bDepTree owner;

    BDepTreeClosure8(bDepTree tree) {
        owner = tree;
    }

    public void actionPerformed(ActionEvent event) {
        TreePath selectionPath = owner.m_tree.getSelectionPath();
        if (selectionPath != null) {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
            bDepTree.jrNode node = (bDepTree.jrNode) treeNode.getUserObject();
            String currentChief = node.getData(2);
            String deptNo = node.getDeptNo();
            String ids[] = new String[0];
            // Quotes are doubled before concatenation, turning O'B into O''B; String.valueOf turns
            // a null number into the text null.
            String query = "select ID from " + owner.table_dept + " where DEP_NO='" + String.valueOf(deptNo).replace("'", "''") + "'";
            try {
                talk dbTalk = owner.getTalk();
                // The LDAP case with no owner connection borrows the pool named by the db1 entry
                // of the global config.
                if (dbTalk == null && owner.db_type.equals("LDAP"))
                    dbTalk = performer.getTalk((String) performer.global_config.get("db1"));
                String rows[][] = dbTalk.queryFromPool(query);
                // first entry is empty so no manager can be chosen
                ids = new String[rows.length + 1];
                ids[0] = "";
                for (int i = 0; i < rows.length; i++)
                    ids[i + 1] = rows[i][0].trim();

            }
            catch (Exception ex) {
            }
            // Only an exception in the lookup leaves the array at length zero; three rows would
            // give four entries, the first blank.
            if (ids.length == 0) {
                JOptionPane.showMessageDialog(owner.m_tree, "" + performer.getMessage("bAuthTree.msg7"));
                return;
            }
            // Message type 3 is a question. The current chief starts selected; choosing the blank
            // entry writes an empty DEP_CHIEF, and cancelling returns null.
            Object choice = JOptionPane.showInputDialog(owner.m_tree, "" + performer.getMessage("bAuthTree.msg8"), "Set manager", 3, null, ids, currentChief);
            if (choice != null) {
                String update = "update " + owner.table_dept_bas + " set DEP_CHIEF='" + String.valueOf(choice).replace("'", "''") + "' where DEP_NO='" + String.valueOf(deptNo).replace("'", "''") + "'";
                try {
                    talk dbTalk = owner.getTalk();
                    if (dbTalk == null && owner.db_type.equals("LDAP"))
                        dbTalk = performer.getTalk((String) performer.global_config.get("db1"));
                    dbTalk.execFromPool(update);
                    // Slot 2 is the same slot read as the current chief above. It is set only
                    // after execFromPool returns, so a failed update leaves it unchanged.
                    node.setData(2, "" + choice);
                    owner.show_form();
                }
                catch (Exception ex) {
                    JOptionPane.showMessageDialog(owner.m_tree, "set DEP_CHIEF error\n");
                    return;
                }
            }
        }
    }

}
