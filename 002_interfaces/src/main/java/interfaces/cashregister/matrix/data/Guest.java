/*
 * Describes one GS element of the inhouse XML, with Jackson annotations mapping each field to its
 * short element name. MatrixBookingHandler builds one Guest per booking through the Booking
 * constructor. The no-argument constructor fills fixed literal values.
 */
package interfaces.cashregister.matrix.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import interfaces.zsoftinterface.data.responses.Booking;

import java.math.BigDecimal;

/** Container for a guest from the ZSoft interface */
@JacksonXmlRootElement(localName = "GS")
public class Guest
{
   @JacksonXmlProperty(localName = "HN")
   public Integer hotelNumber;

   @JacksonXmlProperty(localName = "RM")
   public String roomNumber;

   @JacksonXmlProperty(localName = "RN")
   public Integer reservationNumber;
   @JacksonXmlProperty(localName = "SL")
   public String salutation;
   @JacksonXmlProperty(localName = "FN")
   public String firstName;
   @JacksonXmlProperty(localName = "LN")
   public String lastName;
   @JacksonXmlProperty(localName = "CN")
   public String companyName;
   @JacksonXmlProperty(localName = "GN")
   public String groupName;

   @JacksonXmlProperty(localName = "AR")
   public String arrival;
   @JacksonXmlProperty(localName = "DP")
   public String departure;

   @JacksonXmlProperty(localName = "BL")
   public BigDecimal balance;

   @JacksonXmlProperty(localName = "PR")
   public String priceCode;
   @JacksonXmlProperty(localName = "CL")
   public BigDecimal limit;

   @JacksonXmlProperty(localName = "NRT")
   public Integer disabled;

   @JacksonXmlProperty(localName = "PT")
   public String pricing;

   @JacksonXmlProperty(localName = "NR")
   public String remarks;

   @JacksonXmlProperty(localName = "RR")
   public String catering;

   /**
    * Sets every field to a fixed literal except disabled, which stays null.
    */
   public Guest()
   {
      hotelNumber = 123;
      salutation = "Herr";
      firstName = "Max";
      lastName = "Mustermann";
      roomNumber = "234";
      reservationNumber = 454;
      companyName = "Musterfirma";
      groupName = "Testgruppe";
      arrival = "20210210";
      departure = "20210212";

      balance = new BigDecimal("1.55");
      priceCode = "TestPriceCode";
      limit = new BigDecimal("100");

      disabled = null;
      pricing = "testpricing";
      remarks = "TestKommentar";
      catering = "TestCatering";
   }

   public Guest(final Booking booking)
   {
      // The hotel number is always 1 for guests built from bookings.
      hotelNumber = 1;
      salutation = booking.title;
      firstName = booking.vorname;
      lastName = booking.nachname;
      roomNumber = booking.room;
      // The booking id becomes the RN reservation number.
      reservationNumber = booking.id;
      companyName = booking.companyName;
      // The string concatenation turns a null reference into the text "null"; departure can be
      // null here when onlyValidBookings is off.
      arrival = "" + booking.arrival;
      departure = "" + booking.departure;
      // The group name, balance, price code, limit, disabled flag, pricing and catering fields are
      // not set here and stay null.
      remarks = booking.comment;
   }

}
