/*
 * Listens for selection changes on a list. Once the selection settles on a non-null item, it
 * copies that item's text into the owner's tjl field. It then has the owner rebuild jl2 and jl3
 * from the same list.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 class BDesignPropertiesBCellEditorClosure53x1 implements ListSelectionListener
{

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        // Events fired while the user is still dragging are skipped, so the updates run once per
        // settled selection.
        if(listselectionevent.getValueIsAdjusting())
            return;
        JList jlist = (JList)listselectionevent.getSource();
        if(jlist.getSelectedValue() == null)
            return;
        owner.this$0.tjl.setText(jlist.getSelectedValue().toString());
        owner.rebuild_list(jlist, owner.this$0.jl2, owner.this$0.jl3, null);
    }

    BDesignPropertiesBCellEditorClosure53x1(bDesignProperties$bCellEditor$53 editor)
    {
        super();
        owner = editor;
    }

    final bDesignProperties$bCellEditor$53 owner;
}
