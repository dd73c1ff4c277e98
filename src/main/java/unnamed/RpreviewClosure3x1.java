package unnamed;

import java.awt.event.InputEvent;

class RpreviewClosure3x1 extends Thread {
	final rpreview$3 outer;
   	private final int modi;
	RpreviewClosure3x1(rpreview$3 parent,int mmm) {this.outer=parent; this.modi=mmm;}

	public void run() { 
	 // CTRL is tested before ALT, so a click holding both keys prints PDF and never reaches the
	 // image branch.
	 if ( (modi&InputEvent.CTRL_MASK)!=0) {
		outer.outer.printPDF();
	 }
	 else if ( (modi&InputEvent.ALT_MASK)!=0) {
		outer.outer.printIMAGE();
	 }
	 else outer.outer.printData();

  }
}
