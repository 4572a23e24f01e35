// Stand-in for the app's server and the viewer's report server: a small HTTPS server on 127.0.0.1 that does the endpoints' real work.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for the app's server and the viewer's report server, which cannot be had here: an
 * HTTPS server on 127.0.0.1 (its certificate issued by the CA the app pins) doing the work of the
 * endpoints the app's Retrofit interfaces (api.AuthorizeApi, api.TokenApi, api.ZesApi) name, the
 * APK download and the report server path {@code <baseurl>/oz/server}. Its configuration is
 * stubs/server/zes-stub-server.properties, loaded once at start; a test changes it through
 * {@link #config()}, and a change applies from the next request.
 *
 * <p>It also does the phone's part for the app in this JVM: the device trusts the server's CA for
 * its plain HttpURLConnection traffic (APK download, the viewer's poster), its runtime sets the
 * {@code http.agent} property, and Retrofit delivers callbacks on the main thread there (its
 * Android platform, chosen by the VM name).
 */
public class ZesStubServer {
    private static final File DIR = new File("stubs/server");
    private static final Pattern REPORT = Pattern.compile("[A-Za-z0-9_-]+/([A-Za-z0-9_-]+)/\\1\\.ozr");

    private final Properties config = new Properties();
    private HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();

    private final Map<String, PrivateKey> keysByModulus = new ConcurrentHashMap<>();
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    private final List<JsonObject> deliveries = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> agreements = Collections.synchronizedList(new ArrayList<>());
    private long nextDocumentNo;

    private ZesStubServer(int port) throws Exception {
        loadConfig();
        nextDocumentNo = Long.parseLong(config.getProperty("document.first", "1"));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = config.getProperty("keystore.password").toCharArray();
        try (InputStream in = new FileInputStream(new File(DIR, config.getProperty("keystore")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        phoneRuntime();

        // The port may still be held by another run on this machine: wait for it (30 s at most).
        for (int i = 0; ; i++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                break;
            } catch (java.net.BindException e) {
                if (i >= 150) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ZesStubServer start(int port) {
        try {
            return new ZesStubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start on " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live configuration (the properties file as loaded); changes apply to the next request. */
    public Properties config() {
        return config;
    }

    /** The deliveries stored by api/delivery, each with its DOCUMENT_NO. */
    public List<JsonObject> getDeliveries() {
        return new ArrayList<>(deliveries);
    }

    /** The agreements stored by api/agreement, each {"companyCode":..., "agreement":{posted JSON}}. */
    public List<JsonObject> getAgreements() {
        return new ArrayList<>(agreements);
    }

    private void loadConfig() throws IOException {
        try (InputStream in = new FileInputStream(new File(DIR, "zes-stub-server.properties"))) {
            config.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /**
     * The phone's part (see above); run before every Robolectric test by {@link PhoneRuntime}, so
     * the app meets it whether or not the test starts this server.
     */
    static void phoneRuntime() {
        try {
            Properties config = new Properties();
            try (InputStream in = new FileInputStream(new File(DIR, "zes-stub-server.properties"))) {
                config.load(in);
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(DIR, config.getProperty("keystore")))) {
                keyStore.load(in, config.getProperty("keystore.password").toCharArray());
            }
            trustOwnCa(keyStore);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        useMainThreadCallbacks();
    }

    private static void trustOwnCa(KeyStore keyStore) throws Exception {
        Certificate[] chain = keyStore.getCertificateChain(keyStore.aliases().nextElement());
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        trust.setCertificateEntry("ca", chain[chain.length - 1]);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    }

    private static void useMainThreadCallbacks() {
        if (System.getProperty("http.agent") == null) {
            // A fixed agent string, set only when the property is still unset; on a real Android
            // device the runtime itself sets http.agent from the device's own release, model and
            // build id.
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)");
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, ZesStubServer.class.getClassLoader());
        } catch (Throwable ignored) {
            // outside an Android runtime (no main looper) Retrofit keeps its JVM platform
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/oz/server")) {
                report(ex);
            } else if (path.startsWith("/download/")) {
                download(ex, path.substring("/download/".length()));
            } else if ("Y".equals(config.getProperty("maintenance"))
                    && (path.startsWith("/api/") || path.startsWith("/oauth/"))) {
                json(ex, 200, result(503, "서비스 점검 중입니다."));
            } else if (path.equals("/api/authorize")) {
                authorize(ex);
            } else if (path.equals("/oauth/token")) {
                token(ex);
            } else if (path.startsWith("/api/")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth == null ? null : auth.replaceFirst("^Bearer ", "");
                if (token == null || !tokens.contains(token)) {
                    json(ex, 401, result(401, "invalid token"));
                } else if (path.equals("/api/app/version")) {
                    version(ex);
                } else if (path.equals("/api/delivery")) {
                    saveDelivery(ex);
                } else if (path.equals("/api/bccard/bankinfo")) {
                    bankInfo(ex);
                } else if (path.startsWith("/api/agreement/")) {
                    saveAgreement(ex, path.substring("/api/agreement/".length()));
                } else {
                    json(ex, 404, result(404, "not found"));
                }
            } else {
                json(ex, 404, result(404, "not found"));
            }
        } catch (Exception e) {
            json(ex, 500, result(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void authorize(HttpExchange ex) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        String modulus = pub.getModulus().toString(16);
        keysByModulus.put(modulus, pair.getPrivate());

        JsonObject data = new JsonObject();
        data.addProperty("publicKeyModules", modulus);
        data.addProperty("publicKeyExponent", pub.getPublicExponent().toString(16));
        JsonObject body = result(200, "OK");
        body.add("data", data);
        json(ex, 200, body);
    }

    private void token(HttpExchange ex) throws Exception {
        String basic = "Basic " + Base64.getEncoder().encodeToString(
                (config.getProperty("client") + ":" + config.getProperty("secret")).getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            json(ex, 401, oauthError("invalid_client"));
            return;
        }
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!config.getProperty("grant").equals(form.get("grant_type"))) {
            json(ex, 400, oauthError("unsupported_grant_type"));
            return;
        }
        String modulus = form.get("publicKeyModules");
        PrivateKey key = modulus == null ? null : keysByModulus.remove(new BigInteger(modulus, 16).toString(16));
        if (key == null || form.get("username") == null || form.get("password") == null) {
            json(ex, 400, oauthError("invalid_request"));
            return;
        }
        String username;
        String password;
        try {
            username = rsaDecrypt(key, form.get("username"));
            password = rsaDecrypt(key, form.get("password"));
        } catch (Exception e) {
            json(ex, 400, oauthError("invalid_request"));
            return;
        }
        if (!config.getProperty("username").equals(username) || !config.getProperty("password").equals(password)) {
            json(ex, 401, oauthError("invalid_grant"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", token);
        body.addProperty("token_type", "bearer");
        body.addProperty("expires_in", 3600);
        json(ex, 200, body);
    }

    private void version(HttpExchange ex) throws IOException {
        String fileName = new File(config.getProperty("app.apk")).getName();
        JsonObject data = new JsonObject();
        data.addProperty("versionCode", config.getProperty("app.versionCode"));
        data.addProperty("versionName", config.getProperty("app.versionName"));
        data.addProperty("dnUrl", "https://" + ex.getRequestHeaders().getFirst("Host") + "/download/" + fileName);
        data.addProperty("fileName", fileName);
        JsonObject body = result(1, "OK");
        body.add("data", data);
        json(ex, 200, body);
    }

    private void download(HttpExchange ex, String name) throws IOException {
        File apk = new File(DIR, config.getProperty("app.apk"));
        if (!apk.getName().equals(name) || !apk.isFile()) {
            json(ex, 404, result(404, "no such file"));
            return;
        }
        bytes(ex, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
    }

    private void saveDelivery(HttpExchange ex) throws IOException {
        JsonObject delivery = jsonBody(ex);
        String deliveryNo = string(delivery, "DELIVERYNO");
        String companyCode = string(delivery, "COMPANYCODE");
        if (deliveryNo == null || companyCode == null) {
            refuse(ex, delivery, "배송번호와 카드사 코드가 필요합니다.");
            return;
        }
        synchronized (deliveries) {
            for (JsonObject stored : deliveries) {
                if (deliveryNo.equals(string(stored, "DELIVERYNO"))) {
                    refuse(ex, delivery, "이미 등록된 배송번호입니다. (" + deliveryNo + ")");
                    return;
                }
            }
            delivery.addProperty("DOCUMENT_NO", String.format("%08d", nextDocumentNo++));
            delivery.addProperty("seq", deliveries.size() + 1);
            JsonObject policy = new JsonObject();
            policy.addProperty("CNSG_CD", companyCode);
            policy.addProperty("SIGN_REUSE", config.getProperty("sign.reuse"));
            delivery.add("CNSG_POLICY", policy);
            deliveries.add(delivery);
        }
        JsonObject body = result(1, "OK");
        body.add("data", delivery);
        json(ex, 200, body);
    }

    /** A refused delivery: code 0 with the server's message, and the posted delivery as its data. */
    private void refuse(HttpExchange ex, JsonObject delivery, String message) throws IOException {
        JsonObject body = result(0, message);
        body.add("data", delivery);
        json(ex, 200, body);
    }

    private void bankInfo(HttpExchange ex) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String bank = config.getProperty("bankinfo." + query.get("companyCode") + "." + query.get("mngCd"));
        if (bank == null) {
            json(ex, 404, result(0, "발급 은행 정보가 없습니다."));
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("issueMmbrNo", bank);
        JsonObject body = result(1, "OK");
        body.add("data", data);
        json(ex, 200, body);
    }

    private void saveAgreement(HttpExchange ex, String companyCode) throws IOException {
        JsonObject agreement;
        try {
            agreement = jsonBody(ex);
        } catch (RuntimeException e) {
            json(ex, 400, result(0, "동의서 형식이 올바르지 않습니다."));
            return;
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("companyCode", companyCode);
        stored.add("agreement", agreement);
        agreements.add(stored);
        json(ex, 200, result(1, "OK"));
    }

    /** Serves the report file that the request (query or body) names as C/R/R.ozr. */
    private void report(HttpExchange ex) throws IOException {
        String request = ex.getRequestURI().getRawQuery() + " "
                + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = REPORT.matcher(request);
        if (!m.find()) {
            try {
                m = REPORT.matcher(URLDecoder.decode(request, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // not URL-encoded text
            }
        }
        if (!m.find(0)) {
            json(ex, 404, result(404, "no report named"));
            return;
        }
        File reports = new File(DIR, config.getProperty("reports"));
        File file = new File(reports, m.group());
        if (!file.isFile()) {
            String companyCode = m.group().substring(0, m.group().indexOf('/'));
            if (isAssignedDocument(companyCode, m.group(1))) {
                file = new File(reports, companyCode + ".ozr");
            }
        }
        if (!file.isFile()) {
            json(ex, 404, result(404, "no such report: " + m.group()));
            return;
        }
        bytes(ex, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private boolean isAssignedDocument(String companyCode, String documentNo) {
        synchronized (deliveries) {
            for (JsonObject stored : deliveries) {
                if (companyCode.equals(string(stored, "COMPANYCODE")) && documentNo.equals(string(stored, "DOCUMENT_NO"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String rsaDecrypt(PrivateKey key, String hex) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static JsonObject result(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("status", 200);
        body.addProperty("message", message);
        return body;
    }

    private static JsonObject oauthError(String error) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        return body;
    }

    private void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] data = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void bytes(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
