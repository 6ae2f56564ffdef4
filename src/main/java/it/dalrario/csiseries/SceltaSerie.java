/*
 * Shows the episode list for one season: the season arrives as the "stagione" intent extra, and
 * the saved language preference picks both the header image and the database the episode names
 * come from (DBEnglish for "ENG", DB otherwise). Names come back from the STAGIONI query in
 * numepisodio order, get their 1-based position as a prefix, and fill a ListView. Tapping a row
 * starts the LeggiTrama action and passes that row's label as the "nomeepisodio" extra. A banner
 * ad loads in the background and only becomes visible once it has loaded.
 */
package it.dalrario.csiseries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class SceltaSerie extends Activity {
	
	/**
	 * Defaults to "ITA" and is overwritten in onCreate from preferences; only the exact value
	 * "ENG" selects English images and data, so any other stored value behaves as Italian.
	 */
	private String lingua = "ITA";
	
    /**
     * The other activities here use the same file name, key and "ITA" default, so a language
     * change reaches all of them on their next onCreate.
     */
    private static final String MY_PREFERENCES = "MyPref";
	private static final String LANGUAGE = "linguaPreference";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scelta_serie);	
		
		final AdView adView = (AdView) this.findViewById(R.id.adView2);
		// GONE keeps the banner from taking any layout space until the listener below reports a
		// loaded ad; if loading fails it just stays hidden.
		adView.setVisibility(View.GONE);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	   
	    
	    adView.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            adView.setVisibility(View.VISIBLE);
	        }

	    	});
		
		// The season is a string such as "3", sent by SceltaSerieNew; it drives both the image
		// branch below and the SQL filter.
		final String stagione = getIntent().getExtras().getString("stagione");	
		
		SharedPreferences prefs=getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
    	lingua = prefs.getString(LANGUAGE, "ITA");
    	
    	// Each branch differs only in its drawable pair. A value outside "1" to "15" matches none
    	// of them, so the image keeps whatever the layout declares, although a number such as "16"
    	// still passes the numeric check below and is queried.
    	if(stagione.equals("1"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);  		
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione1eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione1);
        	}    		
    	}
    	else if(stagione.equals("2"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione2eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione2);
        	}    		
    	}
    	else if(stagione.equals("3"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione3eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione3);
        	}    		
    	}
    	else if(stagione.equals("4"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);  
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione4eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione4);
        	}    		
    	}
    	else if(stagione.equals("5"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione5eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione5);
        	}    		
    	}
    	else if(stagione.equals("6"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione6eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione6);
        	}    		
    	}
    	
    	else if(stagione.equals("7"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione7eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione7);
        	}    		
    	}
    	else if(stagione.equals("8"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione8eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione8);
        	}    		
    	}
    	else if(stagione.equals("9"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione9eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione9);
        	}    		
    	}
    	else if(stagione.equals("10"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione10eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione10);
        	}    		
    	}
    	else if(stagione.equals("11"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione11eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione11);
        	}    		
    	}
    	else if(stagione.equals("12"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione12eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione12);
        	}    		
    	}
    	else if(stagione.equals("13"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione13eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione13);
        	}    		
    	}
    	else if(stagione.equals("14"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione14eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione14);
        	}    		
    	}
    	else if(stagione.equals("15"))
    	{
    		ImageView stag = (ImageView) findViewById(R.id.imageStagione);
        	if(lingua.equals("ENG"))
        	{
        		stag.setImageResource(R.drawable.stagione15eng);
        	}
        	else
        	{
               stag.setImageResource(R.drawable.stagione15);
        	}    		
    	} 
		
		// PRELEVO EPISODI TABELLA STAGIONI
		
		ArrayList< HashMap<String, String> > arrStagioni;
		
		// only a plain number may go into the query
		if(!stagione.matches("-?\\d+"))
		{
			// String.matches must match the whole string, so input such as "3;" fails and gives an
			// empty list, and the screen shows no episodes instead of running a query.
			arrStagioni = new ArrayList< HashMap<String, String> >();
		}
		else if(lingua.equals("ENG"))
    	{
        	// Both database classes run the same query, so both stores need a STAGIONI table with
        	// stagione, numepisodio and nomeepisodio columns.
        	DBEnglish db = new DBEnglish(this);
         	db.open();
         	// With stagione "3" the query reads "... where stagione = 3 order by numepisodio asc";
         	// the rows are read from the returned list only after close.
         	arrStagioni = db.select("select nomeepisodio from STAGIONI where stagione = "+ stagione + " order by numepisodio asc");
         	db.close();
    	}
    	else
    	{
		   DB db = new DB(this);
	       db.open();
	       
	       arrStagioni = db.select("select nomeepisodio from STAGIONI where stagione = "+ stagione + " order by numepisodio asc");	
	       db.close();
    	}
		// INSERISCO VALORE EPISODIO IN ARRAY
		
	    String[] nomiEpisodi = new String[arrStagioni.size()];			
		// Shared by the loop as the array index and as the source of the displayed number.
		int ind = 0;
		
		
		for(HashMap<String,String> d: arrStagioni)
		{
			// The prefix is the row's rank in the query result, not the stored numepisodio: the
			// row at ind 0 becomes "1) " plus its name, and gaps in numepisodio don't appear in
			// the numbering.
			nomiEpisodi[ind] = (ind + 1) + ") " + d.get("nomeepisodio");
		  		    
		    ind++;			    	
		}
			
		
		// ArrayAdapter takes a list; an empty query result gives an empty list and an empty
		// ListView.
		ArrayList<String> listaEpisodi= new ArrayList<String>();

        for(int i=0;i<nomiEpisodi.length;i++)
        {
        	listaEpisodi.add(nomiEpisodi[i]);
        }
		
        ListView mylist= (ListView) findViewById(R.id.listEpisodi);
	    ArrayAdapter<String> adapter= new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,listaEpisodi);
	    mylist.setAdapter(adapter);
	    
	    mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	 
	        @Override
	        public void onItemClick(AdapterView<?> adattatore, View componente,int pos, long id) {
	            // The item is the full label with its number prefix, for example "1) " plus the
	            // name, so LeggiTrama receives it in that form and not the bare episode name.
	            String titoloEpisodio = (String) adattatore.getItemAtPosition(pos);
	            
	            // The activity is started by action string rather than by class, so the target is
	            // whichever activity declares this action.
	            Intent paginaTrama = new Intent("it.dalrario.csiseries.LeggiTrama");
	    		paginaTrama.putExtra("nomeepisodio",titoloEpisodio);	    				    				
	    		startActivity(paginaTrama);
	        }
	    });
		
	}

}
