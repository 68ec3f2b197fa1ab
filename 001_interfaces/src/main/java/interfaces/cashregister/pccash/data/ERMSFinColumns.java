/*
 * Describes the five DBF columns of the RMS payment file, each with type, name, width and decimal
 * count. Only the CHARACTER columns leave the decimal count null.
 */
package interfaces.cashregister.pccash.data;

import com.linuxense.javadbf.DBFDataType;

/**
 * getName gives the DBF column name. TOTAL is a number, 19 wide with 2 decimals.
 */
public enum ERMSFinColumns {
	/**
	 * NO is three digits without decimals and TXTSHORT holds two characters, so longer values do
	 * not fit these widths.
	 */
	NO(DBFDataType.NUMERIC, "NO", 3, 0),
	TXTLONG(DBFDataType.CHARACTER, "TXTLONG", 30, null),
	TXTSHORT(DBFDataType.CHARACTER, "TXTSHORT", 2, null),
	COUNTER(DBFDataType.NUMERIC, "COUNTER", 9, 0),
	TOTAL(DBFDataType.NUMERIC, "TOTAL", 19, 2);

	private String name;
	private DBFDataType type;
	private Integer length;
	private Integer decimalCount;

	private ERMSFinColumns(DBFDataType type, String name, Integer length, Integer decimalCount) {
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
