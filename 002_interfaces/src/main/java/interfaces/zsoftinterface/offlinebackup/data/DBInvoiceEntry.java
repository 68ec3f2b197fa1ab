/*
 * Holds one invoice line as public fields. money, money_res, ts_money, type, Package, package_id
 * and Stockitem start at 0 and source starts as empty text. All other fields start null.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBInvoiceEntry {

	public Long Invoiceentry;
	public Long Invoice;
	public Integer amount;
	public Integer money = 0;
	public Integer money_res = 0;
	public Integer ordr;
	public Long Reservation;
	public Integer ts_money = 0;
	public Integer type = 0;

	public String description;

	public Long Room;

	public Integer taxrate;
	
	public Integer Package = 0;
	
	public Integer package_id = 0;
	
	public String external_id;
	
	public String source = "";
	public Integer Stockitem = 0;
	
	public Integer entrygroup;
	
	public Long Hotel;

}
