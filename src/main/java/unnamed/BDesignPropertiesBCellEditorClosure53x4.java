/*
 * Commits the dialog's edits into the current element's data map when its action fires. It hides
 * the dialog, joins the three chosen names and the pool choice into one setting string, and stores
 * the checkbox states, cache time and row text under fixed keys.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

 class BDesignPropertiesBCellEditorClosure53x4 implements ActionListener
{

    BDesignPropertiesBCellEditorClosure53x4(bDesignProperties$bCellEditor$53 editor, JDialog jdialog)
    {
        super();
        dialog = jdialog;
        owner = editor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        dialog.hide();
        // Parts are joined with owner.sep in the order tjl, tjl2, tjl3, pool. With sep "," and
        // texts T, K, D and pool P, the stored value is "T,K,D,P". A null pool appends the text
        // "null".
        String setting = (new StringBuffer()).append(owner.this$0.tjl.getText()).append(owner.sep).append(owner.this$0.tjl2.getText()).append(owner.sep).append(owner.this$0.tjl3.getText()).append(owner.sep).append(owner.this$0.jcombo.getSelectedItem()).toString();
        owner.this$0.this$0.current.data.put("inputtype_text_4", setting);
        owner.this$0.this$0.current.data.put("allowSpaceWhenSelect", new Boolean(owner.this$0.this$0.allowSpace.isSelected()));
        owner.this$0.this$0.current.data.put("allowInput", new Boolean(owner.this$0.this$0.allowInput.isSelected()));
        owner.this$0.this$0.current.data.put("allowRadio", new Boolean(owner.this$0.this$0.allowRadio.isSelected()));
        owner.this$0.this$0.current.data.put("autoRefresh", new Boolean(owner.this$0.this$0.autoRefresh.isSelected()));
        // A blank or non-numeric timeout leaves i at 0, so cachetime is stored as 0 instead of
        // aborting the commit.
        int i = 0;
        try
        {
            i = Integer.parseInt(owner.this$0.this$0.timeout.getText());
        }
        catch(Exception exception) { }
        owner.this$0.this$0.current.data.put("cachetime", new Integer(i));
        // rows is stored as the raw text, with no numeric parsing.
        owner.this$0.this$0.current.data.put("rows", owner.this$0.scroll_rows.getText());
    }

    private final JDialog dialog;
    final bDesignProperties$bCellEditor$53 owner;
}
