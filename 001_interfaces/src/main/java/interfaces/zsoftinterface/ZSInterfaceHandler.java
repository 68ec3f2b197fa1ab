/*
 * Sends JSON commands to a single HTTP endpoint and parses the JSON answers with Gson. The
 * constructor puts the credentials into the endpoint URL once, so every request carries them. Only
 * getUpdates is throttled; the other methods send at once and return whatever Gson parses.
 */
package interfaces.zsoftinterface;

import com.google.gson.Gson;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;
import interfaces.zsoftinterface.data.requests.CashRegPaid;
import interfaces.zsoftinterface.data.requests.DebugMessage;
import interfaces.zsoftinterface.data.requests.FiscalUpdate;
import interfaces.zsoftinterface.data.requests.GetJar;
import interfaces.zsoftinterface.data.requests.GetQuery;
import interfaces.zsoftinterface.data.requests.GetUpdate;
import interfaces.zsoftinterface.data.requests.KeyUpdate;
import interfaces.zsoftinterface.data.responses.CashRegAddItemsResponse;
import interfaces.zsoftinterface.data.responses.FiscalUpdateResponse;
import interfaces.zsoftinterface.data.responses.GetUpdateResponse;
import interfaces.zsoftinterface.data.responses.KeyUpdateResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import util.logger.Logger;
import util.webclient.WebClient;

public class ZSInterfaceHandler
{
	private WebClient client;
	private Gson gson;
	/**
	 * Start of the current throttling window in epoch milliseconds; it stays null until the first
	 * getUpdates call.
	 */
	private Long lastGetUpdate = null;
	/**
	 * Counts the getUpdates calls made inside the current window, not including the call that
	 * opened it.
	 */
	private int updateCount = 0;
	private final static long MAXIMUM_SHORT_TERM_SEND_INTERVAL = 20000;
	private final static int MAXIMUM_SHORT_TERM_SEND_COUNT = 5;
	private final static int SHORT_TERM_SEND_OVERFLOW_SLEEPTIMEMS = 120000;

	public ZSInterfaceHandler(String url, String zsUsername, String zsPassword) throws UnsupportedEncodingException
	{
		// The username and password are URL-encoded as UTF-8 query parameters u and p, so
		// characters such as a space or & do not break the URL.
		client = new WebClient(url + "?u=" + URLEncoder.encode(zsUsername, StandardCharsets.UTF_8.toString()) + "&p=" + URLEncoder.encode(zsPassword, StandardCharsets.UTF_8.toString()));
		gson = new Gson();
	}

	public GetUpdateResponse getUpdates(GetUpdate update, boolean writeLog)
	{
		long s = System.currentTimeMillis();
		if (lastGetUpdate == null)
		{
			lastGetUpdate = s;
		}
		else
		{
			// The window is fixed at its first call and does not slide. Example: calls arrive at
			// 0s and then at 1s through 6s; the sixth call inside the 20s window raises
			// updateCount to 6, which is above 5, so that call sleeps 120s before it sends. The
			// next call then falls outside the window, and the counter resets.
			if (lastGetUpdate + MAXIMUM_SHORT_TERM_SEND_INTERVAL > s)
			{
				// Check for too many close requests
				updateCount++;
				if (updateCount > MAXIMUM_SHORT_TERM_SEND_COUNT)
				{
					// Sleep 2 minutes
					try
					{
						Logger.log("Overflow detected Sleeping " + SHORT_TERM_SEND_OVERFLOW_SLEEPTIMEMS + "ms");
						// The request is still sent after the sleep; updateCount is not reset
						// here, so it is cleared only by a later call that falls outside the
						// window.
						Thread.sleep(SHORT_TERM_SEND_OVERFLOW_SLEEPTIMEMS);
					}
					catch (InterruptedException e)
					{
						// An interrupt keeps its status and the request is not sent.
						Logger.printStackTrace(e);
						Thread.currentThread().interrupt();
						return null;
					}
				}
			}
			else
			{
				// All okay reset overflow counter
				updateCount = 0;
				lastGetUpdate = s;
			}
		}

		String json = gson.toJson(update);
		String response;
		// writeLog chooses between the client's logging send and its silent send; the parsed
		// result is the same either way.
		if (writeLog)
		{
			response = client.sendString(json);
		}
		else
		{
			response = client.sendStringSilent(json);
		}
		GetUpdateResponse result = gson.fromJson(response, GetUpdateResponse.class);
		return result;
	}

	public FiscalUpdateResponse getFiskalUpdate(FiscalUpdate fiscalUpdate)
	{
		String json = gson.toJson(fiscalUpdate);
		String response = client.sendString(json);
		FiscalUpdateResponse result = gson.fromJson(response, FiscalUpdateResponse.class);
		return result;
	}

	public KeyUpdateResponse getKey(Integer confirmationId, String debugString)
	{
		KeyUpdate keyUpdate = new KeyUpdate();
		keyUpdate.confirmationId = confirmationId;
		// The debug text travels in the short request field d.
		keyUpdate.d = debugString;
		String json = gson.toJson(keyUpdate);
		String response = client.sendString(json);
		KeyUpdateResponse result = gson.fromJson(response, KeyUpdateResponse.class);
		return result;
	}

	public CashRegAddItemsResponse sendCashRegAddItmes(CashRegAddItems items)
	{
		String json = gson.toJson(items);
		String response = client.sendString(json);
		CashRegAddItemsResponse result = gson.fromJson(response, CashRegAddItemsResponse.class);
		return result;
	}

	public CashRegAddItemsResponse sendGetJar(GetJar command, String filename)
	{
		String json = gson.toJson(command);
		Logger.log("SENDING GETJAR");
		// The request and the filename go to the client's getBinaryData, and no response is
		// parsed, so this method always returns null.
		client.getBinaryData(json, filename);
		return null;
	}

	public CashRegAddItemsResponse sendCashRegPaidItems(CashRegPaid items)
	{
		String json = gson.toJson(items);
		String response = client.sendString(json);
		CashRegAddItemsResponse result = gson.fromJson(response, CashRegAddItemsResponse.class);
		return result;
	}

	public void sendDebugInfo(String info)
	{
		// The debug text is sent under the CashregAddItems command name, and any response is
		// discarded.
		DebugMessage item = new DebugMessage(EZSCommand.CashregAddItems, info);
		String json = gson.toJson(item);
		client.sendString(json);
	}

	public String sendQuery(GetQuery query)
	{
		String json = gson.toJson(query);
		// Returns the raw response string without parsing it.
		String response = client.sendString(json);
		return response;
	}

}
