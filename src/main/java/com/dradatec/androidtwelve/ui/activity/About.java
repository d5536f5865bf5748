/*
 * Shows the about screen. configViews sets up the immersive status bar, fills in the title, the
 * version text and a list header, and wires a two-row list, feedback and privacy, whose taps open
 * URLs through Tools.openBroActivity. It also reports an "about" client-active event through
 * EventTool. The inner adapter supplies the two rows from string resources. Because of the header,
 * every list position is shifted by one, and the click listener relies on that.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.EventTool;
import com.gyf.barlibrary.ImmersionBar;

public class About extends BaseActivity {

    private Context mContext;
    private ListView mListView;
    @Override
    protected int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void configViews() {
        // 透明状态栏，不写默认透明色
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
        // 必须调用该方法，防止内容顶到状态栏
        try {
            // If setTitleBar throws, the exception is printed and the rest of the setup still
            // runs.
            ImmersionBar.setTitleBar(this, findViewById(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mContext must be set before the header is inflated and before the adapter's getView
        // runs, because both use it.
        mContext = this;
        mListView = (ListView)findViewById(R.id.about_listview);
        View view = LayoutInflater.from(mContext).inflate(R.layout.about_list_header_view, null);
        // The header is added before setAdapter, so it takes position 0 and the first real row is
        // at position 1.
        mListView.addHeaderView(view);

        ((RelativeLayout)findViewById(R.id.top_nav_back_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.top_nav_title)).setText(getResources().getString(R.string.about_page_title));
        ((TextView)findViewById(R.id.about_version)).setText(getString(R.string.version_name)+
                MyApplication.getMyApplication().mVersionName);
        ((TextView)(view.findViewById(R.id.about_header_intro_tv))).setText(getResources().getString(R.string.about_intro));

        mListView.setAdapter(new AboutListAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header: 0 is the header and is ignored, 1 is the feedback
                // row and 2 is the privacy row.
                if (position == 1){
                    Tools.openBroActivity(About.this, Constant.FEEDBACK);
                }else if (position==2){
                    // The "{qid}" placeholder in the privacy URL template is filled with "6"
                    // before the URL is opened.
                    String privacy = Constant.PRIVACY_URL.replace("{qid}","6");
                    Tools.openBroActivity(About.this, privacy);
                }
            }
        });
        EventTool.submitClientActive("about");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    class AboutListAdapter extends BaseAdapter {
        /**
         * The order here must match the positions tested in the click listener: feedback first,
         * privacy second.
         */
        String[] titles = {getString(R.string.feedback), getString(R.string.privacy)};
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so each call inflates a new row view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.about_list_item, null);
            ((TextView)(view.findViewById(R.id.about_list_item_title))).setText(titles[position]);
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
