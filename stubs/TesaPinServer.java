/*
 * Stand-in for the TESA Hotel Platform SOAP service that sets the common PIN codes of the locks
 * (config.json module "koc": Host, Port, Username, Password). Only JDK classes.
 *
 *   java stubs/TesaPinServer.java PORT LOGFILE
 *
 * Listens on 127.0.0.1:PORT for POSTs to /TesaHotelPlatform/SystemConfigWebService. Each SOAP body is
 * appended to LOGFILE, followed by one line per pin slot that carries a code ("pinN <name>=<code>"). The
 * envelope must hold soap:commonPinsSet with an operatorName; the answer is a soap:commonPinsSetResponse
 * whose return is the number of pin codes now set, or a SOAP fault (HTTP 500) when the call is not a
 * commonPinsSet or a code is not 4 to 6 digits.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TesaPinServer {

	static Path log;

	public static void main(String[] args) throws Exception {
		log = Path.of(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/TesaHotelPlatform/SystemConfigWebService", TesaPinServer::handle);
		server.start();
	}

	static synchronized void handle(HttpExchange ex) {
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			StringBuilder rec = new StringBuilder(LocalDateTime.now() + " " + ex.getRequestMethod() + " " + ex.getRequestURI() + "\n" + body + "\n");
			String fault = null;
			Matcher op = Pattern.compile("<operatorName>([^<]*)</operatorName>").matcher(body);
			if (!body.contains("commonPinsSet>") || !op.find())
				fault = "not a commonPinsSet with an operatorName";
			int set = 0;
			Matcher pin = Pattern.compile("<pin(\\d+)>([^<]*)</pin\\1>").matcher(body);
			while (fault == null && pin.find()) {
				Matcher name = Pattern.compile("<pinName" + pin.group(1) + ">([^<]*)</pinName" + pin.group(1) + ">").matcher(body);
				rec.append("  pin").append(pin.group(1)).append(' ').append(name.find() ? name.group(1) : "").append('=').append(pin.group(2)).append('\n');
				if (!pin.group(2).matches("\\d{4,6}"))
					fault = "pin" + pin.group(1) + " is not 4 to 6 digits";
				set++;
			}
			String inner = fault == null
					? "<soap:commonPinsSetResponse><return>" + set + "</return></soap:commonPinsSetResponse>"
					: "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + fault + "</faultstring></soapenv:Fault>";
			String answer = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soap=\"http://soap.ws.ts1000.tesa.es/\">"
					+ "<soapenv:Body>" + inner + "</soapenv:Body></soapenv:Envelope>";
			rec.append("  answered ").append(fault == null ? set + " pin codes set" : "fault: " + fault).append('\n');
			Files.writeString(log, rec, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			System.out.print(rec);
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(fault == null ? 200 : 500, bytes.length);
			ex.getResponseBody().write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}
}
