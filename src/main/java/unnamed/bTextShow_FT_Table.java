/*
 * Generates a script method that builds an array of SQL statements and adds each to a transaction
 * inside a try block. It returns true on success and false on an exception. When jck is selected,
 * getSQL_FLOWC adds two more statements for the suffixes "_FLOWC" and "_FLOWC_HIS". Without a
 * table, the script only returns.
 */
package unnamed;

public class bTextShow_FT_Table extends bTextShow_FW_Table {

   protected void generateCont(){
      this.addToImport("import java.util.*;");

      this.content = strLine("" + performer.getMessage("cus.41"));
      this.content += strLine("");
      // When isHasTB is false, the output is just the header, a blank line and "return;", and
      // saveFieldSet is skipped.
      if(!isHasTB){
         this.content += strLine("return;");
         return;
      }

      saveFieldSet();
      this.jbxTB.getSelectedItem().toString();

      this.content += strLine("try{");//start try

      if(this.jck.isSelected()){
        this.getDateStr(this.content);
      }
      // The statements are joined with commas into one array initializer, which holds three
      // entries when jck is selected and one otherwise.
      this.content +="    String[] strSQL = {"+this.getSQL();
      if(this.jck.isSelected()){
        this.content +=",\n    "+this.getSQL_FLOWC("_FLOWC");
        this.content +=",\n    "+this.getSQL_FLOWC("_FLOWC_HIS");
      }
      this.content +="};\n";

      this.content += strLine("        //Add SQL command to Transaction");
      this.content += strLine("        for(int i=0;i<strSQL.length;i++){");
      this.content += strLine("           addToTransaction(strSQL[i]);");
      this.content += strLine("        }");

      this.getEndStr();//close try

      saveFieldSet();
   }

   /**
    * Closes the try opened in generateCont, so it must be appended only after that opening line.
    */
   public void getEndStr(){
      this.content += strLine("        return (true);");

      this.content += strLine("}catch(Exception exc1){}");
      this.content += strLine("return (false);");
   }
}
