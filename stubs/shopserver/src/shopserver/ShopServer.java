/*
 * Stand-in for the shop's server: the /EPlus/*.action endpoints the app calls at AppsDataInfo's
 * server address. That server cannot be had here, so this small one answers the same requests,
 * computing every answer from the request and the catalog in the class-path resource
 * shopserver/catalog.json. It keeps the catalog's stock and a cart per member in memory, and draws
 * product images as plain solid-colour PNGs. Tests start it in-process with start(0); from the
 * command line: java shopserver.ShopServer [port]  (port defaults to 8090).
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {

    private static final String PAGE = "/EPlus/product_productPage.action";
    private static final String IMAGES = "/EPlus/images/";

    private final HttpServer http;
    private final JSONObject catalog;
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** memberId -> (modelId -> amount in that member's cart) */
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();

    private ShopServer(HttpServer http, JSONObject catalog) {
        this.http = http;
        this.catalog = catalog;
        for (Object p : catalog.getJSONArray("products")) {
            products.put(((JSONObject) p).getString("id"), (JSONObject) p);
        }
    }

    /** Starts a server on the loopback address; port 0 takes any free port. */
    public static ShopServer start(int port) {
        try (InputStream in = ShopServer.class.getClassLoader().getResourceAsStream("shopserver/catalog.json")) {
            if (in == null) {
                throw new IllegalStateException("class-path resource shopserver/catalog.json is missing");
            }
            JSONObject catalog = JSON.parseObject(new String(in.readAllBytes(), UTF_8), Feature.OrderedField);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ShopServer server = new ShopServer(http, catalog);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Shop server stand-in running at http://localhost:" + server.getPort() + "/EPlus/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + getPort());
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(IMAGES) && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(IMAGES.length(), path.length() - 4), p));
                return;
            }
            if (path.equals(PAGE)) {
                String html = productPage(products.get(p.get("id")), base);
                send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8", (html == null ? "no such product" : html).getBytes(UTF_8));
                return;
            }
            Object answer;
            switch (path) {
                case "/EPlus/product_getProductList.action" -> answer = productList(p, base);
                case "/EPlus/product_getProductTypeList.action" -> answer = catalog.getJSONArray("categories");
                case "/EPlus/branch_getBranchInfo.action" -> answer = catalog.getJSONObject("brand");
                case "/EPlus/product_getProductDetail.action" -> answer = productDetail(products.get(p.get("id")), p, base);
                case "/EPlus/product_getProductModelByAttribute.action" -> answer = modelByAttribute(p, base);
                case "/EPlus/appOrder_checkAppProduct.action" -> answer = checkProducts(p);
                case "/EPlus/product_addShoppingCart.action" -> answer = addToCart(p);
                default -> answer = null;
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(UTF_8));
                return;
            }
            String json = JSON.toJSONString(answer);
            String callback = p.get("jsoncallback");
            if (callback == null || callback.isEmpty()) {
                send(ex, 200, "application/json; charset=UTF-8", json.getBytes(UTF_8));
            } else {
                send(ex, 200, "text/javascript; charset=UTF-8", (callback + "(" + json + ")").getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject productList(Map<String, String> p, String base) {
        String category = p.getOrDefault("categoryCode", ""), sub = p.getOrDefault("subCategoryCode", "");
        String keyword = p.getOrDefault("keyword", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : products.values()) {
            if ((category.isEmpty() || category.equals(product.getString("categoryCode")))
                    && (sub.isEmpty() || sub.equals(product.getString("subCategoryCode")))
                    && product.getString("productname").contains(keyword)) {
                found.add(product);
            }
        }
        int current = intParam(p, "current", 1), pageSize = intParam(p, "pageSize", 10);
        JSONArray pageList = new JSONArray();
        for (int i = Math.max(0, (current - 1) * pageSize); i < Math.min(found.size(), current * pageSize); i++) {
            JSONObject product = found.get(i);
            pageList.add(json("id", product.getString("id"), "productName", product.getString("productname"),
                    "imageUrl", imageUrl(base, product.getJSONArray("images").getString(0)),
                    "price", lowestPrice(product), "originalprice", product.getString("originalprice")));
        }
        return json("count", found.size(), "current", current, "pageList", pageList);
    }

    private JSONObject productDetail(JSONObject product, Map<String, String> p, String base) {
        if (product == null) {
            return null;
        }
        JSONObject detail = new JSONObject(true);
        for (String field : List.of("id", "productname", "productCode", "factoryName", "transportCost", "isTransportPay", "userId")) {
            detail.put(field, product.getString(field));
        }
        if ("1".equals(p.get("needProductUrl"))) {
            detail.put("productUrl", base + PAGE + "?id=" + product.getString("id"));
        }
        JSONArray models = new JSONArray();
        for (Object model : product.getJSONArray("models")) {
            models.add(modelAnswer(product, (JSONObject) model, base));
        }
        detail.put("productModelList", models);
        JSONArray keys = product.getJSONArray("attributeKeyList");
        detail.put("attributeKeyList", keys == null ? new JSONArray() : keys);
        JSONArray images = new JSONArray();
        for (Object name : product.getJSONArray("images")) {
            images.add(json("imageUrl", imageUrl(base, (String) name)));
        }
        detail.put("productImageList", images);
        return detail;
    }

    /** The model whose attribute value ids are exactly the given valueIds; {} when there is none. */
    private JSONObject modelByAttribute(Map<String, String> p, String base) {
        JSONObject product = products.get(p.get("productId"));
        HashSet<String> wanted = new HashSet<>(split(p.get("valueIds")));
        if (product != null) {
            for (Object o : product.getJSONArray("models")) {
                JSONObject model = (JSONObject) o;
                JSONArray valueIds = model.getJSONArray("valueIds");
                if (wanted.equals(new HashSet<>(valueIds == null ? List.of() : valueIds.toJavaList(String.class)))) {
                    return modelAnswer(product, model, base);
                }
            }
        }
        return new JSONObject();
    }

    private JSONObject checkProducts(Map<String, String> p) {
        List<String> productIds = split(p.get("productIds")), modelIds = split(p.get("modelIds")), amounts = split(p.get("amounts"));
        for (int i = 0; i < productIds.size(); i++) {
            String modelId = i < modelIds.size() ? modelIds.get(i) : "";
            int amount = i < amounts.size() ? Integer.parseInt(amounts.get(i)) : 1;
            String code = refusal(products.get(productIds.get(i)), modelId, amount, 0);
            if (code != null) {
                return json("isSuccess", "0", "code", code, "modelId", modelId, "productId", productIds.get(i));
            }
        }
        return json("isSuccess", "1");
    }

    private synchronized JSONObject addToCart(Map<String, String> p) {
        Map<String, Integer> cart = carts.computeIfAbsent(p.getOrDefault("memberId", ""), k -> new HashMap<>());
        String modelId = p.getOrDefault("modelId", "");
        int amount = intParam(p, "amount", 1);
        String code = refusal(products.get(p.get("productId")), modelId, amount, cart.getOrDefault(modelId, 0));
        if (code != null) {
            return json("isSuccess", "0", "code", code);
        }
        cart.merge(modelId, amount, Integer::sum);
        return json("isSuccess", "1");
    }

    /**
     * Why the product's model cannot be had in this amount: "4" expired (or unknown), "2" off shelf,
     * "1" the amount already held plus the asked amount is more than the stock; null when it can.
     */
    private static String refusal(JSONObject product, String modelId, int amount, int held) {
        if (product == null || "expired".equals(product.getString("status"))) {
            return "4";
        }
        if ("offShelf".equals(product.getString("status"))) {
            return "2";
        }
        for (Object o : product.getJSONArray("models")) {
            JSONObject model = (JSONObject) o;
            if (model.getString("id").equals(modelId)) {
                return held + amount > model.getIntValue("stock") ? "1" : null;
            }
        }
        return "4";
    }

    private String productPage(JSONObject product, String base) {
        if (product == null) {
            return null;
        }
        String name = product.getString("productname"), price = lowestPrice(product);
        String text = name + " ￥" + price + " " + base + PAGE + "?id=" + product.getString("id");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + name + "</title></head>\n<body>\n"
                + "<h1>" + name + "</h1>\n<p class=\"price\">￥" + price + "</p>\n<p><a href=\"mailto:?subject=" + encode(name) + "&amp;body=" + encode(text) + "\">邮件分享</a></p>\n</body></html>\n";
    }

    /** A solid-colour PNG, its colour taken from the name, width x height (default 300). */
    private static byte[] image(String name, Map<String, String> p) throws IOException {
        int width = intParam(p, "width", 300), height = intParam(p, "height", 300);
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, name.hashCode() & 0xFFFFFF | 0x404040);
        img.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JSONObject modelAnswer(JSONObject product, JSONObject model, String base) {
        String image = model.getString("image");
        return json("id", model.getString("id"), "price", model.getString("price"), "stock", model.getString("stock"),
                "imageUrl", imageUrl(base, image != null ? image : product.getJSONArray("images").getString(0)));
    }

    /** A JSON object of the given name, value pairs, in that order. */
    private static JSONObject json(Object... namesAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    /** The lowest model price, written as the catalog writes it. */
    private static String lowestPrice(JSONObject product) {
        return product.getJSONArray("models").stream().map(m -> ((JSONObject) m).getString("price"))
                .min(Comparator.comparingDouble(Double::parseDouble)).orElse("");
    }

    private static String imageUrl(String base, String name) {
        return base + IMAGES + name + ".png";
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, UTF_8).replace("+", "%20");
    }

    private static List<String> split(String s) {
        return s == null || s.isBlank() ? List.of() : Arrays.stream(s.split(",")).map(String::trim).toList();
    }

    private static int intParam(Map<String, String> p, String name, int otherwise) {
        String value = p.get(name);
        return value == null || value.isBlank() ? otherwise : Integer.parseInt(value.trim());
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
