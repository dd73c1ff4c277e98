/*
 * Copies the text of the settled, non-null selection of the list that fired the event into the
 * owner's tjl2 field.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

 class BDesignPropertiesBCellEditorClosure54x2 implements ListSelectionListener
{

    public void valueChanged(ListSelectionEvent listselectionevent)
    {
        if(listselectionevent.getValueIsAdjusting())
            return;
        JList jlist = (JList)listselectionevent.getSource();
        // An empty selection returns early, leaving tjl2 with its earlier text.
        if(jlist.getSelectedValue() == null)
            return;
        owner.this$0.tjl2.setText(jlist.getSelectedValue().toString());
    }

    BDesignPropertiesBCellEditorClosure54x2(bDesignProperties$bCellEditor$54 editor)
    {
        super();
        owner = editor;
    }

    final bDesignProperties$bCellEditor$54 owner;
}
