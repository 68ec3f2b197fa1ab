/*
 * A confirmation item for the Viertl update that adds an "Init" flag and a "Booking" list of ids,
 * which starts empty.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedList;

public class GetUpdateViertlConfirmation extends GetUpdateConfirmationItem {
    @SerializedName("Init") public Boolean init;
    @SerializedName("Booking") public Collection<Integer> bookingIds = new LinkedList<>();
    /**
     * Init starts as false, so an unset flag is sent as false rather than omitted.
     */
    public GetUpdateViertlConfirmation(Integer interfaceId) {
        super(interfaceId);
        init = false;
    }
}
