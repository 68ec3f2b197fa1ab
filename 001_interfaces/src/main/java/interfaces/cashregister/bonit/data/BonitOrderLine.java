/*
 * One order line from the cash-register export, parsed from a 13-field semicolon line by loadCSV
 * and rendered for logging by toString.
 */
package interfaces.cashregister.bonit.data;

import java.math.BigDecimal;

import util.Utilities;
import util.logger.Logger;

public class BonitOrderLine
{
	/**
	 * Separator constant; loadCSV splits on a literal ';' and does not read this field.
	 */
	public static final char	TRENNZEICHEN	= ';';

	public Integer				reservationId;
	public Integer				bonNumber;
	public String				date;
	public String				time;
	public BigDecimal			amount;
	public String				artikelNummer;
	public String				artikelName;
	public BigDecimal			tax;
	public BigDecimal			singleAmount;
	public BigDecimal			totalamount;
	public String				currency;
	public Integer				waiterNumber;
	public String				waiter;

	/**
	 * Returns false and leaves every field untouched when the field count is not 13; otherwise it
	 * fills all fields in column order and returns true.
	 */
	public boolean loadCSV(String csvLine)
	{
		// The plain split ignores quoting, so a ';' inside a quoted field shifts the columns and
		// fails the count. Trailing empty fields are kept, so an empty waiter still gives 13
		// positions.
		String[] positions = csvLine.split(";", -1);
		Logger.log(new StringBuilder("Found <").append(positions.length).append("> positions").toString());
		if (positions.length != 13)
		{
			Logger.log(new StringBuilder("Invalid Number of positions <").append(positions.length).append("> aborting").toString());
			return false;
		}

		// Quote characters are stripped from every field, including any inside the text, e.g. "7"
		// gives reservationId 7. The line is accepted whatever the Utilities conversions return,
		// since nothing after the count check rejects it.
		this.reservationId = Utilities.saveParse((positions[0].replace("\"", "")));
		this.bonNumber = Utilities.saveParse((positions[1].replace("\"", "")));
		this.date = positions[2].replace("\"", "");
		this.time = positions[3].replace("\"", "");
		this.amount = Utilities.stringToBigDecimal((positions[4].replace("\"", "")));
		this.artikelNummer = positions[5].replace("\"", "");
		this.artikelName = positions[6].replace("\"", "");
		this.tax = Utilities.stringToBigDecimal((positions[7].replace("\"", "")));
		this.singleAmount = Utilities.stringToBigDecimal(positions[8].replace("\"", ""));
		this.totalamount = Utilities.stringToBigDecimal((positions[9].replace("\"", "")));
		this.currency = positions[10].replace("\"", "");
		this.waiterNumber = Utilities.saveParse((positions[11].replace("\"", "")));
		// A trailing '\r' from CRLF input stays in this last field after the quote strip.
		this.waiter = positions[12].replace("\"", "");
		return true;
	}

	@Override
	public String toString()
	{
		return new StringBuilder("ReservationId:").append(this.reservationId).append(" BonNumber:").append(this.bonNumber).append(" Date:").append(
				this.date).append(" Time:").append(this.time).append(" Amount:").append(this.amount).append(" ArtikelNummer:").append(this.artikelNummer)
				.append(" ArtikelName:").append(this.artikelName).append(" Tax:").append(this.tax).append(" SingleAmount:").append(
						this.singleAmount).append(" Totalamount:").append(this.totalamount).append(" Currency:").append(this.currency).append(
								" WaiterNumber:").append(this.waiterNumber).append(" Waiter:").append(this.waiter).toString();
	}
}
