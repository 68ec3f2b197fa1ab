/*
 * Holds the three identifier strings of a command's UID object.
 */
package interfaces.cashregister.vectron.data;

public class VectronUIDJson{
	public String id1;
	public String id2;
	public String id3;
}
