/*
 * Replacement for the update site www.csiseries.example, which can't be had here: a short HTTP
 * server on 127.0.0.1, port 80 (the app's URLs name no port), that answers GET and POST of
 * /csiseries.json and /csiseriesenglish.json with the files of the same names in the folder it is
 * given, and 404 for any other path or a missing file. stubs/hosts points the site's name here.
 */
package sito;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class SitoAggiornamenti implements Closeable {

	private static final List<String> FILE_SERVITI = List.of("/csiseries.json", "/csiseriesenglish.json");

	private final Path cartella;
	private final HttpServer server;

	public SitoAggiornamenti(Path cartella) throws IOException {
		this.cartella = cartella;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", this::rispondi);
		server.start();
	}

	private void rispondi(HttpExchange scambio) throws IOException {
		String percorso = scambio.getRequestURI().getPath();
		Path file = cartella.resolve(percorso.substring(1));
		scambio.getRequestBody().readAllBytes();
		if (!scambio.getRequestMethod().matches("GET|POST")) {
			scambio.sendResponseHeaders(405, -1);
		} else if (!FILE_SERVITI.contains(percorso) || !Files.isRegularFile(file)) {
			scambio.sendResponseHeaders(404, -1);
		} else {
			byte[] corpo = Files.readAllBytes(file);
			scambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			scambio.sendResponseHeaders(200, corpo.length);
			try (OutputStream uscita = scambio.getResponseBody()) {
				uscita.write(corpo);
			}
		}
		scambio.close();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
