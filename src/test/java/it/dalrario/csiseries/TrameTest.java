/*
 * Writes episodes into the Italian or English database, then taps from the season banners to one
 * season's episode list and on to a plot, checking texts and banner drawables on the way. Each
 * screen is started by its manifest action or by the intent the previous screen issued, through
 * Schermo.
 */
package it.dalrario.csiseries;

import static it.dalrario.csiseries.Schermo.app;
import static it.dalrario.csiseries.Schermo.episodio;
import static it.dalrario.csiseries.Schermo.immagine;
import static it.dalrario.csiseries.Schermo.prossima;
import static it.dalrario.csiseries.Schermo.testo;
import static it.dalrario.csiseries.Schermo.tocca;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Season banners, episode list and plot, as a user taps through them. */
@RunWith(RobolectricTestRunner.class)
public class TrameTest {

	/**
	 * Inserts the rows into the Italian database, opening it before the writes and closing it
	 * after them.
	 */
	private static void scrivi(ContentValues... episodi) {
		DB db = new DB(app());
		db.open();
		for (ContentValues valori : episodi) {
			db.insert("STAGIONI", valori);
		}
		db.close();
	}

	private static ListView lista(SceltaSerie serie) {
		return (ListView) serie.findViewById(R.id.listEpisodi);
	}

	private static LeggiTrama toccaEpisodio(SceltaSerie serie, int posizione) {
		ListView lista = lista(serie);
		// The adapter builds a fresh row view for the position, and the click is sent with that
		// position as both position and id.
		lista.performItemClick(lista.getAdapter().getView(posizione, null, lista), posizione, posizione);
		return prossima();
	}

	@Test
	public void stagioneElencoETrama() {
		// Season 3 episodes go in out of order and a season 4 row is added. The list must hold
		// only the two season 3 rows, sorted by number, each shown as "number) name".
		scrivi(episodio(3, 2, "L'indagine", "Trama dell'indagine."), episodio(3, 1, "Primo", "Trama del primo."),
				episodio(4, 1, "Altra stagione", "Altra trama."));
		SceltaSerieNew stagioni = Schermo.avvia(new Intent("it.dalrario.csiseries.SceltaSerieNew"));
		assertEquals("Scegli la stagione", testo(stagioni, R.id.textSer));
		assertEquals(R.drawable.stagione15, immagine(stagioni, R.id.imageStag15));

		tocca(stagioni, R.id.imageStag3);
		SceltaSerie serie = prossima();
		assertEquals("3", serie.getIntent().getStringExtra("stagione"));
		assertEquals(R.drawable.stagione3, immagine(serie, R.id.imageStagione));
		assertEquals(2, lista(serie).getCount());
		assertEquals("1) Primo", lista(serie).getItemAtPosition(0));
		assertEquals("2) L'indagine", lista(serie).getItemAtPosition(1));

		LeggiTrama trama = toccaEpisodio(serie, 1);
		assertEquals("Trama : L'indagine", testo(trama, R.id.textTrama));
		assertEquals("Trama dell'indagine.", testo(trama, R.id.descTrama));
	}

	@Test
	public void inInglese() {
		DBEnglish db = new DBEnglish(app());
		db.open();
		db.insert("STAGIONI", episodio(15, 1, "The end", "Plot of the end."));
		db.close();
		// An Italian row for season 15 is written too. With the preference at ENG the list must
		// read only the English database, so it holds one row.
		scrivi(episodio(15, 1, "La fine", "Trama della fine."));
		Schermo.lingua("ENG");

		SceltaSerieNew stagioni = Schermo.avvia(new Intent("it.dalrario.csiseries.SceltaSerieNew"));
		assertEquals("Select to the season", testo(stagioni, R.id.textSer));
		assertEquals(R.drawable.stagione1eng, immagine(stagioni, R.id.imageStag1));
		tocca(stagioni, R.id.imageStag15);
		SceltaSerie serie = prossima();
		assertEquals(R.drawable.stagione15eng, immagine(serie, R.id.imageStagione));
		assertEquals(1, lista(serie).getCount());

		LeggiTrama trama = toccaEpisodio(serie, 0);
		assertEquals("Plot : The end", testo(trama, R.id.textTrama));
		assertEquals("Plot of the end.", testo(trama, R.id.descTrama));
	}

	@Test
	public void stagioneNonNumericaDaElencoVuoto() {
		scrivi(episodio(1, 1, "Primo", "Trama."));
		// The season extra is text that isn't a number; even though a row exists, the list must
		// come out empty.
		SceltaSerie serie = Schermo.avvia(new Intent("it.dalrario.csiseries.SceltaSerie").putExtra("stagione", "1 or 1=1"));
		assertEquals(0, lista(serie).getCount());
	}
}
