/*
 * Runs a local HTTP listener as the admin webhook and records each request's path and body. Status
 * codes queued in answers are served in order; with none queued the listener answers 204. The URL
 * is pointed at the listener before each test and cleared once all tests finish.
 */
package AlteLor;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The Discord relay posts to a webhook, here a listener on 127.0.0.1; a 429 answer queues the message for the timers to resend. */
class DiscordTest extends ServerTest {
	static HttpServer http;
	/**
	 * Synchronized, because the handler adds from the HttpServer's threads.
	 */
	static final List<String> got = Collections.synchronizedList(new ArrayList<>());
	static final LinkedList<Integer> answers = new LinkedList<>();

	@BeforeAll
	static void listen() throws Exception {
		// Port 0 binds any free port, and clear() reads that port back.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			got.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// -1 sends the status with no response body.
			exchange.sendResponseHeaders(answers.isEmpty() ? 204 : answers.remove(), -1);
			exchange.close();
		});
		http.start();
	}

	@AfterAll
	static void close() {
		// An empty URL stops later classes from posting to the stopped listener.
		main.adminDiscordUrl = "";
		http.stop(0);
	}

	@BeforeEach
	void clear() {
		got.clear();
		answers.clear();
		main.discordQueue.clear();
		main.adminDiscordUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/admin";
	}

	@Test
	void adminAuditLineIsPostedToTheAdminWebhook() {
		run("join una", "op una", "una /admin pay una 1000");
		// The body is JSON with the AlteLor username and the audit line as its content.
		assertEquals(List.of("/admin {\"username\":\"AlteLor\",\"content\":\"una called /admin pay and: Player una was given 1,000 coins.\"}"), got);
	}

	@Test
	void rateLimitedMessageIsQueuedAndResentByTheTimers() {
		// Only the first request gets 429, so the resend receives 204.
		answers.add(429);
		run("join vic", "op vic", "vic /admin pay vic 5");
		assertEquals(1, got.size());
		assertEquals(1, main.discordQueue.size());
		long end = System.currentTimeMillis() + 5000;
		while (!main.discordQueue.isEmpty() && System.currentTimeMillis() < end) run("tick 20");
		assertEquals(2, got.size());
		// The resent request must match the first one, path and body.
		assertEquals(got.get(0), got.get(1));
		assertTrue(main.discordQueue.isEmpty());
	}

	@Test
	void emptyUrlSendsNothing() {
		main.adminDiscordUrl = "";
		run("join wes", "op wes", "wes /admin pay wes 5", "wes /admin civ givetech Spawn masonry");
		assertTrue(got.isEmpty());
		assertTrue(main.discordQueue.isEmpty());
	}
}
