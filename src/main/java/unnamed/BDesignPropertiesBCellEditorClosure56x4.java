/*
 * Handles an action by hiding jd and then writing the dialog's settings into
 * parent.this$0.this$0.current.data. It joins the texts of tjl, tjl2 and tjl3 and the jcombo
 * selection with parent.sep into one input format string. Four check boxes are stored as Boolean
 * values, the timeout text as an Integer cache time, and the scroll_rows text as rows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BDesignPropertiesBCellEditorClosure56x4
        implements ActionListener {

    private final JDialog jd;

    BDesignPropertiesBCellEditorClosure56x4(final bDesignProperties$bCellEditor$56 parent, final JDialog jd) {
        super();
        this.jd = jd;
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent ev) {
        // The dialog is only hidden, not cleared, so its fields still hold the values read below.
        jd.hide();
        // Example: with sep ",", texts T1, NAME and ID, and combo item [Form], the stored value is
        // "T1,NAME,ID,[Form]". A null combo item appends the text "null".
        String input_format = parent.this$0.tjl.getText() + parent.sep +
                parent.this$0.tjl2.getText() + parent.sep +
                parent.this$0.tjl3.getText() + parent.sep +
                parent.this$0.jcombo.getSelectedItem();
        parent.this$0.this$0.current.data.put("inputtype_text_4", input_format);
        parent.this$0.this$0.current.data.put("allowSpaceWhenSelect",
                new Boolean(parent.this$0.this$0.allowSpace.isSelected()));
        parent.this$0.this$0.current.data.put("allowInput",
                new Boolean(parent.this$0.this$0.allowInput.isSelected()));
        parent.this$0.this$0.current.data.put("allowRadio",
                new Boolean(parent.this$0.this$0.allowRadio.isSelected()));
        parent.this$0.this$0.current.data.put("autoRefresh",
                new Boolean(parent.this$0.this$0.autoRefresh.isSelected()));
        // Empty, non-numeric or out-of-int-range text leaves tm at 0, so cachetime falls back to
        // zero instead of throwing.
        int tm = 0;
        try {
            tm = Integer.parseInt(parent.this$0.this$0.timeout.getText());
        }
        catch (Exception e) {}
        parent.this$0.this$0.current.data.put("cachetime", new Integer(tm));
        // rows is stored as the raw text with no number check, unlike cachetime.
        parent.this$0.this$0.current.data.put("rows", parent.this$0.scroll_rows.getText());
    }

    final bDesignProperties$bCellEditor$56 parent;
}
