/*
 * Answers the user, payment, task, invitation, popup and version calls from a shared Store, with
 * each handler registered under "api/" plus its name and replying with JSON built by Store.ok,
 * Store.fail or Store.obj. Most handlers first look up the caller by the user code P30 and reply
 * with the NOT_LOGGED_IN failure when no user matches. Handlers that change a user take the lock
 * on the store, while pending order ids sit in a set locked on itself. A task only counts as done
 * after taskjudge or enough read time through jifenreadreward; after that, taskgetreward pays its
 * coins once and taskdouble pays them once more. While a task is done but its reward not yet
 * taken, getUserMsgNum, newandroidrequest and getusercentertanchuang report a waiting reward.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer.Req;
import stubserver.StubServer.Res;
import stubserver.StubServer.Route;
import stubserver.Store.Book;
import stubserver.Store.RechargeItem;
import stubserver.Store.Task;
import stubserver.Store.User;

import static stubserver.BookRoutes.NOT_LOGGED_IN;
import static stubserver.StubServer.json;
import static stubserver.Store.fail;
import static stubserver.Store.obj;
import static stubserver.Store.ok;

/**
 * Users (made by autoRegister, known by their user code P30), sign-in with Facebook or WeChat,
 * messages and menus, coins and payment, ad settings, tasks and rewards, invitations, popups and
 * the version check. Nothing can be paid here: the Google purchase check answers unpaid, and VIP
 * stays off (isAdVip 0).
 */
final class UserRoutes {

    private final Store store;
    private final BookRoutes books;
    private final Set<String> payids = new LinkedHashSet<>();

    UserRoutes(Store store) {
        this.store = store;
        this.books = new BookRoutes(store);
    }

    void register(Map<String, Route> routes) {
        routes.put("api/autoRegister", this::autoRegister);
        routes.put("api/checkUserCode", this::checkUserCode);
        routes.put("api/getUserMsgNum", this::getUserMsgNum);
        routes.put("api/newandroidrequest", this::newandroidrequest);
        routes.put("api/getusercentertanchuang", this::getusercentertanchuang);
        routes.put("api/getmenuconfig", this::getmenuconfig);
        routes.put("api/uploadUrl", this::uploadUrl);
        routes.put("api/loginByFaceBook", this::loginByFaceBook);
        routes.put("api/facebookbind", this::facebookbind);
        routes.put("api/getWechatUserinfo", this::getWechatUserinfo);
        routes.put("api/wechatbind", this::wechatbind);
        routes.put("api/clientloginout", this::clientloginout);
        routes.put("api/pushBindDevice", this::recorded);
        routes.put("api/commitChannel", this::recorded);
        routes.put("api/gdtAdActivate", this::recorded);
        routes.put("api/counttanchuang", this::recorded);
        routes.put("api/getRechargeInfo", this::getRechargeInfo);
        routes.put("api/paytype", this::paytype);
        routes.put("api/checkgooglepay", this::checkgooglepay);
        routes.put("api/vipRecharge", this::vipRecharge);
        routes.put("api/renewalVip", this::renewalVip);
        routes.put("api/getMoneyStatus", this::getMoneyStatus);
        routes.put("api/getFirstBuyDialog", this::getFirstBuyDialog);
        routes.put("api/getadvertises", this::getadvertises);
        routes.put("api/taskclientgetall", this::taskclientgetall);
        routes.put("api/taskgo", this::taskgo);
        routes.put("api/taskgetbook", this::taskgetbook);
        routes.put("api/taskgetreward", this::taskgetreward);
        routes.put("api/taskjudge", this::taskjudge);
        routes.put("api/drawtaskjudge", this::taskjudge);
        routes.put("api/taskdouble", this::taskdouble);
        routes.put("api/submitVideoResult", this::videoResult);
        routes.put("api/submitVideoGoldADResult", this::videoResult);
        routes.put("api/getReadTime", this::getReadTime);
        routes.put("api/jifenreadreward", this::jifenreadreward);
        routes.put("api/jifenreadrewardWith", this::jifenreadreward);
        routes.put("api/invitedstatus", this::invitedstatus);
        routes.put("api/inviteregister", this::invite);
        routes.put("api/submitinviteCode", this::invite);
        routes.put("api/getpopupconfig", this::getpopupconfig);
        routes.put("api/getpopup", this::getpopup);
        routes.put("api/getversion", this::getversion);
    }

    // ---- users ----

