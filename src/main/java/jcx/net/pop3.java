/*
 * Reads and manages a POP3 inbox through JavaMail: each public method builds its own Session and
 * Store, opens INBOX, works on the array from getMessages and then closes. The three string
 * arguments go to Store.connect in declared order, as host, user name and password. Message
 * indexes passed in are zero-based positions in that array, not the message numbers that
 * getSubject reports. saveMailFile writes a body part to disk through attachmentName and saveFile.
 */
package jcx.net;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeBodyPart;

import jcx.util.convert;

public class pop3 {
  static boolean debug = false;

/**
 * flocation is joined to name as plain text, so it must end with a separator, as in "d:\\temp\\".
 * An IOException is dropped silently.
 */
public static void saveFile(InputStream is ,String name,String flocation) {
	try {
		FileOutputStream fs = new FileOutputStream(flocation+name);
		byte[] b = new byte[1024*10];
		int i = -1;
		while ( (i = is.read(b)) > 0) {
			fs.write(b,0, i);
		}
		fs.close();
		is.close();
		System.out.println("saveFile="+name);
	}catch (IOException e) {
	}

}
/**
 * Returns {text, attachment names}: only the first body part is examined, the rest are just
 * logged. Each name is added to msg[1] after "||", and the leading "||" is cut later, so "||a.pdf"
 * becomes "a.pdf". A message that is not multipart returns its whole content as msg[0]. Errors
 * give null.
 */
public static String[] getMessage(String user,String pwd,String user1,int msgnum1) {
	try {
		Properties props = new Properties();
		Session session = Session.getInstance(props, null);
		Store store = session.getStore("pop3");
		store.connect(user,pwd,user1);
		Folder folder = store.getFolder("INBOX");
		folder.open(Folder.READ_ONLY);
		String msg[]={"",""};
		Message[] msgs = folder.getMessages();

		// With three messages the valid indexes are 0 to 2; index 3 returns {"", ""}.
		if((msgs.length-1)<msgnum1) return msg;
		if((msgs[msgnum1].getContent() instanceof javax.mail.Multipart)){
			String ctm="";
		     Multipart mp = (Multipart)msgs[msgnum1].getContent();
		     int count=mp.getCount();
		    
		     System.out.println("count="+count);
		     for(int i=0;i<1;i++){
					MimeBodyPart part = (MimeBodyPart)mp.getBodyPart(i);
					ctm=part.getContentType();
					if(ctm.startsWith("text")){

					msg[0]=part.getContent().toString() ;
					}
					//處理中文
					else{
					String fileName=part.getFileName();
					// The name's chars are taken as ISO-8859-1 bytes and decoded again in the
					// platform default charset.
					fileName = new String(fileName.getBytes("ISO-8859-1"));
					msg[1]=msg[1]+"||"+fileName;
					}

				}
		     System.out.println("contentType_0="+ctm);
		      for(int i=1;i<count;i++){
						MimeBodyPart part = (MimeBodyPart)mp.getBodyPart(i);
						ctm=part.getContentType();
						System.out.println("contentType_"+i+"="+ctm);
		      }
		}
		else{
		  msg[0]=msgs[msgnum1].getContent().toString();
		  return msg;
		}
		folder.close(false);
		store.close();
		if(msg[1].length()!=0){
			msg[1]=msg[1].substring(2);
		}
		return msg ;
	}
	catch (Exception e) {
		System.out.println("error");
		System.out.println(e); e.printStackTrace();
		return null;
	}
}
public static void main(String[] args) {
	System.out.println("Hello World!");

	  String user="mail.example";
	  String user1="mailuser";
	  String pwd="password";
String ss2[][]=null;
try{
ss2=getSubject(user,user1,pwd);
if(ss2==null)
System.out.println("error 2");
else if(ss2.length==0)
System.out.println("error 1");

for(int ii=0;ii<ss2.length;ii++)
{
 for(int jj=0;jj<ss2[ii].length;jj++)
{
 System.out.println("#"+ss2[ii][jj]);
}
System.out.println("<br>");
}

String [] msgn = getMessage(user,user1,pwd,0);

 for(int i=0;i<msgn.length;i++){
    String msgxxx = convert.ByteToStr(msgn[i]);
    System.out.println("#"+msgxxx);
}
 saveMailFile(user,user1,pwd,1,1,"d:\\temp\\");
}catch(Exception eee){}

}


/**
 * Every index is checked before any is flagged, so one out-of-range index returns false with
 * nothing marked. Closing the folder with true expunges the flagged messages.
 */
public static boolean delMessage(String user,String pwd,String user1,Integer[] del_msg) {
		try {
			Properties props = System.getProperties();
			Session session = Session.getInstance(props, null);
			Store store = session.getStore("pop3");
			store.connect(user, pwd, user1);
			Folder folder = store.getFolder("INBOX");
			folder.open(Folder.READ_WRITE);
			Message[] msgs = folder.getMessages();

			for(int i=0;i<del_msg.length;i++){
				if((msgs.length-1)<del_msg[i]) return false;
			}
			for(int i=0;i<del_msg.length;i++){
				msgs[del_msg[i]].setFlag(Flags.Flag.DELETED, true);
			}
			folder.close(true);
			store.close();
			return true;
		}
		catch (Exception e) {
			System.out.println(e);
			return false;
		}
	}

/**
 * The content is cast to Multipart, so a message that is not multipart throws, and the catch
 * returns "". Returns the saved file name.
 */
public static String saveMailFile(String user,String pwd,String user1,int msgnum1,int partnum1,String flocation) {
	try {
		Properties props = new Properties();
		Session session = Session.getInstance(props, null);
		Store store = session.getStore("pop3");
		store.connect(user,pwd,user1);
		Folder folder = store.getFolder("INBOX");
		folder.open(Folder.READ_ONLY);
		Message[] msgs = folder.getMessages();

		if((msgs.length-1)<msgnum1) return "";
		String ctm="";
			Multipart mp = (Multipart)msgs[msgnum1].getContent();
			MimeBodyPart part = (MimeBodyPart)mp.getBodyPart(partnum1);
			ctm=part.getContentType();


				System.out.println("contentType="+ctm);
				 //處理中文
				String fileName=part.getFileName();
				fileName = new String(fileName.getBytes("ISO-8859-1"));
				fileName = attachmentName(fileName);
				InputStream is = part.getInputStream();
				System.out.println("know="+fileName);
				saveFile(is,fileName,flocation);

			folder.close(false);
			store.close();
			return fileName;
	}
	catch (Exception e) {
		System.out.println(e);
		return "";
	}
}
	/**
	 * Keeps the text after the last '/' or '\\': "a/b\\c.txt" gives "c.txt". Empty, "." and ".."
	 * are rejected, so the file is written directly inside flocation.
	 */
	private static String attachmentName(String name) throws IOException {
		int i = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String base = name.substring(i + 1);
		if (base.length() == 0 || base.equals(".") || base.equals(".."))
			throw new IOException("invalid attachment file name");
		return base;
	}
	/**
	 * Each row holds the message number, the first sender trimmed, and the subject trimmed. A
	 * message with no subject or sender makes the whole call return null.
	 */
	public static String[][] getSubject(String user,String pwd,String user1) {
		try {
			Properties props = System.getProperties();
			Session session = Session.getInstance(props, null);
			Store store = session.getStore("pop3");
			store.connect(user, pwd, user1);
			Folder folder = store.getFolder("INBOX");
			folder.open(Folder.READ_ONLY);
			Message[] msgs = folder.getMessages();
			String[][] range;
			range = new String[msgs.length][3];
			int j;
			int n;
			n=msgs.length;
			for (j = 0;j< n; j++) {
				range[j][0]=""+msgs[j].getMessageNumber();
				range[j][1]=(msgs[j].getFrom()[0].toString()).trim();
				range[j][2]=(msgs[j].getSubject()).trim();
			}
			folder.close(false);
			store.close();
			return range;
		}
		catch (NoSuchProviderException nspe) {
			System.out.println(nspe);
			return null;
		}
		catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}
}
