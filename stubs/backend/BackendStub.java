/*
 * BackendStub: stand-in for the app's HTTPS API (the app.backend.example and content.backend.example
 * URLs of AppConfig), for the tests and the start command. JDK only (com.sun.net.httpserver, keytool).
 *
 * Run:   java stubs/backend/BackendStub.java [port, default 8099] [data folder, default stubs/backend/data]
 * Tests: BackendStub stub = BackendStub.start(0, dataDir); stub.useFromThisJvm(); stub.results(); stub.stop();
 *        stub.hold(); ... stub.release(); lets the replies to the requests made in between come late.
 * The app reaches it through the JVM's proxy setting (https.proxyHost=127.0.0.1, https.proxyPort=port):
 * port() takes each CONNECT and pipes it to an HTTPS server on another loopback port, whose certificate
 * (made once a JVM with keytool, for both host names) is in trustStore(). It answers by path and query.
 *
 * Users are kept in memory (seeded from users.json at start); quiz results too (results()). The lists
 * are read from the data folder's JSON files at each request (a missing file is an empty list):
 * feeds, news, job_alerts, notes, syllabus, quizzes (with a class each) and questions (by quiz id).
 * Images under /app/webroot/img/ are the files of <data folder>/img/ (404 when absent).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The constructor seeds the users, starts the HTTPS server on a free loopback port, then opens the
 * proxy socket and its daemon accept thread. Each accepted socket gets its own tunnel thread,
 * which reads the request head byte by byte and waits on the current gate before replying. hold()
 * replaces the latch, so a CONNECT already past await is not held, and release() counts down only
 * the latest one. On the server side, handle() routes image paths to files, news to rows(), and
 * everything else by apicall through call(). Replies are serialized by write().
 */
