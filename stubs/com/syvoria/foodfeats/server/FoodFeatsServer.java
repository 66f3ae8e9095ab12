package com.syvoria.foodfeats.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the FoodFeats web service that R.string.base_url points at, which can't be had
 * here: a small server on this machine that computes every answer from the challenges in a
 * tab-separated data file (stubs/challenges.tsv).
 *
 * A request is a path of request names joined by "&": every name but the last is a filter whose
 * value is the query parameter of the same name, e.g. /city&challenges?city=Austin. Answers are
 * {"response": [...]}, or {"response": null} where nothing matches; an unknown name answers 404.
 *
 * Start on its own: java stubs/com/syvoria/foodfeats/server/FoodFeatsServer.java [port] [data file]
 */
public class FoodFeatsServer implements HttpHandler {

	public static final int PORT = 8765;

	public static final String DATA_FILE = "stubs/challenges.tsv";

	/** Nearby answers hold the challenges within this many miles, nearest first. */
	private static final double NEARBY_RADIUS = 50;

	private static final double EARTH_RADIUS = 3958.75;

	private static final Map<String, String> FILTER_FIELDS = Map.of("type", "Type_of_Challenge", "city", "City",
			"state", "State", "serialno", "Serial_No");

	private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();

	public FoodFeatsServer(String dataFile) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
		String[] fields = lines.get(0).split("\t");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			Map<String, String> record = new LinkedHashMap<String, String>();
			for (int index = 0; index < fields.length; index++) {
				record.put(fields[index], values[index]);
			}
			records.add(record);
		}
	}

	public static HttpServer start(int port, String dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new FoodFeatsServer(dataFile));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, args.length > 1 ? args[1] : DATA_FILE);
		System.out.println("FoodFeats web service stand-in on http://localhost:" + (args.length > 0 ? args[0] : PORT) + "/");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String[] names = exchange.getRequestURI().getPath().substring(1).split("&");
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>(records);
		List<Map<String, String>> answer = null;
		boolean known = true;
		for (int index = 0; index < names.length - 1 && known; index++) {
			String field = FILTER_FIELDS.get(names[index]);
			String value = query.get(names[index]);
			known = field != null;
			if (known) {
				rows.removeIf(row -> !row.get(field).equals(value));
			}
		}
		if (known) {
			answer = answer(names[names.length - 1], rows, query);
		}
		if (answer == null) {
			send(exchange, 404, "Unknown request");
		} else {
			send(exchange, 200, "{\"response\": " + (answer.isEmpty() ? "null" : toJson(answer)) + "}");
		}
	}

	private List<Map<String, String>> answer(String request, List<Map<String, String>> rows, Map<String, String> query) {
		List<Map<String, String>> answer = new ArrayList<Map<String, String>>();
		switch (request) {
		case "challenges":
			rows.sort(Comparator.comparing(row -> row.get("Challenge_Name")));
			for (Map<String, String> row : rows) {
				Map<String, String> name = new LinkedHashMap<String, String>();
				name.put("Serial_No", row.get("Serial_No"));
				name.put("Challenge_Name", row.get("Challenge_Name"));
				answer.add(name);
			}
			return answer;
		case "types":
			return distinct(rows, "Type_of_Challenge");
		case "cities":
			return distinct(rows, "City");
		case "states":
			return distinct(rows, "State");
		case "details":
			return rows;
		case "coupons":
			rows.removeIf(row -> row.get("Coupons_Description").isEmpty());
			return rows;
		case "nearby":
			double latitude = Double.parseDouble(query.get("lat"));
			double longitude = Double.parseDouble(query.get("long"));
			for (Map<String, String> row : rows) {
				double distance = distance(latitude, longitude, Double.parseDouble(row.get("Latitude")),
						Double.parseDouble(row.get("Longitude")));
				if (distance <= NEARBY_RADIUS) {
					Map<String, String> nearby = new LinkedHashMap<String, String>(row);
					nearby.put("Distance", String.format(Locale.ROOT, "%.2f", distance));
					answer.add(nearby);
				}
			}
			answer.sort(Comparator.comparing(row -> Double.parseDouble(row.get("Distance"))));
			return answer;
		default:
			return null;
		}
	}

	private static List<Map<String, String>> distinct(List<Map<String, String>> rows, String field) {
		TreeSet<String> values = new TreeSet<String>();
		for (Map<String, String> row : rows) {
			values.add(row.get(field));
		}
		List<Map<String, String>> answer = new ArrayList<Map<String, String>>();
		for (String value : values) {
			answer.add(Map.of(field, value));
		}
		return answer;
	}

	/** Great-circle distance in miles. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static String toJson(List<Map<String, String>> rows) {
		StringBuilder json = new StringBuilder("[");
		for (Map<String, String> row : rows) {
			json.append(json.length() > 1 ? ", {" : "{");
			String separator = "";
			for (Map.Entry<String, String> entry : row.entrySet()) {
				json.append(separator).append(quote(entry.getKey())).append(": ").append(quote(entry.getValue()));
				separator = ", ";
			}
			json.append("}");
		}
		return json.append("]").toString();
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
