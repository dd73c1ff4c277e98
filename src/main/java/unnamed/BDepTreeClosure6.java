/*
 * Action listener that starts in-place editing of the owning tree's currently selected path
 * whenever an action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDepTreeClosure6
        implements ActionListener {
    final bDepTree owner;

    BDepTreeClosure6(bDepTree tree) {
        owner = tree;
    }

    public void actionPerformed(ActionEvent event) {
        owner.m_tree.startEditingAtPath(owner.m_tree.getSelectionPath());
    }

}
