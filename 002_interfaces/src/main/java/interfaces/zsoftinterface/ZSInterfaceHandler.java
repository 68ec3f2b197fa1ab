package interfaces.zsoftinterface;

import com.google.gson.Gson;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;
import interfaces.zsoftinterface.data.requests.CashRegPaid;
import interfaces.zsoftinterface.data.requests.DBUpdate;
import interfaces.zsoftinterface.data.requests.DebugMessage;
import interfaces.zsoftinterface.data.requests.FiscalUpdate;
import interfaces.zsoftinterface.data.requests.GetGuestReg;
import interfaces.zsoftinterface.data.requests.GetJar;
import interfaces.zsoftinterface.data.requests.GetQuery;
import interfaces.zsoftinterface.data.requests.GetUpdate;
import interfaces.zsoftinterface.data.requests.KeyUpdate;
import interfaces.zsoftinterface.data.responses.CashRegAddItemsResponse;
import interfaces.zsoftinterface.data.responses.FiscalUpdateResponse;
import interfaces.zsoftinterface.data.responses.GetGuestRegResponse;
import interfaces.zsoftinterface.data.responses.GetUpdateResponse;
import interfaces.zsoftinterface.data.responses.KeyUpdateResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import util.logger.Logger;
import util.webclient.WebClient;

/**
 * Handles communication with
 * ZSoft
 *
 */
public class ZSInterfaceHandler {

	/**
	 * Web client
	 */
	private WebClient client;

	/**
	 * Parses json
	 */
	private Gson gson;

	/**
	 * Start time of the current 20 s counting window; null until the first getUpdates call.
	 */
	private Long lastGetUpdate = null;

	/**
	 * Calls counted inside the current window, not counting the call that opened it.
	 */
	private int updateCount = 0;

	/**
	 * Window length in ms: 20000 ms = 20 s.
	 */
	private static final long MAXIMUM_SHORT_TERM_SEND_INTERVAL = 20000;

	private static final int MAXIMUM_SHORT_TERM_SEND_COUNT = 5;

	/**
	 * Blocking pause in ms: 120000 ms = 2 minutes.
	 */
	private static final int SHORT_TERM_SEND_OVERFLOW_SLEEPTIMEMS = 120000;


	/**
	 * Base constructor
	 *
	 * @param url       url of the webclient
	 * @param zsUsername username of this interface
	 * @param zsPassword password of this interface
	 * @throws UnsupportedEncodingException if the specified encoding of username or password is not available
	 */
	public ZSInterfaceHandler(String url, String zsUsername, String zsPassword) throws UnsupportedEncodingException {
		// Initialise the client
		this.client = new WebClient(url + "?u=" + URLEncoder.encode(zsUsername, StandardCharsets.UTF_8.toString()) + "&p=" + URLEncoder.encode(zsPassword, StandardCharsets.UTF_8.toString()));
		this.gson = new Gson();
	}

	/**
	 * Sends {@link GetUpdate} request to zsoft
	 * 
	 *
	 * @return {@link GetUpdateResponse}
	 */
	public GetUpdateResponse getUpdates(GetUpdate update, boolean writeLog) {
		long currentTime = System.currentTimeMillis();
		// last get update?
		if(lastGetUpdate == null) {
			lastGetUpdate = currentTime;
		// Wait if too many get updates come from zsoft too fast
		} else if(lastGetUpdate + MAXIMUM_SHORT_TERM_SEND_INTERVAL > currentTime ) {
			updateCount++;
			if(updateCount > MAXIMUM_SHORT_TERM_SEND_COUNT){
				try {
					Logger.log("Overflow detected Sleeping " + SHORT_TERM_SEND_OVERFLOW_SLEEPTIMEMS + "ms");
					Thread.sleep(SHORT_TERM_SEND_OVERFLOW_SLEEPTIMEMS);
				} catch (InterruptedException e) {
					Logger.printStackTrace(e);
					Thread.currentThread().interrupt();
					return null;
				}
			}
		}
		// Reset count and last get update
		else {
			// A call after the window has passed opens a new window with the count back at 0.
			updateCount = 0;
			lastGetUpdate = currentTime;
		}
		String json = this.gson.toJson(update);

		String response = writeLog ? this.client.sendString(json) : this.client.sendStringSilent(json);

		GetUpdateResponse result = this.gson.fromJson(response, GetUpdateResponse.class);

		return result;
	}

