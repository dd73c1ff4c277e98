/*
 * Converts a serialized configuration map read from a data file into one HTML document of linked
 * tables that describes functions and forms. The constructor deserializes a Hashtable holding
 * "func" and "form" vectors. generateDoc then emits the head, two menus, a section for each
 * function, a section for each form and the end, and the result is written to j_form_doc.html. The
 * *_Do helpers flatten nested Hashtable and Vector data into String grids, which the get_TABLE and
 * getTAG helpers render. In each function section, getFormName must run before detail_Do and
 * querySet_Do, because it sets the nowForm and nowDBfield fields they read.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/*
將lydancer1.dat資料檔 轉成html文件的應用程式
 */
public class bGenerateHtml{

    /**
     * Header labels for the 28 attribute slots that formElement fills at indexes 0 to 27.
     * modifyArray inserts this same array as a header row, so its length must stay equal to the
     * width that optionArray cuts in form_Do (0 up to 28).
     */
    static String[] FIELD_TITLES={"種類","名稱","對應欄位","標題","輸入方式",
    "異動資料庫","長度","說明","欄位對齊","barCode","URL","表格名稱",
    "允許新增","允許修改","允許刪除","刪除主檔時","表格格線","起始畫面",
    "每頁列印行數","顯示表頭","資料列高度","字體","顏色","(x/y/寬度/高度)",
    "linewidth","自動縮放","列印","是否隱藏"};
    /**
     * Holds the last document produced by the constructor. Being static, it is shared by all
     * instances and replaced on each run.
     */
    static String result="";
    static final String STR_ARROW  ="─＞";
    static final String STR_LINE   ="─";
    /**
     * Indented corner connector placed in the first column of each button row after the first in
     * flowPoint_Do, so later buttons hang under the node caption.
     */
    static final String STR_LINE2  ="&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;└─────";
    static final String STR_NODE   ="◆";
    /**
     * Used as a StringTokenizer delimiter set, so each of its characters splits the text on its
     * own rather than the whole sequence; for example "a{b#c" yields the three tokens a, b and c.
     */
    static final String STR_SEP    ="[{!@#}]";
    static final String STR_L_BLA  ="(";
    static final String STR_R_BLA  =")";
    /**
     * HTML entities that parse_LT_GT substitutes, so code text shows angle brackets instead of
     * being read as tags.
     */
    static final String STR_LT     ="&lt;";
    static final String STR_GT     ="&gt;";
    static final String STR_SIGN   ="■";
    static final String STR_SIGN2  ="*";
    static final String STR_SPACE  ="&nbsp;";
    static final String STR_SPACE_4="&nbsp;&nbsp;&nbsp;&nbsp;";
    static final String STR_P   ="<p></p>";
    static final String STR_HR  ="<hr>";
    static final String STR_BR  ="<br>";
    static final String STR_TABLE   ="<TABLE>";
    static final String STR_TABLE_SH="</TABLE>";
    static final String STR_TR      ="<TR>";
    static final String STR_TR_SH   ="</TR>";
    static final String STR_TD      ="<TD>";
    static final String STR_TD_SH   ="</TD>";
    static final String STR_TG_L    ="<";
    static final String STR_TG_LS   ="</";
    static final String STR_TG_R   =">";
    /**
     * Single quote that wraps the attribute values the tag helpers emit, such as width='100%'.
     */
    static final String STR_COM    ="'";


    /**
     * modifyArray inserts a header row every FIELD_TABLE_COUNT data rows, that is every
     * FIELD_TABLE_COUNT+1 rows, and form_Do cuts the transposed grid into blocks of showFieldCount
     * (4) columns. With 3 here, each block starts with the label column; changing one value
     * without the other misaligns the labels.
     */
    static final int FIELD_TABLE_COUNT=3;//欄位表格顯示時一列有幾個
    static final String EMPTY_COLOR="#EAEAEA";//空值灰色
    static final String TITLE_COLOR="#676767";//標題背景色碼

    /**
     * Anchor prefixes. Each section anchor is named by one of these strings followed by the owning
     * unit's uniqueID, and the link bars build the same name after '#'. STR_TOP on its own names
     * the anchor at the top of the page.
     */
    static final String STR_FUNC_KIND   ="STR_FUNC_KIND";
    static final String STR_SOURCE      ="STR_SOURCE";
    static final String STR_MODIFY      ="STR_MODIFY";
    static final String STR_PRIVATE     ="STR_PRIVATE";
    static final String STR_DETAIL      ="STR_DETAIL";
    static final String STR_PRINT        ="STR_PRINT";
    static final String STR_ADVANCE     ="STR_ADVANCE";
    static final String STR_FOLLOW      ="STR_FOLLOW";
    static final String STR_DBCONNECT   ="STR_DBCONNECT";
    static final String STR_SD_IMAGE    ="STR_SD_IMAGE";
	static final String STR_PROPERTY    ="STR_PROPERTY";
    static final String STR_DBSET       ="STR_DBSET";
    static final String STR_FORMSET     ="STR_FORMSET";
    static final String STR_TOP           ="STR_TOP";
    /**
     * Used as a tokenizer delimiter set in inputtype_t3_str, so either character ends a piece and
     * empty pieces are skipped.
     */
    static final String STR_NEWLINE       ="\r\n";

