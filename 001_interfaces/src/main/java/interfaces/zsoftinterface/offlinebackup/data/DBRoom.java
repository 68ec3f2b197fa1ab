/*
 * Row model for a stored room, filled from the room query response.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBRoom {
	
	public Integer Room;
	public String name;
	public Integer beds;
	public Integer beds_max;
	public String comment;
	
	public Long tm_lastUnix;
	
	public String tm_last;

}
