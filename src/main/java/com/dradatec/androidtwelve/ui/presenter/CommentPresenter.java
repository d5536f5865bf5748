/*
 * Fetches one page of comments for a book through Retrofit and hands the parsed AllComment to the
 * view, calling fiald on any error.
 */
package com.dradatec.androidtwelve.ui.presenter;

import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.entity.AllComment;
import com.dradatec.androidtwelve.ui.view.CommentContact;
import com.dradatec.androidtwelve.utils.RxUtil;

import io.reactivex.functions.Consumer;

public class CommentPresenter extends RxPresenter<CommentContact.CommentContactView> implements CommentContact.CommentContactPresenter {

    @Override
    public void getAllComment(String bookid, String pageindex, String orderby, String isvip) {
        // Only orderby "-1" sets isimgid to "1"; any other value sends an empty string. The second
        // argument is always empty and the fourth always "0,1".
        String isimgid = "";
        if (orderby.equals("-1")) {
            isimgid = "1";
        }
        addDisposable(
                RetrofitWithGsonHelper.getService().getcomment(bookid, "", pageindex, "0,1", isimgid, isvip)
                        .doOnSuccess(new Consumer<AllComment>() {
                            @Override
                            public void accept(AllComment bookEntity) throws Exception {
                            }
                        }).compose(RxUtil::toSimpleSingle)
                        .subscribe(comment -> mView.getAllCommentSuccess(comment), e -> {
                            mView.fiald();
                            e.printStackTrace();
                        }));
    }
}
