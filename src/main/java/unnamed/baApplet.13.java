package unnamed;
import java.applet.AppletStub;
import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.PublicKey;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import jcx.db.talk;
import jcx.jform.sproc;

public class baApplet extends JApplet implements AppletStub{

	public static String prefix="servlet";

	public static URL JNLP_URL=null;
	static Vector applets=new Vector();
/** 
 * 向伺服器取得遠端檔案系統資料
 * @param id 欲取得的種類
 * @param data 附帶的資料
 * @return 伺服器傳回的物件, 失敗時為 null
 */
	public static Object getFileSystem(String id, String data) {
		try {
			URL jnlp=null;
			try{
				jnlp= JNLP_URL;
			}catch(Exception r) {
				if(jnlp==null){
					jnlp=new URL("http://server.example/");
				}
			}
			String origURL= jnlp.getProtocol()+"://"+jnlp.getHost();
			int port=jnlp.getPort();
			if(port!=-1)
				origURL+=":"+port;
			origURL +="/";
			
			String homeArg=getBaseDir();
			if(homeArg.length()!=0) homeArg = "&home="+encoding( ("babylon/"+homeArg).getBytes());
			URL u = new URL(origURL +prefix+ "/getfilesystem?id="+encoding(id.getBytes())+"&data="+encoding(data.getBytes())+homeArg); 
			BufferedInputStream bx = new BufferedInputStream(u.openStream());
			ObjectInputStream ox = new ObjectInputStream(bx);
			Object o=null;
			try {
				o = ox.readObject();
			} catch (Exception oe) { oe.printStackTrace(); }
			ox.close();
			return o;
		} catch (Exception e) { e.printStackTrace();}
		return null;
	}
/**
 * 用在類似 export Excel裡
 */
	public static String saveExportData(byte[] data, String type, String filename) throws IOException{
		if(JNLP_URL== null){
			// Local端直接存檔
			FileOutputStream s = null;
			s =new FileOutputStream(filename);
			s.write(data);
			s.close();
			return filename;
		}
		Hashtable param = new Hashtable();
		param.put("filename", filename);
		param.put("type",type);
		param.put("step","3");
		return uploadFile(param,data);
	}
	/**
	 *  上傳資料後在新視窗開啟
	 */
	public static void saveExportData(String[][] datas,String type) throws IOException{
		Hashtable param = new Hashtable();
		param.put("filename", "export");
		param.put("step","3");
		param.put("type",type);
		ByteArrayOutputStream bout =new ByteArrayOutputStream();
		DataOutputStream dataos = new DataOutputStream(bout);
		String t="";
		for( int ix=0;ix<datas.length;ix++) {
			for(int iy=0;iy<datas[ix].length-1;iy++){
				dataos.write(datas[ix][iy].getBytes());
				dataos.writeBytes("\t");
			} // for iy
			dataos.write( datas[ix][datas[ix].length-1].getBytes() );
			dataos.writeBytes("\r\n");
		}			
		dataos.flush();
		showDocument1( uploadFile(param,bout.toByteArray()) ,"_blank");
	}
	
