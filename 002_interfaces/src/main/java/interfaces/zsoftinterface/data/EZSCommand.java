/*
 * Lists commands; ZSoftRequestItem stores the chosen constant's name in its c field.
 */
package interfaces.zsoftinterface.data;

public enum EZSCommand{
	FiscalUpdate,
	CashregUpdate,
	GetInstruction,
	KeyUpdate,
	GetUpdates,
	CashregAddItems,
	CashregPaid,
	GetDBQuery,
	GetJar,
	DBUpdate,
	GetGuestreg
}
