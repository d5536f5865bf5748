package com.dradatec.androidtwelve.base;

import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.SharedPreferencesUtil;

import java.io.File;

/**
 * Server addresses, web routes, local paths and the counters the ad settings fill in.
 * The server comes from the setting "host" of assets/config.properties, read when this class is
 * first used; that has to happen after MyApplication.onCreate has set the application (as for
 * Tools), or HOST is null.
 */
public class Constant {

    /** The server, ending in "/". Relative web routes are resolved against it. */
    public static final String HOST = Tools.getConfigProperties("host");
    /** Base of the Retrofit services; the same server, so a url under HOST counts as absolute. */
    public static final String API_BASE_URL = HOST;

    // Web pages, opened through Tools.openBroActivity. Placeholders in braces are filled by callers.
    public static final String PHONE_LOGIN = HOST + "userlogin.do";
    public static final String EGODLE_BUY_VIP = HOST + "buyvip.do?fromurl={fromurl}&bid={bid}&chpid={chpid}";
    public static final String TASK_CENTER = HOST + "taskcenter.do";
    public static final String INVITE = HOST + "invite.do";
    /** Tools.openBroActivity turns "myprofile.do" into "personal.do". */
    public static final String MY_PROFILE = HOST + "myprofile.do";
    public static final String FEEDBACK = HOST + "feedback.do";
    public static final String TOFEEDBACK = HOST + "tofeedback.do";
    public static final String PRIVACY_URL = HOST + "privacy.do?qid={qid}";
    /** Web search for a hot word. Holds no "search." so openBroActivity opens it as a page. */
    public static final String Search = HOST + "searchlist.do?keyword={#keyword}";
    public static final String NEW_SEARCH_CATEGORY = HOST + "searchcategory.do?classid={classid}";
    public static final String CATEGORY = HOST + "category.do";
    /** Image of a points reward; callers append "/money/.../qrcode/.../reward_type/...". */
    public static final String JIFEN_IMAGE = HOST + "jifenimage";

    // Whole-book zips. Callers fill {bid} ({chid}: first chapter wanted) and append "&batch=1".
    // DownLoader asks for the free chapters when the url holds "downloadfreechapters".
    public static final String PROTOCOL_BUYALL = HOST + "downloadallchapters.do?bid={bid}";
    public static final String PROTOCOL_BUYFREE = HOST + "downloadfreechapters.do?bid={bid}";
    public static final String PROTOCOL_REMAIN_DOWNLOAD = HOST + "downloadremainchapters.do?bid={bid}&chid={chid}";

    // Endpoints called with OkHttp directly.
    /** POST form: recp, payid, packageName, productid, orderid, action, type, env. */
    public static final String checkgooglepay = API_BASE_URL + "api/checkgooglepay";
    /** POST form: books[bookid]=chapterid for each book of the shelf. */
    public static final String getbooksInfo = API_BASE_URL + "api/getbooksInfo";
    /** GET; "##" stands for "&" until the placeholders are filled. */
    public static final String downloadchapterlist = API_BASE_URL + "api/downloadchapterlist?bid={bid}##cid={cid}##download={download}";

    // Values of the "hs_status" reply header of a chapter (see ReadPresenter.loadChapter).
    /** Empty chapter: the reader reports error 8. */
    public static final String HS_STATUS_1 = "1";
    /** Empty chapter: the reader reports error 1000. */
    public static final String HS_STATUS_3 = "3";
    /** Empty chapter: the book does not exist. */
    public static final String HS_STATUS_4 = "4";
    /** The chapter is wrong; its body is not used. */
    public static final String HS_STATUS_5 = "5";

    /** App data folder, ending in "/". */
    public static final String PATH_DATA = MyApplication.getMyApplication().getFilesDir().getAbsolutePath() + "/";
    /** Chapter files: BOOK_FILE_DIR/bookid/chapterid.sht. */
    public static final String BOOK_FILE_DIR = PATH_DATA + "book";
    /** Root of the local web pages: the downloaded offline package, else the one in assets. */
    public static String FILE_DATA = !canLoadLixian() ? "file:///android_asset/"
            : "file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/";

    // Set from the ad settings (Advertises); 0 until they arrive.
    /** Chapters read before unlocking is asked for, male books. */
    public static int CUR_NUM = 0;
    /** The same for female books (class id "2"). */
    public static int CUR_NUM_NV = 0;
    public static int once_num = 0;
    public static int once_num_nv = 0;
    /** Chapter-page count between reward videos. */
    public static int chaye_num = 0;
    public static int two_num = 0;

    /**
     * True when the stored offline version ("offline_version") is a downloaded package, not the
     * built-in one ("1"), and its folder exists.
     */
    public static boolean canLoadLixian() {
        String version = SharedPreferencesUtil.getInstance().getString("offline_version", "1");
        return !"1".equals(version) && new File(ACache.getOfflineDir(), version).isDirectory();
    }
}
