/*
 * Payment type codes used in cash register requests, with a lookup from the exact constant name to
 * its value.
 */
package interfaces.zsoftinterface.data.requests;

import java.util.HashMap;
import java.util.Map;

public enum ECashRegPaymentTypes
{
    CASH,
    CC,
    CC_JCB,
    CC_VISA,
    CC_MC,
    CC_AE,
    CC_DINERS,
    CC_VIRTUAL,
    A,
    B,
    C,
    D,
    E,
    F,
    BOOKPLATFORM,
    BE,
    INV,
    DD,
    LOCAL,
    MAESTRO,
    VPAY,
    PAYPAL,
    UNIONPAY;

    private static final Map<String, ECashRegPaymentTypes> nameToType = new HashMap<>();

    static
    {
        for(var type : ECashRegPaymentTypes.values())
        {
            nameToType.put(type.name(), type);
        }
    }

    /**
     * Unlike valueOf, this returns null instead of throwing for unknown, differently cased or null
     * names: "CASH" matches, but "cash" does not.
     */
    public static ECashRegPaymentTypes getFromString(String paramName)
    {
        return nameToType.get(paramName);
    }
}
