/*
 * Offers time layouts in a combo box. intiFields reselects a saved index. generateCont stores the
 * index under fm_time_type and emits script calling convert.FormatedTime with the separator text
 * for that choice.
 */
package unnamed;

import javax.swing.JComboBox;

public class bTextShow_FM_Time extends bTextShow {
    int x_p = 10;
    int y_p = 20;
    JComboBox jcb = null;

    public void intiFields() {
        // A result of -1 means nothing was saved, so the first entry stays selected.
        if (getIntVal("fm_time_type") != -1) {
            jcb.setSelectedIndex(getIntVal("fm_time_type"));
        }
    }

    protected void generateCont(){
        value.put("fm_time_type",String.valueOf(jcb.getSelectedIndex()));
        int type = jcb.getSelectedIndex();

        this.content = strLine("" + performer.getMessage("cus.42"));
        this.content += strLine("" + performer.getMessage("cus.43"));
        this.content += strLine("");

        // Index 0 joins with colons, index 1 with "hms", and any other index uses the third
        // separator text.
        if(type==0){
            this.content += strLine("value=convert.FormatedTime(value,\":\");");
        }else if(type==1){
            this.content += strLine("value=convert.FormatedTime(value,\"hms\");");
        }else{
            this.content += strLine("value=convert.FormatedTime(value,\"\u6642\u5206\u79d2\");");
        }
        this.content += strLine("return value;");
    }

    public bTextShow_FM_Time() {
        root.setLayout(null);

        String types1[] = {"h:m:s","hms","\u6642\u5206\u79d2"};
        // With any non-empty locale_str the third option is dropped, so only indexes 0 and 1 can
        // be chosen, although generateCont still maps other indexes to the third format.
        if(performer.locale_str.length()!=0){
            String types11[] = {"h:m:s","hms"};
            types1 = types11;
        }

        String types[] = types1;

        jcb = new JComboBox(types);

        jcb.setBounds(x_p, y_p, 200, 30);
        root.add(jcb, null);

    }
}
