/*
 * Stand-in for the app's quotes server (http://quotes-api.example/obtenerDatos.php),
 * which can't be had here. It answers GET /obtenerDatos.php?categoria=N with the
 * quotes of category N read from stubs/frases.txt, as <frases><frase>...</frase></frases>.
 *
 * Start from the project's root:  java stubs/ServidorFrases.java 8080
 * and point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ServidorFrases {

	private static final String DATOS = "stubs/frases.txt"; // Líneas "categoria|frase"

	public static void main(String[] args) throws IOException {
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		servidor.createContext("/obtenerDatos.php", ServidorFrases::responder);
		servidor.start();
		System.out.println("Servidor de frases en el puerto " + servidor.getAddress().getPort());
	}

	private static void responder(HttpExchange intercambio) throws IOException {
		String categoria = "";
		String consulta = intercambio.getRequestURI().getQuery();
		for (String parametro : consulta == null ? new String[0] : consulta.split("&")) {
			if (parametro.startsWith("categoria=")) {
				categoria = parametro.substring("categoria=".length());
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<frases>\n");
		for (String linea : Files.readAllLines(Paths.get(DATOS), StandardCharsets.UTF_8)) {
			int separador = linea.indexOf('|');
			if (separador > 0 && linea.substring(0, separador).equals(categoria)) {
				String frase = linea.substring(separador + 1)
						.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
				xml.append("<frase>").append(frase).append("</frase>\n");
			}
		}
		byte[] cuerpo = xml.append("</frases>\n").toString().getBytes(StandardCharsets.UTF_8);
		intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		intercambio.sendResponseHeaders(200, cuerpo.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(cuerpo);
		}
	}
}
