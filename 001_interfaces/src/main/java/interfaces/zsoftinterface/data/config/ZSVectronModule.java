/*
 * Vectron module settings copied from a JSON entry. port and onlyValidBookings are taken as they
 * are and may be null.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

public class ZSVectronModule extends ZSInterfaceModule
{
    public Integer port;
    public Boolean onlyValidBookings;
    public Map<String, String> paymentNameToPaymentType;

    protected ZSVectronModule(final ZSJSONConfigModule jsonConfigModule)
    {
        super(jsonConfigModule, EZSModuleType.vectron);

        this.port = jsonConfigModule.port;
        this.onlyValidBookings = jsonConfigModule.onlyValidBookings;

        // The payment name map is never null after construction. An absent config map becomes an
        // empty HashMap, so lookups simply return null.
        if(jsonConfigModule.paymentNameToPaymentType != null)
        {
            this.paymentNameToPaymentType = jsonConfigModule.paymentNameToPaymentType;
        }
        else
        {
            this.paymentNameToPaymentType = new HashMap<>();
        }
    }
}
