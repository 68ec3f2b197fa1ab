/*
 * Root protel element of the inhouse file: the guests are wrapped in one GTS element, each written
 * as a GS element.
 */
package interfaces.cashregister.matrix.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.Collection;

/** Document format of the inhouse XML file */
@JacksonXmlRootElement(localName = "protel")
public class Inhouse
{
   @JacksonXmlElementWrapper(localName = "GTS")
   @JacksonXmlProperty(localName = "GS")
   public Collection<Guest> guests;
}
