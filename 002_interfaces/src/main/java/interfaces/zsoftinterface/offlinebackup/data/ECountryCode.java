/*
 * Maps country code strings to named constants and back. Each constant stores its code in
 * countryCode. The first static block copies every constant into codeToEnum when the class loads,
 * so getByCountryCode is a single hash lookup that falls back to Unbekannt. A second static block
 * builds sortedList once, ordered by constant name, and getSortedList hands out that list.
 * toString shows the constant name, except for Platzhalter, which prints as a single space, and
 * getByCountryCode never returns Platzhalter.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public enum ECountryCode {

	Andorra("AD"),
	VereinigteArabischeEmirate("AE"),
	Afghanistan("AF"),
	AntiguaundBarbuda("AG"),
	Anguilla("AI"),
	Albanien("AL"),
	Armenien("AM"),
	NiederländischeAntillen("AN"),
	Angola("AO"),
	Antarktis("AQ"),
	Argentinien("AR"),
	AmerikanischSamoa("AS"),
	Österreich("AT"),
	Australien("AU"),
	Aruba("AW"),
	Aserbaidschan("AZ"),
	BosnienHerzegowina("BA"),
	Barbados("BB"),
	Bangladesch("BD"),
	Belgien("BE"),
	BurkinaFaso("BF"),
	Bulgarien("BG"),
	Bahrain("BH"),
	Burundi("BI"),
	Benin("BJ"),
	Bermuda("BM"),
	Brunei("BN"),
	Bolivien("BO"),
	Brasilien("BR"),
	Bahamas("BS"),
	Bhutan("BT"),
	Bouvet("BV"),
	Botswana("BW"),
	Weißrussland("BY"),
	Belize("BZ"),
	Kanada("CA"),
	Kokosinseln("CC"),
	DemokratischeRepublikKongo("CD"),
	ZentralafrikanischeRepublik("CF"),
	KongoBrazzaville("CG"),
	Schweiz("CH"),
	Elfenbeinküste("CI"),
	Cookinseln("CK"),
	Chile("CL"),
	Kamerun("CM"),
	China("CN"),
	Kolumbien("CO"),
	CostaRica("CR"),
	Kuba("CU"),
	KapVerde("CV"),
	ChristmasIsland("CX"),
	Zypern("CY"),
	Tschechien("CZ"),
	Deutschland("DE"),
	Dschibuti("DJ"),
	Dänemark("DK"),
	Dominica("DM"),
	DominikanischeRepublik("DO"),
	Algerien("DZ"),
	Ecuador("EC"),
	Estland("EE"),
	Ägypten("EG"),
	Westsahara("EH"),
	Eritrea("ER"),
	Spanien("ES"),
	Äthiopien("ET"),
	Finnland("FI"),
	Fidschi("FJ"),
	Falklandinseln("FK"),
	Mikronesien("FM"),
	FäröerInseln("FO"),
	Frankreich("FR"),
	Gabun("GA"),
	VereinigtesKönigreich("UK"),
	Grenada("GD"),
	Georgien("GE"),
	FranzösischGuayana("GF"),
	Ghana("GH"),
	Gibraltar("GI"),
	Grönland("GL"),
	Gambia("GM"),
	Guinea("GN"),
	Guadeloupe("GP"),
	Äquatorialguinea("GQ"),
	Griechenland("GR"),
	SüdgeorgienundSüdsandwichinseln("GS"),
	Guatemala("GT"),
	Guam("GU"),
	GuineaBissau("GW"),
	Guyana("GY"),
	Hongkong("HK"),
	HeardundMcDonaldInseln("HM"),
	Honduras("HN"),
	Kroatien("HR"),
	Haiti("HT"),
	Ungarn("HU"),
	Indonesien("ID"),
	Irland("IE"),
	Israel("IL"),
	Indien("IN"),
	BritishIndianOceanTerritory("IO"),
	Irak("IQ"),
	Iran("IR"),
	Island("IS"),
	Italien("IT"),
	Jamaika("JM"),
	Jordanien("JO"),
	Japan("JP"),
	Kenia("KE"),
	Kirgisistan("KG"),
	Kambodscha("KH"),
	Kiribati("KI"),
	Komoren("KM"),
	StKittsundNevis("KN"),
	Nordkorea("KP"),
	Südkorea("KR"),
	Kuwait("KW"),
	Kaimaninseln("KY"),
	Kasachstan("KZ"),
	Laos("LA"),
	Libanon("LB"),
	StLucia("LC"),
	Liechtenstein("LI"),
	SriLanka("LK"),
	Liberia("LR"),
	Lesotho("LS"),
	Litauen("LT"),
	Luxemburg("LU"),
	Lettland("LV"),
	Libyen("LY"),
	Marokko("MA"),
	Monaco("MC"),
	Moldawien("MD"),
	Montenegro("ME"),
	Madagaskar("MG"),
	Marshallinseln("MH"),
	Makedonien("MK"),
	Mali("ML"),
	Myanmar("MM"),
	Mongolei("MN"),
	Macao("MO"),
	NördlicheMarianen("MP"),
	Martinique("MQ"),
	Mauretanien("MR"),
	Montserrat("MS"),
	Malta("MT"),
	Mauritius("MU"),
	Malediven("MV"),
	Malawi("MW"),
	Mexiko("MX"),
	Malaysia("MY"),
	Mosambik("MZ"),
	Namibia("NA"),
	Neukaledonien("NC"),
	Niger("NE"),
	Norfolkinsel("NF"),
	Nigeria("NG"),
	Nicaragua("NI"),
	Niederlande("NL"),
	Norwegen("NO"),
	Nepal("NP"),
	Nauru("NR"),
	Niue("NU"),
	Neuseeland("NZ"),
	Oman("OM"),
	Panama("PA"),
	Peru("PE"),
	FranzösichPolynesien("PF"),
	PapuaNeuguinea("PG"),
	Philippinen("PH"),
	Pakistan("PK"),
	Polen("PL"),
	StPierreundMiquelon("PM"),
	Pitcairn("PN"),
	PuertoRico("PR"),
	Portugal("PT"),
	Palau("PW"),
	Paraguay("PY"),
	Katar("QA"),
	Réunion("RE"),
	Rumänien("RO"),
	Serbien("RS"),
	Russland("RU"),
	Ruanda("RW"),
	SaudiArabien("SA"),
	Salomonen("SB"),
	Seychellen("SC"),
	Sudan("SD"),
	Schweden("SE"),
	Singapur("SG"),
	StHelena("SH"),
	Slowenien("SI"),
	SvalbardundJanMayenInseln("SJ"),
	Slowakei("SK"),
	SierraLeone("SL"),
	SanMarino("SM"),
	Senegal("SN"),
	Somalia("SO"),
	Suriname("SR"),
	StTomeundPrincipe("ST"),
	ElSalvador("SV"),
	Syrien("SY"),
	Swasiland("SZ"),
	TurksundCaicosinseln("TC"),
	Tschad("TD"),
	TerresAustralesfrançaises("TF"),
	Togo("TG"),
	Thailand("TH"),
	Tadschikistan("TJ"),
	Tokelau("TK"),
	Turkmenistan("TM"),
	Tunesien("TN"),
	Tonga("TO"),
	Osttimor("TP"),
	Türkei("TR"),
	TrinidadundTobago("TT"),
	Tuvalu("TV"),
	Taiwan("TW"),
	Tansania("TZ"),
	Ukraine("UA"),
	Uganda("UG"),
	USMinorOutlyingIslands("UM"),
	USA("US"),
	Uruguay("UY"),
	Usbekistan("UZ"),
	Vatikan("VA"),
	StVincentundGrenadinen("VC"),
	Venezuela("VE"),
	BritischeJungferninseln("VG"),
	AmerikanischeJungferninseln("VI"),
	Vietnam("VN"),
	Vanuatu("VU"),
	WallisundFutuna("WF"),
	Samoa("WS"),
	Kosovo("XK"),
	Jemen("YE"),
	Mayotte("YT"),
	Südafrika("ZA"),
	Sambia("ZM"),
	Simbabwe("ZW"),
	/**
	 * Unbekannt carries the empty code, so getByCountryCode("") finds it directly. Platzhalter
	 * carries Platz, a code that getByCountryCode deliberately maps back to Unbekannt.
	 */
	Unbekannt(""),
	Platzhalter("Platz");

	public String countryCode;

	/**
	 * Only stores the code. Filling codeToEnum here is not possible, because an enum constructor
	 * may not refer to the enum's non-constant static fields, so the map is filled in the static
	 * block below.
	 */
	ECountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * Keyed by countryCode. If two constants ever shared a code, put would keep only the later
	 * constant, and lookups for that code would return it.
	 */
	private static Map<String, ECountryCode> codeToEnum = new HashMap<>();

	static {
		// Runs after all constants are built and after codeToEnum is initialized, because static
		// initializers execute in textual order. If the map declaration were moved below this
		// block, the map would still be null here.
		for (ECountryCode code : ECountryCode.values()) {
			codeToEnum.put(code.countryCode, code);
		}
	}

	/**
	 * Lookup is exact and case-sensitive. DE returns Deutschland, de finds nothing and returns
	 * Unbekannt, and null returns Unbekannt because HashMap accepts a null key. Platz hits
	 * Platzhalter, which is then swapped for Unbekannt.
	 */
	public static ECountryCode getByCountryCode(String countryCode) {
		ECountryCode result = codeToEnum.get(countryCode);
		if (result == null || result == Platzhalter) {
			result = Unbekannt;
		}
		return result;
	}

	private static List<ECountryCode> sortedList;
	static {
		// Sorts by constant identifier using String's natural order, which compares UTF-16 code
		// units. Identifiers starting with Ä, Ö or Ü therefore land after every plain A to Z name;
		// for example, Österreich comes after Zypern. Unbekannt and Platzhalter are included.
		sortedList = Arrays.stream(ECountryCode.values())
				.sorted(Comparator.comparing(Enum::name))
				.collect(Collectors.toList());
	}

	/**
	 * Returns the same list instance on every call, so any change made through it is seen by every
	 * later caller.
	 */
	public static List<ECountryCode> getSortedList() {
		return sortedList;
	}

	@Override
	public String toString() {
		// Platzhalter renders as a single space rather than its name. Every other constant renders
		// as its identifier, for example Deutschland or Unbekannt.
		if (this != Platzhalter) {
			return this.name();
		}
		return " ";
	}
}
