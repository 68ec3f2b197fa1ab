/*
 * Holds one record of a TIPOS order line. loadCSV fills the public fields from a
 * semicolon-separated line of exactly 18 fields, in the same order that getHeader names them, and
 * toString gives a readable dump for the log. Integers go through Utilities.saveParse, amounts
 * through Utilities.stringToBigDecimal and the date through TimeHelper.parseTIPOSDate, so what an
 * unreadable field turns into is decided by those helpers.
 */
package interfaces.cashregister.tipos.data;

import java.math.BigDecimal;
import java.util.Date;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

public class TiposOrderLine {    
    public static final char TRENNZEICHEN = ';';

    public Date date;
    public Integer sysNo;
    public Integer persId;
    public Integer catId;
    public String catName;
    public BigDecimal totalPrice;
    public BigDecimal tax;
    public BigDecimal singDisc;
    public BigDecimal globPercent;
    public BigDecimal globDisc;
    public String globDiscName;
    public Integer payType;
    public Integer hotelNo;
    public Integer tabId;
    public Integer guestId;
    public String guestName;
    public Integer orderId;
    public BigDecimal tip;


	/**
	 * Trailing empty fields are kept, so a line whose last field (Tip) is empty still gives 18
	 * positions. A ';' inside a name shifts every later field. On rejection the fields are left
	 * unchanged and false is returned.
	 */
	public boolean loadCSV(String csvLine) {
		// TRENNZEICHEN + "" turns the char into a String for split. split reads that String as a
		// regular expression, where ';' has no special meaning.
		String[] positions = csvLine.split(TRENNZEICHEN + "", -1);
		
		Logger.log("Found <" + positions.length + "> positions");
		
		// Example: a line with 17 separators gives 18 positions and is accepted; a line with 16
		// separators gives 17 positions and is refused before any field is set.
		if (positions.length != 18) {
			Logger.log("Invalid Number of positions <" + positions.length + "> aborting");
			return false;
		}
		
		
		
		this.date = TimeHelper.parseTIPOSDate(positions[0]);
		this.sysNo = Utilities.saveParse(positions[1]);
		this.persId = Utilities.saveParse(positions[2]);
		this.catId = Utilities.saveParse(positions[3]);
		// Text fields such as CatName, GlobDiscName and GuestName are stored exactly as read, with
		// no trimming or unquoting.
		this.catName = positions[4];
		this.totalPrice = Utilities.stringToBigDecimal(positions[5]);
		this.tax = Utilities.stringToBigDecimal(positions[6]);
		this.singDisc = Utilities.stringToBigDecimal(positions[7]);
		this.globPercent = Utilities.stringToBigDecimal(positions[8]);
		this.globDisc = Utilities.stringToBigDecimal(positions[9]);
		this.globDiscName = positions[10];
		this.payType = Utilities.saveParse(positions[11]);
		this.hotelNo = Utilities.saveParse(positions[12]);
		this.tabId = Utilities.saveParse(positions[13]);
		this.guestId = Utilities.saveParse(positions[14]);
		this.guestName = positions[15];
		this.orderId = Utilities.saveParse(positions[16]);
		this.tip = Utilities.stringToBigDecimal(positions[17]);
		return true;
	}

	@Override
	public String toString() {
		// A null date is printed as "null" by the ternary. Every other null field also prints as
		// "null" through string concatenation, so toString never throws on an unloaded instance.
		return "" + "Date<" + (this.date != null ? TimeHelper.printTIPOSDate(this.date) : "null") + ">" + " SysNo<" + this.sysNo + ">" + " PersId<" + this.persId 
        		+ ">" + " CatId<" + this.catId + ">" + " CatName<" + this.catName + ">" + " TotalPrice<" + this.totalPrice
        		+ ">" + " Tax<" + this.tax + ">" + " SingDisc<" + this.singDisc + ">" + " GlobPercent<" + this.globPercent  
        		+ ">" + " GlobDisc<" + this.globDisc + ">" + " GlobDiscName<" + this.globDiscName + ">" + " PayType<" + this.payType  
        		+ ">" + " HotelNo<" + this.hotelNo + ">" + " TabId<" + this.tabId + ">" + " GuestId<" + this.guestId + ">" + " GuestName<" + this.guestName  
        		+ ">" + " OrderId<" + this.orderId + ">" + " Tip<" + this.tip + ">";
	}

	/**
	 * Names the 18 columns in the order loadCSV reads them. Unlike the TiposRoomLine header, this
	 * one has no trailing newline.
	 */
	public static String getHeader() {
		return "Date;SysNo;PersId;CatId;CatName;TotalPrice;Tax;SingDisc;GlobPercent;GlobDisc;GlobDiscName;PayType;HotelNo;TabId;GuestId;GuestName;OrderId;Tip";
	}	
	
	
}
