/*
 * All instances send through one shared HttpClient with a 30-second connect timeout. An instance
 * holds only the address, and setUrl may change it between calls. sendString wraps
 * sendStringSilent and logs the body and the answer.
 */
package util.webclient;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import util.logger.Logger;

/**
 * POSTs a text body as UTF-8 to one address and returns the answer's body. On any failure it logs
 * and returns null, which the callers take as 'no answer'.
 */
public class WebClient {
	private static final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();
	private String url;

	public WebClient(String url) {
		this.url = url;
	}

	public String sendString(String body) {
		Logger.log("Sending to " + url + ": " + body);
		String response = sendStringSilent(body);
		Logger.log("Response: " + response);
		return response;
	}

	public String sendStringSilent(String body) {
		try {
			// A body starting with "<" goes as text/xml and any other body as JSON. A null body
			// throws here, lands in the catch and returns null.
			HttpRequest request = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofMinutes(2))
					.header("Content-Type", (body.startsWith("<") ? "text/xml" : "application/json") + "; charset=utf-8")
					.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build();
			HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
			// Only 2xx passes. For example, 204 / 100 is 2, while 302 or 404 give 3 or 4 and
			// return null.
			if (response.statusCode() / 100 != 2) {
				Logger.log("HTTP " + response.statusCode() + " from " + url);
				return null;
			}
			return response.body();
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return null;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
