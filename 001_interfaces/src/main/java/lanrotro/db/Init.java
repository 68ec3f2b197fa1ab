/*
 * Creates the fixed database tables for TSE user data, invoices with their items and payments, and
 * cash update signatures. Each table is created through a fresh Statement on the TSEDataBase
 * connection with a five second timeout. Each method closes the previous statement before opening
 * the next and leaves the last one to a shared finally helper. Any SQLException becomes a
 * DBException with a generic message.
 */
package lanrotro.db;

import java.sql.SQLException;
import java.sql.Statement;

import util.sqlite.TSEDataBase;

/** Class for Database Creation */
public class Init {

	/**
	 * Creates all Info Tables for TSE Information Storage
	 * 
	 * @throws DBException
	 */
	public static void createTSETables(TSEDataBase sql) throws DBException {
		// Declared outside the try so the finally block can close whichever statement is open when
		// a step fails; the earlier ones were already closed in sequence.
		Statement statement = null;
		try {
			statement = sql.getConnection().createStatement();
			statement.setQueryTimeout(5); // set timeout to 5 sec.

			// CREATE TABLE without IF NOT EXISTS fails when the table already exists, and
			// createCashUpdateTables also creates tseuser, so running both methods on one database
			// makes the second call throw DBException.
			statement.executeUpdate("CREATE TABLE tseuser("
					+ "id INTEGER,"
					+ "name TEXT NOT NULL," + "clientId TEXT NOT NULL," + "pin TEXT NOT NULL," +
					"puk TEXT NOT NULL,"
					+ "serial BLOB,"
					+ "PRIMARY KEY (id)" + ")");

			statement.close();
			statement = sql.getConnection().createStatement();
			statement.setQueryTimeout(5); // set timeout to 5 sec.

			// invoiceNumber is UNIQUE, so inserting a second invoice with the same number fails;
			// the tse columns are nullable and can be filled after the row exists.
			statement.executeUpdate("CREATE TABLE invoices("
					+ "id INTEGER," + "bookingId INT NOT NULL,"
					+ "invoiceNumber TEXT NOT NULL UNIQUE," + "timestamp INT NOT NULL," + "invoiceSum INT NOT NULL," + "invoiceState INT NOT NULL,"
					+ "tseTimeStart INT," + "tseTimeFinish INT,"
					+ "tseTransactionNumber INT," + "tseSerial BLOB,"
					+ "tseSignature BLOB," + "description TEXT,"
					+ "PRIMARY KEY (id)" + ")");
			
			statement.close();
			statement = sql.getConnection().createStatement();
			statement.setQueryTimeout(5); // set timeout to 5 sec.
			statement.executeUpdate("CREATE TABLE invoiceItems("
					+ "id INTEGER," + "invoiceId INT NOT NULL,"
					+ "taxRate TEXT NOT NULL," + "amount TEXT NOT NULL," + "itemSum INT NOT NULL,"
					+ "description TEXT NOT NULL," + "timestamp INT NOT NULL,"
					+ "tseTimeStart INT," + "tseTimeFinish INT,"
					+ "tseTransactionNumber INT," + "tseSerial BLOB,"
					+ "tseSignature BLOB," + "PRIMARY KEY (id)" + ")");
			
			statement.close();
			statement = sql.getConnection().createStatement();
			statement.setQueryTimeout(5); // set timeout to 5 sec.
			statement.executeUpdate("CREATE TABLE invoicePayments("
					+ "id INTEGER," + "invoiceId INT,"
					+ "paymentType TEXT NOT NULL," + "amount INT NOT NULL," + "description TEXT,"
					+ "timestamp INT NOT NULL," + "tseTimeStart INT,"
					+ "tseTimeFinish INT," + "tseTransactionNumber INT,"
					+ "tseSerial BLOB," + "tseSignature BLOB,"
					+ "PRIMARY KEY (id)" + ")");
		} catch (SQLException e) {
			// The SQLException text is dropped here, and any tables created before the failing
			// step are not removed by this method.
			throw new DBException("Could not Create Table");
		} finally {
			closeStatement(statement);
		}
	}
	/**
	 * Creates the TSE user and cash update signature tables
	 * 
	 * @throws DBException
	 */
	public static void createCashUpdateTables(TSEDataBase sql) throws DBException {
		Statement statement = null;
		try {
			statement = sql.getConnection().createStatement();
			statement.setQueryTimeout(5); // set timeout to 5 sec.

			statement.executeUpdate("CREATE TABLE tseuser("
					+ "id INTEGER,"
					+ "name TEXT NOT NULL," + "clientId TEXT NOT NULL," + "pin TEXT NOT NULL," +
					"puk TEXT NOT NULL,"
					+ "serial BLOB,"
					+ "PRIMARY KEY (id)" + ")");

			statement.close();
			statement = sql.getConnection().createStatement();
			statement.setQueryTimeout(5); // set timeout to 5 sec.

			statement.executeUpdate("CREATE TABLE cashUpdateSignatures("
					+ "id INTEGER,"
					+ "startTime INTEGER,"
					+ "endTime INTEGER,"
					+ "transactionNumber INTEGER,"
					+ "serialNumber TEXT,"
					+ "signatureBase64 TEXT,"
					+ "timeFormat TEXT,"
					+ "hashAlgorithmus TEXT,"
					+ "publicKeyBase64 TEXT,"
					+ "clientId TEXT,"
					+ "PRIMARY KEY (id)" + ")");
		} catch (SQLException e) {
			throw new DBException("Could not Create Table");
		} finally {
			closeStatement(statement);
		}
	}

	/**
	 * Swallows close errors so that a failure while closing cannot replace the DBException thrown
	 * from the catch block; closing a JDBC Statement that is already closed has no effect.
	 */
	private static void closeStatement(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				// ignored
			}
		}
	}
}
