/*
 * Payment kind: parse maps null to null, "bar" in any casing to Bar, and every other string to
 * Unbar.
 */
package usb.data;

public enum EZahlungsArten
{
  Bar,
  Unbar;
  
  public static EZahlungsArten parse(String s)
  {
    if(s == null)
      return null;
    
    if(Bar.name().toLowerCase().equals(s.toLowerCase()))
      return Bar;
    else
      return Unbar;
  }
}
