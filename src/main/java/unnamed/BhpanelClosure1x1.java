/*
 * When focus is lost, takes the given scroll pane back out of the given label, restores the layout
 * manager passed to the constructor and calls updateUI on the label; gaining focus does nothing.
 */
package unnamed;

import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

class BhpanelClosure1x1 implements java.awt.event.FocusListener {
    private final JLabel label;
    private final JScrollPane scrollPane;
    private final LayoutManager layout;
    final bhpanel outer;

    BhpanelClosure1x1(bhpanel outer, LayoutManager layout, JScrollPane scrollPane, JLabel label) {
        this.label = label;
        this.scrollPane = scrollPane;
        this.layout = layout;
        this.outer = outer;
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        // Writes a fixed marker to standard error before restoring the label.
        System.err.println("focuslost");
        this.label.remove(this.scrollPane);
        this.label.setLayout(this.layout);
        this.label.updateUI();
    }
}
