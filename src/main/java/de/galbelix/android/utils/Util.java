/*
 * Static helpers that turn display strings into service values, each by an exact, case-sensitive
 * comparison with a fallback when nothing matches, plus one that substitutes for null or the text
 * "null".
 */
package de.galbelix.android.utils;

import de.galbelix.android.service.CountryCode;
import de.galbelix.android.service.GasType;

public class Util {
	public static String getValue(String value, String replace) {
		// Both a real null and the literal text "null" yield replace, e.g. getValue("null", "-")
		// returns "-".
		if (value == null || "null".equals(value)) {
			value = replace;
		}
		return value; 
	}
	
	public static CountryCode getCountryCodeFromString(String country) {
		// Any unmatched name, including null, yields GERMANY, and the Deutschland branch only
		// restates that default.
		CountryCode countryCode = CountryCode.GERMANY;
		if("Deutschland".equals(country)) {
			countryCode = CountryCode.GERMANY;
		} else if("\u00d6sterreich".equals(country)) {
			countryCode = CountryCode.AUSTRIA;
		} else if("Schweiz".equals(country)) {
			countryCode = CountryCode.SWISS;
		} else if("Belgien".equals(country)) {
			countryCode = CountryCode.BELGIUM;
		} else if("Niederlande".equals(country)) {
			countryCode = CountryCode.NETHERLANDS;
		} else if("Luxemburg".equals(country)) {
			countryCode = CountryCode.LUXEMBOURG;
		} else if("Frankreich".equals(country)) {
			countryCode = CountryCode.FRANCE;
		}
		return countryCode;
	}
	
	public static int getDistanceFromString(String distance) {
		// Unknown text, including null, gives 50, e.g. "30 km" returns 50, and a match needs the
		// exact "N km" form with a space.
		int distanceInt = 50;
		if("5 km".equals(distance)) {
			distanceInt = 5;
		} else if ("10 km".equals(distance)) {
			distanceInt = 10;
		} else if ("15 km".equals(distance)) {
			distanceInt = 15;
		} else if ("20 km".equals(distance)) {
			distanceInt = 20;
		} else if ("25 km".equals(distance)) {
			distanceInt = 25;
		} else if ("50 km".equals(distance)) {
			distanceInt = 50;
		}
		return distanceInt;
	}
	
	public static GasType getGasTypeFromString(String gastype) {
		// Unmatched names fall back to Benzin, and "Super Plus" is a separate entry from "Super"
		// because equals compares whole strings.
		GasType gasTypeReturn = GasType.Benzin;
		if("Super".equals(gastype)) {
		    gasTypeReturn = GasType.Super;
		} else if("Benzin".equals(gastype)) {
			gasTypeReturn = GasType.Benzin;
		} else if("Diesel".equals(gastype)) {
			gasTypeReturn = GasType.Diesel;
		} else if("Super Plus".equals(gastype)) {
			gasTypeReturn = GasType.SuperPlus;
		} else if("Super Diesel".equals(gastype)) {
			gasTypeReturn = GasType.SuperDiesel;
		} else if("LKW Diesel".equals(gastype)) {
			gasTypeReturn = GasType.LKWDiesel;
		} else if("Biodiesel".equals(gastype)) {
			gasTypeReturn = GasType.Biodiesel;
		} else if("Autogas".equals(gastype)) {
			gasTypeReturn = GasType.Autogas;
		} else if("Erdgas".equals(gastype)) {
			gasTypeReturn = GasType.Erdgas;
		} else if("E50".equals(gastype)) {
			gasTypeReturn = GasType.E50;
		} else if("E85".equals(gastype)) {
			gasTypeReturn = GasType.E85;
		} else if("Pflanzen\u00f6l".equals(gastype)) {
			gasTypeReturn = GasType.Pflanzenoel;
		}
		return gasTypeReturn;
	}
}