	/** 
	 * 用在類似 export Excel,TXT,XML類裡
	 */
	public static String saveExportData(String dataName,AbstractTableModel TableModel, TableColumnModel ColumnModel,
	String type, String filename,  JTable table) 
	throws IOException {
		String s="";
		StringBuffer sb = new StringBuffer();
		if(JNLP_URL== null){
			// Local端直接存檔
			FileOutputStream fout=null;
			fout =new FileOutputStream(filename);
			fout.write( sb.toString().getBytes());
			fout.close();
			return filename;
		}
		// 上傳至伺服器
		Hashtable param = new Hashtable();
		param.put("filename", filename );
		param.put("step","3");
		param.put("type",type);
		ByteArrayOutputStream bout =new ByteArrayOutputStream();
		DataOutputStream dataos = new DataOutputStream(bout);
		int totalCOL=ColumnModel.getColumnCount();
		int totalROW=table.getRowCount();
		
		String encoder = System.getProperty("file.encoding");
		if(encoder.indexOf("8859")!=-1) encoder="MS950";

		if(type.equals("Excel")) {
			String export_excel_type =(String) performer.global_config.get("export_excel_type");
			if(export_excel_type==null) export_excel_type="";			
			if(export_excel_type.equals("XML(Office 2003)")) {
				try {					
					return export_excel_xml(dataName,TableModel, ColumnModel,type,filename,table);
				} catch(Exception ex) { ex.printStackTrace(); }
			}
			
			if(export_excel_type.equals("POI")) {
				param.put("POI","1");
				
				s="";		
				int[] idx= new int[totalCOL];					
				int []style= new int[totalCOL]; 
				int[] colwidth = new int[totalCOL];
				String[]	title=new String[totalCOL];				
				String[][] xx = new String[totalROW][totalCOL];
				for(int i=0; i<totalCOL; i++) {
					TableColumn col = ColumnModel.getColumn(i);
					colwidth[i]= col.getWidth();	
					idx[i]=i;
					title[i]=  simpleTxt( performer.translate(TableModel.getColumnName(col.getModelIndex()))) ;
					try {
						style[i] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
					} catch(Exception er) {}						
				}
						
				for(int ix=0;ix<totalROW;ix++){							
					s="";		
					for(int iy=0;iy<totalCOL;iy++){
						String temp = getTableString( ix,idx[iy],TableModel,ColumnModel,table);
						xx[ix][iy] = temp;									
					}													
				} // for ix														
				Hashtable aData = new Hashtable();
				aData.put("data",xx);	
				aData.put("head",title);
				aData.put("align",style);
				aData.put("width",colwidth);
				String str= uploadFile(param, performer.getObjectBytes(aData));
				if( str.equals("NOPOI")) {						
					s = (performer.locale_str.equals("") ? 
						"您的伺服器端未正確安裝 Jakarta POI\r\n"
						+" 請參考 http://jakarta.apache.org/poi/index.html 下載並安裝API"
						: "Please install http://jakarta.apache.org/poi/index.html POI API first!");	
						JOptionPane.showMessageDialog(performer.current, s);
					str=null;
				}
				return str;
			} else {
				try {
					exportExcel( dataName,TableModel, ColumnModel,type,filename,table);					
					return null;
				} catch(Throwable ex) {
					
					// 找不到 jacob.dll 時由 jac.class 取出後再試一次
					try {
						String path = System.getProperty("sun.boot.library.path");  // for windows				
						if(path!=null) {
							File f = new File(path+"/jacob.dll");						
							if(! f.exists() ) {
								byte[] bb=getByte("jac.class");
								if(bb!=null && bb.length!= 0) {
									FileOutputStream out = new FileOutputStream( f);
									out.write(bb);
									out.close();
									exportExcel( dataName,TableModel, ColumnModel,type,filename,table);
									return null;
								}
							} // not exist
						}
					} catch(Throwable tx) {						
					}
					
					ex.printStackTrace();
					{
						s="";		
						int[] idx= new int[totalCOL];					
						int []style= new int[totalCOL];
						for(int i=0; i<totalCOL-1; i++) {
							TableColumn col = ColumnModel.getColumn(i);
							idx[i]=i;
							dataos.write(simpleTxt(performer.translate(TableModel.getColumnName(col.getModelIndex()))).getBytes());
							dataos.writeBytes("\t");								
							try {
								style[i] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
							} catch(Exception er) {}						
						}
						{
							TableColumn col = ColumnModel.getColumn(totalCOL-1);
							idx[totalCOL-1]= totalCOL-1;
							dataos.write(simpleTxt(TableModel.getColumnName(col.getModelIndex())).getBytes());
							dataos.writeBytes("\r\n");
							try {
								style[totalCOL-1] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
							} catch(Exception er) {}						
						}
						for(int ix=0;ix<totalROW;ix++){							
							s="";		
							for(int iy=0;iy<totalCOL-1;iy++){						
								dataos.write(getTableString( ix,idx[iy],TableModel,ColumnModel,table).getBytes());
								dataos.writeBytes("\t");
							}
							dataos.write( getTableString( ix,idx[totalCOL-1],TableModel,ColumnModel,table).getBytes()  );
							dataos.writeBytes("\r\n");							
						} // for ix														
						dataos.flush();
					}
				}
			}
		} else if(type.equals("TXT") ) { 
			s="";		
			int[] idx= new int[totalCOL];					
			int []style= new int[totalCOL];
			for(int i=0; i<totalCOL-1; i++) {
				TableColumn col = ColumnModel.getColumn(i);
				idx[i]=i;				
				dataos.write(performer.translate( TableModel.getColumnName(col.getModelIndex())  ).getBytes(encoder));
				dataos.writeBytes("\t");

				try {
					style[i] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
				} catch(Exception er) {}						
			}
			{
				TableColumn col = ColumnModel.getColumn(totalCOL-1);
				idx[totalCOL-1]= col.getModelIndex();
				dataos.write( TableModel.getColumnName(col.getModelIndex()).getBytes(encoder));
				dataos.writeBytes("\r\n");
				try {
					style[totalCOL-1] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
				} catch(Exception er) {}						
			}
			for(int ix=0;ix<totalROW;ix++){							
				s="";		
				for(int iy=0;iy<totalCOL-1;iy++){						
					dataos.write( getTableString( ix,idx[iy],TableModel,ColumnModel,table).getBytes(encoder)  );
					dataos.writeBytes("\t");
				}
				dataos.write( getTableString( ix,idx[totalCOL-1],TableModel,ColumnModel,table).getBytes(encoder)  );
				dataos.writeBytes("\r\n");							
			} // for ix														
			dataos.flush();
			byte[] txt = bout.toByteArray();
			JFileChooser fc = new JFileChooser();
			fc.setSelectedFile( new File("export.txt") );
			int returnVal = fc.showSaveDialog( performer.current );
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				filename=fc.getSelectedFile().getAbsolutePath();
				FileOutputStream fout =new FileOutputStream(filename);
				fout.write(txt, 0, txt.length);
				fout.close(); 
			}			
			return null;
		} else if(type.equals("XML")) {
			dataos.writeBytes("<?xml version=\"1.0\" encoding=\"Big5\"?>");
			dataos.writeBytes("\r\n");			
			
			String t[] = new String[totalCOL];
			int[] index= new int[totalCOL];
			for(int i=0; i<totalCOL ; i++) {				
				TableColumn col = ColumnModel.getColumn(i);
				index[i] =col.getModelIndex();
				t[i] = TableModel.getColumnName(col.getModelIndex()) ;
				t[i] = performer.translate( t[i]);
				
				// 去除半形及全形空白
				String tx="";
				for(int ix=0;ix<t[i].length();ix++){
					char c=t[i].charAt(ix);
					if(c==' ' || c=='\u3000') continue;
					tx +=c;
				}
				t[i] =tx;
			}
			dataos.writeBytes("<");				
			dataos.write(dataName.getBytes());
			dataos.writeBytes(">\r\n");
			for(int ix=0;ix<totalROW;ix++){							
				s="";		
				dataos.writeBytes("\t<row RecNo=\""+(ix+1)+"\">\r\n");
				for(int iy=0;iy<totalCOL;iy++){
					String ss = getTableString( ix,index[iy],TableModel,ColumnModel,table);
					dataos.writeBytes("\t\t<");
					dataos.write( t[iy].getBytes());
					dataos.writeBytes(">");
					dataos.write(  ss.getBytes());
					dataos.writeBytes("\t\t</");
					dataos.write( t[iy].getBytes());
					dataos.writeBytes(">\r\n");
				}
				dataos.writeBytes("\t</row>\r\n");
			} // for ix
			dataos.writeBytes("</");				
			dataos.write(dataName.getBytes());
			dataos.writeBytes(">\r\n");										
		} 
		
