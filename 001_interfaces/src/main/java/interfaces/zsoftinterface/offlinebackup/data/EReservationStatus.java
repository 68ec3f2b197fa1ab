/*
 * Numbered reservation states, 0 and 101 to 126, each with a German label. Several states share a
 * label, so lookups go by number through a static map filled once at class load.
 * getShownReservtionStatus builds a parenthesised, comma-separated list of the numbers of the
 * states meant for display.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;

public enum EReservationStatus {
	
	unbekannt(0, "unbekannt"),
	prepared(101, "vorbereitet"),
	request(102, "angefragt"),
	neu(103, "neu"),
	prebooked(104, "vorreserviert"),
	booked(105, "gebucht"),
	booked2(106, "gebucht"),
	booked3(107, "gebucht"),
	booked4(108, "gebucht"),
	booked5(109, "gebucht"),
	booked6(110, "gebucht"),
	boockedChecked(111, "gebucht"),
	checkedIn(112, "eingecheckt"),
	checkedIn2(113, "eingecheckt"),
	checkedIn3(114, "eingecheckt"),
	checkedInTrip(115, "eingecheckt/ausflug"),
	rentedOut(116, "vermietet"),
	checkedOut(117, "ausgecheckt"),
	checkedOut2(118, "ausgecheckt"),
	checkedOut3(119, "ausgecheckt"),
	blocked(120, "gesperrt"),
	blockedParent(121, "Blockiert"),
	closed(122, "geschlossen"),
	cancelledTodo(123, "storniert"),
	cancelled(124, "storniert"),
	noShow(125, "nicht erschienen"),
	invalid(126, "ungültig");
	
	/**
	 * Declared before the static block so that it exists when the block fills it; Integer keys
	 * match by equals, so a boxed 105 finds booked.
	 */
	private static final HashMap<Integer, EReservationStatus> valueToEReservationStatus = new HashMap<Integer, EReservationStatus>();
	
	private String name;
	
	private Integer value;
	
	static {
		for (EReservationStatus res : values()) {
			valueToEReservationStatus.put(res.value, res);
		}
	}
	
	/**
	 * Lists 21 states and leaves out unbekannt, prepared, prebooked, cancelledTodo, cancelled and
	 * invalid; the output starts (102,103,105,106 and ends ,122,125).
	 */
	public static String getShownReservtionStatus() {
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append(request.getValue() + ",");
		sb.append(neu.getValue() + ",");
		sb.append(booked.getValue() + ",");
		sb.append(booked2.getValue() + ",");
		sb.append(booked3.getValue() + ",");
		sb.append(booked4.getValue() + ",");
		sb.append(booked5.getValue() + ",");
		sb.append(booked6.getValue() + ",");
		sb.append(boockedChecked.getValue() + ",");
		sb.append(checkedIn.getValue() + ",");
		sb.append(checkedIn2.getValue() + ",");
		sb.append(checkedIn3.getValue() + ",");
		sb.append(checkedInTrip.getValue() + ",");
		sb.append(rentedOut.getValue() + ",");
		sb.append(checkedOut.getValue() + ",");
		sb.append(checkedOut2.getValue() + ",");
		sb.append(checkedOut3.getValue() + ",");
		sb.append(blocked.getValue() + ",");
		sb.append(blockedParent.getValue() + ",");
		sb.append(closed.getValue() + ",");
		// The last entry closes the list with a parenthesis instead of a comma, so no trailing
		// comma appears.
		sb.append(noShow.getValue() + ")");
		return sb.toString();
	}
	
	EReservationStatus(Integer value, String name) {
		this.name = name;
		this.value = value;
	}
	
	public Integer getValue() {
		return value;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Unknown numbers, such as 200 or null, fall back to unbekannt and never give null.
	 */
	public static EReservationStatus getByValue(Integer value) {
		EReservationStatus result = valueToEReservationStatus.get(value);
		
		if (result == null) {
			result = unbekannt;
		}
		
		return result;
	}
}
