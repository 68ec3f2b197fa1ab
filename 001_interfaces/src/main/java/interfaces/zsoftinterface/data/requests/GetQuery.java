/*
 * GetDBQuery request whose Query field is null after construction and stays so until a caller sets
 * it.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

public class GetQuery extends ZSoftRequestItem
{
    @SerializedName ("Query")
    public ZSQuery query;

    public GetQuery()
    {
        super(EZSCommand.GetDBQuery);
    }
}
