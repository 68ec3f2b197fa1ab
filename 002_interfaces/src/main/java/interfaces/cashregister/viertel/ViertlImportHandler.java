package interfaces.cashregister.viertel;

import interfaces.cashregister.naramisprotel.NaramisProtelImportHandler;
import interfaces.zsoftinterface.data.config.ZSJSONConfigModule;
import interfaces.zsoftinterface.data.config.ZSNaramisProtelModule;
import interfaces.zsoftinterface.data.config.ZSViertlModule;
import interfaces.zsoftinterface.data.requests.GetUpdateViertlConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

/**
 * Viertl takes the Protel in-house file as inhousedat and gives its invoices back in the Protel
 * format as bookingsdat, so the Naramis handlers do the work with this module's settings.
 */
public class ViertlImportHandler {

	private ZSViertlModule config;
	private NaramisProtelImportHandler protelHandler;

	public ViertlImportHandler(ZSViertlModule config) {
		this.config = config;
		this.protelHandler = new NaramisProtelImportHandler(protelModule(config));
	}

	public GetUpdateViertlConfirmation handleUpdate(Collection<Booking> bookings) {
		GetUpdateViertlConfirmation confirm = new GetUpdateViertlConfirmation(this.config.interfaceId);
		confirm.bookingIds.addAll(this.protelHandler.handleUpdate(bookings).bookingIds);
		return confirm;
	}

	static ZSNaramisProtelModule protelModule(ZSViertlModule config) {
		ZSJSONConfigModule json = new ZSJSONConfigModule();
		json.interfaceId = config.interfaceId;
		json.occupations = config.inhousedat;
		json.hotelOutPath = config.bookingsdat;
		json.taxGroups = config.taxGroupToTax;
		json.onlyValidBookings = config.onlyValidBookings;
		return new ZSNaramisProtelModule(json) {};
	}
}
