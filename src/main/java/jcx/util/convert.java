package jcx.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/** 此类為系統 所需的一些特殊字串處理
 *     包含: <br>
 * replace       		     字串取代函式<br>
 * word_format			  字串格式化函式<br>
 * rtrim              去右邊空白<br>
 * ToNumeric          在字串的指定位置加一小數點<br>
 * NumToTranum        十進制數字轉成國字<br>
 * NumToEngnum        十進制數字轉成英文<br>
 * FormatedDate       日期格式化 <br>
 * FormatedTime       時間格式化 <br>
 * FourToFive         數值第N+1位數字四捨五入
 * addS0              增補正負號0 <br>
 * add0               增補0 <br>
 * separStr           以關鍵字切割字串<br>
 * int_substring      取得字串的部份子字串<br>
 * ac2roc             西元年轉 民國年
 * roc2ac             民國年轉 西元年
 * E2O                科學記號轉換為一般數字表示
 * Ltrim              去左邊空白
 * ToLike             把[] _ %
 * HexToDec           將 16 進位字串轉換成 10 進位
 * charEncode         將特殊字元編碼 %->#1#  +->#2#  &->#3#  =->#4#  '->#5#
 * charDecode         將特殊字元解碼 #1#->%  #2#->+  #3#->&  #4#->=  #5#->'
 * ToSql              將 ' 變成 '' , " 則不用改變
 */
public class convert
{
  /**
   * Computed once when the class loads, from the java.version property. Any version string not
   * starting with 1.1 through 1.4 counts as 1.5 or later, so both E2O overloads use the
   * hand-written string shifting on current runtimes and the BigDecimal path only on older ones.
   */
  static boolean jdk15_plus = isJdk15_plus ();
  /**
   * Parallel arrays paired by index, empty until getENC replaces them. toBIG5 and toGB2312 test
   * enc1.length == 0 to decide whether getENC still has to run, so the tables are built at most
   * once in normal use.
   */
  static String[] enc1 = new String[0], enc2 = new String[0];
  /**
   * HT1 maps each enc1 entry to the enc2 entry at the same index and HT2 maps the other way. Each
   * stays null until its first conversion call builds it, and is reused by every later call.
   */
  static Hashtable HT1 = null, HT2 = null;   //來放轉換碼

/**
 * <p>Convert scientific notation like 1.23E-12 to 0.00000000000123 and so on.</p>
 */
  public static String E2O (String str)
  {
    // The if statement governs the whole try statement, so when jdk15_plus is false control skips
    // the string-shifting code and falls through to the BigDecimal conversion further down.
    if (jdk15_plus)
    try
    {
      String sg = "";                           //保留當大數值的+- 號

      // A leading sign is split off so the digit shuffling below only sees an unsigned mantissa.
      // The saved sign is put back in front of the result on each normal return inside the try.
      if (str.startsWith ("+"))
         {sg = "+";str = str.substring (1);}    //+的情況
      else if (str.startsWith ("-"))
         {sg = "-";str = str.substring (1);}    //-的情況

      // Only an upper-case E marks an exponent. Text without one is returned with its sign
      // restored, so plain numbers such as "-12.5" pass through unchanged.
      int posE = str.indexOf ("E");

      if (posE == -1) return sg + str;
      String s1 = str.substring (0, posE);
      // The character after E is either an explicit exponent sign, skipped when the exponent is
      // parsed, or the first exponent digit. In the second case c is forced to '+', so "1.2345E2"
      // gives expn 2 and takes the positive branch.
      char c = str.charAt (posE + 1);
      int expn = 0;

      if (c == '+' || c =='-')
         expn = Integer.parseInt (str.substring (posE + 2));
      else
      {
         expn = Integer.parseInt (str.substring (posE + 1));
         c = '+';
      }

      // Giving an integer mantissa a decimal point lets both branches find and move the point the
      // same way; "5E2" is shifted as "5.0".
      if (s1.indexOf (".") == -1) s1 = s1 + ".0";   //沒有小數點
      StringBuffer buf = new StringBuffer ();

      // The buffer starts with expn spaces that give the point room to travel. Spaces that end up
      // between digits become zeros, and those left at the outer edge are trimmed away first.
      for (int i = 0; i < expn; i++) buf.append (" ");
      // Positive exponent: the mantissa goes in front of the padding, and the point is removed and
      // reinserted expn places further right. Trace "1.2345E2": the buffer is "1.2345  " with the
      // point at 1. Deleting it gives "12345  ", inserting at 3 gives "123.45  ", and the trim
      // leaves "123.45".
      if (c == '+')
      {
        buf.insert (0, s1);
        int posdot = buf.indexOf (".");

        buf.deleteCharAt (posdot);
        buf.insert (posdot + expn, ".");
        s1 = buf.toString ();
        s1 = s1.trim ();
        s1 = s1.replace (' ', '0');
        return sg + s1;
      }
      else
      {
        // Negative exponent: the padding comes first and the mantissa follows, so the point moves
        // expn places left into the spaces. Trace "1.23E-12": twelve spaces then "1.23", with the
        // point at 13. It is reinserted at 1, the trim leaves ".           123", the spaces become
        // zeros, and the prefixed "0" yields "0.00000000000123".
        buf.append (s1);
        int posdot = buf.indexOf (".");

        buf.deleteCharAt (posdot);
        buf.insert (posdot - expn, ".");
        s1 = buf.toString ();
        s1 = s1.trim ();
        s1 = s1.replace (' ', '0');
        s1 = "0" + s1;

        // Trailing zeros are removed, at most expn of them, stopping at the first other character.
        // Trace "1.0E-3": after shifting the text is "0.0010", and one '0' is dropped before '1'
        // stops the loop, giving "0.001".
        for (int i = 0, cnt = expn; i < cnt; i++)
            if (s1.charAt (s1.length () - 1) == '0')
               s1 = s1.substring (0, s1.length () - 1);
             else break;

        return sg + s1;
      }
    }
    catch (Exception exc)
    {
      // Any parse or index failure, such as nothing after the E, is reported on standard error
      // with its stack trace. The method then returns str as it stands at that point rather than a
      // converted value.
      System.err.println ("parse decimal " + str + " error !");
      exc.printStackTrace ();
      return str;
    }

    // Conversion for runtimes before 1.5: the text before E becomes a BigDecimal whose point is
    // moved right by the exponent, which may be negative. Text without E comes back unchanged.
    String sn = "" + str;
    int epos = sn.indexOf ("E");

    if (epos == -1) return sn;
    int exp = Integer.parseInt (sn.substring (sn.indexOf ("E") + 1));

    sn = sn.substring (0, sn.indexOf ("E"));
    // Example "1.5E-3": the exponent is -3, and BigDecimal("1.5") moved right by -3 prints as
    // "0.0015".
    return new java.math.BigDecimal (sn).movePointRight (exp).toString ();
  }

/**
 * Convert scientific notation like 1.23E-12 to 0.00000000000123 and so on.
 */
  public static String E2O (double d)
  {
    // On 1.5 and later, the text Double.toString produces is handed to the string overload.
    // Double.toString uses E notation only below 10^-3 or from 10^7 upward, so most values come
    // back exactly as toString printed them.
    if (jdk15_plus) return E2O ("" + d);

    // Same BigDecimal conversion as in the string overload, applied to the double's text. For
    // 1.0E7 the mantissa "1.0" moved right by 7 prints as "10000000", because movePointRight never
    // leaves a negative scale.
    String sn = "" + d;
    int epos = sn.indexOf ("E");

    if (epos == -1) return sn;
    int exp = Integer.parseInt (sn.substring (sn.indexOf ("E") + 1));

    sn = sn.substring (0, sn.indexOf ("E"));
    return new java.math.BigDecimal (sn).movePointRight (exp).toString ();
  }

  /**
   * 字串格式化
   * @param format String , 格式 "left" "right" "center"
   * @param str String  , 要處理的字串
   * @param totalnum int , 長總共幾個字元長度
   * @return String
   */
  String word_format1 (String format, String str, int totalnum)
  {
    // Padding is measured against the trimmed text. This is an instance method because it calls
    // the instance method space, so callers need a convert object.
    String word = str.trim ();
    int    len = word.length ();

    // Text already longer than totalnum comes back trimmed but not cut. An unrecognised format
    // string falls through every branch and also returns the trimmed text without padding.
    if (len > totalnum) return word;
    if (format.equals ("left"))   word += space (totalnum - len);
    else if (format.equals ("right"))  word = space (totalnum - len) + word;
    else if (format.equals ("center"))
    {
      // Each side gets half of the spare width, rounded down, and an odd leftover space is
      // prepended. Example "abc" in 10: the spare width is 7, three spaces go on each side, then
      // one more goes in front, giving 4 + 3 + 3 = 10 characters.
      word = space ((totalnum - len) / 2) + word +
      space ((totalnum - len) / 2);

      if ((totalnum - len) % 2 != 0) word = " " + word;
    }
    return word;
  }

  /**
   * 給字串word進行format, 失敗時回傳 -1
   * @param format String , 格式 "left" "right" "center"
   * @param str String , 要處理的字串
   * @param totalnum int , 長總共幾個字元長度
   * @return String
   */
  String word_format (String format, String str, int totalnum)
  {
    String word = str.trim ();
    word_format1 (format, StrToByte (word), totalnum);

    // ByteToStr treats the trimmed text's chars as ISO-8859-1 bytes and decodes them with the
    // platform default charset. If that throws, the string "-1" reports the failure.
    try { return ByteToStr (word); } catch (Exception e) { return "-1"; }
  }


/**
 * 將簡體字轉成繁體字, Big5
 * @param str String  , 要處理的字串
 */
public static String toBIG5 (String str)
{
  // The table is built on the first call only. getENC runs if the arrays are still empty, then
  // each enc1 entry is keyed to the enc2 entry at the same index. When an enc1 value repeats, the
  // later pair overwrites the earlier one in the Hashtable.
  if (HT1 == null)
  {
    if (enc1.length == 0) getENC ();
    Hashtable HT = new Hashtable ();

    for (int i = 0; i < enc1.length; i++) HT.put (enc1[i] , enc2[i]);
    // HT1 is assigned only after the local table is complete. From then on every call skips this
    // block and goes straight to the lookup loop.
    HT1 = HT;
  }

  StringBuffer result = new StringBuffer ();

  // The input is walked one char at a time. A char with an entry is replaced by its mapped string,
  // and any char without one is copied as it is, so text with no mapped chars returns unchanged.
  for (int i = 0; i < str.length (); i++)
  {
    String c = str.substring (i, i + 1);
    String ch = (String)HT1.get (c);

    if (ch == null) result.append (c);
    else result.append (ch);
  }
  return result.toString ();
}

/**
 * 將繁體字轉成簡體字, GB2312
 * @param str String  , 要處理的字串
 */
public static String toGB2312 (String str)
{
  // Same lazy build as toBIG5, with keys and values swapped so HT2 maps enc2 entries back to enc1
  // entries. Where one enc2 value is paired with several enc1 values, the pair with the highest
  // index wins. Both methods share the getENC arrays, so whichever runs first fills them.
  if (HT2 == null)
  {
    if (enc1.length == 0) getENC ();
    Hashtable HT = new Hashtable ();

    for (int i = 0; i < enc1.length; i++) HT.put (enc2[i] , enc1[i]);
    HT2 = HT;
  }

  StringBuffer result = new StringBuffer ();

  // Chars absent from HT2 are copied unchanged, so already-simplified or plain ASCII text passes
  // through as it is.
  for (int i = 0; i < str.length (); i++)
  {
    String c = str.substring (i, i + 1);
    String ch = (String)HT2.get (c);

    if (ch == null) result.append (c);
    else result.append (ch);
  }
  return result.toString ();
}

  /**
   * 十進制數字轉成國字 (最多 16 位)
   * @param str String , 要處理的數字字串
   * @return String
   */
  public static String NumToTranum (String str)
  {
    // Only 1 to 16 characters are accepted, and an empty or longer string yields "param_not_found"
    // rather than an exception. Every character is expected to be a digit, because serp indexes
    // its numeral table with Integer.parseInt of each one.
    int leng = str.length ();

    if (leng > 16 || leng == 0)  return "param_not_found";
    String AmountUpper = "";

    // State threaded through serp. IsGetNum turns to 1 as digits are consumed, IsPreZero records
    // that a 零 was just written, and ZeroCount counts the zeros of the current four-digit group so
    // an all-zero group can skip its suffix.
    int IsGetNum = 0;
    int IsPreZero = 0;
    int ZeroCount = 0;


    // The length picks where the leading group ends: Num is how many digits remain at that point,
    // and cuter indexes its suffix in serp (2 兆, 1 億, 0 萬, -1 none). A 10-digit string starts with
    // Num 9 and cuter 1, so its first two digits are read as a count of 億.
    if (leng >= 13)
      return serp (str, 13, 2, IsGetNum, IsPreZero, ZeroCount, AmountUpper);
    if (leng >= 9)
      return serp (str, 9, 1, IsGetNum, IsPreZero, ZeroCount, AmountUpper);
    if (leng >= 5)
      return serp (str, 5, 0, IsGetNum, IsPreZero, ZeroCount, AmountUpper);
    if (leng >= 1)
      return serp (str, 1, -1, IsGetNum, IsPreZero, ZeroCount, AmountUpper);
    else {
      return "param_not_found";
  }
}

/**
 * 十進制數字轉成英文
 * @param tmpt_str String , 要處理的數字字串
 * @return String
 */
  public static String NumToEngnum (String tmpt_str)
  {
    // The integer part and the cent part are each padded to twelve digits and read as four
    // three-digit groups. The first three groups are followed by BILLION, MILLION and THOUSAND,
    // and the last by no unit word.
    String[] Units = {"BILLION", "MILLION", "THOUSAND"};
    String Unit, str, tmp;
    String[] ArrayTest;
    int Digit = 3;   //每組三位數
    int intTmp, int1, int2, int3;

    // Unit doubles as the error result, so every validation failure below returns the word
    // "error".
    Unit = "error";
    tmpt_str = tmpt_str.trim ();
    // Commas are removed so grouped input such as "1,234.50" is accepted. Input that is empty
    // after trimming is returned as the empty string.
    tmpt_str = replace (tmpt_str, ",", "");
    if (tmpt_str.length () == 0)  return tmpt_str;
    // separStr keeps empty fields, so "1.2.3" yields three parts and is rejected. A value such as
    // "12." gives an empty second part, which goes on to the check.isNum test.
    ArrayTest = separStr (tmpt_str, ".");
    if (ArrayTest.length > 2)  return Unit;

    for (int i = 0; i < ArrayTest.length; i++)
    {
      // Each part may hold at most twelve digits, the width of four groups. A longer part, or one
      // that check.isNum rejects, makes the whole call return "error".
      if (ArrayTest[i].length () > (Units.length + 1) * Digit) return Unit;
      if (! check.isNum (ArrayTest[i])) return Unit;
      // add0 left-pads every part to twelve digits, so the cent part is read as a whole number:
      // "5" and "05" both read FIVE, and "50" reads FIFTY.
      ArrayTest[i] = add0 (ArrayTest[i], (Units.length + 1) * Digit + "");
    }

    str = "";
    for (int i = 0; i < ArrayTest.length; i++)
    {
      if (i == 1) str += " AND CENT";
      // A part whose value is zero produces the single word ZERO instead of going through the
      // groups, so "0.00" gives " ZERO AND CENT ZERO".
      if (Long.parseLong (ArrayTest[i].trim ()) == 0)
          str += " " + transEnglish (0);
      else
      {
        // A group equal to 000 is skipped entirely, including its unit word. Trace "1234.5": the
        // integer part becomes 000000001234, so groups 000 and 000 are skipped, 001 gives " ONE
        // THOUSAND" and 234 gives " TWO HUNDRED THIRTY FOUR". The cent part then adds " AND CENT
        // FIVE". Each word is preceded by a space, so the result starts with one.
        for (int j = 0; j < Units.length + 1; j++)
        {
          tmp = ArrayTest[i].trim ().substring (j * Digit, j * Digit + Digit);
          if (Integer.parseInt (tmp) != 0)
          {
            int1 = Integer.parseInt (tmp.substring (0, 1));
            int2 = Integer.parseInt (tmp.substring (1, 2));
            int3 = Integer.parseInt (tmp.substring (2, 3));
            if (int1 > 0)
            {
              str = str + " " + transEnglish (int1);
              str = str + " " + transEnglish (100);
            }
            if (int2 > 0)
            {
              // A tens digit of 1 is merged with the units digit into one teen word, and the units
              // digit is cleared so it is not spoken again. Digits 1 and 7 give SEVENTEEN, while 2
              // and 7 give TWENTY and then SEVEN.
              intTmp = int2 * 10;
              if (intTmp == 10)
              {
                intTmp += int3;
                int3 = 0;
              }
              str = str + " " + transEnglish (intTmp);
            }
            if (int3 > 0) str = str + " " + transEnglish (int3);
            if (j < Units.length) str += " " + Units[j];
        }}
      }
    }
    return str;
  }

