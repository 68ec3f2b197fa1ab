/*
 * Lists the DBF columns of the hotel-out file with type, column name, width and decimal count.
 * Constant names match the DBF column names, and null marks a width or decimal count that is left
 * unspecified.
 */
package interfaces.cashregister.pccash.data;

import com.linuxense.javadbf.DBFDataType;

public enum EHotelOutColumns {
	RES_NR(DBFDataType.NUMERIC, "RES_NR", 15, 0),
	GAST_NR(DBFDataType.NUMERIC, "GAST_NR", 15, 3),
	GAST_ID(DBFDataType.NUMERIC, "GAST_ID", 15, 0),
	ARTNR(DBFDataType.CHARACTER, "ARTNR", 15, null),
	ARTBEZ(DBFDataType.CHARACTER, "ARTBEZ", 27, null),
	/**
	 * PREIS, PREISNET, TOTAL and TOTALNET share width 19 with 2 decimals, while STUECK and GAST_NR
	 * keep 3 decimals.
	 */
	PREIS(DBFDataType.NUMERIC, "PREIS", 19, 2),
	PREISNET(DBFDataType.NUMERIC, "PREISNET", 19, 2),
	STUECK(DBFDataType.NUMERIC, "STUECK", 19, 3),
	TOTAL(DBFDataType.NUMERIC, "TOTAL", 19, 2),
	TOTALNET(DBFDataType.NUMERIC, "TOTALNET", 19, 2),
	STATUS(DBFDataType.NUMERIC, "STATUS", 3, 0),
	/**
	 * TAX is a single digit with no decimals, so it holds 0 to 9.
	 */
	TAX(DBFDataType.NUMERIC,"TAX",1,0),
	TAX_SATZ(DBFDataType.NUMERIC, "TAX_SATZ", 7, 4),
	WGNR(DBFDataType.NUMERIC, "WGNR", 4, 0),
	WGTEXT(DBFDataType.CHARACTER, "WGTEXT", 27, null),
	OWGNR(DBFDataType.NUMERIC, "OWGNR", 4, 0),
	HWGNR(DBFDataType.NUMERIC, "HWGNR", 4, 0),
	ARTGR(DBFDataType.NUMERIC, "ARTGR", 4, 0),
	/**
	 * DATUM is a DATE column without width, while ZEIT is kept as 8 characters of text rather than
	 * as a date.
	 */
	DATUM(DBFDataType.DATE, "DATUM", null, null),
	ZEIT(DBFDataType.CHARACTER, "ZEIT", 8, null),
	BEDIENER(DBFDataType.NUMERIC, "BEDIENER", 3, 0),
	BED_TEXT(DBFDataType.CHARACTER, "BED_TEXT", 20, null),
	FILIALE(DBFDataType.NUMERIC, "FILIALE", 3, 0);

	private String name;
	private DBFDataType type;
	private Integer length;
	private Integer decimalCount;

	private EHotelOutColumns(DBFDataType type, String name, Integer length, Integer decimalCount) {
		this.type = type;
		this.name = name;
		this.length = length;
		this.decimalCount = decimalCount;
	}

	public String getName() {
		return this.name;
	}

	public DBFDataType getType() {
		return this.type;
	}

	public Integer getLength() {
		return this.length;
	}

	public Integer getDecimalCount() {
		return this.decimalCount;
	}
}
