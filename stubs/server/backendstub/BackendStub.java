/*
 * Stand-in for the app's backend, for tests and local runs only; it is not the real service.
 * - API (Const.getUrl()): http://127.0.0.1:8090/, answered by Api from an in-memory store that
 *   is filled from stubs/server/seed/*.json (one table per file) at start.
 * - Content hosts named in the app (media.example, video.example, ...): the files under
 *   stubs/server/seed/content/<host>/, on 127.0.0.1:80 and :443, and the manager login on :81.
 *   A client JVM reaches them with -Djdk.net.hosts.file=stubs/server/hosts; for TLS, start()
 *   makes a certificate with keytool and points javax.net.ssl.trustStore at a store that holds
 *   the JDK's CAs plus that certificate.
 * Every account it registers is a trial student (status "0"); nothing here makes one a member.
 */
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {
    /** Free trial of a registered account, counted from its create_time. */
    public static final long TRIAL_MS = 7L * 86400000;
    /** A token lapses when unused for this long. */
    static final long TOKEN_MS = 30L * 86400000;
    static final File SEED = new File(System.getProperty("backendstub.seed", "stubs/server/seed"));
    static final File DIR = new File(System.getProperty("backendstub.dir", "target/backendstub"));
    static final Map<String, List<JsonObject>> TABLES = new HashMap<>();
    private static final char[] PASS = "changeit".toCharArray();
    private static boolean started;
    private static File saveTo;

    private BackendStub() {
    }

    /** Starts the API and content listeners on 127.0.0.1 once per JVM. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            load();
            listen(HttpServer.create(at(8090), 0), true);
            listen(HttpServer.create(at(80), 0), false);
            listen(HttpServer.create(at(81), 0), false);
            HttpsServer tls = HttpsServer.create(at(443), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(tls()));
            listen(tls, false);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start (ports 8090, 80, 81, 443 on 127.0.0.1)", e);
        }
        started = true;
        log("API on http://127.0.0.1:8090/, content hosts on 127.0.0.1:80, :81, :443");
    }

    /** Runs the stand-in until killed; the store is kept in target/backendstub/store.json. */
    public static void main(String[] args) throws InterruptedException {
        saveTo = new File(DIR, "store.json");
        start();
        Thread.currentThread().join();
    }

    /** The live store, one list of rows per table, for tests (e.g. rows "users", "codes"). */
    public static Map<String, List<JsonObject>> store() {
        return TABLES;
    }

    /** The stored account of a phone number, or null; tests may change its fields. */
    public static JsonObject account(String userName) {
        synchronized (TABLES) {
            return one("users", "userName", userName);
        }
    }

    /** The last verification code issued to a phone number, or null. */
    public static String verificationCode(String userName) {
        synchronized (TABLES) {
            JsonObject c = one("codes", "userName", userName);
            return c == null ? null : s(c, "code");
        }
    }

    // ---- store -------------------------------------------------------------------------------

    private static void load() throws IOException {
        File[] files = SEED.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed folder " + SEED.getAbsolutePath());
        }
        for (File f : files) {
            TABLES.put(f.getName().replace(".json", ""), rowsOf(JsonParser.parseString(read(f))));
        }
        if (saveTo != null && saveTo.exists()) {
            JsonObject saved = JsonParser.parseString(read(saveTo)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                TABLES.put(e.getKey(), rowsOf(e.getValue()));
            }
        }
    }

    private static List<JsonObject> rowsOf(JsonElement array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static void save() throws IOException {
        if (saveTo != null) {
            JsonObject all = new JsonObject();
            for (Map.Entry<String, List<JsonObject>> e : TABLES.entrySet()) {
                all.add(e.getKey(), Api.arr(e.getValue()));
            }
            DIR.mkdirs();
            Files.write(saveTo.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static List<JsonObject> rows(String table) {
        return TABLES.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows whose fields equal the given key/value pairs; tests read the store through it too. */
    public static List<JsonObject> where(String table, String... kv) {
        synchronized (TABLES) {
            List<JsonObject> out = new ArrayList<>();
            next:
            for (JsonObject r : rows(table)) {
                for (int i = 0; i < kv.length; i += 2) {
                    if (!s(r, kv[i]).equals(kv[i + 1])) {
                        continue next;
                    }
                }
                out.add(r);
            }
            return out;
        }
    }

    static JsonObject one(String table, String... kv) {
        List<JsonObject> l = where(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row with the next numeric id of its table (accounts from 10001); tests add theirs through it too. */
    public static JsonObject insert(String table, JsonObject row) {
        synchronized (TABLES) {
            long max = table.equals("users") ? 10000 : 0;
            for (JsonObject r : rows(table)) {
                max = Math.max(max, n(s(r, "id")));
            }
            row.addProperty("id", String.valueOf(max + 1));
            rows(table).add(row);
            return row;
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long n(String v) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void log(String line) {
        System.out.println("[backendstub] " + line);
    }

    // ---- http --------------------------------------------------------------------------------

    private static InetSocketAddress at(int port) throws IOException {
        return new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
    }

    private static void listen(HttpServer server, boolean api) {
        server.createContext("/", ex -> {
            try {
                if (api) {
                    api(ex);
                } else {
                    content(ex);
                }
            } catch (Exception e) {
                log("error on " + ex.getRequestURI() + ": " + e);
                send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backendstub-" + server.getAddress().getPort());
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("upload/") && !path.contains("..")) {
            file(ex, new File(DIR, path));
            return;
        }
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        params(ex, p, files);
        JsonObject out;
        synchronized (TABLES) {
            out = Api.call(path, p, ex.getRequestHeaders().getFirst("Authorization"), files,
                    ex.getRequestHeaders().getFirst("Host"));
            save();
        }
        p.remove("password");
        String sent = p.toString();
        log(ex.getRequestMethod() + " /" + path + " " + (sent.length() > 200 ? sent.substring(0, 200) + "…}" : sent)
                + " -> " + s(out, "code") + " " + s(out, "message"));
        send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void content(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        log(ex.getRequestMethod() + " " + host + path);
        if (path.equals("/v1/login") && ex.getRequestMethod().equals("POST")) {
            Map<String, String> p = new HashMap<>();
            params(ex, p, new HashMap<>());
            JsonObject out;
            synchronized (TABLES) {
                out = Api.managerLogin(p);
            }
            send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.contains("..")) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
        } else {
            file(ex, new File(SEED, "content/" + host + path));
        }
    }

    private static void file(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
            return;
        }
        String name = f.getName();
        String type = name.endsWith(".json") ? "application/json;charset=UTF-8" : name.endsWith(".html")
                ? "text/html;charset=UTF-8" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, HttpURLConnection.HTTP_OK, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Query and body parameters: form-encoded, or multipart with its file parts in files. */
    private static void params(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = bytes(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) {
            form(new String(body, StandardCharsets.UTF_8), p);
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) {
                continue;
            }
            String data = part.substring(h + 4);
            byte[] raw = data.substring(0, data.endsWith("\r\n") ? data.length() - 2 : data.length())
                    .getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) {
                files.put(m.group(1), raw);
            } else {
                p.put(m.group(1), new String(raw, StandardCharsets.UTF_8));
            }
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int k; (k = in.read(buf)) > 0; ) {
            out.write(buf, 0, k);
        }
        return out.toByteArray();
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    // ---- tls ---------------------------------------------------------------------------------

    /**
     * A key for every host in the hosts file (made by keytool when missing or older than that
     * file), and a trust store of the JDK's CAs plus its certificate, set as this JVM's default.
     */
    private static SSLContext tls() throws Exception {
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "stubs/server/hosts"));
        File keys = new File(DIR, "server.p12");
        File trust = new File(DIR, "trust.p12");
        if (!keys.exists() || keys.lastModified() < hosts.lastModified()) {
            DIR.mkdirs();
            keys.delete();
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String line : read(hosts).split("\n")) {
                String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < words.length; i++) {
                    san.append(",dns:").append(words[i]);
                }
            }
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=backend stand-in", "-ext", san.toString(),
                    "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "changeit",
                    "-keypass", "changeit").redirectErrorStream(true).start();
            String out = new String(bytes(p.getInputStream()), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool: " + out);
            }
        }
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            key.load(in, PASS);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.exists()) {
            KeyStore ca = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                ca.load(in, PASS);
            }
            for (String alias : Collections.list(ca.aliases())) {
                if (ca.isCertificateEntry(alias)) {
                    store.setCertificateEntry(alias, ca.getCertificate(alias));
                }
            }
        }
        store.setCertificateEntry("backendstub", key.getCertificate("stub"));
        try (OutputStream out = new FileOutputStream(trust)) {
            store.store(out, PASS);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(key, PASS);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
