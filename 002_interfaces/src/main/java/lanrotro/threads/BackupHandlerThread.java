/*
 * Keeps a local offline copy of the master hotel database in step with it, and makes a dated copy
 * of that local database each time the day of the month changes. Each work call runs
 * updateDatabases and then pauses for checkInterval. updateDatabases pulls reservations,
 * customers, invoices, invoice entries, rooms, room categories and hotel data in that order
 * through zsInterfaceHandler. It hands each raw result to backupHandler, whose stored rows also
 * supply the position to resume from. sendReservation works the other way and pushes one
 * reservation with its customer to the master.
 */
package lanrotro.threads;

import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSOfflineBackupModule;
import interfaces.zsoftinterface.data.requests.DBUpdate;
import interfaces.zsoftinterface.data.requests.GetQuery;
import interfaces.zsoftinterface.data.requests.ZSQuery;
import interfaces.zsoftinterface.data.requests.backupdata.CustomerTransmit;
import interfaces.zsoftinterface.data.requests.backupdata.ReservationTransmit;
import interfaces.zsoftinterface.offlinebackup.BackupImportHandler;
import interfaces.zsoftinterface.offlinebackup.data.DBBackupFile;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.util.Calendar;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;
import util.threads.UnlimitedThread;

import seltelix.WindowSingleton;

public class BackupHandlerThread extends UnlimitedThread
{
    /**
     * 300000 ms is five minutes; the value is passed to the base thread's constructor and is also
     * the default pause between sync runs.
     */
    private static final int ERRORSLEEEPTIME = 300000; //every 5 minutes
    private static final String THREADNAME = "Backup Checker";
    
    /**
     * Pause after each sync run in work; nothing in this class changes it from the five-minute
     * default.
     */
    private int checkInterval = ERRORSLEEEPTIME;

    private ZSOfflineBackupModule config;
    private BackupImportHandler backupHandler;
    private ZSInterfaceHandler zsInterfaceHandler;
    /**
     * Day of the month seen at the last check; a different value tells updateDatabases that a new
     * day has begun and a database copy is due.
     */
    private int currentDay;
       
    public BackupHandlerThread(ZSOfflineBackupModule backupModule, ZSInterfaceHandler zsHandler)
    {
        super(ERRORSLEEEPTIME, THREADNAME);
        this.config = backupModule;
        // When noUpdate is set, construction ends here: backupHandler and zsInterfaceHandler stay
        // null, currentDay stays 0 and the thread is not registered with the window singleton.
        if( this.config.noUpdate != null )
        {
            return;
        }
        this.backupHandler = new BackupImportHandler(this.config);
        this.zsInterfaceHandler = zsHandler;
        // Starting from today's date means the first copy is made at the next change of day, not
        // at startup.
        Calendar c = Calendar.getInstance();
        this.currentDay = c.get(Calendar.DATE);
        WindowSingleton.getInstance().setBackupThread(this);
    }

