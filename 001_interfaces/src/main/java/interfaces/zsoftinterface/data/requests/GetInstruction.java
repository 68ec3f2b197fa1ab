/*
 * GetInstruction request that sets the inherited hersteller, kasse and userName to fixed literals,
 * with kasse left empty.
 */
package interfaces.zsoftinterface.data.requests;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

public class GetInstruction extends ZSoftRequestItem
{
    public GetInstruction()
    {
        super(EZSCommand.GetInstruction);

        this.hersteller = "InstructionHerst";
        this.kasse = "";
        this.userName = "UUUSSSEERRR";
    }
}
