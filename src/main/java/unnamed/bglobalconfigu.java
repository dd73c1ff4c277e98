/*
 * Edits a shared settings Hashtable in a modal dialog: a look-and-feel choice among three radio
 * buttons, nine button-image paths, one form-image path and a border-size text. The constructor
 * reads each value from the table into its control. show builds the component and opens it
 * modally, so it returns only after the dialog closes. Each file-choice button fills its own text
 * field through getPath. Nothing is written back until the closing button is pressed;
 * actionPerformed then copies every control's value under the key it was read from and disposes
 * the dialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Acts as the ActionListener for its own buttons, radio buttons and text fields; actionPerformed
 * tells them apart by comparing the event source against each field.
 */
public class bglobalconfigu extends JComponent implements ActionListener
{
    /**
     * Set only by showDialog; actionPerformed disposes it, so the closing button works only after
     * showDialog has run.
     */
    private JDialog dialog;

    /**
     * Closing button: the only place that writes the edited values into ht.
     */
    private JButton JB1;

    // new button image
    private JTextField JTa1;

    // query button image
    private JTextField JTa2;

    // edit button image
    private JTextField JTa3;

    // delete button image
    private JTextField JTa4;

    // print button image
    private JTextField JTa5;

    // direct print button image
    private JTextField JTa6;

    // detail list button image
    private JTextField JTa7;

    // flow record button image
    private JTextField JTa8;

    // refresh screen button image
    private JTextField JTa9;

    /**
     * JBa1 to JBa9 are file-choice buttons; each one fills the JTa field with the same digit.
     */
    private JButton JBa1;

    private JButton JBa2;

    private JButton JBa3;

    private JButton JBa4;

    private JButton JBa5;

    private JButton JBa6;

    private JButton JBa7;

    private JButton JBa8;

    private JButton JBa9;

    // form image
    private JTextField JT2;

    /**
     * File-choice button for JT2.
     */
    private JButton JB2;

    /**
     * Border-size text; it has no file button and is stored exactly as typed, with no check of its
     * format.
     */
    private JTextField JT3;

    private JRadioButton RB1;

    private JRadioButton RB2;

    private JRadioButton RB3;

    /**
     * Keeps at most one look-and-feel radio button selected.
     */
    private ButtonGroup RBGroup;

    /**
     * Static, so all instances share one table; each constructor call replaces it with the table
     * passed in.
     */
    static Hashtable ht;

    /**
     * Adds this component to a new dialog; with modal true, show() blocks until the dialog is
     * disposed.
     */
    private void showDialog(JFrame f,String title,boolean modal)
    {
        dialog=new JDialog(f,title,modal);
        dialog.getContentPane().add(this);
        dialog.pack();
        dialog.setLocation(1,10);
        // Replaces the size that pack computed, so the dialog is always 530x500 at position
        // (1,10).
        dialog.setSize(530,500);
        dialog.show();
    }

