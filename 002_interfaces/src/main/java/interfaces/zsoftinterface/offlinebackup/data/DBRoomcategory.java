/*
 * Holds a room category. abbr starts empty, and toString returns name as stored, which is null
 * until assigned.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBRoomcategory {

	public Long Roomcategory;
	public String name;
	public String abbr = "";
	public Integer beds;
	public Integer beds_max;
	public String tm_last;

	public Long tm_lastUnix;

	@Override
	public String toString() {
		return name;
	}

}
