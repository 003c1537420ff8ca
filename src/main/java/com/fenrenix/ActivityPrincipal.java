/*
 * Shows a fixed list of quote categories and, on a tap, maps the label to a category number,
 * starts a network read through XmlReaderDatos, and polls the static datosCompleto flag on the
 * main thread until the download side raises it, then opens MostrarFrase. The flag is the only
 * link between the two threads: it is raised through setDatosCompleto and cleared here before each
 * navigation. The activity also places a banner AdView in bannerLayout and passes pause, resume
 * and destroy on to it.
 */
package com.fenrenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ActivityPrincipal extends Activity {

	//Googleplay
	private AdView adView;
	
	/**
	 * Replaced on every tap by operaciones, so each selection builds a new parser and handler.
	 */
	private XmlReaderDatos reader;
	private ListView categorias;
	/**
	 * Static so the download task can set it without a reference to this activity, and volatile so
	 * the main-thread poll sees that write.
	 */
	private static volatile boolean datosCompleto=false; // Controlará si los datos estan completos o no
	private ArrayAdapter<String> adaptadorCategorias; // Creo el adaptador que asignaré al listview
	
	// Array con las categorías que se mostrarán
	private final String [] tipoCategorias={"Amistad","Amor","Bonitas","Buenas","Célebres"
			,"Chistes Cortos","De Dios","De la vida", "Desamor", "Felicidad", "Graciosas", "Motivadoras", "Odio", "Para Reflexionar",
			"Para Tatuajes", "Peliculas", "Pensamientos","Proverbios Chinos","Refranes Castellanos", "Románticas", "Sabias",
			"Tristeza", "Whatsapp"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_principal);
		
		// The adapter is backed directly by tipoCategorias, so the label at each position is the
		// text that controlCategoria compares.
		adaptadorCategorias=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,tipoCategorias);		
		categorias=findViewById(R.id.listViewCategorias);
		categorias.setSelector(R.drawable.menu_listview);
		categorias.setAdapter(adaptadorCategorias); // Añadoms el adaptador creado al listview creado.
		
		// Each tap starts a new download and posts its own poll; the first poll to see the flag
		// clears it.
		categorias.setOnItemClickListener(new AdapterView.OnItemClickListener()
        { 
            @Override 
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
            { 
               verFrases(view, position);
            } 
        }); 
		
		/**
		 * Instancias el objeto @CODE AdView(Context context);
		 * es un View. Lo debes cargar con
		 * adView.loadAd(AdRequest adRequest);
		 */
		adView = new AdView(this);
		/**
		 * El formato tiene que ser así: ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX
		 */
	    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    adView.setAdSize(AdSize.BANNER);
	 
	    // Lookup your LinearLayout with the id bannerLayout
	    LinearLayout layout = findViewById(R.id.bannerLayout);

	    // Add the adView to it
	    layout.addView(adView);

	    // Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_principal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings entry is consumed without doing anything; every other item gets the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The order matters: controlCategoria must store the category before operaciones runs, because
	 * XmlReaderDatos.leer reads that static value to build the request URL. The method returns at
	 * once, and the posted Runnable does the waiting.
	 */
	public void verFrases(View vista,int position)
	{

		// Actualizo el valor de la categoría elegida
		controlCategoria(position);
		
		// Recojo los datos		
		operaciones();
		
		categorias.post(new Runnable()
		{
			@Override
			public void run()
			{
				/* Manda a otra activity cuando los datos se hayan terminado de descargar de internet */
				if(datosCompleto==true)
				{	
					// Cleared before starting the next activity, so a later tap waits for its own
					// download instead of reusing this signal.
					datosCompleto=false;		
			        Intent intent= new Intent(ActivityPrincipal.this,MostrarFrase.class);
			        startActivity(intent);
				}else{
					// Checks again every 100 ms on the main looper. While the flag stays false,
					// the Runnable keeps rescheduling itself.
					categorias.postDelayed(this, 100); // Vuelve a mirar más tarde sin bloquear el hilo principal
				}
			}
		});

	}
	
	/**
	 * Segun la categoría pulsada en la lista asigna el número de categoría que se pedirá
	 */
	private void controlCategoria(int position)
	{
		 // Convierto el contenido de la vista seleccionada en un String
		 String categoriaString = (String) categorias.getItemAtPosition(position);

		 /****************************************************************\
		  * Los valores que devuelve dependerán de los creados en la web.    	*					
		 \*****************************************************************/
		 int numeroCategoria;
		 
		// Controlo el texto y le asigno el valor que debe tomar
		 if(categoriaString.equalsIgnoreCase("Amistad"))
		 {
			 numeroCategoria=7; 
		 }else if(categoriaString.equalsIgnoreCase("Amor"))
		 {
			 numeroCategoria=2; 
		 }else if(categoriaString.equalsIgnoreCase("Bonitas"))
		 {
			 numeroCategoria=85;
		 }else if(categoriaString.equalsIgnoreCase("Buenas"))
		 {
			 numeroCategoria=45;
		 }else if(categoriaString.equalsIgnoreCase("Célebres"))
		 {
			 numeroCategoria=43;
		 }else if(categoriaString.equalsIgnoreCase("Chistes Cortos"))
		 {
			 numeroCategoria=27;
		 }else if(categoriaString.equalsIgnoreCase("De Dios"))
		 {
			 numeroCategoria=86;
		 }else if(categoriaString.equalsIgnoreCase("De la vida"))
		 {
			 numeroCategoria=53;
		 }else if(categoriaString.equalsIgnoreCase("Desamor"))
		 {
			 numeroCategoria=147;
		 }else if(categoriaString.equalsIgnoreCase("Felicidad"))
		 {
			 numeroCategoria=22;
		 }else if(categoriaString.equalsIgnoreCase("Graciosas"))
		 {
			 numeroCategoria=39;
		 }else if(categoriaString.equalsIgnoreCase("Motivadoras"))
		 {
			 numeroCategoria=42;
		 }else if(categoriaString.equalsIgnoreCase("Odio"))
		 {
			 numeroCategoria=38;
		 }else if(categoriaString.equalsIgnoreCase("Para Reflexionar"))
		 {
			 numeroCategoria=49;
		 }else if(categoriaString.equalsIgnoreCase("Para Tatuajes"))
		 {
			 numeroCategoria=47;
		 }else if(categoriaString.equalsIgnoreCase("Peliculas"))
		 {
			 numeroCategoria=40;
		 }else if(categoriaString.equalsIgnoreCase("Pensamientos"))
		 {
			 numeroCategoria=30;
		 }else if(categoriaString.equalsIgnoreCase("Proverbios Chinos"))
		 {
			 numeroCategoria=60;
		 }else if(categoriaString.equalsIgnoreCase("Refranes Castellanos"))
		 {
			 numeroCategoria=52;
		 }else if(categoriaString.equalsIgnoreCase("Románticas"))
		 {
			 numeroCategoria=44;
		 }else if(categoriaString.equalsIgnoreCase("Sabias"))
		 {
			 numeroCategoria=87;
		 }else if(categoriaString.equalsIgnoreCase("Tristeza"))
		 {
			 numeroCategoria=48;
		 }else if(categoriaString.equalsIgnoreCase("Whatsapp"))
		 {
			 numeroCategoria=35;
		 }else{
			// Any label not listed above requests the same category as "Whatsapp".
			numeroCategoria=35;
		 }
		 // Stored statically in XmlReaderDatos rather than passed along. Tapping "Amor" stores 2,
		 // so the next leer call builds a URL ending in categoria=2.
		 XmlReaderDatos.setCategoria(numeroCategoria);
		 
	}
	
	
	/**
	 * realiza todos los pasos para sacar los datos importantes del xml
	 */
	private void operaciones()
	{
		/* Controlo las posibles excepciones por si falla al crear algún objeto */
		try {
			// Both steps share one try. If building the parser throws, leer is never called and no
			// RetrieveFeedTask starts. Exceptions are only printed.
			reader = new XmlReaderDatos();
	        // Returns as soon as the background task is queued; completion arrives later through
	        // setDatosCompleto.
	        reader.leer();
		
		} catch (IOException ioe) {
	         ioe.printStackTrace();
	       } catch (SAXException saxe) {
	     	saxe.printStackTrace();
	     	
	       } catch (ParserConfigurationException pce) {
	    	 pce.printStackTrace();
	     	
	    }
	}
	
	
	/**
	 * El hilo xmlreader cambia esto y así avisa que la descarga ha terminado (sin frases si falló)
	 * y volverá a llamar a una activity
	 * @param datosCompleto
	 */
	public static void setDatosCompleto(boolean datosCompleto) {
		// The call in RetrieveFeedTask.doInBackground runs on a worker thread, and the volatile
		// field makes the write visible to the poll in verFrases.
		ActivityPrincipal.datosCompleto = datosCompleto;
	}
	
	
	
	/** Pausa el adView */
	   @Override
	   public void onPause() {
	     // The ad is paused before the activity's own pause handling, which is the reverse of the
	     // order in onResume.
	     adView.pause();
	     super.onPause();
	   }
	 
	   /** Resume el adView */
	   @Override
	   public void onResume() {
	     super.onResume();
	     adView.resume();
	     
	     
	   }
	 
	   /** Destruye el adView */
	   @Override
	   public void onDestroy() {
	        // The banner is torn down before the activity does its own teardown.
	        adView.destroy();
	        super.onDestroy();
	   }
	

}
