package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The data set the stand-in server answers from (JSON files of stubs/server/data/stubserver, read
 * from the class path or that folder) and what it keeps while it runs: the users made by
 * autoRegister with their shelf, favourites, coins, finished tasks and read time, and the comments
 * added. Everything is held in memory; a restart starts from the data set again.
 */
final class Store {

    static final class Chapter {
        int id;
        String name;
        int vip;
        String text;
    }

    static final class Book {
        int id;
        String name;
        int authorId;
        String sex;
        int categoryId;
        int finished;
        int vip;
        int hits;
        int favs;
        int flowers;
        List<String> tags;
        String updated;
        String intro;
        List<Chapter> chapters;

        /** The count of characters of all chapter texts. */
        int words() {
            int n = 0;
            for (Chapter c : chapters) {
                n += c.text.length();
            }
            return n;
        }

        Chapter chapter(int id) {
            for (Chapter c : chapters) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }

        int indexOf(int chapterId) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).id == chapterId) {
                    return i;
                }
            }
            return -1;
        }

        Chapter last() {
            return chapters.get(chapters.size() - 1);
        }
    }

    static final class Author {
        int id;
        String name;
        String intro;
        String avatar;
    }

    static final class Category {
        int id;
        String name;
        String sex;
    }

    static final class HotWord {
        int id;
        String word;
        /** The page a tap opens; "" for a search of the word. */
        String relatedPage = "";
        String sex;
    }

    static final class CommentRow {
        int id;
        int bid;
        int chapterid;
        String nickname;
        String content;
        int zan;
        String date;
        String usercode;
        /** The comment this one replies to; 0 for a comment of the book. */
        int parent;
        final Set<String> zannedBy = new LinkedHashSet<>();
    }

    static final class Task {
        int id;
        String code;
        String group;
        String title;
        String desc;
        int reward;
        int target;
    }

    static final class RechargeItem {
        int id;
        String productid;
        String title;
        String money;
        int coins;
        int gift;
        String type;
        int days;
    }

    static final class User {
        int uid;
        String usercode;
        String nickname;
        String avatar = "";
        int money;
        int egold;
        int redticket;
        int adVip;
        String adVipExpire = "";
        String facebookId = "";
        String wechatCode = "";
        String invitedWith = "";
        int readSeconds;
        final Set<Integer> shelf = new LinkedHashSet<>();
        final Set<Integer> favs = new LinkedHashSet<>();
        final Set<Integer> downloadsBought = new LinkedHashSet<>();
        final Set<String> tasksDone = new LinkedHashSet<>();
        final Set<Integer> tasksRewarded = new LinkedHashSet<>();
        final Set<Integer> tasksDoubled = new LinkedHashSet<>();
    }

    final List<Book> books;
    final List<Author> authors;
    final List<Category> categories;
    final List<HotWord> hotwords;
    final List<CommentRow> comments;
    final List<Task> tasks;
    final List<RechargeItem> recharge;
    final JsonObject app;
    final JsonObject ads;

    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextUid = 10001;
    private int nextCommentId;

    private Store(List<Book> books, List<Author> authors, List<Category> categories, List<HotWord> hotwords,
                  List<CommentRow> comments, List<Task> tasks, List<RechargeItem> recharge, JsonObject app,
                  JsonObject ads) {
        this.books = books;
        this.authors = authors;
        this.categories = categories;
        this.hotwords = hotwords;
        this.comments = comments;
        this.tasks = tasks;
        this.recharge = recharge;
        this.app = app;
        this.ads = ads;
        for (CommentRow c : comments) {
            nextCommentId = Math.max(nextCommentId, c.id);
        }
        for (CommentRow c : comments) {
            if (c.id == 0) {
                c.id = ++nextCommentId;
            }
        }
    }

    static Store load() throws IOException {
        return new Store(
                read("books.json", new TypeToken<List<Book>>() { }),
                read("authors.json", new TypeToken<List<Author>>() { }),
                read("categories.json", new TypeToken<List<Category>>() { }),
                read("hotwords.json", new TypeToken<List<HotWord>>() { }),
                read("comments.json", new TypeToken<List<CommentRow>>() { }),
                read("tasks.json", new TypeToken<List<Task>>() { }),
                read("recharge.json", new TypeToken<List<RechargeItem>>() { }),
                read("app.json", new TypeToken<JsonObject>() { }),
                read("ads.json", new TypeToken<JsonObject>() { }));
    }

    private static <T> T read(String name, TypeToken<T> type) throws IOException {
        try (Reader reader = StubServer.resource(name)) {
            return StubServer.GSON.fromJson(reader, type.getType());
        }
    }

    // ---- books ----

    Book book(String id) {
        try {
            return book(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Book book(int id) {
        for (Book b : books) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    List<Book> booksOf(String sex) {
        List<Book> list = new ArrayList<>();
        for (Book b : books) {
            if (b.sex.equals(sex)) {
                list.add(b);
            }
        }
        return list;
    }

    Author author(int id) {
        for (Author a : authors) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    Author authorByName(String name) {
        for (Author a : authors) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    String categoryName(Book b) {
        Category c = category(b.categoryId);
        return c == null ? "" : c.name;
    }

    String authorName(Book b) {
        Author a = author(b.authorId);
        return a == null ? "" : a.name;
    }

    /** Books whose name, author, intro, category or tags hold the word ("" matches all). */
    List<Book> search(String word, String sex) {
        String w = word == null ? "" : word.trim();
        List<Book> list = new ArrayList<>();
        for (Book b : books) {
            if (sex != null && !b.sex.equals(sex)) {
                continue;
            }
            if (w.isEmpty() || b.name.contains(w) || authorName(b).contains(w) || b.intro.contains(w)
                    || categoryName(b).contains(w) || String.join(",", b.tags).contains(w)) {
                list.add(b);
            }
        }
        return list;
    }

    // ---- users ----

    synchronized User register() {
        User u = new User();
        u.uid = nextUid++;
        u.usercode = UUID.randomUUID().toString().replace("-", "");
        u.nickname = "书友" + u.uid;
        u.money = app.get("newUserMoney").getAsInt();
        u.redticket = app.get("newUserRedTickets").getAsInt();
        users.put(u.usercode, u);
        return u;
    }

    /** The user of the code, or null for "" or an unknown code. */
    synchronized User user(String usercode) {
        return usercode == null ? null : users.get(usercode);
    }

    synchronized User userByFacebook(String facebookId) {
        for (User u : users.values()) {
            if (!facebookId.isEmpty() && facebookId.equals(u.facebookId)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByUid(String uid) {
        for (User u : users.values()) {
            if (String.valueOf(u.uid).equals(uid)) {
                return u;
            }
        }
        return null;
    }

    // ---- comments ----

    synchronized List<CommentRow> comments(int bid, int chapterid) {
        List<CommentRow> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            CommentRow c = comments.get(i);
            if (c.parent == 0 && c.bid == bid && (chapterid == 0 || c.chapterid == chapterid)) {
                list.add(c);
            }
        }
        return list;
    }

    synchronized CommentRow addComment(User user, Book book, int chapterid, String content) {
        return add(user, book.id, chapterid, 0, content);
    }

    synchronized CommentRow addReply(User user, CommentRow parent, String content) {
        return add(user, parent.bid, parent.chapterid, parent.id, content);
    }

    /** The replies to a comment, oldest first. */
    synchronized List<CommentRow> replies(int parent) {
        List<CommentRow> list = new ArrayList<>();
        for (CommentRow c : comments) {
            if (c.parent == parent) {
                list.add(c);
            }
        }
        return list;
    }

    private CommentRow add(User user, int bid, int chapterid, int parent, String content) {
        CommentRow c = new CommentRow();
        c.id = ++nextCommentId;
        c.bid = bid;
        c.chapterid = chapterid;
        c.parent = parent;
        c.nickname = user.nickname;
        c.content = content;
        c.date = now();
        c.usercode = user.usercode;
        comments.add(c);
        return c;
    }

    synchronized CommentRow comment(String id) {
        for (CommentRow c : comments) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Map helper: alternating keys and values, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("status", 1, "message", "");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> fail(String message) {
        return obj("status", 0, "message", message);
    }
}
