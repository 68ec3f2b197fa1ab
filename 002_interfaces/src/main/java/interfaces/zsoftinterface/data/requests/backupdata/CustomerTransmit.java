package interfaces.zsoftinterface.data.requests.backupdata;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;

/**
 * Flat copy of a DBCustomer sent as the customer part of a backup request. Unlike
 * ReservationTransmit it does not extend its DB class, so a field added to DBCustomer must be
 * declared here and assigned in the constructor, or it is never sent.
 */
public class CustomerTransmit {
    /**Kunden-ID*/
    public Long Customer;
    /**
     * Swift Code für zukünftige Abbuchungen
     */
    public String bic;

    /**
     * Das Geburtsdatum des Kunden, so wie es gespeichert wurde
     * (z.B. jjjjmmtt).
     */
    public Integer birthday;

    /**
     * Der Text, der dem Kunden zum Geburtstag geschickt werden soll
     */
    public String birthday_greetings;

    /**
     * 0 oder -1. True, wenn der Kunde schon mal checked in war.
     */
    public Long checked;

    /**
     * Der Text, der dem Kunden zu Weihnachten geschickt werden soll
     */
    public String christmas_greetings;

    /**
     * Die Stadt des Kunden.
     */
    public String city;

    /**
     * Kommentar
     */
    public String comment;

    /**
     * Firmenkunden-ID, wenn der Kunde einen Firmenkunden hat.
     */
    public Long Company;

    /**
     * Das 2-Buchstaben Länderkürzel.
     */
    public String country;

    /**
     * Frei editierbares Zusatzfeld 1
     */
    public String custom_1;

    /**
     * Frei editierbares Zusatzfeld 2
     */
    public String custom_2;

    /**
     * Frei editierbares Zusatzfeld 3
     */
    public String custom_3;

    /**
     * Frei editierbares Zusatzfeld 4
     */
    public String custom_4;

    /**
     * Frei editierbares Zusatzfeld 5
     */
    public String custom_5;

    /**
     * Kunden-ID des Duplikats
     */
    public Long Customer_duplicate;

    /**
     * ID des Original-Kunden.
     */
    public Long Customer_owner;

    /**
     * ZSKundenKategorie
     */
    public Long Customercategory;


    /**
     * Letztes Abreisedatum in der Form: jjjjmmtt
     */
    public Long dc_last_checkout;

    /**
     * Datum des letzten Aufenthalts in der Form: jjjjmmtt
     */
    public Long dc_laststay;

    /**
     * Datum des nächsten Aufenthalts in der Form: jjjjmmtt
     */
    public Long dc_nextstay;

    /**
     * Bis wann ist der Kunde bezahlt.
     */
    public Long dc_paid_until;

    /**
     * True, wenn der Kunde gelöscht wurde.
     */
    public String deleted;

    /**
     * Boolean, True, wenn es sich um einen Test-Kunden handelt.
     */
    public String demotest;

    /**
     * Abteilung
     */
    public String department;

    /**
     * Ausweisnummer-Gast Perso/Reisepass
     */
    public String document_id;

    /**
     * Ausweisart-Gast
     * 0: ohne Angabe
     * 1: Personalausweis
     * 2: Reisepass
     */
    public String document_type;

    /**
     * E-Mail-Adresse.
     */
    public String email;

    /**
     * E-Mail-Adresse der Firma/des Unternehmens
     */
    public String email_cpny;

    /**
     * E-Mail-Adresse an die Rechnungen verschickt werden.
     */
    public String email_invoice;

    /**
     * Faxnummer.
     */
    public String fax;

    /**
     * Geschlecht: m=männlich, w=weiblich
     */
    public String gender;

    /**
     * Der Vorname des Kunden.
     */
    public String given_name;

    /**
     * Gastkartennummer
     */
    public String guest_card;

    /**
     * IBAN Kontonummer für zukünftige Abbuchungen
     */
    public String iban;

    /**
     * Interessierte in dieser Hotelgruppe.
     */
    public Long interested;

    /**
     * Ist der Kunde gleichzeitig ein Gast.
     */
    public String is_guest;

    /**
     * Eine freie Kundenkennung.
     */
    public String kennung;

