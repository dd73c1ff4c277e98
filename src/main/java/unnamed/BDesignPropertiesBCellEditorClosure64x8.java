/*
 * Copies the settled selection of a list into tjl3. Events while the selection is still adjusting
 * are ignored, and so are cleared selections.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure64x8
  implements ListSelectionListener
{
  final bDesignProperties$bCellEditor$64 owner;

  public void valueChanged(ListSelectionEvent paramListSelectionEvent)
  {
    if (paramListSelectionEvent.getValueIsAdjusting()) {
      return;
    }
    JList localJList = (JList)paramListSelectionEvent.getSource();
    // When nothing is selected, tjl3 keeps its last text instead of being blanked.
    if (localJList.getSelectedValue() != null)
      this.owner.this$0.tjl3.setText(localJList.getSelectedValue().toString());
  }

  BDesignPropertiesBCellEditorClosure64x8(bDesignProperties$bCellEditor$64 paramOwner)
  {
    this.owner = paramOwner;
  }
}
