/*
 * Shows a single label and emits a script made of two message header lines, a blank line and an
 * unchanged "return value". It stores nothing in the value map.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;

public class bTextShow_FM_Self extends bTextShow {
    int x_p = 10;
    int y_p = 20;

    protected void generateCont(){
        this.content = strLine("" + performer.getMessage("cus.42"));
        this.content += strLine("" + performer.getMessage("cus.43"));
        this.content += strLine("");
        this.content += strLine("return value;");
    }

    public bTextShow_FM_Self() {
        root.setLayout(null);

        Component lblTitle = new JLabel("" + performer.getMessage("cus.44"));
        lblTitle.setBounds(x_p, y_p, 100, 30);
        root.add(lblTitle, null);
    }
}
