/*
 * A Swing panel that shows a caption, a scrollable area and Help and Generate buttons, and writes
 * generated text into an attached bTextEditor. init must run before either button is pressed,
 * because actionPerformed reads the editor's title and editor through bedt. Generate runs
 * generateCont first, so content can be filled before it is written. The typed getters read the
 * value table shared with the editor and return a fallback instead of throwing.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class bTextShow extends JPanel implements ActionListener
{
	/**
	 * Separator that strLine appends: a CR LF pair whatever the platform.
	 */
	public static  String STR_NL  = "\r\n";
	public  JTextField TEXT_EMAIL= new JTextField();
	protected   JLabel	    caption=new JLabel( " " );
	protected   JScrollPane jsp=new JScrollPane();
	protected   JPanel	    panBtn=new JPanel();
	protected   JButton		btnSure=new JButton( "Generate" ),
		btnHelp=new JButton( "Help" );
	protected   Color	    bgColor=new  Color(0xDDDDDD);
	protected   JPanel			 root = new JPanel();
	protected   String			 content =null;
	
   protected bTextEditor      bedt = null;
   protected  Hashtable value =null;
   
   /**
    * actionPerformed picks a help path by index, so the order here must match its branches, from 0
    * for proc to 8 for print.
    */
   String [] strURLs ={"/jcx/jcx/jform/bproc.html" ,//proc
	                    "/jcx/jcx/jform/bvalidate.html",//validate

	                  "/jcx/jcx/jform/bformat.html" ,//format
	                  "/jcx/jcx/jform/bNotify.html" ,//notify

     				     "/jcx/jcx/jform/bTransaction.html",//Transaction

					     "/jcx/jcx/jform/bDisplay.html",//display

	                  "/jcx/jcx/jform/bRule.html" , //rule
	                  "/jcx/jcx/jform/bQuery.html",//query
					      "/jcx/jcx/jform/bPrint.html"//print
					 };
   

   /**
    * Wraps the text in double quotes, so getStrM("a") returns a three-character string.
    */
   public String getStrM(String s){
 	  return "\""+s+"\"";
   }
   
   
  /**
   * Empty here; init calls it last, once bedt and value are set.
   */
  protected void intiFields(){

 }
  
  
  /**
   * Empty here; the Generate button calls it before content is written, so content keeps whatever
   * value it already holds.
   */
  protected void generateCont(){

  }
  
  /**
   * The grid has four rows and two of them hold blank labels, which places Help and Generate in
   * the lower two cells of the east column.
   */
  public   bTextShow(){
        setBackground( bgColor );
        panBtn.setBackground(bgColor);
        jsp.getViewport().add(root);
        setLayout(new BorderLayout());
        add(caption,BorderLayout.NORTH);
        add(jsp,BorderLayout.CENTER);
        panBtn.setLayout(new GridLayout(4,1));
        panBtn.add(new JLabel());
		  panBtn.add(new JLabel());
		  panBtn.add(btnHelp);
         panBtn.add(btnSure);
        add(panBtn,BorderLayout.EAST);
        setVisible(true);
       btnSure.addActionListener(this);
	    btnHelp.addActionListener(this); 
        setBorder(BorderFactory.createEtchedBorder());
  }

  public String strLine(String s){
	  return s+STR_NL;
  }
  
  public void actionPerformed(ActionEvent evt) {
	  String strHelp="";
    if(evt.getSource()==btnHelp)
    {
		      // The trimmed title is matched without regard to case; both notify and Table event
		      // map to index 3, and an unmatched title leaves strHelp empty.
		      String ft=bedt.title.trim();
				
				if(ft.equalsIgnoreCase("proc"))
					strHelp=strURLs[0];
				else if(ft.equalsIgnoreCase("validate"))
	            strHelp=strURLs[1];
				else if(ft.equalsIgnoreCase("format"))
	                strHelp=strURLs[2];
				else if(ft.equalsIgnoreCase("notify")||ft.equalsIgnoreCase("Table event"))
	            strHelp=strURLs[3];
				else if(ft.equalsIgnoreCase("Transaction"))
	            strHelp=strURLs[4];
				else if(ft.equalsIgnoreCase("display"))
	            strHelp=strURLs[5];
				else if(ft.equalsIgnoreCase("rule"))
	            strHelp=strURLs[6];
				else if(ft.equalsIgnoreCase("Query"))
	            strHelp=strURLs[7];
				else if(ft.equalsIgnoreCase("Print"))
	            strHelp=strURLs[8];

 	    // Opens the help path with the _blank target and returns without touching the editor.
 	    baApplet.showDocument2(strHelp,    "_blank");
	 return ;
    }
   else
    if(evt.getSource()==btnSure)
    {
		 	generateCont();
	 	 int md = evt.getModifiers();
		// Ctrl+click inserts at the selection instead of replacing the whole text
		if( ( md & ActionEvent.CTRL_MASK) != 0 ){
		
				try{
				// Any exception from the selection replace is caught and ignored, and focus is
				// still requested afterwards.
				bedt.editor.textPane.replaceSelection(bTextEditor.clear_13(content));
                 }catch(Exception s){}

		} 
  else{
       // Without Ctrl the whole editor text is replaced by trimmed content, while the Ctrl path
       // inserts content untrimmed.
       bedt.editor.setText(bTextEditor.clear_13(content.trim()));       
  }

 	   bedt.editor.requestFocus();
    }

}
  
  
  
  
  
  /**
   * bTextShowFrame calls this with the chosen entries when it runs in email mode; it is empty
   * here.
   */
  public void refreshData(Vector tt){

  }
  
 
  /**
   * Sets the caption to pos and shares the editor's value table before intiFields runs, so an
   * override of intiFields can read value.
   */
  public  void init(  bTextEditor bedt ,String pos ){
    
	 this.bedt=bedt;
    caption.setText(pos);
	value=this.bedt.value;
	intiFields();

  }
  
  
  /**
   * Returns null when the key is absent; a null table or a value that is not a String throws
   * inside the try and also gives null.
   */
  public String getStrVal(String key){
	  
	  try{
          if(value.get(key)!=null)
     	      return (String)value.get(key);	  
	   }catch(Exception e){
		   
		  return  null;   
	   }
	  
		return null;   
  }


  /**
   * Parses the value's toString; a missing key, a null table or text such as "12a" all return -1,
   * so a stored -1 looks the same as a failure.
   */
  public int getIntVal(String key){
	  
	  try{
		  if(value.get(key)!=null)
			 return Integer.parseInt(value.get(key).toString());
		 }catch(Exception e){
			 return -1;   
		 }
		return -1;   
  }


/**
 * Needs a Boolean value: a String such as "true" fails the cast and returns false, as does a
 * missing key.
 */
public boolean  getBoolVal(String key){
  
	try{
          if(value.get(key)!=null)
     	      return (Boolean)value.get(key);	  
	   }catch(Exception e){
		   
		  return false;   
	   }
	  
		return false;   
}
  
  

}
