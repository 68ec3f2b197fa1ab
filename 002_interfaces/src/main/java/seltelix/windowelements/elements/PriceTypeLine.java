/*
 * Builds one row for either an additional price or an invoice entry, depending on showTypes. With
 * showTypes, a price type selector comes first and getItem fills a DBAdditionalPrices. Without it,
 * a quantity field comes first and getEntry builds a DBInvoiceEntry. The description, tax rate and
 * price parts, and the handling of rates in hundredths, work as in KassenBuchType. validateInput
 * returns the first problem as a message, or null; neither getter tests the values it converts.
 */
package seltelix.windowelements.elements;

import interfaces.zsoftinterface.offlinebackup.data.DBAdditionalPrices;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.EPriceTypes;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import util.Utilities;

public class PriceTypeLine extends JPanel {

	/**
	 * Reads the static widths declared below, which are set when the class loads, before any
	 * instance exists.
	 */
	private Dimension priceDimension = new Dimension(pricetypeWidth,
			lineHeight);
	private Dimension descriptionDimension = new Dimension(descriptionWidht,
			lineHeight);
	private Dimension taxDimension = new Dimension(taxWidth, lineHeight);
	private Dimension valueDimension = new Dimension(valueWidth, lineHeight);
	private Dimension amountDimension = new Dimension(amountWidth, lineHeight);

	public static final Integer lineHeight = 20;
	public static final Integer pricetypeWidth = 120;
	public static final Integer descriptionWidht = 230;
	public static final Integer amountWidth = 30;
	public static final Integer taxWidth = 60;
	public static final Integer valueWidth = 40;

	private JComboBox<EPriceTypes> pricetype;
	private JTextField description;
	private JComboBox<Integer> taxrates;
	private JTextField value;
	private DBAdditionalPrices dbPrice;
	private JTextField amount;
	private boolean showTypes;
	/**
	 * Holds the constructor's price type; validateInput replaces it with the selector's choice
	 * when showTypes is true.
	 */
	private EPriceTypes type;
	private boolean isEditable;

	public PriceTypeLine(EPriceTypes priceType, String description, Integer taxRate, Integer value,
			DBAdditionalPrices additionalPrice, boolean isEditable, boolean showTypes) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		this.showTypes = showTypes;
		this.type = priceType;
		
		add(Box.createRigidArea(new Dimension(5, 0)));

		this.isEditable = isEditable;
		this.dbPrice = additionalPrice;
		
		if(showTypes)
		{
			pricetype = new JComboBox<EPriceTypes>();
			// none goes first and is the default selection. item and einamlig are left out, so a
			// priceType of either cannot be selected and leaves none chosen.
			pricetype.addItem(EPriceTypes.none);
			for(EPriceTypes type : EPriceTypes.values())
				if(type != EPriceTypes.item && type != EPriceTypes.einamlig && type != EPriceTypes.none)
				pricetype.addItem(type);
			pricetype.setFont(new Font("Tahoma", Font.PLAIN, 12));
			pricetype.setMaximumSize(priceDimension);
			pricetype.setPreferredSize(priceDimension);
			pricetype.setMinimumSize(priceDimension);
			if(priceType != null)
				pricetype.setSelectedItem(priceType);
			pricetype.setEditable(false);
			add(pricetype);
		}
		else
		{
			// Without types, a quantity field takes the first slot instead; setAmount fills it and
			// getEntry reads it.
			amount = new JTextField("");
			amount.setMaximumSize(amountDimension);
			amount.setPreferredSize(amountDimension);
			amount.setMinimumSize(amountDimension);
			amount.setEditable(isEditable);
			add(amount);
		}
		
		
		this.description = new JTextField(description);
		this.description.setPreferredSize(descriptionDimension);
		this.description.setMaximumSize(descriptionDimension);
		this.description.setMinimumSize(descriptionDimension);
		this.description.setEditable(isEditable);
		add(this.description);
		
