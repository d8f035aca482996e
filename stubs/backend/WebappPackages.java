// Stand-in for the app's backend (not served): the web container's H5 module packages (4001-4004),
// each a small package holding one plain page with a title.
package backend;

import com.google.mytcjson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

/**
 * The versions and titles are settings.json's "webapp". A package holds index.html at its root;
 * PackageUpdater unpacks it into webapp/ID/. It is a 7z (what AndUn7z reads) when commons-compress
 * is on the class path, else a zip. The format lives only in {@link #packageName}: change it there
 * if the container expects another. It is served as ID.zip, the name a route without a checked
 * version downloads (with no md5). The version check that would hand out its md5 is sent to the
 * hidden CustomService.url(), so it has no handler here.
 */
final class WebappPackages {
    private WebappPackages() {
    }

    private static JsonObject module(Data data, String id) {
        return Json.objOf(Json.objOf(data.obj("settings.json"), "webapp"), id);
    }

    /**
     * GET /webapp/ID.zip: the module's current full package, which a route without a checked
     * version downloads (webappPackageDomain or downloadUrlPre + ID.zip).
     */
    static Object[] serve(StubServer s, String file) {
        String id = file.matches("\\d+\\.zip") ? file.substring(0, file.length() - 4) : null;
        JsonObject m = id == null ? null : module(s.data, id);
        if (m == null)
            return null;
        byte[] bytes = s.store.packages.get(packageName(s.store, id, Json.str(m, "title"), Json.str(m, "version")));
        return new Object[]{isZip(bytes) ? "application/zip" : "application/x-7z-compressed", bytes};
    }

    private static boolean isZip(byte[] bytes) {
        return bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K';
    }

    /** Builds the package once and keeps it; answers its file name. */
    private static String packageName(Store store, String id, String title, String version) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
                + "<body><h1>" + title + "</h1><p>" + id + " · " + version + "</p></body></html>\n";
        byte[] html = page.getBytes(StandardCharsets.UTF_8);
        String name;
        byte[] bytes;
        try {
            bytes = SevenZ.pack("index.html", html);
            name = id + "_" + version + ".7z";
        } catch (LinkageError | IOException noSevenZ) {
            // commons-compress is not on the class path (a bare java -cp target/classes run)
            StubServer.log("H5 packages as zip: no 7z writer (" + noSevenZ + ")");
            bytes = zip("index.html", html);
            name = id + "_" + version + ".zip";
        }
        if (!store.packages.containsKey(name))
            store.packages.put(name, bytes);
        return name;
    }

    static byte[] zip(String entry, byte[] content) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content);
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 7z (stored, no compression) through commons-compress, which the app unpacks with (AndUn7z). */
    private static final class SevenZ {
        static byte[] pack(String entry, byte[] content) throws IOException {
            SeekableInMemoryByteChannel channel = new SeekableInMemoryByteChannel();
            SevenZOutputFile out = new SevenZOutputFile(channel);
            out.setContentCompression(SevenZMethod.COPY);
            SevenZArchiveEntry e = new SevenZArchiveEntry();
            e.setName(entry);
            e.setDirectory(false);
            out.putArchiveEntry(e);
            out.write(content);
            out.closeArchiveEntry();
            out.finish();
            byte[] bytes = java.util.Arrays.copyOf(channel.array(), (int) channel.size());
            out.close();
            return bytes;
        }
    }
}
