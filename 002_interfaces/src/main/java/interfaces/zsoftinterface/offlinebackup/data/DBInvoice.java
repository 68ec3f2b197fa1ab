/*
 * Holds one invoice as public fields with construction-time defaults. Most Integer and Long fields
 * start at 0. Invoice, Customer, daycode, id, Hotel and dc_deadline start null. pay_type takes
 * EPaymentType.open's value. The three currency fields start as EUR with currency_rate 1. Text
 * fields without an initializer start null.
 */
package interfaces.zsoftinterface.offlinebackup.data;

import java.math.BigDecimal;
import java.util.Calendar;

public class DBInvoice {
		public Long Invoice;

		public Integer Accountinggroup = 0;

		public Long cancel = 0l;

		public String canceled;

		public Integer checked2 = 0;

		public Integer CLX_User_set_id = 0;

		public String comment;

		public Long Customer;

		public Integer daycode;

		public String extratext;

		public String extratext_below;

		public Integer id;

		public Integer id_batch = 0;

		public String lang;

		public Integer money = 0;

		public Integer money_res = 0;

		public Integer pay_type = EPaymentType.open.getValue();

		public String received;

		public Integer received_daycode = 0;

		public Integer status = 0;

		public Integer status_paid = 0;
		
		public Integer paid_daycode = 0;

		/**
		 * ts_created and timecode each read the clock separately during construction, in
		 * milliseconds since the epoch, so the two values can differ slightly.
		 */
		public Long ts_created = Calendar.getInstance().getTimeInMillis();

		public Integer ts_id = 0;
		
		public String use_partial_payments;

		public Integer Voucher = 0;

		public Integer money_tip = 0;

		public Long Hotel;

		public String Hotel_id;

		public Long timecode = Calendar.getInstance().getTimeInMillis();

		public String currency = "EUR";
		public String currency_as_res = "EUR";
		public String currency_res = "EUR";
		public BigDecimal currency_rate = new BigDecimal(1);
		public Integer dc_deadline;
		public Integer icons_email = 0;
		
}