    String avatar(Req req, User u) {
        return u.avatar.isEmpty() ? "" : req.base + u.avatar;
    }

    /** entity.UserEntity of the user (also read by ShelfPresenter for hasqiandao). */
    private Map<String, Object> userEntity(Req req, User u) {
        return ok("uid", u.uid, "username", "u" + u.uid, "nickname", u.nickname, "usercode", u.usercode,
                "P30", u.usercode, "viplevel", 0, "groupid", 1, "groupname", "普通会员", "avatar", avatar(req, u),
                "is_default_avatar", u.avatar.isEmpty() ? 1 : 0, "isauthor", 0, "money", u.money, "egold", u.egold,
                "redticket", u.redticket, "is_vip", 0, "vip_money_consume", 0, "vip_stop_time", 0, "vip_day_add", 0,
                "max_online_day", 0, "ad_vip_expire_time", u.adVipExpire, "is_ad_vip", u.adVip == 1, "url", "",
                "hasqiandao", u.tasksDone.contains("signin") ? 1 : 0);
    }

    /** entity.RegisterResponse / OtherLoginResponse of the user. */
    private Map<String, Object> loginResponse(Req req, User u) {
        return ok("uid", String.valueOf(u.uid), "username", "u" + u.uid, "nickname", u.nickname,
                "usercode", u.usercode, "P30", u.usercode, "viplevel", "0", "groupid", "1", "groupname", "普通会员",
                "avatar", avatar(req, u), "isauthor", 0, "money", u.money, "egold", u.egold, "url", "");
    }

    private Res autoRegister(Req req) {
        return json(loginResponse(req, store.register()));
    }

    private Res checkUserCode(Req req) {
        User u = store.user(req.usercode());
        return json(u == null ? fail(NOT_LOGGED_IN) : userEntity(req, u));
    }

    /** Tasks done whose reward is still to be taken. */
    private int rewardable(User u) {
        int n = 0;
        for (Task t : store.tasks) {
            if (u.tasksDone.contains(t.code) && !u.tasksRewarded.contains(t.id)) {
                n++;
            }
        }
        return n;
    }

    /** entity.UserMessageEntity: a point on the person tab while a task reward waits. */
    private Res getUserMsgNum(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        int n = rewardable(u);
        return json(ok("client_point", n > 0 ? 1 : 0, "has_point", n > 0 ? 1 : 0, "mymsgnum", 0, "specmsgnum", n));
    }

    /** entity.CheckPointEntity: 1 while a task reward waits. */
    private Res newandroidrequest(Req req) {
        User u = store.user(req.usercode());
        return json(ok("checkPoint", u != null && rewardable(u) > 0 ? 1 : 0));
    }

    /** entity.DialogEntity: the person page's dialog, shown (1) while a task reward waits. */
    private Res getusercentertanchuang(Req req) {
        User u = store.user(req.usercode());
        return json(obj("status", u != null && rewardable(u) > 0 ? 1 : 0));
    }

    /** A list of entity.PersonMenuGroupEntity: "userbutton" the buttons, else the menu. */
    private Res getmenuconfig(Req req) {
        String key = "userbutton".equals(req.get("site")) ? "userButtons" : "userMenu";
        return json(ok("data", store.app.getAsJsonArray(key)));
    }

    /** Takes a Base64 image as the user's avatar (served under avatar/). */
    private Res uploadUrl(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        String img = req.get("img");
        int comma = img.indexOf(',');
        if (img.startsWith("data:") && comma > 0) {
            img = img.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(img);
        } catch (IllegalArgumentException e) {
            return json(fail("图片格式错误"));
        }
        if (bytes.length == 0) {
            return json(fail("图片格式错误"));
        }
        synchronized (store) {
            u.avatar = "avatar/u" + u.uid + "-" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + ".png";
            WebPages.AVATARS.put(u.avatar, bytes);
        }
        return json(ok("message", "上传成功", "url", avatar(req, u)));
    }

    /** The user bound to the Facebook id; a new user on the first sign-in. */
    private Res loginByFaceBook(Req req) {
        String id = req.get("userid").trim();
        if (id.isEmpty()) {
            return json(fail("登录失败"));
        }
        User u;
        synchronized (store) {
            u = store.userByFacebook(id);
            if (u == null) {
                u = store.register();
                u.facebookId = id;
            }
        }
        return json(loginResponse(req, u));
    }

