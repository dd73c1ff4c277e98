/*
 * Shows a modal dialog for building an arithmetic formula from operator buttons and a list of
 * names, and checks the typed text only for how its operators and parentheses are laid out. The
 * Swing handlers and the checker share static state: txt holds the text, strValue holds the
 * trimmed copy that checkTxt stores for getNearStrs, and isSelList gates insertions from the list.
 * On O.K, valid text is wrapped in braces, stored in formula and returned by show.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/*
次のテーブル表参照
　　　　　　　　　　　　　　　左辺
　　　　　　　│　数式始まり or 演算子  │　変数 or 定数
　　　　　　┼───────────┼─────────
右辺│　数式終り or 演算子　│　　　●　　　　　│　　　○
　　　　　　┼───────────┼─────────
　　　　　　│　変数 or 定数　　│　　　○　　　　　│　　　●
。●＝考慮しない
。○＝可能  
*/

public class bFormula{
    /**
     * Order matters: indices 0 to 3 are the operators that checkSign tests, and 4 and 5 are the
     * parentheses that check_L and check_R compare against.
     */
    static String[] signs={"+","-","*","/","(",")"}; //　演算子の配列変数

    /** txt …　TextArea */
    static TextArea txt=new TextArea();
    /** lst …　List box */
    static List lst=new List();
    /** strValue …　TextArea に入力された数式を一時的に保存する */
    static String strValue="";
    /** isSelList …　list box の選択肢を一度のみ有効にするために用いる変数 */
    static boolean isSelList=false; //連打選択防止
    /**
     * Written only on a valid O.K, so closing the dialog any other way makes show return the
     * previous value.
     */
    static String formula="";

    /**
     * 数式付テキストの取得.
     *
     * @return 数式が正常の場合、"{"+入力中の数式+"}"を返す。
     *         異なる場合、"error"を返す。
     */
    public static String getExpTxt(){
        // getTxt is read twice; the check runs on a trimmed copy but the braces wrap the raw text,
        // so leading or trailing blanks stay inside them.
        if(checkTxt(getTxt())) {
            return "{"+getTxt()+"}";
        }
        return "error";
    }

    /** check_L　左括弧か */
    public static boolean check_L(String strL){
        if(strL.equals(signs[4])) {
            return true;
        }
        return false;
    }

    /** checkSpace　半角全角スペースの場合true
     * @param strL
     * @return boolean
     */
    public static boolean checkSpace(String strL){
        if(strL.trim().equals("")) {
            return true;
        }
        return false;
    }

    /** checkSign　半角全角スペースの場合False
     * @param strL
     * @return boolean
     */
    public static boolean checkSign(String strL){
        // null stands for a position past either end of the text and passes; parentheses do not
        // count as signs here.
        if(strL==null){
            return true;
        }
        if(checkSpace(strL)) {
            return false;
        }
        for(int i=0; i<4; i++){
            if(strL.equals(signs[i])) {
                return true;
            }
        }
        return false;
    }

    /** check_L_Lt　左括弧の左側の文字チェック */
    public static boolean check_L_Lt(String strL){
        //当情報の先頭の場合：OK
        if(strL==null){
            return true;
        }
        // So a '(' may follow nothing, an operator or another parenthesis, as in '*(' or '((',
        // while '2(' fails.
        if(strL!=null&&checkAllSign(strL)){
                return true;
        }
        return false;
    }

    /** check_R_Lt　右括弧の左側の文字チェック */
    public static boolean check_R_Lt(String strL){
        // A ')' needs a non-blank neighbour on its left that is not an operator: '2)' and '))'
        // pass, '+)' fails, and nothing to the left (null) fails.
        if(strL!=null&&!checkSign(strL)) {
            return true;
        }
        return false;
    }

    /** check_R　右括弧か */
    public static boolean check_R(String strL){
        if(strL.equals(signs[5])) {
            return true;
        }
        return false;
    }

    /** btn_Do
     *      演算子ボタンの記号をTextAreaに入力する
     * @param i signs のインデックス
     */
    public static void btn_Do(final int i){
        isSelList=false;
        txt.insert(signs[i], txt.getCaretPosition());
    }

    public static void main(String[] args) {
        System.out.println("Hello World!");
        bFormula me= new bFormula();
        me.show(null,null);
    }

