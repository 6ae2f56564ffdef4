/*
 * Main screen. It reads the saved language code ("ITA" by default, or "ENG") from the private
 * preferences, relabels the widgets for English, and starts a background update of the episode
 * database. It shows the banner only once an ad has loaded, and its buttons open the plot and
 * actor screens. The language button stores the other code and restarts the activity, so onCreate
 * runs again with the new labels. The nested task checks connectivity, picks the English or
 * Italian database by the same preference and downloads a JSON file. It rewrites episodes only
 * when the remote version number is higher than the stored one.
 */
package it.dalrario.csiseries;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FullscreenActivity extends Activity {
	/**
	 * The same file name and key are declared by the other screens; changing either here makes
	 * this screen read a different stored language from theirs.
	 */
	private static final String MY_PREFERENCES = "MyPref";
	private static final String LANGUAGE = "linguaPreference";
	/**
	 * Read in onCreate, read again by the background task, and checked by the language button to
	 * decide which code to store next.
	 */
	private String lingua = "ITA";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because a window feature can no longer be requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_fullscreen);
		final TextView txtbenvenuto = (TextView) findViewById(R.id.textTrama);
		final Button btnEntra = (Button) findViewById(R.id.entraTrame);
		final Button btnEntraPersonaggi = (Button) findViewById(R.id.entraPersonaggi);
		final ImageButton btnlanguage = (ImageButton) findViewById(R.id.btnLanguage);
		SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
		lingua = prefs.getString(LANGUAGE, "ITA");
		// Only the English case relabels the widgets, otherwise the layout's texts stay; the flag
		// image shows the language a tap switches to.
		if(lingua.equals("ENG")) {
			txtbenvenuto.setText("Welcome to \"CSI Series\" ");
			btnEntra.setText("Read the plots");
			btnEntraPersonaggi.setText("Read the actors");
			btnlanguage.setImageResource(R.drawable.italian);
		}
		Log.v("csiseries", "prima di aggiornare");
		// The task is not awaited, so the screen appears at once and the update finishes later;
		// its failures are only logged.
		new Aggiornamento().execute();
		Log.v("csiseries", "dopo di aggiornare");
		
		// Look up the AdView as a resource and load a request.
		final AdView adView = (AdView) this.findViewById(R.id.adView);
		// Hidden until the listener below reports a loaded ad, so no empty banner space shows when
		// loading fails.
		adView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
		
		btnEntra.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					startActivity(new Intent("it.dalrario.csiseries.SceltaSerieNew"));
				
			}
		});
		btnEntraPersonaggi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					startActivity(new Intent("it.dalrario.csiseries.SceltaPersonaggio"));
				
			}
		});
		
		btnlanguage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
				Editor editor = prefs.edit();
				// Any stored value other than "ENG" counts as Italian, so a tap from that state
				// always stores "ENG".
				if(lingua.equals("ENG")) {
					editor.putString(LANGUAGE, "ITA");
					
				} else {
					editor.putString(LANGUAGE, "ENG");
				}
				// commit writes synchronously, so the restarted instance reads the new value in
				// its onCreate.
				editor.commit();
				// Reuses this activity's own intent: finishing this instance and starting a new
				// one rebuilds every label from the saved preference.
				Intent intent = getIntent();
				finish();
				startActivity(intent);
				
			}
		});
	}
	
	/**
	 * Takes no parameters and returns null; nothing is handed back to the main thread when it
	 * ends.
	 */
	private class Aggiornamento extends AsyncTask<Object, Void, Object> {
		/**
		 * Body of the last completed request; makeServiceCall returns this field even when its own
		 * request throws.
		 */
		private String response = "";
		
		/**
		 * Every exception is caught and printed, so a failed update never reaches the main thread.
		 */
		protected Object doInBackground(Object... params) {

			try {
				Log.v("csiseries", "doInBackground.inizio");
				controlloAggiornamento();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		/**
		 * Does nothing when there is no active network or it is neither connected nor connecting;
		 * otherwise the language preference chooses which database and JSON file to update.
		 */
		private void controlloAggiornamento() throws Exception {
			boolean isConnected;
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			Log.v("csiseries", "controlloAggiornamento.inizio");
			
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	         if (activeNetwork != null &&
	         activeNetwork.isConnectedOrConnecting()) {
	             isConnected = true;
	         } else {
	             isConnected = false;
	        }
		    
			Log.v("csiseries", "isConnected = "+isConnected);
			if(isConnected)
			{
				SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
				// Read again at run time, and written into the activity's field from the worker
				// thread.
				lingua = prefs.getString(LANGUAGE, "ITA");
				Log.v("csiseries", "lingua = "+lingua);
				if(lingua.equals("ENG")) {
					aggiornamentoENG();
				} else {
					aggiornamento();
				}
			}
		}
		
		/**
		 * Downloads the English JSON and compares its "versione" with the stored version; only
		 * when the remote one is higher does it write every listed episode and then store the new
		 * version. An exception midway is caught before the version is stored, so the next launch
		 * runs the whole list again.
		 */
		private void aggiornamentoENG() {
			DBEnglish db = new DBEnglish(FullscreenActivity.this);
			db.open();
			Log.v("csiseries", "Apro il DB ENGLISH");
			String pagina;
			try {
				Log.v("csiseries", "Scarico json");
				// Method 1 means POST, and null means no form parameters.
				pagina = this.makeServiceCall("http://www.csiseries.example/csiseriesenglish.json", 1, null);
				
				Log.v("csiseries", "pagina = "+pagina);
				JSONObject jsonObj = new JSONObject(pagina);
				Integer versione = jsonObj.getInt("versione");
				Log.v("csiseries", "versione = "+versione);
				
				Integer versioneDB = db.recuperaVersioneDB();
				Log.v("csiseries", "versioneDB = "+versioneDB);
				// An equal or lower remote version leaves the database as it is: remote 5 with
				// stored 5 does nothing, remote 6 with stored 5 runs the loop.
				if(versioneDB < versione) {
					Log.v("csiseries", "Effettuo aggiornamento");
					// il db è vecchio, effettuo update
					// l'array contiene gruppi di 4 valori: stagione, numepisodio, nomeepisodio, trama
					JSONArray arrayInsert = jsonObj.getJSONArray("stagioni");
					Integer numepisodio;
					String nomeepisodio;
					String trama;
					Integer stagione;
					// The array is flat, with each four entries forming one episode. Adding 3 in
					// the body and 1 in the header makes i visit 0, 4, 8, and so on, so an 8-entry
					// array yields two episodes.
					for(int i = 0; i < arrayInsert.length(); i++) {
						stagione = (Integer) arrayInsert.get(i);
						numepisodio = (Integer) arrayInsert.get(i+1);
						nomeepisodio = (String) arrayInsert.get(i+2);
						trama = (String) arrayInsert.get(i+3);
						Log.v("csiseries", "stagione == " + stagione);
						Log.v("csiseries", "numepisodio == " + numepisodio);
						Log.v("csiseries", "nomeepisodio == " + nomeepisodio);
						Log.v("csiseries", "trama == " + trama);
						i = i+3;
						
						db.deleteEpisodio(nomeepisodio);
						
						// The keys are STAGIONI column names, including nomeepisodio and trama,
						// which the plot screen queries.
						ContentValues values = new ContentValues();
						values.put("stagione", stagione);
						values.put("numepisodio", numepisodio);
						values.put("nomeepisodio", nomeepisodio);
						values.put("trama", trama);
						
						db.insert("STAGIONI", values);
					}
					Log.v("csiseries", "db english old == " + db.recuperaVersioneDB());
					// Stored only after every episode has been written.
					db.updateVerDb(versione);
					Log.v("csiseries", "db english new == " + db.recuperaVersioneDB());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.v("csiseries", "Chiudo il DB english ");
				db.close();
			}

		}

		/**
		 * Same steps as the English variant, but with the Italian JSON file and the DB class; any
		 * change to the format or the loop has to be made in both.
		 */
		private void aggiornamento() {
			DB db = new DB(FullscreenActivity.this);
			db.open();
			Log.v("csiseries", "Apro il DB");
			String pagina;
			try {
				Log.v("csiseries", "Scarico json");
				pagina = this.makeServiceCall("http://www.csiseries.example/csiseries.json", 1, null);
				
				Log.v("csiseries", "pagina = "+pagina);
				JSONObject jsonObj = new JSONObject(pagina);
				Integer versione = jsonObj.getInt("versione");
				Log.v("csiseries", "versione = "+versione);
				
				Integer versioneDB = db.recuperaVersioneDB();
				Log.v("csiseries", "versioneDB = "+versioneDB);
				if(versioneDB < versione) {
					Log.v("csiseries", "Effettuo aggiornamento");
					// il db è vecchio, effettuo update
					// l'array contiene gruppi di 4 valori: stagione, numepisodio, nomeepisodio, trama
					JSONArray arrayInsert = jsonObj.getJSONArray("stagioni");
					Integer numepisodio;
					String nomeepisodio;
					String trama;
					Integer stagione;
					for(int i = 0; i < arrayInsert.length(); i++) {
						stagione = (Integer) arrayInsert.get(i);
						numepisodio = (Integer) arrayInsert.get(i+1);
						nomeepisodio = (String) arrayInsert.get(i+2);
						trama = (String) arrayInsert.get(i+3);
						Log.v("csiseries", "stagione == " + stagione);
						Log.v("csiseries", "numepisodio == " + numepisodio);
						Log.v("csiseries", "nomeepisodio == " + nomeepisodio);
						Log.v("csiseries", "trama == " + trama);
						i = i+3;
						
						db.deleteEpisodio(nomeepisodio);
						
						ContentValues values = new ContentValues();
						values.put("stagione", stagione);
						values.put("numepisodio", numepisodio);
						values.put("nomeepisodio", nomeepisodio);
						values.put("trama", trama);
						
						db.insert("STAGIONI", values);
					}
					Log.v("csiseries", "db old == " + db.recuperaVersioneDB());
					db.updateVerDb(versione);
					Log.v("csiseries", "db new == " + db.recuperaVersioneDB());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Log.v("csiseries", "Chiudo il DB");
				db.close();
			}

		}
		
		
		 /**
		  * Sends one request with a new client each call and returns the body as text. Method 1 is
		  * POST with the params form-encoded in the body, and method 2 is GET with them encoded as
		  * UTF-8 after "?". For any other method httpResponse stays null, getEntity then throws a
		  * NullPointerException that these catches do not handle, and it reaches the caller's
		  * catch.
		  */
		 private String makeServiceCall(String url, int method, List<NameValuePair> params) {
		        try {
		            // http client
		            DefaultHttpClient httpClient = new DefaultHttpClient();
		            HttpEntity httpEntity = null;
		            HttpResponse httpResponse = null;

		            // Checking http request method type
		            if (method == 1) {
		                HttpPost httpPost = new HttpPost(url);
		 
		                // adding post params
		                if (params != null) {
		                    httpPost.setEntity(new UrlEncodedFormEntity(params));
		                }
		 
		                httpResponse = httpClient.execute(httpPost);
		 
		            } else if (method == 2) {

		                // appending params to url
		                if (params != null) {
		                    String paramString = URLEncodedUtils
		                            .format(params, "utf-8");
		                    // For example, params a=1 and b="x y" give url?a=1&b=x+y.
		                    url += "?" + paramString;
		                }

		                HttpGet httpGet = new HttpGet(url);
		 
		                httpResponse = httpClient.execute(httpGet);
		 
		            }
		            httpEntity = httpResponse.getEntity();
		          // EntityUtils.toString reads the whole body in the response's declared charset
		          // and falls back to ISO-8859-1 when none is declared.
		          response = EntityUtils.toString(httpEntity);
		            
		        } catch (UnsupportedEncodingException e) {
		            e.printStackTrace();
		        } catch (ClientProtocolException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
			// Returns the field, so a request that throws one of the caught exceptions yields the
			// body left by an earlier call of this task.
			return response;
		    }
		
	}
}
