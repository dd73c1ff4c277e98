package unnamed;
import java.applet.AppletStub;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.PublicKey;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JApplet;

import jcx.db.ldap;
import jcx.util.datetime;

public class baApplet extends JApplet implements AppletStub {

   public static String prefix = "servlet";
   public static URL JNLP_URL = null;
   static String ip = getIP();

   public static String uploadKey_old (String s , byte[] b , PublicKey pk ) throws IOException {
      if(JNLP_URL == null)
      {
         try {
           java.io.FileOutputStream out = new FileOutputStream(s+".key");
           ObjectOutputStream front = new ObjectOutputStream(out);
           front.writeObject(pk); 
           front.close();
           out.close(); 
         }catch(Exception e)
         {
           return e.toString();
         }
         return "";
      }
      
      URL realURL = JNLP_URL;

      String Server = realURL.getHost();
      int port = realURL.getPort();
      if(port == -1 ) port = 80 ;
      Socket socket = new Socket(Server, port);
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
      DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));

      String randID = "-----------------------------" + (new Date()).getTime();
      byte[] buf = new byte[1024];
      out.writeBytes("POST /" + prefix + "/baServer3" + " HTTP/1.0" + "\r\n");
      out.writeBytes("Host: " + Server + "\r\n");
      out.writeBytes("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*" + "\r\n");
      out.writeBytes("Accept-Encoding: gzip" + "\r\n");
      out.writeBytes("Accept-Language: en" + "\r\n");
      out.writeBytes("Accept-Charset: iso-8859-1,*,utf-8" + "\r\n");
      out.writeBytes("Content-type: multipart/form-data; boundary=" + randID + "\r\n");

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      Hashtable postData = new Hashtable();
      postData.put("step", "12");
      postData.put("user_id", s);

      Enumeration postEnum = postData.keys();

      while (postEnum.hasMoreElements()) {
         String key = (String) postEnum.nextElement();
         String val = (String) postData.get(key);
         String enc = new String(val.getBytes(), "8859_1");
         dos.writeBytes(randID + "\r\n");
         dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
         dos.writeBytes("\r\n");
         dos.writeBytes(enc + "\r\n");
      }
      byte[] fileData = b;
      dos.writeBytes(randID + "\r\n");
      dos.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"key\"\r\n");
      dos.writeBytes("\r\n");
      dos.write(fileData);
      dos.writeBytes("\r\n");
      dos.writeBytes(randID + "--" + "\r\n");
      dos.flush();

      byte[] bb = baos.toByteArray();

      out.writeBytes("Content-Length: " + bb.length + "\r\n");
      out.writeBytes("\r\n");

      Enumeration postEnum2 = postData.keys();

      while (postEnum2.hasMoreElements()) {
         String key = (String) postEnum2.nextElement();
         String val = (String) postData.get(key);
         String enc = new String(val.getBytes(), "8859_1");
         out.writeBytes(randID + "\r\n");
         out.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
         out.writeBytes("\r\n");
         out.writeBytes(enc + "\r\n");
      }

      out.writeBytes(randID + "\r\n");
      out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"key\"\r\n");
      out.writeBytes("\r\n");
      out.write(fileData);
      out.writeBytes("\r\n");
      out.writeBytes(randID + "--" + "\r\n");
      out.flush();
      out.flush();

      String headerString = "";
      byte[] bbb = new byte[512];
      int rlen = 0;
      while ((rlen = in.read(bbb)) != -1) {
         headerString = headerString + new String(bbb, 0, rlen, "8859_1");
      }

      if (headerString.startsWith("HTTP/1.1 200") || headerString.startsWith("HTTP/1.0 200")) {
         int p = headerString.indexOf("\r\n\r\n");
         if (p != -1)
            return headerString.substring(p + 4);
         p = headerString.indexOf("\n\n");
         if (p != -1)
            return headerString.substring(p + 2);
      }

      return headerString;
   }
   public static String getNow_old() throws Exception {

      if(JNLP_URL == null)
      {
         return datetime.getToday() + " " + datetime.getTime("h:m:s");
      }
      Calendar sCal = Calendar.getInstance();

      sCal.setTime(getDate());

      String sY = String.valueOf( sCal.get(Calendar.YEAR) - 1911 );
      if( sY.length() < 2 ) sY = "0" + sY;
      String sMo = String.valueOf( sCal.get(Calendar.MONTH)+1 );
      if( sMo.length() < 2 ) sMo = "0" + sMo;
      String sD = String.valueOf( sCal.get(Calendar.DAY_OF_MONTH) );
      if( sD.length() < 2 ) sD = "0" + sD;
      String sH = String.valueOf( sCal.get(Calendar.HOUR_OF_DAY) );
      if( sH.length() < 2 ) sH = "0" + sH;  
      String sMi = String.valueOf( sCal.get(Calendar.MINUTE) );
      if( sMi.length() < 2 ) sMi = "0" + sMi;
      String sS = String.valueOf( sCal.get(Calendar.SECOND) );
      if( sS.length() < 2 ) sS = "0" + sS;

      return sY + sMo + sD + " " + sH + ":" + sMi + ":" + sS;

   }
   public static void main(String[] args) {


   }
   public static Hashtable ldap_bind(String Server, String PORT, String BASE,String uid,String pass) throws Exception {
      if(JNLP_URL == null)
      {
         return ldap.bind(Server,PORT,BASE,uid,pass);
      }

  
      Hashtable data = null;
      URL realURL =JNLP_URL;
      String file;
      String Url = realURL.getProtocol() + "://" + realURL.getHost();
      int port = realURL.getPort();
      if(port != -1) Url += (":" + port);
      Url += "/";
      file = Url + prefix + "/" + "baServer3?ip=" + ip + "&step=7&a1=" 
              + encoding(Server) + "&a2=" + encoding(PORT) + "&a3=" + encoding(BASE) 
              + "&a4=" + encoding(uid) + "&a5=" + encoding(pass) ;

      try {
         URL url = new URL(file);
         InputStream in = new BufferedInputStream(url.openStream()); 
         ObjectInputStream front = new ObjectInputStream(in);
         Object ft = null ;

          try {
            ft = front.readObject();

            
          } catch (Exception e) {
            e.printStackTrace();
         }
         front.close();
         if(ft instanceof Hashtable)
         {
            data = (Hashtable) ft;
         }else{
            throw new Exception (ft.toString());
         }
       }catch(Exception e)
       {
         throw e;
       }
       return data;
   }
   public static String getIP() {
      String uip = "";
      try {
         uip = InetAddress.getLocalHost().getHostAddress();
      } catch (UnknownHostException e) {
         uip = "0";
      }
      return uip;
   }
   public static Hashtable getTransactionValueFromServer(String edit_file_name,Hashtable pkg,Hashtable tranMapstate, String classname, String user_id, String caption, String dbName,Hashtable current_func) throws Exception {

      if(JNLP_URL == null)
      {
         return baApplet.runTransaction(pkg,classname, tranMapstate, user_id,caption , "", dbName);
      }
      URL realURL = null;
      try { 
         
         URL u = JNLP_URL;
         String Url = u.getProtocol() + "://" + u.getHost();
         int port = u.getPort();
         if(port != -1) Url += (":" + port);
         Url += "/";
         Url += prefix + "/baServer3";

         realURL = new URL(Url);
      }catch(Exception e)
      {
         e.printStackTrace();
      }

      String boundary = "---------------------------7d021a37605f2" ;

      HttpURLConnection urlconn = null;
      try {
        urlconn = (HttpURLConnection) realURL.openConnection();
      } catch (IOException e1) {
        e1.printStackTrace();
      }

      urlconn.setDoInput(true);
      urlconn.setDoOutput(true);
      urlconn.setUseCaches(false);
      
      try {
         urlconn.setRequestMethod("POST");
      } catch (ProtocolException e1) {
         e1.printStackTrace();
      }
      urlconn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
      urlconn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");

      try{
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
      
         Hashtable postData = new Hashtable();
         postData.put("prepend_13", "1"); 
         postData.put("step", "24"); 
         postData.put("classname", pPanel.getPKG(pkg) + classname); 
         postData.put("base", getBaseDir()); 
         postData.put("user_id", user_id); 
         postData.put("utf", "1");
         postData.put("compress", "1");
         postData.put("caption", performer.toEscapeUnicode(caption));
         if(edit_file_name == null)
         {
            edit_file_name = performer.edit_file_name;
         }
         postData.put("filename", edit_file_name);
         postData.put("dbname", performer.toEscapeUnicode(dbName));
         postData.put("full_edit_file_name", performer.full_edit_file_name);
         postData.put("locale_str", performer.locale_str);
         postData.put("func_key", performer.toEscapeUnicode((String) current_func.get("name")));


         Enumeration postEnum = postData.keys();
      
         while (postEnum.hasMoreElements()) 
         {
            String key = (String) postEnum.nextElement();
            String val = (String) postData.get(key);
            String enc = new String(val.getBytes(),
      
            "8859_1");
            dos.writeBytes(boundary + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            dos.writeBytes("\r\n");
            dos.writeBytes(enc + "\r\n");
         }



Object cache_mode_when_server_side = performer.global_config.get("use_client_cache_when_server_side");
if("Yes".equals(cache_mode_when_server_side))
{
   byte[] temp = performer.getObjectBytes(performer.cache);
   if(temp != null )
   {
      if(temp.length != 0)
      {
         tranMapstate.put("[cache]",performer.cache);
      }
   }
   else
   {
      System.err.println("   Cache is not all Serializable! use some cache! ");
      tranMapstate.put("[cache]",check_Serializable(performer.cache));
   }
}



          dos.writeBytes(boundary + "\r\n");
          dos.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"export.dat\"" + "\r\n");
         dos.writeBytes("\r\n");

         
           dos.write(performer.getObjectBytes(tranMapstate));
         dos.writeBytes("\r\n");
         dos.writeBytes(boundary + "--" + "\r\n");
         dos.flush();

         byte[] bb = baos.toByteArray();
         urlconn.setRequestProperty("Content-Length", "" + bb.length);
         urlconn.connect();
         
         DataOutputStream out =
         new DataOutputStream(new BufferedOutputStream(urlconn.getOutputStream()));
         out.write(bb);
         out.flush();
         out.close();
         long t1 = System.currentTimeMillis();

         InputStream inputStream = urlconn.getInputStream();




         InputStream ft = new BufferedInputStream(inputStream);
         
         PushbackInputStream pbin = new PushbackInputStream(ft,1024*2);

         Object progress = null;
         int partLen=0;
         ByteArrayOutputStream content = new ByteArrayOutputStream(9182);

         byte[] bbb6 = new byte[1024*2];
         int len2 = 0;


         while((len2 = pbin.read(bbb6)) != -1) {


           try{
            // progress frame: 13-byte header (marker, big-endian payload length, 2 more bytes), payload, 2 trailing bytes
            if(len2>=13 && bbb6[0]==1 && bbb6[1]==3 && bbb6[2]==5 && bbb6[3]==3 && bbb6[4]==1 && bbb6[5]==13 && bbb6[6]==10 )
            {

               int four = bbb6[7],three = bbb6[8],two = bbb6[9],one = bbb6[10];
               if(four <0 ) four = 256 + four ;
               if(three <0 ) three = 256 + three ;
               if(two <0 ) two = 256 + two ;
               if(one <0 ) one = 256 + one ;
               partLen = four * 256 * 256 * 256 + three * 256 * 256 + two * 256 + one ;

               ByteArrayOutputStream content2 = new ByteArrayOutputStream(9182);
               content2.write(bbb6, 0, len2);

               if(len2 < partLen+13+2 )
               {
                  for(int i = 0 ; i < (partLen+13+2- len2) ; i ++ )
                  {
                     byte b2 = (byte)pbin.read();
                     content2.write(b2);
                  }
               }
               else if(len2 > partLen+13+2)
               {


                  pbin.unread(bbb6, partLen+13+2, (len2-(partLen+13+2)));
               }
               byte[] bbb7 = content2.toByteArray();
               byte[] zip = new byte[bbb7.length - 2 - 13];
               System.arraycopy(bbb7, 13 , zip, 0, zip.length);
               Vector go = (Vector)getObject(zip);
               Integer mii = (Integer) go.elementAt(0);
               String ssi = null;
               if(go.size() > 1) ssi = (String) go.elementAt(1);
               performer.current.glass.setPercent(mii, ssi);
               continue;
            }
           }catch(Exception ex)
           {
            ex.printStackTrace();
           }
               content.write(bbb6, 0, len2);
            }
            
            byte[] content_bb = content.toByteArray();


            if(content_bb.length > 4)
            {
               if(
                  content_bb[0 ] == 13
                  &&
                  content_bb[1 ] == 10
                  &&
                  content_bb[2 ] == 13
                  &&
                  content_bb[3 ] == 10
               )
               {
                  byte[] content_bb2 = new byte[content_bb.length - 4];
                  System.arraycopy(content_bb, 4, content_bb2, 0, content_bb2.length);
                  content_bb = content_bb2;
               }
            }




            try{
               return (Hashtable)getObject(decompress(content_bb));
            }catch(Exception e) 
            {
               ObjectInputStream front = null;


               try{
                  ByteArrayInputStream content_bais = new ByteArrayInputStream(content_bb);
                  front = new ObjectInputStream(content_bais);
               }catch(EOFException ef)
               {
                  long t3 = System.currentTimeMillis();
                  throw new EOFException("無法接收 Server 端回應訊息(執行時間"+((t3-t1)/1000)+"秒),可能是網路連線被截斷!");
               }
               Object ft2 = null;

               try {
                  ft2 = front.readObject();
         
                  if(ft2 instanceof Exception )
                  {
                     throw (Exception) ft2;
                  }

                  return (Hashtable)ft2;
          
               } catch (Exception e1) {
                  throw e1;
               }
            }
      }catch(Exception e)
      {
         e.printStackTrace();
         throw e;
      }

   }
   public static Hashtable getRules() {
      Hashtable rules = new Hashtable();

      String[] rul = null;
      String file = null;

      if (baApplet.JNLP_URL != null) 
      {
         String[] vfile = (String[]) getFileSystem("getFiles", "rules");
         Vector filter = new Vector();
         for (int i = 0; i < vfile.length; i++) 
         {
            if (vfile[i].startsWith("1")) 
            {
               filter.addElement(vfile[i].substring(1));
            }
         }
         rul = new String[filter.size()];
         for (int i = 0; i < filter.size(); i++) 
         {
            rul[i] = (String) filter.elementAt(i);
         }
      } 
      else 
      {
         rul = new File("rules").list();
      }

      for (int i = 0; i < rul.length; i++) 
      {
         if (rul[i].endsWith(".class")) 
         {
            file = rul[i].substring(0, rul[i].length() - 6);
            Class cc = null;
            try {
           
               cc = Class.forName(file);
               rules.put(cc.getMethod("getInfo", (Class[]) null)
                       .invoke(null, (Object[]) null), cc);
            } catch (Exception e) {
               e.printStackTrace();
            }
            continue;
         }
      }
      return rules;

   
   }

}
