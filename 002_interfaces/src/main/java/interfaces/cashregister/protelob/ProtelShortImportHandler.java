/*
 * Maps the ProtelShort module's settings onto a Novacom module and lets the Novacom import handler
 * process the bookings. Only the handler's booking ids go into a ProtelShort confirmation with
 * this module's interface id. ProtelShortExportHandler builds its module through the same
 * protelModule, so both sides share the inhouse and out paths and the tax groups.
 */
package interfaces.cashregister.protelob;

import interfaces.cashregister.novacom.NovacomImportHandler;
import interfaces.zsoftinterface.data.config.ZSJSONConfigModule;
import interfaces.zsoftinterface.data.config.ZSNovacomModule;
import interfaces.zsoftinterface.data.config.ZSProtelShortModule;
import interfaces.zsoftinterface.data.requests.GetUpdateProtelShortConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

/**
 * The in-house file is the Protel one that Novacom writes, so the Novacom handler does the work
 * with this module's settings.
 */
public class ProtelShortImportHandler {

	private ZSProtelShortModule config;
	private NovacomImportHandler protelHandler;

	public ProtelShortImportHandler(ZSProtelShortModule config) {
		this.config = config;
		this.protelHandler = new NovacomImportHandler(protelModule(config));
	}

	public GetUpdateProtelShortConfirmation handleUpdate(Collection<Booking> bookings) {
		GetUpdateProtelShortConfirmation confirm = new GetUpdateProtelShortConfirmation(this.config.interfaceId);
		confirm.bookingIds.addAll(this.protelHandler.handleUpdate(bookings).bookingIds);
		return confirm;
	}

	static ZSNovacomModule protelModule(ZSProtelShortModule config) {
		ZSJSONConfigModule json = new ZSJSONConfigModule();
		json.interfaceId = config.interfaceId;
		json.occupations = config.inhouse;
		json.hotelOutPath = config.out;
		json.taxGroups = config.taxGroupToTax;
		json.onlyValidBookings = config.onlyValidBookings;
		// The empty braces make an anonymous subclass of ZSNovacomModule around the filled JSON
		// settings.
		return new ZSNovacomModule(json) {};
	}
}
