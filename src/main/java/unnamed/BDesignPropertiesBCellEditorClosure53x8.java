/*
 * Copies the text of the settled, non-null selection of the source list into the owner's tjl3
 * field.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 class BDesignPropertiesBCellEditorClosure53x8 implements ListSelectionListener
{

    BDesignPropertiesBCellEditorClosure53x8(bDesignProperties$bCellEditor$53 editor)
    {
        super();
        owner = editor;
    }

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        if(listselectionevent.getValueIsAdjusting())
            return;
        JList jlist = (JList)listselectionevent.getSource();
        // With no selection, tjl3 keeps its previous text rather than being cleared.
        if(jlist.getSelectedValue() != null)
            owner.this$0.tjl3.setText(jlist.getSelectedValue().toString());
    }

    final bDesignProperties$bCellEditor$53 owner;
}
