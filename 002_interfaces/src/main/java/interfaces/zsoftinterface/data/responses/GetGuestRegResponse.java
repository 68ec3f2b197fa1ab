/*
 * Holds a guest-registration reply as a list of GuestReg entries read from the key Guestreg, and
 * turns each entry into one semicolon-separated CSV line.
 */
package interfaces.zsoftinterface.data.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;

import java.util.Date;
import java.util.LinkedList;

import util.TimeHelper;
import util.Utilities;

public class GetGuestRegResponse extends ZSoftResponseItem {

    /**
     * The Jackson XML, Jackson JSON and Gson annotations all name Guestreg, so the list binds no
     * matter which of these mappers reads the reply.
     */
    @JacksonXmlProperty(localName = "Guestreg")
    @JsonProperty("Guestreg")
    @SerializedName("Guestreg")
    public LinkedList<GuestReg> guestRegs;

    public static class GuestReg{
        @SerializedName("ID")
        public int id;
        @SerializedName("GivenName")
        public String givenName;
        @SerializedName("Name")
        public String name;
        @SerializedName("Gender")
        public String gender;
        @SerializedName("Nationality")
        public String nationality;
        @SerializedName("Birthday")
        public String birthday;
        @SerializedName("Land")
        public String country;

        public String toCsvString(){
            Date birthday=TimeHelper.parseZSDate(this.birthday);
            // When parseZSDate returns null, the birthday column stays empty.
            String birthDay="";
            if(birthday!=null){
                birthDay=TimeHelper.printTIPOSDate(birthday);
            }
            // The columns are the current date, name, given name, birthday and then gender, where
            // only "f" becomes w and any other value, null included, becomes m. Nationality comes
            // after two empty columns, with null written as empty.
            return TimeHelper.getCurrentDateTIPOS()
                    +";"+ Utilities.cvsRemoe(name)
                    +";"+Utilities.cvsRemoe(givenName)
                    +";"+birthDay
                    +";"+("f".equals(gender)?"w":"m")
                    +";;;"+(nationality!=null?nationality:"")
                    +";;;;;;;;;;;;;;;";
        }
    }
}
