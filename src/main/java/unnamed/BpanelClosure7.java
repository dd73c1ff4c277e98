/*
 * Mouse handling for the panel's design surface. A press picks the label under the pointer,
 * updates the selection group (Ctrl toggles membership) and sets the resize or move cursor, or it
 * anchors a rubber-band rectangle on empty space. A release closes that rectangle and adds each
 * label lying fully inside it. Press and release share the panel's drag_x/drag_y: -1 after a press
 * on a label, the band anchor after a press on empty space. Right-click opens one of two popup
 * menus, and a double-click opens an in-place editor or an image chooser.
 */
package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

class BpanelClosure7 extends MouseAdapter {

   /**
    * The panel whose picture, selection group, cursors and drag fields these handlers read and
    * write.
    */
   final bpanel  panel; 


public void mousePressed(MouseEvent e) {
  int x=e.getX();
  int y=e.getY();
  cLabel sel=null;
  try {
   panel.picture.requestFocus();
   // When the component under the point is not a cLabel, the cast throws and the catch leaves sel
   // null, which is how a press on empty space is detected.
   sel=(cLabel) panel.picture.getComponentAt(x,y);
   // Press point relative to the label's corner: a press at (50,40) on a label at (30,30) stores
   // 20 and 10.
   panel.offset_x=x - (int) sel.getX();
   panel.offset_y=y - (int) sel.getY();
  } catch (Exception ex) { 

  sel=null;
 };
  if (sel!=null) {
   bundo.register("Mouse Press "+sel.data.get("name"));
  };
  // Ctrl held: toggle the hit label in the group; removing it clears its dot border and makes the
  // last remaining member, or none, the label that becomes current below.
  if ((e.getModifiers() & InputEvent.CTRL_MASK )!=0) {
   if (sel!=null) {

if (panel.group.indexOf(sel)==-1) {

            panel.group.addElement(sel);
          } else {
            ((cBorder) sel.getBorder()).setDot(false);
            sel.repaint();
            panel.group.removeElement(sel);
            if (panel.group.size()!=0) {
              sel=(cLabel) panel.group.elementAt(panel.group.size()-1);
            } else {
              sel=null;
            };
          };
        };
     } else if (sel!=null) {
        // A plain click on an unselected label replaces the group with that label alone, while a
        // click on a member keeps the whole group.
        if (panel.group.indexOf(sel)==-1) {

  if (panel.group.size()>0) panel.group.removeAllElements();
  panel.group.addElement(sel);
        };
     } else {
          // A plain click on empty space clears the group.
          panel.group.removeAllElements();
     };



  if (sel!=null) {
    panel.setCurrent(sel);
    int nw = sel.getWidth();
    int nh = sel.getHeight();

 // move_flag picks one of eight edge or corner cursors; any other value gets the move cursor.
 if (panel.move_flag.equals("w")) {
      panel.current.setCursor(panel.w_resize_cursor);
} else if (panel.move_flag.equals("n")) {
      panel.current.setCursor(panel.n_resize_cursor);
} else if (panel.move_flag.equals("s")) {
      panel.current.setCursor(panel.s_resize_cursor);
} else if (panel.move_flag.equals("e")) {
      panel.current.setCursor(panel.e_resize_cursor);
} else if (panel.move_flag.equals("nw")) {
      panel.current.setCursor(panel.nw_resize_cursor);
} else if (panel.move_flag.equals("ne")) {
      panel.current.setCursor(panel.ne_resize_cursor);
} else if (panel.move_flag.equals("se")) {
      panel.current.setCursor(panel.se_resize_cursor);
} else if (panel.move_flag.equals("sw")) {
      panel.current.setCursor(panel.sw_resize_cursor);
 } else {
      panel.current.setCursor(panel.move_cursor);
    }
   panel.current.repaint();
  // -1 marks that no band is active, so mouseReleased skips area selection.
  panel.drag_x=-1;
  panel.drag_y=-1;

  } else {

    // Empty space: drop the current label's dot border and the current reference, then anchor a
    // band at the press point.
    if (panel.current!=null) {

      ((cBorder) panel.current.getBorder()).setDot(false );
      panel.current.repaint();
      panel.setCurrent(null);
    }
  panel.drag_x=x;
  panel.drag_y=y;
  };
}

public void mouseClicked(MouseEvent ev) {
  // Exact equality means the right button with no modifier keys; jp is shown over a label and jp1
  // over empty space, 2 pixels right and below the pointer.
  if (ev.getModifiers()==InputEvent.BUTTON3_MASK) {
    int x=ev.getX();
    int y=ev.getY();
    cLabel sel=null;
    try {
sel=(cLabel) panel.picture.getComponentAt(x,y);
    } catch (Exception ex) { };
    if (sel!=null) {
      panel.jp.show(panel.picture,x+2,y+2);
    } else {
      panel.jp1.show(panel.picture,x+2,y+2);
    };
  } else if (ev.getClickCount()==2) {
    // A double-click acts on the label made current by the preceding press, chosen by its "type"
    // entry.
    if (panel.current!=null) {
      Rectangle r=panel.current.getBounds();
      String type=(String) panel.current.data.get("type");
      String caption="";
      File fc;
if (type.equals("text")) {

    // Removing and re-adding at index 0 puts the shared editor jt0 first in z-order, so it paints
    // above the label it covers.
    panel.picture.remove(panel.jt0);
    panel.picture.add(panel.jt0,0);
          panel.jt0.setBounds(r);

          panel.jt0.setFont(panel.current.default_font);
          caption=(String) (panel.current.data).get("caption");

          panel.jt0.setText(caption);

   panel.jt0.requestFocus();
   panel.jt0.selectAll();
} else if  (type.equals("field")) {

          panel.picture.remove(panel.jt0);
          panel.picture.add(panel.jt0,0);
          // For a field, the editor keeps the label's x, y and height but spans only the width of
          // its jl part.
          r.width=panel.current.jl.getBounds().width;
          panel.jt0.setBounds(r);

          panel.jt0.setFont(panel.current.default_font);
          caption=(String) (panel.current.data).get("caption");

          panel.jt0.setText(caption);

  panel.jt0.requestFocus();
     panel.jt0.selectAll();
} else if  (type.equals("button")) {
          panel.picture.remove(panel.jt0);
          panel.picture.add(panel.jt0,0);
          panel.jt0.setBounds(r);

          panel.jt0.setFont(panel.current.default_font);
          caption=(String) (panel.current.data).get("caption");

          panel.jt0.setText(caption);


    panel.jt0.requestFocus();
        panel.jt0.selectAll();
} else if  (type.equals("image")) {
  // Image: choose a gif/jpg/jpeg file starting in the working directory; a chosen path becomes the
  // caption, and the label and bdp are refreshed.
  bFileChooser fc1 = new bFileChooser();
   String[] exts = {"gif", "jpg","jpeg"};
   fc1.setFileFilter(new bFileFilter(exts));

   fc1.setCurrentDirectory( new File(".") );
   fc1.showOpenDialog(panel.bdp);
   fc = fc1.getSelectedFile();

   if (fc != null) {
if (fc.toString().equals(".")) {

    } else {
 panel.current.data.put( "caption",fc.toString());
     panel.current.refresh();
     panel.bdp.refresh(panel.current.data,panel.group);
     panel.bdp.setCurrent(panel.current);
    }
  }
} else if  (type.equals("table") || type.equals("tab") ) {
      };


   };
 };

};


