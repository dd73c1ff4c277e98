/*
 * Image observer that logs each update flag to standard error, marks completion when all bits or
 * an error arrive, and then returns false.
 */
package unnamed;

import java.awt.Image;
import java.awt.image.ImageObserver;

public class bObserver implements ImageObserver
{
		boolean complete=false; 
	public bObserver()
	{   complete=true; 
		System.err.println("new Observer");
	}
	public boolean imageUpdate(Image img,int flg,int x,int y,int w,int h)
    { System.err.println("infoflag="+flg);
	  if ((flg & (ALLBITS|ERROR)) == 0) return true;
	  System.err.println("complete!");
	  complete=true; 
      return false;
    }
    public boolean isComplete() { return complete;}
}
