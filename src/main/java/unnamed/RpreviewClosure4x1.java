/*
 * Runs one output call on the rpreview that its RpreviewClosure4 parent holds: Ctrl gives
 * printIMAGE, Alt gives printIMAGE_1000, and anything else gives printData.
 */
package unnamed;

import java.awt.event.InputEvent;

class RpreviewClosure4x1 extends Thread {
	final RpreviewClosure4 outer;
   	private final int modi;
	RpreviewClosure4x1(RpreviewClosure4 parent,int mmm) {this.outer=parent; this.modi=mmm;}

	public void run() { 
	 // Ctrl wins over Alt here too.
	 if ( (modi&InputEvent.CTRL_MASK)!=0) {
		outer.outer.printIMAGE();
	 }
	 else if ( (modi&InputEvent.ALT_MASK)!=0) {
		outer.outer.printIMAGE_1000();
	 }
	 else outer.outer.printData();

  }
}
