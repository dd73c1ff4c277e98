/*
 * Moves the selected JList entry down one slot and keeps it selected. The list must be backed by a
 * DefaultListModel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class PPanelClosure55x2 implements ActionListener {
    private final JList list;

    final PPanelClosure55 owner;

    PPanelClosure55x2(PPanelClosure55 parent, JList jlist) {
        super();
        list = jlist;
        owner = parent;
    }

    public void actionPerformed(ActionEvent event) {
        int i = list.getSelectedIndex();
        DefaultListModel defaultlistmodel;
        Object obj;
        if (i == -1) return;
        defaultlistmodel = (DefaultListModel)list.getModel();
        // The last row (size - 1) cannot move further down; an empty selection has already
        // returned.
        if (i == defaultlistmodel.size() - 1) return;
        obj = defaultlistmodel.elementAt(i);
        defaultlistmodel.removeElementAt(i);
        // After the removal, reinserting at i + 1 places the entry below its former neighbour:
        // index 0 in [a, b, c] gives [b, a, c] with index 1 selected.
        defaultlistmodel.insertElementAt(obj, i + 1);
        list.setSelectedIndex(i + 1);
    }


}
