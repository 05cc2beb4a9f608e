/*
 * Searches PubChem through the NCBI E-utilities and builds pages of compounds. search sends an
 * esearch query and hands the XML to handleResponse with id 10. That step reads the paging numbers
 * and compound ids, queries esummary for those ids, and calls itself with id 11 to fill in each
 * compound's formula, weight and name. getCompoundDetails fetches one compound's SDF record,
 * parses it and rewrites each property key into readable words. Every query carries the client
 * tool and contact parameters.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Element;

/**
 * A searching provider for the PubChem database.
 */
public final class PubChemProvider extends SearchProvider {

	/**
	 * Each entry pairs a display label with the field code sent as the esearch field parameter.
	 */
	private static HitResult[] searchFields = new HitResult[]{new HitResult("Any Field", "ALL"),
			new HitResult("Complete Synonym", "CSYN"), new HitResult("Compound ID", "UID"),
			new HitResult("Element", "ELMT"), new HitResult("Exact Mass", "EMAS"),
			new HitResult("InChI", "INCH"), new HitResult("Isotope Atom Count", "IAC"),
			new HitResult("IUPAC Name", "UPAC"), new HitResult("MeSH Term", "MSHT"),
			new HitResult("Molecular Weight", "MW"), new HitResult("Monoisotopic Mass", "MMAS"),
			new HitResult("Source Name", "SRC"), new HitResult("Source ID", "SRID"),
			new HitResult("Substance ID", "SID"), new HitResult("Synonym", "SYNO"),
			new HitResult("Tautomer Count", "TC"), new HitResult("Total Formal Charge", "TFC"),
			new HitResult("XlogP", "XLGP")};
	private static String displayOption = "DisplaySDF";
	private static String displayOption3D = "3DDisplaySDF";
	/**
	 * Only the value 3 requests the 3D record; the default of 2 requests the standard one.
	 */
	private int displayMode = 2;

	private String queryWithClientInfo(String url, ArrayList<HitResult> parameters){
		// Appends to the caller's list, so the list passed in is changed as well.
		parameters.add(new HitResult("tool", "ChemDoodle"));
		parameters.add(new HitResult("email", "customerservice@contoso.example"));
		return query(url, parameters);
	}

	private SearchPage handleResponse(String response, int requestId, SearchPage sp){
		Element root = XmlBuilder.parse(response);
		// Only the root is queued, so each case removes the parsed root element.
		KeyQueue queue = new KeyQueue();
		queue.offer(root);
		switch (requestId) {
			case 10:
				Element esearchresult = (Element) queue.remove();
				// For example, RetStart 20, RetMax 20 and Count 57 give a page spanning 20 to 40
				// out of 57 hits.
				int rstart = Integer.parseInt(esearchresult.getChild("RetStart").getText());
				int rmax = Integer.parseInt(esearchresult.getChild("RetMax").getText());
				int rcount = Integer.parseInt(esearchresult.getChild("Count").getText());
				sp = new SearchPage(rstart, rstart + rmax, rcount);
				Iterator<Element> iter = esearchresult.getChild("IdList").getChildren().iterator();
				while(iter.hasNext()){
					sp.add(new Compound(Integer.parseInt(iter.next().getText())));
				}
				// Joins the ids with commas, for example "2244,3672", so that one esummary call
				// covers the whole page.
				StringBuilder id = new StringBuilder();
				for (Compound s : (Iterable<Compound>) sp) {
					if (id.length() > 0) {
						id.append(",");
					}
					id.append(s.getCid());
				}
				ArrayList<HitResult> params = new ArrayList<>();
				params.add(new HitResult("db", "pccompound"));
				params.add(new HitResult("id", id.toString()));
				response = queryWithClientInfo("http://eutils.ncbi.nlm.nih.gov/entrez/eutils/esummary.fcgi", params);
				// The recursive call fills this same page in place, so its return value is not
				// needed.
				handleResponse(response, 11, sp);
				break;
			case 11:
				Element esummaryresult = (Element) queue.remove();
				// Expects one DocSum per compound, in the same order as the ids, because they are
				// matched by position.
				iter = esummaryresult.getChildren("DocSum").iterator();
				for (Compound compound : (Iterable<Compound>) sp) {
					@SuppressWarnings("unchecked")
					List<Element> list = iter.next().getChildren("Item");
					Element synonyms = null;
					Element mesh = null;
					for (Element xmlElement : list) {
						Element e = xmlElement;
						if (e.getAttributeValue("Name").equals("MolecularFormula")) {
							compound.setFormula(e.getText());
						} else if (e.getAttributeValue("Name").equals("MolecularWeight")) {
							compound.setMolecularWeight(e.getText());
						} else if (e.getAttributeValue("Name").equals("SynonymList")) {
							synonyms = e;
						} else if (e.getAttributeValue("Name").equals("MeSHTermList")) {
							mesh = e;
						}
					}
					// The name is the first MeSH term if there is one, else the first synonym,
					// else the cid as text.
					if (mesh != null && !mesh.getChildren().isEmpty()) {
						// if there is a mesh term list, set that as the name
						compound.setName(((Element) mesh.getChildren("Item").iterator().next()).getText());
					} else if (synonyms != null && !synonyms.getChildren().isEmpty()) {
						// otherwise set the first synonym as the name
						compound.setName(((Element) synonyms.getChildren("Item").iterator().next()).getText());
					} else {
						// or else just use the CID
						compound.setName(Integer.toString(compound.getCid()));
					}
				}
				break;
		}
		return sp;
	}

