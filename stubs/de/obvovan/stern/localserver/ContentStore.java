// Local stand-in of the app's servers: the content side (content documents, article details looked
// up by their address, content id or file name, section pages by their address, teasers by id,
// images by the references the documents give, paid barrier, subscription toast, app settings,
// VG Wort keys, player configs), read from the data files in stubs/server-data.
package de.obvovan.stern.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ContentStore {

    /** The index documents, by the name of the endpoint that serves them. */
    private static final String[] INDEX_DOCUMENTS =
            {"home", "discover", "content-tab", "settings", "stern-plus-tab", "widget-feed"};

    private final File data;
    private final Map<String, JsonObject> documents = new HashMap<>();
    /** Articles by the path of their canonical address, e.g. "/politik/ein-artikel-1001.html". */
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    /** The same articles by content id ("1001") and by the last segment of that path ("ein-artikel-1001.html"). */
    private final Map<String, JsonObject> articleNames = new HashMap<>();
    /** The section pages by their address path without its closing slash ("/politik"); home is "". */
    private final Map<String, JsonObject> sections = new HashMap<>();
    /** The first teaser of each content id found in the documents. */
    private final Map<String, JsonObject> teasers = new HashMap<>();
    /** The image references of the documents, by image id. */
    private final Map<String, JsonObject> images = new HashMap<>();
    private final Map<String, Integer> vgWortPixels = new HashMap<>();

    ContentStore(File data) throws IOException {
        this.data = data;
        for (String name : INDEX_DOCUMENTS) {
            documents.put(name, read(new File(data, "content/" + name + ".json")));
        }
        File[] files = new File(data, "content/articles").listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                JsonObject article = read(file);
                String canonical = LocalServer.string(article.getAsJsonObject("meta"), "canonicalUrl");
                if (canonical == null) {
                    throw new IOException(file + ": meta.canonicalUrl is missing");
                }
                String path = pathOf(canonical);
                articles.put(path, article);
                articleNames.put(LocalServer.string(article.getAsJsonObject("meta"), "contentId"), article);
                articleNames.put(path.substring(path.lastIndexOf('/') + 1), article);
                String key = LocalServer.string(article.getAsJsonObject("meta"), "vgWortPublicKey");
                if (key != null) {
                    vgWortPixels.put(key, 0);
                }
            }
        }
        for (JsonObject document : documents.values()) {
            collect(document);
        }
        for (JsonObject article : articles.values()) {
            collect(article);
        }
        File[] sectionFiles = new File(data, "content/sections").listFiles((dir, name) -> name.endsWith(".json"));
        if (sectionFiles != null) {
            for (File file : sectionFiles) {
                JsonObject section = read(file);
                sections.put(sectionKey(LocalServer.string(section.getAsJsonObject("meta"), "canonicalUrl")), section);
                collect(section);
            }
        }
        sections.put("", documents.get("home"));
    }

    JsonObject document(String name) {
        return documents.get(name).deepCopy();
    }

    /** A data file at the top of the data folder, e.g. "app-settings". */
    JsonObject file(String name) {
        return readOrFail(new File(data, name + ".json"), "No " + name);
    }

    /** A page file of the data folder, e.g. "reactNativeBridge/index.html". */
    byte[] page(String name) throws IOException {
        return Files.readAllBytes(new File(data, name).toPath());
    }

    JsonObject paidBarrier(String variant) {
        if (!variant.matches("[a-z0-9-]+")) {
            throw new LocalServer.HttpError(404, "Unknown paid barrier variant " + variant);
        }
        return readOrFail(new File(data, "paid-barrier/" + variant + ".json"),
                "Unknown paid barrier variant " + variant);
    }

    /**
     * The article whose canonical address has the identifier's path, else whose content id or file
     * name (last address segment) the identifier is: the app asks by all three; else the section
     * page of that address (the app asks without the closing slash). A paid article
     * ("plus" in its paid category) keeps its head for a reader without Plus, but its body is the
     * paid barrier.
     */
    JsonObject details(String identifier, boolean plusUser) {
        JsonObject article = articles.getOrDefault(pathOf(identifier),
                articleNames.getOrDefault(identifier, sections.get(sectionKey(identifier))));
        if (article == null) {
            throw new LocalServer.HttpError(404, "No content for " + identifier);
        }
        JsonObject out = article.deepCopy();
        String paidCategory = LocalServer.string(out.getAsJsonObject("meta"), "paidCategory");
        if (paidCategory != null && paidCategory.contains("plus") && !plusUser) {
            JsonArray main = new JsonArray();
            main.add(paidBarrier("default"));
            out.add("main", main);
        }
        return out;
    }

    /** The teasers of the given ids, in the order asked; ids no document holds are left out. */
    JsonObject teasers(List<String> contentIds) {
        JsonArray main = new JsonArray();
        for (String id : contentIds) {
            JsonObject teaser = teasers.get(id.trim());
            if (teaser != null) {
                main.add(teaser.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", "teasers");
        out.add("main", main);
        return out;
    }

    JsonObject playerConfig(String clientIdentifier) {
        if (!clientIdentifier.matches("[A-Za-z0-9_-]+")) {
            throw new LocalServer.HttpError(404, "Unknown player client " + clientIdentifier);
        }
        return readOrFail(new File(data, "playerconfig/" + clientIdentifier + ".json"),
                "Unknown player client " + clientIdentifier);
    }

    /** Counts a VG Wort pixel; only the public keys of the articles are known. */
    synchronized void countVgWort(String key) {
        if (!vgWortPixels.containsKey(key)) {
            throw new LocalServer.HttpError(404, "Unknown VG Wort key " + key);
        }
        vgWortPixels.merge(key, 1, Integer::sum);
    }

    synchronized int vgWortCount(String key) {
        return vgWortPixels.getOrDefault(key, 0);
    }

    /**
     * A picture of the image the documents reference by this id and file name: a solid colour
     * of the id, at the width asked and the ratio asked ("16x9"), else the image's own ratio.
     */
    byte[] image(String id, String fileName, int width, String ratio) throws IOException {
        JsonObject reference = images.get(id);
        String suffix = LocalServer.string(reference, "suffix");
        if (reference == null || !fileName.equals(LocalServer.string(reference, "name") + "." + suffix)) {
            throw new LocalServer.HttpError(404, "No image " + id + "/" + fileName);
        }
        double aspect = reference.has("originalRatio") ? reference.get("originalRatio").getAsDouble() : 16.0 / 9.0;
        String[] parts = ratio.split("x");
        if (parts.length == 2 && parts[0].matches("\\d+") && parts[1].matches("\\d+")) {
            aspect = Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
        }
        int w = Math.max(1, Math.min(width, 2048));
        int h = Math.max(1, (int) Math.round(w / aspect));
        BufferedImage picture = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.45f, 0.8f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    /** Indexes the teasers (by content id) and image references (by id) of a document. */
    private void collect(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collect(item);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            String contentId = LocalServer.string(object, "contentId");
            if ("teaser".equals(LocalServer.string(object, "type")) && contentId != null) {
                teasers.putIfAbsent(contentId, object);
            }
            if (object.has("imageReference") && object.get("imageReference").isJsonObject()) {
                JsonObject reference = object.getAsJsonObject("imageReference");
                images.putIfAbsent(LocalServer.string(reference, "id"), reference);
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                collect(entry.getValue());
            }
        }
    }

    /** "https://www.example.org/a/b.html?x=1", "a/b.html" and "/a/b.html" all give "/a/b.html". */
    static String pathOf(String address) {
        String path = address;
        try {
            URI uri = URI.create(address.replace(" ", "%20"));
            if (uri.getRawPath() != null) {
                path = uri.getPath();
            }
        } catch (IllegalArgumentException e) {
            int cut = path.indexOf('?');
            path = cut >= 0 ? path.substring(0, cut) : path;
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    /** "https://www.example.org/politik/", "/politik/" and "/politik" all give "/politik"; "/" gives "". */
    private static String sectionKey(String address) {
        String path = pathOf(address);
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static JsonObject readOrFail(File file, String detail) {
        if (!file.isFile()) {
            throw new LocalServer.HttpError(404, detail);
        }
        try {
            return read(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
