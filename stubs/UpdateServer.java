// Stand-in for the app's update server, which can't be had here; it is not part of the app.
// Run: java stubs/UpdateServer.java [port] [versionCode]. It answers the newest versionCode it was
// given, as plain text, at the path of update_url (http://localhost:8717/version).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class UpdateServer {
	public static void main(String[] args) throws IOException {
		int port=args.length>0? Integer.parseInt(args[0]) : 8717;
		final byte[] answer=((args.length>1? args[1] : "2")+"\n").getBytes("UTF-8");
		HttpServer server=HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/version", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
		System.out.println("Update server: http://localhost:"+port+"/version answers "+new String(answer, "UTF-8").trim());
	}
}
