/*
 * Static helpers used at login: loading session data, checking a password, and collecting the
 * functions a user may use. getInformation reads system settings and all HRUSER, DEPT, POSITION
 * and RULES rows into lookup tables keyed by composite strings. It returns those tables in one
 * Hashtable together with the caller's own record. check_pwd accepts credentials either through
 * LDAP binds, when no talk object is given, or through a count query on a table. getFunction maps
 * function names to RGT values from personal rows and, depending on auth_level, from department or
 * LDAP group rows.
 */
package unnamed;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.directory.Attribute;

import jcx.db.talk;
import jcx.util.base64;
import jcx.util.convert;
import jcx.util.datetime;

public class dominos_bAuthorize {
    /**
     * Of the parameters only userid and the talk object are read; the result holds SYSTEM.*
     * settings, allUser, depName, posName, iUser and one RULES@<code> Vector per rule.
     */
    public static Hashtable getInformation(String userid, String pwd, String ip, String host, String session_id, talk a,
                                           String user_id_col, String user_pwd_col, String auth_type, String server, String base_dn,
                                           Hashtable session) throws Exception {
        Hashtable h = new Hashtable();
        String DATELIST = "A", SMTP = "", SENDER = "";
        String[][] array1 = a.queryFromPool("select DATELIST,POP3,SEMAIL from HRSYSTEM");
        // With no settings row the defaults apply (DATELIST "A", empty mail values) and an insert
        // of that default is executed.
        if (array1.length == 0) {
             a.execFromPool("insert into HRSYS(DATELIST) values('" + DATELIST + "')");
        } else {
            DATELIST = array1[0][0].trim();
            SMTP = array1[0][1].trim();
            SENDER = array1[0][2].trim();
        }
        h.put("SYSTEM.DATELIST", DATELIST);
        h.put("SYSTEM.SMTP", SMTP);
        h.put("SYSTEM.SENDER", SENDER);
        
        Hashtable iUser = new Hashtable();
        Hashtable allUser = new Hashtable();
        Hashtable depName = new Hashtable();
        Hashtable posName = new Hashtable();
        //使用者帳號,姓名,部門代號,職稱代號等
        String[][] data = a.queryFromPool("SELECT EMPID, HECNAME, DEPT_NO,POSSIE,CPNYID,MASTERID,INADATE,UTYPE,QUITDATE FROM HRUSER");
        // Each employee gives eight entries keyed by EMPID plus a suffix (@N name, @D department,
        // @P position, @C company, @M, @I, @U, @Q), e.g. EMPID E01 with HECNAME Amy gives "E01@N"
        // -> "Amy"; a repeated EMPID keeps the last row.
        for (int a1 = 0; a1 < data.length; a1++) {
            allUser.put((data[a1][0].trim() + "@N"), data[a1][1].trim());
            allUser.put((data[a1][0].trim() + "@D"), data[a1][2].trim());
            allUser.put((data[a1][0].trim() + "@P"), data[a1][3].trim());
            allUser.put((data[a1][0].trim() + "@C"), data[a1][4].trim());
            allUser.put((data[a1][0].trim() + "@M"), data[a1][5].trim());
            allUser.put((data[a1][0].trim() + "@I"), data[a1][6].trim());
            allUser.put((data[a1][0].trim() + "@U"), data[a1][7].trim());
            allUser.put((data[a1][0].trim() + "@Q"), data[a1][8].trim());
        }
        h.put("allUser", allUser);
        data = a.queryFromPool("select CPNYID,DEPT_NO,DEPT_SHORT,UPRDEP,MASTERID,ACC_NO from DEPT");
        // Keys join company and department, so the same DEPT_NO under two companies stays
        // distinct: company C1, department 10 gives "C1@10" for the short name and "C1@10@U",
        // "@M", "@A" for UPRDEP, MASTERID, ACC_NO.
        for (int a2 = 0; a2 < data.length; a2++) {
            depName.put(data[a2][0].trim() + "@" + data[a2][1].trim(), data[a2][2].trim());
            depName.put(data[a2][0].trim() + "@" + data[a2][1].trim() + "@U", data[a2][3].trim());
            depName.put(data[a2][0].trim() + "@" + data[a2][1].trim() + "@M", data[a2][4].trim());
            depName.put(data[a2][0].trim() + "@" + data[a2][1].trim() + "@A", data[a2][5].trim());
        }
        data = a.queryFromPool("select POSSIE,POS_NAME from POSITION");
        for (int a3 = 0; a3 < data.length; a3++) {
            posName.put((data[a3][0].trim()), data[a3][1].trim());
        }
        h.put("depName", depName);
        h.put("posName", posName);
        String CPNYID, HECNAME, DEPT_NO, UTYPE, POSSIE, INDATE;
        String id = userid;
        // These lookups need allUser filled above; Hashtable rejects null values, so a userid
        // absent from HRUSER makes the iUser.put calls throw NullPointerException.
        CPNYID = (String) allUser.get(id + "@C");
        DEPT_NO = (String) allUser.get(id + "@D");
        POSSIE = (String) allUser.get(id + "@P");
        INDATE = (String) allUser.get(id + "@I");
        UTYPE = (String) allUser.get(id + "@U");
        iUser.put("CPNYID", CPNYID);
        iUser.put("EMPID", id);
        iUser.put("HECNAME", (String) allUser.get(id + "@N"));
        iUser.put("DEPT_NO", DEPT_NO);
        iUser.put("POSSIE", POSSIE);
        iUser.put("INDATE", INDATE);
        iUser.put("UTYPE", UTYPE);
        // An unknown department or position code is logged and stored as an empty name instead of
        // failing.
        if ((String) (depName.get(CPNYID + "@" + DEPT_NO)) == null) {
            System.out.println("查無使用者" + id + "部門代號，請檢查DEPT");
            iUser.put("DEPT_NAME", "");
        } else iUser.put("DEPT_NAME", (String) (depName.get(CPNYID + "@" + DEPT_NO)));
        if ((String) (posName.get(POSSIE)) == null) {
            System.out.println("查無使用者" + id + "職稱代號，請檢查POSSIE");
            iUser.put("POS_NAME", "");
        } else iUser.put("POS_NAME", (String) (posName.get(POSSIE)));
        h.put("iUser", iUser);
        data = a.queryFromPool("select RULES,RULENOTE from RULES order by RULES ");
        Vector trules = new Vector();
        String[] s = {};
        // Each RULENOTE is split with convert.separStr on "," and its trimmed pieces kept in
        // order.
        for (int a4 = 0; a4 < data.length; a4++) {
            Vector rv = new Vector();
            s = convert.separStr(data[a4][1].trim(), ",");
            for (int b1 = 0; b1 < s.length; b1++) {
                rv.add(s[b1].trim());
            }
            h.put("RULES@" + data[a4][0].trim(), rv);
        }
        return h;
    }

