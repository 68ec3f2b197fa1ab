/*
 * Maps price type numbers 1 to 13 to constants whose toString gives a German label, through an
 * index filled when the enum loads.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;
import java.util.Map;

public enum EPriceTypes {

	item(1, "Artikel"),
	breakfast(2, "Frühstück"),
	halbPension(3, "Halbpension"),
	vollPension(4, "Vollpension"),
	allInclusive(5, "All inlcusive"),
	percentLogi(6, "% Logis"),
	percentLogiNetto(7, "% Logis netto"),
	euroProGast(8, "€ pro Gast"),
	euroProZimmer(9, "€ Zimmer"),
	euroProTag(10, "€ pro Tag"),
	euroProTagProGast(11, "€ pro Tag pro Gast"),
	einamlig(12, "Einmalig"),
	none(13, "-");
	
	private Integer value;
	private String name;

	private static Map<Integer, EPriceTypes> valueToItem = new HashMap<Integer, EPriceTypes>();

	static {
		for (EPriceTypes type : EPriceTypes.values()) {
			valueToItem.put(type.value, type);
		}
	}

	private EPriceTypes (Integer value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * There is no fallback: any value outside 1 to 13, or null, returns null, so callers must
	 * check the result.
	 */
	public static EPriceTypes getByValue(Integer value) {
		return valueToItem.get(value);
	}

	public Integer getValue() {
		return value;
	}

	/**
	 * name() still returns the constant name; only toString uses the label.
	 */
	@Override
	public String toString() {
		return name;
	}
}
