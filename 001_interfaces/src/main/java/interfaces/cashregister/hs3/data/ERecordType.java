/*
 * One-letter codes for guest records; Guest keeps only the first character of name.
 */
package interfaces.cashregister.hs3.data;

public enum ERecordType {
	newGuest("N"),
	editGuest("E"),
	deleteGuest("D");		
	
	public String name;
	
	private ERecordType(String name) {
		this.name = name;
	}		
	
}
