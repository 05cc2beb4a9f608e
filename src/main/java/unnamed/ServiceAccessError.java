/*
 * Reports that an online search provider could not be reached. The body and details name the
 * provider, and the details show the attempted query as a clickable link. A null provider appears
 * as the text 'null' instead of throwing.
 */
package unnamed;

public final class ServiceAccessError extends Message {

	public ServiceAccessError(final SearchProvider sp,
			final String query) {
		super("Connection Failure", AppInfo.instance.getProductName() + " can not access "
				+ (sp == null ? "null" : sp.getName()) + "'s online services.",
				"Attempted to query "
				+ (sp == null ? "null" : sp.getName()) + "'s online system with the following query:"
				+ "<br><br><a href=\"" + query + "\">" + query + "</a><br><br>"
				+ "MolGrabber"
				+ " requires an active internet connection to access "
				+ (sp == null ? "null" : sp.getName()) + "'s online services. Please check to make sure your"
				+ " internet connection is functioning properly. Otherwise, "
				+ (sp == null ? "null" : sp.getName()) + " is having technical difficulties and "
				+ "should be back in service within a few hours.");
	}

}
