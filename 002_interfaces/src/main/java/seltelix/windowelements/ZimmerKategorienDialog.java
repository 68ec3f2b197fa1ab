/*
 * Builds a modal dialog that lists every room category from the offline backup database as one
 * row, with its name, abbreviation, bed counts and ten price columns. drawResults assembles the
 * content top to bottom: a button bar for adding a category, a fixed caption row, then one row per
 * category. Prices are loaded first into a map keyed by category id, so that each row can look up
 * its own prices while it is built. A shared mouse listener per row highlights it on hover and
 * opens SingleZimmerKategorieDialog on press; the add button opens the same editor with a fresh
 * category and no price.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBRoomPrice;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import seltelix.windowelements.CustomerSearch.JMultilineLabel;

/**
 * Modal room category overview; the constructor fills and shows the dialog, and drawResults can
 * rebuild the content of an open instance.
 */
public class ZimmerKategorienDialog extends JDialog{

	/**
	 * Inside this class these constants hide the WIDTH and HEIGHT flags that Component inherits
	 * from ImageObserver, so plain WIDTH and HEIGHT here mean pixel sizes.
	 */
	private final static int HEIGHT = 500;
	/**
	 * Sized to fit a full row: one 150 px name column plus 13 columns of zahlenBreite (3 × 80 for
	 * abbreviation and beds, 10 × 80 for prices) makes 1190 px, leaving 20 px.
	 */
	private final static int WIDTH = 1210;
	
	private final static Color backGroundColor = new Color(240,240,240);
	/**
	 * Row colours alternate between this and unevenBackGroundColor; the first row gets the uneven
	 * colour because isEven starts false.
	 */
	private final static Color evenBackGroundColor = new Color(210,210,240);
	private final static Color unevenBackGroundColor = new Color(253,253,253);
	private final static int singleLineHeight = 20;
	private final static int buttonLineHeight = 30;
	private final static int multilineHeigt = 50;
	/**
	 * Width of every column except the 150 px name column, shared by the caption row and the data
	 * rows so their columns line up.
	 */
	private final static int zahlenBreite = 80;
	/**
	 * Height of the rigid areas put between columns; createSignPanel uses its own local value that
	 * is two larger.
	 */
	int lineSpace = 3;
	
	public JFrame owner;
	/**
	 * Replaced on each drawResults call; holds only the category rows, not the button bar or
	 * caption row.
	 */
	public JPanel result = null;
	public JPanel mainPanel;
	private JScrollPane scrollPane;
	
	/**
	 * Category id to its price record, rebuilt by drawResults before the rows are created, because
	 * createRoomPanel reads it for each row.
	 */
	private Map<Long,DBRoomPrice> categoryToRoomPrice;
	
	public ZimmerKategorienDialog(JFrame owner) {
		// The true flag makes the dialog modal, so the setVisible(true) call at the end of this
		// constructor blocks until the dialog is closed.
		super(owner, "Zimmerkategorien", true);
		this.owner = owner;
		this.setSize(WIDTH, HEIGHT);
		Toolkit toolkit =  Toolkit.getDefaultToolkit ();
		Dimension dim = toolkit.getScreenSize();

		// Centres the dialog on the screen: on 1920 × 1080, x = (1920 − 1210) / 2 = 355 and y =
		// (1080 − 500) / 2 = 290; a screen narrower than 1210 gives a negative x, so the left edge
		// lies off-screen.
		int x = (dim.width - WIDTH) / 2;
		int y = (dim.height - HEIGHT) / 2;
		this.setLocation(x, y);
		// Content must be built before setVisible, since with a modal dialog control does not come
		// back here until it is closed.
		drawResults();
		this.setVisible(true);
	}
	
	
    /**
     * Discards and rebuilds the whole content from fresh database reads, so it also serves to show
     * changes made through the editor dialog.
     */
    public void drawResults() {
    	// Drops the previous scroll pane on a rebuild; without this the old and new content would
    	// both be added to the dialog.
    	if (scrollPane != null) this.remove(scrollPane);
        mainPanel = new JPanel();
    	mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
    	// Order of adds decides the vertical order: button bar, caption row, then the rows.
    	mainPanel.add(createNewPanel());
    	mainPanel.add(this.createSignPanel());
    	Collection<DBRoomPrice> roomPrices = Selects.getRoomPrices();
    	// Must be filled before createResultPanel runs, because createRoomPanel reads it for each
    	// row's prices.
    	categoryToRoomPrice = new HashMap<>();
    	for (DBRoomPrice roomPrice : roomPrices) {
    		// Keyed by the price record's category id; if two price records name the same
    		// category, the later one in the collection replaces the earlier one.
    		categoryToRoomPrice.put(roomPrice.RoomCategory, roomPrice);
    	}
    	result = this.createResultPanel();
    	mainPanel.add(result);
    	// The scroll pane wraps the button bar and caption row too, so both scroll away with the
    	// rows.
    	scrollPane = new JScrollPane(mainPanel);
        this.add(scrollPane);
        // Needed when rebuilding an already visible dialog, so that the layout is redone for the
        // newly added scroll pane.
        revalidate();
    }