  /**
   * 數字轉成英文單字
   * @param n int , 要轉換的數字
   * @return String
   */
private static String transEnglish (int n)
{
  // Covers exactly 0 to 20, the multiples of ten up to 90, and 100. NumToEngnum only ever passes
  // those values because it splits each group into single digits, teens and tens. Any other
  // argument returns an empty string.
  if (n==0) return "ZERO";
  else if (n==1) return "ONE";
  else if (n==2) return "TWO";
  else if (n==3) return "THREE";
  else if (n==4) return "FOUR";
  else if (n==5) return "FIVE";
  else if (n==6) return "SIX";
  else if (n==7) return "SEVEN";
  else if (n==8) return "EIGHT";
  else if (n==9) return "NINE";
  else if (n==10) return "TEN";
  else if (n==11) return "ELEVEN";
  else if (n==12) return "TWELVE";
  else if (n==13) return "THIRTEEN";
  else if (n==14) return "FOURTEEN";
  else if (n==15) return "FIFTEEN";
  else if (n==16) return "SIXTEEN";
  else if (n==17) return "SEVENTEEN";
  else if (n==18) return "EIGHTEEN";
  else if (n==19) return "NINETEEN";
  else if (n==20) return "TWENTY";
  else if (n==30) return "THIRTY";
  else if (n==40) return "FORTY";
  else if (n==50) return "FIFTY";
  else if (n==60) return "SIXTY";
  else if (n==70) return "SEVENTY";
  else if (n==80) return "EIGHTY";
  else if (n==90) return "NINETY";
  else if (n==100) return "HUNDRED";
  else return "";
}
  /**
   * 日期格式化
   * @param sdate String , 要處理的日期字串
   * @param sep   String , 格式 "/" "年月日" "民國年月日"
   * @return String
   */
public static String FormatedDate (String sdate, String sep)
{
  // zero is the result for every rejected input and for an unknown sep, so callers see the string
  // "0" instead of an exception.
  String zero = "0", date;
  String year = "", month = "", day = "";

  sdate = sdate.trim (); //20010202
  // Trimmed input shorter than five characters is returned as given, and input longer than eight
  // characters returns "0". In between, the parts come from datetime.getYear, getMonth and
  // getDate, and a "0" from any of them also ends the call with "0".
  if (sdate.length () < 5) return sdate;
  if (sdate.length () > 8) return zero;
  year = datetime.getYear (sdate);   //20011128
  if (year.equals ("0")) return zero;
  month = datetime.getMonth (sdate);
  if (month.equals ("0")) return zero;
  day = datetime.getDate (sdate);
  if (day.equals ("0")) return zero;

  // The "/" and "年月日" formats join the parts as datetime returned them. Only "民國年月日" rewrites the
  // year, month and day as Chinese numerals.
  if (sep.equals ("/"))
     return (year + "/" + month + "/" + day);
  else if (sep.equals ("年月日"))
     return (year + "年" + month + "月" + day + "日");
  else if (sep.equals ("民國年月日"))
  {
     // A four-digit year becomes a 民國 year by subtracting 1911; for example 2001 becomes 90.
     // Shorter years are taken as already being 民國 years.
     if (year.length ()  == 4)
        year = "" + (Integer.parseInt (year) - 1911);
     // The year is spelled digit by digit with changDate, which maps 0 to nothing. So 5 or 05 give
     // 五, 90 gives 九十, and a leading tens digit of 1 is left out, so 15 gives 十五. A three-digit
     // year keeps every digit, so 113 gives 一百一十三.
     if (year.length ()  == 1)
       year = changDate (year);
     else if (year.length () == 2 && year.substring (0, 1).equals ("0") )
       year = changDate (year.substring (1, 2));
     else if (year.length () == 2 && !year.substring (0, 1).equals ("0") )
     {
        String tens = year.substring (0, 1);
        if (!tens.equals ("1")) tens = changDate (tens);
        else tens = "";
        date = changDate (year.substring (1, 2));
        year = tens + "十" + date;
     }
     else if (year.length () == 3 && !year.substring (1, 2).equals ("十") )
     {
        date = changDate (year.substring (0, 1));
        String d = changDate (year.substring (1, 2));
        String s = changDate (year.substring (2, 3));
        year = date + "百" + d + "十" + s;
     }
     // Months and days follow the same rules as two-digit years: 03 gives 三, 10 gives 十, 11 gives
     // 十一 and 28 gives 二十八.
     if (month.length ()  == 1)
        month = changDate (month.substring (0, 1));
     else if (month.length () == 2 && month.substring (0, 1).equals ("0") )
        month = changDate (month.substring (1, 2));
     else if (month.length () == 2 && !month.substring (0, 1).equals ("0") )
     {
        String tens = month.substring (0, 1);
        if (!tens.equals ("1"))  tens = changDate (tens);
        else tens = "";
        date = changDate (month.substring (1, 2));
        month = tens + "十" + date;
     }
     if (day.length ()  == 1)
        day = changDate (day.substring (0, 1));
     else if (day.length () == 2 && day.substring (0, 1).equals ("0") )
        day = changDate (day.substring (1, 2));
     else if (day.length () == 2 && !day.substring (0, 1).equals ("0") )     //十
     {
        String tens = day.substring (0, 1);
        if (!tens.equals ("1")) tens = changDate (tens);
        else tens = "";
        date = changDate (day.substring (1, 2));
        day = tens + "十" + date;
     }
     // If datetime yields 2001, 11 and 28 for "20011128", this format returns 九十年十一月二十八日.
     return (year + "年" + month + "月" + day + "日");
  }
  return zero;
}
  /**
   * 單一數字轉成國字
   * @param m String , 0-9 的數字
   * @return String
   */
private static String changDate (String m)
{
   // "0" maps to an empty string so that a zero inside a compound number disappears: 20 reads 二十
   // and not 二十零. Any argument that is not a single digit 0 to 9 returns the string "0".
   if (m.equals ("0")) return "";
   if (m.equals ("1")) return "一";
   if (m.equals ("2")) return "二";
   if (m.equals ("3")) return "三";
   if (m.equals ("4")) return "四";
   if (m.equals ("5")) return "五";
   if (m.equals ("6")) return "六";
   if (m.equals ("7")) return "七";
   if (m.equals ("8")) return "八";
   if (m.equals ("9")) return "九";
   return "0";
}
  /**
   * 時間格式化
   * @param stime String , 要處理的時間字串 (hhmmss)
   * @param sep   String , 格式 ":" "時分秒" "hms"
   * @return String
   */
public static String FormatedTime (String stime, String sep)
{
  String zero = "0";
  int leng = stime.length ();
  String  hour, min, sec;

  // Input longer than six characters returns "0". Shorter input is left-padded with zeros to
  // hhmmss, so "93005" becomes "093005" and, with ":", gives "09:30:05". No digit or range check
  // is made on the three pairs.
  if (leng > 6) return zero;
  if (leng < 6)
  {
    for (int i = 0;i< 6 - leng ; i++)
        stime = "0" + stime;
  }

  hour = stime.substring (0, 2);
  min = stime.substring (2, 4);
  sec = stime.substring (4, 6);
  if (sep.equals (":"))
     return (hour + ":" + min + ":" + sec);
  else if (sep.equals ("時分秒"))
     return (hour + "時" + min + "分" + sec + "秒");
  else if (sep.equals ("hms"))
     return (hour + "h" + min + "m" + sec + "s");
  // An unrecognised sep also returns "0".
  return zero;
}
/**
 * Replace substring inside a big string with another string<br>
 * 取代子字串
 */
public static String replace (String in, String rem, String ins)
  {
    int pos = -1;
    int len = rem.length ();
    String Tmp = "";

    // An empty rem returns the input at once, because indexOf("") is 0 on every string and would
    // keep the loop below from ever ending.
    if (len == 0) return in;
    while (true)
    {
      // Each search runs only on the text after the previous match, so inserted text is never
      // rescanned. replace("aaa", "a", "aa") gives "aaaaaa", and replace("a,b,,c", ",", "") gives
      // "abc".
      pos = in.indexOf (rem);
      if (pos < 0) {Tmp = Tmp + in; return Tmp;}
      Tmp = Tmp + in.substring (0, pos) + ins;
      in = in.substring (pos + len);
    }
  }

/**
 * 每 col 個字元插入一個 &lt;br&gt;
 */
  public static String addBR (String src, int col)
  {
    // Text no longer than col is returned untouched. Otherwise it is cut into col-character slices
    // joined by <br>, with no tag after the last slice: "abcdefg" with col 3 gives
    // abc<br>def<br>g, and "abcdef" gives abc<br>def.
    int tot = src.length ();

    if (tot <= col) return src;
    String Tmp = "";
    String pTmp = "";

    for (int i = 0; i < src.length (); i += col)
        if (i + col >= tot)
        {
          pTmp = src.substring (i);
          Tmp = Tmp + pTmp;
        }
        else
        {
          pTmp = src.substring (i, i + col);
          Tmp = Tmp + pTmp + "<br>";
        }
    return Tmp;
  }

/**
 * 在字串後補空白至指定長度
 */
public static String addSpace (String src, int num)
{
   // Spaces are appended until src is num characters long. A src already that long or longer, or a
   // num of zero or less, leaves it unchanged.
   int i = num - src.length ();
   for (int k = 0; k < i ; k++) src += " ";
   return src;
}
  /**
   * 產生指定個數的空白
   */
  String space (int num)
  {
    // Returns num spaces, or an empty string when num is zero or negative. word_format1 uses it
    // for both left and right padding.
    String spa = "";

    for (int i = 0; i < num; i++) spa += " ";

    return spa;
  }

  /**
   * 將字串中的轉成 byte 放進去
   */
public static String StrToByte (String str)
{
  try
  {
    // Encodes str with the platform default charset and reads each resulting byte back as one
    // ISO-8859-1 char, so the result's length equals the byte count. A multi-byte character such
    // as a CJK ideograph therefore counts as two or more chars. ByteToStr reverses the mapping,
    // and "-1" is returned if the charset name is rejected.
    return new String (str.getBytes (), "8859_1");
  }
  catch (java.io.UnsupportedEncodingException exc) {return "-1";}
}

  /**
   * 將 8859_1 編碼的字串轉回預設編碼
   */
    public static String ByteToStr (String str)
           throws java.io.IOException
    {
       // Each char is turned back into one byte through ISO-8859-1, and the bytes are decoded with
       // the platform default charset. Chars above U+00FF cannot be encoded in ISO-8859-1 and
       // become '?' before decoding.
       return new String (str.getBytes ("8859_1"));
    }

  /**
   * 以分隔字串切割字串
   */
  public static String[] StringToken (String odd, String rem)
  {
      // Splits with cutToken, so empty fields between or after separators are kept: "a,,b" with
      // "," gives a, an empty string and b.
      return (String[]) cutToken (odd, rem).toArray (new String[0]);
  }

  /**
   * 增加零
   */
public static String add0 (String str2hex, String maxw)
{
  // maxw must pass check.isNum or the result is "-1". str2hex is then left-padded with zeros to
  // maxw characters, so "12" with "5" gives "00012". A value already at least maxw long is
  // returned unchanged, and str2hex itself is not checked.
  String add = maxw, digits = str2hex;
  if (! check.isNum (add)) return "-1";
  int len = digits.length (), len2 = Integer.parseInt (add);

  for (int i = 0; i < len2 - len; i++) digits = "0" + digits;
  return digits;
}

/**
 * Formats N as a fixed-point number from a "total,decimals" spec. N is left-padded so the integer
 * part fills total minus decimals digits, then a point and decimals zeros follow. Example N "12",
 * digits "6,2": 6 − 2 − 2 = 2 leading zeros, giving "0012.00". The result is "-1" when the spec
 * lacks a comma or has other than two fields, when either field or N fails check.isNum, or when N
 * is too long for the integer width.
 */
public static String addN0 (String N, String digits)
{
  String add = digits;
  int len1, len2, len3;

  if (add.indexOf (",") == -1) return "-1";
  String[] ArrayTmp = separStr (add, ",");

  if (ArrayTmp.length != 2) return "-1";
  if (!check.isNum (ArrayTmp[0]) || !check.isNum (ArrayTmp[1]) ) return "-1";
  if (! check.isNum (N)) return "-1";    //不為數字, 則進入 default 值
  len1 = N.trim ().length ();   //原來字串
  len2 = Integer.parseInt (ArrayTmp[0]);    //欲加上去前面幾格
  len3 = Integer.parseInt (ArrayTmp[1]);    //欲加上去後面幾格
  len2 = len2 - len3;   //real len2
  len2 = len2 - len1;

  if (len2 < 0) return "-1";    //前面沒這麼多空格寬加入值

  String digits1 = "";
  String digits2 = "";

  for (int i = 0; i < len2; i++) digits1 = "0" + digits1;
  digits1 = digits1 + N;
  for (int i = 0; i < len3; i++) digits2 = digits2 + "0";
  digits2 = digits1 + "." + digits2;
  return digits2;
}
/**
 * 增加正負號0
 */
public static String addS0 (String str2dec, String maxw)
{
  String retStr = "-1";

  // Blank input gives "-1". Otherwise one leading '-' or '+' is removed and remembered, with '+'
  // assumed when there is none, and the rest is zero-padded by add0. "-12" with "5" gives
  // "-00012", and "7" with "3" gives "+007".
  if ( str2dec.trim ().length () == 0 ) return retStr ;

  String str = "+";

  if (str2dec.substring (0, 1).equals ("-"))
  {
    str = "-"; str2dec = str2dec.substring (1);
  }
  else if (str2dec.substring (0, 1).equals ("+"))
  {
    str = "+"; str2dec = str2dec.substring (1);
  }

  retStr = str + add0 (str2dec, maxw);
  return retStr;
}

/**
 * 增加正負號0前面, 後面帶數字長度
 */
public static String addSN0 (String str2dec, String maxw)
{
  String retStr = "-1";

  // Same sign handling as addS0, but the digits go through addN0, so "-12" with "6,2" gives
  // "-0012.00".
  if ( str2dec.trim ().length () == 0 ) return retStr ;

  String str = "+";

  if (str2dec.substring (0, 1).equals ("-"))
  {
    str = "-"; str2dec = str2dec.substring (1);
  }
  else if (str2dec.substring (0, 1).equals ("+"))
  {
    str = "+"; str2dec = str2dec.substring (1);
  }
  retStr = str + addN0 (str2dec, maxw);
  return retStr;
}
/**
 * Same sign handling again, with addN0Dat for numbers that already carry a fraction: "+3.5" with
 * "5,2" gives "+003.50".
 */
public static String addSN0Dat (String str2dec, String maxw)
{
  String retStr = "-1";

  if ( str2dec.trim ().length () == 0 ) return retStr ;

  String str = "+";

  if (str2dec.substring (0, 1).equals ("-"))
  {
    str = "-"; str2dec = str2dec.substring (1);
  }
  else if (str2dec.substring (0, 1).equals ("+"))
  {
    str = "+"; str2dec = str2dec.substring (1);
  }
  retStr = str + addN0Dat (str2dec, maxw);
  return retStr;
}

/**
 * Pads both sides of an existing decimal point to a "total,decimals" spec. The integer part is
 * left-padded to total minus decimals digits, and the fraction is right-padded with zeros to
 * decimals digits. Example "12.5" with "6,2" gives "0012.50".
 */
public static String addN0Dat (String N, String digits)
{
  String add, str1, str2;
  int len1, len2, len3, len4;

  add = digits; //3,2
  if (add.indexOf (",") == -1) return "-1";
  String[] ArrayTmp = separStr (add, ",");

  if (ArrayTmp.length != 2) return "-1";
  if (!check.isNum (ArrayTmp[0]) || !check.isNum (ArrayTmp[1]) ) return "-1";
  // N must contain exactly one point, and both sides must pass check.isNum; anything else returns
  // "-1" before any width is computed.
  if (N.indexOf (".") == -1) return "-1";   //沒有 . 進入 default 值
  String[] ArrayN = separStr (N, ".");

  if (ArrayN.length != 2) return "-1";  //有多個點, 進入 default 值
  if (!check.isNum (ArrayN[0]) || !check.isNum (ArrayN[1]) ) return "-1";    //不為數字, 則進入 default 值
  len1 = ArrayN[0].trim ().length ();     //原來小數前字串
  len2 = ArrayN[1].trim ().length ();     //原來小數後字串
  len3 = Integer.parseInt (ArrayTmp[0]);    //欲加上去前面幾格
  len4 = Integer.parseInt (ArrayTmp[1]);    //欲加上去後面幾格
  len3 = len3 - len4;   //real len3
  len1 = len3 - len1;
  len2 = len4 - len2;

  // Parts longer than their widths are not truncated. Either overflow makes the call return "-1",
  // so "12345.5" with "6,2" fails because four integer digits are allowed.
  if (len1 < 0) return "-1";    //前面沒這麼多空格寬加入值
  if (len2 < 0) return "-1";    //後面沒這麼多空格寬加入值

  str1 = "";
  str2 = "";

  for (int i = 0; i < len1; i++) str1 = "0" + str1;

  str1 = str1 + ArrayN[0];
  for (int i = 0; i < len2; i++) str2 = str2 + "0";

  str2 = ArrayN[1] + str2;
  str2 = str1 + "." + str2;
  return str2;
}

/**
 * 在字串的指定位置加一小數點, 如 "1234567"(第3位數) -> 1234.567
 */
public static String ToNumeric (String in, String format)
{
  // Empty input, or a format without a point, is returned unchanged.
  if (in.length () == 0) return in;
  if (format.indexOf (".") == -1) return in;
  String Tmp, part, part1, part2;
  int pos, intTmp;
  String[] ArrayTmp;

  // Only the field after the first point of format matters: it is the number of digits to place
  // after the decimal point, counted from the right end of in. "1234567" with format "7.3" gives 7
  // − 3 = 4 and "1234.567". If that field does not parse as an int, as in "7.x" or "7.", in is
  // returned unchanged.
  ArrayTmp = separStr (format, ".");
  try { intTmp = Integer.parseInt (ArrayTmp[1]); } catch (Exception e) { return in; }
  pos = in.length () - intTmp;    //pos 為小數, 從後面算起
  part1 = in.substring (0, pos);
  part2 = in.substring (pos);
  part = part1 + "." + part2;
  Tmp = part;
  // When the point lands at the very start, or right after a leading sign, a 0 is inserted before
  // it. "123" with ".3" gives "0.123", and "-123" with ".3" gives "-0.123".
  if (Tmp.indexOf (".") == 0) Tmp = "0" + Tmp;
  else
  if (Tmp.indexOf ("+") == 0 && Tmp.indexOf (".") == 1)
    Tmp = "+0." + Tmp.substring (2);
  else
  if (Tmp.indexOf ("-") == 0 && Tmp.indexOf (".") == 1)
    Tmp = "-0." + Tmp.substring (2);
  else
     Tmp = part;
  return Tmp;
}

/**
 * 字串轉成整數
 */
public static int ToInt (String in)
{
  // Thin wrapper with no sentinel value: a null or non-numeric string raises NumberFormatException
  // to the caller.
  return Integer.parseInt (in);
}

// 以四位一組遞迴將數字轉成國字, cuter 為目前組別的單位索引 (萬/億/兆)
private static String serp (String str, int Num, int cuter, int IsGetNum, int IsPreZero, int ZeroCount, String amt)
{
  // Each call consumes the leading digit of str and recurses on the rest. str.length() − Num is
  // that digit's place inside its four-digit group (0 units, 1 tens, 2 hundreds, 3 thousands) and
  // selects from m_PrefixName. m_SufixName[cuter] is appended when a group ends.
  String[] m_SufixName = { "萬", "億", "兆"  };
  String[] m_PrefixName = { "", "拾", "佰", "仟" };
  String[] m_NumberName = {"零", "壹", "貳", "參", "肆", "伍", "陸", "柒", "捌", "玖"};

    // A 1 in the tens place is written as 拾 alone only while IsGetNum is still 0, that is, when it
    // leads the number. So "15" gives 拾伍, while in "115" the same digit reads 壹拾 and the result is
    // 壹佰壹拾伍.
    if (str.substring (0, 1).equals ("1") && str.length () - Num == 1 && IsGetNum==0)
        amt = amt + m_PrefixName[ (str.length () - Num)];
    else
    {
      // Zeros are collapsed. Only the first zero of a run writes 零, guarded by IsPreZero, and a
      // zero in the units place writes nothing. Every zero is counted in ZeroCount. Example "105"
      // gives 壹佰零伍.
      if (str.substring (0, 1).equals ("0"))
      {
        if (str.length () - Num != 0 && IsPreZero==0)
        {
          amt = amt + m_NumberName[Integer.parseInt (str.substring (0, 1))];
          IsPreZero = 1;
        }
        ZeroCount++;
      }
      else
      {
        // A non-zero digit writes its numeral and then its place name. It also clears IsPreZero,
        // so a later zero may write 零 again.
        amt = amt + m_NumberName[Integer.parseInt (str.substring (0, 1))];
        IsPreZero = 0;
        amt = amt + m_PrefixName[ (str.length () - Num)];
      }
    }

    // str.length() == Num means the digit just handled closed a group. At the very end (Num 1) a
    // dangling 零 is removed, so "100" gives 壹佰 rather than 壹佰零.
    if (str.length () == Num)
    {
      if (Num == 1)
      {
        if (IsPreZero==1) {amt = amt.substring (0, amt.length () - 1);}
        return amt;
      } else
      {
        // At an inner boundary a trailing 零 is dropped as well, and the group's suffix is appended
        // unless all four of its digits were zero. The recursion then moves to the next group with
        // Num reduced by 4, cuter reduced by one and ZeroCount reset. So "100000000" gives 壹億,
        // with no 萬 and no 零.
        if (IsPreZero==1)
        {
          amt = amt.substring (0, amt.length () - 1);
          IsPreZero = 0;
        }
        if (ZeroCount != 4)
          amt = amt + m_SufixName[cuter];
        return serp (str.substring (1, str.length ()), Num - 4, cuter - 1, IsGetNum, IsPreZero, 0, amt);
      }
    }
    // Records that a digit has been read, which turns off the bare-拾 form for the remainder of the
    // number.
    IsGetNum = 1;
    return serp (str.substring (1, str.length ()), Num, cuter, IsGetNum, IsPreZero, ZeroCount, amt);
}

/**
 * Rounds N to intTmp decimal places with BigDecimal rounding mode 4, ROUND_HALF_UP. "2.345" with 2
 * gives "2.35", "2.344" gives "2.34", "2.5" with 0 gives "3", and "2" with 2 gives "2.00". A
 * negative intTmp, or text BigDecimal cannot parse, returns N unchanged.
 */
public static String FourToFive (String N, int intTmp)
{
  if (intTmp < 0) return N;
  try
  {
    BigDecimal b = new BigDecimal (N);   //四捨五入

    return "" + b.setScale (intTmp, 4);
  }
  catch (java.lang. NumberFormatException err14) { return N; }
}

/**
 * 西元年轉 民國年
 */
public static String ac2roc (String s)
{
  // Subtracts 1911 from the year field, choosing the offset by length. Eight digits yyyyMMdd
  // subtract 19110000 (20200101 → 1090101), six digits yyyyMM subtract 191100 (200111 → 9011), and
  // four digits subtract 1911 (2001 → 90). Any other length, or text that check.isNum rejects,
  // gives "-1".
  String result = "-1";

  if (! check.isNum (s)) return "-1"; //not number
  if (s.length ()  == 8)
    result = Integer.parseInt (s) - 19110000 + "";
  else if (s.length ()  == 6)
    result = Integer.parseInt (s) - 191100 + "";
  else if (s.length () == 4 )
    result = Integer.parseInt (s) - 1911 + "";

  return result;
}

/**
 * 民國年轉 西元年
 */
public static String roc2ac (String s)
{
  // Adds the 1911-year shift back, chosen by length. Seven, six or five digits are a year followed
  // by MMdd and get 19110000 (1090101 → 20200101, 900101 → 20010101, 90101 → 19200101). Four
  // digits yyMM get 191100 (9011 → 200111), and two digits get 1911 (90 → 2001). Other lengths,
  // including a three-digit year alone, give "-1".
  String result = "-1";

  if (! check.isNum (s)) return "-1"; //not number
  if (s.length ()  == 7)
    result = Integer.parseInt (s) + 19110000 + "";
  else if (s.length ()  == 5)
    result = Integer.parseInt (s) + 19110000 + "";
  else if (s.length ()  == 6)
    result = Integer.parseInt (s) + 19110000 + "";
  else if (s.length ()  == 4)
    result = Integer.parseInt (s) + 191100 + "";
  else if (s.length ()  == 2)
    result = Integer.parseInt (s) + 1911 + "";

  return result;
}


/**
 * 取得字串的部份子字串<br>
 * This function will get the substring from int_num
 * do not get any exception if int_num is not number
 * NOTICE end_pos is not the length of substring part
 */
  public static int int_substring (int in, int st_pos, int end_pos)
  {
    // Works on the decimal text of in, so positions count from the left and include any minus
    // sign, and end_pos is exclusive. 20011128 with 4 and 6 gives 11. Out-of-range positions, or a
    // slice that is not a number such as an empty one, give -1 instead of an exception.
    int no = -1;
    String int_num = in + "";

    try { no = Integer.parseInt(int_num.substring (st_pos, end_pos)); }
    catch (StringIndexOutOfBoundsException err1) {}
    catch (NumberFormatException err2) {}
    return no;
  }

/**
 * cut the string with the substring
 */
  public static Vector cutToken (String odd, String rem)
  {
    // Splits odd at every occurrence of rem and keeps empty fields, including a trailing one:
    // "a,,b," with "," gives a, empty, b, empty. A string without rem gives one element holding
    // the whole string.
    int pos = 0, st_pos = 0, len = 0;
    String Tmp = "";
    Vector vTok = new Vector ();

    len = rem.length ();
    while ( (pos = odd.indexOf (rem, st_pos)) != -1)
    {
      vTok.addElement (odd.substring (st_pos, pos));
      // Searching resumes right after the separator just found, so overlapping occurrences are not
      // split twice: "%%%" with "%%" gives an empty field followed by "%".
      st_pos = pos + len;
    }
    Tmp = odd.substring (st_pos);
    vTok.addElement (Tmp);
    return vTok;
  }

