/*
 * Fixed VAT rates stored as BigDecimal percentages, with a lookup from a rate value back to its
 * constant.
 */
package usb.data;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public enum ESteuersatz
{
  Regel(new BigDecimal(19, new MathContext(2, RoundingMode.HALF_UP))),//19%
  Ermeassigt(new BigDecimal(7, new MathContext(1, RoundingMode.HALF_UP))),//7%
  /**
   * The double 10.7 is not exact, so precision 3 rounds it to 10.7 and setScale(1) keeps one
   * decimal place.
   */
  Durchschnitt1(new BigDecimal(10.7, new MathContext(3, RoundingMode.HALF_UP)).setScale(1)),//10.7%
  Durchschnitt2(new BigDecimal(5.5, new MathContext(2, RoundingMode.HALF_UP))),//5.5%
  Ohne(BigDecimal.ZERO);
  private BigDecimal steuer;
  
  private ESteuersatz(BigDecimal steuerSatz)
  {
    steuer = steuerSatz;
  }
  
  @Override
  public String toString()
  {
    return this.name() + " Steuer<" + steuer + ">";
  }
  
  /**
   * 
   * @param s der Steuersatz aus der Position
   * @return gibt den Steuersatz als ESteuersatz wieder
   */
  public static ESteuersatz getSteuerSatz(BigDecimal s)
  {
    // compareTo ignores scale, so 19.00 still matches Regel; a rate that matches no constant
    // returns null.
    for(ESteuersatz satz: ESteuersatz.values())
    {
      if(satz.steuer.compareTo(s) == 0)
        return satz;
    }
    return null;
  }

  public BigDecimal getValue()
  {return steuer;}
}
