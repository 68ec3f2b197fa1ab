/*
 * Bonit confirmation item whose init flag starts false and whose booking id list starts empty.
 * Both therefore hold values even if a caller never changes them.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedList;

public class GetUpdateBonitConfirmation extends GetUpdateConfirmationItem
{
    @SerializedName ("Init")
    public Boolean init;

    @SerializedName ("Booking")
    public Collection<Integer> bookingIds;

    public GetUpdateBonitConfirmation(final Integer salidWakeUpFlagId)
    {
        super(salidWakeUpFlagId);

        this.init = false;
        this.bookingIds = new LinkedList<>();
    }
}
