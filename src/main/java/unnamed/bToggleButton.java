/*
 * Toggle button with its border painting turned off that can also take part in drag and drop. Only
 * the no-argument constructor registers it as both a drop target and a drag source for move
 * actions. A drag gesture on it starts a move that carries a fixed text. A drop accepts data
 * offered as a string, reads it and reports completion, and rejects everything else. Most other
 * listener callbacks only print their event name.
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

import javax.swing.Icon;
import javax.swing.JToggleButton;

public class bToggleButton extends JToggleButton implements DropTargetListener,
                                                DragSourceListener,
                                                DragGestureListener {
    DropTarget dropTarget=null;
    DragSource dragSource=null;

    public void dropActionChanged(DropTargetDragEvent p1){
    }

    public void dropActionChanged(DragSourceDragEvent p1){
        System.out.println("dropActionChanged");
    }

    /**
     * This constructor and the Icon one set up no drag and drop, so dragSource stays null with
     * them.
     */
    public bToggleButton(String str) {
        super(str);
        this.setBorderPainted(false);
    }

    public bToggleButton(Icon icon) {
        super(icon);
        this.setBorderPainted(false);
    }

    /**
     * dragSource must be created here because dragGestureRecognized starts drags through it.
     */
    public bToggleButton(){
        dropTarget= new DropTarget(this,this);
        dragSource = new DragSource();
        dragSource.createDefaultDragGestureRecognizer(this,DnDConstants.ACTION_MOVE,this);
        this.setBorderPainted(false);
    }

    public void dragExit(DropTargetEvent param1) {
        System.out.println("dragExit");
    }

    public void dragExit(DragSourceEvent param1) {
        System.out.println("dragExit");
    }

    public void dragDropEnd(DragSourceDropEvent param1) {
        if(param1.getDropSuccess()){
        }
    }

    public void dragEnter(DropTargetDragEvent param1) {
        System.out.println("dragEnter");
        // Accepting a move on entry lets the drag continue over this button.
        param1.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public void dragOver(DropTargetDragEvent param1) {
        System.out.println("dragOver");
    }

    public void drop(DropTargetDropEvent dtde) {
        try {
            Transferable tr = dtde.getTransferable();
            if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                // The drop has to be accepted before the transfer data is read. dropComplete(true)
                // then reports success, and failures reject the drop.
                dtde.acceptDrop(DnDConstants.ACTION_MOVE);
                String s = (String)tr.getTransferData(DataFlavor.stringFlavor);

                dtde.getDropTargetContext().dropComplete(true);
            }
            else {
                dtde.rejectDrop();
            }
        }
        catch (IOException exception) {
            exception.printStackTrace();
            System.err.println("Exception" + exception.getMessage());
            dtde.rejectDrop();
        }
        catch (UnsupportedFlavorException ufException ){
            ufException.printStackTrace();
            System.err.println("Exception" + ufException.getMessage());
            dtde.rejectDrop();
        }
    }

    public void dragEnter(DragSourceDragEvent param1) {
        System.out.println(" dragEnter");
    }

    public void dragOver(DragSourceDragEvent param1) {
        System.out.println("dragExit");
    }

    public void dragGestureRecognized(DragGestureEvent param1) {
        String s ="123";
        StringSelection text = new StringSelection(s);

        // StringSelection offers string data, so a drop on another instance of this button accepts
        // it. This object receives the drag-source events.
        dragSource.startDrag(param1, DragSource.DefaultMoveDrop, text, this);
    }

}