    public bglobalconfigu(Hashtable ht)
    {
        // The caller's table is kept, not copied, so later writes in actionPerformed change the
        // caller's object directly.
        this.ht=ht;

        JPanel pane=new JPanel();
        // No layout manager, so every control below is placed by setBounds on a 30-pixel row grid:
        // labels at x=10, fields at x=210 and buttons at x=430.
        pane.setLayout(null);

        // 選項:
        Component c;
        c=new JLabel("Look and Feel");
        c.setBounds(10,10,200,30);
        pane.add(c);

        RB1=new JRadioButton("Java");
        RB1.setBounds(210,10,100,30);
        RB1.addActionListener(this);
        pane.add(RB1);

        RB2=new JRadioButton("Window");
        RB2.setBounds(310,10,100,30);
        RB2.addActionListener(this);
        pane.add(RB2);

        RB3=new JRadioButton("Unix");
        RB3.setBounds(410,10,100,30);
        RB3.addActionListener(this);
        pane.add(RB3);

        RBGroup=new ButtonGroup();
        RBGroup.add(RB1);
        RBGroup.add(RB2);
        RBGroup.add(RB3);

        String lok=(String)ht.get("lookandfeel");
        // A missing key falls back to the Java button.
        if(lok==null) lok="Java";
        // The Java model is the default, so any value other than the three labels also selects
        // Java; for example "Unix" picks RB3 and "Motif" picks RB1.
        ButtonModel m=RB1.getModel();
        if(lok.equals("Java")) { m=RB1.getModel(); }
        else if(lok.equals("Window")) { m=RB2.getModel(); }
        else if(lok.equals("Unix")) { m=RB3.getModel(); }
        RBGroup.setSelected(m,true);

        // new button image
        c=new JLabel("新增按鈕圖形");
        c.setBounds(10,40,200,30);
        pane.add(c);

        // Keys a1 to a9 hold the nine button-image paths, read here and written back under the
        // same keys on close.
        String a1=(String)ht.get("a1");
        JTa1=new JTextField(a1);
        JTa1.setBounds(210,40,220,30);
        pane.add(JTa1);

        // Opens a file chooser that writes the chosen path into JTa1.
        JBa1=new JButton("選檔");
        JBa1.setBounds(430,40,80,30);
        JBa1.addActionListener(this);
        pane.add(JBa1);


        // query button image
        c=new JLabel("查詢按鈕圖形");
        c.setBounds(10,70,200,30);
        pane.add(c);

        String a2=(String)ht.get("a2");
        JTa2=new JTextField(a2);
        JTa2.setBounds(210,70,220,30);
        JTa2.addActionListener(this);
        pane.add(JTa2);

        JBa2=new JButton("選檔");
        JBa2.setBounds(430,70,80,30);
        JBa2.addActionListener(this);
        pane.add(JBa2);


        // edit button image
        c=new JLabel("修改按鈕圖形");
        c.setBounds(10,100,200,30);
        pane.add(c);

        String a3=(String)ht.get("a3");
        JTa3=new JTextField(a3);
        JTa3.setBounds(210,100,220,30);
        JTa3.addActionListener(this);
        pane.add(JTa3);

        JBa3=new JButton("選檔");
        JBa3.setBounds(430,100,80,30);
        JBa3.addActionListener(this);
        pane.add(JBa3);


        // delete button image
        c=new JLabel("刪除按鈕圖形");
        c.setBounds(10,130,200,30);
        pane.add(c);

        String a4=(String)ht.get("a4");
        JTa4=new JTextField(a4);
        JTa4.setBounds(210,130,220,30);
        JTa4.addActionListener(this);
        pane.add(JTa4);

        JBa4=new JButton("選檔");
        JBa4.setBounds(430,130,80,30);
        JBa4.addActionListener(this);
        pane.add(JBa4);


        // print button image
        c=new JLabel("列印按鈕圖形");
        c.setBounds(10,160,200,30);
        pane.add(c);

        String a5=(String)ht.get("a5");
        JTa5=new JTextField(a5);
        JTa5.setBounds(210,160,220,30);
        JTa5.addActionListener(this);
        pane.add(JTa5);

        JBa5=new JButton("選檔");
        JBa5.setBounds(430,160,80,30);
        JBa5.addActionListener(this);
        pane.add(JBa5);

        // direct print button image
        c=new JLabel("直接列印按鈕圖形");
        c.setBounds(10,190,200,30);
        pane.add(c);

        String a6=(String)ht.get("a6");
        JTa6=new JTextField(a6);
        JTa6.setBounds(210,190,220,30);
        JTa6.addActionListener(this);
        pane.add(JTa6);

        JBa6=new JButton("選檔");
        JBa6.setBounds(430,190,80,30);
        JBa6.addActionListener(this);
        pane.add(JBa6);


        // detail list button image
        c=new JLabel("詳細列表按鈕圖形");
        c.setBounds(10,220,200,30);
        pane.add(c);

        String a7=(String)ht.get("a7");
        JTa7=new JTextField(a7);
        JTa7.setBounds(210,220,220,30);
        JTa7.addActionListener(this);
        pane.add(JTa7);

        JBa7=new JButton("選檔");
        JBa7.setBounds(430,220,80,30);
        JBa7.addActionListener(this);
        pane.add(JBa7);


        // flow record button image
        c=new JLabel("流程記錄按鈕圖形");
        c.setBounds(10,250,200,30);
        pane.add(c);

        String a8=(String)ht.get("a8");
        JTa8=new JTextField(a8);
        JTa8.setBounds(210,250,220,30);
        JTa8.addActionListener(this);
        pane.add(JTa8);

        JBa8=new JButton("選檔");
        JBa8.setBounds(430,250,80,30);
        JBa8.addActionListener(this);
        pane.add(JBa8);


        // refresh screen button image
        c=new JLabel("重整畫面按鈕圖形");
        c.setBounds(10,280,200,30);
        pane.add(c);

        String a9=(String)ht.get("a9");
        JTa9=new JTextField(a9);
        JTa9.setBounds(210,280,220,30);
        JTa9.addActionListener(this);
        pane.add(JTa9);

        JBa9=new JButton("選檔");
        JBa9.setBounds(430,280,80,30);
        JBa9.addActionListener(this);
        pane.add(JBa9);


        // table ui background
        c=new JLabel("表單圖形");
        c.setBounds(10,310,200,30);
        pane.add(c);

        // The form-image path is stored under the key "border", and the border-size text under
        // "bordersize".
        String border=(String)ht.get("border");
        JT2=new JTextField(border);
        JT2.setBounds(210,310,220,30);
        JT2.addActionListener(this);
        pane.add(JT2);

        JB2=new JButton("選檔");
        JB2.setBounds(430,310,80,30);
        JB2.addActionListener(this);
        pane.add(JB2);


        // table ui border
        c=new JLabel("表單邊框(左，下，右，上)");
        c.setBounds(10,340,200,30);
        pane.add(c);

        String bordersize=(String)ht.get("bordersize");
        JT3=new JTextField(bordersize);
        JT3.setBounds(210,340,300,30);
        JT3.addActionListener(this);
        pane.add(JT3);


        // Saves every control into ht and closes the dialog.
        JB1=new JButton("結束");
        JB1.setBounds(200,400,100,30);
        JB1.addActionListener(this);
        pane.add(JB1);

        // This component sets no layout manager, so the pane's own bounds decide where it sits
        // inside the dialog.
        this.setOpaque(false);
        pane.setBounds(5,5,510,500);
        add(pane);
    }