	/**
	 * Send a Fiscal Update  to ZSOFT
	 *
	 * @param fiscalUpdate {@link FiscalUpdate} Item to send
	 * @return {@link FiscalUpdateResponse}
	 */
	public FiscalUpdateResponse getFiskalUpdate(FiscalUpdate fiscalUpdate) {
		String json = this.gson.toJson(fiscalUpdate);
		String response = this.client.sendString(json);
		FiscalUpdateResponse result = this.gson.fromJson(response, FiscalUpdateResponse.class);
		return result;
	}

	/**
	 * Send a confirmation id to ZSOFT to generate a secret Key
	 *
	 * @param confirmationId Confirmantion id
	 * @param debugString    debug string
	 * @return {@link KeyUpdateResponse}
	 */
	public KeyUpdateResponse getKey(Integer confirmationId, String debugString) {

		KeyUpdate keyUpdate = new KeyUpdate();
		keyUpdate.confirmationId = confirmationId;
		// The debug text travels in the request's "d" field.
		keyUpdate.d = debugString;

		String json = this.gson.toJson(keyUpdate);
		String response = this.client.sendString(json);
		KeyUpdateResponse result = this.gson.fromJson(response, KeyUpdateResponse.class);
		return result;

	}

	/**
	 * Send Cashreg Items to ZSC
	 *
	 * @param items Items to send
	 * @return {@link CashRegAddItemsResponse}
	 */
	public CashRegAddItemsResponse sendCashRegAddItmes(CashRegAddItems items) {
		Logger.log("SENDCASHREG");
		String json = this.gson.toJson(items);
		String response = this.client.sendString(json);
		CashRegAddItemsResponse result = this.gson.fromJson(response, CashRegAddItemsResponse.class);
		return result;
	}


	/**
	 *
	 * Send get Jar to ZSC
	 *
	 * @param command Command to send
	 * @return always null
	 */
	public CashRegAddItemsResponse sendGetJar(GetJar command) {
		String json = this.gson.toJson(command);
		Logger.log("SENDING GETJAR");
		this.client.sendString(json);
		// The response is discarded, so callers always get null.
		return null;
	}


	/**
	 * Send CashRegPaid Items to ZSC
	 *
	 * @param items Items to send
	 * @return {@link CashRegAddItemsResponse}
	 */
	public CashRegAddItemsResponse sendCashRegPaidItems(CashRegPaid items) {
		String json = this.gson.toJson(items);
		String response = this.client.sendString(json);
		CashRegAddItemsResponse result = this.gson.fromJson(response, CashRegAddItemsResponse.class);
		return result;
	}

	public void sendDebugInfo(String info) {
		DebugMessage item = new DebugMessage(EZSCommand.CashregAddItems, info);
		String json = this.gson.toJson(item);
		this.client.sendString(json);
	}

	/**
	 * Gets all guestRegs for a room
	 *
	 * @param gestReg the request package
	 * @return response package
	 */
	public GetGuestRegResponse sendGetGuestReg(GetGuestReg gestReg) {
		// The base URL is kept so it can be restored after this single request.
		String url = this.client.getUrl();
		// The base URL already holds the "?u=...&p=..." credentials from the constructor, so the
		// extra parameter is appended with "&".
		this.client.setUrl(url + "&if=sid");
		String json = this.gson.toJson(gestReg);
		String response = this.client.sendString(json);

		// revert back to old url
		this.client.setUrl(url);
		GetGuestRegResponse guestRegs = this.gson.fromJson(response, GetGuestRegResponse.class);
		return guestRegs;
	}

	/**
	 * Sends a query request to zsoft
	 *
	 * @param query the query to run
	 * @return raw response
	 */
	public String sendQuery(GetQuery query) {
		String json = this.gson.toJson(query);
		// Returned unparsed; the caller decodes the raw response.
		String response = this.client.sendString(json);
		return response;
	}

	/**
	 * Sends a dbupdate to zsoft
	 *
	 * @param update the update to send
	 * @return parsed response
	 */
	public DBUpdate sendDBUpdate(DBUpdate update) {
		String json = this.gson.toJson(update);
		String response = this.client.sendString(json);
		// The response is parsed into the same DBUpdate type as the request.
		DBUpdate res = this.gson.fromJson(response, DBUpdate.class);
		return res;
	}
}
