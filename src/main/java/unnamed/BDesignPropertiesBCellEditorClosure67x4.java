/*
 * Handles the dialog's confirm button: it hides the dialog, then saves the chosen texts, options
 * and limits into the current item's data map. The three text fields and the combo item are joined
 * with owner.sep into inputtype_text_4. For example, "T", "C1", "C2" and "[Form]" with a sep of
 * "," give "T,C1,C2,[Form]".
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BDesignPropertiesBCellEditorClosure67x4
	implements ActionListener
{

	public void actionPerformed(ActionEvent actionevent)
	{
		dialog.hide();
		// StringBuffer appends a null combo item as the text "null".
		String s = (new StringBuffer()).append(owner.this$0.tjl.getText()).append(owner.sep).append(owner.this$0.tjl2.getText()).append(owner.sep).append(owner.this$0.tjl3.getText()).append(owner.sep).append(owner.this$0.jcombo.getSelectedItem()).toString();
		owner.this$0.this$0.current.data.put("inputtype_text_4", s);
		// Each checkbox is stored as a Boolean under its own key.
		owner.this$0.this$0.current.data.put("allowSpaceWhenSelect", new Boolean(owner.this$0.this$0.allowSpace.isSelected()));
		owner.this$0.this$0.current.data.put("allowInput", new Boolean(owner.this$0.this$0.allowInput.isSelected()));
		owner.this$0.this$0.current.data.put("allowRadio", new Boolean(owner.this$0.this$0.allowRadio.isSelected()));
		owner.this$0.this$0.current.data.put("autoRefresh", new Boolean(owner.this$0.this$0.autoRefresh.isSelected()));
		int i = 0;
		try
		{
			// Integer.parseInt also rejects surrounding spaces and values beyond int range, which
			// fall into the same catch.
			i = Integer.parseInt(owner.this$0.this$0.timeout.getText());
		}
		// a timeout that is not a number is stored as 0
		catch (Exception exception) { }
		owner.this$0.this$0.current.data.put("cachetime", new Integer(i));
		// Rows is stored as the raw text of scroll_rows, without parsing.
		owner.this$0.this$0.current.data.put("rows", owner.this$0.scroll_rows.getText());
	}

	BDesignPropertiesBCellEditorClosure67x4(bDesignProperties$bCellEditor$67 owner, JDialog jdialog)
	{
		super();
		dialog = jdialog;
		this.owner = owner;
	}

	private final JDialog dialog;

	final bDesignProperties$bCellEditor$67 owner;
}
