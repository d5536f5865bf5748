/*
 * Presenter for the personal center screen. It requests the user profile, the unread message count
 * and the sign-in status as raw strings, parses each with Gson, and hands the result to the view
 * only if one is attached. The menu is read from the ACache entry "person_menu" when one exists;
 * otherwise it is fetched for the site "usercenter", then flattened and saved back to that entry.
 * getMenuList turns the server's grouped menu into one list, so the cache and server paths give
 * the view the same shape. Each request is registered through addDisposable from RxPresenter.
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
import com.dradatec.androidtwelve.entity.CheckPointEntity;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;
import com.dradatec.androidtwelve.entity.PersonMenuGroupEntity;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.ui.view.PersonContactWithNoGlod;
import com.dradatec.androidtwelve.utils.ACache;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonPresenterWithNoGlod extends RxPresenter<PersonContactWithNoGlod.PersonView>
        implements PersonContactWithNoGlod.PersonPresenter<PersonContactWithNoGlod.PersonView> {

    public static final String PERSON_MENU_LIST_FILENAME = "person_menu";
    public static final String SHARE_PERSON_MENU_REQUEST_KEY = "person_menu_request";

    @Override
    public void getUserInfo() {
        // An empty body is ignored, and any parse failure is caught and printed, so in both cases
        // the view gets no callback.
        addDisposable(RetrofitWithStringHelper.getService().checkUserCode()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bookRacks -> {
                    try {
                        if (!TextUtils.isEmpty(bookRacks)) {
                            // Pretty printing and disabled HTML escaping only change how Gson
                            // writes JSON, so they have no effect on this parse.
                            Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
                            Type lt = new TypeToken<UserEntity>() {
                            }.getType();
                            UserEntity shelf = gson.fromJson(bookRacks, lt);
                            // The response can arrive after the view has been detached, so the
                            // callback is skipped when mView is null.
                            if (mView != null) {
                                mView.getUserInfo(shelf);
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("PersonPresenter个人中心数据解析异常" + e.toString());
                    }
                }, throwable -> {
                    // Network errors are only printed; the view is not told.
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getUserMessage() {
        addDisposable(RetrofitWithStringHelper.getService().getUserMsgNum()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bookRacks -> {
                    if (!TextUtils.isEmpty(bookRacks)) {
                        // If the body is not valid JSON, user stays null and the view is still
                        // called with null, so getMessageNumber must accept null.
                        UserMessageEntity user = null;
                        try {
                            user = new Gson().fromJson(bookRacks, new TypeToken<UserMessageEntity>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (mView != null) {
                            mView.getMessageNumber(user);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    @Override
    public void getUserSignInStatus() {
        // Without a device id no request is made, and the view gets no sign-in callback.
        if (MyApplication.mDeviceId == null){
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService()
                .newandroidrequest(MyApplication.mDeviceId)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bookRacks -> {
                    if (!TextUtils.isEmpty(bookRacks)) {
                        CheckPointEntity check = new Gson().fromJson(bookRacks, new TypeToken<CheckPointEntity>() {
                        }.getType());
                        if (mView != null) {
                            mView.getUserSignInStatus(check);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();

                }));
    }

    /**
     * 读取个人菜单列表缓存
     */
    @Override
    public void readCachePersonMenu() {
        try {
            // The cached string may be null or empty; getMenuList returns early on both. A parse
            // error or a group without a sub list throws here and is caught below.
            String menuString = ACache.get(MyApplication.getMyApplication()).getAsString(PERSON_MENU_LIST_FILENAME);
            getMenuList(menuString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens groups into one list, with a header entry before each group's items. Example:
     * groups holding 3 and 2 items give 7 entries: header, 3 items, header, 2 items.
     */
    private void getMenuList(String menuString) {
        if (TextUtils.isEmpty(menuString)) {
            return;
        }
        Type type = new TypeToken<List<PersonMenuGroupEntity>>() {
        }.getType();
        List<PersonMenuGroupEntity> bookRacks = new Gson().fromJson(menuString, type);
        List<PersonMenuEntity> personMenuEntityList = new ArrayList<>();
        // Gson returns null for the JSON text "null", so this leaves the view untouched in that
        // case.
        if (bookRacks == null){
            return;
        }
        for (int i = 0; i < bookRacks.size(); i++) {
            PersonMenuGroupEntity item = bookRacks.get(i);
            PersonMenuEntity sub = new PersonMenuEntity();
            sub.setItem_title("");
            sub.setItem_subtitle("");
            sub.setShowRedPoint(false);
            // The header row is marked by item_id "header" and item_type "group", with every text
            // field blank and no red point.
            sub.setItem_id("header");
            sub.setItem_target("");
            sub.setItem_icon("");
            sub.setItem_type("group");
            personMenuEntityList.add(sub);
            // Each group must carry a non-null sub list and each item a non-null item_id;
            // otherwise a NullPointerException escapes to the caller's catch.
            for (int j = 0; j < item.getSub().size(); j++) {
                PersonMenuEntity sub2 = item.getSub().get(j);

                sub2.setShowRedPoint(false);
                // Server subtitles are cleared on every item, and only items whose id contains
                // "wdrw" get the fixed task subtitle.
                sub2.setItem_subtitle("");
                sub2.setShowRedPoint(false);
                
                if (sub2.getItem_id().contains("wdrw")) {
                    sub2.setItem_subtitle("做任务,赚金币");
                   
                }
                personMenuEntityList.add(sub2);
            }
        }

        // The whole menu JSON is logged at error level on every call.
        Log.e("PersonPresenter", menuString);

        if (mView != null) {
            mView.getPersonMenuList(personMenuEntityList);
        }
    }

    @Override
    public void uploadUserIcon(final Bitmap bitmap, String imgBase64, final Uri cropUri) {
        // Only imgBase64 is sent. On success the upload result goes to the view; on failure the
        // upload dialog is dismissed.
        addDisposable(RetrofitWithGsonHelper.getService().uploadUrl(imgBase64)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(uploadResult -> {
                    mView.updateUserIcon(uploadResult);
                }, throwable -> {
                    mView.dismissUploadDialog();
                    throwable.printStackTrace();
                }));
    }

    /**
     * presenter 判读是否需要刷新
     **/
    public void getPersonMenuData(final Context mContext) {
        // Chooses between cache and network: any non-empty "person_menu" entry means no server
        // request. The entry is saved with a lifetime of 86,400, the number of seconds in a day.
        try {
            String menuString = ACache.get(MyApplication.getMyApplication()).getAsString(PERSON_MENU_LIST_FILENAME);
            // Appending "" turns a null cache value into the text "null", so the log call always
            // gets a non-null message.
            Log.e("个人中心菜", menuString + "");
            if (!TextUtils.isEmpty(menuString)) {
                System.out.println("个人中心菜单当天已经请求了");
                // readCachePersonMenu reads the cache a second time instead of reusing menuString.
                readCachePersonMenu();
            } else {
                System.out.println("个人中心菜单请求了");
                queryServerData(mContext);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryServerData(final Context mContext) {
        String siteName = "usercenter";
        addDisposable(RetrofitWithStringHelper.getService().getmenuconfig(siteName)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(str -> {
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject jsonParser = new JSONObject(str);
                            // getInt throws when "status" is missing, and the catch below swallows
                            // that. A status of 0 returns without updating the view or the cache.
                            int status = jsonParser.getInt("status");
                            if (status == 0) {
                                return;
                            }
                            JSONArray listToday = jsonParser.getJSONArray("data");
                            System.out.println(listToday.toString());
                            // An empty data array leaves both the view and the cache untouched, so
                            // the next getPersonMenuData call queries the server again.
                            if (listToday != null && listToday.length() > 0) {
                                // The view is updated before saving, so if saving throws
                                // IOException the menu is still shown but not cached.
                                getMenuList(listToday.toString());
                                savePersonMenu(listToday.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, throwable -> {
                    throwable.printStackTrace();

                }));
    }

    /**
     * Stores the raw JSON array text, the same form getMenuList parses when it reads the cache.
     */
    public void savePersonMenu(String response) throws IOException {
        ACache.get(MyApplication.getMyApplication()).put(PERSON_MENU_LIST_FILENAME, response, 60 * 60 * 24);
    }

    public String formatCurrentTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(time));
    }
}
