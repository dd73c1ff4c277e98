package unnamed;
import java.applet.AppletStub;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipInputStream;
import javax.swing.JApplet;

public class baApplet extends JApplet implements AppletStub {
    
    public static String prefix="servlet";    
    public static boolean compress=true;
    public static boolean web_start=false;
    public static URL JNLP_URL=null;
    
    public static String getToday(String type) {
        String ret="0";
        String s="";
        int today=baApplet.getToday();
        int year=baApplet.getYear(today);
        int month=baApplet.getMonth(today);
        int day=baApplet.getDate(today);
        
        String year_string=""+year;
        String y_year_string=""+(year+1911);
        y_year_string=y_year_string.substring(y_year_string.length()-2);
        String y4_year_string=""+(year+1911);
        String month_string="";
        String day_string="";
        
        if (month<10) { month_string="0"+month; }
        else { month_string=""+month; }
        if (day<10) { day_string="0"+day; }
        else { day_string=""+day; }
        
        if (type.equals("yy/mm/dd")) {
            ret=year_string+"/"+month_string+"/"+day_string;
        } else if (type.equals("mm/dd/yy")) {
            ret=month_string+"/"+day_string+"/"+year_string;
        } else if (type.equals("yymmdd")) {
            ret=year_string+month_string+day_string;
        } else if (type.equals("mmddyy")) {
            ret=month_string+day_string+year_string;
        } else if (type.equals("yymm")) {
            ret=year_string+month_string;
        } else if (type.equals("yy/mm")) {
            ret=year_string+"/"+month_string;
        } else if (type.equals("mmdd")) {
            ret=month_string+day_string;
        } else if (type.equals("YYYY/mm/dd")) {
            ret=y4_year_string+"/"+month_string+"/"+day_string;
        } else if (type.equals("mm/dd/YYYY")) {
            ret=month_string+"/"+day_string+"/"+y4_year_string;
        } else if (type.equals("YYYYmmdd")) {
            ret=y4_year_string+month_string+day_string;
        } else if (type.equals("mmddYYYY")) {
            ret=month_string+day_string+y4_year_string;
        } else if (type.equals("YY/mm/dd")) {
            ret=y_year_string+"/"+month_string+"/"+day_string;
        } else if (type.equals("mm/dd/YY")) {
            ret=month_string+"/"+day_string+"/"+y_year_string;
        } else if (type.equals("YYmmdd")) {
            ret=y_year_string+month_string+day_string;
        } else if (type.equals("mmddYY")) {
            ret=month_string+day_string+y_year_string;
        } else if (type.equals("YY,mm,dd")) {
            ret=y_year_string+","+month_string+","+day_string;
        } else if (type.equals("mm,dd,YY")) {
            ret=month_string+","+day_string+","+y_year_string;
        } else if (type.equals("YYmm")) {
            ret=y_year_string+month_string;
        } else if (type.equals("YY/mm")) {
            ret=y_year_string+"/"+month_string;
        } else if (type.equals("YYYYmm")) {
            ret=y4_year_string+month_string;
        } else if (type.equals("YYYY/mm")) {
            ret=y4_year_string+"/"+month_string;
        }
        
        return ret;
    }
    
    static byte[] b=null;
    static boolean thread_flag=true;
    static String class_name="";
    
    public static byte[] getByte1(String in_class_name) {
        b=null;
        class_name=in_class_name;
        thread_flag=false;
        while(b==null) {
            try {
                Thread.sleep(500);
            }catch(Exception e) {
                
            }
        }
        return b;
    }
    
    
    static Hashtable CACHE=null;
    static String ip=getIP();
    
