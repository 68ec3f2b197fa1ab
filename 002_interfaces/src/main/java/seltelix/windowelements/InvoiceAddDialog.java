/*
 * Shows a modal dialog for choosing an invoice to add. A search bar with a scope combo box sits on
 * top, followed by a result table built by InvoiceAddResult and a row with cancel and add buttons.
 * showDialog blocks until the dialog closes and then returns result. The add button sets result to
 * the Long in column 6 of the selected table row, and the cancel button sets it to null. Each
 * change of the combo box replaces the result panel and the button row with new ones for the
 * chosen scope.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class InvoiceAddDialog extends JDialog{
	private static final int HEIGHT = 500;
	private static final int WIDTH = 900;

	
	/**
	 * Gray background of the search bar. The even and uneven colors below alternate between
	 * consecutive customers in createResultPanel.
	 */
	private static final Color backGroundColor=new Color(240,240,240);
	
	private static final Color evenBackGroundColor=new Color(210,210,240);
	private static final Color unevenBackGroundColor=new Color(253,253,253);
	
	private static final int singleLineHeight=20;
	private static final int multilineHeigt=50;
	int lineSpace=3;

	
	private InvoiceAddResult resultPanel;
	private JPanel  completePanel;
	private JPanel endPanel; 
	private JScrollPane resultScrollPane;
	
	
	private DBCustomer customer;
	private DBCustomer company;
	private DBInvoice invoice;
	
	
	private JComboBox<String> invoiceSelection; 
	

	public InvoiceAddDialog(DBCustomer customer,DBCustomer company,DBInvoice invoice) 
	{
	    // A null owner with modal set to true makes setVisible in showDialog block until the
	    // dialog is disposed or hidden.
	    super((Frame)null, "Rechnung hinzufügen", true);
	    
	    this.customer=customer;
	    this.company=company;
	    this.invoice=invoice;
	    
	    setSize(WIDTH, HEIGHT);
	    
		completePanel=new JPanel();
				
		completePanel.setLayout(new BoxLayout(completePanel, BoxLayout.Y_AXIS));

		// Must run before drawResults, which reads invoiceSelection; that combo box is only
		// created inside createSearchPanel.
		JPanel search=createSearchPanel();
		completePanel.add(search);
				
		add(completePanel);

		drawResults();
		
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    Dimension     screenSize = toolkit.getScreenSize();
	    int x = (screenSize.width  - WIDTH) / 2;
	    int y = (screenSize.height - HEIGHT) / 2;
	    this.setLocation(x, y);
		
	}

	/**
	 * Starts at 0L. Closing through the window's close button only hides a JDialog by default, so
	 * in that case result is left unchanged: 0L on the first show.
	 */
	public Long result=0L;
	
	
	Long showDialog()
	{
		
		setVisible(true);

		return result;
	}


	public void drawResults() 
	{
		// On the first call, from the constructor, both panels are still null. Later calls remove
		// the previous pair so the dialog never holds two result tables.
		if(resultPanel!=null)
		{
			completePanel.remove(resultPanel);
			completePanel.remove(endPanel);
		}
		
		// Index 1 is the "alle" item, so the flag is true for all invoices and false for the
		// default "selber Kunde/Firma" entry at index 0.
		resultPanel=new InvoiceAddResult(this, customer, company,this.invoice, invoiceSelection.getSelectedIndex()==1);
		completePanel.add(resultPanel);
	
		// The button row is rebuilt and appended after the result panel each time so it always
		// stays at the bottom.
		endPanel=createEndPanel();
		completePanel.add(endPanel);

	}
	
	private JPanel createEndPanel()
	{
		JPanel result=new JPanel();

		result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));

		result.add(Box.createRigidArea(new Dimension(20, 0)));
		
	    JButton cancel = new JButton("Abbrechen"); 
	    
	    final InvoiceAddDialog that=this;
	    cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			
				that.result=null;
				that.dispose();
							
			}
		});
	    
	    result.add(cancel);

	    
	    result.add(Box.createHorizontalGlue());
	    
	    JButton ok = new JButton("Hinzufügen"); 
	    ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			
				// getSelectedRow returns -1 when nothing is selected; the click is then ignored
				// and the dialog stays open.
				int selectedRow=that.resultPanel.table.getSelectedRow();
				if(selectedRow<0)
					return;
				
				// The model value in column 6 is cast to Long, so any other type in that column
				// throws ClassCastException.
				Long invoice=(Long)that.resultPanel.table.getModel().getValueAt(selectedRow,6);

				that.result=invoice;
				that.dispose();
			}
		});
	    result.add(ok);

		result.add(Box.createRigidArea(new Dimension(20, 0)));
		
		return result;
		
	}

	private JPanel createResultPanel(String searchArgs[])
	{
		JPanel resultPanel=new JPanel();
		 
		resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.Y_AXIS));

		
		// A null or empty argument array skips the search and returns an empty vertical panel.
		if(	searchArgs!=null&&searchArgs.length>0)
		{
			Collection<DBCustomer> customerResult=CustomerDataBaseSingleton.getInstance().searchForCustomers(searchArgs);
			
			DBCustomer company=null;
			
			Color color;
			boolean isEven=false;
			// For each customer with a Company reference, that company is fetched. The color
			// starts at the uneven value and flips on each customer, so the rows go uneven, even,
			// uneven.
			for (DBCustomer customer : customerResult) {
			
				if(customer.Company!=null)
				{
					company=CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
				}
								

				
				if(isEven)
				{
					color=evenBackGroundColor;
				}
				else
				{
					color=unevenBackGroundColor;						
				}
				isEven=!isEven;

				
			}
		}


		return resultPanel;
		
	}
	 
	private JPanel createSearchPanel() {
		
		JPanel search=new JPanel();
		
		search.setBackground(backGroundColor);
		// Opaque is set so the gray background is actually painted behind the components.
		search.setOpaque(true);
		
		search.setLayout(new BoxLayout(search, BoxLayout.X_AXIS));

		search.add(Box.createRigidArea(new Dimension(20, 0)));
		
		Integer minDate=Selects.getMinInvoiceDate();
		Calendar curdate=Calendar.getInstance(); 
		
		JLabel jahrLabel=new JLabel("Suche");
		jahrLabel.setFont(new Font("Tahoma",Font.BOLD,12));
		
		jahrLabel.setMaximumSize(new Dimension(40,singleLineHeight));
		jahrLabel.setPreferredSize(new Dimension(40,singleLineHeight));
		jahrLabel.setMinimumSize(new Dimension(40,singleLineHeight));		
		
		search.add(jahrLabel);		

		search.add(Box.createRigidArea(new Dimension(5, 0)));

		Integer minJahr;
		// Integer division by 10000 drops the last four digits, so a minimum of 20190315 gives
		// 2019. When getMinInvoiceDate returns null, the current calendar year is used instead.
		if(minDate!=null)
			minJahr=minDate/10000;
		else
			minJahr=curdate.get(Calendar.YEAR);
		

		
		
		invoiceSelection=new JComboBox<String>();

		invoiceSelection.addItem("selber Kunde/Firma");
		invoiceSelection.addItem("alle");

		invoiceSelection.setPreferredSize(new Dimension(150,singleLineHeight));
		invoiceSelection.setMaximumSize(new Dimension(150,singleLineHeight));
		invoiceSelection.setMinimumSize(new Dimension(150,singleLineHeight));
		// Each selection change rebuilds the result panel and the button row for the new scope.
		invoiceSelection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				if(resultScrollPane!=null)
					remove(resultScrollPane);
				
				drawResults();

				// The panels are swapped while the dialog is showing, so revalidate and repaint
				// are needed for the new layout to appear.
				revalidate();
				repaint();

			}
		});

		search.add(invoiceSelection);

		
		search.add(Box.createRigidArea(new Dimension(10, 0)));
		
				
		// Glue takes up the remaining width so the label and combo box stay at the left edge.
		search.add(Box.createHorizontalGlue());
		

		Border blackline;
		blackline = BorderFactory.createLineBorder(Color.black,2);
		search.setBorder(blackline);
		
		return search;
	}
		
	/**
	 * A read-only, non-focusable text pane styled with the label font. Both constructors center
	 * every paragraph.
	 */
	public static class JMultilineLabel extends JTextPane {
		private static final long serialVersionUID = 1L;

		public JMultilineLabel( String text, Color background,boolean  border)
		{
			setEditable( false );
			setCursor( null );
			setFocusable( false );
			setText( text );
			setFont(UIManager.getFont("Label.font"));
			setBackground(background);
			StyledDocument documentStyle = getStyledDocument();
			SimpleAttributeSet centerAttribute = new SimpleAttributeSet();
			StyleConstants.setAlignment(centerAttribute, StyleConstants.ALIGN_CENTER);
			// Applied after setText over the whole document length so the existing text is
			// centered. Passing false merges the alignment into the existing paragraph attributes
			// instead of replacing them.
			documentStyle.setParagraphAttributes(0, documentStyle.getLength(), centerAttribute, false);			
			setAlignmentY(Component.CENTER_ALIGNMENT);
			if(border)
				setBorder(BorderFactory.createLineBorder(Color.black,1));
			
		}
		
		public JMultilineLabel( String text  ,boolean  border)
		{
			setEditable( false );
			setCursor( null );
			setFocusable( false );
			setText( text );
			setFont(UIManager.getFont("Label.font"));
			// Same setup as the constructor above, except the background is always white.
			setBackground(Color.white);
			StyledDocument documentStyle = getStyledDocument();
			SimpleAttributeSet centerAttribute = new SimpleAttributeSet();
			StyleConstants.setAlignment(centerAttribute, StyleConstants.ALIGN_CENTER);
			documentStyle.setParagraphAttributes(0, documentStyle.getLength(), centerAttribute, false);
			setAlignmentY(Component.CENTER_ALIGNMENT);
			if(border)
				setBorder(BorderFactory.createLineBorder(Color.black,1));
		}
	}	
	
}
