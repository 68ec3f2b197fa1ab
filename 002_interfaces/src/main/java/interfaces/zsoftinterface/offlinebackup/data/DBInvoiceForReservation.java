/*
 * Holds an Invoice value alongside two Reservation values, all initially null.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBInvoiceForReservation {
	
	public Long InvoiceForReservation;
	public Long Invoice;
	public Long Reservation;
	public Long Reservation_id;

}
