/*
 * Builds a bottom-anchored dialog whose tab row comes from the book's action sections, and shows
 * one of three panels: gift giving, red-ticket voting or sharing. Each panel starts requests
 * through RetrofitWithStringHelper and parses the string replies with JSONObject and Gson. Every
 * reply is posted as a Message to myHandler, which updates the views, shows toasts and dismisses
 * the dialog. The panels share mutable state: the selected gift count and id, the ticket count,
 * the user's spendable total, the cached share payload and the cached lists. The host's CallBack
 * shows a loading indicator before each user-started request and hides it when a reply is handled.
 */
package com.dradatec.androidtwelve.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.api.RetrofitWithStringHelper;
import com.dradatec.androidtwelve.application.MyApplication;
import com.dradatec.androidtwelve.base.Constant;
import com.dradatec.androidtwelve.entity.ClientBookInfo;
import com.dradatec.androidtwelve.entity.DaShangPrice;
import com.dradatec.androidtwelve.entity.DashangClick;
import com.dradatec.androidtwelve.entity.GetBookDashang;
import com.dradatec.androidtwelve.entity.RedTicketInfo;
import com.dradatec.androidtwelve.entity.SendRedTicket;
import com.dradatec.androidtwelve.entity.UserEntity;
import com.dradatec.androidtwelve.layoutmanager.NoScrollGridLayoutManager;
import com.dradatec.androidtwelve.otherapp.HSShareTool;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.adapter.DashangDialogAdapter;
import com.dradatec.androidtwelve.ui.adapter.DialogContentItem;
import com.dradatec.androidtwelve.ui.view.xbanner.OnDoubleClickListener;
import com.dradatec.androidtwelve.utils.CheckApkExist;
import com.dradatec.androidtwelve.utils.MyToast;
import com.dradatec.androidtwelve.utils.RxUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailDialog extends Dialog {

    /**
     * Message.what codes that route each network result to its branch in myHandler; they only need
     * to differ from one another inside this handler.
     */
    private static final int GETCLIENTBOOKINFO=256;
    private static final int GETUSERINFOSUCCESS=257;


    private static final int GETSHAREINFOSUCCESS=258;
    private static final int SENDREDTICKET=259;
    private static final int CLIENTDASHANGSUCCESS=260;
    private static final int ERROR=261;
    private static final int MSG_GIFT_LIST=262;
    private static final int MSG_VOTE_LIST=263;
    private static final int MSG_RED_TICKET_INFO=264;
    private static final int MSG_GIFT_PRICES=265;





    /**
     * Used for inflating the layout, reading string resources and building the share tool.
     */
    private Context context;

    private CallBack callBack;


    /**
     * Book id sent with every request in this dialog, usually joined with "" to turn it into a
     * String argument.
     */
    private String bookId;
    /**
     * Key of the panel to open: "dashang", "voteredticket" or "share". initDialog may replace it
     * with the first tab's flag, so it must be non-null before onCreate runs.
     */
    private String flag;

    /**
     * Title of the highlighted tab; initDialog overwrites it when a section's flag equals flag.
     */
    private String choise;

    /**
     * Gift price list last passed to clientDashang. initDialog resets it to null, and the gift tab
     * fetches prices only while it is still null.
     */
    private List<DaShangPrice.DataBean> ssss;





    private RecyclerView dashangRecycler;

    public BookDetailDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    private ClientBookInfo clientBookInfo;


    /**
     * The only constructor that sets bookId, flag, choise, callBack and clientBookInfo, all of
     * which onCreate and the click handlers dereference.
     */
    public BookDetailDialog(@NonNull Context context, int themeResId, String bookId, ClientBookInfo clientBookInfo, String flag, String choise, CallBack callBack) {
        super(context, themeResId);
        this.context = context;
        this.bookId = bookId;
        this.flag = flag;

        this.choise = choise;
        this.callBack = callBack;
        this.context = context;
        this.clientBookInfo = clientBookInfo;

    }

    /**
     * With the shorter constructors this must be called before the dialog is first shown, because
     * onCreate reads clientBookInfo.getAction_section().
     */
    public void setClientBookInfo(ClientBookInfo clientBookInfo) {
        this.clientBookInfo = clientBookInfo;
    }

    protected BookDetailDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    /**
     * Cached share payload: null until the first getShareInfo reply parses, after which every
     * share tap reuses it without a request.
     */
    private ShareInfo info;


    /**
     * Builds the whole dialog on creation, passing choise as the hint that decides whether flag is
     * kept or replaced by the first tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialog(clientBookInfo,clientBookInfo.getAction_section(),choise);
    }


    private TextView sheng_money;
    /**
     * Spendable total (money plus egold) from the latest user info. It starts at 0, so any
     * selected gift costing more than 0 takes the not-enough-money branch until user info arrives.
     */
    private Integer my_money=0;

    private ImageView pay_image;
    private ImageView pay_image_toupiao;

    /**
     * Inflates the layout, wires all three panels, builds the tab row and sizes the window. A null
     * or empty section list, or a list with no usable tabs, returns before setContentView, so the
     * dialog gets no content from this method.
     */
    private void initDialog(ClientBookInfo info, List<ClientBookInfo.ActionSectionBean> mContent, final String witch) {

        Log.e("初始化Dialog","initDialog");

        // Clears cached prices so this build fetches them again.
        ssss=null;
        if (mContent==null){
            return;
        }
        if (mContent.size()==0){
            return;
        }

        // Each build starts with zero tickets selected.
        ticketNum=0;
        LinearLayout layout= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_book_detail,null);
        strings=new ArrayList<>();
        flags=new ArrayList<>();
        RecyclerView recyclerView=layout.findViewById(R.id.dialog_title_content);
        View dashang=layout.findViewById(R.id.dashang);
        View toupiao=layout.findViewById(R.id.toupiao);
        View share_s=layout.findViewById(R.id.share);

        pay_image=dashang.findViewById(R.id.pay_image);
        pay_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        pay_image_toupiao=toupiao.findViewById(R.id.pay_image);
        pay_image_toupiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Filled later by the MSG_RED_TICKET_INFO branch of myHandler.
        text_redticket_info=toupiao.findViewById(R.id.text);



        LinearLayout share_wx=share_s.findViewById(R.id.share_wx);
        LinearLayout share_pyq=share_s.findViewById(R.id.share_pyq);
        LinearLayout share_fb=share_s.findViewById(R.id.share_fb);
        final TextView share_times=share_s.findViewById(R.id.share_times);

        // Shows the share count from the cached payload when it is positive; otherwise the label
        // stays visible with empty text.
        if (info!=null&&info.getShare_times()>0){
            share_times.setVisibility(View.VISIBLE);
            share_times.setText(String.format(context.getResources().getString(R.string.share_num),info.getShare_times()+""));
        }else {
            share_times.setVisibility(View.VISIBLE);
            share_times.setText("");
        }


        // Each share button shows loading first; share() or error() hides it once the payload is
        // ready or the request fails.
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.showLoadding();
                getShareInfo(bookId+"","wx");
            }
        });

        // Uses OnDoubleClickListener's onNoDoubleClick callback rather than a plain onClick.
        share_pyq.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                callBack.showLoadding();
                getShareInfo(bookId+"","wxcircle");
            }
        });
        share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.showLoadding();
                getShareInfo(bookId+"","fb");
            }
        });


        til_dashang=dashang.findViewById(R.id.til);
        dashangPay=dashang.findViewById(R.id.dashang_pay);
        sheng_money=dashang.findViewById(R.id.sheng_money);

        MyApplication globalDATA=MyApplication.getMyApplication();

        dashangRecycler=layout.findViewById(R.id.dashang_recyclerview);


        add=toupiao.findViewById(R.id.add);
        reduce=toupiao.findViewById(R.id.reduce);
        ticket_num=toupiao.findViewById(R.id.ticket_num);
        ticket_rel=toupiao.findViewById(R.id.til);
        ticket_tril=toupiao.findViewById(R.id.tril);

        final  MyApplication globalDATA2=MyApplication.getMyApplication();

        // Issues a user-info request right away; the panel branches below may issue more, and each
        // reply refreshes the same labels.
        getUserInfo();



        ticket_pay=toupiao.findViewById(R.id.ticket_pay);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("add","onClick");

                // The count is capped by the red ticket total stored in MyApplication. For
                // example, with 3 stored, taps give 1, 2 and 3, and further taps do nothing.
                if (ticketNum< globalDATA2.getUserRedTicket(context)){
                    ticketNum++;
                    ticket_num.setText(context.getResources().getText(R.string.redticket)+"+"+String .valueOf(ticketNum));
                    ticket_pay.setText(String.format(context.getResources().getString(R.string.song),ticketNum+""));
                }

            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Above 1 the count steps down by one. At 1 or 0 it resets to 0, and the pay
                 // button switches to the get_redticket text, e.g. 2 gives 1, and the next tap
                 // gives 0.
                 if (ticketNum>1){
                     ticketNum--;
                     ticket_num.setText(context.getResources().getText(R.string.redticket)+"+"+String .valueOf(ticketNum));
                     ticket_pay.setText(String.format(context.getResources().getString(R.string.song),ticketNum+""));
                 }else {
                     ticketNum=0;
                     ticket_num.setText(context.getResources().getText(R.string.redticket)+"+0");
                     ticket_pay.setText(context.getResources().getText(R.string.get_redticket));

                 }

            }
        });
        ticket_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A zero count sends nothing and shows no loading.
                if (ticketNum==0){
                    return;
                }

                if (TextUtils.isEmpty(""+bookId)){
                    return;
                }

                callBack.showLoadding();
                // Sends the count as a string and "11" as the callbackurl argument; the reply ends
                // in the SENDREDTICKET or ERROR branch.
                clientSendRedTicket(""+bookId,""+String .valueOf(ticketNum),"11");

            }
        });
        // Keeps only sections whose action is "window" and whose flag is not "sendzan". strings
        // and flags grow in step, so index i holds one tab's title and flag.
        for (ClientBookInfo.ActionSectionBean bean: mContent) {
            if (bean.getAction().equals("window")){
                if (!bean.getFlag().equals("sendzan")){
                    strings.add(bean.getTitle());
                    flags.add(bean.getFlag());
                    if (!flag.isEmpty()){
                            if (flag.equals(bean.getFlag())){
                                choise=bean.getTitle();
                            }
                    }
                }
            }
        }


        if (strings.size()==0){
            return;
        }

        // With no tab hint, the first usable tab wins and replaces both flag and choise.
        if (TextUtils.isEmpty(witch)){
            flag=flags.get(0);
            choise=strings.get(0);
        }
        if (flag.equals("dashang")){

            // Logged in here means a stored user entity with a non-empty usercode.
            if (globalDATA.getUserEntity(MyApplication.getMyApplication())!=null&&globalDATA.getUserEntity(MyApplication.getMyApplication()).usercode.length()!=0){
                getUserInfo();
            }

            Log.e("dashdahuadjiad","dasijdasjiwdqjiqwd");

            dashang.setVisibility(View.VISIBLE);
            toupiao.setVisibility(View.GONE);
            share_s.setVisibility(View.GONE);
            // Price reply reaches clientDashang via MSG_GIFT_PRICES, which fills the gift grid.
            clientGetDaShangPrize();

        }else  if (flag.equals("voteredticket")){
            dashang.setVisibility(View.GONE);
            clientGetRedTicketInfo(""+bookId,"hongpiao");
            toupiao.setVisibility(View.VISIBLE);

            getUserInfo();


            // The vote list is requested only when no cached copy exists.
            if (toupiao_data==null){
                clientGetBookDaShang(""+bookId,"hongpiao");
            }else {
                clientGetBookDaShang1(toupiao_data);
            }

            share_s.setVisibility(View.GONE);

        }else   if (flag.equals("share")){
            dashang.setVisibility(View.GONE);
            toupiao.setVisibility(View.GONE);
            share_s.setVisibility(View.VISIBLE);
        }

        Log.e(choise+flag,"选择的");
        // Tab adapter built from the parallel title and flag lists; choise marks the selected
        // title, and a click hands back that tab's flag.
        DialogContentItem dialogContentItem =new DialogContentItem(context,strings,choise,flags);
        dialogContentItem.setClick(new DialogContentItem.click() {
            @Override
            public void Itemclick(String flag) {
                // Switching to gift or vote requires a logged-in user; otherwise openLoginWebPage
                // is called and the visible panel stays as it was.
                if (flag.equals("dashang")){

                    MyApplication globalDATA=MyApplication.getMyApplication();

                    if (globalDATA.getUserEntity(MyApplication.getMyApplication())==null||globalDATA.getUserEntity(MyApplication.getMyApplication()).usercode.length()==0){
                        openLoginWebPage();

                        return;
                    }


                    if (globalDATA.getUserEntity(MyApplication.getMyApplication())!=null&&globalDATA.getUserEntity(MyApplication.getMyApplication()).usercode.length()!=0){
                        getUserInfo();
                    }
                    if (dashang_data==null){
                        clientGetBookDaShang(bookId+"","dashang");
                    }else {
                        clientGetBookDaShang1(toupiao_data);
                    }


                    dashang.setVisibility(View.VISIBLE);
                    toupiao.setVisibility(View.GONE);
                    share_s.setVisibility(View.GONE);

                    // Prices are fetched at most once per initDialog while ssss stays set.
                    if (ssss==null){
                        clientGetDaShangPrize();
                    }
                }else if (flag.equals("voteredticket")){
                    MyApplication globalDATA=MyApplication.getMyApplication();
                    if (globalDATA.getUserEntity(MyApplication.getMyApplication())==null||globalDATA.getUserEntity(MyApplication.getMyApplication()).usercode.length()==0){
                        openLoginWebPage();
                        return;
                    }

                    getUserInfo();
                    if (toupiao_data==null){
                        clientGetBookDaShang(bookId+"","hongpiao");
                    }else {
                        clientGetBookDaShang1(toupiao_data);
                    }




                    dashang.setVisibility(View.GONE);
                    clientGetRedTicketInfo(""+bookId,"hongpiao");



                    toupiao.setVisibility(View.VISIBLE);

                    share_s.setVisibility(View.GONE);



                }else   if (flag.equals("share")){
                    dashang.setVisibility(View.GONE);
                    toupiao.setVisibility(View.GONE);
                    share_s.setVisibility(View.VISIBLE);

                }
            }
        });

        // Column count equals the number of tabs, so all tabs sit in a single row.
        recyclerView .setLayoutManager(new NoScrollGridLayoutManager(context,strings.size()));
        recyclerView .setAdapter(dialogContentItem);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        // Anchors the window to the bottom edge and stretches it to the full screen width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置弹出窗动画
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = context.getResources().getDisplayMetrics().widthPixels ;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // measure(0,0) passes UNSPECIFIED specs, so the layout reports its natural height, which
        // then replaces WRAP_CONTENT as the exact window height.
        layout.measure(0,0);
        lp.height =layout.getMeasuredHeight();
        lp.alpha = 9f;
        window.setAttributes(lp);



    }





    /**
     * Parallel lists: strings holds tab titles and flags holds the matching panel keys, rebuilt on
     * every initDialog.
     */
    private List<String> strings;
    private List<String> flags;

    /**
     * Requests the current user's record. A non-empty reply goes to GETUSERINFOSUCCESS, which
     * stores tickets and money and refreshes the balance labels; failures are only printed.
     */
    private void getUserInfo() {

        RetrofitWithStringHelper.getService().checkUserCode().compose(RxUtil::toNewThreadSingle).subscribe(s -> {

            if (s.length()!=0){
                Message message=new Message();
                message.obj = s;
                message.what=GETUSERINFOSUCCESS;
                myHandler.sendMessage(message);
            }

        }, throwable -> throwable.printStackTrace());
    }


    private ImageView reduce;
    private ImageView add;
    private TextView ticket_num;
    private TextView ticket_rel;
    private TextView ticket_tril;
    /**
     * Tickets chosen for sending, kept between 0 and the stored red ticket total by the add and
     * reduce buttons.
     */
    private Integer ticketNum=0;
    private TextView ticket_pay;

    /**
     * Lists cached by the one-argument clientGetBookDaShang overloads so later tab switches can
     * skip the request.
     */
    private List<String> dashang_data;
   private List<String> toupiao_data;

    /**
     * The first call fetches the "readpage" share payload, caches it in info and posts
     * GETSHAREINFOSUCCESS with the channel in the bundle under "what". myHandler then calls
     * share() with it; once info is cached, share() runs directly.
     */
    private void getShareInfo(final String bid,final String whitch) {

        if (info==null){
            RetrofitWithStringHelper.getService().getfenxiang(bid,"readpage").compose(RxUtil::toSimpleSingle).subscribe(s -> {

                try {
                    info = new Gson().fromJson(s,new TypeToken<ShareInfo>(){}.getType());

                    Message message=new Message();
                    Bundle bundle=new Bundle();
                    bundle.putString("what",whitch);
                    message.obj = info;
                    message.setData(bundle);
                    message.what=GETSHAREINFOSUCCESS;
                    myHandler.sendMessage(message);
                }catch (Exception e){
                    // A response that does not parse shows an error and clears the loading
                    // indicator, and info stays null so the next tap retries.
                    e.printStackTrace();
                    error("异常错误");
                }


            }, throwable -> {
                throwable.printStackTrace();
                error("异常错误");
            });
        }else {

            share(whitch)
            ;
        }


    }

    /**
     * Title wraps catename in 《 》. Loading is hidden first. If the needed app is missing, a toast
     * shows and the dialog stays open; otherwise the dialog closes before the share tool opens.
     */
    private void share(String whitch) {
        String title="《"+info.catename+"》";
        HSShareTool hsShareTool =new HSShareTool(context);

        callBack.dissmissLoadding();

        // "wx" passes 0 as the last shareToWechat argument. Any channel other than "wx" or "fb",
        // such as "wxcircle", falls to the final branch, which passes 1.
        if (whitch.equals("wx")){
            if (!CheckApkExist.checkwxExist(context)){
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
                return;
            }
            dismiss();
            hsShareTool.shareToWechat(title, info.desc, info.imgurl,info.url, 0);

        }else if (whitch.equals("fb")){
            if (!CheckApkExist.checkFacebookExist(context)){
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
                return;
            }
            dismiss();
            hsShareTool.shareToFacebook(info.catename, info.desc, info.imgurl, info.url);

        }else {
            if (!CheckApkExist.checkwxExist(context)){
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
                return;
            }
            dismiss();
            hsShareTool.shareToWechat(title, info.desc, info.imgurl, info.url,1);

        }

    }