    /**
     * Runs the dialog on an empty table, so every field starts blank and Java is preselected.
     */
    public static void main(String[] args)
    {
        Hashtable ht=new Hashtable();
        show(ht);
    }

    /**
     * Text fields that fire on Enter match no branch, so pressing Enter in one of them does
     * nothing.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object d=e.getSource();
        if(d==JB1)
        {
            // The button's label text is stored, which matches the strings the constructor
            // compares against, so a saved choice is restored the next time.
            if(RB1.isSelected()) ht.put("lookandfeel",RB1.getText());
            else if(RB2.isSelected()) ht.put("lookandfeel",RB2.getText());
            else if(RB3.isSelected()) ht.put("lookandfeel",RB3.getText());

            // Closing the window any other way skips all of these writes and leaves ht unchanged.
            ht.put("a1",JTa1.getText());
            ht.put("a2",JTa2.getText());
            ht.put("a3",JTa3.getText());
            ht.put("a4",JTa4.getText());
            ht.put("a5",JTa5.getText());
            ht.put("a6",JTa6.getText());
            ht.put("a7",JTa7.getText());
            ht.put("a8",JTa8.getText());
            ht.put("a9",JTa9.getText());

            ht.put("border",JT2.getText());
            ht.put("bordersize",JT3.getText());

            // Disposing ends the modal wait inside show.
            dialog.dispose();
        }
        else if(d==JBa1) { getPath(JTa1); }
        else if(d==JBa2) { getPath(JTa2); }
        else if(d==JBa3) { getPath(JTa3); }
        else if(d==JBa4) { getPath(JTa4); }
        else if(d==JBa5) { getPath(JTa5); }
        else if(d==JBa6) { getPath(JTa6); }
        else if(d==JBa7) { getPath(JTa7); }
        else if(d==JBa8) { getPath(JTa8); }
        else if(d==JBa9) { getPath(JTa9); }
        else if(d==JB2) { getPath(JT2); }
    }

    /**
     * Starts the chooser from the field's current text; a JFileChooser given a path that is not a
     * directory opens at that path's parent.
     */
    public void getPath(JTextField f)
    {
        File file=new File(f.getText());
        JFileChooser c=new JFileChooser(file);
        int i=c.showOpenDialog(this);
        // Cancel or an error leaves the field's text as it was.
        if(i==JFileChooser.APPROVE_OPTION) { f.setText(c.getSelectedFile().getPath()); }
    }

    /**
     * Blocks until the closing button disposes the dialog, after which ht holds the edited values.
     */
    public static void show(Hashtable ht)
    {
        bglobalconfigu c=new bglobalconfigu(ht);
        c.showDialog(null,"",true);
    }
}
