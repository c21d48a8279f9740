/*
 * Placed world objects with coordinates and a type, kept in a static list and synced with the
 * structures table. Loading adds each row through the constructor. Coordinate and type setters
 * mark an object dirty, and saveStructures upserts dirty objects in batches, or all of them on a
 * full save.
 */
package AlteLor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Structure {

	// civObject in world map like a house or some farm or a warehouse
	
	private static final Logger LOGGER = LogManager.getLogger();
	private static main server = main.getServer();
	/**
	 * A list, not a map: getById scans it in order and returns the first match, or null.
	 */
	private static ArrayList<Structure> structures = new ArrayList<>();
	static int maxId = 0;

	private int id;
	private int x;
	private int y;
	private int z;
	private String type;
	private boolean needsSaveFlag = false;
	
	public Structure( int id, int x, int y, int z, String type ) {
		// An id of 0 takes the next number after maxId, e.g. maxId 20 gives 21.
		if (id==0) id = ++maxId; 
		this.id = id;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;

		// add this new one to our memory items too
		structures.add(this);
	}
	
	public static ArrayList<Structure> getStructures() { return structures; }
	public static Structure getById(int id) { 
		for (Structure structure : structures) {
			if (structure.getId() == id) return structure;
		}
		return null;
	}
	
	public int getId() {		return id;	}
	public void setId(int id) {		this.id = id; 	}

	public int getX() {		return x;	}
	/**
	 * The coordinate and type setters flag the object for saving; setId does not.
	 */
	public void setX(int x) {		this.x = x; 	setNeedsSaveFlag(true);}

	public int getY() {		return y;	}
	public void setY(int y) {		this.y = y; 	setNeedsSaveFlag(true);}

	public int getZ() {		return z;	}
	public void setZ(int z) {		this.z = z; 	setNeedsSaveFlag(true);}

	public String getType() {		return type;	}
	public void setType(String type) {		this.type = type; 	setNeedsSaveFlag(true);}
	
	public boolean needsSaveFlag() {		return needsSaveFlag;	}
	public void setNeedsSaveFlag(boolean needsSaveFlag) {		this.needsSaveFlag = needsSaveFlag; }
	
	// load structures
	public static void loadStructures() {
		try (Statement stm = server.getDBConnection().createStatement()) {
			String sql  = "select * from structures order by id";
			// Closing the statement at the end of the try also closes this result set under JDBC
			// rules.
			ResultSet rst = stm.executeQuery(sql);
			
			while ( rst.next() ) {
				// create Structure
				LOGGER.info( "   DEBUG Loading structures id = "+rst.getString("id") );
				Structure structure = new Structure( 
						rst.getInt("id") ,
						rst.getInt("x") ,
						rst.getInt("y") ,
						rst.getInt("z") ,
						rst.getString("type") ) ;
				// The constructor leaves maxId alone for a nonzero id, so loading raises it here.
				if (structure.id > maxId) maxId = structure.id;
			}
		}
		catch (SQLException e) { e.printStackTrace(); }
		LOGGER.info("Loaded "+structures.size()+" structures from database.");
	}
		
	/**
	 * A plain save writes only flagged structures.
	 */
	public static void saveStructures() {
		saveStructures( false );
	}
	public static void saveStructures( boolean fullSave )
	{
		ArrayList<Structure> batched = new ArrayList<>();
		try {
			LOGGER.info("....saveStructures running now.");
			// get this list ready  -- id, x, y, z, type
			String sql = "insert into structures (id, x, y, z, type) values (?, ?, ?, ?, ?)" +
					"on duplicate key update x=Values(x), y=Values(y), z=Values(z), type=Values(type)";
			try (PreparedStatement statement = server.getDBConnection().prepareStatement(sql )) {
			int i =0; int f;
			for (Structure structure : structures) {
				if (!fullSave && !structure.needsSaveFlag()) continue;
				// else do save it....
				structure.setNeedsSaveFlag(false);
				batched.add(structure);
				
				LOGGER.info( i+". Saving structure id = "+structure.id+" now...");
				// fill in the fields  -- id, x, y, z, type
				f = 1;
				statement.setInt(f++, structure.getId());
				statement.setInt(f++, structure.getX());
				statement.setInt(f++, structure.getY());
				statement.setInt(f++, structure.getZ());
				statement.setString(f++, structure.getType());
				statement.addBatch();
				i++;
				// Sends every 1000 rows, and the call after the loop sends the rest, e.g. 2500
				// dirty structures go out as 1000, 1000, then 500.
				if(i % 1000 == 0) {
					statement.executeBatch();	
				}
			}
			// clean up the rest
			statement.executeBatch();	
			}

		} catch (Exception e) { LOGGER.info("Error in structures save sql statement inserts, please help us. "); e.printStackTrace(); for (Structure s : batched) s.setNeedsSaveFlag(true); };					
	}	

	
}
