/*
 * Builds an electronic invoice as one UBL XML string for a given invoice id. createXML first calls
 * getData, which loads the invoice, its entries, its customer and the hotel through Selects into
 * four instance fields. Every later step reads those fields. The XML is then appended in a fixed
 * order: header and dates, supplier and customer parties, delivery, payment account, tax totals
 * per rate, monetary totals and one InvoiceLine per entry. Entry money is treated as gross cents,
 * net and tax are derived from it, and most text fields pass through escapeXml.
 */
package interfaces.zsoftinterface.electronicinvoice;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import util.TimeHelper;

public class InvoiceGenerator {

	/**
	 * Returns the whole document as a string. getData runs at the start of each call, so the
	 * fields are loaded before anything reads them.
	 */
	public String createXML(Long invoiceId) {
		getData(invoiceId);
		
		StringBuilder result = new StringBuilder();
		
		result.append("<ubl:Invoice xmlns:ubl=\"urn:oasis:names:specification:ubl:schema:xsd:Invoice-2\" xmlns:cac=\"urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2\" xmlns:cbc=\"urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2\">"
		+ "  <cbc:CustomizationID>urn:cen.eu:en16931:2017#compliant#urn:xeinkauf.de:kosit:xrechnung_3.0</cbc:CustomizationID>\n"
		+ "  <cbc:ProfileID>urn:fdc:peppol.eu:2017:poacc:billing:01:1.0</cbc:ProfileID>\n"
		);
		result.append("<cbc:ID>" + dBInvoice.id + "</cbc:ID>\n");
		// The invoice daycode is used for the issue date, the due date and, further down, the
		// delivery date, so all three are equal.
		result.append("<cbc:IssueDate>" + TimeHelper.dayCodeToXMLDate(dBInvoice.daycode) + "</cbc:IssueDate>\n");
		result.append("<cbc:DueDate>" + TimeHelper.dayCodeToXMLDate(dBInvoice.daycode) + "</cbc:DueDate>\n");
		
		result.append("<cbc:InvoiceTypeCode>380</cbc:InvoiceTypeCode>\n"
		+ "  <cbc:DocumentCurrencyCode>EUR</cbc:DocumentCurrencyCode>\n"
		);
		// The customer uid is written both here and as the customer's CompanyID.
		result.append("<cbc:BuyerReference>" + escapeXml(dBCustomer.uid) + "</cbc:BuyerReference>\n");
		
		result.append("<cac:AccountingSupplierParty>\n"
			    + "    <cac:Party>\n"
			    + "      <cbc:EndpointID schemeID=\"EM\">" + escapeXml(dBHotel.email) + "</cbc:EndpointID>\n");
			    // A legal_ field is used when it is non-null and non-empty; otherwise the plain
			    // hotel field is used. The name goes to RegistrationName and to the payee account
			    // name, while the Contact name takes dBHotel.name directly.
			    String name = dBHotel.legal_name != null && !dBHotel.legal_name.isEmpty()? dBHotel.legal_name : dBHotel.name;
			    String street = dBHotel.legal_street != null && !dBHotel.legal_street.isEmpty()? dBHotel.legal_street : dBHotel.street;
			    String city = dBHotel.legal_city != null && !dBHotel.legal_city.isEmpty()? dBHotel.legal_city : dBHotel.city;
			    String zip = dBHotel.legal_zip != null && !dBHotel.legal_zip.isEmpty()? dBHotel.legal_zip : dBHotel.zip;
			    String country = dBHotel.legal_country != null && !dBHotel.legal_country.isEmpty()? dBHotel.legal_country : dBHotel.country;
			    result.append("<cac:PostalAddress>\n"
			+ "        <cbc:StreetName>" + escapeXml(street) + "</cbc:StreetName>\n");
		result.append("<cbc:CityName>" + escapeXml(city) + "</cbc:CityName>\n");
		result.append("<cbc:PostalZone>" + escapeXml(zip) + "</cbc:PostalZone>\n"
		+ "<cac:Country>\n"
		+ "<cbc:IdentificationCode>" + escapeXml(country) + "</cbc:IdentificationCode>\n"
		+ "</cac:Country>\n"
		+ "</cac:PostalAddress>\n"
		+ "      <cac:PartyTaxScheme>\n"
		+ "        <cbc:CompanyID>" + escapeXml(dBHotel.vatid) + "</cbc:CompanyID>\n"
		+ "        <cac:TaxScheme>\n"
		+ "          <cbc:ID>VAT</cbc:ID>\n"
		+ "        </cac:TaxScheme>\n"
		+ "      </cac:PartyTaxScheme>\n"
		+ "      <cac:PartyLegalEntity>\n"
		+ "        <cbc:RegistrationName>" + escapeXml(name) + "</cbc:RegistrationName>\n"
		+ "        <cbc:CompanyID>" + escapeXml(dBHotel.vatid) + "</cbc:CompanyID>\n"
		+ "      </cac:PartyLegalEntity>\n"
		+ "      <cac:Contact>\n"
		+ "        <cbc:Name>" + escapeXml(dBHotel.name) + "</cbc:Name>\n"
		+ "        <cbc:Telephone>" + escapeXml(dBHotel.phone) + "</cbc:Telephone>\n"
		+ "        <cbc:ElectronicMail>" + escapeXml(dBHotel.email) + "</cbc:ElectronicMail>\n"
		+ "      </cac:Contact>\n"
		+ "    </cac:Party>\n"
		+ "  </cac:AccountingSupplierParty>\n"
		);
		result.append(" <cac:AccountingCustomerParty>\n"
		+ "    <cac:Party>\n"
		+ "      <cbc:EndpointID schemeID=\"EM\">" + escapeXml(dBCustomer.email) + "</cbc:EndpointID>\n"
		+ "      <cac:PostalAddress>\n");
		// Street, city and zip are left out when null or empty. The Country element is written in
		// every case, so the PostalAddress block is never empty.
		if(dBCustomer.street != null && !dBCustomer.street.isEmpty()) result.append("<cbc:StreetName>" + escapeXml(dBCustomer.street) + "</cbc:StreetName>\n");
		if(dBCustomer.city != null && !dBCustomer.city.isEmpty()) result.append("<cbc:CityName>" + escapeXml(dBCustomer.city) + "</cbc:CityName>\n");
		if(dBCustomer.zip != null && !dBCustomer.zip.isEmpty()) result.append("<cbc:PostalZone>" + escapeXml(dBCustomer.zip) + "</cbc:PostalZone>\n");
		result.append("<cac:Country>\n"
		+ "          <cbc:IdentificationCode>" + escapeXml(dBCustomer.country) + "</cbc:IdentificationCode>\n"
		+ "        </cac:Country>\n"
		+ "      </cac:PostalAddress>\n"	
		+ "      <cac:PartyLegalEntity>\n"
		+ "        <cbc:RegistrationName>" + escapeXml(dBCustomer.name) + "</cbc:RegistrationName>\n"
		+ "        <cbc:CompanyID>" + escapeXml(dBCustomer.uid) + "</cbc:CompanyID>\n"
		+ "      </cac:PartyLegalEntity>\n"
		+ "    </cac:Party>\n"
		+ "  </cac:AccountingCustomerParty>");
		result.append("<cac:Delivery>\n"
		+ "    <cbc:ActualDeliveryDate>" + TimeHelper.dayCodeToXMLDate(dBInvoice.daycode) + "</cbc:ActualDeliveryDate>\n"
		+ "  </cac:Delivery>\n"
		+ "");
		result.append(" <cac:PaymentMeans>\r\n"
		+ "    <cbc:PaymentMeansCode>42</cbc:PaymentMeansCode>\r\n"
		+ "    <cac:PayeeFinancialAccount>\r\n"	
		+ "      <cbc:ID>" + escapeXml(dBHotel.iban) + "</cbc:ID>\r\n"
		+ "      <cbc:Name>" + escapeXml(name) + "</cbc:Name>\r\n"
		+ "      <cac:FinancialInstitutionBranch>\r\n"
		+ "        <cbc:ID>" + escapeXml(dBHotel.bic) + "</cbc:ID>\r\n"	//BIC
		+ "      </cac:FinancialInstitutionBranch>\r\n"
		+ "    </cac:PayeeFinancialAccount>\r\n"
		+ "  </cac:PaymentMeans>");
		
		// Both maps are keyed by taxrate and updated together, so they share the same keys.
		// LinkedHashMap makes the TaxSubtotal blocks follow the order in which each rate first
		// appears among the entries.
		LinkedHashMap<Integer, BigDecimal> taxToTaxSum = new LinkedHashMap<>();
		LinkedHashMap<Integer, BigDecimal> taxToSum = new LinkedHashMap<>();
		BigDecimal taxTotal = new BigDecimal(0);
		BigDecimal totalInclusiveTax = new BigDecimal(0);						 //inclusive tax = final sum
		BigDecimal totalExclusiveTax = new BigDecimal(0);						 //exclusive tax = sum - tax
		for(DBInvoiceEntry entry : entries) {
			BigDecimal currentSum = taxToSum.get(entry.taxrate);
			BigDecimal currentTaxSum = taxToTaxSum.get(entry.taxrate);
			
			// A rate is new when taxToSum has no value for it; both running sums then start from
			// zero.
			if(currentSum == null) {
				currentSum = new BigDecimal(0);
				currentTaxSum = new BigDecimal(0);
			}
			
			// money is taken as gross cents. Dividing by 100 always terminates, so this unscaled
			// divide cannot throw.
			BigDecimal money = new BigDecimal(entry.money);
			money = money.divide(new BigDecimal(100));
			BigDecimal tax = new BigDecimal(entry.taxrate);
			// taxrate is in hundredths of a percent, so 1900 becomes 0.19 and the divisor 1.19.
			// The quotient keeps four decimals, which holds any whole taxrate exactly.
			tax = tax.divide(new BigDecimal(10000), 4, RoundingMode.HALF_UP);
			tax = tax.add(new BigDecimal(1));
			// Net is gross divided by one plus the rate, rounded to cents, and the tax is the
			// remainder, so net plus tax equals gross for each entry. Example: money 11900 and
			// taxrate 1900 give 119 / 1.1900 = 100.00 net and 119 - 100.00 = 19.00 tax.
			BigDecimal withoutTax = money.divide(tax, 2, RoundingMode.HALF_UP);
			//make sure that we have 2 decimal digits
			withoutTax = withoutTax.setScale(2, RoundingMode.HALF_UP);
			BigDecimal bdTax = money.subtract(withoutTax);
			
			// The grand totals are plain sums of the per-entry values, so the overall TaxAmount
			// equals the sum of the per-rate subtotals and no total is rounded again.
			taxTotal = taxTotal.add(bdTax);
			totalInclusiveTax = totalInclusiveTax.add(money);
			totalExclusiveTax = totalExclusiveTax.add(withoutTax);
			
			currentSum = currentSum.add(withoutTax);
			currentTaxSum = currentTaxSum.add(bdTax);
			
			taxToSum.put(entry.taxrate, currentSum);
			taxToTaxSum.put(entry.taxrate, currentTaxSum);
		}
		
		result.append("<cac:TaxTotal>\n    <cbc:TaxAmount currencyID=\"EUR\">" + taxTotal + "</cbc:TaxAmount>\n");
		for (Map.Entry<Integer, BigDecimal> item: taxToSum.entrySet()) {
			// Percent is built from the integer rate by division and remainder, so taxrate 1900
			// prints as 19.0.
			result.append("<cac:TaxSubtotal>\n"
			+ "      <cbc:TaxableAmount currencyID=\"EUR\">" + item.getValue() + "</cbc:TaxableAmount>\n"
			+ "      <cbc:TaxAmount currencyID=\"EUR\">" + taxToTaxSum.get(item.getKey()) + "</cbc:TaxAmount>\n"
			+ "      <cac:TaxCategory>\n"
			+ "        <cbc:ID>S</cbc:ID>\n" //TODO umsatzsteuer befreite/exportleistun???
			+ "        <cbc:Percent>" + item.getKey() / 100 + "." +  item.getKey() % 100 + "</cbc:Percent>\n"
			+ "        <cac:TaxScheme>\n"
			+ "          <cbc:ID>VAT</cbc:ID>\n"
			+ "        </cac:TaxScheme>\n"
			+ "      </cac:TaxCategory>\n"
			+ "    </cac:TaxSubtotal>\n");
		}
		result.append("</cac:TaxTotal>");
		
		// LineExtensionAmount and TaxExclusiveAmount both carry the net total. PayableAmount
		// equals the gross total because allowances, charges, prepayment and rounding are fixed at
		// 0.00.
		result.append("  <cac:LegalMonetaryTotal>\n"
		+ "    <cbc:LineExtensionAmount currencyID=\"EUR\">" + totalExclusiveTax + "</cbc:LineExtensionAmount>\n"
		+ "    <cbc:TaxExclusiveAmount currencyID=\"EUR\">" + totalExclusiveTax + "</cbc:TaxExclusiveAmount>\n"
		+ "    <cbc:TaxInclusiveAmount currencyID=\"EUR\">" + totalInclusiveTax+ "</cbc:TaxInclusiveAmount>\n"
		+ "    <cbc:AllowanceTotalAmount currencyID=\"EUR\">0.00</cbc:AllowanceTotalAmount>\n"
		+ "    <cbc:ChargeTotalAmount currencyID=\"EUR\">0.00</cbc:ChargeTotalAmount>\n"
		+ "    <cbc:PrepaidAmount currencyID=\"EUR\">0.00</cbc:PrepaidAmount>\n"
		+ "    <cbc:PayableRoundingAmount currencyID=\"EUR\">0.00</cbc:PayableRoundingAmount>\n"
		+ "    <cbc:PayableAmount currencyID=\"EUR\">" + totalInclusiveTax + "</cbc:PayableAmount>\n"
		+ "  </cac:LegalMonetaryTotal>");
		
		Integer i = 0;
		for(DBInvoiceEntry entry : entries) {			
			// The net is recomputed with the same steps as in the totals loop, so the line
			// LineExtensionAmounts add up to the document's LineExtensionAmount. Any change to the
			// rounding must be made in both loops.
			BigDecimal tax = new BigDecimal(entry.taxrate);
			tax = tax.divide(new BigDecimal(10000), 4, RoundingMode.HALF_UP);
			BigDecimal divide = tax.add(new BigDecimal(1));
			BigDecimal money = new BigDecimal(entry.money);
			money = money.divide(new BigDecimal(100));
			BigDecimal withoutTax = money.divide(divide, 2, RoundingMode.HALF_UP);
			//make sure that we have 2 decimal digits
			withoutTax = withoutTax.setScale(2, RoundingMode.HALF_UP);
			
			// The whole "<br>" tag is removed before the single characters, so it vanishes instead
			// of leaving "br" behind.
			String description = entry.description.replace("<br>", "");
			description = description.replace(">", "");
			description = description.replace("<", "");
			description = description.replace("\"", "");
			description = description.replace("&", "");
			// This runs after "&" is stripped, so "&thinsp;" vanishes entirely. The description is
			// stripped here, not passed through escapeXml.
			description = description.replace("thinsp;", "");
			
			// PriceAmount is net per unit at four decimals; a line with amount 0 gives its net as
			// the price.
			result.append("<cac:InvoiceLine>\n"
			+ "    <cbc:ID>" + (i = i + 1) + "</cbc:ID>\n"
			+ "    <cbc:InvoicedQuantity unitCode=\"C62\">" + entry.amount + "</cbc:InvoicedQuantity>\n"
			+ "    <cbc:LineExtensionAmount currencyID=\"EUR\">" + withoutTax + "</cbc:LineExtensionAmount>\n"
			+ "    <cac:Item>\n"
			+ "      <cbc:Name>" + description + "</cbc:Name>\n"
			+ "      <cac:ClassifiedTaxCategory>\n"
			+ "        <cbc:ID>S</cbc:ID>\n"
			+ "        <cbc:Percent>" + entry.taxrate / 100 + "." +  entry.taxrate % 100 + "</cbc:Percent>\n"	//Taxrate
			+ "        <cac:TaxScheme>\n"
			+ "          <cbc:ID>VAT</cbc:ID>\n"
			+ "        </cac:TaxScheme>\n"
			+ "      </cac:ClassifiedTaxCategory>\n"
			+ "    </cac:Item>\n"
			+ "    <cac:Price>\n"
			+ "      <cbc:PriceAmount currencyID=\"EUR\">" + (entry.amount == 0 ? withoutTax : withoutTax.divide(new BigDecimal(entry.amount), 4, RoundingMode.HALF_UP)) + "</cbc:PriceAmount>\n" 
			+ "    </cac:Price>\n"
			+ "  </cac:InvoiceLine>");
		}
				
		// The root element opened in the header is closed after the last InvoiceLine.
		result.append("</ubl:Invoice>");
		
		return result.toString();
	}
	/**
	 * Replaces the five characters that XML treats as markup with entity references and copies all
	 * other characters unchanged. The value goes through String.valueOf, so a null field becomes
	 * the text "null" and numbers are written in their string form.
	 */
	private static String escapeXml(Object value) {
		String text = String.valueOf(value);
		StringBuilder escaped = new StringBuilder(text.length());
		for (int k = 0; k < text.length(); k++) {
			char c = text.charAt(k);
			switch (c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&apos;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Filled by getData and read by createXML. They keep the last loaded invoice until the next
	 * call replaces them.
	 */
	private DBInvoice dBInvoice;
	private DBCustomer dBCustomer;
	private Collection<DBInvoiceEntry> entries;
	private DBHotel dBHotel;

	/**
	 * The invoice is loaded first because the customer lookup needs its Customer value, which is
	 * concatenated into a String for getCustomer. The hotel is fetched without any key.
	 */
	private void getData(Long invoiceId) {
		dBInvoice = Selects.getInvoice(invoiceId);
		entries = Selects.getInvoiceDetails(invoiceId);
		dBCustomer = Selects.getCustomer(dBInvoice.Customer + "");
		dBHotel = Selects.getHotel();
	}
}
