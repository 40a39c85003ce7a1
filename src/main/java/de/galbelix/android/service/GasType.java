/*
 * Lists the fuel types and maps each to the numeric code sent as the k parameter of a search;
 * sendPriceUpdate maps them separately to lowercase parameter names.
 */
package de.galbelix.android.service;

public enum GasType {
	Super,
	Benzin,
	Diesel,
	SuperPlus,
	SuperDiesel,
	LKWDiesel,
	Biodiesel,
	Autogas,
	Erdgas,
	E50,
	E85,
	Pflanzenoel;
	
	public int getGasCode()
	{
		// Codes run from 1 to 12 in declaration order, e.g. Diesel gives 3; the -1 start value
		// survives only if no case matches.
		int result = -1;
		
		switch(this)
		{
			case Super:
				result = 1;
			break;
			case Benzin:
				result = 2;
			break;
			case Diesel:
				result = 3;
			break;
			case SuperPlus:
				result = 4;
			break;
			case SuperDiesel:
				result = 5;
			break;
			case LKWDiesel:
				result = 6;
			break;
			case Biodiesel:
				result = 7;
			break;
			case Autogas:
				result = 8;
			break;
			case Erdgas:
				result = 9;
			break;
			case E50:
				result = 10;
			break;
			case E85:
				result = 11;
			break;
			case Pflanzenoel:
				result = 12;
			break;
		}
		
		return result;
	}
}
