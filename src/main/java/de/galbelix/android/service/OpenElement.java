/*
 * Reads one opening-time entry: the span attribute and the element's text.
 */
package de.galbelix.android.service;

import org.w3c.dom.Element;

public class OpenElement extends AbstractElement {
	
	private String span;
	private String text;
	
	public void deserialize(Element element)
	{
	
		this.span = element.getAttribute("span");
		// An element with no children gets "" rather than null. Otherwise the first child's node
		// value is used, which is null when that child is an element.
		if(element.getFirstChild() != null)
		{
			this.text = element.getFirstChild().getNodeValue();
		}
		else
		{
			this.text = "";
		}
	}
	
	public String getSpan()
	{
		return this.span;
	}
	
	public String getText()
	{
		return this.text;
	}
	
	public String toString()
	{
		String str = OpenElement.class.getName() + " [";
		str += "span = \"" + span + "\", ";
		str += "text = \"" + text + "\"";
		str += "]";
		return str;	
	}
}
