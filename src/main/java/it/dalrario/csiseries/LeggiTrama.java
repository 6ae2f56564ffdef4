/*
 * Shows the plot of one episode. The caller passes a display name in the "nomeepisodio" extra, and
 * the code strips the prefix up to ")". The saved language then picks the English or Italian
 * database, which is queried in STAGIONI for that name. The banner stays hidden until an ad loads,
 * and the first plot returned is displayed.
 */
package it.dalrario.csiseries;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class LeggiTrama extends Activity {
	private static final String MY_PREFERENCES = "MyPref";
	private static final String LANGUAGE = "linguaPreference";
	private String lingua = "ITA";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_leggi_trama);
		final AdView adView = (AdView) this.findViewById(R.id.adView3);
		adView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
		final Bundle bundle = getIntent().getExtras();
		String episodio = bundle.getString("nomeepisodio");
		// il nome arriva nella forma "(...) nome": tolgo il prefisso
		episodio = episodio.substring(episodio.indexOf(')') + 2, episodio.length());
		Log.v("csiseries epis = ", episodio);
		final TextView txtTrama = (TextView) findViewById(R.id.textTrama);
		
		SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
		lingua = prefs.getString(LANGUAGE, "ITA");
		
		ArrayList<HashMap<String,String>> arrTrama;
		if(lingua.equals("ENG")) {
			// The heading shows the name before escaping; the quotes are doubled afterwards, only
			// for the query.
			txtTrama.setText("Plot : " + episodio);
			// Doubling single quotes keeps a name such as "Who's" inside the SQL string literal.
			episodio = episodio.replace("'", "''");
			DBEnglish db = new DBEnglish(LeggiTrama.this);
			db.open();
			arrTrama = db.select("select trama from STAGIONI where nomeepisodio = '"+episodio+"'");
			db.close();
		} else {
			txtTrama.setText("Trama : " + episodio);
			episodio = episodio.replace("'", "''");
			DB db = new DB(LeggiTrama.this);
			db.open();
			arrTrama = db.select("select trama from STAGIONI where nomeepisodio = '"+episodio+"'");
			db.close();
		}
		// Copies the trama column of each row in query order; only the first one is displayed.
		String[] trama = new String[arrTrama.size()];
		int ind = 0;
		for(HashMap<String,String> mappa : arrTrama) {
			trama[ind] = mappa.get("trama");
			ind++;
		}
		
		TextView txtDescTrama = (TextView) findViewById(R.id.descTrama);
		txtDescTrama.setText(trama[0]);
		
		
	}
	
}
