/*
 * A request carrying only a command and a debug text, which is stored in the inherited d field.
 */
package interfaces.zsoftinterface.data.requests;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

public class DebugMessage extends ZSoftRequestItem
{
    public DebugMessage(final EZSCommand command, final String msg)
    {
        super(command);
        this.d = msg;
    }
}
