/*
 * Reads a project table from a dat file, either zipped or a plain serialized stream. It walks the
 * table's forms, functions, flows and rule tables, and turns each embedded program table into a
 * Java source file under proc/. Each source is compiled, and the resulting class is stored in a
 * jar. main must run first: it opens the static log stream out and the jar stream jout that build
 * and compile1 write to, then calls build, prints the static counters and closes the streams.
 * Every program goes through compile1, which hands source generation to compile_and_store; that in
 * turn calls compile or jike_compile, depending on enable_jikes.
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

public class rebuild
{
/**
*  rebuild.java
*
*  reproduce the proc classes from dat file
*
*
*/
    static String out_dir=null;
    /**
     * Each increment here is paired with exactly one increment of success, fail or skip in
     * compile1, so count always equals their sum.
     */
    static int count=0;
    static int success=0;
    static int fail=0;
    static int skip=0;

   /**
    * Log file <project>.out, opened in main; it is null until then, so build and compile1 must not
    * run before main sets it.
    */
   static PrintStream out;
   /**
    * Jar of compiled classes, opened in main; compile1 adds one entry for each class file it finds
    * after compiling or skipping.
    */
   static JarOutputStream jout;
/**
 * The dat file must deserialize to a Hashtable holding the keys form, func and rules, since each
 * of the three is read without a null check.
 */
