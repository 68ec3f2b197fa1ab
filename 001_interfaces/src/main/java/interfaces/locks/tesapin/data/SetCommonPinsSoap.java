/*
 * Models the SOAP envelope that carries a common pins request, for Jackson XML to write. The
 * namespace prefixes are part of the element names and are declared by the two attribute fields.
 * The constructor builds the header and body, so addPinCode and addPinName can reach the pin data
 * without null checks.
 */
package interfaces.locks.tesapin.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "soapenv:Envelope")
public class SetCommonPinsSoap {
	@JacksonXmlProperty(localName = "xmlns:soapenv", isAttribute = true)
	public String soapenv = "http://schemas.xmlsoap.org/soap/envelope/";
	
	@JacksonXmlProperty(localName = "xmlns:soap", isAttribute = true)
	public String soap = "http://soap.ws.ts1000.tesa.es/";
	
	@JacksonXmlProperty(localName = "soapenv:Header")
	public SoapHeader header;
	
	@JacksonXmlProperty(localName = "soapenv:Body")
	public SoapBody body;
	
	public void addPinCode(Integer pinNumber, String pinCode) {
		body.set.commonPinData.setPina(pinNumber, pinCode);
	}
	
	public void addPinName(Integer pinNumber, String name) {
		body.set.commonPinData.setPinName(pinNumber, name);
	}
	
	public SetCommonPinsSoap(String operatorName, String operatorPassword) {
		header = new SoapHeader();
		body = new SoapBody(operatorName, operatorPassword);
	}	
}
