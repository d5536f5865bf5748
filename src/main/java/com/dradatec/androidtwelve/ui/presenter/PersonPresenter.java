/*
 * Backs the personal-center screen. Most public methods make one network call through the string
 * or Gson Retrofit helper, turn the reply into entity objects with Gson or org.json, and pass the
 * result to mView. Every subscription goes to addDisposable from RxPresenter. The menu path shares
 * state through ACache: queryServerData fetches the "usercenter" groups, flattens them with
 * getMenuList and stores them with savePersonMenu under PERSON_MENU_LIST_FILENAME, and
 * readCachePersonMenu later replays that stored JSON through the same getMenuList. Button and task
 * replies are also cached, under file names chosen by the locale's country.
 */
package com.dradatec.androidtwelve.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.entity.BookEntity;
import com.dradatec.androidtwelve.entity.CheckPointEntity;
import com.dradatec.androidtwelve.entity.DialogEntity;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;
import com.dradatec.androidtwelve.entity.PersonMenuGroupEntity;
import com.dradatec.androidtwelve.entity.TaskGetRewardEntity;
import com.dradatec.androidtwelve.entity.TaskGoEntity;
import com.dradatec.androidtwelve.entity.TaskGroupEntity;
import com.dradatec.androidtwelve.entity.TaskListInterfaceEntity;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.view.PersonContact;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonPresenter extends RxPresenter<PersonContact.PersonView> implements PersonContact.PersonPresenter<PersonContact.PersonView> {

    public static final String SHARE_PERSON_MENU_REQUEST_KEY = "person_menu_request";
    /**
     * ACache key for the JSON array text of the "usercenter" menu groups. savePersonMenu writes
     * it, and readCachePersonMenu and getPersonMenuData read it.
     */
    public static final String PERSON_MENU_LIST_FILENAME = "person_menu";

    @Override
    public void getUserInfo() {
        // The reply is read as raw text and parsed here, not by a Gson converter, so an empty body
        // just skips the view.
        Single<String> observable = RetrofitWithStringHelper.getService().checkUserCode()
                .compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res) -> {
            if (!TextUtils.isEmpty(res)) {
                try {
                    // Pretty printing and disabled HTML escaping only change Gson's output, so for
                    // this fromJson call they behave like a plain Gson.
                    UserEntity userEntity = new GsonBuilder()
                            .setPrettyPrinting()
                            .disableHtmlEscaping()
                            .create()
                            .fromJson(
                                    res,
                                    new TypeToken<UserEntity>() {
                                    }.getType()
                            );
                    if (mView != null) {
                        mView.getUserInfo(userEntity);
                    }
                } catch (Exception e) {
                    // Any parse or view exception is only printed, so the view gets no callback
                    // for this request.
                    System.out.println("PersonPresenter" + "个人中心数据解析异常" + e.toString());
                }
            }
        }, Throwable::printStackTrace));
    }

    @Override
    public void getUserMessage() {
        Single<String> singleObservable = RetrofitWithStringHelper.getService().getUserMsgNum()
                .compose(RxUtil::toSimpleSingle);
        addDisposable(singleObservable.subscribe((res) -> {
            if (!TextUtils.isEmpty(res)) {
                try {
                    // Only JsonSyntaxException is caught here, so only malformed JSON is handled
                    // inside the lambda.
                    UserMessageEntity userMessageEntity = new Gson().fromJson(res, new TypeToken<UserMessageEntity>() {
                    }.getType());
                    if (mView != null) {
                        mView.getMessageNumber(userMessageEntity);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, Throwable::printStackTrace));
    }

    @Override
    public void getUserSignInStatus() {
        // With no device id the request is never sent, and the view gets no sign-in callback at
        // all.
        if (MyApplication.mDeviceId == null) {
            return;
        }
        Single<String> singleObservable = RetrofitWithStringHelper.getService().newandroidrequest(MyApplication.mDeviceId)
                .compose(RxUtil::toSimpleSingle);
        addDisposable(singleObservable.subscribe((res) -> {
            if (!TextUtils.isEmpty(res)) {
                // Parsing is not wrapped in a try. The parsed entity goes to the view as is, and
                // an empty reply skips the view.
                CheckPointEntity checkPointEntity = new Gson().fromJson(res, new TypeToken<CheckPointEntity>() {
                }.getType());
                if (mView != null) {
                    mView.getUserSignInStatus(checkPointEntity);
                }
            }
        }, Throwable::printStackTrace));
    }

    @Override
    public void readCachePersonMenu() {
        try {
            // Reads the cached menu JSON. A missing or empty entry makes getMenuList return
            // without calling the view, and exceptions from the cache are printed.
            getMenuList(ACache.get(MyApplication.getMyApplication()).getAsString(PERSON_MENU_LIST_FILENAME));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Flattens menu groups into one list for the view. Each group adds a blank entry with id
     * "header" and type "group", then the group's own sub entries with their red point cleared.
     * For example, groups with 2 and 3 sub items give 7 entries: header, 2 items, header, 3 items.
     * getSub() is read with no null check, so each group needs a sub list.
     */
    private void getMenuList(String description) {
        if (TextUtils.isEmpty(description)) {
            return;
        }
        Type type = new TypeToken<List<PersonMenuGroupEntity>>() {
        }.getType();
        // Gson returns null for a JSON null literal, which the check below handles.
        List<PersonMenuGroupEntity> list = new Gson().fromJson(description, type);
        List<PersonMenuEntity> menuList = new ArrayList<>();
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            PersonMenuGroupEntity menuItem = list.get(i);
            // Each group starts with an empty header entry
            PersonMenuEntity menuEntity = new PersonMenuEntity();
            menuEntity.setItem_title("");
            menuEntity.setItem_subtitle("");
            menuEntity.setShowRedPoint(false);
            menuEntity.setItem_id("header");
            menuEntity.setItem_target("");
            menuEntity.setItem_icon("");
            menuEntity.setItem_type("group");
            menuList.add(menuEntity);
            for (int j = 0; j < menuItem.getSub().size(); j++) {
                PersonMenuEntity _menuEntity = menuItem.getSub().get(j);
                _menuEntity.setShowRedPoint(false);
                _menuEntity.setShowRedPoint(false);
                menuList.add(_menuEntity);
            }
        }
        // Logs the whole input JSON at error level each time a menu is built.
        Log.e("PersonPresenter", description);
        if (mView != null) {
            mView.getPersonMenuList(menuList);
        }
    }

    @Override
    public void uploadUserIcon(Bitmap bitmap, String base64Code, Uri mImageUri) {
        // Sends the base64 image text. On success the server's reply goes to updateUserIcon, and
        // on error the upload dialog is dismissed so it does not stay open.
        addDisposable(RetrofitWithGsonHelper.getService().uploadUrl(base64Code)
                .compose(RxUtil::toSimpleSingle)
                .subscribe((e) -> mView.updateUserIcon(e), (e) -> {
                    mView.dismissUploadDialog();
                    e.printStackTrace();
                }));
    }

    @Override
    public void requestUserButton() {
        Log.e("获取个人中心菜单", "i 就是大祭司大");
        // Same menu-config endpoint as queryServerData, but with the "userbutton" key.
        Single<String> observable = RetrofitWithStringHelper.getService().getmenuconfig("userbutton")
                .compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res) -> {
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int value = jsonObject.getInt("status");
                    // Status 0 ends the handler with no view call and no cache write. Any other
                    // status goes on to read the data array.
                    if (value == 0) {
                        return;
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray == null) {
                            return;
                        } else {
                            Type type = new TypeToken<List<PersonMenuGroupEntity>>() {
                            }.getType();
                            List<PersonMenuGroupEntity> list = new Gson().fromJson(jsonArray.toString(), type);
                            if (list == null)
                                return;
                            if (mView != null) {
                                // Unlike the "usercenter" menu, these groups reach the view
                                // unflattened, with no header entries.
                                mView.requestUserButton(list);
                            }

                            try {
                                String targetFileName = "";
                                String currentLanguage = Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry();
                                // The file name depends on whether the current locale's country
                                // is the simplified Chinese region, so each variant keeps its own cached copy.
                                if (currentLanguage.equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                                    // Locale.SIMPLIFIED_CHINESE has country "CN". So "CN" selects
                                    // person_hor_menu_jianti, and any other country, including an
                                    // empty one, selects person_hor_menu_fanti.
                                    targetFileName = "person_hor_menu" + "_jianti";
                                } else {
                                    targetFileName = "person_hor_menu" + "_fanti";
                                }

                                // Caches the full reply res, status field included, not just the
                                // data array. The third argument is 60 * 60 * 24 = 86400. Failures
                                // of this write are swallowed, so they never reach the error
                                // handler.
                                ACache.get(MyApplication.getMyApplication()).put(targetFileName, res, 60 * 60 * 24);
                            } catch (Exception e) {

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, Throwable::printStackTrace));
    }

    @Override
    public void sendVipRecharge() {
        // With no view attached, the request is not sent.
        if (mView == null)
            return;
        Single<String> observable = RetrofitWithStringHelper.getService().vipRecharge()
                .compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res) -> {
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject object = new JSONObject(res);
                    int status = object.getInt("status");
                    // Each non-empty reply produces exactly one result string. Status 0 shows the
                    // server's "message", any other status shows a fixed success text, a JSON
                    // error shows the exception message, and an empty reply shows a fixed failure
                    // text.
                    if (status == 0) {
                        mView.vipRechargeResult(object.getString("message"));
                    } else {
                        mView.vipRechargeResult("操作成功");
                    }
                } catch (JSONException e) {
                    mView.vipRechargeResult(e.getMessage());
                    e.printStackTrace();
                }
            } else {
                mView.vipRechargeResult("请求失败");
            }
        }, Throwable::printStackTrace));
    }

    public String formatCurrentTime() {
        long currentTime = System.currentTimeMillis();
        // Gives today's date as year, month and day, zero-padded and joined by hyphens. The
        // pattern is digits only, but the formatter uses the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(currentTime));
    }


    @Override
    public void getTaskList() {
        Single<String> observable = RetrofitWithStringHelper.getService().taskclientgetall().compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res) -> {
            if (!TextUtils.isEmpty(res)) {
                try {
                    Type type = new TypeToken<TaskListInterfaceEntity>() {
                    }.getType();
                    // A null entity or status 0 stops the handler before the cache write, so only
                    // replies that reached the view are cached.
                    TaskListInterfaceEntity taskEntity = new Gson().fromJson(res, type);

                    if (taskEntity == null)
                        return;
                    if (taskEntity.getStatus() == 0) {
                        return;
                    } else {

                        List<TaskGroupEntity> taskList = new ArrayList<>();
                        // Index 0 of the list is a placeholder group with an empty name. For n
                        // groups from the server, the view receives n + 1 entries.
                        TaskGroupEntity taskGroupEntity = new TaskGroupEntity();
                        taskGroupEntity.setName("");
                        taskList.add(taskGroupEntity);

                        for (int i = 0; i < taskEntity.getData().size(); i++) {
                            TaskGroupEntity entity = taskEntity.getData().get(i);
                            taskList.add(entity);
                        }

                        if (mView != null) {
                            mView.getTaskSucess(taskList);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here keeps a reply that failed to parse, or whose data list was
                    // null, out of the cache.
                    return;
                }

                try {
                    String targetFileName = "";
                    String currentLanguage = Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry();
                    if (currentLanguage.equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        // Same country test as requestUserButton, giving task_list_jianti or
                        // task_list_fanti. The raw reply is stored with the same 86400 argument,
                        // and write failures are ignored.
                        targetFileName = "task_list" + "_jianti";
                    } else {
                        targetFileName = "task_list" + "_fanti";
                    }
                    ACache.get(MyApplication.getMyApplication()).put(targetFileName, res, 60 * 60 * 24);
                } catch (Exception e) {

                }
            }
        }, throwable -> {
            throwable.printStackTrace();
        }));
    }

    @Override
    public void getTaskGo(final String taskId) {
        // An empty task id sends no request.
        if (TextUtils.isEmpty(taskId))
            return;
        Single<String> observable = RetrofitWithStringHelper.getService().taskgo(taskId)
                .compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res1)->{

            if(!TextUtils.isEmpty(res1)){


                Type type = new TypeToken<TaskGoEntity>(){}.getType();
                try {
                    TaskGoEntity taskGoEntity = new Gson().fromJson(res1, type);
                    // The task id is passed back with the result so the view can match it to the
                    // task that was tapped.
                    mView.getTaskGoSuccess(taskGoEntity, taskId);
                }catch (Exception e){


                    // On a parse failure the view still gets a callback, with a null entity, so a
                    // non-empty reply always gets an answer.
                    mView.getTaskGoSuccess(null, taskId);
                    System.out.println("eeeee->"+e.getMessage());
                }



            }

        },(e)->{


            e.printStackTrace();

        }));
    }

    @Override
    public void getTaskReward(String taskDialogId) {
        // An empty dialog id sends no request.
        if(TextUtils.isEmpty(taskDialogId))
            return;
        Single<String> observable = RetrofitWithStringHelper.getService().taskgetreward(taskDialogId)
                .compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res)->{
            if(!TextUtils.isEmpty(res)){
                Type type = new TypeToken<TaskGetRewardEntity>(){}.getType();
                // Parsing is not wrapped in a try. An empty reply skips the view.
                TaskGetRewardEntity taskGetRewardEntity = new Gson().fromJson(res,type);
                mView.getTaskRewardResult(taskGetRewardEntity);
            }
        },(e)->{
            e.printStackTrace();
        }));
    }

    @Override
    public void getTaskDialog(String taskCode, String page, String pagesize) {
        // All three strings must be non-empty, and a view must be attached, before the request is
        // sent.
        if (TextUtils.isEmpty(taskCode) || TextUtils.isEmpty(page) || TextUtils.isEmpty(pagesize))
            return;
        if (mView == null)
            return;
        Single<String> observable = RetrofitWithStringHelper.getService().taskgetbook(taskCode, page, pagesize)
                .compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res)->{
            if(!TextUtils.isEmpty(res)){
                Type type=new TypeToken<TaskGoEntity>(){}.getType();
                try{
                    TaskGoEntity entity = new Gson().fromJson(res, type);
                    mView.getTaskDialogBook(entity);
                }catch (Exception e){
                    // A parse failure passes null to getTaskDialogBook, so the view can tell a
                    // failed reply apart from one that was never received.
                    mView.getTaskDialogBook(null);
                    System.out.println("换一换返回eeeeee->"+e.getMessage());
                }

            }
        },(e)->{
            e.printStackTrace();
        }));
    }

    @Override
    public void getusercentertanchuang() {
        Single<DialogEntity> observable = RetrofitWithGsonHelper.getService().getusercentertanchuang()
                .doOnSuccess(new Consumer<DialogEntity>() {
                    @Override
                    public void accept(DialogEntity bannerEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res)->{
            // The Gson helper's service already gives a DialogEntity, which goes to the view as
            // received.
            mView.dialogMessage(res);
        },(e)->{
            e.printStackTrace();
        }));
    }

    public void getBookInfo(String bookId, final String chapterId) {
        // An empty bookId returns at once. bookId must be non-null, because length() is called on
        // it.
        if (bookId.length() == 0)
            return;
        Single<BookEntity> observable = RetrofitWithGsonHelper.getService().getBookInfo(bookId)
                .doOnSuccess(new Consumer<BookEntity>() {
                    @Override
                    public void accept(BookEntity result) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res)->{
            try {
                // Replaces ID with the parsed SiteBookID, so "123" becomes 123. A non-numeric or
                // null value throws, the catch below prints it, and the view is not notified.
                res.getData().ID = Integer.parseInt(res.getData().getSiteBookID());
                if (mView != null) {
                    mView.getBookInfo(res, chapterId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        },(e)->{
            e.printStackTrace();
        }));
    }

    /**
     * A non-empty cached menu is shown first through readCachePersonMenu, which reads the cache a
     * second time. The server is queried either way, so with a cache present the view can receive
     * the menu list twice: cached first, then fresh.
     */
    public void getPersonMenuData(final Context context) {
        try {
            String mPersonAsString = ACache.get(MyApplication.getMyApplication()).getAsString(PERSON_MENU_LIST_FILENAME);
            Log.e("个人中心菜",mPersonAsString+"");
            if (!TextUtils.isEmpty(mPersonAsString)) {
                System.out.println("个人中心菜单当天已经请求了");
                readCachePersonMenu();
            }

            System.out.println("个人中心菜单请求了");
            queryServerData(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryServerData(final Context context) {
        // Fetches the "usercenter" menu groups as raw text and parses the envelope with org.json.
        Single<String> observable = RetrofitWithStringHelper.getService().getmenuconfig("usercenter").compose(RxUtil::toSimpleSingle);
        addDisposable(observable.subscribe((res) -> {
            if (!TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int value = jsonObject.getInt("status");
                    if (value == 0) {
                        return;
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        System.out.println(jsonArray.toString());
                        // Only a non-empty data array is used, so an empty array leaves the view
                        // and the stored copy unchanged. getMenuList runs before savePersonMenu,
                        // so the view is updated even if saving throws, which the catch below
                        // prints.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            getMenuList(jsonArray.toString());
                            savePersonMenu(jsonArray.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, (e) -> {
            e.printStackTrace();
        }));
    }

    /**
     * Stores the given text under PERSON_MENU_LIST_FILENAME with the 86400 argument. The next
     * readCachePersonMenu or getPersonMenuData reads this copy.
     */
    public void savePersonMenu(String responseStr) throws IOException {
        ACache.get(MyApplication.getMyApplication()).put(PERSON_MENU_LIST_FILENAME, responseStr, 60 * 60 * 24);
    }

}
