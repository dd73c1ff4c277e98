/*
 * A thread that calls toFront on the preview's af twice, first after a 100 ms pause and again
 * after a further 500 ms.
 */
package unnamed;

class PpreviewClosure extends Thread {
    final ppreview preview;

    PpreviewClosure(ppreview preview) {
       this.preview = preview;
    }

    public void run() {
       try {
          Thread.sleep(100L);
       } catch (Exception e) {
       }

       this.preview.af.toFront();

       try {
          Thread.sleep(500L);
       } catch (Exception e) {
       }

       // Interrupted sleeps are ignored, so both calls always happen.
       this.preview.af.toFront();
    }
}
