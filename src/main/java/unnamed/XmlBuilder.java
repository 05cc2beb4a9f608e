/*
 * Builds one DOM document in memory, writes it out as indented XML through a JAXP Transformer, and
 * reads XML text back with JDOM. Elements come from createRoot or createElement, and the first one
 * made becomes the root. The caller appends the rest into the tree, then calls write, close or
 * finish; these differ only in whether the writer gets closed.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Builds one XML document in memory and writes it to a writer; parse reads XML text back. The
 * first element made becomes the root unless createRoot or write(Element) names one.
 */
public final class XmlBuilder {
	private final BufferedWriter writer;
	private final Document document;
	private boolean dirty;

	public XmlBuilder(final BufferedWriter writer) {
		this.writer = writer;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			// The configuration failure is rethrown unchecked, so the constructor declares no
			// checked exception.
			throw new IllegalStateException(e);
		}
	}

	public final Element createRoot(final String name) {
		final Element root = document.createElement(name);
		document.appendChild(root);
		return root;
	}

	public final Element createElement(final String name) {
		final Element element = document.createElement(name);
		// Only the first element made becomes the root; later ones are returned unattached, and
		// the caller must append them.
		if (document.getDocumentElement() == null) {
			document.appendChild(element);
		}
		return element;
	}

	/**
	 * When set, finish leaves the writer open.
	 */
	public final void setDirty(final boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Makes the element the root, if there is none yet.
	 */
	public final void write(final Element root) {
		if (document.getDocumentElement() == null) {
			document.appendChild(root);
		}
	}

	/**
	 * Writes the document out and flushes the writer.
	 */
	public final void write() throws IOException {
		try {
			final Transformer t = TransformerFactory.newInstance().newTransformer();
			// The writer does its own character encoding, so this sets only the encoding named in
			// the XML declaration.
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			// Each call writes the whole document again.
			t.transform(new DOMSource(document), new StreamResult(writer));
		} catch (TransformerException e) {
			// Transform failures surface as IOException, the only checked exception write
			// declares.
			throw new IOException(e);
		}
		writer.flush();
	}

	public final void close() throws IOException {
		// Writes and flushes, but leaves the writer open.
		write();
	}

	/**
	 * Writes the document out, and closes the writer unless the builder is dirty.
	 */
	public final void finish() throws IOException {
		write();
		if (!dirty) {
			writer.close();
		}
	}

	/**
	 * The root of the XML text, read with external entities switched off; null when the text is
	 * not well-formed.
	 */
	public static org.jdom.Element parse(final String text) {
		final SAXBuilder builder = new SAXBuilder(false);
		// External general and parameter entities are turned off, and the resolver below answers
		// any entity the parser still looks up with empty text.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(final String publicId, final String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		try {
			return builder.build(new StringReader(text)).getRootElement();
		} catch (JDOMException | IOException e) {
			// Malformed text or a read error prints the stack trace and yields null instead of
			// throwing.
			e.printStackTrace();
			return null;
		}
	}
}
