package unnamed;

/**
 * One database configuration of the project (an element of performer.db_config): its name, its type
 * ("LDAP" entries are directories, not databases), host, user, password and sid.
 */
public class bDBCFGData implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;

	public String f_name = "";
	public String f_type = "";
	public String f_host = "";
	public String f_id = "";
	public String f_pwd = "";
	public String f_sid = "";
}
