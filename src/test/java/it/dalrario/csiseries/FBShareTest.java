/*
 * Runs FBShare on a message, answers its consent dialog, and checks the toast, the token saved in
 * the facebook-credentials preferences and the post logged under the facebook tag. The sign-in
 * under stubs/ grants a new token valid for one hour, and a post is accepted only while the
 * session is valid.
 */
package it.dalrario.csiseries;

import static it.dalrario.csiseries.Schermo.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing on Facebook, through the sign-in stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class FBShareTest {

	private static SharedPreferences credenziali() {
		return app().getSharedPreferences("facebook-credentials", Context.MODE_PRIVATE);
	}

	/** Starts FBShare with the message, answers the consent dialog and waits for the end. */
	private static FBShare condividi(String messaggio, int pulsante) {
		Intent intent = new Intent(app(), FBShare.class).putExtra(FBShare.FIELD_MESSAGE, messaggio);
		FBShare share = Robolectric.buildActivity(FBShare.class, intent).setup().get();
		AlertDialog consenso = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(consenso);
		consenso.getButton(pulsante).performClick();
		// The request answers on its own thread, so the main looper is idled again and again, for
		// at most 10 seconds, until the activity finishes. The final idle runs whatever that
		// thread posted last, such as the toast.
		long limite = SystemClock.uptimeMillis() + 10_000;
		while (!share.isFinishing() && SystemClock.uptimeMillis() < limite) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(share.isFinishing());
		return share;
	}

	@Test
	public void consensoSenzaTokenAccedePubblicaESalva() {
		condividi("Guardo CSI", AlertDialog.BUTTON_POSITIVE);
		assertEquals(app().getString(R.string.lbl_fb_post_ok), ShadowToast.getTextOfLatestToast());
		assertNotNull(credenziali().getString("access_token", null));
		assertTrue(credenziali().getLong("expires_in", 0) > System.currentTimeMillis());
		assertEquals("me/feed: Guardo CSI", ShadowLog.getLogsForTag("facebook").get(0).msg);
	}

	@Test
	public void tokenScadutoRifaIlLoginENoNonPubblica() {
		// The token expired a second ago, so the session is invalid and sharing must sign in
		// again, which replaces the stored token.
		credenziali().edit().putString("access_token", "scaduto").putLong("expires_in", System.currentTimeMillis() - 1000).commit();
		condividi("Guardo CSI", AlertDialog.BUTTON_POSITIVE);
		assertNotEquals("scaduto", credenziali().getString("access_token", null));
		assertEquals(app().getString(R.string.lbl_fb_post_ok), ShadowToast.getTextOfLatestToast());

		ShadowLog.clear();
		// Refusing consent must post nothing; the log is cleared first so that only this run's
		// entries count.
		condividi("Altro", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowLog.getLogsForTag("facebook").isEmpty());
	}
}
