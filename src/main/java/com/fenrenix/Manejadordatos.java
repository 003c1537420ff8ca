/*
 * A SAX handler that collects the text of every frase element into a map. Each quote is keyed by
 * the order it arrives in, and the map is created fresh at startDocument. At endDocument the map
 * goes to Lista and ActivityPrincipal is flagged as having complete data. Neither step happens
 * unless the parse reaches the end of the document.
 */
package com.fenrenix;

import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Recoge las frases del XML descargado: <frases><frase>...</frase>...</frases>
 */
public class Manejadordatos extends DefaultHandler {

	private TreeMap<Integer, String> frases; // Cada frase con su índice, en el orden del XML
	private StringBuilder texto; // Texto de la frase que se está leyendo, null fuera de una frase

	@Override
	public void startDocument() {
		frases = new TreeMap<Integer, String>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atributos) {
		if (qName.equals("frase"))
		{
			texto = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int inicio, int longitud) {
		// Characters outside a frase, such as the whitespace between elements, are dropped. Inside
		// one, the parser may deliver the text in several chunks (for example around an &amp;
		// entity), so each chunk is appended.
		if (texto != null)
		{
			texto.append(ch, inicio, longitud);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("frase"))
		{
			// The key is the map size before the put, so quotes get 0, 1, 2 in document order.
			// Clearing texto afterwards stops text between quotes from being added to the last
			// one.
			frases.put(frases.size(), texto.toString());
			texto = null;
		}
	}

	/**
	 * Al terminar el documento pasa las frases a la lista y avisa que los datos están completos
	 */
	@Override
	public void endDocument() {
		Lista.añadirLista(frases);
		ActivityPrincipal.setDatosCompleto(true);
	}
}
