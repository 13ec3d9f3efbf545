/*
 * Stand-in for the app's backend servers, which cannot be had here: the https hosts of
 * com.peldeto.component.library.net.HttpRequestURL (…/dssp/v1/core/ on ports 8843, 50001, 50006)
 * and the CMS and Countly hosts named in assets/common.properties (ports 50008, 50010). It is a small
 * in-process HTTPS server whose answers are computed from a state seeded by the data files in
 * stub/backend/data/.
 *
 * The app reaches it through a setting, not by changed URLs:
 *   -Djdk.net.hosts.file=<file>          the JVM resolves host names from this file; start() writes
 *                                        it, mapping the backend hosts to the loopback address the
 *                                        server is bound to;
 *   -Djavax.net.ssl.trustStore=<file>    the JVM trusts the certificates in this file; start()
 *   -Djavax.net.ssl.trustStorePassword=changeit   creates it (with the JDK's keytool) next to the
 *                                        server's own key, a self-signed certificate for those hosts.
 * app.xml's surefire argLine gives both. Endpoints live in one class per area, each named
 * *Endpoints and implementing Endpoints; start() finds them in this package.
 * -Dstub.backend.log=true prints every request with its answer.
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** The hosts the app's URLs name; all of them resolve to the server's address. */
    public static final String[] HOSTS = {"sit-api.carnet.example", "api.carnet.example", "cms.carnet.example",
            "countly.carnet.example"};
    /** PRE, SIT and PRO ports of HttpRequestURL, then the CMS and Countly ports of common.properties. */
    public static final int[] PORTS = {8843, 50001, 50006, 50008, 50010};

    static final String PASSWORD = "changeit";
    /** JVM-wide marks: Robolectric may load this class in more than one class loader. */
    private static final String RUNNING = "stub.backend.running";
    private static final String RESET = "stub.backend.reset";
    private static final String SMS = "stub.backend.sms";
    private static final String RECORDS = "stub.backend.records";

    private static State state;
    private static Routes routes;
    private static final List<HttpsServer> servers = new ArrayList<>();

    private Backend() {
    }

    /**
     * Starts the server once per JVM, on daemon threads; later calls return at once. Throws if the
     * server cannot be started.
     */
    public static void start() {
        synchronized (System.class) {
            if (System.getProperties().get(RUNNING) != null) {
                return;
            }
            try {
                state = State.load();
                routes = new Routes();
                for (Endpoints endpoints : findEndpoints()) {
                    endpoints.register(routes);
                }
                SSLContext ssl = sslContext();
                String address = bind(ssl);
                writeHostsFile(address);
                System.getProperties().put(RUNNING, address);
                System.getProperties().put(SMS, (java.util.function.Function<String, String>) telephone -> {
                    synchronized (Backend.class) {
                        String code = null;
                        for (com.google.gson.JsonElement sent : state.list("smsCodes")) {
                            if (telephone.equals(State.str(sent.getAsJsonObject(), "telephone"))) {
                                code = State.str(sent.getAsJsonObject(), "code");
                            }
                        }
                        return code;
                    }
                });
                System.getProperties().put(RECORDS, (java.util.function.Function<String, String>) list -> {
                    synchronized (Backend.class) {
                        return state.list(list).toString();
                    }
                });
                System.getProperties().put(RESET, (Runnable) () -> {
                    synchronized (Backend.class) {
                        try {
                            state = State.load();
                        } catch (Exception e) {
                            throw new IllegalStateException("backend data files unreadable: " + e, e);
                        }
                    }
                });
            } catch (Exception e) {
                for (HttpsServer server : servers) {
                    server.stop(0);
                }
                servers.clear();
                throw new IllegalStateException("backend stand-in did not start: " + e, e);
            }
        }
    }

    /** Reloads the state from the data files: what earlier requests stored is forgotten. */
    public static void reset() {
        start();
        ((Runnable) System.getProperties().get(RESET)).run();
    }

    /** The last SMS code the stand-in sent to a telephone (what its owner would read), or null. */
    @SuppressWarnings("unchecked")
    public static String smsCode(String telephone) {
        start();
        return ((java.util.function.Function<String, String>) System.getProperties().get(SMS)).apply(telephone);
    }

    /** A list the stand-in keeps (e.g. "countly", "umsLogs": what the analytics sent), as JSON text. */
    @SuppressWarnings("unchecked")
    public static String records(String list) {
        start();
        return ((java.util.function.Function<String, String>) System.getProperties().get(RECORDS)).apply(list);
    }

    /** The loopback address the server listens on. */
    public static String address() {
        start();
        return (String) System.getProperties().get(RUNNING);
    }

    // ------------------------------------------------------------------ serving

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getRawPath();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Routes.Match match = routes.find(exchange.getRequestMethod(), path);
            if (match == null) {
                reply = Reply.status(404, Reply.fail("404", "No such service: " + exchange.getRequestMethod() + " " + path));
            } else {
                synchronized (Backend.class) {
                    Call call = new Call(exchange, match.vars, body, state);
                    try {
                        reply = match.handler.handle(call);
                    } catch (Call.Fail fail) {
                        reply = Reply.fail(fail.code, fail.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            reply = Reply.status(500, Reply.fail("500", "Server error: " + e));
        }
        if (Boolean.getBoolean("stub.backend.log")) {
            System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " -> " + reply.describe());
        }
        byte[] bytes = reply.bytes();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        for (String[] header : reply.headers()) {
            exchange.getResponseHeaders().add(header[0], header[1]);
        }
        exchange.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Binds every port on one loopback address: 127.0.0.1 first, another 127.x address when a
     * port is taken there (another JVM of this machine may run its own stand-in).
     */
    private static String bind(SSLContext ssl) throws IOException {
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        Random random = new Random();
        IOException last = null;
        for (int attempt = 0; attempt < 40; attempt++) {
            String address = attempt == 0 ? "127.0.0.1"
                    : "127." + (1 + random.nextInt(250)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(250));
            try {
                for (int port : PORTS) {
                    HttpsServer server = HttpsServer.create(
                            new InetSocketAddress(InetAddress.getByAddress(toBytes(address)), port), 0);
                    servers.add(server);
                    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    server.createContext("/", Backend::handle);
                    server.setExecutor(executor);
                }
                for (HttpsServer server : servers) {
                    server.start();
                }
                return address;
            } catch (IOException e) {
                last = e;
                for (HttpsServer server : servers) {
                    server.stop(0);
                }
                servers.clear();
            }
        }
        throw last;
    }

    private static byte[] toBytes(String address) {
        String[] parts = address.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        return bytes;
    }

    /** Rewrites the JVM's hosts file (if one is set) so the backend hosts name the bound address. */
    private static void writeHostsFile(String address) throws IOException {
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile == null) {
            return;
        }
        StringBuilder text = new StringBuilder("# written by stub.backend.Backend\n127.0.0.1 localhost");
        File hostname = new File("/proc/sys/kernel/hostname");
        if (hostname.exists()) {
            text.append(' ').append(new String(Files.readAllBytes(hostname.toPath()), StandardCharsets.UTF_8).trim());
        }
        text.append("\n::1 localhost ip6-localhost\n").append(address);
        for (String host : HOSTS) {
            text.append(' ').append(host);
        }
        text.append('\n');
        File file = new File(hostsFile);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        File temp = new File(file.getPath() + ".tmp" + ProcessHandle.current().pid());
        Files.write(temp.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    // ------------------------------------------------------------------ certificate

    /**
     * The server's TLS context. Its key and self-signed certificate are made once with the JDK's
     * keytool next to the trust store the JVM is told to use; the trust store gets the certificate.
     */
    private static SSLContext sslContext() throws Exception {
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        if (trustStore == null) {
            // Not given: make one and point this JVM at it before its first TLS connection.
            trustStore = new File(System.getProperty("java.io.tmpdir"), "stub-backend/backend-trust.jks").getPath();
            System.setProperty("javax.net.ssl.trustStore", trustStore);
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        }
        File trust = new File(trustStore).getAbsoluteFile();
        File dir = trust.getParentFile();
        File serverKey = new File(dir, "backend-server.p12");
        if (!serverKey.exists() || !trust.exists()) {
            dir.mkdirs();
            File key = new File(dir, "backend-server.p12.tmp" + ProcessHandle.current().pid());
            File cert = new File(dir, "backend-cert.pem.tmp" + ProcessHandle.current().pid());
            File trustTemp = new File(dir, trust.getName() + ".tmp" + ProcessHandle.current().pid());
            key.delete();
            cert.delete();
            trustTemp.delete();
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String host : HOSTS) {
                san.append(",dns:").append(host);
            }
            keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=backend stand-in", "-ext", san.toString(), "-keystore", key.getPath(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "backend", "-keystore", key.getPath(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.getPath(), "-keystore",
                    trustTemp.getPath(), "-storetype", "JKS", "-storepass", PASSWORD);
            Files.move(key.toPath(), serverKey.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.move(trustTemp.toPath(), trust.toPath(), StandardCopyOption.REPLACE_EXISTING);
            cert.delete();
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(serverKey.toPath())) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        // The JVM's preferred provider: under Robolectric that is Conscrypt, which it installs
        // first, and with which the JDK's own TLS engine no longer initialises.
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        for (String arg : args) {
            command.add(arg);
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + output);
        }
    }

    // ------------------------------------------------------------------ endpoint classes

    /** Every class of this package whose name ends in "Endpoints" and that implements Endpoints. */
    private static List<Endpoints> findEndpoints() throws Exception {
        String packagePath = Backend.class.getPackage().getName().replace('.', '/');
        URL self = Backend.class.getClassLoader().getResource(packagePath + "/Backend.class");
        List<String> names = new ArrayList<>();
        if (self != null && "file".equals(self.getProtocol())) {
            File[] files = new File(self.toURI()).getParentFile().listFiles();
            if (files != null) {
                for (File file : files) {
                    names.add(file.getName());
                }
            }
        } else if (self != null && "jar".equals(self.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile()) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(packagePath + "/") && name.indexOf('/', packagePath.length() + 1) < 0) {
                        names.add(name.substring(packagePath.length() + 1));
                    }
                }
            }
        }
        java.util.Collections.sort(names);
        List<Endpoints> found = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith("Endpoints.class") && !name.contains("$") && !name.equals("Endpoints.class")) {
                Class<?> type = Class.forName(Backend.class.getPackage().getName() + "."
                        + name.substring(0, name.length() - ".class".length()), true, Backend.class.getClassLoader());
                if (Endpoints.class.isAssignableFrom(type)) {
                    found.add((Endpoints) type.getDeclaredConstructor().newInstance());
                }
            }
        }
        return found;
    }
}
