/*
 * Response item carrying Booking records under the name Booking for Jackson XML, Jackson JSON and
 * Gson; the LinkedList keeps them in input order.
 */
package interfaces.zsoftinterface.data.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;

import java.util.LinkedList;

public class GetCashRegResponse extends ZSoftResponseItem {

    @JacksonXmlProperty(localName = "Booking")
    @JsonProperty("Booking")
    @SerializedName("Booking")
    public LinkedList<Booking> bookings;

}
