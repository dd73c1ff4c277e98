/*
 * Handles the edit action by calling outer.update_row under a wait cursor and timing it under
 * "Edit". A non-blank "progress_edit" setting runs it on a new thread behind the glass pane; a
 * blank one runs it on the calling thread.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

class PPanelClosure22 implements ActionListener {
    final pPanel outer;

PPanelClosure22(pPanel o) { outer=o;
}

public void actionPerformed(ActionEvent e) {

	    String progressIcon=null;
	    try {
		    progressIcon=(String)((Hashtable)outer.h_data.get("advancecfg")).get("progress_edit");
	    } catch(Exception ex)	{}
	    if(progressIcon==null) progressIcon="";

	    if(!progressIcon.trim().equals("")) {

		    // Unlike the add and query handlers, this handler does not disable its button before
		    // the work starts.
		    if(!progressIcon.equals("Default"))
		    performer.current.glass.setIcon(progressIcon);
       	    performer.current.glass.setVisible(true);

		    (new Thread() {
			    public void run() {
			            Cursor c=outer.getCursor();
				         outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		            	long s=System.currentTimeMillis(); long t;
		            	// jedit's enabled state and FORM_POSITION are captured before the update
		            	// so they can be compared afterwards.
		            	boolean en=outer.jedit.isEnabled();
		            	int pos=outer.FORM_POSITION;
		            	try {
            				performer.working=true;

						outer.update_row();

            				} finally { performer.working=false;
	         				outer.setCursor(c);

            				t=System.currentTimeMillis()-s;
	    					outer.timer.put("Edit",new Long(t));
	    					// restore the edit button only if the form has not moved meanwhile
	    					if(outer.FORM_POSITION==pos) outer.jedit.setEnabled(en);

        		    		performer.current.glass.setVisible(false);
						}
				}
		   }).start();

	    } else {

	    Cursor c=outer.getCursor();
	         outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            long s=System.currentTimeMillis(); long t;
            boolean en=outer.jedit.isEnabled();
            int pos=outer.FORM_POSITION;
            try {

		outer.update_row();

            } finally {
	    // The same rule applies as in the threaded branch: if update_row moved the form, for
	    // example FORM_POSITION went from 3 to 4, jedit keeps whatever state it now has.
	    if(outer.FORM_POSITION==pos) outer.jedit.setEnabled(en);
	         outer.setCursor(c);

            t=System.currentTimeMillis()-s;
	    outer.timer.put("Edit",new Long(t));
	
		}
	  }

}
}
