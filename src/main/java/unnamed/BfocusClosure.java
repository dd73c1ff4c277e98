/*
 * When run, requests keyboard focus for the nextComponent of bfocus's cLabel c1, if one is set.
 */
package unnamed;

import javax.swing.JComponent;

class BfocusClosure extends Thread
{
  final bfocus focus;

  BfocusClosure(bfocus focus)
  {
    this.focus = focus;
  }

  public void run() {
    if (this.focus.c1.nextComponent != null)
      ((JComponent)this.focus.c1.nextComponent).requestFocus();
  }
}
