/*
 * Contract for items that write their current contents to a file.
 */
package interfaces.cashregister.general;

public interface ICashRegisterImportItem {

	void writeToFile(String path);
	
}
