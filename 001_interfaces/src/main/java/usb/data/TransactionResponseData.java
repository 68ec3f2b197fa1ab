/*
 * Snapshot of a TSE transaction result: the constructor copies the log time, transaction number,
 * serial number and signature from a WormTransactionResponse into public fields.
 */
package usb.data;

import com.secureflashcard.wormapi.WormTransactionResponse;

/**
 * 
 * Container für die wichtigen Daten eines TSE-Vorganges
 *
 */
public class TransactionResponseData
{
  public long timeStamp;
  public long transactionNumber;
  public byte[] serialNumber;
  public byte[] signature;
  
  public TransactionResponseData(WormTransactionResponse res)
  {
    timeStamp = res.logTime();
    transactionNumber = res.transactionNumber();
    serialNumber = res.serialNumber();
    signature = res.signature();
  }
}