  /**
   * 將 16 進位字串轉換成 10 進位, 失敗時回傳 -1
   */
  public static long HexToDec (String hex) {
    // Upper-casing lets lowercase digits match the table keys.
    hex = hex.toUpperCase ();

    Properties prop = new Properties ();

    prop.put ("A", "10");
    prop.put ("B", "11");
    prop.put ("C", "12");
    prop.put ("D", "13");
    prop.put ("E", "14");
    prop.put ("F", "15");
    prop.put ("0", "0");
    prop.put ("1", "1");
    prop.put ("2", "2");
    prop.put ("3", "3");
    prop.put ("4", "4");
    prop.put ("5", "5");
    prop.put ("6", "6");
    prop.put ("7", "7");
    prop.put ("8", "8");
    prop.put ("9", "9");
    String hh= "";
    int len = hex.length (), ixt = 0;
    long tot = 0;

    // Each digit's value is multiplied by 16 raised to its distance from the right end, and the
    // products are summed: "1F" gives 1×16 + 15 = 31, and "ff" gives 255. A character outside the
    // table makes getProperty return null, Integer.parseInt then throws, and the method returns
    // -1. An empty string gives 0.
    for (int i = 0; i < len; i++) {
      ixt = len - i - 1;
      hh = hex.substring (i, i + 1);
try {
  tot += (long) (Integer.parseInt (prop.getProperty (hh)) *
         ( (int)Math.pow (16, ixt)));
}
catch (Exception e) {return -1;}
    }
    return tot;
  }

/**
 * 移掉字串中所有的分隔字串
 */
public static String cleanVar (String str, String sep)
{
  // Concatenating the fields separStr produces removes every occurrence of sep: "1,234,567" with
  // "," gives "1234567". With an empty sep, separStr hands back non-blank input as its single
  // element, so the input returns unchanged, and blank input returns as an empty string.
  String buf = "";
  String array[] = separStr (str, sep);

  for (int i = 0; i < array.length; i++ ) {
    buf += array[i];
  }
  return buf;
}
  public static void main (String args[])  //for test only
  {
    // Demonstrates StringToken with a five-character separator. The three fields printed are 合計,
    // H58 and H58A%--%H58B, since "%--%" is shorter than the separator and does not match it.
    String odd = "合計%---%H58%---%H58A%--%H58B";
    String rem = "%---%";

    String[] stat = StringToken (odd, rem);
    for (int i = 0; i < stat.length; i++)
    {
      System.out.println (odd + "-------------" + i + "--------------------|" + stat[i]);
    }
  }


public static String Ltrim (String str) {
  String str1 = str;
  int len1 = 0, ii = 0;

  // Whitespace-only input returns an empty string, and input without any space is returned as is.
  // Otherwise only leading ' ' characters are skipped, so tabs and trailing spaces remain: "  ab "
  // gives "ab ".
  if (str.trim ().length () == 0) return "";
  if (str1.indexOf (" ") == -1) return str;
  char[] chars = str1.toCharArray ();
  len1 = chars.length;
  for (ii = 0; ii < len1; ii++)
  {
if (chars[ii] != ' ') break;
  }
  str1 = str1.substring (ii);
  return str1;
}

/**
 * 去右邊空白
 */
public static String rtrim (String str) {
  int ii = 0;

  // Same early returns as Ltrim, then the scan moves left from the end over ' ' characters only,
  // so "ab  " gives "ab". Stopping at index 1 is enough: reaching it means every later char is a
  // space, and since blank input has already returned, index 0 holds a character to keep.
  if (str.trim ().length () == 0) return "";
  if (str.indexOf (" ") == -1) return str;
  for (ii = str.length () - 1; ii > 0; ii--)
  {
if (str.charAt (ii) != ' ') break;
  }
  return str.substring (0, ii + 1);
}

/**
 * 若字串中雙位元組字元之後接著 [ ] _ %, 則加上 escape 子句
 */
public static String ToLike (String inStr)
{
  // Finds the first char above code 128 that is directly followed by a LIKE wildcard. A following
  // [ or ] selects ] as the escape character, and _ or % selects that character itself. The loop
  // stops one short of the end so the ++i look-ahead stays in range. Example 中_x gives 中_x escape
  // '_'; input without such a pair comes back unchanged.
  String defin = ""; //define word
  int len = inStr.length () - 1;
  char c;

  for (int i = 0; i < len; i++)
  {
c = inStr.charAt (i);
if ( (int) c > 128)
{
  // The look-ahead also advances i, so the follower is not tested again as a possible high
  // character on the next pass.
  c = inStr.charAt (++i);
  if ( (c == '[') || (c == ']'))
  {
    defin = "]"; break;
  }
  if ( (c == '_') || (c == '%'))
  {
    defin = c + ""; break;
  }
}
  }
  if (defin.length () == 0) return inStr;
  return inStr + " escape '" + defin + "'";
}

// enc1 為簡體字, enc2 為同索引的繁體字
private static void getENC ()
{
        // Both tables are filled in one call, with entries at the same index forming a pair. Some
        // values occur more than once in each array, which is why the Hashtable builds in toBIG5
        // and toGB2312 keep only the last pair for each key.
        enc1 = new String[]{"\u3001", "\u3001", "\u30fb", "\u30fb", "\u02c9", "\u00a8", "\u2015", "\uff5e", "\u3014",
                "\u3014", "\u3015", "\u3015", "\u3009", "\u3009", "\u300a", "\u300a", "\u300b", "\u300b", "\u300c",
                "\u300c", "\u300d", "\u300d", "\u300e", "\u300e", "\u300f", "\u300f", "\u3010", "\u3010", "\u3011",
                "\u3011", "\u2236", "\u2227", "\u2211", "\u220f", "\u2299", "\u2248", "\u2264", "\u2265", "\u2033",
                "\uff04", "\uff04", "\uffe0", "\uffe1", "\u3013", "\uff01", "\uff01", "\uff02", "\uff03", "\uff03",
                "\uff05", "\uff05", "\uff06", "\uff06", "\uff07", "\uff08", "\uff08", "\uff08", "\uff09", "\uff09",
                "\uff09", "\uff0a", "\uff0a", "\uff0b", "\uff0b", "\uff0c", "\uff0c", "\uff0d", "\uff0d", "\uff0e",
                "\uff0e", "\uff0f", "\uff1a", "\uff1a", "\uff1b", "\uff1b", "\uff1c", "\uff1c", "\uff1d", "\uff1d",
                "\uff1e", "\uff1e", "\uff1f", "\uff1f", "\uff20", "\uff20", "\uff3b", "\uff3c", "\uff3d", "\uff3e",
                "\uff3f", "\uff3f", "\uff40", "\uff5b", "\uff5b", "\uff5b", "\uff5c", "\uff5c", "\uff5c", "\uff5d",
                "\uff5d", "\uff5d", "\uffe3", "\u7691", "\u853c", "\u788d", "\u7231", "\u6697", "\u6697", "\u80ae",
                "\u6602", "\u6602", "\u8884", "\u5965", "\u575d", "\u7f62", "\u6446", "\u8d25", "\u9881", "\u677f",
                "\u677f", "\u529e", "\u7eca", "\u5e2e", "\u7ed1", "\u9551", "\u8c24", "\u5265", "\u9971", "\u5b9d",
                "\u62a5", "\u9c8d", "\u8f88", "\u80cc", "\u80cc", "\u8d1d", "\u94a1", "\u72c8", "\u5907", "\u60eb",
                "\u7ef7", "\u903c", "\u903c", "\u7b14", "\u6bd5", "\u6bd9", "\u5e01", "\u75f9", "\u95ed", "\u8f9f",
                "\u8f9f", "\u8fb9", "\u7f16", "\u8d2c", "\u6241", "\u6241", "\u6241", "\u53d8", "\u8fa9", "\u8fab",
                "\u6807", "\u9cd6", "\u522b", "\u762a", "\u6fd2", "\u6ee8", "\u5bbe", "\u6448", "\u997c", "\u5e76",
                "\u5e76", "\u5e76", "\u62e8", "\u94b5", "\u94c2", "\u9a73", "\u9a73", "\u535c", "\u535c", "\u54fa",
                "\u54fa", "\u8865", "\u5e03", "\u5e03", "\u624d", "\u624d", "\u8d22", "\u91c7", "\u91c7", "\u5f69",
                "\u5f69", "\u53c2", "\u8695", "\u6b8b", "\u60ed", "\u60e8", "\u707f", "\u82cd", "\u8231", "\u4ed3",
                "\u6ca7", "\u5395", "\u4fa7", "\u518c", "\u6d4b", "\u5c42", "\u8be7", "\u6400", "\u63ba", "\u8749",
                "\u998b", "\u8c17", "\u7f20", "\u94f2", "\u94f2", "\u4ea7", "\u9610", "\u98a4", "\u573a", "\u5c1d",
                "\u5c1d", "\u957f", "\u507f", "\u80a0", "\u5382", "\u7545", "\u949e", "\u8f66", "\u5f7b", "\u5c18",
                "\u9648", "\u886c", "\u6491", "\u79f0", "\u60e9", "\u6f84", "\u6f84", "\u8bda", "\u9a8b", "\u5403",
                "\u5403", "\u75f4", "\u75f4", "\u8fdf", "\u9a70", "\u803b", "\u9f7f", "\u70bd", "\u51b2", "\u51b2",
                "\u866b", "\u866b", "\u5ba0", "\u7574", "\u8e0c", "\u7b79", "\u7ef8", "\u4e11", "\u4e11", "\u6a71",
                "\u53a8", "\u9504", "\u96cf", "\u7840", "\u50a8", "\u89e6", "\u5904", "\u4f20", "\u75ae", "\u95ef",
                "\u521b", "\u9524", "\u7eaf", "\u7ef0", "\u8f9e", "\u8bcd", "\u8d50", "\u806a", "\u8471", "\u56f1",
                "\u4ece", "\u4e1b", "\u51d1", "\u8e7f", "\u7a9c", "\u9519", "\u8fbe", "\u5446", "\u5446", "\u5e26",
                "\u8d37", "\u62c5", "\u5355", "\u90f8", "\u63b8", "\u80c6", "\u60ee", "\u8bde", "\u5f39", "\u5f53",
                "\u6321", "\u515a", "\u8361", "\u6863", "\u6363", "\u5c9b", "\u7977", "\u5bfc", "\u76d7", "\u706f",
                "\u9093", "\u5824", "\u5824", "\u654c", "\u6da4", "\u9012", "\u7f14", "\u98a0", "\u70b9", "\u57ab",
                "\u7535", "\u6dc0", "\u96d5", "\u96d5", "\u96d5", "\u540a", "\u540a", "\u9493", "\u8c03", "\u8c0d",
                "\u53e0", "\u9489", "\u9876", "\u952d", "\u8ba2", "\u4e22", "\u4e1c", "\u52a8", "\u680b", "\u51bb",
                "\u6597", "\u6597", "\u8c46", "\u8c46", "\u728a", "\u72ec", "\u8bfb", "\u8d4c", "\u9540", "\u953b",
                "\u65ad", "\u7f0e", "\u5151", "\u961f", "\u5bf9", "\u5428", "\u6566", "\u6566", "\u987f", "\u949d",
                "\u593a", "\u5815", "\u9e45", "\u989d", "\u8bb9", "\u6076", "\u6076", "\u997f", "\u513f", "\u513f",
                "\u5c14", "\u9975", "\u8d30", "\u53d1", "\u53d1", "\u7f5a", "\u9600", "\u73d0", "\u77fe", "\u9492",
                "\u70e6", "\u8d29", "\u996d", "\u6cdb", "\u6cdb", "\u4eff", "\u4eff", "\u8bbf", "\u7eba", "\u98de",
                "\u8bfd", "\u5e9f", "\u8d39", "\u7eb7", "\u575f", "\u594b", "\u6124", "\u7caa", "\u4e30", "\u4e30",
                "\u67ab", "\u950b", "\u98ce", "\u75af", "\u51af", "\u7f1d", "\u8bbd", "\u51e4", "\u4f5b", "\u4f5b",
                "\u592b", "\u592b", "\u80a4", "\u8f90", "\u629a", "\u8f85", "\u8d4b", "\u590d", "\u590d", "\u8d1f",
                "\u8ba3", "\u5987", "\u7f1a", "\u8be5", "\u9499", "\u76d6", "\u5e72", "\u5e72", "\u6746", "\u6746",
                "\u8d76", "\u79c6", "\u8d63", "\u5188", "\u521a", "\u94a2", "\u7eb2", "\u5c97", "\u9550", "\u6401",
                "\u9e3d", "\u9601", "\u94ec", "\u4e2a", "\u7ed9", "\u9f9a", "\u5bab", "\u5de9", "\u8d21", "\u94a9",
                "\u6c9f", "\u6784", "\u8d2d", "\u591f", "\u86ca", "\u8c37", "\u8c37", "\u987e", "\u96c7", "\u96c7",
                "\u522e", "\u522e", "\u5250", "\u6302", "\u6302", "\u5173", "\u89c2", "\u9986", "\u60ef", "\u8d2f",
                "\u5e7f", "\u89c4", "\u5f52", "\u9f9f", "\u95fa", "\u8f68", "\u8be1", "\u67dc", "\u67dc", "\u8d35",
                "\u523d", "\u8f8a", "\u6eda", "\u9505", "\u56fd", "\u8fc7", "\u9a87", "\u97e9", "\u710a", "\u710a",
                "\u6c49", "\u53f7", "\u9602", "\u9e64", "\u8d3a", "\u6a2a", "\u6052", "\u8f70", "\u54c4", "\u54c4",
                "\u9e3f", "\u7ea2", "\u58f6", "\u80e1", "\u80e1", "\u62a4", "\u6caa", "\u6237", "\u54d7", "\u54d7",
                "\u534e", "\u753b", "\u5212", "\u5212", "\u8bdd", "\u6000", "\u574f", "\u574f", "\u6b22", "\u73af",
                "\u8fd8", "\u7f13", "\u6362", "\u5524", "\u75ea", "\u7115", "\u6da3", "\u9ec4", "\u8c0e", "\u6325",
                "\u8f89", "\u6bc1", "\u6bc1", "\u6bc1", "\u8d3f", "\u79fd", "\u4f1a", "\u70e9", "\u6c47", "\u6c47",
                "\u8bb3", "\u8bf2", "\u7ed8", "\u8364", "\u6d51", "\u83b7", "\u83b7", "\u8d27", "\u7978", "\u51fb",
                "\u673a", "\u79ef", "\u9965", "\u9965", "\u8ff9", "\u8ff9", "\u8ba5", "\u9e21", "\u7ee9", "\u7ee9",
                "\u7f09", "\u6781", "\u8f91", "\u7ea7", "\u6324", "\u51e0", "\u51e0", "\u84df", "\u5242", "\u6d4e",
                "\u8ba1", "\u8bb0", "\u9645", "\u7ee7", "\u7eaa", "\u5939", "\u5bb6", "\u5bb6", "\u835a", "\u988a",
                "\u8d3e", "\u94be", "\u4ef7", "\u9a7e", "\u6b7c", "\u76d1", "\u575a", "\u7b3a", "\u95f4", "\u8270",
                "\u5978", "\u5978", "\u7f04", "\u8327", "\u68c0", "\u78b1", "\u7877", "\u62e3", "\u6361", "\u7b80",
                "\u4fed", "\u51cf", "\u8350", "\u8350", "\u69db", "\u9274", "\u8df5", "\u8d31", "\u89c1", "\u952e",
                "\u8230", "\u5251", "\u996f", "\u6e10", "\u6e85", "\u6da7", "\u50f5", "\u50f5", "\u59dc", "\u59dc",
                "\u5c06", "\u6d46", "\u848b", "\u6868", "\u5956", "\u8bb2", "\u9171", "\u80f6", "\u6d47", "\u9a84",
                "\u5a07", "\u6405", "\u94f0", "\u77eb", "\u4fa5", "\u811a", "\u997a", "\u7f34", "\u7ede", "\u8f7f",
                "\u8f83", "\u9636", "\u8282", "\u6770", "\u6770", "\u6d01", "\u7ed3", "\u8beb", "\u5c4a", "\u7d27",
                "\u9526", "\u4ec5", "\u8c28", "\u8fdb", "\u664b", "\u70ec", "\u5c3d", "\u5c3d", "\u52b2", "\u8346",
                "\u830e", "\u9cb8", "\u60ca", "\u7ecf", "\u9888", "\u9759", "\u955c", "\u5f84", "\u75c9", "\u7ade",
                "\u51c0", "\u51c0", "\u7ea0", "\u53a9", "\u65e7", "\u9a79", "\u5c40", "\u5c40", "\u4e3e", "\u636e",
                "\u952f", "\u60e7", "\u5267", "\u9e43", "\u5377", "\u5377", "\u7ee2", "\u89c9", "\u51b3", "\u8bc0",
                "\u7edd", "\u94a7", "\u519b", "\u9a8f", "\u5f00", "\u51ef", "\u9897", "\u58f3", "\u514b", "\u514b",
                "\u8bfe", "\u57a6", "\u6073", "\u62a0", "\u6263", "\u6263", "\u5e93", "\u88e4", "\u5938", "\u5938",
                "\u5757", "\u4fa9", "\u5bbd", "\u77ff", "\u65f7", "\u51b5", "\u4e8f", "\u5cbf", "\u7aa5", "\u9988",
                "\u6e83", "\u6606", "\u6606", "\u56f0", "\u56f0", "\u56f0", "\u6269", "\u9614", "\u8721", "\u814a",
                "\u83b1", "\u6765", "\u8d56", "\u84dd", "\u680f", "\u62e6", "\u7bee", "\u9611", "\u5170", "\u6f9c",
                "\u8c30", "\u63fd", "\u89c8", "\u61d2", "\u7f06", "\u70c2", "\u6ee5", "\u7405", "\u7405", "\u635e",
                "\u52b3", "\u6d9d", "\u4e50", "\u956d", "\u5792", "\u7c7b", "\u6cea", "\u7bf1", "\u79bb", "\u91cc",
                "\u91cc", "\u91cc", "\u9ca4", "\u793c", "\u6817", "\u6817", "\u4e3d", "\u5389", "\u52b1", "\u783e",
                "\u5386", "\u5386", "\u6ca5", "\u96b6", "\u4fe9", "\u8054", "\u83b2", "\u8fde", "\u8fde", "\u9570",
                "\u601c", "\u6d9f", "\u655b", "\u8138", "\u94fe", "\u604b", "\u70bc", "\u70bc", "\u7ec3", "\u7cae",
                "\u51c9", "\u6881", "\u6881", "\u4e24", "\u8f86", "\u8c05", "\u7597", "\u8fbd", "\u4e86", "\u4e86",
                "\u9563", "\u730e", "\u4e34", "\u90bb", "\u9cde", "\u51db", "\u8d41", "\u9f84", "\u94c3", "\u7075",
                "\u5cad", "\u9886", "\u998f", "\u5218", "\u9f99", "\u804b", "\u5499", "\u7b3c", "\u5784", "\u62e2",
                "\u9647", "\u697c", "\u5a04", "\u6402", "\u7bd3", "\u82a6", "\u5362", "\u9885", "\u5e90", "\u7089",
                "\u63b3", "\u5364", "\u5364", "\u864f", "\u9c81", "\u8d42", "\u7984", "\u5f55", "\u9646", "\u9a74",
                "\u5415", "\u94dd", "\u4fa3", "\u5c61", "\u7f15", "\u8651", "\u6ee4", "\u7eff", "\u5ce6", "\u631b",
                "\u5b6a", "\u6ee6", "\u4e71", "\u62a1", "\u8f6e", "\u4f26", "\u4ed1", "\u4ed1", "\u6ca6", "\u7eb6",
                "\u8bba", "\u841d", "\u7f57", "\u7f57", "\u903b", "\u9523", "\u7ba9", "\u9aa1", "\u9a86", "\u7edc",
                "\u5988", "\u739b", "\u7801", "\u8682", "\u9a6c", "\u9a82", "\u5417", "\u4e70", "\u9ea6", "\u5356",
                "\u8fc8", "\u8109", "\u7792", "\u9992", "\u86ee", "\u6ee1", "\u8c29", "\u732b", "\u951a", "\u94c6",
                "\u8d38", "\u4e48", "\u4e48", "\u6ca1", "\u9541", "\u95e8", "\u95f7", "\u4eec", "\u8499", "\u8499",
                "\u8499", "\u9530", "\u68a6", "\u772f", "\u8c1c", "\u5f25", "\u5f25", "\u79d8", "\u79d8", "\u89c5",
                "\u5e42", "\u7ef5", "\u7f05", "\u9762", "\u9762", "\u5e99", "\u706d", "\u60af", "\u95fd", "\u9e23",
                "\u94ed", "\u8c2c", "\u8c0b", "\u4ea9", "\u5450", "\u94a0", "\u7eb3", "\u96be", "\u6320", "\u8111",
                "\u607c", "\u95f9", "\u9981", "\u5185", "\u62df", "\u817b", "\u64b5", "\u637b", "\u637b", "\u5ff5",
                "\u5ff5", "\u5a18", "\u5a18", "\u917f", "\u9e1f", "\u8042", "\u556e", "\u954a", "\u954d", "\u67e0",
                "\u72de", "\u5b81", "\u62e7", "\u6cde", "\u94ae", "\u7ebd", "\u8113", "\u6d53", "\u519c", "\u759f",
                "\u8bfa", "\u6b27", "\u9e25", "\u6bb4", "\u5455", "\u6ca4", "\u76d8", "\u76d8", "\u5e9e", "\u629b",
                "\u5228", "\u5228", "\u70ae", "\u70ae", "\u8d54", "\u4f69", "\u4f69", "\u55b7", "\u9e4f", "\u9a97",
                "\u98d8", "\u9891", "\u8d2b", "\u82f9", "\u51ed", "\u8bc4", "\u6cfc", "\u9887", "\u6251", "\u6251",
                "\u94fa", "\u94fa", "\u4ec6", "\u4ec6", "\u8c31", "\u6816", "\u621a", "\u621a", "\u51c4", "\u51c4",
                "\u8110", "\u9f50", "\u9a91", "\u5c82", "\u542f", "\u6c14", "\u5f03", "\u8bab", "\u7275", "\u94c5",
                "\u5343", "\u5343", "\u8fc1", "\u7b7e", "\u7b7e", "\u8c26", "\u94b1", "\u94b3", "\u6f5c", "\u6d45",
                "\u8c34", "\u5811", "\u67aa", "\u67aa", "\u545b", "\u5899", "\u8537", "\u5f3a", "\u62a2", "\u9539",
                "\u6865", "\u4e54", "\u4fa8", "\u7fd8", "\u7a8d", "\u7a83", "\u94a6", "\u4eb2", "\u5bdd", "\u8f7b",
                "\u6c22", "\u503e", "\u9877", "\u8bf7", "\u5e86", "\u743c", "\u7a77", "\u79cb", "\u79cb", "\u4e18",
                "\u4e18", "\u8d8b", "\u533a", "\u8eaf", "\u9a71", "\u9f8b", "\u98a7", "\u6743", "\u529d", "\u5374",
                "\u9e4a", "\u786e", "\u8ba9", "\u9976", "\u6270", "\u7ed5", "\u70ed", "\u97e7", "\u8ba4", "\u7eab",
                "\u8363", "\u7ed2", "\u8f6f", "\u9510", "\u95f0", "\u6da6", "\u8428", "\u9cc3", "\u8d5b", "\u53c1",
                "\u4f1e", "\u4e27", "\u9a9a", "\u626b", "\u6da9", "\u6740", "\u5239", "\u7eb1", "\u7b5b", "\u6652",
                "\u6652", "\u5220", "\u95ea", "\u9655", "\u8d61", "\u7f2e", "\u4f24", "\u8d4f", "\u70e7", "\u7ecd",
                "\u8d4a", "\u820d", "\u820d", "\u6444", "\u6151", "\u8bbe", "\u7ec5", "\u5ba1", "\u5a76", "\u80be",
                "\u6e17", "\u58f0", "\u5347", "\u5347", "\u5347", "\u7ef3", "\u80dc", "\u5723", "\u5e08", "\u72ee",
                "\u6e7f", "\u8bd7", "\u5c38", "\u5c38", "\u65f6", "\u8680", "\u5b9e", "\u8bc6", "\u9a76", "\u52bf",
                "\u9002", "\u91ca", "\u9970", "\u89c6", "\u8bd5", "\u5bff", "\u517d", "\u67a2", "\u8f93", "\u4e66",
                "\u8d4e", "\u5c5e", "\u672f", "\u672f", "\u6811", "\u7ad6", "\u6570", "\u5e05", "\u53cc", "\u8c01",
                "\u7a0e", "\u987a", "\u8bf4", "\u7855", "\u70c1", "\u4e1d", "\u9972", "\u677e", "\u677e", "\u8038",
                "\u6002", "\u9882", "\u8bbc", "\u8bf5", "\u64de", "\u82cf", "\u82cf", "\u82cf", "\u8bc9", "\u8083",
                "\u867d", "\u968f", "\u7ee5", "\u5c81", "\u5b59", "\u635f", "\u7b0b", "\u7f29", "\u7410", "\u9501",
                "\u736d", "\u631e", "\u6001", "\u644a", "\u8d2a", "\u762b", "\u6ee9", "\u575b", "\u8c2d", "\u8c08",
                "\u53f9", "\u53f9", "\u6c64", "\u70eb", "\u638f", "\u638f", "\u6d9b", "\u7ee6", "\u9676", "\u9676",
                "\u8ba8", "\u817e", "\u8a8a", "\u9511", "\u9898", "\u4f53", "\u5243", "\u5243", "\u5c49", "\u6761",
                "\u8d34", "\u94c1", "\u5385", "\u542c", "\u70c3", "\u94dc", "\u7edf", "\u5934", "\u79c3", "\u56fe",
                "\u6d82", "\u6d82", "\u56e2", "\u56e2", "\u9893", "\u8715", "\u6258", "\u6258", "\u8131", "\u9e35",
                "\u9a6e", "\u9a7c", "\u692d", "\u6d3c", "\u889c", "\u5f2f", "\u6e7e", "\u987d", "\u633d", "\u633d",
                "\u4e07", "\u7f51", "\u97e6", "\u8fdd", "\u56f4", "\u4e3a", "\u6f4d", "\u7ef4", "\u82c7", "\u4f1f",
                "\u4f2a", "\u7eac", "\u5582", "\u5582", "\u8c13", "\u536b", "\u6e29", "\u95fb", "\u7eb9", "\u7a33",
                "\u95ee", "\u631d", "\u8717", "\u6da1", "\u7a9d", "\u5367", "\u545c", "\u94a8", "\u4e4c", "\u6c61",
                "\u6c61", "\u8bec", "\u65e0", "\u829c", "\u5434", "\u6342", "\u6342", "\u575e", "\u96fe", "\u52a1",
                "\u8bef", "\u9521", "\u727a", "\u6eaa", "\u6eaa", "\u88ad", "\u5e2d", "\u5e2d", "\u4e60", "\u94e3",
                "\u7cfb", "\u7cfb", "\u7cfb", "\u620f", "\u7ec6", "\u867e", "\u8f96", "\u5ce1", "\u4fa0", "\u72ed",
                "\u53a6", "\u5413", "\u4ed9", "\u4ed9", "\u9c9c", "\u7ea4", "\u7ea4", "\u54b8", "\u54b8", "\u8d24",
                "\u8854", "\u8854", "\u95f2", "\u5f26", "\u5f26", "\u663e", "\u9669", "\u73b0", "\u732e", "\u53bf",
                "\u9985", "\u7fa1", "\u5baa", "\u7ebf", "\u53a2", "\u9576", "\u4e61", "\u8be6", "\u54cd", "\u9879",
                "\u5411", "\u5411", "\u8427", "\u56a3", "\u9500", "\u6653", "\u5578", "\u6548", "\u6548", "\u874e",
                "\u534f", "\u631f", "\u643a", "\u80c1", "\u8c10", "\u5199", "\u6cfb", "\u8c22", "\u950c", "\u6b23",
                "\u6b23", "\u8845", "\u5174", "\u5e78", "\u5e78", "\u51f6", "\u51f6", "\u6c79", "\u6c79", "\u6c79",
                "\u9508", "\u7ee3", "\u865a", "\u5618", "\u987b", "\u987b", "\u8bb8", "\u53d9", "\u6064", "\u6064",
                "\u7eea", "\u7eed", "\u8f69", "\u55a7", "\u55a7", "\u60ac", "\u9009", "\u7663", "\u7eda", "\u5b66",
                "\u52cb", "\u52cb", "\u718f", "\u718f", "\u8be2", "\u5bfb", "\u9a6f", "\u8bad", "\u8baf", "\u900a",
                "\u538b", "\u9e26", "\u9e2d", "\u54d1", "\u4e9a", "\u8bb6", "\u9609", "\u70df", "\u76d0", "\u4e25",
                "\u5ca9", "\u5ca9", "\u989c", "\u960e", "\u8273", "\u538c", "\u781a", "\u5f66", "\u7130", "\u7130",
                "\u5bb4", "\u5bb4", "\u8c1a", "\u9a8c", "\u9e2f", "\u6768", "\u626c", "\u75a1", "\u9633", "\u517b",
                "\u6837", "\u7476", "\u6447", "\u5c27", "\u9065", "\u7a91", "\u8c23", "\u836f", "\u7237", "\u9875",
                "\u4e1a", "\u53f6", "\u533b", "\u94f1", "\u9890", "\u9057", "\u4eea", "\u8681", "\u827a", "\u4ebf",
                "\u5fc6", "\u4e49", "\u8be3", "\u8bae", "\u8c0a", "\u8bd1", "\u5f02", "\u7ece", "\u836b", "\u9634",
                "\u94f6", "\u996e", "\u9690", "\u6a31", "\u5a74", "\u9e70", "\u5e94", "\u7f28", "\u83b9", "\u8424",
                "\u8425", "\u8367", "\u8747", "\u8d62", "\u9896", "\u54df", "\u62e5", "\u75c8", "\u8e0a", "\u8e0a",
                "\u548f", "\u6d8c", "\u6d8c", "\u4f18", "\u5fe7", "\u90ae", "\u94c0", "\u72b9", "\u6e38", "\u6e38",
                "\u4f51", "\u4f51", "\u8bf1", "\u4e8e", "\u4e8e", "\u8206", "\u903e", "\u903e", "\u9c7c", "\u6e14",
                "\u5a31", "\u4e0e", "\u5c7f", "\u8bed", "\u90c1", "\u90c1", "\u5401", "\u5401", "\u5fa1", "\u5fa1",
                "\u6108", "\u6108", "\u6b32", "\u6b32", "\u72f1", "\u8a89", "\u9884", "\u9a6d", "\u9e33", "\u6e0a",
                "\u8f95", "\u56ed", "\u5458", "\u5706", "\u7f18", "\u8fdc", "\u613f", "\u613f", "\u7ea6", "\u8dc3",
                "\u94a5", "\u5cb3", "\u5cb3", "\u7ca4", "\u60a6", "\u9605", "\u4e91", "\u4e91", "\u90e7", "\u5300",
                "\u9668", "\u8fd0", "\u8574", "\u915d", "\u6655", "\u97f5", "\u6742", "\u707e", "\u8f7d", "\u6512",
                "\u6682", "\u8d5e", "\u8d5e", "\u8d43", "\u810f", "\u810f", "\u7cdf", "\u7cdf", "\u51ff", "\u67a3",
                "\u566a", "\u566a", "\u8d23", "\u62e9", "\u5219", "\u6cfd", "\u8d3c", "\u8d60", "\u624e", "\u624e",
                "\u672d", "\u672d", "\u8f67", "\u94e1", "\u95f8", "\u6805", "\u8bc8", "\u658b", "\u503a", "\u6be1",
                "\u6cbe", "\u6cbe", "\u76cf", "\u76cf", "\u65a9", "\u8f97", "\u5d2d", "\u6808", "\u5360", "\u5360",
                "\u6218", "\u7efd", "\u5f20", "\u6da8", "\u5e10", "\u8d26", "\u80c0", "\u8d75", "\u86f0", "\u8f99",
                "\u9517", "\u8fd9", "\u8d1e", "\u9488", "\u9488", "\u4fa6", "\u8bca", "\u9547", "\u9635", "\u6323",
                "\u7741", "\u72f0", "\u4e89", "\u5e27", "\u90d1", "\u8bc1", "\u8bc1", "\u7ec7", "\u804c", "\u6267",
                "\u4f84", "\u4f84", "\u53ea", "\u53ea", "\u53ea", "\u7eb8", "\u5fd7", "\u5fd7", "\u631a", "\u63b7",
                "\u81f4", "\u81f4", "\u5e1c", "\u5236", "\u5236", "\u8d28", "\u6ede", "\u949f", "\u7ec8", "\u79cd",
                "\u80bf", "\u4f17", "\u5468", "\u5468", "\u5468", "\u8bcc", "\u8f74", "\u76b1", "\u663c", "\u9aa4",
                "\u6731", "\u6731", "\u732a", "\u8bf8", "\u8bdb", "\u70db", "\u77a9", "\u5631", "\u8d2e", "\u94f8",
                "\u7b51", "\u7b51", "\u6ce8", "\u6ce8", "\u9a7b", "\u4e13", "\u4e13", "\u7816", "\u8f6c", "\u64b0",
                "\u64b0", "\u8d5a", "\u6869", "\u5e84", "\u5e84", "\u88c5", "\u5986", "\u58ee", "\u72b6", "\u9525",
                "\u8d58", "\u5760", "\u7f00", "\u8c06", "\u51c6", "\u51c6", "\u7740", "\u6d4a", "\u5179", "\u8d44",
                "\u6e0d", "\u8e2a", "\u7efc", "\u603b", "\u7eb5", "\u90b9", "\u8bc5", "\u7ec4", "\u94bb", "\u4e98",
                "\u777e", "\u8288", "\u556c", "\u538d", "\u53a3", "\u9765", "\u8d5d", "\u5326", "\u532e", "\u533e",
                "\u533e", "\u8d5c", "\u522d", "\u523f", "\u5240", "\u4f1b", "\u4f25", "\u4f27", "\u4f2b", "\u4faa",
                "\u4fac", "\u4fe6", "\u4fe8", "\u4fea", "\u4fe3", "\u507e", "\u506c", "\u507b", "\u50a5", "\u50a7",
                "\u50a9", "\u6c3d", "\u4f65", "\u7c74", "\u9ec9", "\u5181", "\u51eb", "\u5156", "\u886e", "\u4eb5",
                "\u8114", "\u7980", "\u51a2", "\u8ba6", "\u8ba7", "\u8baa", "\u8bb4", "\u8bb5", "\u8bb7", "\u8bc2",
                "\u8bc3", "\u8bcb", "\u8bcf", "\u8bd2", "\u8bd3", "\u8bd4", "\u8bd6", "\u8bd8", "\u8bd9", "\u8bdc",
                "\u8bdf", "\u8be0", "\u8be4", "\u8be8", "\u8be9", "\u8bee", "\u8bf0", "\u8bf3", "\u8bf6", "\u8bf9",
                "\u8bfc", "\u8bff", "\u8c00", "\u8c02", "\u8c04", "\u8c07", "\u8c0c", "\u8c0f", "\u8c11", "\u8c12",
                "\u8c14", "\u8c15", "\u8c16", "\u8c19", "\u8c1b", "\u8c18", "\u8c1d", "\u8c1f", "\u8c20", "\u8c21",
                "\u8c25", "\u8c27", "\u8c2a", "\u8c2b", "\u8c2e", "\u8c2f", "\u8c32", "\u8c33", "\u8c35", "\u8c36",
                "\u537a", "\u9649", "\u9667", "\u909d", "\u90ac", "\u90ba", "\u90cf", "\u90d0", "\u90d3", "\u90e6",
                "\u520d", "\u5942", "\u52a2", "\u5def", "\u57a9", "\u5739", "\u575c", "\u5786", "\u57ad", "\u57b2",
                "\u57d8", "\u57da", "\u57d9", "\u8297", "\u82c8", "\u82cb", "\u82cc", "\u82c1", "\u82ce", "\u830f",
                "\u8311", "\u8314", "\u8315", "\u835b", "\u835c", "\u835e", "\u835f", "\u8360", "\u8366", "\u8365",
                "\u8369", "\u836a", "\u836d", "\u83b3", "\u83b4", "\u8385", "\u83b8", "\u83ba", "\u8426", "\u8487",
                "\u8489", "\u848c", "\u84e6", "\u84e0", "\u84e3", "\u8539", "\u853a", "\u8572", "\u85ae", "\u85d3",
                "\u5941", "\u5c34", "\u626a", "\u629f", "\u6322", "\u63b4", "\u63bc", "\u63ff", "\u6445", "\u640c",
                "\u6484", "\u64b7", "\u64b8", "\u64ba", "\u5f11", "\u53fd", "\u5452", "\u5453", "\u5456", "\u5457",
                "\u549b", "\u54d2", "\u54d3", "\u54d4", "\u54d5", "\u54d9", "\u54dc", "\u54dd", "\u551b", "\u5520",
                "\u5522", "\u5567", "\u556d", "\u5555", "\u5555", "\u55bd", "\u55be", "\u55c9", "\u55c9", "\u55eb",
                "\u55f3", "\u8f94", "\u5624", "\u565c", "\u56f5", "\u5e0f", "\u5e31", "\u5e3b", "\u5e3c", "\u5c96",
                "\u5c98", "\u5c9a", "\u5cc4", "\u5ce4", "\u5ce5", "\u5d02", "\u5d03", "\u5d58", "\u5d5b", "\u5d5d",
                "\u5dc5", "\u5f87", "\u5f87", "\u5f95", "\u72b7", "\u72ef", "\u72f2", "\u7303", "\u7321", "\u7315",
                "\u9967", "\u9968", "\u9969", "\u996a", "\u996b", "\u996c", "\u9974", "\u9977", "\u9977", "\u997d",
                "\u9980", "\u9984", "\u998a", "\u998d", "\u9990", "\u9991", "\u9994", "\u5e91", "\u8d53", "\u5eea",
                "\u5fcf", "\u6003", "\u6004", "\u5ffe", "\u6005", "\u6006", "\u603f", "\u6078", "\u6079", "\u607b",
                "\u607a", "\u607d", "\u60ad", "\u60ec", "\u6120", "\u6126", "\u61d4", "\u95e9", "\u95eb", "\u95f1",
                "\u95f3", "\u95f5", "\u95f6", "\u95fc", "\u95fe", "\u9603", "\u9604", "\u9606", "\u9608", "\u960a",
                "\u960c", "\u960d", "\u960f", "\u9612", "\u9615", "\u9616", "\u9616", "\u9617", "\u9619", "\u961a",
                "\u6ca3", "\u6ca9", "\u6cf7", "\u6cf8", "\u6cfa", "\u6cfe", "\u6d43", "\u6d48", "\u6d4d", "\u6d4f",
                "\u6d52", "\u6d54", "\u6d9e", "\u6da0", "\u6e0e", "\u6e11", "\u6e16", "\u6e0c", "\u6e86", "\u6edf",
                "\u6ee0", "\u6ee2", "\u6ed7", "\u6f46", "\u6f47", "\u6f4b", "\u6f74", "\u6fd1", "\u704f", "\u9a9e",
                "\u8fe9", "\u8ff3", "\u9026", "\u5c66", "\u5f2a", "\u59a9", "\u59aa", "\u59ab", "\u59d7", "\u5a05",
                "\u5a06", "\u5a08", "\u5a32", "\u5a34", "\u5a75", "\u5aaa", "\u5ad2", "\u5ad4", "\u5af1", "\u5b37",
                "\u9a75", "\u9a77", "\u9a78", "\u9a7a", "\u9a7f", "\u9a7d", "\u9a80", "\u9a81", "\u9a85", "\u9a88",
                "\u9a8a", "\u9a90", "\u9a92", "\u9a93", "\u9a96", "\u9a98", "\u9a9b", "\u9a9c", "\u9a9d", "\u9a9f",
                "\u9aa0", "\u9aa2", "\u9aa3", "\u9aa5", "\u9aa7", "\u7ea1", "\u7ea3", "\u7ea5", "\u7ea8", "\u7ea9",
                "\u7ead", "\u7eb0", "\u7ebe", "\u7ec0", "\u7ec1", "\u7ec2", "\u7ec9", "\u7ecb", "\u7ecc", "\u7ed7",
                "\u7edb", "\u7ee0", "\u7ee1", "\u7ee8", "\u7eeb", "\u7eee", "\u7eef", "\u7ef2", "\u7f0d", "\u7ef6",
                "\u7efa", "\u7efb", "\u7efe", "\u7f01", "\u7f02", "\u7f03", "\u7f07", "\u7f08", "\u7f0b", "\u7f0c",
                "\u7f0f", "\u7f11", "\u7f12", "\u7f17", "\u7f19", "\u7f1c", "\u7f1b", "\u7f1f", "\u7f21", "\u7f22",
                "\u7f23", "\u7f24", "\u7f25", "\u7f26", "\u7f27", "\u7f2a", "\u7f2b", "\u7f2c", "\u7f2d", "\u7f2f",
                "\u7f31", "\u7f32", "\u7f33", "\u7f35", "\u7391", "\u73ae", "\u73cf", "\u73d1", "\u987c", "\u73ba",
                "\u73f2", "\u740f", "\u7477", "\u748e", "\u74d2", "\u97ea", "\u97eb", "\u97ec", "\u6769", "\u67a5",
                "\u67a8", "\u679e", "\u67ad", "\u6809", "\u680a", "\u680c", "\u6800", "\u680e", "\u67fd", "\u6860",
                "\u6861", "\u6862", "\u6864", "\u6866", "\u6867", "\u683e", "\u68c2", "\u691f", "\u6920", "\u6924",
                "\u6901", "\u6984", "\u6987", "\u6988", "\u6989", "\u69df", "\u69e0", "\u6a2f", "\u6a65", "\u6a79",
                "\u6a7c", "\u6a90", "\u6a90", "\u6aa9", "\u6b81", "\u6b87", "\u6b92", "\u6b93", "\u6b9a", "\u6ba1",
                "\u8f6b", "\u8f6d", "\u8f72", "\u8f73", "\u8f75", "\u8f76", "\u8f78", "\u8f79", "\u8f7a", "\u8f7c",
                "\u8f7e", "\u8f81", "\u8f82", "\u8f84", "\u8f87", "\u8f8b", "\u8f8d", "\u8f8e", "\u8f8f", "\u8f98",
                "\u8f9a", "\u620b", "\u6217", "\u622c", "\u74ef", "\u6619", "\u6654", "\u6656", "\u66a7", "\u8d32",
                "\u8d33", "\u8d36", "\u8d3b", "\u8d3d", "\u8d40", "\u8d45", "\u8d46", "\u8d48", "\u8d49", "\u8d47",
                "\u8d55", "\u8d59", "\u89c7", "\u89ca", "\u89cb", "\u89cc", "\u89ce", "\u89cf", "\u89d0", "\u89d1",
                "\u6bf5", "\u6c07", "\u6c29", "\u6c32", "\u724d", "\u80b4", "\u80b4", "\u80b4", "\u80e7", "\u80e7",
                "\u80ea", "\u80c4", "\u80eb", "\u810d", "\u8136", "\u814c", "\u814c", "\u817d", "\u8191", "\u6b24",
                "\u98d1", "\u98d2", "\u98d3", "\u98d5", "\u98d9", "\u6bc2", "\u9f51", "\u6593", "\u7080", "\u709c",
                "\u7096", "\u70ab", "\u70ab", "\u70e8", "\u7116", "\u7118", "\u7962", "\u796f", "\u7985", "\u603c",
                "\u60ab", "\u61d1", "\u6206", "\u6cf6", "\u77f6", "\u7800", "\u7817", "\u783a", "\u783b", "\u7856",
                "\u7857", "\u789b", "\u789c", "\u7934", "\u9f9b", "\u7750", "\u7751", "\u7572", "\u7f74", "\u7f81",
                "\u9486", "\u9487", "\u948b", "\u948a", "\u948c", "\u948d", "\u948f", "\u9490", "\u9494", "\u9497",
                "\u9495", "\u949b", "\u949c", "\u94a3", "\u94a4", "\u94ab", "\u94aa", "\u94ad", "\u94ac", "\u94af",
                "\u94b0", "\u94b2", "\u94b4", "\u94b6", "\u94b8", "\u94b9", "\u94ba", "\u94bc", "\u94bd", "\u94bf",
                "\u94c4", "\u94c8", "\u94c9", "\u94ca", "\u94cb", "\u94cc", "\u94cd", "\u94ce", "\u94d0", "\u94d1",
                "\u94d2", "\u94d5", "\u94d6", "\u94d7", "\u94d9", "\u94db", "\u94df", "\u94e0", "\u94e2", "\u94e4",
                "\u94e5", "\u94e7", "\u94e8", "\u94ea", "\u94e9", "\u94eb", "\u94ee", "\u94ef", "\u94f3", "\u94f4",
                "\u94f5", "\u94f7", "\u94f9", "\u94fc", "\u94fd", "\u94ff", "\u9502", "\u9506", "\u9507", "\u9509",
                "\u9509", "\u950a", "\u9512", "\u9513", "\u9514", "\u9515", "\u9516", "\u951b", "\u951e", "\u951f",
                "\u9522", "\u9529", "\u952c", "\u9531", "\u9532", "\u9534", "\u9536", "\u9537", "\u9538", "\u953c",
                "\u953e", "\u9542", "\u9535", "\u9546", "\u9549", "\u954c", "\u954f", "\u9552", "\u9553", "\u9554",
                "\u9556", "\u9557", "\u9558", "\u9559", "\u955b", "\u955e", "\u955f", "\u955d", "\u9561", "\u9564",
                "\u9566", "\u9567", "\u9568", "\u956a", "\u956b", "\u956c", "\u956f", "\u9571", "\u9573", "\u953a",
                "\u7a51", "\u9e20", "\u9e22", "\u9e28", "\u9e29", "\u9e2a", "\u9e2b", "\u9e2c", "\u9e32", "\u9e31",
                "\u9e36", "\u9e38", "\u9e37", "\u9e39", "\u9e3a", "\u9e3e", "\u9e41", "\u9e42", "\u9e44", "\u9e46",
                "\u9e47", "\u9e48", "\u9e49", "\u9e4c", "\u9e4e", "\u9e51", "\u9e55", "\u9e57", "\u9e5e", "\u9e63",
                "\u9e66", "\u9e67", "\u9e68", "\u9e69", "\u9e6a", "\u9e6b", "\u9e6c", "\u9e6d", "\u9e73", "\u7596",
                "\u75a0", "\u75e8", "\u75eb", "\u7605", "\u7617", "\u763f", "\u763e", "\u765e", "\u766b", "\u7aa6",
                "\u7aad", "\u88c6", "\u88e2", "\u88e3", "\u88e5", "\u891b", "\u8934", "\u76b2", "\u8027", "\u804d",
                "\u8069", "\u9878", "\u9880", "\u9883", "\u9889", "\u988c", "\u988f", "\u9894", "\u989a", "\u989b",
                "\u989e", "\u989f", "\u98a1", "\u98a2", "\u98a6", "\u866c", "\u866e", "\u867f", "\u86ac", "\u86ce",
                "\u86cf", "\u86f1", "\u86f2", "\u86f3", "\u86f4", "\u8748", "\u877e", "\u877c", "\u883c", "\u7f42",
                "\u7b03", "\u7b15", "\u7b3e", "\u7b5a", "\u7b5d", "\u7ba6", "\u7ba7", "\u7ba8", "\u7baa", "\u7bab",
                "\u7bd1", "\u7c16", "\u7c41", "\u8223", "\u823b", "\u8885", "\u7f9f", "\u7cc1", "\u7d77", "\u9eb8",
                "\u8db1", "\u917d", "\u917e", "\u9e7e", "\u8db8", "\u8dc4", "\u8dde", "\u8df7", "\u8df8", "\u8df9",
                "\u8dfb", "\u8e2c", "\u8e2f", "\u8e51", "\u8e52", "\u8e70", "\u8e8f", "\u8e9c", "\u89de", "\u89ef",
                "\u9753", "\u96f3", "\u9701", "\u972d", "\u9f80", "\u9f83", "\u9f85", "\u9f86", "\u9f87", "\u9f88",
                "\u9f89", "\u9f8a", "\u9f8c", "\u9efe", "\u9f0b", "\u9f0d", "\u96bd", "\u96e0", "\u92ae", "\u933e",
                "\u9c7f", "\u9c82", "\u9c85", "\u9c88", "\u7a23", "\u9c8b", "\u9c8e", "\u9c90", "\u9c92", "\u9c94",
                "\u9c95", "\u9c9a", "\u9c9b", "\u9c9e", "\u9c9f", "\u9ca0", "\u9ca1", "\u9ca2", "\u9ca3", "\u9ca5",
                "\u9ca6", "\u9ca7", "\u9ca8", "\u9ca9", "\u9cab", "\u9cad", "\u9cae", "\u9cb0", "\u9cb1", "\u9cb2",
                "\u9cb3", "\u9cb5", "\u9cb6", "\u9cb7", "\u9cbb", "\u9cbd", "\u9cc4", "\u9cc5", "\u9cc6", "\u9cc7",
                "\u9ccc", "\u9ccd", "\u9cce", "\u9ccf", "\u9cd0", "\u9cd3", "\u9cd4", "\u9cd5", "\u9cd7", "\u9cdc",
                "\u9cdd", "\u9cdf", "\u9ce2", "\u9791", "\u97af", "\u9e58", "\u9ac5", "\u9acb", "\u9acc", "\u9b47",
                "\u9b49", "\u98e8", "\u990d", "\u9b13", "\u9ebd", "\u9ee9", "\u9eea", "\u9f39"};
        // Listed in the same order as enc1, index for index. Any change to one array needs the
        // matching change at the same position in the other, or every later pair shifts.
        enc2 = new String[]{"\u3001", "\uff64", "\ufe52", "\u00b7", "\u203e", "\u2025", "\u2500", "\u223c", "\u3014",
                "\ufe39", "\u3015", "\ufe3a", "\u3009", "\ufe40", "\u300a", "\ufe3d", "\u300b", "\ufe3e", "\u300c",
                "\ufe41", "\u300d", "\ufe42", "\u300e", "\ufe43", "\u300f", "\ufe44", "\u3010", "\ufe3b", "\u3011",
                "\ufe3c", "\ufe30", "\u039b", "\u03a3", "\u03a0", "\u2609", "\u2252", "\u2266", "\u2267", "\u301e",
                "\uff04", "\ufe69", "\u00a2", "\u00a3", "\u2550", "\uff01", "\ufe57", "\u301d", "\uff03", "\ufe5f",
                "\uff05", "\ufe6a", "\uff06", "\ufe60", "\u2032", "\uff08", "\ufe35", "\ufe59", "\uff09", "\ufe36",
                "\ufe5a", "\uff0a", "\ufe61", "\uff0b", "\ufe62", "\uff0c", "\ufe50", "\uff0d", "\ufe63", "\uff0e",
                "\u2022", "\ufffd", "\uff1a", "\ufe55", "\ufe54", "\uff1b", "\uff1c", "\ufe64", "\uff1d", "\ufe66",
                "\uff1e", "\ufe65", "\uff1f", "\ufe56", "\uff20", "\ufe6b", "\ufe5d", "\ufffd", "\ufe5e", "\ufe3f",
                "\ufffd", "\uff3f", "\u2035", "\ufe5b", "\uff5b", "\ufe37", "\ufe31", "\uff5c", "\ufe33", "\ufe5c",
                "\uff5d", "\ufe38", "\u203e", "\u769a", "\u85f9", "\u7919", "\u611b", "\u6697", "\u95c7", "\u9aaf",
                "\u6602", "\u536c", "\u8956", "\u5967", "\u58e9", "\u7f77", "\u64fa", "\u6557", "\u9812", "\u677f",
                "\u95c6", "\u8fa6", "\u7d46", "\u5e6b", "\u7d81", "\u938a", "\u8b17", "\u525d", "\u98fd", "\u5bf6",
                "\u5831", "\u9b91", "\u8f29", "\u80cc", "\u63f9", "\u8c9d", "\u92c7", "\u72fd", "\u5099", "\u618a",
                "\u7e43", "\u903c", "\u506a", "\u7b46", "\u7562", "\u6583", "\u5e63", "\u75fa", "\u9589", "\u8f9f",
                "\u95e2", "\u908a", "\u7de8", "\u8cb6", "\u6241", "\u8439", "\u7a28", "\u8b8a", "\u8faf", "\u8fae",
                "\u6a19", "\u9c49", "\u5225", "\u765f", "\u7015", "\u6ff1", "\u8cd3", "\u64ef", "\u9905", "\u4e26",
                "\u5e76", "\u4f75", "\u64a5", "\u7f3d", "\u9251", "\u99c1", "\u99ee", "\u535c", "\u8514", "\u54fa",
                "\u9914", "\u88dc", "\u5e03", "\u4f48", "\u624d", "\u7e94", "\u8ca1", "\u63a1", "\u91c7", "\u5f69",
                "\u7db5", "\u53c3", "\u8836", "\u6b98", "\u615a", "\u6158", "\u71e6", "\u84bc", "\u8259", "\u5009",
                "\u6ec4", "\u5ec1", "\u5074", "\u518a", "\u6e2c", "\u5c64", "\u8a6b", "\u6519", "\u647b", "\u87ec",
                "\u995e", "\u8b92", "\u7e8f", "\u93df", "\u5277", "\u7522", "\u95e1", "\u986b", "\u5834", "\u5617",
                "\u5690", "\u9577", "\u511f", "\u8178", "\u5ee0", "\u66a2", "\u9214", "\u8eca", "\u5fb9", "\u5875",
                "\u9673", "\u896f", "\u6490", "\u7a31", "\u61f2", "\u6f84", "\u6f82", "\u8aa0", "\u9a01", "\u5403",
                "\u55ab", "\u75f4", "\u7661", "\u9072", "\u99b3", "\u6065", "\u9f52", "\u71be", "\u6c96", "\u885d",
                "\u866b", "\u87f2", "\u5bf5", "\u7587", "\u8e8a", "\u7c4c", "\u7da2", "\u4e11", "\u919c", "\u6ae5",
                "\u5eda", "\u92e4", "\u96db", "\u790e", "\u5132", "\u89f8", "\u8655", "\u50b3", "\u7621", "\u95d6",
                "\u5275", "\u9318", "\u7d14", "\u7dbd", "\u8fad", "\u8a5e", "\u8cdc", "\u8070", "\u8525", "\u56ea",
                "\u5f9e", "\u53e2", "\u6e4a", "\u8ea5", "\u7ac4", "\u932f", "\u9054", "\u5446", "\u7343", "\u5e36",
                "\u8cb8", "\u64d4", "\u55ae", "\u9132", "\u64a3", "\u81bd", "\u619a", "\u8a95", "\u5f48", "\u7576",
                "\u64cb", "\u9ee8", "\u8569", "\u6a94", "\u6417", "\u5cf6", "\u79b1", "\u5c0e", "\u76dc", "\u71c8",
                "\u9127", "\u5824", "\u9684", "\u6575", "\u6ecc", "\u905e", "\u7de0", "\u985b", "\u9ede", "\u588a",
                "\u96fb", "\u6fb1", "\u96d5", "\u5f6b", "\u9d70", "\u540a", "\u5f14", "\u91e3", "\u8abf", "\u8adc",
                "\u758a", "\u91d8", "\u9802", "\u9320", "\u8a02", "\u4e1f", "\u6771", "\u52d5", "\u68df", "\u51cd",
                "\u6597", "\u9b25", "\u8c46", "\u8373", "\u72a2", "\u7368", "\u8b80", "\u8ced", "\u934d", "\u935b",
                "\u65b7", "\u7dde", "\u514c", "\u968a", "\u5c0d", "\u5678", "\u6566", "\u60c7", "\u9813", "\u920d",
                "\u596a", "\u58ae", "\u9d5d", "\u984d", "\u8a1b", "\u60e1", "\u5641", "\u9913", "\u5152", "\u513f",
                "\u723e", "\u990c", "\u8cb3", "\u767c", "\u9aee", "\u7f70", "\u95a5", "\u743a", "\u792c", "\u91e9",
                "\u7169", "\u8ca9", "\u98ef", "\u6cdb", "\u6c4e", "\u4eff", "\u5023", "\u8a2a", "\u7d21", "\u98db",
                "\u8ab9", "\u5ee2", "\u8cbb", "\u7d1b", "\u58b3", "\u596e", "\u61a4", "\u7cde", "\u8c50", "\u4e30",
                "\u6953", "\u92d2", "\u98a8", "\u760b", "\u99ae", "\u7e2b", "\u8af7", "\u9cf3", "\u4f5b", "\u5f7f",
                "\u592b", "\u4f15", "\u819a", "\u8f3b", "\u64ab", "\u8f14", "\u8ce6", "\u5fa9", "\u8907", "\u8ca0",
                "\u8a03", "\u5a66", "\u7e1b", "\u8a72", "\u9223", "\u84cb", "\u5e72", "\u5e79", "\u6746", "\u687f",
                "\u8d95", "\u7a08", "\u8d1b", "\u5ca1", "\u525b", "\u92fc", "\u7db1", "\u5d17", "\u93ac", "\u64f1",
                "\u9d3f", "\u95a3", "\u927b", "\u500b", "\u7d66", "\u9f94", "\u5bae", "\u978f", "\u8ca2", "\u9264",
                "\u6e9d", "\u69cb", "\u8cfc", "\u5920", "\u8831", "\u8c37", "\u7a40", "\u9867", "\u96c7", "\u50f1",
                "\u522e", "\u98b3", "\u526e", "\u6302", "\u639b", "\u95dc", "\u89c0", "\u9928", "\u6163", "\u8cab",
                "\u5ee3", "\u898f", "\u6b78", "\u9f9c", "\u95a8", "\u8ecc", "\u8a6d", "\u6ac3", "\u67dc", "\u8cb4",
                "\u528a", "\u8f25", "\u6efe", "\u934b", "\u570b", "\u904e", "\u99ed", "\u97d3", "\u710a", "\u92b2",
                "\u6f22", "\u865f", "\u95a1", "\u9db4", "\u8cc0", "\u6a6b", "\u6046", "\u8f5f", "\u54c4", "\u9b28",
                "\u9d3b", "\u7d05", "\u58fa", "\u80e1", "\u9b0d", "\u8b77", "\u6eec", "\u6236", "\u5629", "\u8b41",
                "\u83ef", "\u756b", "\u5283", "\u5212", "\u8a71", "\u61f7", "\u58de", "\u574f", "\u6b61", "\u74b0",
                "\u9084", "\u7de9", "\u63db", "\u559a", "\u7613", "\u7165", "\u6e19", "\u9ec3", "\u8b0a", "\u63ee",
                "\u8f1d", "\u6bc0", "\u71ec", "\u8b6d", "\u8cc4", "\u7a62", "\u6703", "\u71f4", "\u532f", "\u5f59",
                "\u8af1", "\u8aa8", "\u7e6a", "\u8477", "\u6e3e", "\u7372", "\u7a6b", "\u8ca8", "\u798d", "\u64ca",
                "\u6a5f", "\u7a4d", "\u98e2", "\u9951", "\u8de1", "\u8e5f", "\u8b4f", "\u96de", "\u7e3e", "\u52e3",
                "\u7ddd", "\u6975", "\u8f2f", "\u7d1a", "\u64e0", "\u5e7e", "\u51e0", "\u858a", "\u5291", "\u6fdf",
                "\u8a08", "\u8a18", "\u969b", "\u7e7c", "\u7d00", "\u593e", "\u5bb6", "\u50a2", "\u83a2", "\u9830",
                "\u8cc8", "\u9240", "\u50f9", "\u99d5", "\u6bb2", "\u76e3", "\u5805", "\u7b8b", "\u9593", "\u8271",
                "\u5978", "\u59e6", "\u7dd8", "\u7e6d", "\u6aa2", "\u9e7c", "\u9e7c", "\u63c0", "\u64bf", "\u7c21",
                "\u5109", "\u6e1b", "\u85a6", "\u8350", "\u6abb", "\u9452", "\u8e10", "\u8ce4", "\u898b", "\u9375",
                "\u8266", "\u528d", "\u991e", "\u6f38", "\u6ffa", "\u6f97", "\u50f5", "\u6bad", "\u59dc", "\u8591",
                "\u5c07", "\u6f3f", "\u8523", "\u69f3", "\u734e", "\u8b1b", "\u91ac", "\u81a0", "\u6f86", "\u9a55",
                "\u5b0c", "\u652a", "\u9278", "\u77ef", "\u50e5", "\u8173", "\u9903", "\u7e73", "\u7d5e", "\u8f4e",
                "\u8f03", "\u968e", "\u7bc0", "\u6770", "\u5091", "\u6f54", "\u7d50", "\u8aa1", "\u5c46", "\u7dca",
                "\u9326", "\u50c5", "\u8b39", "\u9032", "\u6649", "\u71fc", "\u76e1", "\u5118", "\u52c1", "\u834a",
                "\u8396", "\u9be8", "\u9a5a", "\u7d93", "\u9838", "\u975c", "\u93e1", "\u5f91", "\u75d9", "\u7af6",
                "\u6de8", "\u51c8", "\u7cfe", "\u5ec4", "\u820a", "\u99d2", "\u5c40", "\u4fb7", "\u8209", "\u64da",
                "\u92f8", "\u61fc", "\u5287", "\u9d51", "\u5377", "\u6372", "\u7d79", "\u89ba", "\u6c7a", "\u8a23",
                "\u7d55", "\u921e", "\u8ecd", "\u99ff", "\u958b", "\u51f1", "\u9846", "\u6bbc", "\u514b", "\u524b",
                "\u8ab2", "\u58be", "\u61c7", "\u6473", "\u6263", "\u91e6", "\u5eab", "\u8932", "\u5938", "\u8a87",
                "\u584a", "\u5108", "\u5bec", "\u7926", "\u66e0", "\u6cc1", "\u8667", "\u5dcb", "\u7aba", "\u994b",
                "\u6f70", "\u6606", "\u5d11", "\u56f0", "\u774f", "\u7d91", "\u64f4", "\u95ca", "\u881f", "\u81d8",
                "\u840a", "\u4f86", "\u8cf4", "\u85cd", "\u6b04", "\u6514", "\u7c43", "\u95cc", "\u862d", "\u703e",
                "\u8b95", "\u652c", "\u89bd", "\u61f6", "\u7e9c", "\u721b", "\u6feb", "\u7405", "\u746f", "\u6488",
                "\u52de", "\u6f87", "\u6a02", "\u9433", "\u58d8", "\u985e", "\u6dda", "\u7c6c", "\u96e2", "\u88e1",
                "\u88cf", "\u91cc", "\u9bc9", "\u79ae", "\u6817", "\u6144", "\u9e97", "\u53b2", "\u52f5", "\u792b",
                "\u6b77", "\u66c6", "\u701d", "\u96b8", "\u5006", "\u806f", "\u84ee", "\u9023", "\u69e4", "\u942e",
                "\u6190", "\u6f23", "\u6582", "\u81c9", "\u93c8", "\u6200", "\u7149", "\u934a", "\u7df4", "\u7ce7",
                "\u6dbc", "\u6881", "\u6a11", "\u5169", "\u8f1b", "\u8ad2", "\u7642", "\u907c", "\u4e86", "\u77ad",
                "\u9410", "\u7375", "\u81e8", "\u9130", "\u9c57", "\u51dc", "\u8cc3", "\u9f61", "\u9234", "\u9748",
                "\u5dba", "\u9818", "\u993e", "\u5289", "\u9f8d", "\u807e", "\u56a8", "\u7c60", "\u58df", "\u650f",
                "\u96b4", "\u6a13", "\u5a41", "\u645f", "\u7c0d", "\u8606", "\u76e7", "\u9871", "\u5eec", "\u7210",
                "\u64c4", "\u9e75", "\u6ef7", "\u865c", "\u9b6f", "\u8cc2", "\u797f", "\u9304", "\u9678", "\u9a62",
                "\u5442", "\u92c1", "\u4fb6", "\u5c62", "\u7e37", "\u616e", "\u6ffe", "\u7da0", "\u5dd2", "\u6523",
                "\u5b7f", "\u7064", "\u4e82", "\u6384", "\u8f2a", "\u502b", "\u4f96", "\u5d19", "\u6dea", "\u7db8",
                "\u8ad6", "\u863f", "\u7f85", "\u56c9", "\u908f", "\u947c", "\u7c6e", "\u9a3e", "\u99f1", "\u7d61",
                "\u5abd", "\u746a", "\u78bc", "\u879e", "\u99ac", "\u7f75", "\u55ce", "\u8cb7", "\u9ea5", "\u8ce3",
                "\u9081", "\u8108", "\u779e", "\u9945", "\u883b", "\u6eff", "\u8b3e", "\u8c93", "\u9328", "\u925a",
                "\u8cbf", "\u9ebc", "\u4e48", "\u6c92", "\u9382", "\u9580", "\u60b6", "\u5011", "\u8499", "\u6fdb",
                "\u77c7", "\u9333", "\u5922", "\u7787", "\u8b0e", "\u5f4c", "\u7030", "\u79d8", "\u7955", "\u8993",
                "\u51aa", "\u7dbf", "\u7dec", "\u9762", "\u9eb5", "\u5edf", "\u6ec5", "\u61ab", "\u95a9", "\u9cf4",
                "\u9298", "\u8b2c", "\u8b00", "\u755d", "\u5436", "\u9209", "\u7d0d", "\u96e3", "\u6493", "\u8166",
                "\u60f1", "\u9b27", "\u9912", "\u5167", "\u64ec", "\u81a9", "\u6506", "\u637b", "\u649a", "\u5ff5",
                "\u5538", "\u5a18", "\u5b43", "\u91c0", "\u9ce5", "\u8076", "\u5699", "\u9477", "\u93b3", "\u6ab8",
                "\u7370", "\u5be7", "\u64f0", "\u6fd8", "\u9215", "\u7d10", "\u81bf", "\u6fc3", "\u8fb2", "\u7627",
                "\u8afe", "\u6b50", "\u9dd7", "\u6bc6", "\u5614", "\u6f1a", "\u76e4", "\u69c3", "\u9f90", "\u62cb",
                "\u5228", "\u924b", "\u70ae", "\u7832", "\u8ce0", "\u4f69", "\u73ee", "\u5674", "\u9d6c", "\u9a19",
                "\u98c4", "\u983b", "\u8ca7", "\u860b", "\u6191", "\u8a55", "\u6f51", "\u9817", "\u6251", "\u64b2",
                "\u92ea", "\u8216", "\u4ec6", "\u50d5", "\u8b5c", "\u68f2", "\u621a", "\u617c", "\u6dd2", "\u60bd",
                "\u81cd", "\u9f4a", "\u9a0e", "\u8c48", "\u555f", "\u6c23", "\u68c4", "\u8a16", "\u727d", "\u925b",
                "\u5343", "\u97c6", "\u9077", "\u7c3d", "\u7c64", "\u8b19", "\u9322", "\u9257", "\u6f5b", "\u6dfa",
                "\u8b74", "\u5879", "\u69cd", "\u9397", "\u55c6", "\u7246", "\u8594", "\u5f37", "\u6436", "\u936c",
                "\u6a4b", "\u55ac", "\u50d1", "\u7ff9", "\u7ac5", "\u7aca", "\u6b3d", "\u89aa", "\u5be2", "\u8f15",
                "\u6c2b", "\u50be", "\u9803", "\u8acb", "\u6176", "\u74ca", "\u7aae", "\u79cb", "\u97a6", "\u4e18",
                "\u5775", "\u8da8", "\u5340", "\u8ec0", "\u9a45", "\u9f72", "\u9874", "\u6b0a", "\u52f8", "\u537b",
                "\u9d72", "\u78ba", "\u8b93", "\u9952", "\u64fe", "\u7e5e", "\u71b1", "\u97cc", "\u8a8d", "\u7d09",
                "\u69ae", "\u7d68", "\u8edf", "\u92b3", "\u958f", "\u6f64", "\u85a9", "\u9c13", "\u8cfd", "\u4e09",
                "\u5098", "\u55aa", "\u9a37", "\u6383", "\u6f80", "\u6bba", "\u524e", "\u7d17", "\u7be9", "\u6652",
                "\u66ec", "\u522a", "\u9583", "\u965d", "\u8d0d", "\u7e55", "\u50b7", "\u8cde", "\u71d2", "\u7d39",
                "\u8cd2", "\u820d", "\u6368", "\u651d", "\u61fe", "\u8a2d", "\u7d33", "\u5be9", "\u5b38", "\u814e",
                "\u6ef2", "\u8072", "\u5347", "\u6607", "\u965e", "\u7e69", "\u52dd", "\u8056", "\u5e2b", "\u7345",
                "\u6fd5", "\u8a69", "\u5c38", "\u5c4d", "\u6642", "\u8755", "\u5be6", "\u8b58", "\u99db", "\u52e2",
                "\u9069", "\u91cb", "\u98fe", "\u8996", "\u8a66", "\u58fd", "\u7378", "\u6a1e", "\u8f38", "\u66f8",
                "\u8d16", "\u5c6c", "\u8853", "\u672e", "\u6a39", "\u8c4e", "\u6578", "\u5e25", "\u96d9", "\u8ab0",
                "\u7a05", "\u9806", "\u8aaa", "\u78a9", "\u720d", "\u7d72", "\u98fc", "\u9b06", "\u677e", "\u8073",
                "\u616b", "\u980c", "\u8a1f", "\u8aa6", "\u64fb", "\u8607", "\u7526", "\u56cc", "\u8a34", "\u8085",
                "\u96d6", "\u96a8", "\u7d8f", "\u6b72", "\u5b6b", "\u640d", "\u7b4d", "\u7e2e", "\u7463", "\u9396",
                "\u737a", "\u64bb", "\u614b", "\u6524", "\u8caa", "\u7671", "\u7058", "\u58c7", "\u8b5a", "\u8ac7",
                "\u5606", "\u6b4e", "\u6e6f", "\u71d9", "\u638f", "\u642f", "\u6fe4", "\u7d5b", "\u9676", "\u530b",
                "\u8a0e", "\u9a30", "\u8b04", "\u92bb", "\u984c", "\u9ad4", "\u5243", "\u8599", "\u5c5c", "\u689d",
                "\u8cbc", "\u9435", "\u5ef3", "\u807d", "\u70f4", "\u9285", "\u7d71", "\u982d", "\u79bf", "\u5716",
                "\u6d82", "\u5857", "\u5718", "\u7cf0", "\u9839", "\u86fb", "\u6258", "\u8a17", "\u812b", "\u9d15",
                "\u99b1", "\u99dd", "\u6a62", "\u7aaa", "\u896a", "\u5f4e", "\u7063", "\u9811", "\u633d", "\u8f13",
                "\u842c", "\u7db2", "\u97cb", "\u9055", "\u570d", "\u70ba", "\u6ff0", "\u7dad", "\u8466", "\u5049",
                "\u507d", "\u7def", "\u5582", "\u9935", "\u8b02", "\u885b", "\u6eab", "\u805e", "\u7d0b", "\u7a69",
                "\u554f", "\u64be", "\u8778", "\u6e26", "\u7aa9", "\u81e5", "\u55da", "\u93a2", "\u70cf", "\u6c61",
                "\u6c59", "\u8aa3", "\u7121", "\u856a", "\u5433", "\u6342", "\u6440", "\u5862", "\u9727", "\u52d9",
                "\u8aa4", "\u932b", "\u72a7", "\u6eaa", "\u8c3f", "\u8972", "\u5e2d", "\u84c6", "\u7fd2", "\u9291",
                "\u7cfb", "\u4fc2", "\u7e6b", "\u6232", "\u7d30", "\u8766", "\u8f44", "\u5cfd", "\u4fe0", "\u72f9",
                "\u5ec8", "\u5687", "\u4ed9", "\u50ca", "\u9bae", "\u7e96", "\u7e34", "\u54b8", "\u9e79", "\u8ce2",
                "\u929c", "\u5563", "\u9591", "\u5f26", "\u7d43", "\u986f", "\u96aa", "\u73fe", "\u737b", "\u7e23",
                "\u9921", "\u7fa8", "\u61b2", "\u7dda", "\u5ec2", "\u9472", "\u9109", "\u8a73", "\u97ff", "\u9805",
                "\u5411", "\u56ae", "\u856d", "\u56c2", "\u92b7", "\u66c9", "\u562f", "\u6548", "\u509a", "\u880d",
                "\u5354", "\u633e", "\u651c", "\u8105", "\u8ae7", "\u5beb", "\u7009", "\u8b1d", "\u92c5", "\u6b23",
                "\u8a22", "\u820b", "\u8208", "\u5e78", "\u5016", "\u51f6", "\u5147", "\u6d36", "\u5ff7", "\u605f",
                "\u93fd", "\u7e61", "\u865b", "\u5653", "\u9808", "\u9b1a", "\u8a31", "\u6558", "\u6064", "\u5379",
                "\u7dd2", "\u7e8c", "\u8ed2", "\u55a7", "\u8ae0", "\u61f8", "\u9078", "\u766c", "\u7d62", "\u5b78",
                "\u52db", "\u52f3", "\u718f", "\u71fb", "\u8a62", "\u5c0b", "\u99b4", "\u8a13", "\u8a0a", "\u905c",
                "\u58d3", "\u9d09", "\u9d28", "\u555e", "\u4e9e", "\u8a1d", "\u95b9", "\u7159", "\u9e7d", "\u56b4",
                "\u5ca9", "\u5dd6", "\u984f", "\u95bb", "\u8277", "\u53ad", "\u786f", "\u5f65", "\u7130", "\u71c4",
                "\u5bb4", "\u8b8c", "\u8afa", "\u9a57", "\u9d26", "\u694a", "\u63da", "\u760d", "\u967d", "\u990a",
                "\u6a23", "\u7464", "\u6416", "\u582f", "\u9059", "\u7aaf", "\u8b20", "\u85e5", "\u723a", "\u9801",
                "\u696d", "\u8449", "\u91ab", "\u92a5", "\u9824", "\u907a", "\u5100", "\u87fb", "\u85dd", "\u5104",
                "\u61b6", "\u7fa9", "\u8a63", "\u8b70", "\u8abc", "\u8b6f", "\u7570", "\u7e79", "\u852d", "\u9670",
                "\u9280", "\u98f2", "\u96b1", "\u6afb", "\u5b30", "\u9df9", "\u61c9", "\u7e93", "\u7469", "\u87a2",
                "\u71df", "\u7192", "\u8805", "\u8d0f", "\u7a4e", "\u55b2", "\u64c1", "\u7670", "\u8e34", "\u8e0a",
                "\u8a60", "\u6d8c", "\u6e67", "\u512a", "\u6182", "\u90f5", "\u923e", "\u7336", "\u6e38", "\u904a",
                "\u4f51", "\u7950", "\u8a98", "\u65bc", "\u4e8e", "\u8f3f", "\u903e", "\u8e30", "\u9b5a", "\u6f01",
                "\u5a1b", "\u8207", "\u5dbc", "\u8a9e", "\u90c1", "\u9b31", "\u5401", "\u7c72", "\u5fa1", "\u79a6",
                "\u6108", "\u7652", "\u6b32", "\u617e", "\u7344", "\u8b7d", "\u9810", "\u99ad", "\u9d1b", "\u6df5",
                "\u8f45", "\u5712", "\u54e1", "\u5713", "\u7de3", "\u9060", "\u9858", "\u613f", "\u7d04", "\u8e8d",
                "\u9470", "\u5cb3", "\u5dbd", "\u7cb5", "\u6085", "\u95b1", "\u96f2", "\u4e91", "\u9116", "\u52fb",
                "\u9695", "\u904b", "\u860a", "\u919e", "\u6688", "\u97fb", "\u96dc", "\u707d", "\u8f09", "\u6522",
                "\u66ab", "\u8d0a", "\u8b9a", "\u8d13", "\u81df", "\u9ad2", "\u7cdf", "\u8e67", "\u947f", "\u68d7",
                "\u566a", "\u8b5f", "\u8cac", "\u64c7", "\u5247", "\u6fa4", "\u8cca", "\u8d08", "\u624e", "\u7d2e",
                "\u672d", "\u5284", "\u8ecb", "\u9358", "\u9598", "\u67f5", "\u8a50", "\u9f4b", "\u50b5", "\u6c08",
                "\u6cbe", "\u9711", "\u76de", "\u9186", "\u65ac", "\u8f3e", "\u5d84", "\u68e7", "\u4f54", "\u5360",
                "\u6230", "\u7dbb", "\u5f35", "\u6f32", "\u5e33", "\u8cec", "\u8139", "\u8d99", "\u87c4", "\u8f4d",
                "\u937a", "\u9019", "\u8c9e", "\u91dd", "\u937c", "\u5075", "\u8a3a", "\u93ae", "\u9663", "\u6399",
                "\u775c", "\u7319", "\u722d", "\u5e40", "\u912d", "\u8a3c", "\u8b49", "\u7e54", "\u8077", "\u57f7",
                "\u4f84", "\u59ea", "\u96bb", "\u53ea", "\u7947", "\u7d19", "\u5fd7", "\u8a8c", "\u646f", "\u64f2",
                "\u81f4", "\u7dfb", "\u5e5f", "\u5236", "\u88fd", "\u8cea", "\u6eef", "\u9418", "\u7d42", "\u7a2e",
                "\u816b", "\u773e", "\u5468", "\u9031", "\u8cd9", "\u8b05", "\u8ef8", "\u76ba", "\u665d", "\u9a5f",
                "\u6731", "\u7843", "\u8c6c", "\u8af8", "\u8a85", "\u71ed", "\u77da", "\u56d1", "\u8caf", "\u9444",
                "\u7b51", "\u7bc9", "\u6ce8", "\u8a3b", "\u99d0", "\u5c08", "\u8011", "\u78da", "\u8f49", "\u64b0",
                "\u8b54", "\u8cfa", "\u6a01", "\u5e84", "\u838a", "\u88dd", "\u599d", "\u58ef", "\u72c0", "\u9310",
                "\u8d05", "\u589c", "\u7db4", "\u8ac4", "\u51c6", "\u6e96", "\u8457", "\u6fc1", "\u8332", "\u8cc7",
                "\u6f2c", "\u8e64", "\u7d9c", "\u7e3d", "\u7e31", "\u9112", "\u8a5b", "\u7d44", "\u947d", "\u4e99",
                "\u776a", "\u7f8b", "\u55c7", "\u5399", "\u53b4", "\u9768", "\u8d17", "\u532d", "\u5331", "\u533e",
                "\u6944", "\u8cfe", "\u5244", "\u528c", "\u5274", "\u50b4", "\u5000", "\u5096", "\u4f47", "\u5115",
                "\u5102", "\u5114", "\u513c", "\u5137", "\u4fc1", "\u50e8", "\u50af", "\u50c2", "\u513b", "\u5110",
                "\u513a", "\u6c46", "\u50c9", "\u7cf4", "\u9ecc", "\u56c5", "\u9ce7", "\u5157", "\u889e", "\u893b",
                "\u81e0", "\u7a1f", "\u585a", "\u8a10", "\u8a0c", "\u8a15", "\u8b33", "\u8a4e", "\u8a25", "\u8a41",
                "\u8a36", "\u8a46", "\u8a54", "\u8a52", "\u8a86", "\u8a84", "\u8a7f", "\u8a70", "\u8a7c", "\u8a75",
                "\u8a6c", "\u8a6e", "\u8acd", "\u8ae2", "\u8a61", "\u8a9a", "\u8aa5", "\u8a91", "\u8a92", "\u8acf",
                "\u8ad1", "\u8ac9", "\u8adb", "\u8ad7", "\u8ac2", "\u8ab6", "\u8af6", "\u8aeb", "\u8b14", "\u8b01",
                "\u8ae4", "\u8aed", "\u8afc", "\u8af3", "\u8ae6", "\u8aee", "\u8ade", "\u8b28", "\u8b9c", "\u8b16",
                "\u8b1a", "\u8b10", "\u8b2b", "\u8b7e", "\u8b56", "\u8b59", "\u8b4e", "\u8b9e", "\u8b6b", "\u8b96",
                "\u5df9", "\u9658", "\u9689", "\u913a", "\u9114", "\u9134", "\u90df", "\u9136", "\u9106", "\u9148",
                "\u82bb", "\u5950", "\u52f1", "\u80c7", "\u580a", "\u58d9", "\u58e2", "\u58da", "\u57e1", "\u584f",
                "\u5852", "\u581d", "\u5864", "\u858c", "\u85f6", "\u83a7", "\u8407", "\u84ef", "\u82e7", "\u8622",
                "\u8526", "\u584b", "\u7162", "\u8558", "\u84fd", "\u854e", "\u8588", "\u85ba", "\u7296", "\u6ece",
                "\u85ce", "\u84c0", "\u8452", "\u8494", "\u8435", "\u849e", "\u8555", "\u9daf", "\u7e08", "\u8546",
                "\u8562", "\u851e", "\u9a40", "\u863a", "\u8577", "\u861e", "\u85fa", "\u8604", "\u85ea", "\u861a",
                "\u5969", "\u5c37", "\u636b", "\u6476", "\u649f", "\u6451", "\u645c", "\u64b3", "\u6504", "\u6990",
                "\u6516", "\u64f7", "\u64fc", "\u651b", "\u5f12", "\u5630", "\u5638", "\u56c8", "\u56a6", "\u5504",
                "\u5680", "\u5660", "\u5635", "\u55f6", "\u5666", "\u5672", "\u568c", "\u5665", "\u561c", "\u562e",
                "\u55e9", "\u5616", "\u56c0", "\u5555", "\u54b7", "\u560d", "\u56b3", "\u55c9", "\u8186", "\u56c1",
                "\u566f", "\u8f61", "\u56b6", "\u5695", "\u5707", "\u5e43", "\u5e6c", "\u5e58", "\u5e57", "\u5d87",
                "\u5cf4", "\u5d50", "\u5da7", "\u5da0", "\u5d22", "\u5d97", "\u5d0d", "\u5db8", "\u5d33", "\u5d81",
                "\u5dd4", "\u5f87", "\u4f9a", "\u5fa0", "\u7377", "\u736a", "\u733b", "\u736b", "\u7380", "\u737c",
                "\u9933", "\u98e9", "\u993c", "\u98ea", "\u98eb", "\u98ed", "\u98f4", "\u9909", "\u995f", "\u9911",
                "\u9918", "\u991b", "\u993f", "\u9943", "\u9948", "\u9949", "\u994c", "\u5ee1", "\u8ce1", "\u5ee9",
                "\u61fa", "\u61ae", "\u616a", "\u613e", "\u60b5", "\u6134", "\u61cc", "\u615f", "\u61e8", "\u60fb",
                "\u6137", "\u60f2", "\u6173", "\u611c", "\u614d", "\u6192", "\u61cd", "\u9582", "\u9586", "\u95c8",
                "\u958e", "\u9594", "\u958c", "\u95e5", "\u95ad", "\u95ab", "\u9b2e", "\u95ac", "\u95be", "\u95b6",
                "\u95bf", "\u95bd", "\u95bc", "\u95c3", "\u95cb", "\u95d4", "\u95a4", "\u95d0", "\u95d5", "\u95de",
                "\u7043", "\u6e88", "\u7027", "\u7018", "\u6ffc", "\u6d87", "\u6d79", "\u6e5e", "\u6fae", "\u700f",
                "\u6ef8", "\u6f6f", "\u6df6", "\u6f7f", "\u7006", "\u6fa0", "\u700b", "\u6de5", "\u6f35", "\u7069",
                "\u7044", "\u7005", "\u6f77", "\u7020", "\u701f", "\u7032", "\u7026", "\u7028", "\u705d", "\u9a2b",
                "\u9087", "\u9015", "\u9090", "\u5c68", "\u5f33", "\u5af5", "\u5ad7", "\u5aaf", "\u59cd", "\u5a6d",
                "\u5b08", "\u5b4c", "\u5aa7", "\u5afb", "\u5b0b", "\u5abc", "\u5b21", "\u5b2a", "\u5b19", "\u5b24",
                "\u99d4", "\u99df", "\u99d9", "\u9a36", "\u9a5b", "\u99d1", "\u99d8", "\u9a4d", "\u9a4a", "\u99e2",
                "\u9a6a", "\u9a0f", "\u9a0d", "\u9a05", "\u9a42", "\u9a2d", "\u9a16", "\u9a41", "\u9a2e", "\u9a38",
                "\u9a43", "\u9a44", "\u9a4f", "\u9a65", "\u9a64", "\u7d06", "\u7d02", "\u7d07", "\u7d08", "\u7e8a",
                "\u7d1c", "\u7d15", "\u7d13", "\u7d3a", "\u7d32", "\u7d31", "\u7e10", "\u7d3c", "\u7d40", "\u7d4e",
                "\u7d73", "\u7d86", "\u7d83", "\u7d88", "\u7dbe", "\u7dba", "\u7dcb", "\u7dc4", "\u7d9e", "\u7dac",
                "\u7db9", "\u7da3", "\u7db0", "\u7dc7", "\u7dd9", "\u7dd7", "\u7df9", "\u7df2", "\u7e62", "\u7de6",
                "\u7df6", "\u7df1", "\u7e0b", "\u7de1", "\u7e09", "\u7e1d", "\u7e1f", "\u7e1e", "\u7e2d", "\u7e0a",
                "\u7e11", "\u7e7d", "\u7e39", "\u7e35", "\u7e32", "\u7e46", "\u7e45", "\u7e88", "\u7e5a", "\u7e52",
                "\u7e7e", "\u7e70", "\u7e6f", "\u7e98", "\u74a3", "\u744b", "\u73a8", "\u74cf", "\u980a", "\u74bd",
                "\u743f", "\u7489", "\u74a6", "\u74d4", "\u74da", "\u97d9", "\u97de", "\u97dc", "\u69aa", "\u6aea",
                "\u68d6", "\u6a05", "\u689f", "\u6adb", "\u6af3", "\u6ae8", "\u6894", "\u6adf", "\u6a89", "\u690f",
                "\u6a48", "\u6968", "\u69bf", "\u6a3a", "\u6a9c", "\u6b12", "\u6afa", "\u6add", "\u69e7", "\u6b0f",
                "\u69e8", "\u6b16", "\u6aec", "\u6ada", "\u6af8", "\u6ab3", "\u6ae7", "\u6aa3", "\u6aeb", "\u6ad3",
                "\u6ade", "\u6a90", "\u7c37", "\u6a81", "\u6b7f", "\u6ba4", "\u6b9e", "\u6bae", "\u6bab", "\u6baf",
                "\u8ed4", "\u8edb", "\u8efb", "\u8f64", "\u8ef9", "\u8efc", "\u8eeb", "\u8f62", "\u8efa", "\u8efe",
                "\u8f0a", "\u8f07", "\u8f05", "\u8f12", "\u8f26", "\u8f1e", "\u8f1f", "\u8f1c", "\u8f33", "\u8f46",
                "\u8f54", "\u6214", "\u6227", "\u6229", "\u750c", "\u66c7", "\u66c4", "\u6689", "\u66d6", "\u8cc1",
                "\u8cb0", "\u8cba", "\u8cbd", "\u8d04", "\u8cb2", "\u8cc5", "\u8d10", "\u8cd1", "\u8cda", "\u8cd5",
                "\u8ce7", "\u8cfb", "\u8998", "\u89ac", "\u89a1", "\u89bf", "\u89a6", "\u89af", "\u89b2", "\u89b7",
                "\u6bff", "\u6c0c", "\u6c2c", "\u6c33", "\u7258", "\u80b4", "\u991a", "\u6bbd", "\u6727", "\u77d3",
                "\u81da", "\u5191", "\u811b", "\u81be", "\u8161", "\u814c", "\u9183", "\u8183", "\u81cf", "\u6b5f",
                "\u98ae", "\u98af", "\u98b6", "\u98bc", "\u98c6", "\u8f42", "\u9f4f", "\u6595", "\u716c", "\u7152",
                "\u71c9", "\u70ab", "\u8852", "\u71c1", "\u71dc", "\u71fe", "\u6ab7", "\u798e", "\u79aa", "\u61df",
                "\u6128", "\u61e3", "\u6207", "\u6fa9", "\u78ef", "\u78ad", "\u7868", "\u792a", "\u7931", "\u7864",
                "\u78fd", "\u78e7", "\u78e3", "\u7921", "\u9f95", "\u775e", "\u77bc", "\u756c", "\u7f86", "\u7f88",
                "\u91d3", "\u91d4", "\u91d9", "\u91d7", "\u91d5", "\u91f7", "\u91e7", "\u91e4", "\u9346", "\u91f5",
                "\u91f9", "\u9226", "\u9245", "\u9211", "\u9210", "\u9201", "\u9227", "\u9204", "\u9225", "\u9200",
                "\u923a", "\u9266", "\u9237", "\u9233", "\u923d", "\u9238", "\u925e", "\u926c", "\u926d", "\u923f",
                "\u9460", "\u9230", "\u9249", "\u9248", "\u924d", "\u922e", "\u9239", "\u9438", "\u92ac", "\u92a0",
                "\u927a", "\u92aa", "\u92ee", "\u92cf", "\u9403", "\u943a", "\u92a6", "\u93a7", "\u9296", "\u92cc",
                "\u92a9", "\u93f5", "\u9293", "\u927f", "\u93a9", "\u929a", "\u931a", "\u92ab", "\u9283", "\u940b",
                "\u92a8", "\u92a3", "\u9412", "\u9338", "\u92f1", "\u93d7", "\u92f0", "\u92ef", "\u92e8", "\u92bc",
                "\u5249", "\u92dd", "\u92c3", "\u92df", "\u92e6", "\u9312", "\u9306", "\u931b", "\u9301", "\u9315",
                "\u932e", "\u9308", "\u931f", "\u9319", "\u9365", "\u9347", "\u9376", "\u9354", "\u9364", "\u93aa",
                "\u9370", "\u93e4", "\u93d8", "\u93cc", "\u9398", "\u942b", "\u93a6", "\u93b0", "\u93b5", "\u944c",
                "\u93e2", "\u93dc", "\u93dd", "\u93cd", "\u93de", "\u93c3", "\u93c7", "\u93d1", "\u9414", "\u93f7",
                "\u9413", "\u946d", "\u9420", "\u93f9", "\u9419", "\u944a", "\u9432", "\u943f", "\u9463", "\u937e",
                "\u7a61", "\u9ce9", "\u9cf6", "\u9d07", "\u9d06", "\u9d23", "\u9d87", "\u9e15", "\u9d1d", "\u9d1f",
                "\u9de5", "\u9d2f", "\u9dd9", "\u9d30", "\u9d42", "\u9e1e", "\u9d53", "\u9e1d", "\u9d60", "\u9d52",
                "\u9df4", "\u9d5c", "\u9d61", "\u9d6a", "\u9d6f", "\u9d89", "\u9d98", "\u9d9a", "\u9dc2", "\u9dbc",
                "\u9e1a", "\u9dd3", "\u9dda", "\u9def", "\u9de6", "\u9df2", "\u9df8", "\u9dfa", "\u9e1b", "\u7664",
                "\u7658", "\u7646", "\u7647", "\u7649", "\u761e", "\u766d", "\u766e", "\u7669", "\u7672", "\u7ac7",
                "\u7ab6", "\u8960", "\u8933", "\u895d", "\u8949", "\u8938", "\u8964", "\u76b8", "\u802c", "\u8079",
                "\u8075", "\u9807", "\u980e", "\u980f", "\u9821", "\u981c", "\u9826", "\u9837", "\u984e", "\u9853",
                "\u9873", "\u9862", "\u9859", "\u9865", "\u9870", "\u866f", "\u87e3", "\u8806", "\u8706", "\u8823",
                "\u87f6", "\u86fa", "\u87ef", "\u8784", "\u8810", "\u87c8", "\u8811", "\u87bb", "\u8837", "\u7f4c",
                "\u7be4", "\u7b67", "\u7c69", "\u7bf3", "\u7b8f", "\u7c00", "\u7bcb", "\u7c5c", "\u7c1e", "\u7c2b",
                "\u7c23", "\u7c6a", "\u7c5f", "\u8264", "\u826b", "\u88ca", "\u7fa5", "\u7cdd", "\u7e36", "\u9ea9",
                "\u8db2", "\u91c5", "\u91c3", "\u9e7a", "\u8e89", "\u8e4c", "\u8e92", "\u8e7a", "\u8e55", "\u8e9a",
                "\u8e8b", "\u8e93", "\u8e91", "\u8ea1", "\u8e63", "\u8e95", "\u8eaa", "\u8ea6", "\u89f4", "\u89f6",
                "\u975a", "\u9742", "\u973d", "\u9744", "\u9f54", "\u9f5f", "\u9f59", "\u9f60", "\u9f5c", "\u9f66",
                "\u9f6c", "\u9f6a", "\u9f77", "\u9efd", "\u9eff", "\u9f09", "\u96cb", "\u8b8e", "\u947e", "\u93e8",
                "\u9b77", "\u9b74", "\u9c4d", "\u9c78", "\u7a4c", "\u9b92", "\u9c5f", "\u9b90", "\u9b9a", "\u9baa",
                "\u9b9e", "\u9c6d", "\u9bab", "\u9bd7", "\u9c58", "\u9bc1", "\u9c7a", "\u9c31", "\u9c39", "\u9c23",
                "\u9c37", "\u9bc0", "\u9bca", "\u9bc7", "\u9bfd", "\u9bd6", "\u9bea", "\u9beb", "\u9be1", "\u9be4",
                "\u9be7", "\u9be2", "\u9bf0", "\u9bdb", "\u9bd4", "\u9c08", "\u9c77", "\u9c0d", "\u9c12", "\u9c09",
                "\u9c32", "\u9c2d", "\u9c28", "\u9c25", "\u9c29", "\u9c33", "\u9c3e", "\u9c48", "\u9c3b", "\u9c56",
                "\u9c54", "\u9c52", "\u9c67", "\u97c3", "\u97c9", "\u9dbb", "\u9acf", "\u9ad6", "\u9ad5", "\u9b58",
                "\u9b4e", "\u9957", "\u995c", "\u9b22", "\u9ebc", "\u9ef7", "\u9ef2", "\u9f34"};
}


/**
 * Each of the five characters becomes a three-character code of '#', a digit and '#'. No code
 * contains any of the five characters, so the order of the replacements does not affect the
 * result. The indexOf tests only skip replace calls that would find nothing. Example "a+b" gives
 * "a#2#b".
 */
public static String charEncode (String s) {
  if (s.indexOf ("%") != -1) s = replace (s, "%", "#1#");
  if (s.indexOf ("+") != -1) s = replace (s, "+", "#2#");
  if (s.indexOf ("&") != -1) s = replace (s, "&", "#3#");
  if (s.indexOf ("=") != -1) s = replace (s, "=", "#4#");
  if (s.indexOf ("'") != -1) s = replace (s, "'", "#5#");
  return s;
}

/**
 * Reverses charEncode code by code, so "a#2#b" comes back as "a+b".
 */
public static String charDecode (String s) {
  if (s.indexOf ("#1#") != -1) s = replace (s, "#1#", "%");
  if (s.indexOf ("#2#") != -1) s = replace (s, "#2#", "+");
  if (s.indexOf ("#3#") != -1) s = replace (s, "#3#", "&");
  if (s.indexOf ("#4#") != -1) s = replace (s, "#4#", "=");
  if (s.indexOf ("#5#") != -1) s = replace (s, "#5#", "'");
  return s;
}

public static String ToHtml(String user_name){
	// Escapes the five characters significant in HTML text and attribute values into a
	// StringBuffer, one char at a time. Every other char, including non-ASCII text, is copied
	// unchanged. Example a<b & "c" gives a&lt;b &amp; &quot;c&quot;.
	StringBuffer tmp_str = new StringBuffer(); 

        for (int i=0;i<user_name.length();i++){
          char c = user_name.charAt (i);

          // Each character is escaped only once, in a single pass, so the inserted "&amp;" is
          // never escaped again.
          if ( c == '"' ) tmp_str.append ("&quot;");
    else if ( c == '&' ) tmp_str.append ("&amp;");
    else if ( c == '<' ) tmp_str.append ("&lt;");
    else if ( c == '>' ) tmp_str.append ("&gt;");
    else if ( c == '\'') tmp_str.append ("&#039;"); 
    else tmp_str.append (c);
        }

	return tmp_str.toString();
}
/** Transfer ' to '' in inStr, if there's a "'" in string , ohterwise return
    original string.
*/
public static String ToSql(String inStr){
  int pos=-1;
  String chatt="'";
  String chq="'";
  
  // Empty or whitespace-only input is returned exactly as given.
  if (inStr.trim().length()==0) return inStr;
  while(true) {
    // Each quote found gets a second quote inserted in front of it. pos is then moved onto the
    // original quote, so the next search starts just past both. "it's" gives "it''s", and "''"
    // gives "''''".
    pos=inStr.indexOf(chatt,pos+1);
    if (pos < 0) break;
    inStr=inStr.substring(0,pos)+chq+inStr.substring(pos);
    pos++;
  }
  return inStr;
}

/** 以分隔字串切割字串 */
public static String[] separStr (String src, String sep) {
  // With a non-empty separator every field is kept, empty ones included. "a,,b" with "," gives a,
  // empty, b, and "1.2.3" with "." gives three fields, which NumToEngnum treats as an error.
  if (sep.length () != 0) {
    Vector vTok = new Vector ();
    int st_pos = 0;
    int pos;

    while ((pos = src.indexOf (sep, st_pos)) != -1) {
      vTok.addElement (src.substring (st_pos, pos));
      st_pos = pos + sep.length ();
    }
    vTok.addElement (src.substring (st_pos));
    // The collected fields are copied into a String[] in their original order.
    String[] result = new String[vTok.size ()];
    for (int i = 0; i < result.length; i++) result[i] = (String) vTok.elementAt (i);
    return result;
  }

  // 分隔字串為空時, 去掉空白的部份後回傳
  String[] errRet = {"!-1!"};
  // Reached only when sep is empty. Blank src gives an empty array. For any other src, indexOf("")
  // is 0, so the count below matches at every index and every field before the last is an empty
  // string. Those are filtered out, leaving a one-element array that holds src unchanged.
  if (src.trim ().length () == 0) return new String[0];
  int len = sep.length ();
  if (src.indexOf (sep) == -1) return new String[] {src};
  try {
    if (src.substring (src.length () - len).equals (sep)) src = src.substring (0, src.length () - len);
    if (src.substring (0, len).equals (sep)) src = src.substring (len);
    if (src.indexOf (sep) == -1) return new String[] {src};
  } catch (IndexOutOfBoundsException exc) {
    return errRet;
  }
  int cnt = 0;
  for (int i = 0; i < src.length () && i + len <= src.length (); i++)
    if (src.substring (i, i + len).equals (sep)) cnt++;
  String[] parts = new String[cnt + 1];
  int st_pos = 0;
  try {
    for (int i = 0; i < cnt; i++)
      for (int j = st_pos; j < src.length () && j + len <= src.length (); j++)
        if (src.substring (j, j + len).equals (sep)) {
          parts[i] = src.substring (st_pos, j);
          st_pos = j + len;
          break;
        }
  } catch (IndexOutOfBoundsException exc) {
    return errRet;
  }
  parts[cnt] = src.substring (st_pos);
  // Empty-string fields are dropped from the returned array, and when none are empty the parts
  // array itself is returned.
  int nonEmpty = 0;
  for (int i = 0; i < parts.length; i++)
    if (!parts[i].equals ("")) nonEmpty++;
  if (nonEmpty == parts.length) return parts;
  String[] result = new String[nonEmpty];
  int k = 0;
  for (int i = 0; i < parts.length; i++)
    if (!parts[i].equals ("")) result[k++] = parts[i];
  return result;
}

static boolean isJdk15_plus () {
  // Falls back to "1.1" when the property is absent, which counts as older than 1.5. Only the
  // prefixes 1.1 to 1.4 are treated as old, so "1.5", "1.8", "11" and "17" all return true.
  String java_version = System.getProperty ("java.version", "1.1");
  if (java_version.startsWith ("1.1") || java_version.startsWith ("1.2") || java_version.startsWith ("1.3") || java_version.startsWith ("1.4")) return false;
  else return true;
}

/**
 * Type markers searched for in the reg query output; the value text follows the marker.
 */
private static final String REGSTR_TOKEN = "REG_SZ";
private static final String REGDWORD_TOKEN = "REG_DWORD";
public static String getRegistry(String strRegistryKey, String strRegistryValue){
  try {
    // 執行 reg query 並讀取輸出
    String strOutput = "";
    // With a value name, /v limits the query to that one value. An empty name queries the whole
    // key, and the raw output is returned as it is.
    if (0 != strRegistryValue.length ()) strOutput = " /v " + strRegistryValue;
    // Runs the reg query command on the quoted key, plus the optional /v clause, as a separate
    // process.
    Process p=Runtime.getRuntime().exec("reg query \"" + strRegistryKey + "\"" + strOutput);
    StringBuffer sb = new StringBuffer();
    InputStream os=p.getInputStream();
    int a=0;
    byte b[]=new byte[1024];
    // Standard output is read in 1024-byte chunks until it ends, and each chunk is decoded with
    // the platform default charset before it is appended.
    while ((a=os.read(b))!=-1){
      sb.append(new String(b,0,a));
    }

    // The output is used only when the process reports exit status zero. A non-zero status returns
    // null, and an exitValue call made before the process has ended throws, which the catch also
    // turns into null.
    if (p.exitValue()==0) {
      if (0 == strRegistryValue.length ()) return sb.toString ();
      else {
        String strValue = sb.toString ();
        // For a REG_SZ value, the text after the marker, trimmed, is the result.
        int posSt = strValue.indexOf (REGSTR_TOKEN);
        if (-1 != posSt) return strValue.substring (posSt + REGSTR_TOKEN.length ()).trim ();
        int posDw = strValue.indexOf (REGDWORD_TOKEN);
        if (-1 != posDw) {
          posSt = posDw + REGDWORD_TOKEN.length ();
          // For REG_DWORD, the text after the marker is trimmed, its first two characters (the 0x
          // prefix) are dropped, and the rest is parsed as hexadecimal. A parse failure ends in
          // the catch and yields null.
          String hexDigit = strValue.substring (posSt).trim ().substring ("0x".length ());
          int intValue = Integer.parseInt (hexDigit, 16) + 1;
          return Integer.toString (intValue);
        }
        // A value of any other type gives null.
        return null;
      }
    } else return null;      
  }
  catch(Exception e)
  {
    // Any exception, such as the reg command being unavailable, is printed to standard error and
    // becomes null. Callers have to test for null rather than catch exceptions.
    System.err.println( e );
    return null;
  }
}
  
}
