/*
 * Holds the list of receipts, read from repeated receipt elements that sit directly under the root
 * without a wrapper.
 */
package interfaces.cashregister.hs3.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.util.Collection;

public class Receipts {

	@JsonProperty(value = "receipt")
	@JacksonXmlElementWrapper(useWrapping = false)
    public Collection<Receipt> receipts;
	
}
