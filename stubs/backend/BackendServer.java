// Stand-in for the app's back end, which is not here: a small HTTP server on loopback (the JDK's
// com.sun.net.httpserver does the serving) that answers each request from a data folder. The request's
// path picks the file: data/<path>.<METHOD>.json first, then data/<path>.json; a request with no file
// gets HTTP 404. A PUT is kept as a storage server keeps an object: its body is held in memory for the
// server's life (nothing is written into the data folder), it gets HTTP 200 with the body's ETag, and a
// later GET or HEAD of that path serves what was put, before any file. A file's (or a kept body's) answer
// carries an ETag (a hash of its bytes) and a Last-Modified (its time), and a
// request whose If-None-Match names that ETag gets HTTP 304 with no body, as from a plain file server;
// a HEAD request gets a GET's headers, Content-Length too.
// Every request (method, path, query, body, and an If-None-Match it sent) is written as one line to a log
// file, so that a run shows what the app sent. Any other file is served as it is from data/<path> (a video
// or image that the app downloads), and "{backend}" in a sample becomes this server's base URL. Run: java -cp target/classes backend.BackendServer [port] [dataDir] [logFile]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {
    /** Written in a sample where an address of this server belongs (a media file's URL); served as baseUrl(). */
    static final String BASE = "{backend}";

    private final HttpServer server;
    private final File dataDir;
    private final PrintStream log;
    /** What each PUT sent, by its path, with the time it came. */
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private final Map<String, Long> storedAt = new ConcurrentHashMap<>();

    private BackendServer(int port, File dataDir, File logFile) throws IOException {
        this.dataDir = dataDir;
        this.log = new PrintStream(new FileOutputStream(logFile, true), true, "UTF-8");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on loopback; port 0 takes a free one. */
    public static BackendServer start(int port, File dataDir, File logFile) throws IOException {
        BackendServer s = new BackendServer(port, dataDir, logFile);
        s.server.start();
        return s;
    }

    /** The base URL that the app's settings point at, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        log.close();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("/+", "/");
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = ex.getRequestBody().readAllBytes();
        synchronized (log) {
            String ifNoneMatch = ex.getRequestHeaders().getFirst("If-None-Match");
            log.println(method + " " + path + " query=" + (query == null ? "" : query)
                    + " body=" + new String(body, StandardCharsets.UTF_8).replace('\n', ' ')
                    + (ifNoneMatch == null ? "" : " if-none-match=" + ifNoneMatch));
        }
        String name = path.replaceAll("^/|/$", "");
        File file = null;
        if (!name.isEmpty() && !name.contains("..")) {
            file = new File(dataDir, name + "." + method + ".json");
            if (!file.isFile()) {
                file = new File(dataDir, name + ".json");
            }
            if (!file.isFile() && !name.endsWith(".json")) {
                file = new File(dataDir, name);
            }
        }
        byte[] out;
        int status;
        if ("PUT".equals(method) && !name.isEmpty()) {
            storedAt.put(name, System.currentTimeMillis());
            stored.put(name, body);
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        byte[] kept = "GET".equals(method) || "HEAD".equals(method) ? stored.get(name) : null;
        boolean put = kept != null;
        if (put || file != null && file.isFile()) {
            out = put ? kept : Files.readAllBytes(file.toPath());
            String text = new String(out, StandardCharsets.UTF_8);
            if (!put && file.getName().endsWith(".json") && text.contains(BASE)) {
                out = text.replace(BASE, baseUrl()).getBytes(StandardCharsets.UTF_8);
            }
            String etag = "\"" + Integer.toHexString(Arrays.hashCode(out)) + "\"";
            ex.getResponseHeaders().set("ETag", etag);
            ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(put ? storedAt.get(name) : file.lastModified()), ZoneOffset.UTC)));
            if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
                ex.sendResponseHeaders(304, -1);
                ex.close();
                return;
            }
            status = 200;
            ex.getResponseHeaders().set("Content-Type", !put && file.getName().endsWith(".json")
                    ? "application/json; charset=utf-8" : "application/octet-stream");
        } else {
            out = ("no data for " + method + " " + path).getBytes(StandardCharsets.UTF_8);
            status = 404;
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        }
        if ("HEAD".equals(method)) {
            // the headers that a GET gets, with the length of its body, as from a plain file server
            ex.getResponseHeaders().set("Content-Length", Integer.toString(out.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        File logFile = new File(args.length > 2 ? args[2] : "target/backend-requests.log");
        BackendServer s = start(port, data, logFile);
        System.out.println("back-end stand-in at " + s.baseUrl() + " serving " + data.getAbsolutePath()
                + ", requests logged in " + logFile.getAbsolutePath());
    }
}
