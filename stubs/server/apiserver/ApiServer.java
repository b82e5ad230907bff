/*
 * Stand-in for the game's API server, which can't be had here. It serves the tables of
 * api-data.json beside it, read-only:
 * GET /<table>[,<table>...]?transform=1&filter[]=<column>,eq,<value>&order=<column>,asc|desc&order=rand&page=<n>,<size>
 * answers {"<first table>": [rows]} with the filters, the order and the page applied; an unknown
 * table answers 404.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ApiServer {

	private static final String DATA = "stubs/server/apiserver/api-data.json";

	/** Starts serving on this machine's loopback address; stop() the server when done. */
	public static HttpServer start(int port) throws IOException {
		Map<String, List<Map<String, String>>> tables;
		try (Reader reader = new FileReader(DATA, StandardCharsets.UTF_8)) {
			tables = new Gson().fromJson(reader, new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String table = exchange.getRequestURI().getPath().substring(1).split(",")[0];
			List<Map<String, String>> rows = tables.get(table);
			byte[] body = (rows == null ? "no such table: " + table
					: new Gson().toJson(Collections.singletonMap(table, query(rows, exchange.getRequestURI().getRawQuery()))))
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", rows == null ? "text/plain" : "application/json");
			exchange.sendResponseHeaders(rows == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static List<Map<String, String>> query(List<Map<String, String>> table, String query) {
		List<Map<String, String>> rows = new ArrayList<>(table);
		String[] page = null;
		for (String parameter : query == null ? new String[0] : query.split("&")) {
			String[] pair = parameter.split("=", 2);
			String name = URLDecoder.decode(pair[0], StandardCharsets.UTF_8);
			String[] value = URLDecoder.decode(pair.length > 1 ? pair[1] : "", StandardCharsets.UTF_8).split(",", 3);
			if (name.equals("filter[]") && value.length == 3 && value[1].equals("eq")) {
				rows.removeIf(row -> !value[2].equals(row.get(value[0])));
			} else if (name.equals("order") && value[0].equals("rand")) {
				Collections.shuffle(rows);
			} else if (name.equals("order")) {
				Comparator<Map<String, String>> order = (a, b) -> compare(a.get(value[0]), b.get(value[0]));
				rows.sort(value.length > 1 && value[1].equals("desc") ? order.reversed() : order);
			} else if (name.equals("page")) {
				page = value;
			}
		}
		if (page != null) {
			int size = Integer.parseInt(page[1]), from = Math.min(rows.size(), (Integer.parseInt(page[0]) - 1) * size);
			rows = rows.subList(from, Math.min(rows.size(), from + size));
		}
		return rows;
	}

	/** Numbers compare as numbers, anything else as text. */
	private static int compare(String a, String b) {
		try {
			return Long.compare(Long.parseLong(a), Long.parseLong(b));
		} catch (NumberFormatException e) {
			return String.valueOf(a).compareTo(String.valueOf(b));
		}
	}
}
