package AlteLor;

import com.google.gson.JsonObject;
import net.minecraft.server.ConsoleServer;
import org.junit.jupiter.api.BeforeAll;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Boots the mod once per test class (each class runs in a JVM of its own) through the console server, on a database
 * freshly loaded from the shipped schema and rows.
 */
public abstract class ServerTest {
	protected static ConsoleServer server;

	@BeforeAll
	static void boot() throws Exception {
		resetDatabase();
		server = new ConsoleServer();
	}

	/** Plays action lines as typed at the console and returns all that they printed. */
	protected static List<String> run(String... lines) {
		List<String> printed = new ArrayList<>();
		for (String line : lines) printed.addAll(server.run(line));
		return printed;
	}

	/** Runs the console server in a JVM of its own, in folder dir, with action lines on its standard input. */
	protected static List<String> console(Path dir, List<String> args, String... lines) throws Exception {
		Process process = startConsole(dir, args);
		process.getOutputStream().write(String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		List<String> output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().collect(java.util.stream.Collectors.toList());
		process.waitFor();
		return output;
	}

	/** Starts the console server in a JVM of its own, in folder dir, its standard error merged into its output. */
	static Process startConsole(Path dir, List<String> args) throws Exception {
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), ConsoleServer.class.getName()));
		command.addAll(args);
		return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
	}

	protected static boolean printed(List<String> output, String text) {
		return output.stream().anyMatch(line -> line.contains(text));
	}

	/** A connection to the mod's database, as serverConfig.json names it for the first listed seed. */
	protected static Connection database() throws Exception {
		JsonObject config = Building.loadConfig("serverConfig.json");
		String seed = config.keySet().stream().filter(k -> k.matches("-?\\d+")).findFirst().get();
		JsonObject settings = config.getAsJsonObject(config.get(seed).getAsString());
		return DriverManager.getConnection("jdbc:mysql://" + settings.get("civMysqlUrl").getAsString() + "?allowMultiQueries=true",
				settings.get("civUser").getAsString(), settings.get("civPassword").getAsString());
	}

	static void resetDatabase() throws Exception {
		try (Connection connection = database(); Statement statement = connection.createStatement()) {
			List<String> tables = new ArrayList<>();
			ResultSet rst = statement.executeQuery("select table_name from information_schema.tables where table_schema = database()");
			while (rst.next()) tables.add(rst.getString(1));
			for (String table : tables) statement.execute("drop table `" + table + "`");
			for (String file : new String[]{"schema.sql", "data.sql"}) {
				statement.execute(new String(Files.readAllBytes(resource(file)), StandardCharsets.UTF_8));
			}
		}
	}

	static Path resource(String name) throws Exception {
		return Paths.get(ServerTest.class.getClassLoader().getResource(name).toURI());
	}

	protected static int count(String sql) throws Exception {
		try (Connection connection = database(); ResultSet rst = connection.createStatement().executeQuery(sql)) {
			rst.next();
			return rst.getInt(1);
		}
	}
}
