/*
 * Polls the central interface service for pending updates and commands, routes each update by its
 * interface id to a lock, payment, fiscal or cash-register handler, and sends the collected
 * confirmations back with the next request. UpdaterThread's work() first runs initializeModules
 * until it succeeds. That call creates the module handlers, starts companion threads and may
 * return an opening request that carries an init confirmation. work() then keeps requesting until
 * the service answers with null or an error. handleUpdate picks one handle…Update method from the
 * configured module type, and that method checks the payload and delegates to the module handler.
 * The handler fields are shared state written by initializeModules and read by the dispatch and
 * status methods, so a module's updates depend on that module having been initialized first.
 */
package lanrotro.threads;

import interfaces.cashregister.bonit.BonitImportHandler;
import interfaces.cashregister.hs3.HS3ImportHandler;
import interfaces.cashregister.matrix.MatrixImportHandler;
import interfaces.cashregister.naramisprotel.NaramisProtelImportHandler;
import interfaces.cashregister.novacom.NovacomImportHandler;
import interfaces.cashregister.pccash.PCCashImportHandler;
import interfaces.cashregister.prisma.PrismaProtelImportHandler;
import interfaces.cashregister.protelob.ProtelShortImportHandler;
import interfaces.cashregister.tipos.TiposImportHandler;
import interfaces.cashregister.tipos.TiposProtelImportHandler;
import interfaces.cashregister.vectron.VectronImportHandler;
import interfaces.cashregister.viertel.ViertlImportHandler;
import interfaces.dormakaba.DormakabaHandler;
import interfaces.dormakaba.fias.EDormakabaErrorCodes;
import interfaces.dormakaba.fias.FIASException;
import interfaces.locks.tesapin.TesaPinHandler;
import interfaces.onity.OnityHandler;
import interfaces.payment.zvt.CardCompleteHandler;
import interfaces.salto.SaltoHandler;
import interfaces.salto.is.IndustrieStandardException;
import interfaces.tesa.TesaHandler;
import interfaces.zsoftinterface.ConfigurationException;
import interfaces.zsoftinterface.ZSFiskalHandler;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSBonitModule;
import interfaces.zsoftinterface.data.config.ZSCardCompleteConfig;
import interfaces.zsoftinterface.data.config.ZSDormakabaFIASModule;
import interfaces.zsoftinterface.data.config.ZSHS3Module;
import interfaces.zsoftinterface.data.config.ZSHotel60Module;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSInterfaceModule;
import interfaces.zsoftinterface.data.config.ZSMatrixModule;
import interfaces.zsoftinterface.data.config.ZSNaramisProtelModule;
import interfaces.zsoftinterface.data.config.ZSNovacomModule;
import interfaces.zsoftinterface.data.config.ZSOfflineBackupModule;
import interfaces.zsoftinterface.data.config.ZSOnityModule;
import interfaces.zsoftinterface.data.config.ZSPcCashModule;
import interfaces.zsoftinterface.data.config.ZSPrismaProtelModule;
import interfaces.zsoftinterface.data.config.ZSProtelShortModule;
import interfaces.zsoftinterface.data.config.ZSSaltoModule;
import interfaces.zsoftinterface.data.config.ZSTesaModule;
import interfaces.zsoftinterface.data.config.ZSTesaPinModule;
import interfaces.zsoftinterface.data.config.ZSTiposModule;
import interfaces.zsoftinterface.data.config.ZSTiposProtelModule;
import interfaces.zsoftinterface.data.config.ZSTseModule;
import interfaces.zsoftinterface.data.config.ZSVectronModule;
import interfaces.zsoftinterface.data.config.ZSViertlModule;
import interfaces.zsoftinterface.data.requests.GetCardCompleteConfirmation;
import interfaces.zsoftinterface.data.requests.GetQuery;
import interfaces.zsoftinterface.data.requests.GetUpdate;
import interfaces.zsoftinterface.data.requests.GetUpdateBonitConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateConfirmationItem;
import interfaces.zsoftinterface.data.requests.GetUpdateHS3Confirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateKeysConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateMatrixConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateNaramisProtelConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateNovacomConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateOfflineBackupConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdatePCCashConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdatePrismaProtelConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateProtelShortConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateTSEConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateTesaPinConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateTiposConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateTiposProtelConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateVectronConfirmation;
import interfaces.zsoftinterface.data.requests.GetUpdateViertlConfirmation;
import interfaces.zsoftinterface.data.requests.KeyUpdate;
import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.data.requests.ZSQuery;
import interfaces.zsoftinterface.data.responses.EUpdateCommand;
import interfaces.zsoftinterface.data.responses.GetUpdateResponse;
import interfaces.zsoftinterface.data.responses.GetUpdateUpdate;
import interfaces.zsoftinterface.data.responses.Payment;
import interfaces.zsoftinterface.data.responses.ReservationQueryResponse;
import interfaces.zsoftinterface.offlinebackup.BackupImportHandler;
import interfaces.zsoftinterface.offlinebackup.HotelImportHandler;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.swing.JOptionPane;

import usb.TSECommunicator;
import usb.TSEDataException;

import util.FileHandler;
import util.VersionHelper;
import util.logger.Logger;
import util.sqlite.TSEDataBase;
import util.threads.UnlimitedThread;

import seltelix.WindowSingleton;

import lanrotro.db.DBException;
import lanrotro.db.SqlHelper;

/**
 * Repeating worker. The superclass receives sleepTimeMS and THREAD_NAME, and each work() call runs
 * one full poll session against the interface service. The per-module handler fields stay null
 * unless initializeModules created them.
 */
public class UpdaterThread extends UnlimitedThread {

	/**
	 * Used both for polling with getUpdates and for one-off queries during startup. The backup and
	 * hotel threads are given their own ZSInterfaceHandler instances instead of sharing this one.
	 */
	private ZSInterfaceHandler zsInterfaceHandler;
	/**
	 * Signs TSE payments in handleTSEUpdate. It is built once from the communicator and module
	 * config passed to the constructor.
	 */
	private ZSFiskalHandler zsFiskalHandler;
	/**
	 * Stores payment signatures keyed by payment id, so a payment that arrives again is answered
	 * from storage instead of being signed a second time.
	 */
	private SqlHelper sqlHelper;
	/**
	 * Supplies the interfaceId-to-module map used by handleUpdate, and the active flags,
	 * sub-configs and credentials read in initializeModules.
	 */
	private ZSInterfaceConfig config;

