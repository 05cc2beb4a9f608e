/*
 * Base for the online compound databases. Subclasses name the service, list the fields a query may
 * target, return a page of hits and fetch one compound's details. They send requests through
 * query, which first applies redirect, then appends the encoded parameters and reads the whole
 * answer as text. A network or HTTP failure does not throw; it comes back as an HTML error text,
 * which callers must check for.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * An online database searched for compounds. Queries are HTTP GET requests; the system property
 * "search.server" (for example http://localhost:8766) sends them to that server instead of the
 * host named in the URL, keeping the path and parameters.
 */
public abstract class SearchProvider {
	public static final String SERVER_PROPERTY = "search.server";

	public abstract String getName();

	public abstract HitResult[] getSearchFields();

	public abstract SearchPage search(String query, String field, int start, int max);

	public abstract CompoundResult getCompoundDetails(Compound compound) throws MetadataParseException;

	/**
	 * Gets the URL with the parameters (key and value pairs) and gives the answer's text. A
	 * failed request gives an HTML text starting with "<html>" that names the problem.
	 */
	protected final String query(final String url, final ArrayList<HitResult> parameters) {
		// Redirection runs before the parameters are appended, so they are kept on the rewritten
		// URL.
		final StringBuilder b = new StringBuilder(redirect(url));
		char sep = '?';
		try {
			for (final HitResult p : parameters) {
				// Each key and value goes through String.valueOf, so a null becomes the text null,
				// and is then form-encoded; the first pair follows '?' and each later pair follows
				// '&'.
				b.append(sep).append(URLEncoder.encode(String.valueOf(p.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
				sep = '&';
			}
			final HttpURLConnection c = (HttpURLConnection) new URL(b.toString()).openConnection();
			// After ten seconds to connect or thirty to read, the IOException branch gives the
			// error text.
			c.setConnectTimeout(10000);
			c.setReadTimeout(30000);
			// For an HTTP error status getInputStream throws, so that also ends in the error text.
			// The body is always decoded as UTF-8, whatever charset the server declares.
			try (InputStream in = c.getInputStream()) {
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				return out.toString(StandardCharsets.UTF_8);
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this branch is not expected to run.
			throw new IllegalStateException(e);
		} catch (IOException e) {
			e.printStackTrace();
			// A malformed URL is also an IOException. The error text names the full URL, with its
			// parameters.
			return "<html>" + new ServiceAccessError(this, b.toString()).getBody() + "</html>";
		}
	}

	private static String redirect(final String url) {
		final String server = System.getProperty(SERVER_PROPERTY);
		// An empty property counts as unset.
		if (server == null || server.isEmpty()) {
			return url;
		}
		// With no "//" in the URL, indexOf gives -1 and the search for the path starts at index 1;
		// with no path after the host, only the server is used.
		final int path = url.indexOf('/', url.indexOf("//") + 2);
		// Trailing slashes of the server are removed so the slash that starts the path is not
		// doubled.
		return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
	}
}