    /**
     *   取得 server 端的資料 (類似RMI)
     *
     *   依 global_config 的 use_client_cache_when_server_side 
     *   來決定要不要將client 端的cache 當做 hashtable  傳送到server 端
     */
    public static Hashtable getClassValueFromServer(String file_button_name,Hashtable in_h,Hashtable h,String edit_file_name,String user_id,int count1,String caption,String dbname, String object_key,Hashtable h1) {
        if(JNLP_URL==null) {
            return runDefaultValue(in_h,edit_file_name,h,user_id,count1,caption,"",dbname);
        }else{
            
            URL urla=null;
            
            try{
                URL new_URL=baApplet.JNLP_URL;
                String host_prefix=new_URL.getProtocol()+"://"+new_URL.getHost();
                int port=new_URL.getPort();
                if (port!=-1) { host_prefix=host_prefix+":"+port;}
                String base="/";
                String file_prefix=host_prefix+base;
                urla=new URL(file_prefix+""+prefix+"/baServer3");
            }catch(Exception e) {  e.printStackTrace(); }
            
            String boundary="---------------------------7d021a37605f2";
            HttpURLConnection huc=null;
            try {
                huc=(HttpURLConnection)urla.openConnection();
            }catch(IOException e) { e.printStackTrace();  }
            
            huc.setDoInput(true);
            huc.setDoOutput(true);
            huc.setUseCaches(false);
            
            try {
                huc.setRequestMethod("POST");
            }catch(ProtocolException e) { e.printStackTrace(); }
            
            huc.setRequestProperty("Content-Type","multipart/form-data; boundary=" + boundary);
            
            huc.setRequestProperty("Accept","image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");
            
            try {
                
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                DataOutputStream out=new DataOutputStream(baos);
                
                Hashtable param=new Hashtable();
                param.put("step","22");
                param.put("classname",pPanel.getPKG(in_h)+edit_file_name);
                param.put("base", baApplet.getBaseDir());
                param.put("user_id",user_id);
                param.put("position",""+count1);
                param.put("object_name",object_key);
                param.put("utf","1");
                param.put("compress","1");
                param.put("caption",(performer.toEscapeUnicode(caption)));
                if(file_button_name==null) {
                    file_button_name=performer.edit_file_name;
                }
                
                param.put("filename",file_button_name);
                param.put("dbname",performer.toEscapeUnicode(dbname));
                param.put("full_edit_file_name",performer.full_edit_file_name);
                param.put("locale_str",performer.locale_str);
                param.put("func_key",performer.toEscapeUnicode((String)h1.get("name")));
                
                Enumeration _Enumeration=param.keys();
                while(_Enumeration.hasMoreElements()) {
                    String _key=(String)_Enumeration.nextElement();
                    String _value=(String)param.get(_key);
                    _value=new String(_value.getBytes(),"8859_1");
                    
                    out.writeBytes(boundary+"\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\""+_key+"\"\r\n");
                    out.writeBytes("\r\n");
                    out.writeBytes(_value+"\r\n");
                }
                
                out.writeBytes(boundary+"\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\""+"export.dat"+"\"\r\n");
                
                // 決定是否將 client 端的 cache 一併送到 server 端
                if ( "Yes".equals(performer.global_config.get("use_client_cache_when_server_side")) ) {
                    byte[] bc=performer.getObjectBytes(performer.cache);
                    if ( bc!=null && bc.length!=0) {
                        h.put("[cache]",performer.cache);
                    }else if (bc==null) {
                        // 表示cache 裡有物件沒有實做Serializable
                        System.err.println("   Cache is not all Serializable! use some cache! ");
                        h.put("[cache]", check_Serializable(performer.cache));
                    }
                }
                out.writeBytes("\r\n");
                out.write(performer.getObjectBytes(h));
                out.writeBytes("\r\n");
                out.writeBytes(boundary+"--"+"\r\n");
                out.flush();
                
                byte[] b=baos.toByteArray();
                huc.setRequestProperty("Content-Length", ""+b.length);
                huc.connect();
                
                DataOutputStream dout=new DataOutputStream(new BufferedOutputStream(huc.getOutputStream()));
                dout.write(b); //sending the heading and the object
                dout.flush();
                dout.close();
                
                BufferedInputStream bin=new BufferedInputStream(huc.getInputStream());
                
                int checkSLen=2048;
                
                PushbackInputStream pi=new PushbackInputStream(bin,checkSLen);
                int len=0;
                ObjectInputStream ins=null;
                
                ByteArrayOutputStream out_byte=new ByteArrayOutputStream(9182);
                byte[] bb=new byte[1024*2];
                
                try {
                    while ((len=pi.read(bb))!=-1) {
                        try {
                            // 進度列的封包 (13 byte 標頭 + 物件 + 2 byte), 不放入回傳的資料
                            if (len>=13 && bb[0]==1 && bb[1]==3 && bb[2]==5 && bb[3]==3 && bb[4]==1 && bb[5]==13 && bb[6]==10) {
                                int a=((int)bb[7]);
                                int b_=((int)bb[8]);
                                int c=((int)bb[9]);
                                int d=((int)bb[10]);
                                
                                if (a<0) { a=a+256; }
                                if (b_<0) { b_=b_+256; }
                                if (c<0) { c=c+256; }
                                if (d<0) { d=d+256; }
                                
                                int object_length=a*256*256*256+b_*256*256+c*256+d;
                                
                                ByteArrayOutputStream os=new ByteArrayOutputStream(9182);
                                os.write(bb,0,len);
                                
                                if (len<13+object_length+2) {
                                    // 還有東西沒讀完
                                    int need_len=13+object_length+2-len; //need_len is byte number which have not read.
                                    for(int i=0;i<need_len;i++) {
                                        int xx=pi.read();
                                        os.write((byte)xx);
                                    }
                                }else if (len>13+object_length+2) {
                                    pi.unread(bb,13+object_length+2,len-(13+object_length+2));
                                }
                                byte[] b_progress_bar=os.toByteArray();
                                byte[] new_byte=new byte[b_progress_bar.length-2-13];
                                System.arraycopy(b_progress_bar,13,new_byte,0,new_byte.length);
                                Vector v=(Vector)baApplet.getObject(new_byte);
                                Integer a_percent=(Integer)v.elementAt(0);
                                String message2=null;
                                if (v.size()>1) {
                                    message2=(String)v.elementAt(1);
                                }
                                performer.current.glass.setPercent(a_percent,message2);
                                continue;
                            }
                        }catch(Exception e) { e.printStackTrace(); }
                        out_byte.write(bb,0,len);
                    }
                }catch(Exception e) {
                    throw e;
                }
                
                byte[] b_body=out_byte.toByteArray();
                
                try {
                    Hashtable h__=(Hashtable)baApplet.getObject(baApplet.decompress(b_body));
                    return h__;
                }catch(Exception e) { //表示是未做過壓縮
                    ins=new ObjectInputStream(new ByteArrayInputStream(b_body));
                    try {
                        Object object=ins.readObject();
                        if (object instanceof Exception) {
                            throw (Exception)object;
                        }else {
                            Hashtable ht=(Hashtable)object;
                            return ht;
                        }
                    }catch(Exception e__) {
                        throw e__;
                    }
                }
            }catch(Exception e) { e.printStackTrace();
            Hashtable h_error=new Hashtable();
            h_error.put(":error",e);
            return h_error;
            }
        }
        
    }
    
    
    
