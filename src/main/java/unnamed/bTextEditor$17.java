package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class bTextEditor$17 extends KeyAdapter {
    final bTextEditor this$0;

    bTextEditor$17(bTextEditor editor) {
        this.this$0 = editor;
    }

    public void keyPressed(KeyEvent e) {
        // Only the Enter key is handled; every other key event is ignored.
        if(e.getKeyCode()==KeyEvent.VK_ENTER){ this$0.process_enter();}
    }
}
