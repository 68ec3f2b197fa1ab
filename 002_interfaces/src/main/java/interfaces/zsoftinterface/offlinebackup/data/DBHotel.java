package interfaces.zsoftinterface.offlinebackup.data;

/**
 * The contact fields start with fixed non-null values that stay in place unless overwritten. The
 * legal_* fields start empty (insertHotel writes null as empty text), id and the meal prices
 * start null, and the primitive Hotel starts at 0.
 */
public class DBHotel {

    public long Hotel;
    public String legal_name = "";
    public String name = "Testhotel";
    public String legal_street = "";
    public String street = "Teststra\u00dfe 12";
    public String legal_city = "";
    public String city = "Musterstadt";
    public String legal_zip = "";
    public String country = "DE";
    public String legal_country = "";
    public String zip = "12345";
    public String iban = "DE 1111 2222 3333 4444";
    public String email = "testMail@test.de";
    public String vatid = "UID 447788882";
    public String bic = "5555";
    public String phone = "0123456789";
    public String id;
    public Integer money_meals_1;
    public Integer money_meals_2;
    public Integer money_meals_3;
    public Integer money_meals_4;
    public Integer globnum_login = 1;
}
