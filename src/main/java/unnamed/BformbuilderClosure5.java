/*
 * Reacts to tab changes in the builder's tabbed pane btp by picking a tip for the selected index
 * and posting the tab title plus tip through bformbuilder.message. Index 2 also makes sure the
 * current form's properties hold a 對照資料表 entry, defaulting it to the form's name, and shows it on
 * the label of the component at that tab.
 */
package unnamed;

import java.util.Hashtable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class BformbuilderClosure5 implements ChangeListener {
    final bformbuilder formbuilder;
    
    BformbuilderClosure5( bformbuilder formbuilder ) {
	super() ;
	this.formbuilder = formbuilder;
    }

    public void stateChanged( ChangeEvent e ) {
		int idx = formbuilder.btp.getSelectedIndex();
		String nm = formbuilder.btp.getTitleAt( idx );
		String tip = "";
		if ( idx == 0 ) tip = performer.getMessage("bformbuilder.msg4");
		else if ( idx == 1 ) {
			tip = performer.getMessage("bformbuilder.msg5");
		}
		else if ( idx == 2 ) {
			tip = performer.getMessage("bformbuilder.msg6");
			// Reads the static current_form, so a form must already be chosen before tab 2 is
			// selected.
			Hashtable pro = (Hashtable) bformbuilder.current_form.getInfo().get("properties") ;
			String dname = ( String ) pro.get("對照資料表") ;
			// The default is written back into the shared properties table, so later visits find
			// it already set.
			if ( dname == null ) {
				dname = ( String ) bformbuilder.current_form.getInfo().get("name") ;
				pro.put("對照資料表",dname) ;
			}
			((bDBDesign) formbuilder.btp.getComponentAt( 2 )).jtablename.setText(performer.getMessage("bformbuilder.msg7") + dname) ;
		}
		bformbuilder.message(performer.getMessage("bformbuilder.msg8") + nm + "\n" + tip);
	}
}
