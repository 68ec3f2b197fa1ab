/*
 * Represents one guest record for XML export, filled from a Booking and serialized by Jackson
 * under the element name in each field's annotation. The constructor sets record type and guest id
 * for every record type but copies contact details only for new and edit records. A delete record
 * therefore carries little more than its type and id. Every setter that takes text caps its length
 * before storing, so booking data is shortened as it is set rather than at write time.
 */
package interfaces.cashregister.hs3.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import interfaces.zsoftinterface.data.responses.Booking;

public class Guest {
	
	@JacksonXmlProperty(localName = "recordtype")
	private String recordType;

	@JacksonXmlProperty(localName = "guestid")
	private Integer guestId;
	
	@JacksonXmlProperty(localName = "custtype")
	private Integer customerType;

	@JacksonXmlProperty(localName = "salutation")
	private String salutation;

	@JacksonXmlProperty(localName = "title")
	private String title;

	/**
	 * Written as name1; setLastName caps it at 119 characters.
	 */
	@JacksonXmlProperty(localName = "name1")
	private String lastName;

	@JacksonXmlProperty(localName = "name2")
	private String firstName;
	
	@JacksonXmlProperty(localName = "name3")
	private String name3;

	@JacksonXmlProperty(localName = "name4")
	private String name4;

	@JacksonXmlProperty(localName = "name5")
	private String name5;

	@JacksonXmlProperty(localName = "street")
	private String street;

	@JacksonXmlProperty(localName = "country")
	private String country;

	@JacksonXmlProperty(localName = "zipcode")
	private String zipcode;

	@JacksonXmlProperty(localName = "city")
	private String city;

	@JacksonXmlProperty(localName = "region")
	private String region;

	@JacksonXmlProperty(localName = "phone1")
	private String phone1;

	@JacksonXmlProperty(localName = "phone2")
	private String phone2;

	@JacksonXmlProperty(localName = "fax")
	private String fax;

	@JacksonXmlProperty(localName = "mobile1")
	private String mobile1;

	@JacksonXmlProperty(localName = "mobile2")
	private String mobile2;

	@JacksonXmlProperty(localName = "email")
	private String email;

	@JacksonXmlProperty(localName = "website")
	private String website;

	@JacksonXmlProperty(localName = "licenseplate")
	private String licenseplate;

	@JacksonXmlProperty(localName = "custcategory")
	private String guestCategory;

	@JacksonXmlProperty(localName = "marketingcode")
	private String marketingcode;

	@JacksonXmlProperty(localName = "vatid")
	private String vat;

	@JacksonXmlProperty(localName = "language")
	private String language;

	/**
	 * Held as an Integer; the constructor's setInv_differs(false) stores 0.
	 */
	@JacksonXmlProperty(localName = "inv_differs")
	private Integer inv_differs;
	
	/**
	 * The guest id is the customer id, or the company id when no customer id is set. For new and
	 * edit records, customer type is 1 when a customer id exists and 2 otherwise, language is
	 * fixed to de, and inv_differs is set to 0.
	 */
	public Guest(Booking b,ERecordType recordType)
	{
		setRecordType(recordType.name);
		if(b.customerId!=null)
			setGuestId(b.customerId);
		else
			setGuestId(b.companyId);
		if(recordType == ERecordType.newGuest || recordType == ERecordType.editGuest)
		{					
			setCustomerType(b.customerId!=null);
			setTitle(b.title);
			// name1 is filled from b.nachname and name2 from b.vorname.
			setLastName(b.nachname);
			setFirstName(b.vorname);
			setTitle(b.title);
			setCountry(b.country);
			setStreet(b.street);
			setCity(b.city);
			setZipcode(b.zip);
			setPhone1(b.phone);
			setEmail(b.email);
			setLanguage("de");
			setInv_differs(false);
		}
		
	}

	public String getRecordType() {
		return recordType;
	}

	/**
	 * Keeps only the first character, so N stays N; null and empty strings are stored unchanged.
	 */
	public void setRecordType(String recordType) {
		if(recordType != null && recordType.length()>=1)
			this.recordType = recordType.substring(0,1);
		else
			this.recordType = recordType;
	}

	public Integer getGuestId() {
		return guestId;
	}

	public void setGuestId(Integer guestId) {
		this.guestId = guestId;
	}

	public Integer getCustomerType() {
		return customerType;
	}

	/**
	 * True maps to 1 and false to 2; a null argument throws NullPointerException on unboxing.
	 */
	public void setCustomerType(Boolean isPrivateGuest) {
		if(isPrivateGuest)
			this.customerType = 1;
		else
			this.customerType = 2;
	}

	public String getSalutation() {
		return salutation;
	}

