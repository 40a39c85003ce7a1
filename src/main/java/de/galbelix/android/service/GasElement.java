/*
 * Reads one gas price entry: type, date and currency as attribute strings and the price as a
 * Float.
 */
package de.galbelix.android.service;

import org.w3c.dom.Element;

public class GasElement extends AbstractElement {

	private String type;
	private Float price;
	private String date;
	private String currency;
	
	public void deserialize(Element element)
	{
		type = element.getAttribute("type");
		date = element.getAttribute("date");
		currency = element.getAttribute("currency");
		
		try
		{
			// A missing or non-numeric price attribute leaves price null; e.g. price="1.39" gives
			// 1.39f and price="n/a" gives null.
			price = Float.parseFloat(element.getAttribute("price"));
		}
		catch(NumberFormatException e)
		{
			price = null;
		}
	}
	
	public String getType()
	{
		return this.type;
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
	
	public String toString()
	{
		String str = GasElement.class.getName() + " [";
		str += "type = \"" + type + "\", ";
		str += "price = " + price + ", ";
		str += "date = \"" + date + "\", ";
		str += "currency = \"" + currency + "\"";
		str += "]";
		return str;
	}
}
