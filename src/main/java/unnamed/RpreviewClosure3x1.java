/*
 * Runs one rpreview output action on its own thread, choosing PDF, image or data output from the
 * captured modifier mask.
 */
package unnamed;

import java.awt.event.InputEvent;

class RpreviewClosure3x1 extends Thread {
	final rpreview outer;
   	private final int modi;
	RpreviewClosure3x1(rpreview parent,int mmm) {this.outer=parent; this.modi=mmm;}

	public void run() { 
	 // Ctrl is tested before Alt, so a mask with both keys still prints PDF.
	 if ( (modi&InputEvent.CTRL_MASK)!=0) {
		outer.printPDF();
	 }
	 else if ( (modi&InputEvent.ALT_MASK)!=0) {
		outer.printIMAGE();
	 }
	 else outer.printData();

  }
}
