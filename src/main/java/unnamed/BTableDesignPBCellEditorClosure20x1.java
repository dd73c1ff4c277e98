/*
 * Handles the confirm button of a dialog opened by BTableDesignPBCellEditorClosure20. It hides the
 * dialog, joins three text-field values of editor.editor and its combo selection into one string,
 * and stores that string and two checkbox states in the inputtype_hash reached through outer.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BTableDesignPBCellEditorClosure20x1 implements ActionListener
{
    private final JDialog dialog;
    final unnamed.BTableDesignPBCellEditorClosure20 editor;

    BTableDesignPBCellEditorClosure20x1(BTableDesignPBCellEditorClosure20 cellEditor, JDialog jdialog)
    {
        super();
        dialog = jdialog;
        editor = cellEditor;
    }

	public void actionPerformed(ActionEvent actionevent)
    {
        dialog.hide();
        // The parts are joined with the closure's sep in the order tjl, tjl2, tjl3, combo item.
        // With texts A, B, C, item P and sep "|", the result is "A|B|C|P". A null combo item is
        // appended as "null".
        String jTextField_text = editor.editor.tjl.getText();
        jTextField_text += editor.sep;
        jTextField_text += editor.editor.tjl2.getText();
        jTextField_text += editor.sep;
        jTextField_text += editor.editor.tjl3.getText();
        jTextField_text += editor.sep;
        jTextField_text += editor.editor.jcombo.getSelectedItem();
        editor.editor.outer.inputtype_hash.put("inputtype", "\u4e0b\u62c9\u9078\u55ae(\u81ea\u5176\u5b83\u8cc7\u6599\u8868\u5e36\u51fa)");
        editor.editor.outer.inputtype_hash.put("inputtype_text_4", jTextField_text);
        // Both checkbox states come from outer and are wrapped as Boolean objects because a
        // Hashtable holds objects only.
        editor.editor.outer.inputtype_hash.put("allowSpaceWhenSelect", new Boolean(editor.editor.outer.allowSpace.isSelected()));
        editor.editor.outer.inputtype_hash.put("allowInput", new Boolean(editor.editor.outer.allowInput.isSelected()));
        return;
    }
}
