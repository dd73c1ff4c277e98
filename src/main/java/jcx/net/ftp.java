/*
 * Implements an FTP client over one control socket, which open connects and logs in on; every
 * other call needs that connection. Each command goes through write1, which sends one line and
 * reads until a final reply of three digits and a space, and records that reply in v1. put, get
 * and dir open a local ServerSocket and send PORT with the local address; put and get fall back to
 * PASV on a 500 reply and connect to the port the server names. The data socket and its streams
 * live in shared fields, so one instance runs one transfer at a time.
 */
package jcx.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class ftp{
	/**
	 * Control connection, set by open; each command method reads and writes through these.
	 */
	Socket sock; 
	DataInputStream datain;
	DataOutputStream dataout;
	/**
	 * Data connection of the latest transfer; get and dir hand datain1 to the caller, who reads
	 * the file or listing from it.
	 */
	Socket sock1;
	DataInputStream datain1;
	DataOutputStream dataout1;
	/**
	 * Final reply lines in the order write1 received them; close joins them into its result.
	 */
	Vector v1=new Vector();
	String host="";
	String id="anonymous";
	String pwd="anonymous";
	int port=21;
	public boolean chdir(String name)  throws IOException{
		// Only a 250 reply counts as success; any other reply, including the empty string write1
		// returns on error, is printed and raised as an IOException.
		String input=write1("CWD "+name+"\r\n");
		if(input.startsWith("250"))
			return true;
		else{
			System.out.println(input);
			throw new IOException("ftp chdir  fail");
		}
	}
	/**
	 * Errors while quitting are printed but do not stop the reply log from being built and
	 * returned.
	 */
	public String close(){
		String command="QUIT\r\n";
		try{
			write1(command);
			dataout.close();
			datain.close();
			sock.close();
		}catch(Exception e){
			e.printStackTrace();
			System.out.println(e.toString());
		}
		String rh="";
		// For example, logged replies "220 ready" and "230 ok" give "220 ready\r\n230 ok\r\n".
		for(int i=0;i<v1.size();i++){
			rh+=v1.elementAt(i).toString()+"\r\n";
		}
		return rh;
	}
	/**
	 * An empty command sends nothing and only reads the next reply, which is how the greeting and
	 * the transfer-complete reply are picked up. Any exception gives "", including readLine
	 * returning null at end of stream, because check_command then throws on the null.
	 */
	private String write1(String command){
		String input="";
		try{
			if(command.length()!=0){
				dataout.write(command.getBytes());
				dataout.flush();
			}
			Thread.sleep(100);
			// skip lines until a final reply line ("nnn text")
			while(true){
				input=datain.readLine();
				System.err.println("<- "+input);
				if(check_command(input))
					break;
				else
					continue;
			}
			// Only the final reply line is logged, not continuation lines.
			v1.addElement(input);
			return input;
		}catch(Exception e){
			if(!command.startsWith("QUIT"))
				System.out.println(e.toString());
			return "";
		}
	}
	public boolean open(String host) throws IOException{
		return open(host,id,pwd);
	}
	/**
	 * The greeting is read first, then USER and PASS are sent; login succeeds only when the PASS
	 * reply starts with 230. Any failure, including the 230 check, ends in a new IOException with
	 * the same message. The host is kept because passive transfers connect back to it.
	 */
	public boolean open(String host,String id,String pwd) throws IOException{
	try{
		this.host=host;
		sock=new Socket(host,port);
		datain=new DataInputStream(sock.getInputStream());
		dataout=new DataOutputStream(sock.getOutputStream());
		String input=write1("");
		System.err.println("--a0="+input);
		input=write1("USER "+id+"\r\n");
		System.err.println("--a1="+input);
		input=write1("PASS "+pwd+"\r\n");
		System.err.println("--a2="+input);
		if(input.startsWith("230")){
			return true;
		}else{
			throw new IOException("ftp login fail");
		}
	}catch(Exception e){
			System.out.println(e.toString());
		throw new IOException("ftp login fail");
	}
	}
	public boolean put(byte[] xx,String name){
		boolean rc=true;
		String input="";
		String address;
		try{
			address=InetAddress.getLocalHost().getHostAddress();
		}catch(Exception e){
			System.out.println(e.toString());
			return false;
		}
		// PORT wants the address as six comma-separated numbers, so a dotted address a.b.c.d
		// becomes a,b,c,d.
		String PORT=address.replace('.',',');
		ServerSocket server=null;
		try{
			server=new ServerSocket(0);
		}catch(Exception e){
			System.out.println(e.toString());
			return false;
		}
		int port=server.getLocalPort();
		// The port is sent as high and low bytes: 5001 gives 19 and 137, since 19*256+137 = 5001.
		int port1=port/256;
		int port2=port%256;
		try{
			// A 500 reply switches to passive mode, 200 keeps active mode, and any other reply
			// ends the upload with false.
			input=write1("PORT "+PORT+","+port1+","+port2+"\r\n");
			// PORT not supported: fall back to passive mode
			if(input.startsWith("500")){
				input=write1("PASV\r\n");
				// The port is taken from the last two fields inside the parentheses, e.g.
				// "(…,19,137)" gives 5001; the data socket goes to the host given to open, not to
				// the address in the reply.
				int pos1 = input.lastIndexOf("(") ;
				int pos2 = input.lastIndexOf(")") ;
				if (pos1 == -1 || pos2 ==-1){
					return false ;
				}
				String strPort = input.substring(pos1 + 1, pos2) ;
				Vector vecPort = cutToken(strPort,",");
				int vsize = vecPort.size() ;
				int j1= 0 ;
				int j2= 0 ;
				if (vsize >= 6){
					j1= Integer.parseInt(""+vecPort.elementAt(vsize-2)) ;
					j2= Integer.parseInt(""+vecPort.elementAt(vsize-1)) ;
				}else
					return false ;
				int eport = j1 * 256 + j2 ;
				// In passive mode the client connects before STOR; in active mode the server
				// connects only after the 150 reply, so accept comes after STOR.
				sock1=new Socket(host,eport);
				input=write1("STOR "+name+"\r\n");
				if(!input.startsWith("150")) {
					System.err.println(input);
					return false;
				}                                                          
			}else if(input.startsWith("200")){
				input=write1("STOR "+name+"\r\n");
				if(!input.startsWith("150")){
					System.err.println(input);
					return false;
				}
				sock1=server.accept();
			}else
				return false;
			// Closing the data socket marks end of file for the server, which is why the
			// completion reply is read only after the close.
			dataout1=new DataOutputStream(new BufferedOutputStream(sock1.getOutputStream()));
			dataout1.write(xx,0,xx.length);
			dataout1.flush();
			dataout1.close();
			sock1.close();
			server.close();
			// The completion reply must start with 226, otherwise the result is false even though
			// all bytes were sent.
			input=write1("");
			if(!input.startsWith("226")){
				System.err.println(input);
				rc=false;
			}
		}catch(Exception e){
			return false;
		}
		return rc;
	}
	/**
	 * Same flow as the byte-array put, but the stream is copied in chunks of up to 1024 bytes
	 * until read returns -1. Only IOException is caught, so a NumberFormatException from parsing
	 * the PASV reply reaches the caller.
	 */
	public boolean put(InputStream is,String name){
		boolean rc=true;
		String input="";
		String address;
		try{
			address=InetAddress.getLocalHost().getHostAddress();
		}catch(Exception e){
			System.out.println(e.toString());
			return false;
		}
		String PORT=address.replace('.',',');
		ServerSocket server=null;
		try{
			server=new ServerSocket(0);
		}catch(Exception e){
			System.out.println(e.toString());
			return false;
		}
		int port=server.getLocalPort();
		int port1=port/256;
		int port2=port%256;
		try{
			input=write1("PORT "+PORT+","+port1+","+port2+"\r\n");
			if(input.startsWith("500")){
				input=write1("PASV\r\n");
				System.err.println("---- ab="+input);
				int pos1 = input.lastIndexOf("(") ;
				int pos2 = input.lastIndexOf(")") ;
				if (pos1 == -1 || pos2 ==-1){
					return false ;
		    		}
				String strPort = input.substring(pos1 + 1, pos2) ;
				Vector vecPort = cutToken(strPort,",");
				int vsize = vecPort.size() ;
				int j1= 0 ;
				int j2= 0 ;
				if (vsize >= 6){
					j1= Integer.parseInt(""+vecPort.elementAt(vsize-2)) ;
					j2= Integer.parseInt(""+vecPort.elementAt(vsize-1)) ;
				}else
					return false ;
				int eport = j1 * 256 + j2 ;
				int passive_port=eport;
				sock1=new Socket(host,passive_port);
				input=write1("STOR "+name+"\r\n");
				if(!input.startsWith("150")) {
					System.err.println(input);
					return false;
				}                                                          
			}else if(input.startsWith("200")){
				input=write1("STOR "+name+"\r\n");
				if(!input.startsWith("150"))
					return false;
				sock1=server.accept();
			}else{
				return false;
			}
			dataout1=new DataOutputStream(new BufferedOutputStream(sock1.getOutputStream()));
			byte[] buf=new byte[1024];
			int number=0;
			while((number=is.read(buf))!=-1){
				dataout1.write(buf,0,number);
			}
			dataout1.flush();
			dataout1.close();
			sock1.close();
			server.close();
			input=write1("");
			if(!input.startsWith("226"))
				rc=false;
		}catch(IOException e){
			return false;
		}
		return rc;
	}
	/**
	 * Returns a stream over the file's bytes, or null on any failure; the caller reads it to the
	 * end.
	 */
	public DataInputStream get(String name){
		String input="";
		String address;
		try{
			address=InetAddress.getLocalHost().getHostAddress();
		}catch(Exception e){
			System.out.println(e.toString());
			return null;
		}
		String PORT=address.replace('.',',');
		ServerSocket server=null;
		try{
			server=new ServerSocket(0);
		}catch(Exception e){
			System.out.println(e.toString());
			return null;
		}
		int port=server.getLocalPort();
		int port1=port/256;
		int port2=port%256;
		try{
			input=write1("PORT "+PORT+","+port1+","+port2+"\r\n");
			// on a "226" reply, read the next reply
			if(input.startsWith("226")){
				input=write1("");
			}
			if(input.startsWith("500")){
				input=write1("PASV\r\n");
				System.err.println("---- ab="+input);
				int pos1 = input.lastIndexOf("(") ;
				int pos2 = input.lastIndexOf(")") ;
				if (pos1 == -1 || pos2 ==-1){
					return null ;
		    		}
				String strPort = input.substring(pos1 + 1, pos2) ;
				Vector vecPort = cutToken(strPort,",");
				int vsize = vecPort.size() ;
				int j1= 0 ;
				int j2= 0 ;
				if (vsize >= 6){
					j1= Integer.parseInt(""+vecPort.elementAt(vsize-2)) ;
					j2= Integer.parseInt(""+vecPort.elementAt(vsize-1)) ;
				}else
					return null ;
				int eport = j1 * 256 + j2 ;
				int passive_port=eport;
				sock1=new Socket(host,passive_port);
				input=write1("RETR "+name+"\r\n");
				if(!input.startsWith("150")) {
					System.err.println(input);
					return null;
				}                                                          
			}else if(input.startsWith("200")){
				input=write1("RETR "+name+"\r\n");
				if(!input.startsWith("150")){
					// The reply is turned into ISO-8859-1 bytes and back into a string in the
					// default charset before printing.
					System.err.println("data="+new String(input.getBytes("8859_1")));
					return null;
				}
				sock1=server.accept();
			}else{
					System.err.println("data="+input);
				return null;
			}
			// data input stream for downloading the file
			datain1=new DataInputStream(new BufferedInputStream(sock1.getInputStream()));
			// sock1 and the ServerSocket stay open while the caller reads; the 226 reply for this
			// transfer is left for a later command.
			return datain1;
		}catch(IOException e){
			return null;
		}
	}
	/**
	 * "226 Transfer complete" passes; "226-more" fails as a continuation line, and "226 " fails
	 * because it is only four characters long.
	 */
	private boolean check_command(String x){
		if(x.length()<=4){
			return false;
		}else if(Character.isDigit(x.charAt(0)) && Character.isDigit(x.charAt(1)) && Character.isDigit(x.charAt(2)) && x.charAt(3)==' '){
			return true;
		}else
			return false;
	}
	/**
	 * These have a void return type, so they are ordinary methods, not constructors; new ftp()
	 * keeps the default user, password and port unless one is called.
	 */
	void ftp(){
	}
	void ftp(String user,String pwd){
		this.id=user;
		this.pwd=pwd;
	}
	void  ftp(String user,String pwd,int port){
		this.id=user;
		this.pwd=pwd;
		this.port=port;
	}
	public String getHost(){
		return this.host;
	}
	/**
	 * The reply to TYPE is read but not checked.
	 */
	public void bin(){
		write1("TYPE I\r\n");
	}
	public void ASCII(){
		write1("TYPE A\r\n");
	}
	/**
	 * A null from get makes read throw, which the catch prints.
	 */
	public static void main(String args[])throws IOException {
		try{	
			ftp pop=new ftp();
			pop.open("203.0.113.10","ftpuser","password");
			InputStream inputStream=pop.get("eee");
			int i=0;
			while(inputStream.read()!=-1)
				i++;
			System.err.println("---- read "+i);
			pop.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Returns false on any reply other than 250 instead of throwing.
	 */
	public boolean rmdir(String name) throws IOException{
		String input="";
		input=write1("RMD "+name+"\r\n");
		if(input.startsWith("250")){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * MKD reports success with 257, not 250.
	 */
	public boolean mkdir(String name) throws IOException{
		String input="";
		input=write1("MKD "+name+"\r\n");
		if(input.startsWith("257"))
			return true;
		else
			return false;
	}
	/**
	 * Active mode only: any PORT reply other than 200 returns null, with no PASV fallback.
	 */
	public DataInputStream dir(String name) throws IOException{
		String input="";
		String address;
		try{
			address=InetAddress.getLocalHost().getHostAddress();
		}catch(Exception e){
			System.out.println(e.toString());
			return null;
		}
		String PORT=address.replace('.',',');
		ServerSocket server=null;
		try{
			server=new ServerSocket(0);
		}catch(Exception e){
			System.out.println(e.toString());
			return null;
		}
		int port=server.getLocalPort();
		int port1=port/256;
		int port2=port%256;
		try{
			input=write1("PORT "+PORT+","+port1+","+port2+"\r\n");
			if(!input.startsWith("200")){
				System.err.println("data="+input);
				return null;
			}else{
				input=write1("LIST "+name+"\r\n");
				if(!input.startsWith("150")){
					System.err.println("data="+new String(input.getBytes("8859_1")));
					return null;
				}
			}
			sock1=server.accept();
			datain1=new DataInputStream(new BufferedInputStream(sock1.getInputStream()));
			return datain1;
		}catch(IOException e){
			return null;
		}
	}
	public boolean delete(String name) throws IOException{
		String input="";
		input=write1("DELE "+name+"\r\n");
		if(input.startsWith("250"))
			return true;
		else
			return false;
	}
	/**
	 * Every piece between delimiters is kept, plus the tail: "a,,b" gives "a", "", "b"; "" gives
	 * one empty string; "a," gives "a" and "".
	 */
	public static Vector cutToken(String data, String token) {
		int  pos = 0 ; 
		int  oldpos = 0 ;
		String strDeli = token ;
		Vector vecTmp = new Vector() ;
		while ((pos = data.indexOf(strDeli , oldpos)) != -1) {
			vecTmp.addElement(data.substring(oldpos, pos)) ;
			oldpos = pos + strDeli.length() ;
		}
		vecTmp.addElement(data.substring(oldpos)) ;
		return vecTmp ;
	}
	/**
	 * A missing file gives an empty array; otherwise the array is sized from file.length() and
	 * filled by one read call.
	 */
	private static byte[] getfile(String x) throws IOException{
		File file=new File(x);
		if(file.exists()){
			FileInputStream fi=new FileInputStream(file);
			byte[] b=new byte[(int)file.length()];
			fi.read(b);
			fi.close();
			return b;
		}else
			return new byte[0];
	}
	/**
	 * RNTO is sent only after RNFR answers 350; the rename succeeds only when RNTO answers 250.
	 */
	public boolean rename(String from,String to) throws IOException{
		String input="";
		input=write1("RNFR "+from+"\r\n");
		if(!input.startsWith("350"))
			return false;
		input=write1("RNTO "+to+"\r\n");
		if(input.startsWith("250"))
			return true;
		else
			return false;
		
	}
}
