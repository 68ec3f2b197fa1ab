/*
 * Translates numeric invoice status values to constants with German labels, through an index built
 * once when the enum loads.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;
import java.util.Map;

public enum EInvoiceStatus {	
unknown(-1, "unbekannt"),
	deleted(-2, "gelöscht"),
	storno(-1, "Storniert"),
	normal(0, "normal"),
	abgerechnet(1, "abgerechnet");
	
	private int value;
	private String bez;
		
	static Map<Integer, EInvoiceStatus> valueToStatus = new HashMap<Integer,EInvoiceStatus>();
	static {
        // unknown and storno both carry -1; the loop runs in declaration order, so storno
        // overwrites unknown and getByValue(-1) returns storno.
        for(EInvoiceStatus code : EInvoiceStatus.values()) {
        	valueToStatus.put(code.value, code);
        }
    }
	
	private EInvoiceStatus(int value, String bezeichnung) {
		this.value = value;
		bez = bezeichnung;
	}
	
	public static EInvoiceStatus getByValue(Integer value) {
		EInvoiceStatus res = valueToStatus.get(value);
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
