package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stubserver.StubServer.Req;
import stubserver.StubServer.Res;
import stubserver.StubServer.Route;
import stubserver.Store.Book;
import stubserver.Store.Category;
import stubserver.Store.Task;
import stubserver.Store.User;

/**
 * The web pages the app opens (the ".do" routes of base.Constant and the ones the code names, and
 * "books/<bid>"), a plain HTML page each built from the data set, and the images the answers name
 * (covers, avatars, gifts, banners): a PNG of a colour drawn from the path, or the avatar uploaded.
 */
final class WebPages {

    /** Avatars uploaded through uploadUrl, by path. */
    static final Map<String, byte[]> AVATARS = new ConcurrentHashMap<>();

    private static final Map<String, String> TITLES = Map.ofEntries(
            Map.entry("userlogin.do", "登录"), Map.entry("buyvip.do", "开通畅读卡"),
            Map.entry("taskcenter.do", "任务中心"), Map.entry("invite.do", "邀请好友"),
            Map.entry("personal.do", "个人资料"), Map.entry("myprofile.do", "个人资料"),
            Map.entry("feedback.do", "意见反馈"), Map.entry("tofeedback.do", "提交反馈"),
            Map.entry("privacy.do", "隐私政策"), Map.entry("searchlist.do", "搜索"),
            Map.entry("searchcategory.do", "分类书库"), Map.entry("category.do", "分类"),
            Map.entry("kefu.do", "客服"), Map.entry("usercenter.do", "个人中心"),
            Map.entry("vipshucheng.do", "充值"), Map.entry("ranklists.do", "排行榜"),
            Map.entry("newbooks.do", "新书"), Map.entry("wanben.do", "完本"),
            Map.entry("signin.do", "签到"), Map.entry("myshelf.do", "我的书架"),
            Map.entry("setting.do", "设置"), Map.entry("shudancenter.do", "书单"),
            Map.entry("index.do", "书城"), Map.entry("book.do", "书籍"), Map.entry("chapter.do", "章节"),
            Map.entry("fensi.do", "粉丝"));

    private final Store store;

    WebPages(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> routes) {
        routes.put("*.do", this::page);
        routes.put("books/*", this::bookPage);
        for (String images : new String[] {"cover", "avatar", "gift", "promo", "banner", "jifenimage"}) {
            routes.put(images + "/*", this::image);
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n<body><h1>"
                + escape(title) + "</h1>\n" + body + "</body></html>\n";
    }

    String bookList(Iterable<Book> books) {
        StringBuilder sb = new StringBuilder("<ul>\n");
        for (Book b : books) {
            sb.append("<li><a href=\"books/").append(b.id).append("\">").append(escape(b.name)).append("</a> ")
                    .append(escape(store.authorName(b))).append("</li>\n");
        }
        return sb.append("</ul>\n").toString();
    }

    /**
     * A ".do" page: its title and what it lists for the request. A page that is not personal (of
     * the offline package) is the same for everyone: no user and both channels.
     */
    String render(String path, Req req, boolean personal) {
        String title = TITLES.getOrDefault(path, path.substring(0, path.length() - 3));
        User user = personal ? store.user(req.usercode()) : null;
        String sex = personal ? req.sex() : null;
        StringBuilder body = new StringBuilder();
        switch (path) {
            case "category.do":
                body.append("<ul>\n");
                for (Category c : store.categories) {
                    if (sex == null || c.sex.equals(sex)) {
                        body.append("<li><a href=\"searchcategory.do?classid=").append(c.id).append("\">")
                                .append(escape(c.name)).append("</a></li>\n");
                    }
                }
                body.append("</ul>\n");
                break;
            case "searchcategory.do": {
                Category c = store.category(req.getInt("classid", 0));
                if (c != null) {
                    title = c.name;
                    java.util.List<Book> list = new java.util.ArrayList<>();
                    for (Book b : store.books) {
                        if (b.categoryId == c.id) {
                            list.add(b);
                        }
                    }
                    body.append(bookList(list));
                }
                break;
            }
            case "searchlist.do":
                body.append("<p>").append(escape(req.get("keyword"))).append("</p>\n")
                        .append(bookList(store.search(req.get("keyword"), null)));
                break;
            case "index.do":
            case "ranklists.do":
            case "newbooks.do":
            case "wanben.do": {
                java.util.List<Book> list = new java.util.ArrayList<>();
                for (Book b : store.books) {
                    if ((sex == null || b.sex.equals(sex)) && (!"wanben.do".equals(path) || b.finished == 1)) {
                        list.add(b);
                    }
                }
                body.append(bookList(list));
                break;
            }
            case "taskcenter.do":
                body.append("<ul>\n");
                for (Task t : store.tasks) {
                    boolean done = user != null && user.tasksDone.contains(t.code);
                    body.append("<li>").append(escape(t.title)).append(" +").append(t.reward)
                            .append(done ? " ✓" : "").append("</li>\n");
                }
                body.append("</ul>\n");
                break;
            case "myshelf.do":
                if (user != null) {
                    java.util.List<Book> list = new java.util.ArrayList<>();
                    for (int id : user.shelf) {
                        list.add(store.book(id));
                    }
                    body.append(bookList(list));
                }
                break;
            default:
                break;
        }
        if (user != null) {
            body.append("<p class=\"user\">").append(escape(user.nickname)).append(" · ").append(user.money)
                    .append("书币</p>\n");
        }
        return html(title, body.toString());
    }

    private Res page(Req req) {
        return StubServer.html(render(req.path, req, true));
    }

    /** A book's page (the share url and "books/<bid>" links). */
    private Res bookPage(Req req) {
        Book b = store.book(req.path.substring("books/".length()));
        if (b == null) {
            return new Res(404, "text/html; charset=utf-8",
                    html(BookRoutes.BOOK_MISSING, "").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        StringBuilder body = new StringBuilder("<p>").append(escape(store.authorName(b))).append(" · ")
                .append(escape(store.categoryName(b))).append("</p>\n<p>").append(escape(b.intro)).append("</p>\n<ol>\n");
        for (Store.Chapter c : b.chapters) {
            body.append("<li>").append(escape(c.name)).append("</li>\n");
        }
        return StubServer.html(html(b.name, body.append("</ol>\n").toString()));
    }

    private Res image(Req req) throws IOException {
        byte[] uploaded = AVATARS.get(req.path);
        if (uploaded != null) {
            return new Res(200, "image/png", uploaded);
        }
        if (req.path.startsWith("cover/")) {
            String name = req.path.substring("cover/".length());
            if (store.book(name.endsWith(".png") ? name.substring(0, name.length() - 4) : name) == null) {
                return new Res(404, "text/plain; charset=utf-8", new byte[0]);
            }
        }
        boolean cover = req.path.startsWith("cover/") || req.path.startsWith("banner/");
        BufferedImage img = new BufferedImage(cover ? 120 : 64, cover ? 160 : 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = req.path.hashCode();
        g.setColor(new Color(Color.HSBtoRGB((h & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Res(200, "image/png", out.toByteArray());
    }
}
