/*
 * Maps two-letter country codes to numeric country ids, with Unbekannt as the fallback entry. A
 * static block indexes the constants by code, and both lookups read that index, so they agree on
 * which codes are known.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;
import java.util.Map;

public enum ECountryCodes {
	
	Unbekannt("", 90), 
	Deutschland("DE", 13), 
	Österreich("AT", 33), 
	Schweiz("CH", 38), 
	Belgien("BE", 21), 
	Bulgarien("BG", 47), 
	Dänemark("DK", 22),
	DänemarkFO("FO", 22),
	Estland("EE", 15),
	Finnland("FI", 23),
	FrankreichTF("TF", 24),
	Frankreich("FR", 24),
	Griechenland("GR", 25),
	Guernsey("GG", 26),
	/**
	 * GB, UK, GG and JE all carry 26, and other pairs share ids too, so an id does not lead back
	 * to a single constant.
	 */
	UnitedKingdomGB("GB", 26),
	UnitedKingdom("UK", 26),
	Jersey("JE", 26),
	Irland("IE", 27),
	Island("IS", 28),
	Italien("IT", 29),
	Kroatien("HR", 20),
	Lettland("LV", 16),
	Litauen("LT", 17),
	Luxemburg("LU", 30),
	Malta("MT", 18),
	Niederlande("NL", 31),
	Norwegen("NO", 32),
	Polen("PL", 34),
	Portugal("PT", 35),
	Romänien("RO", 48),
	Russland("RU", 36),
	Schweden("SE", 37),
	SchweizLI("LI", 38),
	SlovakischeRepublik("SK", 19),
	Slowenien("SI", 46),
	Spanien("ES", 39),
	TschechischeRepublik("CZ", 40),
	Türkei("TR", 41),
	Ukraine("UA", 44),
	Ungarn("HU", 42),
	Zypern("CY", 45),
	
	Kanada("CA", 70),
	USA ("US", 71),
	
	Brasilien ("BR", 73),
	
	China ("CN",61),
	Hongkong ("HK", 61),
	Indien ("IN", 69),
	Israel ("IL", 62),
	Japan ("JP", 63),
	Südkorea ("KR", 64),
	Taiwan ("TW", 65),
	
	Australien ("AU", 75),
	;
	
	public String countryCode;
	public Integer countryId;
	
	public static final Integer UNKONWN = 90;
	
	private static Map<String, ECountryCodes> codeToEnum = new HashMap<String, ECountryCodes>();
	static {
        // Constants are built before static fields are set, so the constructor cannot register
        // itself in the map; this loop does it afterwards.
        for (ECountryCodes code : ECountryCodes.values()) {
        	codeToEnum.put(code.countryCode, code);
        }
    }
	
	private ECountryCodes(String code, Integer id) {
		countryCode = code;
		countryId = id;
	}
	
	/**
	 * Matching is exact and case-sensitive: "de" or null yields UNKONWN (90), the same id that
	 * Unbekannt carries.
	 */
	public static Integer getIdByCountryCode (String countryCode) {
		ECountryCodes result = codeToEnum.get(countryCode);
		if (result != null) {
			return result.countryId;
		}
		return UNKONWN;
	}
	
	public static ECountryCodes getByCountryCode(String countryCode) {
		ECountryCodes result = codeToEnum.get(countryCode);
		if (result == null) {
			result = Unbekannt;
		}
		return result;
	}
	
}
