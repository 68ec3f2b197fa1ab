/*
 * Root guests element of the exported document; with wrapping off, each Guest appears as a
 * repeated guest element directly under the root.
 */
package interfaces.cashregister.hs3.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.Collection;
import java.util.LinkedList;

@JacksonXmlRootElement(localName = "guests")
public class Guests {
	
	@JacksonXmlProperty(localName = "guest")
	@JacksonXmlElementWrapper(useWrapping = false)
	public Collection<Guest> guests = new LinkedList<>();
	
}
