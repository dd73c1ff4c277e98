package unnamed;

class PerformerClosure24x1 extends Thread {

	/**
	 * The owner argument is not kept; it only ties this thread to its creator.
	 */
	PerformerClosure24x1(PerformerClosure24 owner) throws Throwable {
	    super();
	}
	public void run() {
	    try {
		// Catches Throwable so errors in the command are printed and do not escape the thread.
		// The command is the next line of the command pipe.
		performer.process_command(performer.pipe_in1.readLine());
	    } catch (Throwable x) {
		x.printStackTrace();
	    }
	}
    }