		return uploadFile( param,bout.toByteArray() );	
	} 	

	public static void addApplet(Container app, String codebase, Hashtable param,Hashtable arch) throws Exception {
		Vector v = new Vector();
		v.addElement(app);
		v.addElement(codebase);
		v.addElement(param);
		v.addElement(arch);
		applets.addElement(v);
	}
	public static String uploadKey(String filename,byte[] data, PublicKey key) throws IOException{
		if(JNLP_URL== null){
			// Local端直接存檔
			try {
				FileOutputStream fo = new FileOutputStream(filename+".key");
				ObjectOutputStream fos = new ObjectOutputStream(fo);
				fos.writeObject(key);
				fo.close();
			} catch(Exception e) {
				return e.toString();
			}
			return "";
		}
		Hashtable param = new Hashtable();
		param.put("step","12");
		param.put("user_id", filename );
		return uploadFile(param,data);
	}
	/**
	 * 對procClass 類別呼叫getDefaultValue(field)，並回傳其值
	 */ 
	public static Hashtable runDefaultValue(Hashtable column,String procClass, Hashtable tX, String user_id, int pos_index,String field,String url,String talkClass) {	
		try{
		Class cls=null;
		try{ 
			cls=pPanel.getClassByName("proc."+procClass);
		} catch(ClassNotFoundException urx) {
			try {				
				performer.status.setText("Recompile "+ procClass);
				String compileError = compile_and_store( column,(String)column.get("content"),procClass);
				if(compileError.trim().length()!=0) {
					throw new Exception(compileError);
				}
				performer.status.setText("");
				cls=pPanel.getClassByName("proc."+procClass);
			} catch(Exception tr)	{		
				throw tr;
			}			
		}
		sproc test = (sproc)cls.newInstance();		
		Hashtable context=new Hashtable();				
		Hashtable new_values=new Hashtable();
		talk s= performer.getTalk(talkClass);		
		Hashtable out=new Hashtable();
		context.put("values",tX);
		context.put("hash",out);
		context.put("new_value",new_values);
		context.put("user_id",user_id);
		context.put("talk",s);
		test.init(context);
					
		test.POSITION = pos_index;			
		try {
			out.put("return", test.getDefaultValue(field) );
			out.put("set",new_values );
			
			return out;
		} catch(Throwable tt) {				
			tt.printStackTrace();
			// 印出原始碼以便除錯
			try {
				FileInputStream fis =new FileInputStream( "proc/"+procClass+".java");
				BufferedReader br = new BufferedReader( new InputStreamReader( fis ) );
				int index=0;
				String aLine="";
				while( (aLine=br.readLine())!=null) {
					index++;
					System.err.println(index+" "+aLine);
				} 				
				fis.close();
			} catch(Exception tex) {
				System.err.println( tex.toString() );
			}
			Hashtable err=new Hashtable();
			err.put(":error",tt);
			return err;
		}
		} catch(Throwable tx) {
			tx.printStackTrace();
			Hashtable out=new Hashtable();
			out.put(":error",tx);
			return out;
		}		
	}

	public static String uploadFile(Hashtable param,byte[] file) { 
		String urlstr;
		URL url=null;
		try { 
			URL jnlp= JNLP_URL;
			urlstr= jnlp.getProtocol()+"://"+jnlp.getHost();
			int port=jnlp.getPort();
			if(port!=-1)
				urlstr+=":"+port;
			urlstr +="/";
			url = new URL(urlstr+prefix+"/baServer3");
		} catch (Exception mfe) { mfe.printStackTrace(); }
		String boundary =  "---------------------------7d021a37605f2";
		HttpURLConnection con=null;
		try {
			con =(HttpURLConnection)url.openConnection();
		} catch (IOException  ix) { ix.printStackTrace();}
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setUseCaches(false);
		try {
			con.setRequestMethod("POST");		
		} catch (ProtocolException pr) { pr.printStackTrace(); }
	
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);
		con.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");
		try {
			ByteArrayOutputStream byt =new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(byt);
	
			Enumeration names = param.keys();
			while(names.hasMoreElements()) {
				String nextName = (String)names.nextElement();
				String value = (String)param.get(nextName);
				String value1 = new String(value.getBytes(),"8859_1");
				out.writeBytes(boundary+"\r\n");
				out.writeBytes("Content-Disposition: form-data; name=\""+nextName+"\""+"\r\n");
				out.writeBytes("\r\n");
				out.writeBytes(value1+"\r\n");
			}
			out.writeBytes(boundary+"\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"export.dat\"\r\n");
			out.writeBytes("\r\n");
			out.write(file);
			out.writeBytes("\r\n");
	
			out.writeBytes(boundary+"--\r\n");
			out.flush();
			byte [] array = byt.toByteArray();
			con.setRequestProperty("Content-Length", ""+array.length);
			con.connect();
			DataOutputStream os = new DataOutputStream(new BufferedOutputStream( con.getOutputStream()));
			os.write(array);
			os.flush();
			os.close();
	
			BufferedReader input = new BufferedReader(new InputStreamReader(con.getInputStream()) );
			StringBuffer str=new StringBuffer(); String in=null;
			int count=1;
			while ((in = input.readLine()) != null) { str.append(in); str.append("\r\n");count++;} 
			if(str.length()!=0) str.setLength( str.length()-2);
			return str.toString();
		} catch(Exception ex) { ex.printStackTrace(); }
		return "";
	}		
}
