/*
 * Deletes the selected entry from a JList backed by a DefaultListModel. With nothing selected
 * (index -1) it does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class PPanelClosure55x3 implements ActionListener {
    private final JList list;

    final PPanelClosure55 owner;

    PPanelClosure55x3(PPanelClosure55 parent, JList jlist) {
        super();
        list = jlist;
        owner = parent;
    }

    public void actionPerformed(ActionEvent event) {
        int i = list.getSelectedIndex();
        DefaultListModel defaultlistmodel;
        if (i == -1) return;
        defaultlistmodel = (DefaultListModel)list.getModel();
        defaultlistmodel.elementAt(i);
        // This method sets no new selection after the removal.
        defaultlistmodel.removeElementAt(i);
    }


}
