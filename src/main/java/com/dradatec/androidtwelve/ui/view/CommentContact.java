/*
 * Binds a comment presenter to CommentContactView. getAllComment takes the ordering and paging
 * values as Strings, and its outcome comes back through getAllCommentSuccess or through the
 * argument-less fiald callback.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.AllComment;

public interface CommentContact {

    interface CommentContactPresenter extends BaseContract.BasePresenter<CommentContactView> {
        void getAllComment(String classid,String order,String page,String lines);

    }

    interface CommentContactView extends BaseContract.BaseView {

        void getAllCommentSuccess(AllComment comment);

        void fiald();
    }

}
