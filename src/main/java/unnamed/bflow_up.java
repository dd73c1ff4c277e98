/*
 * Provides the upper, editable canvas of a flow designer. It is a Swing panel whose image label
 * holds checkPoint components, one for each entry of the shared flow Hashtable, which is keyed by
 * caption. The constructor either rebuilds a point for every stored entry or seeds a first stage
 * and an END point. Every selection goes through setCurrent, which syncs the popup's check items
 * and rebuilds the arrow components from mapping, rule, expire_jump and nauto data. Popup handlers
 * open the add, rename, remove, icon, notify, sub-flow and expiry dialogs, which read and write
 * keys in current.data or bcnf1.h_data, so most of them need a selected point.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

class bflow_up extends JPanel{
    static Cursor move_cursor=new Cursor(Cursor.MOVE_CURSOR);
    /**
     * The selected point. setCurrent assigns it, and addComponent assigns it through setCurrent.
     * Most dialogs and menu handlers read current.data directly, so they expect a point to be
     * selected before they run.
     */
    public checkPoint current=null;
    int offset_x=0,offset_y=0;
    static boolean grid_snap=true;
    static Cursor default_cursor=new Cursor(Cursor.DEFAULT_CURSOR);
    static int snap_pixel=5;
    String move_flag="default";
    JMenuItem jm2=null,jm3=null,jm4=null;
    /**
     * jm5 to jm7 form an exclusive group that writes allowEdit "1", "2" or "3". jm8 to jm11 form a
     * second group that writes the approval type "A1", "A*", "A<n>" or "B". jm17 toggles
     * no_update.
     */
    JCheckBoxMenuItem jm5=new JCheckBoxMenuItem(performer.getMessage("bflow.msg35"));
    JCheckBoxMenuItem jm6=new JCheckBoxMenuItem(performer.getMessage("bflow.msg36"));
    JCheckBoxMenuItem jm7=new JCheckBoxMenuItem(performer.getMessage("bflow.msg37"));
    JCheckBoxMenuItem jm8=new JCheckBoxMenuItem(performer.getMessage("bflow.msg38"));
    JCheckBoxMenuItem jm9=new JCheckBoxMenuItem(performer.getMessage("bflow.msg39"));
    JCheckBoxMenuItem jm10=new JCheckBoxMenuItem(performer.getMessage("bflow.msg40"));
    JCheckBoxMenuItem jm11=new JCheckBoxMenuItem(performer.getMessage("bflow.msg41"));
    JCheckBoxMenuItem jm17=new JCheckBoxMenuItem(performer.getMessage("bflow.msg53"));
    /**
     * These items open the expiry jump dialog (jm12), the expiry mail dialog (jm13), the auto-jump
     * and auto-approve setup (jm15) and the expiry job dialog (jm16).
     */
    JMenuItem jm12=new JMenuItem(performer.getMessage("bflow.msg43"));
    JMenuItem jm13=new JMenuItem(performer.getMessage("bflow.msg44"));
    JMenuItem jm15=new JMenuItem(performer.getMessage("bflow.msg50"));
    JMenuItem jm16=new JMenuItem(performer.getMessage("bflow.msg52"));
    /**
     * The label is chosen by whether performer.locale_str is empty, the same locale test the rest
     * of the panel uses for its strings.
     */
    JMenuItem jmn2=new JMenuItem(performer.locale_str.equals("")?"切換至子流程":"Go Sub Flow");

    /**
     * Field initializers run in declaration order. The check items declared above therefore
     * already exist when getJPopupMenu adds them and attaches listeners. The listeners reach
     * combo, flow and current only when clicked, after construction has finished.
     */
    JPopupMenu jp=getJPopupMenu();
    /**
     * Maps each caption to that point's data Hashtable. The table is handed in by the
     * constructor's caller and edited in place, so adds, renames and removals here are visible to
     * anyone holding the same table.
     */
    Hashtable flow=null;
    bflow_down bdown=null;
    bcnf bcnf1=null;
    /**
     * These two combos are created once and reused by checkPointSelecter and changeIcon. Their
     * selected icon therefore carries over from one dialog to the next.
     */
    JComboBox combo=getCombo(),branch_combo=getBranchCombo();
    /**
     * flow_arrows holds the arrows built for the selected point with the four-argument
     * constructor. flow_arrows1 holds the plain arrows built for all points. setCurrent removes
     * each list's arrows from picture before it rebuilds them.
     */
    Vector flow_arrows=new Vector(),flow_arrows1=new Vector();
    /**
     * Cache of form field name to field description. getStr1 builds it on its first call and
     * reuses it afterwards.
     */
    Hashtable remark=null;
    /**
     * The label created in init that parents every checkPoint and arrow component. The panel has
     * no canvas before init runs.
     */
    JLabel picture=null;

    /**
     * Opens a modal editor for current.data "expire_job". The table holds type ("" for none,
     * "every" for after time1 hours, "at" for the hours chosen in the list), time1 with a default
     * of 24, time2 as a comma list of hour indexes, and the job1 and job2 code tables. The code
     * tables travel on the two Process buttons' tag while the dialog is open.
     */
    void config_auto_job(){
        String title="Config Expiration Auto Process";
        if(performer.locale_str.equals("")) title="設定流程逾時自動處理";
        JPanel j=new JPanel(new BorderLayout());
        j.setOpaque(false);
        JLabel l=new JLabel(title);
        l.setFont(new Font("Dialog",Font.PLAIN,16));
        l.setHorizontalAlignment(JLabel.CENTER);
        j.add(l,BorderLayout.NORTH);
        JPanel jpc=new JPanel();
        jpc.setBackground(Color.white);
        j.add(jpc,BorderLayout.CENTER);
        // With a null layout every child keeps the absolute bounds set on it through setBounds.
        jpc.setLayout(null);
        JRadioButton jr0=new JRadioButton("");
        jr0.setOpaque(false);
        jr0.setBounds(40,22,20,20);
        jpc.add(jr0);
        JPanel jp3=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp3.setOpaque(false);
        jp3.add(new JLabel("不處理"));
        jp3.setBounds(60,20,400,30);
        jpc.add(jp3);
        JRadioButton jr1=new JRadioButton("");
        jr1.setOpaque(false);
        jr1.setBounds(40,62,20,30);
        jpc.add(jr1);
            JPanel jp2=new JPanel(new FlowLayout(FlowLayout.LEFT));
            jp2.setOpaque(false);
            jp2.add(new JLabel("單據經過"));
            JTextField jt1=new JTextField(3);
            jp2.add(jt1);
            jp2.add(new JLabel("小時後執行"));
            bButton jc2=new bButton("Process");
            jp2.add(jc2);
            // The listener passes its own button, so setAutoJobCode reads and replaces that
            // button's tag and leaves the other button's code alone.
            jc2.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    setAutoJobCode(jc2);
                }
            });
            jp2.setBounds(60,60,400,32);
            jpc.add(jp2);
        JRadioButton jr2=new JRadioButton("");
        jr2.setOpaque(false);
        jr2.setBounds(40,175,20,20);
        jpc.add(jr2);
        JPanel jp1=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp1.setOpaque(false);
        jp1.add(new JLabel("所有未簽核單據統一於每日"));
        // Each list index equals its hour, from 0 for 00:00 to 23 for 23:00. The stored index can
        // therefore be read directly as the hour.
        JList jc1=new JList(new String[]{"00:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00","09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00"});
        jp1.add(new JScrollPane(jc1));
        jp1.add(new JLabel("執行處理"));
        bButton jc3=new bButton("Process");
        jp1.add(jc3);
        jc3.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    setAutoJobCode(jc3);
                }
            });
        jp1.setBounds(60,100,400,220);
        jpc.add(jp1);

        // Joining the three radio buttons in one ButtonGroup lets only one mode be selected at a
        // time.
        ButtonGroup bg=new ButtonGroup();
        bg.add(jr0);
        bg.add(jr1);
        bg.add(jr2);

        // An absent expire_job is treated as an empty table, so every field below falls back to
        // its default.
        Hashtable h=(Hashtable)current.data.get("expire_job");
        if(h==null) h=new Hashtable();
        String type=(String)h.get("type");
        String time1=(String)h.get("time1");
        String time2=(String)h.get("time2");
        Hashtable job1=(Hashtable)h.get("job1");
        Hashtable job2=(Hashtable)h.get("job2");
        // The tags start as the stored code tables, or null when none is stored. setAutoJobCode
        // treats null as a request to build a fresh template.
        jc2.tag=job1;
        jc3.tag=job2;
        // Any type other than "at" or "every", including a missing one, selects the no-processing
        // button.
        if(type==null) type="";
        if(type.equals("at")){
            jr2.setSelected(true);
        }else if(type.equals("every")){
            jr1.setSelected(true);
        }else{
            jr0.setSelected(true);
        }
        if(time1==null) time1="24";
        jt1.setText(time1);
        if(time2==null) time2="";
        // time2 is split on commas. For example, "3,15," gives the tokens "3" and "15" and selects
        // indices {3,15}; StringTokenizer drops the empty piece after the trailing comma. A token
        // that is not a number leaves 0 in its slot, which selects 00:00.
        StringTokenizer token=new StringTokenizer(time2,",");
        Vector v1=new Vector();
        while(token.hasMoreTokens()){
                v1.addElement(token.nextToken());
        }
        int [] ii=new int[v1.size()];
        for(int i=0;i<ii.length;i++){
            try{
                ii[i]=Integer.parseInt((String)v1.elementAt(i));
            }catch(Exception e){}
        }
        jc1.setSelectedIndices(ii);
        // The dialog is modal, so show() blocks until the Close handler hides it. Closing the
        // window by other means writes nothing back.
        JDialog jd=new JDialog(JOptionPane.getFrameForComponent(this),"Flow Status",true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(j,BorderLayout.CENTER);
        jd.getContentPane().setBackground(Color.white);
        // The decorative border is applied only when the image bytes are found.
        byte []imageCode=baApplet.getByte("image/border1.gif");
        if(imageCode!=null){
            ImageIcon imageIcon=new ImageIcon(imageCode);
            ((JComponent)jd.getContentPane()).setBorder(new pBorder(imageIcon.getImage(),20,20,20,20));
        }
        // The dialog is centred horizontally and clamped at 0. For example, a 1920-pixel screen
        // gives x=(1920-500)/2=710, and a 400-pixel screen gives -50, which becomes 0.
        int screen_width=Toolkit.getDefaultToolkit().getScreenSize().width;
        int width1=500;
        int x1=(screen_width-width1)/2;
        if(x1<0) x1=0;
        jd.setBounds(x1,100,width1,490);
        JPanel jp=new JPanel();
        jp.setOpaque(false);
        bButton b=new bButton("Close");
		  b.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
							 // Close builds a fresh table and replaces expire_job as a whole.
							 // Indices {3,15} become time2 "3,15,". The job keys are written only
							 // when a tag holds code.
							 Hashtable t=new Hashtable();
							 t.put("time1",""+jt1.getText());
							 int[] idx=jc1.getSelectedIndices();
							 String s="";
							 for(int i=0;i<idx.length;i++){
								 s=s+idx[i]+",";
							 }
							 t.put("time2",""+s);
							 if(jc2.tag!=null){
								 t.put("job1",jc2.tag);
							 }else{
								 t.remove("job1");
							 }
							 if(jc3.tag!=null){
								 t.put("job2",jc3.tag);
							 }else{
								 t.remove("job2");
							 }
							 String type="";
							 if(jr2.isSelected()){
								 type="at";
							 }else if(jr1.isSelected()){
								 type="every";
							 }
							 t.put("type",type);
							 current.data.put("expire_job",t);
							 jd.hide();
						 }
					 });
        jp.add(b);
        b.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
        b.setOpaque(false);
        jd.getContentPane().add(jp,BorderLayout.SOUTH);
        jd.show();
    }
    /**
     * Reports the points that no other point's mapping leads to. Only mapping values count here;
     * rule, expire_jump and nauto targets are not considered. For example, with A mapping "ok" to
     * END, only A remains in h1 and is listed, so a root stage appears unless something maps back
     * to it.
     */
    public void flow_state_test(){
        // collect every caption, then drop those some mapping leads to
        Hashtable h1=new Hashtable();
        Enumeration et=flow.elements();
        while(et.hasMoreElements()){
            Hashtable h2=(Hashtable)et.nextElement();
            String Caption=(String)h2.get("caption");
            h1.put(Caption,"1");
        }
        et=flow.elements();
        while(et.hasMoreElements()){
            Hashtable h2=(Hashtable)et.nextElement();
            Hashtable map=(Hashtable)h2.get("mapping");
            if(map!=null){
                Enumeration et1=map.keys();
                while(et1.hasMoreElements()){
                    String s=(String)map.get(et1.nextElement());
                    h1.remove(s);
                }
            }
        }
        // Each remaining caption is appended on its own tab-indented line below the heading.
        if(h1.size()!=0){
            String msg1=performer.locale_str.equals("")?"以下的流程點可行性有疑問，請檢查":"Check point blow the list is not available";
            Enumeration et2=h1.keys();
            while(et2.hasMoreElements()){
                String ename=(String)et2.nextElement();
                msg1=msg1+"\r\n\t"+ename;
            }
            JOptionPane.showMessageDialog(this,msg1);
        }else{
            JOptionPane.showMessageDialog(this,performer.locale_str.equals("")?"所有流程點的可行性都正常":"All check point is available");
        }
    }
    /**
     * Opens a modal dialog that sets how this function's flow relates to another flow-controlled
     * function. The user can choose no link, a mirror that stores the other function's name in
     * h_data "flow_mirror", or a copy that clones the other function's flow into h_data "flow".
     */
    private void config_template(){
        String title="Config Flow Template";
        if(performer.locale_str.equals("")) title="設定流程引用樣版";
        JPanel j=new JPanel(new BorderLayout());
        j.setOpaque(false);
        JLabel l=new JLabel(title);
        l.setFont(new Font("Dialog",Font.PLAIN,16));
        l.setHorizontalAlignment(JLabel.CENTER);
        j.add(l,BorderLayout.NORTH);
        JPanel jpc=new JPanel();
        jpc.setBackground(Color.white);
        j.add(jpc,BorderLayout.CENTER);
        jpc.setLayout(null);
        JRadioButton jr0=new JRadioButton("");
        jr0.setOpaque(false);
        jr0.setBounds(40,22,20,20);
        jpc.add(jr0);
        JPanel jp3=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp3.setOpaque(false);
        jp3.add(new JLabel("不使用其他功能的流程樣版"));
        jp3.setBounds(60,20,500,30);
        jpc.add(jp3);
        JRadioButton jr1=new JRadioButton("");
        jr1.setOpaque(false);
        jr1.setBounds(40,62,20,30);
        jpc.add(jr1);
        // Three parallel vectors share positions: the display item, the function name and the
        // index in performer.func_data. The combo index chosen later selects the matching entry in
        // the other two.
        Vector all_state1=new Vector();
        Vector all_state2=new Vector();
        Vector all_state3=new Vector();

        for(int i=0;i<performer.func_data.size();i++){
            Hashtable h=(Hashtable)performer.func_data.elementAt(i);
            String fname=(String)h.get("name");
            // The identity comparison keeps the function being edited out of its own list.
            if(h!=bcnf1.h_data){
                Boolean flowControl=(Boolean)h.get("flowControl");
                if(flowControl==null) flowControl=new Boolean(false);
                // The Boolean is auto-unboxed. A missing flag has already been replaced by false,
                // so the unboxing cannot fail.
                if(flowControl){
                    all_state1.addElement(performer.current.getItem(i));
                    all_state2.addElement(fname);
                    all_state3.addElement(new Integer(i));
                }
            }
        }
        {
            JPanel jp2=new JPanel(new FlowLayout(FlowLayout.LEFT));
            jp2.setOpaque(false);
            jp2.add(new JLabel("引用(不複製)"));
            // Both combos are built from the same vector but get separate models, so each keeps
            // its own selection.
            JComboBox jc1=new JComboBox(all_state1);
            jp2.add(jc1);
            jp2.add(new JLabel("的流程設定"));
            jp2.setBounds(60,60,500,32);
            jpc.add(jp2);
            JRadioButton jr2=new JRadioButton("");
            jr2.setOpaque(false);
            jr2.setBounds(40,102,20,20);
            jpc.add(jr2);
            JPanel jp1=new JPanel(new FlowLayout(FlowLayout.LEFT));
            jp1.setOpaque(false);
            jp1.add(new JLabel("複製"));
            JComboBox jc2=new JComboBox(all_state1);
            jp1.add(jc2);
            jp1.add(new JLabel("的流程設定(將覆蓋目前的設定)"));
            jp1.setBounds(60,100,500,32);
            jpc.add(jp1);
            ButtonGroup bg=new ButtonGroup();
            bg.add(jr0);
            bg.add(jr1);
            bg.add(jr2);
            String bname=(String)bcnf1.h_data.get("flow_mirror");
            if(bname==null) bname="";
            // A stored mirror name that is still listed selects the mirror button and preselects
            // it in both combos. Otherwise the no-link button is selected. Copy is never
            // preselected, because copying leaves no marker behind.
            int index=all_state2.indexOf(bname);
            if(index!=-1){
                jr1.setSelected(true);
                jc1.setSelectedIndex(index);
                jc2.setSelectedIndex(index);
            }else{
                jr0.setSelected(true);
            }
            JDialog jd=new JDialog(JOptionPane.getFrameForComponent(this),"Flow Status",true);
            jd.getContentPane().setLayout(new BorderLayout());
            jd.getContentPane().add(j,BorderLayout.CENTER);
            jd.getContentPane().setBackground(Color.white);
            byte []imageCode=baApplet.getByte("image/border1.gif");
            if(imageCode!=null){
                ImageIcon imageIcon=new ImageIcon(imageCode);
                ((JComponent)jd.getContentPane()).setBorder(new pBorder(imageIcon.getImage(),20,20,20,20));
            }
            int screen_width=Toolkit.getDefaultToolkit().getScreenSize().width;
            int width1=600;
            int x1=(screen_width-width1)/2;
            if(x1<0) x1=0;
            jd.setBounds(x1,100,width1,290);
            JPanel jp=new JPanel();
            jp.setOpaque(false);
            bButton b=new bButton("Close");
            b.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent ev){
                        // Applies the chosen mode. No link removes the marker. Mirror stores the
                        // chosen name, or removes the marker when nothing is chosen.
                        if(jr0.isSelected()){
                            bcnf1.h_data.remove("flow_mirror");
                        }else if(jr1.isSelected()){
                            int index=jc1.getSelectedIndex();
                            if(index==-1){
                                bcnf1.h_data.remove("flow_mirror");
                            }else{
                                bcnf1.h_data.put("flow_mirror",all_state2.elementAt(index));
                            }
                        }else if(jr2.isSelected()){
                            int index=jc2.getSelectedIndex();
                            if(index==-1){
                                bcnf1.h_data.remove("flow_mirror");
                            }else{
                                // Copy first drops any mirror marker. It then loads the chosen
                                // function by its func_data position and stores a babylon.clone1
                                // copy of that function's flow table, so later edits do not reach
                                // the source.
                                bcnf1.h_data.remove("flow_mirror");
                                int idx=((Integer)all_state3.elementAt(index)).intValue();
                                Hashtable h=performer.loadFunction(idx);
                                Hashtable flow=(Hashtable)h.get("flow");
                                if(flow!=null){
                                    bcnf1.h_data.put("flow",babylon.clone1(flow));
                                }
                            }
                        }
                        jd.hide();
                    }
                });
            jp.add(b);
            b.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
            b.setOpaque(false);
            jd.getContentPane().add(jp,BorderLayout.SOUTH);
            jd.show();
        }
    }
    /**
     * Adds a point at child index 0, which puts it on top of the stacking order. It clears the
     * selection dot of the previous point, then nudges the new point until no checkPoint covers
     * its top-left corner. Finally it sizes the point, selects it and repaints.
     */
    public void addComponent(checkPoint component){
        picture.add(component,0);
        component.show();
        if(current!=null){
            ((checkBorder)current.getBorder()).setDot(false);
            current.repaint();
        }
        // The step comes from checkPoint.snap_pixel, not from this class's snap_pixel field. For
        // example, with a step of 5, an occupied x of 698 moves to 703, and the next pass, since
        // 703 is past 700, wraps to checkPoint.startX one step lower.
        int snapPixel=checkPoint.snap_pixel;
        int x=component.getX();
        int y=component.getY();
        // step right, then down a row, until the spot is free
        while((picture.getComponentAt(x,y)) instanceof checkPoint){
            if(x<700){
                x+=snapPixel;
            }else{
                x=checkPoint.startX;
                y+=snapPixel;
            }
            // Each probe pauses 20 ms before the next test.
            try{
            Thread.sleep(20);
            }catch(Exception e){}
        }
        // Width and height are both checkPoint.width, so every point is square.
        component.setBounds(x,y,checkPoint.width,checkPoint.width);
        // Selecting the new point makes setCurrent rebuild its arrows and sync the popup's check
        // items to its data.
        setCurrent((checkPoint)component);
        picture.repaint();
    }
    /**
     * Offers the five branch images. The shared renderer draws each path as its icon.
     */
    public JComboBox getBranchCombo(){
        String item[]=new String[]{"image/flow/branch01.gif","image/flow/branch02.gif","image/flow/branch03.gif","image/flow/branch04.gif","image/flow/branch05.gif"};
        JComboBox combobox=new JComboBox(item);
            combobox.setRenderer(new bflowCellRenderer(this));
            combobox.setPreferredSize(new Dimension(200,90));
            return combobox;
    }
    /**
     * init must run first so that picture exists before addComponent. A non-empty flow gets one
     * point for each stored entry. Hashtable enumeration order is unspecified, so the point passed
     * to bdown.refresh is arbitrary. An empty flow is seeded by init_check_point.
     */
    public bflow_up(Hashtable flow,bflow_down bdown,bcnf bcnf1){
        this.bdown=bdown;
        this.flow=flow;
        this.bcnf1=bcnf1;
        this.init();
        if(flow.size()!=0){
            Object obj=null;
            checkPoint checkpoint=null;
            int n=0;
            for(Enumeration e=flow.elements();e.hasMoreElements();){
                Hashtable hash=(Hashtable)e.nextElement();
                checkPoint m=new checkPoint(hash);
                if(n==0) checkpoint=m;
                addComponent(m);
                n++;
            }
            bdown.refresh(checkpoint);
        }else{
            init_check_point();
        }
    }
    /**
     * Edits the code table carried on an expiry-job button. An empty or missing table is seeded
     * with a template of program name, imports, class and method wrappers and an information
     * method, and then opened in bTextEditor. Cancel, or an unchanged import and content, keeps
     * the old tag. An empty result clears it, and any other result replaces it.
     */
    void setAutoJobCode(bButton b){
        Hashtable data=current.data;
        String caption=(String)data.get("caption");
        Hashtable t=(Hashtable)b.tag;
        if(t==null) t=new Hashtable();
        if(t.size()==0){
            // The program name is "PN" followed by the current epoch milliseconds. It is set once,
            // when the table is seeded.
            t.put("prgname","PN"+(""+new Date().getTime()));
            t.put("content","// 當表單進入流程狀態超過時限未處理時,會執行本段程式\r\n//可用以寄發Email通知或是自動再處理自定Transaction\r\n\r\nreturn;");
            t.put("import","import jcx.jform.bNotify;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
            t.put("classHead"," extends bNotify{\r\n");
            t.put("classEnd","}\r\n");
            t.put("methodHead","public void actionPerformed(String value)throws Throwable{\r\n");
            t.put("methodEnd","}\r\n");
            String info="---------------"+caption+".Auto Notify()----------------";
            // The banner is passed through performer.toEscapeUnicode before it is placed inside
            // the generated Java string literal.
            info=performer.toEscapeUnicode(info);
            t.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
        }else if(t.get("info")==null){
            String info="---------------"+caption+".Notify()----------------";
            info=performer.toEscapeUnicode(info);
            t.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
        }
        // Only import and content are compared. An edit that changes other keys alone counts as no
        // change and is dropped.
        String str_before=""+t.get("import")+""+t.get("content");
        Hashtable t1=bTextEditor.showDialog(b,"Notify",t,bcnf1.getTalk(),null,bcnf1.getAllcLabel(),bcnf1.getDBName());
        if(t1==null){
            return ;
        }
        String str_after=""+t1.get("import")+""+t1.get("content");
        if(str_before.equals(str_after)){
            return;
        }
        // The two tests together cover every size: an empty result clears the tag and a non-empty
        // one replaces it.
        if(t1.size()==0){
            b.tag=null;
        }
        if(t1.size()!=0){
            b.tag=t1;
        }
    }
    /**
     * Removes the selected point from the canvas and from flow by its caption. When that caption
     * is the first stage it shows a warning but still removes the point. Mapping entries in other
     * points that name the removed caption are left as they are; setCurrent skips targets missing
     * from flow, so no arrow is drawn for them.
     */
    void removeCheckPoint(){
        if(current==null) return;
        String caption=(String)current.data.get("caption");
        String defaultCaption="待處理";
        // The default first-stage caption is the Chinese label when locale_str is empty or "CN",
        // and "Stage" otherwise. A firstStage entry in advancecfg overrides it.
        if(performer.locale_str.length()==0||performer.locale_str.equals("CN")){
            defaultCaption="待處理";
        }else{
            defaultCaption="Stage";
        }
        Hashtable h=(Hashtable)bcnf1.h_data.get("advancecfg");
        if(h!=null){
            String s1=(String)h.get("firstStage");
            // A missing firstStage entry is filled in with the default as a side effect.
            if(s1==null) h.put("firstStage",defaultCaption);
            else defaultCaption=s1;
        }
        if(caption.equals(defaultCaption)){
            JOptionPane.showMessageDialog(this,performer.getMessage("bflow.msg4"));
        }
        picture.remove(current);
        flow.remove(caption);
        picture.repaint();
    }
    /**
     * Builds the text label for a branch rule. Each row holds [name, operator, value, connector],
     * and each row after the first is prefixed with the previous row's connector. Blank names are
     * skipped without updating the connector. A name is replaced by its field description when one
     * exists, an empty operator becomes "=", and an empty value becomes a pair of quotes.
     */
    public String getStr1(Vector parameter){
        if(remark==null){
            // The remark cache is filled once from the form that performer.getFormNumber finds for
            // this function. Fields with blank descriptions are left out.
            Integer c=performer.getFormNumber(bcnf1.h_data);
            Hashtable f_info=(Hashtable)performer.form_data.elementAt(c.intValue());
            remark=new Hashtable();
            Object obj=null;
            Vector fdata=(Vector)f_info.get("dbfield");
            for(int i=0;i<fdata.size();i++){
                fieldData m=(fieldData)fdata.elementAt(i);
                if(m.f_description.trim().equals("")) continue;
                remark.put(m.f_name,m.f_description);
            }
        }
        StringBuffer buffer1=new StringBuffer();
        String regex="";
        for(int i=0;i<parameter.size();i++){
            Vector v=(Vector)parameter.elementAt(i);
            String name=(String)v.elementAt(0);
            String box=(String)v.elementAt(1);
            String value=(String)v.elementAt(2);
            String date=(String)v.elementAt(3);
            if(name.trim().equals("")) continue;
            if(remark.get(name)!=null) name=(String)remark.get(name);
            if(box.equals("")) box="=";
            if(value.equals("")) value="\"\"";
            // For example, the rows ["amt",">","100","and"] and ["dept","","",""], with amt
            // described as Amount, give " Amount > 100 and dept = \"\" ".
            buffer1.append(regex+" "+name+" "+box+" "+value+" ");
            regex=date;
        }
        // When every row is skipped, the label falls back to a localized Default.
        if(buffer1.toString().trim().equals("")){
            buffer1.append(performer.locale_str.equals("")?"預設 ":" Default ");
        }
        return buffer1.toString();
    }
    /**
     * Seventeen icon paths. image/circle.gif is the no-picture choice: the renderer shows it as
     * the text Default, and callers drop the picture key for it.
     */
    public JComboBox getCombo(){
        String item[]=new String[]{"image/step0.gif","image/step1.gif","image/step2.gif","image/step3.gif","image/step4.gif","image/step5.gif","image/step6.gif","image/step99.gif","image/circle.gif","image/icons/02.gif","image/icons/R01.gif","image/icons/R02.gif","image/icons/R03.gif","image/icons/R04.gif","image/icons/R05.gif","image/icons/R06.gif","image/icons/R07.gif"};
        JComboBox combobox=new JComboBox(item);
        combobox.setRenderer(new bflowCellRenderer(this));
        combobox.setPreferredSize(new Dimension(200,90));
        return combobox;
    }
    /**
     * Renames the selected point. The dialog shows checkPointSelecter, so an icon can be chosen as
     * well. Blank or cancelled input is ignored and a duplicate name is rejected. Otherwise the
     * same data table is re-keyed under the new caption, and every mapping value equal to the old
     * name is rewritten. Rule targets, jump destinations and nauto are not rewritten.
     */
    void changePointName(){
        String n=JOptionPane.showInputDialog(this,new checkPointSelecter(this,1),"insert new name",JOptionPane.QUESTION_MESSAGE);
        if(n!=null){
            if(n.trim().length()==0) return;
            n=n.trim();
            if(flow.get(n)!=null){
                JOptionPane.showMessageDialog(this,performer.getMessage("bflow.msg6"));
            }else{
                checkPoint checkpoint;
                Hashtable h=current.data;
                String oldName=(String)h.get("caption");
                h.put("caption",n);
                String sn=combo.getSelectedItem().toString();
                // Choosing the Default icon leaves any existing picture unchanged rather than
                // removing it.
                if(sn!=null&&!sn.equals("image/circle.gif")) h.put("picture",sn);
                // A new checkPoint wraps the same table to pass to bdown.refresh. It is not added
                // to the canvas.
                checkpoint=new checkPoint(h);
                flow.remove(oldName);
                flow.put(n,h);
                //--Replace--old--name-----------------------
                for(Enumeration e=flow.keys();e.hasMoreElements();){
                    Object obj1=e.nextElement();
                    Hashtable h1=(Hashtable)flow.get(obj1);
                    Hashtable h2=(Hashtable)h1.get("mapping");
                    if(h2!=null){
                        for(Enumeration e1=h2.keys();e1.hasMoreElements();){
                            Object obj2=e1.nextElement();
                            // Mapping values are cast to String, so every mapping in flow must
                            // hold String targets.
                            if(((String)h2.get(obj2)).equals(oldName)) h2.put(obj2,n);
                        }
                    }
                }
                checkpoint.repaint();
                bdown.refresh(checkpoint);
            }
        }
    }
    /**
     * Lets the user pick a new icon for the selected point. Branch points, with ctype "branch",
     * use the branch image combo. A return of 0 means OK. Default removes the picture key and any
     * other choice stores its path.
     */
    public void changeIcon(){
        Hashtable h=current.data;
        String ctype=(String)h.get("ctype");
        JComboBox comboBox=combo;
        if(ctype==null) ctype="";
        if(ctype.equals("branch")) comboBox=branch_combo;
        if(JOptionPane.showConfirmDialog(this,comboBox,"Change Icon",JOptionPane.OK_CANCEL_OPTION)==0&&current!=null){
            String sn=comboBox.getSelectedItem().toString();
            if(sn!=null){
                if(!sn.equals("image/circle.gif")){
                    current.data.put("picture",sn);
                }else{
                    current.data.remove("picture");
                }
            }
            current.repaint();
        }
    }
    /**
     * Creates a new point from a trimmed, non-blank, unused name. The new data table goes into
     * flow before addComponent, so the setCurrent call inside addComponent can already find the
     * point.
     */
    void addCheckPoint(){
        String n=JOptionPane.showInputDialog(this,new checkPointSelecter(this,1),"insert a text",JOptionPane.QUESTION_MESSAGE);
        if(n!=null){
            if(n.trim().length()==0) return;
            n=n.trim();
            // The previous selection dot is cleared here, before the duplicate check, so it is
            // cleared even when the name is rejected.
            if(current!=null){
                ((checkBorder)current.getBorder()).setDot(false);
                current.repaint();
            }
            if(flow.get(n)!=null){
                JOptionPane.showMessageDialog(this,performer.getMessage("bflow.msg6"));
            }else{
                Hashtable h=new Hashtable();
                h.put("caption",n);
                String sn=combo.getSelectedItem().toString();
                if(sn!=null){
                    if(!sn.equals("image/circle.gif")){
                        h.put("picture",sn);
                    }
                }
                checkPoint checkpoint=new checkPoint(h);
                flow.put(n,h);
                addComponent(checkpoint);
                bdown.refresh(checkpoint);
            }
        }
    }
    /**
     * Input-dialog message panel. An id of 1 shows the point icon combo with prompt msg5; any
     * other id shows the branch combo with a localized branch prompt. A Swing component can have
     * only one parent, so adding a shared combo here moves it out of whatever container held it
     * before.
     */
    static class checkPointSelecter extends JPanel{
        final bflow_up owner;
        public checkPointSelecter(bflow_up obj,int compositeId){
            owner=obj;
            this.setLayout(new BorderLayout());
            JLabel label=null;
            if(compositeId==1){
                label=new JLabel(performer.getMessage("bflow.msg5"));
                this.add(obj.combo,"Center");
            }else{
                label=new JLabel(performer.locale_str.equals("")?"請輸入分支點名稱，請勿與本流程其它查核點同名":"Please enter the branch name.Don't equals another one.");
                this.add(obj.branch_combo,"Center");
            }
            this.add(label,"South");
        }
    }
    /**
     * Seeds an empty flow with a root first stage and an END point at (240,120). The first stage
     * gets the buttons msg20 and msg21 and a mapping from msg20 to END.
     */
    private void init_check_point(){
        if(current!=null){
            ((checkBorder)current.getBorder()).setDot(false);
            current.repaint();
        }
        String defaultCaption="待處理";
        if(performer.locale_str.length()==0||performer.locale_str.equals("CN")){
            defaultCaption="待處理";
        }else{
            defaultCaption="Stage";
        }
        Hashtable advance_hash=(Hashtable)bcnf1.h_data.get("advancecfg");
        if(advance_hash==null){
            advance_hash=new Hashtable();
            bcnf1.h_data.put("advancecfg",advance_hash);
        }
        // advance_hash cannot be null here, because the block above creates it when it is missing.
        if(advance_hash!=null){
            String s1=(String)advance_hash.get("firstStage");
            if(s1==null)  advance_hash.put("firstStage",defaultCaption);
            else defaultCaption=s1;
        }
        Hashtable h=new Hashtable();
        h.put("caption",defaultCaption);
        h.put("root",new Boolean(true));
        h.put("approve_type","1");
        h.put("picture","image/step1.gif");
        checkPoint checkpoint=new checkPoint(h);
        // Each point is put into flow before addComponent, so the selection made inside
        // addComponent can resolve its targets.
        flow.put(defaultCaption,h);
        addComponent(checkpoint);
        bdown.refresh(checkpoint);
        Hashtable endData=new Hashtable();
        endData.put("caption","END");
        endData.put("approve_type","1");
        endData.put("picture","image/step2.gif");
        endData.put("x1",new Integer(240));
        endData.put("y1",new Integer(120));
        checkPoint checkpoint1=new checkPoint(endData);
        flow.put("END",endData);
        addComponent(checkpoint1);
        bdown.refresh(checkpoint1);
        Vector buttons=new Vector();
        buttons.addElement(performer.getMessage("bflow.msg20"));
        buttons.addElement(performer.getMessage("bflow.msg21"));
        h.put("buttons",buttons);
        Hashtable mapping=new Hashtable();
        mapping.put(performer.getMessage("bflow.msg20"),"END");
        h.put("mapping",mapping);
        // The mapping is added after both addComponent calls. This final setCurrent runs again
        // with the mapping in place, so the arrow to END is drawn and the first stage ends up
        // selected.
        setCurrent(checkpoint);
    }
    /**
     * Opens a modal editor for current.data "expire_mail", which holds type, time1 and time2 with
     * the same meanings and defaults as the expiry job dialog but no code tables.
     */
    void config_auto_mail(){
        String title="Config Expiration Auto Mail";
        if(performer.locale_str.equals("")) title="設定流程逾時自動發信通知";
        JPanel j=new JPanel(new BorderLayout());
        j.setOpaque(false);
        JLabel l=new JLabel(title);
        l.setFont(new Font("Dialog",Font.PLAIN,16));
        l.setHorizontalAlignment(JLabel.CENTER);
        j.add(l,BorderLayout.NORTH);
        JPanel jpc=new JPanel();
        jpc.setBackground(Color.white);
        j.add(jpc,BorderLayout.CENTER);
        jpc.setLayout(null);
        JRadioButton jr0=new JRadioButton("");
        jr0.setOpaque(false);
        jr0.setBounds(40,22,20,20);
        jpc.add(jr0);
        JPanel jp3=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp3.setOpaque(false);
        jp3.add(new JLabel("不發信通知相關人員"));
        jp3.setBounds(60,20,400,30);
        jpc.add(jp3);
        JRadioButton jr1=new JRadioButton("");
        jr1.setOpaque(false);
        jr1.setBounds(40,62,20,30);
        jpc.add(jr1);
        JPanel jp2=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp2.setOpaque(false);
        jp2.add(new JLabel("單據每經過"));
        JTextField jt1=new JTextField(3);
        jp2.add(jt1);
        jp2.add(new JLabel("小時後發信通知相關人員"));
        jp2.setBounds(60,60,400,32);
        jpc.add(jp2);
        JRadioButton jr2=new JRadioButton("");
        jr2.setOpaque(false);
        jr2.setBounds(40,175,20,20);
        jpc.add(jr2);
        JPanel jp1=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp1.setOpaque(false);
        jp1.add(new JLabel("所有未簽核單據統一於每日"));
        JList jc1=new JList(new String[]{"00:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00","09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00"});
        jp1.add(new JScrollPane(jc1));
        jp1.add(new JLabel("發信通知相關人員"));
        jp1.setBounds(60,100,400,220);
        jpc.add(jp1);

        ButtonGroup bg=new ButtonGroup();
        bg.add(jr0);
        bg.add(jr1);
        bg.add(jr2);

        // An absent expire_mail is treated as empty, so the defaults apply: no notification and 24
        // hours.
        Hashtable h=(Hashtable)current.data.get("expire_mail");
        if(h==null) h=new Hashtable();
        String type=(String)h.get("type");
        String time1=(String)h.get("time1");
        String time2=(String)h.get("time2");
        if(type==null) type="";
        if(type.equals("at")){
            jr2.setSelected(true);
        }else if(type.equals("every")){
            jr1.setSelected(true);
        }else{
            jr0.setSelected(true);
        }
        if(time1==null) time1="24";
        jt1.setText(time1);
        if(time2==null) time2="";
        // Hour indexes are parsed the same way as in the job dialog. For example, "8," selects
        // 08:00.
        StringTokenizer token=new StringTokenizer(time2,",");
        Vector v1=new Vector();
        while(token.hasMoreTokens()){
            v1.addElement(token.nextToken());
        }
        int [] ii=new int[v1.size()];
        for(int i=0;i<ii.length;i++){
            try{
                ii[i]=Integer.parseInt((String)v1.elementAt(i));
            }catch(Exception e){}
        }
        jc1.setSelectedIndices(ii);
        JDialog jd=new JDialog(JOptionPane.getFrameForComponent(this),"Flow Status",true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(j,BorderLayout.CENTER);
        jd.getContentPane().setBackground(Color.white);
        byte []imageCode=baApplet.getByte("image/border1.gif");
        if(imageCode!=null){
            ImageIcon imageIcon=new ImageIcon(imageCode);
            ((JComponent)jd.getContentPane()).setBorder(new pBorder(imageIcon.getImage(),20,20,20,20));
        }
        int screen_width=Toolkit.getDefaultToolkit().getScreenSize().width;
        int width1=500;
        int x1=(screen_width-width1)/2;
        if(x1<0) x1=0;
        jd.setBounds(x1,100,width1,490);
        JPanel jp=new JPanel();
        jp.setOpaque(false);
        bButton b=new bButton("Close");
        // Close replaces expire_mail with a fresh table built from the widgets. The selected
        // indices are written as a comma list that ends in a comma.
        b.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    Hashtable t=new Hashtable();
                    t.put("time1",""+jt1.getText());
                    int[] idx=jc1.getSelectedIndices();
                    String s="";
                    for(int i=0;i<idx.length;i++){
                        s=s+idx[i]+",";
                    }
                    t.put("time2",""+s);
                    String type="";
                    if(jr2.isSelected()){
                        type="at";
                    }else if(jr1.isSelected()){
                        type="every";
                    }
                    t.put("type",type);
                    current.data.put("expire_mail",t);
                    jd.hide();
                }
            });
        jp.add(b);
        b.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
        b.setOpaque(false);
        jd.getContentPane().add(jp,BorderLayout.SOUTH);
        jd.show();
    }
    /**
     * Edits the notification code of the selected point in bTextEditor. For the first stage the
     * code is read from advancecfg "insert_trigger" instead of from the point's notify key. Cancel
     * and unchanged text leave both untouched. An empty result removes the keys, and any other
     * result is stored.
     */
    public void setNotify(){
        if(current==null) return;
        Hashtable data=current.data;
        String caption=(String)data.get("caption");
        Hashtable t=(Hashtable)data.get("notify");
        String defaultCaption="待處理";
        if(performer.locale_str.length()==0||performer.locale_str.equals("CN")){
            defaultCaption="待處理";
        }else{
            defaultCaption="Stage";
        }
        Hashtable advance_hash=(Hashtable)bcnf1.h_data.get("advancecfg");
        if(advance_hash!=null){
            String s1=(String)advance_hash.get("firstStage");
            if(s1==null) advance_hash.put("firstStage",defaultCaption);
            else defaultCaption=s1;
        }
        // the first stage keeps its code as the insert trigger
        if(caption.equals(defaultCaption)){
            if(advance_hash==null){
                advance_hash=new Hashtable();
                bcnf1.h_data.put("advancecfg",advance_hash);
            }
            t=(Hashtable)advance_hash.get("insert_trigger");
        }
        // An empty or missing table is seeded with a template whose comment and banner name this
        // point's caption.
        if(t==null) t=new Hashtable();
        if(t.size()==0){
            t.put("prgname","PN"+(""+new Date().getTime()));
            t.put("content","// 當表單進入流程狀態"+caption+"時,會執行本段程式\r\n//可用以寄發Email通知等等與資料庫無關的做業\r\n//如果要異動資料庫，建議放在流程預處理程序中，用 addToTransaction(sql); 以確保資料庫異動一致.\r\n\r\nreturn;");
            t.put("import","import jcx.jform.bNotify;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
            t.put("classHead"," extends bNotify{\r\n");
            t.put("classEnd","}\r\n");
            t.put("methodHead","public void actionPerformed(String value)throws Throwable{\r\n");
            t.put("methodEnd","}\r\n");
            String info="---------------"+caption+".Notify()----------------";
            info=performer.toEscapeUnicode(info);
            t.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
        }else if(t.get("info")==null){
            String info="---------------"+caption+".Notify()----------------";
            info=performer.toEscapeUnicode(info);
            t.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
        }
        String str_before=""+t.get("import")+""+t.get("content");
        // The editor is anchored to this panel, whereas setAutoJobCode anchors it to the clicked
        // button.
        Hashtable t1=bTextEditor.showDialog(this,"Notify",t,bcnf1.getTalk(),null,bcnf1.getAllcLabel(),bcnf1.getDBName());
        if(t1==null){
            return;
        }
        String str_after=""+t1.get("import")+""+t1.get("content");
        if(str_before.equals(str_after)){
            return;
        }
        // An empty result means the user cleared the code, so the point's notify entry is removed.
        if(t1.size()==0){
            data.remove("notify");
        }
        // advance_hash is not null on this path, because the first-stage branch above created it
        // if needed. The first stage ends up holding the same table under both insert_trigger and
        // notify.
        if(caption.equals(defaultCaption)){
            advance_hash.put("insert_trigger",t1);
            if(t1.size()==0) advance_hash.remove("insert_trigger");
        }
        if(t1.size()!=0){
            data.put("notify",t1);
        }
    }
    /**
     * Opens a modal editor for current.data "expire_jump". The type is "" for none, "every" to
     * move to dest1 after time1 hours, or "at" to move to dest2 at the listed hours. The
     * destination combos list every caption currently in flow.
     */
    void config_auto_jump(){
        String title="Config Expiration Auto Jump";
        if(performer.locale_str.equals("")) title="設定流程逾時自動跳簽";
        JPanel j=new JPanel(new BorderLayout());
        j.setOpaque(false);
        JLabel l=new JLabel(title);
        l.setFont(new Font("Dialog",Font.PLAIN,16));
        l.setHorizontalAlignment(JLabel.CENTER);
        j.add(l,BorderLayout.NORTH);
        JPanel jpc=new JPanel();
        jpc.setBackground(Color.white);
        j.add(jpc,BorderLayout.CENTER);
        jpc.setLayout(null);
        JRadioButton jr0=new JRadioButton("");
        jr0.setOpaque(false);
        jr0.setBounds(40,22,20,20);
        jpc.add(jr0);
        JPanel jp3=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp3.setOpaque(false);
        jp3.add(new JLabel("不跳簽"));
        jp3.setBounds(60,20,400,30);
        jpc.add(jp3);
        JRadioButton jr1=new JRadioButton("");
        jr1.setOpaque(false);
        jr1.setBounds(40,62,20,30);
        jpc.add(jr1);
        // The caption list comes from flow's keys, so it includes the selected point itself and
        // follows Hashtable order.
        Vector states=new Vector();
        for(Enumeration e=flow.keys();e.hasMoreElements();){
            states.addElement(e.nextElement());
        }
        JPanel jp2=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp2.setOpaque(false);
        jp2.add(new JLabel("單據經過"));
        JTextField jt1=new JTextField(3);
        jp2.add(jt1);
        jp2.add(new JLabel("小時後將狀態改為"));
        JComboBox jc2=new JComboBox(states);
        jp2.add(jc2);
        jp2.setBounds(60,60,400,32);
        jpc.add(jp2);
        JRadioButton jr2=new JRadioButton("");
        jr2.setOpaque(false);
        jr2.setBounds(40,175,20,20);
        jpc.add(jr2);
        JPanel jp1=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp1.setOpaque(false);
        jp1.add(new JLabel("所有未簽核單據統一於每日"));
        JList jc1=new JList(new String[]{"00:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00","09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00"});
        jp1.add(new JScrollPane(jc1));
        jp1.add(new JLabel("將狀態改為"));
        JComboBox jc3=new JComboBox(states);
        jp1.add(jc3);
        jp1.setBounds(60,100,400,220);
        jpc.add(jp1);

        ButtonGroup bg=new ButtonGroup();
        bg.add(jr0);
        bg.add(jr1);
        bg.add(jr2);

        Hashtable h=(Hashtable)current.data.get("expire_jump");
        if(h==null) h=new Hashtable();
        String type=(String)h.get("type");
        String time1=(String)h.get("time1");
        String time2=(String)h.get("time2");
        String dest1=(String)h.get("dest1");
        String dest2=(String)h.get("dest2");
        if(type==null) type="";
        if(type.equals("at")){
            jr2.setSelected(true);
        }else if(type.equals("every")){
            jr1.setSelected(true);
        }else{
            jr0.setSelected(true);
        }
        if(time1==null) time1="24";
        jt1.setText(time1);
        if(time2==null) time2="";
        StringTokenizer token=new StringTokenizer(time2,",");
        Vector v1=new Vector();
        while(token.hasMoreTokens()){
            v1.addElement(token.nextToken());
        }
        int [] ii=new int[v1.size()];
        for(int i=0;i<ii.length;i++){
            try{
                ii[i]=Integer.parseInt((String)v1.elementAt(i));
            }catch(Exception e){}
        }
        jc1.setSelectedIndices(ii);
        // A stored destination that is no longer in flow is not in the non-editable combo, so
        // setSelectedItem leaves the default choice in place.
        if(dest1!=null) jc2.setSelectedItem(dest1);
        if(dest2!=null) jc3.setSelectedItem(dest2);
        JDialog jd=new JDialog(JOptionPane.getFrameForComponent(this),"Flow Status",true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(j,BorderLayout.CENTER);
        jd.getContentPane().setBackground(Color.white);
        byte []imageCode=baApplet.getByte("image/border1.gif");
        if(imageCode!=null){
            ImageIcon imageIcon=new ImageIcon(imageCode);
            ((JComponent)jd.getContentPane()).setBorder(new pBorder(imageIcon.getImage(),20,20,20,20));
        }
        int screen_width=Toolkit.getDefaultToolkit().getScreenSize().width;
        int width1=500;
        int x1=(screen_width-width1)/2;
        if(x1<0) x1=0;
        jd.setBounds(x1,100,width1,490);
        JPanel jp=new JPanel();
        jp.setOpaque(false);
        bButton b=new bButton("Close");
        b.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    Hashtable t=new Hashtable();
                    t.put("time1",""+jt1.getText());
                    int[] idx=jc1.getSelectedIndices();
                    String s="";
                    for(int i=0;i<idx.length;i++){
                        s=s+idx[i]+",";
                    }
                    t.put("time2",""+s);
                    // A missing selection is stored as "" so the key is always present. setCurrent
                    // ignores a destination that flow does not contain.
                    Object d1=jc2.getSelectedItem();
                    if(d1==null) d1="";
                    t.put("dest1",d1);
                    Object d2=jc3.getSelectedItem();
                    if(d2==null) d2="";
                    t.put("dest2",d2);
                    String type="";
                    if(jr2.isSelected()){
                        type="at";
                    }else if(jr1.isSelected()){
                        type="every";
                    }
                    t.put("type",type);
                    current.data.put("expire_jump",t);
                    jd.hide();
                }
            });
        jp.add(b);
        b.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
        b.setOpaque(false);
        jd.getContentPane().add(jp,BorderLayout.SOUTH);
        jd.show();
    }
    /**
     * Creates a branch point with ctype "branch" and an empty rule vector. Its picture starts as
     * branch04 and is then set to the branch combo's selection. addComponent already makes the new
     * point current, so refreshing with current passes the new point to bdown.
     */
    void addBranchPoint(){
        String n=JOptionPane.showInputDialog(this,new checkPointSelecter(this,2),"insert a text",JOptionPane.QUESTION_MESSAGE);
        if(n!=null){
            if(n.trim().length()==0) return;
            if(current!=null){
                ((checkBorder)current.getBorder()).setDot(false);
                current.repaint();
            }
            if(flow.get(n)!=null){
                JOptionPane.showMessageDialog(this,performer.getMessage("bflow.msg6"));
            }else{
                Hashtable h=new Hashtable();
                h.put("caption",n);
                h.put("ctype","branch");
                h.put("rule",new Vector());
                String sn=branch_combo.getSelectedItem().toString();
                h.put("picture","image/flow/branch04.gif");
                if(sn!=null) h.put("picture",sn);

                checkPoint checkpoint=new checkPoint(h);
                flow.put(n,h);
                addComponent(checkpoint);
                bdown.refresh(current);
            }
        }
    }
    /**
     * Makes o the selected point and syncs the popup. allowEdit defaults to "3" and selects jm7.
     * The type defaults to "A1"; "A*" selects jm9, "B" selects jm11, and any other value, such as
     * "A3", selects jm10. It then rebuilds the arrows, first those of this point and then plain
     * arrows for every point. A null o only clears current.
     */
    public void setCurrent(checkPoint o){
        this.current=o;
        if(current!=null){
            String allowEdit=(String)current.data.get("allowEdit");
            if(allowEdit==null) allowEdit="3";
            if(allowEdit.equals("1")) jm5.setSelected(true);
            else if(allowEdit.equals("2")) jm6.setSelected(true);
            else jm7.setSelected(true);
            String type=(String)current.data.get("type");
            if(type==null) type="A1";
            if(type.equals("A1")) jm8.setSelected(true);
            else if(type.equals("A*")) jm9.setSelected(true);
            else if(type.equals("B")) jm11.setSelected(true);
            else jm10.setSelected(true);
            // The previous point's arrows are taken off the canvas before this point's arrows are
            // built.
            for(int i=0;i<flow_arrows.size();i++){
                picture.remove((flow_arrow)flow_arrows.elementAt(i));
            }
            flow_arrows.removeAllElements();
            Hashtable mapping=(Hashtable)current.data.get("mapping");
            if(mapping!=null){
                for(Enumeration e=mapping.keys();e.hasMoreElements();){
                    String box=(String)e.nextElement();
                    String value=(String)mapping.get(box);
                    Hashtable h1=(Hashtable)flow.get(value);
                    if(h1!=null){
                        // Each target gets a plain arrow, recorded in flow_arrows1 only when
                        // flow_arrow's equals finds no match, and a separate four-argument arrow
                        // that is listed in flow_arrows and placed on the canvas.
                        flow_arrow arrow=new flow_arrow(current.data,h1,box,flow,false);
                        if(!flow_arrows1.contains(arrow)) flow_arrows1.addElement(arrow);
                        arrow=new flow_arrow(current.data,h1,box,flow);
                        flow_arrows.addElement(arrow);
                        picture.add(arrow);
                    }
                }
            }
            // Branch rules hold [target caption, condition rows], and each arrow is labelled with
            // the getStr1 text for its condition rows.
            Vector rule=(Vector)current.data.get("rule");
            if(rule!=null){
                for(int k1=0;k1<rule.size();k1++){
                    Vector v2=(Vector)rule.elementAt(k1);
                    String box=getStr1((Vector)v2.elementAt(1));
                    String value=(String)v2.elementAt(0);
                    Hashtable h1=(Hashtable)flow.get(value);
                    if(h1!=null){
                        flow_arrow arrow=new flow_arrow(current.data,h1,box,flow,false);
                        if(!flow_arrows1.contains(arrow)) flow_arrows1.addElement(arrow);
                        arrow=new flow_arrow(current.data,h1,box,flow);
                        flow_arrows.addElement(arrow);
                        picture.add(arrow);
                    }
                }
            }
            // A jump arrow labelled [JUMP] points to dest2 for "at" and dest1 for "every". For
            // example, type "every" with dest1 "END" draws an arrow to END. Any other type draws
            // nothing.
            Hashtable expire_jump=(Hashtable)current.data.get("expire_jump");
            if(expire_jump!=null){
                String type1=(String)expire_jump.get("type");
                if(type1==null) type1="";
                String dest=null;
                if(type1.equals("at")) dest=(String)expire_jump.get("dest2");
                else if(type1.equals("every")) dest=(String)expire_jump.get("dest1");
                if(dest!=null){
                    Hashtable h1=(Hashtable)flow.get(dest);
                    if(h1!=null){
                        flow_arrow arrow=new flow_arrow(current.data,h1,"[JUMP]",flow,true,true);
                        flow_arrows.addElement(arrow);
                        picture.add(arrow);
                    }
                }
            }
            // The nauto target from the auto-jump setup also gets a [JUMP] arrow.
            String nautoValue=(String)current.data.get("nauto");
            if(nautoValue!=null){
                Hashtable h1=(Hashtable)flow.get(nautoValue);
                if(h1!=null){
                    flow_arrow arrow=new flow_arrow(current.data,h1,"[JUMP]",flow,true,true);
                    flow_arrows.addElement(arrow);
                    picture.add(arrow);
                }
            }
            // rebuild the arrows of every point
            for(int i=0;i<flow_arrows1.size();i++) picture.remove((flow_arrow)flow_arrows1.elementAt(i));
            flow_arrows1.removeAllElements();
            // The count is taken before the loop, so arrows appended during the loop are not
            // visited. Each checkPoint among the existing children adds its plain arrows to the
            // canvas.
            int k=picture.getComponentCount();
            for(int i=0;i<k;i++){
                Component component=picture.getComponent(i);
                if(component instanceof checkPoint){
                    checkPoint point=(checkPoint)component;
                    Hashtable mapping1=(Hashtable)point.data.get("mapping");
                    if(mapping1!=null){
                        for(Enumeration e=mapping1.keys();e.hasMoreElements();){
                            String box=(String)e.nextElement();
                            String value=(String)mapping1.get(box);
                            Hashtable h1=(Hashtable)flow.get(value);
                            if(h1!=null){
                                flow_arrow arrow=new flow_arrow(point.data,h1,box,flow,false);
								  if(!flow_arrows1.contains(arrow)) flow_arrows1.addElement(arrow);
                                picture.add(arrow);
                            }
                        }
                    }
                    Vector rule1=(Vector)point.data.get("rule");
                    if(rule1!=null){
                        for(int k1=0;k1<rule1.size();k1++){
                            Vector v2=(Vector)rule1.elementAt(k1);
                            String box=getStr1((Vector)v2.elementAt(1));
                            String value=(String)v2.elementAt(0);
                            Hashtable h1=(Hashtable)flow.get(value);
                            if(h1!=null){
                                flow_arrow arrow=new flow_arrow(point.data,h1,box,flow,false);
								  if(!flow_arrows1.contains(arrow)) flow_arrows1.addElement(arrow);
                                picture.add(arrow);
                            }
                        }
                    }
                    Hashtable point_expire_jump=(Hashtable)point.data.get("expire_jump");
                    if(point_expire_jump!=null){
                        String type1=(String)point_expire_jump.get("type");
                        if(type1==null) type1="";
                        String dest=null;
                        if(type1.equals("at")) dest=(String)point_expire_jump.get("dest2");
                        else if(type1.equals("every")) dest=(String)point_expire_jump.get("dest1");
                        if(dest!=null){
                            Hashtable h1=(Hashtable)flow.get(dest);
                            if(h1!=null){
                                // Other points' jump arrows pass false as the fifth argument,
                                // where the selected point's jump arrows pass true.
                                flow_arrow arrow=new flow_arrow(point.data,h1,"[JUMP]",flow,false,true);
								  if(!flow_arrows1.contains(arrow)) flow_arrows1.addElement(arrow);
                                picture.add(arrow);
                            }
                        }
                    }
                    nautoValue=(String)point.data.get("nauto");
                    if(nautoValue!=null){
                        Hashtable h1=(Hashtable)flow.get(nautoValue);
                        if(h1!=null){
                            flow_arrow arrow=new flow_arrow(point.data,h1,"[JUMP]",flow,false,true);
								if(!flow_arrows1.contains(arrow)) flow_arrows1.addElement(arrow);
                            picture.add(arrow);
                        }
                    }
                }
            }
            picture.repaint();
        }
    }
    /**
     * Moves the designer to the sub-flow named in the selected point's sub_flow by handing that
     * name to bcnf1.babylon1.bt.show1. A missing or empty name does nothing.
     */
    public void go_sub_flow(){
        String subflow=(String)current.data.get("sub_flow");
        if(subflow==null) subflow="";
        if(!subflow.equals("")){
            bcnf1.babylon1.bt.show1(subflow);
        }
    }
    /**
     * Creates the 1024x768 off-screen image that backs the canvas label. In AWT, createImage gives
     * null on a component without a peer, which is why the Frame is given one with addNotify
     * first.
     */
    Image getImage(){
        Frame frame=new Frame();
        frame.addNotify();
        Image image=frame.createImage(1024,768);
        image.getGraphics();
        return image;
    }
    /**
     * Opens a modal dialog that sets or clears the selected point's sub_flow. The choices come
     * from the other flow-controlled functions, the same list the template dialog builds, and the
     * stored value is the chosen function's name.
     */
    public void set_sub_flow(){
        String title=performer.locale_str.equals("")?"設定子流程":"Config Sub Flow";
        JPanel j=new JPanel(new BorderLayout());
        j.setOpaque(false);
        JLabel l=new JLabel(title);
        l.setFont(new Font("Dialog",Font.PLAIN,16));
        l.setHorizontalAlignment(JLabel.CENTER);
        j.add(l,BorderLayout.NORTH);
        JPanel jpc=new JPanel();
        jpc.setBackground(Color.white);
        j.add(jpc,BorderLayout.CENTER);
        jpc.setLayout(null);
        JRadioButton jr0=new JRadioButton("");
        jr0.setOpaque(false);
        jr0.setBounds(40,22,20,20);
        jpc.add(jr0);
        JPanel jp3=new JPanel(new FlowLayout(FlowLayout.LEFT));
        jp3.setOpaque(false);
        jp3.add(new JLabel(performer.locale_str.equals("")?"無子流程":"Disable Sub Flow"));
        jp3.setBounds(60,20,500,40);
        jpc.add(jp3);
        JRadioButton jr1=new JRadioButton("");
        jr1.setOpaque(false);
        jr1.setBounds(40,62,20,30);
        jpc.add(jr1);
        Vector all_state1=new Vector();
        Vector all_state2=new Vector();
        Vector all_state3=new Vector();

        for(int i=0;i<performer.func_data.size();i++){
            Hashtable h=(Hashtable)performer.func_data.elementAt(i);
            String fname=(String)h.get("name");
            if(h!=bcnf1.h_data){
                Boolean flowControl=(Boolean)h.get("flowControl");
                if(flowControl==null) flowControl=new Boolean(false);
                if(flowControl){
                    all_state1.addElement(performer.current.getItem(i));
                    all_state2.addElement(fname);
                    all_state3.addElement(new Integer(i));
                }
            }
        }
        {
            JPanel jp2=new JPanel(new FlowLayout(FlowLayout.LEFT));
            jp2.setOpaque(false);
            jp2.add(new JLabel("子流程設定:"));
            JComboBox jc1=new JComboBox(all_state1);
            jp2.add(jc1);
            jp2.setBounds(60,60,500,40);
            jpc.add(jp2);
            ButtonGroup bg=new ButtonGroup();
            bg.add(jr0);
            bg.add(jr1);
            String sub_flow=(String)current.data.get("sub_flow");
            if(sub_flow==null) sub_flow="";
            // A stored sub_flow that is still listed selects the sub-flow button and preselects
            // it; otherwise the no-sub-flow button is selected.
            int index=all_state2.indexOf(sub_flow);
            if(index!=-1){
                jr1.setSelected(true);
                jc1.setSelectedIndex(index);
            }else{
                jr0.setSelected(true);
            }
            JDialog jd=new JDialog(JOptionPane.getFrameForComponent(this),"Config Sub Flow ",true);
            jd.getContentPane().setLayout(new BorderLayout());
            jd.getContentPane().add(j,BorderLayout.CENTER);
            jd.getContentPane().setBackground(Color.white);
            byte []imageCode=baApplet.getByte("image/border1.gif");
            if(imageCode!=null){
                ImageIcon imageIcon=new ImageIcon(imageCode);
                ((JComponent)jd.getContentPane()).setBorder(new pBorder(imageIcon.getImage(),20,20,20,20));
            }
            int screen_width=Toolkit.getDefaultToolkit().getScreenSize().width;
            int width1=600;
            int x1=(screen_width-width1)/2;
            if(x1<0) x1=0;
            jd.setBounds(x1,100,width1,290);
            JPanel jp=new JPanel();
            jp.setOpaque(false);
            bButton b=new bButton("Close");
            b.addActionListener(new ActionListener(){
                    // The no-sub-flow button, or no selection in the list, removes sub_flow.
                    // Otherwise the chosen function's name is stored, after it is printed to
                    // standard error.
                    public void actionPerformed(ActionEvent ev){
                        if(jr0.isSelected()){
                            current.data.remove("sub_flow");
                        }else if(jr1.isSelected()){
                            int index=jc1.getSelectedIndex();
                            if(index==-1){
                                current.data.remove("sub_flow");
                            }else{
                            	System.err.println("-- set subflow "+all_state2.elementAt(index));
                                current.data.put("sub_flow",all_state2.elementAt(index));
                            }
                        }
                        jd.hide();
                    }
                });
            jp.add(b);
            b.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
            b.setOpaque(false);
            jd.getContentPane().add(jp,BorderLayout.SOUTH);
            jd.show();
        }
    }
    /**
     * Builds the panel: the canvas label over the blank image inside a scroll pane, mouse
     * listeners supplied by BflowUpClosure8 and BflowUpClosure9, and a horizontal box layout. The
     * constructor calls this before it adds any point.
     */
    public void init(){
        this.setBounds(0,0,640,480);
        this.setBackground(new Color(255,0,255));
        ImageIcon ii=new ImageIcon(getImage());
        picture=new bfJLabel(this,ii);
        JScrollPane jsp=new JScrollPane(picture);
        jsp.setPreferredSize(new Dimension(500,400));
        jsp.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        picture.addMouseMotionListener(new BflowUpClosure8(this));
        picture.addMouseListener(new BflowUpClosure9(this));
        this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
        this.add(jsp);
        this.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
    }
    /**
     * Builds the popup menu during field initialization. Each handler calls one method of this
     * class or edits current.data directly. Several handlers call setCurrent afterwards so the
     * arrows reflect the new data.
     */
    private JPopupMenu getJPopupMenu(){
        JPopupMenu flowPopupMenu=new JPopupMenu("Action");
        JMenuItem jm1=flowPopupMenu.add(new String(performer.getMessage("bflow.msg1")));
        jm1.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    addCheckPoint();
                }
            });
		  JMenuItem jmName=flowPopupMenu.add(performer.locale_str.equals("")?"變更名稱":"change name");
		  jmName.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
							 // The reminder appears before the rename dialog, even when the rename
							 // is then cancelled.
							 JOptionPane.showMessageDialog(bdown,performer.locale_str.equals("")?"更改流程點名稱後，請手動更新流程表格的資料":"after update check point name,Please update _FLOWC table manully");
							 changePointName();
						 }
					 });
		  JMenuItem j1=flowPopupMenu.add(performer.locale_str.equals("")?"新增條件分支點":"Add branch");
        jm2=flowPopupMenu.add(new String(performer.getMessage("bflow.msg2")));
        jm2.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    removeCheckPoint();
                }
            });
		  j1.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
					 	    addBranchPoint();
						 }
					 });
        flowPopupMenu.addSeparator();
		  JMenuItem jmn1=flowPopupMenu.add(performer.locale_str.equals("")?"設定子流程":"Config Sub Flow");
		  jmn1.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
							 set_sub_flow();
						 }
					 });

		  flowPopupMenu.add(jmn2);
		  jmn2.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
							 go_sub_flow();
						 }
					 });
		  flowPopupMenu.addSeparator();
		  flowPopupMenu.add(jm17);
		  jm17.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
							 // Confirmation is asked only when turning the option on for a point
							 // that has no no_update entry yet. The stored value is the check
							 // item's state as a Boolean.
							 if(jm17.isSelected()&&current.data.get("no_update")==null){
								 String msg=(performer.locale_str.equals("")?"您確定流程引擎不做異動資料庫的動作嗎?\r\n\r\n這個選項是為了方便開發人員在通知方式中有自定的異動資料庫的指令時，\r\n可以先指定流程引擎先不異動資料庫，等到通知方式執行時，\r\n使用 getSQL() API 得到應執行的 SQL ，再用程式合併所有SQL再一次執行":"Flow-engine will not update DB,are you sure?");
								 int result=JOptionPane.showConfirmDialog(bcnf1,msg,"Set up",JOptionPane.OK_CANCEL_OPTION);
								 if(result!=JOptionPane.YES_OPTION) return;
							 }
							 current.data.put("no_update",new Boolean(jm17.isSelected()));
						 }
					 });
        jm3=flowPopupMenu.add(new String(performer.getMessage("bflow.msg3")));
        jm3.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    setNotify();
                }
            });
        jm4=flowPopupMenu.add(new String(performer.getMessage("bflow.msg31")));
        jm4.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    changeIcon();
                }
            });
        flowPopupMenu.add(jm12);
		  jm12.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
							 // The dialog is modal, so setCurrent runs after it closes and redraws
							 // the [JUMP] arrow for the new settings.
							 config_auto_jump();
							 if(current!=null){
								 setCurrent(current);
							 }
						 }
					 });
		  flowPopupMenu.add(jm13);
		  jm13.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
							 config_auto_mail();
						 }
					 });
		  flowPopupMenu.add(jm16);
		  jm16.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
							 config_auto_job();
						 }
					 });
        flowPopupMenu.add(jm15);
		  jm15.addActionListener(new ActionListener(){
						 public void actionPerformed(ActionEvent ev){
							 Object nautoValue=current.data.get("nauto");
							 Vector v=new Vector();
							 // The leading " " entry means no target. Its trimmed text is empty,
							 // so choosing it removes nauto.
							 v.addElement(" ");
							 for(Enumeration e=flow.keys();e.hasMoreElements();){
								 Object obj=e.nextElement();
								 v.addElement(obj);
							 }
							 Object oo[]=new Object[v.size()];
							 for(int i=0;i<v.size();i++){
								 oo[i]=v.elementAt(i);
							 }
							 String aUser=(String)current.data.get("nuser");
							 // The approver combo is editable, defaults to "[USER]" and also
							 // offers an empty entry.
							 if(aUser==null) aUser="[USER]";
							 JComboBox jc1=new JComboBox(oo);
							 JComboBox aUserCombox=new JComboBox(new String[]{"","[USER]"});

 							aUserCombox.setEditable(true);
							 jc1.setSelectedItem(nautoValue);
							 aUserCombox.setSelectedItem(aUser);
							 aUserCombox.getEditor().setItem(aUser);

							 JPanel p1=new JPanel();
							 p1.setLayout(new GridLayout(0,2));
							 p1.add(new JLabel(performer.getMessage("bflow.msg51")));
							 p1.add(jc1);
							 p1.add(new JLabel(performer.locale_str.equals("")?"簽核帳號":"Approve ID"));
							 p1.add(aUserCombox);
							  p1.add(new JLabel(""));
							 p1.add(new JLabel(""));
							 // The auto-approve choices are an empty entry followed by the
							 // selected point's button names.
							 Vector buttons=(Vector)current.data.get("buttons");
							 Vector buttons1=new Vector();
							 buttons1.addElement("");
							 for(int i=0;i<buttons.size();i++){
								 Object str=buttons.elementAt(i);
								 buttons1.addElement(str);
							 }
							 JComboBox auto_approve=new JComboBox(buttons1);
							 p1.add(new JLabel(performer.locale_str.equals("")?"變成無人可簽核的單據，您希望系統在每個整點時自動按下那個按紐做簽核?":"Auto approve button for noe-user-rows"));
							 p1.add(auto_approve);
							 String auto_approve_buttonName=(String)current.data.get("auto_approve");
							 if(auto_approve_buttonName==null) auto_approve_buttonName="";
							 auto_approve.setSelectedItem(auto_approve_buttonName);

							 int result=JOptionPane.showConfirmDialog(bcnf1,p1,"Set up",JOptionPane.OK_CANCEL_OPTION);
							 // On OK, nauto, nuser and auto_approve are written from the three
							 // widgets. Choosing the empty auto-approve entry stores "" rather
							 // than removing the key.
							 if(result==JOptionPane.OK_OPTION){
								 Object obj=jc1.getSelectedItem();
								 if(obj!=null){
									 if(obj.toString().trim().length()==0) current.data.remove("nauto");
									 else current.data.put("nauto",obj);
								 }
								 current.data.put("nuser",aUserCombox.getSelectedItem());

								 obj=auto_approve.getSelectedItem();
								 if(obj!=null){
									 current.data.put("auto_approve",obj);
								 }else current.data.remove("auto_approve");
							 }
							 if(current!=null) setCurrent(current);
						 }
					 });
		  flowPopupMenu.addSeparator();
        // The three allowEdit items share a ButtonGroup, so only one of them appears checked at a
        // time.
        ButtonGroup bg=new ButtonGroup();
        bg.add(jm5);
        bg.add(jm6);
        bg.add(jm7);
        jm5.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    JCheckBoxMenuItem j=(JCheckBoxMenuItem)ev.getSource();
                    current.data.put("allowEdit","1");
                }
            });
        jm6.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    JCheckBoxMenuItem j=(JCheckBoxMenuItem)ev.getSource();
                    current.data.put("allowEdit","2");
                }
            });
        jm7.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    JCheckBoxMenuItem j=(JCheckBoxMenuItem)ev.getSource();
                    current.data.put("allowEdit","3");
                }
            });
        flowPopupMenu.add(jm5);
        flowPopupMenu.add(jm6);
        flowPopupMenu.add(jm7);
        flowPopupMenu.addSeparator();
        ButtonGroup bg1=new ButtonGroup();
        bg1.add(jm8);
        bg1.add(jm9);
        bg1.add(jm10);
        bg1.add(jm11);
        jm8.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    JCheckBoxMenuItem j=(JCheckBoxMenuItem)ev.getSource();
                    current.data.put("type","A1");
                }
            });
        jm9.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    JCheckBoxMenuItem j=(JCheckBoxMenuItem)ev.getSource();
                    current.data.put("type","A*");
                }
            });
        jm10.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    // The prompt is prefilled with the text after "A". For example, "A3" gives
                    // "3", "A*" gives "*", and "A1" or "B" gives "1". Empty input stores "A1",
                    // cancel keeps the old type, and " 4 " stores "A4".
                    String cout="1";
                    String type=(String)current.data.get("type");
                    if(type==null) type="A1";
                    if(type.length()>1) cout=type.substring(1);

                    JCheckBoxMenuItem j=(JCheckBoxMenuItem)ev.getSource();
                    String value="";
                    try{
                        value=JOptionPane.showInputDialog(bcnf1,performer.getMessage("bflow.msg42"),cout);
                    }catch(Throwable e){
                        value=JOptionPane.showInputDialog(bcnf1,performer.getMessage("bflow.msg42"),"Input a number",JOptionPane.QUESTION_MESSAGE);
                    }
                    if(value!=null){
                        if(value.length()==0) value="1";
                        current.data.put("type","A"+value.trim());
                    }
                }
            });
        jm11.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev){
                    JCheckBoxMenuItem j=(JCheckBoxMenuItem)ev.getSource();
                    current.data.put("type","B");
                }
            });
        flowPopupMenu.add(jm8);
        flowPopupMenu.add(jm9);
        flowPopupMenu.add(jm10);
        flowPopupMenu.add(jm11);
		  flowPopupMenu.addSeparator();
		  // Runs the reachability check from the popup.
		  flowPopupMenu.add(performer.locale_str.equals("")?"各流程點可行性測試":"Flow-state Test").addActionListener(new ActionListener(){
				  public void actionPerformed(ActionEvent ev){
					  flow_state_test();
				  }
			  });
        return flowPopupMenu;
    }
    /**
     * The canvas label. It paints its image and children as usual, then adds a red notice at
     * (12,12) when this function mirrors another function's flow.
     */
    static class bfJLabel extends JLabel{
			 final bflow_up owner;
        public bfJLabel(bflow_up parent,ImageIcon ii){
				 super(ii);
				 owner=parent;
			 }
        public void paint(Graphics g){
				 super.paint(g);
				 // note that this flow mirrors another function's flow
				 String flow_mirror=(String)owner.bcnf1.h_data.get("flow_mirror");
				 if(flow_mirror==null) flow_mirror="";
				 if(flow_mirror.length()!=0){
					 // The localized notice names the mirrored function and warns that edits here
					 // also change its settings.
					 String message=performer.locale_str.equals("")?("引用 "+flow_mirror+" 的流程設定，本畫面的修改會同步影響 "+flow_mirror+" 的設定"):("Mirror "+flow_mirror+" flow ");
					 g.setColor(Color.red);
					 g.setFont(new Font("Dialog",Font.PLAIN,12));
					 g.drawString(message,12,12);
				 }
			 }
		}
    /**
     * One JLabel is reused for every cell. The circle path is drawn as the text Default, and any
     * other path is drawn as the icon from the bytes baApplet.getByte returns for it. Selected
     * cells get red and white colours.
     */
    static class bflowCellRenderer extends JLabel implements ListCellRenderer{
        final bflow_up owner;
        bflowCellRenderer(bflow_up parent){
            owner=parent;
        }
        public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus){
            String str=value.toString();
            if(str.equals("image/circle.gif")){
                setText("Default");
                setIcon(null);
            }else{
                byte []imageCode=baApplet.getByte(str);
                ImageIcon imageIcon=new ImageIcon(imageCode);
                setText("");
                setIcon(imageIcon);
            }
            setBackground(isSelected?Color.red:Color.white);
            setForeground(isSelected?Color.white:Color.black);
            setEnabled(list.isEnabled());
            setFont(list.getFont());
            return this;
        }
    }
}
