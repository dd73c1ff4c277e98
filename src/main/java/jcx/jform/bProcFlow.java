/*
 * Gives a flow-step script one API that works in two modes. With a desktop form panel, named
 * fields are reached through the panel's labels and messages go to the shared status bar. Without
 * a panel, every read and write goes through the init map. init must run first, since it binds the
 * panel, the map and the base-class fields that every other method reads. In panel-less mode most
 * widget accessors return null or do nothing, while values, messages, the target state, memo and
 * statement lists are exchanged through map keys. showForm can rebind the panel to another form,
 * which redirects all later widget calls.
 */
package jcx.jform;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jcx.db.talk;

import unnamed.cLabel;
import unnamed.pPanel;
import unnamed.pResultSet;
import unnamed.performer;

public abstract class bProcFlow extends  bBase{
    /**
     * Form panel taken from init; null selects the panel-less mode that every method branches on.
     */
    pPanel ppanel = null;
    Hashtable cLabels = null;

    /**
     * Memo as given at init; setMemo does not change this field, so getMemo keeps returning the
     * initial value.
     */
    String memo = null;

    /**
     * Map handed to init; it is also assigned to the base class's init, so both read and write the
     * same entries.
     */
    Hashtable init = null;
    /**
     * Without a panel, a null message is dropped and a blank one is stored only when isHtml is
     * set; any other text replaces the earlier msg entry, so only the last message survives.
     */
    public void message(String message){
        if(ppanel == null){
            if(message==null) return;
            if(message.trim().length() == 0 && !isHtml) return;
            init.put("msg", message);
        }else{
            // Status bar is a static field on performer, shared by every open form.
            performer.status.setText(message);
        }
    }

    public JTabbedPane getTabbedPane(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTabbedPane();
    }

    public JComponent getRunningComponent(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getRunningComponent();
    }

    public JCheckBox getCheckBox(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getCheckBox();
    }


    public cLabel getcLabel(String name){
        if(ppanel == null) return null;
        return ppanel.getcLabel(name);
    }

    /**
     * Panel-less mode reads the user key from init, whereas desktop mode uses the performer's
     * global login id.
     */
    public String getUser(){
        if(ppanel==null){
            return (String)init.get("user");
        }else return performer.user_id;
    }

    /**
     * The from entry is the state the flow is leaving; init also copies it into state when no
     * panel exists.
     */
    public String getSourceState(){
        return (String) init.get("from");
    }

    /**
     * Stored as "1" or "0" in both modes, even when a panel is present.
     */
    public void setCAEnabled(boolean flag){
            if(flag) init.put("[[enable_ca]]", "1");
            else init.put("[[enable_ca]]", "0");
    }
    public String[][] getTableDataSorted(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTableDataSorted();
    }

    public JFrame showForm(String dat_name){
        return showForm(dat_name, null);
    }
    /**
     * Opens the form through the base class, then rebinds ppanel so that later widget calls reach
     * the new form.
     */
    public JFrame showForm(String dat_name, String bProc_dat_name){
        JFrame frame = super.showForm(dat_name, bProc_dat_name);
        // Uses the panel registered under dat_name; if none is registered, falls back to new_pp1
        // when that is set, else keeps the current panel.
        pPanel pp = (pPanel)performer.current.PPS.get(dat_name);
        if(pp == null){
            if(performer.current.new_pp1!=null) ppanel = performer.current.new_pp1;
        }else{
            ppanel = pp;
        }
        return frame;
    }

    public talk getTalk(){
        if(ppanel==null) return (talk)init.get("talk");
        return ppanel.getTalk();
    }

    public String getTalkName(){
        if(ppanel==null) return (String)init.get("talkname");
        return ppanel.getTalkName();
    }


