// Stand-in for the mod server (a WordPress posts endpoint of the app's maker), which can't be had
// here: see README. It serves the mods of a data folder in the JSON form that the app reads.
package modserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers on 127.0.0.1:
 * <ul>
 * <li>GET /wp-json/wp/v2/posts?categories=N: the mods of data/mods.json in category N, each as
 * {id, title.rendered, content.rendered, jetpack_featured_media_url, meta_box.download_files};</li>
 * <li>GET /images/NAME and /files/NAME: the files under data/images and data/files.</li>
 * </ul>
 * In mods.json, "{base}" in a mod's content, "image" and each file's "file" become URLs on this
 * server. Run: java modserver.ModServer [port] [data folder] (8089 and stubs/modserver/data).
 */
public final class ModServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/modserver/data");
        start(port, data);
        System.out.println("Mod server on http://127.0.0.1:" + port + "/ serving " + data.getAbsolutePath());
    }

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wp-json/wp/v2/posts", exchange -> posts(exchange, data));
        server.createContext("/images/", exchange -> file(exchange, new File(data, "images")));
        server.createContext("/files/", exchange -> file(exchange, new File(data, "files")));
        server.start();
        return server;
    }

    private static void posts(HttpExchange exchange, File data) throws IOException {
        String category = null;
        String query = exchange.getRequestURI().getQuery();
        // Only categories is read. The WordPress endpoint also pages its results, 10 per page by
        // default, and honours per_page, page and other filters; this stub always returns every
        // match.
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("categories=")) category = pair.substring("categories=".length());
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray mods;
        try (Reader reader = Files.newBufferedReader(new File(data, "mods.json").toPath(), StandardCharsets.UTF_8)) {
            mods = new Gson().fromJson(reader, JsonArray.class);
        }
        JsonArray posts = new JsonArray();
        for (JsonElement element : mods) {
            JsonObject mod = element.getAsJsonObject();
            for (JsonElement modCategory : mod.get("categories").getAsJsonArray()) {
                // With no categories parameter nothing matches and the answer is [], whereas
                // WordPress then returns all posts.
                if (modCategory.getAsString().equals(category)) posts.add(post(mod, base));
            }
        }
        send(exchange, 200, "application/json; charset=UTF-8", posts.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject post(JsonObject mod, String base) {
        // Each post carries only these fields; WordPress posts carry many more, such as date, slug
        // and link.
        JsonObject post = new JsonObject();
        post.add("id", mod.get("id"));
        post.add("title", rendered(mod.get("title").getAsString()));
        post.add("content", rendered(mod.get("content").getAsString().replace("{base}", base)));
        post.addProperty("jetpack_featured_media_url", base + "/images/" + mod.get("image").getAsString());
        JsonArray files = new JsonArray();
        for (JsonElement element : mod.get("files").getAsJsonArray()) {
            JsonObject file = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("name", file.get("name"));
            out.add("title", file.get("title"));
            out.addProperty("url", base + "/files/" + file.get("file").getAsString());
            files.add(out);
        }
        JsonObject metaBox = new JsonObject();
        metaBox.add("download_files", files);
        post.add("meta_box", metaBox);
        return post;
    }

    private static JsonObject rendered(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("rendered", text);
        return object;
    }

    private static void file(HttpExchange exchange, File dir) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(dir, name);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", ("No " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
