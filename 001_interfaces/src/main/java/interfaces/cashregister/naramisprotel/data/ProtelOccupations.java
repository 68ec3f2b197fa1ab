/*
 * Container for occupations in insertion order, filled by the booking handlers and read when the
 * file is written.
 */
package interfaces.cashregister.naramisprotel.data;

import java.util.Collection;
import java.util.LinkedList;

public class ProtelOccupations
{
    public Collection<ProtelOccupation> occupations = new LinkedList<>();
}
