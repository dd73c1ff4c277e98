package unnamed;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import jcx.util.check;
import jcx.util.convert;
import jcx.util.msn;

public class baApplet extends javax.swing.JApplet implements AppletStub
{
    public static JApplet applet = null;
    static Image image = null;
    public static String prefix = "servlet";
    public static boolean jplugin = true;
    public static ImageIcon icon = null;
    public static String background_image = "jb.jpg";
    public static Object getObject(byte[] b)
    {
    try{
       ByteArrayInputStream bais = new ByteArrayInputStream(b);
       ObjectInputStream ois = new ObjectInputStream(bais);
       Object o = ois.readObject();
       return o;
       }catch(Exception e) { System.err.println(e);}
       return null;
    }
    static String ip = getIP();
    public static boolean showPrintPreview = false;
    public static boolean noFrame = false;
    public static boolean web_start = false;
    public static URL JNLP_URL = null;
    public static String export_excel_xml(String title,AbstractTableModel model,TableColumnModel colmod,String type,String fileName,JTable table)throws Exception
    {
         StringBuffer data = new StringBuffer();
     			data.append("<?xml version=\"1.0\"  encoding=\"utf8\"?>\r\n");
     			data.append("<?mso-application progid=\"Excel.Sheet\"?>\r\n");
     			data.append("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\"\r\n");
     			data.append("  xmlns:x=\"urn:schemas-microsoft-com:office:excel\"\r\n");
     			data.append("  xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\r\n");
            data.append("   <ss:Styles>\r\n");
            data.append("\t     <ss:Style ss:ID=\"titleline\"><ss:Alignment ss:Horizontal=\"Center\" ss:WrapText=\"1\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"alignleft\"><ss:Alignment ss:Horizontal=\"Left\" ss:WrapText=\"1\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"aligncenter\"><ss:Alignment ss:Horizontal=\"Center\" ss:WrapText=\"1\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"alignright\"><ss:Alignment ss:Horizontal=\"Right\" ss:WrapText=\"1\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"dateroc\"><ss:Alignment ss:Horizontal=\"Center\" /><NumberFormat ss:Format=\"[TWN][$-404]yy/mm/dd;@\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"dateac\"><ss:Alignment ss:Horizontal=\"Center\" /><NumberFormat ss:Format=\"yyyy/mm/dd;@\"/></ss:Style>\r\n");
            data.append("   </ss:Styles>\r\n");

         // characters not allowed in a worksheet name
         title=convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(title,"/",""),"\uff0f",""),";",""),"\uff1b",""),":",""),"\uff1a",""),"[",""),"\u3010",""),"]",""),"\u3011",""),"?",""),"\uff1f","");
            if (title.length() > 16)
            title = title.substring(0,16);
			data.append("  <Worksheet ss:Name=\""+title+"\">\r\n");
			data.append("  <ss:Table>\r\n");
         String s="";

			int cols=colmod.getColumnCount();
			int rows = table.getRowCount();
         int[] align_mode=new int[cols];
         int[] sort_index = new int[cols];
         int[] wid = new int[cols];
         String [] header=new String[cols];

         for (int i=0;i<cols;i++)
         {
         TableColumn acolumn =  colmod.getColumn(i);
         wid[i] = acolumn.getWidth();

         sort_index[i] = i;
         header[i]=simpleTxt(performer.translate(model.getColumnName(acolumn.getModelIndex())));
			try{
            DefaultTableCellRenderer cellrender =(DefaultTableCellRenderer)acolumn.getCellRenderer();
			      int w = cellrender.getSize().width;
			      if (w > 0)
   	   		wid[i] = w;
			      int j=cellrender.getHorizontalAlignment();
			      align_mode[i]=j;
			}catch (Exception e) {
            }
   			data.append("\t\t<ss:Column ss:Index=\""+(i+1)+"\" ss:Width=\""+(wid[i]*3/4)+"\" />\r\n");
         }
         data.append("\t\t<ss:Row ss:Index=\"1\">\r\n");
   		for (int i=0;i<cols;i++)
         {

            data.append("   <ss:Cell ss:StyleID=\"titleline\"><ss:Data ss:Type=\"String\" >"+header[i]+"</ss:Data></ss:Cell>\r\n");
         }
         data.append("      </ss:Row>\r\n");
         Hashtable SPAN = new Hashtable();
         Hashtable SPAN0 = new Hashtable();
         try{
            bJTable btable = (bJTable)table;
            SPAN = btable.btable.SPAN;
            SPAN0 = btable.btable.SPAN0;
            }catch (Exception e) {}

         for (int r=0;r<rows;r++)
         {
         data.append("\t\t<Row ss:Index=\""+((r+2))+"\">\r\n");
			for (int i=0;i<cols;i++)
         {
         // cells covered by a span are skipped
         if (SPAN0.get(r+","+i) != null)
         continue;
         String mergestring = "";
			int[] spans  = (int[])SPAN.get(r+","+i);
            if (spans != null)
            {
            if (spans[0] != 1)
            mergestring = mergestring+"ss:MergeDown=\""+(spans[0] - 1)+"\" ";
            if (spans[1] != 1)
            mergestring = mergestring+"ss:MergeAcross=\""+(spans[1] - 1)+"\" ";
            }

				s=convert.ToHtml(getTableString(r,sort_index[i],model,colmod,table));
            s = convert.replace(s,"\r\n","&#10;");
            String align="alignleft";

            if (align_mode[i] ==SwingConstants.LEFT )
              align = "alignleft";

            if ( align_mode[i] == SwingConstants.CENTER )
              align = "aligncenter";
            if ( align_mode[i] == SwingConstants.RIGHT)
              align = "alignright";

            int isdate=0;
				if (s.length() == 8)
            {
            if (s.indexOf("/") == 2 && s.indexOf("/",3) == 5)
            {
            if (check.isACDay("20"+(convert.replace(s,"/",""))) )
						isdate=1;
            }
            }
            else
					if (s.length() == 10)
               {
               if (s.indexOf("/") == 4 && s.indexOf("/",5) == 7)
               {
               if (check.isACDay(convert.replace(s,"/","")) )
   						isdate=2;
               }
               }
             String s_no_brackets = s;
             String colindex = "";
            if (SPAN.size() != 0)
             colindex = "ss:Index=\""+(i+1)+"\"";
             if ( isdate==1)
				  {
              // ROC year plus 1911 gives the AD year
              String aday = (Integer.parseInt(s.substring(0,2)) + 1911)+s.substring(2);
              aday = (convert.replace(aday,"/","-"))+"T00:00:00.000";
              data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+"dateroc"+"\"><ss:Data ss:Type=\"DateTime\" >"+aday+"</ss:Data></Cell>\r\n");
              }
				else
              if ( isdate==2)
				  {
              String aday = (convert.replace(s,"/","-"))+"T00:00:00.000";

						data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+"dateac"+"\"><ss:Data ss:Type=\"DateTime\" >"+aday+"</ss:Data></Cell>\r\n");
              }
			else
            if ((align_mode[i] ==SwingConstants.RIGHT || align_mode[i] ==SwingConstants.CENTER) )
            {
				try{
            String thestring = s_no_brackets;
            if (align_mode[i] ==SwingConstants.RIGHT)
            thestring = convert.replace(s_no_brackets,",","");
				double d = Double.parseDouble(thestring.trim());
            // leading zeros and D/F suffixes are kept as text
            boolean b1 = (s.trim().startsWith("0") && d > 1);
            boolean b = !b1 && (!s.endsWith("D")) && (!s.endsWith("d"))  && (!s.endsWith("f"))  && (!s.endsWith("F"));
				if (b)
            {
            data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+align+"\"><ss:Data ss:Type=\"Number\" >"+s.trim()+"</ss:Data></Cell>\r\n");
            }
            else
            data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+align+"\"><ss:Data ss:Type=\"String\" >"+s.trim()+"</ss:Data></Cell>\r\n");
				}catch (Exception e) {
            data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+align+"\"><ss:Data ss:Type=\"String\" >"+s+"</ss:Data></Cell>\r\n");
            }
            }
           else
   			data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+align+"\"><ss:Data ss:Type=\"String\" >"+s+"</ss:Data></Cell>\r\n");
         }
         data.append("      </Row>\r\n");
         }
         data.append("    </ss:Table>\r\n");
         data.append("  </Worksheet>\r\n");
         data.append("</Workbook>\r\n");
		byte[] b = data.toString().getBytes("utf8");
       if (System.getProperty("os.name","").indexOf("98") != -1)
       {
            System.err.println("--- "+System.getProperty("os.name","")+" use http open file");
            byte[] buf=b;

           Hashtable ht = new Hashtable();
           ht.put("filename",fileName);
           ht.put("step","3");
           ht.put("type",type);
   		Object o = uploadFile(ht,buf);
           return (String)o;
       }
       else
		 try{
       Object o = null;
		 File f = null;
		 try{
		 f=File.createTempFile("TMPexcel",".xls");
		 }
		 catch (Exception e) {
		 String tmpdir = System.getProperty( "java.io.tmpdir","./" );
         f=new File(tmpdir+"/"+"TMPexcel.xls");
		 }
		 FileOutputStream fos = new FileOutputStream(f);
		 fos.write(b);
		 fos.close();
         System.err.println("--- Generate File "+f);
		 process2(f.toString(),fileName,type,b);

		 }

	        catch (Exception e) {e.printStackTrace();
              Hashtable ht = new Hashtable();
              ht.put("filename",fileName);
              ht.put("step","3");
              ht.put("type",type);
              Object o = uploadFile(ht,b);
              return (String)o;
           }
         return null;
    }


    public static void save_byte_data(byte[] b , String filename) throws IOException
    {
            if (JNLP_URL == null)
            {
            ObjectOutputStream oos = null;
            FileOutputStream  fos =   new FileOutputStream (filename);
            oos = new ObjectOutputStream(  fos);
            oos.close();
            fos.close();
            return;
            }
	    String s=(String)performer.global_config.get("base");
       if (s == null) s = "";
       if (s.length() != 0 && (!s.endsWith("/") || s.endsWith("\\")))
       s = s+"/";
       String folderfile = "babylon/"+s+filename;

			Hashtable uphash = new Hashtable();
			uphash.put("filename",folderfile);
         uphash.put("exit","1");

        uphash.put("uid",performer.user_id);
        if (performer.single_mode)
        uphash.put("step","9");
			String s2=uploadFile(uphash,b);
       if (!s2.equals("0")) {
       System.err.println("---filename="+folderfile+" s="+s2);
          throw new IOException(s2);
          }
    }
    public static void call_update(JTextArea ta)throws Exception
    {
    	if (JNLP_URL == null) return;
		ta.setText("");
        Object o = null;
        URL url = JNLP_URL;
        String urlstring = url.getProtocol()+"://"+url.getHost();
        int portnumber = url.getPort();
        if (portnumber != -1)
        urlstring = urlstring+":"+portnumber;

            urlstring = urlstring+"/";

        URL phpurl = new URL(urlstring+prefix+"/baServer3?ip="+ip+"&step=update");

        Object o2 = null;
        InputStream urlin=new BufferedInputStream(phpurl.openStream());
        DataInputStream  rd2;
        String line2;
        rd2 = new DataInputStream (urlin);
        byte b[] = new byte[512];
        while ((line2 = rd2.readLine ()) != null)
        {
        if (line2.startsWith("Recieve"))
        ta.setText(line2);
        else
        ta.append("\r\n"+line2);
        ta.repaint();
        }
        urlin.close();
    }

    public static Object callUpload(Hashtable uphash,byte b[]) throws Exception
    {
       URL url = null;
       try {
        URL uu = JNLP_URL;
        String urlstring = uu.getProtocol()+"://"+uu.getHost();
        int portnumber = uu.getPort();
        if (portnumber != -1)
        urlstring = urlstring+":"+portnumber;
        urlstring = urlstring+"/";
        url = new URL(urlstring+prefix+"/"+"baServer3");
		}catch (Exception e) { e.printStackTrace();}


       String boundary = "---------------------------7d021a37605f2";
       URLConnection con = null;
       HttpURLConnection conn;

       try { con = url.openConnection();} catch (IOException e) { e.printStackTrace();}
       conn = (HttpURLConnection) con;
       conn.setDoInput(true);
       conn.setDoOutput(true);
       conn.setUseCaches(false);
       try{conn.setRequestMethod("POST");}catch (ProtocolException e) { e.printStackTrace();}
       conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
       conn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");

       try {
           ByteArrayOutputStream bytes = new ByteArrayOutputStream();
           DataOutputStream out = new DataOutputStream(bytes);

           for (Enumeration enom = uphash.keys(); enom.hasMoreElements();)
           {
           String key = (String)enom.nextElement();
           String s = (String)uphash.get(key);
           s = new String(s.getBytes(),"8859_1");
           out.writeBytes(boundary + "\r\n");
           out.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
           out.writeBytes("\r\n");
           out.writeBytes(s + "\r\n");
           }
           {
           out.writeBytes(boundary + "\r\n");
           out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"export.dat\"\r\n");
           out.writeBytes("\r\n");
           out.write(b);
           out.writeBytes("\r\n");
           }

           out.writeBytes(boundary + "--\r\n");

           out.flush();
           b = bytes.toByteArray();
           conn.setRequestProperty("Content-Length", ""+b.length);

           try {
           conn.connect();
           }catch (Exception e) { throw e;}

            OutputStream outputStream=null;
                  DataOutputStream writer;
            outputStream = new BufferedOutputStream(conn.getOutputStream());
            writer=new DataOutputStream(outputStream);
            writer.write(b);
            writer.flush();
            writer.close();
            ObjectInputStream reader;
            reader = new ObjectInputStream(new BufferedInputStream(conn.getInputStream()));
            Object o=null;
            o = reader.readObject();
            if (o instanceof Exception)
            {
            throw (Exception)o;
            }
            if (o instanceof String)
               if (((String)o).equals("ServerMSG:NULL"))
               return null;
            return o;

         }catch (Exception e) { throw e;}
    }

    public static boolean sendMSN(String sub,String msg) throws Exception
    {
	 if (JNLP_URL == null)
	 {
     return msn.message(sub,msg);
	 }
        Object o = null;
        URL url = JNLP_URL;
        String urlstring = url.getProtocol()+"://"+url.getHost();
        int portnumber = url.getPort();
        if (portnumber != -1)
        urlstring = urlstring+":"+portnumber;

            urlstring = urlstring+"/";

        URL phpurl = new URL(urlstring+prefix+"/baServer3"+"?ip="+ip+"&step=10a&a1="+URLEncoder.encode(performer.toEscapeUnicode(sub.trim()))+"&a2="+URLEncoder.encode(performer.toEscapeUnicode(msg)));

        Object o2 = null;
        InputStream urlin=null;
        ObjectInputStream  rd2;
        urlin=new BufferedInputStream(phpurl.openStream());

        rd2 = new ObjectInputStream (urlin);
         o2 = null;
         try {
         o2 = rd2.readObject();
         }catch (Exception e) {e.printStackTrace();}
        rd2.close();
        if (o2 instanceof Boolean)
        return ((Boolean)o2).booleanValue();
        else if (o2 instanceof Exception)
        throw (Exception)o2;
        else
        throw new Exception(o2.toString());
    }
    public void start1()
    {
    	performer framework = new performer();
        if (performer.global_config != null)
        {
        String disablePrtSc = (String)performer.global_config.get("disablePrtSc");
        if (disablePrtSc!=null && disablePrtSc.equals("Yes"))
        {
            new BaAppletClosure9(this).start();
   	 	   }
        }

        if (noFrame && !showPrintPreview)
        {
        addKeyListener(new bKeyListener());
    	getContentPane().setLayout(new BorderLayout());
        getContentPane().add(performer.current.getPanel(), BorderLayout.CENTER);
        performer.current.hide();
        try{
        Frame frame = JOptionPane.getFrameForComponent(getContentPane());
        frame.addWindowListener(performer.current);
        } catch (Throwable t) { t.printStackTrace();}

        String aparam = getParameter("aparam");
        if (aparam != null)
        {
        Hashtable ht = decodeParam(aparam);
        String actionstring = (String)ht.get("action");
        int action = 0;
        try{
        action = Integer.parseInt(actionstring) ;
        }catch (Exception e) {}
        action(action,ht);
        }
        return;
        }
        if (!showPrintPreview)
        {

        framework.show();

        if (!web_start) {
    		byte[] b = null;
		b=getByte(background_image);
		if (b==null) b=getByte("jb.jpg");
		if (icon == null)
		icon=new ImageIcon(b);
		image = icon.getImage();
            int w = image.getWidth(baApplet.applet);
            int h = image.getHeight(baApplet.applet);
       	repaint();
        }
        }
        else
        {
        framework.setVisible(false);
        if (jplugin)
        {
        JFrame frame = new ppreview(performer.current,performer.current.pp,Frame.NORMAL);
        addKeyListener(new bKeyListener());
    	getContentPane().setLayout(new BorderLayout());
        getContentPane().add(frame.getContentPane(), BorderLayout.CENTER);
        performer.current.hide();

        }
        }

        String aparam = getParameter("aparam");
        if (aparam != null)
        {
        Hashtable ht = decodeParam(aparam);
        String actionstring = (String)ht.get("action");
        int action = 0;
        try{
        action = Integer.parseInt(actionstring) ;
        }catch (Exception e) {}
        action(action,ht);
        }

        if (web_start)
        setVisible(false);

	SwingUtilities.invokeLater(new BaAppletClosure10(this, framework));
        }
}
