package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.StubServer.Req;
import stubserver.StubServer.Res;
import stubserver.StubServer.Route;
import stubserver.Store.Book;
import stubserver.Store.Category;
import stubserver.Store.HotWord;

import static stubserver.StubServer.json;
import static stubserver.Store.obj;
import static stubserver.Store.ok;

/**
 * The book store of a channel (P31): module lists, the endless flow, banners, categories, hot
 * words and search. Everything is picked and ordered from the books of the data set.
 */
final class StoreRoutes {

    private final Store store;
    private final BookRoutes books;

    StoreRoutes(Store store) {
        this.store = store;
        this.books = new BookRoutes(store);
    }

    void register(Map<String, Route> routes) {
        routes.put("api/getListmodules", this::getListmodules);
        routes.put("api/getlistmodulesWithNew", this::getListmodules);
        routes.put("api/getFlowInformation", this::getFlowInformation);
        routes.put("api/getHomeBanner", this::getHomeBanner);
        routes.put("api/getShopData", this::getShopData);
        routes.put("api/gethotwordslist", this::hotwords);
        routes.put("api/gethotwordsnewlist", this::hotwords);
        routes.put("api/gethotwordslistWithString", this::hotwords);
        routes.put("api/clickhotword", this::clickhotword);
        routes.put("api/getRecommendSearch", this::getRecommendSearch);
        routes.put("api/searchapi", this::searchapi);
        routes.put("api/getsearch", this::getsearch);
        routes.put("api/queryCategoryDataInNetNew", this::queryCategoryDataInNetNew);
    }

    /** entity.ListmodulesBean.DataBean.ContentBean of a book. */
    private Map<String, Object> content(Req req, Book b) {
        Map<String, Object> m = obj("id", String.valueOf(b.id), "bid", String.valueOf(b.id), "catename", b.name,
                "author", store.authorName(b), "charnum", String.valueOf(b.words()),
                "classname", store.categoryName(b), "smallclassname", store.categoryName(b),
                "subclassname", store.categoryName(b), "smallsubclassname", store.categoryName(b),
                "classid", b.categoryId, "intro", b.intro, "desc", b.intro, "cover", books.cover(req, b),
                "imgurl", books.cover(req, b), "IsVipBook", String.valueOf(b.vip), "tags", b.tags,
                "title", b.name, "link", "books/" + b.id, "linkmore", "", "doclient", false);
        return m;
    }

    private Map<String, Object> module(Req req, int id, String name, List<Book> list, String linkmore) {
        List<Object> content = new ArrayList<>();
        for (Book b : list) {
            content.add(content(req, b));
        }
        return obj("m_id", id, "m_name", name, "linkmore", linkmore, "remaintime", 0L, "content", content);
    }

    private List<Book> pick(String sex, Predicate<Book> filter, Comparator<Book> order) {
        List<Book> list = new ArrayList<>();
        for (Book b : store.booksOf(sex)) {
            if (filter.test(b)) {
                list.add(b);
            }
        }
        list.sort(order);
        return list;
    }

    private static final Comparator<Book> BY_HITS = Comparator.comparingInt((Book b) -> b.hits).reversed();
    private static final Comparator<Book> BY_FAVS = Comparator.comparingInt((Book b) -> b.favs).reversed();
    private static final Comparator<Book> BY_UPDATE = Comparator.comparing((Book b) -> b.updated).reversed();

