/*
 * Turns the positions of a HotelInvoice into a text block of order lines. The constructor wraps
 * each HotelBonPos in a Bestellung, in invoice order, and toString joins their renderings with
 * newlines. Each Bestellung renders as the amount, the quoted description and the position price,
 * separated by semicolons.
 */
package usb.data;

import hotel.data.HotelInvoice;
import hotel.data.HotelInvoice.HotelBonPos;

import java.util.LinkedList;
import java.util.List;

import util.Utilities;

/**
 * 
 * Bestellpositionen
 *
 */
public class BestellungV1
{
  private static final String zeilenTrennzeichen = "\n";
  public Long transactionNumber;
  public List<Bestellung> bestellungen = new LinkedList<>();

  public BestellungV1()
  {}
  
  public BestellungV1(HotelInvoice invoice)
  {
    for(HotelBonPos hp: invoice.getPositions())
    {
      Bestellung b = new Bestellung(hp);
      bestellungen.add(b);
    }
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    int cnt = 0;
    for(Bestellung b : bestellungen)
    {
      cnt++;
      sb.append(b.toString());
      // The separator goes only between entries, so there is no trailing newline and an empty list
      // yields an empty string.
      if(cnt < bestellungen.size())
        sb.append(zeilenTrennzeichen);
      
    }
    return sb.toString();
  }
  
  public static class Bestellung
  {
    private static final String trennzeichen = ";";
    //nachkommastellen sind erlaubt
    private String amount; // Anzahl
    private String beschreibung; // Artikel-Bezeichnung
    private int priceCents;// Positionspreis (Stück-Preis x Anzahl)
    
    public Bestellung()
    {}
    
    public Bestellung(HotelBonPos hp)
    {
      amount = hp.anzahl.toString();
      setBeschreibung(hp.description);
      priceCents = hp.sum;
    }
    
    @Override
    public String toString()
    {
      // anzahl;beschreibung;preis
      return amount + trennzeichen + "\"" + beschreibung + "\"" + trennzeichen + Utilities.centToDecizmalString(priceCents);
    }
    
    public Bestellung setAmount(String am)
    {
      amount = am;
      return this;
    }
    
    public Bestellung setBeschreibung(String b)
    {
      // Doubling each quote lets toString wrap the text in quotes, e.g. 5" Pizza is written as 5""
      // Pizza inside the surrounding quotes.
      beschreibung = b.replaceAll("\"", "\"\"");//Quotes in der Beschreibung escapen
      return this;
    }
    
    public Bestellung setPrice(int cents)
    {
      priceCents = cents;
      return this;
    }
  }
}
