/*
 * Maps the Prisma module's settings onto a Naramis Protel module and lets the Naramis import
 * handler process the bookings. The resulting booking ids then go into a Prisma confirmation.
 * PrismaProtelExportHandler builds its module through the same protelModule, so both directions
 * read and write the paths set here.
 */
package interfaces.cashregister.prisma;

import interfaces.cashregister.naramisprotel.NaramisProtelImportHandler;
import interfaces.zsoftinterface.data.config.ZSJSONConfigModule;
import interfaces.zsoftinterface.data.config.ZSNaramisProtelModule;
import interfaces.zsoftinterface.data.config.ZSPrismaProtelModule;
import interfaces.zsoftinterface.data.requests.GetUpdatePrismaProtelConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

/**
 * Prisma reads and writes the same Protel files as Naramis, so the Naramis handlers do the work
 * with this module's settings.
 */
public class PrismaProtelImportHandler {

	private ZSPrismaProtelModule config;
	private NaramisProtelImportHandler protelHandler;

	public PrismaProtelImportHandler(ZSPrismaProtelModule config) {
		this.config = config;
		this.protelHandler = new NaramisProtelImportHandler(protelModule(config));
	}

	public GetUpdatePrismaProtelConfirmation handleUpdate(Collection<Booking> bookings) {
		GetUpdatePrismaProtelConfirmation confirm = new GetUpdatePrismaProtelConfirmation(this.config.interfaceId);
		// Only the booking ids are copied over. The Prisma confirmation carries this module's
		// interface id.
		confirm.bookingIds.addAll(this.protelHandler.handleUpdate(bookings).bookingIds);
		return confirm;
	}

	static ZSNaramisProtelModule protelModule(ZSPrismaProtelModule config) {
		ZSJSONConfigModule json = new ZSJSONConfigModule();
		json.interfaceId = config.interfaceId;
		// inhouse becomes the occupations path, and out becomes the hotel out path.
		json.occupations = config.inhouse;
		json.hotelOutPath = config.out;
		json.taxGroups = config.taxGroupToTax;
		json.onlyValidBookings = config.onlyValidBookings;
		return new ZSNaramisProtelModule(json) {};
	}
}
