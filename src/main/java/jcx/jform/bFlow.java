/*
 * Fetches a user's pending work counts over HTTP and totals them per key. getToDoList reads the
 * response line by line into a Properties map, and main calls it once with sample arguments, then
 * prints the map and the elapsed time.
 */
package jcx.jform;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

public class bFlow {
  
  public static Properties getToDoList(String webServer,String userID,String password, String datName) throws Exception {
    Properties li = new Properties();
    URL url = null;
    url = new URL("http://" + webServer + "/servlet/baServer3?step=getList&uid1=" + userID + "&pwd=" + password + "&uid="+userID+"&file=" + datName );
    InputStream in = url.openStream();
    BufferedReader rd = new BufferedReader(new InputStreamReader(in));
    String result = "";
    String line;
    while ( (line = rd.readLine()) != null) {
      // A line without '=' is treated as an error reported by the server and is thrown with its
      // text as the message.
      int i = line.lastIndexOf("=");
      if ( i == -1 ) {
        throw new Exception(line);
      }
      String count = line.substring(i + 1);
      if ( count.equals("0") || count.equals("-1") ) {
        continue;
      }
      int h= line.lastIndexOf(".");
      String acusr = line.substring(0,h);
      String userNo = line.substring(h+1,i);
      // Counts are summed per text before the last '.', so "a.1=3" followed by "a.2=2" stores a=5;
      // counts of 0 and -1 were skipped above.
      int cc=Integer.parseInt(li.getProperty(acusr, "0"));
      cc+=Integer.parseInt(count);
      li.put(acusr,""+cc);
    }
    return li;
  }
  public static void main(String args[]) throws Exception {
    long s=System.currentTimeMillis();
    Properties p=bFlow.getToDoList("server.example","demo_user","PASSWORD","aaa.dat");
    System.out.println(p);
    long e=System.currentTimeMillis();
    System.out.println("Total time="+(e-s)+" msec");
  }
}
