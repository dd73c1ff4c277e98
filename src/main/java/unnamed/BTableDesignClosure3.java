/*
 * Mouse listener for the designer's table that bulk-sets the Boolean cells of model column 1
 * across all rows when that column is clicked with the left button; clicks elsewhere or with other
 * buttons do nothing.
 */
package unnamed;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BTableDesignClosure3 extends MouseAdapter {
    final bTableDesign designer;
    public void mouseClicked(MouseEvent e) {
        int col = designer.m_table.getColumnModel().getColumnIndexAtX(e.getX());
        // Converting to the model index keeps the check working after the user reorders columns.
        int mcol = designer.m_table.convertColumnIndexToModel(col);
        // left-button click on column 1: single click clears every row, double click checks every row
        if(e.getClickCount()==1 && mcol==1) {
            if((e.getModifiers()&InputEvent.BUTTON1_MASK)==0) return;
            int rows = designer.m_table.getRowCount();
            for(int i=0;i<rows;i++) {
                designer.m_table.setValueAt( new Boolean(false),i,1);
            }
        }
        // A double click first delivers a click-count-1 event, so the rows are cleared and then
        // all checked.
        if(e.getClickCount()==2 && mcol==1) {
            if((e.getModifiers()&InputEvent.BUTTON1_MASK)==0) return;
            int rows = designer.m_table.getRowCount();
            for(int i=0;i<rows;i++) {
                designer.m_table.setValueAt( new Boolean(true),i,1);
            }
        }
    }
	BTableDesignClosure3(bTableDesign designer) {
		this.designer = designer;
	}
}
