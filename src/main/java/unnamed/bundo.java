/*
 * Keeps an undo history for whichever editor ba1 has open, with each history kept under a key made
 * from "FUNC:", "FORM:" or "RPT:" and the data's name. register serializes the current data
 * Hashtable into a new entry at the front of that key's Vector. show opens a modal list built by
 * getTable. Its Undo button deserializes the selected entry back into the active editor and stores
 * that index in undo_pointer, and the next register trims the history up to it. getTable must run
 * before Undo is pressed, because the listener reads the shared m_table that getTable sets.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jcx.util.datetime;

public class bundo extends JPanel {
   /**
    * ba1 must be set before register or Undo do anything. Its state (1, 2 or 3) chooses which
    * editor's data is saved and restored.
    */
   public static babylon ba1 = null;
   /**
    * Maps each key to a Vector of Object[] entries holding the command text, the serialized data
    * and a time string, with index 0 the newest.
    */
   static Hashtable undo = new Hashtable();
   /**
    * Maps a key to the index last restored by Undo. The next register for that key uses it to trim
    * the history.
    */
   static Hashtable undo_pointer = new Hashtable();
   /**
    * Set by getTable and read by the Undo listener to find the selected row.
    */
   static JTable m_table = null;
   
   /**
    * Serializing gives a byte snapshot that later edits to the live data cannot alter. Everything
    * obj holds must be Serializable, otherwise the stack trace is printed and null is returned.
    */
   public static byte[] clone1( Object obj) {
       try {
           ByteArrayOutputStream baos = new ByteArrayOutputStream();
           ObjectOutputStream oos = new ObjectOutputStream( baos );
           oos.writeObject( obj );
           oos.close();
           
           byte[] b1 = baos.toByteArray();
           Runtime r1 = Runtime.getRuntime();
           return b1;
       } catch( Exception e ) {
           e.printStackTrace();
           return null;
       }
       
   }
   
   /**
    * Rebuilds a Hashtable from bytes written by clone1, returning null on any failure.
    */
   public static Hashtable getHash(byte[] b) {
       try {
           ByteArrayInputStream bais = new ByteArrayInputStream(b);
           ObjectInputStream ois = new ObjectInputStream( bais );
           Hashtable h1 = (Hashtable) ois.readObject();
           return h1;
       }catch( Exception e ){
           e.printStackTrace();
           return null;
       }
   }
   
    public static void main(String[] args) {
        System.out.println("Hello World!");
    }
    
    public static void show( Component comp,String keyName ) {
        try {
            final String k1 = keyName;
            // The dialog is modal, so show blocks until the dialog is hidden.
            final JDialog dlg = new JDialog(JOptionPane.getFrameForComponent(comp),"Undo list",true);
            dlg.getContentPane().setLayout(new BorderLayout());
            dlg.getContentPane().add( getTable(keyName),BorderLayout.CENTER );
            
            int w = 640;
            // Centers the 640-pixel dialog: on a 1280-wide screen x is 320, and on screens
            // narrower than 640 x is clamped to 0.
            int x = (Toolkit.getDefaultToolkit().getScreenSize().width - w)/2;
            if( x < 0 ) x = 0;
            dlg.setBounds(x,60,w,480);
            
            JPanel bp = new JPanel();
            
            JButton b1 = new JButton("Undo");
            b1.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                   if( ba1 == null ) return;
                   // The Serial column holds 1-based numbers, so subtracting 1 gives the Vector
                   // index, and serial "3" restores entry 2.
                   int pos = Integer.parseInt( m_table.getValueAt( m_table.getSelectedRow(),0).toString())-1;
                   Vector x1 = (Vector) undo.get(k1);
                   // element 1 of an entry holds the serialized data
                   Hashtable h1 =bundo.getHash((byte[]) ((Object[]) x1.elementAt(pos))[1]);
                   // A failed deserialization closes the dialog without touching the editor or the
                   // pointer.
                   if( h1 == null ) {
                       dlg.hide();
                       return;
                   }
                   
                   
                   // The state picks the editor that receives the restored data, matching the
                   // choice made in register.
                   if( ba1.state == 1 ) {
                       ba1.bt.replace(h1);
                       ba1.bt.show();
                   }
                   else if( ba1.state == 2 ) {
                       ba1.bform1.bt.replace(h1);
                       ba1.bform1.bt.show();
                   }
                   else if( ba1.state == 3 ) {
                       ba1.brpt1.bt.replace(h1);
                       ba1.brpt1.bt.show();
                   }
                   // Recorded so the next register for this key drops entries 0 through pos.
                   undo_pointer.put( k1,new Integer(pos) );
                   dlg.hide();
                }
            });
            bp.add(b1);
            b1.setIcon(new ImageIcon( baApplet.getByte( "image/undo.gif")));
            
            JButton b2 = new JButton("Close");
            b2.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dlg.hide();
                }
            });
            bp.add(b2);
            b2.setIcon(new ImageIcon( baApplet.getByte( "image/Close24.gif")));
            
            
            
            dlg.getContentPane().add(bp,BorderLayout.SOUTH);
            dlg.show();
        } catch( Exception e ){
            e.printStackTrace();
        }
    }
    
    public static void register( String text ){
        if( ba1 == null ) return;
        // For a state other than 1, 2 or 3 the key stays empty and null is what gets snapshotted.
        String keyword= "";
        Hashtable h_data = null;
        if( ba1.state == 1 ) {
            keyword = "FUNC:" + ba1.bcnf1.h_data.get("name");
            h_data = ba1.bcnf1.h_data;
        } else if( ba1.state == 2 ) {
            keyword = "FORM:" + ba1.bform1.bdesign1.formdata.get("name");
            h_data = ba1.bform1.bdesign1.formdata;
        } else if( ba1.state == 3) {
        	keyword = "RPT:" + ba1.brpt1.rdesign1.formdata.get("name");
            h_data = ba1.brpt1.rdesign1.formdata;
        }
        String keyName = keyword;
        Vector v_data = (Vector) undo.get(keyName);
        if( v_data == null ) {
            v_data = new Vector();
            undo.put(keyName, v_data);
        }
        
        Integer pos = (Integer) undo_pointer.get(keyword);
        if( pos != null ) { // An undo was done: drop the entries up to its position
            int lim = pos.intValue();
            try {
               // Removes lim+1 entries from the front, so pos 2 drops entries 0, 1 and 2. If the
               // Vector runs short, the exception ends the loop, and the pointer is still cleared.
               for( int i =0; i <= lim; i++ )
                   v_data.removeElementAt(0);
            } catch( Exception e ) { e.printStackTrace(); }
            undo_pointer.remove(keyword);
        }
        
        
        // The snapshot records the data as it stands at the moment register is called.
        v_data.insertElementAt( new Object[]
            {text,clone1(h_data),datetime.getTime("h:m:s")},0); // 0 is recent
        // Caps the history: when an insert brings the size to 50, index 49 is dropped, leaving 49
        // entries.
        if( v_data.size() >= 50 ) v_data.removeElementAt(49);
    }
    
    public static JScrollPane getTable( String keyword ){
        Vector y = (Vector) undo.get(keyword);
        if( y == null )
            y =new Vector();
       
        Vector head = new Vector();
        Vector body = new Vector();
        for( int i = 0; i < y.size(); i++ ) {
            Vector body2 = new Vector();
            // Serial numbers start at 1 to match the index arithmetic in the Undo listener.
            body2.addElement((i+1)+"");
            Object[] b2 = (Object[]) y.elementAt(i);
            body2.addElement( b2[0] );
            body2.addElement( b2[2] );
            body.addElement(body2);
        }
        
        head.addElement("Serial");
        head.addElement("Command");
        head.addElement("When");
        
        // Replaces the shared m_table, so Undo reads only the most recently built table.
        m_table = new JTable(body,head);
        m_table.setRowHeight(24);
        m_table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                
            }
        });
        try {
           // With no pointer, row 0 (the newest entry) is selected. An empty table throws, the
           // exception is ignored, and no row is selected.
           Integer p1 = (Integer) undo_pointer.get(keyword);
           if( p1 == null ) p1 = new Integer(0);
           m_table.setRowSelectionInterval( p1.intValue(),p1.intValue() ); // select current undo position
        } catch( Exception e ) {} 

        JScrollPane sp = new JScrollPane();
        sp.getViewport().add(m_table);
        return sp;
    }
 
    
}
