/*
 * A payment with its id, broken down into tax groups and pay groups, each held as a collection.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class Payment {

	@SerializedName("Id")
	public Integer id;

	@SerializedName("Taxgroup")
	public Collection<Taxgroup> taxGroup;

	@SerializedName("Paygroup")
	public Collection<Paygroup> payGroup;

}
