/*
 * Downloads an XML document for the current category and parses it off the main thread. The
 * constructor prepares a SAX parser and a Manejadordatos handler. leer builds the URL from the
 * static categoria, and RetrieveFeedTask opens the connection and feeds the stream to the parser
 * with that handler. If the download or the parse fails, the task installs an empty quote list and
 * raises ActivityPrincipal's completion flag.
 */
package com.fenrenix;

import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class XmlReaderDatos {


	private URL xmlUrl;
	private SAXParserFactory factory;
	private SAXParser lector;
	    private Manejadordatos manejador;
	    /**
	     * Static and shared by all instances, so it must be set before leer. setCategoria(35)
	     * makes the next URL end in categoria=35.
	     */
	    private static int categoria;

	    
	 public XmlReaderDatos() throws IOException,SAXException,ParserConfigurationException{
		    
		 	factory=SAXParserFactory.newInstance();
	     
		 	lector=factory.newSAXParser();

		 	manejador=new Manejadordatos();
	       

	    }
	
	 /**
	  * Realizará las diferentes lecturas
	  * @throws FileNotFoundException
	  * @throws IOException
	  * @throws SAXException
	  */
	  public void leer() throws FileNotFoundException,IOException,SAXException{

       String dir="http://quotes-api.example/obtenerDatos.php?categoria="+categoria; // Dirección del XML que se quiere.

       // execute returns at once; leer does not wait for the download.
       new RetrieveFeedTask().execute(dir);
       
   } 
	  
	  /**
	   * Evitará hacer todo en la misma tarea y al no dejar que lo haga desde el hilo
	 * principal, darán problemas de cerrado de programa.
	   */
	  class RetrieveFeedTask extends AsyncTask<String, Object, Object>
	   {
		  
		  
		   
		   @Override
		   protected Object doInBackground(String... urls)
		   {
			   try
		       { 
		            xmlUrl= new URL(urls[0]);  
		           
		            // Extraigo los datos y se los asignan al manejadordatos; después cierro la conexión
		            try (InputStream entrada=xmlUrl.openConnection().getInputStream())
		            {
		            	// try-with-resources closes the stream even when parsing throws.
		            	lector.parse(entrada,manejador);
		            }
		            // On success the task returns here and skips the empty-list fallback below.
		            return null;
		                	
		       } catch (MalformedURLException e) {
		           e.printStackTrace();
		   } catch (SAXException e) {
		           e.printStackTrace();
		   } catch (IOException e) {
		           e.printStackTrace();
		   }
		   // Si falla la descarga o la lectura no quedan frases, y se avisa igualmente de que ha terminado
		   Lista.añadirLista(new TreeMap<Integer, String>());
		   ActivityPrincipal.setDatosCompleto(true);
		   return null;
		  } 
	   }
	    
	  /**
	   * Actualiza el valor de la categoria que necesita la url para obtener unos datos u otros
	   * @param categoria
	   */
	  public static void setCategoria(int categoria) {
		XmlReaderDatos.categoria = categoria;
		
	}
	   
	    
}
