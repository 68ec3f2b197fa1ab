/*
 * Applies a batch of booking updates to the inhouse occupation list and confirms them. For each
 * booking, the status and config.onlyValidBookings decide whether MatrixBookingHandler deletes it,
 * adds it as a row, or only logs it. Every booking id is recorded in the confirmation regardless
 * of the outcome. After the whole batch, the inhouse file is written once. getStatus reports the
 * status of the same MatrixBookingHandler.
 */
package interfaces.cashregister.matrix;

import interfaces.zsoftinterface.data.config.ZSMatrixModule;
import interfaces.zsoftinterface.data.requests.GetUpdateMatrixConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

import util.TimeHelper;
import util.logger.Logger;

/** Handles booking updates for the inhouse file */
public class MatrixImportHandler
{
   private ZSMatrixModule config;
   /**
    * The same MatrixBookingHandler serves every call to handleUpdate and getStatus.
    */
   private MatrixBookingHandler occupationHandler;

   public MatrixImportHandler(final ZSMatrixModule config)
   {
      this.config = config;
      occupationHandler = new MatrixBookingHandler(config);
   }

   public GetUpdateMatrixConfirmation handleUpdate(final Collection<Booking> bookings)
   {
      // The confirmation is tagged with this module's interfaceId and collects the ids of all
      // handled bookings.
      final GetUpdateMatrixConfirmation confirm = new GetUpdateMatrixConfirmation(config.interfaceId);

      for (final Booking booking : bookings)
      {
         // Statuses c, o, g and p always lead to deletion, whether or not onlyValidBookings is
         // set.
         if ("c".equals(booking.status) || "o".equals(booking.status) || "g".equals(booking.status) || "p".equals(booking.status))
         {
            Logger.log("Deleting BookingId<" + booking.id + ">");
            occupationHandler.deleteBooking(booking.id);
         }
         else
         {
            // With onlyValidBookings set, only status "i" can add a row, and only if its departure
            // is on or after the current day and it has a room. A status "i" booking with an
            // earlier departure is deleted, and any other status is deleted. For example, with
            // current day equal to departure the row is added; with departure one day earlier it
            // is deleted.
            if (config.onlyValidBookings)
            {
               if ("i".equals(booking.status))
               {
                  final Long currentDay = TimeHelper.getCurrentZSDate();
                  Logger.log("CurrentDay: " + currentDay);
                  if (booking.departure != null)
                  {
                     if (currentDay <= booking.departure)
                     {
                        Logger.log("Adding CustomerId " + booking.customerId + " BookingId " + booking.id);
                        if (booking.room != null)
                        {
                           occupationHandler.addRow(booking);
                        }
                        else
                        {
                           Logger.log("No room for customer " + booking.customerId + " bookingid " + booking.id);
                        }
                     }

                     else
                     {
                        Logger.log("Deleting BookingId " + booking.id + " time expired");
                        occupationHandler.deleteBooking(booking.id);
                     }
                  }
                  else
                  {

                     // Neither added nor deleted, so any row already held for this booking is
                     // kept.
                     Logger.log("No checkout Dates ignoring BookingId: " + booking.id);
                  }
               }
               else
               {
                  Logger.log("Deleting BookingId not chekedIn " + booking.id);
                  occupationHandler.deleteBooking(booking.id);
               }
            }
            else
            {
               Logger.log("New Customer Id<" + booking.customerId + "> BookingId<" + booking.id + ">");
               // Without onlyValidBookings, every status other than c, o, g and p is added,
               // provided it has a room.
               if (booking.room != null)
               {
                  occupationHandler.addRow(booking);
               }
               else
               {
                  Logger.log("No room for customer<" + booking.customerId + "> bookingid<" + booking.id + ">");
               }

            }
         }
         // Confirmed even when the booking was skipped for lacking a room or a departure.
         confirm.bookingIds.add(booking.id);
      }
      // The file is written once per batch, after all changes; if writing throws, no confirmation
      // is returned.
      occupationHandler.writeToFile(null);
      return confirm;
   }

   public String getStatus()
   {
      return occupationHandler.getStatus();
   }

}
