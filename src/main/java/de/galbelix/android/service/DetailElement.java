/*
 * Holds a station's detail record, parsed from the root element of a detail reply. Its id and name
 * come from attributes, the address from a nested element, and opening times and gas prices from
 * repeated children. Several other fields come from the text of single child tags. One deserialize
 * call fills every field, and GalbelixService attaches the result to a ResultElement.
 */
package de.galbelix.android.service;

import java.util.LinkedList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DetailElement extends AbstractElement {

	private Long id;
	private String name;
	private AddressElement address;
	/**
	 * The lists start empty and deserialize only appends to them, so calling it twice on one
	 * object keeps the entries of both calls.
	 */
	private LinkedList<OpenElement> openElements = new LinkedList<OpenElement>();
	private LinkedList<GasElement> gasElements = new LinkedList<GasElement>();
	private String gastypes;
	private String services;
	private String payments;
	private String cards;
	private Long sm;
	
	public void deserialize(Element element)
	{

		// Id
		try
		{
			// A missing or non-numeric id attribute makes parseLong throw, which leaves id null.
			id = Long.parseLong(element.getAttribute("id"));
		}
		catch(NumberFormatException e)
		{
			id = null;
		}
		
		// Name
		name = element.getAttribute("name");
		
		// Address
		NodeList nodeList = element.getElementsByTagName("address");
		// getElementsByTagName matches descendants at any depth, in document order, so only the
		// first address found is used; without one, address stays null.
		if(nodeList != null && nodeList.getLength() >= 1)
		{
			address = new AddressElement();
			address.deserialize((Element)nodeList.item(0));
		}
		
		// Opening times
		nodeList = element.getElementsByTagName("open");
		// Every open element at any depth is added, in document order; the same holds for the gas
		// elements below.
		if(nodeList != null && nodeList.getLength() >= 1)
		{
			for(int i=0;i<nodeList.getLength();++i)
			{
				Element itemElement = (Element)nodeList.item(i);
				OpenElement open = new OpenElement();
				open.deserialize(itemElement);
				openElements.add(open);
			}
		}
		
		// Gas
		nodeList = element.getElementsByTagName("gas");
		if(nodeList != null && nodeList.getLength() >= 1)
		{
			for(int i=0;i<nodeList.getLength();++i)
			{
				Element itemElement = (Element)nodeList.item(i);
				GasElement gElement = new GasElement();
				gElement.deserialize(itemElement);
				gasElements.add(gElement);
			}
		}
		
		// Gas types
		nodeList = element.getElementsByTagName("gastypes");
		// An absent tag leaves the field null, while a tag present with no children gives "".
		// Otherwise the first child's node value is taken, which the DOM gives as null when that
		// child is an element. Services, payments and cards repeat this pattern.
		if(nodeList != null && nodeList.getLength() >= 1)
		{
			if(nodeList.item(0).getFirstChild() != null)
			{
				gastypes = nodeList.item(0).getFirstChild().getNodeValue();
			}
			else
			{
				gastypes = "";
			}
		}
		
		// Services
		nodeList = element.getElementsByTagName("services");
		if(nodeList != null && nodeList.getLength() >= 1)
		{
			if(nodeList.item(0).getFirstChild() != null)
			{
				services = nodeList.item(0).getFirstChild().getNodeValue();
			}
			else
			{
				services = "";
			}
		}
		
		// Payments
		nodeList = element.getElementsByTagName("payments");
		if(nodeList != null && nodeList.getLength() >= 1)
		{
			if(nodeList.item(0).getFirstChild() != null)
			{
				payments = nodeList.item(0).getFirstChild().getNodeValue();
			}
			else
			{
				payments = "";
			}
		}
		
		// Cards
		nodeList = element.getElementsByTagName("cards");
		if(nodeList != null && nodeList.getLength() >= 1)
		{
			if(nodeList.item(0).getFirstChild() != null)
			{
				cards = nodeList.item(0).getFirstChild().getNodeValue();
			}
			else
			{
				cards = "";
			}
		}
		
		nodeList = element.getElementsByTagName("sm");
		// sm stays null when the tag is missing, has no child, or holds text that is not a whole
		// number; e.g. "12" gives 12 and "1.5" gives null.
		if(nodeList != null && nodeList.getLength() >= 1 && nodeList.item(0).getFirstChild() != null)
		{
			try
			{
				sm = Long.parseLong((nodeList.item(0).getFirstChild().getNodeValue()));
			}
			catch(NumberFormatException e)
			{
				sm = null;
			}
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
	
	public AddressElement getAddress()
	{
		return this.address;
	}
	
	/**
	 * Returns the live list, so changes made by the caller show up in this object and in toString.
	 */
	public LinkedList<OpenElement> getOpenElements()
	{
		return this.openElements;
	}
	
	public String getGastypes()
	{
		return this.gastypes;
	}
	
	public String getServices()
	{
		return this.services;
	}
	
	public String getPayments()
	{
		return this.payments;
	}
	
	public String getCards()
	{
		return this.cards;
	}
	
	public LinkedList<GasElement> getGasElements()
	{
		return this.gasElements;
	}
	
	public Long getSm()
	{
		return this.sm;
	}

	public String toString()
	{
		StringBuilder str = new StringBuilder();
		str.append(DetailElement.class.getName() + " [");
		str.append("id = " + id + ", ");
		str.append("name = \"" + name + "\", ");
		str.append("address = \"" + address + "\", ");
		// One open entry and one gas entry is written per list element, each in its own toString
		// form.
		for(OpenElement e : this.openElements)
		{
			str.append("open = \"" + e + "\", ");
		}
		for(GasElement e : this.gasElements)
		{
			str.append("gas = \"" + e + "\", ");
		}
		str.append("gastypes = \"" + gastypes + "\", ");
		str.append("services = \"" + services + "\", ");
		str.append("payments = \"" + payments + "\", ");
		str.append("cards = \"" + cards + "\",");
		str.append("sm = " + sm);
		str.append("]");
		return str.toString();
	}
}
