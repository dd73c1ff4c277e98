/*
 * Handles the add action by calling outer.pre_add under a wait cursor and timing it under "Query".
 * The "progress_add" entry of the advancecfg table chooses the mode. A non-blank value runs
 * pre_add on a new thread behind the glass pane with jadd disabled; a blank value runs it directly
 * on the calling thread.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

class PPanelClosure19 implements ActionListener {
    final pPanel outer;

PPanelClosure19(pPanel o) { outer=o;
}

public void actionPerformed(ActionEvent e) {
	    String progressIcon=null;
	    try {
		    // A missing advancecfg table or a non-String value throws, which is swallowed and
		    // leaves the blank default.
		    progressIcon=(String)((Hashtable)outer.h_data.get("advancecfg")).get("progress_add");
	    } catch(Exception ex) {}
	    if(progressIcon==null) progressIcon="";
	    if(!progressIcon.trim().equals("")) {
		    outer.jadd.setEnabled(false);
		    // The value "Default" keeps the glass pane's current icon; any other value is passed
		    // to setIcon.
		    if(!progressIcon.equals("Default"))
			performer.current.glass.setIcon(progressIcon);
                    performer.current.glass.setVisible(true);

		    (new Thread() {
			    public void run() {
			            Cursor c=outer.getCursor();
				         outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		            	long s=System.currentTimeMillis(); long t; try {
            				performer.working=true;

						outer.pre_add();
            				} finally { performer.working=false;
	         				outer.setCursor(c);

            				t=System.currentTimeMillis()-s;
	    					outer.timer.put("Query",new Long(t));
	    					// Done in finally, so jadd is re-enabled even when pre_add throws.
	    					outer.jadd.setEnabled(true);

           					performer.current.glass.setVisible(false);
					}
				}
		   }).start();

	    } else {
		    Cursor c=outer.getCursor();
		         outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            	long s=System.currentTimeMillis(); long t; try {
		    performer.working=true;

			outer.pre_add();

            } finally { performer.working=false;

	         outer.setCursor(c);

            t=System.currentTimeMillis()-s;
	    outer.timer.put("Query",new Long(t));
          }

	}

}
}
