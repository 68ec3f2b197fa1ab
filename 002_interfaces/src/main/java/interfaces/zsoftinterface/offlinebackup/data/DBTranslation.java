/*
 * Holds a text with its type and lang, together with a Translation number, all initially null.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBTranslation {
	public Long Translation;
	public String text;
	public Integer type;
	public String lang;
}
