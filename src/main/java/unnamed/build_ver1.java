/*
 * Records a build date without changing the build number: stores today's date under build_date in
 * jform.inf using the pattern YYYY/mm/dd, appends the current build with date and time to
 * jform.history, and prints it.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import jcx.util.datetime;

public class build_ver1
	{
	public static void main(String[] args) throws Exception
		{
		Properties p=new Properties();
		FileInputStream fp=new FileInputStream("jform.inf");
		p.load(fp);

		String f=p.getProperty("build","501");   
		p.put("build_date",datetime.getToday("YYYY/mm/dd"));

		FileOutputStream fo=new FileOutputStream("jform.inf");
		p.save(fo, "J-form information");

		FileOutputStream fo2=new FileOutputStream("jform.history",true);
		fo2.write(("\r\n"+ datetime.getToday()+" "+datetime.getTime("h:m:s")+" build "+f+"\r\n").getBytes());

		System.out.println("build "+f+" !");
		}
	}
