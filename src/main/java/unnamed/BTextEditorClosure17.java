package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BTextEditorClosure17 extends KeyAdapter {
    final bTextEditor owner;

    BTextEditorClosure17(bTextEditor editor) {
        this.owner = editor;
    }

    public void keyPressed(KeyEvent e) {
        // Only the Enter key is handled; every other key event is ignored.
        if(e.getKeyCode()==KeyEvent.VK_ENTER){ owner.process_enter();}
    }
}
