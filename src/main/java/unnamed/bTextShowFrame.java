/*
 * A modal dialog that shows the supplied strings in a multi-select list and collects the ones the
 * user picks. The constructor leaves it hidden, so the caller must show it. O.K copies the
 * selection into vtRS, which getSelected returns, and in email mode also hands it to
 * bts.refreshData. Every press clears vtRS first and then hides the dialog, so Exit leaves the
 * result empty.
 */
package unnamed;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class bTextShowFrame extends JDialog implements ActionListener
{
	 List lstPS=new List(10,true);
    JLabel labField=new JLabel("Field:");
    JButton btnSure=new JButton("O.K"),
	         btnCancel=new JButton("Exit");
    Vector   vtRS=new Vector();
	 bTextShow bts=null;
	 boolean  isEmail=false;

    public Vector  getSelected(){
	  return vtRS;
	 }  
	 
    /**
     * Each entry of student is cast to String; a null or empty vector shows one disabled
     * placeholder instead.
     */
    public bTextShowFrame( bTextShow bts,JFrame parent,  Vector student, boolean isEmail ){
       super(parent, true);
	    this.bts=bts;
		 this.isEmail=isEmail;
		 setTitle(this.isEmail?"Selectr user":"Select field");
       // With a null layout, every component is placed by setBounds inside the fixed 240 by 350
       // window.
       getContentPane().setLayout(null);
       setBounds(100,100,240,350);
       setResizable(false);
       lstPS.setBounds(20,10,190,260);
       getContentPane().add(lstPS,null);
       if(!ckVector(student)) {
	    lstPS.add("<No data>");
		lstPS.setEnabled(false);
	   } else 
          for(int i=0;i<student.size();i++)
          lstPS.add((String)student.elementAt(i));

      btnSure.setBounds(20,280,80,30) ;
	   btnCancel.setBounds(130,280,80,30);

   	btnSure.addActionListener(this);
	   btnCancel.addActionListener(this);
	 
      getContentPane().add(btnSure,null) ;
	   getContentPane().add(btnCancel,null);

	   vtRS.clear();
      setVisible(false);

    }

	 
    public void actionPerformed(ActionEvent evt) {
		 vtRS.clear();
	 
       if(evt.getSource()==btnSure)
          if(lstPS.getSelectedItems().length>0){
		    for(int j=0;j<lstPS.getSelectedItems().length;j++)
				  vtRS.addElement(lstPS.getSelectedItems()[j]);
				  
			  if(isEmail)
				 bts.refreshData(vtRS);
          }
		 if(evt.getSource()==btnCancel)
		 {
		 }
       this.setVisible(false);
     }
	 
	 public  boolean ckVector(  Vector  student ){
       if(student!=null &&  student.size()!=0)
	     return   true;
		 else
		  return false;
    }

   }
