/*
 * Forms the occupations root element. Because wrapping is turned off, each Occupation is written
 * as a repeated occupation element directly under the root. The constructor starts an empty list
 * that callers fill before serializing.
 */
package interfaces.cashregister.hs3.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.Collection;
import java.util.LinkedList;

@JacksonXmlRootElement(localName = "occupations")
public class Occupations {
	
	@JacksonXmlProperty(localName = "occupation")
    @JacksonXmlElementWrapper(useWrapping = false)
    public Collection<Occupation> occupations;
	
	public Occupations() {
		this.occupations = new LinkedList<>();
	}
	
}
