/*
 * Wraps the request in the body element, building it from the operator name and password.
 */
package interfaces.locks.tesapin.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class SoapBody {
	@JacksonXmlProperty(localName = "soap:commonPinsSet")
	public CommonPinsSet set;
	
	public SoapBody(String operatorName, String operatorPassword) {
		set = new CommonPinsSet(operatorName, operatorPassword);
	}
	
}
