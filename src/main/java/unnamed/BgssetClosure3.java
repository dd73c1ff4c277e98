/*
 * On a mouse press, records the selected table row as the owner's current row. It then marks the
 * panel component at the same index with a border and calls show1.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;

class BgssetClosure3 extends MouseAdapter {
    private final DefaultListSelectionModel dlm;
    final bgsset owner;
    
    BgssetClosure3(bgsset owner, DefaultListSelectionModel rowSM) {
	dlm=rowSM;
	this.owner=owner;
    }

    public void mousePressed(MouseEvent e){
	int row= dlm.getLeadSelectionIndex();
	// A lead index of -1 means nothing is selected, so the press is ignored.
	if(row==-1) {
	    return;
	}
	owner.current_row=row;
	Vector temp=(Vector)owner.m_vector.elementAt(row);
	//reset border
	
	JComponent tempcomp;
	
	// Assumes the panel's child order matches the table's row order. Only the child at the
	// selected index gets the cb border, and every other child is reset to empty1.
	for(int i=0;i<owner.jp.getComponentCount();i++) {
	    tempcomp=(JComponent)owner.jp.getComponent(i);
	    if(i==row)
		tempcomp.setBorder(owner.cb);
	    else
		tempcomp.setBorder(owner.empty1);
	}
	owner.show1();
    }
}
