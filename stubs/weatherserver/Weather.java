// Stand-in for the weather server (not served here): computes a place's weather from the place and
// the time (season and latitude, the hour of the day, the sun, and smooth series seeded by the
// place's key, so the same place and time always give the same values) and lays it out as the
// server's JSON bodies: metric values (°C, km/h, km, mb), times as epoch seconds and ISO-8601 with
// the place's offset, forecasts from the current time in the place's time zone.
package weatherserver;

import static weatherserver.Json.obj;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each instance fixes one place, one epoch second for "now" and the place's link, so every body
 * built from it describes the same moment. Values derive from noise, which mixes the hashes of the
 * place key and the series name with a step number through 64-bit multiply-and-shift steps and
 * keeps the top 53 bits as a double in [0, 1). smooth blends linearly between the noise of two
 * adjacent period indexes, using floorDiv so that times before the epoch still fall into the right
 * period. Temperature, cloud and wind build on smooth, and the sun's times decide day or night.
 * level sorts cloud cover into 0 to 4, with 4 becoming 5 when the temperature is at or below zero,
 * and that level indexes the day or night icon and phrase arrays: for example, cloud 0.5 by day
 * gives level 2, icon 3, "Partly sunny". The package-level methods return nested maps and lists of
 * numbers, strings, booleans and null, built with Json.obj, which Json.write can serialise.
 */
final class Weather {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final int[] DAY_ICONS = {1, 2, 3, 6, 12, 22};
    private static final int[] NIGHT_ICONS = {33, 34, 35, 38, 40, 44};
    private static final String[] DAY_PHRASES = {"Sunny", "Mostly sunny", "Partly sunny", "Mostly cloudy", "Showers", "Snow"};
    private static final String[] NIGHT_PHRASES = {"Clear", "Mostly clear", "Partly cloudy", "Mostly cloudy",
            "Mostly cloudy w/ showers", "Mostly cloudy w/ snow"};
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    private final Place place;
    private final long now;
    private final String link;

    Weather(Place place, String baseUrl, Instant now) {
        this.place = place;
        this.now = now.getEpochSecond();
        this.link = baseUrl + "m/" + place.key();
    }

    // ---- the model ----

    /** A value in [0, 1) for this place, series and step. */
    private double noise(String series, long step) {
        long z = (place.key().hashCode() * 31L + series.hashCode()) * 0x9E3779B97F4A7C15L + step;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return ((z ^ (z >>> 31)) >>> 11) * 0x1.0p-53;
    }

    /** A series that moves smoothly from one value to the next over each period. */
    private double smooth(String series, long t, long period) {
        long i = Math.floorDiv(t, period);
        double f = (t - i * period) / (double) period;
        return noise(series, i) * (1 - f) + noise(series, i + 1) * f;
    }

    private ZonedDateTime local(long t) {
        return Instant.ofEpochSecond(t).atZone(place.zone());
    }

    /** +1 at the height of the local summer, -1 in the winter. */
    private double season(LocalDate d) {
        return Math.cos(2 * Math.PI * (d.getDayOfYear() - 197) / 365.0) * Math.signum(place.latitude());
    }

    private double temperature(long t) {
        ZonedDateTime z = local(t);
        double lat = Math.abs(place.latitude());
        double hour = z.getHour() + z.getMinute() / 60.0;
        return 30 - 0.42 * lat + 0.15 * lat * season(z.toLocalDate())
                - 4 * Math.cos(2 * Math.PI * (hour - 4) / 24) + 6 * (smooth("temp", t, 86400) - 0.5);
    }

    private double cloud(long t) {
        return smooth("cloud", t, 6 * 3600);
    }

    private double windSpeed(long t) {
        return 3 + 37 * smooth("wind", t, 8 * 3600);
    }

