/*
 * Request that carries only the GetJar command and adds no fields of its own.
 */
package interfaces.zsoftinterface.data.requests;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

public class GetJar extends ZSoftRequestItem
{
    public GetJar()
    {
        super(EZSCommand.GetJar);
    }
}
