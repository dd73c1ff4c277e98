/*
 * Thread whose run brings the given performer to front; the elixir reference is stored in owner
 * but not read by run.
 */
package unnamed;

class ElixirClosure3 extends Thread {
    final elixir owner;
    private final performer target;

    ElixirClosure3(elixir myjap, performer passPerformer) {
        super();
        target = passPerformer;
        owner = myjap;
    }

    public void run() {
        target.toFront();
    }
}
