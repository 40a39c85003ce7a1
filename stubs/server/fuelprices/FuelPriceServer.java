package fuelprices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the fuel-price server, which can't be had here. It serves iphone_get.php,
 * iphone_detail.php and preise_update.php on a loopback port, from the stations in stations.txt
 * beside it; reported prices are kept while it runs. Each reply starts with a UTF-8 byte-order
 * mark, and its XML is ISO-8859-1.
 *
 * Start: java stubs/server/fuelprices/FuelPriceServer.java PORT [STATIONS_FILE]
 */
public class FuelPriceServer {
	/** Fuel names as price reports write them, in the order of the fuel codes 1 to 12. */
	static final String[] FUELS = { "super", "benzin", "diesel", "superplus", "superdiesel",
			"lkwdiesel", "biodiesel", "autogas", "erdgas", "e50", "e85", "pflanzenoel" };
	static final String[] FUEL_LABELS = { "Super", "Benzin", "Diesel", "Super Plus",
			"Super Diesel", "LKW Diesel", "Biodiesel", "Autogas", "Erdgas", "E50", "E85", "Pflanzenöl" };

	private static final int ID = 0, NAME = 1, STREET = 2, ZIPCODE = 3, CITY = 4, COUNTRY = 5,
			LATITUDE = 6, LONGITUDE = 7, SM = 8, GASTYPES = 9, SERVICES = 10, PAYMENTS = 11,
			CARDS = 12, OPEN = 13, PRICES = 14, CURRENCY = 15;

	private final Map<String, String[]> stations = new LinkedHashMap<>();
	/** Per station id: fuel name to {price, date}. */
	private final Map<String, Map<String, String[]>> prices = new HashMap<>();

