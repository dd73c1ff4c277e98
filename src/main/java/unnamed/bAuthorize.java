/*
 * Checks user logins and gathers the function rights granted to a user. check_pwd either tries
 * LDAP binds with several naming attributes in turn or counts matching rows in an authorization
 * table. getFunction collects FUNC_NAME→RGT pairs from the user's own rows and then, depending on
 * level, adds group rows found through a department table or through LDAP group membership. Every
 * database call goes through the talk pool, and SQL is built by string concatenation, with only
 * user values passed through convert.ToSql.
 */
package unnamed;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.directory.Attribute;

import jcx.db.talk;
import jcx.util.base64;
import jcx.util.convert;

public class bAuthorize {

    /**
     * 用來檢查使用者之登入資訊
     * @param user_id String
     * @param user_password String
     * @param auth_table String
     * @param id_field String
     * @param pwd_field String
     * @param mydb talk
     * @param source String
     * @param ldap_host_port String
     * @param manager String
     * @param password String
     * @param dn String
     * @param useridtag Hashtable
     * @throws Exception
     * @return boolean
     */
    public static boolean check_pwd(String user_id, String user_password,
            String auth_table, String id_field, String pwd_field,
            talk mydb, String source, String ldap_host_port, String manager,
            String password, String dn,Hashtable useridtag) throws Exception {

        //下列為解密回應
        if (user_password.startsWith("[") && user_password.endsWith("]")) {
            // A password wrapped in square brackets is base64-decoded first; for example "[abc]"
            // decodes the text "abc".
            user_password = base64.decoding(user_password.substring(1, user_password.length() - 1));
        }

        //若 source 為 LDAP 則進行 LDAP 認證
        if (mydb == null & source.equals("LDAP")) {
            try {
                // The bind is tried with id_field, then uid, cn and sAMaccountName as the naming
                // attribute under dn. The first bind that does not throw gives true, and false
                // comes back only after all four have failed.
                baApplet.ldap_bind("ldap://" + ldap_host_port + "/" + dn + "", id_field + "=" + user_id + "," + dn + "", user_password, manager, password);

            } catch (Exception e) {
                String uidtag="uid";
                try {
                    baApplet.ldap_bind("ldap://" + ldap_host_port + "/" + dn + "", uidtag + "=" + user_id + "," + dn + "", user_password, manager, password);

                } catch (Exception ee) {
                    try {
                        baApplet.ldap_bind("ldap://" + ldap_host_port + "/" + dn + "", "cn" + "=" + user_id + "," + dn + "", user_password, manager, password);
                    } catch (Exception eee) {
                        try {
                            baApplet.ldap_bind("ldap://" + ldap_host_port + "/" + dn + "", "sAMaccountName" + "=" + user_id + "," + dn + "", user_password, manager, password);
                        }
                        catch (Exception eeee) {
                            eeee.printStackTrace();
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        // Only the user id and password go through ToSql; the table and field names are put into
        // the SQL exactly as given.
        String user_id0=convert.ToSql(user_id);
        String user_password0=convert.ToSql(user_password);
        String SQL="select count(*) from "+auth_table.trim()+" where "+
                        id_field+"='"+user_id0+"' and "+
                pwd_field+"='"+user_password0+"'";
        String oo[][]=null;
        
        try {
            // A query failure is printed and thrown on to the caller, not turned into false.
            oo=mydb.queryFromPool(SQL);
        } catch (Exception e) {
            e.printStackTrace();
            throw(e);
        }
        // count(*) comes back in oo[0][0]; "0" means no match, and any other count, even several
        // matching rows, gives true.
        if (oo[0][0].equals("0")) return false;
        return true;
    }
    
    
    public static void main(String argv[]) {
    }
    
    /**
     * Builds a map from FUNC_NAME to RGT. The user's own rows are always read first. With level 2
     * and at least one own row, the method returns at once. With level 1 or higher it adds group
     * rows, which replace own rows of the same FUNC_NAME. With level 0 or lower it keeps only own
     * rows. It returns null when the table query fails and the table cannot be created.
     */
    public static Hashtable getFunction(String user_id, String user_password,
            String auth_table, String id_field, String pwd_field,
            talk mydb, String source, String ldap_host_port, String manager,
            String password, String dn,Hashtable useridtag,int level,String dep_table) throws Exception {
        
        Hashtable ht=new Hashtable();
        String SQL="select FUNC_NAME,RGT from "+auth_table.trim()+" where "+id_field+"='"+convert.ToSql(user_id)+"'";
        String oo[][]=null;
        try {
            oo=mydb.queryFromPool(SQL);
        } catch (Exception e) {
            //創建資料表
            try {
                // If the table exists, the first failure is printed and null is returned. If no
                // table is found, or this lookup throws, the table is created and the query is run
                // again.
                String ar[]=mydb.getTablesFromPool(auth_table.trim());
                if (ar.length==0) throw (new SQLException("no table"));
                else {
                    e.printStackTrace();
                    return null;
                }
            } catch (Exception ee1) {
                try {
                    // The new table has three columns: the id column, FUNC_NAME varchar(60) and
                    // RGT int.
                    String SQL0="create table "+auth_table.trim()+" ( "+id_field+" varchar(20),"+"FUNC_NAME varchar(60),RGT int)";
                    mydb.execFromPool(SQL0);
                    oo=mydb.queryFromPool(SQL);
                }
                catch (Exception ee2) {
                    return null;
                }
            }
        }
        
            //<個人授權功能>
            for (int i=0;i<oo.length;i++) {
                // Keys and values are trimmed, and a later row with the same FUNC_NAME replaces an
                // earlier one.
                ht.put(oo[i][0].trim(),oo[i][1].trim());
            }
            if (ht.size()!=0 && level==2) return ht;
            //</個人授權功能>
        if (level>=1) {
            if (source.equals("LDAP")) {
                //<群組授權功能>
                String SQL0="select DEP_NO from "+dep_table.trim()+" where ID='"+convert.ToSql(user_id)+"' and DEP_NO<1000";

                String oo0[][]=new String[0][0];
                try {
                    oo0=mydb.queryFromPool(SQL0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //找出各組授權之功能,
                for (int i=0;i<oo0.length;i++) {
                     // Each department number is matched against RGT, so an authorization row
                     // whose RGT equals a department number grants that function; a failing query
                     // for one department is printed and skipped.
                     String SQL1="select FUNC_NAME,RGT from "+auth_table.trim()+" where RGT="+
                     oo0[i][0].trim();
                     String oo1[][]=new String[0][0];
                     try {
                        oo1=mydb.queryFromPool(SQL1);
                     } catch (Exception ee) {
                         ee.printStackTrace();
                     }
                     for (int j=0;j<oo1.length;j++) {
                        //新增各群組權限
                        ht.put(oo1[j][0].trim(),oo1[j][1].trim());
                     }
                }
                //</群組授權功能>
                //<LDAP群組授權功能>
                try {
                    // The user's DN comes from useridtag. If it is missing, or anything else in
                    // this block throws, LDAP group lookup stops and the rights already gathered
                    // are kept.
                    Attribute att0=(Attribute)useridtag.get("distinguishedName");
                    String att0s=att0.get().toString();

                    // Finds entries whose member attribute equals the user's DN and requests
                    // objectSid, distinguishedName and CN for each one.
                    Hashtable hh=baApplet.ldap_query(
                    "ldap://"+ldap_host_port+"/"+dn,
                    manager,password,
                    "member="+att0s,"objectSid,distinguishedName,CN",3);
                    
                    //用來計算每個孩子的sid,以尋找群組的授權
                    int i00=0;
                    for (Enumeration en0=hh.keys();en0.hasMoreElements();i00++) {
                        Object k000=en0.nextElement();
                        Attribute att=(Attribute)((Hashtable)hh.get(k000.toString())).get("objectSid");
                        // The string form of objectSid is turned into bytes in the platform
                        // charset and read as a big-endian number, and intValue keeps its low 32
                        // bits. The bytes of "AB" (0x41, 0x42), for example, give 16706. That int
                        // is then matched against RGT.
                        int a0=(new BigInteger(att.get().toString().getBytes())).intValue();
                        String a1=""+a0;

                        String SQL1="select FUNC_NAME,RGT from "+auth_table.trim()+" where RGT="+
                        a1;
                        String oo1[][]=new String[0][0];
                        try {
                           oo1=mydb.queryFromPool(SQL1);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        for (int j=0;j<oo1.length;j++) {
                           //新增各群組權限
                           ht.put(oo1[j][0].trim(),oo1[j][1].trim());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //</LDAP群組授權功能>
                return ht;
            }
            //<群組授權功能>
            SQL="select FUNC_NAME,RGT,DEP_NO from "+dep_table.trim()+" a,"+auth_table.trim()+" b where a.DEP_NO=b.RGT and a.ID='"+convert.ToSql(user_id)+"'";
            String oo0[][]=new String[0][0];
            try {
                oo0=mydb.queryFromPool(SQL);
                //找出各組授權之功能,
                for (int i=0;i<oo0.length;i++) {
                        ht.put(oo0[i][0].trim(),oo0[i][1].trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return ht;
            }
            //</群組授權功能>
        }
        
        return ht;
    }
    
    
    
    /**
     * Always returns a new, empty Hashtable; none of its parameters are read.
     */
    public static Hashtable getInformation(String user_id, String user_password,
            String auth_table, String id_field, String pwd_field,
            talk mydb, String source, String ldap_host_port, String manager,
            String password, String dn,Hashtable useridtag) throws Exception {
        Hashtable hh=new Hashtable();
        return hh;
    }
}