    /**
     *   表單用
     */
    public static Hashtable getFormatValueFromServer(Hashtable in_h,Hashtable h,String edit_file_name,String user_id,String caption,String dbname, Hashtable h1) {
        if(JNLP_URL==null) {
            return runFormat(in_h,edit_file_name,h,user_id,caption,"",dbname);
        }else{
            
            URL urla=null;
            
            try{
                
                URL new_URL=baApplet.JNLP_URL;
                String host_prefix=new_URL.getProtocol()+"://"+new_URL.getHost();
                int port=new_URL.getPort();
                if (port!=-1) { host_prefix=host_prefix+":"+port;}
                String base="/";
                String file_prefix=host_prefix+base;
                urla=new URL(file_prefix+""+prefix+"/baServer3");
                
            }catch(Exception e) {  e.printStackTrace(); }
            String boundary="---------------------------7d021a37605f2";
            
            HttpURLConnection huc=null;
            try {
                huc=(HttpURLConnection)urla.openConnection();
            }catch(IOException e) { e.printStackTrace();  }
            
            huc.setDoInput(true);
            huc.setDoOutput(true);
            huc.setUseCaches(false);
            try {
                huc.setRequestMethod("POST");
            }catch(ProtocolException e) { e.printStackTrace(); }
            
            huc.setRequestProperty("Content-Type","multipart/form-data; boundary=" + boundary);
            huc.setRequestProperty("Accept","image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");
            
            try {
                
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                DataOutputStream out=new DataOutputStream(baos);
                
                Hashtable param=new Hashtable();
                param.put("step","23");
                param.put("classname",pPanel.getPKG(in_h)+edit_file_name);
                param.put("base", baApplet.getBaseDir());
                param.put("user_id",user_id);
                param.put("utf","1");
                param.put("caption",(performer.toEscapeUnicode(caption)));
                param.put("filename",performer.edit_file_name);
                param.put("dbname",performer.toEscapeUnicode(dbname));
                param.put("full_edit_file_name",performer.full_edit_file_name);
                param.put("locale_str",performer.locale_str);
                param.put("func_key",performer.toEscapeUnicode((String)h1.get("name")));
                Enumeration _Enumeration=param.keys();
                while(_Enumeration.hasMoreElements()) {
                    String _key=(String)_Enumeration.nextElement();
                    String _value=(String)param.get(_key);
                    
                    _value=new String(_value.getBytes(),"8859_1");
                    
                    out.writeBytes(boundary+"\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\""+_key+"\"\r\n");
                    out.writeBytes("\r\n");
                    out.writeBytes(_value+"\r\n");
                }
                
                out.writeBytes(boundary+"\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\""+"export.dat"+"\"\r\n");
                out.writeBytes("\r\n");
                out.write(performer.getObjectBytes(h));
                out.writeBytes("\r\n");
                out.writeBytes(boundary+"--"+"\r\n");
                out.flush();
                byte[] bh=baos.toByteArray();
                huc.setRequestProperty("Content-Length", ""+bh.length);
                huc.connect();
                
                DataOutputStream dout=new DataOutputStream(new BufferedOutputStream(huc.getOutputStream()));
                dout.write(bh);                      // sending the heading and the object
                dout.flush();
                dout.close();
                BufferedInputStream bin=new BufferedInputStream(huc.getInputStream());
                ObjectInputStream ins=new ObjectInputStream(bin);
                try {
                    Object object=ins.readObject();
                    Hashtable ht=(Hashtable)object;
                    return ht;
                }catch(Exception e) {
                    throw e;
                }
            }catch(Exception e) { e.printStackTrace(); }
            return null;
        }
    }
    // return lan speed for KB/s
    public static long getLanSpeed() throws Exception {
        if (JNLP_URL==null) {
            return -1;
        }
        URL new_URL=baApplet.JNLP_URL;
        String host_prefix=new_URL.getProtocol()+"://"+new_URL.getHost();
        int port=new_URL.getPort();
        if (port!=-1) { host_prefix=host_prefix+":"+port;}
        String base="/";
        String file_prefix=host_prefix+base;
        URL url=new URL(file_prefix+""+prefix+"/baServer3?ip="+ip+"&step=93");
        InputStream is=new BufferedInputStream(url.openStream());
        long time=System.currentTimeMillis();
        byte[] b=new byte[512];
        int r=0;
        int toRead=0;
        while ((r=is.read(b))!=-1) {
            toRead+=r;
        }
        time=System.currentTimeMillis()-time;
        if (time==0) {
            time=1;
        }
        return toRead*1000/1024/(time);
    }
    
