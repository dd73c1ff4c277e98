/*
 * Handles the query action the same way the add action is handled, but calls outer.query and reads
 * "progress_query". A non-blank value runs it on a new thread behind the glass pane with jquery
 * disabled; a blank value runs it inline. Afterwards, focus is requested for firstField's running
 * component.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JComponent;

class PPanelClosure21 implements ActionListener {
    final pPanel outer;

PPanelClosure21(pPanel o) { outer=o;
}

public void actionPerformed(ActionEvent e) {

	    String progressIcon=null;
	    try {
		    // Any failure while reading advancecfg leaves progressIcon null, which is then treated
		    // as blank.
		    progressIcon=(String)((Hashtable)outer.h_data.get("advancecfg")).get("progress_query");
	    } catch(Exception ex)	{}
	    if(progressIcon==null) progressIcon="";

	    if(!progressIcon.trim().equals("")) {
		    outer.jquery.setEnabled(false);
		    if(!progressIcon.equals("Default"))
		    performer.current.glass.setIcon(progressIcon);
       	    performer.current.glass.setVisible(true);

		    (new Thread() {
			    public void run() {
			            Cursor c=outer.getCursor();
				         outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		            	long s=System.currentTimeMillis(); long t; try {
            				performer.working=true;

					outer.query();

            				} finally { performer.working=false;
	         				outer.setCursor(c);

            				t=System.currentTimeMillis()-s;
	    					outer.timer.put("Query",new Long(t));
	    					outer.jquery.setEnabled(true);

        		    		performer.current.glass.setVisible(false);
						}
				}
		   }).start();

	    } else {

	    Cursor c=outer.getCursor();
	         outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            long s=System.currentTimeMillis(); long t; try {
            performer.working=true;

		outer.query();

            } finally { performer.working=false;
	         outer.setCursor(c);

            t=System.currentTimeMillis()-s;
	    outer.timer.put("Query",new Long(t));

          }
	  }

	    // In the threaded branch, this runs right after start(), so focus may move while the query
	    // is still running.
	    try {
		if(outer.firstField!=null){
			JComponent cs=outer.firstField.getRunningComponent();
			// No running component means there is nothing to focus; exceptions here are ignored.
			if(cs==null) return;
			try {
					cs.requestFocus();	
			} finally {
			}
		}
	    } catch(Exception ge) {}
	}

}
