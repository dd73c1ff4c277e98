/*
 * Applies the choice made in a flow dialog to the detail's h_data, based on which of three radio
 * buttons is selected. Each combo box is paired with a Vector in the same order, so a combo index
 * picks the element at that index. The mirror choice stores an element under "flow_mirror". The
 * flow choice drops that key and puts a copy of another function's "flow" table, loaded through
 * performer.loadFunction, under "flow". Whatever the choice, the dialog is hidden at the end.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

class BcnfDetailBCellEditorClosure implements ActionListener {
   private final JRadioButton noneButton;
   private final JRadioButton mirrorButton;
   private final JComboBox mirrorCombo;
   private final Vector mirrorStates;
   private final JRadioButton flowButton;
   private final JComboBox flowCombo;
   private final Vector flowStates;
   private final JDialog dialog;
   final bcnfDetail.bCellEditor editor;

   BcnfDetailBCellEditorClosure(bcnfDetail.bCellEditor editor, JDialog dialog, Vector flowStates, JComboBox flowCombo, JRadioButton flowButton, Vector mirrorStates, JComboBox mirrorCombo, JRadioButton mirrorButton, JRadioButton noneButton) {
      this.noneButton = noneButton;
      this.mirrorButton = mirrorButton;
      this.mirrorCombo = mirrorCombo;
      this.mirrorStates = mirrorStates;
      this.flowButton = flowButton;
      this.flowCombo = flowCombo;
      this.flowStates = flowStates;
      this.dialog = dialog;
      this.editor = editor;
   }

   // Applies the chosen flow mirror option, or copies the flow of the chosen function
   public void actionPerformed(ActionEvent event) {
      if (this.noneButton.isSelected()) {
         this.editor.detail.h_data.remove("flow_mirror");
      } else {
         int selectedIndex;
         Hashtable flow;
         if (this.mirrorButton.isSelected()) {
            selectedIndex = this.mirrorCombo.getSelectedIndex();
            // -1 means the combo has no selection, so the key is dropped rather than set.
            if (selectedIndex == -1) {
               this.editor.detail.h_data.remove("flow_mirror");
            } else {
               // Example: with the third combo entry selected, index 2 stores
               // mirrorStates.elementAt(2).
               this.editor.detail.h_data.put("flow_mirror", this.mirrorStates.elementAt(selectedIndex));
            }
         } else if (this.flowButton.isSelected()) {
            selectedIndex = this.flowCombo.getSelectedIndex();
            if (selectedIndex == -1) {
               this.editor.detail.h_data.remove("flow_mirror");
            } else {
               // Copying a flow replaces mirroring, so the key is removed in both sub-cases; if
               // the loaded function has no "flow" entry, that removal is the only change.
               this.editor.detail.h_data.remove("flow_mirror");
               // flowStates holds Integer function ids in combo order, and the "flow" table is
               // read from the function loaded for that id.
               flow = (Hashtable)performer.loadFunction((Integer)this.flowStates.elementAt(selectedIndex)).get("flow");
               if (flow != null) {
                  this.editor.detail.h_data.put("flow", babylon.clone1(flow));
               }
            }
         }
      }

      // Runs in every branch, also when no radio button is selected and h_data is left unchanged.
      this.dialog.hide();
   }
}