    /**
     * The modules of a page ("type"): "category" lists the channel's categories; "bookshelf" a
     * module of the channel's books and a second one whose first book the shelf recommends;
     * "wanben" finished books; "newbooks" the newest; any other page the store's modules
     * (m_id 1 to 5: recommended, new, finished, most liked, and by category).
     */
    private Res getListmodules(Req req) {
        String sex = req.sex();
        String type = req.get("type");
        List<Object> data = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        switch (type) {
            case "category": {
                List<Object> content = new ArrayList<>();
                for (Category c : store.categories) {
                    if (c.sex.equals(sex)) {
                        int count = pick(sex, b -> b.categoryId == c.id, BY_HITS).size();
                        content.add(obj("id", String.valueOf(c.id), "classid", c.id, "title", c.name,
                                "m_name", c.name, "booknum", String.valueOf(count), "link", "searchcategory.do?classid=" + c.id));
                    }
                }
                data.add(obj("m_id", 6, "m_name", "分类", "linkmore", "category.do", "content", content));
                break;
            }
            case "bookshelf": {
                data.add(module(req, 1, "书架推荐", pick(sex, b -> true, BY_HITS), ""));
                Map<String, Object> second = module(req, 2, "今日推荐", pick(sex, b -> true, BY_FAVS), "");
                second.put("client_config", obj("perdays", 1));
                data.add(second);
                break;
            }
            case "wanben":
                data.add(module(req, 3, "完本精品", pick(sex, b -> b.finished == 1, BY_HITS), "wanben.do"));
                break;
            case "newbooks":
                // m_id 14: BoutiqueAdapter, the page's only reader, lists it (it draws 4, 5, 13, 14).
                data.add(module(req, 14, "新书速递", pick(sex, b -> true, BY_UPDATE), "newbooks.do"));
                break;
            default: {
                data.add(module(req, 1, "主编推荐", pick(sex, b -> true, BY_HITS), ""));
                data.add(module(req, 2, "新书速递", pick(sex, b -> true, BY_UPDATE), "newbooks.do"));
                data.add(module(req, 3, "完本精品", pick(sex, b -> b.finished == 1, BY_HITS), "wanben.do"));
                data.add(module(req, 4, "人气榜", pick(sex, b -> true, BY_FAVS), "ranklists.do"));
                for (Category c : store.categories) {
                    if (c.sex.equals(sex)) {
                        data.add(module(req, 5, c.name, pick(sex, b -> b.categoryId == c.id, BY_HITS),
                                "searchcategory.do?classid=" + c.id));
                    }
                }
            }
        }
        return json(ok("now_time", (int) now, "cache_remain_time", 0, "cachekey", type + "_" + sex, "data", data));
    }

