/*
 * Actor gallery. It loads every photo from the PERSONAGGI table ordered by name, places each in
 * one of 24 fixed image views in that order, and hides the views left over. A second query for
 * name and photo, in the same order, matches each position to its name. A tap opens the actor
 * screen with that name and the photo bytes. The language only changes the heading, and both
 * languages read through the DB class.
 */
package it.dalrario.csiseries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class SceltaPersonaggio extends Activity {
	private static final String MY_PREFERENCES = "MyPref";
	private static final String LANGUAGE = "linguaPreference";
	/**
	 * Name-and-photo rows, kept index-aligned with the photo-only list and read by getName.
	 */
	private ArrayList<HashMap<String, byte[]>> arrPer;
	private String lingua = "ITA";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scelta_personaggio);
		
		// Look up the AdView as a resource and load a request.
		final AdView adView = (AdView) this.findViewById(R.id.adView4);
		adView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
		
		SharedPreferences prefs = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
		lingua = prefs.getString(LANGUAGE, "ITA");
		TextView txtPerson = (TextView) findViewById(R.id.textPerson);
		if(lingua.equals("ENG")) {
			txtPerson.setText("Select to the actor");
		}
		DB db = new DB(SceltaPersonaggio.this);
		db.open();
		// Both queries sort by nome asc, which keeps index i of the two lists on the same actor;
		// changing one order alone pairs photos with the wrong names.
		ArrayList<HashMap<String, byte[]>> arrPersonaggi = db.selectBlob("select foto from PERSONAGGI order by nome asc");
		arrPer = db.selectStringBlob("select nome,foto from PERSONAGGI order by nome asc");
		db.close();
		// Starts at -1 so the first increment selects view 0; after the loop it holds the last
		// filled position.
		int ind = -1;
		// View ids in display order, so row n of the query goes to imageView n+1.
		ArrayList<Integer> img = new ArrayList<Integer>();
		img.add(R.id.imageView1);
		img.add(R.id.imageView2);
		img.add(R.id.imageView3);
		img.add(R.id.imageView4);
		img.add(R.id.imageView5);
		img.add(R.id.imageView6);
		img.add(R.id.imageView7);
		img.add(R.id.imageView8);
		img.add(R.id.imageView9);
		img.add(R.id.imageView10);
		img.add(R.id.imageView11);
		img.add(R.id.imageView12);
		img.add(R.id.imageView13);
		img.add(R.id.imageView14);
		img.add(R.id.imageView15);
		img.add(R.id.imageView16);
		img.add(R.id.imageView17);
		img.add(R.id.imageView18);
		img.add(R.id.imageView19);
		img.add(R.id.imageView20);
		img.add(R.id.imageView21);
		img.add(R.id.imageView22);
		img.add(R.id.imageView23);
		img.add(R.id.imageView24);
		for(final HashMap<String, byte[]> personaggio : arrPersonaggi) {
			ind++;
			final byte[] byteArr = personaggio.get("foto");
			// decodeByteArray returns null for bytes it cannot decode, which leaves that view
			// empty.
			Bitmap bMap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
			ImageView view = (ImageView) findViewById(img.get(ind));
			view.setImageBitmap(bMap);
			// Looked up once per photo and captured, together with the bytes, by the click
			// listener.
			final String nome = getName(ind);
			view.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Log.v("csiseries", "clicco immagine == "+nome);
					Intent paginaPersonaggio = new Intent("it.dalrario.csiseries.VisualizzaPersonaggio");
					paginaPersonaggio.putExtra("nome", nome);
					// The raw bytes go in the extras for the next screen to decode.
					paginaPersonaggio.putExtra("foto", byteArr);
	                startActivity(paginaPersonaggio);
					
				}
			});
			
			
		}
		// nascondo le immagini non usate
		for(int x = ind; x < img.size()-1; x++) {
			ind++;
			ImageView view = (ImageView) findViewById(img.get(ind));
			view.setVisibility(View.GONE);
		}
		
		
		
	}
	// ricava il nome dalla rappresentazione "{nome=...}" della mappa
	private String getName(int indice) {
		// Returns the characters from index 1 up to the first "=" in the row's string form, so a
		// name containing "=" is cut at that point.
		String testo = arrPer.get(indice).toString();
		return testo.substring(1,testo.indexOf("="));
	}
	
}