	/**
	 * Each import handler below is assigned only in initializeModules and is null otherwise. The
	 * matching handle…Update method and handleGetStatus read it.
	 */
	private PCCashImportHandler pcCashImportHandler;
	private HS3ImportHandler hs3ImportHandler;
	private TiposImportHandler tiposImportHandler;
	private VectronImportHandler vectronImportHandler;
	private NaramisProtelImportHandler naramisProtelImportHandler;
	private TiposProtelImportHandler tiposProtelImportHandler;
	private NovacomImportHandler novacomImportHandler;
	private ProtelShortImportHandler protelShortHandler;
	private MatrixImportHandler matrixHandler;
	private ViertlImportHandler viertlHandler;
	/**
	 * Created by the offline backup block. handleOfflineBackupUpdate and the startup version check
	 * both use it.
	 */
	private BackupImportHandler backupImportHandler;
	/**
	 * Created by the Hotel 6.0 block and used there for the startup sync and the version check.
	 */
	private HotelImportHandler hotelImportHandler;
	/**
	 * Created when card complete is active. Unlike most other module blocks, setting it up does
	 * not end initializeModules.
	 */
	private CardCompleteHandler cardCompleteHandler;
	/**
	 * The same instance is passed to the PinCodeCheckerThread, so that thread and this one share
	 * the handler.
	 */
	private TesaPinHandler tesaPinHandler;
	private BonitImportHandler bonitImportHandler;
	private PrismaProtelImportHandler prismaImportHandler;

	private static final String THREAD_NAME = "UpdaterThread";
	
	/**
	 * Set only after initializeModules returns without a ConfigurationException, so a failed setup
	 * is tried again on the next work() call; a backup or hotel block that already ran is skipped.
	 */
	private boolean isInitialized = false;
	
	private boolean isKassaActive = false;
	
	/**
	 * Interface id of the cash-register module chosen by initializeModules, copied from that
	 * module's config.
	 */
	private Integer kassaInterfaceId;
	
	private Integer kassaCount = 0;

	private boolean isUpdated = false;

	/**
	 * Guards the offline backup block, so its startup sync, companion thread and UI additions run
	 * once even if initializeModules is called again after a ConfigurationException.
	 */
	private boolean isBackupStarted = false;

	/**
	 * Same one-time guard for the Hotel 6.0 block.
	 */
	private boolean isHotelStarted = false;
	/**
	 * Builds the service client from the URL and login in zsConfig, and the fiscal handler from
	 * the TSE communicator and module. No module handler is created here; that waits for the first
	 * work() call.
	 */
	public UpdaterThread(
			int sleepTimeMS, 
			ZSInterfaceConfig zsConfig, 
			TSECommunicator tseCommunicator, 
			TSEDataBase sql, 
			ZSTseModule tseConfig
	) throws UnsupportedEncodingException {
		super(sleepTimeMS, THREAD_NAME);
		this.zsInterfaceHandler = new ZSInterfaceHandler(zsConfig.interfaceURL, zsConfig.zimmerSoftwareLogin, zsConfig.zimmerSoftwarePw);
		this.zsFiskalHandler = new ZSFiskalHandler(tseCommunicator, tseConfig);
		// Wraps the TSEDataBase passed in. handleTSEUpdate reads and writes payment signatures
		// through it.
		this.sqlHelper = new SqlHelper(sql);
		this.config = zsConfig;
	}

