/*
 * Holds description, amount, taxRate, date, CashUpdateSignatures and invoice values. Every field
 * starts null.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBKassenbuch {
	public Long id;
	public String description;
	public Integer amount;
	public Integer taxRate;
	public Long date;
	public Integer CashUpdateSignatures;
	public Long invoice;
}
