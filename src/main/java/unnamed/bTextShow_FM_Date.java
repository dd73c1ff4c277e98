/*
 * Offers three date layouts in a combo box. intiFields reselects a saved index. generateCont
 * stores the index under fm_date_type and emits script that reformats value through
 * convert.FormatedDate for that choice.
 */
package unnamed;

import javax.swing.JComboBox;

public class bTextShow_FM_Date extends bTextShow {
    int x_p = 10;
    int y_p = 20;
    JComboBox jcb = null;

    public void intiFields() {
        // A result of -1 means nothing was saved, so the combo box keeps its first entry.
        if (getIntVal("fm_date_type") != -1) {
            jcb.setSelectedIndex(getIntVal("fm_date_type"));
        }
    }

    protected void generateCont(){
        value.put("fm_date_type",String.valueOf(jcb.getSelectedIndex()));
        int type = jcb.getSelectedIndex();

        this.content = strLine(performer.getMessage("cus.42"));
        this.content += strLine(performer.getMessage("cus.43"));
        this.content += strLine("");

        // Indexes follow the order of the types array. The second option reuses the slash output
        // and then swaps each slash for a dot. Any index other than 0 or 1 falls to the last
        // branch.
        if(type==0){
            this.content += strLine("value=convert.FormatedDate(value,\"/\");");
        }else if(type==1){
            this.content += strLine("value=convert.FormatedDate(value,\"/\");");
            this.content += strLine("value=value.replace('/','.');");
        }else{
            this.content += strLine("value=convert.FormatedDate(value,\"\u5e74\u6708\u65e5\");");
        }
        this.content += strLine("return value;");
    }

    public bTextShow_FM_Date() {
        root.setLayout(null);

        String types[] = {"yy/mm/dd","yy.mm.dd","\u5e74\u6708\u65e5"};
        jcb = new JComboBox(types);

        jcb.setBounds(x_p, y_p, 200, 30);
        root.add(jcb, null);

    }
}
