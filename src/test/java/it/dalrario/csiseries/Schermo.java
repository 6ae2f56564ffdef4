package it.dalrario.csiseries;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app's screens as the host does: intents resolve through the manifest. */
final class Schermo {

	private Schermo() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A row of STAGIONI. */
	static ContentValues episodio(int stagione, int numero, String nome, String trama) {
		ContentValues valori = new ContentValues();
		valori.put("stagione", stagione);
		valori.put("numepisodio", numero);
		valori.put("nomeepisodio", nome);
		valori.put("trama", trama);
		return valori;
	}

	static void lingua(String lingua) {
		app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("linguaPreference", lingua).commit();
	}

	/** Starts the home screen from the launcher and waits until its update has ended. */
	static FullscreenActivity home() throws InterruptedException {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		FullscreenActivity home = avvia(launcher);
		attendiAggiornamento();
		return home;
	}

	/** Starts the activity that the intent resolves to in the manifest. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T avvia(Intent intent) {
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity for " + intent, info);
		try {
			Class<T> classe = (Class<T>) Class.forName(info.activityInfo.name);
			return Robolectric.buildActivity(classe, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity that the last screen asked to start. */
	static <T extends Activity> T prossima() {
		return avvia(shadowOf(app()).getNextStartedActivity());
	}

	/** AsyncTask runs its tasks one after the other: this one ends after the update. */
	static void attendiAggiornamento() throws InterruptedException {
		CountDownLatch fine = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(fine::countDown);
		if (!fine.await(60, TimeUnit.SECONDS)) {
			throw new AssertionError("the update did not end");
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String testo(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int immagine(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void tocca(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}
}