public static void build(String filename)throws Exception {
   Hashtable data=getDefaultData(filename);
   Vector forms=(Vector)data.get("form");
   Vector funcs=(Vector)data.get("func");
   Vector dbcfg=(Vector)data.get("db_config");
   Hashtable ruletable=(Hashtable)data.get("rules");
   // compile forms
   for (int i=0;i<forms.size();i++){
       Hashtable Data=(Hashtable)forms.elementAt(i);
       Vector item=(Vector)Data.get("form");
       System.out.print("\r\nForm "+Data.get("name"));
       out.print("\r\nForm "+Data.get("name"));
       for (int j=0;j<item.size();j++) {
           Hashtable obj=(Hashtable)item.elementAt(j);
	   String type=(String)obj.get("type");
	   // A component without a type would throw here, so every component table needs one.
	   if(type.equals("text")) {//text
	        compile1(obj,obj.get("defaultvalue"));
                compile1(obj,obj.get(conv("自定格式")));
	   }else if(type.equals("field")) {//field

                compile1(obj,obj.get("defaultvalue"));
                compile1(obj,obj.get(conv("欄位檢核")));
		compile1(obj,obj.get(conv("顯示格式")));
	   }else if(type.equals("button")) {//button
		compile1(obj,obj.get("defaultvalue"));
	   }else if(type.equals("tab")) {//tab
		compile1(obj,obj.get("defaultvalue"));
	   }else if(type.equals("table")) {//table
               // Table components keep their programs under fixed keys, and each context label is
               // built from the table's name plus a suffix.
               compile1(obj.get("name")+".新增按鈕程式",obj.get("appendProgram"));
               compile1(obj.get("name")+".新增觸發程式",obj.get("appendTrigger"));
               compile1(obj.get("name")+".插入按鈕程式",obj.get("insertProgram"));
               compile1(obj.get("name")+".插入觸發程式",obj.get("insertTrigger"));
               compile1(obj.get("name")+".刪除按鈕程式",obj.get("deleteProgram"));
               compile1(obj.get("name")+".刪除觸發程式",obj.get("deleteTrigger"));
	       // In each column row, element 0 is the label and elements 5, 6 and 7 hold the default,
	       // check and format programs. Rows labelled with the conv-mapped display marker get no
	       // default program. Example: row k=2 labelled id in table t1 yields the context
	       // t1.column(2:id).check.
	       Vector column=(Vector)obj.get(conv("欄位設定"));
               for (int k=0;k<column.size();k++) {
                    Vector v=(Vector)column.elementAt(k);
                    if (!v.elementAt(0).equals(conv("[顯示欄位]")) ){
                        Hashtable table1=new Hashtable();
                        table1.put("name",obj.get("name")+".column("+k+":"+v.elementAt(0)+").default");
                        compile1(table1,v.elementAt(5));
		    }
                    Hashtable table2=new Hashtable();
                    table2.put("name",obj.get("name")+".column("+k+":"+v.elementAt(0)+").check");
                    compile1(table2,v.elementAt(6));
                    Hashtable table3=new Hashtable();
                    table3.put("name",obj.get("name")+".column("+k+":"+v.elementAt(0)+").format");
                    compile1(table3,v.elementAt(7));
		}
	   }
       }
   }
// compile
   for (int i=0;i<funcs.size();i++){
      Hashtable Data=(Hashtable)funcs.elementAt(i);
      System.out.print("\r\nFunc "+Data.get("name"));

      // The advanced settings are optional; when absent, only the query and flow parts of this
      // function are compiled.
      Hashtable table=(Hashtable)Data.get("advancecfg");
      if (table!=null){
        compile1("自定查詢條件",table.get(conv("自定查詢條件")));
        compile1("新增按鈕程式",table.get(conv("新增按鈕程式")));
        compile1("新增觸發程式",table.get(conv("insert_trigger")));
        compile1("查詢按鈕程式",table.get(conv("查詢按鈕程式")));
        compile1("修改按鈕程式",table.get(conv("修改按鈕程式")));
        compile1("修改觸發程式",table.get(conv("update_trigger")));
        compile1("刪除按鈕程式",table.get(conv("刪除按鈕程式")));
        compile1("刪除觸發程式",table.get(conv("delete_trigger")));
        compile1("列印按鈕程式",table.get(conv("列印按鈕程式")));
      }

                // Only Hashtable values among the query conditions are compiled; any other value
                // type is passed over.
                table=(Hashtable)Data.get(conv("查詢條件設定"));
		if (table!=null)
                for(Enumeration e=table.keys();e.hasMoreElements();) {
                   Object key=e.nextElement();
                   Object obj=(Object)table.get(key);
                   if (obj instanceof Hashtable){
       	              Hashtable tab1=(Hashtable)obj;
                      compile1("查詢條件."+key+".預設值",tab1.get("defaultvalue"));
                      compile1("查詢條件."+key+".欄位撿核",tab1.get(conv("欄位檢核")));
                   }
    	}
		// compile flow
		table=(Hashtable)Data.get("flow");
		if(table!=null) {
		    Object key,flow_key;
                    for(Enumeration t3=table.keys();t3.hasMoreElements();) {
			flow_key=t3.nextElement();
			Hashtable table3=(Hashtable)table.get(flow_key);
			if (table3!=null){
				Hashtable program=(Hashtable)table3.get("program");
				if (program!=null){
	                		for(Enumeration t1=program.keys();t1.hasMoreElements();) {
       		             			key=t1.nextElement();
						compile1("流程 "+flow_key+"."+key+" 預處理",program.get(key));
					}
				}
				Hashtable notify=(Hashtable)table3.get("notify");
				compile1("流程 "+flow_key+" 通知方式",notify);
			}
		}
      	 }
   }
	    // compile ruletable
               		for(Enumeration t4=ruletable.keys();t4.hasMoreElements();) {
       		            Object key=t4.nextElement();
			    Object obj=(Object)ruletable.get(key);
			    if (obj instanceof Hashtable){
	                       Hashtable table4=(Hashtable)obj;
			       compile1("規則表 "+key,table4);
			    }
	        }
	
   }
      /**
       * On open failure this prints a message and returns null; the stream constructors in
       * getDefaultData then throw, and that method's handlers deal with it.
       */
      public static InputStream getInputStream(String filename) throws IOException{
        InputStream in=null;
        try{
		in=null;
		in=new FileInputStream(filename);
        }catch(Exception e){
	      System.err.println("File "+filename+" not found");
	      return null;
	}
        return in;
      }
      /**
       * Runs the in-process compiler with its diagnostics captured in ba. They reach out only when
       * compilation fails, followed by an IOException, so a caller's buffer stays empty on
       * success.
       */
      public static void compile(String filename,java.io.PrintStream out)throws Exception
      {
         if (enable_jikes) {
            jike_compile(filename,out);
            return;
         }
	 ByteArrayOutputStream ba=new ByteArrayOutputStream();
         Main compiler=new Main(ba,"javac");
         // use the platform's separator
         String path=filename.replace( (File.separatorChar=='/'?'\\':'/') , File.separatorChar );
         String dir=System.getProperty("java.class.path");
	 String args[]={"-g",
                        "-classpath",dir,
                        path};
         // With an output directory set, classes are written there (-d) and sources are read as
         // MS950.
         if (out_dir!=null) {
         	 String args0[]={"-g","-d",out_dir,
                        "-classpath",dir,"-encoding","MS950",
                        path};
		 args=args0;
	 }
         boolean result=compiler.compile(args);
         if (result==false) {
      		out.println(ba.toString());
         	throw new IOException("Compile "+filename+" fail !");
         }
      }
      /**
       * Uses the component's own "name" as the context label.
       */
      public static void compile1(Hashtable Data1,Object obj)
      {
          compile1((String)Data1.get("name"),obj);
      }
      /**
       * Only non-empty Hashtables are programs; null, strings and empty tables return at once
       * without touching any counter.
       */
      public static void compile1(String ctx,Object obj)
      {
      if (obj==null) return;
      if (obj instanceof String) return;
      Hashtable table=(Hashtable)obj;
      if (table.size()==0) return;
      try{
               String tmp=(String)table.get("info");
               if (tmp==null) tmp=ctx;
               else tmp=tmp.substring(tmp.indexOf("---------------")+15,tmp.lastIndexOf("----------------"));
               System.out.print("\r\n  Compile "+tmp+"  "+(String)table.get("prgname")+" ...  ");
               out.print("\r\n  Compile "+tmp+"  "+(String)table.get("prgname")+" ...  ");
               String tmpname="";
               if (out_dir!=null)
                  tmpname=out_dir+"/";
               // An existing class file means SKIP, so a rerun compiles only programs whose class
               // is missing; deleting the class forces a rebuild.
               File fcls=new File(tmpname+"proc/"+(String)table.get("prgname")+".class");
               if (!fcls.exists()){
               // Returns the captured compiler output; an empty string means the compile
               // succeeded.
               String err=compile_and_store(table,(String)table.get("content"),(String)table.get("prgname"));
        	 count++;
        	 if (err.length()==0) {
                   System.out.print("O.K");
                   out.print("O.K");
        	   success++;
               	 } else {
        	   fail++;
        	   System.out.print("Fail");
        	   out.print("Fail");
                   System.out.print("\r\n----------------------------------\r\n"+err+"\r\n----------------------------------\r\n");
                   out.print("\r\n----------------------------------\r\n"+err+"\r\n----------------------------------\r\n");
	        }
	      } else {
        	 count++;
        	 System.out.print("SKIP");
        	 out.print("SKIP");
        	 skip++;
               }
               // Checked again after compiling so that both new and skipped classes go into the
               // jar; only a class present at this point is added.
               fcls=new File(tmpname+"proc/"+(String)table.get("prgname")+".class");
               if (fcls.exists()){
               // When an output directory is set, the entry name carries it as a prefix, so jar
               // paths mirror the file path.
               JarEntry jentry=new JarEntry (tmpname+"proc/"+(String)table.get("prgname")+".class");
           try{
               jout.putNextEntry(jentry);
               byte buffer[]=new byte[512];
               int i=0;
               FileInputStream fs=new FileInputStream(fcls);
               while((i=fs.read(buffer)) != -1) {
		   jout.write(buffer,0,i);
               }
               fs.close();
               jout.closeEntry();
           }catch(ZipException e){System.err.println(e);}
              }
     }catch(Exception e){
             System.out.print("Fail");
             out.print("Fail");
             System.out.print("\r\n\t\t\t"+e);
             out.print("\r\n\t\t\t"+e);
             e.printStackTrace() ;
     }
   }
	/**
	 * First reads the zip's first entry as a serialized object; if that fails, reopens the file
	 * and reads it as a plain object stream. If both fail, the zip attempt's exception is
	 * rethrown, printed, and null is returned.
	 */
	public static Hashtable getDefaultData(String strfile){
		Object obj=null;
		try{
		try{
		ZipInputStream zipin=new ZipInputStream(getInputStream(strfile));
		zipin.getNextEntry();
		ObjectInputStream oin=new ObjectInputStream(zipin);
		obj=oin.readObject();
		oin.close();
		zipin.close();
		} catch(Exception e) {
		try{
                  ObjectInputStream oin=new ObjectInputStream(getInputStream(strfile));
		  long dt=(new Date()).getTime();
		  obj=oin.readObject();
		  oin.close();
	        }catch(Exception ue){ throw e;}
	      }
		}catch(Exception e){e.printStackTrace();}
		return (Hashtable)obj;
	}
   /**
    * args[0] is the dat file and an optional args[1] is the output directory. Example: proj.dat
    * logs to proj.out and writes classes to proj_proc.jar.
    */
   public static void main(String args[]) throws Exception
   {
      if (args.length==0) {
	System.out.println("Usage:java rebuild [datfile]");
        return;
      }
      try{
      // The in-process compiler class must be loadable even when the external compiler will be
      // used.
      Class.forName("sun.tools.javac.Main");
      }catch(Exception e){
      System.err.println("can not use internal compiler!");
      System.err.println("add [JAVA_HOME]\\lib\\tools.jar to your CLASSPATH!");
      return;
      }
      // A jvc.exe in the working directory sends every compile through jike_compile.
      if (new File("jvc.exe").exists()) enable_jikes=true;
      if (args.length==2) out_dir=args[1];
      String projname=args[0];
      String projname_orig;
      if (projname.endsWith(".dat"))
        projname=projname.substring(0,projname.length()-4);
      projname_orig=projname;
      projname=projname+"_proc.jar";
      String outfile=projname_orig+".out";
      FileOutputStream fout=new FileOutputStream(outfile);
      FileOutputStream fout1=new FileOutputStream(projname);
      jout=new JarOutputStream(fout1);
      out=new PrintStream(fout);
      System.out.println("rebuild "+args[0]);
      out.println("rebuild "+args[0]);
      build(args[0]);
      System.out.println("\r\n\r\nTotal: "+count+"   Success: "+success+"    Skip: "+skip+"    Fail:"+fail+"\r\n");
      out.println("\r\n\r\nTotal: "+count+"   Success: "+success+"    Skip: "+skip+"    Fail:"+fail+"\r\n");
      jout.closeEntry();
      jout.close();
      fout1.close();
      fout.close();
   }
   static boolean enable_jikes=false;
   /**
    * When the runtime reads the literal below as one character, keys are returned unchanged;
    * otherwise the key's default-charset bytes are decoded again as MS950.
    */
   private static String conv(String table){
        if("一".length()==1) return table;
        try{
           return new String(table.getBytes(),"MS950");
        } catch(Exception e){return table;}
   }
    /**
     * Writes proc/<name>.java as a package line, imports, class head, content and tail, relative
     * to the working directory whatever out_dir is. It then compiles the file and returns the
     * captured compiler output.
     */
    public static String compile_and_store(Hashtable table,String content,String name) throws IOException {
        File cls=null;
        String java=name+".java";
        String old_table_name=(String)table.get("old_prgname");
        String insert_string="";
        Boolean isServer=(Boolean)table.get("server");
        // A missing "server" flag is treated as false.
        if (isServer==null) isServer=new Boolean(false);
        String class_head=(String)table.get("classHead");
        String class_head_string;
        // Without a classHead, the content becomes the body of a generated getDefaultValue method;
        // the default tail closes the method, appends info, then closes the class.
        if (class_head==null)
            if (isServer.booleanValue())
                class_head_string="public class "+name+" extends jcx.jform."+"sproc{\r\n"+
                "public String getDefaultValue(String value)throws Throwable{\r\n";
            else
                class_head_string="public class "+name+" extends "+"bproc{\r\n"+
                "public String getDefaultValue(String value)throws Throwable{\r\n";
        else {
           // In server mode, the six listed b-prefixed heads are swapped for their s-prefixed
           // counterparts; any other head is kept as is.
           if (isServer.booleanValue())
                if (class_head.equals(" extends bproc{\r\n")) class_head=" extends jcx.jform."+"sproc{\r\n";
                else if(class_head.equals(" extends bTransaction{\r\n")) class_head=" extends jcx.jform."+"sTransaction{\r\n";
                else if(class_head.equals(" extends bformat{\r\n")) class_head=" extends jcx.jform."+"sformat{\r\n";
                else if(class_head.equals(" extends bNotify{\r\n")) class_head=" extends jcx.jform."+"sNotify{\r\n";
                else if(class_head.equals(" extends bquery{\r\n")) class_head=" extends jcx.jform."+"squery{\r\n";
                else if(class_head.equals(" extends bProcFlow{\r\n")) class_head=" extends jcx.jform."+"sProcFlow{\r\n";
           String method_head=(String)table.get("methodHead");
           if (method_head==null) method_head="";
            class_head_string="public class "+name+class_head+method_head;
        }
        String method_head_string="";
        String info=(String)table.get("info");
        if (info==null) info="";
        String method_name="";
        String method_tail=
            "}\r\n";
            String method_tail_string;
            String method_end=(String)table.get("methodEnd");
            // Without methodEnd, "}" closes the method, info follows, and a second "}" closes the
            // class; otherwise methodEnd, info and classEnd are used.
            if (method_end==null) method_tail_string=method_tail+info+"}\r\n";
            else method_tail_string=method_end+info+table.get("classEnd");
        String imports = (String)table.get("import");
		 File f=new File("proc");
		 f.mkdirs();
        cls=new File("proc/"+java);
         FileOutputStream fout=new FileOutputStream(cls);
         PrintStream out=new PrintStream(fout);
         out.print("package proc;\r\n");
         out.print(imports);
         out.print(class_head_string);
         out.print(content+"\r\n");
         out.print(method_tail_string);
         out.close();
         fout.close();
         ByteArrayOutputStream b=new ByteArrayOutputStream();
         PrintStream pl=new PrintStream(b);
	 boolean failed=false;
	 try{
       		 // compile writes to pl only when it fails, which is why compile1 treats an empty
       		 // result as success.
       		 compile("proc/"+java,pl);
	 }catch(Exception e){
		 failed=true;
                 System.err.println(e);
        	 System.err.println(b.toString());
	 }
         // The generated source is kept only when compilation failed.
         if (!failed) cls.delete();
	return b.toString();
}


      /**
       * Runs the external jvc command with a classpath of "." plus java.class.path and /d when
       * out_dir is set. It reads the whole output, waits for exit, and on a nonzero exit code logs
       * the output and throws IOException.
       */
      public static void jike_compile(String filename,java.io.PrintStream out)throws Exception
      {
    	 ByteArrayOutputStream ba=new ByteArrayOutputStream();
         String path=filename.replace( (File.separatorChar=='/'?'\\':'/') , File.separatorChar );
         String dir=System.getProperty("java.class.path");
         String out_dir_option="";
         String out_encoding_option="";
	 if (out_dir!=null) {
		 out_dir_option=" /d "+out_dir;
		 out_encoding_option="-d "+out_dir;
	 }
         Process p=Runtime.getRuntime().exec("jvc /g /cp:p .;"+dir+" "+out_dir_option+" "+path);
	 InputStream in=p.getInputStream();
	 int i=0;
	 byte buff[]=new byte[1024];
	 while((i=in.read(buff))!=-1) ba.write(buff,0,i);
         // the output may end before the process has exited
         p.waitFor();
         if (p.exitValue()!=0) {
      		out.println(ba.toString());
         	throw new IOException("Compile "+filename+" fail !");
	 }
      }


}
