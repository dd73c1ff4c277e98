/*
 * Moves a row of the table as the mouse drags it. Whenever the selection lands on a different row,
 * the backing vectors of the old and new rows swap their contents and the table redraws.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

class BgssetClosure2 extends MouseMotionAdapter {
    final bgsset owner;

    BgssetClosure2(bgsset owner) {
	this.owner=owner;
    }

    public void mouseDragged(MouseEvent e) {
	int new_row=owner.m_table.getSelectedRow();
	if(new_row==owner.current_row)
	    return;
	Vector temp1=(Vector)owner.m_vector.elementAt(owner.current_row);
	Vector temp2=(Vector)owner.m_vector.elementAt(new_row);
	// Updating current_row before swapping means the next drag event swaps from the row's new
	// position, so the row follows the mouse one step at a time.
	owner.current_row=new_row;
	String string_temp;
	for(int i=0;i<temp1.size();i++) {
	    // here , we need switch the row
	    string_temp=(String)temp1.elementAt(i);
	    temp1.setElementAt((String)temp2.elementAt(i),i);
	    temp2.setElementAt(string_temp,i);
	}
	// The swap edits the vectors directly, so the table must be told its data changed before it
	// redraws.
	owner.m_table.tableChanged( new TableModelEvent( owner.m_data ));
	owner.m_table.repaint();
	owner.refresh();
    }
}