    /**
     * Sprache des Kunden
     */
    public String lang;

    /**
     * Nummernschild-Gast
     */
    public String license_plate;

    /**
     * Anzahl an Mahlzeiten, die dem Gast zustehen.
     */
    public Long meals_included;

    /**
     * Freitextwünsche für Mahlzeiten.
     */
    public String meals_requests;

    /**
     * Gesamt von allen Umsätzen.
     */
    public Long money_turnover;

    /**
     * Der Familienname des Kunden oder der Name der Firma.
     */
    public String name;

    /**
     * Staatsangehörigkeit des Kunden.
     */
    public String nationality;

    /**
     * Newsletter-Flag
     */
    public Long newsletter;

    /**
     * Beruf
     */
    public String occupation;

    /**
     * Der Zeitpunkt, bis zu dem der Corona-Nachweis gültig ist.
     */
    public Long pandemic_expiry;

    /**
     * 0: nicht vorhanden
     * 1: vollständig geimpft
     * 2: genesen
     * 3: geimpft
     *
     */
    public String pandemic_status;

    /**
     * Zahlungsfrist in Tagen.
     */
    public Long pay_deadline_days;

    /**
     * Die Zahlungsart des Kunden
     */
    public Long pay_type;

    /**
     * Telefonnummer des Kunden.
     */
    public String phone;

    /**
     * Enthält die Ziffern der eingetragenen Telefonnummer ohne Vorwahl, für die Suche nach der Nummer.
     */
    public String phone_match;

    /**
     * Priorität des Interessenten oder des Kunden
     */
    public Long prio;

    /**
     * Bundesland/Provinz des Kunden.
     */
    public String province;

    /**
     * Raten Category
     */
    public Long Ratecategory;

    /**
     * Meldeschein
     */
    public String registration;

    /**
     * Datum der Meldezettel-Fertigstellung in der Form: jjjjmmtt
     */
    public Long registration_dc;

    /**
     * Ausstellungsort
     */
    public String registration_issuer;

    /**
     * Ausweis-Nummer der Meldescheine des Gastes oder der Gäste
     */
    public String registration_number;

    /**
     * Ausweisserie-Gast
     */
    public String registration_series;

    /**
     * Mache alles klein geschrieben und umgelaute ersetzt.
     */
    public String search_match;

    /**
     * Ob vom System an diese E-Mail-Adresse automatische E-Mails verschickt werden dürfen.
     * 0 - extern Futron versendet die Mail
     * 1 - beides
     */
    public String send_autoemail;

    /**
     * Aufenthalte der größten Gruppe des Kunden.
     */
    public Long size;

    /**
     * Kundenquelle mit Zahl als ID in ZSCustomersource
     */
    public String source;

    /**
     *
     * 0: Nicht gelöscht
     * 1: Nur temporär gelöscht.
     *
     */
    public Long status;

    /**
     * Gastaufenhalte insgesamt in Tagen.
     */
    public Long stay_days;

    /**
     * Aufenthalte insgesamt.
     */
    public Long stays;

    /**
     * Folgeinformationen gespeichert
     */
    public String store_further_info;

    /**
     * Straße des Kunden.
     */
    public String street;

    /**
     * Kunden-Tags, die durch ein Komma getrennt sind
     */
    public String tags;

    /**
     * Titel des Kunden.
     */
    public String title;

    /**
     * Erweiterter Titel des Kunden
     */
    public String title_extra;

    /**
     * Create Timestamp
     */
    public Long ts_created;

    /**
     * Die interne Customer-ID.
     */
    public Long uid;

    /**
     * Web-URL des Kunden.
     */
    public String weburl;

    /**
     * PLZ des Kunden.
     */
    public String zip;

    /**
     * Lokale Kundennummer des Backups.
     */
    public Integer Customer_local;