	/**
	 * Values of 30 characters or more are cut to their first 29: a 35-character salutation keeps
	 * 29, and a 29-character one is stored as is. Title, licence plate and guest category use the
	 * same 30/29 limit.
	 */
	public void setSalutation(String salutation) {
		if(salutation != null && salutation.length()>=30)
			this.salutation = salutation.substring(0,29);
		else
			this.salutation = salutation;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		if(title != null && title.length()>=30)
			this.title = title.substring(0,29);
		else
			this.title = title;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		// Lengths of 120 or more are cut to 119; name3, name4 and name5 use the same limit.
		if(lastName != null && lastName.length()>=120)
			this.lastName = lastName.substring(0,119);
		else
			this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		if(firstName != null && firstName.length()>=50)
			this.firstName = firstName.substring(0,49);
		else
			this.firstName = firstName;
	}

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		if(name3 != null && name3.length()>=120)
			this.name3 = name3.substring(0,119);
		else
			this.name3 = name3;
	}

	public String getName4() {
		return name4;
	}

	public void setName4(String name4) {
		if(name4 != null && name4.length()>=120)
			this.name4 = name4.substring(0,119);
		else
			this.name4 = name4;
	}

	public String getName5() {
		return name5;
	}

	public void setName5(String name5) {
		if(name5 != null && name5.length()>=120)
			this.name5 = name5.substring(0,119);
		else
			this.name5 = name5;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		// Street, city, email, website and both mobile numbers cap at 80 and keep the first 79
		// characters.
		if(street != null && street.length()>=80)
			this.street = street.substring(0,79);
		else
			this.street = street;
	}

	public String getCountry() {
		return country;
	}

	/**
	 * Unlike most setters, this one keeps exactly as many characters as its threshold: DEUT
	 * becomes DEU, and a three-letter code passes unchanged.
	 */
	public void setCountry(String country) {
		if(country != null && country.length()>=3)
			this.country = country.substring(0,3);
		else
			this.country = country;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		// Works the same way as country, with 10: an 11-character zip keeps 10 characters, and a
		// 10-character one is unchanged.
		if(zipcode != null && zipcode.length()>=10)
			this.zipcode = zipcode.substring(0,10);
		else
			this.zipcode = zipcode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		if(city != null && city.length()>=80)
			this.city = city.substring(0,79);
		else
			this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		// Region caps at 40 and keeps 39 characters.
		if(region != null && region.length()>=40)
			this.region = region.substring(0,39);
		else
			this.region = region;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		// First name, both phones, fax and marketing code cap at 50 and keep 49 characters.
		if(phone1 != null && phone1.length()>=50)
			this.phone1 = phone1.substring(0,49);
		else
			this.phone1 = phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		if(phone2 != null && phone2.length()>=50)
			this.phone2 = phone2.substring(0,49);
		else
			this.phone2 = phone2;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		if(fax != null && fax.length()>=50)
			this.fax = fax.substring(0,49);
		else
			this.fax = fax;
	}

	public String getMobile1() {
		return mobile1;
	}

	public void setMobile1(String mobile1) {
		if(mobile1 != null && mobile1.length()>=80)
			this.mobile1 = mobile1.substring(0,79);
		else
			this.mobile1 = mobile1;
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		if(mobile2 != null && mobile2.length()>=80)
			this.mobile2 = mobile2.substring(0,79);
		else
			this.mobile2 = mobile2;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		if(email != null && email.length()>=80)
			this.email = email.substring(0,79);
		else
			this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		if(website != null && website.length()>=80)
			this.website = website.substring(0,79);
		else
			this.website = website;
	}

	public String getLicenseplate() {
		return licenseplate;
	}

	public void setLicenseplate(String licenseplate) {
		if(licenseplate != null && licenseplate.length()>=30)
			this.licenseplate = licenseplate.substring(0,29);
		else
			this.licenseplate = licenseplate;
	}

	public String getGuestCategory() {
		return guestCategory;
	}

	public void setGuestCategory(String guestCategory) {
		if(guestCategory != null && guestCategory.length()>=30)
			this.guestCategory = guestCategory.substring(0,29);
		else
			this.guestCategory = guestCategory;
	}

	public String getMarketingcode() {
		return marketingcode;
	}

	public void setMarketingcode(String marketingcode) {
		if(marketingcode != null && marketingcode.length()>=50)
			this.marketingcode = marketingcode.substring(0,49);
		else
			this.marketingcode = marketingcode;
	}

	public String getVat() {
		return vat;
	}

	public void setVat(String vat) {
		// VAT id caps at 20 and keeps 19 characters.
		if(vat != null && vat.length()>=20)
			this.vat = vat.substring(0,19);
		else
			this.vat = vat;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		// Keeps the first two characters, so the constructor's de passes unchanged and deu would
		// become de.
		if(language != null && language.length()>=2)
			this.language = language.substring(0,2);
		else
			this.language = language;
	}

	public Integer getInv_differs() {
		return inv_differs;
	}

	public void setInv_differs(Boolean isInvoiceDifferent) {
		this.inv_differs = 0;
	}									
	
}