@SuppressWarnings("unchecked")
public final class BackendStub {
    private static final String PASSWORD = "backend-stub";
    private static Path keyStore;
    private final HttpsServer server;
    private final ServerSocket proxy;
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private final Path data;
    private final List<Map<String, Object>> users = new ArrayList<>();
    private final List<Map<String, String>> results = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099,
                Path.of(args.length > 1 ? args[1] : "stubs/backend/data"));
        System.out.println("BackendStub: HTTPS proxy on 127.0.0.1:" + stub.port() + ", data " + stub.data.toAbsolutePath()
                + ", trust store " + trustStore() + " (password " + PASSWORD + ")");
    }

    /** Starts the stand-in on 127.0.0.1 (port 0: a free one) serving the data folder given. */
    public static BackendStub start(int port, Path dataDir) throws IOException {
        return new BackendStub(port, dataDir);
    }

    private BackendStub(int port, Path dataDir) throws IOException {
        data = dataDir;
        for (Object user : (List<Object>) read("users", List.of())) add((Map<String, Object>) user);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "BackendStub proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /** The proxy port that the JVM's https.proxyPort names. */
    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
    }

    /** From now on each CONNECT waits for release() before it is answered. */
    public void hold() {
        gate = new CountDownLatch(1);
    }

    public void release() {
        gate.countDown();
    }

    /** Points this JVM's HTTPS at the stand-in: its proxy setting and a trust store with its certificate. */
    public void useFromThisJvm() throws IOException {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
    }

    /** A PKCS12 store with one self-signed key for both API hosts, made with keytool once a JVM. */
    public static synchronized Path trustStore() throws IOException {
        if (keyStore == null) {
            Path file = Files.createTempDirectory("backend-stub").resolve("backend.p12");
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=app.backend.example", "-ext", "SAN=dns:app.backend.example,dns:content.backend.example",
                    "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", PASSWORD).inheritIO().start();
            try {
                if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keyStore = file;
        }
        return keyStore;
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(trustStore().toFile())) {
            java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                new Thread(() -> tunnel(client), "BackendStub tunnel").start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Answers one CONNECT and pipes its bytes both ways to the HTTPS server; anything else gets 405. */
    private void tunnel(Socket client) {
        try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            gate.await();
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            client.getOutputStream().write((connect ? "HTTP/1.1 200 Connection established\r\n\r\n"
                    : "HTTP/1.1 405 Only CONNECT\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (!connect) return;
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(target.getOutputStream());
                    target.shutdownOutput();
                } catch (IOException ignored) {
                }
            }, "BackendStub tunnel up");
            up.start();
            target.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** The quiz results received so far, each the form fields posted to quizResult. */
    public List<Map<String, String>> results() {
        return results;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/app/webroot/img/")) {
            Path file = data.resolve("img").resolve(path.substring(17));
            send(exchange, Files.isRegularFile(file) ? 200 : 404, Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0], null);
            return;
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object reply = null;
        if (path.endsWith("/news_api/index.php") && "all_news".equals(query.get("api"))) reply = rows("category_data", read("news", List.of()));
        else if (path.endsWith("/bpa_api/index.php")) reply = call(String.valueOf(query.get("apicall")), params);
        send(exchange, reply == null ? 404 : 200, write(reply == null ? message(true, "Unknown call") : reply)
                .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private Object call(String apicall, Map<String, String> params) {
        Map<String, Object> user;
        switch (apicall) {
            case "register":
                if (find("email", params.get("email")) != null) return message(true, "This email is already registered");
                return success(add(params));
            case "login":
                user = find("email", params.get("email"));
                if (user == null || !params.get("pass").equals(user.get("pass"))) return message(true, "Invalid email or password");
                return success(user);
            case "gLogin":
                user = find("email", params.get("email"));
                return success(user != null ? user : add(params));
            case "fblogin":
                user = find("fbId", params.get("fbId"));
                return success(user != null ? user : add(params));
            case "forgot_pass":
                if (find("email", params.get("email")) == null) return message(true, "Email not registered");
                return message(false, "Success, a reset mail was sent");
            case "quizResult":
                results.add(params);
                return message(false, "Success");
            case "getFeeds":
                return rows("category_data", read("feeds", List.of()));
            case "job_alert":
                return rows("category_data", read("job_alerts", List.of()));
            case "listNotes":
                return rows("notes_data", read("notes", List.of()));
            case "Syllab":
                return rows("Syllabus_data", read("syllabus", List.of()));
            case "list_quiz":
                Map<String, Object> questions = (Map<String, Object>) read("questions", Map.of());
                List<Object> quizzes = new ArrayList<>();
                for (Object item : (List<Object>) read("quizzes", List.of())) {
                    Map<String, Object> quiz = new LinkedHashMap<>((Map<String, Object>) item);
                    // no class posted (the feeds screen): every quiz
                    if (params.get("class") != null && !params.get("class").equals(quiz.get("class"))) continue;
                    quiz.put("total_ques", String.valueOf(((List<Object>) questions.getOrDefault(quiz.get("id"), List.of())).size()));
                    quizzes.add(quiz);
                }
                return rows("quiz_data", quizzes);
            case "list_ques":
                return rows("test_data", ((Map<String, Object>) read("questions", Map.of())).getOrDefault(params.get("quiz_id"), List.of()));
            default:
                return null;
        }
    }

    private Map<String, Object> find(String key, String value) {
        for (Map<String, Object> user : users) if (value != null && value.equals(user.get(key))) return user;
        return null;
    }

    private Map<String, Object> add(Map<String, ?> fields) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", String.valueOf(users.size() + 1));
        user.putAll(fields);
        users.add(user);
        return user;
    }

    private static Map<String, Object> success(Map<String, Object> user) {
        Map<String, Object> userData = new LinkedHashMap<>(user);
        userData.remove("pass");
        Map<String, Object> reply = message(false, "Success");
        reply.put("user_data", userData);
        return reply;
    }

    private static Map<String, Object> message(boolean error, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error", error);
        reply.put("message", message);
        return reply;
    }

    /** A list reply; an empty one says "No Data Found", which the app looks for. */
    private static Map<String, Object> rows(String key, Object list) {
        boolean empty = ((List<Object>) list).isEmpty();
        Map<String, Object> reply = message(empty, empty ? "No Data Found" : "Data Found");
        reply.put(key, list);
        return reply;
    }

    private Object read(String name, Object missing) {
        try {
            Path file = data.resolve(name + ".json");
            return Files.exists(file) ? new Parser(Files.readString(file)).value() : missing;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: a client switched to another stand-in reaches it at once.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static String write(Object value) {
        if (value instanceof Map<?, ?> map) {
            StringJoiner out = new StringJoiner(",", "{", "}");
            map.forEach((k, v) -> out.add(write(k) + ":" + write(v)));
            return out.toString();
        }
        if (value instanceof List<?> list) {
            StringJoiner out = new StringJoiner(",", "[", "]");
            list.forEach(v -> out.add(write(v)));
            return out.toString();
        }
        if (!(value instanceof String text)) return String.valueOf(value);
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray())
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return out.append('"').toString();
    }

    /** A minimal JSON reader: objects (LinkedHashMap), arrays (ArrayList), strings, numbers, true, false, null. */
    static final class Parser {
        private final String s;
        private int i;

        Parser(String s) {
            this.s = s;
        }

        Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                char end = c == '{' ? '}' : ']';
                i++;
                space();
                if (s.charAt(i) == end) i++;
                else do {
                    if (c == '{') {
                        space();
                        String key = string();
                        space();
                        i++; // ':'
                        map.put(key, value());
                    } else list.add(value());
                    space();
                } while (s.charAt(i++) == ',');
                return c == '{' ? map : list;
            }
            if (c == '"') return string();
            int start = i;
            while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : new BigDecimal(word);
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            i++;
            for (char c; (c = s.charAt(i++)) != '"'; out.append(c)) {
                if (c != '\\') continue;
                c = s.charAt(i++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                    i += 4;
                } else if ("bfnrt".indexOf(c) >= 0) c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
            }
            return out.toString();
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
