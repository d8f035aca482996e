// Stand-in for the app's backend (not served): reads its small data files (stubs/backend/data/*.json).
package backend;

import com.google.mytcjson.JsonArray;
import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Each file is looked up on the class path first (backend/data/NAME, when the build copies the
 * folder there), then in the folder named by the system property backend.data, then in
 * stubs/backend/data found from the working directory or upwards from where the classes were
 * loaded. "${base}" in a file stands for the stand-in's own base URL.
 */
final class Data {
    private final String baseUrl;
    private final Map<String, JsonElement> cache = new HashMap<>();

    Data(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    synchronized JsonElement get(String name) {
        JsonElement e = cache.get(name);
        if (e == null) {
            e = Json.parse(read(name).replace("${base}", baseUrl));
            cache.put(name, e);
        }
        // Callers may change what they get, so each gets a copy.
        return e.deepCopy();
    }

    JsonObject obj(String name) {
        return get(name).getAsJsonObject();
    }

    JsonArray arr(String name) {
        return get(name).getAsJsonArray();
    }

    private static String read(String name) {
        try {
            InputStream in = Data.class.getResourceAsStream("data/" + name);
            if (in == null) {
                File f = locate(name);
                if (f == null)
                    throw new IllegalStateException("data file not found: " + name
                            + " (set -Dbackend.data=<dir of stubs/backend/data>)");
                in = new FileInputStream(f);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; )
                    out.write(buf, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + name, e);
        }
    }

    private static File locate(String name) {
        String dir = System.getProperty("backend.data");
        if (dir != null && new File(dir, name).isFile())
            return new File(dir, name);
        File f = new File("stubs/backend/data", name);
        if (f.isFile())
            return f;
        try {
            File d = new File(Data.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; d != null; d = d.getParentFile()) {
                f = new File(d, "stubs/backend/data/" + name);
                if (f.isFile())
                    return f;
            }
        } catch (Exception ignored) {
            // no code source: only the places above count
        }
        return null;
    }
}
