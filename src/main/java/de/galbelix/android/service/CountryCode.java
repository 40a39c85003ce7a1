/*
 * Maps each country constant to the code string sent as the l parameter of a postcode search.
 */
package de.galbelix.android.service;

public enum CountryCode {
	GERMANY,
	AUSTRIA,
	SWISS,
	BELGIUM,
	NETHERLANDS,
	LUXEMBOURG,
	FRANCE;
	
	public String getCountryCode()
	{
		// The chain tests the constants in order; the final "" is reached only if no listed
		// constant matches.
		return (this == CountryCode.GERMANY ? "DE" : (this == CountryCode.AUSTRIA ? "OES" : (this == CountryCode.SWISS ? "CH" : (this == CountryCode.BELGIUM ? "BEL" : (this == CountryCode.NETHERLANDS ? "NL" : (this == CountryCode.LUXEMBOURG ? "LUX" : (this == CountryCode.FRANCE ? "F" : "")))))));
	}
}
