// Stand-in for the weather server (not served here): one place of its data set (places.tsv).
package weatherserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one place of the data set, loads the tab-separated file, gives the haversine distance on a
 * 12742 km Earth diameter, and matches a lowercase prefix of either name.
 */
record Place(String key, String localizedName, String englishName, String countryId, String country,
             String areaId, String area, double latitude, double longitude, ZoneId zone) {

    /** Reads the tab-separated data file; lines starting with '#' are comments. */
    static List<Place> load(Path file) throws IOException {
        List<Place> places = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            places.add(new Place(f[0], f[1], f[2], f[3], f[4], f[5], f[6],
                    Double.parseDouble(f[7]), Double.parseDouble(f[8]), ZoneId.of(f[9])));
        }
        return places;
    }

    /** Great-circle distance in km. */
    double distanceTo(double lat, double lon) {
        double p1 = Math.toRadians(latitude), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lon - longitude);
        double a = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    boolean matches(String text) {
        String t = text.toLowerCase();
        return localizedName.toLowerCase().startsWith(t) || englishName.toLowerCase().startsWith(t);
    }
}
