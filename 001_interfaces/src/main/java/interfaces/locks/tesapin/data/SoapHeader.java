package interfaces.locks.tesapin.data;

//SOAP header is empty
public class SoapHeader {
	/**
	 * Has no fields; SetCommonPinsSoap creates one for every envelope header.
	 */
	public SoapHeader() {
	}
}
