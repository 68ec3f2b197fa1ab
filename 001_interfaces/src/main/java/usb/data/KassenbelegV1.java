/*
 * Builds a receipt record from either a HotelInvoice or a Payment response by summing cents into
 * tax-rate buckets (Steuern) and into cash and non-cash totals (Zahlungen). Each constructor fills
 * both sides first and then sets the tax-free bucket, so that the tax buckets add up to the amount
 * paid. toString joins the type, tax and payment parts with "^", e.g. Beleg^<taxes>^<payments>.
 */
package usb.data;

import hotel.data.HotelInvoice;
import hotel.data.HotelInvoice.HotelBonPos;
import hotel.data.HotelInvoice.HotelPayment;

import interfaces.zsoftinterface.data.responses.Paygroup;
import interfaces.zsoftinterface.data.responses.Payment;
import interfaces.zsoftinterface.data.responses.Taxgroup;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import usb.TSEDataException;

import util.Utilities;

public class KassenbelegV1
{
  private static final String trennzeichen = "^";
  public enum ETransaktionsTypen
  {
    Beleg
  }

  public ETransaktionsTypen transaktionsTyp = ETransaktionsTypen.Beleg;
  public Steuern steuer = new Steuern();
  public Zahlungen zahlung = new Zahlungen();
  public Long transactionNumber;

  public KassenbelegV1()
  {}

  public KassenbelegV1(HotelInvoice invoice)
  {
    steuer.setSteuern(invoice.getPositions());
    zahlung.setZahlungen(invoice.getPayments());
    // Tax-free becomes the payment total minus the taxed buckets, e.g. 1000 paid and 800
    // Regel gives 200. This must run after both sides are filled.
    steuer.setSteuerfrei(steuer.steuerfrei + zahlung.getSum() - steuer.getSum());
  }

  public KassenbelegV1(Payment payment) throws TSEDataException
  {
    // Without tax groups all buckets stay 0, so the tax-free step below puts the whole paid amount
    // into the tax-free bucket.
    if(payment.taxGroup != null)
    {
      steuer.setSteuern(payment.taxGroup);
    }
    zahlung.setZahlungen(payment.payGroup);
    steuer.setSteuerfrei(steuer.steuerfrei + zahlung.getSum() - steuer.getSum());
  }
  
  /**
   * prüft, ob die Differenz aus den Summen der Steuern und des Zahlungsbetrages 0 ist
   * @return true, wenn beide Summen übereinstimmen
   */
  public boolean checkSums()
  {
    // Right after either constructor this is true, because the tax-free bucket was set to the
    // payment sum minus the other buckets; it can differ when the parts are set through the
    // setters.
    if((steuer.getSum() - zahlung.getSum()) == 0)
      return true;
    else
      return false;
  }
  
  @Override
  public String toString()
  {
    return transaktionsTyp.name() + trennzeichen +
        steuer.toString() + trennzeichen +
        zahlung.toString();
  }
  
  public static class Zahlungen
  {
    private static final String trennZeichenZahlungen = "_";// trennt bar/unbar
    private static final String trennZeichenArt = ":";// trennt wert und type
    
    /**
     * null means this kind was never paid; getSum counts it as 0 and toString leaves it out.
     */
    private Integer bar = null;
    private Integer ubar = null;
    
    public void setZahlungen(List<HotelPayment> payments)
    {
      // Amounts add to the existing totals, so calling this twice counts payments twice; payments
      // whose type is neither Bar nor Unbar are skipped.
      for(HotelPayment hp : payments)
      {
        if(hp.type == EZahlungsArten.Bar)
        {
          if(bar == null)
            bar = 0;
          bar += hp.sum;
        }
        else
          if(hp.type == EZahlungsArten.Unbar)
          {
            if(ubar == null)
              ubar = 0;
            ubar += hp.sum;
          }
      }
    }
    
    public void setZahlungen(Collection<Paygroup> payments)
    {
      for(Paygroup p: payments)
      {
        // Only payType CASH counts as cash; every other type, including null, goes to the non-cash
        // total.
        if("CASH".equals(p.payType))
        {
          if(bar == null)
            bar = 0;
          bar += p.money;
        }
        else
        {
          if(ubar == null)
            ubar = 0;
          ubar += p.money;
        }
      }
    }
    
    public Zahlungen setBar(Integer bar)
    {
      this.bar = bar;
      return this;
    }
    
