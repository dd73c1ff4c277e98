/*
 * Confirms the settings dialog by hiding it, then saves its choices into the current item's data.
 * The texts of tjl, tjl2 and tjl3 and the jcombo choice are joined with owner.sep into one value.
 * The check-box flags, cache time and row text are stored beside it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BDesignPropertiesBCellEditorClosure58x4 implements ActionListener {
    /**
     * The dialog hidden first when the action fires, before any values are read.
     */
    private final JDialog dialog;
    final bDesignProperties$bCellEditor$58 owner;
    BDesignPropertiesBCellEditorClosure58x4(final bDesignProperties$bCellEditor$58 owner, final JDialog dialog) {
	this.dialog=dialog;
	this.owner=owner;
    }
    public void actionPerformed(final ActionEvent e) {
	this.dialog.hide();
	String table=owner.this$0.tjl.getText();
	String key=owner.this$0.tjl2.getText();
        String show=owner.this$0.tjl3.getText();
        // String.valueOf turns a null combo selection into the text "null" instead of failing.
        String grid=String.valueOf(owner.this$0.jcombo.getSelectedItem());
	// Example: texts A, B and C with combo item D give A, B, C and D in order, with owner.sep
	// between each, four fields in all.
	String val=table+owner.sep+key+owner.sep+show+owner.sep+grid;
	owner.this$0.this$0.current.data.put("inputtype_text_4",val);
	owner.this$0.this$0.current.data.put("allowSpaceWhenSelect",new Boolean(owner.this$0.this$0.allowSpace.isSelected()));
	owner.this$0.this$0.current.data.put("allowInput",new Boolean(owner.this$0.this$0.allowInput.isSelected()));
	owner.this$0.this$0.current.data.put("allowRadio",new Boolean(owner.this$0.this$0.allowRadio.isSelected()));
	owner.this$0.this$0.current.data.put("autoRefresh",new Boolean(owner.this$0.this$0.autoRefresh.isSelected()));
	// The cache time stays 0 when the timeout text is empty or not an integer, since the parse
	// exception is swallowed. "15" stores 15, "x" stores 0.
	int cache=0;
	try {
	    cache=Integer.parseInt(owner.this$0.this$0.timeout.getText());
	} catch(Exception ex) { }
	owner.this$0.this$0.current.data.put("cachetime",new Integer(cache));
	// The row count is stored as raw text, not parsed like the cache time.
	owner.this$0.this$0.current.data.put("rows",owner.this$0.scroll_rows.getText());
    }
}
