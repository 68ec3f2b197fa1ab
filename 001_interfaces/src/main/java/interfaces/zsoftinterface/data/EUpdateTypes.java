/*
 * Names two update kinds, Payment and Key, with no extra data attached.
 */
package interfaces.zsoftinterface.data;

public enum EUpdateTypes
{
	Payment,
	Key;
}
