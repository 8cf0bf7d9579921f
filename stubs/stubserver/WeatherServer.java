/*
 * Serves HTTP on the loopback address. start opens the socket and runs an acceptor daemon thread,
 * which hands each connection to its own daemon worker; the worker reads only the request line,
 * routes its target through answer and writes one reply that closes the connection. answer cuts an
 * absolute URL down to its path, then sends the YQL query path to yql, the private forecast path
 * to fullWeather and /climate/<woeid>.jpg to image. Unknown paths, ids and queries, and runtime
 * errors while answering, become JSON error replies. Weather figures come from the woeid, the
 * city's local date and the hour, so repeated requests within one hour get the same weather, and
 * replies are built as ordered maps that toJson writes out.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the weather and city servers the app calls (ApiFormat: the public YQL city and
 * forecast queries, the private WeatherService forecast) and for the city image address of
 * BackgroundImageManager. Plain JDK, runs on the JVM (not on Android). Requests arrive with the
 * app's path and query as-is on 127.0.0.1:port; the image request may come through the JVM's HTTP
 * proxy setting (absolute URL in the request line). Replies are computed from the request, a small
 * city table and the current date and time, in the shapes and units the app's converters read:
 * Fahrenheit, mph, miles, mbar (simple source) and inHg (full source).
 * A plain socket server: com.sun.net.httpserver rejects the '[' of the private path.
 */
public class WeatherServer {

    /** name, woeid, country, region, latitude, longitude; the first twelve are R.array.hot_location. */
    static final Object[][] CITIES = {
            {"New York", 2459115, "United States", "New York", 40.71, -74.01},
            {"London", 44418, "United Kingdom", "England", 51.51, -0.13},
            {"Tokyo", 1118370, "Japan", "Tokyo Prefecture", 35.68, 139.69},
            {"Paris", 615702, "France", "Ile-de-France", 48.86, 2.35},
            {"Los Angeles", 2442047, "United States", "California", 34.05, -118.24},
            {"Sydney", 1105779, "Australia", "New South Wales", -33.87, 151.21},
            {"Beijing", 2151330, "China", "Beijing", 39.90, 116.41},
            {"Hong Kong", 2165352, "Hong Kong", "Hong Kong", 22.32, 114.17},
            {"Singapore", 1062617, "Singapore", "Singapore", 1.29, 103.85},
            {"Berlin", 638242, "Germany", "Berlin", 52.52, 13.40},
            {"Moscow", 2122265, "Russia", "Moscow Federal City", 55.76, 37.62},
            {"Dubai", 1940345, "United Arab Emirates", "Dubai", 25.20, 55.27},
            {"Toronto", 4118, "Canada", "Ontario", 43.65, -79.38},
            {"San Francisco", 2487956, "United States", "California", 37.77, -122.42},
            {"Chicago", 2379574, "United States", "Illinois", 41.88, -87.63},
            {"Long Beach", 2441472, "United States", "California", 33.77, -118.19},
            {"Taipei", 2306179, "Taiwan", "Taipei City", 25.03, 121.57},
            {"Seoul", 1132599, "South Korea", "Seoul", 37.57, 126.98},
            {"Shanghai", 2151849, "China", "Shanghai", 31.23, 121.47},
            {"Rome", 721943, "Italy", "Lazio", 41.90, 12.50},
            {"Madrid", 766273, "Spain", "Madrid", 40.42, -3.70},
            {"Barcelona", 753692, "Spain", "Catalonia", 41.39, 2.17},
            {"Rio de Janeiro", 455825, "Brazil", "Rio de Janeiro", -22.91, -43.17},
            {"Mexico City", 116545, "Mexico", "Distrito Federal", 19.43, -99.13},
    };

    /** Yahoo's condition texts by code 0..47. */
    static final String[] CONDITIONS = {"Tornado", "Tropical Storm", "Hurricane", "Severe Thunderstorms",
            "Thunderstorms", "Mixed Rain And Snow", "Mixed Rain And Sleet", "Mixed Snow And Sleet",
            "Freezing Drizzle", "Drizzle", "Freezing Rain", "Showers", "Showers", "Snow Flurries",
            "Light Snow Showers", "Blowing Snow", "Snow", "Hail", "Sleet", "Dust", "Foggy", "Haze", "Smoky",
            "Blustery", "Windy", "Cold", "Cloudy", "Mostly Cloudy", "Mostly Cloudy", "Partly Cloudy",
            "Partly Cloudy", "Clear", "Sunny", "Fair", "Fair", "Mixed Rain And Hail", "Hot",
            "Isolated Thunderstorms", "Scattered Thunderstorms", "Scattered Thunderstorms", "Scattered Showers",
            "Heavy Snow", "Scattered Snow Showers", "Heavy Snow", "Partly Cloudy", "Thundershowers",
            "Snow Showers", "Isolated Thundershowers"};