	/**
	 * Runs the handler for the module configured under update.interfaceId and appends the result
	 * to request.confirmations, which the next poll sends back. An unknown interface id, or a
	 * module type with no case here, ends in UpdateException. work() turns that exception into the
	 * request's error text and stops handling the rest of that batch.
	 */
	private void handleUpdate(GetUpdateUpdate update, GetUpdate request) throws UpdateException {
		ZSInterfaceModule module = this.config.interfaceIdToInterfaceModule.get(update.interfaceId);
		if(module == null) {
			throw new UpdateException("InterfaceId<"+update.interfaceId+"> not configured");
		}
		
		// Two patterns follow. The lock-key types (dormakabaFIAS, salto, onity, tesa) merge each
		// KeyUpdate into one keys confirmation per interface. Every other type appends a new
		// confirmation for each update, so two updates for one cash register in a batch give two
		// confirmations.
		switch(module.moduleType){

			// The key is produced first. A device failure comes back inside the KeyUpdate, so only
			// a missing key or bookingId aborts here.
			case dormakabaFIAS:
				KeyUpdate keyUpdate = this.handleDormakabaUpdate(update, (ZSDormakabaFIASModule)module); //handles the specific dormakaba update
				// Reuses a confirmation already built for this interface in this request. The cast
				// holds because work() builds a new request each round, and confirmations with a
				// key module's interface id come only from these key cases. Example: three key
				// updates for interface 7 in one batch give one confirmation holding three keys.
				for(GetUpdateConfirmationItem confirmation : request.confirmations) {
					if(confirmation.interfaceId.equals(update.interfaceId)) {
						GetUpdateKeysConfirmation keyConfirmation = (GetUpdateKeysConfirmation)confirmation;
						keyConfirmation.keys.add(keyUpdate);
						return;
					}
				}
				
				// First key for this interface in this request, so a new keys confirmation is
				// started and added.
				GetUpdateKeysConfirmation keyConfirmation = new GetUpdateKeysConfirmation(update.interfaceId);
				keyConfirmation.keys.add(keyUpdate);
				request.confirmations.add(keyConfirmation);				
				return;
			// A single confirmation carries one signature entry for each payment in the update.
			case tse:
				GetUpdateTSEConfirmation tseConfirmation = this.handleTSEUpdate(update); //handles all payments in update
				request.confirmations.add(tseConfirmation);
				return;
			// Matrix results are appended as separate confirmations, one per update.
			case matrix : 
				GetUpdateMatrixConfirmation matrixResult = this.handleMatrixUpdate(update);
				request.confirmations.add(matrixResult);
				return;	
			case salto : 
				// Same merge into a per-interface keys confirmation as the dormakabaFIAS case,
				// here with a Salto key.
				KeyUpdate keyUpdate1 = this.handleSaltoUpdate(update, (ZSSaltoModule)module);
				for(GetUpdateConfirmationItem confirmation1 : request.confirmations) {
					if(confirmation1.interfaceId.equals(update.interfaceId)) {
						GetUpdateKeysConfirmation keyConfirmation1 = (GetUpdateKeysConfirmation)confirmation1;
						keyConfirmation1.keys.add(keyUpdate1);
						return;
					}
				}
				
				GetUpdateKeysConfirmation keyConfirmation2 = new GetUpdateKeysConfirmation(update.interfaceId);
				keyConfirmation2.keys.add(keyUpdate1);
				request.confirmations.add(keyConfirmation2);
				return;
			// PCCash relies on pcCashImportHandler having been created by the PCCash block of
			// initializeModules.
			case pcCash :
				GetUpdatePCCashConfirmation result = this.handlePCCashUpdate(update);
				request.confirmations.add(result);
				return;
			case viertelEDV : 
				GetUpdateViertlConfirmation viertlResult = this.handleViertlUpdate(update);
				request.confirmations.add(viertlResult);
				return;
			case onity: 
				// Same merge as the other key types, here with an Onity key.
				KeyUpdate keyUpdate2 = this.handleOnityUpdate(update, (ZSOnityModule)module);
				for(GetUpdateConfirmationItem confirmation1 : request.confirmations) {
					if(confirmation1.interfaceId.equals(update.interfaceId)) {
						GetUpdateKeysConfirmation keyConfirmation3 = (GetUpdateKeysConfirmation)confirmation1;
						keyConfirmation3.keys.add(keyUpdate2);
						return;
					}
				}
				
				GetUpdateKeysConfirmation keyConfirmation3 = new GetUpdateKeysConfirmation(update.interfaceId);
				keyConfirmation3.keys.add(keyUpdate2);
				request.confirmations.add(keyConfirmation3);
				return;
			case hs3 : 
				GetUpdateHS3Confirmation hs3result = this.handleHS3Update(update);
				request.confirmations.add(hs3result);
				return;
			case naramisProtel:
				GetUpdateNaramisProtelConfirmation naramisProtelResult = this.handleNaramisProtelUpdate(update);
				request.confirmations.add(naramisProtelResult);
				return;
			case tesa:
				// The tesa type goes to handleKochUpdate, which drives TesaHandler, and its keys
				// are merged like the other lock types.
				KeyUpdate keyUpdate3 = this.handleKochUpdate(update, (ZSTesaModule)module);
				for(GetUpdateConfirmationItem confirmation2 : request.confirmations) {
					if(confirmation2.interfaceId.equals(update.interfaceId)) {
						GetUpdateKeysConfirmation keyConfirmation4 = (GetUpdateKeysConfirmation)confirmation2;
						keyConfirmation4.keys.add(keyUpdate3);
						return;
					}
				}
				
				GetUpdateKeysConfirmation keyConfirmation5 = new GetUpdateKeysConfirmation(update.interfaceId);
				keyConfirmation5.keys.add(keyUpdate3);
				request.confirmations.add(keyConfirmation5);
				return;
			case bonit:
				GetUpdateBonitConfirmation bointResult = this.handleBonitUpdate(update);
				request.confirmations.add(bointResult);
				return;
			case tipos : 
				GetUpdateTiposConfirmation tiposResult = this.handleTIPOSUpdate(update);
				request.confirmations.add(tiposResult);
				return;		
			case vectron : 
				GetUpdateVectronConfirmation vectronResult = this.handleVectronUpdate(update);
				request.confirmations.add(vectronResult);
				return;					
			case  tiposProtel : 
				GetUpdateTiposProtelConfirmation tiposProtelResult = this.handleTiposProtelUpdate(update);
				request.confirmations.add(tiposProtelResult);
				return;
			// The koch type goes to the TESA pin handler and gets its own confirmation per update,
			// not a merged keys confirmation.
			case koch : 
				GetUpdateTesaPinConfirmation tesaPinResult = this.handleTesaPinUpdate(update);
				request.confirmations.add(tesaPinResult);
				return;						
			case novacom : 
				GetUpdateNovacomConfirmation novacomResult = this.handleNovacomUpdate(update);
				request.confirmations.add(novacomResult);
				return;		
			case prisma: 
				GetUpdatePrismaProtelConfirmation prismaResult = this.handlePrismaProtelUpdate(update);
				request.confirmations.add(prismaResult);
				return;	
			case protelShort: 
				GetUpdateProtelShortConfirmation protelShortResult = this.handleProtelShortUpdate(update);
				request.confirmations.add(protelShortResult);
				return;	
			case cardComplete :
				GetCardCompleteConfirmation cardCompleteResult = this.handleCardCompleteUpdate(update);
				request.confirmations.add(cardCompleteResult);
				return;
			// The boolean from the backup handler is ignored. A confirmation carrying only the
			// interface id is added whenever no exception was thrown.
			case offlineBackup :
				this.handleOfflineBackupUpdate(update);
				request.confirmations.add(new GetUpdateOfflineBackupConfirmation(update.interfaceId));
				return;
			// Types with no case leave the switch and reach the exception below, since each
			// handled case returns.
			default:
		}
		
		throw new UpdateException("Interface not configured");
	}
	
	//Handling specific interface Updates

