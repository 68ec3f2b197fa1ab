/*
 * Numbers the kinds of translatable texts, from greetings to offer texts, as 1 to 10, indexed by
 * value at class load.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;
import java.util.Map;

public enum ETranslationType {

	greetingsFemale(1),
	greetingsMale(2),
	greetingsFam(3),
	greetingsCompany(4),
	invoiceText(5),
	invoiceAddition(6),
	bookingConfirmationText(7),
	bookingConfirmationEmail(8),
	angebotsText(9),
	angebotsEmail(10);

	private Integer value;

	private static Map<Integer, ETranslationType> valueToItem = new HashMap<Integer, ETranslationType>();

	static {
		for (ETranslationType type : ETranslationType.values()) {
			valueToItem.put(type.value, type);
		}
	}

	private ETranslationType (Integer value) {
		this.value = value;
	}

	/**
	 * There is no fallback: a value outside 1 to 10, or null, returns null, which the caller has
	 * to handle.
	 */
	public static ETranslationType getByValue(Integer value) {
		return valueToItem.get(value);
	}

	public Integer getValue() {
		return value;
	}
}
