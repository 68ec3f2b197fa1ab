/*
 * Maps gender codes both ways: each constant carries a German display name and a one-letter
 * shortcut, and two static maps built at class load resolve either one back to its constant.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;

public enum EGender {
	
	notSet("", ""),
	unknown("Unbekannt", "?"),
	family("Familie", "a"),
	female("Frau", "w"),
	male("Mann", "m"),
	company("Firma", "c");
	
	private static HashMap<String, EGender> shortcutToGender	= new HashMap<String, EGender>();
	private static HashMap<String, EGender> nameToGender	= new HashMap<String, EGender>();
	
	private String name;
	
	private String shortcut;
	
	EGender(String name, String shortcut) {
		this.name = name;
		this.shortcut = shortcut;
	}
	
	public String getName() {
		return name;
	}
	
	public String getShortcut() {
		return shortcut;
	}
	
	/**
	 * Any shortcut not in the map, null included, resolves to unknown rather than null; for
	 * example "x" gives unknown.
	 */
	public static EGender getGender(String shortCut) {
		EGender res = shortcutToGender.get(shortCut);
		if (res == null) {
			res = unknown;
		}
		return res;
	}
	
	public static EGender getGenderByName(String name) {
		EGender res = nameToGender.get(name);
		if (res == null) {
			res = unknown;
		}
		return res;
	}
	
	static {
		for (EGender val : values()) {
			shortcutToGender.put(val.getShortcut(), val);
			nameToGender.put(val.getName(), val);
		}
	}
}
