package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PPanelClosure29 extends KeyAdapter {
   final pPanel outer;

    PPanelClosure29(pPanel o) { outer=o;
    }

    public void keyPressed(KeyEvent e) {
	// Enter jumps to the row number typed in the field
	if(e.getKeyCode()==KeyEvent.VK_ENTER) {
            // Text that is not a number, or a value the scroll bar rejects, is silently ignored.
            try {
                int goto_row=Integer.parseInt(outer.jrow.getText());
		
		     outer.js.setValue(goto_row);
            } catch(Exception ge) {}
        }
    }

}