    public static Vector LINKS=new Vector();
    
    public static InputStream getInputStream(String path) throws java.io.IOException {
        return getInputStream(path,true);
    }
    
    
    
    public static InputStream getInputStream(String path,boolean do_method) throws java.io.IOException {
        if (baApplet.JNLP_URL==null) {
            if (web_start) {  //web_start 版本
                try {
                    if (CACHE!=null) {
                        byte[] temp=(byte[])CACHE.get(path);
                        if (temp!=null) {
                            ByteArrayInputStream bais=new ByteArrayInputStream(temp);
                            return bais;
                        }
                    }
                    InputStream is=performer.current.getClass().getResourceAsStream(path);
                    if (is!=null) { return is; }
                }catch(Exception e) { e.printStackTrace(); }
            }
            FileInputStream fis=null;
            try {
                fis=new FileInputStream(path);
                return fis;
            }catch(Exception e) {
                System.err.println("File "+path+" not found");
            }
            return null;
        }else {
            
            URL new_URL=baApplet.JNLP_URL;
            String host_prefix=new_URL.getProtocol()+"://"+new_URL.getHost();
            int port=new_URL.getPort();
            if (port!=-1 && port!=80) { host_prefix=host_prefix+":"+port; } // 假如是80 就不顯示 
            String base="/";
            String file_prefix=host_prefix+base;
            
            boolean compress=baApplet.compress;
            if (path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".class")) {
                compress=false;
            }
            if (compress) {
                if (do_method==true) {
                    if(!performer.edit_file_name.endsWith(".pkg") && performer.edit_file_name.indexOf(".pkg;")==-1) {
                        path=getBaseDir()+path;
                    }
                }
                long begin_time=System.currentTimeMillis();
                String url_string="";
                if (performer.server_version >= 20051116) {
                    url_string="utf=1&ip="+ip+"&dat="+baApplet.encoding(performer.edit_file_name.getBytes())+"&compress=true&id="+URLEncoder.encode(performer.toEscapeUnicode(path));
                
                } else {
                    url_string="ip="+ip+"&dat="+baApplet.encoding(performer.edit_file_name.getBytes())+"&compress=true&id="+baApplet.encoding(path.getBytes("MS950"));
                }
                
                
                
                URL url=new URL(file_prefix+""+prefix+"/baServer3?"+url_string);
                
                InputStream is=new BufferedInputStream(url.openStream());
                ZipInputStream zin=new ZipInputStream(is);
                zin.getNextEntry();
                if (performer.user_id1.equals("admin")) {
                    LINKS.addElement(new Object[]{ "Load File",url_string,new Integer(-1),new Long(System.currentTimeMillis()-begin_time) });
                }
                return zin;
            }
            String _dat="";
            try {
                _dat=(String)performer.current.pp.h_data.get("_dat");
                if (_dat!=null) {
                    if (_dat.endsWith(".pkg")) { _dat="&_dat="+_dat; }
                }else {
                    _dat="";
                }
            }catch(Throwable e) {}
            if (do_method) {
                if(!performer.edit_file_name.endsWith(".pkg") && performer.edit_file_name.indexOf(".pkg;")==-1) {
                    path=getBaseDir()+path;
                }
            }
            URL url=null;
            if (performer.server_version>=20051116) {
                url=new URL(file_prefix+prefix+"/baServer3?utf=1&ip="+ip+_dat+"&dat="+baApplet.encoding(performer.edit_file_name.getBytes())+"&id="+URLEncoder.encode(performer.toEscapeUnicode(path)));
            } else {
                url=new URL(file_prefix+prefix+"/baServer3?ip="+ip+_dat+"&dat="+baApplet.encoding(performer.edit_file_name.getBytes())+"&id="+baApplet.encoding(path.getBytes("MS950")));
            }
            
            
            InputStream o=new BufferedInputStream(url.openStream());
            
            return o;
        }
    }
    
    
    /**
     *   將物件存成excel
     */
    public static String exportFormWord(pPanel table) throws Throwable {
        bexcel.exportFormWord(table);
        return null;
    }
    
}
