/*
 * Copies the settled selection of a list into tjl2. Events while the selection is still adjusting
 * are ignored, and so are cleared selections.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure65x2
  implements ListSelectionListener
{
  final bDesignProperties$bCellEditor$65 owner;

  public void valueChanged(ListSelectionEvent paramListSelectionEvent)
  {
    if (paramListSelectionEvent.getValueIsAdjusting()) {
      return;
    }
    JList localJList = (JList)paramListSelectionEvent.getSource();
    // When nothing is selected, tjl2 keeps its last text instead of being blanked.
    if (localJList.getSelectedValue() != null)
      this.owner.this$0.tjl2.setText(localJList.getSelectedValue().toString());
  }

  BDesignPropertiesBCellEditorClosure65x2(bDesignProperties$bCellEditor$65 paramOwner)
  {
    this.owner = paramOwner;
  }
}
