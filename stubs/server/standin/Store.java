/*
 * Stand-in server (not part of the app): the in-memory data. Each area has one seed file,
 * data/<area>.json (referral, clinician, regional-director, account-manager), a JSON object whose
 * members are tables (arrays of rows). Endpoints read and change the live copy; reset() reloads
 * the seeds.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    public static final String[] AREAS = {"referral", "clinician", "regional-director", "account-manager"};

    private final Path dir;
    private final Map<String, JsonObject> areas = new LinkedHashMap<>();

    Store(Path dir) throws IOException {
        this.dir = dir;
        reset();
    }

    /** stubs/server/data under the project (Maven runs from there), or -Dstandin.data=DIR. */
    static Path defaultDir() {
        return Paths.get(System.getProperty("standin.data", "stubs/server/data"));
    }

    void reset() throws IOException {
        areas.clear();
        for (String area : AREAS) {
            Path file = dir.resolve(area + ".json");
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            areas.put(area, new JsonParser().parse(text).getAsJsonObject());
        }
    }

    /** The live data of one area. */
    public JsonObject area(String area) {
        JsonObject o = areas.get(area);
        if (o == null) throw new IllegalArgumentException("no area " + area);
        return o;
    }

    /** A live table of an area, made empty when the seed has none. */
    public JsonArray table(String area, String table) {
        JsonObject o = area(area);
        if (!o.has(table)) o.add(table, new JsonArray());
        return o.getAsJsonArray(table);
    }

    /** The rows of a table of that name in every area (e.g. "Users"). */
    public List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : areas.values())
            if (o.has(table))
                for (JsonElement e : o.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    /** One more than the largest numeric idKey in the table (1 when empty). */
    public long nextId(String area, String table, String idKey) {
        long max = 0;
        for (JsonElement e : table(area, table)) {
            String v = Json.str(e.getAsJsonObject(), idKey);
            if (v != null && v.matches("-?\\d+")) max = Math.max(max, Long.parseLong(v));
        }
        return max + 1;
    }
}
