// Stand-in for the app's back end, which is not here: a small HTTP server on loopback (the JDK's
// com.sun.net.httpserver does the serving) that answers each request from a data folder. The request's
// path picks the file: data/<path>.<METHOD>.json first, then data/<path>.json; a request with no file
// gets HTTP 404. A PUT with a data/<path>.PUT.json is answered from it; any other PUT is kept as a storage
// server keeps an object: its body is held in memory for the server's life (nothing is written into the
// data folder), it gets HTTP 200 with the body's ETag, and a later GET or HEAD of that path serves what
// was put, before any file. A multipart form upload (POST) with a "key" field keeps its file part the same
// way, under <path>/<key>. In a sample, "{name}" becomes the request's parameter of that name (from the
// query, a form field, url-encoded or multipart, or a JSON body's top-level member with a plain value),
// so a storage answer names the key that was asked for, and "{name.member}" the first string member of
// that name in the parameter's JSON (as the parameter writes it, or as it writes the JSON that it holds
// escaped inside a JSON string), so a created task names the file that the app sent. A sample kept for
// one value of a parameter, data/<path>.<name>=<value>.json, answers a request that sends that value before the path's
// other samples (one phone number that is registered); one kept for the values of two parameters,
// data/<path>.<name1>=<value1>.<name2>=<value2>.json, answers before those kept for one (the comments of an
// item by its id and its kind, where two kinds of item share an id); a list of values that no sample keeps
// whole gets the "data" rows of each value's sample. A file's (or
// a kept body's) answer carries an ETag (a hash of its bytes) and a Last-Modified (its time), and a request
// whose If-None-Match names that ETag gets HTTP 304 with no body, as from a plain file server; a HEAD
// request gets a GET's headers, Content-Length too. Requests are answered side by side, as a real server's
// are, so that a client that stalls in the middle of its request holds up no other.
// Every request (method, path, query, body, and an If-None-Match it sent) is written as one line to a log
// file, so that a run shows what the app sent. Any other file is served as it is from data/<path> (a video
// or image that the app downloads), and "{backend}" in a sample becomes this server's base URL ("{backend-host}"
// the same without "http://", for a screen that puts the scheme itself). A page is served as text/html: an .html
// file, and any file whose body is a page (starts with '<'), whatever its name; other samples as
// application/json, other files as application/octet-stream.
// The OCR host's stand-in (recognition is not rebuilt): an upload to Apidentifyv2/picidentifyv2 keeps its
// user's picture, named "<userid>_<picguid>.jpg", with the upload's time; Apidentifyv2/getpiclst answers
// with its sample's picdata row (a plain result, status 1) once for each picture of the asking user uploaded
// since its updatetime, "{IdentyFile}" naming the picture, and the latest of their times as "{updatetime}".
// Run: java -cp target/classes backend.BackendServer [port] [dataDir] [logFile]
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /** Written in a sample where an address of this server belongs (a media file's URL); served as baseUrl(). */
    static final String BASE = "{backend}";
    /** Written where a screen puts "http://" before the address itself: the base URL without its scheme. */
    static final String BASE_HOST = "{backend-host}";

    private final HttpServer server;
    private final ExecutorService answering = Executors.newCachedThreadPool();
    private final File dataDir;
    private final PrintStream log;
    /** What each PUT sent, by its path, with the time it came. */
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private final Map<String, Long> storedAt = new ConcurrentHashMap<>();
    /** The OCR pictures that were uploaded ("<userid>_<picguid>.jpg"), with the time of each upload. */
    private final Map<String, String> ocrPictures = new ConcurrentHashMap<>();

    private BackendServer(int port, File dataDir, File logFile) throws IOException {
        this.dataDir = dataDir;
        this.log = new PrintStream(new FileOutputStream(logFile, true), true, "UTF-8");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(answering);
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
        answering.shutdownNow();
        log.close();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        // the path as sent: a path that starts with "//" is no host name
        String path = URLDecoder.decode(ex.getRequestURI().getRawSchemeSpecificPart().replaceFirst("\\?.*", ""), "UTF-8")
                .replaceAll("/+", "/");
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
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // the query's parameters, and a form's fields where the body is a urlencoded form
        String form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? new String(body, StandardCharsets.UTF_8) : "";
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (type != null && type.startsWith("application/json")) {
            // a JSON body's top-level members with a plain value (a string as written there; a number, true, false or null)
            Matcher token = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"(\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-+.\\w]+)))?|[{\\[]|[}\\]]")
                    .matcher(new String(body, StandardCharsets.UTF_8));
            int depth = 0;
            while (token.find()) {
                if ("{".equals(token.group()) || "[".equals(token.group())) {
                    depth++;
                } else if ("}".equals(token.group()) || "]".equals(token.group())) {
                    depth--;
                } else if (depth == 1 && token.group(2) != null) {
                    params.putIfAbsent(token.group(1), token.group(3) != null ? token.group(3) : token.group(4));
                }
            }
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            byte[] upload = null;
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1")))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher field = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(part);
                if (head > 0 && field.find() && field.start() < head) {
                    byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                    if (part.substring(0, head).contains("filename=")) {
                        upload = value;
                    } else {
                        params.put(field.group(1), new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
            if (upload != null && params.containsKey("key")) {
                storedAt.put(name + "/" + params.get("key"), System.currentTimeMillis());
                stored.put(name + "/" + params.get("key"), upload);
            }
        }
        List<String> ocrRows = null;
        if (name.endsWith("Apidentifyv2/picidentifyv2") && params.containsKey("picguid")) {
            ocrPictures.put(params.get("userid") + "_" + params.get("picguid") + ".jpg", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(ZonedDateTime.now()));
        } else if (name.endsWith("Apidentifyv2/getpiclst")) {
            ocrRows = new ArrayList<>();
            String since = params.getOrDefault("updatetime", "");
            for (Map.Entry<String, String> p : ocrPictures.entrySet()) {
                if (p.getKey().startsWith(params.get("userid") + "_") && p.getValue().compareTo(since) >= 0) {
                    ocrRows.add(p.getKey());
                    params.merge("updatetime", p.getValue(), (a, b) -> a.compareTo(b) > 0 ? a : b);
                }
            }
        }
        // a sample kept for one value of a parameter (data/<path>.<name>=<value>.json) answers before the others;
        // a list of values (guideids=911,912) that no sample keeps whole gets the "data" rows of each value's sample
        List<File> each = null;
        for (Map.Entry<String, String> p : params.entrySet()) {
            String one = name + "." + p.getKey() + "=" + p.getValue() + ".json";
            if (name.isEmpty() || one.contains("..") || (p.getKey() + p.getValue()).contains("/")) {
                continue;
            }
            if (new File(dataDir, one).isFile()) {
                file = new File(dataDir, one);
                each = null;
                break;
            }
            if (each == null && p.getValue().contains(",")) {
                each = new ArrayList<>();
                for (String value : p.getValue().split(",")) {
                    each.add(new File(dataDir, name + "." + p.getKey() + "=" + value + ".json"));
                }
                if (!each.stream().allMatch(File::isFile)) {
                    each = null;
                }
            }
        }
        if (each != null) {
            file = each.get(0);
        }
        // a sample kept for the values of two parameters (data/<path>.<name1>=<value1>.<name2>=<value2>.json) answers before those for one
        for (Map.Entry<String, String> p : params.entrySet()) {
            for (Map.Entry<String, String> q : params.entrySet()) {
                String both = name + "." + p.getKey() + "=" + p.getValue() + "." + q.getKey() + "=" + q.getValue() + ".json";
                if (p != q && !name.isEmpty() && !both.contains("..") && !(p.getKey() + p.getValue() + q.getKey() + q.getValue()).contains("/")
                        && new File(dataDir, both).isFile()) {
                    file = new File(dataDir, both);
                    each = null;
                }
            }
        }
        byte[] out;
        int status;
        if ("PUT".equals(method) && !name.isEmpty() && !new File(dataDir, name + ".PUT.json").isFile()) {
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
            if (each != null) {
                // each value's rows, in the order asked, within the first value's answer
                StringJoiner rows = new StringJoiner(",");
                Pattern data = Pattern.compile("(\"data\"\\s*:\\s*\\[)(.*)\\]", Pattern.DOTALL);
                for (File sample : each) {
                    Matcher m = data.matcher(Files.readString(sample.toPath()));
                    if (m.find() && !m.group(2).isBlank()) {
                        rows.add(m.group(2));
                    }
                }
                out = data.matcher(new String(out, StandardCharsets.UTF_8))
                        .replaceFirst("$1" + Matcher.quoteReplacement(rows.toString()) + "]").getBytes(StandardCharsets.UTF_8);
            }
            String text = new String(out, StandardCharsets.UTF_8);
            if (!put && file.getName().endsWith(".json")) {
                String served = text.replace(BASE, baseUrl()).replace(BASE_HOST, baseUrl().substring("http://".length()));
                for (Map.Entry<String, String> p : params.entrySet()) {
                    served = served.replace("{" + p.getKey() + "}", p.getValue());
                }
                // "{name.member}": the first string member of that name in the parameter's JSON, as written there, or, where
                // the parameter holds its JSON escaped inside a JSON string (a JSON body's member), in that JSON
                Matcher member = Pattern.compile("\\{([^{}.\"]+)\\.([^{}.\"]+)\\}").matcher(served);
                StringBuffer filled = new StringBuffer();
                while (member.find()) {
                    Pattern named = Pattern.compile("\"" + Pattern.quote(member.group(2)) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
                    String json = params.getOrDefault(member.group(1), "");
                    Matcher value = named.matcher(json);
                    if (!value.find()) {
                        // the JSON that the string holds, its escapes undone
                        Matcher escape = Pattern.compile("\\\\(?:u([0-9a-fA-F]{4})|(.))").matcher(json);
                        StringBuffer inner = new StringBuffer();
                        while (escape.find()) {
                            escape.appendReplacement(inner, Matcher.quoteReplacement(escape.group(1) != null
                                    ? String.valueOf((char) Integer.parseInt(escape.group(1), 16)) : escape.group(2)));
                        }
                        value = named.matcher(escape.appendTail(inner).toString());
                    }
                    member.appendReplacement(filled, Matcher.quoteReplacement(value.find(0) ? value.group(1) : member.group()));
                }
                served = member.appendTail(filled).toString();
                Matcher row = Pattern.compile("\"picdata\":\\[(.*)\\]").matcher(served);
                if (ocrRows != null && row.find()) {
                    StringJoiner rows = new StringJoiner(",");
                    for (String picture : ocrRows) {
                        rows.add(row.group(1).replace("{IdentyFile}", picture));
                    }
                    served = served.substring(0, row.start(1)) + rows + served.substring(row.end(1));
                }
                // a sample with nothing to fill in (an image kept as .json too) is served byte for byte
                out = served.equals(text) ? out : served.getBytes(StandardCharsets.UTF_8);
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
            boolean json = !put && file.getName().endsWith(".json");
            ex.getResponseHeaders().set("Content-Type", !put && (file.getName().matches(".*\\.html?")
                    || new String(out, StandardCharsets.UTF_8).stripLeading().startsWith("<")) ? "text/html; charset=utf-8"
                    : json ? "application/json; charset=utf-8" : "application/octet-stream");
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
