/*
 * Starts the desktop application: it stops if another instance already holds a fixed local port,
 * then loads the interface configuration, builds the main window and enables modules as the
 * configuration requires. The TSE path opens the local database, merges stored and file TSE
 * settings, connects to the device (running first-time setup if needed) and starts periodic
 * threads. The SIDAP and other paths start updater or SIDAP file writer threads. The Hotel60 path
 * migrates the database, checks a license key derived from the hotel address, sends hotel data to
 * the init service and sets the window title. The static sqlHelper and tseDb are set only by
 * initSQL, which must run before getTSEConfiguration.
 */
package seltelix;

import com.google.gson.Gson;

import interfaces.locks.tesapin.data.SavedLocks;
import interfaces.zsoftinterface.ZSConfigLoader;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSSidapModule;
import interfaces.zsoftinterface.data.config.ZSTesaPinModule;
import interfaces.zsoftinterface.data.config.ZSTseModule;
import interfaces.zsoftinterface.data.requests.GetHotelInitData;
import interfaces.zsoftinterface.data.responses.InitDataResponse;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Init;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;

import usb.TSECommunicator;

import util.TimeHelper;
import util.logger.Logger;
import util.sqlite.TSEDataBase;
import util.webclient.WebClient;

import lanrotro.db.DBException;
import lanrotro.db.SqlHelper;
import lanrotro.threads.SelfTestThread;
import lanrotro.threads.SidapFileWriterThread;
import lanrotro.threads.TimeUpdaterThread;
import lanrotro.threads.UpdaterThread;

