/*
 * Defines the seven DBF columns of the hotel-in file with type, column name, width and decimal
 * count. HotelInItem copies them into its DBFField array in this same order.
 */
package interfaces.cashregister.pccash.data;

import com.linuxense.javadbf.DBFDataType;

public enum EHotelInColumns {
	/**
	 * Only GAST_NR has a decimal count (3). LOGICAL and DATE columns carry no width, and
	 * HotelInItem sets no length for them.
	 */
	ZIMMER(DBFDataType.NUMERIC, "ZIMMER", 10, null),
	GAST_NR(DBFDataType.NUMERIC, "GAST_NR",15, 3),
	NAME(DBFDataType.CHARACTER, "NAME", 50, null),
	BELEGT(DBFDataType.LOGICAL, "BELEGT", null, null),
	ANREISE(DBFDataType.DATE, "ANREISE", null, null),
	ABREISE(DBFDataType.DATE, "ABREISE", null, null),
	INFO(DBFDataType.CHARACTER, "INFO", 80, null);

	private String name;
	private DBFDataType type;
	private Integer length;
	private Integer decimalCount;

	private EHotelInColumns(DBFDataType type, String name, Integer length, Integer decimalCount) {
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
