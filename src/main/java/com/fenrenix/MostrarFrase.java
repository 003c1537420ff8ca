/*
 * Shows one quote at a time taken from Lista. onCreate fills the text view with the first quote,
 * the Otra frase button asks Lista for the next one, Compartir sends the shown text through a
 * share chooser, and Volver closes the screen.
 */
package com.fenrenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MostrarFrase extends Activity {

	private TextView textoFrase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mostrar_frase);

		textoFrase=findViewById(R.id.textViewFrase);
		textoFrase.setText(Lista.obtenerFrase());
	}

	/** Botón "Otra frase": muestra la siguiente frase de la lista */
	public void otraFrase(View vista)
	{
		textoFrase.setText(Lista.obtenerFrase());
	}

	/** Botón "Compartir": envía la frase mostrada */
	public void compartir(View vista)
	{
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// This sends whatever the view shows, which may be Lista's end-of-list message rather than
		// a quote.
		intent.putExtra(Intent.EXTRA_TEXT, textoFrase.getText().toString());
		startActivity(Intent.createChooser(intent, getString(R.string.compartir)));
	}

	/** Botón "Volver": vuelve a la lista de categorías */
	public void volver(View vista)
	{
		finish();
	}
}
