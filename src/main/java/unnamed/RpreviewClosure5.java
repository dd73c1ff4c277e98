/*
 * A thread whose run only calls show() on the rpreview it was given.
 */
package unnamed;

import java.awt.print.PrinterException;

class RpreviewClosure5 extends Thread {
final rpreview outer;
  RpreviewClosure5(rpreview parent) throws PrinterException{outer=parent;}
public void run() { outer.show(); }
}
