package unnamed;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import jcx.util.operation;

public class ppreview extends JFrame implements Printable,Pageable,java.awt.event.WindowListener{
    pPanel ppanel=null;
    PageFormat page=null;
    static PrinterJob prnJob=null;
    pwork work=null;
    JSlider js=null;
    JLabel js_N=new JLabel();
    JLabel sub_N=new JLabel();
    JSlider jssub=new JSlider(1,10,1);
    boolean hasTable=false;
    public boolean one_job_mode=false;
    
    JSlider js_dummy=null;
    int max_tab=1;
    int old_value=-99;
    boolean adjusting=false;
    boolean pdfprint_state=false;
    int subPageCount=-1;
    
    /**
     * Runs the "print_trigger" entries from the form's advanced config once printing has been
     * handed off; nothing happens when the config or the table is missing or empty.
     */
    private void exec_Notify(){
    	Hashtable advanceHash=(Hashtable)ppanel.h_data.get("advancecfg");
      	if(advanceHash!=null){
      		Hashtable updTriggerHash=(Hashtable)advanceHash.get("print_trigger");
      		if(updTriggerHash!=null && updTriggerHash.size()!=0){
      			try{
	      			Hashtable names=null;
	      			// cLabel.switch_on picks which name table is passed to the trigger.
	      			if(cLabel.switch_on){
	      				names=cLabel.names_1;
	      			}else{
	      				names=cLabel.names;
	      			}
    				ppanel.exec_bNotify(updTriggerHash,"print",names,new Hashtable(),null,new String[0],"print","print","","print");
    			}catch(Throwable t){
		        	JComponent com=ppanel.show_error("JZ1004:Print trigger Error\r\n"+performer.getMessage("pPanel.msg12")+"\r\n"+pPanel.t_toString(t));
		        	com.setPreferredSize(new Dimension(640,480));
					javax.swing.JOptionPane.showMessageDialog(null,com);
		      		return;
    			}
      		}
      	}
    }
    public void printData(){
    	printData(true);
    }
    
