// Stand-in for the photo site that the app reads through the WordPress JSON API: a small HTTP
// and HTTPS server over a data file (site.json beside it, or one given as an argument). Its one
// port answers proxy-form requests for any host and tunnels CONNECT requests to its HTTPS side,
// whose certificate (site.p12, for www.gallery.example) the client is to trust. The app reaches it
// through the JVM's proxy settings (-Dhttp.proxyHost/-Dhttps.proxyHost=127.0.0.1 and
// -Dhttp.proxyPort/-Dhttps.proxyPort=PORT), and it routes on the raw request path.
// Images under /img/<width>x<height>/<name>.png|jpg are drawn from their names.
package site;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SiteServer {

    public static final String DEFAULT_DATA = "stubs/java/site/site.json";
    /** The HTTPS side's key and certificate, in PKCS12 under KEY_STORE_PASSWORD. */
    public static final String KEY_STORE = "stubs/java/site/site.p12";
    public static final String KEY_STORE_PASSWORD = "stand-in";
    /**
     * Fixed here; on WordPress the posts-per-page setting decides the page size.
     */
    private static final int PAGE_SIZE = 10;
    private static final Pattern IMAGE = Pattern.compile("/img/(\\d{1,4})x(\\d{1,4})/[^/]+\\.(png|jpg)");

    private final JsonObject mSite;
    private final List<JsonObject> mPosts = new ArrayList<>();
    private final Set<String> mNonces = new HashSet<>();
    private final SecureRandom mRandom = new SecureRandom();
    private HttpServer mServer;
    private HttpsServer mTlsServer;
    private ServerSocket mFront;

    public SiteServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            mSite = new Gson().fromJson(reader, JsonObject.class);
        }
        for (JsonElement post : mSite.getAsJsonArray("posts")) mPosts.add(post.getAsJsonObject());
        // Newest first: the higher id is the newer post.
        mPosts.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
    }

    public static void main(String[] args) throws IOException {
        SiteServer server = new SiteServer(args.length > 0 ? args[0] : DEFAULT_DATA);
        int port = server.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("site stand-in on 127.0.0.1:" + port);
    }

    /** Starts on the port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        mTlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mTlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        mTlsServer.createContext("/", this::handle);
        mTlsServer.start();
        mFront = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                try {
                    Socket client = mFront.accept();
                    daemon(() -> forward(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return mFront.getLocalPort();
    }

    public void stop() {
        try {
            mFront.close();
        } catch (IOException ignored) {
        }
        mServer.stop(0);
        mTlsServer.stop(0);
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(KEY_STORE))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Passes a connection on to the HTTP side, or after a CONNECT request, to the HTTPS side. */
    private void forward(Socket client) {
        try (Socket from = client) {
            InputStream in = from.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
            }
            boolean tunnel = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            try (Socket to = new Socket("127.0.0.1", (tunnel ? mTlsServer : mServer).getAddress().getPort())) {
                if (tunnel) from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                else to.getOutputStream().write(head.toByteArray());
                Thread back = daemon(() -> pipe(to, from));
                pipe(from, to);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static Thread daemon(Runnable task) {
        Thread thread = new Thread(task, "site");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                query.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Matcher image = IMAGE.matcher(path);
            if (image.matches()) {
                send(exchange, 200, image.group(3).equals("png") ? "image/png" : "image/jpeg", draw(path,
                        Integer.parseInt(image.group(1)), Integer.parseInt(image.group(2)), image.group(3)));
                return;
            }
            JsonObject answer = route(path, query, exchange.getRequestHeaders().getFirst("Host"));
            int status = answer == null ? 404 : 200;
            if (answer == null) answer = error("Not found.");
            send(exchange, status, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonObject route(String path, Map<String, String> query, String host) {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/", -1);
        boolean json = "1".equals(query.get("json"));
        if (path.equals("/") && json) {
            return page(mPosts, query);
        }
        if (parts.length == 2 && parts[0].equals("category") && json) {
            String slug = decode(parts[1]);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : mPosts) {
                for (JsonElement category : post.getAsJsonArray("categories")) {
                    if (category.getAsString().equals(slug)) posts.add(post);
                }
            }
            return posts.isEmpty() ? null : page(posts, query);
        }
        if (parts.length == 1 && parts[0].matches("\\d{1,9}") && json) {
            JsonObject post = find(Integer.parseInt(parts[0]));
            if (post == null) return null;
            JsonObject answer = ok();
            answer.add("post", post);
            return answer;
        }
        if (path.equals("/api/") && "submit_comment".equals(query.get("json"))) {
            return comment(query, host);
        }
        if (path.equals("/api/get_nonce/") && "user".equals(query.get("controller"))
                && "generate_auth_cookie".equals(query.get("method"))) {
            String nonce = String.format("%010x", mRandom.nextLong() & 0xffffffffffL);
            mNonces.add(nonce);
            JsonObject answer = ok();
            answer.addProperty("controller", "user");
            answer.addProperty("method", "generate_auth_cookie");
            answer.addProperty("nonce", nonce);
            return answer;
        }
        if (path.equals("/api/auth/generate_auth_cookie/")) {
            return auth(query);
        }
        return null;
    }

    private JsonObject page(List<JsonObject> posts, Map<String, String> query) {
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < posts.size() && i < page * PAGE_SIZE; i++) {
            list.add(posts.get(i));
        }
        JsonObject answer = ok();
        answer.addProperty("count", list.size());
        answer.addProperty("count_total", posts.size());
        answer.addProperty("pages", (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.add("posts", list);
        return answer;
    }

    private JsonObject comment(Map<String, String> query, String host) {
        for (String field : new String[]{"post_id", "name", "email", "content"}) {
            if (query.getOrDefault(field, "").trim().isEmpty()) {
                return error("Please include all required arguments (name, email, content).");
            }
        }
        JsonObject post = query.get("post_id").matches("\\d{1,9}") ? find(Integer.parseInt(query.get("post_id"))) : null;
        if (post == null) return error("Post not found.");
        JsonObject comment = new JsonObject();
        comment.addProperty("name", query.get("name"));
        comment.addProperty("url", "http://" + host + "/img/96x96/avatar-" + Integer.toHexString(query.get("email").hashCode()) + ".png");
        comment.addProperty("content", "<p>" + escape(query.get("content")) + "</p>\n");
        post.getAsJsonArray("comments").add(comment);
        post.addProperty("comment_count", post.getAsJsonArray("comments").size());
        return ok();
    }

    private JsonObject auth(Map<String, String> query) {
        // Each nonce works once here; WordPress nonces stay valid for repeated use until they
        // expire.
        if (!mNonces.remove(query.getOrDefault("nonce", ""))) {
            return error("Your 'nonce' value was incorrect. Use the 'get_nonce' API method.");
        }
        JsonObject user = mSite.getAsJsonObject("user");
        if (!user.get("username").getAsString().equals(query.get("username"))
                || !user.get("password").getAsString().equals(query.get("password"))) {
            return error("Invalid username and/or password.");
        }
        JsonObject answer = ok();
        answer.addProperty("cookie", user.get("username").getAsString() + "|" + String.format("%016x", mRandom.nextLong()));
        JsonObject shown = new JsonObject();
        shown.add("username", user.get("username"));
        shown.add("nickname", user.get("nickname"));
        answer.add("user", shown);
        return answer;
    }

    private JsonObject find(int id) {
        for (JsonObject post : mPosts) {
            if (post.get("id").getAsInt() == id) return post;
        }
        return null;
    }

    /** A picture of the given size: a colour computed from its path, and a lighter band across. */
    private static byte[] draw(String path, int width, int height, String format) throws IOException {
        if (width == 0 || height == 0) throw new IllegalArgumentException("empty image");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.brighter());
        g.fillRect(0, height / 3, width, height / 3);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format.equals("png") ? "png" : "jpeg", bytes);
        return bytes.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) query.put(decode(pair), "");
            else query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("error", message);
        return answer;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
