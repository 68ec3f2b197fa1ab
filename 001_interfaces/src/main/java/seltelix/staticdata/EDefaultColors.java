/*
 * Maps each status constant to a default display colour, built once from red, green and blue
 * values; several constants share one colour, e.g. every statusBooked variant is cyan (0,255,255).
 */
package seltelix.staticdata;

import java.awt.Color;

public enum EDefaultColors {
	statusUnbekannt(64,64,64),
	statusPrepared(128,128,128),
	statusRequest(64,64,64),
	statusNeu(128,128,128),
	statusPrebooked(128,128,128),
	
	statusBooked(0,255,255),
	statusBooked2(0,255,255),
	statusBooked3(0,255,255),
	statusBooked4(0,255,255),
	statusBooked5(0,255,255),
	statusBooked6(0,255,255),
	statusBoockedChecked(0,255,255),
	
	statusCheckedIn(85, 150, 255),
	statusCheckedIn2(85, 150, 255),
	statusCheckedIn3(85, 150, 255),
	statusCheckedInTrip(85, 150, 255),
	
	statusRentedOut(0,255,0),
	
	statusCheckedOut(0,255,0),
	statusCheckedOut2(0,255,0),
	statusCheckedOut3(0,255,0),
	
	statusClosed(128,128,128),
	statusCancelledTodo(64,64,64),
	statusCancelled(64,64,64),
	statusNoShow(128,128,128),
	statusInvalid(128,128,128),
	
	statusBlocked(255,0,0),
	statusBlockedParent(255,0,0),
	;
	private Color color;
	/**
	 * The Color is built once when the enum loads, so getColor returns the same instance on every
	 * call.
	 */
	private EDefaultColors(int r,int g,int b){
		this.color=new Color(r, g, b);
	}
	public Color getColor(){
		return color;
	}
}