   BpanelClosure7   (bpanel p) {
  panel=p;
}

public void mouseReleased(MouseEvent e) {
  int x=e.getX();
  int y=e.getY();
  panel.grid_snap=true;
  panel.old_pointer.clear();
  cLabel sel=null;
  try {
panel.picture.requestFocus();
    sel=(cLabel) panel.picture.getComponentAt(x,y);
  } catch (Exception ex) { 

sel=null;
  };
 // Without Ctrl, releasing over a label outside a group of two or more narrows the group to that
 // label.
 if ((e.getModifiers() & InputEvent.CTRL_MASK )==0) {

  if (sel!=null) {
    if (panel.group.indexOf(sel)==-1) {
      if (panel.group.size()>1) {
        panel.group.removeAllElements();
        panel.group.addElement(sel);
      }
    }
  }
 
  };


  if (panel.current!=null) {
panel.current.setCursor(panel.default_cursor);

  }; 

  // Normalise the band so (x1,y1) is top-left: a drag from (200,150) back to (100,50) gives
  // x1=100, x2=200, y1=50, y2=150.
  int x1=panel.drag_x;
  int x2=x;
  int y1=panel.drag_y;
  int y2=y;
  int t1=0;

  if (x1>x2) {
    t1=x1;
    x1=x2;
    x2=t1;
  };

  if (y1>y2) {
    t1=y1;
    y1=y2;
    y2=t1;
  };

  // jt0 is removed first, so the editor is not among the components checked.
  if ( panel.drag_x!=-1) {
    panel.picture.remove(panel.jt0);

    // select every component lying fully inside the dragged rectangle
    for (int i=0;i<panel.picture.getComponentCount();i++) {
      Component c=(cLabel) panel.picture.getComponent(i);
      Rectangle  r=c.getBounds();
      // Strict comparisons: a label touching a band edge is not selected; hits are appended to the
      // existing group.
      if (r.x>x1 && r.y>y1 && r.x+r.width<x2&& r.y+r.height<y2) {
        panel.group.addElement(c);
      }
    };

    if (panel.group.size()!=0)  {
      // The first group member becomes current.
      panel.setCurrent((cLabel) panel.group.elementAt(0));
    };
  };
  // All four drag coordinates go back to -1 and are passed to the picture before repainting.
  panel.drag_x=-1;
  panel.drag_y=-1;
  panel.drag_x1=-1;
  panel.drag_y1=-1;

  panel.picture.setDrag(panel.drag_x,panel.drag_y,panel.drag_x1,panel.drag_y1);
  panel.picture.repaint(); 
};

public void mouseEntered(MouseEvent e) {

};
public void mouseExited(MouseEvent e) {

};

};