    /**
     * Takes the data file name from the first argument, or uses the default name when there is
     * none; the constructor does all the reading, rendering and writing.
     */
    public static void main(String[] args)throws Exception{


        String filename="";
        try
        {
            // Indexing an empty args array throws; the exception is swallowed, so filename stays
            // empty and the default below applies.
            try {filename=args[0];} catch(Exception ex){;}
            if(filename.length()==0)filename="lydancer1.dat";
            new bGenerateHtml(filename);//程式開始執行
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    StringBuffer cont=new StringBuffer();


    /**
     * Field list (the "form" vector) of the form the current function draws from. getFormName sets
     * or clears it; detail_Do, isExist and the name and caption lookups read it.
     */
    Vector nowForm;
    /**
     * The "dbfield" vector of that same form, also set by getFormName; querySet_Do renders nothing
     * while it is null.
     */
    Vector nowDBfield;
    /**
     * Root map of the deserialized data. generateDoc reads its "func" and "form" vectors, and
     * getFormName searches "form".
     */
    Hashtable ALL_DATA;


    /**
     * Reads no file, so callers can use generateDoc and the helpers directly.
     */
    public bGenerateHtml(){}


    /**
     * Reads one serialized object from the file, renders it with generateDoc and writes
     * j_form_doc.html to the working directory, printing FINISH or ERROR. A failure at any step is
     * printed with its stack trace instead of being thrown.
     */
    public bGenerateHtml(String fullName)
    {
        try
        {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(fullName));
            // The filter admits only java.lang classes, Hashtable, Vector and classes of this
            // package, and the trailing !* rejects all other classes, so readObject fails on a
            // stream holding, say, a HashMap.
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                "java.lang.*;java.util.Hashtable;java.util.Vector;unnamed.*;!*"));
            Object obj=in.readObject();
            in.close();
            result=this.generateDoc(obj);
			// writeFile returns false instead of throwing, so a failed write is reported as ERROR.
			// The FileWriter it opens replaces any existing file.
			if(writeFile("j_form_doc.html",result))sm("FINISH");
            else sm("ERROR");

        }catch (Exception e)
        {
            sm("constructor err=");e.printStackTrace();
        }
    }


    /**
     * 7 by 7 grid of flow nodes indexed [column][row] from their x1 and y1 coordinates. It is
     * shared by all flowSet_Do calls, which is why it is cleared at the start of each one.
     */
    Hashtable[][] flowAry=new Hashtable[7][7];

    /**
     * Nulls every cell, so nodes placed for an earlier function do not reappear in the next
     * function's flow section.
     */
    public void resetFlowAry()
    {
        for (int mm=0;mm<flowAry.length;mm++)
        {
            for (int nn=0;nn<flowAry[0].length;nn++)
            {
                flowAry[mm][nn]=null;
            }
        }
    }


    /**
     * Returns an empty string when obj is null, is not a Hashtable or is an empty map. Otherwise
     * the output order is head, function menu, form menu, all function sections, all form
     * sections, end. The "func" and "form" vectors must both be present, because the menu builders
     * read their size without a null check.
     */
    public String generateDoc(Object obj)
    {
        try
        {
            ALL_DATA=(Hashtable)obj;
            if(ALL_DATA==null||ALL_DATA.size()==0)return "";
        }catch(Exception ex)
        {
            return "";
        }

        // This local buffer shadows the field of the same name; the whole document is assembled
        // here.
        StringBuffer cont=new StringBuffer();
        cont.append(this.get_HEAD("* * J-Form Document * *"));//-----HEAD----

            Vector func=(Vector)ALL_DATA.get("func");
            Vector form=(Vector)ALL_DATA.get("form");

        cont.append(this.allFuncMenu(func));//-----所有功能的目錄----
        cont.append(this.allFormMenu(form));//-----所有表單的目錄----

        cont.append(this.allFunctions(func));//-----所有功能----
        cont.append(this.allForms(form));//-----所有表單----

        cont.append(this.get_END());//-----結尾----

        return cont.toString();
    }





    /**
     * Builds one form section: a rule, the anchor that the menu and [TOP] links target, the form
     * name, a link bar, then the database link name, the design-image label, the general
     * properties, the database fields and the per-field settings. Sections whose data is absent or
     * empty return empty strings and drop out.
     */
    public String formUnit(Hashtable oneForm)
    {
        StringBuffer cont=new StringBuffer();

        cont.append(this.STR_P);
        cont.append(this.STR_HR);


        // Anchor named STR_TOP plus uniqueID. It is the target of this form's menu entry and of
        // each [TOP] link inside the section.
        cont.append(this.getTAG_NAME("",STR_TOP+this.getObjStr_long(oneForm,"uniqueID")));

		/**-----表單名稱-----*/
    	cont.append(this.getSubTitle(this.getObjStr_s(oneForm,"name","")));

    	cont.append(this.getALLTitleSet_Form(oneForm));//__連結目錄__

		/**-----資料庫關聯名稱-----*/

        cont.append(this.addName(oneForm,STR_DBCONNECT));//_name
    	// getObjStr_s adds the label only when "db" holds non-blank text, and getRealStr turns
    	// blank text into an empty string. A form without a link name therefore gets a title bar
    	// with an empty first cell.
    	cont.append(this.getTitleSet_Form(oneForm,getRealStr(STR_SIGN,this.getObjStr_s(oneForm,	"db","資料庫連結名稱是:")	)));
    	/**-----表單設計圖-----*/
    	cont.append(this.addName(oneForm,STR_SD_IMAGE));//_name
        // The title bar shows only a literal label; no image markup is written here.
        cont.append(this.getTitleSet_Form(oneForm,STR_SIGN+"SD_IMAGE"));
    	/**-----表單本身的一般資訊-----*/

        cont.append(this.getPropertiesStr(oneForm,"properties","一般資訊:"));

        /**----表格連結----*/
        cont.append(this.dbfield_Do(oneForm,"dbfield","資料庫關聯:"));

        /**----所有欄位basic----*/
        cont.append(this.form_Do(STR_SIGN,oneForm,"form","表單各欄位基本設定:"));

        return cont.toString();
    }

    //===========================================================
    public String funcUnit(Hashtable oneFunc)
    {
        // Builds one function section in a fixed order. The source step calls getFormName, which
        // points nowForm and nowDBfield at the form this function uses. detail_Do and querySet_Do
        // read those fields later, so moving the source step after them would make them use the
        // previous function's form, or none.
        StringBuffer cont=new StringBuffer();

        cont.append(this.STR_P);
        cont.append(this.STR_HR);


		cont.append(this.getTAG_NAME("",STR_TOP+this.getObjStr_long(oneFunc,"uniqueID")));

		/**-----功能名稱-----*/
    	cont.append(this.getSubTitle(this.getObjStr_s(oneFunc,"name","")));
    	cont.append(this.getALLTitleSet_Func(oneFunc));//__連結目錄__----------------

		/**---功能種類---*/

        cont.append(this.addName(oneFunc,STR_FUNC_KIND));//_name
    	// The sign and label are added only when "type" is non-blank.
    	cont.append(this.getTitleSet_Func(oneFunc,getRealStr(STR_SIGN,this.getObjStr_s(oneFunc,"type","功能種類是")	)));

		/**---來源--*/
        cont.append(this.addName(oneFunc,STR_SOURCE));//_name
    	// form_uniqueID must be a Long or null. Any other type throws ClassCastException here,
    	// allFunctions catches it, and this function's whole section is dropped.
    	cont.append(this.getTitleSet_Func(oneFunc,
        getRealStr(STR_SIGN,this.getFormName((Long)oneFunc.get("form_uniqueID")))));

		/**----功能URL--*/
		cont.append(this.getRealStr(STR_SIGN,this.getObjStr_url(oneFunc,"url","URL=")));

		/**----主要功能欄位顯示或存取----*/
        cont.append(this.canModify(oneFunc));


		/**----個人化權限---*/
		cont.append(this.authorize_Do(STR_SIGN,oneFunc,"authorize","個人化權限(新增,查詢,修改,刪除):"));


		/**---微調設定--*/
        cont.append(this.detail_Do(oneFunc,"detail","微調設定:"));

		/**----列印設定----*/
		cont.append(this.print_Do(oneFunc,"列表設定","列表設定:"));

		/**----進階設定----*/
  		cont.append(this.advancecfg_Do(oneFunc,"advancecfg","資料表進階設定:"));


		/**----查詢條件設定----*/

		cont.append(this.querySet_Do("*",oneFunc,"查詢條件設定","資料表查詢條件設定:"));


		/**----流程管理----*/

    	cont.append(this.flowSet_Do("*",oneFunc,"flow","流程管理的設定:"));


        return cont.toString();
    }


	/**----主要功能(新增,查詢,修改,刪除,流程)----*/
      public String canModify(Hashtable oneFunc)
      {
      	StringBuffer cont=new StringBuffer();
        String[][] tempFuncAll;

        cont.append(this.addName(oneFunc,STR_MODIFY));//_name
        cont.append(this.getTitleSet_Func(oneFunc,STR_SIGN+"主要功能:"));
      	tempFuncAll=new String[2][5];
        String[] tempTitle_6=new String[]{"","","","",""};//欄寬

      	this.initArray(tempFuncAll,new String[]{"新增","查詢","修改","刪除","流程"});

        tempFuncAll[1][0]=this.getObjStr_b_YN(oneFunc,"allowAdd");
        tempFuncAll[1][1]=this.getObjStr_b_YN(oneFunc,"allowAdd");
        tempFuncAll[1][2]=this.getObjStr_b_YN(oneFunc,"allowAdd");
        tempFuncAll[1][3]=this.getObjStr_b_YN(oneFunc,"allowAdd");
        tempFuncAll[1][4]=this.getObjStr_b_YN(oneFunc,"allowAdd");

        cont.append(this.get_TABLE_CR(tempFuncAll,tempTitle_6,(byte)0));
        return cont.toString();
      }
      //==================================================

	/**----個人化權限----*/
    public String authorize_Do(String sign,Hashtable oneFunc,String keyword,String title)
    {
    	StringBuffer cont=new StringBuffer();
        try{
   		Object obj=(Object)oneFunc.get(keyword);
        if(obj==null)return "";
        Hashtable nHash=(Hashtable)obj;
        if(nHash.size()==0)return "";

        cont.append(this.addName(oneFunc,STR_PRIVATE));//_name
        cont.append(this.getTitleSet_Func(oneFunc,sign+title));

        Enumeration en=nHash.keys();
        String[][] tempTable=new String[nHash.size()+1][5];
        this.initArray(tempTable,new String[]{"使用者","新增","查詢","修改","刪除"});

        // Loops by count while pulling keys from the enumeration; both walk the same map, so each
        // key is visited once.
        for(int ii=0;ii<nHash.size();ii++)
        {
            try{
            String user=(String)en.nextElement();
            Hashtable perUser=(Hashtable)nHash.get(user);
            tempTable[ii+1][0]=user;
            tempTable[ii+1][1]=this.getObjStr_b_YN(perUser,"allowAdd");
            tempTable[ii+1][2]=this.getObjStr_b_YN(perUser,"allowQuery");
            tempTable[ii+1][3]=this.getObjStr_b_YN(perUser,"allowEdit");
            tempTable[ii+1][4]=this.getObjStr_b_YN(perUser,"allowDelete");
            }catch(Exception ex){;}
        }
        cont.append(this.get_TABLE(tempTable,true));
        }catch(Exception ex){;}
        return cont.toString();
    }

	/**----功能表與表單的目錄----*/

    public String allFuncMenu(Vector vec)
    {
      	StringBuffer cont=new StringBuffer();

        cont.append(this.getMenuTitle("【 功能表的目錄 】"));
        cont.append(STR_HR);
        String[][] tempTable=new String[vec.size()][2];
        Hashtable tempOneHash=null;
        for(int ii=0;ii<vec.size();ii++)
        {
            tempOneHash=(Hashtable)vec.elementAt(ii);
            tempTable[ii][0]="[功能"+(ii+1)+"]";
            tempTable[ii][1]=this.getTAG_A(this.getObjStr_s(tempOneHash,"name"), "#"+this.STR_TOP+this.getObjStr_long(tempOneHash,"uniqueID"));
        }
        cont.append(this.get_TABLE_CR(tempTable,new String[]{"20%","80%"},(byte)1));
        cont.append(STR_HR);
        return cont.toString();
    }

    /**
     * Same layout as allFuncMenu with the form heading style; its links reach the anchors that
     * formUnit writes.
     */
    public String allFormMenu(Vector vec)
    {
      	StringBuffer cont=new StringBuffer();

        cont.append(this.getTitle("【 表單的目錄 】"));
        cont.append(STR_HR);
        String[][] tempTable=new String[vec.size()][2];
        Hashtable tempOneHash=null;
        for(int ii=0;ii<vec.size();ii++)
        {
            tempOneHash=(Hashtable)vec.elementAt(ii);
            tempTable[ii][0]="[表單"+(ii+1)+"]";
            tempTable[ii][1]=this.getTAG_A(this.getObjStr_s(tempOneHash,"name"), "#"+this.STR_TOP+this.getObjStr_long(tempOneHash,"uniqueID"));
        }
        cont.append(this.get_TABLE_CR(tempTable,new String[]{"20%","80%"},(byte)1));
        cont.append(STR_HR);
        return cont.toString();
    }


	//==================================================

	public String getALLTitleSet_Form(Hashtable oneForm)
    {
      	StringBuffer cont=new StringBuffer();
        String[][] tempLink=new String[1][5];
        tempLink[0][0]=this.getTAG_A("[資料庫關聯]",  "#"+this.STR_DBCONNECT+this.getObjStr_long(oneForm,"uniqueID"));
        tempLink[0][1]=this.getTAG_A("[表單設計]",    "#"+this.STR_SD_IMAGE+this.getObjStr_long(oneForm,"uniqueID"));
        tempLink[0][2]=this.getTAG_A("[一般資訊]",    "#"+this.STR_PROPERTY+this.getObjStr_long(oneForm,"uniqueID"));
        tempLink[0][3]=this.getTAG_A("[資料庫關聯]",  "#"+this.STR_DBSET+this.getObjStr_long(oneForm,"uniqueID"));
        tempLink[0][4]=this.getTAG_A("[表單各欄位基本設定]","#"+this.STR_FORMSET+this.getObjStr_long(oneForm,"uniqueID"));

        cont.append(this.get_TABLE_ALLNAME(tempLink,"80%"));
        return cont.toString();
    }

	/**
	 * Eight links in one borderless, full-width row, one for each function subsection anchor that
	 * funcUnit's steps can write.
	 */
	public String getALLTitleSet_Func(Hashtable oneFunc)
    {
      	StringBuffer cont=new StringBuffer();
        String[][] tempLink=new String[1][8];
        tempLink[0][0]=this.getTAG_A("[種類]",      "#"+this.STR_FUNC_KIND+this.getObjStr_long(oneFunc,"uniqueID"));
        tempLink[0][1]=this.getTAG_A("[來源]",      "#"+this.STR_SOURCE+this.getObjStr_long(oneFunc,"uniqueID"));
        tempLink[0][2]=this.getTAG_A("[主要功能]",  "#"+this.STR_MODIFY+this.getObjStr_long(oneFunc,"uniqueID"));
        tempLink[0][3]=this.getTAG_A("[個人化權限]","#"+this.STR_PRIVATE+this.getObjStr_long(oneFunc,"uniqueID"));
        tempLink[0][4]=this.getTAG_A("[微調設定]",  "#"+this.STR_DETAIL+this.getObjStr_long(oneFunc,"uniqueID"));
        tempLink[0][5]=this.getTAG_A("[列表設定]",  "#"+this.STR_PRINT+this.getObjStr_long(oneFunc,"uniqueID"));
        tempLink[0][6]=this.getTAG_A("[進階設定]",  "#"+this.STR_ADVANCE+this.getObjStr_long(oneFunc,"uniqueID"));
        tempLink[0][7]=this.getTAG_A("[流程]",      "#"+this.STR_FOLLOW+this.getObjStr_long(oneFunc,"uniqueID"));
        cont.append(this.get_TABLE_ALLNAME(tempLink,"100%"));
        return cont.toString();
    }

    /**
     * Title bar for a form subsection: the given label on the left, then [TOP] back to this form's
     * anchor and [MENU] to the page-top anchor that get_HEAD writes.
     */
    public String getTitleSet_Form(Hashtable oneForm,String s)
	{
      	StringBuffer cont=new StringBuffer();
        String[][] tempLink=new String[1][3];
        tempLink[0][0]=s;
        tempLink[0][1]=this.getTAG_A("[TOP]",  "#"+this.STR_TOP+this.getObjStr_long(oneForm,"uniqueID"));
        tempLink[0][2]=this.getTAG_A("[MENU]", "#"+this.STR_TOP);

        cont.append(this.get_TABLE_NAME(tempLink));
        return cont.toString();
    }
    /**
     * Same layout as getTitleSet_Form; [TOP] uses the function's uniqueID.
     */
    public String getTitleSet_Func(Hashtable oneFunc,String s)
	{
      	StringBuffer cont=new StringBuffer();
        String[][] tempLink=new String[1][3];
        tempLink[0][0]=s;
        tempLink[0][1]=this.getTAG_A("[TOP]",  "#"+this.STR_TOP+this.getObjStr_long(oneFunc,"uniqueID"));
        tempLink[0][2]=this.getTAG_A("[MENU]", "#"+this.STR_TOP);

        cont.append(this.get_TABLE_NAME(tempLink));
        return cont.toString();
    }

    //錨點: <p><a name='前綴+uniqueID'></a></p>
    public String addName(Hashtable oneHash,String prefix)
    {
        // getObjStr_long yields an empty string for an absent or non-Long uniqueID, so the anchor
        // name is then the prefix alone.
        return "<p>"+this.getTAG_NAME("",prefix+this.getObjStr_long(oneHash,"uniqueID"))+"</p>";
    }

    /**
     * Wraps txt in an anchor carrying the given name attribute; callers pass empty txt to make an
     * invisible link target.
     */
    public String getTAG_NAME(String txt,String name)
    {
        return "<a name='"+name+"'>"+txt+"</a>";
    }

	//==================================================
	/**
	資料庫關聯
	*/

    public String dbfield_Do(Hashtable oneForm,String keyword,String title)
    {
   		Object obj=(Object)oneForm.get(keyword);
        if(obj==null)return "";
        Vector vec=(Vector)obj;
        if(vec.size()==0)return "";
      	StringBuffer cont=new StringBuffer();
      	cont.append(this.addName(oneForm,STR_DBSET));
        cont.append(this.getTitleSet_Form(oneForm,STR_SIGN+title));
        String[][] tempTable=new String[vec.size()+1][6];
      	this.initArray(tempTable,new String[]{"名稱","型別","長度","自動編號","唯一鍵值","敘述"});

        for (int ii=0;ii<vec.size();ii++)
        {
            try
            {
                fieldData onef=(fieldData)vec.elementAt(ii);
                tempTable[ii+1][0]=onef.f_name;
                tempTable[ii+1][1]=onef.f_type;
                // f_length is formatted with String.valueOf, and getBoolean_V turns the flags into
                // "V" or an empty cell. A null flag throws and leaves the rest of that row unset.
                tempTable[ii+1][2]=String.valueOf(onef.f_length);
                tempTable[ii+1][3]=this.getBoolean_V(onef.f_allowSpace);
                tempTable[ii+1][4]=this.getBoolean_V(onef.f_unique);
                tempTable[ii+1][5]=onef.f_description;
            }catch(Exception ex)
            {
              ;
            }
        }

        cont.append(this.get_TABLE(tempTable,true));
    	return cont.toString();
    }


	/**
	欄位基本設定
	*/
    public String form_Do(String sign,Hashtable oneForm,String keyword,String title)
    {
        //default--------------
   		Object obj=(Object)oneForm.get(keyword);
        // Absent or empty "form" data ends the section before its anchor is written.
        if(obj==null)return "";
        Vector vec=(Vector)obj;//
        if(vec.size()==0)return "";
        //---------------------

      	StringBuffer cont=new StringBuffer();
      	cont.append(this.addName(oneForm,this.STR_FORMSET));//-------
        cont.append(this.getTitleSet_Form(oneForm,STR_SIGN+title));

        // formElement turns each field into one 35-slot row: slots 0 to 27 hold plain attributes
        // and slots 28 to 34 hold rendered code blocks.
        String[][] tempTable2=new String[vec.size()][35];//--種類,名稱,對應欄位,標題,輸入方式,異動資料庫...
        String[][] tempDefault=new String[tempTable2.length][29];//預設值
        String[][] tempCheck  =new String[tempTable2.length][2];
        String[][] tempShowType  =new String[tempTable2.length][2];
        String[][] tempCustomType=new String[tempTable2.length][2];
      	String[][] tempQueryType =new String[tempTable2.length][2];
       	String[][] tempProcess   =new String[tempTable2.length][2];


        Hashtable oneField=null;

        for (int ii=0;ii<vec.size();ii++)
        {
            oneField=(Hashtable)vec.elementAt(ii);
            tempTable2[ii]=this.formElement(oneField);
        }

        // Splits the rows. firTable keeps attribute slots 0 to 27, and each optionArray_M call
        // pairs the field name in slot 1 with one code slot; for example, slot 28 gives [name,
        // default-value code].
        String[][] firTable=this.optionArray(tempTable2,0,28);
        String[][] defTable=this.optionArray_M(tempTable2,28);
        String[][] chkTable=this.optionArray_M(tempTable2,29);
        String[][] shtTable=this.optionArray_M(tempTable2,30);
        String[][] assTable=this.optionArray_M(tempTable2,31);
        String[][] cutTable=this.optionArray_M(tempTable2,32);
        String[][] qryTable=this.optionArray_M(tempTable2,33);
      	String[][] prgTable=this.optionArray_M(tempTable2,34);

        // modifyArray inserts FIELD_TITLES after every 3 data rows, then the transpose turns
        // attributes into rows and fields into columns. For 5 fields, 5/3 is 1 with remainder 2,
        // so 2 header rows are added, giving rows T,f0,f1,f2,T,f3,f4; transposed, that is 28 rows
        // by 7 columns.
        firTable=this.transferArray(this.modifyArray(firTable));


        String[] tempTitle_5=new String[]{"90","165","165","165","165"};//欄寬
        int showFieldCount=4;//====================

    	// Emits one 750-wide table for each block of 4 columns, so each block begins with a header
    	// column. For 7 columns, kk=0 covers columns 0 to 3 and kk=4 covers the remaining 3, with
    	// getOptionArray trimming the last block. get_TABLE_OPT styles row 0 and the first cell of
    	// later rows as titles.
    	for(int kk=0;kk<firTable[0].length;kk++)
        {
        	if(kk%showFieldCount==0)
            {
                cont.append(this.get_TABLE_OPT(getOptionArray(firTable,kk,showFieldCount),tempTitle_5,"750",true));
                cont.append(this.STR_P);
            }
        }

        //==================================================================
        String[] tempTitle_2=new String[]{"15%","85%"};

        // checkArray_OPT returns the rows whose second column is non-blank, or null when there are
        // none, so a code table appears only if at least one field has that code. initArray then
        // puts the two header labels in row 0, and the filter runs again before rendering.
        if(checkArray_OPT(defTable,1)!=null)
        {
            this.initArray(defTable,new String[]{"欄位名稱","自定預設值"});
            String tempAA3= this.get_TABLE_OPT(checkArray_OPT(defTable,1),tempTitle_2,"100%",true).trim();
            if(!tempAA3.equals(""))
            {
                cont.append(this.STR_SIGN2+"表單各欄位自定預設值:"+this.STR_BR);
                cont.append(tempAA3);
            }
        }

        if(checkArray_OPT(chkTable,1)!=null)
        {
            this.initArray(chkTable,new String[]{"欄位名稱","欄位檢核"});
            String tempAA3= this.get_TABLE_OPT(checkArray_OPT(chkTable,1),tempTitle_2,"100%",true).trim();
            if(!tempAA3.equals(""))
            {
                cont.append(this.STR_SIGN2+"表單各欄位欄位檢核:"+this.STR_BR);
                cont.append(tempAA3);
            }
        }
        if(checkArray_OPT(shtTable,1)!=null)
        {
            this.initArray(shtTable,new String[]{"欄位名稱","顯示格式"});
            String tempAA3= this.get_TABLE_OPT(checkArray_OPT(shtTable,1),tempTitle_2,"100%",true).trim();
            if(!tempAA3.equals(""))
            {
                cont.append(this.STR_SIGN2+"表單各欄位顯示格式:"+this.STR_BR);
                cont.append(tempAA3);
            }
        }
        if(checkArray_OPT(assTable,1)!=null)
        {
            this.initArray(assTable,new String[]{"欄位名稱","輔助輸入"});
            String tempAA3= this.get_TABLE_OPT(checkArray_OPT(assTable,1),tempTitle_2,"100%",true).trim();
            if(!tempAA3.equals(""))
            {
                cont.append(this.STR_SIGN2+"表單各欄位輔助輸入:"+this.STR_BR);
                cont.append(tempAA3);
            }
        }
        if(checkArray_OPT(cutTable,1)!=null)
        {
            this.initArray(cutTable,new String[]{"欄位名稱","自定格式"});
            String tempAA3= this.get_TABLE_OPT(checkArray_OPT(cutTable,1),tempTitle_2,"100%",true).trim();
            if(!tempAA3.equals(""))
            {
                cont.append(this.STR_SIGN2+"表單各欄位自定格式:"+this.STR_BR);
                cont.append(tempAA3);
            }
        }
        if(checkArray_OPT(qryTable,1)!=null)
        {
            this.initArray(qryTable,new String[]{"欄位名稱","自定查詢條件"});
            String tempAA3= this.get_TABLE_OPT(checkArray_OPT(qryTable,1),tempTitle_2,"100%",true).trim();
            if(!tempAA3.equals(""))
            {
                cont.append(this.STR_SIGN2+"表單各欄位自定查詢條件:"+this.STR_BR);
                cont.append(tempAA3);
            }
        }
    	if(checkArray_OPT(prgTable,1)!=null)
        {
            this.initArray(prgTable,new String[]{"欄位名稱","自定程式"});
            String tempAA3= this.get_TABLE_OPT(checkArray_OPT(prgTable,1),tempTitle_2,"100%",true).trim();
            if(!tempAA3.equals(""))
            {
                cont.append(this.STR_SIGN2+"表單各欄位自定程式:"+this.STR_BR);
                cont.append(tempAA3);
            }
        }

        // The per-field table and graph settings follow the code tables; each returns an empty
        // string for fields that have none.
        cont.append(this.getAllTableSet(vec).trim());
        cont.append(this.getAllGraphSet(vec).trim());

        cont.append(this.STR_P);
        return cont.toString();
    }

    /**
     * Concatenates getTableSet output for the field maps in vec, in order.
     */
    public String getAllTableSet(Vector vec)
    {
      	StringBuffer cont=new StringBuffer();

        for(int ii=0;ii<vec.size();ii++)
        {
            cont.append(this.getTableSet((Hashtable)vec.elementAt(ii)));
        }
        return cont.toString();
    }

    /**
     * Concatenates getGraphSet output for the field maps in vec, in order.
     */
    public String getAllGraphSet(Vector vec)
    {
      	StringBuffer cont=new StringBuffer();

        for(int ii=0;ii<vec.size();ii++)
        {
            cont.append(this.getGraphSet((Hashtable)vec.elementAt(ii)));
        }
        return cont.toString();
    }

    /**
     * Flattens one field map into 35 strings. Their order must match FIELD_TITLES for slots 0 to
     * 27 and the optionArray_M indexes in form_Do for slots 28 to 34. Booleans render as Yes or N,
     * the color as a swatch and the position as (x1/y1/x2/y2); absent keys give empty strings. An
     * exception leaves the later slots null, and null slots render as blank cells.
     */
    public String[] formElement(Hashtable oneField)
    {
        String[] result=new String[35];
        try
        {
            result[0]=getObjStr_s(oneField,"type");
            result[1]=getObjStr_s(oneField,"name");
            result[2]=getObjStr_s(oneField,"field_name");
            result[3]=getObjStr_s(oneField,"caption");
            result[4]=getObjStr_s(oneField,"inputtype");
            result[5]=getObjStr_b_YN(oneField,"異動資料庫");
            result[6]=getObjStr_i(oneField,"length");
            result[7]=getObjStr_s(oneField,"tooltip");
            result[8]=getObjStr_s(oneField,"欄位對齊");
            result[9]=getObjStr_b_YN(oneField,"barCode");
            result[10]=getObjStr_s(oneField,"URL");
            result[11]=getObjStr_s(oneField,"表格名稱");
            result[12]=getObjStr_b_YN(oneField,"允許新增");
            result[13]=getObjStr_b_YN(oneField,"允許修改");
            result[14]=getObjStr_b_YN(oneField,"允許刪除");
            result[15]=getObjStr_s(oneField,"刪除主檔時");
            result[16]=getObjStr_s(oneField,"表格格線");
            result[17]=getObjStr_s(oneField,"起始畫面");
            result[18]=getObjStr_s(oneField,"rowsPerPage");
            result[19]=getObjStr_b_YN(oneField,"headVisible");
            result[20]=getObjStr_s(oneField,"rowHeight");
            result[21]=getObjStr_s(oneField,"font");
            result[22]=getObjStr_color(oneField,"color");
            result[23]=this.getXY(oneField);
            result[24]=getObjStr_s(oneField,"linewidth");
            result[25]=getObjStr_b_YN(oneField,"autoresize");
            result[26]=getObjStr_b_YN(oneField,"列印");
            result[27]=getObjStr_b_YN(oneField,"visible");
            //-------------------------------------------------
            result[28]=getFieldCode_DF(oneField,"defaultvalue");
            result[29]=getFieldCode(oneField,"欄位檢核");
            result[30]=getFieldCode(oneField,"顯示格式");
            result[31]=getFieldCode(oneField,"assist");
            result[32]=getFieldCode(oneField,"自定格式");
            result[33]=getFieldCode(oneField,"自定查詢條件");
            result[34]=getFieldCode(oneField,"自定程式");
        }
        catch(Exception ex)
        {
         ;
        }
        return result;
    }

    //每FIELD_TABLE_COUNT筆插入一列標題
    public String[][] modifyArray(String[][] ary)
    {
      String[][] result;
      // The number of extra header rows is the ceiling of rows / 3: 7 rows gives 2 remainder 1, so
      // 3. Indexes divisible by 4 get FIELD_TITLES and the rest take input rows in order, so for 7
      // rows the headers land at 0, 4 and 8 in a 10-row result. ary must be non-empty, because
      // ary[0] sets the width.
      int appendAry_rowCount=ary.length/FIELD_TABLE_COUNT;//

      if(ary.length%FIELD_TABLE_COUNT==0)
      {
          ;
      }
      else
      {
          appendAry_rowCount++;//longer 1
      }
      result=new String[ary.length+appendAry_rowCount][ary[0].length];

      int k1=0;
      for(int kk=0;kk<result.length;kk++)
      {
        if(kk%(FIELD_TABLE_COUNT+1)==0)//加入標題
        {
            // All header rows are the same FIELD_TITLES array object, so writing into a header row
            // would change FIELD_TITLES itself.
            result[kk]=FIELD_TITLES;
        }
        else
        {
            result[kk]=ary[k1++];
        }
      }
      return result;
    }

    /**
     * Renders the map stored under keyWord with getCode_DF. An absent key gives an empty string,
     * and so does a value that is not a Hashtable, since that exception is caught.
     */
    public String getFieldCode_DF(Hashtable oneHash,String keyWord)
    {
      try{
  	    Object obj=(Object)oneHash.get(keyWord);
  	    if(obj!=null)return this.getCode_DF((Hashtable)obj);
        else return "";
      }catch(Exception ex)
      {
        return "";
      }
    }

    /**
     * Same as getFieldCode_DF but renders with getCode.
     */
    public String getFieldCode(Hashtable oneHash,String keyWord)
    {
      try{
        Object obj=(Object)oneHash.get(keyWord);
        if(obj!=null)return this.getCode((Hashtable)obj);
        else return "";

      }catch(Exception ex)
      {
        return "";
      }
    }

    //====================================================================

    public String[][] optionArray(String[][] matrix,int first,int last)
    {
        //取出first到last(不含)的欄
        String[][] result=new String[matrix.length][last-first];
        // Copies columns first up to last-1 of each row into a new grid; for example, first 0 and
        // last 28 keeps 28 columns. A row shorter than last throws ArrayIndexOutOfBoundsException.
        for(int ii=0;ii<matrix.length;ii++)
        {
            for(int jj=first;jj<last;jj++)
            {
                result[ii][jj-first]=matrix[ii][jj];
            }
        }
        return result;
    }

    /**
     * Each result row is a new two-cell array: [row[1], row[count]]. In form_Do, slot 1 is the
     * field name, so each result row pairs a field with one of its code blocks.
     */
    public String[][] optionArray_M(String[][] matrix,int count)
    {
        //取名稱欄與指定欄組成兩欄
        String[][] result=new String[matrix.length][2];
        for(int ii=0;ii<matrix.length;ii++)
        {
            result[ii][0]=matrix[ii][1];
            result[ii][1]=matrix[ii][count];
        }
        return result;
    }


    /**
     * Keeps, in order, the rows whose column arrayNum is non-null and not blank, and returns null
     * when no row qualifies. Kept rows are the same array objects as in table, so later writes
     * show in both grids. For example, rows whose second column is "x", " ", null and "y" give two
     * rows.
     */
    public String[][] checkArray_OPT(String[][] table,int arrayNum)
    {
        if(table==null)return null;
        String[][] result;
        result=null;
        int ii1=0;
        for(int ii=0;ii<table.length;ii++)
        {
            if( table[ii][arrayNum]!=null&&!(table[ii][arrayNum].trim().equals("") ))
            {//當值不為null且非全空格,才顯示
                if(result==null)result=new String[1][table.length];
                else result=this.increaseAry(result);
                result[ii1++]=table[ii];
            }
        }
        return result;
    }

    //去掉整列皆為空的列
    public String[][] checkArray(String[][] table)
    {
        if(table==null)return null;
        // isEmpty is recomputed for each row: the scan stops at the first non-blank cell, so a row
        // survives if any cell has text, while a row of only null or blank cells is dropped.
        // Returns null when table is null or all rows are dropped, and get_TABLE then renders
        // nothing.
        boolean isEmpty=false;
        String[][] result=null;
        int ii1=0;
        for(int ii=0;ii<table.length;ii++)
        {
            for(int jj=0;jj<table[ii].length;jj++)
            {
                if(table[ii][jj]!=null&&!table[ii][jj].trim().equals(""))
                {
                    isEmpty=false;
                    break;
                }
                isEmpty=true;
            }
            if(!isEmpty)
            {
                if(result==null)result=new String[1][table.length];
                else result=this.increaseAry(result);
                result[ii1++]=table[ii];
                isEmpty=false;
            }
        }
        return result;
    }

    /**
     * Overwrites the first titles.length cells of row 0, so row 0 must already exist and be at
     * least that wide.
     */
    public void initArray(String[][] table,String[] titles)
    {
        for(int ii=0;ii<titles.length;ii++)
        {
            table[0][ii]=titles[ii];
        }
    }


    //矩陣轉置
    public String[][] transferArray(String[][] oriAry)
    {
        // The result has the first row's width as its height, with result[j][k] = oriAry[k][j].
        // Every row is read at the first row's width, so all rows must be at least that long; a 7
        // by 28 grid becomes 28 by 7.
        String[][] result=new String[oriAry[0].length][oriAry.length];
        for(int kk=0;kk<oriAry.length;kk++)
        {
            for(int jj=0;jj<oriAry[0].length;jj++)
            {
                result[jj][kk]=oriAry[kk][jj];
            }
        }
        return result;
    }

    //====================================================================

    public String[][] getOptionArray(String[][] matrix,int first,int count)
    {
        // Copies up to count consecutive columns, starting at first, from each row; when fewer
        // columns remain, count shrinks. For example, 7 columns with first 4 and count 4 give 3
        // columns.
        int colCount=matrix[0].length-first;
        if(colCount<count)count=colCount;//不足
        String[][] result=new String[matrix.length][count];

        for(int kk=0;kk<count;kk++)
        {
          for(int jj=0;jj<matrix.length;jj++)
          {
            result[jj][kk]=matrix[jj][first+kk];
          }
        }
        return result;
    }


	/**
	微調設定
	*/
    public String detail_Do(Hashtable oneFunc,String keyword,String title)
    {

    	// Renders per-program field overrides. The map under keyword holds program names, each
    	// mapped either to a Hashtable keyed by field name or to a Vector whose positions line up
    	// with nowForm's fields. Only names present in nowForm are shown. The section anchor and
    	// title appear once, before the first shown field, and each program gets its own
    	// sub-heading and a table cleaned by checkArray.
    	StringBuffer cont=new StringBuffer();
        try{

        // nowForm is set by getFormName in funcUnit's source step; when no source form matched,
        // nothing is rendered.
        if(nowForm==null)return "";
   		Object obj=(Object)oneFunc.get(keyword);
        if(obj==null)return "";
        Hashtable nHash=(Hashtable)obj;
        if(nHash.size()==0)return "";
        // isFIRST stays 0 until a field passes isExist, so a function whose settings name no known
        // field emits no anchor at all.
        int isFIRST=0;
        Hashtable temp2=null;
        String[][] tempTable2=null;//--column,
        String prgName="";
        Enumeration en=nHash.keys();


        for(int mm=0;mm<nHash.size();mm++)
        {
            prgName=(String)en.nextElement();
            Object temp1=(Object)nHash.get(prgName);
            // Reset for each program, so each program prints its own heading and allocates its own
            // table.
            boolean isSecond=false;

            if(temp1 instanceof Hashtable)
            {
            	temp2=(Hashtable)temp1;
	            if(temp2.size()==0)
	            {
                	continue;
	            }
            	Enumeration en2=temp2.keys();
                Hashtable perOne=null;
                for(int nn=0;nn<temp2.size();nn++)
                {
                    try{

                    String field_name=(String)en2.nextElement();
                    //=====================================================
                    if(!this.isExist(field_name))continue;
                    //=====================================================
                    if(isFIRST==0)
                    {
                        isFIRST=1;
	                    cont.append(this.addName(oneFunc,this.STR_DETAIL));//---String name
                        cont.append(this.getTitleSet_Func(oneFunc,STR_SIGN+title));//-----------String title
                    }

                    if(!isSecond)
                    {
                        isSecond=true;
                        cont.append(this.STR_SIGN2+"針對["+prgName.trim()+"]:"+this.STR_BR);//標題
                        // The table height is the smaller of the form's field count and this
                        // program's entry count, plus one header row. Rows are filled at the
                        // entry's position nn+1, and checkArray later drops rows left unfilled.
                        tempTable2=new String[Math.min(nowForm.size(),temp2.size())+1][7];
                        this.initArray(tempTable2,new String[]{"名稱","資料欄位","標題","為一覽表欄位","為查詢條件","隱藏","禁止修改"});
                    }
                    perOne=(Hashtable)temp2.get(field_name);

                    // Columns 1 and 2 look up the field's data column and caption in nowForm by
                    // its name.
                    tempTable2[nn+1][0]=field_name;
                    tempTable2[nn+1][1]=this.getDBFieldName(field_name);
                    tempTable2[nn+1][2]=this.getFieldCaption(field_name,0);
                    tempTable2[nn+1][3]=this.getObjStr_b_YN(perOne,"column");
                    tempTable2[nn+1][4]=this.getObjStr_b_YN(perOne,"query");
                    tempTable2[nn+1][5]=this.getObjStr_b_YN(perOne,"hide");
                    tempTable2[nn+1][6]=this.getObjStr_b_YN(perOne,"cfg1");
                    //-------------------------------------------------
                    }catch(Exception ex)
                    {
                        ;
                    }
                }
            }
            ///////////////////////////////////////
			else if(temp1 instanceof Vector)
        	{
            	Vector vec=(Vector)temp1;
              	if(vec.size()==0)
                {
                    continue;
                }
                String field_name="";
                Hashtable perOne=null;
                for(int nn=0;nn<vec.size();nn++)
                {
                    try{
                    // Vector entries carry no names, so position nn is mapped to the nn-th field
                    // of nowForm.
                    field_name=this.getFieldName(nn);

                    //------------------------------
                    if(!this.isExist(field_name))continue;
                    //---------------------------------

                    if(isFIRST==0)
                    {
                        isFIRST=1;
                        cont.append(this.addName(oneFunc,this.STR_DETAIL));//---String name
                        cont.append(this.getTitleSet_Func(oneFunc,STR_SIGN+title));//-----------String title
                    }

                    if(!isSecond)
                    {
                        isSecond=true;
                        cont.append(this.STR_SIGN2+"針對["+prgName.trim()+"]:"+this.STR_BR);//標題
                        tempTable2=new String[Math.min(nowForm.size(),vec.size())+1][7];
                        this.initArray(tempTable2,new String[]{"名稱","資料欄位","標題","為一覽表欄位","為查詢條件","隱藏","禁止修改"});
                    }
                    perOne=(Hashtable)vec.elementAt(nn);

                    tempTable2[nn+1][0]=field_name;
                    tempTable2[nn+1][1]=this.getDBFieldName(field_name);
                    tempTable2[nn+1][2]=this.getFieldCaption(field_name,0);
                    tempTable2[nn+1][3]=this.getObjStr_b_YN(perOne,"column");
                    tempTable2[nn+1][4]=this.getObjStr_b_YN(perOne,"query");
                    tempTable2[nn+1][5]=this.getObjStr_b_YN(perOne,"hide");
                    tempTable2[nn+1][6]=this.getObjStr_b_YN(perOne,"cfg1");
                    //-------------------------------------------------
                    }catch(Exception ex){;}
                }
        	}
            ////////////////////////////////
            if(tempTable2!=null)
            {
            	cont.append(this.get_TABLE(this.checkArray(tempTable2),true));
                tempTable2=null;
            }
        }//end for
          }catch(Exception ex){ex.printStackTrace();}
        return cont.toString();
    }

    /**
     * Linear search of nowForm for the first field whose "name" equals field_name. Returns its
     * "field_name", or an empty string when nowForm is null, nothing matches, the match has no
     * "field_name" or an element has the wrong type.
     */
    public String getDBFieldName(String  field_name)
    {
        try
        {
            if(nowForm==null)return "";
            for (int kk=0;kk<nowForm.size();kk++)
            {
                Hashtable temp_field=(Hashtable)nowForm.elementAt(kk);
                String tempField_name=(String)temp_field.get("name");
                if(tempField_name!=null)
                {
                	if(tempField_name.equals(field_name))
                    {
                        if(temp_field.get("field_name")!=null)
                            return (String)temp_field.get("field_name");
                        else  return "";
                    }
                }
            }
            return "";
        }catch(Exception ex)
        {
            return "";
        }
    }

    //以資料欄位(field_name)找名稱(name)
    public String getFieldName(String field_name)
    {
        // Returns the "name" of the first field whose "field_name" matches. A matching field
        // without a name yields null, not an empty string.
        try
        {
            if(nowForm==null)return "";
            for (int kk=0;kk<nowForm.size();kk++)
            {
                Hashtable temp_field=(Hashtable)nowForm.elementAt(kk);
                String tempField_name=(String)temp_field.get("field_name");
                if(tempField_name!=null&&tempField_name.equals(field_name))
                {
                    return (String)temp_field.get("name");
                }
            }
            return "";
        }catch(Exception ex)
        {
            return "";
        }
    }

    /**
     * Returns the name of the field at position index in nowForm. An index past the end throws
     * inside and gives an empty string, and so does an absent name.
     */
    public String getFieldName(int index)
    {
        try
        {
            if(nowForm==null)return "";
            String name=(String)((Hashtable)nowForm.elementAt(index)).get("name");
            if(name!=null)return name;
        }catch(Exception ex)
        {
            ;
        }
        return "";
    }

    /**
     * Returns an empty string when field_name belongs to a named form field and is also contained
     * in nowDBfield, which makes querySet_Do skip the entry. Otherwise it returns the name, which
     * may be empty, plus a line break, so an unknown field still yields just the break and is
     * shown.
     */
    public String getFieldName3(String field_name)
    {
        String name=this.getFieldName(field_name);
        if(!name.equals("")&&nowDBfield.contains(field_name))return "";
        return name+this.STR_BR;
    }


    /**
     * Finds the first nowForm field whose "name" (got_what 0) or "field_name" (any other value)
     * equals name, and returns its "caption". Returns an empty string when there is no match, no
     * caption or nowForm is null. detail_Do matches by name and querySet_Do by data column.
     */
    public String getFieldCaption(String name,int got_what)
    {
    	//got_what:
        //0 以name比對
        //其它 以field_name比對

        try
        {
            if(nowForm==null)return "";
            String keyWord=(got_what==0)?"name":"field_name";

            for (int kk=0;kk<nowForm.size();kk++)
            {
                Hashtable temp_field=(Hashtable)nowForm.elementAt(kk);
                String tempField_name=(String)temp_field.get(keyWord);
                if(tempField_name!=null)
                {
                	if(tempField_name.equals(name))
                    {
                        if(temp_field.get("caption")!=null)
                            return (String)temp_field.get("caption");
                        else  return "";
                    }
                }
            }
            return "";
        }catch(Exception ex)
        {
            return "";
        }
    }


    /**
     * True only when some field in nowForm has a "name" equal to name; a null nowForm or a
     * malformed element gives false.
     */
    public boolean isExist(String name)
    {
        try
        {
            if(nowForm==null)return false;
            Hashtable temp_field=null;
            String tempField_name=null;
            for (int kk=0;kk<nowForm.size();kk++)
            {
                temp_field=(Hashtable)nowForm.elementAt(kk);
                tempField_name=(String)temp_field.get("name");
                if(tempField_name!=null)
                {
                	if(tempField_name.equals(name))
                    {
                        return true;
                    }
                }
            }
            return false;
        }catch(Exception ex)
        {
            return false;
        }
    }


    //==================================================
    /**
    列表設定
    */
    public String print_Do(Hashtable oneFunc,String keyword,String title)
    {
    	// The map under keyword holds list names mapped to Hashtables with a "caption" and a
    	// "list" Vector. Each list entry is a Vector whose elements 0 to 3 are data column,
    	// display name, alignment and an Integer width. Empty entries are skipped, the heading
    	// appears before the first non-empty entry, and each list gets a sub-heading and a table.
    	// An exception ends the section but keeps what was already appended.
    	StringBuffer cont=new StringBuffer();
        try{

   		Object obj=(Object)oneFunc.get(keyword);
        if(obj==null)return "";
        Hashtable nHash=(Hashtable)obj;
        if(nHash.size()==0)return "";
        int isFIRST=0;
        String[][] tempTable2=null;//--column,


        Enumeration en=nHash.keys();
        for(int mm=0;mm<nHash.size();mm++)
        {
            String allName=(String)en.nextElement();
            Hashtable perField=(Hashtable)nHash.get(allName);
            boolean isSecond=false;

            if(perField.size()==0)
            {
                continue;
            }
            else
            {
                    String printName=(String)perField.get("caption");//標題
            		Vector infoFields=(Vector)perField.get("list");//

                    for(int nn=0;nn<infoFields.size();nn++)
                    {
                        Vector vec=(Vector)infoFields.elementAt(nn);
                        if(vec==null||vec.size()==0)
                        {
                            continue;
                        }
                        //---------------------------------
                        if(isFIRST==0)
                        {
                            isFIRST=1;
                            //---------------------------
                            cont.append(this.addName(oneFunc,this.STR_PRINT));//---String name
                            cont.append(this.getTitleSet_Func(oneFunc,STR_SIGN+title));//-----------String title
                            //---------------------------
                        }

                        if(!isSecond)
                        {
                            isSecond=true;
                            cont.append(this.STR_SIGN2+"針對["+allName.trim()+"]"+", 標題:"+printName+this.STR_BR);//標題
                            tempTable2=new String[vec.size()+1][4];
                            this.initArray(tempTable2,new String[]{"資料欄位","顯示名稱","欄位對齊","欄位寬度"});
                        }


                        tempTable2[nn+1][0]=(String)vec.elementAt(0);//資料欄位
                        tempTable2[nn+1][1]=(String)vec.elementAt(1);//顯示名稱
                        tempTable2[nn+1][2]=(String)vec.elementAt(2);//欄位對齊
                        // The width must be an Integer; another type throws and ends the section
                        // through the outer catch.
                        tempTable2[nn+1][3]=((Integer)vec.elementAt(3)).toString();//欄位寬度
                        //-------------------------------------------------
                    }
            }


            if(tempTable2!=null)
            {
                cont.append(this.get_TABLE(this.checkArray(tempTable2),true));
                tempTable2=null;
            }


        }//end for
        }catch(Exception ex){
    	}
        return cont.toString();
    }
    //--------------------------------------------------------------------

	/**
    進階設定
	*/
    public String advancecfg_Do(Hashtable oneFunc,String k1,String title)
    {
        // Renders advanced settings: a two-column table of six Yes/N flags, plus a seventh row
        // when a query-condition string is present. Up to five code blocks follow through
        // showCodeStr, each appended only when it renders non-blank text.
        Object obj=(Object)oneFunc.get(k1);
        if(obj==null)return "";

        Hashtable temp=(Hashtable)obj;
      	if(temp.size()==0)return "";

      	StringBuffer cont=new StringBuffer();

        cont.append(this.addName(oneFunc,this.STR_ADVANCE));
        cont.append(this.getTitleSet_Func(oneFunc,STR_SIGN+title));

        //==========================================================================
        String[] tempTitle_2=new String[]{"50%","50%"};
        //-------------------------------------------------------------------------------------------------

        String qryTempS4=this.getObjStr_s(temp,"查詢條件設定","查詢條件設定").trim();

        // qryTempS4 is non-empty only when the query-condition value is non-blank, and in that
        // case getObjStr_s has already prefixed it with its label. The table gets a seventh row
        // only then.
        String[][] firTable=null;
        if(!qryTempS4.equals(""))
            firTable=new String[7][2];
        else firTable=new String[6][2];

        firTable[0][0]="新增發生錯誤才顯示訊息";
        firTable[1][0]="刪除發生錯誤才顯示訊息";
        firTable[2][0]="新增後清除所有欄位";
        firTable[3][0]="只允許查詢自己輸入的資料";
        firTable[4][0]="修改發生錯誤才顯示訊息";
        firTable[5][0]="刪除前先顯示確認視窗";
        if(!qryTempS4.equals(""))
            firTable[6][0]="查詢條件設定";

        firTable[0][1]=this.getObjStr_b_YN(temp,"新增發生錯誤才顯示訊息");
        firTable[1][1]=this.getObjStr_b_YN(temp,"刪除發生錯誤才顯示訊息");
        firTable[2][1]=this.getObjStr_b_YN(temp,"新增後清除所有欄位");
        firTable[3][1]=this.getObjStr_b_YN(temp,"只允許查詢自己輸入的資料");
        firTable[4][1]=this.getObjStr_b_YN(temp,"修改發生錯誤才顯示訊息");
        firTable[5][1]=this.getObjStr_b_YN(temp,"刪除前先顯示確認視窗");
        if(!qryTempS4.equals(""))
            firTable[6][1]=qryTempS4;
        //設定begin-------------------------------------------
        cont.append(this.get_TABLE_CR(firTable,tempTitle_2,(byte)1));
        //--------------------------------------------
        String tempS="";

        Hashtable temp2=null;
        //----------------------------------------------------

        temp2=(Hashtable)temp.get("新增按鈕程式");
        // Each of these keys must hold a Hashtable, because showCodeStr calls size() on it. An
        // absent key throws out of this method, and allFunctions then drops the whole function
        // section.
        tempS=showCodeStr(temp2,"新增按鈕程式");
        if(!tempS.trim().equals(""))cont.append(tempS);

        temp2=(Hashtable)temp.get("刪除按鈕程式");
        tempS=showCodeStr(temp2,"刪除按鈕程式");
		if(!tempS.trim().equals(""))cont.append(tempS);

        temp2=(Hashtable)temp.get("修改按鈕程式");
        tempS=showCodeStr(temp2,"修改按鈕程式");
        if(!tempS.trim().equals(""))cont.append(tempS);

		temp2=(Hashtable)temp.get("查詢按鈕程式");
        tempS=showCodeStr(temp2,"查詢按鈕程式");
        if(!tempS.trim().equals(""))cont.append(tempS);

        temp2=(Hashtable)temp.get("自定查詢條件");
        tempS=showCodeStr(temp2,"自定查詢條件");
        if(!tempS.trim().equals(""))cont.append(tempS);


        //==========================================================================
        return cont.toString();
    }

    /**
     * Renders query-condition settings as a four-column table keyed by data column. Each entry's
     * value is either a Hashtable with operator, enabled flag, input type and default value, or a
     * String holding the operator and enabled flag separated by characters from {!@#}. Entries for
     * which getFieldName3 returns an empty string are skipped. Requires nowDBfield, which
     * getFormName sets.
     */
    public String querySet_Do(String sign,Hashtable oneFunc,String keyword,String title)
    {
   		Object obj=(Object)oneFunc.get(keyword);
        if(obj==null)return "";
        if(nowDBfield==null)return "";


        Hashtable tempHash=(Hashtable)obj;
        if(tempHash.size()==0)return "";

        StringBuffer cont=new StringBuffer();

        int isFIRST=0;
        String[][] tempTable2=null;//--column,
        String[] tempTitle  = new String[]{"17%","13%","32%","38%"};


        String prgName="";
        Enumeration en=tempHash.keys();


        // Entries are visited in the map's enumeration order, which is unspecified.
        for(int mm=0;mm<tempHash.size();mm++)
        {
            prgName=(String)en.nextElement();
            String field_with=this.getFieldName3(prgName);
            if(field_with.equals(""))continue;

			if(isFIRST==0)
            {
                isFIRST=1;
                cont.append(this.STR_SIGN2+title+this.STR_BR);
                tempTable2=new String[nowDBfield.size()+1][4];
                this.initArray(tempTable2,new String[]{"名稱/(資料欄位)","標題","屬性","預設值"});
            }


            // The first cell reads name<br>/(data column), because getFieldName3 ends its text
            // with a line break.
            tempTable2[mm+1][0]=field_with+"/"+this.STR_L_BLA+prgName+this.STR_R_BLA;
            tempTable2[mm+1][1]=this.getFieldCaption(prgName,1);

            Object opAndCode=tempHash.get(prgName);//運算子&清單其中一者
            Hashtable fstHash=null;
            if(opAndCode instanceof Hashtable)
            {
                fstHash=(Hashtable)opAndCode;
                String str1=  ""+this.getRealStr(this.STR_SIGN2,this.getObjStr_s(fstHash,"op","where條件的運算子: "));
                		str1+=this.getRealStr(this.STR_SIGN2,this.getObjStr_b(fstHash,"enabled","視為條件,當where條件未輸入時"));
                		str1+=this.getRealStr("",inputType_Do2(fstHash));
                tempTable2[mm+1][2]=str1;
                // The default value comes from getCode_CKDF, which uses an inputtype_text_4 lookup
                // description in place of a code block when one is present.
                tempTable2[mm+1][3]=this.getCode_CKDF((Hashtable)(fstHash.get("defaultvalue")));

            }
            else if(opAndCode instanceof String)
            {
                String prgString=(String)opAndCode;
                // StringTokenizer treats each of { ! @ # } as a separate delimiter, so "=!true"
                // and "={!@#}true" both split into "=" and "true". A value with fewer than two
                // tokens throws NoSuchElementException out of this method.
                StringTokenizer tn_isWhere=new StringTokenizer(prgString,"{!@#}");
                String str1=  ""  +this.getRealStr(this.STR_SIGN2,"where條件的運算子: "+tn_isWhere.nextToken());
				        str1+=this.getRealStr(this.STR_SIGN2,this.getWhereEnableStr(tn_isWhere.nextToken()));
                tempTable2[mm+1][2]=str1;
                tempTable2[mm+1][3]="";
            }
        }//end for
            if(tempTable2!=null)
            {
                cont.append(this.get_TABLE_OPT(tempTable2,tempTitle,"100%",true));
                tempTable2=null;
            }
        return cont.toString();
    }

    /**
     * Only "true", after trimming, gives the affirmative text; any other token gives the negative
     * form.
     */
    public String getWhereEnableStr(String s)
    {
        if(s.trim().equals("true"))return "視為條件,當where條件未輸入時";
        return "不視為條件,當where條件未輸入時";
    }


