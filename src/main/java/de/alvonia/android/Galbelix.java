package de.alvonia.android;

import android.app.Application;

import java.util.HashMap;

/** 
 * Diese Klasse ist ein Singleton zur Weitergabe der Suchresultate zwischen den Fenstern
 * 
 */
public class Galbelix extends Application {

	/**
	 * One map for the whole process. The windows use the keys "RESULTS" and "RESULTELEMENT", and a
	 * missing key yields null.
	 */
	private HashMap<String, Object> dataMap = new HashMap<String, Object>();

	public void setObject(String key, Object value) {
		dataMap.put(key, value);
	}
	public Object getObject(String key) {
		return dataMap.get(key);
	}
}
