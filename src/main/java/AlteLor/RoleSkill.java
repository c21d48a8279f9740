/*
 * Role skills read from the roleSkills table and held in a static map keyed by code. Each
 * constructor call registers the new instance in that map, and maxId tracks the highest id so new
 * skills can be numbered.
 */
package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RoleSkill {

	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	/**
	 * Keyed by code, so a second skill with the same code replaces the first.
	 */
	private static HashMap<String, RoleSkill> roleSkills = new HashMap<>();
	static int maxId = 0;

	private int id;
	private String role;
	private int level;
	private String name;
	private String code;
	private String description;
	private int value;
	private boolean needsSaveFlag = false;
	
	public RoleSkill( int id, String role, int level, String name, String code, String description, int value ) {
		// An id of 0 takes the next number, e.g. with maxId 7 the skill gets 8 and maxId becomes
		// 8.
		if (id==0) id = ++maxId; 
		this.id = id;
		this.role = role;
		this.level = level;
		this.name = name;
		this.code = code;
		this.description = description;
		this.value = value;
		// Every skill starts flagged for saving, including ones just read from the database.
		this.needsSaveFlag = true;

		// add this new one to our memory items too
		roleSkills.put(code, this);
	}
	
	public static HashMap<String, RoleSkill> getRoleSkills() { return roleSkills; }
	public static RoleSkill get(String code) { return roleSkills.get(code); }
	
	public int getId() {		return id;	}
	public void setId(int id) {		this.id = id; 	}

	public String getRole() {		return role;	}
	public void setRole(String role) {		this.role = role; 	}

	public int getLevel() {		return level;	}
	public void setLevel(int level) {		this.level = level; 	}

	public String getName() {		return name;	}
	public void setName(String name) {		this.name = name; 	}

	public String getCode() {		return code;	}
	public void setCode(String code) {		this.code = code; 	}

	public String getDescription() {		return description;	}
	public void setDescription(String description) {		this.description = description; 	}

	public int getValue() {		return value;	}
	public void setValue(int value) {		this.value = value; 	}

	
	// load role skills
	public static void loadRoleSkills() {
		String sql  = "select * from roleSkills order by id";
		try (Statement stm = server.getDBConnection().createStatement();
				ResultSet rst = stm.executeQuery(sql)) {
			
			while ( rst.next() ) {
				// create RoleSkill
				RoleSkill roleSkill = new RoleSkill( 
						rst.getInt("id") ,
						rst.getString("role") ,
						rst.getInt("level") ,
						rst.getString("name") ,
						rst.getString("code") ,
						rst.getString("description") ,
						rst.getInt("value") 
				);
				// The constructor leaves maxId alone for a nonzero id, so loading raises it here.
				if (roleSkill.id > maxId) maxId = roleSkill.id;
			}
		}
		catch (SQLException e) { e.printStackTrace(); }
		LOGGER.info("Loaded "+roleSkills.size()+" roleSkills from database.");
	}

	
}
