/*
 * Thread whose run calls toFront on the given performer; owner holds the elixir reference and run
 * never reads it.
 */
package unnamed;

class ElixirClosure4 extends Thread {
    final elixir owner;
    private final performer target;

    ElixirClosure4(elixir myjap, performer passPerformer) {
        super();
        target = passPerformer;
        owner = myjap;
    }

    public void run() {
        target.toFront();
    }
}
