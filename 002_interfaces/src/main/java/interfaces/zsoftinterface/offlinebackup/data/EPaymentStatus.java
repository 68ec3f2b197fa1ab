/*
 * Translates numeric payment status values to constants with German labels, via an index built at
 * class load.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;
import java.util.Map;

public enum EPaymentStatus {	
	unknown(-1, "unbekannt"),
	open (0, "offen"),
	payed (2, "bezahlt");
	
	private int value;
	private String bez;
		
	static Map<Integer, EPaymentStatus> valueToStatus = new HashMap<Integer,EPaymentStatus>();
	static {
        for(EPaymentStatus code : EPaymentStatus.values()) {
        	valueToStatus.put(code.value, code);
        }
    }
	
	private EPaymentStatus(int value, String bezeichnung) {
		this.value = value;
		bez = bezeichnung;
	}
	
	/**
	 * Only -1, 0 and 2 are mapped; any other value, such as 1, or null returns unknown.
	 */
	public static EPaymentStatus getByValue(Integer value) {
		EPaymentStatus res = valueToStatus.get(value);
		if (res == null) {
			res = unknown;
		}
		return res;
	}

	public int getValue() {
		return value;
	}

	public String getBezeichnung() {
		return bez;
	}
}
