/*
 * Lists the file names in the icon directory and writes them as a string array into a generated
 * bIcon.java source file.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class geticon {
  public geticon() {
  }
  public static void main(String[] args) throws Exception{
  	File f=new File("icon");
	String names[]=f.list();
    FileOutputStream fos=new FileOutputStream("bIcon.java");
    PrintStream ps=new PrintStream(fos);
	ps.println("// Generate by geticon.java");
	ps.println("public class bIcon{");
	ps.println("\tstatic String icons[]={");
	// Every name but the last gets a trailing comma so the array initializer stays valid.
	for(int i=0;i<names.length-1;i++)
		ps.println("\t\t\t\""+names[i]+"\",");
	ps.println("\t\t\t\""+names[names.length-1]+"\"");
	ps.println("\t};");
	ps.println("}");
    System.out.println("Hello World!");
  }
}
