/*
 * Serves an offline page package built from the "offline" section of store.app: routes() maps each
 * ".do" route to a file name, and files() renders each route through WebPages into UTF-8 bytes
 * keyed by that file name. The JSON routes list those files with their lower-case hex MD5 and a
 * pack URL of offline/<version>.zip. zip() answers that path by zipping the same rendered files,
 * narrowed by select() to the comma-separated "files" parameter when it is present, with every
 * entry time set to zero. Any other path under offline/ gets an empty 404.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Req;
import stubserver.StubServer.Res;
import stubserver.StubServer.Route;

import static stubserver.StubServer.json;
import static stubserver.Store.obj;
import static stubserver.Store.ok;

/**
 * The offline web package: its version ("offline" in app.json; "1" is the one built into the app,
 * so a higher number is offered), its routes (a page ".do" to a file), and the zip of the pages,
 * rendered by WebPages the same for everyone. Each file is listed with the MD5 the
 * app checks (utils.MD5.getMD5, lower-case hex).
 */
final class OfflineRoutes {

    private final Store store;
    private final WebPages pages;

    OfflineRoutes(Store store) {
        this.store = store;
        this.pages = new WebPages(store);
    }

    void register(Map<String, Route> routes) {
        routes.put("api/offlineversionnum", this::offlineversionnum);
        routes.put("api/getofflineversion", this::getofflineversion);
        routes.put("api/offlinefullpack", this::offlinefullpack);
        routes.put("api/getrouter", this::getrouter);
        routes.put("api/fullpack", req -> pack(req, null));
        routes.put("api/Incrementpack", req -> pack(req, null));
        routes.put("api/lostfiles", req -> pack(req, req.get("files[]")));
        routes.put("api/versionNumber", this::versionNumber);
        routes.put("offline/*", this::zip);
    }

    private int version() {
        return store.app.getAsJsonObject("offline").get("version").getAsInt();
    }

    /** Route (".do") to file, in order. */
    private Map<String, String> routes() {
        Map<String, String> map = new LinkedHashMap<>();
        JsonObject r = store.app.getAsJsonObject("offline").getAsJsonObject("routes");
        for (String key : r.keySet()) {
            map.put(key, r.get(key).getAsString());
        }
        return map;
    }

    /** The files of the package, by name. */
    private Map<String, byte[]> files(Req req) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : routes().entrySet()) {
            files.put(e.getValue(), pages.render(e.getKey(), req, false).getBytes(StandardCharsets.UTF_8));
        }
        return files;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Object> fileList(Map<String, byte[]> files) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            list.add(obj("file", e.getKey(), "crc", md5(e.getValue())));
        }
        return list;
    }

    private String packUrl(Req req, String only) {
        String url = req.base + "offline/" + version() + ".zip";
        if (only != null) {
            url += "?files=" + java.net.URLEncoder.encode(only, StandardCharsets.UTF_8);
        }
        return url;
    }

    /** The version number alone, as text. */
    private Res offlineversionnum(Req req) {
        return StubServer.text(String.valueOf(version()), "text/plain; charset=utf-8");
    }

    /** newoffline.bean.CheckVersionBean: status 1 when the package is newer than "ver". */
    private Res getofflineversion(Req req) {
        int ver = req.getInt("ver", 0);
        return json(obj("status", version() > ver ? 1 : 0, "message", "",
                "data", obj("current_ver", String.valueOf(version()))));
    }

    /** newoffline.bean.FullBackBean: the whole package. */
    private Res offlinefullpack(Req req) {
        Map<String, byte[]> files = files(req);
        List<String> routes = new ArrayList<>(routes().keySet());
        List<String> refresh = new ArrayList<>();
        for (String route : routes) {
            refresh.add(req.base + route);
        }
        return json(ok("data", obj("current_ver", String.valueOf(version()), "packurl", packUrl(req, null),
                "sign", md5(String.join(",", routes).getBytes(StandardCharsets.UTF_8)), "force_update", "0",
                "update_list", refresh, "router_list", routes, "filelist", fileList(files))));
    }

    /** The old package's routes: data{current_ver, router{route: file}}. */
    private Res getrouter(Req req) {
        return json(ok("data", obj("current_ver", String.valueOf(version()), "router", routes())));
    }

    /** offline.OfflineEntity: the package (or only the files named, comma separated). */
    private Res pack(Req req, String only) {
        Map<String, byte[]> files = select(files(req), only);
        return json(ok("data", obj("current_ver", String.valueOf(version()), "packurl", packUrl(req, only),
                "filelist", fileList(files))));
    }

    private static Map<String, byte[]> select(Map<String, byte[]> files, String only) {
        if (only == null || only.isEmpty()) {
            return files;
        }
        List<String> names = Arrays.asList(only.split(","));
        Map<String, byte[]> some = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            if (names.contains(e.getKey())) {
                some.put(e.getKey(), e.getValue());
            }
        }
        return some;
    }

    /** entity.VersionNumber: the package version that serves the page "url". */
    private Res versionNumber(Req req) {
        return json(ok("data", obj("server_ver", version())));
    }

    private Res zip(Req req) throws IOException {
        if (!req.path.equals("offline/" + version() + ".zip")) {
            return new Res(404, "text/plain; charset=utf-8", new byte[0]);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : select(files(req), req.get("files")).entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(0L);
                zip.putNextEntry(entry);
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return new Res(200, "application/zip", bytes.toByteArray());
    }
}
