package unnamed;

/**
 * Drawing tools of the 2D page and the one that is active. Each tool keeps the settings that its
 * tool bar buttons give it; the page asks the active tool how to treat the pointer.
 */
public final class ToolManager
{
	private final AppContext app;
	private final Tool lineTool = new Tool();
	private final Tool objectTool = new Tool();
	private final Tool lassoTool = new Tool();
	private final Tool bracketTool = new Tool();
	private final Tool fragmentTool = new Tool();
	private final Tool clipartTool = new Tool();
	private final Tool carbonChainTool = new Tool();
	private final Tool templateTool = new Tool();
	private final Tool selectTool = new Tool();
	private final Tool rotate3DTool = new Tool();
	private final Tool eraseTool = new Tool();
	private final Tool pathTool = new Tool();
	private final Tool shapeBuilderTool = new Tool();
	private final Tool textMode = new Tool();
	private final Tool queryTool = new Tool();
	private Tool currentTool = selectTool;

	public ToolManager(final AppContext app)
	{
		this.app = app;
	}

	/**
	 * Makes the tool active; the page is repainted so no overlay of the last tool stays.
	 */
	public final void setActiveTool(final Tool tool)
	{
		this.currentTool = tool;
		this.app.refresh();
	}

	public final Tool getCurrentTool()
	{
		return this.currentTool;
	}

	/**
	 * With false, a shape that the active tool has begun to drag out is dropped, as after an undo.
	 */
	public final void setEditing(final boolean editing)
	{
		if (!editing && this.app.getGui().getCanvas() != null)
		{
			this.app.getGui().getCanvas().getState().startPoint = null;
		}
	}

	public final Tool getLineTool() { return this.lineTool; }
	public final Tool getObjectTool() { return this.objectTool; }
	public final Tool getLassoTool() { return this.lassoTool; }
	public final Tool getBracketTool() { return this.bracketTool; }
	public final Tool getFragmentTool() { return this.fragmentTool; }
	public final Tool getClipartTool() { return this.clipartTool; }
	public final Tool getCarbonChainTool() { return this.carbonChainTool; }
	public final Tool getTemplateTool() { return this.templateTool; }
	public final Tool getSelectTool() { return this.selectTool; }
	public final Tool getRotate3DTool() { return this.rotate3DTool; }
	public final Tool getEraseTool() { return this.eraseTool; }
	public final Tool getPathTool() { return this.pathTool; }
	public final Tool getShapeBuilderTool() { return this.shapeBuilderTool; }
	public final Tool getTextMode() { return this.textMode; }
	public final Tool getQueryTool() { return this.queryTool; }

	/**
	 * Settings of one tool, as its buttons set them.
	 */
	public static final class Tool
	{
		LineStyle lineStyle = LineStyle.LINE;
		float angle;
		float arrowheadSize;
		boolean hidden;
		boolean arrowHead;
		boolean dashed;
		boolean wavy;
		boolean zigzag;
		boolean mirrored;
		int bracketType;
		int pathMode;
		int builderType;
		int chargeDelta;
		int tagStart;
		char tagStyle;
		Object mode;
		CarbonChainType chainType;
		RingType ringType;
		LineStyle kind;
		String text;
		String imageName;

		/**
		 * Back to a plain solid line with no arrow head, so settings of another button do not
		 * carry over.
		 */
		public final void reset()
		{
			this.lineStyle = LineStyle.LINE;
			this.angle = 0f;
			this.arrowheadSize = 0f;
			this.hidden = false;
			this.arrowHead = false;
			this.dashed = false;
			this.wavy = false;
			this.zigzag = false;
		}

		public final void clearSelection() { this.mode = null; }
		public final void setLineStyle(final LineStyle lineStyle) { this.lineStyle = lineStyle; }
		public final LineStyle getLineStyle() { return this.lineStyle; }
		public final void setAngle(final float angle) { this.angle = angle; }
		public final void setArrowheadSize(final float size) { this.arrowheadSize = size; }
		public final void setArrowHead(final boolean arrowHead) { this.arrowHead = arrowHead; }
		public final void setHidden(final boolean hidden) { this.hidden = hidden; }
		public final void setDashed(final boolean dashed) { this.dashed = dashed; }
		public final void setWavy(final boolean wavy) { this.wavy = wavy; }
		public final void setZigzag(final boolean zigzag) { this.zigzag = zigzag; }
		public final void setMirrored(final boolean mirrored) { this.mirrored = mirrored; }
		public final void setBracketType(final int bracketType) { this.bracketType = bracketType; }
		public final void setPathMode(final int pathMode) { this.pathMode = pathMode; }
		public final void setBuilderType(final int builderType) { this.builderType = builderType; }
		public final void setChargeDelta(final int chargeDelta) { this.chargeDelta = chargeDelta; }
		public final void setTagStart(final int tagStart) { this.tagStart = tagStart; }
		public final void setTagStyle(final char tagStyle) { this.tagStyle = tagStyle; }
		public final void setMode(final Object mode) { this.mode = mode; }
		public final Object getMode() { return this.mode; }
		public final void setChainType(final CarbonChainType chainType) { this.chainType = chainType; }
		public final void setRingType(final RingType ringType) { this.ringType = ringType; }
		public final void setKind(final LineStyle kind) { this.kind = kind; }
		public final void setImageName(final String imageName) { this.imageName = imageName; }
		public final String getImageName() { return this.imageName; }
		public final void setText(final String text) { this.text = text; }
	}
}
