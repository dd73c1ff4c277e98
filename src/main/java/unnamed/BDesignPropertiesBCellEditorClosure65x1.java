/*
 * Handles selection changes in a list. Once the selection settles, it copies the chosen entry into
 * tjl and passes that list, jl2 and jl3 to the owner's rebuild_list.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BDesignPropertiesBCellEditorClosure65x1
  implements ListSelectionListener
{
  final bDesignProperties$bCellEditor$65 owner;

  public void valueChanged(ListSelectionEvent paramListSelectionEvent)
  {
    // Events fired while the selection is still moving are skipped, so the copy and rebuild run
    // once per settled choice.
    if (paramListSelectionEvent.getValueIsAdjusting()) {
      return;
    }
    JList localJList = (JList)paramListSelectionEvent.getSource();
    // A cleared selection gives null. Returning here keeps toString from failing and leaves tjl
    // unchanged.
    if (localJList.getSelectedValue() == null) return;
    this.owner.this$0.tjl.setText(localJList.getSelectedValue().toString());
    this.owner.rebuild_list(localJList, this.owner.this$0.jl2, this.owner.this$0.jl3, null);
  }

  BDesignPropertiesBCellEditorClosure65x1(bDesignProperties$bCellEditor$65 paramOwner)
  {
    this.owner = paramOwner;
  }
}
