/*
 * Builds one cash-book row, either editable or read-only: an Eingang/Ausgang selector, a
 * description, a tax rate selector and an amount field. It turns the row back into a DBKassenbuch.
 * Tax rates arrive in hundredths from the constructor and the settings, are shown as whole
 * numbers, and are multiplied back by 100 in getItem. validateInput returns a message for a
 * missing rate or an amount that Utilities.getCentsFromString cannot read, or null otherwise.
 * getItem reads both values without checking them, so it belongs after a null result.
 */
package seltelix.windowelements.elements;

import interfaces.zsoftinterface.offlinebackup.data.DBKassenbuch;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import util.Utilities;

public class KassenBuchType extends JPanel {

	/**
	 * These instance fields read the static widths declared below, which works because static
	 * fields are set when the class loads, before any instance exists.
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

	private JTextField description;
	private JComboBox<String> einAusgang;
	private JComboBox<Integer> taxrates;
	private JTextField value;
	private DBKassenbuch dbKassenBuch;
	private boolean isEditable;

	public KassenBuchType(String description, Integer taxRate, Integer value, boolean isEditable) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		add(Box.createRigidArea(new Dimension(5, 0)));

		
		this.isEditable = isEditable;

			// Eingang is added first and so starts selected; getItem treats index 1, Ausgang, as
			// money going out.
			einAusgang = new JComboBox<String>();
			einAusgang.addItem("Eingang");
			einAusgang.addItem("Ausgang");
			einAusgang.setFont(new Font("Tahoma", Font.PLAIN, 12));
			einAusgang.setMaximumSize(priceDimension);
			einAusgang.setPreferredSize(priceDimension);
			einAusgang.setMinimumSize(priceDimension);
			einAusgang.setEditable(false);
			add(einAusgang);

		
		this.description = new JTextField(description);
		this.description.setPreferredSize(descriptionDimension);
		this.description.setMaximumSize(descriptionDimension);
		this.description.setMinimumSize(descriptionDimension);
		// isEditable locks the description and amount text; the tax box gets its own branch below.
		this.description.setEditable(isEditable);
		add(this.description);
		
		if(isEditable)
		{
			taxrates = new JComboBox<Integer>();
			// The list is 0 plus each configured rate that is set, so settings of 1900 and 700
			// become 0, 19 and 7; integer division drops the remainder, so 750 would show as 7.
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
			
			// taxRate is in hundredths, as stored, and is divided by 100 to match an entry. An
			// unmatched value leaves 0 selected.
			if(taxRate != null)
			taxrates.setSelectedItem(taxRate / 100);
		}
		else
		{
			// A read-only row gets a one-entry list holding only its own rate, so getItem returns
			// that rate without any settings lookup.
			taxrates = new JComboBox<Integer>();
			// As in the editable branch, taxRate is divided by 100. taxRate must not be null here.
			taxrates.addItem(taxRate/100);
			taxrates.setPreferredSize(taxDimension);
			taxrates.setMaximumSize(taxDimension);
			taxrates.setMinimumSize(taxDimension);
			taxrates.setSelectedIndex(0);
			taxrates.setEditable(isEditable);
		}
		
		add(taxrates);

		
		// The amount arrives in cents and is shown through Utilities.formatCents; getItem reads it
		// back through Utilities.getCentsFromString.
		this.value = new JTextField(Utilities.formatCents(value));
		this.value.setPreferredSize(valueDimension);
		this.value.setMaximumSize(valueDimension);
		this.value.setMinimumSize(valueDimension);
		this.value.setEditable(isEditable);
		add(this.value);
	}

	public String validateInput()
	{
		// The checks run in order and the first failure's message is returned; null means the row
		// can be read with getItem.
		Integer taxrate = (Integer) taxrates.getSelectedItem();
		if(taxrate == null)
			return "MwSt auswählen";
		
		if(Utilities.getCentsFromString(value.getText()) == null)
			return "Ungültiger Betrag";
		
		return null;
	}
	
	public void setDescription(String desription) {
		description.setText(desription);
	}

	public void setTax(Integer tax) {
		// tax is compared with the whole-number entries, so it must already be divided by 100 (19,
		// not 1900); on this non-editable box, a value that is not in the list leaves the
		// selection unchanged.
		taxrates.setSelectedItem(tax);
	}

	public void setPrice(String price) {
		value.setText(price);
	}

	/**
	 * One DBKassenbuch is reused for each row, so every call overwrites the fields of the same
	 * object and returns it.
	 */
	public DBKassenbuch getItem() {

		if (dbKassenBuch == null)
			dbKassenBuch = new DBKassenbuch();

		dbKassenBuch.description = description.getText();
		Integer taxRate = (Integer) taxrates.getSelectedItem();
		// Converts back to hundredths, so a selected 19 is stored as 1900.
		dbKassenBuch.taxRate = taxRate * 100;

		String price = value.getText();
		Integer priceInt = Utilities.getCentsFromString(price);
		Integer selectedIndex = einAusgang.getSelectedIndex();
		
		dbKassenBuch.amount = priceInt;
		// Index 1 is Ausgang, so an amount typed as 12,50 (1250 cents) is stored as -1250.
		if(selectedIndex == 1)
			dbKassenBuch.amount *= -1;
		
		return dbKassenBuch;
	}

	public String removeNonNumbers(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		return digits;
	}
}
