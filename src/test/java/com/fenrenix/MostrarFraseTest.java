/*
 * Robolectric tests for MostrarFrase's three buttons. Before each test, Lista is loaded with two
 * quotes and the screen is built, so its text view already shows one of them. The order in which
 * Lista hands out quotes is not fixed, so the checks accept either quote first and then expect the
 * other one.
 */
package com.fenrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MostrarFraseTest {

	private MostrarFrase actividad;
	private TextView frase;

	@Before
	public void abrirConDosFrases() {
		TreeMap<Integer, String> frases = new TreeMap<Integer, String>();
		frases.put(0, "Primera");
		frases.put(1, "Segunda");
		Lista.añadirLista(frases);
		actividad = Robolectric.buildActivity(MostrarFrase.class).setup().get();
		frase = actividad.findViewById(R.id.textViewFrase);
	}

	@Test
	public void otraFraseMuestraLaOtraYLuegoAvisaDelFinal() {
		String primera = frase.getText().toString();
		// Either quote may be shown first. The next click must give the remaining one.
		assertTrue(primera.equals("Primera") || primera.equals("Segunda"));

		actividad.findViewById(R.id.button1).performClick();
		assertEquals(primera.equals("Primera") ? "Segunda" : "Primera", frase.getText().toString());

		actividad.findViewById(R.id.button1).performClick();
		// Once both quotes are used up, Lista returns its end-of-category message instead of a
		// quote.
		assertEquals("No hay más frases en esta categoria.", frase.getText().toString());
	}

	@Test
	public void compartirEnviaLaFraseMostrada() {
		actividad.findViewById(R.id.button2).performClick();

		// createChooser wraps the send intent, so the ACTION_SEND intent is read back from the
		// chooser's EXTRA_INTENT extra.
		Intent selector = shadowOf(actividad).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("text/plain", envio.getType());
		assertEquals(frase.getText().toString(), envio.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void volverCierraLaPantalla() {
		actividad.findViewById(R.id.button3).performClick();

		// Volver only calls finish, so this checks that the activity is marked as finishing.
		assertTrue(actividad.isFinishing());
	}
}