    /**
     * A password wrapped in square brackets has its inner text passed through base64.decoding
     * first; check_type must be non-null, since the non-short-circuit & below evaluates it even
     * when a talk object is given.
     */
    public static boolean check_pwd(String id, String pwd, String table_name, String id_col, String pwd_col, talk a,
                                    String check_type, String server, String dn, String passwd, String base, Hashtable session) throws Exception {
        if (pwd.startsWith("[") && pwd.endsWith("]"))
            pwd = base64.decoding(pwd.substring(1, pwd.length() - 1));
        // Binds are tried with the id under id_col, then uid, cn and sAMaccountName; the first
        // bind that does not throw returns true, and if all four throw, the last error is printed
        // and false returned.
        if (a == null & check_type.equals("LDAP")) {
            try {
                baApplet.ldap_bind("ldap://" + server + "/" + base + "", id_col + "=" + id + "," + base + "", pwd, dn, passwd);
            } catch (Exception x) {
                try {
                    baApplet.ldap_bind("ldap://" + server + "/" + base + "", "uid" + "=" + id + "," + base + "", pwd, dn, passwd);
                } catch (Exception xx) {
                    try {
                        baApplet.ldap_bind("ldap://" + server + "/" + base + "", "cn" + "=" + id + "," + base + "", pwd, dn, passwd);
                    } catch (Exception xxx) {
                        try {
                            baApplet.ldap_bind("ldap://" + server + "/" + base + "", "sAMaccountName" + "=" + id + "," + base + "", pwd, dn, passwd);
                        } catch (Exception xxxx) {
                            xxxx.printStackTrace();
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        String sql1 = null;
        id = convert.ToSql(id);
        pwd = convert.ToSql(pwd);
        // Counts rows matching id and password whose QUITDATE is null or empty, so an account with
        // a quit date fails; both values pass through convert.ToSql first.
        sql1 = "select count(*) from " + table_name.trim() + " where " + id_col + "=\'" + id + "\' and " + pwd_col + "" +
                "=\'" + pwd + "\' and isnull(QUITDATE,'') = ''";
        System.out.println("------------------------------------------------------------------------------");
        System.out.println("登入IP:" + session.get("ip"));
        System.out.println("登入時間:" + datetime.getTime("YYYY/mm/dd h:m:s"));
        System.out.println("登入帳號:" + id);
        String[][] sss = null;
        try{
       		sss=a.queryFromPool(sql1);
        }catch(Exception ex){
        	ex.printStackTrace(System.out);
        	throw ex;
        }
        // count(*) yields a single row, so sss[0][0] is the count as text: "0" returns false, any
        // other count true.
        if (sss[0][0].equals("0")) {
            System.out.println("登入帳號失敗: id=" + id);
            System.out.println("------------------------------------------------------------------------------");
            return false;
        } else {
            System.out.println("登入帳號成功: id=" + id);
            System.out.println("------------------------------------------------------------------------------");
        }
        return true;
    }

    /**
     * Returns null when the personal query fails and the table cannot be read or created; below
     * auth_level 1 only personal rows count, from 1 up department or group rows are added, except
     * that at exactly 2 a non-empty personal map returns at once.
     */
    public static Hashtable getFunction(String id, String pwd, String table_name, String id_col, String pwd_col, talk
            a, String check_type, String server, String dn, String passwd, String base, Hashtable attr_name, int auth_level, String
                                                dep_table) throws Exception {
        Hashtable h = new Hashtable();
        String sql1 = null;
        sql1 = "select FUNC_NAME,RGT from " + table_name.trim() + " where " + id_col + "=\'" + convert.ToSql(id) + "\'";
        String[][] cond = null;
        try {
            cond = a.queryFromPool(sql1);
        } catch (Exception x) {
            // If the table is listed, the error is printed and null returned; if it is not listed,
            // or listing throws, the table is created and the query repeated, giving no personal
            // rows.
            try {
                String[] sss=a.getTablesFromPool(table_name.trim());
                if (sss.length == 0) throw new SQLException("no table");
                x.printStackTrace();
                return null;
            } catch (Exception y) {
                try {
                    sql1 = "create table " + table_name.trim() + " ( " + id_col + " varchar(20),FUNC_NAME varchar(60),RGT int)";
                    a.execFromPool(sql1);
                    sql1 = "select FUNC_NAME,RGT from " + table_name.trim() + " where " + id_col + "=\'" + convert.ToSql(id) + "\'";
                    cond = a.queryFromPool(sql1);
                } catch (Exception xy) {
                    return null;
                }
            }
        }
        // A later row with the same FUNC_NAME replaces an earlier one, so department and group
        // rows added below override personal values.
        for (int b = 0; b < cond.length; b++) {
            h.put(cond[b][0].trim(), cond[b][1].trim());
        }
        if (h.size() != 0 && auth_level == 2) {
            return h;
        }
        //get department function
        if (auth_level >= 1) {
            if (!check_type.equals("LDAP")) {
                // Department rights are rows whose RGT equals a DEP_NO listed for the user in
                // dep_table; a query error is printed and leaves the map unchanged.
                String sql2 = "select FUNC_NAME,RGT,DEP_NO from " + dep_table.trim() + " a," + table_name.trim() + " b " +
                        "where a.DEP_NO=b.RGT and a.ID=\'" + convert.ToSql(id) + "\'";
                String[][] cond2 = new String[0][0];
                try {
                    cond2 = a.queryFromPool(sql2);
                    for (int i = 0; i < cond2.length; i++) {
                        h.put(cond2[i][0].trim(), cond2[i][1].trim());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Only DEP_NO values under 1000 are read, each looked up by RGT in its own query;
                // a failed query leaves cond2 or cond3 empty, so its loop does nothing.
                String sql2 = "select DEP_NO from " + dep_table.trim() + " where ID=\'" + convert.ToSql(id) + "\' and DEP_NO<1000";
                String[][] cond2 = new String[0][0];
                try {
                    cond2 = a.queryFromPool(sql2);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                for (int i = 0; i < cond2.length; i++) {
                    String sid = cond2[i][0].trim();
                    sql2 = "select FUNC_NAME,RGT from " + table_name.trim() + " where RGT=" + sid;
                    String[][] cond3 = new String[0][0];
                    try {
                        cond3 = a.queryFromPool(sql2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    for (int j = 0; j < cond3.length; j++) {
                        h.put(cond3[j][0].trim(), cond3[j][1].trim());
                    }
                }
                try {
                    // functions granted to the LDAP groups the user is a member of
                    String targetdn = ((Attribute) (attr_name.get("distinguishedName"))).get().toString();
                    Hashtable dep = baApplet.ldap_query("ldap://" + server + "/" + base, dn, passwd, "member=" + targetdn, "", 3);
                    Enumeration entry0 = dep.keys();
                    int epoint = 0;
                    while (entry0.hasMoreElements()) {
                        Hashtable entity = (Hashtable) dep.get(entry0.nextElement().toString());
                        Attribute ac = (Attribute) entity.get("objectSid");
                        // The group's objectSid becomes a number by building a BigInteger from the
                        // bytes of its string form and keeping intValue, the low 32 bits, which is
                        // then matched against RGT.
                        BigInteger bi = new BigInteger(ac.get().toString().getBytes());
                        String sid = bi.intValue() + "";
                        String sql3 = "select FUNC_NAME,RGT from " + table_name.trim() + " where RGT=" + sid;
                        String[][] cond3 = new String[0][0];
                        try {
                            cond3 = a.queryFromPool(sql3);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        for (int i = 0; i < cond3.length; i++) {
                            h.put(cond3[i][0].trim(), cond3[i][1].trim());
                        }
                        epoint++;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return h;
    }

    public static void main(String[] aa) {
    }
}
