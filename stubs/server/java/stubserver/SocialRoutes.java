/*
 * Comment, like, gift, red-ticket and share routes that read and change the shared Store. Comments
 * are paged ten at a time, sorted by likes when "sort" is "1", and their dates are sent as Unix
 * seconds, or "0" when a date cannot be parsed. Changes to balances, like sets, red tickets and
 * done tasks are made while holding the store's lock, so each check and its update happen
 * together. A gift's price is its "price" in store.app times the count, taken from egold first and
 * then from money. A dashang also adds a comment starting with "打赏了", and clientGetBookDaShang
 * builds its lines from those comments.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Req;
import stubserver.StubServer.Res;
import stubserver.StubServer.Route;
import stubserver.Store.Book;
import stubserver.Store.Chapter;
import stubserver.Store.CommentRow;
import stubserver.Store.User;

import static stubserver.BookRoutes.BOOK_MISSING;
import static stubserver.BookRoutes.NOT_LOGGED_IN;
import static stubserver.StubServer.json;
import static stubserver.Store.fail;
import static stubserver.Store.obj;
import static stubserver.Store.ok;

/** Comments, likes, flowers and gifts, red tickets and sharing. */
final class SocialRoutes {

    private static final int PAGE_SIZE = 10;

    private final Store store;
    private final BookRoutes books;

    SocialRoutes(Store store) {
        this.store = store;
        this.books = new BookRoutes(store);
    }

    void register(Map<String, Route> routes) {
        routes.put("api/getcomment", this::getcomment);
        routes.put("api/clientGetBookComment", this::clientGetBookComment);
        routes.put("api/addComment", this::addComment);
        routes.put("api/getreplycomment", this::getreplycomment);
        routes.put("api/addreplycomment", this::addreplycomment);
        routes.put("api/sendZan", this::sendZan);
        routes.put("api/clientSendFlower", this::clientSendFlower);
        routes.put("api/clientGetDaShangPrize", this::clientGetDaShangPrize);
        routes.put("api/clientDaShang", this::clientDaShang);
        routes.put("api/clientGetBookDaShang", this::clientGetBookDaShang);
        routes.put("api/clientGetRedTicketInfo", this::clientGetRedTicketInfo);
        routes.put("api/clientSendRedTicket", this::clientSendRedTicket);
        routes.put("api/getfenxiang", this::getfenxiang);
        routes.put("api/clientShareBookCallBack", this::clientShareBookCallBack);
    }

