/*
 * Empty presenter and view pair: both interfaces add nothing beyond what they inherit from
 * BaseContract.
 */
package com.dradatec.androidtwelve.ui.view;

import com.dradatec.androidtwelve.base.BaseContract;

public class RankView {
    public interface View extends BaseContract.BaseView {

    }

    public interface Presenter<T> extends BaseContract.BasePresenter<View> {}
}
