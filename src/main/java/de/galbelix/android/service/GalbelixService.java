/*
 * Queries a remote HTTP service for fuel-station search results and station details, and sends
 * price updates. Each public method builds a GET URL and passes it to request, which returns the
 * body text or null. The XML text is parsed with the DOM into the element classes. A search parses
 * every entry into a ResultElement and then fetches its details with one further request per
 * entry, so n entries cost n+1 requests. No state is shared between calls except the constant
 * URLs.
 */
package de.galbelix.android.service;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringBufferInputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GalbelixService {
	/** The service's host; the system property galbelix.host points the app at another one. */
	private static final String HOST = System.getProperty("galbelix.host", "www.fuelprices.example");
	private static final String SERVICE_URL_MAIN = "http://" + HOST + "/iphone_get.php";
	private static final String SERVICE_URL_DETAIL = "http://" + HOST + "/iphone_detail.php";
	private static final String SERVICE_URL_PRICE_UPDATE = "http://" + HOST + "/preise_update.php";
	
	/**
	 * Searches by postcode, which is URL-encoded; e.g. (GERMANY, "10115", Diesel, 5, 0) requests
	 * iphone_get.php?q=10115&l=DE&k=3&r=5&only=0.
	 */
	public List<ResultElement> requestGalbelix(CountryCode country, String plz, GasType gasType, long radius, long status)
	{
		return processResultElementResponse(request(SERVICE_URL_MAIN + "?" + "q=" + Uri.encode(plz) + "&" + "l=" + country.getCountryCode() + "&" + "k=" + gasType.getGasCode() + "&" + "r=" + radius + "&" + "only=" + status));
	}
	
	/**
	 * Searches by coordinates, placing the latitude and longitude strings in breite and laenge,
	 * with the same k, r and only parameters as the postcode search.
	 */
	public List<ResultElement> requestGalbelix(String latitude, String longitude, GasType gasType, long radius, long status)
	{
		return processResultElementResponse(request(SERVICE_URL_MAIN + "?" + "breite=" + latitude + "&" + "laenge=" + longitude + "&" + "k=" + gasType.getGasCode() + "&" + "r=" + radius + "&" + "only=" + status));
	}
	
	/**
	 * Returns true only when request gives back a body, since it returns null on a failed request
	 * or a non-200 status. The price is appended in Double.toString form, e.g. 1.459 for Diesel
	 * gives diesel=1.459.
	 */
	public boolean sendPriceUpdate(long entityId, GasType gasType, double price)
	{
		String gasTypeStr = "";
		boolean result = false;
		
		// Switching on a null gasType throws NullPointerException. Every declared constant has a
		// case, so the empty-string branch below is reached only by an unmatched constant.
		switch(gasType)
		{
			case Super:
				gasTypeStr = "super";
			break;
			case Benzin:
				gasTypeStr = "benzin";
			break;
			case Diesel:
				gasTypeStr = "diesel";
			break;
			case SuperPlus:
				gasTypeStr = "superplus";
			break;
			case SuperDiesel:
				gasTypeStr = "superdiesel";
			break;
			case LKWDiesel:
				gasTypeStr = "lkwdiesel";
			break;
			case Biodiesel:
				gasTypeStr = "biodiesel";
			break;
			case Autogas:
				gasTypeStr = "autogas";
			break;
			case Erdgas:
				gasTypeStr = "erdgas";
			break;
			case E50:
				gasTypeStr = "e50";
			break;
			case E85:
				gasTypeStr = "e85";
			break;
			case Pflanzenoel:
				gasTypeStr = "pflanzenoel";
			break;
		}
		
		if(gasTypeStr.length() == 0)
		{
			result = false;
		}
		else
		{
			result = request(SERVICE_URL_PRICE_UPDATE + "?" + "tank_id=" + entityId + "&" + gasTypeStr + "=" + price) != null;
		}
		
		return result;
	}
	
	/**
	 * Any exception during parsing or deserializing throws away the entries gathered so far and
	 * returns an empty list, so callers get either every entry or none.
	 */
	private List<ResultElement> processResultElementResponse(String xml)
	{
		List<ResultElement> list = new LinkedList<ResultElement>();
		
		try
		{
			DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = documentBuilder.parse(new StringBufferInputStream(xml));
			Element element = doc.getDocumentElement();
			
			NodeList nodeList = element.getElementsByTagName("entry");
			if(nodeList != null && nodeList.getLength() >= 1)
			{
				for(int i=0;i<nodeList.getLength();++i)
				{
					Element itemElement = (Element)nodeList.item(i);
										
					ResultElement resultElement = new ResultElement();
					resultElement.deserialize(itemElement);
					// Each entry triggers its own detail request. getId is unboxed to long here,
					// so an entry without a numeric id throws and the catch below empties the
					// whole result. A failed detail request leaves details null for that entry
					// only.
					resultElement.setDetails(requestDetails(resultElement.getId()));
					
					list.add(resultElement);
					
					Log.i("xml", resultElement.getName() + " " + resultElement.getPrice());
				}
			}
		}
		catch(Exception e)
		{
			Log.i("xml", e.getClass().getName());
			list = new LinkedList<ResultElement>();
		}
		
		return list;
	}
	
	/**
	 * Returns null when the request or parsing fails; otherwise the root element of the reply is
	 * read as a DetailElement.
	 */
	public DetailElement requestDetails(long id)
	{
		String stationInformationXML = request(SERVICE_URL_DETAIL + "?" + "id=" + id);
		
		try
		{
			DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = documentBuilder.parse(new StringBufferInputStream(stationInformationXML));
			Element element = doc.getDocumentElement();
			
			if(element != null)
			{
				DetailElement info = new DetailElement();
				info.deserialize(element);
				return info;
			}
		}
		catch(Exception e)
		{
			Log.i("xml", e.getClass().getName());
		}
		
		return null;
	}
	
	/** The reply's text, or null when the request fails or the server answers with an error. */
	private static String request(String url)
	{ 
		Log.i("request", "Request URL: " + url);
		
		String result = null;
		HttpClient httpclient = new DefaultHttpClient();
		
		try
		{
			HttpGet request = new HttpGet(url);
			HttpResponse response = httpclient.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			{
				throw new IOException(response.getStatusLine().toString());
			}
			
		 	// Decodes the body as ISO-8859-1 and drops its first three characters before reading
		 	// lines.
		 	InputStream in = response.getEntity().getContent();
		 	BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		 	StringBuilder content = new StringBuilder();
    
		 	// Skip the first three characters of the response
		 	reader.skip(3);
		 	String line;
	 	
		 	while ((line = reader.readLine()) != null) 
		 	{
		 		// readLine strips line terminators, so each line is rejoined with "\n" and a
		 		// non-empty result always ends with one.
		 		content.append(line + "\n");
		 	}
    
		 	in.close();

		 	result = content.toString();
		}
		catch(Exception e)
		{
			Log.w("request", "Request failed: " + url, e);
		}
		finally
		{
			// Also closes the connection when the reply could not be read.
			httpclient.getConnectionManager().shutdown();
		}
		
		return result;
	}
}
