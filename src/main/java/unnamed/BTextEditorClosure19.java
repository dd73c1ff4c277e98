/*
 * Window adapter that leaves activation unhandled and calls the owning editor's exit method when a
 * window-closing event arrives.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BTextEditorClosure19 extends WindowAdapter {
    final bTextEditor owner;

    BTextEditorClosure19(bTextEditor editor) {
        this.owner = editor;
    }

    public void windowActivated(WindowEvent windowEvent) {
    }

    public void windowClosing(WindowEvent windowEvent) {
        owner.exit();
    }
}
