/*
 * Runs outer.pre_add synchronously when Enter is pressed, with a wait cursor and performer.working
 * set. The finally block restores the cursor, clears the flag and records the elapsed milliseconds
 * under "Query". Other keys do nothing.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PPanelClosure20 extends KeyAdapter {

    final pPanel outer;

    PPanelClosure20(pPanel o) { outer=o;
    }

    public void keyPressed(KeyEvent e) {
	    if(e.getKeyCode()==KeyEvent.VK_ENTER) {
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
