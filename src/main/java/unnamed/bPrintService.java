/*
 * Moves Swing table and form contents into Excel, drives printing, wraps a few Java Web Start
 * calls, and turns strings into DES-encrypted decimal text and back. The Excel exports follow one
 * of two paths. exportExcel_JACOB and exportFormExcel drive a visible Excel instance over COM, and
 * exportFormExcel hands each table it finds to genTable. exportExcel_POI builds an in-memory
 * workbook and returns its bytes. Each COM export calls ComThread.InitSTA before creating Excel
 * and calls ComThread.Release on exit, so genTable must only run inside such a session. encrypt
 * and decrypt share the two static cipher caches through getEncCipher and getDecCipher, which
 * normalise the key the same way.
 */
package unnamed;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.PrintQuality;
import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Holds only static members, so every caller shares the same cipher caches.
 */
class bPrintService {
	//Cipher caches, keyed by the padded key
	static Hashtable ENC_DES	= new Hashtable();
	/**
	 * Decryption counterpart of ENC_DES; decrypt removes an entry from it when a decryption fails.
	 */
	static Hashtable DEC_DES	= new Hashtable();
	/**
	 * Algorithm name given to SecretKeySpec; it has to agree with the DES transformation passed to
	 * Cipher.getInstance in both cipher factories.
	 */
	static String alg="DES";
	
	/**
	 * Writes a JTable into an Excel sheet that is already open. The header goes into sheet row
	 * `row` and the data into the rows below it, starting at column A. Each header and body cell
	 * gets the table's renderer colours and alignment where they can be read. exportFormExcel
	 * calls it with the band's row number, so it runs inside that method's COM thread session.
	 */
	public static void genTable(AbstractTableModel model,TableColumnModel columnModel,JTable  table,Object mWorkSheet,int row)throws Throwable{
		  //some kind of AbstractTable
		 	int columnCount = columnModel.getColumnCount();
		 	int rowCount    = table.getRowCount();
		 	String type ="";
		 	// Holds the model index of each view column, so body values are read through the model
		 	// even if the user has reordered the columns.
		 	int mode[]      		=new int[columnCount];//column index of model
		 	int align[]      		=new int[columnCount];//column align
		 	// Anchor cell for the header row; each header cell is reached from here by an Offset
		 	// of (0, column).
		 	Dispatch mRanage     =Dispatch.invoke(mWorkSheet, "Range", Dispatch.Get, new Object[]{"A"+(row)}, new int[1]).toDispatch();

		    for (int cIdx = 0; cIdx < columnCount; cIdx++) {
		           TableColumn column     = columnModel.getColumn(cIdx);
		           mode[cIdx] = column.getModelIndex();
		           String   cName  = model.getColumnName(column.getModelIndex());
		           cName = performer.translate(cName);
		            
		            int width = column.getWidth();
		            //Column range
		            int start 		=65;
		            String mEnd 		="";
		            if (cIdx>=26){
		            	mEnd = ""+(char)(start+(cIdx/26)-1);
		            }
		            String ranage =mEnd+""+((char)(start+cIdx))+":"+mEnd+""+((char)(start+cIdx));
		            Dispatch mColumn = Dispatch.invoke(mWorkSheet, "Columns", Dispatch.Get, new Object[]{ranage}, new int[1]).toDispatch();
		            // Converts Swing pixel width to Excel column width by dividing by 8.5, so an
		            // 85-pixel column becomes width 10.
		            Dispatch.put(mColumn, "ColumnWidth", new Variant(width/8.5 ));
		            // Sets the whole column to text format ("@") before any values are written, so
		            // Excel keeps strings such as leading-zero codes exactly as they are.
		            Dispatch.put(mColumn, "NumberFormatLocal", new Variant( "@"));

		            Dispatch range0 = Dispatch.invoke(mRanage, "Offset",Dispatch.Get,new Variant[] { new Variant(0), new Variant(cIdx)}, new int[0]).toDispatch();
		            // The same value is used elsewhere for SwingConstants.CENTER, so header cells
		            // are always centred.
		            Dispatch.put(range0,"HorizontalAlignment", new Variant(-4108));
		            Dispatch.put(range0, "Value", cName );
		            Dispatch.put( Dispatch.invoke( range0,"Borders",Dispatch.Get,new Variant[] {new Variant(9)},new int[0] ).toDispatch(),"LineStyle",new Variant(1)); 
		            // The header renderer may be null or not a DefaultTableCellRenderer. The
		            // resulting exception is swallowed, and the header keeps Excel's default fill.
		            try {
		            	int back    = ( (DefaultTableCellRenderer) column.getHeaderRenderer()).getBackground().getRGB();
		            	Color  color=new Color(((back & 0xff0000) >>16),(( back & 0x00ff00) >>8),(back & 0x0000ff));
		            	int red = color.getRed(),green = color.getGreen(),blue = color.getBlue();
		            	// Repacks the colour with red in the low byte and blue in the high byte,
		            	// which is the order this code writes to Excel. For example, (173,216,230)
		            	// becomes 173 + 216·256 + 230·65536 = 15128749.
		            	back = red + green * 256 + blue * 256 * 256;	       					    
		            	// White is skipped, so Excel's own blank fill is left in place instead of
		            	// an explicit white fill.
		            	if (back!=0xffffff){
		            		Dispatch mInterior = Dispatch.get(range0, "Interior").toDispatch();
		            		Dispatch.put(mInterior, "Color", new Variant(back));
		            	}	            	
		            }catch (Exception ex) {
		            }
		        }
		    //body
		    mRanage     =Dispatch.invoke(mWorkSheet, "Range", Dispatch.Get, new Object[]{"A"+(row+1)}, new int[1]).toDispatch();
		    for (int ri=0; ri<rowCount; ri++) {
		    	for (int ci = 0; ci < columnCount; ci++) {
		    		String value = baApplet.getTableString(ri,mode[ci],model,columnModel,table);
		    		Dispatch cRange0 =Dispatch.invoke(mRanage, "Offset",Dispatch.Get, new Variant[] { new Variant(ri), new Variant(ci) }, new int[0]).toDispatch();
		    		
		    		Dispatch.put(cRange0, "Value", value);
		    		
		    		try {		    			
		    			// Asks the cell's renderer for its component with selected and focused
		    			// both false, so the selection highlight is not copied into the sheet.
		    			Component comp=table.getCellRenderer(ri,ci).getTableCellRendererComponent(table,table.getValueAt(ri,ci),false,false,ri,ci);		    			
		    			//Back
		    			Color  color = comp.getBackground();
		    			int red = color.getRed();
		    			int green = color.getGreen();
		    			int blue = color.getBlue();
		    			int back  = red + green * 256 + blue * 256 * 256;	       					    
		    			if (back!=0xffffff){
		    				Dispatch mInterior = Dispatch.get(cRange0, "Interior").toDispatch();
		    				Dispatch.put(mInterior, "Color", new Variant(back));
		    			}
		    			
		    			//Fore
		    			color = comp.getForeground();
		    			Dispatch mFont = Dispatch.get(cRange0, "Font").toDispatch();
		    			red = color.getRed();
		    			green = color.getGreen();
		    			blue = color.getBlue();
		    			int fore  = red + green * 256 + blue * 256 * 256;	       					    
		    			// Black is Excel's default font colour, so it is not written.
		    			if (fore!=0x0){
		    				Dispatch.put(mFont, "Color", new Variant(fore));
		    			}
		    			// The inner try keeps the colours already applied when the renderer
		    			// component is not a DefaultTableCellRenderer and the cast fails.
		    			try {
			    			
		    				//Align
		    				align[ci] = ( (DefaultTableCellRenderer) comp).getHorizontalAlignment();
		    				if (align[ci]==SwingConstants.CENTER){
		    					Dispatch.put(cRange0,"HorizontalAlignment", new Variant(-4108));
		    				}else if (align[ci]==SwingConstants.RIGHT){
		    					Dispatch.put(cRange0,"HorizontalAlignment", new Variant(-4152));
		    				}else if (align[ci]==SwingConstants.LEFT){
		    					
		    					Dispatch.put(cRange0,"HorizontalAlignment", new Variant(-4131));		    				    
		    				}
		    			}catch (Exception ex1){}
		    					    	  
		    		}catch (Exception ex3){
		    		}
		    	}
		    }
		
	  }

