/*
 * Season-choice screen with fifteen image buttons, one per season; each starts the SceltaSerie
 * action with its season number as the "stagione" extra, which that screen uses to load episodes.
 * The saved language preference is read once in onCreate. When it equals "ENG" it swaps in the
 * English drawables and heading text; otherwise the layout's own images and text stay. An
 * interstitial ad is requested once at creation and shown from some click handlers before
 * navigation, while a banner stays hidden until its own ad loads.
 */
package it.dalrario.csiseries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SceltaSerieNew extends Activity {
	
	private String lingua = "ITA";
	
	/**
	 * Created and loaded in onCreate before any click listener is set, so it is always assigned by
	 * the time displayInterstitial reads it from a handler.
	 */
	private InterstitialAd interstitial;
	/**
	 * Passed to setAdUnitId, which is called before loadAd.
	 */
	static final String MY_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; 
		
	/**
	 * Same preference file and key as the other activities, so the language chosen elsewhere
	 * applies here too.
	 */
	private static final String MY_PREFERENCES = "MyPref";
	private static final String LANGUAGE = "linguaPreference";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since Android refuses window features after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scelta_serie_new);	
		
		// Loading starts at creation so the ad may already be ready when the user taps a season; a
		// tap before it is ready simply skips the ad.
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(MY_AD_UNIT_ID);

	    AdRequest adRequest1 = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest1);
		
		final AdView adView = (AdView) this.findViewById(R.id.adView6);
		// GONE keeps the banner out of the layout until onAdLoaded makes it visible; after a
		// failed load it stays hidden.
		adView.setVisibility(View.GONE);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	   
	    
	    adView.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            adView.setVisibility(View.VISIBLE);
	        }

	    	});
	       
	        // Each view is tied to a fixed season number in its listener below, from stag1 sending
	        // "1" through to stag15 sending "15".
	        ImageView stag1 = (ImageView) findViewById(R.id.imageStag1);
	        ImageView stag2 = (ImageView) findViewById(R.id.imageStag2);
	        ImageView stag3 = (ImageView) findViewById(R.id.imageStag3);
	        ImageView stag4 = (ImageView) findViewById(R.id.imageStag4);
	        ImageView stag5 = (ImageView) findViewById(R.id.imageStag5);
	        ImageView stag6 = (ImageView) findViewById(R.id.imageStag6);
	        ImageView stag7 = (ImageView) findViewById(R.id.imageStag7);
	        ImageView stag8 = (ImageView) findViewById(R.id.imageStag8);
	        ImageView stag9 = (ImageView) findViewById(R.id.imageStag9);
	        ImageView stag10 = (ImageView) findViewById(R.id.imageStag10);
	        ImageView stag11 = (ImageView) findViewById(R.id.imageStag11);
	        ImageView stag12 = (ImageView) findViewById(R.id.imageStag12);
	        ImageView stag13 = (ImageView) findViewById(R.id.imageStag13);
	        ImageView stag14 = (ImageView) findViewById(R.id.imageStag14);
	        ImageView stag15 = (ImageView) findViewById(R.id.imageStag15);
	        
	        // Heading text, replaced only in English mode.
	        TextView txtScegliSerie = (TextView) findViewById(R.id.textSer);
	        
	       
	        SharedPreferences prefs=getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
	    	lingua = prefs.getString(LANGUAGE, "ITA");
	    	
	        // Only the English case is set here; in Italian mode the drawables and text come
	        // straight from the layout.
	        if(lingua.equals("ENG"))
	        {
	        	txtScegliSerie.setText("Select to the season");
	        	stag1.setImageResource(R.drawable.stagione1eng);
	        	stag2.setImageResource(R.drawable.stagione2eng);
	        	stag3.setImageResource(R.drawable.stagione3eng);
	        	stag4.setImageResource(R.drawable.stagione4eng);
	        	stag5.setImageResource(R.drawable.stagione5eng);
	        	stag6.setImageResource(R.drawable.stagione6eng);
	        	stag7.setImageResource(R.drawable.stagione7eng);
	        	stag8.setImageResource(R.drawable.stagione8eng);
	        	stag9.setImageResource(R.drawable.stagione9eng);
	        	stag10.setImageResource(R.drawable.stagione10eng);
	        	stag11.setImageResource(R.drawable.stagione11eng);
	        	stag12.setImageResource(R.drawable.stagione12eng);
	        	stag13.setImageResource(R.drawable.stagione13eng);
	        	stag14.setImageResource(R.drawable.stagione14eng);
	        	stag15.setImageResource(R.drawable.stagione15eng);
	        	
	        }	
		
		// Navigation follows in the same handler whether or not an interstitial was shown.
		stag1.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		    // Only the handlers for seasons 1, 5, 10, 13, 14 and 15 call
	        		    // displayInterstitial; the other nine go straight to the season screen.
	        		    displayInterstitial();
	        		 	
	        			// The extra is a string, not an int, because SceltaSerie reads it with
	        			// getString and compares it with equals.
	        			Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
	    	    	    paginaTrama.putExtra("stagione", "1");
	    	    	    startActivity(paginaTrama);	    		   
	          }
	       });
		
		// No interstitial here: season 2 opens the episode list directly.
		stag2.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	    		    		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
	    		 	    	 paginaTrama.putExtra("stagione", "2");
	    		 	    	 startActivity(paginaTrama);
	          }
	       });
		
		stag3.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
	 		    	 paginaTrama.putExtra("stagione", "3");
	 		    	 startActivity(paginaTrama);
	          }
	       });
		
		stag4.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	                Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
	      	    	paginaTrama.putExtra("stagione", "4");
	      	    	startActivity(paginaTrama);           	         		
	          }
	       });
		
		// Season 5 is the second handler that may show the interstitial before navigating.
		stag5.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 displayInterstitial();
	        		        		 
			    	Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
			    	paginaTrama.putExtra("stagione", "5");
			    	startActivity(paginaTrama);
	          }
	       });
		
		stag6.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
			    	 paginaTrama.putExtra("stagione", "6");
			    	 startActivity(paginaTrama);    	       		         		  		 
	          }
	       });
		
		stag7.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
			    	 paginaTrama.putExtra("stagione", "7");
			    	 startActivity(paginaTrama);         	       		         		 
	          }
	       });
		
		stag8.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
			    	 paginaTrama.putExtra("stagione", "8");
			    	 startActivity(paginaTrama);         	         		  		 
	          }
	       });
		
		stag9.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
			    	 paginaTrama.putExtra("stagione", "9");
			    	 startActivity(paginaTrama);                  
	          }
	       });
		
		// Season 10 also tries the interstitial first; its number travels as the string "10" and
		// matches SceltaSerie's "10" branch.
		stag10.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		    displayInterstitial();
	        		 
				    	Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
				    	paginaTrama.putExtra("stagione", "10");
				    	startActivity(paginaTrama);          	         		  		 
	          }
	       });
		
		stag11.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
			    	 paginaTrama.putExtra("stagione", "11");
			    	 startActivity(paginaTrama);           	       		         		
	          }
	       });
		
		stag12.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
			    	 paginaTrama.putExtra("stagione", "12");
			    	 startActivity(paginaTrama); 	       		         		
	          }
	       });
		
		// Every handler from season 13 through 15 calls displayInterstitial before navigating.
		stag13.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	                 displayInterstitial();
	                 
	                 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
	 		    	 paginaTrama.putExtra("stagione", "13");
	 		    	 startActivity(paginaTrama);  	       		         		
	          }
	       });
		
		stag14.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 displayInterstitial();
	        		
	        		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
			    	 paginaTrama.putExtra("stagione", "14");
			    	 startActivity(paginaTrama); 	       		         		  		 
	          }
	       });
		
		// "15" is the highest season that SceltaSerie has a header image for.
		stag15.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick( View view ) 
	         {
	        		 displayInterstitial();
	        		
	        		 Intent paginaTrama = new Intent("it.dalrario.csiseries.SceltaSerie");
			    	 paginaTrama.putExtra("stagione", "15");
			    	 startActivity(paginaTrama); 	       		         		       		        	
	          }
	       });
		
	}
	
	/**
	 * Shows the interstitial only when isLoaded reports true. A tap before loading finishes, or
	 * after a failed load, does nothing here, and the calling handler still goes on to start the
	 * season screen.
	 */
	public void displayInterstitial() {
        if (interstitial.isLoaded()) {
          interstitial.show();
        }
    }

}
