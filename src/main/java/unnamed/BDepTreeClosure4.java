/*
 * Action listener that asks the owning tree to add an object, passing 1, whenever an action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BDepTreeClosure4
        implements ActionListener {
    final bDepTree owner;

    BDepTreeClosure4(bDepTree tree) {
        owner = tree;
    }

    public void actionPerformed(ActionEvent event) {
        owner.addObject(1);
    }

}
