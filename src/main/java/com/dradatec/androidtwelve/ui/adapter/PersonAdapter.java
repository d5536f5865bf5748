/*
 * Feeds a ListView on the personal page with section headers and menu rows, and shows red-dot
 * badges on some rows. A row whose title is empty becomes a header. Any other row shows its title
 * and optional subtitle through the current-language conversion, along with an icon looked up by
 * drawable name and a divider. Badges live on the entities themselves. setUserMessageEntity
 * updates them from message counts and a preference flag, then refreshes the list. Clicks on every
 * row are forwarded to an optional listener.
 */
package com.dradatec.androidtwelve.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatec.androidtwelve.R;
import com.dradatec.androidtwelve.entity.PersonMenuEntity;
import com.dradatec.androidtwelve.entity.UserMessageEntity;
import com.dradatec.androidtwelve.tools.Tools;

import java.util.List;

/**
 * 个人页面的适配器 
 *
 */
public class PersonAdapter extends BaseAdapter {
	private List<PersonMenuEntity> data;
	private Context mContext;
	//section 
	private static final int PERSON_ITEM_HEADER = 0;
	//normal
	private static final int PERSON_ITEM_NORMAL = 1;
	
	private UserMessageEntity userMessageEntity;
	public interface PersonMenuItemClickListener{
		/**
		 * 点击监听
		 * @param personMenuEntity
		 */
		void clickPersonMenu(PersonMenuEntity personMenuEntity);
	}
	private  PersonMenuItemClickListener personMenuItemClickListener;

	public void setPersonMenuItemClickListener(PersonMenuItemClickListener personMenuItemClickListener) {
		this.personMenuItemClickListener = personMenuItemClickListener;
	}

	public List<PersonMenuEntity> getData() {
		return data;
	}

	/**
	 * Replacing the list also refreshes the view, and any red-dot flags already on the new
	 * entities are kept.
	 */
	public void setData(List<PersonMenuEntity> data) {
		this.data = data;
		notifyDataSetChanged();
	}
	public PersonAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 根据设置中的消息，检查红点，这些红点针对不同的消息
	 * @param userMessageEntity
	 */
	public void setUserMessageEntity(UserMessageEntity userMessageEntity) {
		// With no data set yet, the call returns before storing the entity. setData must come
		// first for the badges to be applied.
		if(null == data){
			return;
		}
		System.out.println("检查用户红点--->");
		//判断是否需要显示红点啊
		this.userMessageEntity = userMessageEntity;
		// A nonzero count turns on a red dot for one menu id: mymsgnum for "wdxx", has_point for
		// "wdrw" and specmsgnum for "wdkb". For example, mymsgnum 3 shows the dot on "wdxx".
		int specmsgnum = userMessageEntity.getSpecmsgnum();
		int has_point = userMessageEntity.getHas_point();
		int mymsgnum = userMessageEntity.getMymsgnum();
		
		for (int i = 0; i < data.size(); i++) {

			PersonMenuEntity personMenuEntity = data.get(i);
			String item_id = personMenuEntity.getItem_id(); 
			if(item_id.equals("wdxx")){
				if(mymsgnum != 0){
					personMenuEntity.setShowRedPoint(true);
				}else {
					personMenuEntity.setShowRedPoint(false);
				}
			}
			if(item_id.equals("wdrw")){
				if(has_point != 0){
					personMenuEntity.setShowRedPoint(true);
				}else{
					personMenuEntity.setShowRedPoint(false);
				}
			}
			if(item_id.equals("wdkb")){
				if(specmsgnum != 0){
					personMenuEntity.setShowRedPoint(true);
				}else{
					personMenuEntity.setShowRedPoint(false);
				}
			}
			if(item_id.equals("yqhyzxj")){
				// The "yqhyzxj" badge comes from local preferences instead of the message entity.
				// It defaults to true, so the dot shows until "jifen_function_alert" is saved as
				// false.
				SharedPreferences sharedPreferences = mContext.getSharedPreferences("jifen_new_function",
								Activity.MODE_PRIVATE);
						Boolean hasShowRedPoint= sharedPreferences.getBoolean("jifen_function_alert", true);
						if(hasShowRedPoint){
							personMenuEntity.setShowRedPoint(true);
						}else{
							personMenuEntity.setShowRedPoint(false);
						}
				
			}
		}
		notifyDataSetChanged();
		
	}
	
