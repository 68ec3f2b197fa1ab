/*
 * Stand-in for the interface server (config.json "Endpoint", posted to as Endpoint?u=User&p=pw) and for
 * the zsp_init address of the Hotel 6.0 start (config.json "InitEndpoint"). Only JDK classes.
 *
 *   java stubs/InterfaceServer.java PORT FOLDER
 *
 * Listens on 127.0.0.1:PORT, any path. Every request body is appended to FOLDER/requests.log, one line
 * each. The answer goes by the body's "c":
 *   GetUpdates       the oldest file in FOLDER/updates/*.json (a GetUpdateResponse body, e.g.
 *                    {"Update":[{"InterfaceId":3,"Key":{...}}]} or {"Cmd":"GetLog"}) is handed out once and
 *                    moved to FOLDER/updates/sent/; with none waiting the answer carries "e", which ends
 *                    the program's polling round. The confirmations, Log and Status arrive in the log.
 *   CashregAddItems  a request with "Item" gets {"Invoice":{"Id":N}}, N the next number in FOLDER/invoice.id.
 *   CashregPaid, DBUpdate   logged, answered without error.
 *   GetDBQuery       rows of Query.Table from FOLDER/db/<Table>.json (a JSON array of row objects), at most
 *                    Query.Limit per answer, as {"QueryResult":{"<row index>":{row},...}}. Each row is handed
 *                    out once per query (Table, Select, Join, GroupBy, Having; Where and Limit are the paging
 *                    parts), so the program's paging loops end with an empty QueryResult.
 *   GetGuestreg      the guests of FOLDER/guestreg.json (a JSON array of {"ID":..,"GivenName":..,"Name":..,
 *                    "Gender":..,"Nationality":..,"Birthday":..,"Land":..}) not yet confirmed as
 *                    {"Guestreg":[...]}; the ids in a request's Confirm[].Guestreg count as confirmed.
 *   (no "c", a GetHotelInitData body)   {"hotel_id":..}: the request's hotel_id, or the next number in
 *                    FOLDER/hotel.id when it has none.
 *   anything else    logged, answered with "e":1.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class InterfaceServer {

	static Path folder;
	/** rows handed out so far, by query */
	static final Map<String, Integer> handedOut = new HashMap<>();
	static final Set<String> confirmedGuests = new HashSet<>();

	public static void main(String[] args) throws IOException {
		folder = Path.of(args[1]);
		Files.createDirectories(folder.resolve("updates/sent"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", InterfaceServer::handle);
		server.start();
		System.out.println("Interface server stand-in on 127.0.0.1:" + server.getAddress().getPort() + ", folder " + folder.toAbsolutePath());
	}

	static void handle(HttpExchange ex) throws IOException {
		String answer;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Files.writeString(folder.resolve("requests.log"), body.replaceAll("[\r\n]+", " ") + "\n", StandardCharsets.UTF_8,
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			answer = answer(body);
		} catch (Exception e) {
			e.printStackTrace();
			answer = "{\"e\":1,\"l\":\"" + e.toString().replace("\\", "/").replace("\"", "'") + "\"}";
		}
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static String answer(String body) throws IOException {
		String c = str(body, "c");
		String head = "{\"r\":\"" + (str(body, "r") == null ? "" : str(body, "r")) + "\",\"t\":\"" + OffsetDateTime.now() + "\"";
		if (c == null && body.contains("\"sw_version\"")) {
			String hotelId = str(body, "hotel_id");
			return "{\"hotel_id\":\"" + (hotelId == null || hotelId.isEmpty() ? nextId("hotel.id") : hotelId) + "\"}";
		}
		if (c == null)
			return head + ",\"e\":1,\"l\":\"No command\"}";
		switch (c) {
		case "GetUpdates":
			try (Stream<Path> files = Files.list(folder.resolve("updates"))) {
				Path next = files.filter(p -> p.toString().endsWith(".json")).sorted().findFirst().orElse(null);
				if (next == null)
					return head + ",\"e\":0,\"l\":\"No updates\"}";
				String update = Files.readString(next, StandardCharsets.UTF_8);
				Files.move(next, folder.resolve("updates/sent").resolve(next.getFileName()), StandardCopyOption.REPLACE_EXISTING);
				return update;
			}
		case "CashregAddItems":
			return body.contains("\"Item\"") ? head + ",\"Invoice\":{\"Id\":" + nextId("invoice.id") + "}}" : head + "}";
		case "CashregPaid":
		case "DBUpdate":
			return head + "}";
		case "GetDBQuery":
			Matcher table = Pattern.compile("\"Table\"\\s*:\\s*\"(\\w+)\"").matcher(body);
			String limit = str(body, "Limit");
			List<String> rows = table.find() ? objects(read("db/" + table.group(1) + ".json")) : List.of();
			String query = Stream.of("Table", "Select", "Join", "GroupBy", "Having").map(k -> str(body, k)).collect(Collectors.joining("|"));
			int from = handedOut.getOrDefault(query, 0);
			int to = Math.min(rows.size(), limit == null || !limit.trim().matches("\\d+") ? rows.size() : from + Integer.parseInt(limit.trim()));
			StringBuilder result = new StringBuilder(head + ",\"QueryResult\":{");
			for (int i = from; i < to; i++)
				result.append(i > from ? "," : "").append("\"" + i + "\":").append(rows.get(i));
			handedOut.put(query, Math.max(from, to));
			return result + "}}";
		case "GetGuestreg":
			Matcher confirm = Pattern.compile("\"Guestreg\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body);
			while (confirm.find())
				for (String id : confirm.group(1).split(","))
					confirmedGuests.add(id.trim());
			String guests = objects(read("guestreg.json")).stream().filter(g -> !confirmedGuests.contains(String.valueOf(num(g, "ID"))))
					.collect(Collectors.joining(","));
			return head + ",\"Guestreg\":[" + guests + "]}";
		default:
			return head + ",\"e\":1,\"l\":\"Unknown command " + c + "\"}";
		}
	}

	/**
	 * The last string value of "key" in the JSON text, still escaped; null if it isn't there. The last,
	 * since the request's own "c" and "r" follow those of its confirmations.
	 */
	static String str(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		String value = null;
		while (m.find())
			value = m.group(1);
		return value;
	}

	static Long num(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?\\d+)").matcher(json);
		return m.find() ? Long.valueOf(m.group(1)) : null;
	}

	static String read(String name) throws IOException {
		Path p = folder.resolve(name);
		return Files.exists(p) ? Files.readString(p, StandardCharsets.UTF_8) : "[]";
	}

	/** The top-level objects of a JSON array text, each as its own text. */
	static List<String> objects(String json) {
		List<String> out = new ArrayList<>();
		int depth = 0, start = 0;
		boolean inString = false;
		for (int i = 0; i < json.length(); i++) {
			char ch = json.charAt(i);
			if (inString) {
				if (ch == '\\')
					i++;
				else if (ch == '"')
					inString = false;
			} else if (ch == '"')
				inString = true;
			else if (ch == '{' && depth++ == 0)
				start = i;
			else if (ch == '}' && --depth == 0)
				out.add(json.substring(start, i + 1));
		}
		return out;
	}

	/** The next number of the counter kept in FOLDER/name, starting at 1. */
	static long nextId(String name) throws IOException {
		Path p = folder.resolve(name);
		long id = (Files.exists(p) ? Long.parseLong(Files.readString(p).trim()) : 0) + 1;
		Files.writeString(p, id + "\n");
		return id;
	}
}
