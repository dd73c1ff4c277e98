package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class bTextEditor$18 extends WindowAdapter {
    final bTextEditor this$0;

    bTextEditor$18(bTextEditor editor) {
        this.this$0 = editor;
    }

    public void windowActivated(WindowEvent windowEvent) {
    }

    /**
     * Closing the window hands off to the editor's exit routine instead of disposing directly.
     */
    public void windowClosing(WindowEvent windowEvent) {
        this$0.exit();
    }
}
