/*
 * Converts three comma-separated exports into a serialized form description. readPST, readGUI and
 * readERD load htPST, htGUI and htERD, keyed by each row's first column. setPST then copies one
 * key's PST row into src_PST and its GUI rows into src_GUI. setForm fills formHT, and its order
 * matters: getTableALLFields must run before getFormProperties and getFormVector, because it sets
 * db_table_name, dbfdHT and dbfd_lengthHT, which those two read. The first constructor builds a
 * new form and writes it to disk; the second merges into a caller's form table in place.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class bxpTransfer{

	String fileDIR = "";
	String DBConnection = "內建資料庫";
	
	Hashtable htPST = new Hashtable();
	Hashtable htGUI = new Hashtable();
	Hashtable htERD = new Hashtable();
	
	//處理細節資料(用來顯示所需資料編號)
	String[] src_PST = 	{
			"12","訂單輸入","10","64","E",
			"【功能說明】",
			"1994/02/23 14:06:04","USER01","2001/07/06 17:12:24",
			"(NULL)","(NULL)","10"};

	/**
	 * Replaced by setPST before use. GUI columns are read by index: 38 control type, 30 and 39
	 * table and column ids, 33/34 and 41/42 corner coordinates, 40 caption, 43 color, and 14/16/17
	 * font parts.
	 */
	String[][] src_GUI =	{
			{
			"12","訂單輸入","4","frmOrderEntry",
			"訂單輸入主畫面","22","140","1000","800",
			"-2147483633","0","-1","-2147483640","-12","Arial",
			"0","9","0","(NULL)","-1",
			"7","2","0","0","0","(NULL)",
			"2001/03/14 14:47:14","USER01","2001/07/10 13:45:21","USER01","1451",
			"訂單","(NULL)","32","10","0",
			"(NULL)","7",
			"EditBox","1036","訂單號碼","98","23",
			"-2147483643","0","-1","-2147483640","-12",
			"Arial","0","9","0","(NULL)",
			"Edit1",
			"0","0","-1","-1",
			"ZZ"
			},
			
			{
			"12","訂單輸入","4","frmOrderEntry",
			"訂單輸入主畫面","22","140","1000","800",
			"-2147483633","0","-1","-2147483640","-12",
			"Arial","0","9","0","(NULL)",
			"-1","7","2","0","0","0",
			"(NULL)","2001/03/14 14:47:14","USER01","2001/07/10 13:45:21","USER01",
			"1451","訂單","(NULL)","329","23",
			"1","(NULL)","7","EditBox","1037",
			"訂單日期","56","23","-2147483643","0",
			"-1","-2147483640","-12","Arial","0",
			"9","0","(NULL)","Edit2","0",
			"0","-1","-1","(NULL)"
			}};

	String[][] src_ERD =	null;

	String formKey = "";

	String strKey = "";
	String psName = "";
	
	
	public Hashtable formHT = null;
	Hashtable dbfdHT = null;
	Hashtable dbfd_lengthHT = null;
	
	String db_table_name = "";

	boolean ist = false;
	
	/**
	 * One "key - name" label per PST line, in file order, offered by the selection dialog in the
	 * second constructor.
	 */
	String[] data;

	/**
	 * Builds one input element for a GUI row and reuses any existing element with the same
	 * database field name, which getHashtableByName removes from the form vector. intType 0 is
	 * single-line, 1 multi-line, 2 password (echo "*") and 3 drop-down. dbfdHT and dbfd_lengthHT
	 * must already be filled by getTableALLFields, keyed by the row's column id in index 39.
	 */
	public Hashtable getField_field(String[] src,int intType)	{
			Hashtable hashHT = getHashtableByName((String)dbfdHT.get(src[39]));
			if(intType==1)	{
					//多行文字輸入
					hashHT.put("inputtype","文字輸入(多行)");
			}else if(intType==3)	{
					//下拉選單
					hashHT.put("inputtype","下拉選單(手動輸入資料)");
			}else	{
					//單行文字輸入
					hashHT.put("inputtype","文字輸入(單行)");
			}
			hashHT.put("type","field");
			//欄位名稱取自資料庫,而非問號檔
			hashHT.put("name",dbfdHT.get(src[39]));
			hashHT.put("field_name",dbfdHT.get(src[39]));
			hashHT.put("x1",getIV(src[33]));
			hashHT.put("y1",getIV(src[34]));
			hashHT.put("x2",getIV(src[41]));
			hashHT.put("y2",getIV(src[42]));
			hashHT.put("font",src[14]+"-" + src[16] + "-" + src[17]);
			hashHT.put("caption",src[40]);
			hashHT.put("color",getColor(src[43]));
			
			//密碼處理
			if(intType==2)	{
					hashHT.put("echo","*");
			}else	{
					hashHT.put("echo","");
			}
			hashHT.put("length",getIV((String)dbfd_lengthHT.get(src[39])));
			//下拉選單純手動輸資料,剛開始時都要給一個初值
			if(intType==3)	{
				if(hashHT.get("inputtype_text_3")==null)	{
					// Set only when missing, so a drop-down list already edited in an existing
					// form keeps its values.
					hashHT.put("inputtype_text_3"," \r\n" + "[{!@#}]" +" \r\n");
				}
			}
			
			return hashHT;
	}
	
	//依GUI中的輸入欄位取得對應的資料庫欄位
	public Vector getTableALLFields(){
			// Rebuilds dbfdHT and dbfd_lengthHT from scratch and returns fieldData only for
			// EditBox, ComboBox and Memo rows. Each such row needs a matching ERD row from
			// getEDR_RS, whose indexes 1, 2, 4, 11, 12 and 13 are read.
			Vector vcER = new Vector();
			dbfdHT = new Hashtable();
			dbfd_lengthHT = new Hashtable();
			String[] dbfds;
			if(src_GUI==null || src_GUI.length==0){
					return vcER;
			}
			String strType = "";
			Object oo = null;
			int isTableName = 0;
			for(int j = 0;j  < src_GUI.length;j++)	{
					strType = src_GUI[j][38].trim();
					if(strType.equals("EditBox") || strType.equals("ComboBox") || strType.equals("Memo"))	{
						dbfds = getEDR_RS(src_GUI[j][30],src_GUI[j][39]);
							
							//取第一個對照到的table名稱
							if(isTableName==0){
								// db_table_name comes from the first input row whose column 32 is
								// "(NULL)"; isTableName stops later rows from replacing it.
								if(src_GUI[j][32].equals("(NULL)"))	{
									db_table_name = dbfds[2];
									isTableName = 1;
								}
							}
							vcER.addElement(new fieldData(dbfds[4],getFieldDataType(dbfds[12]),getIntV(dbfds[13]),false,false,dbfds[11]));
							dbfdHT.put(dbfds[1],dbfds[4]);
							dbfd_lengthHT.put(dbfds[1],dbfds[13]);
					}
			}

			return vcER;
	}
	
	/**
	 * Scans the ERD rows stored under TAB_ID and returns the first whose trimmed column 1 equals
	 * COL_ID. A missing table or any exception gives null.
	 */
	public String[] getEDR_RS(String TAB_ID,String COL_ID)	{
			//依TAB_ID及COL_ID取得ERD中的資料列
			try{
					String[][] aa = (String[][])htERD.get(TAB_ID);
					String[] data;
					for(int i = 0;i  < aa.length;i++)	{
							data = aa[i];
							if(COL_ID.equals(data[1].trim()))	{
									return data;
							}
					}
					return null;
			}catch(Exception e){
			}
			return 	null;
	}
	//由CSV檔產生form檔
	public bxpTransfer(String PST,String GUI,String ERD,String ps_key,String DBC){
			// Appends ".csv" to each base name that lacks it and prefixes fileDIR, then stops
			// before writing anything if ps_key is not a PST key.
			try	{
					if(DBC!=null)	{
						DBConnection = DBC;
					}
					
					if(PST.indexOf(".csv")==-1)	{
							PST = PST + ".csv";
					}
					readPST(fileDIR + PST);
					if(GUI.indexOf(".csv")==-1)	{
							GUI = GUI + ".csv";
					}
					readGUI(fileDIR + GUI);
					if(ERD.indexOf(".csv")==-1)	{
							ERD = ERD + ".csv";
					}
					readERD(fileDIR + ERD);
					if(!setPST(ps_key))	{
							System.out.println("DATA ERROR:NO that ps_key data!!");
							return;
					}
					//設定form檔案
					initForm(null);
					setForm();
					writeObject();
					System.out.println("finished...OK");
			}catch(Exception e){
					e.printStackTrace();
			}
	}
	//呼叫者為開啟檔案時
	public bxpTransfer(String PST,String GUI,String ERD,Hashtable FORM){
			// There is no initForm here, so FORM must already hold a "form" Vector. The key comes
			// from the PST row whose name column matches FORM's name; failing that, the user picks
			// a "key - name" label from data, split at the first " - ".
			try	{
					readPST(PST);
					readGUI(GUI);
					readERD(ERD);
					
					String ps_key = null;
					Enumeration en = htPST.keys();
					while(en.hasMoreElements())	{
							String[] aaa = (String[])htPST.get(en.nextElement());
							if(aaa[1].equals(FORM.get("name")))	{
									ps_key = aaa[0];
									break;
							}
					}
									
					String GUINAME = (String)FORM.get("name");
					
					if(ps_key==null)	{
							Object o = JOptionPane.showInputDialog(null, "Select process name?", "select", JOptionPane.QUESTION_MESSAGE,null,data,data[0]);
							if(o != null) {
								String aa = o.toString();
								GUINAME = aa.substring(aa.indexOf(" - ") + 3);
								ps_key = aa.substring(0,aa.indexOf(" - "));
							}
					}
					
					if(ps_key==null)	{
							return;
					}

					if(!setPST(ps_key))	{
							System.out.println("DATA ERROR:NO that ps_key data!!");
							return;
					}
					this.formHT = FORM;
					this.setForm();
					// setForm overwrote the name with the GUI caption; this restores the form's
					// own name or the chosen one.
					this.formHT.put("name",GUINAME);
					System.out.println("finished...OK");
			}catch(Exception e){
					e.printStackTrace();
			}
	}
	/**
	 * Keeps the low 24 bits of the parsed value, since each shift pair only realigns its masked
	 * byte: "-1" gives 0xFFFFFF (16777215). Unparsable input yields 0.
	 */
	public Integer getColor(String str){
			try	{
					int ii = Integer.parseInt(str);
					int aa = ((ii & 0x00FF0000) >> 16) << 16;
					int bb = ((ii & 0x00FF00) >> 8) << 8;
					int cc = (ii & 0x00FF);
					
					int dd = aa + bb + cc;
					
					
					return new Integer(dd);
			}catch(Exception e){
					e.printStackTrace();
					return new Integer(0);
			}
	}
	public void readPST(String fileName){
			//設定欄位資料
			Vector vc = new Vector();
			try	{
					//讀取input檔案
					BufferedReader in = new BufferedReader(new FileReader(fileName));
					//第一行
					String s = in.readLine();
					String[] ary = null;
					// Each line is stored under its first column, so a repeated key keeps its last
					// line while data still lists every line. A read error ends loading silently
					// and keeps what was already read.
					while(s != null){
							ary = getProperties(s);
							htPST.put(ary[0],ary);
							s = in.readLine();
							vc.addElement(ary[0] + " - " + ary[1]);
					}//while
			}catch(Exception e){
			}
			
			 
			data = new String[vc.size()];
			
			for(int i = 0;i < vc.size();i++)	{
					data[i] = (String)vc.elementAt(i);
			}
			 
			
	}
	/**
	 * new Boolean(s) is true only for "true" in any letter case and false for anything else.
	 */
	public Boolean getBV(String s){
			try	{
					return new Boolean(s);
			}catch(Exception e){
					return new Boolean(true);
			}
			
	}
	public Long getLV(String s){
			try	{
					return new Long(s);
			}catch(Exception e){
					return new Long(0);
			}
	}
	/**
	 * Returns and removes the first element of formHT's "form" Vector with this name, so later
	 * passes see only unmatched elements. Without a match it returns a new empty table.
	 */
	public Hashtable getHashtableByName(String prkey)	{
			Hashtable hashHT;
			Vector vcForm = (Vector)formHT.get("form");
			for(int i = 0;i  < vcForm.size();i++)	{
					hashHT = (Hashtable)vcForm.elementAt(i);
					if(((hashHT.get("name")).equals(prkey)))	{
							vcForm.removeElementAt(i);
							return hashHT;
					}//if
			}
			
			return new Hashtable();
	}
	/**
	 * Maps ERD type codes: DTE and TIME give datetime, NBR, QTY and PCT give NUMERIC, and anything
	 * else gives varchar.
	 */
	public String getFieldDataType(String code)	{
			code = code.trim();
			if(code.equals("DTE") || code.equals("TIME"))	{
					return "datetime";
			}else if(code.equals("NBR") || code.equals("QTY") || code.equals("PCT"))	{
					return "NUMERIC";
			}else	{
					return "varchar";
			}
	}
	public void readERD(String fileName)	{
			readFileData(htERD,fileName);
	}	
	/**
	 * Loads an earlier form table from a serialized file. A null file or any read error falls back
	 * to an empty table.
	 */
	public void initForm(String file)	{
			if(file==null)	{
					formHT = new Hashtable();
			}else	{
					try{
							ObjectInputStream oi = new ObjectInputStream(new FileInputStream(file));
							Object o = oi.readObject();
							formHT = (Hashtable)o;
					}catch(Exception e ){
							formHT = new Hashtable();
					}
			}
			// a new form starts with no elements; getHashtableByName and getFormVector read "form"
			if(formHT.get("form")==null) formHT.put("form",new Vector());
	}
	/**
	 * Fills only missing keys, so a form's existing name, size and table mapping survive. Height
	 * comes from column 8 and width from column 7 of the first GUI row.
	 */
	public Hashtable getFormProperties(Object oo)	{
			Hashtable type_ht_Form = null;
			if(oo==null)	{
					type_ht_Form = new Hashtable();
			}else	{
					type_ht_Form = (Hashtable)oo;
			}
			
			//設定表單名稱、寬高與對照資料表,已存在者不覆蓋
			putHTdate_ck(type_ht_Form,"name",src_GUI[0][4]);
			putHTdate_ck(type_ht_Form,"height",getIV(src_GUI[0][8]));
			putHTdate_ck(type_ht_Form,"width",getIV(src_GUI[0][7]));
			putHTdate_ck(type_ht_Form,"對照資料表",db_table_name);
			return type_ht_Form;
	}
	//將結果寫入frm檔
	public void writeObject(){
			// The file frm_<psName>.frm inside fileDIR holds a Vector whose single element is
			// formHT; write errors are ignored.
			try	{
					FileOutputStream fis = new FileOutputStream(fileDIR + "frm_" + psName +  ".frm");
					ObjectOutputStream ois = new ObjectOutputStream(fis);
					Vector v = new Vector();
					v.addElement(formHT);
					ois.writeObject(v);
					ois.close();
					fis.close();
			}catch(Exception e){
			}
			
	}
	/**
	 * Groups runs of consecutive lines that share a first column into one String[][] under that
	 * key, skipping blank lines. A key that reappears after another key replaces its earlier
	 * group: keys A,A,B,A leave A with only the final row. The last group is stored after the
	 * loop.
	 */
	public void readFileData(Hashtable ht,String fname)	{
			String s_key = "";
			try	{
					//讀取input檔案
					BufferedReader in = new BufferedReader(new FileReader(fname));
					//第一行
					String s = in.readLine();
					String[] ary = null;
					Vector vc_T = null;
					int it = 0;
					while(s != null)	{
							//如果遇到一個空行
							if(s.length()==0)	{
									s = in.readLine();
									continue;
							}
							
							ary = getProperties(s);
							
							//若前一行的關鍵值不同於目前關鍵值
							if(!s_key.equals(ary[0])){
									//如果是第一行
									if(it==0){
											it = 1;
									}else	{
											//將目前資料放進該關鍵值
											ht.put(s_key,vcToAry(vc_T));
									}
									vc_T = new Vector();
									
									s_key = ary[0];
									vc_T.addElement(ary);
							}else{
									vc_T.addElement(ary);
							}
							
							s = in.readLine();
					}//while
					if(it!=0)	{
							if(vc_T!=null && vc_T.size()!=0){
									ht.put(ary[0],vcToAry(vc_T));
							}
					}
				}catch(Exception e){
						e.printStackTrace();
				}
	}
	public static void main(String[] arg) throws Exception{
			try{
					// Two arguments mean ps_key and DBC with the default file names PST, GUI and
					// ERD; otherwise five arguments are expected, in constructor order.
					if(arg.length==2)	{
							new bxpTransfer("PST","GUI","ERD",arg[0],arg[1]);
					}else	{
							new bxpTransfer(arg[0],arg[1],arg[2],arg[3],arg[4]);
					}
			}catch(Exception e){
					e.printStackTrace();
			}
	}
	public void readGUI(String fileName){
			readFileData(htGUI,fileName);
	}
	public Integer getIV(String s){
			try	{
					return new Integer(s);
			}catch(Exception e){
					return new Integer(0);
			}
	}
	/**
	 * Requires the key in htPST; src_GUI becomes null if htGUI lacks it. psName, the PST name
	 * column, names the output file.
	 */
	public boolean setPST(String ps_key)	{
			if(!htPST.containsKey(ps_key))	{
					return false;
			}
			src_PST = (String[])htPST.get(ps_key);
			src_GUI = (String[][])htGUI.get(ps_key);
			psName = src_PST[1];
	
			return true;
	}
	public void setForm()	{
			formHT.put("uniqueID",get_uniqueID());
			formHT.put("name",src_GUI[0][4]);
			formHT.put("dbfield",getTableALLFields());
			formHT.put("properties",getFormProperties(formHT.get("properties")));
			formHT.put("form",getFormVector());
	}
	public int getIntV(String s){
			try	{
					return Integer.parseInt(s);
			}catch(Exception e){
					return 0;
			}
			
	}
	/**
	 * The current time in milliseconds serves as the form's uniqueID.
	 */
	public Long get_uniqueID(){
			return new Long((new Date()).getTime());
	}

	public void putHTdate_ck(Hashtable h,Object key,Object o){
			//此方法將資料放進HASTABLE,若有此重複則放棄
			if(h==null)	{
					return;
			}
			if(h.containsKey(key))	{
					return;
			}
			h.put(key,o);
	}	
	
	/**
	 * Returns the sum of two parsed integers, or 0 if either fails to parse.
	 */
	public Integer getADDStr(String s,String ss){
			try	{
					int a = Integer.parseInt(s);
					int b = Integer.parseInt(ss);
					
					return new Integer(a+b);
			}catch(Exception e){
					return new Integer(0);
			}
			
	}
	/**
	 * StringTokenizer drops empty fields, so "a,,b" yields two values and later indexes shift;
	 * commas inside quotes also split. Each value then passes through trimCommon.
	 */
	public String[] getProperties(String s)	{
			StringTokenizer stb = new StringTokenizer(s,",");
			String[] data = new String[stb.countTokens()];
			int i = 0;
			String ss = "";
			while(stb.hasMoreTokens())	{
					data[i] = stb.nextToken();
					//如果需特別處理
					data[i] = trimCommon(data[i]);
					i++;
			}
			return data;
	}
	public String trimCommon(String s)	{
			if(s==null)	{
					return "";
			}
			
			//刪除前下雙引號
			if(s.startsWith("\""))	{
					// A value that opens with a quote is cut to the text before its last quote, so
					// "\"ab\"" becomes ab.
					return s.substring(1,s.lastIndexOf("\""));
			}else	{
					return s;
			}	
	}
	
	public String[][] vcToAry(Vector vc)	{
			if(vc==null)	return null;
			// The declared inner length comes from the first row, but each row is then replaced by
			// its own array, so rows keep their own lengths.
			String[][] ss = new String[vc.size()][((String[])vc.elementAt(0)).length];//大小是以第一筆資料
			for(int i = 0;i  < vc.size();i++){
					ss[i] = (String[])vc.elementAt(i);
			}
			return ss;
	}
	
	
	
	
	/**
	 * Builds new elements from GUI rows by control type and skips unknown types. It then appends
	 * leftover old elements whose type is neither text nor field; old text or field elements not
	 * matched by name are dropped. Must run after getTableALLFields.
	 */
	public Vector getFormVector()	{
			Vector form_Vector = new Vector();
			for(int ii = 0;ii  < src_GUI.length;ii++)	{
					if(src_GUI[ii][38].equals("EditBox"))	{
							//欄位
							form_Vector.addElement(getField_field(src_GUI[ii],0));
					}else if(src_GUI[ii][38].equals("Memo"))	{
							form_Vector.addElement(getField_field(src_GUI[ii],1));
					}else if(src_GUI[ii][38].equals("Text"))	{
							//文字
							form_Vector.addElement(getField_text(src_GUI[ii]));
					}else if(src_GUI[ii][38].equals("EditPassword"))	{
							form_Vector.addElement(getField_field(src_GUI[ii],2));
					}else if(src_GUI[ii][38].equals("ComboBox"))	{
							form_Vector.addElement(getField_field(src_GUI[ii],3));
					}
			}	
			
			//加入原來的格子
			Vector vcForm = (Vector)formHT.get("form");
			Hashtable hashHT;
			String ss = "";
			for(int i = 0;i  < vcForm.size();i++)	{
					hashHT = (Hashtable)vcForm.elementAt(i);
					ss = (String)hashHT.get("type");
					if(ss.equals("text") || ss.equals("field"))	{
					}else	{
							form_Vector.addElement(hashHT);
					}
			}	
			
			return form_Vector;
	}
	public String getFontStyle(String index)	{
			// Every index gives "plain".
			if(index.equals("0"))	{
					return "plain";
			}else	{
					return "plain";
			}
	}
	
	public  Hashtable getField_text(String[] src)	{
			
			//名稱前加上text,與field的名稱區分
			String strName = "text" + src[39];
			Hashtable txt_Table = getHashtableByName(strName);
			
			txt_Table.put("type","text");
			txt_Table.put("name",strName);
			
			txt_Table.put("x1",getIV(src[33]));
			txt_Table.put("y1",getIV(src[34]));
			txt_Table.put("x2",getIV(src[41]));
			txt_Table.put("y2",getIV(src[42]));
			txt_Table.put("URL","");
			txt_Table.put("font",src[14]+"-"+src[16] + "-" + src[17]);
			txt_Table.put("caption",src[40]);
			txt_Table.put("color",getColor(src[43]));
			return txt_Table;
	}
}
