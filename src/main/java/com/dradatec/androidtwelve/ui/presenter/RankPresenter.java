/*
 * Presenter for the rank view; it adds nothing to RxPresenter.
 */
package com.dradatec.androidtwelve.ui.presenter;

import com.dradatec.androidtwelve.base.RxPresenter;
import com.dradatec.androidtwelve.ui.view.RankView;

public class RankPresenter extends RxPresenter<RankView.View> {
}
