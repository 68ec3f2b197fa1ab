/*
 * Builds a GetGuestreg request whose "Confirm" list carries confirmation items; the list starts
 * empty so callers can add items right after construction.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

import java.util.Collection;
import java.util.LinkedList;

public class GetGuestReg extends ZSoftRequestItem {
    @SerializedName("Confirm") public Collection<GetUpdateConfirmationItem> confirmations = new LinkedList<>();

    public GetGuestReg() {
        super(EZSCommand.GetGuestreg);
    }
}
