/*
 * Stores the source checkbox's selected state as a Boolean under "apn" in the popset's m_hash on
 * each action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class BpopsetClosure  implements ActionListener {

   final bpopset  popset; 

    BpopsetClosure (bpopset p) {
		 popset=p;
		}
	public void actionPerformed(ActionEvent e) { 
      JCheckBox j=(JCheckBox) e.getSource();
      popset.m_hash.put("apn",new Boolean(j.isSelected()));
}};
