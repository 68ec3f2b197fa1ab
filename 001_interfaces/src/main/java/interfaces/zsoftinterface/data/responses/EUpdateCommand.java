/*
 * Update commands; fromString matches exact, case-sensitive constant names and returns null for
 * unknown or null keys.
 */
package interfaces.zsoftinterface.data.responses;

public enum EUpdateCommand {

	GetLog,
	GetStatus;

	public static EUpdateCommand fromString(String key) {
		for (EUpdateCommand com : values()) {
			if (com.name().equals(key)) {
				return com;
			}
		}
		return null;
	}

}
