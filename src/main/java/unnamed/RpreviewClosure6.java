/*
 * A thread that only repaints the rpreview's work component when it runs.
 */
package unnamed;

class RpreviewClosure6 extends Thread {
 final rpreview outer;
   RpreviewClosure6(rpreview parent) {outer=parent;}
	public void run() { 
	  outer.work.repaint(); 
  }
}
