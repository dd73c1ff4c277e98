/*
 * Extends JButton with translated captions and optional drag-and-drop. Text given to the String
 * constructor or to setText passes through performer.translate, and getOldText returns the
 * untranslated constructor text. The no-argument constructor, and the boolean one when given true,
 * register the button as both a drop target and a drag source for move actions. A drag started on
 * the button carries a fixed string, and a drop is accepted only when it offers string data.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JButton;

public class bButton extends JButton implements DropTargetListener, DragSourceListener, DragGestureListener
{

  DropTarget dropTarget = null;
  DragSource dragSource = null;
  public Hashtable tag = null;

  /**
   * Holds the untranslated caption from the String constructor; it stays empty for the other
   * constructors, and setText leaves it unchanged.
   */
  String old_caption = "";

  /** Called when user changes the drop action.  */
  public void dropActionChanged(DropTargetDragEvent dtde)
  {

  };

  /** Called when user changes the drag action.  */
  public void dropActionChanged(DragSourceDragEvent dsde)
  {
    System.out.println("dropActionChanged");

  };

  /**
   * Creates a button with an icon.
   *
   * @param i the Icon image to display on the button
   */
  public bButton(Icon i)
  {
    super(i);
    setBorderPainted(false);
  }

  /**
   * Creates a button with text.
   *
   * @param s the text of the button, translated before display
   */
  public bButton(String s)
  {
    super(performer.translate(s));

    old_caption = s;

    setBorderPainted(false);
    // On Java 1.3 runtimes the content area is also left unfilled, which gives a flat button;
    // other versions keep the default fill.
    if (System.getProperty("java.version").startsWith("1.3"))
    {
      setContentAreaFilled(false);
    }

  }

  public bButton()
  {
    // The DropTarget sends drop events to this button's DropTargetListener methods, and the
    // recognizer calls dragGestureRecognized when a move drag starts on the button.
    dropTarget = new DropTarget(this, this);
    dragSource = new DragSource();

    dragSource.createDefaultDragGestureRecognizer(
                                                  this,
                                                  DnDConstants.ACTION_MOVE,
                                                  this);
    setBorderPainted(false);
  }

  public bButton(boolean b)
  {

    // With false, the button gets neither a drop target nor a drag source, so no drag or drop
    // events reach it.
    if (b)
    {
      dropTarget = new DropTarget(this, this);
      dragSource = new DragSource();

      dragSource.createDefaultDragGestureRecognizer(
                                                    this,
                                                  DnDConstants.ACTION_MOVE,
                                                  this);

    }

    setBorderPainted(false);
  }

  public void dragExit(DropTargetEvent dte)
  {

  }

  public void dragExit(DragSourceEvent dte)
  {
    System.out.println("dragExit");
  }

  public void dragDropEnd(DragSourceDropEvent dsde)
  {
    if (dsde.getDropSuccess())
    {}
  }

  public void dragEnter(DropTargetDragEvent dtde)
  {
    // Accepting a move on entry is what lets a move drop go on to reach the drop method.
    dtde.acceptDrag(DnDConstants.ACTION_MOVE);

  }

  public void dragOver(DropTargetDragEvent dtde)
  {
  }

  public void drop(DropTargetDropEvent dtde)
  {
    try
    {
      Transferable tr = dtde.getTransferable();
      // Data that is not a string is rejected; string data is accepted as a move and the drop is
      // reported as complete.
      if (tr.isDataFlavorSupported(DataFlavor.stringFlavor))
      {
        dtde.acceptDrop(DnDConstants.ACTION_MOVE);
        String str = (String) tr.getTransferData(DataFlavor.stringFlavor);
        dtde.getDropTargetContext().dropComplete(true);
      }
      else
      {
        dtde.rejectDrop();
      }
    }
    catch (IOException exception)
    {
      // Read failures are logged, and the drop is rejected.
      exception.printStackTrace();
      System.err.println("Exception" + exception.getMessage());
      dtde.rejectDrop();
    }
    catch (UnsupportedFlavorException ufException)
    {
      ufException.printStackTrace();
      System.err.println("Exception" + ufException.getMessage());
      dtde.rejectDrop();
    }
  }

  public void dragEnter(DragSourceDragEvent dsde)
  {
    System.out.println(" dragEnter");
  }

  public void dragOver(DragSourceDragEvent dsde)
  {
    System.out.println("dragExit");

  }

  public void dragGestureRecognized(DragGestureEvent dge)
  {
    // Every drag from every bButton carries the same text, so a drop target cannot tell which
    // button it came from; passing this as the listener routes the source events to the methods
    // above.
    StringSelection text = new StringSelection("123");
    dragSource.startDrag(dge, DragSource.DefaultMoveDrop, text, this);
  }

  public void setText(String str)
  {
    // Translates every caption set later, but leaves old_caption as the constructor set it.
    super.setText(performer.translate(str));
  }

  public String getOldText()
  {
    return old_caption;
  }

}