private TextView dashangPay;


    private TextView til_dashang;
    /**
     * Stores the price list in ssss and fills a three-column grid with it. Each item click
     * recomputes the cost summary and replaces dashangPay's listener to suit the selection, so the
     * button's action always matches the latest choice.
     */
    public  void clientDashang(final List<DaShangPrice.DataBean> data){

        ssss=data;
        dashangRecycler.setNestedScrollingEnabled(false);
        dashangRecycler.setLayoutManager(new NoScrollGridLayoutManager(context, 3));
        dashangRecycler.setAdapter(new DashangDialogAdapter(context, data, new DashangDialogAdapter.Click() {
            @Override
            public void onItemClick(Integer count, DaShangPrice.DataBean item) {


                if (item!=null){
                    liwunum = count;
                    id = item.getId();

                    // BigInteger keeps the products from overflowing int. Example: count 3, price
                    // 100 and integral "5" give total 300 and integral 15. integral is parsed with
                    // Integer.parseInt, so a non-integer value throws here.
                    BigInteger total = BigInteger.valueOf(count).multiply(BigInteger.valueOf(item.getPrice()));
                    BigInteger integral = BigInteger.valueOf(count).multiply(BigInteger.valueOf(Integer.parseInt(item.getIntegral())));

                    // compareTo returns 1 only when total exceeds my_money. With my_money 250, a
                    // total of 300 takes this branch, while 250 or less goes to payment.
                    if (total.compareTo(BigInteger.valueOf(my_money))>=1){
                        String money=String.format(context.getResources().getString(R.string.xiaofei),total+"");
                        money+=String.format(context.getResources().getString(R.string.add_fans),integral+"");
                        til_dashang.setText(money);

                        dashangPay.setText(context.getResources().getString(R.string.no_money));
                        dashangPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (liwunum==0){
                                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("礼物数量不能为0"));

                                    return;
                                }
                                // When the balance is short, the button opens the task center page
                                // instead of paying.
                                Tools.openBroActivity(context, Constant.TASK_CENTER);
                            }
                        });
                    }else {
                        String money=String.format(context.getResources().getString(R.string.xiaofei),total+"");
                        money+=String.format(context.getResources().getString(R.string.add_fans),integral+"");
                        til_dashang.setText(money);
                        // The button text joins the count and gift name, e.g. 3 and the name give
                        // "3" followed by the name.
                        dashangPay.setText(String.format(context.getResources().getString(R.string.go_pay),count+item.getName()));
                        dashangPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (liwunum==0){
                                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("礼物数量不能为0"));
                                    return;
                                }

                                callBack.showLoadding();
                                clientDaShang(bookId+"",liwunum+"",id);

                            }
                        });
                    }


                }else {
                    String money=String.format(context.getResources().getString(R.string.xiaofei),"0");
                    money+=String.format(context.getResources().getString(R.string.add_fans),"0");
                    dashangPay.setText(           context.getResources().getText(R.string.please_choise));
                    til_dashang.setText(money);
                    id="";
                    liwunum=0;
                    dashangPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (liwunum==0){
                                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("礼物数量不能为0"));

                                return;
                            }
                            callBack.showLoadding();
                            clientDaShang(bookId+"",liwunum+"",id);
                        }
                    });
                }


            }
        }));


        // Listener in effect until the first item click. Since liwunum may still be 0 from the
        // last reset, it usually just shows the zero-count toast.
        dashangPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liwunum==0){
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("礼物数量不能为0"));
                    return;
                }

                callBack.showLoadding();
                clientDaShang(bookId+"",liwunum+"",id);

            }
        });
    }




    /**
     * Gift count of the current selection, where 0 means none; read by every dashangPay listener.
     */
    Integer liwunum=0;
    /**
     * Fetches gift prices for the book. Empty, status 0 or unparsable replies end silently; valid
     * ones are posted as MSG_GIFT_PRICES.
     */
    public void clientGetDaShangPrize() {


        RetrofitWithStringHelper.getService() .clientGetDaShangPrize(bookId).compose(RxUtil::toSimpleSingle).subscribe(s -> {

            Log.e("clientGetDaShangPrize",s);
            if (TextUtils.isEmpty(s)){
                return;
            }

            try {
                JSONObject jsonObject=new JSONObject(s);
                if (jsonObject.getInt("status")==0){
                    return;
                }
                DaShangPrice click=new Gson().fromJson(s,DaShangPrice.class);

                Message message=new Message();
                message.what=MSG_GIFT_PRICES;
                message.obj=click;
                myHandler.sendMessage(message);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }, throwable -> throwable.printStackTrace());
    }

    /**
     * Id of the selected gift, "" when nothing is selected; sent as prizeid.
     */
    String id="";

    /**
     * The service takes its arguments in the order bookid, callbackurl, ticket. Status 0 posts the
     * server's message as an error, success posts SENDREDTICKET through sendRedTicket, and parse
     * or network failures post a fixed error text.
     */
    public void clientSendRedTicket(String bookid,String ticket,String callbackurl) {
        RetrofitWithStringHelper.getService() .clientSendRedTicket(bookid,callbackurl,ticket).compose(RxUtil::toSimpleSingle).subscribe(s -> {

            if (TextUtils.isEmpty(s)){
                return;
            }

            try {
                JSONObject jsonObject=new JSONObject(s);
                if (jsonObject.getInt("status")==0){
                    error(jsonObject.getString("message"));

                    return;
                }
                SendRedTicket click=new Gson().fromJson(s,SendRedTicket.class);
                sendRedTicket(click);

            } catch (Exception e) {
                error("异常错误");
                e.printStackTrace();
            }


        }, throwable -> {
            throwable.printStackTrace();
            error("异常错误");
        });
    }

    /**
     * Only the server's message text is posted; the handler shows it, hides loading and dismisses.
     */
    public void sendRedTicket(final SendRedTicket content){

        Message message=new Message();
        message.what=SENDREDTICKET;
        message.obj=content.getMessage();
        myHandler.sendMessage(message);

    }
    /**
     * Posts the whole reply so the handler can read the remaining money and message.
     */
    public  void clientDaShangSuccess(final DashangClick content){
        Message message=new Message();
        message.what=CLIENTDASHANGSUCCESS;
        message.obj=content;
        myHandler.sendMessage(message);
    }
    /**
     * The service takes bookid, prizeid and then gift. Failures follow the same error paths as
     * clientSendRedTicket.
     */
    public void clientDaShang(String bookid,String gift,String prizeid) {

        RetrofitWithStringHelper.getService() .clientDaShang(bookid,prizeid,gift).compose(RxUtil::toSimpleSingle).subscribe(s -> {

            if (TextUtils.isEmpty(s)){
                return;
            }

            try {
                JSONObject jsonObject=new JSONObject(s);
                if (jsonObject.getInt("status")==0){
                    error(jsonObject.getString("message"));

                    return;
                }
                DashangClick click=new Gson().fromJson(s,DashangClick.class);
                clientDaShangSuccess(click);

            } catch (Exception e) {
                error("异常错误");
                e.printStackTrace();
            }


        }, throwable -> {
            throwable.printStackTrace();
            error("异常错误");
        });
    }



    /**
     * Routes a message to the ERROR branch, which shows a translated toast and hides loading but
     * leaves the dialog open.
     */
    private  void  error(final String message){

        Message message1=new Message();
        message1.what=ERROR;
        message1.obj=message;
        myHandler.sendMessage(message1);
    }




    /**
     * Caches the gift list and posts MSG_GIFT_LIST.
     */
    public void clientGetBookDaShang(final List<String> data){
        dashang_data=data;

        Message message=new Message();
        message.what=MSG_GIFT_LIST;
        myHandler.sendMessage(message);
    }
    /**
     * Caches the vote list and posts MSG_VOTE_LIST.
     */
    public void clientGetBookDaShang1(final List<String> data){
        toupiao_data=data;

        Message message=new Message();
        message.what=MSG_VOTE_LIST;
        myHandler.sendMessage(message);
    }

    private TextView text_redticket_info;

    /**
     * An empty bid returns at once. Only status exactly 1 goes on. Replies that Gson cannot parse,
     * or whose data is null or empty, end silently. type "dashang" fills the gift cache; any other
     * type fills the vote cache.
     */
    public void clientGetBookDaShang(final String bid,String type) {

        if (bid.length()==0){
            return;
        }

        RetrofitWithStringHelper.getService() .clientGetBookDaShang(bid,type).compose(RxUtil::toSimpleSingle).subscribe(s -> {

            if (TextUtils.isEmpty(s)){
                return;
            }

            try {
                JSONObject jsonObject=new JSONObject(s);
                if (jsonObject.getInt("status")!=1){
                    return;
                }
                Log.e("clientGetBookDaShang",s);


                Gson gson=new Gson();
                GetBookDashang click;
                try {
                    click=gson.fromJson(s,GetBookDashang.class);
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }

                if (click.getData()==null){
                    return;
                }
                if (click.getData().size()==0){
                    return;
                }

                if (type.equals("dashang")){
                    clientGetBookDaShang(click.getData());
                }else {
                    clientGetBookDaShang1(click.getData());
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }, throwable -> throwable.printStackTrace());
    }

    /**
     * Posts the parsed info so its text reaches text_redticket_info.
     */
    public void clientGetRedTicketInfo(final RedTicketInfo content){
        Message message=new Message();
        message.what=MSG_RED_TICKET_INFO;
        message.obj=content;
        myHandler.sendMessage(message);
    }

    /**
     * Fetches red ticket info; empty, status 0 or unparsable replies end silently.
     */
    public void clientGetRedTicketInfo(String bid,String type) {

        RetrofitWithStringHelper.getService() .clientGetRedTicketInfo(bid,type).compose(RxUtil::toSimpleSingle).subscribe(s -> {

            if (TextUtils.isEmpty(s)){
                return;
            }

            try {
                JSONObject jsonObject=new JSONObject(s);
                if (jsonObject.getInt("status")==0){
                    return;
                }
                RedTicketInfo click=new Gson().fromJson(s,RedTicketInfo.class);
                clientGetRedTicketInfo(click);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }, throwable -> throwable.printStackTrace());
    }



    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the dialog; all view updates from network replies pass through it. Each branch
     * catches its own exceptions, so a bad payload only prints a trace.
     */
    private Handler myHandler = new Handler(){

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GETCLIENTBOOKINFO:
                    break;
                // Saves tickets and money to MyApplication, then sets my_money to money plus
                // egold. For example, money 200 and egold 50 give my_money 250, while sheng_money
                // shows only 200.
                case GETUSERINFOSUCCESS:

                    try {
                        String s= (String) msg.obj;
                        Gson gson=new Gson();
                        UserEntity entity;
                        entity=new Gson().fromJson(s,new TypeToken<UserEntity>(){}.getType());

                        MyApplication globalDATA=MyApplication.getMyApplication();

                        globalDATA.saveTicket(context,entity.redticket);

                        globalDATA.saveUserMoney(context,entity.money);
                        my_money=entity.money+entity.egold;
                        if (ticket_tril!=null){
                            ticket_tril.setText(String.format(context.getString(R.string.my_red_ticket),entity.redticket+""));
                        }
                        if (sheng_money!=null){
                            sheng_money.setText(String.format(context.getResources().getString(R.string.my_money),entity.money+""));
                        }


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                // Reads back the channel stored under "what" by getShareInfo.
                case GETSHAREINFOSUCCESS:

                    try {
                        Bundle bundle=msg.getData();
                        share(bundle.getString("what"));


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // A successful send hides loading, shows the server message and closes the dialog.
                case SENDREDTICKET:


                    try {

                        String message= (String) msg.obj;

                        callBack.dissmissLoadding();

                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(message));

                        dismiss();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Shows the money left after giving, taken from the reply's money info, then
                // closes the dialog.
                case CLIENTDASHANGSUCCESS:
                    try {

                         DashangClick content = (DashangClick) msg.obj;

                        callBack.dissmissLoadding();
                        sheng_money.setText(String.format(context.getResources().getString(R.string.my_money),content.getMoneyinfo().getLastmoney()+""));
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(content.getMessage()));

                        dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // Exceptions here are swallowed without a trace.
                case ERROR:

                    try {
                        String message= (String) msg.obj;

                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(message));
                        callBack.dissmissLoadding();
                    }catch (Exception e){
                    }
                    break;

                case MSG_RED_TICKET_INFO:

                    try {
                        RedTicketInfo content = (RedTicketInfo) msg.obj;
                        if (text_redticket_info!=null){
                            text_redticket_info.setVisibility(View.VISIBLE);
                            text_redticket_info.setText(content.getData());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                // Hands the price list to clientDashang, which stores it in ssss and builds the
                // grid.
                case MSG_GIFT_PRICES:

                    try {
                        DaShangPrice content = (DaShangPrice) msg.obj;

                        clientDashang(content.getData());


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;




            }


        }
    };

    /**
     * Only writes a log entry.
     */
    public void init(){
        Log.e("抽取Dialog","初始化");
    }

    private void openLoginWebPage(){
    }

    public void getClientBookInfo(){

    }



    /**
     * Gson fills these fields by name from the share reply, so they must match its JSON keys.
     */
    class ShareInfo{
        String message ;
        String imgurl ;
        String catename;
        String  desc;
        String url ;
        int stauts ;

        @Override
        public String toString() {
            return "ShareInfo{" +
                    "message='" + message + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", catename='" + catename + '\'' +
                    ", desc='" + desc + '\'' +
                    ", url='" + url + '\'' +
                    ", stauts=" + stauts +
                    '}';
        }
    }

    public interface ShareCallBack{
         void callback(String value);
    }

    /**
     * Supplied by the host. showLoadding runs before user-started requests, and dissmissLoadding
     * runs in share(), the success branches and the ERROR branch.
     */
    public interface CallBack{
        void showLoadding();
        void dissmissLoadding();
    }

}
