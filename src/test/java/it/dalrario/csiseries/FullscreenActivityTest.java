/*
 * Drives the home screen in Italian and checks its texts and that each button starts the expected
 * screen. It then checks that the language button finishes the home and starts a new one in
 * English with the flag swapped, and that a second tap brings Italian back.
 */
package it.dalrario.csiseries;

import static it.dalrario.csiseries.Schermo.attendiAggiornamento;
import static it.dalrario.csiseries.Schermo.immagine;
import static it.dalrario.csiseries.Schermo.prossima;
import static it.dalrario.csiseries.Schermo.testo;
import static it.dalrario.csiseries.Schermo.tocca;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {

	@Test
	public void homeItalianaPulsantiECambioLingua() throws Exception {
		FullscreenActivity home = Schermo.home();
		assertEquals("Benvenuto in \"CSI Series\"", testo(home, R.id.textTrama));
		assertEquals("Leggi le trame", testo(home, R.id.entraTrame));
		assertEquals("Leggi gli attori", testo(home, R.id.entraPersonaggi));
		// The flag shows the language one would switch to: the English drawable while the app is
		// in Italian.
		assertEquals(R.drawable.english, immagine(home, R.id.btnLanguage));

		tocca(home, R.id.entraTrame);
		assertTrue(prossima() instanceof SceltaSerieNew);
		tocca(home, R.id.entraPersonaggi);
		assertTrue(prossima() instanceof SceltaPersonaggio);

		tocca(home, R.id.btnLanguage);
		assertTrue(home.isFinishing());
		FullscreenActivity inglese = prossima();
		// The new home runs its update at start too, so the test waits for it to end before
		// reading the texts.
		attendiAggiornamento();
		assertEquals("Welcome to \"CSI Series\" ", testo(inglese, R.id.textTrama));
		assertEquals("Read the plots", testo(inglese, R.id.entraTrame));
		assertEquals("Read the actors", testo(inglese, R.id.entraPersonaggi));
		assertEquals(R.drawable.italian, immagine(inglese, R.id.btnLanguage));

		tocca(inglese, R.id.btnLanguage);
		FullscreenActivity italiana = prossima();
		attendiAggiornamento();
		assertEquals("Leggi le trame", testo(italiana, R.id.entraTrame));
		assertEquals(R.drawable.english, immagine(italiana, R.id.btnLanguage));
	}
}
