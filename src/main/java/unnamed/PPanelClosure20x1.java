/*
 * Runs outer.outer.query on its own thread under a wait cursor with performer.working set. The
 * finally block restores the cursor, records the elapsed milliseconds under "Query", re-enables
 * jquery and hides the glass pane, even when query throws.
 */
package unnamed;

import java.awt.Cursor;

class PPanelClosure20x1 extends Thread {
    final PPanelClosure20 outer;

    PPanelClosure20x1(PPanelClosure20 o) { outer=o;
    }

    public void run() {
	    Cursor c=outer.outer.getCursor();
	         outer.outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            long s=System.currentTimeMillis(); long t; try {
            performer.working=true;

		outer.outer.query();
		
            } finally { performer.working=false;
	         outer.outer.setCursor(c);

            t=System.currentTimeMillis()-s;
	    outer.outer.timer.put("Query",new Long(t));
	    outer.outer.jquery.setEnabled(true);

           performer.current.glass.setVisible(false);

          }
      }

}
