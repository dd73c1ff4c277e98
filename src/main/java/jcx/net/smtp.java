/*
 * Builds MIME mail messages with JavaMail and sends them over SMTP, returning a status string
 * instead of throwing. Most send methods take the relay as "host,port,id,password" and split it
 * into session properties. They then build a MimeMessage with sender, recipients, subject, body
 * and optional files read from filepath, and send it through an authenticated Transport or through
 * Transport.send. Each returns "" on success, "550" when a send-failure message contains 550, or
 * an error text. The variants differ in which recipient lines they fill and how they convert
 * charsets: the UTF8 ones use private Properties, while the others write into the JVM system
 * properties, some switching file.encoding and restoring it afterwards. Two helpers convert to and
 * from backslash-u escapes, and main runs a demo send.
 */
package jcx.net;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Only static members; the send methods share nothing but the debug flag, the default JavaMail
 * session and, for the methods that call System.getProperties, the JVM-wide property set.
 */
public class smtp  {
	/**
	 * Passed to session.setDebug by every send method; when true, JavaMail prints its SMTP
	 * protocol trace.
	 */
	static boolean debug = false;

    public static String fromEscapeUnicode(String s) {
		StringBuffer sb = new StringBuffer();
		byte[] tmpbyt = new byte[6];
		int length = s.length();
		int ch;
		for (int i=0; i<length; i++) {
			// charAt already yields a 16-bit value; the mask keeps ch in 0..0xFFFF so the
			// comparisons and the cast below work on the plain code unit.
			ch = s.charAt(i) & 0x0000FFFF;
			// 0x5C is '\\'
			// 0x75 is 'u'
			if ((ch == 0x5C) && (i<=length-6) && (s.charAt(i+1)=='u')) {
				sb.append( 
					(char) Integer.parseInt(s.substring(i+2,i+6), 16));
				// Skips the 'u' and the four digits; the loop's own i++ then moves past the last
				// digit.
				i += 5;
			}
			else sb.append((char) ch);
		}
		return sb.toString();
    }

    public static String toEscapeUnicode(String s) {
		StringBuffer sb = new StringBuffer();
		byte[] tmpbyt = new byte[6];
		int length = s.length();
		int ch;
		for (int i=0; i<length; i++) {
			ch = s.charAt(i) & 0x0000FFFF;
			if ( ((ch >= 0x20) && (ch <= 0x7e)) ||
				 (ch == 10) ||   // enter key
				 (ch == 13) ||
				 (ch == 9)      // tab key
				 ) 
			sb.append((char) ch);
			else {
				// The six-byte buffer is reused for each escaped char; all six slots are
				// overwritten every time, so nothing carries over between chars.
				tmpbyt[0] = (byte) '\\';
				tmpbyt[1] = (byte) 'u';
				// Each of the four lines takes one nibble, from high to low. For 0x4E00 the
				// nibbles are 4, E, 0 and 0, and Character.forDigit writes them as
				// '4','e','0','0'.
				tmpbyt[2] = (byte) Character.forDigit( (ch & 0xF000)>>12, 16);
				tmpbyt[3] = (byte) Character.forDigit( (ch & 0x0F00)>>8, 16);
				tmpbyt[4] = (byte) Character.forDigit( (ch & 0x00F0)>>4, 16);
				tmpbyt[5] = (byte) Character.forDigit(  ch & 0x000F, 16);
				// All six bytes are ASCII characters, so decoding them as a String gives the
				// six-char escape.
				sb.append( new String(tmpbyt) );
			}
		}
		return sb.toString();
    }

