package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the digital library's web server (site "library"), registered on the stub server
 * for host 127.0.0.1 (the app's setting arcturus.digitallibrary.host, set here to 127.0.0.1 and
 * the stub's port unless given). POST /library/web_login.php (over https only, else 403) with the
 * form login, lang, client, target, pwd checks the account against stubs/data/library/accounts.properties (login=pwd),
 * sets a session cookie and answers the page stubs/data/library/TARGET.html (a wrong account:
 * login_failed.html). /library/realTime/PATH answers stubs/data/library/realTime/PATH, only with
 * the session cookie (else 403). Pages are kept in UTF-8 and sent in Big5-HKSCS, as the library
 * sends them.
 */
public class DigitalLibraryStub implements StubServer.Site, HttpHandler {

	private static final String COOKIE = "PHPSESSID";
	private static final Charset BIG5_HKSCS = Charset.forName("Big5-HKSCS");

	private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void register() {
		StubServer.handle("127.0.0.1", "/library/", this);
		if (System.getProperty("arcturus.digitallibrary.host") == null) {
			int port = StubServer.httpPort();
			System.setProperty("arcturus.digitallibrary.host", "127.0.0.1" + (port == 80 ? "" : ":" + port));
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/library/".length());
		if (path.equals("web_login.php") && exchange.getRequestMethod().equals("POST")) {
			if (!(exchange instanceof HttpsExchange)) {
				StubServer.respond(exchange, 403, "text/plain", "log in over https".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> form = StubServer.form(exchange);
			if (!form.keySet().containsAll(Arrays.asList("login", "lang", "client", "target", "pwd"))) {
				StubServer.respond(exchange, 400, "text/plain", "login form incomplete".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Properties accounts = new Properties();
			try (InputStream in = new FileInputStream(StubServer.dataFile("library/accounts.properties"))) {
				accounts.load(in);
			}
			String password = accounts.getProperty(form.get("login"));
			if (password == null || !password.equals(form.get("pwd"))) {
				page(exchange, "login_failed.html");
				return;
			}
			String session = UUID.randomUUID().toString();
			sessions.add(session);
			exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/library");
			page(exchange, form.get("target") + ".html");
		} else if (path.startsWith("realTime/") && !path.contains("..")) {
			if (!sessions.contains(session(exchange))) {
				StubServer.respond(exchange, 403, "text/plain", "not logged in".getBytes(StandardCharsets.UTF_8));
				return;
			}
			page(exchange, path);
		} else {
			StubServer.respond(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private static String session(HttpExchange exchange) {
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
			for (String cookie : header.split(";")) {
				String[] pair = cookie.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals(COOKIE)) {
					return pair[1];
				}
			}
		}
		return null;
	}

	private static void page(HttpExchange exchange, String name) throws IOException {
		File file = StubServer.dataFile("library/" + name);
		if (!file.isFile()) {
			StubServer.respond(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		StubServer.respond(exchange, 200, "text/html; charset=Big5-HKSCS", html.getBytes(BIG5_HKSCS));
	}
}
