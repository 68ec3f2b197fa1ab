/*
 * Empty class whose only member is a no-argument constructor.
 */
package interfaces.zsoftinterface.offlinebackup.db;

public class Updates {

    public Updates() {
    }
}
