/*
 * Reads and writes rows of the cashUpdateSignatures and tseuser tables on one shared TSEDataBase
 * connection. createPaymentSignature first inserts a cash update signature as a row holding only
 * its id, and updatePaymentSignature then fills it, failing unless exactly one row matches.
 * getPaymentSignature maps that row back into a PaymentSignature. The TSE configuration is written
 * as a new tseuser row, while both readers map only the row with id 1, into ZSTSEConfig or
 * ZSTseModule.
 */
package lanrotro.db;

import interfaces.zsoftinterface.data.ZSTSEConfig;
import interfaces.zsoftinterface.data.config.ZSTseModule;
import interfaces.zsoftinterface.data.requests.PaymentSignature;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import util.Utilities;
import util.logger.Logger;
import util.sqlite.TSEDataBase;

public class SqlHelper {

	/** Speicher für Signaturen (Signaturen, Zeitstempel), Initialisierung und Konfiguration */
	private TSEDataBase sql;

	public SqlHelper(TSEDataBase database) {
		sql  = database;
	}
	
	/**
	 * The id is concatenated into the SQL, so a null id gives "id = null", which matches no row
	 * and returns null. SQL errors are logged and also return null, so a null result does not
	 * distinguish a missing row from a failed query.
	 */
	public PaymentSignature getPaymentSignature(Integer id) throws DBException {
		try (Statement statement = sql .getConnection().createStatement()) {

			ResultSet rs = statement.executeQuery(
					"SELECT * from cashUpdateSignatures WHERE id = " + id);
			if(!rs.next()) {
				return null;	
			}
			PaymentSignature sig = new PaymentSignature();
			sig.fromConnection(rs);
			return sig;
		} catch (SQLException e) {
			Logger.printStackTrace(e);
			return null;
		}
	}

	/**
	 * Must run before updatePaymentSignature for the same id, because the update needs an existing
	 * row; all other columns stay NULL until then. A duplicate id violates the primary key and
	 * surfaces as a DBException carrying the driver message.
	 */
	public void createPaymentSignature(final Integer id) throws DBException {
		try (Statement statement = sql.getConnection().createStatement()) {
			StringBuilder querySB = new StringBuilder();
			querySB.append("INSERT INTO cashUpdateSignatures(id) values");
			querySB.append("('" + id + "')");
			String query = querySB.toString();
			Logger.log(query);
			int res = statement.executeUpdate(query);

			if (res != 1) {
				throw new DBException("Could not Create CashUpdateEntry in DB");
			}
		} catch (SQLException e) {
			Logger.printStackTrace(e);
			throw new DBException(e.getMessage());
		}
	}
	
	public void updatePaymentSignature(final PaymentSignature signature) throws DBException {
		try {
			// Only the id is inlined; the nine values go through placeholders whose indexes 1 to 9
			// follow the column order written here.
			final String query = "UPDATE cashUpdateSignatures SET " 
					+ "startTime = ?,"
					+ "endTime = ?,"
					+ "transactionNumber = ?,"
					+ "serialNumber = ?,"
					+ "signatureBase64 = ?,"
					+ "timeFormat = ?,"
					+ "hashAlgorithmus = ?,"
					+ "publicKeyBase64 = ?,"
					+ "clientId = ? "
					+ " WHERE id = " + signature.id;
			Logger.log(query);
			try (PreparedStatement preparedStatement = sql.getConnection().prepareStatement(query)) {
			preparedStatement.setObject(1, signature.startTime);
			preparedStatement.setObject(2, signature.endTime);
			preparedStatement.setObject(3, signature.transactionNumber);
			preparedStatement.setObject(4, signature.serialNumber);
			preparedStatement.setObject(5, signature.signatureBase64);
			preparedStatement.setObject(6, signature.timeFormat);
			preparedStatement.setObject(7, signature.hashAlgorithmus);
			preparedStatement.setObject(8, signature.publicKeyBase64);
			preparedStatement.setObject(9, signature.clientId);
			int res = preparedStatement.executeUpdate();
			// Zero updated rows means no row with this id exists; for example, an id 7 that was
			// never created gives the message Could not Update CashUpdateSignature<7>.
			if (res != 1) {
				throw new DBException("Could not Update CashUpdateSignature<"
						+ signature.id + ">");
			}
			}
		} catch (SQLException e) {
			Logger.printStackTrace(e);
			throw new DBException("DB Error Updating CashUpdateSignature");
		}
	}
	
	public ZSTSEConfig getTSEConfiguration() {
		try (Statement statement = sql.getConnection().createStatement()) {

			// Only the row with id 1 is read, so further tseuser rows are ignored; an empty table
			// and an SQL error both return null.
			ResultSet rs = statement.executeQuery("SELECT * from tseuser WHERE id = 1");
			if(!rs.next()) {
				return null;	
			}
			ZSTSEConfig cfg = new ZSTSEConfig();
			cfg.fromConnection(rs);
			return cfg;
		} catch (SQLException e) {
			Logger.printStackTrace(e);
			return null;
		}
	}
	
	public ZSTseModule getTSEModule() {
		try (Statement statement = sql.getConnection().createStatement()) {

			ResultSet rs = statement.executeQuery("SELECT * from tseuser WHERE id = 1");
			if(!rs.next()) {
				return null;	
			}
			ZSTseModule cfg = new ZSTseModule();
			cfg.fromConnection(rs);
			return cfg;
		} catch (SQLException e) {
			Logger.printStackTrace(e);
			return null;
		}
	}
	
	public void writeTseConfiguration(ZSTseModule config) throws Exception {
		try {
			// The id is omitted, so the database assigns it, and the readers above return this
			// configuration only if it ends up as id 1. Failures throw a plain Exception rather
			// than a DBException.
			String query = "INSERT INTO tseuser(name, pin, puk, clientId) values(?, ?, ?, ?)";
			Logger.log(query);
			try (PreparedStatement preparedStatement = sql.getConnection().prepareStatement(query)) {
			// name is stored with a leading space
			preparedStatement.setString(1, " " + config.name);
			preparedStatement.setString(2, String.valueOf(Utilities.convertFromByteArray(config.pin)));
			preparedStatement.setString(3, String.valueOf(Utilities.convertFromByteArray(config.puk)));
			preparedStatement.setString(4, String.valueOf(config.clientId));
			int res = preparedStatement.executeUpdate();

			if (res != 1) {
				throw new Exception("Could not insert TSE Configuration");
			}
			}

		} catch (SQLException e) {
			Logger.printStackTrace(e);
			throw new Exception("Could not insert TSE Configuration");
		}
	}
}
