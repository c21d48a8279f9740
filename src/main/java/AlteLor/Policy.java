package AlteLor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.LinkedHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One row of the policies table, the catalog behind CivPolicy and PolicyManager. Each instance
 * registers itself by its lower-cased code, so get() ignores case.
 */
public class Policy {
	private static final Logger LOGGER = LogManager.getLogger();

	private static main server = main.getServer();

	// Keyed by lower-cased code, in load order (level, then id), which is the listing order.
	private static LinkedHashMap<String, Policy> policies = new LinkedHashMap<>();

	private int id;
	private String code;
	private String name;
	private String description;
	private String category;
	private int level;
	private boolean enabled;

	public Policy(int id, String code, String name, String description, String category, int level, boolean enabled) {
		this.id = id;
		this.code = code;
		this.name = name;
		this.description = description;
		this.category = category;
		this.level = level;
		this.enabled = enabled;
		policies.put(code.toLowerCase(), this);
	}

	/**
	 * Returns null for an unknown code. "Flavoring" and "flavoring" find the same policy.
	 */
	public static Policy get(String code) {
		return policies.get(code.toLowerCase());
	}

	public static Collection<Policy> getPolicies() {
		return policies.values();
	}

	public int getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getCategory() {
		return category;
	}

	public int getLevel() {
		return level;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public static void loadPolicies() {
		try (Statement stm = server.getDBConnection().createStatement()) {
			String sql = "select id, code, name, description, category, level, enabled from policies order by level, id";
			ResultSet rst = stm.executeQuery(sql);
			while (rst.next()) {
				// the constructor registers the policy in the map
				new Policy(rst.getInt("id"), rst.getString("code"), rst.getString("name"), rst.getString("description"), rst.getString("category"), rst.getInt("level"), rst.getBoolean("enabled"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		LOGGER.info("Loaded " + policies.size() + " policies from database.");
	}
}
