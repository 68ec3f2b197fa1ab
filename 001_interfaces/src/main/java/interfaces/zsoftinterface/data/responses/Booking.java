/*
 * Describes one booking with room, state, money, guest, company and key data. Each field carries
 * the same name for Jackson XML, Jackson JSON and Gson, so any of the three reads or writes the
 * same shape. The nested EBookingState gives each booking state a one-letter code, while the
 * status field itself stays a plain string.
 */
package interfaces.zsoftinterface.data.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

public class Booking {

	/**
	 * Each constant keeps its one-letter code in value; for example, checkedOut holds o. No method
	 * here turns a code back into a constant.
	 */
	public enum EBookingState {
		booked("b"),
		checkedIn("i"),
		checkedOut("o");

		public String value;

		EBookingState(String code) {
			this.value = code;
		}
	}

    @JacksonXmlProperty(localName = "Id")
    @JsonProperty("Id")
    @SerializedName("Id")
    public Integer id;

    @JacksonXmlProperty(localName = "Room")
    @JsonProperty("Room")
    @SerializedName("Room")
    public String room;

    /**
     * Status is a free string, so values outside the EBookingState codes pass through unchecked.
     */
    @JacksonXmlProperty(localName = "Status")
    @JsonProperty("Status")
    @SerializedName("Status")
    public String status;

    @JacksonXmlProperty(localName = "StatusPaid")
    @JsonProperty("StatusPaid")
    @SerializedName("StatusPaid")
    public String statusPaid;
    
    /**
     * Arrival and departure are Long objects, so they stay null when the input omits them instead
     * of defaulting to zero.
     */
    @JacksonXmlProperty(localName = "Arrival")
    @JsonProperty("Arrival")
    @SerializedName("Arrival")
    public Long arrival;
    
    @JacksonXmlProperty(localName = "Departure")
    @JsonProperty("Departure")
    @SerializedName("Departure")
    public Long departure;
    
    @JacksonXmlProperty(localName = "Description")
    @JsonProperty("Description")
    @SerializedName("Description")
    public String description;
    
    /**
     * Balance and every Money field are Integer, so amounts carry no fractional part, and a
     * missing amount stays null.
     */
    @JacksonXmlProperty(localName = "Balance")
    @JsonProperty("Balance")
    @SerializedName("Balance")
    public Integer balance;

    @JacksonXmlProperty(localName = "MoneyMeals")
    @JsonProperty("MoneyMeals")
    @SerializedName("MoneyMeals")
    public Integer moneyMeals;
    
    @JacksonXmlProperty(localName = "MoneyTax")
    @JsonProperty("MoneyTax")
    @SerializedName("MoneyTax")
    public Integer moneyTax;
    
    @JacksonXmlProperty(localName = "MoneyDailyFee")
    @JsonProperty("MoneyDailyFee")
    @SerializedName("MoneyDailyFee")
    public Integer moneyDailyFee;
    
    @JacksonXmlProperty(localName = "MoneyDeposit")
    @JsonProperty("MoneyDeposit")
    @SerializedName("MoneyDeposit")
    public Integer moneyDeposit;
    
    @JacksonXmlProperty(localName = "MoneyCleaning")
    @JsonProperty("MoneyCleaning")
    @SerializedName("MoneyCleaning")
    public Integer moneyCleaning;
    
    @JacksonXmlProperty(localName = "Meals")
    @JsonProperty("Meals")
    @SerializedName("Meals")
    public Integer meals;
    
    @JacksonXmlProperty(localName = "CustomerId")
    @JsonProperty("CustomerId")
    @SerializedName("CustomerId")
    public Integer customerId;
    
    /**
     * The wire name Name fills nachname and GivenName fills vorname; renaming these fields leaves
     * the wire format unchanged because the annotations fix it.
     */
    @JacksonXmlProperty(localName = "Name")
    @JsonProperty("Name")
    @SerializedName("Name")
    public String nachname;
    
    @JacksonXmlProperty(localName = "GivenName")
    @JsonProperty("GivenName")
    @SerializedName("GivenName")
    public String vorname;

    @JacksonXmlProperty(localName = "Gender")
    @JsonProperty("Gender")
    @SerializedName("Gender")
    public String gender;

    @JacksonXmlProperty(localName = "Email")
    @JsonProperty("Email")
    @SerializedName("Email")
    public String email;

    @JacksonXmlProperty(localName = "Title")
    @JsonProperty("Title")
    @SerializedName("Title")
    public String title;

    /**
     * Company fields sit beside the guest fields in the same flat record rather than in a nested
     * object.
     */
    @JacksonXmlProperty(localName = "CompanyId")
    @JsonProperty("CompanyId")
    @SerializedName("CompanyId")
    public Integer companyId;

    @JacksonXmlProperty(localName = "CompanyName")
    @JsonProperty("CompanyName")
    @SerializedName("CompanyName")
    public String companyName;
    
    @JacksonXmlProperty(localName = "CompanyEmail")
    @JsonProperty("CompanyEmail")
    @SerializedName("CompanyEmail")
    public String companyEmail;
    
    @JacksonXmlProperty(localName = "Comment")
    @JsonProperty("Comment")
    @SerializedName("Comment")
    public String comment;
    
    @JacksonXmlProperty(localName = "Phone")
    @JsonProperty("Phone")
    @SerializedName("Phone")
    public String phone;
    
    @JacksonXmlProperty(localName = "Street")
    @JsonProperty("Street")
    @SerializedName("Street")
    public String street;
    
    @JacksonXmlProperty(localName = "Zip")
    @JsonProperty("Zip")
    @SerializedName("Zip")
    public String zip;
    
    @JacksonXmlProperty(localName = "City")
    @JsonProperty("City")
    @SerializedName("City")
    public String city;
    
    @JacksonXmlProperty(localName = "Country")
    @JsonProperty("Country")
    @SerializedName("Country")
    public String country;
    
    /**
     * Keycode is read into keyCode; the capitalisation differs, and only the annotations make the
     * match.
     */
    @JacksonXmlProperty(localName = "Keycode")
    @JsonProperty("Keycode")
    @SerializedName("Keycode")
    public String keyCode;
    
    @JacksonXmlProperty(localName = "LockId")
    @JsonProperty("LockId")
    @SerializedName("LockId")
    public String lockId;
    
    /**
     * Check-in and check-out timestamps are Long and null when absent, kept separate from arrival
     * and departure.
     */
    @JacksonXmlProperty(localName = "TsCheckedIn")
    @JsonProperty("TsCheckedIn")
    @SerializedName("TsCheckedIn")
    public Long tsCheckedIn;

    @JacksonXmlProperty(localName = "TsCheckedOut")
    @JsonProperty("TsCheckedOut")
    @SerializedName("TsCheckedOut")
    public Long tsCheckedOut;
    
}
