/*
 * Lists the DBF columns of the RMS article file. Each constant keeps a type, width and decimal
 * count, plus a DBF column name that differs from the constant name for most columns.
 */
package interfaces.cashregister.pccash.data;

import com.linuxense.javadbf.DBFDataType;

public enum ERMSArtColumns {
	/**
	 * getName returns the short DBF name, so CATEGORY1 maps to column CAT1 and a lookup by
	 * constant name would miss it.
	 */
	CATEGORY1(DBFDataType.NUMERIC, "CAT1", 3, 0),
	CATEGORY1TEXT(DBFDataType.CHARACTER, "CAT1TXT", 30, null),
	CATEGORY2(DBFDataType.NUMERIC, "CAT2", 3, 0),
	CATEGORY2TEXT(DBFDataType.CHARACTER, "CAT2TXT", 30, null),
	CATEGORY3(DBFDataType.NUMERIC, "CAT3", 3, 0),
	CATEGORY3TEXT(DBFDataType.CHARACTER, "CAT3TXT", 30, null),
	ARTICELNUMBER(DBFDataType.NUMERIC, "ARTNR", 8, 0),
	ARTICELTEXT(DBFDataType.CHARACTER, "ARTTXT", 30, null),
	COUNTER(DBFDataType.NUMERIC, "COUNTER", 9, 0),
	PRICE(DBFDataType.NUMERIC, "PRICE", 19, 2),
	TOTAL(DBFDataType.NUMERIC, "TOTAL", 19, 2),
	/**
	 * TAXNUMBER and TAX map to TAXSET and TAXVAL, each one digit wide with no decimals.
	 */
	TAXNUMBER(DBFDataType.NUMERIC, "TAXSET", 1, 0),
	TAX(DBFDataType.NUMERIC, "TAXVAL", 1, 0);

	private String name;
	private DBFDataType type;
	private Integer length;
	private Integer decimalCount;

	private ERMSArtColumns(DBFDataType type, String name, Integer length, Integer decimalCount) {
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
