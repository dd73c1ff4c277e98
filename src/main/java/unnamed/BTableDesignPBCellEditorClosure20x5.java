/*
 * Copies the value finally chosen in the event's source list into tjl3, reached through
 * BTableDesignPBCellEditorClosure20, with no rebuild step.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BTableDesignPBCellEditorClosure20x5 implements ListSelectionListener
{
    final unnamed.BTableDesignPBCellEditorClosure20 editor;

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        // Adjusting events and an empty selection return early, so tjl3 only changes on a final,
        // non-null choice.
        if(listselectionevent.getValueIsAdjusting())
            return;
        JList jlist = (JList)listselectionevent.getSource();
        if(jlist.getSelectedValue() == null)
            return;
        editor.editor.tjl3.setText(jlist.getSelectedValue().toString());
    }

    BTableDesignPBCellEditorClosure20x5(BTableDesignPBCellEditorClosure20 cellEditor)
    {
        super();
        editor = cellEditor;
    }
}