	@Override
	public int getItemViewType(int position) {
		if(data == null){
			return PERSON_ITEM_NORMAL;
		}
		// The empty title is the only thing that marks a section header; the entity has no
		// explicit type field.
		if (data.get(position).getItem_title().length() == 0) {
			return PERSON_ITEM_HEADER;
		} else {
			return PERSON_ITEM_NORMAL;
		}
	}
	
	@Override
	public int getCount() {
		return data == null ? 0:data.size();
	}
	
	@Override
	public Object getItem(int position) {
		return data==null?null:data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position,View convertView, ViewGroup parent) {
		if(data == null){
			return null;
		}
		final PersonMenuEntity personMenuEntity = data.get(position);
		// convertView is not reused, so every call inflates a new row of the chosen type.
		View view = null;
		//不同的类型
		if (getItemViewType(position) == PERSON_ITEM_HEADER) {
			view = LayoutInflater.from(mContext).inflate(R.layout.person_section_header_withnoglod, null);
		} else {
			view = LayoutInflater.from(mContext).inflate(R.layout.person_common_item_withnoglod, null);
			//个个text
			TextView textView = (TextView) view.findViewById(R.id.person_normal_item_textview);
			//副
			TextView subTextView = (TextView) view.findViewById(R.id.person_normal_item_subtitle);
			//红点
			View redPoint = view.findViewById(R.id.person_normal_item_red_point);
			//左侧icon
			ImageView leftImageView = (ImageView) view.findViewById(R.id.person_normal_item_icon);
			LinearLayout split_line = (LinearLayout) view.findViewById(R.id.common_split_line);

			try{
				// The divider is hidden when the next row is a header. The last row has no next
				// row, so it keeps the visibility set in the layout.
				if(position+1<data.size()){
					if (getItemViewType(position+1) == PERSON_ITEM_HEADER) {
						split_line.setVisibility(View.GONE);
					}else{
						split_line.setVisibility(View.VISIBLE);
					}
				}
			}catch (Exception e){

			}
			if(!TextUtils.isEmpty(personMenuEntity.getItem_subtitle())){
				subTextView.setVisibility(View.VISIBLE);
				subTextView.setText(Tools.convertToCurrentLanguage(personMenuEntity.getItem_subtitle()));
			}else{
				subTextView.setVisibility(View.GONE);
			}
			//判断是否需要显示红点
			if (personMenuEntity.isShowRedPoint()) {
				redPoint.setVisibility(View.VISIBLE);
			} else {
				redPoint.setVisibility(View.GONE);
			}
				//加载左侧的icon
			Log.e("图片名称是：",String.valueOf(personMenuEntity.getItem_icon()));
			  if (personMenuEntity.getItem_icon() != null) {
				  // A name with no matching drawable resolves to id 0, which leaves the icon
				  // without an image.
				  leftImageView.setImageResource(getDrableId(mContext,personMenuEntity.getItem_icon()));
			  }
			//加载中文字符串
			textView.setText( Tools.convertToCurrentLanguage(personMenuEntity.getItem_title()));


		}
		//这里是事件监听，点击回调
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			// The listener is attached to header rows too, and clicks do nothing until
			// setPersonMenuItemClickListener has been called.
			if(null != personMenuItemClickListener){
				personMenuItemClickListener.clickPersonMenu(personMenuEntity);
			}
			}
		});
		return view;
	}

	/**
	 * 返回drable
	 * @param context
	 * @param resName
	 * @return
     */
	public int getDrableId(Context context, String resName) {
		return getResId(context, resName, "drawable");
	}

	private int getResId(Context context, String resName, String defType) {
		// getIdentifier finds the resource by name within this app's package and returns 0 when
		// there is no match.
		return context.getResources().getIdentifier(resName, defType, context.getPackageName());
	}

	class ViewHolder {
		TextView textView;
		TextView subTextView;
		ImageView leftImageView;
		View redPoint;
	}
	
}
