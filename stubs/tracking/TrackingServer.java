/*
 * Stand-in for the courier's tracking server, which can't be had here: a single-file program on
 * the JDK's HTTP server that answers GET /track?docket=N from a CSV file of shipments
 * (docket,date,time,status), with the asked docket's rows as date,time,status in file order, or
 * an empty answer for a docket it doesn't know.
 *
 * java stubs/tracking/TrackingServer.java [shipments.csv] [port]
 */
package tracking;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class TrackingServer {

    public static HttpServer start(final Path shipments, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/track", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String docket = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("docket=")) {
                    docket = URLDecoder.decode(pair.substring("docket=".length()), StandardCharsets.UTF_8);
                }
            }
            StringBuilder answer = new StringBuilder();
            for (String line : Files.readAllLines(shipments, StandardCharsets.UTF_8)) {
                if (!docket.isEmpty() && line.startsWith(docket + ",")) {
                    answer.append(line.substring(docket.length() + 1)).append('\n');
                }
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/csv; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path shipments = Paths.get(args.length > 0 ? args[0] : "stubs/tracking/shipments.csv");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(shipments, port);
        System.out.println("Tracking server on http://localhost:" + port + "/track?docket=");
    }
}
