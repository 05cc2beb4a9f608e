/*
 * Runs a one-thread HTTP proxy on a free local port that answers 407 until a request carries Basic
 * proxy credentials. The test writes a proxy.config pointing at that proxy, runs the startup tasks
 * and makes one request through it. It passes when the request ends in 200 and exactly one decoded
 * sign-in was recorded. The finally clears the proxy properties and the default authenticator,
 * closes the proxy and removes the config, so later tests start without the proxy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * A start with a proxy.config that names the proxy's user and password gets through a proxy that
 * asks for a sign-in.
 */
public class ProxyCredentialsTest {

	@Test
	public void proxyConfigSignsInToAProxyThatAsksForIt() throws Exception {
		// Port 0 takes a free port, which is read back into the config.
		final ServerSocket proxy = new ServerSocket(0);
		final List<String> signIns = Collections.synchronizedList(new ArrayList<String>());
		final Thread server = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						try (Socket client = proxy.accept()) {
							final BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
							String signIn = null;
							// Headers are read up to the blank line; the prefix is matched in
							// lower case and is 27 characters long, so substring(27) leaves only
							// the Base64 part.
							for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine())
								if (line.toLowerCase().startsWith("proxy-authorization: basic "))
									signIn = new String(Base64.getDecoder().decode(line.substring(27)), StandardCharsets.ISO_8859_1);
							if (signIn != null)
								signIns.add(signIn);
							final OutputStream out = client.getOutputStream();
							// Each connection gets one response and is then closed, so after the
							// 407 the client has to connect again with its credentials.
							out.write((signIn == null ? "HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"proxy\"\r\n"
									: "HTTP/1.1 200 OK\r\n").concat("Content-Length: 2\r\nConnection: close\r\n\r\nok").getBytes(StandardCharsets.ISO_8859_1));
							out.flush();
						}
					}
				} catch (Exception e) {
					// the socket closed at the end of the test
				}
			}
		});
		// As a daemon, the thread blocked in accept cannot keep the JVM alive; closing the socket
		// ends it through the caught exception.
		server.setDaemon(true);
		server.start();
		final File folder = new File(Platform.appDir + "config");
		// made records whether this test created the folder, so only a folder made here is deleted
		// afterwards.
		final boolean made = folder.mkdirs();
		final File config = new File(folder, "proxy.config");
		try (FileWriter w = new FileWriter(config)) {
			w.write("http.proxyHost=localhost\nhttp.proxyPort=" + proxy.getLocalPort() + "\nhttp.proxyUser=chemist\nhttp.proxyPassword=benzene\n");
		}
		try {
			new SetupTasks().execute();
			final HttpURLConnection c = (HttpURLConnection) new URL("http://relay.example/HQ").openConnection();
			assertEquals(200, c.getResponseCode());
			// There is exactly one entry because the first request went without credentials and
			// only the retry carried them.
			assertEquals("[chemist:benzene]", signIns.toString());
		} finally {
			for (final String key : new String[] { "http.proxyHost", "http.proxyPort", "http.proxyUser", "http.proxyPassword" })
				System.clearProperty(key);
			Authenticator.setDefault(null);
			proxy.close();
			config.delete();
			if (made)
				folder.delete();
		}
	}
}
