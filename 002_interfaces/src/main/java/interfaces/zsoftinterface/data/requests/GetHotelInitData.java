/*
 * A plain holder for hotel identity, contact details, software version, room count and license
 * status, with no behaviour of its own.
 */
package interfaces.zsoftinterface.data.requests;

public class GetHotelInitData {
    public String hotel_id;
    public String hotel_address;
    public String hotel_name;
    public String hotel_phone;
    public String hotel_email;
    public String sw_version;
    public Integer room_cnt;
    public String license_status;
}
