/*
 * On its own thread, shows performer.current.glass and then calls owner.refresh(); it returns
 * without refreshing if the glass is already visible.
 */
package unnamed;

class PPanelClosure64 extends Thread {

    final pPanel owner;


    PPanelClosure64(pPanel ppanel) {
        super();
        owner=ppanel;
    }

    public void run() {
        if (performer.current.glass.isVisible())
            return;
        performer.current.glass.setVisible(true);
        owner.refresh();
    }
}
