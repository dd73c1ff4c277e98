/*
 * Stand-in for the real server's own database link: the jcx.db.talk that the server hands to its
 * plug-ins (the AUTH class, bAuthorize). It runs the calls in-process on the stand-in's H2 database
 * instead of sending them over HTTP.
 */
package server;

import java.sql.SQLException;
import java.util.Hashtable;

import jcx.db.talk;

class LocalTalk extends talk {
    final TalkDb db;

    LocalTalk(TalkDb db) {
        this.db = db;
        talk_name = "server";
    }

    public String[][] queryFromPool(String ss) throws SQLException, Exception {
        return (String[][]) db.call("queryFromPool", ss);
    }

    public String[][] queryFromPool1(String ss) throws SQLException, Exception {
        return (String[][]) db.call("queryFromPool", ss);
    }

    public Hashtable queryFromPoolH(String ss) throws SQLException, Exception {
        return (Hashtable) db.call("queryFromPoolH", ss);
    }

    public String execFromPool(String ss) throws SQLException, Exception {
        return (String) db.call("execFromPool", ss);
    }

    public int[] execFromPool(String[] ss) throws SQLException, Exception {
        return (int[]) db.call("execFromPool", ss);
    }

    public String[] getTablesFromPool(String ss) throws SQLException, ClassNotFoundException {
        return db.tables(ss, "TABLE");
    }

    public String[] getObjectsFromPool(String owner, String type) throws SQLException, ClassNotFoundException {
        return db.tables(owner, type);
    }

    public synchronized String[][] getColumnsFromPool(String ss) throws SQLException, ClassNotFoundException {
        return db.columns(ss);
    }
}
