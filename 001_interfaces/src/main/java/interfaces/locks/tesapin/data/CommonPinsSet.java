/*
 * Carries the operator credentials and the common pin data inside the request body. Jackson XML
 * writes each field under its mapped element name, and the constructor starts with empty pin data.
 */
package interfaces.locks.tesapin.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class CommonPinsSet {
	@JacksonXmlProperty(localName = "commonPinsData")
	public CommonPinsData commonPinData;
	
	@JacksonXmlProperty(localName = "operatorName")
	public String operatorName;
	
	@JacksonXmlProperty(localName = "operatorPassword")
	public String operatorPassword;
	
	public CommonPinsSet(String operatorName, String operatorPassword) {
		this.operatorName = operatorName;
		this.operatorPassword = operatorPassword;
		this.commonPinData = new CommonPinsData();
	}
}
