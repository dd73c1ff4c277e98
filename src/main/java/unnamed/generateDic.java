/*
 * Compiles the embedded Java programs stored in a serialized dictionary and packs the resulting
 * classes into a jar. main opens the log file and the jar, then build walks forms, functions and
 * rules and hands each program table to compile1. compile1 wraps the program body in a class via
 * compile_and_store, compiles it with javac or an external jvc process, and copies the class file
 * into the jar. The static counters, the log stream, the jar stream and out_dir are shared by all
 * these methods, so main must set up out and jout before build runs.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import sun.tools.javac.Main;

public class generateDic {
	/**
	 * Optional output directory from the second command-line argument; when set, classes are
	 * compiled into it with -d and looked up under it.
	 */
	static String out_dir=null;
	/**
	 * Tallies printed by main: count covers compiled plus skipped programs, while a program that
	 * throws inside compile1 adds to none of them.
	 */
	static int count=0,success=0,fail=0,skip=0;
	static PrintStream out;
	/**
	 * Jar that receives every class file found after compilation; main opens it before build and
	 * closes it afterwards.
	 */
	static JarOutputStream jout;
	/**
	 * Set by main when jvc.exe is in the working directory, which makes compile delegate to
	 * jike_compile.
	 */
	static boolean enable_jikes=false;
	public generateDic() {
	}
	/**
	 * Expects a dictionary holding form, func, db_config and rules entries, and visits forms, then
	 * functions, then rules, calling compile1 for each program slot.
	 */
	public static void build(String DATFile) throws Exception{
		Hashtable dat = getDefaultData(DATFile); //取得Dictionary
		
		Vector vForm=(Vector)dat.get("form");
		Vector vFunc=(Vector)dat.get("func");
		Vector vDBConfig=(Vector)dat.get("db_config");
		Hashtable rules=(Hashtable)dat.get("rules");
		
		for(int i=0;i<vForm.size();i++){
			//Form Iterator
			Hashtable formDat=(Hashtable)vForm.elementAt(i);
			Vector vFormData=(Vector)formDat.get("form");
			System.out.print("\r\nForm "+formDat.get("name"));
			out.print("\r\nForm "+formDat.get("name"));
			for(int j=0;j<vFormData.size();j++){
				Hashtable prog=null;
				Hashtable field=(Hashtable)vFormData.elementAt(j);
				String type=(String)field.get("type");
				// Each field type has its own set of program slots; a slot holding null, a String
				// or an empty table is ignored by compile1.
				if(type.equals("text")){
					//欄位程式
					compile1(field,field.get("defaultvalue"));
					//自定格式
					compile1(field,field.get(conv("自定格式")));
				}else if(type.equals("field")){
					//欄位程式
					compile1(field,field.get("defaultvalue"));
					//欄位檢核
					compile1(field,field.get(conv("欄位檢核")));
					//顯示格式
					compile1(field,field.get(conv("顯示格式")));
				}else if(type.equals("button")){
					compile1(field,field.get("defaultvalue"));
				}else if(type.equals("tab")){
					compile1(field,field.get("defaultvalue"));
				}else if(type.equals("table")){
					// Table fields carry six button and trigger programs, named with the table
					// name as a prefix for the log.
					compile1(field.get("name")+".新增按鈕程式",field.get("appendProgram"));
					compile1(field.get("name")+".新增觸發程式",field.get("appendTrigger"));
					compile1(field.get("name")+".插入按鈕程式",field.get("insertProgram"));
					compile1(field.get("name")+".插入觸發程式",field.get("insertTrigger"));
					compile1(field.get("name")+".刪除按鈕程式",field.get("deleteProgram"));
					compile1(field.get("name")+".刪除觸發程式",field.get("deleteTrigger"));
					// Each column is a Vector whose elements 5, 6 and 7 hold its default, check
					// and format programs; the default is skipped for the marker column name.
					Vector vColumData=(Vector)field.get(conv("欄位設定"));
					for(int k=0;k<vColumData.size();k++){
						Vector vColum=(Vector)vColumData.elementAt(k);
						//欄位名稱
						if(!vColum.elementAt(0).equals(conv("[顯示欄位]"))){
							prog=new Hashtable();
							prog.put("name",field.get("name")+".column("+k+":"+vColum.elementAt(0)+").default");
							compile1(prog,vColum.elementAt(5));
						}
						//欄位檢核
						prog=new Hashtable();
						prog.put("name",field.get("name")+".column("+k+":"+vColum.elementAt(0)+").check");
						compile1(prog,vColum.elementAt(6));
						//欄位顯示
						prog=new Hashtable();
						prog.put("name",field.get("name")+".column("+k+":"+vColum.elementAt(0)+").format");
						compile1(prog,vColum.elementAt(7));
					}
				}
			}
		}
		for(int i=0;i<vFunc.size();i++){
			//Function Iterator
			Hashtable funcDat=(Hashtable)vFunc.elementAt(i);
			// Function names are printed only to the console, not to the log file.
			System.out.print("\r\nFunc "+funcDat.get("name"));
			Hashtable advancecfg=(Hashtable)funcDat.get("advancecfg");
			if(advancecfg!=null){
				compile1("自定查詢條件",advancecfg.get(conv("自定查詢條件")));
				compile1("新增按鈕程式",advancecfg.get(conv("新增按鈕程式")));
				compile1("新增觸發程式",advancecfg.get(conv("insert_trigger")));
				compile1("查詢按鈕程式",advancecfg.get(conv("查詢按鈕程式")));
				compile1("修改按鈕程式",advancecfg.get(conv("修改按鈕程式")));
				compile1("修改觸發程式",advancecfg.get(conv("update_trigger")));
				compile1("刪除按鈕程式",advancecfg.get(conv("刪除按鈕程式")));
				compile1("刪除觸發程式",advancecfg.get(conv("delete_trigger")));
				compile1("列印按鈕程式",advancecfg.get(conv("列印按鈕程式")));
			}
			advancecfg=(Hashtable)funcDat.get(conv("查詢條件設定"));
			if(advancecfg!=null){
				// Hashtable key order is not fixed, so query conditions, flows and rules compile
				// in no guaranteed order.
				Enumeration e=advancecfg.keys();
				for(;e.hasMoreElements();){
					Object key=e.nextElement();
					Object obj=advancecfg.get(key);
					if(obj instanceof Hashtable){
						Hashtable cfg=(Hashtable)obj;
						compile1("查詢條件."+key+".預設值",cfg.get("defaultvalue"));
						//欄位檢核
						compile1("查詢條件."+key+".欄位撿核",cfg.get(conv("欄位檢核")));
					}
				}
			}
			advancecfg=(Hashtable)funcDat.get("flow");
			if(advancecfg!=null){
				Enumeration e=advancecfg.keys();
				for(;e.hasMoreElements();){
					Object key=e.nextElement();
					Hashtable item=(Hashtable)advancecfg.get(key);
					if(item!=null){
						Hashtable prog=(Hashtable)item.get("program");
						if(prog!=null){
							Enumeration ee=prog.keys();
							while(ee.hasMoreElements()){
								Object kkey=ee.nextElement();
								compile1("流程 "+key+"."+kkey+" 預處理",prog.get(kkey));
							}
						}
						// The notify table is compiled as a program in its own right, not as a
						// container of programs.
						Hashtable Notify=(Hashtable)item.get("notify");
						compile1("流程 "+key+" 通知方式",Notify);
					}
				}
			}
		}
		Enumeration enum1=rules.keys();
		while(enum1.hasMoreElements()){
			Object key=enum1.nextElement();
			Object obj=rules.get(key);
			if(obj instanceof Hashtable){
				Hashtable cfg=(Hashtable)obj;
				compile1("規則表 "+key,cfg);
			}
		}
	}
	/**
	 * Returns null instead of throwing when the file cannot be opened, after printing a message.
	 */
	public static InputStream getInputStream(String name) throws IOException{
		InputStream sin=null;
		try {
			sin=new FileInputStream(name);
		}catch(Exception e){
			System.err.println("File "+name+" not found");
		}
		return sin;
	}
	/**
	 * Compiles one source file in-process, writing compiler output to dos and throwing IOException
	 * when compilation fails, which compile_and_store relies on to detect errors.
	 */
	public static void compile(String srcfile,PrintStream dos) throws Exception{
		if(enable_jikes){ 
			jike_compile(srcfile,dos);
			return;
		}
		ByteArrayOutputStream bbos = new ByteArrayOutputStream();
		Main jc = new Main(bbos, "javac");

		// Swaps the other separator for the native one, so on Windows "proc/X.java" becomes
		// "proc\X.java".
		char sep=File.separatorChar;
		String tmp=srcfile.replace((char)(sep=='/'?'\\':'/'), sep);
		
		String classPath=System.getProperty("java.class.path");
		String[] tool={"-g","-classpath",classPath, tmp};
		// Only this variant passes -d and the MS950 source encoding; without out_dir the class is
		// written next to its source in proc.
		if(out_dir!=null)
			tool=new String[]{"-g","-d",out_dir,"-classpath",classPath,"-encoding","MS950",tmp};
		if (!jc.compile(tool)){  
			dos.println(bbos.toString());
			throw new IOException("Compile " + srcfile + " fail !");
		}
	}
	public static void compile1(Hashtable h,Object jcxprog) { compile1((String)h.get("name"),jcxprog); }
	/**
	 * Compiles one program table, taking its log name from the info text when present and srcname
	 * otherwise.
	 */
	public static void compile1(String srcname,Object jcxprog) {
		// Null, plain strings and empty tables are not programs and return without touching the
		// counters.
		if(jcxprog==null) return ;
		if(jcxprog instanceof String) return ; //字串不是程式,略過
		Hashtable prog=(Hashtable)jcxprog;
		if(prog.size()==0) return ;
		String name="";
		try {
			String info=(String)prog.get("info");
			// The name is the text between the first 15-dash run and the last 16-dash run, so
			// "x---------------Name----------------" yields "Name".
			if(info==null)
				name=srcname;
			else
				name=info.substring(info.indexOf("---------------")+15,info.lastIndexOf("----------------"));
			System.out.print("\r\n  Compile "+name+"  "+(String)prog.get("prgname")+" ...  ");
			out.print("\r\n  Compile "+name+"  "+(String)prog.get("prgname")+" ...  ");
			
			String pack="";
			if(out_dir!=null)
				pack=out_dir+"/";
			// An existing class file counts as SKIP, yet it is still copied into the jar below.
			if(!new File(pack+"proc/"+(String)prog.get("prgname")+".class").exists()){
				String rs = compile_and_store(prog,(String)prog.get("content"),(String)prog.get("prgname"));
				count++;
				// compile_and_store returns an empty string only when the compiler printed
				// nothing.
				if(rs.length()==0) {
					System.out.print("O.K");
					out.print("O.K");
					success++;
				}else {
					fail++;
					System.out.print("Fail");
					out.print("Fail");
					System.out.print("\r\n----------------------------------\r\n"+rs+"\r\n----------------------------------\r\n");
					out.print("\r\n----------------------------------\r\n"+rs+"\r\n----------------------------------\r\n");
				}
			} else{
				count++;
				System.out.print("SKIP");
				out.print("SKIP");
				skip++;
			}
			File ff=new File(pack+"proc/"+(String)prog.get("prgname")+".class");
			if(ff.exists()){
				JarEntry je=new JarEntry(pack+"proc/"+(String)prog.get("prgname")+".class");
				try{
					// A second entry with the same name makes JarOutputStream throw ZipException,
					// which is printed so the duplicate program is added once and the run
					// continues.
					jout.putNextEntry(je);
					FileInputStream fin=new FileInputStream(ff);
					byte buf[]=new byte[512];
					for(int n=0;(n=fin.read(buf))!=-1;jout.write(buf,0,n));
					fin.close();
					jout.closeEntry();
				}catch(ZipException xe){System.err.println(xe);}
			}
		}catch(Exception e) {
			System.out.print("Fail");
			out.print("Fail");
			System.out.print("\r\n\t\t\t"+e);
			out.print("\r\n\t\t\t"+e);
			e.printStackTrace();
		}
	}
	/**
	 * Reads the serialized Hashtable either from the first entry of a zip file or, failing that,
	 * straight from the file; returns null when both attempts fail.
	 */
	public static Hashtable getDefaultData(String dataname){
		Object o=null;
		try {
				try{
					ZipInputStream zin = new ZipInputStream(getInputStream(dataname));
					zin.getNextEntry();
					ObjectInputStream in = new ObjectInputStream(zin);
					o=in.readObject();
					in.close();
					zin.close();
				}catch(Exception e){
					//不是zip格式時直接讀取物件
					try{
						ObjectInputStream in = new ObjectInputStream(getInputStream(dataname));
						long tmp=new Date().getTime();
						o=in.readObject();
						in.close();
					}catch(Exception e1){
						// When both formats fail, the zip attempt's exception is the one reported.
						throw e;
					}
				}
		}catch(Exception e){
			e.printStackTrace();
		}
		return (Hashtable)o;
	}
	/**
	 * Arguments are the dictionary file and an optional output directory; the log and jar names
	 * come from the dictionary name with any .dat removed, so "a.dat" gives "a.out" and
	 * "a_proc.jar".
	 */
	public static void main(String a[]) throws Exception{
		if(a.length==0){
			System.out.println("Usage:java generateDic [datfile]");
			return;
		}
		try{ 
			// The in-process compiler class must be loadable even when jvc.exe will be used.
			Class.forName("sun.tools.javac.Main");
		}catch(Exception e){ 
			System.err.println("can not use internal compiler!");
			System.err.println("add [JAVA_HOME]\\lib\\tools.jar to your CLASSPATH!");
			return;
		}
        //use the external jvc compiler if jvc.exe exists
        if(new File("jvc.exe").exists()) enable_jikes=true;
        
		if(a.length==2)
			out_dir=a[1];
        
        String fn=a[0];
        if(fn.endsWith(".dat"))
        	fn=fn.substring(0,fn.length()-4);
		String fnjar=fn+"_proc.jar";
		String fnout=fn+".out";
	    FileOutputStream fos=new FileOutputStream(fnout);
	    FileOutputStream fosjar=new FileOutputStream(fnjar);
	    jout=new JarOutputStream(fosjar);
	    out=new PrintStream(fos);
	
		System.out.println("rebuild "+a[0]);
		out.println("rebuild "+a[0]);
		// build receives the name as given, including any .dat suffix.
		build(a[0]);
		System.out.println("\r\n\r\nTotal: "+count+"   Success: "+success+"    Skip: "+skip+"    Fail:"+fail+"\r\n");
		out.println("\r\n\r\nTotal: "+count+"   Success: "+success+"    Skip: "+skip+"    Fail:"+fail+"\r\n");
        
        jout.closeEntry();
        jout.close();
        fosjar.close();
        fos.close();
	}
	/**
	 * Re-decodes the platform bytes of s as MS950 only when the source was read in a charset that
	 * split the literal "一" into several chars, so the dictionary keys match either way.
	 */
	private static String conv(String s){
		if("一".length()==1) return s;
		try{ return new String(s.getBytes(),"MS950"); }
		catch(Exception e){} 
		return s;
	}
	/**
	 * Writes proc/pname.java as package line, imports, class header, program content and closing
	 * text, compiles it, and returns the compiler output, empty on success.
	 */
	static public String compile_and_store(Hashtable prog,String prog_content,String pname) throws IOException{
		File f=null;
		String oldkey=(String) prog.get("old_prgname");
		String package_name="";

		String packageHead="package proc;\r\n";
		String classHead=(String) prog.get("classHead");
		// The server flag picks the jcx.jform base class in place of the plain one.
		Boolean server=(Boolean) prog.get("server");
		if(server==null) server=false;
	     // Without a stored class header the program becomes the body of getDefaultValue in a
	     // class extending bproc, or jcx.jform.sproc for server programs.
	     if(classHead==null)
		 {
	    	String classHead1="public class "+pname+" extends bproc{\r\n";
	    	if(server) classHead1="public class "+pname+" extends jcx.jform.sproc{\r\n";
	    	String execMethodHead="public String getDefaultValue(String value)throws Throwable{\r\n";
			 classHead = classHead1+execMethodHead;
		 }
		 else
			{
			// A stored classHead is only the extends clause, so the class declaration is built by
			// prefixing it with "public class" and the name.
			String head=(String) prog.get("methodHead");
			if(head==null) head="";
			//server端程式改用jcx.jform下的對應類別
	   		if(server){
	   			if(classHead.equals(" extends bproc{\r\n")) 
	   				classHead=" extends jcx.jform.sproc{\r\n";
	   			else if(classHead.equals(" extends bTransaction{\r\n")) 
	   				classHead=" extends jcx.jform.sTransaction{\r\n";
		   		else if(classHead.equals(" extends bformat{\r\n")) 
		   			classHead=" extends jcx.jform.sformat{\r\n";
		   		else if(classHead.equals(" extends bNotify{\r\n")) 
		   			classHead=" extends jcx.jform.sNotify{\r\n";
		   		else if(classHead.equals(" extends bquery{\r\n")) 
		   			classHead=" extends jcx.jform.squery{\r\n";
		   		else if(classHead.equals(" extends bProcFlow{\r\n")) 
		   			classHead=" extends jcx.jform.sProcFlow{\r\n";
	   		} 
			classHead= "public class "+pname+classHead+
						head;
	   		
		 }
	    String classMiddle="";

		// The info text is written after the method body, between the method's closing and the
		// class's closing.
		String endHead=(String) prog.get("info");
		if(endHead==null) endHead="";
		String endTail="";
		String methodEnd=(String) prog.get("methodEnd");
		if(methodEnd==null){
			 endTail="}\r\n"+
	        		endHead+
	        		"}\r\n";
		}else{
			endTail=methodEnd+
					endHead+
					prog.get("classEnd");
		}

        String importStmt=(String) prog.get("import");
        if(importStmt==null) importStmt="";

        // Sources always go into proc under the working directory, whatever out_dir is, because
        // the package is proc.
        new File("proc").mkdirs();
		f= new File("proc/"+pname+".java"); 
        FileOutputStream fos=new FileOutputStream(f);
        PrintStream ps=new PrintStream(fos);
        ps.print(packageHead);
        ps.print(importStmt);
        ps.print(classHead);
        ps.print(classMiddle+prog_content+"\r\n");
        ps.print(endTail);
        
        ps.close();
		fos.close();
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		PrintStream dos=new PrintStream(bos);

		boolean error=false;
		try{ 
			compile("proc/"+pname+".java",dos);
		}catch(Exception e){
			error=true;
			System.err.println(e);
			System.err.println(bos.toString());
		}
		// The source file is kept when compilation fails so the error can be inspected.
		if(!error) f.delete();
		String rs=bos.toString();
        return rs;
	}
	/**
	 * Runs jvc as a separate process with the same separator handling and classpath, collecting
	 * its standard output as the error text.
	 */
	public static void jike_compile(String srcfile,PrintStream dos) throws Exception{
		ByteArrayOutputStream bbos = new ByteArrayOutputStream();

		char sep=File.separatorChar;
		String tmp=srcfile.replace((char)(sep=='/'?'\\':'/'), sep);
		
		String classPath=System.getProperty("java.class.path");
		String tool1="";
		String tool="";
		if(out_dir!=null){
			tool1=" /d "+out_dir;
			tool="-d "+out_dir;
		}
		Process p=Runtime.getRuntime().exec("jvc /g /cp "+classPath+" "+tool1+" "+tmp);
		InputStream g=p.getInputStream();
		int n=0;
			byte[] buf=new byte[1024];
			while((n=g.read(buf))!=-1){
				bbos.write(buf,0,n);
			}
		// A nonzero exit code is treated like an in-process compile failure: output to dos, then
		// IOException.
		if (p.exitValue()!=0){
			dos.println(bbos.toString());
			throw new IOException("Compile " + srcfile + " fail !");
		}
	}
}
