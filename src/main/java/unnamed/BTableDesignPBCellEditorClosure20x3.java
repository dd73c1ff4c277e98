package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * When a list item is picked, copies it into tjl and rebuilds the dependent lists.
 */
class BTableDesignPBCellEditorClosure20x3 implements ListSelectionListener
{
    final unnamed.bTableDesignP$bCellEditor$20 editor;

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        // Intermediate events fire while a drag is still in progress; only the final one is
        // handled.
        if(listselectionevent.getValueIsAdjusting())
            return;
        JList jlist = (JList)listselectionevent.getSource();
        if(jlist.getSelectedValue() == null)
            return;
        // tjl is set before rebuild_list runs, so the rebuild already sees the new value.
        editor.this$0.tjl.setText(jlist.getSelectedValue().toString());
        editor.rebuild_list(jlist, editor.this$0.jl2, editor.this$0.jl3, null, editor.this$0.jcombo);
    }

    BTableDesignPBCellEditorClosure20x3(bTableDesignP$bCellEditor$20 cellEditor)
    {
        super();
        editor = cellEditor;
    }
}
