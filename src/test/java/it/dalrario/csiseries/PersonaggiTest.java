package it.dalrario.csiseries;

import static it.dalrario.csiseries.Schermo.app;
import static it.dalrario.csiseries.Schermo.prossima;
import static it.dalrario.csiseries.Schermo.testo;
import static it.dalrario.csiseries.Schermo.tocca;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The actors' photo grid and page, on actors that the test writes into the databases. */
@RunWith(RobolectricTestRunner.class)
public class PersonaggiTest {

	private static final String[] NOMI = {"Bruno Neri", "Anna Rossi", "Carla D'Amico"};

	private static byte[] foto(int colore) {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colore);
		ByteArrayOutputStream uscita = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, uscita);
		return uscita.toByteArray();
	}

	/** Writes the actors into both databases, each with its language's description. */
	private static void scriviAttori() {
		DB italiano = new DB(app());
		DBEnglish inglese = new DBEnglish(app());
		italiano.open();
		inglese.open();
		for (String nome : NOMI) {
			ContentValues valori = new ContentValues();
			valori.put("nome", nome);
			valori.put("foto", foto(Color.rgb(nome.length() * 10, 80, 160)));
			valori.put("descrizione", "Descrizione di " + nome);
			italiano.insert("PERSONAGGI", valori);
			valori.put("descrizione", "About " + nome);
			inglese.insert("PERSONAGGI", valori);
		}
		italiano.close();
		inglese.close();
	}

	@Test
	public void grigliaEPaginaDellAttore() {
		scriviAttori();
		SceltaPersonaggio griglia = Schermo.avvia(new Intent("it.dalrario.csiseries.SceltaPersonaggio"));
		assertEquals("Scegli l'attore", testo(griglia, R.id.textPerson));
		int[] viste = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView24};
		for (int i = 0; i < viste.length; i++) {
			ImageView vista = (ImageView) griglia.findViewById(viste[i]);
			assertEquals(i < NOMI.length ? View.VISIBLE : View.GONE, vista.getVisibility());
		}
		assertNotNull(((ImageView) griglia.findViewById(R.id.imageView3)).getDrawable());

		tocca(griglia, R.id.imageView3);
		VisualizzaPersonaggio pagina = prossima();
		assertEquals("Carla D'Amico", testo(pagina, R.id.textNomePersonaggio));
		assertEquals("Descrizione di Carla D'Amico", testo(pagina, R.id.descPersonaggio));
		assertArrayEquals(foto(Color.rgb(130, 80, 160)), pagina.getIntent().getByteArrayExtra("foto"));
		assertNotNull(((ImageView) pagina.findViewById(R.id.imageFotoPersonaggio)).getDrawable());
	}

	@Test
	public void inInglese() {
		scriviAttori();
		Schermo.lingua("ENG");
		SceltaPersonaggio griglia = Schermo.avvia(new Intent("it.dalrario.csiseries.SceltaPersonaggio"));
		assertEquals("Select to the actor", testo(griglia, R.id.textPerson));
		tocca(griglia, R.id.imageView1);
		VisualizzaPersonaggio pagina = prossima();
		assertEquals("Anna Rossi", testo(pagina, R.id.textNomePersonaggio));
		assertEquals("About Anna Rossi", testo(pagina, R.id.descPersonaggio));
	}
}