    /** 0 clear ... 3 mostly cloudy, 4 showers, 5 snow. */
    private static int level(double cloud, double temperature) {
        int level = cloud < 0.2 ? 0 : cloud < 0.4 ? 1 : cloud < 0.55 ? 2 : cloud < 0.75 ? 3 : 4;
        return level == 4 && temperature <= 0 ? 5 : level;
    }

    private static int precipitationProbability(double cloud) {
        return (int) Math.round(100 * Math.max(0, Math.min(1, (cloud - 0.4) / 0.5)));
    }

    /** Sunrise and sunset (epoch seconds) of a local date, from the declination and the equation of time. */
    private long[] sun(LocalDate d) {
        int n = d.getDayOfYear();
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + n) / 365);
        double cosW = -Math.tan(Math.toRadians(place.latitude())) * Math.tan(decl);
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosW)))) / 15;
        double b = 2 * Math.PI * (n - 81) / 364;
        double eot = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double noonUtc = 12 - place.longitude() / 15 - eot / 60;
        long midnightUtc = d.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        return new long[] {midnightUtc + Math.round((noonUtc - halfDay) * 60) * 60,
                midnightUtc + Math.round((noonUtc + halfDay) * 60) * 60};
    }

    private boolean daylight(long t) {
        long[] sun = sun(local(t).toLocalDate());
        return t >= sun[0] && t < sun[1];
    }

    private int uvIndex(long t) {
        if (!daylight(t)) return 0;
        LocalDate d = local(t).toLocalDate();
        long[] sun = sun(d);
        double max = Math.max(1, Math.min(13, 12 - Math.abs(place.latitude()) / 6 + 3 * season(d)));
        return (int) Math.round(max * Math.sin(Math.PI * (t - sun[0]) / (sun[1] - sun[0])) * (1 - 0.6 * cloud(t)));
    }

    // ---- the bodies ----

    private String iso(long t) {
        return ISO.format(local(t));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static Map<String, Object> value(double v, String unit, int unitType) {
        return obj("Value", round1(v), "Unit", unit, "UnitType", unitType);
    }

    private static Map<String, Object> measure(Map<String, Object> metric, Map<String, Object> imperial) {
        return obj("Metric", metric, "Imperial", imperial);
    }

    private static double fahrenheit(double celsius) {
        return celsius * 9 / 5 + 32;
    }

    /** locations/v1/{key}, geoposition search and the items of autocomplete. */
    Map<String, Object> location() {
        ZoneOffset offset = place.zone().getRules().getOffset(Instant.ofEpochSecond(now));
        return obj("Version", 1, "Key", place.key(), "Type", "City", "Rank", 10,
                "LocalizedName", place.localizedName(), "EnglishName", place.englishName(),
                "Country", obj("ID", place.countryId(), "LocalizedName", place.country(), "EnglishName", place.country()),
                "AdministrativeArea", obj("ID", place.areaId(), "LocalizedName", place.area(), "EnglishName", place.area()),
                "TimeZone", obj("Name", place.zone().getId(), "GmtOffset", offset.getTotalSeconds() / 3600.0,
                        "IsDaylightSaving", place.zone().getRules().isDaylightSavings(Instant.ofEpochSecond(now))),
                "GeoPosition", obj("Latitude", place.latitude(), "Longitude", place.longitude()),
                "SupplementalAdminAreas", List.of());
    }

    /** currentconditions/v1/{key}: an array of one observation, now. */
    List<Object> currentConditions() {
        double t = temperature(now), c = cloud(now), wind = windSpeed(now);
        boolean day = daylight(now);
        int level = level(c, t), humidity = (int) Math.round(45 + 50 * c), uv = uvIndex(now);
        int degrees = (int) Math.round(360 * smooth("dir", now, 12 * 3600)) % 360;
        String compass = COMPASS[(int) Math.round(degrees / 22.5) % 16];
        double feel = t - 0.12 * wind + (humidity > 70 && t > 20 ? 2 : 0);
        String phrase = feel < -5 ? "Bitterly cold" : feel < 5 ? "Cold" : feel < 12 ? "Chilly" : feel < 18 ? "Cool"
                : feel < 24 ? "Pleasant" : feel < 30 ? "Warm" : "Hot";
        Map<String, Object> feelMetric = value(feel, "C", 17), feelImperial = value(fahrenheit(feel), "F", 18);
        feelMetric.put("Phrase", phrase);
        feelImperial.put("Phrase", phrase);
        double visibility = 24 - 18 * c, pressure = 1030 - 30 * c;
        return List.<Object>of(obj("LocalObservationDateTime", iso(now), "EpochTime", now,
                "WeatherText", (day ? DAY_PHRASES : NIGHT_PHRASES)[level],
                "WeatherIcon", (day ? DAY_ICONS : NIGHT_ICONS)[level],
                "HasPrecipitation", level >= 4, "IsDayTime", day,
                "Temperature", measure(value(t, "C", 17), value(fahrenheit(t), "F", 18)),
                "RealFeelTemperature", measure(feelMetric, feelImperial),
                "RelativeHumidity", humidity, "UVIndex", uv,
                "UVIndexText", uv <= 2 ? "Low" : uv <= 5 ? "Moderate" : uv <= 7 ? "High" : uv <= 10 ? "Very High" : "Extreme",
                "Wind", obj("Direction", obj("Degrees", degrees, "Localized", compass, "English", compass),
                        "Speed", measure(value(wind, "km/h", 7), value(wind / 1.609344, "mi/h", 9))),
                "Visibility", measure(value(visibility, "km", 6), value(visibility / 1.609344, "mi", 2)),
                "Pressure", measure(value(pressure, "mb", 14), value(pressure * 0.02953, "inHg", 12)),
                "MobileLink", link, "Link", link));
    }

    private Map<String, Object> part(long t, boolean day) {
        double c = cloud(t);
        int level = level(c, temperature(t));
        return obj("Icon", (day ? DAY_ICONS : NIGHT_ICONS)[level], "IconPhrase", (day ? DAY_PHRASES : NIGHT_PHRASES)[level],
                "HasPrecipitation", level >= 4, "PrecipitationProbability", precipitationProbability(c));
    }

    private double[] minMax(ZonedDateTime start) {
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int h = 0; h < 24; h++) {
            double t = temperature(start.plusHours(h).toEpochSecond());
            min = Math.min(min, t);
            max = Math.max(max, t);
        }
        return new double[] {min, max};
    }

    private Map<String, Object> day(LocalDate d) {
        ZonedDateTime start = d.atStartOfDay(place.zone());
        long date = start.plusHours(7).toEpochSecond();
        long[] sun = sun(d);
        double[] minMax = minMax(start);
        return obj("Date", iso(date), "EpochDate", date,
                "Sun", obj("Rise", iso(sun[0]), "EpochRise", sun[0], "Set", iso(sun[1]), "EpochSet", sun[1]),
                "Temperature", obj("Minimum", value(minMax[0], "C", 17), "Maximum", value(minMax[1], "C", 17)),
                "Day", part(start.plusHours(13).toEpochSecond(), true),
                "Night", part(start.plusHours(22).toEpochSecond(), false),
                "MobileLink", link, "Link", link);
    }

    private Map<String, Object> daily(int days) {
        LocalDate today = local(now).toLocalDate();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < days; i++) items.add(day(today.plusDays(i)));
        return obj("Headline", obj("Text", part(now, daylight(now)).get("IconPhrase"), "MobileLink", link, "Link", link),
                "DailyForecasts", items);
    }

    /** forecasts/v1/daily/1day/{key}: today. */
    Map<String, Object> forecast1Day() {
        return daily(1);
    }

    /** forecasts/v1/daily/10day/{key}: today and the nine days after it. */
    Map<String, Object> forecast10Day() {
        return daily(10);
    }

    /** forecasts/v1/hourly/12hour/{key}: the twelve hours from the next full hour. */
    List<Object> forecast12Hour() {
        ZonedDateTime next = local(now).truncatedTo(ChronoUnit.HOURS).plusHours(1);
        List<Object> hours = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            long t = next.plusHours(i).toEpochSecond();
            double temperature = temperature(t), c = cloud(t);
            boolean day = daylight(t);
            int level = level(c, temperature);
            hours.add(obj("DateTime", iso(t), "EpochDateTime", t,
                    "WeatherIcon", (day ? DAY_ICONS : NIGHT_ICONS)[level], "IconPhrase", (day ? DAY_PHRASES : NIGHT_PHRASES)[level],
                    "HasPrecipitation", level >= 4, "IsDaylight", day, "PrecipitationProbability", precipitationProbability(c),
                    "Temperature", value(temperature, "C", 17), "MobileLink", link, "Link", link));
        }
        return hours;
    }

    /** alerts/v1/{key}: today's heat, frost and heavy-rain warnings (often none). */
    List<Object> alerts() {
        LocalDate today = local(now).toLocalDate();
        ZonedDateTime start = today.atStartOfDay(place.zone());
        long end = start.plusDays(1).toEpochSecond();
        double[] minMax = minMax(start);
        List<Object> alerts = new ArrayList<>();
        if (minMax[1] >= 30) alerts.add(alert(today, start, end, "Heat Advisory", 2, "Orange", 255, 165, 0));
        if (minMax[0] <= 0) alerts.add(alert(today, start, end, "Frost Warning", 3, "Blue", 0, 191, 255));
        if (precipitationProbability(cloud(start.plusHours(13).toEpochSecond())) >= 90) {
            alerts.add(alert(today, start, end, "Heavy Rain Warning", 2, "Yellow", 255, 255, 0));
        }
        return alerts;
    }

    private Map<String, Object> alert(LocalDate d, ZonedDateTime start, long end, String title, int priority,
                                      String color, int r, int g, int b) {
        String summary = title + " in effect until " + DateTimeFormatter.ofPattern("HH:mm").format(local(end - 60));
        return obj("AlertID", Math.floorMod((place.key() + d + title).hashCode(), 1_000_000), "Priority", priority,
                "Color", obj("Name", color, "Red", r, "Green", g, "Blue", b, "Hex", String.format("#%02X%02X%02X", r, g, b)),
                "Description", obj("Localized", title, "English", title),
                "Area", List.of(obj("Name", place.localizedName(), "Summary", summary,
                        "StartTime", iso(start.toEpochSecond()), "EpochStartTime", start.toEpochSecond(),
                        "EndTime", iso(end), "EpochEndTime", end)),
                "MobileLink", link, "Link", link);
    }

    /** airquality/v2/currentconditions/{key}: the Plume Labs index of the current hour. */
    Map<String, Object> airQuality() {
        long hour = Math.floorDiv(now, 3600) * 3600;
        double index = round1(5 + 120 * smooth("aqi", hour, 4 * 3600));
        int band = index < 20 ? 0 : index < 50 ? 1 : index < 100 ? 2 : index < 150 ? 3 : index < 200 ? 4 : 5;
        String[] categories = {"Excellent", "Fair", "Poor", "Unhealthy", "Very Unhealthy", "Dangerous"};
        String[] colors = {"#00E400", "#FFFF00", "#FF7E00", "#FF0000", "#8F3F97", "#7E0023"};
        String[] pollutants = {"O3", "PM2.5", "NO2", "PM10"};
        return obj("data", obj("date", iso(hour), "epochDate", hour, "overallIndex", round1(index * 1.2),
                        "overallPlumeLabsIndex", index, "dominantPollutant", pollutants[(int) (noise("pollutant", hour) * 4)],
                        "category", categories[band], "categoryColor", colors[band],
                        "hazardStatement", band < 2 ? "Air quality is good for outdoor activities."
                                : "Sensitive groups should limit prolonged outdoor exertion.",
                        "link", link),
                "status", "OK", "success", true, "version", 2);
    }
}
