/*
 * Builds a settings panel for editing a comma-separated list of user ids, and turns that list into
 * generated Java source that returns the ids in a Vector. The constructor lays out the label, text
 * field and button. It then loads every user from babylon into allEM and builds a selection frame
 * over them. Finally it fills the field with "admin" unless a saved "ru_users" value exists. The
 * button shows that frame, and refreshData merges a chosen list back into the field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class bTextShow_RU_User extends bTextShow{

  int x_p=10;
  int y_p=20;

  JButton btnEM = new JButton(""+performer.getMessage("cus.28"));
  Vector allEM=new Vector();
  Vector selEM=new Vector();

  Hashtable htEM=new Hashtable();
  bTextShowFrame bfmEM=null;

  /**
   * Each entry is followed by a comma, so ["a","b"] gives "a,b," with a trailing comma; an empty
   * Vector gives "".
   */
  public String getEmailData(Vector vt){
    String str="";
    for(int i=0;i<vt.size();i++)
           str=str+(String)vt.elementAt(i)+",";


    return str;
  }

  public void defaultFields(){//global default
     TEXT_EMAIL.setText("admin");
  }

  public void intiFields(){

     if(getStrVal("ru_users")!=null){
        TEXT_EMAIL.setText(getStrVal("ru_users"));
     }
  }


  protected void generateCont(){
       // The field text is stored under "ru_users" before any content is built, so intiFields can
       // restore it later.
       this.saveFieldSet();

       String str_email=TEXT_EMAIL.getText().trim();
       // tokenize returns null when the field holds no ids, which selects the "admin" fallback
       // below. For "a,b" it emits one addElement line per id.
       String[] allemail=tokenize(str_email);
       content=this.strLine(""+performer.getMessage("cus.30"));
       content=content +this.strLine(""+performer.getMessage("cus.31"));
       content=content +this.strLine(""+performer.getMessage("cus.32"));
       content=content +this.strLine("");
       content=content +this.strLine("Vector id=new Vector();");

       if(allemail!=null){
          for(int i=0;i<allemail.length;i++){
              content=content +this.strLine("id.addElement(\""+allemail[i]+"\");");
          }
       }else{
          content=content +this.strLine("id.addElement(\"admin\");");
       }
       content=content +this.strLine("return (id);");


  }


    public bTextShow_RU_User(){
      root.setLayout(null);
      this.defineUsrField();
      btnEM.setBounds(x_p +410,50,70,30);
      root.add(btnEM,null);
      this.btnEM.addActionListener(this);
      // Must run before the button can be clicked, because actionPerformed shows bfmEM directly.
      this.newFrameEM();
      defaultFields(); //global default field
      // Runs after defaultFields, so a saved "ru_users" value replaces the "admin" default.
      intiFields();

    }


    public void newFrameEM(){
       getEMUser();
       bfmEM=new bTextShowFrame(this,new JFrame(""),allEM,true);
    }

    public void getEMUser(){

        allEM.clear();
        selEM.clear();

        // Replaces the cleared Vector with the one from getAllUsers, and the frame built next
        // receives this new reference.
        allEM=this.getAllUsers();
    }

    public void checkEmailData(){
       String str_email=TEXT_EMAIL.getText().trim();
       if(str_email.equals("")) return;
       StringTokenizer st=new StringTokenizer(str_email,",");
       while(st.hasMoreTokens()){
         String str=st.nextToken();
         selEM.addElement(str);
       }
    }


    public void actionPerformed(ActionEvent e){
        super.actionPerformed(e);
        if(e.getSource()==this.btnEM){
             bfmEM.setVisible(true);
        }
    }

    public void defineUsrField(){


        JLabel lb1=new JLabel(""+performer.getMessage("cus.29"));
        lb1.setBounds(x_p,y_p,370,30);
        root.add(lb1,null);


        TEXT_EMAIL.setBounds(x_p,y_p+30,400,30);
        root.add(TEXT_EMAIL,null);

    }


    /**
     * StringTokenizer skips empty tokens, so "a,,b" yields ["a","b"]. Zero tokens returns null
     * rather than an empty array.
     */
    public String[] tokenize(String mystr){
       try{
         String[] cmd_str=null;
         StringTokenizer st=new StringTokenizer(mystr,",");
         int total=st.countTokens();

         if(total<=0) return cmd_str;

         cmd_str=new String[st.countTokens()];
         int index=0;
         while(st.hasMoreTokens()){
            String str=st.nextToken();
            cmd_str[index]=str;
            index++;
         }
         return cmd_str;

       }catch(Exception e){
          return null;
       }
    }

    /**
     * Rebuilds selEM from the field, then appends each trimmed, non-empty entry of vtEm that is
     * not yet present. With field "a,b" and vtEm [b, c], the field becomes "a,b,c,".
     */
    public void refreshData(Vector vtEm){


       Vector vt=new Vector();
       selEM.clear();

       this.checkEmailData();

       try{
           vt=vtEm;
        }catch(Exception e){
          vt=null;
        }

        if((vt!=null)&&(vt.size()!=0)){
          for(int i=0;i<vt.size();i++){
              String str=((String)vt.elementAt(i)).trim();
              if(!(str.equals("")||(str.equals(""))))
                       if(!selEM.contains(str))
                              selEM.addElement(str);
          }
        }

        TEXT_EMAIL.setText(this.getEmailData(selEM));

    }


    protected void saveFieldSet(){
       value.put("ru_users",TEXT_EMAIL.getText().trim());
    }

    public Vector getAllUsers(){
       return babylon.getUsers();
    }


    /**
     * Any exception from performer.getEmail yields "" instead.
     */
    public String getEmail(String name){
      String bnumber="";
      try{
        bnumber=performer.getEmail(name);
      }catch(Exception e){
        bnumber="";
      }
      return bnumber;
    }



}