    /** Unix seconds of "yyyy-MM-dd HH:mm:ss", as the adapters read creation_date. */
    static String epoch(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    private Map<String, Object> row(Book b, CommentRow c) {
        Chapter chapter = c.chapterid == 0 ? null : b.chapter(c.chapterid);
        return obj("comment_id", String.valueOf(c.id), "bid", String.valueOf(c.bid),
                "comment_type", chapter != null ? "1" : "0", "chaptername", chapter != null ? chapter.name : "",
                "nickname", c.nickname, "avatar", "", "level", 1, "isauthor", false, "highlight_flag", "0",
                "content", c.content, "zan_amount", String.valueOf(c.zan), "reply_amount", String.valueOf(store.replies(c.id).size()),
                "creation_date", epoch(c.date), "doublesort", "0");
    }

    /** entity.AllComment: a page of the book's comments (of "chapterid" when given), newest first. */
    private Res getcomment(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        List<CommentRow> all = store.comments(b.id, req.getInt("chapterid", 0));
        if ("1".equals(req.get("sort"))) {
            all.sort((x, y) -> y.zan - x.zan);
        }
        int page = Math.max(1, req.getInt("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(row(b, all.get(i)));
        }
        return json(obj("status", 1, "totalpage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "pagenum", page,
                "list", list));
    }

    /** entity.BookComment: the book's newest comments for its detail page; no notices. */
    private Res clientGetBookComment(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        List<Object> list = new ArrayList<>();
        for (CommentRow c : store.comments(b.id, 0)) {
            if (list.size() == 3) {
                break;
            }
            list.add(row(b, c));
        }
        return json(ok("comment_list", list, "gonggao_list", new ArrayList<>()));
    }

    private Res addComment(Req req) {
        User user = store.user(req.usercode());
        Book b = store.book(req.get("bid"));
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        String content = req.get("content").trim();
        if (content.isEmpty()) {
            return json(fail("评论内容不能为空"));
        }
        int chapterid = req.getInt("chapterid", 0);
        if (b.chapter(chapterid) == null) {
            chapterid = 0;
        }
        CommentRow c = store.addComment(user, b, chapterid, content);
        return json(ok("message", "评论成功", "comment_id", String.valueOf(c.id)));
    }

    /** entity.ReplyComment: the replies to a comment of the book, oldest first. */
    private Res getreplycomment(Req req) {
        CommentRow c = store.comment(req.get("comment_id"));
        if (c == null || !String.valueOf(c.bid).equals(req.get("bid").trim())) {
            return json(fail("评论不存在"));
        }
        List<Object> list = new ArrayList<>();
        for (CommentRow r : store.replies(c.id)) {
            list.add(obj("nickname", r.nickname, "avatar", "", "isauthor", false, "highlight_flag", "0",
                    "content", r.content, "creation_date", epoch(r.date)));
        }
        return json(ok("list", list));
    }

    private Res addreplycomment(Req req) {
        User user = store.user(req.usercode());
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        CommentRow c = store.comment(req.get("comment_id"));
        if (c == null || !String.valueOf(c.bid).equals(req.get("bid").trim())) {
            return json(fail("评论不存在"));
        }
        String content = req.get("content").trim();
        if (content.isEmpty()) {
            return json(fail("回复内容不能为空"));
        }
        store.addReply(user, c, content);
        return json(ok("message", "回复成功"));
    }

    /** One like a user and comment; answers the new count. */
    private Res sendZan(Req req) {
        User user = store.user(req.usercode());
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        CommentRow c = store.comment(req.get("comment_id"));
        if (c == null || !String.valueOf(c.bid).equals(req.get("bid").trim())) {
            return json(fail("评论不存在"));
        }
        synchronized (store) {
            if (!c.zannedBy.add(user.usercode)) {
                return json(fail("已经点过赞了"));
            }
            c.zan++;
            return json(ok("message", "点赞成功", "zan_amount", String.valueOf(c.zan)));
        }
    }

    private JsonObject gift(String id) {
        for (JsonElement e : store.app.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Flowers ("pid" a gift, "num" of them) paid with coins. */
    private Res clientSendFlower(Req req) {
        return give(req, req.get("bid"), req.get("pid").isEmpty() ? "1" : req.get("pid"), req.getInt("num", 1), false);
    }

    private Res clientDaShang(Req req) {
        return give(req, req.get("bookid"), req.get("prizeid"), req.getInt("gift", 1), true);
    }

    private Res give(Req req, String bid, String giftId, int count, boolean dashang) {
        User user = store.user(req.usercode());
        Book b = store.book(bid);
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        JsonObject gift = gift(giftId);
        if (gift == null || count < 1) {
            return json(fail("礼物不存在"));
        }
        int price = gift.get("price").getAsInt() * count;
        synchronized (store) {
            if (user.money + user.egold < price) {
                return json(fail("余额不足"));
            }
            int fromEgold = Math.min(user.egold, price);
            user.egold -= fromEgold;
            user.money -= price - fromEgold;
            b.flowers += count;
            if (dashang) {
                store.addComment(user, b, 0, "打赏了" + count + "个" + gift.get("name").getAsString());
            }
            return json(ok("message", (dashang ? "打赏" : "赠送") + "成功",
                    "moneyinfo", obj("lastmoney", user.money + user.egold)));
        }
    }

    /** entity.DaShangPrice: the gifts. */
    private Res clientGetDaShangPrize(Req req) {
        if (store.book(req.get("bid")) == null) {
            return json(fail(BOOK_MISSING));
        }
        List<Object> data = new ArrayList<>();
        for (JsonElement e : store.app.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            data.add(obj("id", g.get("id").getAsString(), "name", g.get("name").getAsString(),
                    "realimg", req.base + "gift/" + g.get("id").getAsString() + ".png",
                    "price", g.get("price").getAsInt(), "integral", g.get("integral").getAsString()));
        }
        return json(ok("data", data));
    }

    /** entity.GetBookDashang: lines telling who gave the book what, newest first. */
    private Res clientGetBookDaShang(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        List<String> data = new ArrayList<>();
        for (CommentRow c : store.comments(b.id, 0)) {
            if (c.content.startsWith("打赏了")) {
                data.add(c.nickname + " " + c.content);
            }
        }
        return json(ok("data", data));
    }

    /** entity.RedTicketInfo: the user's red tickets, as a line. */
    private Res clientGetRedTicketInfo(Req req) {
        User user = store.user(req.usercode());
        if (store.book(req.get("bid")) == null) {
            return json(fail(BOOK_MISSING));
        }
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        return json(ok("data", "您当前有" + user.redticket + "张红票"));
    }

    private Res clientSendRedTicket(Req req) {
        User user = store.user(req.usercode());
        Book b = store.book(req.get("bookid"));
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        if (b == null) {
            return json(fail(BOOK_MISSING));
        }
        int n = req.getInt("ticket", 1);
        synchronized (store) {
            if (n < 1 || user.redticket < n) {
                return json(fail("红票不足"));
            }
            user.redticket -= n;
        }
        return json(ok("message", "投票成功"));
    }

    /** The share text of a book (the app's ShareInfo, whose status key is spelt "stauts"). */
    private Res getfenxiang(Req req) {
        Book b = store.book(req.get("bid"));
        if (b == null) {
            Map<String, Object> m = fail(BOOK_MISSING);
            m.put("stauts", 0);
            return json(m);
        }
        return json(ok("stauts", 1, "catename", b.name, "desc", b.intro,
                "url", req.base + "books/" + b.id, "imgurl", books.cover(req, b)));
    }

    private Res clientShareBookCallBack(Req req) {
        User user = store.user(req.usercode());
        if (user == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        synchronized (store) {
            user.tasksDone.add("share");
        }
        return json(ok("id", req.get("id"), "type", req.get("type")));
    }
}
