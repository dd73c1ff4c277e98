/*
 * Builds a settings panel with a threshold field and two RGB colour fields, each paired with a
 * button that opens a colour chooser. generateCont saves the three trimmed texts in the value map.
 * It then emits script source that returns blank or non-numeric values unchanged, and otherwise
 * calls setColor with the first colour when the integer value exceeds the threshold, or the second
 * colour if not. intiFields restores the fields from the saved keys. Because the colour texts are
 * pasted verbatim into generated constructor calls, they must stay as three comma-separated
 * integers.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class bTextShow_FM_Color extends bTextShow {
    int x_p = 10;
    int y_p = 20;
    JTextField txtValue = new JTextField("0");
    /**
     * This default is parsed by getStrColor when the chooser opens, and is also inserted as
     * constructor arguments in the generated script.
     */
    JTextField txtYes = new JTextField("0, 0, 255"); //Blue
    JTextField txtNo = new JTextField("255, 0, 0"); //Red

    JButton btnYes = new JButton("" + performer.getMessage("cus.45"));
    JButton btnNo = new JButton("" + performer.getMessage("cus.45"));

    /**
     * Each field keeps its constructor default when getStrVal returns null for its key.
     */
    public void intiFields() {
        if (getStrVal("fm_color_txt") != null) {
            txtValue.setText(getStrVal("fm_color_txt"));
        }
        if (getStrVal("fm_color_yes") != null) {
            txtYes.setText(getStrVal("fm_color_yes"));
        }
        if (getStrVal("fm_color_no") != null) {
            txtNo.setText(getStrVal("fm_color_no"));
        }
    }

    /**
     * Only the chooser dialogs set these. generateCont reads the text fields instead, so a colour
     * typed by hand is used as well.
     */
    Color yesColor = null;
    Color noColor = null;
    protected void generateCont(){
        if (yesColor == null) System.out.println("isNull");
        if (noColor == null) System.out.println("noisNull");

        // The trimmed texts go both into the value map and straight into generated code. For
        // example, threshold "50" and first colour "0, 0, 255" produce
        // "Integer.parseInt(value)>50" and "new java.awt.Color(0, 0, 255)".
        String value_str = txtValue.getText().trim();
        String yes_str = txtYes.getText().trim();
        String no_str = txtNo.getText().trim();

        value.put("fm_color_txt",value_str);
        value.put("fm_color_yes",yes_str);
        value.put("fm_color_no",no_str);

        this.content = strLine(performer.getMessage("cus.42"));
        this.content += strLine(performer.getMessage("cus.43"));
        this.content += strLine("");

        this.content += strLine("if(value.trim().length()==0){");
        this.content += strLine("\treturn value;");
        this.content += strLine("}");

        // The generated guard returns the value when check.isSignNum rejects it, so the later
        // Integer.parseInt only sees values that passed this check.
        this.content += strLine("if(!check.isSignNum(value)){");
        this.content += strLine("\treturn value;");
        this.content += strLine("}");

        this.content += strLine("java.awt.Color yesColor = new java.awt.Color(" + yes_str + ");//Color 1");
        this.content += strLine("java.awt.Color noColor = new java.awt.Color(" + no_str + ");//Color 2");

        // The comparison is strict, so a value equal to the threshold gets the second colour.
        this.content += strLine("if (Integer.parseInt(value)>" + value_str + "){");
        this.content += strLine("\tsetColor(yesColor);");
        this.content += strLine("}else{");
        this.content += strLine("\tsetColor(noColor);");
        this.content += strLine("}");

        this.content += strLine("return value;");
    }

    public bTextShow_FM_Color() {
        // With a null layout every component needs absolute bounds; rows sit 35 pixels apart
        // starting at y_p.
        root.setLayout(null);

        Component lblYear = new JLabel("" + performer.getMessage("cus.46"));
        lblYear.setBounds(x_p, y_p, 100, 30);
        root.add(lblYear, null);

        txtValue.setBounds(x_p + 100, y_p, 80, 30);
        root.add(txtValue, null);

        Component lblStyle = new JLabel("" + performer.getMessage("cus.47"));
        lblStyle.setBounds(x_p, y_p + 35, 150, 30);
        root.add(lblStyle, null);

        txtYes.setBounds(x_p + 150, y_p + 35, 80, 30);
        root.add(txtYes, null);
        btnYes.setBounds(x_p + 240, y_p + 35, 100, 30);
        root.add(btnYes, null);

        // Both buttons report to this object's actionPerformed, which tells them apart by event
        // source.
        btnYes.addActionListener(this);

        Component lblFormat = new JLabel("" + performer.getMessage("cus.48"));
        lblFormat.setBounds(x_p, y_p + 70, 150, 30);
        root.add(lblFormat, null);

        txtNo.setBounds(x_p + 150, y_p + 70, 80, 30);
        root.add(txtNo, null);
        btnNo.setBounds(x_p + 240, y_p + 70, 100, 30);
        root.add(btnNo, null);

        btnNo.addActionListener(this);
    }

    /**
     * Falls back to 0 when parsing fails, including the NullPointerException from a null argument;
     * " 12 " gives 12, "abc" gives 0.
     */
    public int getInt(String val){
        try{
            return Integer.parseInt(val.trim());
        }catch(Exception exp){
        }
        return 0;
    }

    /**
     * Splits on the first two commas, so "0, 0, 255" gives 0, 0, 255. Fewer than two commas makes
     * substring throw, and a channel outside 0 to 255 makes Color throw; both return black. A
     * third part such as "255,3" parses to 0.
     */
    public Color getStrColor(String val){
        try{

            int pos = val.indexOf(",");
            String str1 = val.substring(0,pos).trim();
            int pos1 = val.indexOf(",",pos+1);
            String str2 = val.substring(pos + 1,pos1).trim();
            String str3 = val.substring(pos1+1).trim();

            return new Color(getInt(str1),getInt(str2),getInt(str3));

        }catch(Exception exp){
            return Color.black;
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Runs the base handling first, then checks the two colour buttons.
        super.actionPerformed(e);

         if(e.getSource()==btnYes){

            // The dialog opens on the colour currently in the text. A null result means the dialog
            // was cancelled and leaves the text unchanged.
            yesColor = JColorChooser.showDialog(
                        this,
                        "Choose Color",
                        this.getStrColor(txtYes.getText()));
             if(yesColor!=null){
                 txtYes.setText(getColorStr(yesColor));
             }
         }else if(e.getSource()==btnNo){

             noColor = JColorChooser.showDialog(
                         this,
                         "Choose Color",
                         this.getStrColor(txtNo.getText()));
              if(noColor!=null){
                  txtNo.setText(getColorStr(noColor));
              }
         }
    }

    public String getColorStr(Color val){
        // Produces "R ,G ,B", which getStrColor reads back because it trims around commas. The
        // same text is valid constructor argument source.
        return ""+val.getRed()+" ,"+val.getGreen()+" ,"+val.getBlue();
    }
}
