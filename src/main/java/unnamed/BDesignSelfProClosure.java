package unnamed;

/**
 * Thread that raises the owning dialog to the front twice, with a 100 ms pause between the two
 * calls.
 */
class BDesignSelfProClosure extends Thread {
	final bDesignSelfPro owner;

	BDesignSelfProClosure(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	// Brings the dialog to the front, then again after a short delay
	public void run()
	{
		// The second toFront below repeats this after a delay, in case the first call has no
		// lasting effect.
		owner.toFront();
		try
		{
			Thread.sleep(100L);
		}
		catch (Exception Exc)
		{
		}
		owner.toFront();
	}
}