    /**
     * Runs one full sync pass, then sleeps; an InterruptedException from the sleep is passed on to
     * the caller.
     */
    @Override
    public void work() throws InterruptedException
    {
        Logger.log("Start Work");
        this.updateDatabases();
        sleep(this.checkInterval);
    }
       
    
    /**
     * Works table by table. Every paged loop reads its resume position from the local store again
     * before each request, so the rows stored from one batch move the cursor for the next. Every
     * loop also checks isLiveDB again, so a sync stops between batches once the local database is
     * no longer live.
     */
    private void updateDatabases() 
    {
        Calendar c = Calendar.getInstance();
        // Compares only the day of the month, so going from the 31st to the 1st counts as a
        // change, just like any other new day.
        if( c.get(Calendar.DATE) != this.currentDay )
        {
            this.currentDay = c.get(Calendar.DATE);
            DBBackupFile file = new DBBackupFile();
            file.timestamp = c.getTimeInMillis();
            // The file name is built from the millisecond timestamp, e.g. 1700000000000 gives
            // dbb1700000000000.db.
            file.name = "dbb"+file.timestamp+".db";
            file.size = 0L;
            DBSettings settings = Selects.getSettings();
            // The day is marked as handled even when backups are disabled, so a disabled setting
            // skips that day's copy rather than postponing it; the record is stored only when a
            // copy is made, with the size returned by copyDataBase.
            if( settings.enableBackup == 1 )
            {
                file.size = ZSBackupDataBase.copyDataBase(file.name, settings.backupPath);
                Inserts.insertBackupFile(file);
                
            }
        }
        // Sends a diagnostic grouped reservation query and only logs the answer; nothing from it
        // feeds the sync.
        this.testQuery();

        // One request object is reused, and each step assigns a fresh ZSQuery so the join, groupBy
        // and having of an earlier query never carry over into the next.
        GetQuery updateRequest = new GetQuery();
        
        while( ZSBackupDataBase.getInstance().isLiveDB() )
        {
            //load up to 100 reservations from the master db
            DBReservation lastReservation = this.backupHandler.getLastReservationId();
            Logger.log("Last ReservationID "+lastReservation.Reservation);
            // Keyset paging on (tm_last, Reservation): a row qualifies when its timestamp is newer
            // than the last stored one, or equal to it with a larger id, so rows that share a
            // timestamp are neither skipped nor fetched twice. Example: a last stored tm_lastUnix
            // of 5000 and Reservation 42 fetches ids above 42 stamped 5000, plus every row stamped
            // after 5000.
            updateRequest.query                  = new ZSQuery();
            updateRequest.query.select           = "Reservation.*, unix_timestamp(tm_last) as tm_lastUnix, GROUP_CONCAT(Invoice) AS Invoices";
            updateRequest.query.table            = "Reservation";
            // An inner join, so reservations with no InvoiceForReservation row are not returned;
            // GROUP_CONCAT folds each reservation's invoice numbers into one comma-separated
            // Invoices column.
            updateRequest.query.join            = " JOIN InvoiceForReservation ifr ON ifr.Reservation = Reservation.Reservation";
            // The ORDER BY rides inside the groupBy text because in SQL it must follow GROUP BY;
            // the sort has to match the keyset comparison or the batches would leave gaps.
            updateRequest.query.groupBy       = "Reservation.Reservation ORDER BY tm_last, Reservation.Reservation ASC";
            updateRequest.query.where            =  "unix_timestamp(Reservation.tm_last) > "+lastReservation.tm_lastUnix+
                                                    " OR (" +
                                                         " unix_timestamp(Reservation.tm_last) = "+lastReservation.tm_lastUnix+
                                                         " AND Reservation.Reservation > "+lastReservation.Reservation+
                                                         ") " ;
            updateRequest.query.limit            = "100";
            String result = zsInterfaceHandler.sendQuery(updateRequest);
            // A false result from the handler ends paging; otherwise the next batch starts from
            // the newly stored last reservation.
            if( !this.backupHandler.handleUpdateReservation(result) )
            {
                break;
            }
        }
        
        
        // Remembers whether any batch added customers, so LoadCustomers runs once after all
        // batches instead of after each one.
        boolean newCustomers = false;
        while( ZSBackupDataBase.getInstance().isLiveDB() )
        {
            //load up to 100 customers from the master DB
            boolean addedCustomers = false;
            DBCustomer lastCustomer = this.backupHandler.getLastConstumerid();
            updateRequest.query                  = new ZSQuery();
            updateRequest.query.select           = "*, unix_timestamp(tm_last) as tm_lastUnix";
            updateRequest.query.table            = "Customer";
            // Same (tm_last, id) keyset as for reservations, without a join; here the ORDER BY is
            // appended to the where text.
            updateRequest.query.where            =  "unix_timestamp(tm_last) > "+lastCustomer.tm_lastUnix+
                                                    " OR ("+
                                                    " unix_timestamp(tm_last) = "+lastCustomer.tm_lastUnix+
                                                    " AND Customer > "+lastCustomer.Customer+") "+
                                                    "ORDER BY tm_last, Customer ASC";
            updateRequest.query.limit            = "100";
            String result = zsInterfaceHandler.sendQuery(updateRequest);
            addedCustomers= this.backupHandler.handleUpdateCustomer(result);
            if(addedCustomers)
            {
                newCustomers = true; 
            }
            if(!addedCustomers)
            {
                break;
            }
        }
        if(newCustomers)
        {
            CustomerDataBaseSingleton.getInstance().LoadCustomers();
        }
        
        boolean addedInvoices = false;
        while( ZSBackupDataBase.getInstance().isLiveDB() )
        {
            //load up to 100 invoices from the master DB
            addedInvoices = false;
            DBInvoice lastInvoice = this.backupHandler.getLastInvoice();
            updateRequest.query                  = new ZSQuery();
            updateRequest.query.select           = "*";
            updateRequest.query.table            = "Invoice";
            // Invoices page by id alone with no tm_last check, so each invoice is fetched once by
            // number and later changes to an invoice already stored are not fetched again.
            updateRequest.query.where            = "Invoice > "+lastInvoice.Invoice+" ORDER BY Invoice ASC";
            updateRequest.query.limit            = "100";
            String result = zsInterfaceHandler.sendQuery(updateRequest);
            addedInvoices = this.backupHandler.handleUpdateInvoice(result);
            if(!addedInvoices ) 
            {
                break;
            }
        }

        boolean addedInvoiceEntrys = false;
        while( ZSBackupDataBase.getInstance().isLiveDB() )
        {
            //load up to 100 invoice entries from the master DB
            addedInvoiceEntrys = false;
            DBInvoiceEntry lastInvoice = this.backupHandler.getLastInvoiceInvoiceEntry();
            updateRequest.query                  = new ZSQuery();
            updateRequest.query.select           = "*";
            updateRequest.query.table            = "Invoiceentry";
            // Invoice entries page the same way, by Invoiceentry id alone.
            updateRequest.query.where            = "Invoiceentry > "+lastInvoice.Invoiceentry+" ORDER BY Invoiceentry ASC";
            updateRequest.query.limit            = "100";
            String result = zsInterfaceHandler.sendQuery(updateRequest);
            addedInvoiceEntrys = this.backupHandler.handleUpdateInvoiceEntry(result);
            if(!addedInvoiceEntrys ) 
            {
                break;
            }

        }
        
        // Rooms come in a single request of at most 1000 rows with no loop; any rows beyond that
        // wait for the next run, which resumes from the last stored room.
        if( ZSBackupDataBase.getInstance().isLiveDB() )
        {
            //load up to 1000 rooms from the master DB
            DBRoom lastRoom = this.backupHandler.getLastRoomId();
            updateRequest.query                  = new ZSQuery();
            updateRequest.query.select           = "*, unix_timestamp(tm_last) as tm_lastUnix";
            updateRequest.query.table            = "Room"; 
            updateRequest.query.where            = 
                                                    "unix_timestamp(tm_last) > "+lastRoom.tm_lastUnix+
                                                    " OR ("+
                                                        " unix_timestamp(tm_last) = "+lastRoom.tm_lastUnix+
                                                        " AND Room > "+lastRoom.Room+") "+
                                                    "ORDER BY tm_last, Room ASC" 
                                                    ;
            updateRequest.query.limit            = "1000";
            String result = zsInterfaceHandler.sendQuery(updateRequest);
            this.backupHandler.handleUpdateRoom(result);

            // synchronizationTime is written after the room, room category and hotel steps, so it
            // records the end of the last of these steps that ran while the database was live.
            DBSettings settings = Selects.getSettings();
            settings.synchronizationTime = Calendar.getInstance().getTimeInMillis();
            Inserts.insertSettings(settings);

        }
        
        if( ZSBackupDataBase.getInstance().isLiveDB() )
        {
            //load up to 1000 roomcategorys from the master DB
            DBRoomcategory lastRoom = this.backupHandler.getLastRoomcategoryId();
            // Room categories use the same single-request keyset as rooms, keyed on Roomcategory.
            updateRequest.query                  = new ZSQuery();
            updateRequest.query.select           = "*, unix_timestamp(tm_last) as tm_lastUnix";
            updateRequest.query.table            = "Roomcategory"; 
            updateRequest.query.where            = 
                                                    "unix_timestamp(tm_last) > "+lastRoom.tm_lastUnix+
                                                    " OR ("+
                                                        " unix_timestamp(tm_last) = "+lastRoom.tm_lastUnix+
                                                        " AND Roomcategory > "+lastRoom.Roomcategory+") " +
                                                    "ORDER BY tm_last, Roomcategory ASC";
            updateRequest.query.limit            = "1000";
            String result = zsInterfaceHandler.sendQuery(updateRequest);
            this.backupHandler.handleUpdateRoomcategory(result);

            DBSettings settings = Selects.getSettings();
            settings.synchronizationTime = Calendar.getInstance().getTimeInMillis();
            Inserts.insertSettings(settings);
            
        }

        if( ZSBackupDataBase.getInstance().isLiveDB() )
        {
            //load the hotel data from the master DB
            DBHotel hotel = null;
            // Hotel data has no resume position: on every run one row with the listed columns is
            // fetched whole, with an empty where.
            updateRequest.query                  = new ZSQuery();
            updateRequest.query.select           = "Hotel, legal_name, name, legal_street, street, legal_city, city, legal_zip, zip, iban, money_meals_1, money_meals_2, money_meals_3, money_meals_4, globnum_login";
            updateRequest.query.table            = "Hotel"; 
            updateRequest.query.where            = "";
            updateRequest.query.limit            = "1";
            String result = zsInterfaceHandler.sendQuery(updateRequest);
            this.backupHandler.handleUpdateHotelDB(result);

            DBSettings settings = Selects.getSettings();
            settings.synchronizationTime = Calendar.getInstance().getTimeInMillis();
            Inserts.insertSettings(settings);
         }
         
         if( ZSBackupDataBase.getInstance().isLiveDB() )
         {

         }

        Logger.log("Sleeping");
    }
    
    
    /**
     * Requests up to 100 reservations that have more than two InvoiceForReservation rows (COUNT(1)
     * > 2 per grouped reservation) and writes the raw answer to the log.
     */
    public void testQuery()
    {
        GetQuery updateRequest = new GetQuery();
        updateRequest.query                     = new ZSQuery();
        updateRequest.query.select              = "Reservation.*, GROUP_CONCAT(Invoice) AS Invoices, COUNT(1) AS Anz, ifr.Invoice , unix_timestamp(tm_last) as tm_lastUnix";
        updateRequest.query.table               = "Reservation";
        updateRequest.query.join                = " JOIN InvoiceForReservation ifr ON ifr.Reservation = Reservation.Reservation";
        updateRequest.query.groupBy             = "Reservation.Reservation";
        updateRequest.query.having              = "COUNT(1) > 2";
        updateRequest.query.limit               = "100";
        String result = this.zsInterfaceHandler.sendQuery(updateRequest);
        Logger.log(result);
    }
    
    /**
     * Builds one DBUpdate holding this reservation and its customer and sends it to the master;
     * the reservation is always flagged Reservation_local, while Customer_local is set on both
     * only when customer.Hotel is -1.
     */
    public void sendReservation(DBReservation reservation, DBCustomer customer)
    {
        DBUpdate update = new DBUpdate();
        ReservationTransmit reservationtrans = new ReservationTransmit(reservation);
        reservationtrans.Reservation_local = 1;
        update.reservation.add(reservationtrans);
        CustomerTransmit customerTrans = new CustomerTransmit(customer);
        update.customer.add(customerTrans);
        if( customer.Hotel == -1 )
        {
            reservationtrans.Customer_local = 1;
            customerTrans.Customer_local = 1;
        }
        zsInterfaceHandler.sendDBUpdate(update);
    }
}
