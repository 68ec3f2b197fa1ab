/*
 * Shows a modal dialog that lists the rooms from the offline database in a sortable, read-only
 * table, with a button row above it for creating a room. The constructor builds the dialog, and
 * drawResults fills it: the button row is added once, and the table panel is rebuilt on every
 * call. Picking a table row or pressing the button opens a SingleZimmerDialog, which is handed
 * this dialog and the BookingOverview. The class also holds builders for a list with one panel per
 * room plus a bordered heading row, where HighlightJPanelsChildMouseListeners tints a row on hover
 * and opens the room editor on a press.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomPrice;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import seltelix.windowelements.tablesort.SortButtonRenderer;
import seltelix.windowelements.tablesort.SortableTableModel;

public class ZimmerDialog extends javax.swing.JDialog {
    
    /**
     * Fixed dialog size, also used to centre the dialog and to set the button row's width limits.
     */
    private static final int HEIGHT = 500;
    private static final int WIDTH = 800;
    private static final Color backGroundColor = new Color(240, 240, 240);
    /**
     * Alternating row backgrounds for createResultPanel; the first row gets the uneven colour.
     */
    private static final Color evenBackGroundColor = new Color(210, 210, 240);
    private static final Color unevenBackGroundColor = new Color(253, 253, 253);
    private static final int singleLineHeight = 20;
    private static final int buttonLineHeigth = 30;
    /**
     * Height of the room-panel labels: 20 * 2 + 10 = 50 pixels.
     */
    private static final int multilineHeigt = singleLineHeight * 2 + 10;
    
    /**
     * Height of the rigid areas put between labels; because their width is 0, they add no
     * horizontal gap in a LINE_AXIS row.
     */
    int lineSpace = 3;
    
    public javax.swing.JFrame owner;
    public javax.swing.JPanel result = null;
    public javax.swing.JPanel mainPanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JPanel resultPanel;
    private BookingOverview bookingOverview;
    
    public ZimmerDialog(javax.swing.JFrame owner, BookingOverview bookingOverview) {
        // The final true makes the dialog modal over its owner.
        super(owner, "Zimmerverwaltung", true);
        this.bookingOverview = bookingOverview;
        mainPanel = new javax.swing.JPanel();
        mainPanel.setLayout(new javax.swing.BoxLayout(mainPanel,BoxLayout.PAGE_AXIS));
        this.owner = owner;
        this.setSize(WIDTH, HEIGHT);
        // Zentrieren des Dialogs
        java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
        java.awt.Dimension screenSize = toolkit.getScreenSize();
        // On a 1920x1080 screen this gives x = (1920 - 800) / 2 = 560 and y = (1080 - 500) / 2 =
        // 290.
        int x = (screenSize.width  - WIDTH ) / 2;
        int y = (screenSize.height - HEIGHT ) / 2;
        this.setLocation(x,y);
        // The content must be built before setVisible, because showing a modal dialog blocks the
        // constructor until the dialog closes.
        drawResults();
        this.add(mainPanel);
        this.setVisible(true);
    }
    /**
     * On the first call resultPanel is null, so the button row is added once and then the table.
     * Later calls remove only the old table panel and append a new one, which BoxLayout places
     * after the button row because it keeps insertion order. The method is public, so the table
     * can be rebuilt from outside once rooms change.
     */
    public void drawResults(){
        if (resultPanel != null){
            mainPanel.remove(resultPanel);
        }else{
            mainPanel.add(createNewPanel());
        }
        resultPanel = createZimmerPanel();
        mainPanel.add(resultPanel);
        // Re-lays out the dialog so the swapped panel becomes visible.
        this.revalidate();

    }
    
    /**
     * Builds the 30-pixel-high button row, which may grow from 800 to 1600 pixels wide. A 10-pixel
     * strut sits before the button and horizontal glue after it, which keeps the button at the
     * left.
     */
    private javax.swing.JPanel createNewPanel(){
        javax.swing.JPanel newPanel = new javax.swing.JPanel();
        newPanel.setBorder(new javax.swing.border.EmptyBorder(2,2,2,2));
        newPanel.setLayout(new javax.swing.BoxLayout(newPanel, BoxLayout.X_AXIS));
        newPanel.add(Box.createHorizontalStrut(10));
        newPanel.setPreferredSize(new java.awt.Dimension(WIDTH, buttonLineHeigth));
        newPanel.setMaximumSize(new java.awt.Dimension(WIDTH*2, buttonLineHeigth));
        newPanel.setMinimumSize(new java.awt.Dimension(WIDTH, buttonLineHeigth));
        javax.swing.JButton add = new javax.swing.JButton("Neues Zimmer");
        // Holds the outer instance so the anonymous listener can pass the dialog on.
        final ZimmerDialog dialog = this;
        add.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Categories are loaded fresh on each click. With an empty map the user gets a
                    // message and no editor opens.
                    Map<Long,DBRoomcategory> roomCategories = Selects.getRoomCategories();
                    if (roomCategories.entrySet().isEmpty()){
                        javax.swing.JOptionPane.showMessageDialog(null,"Zimmererstellung nicht möglich, bitte zuerst Zimmerkategorien anlegen.");
                        return;
                    }
                    // The new room starts with a default name, an empty comment and the current
                    // time in epoch milliseconds from Calendar. It goes to the editor with a null
                    // price because it has no category yet.
                    DBRoom newRoom = new DBRoom();
                    newRoom.name = "Neues Zimmer";
                    newRoom.comment = "";
                    newRoom.tm_lastUnix = java.util.Calendar.getInstance().getTimeInMillis();
                    new SingleZimmerDialog(owner,newRoom,null,dialog,bookingOverview);
                }
            });
        newPanel.add(add);        
        newPanel.add(javax.swing.Box.createHorizontalGlue());
        return newPanel;
    }
    
    /**
     * Loads all rooms and categories and fills a SortableTableModel with six columns. The sixth
     * column holds the DBRoom itself and is removed from the column model, so it is kept in the
     * data but never shown.
     */
    private javax.swing.JPanel createZimmerPanel(){
        javax.swing.JPanel result = new javax.swing.JPanel();
        result.setLayout(new java.awt.BorderLayout());
        SortableTableModel tableModel  = new SortableTableModel(){
                // Returning Integer for the two bed columns lets JTable use its number renderer
                // for them. The hidden room column falls through to Object.
                public Class getColumnClass(int col){
                    switch (col){
                    case 0: return String.class;
                    case 1: return String.class;
                    case 2: return Integer.class;
                    case 3: return Integer.class;
                    case 4: return String.class;
                    default: return Object.class;
                    }
                }
                // Every branch returns false, so no cell can be edited in place; changes go
                // through the SingleZimmerDialog that opens on selection.
                public boolean isCellEditable(int row, int col){
                    switch (col){
                    case 0: return false;
                    default: return false;
                    }
                }
                public void setValueAt(Object obj, int row, int col){
                    super.setValueAt(obj,row,col);
                }
            };
        // headerStr and columnWidth are indexed together in the loop below, so both need the same
        // length. The empty last header and width 0 belong to the hidden room column.
        String headerStr[] = {"Name","Kommentar","Betten","Max. Betten","Zimmerkategorie",""};
        int columnWidth[] = {120,120,60,60,200,0};

        Map<Long,DBRoom> idToRoom = Selects.getRooms();
        Map<Long,DBRoomcategory> idToRoomcat = Selects.getRoomCategories();

        // Passing headerStr.length (6) makes each data row long enough to hold the DBRoom in slot
        // 5.
        tableModel.setDataVector(createZimerDataVector(idToRoom,idToRoomcat,headerStr.length),headerStr);
        final javax.swing.JTable table = new javax.swing.JTable(tableModel);

        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        javax.swing.ListSelectionModel selectionModel = table.getSelectionModel();
        final ZimmerDialog that = this;
        // Selecting a row opens the editor for that room.
        selectionModel.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
                public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                    int selection = table.getSelectedRow();
                    if (selection >= 0){ 
                        // The room is read from the model, not the view. Column 5 still exists
                        // there even though it was removed from the column model.
                        DBRoom room = (DBRoom)table.getModel().getValueAt(selection, 5);
                        Selects.getRoomCategorie(room.Roomcategory);
                        // The price is looked up by the room's category id, not by the room.
                        DBRoomPrice price = Selects.getRoomPrice(room.Roomcategory);
                        new SingleZimmerDialog(owner,room,price,that,bookingOverview);
                        // Clearing the selection lets a click on the same row open the editor
                        // again. It also fires this listener with row -1, which the check above
                        // ignores.
                        table.getSelectionModel().clearSelection();
                    }
                }
            });
        table.setShowVerticalLines(true);
        table.setShowHorizontalLines(true);
        // One renderer instance serves every header cell and is also handed to the header listener
        // below.
        SortButtonRenderer renderer = new SortButtonRenderer();
        TableColumnModel model = table.getColumnModel();
        for (int i =0; i < headerStr.length; i ++){
            model.getColumn(i).setHeaderRenderer(renderer);
            model.getColumn(i).setPreferredWidth(columnWidth[i]);
        }
        // die letzte Spalte enthält das DBRoom-Objekt und wird nicht angezeigt
        model.removeColumn(model.getColumn(5));
        JTableHeader header = table.getTableHeader();
        // Mouse clicks on the header go to ReservationResult.HeaderListener, which works with the
        // same renderer as the header cells.
        header.addMouseListener(new ReservationResult.HeaderListener(header, renderer));
        // A JTable shows its header only inside a scroll pane, or if the header is added by hand.
        javax.swing.JScrollPane pane = new javax.swing.JScrollPane(table);
        result.add(pane,BorderLayout.CENTER);

        
        return result;
    }

    /**
     * Builds one row per room whose category id is in idToRoomcat, in the map's iteration order.
     * Rooms without a known category are skipped, and i counts only the rows filled. For example,
     * with 3 rooms where one has an unknown category, a 3x6 array is made, i ends at 2, and copyOf
     * returns just the first 2 rows.
     */
    private Object[][] createZimerDataVector(Map<Long,DBRoom> idToRoom, Map<Long,DBRoomcategory> idToRoomcat, int width){
        Object[][] result = new Object[idToRoom.size()][width];
        int i = 0;
        for (Map.Entry<Long,DBRoom> roomEntry : idToRoom.entrySet()){
            DBRoom room = roomEntry.getValue();
            DBRoomcategory category = idToRoomcat.get(roomEntry.getValue().Roomcategory);
            if (category == null){
                continue;
            }
            result[i][0] = room.name;
            result[i][1] = room.comment;
            // Beds and maximum beds come from the category, not the room, so every room of a
            // category shows the same numbers.
            result[i][2] = category.beds;
            result[i][3] = category.beds_max;
            result[i][4] = category.name;
            result[i][5] = room;
            i++;
        }
        // Trims the unused trailing rows left by skipped rooms; copyOf copies only the outer
        // array, so the row arrays are the same objects.
        return java.util.Arrays.copyOf(result, i);
    }    

    /**
     * Builds one panel per room, stacked top to bottom, with the background switching between the
     * two row colours.
     */
    private javax.swing.JPanel createResultPanel(){
        javax.swing.JPanel resultPanel = new javax.swing.JPanel();
        resultPanel.setLayout(new javax.swing.BoxLayout(resultPanel, BoxLayout.PAGE_AXIS));
        Map<Long,DBRoom> roomResult = Selects.getRooms();
        Color color = null;
        boolean isEven = false;
        // DatenEintrag anzeigen
        for(DBRoom room : roomResult.values()) {
            if (isEven){
                color = evenBackGroundColor;
            }else{
                color = unevenBackGroundColor;
            }
            // Flipping after each row gives uneven, even, uneven and so on, starting with the
            // near-white colour.
            isEven = !isEven;
            resultPanel.add(createRoomPanel(room,color));
        }
        return resultPanel;
    }
    
    /**
     * Lays out one room as a bordered horizontal row of five labels: name, comment, beds, maximum
     * beds and category name. One listener instance is shared by the panel and all of its labels,
     * so hovering or pressing anywhere on the row acts on the whole row. The labels are not
     * opaque, so the panel's background, including the hover colour, shows through them.
     */
    private javax.swing.JPanel createRoomPanel(DBRoom dbRoom, Color backGroundColor){
        // ein Model in ein Panel und dann hinter das ResultPanel setzen
        javax.swing.JPanel customer = new javax.swing.JPanel();
        javax.swing.border.Border blackline = javax.swing.BorderFactory.createLineBorder(Color.black,1);
        customer.setBorder(blackline);
        customer.setLayout(new javax.swing.BoxLayout(customer, BoxLayout.LINE_AXIS));
        customer.setBackground(backGroundColor);
        
        String name = dbRoom.name;
        // All categories and the room's price are queried again for each row built.
        Map<Long,DBRoomcategory> categorys = Selects.getRoomCategories();
        DBRoomcategory category = categorys.get(dbRoom.Roomcategory);
        DBRoomPrice roomPrice = Selects.getRoomPrice(dbRoom.Roomcategory);
        HighlightJPanelsChildMouseListeners listener = new HighlightJPanelsChildMouseListeners(owner, customer, dbRoom,roomPrice, backGroundColor,this,bookingOverview);
        CustomerSearch.JMultilineLabel uuidLabel = new CustomerSearch.JMultilineLabel(name,backGroundColor,true);
        uuidLabel.setPreferredSize(new Dimension(150,singleLineHeight));
        uuidLabel.setMaximumSize(new Dimension(150,multilineHeigt));
        uuidLabel.setMinimumSize(new Dimension(150,multilineHeigt));
        uuidLabel.setText(name);
        uuidLabel.addMouseListener(listener);
        uuidLabel.setOpaque(false);
        customer.add(uuidLabel);
        customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));
        CustomerSearch.JMultilineLabel commentLabel = new CustomerSearch.JMultilineLabel(dbRoom.comment,backGroundColor,true);
        commentLabel.setPreferredSize(new Dimension(150,singleLineHeight));
        commentLabel.setMaximumSize(new Dimension(150,multilineHeigt));
        commentLabel.setMinimumSize(new Dimension(150,multilineHeigt));
        commentLabel.setOpaque(false);
        commentLabel.addMouseListener(listener);
        customer.add(commentLabel);
        customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));
        // Shows "0" when beds is null or not positive, and the number otherwise, so beds = 2 gives
        // "2" and beds = 0 gives "0". A missing category overrides both with "keine Kategorie".
        String betten = "0";
        if (category != null && category.beds != null && category.beds > 0){
            betten = "" + category.beds;
        }
        if (category == null){
            betten = "keine Kategorie";
        }
        CustomerSearch.JMultilineLabel nachNameLabel = new CustomerSearch.JMultilineLabel(betten+"",backGroundColor,true);
        nachNameLabel.setPreferredSize(new Dimension(90,singleLineHeight));
        nachNameLabel.setMaximumSize(new Dimension(90,multilineHeigt));
        nachNameLabel.setMinimumSize(new Dimension(90,multilineHeigt));
        nachNameLabel.addMouseListener(listener);
        nachNameLabel.setOpaque(false);
        customer.add(nachNameLabel);
        customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));
        // Same rule as for beds, applied to beds_max.
        String bettenMax = "0";
        if (category != null && category.beds_max != null && category.beds_max > 0){
            bettenMax = "" + category.beds_max;
        }
        if (category == null){
            bettenMax = "keine Kategorie";
        }
        CustomerSearch.JMultilineLabel staatLabel = new CustomerSearch.JMultilineLabel(bettenMax+"",backGroundColor,true);
        staatLabel.setPreferredSize(new Dimension(90,singleLineHeight));
        staatLabel.setMaximumSize(new Dimension(90,multilineHeigt));
        staatLabel.setMinimumSize(new Dimension(90,singleLineHeight));
        staatLabel.addMouseListener(listener);
        staatLabel.setOpaque(false);
        customer.add(staatLabel);
        customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));
        // The category column stays empty when the room has no known category.
        String rCatStr = "";
        if (category != null){
            rCatStr = category.name;
        }
        CustomerSearch.JMultilineLabel adresseLabel = new CustomerSearch.JMultilineLabel(rCatStr,backGroundColor,true);
        adresseLabel.setPreferredSize(new Dimension(150,singleLineHeight));
        adresseLabel.setMaximumSize(new Dimension(150,multilineHeigt));
        adresseLabel.setMinimumSize(new Dimension(150,singleLineHeight));
        adresseLabel.addMouseListener(listener);
        adresseLabel.setOpaque(false);
        customer.add(adresseLabel);
        customer.add(javax.swing.Box.createRigidArea(new Dimension(0, lineSpace)));
        customer.add(javax.swing.Box.createHorizontalGlue());
        // The panel's own listener covers the gaps between the labels.
        customer.addMouseListener(listener);
        customer.add(Box.createHorizontalGlue());

        return customer;
    }
    /**
     * Mouse listener for one room row. It holds everything needed to open the editor for that
     * room, plus the row's normal background so it can restore it on exit.
     */
    public static class HighlightJPanelsChildMouseListeners implements java.awt.event.MouseListener{
        private DBRoom room;
        private javax.swing.JFrame frame;
        private javax.swing.JPanel panel;
        private DBRoomPrice roomPrice;
        private Color oldBackgroundColor;
        /**
         * Static, so every row shares the same hover colour.
         */
        private static Color hoverColor = new Color(150,150,230);
        private ZimmerDialog dialog;
        private BookingOverview bookingOverview;

        public HighlightJPanelsChildMouseListeners(javax.swing.JFrame frame, 
                                                   javax.swing.JPanel panel,
                                                   DBRoom room, 
                                                   DBRoomPrice roomPrice, 
                                                   Color oldBackgroundColor,
                                                   ZimmerDialog dialog, 
                                                   BookingOverview bookingOverview){
            this.room = room;
            this.frame = frame;
            this.panel = panel;
            this.roomPrice = roomPrice;
            this.oldBackgroundColor = oldBackgroundColor;
            this.dialog = dialog;
            this.bookingOverview = bookingOverview;
        }
        
        /**
         * Moving from the panel onto one of its labels fires exit on the panel and then enter on
         * the label. Both act on the same panel, so the row ends up tinted.
         */
        public void mouseEntered(java.awt.event.MouseEvent e){
            panel.setBackground(hoverColor);
            panel.revalidate();
        }
        
        /**
         * Restores the background the row was built with, which keeps the alternating colours.
         */
        public void mouseExited(java.awt.event.MouseEvent e){
            panel.setBackground(oldBackgroundColor);
            panel.revalidate();
        }
        
        /**
         * The editor opens on the mouse press, not on a click. Each press opens a new dialog.
         */
        public void mousePressed(java.awt.event.MouseEvent e) {
            java.awt.Point xyCoord = e.getPoint();
            javax.swing.SwingUtilities.convertPointToScreen(xyCoord, (java.awt.Component) e.getSource());

            new SingleZimmerDialog(frame,room,roomPrice,dialog,bookingOverview);        
        }
        
        /**
         * Release and click do nothing, but the MouseListener interface requires them.
         */
        public void mouseReleased(java.awt.event.MouseEvent e) {}
        
        public void mouseClicked(java.awt.event.MouseEvent e){}
    }
    
    
