package unnamed;

import java.io.Serializable;

/**
 * One column of a form's table definition (the "dbfield" Vector of a form): name, SQL type,
 * length, unique-key flag, null-allowed flag and description. The description "說明" or an empty
 * one means no description was entered.
 */
public class fieldData implements Serializable {
	public String f_name = "";
	public String f_type = "char";
	public int f_length = 10;
	public boolean f_unique = false;
	public boolean f_allowSpace = false;
	public String f_description = "";

	// Arguments follow the column order of the field lists: allow-null comes before unique.
	public fieldData(String name, String type, int length, boolean allowSpace, boolean unique, String description) {
		f_name = name;
		f_type = type;
		f_length = length;
		f_allowSpace = allowSpace;
		f_unique = unique;
		f_description = description;
	}
}
