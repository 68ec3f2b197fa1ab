/*
 * Row model for a stored reservation, filled from the reservation query response map and passed to
 * Inserts.insertReservation. Numeric columns are Integer except tm_lastUnix, which is a Long;
 * escapeChars prepares the String columns for quoting.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBReservation {
	
	public Integer Reservation;
	
	public Integer Booking;
	public String booking_ref;
	public Integer Bookingplatform;
	public Integer Bookingpurpose;
	public Integer checked;
	public Integer checkin_daycode;
	public String checkin_time;
	public Integer checkout_daycode;
	public String checkout_time;
	public String cm_link;
	public String cm_ref;
	public String comment;
	public String credit_card_ok;
	public Integer contact_type;
	public String currency;
	public Integer Customer;
	public Integer Customer_booked_by;
	public String demotest;
	public Integer dc_cancellation_deadline;
	public Integer dc_inquiry_deadline;
	public Integer reservation_paid;
	public Integer resroom;
	public String further_guests;
	public String guest_reg_ok;
	public Integer guest_reg_status;
	public Integer Hotel;
	public Integer icons;
	public Integer icons_email;
	public Integer id;
	public String if_ref;
	public Integer keycnt;
	public String keycode;
	public String keycode_used;
	public String mark;
	public Integer meals_included;
	public Integer meals_timemask_arrival;
	public Integer meals_timemask_departure;
	public Integer money_base;
	public Integer money_CC;
	public Integer money_cm;
	public Integer money_daily_fee;
	public Integer money_fc;
	public Integer money_meals;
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
	public Integer Ratecategory;
	public Integer Ratetype;
	public Integer rate_booking;
	public String rate_locked;
	public Integer Reservation_main_id;
	public Integer Room;
	public Integer Roomcategory;
	public String sensitive_data;
	public Integer status;
	public Integer status_invoice;
	public Integer status_paid;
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
	public Long tm_lastUnix;
	public String tm_last;
	
	/**
	 * Rewrites the String fields in place, tm_last included, and like any quote doubling it must
	 * run only once per object: a second pass turns it''s into it''''s.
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
	 * Returns null for null, so missing values keep their null state instead of becoming text.
	 */
	private String escape(String input) {
		if (input == null) {
			return null;
		}
		
		// A single quote becomes two, the SQL rule for a quote inside a single-quoted literal, so
		// Joe's room becomes Joe''s room.
		String result = input.replace("'", "''");
		// The two passes touch different characters, so their order does not change the result;
		// a"b becomes a""b.
		result = result.replace("\"", "\"\"");
		return result;
	}
}