	/**
	 * Sends a mail with TO, CC and BCC lines and UTF-8 subject and body. It uses a private
	 * Properties object, so nothing is written into the JVM system properties. mailto is a
	 * comma-separated list, while mailcc and mailbcc are arrays of single addresses. The return
	 * value is "" on success, otherwise a status or error text from the catch blocks below.
	 */
	public static String sendMailUTF8(
    	String mailrelay,
    	String mailfrom,
    	String mailto,
    	String[] mailcc,
    	String[] mailbcc,
    	String subject,
    	String body,
    	String[] attach,
    	String filepath,
    	String mimeType)  {

    	  // mailrelay may be "host,port,id,password"
    	  Properties props = new Properties();
    	  // Both stay empty unless the relay string has at least four comma fields; only when both
    	  // are non-empty does the send below take the authenticated path.
    	  String id = "",pass = "";

    	  // Example: "relay,587,u,p" gives iCommaPos after "relay" and a remainder of "587,u,p".
    	  // The tokenizer then yields port 587, id "u" and password "p". For "relay,25" the
    	  // remainder "25" has no comma and is used directly as the port. Without any comma no
    	  // port property is set, and JavaMail's default applies.
    	  if (mailrelay.indexOf(",") != -1) {
    		int iCommaPos = mailrelay.indexOf(",");
    	    String port = mailrelay.substring(iCommaPos + 1);
    	    if (port.indexOf(",") != -1) {
    	    	// StringTokenizer drops empty fields, so "relay,25,,p" gives id "p" and an empty
    	    	// pass, and no authentication is requested.
    	    	StringTokenizer st = new StringTokenizer(port,",");
    	    	port = st.nextToken();
    	    	if (st.hasMoreTokens()) {
    	    		id =st.nextToken();
    	    	}
    	    	if (st.hasMoreTokens()) {
    	    		pass = st.nextToken();
    	    	}
    	    	// mail.smtp.auth is set only when both credentials were parsed; it matches the
    	    	// id/pass test that later picks transport.connect.
    	    	if (id.length() != 0 && pass.length() != 0) {
    	    		props.put("mail.smtp.auth", "true");
    	    	}
    	    }
            props.put("mail.smtp.port", port);
            // From here on mailrelay holds only the host part, which is also the host passed to
            // transport.connect.
            mailrelay = mailrelay.substring(0, iCommaPos);
          }

          props.put("mail.smtp.host", mailrelay);
          // mail.smtp.localhost is the name JavaMail sends in its EHLO/HELO greeting; here it is
          // the relay host name.
          props.put("mail.smtp.localhost",mailrelay);

          // getDefaultInstance returns the process-wide default session rather than a new one for
          // every call.
          Session session = Session.getDefaultInstance(props, null);
          session.setDebug(debug);

          try {
            // create a message
            MimeMessage msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(mailfrom));
            // A null or empty mailto leaves the message without a TO line.
            if (mailto != null && mailto.length() != 0) { 
               Vector vmailto = new Vector();
               // cutToken splits on every literal comma and keeps empty pieces, so "a@x,b@y" gives
               // two addresses. Each piece is parsed by InternetAddress, which throws
               // AddressException (a MessagingException) on bad syntax.
               Vector sp = cutToken(mailto, ","); 
               for (int i = 0; i < sp.size(); ++ i) {
                 vmailto.addElement(new InternetAddress((String)sp.elementAt(i)));
               } 
               // toArray with a zero-length typed array returns an InternetAddress[] sized to the
               // vector, which setRecipients needs.
               InternetAddress[] address = (InternetAddress[])vmailto.toArray(new InternetAddress[0]);
               msg.setRecipients(Message.RecipientType.TO, address);
            }
            // A null CC array skips the line; an empty array still calls setRecipients, with no
            // addresses.
            if ( mailcc != null) {
               InternetAddress[] address = new InternetAddress[mailcc.length];
               for ( int i=0; i<mailcc.length; i++ )
                 address[i] = new InternetAddress(mailcc[i]);
               msg.setRecipients(Message.RecipientType.CC, address);
            }
            if ( mailbcc != null) {
               InternetAddress[] address = new InternetAddress[mailbcc.length];
               for ( int i=0; i<mailbcc.length; i++ )
                 address[i] = new InternetAddress(mailbcc[i]);
               msg.setRecipients(Message.RecipientType.BCC, address);
            }
            // The subject header is encoded with UTF-8 regardless of mimeType.
            msg.setSubject( subject, "UTF-8");

            if ( attach == null ) {
              // Without attachments the message is single-part and the body goes straight into the
              // message.
              msg.setText(body,"UTF-8");
              // Set after setText, so it replaces the text/plain Content-Type that setText wrote.
              // For example, mimeType "text/html" gives "text/html; charset=UTF-8".
              msg.setHeader("Content-Type",mimeType+"; charset=UTF-8");
            }
            else {
              Multipart multipart = new MimeMultipart();
              MimeBodyPart body_part = new MimeBodyPart();
              // Exact string match, so any other spelling or spacing of the BIG5 type falls into
              // the UTF-8 branch.
              if (mimeType.equals("text/plain; charset=BIG5")) {
              	// Forces base64 transfer encoding for this part; setText without a charset lets
              	// JavaMail choose the charset.
              	body_part.setHeader("Content-Transfer-Encoding", "base64");
                body_part.setText(body);
              } else {
                body_part.setText(body,"UTF-8");
                body_part.setHeader("Content-Type",mimeType+"; charset=UTF-8");
              }
              // The body is always the first part, ahead of every attachment.
              multipart.addBodyPart(body_part);

              if ( attach != null) {
          	  for ( int i=0; i<attach.length; i++) {
          	    // Null or blank names are skipped, so an array of only blanks sends a multipart
          	    // holding just the body.
          	    if ( attach[i] != null && !attach[i].trim().equals("") ) {
                      // The name is appended to filepath without a separator, so filepath must end
                      // with one (e.g. "/temp/" + "a.pdf").
                      String filename = filepath + attach[i];
                      MimeBodyPart attach_part = new MimeBodyPart();
                      // attach the file to the message
                      FileDataSource fds = new FileDataSource(filename);
                      // FileDataSource only wraps the path; the file is read when the message
                      // content is written during the send.
                      attach_part.setDataHandler(new DataHandler(fds));
                      String ss = attach[i];
                      // Only the last path component is kept as the attachment name, e.g.
                      // "dir/sub\\a.pdf" becomes "sub\\a.pdf" and then "a.pdf".
                      int iDash = ss.lastIndexOf("/");
                      if ( iDash != -1 ) ss = ss.substring(iDash+1);
                      iDash = ss.lastIndexOf("\\");
                      if ( iDash != -1 ) ss = ss.substring(iDash+1);

      		      // The name is encoded with the platform default charset and each resulting byte
      		      // becomes one char, so a non-ASCII name is carried as one char per byte.
      		      attach_part.setFileName(new String(ss.getBytes(),"ISO-8859-1"));
                      multipart.addBodyPart(attach_part);
                    }
          	  }
              }
              // Replaces the message content with the body part plus attachments.
              msg.setContent(multipart);
            }
            msg.setSentDate(new Date());
            // send the message

            if (id.length() != 0 && pass.length() != 0) {
            	// Authenticated path: connects with the parsed credentials to the host, using the
            	// port from the session properties.
            	Transport transport = session.getTransport("smtp");
            	transport.connect(mailrelay, id, pass);
            	// Transport.send updates the headers itself, but sendMessage does not, so
            	// saveChanges must come first or the MIME headers would not be finalized.
            	msg.saveChanges();
            	transport.sendMessage(msg, msg.getAllRecipients());
            	transport.close();
            } else {
            	// No credentials: the static send opens its own connection from the session
            	// properties.
            	Transport.send(msg);
            }
          } catch (SendFailedException mex) {
        // SendFailedException extends MessagingException, so it must be caught first; Java rejects
        // the reverse order as unreachable.
        String asender = mex.getMessage();

          	// Any message containing "550" is collapsed to just "550", so callers can test for
          	// rejected recipients by comparing to that string.
          	if (asender.indexOf("550") != -1) // 550: recipient rejected
          		asender = "550";
        return asender;
    }
    catch (MessagingException mex) {
      // The nested exception, when present, usually holds the underlying socket or I/O failure, so
      // its text is preferred over the wrapper's.
      String asender = null;
      Exception ex = null;
      if ( (ex = mex.getNextException()) != null ) {
        System.out.println(ex);
        asender = ex.toString();
      }
      else
        asender = mex.toString();
      return asender;
    }
    catch (java.io.UnsupportedEncodingException e) {
        System.out.println(e);
      return e.toString();
    }
    // Reached only after a send with no exception; the empty string is the success value.
    return "";
  }
  /**
   * Sends to CC recipients only, with subject and body passed through an ISO-8859-1 round trip and
   * no charset named. mailcc must not be null, because its length is read without a check. Returns
   * "" on success or a status text, the same as the other send methods.
   */
  public static String sendMailcc(String mailrelay,String mailfrom,String mailcc[],
                           String subject, String body,String attach[],String filepath) {
	  
          // This is the JVM-wide system property set, so the host, port and auth entries put here
          // stay visible to the whole process after the call.
          Properties props = System.getProperties();
          String id = "",pass = "";

          if (mailrelay.indexOf(",") != -1) {
          	  int iCommaPos = mailrelay.indexOf(",");
          	  String port = mailrelay.substring(iCommaPos + 1);
          	  if (port.indexOf(",") != -1) {
          		StringTokenizer st = new StringTokenizer(port,",");
          		port = st.nextToken();
          		if (st.hasMoreTokens()) {
          			id =st.nextToken();
          		}
          		if (st.hasMoreTokens()) {
          			pass = st.nextToken();
          		}
          		if (id.length() != 0 && pass.length() != 0) {
          			props.put("mail.smtp.auth", "true");
          		}
          	  }
                  props.put("mail.smtp.port", port);
                  mailrelay = mailrelay.substring(0, iCommaPos);
                }

          // Unlike the UTF8 variants, no mail.smtp.localhost is set here.
          props.put("mail.smtp.host", mailrelay);

    // create a session for the message;
    Session session = Session.getDefaultInstance(props, null);
    session.setDebug(debug);

    try {
      // create a message
      MimeMessage msg = new MimeMessage(session);
      msg.setFrom(new InternetAddress(mailfrom));
      InternetAddress[] address = new InternetAddress[mailcc.length];
      for ( int i=0; i<mailcc.length; i++ )
        address[i] = new InternetAddress(mailcc[i]);
      msg.setRecipients(Message.RecipientType.CC, address);
      // Each char is turned into one ISO-8859-1 byte, and the bytes are decoded with the platform
      // default charset. Input whose chars each carry one byte is rebuilt as text; a char above
      // 0xFF becomes '?' first.
      String encoding = "ISO-8859-1";
      subject = new String(subject.getBytes(encoding));
      body = new String(body.getBytes(encoding));

      msg.setSubject( subject );

      if ( attach == null )
        msg.setText(body);
      else {
        Multipart multipart = new MimeMultipart();
        MimeBodyPart body_part = new MimeBodyPart();
        // The body part gets text with no explicit charset; JavaMail picks it.
        body_part.setText(body);
        multipart.addBodyPart(body_part);

        if ( attach != null) {
          for ( int i=0; i<attach.length; i++) {
            if ( attach[i] != null && !attach[i].trim().equals("") ) {
                 String filename = filepath + attach[i];
                 MimeBodyPart attach_part = new MimeBodyPart();
                 // attach the file to the message
                 FileDataSource fds = new FileDataSource(filename);
                 attach_part.setDataHandler(new DataHandler(fds));
                 String ss = attach[i];
                 int iDash = ss.lastIndexOf("/");
                 if ( iDash != -1 ) ss = ss.substring(iDash+1);
                 iDash = ss.lastIndexOf("\\");
                 if ( iDash != -1 ) ss = ss.substring(iDash+1);
                 attach_part.setFileName(new String(ss.getBytes(),"ISO-8859-1"));
                 multipart.addBodyPart(attach_part);
               }
          }
        }
        msg.setContent(multipart);
      }
      msg.setSentDate(new Date());
      // send the message

      if (id.length() != 0 && pass.length() != 0) {
      	Transport transport = session.getTransport("smtp");
          transport.connect(mailrelay, id, pass);
          msg.saveChanges(); 
	  transport.sendMessage(msg, msg.getAllRecipients());
          transport.close();
      } else {
        Transport.send(msg);
      }
    } 
    catch (SendFailedException mex) {
      // Prints the trace as well as returning the message text.
      mex.printStackTrace();
      String asender = mex.getMessage();

      if (asender.indexOf("550") != -1) // 550: recipient rejected
          asender = "550";
      return asender;
    
    }
    catch (MessagingException mex) {
      mex.printStackTrace();
      String asender = null;
      Exception ex = null;
      if ( (ex = mex.getNextException()) != null ) {
        System.out.println(ex);
        asender = ex.toString();
      }
      else
        asender = mex.toString();
      return asender;
    }
    catch (java.io.UnsupportedEncodingException e) {
        System.out.println(e);
      return e.toString();
    }
    // Success value; every failure returns from a catch block above.
    return "";
  }

  /**
   * Same CC-only send as the seven-argument version, but the body is sent with the caller's
   * mimeType, and file.encoding in the system properties is switched to BIG5 for the call. When
   * file.encoding is absent it counts as "MS950". The value read before the switch is put back in
   * the finally block.
   */
  public static String sendMailcc(String mailrelay,String mailfrom,String mailcc[],
                           String subject, String body,String attach[],String filepath,String mimeType) {
  	  
        Properties props = System.getProperties();
        String id = "",pass = "";

        // mailrelay may be "host,port,id,password"
        if (mailrelay.indexOf(",") != -1) {
        	  // Same host,port,id,password split as the other send methods.
        	  int iCommaPos = mailrelay.indexOf(",");
        	  String port = mailrelay.substring(iCommaPos + 1);
        	  if (port.indexOf(",") != -1) {
        		StringTokenizer st = new StringTokenizer(port,",");
        		port = st.nextToken();
        		if (st.hasMoreTokens()) {
        			id =st.nextToken();
        		}
        		if (st.hasMoreTokens()) {
        			pass = st.nextToken();
        		}
        	  }
        	  if (id.length() != 0 && pass.length() != 0) {
        		props.put("mail.smtp.auth", "true");
        	  }
              props.put("mail.smtp.port", port);
              mailrelay = mailrelay.substring(0, iCommaPos);
            }
        props.put("mail.smtp.host", mailrelay);
        props.put("mail.smtp.host", mailrelay);

        // original file.encoding, restored after sending
        String charset = props.getProperty("file.encoding", "MS950");

        // Example: file.encoding "ISO-8859-1" or "MS950", or unset, becomes BIG5 for the duration;
        // any other value such as "UTF-8" is left alone.
        if (charset.equals("MS950") || charset.equals("ISO-8859-1")) {
          props.put("file.encoding", "BIG5");
        }

    // create a session for the message;
    Session session = Session.getDefaultInstance(props, null);
    session.setDebug(debug);

    // The outer try exists only for its finally, so file.encoding is restored even when a catch
    // block returns early.
    try {
  try {
      // create a message
      MimeMessage msg = new MimeMessage(session);
      msg.setFrom(new InternetAddress(mailfrom));
      InternetAddress[] address = new InternetAddress[mailcc.length];
      for ( int i=0; i<mailcc.length; i++ )
        address[i] = new InternetAddress(mailcc[i]);
      msg.setRecipients(Message.RecipientType.CC, address);

      // Only the subject goes through the one-byte-per-char round trip; the body is passed on as
      // given, except in the text/plain attachment case below.
      subject = new String(subject.getBytes("ISO-8859-1"));
      msg.setSubject( subject );

      if ( attach == null )
        msg.setContent(body, mimeType);
      else {
        Multipart multipart = new MimeMultipart();
        MimeBodyPart body_part = new MimeBodyPart();
        // Only the exact value "text/plain" takes the byte round trip and setText; every other
        // type goes to setContent unchanged.
        if (mimeType.equals("text/plain")) {
        	body_part.setText(new String(body.getBytes("8859_1")) );
        } else {
        	body_part.setContent(body,mimeType) ;
        }
        multipart.addBodyPart(body_part);

        if ( attach != null) {
          for ( int i=0; i<attach.length; i++) {
            if ( attach[i] != null && !attach[i].trim().equals("") ) {
                 String filename = filepath + attach[i];
                 MimeBodyPart attach_part = new MimeBodyPart();
                 // attach the file to the message
                 FileDataSource fds = new FileDataSource(filename);
                 attach_part.setDataHandler(new DataHandler(fds));
                 String ss = attach[i];
                 int iDash = ss.lastIndexOf("/");
                 if ( iDash != -1 ) ss = ss.substring(iDash+1);
                 iDash = ss.lastIndexOf("\\");
                 if ( iDash != -1 ) ss = ss.substring(iDash+1);
                 attach_part.setFileName(new String(ss.getBytes(),"ISO-8859-1"));
                 multipart.addBodyPart(attach_part);
               }
          }
        }
        msg.setContent(multipart);
      }
      msg.setSentDate(new Date());
      // send the message
      if (id.length() != 0 && pass.length() != 0) {
      	Transport transport = session.getTransport("smtp");
          transport.connect(mailrelay, id, pass);
          msg.saveChanges(); 
	  transport.sendMessage(msg, msg.getAllRecipients());
          transport.close();
      } else {
        Transport.send(msg);
      }
    } 
    catch (SendFailedException mex) {
      mex.printStackTrace();
      String asender = mex.getMessage();

      if (asender.indexOf("550") != -1) // 550: recipient rejected
          asender = "550";
      return asender;
    
    }
    catch (MessagingException mex) {
      mex.printStackTrace();
      String asender = null;
      Exception ex = null;
      if ( (ex = mex.getNextException()) != null ) {
        System.out.println(ex);
        asender = ex.toString();
      }
      else
        asender = mex.toString();
      return asender;
    }
    catch (java.io.UnsupportedEncodingException e) {
        System.out.println(e);
      return e.toString();
    }
    } finally {
        // Writes back the value read before the switch, including the "MS950" default when the
        // property was unset.
        props.put("file.encoding", charset);
    }    
    return "";
  }
  /**
   * Sends subject and body as plain text to the mailcc addresses, which are placed on the BCC
   * line, not CC. It switches file.encoding from MS950 to ISO-8859-1 for the call and restores it
   * afterwards. There are no attachments or mimeType.
   */
  public static String sendMailcc(String mailrelay,String mailfrom,String mailcc[],
                           String subject, String body) {

        Properties props = System.getProperties();
        String id = "",pass = "";

        // mailrelay may be "host,port,id,password"
        if (mailrelay.indexOf(",") != -1) {
                int iCommaPos = mailrelay.indexOf(",");
                String port = mailrelay.substring(iCommaPos + 1);
                if (port.indexOf(",") != -1) {
                  StringTokenizer st = new StringTokenizer(port,",");
                  port = st.nextToken();
                  if (st.hasMoreTokens()) {
                  	id =st.nextToken();
                  }
                  if (st.hasMoreTokens()) {
                  	pass = st.nextToken();
                  }
                  if (id.length() != 0 && pass.length() != 0) {
                  	props.put("mail.smtp.auth", "true");
                  }
                }
                props.put("mail.smtp.port", port);
                mailrelay = mailrelay.substring(0, iCommaPos);
                
              }

        // No port is set unless the relay string contains a comma.
        props.put("mail.smtp.host", mailrelay);

        // original file.encoding, restored after sending
        String charset = props.getProperty("file.encoding", "");

        // Only an exact "MS950" is switched; an unset property reads as "" and is left alone.
        if (charset.equals("MS950")) {
            props.put("file.encoding", "ISO-8859-1"); //try to another charset
          }

    // create a session for the message;
    Session session = Session.getDefaultInstance(props, null);
    session.setDebug(debug);

    try {
    try {
      // create a message
      MimeMessage msg = new MimeMessage(session);
      msg.setFrom(new InternetAddress(mailfrom));
      InternetAddress[] address = new InternetAddress[mailcc.length];
      for ( int i=0; i<mailcc.length; i++ )
        address[i] = new InternetAddress(mailcc[i]);
      // The addresses go on the BCC line.
      msg.setRecipients(Message.RecipientType.BCC, address);

      subject = new String(subject.getBytes("ISO-8859-1"));
      // Subject and body both go through the ISO-8859-1 byte round trip before being set as plain
      // text.
      body = new String(body.getBytes("ISO-8859-1"));
      msg.setSubject( subject );
      msg.setText(body);
      msg.setSentDate(new Date());

      if (id.length() != 0 && pass.length() != 0) {
      	Transport transport = session.getTransport("smtp");
          transport.connect(mailrelay, id, pass);
          msg.saveChanges(); 
	  transport.sendMessage(msg, msg.getAllRecipients());
          transport.close();
      } else {
	      // Anonymous send through the session properties when no credentials were parsed.
	      Transport.send(msg);
      }
      
    }
    catch (SendFailedException mex) {
      String asender = mex.getMessage();

      if (asender.indexOf("550") != -1) // 550: recipient rejected
          asender = "550";
      return asender;
    
    }
    catch (MessagingException mex) {
      String asender = null;
      Exception ex = null;
      if ( (ex = mex.getNextException()) != null ) {
        System.out.println(ex);
        asender = ex.toString();
      }
      else
        asender = mex.toString();
      return asender;
    }
    catch (java.io.UnsupportedEncodingException e) {
        System.out.println(e);
      return e.toString();
    }
    } finally {
        // Runs after every return above as well as after success.
        props.put("file.encoding", charset);
      }    
    return "";
  }

  /**
   * Sends to one TO address with optional attachments. Subject and body go through the ISO-8859-1
   * round trip, and the body is plain text. Only "host,port" is parsed from the relay, and the
   * send never authenticates.
   */
  public static String sendMailto(String mailrelay,String mailfrom,String mailto,
                           String subject, String body,String attach[],String filepath) {

    Properties props = System.getProperties();

          if (mailrelay.indexOf(",") != -1) {
          	  int iCommaPos = mailrelay.indexOf(",");
                  // The whole remainder after the first comma becomes the port, e.g. "relay,25"
                  // gives "25"; no id or password is split off here.
                  props.put("mail.smtp.port", mailrelay.substring(iCommaPos + 1));
                  mailrelay = mailrelay.substring(0, iCommaPos);
                }

          props.put("mail.smtp.host", mailrelay);

    // create a session for the message;
    Session session = Session.getDefaultInstance(props, null);
    session.setDebug(debug);

    try {
      // create a message
      MimeMessage msg = new MimeMessage(session);
      msg.setFrom(new InternetAddress(mailfrom));
      InternetAddress[] address = new InternetAddress[1];
      // mailto is parsed as a single address; it is not split on commas here.
      address[0] = new InternetAddress(mailto);
      msg.setRecipients(Message.RecipientType.TO, address);

      String encoding = "ISO-8859-1";
      subject = new String(subject.getBytes(encoding));
      body = new String(body.getBytes(encoding));

      msg.setSubject( subject );

      if ( attach == null )
        msg.setText(body);
      else {
        Multipart multipart = new MimeMultipart();
        MimeBodyPart body_part = new MimeBodyPart();
        body_part.setText(body);
        multipart.addBodyPart(body_part);

        if ( attach != null) {
          for ( int i=0; i<attach.length; i++) {
            if ( attach[i] != null && !attach[i].trim().equals("") ) {
                 String filename = filepath + attach[i];
                 MimeBodyPart attach_part = new MimeBodyPart();
                 // attach the file to the message
                 FileDataSource fds = new FileDataSource(filename);
                 attach_part.setDataHandler(new DataHandler(fds));
                 String ss = attach[i];
                 int iDash = ss.lastIndexOf("/");
                 if ( iDash != -1 ) ss = ss.substring(iDash+1);
                 iDash = ss.lastIndexOf("\\");
                 if ( iDash != -1 ) ss = ss.substring(iDash+1);
                 attach_part.setFileName(new String(ss.getBytes(),"ISO-8859-1"));
                 multipart.addBodyPart(attach_part);
               }
          }
        }
        msg.setContent(multipart);
      }
      // Transport.send below also calls saveChanges, so no explicit call is needed on this path.
      msg.setSentDate(new Date());
      // send the message
      Transport.send(msg);
    } catch (SendFailedException mex) {
      String asender = mex.getMessage();

      if (asender.indexOf("550") != -1) // 550: recipient rejected
          asender = "550";
      return asender;
    
    }
    catch (MessagingException mex) {
      String asender = null;
      Exception ex = null;
      if ( (ex = mex.getNextException()) != null ) {
        System.out.println(ex);
        asender = ex.toString();
      }
      else
        asender = mex.toString();
      return asender;
    }
    catch (java.io.UnsupportedEncodingException e) {
        System.out.println(e);
      return e.toString();
    }
    return "";
  }

  /**
   * Like the seven-argument sendMailto, but the body is set with the caller's mimeType, and only
   * the subject gets the ISO-8859-1 round trip.
   */
  public static String sendMailto(String mailrelay,String mailfrom,String mailto,
                           String subject, String body,String attach[],String filepath,String mimeType) {

    Properties props = System.getProperties();

          if (mailrelay.indexOf(",") != -1) {
          	  int iCommaPos = mailrelay.indexOf(",");
                  props.put("mail.smtp.port", mailrelay.substring(iCommaPos + 1));
                  mailrelay = mailrelay.substring(0, iCommaPos);
                }

          props.put("mail.smtp.host", mailrelay);

    // create a session for the message;
    Session session = Session.getDefaultInstance(props, null);
    session.setDebug(debug);

    try {
      // create a message
      MimeMessage msg = new MimeMessage(session);
      msg.setFrom(new InternetAddress(mailfrom));
      InternetAddress[] address = new InternetAddress[1];
      address[0] = new InternetAddress(mailto);
      msg.setRecipients(Message.RecipientType.TO, address);

      String encoding = "ISO-8859-1";
      subject = new String(subject.getBytes(encoding));

      msg.setSubject( subject );

      if ( attach == null )
        msg.setContent(body, mimeType);
      else {
        Multipart multipart = new MimeMultipart();
        MimeBodyPart body_part = new MimeBodyPart();
        // The body part carries the caller's content type as well.
        body_part.setContent(body,mimeType) ;
        multipart.addBodyPart(body_part);

        if ( attach != null) {
          for ( int i=0; i<attach.length; i++) {
            if ( attach[i] != null && !attach[i].trim().equals("") ) {
                 String filename = filepath + attach[i];
                 MimeBodyPart attach_part = new MimeBodyPart();
                 // attach the file to the message
                 FileDataSource fds = new FileDataSource(filename);
                 attach_part.setDataHandler(new DataHandler(fds));
                 String ss = attach[i];
                 int iDash = ss.lastIndexOf("/");
                 if ( iDash != -1 ) ss = ss.substring(iDash+1);
                 iDash = ss.lastIndexOf("\\");
                 if ( iDash != -1 ) ss = ss.substring(iDash+1);
                 attach_part.setFileName(new String(ss.getBytes(),"ISO-8859-1"));
                 multipart.addBodyPart(attach_part);
               }
          }
        }
        msg.setContent(multipart);
      }
      msg.setSentDate(new Date());
      // send the message
      Transport.send(msg);
    }  
    catch (SendFailedException mex) {
      String asender = mex.getMessage();

      if (asender.indexOf("550") != -1) // 550: recipient rejected
          asender = "550";
      return asender;
    }
    catch (MessagingException mex) {
      String asender = null;
      Exception ex = null;
      if ( (ex = mex.getNextException()) != null ) {
        System.out.println(ex);
        asender = ex.toString();
      }
      else
        asender = mex.toString();
      return asender;
    }
    catch (java.io.UnsupportedEncodingException e) {
        System.out.println(e);
      return e.toString();
    }
    return "";
  }
  /**
   * Demo: prints a sample subject and body, escapes the subject and decodes it back, then sends it
   * with sendMailbccUTF8 as plain text without attachments.
   */
  public static void main(String[] args) throws Exception {
    String[] acc = {"recipient@mail.example"};

    String title = "\u4e00\u5803\u4e8c\u7468\u4e09";
    String body = "\u4e00\u4e8c\u5803\u5803\u5803\u5803\u5803\u7468\u4e09\r\n\u56db\u4e94\u5803\u516d1213\r\n";
    System.err.println("--- " + title + "  \r\n" + body);
    System.err.println("--- " + toEscapeUnicode(title) );

    // toEscapeUnicode always writes full four-digit escapes, so decoding3 reproduces the original
    // title exactly.
    String decode = decoding3(toEscapeUnicode(title));

    String s = sendMailbccUTF8("smtp.mail.example","sender@mail.example",acc,
                           decode,body,null,"/temp/","text/plain");
    // The '#' marks make an empty success result visible as "##".
    System.out.println("#"+s+"#");

  }

	/**
	 * General send with TO, CC and BCC lines and a charset taken from file.encoding. Subject and
	 * body are first re-read byte for byte, then the subject is decoded in that charset. The
	 * system property file.encoding is switched to BIG5 when it is MS950, ISO-8859-1 or unset, and
	 * restored in the finally block. The return value follows the same "" / "550" / error-text
	 * rules as the other send methods.
	 */
	public static String sendMail(String mailrelay, String mailfrom,
			String mailto, String[] mailcc, String[] mailbcc, String subject,
			String body, String[] attach, String filepath, String mimeType) {

		Properties props = System.getProperties();
		try {
			// Encodes with the platform default charset and turns each byte into one char. The
			// later getBytes("ISO-8859-1") calls recover exactly those bytes. Any exception is
			// ignored and leaves the strings as they were.
			subject = new String(subject.getBytes(), "8859_1");
			body = new String(body.getBytes(), "8859_1");
		} catch (Exception e) {
		}

		String id = "", pass = "";

		// mailrelay may be "host,port,id,password"
		if (mailrelay.indexOf(",") != -1) {
			int iCommaPos = mailrelay.indexOf(",");
			String port = mailrelay.substring(iCommaPos + 1);
			if (port.indexOf(",") != -1) {
				StringTokenizer st = new StringTokenizer(port, ",");
				port = st.nextToken();
				if (st.hasMoreTokens()) {
					id = st.nextToken();
				}
				if (st.hasMoreTokens()) {
					pass = st.nextToken();
				}
				if (id.length() != 0 && pass.length() != 0) {
					props.put("mail.smtp.auth", "true");
				}
			}
			props.put("mail.smtp.port", port);
			mailrelay = mailrelay.substring(0, iCommaPos);
		}
		props.put("mail.smtp.host", mailrelay);
		// Sent as the EHLO/HELO name, as in the UTF8 variants.
		props.put("mail.smtp.localhost", mailrelay);

		// original file.encoding, restored after sending
		String encoding = props.getProperty("file.encoding", "MS950");
		// encoding keeps the original value for the finally block; charset is the name actually
		// used to decode and label the subject.
		String charset = encoding;

		// Example: unset becomes "MS950", which becomes "BIG5"; a file.encoding of "UTF-8" leaves
		// charset as "UTF-8".
		if (charset.equals("MS950") || charset.equals("ISO-8859-1")) {
			charset = "BIG5";
			props.put("file.encoding", charset);
		}

		// create a session for the message;
		Session session = Session.getDefaultInstance(props, null);
		session.setDebug(debug);

		try {
			// create a message
			MimeMessage msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(mailfrom));
			// Same comma-list handling of mailto as in sendMailUTF8, via cutToken.
			if (mailto != null && mailto.length() != 0) {
				Vector vmailto = new Vector();
				Vector sp = cutToken(mailto, ",");
				for (int i = 0; i < sp.size(); ++i) {
					vmailto.addElement(new InternetAddress((String) sp.elementAt(i)));
				}
				InternetAddress[] address = (InternetAddress[]) vmailto.toArray(new InternetAddress[0]);
				msg.setRecipients(Message.RecipientType.TO, address);
			}
			if (mailcc != null) {
				InternetAddress[] address = new InternetAddress[mailcc.length];
				for (int i = 0; i < mailcc.length; i++)
					address[i] = new InternetAddress(mailcc[i]);
				msg.setRecipients(Message.RecipientType.CC, address);
			}
			if (mailbcc != null) {
				InternetAddress[] address = new InternetAddress[mailbcc.length];
				for (int i = 0; i < mailbcc.length; i++)
					address[i] = new InternetAddress(mailbcc[i]);
				msg.setRecipients(Message.RecipientType.BCC, address);
			}

			// Recovers the bytes made above and decodes them as charset. If the platform default
			// charset equals charset, the subject comes back unchanged; otherwise the
			// default-charset bytes are read as charset.
			subject = new String(subject.getBytes("ISO-8859-1"), charset);
			msg.setSubject(subject, charset);

			if (attach == null) {
				// The body here is still in its one-char-per-byte form from the pre-conversion and
				// goes out under the caller's mimeType.
				msg.setContent(body, mimeType);
			} else {
				Multipart multipart = new MimeMultipart();
				MimeBodyPart body_part = new MimeBodyPart();
				if (mimeType.equals("text/plain; charset=BIG5")) {
					// Turns the body back into its original text by re-reading the recovered bytes
					// with the platform default charset.
					String body_utf8 = new String(body.getBytes("8859_1"));
					body_part.setHeader("Content-Transfer-Encoding", "base64");
					body_part.setText(body_utf8);
				} else {
					body_part.setContent(body, mimeType);
				}

				multipart.addBodyPart(body_part);

				if (attach != null) {
					for (int i = 0; i < attach.length; i++) {
						if (attach[i] != null && !attach[i].trim().equals("")) {
							String filename = filepath + attach[i];
							MimeBodyPart attach_part = new MimeBodyPart();
							// attach the file to the message
							FileDataSource fds = new FileDataSource(filename);
							attach_part.setDataHandler(new DataHandler(fds));
							String ss = attach[i];
							int iDash = ss.lastIndexOf("/");
							if (iDash != -1)
								ss = ss.substring(iDash + 1);
							iDash = ss.lastIndexOf("\\");
							if (iDash != -1)
								ss = ss.substring(iDash + 1);
							// Same one-char-per-byte filename form as the other send methods.
							attach_part.setFileName(new String(ss.getBytes(), "ISO-8859-1"));
							multipart.addBodyPart(attach_part);
						}
					}
				}
				msg.setContent(multipart);
			}
			msg.setSentDate(new Date());
			// send the message

			if (id.length() != 0 && pass.length() != 0) {
				Transport transport = session.getTransport("smtp");
				transport.connect(mailrelay, id, pass);
				msg.saveChanges();
				transport.sendMessage(msg, msg.getAllRecipients());
				transport.close();
			} else {
				Transport.send(msg);
			}

		} catch (SendFailedException mex) {
			String asender = mex.getMessage();

			if (asender.indexOf("550") != -1) // 550: recipient rejected
				asender = "550";
			return asender;
		} catch (MessagingException mex) {
			String asender = null;
			Exception ex = null;
			if ((ex = mex.getNextException()) != null) {
				System.out.println(ex);
				asender = ex.toString();
			}
			else
				asender = mex.toString();
			return asender;
		} catch (UnsupportedEncodingException uex) {
			System.out.println(uex);
			return uex.toString();
		} finally {
			// Runs on every exit, including the returns inside the catch blocks.
			props.put("file.encoding", encoding);
		}
		return "";
	}
    
    
  public static String decoding3(String s) {

		StringBuffer sb = new StringBuffer();
		byte[] tmpbyt = new byte[6];
		int length = s.length();
		int ch;
		for (int i=0; i<length; i++) {
			ch = s.charAt(i) & 0x0000FFFF;
			// 0x5C is '\\'
			// 0x75 is 'u'
			if ((ch == 0x5C) && (i<=length-5) && (s.charAt(i+1)=='u')) {
				try { 
					sb.append( 
						(char) Integer.parseInt(s.substring(i+2,i+6), 16));
					// On success skips 'u' and four digits; on failure i is unchanged, so the 'u'
					// is copied on the next pass.
					i += 5;
				} catch(java.lang.Exception e) {
					sb.append((char) ch);
				}
			}
			else sb.append((char) ch);
		}
		return sb.toString();
 }

	/**
	 * BCC-only send with attachments and the same file.encoding switch as sendMail. Unlike
	 * sendMail, the subject is not pre-converted, so it is expected to already hold one byte per
	 * char when it is decoded in charset.
	 */
	public static String sendMailbcc(String mailrelay, String mailfrom,
			String[] mailbcc, String subject, String body, String[] attach,
			String filepath, String mimeType) {

		Properties props = System.getProperties();

		String id = "", pass = "";

		// mailrelay may be "host,port,id,password"
		if (mailrelay.indexOf(",") != -1) {
			int iCommaPos = mailrelay.indexOf(",");
			String port = mailrelay.substring(iCommaPos + 1);
			if (port.indexOf(",") != -1) {
				StringTokenizer st = new StringTokenizer(port, ",");
				port = st.nextToken();
				if (st.hasMoreTokens()) {
					id = st.nextToken();
				}
				if (st.hasMoreTokens()) {
					pass = st.nextToken();
				}
				if (id.length() != 0 && pass.length() != 0) {
					props.put("mail.smtp.auth", "true");
				}
			}
			props.put("mail.smtp.port", port);
			mailrelay = mailrelay.substring(0, iCommaPos);
		}
		props.put("mail.smtp.host", mailrelay);
		props.put("mail.smtp.localhost", mailrelay);

		// original file.encoding, restored after sending
		String encoding = props.getProperty("file.encoding", "MS950");
		String charset = encoding;

		// Same rule as sendMail: unset, MS950 or ISO-8859-1 becomes BIG5 for the call.
		if (charset.equals("MS950") || charset.equals("ISO-8859-1")) {
			charset = "BIG5";
			props.put("file.encoding", charset);
		}

		// create a session for the message;
		Session session = Session.getDefaultInstance(props, null);
		session.setDebug(debug);

		try {
		// create a message
		MimeMessage msg = new MimeMessage(session);
		msg.setFrom(new InternetAddress(mailfrom));
		InternetAddress[] address = new InternetAddress[mailbcc.length];
		for (int i = 0; i < mailbcc.length; i++)
			address[i] = new InternetAddress(mailbcc[i]);
			// Runs once after the loop despite its indentation, because the for statement has no
			// braces.
			msg.setRecipients(Message.RecipientType.BCC, address);

		// Each subject char is taken as one byte, and the bytes are decoded as charset; a char
		// above 0xFF becomes '?' first.
		subject = new String(subject.getBytes("ISO-8859-1"), charset);
		
		msg.setSubject(subject, charset);

		if (attach == null) {
			msg.setContent(body,mimeType);
			
		}else {
			Multipart multipart = new MimeMultipart();
			MimeBodyPart body_part = new MimeBodyPart();
			if (mimeType.equals("text/plain; charset=BIG5")) {
				// Re-reads the recovered bytes with the platform default charset before setting
				// them as base64 text.
				String body_utf8 = new String( body.getBytes("8859_1"));
              	body_part.setHeader("Content-Transfer-Encoding", "base64");
				body_part.setText(body_utf8);
			} else {
				body_part.setContent(body, mimeType);
			}
			
			multipart.addBodyPart(body_part);

			if (attach != null) {
				for (int i = 0; i < attach.length; i++) {
					if (attach[i] != null && !attach[i].trim().equals("")) {
						String filename = filepath + attach[i];
						MimeBodyPart attach_part = new MimeBodyPart();
						// attach the file to the message
						FileDataSource fds = new FileDataSource(filename);
						attach_part.setDataHandler(new DataHandler(fds));
						String ss = attach[i];
						int iDash = ss.lastIndexOf("/");
						if (iDash != -1)
							ss = ss.substring(iDash + 1);
						iDash = ss.lastIndexOf("\\");
						if (iDash != -1)
							ss = ss.substring(iDash + 1);
						attach_part.setFileName(new String(ss.getBytes(), "ISO-8859-1"));
						multipart.addBodyPart(attach_part);
					}
				}
			}
			msg.setContent(multipart);
		}
		msg.setSentDate(new Date());
		// send the message

		if (id.length() != 0 && pass.length() != 0) {
			Transport transport = session.getTransport("smtp");
			transport.connect(mailrelay, id, pass);
			msg.saveChanges();
			transport.sendMessage(msg, msg.getAllRecipients());
			transport.close();
		} else {
	      Transport.send(msg);
		}


		}catch(SendFailedException mex){
			// Prints the stack trace and then returns the same "550" or message text as the other
			// send methods.
			mex.printStackTrace();
			String asender = mex.getMessage();

			if (asender.indexOf("550") != -1) // 550: recipient rejected
				asender = "550";
			return asender;
		}catch(MessagingException mex){
			mex.printStackTrace();
			String asender = null;
			Exception ex = null;
			if ( (ex = mex.getNextException()) != null ) {
				System.out.println(ex);
				asender = ex.toString();
			
			}
			else
				asender = mex.toString();
			return asender;
		}
		catch(UnsupportedEncodingException uex){
			uex.printStackTrace();
			System.out.println(uex);
			return uex.toString();
		}finally {
			// Puts back the file.encoding value read at the start, on every exit path.
			props.put("file.encoding", encoding);
		}
		return "";
	}

	/**
	 * CC-only counterpart of sendMailbccUTF8: UTF-8 subject and body, private Properties, optional
	 * attachments. mailcc must not be null.
	 */
	public static String sendMailccUTF8(String mailrelay, String mailfrom,
			String[] mailcc, String subject, String body, String[] attach,
			String filepath, String mimeType) {

		// A fresh Properties object keeps the host, port and auth entries out of the system
		// properties.
		Properties props = new Properties();
		String id = "", pass = "";

		// mailrelay may be "host,port,id,password"
		if (mailrelay.indexOf(",") != -1) {
			int iCommaPos = mailrelay.indexOf(",");
			String port = mailrelay.substring(iCommaPos + 1);
			if (port.indexOf(",") != -1) {
				StringTokenizer st = new StringTokenizer(port, ",");
				port = st.nextToken();
				if (st.hasMoreTokens()) {
					id = st.nextToken();
				}
				if (st.hasMoreTokens()) {
					pass = st.nextToken();
				}
				if (id.length() != 0 && pass.length() != 0) {
					props.put("mail.smtp.auth", "true");
				}
			}
			props.put("mail.smtp.port", port);
			mailrelay = mailrelay.substring(0, iCommaPos);
		}

		props.put("mail.smtp.host", mailrelay);
		props.put("mail.smtp.localhost", mailrelay);

		// create a session for the message;
		Session session = Session.getDefaultInstance(props, null);
		session.setDebug(debug);

		try {
			// create a message
			MimeMessage msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(mailfrom));
			InternetAddress[] address = new InternetAddress[mailcc.length];
			for (int i = 0; i < mailcc.length; i++)
				address[i] = new InternetAddress(mailcc[i]);
			msg.setRecipients(Message.RecipientType.CC, address);
			// The subject is always encoded as UTF-8 here.
			msg.setSubject(subject, "UTF-8");

			if (attach == null) {
				msg.setText(body, "UTF-8");
				// Replaces the text/plain type that setText set, keeping the UTF-8 charset, e.g.
				// "text/html; charset=UTF-8".
				msg.setHeader("Content-Type",mimeType+"; charset=UTF-8");
			}else {
				Multipart multipart = new MimeMultipart();
				MimeBodyPart body_part = new MimeBodyPart();
				if (mimeType.equals("text/plain; charset=BIG5")) {
		
					// Re-reads the body's one-byte-per-char form with the platform default charset
					// before the base64 text part is set.
					String body_utf8 = new String( body.getBytes("8859_1"));
	              	body_part.setHeader("Content-Transfer-Encoding", "base64");
					body_part.setText(body_utf8);
				} else {
					body_part.setText(body,"UTF-8");
					body_part.setHeader("Content-Type",mimeType+"; charset=UTF-8");
				}
				multipart.addBodyPart(body_part);

				if (attach != null) {
					for (int i = 0; i < attach.length; i++) {
						if (attach[i] != null && !attach[i].trim().equals("")) {
							String filename = filepath + attach[i];
							MimeBodyPart attach_part = new MimeBodyPart();
							// attach the file to the message
							FileDataSource fds = new FileDataSource(filename);
							attach_part.setDataHandler(new DataHandler(fds));
							String ss = attach[i];
							int iDash = ss.lastIndexOf("/");
							if (iDash != -1)
								ss = ss.substring(iDash + 1);
							iDash = ss.lastIndexOf("\\");
							if (iDash != -1)
								ss = ss.substring(iDash + 1);
							attach_part.setFileName(new String(ss.getBytes(), "ISO-8859-1"));
							multipart.addBodyPart(attach_part);
						}
					}
				}
				msg.setContent(multipart);
			}

			msg.setSentDate(new Date());

			if (id.length() != 0 && pass.length() != 0) {
				Transport transport = session.getTransport("smtp");
				transport.connect(mailrelay, id, pass);
				// Needed before sendMessage, which unlike Transport.send does not finalize the
				// headers itself.
				msg.saveChanges();
				transport.sendMessage(msg, msg.getAllRecipients());
				transport.close();
			} else {
				Transport.send(msg);
			}

		}
		catch(SendFailedException mex){
			mex.printStackTrace();
			String asender = mex.getMessage();

			if (asender.indexOf("550") != -1) // 550: recipient rejected
				asender = "550";
			return asender;

		}
		catch(MessagingException mex){
			mex.printStackTrace();
			String asender = null;
			Exception ex = null;
			if ( (ex = mex.getNextException()) != null ) {
				System.out.println(ex);
				asender = ex.toString();
			}
			else
				asender = mex.toString();
			return asender;
		}
		catch(java.io.UnsupportedEncodingException e){
			e.printStackTrace();
			System.out.println(e);
			return e.toString();
		}
		return "";
	}

	/**
	 * Splits content on every literal occurrence of ss and, unlike StringTokenizer, keeps empty
	 * pieces. Example with ",": "a,,b" gives ["a","","b"], "a," gives ["a",""], and "" gives [""].
	 * The result always has one more element than the number of separators found.
	 */
	private static Vector cutToken(String content,String ss) {
	 Vector v=new Vector();
	 int previndex=0;
	 int currentindex=0;
	 int splen=ss.length();
	 while ((currentindex=content.indexOf(ss,previndex))!=-1) {
	     v.addElement(content.substring(previndex,currentindex));
	     // Searching restarts just past the separator, so adjacent separators give an empty piece
	     // instead of being merged.
	     previndex=currentindex+splen;
	 }
	 // The text after the last separator, or all of content if none was found, is always added.
	 v.addElement(content.substring(previndex));
	 return v;
	}

