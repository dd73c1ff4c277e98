/*
 * Handles the delete action by calling outer.delete_row under a wait cursor and recording the
 * elapsed milliseconds in timer under the "Query" key. A non-blank "progress_delete" setting runs
 * it on a new thread behind the glass pane and re-enables jdelete afterwards; a blank one runs it
 * on the calling thread.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

class PPanelClosure23 implements ActionListener {
    final pPanel outer;

PPanelClosure23(pPanel o) { outer=o;
}

public void actionPerformed(ActionEvent e) {

	    String progressIcon=null;
	    try {
		    progressIcon=(String)((Hashtable)outer.h_data.get("advancecfg")).get("progress_delete");
	    } catch(Exception ex)	{}
	    if(progressIcon==null) progressIcon="";

	    if(!progressIcon.trim().equals("")) {
		    // The value "Default" keeps the glass pane's current icon.
		    if(!progressIcon.equals("Default"))
		    performer.current.glass.setIcon(progressIcon);
     	    performer.current.glass.setVisible(true);

		    (new Thread() {
			    public void run() {
			            Cursor c=outer.getCursor();
				         outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		            	long s=System.currentTimeMillis(); long t; try {
            				performer.working=true;

					outer.delete_row();
		
            				} finally { performer.working=false;
	         				outer.setCursor(c);

            				t=System.currentTimeMillis()-s;
	    					// Stored under "Query", so it replaces any time recorded there by the
	    					// query or add handlers.
	    					outer.timer.put("Query",new Long(t));
	    					outer.jdelete.setEnabled(true);

        		    		performer.current.glass.setVisible(false);
						}
				}
		   }).start();

	    } else {

	    Cursor c=outer.getCursor();
	         outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            long s=System.currentTimeMillis(); long t; try {
            performer.working=true;

		outer.delete_row();

            } finally { performer.working=false;
	         outer.setCursor(c);

            t=System.currentTimeMillis()-s;
	    outer.timer.put("Query",new Long(t));

          }
	  }
	}

}