	/**
	 * Returns whichever component currently holds keyboard focus according to the Swing focus
	 * manager.
	 */
	public static Component getFocusOwner()throws Exception{
		return  FocusManager.getCurrentManager().getFocusOwner();
	}
	/**
	 * Points printerJob at the first print service whose name exactly equals printName. If none
	 * matches, the job's current service is left unchanged, and the available names are written to
	 * standard error to help pick the right one.
	 */
	public static void getPrintJob(PrinterJob printerJob,String printName)throws Exception{
		//Print Which
		PrintService serv[] = PrintServiceLookup.lookupPrintServices(null,null);
		int found=0;
		for (int idx=0; idx<serv.length ;idx++){
			if (serv[idx].getName().equals(printName)){
				printerJob.setPrintService(serv[idx]);
				found=1;
				break;
			}
		}
		if (found==0){
			System.err.println("------------ Printer "+printName+" not found! -------------------");
			System.err.println("---------------Available Printer List ----------------------");
			for (int idx=0; idx<serv.length ;idx++){
				System.err.println("   printer "+idx+" ="+serv[idx].getName());
			}
			System.err.println("------------------------------------------------------------");
		}

	}
	
    /**
     * Opens a new, visible Excel workbook over COM and writes one header row and one row per table
     * row into its active sheet. It returns null and never saves; fileName, header and bottom are
     * not read. If anything fails, Excel is told to quit, the COM thread is released, and the
     * error is rethrown.
     */
    public static String exportExcel_JACOB(String fileName,AbstractTableModel model,TableColumnModel columnModel,String header, String bottom,JTable  table)throws Throwable{
    	try{
    		// InitSTA may already have been called on this thread, so any Throwable it raises is
    		// ignored.
    		ComThread.InitSTA();
    	}catch (Throwable ee){}
    	
    	ActiveXComponent xl = new ActiveXComponent("Excel.Application");
        xl.setProperty("Visible", new Variant(true));
        Object   mExcel   =xl.getObject();
        try{
        		  Dispatch mWorkSheet = Dispatch.get(Dispatch.call(Dispatch.get(mExcel,"Workbooks").toDispatch(), "Add").toDispatch(), "ActiveSheet").toDispatch();
	
	
				  //some kind of AbstractTable
				 	int columnCount = columnModel.getColumnCount();
				 	int rowCount    = table.getRowCount();
				 	String type ="";
				 	// Unlike genTable, this stores the view index, so values are read by view
				 	// column position.
				 	int mode[]      		=new int[columnCount];//column index
				 	int align[]      		=new int[columnCount];//column align
				 	Dispatch mRanage     =Dispatch.invoke(mWorkSheet, "Range", Dispatch.Get, new Object[]{"A1"}, new int[1]).toDispatch();
				 	// When the platform encoding is an ISO-8859 variant, strings are re-encoded as
				 	// MS950 instead.
				 	String enc=System.getProperty("file.encoding");
				 	if (enc.indexOf("8859")!=-1){
				 		enc="MS950";
				 	}

				    Vector asciiTitle=new Vector();
				    for (int cIdx = 0; cIdx < columnCount; cIdx++) {
				           TableColumn column     = columnModel.getColumn(cIdx);
				           mode[cIdx] = cIdx;
				           String   cName  = model.getColumnName(column.getModelIndex());
				           cName = performer.translate(cName);
				           cName = baApplet.simpleTxt(cName);
				           // Encodes the title with enc and decodes it with the platform default
				           // charset before it is sent to Excel.
				           cName = new String(cName.getBytes(enc));
				            
				            int width = column.getWidth();
				            //Column range
				            int start 		=65;
				            String mEnd 		="";
				            if (cIdx>=26){
				            	// For index 26 and above, a prefix letter is added. For example,
				            	// index 27 gives prefix 'A' (65+1-1) and letter 'B' (65+27%26), so
				            	// the range is "AB:AB".
				            	mEnd = ""+(char)(start+(cIdx/26)-1);
				            }
				            String ranage =mEnd+""+((char)(start+cIdx%26))+":"+mEnd+""+((char)(start+cIdx%26));
				            asciiTitle.addElement(mEnd+""+((char)(start+cIdx%26)));
				            Dispatch mColumn = Dispatch.invoke(mWorkSheet, "Columns", Dispatch.Get, new Object[]{ranage}, new int[1]).toDispatch();
				            Dispatch.put(mColumn, "ColumnWidth", new Variant(width/8.5 ));
				            
				            try {
				            	JLabel  comp;
				            	// Column alignment comes from the column's own cell renderer. A
				            	// null renderer skips alignment, and a renderer of another type
				            	// throws a ClassCastException, which is printed.
				            	comp = (DefaultTableCellRenderer)(column.getCellRenderer());
				            	if (comp!=null) {
				            		align[cIdx] = comp.getHorizontalAlignment();
				            		if (align[cIdx]==SwingConstants.CENTER){
				            			Dispatch.put(mColumn,"HorizontalAlignment", new Variant(-4108));
				            		}
				            		else if (align[cIdx]==SwingConstants.RIGHT){
				            			Dispatch.put(mColumn,"HorizontalAlignment", new Variant(-4152));
				            		}
				            		else if (align[cIdx]==SwingConstants.LEFT){
				            			// Only left-aligned columns get text format on the whole
				            			// column; body cells get it per cell further down.
				            			Dispatch.put(mColumn,"NumberFormatLocal",  new Variant("@"));
				            			Dispatch.put(mColumn,"HorizontalAlignment", new Variant(-4131));		    				    
				            		}				    	    	  
				            	}
				            }catch (Exception ex){ex.printStackTrace();}

				            Dispatch range0 = Dispatch.invoke(mRanage, "Offset",Dispatch.Get,new Variant[] { new Variant(0), new Variant(cIdx)}, new int[0]).toDispatch();
				            Dispatch.put(range0,"HorizontalAlignment", new Variant(-4108));
				            Dispatch.put(range0, "Value", cName );
				            Dispatch.put( Dispatch.invoke( range0,"Borders",Dispatch.Get,new Variant[] {new Variant(9)},new int[0] ).toDispatch(),"LineStyle",new Variant(1)); 
				            try {
				            	int back    = ( (DefaultTableCellRenderer) column.getHeaderRenderer( )).getBackground().getRGB();
				            	Color  color=new Color(((back & 0xff0000) >>16),(( back & 0x00ff00) >>8),(back & 0x0000ff));
				            	int red = color.getRed(),green = color.getGreen(),blue = color.getBlue();
				            	back = red + green * 256 + blue * 256 * 256;	       					    
				            	if (back!=0xffffff){
				            		Dispatch mInterior = Dispatch.get(range0, "Interior").toDispatch();
				            		Dispatch.put(mInterior, "Color", new Variant(back));
				            	}	            	
				            }catch (Exception ex) {
				            }

				        }
				    //body
				    String value="";
				    mRanage     =Dispatch.invoke(mWorkSheet, "Range", Dispatch.Get, new Object[]{"A2"}, new int[1]).toDispatch();
				    for (int ri=0; ri<rowCount; ri++) {
				    	for (int ci = 0; ci < columnCount; ci++) {
				    		value = baApplet.getTableString(ri,mode[ci],model,columnModel,table);    		
				    		value = new String(value.getBytes(enc));
				    		Dispatch cRange0 =Dispatch.invoke(mRanage, "Offset",Dispatch.Get, new Variant[] { new Variant(ri), new Variant(ci) }, new int[0]).toDispatch();
				    		// Right-aligned cells keep Excel's general format so numbers stay
				    		// numeric. Every other alignment is forced to text.
				    		if (align[ci]!=SwingConstants.RIGHT){
				    			 Dispatch.put(cRange0,"NumberFormatLocal",  new Variant("@"));
				    		}
				    		// Empty strings are not written, which leaves the cell truly blank.
				    		if (!value.equals("")){
				    			Dispatch.put(cRange0, "Value", value);
				    		}
				    		try {		    			
				    			Component comp=table.getCellRenderer(ri,ci).getTableCellRendererComponent(table,table.getValueAt(ri,ci),false,false,ri,ci);		    			
				    			//Back
				    			Color  color = comp.getBackground();
				    			int red = color.getRed();
				    			int green = color.getGreen();
				    			int blue = color.getBlue();
				    			int back  = red + green * 256 + blue * 256 * 256;	       					    
				    			if (back!=0xffffff){
				    				Dispatch mInterior = Dispatch.get(cRange0, "Interior").toDispatch();
				    				Dispatch.put(mInterior, "Color", new Variant(back)); 
				    			}
				    			//Fore
				    			color = comp.getForeground();
				    			red = color.getRed();
				    			green = color.getGreen();
				    			blue = color.getBlue();
				    			int fore  = red + green * 256 + blue * 256 * 256;	       					    
				    			// Black (0) and pure red (255 in this packing) are both left at
				    			// Excel's default font colour.
				    			if (fore!=0x0 && fore!=0xff){
				    				Dispatch mFont = Dispatch.get(cRange0, "Font").toDispatch();	    				
				    				Dispatch.put(mFont, "Color", new Variant(fore));
				    			}
				    		}catch (Exception ex3){
				    		}
				    	}
				    }
        }catch(Throwable e){
            e.printStackTrace();
            if (xl!=null){
            	Dispatch.call(mExcel, "Quit");
            }
            ComThread.Release();
            throw e;
        }finally{
            ComThread.Release();
        }
    return null;
    }
    	
