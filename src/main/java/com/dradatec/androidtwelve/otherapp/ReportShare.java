/*
 * Reports one share of the item with the given id and type to the server through
 * RxUtil.toNewThreadSingle, ignoring the reply and only printing errors.
 */
package com.dradatec.androidtwelve.otherapp;

import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.utils.RxUtil;

//统计分享次数
public class ReportShare {

    public static void reportShare(String id,String type) {
        RetrofitWithStringHelper.getService().clientShareBookCallBack(id ,type)
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {

                }, e -> e.printStackTrace());
    }


}
