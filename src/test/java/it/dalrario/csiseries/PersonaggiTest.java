/*
 * Opens the actors' grid by its manifest action, checks which slots show a photo, taps one and
 * checks the actor's page, in Italian and in English. It also checks that a name-to-photo query
 * matches the plain photo query in both databases.
 */
package it.dalrario.csiseries;

import static it.dalrario.csiseries.Schermo.prossima;
import static it.dalrario.csiseries.Schermo.testo;
import static it.dalrario.csiseries.Schermo.tocca;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The actors' photo grid and page, on the sample actors that the shipped databases carry. */
@RunWith(RobolectricTestRunner.class)
public class PersonaggiTest {

	@Test
	public void grigliaEPaginaDellAttore() {
		SceltaPersonaggio griglia = Schermo.avvia(new Intent("it.dalrario.csiseries.SceltaPersonaggio"));
		assertEquals("Scegli l'attore", testo(griglia, R.id.textPerson));
		// The shipped data has three actors, so the test expects the first three slots visible and
		// later ones, here the fourth and the twenty-fourth, gone.
		int[] viste = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView24};
		for (int i = 0; i < viste.length; i++) {
			ImageView vista = (ImageView) griglia.findViewById(viste[i]);
			assertEquals(i < 3 ? View.VISIBLE : View.GONE, vista.getVisibility());
		}
		assertNotNull(((ImageView) griglia.findViewById(R.id.imageView3)).getDrawable());

		// Tapping a slot starts the actor page, which prossima resolves and builds from the intent
		// the grid issued.
		tocca(griglia, R.id.imageView3);
		VisualizzaPersonaggio pagina = prossima();
		assertEquals("Carla D'Esempio", testo(pagina, R.id.textNomePersonaggio));
		assertEquals("Attrice di esempio: la medica legale.", testo(pagina, R.id.descPersonaggio));
		assertNotNull(((ImageView) pagina.findViewById(R.id.imageFotoPersonaggio)).getDrawable());
	}

	@Test
	public void inInglese() {
		Schermo.lingua("ENG");
		SceltaPersonaggio griglia = Schermo.avvia(new Intent("it.dalrario.csiseries.SceltaPersonaggio"));
		assertEquals("Select to the actor", testo(griglia, R.id.textPerson));
		tocca(griglia, R.id.imageView1);
		VisualizzaPersonaggio pagina = prossima();
		assertEquals("Anna Esempio", testo(pagina, R.id.textNomePersonaggio));
		assertEquals("Sample actress: a crime lab scientist.", testo(pagina, R.id.descPersonaggio));
	}

	@Test
	public void nomeConLaSuaFoto() {
		String sql = "select nome,foto from PERSONAGGI order by nome asc";
		DB db = new DB(Schermo.app());
		db.open();
		// selectStringBlob keys each row's photo by its name. With rows sorted by name, the first
		// is Anna Esempio in both databases, so its bytes must equal the first row's foto column.
		HashMap<String, byte[]> anna = db.selectStringBlob(sql).get(0);
		assertArrayEquals(db.selectBlob(sql).get(0).get("foto"), anna.get("Anna Esempio"));
		db.close();
		DBEnglish dbEnglish = new DBEnglish(Schermo.app());
		dbEnglish.open();
		anna = dbEnglish.selectStringBlob(sql).get(0);
		assertArrayEquals(dbEnglish.selectBlob(sql).get(0).get("foto"), anna.get("Anna Esempio"));
		dbEnglish.close();
	}
}
