/*
 * Builds and holds the application's tool bars, panels, format and query dialogs, widget tray and
 * page label, and hands them out through getters. buildToolBars must run first: it creates every
 * bar and panel, then the two container panels. buildWidgetTray and buildPageLabel add cells to
 * the main container it made. Several getters return a field whose name differs from the getter,
 * so go by the field each getter returns. The button group inherited from ToolButtonGroup is
 * passed to several of the bars and tools built here.
 */
package unnamed;

import gui.twod.PageItem;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ToolBars extends ToolButtonGroup
{
    private final AppContext app;
    /* Tool bars. */
    private MainToolBarPanel mainToolBar;
    /**
     * Each bar and panel field stays null until buildToolBars assigns it.
     */
    private SecondaryToolBarPanel secondaryToolBar;
    private FileToolBar fileToolBar;
    private EditToolBar editToolBar;
    private ZoomToolBar drawToolBar;
    private TextToolBar textToolBar;
    private ShapeToolBar alignToolBar;
    private ArrowToolBar arrowToolBar;
    private ViewToolBar zoomToolBar;
    private FontToolBar fontToolBar;
    private AtomToolBar atomToolBar;
    private PrintToolBar viewToolBar;
    private TextToolBar shapeToolBar;
    private PageToolBar bondToolBar;
    private ColorToolBar printToolBar;
    private TemplateToolBar pageToolBar;
    private StylePanel colorToolBar;
    private LabelPanel templateToolBar;
    private RulerTool ribbonPanel;
    private ElementTool sidePanel;
    private GlasswareTool stylePanel;
    private BioArtTool labelPanel;
    private BondFormatPanel atomFormatPanel;
    private AtomQueryPanel atomQueryPanel;
    private BondQueryPanel bondQueryPanel;
    private TextFormatPanel textFormatPanel;
    /**
     * textFormatDialogPanel is shown in the font tool bar and returned by getTextFormatPanel.
     * textFormatPanel fills textFormatDialog and is returned by getAtomQueryPanel.
     */
    private TextFormatPanel textFormatDialogPanel;
    
    /**
     * Null until buildWidgetTray runs.
     */
    private PopupGridButton widgetTray;

    /**
     * Null until buildPageLabel runs; updatePageLabel does nothing while it is.
     */
    private JLabel pageLabel;
    
    private JDialog atomFormatDialog;
    private JDialog textFormatDialog;

    private JDialog atomQueryDialog;
    private JDialog bondQueryDialog;

    public ToolBars(AppContext app)
    {
        super(app);
        this.app = app;
    }
    public final void buildToolBars()
    {
        ApplicationBase.instance.getProgressLog().updateStatus("Building Tool Bars", false);
        
        fileToolBar = new FileToolBar(app);
        editToolBar = new EditToolBar(app);
        drawToolBar = new ZoomToolBar(app);
        
        ApplicationBase.instance.getProgressLog().updateStatus("Building Tool Bars", false);
        // Bars and tools given group share the inherited button group. The arrow tool bar is built
        // with the align bar, so the align bar must exist first.
        textToolBar = new TextToolBar(app, group);
        alignToolBar = new ShapeToolBar(app);
        arrowToolBar = new ArrowToolBar(app, alignToolBar);
        
        zoomToolBar = new ViewToolBar(app);
        fontToolBar = new FontToolBar(app);
        atomToolBar = new AtomToolBar(app);
        viewToolBar = new PrintToolBar(app);
        shapeToolBar = new TextToolBar(app);
        bondToolBar = new PageToolBar(app);
        printToolBar = new ColorToolBar(app);
        pageToolBar = new TemplateToolBar(app);

        colorToolBar = new StylePanel(app);
        templateToolBar = new LabelPanel(app);
        
        ribbonPanel = new RulerTool(app, group);
        sidePanel = new ElementTool(app, group);
        stylePanel = new GlasswareTool(app, group);
        labelPanel = new BioArtTool(app, group);
        textFormatDialogPanel = new TextFormatPanel(app, false, true);
        textFormatPanel = new TextFormatPanel(app, true, false);
        // The label popups point this panel's buttons at the text being edited; the font tool bar
        // shows it.
        fontToolBar.add(textFormatDialogPanel);
        atomFormatPanel = new BondFormatPanel(app, true, false);
        atomQueryPanel = new AtomQueryPanel(app);
        bondQueryPanel = new BondQueryPanel(app);
        // Each dialog wraps a panel made just above, so those panels must exist before
        // createDialog is called; createDialog also needs the app window's frame.
        textFormatDialog = createDialog(textFormatPanel, "Text Area Formatting");
        atomFormatDialog = createDialog(atomFormatPanel, "Atom Label Formatting");
        atomQueryDialog = createDialog(atomQueryPanel, "Atom Query");
        bondQueryDialog = createDialog(bondQueryPanel, "Bond Query");
        /* Build tray containers. */
        ApplicationBase.instance.getProgressLog().updateStatus("Building Tool Bar Containers", false);
        // The containers are built last, after every bar and panel exists, and take
        // AppContext.getInstance() rather than app.
        mainToolBar = new MainToolBarPanel(AppContext.getInstance());
        secondaryToolBar = new SecondaryToolBarPanel(AppContext.getInstance());
    }
    private JDialog createDialog(Container2 panel, String name)
    {
        JDialog dialog = new JDialog(app.getWindow().getFrame(), name);
        // The dialog has no frame decorations and, with a non-focusable window state, never takes
        // keyboard focus; pack sizes it to the panel.
        dialog.setUndecorated(true);
        dialog.setContentPane(panel);
        dialog.setFocusableWindowState(false);
        dialog.pack();
        return dialog;
    }
    public final void buildWidgetTray()
    {
        // The tray holds twelve widget buttons, each tied to one window from app.getWidgets().
        widgetTray = new PopupGridButton(app, "widgets/widgetTray", "Widgets", 1, 12, 
            new WidgetButton(app, app.getWidgets().getToolsWindow()),
            new WidgetButton(app, app.getWidgets().getSettings()),
            new WidgetButton(app, app.getWidgets().getLayersWindow()),
            new WidgetButton(app, app.getWidgets().getStatusWindow()),
            new WidgetButton(app, app.getWidgets().getResultsWindow()),
            new WidgetButton(app, app.getWidgets().getOutputWindow()),
            new WidgetButton(app, app.getWidgets().getAlignmentWindow()),
            new WidgetButton(app, app.getWidgets().getHistoryWindow()),
            new WidgetButton(app, app.getWidgets().getPanelWindow()),
            new WidgetButton(app, app.getWidgets().getNavigatorWindow()),
            new WidgetButton(app, app.getWidgets().getSequenceWindow()),
            new WidgetButton(app, app.getWidgets().getSettingsWindow())
        );
        // The spacer cell takes all the horizontal weight and the tray cell none, so the spacer
        // absorbs spare width ahead of the tray. buildToolBars must have created mainToolBar
        // first.
        GridConstraints c = new GridConstraints(0);
        GridConstraints spacerCell = c.nextCell();
        spacerCell.weightx = 1.0F;
        mainToolBar.add(new JLabel(), spacerCell);
        JPanel container = new JPanel();
        container.setOpaque(false);
        container.setBorder(null);
        container.add(widgetTray);
        GridConstraints trayCell = c.nextCell().nextCell();
        trayCell.weightx = 0.0F;
        mainToolBar.add(container, trayCell);
    }
    public final void buildPageLabel()
    {
        GridConstraints c = new GridConstraints(0);
        // As in buildWidgetTray, a weighted spacer takes the spare width ahead of the unweighted
        // page label.
        GridConstraints spacerCell = c.nextRow().nextRow().nextCell();
        spacerCell.weightx = 1.0F;
        mainToolBar.add(new JLabel(), spacerCell);
        pageLabel = new JLabel();
        GridConstraints labelCell = c.nextCell();
        labelCell.weightx = 0.0F;
        mainToolBar.add(pageLabel, labelCell);
        updatePageLabel();
    }
    public final void updatePageLabel()
    {
        if(pageLabel == null)
            return;
        
        // With a single page, the label is cleared and left blank.
        if(Constants.pagesDown.value == 1 && Constants.pagesAcross.value == 1)
        {
            if(pageLabel.getText().length() != 0)
                pageLabel.setText("");
            return;
        }
        PageItem currentPage = app.getWindow().getCanvas().getCurrentPage();
        
        // Column and row are shown counting from one, so one is added to the page's values; with
        // no current page both stay 1.
        int column = 1;
        int row = 1;

        if(currentPage != null)
        {
            column += currentPage.getColumn();
            row += currentPage.getRow();
        }

        // One column shows only the row, one row only the column, and otherwise both. Example: 3
        // across, 2 down, page at column 1 row 0 gives "Page (2,1) of (3,2)  ".
        if(Constants.pagesAcross.value == 1)
        {
            pageLabel.setText("Page " + row + " of " + Constants.pagesDown.value + "  ");
        } 
        else if(Constants.pagesDown.value == 1)
        {
            pageLabel.setText("Page " + column + " of " + Constants.pagesAcross.value + "  ");
        }
        else
        {
            pageLabel.setText("Page (" + column + "," + row + ") of (" + Constants.pagesAcross.value + "," + Constants.pagesDown.value + ")  ");
        }
        
    }
    @Override
    public final ButtonGroup getGroup()
    {
        return group;
    }
    public final MainToolBarPanel getMainToolBar()
    {
        return mainToolBar;
    }
    public final SecondaryToolBarPanel getSecondaryToolBar()
    {
        return secondaryToolBar;
    }
    public final FileToolBar getFileToolBar()
    {
        return fileToolBar;
    }
    public final EditToolBar getEditToolBar()
    {
        return editToolBar;
    }
    public final ZoomToolBar getDrawToolBar()
    {
        return drawToolBar;
    }
    public final ShapeToolBar getAlignToolBar()
    {
        return alignToolBar;
    }
    public final ViewToolBar getZoomToolBar()
    {
        return zoomToolBar;
    }
    public final FontToolBar getFontToolBar()
    {
        return fontToolBar;
    }
    public final AtomToolBar getAtomToolBar()
    {
        return atomToolBar;
    }
    public final PrintToolBar getViewToolBar()
    {
        return viewToolBar;
    }
    public final TextToolBar getShapeToolBar()
    {
        return shapeToolBar;
    }
    public final PageToolBar getPrintToolBar()
    {
        // Returns the PageToolBar held in bondToolBar.
        return bondToolBar;
    }
    public final ColorToolBar getPageToolBar()
    {
        // Returns the ColorToolBar held in printToolBar.
        return printToolBar;
    }
    public final TemplateToolBar getTemplateBar()
    {
        // Returns the TemplateToolBar held in pageToolBar.
        return pageToolBar;
    }
    public final StylePanel getColorToolBar()
    {
        return colorToolBar;
    }
    public final LabelPanel getTemplateToolBar()
    {
        return templateToolBar;
    }
    public final RulerTool getRulerTool()
    {
        return ribbonPanel;
    }
    public final GlasswareTool getStylePanel()
    {
        return stylePanel;
    }
    /**
     * Returns textFormatPanel, the content of textFormatDialog; EditController sizes and places
     * that dialog from it.
     */
    public final TextFormatPanel getAtomQueryPanel()
    {
        return textFormatPanel;
    }
    public final BondFormatPanel getAtomFormatPanel()
    {
        return atomFormatPanel;
    }
    /**
     * Returns sidePanel, the ElementTool that EditController selects when a text area edit begins.
     */
    public final ElementTool getTextToolBar()
    {
        return sidePanel;
    }
    /**
     * Returns textFormatDialogPanel, the panel added to the font tool bar.
     */
    public final TextFormatPanel getTextFormatPanel()
    {
        return textFormatDialogPanel;
    }
    public final JDialog getAtomFormatDialog()
    {
        return atomFormatDialog;
    }
    public final JDialog getTextFormatDialog()
    {
        return textFormatDialog;
    }
    public final BioArtTool getLabelPanel()
    {
        return labelPanel;
    }
    public final ArrowToolBar getArrowToolBar()
    {
        return arrowToolBar;
    }
    public final PopupGridButton getWidgetTray()
    {
        return widgetTray;
    }
    /**
     * Returns atomQueryPanel; EditController reads its parse toggle for atom query edits.
     */
    public final AtomQueryPanel getTextFormatPanelInner()
    {
        return atomQueryPanel;
    }
    public final BondQueryPanel getBondQueryPanel()
    {
        return bondQueryPanel;
    }
    public final JDialog getAtomQueryDialog()
    {
        return atomQueryDialog;
    }
    public final JDialog getBondQueryDialog()
    {
        return bondQueryDialog;
    }
    /**
     * Returns textToolBar, the TextToolBar built with the button group.
     */
    public final TextToolBar getAlignPanel()
    {
        return textToolBar;
    }
    @Override
    public final ToolbarButton createMenuItem()
    {
        // Returns the edit tool bar's existing primary button rather than a new item; editToolBar
        // is null before buildToolBars runs.
        return editToolBar.getPrimaryButton();
    }
    @Override
    public final ToolbarButton createToolItem()
    {
        // Returns the edit tool bar's existing secondary button.
        return editToolBar.getSecondaryButton();
    }
    @Override
    public final ToolbarButton createPopupItem()
    {
        // Returns the file tool bar's existing first button.
        return fileToolBar.getFirstButton();
    }
}
