/*
 * Holds one customer record as public fields: text in String, most numbers in Long and birthday as
 * Integer, with no defaults. escapeChars rewrites the listed String fields in place through
 * escape, which doubles every single and double quote. Numeric fields are never touched. Because
 * the doubling applies to whatever a field holds at the moment of the call, escapeChars belongs
 * after all text fields are set. Text assigned afterwards stays unescaped.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBCustomer {
    /**
     * Customer, Company, uid and every other Long field are null until assigned, so readers must
     * handle null rather than assume 0.
     */
    public Long Customer;
    public Long Company;
    public Long uid;
    public String city;
    public String zip;
    public String title;
    public String given_name;
    public String name;
    public String nationality;
    public String street;
    public String bic;
    public String iban;
    public String birthday_greetings;
    public String christmas_greetings;
    public String comment;
    public String country;
    public String custom_1;
    public String custom_2;
    public String custom_3;
    public String custom_4;
    public String custom_5;
    public String department;
    public String document_type;
    public String email;
    public String email_cpny;
    public String email_invoice;
    public String fax;
    public String occupation;
    public String phone;
    public String phone_match;
    public String send_autoemail;
    public String registration;
    public String registration_number;
    public String registration_series;
    public String registration_issuer;
    public String source;
    public String tags;
    public String deleted;
    public String demotest;
    public String title_extra;
    public Long Customercategory;
    public Long prio;

    public Long checked;
    public Long dc_laststay;
    public Long money_turnover;
    public Long newsletter;
    public Long stay_days;
    public Long Customer_duplicate;
    public Long pay_deadline_days;
    public Long pay_type;
    public Long dc_paid_until;
    public Long size;
    public Long stays;
    public Long status;
    public Long meals_included;
    public Long dc_nextstay;
    public Long pandemic_expiry;
    public String pandemic_status;
    public Long dc_last_checkout;
    public Long registration_dc;
    public String guest_card;
    public Long Ratecategory;
    public String lang;

    public Long interested;
    public String document_id;
    public Long Customer_owner;
    public String weburl;
    public String meals_requests;
    public String license_plate;
    public String search_match;
    public String province;
    public String gender;
    public String kennung;
    public String is_guest;
    public Integer birthday;
    public Long Hotel;
    public Long ts_created;

    public String tm_last;
    public Long tm_lastUnix;
    public String store_further_info;
    /**
     * Replaces each listed String field with its escaped form, and a null field stays null.
     * tm_last is not in the list, so its quotes stay as assigned. The method is not idempotent:
     * O'Brien becomes O''Brien after one call and O''''Brien after a second, so it should run only
     * once per object.
     */
    public void escapeChars() {
        city= escape(city);
        zip= escape(zip);
        title= escape(title);
        given_name= escape(given_name);
        name= escape(name);
        nationality= escape(nationality);
        street= escape(street);
        bic= escape(bic);
        iban= escape(iban);
        birthday_greetings= escape(birthday_greetings);
        christmas_greetings= escape(christmas_greetings);
        comment= escape(comment);
        country= escape(country);
        custom_1= escape(custom_1);
        custom_2= escape(custom_2);
        custom_3= escape(custom_3);
        custom_4= escape(custom_4);
        custom_5= escape(custom_5);
        department= escape(department);
        document_type= escape(document_type);
        email= escape(email);
        email_cpny= escape(email_cpny);
        email_invoice= escape(email_invoice);
        fax= escape(fax);
        occupation= escape(occupation);
        phone= escape(phone);
        phone_match= escape(phone_match);
        send_autoemail= escape(send_autoemail);
        registration= escape(registration);
        registration_number= escape(registration_number);
        registration_series= escape(registration_series);
        registration_issuer= escape(registration_issuer);
        source= escape(source);
        tags= escape(tags);
        deleted= escape(deleted);
        demotest= escape(demotest);
        title_extra= escape(title_extra);
        guest_card= escape(guest_card);
        lang= escape(lang);
        document_id= escape(document_id);
        weburl= escape(weburl);
        meals_requests= escape(meals_requests);
        license_plate= escape(license_plate);
        search_match= escape(search_match);
        province= escape(province);
        pandemic_status= escape(pandemic_status);
        gender= escape(gender);
        kennung= escape(kennung);
        is_guest= escape(is_guest);
        store_further_info = escape(store_further_info);
    }

    /**
     * Returns null for null input. Otherwise it returns the text with each ' turned into '' and
     * each " turned into "". For example, a'b"c becomes a''b""c, and an empty string comes back
     * empty. The two replacements act on different characters, so swapping their order would not
     * change the result.
     */
    private String escape(String data) {
        if (data == null) return null;
        data = data.replace("\'", "\'\'");
        data = data.replace("\"", "\"\"");
        return data;
    }
}
