/*
 * Tells the user an image file's type is not recognized and lists the readable formats in the
 * details. Bitmap formats are found by matching ImageIO's installed reader names against each
 * FileFormatType's extensions. Six common formats are then added if missing. The vector formats
 * are a fixed list of two.
 */
package unnamed;

import java.util.ArrayList;

import javax.imageio.ImageIO;

public final class UnrecognizedImageError extends Message{

	public UnrecognizedImageError(final String imageName) {
		super("Image Filetype Error", imageName + " is not of a recognized image filetype and could not be loaded.");
		// get the installed image formats
		StringBuilder imageFormats=new StringBuilder("<ol>");
		String[] installedFormats=ImageIO.getReaderFormatNames();
		ArrayList<FileFormatType> foundFormats=new ArrayList<FileFormatType>();
		// Keeps formats in the order they are first matched. The contains check stops a format
		// from being listed twice when several installed names match its extensions. Matching is
		// exact and case-sensitive.
		for(String installedFormat:installedFormats){
			for(FileFormatType format: FileFormatType.getAll()){
				for(String ext:format.getInfo().getExtensions()){
					if(installedFormat.equals(ext)){
						if(!foundFormats.contains(format)){
							foundFormats.add(format);
						}
					}
				}
			}
		}
		// These six are always listed; any not already detected are added after the detected ones,
		// in this order.
		if(!foundFormats.contains(FileFormatType.GIF)){
			foundFormats.add(FileFormatType.GIF);
		}
		if(!foundFormats.contains(FileFormatType.JPG)){
			foundFormats.add(FileFormatType.JPG);
		}
		if(!foundFormats.contains(FileFormatType.PNG)){
			foundFormats.add(FileFormatType.PNG);
		}
		if(!foundFormats.contains(FileFormatType.PPM)){
			foundFormats.add(FileFormatType.PPM);
		}
		if(!foundFormats.contains(FileFormatType.TIFF)){
			foundFormats.add(FileFormatType.TIFF);
		}
		if(!foundFormats.contains(FileFormatType.PSD)){
			foundFormats.add(FileFormatType.PSD);
		}
		// now print them all out
		for(FileFormatType format: foundFormats){
			// Shows each description without its first six and last seven characters. A
			// description shorter than thirteen characters would throw
			// StringIndexOutOfBoundsException.
			imageFormats.append("<li>"+format.getInfo().getDescription().substring(6, format.getInfo().getDescription().length()-7)+"</li>");
		}
		imageFormats.append("</ol>");
		StringBuilder vectorImageFormats=new StringBuilder("<ol>");
		ArrayList<FileFormatType> vectorFormats=new ArrayList<FileFormatType>();
		vectorFormats.add(FileFormatType.PDF);
		vectorFormats.add(FileFormatType.SVG);
		// now print them all out
		for(FileFormatType format: vectorFormats){
			vectorImageFormats.append("<li>"+format.getInfo().getDescription().substring(6, format.getInfo().getDescription().length()-7)+"</li>");
		}

		vectorImageFormats.append("</ol>");
		setDetails("<h1>Problem</h1>" +
				imageName+ " is not of a recognized filetype." +
				"<br><br>"+
				"<h1>Explanation</h1>" +
				"ChemDoodle can read these bitmap image filetypes:"+
				imageFormats.toString()+
				"ChemDoodle can read these vector image filetypes:"+
				vectorImageFormats.toString()+
				"<h1>Solution</h1>" +
				"If this file is an image, convert it to a compatible filetype.");
	}

}
