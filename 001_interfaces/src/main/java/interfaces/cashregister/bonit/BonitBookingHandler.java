package interfaces.cashregister.bonit;

import com.google.common.io.Files;

import interfaces.cashregister.bonit.data.BonitRoomLine;
import interfaces.cashregister.general.CompleteBookingsManager;
import interfaces.cashregister.general.ICashRegisterImportItem;
import interfaces.zsoftinterface.data.config.ZSBonitModule;
import interfaces.zsoftinterface.data.responses.Booking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedList;

import util.logger.Logger;

/**
 * Writes the bookings held by the base class as a Bonit room file at config.hotelInPath.
 */
public class BonitBookingHandler extends CompleteBookingsManager implements ICashRegisterImportItem
{
	private ZSBonitModule		config;
	private static final String WORKINGEXTENSION = ".WORKING";

	public BonitBookingHandler(ZSBonitModule config)
	{
		super();
		this.config = config;
	}

	private Collection<BonitRoomLine> createOccupations()
	{
		Collection<BonitRoomLine> occupations = new LinkedList<>();
		for (Booking b : this.getBooking())
			occupations.add(new BonitRoomLine(b));

		Logger.log(new StringBuilder("Found ").append(occupations.size()).append(" occupations").toString());
		return occupations;

	}

	@Override
	public void writeToFile(String path)
	{
		Collection<BonitRoomLine> occupations = this.createOccupations();

		try
		{
			Logger.log(new StringBuilder("Writing to Path<").append(this.config.hotelInPath).append(WORKINGEXTENSION).append(">").toString());
			File target = new File(this.config.hotelInPath);
			File working = new File(new StringBuilder(this.config.hotelInPath).append(WORKINGEXTENSION).toString());
			// The old working file is removed first, so the new content starts empty; the old target
			// is removed only once the new content is written, so the move lands on a free target.
			if (working.exists())
			{
				Logger.log(new StringBuilder("Old file ").append(working.getAbsolutePath()).append(" exists deleting").toString());
				working.delete();
			}

			// write to a temporary file first, then move it onto the target
			try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(working), StandardCharsets.ISO_8859_1))
			{
				// One line per booking, each ended by "\n", with no header; no bookings gives an
				// empty file.
				StringBuilder sb = new StringBuilder();
				for (BonitRoomLine occupation : occupations)
					sb.append(occupation.toCSVString());

				writer.write(sb.toString());
				writer.flush();
			}
			if (target.exists())
			{
				Logger.log(new StringBuilder("Old file ").append(this.config.hotelInPath).append(" exists deleting").toString());
				target.delete();
			}
			// Runs after try-with-resources has closed the writer, so the moved file is complete.
			Files.move(working, target);
		}
		catch (Exception e)
		{
			// Failures are logged and passed on to the caller, so the bookings are not confirmed.
			Logger.printStackTrace(e);
			throw new RuntimeException(e);
		}
	}
}
