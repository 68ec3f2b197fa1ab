/*
 * Holds a room's name, comment and Roomcategory value, plus tm_last both as text and as
 * tm_lastUnix.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBRoom {

    public Long Room;
    public String name;
    public String comment;
    public Long Roomcategory;
    public String tm_last;
    public Long tm_lastUnix;

}