	private GetUpdateTesaPinConfirmation handleTesaPinUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		} else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
		
		return this.tesaPinHandler.handleUpdate(update.booking);
	}
	
	/**
	 * Only a null invoice is rejected. Unlike the booking-based handlers, there is no emptiness
	 * check before the card complete handler takes it.
	 */
	private GetCardCompleteConfirmation handleCardCompleteUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.invoice == null) {
			throw new UpdateException("Error no Invoice in update InterfaceId<" + update.interfaceId +">");
		}
		
		return this.cardCompleteHandler.handleUpdate(update.invoice);
	}
	
	/**
	 * Needs a non-empty queryResult. handleUpdate discards the boolean returned by the backup
	 * handler.
	 */
	private boolean handleOfflineBackupUpdate(GetUpdateUpdate update) throws UpdateException {
		if( update.queryResult == null) {
			throw new UpdateException("Error no Query Result in Offline Backup InterfaceId<" + update.interfaceId +">");
		} else if(update.queryResult.isEmpty()) {
			throw new UpdateException("Error Query Result is empty InterfaceId<" + update.interfaceId +">");
		}
		
		return this.backupImportHandler.handleUpdateReservation(update.queryResult);
	}
	
	/**
	 * The booking-based cash-register methods from here on share one shape: a null list and an
	 * empty list raise distinct UpdateException messages, and otherwise the module's import
	 * handler builds the confirmation.
	 */
	private GetUpdateNaramisProtelConfirmation handleNaramisProtelUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.naramisProtelImportHandler.handleUpdate(update.booking);
	}
	
	/**
	 * Prisma uses the same booking checks. Its handler is prismaImportHandler, assigned in the
	 * PrismaProtel block.
	 */
	private GetUpdatePrismaProtelConfirmation handlePrismaProtelUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">"); 
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.prismaImportHandler.handleUpdate(update.booking);
	}
	
	/**
	 * ProtelShort stores its handler in protelShortHandler, which only the ProtelShort block
	 * assigns.
	 */
	private GetUpdateProtelShortConfirmation handleProtelShortUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.protelShortHandler.handleUpdate(update.booking);
	}
	
	/**
	 * Matrix stores its handler in matrixHandler, which only the Matrix block assigns.
	 */
	private GetUpdateMatrixConfirmation handleMatrixUpdate(GetUpdateUpdate update) throws UpdateException{
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.matrixHandler.handleUpdate(update.booking);
	}
	
	/**
	 * Viertl stores its handler in viertlHandler, which only the Viertl block assigns.
	 */
	private GetUpdateViertlConfirmation handleViertlUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">"); 
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.viertlHandler.handleUpdate(update.booking);
	}
	
	/**
	 * This handler is the same instance that the Vectron TCP server thread received, so updates
	 * and TCP traffic go through one object.
	 */
	private GetUpdateVectronConfirmation handleVectronUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.vectronImportHandler.handleUpdate(update.booking);
	}
	
	/**
	 * PCCash bookings are checked like the others before the PCCash import handler builds the
	 * confirmation.
	 */
	private GetUpdatePCCashConfirmation handlePCCashUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.pcCashImportHandler.handleUpdate(update.booking);
	}
	
	
	/**
	 * TIPOS bookings pass the same null and empty checks before the TIPOS import handler takes
	 * them.
	 */
	private GetUpdateTiposConfirmation handleTIPOSUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.tiposImportHandler.handleUpdate(update.booking);
	}
	
	/**
	 * Bonit bookings pass the same checks before the Bonit import handler takes them.
	 */
	private GetUpdateBonitConfirmation handleBonitUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.bonitImportHandler.handleUpdate(update.booking);
	}
	
	
	/**
	 * TiposProtel uses its own handler, separate from plain TIPOS, even though the checks are
	 * identical.
	 */
	private GetUpdateTiposProtelConfirmation handleTiposProtelUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.tiposProtelImportHandler.handleUpdate(update.booking);
	}
	
	/**
	 * Novacom bookings pass the same checks before the Novacom import handler takes them.
	 */
	private GetUpdateNovacomConfirmation handleNovacomUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.novacomImportHandler.handleUpdate(update.booking);
	}
	
	/**
	 * HS3 bookings pass the same checks. HS3 is also one of the handlers that can report a status.
	 */
	private GetUpdateHS3Confirmation handleHS3Update(GetUpdateUpdate update) throws UpdateException {
		if(update.booking == null) {
			throw new UpdateException("Error no Bookings in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.booking.isEmpty()){
			throw new UpdateException("Error Booking is empty InterfaceId<" + update.interfaceId +">");
		}
				
		return this.hs3ImportHandler.handleUpdate(update.booking);
	}
	
	/**
	 * If a payment id already has a stored signature, that signature is returned as is. Otherwise
	 * a row is created, the fiscal handler signs, and the row is updated with the result. Failures
	 * are reported per payment with an error code, so one bad payment does not drop the others
	 * from the confirmation.
	 */
	private GetUpdateTSEConfirmation handleTSEUpdate(GetUpdateUpdate update) throws UpdateException {
		if(update.payment == null) {
			throw new UpdateException("Error no Payment in update InterfaceId<" + update.interfaceId +">");
		}
		else if(update.payment.isEmpty()){
			// An empty payment list is rejected like a null one, but this message does not name
			// the interface.
			throw new UpdateException("Error no Payments");
		}
				
		GetUpdateTSEConfirmation result = new GetUpdateTSEConfirmation(update.interfaceId);
		
		for(Payment payment : update.payment) {
			PaymentSignature ps;
			
			try {
				ps = this.sqlHelper.getPaymentSignature(payment.id);
				if (ps == null) {
					this.sqlHelper.createPaymentSignature(payment.id); // creates the DB entry before the payment is signed
					// Signing starts only after the row exists, so a DBException from the create
					// step stops this payment before the TSE is used.
					ps = this.zsFiskalHandler.handlePayment(payment);
					Logger.log("Data secured writing to DB");
					// The returned signature is tagged with the payment id before the update, so
					// updatePaymentSignature and the service can both match it to its payment.
					ps.id = payment.id;
					sqlHelper.updatePaymentSignature(ps);
					ps.debugMessage= "Payment for id<" + payment.id + "> sucessfully inserted into TSE TransaktionNumber<" + ps.transactionNumber+">";
				}
				else {
					// A payment delivered again takes this branch and resends the stored signature
					// without touching the TSE.
					Logger.log(" Sending Signature from DB");
					ps.debugMessage = "Sending Signature from DB for Id<"  + payment.id + "> TransaktionNumber<" + ps.transactionNumber+">";
				}
			} catch(TSEDataException e) {
				// A TSE failure becomes errorcode 100 with the exception text, and the loop goes
				// on to the next payment.
				Logger.printStackTrace(e);
				Logger.log("Error Creating Signature for id<" + payment.id + ">");
				Logger.log(e.getMessage());
				
				ps = new PaymentSignature();
				ps.id = payment.id;
				ps.errorcode = 100;
				ps.debugMessage = e.getMessage();
				ps.logMessage = "Error Creating Signature for id<" + payment.id + ">";
			} catch(DBException e) {
				// A database failure from the lookup, create or update step becomes errorcode 110.
				Logger.printStackTrace(e);
				ps = new PaymentSignature();
				
				Logger.log("Databaseeror for id<" + payment.id + ">");
				Logger.log(e.getMessage());
				
				ps.id = payment.id;
				ps.errorcode = 110;
				ps.debugMessage = e.getMessage();				
				ps.logMessage = "Databaseeror for id<" + payment.id + ">";
			}
			// Every payment adds one signature entry, whether it succeeded or failed with one of
			// the two caught exceptions, in the order of update.payment.
			result.addPaymentSignature(ps);
		}
		
		return result;
	}
	
	/**
	 * Requires a key with a bookingId, which is copied into confirmationId. A new DormakabaHandler
	 * is created for each update. Device-level failures never throw. An unsuccessful FIAS answer
	 * sets FIASServerError together with the server message, and a FIASException sets the
	 * IOException code, both inside the returned KeyUpdate.
	 */
	private KeyUpdate handleDormakabaUpdate(GetUpdateUpdate update, ZSDormakabaFIASModule config) throws UpdateException {
		
		if(update.key == null) {
			throw new UpdateException("Error no Key found in update InterfaceId<" + update.interfaceId +">");
		}
		
		if(update.key.bookingId == null) {
			throw new UpdateException("Error no BookingId in Key");
		}
		
		DormakabaHandler dk = new DormakabaHandler();
		KeyUpdate keyUpdate = new KeyUpdate();
	
		keyUpdate.confirmationId = update.key.bookingId;
		 
		try {
			String fiasResponse = dk.creatFIASKey(update.key, config);
			// The raw FIAS response is stored in the KeyUpdate whether or not it reports success.
			keyUpdate.d = fiasResponse;
			
			if(!dk.isKeySuccessfull(fiasResponse)) {
				keyUpdate.l = (dk.getServerResponseMessage(fiasResponse));
				keyUpdate.error = EDormakabaErrorCodes.FIASServerError.getErrorCode();
			}
			return keyUpdate;
			
		} catch (FIASException e) {
			Logger.printStackTrace(e);
			keyUpdate.error = EDormakabaErrorCodes.IOException.getErrorCode();
			keyUpdate.d = e.getMessage();
			return keyUpdate;
		}
		
	}
	
	/**
	 * Same checks and error mapping as the Dormakaba path, reusing the Dormakaba error codes. The
	 * Salto response is only logged, so a failed key carries just the error code.
	 */
	private KeyUpdate handleSaltoUpdate(GetUpdateUpdate update, ZSSaltoModule config) throws UpdateException {
		
		if(update.key == null) {
			throw new UpdateException("Error no Key found in update InterfaceId<" + update.interfaceId +">");
		}
		
		if(update.key.bookingId == null) {
			throw new UpdateException("Error no BookingId in Key");
		}
		
		SaltoHandler sh = new SaltoHandler();
		KeyUpdate keyUpdate = new KeyUpdate();
	
		keyUpdate.confirmationId = update.key.bookingId;
		 
		try {
			String saltoResponse = sh.createSaltoKey(update.key, config);
			Logger.log("Recieved salto Response<"+saltoResponse+">");
			
			if(!sh.isKeySuccessfull(saltoResponse)) {
				Logger.log("Could not create Key");
			keyUpdate.error = EDormakabaErrorCodes.FIASServerError.getErrorCode();
			} else {
				Logger.log("Key created sucessfully");
			}
			return keyUpdate;
			
		} catch (IndustrieStandardException e) {
			Logger.printStackTrace(e);
			// Only an IndustrieStandardException is caught. Its message goes into the KeyUpdate in
			// place of a response.
			keyUpdate.error = EDormakabaErrorCodes.IOException.getErrorCode();
			keyUpdate.d = e.getMessage();
			return keyUpdate;
		}
		
	}
	
	/**
	 * Onity follows the Salto pattern: a new handler per update, the response only logged,
	 * IndustrieStandardException caught, and Dormakaba error codes reused.
	 */
	private KeyUpdate handleOnityUpdate(GetUpdateUpdate update, ZSOnityModule config) throws UpdateException {
		
		if(update.key == null) {
			throw new UpdateException("Error no Key found in update InterfaceId<" + update.interfaceId +">");
		}
		
		if(update.key.bookingId == null) {
			throw new UpdateException("Error no BookingId in Key");
		}
		
		OnityHandler oh = new OnityHandler();
		KeyUpdate keyUpdate = new KeyUpdate();
	
		keyUpdate.confirmationId = update.key.bookingId;
		 
		try {
			String saltoResponse = oh.createKey(update.key, config);
			Logger.log("Recieved Response<"+saltoResponse+">");
			
			if(!oh.isKeySuccessfull(saltoResponse)) {
				Logger.log("Could not create Key");
			keyUpdate.error = EDormakabaErrorCodes.FIASServerError.getErrorCode();
			} else {
				Logger.log("Key created sucessfully");
			}
			return keyUpdate;
			
		} catch (IndustrieStandardException e) {
			Logger.printStackTrace(e);
			keyUpdate.error = EDormakabaErrorCodes.IOException.getErrorCode();
			keyUpdate.d = e.getMessage();
			return keyUpdate;
		}
		
	}
	
	/**
	 * Drives TesaHandler for the tesa module type, with the same checks, logging and error mapping
	 * as handleOnityUpdate.
	 */
	private KeyUpdate handleKochUpdate(GetUpdateUpdate update, ZSTesaModule config) throws UpdateException {
		
		if(update.key == null) {
			throw new UpdateException("Error no Key found in update InterfaceId<" + update.interfaceId +">");
		}
		
		if(update.key.bookingId == null) {
			throw new UpdateException("Error no BookingId in Key");
		}
		
		TesaHandler kh = new TesaHandler();
		KeyUpdate keyUpdate = new KeyUpdate();
	
		keyUpdate.confirmationId = update.key.bookingId;
		 
		try {
			String saltoResponse = kh.createKey(update.key, config);
			Logger.log("Recieved Response<"+saltoResponse+">");
			
			if(!kh.isKeySuccessfull(saltoResponse)) {
				Logger.log("Could not create Key");
			keyUpdate.error = EDormakabaErrorCodes.FIASServerError.getErrorCode();
			} else {
				Logger.log("Key created sucessfully");
			}
			return keyUpdate;
			
		} catch (IndustrieStandardException e) {
			Logger.printStackTrace(e);
			keyUpdate.error = EDormakabaErrorCodes.IOException.getErrorCode();
			keyUpdate.d = e.getMessage();
			return keyUpdate;
		}
		
	}
	

	/**
	 * Translates the command string and fills the outgoing request. GetLog puts the whole
	 * communicator.log contents into updateRequest.log, and GetStatus puts the handler status into
	 * updateRequest.status. Recognised commands without a case are ignored, while an unrecognised
	 * string throws.
	 */
	private void handleCommand(GetUpdateResponse updateResponse, GetUpdate updateRequest) throws UpdateException {
		EUpdateCommand command = EUpdateCommand.fromString(updateResponse.command);
		if(command == null) {
			throw new UpdateException("Invalid command <"+ updateResponse.command+">");
		}
		
		switch(command) {
			case GetLog:
				Logger.log("Logfile Transfer started");	
				try {
					FileHandler fh = new FileHandler("communicator.log");
					try {
						updateRequest.log = fh.getString();
					} finally {
						fh.closeWriter();
					}
				} catch (IOException e) {
					// IO errors become UpdateException, so work() reports them in the next request
					// instead of ending the loop.
					throw new UpdateException("Exception during LogfileTransfer <"+e.getMessage()+">");
				}
				break;
			case GetStatus:
				Logger.log("GetStatus started");
				updateRequest.status = this.handleGetStatus();
				break;

			default:
				break;
		}

		return;
	}

	/**
	 * One poll session: initialize if needed, send the first request, then keep sending requests
	 * built from each previous response. The session ends when the service returns null or a
	 * response with error set.
	 */
	@Override
	public void work() throws InterruptedException {
		GetUpdate updateRequest = null;
		
		// Initialization is retried on every call until it finishes without a
		// ConfigurationException. Any request it returns is sent first, so the service sees the
		// module's init confirmation.
		if(this.isInitialized == false) {
			try {
				updateRequest = initializeModules();	
				Logger.log("Finished initialisation");
				this.isInitialized = true;
			} catch (ConfigurationException e) {
				Logger.log("ConfigurationException "+e.getMessage());
				Logger.printStackTrace(e);
				
			} 
		}
		if(this.isUpdated == false) {
			this.isUpdated = true;
		}
			
		
		Logger.log("UpdaterThread Checking Updates");
		
		// Without an init request (already initialized, no module returned one, or setup failed),
		// an empty GetUpdate opens the session.
		if(updateRequest == null) 
			updateRequest = new GetUpdate();					
		
		GetUpdateResponse updateResponse = this.zsInterfaceHandler.getUpdates(updateRequest, true);
		
		// A null response, or one with error set, ends this call. The next work() call starts over
		// with an empty request.
		while(updateResponse != null && updateResponse.error == null) {
			// A new request each round carries only the results for the response just handled, so
			// confirmations are not sent twice.
			updateRequest = new GetUpdate();
			
			try {									
				if(updateResponse.updates != null) {
					// Updates run in the order received. The first UpdateException skips the
					// remaining updates and any command in this response.
					for(GetUpdateUpdate update : updateResponse.updates) {
						this.handleUpdate(update, updateRequest);
					}
				}
				
				if(updateResponse.command != null && !updateResponse.command.isEmpty()) {
					this.handleCommand(updateResponse, updateRequest);
				}
				
			}  catch (UpdateException ue) {
				Logger.log("Update Exception cought");
				Logger.printStackTrace(ue);
				// The error text goes to the service in the next request, along with any
				// confirmations added before the failure.
				updateRequest.d = ue.getMessage();
			}
		
			// After a GetLog command, the request carrying the log is sent with false as the
			// second argument. An unknown command string maps to null here and takes the true
			// branch like every other round.
			if(updateResponse.command != null && (EUpdateCommand.GetLog == EUpdateCommand.fromString(updateResponse.command))){
				updateResponse = this.zsInterfaceHandler.getUpdates(updateRequest, false);
			} else {
				updateResponse = this.zsInterfaceHandler.getUpdates(updateRequest, true);
			}						
		}
	}

	/**
	 * Sets up the configured modules and returns the first request to send, or null. The backup
	 * and hotel blocks can both run and do not return, and card complete only creates its handler.
	 * After that, the TESA pin block and the cash-register blocks are checked in a fixed order,
	 * and the first active one returns, so no later module in that list is set up in the same
	 * call.
	 */
	private GetUpdate initializeModules() throws ConfigurationException {
		Logger.log("Initializing Modules");
		
		//Offline Backup Module
		if(this.config.isBackupActive() && !this.isBackupStarted){
			WindowSingleton.getInstance().setTitle("Hotel 6.0");
			Logger.log("Backup Active");
			ZSOfflineBackupModule backupModule = this.config.getBackupConfig();
			this.backupImportHandler = new BackupImportHandler(backupModule);
			GetQuery updateRequest = new GetQuery();
			
			// A null noUpdate means incremental sync: restore the startup backup, find the newest
			// local reservation and ask the service for anything after it. Any non-null value
			// skips both the sync and the backup thread.
			if(backupModule.noUpdate == null) {
				this.backupImportHandler.handleStartupBackup();
				updateRequest = new GetQuery();
				Logger.log("Getting Last Reservation timestamp");
				DBReservation lastReservation = this.backupImportHandler.getLastReservationId();
				
				Logger.log("Last Reservation " +lastReservation.Reservation);
				updateRequest.query = new ZSQuery();
				updateRequest.query.select = "*, unix_timestamp(tm_last) as tm_lastUnix";
				updateRequest.query.table = "Reservation";
				// Keyset paging on (tm_last, Reservation): rows that are strictly newer, or that
				// share the timestamp and have a higher reservation id, sorted ascending. Example:
				// last tm_lastUnix 1000 with Reservation 42 selects tm_last 1001 with any id, or
				// tm_last 1000 with id 43 and up, at most 100 rows.
				updateRequest.query.where = "unix_timestamp(tm_last) > "+
					lastReservation.tm_lastUnix+" OR (" +
					" unix_timestamp(tm_last) = " +lastReservation.tm_lastUnix+
					" AND Reservation > " +lastReservation.Reservation +") ORDER BY tm_last, Reservation ASC";
				updateRequest.query.limit = "100";
					
				// The answer to this query is not used here. The backup thread started next runs
				// with its own service client.
				this.zsInterfaceHandler.sendQuery(updateRequest);

				try {
					// An UnsupportedEncodingException is logged and leaves the backup thread
					// unstarted, while initialization carries on.
					BackupHandlerThread backupHandlerThread = new BackupHandlerThread(
							backupModule, 
							new ZSInterfaceHandler(this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw));
					
					backupHandlerThread.start();
				} catch (UnsupportedEncodingException e) {
					Logger.printStackTrace(e);
				}
				
			}	
			// Customers are loaded and the reservation page is added whether or not noUpdate is
			// set.
			CustomerDataBaseSingleton.getInstance().LoadCustomers();					
			WindowSingleton.getInstance().addReservationPage();	

			// The block is marked started before the version check, so a later failure in this
			// call does not repeat it on retry.
			this.isBackupStarted = true;
			Logger.log("Checking Version");
			// updateRequest is reused with a new query that has no where clause and asks for one
			// Reservation row. handleUpdateHotel reads versionJava from that answer.
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "*";
			updateRequest.query.table = "Reservation";
			updateRequest.query.limit = "1";
			
			String result= this.zsInterfaceHandler.sendQuery(updateRequest);
			ReservationQueryResponse response = this.backupImportHandler.handleUpdateHotel(result);
			
			// The fixed version string and the reported versionJava go to VersionHelper. When it
			// returns true, the user is asked whether to update.
			if(VersionHelper.isVersionGreater("2.0.0.956", response.versionJava)) {
				int confirmUpdate = JOptionPane.showConfirmDialog(null,"Update von 2.0.0.956 nach "+response.versionJava
						, "Info",JOptionPane.YES_NO_OPTION);
				Logger.log("Confirmupdate " + confirmUpdate);
				// OK_OPTION equals YES_OPTION in Swing, so Yes launches the updater through cmd.
				// The JVM then exits with status 0 even if launching the updater failed, while No
				// lets initialization continue.
				if (confirmUpdate == JOptionPane.OK_OPTION) {
					try {
						Runtime.getRuntime().exec("cmd /c Updater.exe autoupdate"); 
					} catch (IOException e) {e.printStackTrace();}
				System.exit(0);
				}
			}
		}	
		
		//Hotel 6.0 Module
		if(this.config.isHotel60Active() && !this.isHotelStarted){
			WindowSingleton.getInstance().setTitle("Hotel 6.0");
			Logger.log("Hotel 60 Active");
			
			Logger.log("Adding Menus");
			
			
			ZSHotel60Module hotelModule = this.config.getHotelConfig();
			this.hotelImportHandler = new HotelImportHandler(hotelModule);
			CustomerDataBaseSingleton.getInstance().LoadCustomers();					
			WindowSingleton.getInstance().addReservationPage();	
			
			GetQuery updateRequest = new GetQuery();
			if(hotelModule.noUpdate == null) {
				this.hotelImportHandler.handleStartupBackup();
				updateRequest = new GetQuery();
				Logger.log("Getting Last Reservation timestamp");
				DBReservation lastReservation = this.hotelImportHandler.getLastReservationId();
				
				Logger.log("Last Reservation " +lastReservation.Reservation);
				updateRequest.query = new ZSQuery();
				updateRequest.query.select = "*, unix_timestamp(tm_last) as tm_lastUnix";
				updateRequest.query.table = "Reservation";
				updateRequest.query.where = "unix_timestamp(tm_last) > "+
					lastReservation.tm_lastUnix+" OR (" +
					" unix_timestamp(tm_last) = " +lastReservation.tm_lastUnix+
					" AND Reservation > " +lastReservation.Reservation +") ORDER BY tm_last, Reservation ASC";
				updateRequest.query.limit = "100";
					
				String result= this.zsInterfaceHandler.sendQuery(updateRequest);
				
				this.hotelImportHandler.handleUpdateReservation(result);

				try {
					// HotelUpdaterThread gets a separate service client, like the backup thread.
					// An encoding failure is logged and leaves it unstarted.
					HotelUpdaterThread hotelHandlerThread = new HotelUpdaterThread(
							hotelModule, 
							new ZSInterfaceHandler(this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw));
					
					hotelHandlerThread.start();
				} catch (UnsupportedEncodingException e) {
					Logger.printStackTrace(e);
				}
			}

			// Marked started before the version check, for the same reason as isBackupStarted
			// above.
			this.isHotelStarted = true;
			Logger.log("Checking Version");
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "*";
			updateRequest.query.table = "Reservation";
			updateRequest.query.limit = "1";
			
			String result= this.zsInterfaceHandler.sendQuery(updateRequest);
			ReservationQueryResponse response = this.hotelImportHandler.handleUpdateHotel(result);
			
			if(VersionHelper.isVersionGreater("2.0.0.956", response.versionJava)) {
				int confirmUpdate = JOptionPane.showConfirmDialog(null,"Update von 2.0.0.956 nach "+response.versionJava
						, "Info",JOptionPane.YES_NO_OPTION);
				Logger.log("Confirmupdate " + confirmUpdate);
				if (confirmUpdate == JOptionPane.OK_OPTION) {
					try {
						Runtime.getRuntime().exec("cmd /c Updater.exe autoupdate"); 
					} catch (IOException e) {e.printStackTrace();}
				System.exit(0);
				}
			}
		}	

		//Card Complete Payment Module
				if(this.config.isCardCompleteActive()) {
					ZSCardCompleteConfig cardCompleteConfig = this.config.getCardCompleteConfig();
					this.cardCompleteHandler = new CardCompleteHandler(cardCompleteConfig);				
				}
			
				//TESA Pin Code Module
				if(this.config.isTesaPinActive()) {
					// TESA pin is checked before every cash-register module and returns, so while
					// it is active no cash-register handler is created. The opening request
					// carries its confirmation with init set.
					ZSTesaPinModule tesaPinConfig = this.config.getTesaPinConfig();
					this.tesaPinHandler = new TesaPinHandler(tesaPinConfig);
					GetUpdate updateRequest = new GetUpdate();
					
					GetUpdateTesaPinConfirmation confirmation = new GetUpdateTesaPinConfirmation(tesaPinConfig.interfaceId);
					updateRequest.confirmations.add(confirmation);
					confirmation.init = true;					
					
					// The pin checker runs on the same TesaPinHandler that this thread uses for
					// koch updates.
					PinCodeCheckerThread pinCheckerThread = new PinCodeCheckerThread(this.tesaPinHandler);
					
					pinCheckerThread.start(); // starts the pin code checker thread
					return updateRequest;
				}
		
		
		//PCCash Module
		
		if(this.config.isPCCashModuleActive()) {		
			// Each cash-register block follows this pattern: mark a cash register active, record
			// its interface id, build its import handler, queue an init confirmation, start its
			// companion thread and return. The order of these blocks decides which module wins
			// when more than one is active.
			this.isKassaActive = true;
			ZSPcCashModule pcCashModule =  this.config.getPCCashConfig();
			this.kassaInterfaceId = pcCashModule.interfaceId;
			this.pcCashImportHandler = new PCCashImportHandler(pcCashModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdatePCCashConfirmation confirmation = new GetUpdatePCCashConfirmation(pcCashModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			// The file checker gets the module config and service credentials rather than the
			// handler built here.
			FileCheckerThreadPCCash fct = new FileCheckerThreadPCCash("PCCashThread", pcCashModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			fct.start();
			return updateRequest;
		}
		
		//HS3 Module
		
		if(this.config.isHS3ModuleActive()) {
			this.isKassaActive = true;
			ZSHS3Module hs3Module =  this.config.getHS3Config();
			this.kassaInterfaceId = hs3Module.interfaceId;
			this.hs3ImportHandler = new HS3ImportHandler(hs3Module);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateHS3Confirmation confirmation = new GetUpdateHS3Confirmation(hs3Module.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadHS3 hs3 = new FileCheckerThreadHS3("HS3Thread", hs3Module, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			hs3.start();
			return updateRequest;

		}
		
		//TIPOS Module

		if(this.config.isTIPOSModuleActive()) {
			this.isKassaActive = true;
			ZSTiposModule tiposModule =  this.config.getTIPOSConfig();
			this.kassaInterfaceId = tiposModule.interfaceId;
			this.tiposImportHandler = new TiposImportHandler(tiposModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateTiposConfirmation confirmation = new GetUpdateTiposConfirmation(tiposModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadTIPOS tipos = new FileCheckerThreadTIPOS("TIPOSThread", tiposModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			tipos.start();
			return updateRequest;
		}
		
		//Vectron Module
				
							
		if(this.config.isVectronModuleActive()) {
			this.isKassaActive = true;
			ZSVectronModule vectronModule =  this.config.getVectronConfig();
			this.kassaInterfaceId = vectronModule.interfaceId;
			this.vectronImportHandler = new VectronImportHandler(vectronModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateVectronConfirmation confirmation = new GetUpdateVectronConfirmation(vectronModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;			
			
			// Unlike the file-checker modules, Vectron runs a TCP server on the configured port.
			// It shares this thread's VectronImportHandler and receives the payment-name mapping.
			TCPServerThreadVectron vectronThread = new TCPServerThreadVectron(
					vectronModule.port, 
					this.vectronImportHandler,
					this.config.interfaceURL, 
					this.config.zimmerSoftwareLogin, 
					this.config.zimmerSoftwarePw, 
					vectronModule.paymentNameToPaymentType);
			
			vectronThread.start();
			return updateRequest;
		}
		
		//NaramisProtelModule

		if(this.config.isNaramisProtelModuleActive()) {
			this.isKassaActive = true;
			// From here on, modules are fetched through getConfig with their EZSModuleType and
			// cast to the concrete module class.
			ZSNaramisProtelModule naramisProtelModule =  (ZSNaramisProtelModule)this.config.getConfig(EZSModuleType.naramisProtel);
			this.kassaInterfaceId = naramisProtelModule.interfaceId;
			this.naramisProtelImportHandler = new NaramisProtelImportHandler(naramisProtelModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateVectronConfirmation confirmation = new GetUpdateVectronConfirmation(naramisProtelModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadNaramisProtel nap = new FileCheckerThreadNaramisProtel("NaramisProtelFileCheckerThread", naramisProtelModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			nap.start();

			return updateRequest;
		}
		
		//PrismaProtelModule
		
		if(this.config.isPrismaProtelModuleActive()) {
			this.isKassaActive = true;
			ZSPrismaProtelModule prismaProtelModule =  (ZSPrismaProtelModule)this.config.getConfig(EZSModuleType.prisma);
			this.kassaInterfaceId = prismaProtelModule.interfaceId;
			this.prismaImportHandler = new PrismaProtelImportHandler(prismaProtelModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateVectronConfirmation confirmation = new GetUpdateVectronConfirmation(prismaProtelModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadPrismaProtel prisma = new FileCheckerThreadPrismaProtel("PrismaProtelFileCheckerThread", prismaProtelModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			prisma.start();

			return updateRequest;
		}
		
		//TiposProtel Module
		
		if(this.config.isTiposProtelModuleActive()) {
			this.isKassaActive = true;
			ZSTiposProtelModule tiposProtelModule =  (ZSTiposProtelModule)this.config.getConfig(EZSModuleType.tiposProtel);
			this.kassaInterfaceId = tiposProtelModule.interfaceId;
			this.tiposProtelImportHandler = new TiposProtelImportHandler(tiposProtelModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateVectronConfirmation confirmation = new GetUpdateVectronConfirmation(tiposProtelModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadTIPOSProtel tipp = new FileCheckerThreadTIPOSProtel("TiposProtelFileCheckerThread", tiposProtelModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			tipp.start();

			return updateRequest;
		}
		
		//Bonit Module
				
		
		if(this.config.isBonitModuleActive()) {
			this.isKassaActive = true;
			ZSBonitModule bonitModule =  (ZSBonitModule)this.config.getConfig(EZSModuleType.bonit);
			this.kassaInterfaceId = bonitModule.interfaceId;
			this.bonitImportHandler = new BonitImportHandler(bonitModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateBonitConfirmation confirmation = new GetUpdateBonitConfirmation(bonitModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadBonit bonit = new FileCheckerThreadBonit("BonitFileCheckerThread", bonitModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			bonit.start();
			return updateRequest;
		}
					
		//Novacom
				
		if(this.config.isNovacomModuleAcitve()) {
			this.isKassaActive = true;
			ZSNovacomModule novacomModule =  (ZSNovacomModule)this.config.getConfig(EZSModuleType.novacom);
			this.kassaInterfaceId = novacomModule.interfaceId;
			this.novacomImportHandler = new NovacomImportHandler(novacomModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateVectronConfirmation confirmation = new GetUpdateVectronConfirmation(novacomModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadNovacom nov = new FileCheckerThreadNovacom("NovaComFileCheckerThread", novacomModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			nov.start();
			return updateRequest;
		}
		
		
		//ProtelShort Module
				
		
		if(this.config.isProtelShortModuleActive()) {
			this.isKassaActive = true;
			ZSProtelShortModule protelShortModule =  (ZSProtelShortModule)this.config.getConfig(EZSModuleType.protelShort);
			this.kassaInterfaceId = protelShortModule.interfaceId;
			this.protelShortHandler = new ProtelShortImportHandler(protelShortModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateVectronConfirmation confirmation = new GetUpdateVectronConfirmation(protelShortModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadProtelShort protelShort = new FileCheckerThreadProtelShort("ProtelShortFileCheckerThread", protelShortModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			protelShort.start();
			return updateRequest;
		}
		
		//Matrix Module
		
		if(this.config.isMatrixModuleActive()) {
			this.isKassaActive = true;
			ZSMatrixModule matrixModule =  (ZSMatrixModule)this.config.getConfig(EZSModuleType.matrix);
			this.kassaInterfaceId = matrixModule.interfaceId;
			this.matrixHandler = new MatrixImportHandler(matrixModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateMatrixConfirmation confirmation = new GetUpdateMatrixConfirmation(matrixModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadMatrix mat = new FileCheckerThreadMatrix("MatrixFileCheckerThread", matrixModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			mat.start();
			return updateRequest;
		}
		
				
		//Viertl Module
		
		if(this.config.isViertelEDVModuleActive()) {
			this.isKassaActive = true;
			ZSViertlModule viertlModule =  (ZSViertlModule)this.config.getConfig(EZSModuleType.viertelEDV);
			this.kassaInterfaceId = viertlModule.interfaceId;
			this.viertlHandler = new ViertlImportHandler(viertlModule);
			
			GetUpdate updateRequest = new GetUpdate();
			
			GetUpdateViertlConfirmation confirmation = new GetUpdateViertlConfirmation(viertlModule.interfaceId);
			updateRequest.confirmations.add(confirmation);
			confirmation.init = true;
			
			FileCheckerThreadViertl viertl = new FileCheckerThreadViertl("ViertlFileCheckerThread", viertlModule, 
					this.config.interfaceURL, this.config.zimmerSoftwareLogin, this.config.zimmerSoftwarePw, 10000);
			viertl.start();
			return updateRequest;
		}
		
		// Null when no pin or cash-register module is active, in which case work() opens the
		// session with an empty request.
		return null;
	}

	/**
	 * Checks handlers in a fixed order and stops at the first non-null one. Only the HS3, TIPOS,
	 * Vectron and NaramisProtel handlers yield a status; every other path returns an empty string.
	 */
	private String handleGetStatus() {
		// handleCommand stores the returned string in updateRequest.status, so an empty string
		// still fills that field.
		if(pcCashImportHandler != null) {
			// no status for PCCash
		} else if(hs3ImportHandler != null) {
			return hs3ImportHandler.getStatus();
		} else if(tiposImportHandler != null) {
			return tiposImportHandler.getStatus();
		} else if(vectronImportHandler != null) {
			return vectronImportHandler.getStatus();
		} else if(naramisProtelImportHandler != null) {
			return naramisProtelImportHandler.getStatus();
		}
		
		Logger.log("No status available");
		return "";
	}

}