    /**
     * Asks the Java Web Start BasicService whether the application is offline. Outside Web Start
     * the lookup throws, the exception is printed, and the method returns false. An Error such as
     * a missing class is not caught and propagates.
     */
    public static boolean isOffline()throws Throwable{
    	try{
    		BasicService bs = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
    		return bs.isOffline();
    	}catch (Exception ee){
    		//Application
    		ee.printStackTrace(System.err);
    	}    		
    	return false;
    }
    
    /**
     * Single entry point for table export; it currently uses the COM/Excel path and returns that
     * path's result (null).
     */
    public static String exportExcel(String fileName,AbstractTableModel model,TableColumnModel columnModel,String header, String bottom,JTable  table)throws Throwable{
    		return exportExcel_JACOB(fileName,model,columnModel,header,bottom,table);
    }
    /**
     * Opens url through Web Start's BasicService. It returns false when that service cannot be
     * looked up, for example when the code runs as a plain application.
     */
    public static boolean showDocument(URL url)throws Throwable{
    	try{
    		BasicService bs = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
    		return bs.showDocument(url);
    	}catch (Exception ee){
    		//Application
    	}    	
    	return false;
    }
    
    /**
     * Dumps each byte as a signed decimal followed by a space, framed by blank lines, on standard
     * error.
     */
    static void printBytes(byte bt[]){
  	  System.err.println();
  	  for (int i=0;i<bt.length;i++){
  		  System.err.print(bt[i]);
  		  System.err.print(" ");
  	  }
  	  System.err.println();
    }
    
