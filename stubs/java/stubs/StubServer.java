package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the outside web servers the app calls (the RSS feeds of RTHK, Metro and the
 * Observatory, Google Places, Parse, the XML-update server, tag photos, the digital library): one
 * small HTTP and HTTPS server (the JDK's com.sun.net.httpserver) on 127.0.0.1, ports 80 and 443.
 * The app keeps its URLs; the JVM resolves their hosts to 127.0.0.1 through stubs/hosts.
 * <p>
 * Use:
 * <ul>
 * <li>JVM options: {@code -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/data/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit} (surefire's argLine has them; for exec:java put them
 * in MAVEN_OPTS, the hosts file is read at JVM start).</li>
 * <li>{@code StubServer.start()} in a test (or the console) before the app calls out; later calls
 * do nothing, the server lives until the JVM ends. If another JVM holds the ports, start waits
 * for them (at most {@code -Dstubs.wait} seconds, 600 by default). {@code -Dstubs.http.port} and
 * {@code -Dstubs.https.port} change the ports; {@code -Dstubs.data} the data folder (by default
 * the folder data beside the hosts file, else stubs/data).</li>
 * <li>Files: a GET or HEAD of http(s)://HOST/PATH is answered with stubs/data/http/HOST/PATH (the
 * query is ignored, a folder gives its index.html), the content type by extension; else 404.</li>
 * <li>Dynamic answers: {@code StubServer.handle(host, pathPrefix, handler)}; the longest matching
 * prefix wins over the files, host "*" matches every host, a null handler removes the entry. A
 * class in package stubs that implements {@link Site} (public, no-argument constructor) is found
 * and registered by start() itself, so the console and every test get it without naming it.
 * {@link #form}, {@link #respond} and {@link #dataFile} help handlers.</li>
 * <li>{@code java ... stubs.StubServer} (test class path) runs it alone until killed, for
 * a console in another JVM.</li>
 * <li>HTTPS: stubs/data/stubserver.p12 (password changeit) holds a self-signed certificate for
 * the hosts of stubs/hosts; stubs/data/truststore.p12 trusts it. A new host needs both again:
 * {@code keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 36500
 * -dname "CN=Arcturus stub server" -ext SAN=dns:HOST1,dns:HOST2,...,ip:127.0.0.1 -storetype PKCS12
 * -keystore stubserver.p12 -storepass changeit}, then {@code -exportcert -rfc} and
 * {@code -importcert -noprompt -storetype PKCS12 -keystore truststore.p12 -storepass changeit}.</li>
 * </ul>
 * One server per JVM, even when Robolectric loads this class in several sandboxes: the routes live
 * in a map kept in the system properties.
 */
public final class StubServer {

	/**
	 * Answers of one site (a dynamic handler set), registered by start().
	 */
	public interface Site {
		void register();
	}

	private static final String STATE = "stubs.StubServer.routes";
	private static final String STARTED = "stubs.StubServer.started";
	private static final String OPEN = "stubs.StubServer.open";

	private StubServer() {
	}

	public static int httpPort() {
		return Integer.getInteger("stubs.http.port", 80);
	}

	public static int httpsPort() {
		return Integer.getInteger("stubs.https.port", 443);
	}

	/**
	 * Starts the server once per JVM.
	 */
	public static void start() {
		synchronized (System.getProperties()) {
			System.setProperty(OPEN, "true");
			if (System.getProperty(STARTED) != null) {
				return;
			}
			try {
				HttpHandler dispatcher = new Dispatcher();
				HttpServer http = bind(HttpServer.create(), httpPort());
				http.createContext("/", dispatcher);
				http.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
				HttpsServer https = (HttpsServer) bind(HttpsServer.create(), httpsPort());
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
				https.createContext("/", dispatcher);
				https.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
				http.start();
				https.start();
			} catch (Exception e) {
				throw new IllegalStateException("stub server", e);
			}
			System.setProperty(STARTED, "true");
			registerSites();
		}
	}

	/**
	 * Answers every request with 404 until the next start(), so that a test that does not start
	 * the server finds none, as if it were not running.
	 */
	public static void close() {
		System.setProperty(OPEN, "false");
	}

	/**
	 * Answers requests to host (without port) whose path starts with pathPrefix with handler; a
	 * null handler removes the entry.
	 */
	public static void handle(String host, String pathPrefix, HttpHandler handler) {
		String key = host.toLowerCase() + " " + pathPrefix;
		if (handler == null) {
			routes().remove(key);
		} else {
			routes().put(key, handler);
		}
	}

	/**
	 * @return a file under the data folder (stubs/data)
	 */
	public static File dataFile(String relativePath) {
		String data = System.getProperty("stubs.data");
		if (data == null) {
			String hosts = System.getProperty("jdk.net.hosts.file");
			data = hosts != null ? new File(new File(hosts).getParentFile(), "data").getPath() : "stubs/data";
		}
		return new File(data, relativePath);
	}

	/**
	 * @return the parameters of the query and of a form body (application/x-www-form-urlencoded),
	 *         in order; the body is read
	 */
	public static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), params);
		}
		return params;
	}

	public static void respond(HttpExchange exchange, int status, String contentType, byte[] body)
			throws IOException {
		if (contentType != null) {
			exchange.getResponseHeaders().set("Content-Type", contentType);
		}
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stub server on 127.0.0.1:" + httpPort() + " and :" + httpsPort());
		Thread.currentThread().join();
	}

	private static void parse(String encoded, Map<String, String> params) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, HttpHandler> routes() {
		synchronized (System.getProperties()) {
			Object routes = System.getProperties().get(STATE);
			if (routes == null) {
				routes = new ConcurrentHashMap<String, HttpHandler>();
				System.getProperties().put(STATE, routes);
			}
			return (Map<String, HttpHandler>) routes;
		}
	}

	private static HttpServer bind(HttpServer server, int port) throws IOException, InterruptedException {
		long deadline = System.currentTimeMillis() + Long.getLong("stubs.wait", 600) * 1000;
		boolean told = false;
		while (true) {
			try {
				server.bind(new InetSocketAddress("127.0.0.1", port), 50);
				return server;
			} catch (BindException e) {
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
				if (!told) {
					System.err.println("stub server: port " + port + " is busy, waiting for it");
					told = true;
				}
				Thread.sleep(500);
			}
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(dataFile("stubserver.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static Thread daemon(Runnable runnable) {
		Thread thread = new Thread(runnable, "stub-server");
		thread.setDaemon(true);
		return thread;
	}

	/**
	 * Finds the classes of package stubs that implement Site and registers them.
	 */
	private static void registerSites() {
		URL self = StubServer.class.getResource("StubServer.class");
		if (self == null || !"file".equals(self.getProtocol())) {
			return;
		}
		File[] classes = new File(URLDecoder.decode(self.getPath(), StandardCharsets.UTF_8)).getParentFile().listFiles();
		for (File file : classes) {
			String name = file.getName();
			if (!name.endsWith(".class") || name.contains("$")) {
				continue;
			}
			try {
				Class<?> type = Class.forName("stubs." + name.substring(0, name.length() - 6), false,
						StubServer.class.getClassLoader());
				if (Site.class.isAssignableFrom(type) && !type.isInterface()) {
					((Site) type.getConstructor().newInstance()).register();
				}
			} catch (ReflectiveOperationException | LinkageError e) {
				System.err.println("stub server: " + name + ": " + e);
			}
		}
	}

	/**
	 * Sends each request to the handler of the longest matching prefix, else to the files.
	 */
	private static final class Dispatcher implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				if (!Boolean.getBoolean(OPEN)) {
					// in Parse's error form, which its SDK takes as final rather than retrying
					respond(exchange, 404, "application/json",
							"{\"code\":101,\"error\":\"closed\"}".getBytes(StandardCharsets.UTF_8));
					return;
				}
				String host = exchange.getRequestHeaders().getFirst("Host");
				host = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "").toLowerCase();
				String path = exchange.getRequestURI().getPath();
				HttpHandler handler = null;
				int longest = -1;
				for (Map.Entry<String, HttpHandler> route : routes().entrySet()) {
					int space = route.getKey().indexOf(' ');
					String routeHost = route.getKey().substring(0, space);
					String prefix = route.getKey().substring(space + 1);
					if ((routeHost.equals(host) || routeHost.equals("*")) && path.startsWith(prefix)
							&& prefix.length() > longest) {
						handler = route.getValue();
						longest = prefix.length();
					}
				}
				if (handler != null) {
					handler.handle(exchange);
				} else {
					serveFile(exchange, host, path);
				}
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
				try {
					respond(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				} catch (IOException | RuntimeException ignored) {
					// the answer was already begun
				}
			} finally {
				exchange.close();
			}
		}

		private static void serveFile(HttpExchange exchange, String host, String path) throws IOException {
			String method = exchange.getRequestMethod();
			if (!method.equals("GET") && !method.equals("HEAD")) {
				respond(exchange, 405, null, new byte[0]);
				return;
			}
			File file = dataFile("http/" + host + path);
			if (file.isDirectory()) {
				file = new File(file, "index.html");
			}
			if (path.contains("..") || !file.isFile()) {
				respond(exchange, 404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			respond(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
		}

		private static String contentType(String name) {
			String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
			switch (extension) {
			case "xml":
			case "php":
				return "text/xml";
			case "html":
				return "text/html";
			case "json":
				return "application/json";
			case "jpg":
			case "jpeg":
				return "image/jpeg";
			case "png":
				return "image/png";
			case "gif":
				return "image/gif";
			case "txt":
				return "text/plain; charset=UTF-8";
			default:
				return "application/octet-stream";
			}
		}
	}
}
