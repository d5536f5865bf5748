/*
 * Feeds a RecyclerView that shows a bookshelf. Each entry of the backing list becomes a
 * recommendation card, a group tile or a single-book cover, and one extra row past the end of the
 * list is always a button that opens HomeActivity on tab 1. getItemViewType picks the row kind
 * from the bean, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Callers push state through setData, setRecommendData, updateData (edit mode and selected books)
 * and setOrders (reading progress by book id), and each of these calls notifyDataSetChanged so
 * every visible row is rebound with the new state. Clicks go to listener callbacks with the row
 * position captured at bind time.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.BookShelfBean;
import com.dradatec.androidtwelve.entity.BookShelfRecommendEntity;
import com.dradatec.androidtwelve.glide.GlideUtils;
import com.dradatec.androidtwelve.tools.Tools;
import com.dradatec.androidtwelve.ui.activity.HomeActivity;
import com.dradatec.androidtwelve.ui.fragment.BookShelfFragment;
import com.dradatec.androidtwelve.utils.GsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The three view-type constants below are returned by getItemViewType and checked again in
 * onCreateViewHolder and onBindViewHolder, so adding a row kind needs a branch in all three
 * places.
 */
public class ShelfRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_SHELF_NORMAL = 1;
    private static final int ITEM_SHELF_AD = 2;
    private static final int ITEM_SHELF_GROUP = 3;
    /**
     * The listeners are public fields and also have setters. Each is read only while a row is
     * being bound, so a listener set after a row is bound takes effect only when that row is bound
     * again.
     */
    public onItemClickListener onItemClickListener;
    public onItemLongClickListener onItemLongClickListener;
    public onItemClickListener onGroupItemClickListener;
    public onItemClickListener onGroupSelectListener;
    public onItemLongClickListener onGroupLongClickListener;
    public signBtnClickListener mSignBtnClickListener;
    public recommendClickListener mRecommendClickListener;
    /**
     * The backing list. After setRecommendData, the recommendation beans sit at its front,
     * followed by shelf books and groups. The list object is never replaced, only cleared and
     * refilled, and getData returns this same list.
     */
    private List<BookShelfBean> data = new ArrayList<>();
    private boolean lookBookclickable = true;
    private Context mContext;
    private boolean mEditModel;
    /**
     * Books picked in edit mode. Single rows are matched with the list's contains, and group tiles
     * are matched by book id plus book name.
     */
    private List<BookShelfBean> mSelectList;
    BookShelfRecommendEntity mRecommendEntity;
    /**
     * Reading progress keyed by book id; the value formats are handled in onBindViewHolder.
     */
    private Map<Integer, String> orders;

    /**
     * Removes beans that already carry a recommendation, so repeated calls don't stack duplicates.
     * It then wraps each DataBean in a fresh BookShelfBean and puts those first, followed by the
     * remaining shelf beans. Example: two recommendations and a shelf of [A, B] give [R0, R1, A,
     * B], which is five rows with the footer. Neither recommendEntity nor its data list is checked
     * for null.
     */
    public void setRecommendData(BookShelfRecommendEntity recommendEntity) {
        mRecommendEntity = recommendEntity;
        if (data.size() > 0) {
            Iterator<BookShelfBean> it = data.iterator();
            while (it.hasNext()) {
                if (it.next().getRecommendEntity() != null) {
                    it.remove();
                }
            }
        }
        List<BookShelfBean> data1 = new ArrayList<>();
        for (int i = 0; i < recommendEntity.getData().size(); i++) {
            BookShelfBean bean = new BookShelfBean();
            bean.setRecommendEntity(recommendEntity.getData().get(i));
            data1.add(bean);
        }
        data1.addAll(data);
        // data1 is a separate list, so the clear inside setData does not lose the entries
        // collected in it.
        setData(data1);
    }

    public ShelfRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Refills the existing list in place from newDatas. newDatas must not be the list returned by
     * getData, because it would be cleared before being copied and the shelf would end up empty.
     */
    public void setData(List<BookShelfBean> newDatas) {
        data.clear();
        data.addAll(newDatas);
        //刷新界面
        notifyDataSetChanged();
    }

    public List<BookShelfBean> getData() {
        return data;
    }

    /**
     * Both values are stored by reference and read again at each bind. A caller that changes the
     * selection list afterwards must call a refresh for the rows to show the change.
     */
    public void updateData(boolean isEdit, List<BookShelfBean> selectList) {
        mEditModel = isEdit;
        mSelectList = selectList;
        notifyDataSetChanged();
    }

    /**
     * The map is stored as given, not copied, and getOrders returns that same map.
     */
    public void setOrders(Map<Integer, String> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public Map<Integer, String> getOrders() {
        return orders;
    }

    /**
     * Priority is recommendation, then group, then single book. Positions at or past the end of
     * data, including the footer at data.size(), return NORMAL, and onBindViewHolder tells the
     * footer apart by position rather than by type. Any exception while inspecting the bean also
     * falls back to NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (data.size() == 0 || position >= data.size()) {
                return ITEM_SHELF_NORMAL;
            }
            if (data.get(position).getRecommendEntity() != null) {
                return ITEM_SHELF_AD;
            }
            if (data.get(position).getBookShelf() != null && data.get(position).getBookShelf().getBookGroup() != null) {
                return ITEM_SHELF_GROUP;
            }
        } catch (Exception ex) {

        }
        return ITEM_SHELF_NORMAL;
    }

    /**
     * Each view type maps to its own layout and holder class. onBindViewHolder casts the holder
     * according to the same type, so these must stay in step.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View viewChild;
        if (viewType == ITEM_SHELF_AD) {
            viewChild = LayoutInflater.from(mContext).inflate(R.layout.shelf_item_ad, null);
            holder = new ShelfItemViewHolderAd(viewChild);
        } else if (viewType == ITEM_SHELF_GROUP) {
            viewChild = LayoutInflater.from(mContext).inflate(R.layout.shelf_item_group, null);
            holder = new ShelfItemViewHolderGroup(viewChild);
        } else {
            viewChild = LayoutInflater.from(mContext).inflate(R.layout.shelf_item, null);
            holder = new ShelfItemViewHolder(viewChild);
        }
        return holder;
    }

    public void setLookBookclickable(boolean clickable) {
        lookBookclickable = clickable;
        notifyDataSetChanged();
    }

    /**
     * Returns the recommendation at pos. Because setRecommendData puts the cards first and in
     * order, an ad row's adapter position equals this index. Returns null when there is no
     * recommendation data; an index past the list's end throws.
     */
    public BookShelfRecommendEntity.DataBean getBookShelfRecommendViewFromList(int pos) {
        if (mRecommendEntity == null || mRecommendEntity.getData().size() == 0) {
            return null;
        }
        return mRecommendEntity.getData().get(pos);
    }

    class ShelfNoBookViewHolder extends RecyclerView.ViewHolder {
        public ShelfNoBookViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the cover image, title and description of a recommendation card, looked up once per
     * inflated view.
     */
    class ShelfItemViewHolderAd extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        TextView mDescTV;

        public ShelfItemViewHolderAd(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.shelf_ad_img);
            mTextView = (TextView) itemView.findViewById(R.id.shelf_ad_title);
            mDescTV = (TextView) itemView.findViewById(R.id.shelf_ad_desc);
        }
    }
    /**
     * Views of a single-book row. rlNormalMode wraps the book content and is hidden when the same
     * holder serves as the footer, which shows cover_book_read_tv instead.
     */
    class ShelfItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlNormalMode;
        public ImageView bookCover;
        public ImageView selectImage;
        public TextView bookNameTV;
        public TextView cover_book_process_tv;
        public TextView cover_book_read_tv;
        public ImageView vip_status;
        public TextView shelf_update_img;

        public ShelfItemViewHolder(View itemView) {
            super(itemView);
            rlNormalMode = (RelativeLayout) itemView.findViewById(R.id.rl_item_normal_mode);
            bookCover = (ImageView) itemView.findViewById(R.id.shelf_book_cover);
            selectImage = (ImageView) itemView.findViewById(R.id.shelf_selector);
            bookNameTV = (TextView) itemView.findViewById(R.id.cover_book_name_tv);
            cover_book_process_tv = (TextView) itemView.findViewById(R.id.cover_book_process_tv);
            cover_book_read_tv = (TextView) itemView.findViewById(R.id.cover_book_read_tv);
            vip_status = (ImageView) itemView.findViewById(R.id.vip_status);
            shelf_update_img = (TextView) itemView.findViewById(R.id.shelf_update_img);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position so the cast below matches the holder that
        // onCreateViewHolder made for that position.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_SHELF_AD) {
            ShelfItemViewHolderAd adVieHhold = (ShelfItemViewHolderAd) holder;
            adVieHhold.mTextView.setText("自有广告");
            GlideUtils.getInstance().loadRoundRecImageFitXY(data.get(position).getRecommendEntity().getFaceurl(), adVieHhold.mImageView);
            adVieHhold.mTextView.setText("" + data.get(position).getRecommendEntity().getTitle());
            // The description line is set to GONE when desc is null or empty, so the card shrinks
            // instead of keeping a blank line.
            if (!TextUtils.isEmpty(data.get(position).getRecommendEntity().getDesc())) {
                adVieHhold.mDescTV.setVisibility(View.VISIBLE);
                adVieHhold.mDescTV.setText("" + data.get(position).getRecommendEntity().getDesc());
            } else {
                adVieHhold.mDescTV.setVisibility(View.GONE);
            }
            // Before forwarding, the click is counted through EventTool.pointCount under a key
            // built from the position.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("onItemClick", "click" + position);
                        com.dradatec.androidtwelve.utils.EventTool.pointCount("sjtjian" + position);
                        onItemClickListener.onItemClick(v, position);
                    }
                });
            }
        } else if (viewType == ITEM_SHELF_GROUP) {
            ShelfItemViewHolderGroup groupViewHolder = (ShelfItemViewHolderGroup) holder;
            // A recycled group holder may still show covers from an earlier group. All four slots
            // are hidden first, and only the ones in use are shown again below.
            for (int i = 0; i < 4; i++) {
                groupViewHolder.coverList[i].setVisibility(View.GONE);
            }
            groupViewHolder.cover_group_name_tv.setText(data.get(position).getBookShelf().getGroupName());
            // The group's members are stored as JSON in getBookGroup and parsed again on every
            // bind. If the result is null or empty, only the name is refreshed; the counts, covers
            // and selection views keep what they last showed.
            List<BookShelfBean> groupBooks = GsonUtil.GsonToList(data.get(position).getBookShelf().getBookGroup());
            if (groupBooks != null && groupBooks.size() > 0) {
                // Example: a group of six books with two needing an update gets a count line of
                // six books and two updates, shows the update badge, and displays only the first
                // four covers.
                int updateNum = getGroupUpdateNums(groupBooks);
                groupViewHolder.cover_group_num_tv.setText("共有" + groupBooks.size() + mContext.getString(R.string.ben) + " · " + "有" + updateNum + "本更新");
                if (updateNum > 0) {
                    groupViewHolder.tvUpdate_img.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.tvUpdate_img.setVisibility(View.GONE);
                }
                // Capped at four to match the fixed-size slot arrays; a group of two shows slots 0
                // and 1.
                int size = 4;
                if (groupBooks.size() <= 4) {
                    size = groupBooks.size();
                }
                for (int i = 0; i < size; i++) {
                    groupViewHolder.coverList[i].setVisibility(View.VISIBLE);
                    // A null URL shows the placeholder cover. Otherwise Glide loads the image and
                    // the view is tagged with the URL.
                    if (groupBooks.get(i).getBookShelf().getImageurl() == null) {
                        groupViewHolder.shelf_book_cover[i].setImageResource(R.drawable.dradatec_cover_pl);
                    } else {
                        GlideUtils.getInstance().loadRoundRecImage(groupBooks.get(i).getBookShelf().getImageurl(), groupViewHolder.shelf_book_cover[i]);
                        if (!groupBooks.get(i).getBookShelf().getImageurl().equals(groupViewHolder.shelf_book_cover[i].getTag())) {
                            groupViewHolder.shelf_book_cover[i].setTag(null);
                            groupViewHolder.shelf_book_cover[i].setTag(groupBooks.get(i).getBookShelf().getImageurl());
                        }
                        groupViewHolder.shelf_book_cover[i].setTag(groupBooks.get(i).getBookShelf().getImageurl());
                    }
                    if (groupBooks.get(i).getBookShelf().getNeedupdate() == 1) {
                        groupViewHolder.shelf_update_img[i].setVisibility(View.GONE);
                    } else {
                        groupViewHolder.shelf_update_img[i].setVisibility(View.GONE);
                    }
                }
                if (mEditModel) {
                    groupViewHolder.rl_select.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.rl_select.setVisibility(View.GONE);
                }
                groupViewHolder.select_num.setVisibility(View.GONE);
                // Counts group members that appear in the selection, matching on both book id and
                // book name. A member matched by two selection entries counts twice. Example: a
                // group of five with two members selected shows the badge "2" and the select-all
                // icon. With zero matches, the normal icon is used and the badge stays hidden from
                // the line above.
                if (mSelectList != null && mSelectList.size() > 0) {
                    int selectNum = 0;
                    for (int l = 0; l < groupBooks.size(); l++) {
                        for (int m = 0; m < mSelectList.size(); m++) {
                            if (mSelectList.get(m).getBookShelf().getBookid() == groupBooks.get(l).getBookShelf().getBookid()
                                    && mSelectList.get(m).getBookShelf().getBookname().equals(groupBooks.get(l).getBookShelf().getBookname())) {
                                selectNum += 1;
                            }
                        }
                    }
                    if (selectNum == 0) {
                        groupViewHolder.selectImage.setImageResource(R.drawable.ic_bookself_select_normal);
                    } else {
                        groupViewHolder.select_num.setVisibility(View.VISIBLE);
                        groupViewHolder.selectImage.setImageResource(R.drawable.ic_bookself_select_all);
                        groupViewHolder.select_num.setText(selectNum + "");
                    }
                } else {
                    groupViewHolder.selectImage.setImageResource(R.drawable.ic_bookself_select_normal);
                }
            }

            if (onGroupItemClickListener != null) {
                groupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGroupItemClickListener.onItemClick(v, position);
                    }
                });
            }
            if (onGroupLongClickListener != null) {
                groupViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onGroupLongClickListener.onItemLongClick(v, position);
                        return true;
                    }
                });
            }
            // rl_select is visible only in edit mode and gets its own handler, so taps on it go to
            // onGroupSelectListener instead of onGroupItemClickListener.
            if (onGroupSelectListener != null) {
                groupViewHolder.rl_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onGroupSelectListener.onItemClick(view, position);
                    }
                });
            }
        } else if (viewType == ITEM_SHELF_NORMAL) {
            final ShelfItemViewHolder holder2 = (ShelfItemViewHolder) holder;
            // The extra last row from getItemCount is the add button. The book content is hidden,
            // and a tap on cover_book_read_tv starts HomeActivity with "tab" set to 1 in its
            // extras. Taps are ignored while BookShelfFragment.isShowSelectDialog is true.
            if (position == getItemCount() - 1) {
                //添加按钮
                holder2.rlNormalMode.setVisibility(View.GONE);
                holder2.cover_book_read_tv.setVisibility(View.VISIBLE);
                holder2.cover_book_read_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BookShelfFragment.isShowSelectDialog) {
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tab", 1);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                // When the bean or its shelf record is missing, the method returns early and the
                // holder keeps whatever a previous bind left in it.
                if (data == null || data.size() == 0) {
                    return;
                }
                final BookShelfBean bean = data.get(position);
                if (bean == null || bean.getBookShelf() == null)
                    return;
                holder2.rlNormalMode.setVisibility(View.VISIBLE);
                //新增角标
                if (!TextUtils.isEmpty(bean.getBookShelf().getIsVip()) && bean.getBookShelf().getIsVip().equals("1")) {
                    holder2.vip_status.setVisibility(View.VISIBLE);
                } else {
                    holder2.vip_status.setVisibility(View.GONE);
                }
                if (bean.getBookShelf().getNeedupdate() == 1) {
                    holder2.shelf_update_img.setVisibility(View.VISIBLE);
                } else {
                    holder2.shelf_update_img.setVisibility(View.GONE);
                }
                holder2.cover_book_process_tv.setVisibility(View.VISIBLE);
                holder2.bookCover.setVisibility(View.VISIBLE);
                holder2.cover_book_read_tv.setVisibility(View.GONE);
                holder2.selectImage.setVisibility(View.VISIBLE);
                holder2.bookNameTV.setVisibility(View.VISIBLE);
                // The checkbox is shown only in edit mode. Its icon comes from
                // mSelectList.contains, which relies on BookShelfBean's equality. With no
                // selection list, the icon is left as it was.
                if (mEditModel) {
                    holder2.selectImage.setVisibility(View.VISIBLE);
                } else {
                    holder2.selectImage.setVisibility(View.GONE);
                }
                if (mSelectList != null) {
                    if (mSelectList.contains(bean)) {
                        holder2.selectImage.setImageResource(R.drawable.ic_bookself_select_active);
                    } else {
                        holder2.selectImage.setImageResource(R.drawable.ic_bookself_select_normal);
                    }
                }
                // When a book needs an update, the update badge is shown and the VIP badge hidden,
                // overriding the VIP choice above, so the two badges never show together.
                if (bean.getBookShelf().getNeedupdate() == 1) {
                    holder2.shelf_update_img.setVisibility(View.VISIBLE);
                    holder2.vip_status.setVisibility(View.GONE);
                } else {
                    holder2.shelf_update_img.setVisibility(View.GONE);
                }
                holder2.bookCover.setVisibility(View.VISIBLE);
                // When the UI language from Tools.getLanage() is "zh", the name is converted from
                // traditional to simplified; otherwise it is converted from simplified to
                // traditional. A null name shows as empty text.
                if (bean.getBookShelf().getImageurl() == null) {
                    holder2.bookNameTV.setVisibility(View.VISIBLE);
                    holder2.bookCover.setImageResource(R.drawable.dradatec_cover_pl);
                    holder2.bookNameTV.setText(bean.getBookShelf().getBookname() == null ? "" : (Tools.getLanage().equals("zh") ?
                            com.dradatec.androidtwelve.utils.LanguageUtil.traditionalToSimple(bean.getBookShelf().getBookname()) :
                            com.dradatec.androidtwelve.utils.LanguageUtil.simpleToTraditional(bean.getBookShelf().getBookname()))
                    );
                }else{
                    GlideUtils.getInstance().loadRoundRecImage(bean.getBookShelf().getImageurl(), holder2.bookCover);
                    if (!bean.getBookShelf().getImageurl().equals(holder2.bookCover.getTag())) {
                        holder2.bookCover.setTag(null);
                        holder2.bookCover.setTag(bean.getBookShelf().getImageurl());
                    }
                    holder2.bookCover.setTag(bean.getBookShelf().getImageurl());
                    holder2.bookNameTV.setVisibility(View.VISIBLE);
                    holder2.bookNameTV.setText(bean.getBookShelf().getBookname() == null ? "" : (Tools.getLanage().equals("zh") ?
                            com.dradatec.androidtwelve.utils.LanguageUtil.traditionalToSimple(bean.getBookShelf().getBookname()) :
                            com.dradatec.androidtwelve.utils.LanguageUtil.simpleToTraditional(bean.getBookShelf().getBookname()))
                    );
                }



                // Cleared first so a recycled holder never keeps another book's progress when this
                // book has no entry or its entry fails to parse.
                holder2.cover_book_process_tv.setText("");
                if(orders != null && orders.size() != 0) {
                    Log.i("oreder", "onBindViewHolder: " + orders.size());
                    Log.i("oreder位置", "onBindViewHolder: " + position);
                    try {

                        if (position != getItemCount() - 1) {

                            // Orders are keyed by book id. A value is either "bookid-step/total",
                            // shown as readPercent(step, total), or a plain percentage shown as it is. A
                            // book with no entry gives null here, and the resulting exception is
                            // swallowed below.
                            String bookOrder = orders.get(bean.getBookShelf().getBookid());
                            // Example: the value "1024-37/120" on book 1024 splits into "1024" and
                            // "37/120". The character class then splits on '/' to give 37 and 120,
                            // and readPercent returns 31. A plain value "45" is shown as 45. A
                            // non-numeric or missing part throws, and the text stays blank.
                            if (bookOrder.contains("-")) {
                                String bookid = bookOrder.split("-")[0];
                                String order1 = bookOrder.split("-")[1];
                                // The id inside the value must equal this book's id; otherwise the
                                // progress text stays empty.
                                if (bookid.equals("" + bean.getBookShelf().getBookid())) {
                                    String[] s = order1.split("['/']");
                                    holder2.cover_book_process_tv.setText(mContext.getString(R.string.yidu) + readPercent(Integer.parseInt("" + s[0]), Integer.parseInt("" + s[1])) + "%");
                                }
                            } else {
                                holder2.cover_book_process_tv.setText(mContext.getString(R.string.yidu) + bookOrder + "%");
                            }
                        }
                    } catch (Exception ex) {
                    }

                }

                // Forwards the position captured at bind time. Every data change in this adapter
                // calls notifyDataSetChanged, so the rows are rebound with current positions.
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("onItemClick", "click");
                            onItemClickListener.onItemClick(v, position);
                        }
                    });
                }
                if (onItemLongClickListener != null) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onItemLongClickListener.onItemLongClick(v, position);
                            return true;
                        }
                    });
                }
            }
        }
    }
    /**
     * Divides as floats, builds a BigDecimal from the float's string form, rounds half-up to two
     * decimals, and shifts two places to get a whole percent. Example: 37 and 120 give 0.30833334,
     * which rounds to 0.31 and becomes 31. A total of 0 gives NaN or Infinity, whose string
     * BigDecimal rejects with NumberFormatException; in onBindViewHolder that lands in the catch.
     * A step above the total gives more than 100.
     */
    public int readPercent(int step, int total) {
        BigDecimal percent = (new BigDecimal(Float.toString(step / (float) total))).setScale(2, BigDecimal.ROUND_HALF_UP);
        return percent.movePointRight(2).intValue();
    }

    //更新数目
    private int getGroupUpdateNums(List<BookShelfBean> bookShelfBeanList) {
        int updateNums = 0;
        for (BookShelfBean bookShelfBean : bookShelfBeanList) {
            if (bookShelfBean.getBookShelf().getNeedupdate() == 1) {
                updateNums++;
            }
        }
        return updateNums;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One more than the list size, because the last row is the add button. An empty shelf still
     * shows that one row.
     */
    @Override
    public int getItemCount() {
        int localSize = data.size();
        return localSize + 1;
    }

    /**
     * Shared by single-book clicks, group-tile clicks and group selection. pos is the adapter
     * position captured when the row was bound.
     */
    public interface onItemClickListener {
        public void onItemClick(View v, int pos);
    }

    public interface onItemLongClickListener {
        public void onItemLongClick(View v, int pos);
    }


    public interface signBtnClickListener {
        public void signBtnClick();
    }

    public interface recommendClickListener {
        public void recommendClick();
    }

    public void setmSignBtnClickListener(signBtnClickListener mSignBtnClickListener) {
        this.mSignBtnClickListener = mSignBtnClickListener;
    }

    public void setmRecommendClickListener(recommendClickListener mRecommendClickListener) {
        this.mRecommendClickListener = mRecommendClickListener;
    }

    public void setOnGroupLongClickListener(onItemLongClickListener groupLongClickListener) {
        this.onGroupLongClickListener = groupLongClickListener;
    }

    public void setOnGroupSelectListener(onItemClickListener groupSelectListener) {
        this.onGroupSelectListener = groupSelectListener;
    }

    public void setOnGroupItemClickListener(onItemClickListener groupItemClickListener) {
        this.onGroupItemClickListener = groupItemClickListener;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(onItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
