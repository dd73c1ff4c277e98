/*
 * Moves the selected entry of a JList up one slot and keeps it selected. The list's model must be
 * a DefaultListModel, or the cast throws.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class PPanelClosure51x1 implements ActionListener {
    private final JList list;
    final PPanelClosure55 owner;

    PPanelClosure51x1(PPanelClosure55 parent, JList jlist) {
        super();
        list = jlist;
        owner=parent;
    }

    public void actionPerformed(ActionEvent event) {
        int i = list.getSelectedIndex();
        DefaultListModel defaultlistmodel;
        Object obj;
        // No selection (-1) or the top row (0) leaves the list unchanged.
        if (i == -1) return;
        if (i == 0) return;
        defaultlistmodel = (DefaultListModel)list.getModel();
        obj = defaultlistmodel.elementAt(i);
        defaultlistmodel.removeElementAt(i);
        // Removing and then reinserting at i - 1 swaps the entry with the row above: index 2 in
        // [a, b, c] gives [a, c, b] with index 1 selected.
        defaultlistmodel.insertElementAt(obj, i - 1);
        list.setSelectedIndex(i - 1);
    }


}
