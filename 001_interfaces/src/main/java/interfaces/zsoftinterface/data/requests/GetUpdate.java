/*
 * GetUpdates request carrying a list of confirmation items plus optional log and status texts.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

import java.util.Collection;
import java.util.LinkedList;

public class GetUpdate extends ZSoftRequestItem
{
    @SerializedName ("Confirm")
    public Collection<GetUpdateConfirmationItem> confirmations;

    @SerializedName ("Log")
    public String log;

    @SerializedName ("Status")
    public String status;

    public GetUpdate()
    {
        super(EZSCommand.GetUpdates);

        // Starts as an empty list so confirmations can be added at once. log and status stay null
        // until set.
        this.confirmations = new LinkedList<>();
    }
}
