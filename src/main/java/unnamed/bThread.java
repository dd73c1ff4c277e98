/*
 * Thread subclass whose constructor only logs a line to standard error.
 */
package unnamed;

class bThread extends Thread{
   public bThread(){
      System.err.println("thread");
   }
}