    public Zahlungen setUnBar(Integer ubar)
    {
      this.ubar = ubar;
      return this;
    }
    
    public int getSum()
    {
      int res = 0;
      if(bar != null)
        res += bar;
      if(ubar != null)
        res += ubar;
      return res;
    }
    
    @Override
    public String toString()
    {
      StringBuilder sb = new StringBuilder();
      // With both totals set, e.g. 1000 and 500 cents, the result is the cash part, then "_", then
      // the non-cash part, each written as amount:Type; with neither total set the result is
      // empty.
      if(bar != null)
        sb.append((Utilities.centToDecizmalString(bar)) + trennZeichenArt + EZahlungsArten.Bar.name());
      if(ubar != null)
      {
        if(bar != null)
          sb.append(trennZeichenZahlungen);
        sb.append((Utilities.centToDecizmalString(ubar)) + trennZeichenArt + EZahlungsArten.Unbar.name());
      }
      return sb.toString();
    }
  }
  
  /**
   * Five cent totals, one per ESteuersatz constant; the setSteuern methods add to them, while the
   * setters overwrite them.
   */
  public static class Steuern
  {
    private static final String trennzeichen = "_";//trennt die Steuersätze
    private int regelSteuersatz = 0;
    private int ermaessigterSteuersatz = 0;
    private int durchschnittsatz107 = 0;
    private int durchschnittsatz55 = 0;
    private int steuerfrei = 0;
    
    public void setSteuern(List<HotelBonPos> positions)
    {
      for(HotelBonPos hp : positions)
      {
        // A null steuersatz makes this switch throw NullPointerException; each of the five
        // constants has a case.
        switch (hp.steuersatz)
        {
          case Regel:
            regelSteuersatz += hp.sum;
            break;
          case Ermeassigt:
            ermaessigterSteuersatz += hp.sum;
            break;
          case Durchschnitt1:
            durchschnittsatz107 += hp.sum;
            break;
          case Durchschnitt2:
            durchschnittsatz55 += hp.sum;
            break;
          case Ohne:
            steuerfrei += hp.sum;
            break;
        }//case
      }//for
    }
    
    public void setSteuern(Collection<Taxgroup> taxgroups) throws TSEDataException
    {
      for(Taxgroup t: taxgroups)
      {
        // The rate is converted with Utilities.centToBigDecimal and must then numerically equal
        // one of the ESteuersatz values.
        BigDecimal amount = Utilities.centToBigDecimal(t.taxRate);
        ESteuersatz satz = ESteuersatz.getSteuerSatz(amount);
        // Groups handled before an unknown rate stay added when the exception is thrown.
        if(satz == null)
          throw new TSEDataException("Invalid Taxrate <" + t.taxRate + ">");
        switch (satz)
        {
          case Regel:
            regelSteuersatz += t.money;
            break;
          case Ermeassigt:
            ermaessigterSteuersatz += t.money;
            break;
          case Durchschnitt1:
            durchschnittsatz107 += t.money;
            break;
          case Durchschnitt2:
            durchschnittsatz55 += t.money;
            break;
          case Ohne:
            steuerfrei += t.money;
            break;
        }
      }
    }
    
    public Steuern setRegelSatz(int regelSatz)
    {
      regelSteuersatz = regelSatz;
      return this;
    }
    
    public Steuern setErmSatz(int ermSatz)
    {
      ermaessigterSteuersatz = ermSatz;
      return this;
    }
    
    public Steuern setSteuerfrei(int frei)
    {
      steuerfrei = frei;
      return this;
    }
    
    public int getSum()
    {
      return (regelSteuersatz + ermaessigterSteuersatz + durchschnittsatz107 + durchschnittsatz55 + steuerfrei);
    }

    @Override
    public String toString()
    {
      // All five buckets are always written in enum order, each followed by "_", so the text ends
      // with a separator.
      return     Utilities.centToDecizmalString(regelSteuersatz) + trennzeichen
        +Utilities.centToDecizmalString(ermaessigterSteuersatz) + trennzeichen
        +Utilities.centToDecizmalString(durchschnittsatz107) + trennzeichen
        +Utilities.centToDecizmalString(durchschnittsatz55) + trennzeichen
        +Utilities.centToDecizmalString(steuerfrei) + trennzeichen;
    }
  }
}
