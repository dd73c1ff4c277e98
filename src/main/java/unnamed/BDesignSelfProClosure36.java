/*
 * Confirm handler for the default-value dialog. For the selected type it saves the form inputs in
 * the owner's value map. For most types it also generates Java method-body text that computes the
 * default at run time: a shifted date, the current time, the user account, a serial number or a
 * fixed number. That text is stored under content and compile_and_store is called. For the custom
 * type, value1's entries are copied into value instead, and the dialog hides afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import jcx.util.datetime;

class BDesignSelfProClosure36
	implements ActionListener
{
	final bDesignSelfPro owner;

	BDesignSelfProClosure36(bDesignSelfPro owner)
	{
		this.owner = owner;
	}

	// Builds the default-value source code for the selected type and compiles it
	public void actionPerformed(ActionEvent e)
	{
		// Each branch records the type, reads its own subset of the jcb combo boxes and text
		// fields, and ends by storing the generated body under content before compile_and_store.
		if (owner.type.equals("當天日期"))
		{
			owner.value.put("type", owner.type);
			String yearType = owner.jcb[0].getSelectedItem().toString();
			String direction = owner.jcb[1].getSelectedItem().toString();
			String years = owner.text[0].getText().trim();
			String months = owner.text[1].getText().trim();
			String days = owner.text[2].getText().trim();
			// Every generated body except the user-account one starts by returning a non-empty
			// existing value, so the default only fills an empty field.
			String code = (new StringBuffer("\n")).append("if(value.length()>0)  return value;").toString();
			if (yearType.equals("西元年"))
			{
				owner.value.put("西元年", new Boolean(true));
				code = (new StringBuffer(String.valueOf(code))).append("String today=datetime.getToday(\"YYYYmmdd\");//取得今天日期\n").toString();
			}
			else
			{
				owner.value.put("西元年", new Boolean(false));
				code = (new StringBuffer(String.valueOf(code))).append("String today=datetime.getToday(\"yymmdd\");//取得今天日期\n").toString();
			}
			// Blank offsets become 00 so that no generated dateAdd call gets an empty argument.
			if (years.length() == 0)
			{
				years = "00";
			}
			if (months.length() == 0)
			{
				months = "00";
			}
			if (days.length() == 0)
			{
				days = "00";
			}
			// The offsets are stored before any sign is added, so the map keeps the typed numbers
			// while the direction lives in the separate 往前 flag.
			owner.value.put("年", years);
			owner.value.put("月", months);
			owner.value.put("日", days);
			// Going 往前 prefixes every offset with a minus sign, for example 1, 2 and 3 become -1,
			// -2 and -3 in the generated literals.
			if (direction.equals("往前"))
			{
				owner.value.put("往前", new Boolean(true));
				years = (new StringBuffer("-")).append(years).toString();
				months = (new StringBuffer("-")).append(months).toString();
				days = (new StringBuffer("-")).append(days).toString();
			}
			else
			{
				owner.value.put("往前", new Boolean(false));
			}
			// The year, month and day adjustments are chained: each applies to the previous
			// result, starting from today.
			code = (new StringBuffer(String.valueOf(code))).append("value=datetime.dateAdd(today,\"y\",").append(years).append(");//日期年度的調整\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("value=datetime.dateAdd(value,\"m\",").append(months).append(");//日期月份的調整\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("value=datetime.dateAdd(value,\"d\",").append(days).append(");//日期天數的調整\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("return value;").toString();
			owner.value.put("content", code);
			owner.compile_and_store();
		}
		else if (owner.type.equals("當時時間"))
		{
			String code = (new StringBuffer("\n")).append("if(value.length()>0)  return value;").toString();
			owner.value.put("type", owner.type);
			String direction = owner.jcb[2].getSelectedItem().toString();
			String hours = owner.text[3].getText().trim();
			String minutes = owner.text[4].getText().trim();
			// Blank hours or minutes become 00 so the parseInt calls below see digits.
			if (hours.length() == 0)
			{
				hours = "00";
			}
			if (minutes.length() == 0)
			{
				minutes = "00";
			}
			owner.value.put("小時", hours);
			owner.value.put("分", minutes);
			code = (new StringBuffer(String.valueOf(code))).append("Calendar cal= Calendar.getInstance();//取得當時時間\n").toString();
			if (direction.equals("往前"))
			{
				owner.value.put("往前", new Boolean(true));
				hours = (new StringBuffer("-")).append(hours).toString();
				minutes = (new StringBuffer("-")).append(minutes).toString();
			}
			else
			{
				owner.value.put("往前", new Boolean(false));
			}
			// Parsing happens after the sign is added, and -00 parses to 0. The Calendar lines are
			// emitted only when an offset is non-zero. A non-numeric entry makes parseInt throw,
			// so nothing after this runs and the dialog stays visible.
			if (Integer.parseInt(hours) != 0 || Integer.parseInt(minutes) != 0)
			{
				code = (new StringBuffer(String.valueOf(code))).append("//時間的調整\n").toString();
				code = (new StringBuffer(String.valueOf(code))).append("cal.add(Calendar.HOUR_OF_DAY,").append(hours).append(");\n").toString();
				code = (new StringBuffer(String.valueOf(code))).append("cal.add(Calendar.MINUTE,").append(minutes).append(");\n").toString();
			}
			// The generated code packs the time as a number: 14:05:09 gives 14*10000 + 5*100 + 9 =
			// 140509. An hour below ten gets no padding, so 09:05:00 yields 90500.
			code = (new StringBuffer(String.valueOf(code))).append("value=\"\"+( (cal.get(Calendar.HOUR_OF_DAY)*10000) + (cal.get(Calendar.MINUTE)*100) + cal.get(Calendar.SECOND) );\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("return value;").toString();
			owner.value.put("content", code);
			owner.compile_and_store();
		}
		else if (owner.type.equals("使用者帳號"))
		{
			owner.value.put("type", owner.type);
			// Unlike the other types, this fills an empty value with getUser() rather than
			// returning early when a value is present.
			String code = (new StringBuffer("\n")).append("if(value.length()==0)  value=getUser();\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("return value;").toString();
			owner.value.put("content", code);
			owner.compile_and_store();
		}
		else if (owner.type.equals("自動編號"))
		{
			String code = (new StringBuffer("\n")).append("if(value.length()>0)  return value;\n").toString();
			owner.value.put("type", owner.type);
			String prefix = owner.text2[0].getText().trim();
			owner.value.put("開頭文字", prefix);
			int dateIndex = owner.jcb[3].getSelectedIndex();
			String dateFormat = owner.jcb[3].getSelectedItem().toString();
			owner.value.put("日期編號", dateFormat);
			String serialLength = owner.text[5].getText();
			if (serialLength.length() == 0)
			{
				serialLength = "00";
			}
			owner.value.put("流水號長度", serialLength);
			code = (new StringBuffer(String.valueOf(code))).append("cLabel c= getcLabel();\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("String tName=c.getTableName();\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("String fName=c.getFieldName();\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("String fType=c.getFieldType();\n").toString();
			// The generated query reads the current maximum of the label's field in its table, and
			// is narrowed to the key prefix below when there is one.
			code = (new StringBuffer(String.valueOf(code))).append("String sql=\"select max(\"+fName+\") from \"+tName+\" \";\n").toString();
			String keyPrefix = "";
			String today = datetime.getToday("YYYYmmdd");
			String shortToday = datetime.getToday("yymmdd");
			if (prefix.length() > 0)
			{
				keyPrefix = prefix;
			}
			// dateIndex chooses how much of today's date follows the prefix. Indexes 1 to 3 append
			// the year, year-month or full date from YYYYmmdd, 4 to 6 do the same from yymmdd, and
			// any other index appends nothing.
			if (dateIndex == 1)
			{
				keyPrefix = (new StringBuffer(String.valueOf(keyPrefix))).append(today.substring(0, today.length() - 4)).toString();
			}
			else if (dateIndex == 2)
			{
				keyPrefix = (new StringBuffer(String.valueOf(keyPrefix))).append(today.substring(0, today.length() - 2)).toString();
			}
			else if (dateIndex == 3)
			{
				keyPrefix = (new StringBuffer(String.valueOf(keyPrefix))).append(today).toString();
			}
			else if (dateIndex == 4)
			{
				keyPrefix = (new StringBuffer(String.valueOf(keyPrefix))).append(shortToday.substring(0, shortToday.length() - 4)).toString();
			}
			else if (dateIndex == 5)
			{
				keyPrefix = (new StringBuffer(String.valueOf(keyPrefix))).append(shortToday.substring(0, shortToday.length() - 2)).toString();
			}
			else if (dateIndex == 6)
			{
				keyPrefix = (new StringBuffer(String.valueOf(keyPrefix))).append(shortToday).toString();
			}
			// zeros holds serialLength zeros, so a length of 3 gives 000. A blank length became
			// 00, which parses to 0 and leaves zeros empty.
			int length = Integer.parseInt(serialLength);
			String zeros = "";
			for (int i = 0; i < length; i++)
			{
				zeros = (new StringBuffer(String.valueOf(zeros))).append("0").toString();
			}

			// With a key prefix, char fields are matched with LIKE prefix%, and other fields with
			// >= the prefix followed by the zeros.
			if (keyPrefix.length() > 0)
			{
				code = (new StringBuffer(String.valueOf(code))).append("if(fType.equals(\"char\")) sql+=\" where \"+fName+\" like '").append(keyPrefix).append("%'\";\n").toString();
				code = (new StringBuffer(String.valueOf(code))).append("else sql+=\" where \"+fName+\" >= ").append(keyPrefix).append(zeros).append("\";\n").toString();
			}

			code = (new StringBuffer(String.valueOf(code))).append("String rec[][] = getTalk().queryFromPool(sql);\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("int getSkey=0;\n").toString();
			// The generated code strips the prefix from the maximum and parses the rest. getSkey
			// stays 0 if there is no row or the parse fails.
			code = (new StringBuffer(String.valueOf(code))).append("try{getSkey=Integer.parseInt(rec[0][0].substring(").append(keyPrefix.length()).append(").trim());}catch(Exception Exc){}\n").toString();
			// Adding a 1 followed by the zeros, then dropping the first digit, pads the serial.
			// For length 3 and a current maximum of 7: 7 + 1000 + 1 = 1008, and substring(1) gives
			// 008.
			code = (new StringBuffer(String.valueOf(code))).append("getSkey+=1").append(zeros).append("+1;\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("value=\"").append(keyPrefix).append("\"+(\"\"+getSkey).substring(1);\n").toString();
			code = (new StringBuffer(String.valueOf(code))).append("return value;").toString();
			owner.value.put("content", code);
			owner.compile_and_store();
		}
		else if (owner.type.equals("數值"))
		{
			String code = (new StringBuffer("\r\n")).append("if(value.length()>0)  return value;").toString();
			owner.value.put("type", owner.type);
			String number = owner.text[6].getText();
			owner.value.put("數值", number);
			// The typed number is embedded as-is inside a string literal in the generated return
			// statement.
			code = (new StringBuffer(String.valueOf(code))).append("return \"").append(number).append("\";").toString();
			owner.value.put("content", code);
			owner.compile_and_store();
		}
		else if (owner.type.equals("自定預設值"))
		{
			// The custom type generates and compiles nothing here. The type is added to value1 and
			// every one of value1's entries is copied into value.
			owner.value1.put("type", owner.type);
			Enumeration keys = owner.value1.keys();
			while (keys.hasMoreElements())
			{
				String key = keys.nextElement().toString();
				owner.value.put(key, owner.value1.get(key));
			}
		}
		owner.setVisible(false);
	}
}
