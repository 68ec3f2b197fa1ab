/*
 * Invoice payment states, each carrying a fixed integer code for getValue.
 */
package hotel.data;

public enum EInvoiceStates
{
	open(0), partiallyPaid(1), paid(2);

	private int state;

	EInvoiceStates(int state)
	{
		this.state = state;
	}

	public int getValue()
	{
		return this.state;
	}

}
