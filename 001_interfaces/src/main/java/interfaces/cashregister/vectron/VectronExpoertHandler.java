/*
 * Connects the register's JSON commands to the ZS interface. handleCommand parses the JSON with
 * Gson, picks a handler by className and returns that handler's response as JSON, or null when the
 * command cannot be used. Guest search and information commands look up bookings through the
 * VectronImportHandler, while details and invVoid post items (and, for transactions without a
 * booking, payments) through the ZSInterfaceHandler. The transNo map is the only state kept
 * between calls, so an information command has to arrive before details or invVoid for the same
 * transNo.
 */
package interfaces.cashregister.vectron;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import interfaces.cashregister.vectron.data.EVectronCommand;
import interfaces.cashregister.vectron.data.VectronCommandJson;
import interfaces.cashregister.vectron.data.VectronGuestJSONData;
import interfaces.cashregister.vectron.data.VectronPLUJson;
import interfaces.cashregister.vectron.data.VectronRegisterResponse;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;
import interfaces.zsoftinterface.data.requests.CashRegPaid;
import interfaces.zsoftinterface.data.responses.Booking;
import interfaces.zsoftinterface.data.responses.CashRegAddItemsResponse;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import util.logger.Logger;

/**
 * Answers JSON commands from the register. An accepted "information" command is kept under its
 * transNo. A later "details" or "invVoid" command with the same transNo uses it to find the
 * booking. An entry is removed once its void has been posted.
 */
public class VectronExpoertHandler {

    /**
     * Values of the command's type field. Type 139 leads to a booking lookup and a posting to that
     * booking. Type 3 is stored at once by handleInformation, and details posts it without a
     * booking.
     */
    private static final String LIEFERSCHEIN = "139";
    private static final String NORMALTRANSACTION = "3";
    /**
     * Values of infoType: 1 means infoData holds a room number, 4 means it holds an account id,
     * and every other value is refused with an error code.
     */
    private static final String INFOTYPEROOMNUMER = "1";
    private static final String INFOTYPEACCOUNTID = "4";

    /**
     * Keyed by transNo. Entries are added by handleInformation and read by handleDetails and
     * handleStorno. They stay in place until a void has been posted successfully.
     */
    private Map<String, VectronCommandJson> transActionNumberToVectronCommand 
            = new HashMap<String, VectronCommandJson>();
    /**
     * Handed to each CashRegPaid.Payment so that a payment medium's name can be mapped to a
     * payment type.
     */
    private Map<String, String> paymentNameToPaymentType;

    private Gson gson;
    private VectronImportHandler importHandler; 
    private ZSInterfaceHandler zsHandler;

    public VectronExpoertHandler(VectronImportHandler importHandler, String url, 
            String username, String password, Map<String, String> payToType) {
        
        this.importHandler = importHandler;
        this.paymentNameToPaymentType = payToType;
        
        this.gson = new GsonBuilder().create();
        
        try
        {
            // If the ZS handler cannot be built, the exception is only logged and zsHandler stays
            // null.
            this.zsHandler = new ZSInterfaceHandler(url, username, password);
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.printStackTrace(e);
        }
        
    }

    public String handleCommand(String commandString) {
        // Gson returns null for empty input, which is handled below. It throws on malformed JSON,
        // and that exception is not caught in this method.
        VectronCommandJson vectronCommand = gson.fromJson(commandString, VectronCommandJson.class);        
        
        if (vectronCommand == null) {
            Logger.log("Invalid Command");
            return null;
        }
        
        if (vectronCommand.className == null) {
            Logger.log("No ClassName");
            return null;
        }
        
        // A null result here is handled as an unknown className.
        EVectronCommand command = EVectronCommand.getByName(vectronCommand.className);
        
        if (command == null) {
            Logger.log("Unknown ClassName<" + vectronCommand.className + ">");
            return null;
        }
        
        Logger.log("Recieved Command<" + vectronCommand.className + ">");
        
        // Each of the four handled commands returns its response serialized by the same Gson
        // instance. A command value without a case leaves the switch and returns null.
        switch (command) {
        case details:
            VectronRegisterResponse response = handleDetails(vectronCommand);
            return gson.toJson(response);
        case guestSearch:
            response = handleGuestSearch(vectronCommand);
            return gson.toJson(response);
        case information:
            response = handleInformation(vectronCommand);
            return gson.toJson(response);
        case invVoid:
            response = handleStorno(vectronCommand);
            return gson.toJson(response);
        default:
            break;
        }

        return null;
    }


