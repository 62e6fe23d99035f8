/*
 * Stand-in for the weather service and Baidu's geocoder, which can't be reached here: a small
 * HTTP server on loopback. Runs and tests point the JVM's http proxy at it, so the app's URLs
 * reach it unchanged. Forecasts are worked out from cities.txt and the date; nothing is canned.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	static final String[] WEEK = { "دۈشەنبە", "سەيشەنبە", "چارشەنبە", "پەيشەنبە", "جۈمە",
			"شەنبە", "يەكشەنبە" };
	static final String[] DIRECTIONS = { "شىمال", "جەنۇب", "شەرق", "غەرب" };

	/** One city of cities.txt. */
	static class City {
		String id, uy, py, city, district;
		double lat, lng;
	}

	static final List<City> CITIES = new ArrayList<City>();

	/** Starts the server on 127.0.0.1 at the given port (0 picks a free one) and returns it. */
	public static HttpServer start(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/stubserver/cities.txt"))) {
			String[] f = line.split("\\|");
			if (line.startsWith("#") || f.length < 8) {
				continue;
			}
			City c = new City();
			c.id = f[0];
			c.uy = f[2];
			c.py = f[3];
			c.city = f[4];
			c.district = f[5];
			c.lat = Double.parseDouble(f[6]);
			c.lng = Double.parseDouble(f[7]);
			CITIES.add(c);
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", StubServer::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String path = exchange.getRequestURI().getPath();
		String body = null;
		if (path.endsWith("/weather/v1.0/json.php") && "GetWeather6Day".equals(query.get("method"))) {
			City city = find(query.get("cityid"));
			if (city != null) {
				body = weatherJson(city, LocalDateTime.now());
			}
		} else if (path.startsWith("/geocoder/v2/") && query.containsKey("location")) {
			String[] at = query.get("location").split(",");
			body = geocodeJson(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
		}
		int status = body == null ? 404 : 200;
		byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body)
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static City find(String id) {
		for (City c : CITIES) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The forecast for six days from now's date, in the service's format. */
	static String weatherJson(City c, LocalDateTime now) {
		LocalDate today = now.toLocalDate();
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			LocalDate day = today.plusDays(i);
			int roll = Math.floorMod((c.id + day).hashCode(), 100);
			// seasonal mean: coldest mid-January, warmest mid-July, colder further north
			double summer = 33 - 0.3 * (c.lat - 23), winter = 15 - 1.5 * (c.lat - 23);
			double season = (1 - Math.cos(2 * Math.PI * (day.getDayOfYear() - 15) / 365.0)) / 2;
			long mean = Math.round(winter + (summer - winter) * season + roll % 7 - 3);
			String[] sky = roll < 40 ? new String[] { "00", "ئوچۇق" }
					: roll < 65 ? new String[] { "01", "بۇلۇتلۇق" }
					: roll < 85 ? new String[] { "02", "تۇتۇق" }
					: mean < 0 ? new String[] { "14", "قارلىق" } : new String[] { "07", "يامغۇرلۇق" };
			days.append(i == 0 ? "" : ",").append(String.format(
					"\"%d\":{\"date\":\"%s\",\"week\":\"%s\",\"weather\":\"%s\",\"weatherIcon\":\"%s\","
							+ "\"maxTemperature\":\"%d\",\"minTemperature\":\"%d\",\"windDirection\":\"%s\","
							+ "\"windPower\":\"%d-%d دەرىجىلىك شامال\"}",
					i + 1, day, WEEK[day.getDayOfWeek().getValue() - 1], sky[1], sky[0], mean + 5,
					mean - 5, DIRECTIONS[roll % 4], 1 + roll % 4, 2 + roll % 4));
		}
		// sunrise and sunset on Beijing time from the sun's declination and the city's position
		double declination = Math.toRadians(23.44)
				* Math.sin(2 * Math.PI * (284 + today.getDayOfYear()) / 365.0);
		double halfDay = Math.toDegrees(Math.acos(-Math.tan(Math.toRadians(c.lat)) * Math.tan(declination))) / 15;
		double noon = 12 + (120 - c.lng) / 15;
		return String.format("{\"weather\":{\"state\":\"ok\",\"date\":\"%s\",\"result\":{"
				+ "\"currentCity\":{\"cityID\":\"%s\",\"citynameCn\":\"%s\",\"citynamePy\":\"%s\",\"citynameUy\":\"%s\"},"
				+ "\"calendar\":{\"today\":\"%s\",\"week\":\"%s\",\"sunrise\":\"%s\",\"sunset\":\"%s\"},"
				+ "\"weather_data\":{%s}}}}",
				now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), c.id,
				c.district.endsWith("区") ? c.city : c.district /* as the app's JayName.Ch */, c.py, c.uy, today,
				WEEK[today.getDayOfWeek().getValue() - 1], clock(noon - halfDay), clock(noon + halfDay),
				days);
	}

	static String clock(double hours) {
		int minutes = (int) Math.round(hours * 60);
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	/** The city of cities.txt nearest to the point, or empty names when none is within 100 km. */
	static String geocodeJson(double lat, double lng) {
		City nearest = null;
		// Beyond 100 km of every listed city the names come back empty with status 0, while
		// Baidu's geocoder names whatever place lies at the point.
		double best = 100;
		for (City c : CITIES) {
			double dx = (c.lng - lng) * Math.cos(Math.toRadians(lat)) * 111.2;
			double dy = (c.lat - lat) * 111.2;
			double km = Math.sqrt(dx * dx + dy * dy);
			if (km < best) {
				best = km;
				nearest = c;
			}
		}
		// Only city and district are filled in, while Baidu's reverse geocoder also returns the
		// province, the street and a formatted address.
		return String.format("{\"status\":0,\"result\":{\"addressComponent\":{\"city\":\"%s\",\"district\":\"%s\"}}}",
				nearest == null ? "" : nearest.city, nearest == null ? "" : nearest.district);
	}
}