    /**
     * Button bar whose only button opens the editor for a new category.
     */
    private JPanel createNewPanel() {
		JPanel newPanel = new JPanel();
		newPanel.setBorder(new EmptyBorder(2,2,2,2));
        newPanel.setLayout(new BoxLayout(newPanel, BoxLayout.X_AXIS));
        newPanel.add(Box.createHorizontalStrut(10));
        // Fixed height of buttonLineHeight, so the BoxLayout of mainPanel does not stretch this
        // bar vertically.
        newPanel.setPreferredSize(new Dimension(WIDTH, buttonLineHeight));
        newPanel.setMaximumSize(new Dimension(WIDTH*2, buttonLineHeight));
        newPanel.setMinimumSize(new Dimension(WIDTH, buttonLineHeight));
        JButton add = new JButton("Neue Kategorie");
        // Inside the anonymous listener this refers to the listener itself, so the dialog is
        // captured in a local to hand to the editor.
        ZimmerKategorienDialog dialog = this;
        add.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Defaults for a new category: 1 bed, at most 2 beds, a placeholder name and the
				// current time in epoch milliseconds as tm_lastUnix.
				DBRoomcategory newCategory = new DBRoomcategory();
				newCategory.beds = 1;
				newCategory.beds_max = 2;
				newCategory.name = "Neue Kategorie";
				newCategory.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
				// A null price tells the editor the category has no price record yet, just as a
				// row with no matching price entry does.
				new SingleZimmerKategorieDialog(owner, newCategory, null, dialog);
			}
		});
        newPanel.add(add);
        newPanel.add(Box.createHorizontalGlue());
        return newPanel;
	}


	/**
	 * Builds one row per category returned by Selects.getRoomCategories, in the order the returned
	 * map's values iterate.
	 */
	private JPanel createResultPanel() {
		JPanel resultPanel = new JPanel();
		resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.PAGE_AXIS));
		Map<Long,DBRoomcategory> roomCategoryResult = Selects.getRoomCategories();        
        
        boolean isEven = false;
        Color color;
        for (DBRoomcategory roomCategory : roomCategoryResult.values()) {
        	// Flips per row, so rows 1, 3, 5 get unevenBackGroundColor and rows 2, 4, 6 get
        	// evenBackGroundColor.
        	if (isEven) color = evenBackGroundColor; else color = unevenBackGroundColor;
        	isEven = !isEven;
        	resultPanel.add(createRoomPanel(roomCategory, color));
        
        }
        return resultPanel;
	}

	/**
	 * Builds one row whose column widths match those of createSignPanel; the background parameter
	 * hides the static field of the same name.
	 */
	private JPanel createRoomPanel(DBRoomcategory roomCategory, Color backGroundColor) {
		JPanel customer = new JPanel();
        Border blackline = BorderFactory.createLineBorder(Color.black, 1);
        customer.setBorder(blackline);
        customer.setLayout(new BoxLayout(customer, BoxLayout.LINE_AXIS));
        
        customer.setBackground(backGroundColor);
        String name = roomCategory.name;
        // Null when no price record exists for this category; every price column then shows an
        // empty string.
        DBRoomPrice price = categoryToRoomPrice.get(roomCategory.Roomcategory);
        // One listener is shared by the row panel and all its labels, so the whole row reacts to
        // the mouse and a press anywhere opens the editor for this category.
        HighlightJPanelsChildMouseListeners listener = new HighlightJPanelsChildMouseListeners(this.owner, customer, backGroundColor,roomCategory, price,this);
        JMultilineLabel uuidLabel = new JMultilineLabel(name, backGroundColor, true);
        uuidLabel.setPreferredSize(new Dimension(150, singleLineHeight));
        uuidLabel.setMaximumSize(new Dimension(150, singleLineHeight));
        uuidLabel.setMinimumSize(new Dimension(150, singleLineHeight));
        uuidLabel.setText(name);       
        uuidLabel.addMouseListener(listener);
        // Labels are transparent so the row background, including the hover colour set by the
        // listener, shows through them.
        uuidLabel.setOpaque(false);
        customer.add(uuidLabel);
        
        JMultilineLabel abbrLabel = new JMultilineLabel(roomCategory.abbr, backGroundColor, true);
        abbrLabel.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        abbrLabel.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        abbrLabel.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        abbrLabel.setText(roomCategory.abbr);
        abbrLabel.addMouseListener(listener);
        abbrLabel.setOpaque(false);
        customer.add(abbrLabel);
        
        // A rigid area of width 0 adds no horizontal space in this LINE_AXIS layout, only a
        // minimum height of lineSpace.
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel nachNameLabel = new JMultilineLabel(""+roomCategory.beds, backGroundColor, true);
        nachNameLabel.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        nachNameLabel.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        nachNameLabel.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        nachNameLabel.addMouseListener(listener);
        nachNameLabel.setOpaque(false);
        customer.add(nachNameLabel);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel staatLabel = new JMultilineLabel(roomCategory.beds_max+"", backGroundColor, true);
        staatLabel.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        staatLabel.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        staatLabel.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        staatLabel.addMouseListener(listener);
        staatLabel.setOpaque(false);
        customer.add(staatLabel);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        // Price1 to Price10 go into the columns in order; formatCents turns cents into the euro
        // text, and a null field also yields an empty string.
        JMultilineLabel price1Label = new JMultilineLabel((price!=null)?formatCents(price.Price1): "", backGroundColor, true);
        price1Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price1Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price1Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price1Label.addMouseListener(listener);
        price1Label.setOpaque(false);
        customer.add(price1Label);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price2Label = new JMultilineLabel((price!=null)?formatCents(price.Price2): "", backGroundColor, true);
        price2Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price2Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price2Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price2Label.addMouseListener(listener);
        price2Label.setOpaque(false);
        customer.add(price2Label);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price3Label = new JMultilineLabel((price!=null)?formatCents(price.Price3): "", backGroundColor, true);
        price3Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price3Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price3Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price3Label.addMouseListener(listener);
        price3Label.setOpaque(false);
        customer.add(price3Label);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price4Label = new JMultilineLabel((price!=null)?formatCents(price.Price4): "", backGroundColor, true);
        price4Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price4Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price4Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price4Label.addMouseListener(listener);
        price4Label.setOpaque(false);
        customer.add(price4Label);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price5Label = new JMultilineLabel((price!=null)?formatCents(price.Price5): "", backGroundColor, true);
        price5Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price5Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price5Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price5Label.addMouseListener(listener);
        price5Label.setOpaque(false);
        customer.add(price5Label);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price6Label = new JMultilineLabel((price!=null)?formatCents(price.Price6): "", backGroundColor, true);
        price6Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price6Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price6Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price6Label.addMouseListener(listener);
        price6Label.setOpaque(false);
        customer.add(price6Label);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price7Label = new JMultilineLabel((price!=null)?formatCents(price.Price7): "", backGroundColor, true);
        price7Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price7Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price7Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price7Label.addMouseListener(listener);
        price7Label.setOpaque(false);
        customer.add(price7Label);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price8Label = new JMultilineLabel((price!=null)?formatCents(price.Price8): "", backGroundColor, true);
        price8Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price8Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price8Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price8Label.addMouseListener(listener);
        price8Label.setOpaque(false);
        customer.add(price8Label);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price9Label = new JMultilineLabel((price!=null)?formatCents(price.Price9): "", backGroundColor, true);
        price9Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price9Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price9Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price9Label.addMouseListener(listener);
        price9Label.setOpaque(false);
        customer.add(price9Label);
        
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price10Label = new JMultilineLabel((price!=null)?formatCents(price.Price10): "", backGroundColor, true);
        price10Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price10Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price10Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price10Label.addMouseListener(listener);
        price10Label.setOpaque(false);
        customer.add(price10Label);
                
        // Trailing glue takes up any width beyond the fixed columns, so the columns stay
        // left-aligned when the dialog is widened.
        customer.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        customer.add(Box.createHorizontalGlue());        
        // Registered on the panel as well as the labels so hover and press also work over the gaps
        // between labels.
        customer.addMouseListener(listener);
        customer.add(Box.createHorizontalGlue());
		return customer;
	}


	/**
	 * Caption row; each caption's width and position must match the matching column in
	 * createRoomPanel, and the caption order must stay in step with Price1 to Price10.
	 */
	private JPanel createSignPanel() {
		
		// Local value hides the field: 3 + 2 = 5 px high rigid areas in the caption row.
		int lineSpace = this.lineSpace+2;
		JPanel sign = new JPanel();
		sign.setBackground(Color.white);
		sign.setOpaque(true);
        sign.setLayout(new BoxLayout(sign, BoxLayout.LINE_AXIS));
             
        // The two-argument JMultilineLabel constructor is used here, unlike the rows, and the
        // captions are made opaque rather than transparent.
        JMultilineLabel idLabel = new JMultilineLabel("Name", false);
        idLabel.setPreferredSize(new Dimension(150, singleLineHeight));
        idLabel.setMaximumSize(new Dimension(150, singleLineHeight));
        idLabel.setMinimumSize(new Dimension(150, singleLineHeight));
        // Resets the caption font to the look and feel's standard label font.
        idLabel.setFont(UIManager.getFont("Label.font"));
        idLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        idLabel.setOpaque(true);
        sign.add(idLabel);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel abbrLabel = new JMultilineLabel("Abkürzung", false);
        abbrLabel.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        abbrLabel.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        abbrLabel.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        abbrLabel.setFont(UIManager.getFont("Label.font"));
        abbrLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        abbrLabel.setOpaque(true);
        sign.add(abbrLabel);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel vorNameLabel = new JMultilineLabel("Betten", false);
        vorNameLabel.setFont(UIManager.getFont("Label.font"));
        vorNameLabel.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        vorNameLabel.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        vorNameLabel.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));        
        vorNameLabel.setOpaque(true);
        sign.add(vorNameLabel);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel nameLabel = new JMultilineLabel("Max Betten", false);
        nameLabel.setFont(UIManager.getFont("Label.font"));
        nameLabel.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        nameLabel.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        nameLabel.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        nameLabel.setOpaque(true);
        sign.add(nameLabel);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        // The first four price captions label Price1 to Price4 as single, two-, three- and
        // four-bed prices.
        JMultilineLabel price1Label = new JMultilineLabel("P. Einzel", false);
        price1Label.setFont(UIManager.getFont("Label.font"));
        price1Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price1Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price1Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price1Label.setOpaque(true);
        sign.add(price1Label);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price2Label = new JMultilineLabel("P. Zweibett", false);
        price2Label.setFont(UIManager.getFont("Label.font"));
        price2Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price2Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price2Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price2Label.setOpaque(true);
        sign.add(price2Label);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel stateLabel = new JMultilineLabel("P. Dreibett", false);
        stateLabel.setFont(UIManager.getFont("Label.font"));
        stateLabel.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        stateLabel.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        stateLabel.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        stateLabel.setOpaque(true);
        sign.add(stateLabel);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price4Label = new JMultilineLabel("P. Vierbett", false);
        price4Label.setFont(UIManager.getFont("Label.font"));
        price4Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price4Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price4Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price4Label.setOpaque(true);
        sign.add(price4Label);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        // Price5 to Price10 carry only the generic captions Preis A to Preis F.
        JMultilineLabel price5Label = new JMultilineLabel("Preis A", false);
        price5Label.setFont(UIManager.getFont("Label.font"));
        price5Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price5Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price5Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price5Label.setOpaque(true);
        sign.add(price5Label);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price6Label = new JMultilineLabel("Preis B", false);
        price6Label.setFont(UIManager.getFont("Label.font"));
        price6Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price6Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price6Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price6Label.setOpaque(true);
        sign.add(price6Label);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price7Label = new JMultilineLabel("Preis C", false);
        price7Label.setFont(UIManager.getFont("Label.font"));
        price7Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price7Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price7Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price7Label.setOpaque(true);
        sign.add(price7Label);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price8Label = new JMultilineLabel("Preis D", false);
        price8Label.setFont(UIManager.getFont("Label.font"));
        price8Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price8Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price8Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price8Label.setOpaque(true);
        sign.add(price8Label);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price9Label = new JMultilineLabel("Preis E", false);
        price9Label.setFont(UIManager.getFont("Label.font"));
        price9Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price9Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price9Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price9Label.setOpaque(true);
        sign.add(price9Label);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        JMultilineLabel price10Label = new JMultilineLabel("Preis F", false);
        price10Label.setFont(UIManager.getFont("Label.font"));
        price10Label.setPreferredSize(new Dimension(zahlenBreite, singleLineHeight));
        price10Label.setMaximumSize(new Dimension(zahlenBreite, singleLineHeight));
        price10Label.setMinimumSize(new Dimension(zahlenBreite, singleLineHeight));
        price10Label.setOpaque(true);
        sign.add(price10Label);
        
        sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
        sign.add(Box.createHorizontalGlue());
        // A 2 px border sets the caption row off from the data rows, which use a 1 px border.
        Border blackline = BorderFactory.createLineBorder(Color.black, 2);
        sign.setBorder(blackline);
        return sign;
	}
    
    // Highlights a category row on hover and opens its editor when pressed.
    public static class HighlightJPanelsChildMouseListeners implements MouseListener {
    	/**
    	 * Category and price the row shows, handed unchanged to the editor on press; price may be
    	 * null.
    	 */
    	private DBRoomcategory roomcategory;
    	private DBRoomPrice price;
    	private JFrame frame;
    	private JPanel panel;
    	/**
    	 * Row colour to restore on mouse exit, so alternating colours survive hovering.
    	 */
    	private Color oldBackgroundColor;
    	private ZimmerKategorienDialog dialog;
        /**
         * Shared by all rows, as a static field.
         */
        private static Color hoverColor = new Color(150, 150, 230);
        public HighlightJPanelsChildMouseListeners(JFrame frame, JPanel panel, Color oldBackgroundColor, DBRoomcategory category, 
        		DBRoomPrice roomPrice, ZimmerKategorienDialog dialog){
        	this.frame = frame;
        	this.dialog = dialog;
          this.panel = panel;
          this.price = roomPrice;
          this.roomcategory = category;
          this.oldBackgroundColor = oldBackgroundColor;
        }
        @Override
        public void mouseClicked(MouseEvent e) {
        	
        }
        /**
         * Moving from the row panel onto one of its labels fires exit on the panel and then enter
         * on the label; both act on the same panel, so the row stays highlighted.
         */
        @Override
        public void mouseEntered(MouseEvent e) {
          panel.setBackground(hoverColor);    
          panel.revalidate();
        }

        @Override
        public void mouseExited(MouseEvent e) {
          // Restores the colour the row was built with, not the colour it had before the hover
          // began.
          panel.setBackground(oldBackgroundColor);          
        	panel.revalidate();
        }

        /**
         * Swing delivers a press to the deepest component under the cursor that has mouse
         * listeners, so a press on a label reaches only that label's registration and opens one
         * editor.
         */
        @Override
        public void mousePressed(MouseEvent e) {
          Point xyCoord = e.getPoint();
          SwingUtilities.convertPointToScreen(xyCoord, (Component) e.getSource());
          // Passes the overview dialog along with the category and its possibly null price; the
          // editor's owner is the frame, not this dialog.
          new SingleZimmerKategorieDialog(frame, roomcategory, price, dialog);
        }

        @Override
        public void mouseReleased(MouseEvent e) {}
      }
 /**
  * Formats a cent amount as euros with a comma and two decimal places, with no thousands
  * separator: 12345 gives 123,45, 5 gives 0,05, and 123456 gives 1234,56.
  */
 private String formatCents(Integer cents) {
		
		String result = "";
		// A null price field becomes an empty cell instead of throwing on unboxing.
		if(cents == null) return "";
	    // Integer division splits the amount: 705 cents gives euro 7 and cent 5.
	    Integer euro = cents/100;
	    Integer cent = cents%100;
		// Whole euros of zero are written as 0 so that amounts under one euro still start with a
		// digit, e.g. 42 gives 0,42.
		if(euro > 0)
	      result += euro+","; 
	    else result += "0,";
		// Pads the cents to two digits: cent 5 becomes 05, so 705 prints as 7,05 rather than 7,5.
		if(cent < 10)
	      result += "0"+cent; 
	    else result += cent;
		return result;
	}
    
	
}
