/*
 * Converts between XML text and objects with Jackson's XmlMapper. Reading always produces a
 * Postings, while writing takes any object and gives indented XML.
 */
package util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import interfaces.cashregister.matrix.data.Postings;

public class XmlParser {

	/**
	 * Reads a Matrix postings document. Repeated elements such as AT come unwrapped, one after
	 * another.
	 */
	public Object parseString(String s) throws JsonProcessingException {
		return new XmlMapper().setDefaultUseWrapper(false).readValue(s, Postings.class);
	}
	
	public String createXmlString(Object o){
		XmlMapper xmlMapper = new XmlMapper();
		xmlMapper.enable(SerializationFeature.INDENT_OUTPUT);
		// With this failure turned off, an object with no serializable properties becomes an empty
		// element. Other failures are printed and null is returned.
		xmlMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
		
		String xml = null;
		try {
			xml = xmlMapper.writeValueAsString(o);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		};
		
		return xml;
	}
}
