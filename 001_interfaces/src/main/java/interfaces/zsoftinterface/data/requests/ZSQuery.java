/*
 * Holds the Select, Table, Where and Limit parts of a query as plain strings for Gson
 * serialization.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

public class ZSQuery {

	@SerializedName("Select")
	public String select;

	@SerializedName("Table")
	public String table;

	@SerializedName("Where")
	public String where;

	@SerializedName("Limit")
	public String limit;

}
