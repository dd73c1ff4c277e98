/*
 * Records the chosen combo-box entry under "sub_field1" in m_hash, taking the item at the same
 * index in all_cols1.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class BpopsetClosure2 implements ActionListener {

   final bpopset  popset; 

    BpopsetClosure2 (bpopset p) {
		popset=p;
}
public void actionPerformed(ActionEvent e) { 
      JComboBox j=(JComboBox) e.getSource();
      int i=j.getSelectedIndex();
      // Index -1 means no selection; the map keeps its previous value.
      if (i!=-1) {
        String val=(String) popset.all_cols1.elementAt(i);
        popset.m_hash.put("sub_field1",val);
        
      }
}};
