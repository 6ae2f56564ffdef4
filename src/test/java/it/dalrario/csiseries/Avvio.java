/*
 * Launches the app from the launcher under Robolectric, with the update site serving the files in
 * stubs/sito, and prints the home screen's visible texts and named images; the try block stops the
 * site once printing ends.
 */
package it.dalrario.csiseries;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sito.SitoAggiornamenti;

/**
 * The start, no test: launches the app under Robolectric, with stubs/sito serving the update, and
 * prints what the home screen shows. Run it by name: mvn -q test -Dtest=Avvio
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

	@Test
	public void avvia() throws Exception {
		try (SitoAggiornamenti sito = new SitoAggiornamenti(Path.of("stubs", "sito"))) {
			FullscreenActivity home = Schermo.home();
			System.out.println("== CSI Series, home screen ==");
			stampa(home.getWindow().getDecorView());
		}
	}

	/**
	 * Walks the view tree depth first, and a hidden view is skipped with its whole subtree. Text
	 * views, buttons included, print their id name and text. Images print only when they have an
	 * id, with the name of the drawable resource they were made from. Other groups recurse into
	 * their children.
	 */
	private static void stampa(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String nome = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView) {
			System.out.println(nome + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && !nome.isEmpty()) {
			int immagine = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			System.out.println(nome + ": image " + view.getResources().getResourceEntryName(immagine));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				stampa(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
