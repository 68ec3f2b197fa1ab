/*
 * Maps numeric payment type values to constants carrying a German display name, indexed once at
 * class load for lookup by value.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum for payment types
 */
public enum EPaymentType {

	unknown(-1, "Unbekannt"),
	/**
	 * open has value 0 but shows the same name as unknown, so the two differ only by value.
	 */
	open(0, "Unbekannt"),             
	cash(1, "Bargeld"),                
	bankTransfer(2, "Überweisung"),           
	lastSchrift(3, "Lastschrift"),           
	meastro(5, "Maestro"),                
	vpay(6, "V Pay"),                   
	creditCard(10, "Kreditkarte"),            
	visaCard(11, "Kreditkarte Visa"),            
	masterCard(12, "Kreditkarte Mastercard"),        
	americanCard(13, "Kreditkarte American Express"),   
	dinersCard(14, "Kreditkarte Diners Club\t");
	
    private int value;
    private String paymentName;

    static private Map<Integer, EPaymentType> valueToType = new HashMap<Integer, EPaymentType>();
	static {
		for (EPaymentType type : EPaymentType.values()) {
			valueToType.put(type.value, type);
		}
	}
    
    private EPaymentType(int value, String paymentName) {
    	this.value = value;
    	this.paymentName = paymentName;
    }
    
    /**
     * Values that are not declared, such as 4 or 7, and null fall back to unknown.
     */
    public static EPaymentType getTypeByValue(Integer value) {
    	EPaymentType result = valueToType.get(value);
    	if (result == null) {
    		result = unknown;
    	}
    	return result;
    }

	public int getValue() {
		return value;
	}

	public String getPaymentName() {
		return paymentName;
	}
	
	/**
	 * Printing a constant gives its display name, the same text getPaymentName returns.
	 */
	@Override
	public String toString() {
		return paymentName;
	}
    
}
