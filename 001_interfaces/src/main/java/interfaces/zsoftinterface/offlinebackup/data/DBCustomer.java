/*
 * Row model for a stored customer, with one public field per column and a helper that prepares its
 * text fields for quoting. Instances come from the customer query response map and are handed to
 * Inserts.insertCustomer. escapeChars rewrites the String fields in place by doubling single and
 * double quotes, and leaves the Long fields alone because numbers need no quoting.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBCustomer {

	public Long Hotel;
	public Long Customer;
	public Long prio;
	public String bic;
	public Long birthday;
	public String birthday_greetings;
	public String christmas_greetings;
	public String city;
	public String comment;
	public Long Company;
	public String country;
	public String custom_1;
	public String custom_2;	
	public String custom_3;	
	public String custom_4;	
	public String custom_5;
	public Long Customer_duplicate;
	public Long Customer_owner;
	public Long Customercategory;
	public Long dc_last_checkout;
	public Long dc_laststay;
	public Long dc_nextstay;
	public Long dc_paid_until;
	public String deleted;
	public String demotest;
	public String department;
	public Long interested;
	public String document_type;
	public String document_id;
	public String email;		
	public String email_cpny;	
	public String email_invoice;
	public String fax;		
	public String gender;		
	public String given_name;
	public String guest_card;
	public String iban;
	public String is_guest;
	public String kennung;
	public String lang;
	public String license_plate;
	public Long meals_included;
	public String meals_requests;
	public Long money_turnover;
	public Long stays;
	public Long stay_days;
	public String name;
	public String nationality;
	public Long newsletter;
	public String occupation;
	public Long pandemic_expiry;	
	public String pandemic_status;	
	public Long pay_type;
	public Long pay_deadline_days;
	public String phone;		
	public String phone_match;	
	public String province;
	public String registration;
	public String registration_issuer;
	public String registration_number;
	public String registration_series;
	public Long registration_dc;
	public Long Ratecategory;
	public String search_match;
	public String send_autoemail;
	public Long size;
	public String source;
	public Long status;
	public String store_further_info;
	public String street;
	public String tags;
	public String title;
	public String title_extra;	
	public String weburl;		
	public String zip;
	public Long ts_created;
	
	public Long tm_lastUnix;
	public Long uid;
	public String tm_last;
	public Long checked;
	
	/**
	 * Changes the object in place and is not idempotent: a second call doubles the quotes again,
	 * so O''Brien would become O''''Brien. Call it once, right before the values are placed into
	 * quoted text.
	 */
	public void escapeChars() {
		bic = escape(bic);
		birthday_greetings = escape(birthday_greetings);
		christmas_greetings = escape(christmas_greetings);
		city = escape(city);
		comment = escape(comment);
		country = escape(country);
		custom_1 = escape(custom_1);
		custom_2 = escape(custom_2);	
		custom_3 = escape(custom_3);	
		custom_4 = escape(custom_4);	
		custom_5 = escape(custom_5);
		deleted = escape(deleted);
		demotest = escape(demotest);
		department = escape(department);
		document_id = escape(document_id);
		document_type = escape(document_type);
		email = escape(email);		
		email_cpny = escape(email_cpny);	
		email_invoice = escape(email_invoice);
		fax = escape(fax);		
		gender = escape(gender);		
		given_name = escape(given_name);
		guest_card = escape(guest_card);
		iban = escape(iban);
		is_guest = escape(is_guest);
		kennung = escape(kennung);
		lang = escape(lang);
		license_plate = escape(license_plate);
		meals_requests = escape(meals_requests);
		name = escape(name);
		nationality = escape(nationality);
		occupation = escape(occupation);
		pandemic_status = escape(pandemic_status);	
		phone = escape(phone);		
		phone_match = escape(phone_match);	
		province = escape(province);
		registration = escape(registration);
		registration_issuer = escape(registration_issuer);
		registration_number = escape(registration_number);
		registration_series = escape(registration_series);
		search_match = escape(search_match);
		send_autoemail = escape(send_autoemail);
		source = escape(source);
		store_further_info = escape(store_further_info);
		street = escape(street);
		tags = escape(tags);
		title = escape(title);
		title_extra = escape(title_extra);	
		weburl = escape(weburl);		
		zip = escape(zip);
	}
	
	/**
	 * Null passes through as null, so absent columns stay absent rather than turning into text.
	 */
	private String escape(String input) {
		if (input == null) {
			return null;
		}
		
		// Doubling a single quote is the standard SQL way to embed it inside a single-quoted
		// literal, for example O'Brien becomes O''Brien.
		String result = input.replace("'", "''");
		// Double quotes are doubled the same way, so a value like 6" shelf becomes 6"" shelf.
		result = result.replace("\"", "\"\"");
		return result;
	}
}
