/*
 * Holds an EPriceTypes type with a name, value and tax, all initially null.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBPrices {

	public EPriceTypes type;
	public String name;
	public Integer value;
	public Integer tax;

}
