/*
 * Lets the user write a comment on a book, or on a chapter when a chapter id is passed, and submit
 * it to the server. configViews reads the intent extras, wires the back and submit buttons, and
 * keeps the text at no more than 1000 characters with a live counter. On submit, addComment sends
 * the trimmed text through the Retrofit service. Success broadcasts comment events, may open the
 * full comment list, hides the keyboard and closes the screen; any failure restores the content
 * view and shows a toast.
 */
package com.dradatec.androidtwelve.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithGsonHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.BaseActivity;
import com.dradatec.androidtwelve.base.BaseContract;
import com.dradatec.androidtwelve.entity.Comment;
import com.dradatec.androidtwelve.event.Event;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxBus;
import com.dradatec.androidtwelve.utils.RxKeyboardUtils;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

public class GoCommentActivity extends BaseActivity {
    private EditText editText;
    private Button addcomment;
    private String bid;
    private boolean isbook;
    private String bookname;
    private TextView num_text;
    private TextView top_title;
    private String chapterid;
    private String chaptername;

    @Override
    protected int getLayoutId() {
        return R.layout.go_comment;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is used; the request is made directly from addComment.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void configViews() {

        try {
            // A failure while padding the title bar is only logged, so the screen still opens.
            ImmersionBar.setTitleBar(this, getView(R.id.top_nav));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText=(EditText)findViewById(R.id.content);
        top_title = (TextView) findViewById(R.id.top_title);
        bid=getIntent().getStringExtra("bid");
        bookname=getIntent().getStringExtra("bookname");
        isbook=getIntent().getBooleanExtra("isbook", false);
        num_text=(TextView)findViewById(R.id.num_text);
        chapterid = getIntent().getStringExtra("chapterid");
        chaptername = getIntent().getStringExtra("chapter_name");
        // The title keeps its layout text unless a chapter name is passed.
        if (!TextUtils.isEmpty(chaptername)) {
            top_title.setText(chaptername);
        }

        addcomment=(Button)findViewById(R.id.addcomment);
        findViewById(R.id.addcomment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so nothing is sent and a toast asks for
                // content.
                if(TextUtils.isEmpty(editText.getText().toString().trim())){
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("请输入评论内容"));
                }else{
                    // The loading view is shown before the request; both result callbacks switch
                    // back with showContextView.
                    showLoadView(0);
                    addComment();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Caps the text at 1000 characters. Pasting up to 1200 with the cursor at the end
                // keeps the first 1000, moves the cursor from 1200 to 1000 and shows the limit
                // toast; a cursor at 500 stays there with no toast. setText runs this watcher
                // again, but that pass sees 1000 characters and only updates the counter.
                Editable editable = editText.getText();
                int lenght=editable.length();
                if(lenght>1000) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0,1000);
                    editText.setText(newStr);
                    editable = editText.getText();
                    int newLen = editable.length();
                    if(selEndIndex > newLen)
                    {
                        selEndIndex = editable.length();
                        MyToast.showShortToast(GoCommentActivity.this, Tools.convertToCurrentLanguage("最多只能输入"+selEndIndex+"个字哦"));
                    }
                    Selection.setSelection(editable, selEndIndex);
                    num_text.setText("1000/1000");
                }else {
                    num_text.setText(lenght+"/1000");
                }
            }
        });
        // Dims the button to 60% on press and drag and restores it on release; returning false
        // lets the click listener still receive the tap.
        addcomment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(.6f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        view.setAlpha(.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }
    private void addComment() {


        // Without a book id no request is made.
        if(TextUtils.isEmpty(bid)){
            return;
        }

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("bid", bid));
        if (!TextUtils.isEmpty(chapterid)) {
            params.add(new BasicNameValuePair("chapterid", chapterid));
        }
        params.add(new BasicNameValuePair("ajax", "1"));
        params.add(new BasicNameValuePair("content", editText.getText().toString().trim()));


        // The server receives bid, chapterid and the trimmed content; RxUtil::toSimpleSingle is
        // applied before subscribing.
        RetrofitWithGsonHelper.getService()
                .addComment(bid, chapterid, editText.getText().toString().trim())
                .doOnSuccess(new Consumer<Comment>() {
                    @Override
                    public void accept(Comment bookEntity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(comment -> {
                    // Status 1 means success; the server's message is shown in both branches.
                    if (comment.getStatus() == 1) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), comment.getMessage());
                        // The success event goes to both EventBus and RxBus, and RxBus also gets
                        // updateComment, so listeners on either bus can refresh.
                        EventBus.getDefault().post(new Event.CommentSuccess());
                        RxBus.getInstance().post(new Event.updateComment());
                        RxBus.getInstance().post(new Event.CommentSuccess());
                        showContextView();
                        // For a book comment the full comment list is opened with goall set; a
                        // null book name is sent as an empty string.
                        if (isbook) {
                            try {
                                Intent intent = new Intent(GoCommentActivity.this, AllCommentActivity.class);
                                if (TextUtils.isEmpty(bookname)) {
                                    bookname = "";
                                }
                                intent.putExtra("bookname", bookname);
                                intent.putExtra("bid", bid);
                                intent.putExtra("goall", true);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        RxKeyboardUtils.hideSoftInput(GoCommentActivity.this);
                        GoCommentActivity.this.finish();
                    } else {

                        MyToast.showShortToast(MyApplication.getMyApplication(), comment.getMessage());
                        showContextView();
                    }
                }, throwable -> {
                    // A request error keeps the screen open with the typed text intact and shows
                    // the generic internet error message.
                    throwable.printStackTrace();
                    showContextView();
                    MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.api_internet_error_msg));
                });
    }
}
