/*
 * Response item whose nested Invoice holds only an id; it is distinct from the top-level Invoice
 * class, which also has money.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;

public class CashRegAddItemsResponse extends ZSoftResponseItem {

	@SerializedName("Invoice")
	public Invoice invoice;

	public static class Invoice {

		@SerializedName("Id")
		public Integer id;

	}

}
