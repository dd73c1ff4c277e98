/*
 * Reacts to a settled selection in the list that fires the event. It copies the chosen value into
 * tjl of editor.editor, then passes that list, jl2, jl3, a null and the combo box to the closure's
 * rebuild_list.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BTableDesignPBCellEditorClosure20x3 implements ListSelectionListener
{
    final unnamed.BTableDesignPBCellEditorClosure20 editor;

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        // Skipping adjusting events means a drag across items updates only once it settles. A
        // cleared selection also returns early, so tjl keeps its old text.
        if(listselectionevent.getValueIsAdjusting())
            return;
        JList jlist = (JList)listselectionevent.getSource();
        if(jlist.getSelectedValue() == null)
            return;
        editor.editor.tjl.setText(jlist.getSelectedValue().toString());
        editor.rebuild_list(jlist, editor.editor.jl2, editor.editor.jl3, null, editor.editor.jcombo);
    }

    BTableDesignPBCellEditorClosure20x3(BTableDesignPBCellEditorClosure20 cellEditor)
    {
        super();
        editor = cellEditor;
    }
}
