/*
 * Holds one search hit read from an entry element: id, name, distance, price, date and currency
 * come from attributes. GalbelixService attaches a DetailElement after deserialize, through the
 * package-private setDetails.
 */
package de.galbelix.android.service;

import org.w3c.dom.Element;

public class ResultElement extends AbstractElement {

	private Long id;
	private String name;
	private Float dist;
	private Float price;
	private String date;
	private String currency;
	/**
	 * Null until setDetails is called, and stays null when the detail request for this entry
	 * failed.
	 */
	private DetailElement detail;
	
	public void deserialize(Element element)
	{
		// ID
		try
		{
			// Missing or non-numeric attributes leave id, dist or price null rather than zero;
			// e.g. dist="2.5" gives 2.5f.
			id = Long.parseLong(element.getAttribute("id"));
		}
		catch(NumberFormatException e)
		{
			id = null;
		}
		
		// Name
		name = element.getAttribute("name");
		
		// Date
		date = element.getAttribute("date");
		
		// Currency
		currency = element.getAttribute("currency");
		
		// Distance
		try
		{
			dist = Float.parseFloat(element.getAttribute("dist"));
		}
		catch(NumberFormatException e)
		{
			dist = null;
		}
		
		// Price
		try
		{
			price = Float.parseFloat(element.getAttribute("price"));
		}
		catch(NumberFormatException e)
		{
			price = null;
		}
	}
	
	public Long getId()
	{
		return this.id;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public Float getDist()
	{
		return this.dist;
	}
	
	public Float getPrice()
	{
		return this.price;
	}
	
	public String getDate()
	{
		return this.date;
	}
	
	public String getCurrency()
	{
		return this.currency;
	}
	
	public DetailElement getDetails()
	{
		return this.detail;
	}
	
	void setDetails(DetailElement detail)
	{
		this.detail = detail;
	}
	
	public String toString()
	{
		String str = ResultElement.class.getName() + " [";
		str += "id = " + id + ", ";
		str += "name = \"" + name + "\", ";
		str += "dist = " + dist + ", ";
		str += "price = " + price + ", ";
		str += "date = \"" + date + "\", ";
		str += "currency = \"" + currency + "\"";
		str += "]";
		return str;
	}
}
