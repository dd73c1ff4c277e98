/*
 * Gives a query script the same two-mode widget API as a flow step, plus access to the query
 * input. init fills the panel, the query_input map and the row and column from the caller's map.
 * With no panel it sets isHtml, and then widget calls return null or do nothing while getValue
 * reads query_input directly. getQueryValue tells a two-map range input apart from a plain
 * name-to-value map, and subclasses supply getFilter.
 */
package jcx.jform;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jcx.db.talk;

import unnamed.bqLabel;
import unnamed.cLabel;
import unnamed.pPanel;
import unnamed.performer;

public abstract class bQuery extends bBase{
    pPanel ppanel = null;
    /**
     * Holds either exactly two entries with the two field maps of a range input, or a plain map of
     * input names to values; isQuery tells which.
     */
    Hashtable query_input = null;

    /**
     * Copied from init, or -1 when init has no such entry.
     */
    int row = -1;
    int column = -1;

    Hashtable init = null;

    /**
     * Messages are silently dropped without a panel.
     */
    public void message(String message){
        if(ppanel == null) return;
        performer.status.setText(message);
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
     * Panel-less mode reads user_id, a different key from the one bProcFlow reads.
     */
    public String getUser(){
        if(ppanel==null) return (String)init.get("user_id");
        return performer.user_id;
    }
    /**
     * In range form, joins the value from the first field map and the one from the second with "
     * and ". For example, 100 and 200 give "100 and 200". When only the first map has the key, its
     * value is returned alone. Any other shape of range input gives null.
     */
    public String getQueryValue(String key){
        if(isQuery()){
            if(query_input == null) return null;
            if(query_input.size()==2){
                Hashtable fields = (Hashtable)query_input.get("@@fields@@");
                Hashtable fields_1 = (Hashtable) query_input.get("@@fields_1@@");
                if(fields!=null && fields_1!=null){
                    bqLabel bql = (bqLabel)fields.get(key);
                    String value = null;
                    if(bql!=null) value = bql.getValue();

                    bql = (bqLabel)fields_1.get(key);
                    if(bql!=null) value = value + " and " + bql.getValue();

                    return value;
                }
            }
            return null;
        }else{
            // Plain form: a direct hit by name is returned at once. Otherwise nameToField is
            // searched in reverse for an input name whose field equals key. For example,
            // nameToField {cust: F_CUST} and query_input {cust: 42} make getQueryValue("F_CUST")
            // return 42. If several names map to one field, the one returned depends on Hashtable
            // order.
            String value = (String)query_input.get(key);
            if(value==null){
                Hashtable nameToField = (Hashtable)init.get("nameToField");
                if(nameToField==null) return null;
                Enumeration enum_key = nameToField.keys();
                while(enum_key.hasMoreElements()){
                    String name = (String)enum_key.nextElement();
                    if(((String)nameToField.get(name)).equals(key)){
                        value = (String)query_input.get(name);
                        if(value!=null) return value;

                    }
                }

                // Null here means that no mapped name had a value.
                return value;
            }else{
                return value;
            }
        }
    }

    public String[][] getTableDataSorted(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTableDataSorted();
    }

    /**
     * Both showForm overloads return null without opening anything when there is no panel.
     */
    public JFrame showForm(String dat_name){
        if(ppanel==null) return null;
        return showForm(dat_name, null);
    }

    public JFrame showForm(String dat_name, String actionCommand){
        if(ppanel==null) return null;
        JFrame frame = super.showForm(dat_name, actionCommand);
        // Later widget calls go to the panel registered under dat_name, else to new_pp1 if set,
        // else to the current panel.
        pPanel pp = (pPanel)performer.current.PPS.get(dat_name);
        if(pp == null){
            if(performer.current.new_pp1 != null) ppanel = performer.current.new_pp1;
        }else{
            ppanel = pp;
        }
        return frame;
    }

    public String getName(){
        return (String) init.get("name");
    }

    public talk getTalk(){
        if(ppanel==null) return (talk)init.get("talk");
        return ppanel.getTalk();
    }

    /**
     * Returns null without a panel, unlike getTalk, which falls back to the talk in init.
     */
    public String getTalkName(){
        if(ppanel==null) return null;
        return ppanel.getTalkName();
    }

    public JComboBox getComboBox(String name){
        if(ppanel == null ) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getComboBox();
    }
    public JTextField getTextField(String name){

        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTextField();
    }

    public JTable getTable(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getTable();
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

    public void setValue(String name, String dataValue){
        if(ppanel==null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setValue(dataValue);
    }

    public String getValue(String name){
        // Looks up query_input by name only, with none of the nameToField fallback that
        // getQueryValue uses.
        if(ppanel==null) return (String)query_input.get(name);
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


    public abstract String getFilter() throws Throwable;

    /**
     * True only when query_input holds exactly two entries and both field maps are present; any
     * third entry makes the input count as plain.
     */
    public boolean isQuery(){
        if(query_input == null) return false;
        if(query_input.size()==2){
            Hashtable fields = (Hashtable)query_input.get("@@fields@@");
            Hashtable fields_1 = (Hashtable) query_input.get("@@fields_1@@");
            if(fields!=null && fields_1!=null) return true;
        }
        return false;
    }

    public void setTableHeader(String name, String[] header){
        if(ppanel == null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setTableHeader(header);
    }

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

    public int getRow(){
            return row;
    }

    public void setTableReference(String name, int row, Vector ref_ids, Vector ref_names){
        if(ppanel==null) return;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return;
        m.setTableReference(row, ref_ids, ref_names);
    }
    /**
     * Must run before other methods. It stores the map in both this class and the base so they
     * share it, and sets isHtml when no panel is given.
     */
    public final void init(Hashtable init){
        this.init = init;
        super.init = init;
        ppanel = (pPanel)init.get("pPanel");
        query_input = (Hashtable)init.get("query_input");
        Integer iRow = (Integer)init.get("row");
        if(iRow!=null){
               row = iRow.intValue();
        }
        Integer iColumn = (Integer)init.get("column");
        if(iColumn != null){
                column = iColumn.intValue();
        }

        if(ppanel==null) isHtml = true;
        dat_name = (String) init.get("dat_name");
    }
    public JLabel getLabel(String name){
        if(ppanel == null) return null;
        cLabel m = ppanel.getcLabel(name);
        if(m == null) return null;
        return m.getLabel();
    }

}
