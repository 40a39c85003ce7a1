/*
 * Deserializes result and detail elements from hand-built XML and checks what the getters return
 * when data is missing. Numbers that are absent or don't parse come back as null. Absent text
 * attributes come back as empty strings. Missing child elements give null objects or empty lists.
 */
package de.alvonia.android;

import static de.alvonia.android.FuelPrices.element;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.galbelix.android.service.DetailElement;
import de.galbelix.android.service.ResultElement;

/** Job 10: how the service's XML replies become elements when numbers or texts are missing. */
public class ElementsTest {

	@Test
	public void missingOrUnparsableValuesBecomeNullAndEmptyTextsEmpty() throws Exception {
		ResultElement result = new ResultElement();
		// The id "x" and the empty price don't parse, so both getters return null, while the
		// absent currency attribute reads back as "".
		result.deserialize(element("<entry id=\"x\" name=\"A\" price=\"\" dist=\"2.5\"/>"));
		assertNull(result.getId());
		assertNull(result.getPrice());
		assertEquals(2.5f, result.getDist(), 0f);
		assertEquals("", result.getCurrency());

		DetailElement detail = new DetailElement();
		detail.deserialize(element("<station id=\"7\" name=\"B\"><address street=\"S\" latitude=\"48.5\"/>"
				+ "<open span=\"Mo\"/><gas type=\"Diesel\" price=\"n/a\"/><services/><sm>ja</sm></station>"));
		assertEquals(Long.valueOf(7), detail.getId());
		assertEquals(48.5, detail.getAddress().getLatitude(), 0);
		assertNull(detail.getAddress().getLongitude());
		assertEquals("", detail.getAddress().getCity());
		assertEquals("", detail.getOpenElements().get(0).getText());
		assertNull(detail.getGasElements().get(0).getPrice());
		// A services element that is present but empty gives "", while payments, which has no
		// element at all, gives null; sm holds non-numeric text and also stays null.
		assertEquals("", detail.getServices());
		assertNull(detail.getPayments());
		assertNull(detail.getSm());

		detail = new DetailElement();
		detail.deserialize(element("<station id=\"8\"><sm/></station>"));
		// With no address element the address itself is null rather than an object with empty
		// fields; an empty sm element also yields null.
		assertNull(detail.getAddress());
		assertNull(detail.getSm());
		assertTrue(detail.getOpenElements().isEmpty() && detail.getGasElements().isEmpty());
	}
}