    /**
     * Reverses a 139 transaction by posting the void command's own items, negated, to the booking
     * found from the stored command. The stored entry is then removed, so a second void of the same
     * transNo gets "Unknown transNo" and posts nothing.
     */
    private VectronRegisterResponse handleStorno(VectronCommandJson vectronCommand) {
        VectronRegisterResponse response = new VectronRegisterResponse(EVectronCommand.confirm);
        
        if (vectronCommand.transNo == null) {
            Logger.log("Missing transNo");
            response.errorCode = "30";
            response.errorText = "Missing transNo";
            return response;
        }
        
        VectronCommandJson oldCommand = transActionNumberToVectronCommand.get(vectronCommand.transNo);
        if (oldCommand == null) {
            Logger.log("Unknown transNo " + vectronCommand.transNo);
            response.errorCode = "9";
            response.errorText = "Unknown transNo";
            return response;
        }
        
        // For a transaction that is not type 139, nothing is reversed, yet the register receives
        // success code 0.
        if (!oldCommand.type.equals(LIEFERSCHEIN)) {
            Logger.log("Recieved non LieferscheinData");
            response.errorCode = "0";
            response.errorText = "";
            return response;
        }
        
        Booking booking = null;
        
        // The booking is found again from the stored information command's infoType and infoData.
        // The error codes here are 30, 31 and 32, where handleDetails uses 20, 21 and 22.
        switch (oldCommand.infoType) {
        case VectronExpoertHandler.INFOTYPEROOMNUMER:
            booking = importHandler.findExactRoom(oldCommand.infoData);
            if (booking == null) {
                Logger.log("Unknown Room " + oldCommand.infoData);
                response.errorCode = "30";
                response.errorText = "Unknown Room " + oldCommand.infoData;
                return response;
            }
            break;
        case VectronExpoertHandler.INFOTYPEACCOUNTID:
            booking = importHandler.findCustomerId(oldCommand.infoData);
            if (booking == null) {
                Logger.log("Could not find AccountId " + oldCommand.infoData);
                response.errorCode = "31"; 
                response.errorText = "Could not find AccountId " + oldCommand.infoData;
                return response;
            }
            break;
        default:
            Logger.log("Unsuported infoType " + oldCommand.infoType );
            response.errorCode = "32";
            response.errorText = "Unsuported infoType " + oldCommand.infoType;
            return response;
        }
        
        CashRegAddItems cashRegItem = createCashRegItem(booking, vectronCommand);

        for (CashRegAddItems.CashRegAddItem item : cashRegItem.cashRegAddItems)
        {
        	// Example: an item with totalAmount 450 is sent as -450, which cancels an earlier
        	// posting of the same amount.
        	item.totalAmount = item.totalAmount * -1L;
        }
        
        // A failed send is reported to the register as an error.
        CashRegAddItemsResponse crresponse = zsHandler.sendCashRegAddItmes(cashRegItem);
        // A null error field counts as success. Only a missing response or a non-zero error is
        // reported as code 90.
        if (crresponse == null || (crresponse.error != null && crresponse.error != 0)) {
            Logger.log("Could not post reversal");
            response.errorCode = "90";
            response.errorText = "Could not post reversal";
            return response;
        }
        
        // The entry is removed only after a successful post, so a failed void can be sent again
        // with the same transNo.
        transActionNumberToVectronCommand.remove(vectronCommand.transNo);
        response.errorCode = "0";
        response.errorText = "";
        return response;
    }

