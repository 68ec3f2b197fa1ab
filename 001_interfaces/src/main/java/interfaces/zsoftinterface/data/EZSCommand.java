/*
 * Command names for requests; ZSoftRequestItem sends the constant's name() as field c, so renaming
 * a constant changes the value sent on the wire.
 */
package interfaces.zsoftinterface.data;

public enum EZSCommand
{
	FiscalUpdate,
	CashregUpdate,
	GetInstruction,
	KeyUpdate,
	GetUpdates,
	CashregAddItems,
	CashregPaid,
	GetDBQuery,
	GetJar;
}
