package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class check_version{
public check_version(){
}
	public static void main(String []arg){
		if(arg.length != 1){
			System.out.println("Usage:java check_version [Host]");
			return;
		}
		System.out.println("Check version start!");
		String str = arg[0].replace(',',':');
		try
		{
			baApplet.JNLP_URL = new URL(str);

		}
		catch(MalformedURLException ex)
		{
			try{
				baApplet.JNLP_URL = new URL(new StringBuffer("http://").append(str).toString());
			}

			catch(Exception ex1)
			{			
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		if(baApplet.JNLP_URL == null){
			System.err.println("Server "+str+" URL format error!");
		}
		else {
			try{
				String s = new StringBuffer().append(baApplet.JNLP_URL).append("/babylon.jar").toString();		
				URL u = new URL(s);
				URLConnection uc = u.openConnection();
				long lm = uc.getLastModified();
				File f = new File("babylon.jar");
				// A missing local file reports 0, so any positive server timestamp triggers a
				// download.
				lm -= f.lastModified();
				long server_date = uc.getDate();
				long local_date = new Date().getTime();
				if(lm > 0){
					System.out.println("Auto update ");
					InputStream is = uc.getInputStream();
					byte []buffer = new byte[512];
					int i = 0;
					// The local jar is overwritten in place while the download streams, and the
					// running byte count is shown on one console line.
					FileOutputStream fos = new FileOutputStream("babylon.jar");
					int totl = 0;
					while( (i = is.read(buffer)) != -1){
						fos.write(buffer,0,i);
						totl += i;
						System.out.print(new StringBuffer("\rRecieve babylon.jar ").append(totl).append(" bytes ").toString());
					}
					is.close();
					fos.close();
					System.out.println(new StringBuffer("\rRecieve babylon.jar ").append(totl).append(" bytes    ").toString());
				}
			}
			catch(Exception ex1){
				ex1.printStackTrace();
			}
		}
		System.out.println("Check version complete!");
	}

}