//==================================================
/**
輸入方式
*/

public String inputType_Do2(Hashtable colHash)
{
    // Requires an "inputtype" String; if it is absent, NullPointerException reaches the caller.
    // Three input types add detail: the manual drop-down appends its item list; the drop-down fed
    // from another table prefixes two allow flags and appends the lookup description; the click
    // type appends its two values. Any other type prints only its name.
    String inputType=((String)colHash.get("inputtype")).trim();
    //---------------------------------------
    String result="";

    if(inputType.equals("下拉選單(手動輸入資料)"))
    {
        result=this.getRealStr(this.STR_SIGN2,inputType);
    	result+=this.inputtype_t3_str((String)colHash.get("inputtype_text_3"));
    }
    else if(inputType.equals("下拉選單(自其它資料表帶出)"))
    {
        result=this.getRealStr(this.STR_SIGN2,this.getObjStr_b(colHash,"allowSpaceWhenSelect","允許空白"));
    	result+=this.getRealStr(this.STR_SIGN2,this.getObjStr_b(colHash,"allowInput","可輸入資料"));
        result+=this.getRealStr(this.STR_SIGN2,inputType);
    	result+=this.inputtype_t4_str((String)colHash.get("inputtype_text_4"));
    }
    else if(inputType.equals("點選方式"))
    {
        result=this.getRealStr(this.STR_SIGN2,inputType);
    	result+=this.inputtype_t5_str((String)colHash.get("inputtype_text_5"));
    }
    else
    {
        result=this.getRealStr(this.STR_SIGN2,inputType);
    }

    // Trimming removes only outer whitespace; the trailing <br> added by getRealStr or the helpers
    // stays.
    result=result.trim();
    return result;
}

    //手動輸入的下拉選單: 每項為 "顯示資料\r\n實際資料"
    public String inputtype_t3_str(String s)
    {
        // Splits s on STR_SEP characters into items, then each item on carriage return and line
        // feed into a display value and an actual value, so "A\r\n1[B\r\n2" gives the lines A / 1
        // and B / 2. An item with fewer than two pieces throws and the whole list becomes empty; a
        // null s also gives an empty string.
        try{
            boolean hasItem=false;
            String str="*顯示資料 / 實際資料"+STR_BR;
            StringTokenizer stz=new StringTokenizer(s,STR_SEP);
            while(stz.hasMoreTokens())
            {
                hasItem=true;
                StringTokenizer pair=new StringTokenizer(stz.nextToken(),STR_NEWLINE);
                str+=STR_SPACE+STR_SPACE+"-"+pair.nextToken()+" / "+pair.nextToken()+STR_BR;
            }
            if(hasItem)return str;
            return "";
        }catch(Exception ex)
        {
            return "";
        }
    }

    /**
     * Reads the STR_SEP-separated tokens in groups of three: table, data column and display
     * column. It is static and is also called from getCode_CKDF. A group with fewer than three
     * tokens throws, and the result is then an empty string.
     */
    public static String inputtype_t4_str(String s)
    {
        try{
            boolean hasItem=false;
            String str="";
            StringTokenizer stz=new StringTokenizer(s,STR_SEP);
            while(stz.hasMoreTokens())
            {
                hasItem=true;
                str=STR_SPACE+"-資料表名稱="+stz.nextToken()+STR_BR;
                str+=STR_SPACE+"-資料欄位="+stz.nextToken()+STR_BR;
                str+=STR_SPACE+"-顯示欄位="+stz.nextToken()+STR_BR;
            }
            if(hasItem)return str;
            return "";
        }catch(Exception ex)
        {
            return "";
        }
    }

    /**
     * Reads the tokens in pairs as the two click values. An odd token count throws and gives an
     * empty string, as does a null s.
     */
    public String inputtype_t5_str(String s)
    {
        try{
            boolean hasItem=false;
            String str="";
            StringTokenizer stz=new StringTokenizer(s,STR_SEP);
            while(stz.hasMoreTokens())
            {
                hasItem=true;
                str=" -點選值1="+stz.nextToken()+STR_BR;
                str+=" -點選值2="+stz.nextToken()+STR_BR;
            }
            if(hasItem)return str;
            return "";
        }catch(Exception ex)
        {
            return "";
        }
    }


    /**
     * Emits a paragraph with two font runs: txt in colorCode, then txtc in a font tag with an
     * empty color attribute. getObjStr_color uses it to show a swatch followed by its hex code.
     */
    public String getTAG_FONT_COLOR(String alignType,String colorCode,String txt,String txtc)
    {
        return this.STR_TG_L+"p"+" align="+this.STR_COM+alignType+this.STR_COM+
        this.STR_TG_R+this.STR_TG_L+"font color="+this.STR_COM+colorCode+this.STR_COM+
        this.STR_TG_R+txt+
        this.STR_TG_LS+"font"+this.STR_TG_R+this.STR_TG_L+"font color="+this.STR_COM+this.STR_COM+
        this.STR_TG_R+txtc+
        this.STR_TG_LS+"font"+this.STR_TG_R+this.STR_TG_LS+"p"+this.STR_TG_R;//
    }

	/**
	 * Builds an anchor tag with href txtc around txt. txtc is usually '#' plus an anchor name
	 * built the same way addName builds it.
	 */
	public String getTAG_A(String txt,String txtc)
    {
    	return this.STR_TG_L+"a href="+this.STR_COM+txtc+this.STR_COM+
        this.STR_TG_R+txt+
        this.STR_TG_LS+"a"+this.STR_TG_R;//
    }


    /**
     * Expects keyword to hold a Hashtable; if it is absent, NullPointerException reaches allForms,
     * which drops this form's whole section. Renders one header row and one value row: name,
     * mapped table, width, height, background image and the print code block.
     */
    public String getPropertiesStr(Hashtable oneForm,String keyword,String title)
    {
    	Hashtable tempFhash=(Hashtable)oneForm.get(keyword);
		if(tempFhash.size()==0)return  "";

      	StringBuffer cont=new StringBuffer();

        cont.append(this.addName(oneForm,STR_PROPERTY));//-
        cont.append(this.getTitleSet_Form(oneForm,STR_SIGN+title));

        String[][] tempTable2=null;
        tempTable2=new String[2][6];
        //-----------------------------------------------------------------------
        tempTable2[0][0]="表單名稱";
        tempTable2[0][1]="對照資料表";
        tempTable2[0][2]="表單寬度";
        tempTable2[0][3]="表單高度";
        tempTable2[0][4]="背景圖檔";
      	tempTable2[0][5]="列印自定程式";

        tempTable2[1][0]=this.getObjStr_s(tempFhash,"name");
        tempTable2[1][1]=this.getObjStr_s(tempFhash,"對照資料表");
        tempTable2[1][2]=this.getObjStr_i(tempFhash,"width");
        tempTable2[1][3]=this.getObjStr_i(tempFhash,"height");
        tempTable2[1][4]=this.getObjStr_s(tempFhash,"image");
       	// getCode calls size() on its argument, so an absent "printProgram" map also throws here.
       	tempTable2[1][5]=this.getCode((Hashtable)tempFhash.get("printProgram"));

        //-----------------------------------------------------------------------
        cont.append(this.get_TABLE(tempTable2,true));
        //-----------------------------------------------------------------------
        return cont.toString();
	}



	/**
	 * Paragraph holding an image tag with a fixed 90% width and a height of 540; the source value
	 * is wrapped in single quotes.
	 */
	public String getTAG_IMG(String alignType,String string)
    {
    	return STR_TG_L+"p"+" align="+this.STR_COM+alignType+this.STR_COM+
        this.STR_TG_R+this.STR_TG_L+"img border='0' src="+this.STR_COM+string+"' width='90%' height='540'"+
        this.STR_TG_R+STR_TG_LS+"p"+this.STR_TG_R;
    }


    public String getObjStr_url(Hashtable nowForm,String keyword,String title)
    {
       String realurl=(String)this.getObjStr_s(nowForm,keyword).trim();
       if(realurl.equals("http://"))return "";
       return realurl;
    }


    /**
     * Formats x1, y1, x2 and y2 as (x1/y1/x2/y2); absent or non-Integer parts stay empty, as in
     * (10/20//).
     */
    public String getXY(Hashtable nowForm)
    {
		return "("+this.getObjStr_i(nowForm,"x1")+"/"+this.getObjStr_i(nowForm,"y1")+"/"+
        this.getObjStr_i(nowForm,"x2")+"/"+this.getObjStr_i(nowForm,"y2")+")";
    }

    /**
     * Turns an Integer RGB value into a six-digit hex swatch: 255 becomes "ff", is padded to
     * "0000ff", and renders a filled square in that color followed by (#0000ff). Pure white,
     * "FFFFFF", is drawn as a hollow square in black so it stays visible. Absent or non-Integer
     * values give an empty string.
     */
    public String getObjStr_color(Hashtable nowForm,String key)
    {
		try{if(nowForm.get(key)!=null)
			{
				String rgbStr=String.valueOf((Integer)nowForm.get(key));
                rgbStr=this.getFormateStr(Integer.toHexString(Integer.parseInt(rgbStr)),6);
                if(rgbStr.trim().toUpperCase().equals("FFFFFF"))
                    return getTAG_FONT_COLOR("","#000000","□","(#"+rgbStr+")");
            	else
                    return getTAG_FONT_COLOR("","#"+rgbStr,STR_SIGN,"(#"+rgbStr+")");
			}
			else return "";}catch(Exception ex){return "";}
    }

    /**
     * Left-pads orgCode with zeros to size characters, so "ff" with size 6 becomes "0000ff"; input
     * that is already long enough is returned unchanged.
     */
    public String getFormateStr(String orgCode,int size)
    {
        String afterStr =orgCode;
        int oldSize=afterStr.length();
        for (int nn=0;nn<size-oldSize;nn++)
            afterStr="0"+afterStr;
        return afterStr;
    }

    //==================================================

    public String getRealStr(String symbol,String s)
    {
        // Blank input gives an empty string, so optional lines vanish entirely. Otherwise symbol,
        // text and <br> are joined: STR_SIGN and "abc" give STR_SIGN + "abc<br>".
        if(s.trim().equals(""))return "";
        return symbol+s+this.STR_BR;
    }


    /**
     * Returns title when the value is true, and title with a negating character in front when it
     * is false. Absent or non-Boolean values give an empty string.
     */
    public String getObjStr_b(Hashtable nowForm,String key,String title)
    {
		try{Object obj=nowForm.get(key);
      		if(obj==null)return "";
            boolean is=((Boolean)(obj)).booleanValue();
            if(is)return title;
            else  return "不"+title;
		}
		catch(Exception ex){return "";}
    }


    /**
     * Delegates with an empty prefix.
     */
    public String getObjStr_s(Hashtable nowForm,String key)
	{
    	return getObjStr_s(nowForm,key,"");
    }
	/**
	 * Returns the trimmed String value with s in front, but only when the value is non-blank.
	 * Absent, blank or non-String values give an empty string, so the prefix never appears alone.
	 */
	public String getObjStr_s(Hashtable nowForm,String key,String s)
	{
		try{Object obj=nowForm.get(key);
            if(obj==null)return "";
            String s2=((String)obj).trim();
            if(s2.equals(""))return "";
            return (s+s2);
		}catch(Exception ex){return "";}
    }

	/**
	 * Formats a Long value. Absent or non-Long values, an Integer for example, give an empty
	 * string, and anchor names depend on this.
	 */
	public String getObjStr_long(Hashtable nowForm,String key)
	{
		try{if(nowForm.get(key)!=null)return String.valueOf((Long)nowForm.get(key));
			else return "";}catch(Exception ex){return "";}
    }

    /**
     * Same as getObjStr_long, for Integer values.
     */
    public String getObjStr_i(Hashtable nowForm,String key)
    {
		try{if(nowForm.get(key)!=null)return String.valueOf((Integer)nowForm.get(key));
			else return "";}catch(Exception ex){return "";}
    }


    /**
     * Maps true to "V" and false to an empty cell; a null argument throws NullPointerException to
     * the caller.
     */
    public String getBoolean_V(Boolean bo)
    {
    	if(bo.booleanValue())return "V";
        else return "";

    }

    /**
     * Returns Yes for true, N for false and an empty string for absent or non-Boolean values;
     * showCodeStr relies on the empty case.
     */
    public String getObjStr_b_YN(Hashtable nowForm,String key)
    {
		try{Object obj=nowForm.get(key);
            if(obj==null)return "";
            boolean is=((Boolean)(obj)).booleanValue();
            if(is)return "Yes";
            else  return "N";
		}
		catch(Exception ex){return "";}
    }


    /**
     * Finds the form whose uniqueID equals the given Long, stores its "form" and "dbfield" vectors
     * in nowForm and nowDBfield, and returns a source label with its 1-based position and name.
     * When nothing matches, or uniqueID is null so equals throws, it clears both fields and labels
     * the first form instead. An empty or absent form list gives an empty string.
     */
    public String getFormName(Long uniqueID)
    {
    	try
        {

            Vector All_form=(Vector)ALL_DATA.get("form");
            Hashtable oneForm=null;

            try{
            for(int mm=0;mm<All_form.size();mm++)
            {
                oneForm=(Hashtable)All_form.elementAt(mm);
                if(uniqueID.equals((Long)oneForm.get("uniqueID")))
                {
                    nowForm=(Vector)oneForm.get("form");
                    nowDBfield=(Vector)oneForm.get("dbfield");//dbfield
                    return "來源:"+"[表單_"+(mm+1)+"]"+(String)oneForm.get("name");
                }
            }

            //無此表格
            oneForm=(Hashtable)All_form.elementAt(0);

            nowForm=null;
            nowDBfield=null;
            return "來源:"+"[表單_"+(1)+"]"+(String)oneForm.get("name");

            }catch(Exception ex)
            {
            oneForm=(Hashtable)All_form.elementAt(0);

            nowForm=null;
            nowDBfield=null;
            return "來源:"+"[表單_"+(1)+"]"+(String)oneForm.get("name");
            }
        }catch(Exception ex)
        {
        	return "";
        }
    }

	//==========================================================================

    public String getTableSet(Hashtable oneForm)
    {
    	// For a field that holds table settings, renders a six-column summary of its columns. Up
    	// to three two-column tables follow, for default values, checks and display formats, each
    	// only when some column has one. An exception prints its stack trace and drops the whole
    	// block.
    	try{
        Object obj=(Object)oneForm.get("欄位設定");
        if(obj==null)return "";

        Vector allField=(Vector)obj;

        if(allField.size()==0)return "";

      	StringBuffer cont=new StringBuffer();

      	cont.append(this.STR_P);
        cont.append(STR_SIGN2+"欄位["+this.getObjStr_s(oneForm,"name")+"](對照資料表="+this.getObjStr_s(oneForm,"表格名稱")+")的欄位基本設定:");
        cont.append(this.STR_BR);

        String[] tempTitle=new String[]{"15%","85%"};//欄寬

        //-------------
        int tb_field_count=6;

      	String[][] tempTable2_two    =new String[allField.size()+1][tb_field_count];//
        String[][] tempTable2_typeQ  =new String[allField.size()+1][2];//
        String[][] tempTable2_typeCK =new String[allField.size()+1][2];
        String[][] tempTable2_typeCO =new String[allField.size()+1][2];//
        //-------------

        this.initArray(tempTable2_two,new String[]{"欄位名稱","顯示","顯示名稱","對應欄位","輸入方式","欄位對齊"});

        // getTableFieldSet turns each column Vector into nine strings: indexes 0 to 4 and 8 feed
        // the summary, and 5 to 7 feed the three code tables.
        String[][] tbFields=new String[allField.size()][9];//

        for(int q=0;q<allField.size();q++)
        {
            Vector  aVec=(Vector)allField.elementAt(q);
            String[] onestrAry=this.getTableFieldSet(aVec);//一個欄位的各屬性
            tbFields[q]=onestrAry;
        }
        //----------

        for(int qq=0;qq<tbFields.length;qq++)
        {
          // Routes the pieces: indexes 0 to 4 go to summary columns 0 to 4 and index 8 to summary
          // column 5, while 5, 6 and 7 go to the second column of the default, check and format
          // tables. Index 0 also names the row in all three. Writing to row qq+1 keeps row 0 free
          // for headers.
          for(int rr=0;rr<tbFields[qq].length;rr++)
          {
            if(rr>=0&&rr<=4)
            {
            	tempTable2_two[qq+1][rr]=tbFields[qq][rr];
                ///////////////////////////////////////////////////////////////////
                if(rr==0){tempTable2_typeQ[qq+1][0]  =tbFields[qq][rr];
                		  tempTable2_typeCK[qq+1][0] =tbFields[qq][rr];
                          tempTable2_typeCO[qq+1][0] =tbFields[qq][rr];}
            }
          	else if(rr>=5&&rr<=8)
            {
            	if(rr==5)       {tempTable2_typeQ[qq+1][1] =tbFields[qq][rr];}
                else if(rr==6)  {tempTable2_typeCK[qq+1][1]=tbFields[qq][rr];}
                else if(rr==7)  {tempTable2_typeCO[qq+1][1]=tbFields[qq][rr];}
                else if(rr==8)
                {
                	tempTable2_two[qq+1][rr-3]=tbFields[qq][rr];
                }
            }
          }
        }

                 cont.append(this.get_TABLE(tempTable2_two,true));
        //================================================
        if(checkArray_OPT(tempTable2_typeQ,1)!=null)
        {
            // Row 0 is still empty when the first test runs, so it counts only data rows. After
            // initArray fills row 0, the second filter keeps the header as well.
            this.initArray(tempTable2_typeQ,new String[]{"欄位名稱","預設值"});
            String tempAA5= this.get_TABLE_OPT(checkArray_OPT(tempTable2_typeQ,1),tempTitle,"100%",true).trim();
            if(!tempAA5.equals(""))
            {
                cont.append(this.STR_SIGN2+"欄位["+this.getObjStr_s(oneForm,"name")+"](對照資料表="+this.getObjStr_s(oneForm,"表格名稱")+")的欄位基本設定(預設值):");
                cont.append(this.STR_BR);
                cont.append(tempAA5);
            }
        }
        //----
        if(checkArray_OPT(tempTable2_typeCK,1)!=null)
        {
            this.initArray(tempTable2_typeCK,new String[]{"欄位名稱","欄位檢核"});
            String tempAA5= this.get_TABLE_OPT(checkArray_OPT(tempTable2_typeCK,1),tempTitle,"100%",true).trim();
            if(!tempAA5.equals(""))
            {
                cont.append(this.STR_SIGN2+"欄位["+this.getObjStr_s(oneForm,"name")+"](對照資料表="+this.getObjStr_s(oneForm,"表格名稱")+")的欄位基本設定(欄位檢核):");
                cont.append(this.STR_BR);
                cont.append(tempAA5);
            }
        }
        //----
        if(checkArray_OPT(tempTable2_typeCO,1)!=null)
        {
            this.initArray(tempTable2_typeCO,new String[]{"欄位名稱","顯示格式"});
            String tempAA5= this.get_TABLE_OPT(checkArray_OPT(tempTable2_typeCO,1),tempTitle,"100%",true).trim();
            if(!tempAA5.equals(""))
            {
                cont.append(this.STR_SIGN2+"欄位["+this.getObjStr_s(oneForm,"name")+"](對照資料表="+this.getObjStr_s(oneForm,"表格名稱")+")的欄位基本設定(顯示格式):");
                cont.append(this.STR_BR);
                cont.append(tempAA5);
            }
        }
        //------------------------------------------------------------------
        cont.append(this.STR_P);
    	return cont.toString();
        }catch(Exception ex)
        {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Maps one column Vector to nine strings. Element 4 must be a Hashtable with an "inputtype",
     * and elements 5 to 7 must be Hashtables; otherwise the exception reaches getTableSet, which
     * drops the block.
     */
    public String[] getTableFieldSet(Vector vec)
    {
        String[] result=new String[9];
        result[0]=this.getVectorElement_Str(vec,0);
        result[1]=this.getVectorElement_YN(vec,1);
        result[2]=this.getVectorElement_Str(vec,2);
        result[3]=this.getVectorElement_Str(vec,3);
        result[4]=this.inputType_Do2((Hashtable)vec.elementAt(4));
        result[5]=this.getCode_DF((Hashtable)vec.elementAt(5));
        result[6]=this.getCode((Hashtable)vec.elementAt(6));
        result[7]=this.getCode((Hashtable)vec.elementAt(7));
        result[8]=this.getVectorElement_Str(vec,8);
        return result;
    }

    /**
     * Renders one row for each graph entry whose first element is non-blank, under a four-column
     * header. If all entries are blank, the section is omitted.
     */
    public String getGraphSet(Hashtable oneForm)
    {
    	try{
        Object obj=(Object)oneForm.get("圖表設定");
        if(obj==null)return "";

        Vector allGraph=(Vector)obj;
        if(allGraph.size()==0)return "";

        Vector graphRows=new Vector();
        for(int q=0;q<allGraph.size();q++)
        {
            Vector aVec=(Vector)allGraph.elementAt(q);
            if(this.getGraphFieldSet(aVec)!=null)graphRows.addElement(this.getGraphFieldSet(aVec));
        }
        if(graphRows.size()==0)return "";

      	StringBuffer cont=new StringBuffer();
        cont.append(STR_SIGN2+"欄位["+this.getObjStr_s(oneForm,"name")+"](數值欄位="+this.getObjStr_s(oneForm,"圖表設定_field")+")的圖表設定:"+this.STR_BR);

        String[][] tempTable=new String[graphRows.size()+1][4];
        String[] tempTitle=new String[]{"25%","25%","25%","25%"};//欄寬
        this.initArray(tempTable,new String[]{"欄位名稱","顯示名稱","計算方式","顯示顏色"});
        for(int q=0;q<graphRows.size();q++)
        {
            tempTable[q+1]=(String[])graphRows.elementAt(q);
        }
        cont.append(this.get_TABLE_OPT(tempTable,tempTitle,"100%",true));
        cont.append(this.STR_P);
    	return cont.toString();
        }catch(Exception ex)
        {
            ex.printStackTrace();
            return "";
        }
    }

    //第一欄為空則不列出
    public String[] getGraphFieldSet(Vector vec)
    {
        if(this.getVectorElement_Str(vec,0).trim().equals(""))return null;
        // Columns are element 0 as text, element 1 as Yes/N, element 2 as text and element 3 as a
        // decimal Integer.
        String[] result=new String[4];
        result[0]=this.getVectorElement_Str(vec,0);
        result[1]=this.getVectorElement_YN(vec,1);
        result[2]=this.getVectorElement_Str(vec,2);
        result[3]=this.getVectorElement_i(vec,3);
        return result;
    }

    /**
     * Renders a code map inside <pre>: import, a class line built from prgname and head, the
     * escaped and tab-indented content, then end. A null map throws NullPointerException at
     * size(); an empty map gives an empty string.
     */
    public String getCode_DF(Hashtable oneHash)
    {
        if(oneHash.size()==0)return "";
        try{
	        String temp=STR_TG_L+"pre"+STR_TG_R;
		    temp+=this.getObjStr_s(oneHash,"import");
	        temp+=this.STR_BR;

			temp+="public class ";
	        temp+=this.getObjStr_s(oneHash,"prgname");
	        temp+="&nbsp;";
	        temp+=this.getObjStr_s(oneHash,"head");
	        temp+=this.STR_BR;

	        temp+=this.parse_LT_GT(this.getObjStr_s(oneHash,"content"));

	        temp+=this.STR_BR;
	        temp+=this.getObjStr_s(oneHash,"end");

            temp+=STR_TG_LS+"pre"+STR_TG_R;
	        return temp.trim();
        }catch(Exception ex)
        {
            return "";
        }
    }

    /**
     * When inputtype_text_4 is non-blank, returns the separator string followed by the lookup
     * description from inputtype_t4_str; otherwise returns the code block from getCode_DF. Null or
     * empty maps give an empty string.
     */
    public String getCode_CKDF(Hashtable oneHash)
    {
        if((oneHash==null)||(oneHash.size()==0))return "";

        String temp=(String)oneHash.get("inputtype_text_4");
        if(temp!=null&&!temp.trim().equals(""))
        {
            String temp2="[{!@#}]";
            temp2+=inputtype_t4_str(temp);
            return temp2;
        }
        else
        {
            return this.getCode_DF(oneHash);
        }
    }

    /**
     * Like getCode_DF, but with separate class-head, method-head, method-end and class-end lines,
     * the method lines indented by four &nbsp;. Only content is escaped; the other parts are
     * inserted as stored.
     */
    public String getCode(Hashtable oneHash)
    {
        if(oneHash.size()==0)return "";

		try{
	        String temp=STR_TG_L+"pre"+STR_TG_R;
		    temp+=this.getObjStr_s(oneHash,"import");
	        temp+=this.STR_BR;

			temp+="public class ";
	        temp+=this.getObjStr_s(oneHash,"prgname");
	        temp+="&nbsp;";
	        temp+=this.getObjStr_s(oneHash,"classHead");
            temp+=this.STR_BR;

            temp+="&nbsp;&nbsp;&nbsp;&nbsp;";
	        temp+=this.getObjStr_s(oneHash,"methodHead");
            temp+=this.STR_BR;

	        temp+=this.parse_LT_GT(this.getObjStr_s(oneHash,"content"));

	        temp+=this.STR_BR;
	        temp+="&nbsp;&nbsp;&nbsp;&nbsp;";
	        temp+=this.getObjStr_s(oneHash,"methodEnd");

	        temp+=this.STR_BR;
	        temp+=this.getObjStr_s(oneHash,"classEnd");//end

            temp+=STR_TG_LS+"pre"+STR_TG_R;
	        return temp.trim();
        }catch(Exception ex)
        {
            return "";
        }
    }


    /**
     * Picks the heading and the gray flag by whether getObjStr_b_YN yields an empty marker for
     * "enabled", which happens when the key is absent or not a Boolean. hashCode must be non-null,
     * because size() is called first.
     */
    public String showCodeStr(Hashtable hashCode,String title)
    {
        if(hashCode.size()==0)return "";
        String codeStr=this.getCode(hashCode);
        StringBuffer cont=new StringBuffer();
        String[][] tempAll=new String[1][1];
        tempAll[0][0]=codeStr;

        if(this.getObjStr_b_YN(hashCode,"enabled").equals(""))
        {
            cont.append(this.STR_SIGN2+title+" (此段程式碼目前無作用):"+this.STR_BR);
            cont.append(get_TABLE_ShowCode(tempAll,true));
        }
        else
        {
            cont.append(this.STR_SIGN2+title+" (此段程式碼目前有作用):"+this.STR_BR);
            cont.append(get_TABLE_ShowCode(tempAll,false));
        }
        return cont.toString();
    }


    /**
     * One-cell, full-width table holding tab[0][0]. isShow is passed as the gray flag, which
     * shades the cell only when its text is empty.
     */
    public String get_TABLE_ShowCode(String[][] tab,boolean isShow)
    {
        if(tab==null)return "";
        StringBuffer cont=new StringBuffer();
        cont.append(this.getTAG_TABLE("100%","0"));

        cont.append(this.STR_TR);
        cont.append(this.getTAG_TD(tab[0][0],"",isShow));
        cont.append(this.STR_TR_SH);

        cont.append(this.STR_TABLE_SH);
        return cont.toString();
    }

    /**
     * Places each flow node in flowAry by its coordinates, then renders the nodes in grid order:
     * all rows of column 0 first, then column 1, and so on. resetFlowAry must run first, because
     * flowAry keeps its contents between functions.
     */
    public String flowSet_Do(String sign,Hashtable oneFunc,String keyword,String title)
    {
    Object obj=(Object)oneFunc.get(keyword);
      if(obj==null)return "";
      Hashtable nHash=(Hashtable)obj;
      if(nHash.size()==0)return "";

    StringBuffer cont=new StringBuffer();
      cont.append(this.addName(oneFunc,this.STR_FOLLOW));//-
      cont.append(this.getTitleSet_Func(oneFunc,STR_SIGN+title));

      this.resetFlowAry();
      this.initFlowAry(nHash);

        for(int ii=0;ii<flowAry.length;ii++)
        {
          for(int jj=0;jj<flowAry[0].length;jj++)
          {
            if(flowAry[ii][jj]!=null)
            {
                cont.append(this.flowPoint_Do(flowAry[ii][jj]));
            }
          }
        }
       return cont.toString();
    }


    //依流程節點座標(x1,y1)放入7x7格
    public void initFlowAry(Hashtable nHash)
    {
        Hashtable oneFlow=null;
        String allName="";
        // The cell index is (coordinate - 10) / 120 with integer division, so x1 = 250 gives
        // 240/120 = 2 and x1 = 129 gives 0. Coordinates that map outside 0 to 6, and nodes without
        // Integer x1 and y1, throw inside the try and are skipped. A later node in an occupied
        // cell replaces the earlier one.
        int x=0;
        int y=0;
        Enumeration en=nHash.keys();
        while(en.hasMoreElements())
        {
          try{
          allName=(String)en.nextElement();
          oneFlow=(Hashtable)nHash.get(allName);
          x=(   (((Integer)oneFlow.get("x1")).intValue()-10)/120);
          y=(   (((Integer)oneFlow.get("y1")).intValue()-10)/120);
              flowAry[x][y]=oneFlow;
        }catch(Exception ex)
        {
            ;
         }
        }

    }

    /**
     * For a node with buttons, builds one row per button. The first row shows the node caption
     * padded to 14 bytes with line characters, and later rows show an indented connector. Next
     * comes the button caption padded to 12 bytes with an arrow, then the target that the node's
     * "mapping" gives for that caption, marked with STR_NODE. Then each non-blank key of the
     * "process" map becomes a rule line.
     */
    public String flowPoint_Do(Hashtable oneFlow)
    {
    StringBuffer cont=new StringBuffer();
    Vector buttons=(Vector)oneFlow.get("buttons");
    Hashtable tmp=null;
      String dbTableName="";

        if(buttons==null||buttons.size()==0)
      {
            String[][] tempTable2=new String[1][3];
            tempTable2[0][0]=this.STR_NODE+(String)oneFlow.get("caption");
      }
      else
      {
            String[][] tempTable2=new String[buttons.size()][3];
            String tempID="";

            for(int ii=0;ii<buttons.size();ii++)
            {
            	String cptButton=(String)buttons.elementAt(ii);	            //button's caption
            	tmp=(Hashtable)oneFlow.get("mapping");
            	if(tmp!=null)dbTableName=(String)tmp.get(cptButton);
            	if(dbTableName!=null&&!dbTableName.equals(""))dbTableName=this.STR_NODE+dbTableName;
            	else dbTableName="";

                if(ii==0)tempTable2[ii][0]=this.STR_NODE+this.getFlowStrFormat((String)oneFlow.get("caption"),this.STR_LINE,14);
                else tempTable2[ii][0]=this.STR_LINE2;

                tempTable2[ii][1]=this.getFlowStrFormat(cptButton,this.STR_LINE,12)+this.STR_ARROW;
                tempTable2[ii][2]=dbTableName;
            }
            // The one-argument get_TABLE styles the first row as a header and the first cell of
            // each later row as a title.
            cont.append(this.get_TABLE(tempTable2));
      }



    Hashtable process=(Hashtable)oneFlow.get("process");

    if(process!=null&&process.size()!=0)
    {
          cont.append(this.STR_SIGN2+"規則:"+this.STR_BR);
          Enumeration enumProcess=process.keys();

          while(enumProcess.hasMoreElements())
          {
            try{
              String rule=(String)enumProcess.nextElement();
              if(!rule.trim().equals(""))
              cont.append("-"+rule+this.STR_BR);
            }catch(Exception ex)
            {
             ;
            }
          }
          cont.append(this.STR_BR);
          return cont.toString();
    }
    cont.append(this.STR_BR);
    return cont.toString();

    }

    //以位元組長度補齊填充字元,讓流程圖對齊
    public String getFlowStrFormat(String s,String fill,int size)
    {
        try{
            // Length is counted in bytes of the platform default charset, so a CJK character may
            // count as 2 or 3. An odd length first gets one &nbsp;, counted as one byte, then one
            // fill string is added per two missing bytes: with size 12, "AB" gets 5 fills and
            // "ABC" gets the space plus 4. Text longer than size is returned unchanged, and null
            // gives an empty string.
            int length=s.getBytes().length;
            if(length>size)return s;
            if(length%2!=0)
            {
                s+=STR_SPACE;
                length++;
            }
            for(int ii=0;ii<size-length;ii+=2)
            {
                s+=fill;
            }
            return s;
        }catch(Exception ex)
        {
            return "";
        }
    }

    //==========================================================================


    public void sm(String s)
    {
        // Console output for progress and error messages.
        System.out.println(s);
    }

    /**
     * Writes CONT to the named file with FileWriter's default charset, replacing any existing
     * content. On any exception it prints a message and returns false.
     */
    public boolean writeFile(String doc,String CONT)
    {
        try{

            FileWriter out=new FileWriter(doc,false);
            out.write(CONT);
            out.close();
            return true;
        }catch(Exception ex)
        {
            sm("writeFile err");
            return false;
        }
    }


    //string table
    public String get_TABLE_NAME(String[][] tab)
    {
        if(tab==null)return "";
        StringBuffer cont=new StringBuffer();
        cont.append("<table border='0' width='100%'>");
        cont.append("<tr><td width='*' align='left'>"+tab[0][0]+"</td>");
        cont.append("<td width='10%' align='right'>"+tab[0][1]+"</td>");
        cont.append("<td width='10%' align='right'>"+tab[0][2]+"</td></tr>");
        cont.append(this.STR_TABLE_SH);
        return cont.toString();
    }

    /**
     * Centers a borderless table of the given width, with one row per tab row and unstyled cells
     * that have empty widths.
     */
    public String get_TABLE_ALLNAME(String[][] tab,String width)
    {
        if(tab==null)return "";
        StringBuffer cont=new StringBuffer();

        cont.append("<p align = 'center'>");
        cont.append("<table border='0' width='"+width+"'>");
         for(int ii=0;ii<tab.length;ii++)cont.append(this.getTAG_TR_NAME(tab[ii]));
        cont.append(this.STR_TABLE_SH);
        cont.append("</p>");
        return cont.toString();
    }


    /**
     * Bordered, full-width table with empty width attributes. Row 0 is all header cells; later
     * rows get a title-style first cell and plain cells, and empty cells are shaded when isGray is
     * true. A null tab gives an empty string, which is how a null result from checkArray renders
     * as nothing.
     */
    public String get_TABLE(String[][] tab,boolean isGray)
    {
        StringBuffer cont=new StringBuffer();
        if(tab==null)return "";
        cont.append(this.getTAG_TABLE("100%","0"));

        String[] tempTitle=new String[tab[0].length];
        for(int rr=0;rr<tempTitle.length;rr++)tempTitle[rr]="";

        for(int ii=0;ii<tab.length;ii++)
        {
            if(ii==0)
            {
                cont.append(this.getTAG_TR_OPT_TITLE(tab[ii],tempTitle,isGray));
            }
            else
            {
                cont.append(this.getTAG_TR_OPT(tab[ii],tempTitle,isGray));
            }
        }
        cont.append(this.STR_TABLE_SH);
        return cont.toString();
    }

    /**
     * Same as the shaded version but without shading; flowPoint_Do uses it for the flow rows.
     */
    public String get_TABLE(String[][] tab)
    {
        if(tab==null)return "";
        StringBuffer cont=new StringBuffer();
        cont.append(this.getTAG_TABLE("100%","0"));
        for(int ii=0;ii<tab.length;ii++)
        {
            if(ii==0)
            {
                cont.append(this.getTAG_TR_TITLE(tab[ii]));
            }
            else
            {
                cont.append(this.getTAG_TR(tab[ii]));
            }
        }
        cont.append(this.STR_TABLE_SH);
        return cont.toString();
    }


    /**
     * Like get_TABLE, but with explicit column widths in tempTitle and a table width of size.
     * tempTitle needs at least as many entries as the widest row.
     */
    public String get_TABLE_OPT(String[][] tab,String[] tempTitle,String size,boolean isGray)
    {
        if(tab==null)return "";
        StringBuffer cont=new StringBuffer();
        cont.append(this.getTAG_TABLE(size,"0"));
        for(int ii=0;ii<tab.length;ii++)
        {
            if(ii==0)
            {
                cont.append(this.getTAG_TR_OPT_TITLE(tab[ii],tempTitle,isGray));
            }
            else
            {
                cont.append(this.getTAG_TR_OPT(tab[ii],tempTitle,isGray));
            }
        }
        cont.append(this.STR_TABLE_SH);
        return cont.toString();
    }

    /**
     * Mode 0 prints the first row as header cells and later rows as plain cells with widths. Mode
     * 1 gives every row a title-style first cell. Any other mode writes an empty table.
     */
    public String get_TABLE_CR(String[][] tab,String[] tempTitle,byte mode)
    {
        if(tab==null)return "";
        StringBuffer cont=new StringBuffer();
        cont.append(this.getTAG_TABLE("100%","0"));
        for(int ii=0;ii<tab.length;ii++)
        {
            if(mode==(byte)0)
            {
                if(ii==0)
                {
                    cont.append(this.getTAG_TR_TITLE(tab[ii]));
                }
                else cont.append(this.getTAG_TR_CR(tab[ii],tempTitle));
            }
            else if(mode==(byte)1)
            {
                cont.append(this.getTAG_TR(tab[ii],tempTitle));
            }
        }
        cont.append(this.STR_TABLE_SH);
        return cont.toString();
    }


    //----------------------------------------------------------------
    public String[][] increaseAry(String[][] oldary)
    {
        // Returns a grid one row longer whose earlier rows are the same row arrays as in oldary.
        // The new last row is a fresh array of oldary[0]'s width, which callers overwrite.
        String[][] aftAry=new String[oldary.length+1][oldary[0].length];

        for(int ii=0;ii<oldary.length;ii++)
        {
            aftAry[ii]=oldary[ii];
        }
        return aftAry;
    }


    /**
     * Opens a bordered table with single-quoted width and cellspacing attributes.
     */
    public String getTAG_TABLE(String size,String cellspacing)
    {
        return this.STR_TG_L+"table"+" border='1' width="+this.STR_COM+
                size+this.STR_COM+" cellspacing="+this.STR_COM+
                cellspacing+this.STR_COM+this.STR_TG_R;
    }


    /**
     * Plain cells with empty widths, used for link bars.
     */
    public String getTAG_TR_NAME(String[] tb)
    {
        StringBuffer cont=new StringBuffer();
        cont.append(this.STR_TR);
        for(int ii=0;ii<tb.length;ii++)
        {
            cont.append(this.getTAG_TD(tb[ii],""));
        }
        cont.append(this.STR_TR_SH);
        return cont.toString();
    }


    /**
     * The first cell is title-styled and the rest are plain; widths come from tempTitle by
     * position.
     */
    public String getTAG_TR_OPT(String[] tb,String[] tempTitle,boolean isGray)
    {
        StringBuffer cont=new StringBuffer();
        cont.append(this.STR_TR);
        for(int ii=0;ii<tb.length;ii++)
        {
            if(ii==0)cont.append(this.getTAG_TD_TITLE(tb[ii],tempTitle[ii],isGray));
            else cont.append(this.getTAG_TD(tb[ii],tempTitle[ii],isGray));
        }
        cont.append(this.STR_TR_SH);
        return cont.toString();
    }



    /**
     * Title-style first cell, plain cells after it, all with empty widths.
     */
    public String getTAG_TR(String[] tb)
    {
        StringBuffer cont=new StringBuffer();
        cont.append(this.STR_TR);
        for(int ii=0;ii<tb.length;ii++)
        {
            if(ii==0)cont.append(this.getTAG_TD_TITLE(tb[ii],""));
            else cont.append(this.getTAG_TD(tb[ii],""));
        }
        cont.append(this.STR_TR_SH);
        return cont.toString();
    }

    /**
     * Same as the single-argument getTAG_TR, but with per-column widths from tempTitle.
     */
    public String getTAG_TR(String[] tb,String[] tempTitle)
    {
        StringBuffer cont=new StringBuffer();
        cont.append(this.STR_TR);
        for(int ii=0;ii<tb.length;ii++)
        {
            if(ii==0)cont.append(this.getTAG_TD_TITLE(tb[ii],tempTitle[ii]));
            else cont.append(this.getTAG_TD(tb[ii],tempTitle[ii]));
        }
        cont.append(this.STR_TR_SH);
        return cont.toString();
    }

    /**
     * All cells header-styled, with empty widths.
     */
    public String getTAG_TR_TITLE(String[] tb)
    {
        StringBuffer cont=new StringBuffer();
        cont.append(this.STR_TR);
        for(int ii=0;ii<tb.length;ii++)
        {
            cont.append(this.getTAG_TD_TITLE(tb[ii],""));
        }
        cont.append(this.STR_TR_SH);
        return cont.toString();
    }


    /**
     * All cells plain, with per-column widths.
     */
    public String getTAG_TR_CR(String[] tb,String[] tempTitle)
    {
        StringBuffer cont=new StringBuffer();
        cont.append(this.STR_TR);
        for(int ii=0;ii<tb.length;ii++)
        {
            cont.append(this.getTAG_TD(tb[ii],tempTitle[ii]));
        }
        cont.append(this.STR_TR_SH);
        return cont.toString();
    }


    /**
     * All cells header-styled, with per-column widths; isGray does not change header cells.
     */
    public String getTAG_TR_OPT_TITLE(String[] tb,String[] tempTitle,boolean isGray)
    {
        StringBuffer cont=new StringBuffer();
        cont.append(this.STR_TR);
        for(int ii=0;ii<tb.length;ii++)
        {
            cont.append(this.getTAG_TD_TITLE(tb[ii],tempTitle[ii],isGray));
        }
        cont.append(this.STR_TR_SH);
        return cont.toString();
    }


    /**
     * Header cell with a TITLE_COLOR background and white text wrapped in a paragraph. Empty text
     * becomes &nbsp; so the cell keeps its height.
     */
    public String getTAG_TD_TITLE(String txt,String size)
    {
        StringBuffer cont=new StringBuffer();

        cont.append(this.STR_TG_L+"TD"+" width="+this.getComStr(size)+" bgcolor="+this.STR_COM+
        this.TITLE_COLOR+this.STR_COM+this.STR_TG_R);

        if(txt==null||txt.equals(""))txt="&nbsp;";
        cont.append(this.getTAG_FONT("","#ffffff",txt));

        cont.append(this.STR_TD_SH);
        return cont.toString();
    }

    /**
     * Produces the same markup as the two-argument form; the gray flag has no effect on header
     * cells.
     */
    public String getTAG_TD_TITLE(String txt,String size,boolean isGray)
    {
        StringBuffer cont=new StringBuffer();
        boolean isEmpty=false;
        if(txt==null||txt.equals(""))
        {
            txt="&nbsp;";
            isEmpty=true;
        }

        cont.append(this.STR_TG_L+"TD"+" width="+this.getComStr(size)+" bgcolor="+this.STR_COM+
        this.TITLE_COLOR+this.STR_COM+this.STR_TG_R);

        cont.append(this.getTAG_FONT("","#ffffff",txt));

        cont.append(this.STR_TD_SH);
        return cont.toString();
    }


    /**
     * Plain cell; null or empty text becomes &nbsp;. Text is inserted as is, so any HTML in it is
     * rendered.
     */
    public String getTAG_TD(String txt,String size)
    {
        StringBuffer cont=new StringBuffer();
        cont.append(this.STR_TG_L+"TD"+" width="+this.getComStr(size)+this.STR_TG_R);
        if(txt==null||txt.equals(""))txt="&nbsp;";
        cont.append(txt);
        cont.append(this.STR_TD_SH);
        return cont.toString();
    }


    /**
     * Plain cell that gets the EMPTY_COLOR background only when the text is empty and isGray is
     * true, which marks blank values.
     */
    public String getTAG_TD(String txt,String size,boolean isGray)
    {
        StringBuffer cont=new StringBuffer();
        boolean isEmpty=false;
        if(txt==null||txt.equals(""))
        {
            txt="&nbsp;";
            isEmpty=true;
        }

        if(isEmpty&&isGray)
            cont.append(this.STR_TG_L+"TD width="+this.getComStr(size)+
            ((!isGray)?"":(" bgcolor="+this.STR_COM+this.EMPTY_COLOR+this.STR_COM) )+this.STR_TG_R);
        else
            cont.append(this.STR_TG_L+"TD width="+this.getComStr(size)+this.STR_TG_R);

        cont.append(txt);
        cont.append(this.STR_TD_SH);
        return cont.toString();
    }


    /**
     * Wraps s in single quotes for use as an attribute value.
     */
    public String getComStr(String s)
    {
        StringBuffer cont=new StringBuffer();
        cont.append(this.STR_COM);
        cont.append(s);
        cont.append(this.STR_COM);
        return cont.toString();
    }





    /**
     * Formats the millisecond value in the default locale's short date-time style and reads the
     * first four characters as the year. The result is the era prefix, then that year minus 1911,
     * then the year marker and the rest. A format that does not begin with a four-digit year makes
     * parseInt throw, which prints a stack trace and returns an empty string.
     */
    public String getDateStr(Long longDate)
    {
        try{
            String result="";
            Date date=new Date(longDate.longValue());

            DateFormat d1=
           DateFormat.getDateTimeInstance(DateFormat.SHORT,
           DateFormat.SHORT);
            String toEngTimeStr=d1.format(date);

            String strFirst=toEngTimeStr.substring(0,4);
            String strSecond=toEngTimeStr.substring(4);

            result=this.NATION_STRING+
            String.valueOf(Integer.parseInt(strFirst)-DIFFERENT_YEAR)+
            this.YEAR_STRING+strSecond;

            return result;
        }catch(Exception ex)
        {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Era prefix, year marker and year offset used by getDateStr.
     */
    static final String NATION_STRING="民國";
    static final String YEAR_STRING="年";
    static final int DIFFERENT_YEAR=1911;




    /**
     * Centered, bold, size-5 heading used for the function menu.
     */
    public String getMenuTitle(String title)
    {   return "<p align='center'><b><font size='5' color='#ff0022'>"+title+"</font></b></p>";}

    /**
     * Same size in a different color; used for the form menu and the form settings heading.
     */
    public String getTitle(String title)
    {   return "<p align='center'><b><font size='5' color='#770077'>"+title+"</font></b></p>";}

    /**
     * Smaller italic heading for each unit's name.
     */
    public String getSubTitle(String subtitle)
    {   return "<p align='center'><b><i><font size='4' color='#0000ff'>"+subtitle+"</font></i></b></p>";}

    /**
     * Opens the document and writes the page-top anchor that each [MENU] link targets.
     */
    public String get_HEAD(String title)
    {
        StringBuffer cont=new StringBuffer();
        cont.append("<HTML><TITLE>");cont.append(title);
        cont.append("</TITLE><BODY>");
        cont.append("<p><a name='"+STR_TOP+"'></a></p>");
        return cont.toString();
    }
    /**
     * Closes the body and the document.
     */
    public String get_END()
    {
        StringBuffer cont=new StringBuffer();
        cont.append("</BODY></HTML>");
        return cont.toString();
    }




    /**
     * Splits on line feeds, dropping empty lines because StringTokenizer skips them, and writes
     * each line with a leading tab and a trailing CR LF, so "a\n\nb" becomes "\ta\r\n\tb\r\n".
     */
    public String punctuateStr(String s)
    {
        StringBuffer cont=new StringBuffer();
        StringTokenizer cont_stz=new StringTokenizer(s,"\n");
        String temp="";
        while(cont_stz.hasMoreTokens())
        {
            temp=cont_stz.nextToken();
            cont.append("\t"+temp+"\r\n");//
        }

        return cont.toString();
    }

    //把 < > 換成 &lt; &gt; 再逐行縮排
    public String parse_LT_GT(String s)
    {
        // An empty string returns at once; otherwise s must be non-null. For example, "a<b>"
        // becomes "a&lt;b&gt;" and is then written as one tab-indented line.
        if(s.equals(""))return "";
        String str=s;
        int pos=0;
        while(pos<str.length())
        {
            // The search resumes after the inserted entity. Since "&lt;" holds no '<', each
            // original character is replaced exactly once.
            pos=str.indexOf("<",pos);
            if(pos==-1)break;
            str=str.substring(0,pos)+STR_LT+str.substring(pos+1);
            pos++;
        }
        pos=0;
        while(pos<str.length())
        {
            // The search resumes the same way as in the first pass: "&gt;" holds no '>', and
            // neither does any "&lt;" from the first pass.
            pos=str.indexOf(">",pos);
            if(pos==-1)break;
            str=str.substring(0,pos)+STR_GT+str.substring(pos+1);
            pos++;
        }
        return this.punctuateStr(str);
    }


    /**
     * Paragraph with the given alignment wrapping a colored font run; header cells use it for
     * their white text.
     */
    public String getTAG_FONT(String alignWay,String colorCode,String str)
    {
        return this.STR_TG_L+"p"+" align="+this.STR_COM+alignWay+this.STR_COM+
        this.STR_TG_R+this.STR_TG_L+"font color="+this.STR_COM+colorCode+this.STR_COM+
        this.STR_TG_R+str+
        this.STR_TG_LS+"font"+this.STR_TG_R+this.STR_TG_LS+"p"+this.STR_TG_R;//
    }


    /**
     * Returns an Integer element as decimal text; a null element, a non-Integer or an out-of-range
     * index gives an empty string.
     */
    public String getVectorElement_i(Vector vec,int count)
    {
		try{Object obj=vec.elementAt(count);
			if(obj!=null)return String.valueOf((Integer)obj);
            else return "";}catch(Exception ex){return "";}
    }

    /**
     * Casts the element to String. A null element returns null, while an out-of-range index or
     * another type gives an empty string.
     */
    public String getVectorElement_Str(Vector vec,int count)
    {
		try{return (String)vec.elementAt(count);}catch(Exception ex){return "";}
    }

    /**
     * Yes or N for a Boolean element, and an empty string otherwise.
     */
    public String getVectorElement_YN(Vector vec,int count)
    {
		try{
        if(((Boolean)vec.elementAt(count)).booleanValue())return "Yes";
        else return "N";
		}
		catch(Exception ex){return "";}
    }

    //==================================================

    public String allFunctions(Vector vec)
    {
      	// Renders the functions in order. funcUnit builds into its own buffer, so a function that
      	// throws is printed and left out entirely, and the loop goes on to the next one.
      	StringBuffer cont=new StringBuffer();
        int eachInfoSize=vec.size();
        for(int ii=0;ii<eachInfoSize;ii++)
        {
          try
          {
            Hashtable oneFunc=(Hashtable)vec.elementAt(ii);
            cont.append(this.funcUnit(oneFunc));
          }catch (Exception ex){ex.printStackTrace();}
        }
        return cont.toString();
    }

    /**
     * Same as allFunctions but for forms, under a heading; a form that throws is printed and left
     * out entirely.
     */
    public String allForms(Vector vec)
    {
      	StringBuffer cont=new StringBuffer();
        cont.append(this.getTitle("【 表單的設定 】"));
        int eachInfoSize=vec.size();
        for(int ii=0;ii<eachInfoSize;ii++)
        {
          try
          {
            Hashtable oneForm=(Hashtable)vec.elementAt(ii);
            cont.append(this.formUnit(oneForm));
          }catch (Exception ex){ex.printStackTrace();}
        }
        return cont.toString();
    }
}