public class SelteLixMain {
    // kept open for the lifetime of the app so a second instance cannot bind the port
    private static ServerSocket blockSocket;
    private static final int blockSocketPort = 22566;
    /**
     * Any exception thrown during startup is caught at the end and logged as fatal; in that case
     * setVisible is never reached and the window stays hidden.
     */
    public static void main(String[] args) throws UnsupportedEncodingException, InterruptedException {
        Logger.log("Loading config");

        try {


            // This check runs before anything else so that a second instance exits before touching
            // the configuration or the databases.
            if(!startupChecks()) {
                System.exit(0);
            }

            ZSConfigLoader configLoader = new ZSConfigLoader();
            ZSInterfaceConfig config = configLoader.loadConfig();
            MainWindow mainWindow = new MainWindow(config);
            WindowSingleton.getInstance().setMainWindow(mainWindow);
            // The window must exist before Logger gets it, so log lines written from here on can
            // be shown in it.
            Logger.setMainWindow(mainWindow);

            TSECommunicator tseCom = null;
            ZSTseModule zsTseConfig = null;
            if(config.isTesaPinActive()) {
                mainWindow.addPinCodes();
                ZSTesaPinModule tesCon = config.getTesaPinConfig();
                setupPinCodePage(tesCon);
                mainWindow.loadLockData();
            }

            if(config.isTSEModuleAktive()) {
                // initSQL has to come first because getTSEConfiguration reads through sqlHelper,
                // which initSQL creates.
                initSQL();
                zsTseConfig = getTSEConfiguration(config);
                tseCom = new TSECommunicator(zsTseConfig.localPath, zsTseConfig.clientId);
                tseCom.connectToTse();
                tseCom.printTSEState();
                // A device without setup gets the PIN and PUK for first-time setup; an already
                // set-up device is only unlocked with the PIN.
                if(tseCom.isWithoutSetup()) {
                    Logger.log("Running FirstTime Setup ");
                    tseCom.runFirstTimeSetup(zsTseConfig.pin, zsTseConfig.puk);
                } else {

                    Logger.log("TSE initialized");
                    tseCom.startupInitialisation(zsTseConfig.pin);

                }
                tseCom.printTSEState();
                TimeUpdaterThread timeUpdater = new TimeUpdaterThread(1800000, zsTseConfig, tseCom);
                timeUpdater.start();
                SelfTestThread selfTestThread = new SelfTestThread(60000, zsTseConfig, tseCom);
                selfTestThread.start();
            }


            if (config.isSIDAPActive()) {
                // With SIDAP active, the updater runs only when more than one interface module is
                // configured. If the TSE module is off, tseCom, tseDb and zsTseConfig are still
                // null when passed here.
                if(config.interfaceIdToInterfaceModule.size() > 1) {
                    UpdaterThread updaterThread = new UpdaterThread(120000, config, tseCom, tseDb, zsTseConfig);
                    updaterThread.start();
                }
                SidapFileWriterThread sidapFileWriter = new SidapFileWriterThread("SidapFilewriterThread", (ZSSidapModule) config.getConfig(EZSModuleType.sidap), config.interfaceURL, config.zimmerSoftwareLogin, config.zimmerSoftwarePw, 1000 * 60 * 10);
                sidapFileWriter.start();
            } else {
                if(!config.isHotel60Active()) {
                    UpdaterThread updaterThread = new UpdaterThread(120000, config, tseCom, tseDb, zsTseConfig);
                    updaterThread.start();
                }
                if(config.isHotel60Active()) {
                    // A Settings table without a dbVersion column marks a legacy database, which
                    // is converted before the version bookkeeping below.
                    boolean isNotLegacy = Selects.isFieldExist("Settings", "dbVersion");
                    if(!isNotLegacy) {
                        Logger.log("Updating Legacy DB ");
                        Init.legacyDataBaseUpdate();
                    }
                    Init.updateDBVersion();
                    Init.insertdefaultPath();
                    DBSettings settings = Selects.getSettings();

                    if(settings.dbVersion < 3) {
                        Init.updateToLatest(settings);
                        Logger.log("Updated to Database Version " + "3");
                    }
                    // A demoStart of 0 means the demo has never started, so the current date is
                    // stored as the start of the demo period.
                    if(settings.demoStart == 0) {
                        settings.demoStart = TimeHelper.getCurrentZSDate();
                        Inserts.insertSettings(settings);
                    }

                    WebClient wc = new WebClient(config.initURL);
                    DBHotel hotel = Selects.getHotel();
                    GetHotelInitData initData = new GetHotelInitData();
                    initData.hotel_id = hotel.id;
                    // The parts are joined with no separator. The key check below strips spaces
                    // and punctuation anyway, so only letter and digit order matters.
                    initData.hotel_address = hotel.street+hotel.city+hotel.zip;
                    initData.hotel_name = hotel.name;
                    initData.hotel_email = hotel.email;
                    initData.hotel_phone = hotel.phone;
                    initData.sw_version = "2.0.0.956";
                    initData.room_cnt = Selects.getRooms().keySet().size();
                    initData.hotel_address = initData.hotel_address.toLowerCase();
                    initData.hotel_address = replaceNonStdCars(initData.hotel_address);
                    // The stored lKey must equal the key recomputed from the current address, so
                    // any change to street, city or zip turns the status to "i".
                    if(calcLizense(initData.hotel_address).equals(settings.lKey)) {
                        initData.license_status = "v";
                    } else {
                        initData.license_status = "i";
                    }

                    Gson gson = new Gson();
                    InitDataResponse result = null;
                    try {
                        String response = wc.sendString(gson.toJson(initData));
                        result = gson.fromJson(response, InitDataResponse.class);
                    } catch (Exception e) {
                        Logger.log("Init data request failed");
                        Logger.printStackTrace(e);
                    }
                    // The server-issued hotel id is stored only when a response arrived and no id
                    // was saved yet; an existing id is never overwritten.
                    if (result != null && (hotel.id == null || hotel.id.isEmpty())) {
                        hotel.id = result.hotel_id;
                        Inserts.insertHotel(hotel);
                    }

                    if(CustomerDataBaseSingleton.getInstance().getAllCustomers().size() == 0) {
                        Init.insertDefaultGuest();
                    }

                    setTitle(initData.license_status.equals("v"));
                    checkUpdates();
                    loadPages();


                }
            }

            mainWindow.setVisible();

        } catch (Exception e) {
            Logger.log("Fatal Error END");
            Logger.log(e.getMessage());
            Logger.printStackTrace(e);
        }
    }

    /**
     * Licensed installs get a fixed title. Otherwise the remaining demo days are computed from the
     * stored demoStart.
     */
    public static void setTitle(boolean isLizenced) {
        if(isLizenced) {
            WindowSingleton.getInstance().setTitle( "Hotel 6.0 V");
        } else {
            DBSettings settings = Selects.getSettings();
            // Because one day is subtracted, the start day itself already counts as used. If the
            // parsed date falls at midnight and demoStart is today, days is 1 and the title shows
            // 59 days left.
            DateTime firstTime = TimeHelper.parseZSDateToDateTime(settings.demoStart + "").minusDays(1);
            DateTime today = new DateTime();
            int days = Days.daysBetween(firstTime, today).getDays();
            WindowSingleton.getInstance().setTitle("Hotel 6.0 - Demoversion " + (60 - days) + " Tage verbleibend");
        }
    }

    private static void checkUpdates(){
    }