		if(isEditable)
		{
			taxrates = new JComboBox<Integer>();
			taxrates.addItem(0);
			
			DBSettings settings = Selects.getSettings();
			
			if(settings.taxRateRooms != null)
				taxrates.addItem(settings.taxRateRooms / 100);
			if(settings.taxRateMeals != null)
				taxrates.addItem(settings.taxRateMeals / 100);
			if(settings.taxRate2 != null)
				taxrates.addItem(settings.taxRate2 / 100);
		
			taxrates.setPreferredSize(taxDimension);
			taxrates.setMaximumSize(taxDimension);
			taxrates.setMinimumSize(taxDimension);
			
			// The rate comes in hundredths of a percent, as in the branch below, e.g. 1900 selects 19.
			if(taxRate != null)
			taxrates.setSelectedItem(taxRate / 100);
		}
		else
		{
			taxrates = new JComboBox<Integer>();
			// A read-only row lists only its own rate, so the getters return that rate unchanged.
			taxrates.addItem(taxRate/100);
			taxrates.setPreferredSize(taxDimension);
			taxrates.setMaximumSize(taxDimension);
			taxrates.setMinimumSize(taxDimension);
			taxrates.setSelectedIndex(0);
			taxrates.setEditable(isEditable);
		}
		
		add(taxrates);

		
		this.value = new JTextField(Utilities.formatCents(value));
		this.value.setPreferredSize(valueDimension);
		this.value.setMaximumSize(valueDimension);
		this.value.setMinimumSize(valueDimension);
		this.value.setEditable(isEditable);
		add(this.value);
	}

	public String validateInput()
	{
		// Checks run in the order quantity or type, then tax rate, then price, and the first
		// failure returns its message.
		if(showTypes)
		{
			// Only in type mode is type refreshed from the selector. Otherwise the constructor's
			// type is checked, so a null or none type passed in fails even when the quantity is
			// valid.
			type = (EPriceTypes) pricetype.getSelectedItem();
		}
		else
		{
			// The amount must parse as a whole number, as getEntry reads it.
			if (Utilities.saveParse(amount.getText()) == null)
				return "Ungültige Anzahl";
		}
		if(type == null || type == EPriceTypes.none)
			return "Bitte Typ auswählen";
		
		Integer taxrate = (Integer) taxrates.getSelectedItem();
		if(taxrate == null)
			return "MwSt auswählen";
		
		// The price fails here if Utilities.getCentsFromString cannot read it.
		if(Utilities.getCentsFromString(value.getText()) == null)
			return "Ungültiger Preis";
		
		return null;
	}
	
	public void setAmount(String amount) {
		this.amount.setText(amount);
	}
	
	public void setDescription(String desription) {
		description.setText(desription);
	}

	public void setTax(Integer tax) {
		// tax must be the whole-number form (19, not 1900); on this non-editable box, a value that
		// is not in the list leaves the selection unchanged.
		taxrates.setSelectedItem(tax);
	}

	public void setPrice(String price) {
		value.setText(price);
	}

	/**
	 * Writes into the DBAdditionalPrices given to the constructor, or into a new one kept for
	 * later calls, so the caller's object is changed in place. pricetype exists only when
	 * showTypes is true, which makes this the getter for type mode.
	 */
	public DBAdditionalPrices getItem() {

		if (dbPrice == null)
			dbPrice = new DBAdditionalPrices();

		EPriceTypes priceType = (EPriceTypes) pricetype.getSelectedItem();
		// The enum is stored through getValue rather than as the constant itself.
		dbPrice.type = priceType.getValue();
		dbPrice.description = description.getText();
		Integer taxRate = (Integer) taxrates.getSelectedItem();
		// Converts back to hundredths, so a selected 7 is stored as 700.
		dbPrice.taxRate = taxRate * 100;

		String price = value.getText();
		Integer priceInt = Utilities.getCentsFromString(price);
		dbPrice.value = priceInt;
		return dbPrice;
	}

	public DBInvoiceEntry getEntry() {
		// Unlike getItem, this builds a new entry on each call; the amount field exists only when
		// showTypes is false.
		DBInvoiceEntry res = new DBInvoiceEntry();
		res.amount = Utilities.saveParse(amount.getText());
		res.description = description.getText();
		// The selected rate goes back to hundredths (19 becomes 1900), and money is the price in
		// cents.
		res.taxrate = (Integer) taxrates.getSelectedItem() * 100;
		res.money = Utilities.getCentsFromString(value.getText());
		return res;
	}
	
	public String removeNonNumbers(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		return digits;
	}
}
