package unnamed;

/**
 * Multi-thread mode: opens the function on its own thread.
 */
class PerformerClosure36 extends Thread {
    private final String param;
    private final String name;
    private final String id;
    final performer owner;

    PerformerClosure36(performer owner, String param, String name, String id) {
	super();
	this.owner = owner;
	this.param = param;
	this.name = name;
	this.id = id;
    }

    public void run() {
	owner.show_form1(id, name, param);
    }
}