    /**
     * flag selects whether a print dialog is shown; with false the job prints straight away.
     */
    public void printData(boolean flag){
        prnJob=PrinterJob.getPrinterJob();
        
		Hashtable advanceHash=(Hashtable)ppanel.h_data.get("advancecfg");
	    if(advanceHash!=null){
	       	Hashtable p=(Hashtable)advanceHash.get("列印按鈕程式");
	       	if(p!=null && p.size()!=0){
	       		try{
		       		Vector k=new Vector();
		       		Vector kk=new Vector();
		       		// A false result from the "列印按鈕程式" pre-process step cancels printing before
		       		// any printer is chosen.
		       		if(!ppanel.pre_process(p,"PRINT",new Hashtable(),k,kk)){
		       			return;
		       		}
	       		}catch(Throwable t){
	        		JComponent message=new JScrollPane(new JTextArea("JZ4502:Print Error\r\n"+"User define function cause errors,database wiil not be modified!\r\n"+pPanel.t_toString(t)));
	        		message.setPreferredSize(new Dimension(640,480));
	        		javax.swing.JOptionPane.showMessageDialog(this,message);
	        		return;
		      	}
	       	}
	    }
                
        try{
        	String pName="";
        	try{
	        	Integer aaa=performer.getFormNumber(ppanel.h_data);
	        	Hashtable properties_hashtable=(Hashtable)((Hashtable)performer.form_data.elementAt(aaa)).get("properties");
	        	pName=(String)properties_hashtable.get("defaultPrinter");
	        	if(pName==null)
	        		pName="";
	        
	            // A printer set in the cache for this function overrides the form's defaultPrinter
	            // property.
	            if(performer.getFromCache("printer_asign."+ppanel.getFunctionName())!=null){
	                pName=(String)performer.getFromCache("printer_asign."+ppanel.getFunctionName());
	            }
	        }catch(Exception ee){}
	        if(!pName.equals("")){
	    		bPrintService.getPrintJob(prnJob,pName);
			}
        }catch(Throwable t){
        	System.err.println("only jdk1.4+ can asign printer");
        }
           
        try{
            if(page==null){
                page=prnJob.defaultPage();
            }
                        
            prnJob.setPageable(this);

            String check_page_margin=(String)performer.global_config.get("check_page_margin");
            if(check_page_margin==null){
                check_page_margin="Yes";
            }
            // The margin check runs unless the global setting "check_page_margin" is present and
            // not "Yes"; a missing setting counts as "Yes".
            if(check_page_margin.equals("Yes")){
            	try{
		            PageFormat Printer_Format=prnJob.validatePage(page);
		            
		            String alert_message="";
		            
		            // PageFormat values are in points (1/72 inch); times 25.4/72 gives
		            // millimetres, so 72 points becomes 25.4 mm.
		            double t1=page.getPaper().getImageableX()*2.54*10.00/72.00;
		            double t2=Printer_Format.getPaper().getImageableX()*2.54*10.00/72.00;
		            // A margin is reported only when the page's left edge lies inside the
		            // printer's unprintable area; a wider margin than the printer needs is never
		            // flagged.
		            if(t1<t2){
		            	String s1=operation.floatAdd(""+t1,"0",2);
		            	String s2=operation.floatAdd(""+t2,"0",2);
		            	// Both sides are rounded to two decimals before comparing, so a difference
		            	// below 0.01 mm raises no warning.
		            	if(!s1.equals(s2)){
			                alert_message=alert_message+(performer.locale_str.equals("")?"您所設定的紙張左邊界是 "+s1+" mm,但是目前這台印表機的左邊界至少要 "+s2+" mm\r\n":"Paper Left-Bound must greater then "+s2+" mm\r\n");
			        	}
		            }
		            t1=page.getPaper().getImageableY()*2.54*10.00/72.00;
		            t2=Printer_Format.getPaper().getImageableY()*2.54*10.00/72.00;
		            if(t1<t2){
		            	String s1=operation.floatAdd(""+t1,"0",2);
		            	String s2=operation.floatAdd(""+t2,"0",2);
		            	if(!s1.equals(s2)){
			            	alert_message=alert_message+(performer.locale_str.equals("")?"您所設定的紙張上邊界是 "+s1+" mm,但是目前這台印表機的上邊界至少要 "+s2+" mm\r\n":"Paper Upper-Bound must greater then "+s2+" mm\r\n");
			            }
		            }
		        
		            if(alert_message.length()!=0){                
		            	// Any answer other than OK, including closing the dialog, stops printing
		            	// before anything is sent.
		            	if(javax.swing.JOptionPane.showConfirmDialog(this,alert_message+"如果您繼續列印的話，可能會發生錯誤或是印出不正確的格式\r\n請問是否繼續列印?","Warning",javax.swing.JOptionPane.OK_CANCEL_OPTION)!=0){
		            		return;
			            }
		            }
	            } catch(Exception e){}
        	}
        	
         	// The job is given this object both as Printable and as Pageable; the later
         	// setPageable call is the one that takes effect.
         	prnJob.setPrintable(this, page);
         	prnJob.setPageable(this);
            boolean ok = true;
            if (flag) {
            	String allow_custom=(String)performer.global_config.get("allowCustomize");
            	if(allow_custom==null){
		            allow_custom="Yes";
        		}
        		prnJob.setCopies(1);
            	// Users outside the admin group get the customised dialog only while
            	// "allowCustomize" is "Yes" or absent.
            	if(allow_custom.equals("Yes") || performer.current.isAdminGroup(performer.user_id)){
            		final String qty=(String)performer.global_config.get("printQTY");
            		
            		String printDialogType=(String)performer.global_config.get("printDialog");
		            if(printDialogType==null){
		        		printDialogType="Window";
		        	}
		        	if(printDialogType.equals("Java")){
		        		
		        		try{
							if (this.one_job_mode) {
								bPrintService.printDialog(prnJob,this.page,this.js_dummy,this.js_dummy,this.hasTable,qty);
							} else {
								bPrintService.printDialog(prnJob,this.page,this.js,this.jssub,this.hasTable,qty);
							}
				            // Along this branch the dialog call runs the job, so the method
				            // returns here and never reaches prnJob.print below.
				            new PpreviewClosure12(this).start();
				            exec_Notify();
			            	return;
	            		}catch(Throwable t){
			            	// If the Java dialog fails, the copy count is reset and the platform
			            	// dialog is used instead.
			            	prnJob.setCopies(1);
			            	ok = prnJob.printDialog();
			            }
		            	
			        }else{
			            //windows GUI printing dialog
			            prnJob.setCopies(1);
		            	ok = prnJob.printDialog();
			        }
			    }else{
			    	// Without customisation the plain platform dialog is shown and its result
			    	// decides whether to print.
			    	ok = prnJob.printDialog();
			    }
			}   
            // A cancelled dialog ends the job; the closure thread starts only while this frame is
            // visible.
            if (!ok) {
            	Thread thread = new PpreviewClosure13(this);
            	if(isVisible()){
            		thread.start();
            	}
            	return;
            }
            prnJob.print();
            // Print triggers run only after print() returns without a PrinterException.
            exec_Notify();
            if(isVisible()){
            	show();
            	toFront();
            }
        } catch(PrinterException ex){
        	ex.printStackTrace();
            System.err.println("Printing error: " + ex.toString());
        }
    }
    /**
     * Shows a modal dialog and returns {from, to}, or null if it was closed without pressing
     * Print.
     */
    int[] getPrintRange(int minPage,int maxPage){
    	int[] s=null;
    	String alert_title="Print All";
    	if(performer.locale_str.equals("")){
    		alert_title="全部列印";
    	}
    	final JPanel main_Panel=new JPanel(new BorderLayout());
    	main_Panel.setOpaque(false);
    	JLabel alert=new JLabel(alert_title);
    	alert.setFont(new Font("Dialog",Font.PLAIN,18));
    	alert.setHorizontalAlignment(SwingConstants.CENTER);
    	main_Panel.add(alert,BorderLayout.NORTH);
    	
		JPanel b=new JPanel();
    	b.setBackground(Color.white);
    	main_Panel.add(b,BorderLayout.CENTER);
    	b.setLayout(null);
    	
    	JPanel rangePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
    	rangePanel.setOpaque(false);
    	JLabel range_L=new JLabel(performer.locale_str.equals("")?"列印 ":"Print ");
    	rangePanel.add(range_L);
    	
    	final JTextField fromPage=new JTextField(minPage+"",4);
    	rangePanel.add(fromPage);
    	range_L=new JLabel(" ~ ");
    	rangePanel.add(range_L);
    	final JTextField toPage=new JTextField(maxPage+"",4);
    	rangePanel.add(toPage);
    	
    	rangePanel.setBounds(60,60,500,32);
    	b.add(rangePanel);
    	
    	final JDialog jd=new JDialog(javax.swing.JOptionPane.getFrameForComponent(this),"Print Range",true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(main_Panel,BorderLayout.CENTER);
        jd.getContentPane().setBackground(Color.white);
        byte[] img_data=baApplet.getByte("image/border1.gif");
        if(img_data!=null){
        	ImageIcon ii=new ImageIcon(img_data);
        	((JComponent)jd.getContentPane()).setBorder(new pBorder(ii.getImage(),20,20,20,20));
        }
        int screenWidth=Toolkit.getDefaultToolkit().getScreenSize().width;
        // Centres the 600-pixel dialog across the screen and clamps it to x=0 on screens narrower
        // than 600.
        int xxx=(screenWidth-600)/2;
        if(xxx<0){
        	xxx=0;
        }
        jd.setBounds(xxx,100,600,290);
    	
    	JPanel s_list=new JPanel();
    	s_list.setOpaque(false);
    	// A one-element array lets the anonymous listener record the click, since a local int
    	// could not be changed from inside it.
    	final int[] clicked=new int[1];
    	clicked[0]=0;
  	  	bButton b_esc=new bButton("Print");
  	  	b_esc.addActionListener(new java.awt.event.ActionListener(){
     		public void actionPerformed(ActionEvent e1){
        		clicked[0]=1;
     			jd.hide();
     		}
     	});
     	s_list.add(b_esc);
     	b_esc.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
    	b_esc.setOpaque(false);
    	
        jd.getContentPane().add(s_list,BorderLayout.SOUTH);
		// show() on a modal dialog blocks until the dialog is hidden, so clicked[0] is final by
		// the next line.
		jd.show();
    	
    	if(clicked[0]==1){
    		s=new int[]{minPage,maxPage};
        	try{
        		// A field that does not parse keeps its bound: "abc" as the start page leaves s[0]
        		// at minPage.
        		s[0]=Integer.parseInt(fromPage.getText());
        	}catch(Exception v1){}
        	try{
        		s[1]=Integer.parseInt(toPage.getText());
        	}catch(Exception v1){}
    	}
    	return(s);
    }
	
	public PageFormat getPageFormat(int pageIndex){
	    return page;
	}
  
	public void windowClosed(WindowEvent e){}
	
	/**
	 * adjusting and an unchanged value both return early, which keeps repeated change events from
	 * reloading the same page.
	 */
	public void js_change(javax.swing.event.ChangeEvent E){ // Slider Bar
		if(adjusting)
     			return;
		if(old_value==js.getValue())
     			return;
	    old_value=js.getValue();
		// With several tabs per record, slider positions map onto records in groups of max_tab;
		// with max_tab=3, positions 1-3 give record 1 and 4-6 give record 2.
		if(max_tab!=1){
        	ppanel.js.setValue((js.getValue()-1)/max_tab+1);
        	ppanel.js_change(E);
        }else{
        	ppanel.js.setValue(js.getValue());
        	ppanel.js_change(E);
        }
     	js_N.setText(js.getValue()+"/"+js.getMaximum());
     	// During PDF printing the sub-page state is left alone so the pages being rendered are not
     	// reset.
     	if(!pdfprint_state){
     		subPageCount=-1;
     		jssub.setValue(1);
	        this.refresh();
	        work.form.repaint();
	    }
	}
	
	public void jssub_change(ChangeEvent E){
		sub_N.setText(jssub.getValue()+"/"+jssub.getMaximum());
    	this.refresh();
    	work.form.repaint();
	}
	/**
	 * The chosen page format is saved under the first tab's title, so forms whose first tabs share
	 * a title share these settings.
	 */
	public void setPage(){
		if(page==null){
            page=prnJob.defaultPage();
        }
		page=prnJob.pageDialog(page);
		String tab_str=ppanel.btp.getTitleAt(0);
		performer.user_config.put("ppreview.Orientation."+tab_str,new Integer(page.getOrientation()));
		performer.user_config.put("ppreview.Width."+tab_str,new Double(page.getWidth()));
		performer.user_config.put("ppreview.Height."+tab_str,new Double(page.getHeight()));
		performer.user_config.put("ppreview.ImageX."+tab_str,new Double(page.getImageableX()));
		performer.user_config.put("ppreview.ImageY."+tab_str,new Double(page.getImageableY()));
		performer.user_config.put("ppreview.ImageWidth."+tab_str,new Double(page.getImageableWidth()));
		performer.user_config.put("ppreview.ImageHeight."+tab_str,new Double(page.getImageableHeight()));
		
		if(this.hasTable){
	     	// With a table, the sub-page count goes back to -1 because the new page size changes
	     	// how the rows split into pages.
	     	subPageCount=-1;
		}
		this.refresh();
    	this.repaint();
    	this.toFront();
	}
}