    private Res facebookbind(Req req) {
        User u = store.user(req.usercode());
        String id = req.get("userid").trim();
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        synchronized (store) {
            User other = store.userByFacebook(id);
            if (id.isEmpty() || other != null && other != u) {
                return json(fail("该账号已绑定其他用户"));
            }
            u.facebookId = id;
        }
        return json(ok("message", "绑定成功"));
    }

    /** The user bound to the WeChat code; a new user on the first sign-in. */
    private Res getWechatUserinfo(Req req) {
        String code = req.get("code").trim();
        if (code.isEmpty()) {
            return json(fail("登录失败"));
        }
        User found = null;
        synchronized (store) {
            User current = store.user(req.usercode());
            if (current != null && code.equals(current.wechatCode)) {
                found = current;
            }
            if (found == null) {
                found = store.register();
                found.wechatCode = code;
            }
        }
        return json(userEntity(req, found));
    }

    private Res wechatbind(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        if (req.get("code").trim().isEmpty()) {
            return json(fail("绑定失败"));
        }
        synchronized (store) {
            u.wechatCode = req.get("code").trim();
        }
        return json(ok("message", "绑定成功"));
    }

    /** The exit dialog: a book of the channel not on the user's shelf. */
    private Res clientloginout(Req req) {
        User u = store.user(req.usercode());
        for (Book b : store.booksOf(req.sex())) {
            if (u == null || !u.shelf.contains(b.id)) {
                return json(ok("url", "books/" + b.id, "img_url", books.cover(req, b), "title", b.name));
            }
        }
        return json(obj("status", 0, "message", "", "url", ""));
    }

    /** Calls that are only counted: their requests are kept (see StubServer.received). */
    private Res recorded(Req req) {
        return json(ok());
    }

    // ---- coins and payment ----

    /** entity.HSPayInfoEntity: the coin packs and the ways to pay. */
    private Res getRechargeInfo(Req req) {
        List<Object> money = new ArrayList<>();
        for (RechargeItem r : store.recharge) {
            if ("coin".equals(r.type)) {
                money.add(obj("money", r.money, "real_money", r.money, "zsmoney", String.valueOf(r.gift),
                        "getemoney", String.valueOf(r.coins), "conf", r.title, "isshouchong", "0"));
            }
        }
        return json(ok("pay_money", money, "pay_sort", store.app.getAsJsonArray("payTypes")));
    }

    /** entity.PayOrderInfo: a new order for the pack of that price. */
    private Res paytype(Req req) {
        for (RechargeItem r : store.recharge) {
            if (r.money.equals(req.get("money").trim())) {
                String payid = UUID.randomUUID().toString().replace("-", "");
                synchronized (payids) {
                    payids.add(payid);
                }
                return json(ok("payid", payid, "productid", r.productid));
            }
        }
        return json(fail("没有这个充值项"));
    }

    /** Nothing is ever paid here: status 1 (unpaid, not 2) for any receipt. */
    private Res checkgooglepay(Req req) {
        boolean known;
        synchronized (payids) {
            known = payids.contains(req.get("payid"));
        }
        return json(obj("status", 1, "message", known ? "订单未支付" : "订单不存在", "payid", req.get("payid"),
                "orderid", req.get("orderid")));
    }

    /** VIP is bought with money only, which cannot be paid here. */
    private Res vipRecharge(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        Map<String, Object> m = fail("余额不足，请先充值");
        m.put("url", "usercenter");
        return json(m);
    }

    /** status 1 (offer to renew) when the user's ad VIP has run out. */
    private Res renewalVip(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        boolean expired = u.adVip == 0 && !u.adVipExpire.isEmpty();
        return json(obj("status", expired ? 1 : 0, "message", expired ? "您的畅读卡已到期" : ""));
    }

    private Res getMoneyStatus(Req req) {
        return json(ok("is_show_money", store.recharge.isEmpty() ? 0 : 1));
    }

    /** The first-purchase offer, for every user (nobody has paid). */
    private Res getFirstBuyDialog(Req req) {
        for (RechargeItem r : store.recharge) {
            if ("coin".equals(r.type)) {
                return json(ok("data", obj("imgurl", req.base + "promo/" + r.productid + ".png",
                        "clickurl", "vipshucheng.do", "type", "shouchongfuli", "showposition", "home")));
            }
        }
        return json(fail(""));
    }

