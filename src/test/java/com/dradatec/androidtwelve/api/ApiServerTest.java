/*
 * Each Retrofit helper (the string client, the Gson client, and the boy and girl channel clients)
 * is called the way the presenters call it, against the StubServer started before every test. Each
 * test checks two things: the bean or text that comes back, and the parameters the server recorded
 * for that call. last() reads that record newest first. register() feeds the autoRegister reply
 * into MyApplication, so calls made after it carry the saved user code. The expected titles, ids
 * and counts all come from the server's fixed catalogue.
 */
package com.dradatec.androidtwelve.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.AllComment;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.ChapterEntity;
import com.dradatec.androidtwelve.entity.Comment;
import com.dradatec.androidtwelve.entity.ListmodulesBean;
import com.dradatec.androidtwelve.entity.RegisterResponse;
import com.dradatec.androidtwelve.entity.Search;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.Base64;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import retrofit2.Response;
import stubserver.StubServer;

/**
 * Each service of the app, called through its helper as the app's presenters call it, reaches the
 * stand-in server and comes back as the bean its callers read.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {
    /**
     * Set before every test; tests see what the helpers sent only through this instance's received
     * list.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    /** The last request the server answered on that path. */
    private StubServer.Received last(String path) {
        List<StubServer.Received> all = server.received();
        // Searching from the end matters when one test calls a path several times. The channel
        // test calls getListmodules three times, and each assertion must see the request just
        // made.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path().equals(path)) {
                return all.get(i);
            }
        }
        // A missing call fails with the path in the message, rather than handing null to the
        // assertions that follow.
        throw new AssertionError("no request on " + path);
    }

    /** Registers a new user the way Tools.autoRegister does and returns its user code. */
    private static String register() {
        // blockingGet waits for the reply, so the call is finished before the text is parsed.
        String reply = RetrofitWithStringHelper.getService().autoRegister().blockingGet();
        RegisterResponse response = new Gson().fromJson(reply, RegisterResponse.class);
        // Passing the parsed reply to autoregisterSucess is what saves the user. Without this
        // step, later calls would not carry the new code in P30.
        MyApplication.getMyApplication().autoregisterSucess(response);
        return response.getUsercode();
    }

    @Test
    public void bookInfoComesBackAsBookEntity() {
        BookEntity book = RetrofitWithGsonHelper.getService().getBookInfo("1001").blockingGet();

        assertEquals(1, book.getStatus());
        assertEquals("1001", book.getData().getSiteBookID());
        assertEquals("青岚剑途", book.getData().getName());
        assertEquals("100101", book.getData().getChpid());
        StubServer.Received request = last("api/getBookInfo");
        assertEquals("1001", request.param("bid"));
        // The client version is added to the request by the helper, not by the caller, which
        // passes only the bid.
        assertEquals("1.4.8", request.param("version"));
    }

    @Test
    public void chapterListAndTextAsTheReaderParsesThem() throws Exception {
        String list = RetrofitWithStringHelper.getService().getChapterList("1001").blockingGet();
        // The anonymous TypeToken keeps the element type at runtime, so Gson builds ChapterEntity
        // objects and not maps.
        List<ChapterEntity> chapters = new Gson().fromJson(list, new TypeToken<List<ChapterEntity>>() {
        }.getType());
        assertEquals(3, chapters.size());
        // Index 1 is the second of the three chapters, so its id and name come from the middle of
        // the list.
        assertEquals(100102, chapters.get(1).Chapter_ID);
        assertEquals("第二章 上山", chapters.get(1).ChapterName);

        Response<String> reply = RetrofitWithStringHelper.getService().getChapterInfo(1001, 100102).blockingGet();
        // A normal chapter reply has no hs_status header; the failure test below shows the header
        // set when the book is unknown.
        assertNull(reply.headers().get("hs_status"));
        ChapterEntity chapter = new Gson().fromJson(reply.body(), ChapterEntity.class);
        // The chapter text arrives Base64-encoded and must be decoded as UTF-8 before its opening
        // words can be compared.
        String text = new String(Base64.decode(chapter.Content), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("青岚宗每十年开一次山门"));
        assertEquals("100103", chapter.NextChapterId);
    }

    @Test
    public void searchAndTheChannelClientsAnswerTheirChannel() {
        Search search = RetrofitWithGsonHelper.getService().searchapi("nan", "剑").blockingGet();
        assertTrue(search.getBooks().toString(), search.getBooks().contains("青岚剑途"));
        // Searching in the "nan" channel must leave out the other channel's book, not just include
        // the matching one.
        assertFalse(search.getBooks().contains("月下花信"));

        // The boy and girl store clients send their own channel whatever the user picked.
        Tools.saveSexFlag(MyApplication.getMyApplication(), "nv");
        ListmodulesBean boy = NanRetrofitWithGsonHelper.getService().getListmodules("bookshelf").blockingGet();
        assertEquals("nan", last("api/getListmodules").param("P31"));
        assertEquals("1002", boy.getData().get(0).getContent().get(0).getBid());
        Tools.saveSexFlag(MyApplication.getMyApplication(), "nan");
        ListmodulesBean girl = NvRetrofitWithGsonHelper.getService().getListmodules("bookshelf").blockingGet();
        assertEquals("nv", last("api/getListmodules").param("P31"));
        assertEquals("2002", girl.getData().get(0).getContent().get(0).getBid());
        // The plain client sends the user's pick.
        RetrofitWithGsonHelper.getService().getListmodules("bookshelf").blockingGet();
        // The pick was set back to "nan" just before, so the plain client's P31 follows it.
        assertEquals("nan", last("api/getListmodules").param("P31"));
    }

    @Test
    public void aCommentAddedIsListed() {
        register();
        // The nanoTime suffix keeps the text unique between runs, so the newest comment at index 0
        // can only be this one.
        String text = "测试评论" + System.nanoTime();
        Comment added = RetrofitWithGsonHelper.getService().addComment("1001", "100101", text).blockingGet();
        assertEquals(1, added.getStatus());

        // With no chapter id, the list covers the whole book and shows the new comment first. With
        // chapter 100102, it must not include a comment added to chapter 100101.
        AllComment all = RetrofitWithGsonHelper.getService()
                .getcomment("1001", "", "1", "0,1", "", "0").blockingGet();
        assertEquals(1, all.getStatus());
        assertEquals(text, all.getList().get(0).getContent());
        AllComment chapter = RetrofitWithGsonHelper.getService()
                .getcomment("1001", "100102", "1", "0,1", "", "").blockingGet();
        for (AllComment.ListBean row : chapter.getList()) {
            assertFalse(text.equals(row.getContent()));
        }
    }

    @Test
    public void autoRegisterSavesTheUserWhoseCodeLaterCallsCarry() throws Exception {
        MyApplication app = MyApplication.getMyApplication();
        String usercode = register();

        // An empty code would still be saved without error, so it is checked here before its use
        // in P30.
        assertFalse(usercode.isEmpty());
        assertEquals(usercode, app.getUserEntity(app).usercode);
        RetrofitWithGsonHelper.getService().getBookInfo("1002").blockingGet();
        // Any later call carries the saved code as P30; a getBookInfo call is used here because
        // last() can find it.
        assertEquals(usercode, last("api/getBookInfo").param("P30"));
        // The server knows the user by that code.
        String user = RetrofitWithStringHelper.getService().checkUserCode().blockingGet();
        // The server echoes the user it recognises, which ties the locally saved code to a user
        // known on the server.
        assertEquals(usercode, new org.json.JSONObject(user).getString("usercode"));
    }

    @Test
    public void anUnknownBookComesBackAsTheAppReadsAFailure() {
        // An unknown bid still returns a bean: status 0 and a message, with no error raised.
        BookEntity book = RetrofitWithGsonHelper.getService().getBookInfo("999999").blockingGet();
        assertEquals(0, book.getStatus());
        assertEquals("图书不存在", book.getMessage());

        // The reader's chapter call: no body, and the hs_status header tells "book does not exist".
        Response<String> chapter = RetrofitWithStringHelper.getService().getChapterInfo(999999, 1).blockingGet();
        // A failed chapter reply has no body, so callers must read the header and not parse the
        // body.
        assertNull(chapter.body());
        assertEquals(Constant.HS_STATUS_4, chapter.headers().get("hs_status"));
    }
}