	@Override
	public final String getName() {
		return "PubChem";
	}

	@Override
	public final HitResult[] getSearchFields() {
		return searchFields;
	}

	@Override
	public final SearchPage search(String query, String field, int start, int max) {
		// A null query or field, or a negative start, returns an empty page without sending any
		// request.
		if (query == null || field == null || start < 0) return new SearchPage(0, 0, 0);
		ArrayList<HitResult> params = new ArrayList<>();
		params.add(new HitResult("db", "pccompound"));
		// A query with no bracketed field tag is limited to complete synonyms, so "aspirin"
		// becomes "aspirin[csyn]".
		if(!query.contains("[")){
			query = query + "[csyn]";
		}
		params.add(new HitResult("term", query));
		params.add(new HitResult("field", field));
		params.add(new HitResult("sort", "aidcd"));
		params.add(new HitResult("retstart", Integer.toString(start)));
		// Each request asks for 20 ids, whatever max is.
		params.add(new HitResult("retmax", Integer.toString(20)));
		String response = queryWithClientInfo("http://eutils.ncbi.nlm.nih.gov/entrez/eutils/esearch.fcgi", params);
		return handleResponse(response, 10, null);
	}

	@Override
	public final CompoundResult getCompoundDetails(Compound compound) throws MetadataParseException {
		ArrayList<HitResult> params = new ArrayList<>();
		params.add(new HitResult("cid", Integer.toString(compound.getCid())));
		params.add(new HitResult("disopt", displayMode == 3 ? displayOption3D : displayOption));
		String sdf = queryWithClientInfo("http://pubchem.ncbi.nlm.nih.gov/summary/summary.cgi", params);
		// An HTML reply instead of SDF gives a result with empty header and entry lists.
		if (sdf.startsWith("<html>")) return new CompoundResult(compound, new ArrayList<>(0), new ArrayList<>(0));
		StringReader r = new StringReader(sdf);
		SdfParser sr = new SdfParser();
		sr.read(new DocumentReader(new BufferedReader(r), "From PubChem"), true);
		r.close();
		for (HitResult vp : (ArrayList<HitResult>) sr.getEntries()) {
			if (vp.getKey().equals("PUBCHEM_COMPOUND_CID")) {
				// The cid value is wrapped in an HTML anchor that points at the compound's summary
				// page.
				vp.setValue(("<a href=\"http://pubchem.ncbi.nlm.nih.gov/summary/summary.cgi?cid=" + vp.getValue() + "\">" + vp.getValue() + "</a>"));
			}
			// Splits the key on underscores, drops any "pubchem" token and keeps each remaining
			// token's first character with the rest lowercased. For example, PUBCHEM_COMPOUND_CID
			// becomes "Compound Cid".
			StringTokenizer stk = new StringTokenizer((String) vp.getKey(), "_");
			StringBuilder buff = new StringBuilder();
			while (stk.hasMoreTokens()) {
				String s = stk.nextToken();
				if (!s.equalsIgnoreCase("pubchem")) {
					buff.append(s.charAt(0)).append(s.substring(1).toLowerCase());
					if(stk.hasMoreTokens()){
						buff.append(" ");
					}
				}
			}
			vp.setKey(buff.toString());
		}
		return new CompoundResult(compound, sr.getHeaders(), sr.getEntries());
	}
}
