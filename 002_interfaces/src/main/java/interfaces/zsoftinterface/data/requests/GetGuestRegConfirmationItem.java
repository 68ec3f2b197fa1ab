/*
 * A confirmation item that adds a "Guestreg" list of integer ids, initially empty, and passes the
 * interface id on to its parent.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedList;

public class GetGuestRegConfirmationItem extends GetUpdateConfirmationItem {
    @SerializedName("Guestreg") public Collection<Integer> guestRegs = new LinkedList<>();
    public GetGuestRegConfirmationItem(Integer interfaceId) { super(interfaceId); }
}