	FuelPriceServer(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] station = line.split("\\|", -1);
			Map<String, String[]> stationPrices = new HashMap<>();
			for (String price : list(station[PRICES])) {
				String[] parts = price.split("[=@]");
				stationPrices.put(parts[0], new String[] { parts[1], parts[2] });
			}
			stations.put(station[ID], station);
			prices.put(station[ID], stationPrices);
		}
	}

	public static HttpServer start(int port, Path data) throws IOException {
		FuelPriceServer fuelPrices = new FuelPriceServer(data);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", fuelPrices::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/fuelprices/stations.txt");
		HttpServer server = start(Integer.parseInt(args[0]), data);
		System.out.println("Fuel-price server on " + server.getAddress());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body;
		int status = 200;
		try {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			switch (exchange.getRequestURI().getPath()) {
			case "/iphone_get.php":
				body = search(query);
				break;
			case "/iphone_detail.php":
				body = detail(query.get("id"));
				break;
			case "/preise_update.php":
				body = update(query);
				break;
			default:
				body = null;
			}
			if (body == null) {
				status = 404;
				body = "Nicht gefunden";
			}
		} catch (RuntimeException | UnsupportedEncodingException e) {
			status = 400;
			body = "Fehlerhafte Anfrage";
		}
		if (body.startsWith("<")) {
			body = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + body;
		}
		byte[] bom = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
		byte[] text = body.getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=ISO-8859-1");
		exchange.sendResponseHeaders(status, bom.length + text.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bom);
			out.write(text);
		}
	}

	/** Stations within r km of the postcode's stations (q, l) or of a point (breite, laenge). */
	private String search(Map<String, String> query) {
		double latitude = 0;
		double longitude = 0;
		if (query.containsKey("q")) {
			int found = 0;
			for (String[] station : stations.values()) {
				if (station[ZIPCODE].equals(query.get("q")) && station[COUNTRY].equals(query.get("l"))) {
					latitude += Double.parseDouble(station[LATITUDE]);
					longitude += Double.parseDouble(station[LONGITUDE]);
					found++;
				}
			}
			if (found == 0) {
				return "<stations></stations>";
			}
			latitude /= found;
			longitude /= found;
		} else {
			latitude = Double.parseDouble(query.get("breite"));
			longitude = Double.parseDouble(query.get("laenge"));
		}
		String fuel = FUELS[Integer.parseInt(query.get("k")) - 1];
		double radius = Double.parseDouble(query.get("r"));
		boolean onlyWithPrice = "1".equals(query.get("only"));

		Map<String[], Double> distances = new HashMap<>();
		for (String[] station : stations.values()) {
			double distance = kilometres(latitude, longitude,
					Double.parseDouble(station[LATITUDE]), Double.parseDouble(station[LONGITUDE]));
			if (distance <= radius && (!onlyWithPrice || prices.get(station[ID]).containsKey(fuel))) {
				distances.put(station, distance);
			}
		}
		List<String[]> near = new ArrayList<>(distances.keySet());
		near.sort(Comparator.comparing(distances::get));
		StringBuilder xml = new StringBuilder("<stations>");
		for (String[] station : near) {
			String[] price = prices.get(station[ID]).getOrDefault(fuel, new String[] { "", "" });
			xml.append("<entry id=\"").append(station[ID]).append("\" name=\"").append(escape(station[NAME]))
					.append("\" dist=\"").append(String.format(Locale.US, "%.2f", distances.get(station)))
					.append("\" price=\"").append(price[0]).append("\" date=\"").append(price[1])
					.append("\" currency=\"").append(station[CURRENCY]).append("\"/>");
		}
		return xml.append("</stations>").toString();
	}

	private String detail(String id) {
		String[] station = stations.get(id);
		if (station == null) {
			return null;
		}
		StringBuilder xml = new StringBuilder("<station id=\"").append(id).append("\" name=\"")
				.append(escape(station[NAME])).append("\">");
		xml.append("<address street=\"").append(escape(station[STREET])).append("\" city=\"")
				.append(escape(station[CITY])).append("\" zipcode=\"").append(station[ZIPCODE])
				.append("\" latitude=\"").append(station[LATITUDE]).append("\" longitude=\"")
				.append(station[LONGITUDE]).append("\"/>");
		for (String open : list(station[OPEN])) {
			String[] parts = open.split("=", 2);
			xml.append("<open span=\"").append(escape(parts[0])).append("\">").append(escape(parts[1])).append("</open>");
		}
		for (int i = 0; i < FUELS.length; i++) {
			String[] price = prices.get(id).get(FUELS[i]);
			if (price != null) {
				xml.append("<gas type=\"").append(FUEL_LABELS[i]).append("\" date=\"").append(price[1])
						.append("\" price=\"").append(price[0]).append("\" currency=\"")
						.append(station[CURRENCY]).append("\"/>");
			}
		}
		String[] tags = { "gastypes", "services", "payments", "cards", "sm" };
		int[] fields = { GASTYPES, SERVICES, PAYMENTS, CARDS, SM };
		for (int i = 0; i < tags.length; i++) {
			if (!station[fields[i]].isEmpty()) {
				xml.append('<').append(tags[i]).append('>').append(escape(station[fields[i]]))
						.append("</").append(tags[i]).append('>');
			}
		}
		return xml.append("</station>").toString();
	}

	/** Stores each reported fuel's price, dated today, for the station tank_id. */
	private String update(Map<String, String> query) {
		Map<String, String[]> stationPrices = prices.get(query.get("tank_id"));
		if (stationPrices == null) {
			return null;
		}
		for (String fuel : FUELS) {
			if (query.containsKey(fuel)) {
				double price = Double.parseDouble(query.get(fuel));
				stationPrices.put(fuel, new String[] { String.valueOf(price), LocalDate.now().toString() });
			}
		}
		return "<ok/>";
	}

	private static double kilometres(double latitude1, double longitude1, double latitude2, double longitude2) {
		double dLatitude = Math.toRadians(latitude2 - latitude1);
		double dLongitude = Math.toRadians(longitude2 - longitude1);
		double a = Math.pow(Math.sin(dLatitude / 2), 2) + Math.cos(Math.toRadians(latitude1))
				* Math.cos(Math.toRadians(latitude2)) * Math.pow(Math.sin(dLongitude / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}

	private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<>();
		for (String pair : list(rawQuery == null ? "" : rawQuery.replace('&', ';'))) {
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
		}
		return query;
	}

	private static String[] list(String field) {
		return field.isEmpty() ? new String[0] : field.split(";");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
