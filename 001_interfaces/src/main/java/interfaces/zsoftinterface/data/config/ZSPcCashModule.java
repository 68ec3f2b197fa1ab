/*
 * Holds PC-Cash module settings from a JSON config entry: four file paths copied as they are, and
 * an optional map from numeric payment id to payment type.
 */
package interfaces.zsoftinterface.data.config;

import interfaces.zsoftinterface.data.requests.ECashRegPaymentTypes;

import java.util.HashMap;
import java.util.Map;

import util.Utilities;

public class ZSPcCashModule extends ZSInterfaceModule
{
    public String hotelInPath;
    public String hotelOutPath;
    public String rmsFinPath;
    public String rmsArtPath;

    /**
     * Stays null when the config has no paymentTypes. A value is null wherever
     * ECashRegPaymentTypes.getFromString does not know the configured name.
     */
    public Map<Integer, ECashRegPaymentTypes> paymentIdToPaymentType;

    public ZSPcCashModule(final ZSJSONConfigModule jsonConfigModule)
    {
        super(jsonConfigModule, EZSModuleType.pcCash);

        this.hotelInPath = jsonConfigModule.hotelInPath;
        this.hotelOutPath = jsonConfigModule.hotelOutPath;
        this.rmsFinPath = jsonConfigModule.rmsFinPath;
        this.rmsArtPath = jsonConfigModule.rmsArtPath;

        if(jsonConfigModule.paymentTypes != null)
        {
            this.paymentIdToPaymentType = new HashMap<>();
            for(var en : jsonConfigModule.paymentTypes.entrySet())
            {
                // Keys are parsed with Utilities.saveParse, so two keys that parse to the same
                // number keep only the later entry.
                this.paymentIdToPaymentType.put(Utilities.saveParse(en.getKey()), ECashRegPaymentTypes.getFromString(en.getValue()));
            }
        }
    }
}
