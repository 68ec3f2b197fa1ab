package interfaces.zsoftinterface.data.requests;

/**
 * No Booking IDs required for offline backup
 */
public class GetUpdateOfflineBackupConfirmation extends GetUpdateConfirmationItem {
	/**
	 * Only the interface id is passed on; this type has no Init flag.
	 */
	public GetUpdateOfflineBackupConfirmation(Integer interfaceId) {
		super(interfaceId);
	}
}
