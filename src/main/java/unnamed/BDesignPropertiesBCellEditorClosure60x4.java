/*
 * OK handler for jd: hides the dialog, then copies its choices into the current item's data,
 * including a joined list spec, four Boolean flags, an Integer cache time and the rows text.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BDesignPropertiesBCellEditorClosure60x4 implements ActionListener{
	private final JDialog jd;
	final bDesignProperties$bCellEditor$60 outer;
	BDesignPropertiesBCellEditorClosure60x4(bDesignProperties$bCellEditor$60 outer, JDialog jd) {this.jd=jd;this.outer=outer;}
	public void actionPerformed(ActionEvent e){
		jd.hide();
		// The three text fields and the combo choice are joined with outer.sep. With sep "|",
		// texts T1, ID and TITLE, and combo "[Form]", it stores "T1|ID|TITLE|[Form]". A null combo
		// item becomes "null".
		String s1=outer.outer.tjl.getText()+outer.sep+
		outer.outer.tjl2.getText()+outer.sep+
		outer.outer.tjl3.getText()+outer.sep+
		outer.outer.jcombo.getSelectedItem(); 
		outer.outer.outer.current.data.put("inputtype_text_4",s1);
		outer.outer.outer.current.data.put("allowSpaceWhenSelect",
			new Boolean(outer.outer.outer.allowSpace.isSelected()));
		outer.outer.outer.current.data.put("allowInput",new Boolean(outer.outer.outer.allowInput.isSelected()));
		outer.outer.outer.current.data.put("allowRadio",new Boolean(outer.outer.outer.allowRadio.isSelected()));
		outer.outer.outer.current.data.put("autoRefresh",new Boolean(outer.outer.outer.autoRefresh.isSelected()));
		// A timeout that is empty or not a whole number is stored as 0; "45" stores 45.
		int t=0;
		try{
			t=Integer.parseInt(outer.outer.outer.timeout.getText());
		}catch(Exception ec){}
		outer.outer.outer.current.data.put("cachetime",new Integer(t));
		// rows is kept as the field's raw text, unparsed.
		outer.outer.outer.current.data.put("rows",outer.outer.scroll_rows.getText());
	}
}
