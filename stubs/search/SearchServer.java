/*
 * Stand-in for the compound search services that PubChemProvider asks, run on this machine: the
 * NCBI E-utilities esearch (ids of the compounds whose names match a term) and esummary (their
 * formula, weight and synonyms, as XML) and the PubChem summary download of one compound's SDF
 * record. The compounds come from a small SDFile that stubs/ ships (search/compounds.sdf): each
 * record carries PUBCHEM_COMPOUND_CID, PUBCHEM_IUPAC_NAME, PUBCHEM_MOLECULAR_FORMULA,
 * PUBCHEM_MOLECULAR_WEIGHT and SYNONYMS (one a line), and terms are matched against those names.
 *
 * Start: java search.SearchServer [port] [sdfile]; the program is pointed at it with the system
 * property search.server=http://127.0.0.1:PORT (read in SearchProvider.query).
 */
package search;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class SearchServer {
	private final HttpServer server;
	private final List<Map<String, String>> compounds = new ArrayList<>();

	public SearchServer(int port, File sdfile) throws IOException {
		for (String record : Files.readString(sdfile.toPath()).split("(?m)^\\$\\$\\$\\$\\R?")) {
			if (record.isBlank()) {
				continue;
			}
			Map<String, String> items = new HashMap<>();
			items.put("", record + "$$$$\n");
			String[] parts = record.split("(?m)^> *<");
			for (int i = 1; i < parts.length; i++) {
				items.put(parts[i].substring(0, parts[i].indexOf('>')), parts[i].substring(parts[i].indexOf('\n') + 1).trim());
			}
			compounds.add(items);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		HttpHandler handler = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> parameters = parameters(exchange);
				String path = exchange.getHttpContext().getPath();
				reply(exchange, path.endsWith("esearch.fcgi") ? esearch(parameters)
						: path.endsWith("esummary.fcgi") ? esummary(parameters) : record(parameters.get("cid")));
			}
		};
		server.createContext("/entrez/eutils/esearch.fcgi", handler);
		server.createContext("/entrez/eutils/esummary.fcgi", handler);
		server.createContext("/summary/summary.cgi", handler);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File sdfile = new File(args.length > 1 ? args[1] : "stubs/search/compounds.sdf");
		System.out.println(new SearchServer(port, sdfile).getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> parameters(HttpExchange exchange) {
		Map<String, String> map = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void reply(HttpExchange exchange, String text) throws IOException {
		byte[] out = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(text == null ? 404 : 200, text == null ? -1 : out.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(out);
		}
	}

	private static String xml(Element root) {
		return new XMLOutputter().outputString(root);
	}

	private Map<String, String> compound(String cid) {
		for (Map<String, String> c : compounds) {
			if (c.get("PUBCHEM_COMPOUND_CID").equals(cid)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * A term is a name with an optional field tag: [csyn] asks for a whole synonym, [uid] or
	 * [cid] for a compound id, any other tag or none for a part of any name.
	 */
	private static boolean matches(Map<String, String> compound, String term) {
		String tag = term.contains("[") ? term.substring(term.indexOf('[') + 1, term.indexOf(']', term.indexOf('['))) : "";
		String name = (term.contains("[") ? term.substring(0, term.indexOf('[')) : term).trim().toLowerCase(Locale.ROOT);
		tag = tag.toLowerCase(Locale.ROOT);
		if (tag.equals("uid") || tag.equals("cid")) {
			return compound.get("PUBCHEM_COMPOUND_CID").equals(name);
		}
		List<String> names = new ArrayList<>(List.of(compound.get("SYNONYMS").split("\\R")));
		names.add(compound.get("PUBCHEM_IUPAC_NAME"));
		for (String n : names) {
			n = n.trim().toLowerCase(Locale.ROOT);
			if (tag.equals("csyn") ? n.equals(name) : n.contains(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The db parameter is never read here, and the whole term is matched as one name with at most
	 * one field tag, with no AND, OR or NOT as NCBI esearch allows. The reply holds only Count,
	 * RetMax, RetStart and IdList, without the QueryTranslation and TranslationSet that NCBI adds.
	 */
	private String esearch(Map<String, String> parameters) {
		String term = parameters.getOrDefault("term", "");
		int start = Integer.parseInt(parameters.getOrDefault("retstart", "0"));
		int max = Integer.parseInt(parameters.getOrDefault("retmax", "20"));
		List<String> ids = new ArrayList<>();
		for (Map<String, String> c : compounds) {
			if (!term.isBlank() && matches(c, term)) {
				ids.add(c.get("PUBCHEM_COMPOUND_CID"));
			}
		}
		List<String> page = ids.subList(Math.min(start, ids.size()), Math.min(start + max, ids.size()));
		Element list = new Element("IdList");
		for (String id : page) {
			list.addContent(new Element("Id").setText(id));
		}
		return xml(new Element("eSearchResult").addContent(new Element("Count").setText(Integer.toString(ids.size())))
				.addContent(new Element("RetMax").setText(Integer.toString(page.size())))
				.addContent(new Element("RetStart").setText(Integer.toString(start))).addContent(list));
	}

	private static Element item(String name, String type) {
		return new Element("Item").setAttribute("Name", name).setAttribute("Type", type);
	}

	private String esummary(Map<String, String> parameters) {
		Element result = new Element("eSummaryResult");
		for (String id : parameters.getOrDefault("id", "").split(",")) {
			Map<String, String> c = compound(id.trim());
			if (c == null) {
				continue;
			}
			Element synonyms = item("SynonymList", "List");
			for (String synonym : c.get("SYNONYMS").split("\\R")) {
				synonyms.addContent(item("string", "String").setText(synonym.trim()));
			}
			result.addContent(new Element("DocSum").addContent(new Element("Id").setText(id.trim()))
					.addContent(item("IUPACName", "String").setText(c.get("PUBCHEM_IUPAC_NAME")))
					.addContent(item("MolecularFormula", "String").setText(c.get("PUBCHEM_MOLECULAR_FORMULA")))
					.addContent(item("MolecularWeight", "Double").setText(c.get("PUBCHEM_MOLECULAR_WEIGHT")))
					.addContent(synonyms));
		}
		return xml(result);
	}

	private String record(String cid) {
		Map<String, String> c = cid == null ? null : compound(cid.trim());
		return c == null ? null : c.get("");
	}
}
