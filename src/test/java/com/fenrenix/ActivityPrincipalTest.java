/*
 * Robolectric tests for ActivityPrincipal: its category list, options menu and ad banner, and the
 * path from tapping a category to opening MostrarFrase. A local quotes server from stubs runs as a
 * separate process for the whole class, and the app's HTTP requests reach it through the
 * http.proxy system properties. pulsar builds the activity and taps a row. esperarSiguiente then
 * lets the download and the main-thread work that follows it finish. Lista is static and shared
 * between tests, so each test reads it right after its own download.
 */
package com.fenrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ActivityPrincipalTest {

	private static Process servidor;

	/** Arranca el servidor de frases de stubs/ y dirige la descarga de la app hacia él */
	@BeforeClass
	public static void arrancarServidor() throws Exception {
		// This uses the java launcher of the JVM running the tests, which can run the single-file
		// source program without a separate compile step.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Port 0 lets the server pick a free port. Its output is read to learn which port it
		// chose.
		servidor = new ProcessBuilder(java, "stubs/ServidorFrases.java", "0").redirectErrorStream(true).start();
		String linea = new BufferedReader(new InputStreamReader(servidor.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port is the last word of the server's first output line: "Servidor de frases en el
		// puerto 41234" gives 41234. Every HTTP request from the app then goes to the local server
		// as its proxy.
		System.setProperty("http.proxyPort", linea.substring(linea.lastIndexOf(' ') + 1));
	}

	@AfterClass
	public static void pararServidor() {
		servidor.destroy();
	}

	@Test
	public void muestraLasCategoriasYElBanner() {
		ActivityPrincipal actividad = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();

		ListView lista = actividad.findViewById(R.id.listViewCategorias);
		assertEquals(23, lista.getCount());
		assertEquals("Amistad", lista.getItemAtPosition(0));
		assertEquals("Whatsapp", lista.getItemAtPosition(22));
		// A positive height and at least one child view show that the list was laid out with
		// visible rows, not just given an adapter.
		assertTrue(lista.getHeight() > 0 && lista.getChildCount() > 0);
		LinearLayout banner = actividad.findViewById(R.id.bannerLayout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		RoboMenu menu = new RoboMenu(actividad);
		assertTrue(actividad.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
		assertTrue(actividad.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void elegirAmistadDescargaSusFrasesYAbreMostrarFrase() throws Exception {
		ActivityPrincipal actividad = pulsar(0);
		assertNull(shadowOf(actividad).peekNextStartedActivity()); // el toque no espera a la descarga

		assertEquals(MostrarFrase.class.getName(), esperarSiguiente(actividad).getComponent().getClassName());
		HashSet<String> frases = new HashSet<String>();
		// Three draws take each of the server's three Amistad quotes once. The order is not fixed,
		// so the results are compared as a set, and a fourth call gets the end-of-category
		// message.
		for (int i = 0; i < 3; i++) {
			frases.add(Lista.obtenerFrase());
		}
		// The third quote contains an &, which the server escapes as &amp;, so this also checks
		// that the parser decodes the entity.
		assertEquals(new HashSet<String>(Arrays.asList(
				"Un amigo es quien te conoce bien y aun así te quiere.",
				"La amistad duplica las alegrías y divide las penas.",
				"Quien tiene un amigo tiene un tesoro & lo cuida.")), frases);
		assertEquals("No hay más frases en esta categoria.", Lista.obtenerFrase());
	}

	@Test
	public void unaCategoriaSinFrasesNoTieneQueMostrar() throws Exception {
		esperarSiguiente(pulsar(12)); // Odio: el servidor no tiene frases suyas

		// An empty download gives this message, which differs from the one shown after a category
		// runs out.
		assertEquals("No hay más frases que mostrar de momento.", Lista.obtenerFrase());
	}

	@Test
	public void siFallaLaDescargaAbreMostrarFraseSinFrases() throws Exception {
		// A quote from an earlier category is loaded first, so the test shows that a failed
		// download does not leave old quotes in Lista.
		TreeMap<Integer, String> anteriores = new TreeMap<Integer, String>();
		anteriores.put(0, "Frase de la categoría anterior");
		Lista.añadirLista(anteriores);
		String puerto = System.getProperty("http.proxyPort");
		// The socket binds a free port and is closed at once, so the proxy then refuses
		// connections and the download fails.
		try (ServerSocket cerrado = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(cerrado.getLocalPort()));
		}
		try {
			Intent siguiente = esperarSiguiente(pulsar(0));

			assertEquals(MostrarFrase.class.getName(), siguiente.getComponent().getClassName());
			assertEquals("No hay más frases que mostrar de momento.", Lista.obtenerFrase());
		} finally {
			// The server's port is restored so that later tests still reach it.
			System.setProperty("http.proxyPort", puerto);
		}
	}

	private static ActivityPrincipal pulsar(int posicion) {
		ActivityPrincipal actividad = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
		ListView lista = actividad.findViewById(R.id.listViewCategorias);
		// The adapter's row view stands in for the tapped child. Both the position and the id are
		// the row index.
		lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
		return actividad;
	}

	/** Deja correr el hilo principal hasta que la actividad abra otra pantalla, como mucho unos 10 s */
	private static Intent esperarSiguiente(ActivityPrincipal actividad) throws InterruptedException {
		// Each round gives the download 100 ms of real time and advances the paused main looper by
		// 100 ms. The loop stops as soon as a started activity is recorded.
		for (int i = 0; i < 100 && shadowOf(actividad).peekNextStartedActivity() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Unlike peek, getNextStartedActivity consumes the intent. It returns null if nothing was
		// started within the wait.
		return shadowOf(actividad).getNextStartedActivity();
	}
}
