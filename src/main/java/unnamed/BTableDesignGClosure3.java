/*
 * Records the combo's current selection under "group_field" in the design's m_hash each time the
 * combo fires an action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class BTableDesignGClosure3 implements ActionListener {
    final bTableDesignG design;
    public void actionPerformed(ActionEvent ev) {
	    JComboBox cbox = (JComboBox)ev.getSource();
	    design.m_hash.put("group_field",cbox.getSelectedItem());
    }
	BTableDesignGClosure3(bTableDesignG design) {
		this.design = design;
	}
}
