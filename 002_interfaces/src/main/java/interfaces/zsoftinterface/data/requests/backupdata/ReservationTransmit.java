/*
 * Builds a transfer copy of a reservation for the backup. ReservationTransmit is itself a
 * DBReservation, filled field by field from an existing DBReservation, and it adds two
 * backup-local IDs: one for the customer and one for the reservation. The constructor never sets
 * these two IDs, so they start as null and have to be assigned on the new object afterwards if
 * they are to carry a value.
 */
package interfaces.zsoftinterface.data.requests.backupdata;

import interfaces.zsoftinterface.offlinebackup.data.DBReservation;

/**
 * Because it subclasses DBReservation, the object can be used wherever a DBReservation is expected
 * while carrying the two extra local IDs.
 */
public class ReservationTransmit extends DBReservation {
    /**
     * Backup Customer ID
     */
    public Integer Customer_local;
    /**
     * Backup Reservation ID
     */
    public Integer Reservation_local;

    /**
     * Copies by plain assignment, so reference-typed fields are shared with res rather than
     * duplicated, and a null res throws a NullPointerException on the first read. The implicit
     * super() call needs an accessible no-argument constructor in DBReservation. Any inherited
     * field not assigned below keeps whatever that constructor gave it.
     */
    public ReservationTransmit(DBReservation res){
        this.Reservation=res.Reservation;
        this.Booking=res.Booking;
        this.booking_ref=res.booking_ref;
        this.Bookingplatform=res.Bookingplatform;
        this.Bookingpurpose=res.Bookingpurpose;
        this.checked=res.checked;
        this.checkin_daycode=res.checkin_daycode;
        this.checkin_time=res.checkin_time;
        this.checkout_daycode=res.checkout_daycode;
        this.checkout_time=res.checkin_time;
        this.Reservation=res.Reservation;
        this.checkout_time=res.checkout_time;
        this.cm_link=res.cm_link;
        this.cm_ref=res.cm_ref;
        this.comment=res.comment;
        this.contact_type=res.contact_type;
        this.credit_card_ok=res.credit_card_ok;
        this.currency=res.currency;
        this.Customer=res.Customer;
        this.Customer_booked_by=res.Customer_booked_by;
        this.dc_cancellation_deadline=res.dc_cancellation_deadline;
        this.dc_inquiry_deadline=res.dc_inquiry_deadline;
        this.demotest=res.demotest;
        this.further_guests=res.further_guests;
        this.guest_reg_ok=res.guest_reg_ok;
        this.guest_reg_status=res.guest_reg_status;
        this.icons=res.icons;
        this.icons_email=res.icons_email;
        this.id=res.id;
        this.if_ref=res.if_ref;
        this.keycnt=res.keycnt;
        this.keycode=res.keycode;
        this.keycode_used=res.keycode_used;
        this.mark=res.mark;
        this.meals_included=res.meals_included;
        this.meals_timemask_arrival=res.meals_timemask_arrival;
        this.meals_timemask_departure=res.meals_timemask_departure;
        this.money_base=res.money_base;
        this.money_CC=res.money_CC;
        this.money_cm=res.money_cm;
        this.money_daily_fee=res.money_daily_fee;
        this.money_fc=res.money_fc;
        this.money_meals=res.money_meals;
        this.money_money=res.money_money;
        this.money_sd=res.money_sd;
        this.money_tax=res.money_tax;
        this.no_checkin=res.no_checkin;
        this.no_checkout=res.no_checkout;
        this.no_final_clean=res.no_final_clean;
        this.occupancy=res.occupancy;
        this.Paymentcondition=res.Paymentcondition;
        this.platform_code=res.platform_code;
        this.quick_checkin_cnt=res.quick_checkin_cnt;
        this.quick_checkin_secret=res.quick_checkin_secret;
        this.rate=res.rate;
        this.rate_booking=res.rate_booking;
        this.rate_locked=res.rate_locked;
        this.Ratecategory=res.Ratecategory;
        this.Ratetype=res.Ratetype;
        this.Reservation_main_id=res.Reservation_main_id;
        this.reservation_paid=res.reservation_paid;
        this.resroom=res.resroom;
        this.Room=res.Room;
        this.Roomcategory=res.Roomcategory;
        this.sensitive_data=res.sensitive_data;
        this.status=res.status;
        this.status_invoice=res.status_invoice;
        this.status_paid=res.status_paid;
        this.Task_id=res.Task_id;
        this.taxrate_extra_roommeals=res.taxrate_extra_roommeals;
        this.ts_booked=res.ts_booked;
        this.ts_checked_in=res.ts_checked_in;
        this.ts_checked_out=res.ts_checked_out;
        this.ts_create=res.ts_create;
        this.ts_create_cm=res.ts_create_cm;
        this.ts_status=res.ts_status;
        this.use_dayprice=res.use_dayprice;
        this.User_check=res.User_check;
        this.User_checkin=res.User_checkin;
        this.User_checkout=res.User_checkout;
        // User_create is the last field copied. A field later added to DBReservation is not
        // carried over unless an assignment for it is added in this constructor.
        this.User_create=res.User_create;
    }
}
