/*
 * Maps numeric reservation status values (0 and 101 to 126) to constants with German labels, and
 * builds a fixed list of the values to show. Several constants share a label, such as the six
 * booked variants and boockedChecked all reading gebucht, so a label does not identify a status;
 * only the value does. A static block indexes the constants by value, and getByValue falls back to
 * unbekannt.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.util.HashMap;

public enum EReservationStatus {

	/**
	 * Fallback for unknown status values
	 */
	unbekannt(0,"unbekannt"),
		
	prepared(101,"vorbereitet"),
	request(102,"angefragt"),
	neu(103,"neu"),
	prebooked(104,"vorreserviert"),
	booked(105,"gebucht"),
	booked2(106,"gebucht"),
	booked3(107,"gebucht"),
	booked4(108,"gebucht"),
	booked5(109,"gebucht"),
	booked6(110,"gebucht"),
	boockedChecked(111,"gebucht"),
	checkedIn(112,"eingecheckt"),
	checkedIn2(113,"eingecheckt"),
	checkedIn3(114,"eingecheckt"),
	checkedInTrip(115,"eingecheckt/ausflug"),
	rentedOut(116,"vermietet"),
	checkedOut(117,"ausgecheckt"),
	checkedOut2(118,"ausgecheckt"),
	checkedOut3(119,"ausgecheckt"),
	blocked(120,"gesperrt"),
	blockedParent(121,"Blockiert"),
	closed(122,"geschlossen"),
	cancelledTodo(123,"storniert"),	// to be cancelled
	cancelled(124,"storniert"),
	noShow(125,"nicht erschienen"),
	invalid(126,"ungültig");

		
	private static final HashMap<Integer, EReservationStatus> valueToEReservationStatus = new HashMap<Integer, EReservationStatus> ();
	
	/** 
	 * Builds a parenthesised, comma-separated list of the status values that are shown.
	 * @return the value list, e.g. "(102,103,...)"
	 */
	public static String getShownReservtionStatus(){	
		// Lists request, neu, booked through closed, and noShow in that order; prepared,
		// prebooked, cancelledTodo, cancelled, invalid and unbekannt are left out, giving
		// (102,103,105,...,122,125).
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
		sb.append(noShow.getValue() + ")");
		
		return sb.toString();
	}
	
	private String name;
	private Integer value;
	
	static {
		// The map field is declared above this block, so it already exists when the loop runs; the
		// constructor cannot fill it because constants are built before static fields.
		for(EReservationStatus res : EReservationStatus.values()) {
			valueToEReservationStatus.put(res.value, res);
		}
	}
	
	private EReservationStatus(Integer value, String name)  {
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
	 * Values not in the index, e.g. 100 or null, return unbekannt.
	 */
	public static EReservationStatus getByValue(Integer value) {
		EReservationStatus result = valueToEReservationStatus.get(value);
		if (result == null) {
			result = unbekannt;
		}
		return result;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
