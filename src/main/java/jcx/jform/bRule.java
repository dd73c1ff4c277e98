/*
 * Supplies a rule script with the current record, the user and database handles in either desktop
 * or HTML mode; an others map in init signals HTML mode. Reading record data through getData,
 * getInputUser or getInputTime marks init_h as dynamic unless setStatic(true) was called earlier.
 * So init must run first, and setStatic must run before any read.
 */
package jcx.jform;

import java.util.Hashtable;
import java.util.Vector;

import jcx.db.talk;

import unnamed.pPanel;
import unnamed.pResultSet;
import unnamed.performer;

public abstract class bRule extends bBase{
    pPanel ppanel = null;
    talk t = null;
    pResultSet resultset = null;
    Hashtable init_h = null;
    Hashtable others = null;
    /**
     * Once true, later reads stop marking dynamic, but an existing mark is not removed.
     */
    boolean set_static = false;

    public String getInputUser(){

        if(!set_static) init_h.put("dynamic","");
        if(resultset==null) return null;
        return resultset.getString("F_INP_ID");

    }

    public abstract Vector getIDs(String dat_name) throws Throwable;


    public void message(String message){
        if(others!=null){
            others.put("Message", message);
        }else performer.status.setText(message);

    }

    public String getUser(){
        if(others!=null){
            String user_id = (String) init_h.get("user_id");
            if(user_id!=null) return user_id;
            else return "";
        }else return performer.user_id;
    }
    public String getData(String data_name){

        if(!set_static) init_h.put("dynamic","");
        if(resultset == null) return null;
        String value = resultset.getString(data_name);
        // The result set's not-found text is turned into null.
        if(value.equals("not found!")) value = null;
        return value;

    }

    public talk getTalk(){
        if(others!=null) return (talk)init_h.get("talk");
        // Desktop mode prefers a talk passed in init over the panel's.
        if(t != null) return t;
        return ppanel.getTalk();
    }

    public String getTalkName(){
        if(others!=null) return "";
        return ppanel.getTalkName();
    }

    public talk getLoginTalk(){
        if(others!=null) return (talk)init_h.get("logintalk");
        return ppanel.getLoginTalk();
    }
    public void setStatic(boolean flag){
        if(flag) set_static = true;
        else init_h.put("dynamic", "");
    }

    public final void init(Hashtable init_h){
        this.init_h = init_h;
        init = init_h;
        others = (Hashtable) init_h.get("others");
        ppanel = (pPanel)init_h.get("pPanel");
        t = (talk) init_h.get("talk");
        resultset = (pResultSet)init_h.get("pResultSet");
        if(others!=null) isHtml = true;
        dat_name = (String) init_h.get("dat_name");
        function = (String)init_h.get("function");
        state = (String)init_h.get("state");
    }

    public String getInputTime(){
        if(!set_static) init_h.put("dynamic","");
        if(resultset==null) return null;
        return resultset.getString("F_INP_TIME");
    }


}