    /**
     * Posts the items of a details command for a transaction that was announced earlier.
     * Transactions that are not type 139 are posted with id -1 and then paid with the command's
     * medias. Type 139 transactions are posted to the booking found from the stored command, with
     * no payment step. The stored entry is not removed here.
     */
    private VectronRegisterResponse handleDetails(VectronCommandJson vectronCommand) {
        VectronRegisterResponse response = new VectronRegisterResponse(EVectronCommand.confirm);
        if (vectronCommand.transNo == null) {
            Logger.log("Missing transNo");
            response.errorCode = "8";
            response.errorText = "Missing transNo";
            return response;
        }
        
        VectronCommandJson oldCommand = transActionNumberToVectronCommand.get(vectronCommand.transNo);
        if (oldCommand == null) {
            Logger.log("Unknown transNo " + vectronCommand.transNo);
            response.errorCode = "9";
            response.errorText = "Unknown transNo";
            return response;
        }
        
        if (!oldCommand.type.equals(LIEFERSCHEIN)) {
            Logger.log("Recieved non Lieferschein");
            
            // Passing a null booking makes createCashRegItem use id -1.
            CashRegAddItems cashRegItem = createCashRegItem(null, vectronCommand);
            CashRegAddItemsResponse crresponse = zsHandler.sendCashRegAddItmes(cashRegItem);
            
            // The invoice returned by this post supplies the id that the payments are attached to.
            if (crresponse == null || 
            	crresponse.invoice == null)
            {
            	Logger.log("Could not get new InvoiceId");
            	response.errorCode = "90";
                response.errorText = "Could not get new InvoiceId";
            	return response;
            }
            
            Integer invoiceId = crresponse.invoice.id;
            
            if (invoiceId == null) {
            	Logger.log("InvoiceId is NULL");
            	response.errorCode = "80";
                response.errorText = "InvoiceId is NULL";
            	return response;
            }
            
            CashRegPaid regPaid = new CashRegPaid();
            // Each media line becomes one payment on that invoice. Without medias no payment is
            // sent, and the register still receives code 0.
            if (vectronCommand.medias != null) {
                for (VectronCommandJson.Medias line : vectronCommand.medias) {
                    regPaid.invoices.add(new CashRegPaid.Payment(line.Amount, line.Name, invoiceId, paymentNameToPaymentType));
                }
                
                // The result of sending the payments is not examined; code 0 is returned in either
                // case.
                zsHandler.sendCashRegPaidItems(regPaid);
            }

            response.errorCode = "0";
            response.errorText = "";
            return response;
        }
        
        Booking booking = null;
        
        // Same lookup as in handleStorno, but the error codes are 20, 21 and 22.
        switch (oldCommand.infoType) {
        case VectronExpoertHandler.INFOTYPEROOMNUMER:
            booking = importHandler.findExactRoom(oldCommand.infoData);
            if (booking == null) {
                Logger.log("Unknown Room " + oldCommand.infoData);
                response.errorCode = "20";
                response.errorText = "Unknown Room " + oldCommand.infoData;
                return response;
            }
            break;
        case VectronExpoertHandler.INFOTYPEACCOUNTID:
            booking = importHandler.findCustomerId(oldCommand.infoData);
            if (booking == null) {
                Logger.log("Could not find AccountId " + oldCommand.infoData);
                response.errorCode = "21"; 
                response.errorText = "Could not find AccountId " + oldCommand.infoData;
                return response;
            }
            break;
        default:
            Logger.log("Unsuported infoType " + oldCommand.infoType );
            response.errorCode = "22";
            response.errorText = "Unsuported infoType " + oldCommand.infoType;
            return response;
        }
        
        CashRegAddItems cashRegItem = createCashRegItem(booking, vectronCommand);
        CashRegAddItemsResponse crresponse = zsHandler.sendCashRegAddItmes(cashRegItem);
        if (crresponse == null || (crresponse.error != null && crresponse.error != 0)) {
            Logger.log("Could not post items");
            response.errorCode = "90";
            response.errorText = "Could not post items";
            return response;
        }
        
        response.errorCode = "0";
        response.errorText = "";
        return response;
    }
    
    /**
     * Builds one CashRegAddItem for each entry in command.plus, in order. The for-each needs
     * command.plus to be non-null. The id is the booking's id, or -1 when no booking is given.
     */
    private CashRegAddItems createCashRegItem(Booking booking, VectronCommandJson command)
    {
    	CashRegAddItems cashRegItems = new CashRegAddItems();
    	
    	if (booking != null)
 	      cashRegItems.id = booking.id;
    	else // Do Cash Sales!!!!!!!!!
    	  cashRegItems.id = -1;
    	
    	for( VectronPLUJson item : command.plus)
    	{
    		cashRegItems.cashRegAddItems.add( new CashRegAddItems.CashRegAddItem(item));
    	}
    	
    	return cashRegItems;
    }

