/*
 * Gson reads the object under "QueryResult" into an Integer-keyed map of DBRoomcategory records,
 * keeping the order in which the keys arrive.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;

import java.util.LinkedHashMap;

public class RoomcategoryQueryResponse extends ZSoftResponseItem{
    @SerializedName("QueryResult")
    public LinkedHashMap<Integer, DBRoomcategory> queryResult;
}
