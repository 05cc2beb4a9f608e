/*
 * Stand-in for the vendor's relay server, for runs and tests on this machine (the program is
 * pointed at it with -Drelay.url=http://localhost:<port>/HQ). It speaks the enciphered XML that
 * unnamed.RelayRequest writes and reads. Sign-in and credential checks are answered plainly (any
 * user name and password sign in); online files are kept for real in a folder; version checks are
 * answered from the relay.version setting; every licence request is refused.
 *
 * Run: java relay.RelayServer [port] [saves folder]   (settings: relay.version, default 0)
 */
package relay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import unnamed.RequestType;
import unnamed.StringEncryptor;
import unnamed.XmlBuilder;

public final class RelayServer {
	private static final String CONFIRM = "$Official_iChemLabs_Relay";
	private final HttpServer server;
	private final File saves;

	public RelayServer(int port, File saves) throws IOException {
		this.saves = saves;
		saves.mkdirs();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		File saves = new File(args.length > 1 ? args[1] : System.getProperty("user.home") + "/.relay-saves");
		new RelayServer(port, saves).start();
		System.out.println("Relay stand-in on http://localhost:" + port + "/HQ, saves in " + saves);
	}

	public final void start() {
		server.start();
	}

	public final void stop() {
		server.stop(0);
	}

	public final int getPort() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String text = StringEncryptor.getFixedCipher().decrypt(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		Element root = text == null ? null : XmlBuilder.parse(text);
		Element answer = new Element("ichemlabs_relay").setAttribute("confirm", CONFIRM);
		if (root == null || !CONFIRM.equals(root.getAttributeValue("confirm")) || root.getChild("request") == null)
			answer.addContent(new Element("error").setAttribute("value", "server error"));
		else
			answer.addContent(answer(root.getChild("request")));
		byte[] out = StringEncryptor.getFixedCipher().encrypt(new XMLOutputter().outputString(answer)).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private Element answer(Element request) throws IOException {
		int action = Integer.parseInt(request.getAttributeValue("action"));
		Element response = new Element("response");
		String user = request.getAttributeValue("username", "guest").replaceAll("[^A-Za-z0-9_.@-]", "_");
		File folder = new File(saves, user);
		String name = request.getAttributeValue("filename", "").replaceAll("[/\\\\]", "_");
		if (action == RequestType.LOGIN.getCode()) {
			response.setAttribute("session_id", UUID.randomUUID().toString()).setAttribute("role", "user");
		} else if (action == RequestType.VERSION.getCode()) {
			response.setAttribute("version", System.getProperty("relay.version", "0"));
		} else if (action == RequestType.SAVE.getCode()) {
			folder.mkdirs();
			String body = StringEncryptor.getFixedCipher().decrypt(request.getText());
			Files.writeString(new File(folder, name).toPath(), request.getAttributeValue("format", "") + "\n" + (body == null ? "" : body));
		} else if (action == RequestType.GET_SAVES.getCode()) {
			String[] names = folder.list();
			if (names != null)
				for (String saved : names)
					response.addContent(new Element("filename").setAttribute("value", saved));
		} else if (action == RequestType.GET_FILE.getCode()) {
			File file = new File(folder, name);
			if (!file.isFile())
				return new Element("error").setAttribute("value", "no such file");
			String content = Files.readString(file.toPath());
			String format = content.substring(0, content.indexOf('\n'));
			String body = content.substring(content.indexOf('\n') + 1);
			response.setAttribute("format", format).setText(format.equals("icl") || format.equals("ic3") ? StringEncryptor.getFixedCipher().encrypt(body) : body);
		} else if (action == RequestType.REMOVE.getCode()) {
			new File(folder, name).delete();
		} else if (action == RequestType.ACTIVATE.getCode() || action == RequestType.API_ACTIVATE.getCode()) {
			return new Element("error").setAttribute("value", "30001");
		} else if (action == RequestType.DEACTIVATE.getCode()) {
			return new Element("error").setAttribute("value", "30101");
		}
		// credential checks, update and licence notices and renewals get a plain answer: no
		// renewal, nothing to do
		return response;
	}
}