    /** check_L_Rt　左括弧の右側の文字チェック
     * @param strL String
     * @return boolean
     */
    public static boolean check_L_Rt(String strL){
        // A '(' at the end has null here and fails, and so does one followed by an operator, such
        // as '(*'.
        if(strL!=null&&!checkSign(strL)){
                //記号でない場合
                return true;
        }
        return false;
    }

    /** check_R_Rt　右括弧の右側の文字チェック
     * @param strL String
     * @return boolean
     */
    public static boolean check_R_Rt(String strL){
        if(strL==null){
                //当情報の末尾の場合：OK
            return true;
        }
        if(strL!=null&&checkAllSign(strL)){
                    //全演算子　とき　：　OK
            return true;
        }
        return false;
    }

    /** checkTxt(数式)
     *  数式の規則と数値チェック
     *  1.数式の文法規則チェックとする（ゼロ除算、変数名等の数式の意味チェックは不要）
     *  2.記号リストは以下とする
     *  {記号リスト}＝{+,-,*,/,(,)}
     * @param oStrValue 入力された数式
     * @return 数式の文法規則が正くない場合false、逆の場合trueをかえす
     */
    public static boolean checkTxt(String oStrValue){
        String strL, strR;
       //左右括弧の対応
        int iPar_L=0,iPar_R =0;
        // Kept in the static strValue because getNearStrs reads it from there instead of taking a
        // parameter.
        strValue=oStrValue.trim();
        //記号連続 → Warning
        for(int i=0;i<strValue.length();i++){
            strL=strValue.substring(i,i+1); //数式
            // Rejects a leading or trailing operator such as '-3' or '3+', so a unary minus is not
            // accepted.
            if((i==0||i==strValue.length()-1)&&checkSign(strL)){
                // 数式の末端(空白を除外)に記号は許可しない。
                return false;
            }
            if(checkSign(strL)){
                // Skips blanks after the operator; the trimmed text ends in a non-blank, so the
                // scan stops inside it, and the for loop's own i++ then steps past that character.
                // Example: '1+ *2' fails.
                do{
                    i++;
                    strR=strValue.substring(i,i+1);
                }while(checkSpace(strR)&&i<strValue.length());
                if(checkSign(strR)){
                    //空白を除いて記号の後に記号が続く場合
                    return false;
                }
            }
        }
        for(int i=0;i<strValue.length();i++){
            strL=strValue.substring(i,i+1); //数式
            //左括弧前後チェック
            if(check_L(strL)){
                // Neighbours skip blanks: in '3 * ( 4' this '(' sees '*' on the left and '4' on
                // the right.
                String[] strSign=getNearStrs(i);
                if(iPar_L!=0&&iPar_L==iPar_R){
                    iPar_L=0;
                    iPar_R=0;
                }
                // Rejects a '(' preceded by an operand such as '2(', one followed by an operator
                // or by nothing, and the empty pair '()'.
                if((!check_L_Lt(strSign[0])||!check_L_Rt(strSign[1]))||strSign[1].equals(")")){
                    return false;
                }
                else {
                    iPar_L++;
                }
            }
            //右括弧前後チェック
            if(check_R(strL)){
                if(iPar_L==0){
                   //左括弧がない場合、右括弧はerror
                   return false;
               }
               else{
                   String[] strSign=getNearStrs(i);
                   // A ')' whose neighbours fail is not counted, so the open count stays ahead and
                   // the final comparison fails unless a later ')' evens it.
                   if(check_R_Lt(strSign[0])&&check_R_Rt(strSign[1])){
                       iPar_R++;
                       //括弧数一致場合のみCount をclearにする
                        if(iPar_L==iPar_R){
                           iPar_L=0;
                           iPar_R=0;
                       }
                   }
                }
            }
        }
        // Trace for '(1+2)*3': the '(' has null on the left and '1' on the right, so iPar_L
        // becomes 1; the ')' has '2' and then '*', so iPar_R becomes 1, both reset to 0, and the
        // method returns true.
        if(iPar_L!=iPar_R){
           //括弧数不一致場合Warning
           return false;
        }
        else{
            return true;
        }
    }

    /** checkAllSign　引数は記号か */
    public static boolean checkAllSign(String strL){
        if(strL==null){
            return true;
        }
        if(checkSpace(strL)){
            return false;
        }
        for(int i=0; i<6; i++) {
            if(strL.equals(signs[i])) {
                return true;
            }
        }
        return false;
    }

