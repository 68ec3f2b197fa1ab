/*
 * Holds settings as public fields with defaults set at construction. The path strings, taxnumber,
 * additional and homepage start empty. Every Integer option starts at a fixed number, such as 1,
 * 0, 10 or 700. lastBackup, synchronizationTime and demoStart start at 0. invoiceImage,
 * interfacePassword and lKey start null, unlike the other text fields, so code reading them must
 * handle null.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBSettings {

    public String backupPath = "";
    public String rechnungsPfad = "";
    public String eRechnungsPfad = "";
    public String buchungsBestPfad = "";
    public String angebotsPfad = "";
    public String guestBlattPfad = "";

    public Integer maxBackupSize = 10;
    public Integer enableBackup = 1;
    public Integer addDailyPrice = 1;

    public Integer allowEditing = 1;
    public long lastBackup = 0;
    public long synchronizationTime = 0;
    public Integer taxRateRooms = 700;
    public Integer taxRateMeals = 1900;
    public Integer taxRate2 = 500;
    public Integer priceBreakfast = 0;
    public Integer priceHalfPension = 0;
    public Integer priceFullPension = 0;
    public Integer priceAllInclusive = 0;
    public Integer nextInvoiceNumber = 1;
    public Integer pureHotel = 1;
    public Integer defaultMeal = 0;
    public Integer printedInvoices = 0;
    public Integer useTSE = 0;
    public String taxnumber = "";
    public String additional = "";
    public String homepage = "";
    public Integer markerSecondRow = 0;
    public byte[] invoiceImage = null;
    public Integer printFromLeft = 100;
    public Integer printFromTop = 10;
    public Integer logoHeight = 30;
    public Integer dbVersion = 1;

  public String interfacePassword = null;

	public String lKey;
	public Long demoStart = 0l;
}
