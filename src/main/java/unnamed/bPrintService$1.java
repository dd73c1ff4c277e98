/*
 * Presses Alt, then Space, then X on the given frame by dispatching three key-pressed events to it
 * directly.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

class bPrintService$1 implements Runnable {

    private final JFrame frame;

    bPrintService$1(JFrame frame) throws Throwable {
        this.frame = frame;
    }

    public void run() {
        // 401 is KeyEvent.KEY_PRESSED and 18, 32 and 88 are VK_ALT, VK_SPACE and VK_X; only
        // presses are sent, with no releases.
        frame.dispatchEvent(new KeyEvent(frame, 401, 0L, 0, 18));//alt
        //alt+space then x
        frame.dispatchEvent(new KeyEvent(frame, 401, 0L, 0, 32));//space
        frame.dispatchEvent(new KeyEvent(frame, 401, 0L, 0, 88));//x
    }
}
