/*
 * Response item with a QueryResult map from integer keys to DBCustomer records; LinkedHashMap
 * keeps the order in which Gson reads the entries.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;

import java.util.LinkedHashMap;

public class CustomerQueryResponse extends ZSoftResponseItem {

	@SerializedName("QueryResult")
	public LinkedHashMap<Integer, DBCustomer> queryResult;

}