    /** 左右の空白を飛ばして
     *  近傍のStringを取得する
     *  @param index 【index】探索開始となるIndex
     * @return [0]=左隣、[1]=右隣の空白以外の文字（ない場合null）
     */
    public static String[] getNearStrs(final int index){
        // Slot 0 holds the nearest non-blank character left of index and slot 1 the nearest one to
        // its right. Example: for index 0 in '(  a', slot 0 stays null and slot 1 gets 'a'. It
        // reads strValue, so checkTxt must have set it first.
        String[] strSign=new String[2];
        String strTmp=null;
        //左方向
        for(int i=index;(i!=0&&i>0);){
            i--;
            strTmp=strValue.substring(i,i+1);
            if(!checkSpace(strTmp)){
                    strSign[0]=strTmp;
                    break;
            }
        }
        //右方向にチェック
        for(int i=index;i<strValue.length()-1;){
            i++;
            strTmp=strValue.substring(i,i+1);
            if(!checkSpace(strTmp)){
                strSign[1]=strTmp;
                break;
            }
        }
        return strSign;
    }
    public static String show(final Vector vec,Frame fm){
        // Because the dialog is modal, jd.show below blocks until a valid O.K hides it or the
        // window is closed; only after that is formula returned.
        final JDialog jd=new JDialog(fm,"Formula",true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(makeJPanel(vec),BorderLayout.CENTER);
 
        jd.setBounds(200, 100, 540, 400);

        JPanel jp=new JPanel();
        JButton jbtn = new JButton("O.K");
        jbtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                isSelList=false; //選択を元に戻す
               String strGet=getExpTxt();
               // Invalid text keeps the dialog open without a message, and the user must edit the
               // text and press O.K again.
               if(strGet.equals("error")){
                   return;
               }
               else{
                   jd.hide();
                 formula=strGet;
               }
           }
        });
        jp.add(jbtn);
        jd.getContentPane().add(jp,BorderLayout.SOUTH);
        jd.show();
        return formula;
    }
    public bFormula(){
    }
    public static JPanel makeJPanel(Vector vec){
        JPanel jp=new JPanel();
        jp.setLayout(null);
          JButton jb[] =new JButton[signs.length];
        JButton jbtn_Clear=new JButton("CLEAR");
 
       int width=50; //ボタンのxのlength
       int height=30; //ボタンのyのlength
       for(int i=0; i<jb.length; i++){
         jb[i]= new JButton(signs[i]);
         // Buttons sit in one row at x = 180 + i * 55: the first at 180 and the sixth at 455,
         // which ends at 505 inside the 540-wide dialog.
         jb[i].setBounds(180 +i*(width+5),
                            20,width,height);  //(x,y,width,height)
         jp.add(jb[i]);
       }
       //button動作の設定
       jb[0].addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt) {
           btn_Do(0);
         }
       });

       jb[1].addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
           btn_Do(1);
         }
       });

       jb[2].addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
           btn_Do(2);
         }
       });

       jb[3].addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt) {
           btn_Do(3);
         }
       });

       jb[4].addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
           btn_Do(4);
         }
       });
       jb[5].addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt) {
           btn_Do(5);
         }
       });
       //テキスト箱を設置

       txt.setBounds(180,60,330,180); //テキスト箱の座標とdesign
       jp.add(txt);

       //リスト箱を設置
      if(vec!=null){
        for(int i=0;i<vec.size();i++){
          lst.add((String)vec.get(i));
        }
      } else{
        // With no data the list holds one placeholder item and is disabled, so nothing can be
        // inserted from it.
        lst.add("沒有資料");
        lst.setEnabled(false);
      }

       lst.setBounds(20,20,150,250); //List box's position & size
       lst.addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent evt){
          //選択肢は1回目の呼び出しにのみ有効
           if(isSelList) {
               return;
           }
           isSelList=true;
           txt.insert(lst.getSelectedItem(),
                          txt.getCaretPosition());
         }
       });
       //マウス状態チェック
       txt.addMouseListener(new MouseListener(){
         public void mouseClicked(MouseEvent me){
           isSelList=false;
         }
         public void mousePressed(MouseEvent me){
            }
         public void mouseReleased(MouseEvent me){
         }
         public void mouseEntered(MouseEvent me){
         }
         public void mouseExited(MouseEvent me){
         }
       });
       jp.add(lst);

       //　CLEAR功能
       jbtn_Clear.setBounds(180,240,80,30);
       jbtn_Clear.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
            isSelList=false;
            txt.setText("");
         }
       });
       jp.add(jbtn_Clear);

    return jp;
}
    //得到数值式
    static public String getTxt(){
        return txt.getText();
    }

}
