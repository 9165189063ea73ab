/*
 * Stand-in for the college web server, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) that the app's string resources point at. It answers
 *
 *   GET  /api/<R.string name>/<URL-encoded JSON>  the API call, from the data files (see Engine)
 *   POST /api/<R.string name>/ with that JSON as body the same call (login, password change)
 *   GET  /images/<anything>                      a plain solid-colour PNG placeholder
 *   GET  /files/<path>                           a stored upload, else a file under <data>/files/ (a
 *                                                folder's index.html)
 *   POST /soap/upload                            SOAP 1.1 UploadAnyFile(fileName, contentType = folder,
 *                                                bytes = base64): stored at <store>/<folder>/<fileName>
 *   any request for an absolute URI of another host (the app's reachability probe, sent here as an
 *   HTTP proxy through http.proxyHost/http.proxyPort): a plain 200, without going outside
 *
 * The HttpServer itself listens on a loopback port of its own: it refuses a request line such as
 * "GET http://www.google.com HTTP/1.1" (no path) before any handler runs, so the public port is a plain
 * socket that answers such proxy requests and relays every other connection to the HttpServer.
 *
 * The app builds an upload's address as DatabasePath + the folder without the fileFolder prefix
 * ("uploads"), so /files/<path> is also looked up as <store>/uploads/<path>.
 * Settings (system properties): college.port (main only, default 8093), college.data (default
 * stubs/server/data), college.store (default target/college-store).
 * Start alone, from the project root: java -cp target/test-classes:<android-all jar> collegeserver.CollegeServer
 *
 * Sample logins (every table refers to these ids; see data/tables):
 *
 *   username        password      role                 centre  LOGINID  REGISTRATIONNO
 *   gpp.student     Student@26    Candidate            GPP     C1001    1001
 *   gpp.student2    Student@26    Candidate            GPP     C1002    1002
 *   gpp.student3    Student@26    Candidate            GPP     C1003    1003
 *   gpp.student4    Student@26    Candidate            GPP     C1004    1004
 *   kjs.student     Student@26    Candidate            KJS     C1011    1011
 *   kjs.student2    Student@26    Candidate            KJS     C1012    1012
 *   mmst.student    Student@26    Candidate            MMST    C1021    1021
 *   mmst.student2   Student@26    Candidate            MMST    C1022    1022
 *   gpp.parent      Parent@26     Parent               GPP     P1001    1001
 *   gpp.faculty     Faculty@26    Faculty              GPP     F101
 *   gpp.faculty2    Faculty@26    Faculty              GPP     F102
 *   gpp.admin       Admin@26      Local Administrator  GPP     A101
 *   kjs.admin       Admin@26      Local Administrator  KJS     A201
 *   gpp.coord       Coord@26      Co-Ordinator         GPP     O101
 *   gpp.hod         Hod@2026      Head Of Department   GPP     H101
 *   gpp.rector      Rector@26     Rector               GPP     R101
 *   gpp.driver      Driver@26     Driver               GPP     D101
 *   gpp.newstaff    Test@123      Faculty              GPP     F103     (forced reset; no OTP)
 *   mmst.faculty    Faculty@26    Faculty              MMST    F301
 */
package collegeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public final class CollegeServer {
    static final String UPLOAD_FOLDER = "uploads";
    private static final int[] COLOURS = {0x3F51B5, 0x00897B, 0xD81B60, 0xF57C00, 0x546E7A, 0x7CB342, 0x8E24AA, 0x6D4C41};
    private static final Map<Integer, byte[]> PNGS = new ConcurrentHashMap<>();

    private final File data = new File(System.getProperty("college.data", "stubs/server/data"));
    private final File store = new File(System.getProperty("college.store", "target/college-store"));
    private final Engine engine = new Engine(data);
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "college-server");
        thread.setDaemon(true);
        return thread;
    });
    private final HttpServer http;
    private final ServerSocket front = new ServerSocket();

    private CollegeServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        try {
            front.setReuseAddress(true);
            front.bind(new InetSocketAddress(port), 50);
        } catch (IOException e) {
            stop();
            throw e;
        }
        pool.execute(this::accept);
    }

    public static CollegeServer start(int port) throws IOException {
        return new CollegeServer(port);
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // Closing is all that is wanted.
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads every table and API spec from the data files. */
    public void reset() throws IOException {
        try {
            engine.load();
        } catch (JSONException e) {
            throw new IOException("Bad data file under " + data + ": " + e.getMessage(), e);
        }
    }

    public static void main(String[] args) throws Exception {
        final CollegeServer server = start(Integer.getInteger("college.port", 8093));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("College server stand-in on port " + server.port() + ", data " + server.data.getAbsolutePath());
        new CountDownLatch(1).await();
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> relay(client));
            } catch (IOException | RuntimeException e) {
                if (!front.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Answers a proxy request for another host; relays any other connection to the HttpServer. */
    private void relay(Socket client) {
        try (Socket socket = client; Socket backend = new Socket()) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            byte[] first = line(in);
            String[] parts = new String(first, StandardCharsets.ISO_8859_1).trim().split(" ");
            String target = parts.length > 1 ? parts[1].toLowerCase() : "";
            if (target.startsWith("http://") && !isLocal(target.substring(7).split("[/:?]", 2)[0])) {
                while (line(in).length > 2) {
                    // The request's headers go unread.
                }
                socket.getOutputStream().write(bytes("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n"
                        + "Content-Length: 2\r\nConnection: close\r\n\r\nOK"));
                return;
            }
            backend.connect(http.getAddress());
            backend.getOutputStream().write(first);
            Future<?> replies = pool.submit(() -> copy(backend.getInputStream(), socket));
            copy(in, backend);
            replies.get();
        } catch (Exception ignored) {
            // A connection that breaks off ends here.
        }
    }

    private static byte[] line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; line.size() < 65536 && (b = in.read()) >= 0; ) {
            line.write(b);
            if (b == '\n') {
                break;
            }
        }
        return line.toByteArray();
    }

    /** Copies until the input ends, then ends the socket's output. */
    private static Void copy(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // The other side has closed.
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            if (uri.getHost() != null && !isLocal(uri.getHost())) {
                send(exchange, 200, "text/plain", bytes("OK"));
            } else if (path.startsWith("/api/")) {
                api(exchange, path.substring(5), uri.getRawQuery());
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", placeholder(path));
            } else if (path.startsWith("/files/")) {
                file(exchange, URLDecoder.decode(path.substring(7), "UTF-8"));
            } else if (path.equals("/soap/upload") && exchange.getRequestMethod().equals("POST")) {
                upload(exchange);
            } else {
                send(exchange, 404, "text/plain", bytes("Not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (exchange.getResponseCode() < 0) {
                send(exchange, 500, "application/json", bytes("{\"response\":\"failure\",\"message\":\"Server error\"}"));
            }
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String rest, String query) throws Exception {
        int slash = rest.indexOf('/');
        String name = URLDecoder.decode(slash < 0 ? rest : rest.substring(0, slash), "UTF-8");
        String raw = slash < 0 ? "" : rest.substring(slash + 1);
        if (raw.isEmpty() && query != null) {
            raw = query;
        }
        if (raw.isEmpty() && exchange.getRequestMethod().equals("POST")) {
            raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        String text = URLDecoder.decode(raw, "UTF-8").trim();
        JSONObject request;
        try {
            request = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            send(exchange, 400, "application/json", bytes(Engine.reply("failure", "Bad request").toString()));
            return;
        }
        JSONObject reply = engine.call(name, request);
        if (reply == null) {
            send(exchange, 404, "application/json", bytes(Engine.reply("failure", "Unknown API " + name).toString()));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", bytes(reply.toString()));
        }
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        File[] candidates = {inside(store, path), inside(store, UPLOAD_FOLDER + "/" + path), inside(new File(data, "files"), path)};
        for (File candidate : candidates) {
            if (candidate != null && candidate.isDirectory()) {
                candidate = new File(candidate, "index.html");
            }
            if (candidate != null && candidate.isFile()) {
                String type = URLConnection.guessContentTypeFromName(candidate.getName());
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(candidate.toPath()));
                return;
            }
        }
        send(exchange, 404, "text/plain", bytes("Not found"));
    }

    private void upload(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception ignored) {
            // A parser without the feature still reads the plain envelope.
        }
        Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        String fileName = element(doc, "fileName");
        File target = fileName.isEmpty() ? null : inside(store, element(doc, "contentType") + "/" + fileName);
        if (target != null) {
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), Base64.getMimeDecoder().decode(element(doc, "bytes")));
        }
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<UploadAnyFileResponse xmlns=\"http://tempuri.org/\"><UploadAnyFileResult>" + (target != null)
                + "</UploadAnyFileResult></UploadAnyFileResponse></soap:Body></soap:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", bytes(envelope));
    }

    /** The text of the first element with this local name, "" if there is none. */
    private static String element(Document doc, String localName) {
        NodeList all = doc.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            String name = all.item(i).getNodeName();
            if (name.substring(name.indexOf(':') + 1).equals(localName)) {
                return all.item(i).getTextContent().trim();
            }
        }
        return "";
    }

    /** base/path, or null when path leads outside base. */
    private static File inside(File base, String path) throws IOException {
        File root = base.getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        return file.toPath().startsWith(root.toPath()) && !file.equals(root) ? file : null;
    }

    private static byte[] placeholder(String name) throws IOException {
        int colour = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
        byte[] png = PNGS.get(colour);
        if (png == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            PNGS.put(colour, png);
        }
        return png;
    }

    private static boolean isLocal(String host) {
        return host.equals("localhost") || host.equals("127.0.0.1") || host.equals("[::1]") || host.equals("::1");
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
