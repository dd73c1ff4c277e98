/*
 * Listens for selection changes on a list. Once the selection settles on a non-null item, it
 * writes that item's text into tjl. It then has the owner rebuild jl2 and jl3 from the same list.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 class BDesignPropertiesBCellEditorClosure54x6 implements ListSelectionListener
{

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        // Adjusting events during a drag are ignored, so the dependent lists rebuild only once per
        // settled selection.
        if(listselectionevent.getValueIsAdjusting())
            return;
        JList jlist = (JList)listselectionevent.getSource();
        if(jlist.getSelectedValue() == null)
            return;
        owner.this$0.tjl.setText(jlist.getSelectedValue().toString());
        owner.rebuild_list(jlist, owner.this$0.jl2, owner.this$0.jl3, null);
    }

    BDesignPropertiesBCellEditorClosure54x6(bDesignProperties$bCellEditor$54 editor)
    {
        super();
        owner = editor;
    }

    final bDesignProperties$bCellEditor$54 owner;
}