    /** entity.Advertises: the ad settings of the data set, with the user's VIP state (0). */
    private Res getadvertises(Req req) {
        User u = store.user(req.usercode());
        JsonObject ads = store.ads.deepCopy();
        ads.addProperty("status", 1);
        ads.addProperty("message", "");
        ads.addProperty("isAdVip", u == null ? 0 : u.adVip);
        ads.addProperty("uid", u == null ? 0 : u.uid);
        ads.addProperty("offline_ver", String.valueOf(store.app.getAsJsonObject("offline").get("version").getAsInt()));
        return json(ads);
    }

    // ---- tasks and rewards ----

    private Task task(String idOrCode) {
        for (Task t : store.tasks) {
            if (String.valueOf(t.id).equals(idOrCode) || t.code.equals(idOrCode)) {
                return t;
            }
        }
        return null;
    }

    /** entity.TaskListInterfaceEntity: the task groups, each with its tasks and the user's state. */
    private Res taskclientgetall(Req req) {
        User u = store.user(req.usercode());
        List<Object> groups = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Task t : store.tasks) {
            if (!names.contains(t.group)) {
                names.add(t.group);
            }
        }
        for (String name : names) {
            List<Object> list = new ArrayList<>();
            for (Task t : store.tasks) {
                if (t.group.equals(name)) {
                    boolean done = u != null && u.tasksDone.contains(t.code);
                    boolean taken = u != null && u.tasksRewarded.contains(t.id);
                    list.add(obj("id", String.valueOf(t.id), "code", t.code, "title", t.title, "desc", t.desc,
                            "reward", t.reward, "status", taken ? 2 : done ? 1 : 0));
                }
            }
            groups.add(obj("name", name, "list", list));
        }
        return json(ok("data", groups));
    }

    private List<Object> prompts(Req req, int from, int size) {
        List<Object> data = new ArrayList<>();
        List<Book> list = store.booksOf(req.sex());
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            Book b = list.get(i);
            data.add(obj("b_img", books.cover(req, b), "b_catename", b.name, "b_intro", b.intro,
                    "button_client_img", "", "button_type", 1, "button_url", "books/" + b.id));
        }
        return data;
    }

    /** entity.TaskGoEntity: how to do the task, with books of the channel to read. */
    private Res taskgo(Req req) {
        Task t = task(req.get("taskid"));
        if (t == null) {
            return json(fail("任务不存在"));
        }
        return json(ok("prompt_code", t.code, "prompt_title", t.title, "prompt_data", prompts(req, 0, 3)));
    }

    private Res taskgetbook(Req req) {
        Task t = task(req.get("taskcode"));
        if (t == null) {
            return json(fail("任务不存在"));
        }
        int size = Math.max(1, req.getInt("pagesize", 3));
        int page = Math.max(1, req.getInt("page", 1));
        return json(ok("prompt_code", t.code, "prompt_title", t.title,
                "prompt_data", prompts(req, (page - 1) * size, size)));
    }

    /** Pays a finished task's coins once. */
    private Res taskgetreward(Req req) {
        User u = store.user(req.usercode());
        Task t = task(req.get("id"));
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        if (t == null) {
            return json(fail("任务不存在"));
        }
        synchronized (store) {
            if (!u.tasksDone.contains(t.code)) {
                return json(fail("任务未完成"));
            }
            if (!u.tasksRewarded.add(t.id)) {
                return json(fail("奖励已领取"));
            }
            u.money += t.reward;
            return json(ok("message", "领取成功", "num", t.reward, "money", u.money));
        }
    }

    /** Marks the task "code" done ("dailyshare" counts as the share task). */
    private Res taskjudge(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        String code = req.get("code");
        Task t = task("dailyshare".equals(code) ? "share" : code);
        if (t == null) {
            return json(fail("任务不存在"));
        }
        synchronized (store) {
            u.tasksDone.add(t.code);
        }
        return json(ok("message", "任务完成", "code", t.code, "reward", t.reward));
    }

    /** Doubles the last reward taken: pays a finished and taken task's coins once more. */
    private Res taskdouble(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        synchronized (store) {
            for (Task t : store.tasks) {
                if (u.tasksRewarded.contains(t.id) && u.tasksDoubled.add(t.id)) {
                    u.money += t.reward;
                    return json(ok("message", "奖励翻倍成功", "num", t.reward, "money", u.money));
                }
            }
        }
        return json(fail("没有可翻倍的奖励"));
    }

    /** A watched reward video: counted for the user. */
    private Res videoResult(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        return json(ok("message", "奖励已发放", "bid", req.get("bid")));
    }

    /** The user's read time in minutes. */
    private Res getReadTime(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        return json(ok("read_times", u.readSeconds / 60));
    }

    /** Adds the read time; once past the reading task's target, the task is done and num its coins. */
    private Res jifenreadreward(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        long seconds;
        try {
            seconds = Long.parseLong(req.get("read_time").trim());
        } catch (NumberFormatException e) {
            return json(fail("阅读时长错误"));
        }
        String num = "";
        synchronized (store) {
            u.readSeconds += (int) Math.max(0, Math.min(seconds, 24 * 3600));
            for (Task t : store.tasks) {
                if (t.code.startsWith("read") && u.readSeconds >= t.target && u.tasksDone.add(t.code)) {
                    num = String.valueOf(t.reward);
                }
            }
        }
        return json(ok("data", obj("num", num, "read_time", u.readSeconds, "type", req.get("read_type")),
                "url", obj("url", num.isEmpty() ? "" : "taskcenter.do", "url_message", num.isEmpty() ? "" : "去领取")));
    }

    // ---- invitations ----

    /** entity.InvitedStatusBean: type 1 (ask for a code) until the user has entered one, then 0. */
    private Res invitedstatus(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        boolean entered = !u.invitedWith.isEmpty();
        return json(ok("type", entered ? 0 : 1, "pop", entered
                ? obj("top_message", "邀请好友", "mid_message", "您的邀请码：" + u.uid, "btn_message", "去邀请")
                : obj("top_message", "填写邀请码", "mid_message", "填写好友的邀请码，双方各得50书币", "btn_message", "确定")));
    }

    /** A code is another user's uid; each user enters one once, and both get coins. */
    private Res invite(Req req) {
        User u = store.user(req.usercode());
        if (u == null) {
            return json(fail(NOT_LOGGED_IN));
        }
        String code = req.get("code").trim();
        synchronized (store) {
            User inviter = store.userByUid(code);
            if (inviter == null || inviter == u) {
                return json(fail("邀请码无效"));
            }
            if (!u.invitedWith.isEmpty()) {
                return json(fail("您已经填写过邀请码"));
            }
            u.invitedWith = code;
            u.money += 50;
            inviter.money += 50;
        }
        return json(ok("message", "填写成功", "pop", obj("mid_message", "恭喜获得50书币")));
    }

    // ---- popups and version ----

    private Res getpopupconfig(Req req) {
        List<Object> data = new ArrayList<>();
        for (JsonElement e : store.app.getAsJsonArray("popups")) {
            JsonObject p = e.getAsJsonObject();
            data.add(obj("type", p.get("type").getAsString(), "title", p.get("title").getAsString(),
                    "cycle", p.get("cycle").getAsInt()));
        }
        return json(ok("data", data, "config", store.app.getAsJsonObject("popupConfig"),
                "collectUserActionConfig", store.app.getAsJsonObject("collectUserActionConfig")));
    }

    /** The popups of the offered "types" for the page "pagename", and the page's floating button. */
    private Res getpopup(Req req) {
        List<String> types = List.of(req.get("types").split(","));
        String page = req.get("pagename");
        List<Object> data = new ArrayList<>();
        for (JsonElement e : store.app.getAsJsonArray("popups")) {
            JsonObject p = e.getAsJsonObject();
            if (types.contains(p.get("type").getAsString()) && page.equals(p.get("page").getAsString())) {
                data.add(obj("type", p.get("type").getAsString(), "title", p.get("title").getAsString(),
                        "img", req.base + p.get("img").getAsString(), "link", p.get("link").getAsString()));
            }
        }
        JsonObject button = store.app.getAsJsonObject("floatButtons").getAsJsonObject(page);
        return json(ok("button", button == null ? obj("img", "", "link", "")
                : obj("img", req.base + button.get("img").getAsString(), "link", button.get("link").getAsString()),
                "data", data));
    }

    /** entity.VersionEntity: status 1 when the data set's version is newer than "versioncode". */
    private Res getversion(Req req) {
        JsonObject v = store.app.getAsJsonObject("version");
        int latest = v.get("versionCode").getAsInt();
        if (req.getInt("versioncode", latest) >= latest) {
            return json(fail("已是最新版本"));
        }
        return json(ok("title", v.get("title").getAsString(), "message", v.get("message").getAsString(),
                "url", req.base + v.get("url").getAsString(), "updatePackageName", v.get("updatePackageName").getAsString(),
                "forceupdate", v.get("forceupdate").getAsInt()));
    }
}
