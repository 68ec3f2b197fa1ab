/*
 * Base for confirmation items in a GetUpdates request. The constructor stores salidWakeUpFlagId as
 * the InterfaceId, while error and debug stay null until set.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

public abstract class GetUpdateConfirmationItem
{
    @SerializedName ("InterfaceId")
    public Integer interfaceId;

    @SerializedName ("e")
    public Integer error;

    @SerializedName ("d")
    public String debug;

    protected GetUpdateConfirmationItem(final Integer salidWakeUpFlagId)
    {
        this.interfaceId = salidWakeUpFlagId;
    }
}
