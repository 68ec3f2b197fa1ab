/*
 * Key data for a booking: room, guest and company details plus amount and encoder, mapped under
 * identical names for Jackson XML, Jackson JSON and Gson. Several Java names differ from the wire
 * names, so the annotations, not the field names, decide the mapping.
 */
package interfaces.zsoftinterface.data.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

public class Key {

    /**
     * The wire name Id is read into bookingId.
     */
    @JacksonXmlProperty(localName = "Id")
    @JsonProperty("Id")
    @SerializedName("Id")
    public Integer bookingId;

    @JacksonXmlProperty(localName = "Room")
    @JsonProperty("Room")
    @SerializedName("Room")
    public String room;

    @JacksonXmlProperty(localName = "Roomgroup")
    @JsonProperty("Roomgroup")
    @SerializedName("Roomgroup")
    public String roomGroup;

    /**
     * Status is read into bookingState as a plain string; it is not converted to
     * Booking.EBookingState here.
     */
    @JacksonXmlProperty(localName = "Status")
    @JsonProperty("Status")
    @SerializedName("Status")
    public String bookingState;

    /**
     * CheckIn and CheckOut are strings here, unlike the Long timestamps on Booking, so their
     * format is whatever the sender supplies.
     */
    @JacksonXmlProperty(localName = "CheckIn")
    @JsonProperty("CheckIn")
    @SerializedName("CheckIn")
    public String checkIn;

    @JacksonXmlProperty(localName = "CheckOut")
    @JsonProperty("CheckOut")
    @SerializedName("CheckOut")
    public String checkOut;

    @JacksonXmlProperty(localName = "Description")
    @JsonProperty("Description")
    @SerializedName("Description")
    public String description;

    @JacksonXmlProperty(localName = "Meals")
    @JsonProperty("Meals")
    @SerializedName("Meals")
    public Integer meals;

    @JacksonXmlProperty(localName = "Name")
    @JsonProperty("Name")
    @SerializedName("Name")
    public String name;

    /**
     * GivenName maps to vorName, spelled with a capital N unlike the vorname field on Booking.
     */
    @JacksonXmlProperty(localName = "GivenName")
    @JsonProperty("GivenName")
    @SerializedName("GivenName")
    public String vorName;

    @JacksonXmlProperty(localName = "Gender")
    @JsonProperty("Gender")
    @SerializedName("Gender")
    public String gender;

    @JacksonXmlProperty(localName = "Title")
    @JsonProperty("Title")
    @SerializedName("Title")
    public String title;

    @JacksonXmlProperty(localName = "CompanyName")
    @JsonProperty("CompanyName")
    @SerializedName("CompanyName")
    public String companyName;

    @JacksonXmlProperty(localName = "Comment")
    @JsonProperty("Comment")
    @SerializedName("Comment")
    public String comment;

    /**
     * Amount is an Integer, so it is null when the input omits it.
     */
    @JacksonXmlProperty(localName = "Amount")
    @JsonProperty("Amount")
    @SerializedName("Amount")
    public Integer amount;

    @JacksonXmlProperty(localName = "Encoder")
    @JsonProperty("Encoder")
    @SerializedName("Encoder")
    public String encoder;

}
