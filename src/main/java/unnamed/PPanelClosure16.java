/*
 * Animates outer.jreload by cycling through pPanel.icons every half second until another thread
 * clears outer.waiting.
 */
package unnamed;

class PPanelClosure16 extends Thread {
	final pPanel outer;

	PPanelClosure16(pPanel o) {
		this.outer=o;
	}

	public void run() {
		outer.waiting = true;
		int i=0; 
		while(true) { 
			if(!outer.waiting) break;
			i++; i=i%pPanel.icons.length; 
			outer.jreload.setIcon(pPanel.icons[i]); 
			outer.jreload.updateUI();
			try { 
				Thread.sleep(500L); 
			} catch(Exception e) {} 
		}
	}
}
