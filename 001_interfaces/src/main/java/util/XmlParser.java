package util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

public class XmlParser {

	public Object parseString(String s){
		
		return null;
	}
	
	/**
	 * Returns null when serialisation fails. Objects without properties serialise as empty
	 * elements instead of failing.
	 */
	public String createXmlString(Object o){
		XmlMapper xmlMapper = new XmlMapper();
		xmlMapper.enable(SerializationFeature.INDENT_OUTPUT);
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
