/*
 * Holds one reservation as public fields with no defaults, so every field is null until assigned.
 * Numbers are Integer, except Reservation, Customer, icons, icons_email, id, Room, Roomcategory,
 * tm_lastUnix and Hotel, which are Long. escapeChars rewrites the listed String fields in place
 * through escape, which doubles single and double quotes and leaves null as null. Numeric fields
 * pass through untouched.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBReservation {
    public Long Reservation;

    public Integer Booking;

    public Integer Bookingpurpose;

    public String booking_ref;

    public Integer Bookingplatform;

    public Integer checked;

    public Integer checkin_daycode;

    public String checkin_time;

    public String checkout_time;

    public Integer checkout_daycode;

    public String cm_link;

    public String cm_ref;

    public String comment;

    public Integer contact_type;

    public String credit_card_ok;

    public String currency;

    public Long Customer;

    public Integer Customer_booked_by;

    public String demotest;

    public Integer Ratecategory;

    public Integer dc_cancellation_deadline;

    public Integer dc_inquiry_deadline;

    public Long icons;

    public Long icons_email;

    public Long id;

    public String if_ref;
    public String further_guests;

    public String guest_reg_ok;

    public Integer guest_reg_status;

    public Integer keycnt;

    public String keycode;

    public String keycode_used;

    public String mark;

    public Integer meals_included;

    public Integer meals_timemask_arrival;

    public Integer meals_timemask_departure;

    public Integer money_base;

    public Integer money_cm;

    public Integer money_daily_fee;

    public Integer money_fc;

    public Integer money_meals;

    public Integer money_CC;

    public Integer money_money;

    public Integer money_sd;

    public Integer money_tax;

    public String no_checkin;

    public String no_checkout;

    public String no_final_clean;

    public Integer occupancy;

    public Integer Paymentcondition;

    public String platform_code;

    public Integer quick_checkin_cnt;

    public String quick_checkin_secret;

    public Integer rate;

    public Integer rate_booking;

    public String rate_locked;

    public Integer Ratetype;

    public Integer resroom;

    public Long Room;

    public Long Roomcategory;

    public String sensitive_data;

    public Integer Task_id;

    public Integer taxrate_extra_roommeals;

    public Integer ts_booked;

    public Integer ts_checked_in;

    public Integer ts_checked_out;

    public Integer ts_create;

    public Integer ts_create_cm;

    public Integer ts_status;

    public String use_dayprice;

    public Integer User_check;

    public Integer User_checkin;

    public Integer User_checkout;

    public Integer User_create;

	public Integer Reservation_main_id;

	public Integer reservation_paid;

	public Integer status_paid;

	public Integer status_invoice;

	public Integer status;
	public String Invoices;
	
	public String tm_last;
	public Long tm_lastUnix;
	public Long Hotel;

	/**
	 * Each listed field is replaced by its escaped form, so this should run once per object: a
	 * second call turns the '' produced by the first call into ''''. Fields set after the call
	 * stay unescaped. Invoices is not in the list, so its text keeps its quotes as assigned.
	 * Because each field is handled on its own, the order of these assignments does not matter.
	 */
	public void escapeChars() {
		booking_ref = escape(booking_ref);
		checkin_time = escape(checkin_time);
		checkout_time = escape(checkout_time);
		cm_link = escape(cm_link);
        cm_ref = escape(cm_ref);
        comment = escape(comment);
        credit_card_ok = escape(credit_card_ok);
        currency = escape(currency);
        demotest = escape(demotest);
        further_guests = escape(further_guests);
        guest_reg_ok = escape(guest_reg_ok);
        if_ref = escape(if_ref);
        keycode = escape(keycode);
        keycode_used = escape(keycode_used);
        mark = escape(mark);
        no_checkin = escape(no_checkin);
        no_checkout = escape(no_checkout);
        no_final_clean = escape(no_final_clean);
        platform_code = escape(platform_code);
        quick_checkin_secret = escape(quick_checkin_secret);
        rate_locked = escape(rate_locked);
        sensitive_data = escape(sensitive_data);
        use_dayprice = escape(use_dayprice);
        tm_last = escape(tm_last);

	}

	/**
	 * Works like the customer record's escape. Null stays null. Text without quotes, such as
	 * 14:30, comes back with the same content. Mark's becomes Mark''s and ab"c becomes ab""c. Each
	 * quote character is handled by its own replace call, so neither replacement affects the
	 * other.
	 */
	private String escape(String data) {
		if(data == null) return null;
		data = data.replace("\'","\'\'");
		data = data.replace("\"","\"\"");
		return data;
	}

}
