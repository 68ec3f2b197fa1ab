/*
 * Holds a RoomCategory value and ten Integer price slots, Price1 through Price10, all null until
 * assigned.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBRoomPrice {
	public Long RoomPrice;
	public Long RoomCategory;
	public Integer Price1;
	public Integer Price2;
	public Integer Price3;
	public Integer Price4;
	public Integer Price5;
	public Integer Price6;
	public Integer Price7;
	public Integer Price8;
	public Integer Price9;
	public Integer Price10;

}