// Kopfzeile      
    private javax.swing.JPanel createSignPanel(){
        // This local shadows the field and gives 3 + 2 = 5 pixels of height for the rigid areas in
        // the heading row.
        int lineSpace = this.lineSpace + 2;
        javax.swing.JPanel sign = new javax.swing.JPanel();
        sign.setBackground(Color.white);
        sign.setOpaque(true);
        sign.setLayout(new javax.swing.BoxLayout(sign, BoxLayout.LINE_AXIS));
        CustomerSearch.JMultilineLabel idLabel = new CustomerSearch.JMultilineLabel("Name",false);
        // The heading widths of 150, 150, 90, 90 and 150 match the label widths in
        // createRoomPanel, so headings and row cells line up.
        idLabel.setPreferredSize(new Dimension(150,singleLineHeight));
        idLabel.setMaximumSize(new Dimension(150,singleLineHeight));
        idLabel.setMinimumSize(new Dimension(150,singleLineHeight));
        // Sets the look-and-feel's standard label font on each heading.
        idLabel.setFont(javax.swing.UIManager.getFont("Label.font"));
        idLabel.setAlignmentX(0.5f);
        idLabel.setOpaque(true);
        sign.add(idLabel);
        sign.add(Box.createRigidArea(new Dimension(0, lineSpace)));
        CustomerSearch.JMultilineLabel vorNameLabel = new CustomerSearch.JMultilineLabel("Kommentar",false);
        vorNameLabel.setFont(javax.swing.UIManager.getFont("Label.font"));
        vorNameLabel.setPreferredSize(new Dimension(150,singleLineHeight));
        vorNameLabel.setMaximumSize(new Dimension(150,singleLineHeight));
        vorNameLabel.setMinimumSize(new Dimension(150,singleLineHeight));
        vorNameLabel.setOpaque(true);
        sign.add(vorNameLabel);
        sign.add(Box.createRigidArea(new Dimension(0, lineSpace)));
        CustomerSearch.JMultilineLabel nameLabel = new CustomerSearch.JMultilineLabel("Betten",false);
        nameLabel.setFont(javax.swing.UIManager.getFont("Label.font"));
        nameLabel.setPreferredSize(new Dimension(90,singleLineHeight));
        nameLabel.setMaximumSize(new Dimension(90,singleLineHeight));
        nameLabel.setMinimumSize(new Dimension(90,singleLineHeight));
        nameLabel.setOpaque(true);
        sign.add(nameLabel);
        CustomerSearch.JMultilineLabel stateLabel = new CustomerSearch.JMultilineLabel("Maximale Betten",false);
        stateLabel.setFont(javax.swing.UIManager.getFont("Label.font"));
        stateLabel.setPreferredSize(new Dimension(90,singleLineHeight));
        stateLabel.setMaximumSize(new Dimension(90,singleLineHeight));
        stateLabel.setMinimumSize(new Dimension(90,singleLineHeight));
        stateLabel.setOpaque(true);
        sign.add(stateLabel);
        CustomerSearch.JMultilineLabel adressLabel = new CustomerSearch.JMultilineLabel("Zimmerkategorie",false);
        adressLabel.setFont(javax.swing.UIManager.getFont("Label.font"));
        adressLabel.setPreferredSize(new Dimension(150,singleLineHeight));
        adressLabel.setMaximumSize(new Dimension(150,singleLineHeight));
        adressLabel.setMinimumSize(new Dimension(150,singleLineHeight));
        sign.add(adressLabel);
        sign.add(Box.createRigidArea(new Dimension(0, lineSpace)));
        sign.add(javax.swing.Box.createHorizontalGlue());
        // The heading row uses a 2-pixel black border, where room rows use 1 pixel.
        javax.swing.border.Border blackline = javax.swing.BorderFactory.createLineBorder(Color.black,2);
        sign.setBorder(blackline);
        return sign;
        
    } 
}
