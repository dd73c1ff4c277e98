/*
 * Lets the user pick number grouping with or without two decimals. The index is stored under
 * fm_num_type, and generateCont emits script that passes value through format.format with the
 * matching mask.
 */
package unnamed;

import javax.swing.JComboBox;

public class bTextShow_FM_Num extends bTextShow {
    int x_p = 10;
    int y_p = 20;
    JComboBox jcb = null;

    public void intiFields() {
        if (getIntVal("fm_num_type") != -1) {
            jcb.setSelectedIndex(getIntVal("fm_num_type"));
        }
    }
    protected void generateCont(){
        value.put("fm_num_type",String.valueOf(jcb.getSelectedIndex()));
        int type1 = jcb.getSelectedIndex();

        this.content = strLine(performer.getMessage("cus.42"));
        this.content += strLine(performer.getMessage("cus.43"));
        this.content += strLine("");

        // Index 0 uses the whole-number mask and any other index uses the two-decimal mask; both
        // masks are longer than the combo labels. The generated code trims the formatted result.
        if(type1==0){
            this.content += strLine("value=format.format(value,\"999,999,999,999,999,999,999\").trim();");
        }else{
            this.content += strLine("value=format.format(value,\"999,999,999,999,999,999,999.99\").trim();");
        }
        this.content += strLine("return value;");
    }

    public bTextShow_FM_Num() {
        root.setLayout(null);

        String types[] = {"999,999,999",
        "999,999,999.99"
        };

        jcb = new JComboBox(types);

        jcb.setBounds(x_p, y_p, 200, 30);
        root.add(jcb, null);

    }
}
