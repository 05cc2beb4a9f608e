/*
 * Builds the message shown when a feature is unavailable under the Student license. The
 * constructor passes the title and summary to Message. It then picks a list of restrictions by the
 * runtime type of AppInfo.instance and stores it, under a heading, as the HTML details.
 */
package unnamed;

import java.util.ArrayList;

public final class StudentLicenseRestriction extends Message {

	/**
	 * Wraps each item in an li element inside an ordered list and appends the text as is, so items
	 * may carry markup; an empty list yields only the empty ol pair.
	 */
	private static String toHtmlList(final ArrayList<String> items) {
		final StringBuilder buff = new StringBuilder();
		buff.append("<ol>");
		for (final String s : items) {
			buff.append("<li>").append(s).append("</li>");
		}
		buff.append("</ol>");
		return buff.toString();
	}

	public StudentLicenseRestriction() {
		super("Student License Restriction", "This feature is not available with the Student license of "
				+ AppInfo.instance.getProductName()
				+ ". The full list of Student license restrictions is listed in the <em>Details</em> section below.");
		final ArrayList<String> restrictions = new ArrayList<String>();
		// Only the first matching type adds entries; if AppInfo.instance matches none of the three
		// types, the details still get the heading but an empty list.
		if (AppInfo.instance instanceof DefaultEnvironment) {
			restrictions.add("Round-trip editing is not available.");
			restrictions.add("Images output from ChemDoodle will not contain chemical metadata.");
			restrictions.add("Formatted documents and publishing style sheets are not available.");
			restrictions.add("Import/Export of style sheets is disabled.");
			restrictions.add("Only ChemDoodle Documents can be saved.");
			restrictions.add("There is no conversion utility available.");
			restrictions.add("ChemDoodle Web Components cannot be previewed or generated.");
			restrictions.add("The only chemical data format you can copy is the ChemDoodle format.");
			restrictions.add("Tweets from ChemDoodle will be appended with the #ChemDoodle hashtag.");
		} else if (AppInfo.instance instanceof CwcApp) {
			restrictions.add("Formatted documents and publishing style sheets are not available.");
			restrictions.add("Import/Export of style sheets is disabled.");
			restrictions.add("Only ChemDoodle 3D Scenes can be saved.");
			restrictions.add("ChemDoodle Web Components cannot be previewed or generated.");
			restrictions.add("The only chemical data format you can copy is the ChemDoodle 3D format.");
			restrictions.add("Tweets from ChemDoodle 3D will be appended with the #ChemDoodle hashtag.");
		} else if (AppInfo.instance instanceof BioTupleInfo) {
			restrictions.add("Only BioTuple Documents can be saved.");
			restrictions.add("The only sequence data format you can copy is the BioTuple format.");
		}
		// Called after super because the details depend on the list built above.
		setDetails("<h2>Student License Restrictions</h2><p>The following features are disabled with the Student license:</p>"
				+ toHtmlList(restrictions));
	}

}