    /**
     * Re-decodes an HTML request parameter by turning the string back into ISO-8859-1 bytes and
     * rebuilding it with the client charset. The charset comes from client_enc, or else from
     * locale: zh gives gbk, jp gives Shift_JIS, UTF8 gives UTF8, and any other value gives MS950.
     * For example, a two-byte GBK character that arrived as two Latin-1 chars becomes that one
     * character under locale zh.
     */
    public String getParameter(String name){
        Hashtable others = (Hashtable)init.get("html_parameter");
        if(others == null) return null;
        String value = (String)others.get(name);
        String client_enc = (String) init.get("client_enc");
        if(client_enc == null){
            String local = (String) init.get("locale");
            if(local != null){
                if(local.equals("en")){
                    client_enc = "MS950";
                }else if(local.equals("zh")){
                    client_enc = "gbk";
                }else if(local.equals("jp")){
                    client_enc = "Shift_JIS";
                }else if(local.equals("UTF8")){
                    client_enc = "UTF8";
                }else if(local.equals("")){
                    client_enc = "MS950";
                }else{
                    client_enc = "MS950";
                }
             }
        }
        // Any failure is swallowed and the undecoded value is returned, possibly null. This covers
        // a missing parameter, or no charset at all because neither client_enc nor locale is set.
        try{
            value = new String(value.getBytes("8859_1"), client_enc);
        }catch(Exception e){}
        return value;
    }

    /**
     * Writes a static performer field, so the message is visible beyond this form.
     */
    public void setErrorMessage(String ErrorMessage){
        performer.errorMessage = ErrorMessage;
    }

    public JComboBox getComboBox(String name){
        if(ppanel == null ) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getComboBox();
    }
    /**
     * Only panel-less mode can return a file; desktop mode always returns null. The name plus the
     * fixed upload suffix is looked up first in others, then in values, and the first non-empty
     * entry is taken as a file path.
     */
    public File getUploadFile(String name){
        File f = null;
        if(ppanel==null){
            String key = "";
            String value = "";
            Hashtable others = (Hashtable) init.get("others");
            if(others!=null){
                key = name+":::::UPLOAD_FILE::::::";
                value = (String)others.get(key);
                if(value==null) value = "";
                if(!value.equals("")){
                    f = new File(value);
                    return f;
                }
            }
            Hashtable values = (Hashtable) init.get("values");
            if(values == null) return null;
            // The suffix is appended to the parameter itself, so the values lookup uses the same
            // composed key as the others lookup.
            name = name + ":::::UPLOAD_FILE::::::";
            value = (String) values.get(name);
            if(value == null) value = "";
            if(!value.equals("")){
                f = new File(value);
                return f;
            }
        }
        return null;
    }

    public JTable getTable(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTable();
    }


    public JTextField getTextField(String name){

        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTextField();
    }

    /**
     * Reads F_INP_ID from the flow record. That record is the result entry in init without a
     * panel, or the panel's flow result set otherwise; null when there is no record.
     */
    public String getInputUser(){

        if(ppanel==null){
            pResultSet rs = (pResultSet)init.get("result");
            if(rs==null) return null;
            return rs.getString("F_INP_ID");
        }else{
           pResultSet rs = ppanel.getFlowResultSet();
            if(rs == null) return null;
            return rs.getString("F_INP_ID");
        }

    }

    public JTextArea getTextArea(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTextArea();
    }




    public JRadioButton[] getRadioButton(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getRadioButton();
    }


