/*
 * Keeps an atom glyph's label from construction and the label captured by captureNewLabel, so undo
 * restores the first and redo reapplies the second. captureNewLabel must run after the change and
 * before redo or isUnchanged, since currentLabel starts as null.
 */
package unnamed;

/**
 * This class allows label alterations to be undone.
 * 
 */
public final class LabelChangeEdit extends Command {
	
	private final AtomGlyph attribute;
	private final String originalLabel;
	
	public LabelChangeEdit(AppContext m, AtomGlyph attribute) {
		super(m);
		this.attribute = attribute;
		// With a null attribute, undo and redo do nothing and the description shows null for both
		// labels.
		originalLabel = attribute==null ? null:attribute.getLabel();
	}
	
	public final boolean isUnchanged() {
		return java.util.Objects.equals(currentLabel, originalLabel);
	}
	
	private String currentLabel;
	public final void captureNewLabel() {
		if(attribute!=null) {
			currentLabel = attribute.getLabel();
		}
	}
	
	@Override
	public final void redo() {
		if(attribute!=null) {
			attribute.setLabel(currentLabel);
		}
	}
	
	@Override
	public final String getPresentationName() {
		return "Changed attribute label from <b>"+originalLabel+"</b> to <b>"+currentLabel+"</b>";
	}
	
	@Override
	public final void undo() {
		if(attribute!=null) {
			attribute.setLabel(originalLabel);
		}
	}
}