    /**
     * Returns a cached DES/CBC decrypting cipher for the key. The key is first padded with 'a' up
     * to 8 characters ("abc" becomes "abcaaaaa") or cut to its first 8 ("abcdefghij" becomes
     * "abcdefgh"). The padded key's bytes serve as both the DES key and the IV. getEncCipher
     * normalises in the same way, so both sides derive the same key and IV from one secret.
     */
    public static Cipher getDecCipher(String key)throws Exception{
        if (key.length()!=0){
        	if (key.length()<=8){
        		while (key.length()<8){
        			key +="a";
        		}
        	}
        	else{
        		key = key.substring(0,8);
        	}
        }  
        // The cache is keyed by the normalised key, so "abc" and "abcaaaaa" share one cipher
        // instance.
        Cipher cipher = (Cipher)DEC_DES.get(key);
        if (cipher ==null){
          cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
          SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),alg);  
          byte    iv[] = key.getBytes();
          cipher.init(Cipher.DECRYPT_MODE,skeySpec,new IvParameterSpec(iv));
          DEC_DES.put(key,cipher);
        }
        return cipher;
  }

    /**
     * Registers jl as a popup-menu listener on its jt3 field. It returns true on success and false
     * when the running Java version string starts with "1.3" or when registration throws.
     */
    public static boolean set_cLabel_popup_listener(cLabel jl){
    	    try {
    	    	if (System.getProperty("java.version").startsWith("1.3")){
    	    		return false;
    	    	}
    	    	jl.jt3.addPopupMenuListener(jl);
    	    	return true;
    	    }catch (Throwable ee){ee.printStackTrace();}
    	    return false;
    }
    /**
     * Lists the names of all print services in lookup order; these are the names getPrintJob
     * matches against.
     */
    public static Vector getAllPrinter()throws Exception{
    	PrintService serv[] = PrintServiceLookup.lookupPrintServices(null,null);
    	Vector printers = new Vector();
    	for (int idx=0; idx<serv.length ;idx++){
    		printers.addElement( serv[idx].getName() );
    	}
    	return printers;
    }

    public static void main(String args[])throws Throwable{
    	exportExcel("AA",null,null,"","",null);
      System.out.println("Hello World!"); // Display the string.
    }
    
    /**
     * Accepts a non-empty string made only of digits, '.' and ','. Order is not checked, so
     * "1.2.3" passes. The empty string is rejected.
     */
    public static boolean isNum(String value){
    	if (value.length()==0){
    		return false;
    	}
    	for (int idx=0;idx<value.length();idx++){
    		char achar = value.charAt(idx);
    		if (achar>='0' && achar<='9'){
    			continue;
    		}else if (achar=='.'|| achar==','){
    			continue;
    		}    		
    		return false;
    	}
    	return true;
    }
    
    /**
     * Builds an .xls workbook in memory with Apache POI and returns its bytes. Row 0 holds the
     * translated column titles, and row r+1 holds table row r. Each column gets one HSSFCellStyle,
     * which is shared by its header cell and every body cell. fileName, header and bottom are not
     * read.
     */
    public static  byte[] exportExcel_POI(String fileName,AbstractTableModel model,TableColumnModel columnModel,String header, String bottom,JTable  table)throws Throwable{
    	 HSSFWorkbook  wb = new HSSFWorkbook();
    	 HSSFSheet sheet = wb.createSheet("new sheet");

    	 try {
    		 //some kind of AbstractTable
    		 int columnCount = columnModel.getColumnCount();
    		 int rowCount    = table.getRowCount();
    		 String type 	="";
    		 int mode[]      		=new int[columnCount];//column index
    		 int align[]      		=new int[columnCount];//column align
    		 // One style per column. Any later change to a column's style, such as alignment or
    		 // data format, also affects that column's header cell and every cell that already
    		 // uses it.
    		 HSSFCellStyle  mStyle[]		=new HSSFCellStyle[columnCount];
    		 HSSFCell   mRanage;
    		 
    		 String enc=System.getProperty("file.encoding");
    		 if (enc.indexOf("8859")!=-1){
    			 enc="MS950";
    		 }

    		 HSSFRow 	mRow   =sheet.createRow( 0 );
    		 int r=0;int c=0;
    		 Vector asciiTitle=new Vector();
    		 for (int cIdx = 0; cIdx < columnCount; cIdx++) {
    			 TableColumn column     = columnModel.getColumn(cIdx);
    			 mode[cIdx] = cIdx;
    			 String   cName  = model.getColumnName(column.getModelIndex());
    			 cName = performer.translate(cName);
    			 int width = column.getWidth();
    			 //Column range
    			 int start 		=65;
    			 String mEnd 		="";
    			 if (cIdx>=26){
    				 mEnd = ""+(char)(start+(cIdx/26)-1);
    			 }
    			 String ranage =mEnd+""+((char)(start+cIdx%26))+":"+mEnd+""+((char)(start+cIdx%26));
    			 asciiTitle.addElement(mEnd+""+((char)(start+cIdx%26)));
    			 mRanage       = mRow.createCell((short)cIdx);
    			 // UTF-16 cell encoding lets titles and values outside Latin-1 be stored as they
    			 // are.
    			 mRanage.setEncoding(HSSFCell.ENCODING_UTF_16);
    			 HSSFCellStyle   style;
    			 HSSFFont font;
    			 //Create Style
    			 style= wb.createCellStyle();
    			 mStyle[cIdx]=style;
    			 font = wb.createFont();
    			 font.setFontHeightInPoints((short) 12);
    			 style.setFont(font);
    			 // POI column width is in 1/256ths of a character, so 24 units per pixel means a
    			 // 100-pixel column becomes 2400 units.
    			 sheet.setColumnWidth((short)cIdx, (short)(width*24));
    			 style.setFillBackgroundColor((short) 49);
    			 
    			 try {
    				 int back    = ( (DefaultTableCellRenderer) column.getHeaderRenderer( )).getBackground().getRGB();
    				 Color  color=new Color(((back & 0xff0000) >>16),(( back & 0x00ff00) >>8),(back & 0x0000ff));
    				 int red = color.getRed(),green = color.getGreen(),blue = color.getBlue();
    				 back = red + green * 256 + blue * 256 * 256;	       					    
    				 if (back!=0xffffff){
    					 style.setFillBackgroundColor((short) back);	   
    				 }	            	
    			 }catch (Exception ex) {
    			 }
    			 mRanage.setCellStyle(style);		
 				
    			 mRanage.setCellValue(cName);
    			 try {
 	            	JLabel  comp;
 	            	comp = (DefaultTableCellRenderer)(column.getCellRenderer());
 	            	if (comp!=null) {
 	            		align[cIdx] = comp.getHorizontalAlignment();
 	            		if (align[cIdx]==SwingConstants.CENTER){
 	            			style.setAlignment((short) HSSFCellStyle.ALIGN_CENTER);
 	            	    }else if (align[cIdx]==SwingConstants.RIGHT){
 	            	    	style.setAlignment((short) HSSFCellStyle.ALIGN_RIGHT);
 	            	    }else if (align[cIdx]==SwingConstants.LEFT){
 	            	    	style.setAlignment((short) HSSFCellStyle.ALIGN_LEFT);            	    
 	            	    }
 	            	}
 			     }catch (Exception ex){ex.printStackTrace();}
    	    }
    		 String value="";
    		 for (r=0; r<rowCount; r++) {    			 
    			 HSSFRow crow=sheet.createRow((short)r+1);
    			 for (c = 0; c < columnCount; c++) {						 
    				 String mString = baApplet.getTableString(r,mode[c],model,columnModel,table);
    				 mRanage = crow.createCell((short)c);
    				 mRanage.setEncoding(HSSFCell.ENCODING_UTF_16);
    		         
    				 boolean isNumber=false;
    				 HSSFCellStyle ccStyle =mStyle[c];
    				 // Centred cells are stored as numbers only when they look numeric. Commas are
    				 // turned into '1' first, so "1,234" is checked as "11234". Once a non-numeric
    				 // centred value sets the text format, it stays on the shared column style for
    				 // the rest of the export.
    				 if (align[c]==SwingConstants.CENTER){
    					 ccStyle.setAlignment((short) HSSFCellStyle.ALIGN_CENTER);
    					 	if (!isNum(mString.replace(',','1'))){
    					 		ccStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("@"));
    					 		isNumber=false;
    				    	}else{
    				    		isNumber=true;
    				    	}
    				 }else if (align[c]==SwingConstants.RIGHT){
    					 isNumber=true;
    					 ccStyle.setAlignment((short) HSSFCellStyle.ALIGN_RIGHT);
    				 }else if (align[c]==SwingConstants.LEFT){
    					 ccStyle.setAlignment((short) HSSFCellStyle.ALIGN_LEFT);            	    
    					 ccStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("@"));
    				 }    			         
    				 if (!mString.equals("")){
    					 if (isNumber){
	    					 // A value that passed the checks but cannot be parsed, such as
	    					 // "1.2.3" or "1,234", falls back to a string cell.
	    					 try {
	    						 mRanage.setCellValue(Double.parseDouble(mString));
	    					 }catch (Exception ee){
	    						 mRanage.setCellValue(mString);
	    					 }
    					 }else{
    						 mRanage.setCellValue(mString);
    					 }
    				 }
    				 // The style is applied after the value so the cell ends up with the column
    				 // style as changed by this row's alignment checks.
    				 mRanage.setCellStyle(ccStyle);    				 
    				 try {		    			
    					 Component comp=table.getCellRenderer(r,c).getTableCellRendererComponent(table,table.getValueAt(r,c),false,false,r,c);		    			
    					 //Back
    					 Color  color = comp.getBackground();
    					 int red = color.getRed();
    					 int green = color.getGreen();
    					 int blue = color.getBlue();
    					 int back  = red + green * 256 + blue * 256 * 256;	       					    
    					 if (back!=0xffffff){
    					 }
    					 //Fore
    					 color = comp.getForeground();
    					 red = color.getRed();
    					 green = color.getGreen();
    					 blue = color.getBlue();
    					 int fore  = red * 256 * 256 + green * 256 + blue;	       					    
    				 }catch (Exception ex3){
    				 }
    			 }						 
    		 }
    		 
    	 }catch(Throwable e){
    		 e.printStackTrace();
    		 throw e;
    	 }
    	 // The whole workbook is written to memory; nothing is written to disk here.
    	 ByteArrayOutputStream ba = new ByteArrayOutputStream();
    	 wb.write(ba);
    	 return ba.toByteArray();
    }  

    /**
     * Any Throwable is swallowed, so on a runtime without extended frame states the window simply
     * stays at its current size.
     */
    public static void maximizeWindow(JFrame jfm){
        try{
        	jfm.setExtendedState( jfm.MAXIMIZED_BOTH );
        }catch (Throwable V){}
    }
    
    /**
     * Encrypts user with the DES cipher for key and returns the ciphertext as a decimal BigInteger
     * string. A null or empty key returns user unchanged. On any failure, the cached cipher is
     * evicted and user is returned as it was. The plaintext bytes come from the platform default
     * charset.
     */
    public static String encrypt(String key,String user) {
        if (key==null) return user;
        if (key.length()==0) return user;
        try{
        	byte userAry[]=getEncCipher(key).doFinal(user.getBytes());
        	byte userN[] = new byte[userAry.length+1];
        	// A leading byte of 5 makes the BigInteger positive and keeps leading zero bytes of
        	// the ciphertext. For example, 8 cipher bytes become 9 bytes, and decrypt later strips
        	// the extra one.
        	userN[0]=5;
        	System.arraycopy(userAry,0,userN,1,userAry.length);
        	BigInteger bi = new BigInteger(userN);
        	String ms = bi.toString();  
        	return ms;
        }catch (Exception ex){
        	System.out.println("Encrypt :"+ex);
        	// Repeats the key normalisation of getEncCipher so the right cache entry is removed.
        	if (key.length()!=0){
	        	if (key.length()<=8){
	        		while (key.length()<8){
	        			key +="a";
	        		}
	        	}
	        	else{
	        		key = key.substring(0,8);
	        	}
	        }  
        	// Dropping the cached cipher means the next call builds a fresh one, in case the
        	// failure left it in a bad state.
        	ENC_DES.remove(key);
            return user;
        }
    }

    /**
     * Returns the Web Start codebase URL, or null when BasicService cannot be looked up.
     */
    public static URL getJNLPURL()throws Throwable{
    	try{
    		BasicService bs = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
    		return bs.getCodeBase();
    	}catch (Exception ee){
    		//Application
    	}    	
    	return null;
    }
    /**
     * Returns a cached DES/CBC/PKCS5 encrypting cipher, using the same key normalisation and
     * key-as-IV scheme as getDecCipher.
     */
    public static Cipher getEncCipher(String key)throws Exception{
        if (key.length()!=0){
        	if (key.length()<=8){
        		while (key.length()<8){
        			key +="a";
        		}
        	}
        	else{
        		key = key.substring(0,8);
        	}
        }
        
        Cipher cipher=(Cipher)ENC_DES.get(key);
        if (cipher==null){
	        cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
	        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(),alg);  
	        byte    iv[] = key.getBytes();
	        cipher.init(Cipher.ENCRYPT_MODE,skeySpec,new IvParameterSpec(iv));
	        ENC_DES.put(key,cipher);
        }
        return cipher;
    }
	/**
	 * Shows the native print dialog, preloaded from landscapeRegFormat, the page sliders and the
	 * quality setting. It then copies the chosen orientation and printable area back into
	 * landscapeRegFormat, and prints only when the user confirms. It returns the dialog's result.
	 */
	public static boolean printDialog(PrinterJob printerJob,PageFormat landscapeRegFormat,final JSlider pageNoSlider, final JSlider pageNoSlider2,boolean all, String quality)throws Throwable{
        PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
        int pageFrom = pageNoSlider.getValue();
        int pageTo =-1;
        // A visible second slider means a range; otherwise all is either every page from 1 or the
        // single page on the first slider. Only the single-page branch adds a PageRanges
        // attribute.
        if (pageNoSlider2.isVisible()){
	        pageTo = pageNoSlider2.getValue();
        }else {
	        if (all){
	        	pageTo =Integer.MAX_VALUE;
	        	pageFrom = 1;
	        }else{
	        	pageTo = pageFrom;
	        	attributeSet.add( new PageRanges( pageFrom ) );
	        }        	
        }       
        
        attributeSet.add(new JobName("Emaker Print", null));
        // PageFormat sizes are in points, and dividing by 72 gives inches. For example, A4
        // portrait at 595×842 points becomes about 8.26×11.69 inches.
        float pw = (float) landscapeRegFormat.getWidth() / 72;
        float ph = (float) landscapeRegFormat.getHeight() / 72;
        float pX = (float) landscapeRegFormat.getImageableX() / 72;
        float pY = (float) landscapeRegFormat.getImageableY() / 72;
        float pWidth = (float) landscapeRegFormat.getImageableWidth() / 72;
        float pHeight = (float) landscapeRegFormat.getImageableHeight() / 72;
        // In landscape, PageFormat reports rotated dimensions. Width and height, and the imageable
        // X/Y and width/height, are therefore swapped back so the media size and printable area
        // describe the paper in portrait terms.
        if (landscapeRegFormat.getOrientation() == PageFormat.LANDSCAPE) {
            attributeSet.add(OrientationRequested.LANDSCAPE);
            MediaSizeName mediaSize = MediaSize.findMedia(ph, pw,MediaPrintableArea.INCH);
            attributeSet.add( mediaSize);
            MediaPrintableArea mpa = new MediaPrintableArea(pY, pX, pHeight, pWidth, MediaPrintableArea.INCH);
            attributeSet.add(mpa);
        } else {
            attributeSet.add(OrientationRequested.PORTRAIT);
            MediaSizeName mediaSize = MediaSize.findMedia(pw, ph,MediaPrintableArea.INCH);
            attributeSet.add(mediaSize);
            MediaPrintableArea mpa = new MediaPrintableArea(pX, pY, pWidth, pHeight, MediaPrintableArea.INCH);
            attributeSet.add(mpa);
        }
        // Only the exact strings "LOW", "NORMAL" and "HIGH" add a quality attribute; null or
        // anything else leaves quality to the printer.
        if (quality!=null) {
	        if (quality.equals("LOW")) {
	        	attributeSet.add(PrintQuality.DRAFT);
	        	
	        }else if (quality.equals("NORMAL")) {
	        	attributeSet.add(PrintQuality.NORMAL);
	        	
	        }else if (quality.equals("HIGH")) {
	        	attributeSet.add(PrintQuality.HIGH);
	        	
	        }
        }
        
        boolean returningValue = printerJob.printDialog(attributeSet); 

        //         obtain results  
        HashAttributeSet keys = (HashPrintRequestAttributeSet) attributeSet;
        // The dialog may have changed the attribute set in place, so the orientation and printable
        // area are read back from it.
        Attribute attr = keys.get(Class.forName("javax.print.attribute.standard.OrientationRequested"));  
        MediaPrintableArea mpa = (MediaPrintableArea) keys.get(Class.forName("javax.print.attribute.standard.MediaPrintableArea"));
        float[] rows = mpa.getPrintableArea(MediaPrintableArea.INCH);
        Paper pp = landscapeRegFormat.getPaper();
        if ( attr.equals( OrientationRequested.PORTRAIT)) {
            // Converts inches back to points. For example, a margin of 0.5 inches becomes 36
            // points. The area is applied to the Paper in portrait coordinates, which matches how
            // it was built above.
            pp.setImageableArea(rows[0] * 72, rows[1] * 72, rows[2] * 72, rows[3] * 72);
            // PageFormat.getPaper returns a copy, so the changed Paper only takes effect through
            // setPaper.
            landscapeRegFormat.setPaper(pp);
            landscapeRegFormat.setOrientation(PageFormat.PORTRAIT );
        } else {
            pp.setImageableArea(rows[0] * 72, rows[1] * 72, rows[2] * 72, rows[3] * 72);
            landscapeRegFormat.setPaper(pp);
            landscapeRegFormat.setOrientation( PageFormat.LANDSCAPE);
        }

        if (returningValue) {
	        printerJob.validatePage(landscapeRegFormat);
	        printerJob.print(attributeSet);
       }                  
       return returningValue;
	}
    
	/**
	 * Lays out a form panel in a new, visible Excel sheet. Visible text and field labels are
	 * grouped into horizontal bands by vertical position. Each band becomes one sheet row whose
	 * column A holds the band's concatenated text, and each table label is expanded through
	 * genTable at its band's row. It returns null. On any error, Excel is quit, the COM thread is
	 * released, and the error is rethrown.
	 */
	public static String exportFormExcel(pPanel mobPan)throws Throwable{
		ComThread.InitSTA();
	    ActiveXComponent xl = new ActiveXComponent("Excel.Application");
	    xl.setProperty("Visible", new Variant(true));
	    Object mExcel   =xl.getObject();

	    try {
	    	Dispatch mWorkSheet = Dispatch.get(Dispatch.call(Dispatch.get(mExcel,"Workbooks").toDispatch(), "Add").toDispatch(), "ActiveSheet").toDispatch();
	    	//Separate Panel to Band
	    	Vector mPos = new Vector();
	    	for (int idx=0;idx<mobPan.cacheV.size();idx++){
	    		cLabel jl = (cLabel)mobPan.cacheV.elementAt(idx);
	    		String type = (String)jl.data.get("type");
	    		// Lines, boxes, buttons, images and hidden labels carry no exportable text, so
	    		// they are left out before banding.
	    		if (type.equals("line") ||  type.equals("box") || type.equals("button") || type.equals("image")){
	    			continue;
	    		}
	    		if (!jl.isVisible()){
	    			continue;
	    		}
	    		mPos.addElement(jl);
	    	}
	    	// Each row holds x, y, width and height of one kept label, and the row stays in step
	    	// with mJl through the sort below.
	    	int mx[][] = new int[mPos.size()][4];
	    	cLabel mJl[] = new cLabel[mPos.size()];
	    	for (int idx=0;idx<mPos.size();idx++){
	    		cLabel	jl = (cLabel)mPos.elementAt(idx);
	    		Rectangle rec = jl.getBounds();
	    		mx[idx][0] = rec.x;
	    		mx[idx][1] = rec.y;
	    		mx[idx][2] = rec.width;
	    		mx[idx][3] = rec.height;
	    		mJl[idx]=jl;
	    	}
	   	    
	    	// Sorts labels by ascending y. Every later element is compared with each earlier one
	    	// and swapped when smaller; for example, y values 3,1,2 become 1,2,3. Bounds and
	    	// labels are swapped together.
	    	for (int idx=0;idx<mx.length;idx++){
	    		for (int j=0;j<idx;j++){
	    			if (mx[idx][1]<mx[j][1]){
	    				int x[] = null;
	    				x=null;
	    				cLabel jTmp = null;
	    				jTmp=null;
	    				x       = mx[idx];
	    				mx[idx] = mx[j];
	    				mx[j]   = x;
	    				jTmp    = mJl[idx];
	    				mJl[idx]= mJl[j];
	    				mJl[j]  = jTmp;
	    			}
	    		}
	    	}

	    	//Begin Here;
	    	Vector mBand      = new Vector();
	    	int startAt       = 0;
	    	Vector mWorkV     = new Vector();
	    	//First band
	    	int mHt           = mx[0][1]+mx[0][3]-10;
	    	for (int idx=0;idx<mJl.length;idx++){
	    		int Y = mx[idx][1];
	    		int Ht= mx[idx][3];

	    		// A label joins the current band while its top lies above the threshold, which is
	    		// the band leader's bottom minus 10 pixels. For example, a label at y=0 with
	    		// height 30 gives threshold 20: a label at y=15 joins the band, while one at y=40
	    		// with height 20 starts a new band with threshold 50.
	    		if (Y<mHt){
	    			mWorkV.addElement(mJl[idx]);
	    		}else{
	    			mBand.addElement(mWorkV);
	    			mWorkV= new Vector();
	    			mWorkV.addElement(mJl[idx]);
	    			mHt=Y+Ht-10;
	    		}
	    	}
	    	mBand.addElement(mWorkV);
	    	Dispatch mColumn = Dispatch.invoke(mWorkSheet, "Columns", Dispatch.Get, new Object[]{"A"}, new int[1]).toDispatch();
	    	// Column A carries the band text and is set to text format so Excel does not convert
	    	// it.
	    	Dispatch.put(mColumn, "NumberFormatLocal", new Variant( "@"));

	    	int mYO[]=new int[mBand.size()];
	    	int lastBot=0;
	    	//Compute the row height of each band
	    	for (int idx=0;idx<mBand.size();idx++){
	    		Vector tVt = (Vector)mBand.elementAt(idx);
	    		int bot = 0;
	    		for (int j=0;j<tVt.size();j++){
	    			cLabel jb = (cLabel)tVt.elementAt(j);
	    			Rectangle rec = jb.getBounds();
	    			int mB = rec.y+rec.height;
	    			if (mB>bot){
	    				bot=mB;
	    			}
	    			// A band holding a table keeps the previous bottom, so its row height
	    			// difference is 0 and the row keeps Excel's default height.
	    			if (jb.data.get("type").equals("table")){
	    				bot =lastBot;
	    				break;
	    			}
	    		}
	    		mYO[idx]=bot-lastBot;
	    		lastBot = bot;
	    	}
	    	
	    	//Create Band Line
	    	for (int idx=0;idx<mBand.size();idx++){
	    		Vector tVt = (Vector)mBand.elementAt(idx);
	    		//Row Start from 1
	    		Dispatch mLine = Dispatch.invoke(mWorkSheet, "Rows", Dispatch.Get, new Object[]{(idx+1)+":"+(idx+1)}, new int[1]).toDispatch();
	    		if (mYO[idx]!=0){
	    			// Row height in points is half the band's pixel height. For example, band
	    			// bottoms at 40 and then 100 give row heights of 20 and 30.
	    			double height= ((double)mYO[idx])/2;
	    			Dispatch.put(mLine, "RowHeight", new Variant(height));
	    		}
	    		//Create A Cell;
	    		String obj ="";	 
	    		// These defaults hold until a text or field label in the band sets them; the
	    		// band's last such label decides the font and colour used for the row.
	    		String fontName ="Dialog";
	    		int fontSize = 12;
	    		Color colorHex = Color.black;
	    		for (int j=0;j<tVt.size();j++){
	    			cLabel jb = (cLabel)tVt.elementAt(j);
	    			String mValue = (String)jb.data.get("type");
	    			if (mValue.equals("text")){
	    				Font mT = jb.jl.getFont();
	    				fontSize = mT.getSize();
	    				fontName	= mT.getName();
	    				colorHex = jb.jl.getForeground();
	    				String tvValue =jb.getValue();
	    				// Label values are joined with eight leading spaces each into a single
	    				// string for the band's row.
	    				obj+="        "+tvValue;	    				
	    			}
	    			else if (mValue.equals("field")){
	    				Font mT = jb.jl.getFont();
	    				fontSize = mT.getSize();
	    				fontName = mT.getName();
	    				colorHex = jb.jl.getForeground();
	    				obj+="        "+jb.jl.getText()+jb.getValueP();	    			    			    				
	    			}else if (mValue.equals("table")){
	    				JTable tv = (JTable)jb.getTable();
	    				// The table's header goes on the band's own row (idx+1), and its body
	    				// fills the rows below.
	    				genTable((AbstractTableModel)tv.getModel(),tv.getColumnModel(),tv,mWorkSheet,idx+1);
	    				continue;
	    			}
	    		}
	    		{
					// The band's concatenated text always goes into column A of the band's row,
					// after any table in the band has been written.
					Dispatch mCell=Dispatch.invoke(mWorkSheet, "Range", Dispatch.Get, new Object[]{"A"+(idx+1)}, new int[1]).toDispatch();
					Dispatch.put(mCell,"HorizontalAlignment", new Variant(-4131));
					Dispatch.put(mCell, "Value", obj);
					try {
						Dispatch mFont = Dispatch.get(mCell, "Font").toDispatch();
						int fore    = colorHex.getRed() + colorHex.getGreen() * 256 + colorHex.getBlue() * 256 * 256;	       					    
						// White text is skipped so it does not disappear against the default fill.
						if (fore!=0xffffff){
							Dispatch.put(mFont, "Color", new Variant(fore));
						}
						Dispatch.put(mFont, "Size", new Variant(fontSize));		    			
						Dispatch.put(mFont, "Name", new Variant(fontName));
					}catch (Exception ee2){}
	    		}
	    	}
	    }catch(Throwable e){
	        if (xl!=null){
	        	Dispatch.call(mExcel, "Quit");
	        }
	        ComThread.Release();
	        e.printStackTrace();
	        throw e;
	    }finally{
	        ComThread.Release();
	    }	
	    return null;    
	}

    /**
     * Reverses encrypt by parsing the decimal string, lining the bytes up to 8-byte DES blocks,
     * and decrypting with the cached cipher for key. A null or empty key, or input shorter than 8
     * characters, returns user unchanged. On any failure, the cached cipher is evicted and user is
     * returned as given.
     */
    public static String decrypt(String key,String user) {
        if (key==null) return user;
        if (key.length()==0) return user;

        byte[] asAry=null;
        try{
        	if (user.length()<8) return user;
        	BigInteger bi = new BigInteger(user);        
        	asAry = bi.toByteArray();
            Cipher cipher = getDecCipher(key);
            
        	//Realign the BigInteger bytes to the 8-byte cipher block size
        	int dept = (8-asAry.length%8);
        	// Output from encrypt is always one byte over a multiple of 8 because of the 5 prefix.
        	// For example, 17 bytes gives 17%8=1 and dept 7, so the first byte is dropped and 16
        	// remain.
        	if (dept==8) dept=0;
        	if (dept==7){
        		byte asAry2[] = new byte[asAry.length-1];
        		System.arraycopy(asAry,1,asAry2,0,asAry2.length);
        		asAry=asAry2;
        	}else 
        	if (dept!=0){
        		byte asAry2[] = new byte[asAry.length+dept];
        		for (int idx=0;idx<asAry.length;idx++){
        			asAry2[dept+idx]=asAry[idx];
        		}
        		asAry=asAry2;
        	}
        	// The plaintext bytes are decoded with the platform default charset, the same one
        	// encrypt used.
        	return new String(cipher.doFinal(asAry));
        }catch (Exception ex){
        	System.out.println("Decrypt "+user+" :"+ex);
        	// Uses the same normalisation as getDecCipher, so the entry removed is the one that
        	// failed.
        	if (key.length()!=0){
	        	if (key.length()<=8){
	        		while (key.length()<8){
	        			key +="a";
	        		}
	        	}
	        	else{
	        		key = key.substring(0,8);
	        	}
	        }
        	DEC_DES.remove(key);
            return user;
        }
    }

}
