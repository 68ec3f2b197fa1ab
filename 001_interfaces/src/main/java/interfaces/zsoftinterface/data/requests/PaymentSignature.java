/*
 * Holds one payment signature, filled from a database row by fromConnection and serialized by Gson
 * under each field's name. The e, l and d fields are not read from the row, so they keep whatever
 * else sets them.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import java.sql.ResultSet;
import java.sql.SQLException;

import lanrotro.db.DBException;

public class PaymentSignature {

	@SerializedName("Id")
	public Integer id;

    @SerializedName("StartTime")
    public Long startTime;

    @SerializedName("EndTime")
    public Long endTime;

	@SerializedName("TransactionNumber")
	public Long transactionNumber;
	
    @SerializedName("SerialNumber")
	public String serialNumber;

    @SerializedName("SignatureBase64")
    public String signatureBase64;

    @SerializedName("TimeFormat")
    public String timeFormat;

    @SerializedName("HashAlgorithmus")
    public String hashAlgorithmus;

    @SerializedName("PublicKey")
    public String publicKeyBase64;

    @SerializedName("ClientId")
    public String clientId;

    @SerializedName("e")
    public Integer errorcode;

    @SerializedName("l")
    public String logMessage;

    @SerializedName("d")
    public String debugMessage;

	/**
	 * Reads the row the cursor currently points at, by column name. An SQLException is turned into
	 * a DBException that carries only its message and drops the cause.
	 */
	public void fromConnection(ResultSet res) throws DBException {
		try {
			// getInt and getLong return 0 for SQL NULL, so a missing id, time or transaction
			// number becomes 0 here rather than null.
			this.id = res.getInt("id");
			this.startTime = res.getLong("startTime");
			this.endTime = res.getLong("endTime");
			this.transactionNumber = res.getLong("transactionNumber");
			this.serialNumber = res.getString("serialNumber");
			this.signatureBase64 = res.getString("signatureBase64");
			this.timeFormat = res.getString("timeFormat");
			this.hashAlgorithmus = res.getString("hashAlgorithmus");
			this.publicKeyBase64 = res.getString("publicKeyBase64");
			this.clientId = res.getString("clientId");
		} catch (SQLException e) {
			throw new DBException(e.getMessage());
		}
	}
}