    /**
     * Customers are loaded before the reservation page is added, so the page finds them in the
     * singleton.
     */
    private static void loadPages() {
        CustomerDataBaseSingleton.getInstance().LoadCustomers();
        WindowSingleton.getInstance().addReservationPage();
    }

    /**
     * The key is built from the lowercased address with umlauts and ß spelled out, then every
     * character other than a letter or digit removed. Example: "Müllerstraße 5" becomes
     * "muellerstrasse5". The MD5 of that text goes through the steps below. If hashing or encoding
     * fails, the cleaned text itself is returned, and it will not match a stored key.
     */
    public static String calcLizense(String input) {
        input = input.toLowerCase();
        input = input.replace("ö", "oe");
        input = input.replace("ü", "ue");
        input = input.replace("ä", "ae");
        input = input.replace("ß", "ss");
        Logger.log(input);
        input = input.replaceAll("[^A-Za-z0-9]","");
        Logger.log(input);
        try {
            StandardCharsets.UTF_8.encode(input);
            byte[] bytesOfMessage = input.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] theMD5digest = md.digest(bytesOfMessage);
            String md5String = bytesToHex(theMD5digest);
            Logger.log("HEX: "+md5String);
            char[] md5 = md5String.toCharArray();
            // The MD5 hex string always has 32 characters, so indices up to 29 are in range. Nine
            // of its characters are picked.
            String filtered = ""+md5[2]+md5[7]+md5[9]+md5[10]+md5[15]+md5[20]+md5[22]+md5[27]+md5[29];
            // The letters A to F are mapped to digits, so the key is always nine digits; for
            // example "A3F" becomes "631".
            filtered = filtered.replace('A', '6');
            filtered = filtered.replace('B', '2');
            filtered = filtered.replace('C', '8');
            filtered = filtered.replace('D', '4');
            filtered = filtered.replace('E', '9');
            filtered = filtered.replace('F', '1');
            Logger.log(filtered);
            return filtered;
        } catch (NoSuchAlgorithmException e) {
            Logger.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            Logger.printStackTrace(e);
        }
        return input;
    }

    public static String replaceNonStdCars(String input) {
        input = input.toLowerCase();
        return input;
    }









    static SqlHelper sqlHelper;
    static TSEDataBase tseDb;
    /**
     * A configuration stored in the database takes precedence over the file. Only localPath and
     * interfaceId are always taken from the file. When nothing is stored, the file configuration
     * is written to the database and used.
     */
    private static ZSTseModule getTSEConfiguration(ZSInterfaceConfig config) throws Exception  {
        ZSTseModule tseModule = sqlHelper.getTSEModule();
        if (tseModule == null) {
            tseModule = config.getTSEConfig();
            Logger.log("No Config in DB");
            Logger.log("Writing tseConfig to DB: " + tseModule.toString());
            sqlHelper.writeTseConfiguration(tseModule);
        } else {
            Logger.log("Got DB Config: " + tseModule.toString());
            ZSTseModule configModule = config.getTSEConfig();
            tseModule.localPath = configModule.localPath;
            tseModule.interfaceId = configModule.interfaceId;

        }
        return tseModule;
    }

    private static void setupPinCodePage(ZSTesaPinModule tesCon) {
        SavedLocks locks = SavedLocks.getInstance();
        // Each lock number is registered with the room name it maps to in the TesaPin
        // configuration.
        for (Map.Entry<Integer, String> entry : tesCon.lockToRoom.entrySet()) {
            locks.addLock(entry.getKey(), entry.getValue());
        }
    }

    private static void initSQL(){
        tseDb = new TSEDataBase("");
        tseDb.openDB();
        try {
            lanrotro.db.Init.createCashUpdateTables(tseDb);
        } catch (DBException e) {
            // failure to create the tables is ignored
        }
        sqlHelper = new SqlHelper(tseDb);
    }

    /**
     * Only a BindException, matched by exact class, reports that another instance is running and
     * returns false. Any other IOException is logged and startup goes on without holding the port.
     */
    private static boolean startupChecks() throws Exception{
        try {
            blockSocket = new ServerSocket(blockSocketPort);
        } catch (IOException ex) {
            Logger.printStackTrace(ex);
            if (ex.getClass().equals(BindException.class)) {
                Logger.log("App allready running");
                return false;
            }
        }
        return true;
    }

    final private static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    /**
     * Each byte becomes two uppercase hex digits, high nibble first. Masking with 0xFF turns a
     * negative byte such as -1 into 255, which gives "FF" instead of an out-of-range index.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
