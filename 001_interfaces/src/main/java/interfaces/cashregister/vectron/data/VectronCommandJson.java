/*
 * Gson mapping of a command message from the register, with each field bound to the JSON key in
 * its SerializedName annotation. Totals, numbers and dates stay strings, so callers must parse
 * them themselves. Departments and vouchers are kept as untyped objects.
 */
package interfaces.cashregister.vectron.data;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class VectronCommandJson {
	
	@SerializedName("UID")
	public VectronUIDJson uids;
	@SerializedName("PLUs")
	public Collection<VectronPLUJson> plus;
	@SerializedName("Departments")
	public Collection<Object> departments;
	@SerializedName("Medias")
	public Collection<Medias> medias;
	@SerializedName("Voucher")
	public Collection<Object> voucher;
	
	@SerializedName("ClassName")
	public String className;
	@SerializedName("TransNo")
	public String transNo;
	@SerializedName("MessageDate")
	public String messageDate;
	@SerializedName("OperatorName")
	public String operatorName;
	@SerializedName("OperatorNo")
	public String operatorNo;
	@SerializedName("ECRName")
	public String ECRName;
	@SerializedName("ECRNo")
	public String ECRNo;
	@SerializedName("GCNo")
	public String GCNo;
	
	@SerializedName("Type")
	public String type;
	@SerializedName("Total")
	public String total;
	@SerializedName("ProtVersion")
	public String protVersion;
	@SerializedName("InfoType")
	public String infoType;
	@SerializedName("InfoData")
	public String infoData;
	@SerializedName("DeliveryNoteID")
	public String deliveryNoteID;
	@SerializedName("Name")
	public String name;
	@SerializedName("RoomNo")
	public String roomNo;
	
	/**
	 * Medias has no annotations, so its JSON keys must match the field names No, Name and Amount
	 * exactly, case included.
	 */
	public static class Medias{
		public String No;
		public String Name;
		public String Amount;
	}

	
}
