// Stand-in for the school's backend (not available): reads the stand-in's seed data files (stubs/stub/backend/*.json).
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Seed {
    public static JsonObject load(String name) {
        InputStream in = Seed.class.getResourceAsStream(name);
        if (in == null) throw new IllegalStateException("seed file not on the classpath: stub/backend/" + name);
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
