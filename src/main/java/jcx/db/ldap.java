/*
 * Static helpers over the JDK's JNDI LDAP provider that search entries, authenticate a user, add,
 * modify, rename and delete entries, add or remove group members, and parse LDAP URLs. Each
 * operation builds its own environment table with the provider URL, simple credentials when a bind
 * DN is given, and SSL when the URL contains ":636". It then opens an InitialDirContext, runs one
 * directory call and closes the context. Only getAllUser can keep contexts open, in the shared CTX
 * cache when use_cache is set. bind chains getAllOU, run with the service credentials, to locate
 * the user, then opens a second context authenticated as that user. decode feeds getHost and
 * getDN, which normalise the host part through parseHostPort.
 */
package jcx.db;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.PartialResultException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class ldap
{
     String host="localhost", dn="user name",pwd="pwd";
     /**
      * When true, getAllUser stores every context it opens in CTX and leaves it open for later
      * calls with the same URL and credentials; when false it closes the context after reading the
      * results.
      */
     static boolean use_cache =false;
     /**
      * Mechanism sent whenever credentials are set; bind always sends it, and the other operations
      * send it only when a non-empty bind DN is given.
      */
     static String AUTHENTICATION_TYPE="simple";
     /**
      * JNDI initial context factory of the JDK's LDAP provider, used for every context this class
      * opens.
      */
     static String driver = "com.sun.jndi.ldap.LdapCtxFactory";
     /**
      * Shared cache of open DirContext objects keyed by "url|bind_dn|bind_pwd". getAllUser reads
      * it on every call, and writes it when use_cache is set or after a retry that follows
      * NoInitialContextException.
      */
     static Hashtable CTX = new Hashtable();

    /**
     * ldap(url,filter)
     */
    public ldap(String url, String filter) {
    }
    /**
     * Anonymous search: the empty bind DN means no credentials are sent, and the empty attribute
     * list keeps every attribute the server returns.
     */
    public static Hashtable getAllUser(String url,String filter)throws Exception{
        return getAllUser(url,filter,"","");
    }
    public static Hashtable getAllUser(String url,String filter,String bind_dn,String bind_pwd)throws Exception{
    	// Scope 3 falls through to a subtree search, as does any value other than 1 or 2.
    	return getAllUser(url,filter,bind_dn,bind_pwd,"",3 );
    }
    public static Hashtable getAllUser(String url,String filter,String bind_dn,String bind_pwd,String attrs,int scope)throws Exception{
    	return getAllUser(url,filter,bind_dn,bind_pwd,attrs,scope,"");
    }    
    /**
     * Returns a table keyed by the first RDN of each result name, each value a table of attribute
     * id to Attribute. It is synchronized on the class so that a context taken from CTX serves one
     * search at a time.
     */
    public synchronized static Hashtable getAllUser(String url,String filter,String bind_dn,String bind_pwd,String attrs,int scope,String basedn)throws Exception{
        DirContext ctx = null;
        Hashtable h2=new Hashtable();
        Hashtable env= new java.util.Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY,driver);
        env.put(Context.PROVIDER_URL,url );
        // An empty bind DN gives an anonymous bind; bind_dn and bind_pwd must not be null, since
        // the length check and the cache key use them directly.
        if( bind_dn.length() !=0 ){
           env.put( Context.SECURITY_AUTHENTICATION,AUTHENTICATION_TYPE );
           env.put( Context.SECURITY_PRINCIPAL,bind_dn );
           env.put( Context.SECURITY_CREDENTIALS,bind_pwd );
        }
        // SSL is chosen by the substring ":636" anywhere in the URL. A "cacerts" file in the
        // working directory becomes the trust store through a JVM-wide system property, so it
        // affects every SSL connection in the process.
        if( url.indexOf(":636") !=-1){
           env.put("java.naming.security.protocol","ssl");
           if( new File("cacerts").exists() ){
              System.setProperty( "javax.net.ssl.trustStore","cacerts" );
              env.put( "javax.net.ssl.trustStore","cacerts" );
           }
        }
        try{
           // The cache is consulted whether or not use_cache is set, so a context stored earlier
           // is reused for the same URL and credentials.
           ctx= (DirContext)CTX.get( url +"|"+bind_dn+"|"+bind_pwd );
           if( ctx == null )
               ctx= new InitialDirContext( env );
           if( use_cache )
               CTX.put( url +"|"+bind_dn+"|"+bind_pwd,ctx);
           SearchControls controls = new SearchControls();
           // 1 selects only the base entry, 2 selects its direct children, and anything else
           // selects the whole subtree.
           if( scope == 1)
               controls.setSearchScope( SearchControls.OBJECT_SCOPE );
           else if( scope ==2 )
               controls.setSearchScope( SearchControls.ONELEVEL_SCOPE );
           else
               controls.setSearchScope( SearchControls.SUBTREE_SCOPE );
           Vector v2=new Vector();
           // When an attribute list is given, objectclass is always requested as well and every
           // name is lowercased. For example, "cn,Mail" becomes objectclass, cn, mail.
           if( attrs.trim().length() !=0 ){
           	   java.util.StringTokenizer token= new java.util.StringTokenizer( attrs,",");
           	   v2.addElement("objectclass");
           	   while( token.hasMoreTokens() )
                  v2.addElement( token.nextToken().toString().toLowerCase() );
               String son[]= new String[ v2.size() ];
               for(int x1=0;x1 < son.length ;x1++)
           	       son[x1]= v2.elementAt(x1).toString();
		       controls.setReturningAttributes(son);
	       }       
           NamingEnumeration answer= null;
           try{
               // basedn is relative to the DN in the URL, so "" searches from the URL's own base.
               answer=ctx.search( basedn, filter, controls);
           }catch( javax.naming.NoInitialContextException e1){
               // A fresh context replaces the failed one and the search is retried once. The new
               // context is cached even when use_cache is false.
               ctx=new InitialDirContext( env );
               answer=ctx.search( basedn, filter, controls);
               CTX.put( url +"|"+bind_dn+"|"+bind_pwd,ctx);
           }
           while( answer.hasMore() ){
               SearchResult sr=(SearchResult) answer.next();
               String name=sr.getName();
               Attributes attrs1= sr.getAttributes();
               NamingEnumeration na2 =attrs1.getIDs();
               Attribute att1= null;        
               Hashtable h1=new Hashtable();
               while( na2.hasMore() ){
               	   String g1=na2.next().toString() ;
               	   // More than one element means a list was requested. The server's ids are
               	   // compared in lowercase, so a returned "CN" still matches the requested "cn"
               	   // and unrequested ids are dropped.
               	   if( v2.size() >1 ){
               	   	  if( !v2.contains( g1.toLowerCase() ))
               	       	  continue;
               	   }
                   att1=(Attribute) attrs1.get(g1);
                   h1.put( g1, att1);
                   // The exact id userPassword comes back as bytes and is stored as a String
                   // decoded with the platform default charset.
                   if( g1.equals( "userPassword" )){
               	       byte h2e[]=( byte[])att1.get();
               	       h1.put( g1, new String( h2e ) );
               	   }
               }//while
               name=sr.getName();
               // Example: "cn=Ann,ou=Staff" gives the key "cn=Ann" and an "ou" value of
               // "ou=Staff", replacing any returned ou attribute. A name without a comma is kept
               // whole and gets no "ou".
               if( name.indexOf(",") !=-1){
               	   int idx=name.indexOf(",");
               	   name=name.substring(0,idx);
               	   h1.put("ou", sr.getName().substring( idx +1 ));
               }
               // Entries in different branches that share the same first RDN map to the same key,
               // so the one read last wins.
               h2.put( name,h1);
        }
        // With caching on, the context stays open in CTX for reuse.
        if( !use_cache )
        	ctx.close();
        }
        catch( javax.naming.SizeLimitExceededException e5){
        	// A size limit or a partial result ends the loop, and the entries gathered so far are
        	// returned.
        	System.err.println( e5 );
        }
        catch( javax.naming.PartialResultException e9){
        	// the entries read so far are returned
        }
        catch( Exception  e){
        	// Any other failure closes the context, ignoring errors from the close, prints the
        	// trace and rethrows the original exception.
        	try{ctx.close();}catch( Exception e9){}
        	e.printStackTrace();
        	throw e;
        }
        return h2;
    }
    /**
     * Without service credentials, the lookup of the user entry runs anonymously.
     */
    public static Hashtable bind(String url,String dn,String password)throws Exception{
        return bind(url,dn,password,"","");
    }
    /**
     * dc1 is a user DN such as "cn=Ann,ou=Staff,dc=a". Its first RDN and its ou= component locate
     * the entry, and passwd is then checked by binding as the DN that was found.
     */
    public static Hashtable bind(String url,String dc1,String passwd,String bind_dn,String bind_pwd)throws Exception{
        Hashtable h1 = new Hashtable();
        java.util.Properties env = new java.util.Properties();
        int idx=dc1.indexOf(","),idx1; 
        String dc2="";
        String cn1=dc1;
        // Example: "cn=Ann,ou=Staff,dc=a" gives cn1 "cn=Ann"; a DN without a comma is used whole.
        if( idx !=-1)
           cn1=dc1.substring(0,idx);
        // dc2 runs from the first "ou=" up to the next comma, here "ou=Staff". The ou= component
        // must be followed by a comma, otherwise the end index is -1 and substring throws.
        if( dc1.indexOf( "ou=" ) !=-1){
            idx1=dc1.indexOf( "ou=");
            dc2=dc1.substring(idx1, dc1.indexOf(",", idx1+1));
        }
        // A subtree search under dc2 with the escaped RDN as the filter must find exactly one
        // entry; zero or several matches raise "User count=n".
        Vector v1= getAllOU( url,escapeFilter( cn1 ),dc2,bind_dn,bind_pwd);
        if( v1.size() !=1)
            throw new Exception("User count="+v1.size());
        // The found name, which is relative to dc2, is joined with dc1 minus its first RDN. For
        // example, "cn=Ann" and "ou=Staff,dc=a" give "cn=Ann,ou=Staff,dc=a".
        String dc3=dc1;
        if( dc3.indexOf(",") !=-1 )
            dc3=dc3.substring( dc3.indexOf(",")+1 );
        String dn =v1.elementAt(0).toString() +","+ dc3;
        // The host string is discarded. The call only makes a URL without "://" or with a
        // non-numeric port fail before any bind.
        getHost( url );
        env.put( Context.PROVIDER_URL, url);    // LDAP server
        env.put( Context.INITIAL_CONTEXT_FACTORY,driver);
        env.put( Context.SECURITY_AUTHENTICATION, AUTHENTICATION_TYPE );
        // Creating the InitialDirContext below performs the simple bind as this DN, so a wrong
        // password throws there and is rethrown by the catch.
        env.put( Context.SECURITY_PRINCIPAL, dn );
        env.put( Context.SECURITY_CREDENTIALS,passwd);
        if( url.indexOf(":636") !=-1){
            env.put("java.naming.security.protocol","ssl");
            if( new File("cacerts").exists() )
                System.setProperty( "javax.net.ssl.trustStore","cacerts" );
        }
        try{
            InitialDirContext ctx=new InitialDirContext(env);
            SearchControls ctl= new SearchControls();
            NamingEnumeration answer=null;
            ctl.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // These ids limit only the search results; the matched entry's attributes are later
            // fetched in full through getAttributes.
            String[] attrIDs = {"objectclass", "distinguishedName", "CN", "memberOf", "uSNCreated"};
            ctl.setReturningAttributes(attrIDs);
            // The filter is the escaped first RDN of the rebuilt DN, searched again under dc2
            // while authenticated as the user.
            answer=ctx.search(dc2,escapeFilter( dn.substring(0,dn.indexOf(",")).toString() ), ctl);
            while( answer.hasMore() ){
               NameClassPair nc =(NameClassPair) answer.next() ;
              String g1=nc.getName();
              // The first non-empty result name that is a prefix of the DN is taken, e.g. "cn=Ann"
              // for "cn=Ann,ou=Staff,dc=a". An empty name denotes the search base itself and is
              // skipped.
              if( dn.startsWith(g1) ){
                if( g1.equals(""))
                     continue;
                System.err.println(nc.getName()+"  "+nc.getClassName() );
                Attributes attrs=ctx.getAttributes(nc.getName());
                for (NamingEnumeration ae = attrs.getIDs(); ae.hasMore();) {
                    String attrId = (String)ae.next();
                    h1.put(attrId, attrs.get(attrId) );
                }
                // only the first matching entry is read
                break;
              }
            }
        }
        catch(Exception ne){
           // The connection details are logged to both streams with the password masked, and then
           // the exception is rethrown.
           System.out.println("--------------LDAP info="+url+"#"+cn1+"#"+dc2+"#"+bind_dn+"#******#");
           System.err.println("--------------LDAP info="+url+"#"+cn1+"#"+dc2+"#"+bind_dn+"#******#");
           ne.printStackTrace();
           throw ne;
        }
        return h1;
    }
    public static String getHost( String str ) throws Exception{
        String domain="", host2 ="";
        // Percent-escapes are decoded first, so an encoded colon or slash still splits the URL
        // correctly.
        str= decode(str);
        String protocol = null;
        int z1= str.indexOf("://");
        if( z1 < 0 )
             throw new MalformedURLException("Missing '[protocol]://'");
        protocol = str.substring( 0, z1 );
        z1 += 3;
        String hostPort;    // from domain/hostPort[/xyz...]
        // The host ends at the first '/' after the scheme; without one, everything after "://" is
        // the host and port.
        int z3 = str.indexOf('/', z1);
        String spec=null;
        if( z3 < 0 ) {
             hostPort = parseHostPort(str.substring(z1));
             domain = "";
        }
        else{
             hostPort= str.substring(z1, z3);
             domain= str.substring(z3+1);
             z3 = domain.indexOf('?');
             // The query part after '?' is cut from the path. protocol and domain are computed
             // here but only hostPort is returned.
             if( z3 >= 0 )
                  domain = domain.substring(0, z3);
             hostPort= parseHostPort( hostPort );
        }
        return hostPort;
    }
    public static void main( String args[]) throws Exception{
        String sn="";
        sn="ldap://dc.corp.example:636/dc=corp,dc=example";
        long t1=System.currentTimeMillis();
        // Subtree search for user objects that keeps only cn (plus objectclass), then prints the
        // result map and the elapsed milliseconds.
        Hashtable hh1= ldap.getAllUser(sn,
            "(objectClass=user)",
        	"cn=svcuser,ou=\"service account\",dc=corp,dc=example", "CHANGE_ME"
            , "cn",3
        );
        System.err.println("hh11="+hh1);
        long t2=System.currentTimeMillis();
        System.err.println("TIME="+(t2 -t1) );
    }
    /**
     * URL-decodes a string: "%xx" becomes a byte, '+' becomes a space, and UTF-8 byte sequences
     * are joined back into single chars.
     */
    public static String decode( String str ){
        /* Index of the character being read. */
        int i=0;

        /* Used to convert the URI's numeric escape values into
           real characters. */
        char ch;

        /* Character value we're building up. */
        int newVal=0;

        int multiByteLevel=-1;

        /* byte we're converting. */
        int newByte;

        /* Number of characters we were passed. */
        int end=str.length();

        /* Our output string buffer. */
        StringBuffer buf=new StringBuffer( end );
        for( i=0; i < end; i++ ){
            switch( ( ch=str.charAt(i)) ){
            case '%':
                // Each '%' must be followed by two characters, otherwise charAt throws. The digits
                // are not validated; each is masked to four bits.
                ch=str.charAt( ++i );
                int hb=( Character.isDigit(ch) ?
                             ch - '0' :
                             10+Character.toLowerCase( ch ) - 'a' ) & 0xf;
                ch=str.charAt( ++i );
                int lb=( Character.isDigit(ch) ?
                             ch - '0' :
                             10+Character.toLowerCase( ch ) - 'a' ) & 0xf;
                // Example: "%41" gives hb 4 and lb 1, so newByte is 0x41, which is 'A'.
                newByte=( hb << 4 ) | lb;
                break;
            case '+':
                newByte=(int)' ';
                break;
            default:
                newByte=(int)ch;
            }
            /* A UTF-8 continuation byte? */
            if( ( newByte & 0xc0 )==0x80 ) {
                  /* Add the six bits of the current character to the
                     demultiplexed byte. */
                newVal=( newVal << 6 ) | ( (int)newByte & 0x3f );
            }
            else{
                /* A new character starts: put the pending one in the
                   buffer. */
                if( i !=0 )
                    buf.append((char)newVal);
                // A lead byte starts a new char: ASCII is kept whole, other lead bytes keep their
                // low five bits. For example, "%C3%A9" gives 3, then (3<<6)|0x29 = 233, which is
                // 'é'.
                if( ( newByte & 0x80 )==0 )
                    newVal=newByte;
                else
                    newVal=newByte & 0x1f;
            }
       }
        /* If we have something pending, add it to the buffer. */
        if( newVal !=0 )
            buf.append( (char)newVal );
        // A pending value of zero is not appended, so a trailing NUL char is dropped.
        return buf.toString();
    }//decode()
    public static String getDN( String urlStr ) throws Exception{
	     String domain="";
	     String protocol = null;
	     urlStr= decode(urlStr);
	
	     // extract specification, setting colon index
	     // if spec exists,  would be in form "[protocol]://"
	     int i1 = urlStr.indexOf("://");
	     if ( i1 < 0 )
	          throw new MalformedURLException("Missing '[protocol]://'");
	     protocol = urlStr.substring( 0, i1 );

	     // extract host:port (if any) from rest of specification
	     i1 += 3;
	
	     String hostAuth;	// from domain/hostAuth[/xyz...]
	     int i3 = urlStr.indexOf('/', i1);
	     String spec=null;
	
	     if ( i3 < 0 ) {	// check for empty suffix
	          hostAuth = parseHostPort(urlStr.substring(i1));
	          domain = "";
	     } else {	// have all three fields
	          hostAuth = urlStr.substring(i1, i3);
	          i3++;	// toss the '/' for domain name
	          domain = urlStr.substring(i3);
	          // clip away the trailing query component, if any.
		  i3 = domain.indexOf('?');
		  if (i3 >= 0) domain = domain.substring(0, i3);
	               // The parsed host is not used; the call only rejects a non-numeric port.
	               hostAuth = parseHostPort(hostAuth);
	     }
	     return domain;
    }
    /**
     * Appends value as one more value of the member attribute of dn, so existing members are kept;
     * any server error is rethrown.
     */
    public static boolean addMember( String url, String bind_dn, String bind_pwd,String dn, String value ) throws Exception{
        Hashtable h1= new Hashtable();
        java.util.Properties env= new java.util.Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, driver);
        env.put(Context.PROVIDER_URL, url);
        if (bind_dn.length() != 0) {
            env.put(Context.SECURITY_AUTHENTICATION, AUTHENTICATION_TYPE);
            env.put(Context.SECURITY_PRINCIPAL, bind_dn);
            env.put(Context.SECURITY_CREDENTIALS, bind_pwd);
        }
        if( url.indexOf( ":636" ) !=-1 ){
            env.put("java.naming.security.protocol","ssl");
            if( new File("cacerts").exists() )
                System.setProperty( "javax.net.ssl.trustStore","cacerts" );
        }
        try{
            InitialDirContext ctx= new InitialDirContext(env);
            BasicAttributes attrs=new BasicAttributes();
            ModificationItem mods[]= new ModificationItem[1];
            mods[0] = new ModificationItem(
                DirContext.ADD_ATTRIBUTE, 
                new BasicAttribute("member",value )
            );
            ctx.modifyAttributes( dn, mods );
            ctx.close();
         }
         catch( javax.naming.PartialResultException e1){
        	e1.printStackTrace();
        	throw e1;
         }
         catch( Exception e){
            throw e;
         }
        return true;
    }
    /**
     * Removes value from the member attribute of dn by rewriting the attribute with the remaining
     * values.
     */
    public static boolean delMember( String url, String bind_dn, String bind_pwd,String dn, String value ) throws Exception{
    	Hashtable h1= new Hashtable();
    	java.util.Properties env= new java.util.Properties();
    	env.put(Context.INITIAL_CONTEXT_FACTORY, driver);
    	env.put(Context.PROVIDER_URL, url);
    	if( bind_dn.length() !=0 ){
           env.put( Context.SECURITY_AUTHENTICATION,AUTHENTICATION_TYPE );
           env.put( Context.SECURITY_PRINCIPAL,bind_dn );
           env.put( Context.SECURITY_CREDENTIALS,bind_pwd );
        }
        if( url.indexOf(":636") !=-1){
           env.put("java.naming.security.protocol","ssl");
           if( new File("cacerts").exists() )
              System.setProperty( "javax.net.ssl.trustStore","cacerts" );
        }
        InitialDirContext ctx=null;
        try{
            ctx=new InitialDirContext(env);
            String ain="member";
            // Only the member attribute is requested, so a2 holds the current full member list.
            Attributes a1=ctx.getAttributes(dn, new String[]{ ain } );
            Attribute a2= a1.get( ain );
            System.err.println("member="+value);
            System.err.println("a1="+a2+" contains="+a2.contains(value) );
            // The match is on the exact value. When the value is absent nothing is written, and
            // true is still returned.
            if(a2.contains(value) ){
            	a2.remove(value);
                System.err.println("a2="+a2 );
                ModificationItem mods[]= new ModificationItem[1];
                // The whole remaining list replaces the attribute. If the last member was removed,
                // replacing with no values deletes the attribute.
                mods[0] = new ModificationItem(
                    ctx.REPLACE_ATTRIBUTE,
                    a2
                );
                ctx.modifyAttributes( dn, mods );
            }
            ctx.close();
        }
        catch( javax.naming.PartialResultException e1){
            e1.printStackTrace();
            throw e1;
        }
        catch( Exception e){
            throw e;
         }
        return true;
    }  
    /**
     * Creates a new entry at dn, relative to the URL's base, with one attribute per key of h1. An
     * empty h1 creates the entry with no attributes.
     */
    public static boolean addEntry( String url, String bind_dn, String bind_pwd,String dn, Hashtable h1 ) throws Exception{
        Hashtable h2= new Hashtable();
        java.util.Properties env= new java.util.Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, driver);
        env.put(Context.PROVIDER_URL, url);
        if (bind_dn.length() != 0) {
           env.put( Context.SECURITY_AUTHENTICATION, AUTHENTICATION_TYPE );
           env.put( Context.SECURITY_PRINCIPAL, bind_dn );
           env.put( Context.SECURITY_CREDENTIALS, bind_pwd );
        }
        if( url.indexOf(":636") !=-1){
            env.put("java.naming.security.protocol","ssl");
            if( new File("cacerts").exists() ) {
                 System.setProperty("javax.net.ssl.trustStore","cacerts");
            }
        }
        DirContext ctx=null;
        try{
           ctx= new InitialDirContext(env);
           BasicAttributes attrs=new BasicAttributes();
           if( h1.size() != 0 ){
               String k1,v1;
               Enumeration e3= h1.keys();
               while( e3.hasMoreElements() ){
                  k1=( String )e3.nextElement();
                  Object obj=h1.get( k1 );                  
                  if( k1.equalsIgnoreCase("unicodePwd")){
                       // unicodePwd is wrapped in double quotes and encoded as UTF-16LE, the form
                       // Active Directory expects when setting a password. For example, "pw"
                       // becomes 8 bytes.
                       v1= "\"" +(String)obj +"\""; 
                       attrs.put(k1,v1.getBytes("UTF-16LE"));
                   }
                   else{
                       // A String value is split on "|" and each piece is put under k1 in turn;
                       // any other object is put as a single value.
                       if( obj instanceof String ){
                            StringTokenizer t1=new StringTokenizer( (String)obj, "|");
                            while( t1.hasMoreTokens() )
                                attrs.put(k1, t1.nextToken());
                       }
                       else
                        attrs.put( k1, obj );
                    }
                }//while
           }//end if
           ctx.createSubcontext( dn,attrs );
           ctx.close();
        }
        catch(javax.naming.PartialResultException e1){
            e1.printStackTrace();
            throw e1;
        }
        catch( Exception e1){
            throw e1;
        }
        return true;
    }
    /**
     * Subtree search that returns the names of every match, relative to the base. The arguments
     * are the URL, the filter and the base DN, in that order.
     */
    private static Vector getAllOU(String value,String name,String name1, String bind_dn, String bind_pwd ) throws Exception
    {
        Vector vreturn = new Vector();
        Hashtable h2= new Hashtable();
        java.util.Properties env= new java.util.Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, driver);
        env.put(Context.PROVIDER_URL, value);
        if (bind_dn.length() != 0) {
            env.put(Context.SECURITY_AUTHENTICATION, AUTHENTICATION_TYPE);
            env.put(Context.SECURITY_PRINCIPAL, bind_dn);
            env.put(Context.SECURITY_CREDENTIALS, bind_pwd);
        }
        if( value.indexOf(":636") !=-1){
            env.put("java.naming.security.protocol","ssl");
            if( new File("cacerts").exists() )
                System.setProperty( "javax.net.ssl.trustStore","cacerts" );
        }
        DirContext ctx=null;
        try{
            ctx= new InitialDirContext(env);
            SearchControls ctl=null;
            NamingEnumeration e2=null;
            ctl= new SearchControls();
            ctl.setSearchScope(SearchControls.SUBTREE_SCOPE );
            // name1 is the search base and name is the filter.
            e2=ctx.search( name1,name, ctl );
            try{
            while( e2.hasMore() ){
                NameClassPair n1=(NameClassPair)e2.next();
                vreturn.addElement( n1.getName() );
             }
            }catch( PartialResultException pe){
            	// the names read so far are returned
            }
            catch(Exception e9){ 
              e9.printStackTrace();
              // Other errors while reading are rethrown only when nothing was collected; otherwise
              // the partial list is returned.
              if( vreturn.size()==0){
                e9.printStackTrace();
                throw e9;
              }
            } 
        }
        catch(Exception e1){
             e1.printStackTrace();
             throw e1;
        }
        return vreturn;
    }
    public static boolean updateEntry( String url, String bind_dn, String bind_pwd,String dn, Hashtable h1 ) throws Exception{
       // The default mode "UPDATE" falls into the replace branch below.
       return updateEntry(url, bind_dn,  bind_pwd, dn, h1, "UPDATE");
    }
    public static boolean updateEntry( String url, String bind_dn, String bind_pwd,String dn, Hashtable h1, String mode ) throws Exception{
        Hashtable h2= new Hashtable();
        java.util.Properties env= new java.util.Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, driver);
        env.put(Context.PROVIDER_URL, url);
        if (bind_dn.length() != 0) {
           env.put( Context.SECURITY_AUTHENTICATION, AUTHENTICATION_TYPE );
           env.put( Context.SECURITY_PRINCIPAL, bind_dn );
           env.put( Context.SECURITY_CREDENTIALS, bind_pwd );
        }
        if( url.indexOf(":636") !=-1){
            env.put("java.naming.security.protocol","ssl");
            if( new File("cacerts").exists() ) {
                 System.setProperty("javax.net.ssl.trustStore","cacerts");
            }
        }
        try{
           DirContext ctx= new InitialDirContext(env);
           BasicAttributes attrs=new BasicAttributes();
           if( h1.size() != 0 ){
               String k1,v1;
               Enumeration e3= h1.keys();
               while( e3.hasMoreElements() ){
                  k1=( String )e3.nextElement();
                  Object obj=h1.get( k1 );
                  // unicodePwd gets the same quoted UTF-16LE encoding as in addEntry. Other values
                  // are stored as given, with no "|" splitting.
                  if( k1.equalsIgnoreCase("unicodePwd")){
                     v1= "\"" +(String)obj +"\""; 
                     attrs.put(k1,v1.getBytes("UTF-16LE"));
                  }
                  else{
                     attrs.put( k1, obj );
                  }
                }//while
           }//end if
           // Only the exact, case-sensitive mode "ADD" appends values. Any other mode replaces the
           // values of each listed attribute, and attributes not in h1 are left untouched.
           if( mode.equals("ADD"))
               ctx.modifyAttributes(dn, DirContext.ADD_ATTRIBUTE, attrs);
           else
               ctx.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, attrs);
           ctx.close();
        }
        catch(PartialResultException e1){
            e1.printStackTrace();
            throw e1;
        }
        catch( Exception e1){
            throw e1;
        }
        return true;
    }
    /**
     * Renames or moves an entry; both names are relative to the base DN in the URL.
     */
    public static boolean renameEntry( String url, String bind_dn, String bind_pwd,String oldname, String newname ) throws Exception{
        Hashtable h2= new Hashtable();
        java.util.Properties env= new java.util.Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, driver);
        env.put(Context.PROVIDER_URL, url);
        if (bind_dn.length() != 0) {
           env.put( Context.SECURITY_AUTHENTICATION, AUTHENTICATION_TYPE );
           env.put( Context.SECURITY_PRINCIPAL, bind_dn );
           env.put( Context.SECURITY_CREDENTIALS, bind_pwd );
        }
        if( url.indexOf(":636") !=-1){
            env.put("java.naming.security.protocol","ssl");
            if( new File("cacerts").exists() ) {
                 System.setProperty("javax.net.ssl.trustStore","cacerts");
            }
        }
        try{
           Context ctx= new InitialDirContext(env);
           ctx.rename( oldname,newname);
           ctx.close();
        }
        catch(PartialResultException e1){
            e1.printStackTrace();
            throw e1;
        }
        catch( Exception e1){
            throw e1;
        }
        return true;
    }
    public static Hashtable query(String url)throws Exception{
        return query(url,"");
    }
    /**
     * Lists the children of the entry named by filter, which is a name rather than a search
     * filter; "" lists the URL's base. The bind is anonymous, and each child costs one extra
     * getAttributes call.
     */
    public static Hashtable query(String url,String filter)throws Exception{
        Hashtable h2= new Hashtable();
        java.util.Properties env=new java.util.Properties();
        env.put ( Context.INITIAL_CONTEXT_FACTORY,driver);
        env.put ( Context.PROVIDER_URL, url );
        if( url.indexOf(":636") !=-1){
           env.put("java.naming.security.protocol","ssl");
           if( new File("cacerts").exists() )
              System.setProperty( "javax.net.ssl.trustStore","cacerts" );
        }
        try{
            InitialDirContext ctx= new InitialDirContext( env );
            NamingEnumeration e1=ctx.list(filter );
            while( e1.hasMore() ){
               NameClassPair nc =(NameClassPair)e1.next();
               Attributes attrs=ctx.getAttributes(nc.getName());
               Hashtable h3= new Hashtable();
               for( NamingEnumeration ae = attrs.getIDs(); ae.hasMore(); ){
                    String attrId = (String)ae.next();
                    h3.put(attrId, attrs.get(attrId) );
               }//for
               // The result is keyed by child name, each value a table of attribute id to
               // Attribute.
               h2.put(nc.getName(), h3);
            }//while
            return h2;
        }
        catch( Exception e){
           e.printStackTrace();
           throw e;
        }
    }
    /**
     * Deletes the entry at dn through destroySubcontext. Both catch blocks rethrow the exception
     * unchanged, so any failure reaches the caller.
     */
    public static boolean delEntry(String url, String bind_dn, String bind_pwd,String dn) throws Exception{

        Hashtable h1 = new Hashtable();
        java.util.Properties env = new java.util.Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, driver);
        env.put(Context.PROVIDER_URL,url );
        if (bind_dn.length() != 0) {
            env.put(Context.SECURITY_AUTHENTICATION, AUTHENTICATION_TYPE);
            env.put(Context.SECURITY_PRINCIPAL, bind_dn);
            env.put(Context.SECURITY_CREDENTIALS , bind_pwd);
        }
        if( url.indexOf( ":636" ) !=-1 ){
            env.put("java.naming.security.protocol","ssl");
            if( new File("cacerts").exists() ){
                 System.setProperty( "javax.net.ssl.trustStore","cacerts" );
            }
        }
        try{
              Context ctx = new InitialDirContext(env);
              ctx.destroySubcontext(dn);
              ctx.close();
        }
        catch( javax.naming.PartialResultException e1){
              throw e1;
        }
        catch( Exception e1){
              throw e1;
        }
        return true;
    }
    /**
     * Escapes the filter special characters as a backslash plus two hex digits. For example,
     * "a*(b)" becomes "a\2a\28b\29"; '=' and other characters pass through unchanged.
     */
    private static String escapeFilter( String s ){
        StringBuffer sb= new StringBuffer( s.length() );
        for( int i=0; i < s.length(); i++ ){
            char c= s.charAt( i );
            switch( c ){
            case '\\': sb.append( "\\5c" ); break;
            case '*':  sb.append( "\\2a" ); break;
            case '(':  sb.append( "\\28" ); break;
            case ')':  sb.append( "\\29" ); break;
            case '\0': sb.append( "\\00" ); break;
            default:   sb.append( c );
            }
        }
        return sb.toString();
    }
	private static String parseHostPort(String hpPart) throws MalformedURLException {
        String host = "";
        int port = 389;
        int i1=hpPart.indexOf(':');    // look for port portion
        if ( i1 < 0 ) {
             host = hpPart;
             port = 389;
        } else {
             try {
                  host = hpPart.substring(0, i1);
                  String portStr = hpPart.substring(i1+1);
                  // A non-numeric port becomes MalformedURLException. Any number that parses, even
                  // a negative one, is accepted as it stands.
                  port = Integer.parseInt(portStr);
             } catch ( NumberFormatException nfe ) {
                  throw new MalformedURLException("Invalid port number: "+
                        hpPart.substring(i1+1));
             }
        }
        return "ldap://"+host+":"+port;
   }//parseHostPort
}// ldap