    public String[][] getTableData(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTableData();

    }
    public void setTableData(String name, String[][] dataValue){
        if(ppanel == null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setTableData(dataValue);
    }

    public void setTableData(String name, String dataValue[][], String backupData[][]){
        if(ppanel == null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setTableData(dataValue, backupData);
    }



    /**
     * Without a panel, others overrides values: any non-null entry in others wins, even an empty
     * string. A name in neither map yields an empty string rather than null. With a panel, an
     * unknown name yields null.
     */
    public String getValue(String name){
        if(ppanel==null){
            String value = "";
            Hashtable others = (Hashtable) init.get("others");
            if(others!=null){
                value = (String) others.get(name);
                if(value!=null) return value;
            }

            Hashtable values = (Hashtable) init.get("values");
            if(values==null) return "";
            value = (String) values.get(name);
            if(value == null) value = "";
            return value;
        }


        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getValue();

    }

    public String getDisplayValue(String name){
        if(ppanel==null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getDisplayValue();
    }

    public Vector[] getReference(String name){
        if(ppanel==null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getReference();
    }
    public void setReference(String name, Vector ref_ids, Vector ref_names){
        if(ppanel==null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setReference(ref_ids, ref_names);
    }

    public void setValue(String name, String dataValue){
        if(ppanel==null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setValue(dataValue);
    }



    public String getDestState(){
        return (String) init.get("to");
    }
    /**
     * Writes new_to, not to, so getDestState keeps returning the original target state.
     */
    public void setDestState(String ToState){
        init.put("new_to", ToState);
    }
    public void setValueAt(String name, Object aValue, int row, String field) throws Exception{
        if(ppanel == null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setValueAt(aValue, row, field);
    }

    public Object getValueAt(String name, int row, String field) throws Exception{
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getValueAt(row, field);
    }

    public void setTableHeader(String name, String header[]){
        if(ppanel == null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setTableHeader(header);
    }

    public abstract boolean action(String actionCommand) throws Throwable;
     public JButton getButton(String name){
         if(ppanel==null) return null;
         cLabel l = ppanel.getcLabel(name);
         if(l==null) return null;
         return l.getButton();
     }

    public String[][] getTableBackupData(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTableBackupData();
    }

    public void setTableReference(String name, int row, Vector ref_ids, Vector ref_names){
        if(ppanel==null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setTableReference(row, ref_ids, ref_names);
    }




    /**
     * Appends the statement text to a list under transaction in init, creating the list on first
     * use. Call order is kept and duplicates are not filtered.
     */
    public void addToTransaction(String statements){
        Vector trans = (Vector)init.get("transaction");
        if(trans==null){
            trans = new Vector();
            init.put("transaction", trans);
        }
        trans.addElement(statements);
    }

    /**
     * With isFirst true, the statement goes to a separate prepend list; with false this behaves
     * exactly like the one-argument form.
     */
    public void addToTransaction(String statements, boolean isFirst){
        if(!isFirst) {
            addToTransaction(statements);
        }else{
            Vector trans = (Vector)init.get("prepend");
            if(trans == null){
                trans  = new Vector();
                init.put("prepend", trans);
            }
            trans.addElement(statements);
        }
    }


    /**
     * Must be called before any other method. When pPanel is absent, it switches to HTML mode and
     * copies from and function into the base-class state and function fields. dat_name is copied
     * in both modes.
     */
    public final void init(Hashtable init){
         ppanel = (pPanel)init.get("pPanel");
         cLabels = (Hashtable)init.get("cLabels");
         memo = (String) init.get("memo");
         this.init = init;
         super.init = init;
         if(ppanel==null){
             isHtml = true;
             state = (String) this.init.get("from");
             function = (String) this.init.get("function");
         }
         dat_name = (String) init.get("dat_name");
     }

    /**
     * Panel-less, the text overwrites msg as message does, but without its null and blank checks.
     * With a panel, it shows a modal dialog that blocks until dismissed.
     */
    public void messagebox(String message){
        if(ppanel==null){
            init.put("msg", message);
        }else javax.swing.JOptionPane.showMessageDialog(ppanel, message);
    }

    public JLabel getLabel(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getLabel();
    }

    public String getMemo(){
            return memo;
    }

    /**
     * Records new_memo only in panel-less mode. In both modes it then passes the memo to the panel
     * held by performer.current, which may differ from ppanel. The memo field itself is left
     * unchanged.
     */
    public void setMemo(String memo){
        if(ppanel==null) init.put("new_memo", memo);
        performer.current.pp.setMemo(memo);
    }

    /**
     * Same lookup as getInputUser, but for the F_INP_TIME column.
     */
    public String getInputTime(){
            if(ppanel == null){
                pResultSet rs = (pResultSet)init.get("result");
                if(rs == null) return null;
                return rs.getString("F_INP_TIME");
            }else{
                pResultSet rs = ppanel.getFlowResultSet();
                if(rs == null) return null;
                return rs.getString("F_INP_TIME");
           }
    }


}
