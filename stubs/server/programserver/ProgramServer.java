package programserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the program server at http://api.example/loveq/, which can't be had here. It serves
 * the programs of a data file (stubs/server/programs.tsv) on 127.0.0.1:
 * getyears.php, a JSON array of {"pyear"}; getjson.php?page=N and getjson.php?year=Y&page=N,
 * pages of 13 programs {"pid","pname","pdate","purl","psize"}, newest first, counted from 0; and
 * each program's audio at its purl (audio/<pid>.mp3), psize bytes, honouring a Range header. Like a
 * slow mobile network, it answers JSON after LATENCY and paces audio at about 80 KB/s.
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort settings.
 */
public final class ProgramServer {

	static final int PAGE_SIZE = 13;
	/** Milliseconds before a JSON answer, as a mobile network's round trip takes. */
	static final long LATENCY = 50;
	static final String BASE = "http://api.example/loveq/";

	record Program(int id, String date, int size, String name) {
		int year() {
			return Integer.parseInt(date.substring(0, 4));
		}
	}

	private final List<Program> programs = new ArrayList<>();
	private volatile CountDownLatch held = new CountDownLatch(0);
	private final HttpServer server;

	public ProgramServer(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split("\t");
			programs.add(new Program(Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]), f[3]));
		}
		programs.sort(Comparator.comparing(Program::date).reversed());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/loveq/", this::handle);
	}

	/** Starts serving, and points the JVM's HTTP proxy at this server. */
	public ProgramServer start() {
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		release();
		server.stop(0);
	}

	/** Holds JSON answers back until release(), as a network that is slow just then. */
	public void hold() {
		held = new CountDownLatch(1);
	}

	public void release() {
		held.countDown();
	}

	/** The audio bytes served for a program. */
	private static byte[] audio(int id, int size) {
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++)
			bytes[i] = (byte) (id * 31 + i * 7 + i / 251);
		return bytes;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath().substring("/loveq/".length());
			String query = uri.getQuery() == null ? "" : uri.getQuery();
			if (path.equals("getyears.php")) {
				json(exchange, years());
			} else if (path.equals("getjson.php")) {
				json(exchange, page(param(query, "year"), param(query, "page")));
			} else if (path.startsWith("audio/") && path.endsWith(".mp3")) {
				int id = Integer.parseInt(path.substring(6, path.length() - 4));
				Program program = programs.stream().filter(p -> p.id() == id).findFirst().orElse(null);
				if (program == null)
					exchange.sendResponseHeaders(404, -1);
				else
					audio(exchange, audio(id, program.size()));
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (IOException e) {
			// the client went away before the whole answer was sent, as a download's size check does
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static Integer param(String query, String name) {
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "="))
				return Integer.valueOf(pair.substring(name.length() + 1));
		}
		return null;
	}

	private String years() {
		List<String> entries = new ArrayList<>();
		programs.stream().map(Program::year).distinct().forEach(y -> entries.add("{\"pyear\":" + y + "}"));
		return "[" + String.join(",", entries) + "]";
	}

	private String page(Integer year, Integer page) {
		List<Program> chosen = programs.stream().filter(p -> year == null || p.year() == year).toList();
		int from = Math.min(chosen.size(), (page == null ? 0 : page) * PAGE_SIZE);
		List<String> entries = new ArrayList<>();
		for (Program p : chosen.subList(from, Math.min(chosen.size(), from + PAGE_SIZE))) {
			entries.add("{\"pid\":" + p.id() + ",\"pname\":\"" + p.name() + "\",\"pdate\":\"" + p.date()
					+ "\",\"purl\":\"" + BASE + "audio/" + p.id() + ".mp3\",\"psize\":" + p.size() + "}");
		}
		return "[" + String.join(",", entries) + "]";
	}

	private void json(HttpExchange exchange, String body) throws IOException {
		try {
			held.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		pause(LATENCY);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	/** Sends the bytes, or the part a "Range: bytes=from-to" header asks for (to may pass the end). */
	private static void audio(HttpExchange exchange, byte[] bytes) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = 0, to = bytes.length - 1;
		if (range != null && range.startsWith("bytes=")) {
			String[] ends = range.substring(6).split("-", -1);
			from = Integer.parseInt(ends[0]);
			if (!ends[1].isEmpty())
				to = Math.min(to, Integer.parseInt(ends[1]));
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
		}
		exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
		int length = Math.max(0, to - from + 1);
		exchange.sendResponseHeaders(range == null ? 200 : 206, length == 0 ? -1 : length);
		OutputStream out = exchange.getResponseBody();
		for (int at = from; at < from + length; at += 4096) {
			out.write(bytes, at, Math.min(4096, from + length - at));
			out.flush();
			pause(50);
		}
	}
}
