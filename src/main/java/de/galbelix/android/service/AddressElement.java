/*
 * Reads one address element's street, city, zipcode and coordinates from its XML attributes. A
 * single deserialize call fills the fields, which the getters and toString then expose.
 */
package de.galbelix.android.service;

import org.w3c.dom.Element;

public class AddressElement extends AbstractElement {

	private String street;
	private String city;
	private String zipcode;
	private Double longitude;
	private Double latitude;
	
	public void deserialize(Element element)
	{
		street = element.getAttribute("street");
		city = element.getAttribute("city");
		
		try
		{
			zipcode = element.getAttribute("zipcode");
		}
		catch(Exception e)
		{
			zipcode = null;
		}
		
		// A missing or non-numeric coordinate attribute makes parseDouble throw
		// NumberFormatException, which leaves that coordinate null rather than zero; e.g.
		// longitude="8.4" gives 8.4 and longitude="n/a" gives null.
		try
		{
			longitude = Double.parseDouble(element.getAttribute("longitude"));
		}
		catch(NumberFormatException e)
		{
			longitude = null;
		}
		
		try
		{
			latitude = Double.parseDouble(element.getAttribute("latitude"));
		}
		catch(NumberFormatException e)
		{
			latitude = null;
		}
	}
	
	public String getStreet() 
	{
		return street;
	}
	
	public String getCity() {
		return city;
	}
	
	public String getZipcode() {
		return zipcode;
	}
	
	public Double getLongitude() {
		return longitude;
	}
	
	public Double getLatitude() {
		return latitude;
	}
	
	/**
	 * Street and city are printed in quotes but zipcode and the coordinates are not, so a null
	 * coordinate prints as null.
	 */
	public String toString()
	{
		String str = AddressElement.class.getName() + " [";
		str += "street = \"" + street + "\", ";
		str += "city = \"" + city + "\", ";
		str += "zipcode = " + zipcode + ", ";
		str += "longitude = " + longitude + ", ";
		str += "latitude = " + latitude;
		str += "]";
		return str;
	}
}
