/*
 * Stand-in for the vendor's relay server, run on this machine. It speaks what RelayRequest
 * writes and reads: a POST of the request XML enciphered with the fixed cipher, answered with
 * enciphered XML that carries the request's confirmation string back. Sign-in and credential
 * checks are answered plainly (any user with a password gets a session; a sign-in service is not
 * rebuilt), online files are kept for real in a folder, one per user, version checks are answered
 * from this server's own setting, and every licence request is refused.
 *
 * Start: java relay.RelayServer [port] [folder] [version]; the program is pointed at it with the
 * system property relay.url=http://127.0.0.1:PORT/hq (start.sh does both).
 */
package relay;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import unnamed.StringEncryptor;
import unnamed.XmlBuilder;

public final class RelayServer {
	private final HttpServer server;
	private final File folder;
	private final String version;
	private final Set<String> sessions = new HashSet<>();

	public RelayServer(int port, File folder, String version) throws IOException {
		this.folder = folder;
		this.version = version;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				RelayServer.this.handle(exchange);
			}
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File folder = new File(args.length > 1 ? args[1] : "relay-files");
		RelayServer relay = new RelayServer(port, folder, args.length > 2 ? args[2] : "0");
		System.out.println(relay.getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/hq";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String plain = StringEncryptor.getFixedCipher().decrypt(text);
		Element request = plain == null ? null : XmlBuilder.parse(plain);
		byte[] out;
		if (exchange.getRequestURI().getPath().endsWith("/updates.php")) {
			// the update notes page that the Update dialog shows
			out = ("<html><body>Version " + version + " is available.</body></html>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html");
		} else if (request == null || request.getChild("request") == null) {
			out = "null".getBytes(StandardCharsets.UTF_8);
		} else {
			Element answer = new Element("relay");
			answer.setAttribute("confirm", request.getAttributeValue("confirm"));
			answer.addContent(answer(request.getChild("request")));
			String xml = new XMLOutputter().outputString(answer);
			out = StringEncryptor.getFixedCipher().encrypt(xml).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(out);
		}
	}

	private static Element error(String value) {
		return new Element("error").setAttribute("value", value);
	}

	private Element answer(Element request) throws IOException {
		int action = Integer.parseInt(request.getAttributeValue("action"));
		Element response = new Element("response");
		switch (action) {
			case 0: // sign in
				if (request.getAttributeValue("password", "").isEmpty()) {
					return response.setAttribute("warning", "incorrect password");
				}
				String session = UUID.randomUUID().toString();
				synchronized (sessions) {
					sessions.add(session);
				}
				return response.setAttribute("session_id", session).setAttribute("role", "user");
			case 1: // version check
				return response.setAttribute("version", version);
			case 300: // activate
			case 2000:
				return error("30001");
			case 301: // deactivate
				return error("30101");
			case 50: // save
			case 51: // remove
			case 52: // list saves
			case 53: // get a file
				return files(action, request, response);
			default: // credentials, update and licence notices, renewal: acknowledged, nothing granted
				return response;
		}
	}

	private Element files(int action, Element request, Element response) throws IOException {
		synchronized (sessions) {
			if (!sessions.contains(request.getAttributeValue("session_id"))) {
				return error("invalid session");
			}
		}
		File user = new File(folder, new File(request.getAttributeValue("username", "user")).getName());
		String name = request.getAttributeValue("filename");
		File file = name == null ? null : new File(user, new File(name).getName());
		switch (action) {
			case 50: {
				String contents = StringEncryptor.getFixedCipher().decrypt(request.getText());
				if (contents == null) {
					return error("server error");
				}
				user.mkdirs();
				Files.writeString(file.toPath(), request.getAttributeValue("format") + "\n" + contents);
				return response;
			}
			case 51:
				file.delete();
				return response;
			case 52: {
				String[] names = user.list();
				if (names != null) {
					java.util.Arrays.sort(names);
					for (String saved : names) {
						response.addContent(new Element("filename").setAttribute("value", saved));
					}
				}
				return response;
			}
			default: {
				if (!file.isFile()) {
					return error("server error");
				}
				String stored = Files.readString(file.toPath());
				String format = stored.substring(0, stored.indexOf('\n'));
				String contents = stored.substring(format.length() + 1);
				// The program reads the documents in its own formats back enciphered.
				if (format.equals("icl") || format.equals("ic3")) {
					contents = StringEncryptor.getFixedCipher().encrypt(contents);
				}
				return response.setAttribute("format", format).setText(contents);
			}
		}
	}
}
