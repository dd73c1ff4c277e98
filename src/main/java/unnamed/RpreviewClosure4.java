/*
 * A thread whose run only asks the rpreview's work component to repaint.
 */
package unnamed;

class RpreviewClosure4 extends Thread {
final rpreview outer;
  RpreviewClosure4(rpreview parent){outer=parent;}
public void run() { outer.work.repaint(); }

}
