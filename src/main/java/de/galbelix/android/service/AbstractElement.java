/*
 * Base of the XML element readers; its own deserialize ignores the element.
 */
package de.galbelix.android.service;

import org.w3c.dom.Element;

public abstract class AbstractElement {
	
	public void deserialize(Element element)
	{
		
	}

}
