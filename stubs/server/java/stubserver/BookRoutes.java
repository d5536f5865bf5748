/*
 * Stub server routes: register maps each path to a handler that takes a Req, looks up the book and
 * user in the shared Store and builds a Res. Handlers that change a user's money, shelf or
 * favourites do so inside synchronized(store). A download runs through getdownloadurl, which may
 * buy the book first, and then bookzip; textZip serves the other download paths. Both build the
 * whole zip in memory and hand it to ranged, which can answer with only the tail of the zip.
 * Whether a chapter may be read is always decided by mayRead.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Req;
import stubserver.StubServer.Res;
import stubserver.StubServer.Route;
import stubserver.Store.Book;
import stubserver.Store.Chapter;
import stubserver.Store.User;

import static stubserver.StubServer.json;
import static stubserver.Store.fail;
import static stubserver.Store.obj;
import static stubserver.Store.ok;

/**
 * Books, chapters, shelf, favourites and downloads. A chapter's text goes out Base64 (UTF-8) in
 * ChapterEntity.Content, as ReadPresenter and Tools decode it; a VIP chapter only to a user who
 * bought the book (clientDownloadDeuctMoney). Unknown book ids get status 0 and a message, or for
 * a chapter the reader's hs_status header with an empty body.
 */
final class BookRoutes {

    static final String BOOK_MISSING = "图书不存在";
    static final String NOT_LOGGED_IN = "请先登录";
    private static final String SPLIT = "<!!#chapter_split#!!>";

    private final Store store;

    BookRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("api/getBookInfo", this::getBookInfo);
        routes.put("api/clientGetBookInfo", this::clientGetBookInfo);
        routes.put("api/clientGetBookStatus", this::clientGetBookStatus);
        routes.put("api/clientGetRecommendBook", this::clientGetRecommendBook);
        routes.put("api/clientGetAuthorOtherBook", this::clientGetAuthorOtherBook);
        routes.put("api/clientGetAuthorInfoAndOtherBook", this::clientGetAuthorInfoAndOtherBook);
        routes.put("api/getChapterList", this::getChapterList);
        routes.put("api/getChapterInfo", this::getChapterInfo);
        routes.put("api/downloadchapterlist", this::downloadchapterlist);
        routes.put("api/getOrderInfo", this::getOrderInfo);
        routes.put("api/getListOrderInfo", this::getListOrderInfo);
        routes.put("api/checkAllBookUpdate", this::checkAllBookUpdate);
        routes.put("api/getbooksInfo", this::getbooksInfo);
        routes.put("api/getBookShelfRecommend", this::getBookShelfRecommend);
        routes.put("api/insertfav", this::insertfav);
        routes.put("api/addbookbshelf", this::addbookbshelf);
        routes.put("api/clientBangBook", this::clientBangBook);
        routes.put("api/bookPushSwitch", this::bookPushSwitch);
        routes.put("api/pushSubmitUserBehavior", req -> known(req, "bid"));
        routes.put("api/counttip", req -> known(req, "bid"));
        routes.put("api/topnums", this::topnums);
        routes.put("api/clientDownloadDeuctMoney", this::clientDownloadDeuctMoney);
        routes.put("api/getdownloadurl", this::getdownloadurl);
        routes.put("bookzip/*", this::bookzip);
        routes.put("downloadallchapters.do", req -> textZip(req, "all"));
        routes.put("downloadfreechapters.do", req -> textZip(req, "free"));
        routes.put("downloadremainchapters.do", req -> textZip(req, "remain"));
    }

    // ---- shapes shared with the other routes ----

    String cover(Req req, Book b) {
        return req.base + "cover/" + b.id + ".png";
    }

    /** entity.BookEntity.DataBean */
    Map<String, Object> bookData(Req req, Book b) {
        return obj("ID", b.id, "SiteBookID", String.valueOf(b.id), "Name", b.name,
                "CategoryName", store.categoryName(b), "Information", b.intro, "Author", store.authorName(b),
                "CategoryID", String.valueOf(b.categoryId), "IsFinished", String.valueOf(b.finished),
                "ChapterCount", String.valueOf(b.chapters.size()), "ImageUrl", cover(req, b),
                "Chpid", String.valueOf(b.chapters.get(0).id), "IsVipBook", String.valueOf(b.vip),
                "DftCover", cover(req, b), "Source", "");
    }

    /** entity.RecommendBook.DataBean, entity.SearchResult */
    Map<String, Object> listItem(Req req, Book b) {
        return obj("bid", String.valueOf(b.id), "catename", b.name, "authorname", store.authorName(b),
                "classname", store.categoryName(b), "charnum", String.valueOf(b.words()), "intro", b.intro,
                "midbookface", cover(req, b), "isVipBook", String.valueOf(b.vip));
    }

    /** Whether the user may read the chapter: free, or the book bought. */
    static boolean mayRead(User user, Book b, Chapter c) {
        return c.vip == 0 || (user != null && user.downloadsBought.contains(b.id));
    }

    /** entity.ChapterEntity; Content only when asked for. */
    Map<String, Object> chapterEntity(Book b, int index, User user, boolean content) {
        Chapter c = b.chapters.get(index);
        Map<String, Object> m = obj("ID", c.id, "ChapterName", c.name, "Chapter_ID", c.id,
                "IsVipChapter", c.vip, "Category_ID", 1, "BookID", b.id,
                "PreviousChapterId", index > 0 ? String.valueOf(b.chapters.get(index - 1).id) : "0",
                "NextChapterId", index + 1 < b.chapters.size() ? String.valueOf(b.chapters.get(index + 1).id) : "0",
                "ChapterCategoryName", "正文", "IsOrder", mayRead(user, b, c) ? 1 : 0, "IsVipBook", b.vip);
        if (content) {
            m.put("Content", Base64.getEncoder().encodeToString(c.text.getBytes(StandardCharsets.UTF_8)));
        }
        return m;
    }

    // ---- routes ----

    private Res getBookInfo(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        return json(ok("data", bookData(req, b)));
    }

    private Res clientGetBookInfo(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        int commentCount = store.comments(b.id, 0).size();
        List<Object> show = List.of(
                obj("title", "人气", "number", (long) b.hits, "color", "#ff6b3d"),
                obj("title", "收藏", "number", (long) b.favs, "color", "#3d8bff"),
                obj("title", "评论", "number", (long) commentCount, "color", "#2bb673"));
        List<Object> actions = List.of(
                obj("title", "送花", "icon", "", "action", "window", "target", "", "flag", "sendzan"),
                obj("title", "打赏", "icon", "", "action", "window", "target", "", "flag", "dashang"),
                obj("title", "投票", "icon", "", "action", "window", "target", "", "flag", "voteredticket"),
                obj("title", "分享", "icon", "", "action", "window", "target", "", "flag", "share"));
        return json(obj("status", 1, "share_times", store.app.get("shareTimes").getAsInt(),
                "show_section", show, "action_section", actions));
    }

    private Res clientGetBookStatus(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        User user = store.user(req.usercode());
        Chapter last = b.last();
        return json(ok("bid", b.id, "lastupdatetime", b.updated, "lastupdatechpid", String.valueOf(last.id),
                "lastupdatechptitle", last.name, "lzinfo", b.finished == 1 ? "完结" : "连载",
                "lastreadchpid", 0, "lastreadchporder", 0, "lastreadchptitle", "", "isxiajia", false,
                "publishstatus", String.valueOf(b.finished), "redticket", 0, "viplevel", 0, "ticketnum", "0",
                "iswholesale", 0, "end", b.finished, "booklevel", "", "level", "",
                "charnum", String.valueOf(b.words()), "total_hit", b.hits,
                "isfav", user != null && user.favs.contains(b.id) ? 1 : 0,
                "total_comment", String.valueOf(store.comments(b.id, 0).size()), "total_fensi", b.favs,
                "total_flower", b.flowers, "isDiscount", false, "discount", 0, "isFree", b.vip == 0,
                "isBookDiscount", false, "bookDiscount", 0, "juheid", String.valueOf(b.categoryId),
                "juheclassname", store.categoryName(b), "isvip", b.vip, "xianmian_set", false));
    }

    /** Other books of the same channel, same category first. An unknown bid recommends by channel. */
    private Res clientGetRecommendBook(Req req) {
        Book b = store.book(req.get("bid"));
        String sex = b != null ? b.sex : req.sex();
        List<Object> data = new ArrayList<>();
        for (Book o : store.booksOf(sex)) {
            if (b != null && o.id == b.id) {
                continue;
            }
            if (b != null && o.categoryId == b.categoryId) {
                data.add(0, listItem(req, o));
            } else {
                data.add(listItem(req, o));
            }
        }
        return json(ok("data", data));
    }

    /** entity.AuthorOtherBook: the other books of the book's author. */
    private Res clientGetAuthorOtherBook(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        List<Object> data = new ArrayList<>();
        for (Book o : store.books) {
            if (o.authorId == b.authorId && o.id != b.id) {
                data.add(obj("bid", String.valueOf(o.id), "catename", o.name, "intro", o.intro,
                        "author", store.authorName(o), "authorid", String.valueOf(o.authorId),
                        "classid", String.valueOf(o.categoryId), "classname", store.categoryName(o),
                        "charnum", String.valueOf(o.words()), "total_hit", String.valueOf(o.hits),
                        "total_fav", String.valueOf(o.favs), "total_flower", String.valueOf(o.flowers),
                        "publishstatus", String.valueOf(o.finished), "lzinfo", o.finished == 1 ? "完结" : "连载",
                        "last_updatetime", o.updated, "last_updatechpid", String.valueOf(o.last().id),
                        "last_updatechptitle", o.last().name, "tags", String.join(",", o.tags),
                        "tagsary", o.tags, "isvip", o.vip, "sex_flag", o.sex,
                        "cover", cover(req, o), "bigbookface", cover(req, o), "midbookface", cover(req, o),
                        "smabookface", cover(req, o)));
            }
        }
        return json(ok("data", data));
    }

    /** entity.AuthorInfo: the author of the first book of "bids" and a page of that author's books. */
    private Res clientGetAuthorInfoAndOtherBook(Req req) {
        Book first = null;
        for (String id : req.get("bids").split("[,~]")) {
            first = store.book(id);
            if (first != null) {
                break;
            }
        }
        if (first == null) {
            return json(fail(BOOK_MISSING));
        }
        Store.Author author = store.author(first.authorId);
        List<Book> all = new ArrayList<>();
        for (Book o : store.books) {
            if (o.authorId == first.authorId) {
                all.add(o);
            }
        }
        int page = Math.max(1, req.getInt("page", 1));
        int size = Math.max(1, req.getInt("pagesize", 10));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Book o = all.get(i);
            data.add(obj("bid", String.valueOf(o.id), "catename", o.name, "classname", store.categoryName(o),
                    "charnum", String.valueOf(o.words()), "intro", o.intro, "total_hit", String.valueOf(o.hits),
                    "bookfaceurl", cover(req, o)));
        }
        return json(ok("totalbook", all.size(),
                "authordata", obj("author", author.name, "authorfaceurl", req.base + author.avatar,
                        "isqianyuestr", "签约作者"),
                "bookdata", data));
    }

    /** A JSON array of ChapterEntity without Content, in order. */
    private Res getChapterList(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        User user = store.user(req.usercode());
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            list.add(chapterEntity(b, i, user, false));
        }
        return json(list);
    }

    private Res getChapterInfo(Req req) {
        return chapter(req, "cid");
    }

    /** The same chapter answer; the app reads hs_status as the message of a code other than 200. */
    private Res downloadchapterlist(Req req) {
        return chapter(req, "cid");
    }

    private Res chapter(Req req, String cidName) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return new Res(404, "application/json; charset=utf-8", new byte[0]).header("hs_status", "4");
        }
        int index = b.indexOf(req.getInt(cidName, -1));
        if (index < 0) {
            return new Res(404, "application/json; charset=utf-8", new byte[0]).header("hs_status", "5");
        }
        User user = store.user(req.usercode());
        if (!mayRead(user, b, b.chapters.get(index))) {
            return new Res(402, "application/json; charset=utf-8", new byte[0]).header("hs_status", "1");
        }
        return json(chapterEntity(b, index, user, true));
    }

    /** entity.BookOrderEntity: what a whole-book download costs the user. */
    private Res getOrderInfo(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        return json(order(b, store.user(req.usercode())));
    }

    Map<String, Object> order(Book b, User user) {
        boolean bought = user != null && user.downloadsBought.contains(b.id);
        int free = 0;
        for (Chapter c : b.chapters) {
            if (c.vip == 0) {
                free++;
            }
        }
        int price = b.vip == 1 && !bought ? store.app.get("downloadPrice").getAsInt() : 0;
        int money = user == null ? 0 : user.money;
        return ok("bid", String.valueOf(b.id), "chaptercount", b.chapters.size(), "need_total_money", price,
                "user_money", money, "user_egold", user == null ? 0 : user.egold,
                "isInsufficient", price > money, "is_buyall_discount", false, "buyall_discount_set", 0,
                "title", b.name, "isFree", b.vip == 0, "free_chapter_count", free, "is_vip", b.vip,
                "need_pay", price > 0, "need_downloadtimes", 0, "hasdownload", bought ? 1 : 0,
                "total_download_num", 0, "have_download_num", 0);
    }

    /** The orders of the books of "bids" (joined with "," or "~"). */
    private Res getListOrderInfo(Req req) {
        User user = store.user(req.usercode());
        List<Object> list = new ArrayList<>();
        for (String id : req.get("bids").split("[,~]")) {
            Book b = store.book(id);
            if (b != null) {
                list.add(order(b, user));
            }
        }
        return json(ok("data", list));
    }

    /** entity.BookEntityUpdate: the chapter count of each known book of "bookids" ("105~230~"). */
    private Res checkAllBookUpdate(Req req) {
        List<Object> list = new ArrayList<>();
        for (String id : req.get("bookids").split("~")) {
            Book b = store.book(id);
            if (b != null) {
                list.add(obj("siteBookID", String.valueOf(b.id), "chapterCount", b.chapters.size()));
            }
        }
        return json(ok("list", list));
    }

    private static final Pattern BOOKS_PARAM = Pattern.compile("books\\[(\\d+)\\]");

    /** entity.BookInfoEntity: for each books[bid]=chapterid, the chapter's place and the count. */
    private Res getbooksInfo(Req req) {
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            Matcher m = BOOKS_PARAM.matcher(e.getKey());
            if (!m.matches()) {
                continue;
            }
            Book b = store.book(m.group(1));
            if (b == null) {
                continue;
            }
            int index = -1;
            try {
                index = b.indexOf(Integer.parseInt(e.getValue().trim()));
            } catch (NumberFormatException ignored) {
                // an unread book: order 0
            }
            Chapter last = b.last();
            data.add(obj("bid", String.valueOf(b.id), "intro", b.intro, "Author", store.authorName(b),
                    "author", store.authorName(b), "publishstatus", String.valueOf(b.finished),
                    "tags", String.join(",", b.tags), "last_updatetime", b.updated, "last_vipupdatetime", b.updated,
                    "last_time", b.updated, "chapcount", b.chapters.size(), "chaporder", index + 1,
                    "catename", b.name, "last_updatechptitle", last.name));
        }
        if (data.isEmpty()) {
            return json(fail(BOOK_MISSING));
        }
        return json(ok("data", data));
    }

    /** entity.BookShelfRecommendEntity: books of the channel not yet on the user's shelf. */
    private Res getBookShelfRecommend(Req req) {
        User user = store.user(req.usercode());
        List<Object> data = new ArrayList<>();
        for (Book b : store.booksOf(req.sex())) {
            if (user != null && user.shelf.contains(b.id)) {
                continue;
            }
            data.add(obj("bid", String.valueOf(b.id), "title", b.name, "desc", b.intro, "faceurl", cover(req, b)));
        }
        return json(ok("data", data));
    }

    private Res insertfav(Req req) {
        User user = store.user(req.usercode());
        Book b = store.book(req.get("bid"));
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        synchronized (store) {
            if (!user.favs.add(b.id)) {
                return json(ok("message", "已收藏", "isfav", 1));
            }
            user.shelf.add(b.id);
        }
        return json(ok("message", "收藏成功", "isfav", 1));
    }

    private Res addbookbshelf(Req req) {
        User user = store.user(req.usercode());
        Book b = store.book(req.get("bid"));
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        synchronized (store) {
            user.shelf.add(b.id);
        }
        return json(ok("message", "已加入书架"));
    }

    /** entity.NeiZhiBookEntity: the channel's starter books, also put on the user's shelf. */
    private Res clientBangBook(Req req) {
        User user = store.user(req.usercode());
        List<Object> list = new ArrayList<>();
        for (com.google.gson.JsonElement id : store.app.getAsJsonObject("shelfGift").getAsJsonArray(req.sex())) {
            Book b = store.book(id.getAsInt());
            if (b == null) {
                continue;
            }
            if (user != null) {
                synchronized (store) {
                    user.shelf.add(b.id);
                }
            }
            list.add(obj("bid", String.valueOf(b.id), "catename", b.name, "intro", b.intro,
                    "lastbjtime", b.updated, "lastbjname", b.last().name, "classid", String.valueOf(b.categoryId),
                    "classname", store.categoryName(b), "classid2", String.valueOf(b.categoryId),
                    "subclassname", store.categoryName(b), "smallsubclassname", store.categoryName(b),
                    "smallclassname", store.categoryName(b), "author", store.authorName(b), "imgstatus", "1",
                    "tj_name", "", "faceurl", cover(req, b), "isrecommend", "1"));
        }
        return json(ok("booklist", list));
    }

    private Res bookPushSwitch(Req req) {
        Book b = store.book(req.get("id"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        return json(ok("open", req.get("open"), "bid", String.valueOf(b.id)));
    }

    /** Counting calls: accepted for a known book. */
    private Res known(Req req, String bidName) {
        return json(store.book(req.get(bidName)) == null ? fail(BOOK_MISSING) : ok());
    }

    /** The counts shown at the top of a chapter: its comments and the book's favourites. */
    private Res topnums(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        int cid = req.getInt("cid", 0);
        return json(ok("data", obj("bid", String.valueOf(b.id), "cid", String.valueOf(cid),
                "commentnum", store.comments(b.id, cid).size(), "favnum", b.favs, "flowernum", b.flowers)));
    }

    /** Buys the whole-book download with coins. */
    private Res clientDownloadDeuctMoney(Req req) {
        User user = store.user(req.usercode());
        Book b = store.book(req.get("bid"));
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        synchronized (store) {
            if (user.downloadsBought.contains(b.id) || b.vip == 0) {
                return json(ok("message", "已购买", "money", user.money));
            }
            int price = store.app.get("downloadPrice").getAsInt();
            if (user.money < price) {
                return json(fail("金币不足"));
            }
            user.money -= price;
            user.downloadsBought.add(b.id);
            return json(ok("message", "购买成功", "money", user.money));
        }
    }

    /**
     * status 1 and the zip's url when the user may have the chapters asked for, else 0. The whole
     * book not yet bought is bought here when the user's coins cover its order's price.
     */
    private Res getdownloadurl(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        String type = "free".equals(req.get("type")) ? "free" : "all";
        User user = store.user(req.usercode());
        if ("all".equals(type) && !allowed(user, b)) {
            synchronized (store) {
                int price = (int) order(b, user).get("need_total_money");
                if (user == null || user.money < price) {
                    return json(fail("请先购买本书"));
                }
                user.money -= price;
                user.downloadsBought.add(b.id);
            }
        }
        return json(ok("url", req.base + "bookzip/" + b.id + ".zip?type=" + type));
    }

    private static boolean allowed(User user, Book b) {
        for (Chapter c : b.chapters) {
            if (!mayRead(user, b, c)) {
                return false;
            }
        }
        return true;
    }

    /** The zip DownLoader unpacks into BOOK_FILE_DIR/<bid>/: one "<chapterid>.sht" (UTF-8 text) a chapter. */
    private Res bookzip(Req req) throws IOException {
        String name = req.path.substring("bookzip/".length());
        Book b = store.book(name.endsWith(".zip") ? name.substring(0, name.length() - 4) : name);
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        boolean all = !"free".equals(req.get("type"));
        User user = store.user(req.usercode());
        if (all && !allowed(user, b)) {
            return new Res(403, "application/json; charset=utf-8",
                    StubServer.GSON.toJson(fail("请先购买本书")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Chapter c : b.chapters) {
                if (!all && c.vip != 0) {
                    continue;
                }
                ZipEntry entry = new ZipEntry(c.id + ".sht");
                entry.setTime(0L);
                zip.putNextEntry(entry);
                zip.write(c.text.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return ranged(req, bytes.toByteArray());
    }

    /**
     * The zip of the PROTOCOL_* urls (Tools.downloadZip): one "<bid>.txt" of ChapterEntity JSON
     * (Content Base64) joined with "<!!#chapter_split#!!>". "remain" starts at chapter "chid".
     */
    private Res textZip(Req req, String kind) throws IOException {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return new Res(404, "application/json; charset=utf-8",
                    StubServer.GSON.toJson(fail(BOOK_MISSING)).getBytes(StandardCharsets.UTF_8));
        }
        User user = store.user(req.usercode());
        int from = 0;
        if ("remain".equals(kind)) {
            from = Math.max(0, b.indexOf(req.getInt("chid", 0)));
        }
        StringBuilder text = new StringBuilder();
        for (int i = from; i < b.chapters.size(); i++) {
            Chapter c = b.chapters.get(i);
            boolean may = mayRead(user, b, c);
            if (!may && "free".equals(kind)) {
                continue;
            }
            if (!may) {
                return new Res(403, "application/json; charset=utf-8",
                        StubServer.GSON.toJson(fail("请先购买本书")).getBytes(StandardCharsets.UTF_8));
            }
            if (text.length() > 0) {
                text.append(SPLIT);
            }
            text.append(StubServer.GSON.toJson(chapterEntity(b, i, user, true)));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(b.id + ".txt");
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return ranged(req, bytes.toByteArray());
    }

    /** The body, or the part a "Range: bytes=N-" asks for (DownLoader resumes that way). */
    private static Res ranged(Req req, byte[] body) {
        String range = req.headers.getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            try {
                int start = Integer.parseInt(range.substring(6, range.length() - 1).trim());
                if (start > 0 && start < body.length) {
                    byte[] part = java.util.Arrays.copyOfRange(body, start, body.length);
                    return new Res(206, "application/zip", part)
                            .header("Content-Range", "bytes " + start + "-" + (body.length - 1) + "/" + body.length)
                            .header("Accept-Ranges", "bytes");
                }
            } catch (NumberFormatException ignored) {
                // not a range of this form: the whole body
            }
        }
        return new Res(200, "application/zip", body).header("Accept-Ranges", "bytes");
    }
}
