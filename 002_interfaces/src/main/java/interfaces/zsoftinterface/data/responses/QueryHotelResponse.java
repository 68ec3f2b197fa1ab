/*
 * Gson reads the object under "QueryResult" into an Integer-keyed map of DBHotel records, keeping
 * the order in which they arrive.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;

import java.util.LinkedHashMap;

public class QueryHotelResponse extends ZSoftResponseItem {
    @SerializedName("QueryResult")
    public LinkedHashMap<Integer, DBHotel> queryResult;
}