    /** Daytime codes a day can get; rainy ones turn to snow (16) below freezing. */
    static final int[] DAY_CODES = {32, 34, 30, 28, 26, 11, 39, 4, 20, 24, 32, 30};

    static final Pattern FORECAST = Pattern.compile("from\\s+weather\\.forecast\\s+where\\s+woeid\\s*=\\s*(\\d+)", Pattern.CASE_INSENSITIVE);
    /** The text is a literal or, as YQL's @name variables, the value of the request's parameter name. */
    static final Pattern PLACES = Pattern.compile("from\\s+geo\\.places(\\(1\\))?\\s+where\\s+text\\s*=\\s*(?:'(.*?)'|@(\\w+))(\\s+and\\s+lang\\s*=\\s*'[^']*')?\\s*$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    static final Pattern LAT_LONG = Pattern.compile("\\(\\s*([-+0-9.eE]+)\\s*,\\s*([-+0-9.eE]+)\\s*\\)");
    static final Pattern WOEIDS = Pattern.compile("woeids=\\[(\\d+)\\]");

    private ServerSocket serverSocket;
    private volatile boolean refuseFullSource;

    public static void main(String[] args) throws Exception {
        int port = 0;
        WeatherServer server = new WeatherServer();
        for (String arg : args) {
            if (arg.equals("--refuse-full-source")) {
                server.setRefuseFullSource(true);
            } else {
                port = Integer.parseInt(arg);
            }
        }
        System.out.println("WeatherServer on http://127.0.0.1:" + server.start(port));
        Thread.currentThread().join();
    }

    /** Starts listening on 127.0.0.1:port (0: a free port) and returns the port. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "WeatherServer-request");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "WeatherServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    /** While true, the full source (the private WeatherService path) answers 503. */
    public void setRefuseFullSource(boolean refuse) {
        refuseFullSource = refuse;
    }

    void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            Object[] reply;
            try {
                reply = answer(requestLine.split(" ")[1]);
            } catch (RuntimeException e) {
                reply = error(400, "bad request: " + e);
            }
            byte[] body = reply[2] instanceof byte[] ? (byte[]) reply[2] : ((String) reply[2]).getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + reply[0] + " " + ((int) reply[0] < 300 ? "OK" : "Error") + "\r\nContent-Type: " + reply[1]
                    + "\r\nContent-Length: " + body.length + "\r\nCache-Control: no-store\r\nConnection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Returns {status, content type, String or byte[] body} for a request target. */
    Object[] answer(String target) throws IOException {
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        String path = decode(q < 0 ? target : target.substring(0, q));
        String query = q < 0 ? "" : target.substring(q + 1);
        if (path.equals("/v1/public/yql")) {
            Map<String, String> params = new LinkedHashMap<>();
            for (String param : query.split("&")) {
                int eq = param.indexOf('=');
                if (eq > 0) {
                    params.putIfAbsent(param.substring(0, eq), decode(param.substring(eq + 1)));
                }
            }
            return params.containsKey("q") ? yql(params.get("q"), params) : error(400, "no q");
        }
        if (path.startsWith("/news/_td/api/resource/WeatherService")) {
            if (refuseFullSource) {
                return error(503, "full source refused");
            }
            Matcher m = WOEIDS.matcher(path);
            Object[] city = m.find() ? city(m.group(1)) : null;
            return city == null ? error(400, "unknown woeid") : json(fullWeather(city));
        }
        if (path.startsWith("/climate/") && path.endsWith(".jpg")) {
            Object[] city = city(path.substring(9, path.length() - 4));
            return city == null ? error(404, "unknown woeid") : new Object[]{200, "image/jpeg", image((Integer) city[1])};
        }
        return error(404, "unknown path " + path);
    }

    Object[] yql(String q, Map<String, String> params) {
        Matcher m = FORECAST.matcher(q);
        if (m.find()) {
            Object[] city = city(m.group(1));
            return city == null ? error(400, "unknown woeid " + m.group(1)) : json(query(obj("channel", simpleWeather(city)), 1));
        }
        m = PLACES.matcher(q);
        if (!m.find()) {
            return error(400, "unsupported query");
        }
        boolean one = m.group(1) != null;
        String text = m.group(2) != null ? m.group(2) : params.get(m.group(3));
        if (text == null) {
            return error(400, "no value for @" + m.group(3));
        }
        text = text.trim();
        List<Object> places = new ArrayList<>();
        Matcher ll = LAT_LONG.matcher(text);
        if (ll.matches()) {
            places.add(place(nearest(Double.parseDouble(ll.group(1)), Double.parseDouble(ll.group(2)))));
        } else if (!text.isEmpty()) {
            for (Object[] city : CITIES) {
                if (((String) city[0]).toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US)) && !(one && places.size() > 0)) {
                    places.add(place(city));
                }
            }
        }
        // As the YQL service: one match is a single object, none or several an array.
        return json(query(obj("place", places.size() == 1 ? places.get(0) : places), places.size()));
    }

    static Object[] city(String woeid) {
        for (Object[] city : CITIES) {
            if (String.valueOf(city[1]).equals(woeid)) {
                return city;
            }
        }
        return null;
    }

    static Object[] nearest(double lat, double lon) {
        Object[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians((Double) city[4]);
            double cos = Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(Math.toRadians(lon - (Double) city[5]));
            double distance = Math.acos(Math.max(-1, Math.min(1, cos)));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = city;
            }
        }
        return best;
    }

    static Map<String, Object> place(Object[] city) {
        return obj("woeid", String.valueOf(city[1]), "name", city[0],
                "country", obj("type", "Country", "content", city[2]),
                "admin1", obj("type", "Region", "content", city[3]),
                "locality1", obj("type", "Town", "content", city[0]),
                "centroid", obj("latitude", String.valueOf(city[4]), "longitude", String.valueOf(city[5])));
    }

    static Map<String, Object> query(Map<String, Object> results, int count) {
        return obj("query", obj("count", count, "created", OffsetDateTime.now(ZoneOffset.UTC).withNano(0).toString(),
                "lang", "en-US", "results", results));
    }

    // ---- weather model: everything follows from the city, the local date and the hour ----

    static ZoneOffset offset(Object[] city) {
        // The offset is the longitude divided by 15 and rounded to whole hours, not a real time
        // zone. For example, Mexico City's -99.13 gives -6.61 and so UTC-7, and no half-hour zone
        // can occur.
        return ZoneOffset.ofHours((int) Math.round((Double) city[5] / 15));
    }

    /**
     * Every figure in the weather model comes from this mix of woeid, epoch day and salt. The
     * reported weather is therefore made up, but fixed for each city and day, rather than observed
     * as the real services' weather is.
     */
    static int hash(Object[] city, long day, int salt) {
        long x = (Integer) city[1] * 1000003L + day * 7919L + salt * 104729L;
        x = (x ^ (x >>> 33)) * 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        return (int) (x & 0x7fffffff);
    }

    /** Mean of the day in Celsius: colder away from the equator and in the local winter. */
    static double dayMeanC(Object[] city, LocalDate date) {
        double lat = (Double) city[4];
        double season = -Math.cos(2 * Math.PI * (date.getDayOfYear() - 15) / 365.25) * Math.signum(lat);
        return 29 - 0.35 * Math.abs(lat) + 0.18 * Math.abs(lat) * season + hash(city, date.toEpochDay(), 1) % 5 - 2;
    }

    /** Temperature in Celsius at an hour: lowest at 3:00, highest at 15:00, four degrees either way. */
    static double tempC(Object[] city, LocalDate date, int hour) {
        return dayMeanC(city, date) + 4 * Math.sin(2 * Math.PI * (hour - 9) / 24.0);
    }

    static int f(double celsius) {
        return (int) Math.round(celsius * 9 / 5 + 32);
    }

    static int dayCode(Object[] city, LocalDate date) {
        int code = DAY_CODES[hash(city, date.toEpochDay(), 2) % DAY_CODES.length];
        return rainy(code) && dayMeanC(city, date) - 4 < 0 ? 16 : code;
    }

    static int code(Object[] city, LocalDate date, int hour) {
        int code = dayCode(city, date);
        int[] sun = sun(city, date);
        boolean night = hour * 3600 < sun[0] || hour * 3600 > sun[1];
        // sunny, fair, partly and mostly cloudy have night codes one below
        return night && (code == 32 || code == 34 || code == 30 || code == 28) ? code - 1 : code;
    }

    static boolean rainy(int code) {
        return code == 4 || code == 11 || code == 39 || code == 16;
    }

    static int precipitation(Object[] city, LocalDate date, int code) {
        int h = hash(city, date.toEpochDay(), 3);
        return rainy(code) ? 60 + h % 40 : code >= 26 && code <= 28 ? 10 + h % 30 : h % 10;
    }

    /** Sunrise and sunset in seconds after local midnight (declination and hour angle, no refraction). */
    static int[] sun(Object[] city, LocalDate date) {
        double lat = Math.toRadians((Double) city[4]);
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (date.getDayOfYear() + 10) / 365.0));
        double halfDayHours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, -Math.tan(lat) * Math.tan(decl))))) / 15;
        double noon = 12 + (offset(city).getTotalSeconds() / 3600.0 * 15 - (Double) city[5]) / 15;
        return new int[]{(int) ((noon - halfDayHours) * 3600), (int) ((noon + halfDayHours) * 3600)};
    }

    static double pressureMbar(Object[] city, LocalDate date) {
        return 1000 + hash(city, date.toEpochDay(), 4) % 300 / 10.0;
    }

    static int humidity(Object[] city, LocalDate date, int code) {
        return Math.min(100, 35 + hash(city, date.toEpochDay(), 5) % 45 + (rainy(code) ? 20 : 0));
    }

    static int windMph(Object[] city, LocalDate date) {
        return 2 + hash(city, date.toEpochDay(), 6) % 18;
    }

    static int windDirection(Object[] city, LocalDate date) {
        return hash(city, date.toEpochDay(), 7) % 360;
    }

    static double visibilityMiles(int code) {
        return code == 20 ? 1.2 : rainy(code) ? 6.2 : 10;
    }

    static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    /** The public weather.forecast channel: F, mph, miles, mbar; dates as "Sat, 12 Dec 2026 08:00 PM UTC+1". */
    static Map<String, Object> simpleWeather(Object[] city) {
        OffsetDateTime now = OffsetDateTime.now(offset(city));
        LocalDate today = now.toLocalDate();
        String zone = "UTC" + (offset(city).getTotalSeconds() < 0 ? "" : "+") + offset(city).getTotalSeconds() / 3600;
        String date = now.format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy hh:mm a", Locale.US)) + " " + zone;
        int code = code(city, today, now.getHour());
        int temp = f(tempC(city, today, now.getHour()));
        int wind = windMph(city, today);
        List<Object> forecast = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LocalDate day = today.plusDays(i);
            int dayCode = dayCode(city, day);
            forecast.add(obj("code", dayCode, "date", day.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)),
                    "day", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US),
                    "high", f(dayMeanC(city, day) + 4), "low", f(dayMeanC(city, day) - 4), "text", CONDITIONS[dayCode]));
        }
        int[] sun = sun(city, today);
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
        return obj("units", obj("distance", "mi", "pressure", "mb", "speed", "mph", "temperature", "F"),
                "location", obj("city", city[0], "country", city[2], "region", city[3]),
                "wind", obj("chill", temp - wind / 4, "direction", windDirection(city, today), "speed", wind),
                "atmosphere", obj("humidity", humidity(city, today, code), "pressure", pressureMbar(city, today),
                        "rising", 0, "visibility", visibilityMiles(code)),
                "astronomy", obj("sunrise", today.atStartOfDay().plusSeconds(sun[0]).format(clock).toLowerCase(Locale.US),
                        "sunset", today.atStartOfDay().plusSeconds(sun[1]).format(clock).toLowerCase(Locale.US)),
                "lastBuildDate", date,
                "item", obj("title", "Conditions for " + city[0] + " at " + date, "lat", city[4], "long", city[5],
                        "pubDate", date,
                        "condition", obj("code", code, "date", date, "temp", temp, "text", CONDITIONS[code]),
                        "forecast", forecast));
    }

    /** Local time as "2026-12-12T20:00:00.000+01:00", with the weekday (Sunday 0), day of month and hour. */
    static Map<String, Object> time(LocalDateTime time, ZoneOffset offset) {
        return obj("timestamp", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")) + offset.getId().replace("Z", "+00:00"),
                "weekday", time.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : time.getDayOfWeek().getValue(),
                "day", time.getDayOfMonth(), "hour", time.getHour());
    }

    /** The private WeatherService reply: F, mph, miles, inHg; observation, hourly, daily, precipitations, sun and moon. */
    static Map<String, Object> fullWeather(Object[] city) {
        ZoneOffset offset = offset(city);
        LocalDateTime now = OffsetDateTime.now(offset).toLocalDateTime().withNano(0);
        LocalDate today = now.toLocalDate();
        int code = code(city, today, now.getHour());
        int temp = f(tempC(city, today, now.getHour()));
        int wind = windMph(city, today);
        int direction = windDirection(city, today);
        Map<String, Object> observation = obj("observationTime", time(now.withMinute(0).withSecond(0), offset),
                "localTime", time(now, offset),
                "windDirectionCode", new String[]{"N", "NE", "E", "SE", "S", "SW", "W", "NW"}[(direction + 22) % 360 / 45],
                "windDirection", direction, "windSpeed", wind,
                "barometricPressure", round(pressureMbar(city, today) * 0.02953, 2),
                "visibility", visibilityMiles(code), "humidity", humidity(city, today, code),
                "conditionCode", code, "conditionDescription", CONDITIONS[code],
                "temperature", obj("now", temp, "high", f(dayMeanC(city, today) + 4), "low", f(dayMeanC(city, today) - 4),
                        "feelsLike", temp - wind / 4),
                "precipitationProbability", precipitation(city, today, code));
        List<Object> hourly = new ArrayList<>();
        List<Object> precipitations = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            LocalDateTime hour = now.withMinute(0).withSecond(0).plusHours(i);
            int hourCode = code(city, hour.toLocalDate(), hour.getHour());
            hourly.add(obj("observationTime", time(hour, offset), "conditionCode", hourCode,
                    "conditionDescription", CONDITIONS[hourCode],
                    "temperature", obj("now", f(tempC(city, hour.toLocalDate(), hour.getHour()))),
                    "precipitationProbability", precipitation(city, hour.toLocalDate(), hourCode)));
            if (i % 6 == 0) {
                precipitations.add(obj("timeSlot", time(hour, offset).get("timestamp"),
                        "probability", precipitation(city, hour.toLocalDate(), hourCode)));
            }
        }
        List<Object> daily = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LocalDate day = today.plusDays(i);
            int dayCode = dayCode(city, day);
            daily.add(obj("observationTime", time(day.atStartOfDay(), offset), "conditionCode", dayCode,
                    "conditionDescription", CONDITIONS[dayCode],
                    "temperature", obj("high", f(dayMeanC(city, day) + 4), "low", f(dayMeanC(city, day) - 4)),
                    "precipitationProbability", precipitation(city, day, dayCode)));
        }
        int[] sun = sun(city, today);
        // days into the lunar cycle, counted from the new moon of 6 Jan 2000
        int moonPhase = (int) ((today.toEpochDay() - LocalDate.of(2000, 1, 6).toEpochDay()) % 29.53);
        Map<String, Object> conditionMap = new LinkedHashMap<>();
        for (int i = 0; i < CONDITIONS.length; i++) {
            conditionMap.put(String.valueOf(i), CONDITIONS[i]);
        }
        return obj("data", obj("weathers", listOf(obj("woeid", city[1], "observation", observation,
                "forecasts", obj("hourly", hourly, "daily", daily), "precipitations", precipitations,
                "sunAndMoon", obj("sunrise", sun[0], "sunset", sun[1], "moonPhase", moonPhase))),
                "meta", obj("conditionMap", conditionMap)));
    }

    /** A small solid JPEG, its colour taken from the woeid. */
    static byte[] image(int woeid) throws IOException {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((woeid % 360) / 360f, 0.35f, 0.6f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    // ---- JSON ----

    static Object[] json(Map<String, Object> body) {
        return new Object[]{200, "application/json; charset=utf-8", toJson(body)};
    }

    static Object[] error(int status, String description) {
        return new Object[]{status, "application/json; charset=utf-8", toJson(obj("error", obj("description", description)))};
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static List<Object> listOf(Object item) {
        List<Object> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() == 0 ? "{" : ",").append(toJson(entry.getKey())).append(':').append(toJson(entry.getValue()));
            }
            return sb.length() == 0 ? "{}" : sb.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                sb.append(sb.length() == 0 ? "[" : ",").append(toJson(item));
            }
            return sb.length() == 0 ? "[]" : sb.append(']').toString();
        }
        if (value instanceof String) {
            sb.append('"');
            for (char c : ((String) value).toCharArray()) {
                sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return sb.append('"').toString();
        }
        return String.valueOf(value);
    }

    static String decode(String text) throws IOException {
        return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
    }
}
