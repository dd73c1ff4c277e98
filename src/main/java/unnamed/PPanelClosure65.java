/*
 * On its own thread, waits about half a second, then requests keyboard focus for the owner's
 * first_bq; if the sleep is interrupted, focus is still requested.
 */
package unnamed;

class PPanelClosure65 extends Thread {

    final pPanel owner;

    PPanelClosure65(pPanel ppanel) {
        super();
        owner=ppanel;
    }

    public void run() {
        try {
            sleep(500L);
        } catch (Exception exception) {
        }
        owner.first_bq.requestFocus();
    }

}
