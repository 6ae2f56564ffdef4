/*
 * Checks the update run at launch: each test writes the JSON the local update site serves, starts
 * the home screen through Schermo.home, which waits for the update to end, then reads STAGIONI and
 * verDB back. The site is bound before every test and stopped after it, so each test serves its
 * own fresh folder and the next test can bind the same port again. The served stagioni array is
 * flat, four values per episode: season, number, name, plot.
 */
package it.dalrario.csiseries;

import static it.dalrario.csiseries.Schermo.app;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sito.SitoAggiornamenti;

/** The launch's update, against the update site's replacement serving each test's own files. */
@RunWith(RobolectricTestRunner.class)
public class AggiornamentoTest {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	private SitoAggiornamenti sito;

	@Before
	public void avviaSito() throws Exception {
		sito = new SitoAggiornamenti(cartella.getRoot().toPath());
	}

	@After
	public void fermaSito() {
		sito.close();
	}

	private void servi(String file, String json) throws Exception {
		Files.writeString(cartella.getRoot().toPath().resolve(file), json);
	}

	/**
	 * Rows come sorted by episode number, so in the first test index 0 is episode 1 and index 1 is
	 * episode 3.
	 */
	private static ArrayList<HashMap<String, String>> episodi(DB db) {
		return db.select("select stagione, numepisodio, nomeepisodio, trama from STAGIONI order by numepisodio");
	}

	@Test
	public void versioneNuovaInserisceSostituisceEAggiornaVerDB() throws Exception {
		DB db = new DB(app());
		db.open();
		db.insert("STAGIONI", Schermo.episodio(1, 1, "L'inizio", "vecchia trama"));
		db.close();
		// Episode 1 of season 1 comes back with a new plot and version 4 is above the database's,
		// so the test expects that row replaced, not doubled, and one more row added.
		servi("csiseries.json", "{\"versione\": 4, \"stagioni\": [1, 1, \"L'inizio\", \"nuova trama\", 2, 3, \"Altro\", \"altra trama\"]}");

		Schermo.home();

		db.open();
		ArrayList<HashMap<String, String>> righe = episodi(db);
		assertEquals(2, righe.size());
		assertEquals("L'inizio", righe.get(0).get("nomeepisodio"));
		assertEquals("nuova trama", righe.get(0).get("trama"));
		assertEquals("2", righe.get(1).get("stagione"));
		assertEquals("3", righe.get(1).get("numepisodio"));
		assertEquals(4, (int) db.recuperaVersioneDB());
		db.close();
	}

	@Test
	public void versioneUgualeNonCambiaNulla() throws Exception {
		servi("csiseries.json", "{\"versione\": 1, \"stagioni\": [1, 1, \"Uno\", \"trama\"]}");
		Schermo.home();
		// The served version 1 equals the shipped verDB, so nothing is applied and STAGIONI stays
		// empty.
		assertEquals(0, verificaVersione(1).size());
	}

	@Test
	public void rispostaSbagliataLasciaVerDB() throws Exception {
		// Five values don't split into groups of four; the test expects verDB to stay at 1.
		servi("csiseries.json", "{\"versione\": 2, \"stagioni\": [1, 1, \"Uno\", \"trama\", 1]}");
		Schermo.home();
		verificaVersione(1);
	}

	@Test
	public void inIngleseAggiornaSoloIlDatabaseInglese() throws Exception {
		// With the preference at ENG only csiseriesenglish.json is applied; the Italian file's
		// version 5 is ignored, and the Italian database keeps verDB 1 and no rows.
		servi("csiseries.json", "{\"versione\": 5, \"stagioni\": [1, 1, \"Uno\", \"trama\"]}");
		servi("csiseriesenglish.json", "{\"versione\": 3, \"stagioni\": [1, 1, \"One\", \"plot\"]}");
		Schermo.lingua("ENG");
		Schermo.home();

		DBEnglish inglese = new DBEnglish(app());
		inglese.open();
		assertEquals(3, (int) inglese.recuperaVersioneDB());
		assertEquals("plot", inglese.select("select trama from STAGIONI where nomeepisodio = 'One'").get(0).get("trama"));
		inglese.close();
		assertEquals(0, verificaVersione(1).size());
	}

	/** Checks the Italian verDB and gives the Italian episodes. */
	private static ArrayList<HashMap<String, String>> verificaVersione(int attesa) {
		DB db = new DB(app());
		db.open();
		assertEquals(attesa, (int) db.recuperaVersioneDB());
		ArrayList<HashMap<String, String>> righe = episodi(db);
		db.close();
		return righe;
	}
}