/**
 * BCC-only send with UTF-8 subject and body, private Properties and optional attachments; main
 * uses it for its demo. mailbcc must not be null. The return value is "" on success, otherwise a
 * status or error text.
 */
public static String sendMailbccUTF8(String mailrelay, String mailfrom,
			String[] mailbcc, String subject, String body, String[] attach,
			String filepath, String mimeType) {

		// Private properties: nothing here touches file.encoding or the system property set.
		Properties props = new Properties();
		String id = "", pass = "";

		// mailrelay may be "host,port,id,password"
		if (mailrelay.indexOf(",") != -1) {
			int iCommaPos = mailrelay.indexOf(",");
			String port = mailrelay.substring(iCommaPos + 1);
			if (port.indexOf(",") != -1) {
				StringTokenizer st = new StringTokenizer(port, ",");
				port = st.nextToken();
				if (st.hasMoreTokens()) {
					id = st.nextToken();
				}
				if (st.hasMoreTokens()) {
					pass = st.nextToken();
				}
				if (id.length() != 0 && pass.length() != 0) {
					props.put("mail.smtp.auth", "true");
				}
			}
			props.put("mail.smtp.port", port);
			mailrelay = mailrelay.substring(0, iCommaPos);
		}

		props.put("mail.smtp.host", mailrelay);
		props.put("mail.smtp.localhost", mailrelay);

		// create a session for the message;
		Session session = Session.getDefaultInstance(props, null);
		session.setDebug(debug);

		try {
			// create a message
			MimeMessage msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(mailfrom));
			InternetAddress[] address = new InternetAddress[mailbcc.length];
			for (int i = 0; i < mailbcc.length; i++)
				address[i] = new InternetAddress(mailbcc[i]);
			msg.setRecipients(Message.RecipientType.BCC, address);
			// The subject is always encoded as UTF-8, whatever mimeType is.
			msg.setSubject(subject, "UTF-8");

			if (attach == null) {
				msg.setText(body, "UTF-8");
				// Overrides the text/plain type from setText while keeping UTF-8, e.g. mimeType
				// "text/plain" becomes "text/plain; charset=UTF-8".
				msg.setHeader("Content-Type",mimeType+"; charset=UTF-8");
			}else {
				Multipart multipart = new MimeMultipart();
				MimeBodyPart body_part = new MimeBodyPart();
				// Exact match only; any other BIG5 spelling takes the UTF-8 branch.
				if (mimeType.equals("text/plain; charset=BIG5")) {
		
					String body_utf8 = new String( body.getBytes("8859_1"));
	              	body_part.setHeader("Content-Transfer-Encoding", "base64");
					body_part.setText(body_utf8);
				} else {
					body_part.setText(body,"UTF-8");
					body_part.setHeader("Content-Type",mimeType+"; charset=UTF-8");
				}
				multipart.addBodyPart(body_part);

				if (attach != null) {
					for (int i = 0; i < attach.length; i++) {
						if (attach[i] != null && !attach[i].trim().equals("")) {
							String filename = filepath + attach[i];
							MimeBodyPart attach_part = new MimeBodyPart();
							// attach the file to the message
							FileDataSource fds = new FileDataSource(filename);
							attach_part.setDataHandler(new DataHandler(fds));
							String ss = attach[i];
							int iDash = ss.lastIndexOf("/");
							if (iDash != -1)
								ss = ss.substring(iDash + 1);
							iDash = ss.lastIndexOf("\\");
							if (iDash != -1)
								ss = ss.substring(iDash + 1);
							// The attachment name is reduced to its last path component and
							// carried one char per byte of the platform encoding.
							attach_part.setFileName(new String(ss.getBytes(), "ISO-8859-1"));
							multipart.addBodyPart(attach_part);
						}
					}
				}
				msg.setContent(multipart);
			}

			msg.setSentDate(new Date());

			if (id.length() != 0 && pass.length() != 0) {
				Transport transport = session.getTransport("smtp");
				transport.connect(mailrelay, id, pass);
				// saveChanges must precede sendMessage on the authenticated path so the MIME
				// headers are written.
				msg.saveChanges();
				transport.sendMessage(msg, msg.getAllRecipients());
				transport.close();
			} else {
				Transport.send(msg);
			}

		}
		catch(SendFailedException mex){
			mex.printStackTrace();
			String asender = mex.getMessage();

			// Collapses any rejection text containing 550 to "550" for the caller.
			if (asender.indexOf("550") != -1) // 550: recipient rejected
				asender = "550";
			return asender;

		}
		catch(MessagingException mex){
			mex.printStackTrace();
			String asender = null;
			Exception ex = null;
			if ( (ex = mex.getNextException()) != null ) {
				System.out.println(ex);
				asender = ex.toString();
			}
			else
				asender = mex.toString();
			return asender;
		}
		catch(java.io.UnsupportedEncodingException e){
			e.printStackTrace();
			System.out.println(e);
			return e.toString();
		}
		return "";
	}
}
