/*
 * Holds AdditionalPrice, description, value, type and taxRate as public Integer and String fields,
 * all null until assigned.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBAdditionalPrices {
	
	public Integer AdditionalPrice;
	public String description;
	public Integer value;
	public Integer type;
	public Integer taxRate;

}
