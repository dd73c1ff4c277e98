/*
 * Thread that sets a new bAuth on babylon1, inserts every user into jcombo from position 1 onward
 * in list order, then enables the combo.
 */
package unnamed;

import java.util.Vector;

class BcnfClosure13 extends Thread {
   final bcnf owner;

    BcnfClosure13(final bcnf owner) {
      this.owner = owner;
   }

   public void run() {
      owner.babylon1.bauth = new bAuth();
      Vector users = babylon.getUsers();

      for(int i = 0; i < users.size(); ++i) {
         owner.jcombo.insertItemAt(users.elementAt(i), i + 1);
      }

      owner.jcombo.setEnabled(true);
      owner.jcombo.updateUI();
   }

}