    /**
     * Copies every shared field from the backup row one to one, with no conversion and no
     * defaults: null stays null. Customer_local is not set here and stays null until the caller
     * assigns it. A null customer throws NullPointerException on the first read.
     */
    public CustomerTransmit(DBCustomer customer) {
        // Server-side IDs such as Customer, Company, Customer_owner and Customer_duplicate pass
        // through unchanged, so a null ID on the backup row is sent as null.
        this.Customer=customer.Customer;
        this.bic=customer.bic;
        // birthday is an Integer while the dc_ dates are Long. These assignments compile only
        // because DBCustomer declares the same types, so changing a type there needs the same
        // change here.
        this.birthday=customer.birthday;
        this.birthday_greetings=customer.birthday_greetings;
        // checked keeps the 0 / -1 encoding described on the field. Nothing is mapped to a boolean
        // at this point.
        this.checked=customer.checked;
        this.christmas_greetings=customer.christmas_greetings;
        this.city=customer.city;
        this.comment=customer.comment;
        this.Company=customer.Company;
        this.country=customer.country;
        this.custom_1=customer.custom_1;
        this.custom_2=customer.custom_2;
        this.custom_3=customer.custom_3;
        this.custom_4=customer.custom_4;
        this.custom_5=customer.custom_5;
        this.Customer_duplicate=customer.Customer_duplicate;
        this.Customer_owner=customer.Customer_owner;
        this.Customercategory=customer.Customercategory;
        this.dc_last_checkout=customer.dc_last_checkout;
        this.dc_laststay=customer.dc_laststay;
        this.dc_nextstay=customer.dc_nextstay;
        this.dc_paid_until=customer.dc_paid_until;
        // deleted and demotest are flags stored as String, and they are copied as text. A reader
        // must parse them itself rather than expect a boolean.
        this.deleted=customer.deleted;
        this.demotest=customer.demotest;
        this.department=customer.department;
        this.document_id=customer.document_id;
        this.document_type=customer.document_type;
        this.email=customer.email;
        this.email_cpny=customer.email_cpny;
        this.email_invoice=customer.email_invoice;
        this.fax=customer.fax;
        this.gender=customer.gender;
        this.given_name=customer.given_name;
        this.guest_card=customer.guest_card;
        // Bank and identity fields such as iban, bic, document_id and the registration data are
        // copied like every other field. Nothing is masked or dropped by this copy.
        this.iban=customer.iban;
        this.interested=customer.interested;
        this.is_guest=customer.is_guest;
        this.kennung=customer.kennung;
        this.lang=customer.lang;
        this.license_plate=customer.license_plate;
        this.meals_included=customer.meals_included;
        this.meals_requests=customer.meals_requests;
        this.money_turnover=customer.money_turnover;
        this.name=customer.name;
        this.nationality=customer.nationality;
        this.newsletter=customer.newsletter;
        this.occupation=customer.occupation;
        // pandemic_status keeps its string codes from the field comment, and pandemic_expiry keeps
        // its raw Long value.
        this.pandemic_expiry=customer.pandemic_expiry;
        this.pandemic_status=customer.pandemic_status;
        this.pay_deadline_days=customer.pay_deadline_days;
        this.pay_type=customer.pay_type;
        this.phone=customer.phone;
        this.phone_match=customer.phone_match;
        this.prio=customer.prio;
        this.province=customer.province;
        this.Ratecategory=customer.Ratecategory;
        this.registration=customer.registration;
        this.registration_dc=customer.registration_dc;
        this.registration_issuer=customer.registration_issuer;
        this.registration_number=customer.registration_number;
        this.registration_series=customer.registration_series;
        // search_match and phone_match are derived search keys that are copied, not recomputed.
        // They agree with name and phone only if DBCustomer kept them in step.
        this.search_match=customer.search_match;
        this.send_autoemail=customer.send_autoemail;
        this.size=customer.size;
        this.source=customer.source;
        // status and deleted are copied independently. No check here keeps the two consistent.
        this.status=customer.status;
        this.stay_days=customer.stay_days;
        this.stays=customer.stays;
        this.store_further_info=customer.store_further_info;
        this.street=customer.street;
        this.tags=customer.tags;
        this.title=customer.title;
        this.title_extra=customer.title_extra;
        // ts_created and uid pass through unchanged, so the receiver sees the same creation time
        // and internal ID as the backup row.
        this.ts_created=customer.ts_created;
        this.uid=customer.uid;
        this.weburl=customer.weburl;
        this.zip=customer.zip;
    }
}