    /** Category ids named in "classid" (any separators), those of the channel only. */
    private Set<Integer> classIds(String raw, String sex) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String part : raw.split("[^0-9]+")) {
            if (part.isEmpty()) {
                continue;
            }
            Category c = store.category(Integer.parseInt(part));
            if (c != null && c.sex.equals(sex)) {
                ids.add(c.id);
            }
        }
        return ids;
    }

    /** entity.FlowBooksEntity: the channel's books, of the chosen categories first. */
    private Res getFlowInformation(Req req) {
        String sex = req.sex();
        Set<Integer> ids = classIds(req.get("classid"), sex);
        List<Book> list = pick(sex, b -> true, BY_HITS);
        list.sort(Comparator.comparingInt((Book b) -> ids.contains(b.categoryId) ? 0 : 1));
        List<Object> content = new ArrayList<>();
        for (Book b : list) {
            content.add(obj("bid", String.valueOf(b.id), "catename", b.name, "intro", b.intro,
                    "faceurl", books.cover(req, b), "charnum", String.valueOf(b.words()),
                    "total_fav", String.valueOf(b.favs), "pool_title", store.categoryName(b),
                    "poolnamecolor", "ff6b3d", "tags", String.join(",", b.tags)));
        }
        return json(ok("data", obj("content", content)));
    }

    /** entity.BannerBean: the channel's three most read books. */
    private Res getHomeBanner(Req req) {
        List<Object> data = new ArrayList<>();
        for (Book b : pick(req.sex(), x -> true, BY_HITS)) {
            if (data.size() == 3) {
                break;
            }
            data.add(obj("imgurl", books.cover(req, b), "clickurl", "books/" + b.id));
        }
        return json(ok("data", data));
    }

    /** entity.ShopDataBean: the labels of the store's flow, the channel's category names. */
    private Res getShopData(Req req) {
        List<String> data = new ArrayList<>();
        for (Category c : store.categories) {
            if (c.sex.equals(req.sex())) {
                data.add(c.name);
            }
        }
        return json(ok("data", data));
    }

    /**
     * entity.HotTag: up to "num" hot words of the channel, with books; only a word with a related
     * page goes out with an id, and a tap opens that page; a word with id "" runs the search.
     */
    private Res hotwords(Req req) {
        int num = req.getInt("num", 10);
        List<Object> data = new ArrayList<>();
        for (HotWord w : store.hotwords) {
            if (data.size() >= num) {
                break;
            }
            if (w.sex.equals(req.sex()) && !store.search(w.word, w.sex).isEmpty()) {
                data.add(obj("id", w.relatedPage.isEmpty() ? "" : String.valueOf(w.id), "name", w.word, "is_cartoon", "0", "related_page", w.relatedPage));
            }
        }
        return json(ok("data", data));
    }

    /** A tap on a hot word, which the app reports by the word's id. */
    private Res clickhotword(Req req) {
        for (HotWord w : store.hotwords) {
            if (String.valueOf(w.id).equals(req.get("word"))) {
                return json(ok("word", w.word));
            }
        }
        return json(Store.fail("没有这个热词"));
    }

    /** entity.RecommendSearchBean: the channel's books, most read first. */
    private Res getRecommendSearch(Req req) {
        List<Object> data = new ArrayList<>();
        for (Book b : pick(req.sex(), x -> true, BY_HITS)) {
            data.add(obj("bid", String.valueOf(b.id), "catename", b.name, "cover", books.cover(req, b),
                    "lastday_pv", String.valueOf(b.hits)));
        }
        return json(ok("data", data));
    }

    /** entity.Search: names of the authors and books that match the word, in the channel "sex". */
    private Res searchapi(Req req) {
        String sex = "nan".equals(req.get("sex")) ? "nan" : "nv";
        Set<String> authors = new LinkedHashSet<>();
        List<String> names = new ArrayList<>();
        String word = req.get("word").trim();
        for (Book b : store.search(word, sex)) {
            names.add(b.name);
            if (!word.isEmpty() && store.authorName(b).contains(word)) {
                authors.add(store.authorName(b));
            }
        }
        return json(ok("authors", new ArrayList<>(authors), "books", names));
    }

    /**
     * The search result page: books matching "keyword" in the channel "sex", of the categories in
     * "classid" (comma-joined; "0" or none: all), "wanjie" (1 finished, 2 ongoing), "zishu" (1 under
     * 100 000 characters, 2 to 500 000, 3 to 1 000 000, 4 more), a page of "pagesize".
     */
    private Res getsearch(Req req) {
        String sex = "nan".equals(req.get("sex")) ? "nan" : "nv";
        Set<Integer> classids = classIds(req.get("classid"), sex);
        String wanjie = req.get("wanjie");
        int zishu = req.getInt("zishu", 0);
        List<Book> found = new ArrayList<>();
        for (Book b : store.search(req.get("keyword"), sex)) {
            if (!classids.isEmpty() && !classids.contains(b.categoryId)) {
                continue;
            }
            if ("1".equals(wanjie) && b.finished != 1 || "2".equals(wanjie) && b.finished != 0) {
                continue;
            }
            int w = b.words();
            int band = w < 100_000 ? 1 : w < 500_000 ? 2 : w < 1_000_000 ? 3 : 4;
            if (zishu != 0 && band != zishu) {
                continue;
            }
            found.add(b);
        }
        int size = Math.max(1, req.getInt("pagesize", 10));
        int page = Math.max(1, req.getInt("page", 1));
        List<Object> info = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            info.add(books.listItem(req, found.get(i)));
        }
        // Nothing found is status 0: the app then shows hot words and recommendations instead.
        return json(ok("status", found.isEmpty() ? 0 : 1, "pagecount", (found.size() + size - 1) / size, "totalcount", found.size(),
                "pagenum", page, "bookinfo", info));
    }

    /** A JSON array of entity.BookSelectBean: the channel's categories (P31; every one without it). */
    private Res queryCategoryDataInNetNew(Req req) {
        List<Object> list = new ArrayList<>();
        for (Category c : store.categories) {
            if (!req.get("P31").isEmpty() && !c.sex.equals(req.sex())) {
                continue;
            }
            list.add(obj("id", String.valueOf(c.id), "title", c.name, "select", false));
        }
        return json(list);
    }
}
