package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the sightings server, which cannot be had here. POST /sightings answers 400 unless
 * the JSON holds a receiverUuid and a sightings array, else keeps and prints each sighting with its
 * receiver and answers 200; other paths answer 404. Its one argument is the port.
 */
public class SightingsServer
{
    /**
     * Each sighting received, with its receiverUuid added.
     */
    public final List<JsonObject> received = new CopyOnWriteArrayList<JsonObject>();

    private final HttpServer server;

    public SightingsServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        int status = 404;
        if ("POST".equals(exchange.getRequestMethod()) && "/sightings".equals(exchange.getRequestURI().getPath()))
        {
            status = 400;
            try
            {
                JsonObject body = JsonParser.parseReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement receiver = body.get("receiverUuid");
                JsonElement sightings = body.get("sightings");
                if (receiver != null && receiver.isJsonPrimitive() && sightings != null && sightings.isJsonArray())
                {
                    for (JsonElement element : sightings.getAsJsonArray())
                    {
                        JsonObject sighting = element.getAsJsonObject();
                        sighting.add("receiverUuid", receiver);
                        received.add(sighting);
                        System.out.println("sighting " + sighting);
                    }
                    status = 200;
                }
            }
            catch (RuntimeException e)
            {
                // not JSON of the expected shape: 400
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException
    {
        SightingsServer server = new SightingsServer(Integer.parseInt(args[0]));
        System.out.println("Sightings server on http://127.0.0.1:" + server.getPort() + "/sightings");
    }
}
