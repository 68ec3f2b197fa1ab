/*
 * Holds the login data of a TSE: id, name, client id, serial, and PIN and PUK stored as one byte
 * per decimal digit. It is filled either from a database row via fromConnection or from a
 * configuration response via fromZS. Both turn the digit strings into byte arrays with
 * convertToByteArray, and only fromZS forces PIN and PUK to their fixed lengths. toString prints
 * the digits and the serial as hex for logging.
 */
package usb.data;

import interfaces.zsoftinterface.data.responses.TSEConfigurationResponse;

import java.sql.ResultSet;
import java.sql.SQLException;

import util.Utilities;
import util.logger.Logger;

public class TseConfiguration
{
  private static final int PINLENGHT = 5;// Size in Byte - wenn nicht vorhanden wird was erzeugt
  private static final int PUKLENGHT = 6;// Size in Byte- wenn nicht vorhanden wird was erzeugt
  public Integer id;// id
  public byte[] pin;// TSE-Pin (for login)
  public byte[] puk;// TSE-Puk (for reset Pin)
  public byte[] serial;// details
  public String name;// Tse name
  public String clientId;
  
  /**
   * The named columns must exist in the row; PIN and PUK are kept as converted, so here they may
   * be null or of any length.
   */
  public void fromConnection(ResultSet resultSet) throws SQLException
  {
    name = resultSet.getString("name");
    id = resultSet.getInt("id");
    String iPin = resultSet.getString("pin");
    String iPuk = resultSet.getString("puk");
    pin = convertToByteArray(iPin);
    puk = convertToByteArray(iPuk);
    serial = resultSet.getBytes("serial");
    clientId = resultSet.getString("clientId");
  }
  
  public void fromZS(TSEConfigurationResponse tse, String name)
  {
    this.name = name;
    this.clientId = name;
    pin = convertToByteArray(tse.Pin);
    // A missing PIN, or one of the wrong length, is padded with 1s or cut to five bytes, e.g.
    // "123" gives 1,2,3,1,1 and "1234567" gives 1,2,3,4,5.
    if(pin == null || pin.length != PINLENGHT)
    {
      Logger.log("Invalid PIN size " + (pin == null ? 0 : pin.length));
      byte[] newPin = new byte[PINLENGHT];
      for(int i = 0; i < PINLENGHT; i++)
      {// so lang wie mgl mit Daten des gelieferten Pin füllen
        if(pin != null && i < pin.length)
          newPin[i] = pin[i];
        else
          newPin[i] = 1;
      }
      pin = newPin;
    }
    puk = convertToByteArray(tse.Puk);
    // The same repair applies to the PUK at six bytes; a missing PUK becomes six 1s.
    if(puk == null || puk.length != PUKLENGHT)
    {
      Logger.log("Invalid PUK size " + (puk == null ? 0 : puk.length));
      byte[] newPuk = new byte[PUKLENGHT];
      for(int i = 0; i < PUKLENGHT; i++)
      {// so lang wie mgl mit Daten des gelieferten Puk füllen
        if(puk != null && i < puk.length)
          newPuk[i] = puk[i];
        else
          newPuk[i] = 1;
      }
      puk = newPuk;
    }
  }
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("Id<" + this.id + "> ");
    sb.append(" Name<" + name + ">");
    if(pin != null)
    {
      sb.append("Pin<");
      for(int i = 0; i < pin.length; i++)
      {
        sb.append(pin[i]);
        if(i < pin.length - 1)
          sb.append(",");
      }
      sb.append("> ");
    }
    else
      sb.append("Pin<NULL>");
    if(puk != null)
    {
      sb.append("Puk<");
      for(int i = 0; i < puk.length; i++)
      {
        sb.append(puk[i]);
        if(i < puk.length - 1)
          sb.append(",");
      }
      sb.append("> ");
    }
    else
      sb.append("Puk<NULL>");
    if(serial != null)
      sb.append(" Serial<" + Utilities.bytesToHex(serial) + ">");
    else
      sb.append(" Serial<" + serial + ">");
    return sb.toString();
  }
  
  private byte[] convertToByteArray(String s)
  {
    if(s == null || s.length() <= 0)
      return null;
    char[] charArray = s.toCharArray();
    int index = 0;
    int size = 0;
    for(char c : charArray)
    {// check correct chars
      // char arithmetic is unsigned, so characters below '0' wrap to large values and fail the > 9
      // test.
      char digit = (char) (c - '0');
      if(digit < 0 || digit > 9)
        Logger.log("Invalid character <" + c + ">");
      else
        size++;
    }
    // The first pass only counts digits to size the array and the second copies them, e.g. "12a4"
    // logs a and gives 1,2,4. A string with no digits returns null.
    if(size == 0)
      return null;// TODO evt Exception
    else
    {
      byte[] res = new byte[size];
      for(char c : charArray)
      {
        char digit = (char) (c - '0');
        if(digit >= 0 && digit <= 9)
          res[index++] = (byte) digit;
      }
      return res;
    }
  }
  
  /**
   * Inverse of convertToByteArray for values 0 to 9, e.g. 1,2,3 gives "123"; a null array throws
   * NullPointerException.
   */
  public String convertFromByteArray(byte[] ar)
  {
    byte[] res = new byte[ar.length];
    for(int i = 0; i < ar.length; i++)
    {
      res[i] = (byte) (ar[i] + '0');
    }
    return new String(res);
  }
}
