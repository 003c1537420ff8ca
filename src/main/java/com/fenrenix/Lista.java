/*
 * Holds one shared set of quotes in static fields and hands them out in random order without
 * repeats. añadirLista installs a map and resets the used indices, and obtenerFrase draws from
 * that map.
 */
package com.fenrenix;

import java.util.ArrayList;
import java.util.TreeMap;

public class Lista {
	private static TreeMap<Integer, String> listaFrases; // Cada frase separada por un número(índice)
 	private static int tamañoFrases=0; // Obtendrá el tamaño de la lista de frases
	private static ArrayList<Integer> listaIndicesObtenidos; // Índices de las frases ya mostradas


 	/**
 	 * Obtendrá la lista de frases actualizada
 	 * @param frases
 	 */
 	public static void añadirLista(TreeMap<Integer, String> frases)
 	{
 		listaFrases=frases;
 		listaIndicesObtenidos=new ArrayList<Integer>();
		tamañoFrases=listaFrases.size();
	}
 	
 	/**
 	 * Construirá la frase a mostrar de manera aleatoria
 	 * @return frase El String de la frase
 	 */
	public static String obtenerFrase(){
 		
 		String frase;
 		// The index falls in 0..tamañoFrases-1. With an empty map it is 0, get returns null, and
 		// the catch below returns the fallback message.
 		int indiceFrases=(int) Math.floor(Math.random()*tamañoFrases); // Obtengo un valor random entre 0 y l tamaño de la lista
 		
 		/* Controlo por si hay fin de frases que mostrar y me salga un null */
 		try{
	 		if (!listaIndicesObtenidos.contains(indiceFrases))
	 		{
	 			listaIndicesObtenidos.add(indiceFrases); // incluyo el valor en la lista
	 			frase=listaFrases.get(indiceFrases); 
	 			if (frase.equals("\r"))
	 			{
	 				frase=Lista.obtenerFrase();
	 			}
	 			
	 	
		    }else if(listaIndicesObtenidos.size()<listaFrases.size())
		    { // si contiene el valor obtenido recursividad
		    		// Example: with 3 quotes and indices 0 and 2 used, drawing 2 retries until 1
		    		// comes up.
		    		frase=Lista.obtenerFrase();
		    }else{
		    	frase= "No hay más frases en esta categoria.";
		    }
		    }catch(Exception e)
		    {
		    	frase="No hay más frases que mostrar de momento.";
		    }

		
 	 	return frase;
 	}
}
