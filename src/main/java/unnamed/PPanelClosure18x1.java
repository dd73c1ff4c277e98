/*
 * Runs outer.outer.pre_add on its own thread under a wait cursor with performer.working set. The
 * finally block restores the cursor, stores the elapsed milliseconds under "Query" in timer,
 * re-enables jadd and hides the glass pane, so all of this happens even if pre_add throws.
 */
package unnamed;

import java.awt.Cursor;

class PPanelClosure18x1 extends Thread {
    final PPanelClosure19 outer;

    PPanelClosure18x1(PPanelClosure19 o) { outer=o;
    }

    public void run() {
	    Cursor c=outer.outer.getCursor();
	         outer.outer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            long s=System.currentTimeMillis(); long t; try {
            performer.working=true;

		outer.outer.pre_add();

            } finally { performer.working=false;

	         outer.outer.setCursor(c);

            t=System.currentTimeMillis()-s;
	    outer.outer.timer.put("Query",new Long(t));
	    outer.outer.jadd.setEnabled(true);

           performer.current.glass.setVisible(false);

          }
      }

}
