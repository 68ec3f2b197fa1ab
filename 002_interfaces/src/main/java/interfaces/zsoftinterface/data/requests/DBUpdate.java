/*
 * Builds a DBUpdate request that carries reservations and customers under the "Reservation" and
 * "Customer" keys. Both lists start empty, so callers add entries directly, and Gson writes empty
 * arrays when nothing is added.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;
import interfaces.zsoftinterface.data.requests.backupdata.CustomerTransmit;
import interfaces.zsoftinterface.data.requests.backupdata.ReservationTransmit;

import java.util.Collection;
import java.util.LinkedList;

public class DBUpdate extends ZSoftRequestItem {
    @SerializedName("Reservation") public Collection<ReservationTransmit> reservation = new LinkedList<>();
    @SerializedName("Customer") public Collection<CustomerTransmit> customer = new LinkedList<>();

    public DBUpdate() {
        super(EZSCommand.DBUpdate);
    }
}
