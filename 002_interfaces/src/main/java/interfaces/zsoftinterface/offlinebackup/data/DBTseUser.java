/*
 * Holds id, clientId, a byte-array serial, name, pin and puk, all initially null.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBTseUser {

	public Integer id;

	public String clientId;

	public byte[] serial;

	public String name;

	public String pin;

	public String puk;

}
