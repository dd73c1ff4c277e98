package unnamed;

/**
 * Once start1 has shown the main window, maximizes it and brings it to the front.
 */
class BaAppletClosure10 implements Runnable {
    private final performer framework;
    final baApplet owner;

    BaAppletClosure10(baApplet owner, performer framework) {
	this.owner = owner;
	this.framework = framework;
    }

    public void run() {
	if (!framework.isVisible()) return;
	bPrintService.maximizeWindow(framework);
	framework.toFront();
    }
}
