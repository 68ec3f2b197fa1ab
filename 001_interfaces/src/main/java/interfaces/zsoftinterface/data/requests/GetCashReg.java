/*
 * CashregUpdate request that fills the inherited hersteller, kasse and userName fields with fixed
 * literal values.
 */
package interfaces.zsoftinterface.data.requests;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

public class GetCashReg extends ZSoftRequestItem
{
    public GetCashReg()
    {
        super(EZSCommand.CashregUpdate);
        this.hersteller = "herst";
        this.kasse = "kasse";
        this.userName = "user";
    }
}
