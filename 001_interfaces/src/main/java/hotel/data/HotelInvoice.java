/*
 * Holds one hotel invoice as a command tagged invoice: booking id, number, integer total,
 * description, and ordered lists of line positions and payments. Callers fill the lists through
 * the add methods. getInvoiceState compares the summed payments with the total, and checkSum
 * compares the summed positions with it. toString renders a header line, then one CRLF-terminated
 * line per position and per payment.
 */
package hotel.data;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import usb.data.ESteuersatz;
import usb.data.EZahlungsArten;

public class HotelInvoice extends HotelCommand
{
	public Integer								bookingId;
	public String								invoiceNumber;
	public Integer								sum;
	public String								description;
	private List<HotelBonPos>					positions	= new LinkedList<>();
	private List<HotelPayment>					payments	= new LinkedList<>();

	public HotelInvoice()
	{
		this.command = EHotelCommands.invoice;
	}

	public void addPosition(HotelBonPos position)
	{
		this.positions.add(position);
	}

	public void addPayment(HotelPayment payment)
	{
		this.payments.add(payment);
	}

	/**
	 * Returns null when the total or any payment sum is null, or when payments exceed the total;
	 * e.g. total 100 with payments 40 and 60 gives paid, only 40 gives partiallyPaid, none gives
	 * open.
	 */
	public EInvoiceStates getInvoiceState()
	{
		if (this.sum == null)
			return null;
		int sumPay = 0;
		for (HotelPayment pay : this.payments)
		{
			if (pay.sum == null)
				return null;
			sumPay += pay.sum;
		}

		if (sumPay == this.sum)
			return EInvoiceStates.paid;
		else if (sumPay < this.sum && sumPay > 0)
			return EInvoiceStates.partiallyPaid;
		else if (sumPay == 0)
			return EInvoiceStates.open;
		else
			return null;

	}

	/**
	 * True only when the total is set, every position and its sum are non-null, and the position
	 * sums add up exactly to the total; an empty position list matches only a total of 0.
	 */
	public boolean checkSum()
	{
		if (this.sum == null)
			return false;
		int sumPos = 0;
		for (HotelBonPos pos : this.positions)
		{
			if (pos == null || pos.sum == null)
				return false;
			sumPos += pos.sum;
		}

		if (this.sum - sumPos == 0)
			return true;
		else
			return false;
	}

	/**
	 * Returns the list field itself, so changes made by callers affect this invoice.
	 */
	public List<HotelBonPos> getPositions()
	{
		return this.positions;
	}

	public List<HotelPayment> getPayments()
	{
		return this.payments;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(new StringBuilder("Command<").append(this.command.name()).append("> BookingId<").append(this.bookingId).append("> InvoiceNumber<").append(
																																								this.invoiceNumber)
				.append("> Sum<").append(this.sum).append("> Description<").append(this.description).append(">\r\n").toString());
		for (HotelBonPos position : this.positions)
			sb.append(new StringBuilder(position.toString()).append("\r\n").toString());
		for (HotelPayment payment : this.payments)
			sb.append(new StringBuilder(payment.toString()).append("\r\n").toString());
		return sb.toString();
	}

	public static class HotelBonPos
	{
		public BigDecimal	anzahl;
		public String		description;
		public Integer		sum;
		public ESteuersatz	steuersatz;

		@Override
		public String toString()
		{
			return new StringBuilder("Anzahl<").append(this.anzahl).append("> Description<").append(this.description).append("> Sum<").append(
					this.sum).append("> Steuersatz<").append(this.steuersatz).append(">").toString();
		}

	}

	public static class HotelPayment
	{
		public Integer				sum;
		public EZahlungsArten		type;

		@Override
		public String toString()
		{
			return new StringBuilder("Sum<").append(this.sum).append("> Type<").append(this.type.name()).append(">").toString();
		}

	}
}