    private VectronRegisterResponse handleInformation(VectronCommandJson vectronCommand) {
        Logger.log("Do " + vectronCommand.className);
        
        VectronRegisterResponse response = new VectronRegisterResponse(EVectronCommand.confirm);
        
        // Type 3 is stored at once, without checking infoType or infoData and without any lookup.
        // This lets a later details command post it without a booking.
        if (vectronCommand.type.equals(NORMALTRANSACTION)) {
            Logger.log("No type<" + vectronCommand.type + "> is no Lieferschein");
            this.transActionNumberToVectronCommand.put(vectronCommand.transNo, vectronCommand);
            response.errorCode = "0";
            response.errorText = "";
            return response;
        }
        
        if (vectronCommand.infoType == null) {
            Logger.log("Missing infoType");
            response.errorCode = "5";
            response.errorText = "Missing infoType";
            return response;
        }
        // infoData is only required for type 139. For any other type except 3, a null infoData is
        // passed on to the lookup below.
        if (vectronCommand.infoData == null && LIEFERSCHEIN.equals(vectronCommand.type)) {
            Logger.log("No infoData<" + vectronCommand.infoData + ">");
            response.errorCode = "6";
            response.errorText = "Missing InfoData";
            return response;
        }
        
        Booking booking = null;
        
        // The lookup only checks that the room or account can be found now. The booking itself is
        // not stored, and details and invVoid look it up again.
        switch (vectronCommand.infoType) {
        case VectronExpoertHandler.INFOTYPEROOMNUMER:
            booking = importHandler.findExactRoom(vectronCommand.infoData);
            if (booking == null) {
                Logger.log("Could not find room " + vectronCommand.infoData);
                response.errorCode = "7";
                response.errorText = "Room " + vectronCommand.infoData + " is not occupied or unknown.";
                return response;
            }
            break;
        case VectronExpoertHandler.INFOTYPEACCOUNTID:
            booking = importHandler.findCustomerId(vectronCommand.infoData);
            if (booking == null) {
                Logger.log("Could not find AccountId " + vectronCommand.infoData);
                response.errorCode = "9"; 
                response.errorText = "Could not find AccountId " + vectronCommand.infoData;
                return response;
            }
            break;
        default:
            Logger.log("Unsuported infoType " + vectronCommand.infoType);
            response.errorCode = "8";
            response.errorText = "Unsuported infoType " + vectronCommand.infoType;
            return response;
        }
        
        Logger.log("Added valid Transaction "  + vectronCommand.transNo);
        // A repeated transNo replaces the earlier entry.
        this.transActionNumberToVectronCommand.put(vectronCommand.transNo, vectronCommand);
        
        response.errorCode = "0";
        response.errorText = "";
        return response;
    }

    /**
     * Searches bookings by name, by room number or by both, with an empty string treated like a
     * missing value. The reply uses the guestSearchReply command instead of confirm.
     */
    private VectronRegisterResponse handleGuestSearch(VectronCommandJson vectronCommand) {
        Logger.log("Do " + vectronCommand.className);
        
        VectronRegisterResponse response = new VectronRegisterResponse(EVectronCommand.guestSearchReply);
        
        Collection<Booking> searchResult = null;
        
        // Example: name "" and roomNo null give error 100 without any search being run.
        if ((vectronCommand.name == null || vectronCommand.name.isEmpty()) && 
            (vectronCommand.roomNo == null || vectronCommand.roomNo.isEmpty())) {
            Logger.log("Error no search data");
            response.errorCode = "100";
            response.errorText = "No search data";
            return response;
        }

        Logger.log("VectronName<" + vectronCommand.name + ">");
        
        if (vectronCommand.name != null && vectronCommand.name.isEmpty() == false) {
            Logger.log("Inside Name search");
            if (vectronCommand.roomNo != null && !vectronCommand.roomNo.isEmpty()) {
                // When both values are given they are searched together. When only one is given,
                // the other is passed to findGuest as null.
                searchResult = importHandler.findGuest(vectronCommand.name, vectronCommand.roomNo);
            }
            else {
            	Logger.log("Find guest by name " + vectronCommand.name);
                searchResult = importHandler.findGuest(vectronCommand.name, null);
            }
        }
        else if (vectronCommand.roomNo != null && vectronCommand.roomNo.isEmpty() == false) {
        	Logger.log("b");
            searchResult = importHandler.findGuest(null, vectronCommand.roomNo);

        }
        
        // Only a null result is reported as 123. An empty collection gives code 0 with an empty
        // guest list.
        if (searchResult != null) {
        	Logger.log("c");
            for (Booking b : searchResult) {
                response.guests.add(new VectronGuestJSONData(b));
            }
            response.errorCode = "0";
            response.errorText = "no error";
        }
        else {
            Logger.log("Could not find Guests");
            response.errorCode = "123";
            response.errorText = "No guests found";
        }
        
        Logger.log("d");
        return response;
    }
}
