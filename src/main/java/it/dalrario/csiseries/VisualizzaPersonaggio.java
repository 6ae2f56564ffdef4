/*
 * Shows one character. The name and photo bytes arrive as the "nome" and "foto" intent extras, and
 * the photo is decoded into a Bitmap. The description is looked up by name in the PERSONAGGI table
 * of the database chosen by the saved language preference. A banner ad stays hidden until it
 * loads.
 */
package it.dalrario.csiseries;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class VisualizzaPersonaggio extends Activity{
	
	private String lingua = "ITA";
	
	private static final String MY_PREFERENCES = "MyPref";
	private static final String LANGUAGE = "linguaPreference";
          
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        // Must precede setContentView for the no-title request to be accepted.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.activity_visualizza_personaggio);
        
        final AdView adView = (AdView) this.findViewById(R.id.adView5);
		// GONE until onAdLoaded, so a missing ad leaves no empty space.
		adView.setVisibility(View.GONE);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	   
	    
	    adView.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            adView.setVisibility(View.VISIBLE);
	        }

	    	});        
        
        String nome = getIntent().getExtras().getString("nome");
        byte[] byteArr=getIntent().getExtras().getByteArray("foto");
        // Decodes the whole array, from offset 0 to its length; the bytes must be in an image
        // format BitmapFactory can read.
        Bitmap bMap = BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length);
        ImageView view =(ImageView) findViewById(R.id.imageFotoPersonaggio);
        view.setImageBitmap(bMap);   
        
        TextView txtNomePersonaggio = (TextView) findViewById(R.id.textNomePersonaggio);
        txtNomePersonaggio.setText(nome);
        // Runs after the name has been displayed, so only the query sees the escaped form: "a'b"
        // becomes "a''b", which keeps the apostrophe inside the quoted SQL literal.
        nome = nome.replace("'", "''");	
        
        // INIZIO CODICE RECUPERO DESCRIZIONE PERSONAGGIO
        
        SharedPreferences prefs=getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
    	lingua = prefs.getString(LANGUAGE, "ITA");
        
        ArrayList< HashMap<String, String> > arrPersonaggio;
        if(lingua.equals("ENG"))
    	{
        	DBEnglish db = new DBEnglish(this);
     	   
     	    db.open();
     	
     	   // The stored nome must match the escaped name exactly; any lingua other than "ENG"
     	   // queries the Italian database.
     	   arrPersonaggio = db.select("select descrizione from PERSONAGGI where nome = '"+nome + "'");
     			    	 
     	    db.close();
    	}
    	else
    	{
    		 DB db = new DB(this);
        	   
      	    db.open();
      	
      	   arrPersonaggio = db.select("select descrizione from PERSONAGGI where nome = '"+nome + "'");
      			    	 
      	    db.close();
    	}
        
       
        
	    String[] descPersonaggio = new String[arrPersonaggio.size()];			
		int ind = 0;
		
		
		for(HashMap<String,String> d: arrPersonaggio)
		{
		  // Collects every matching description, though only the first is displayed.
		  descPersonaggio[ind] =  d.get("descrizione");
		  	  
		  ind++;			    	
		}
		
		TextView txtDescPersonaggio = (TextView) findViewById(R.id.descPersonaggio);
		txtDescPersonaggio.setText(descPersonaggio[0]);
        
    }
}
