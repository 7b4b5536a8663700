/*
 * Grid adapter that lets the user pick a run of consecutive months for a rental. The String
 * constructor builds the twelve months and enables only those listed. Clicks in getView extend or
 * trim the selection. The selection is read back through getMonths as a 1-based list and through
 * getRentDate as a date span, and check verifies that no disabled month lies inside it. Every
 * click ends with notifyDataSetChanged and then the optional OnChangeListener, so listeners always
 * see the updated selection flags.
 */
package com.galremex.czTrip.adapter.park;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Month;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseMonthAdapter extends BaseListAdapter<M_Month> {

	private OnChangeListener onChangeListener;
	private int selectedPos=-1;

	/**
	 * The twelve months in calendar order, so list index i is month i+1. The other methods rely on
	 * that mapping when they add 1 to an index.
	 */
	private List<M_Month> monthsList = new ArrayList<M_Month>();
	public ChooseMonthAdapter(Context c) {
		super(c);
	}
	
	public ChooseMonthAdapter(Context c,String months) {
		super(c, new ArrayList<M_Month>());

		ToastUtil.showMessage("");

		monthsList.add(new M_Month("一月"));
		monthsList.add(new M_Month("二月"));
		monthsList.add(new M_Month("三月"));
		monthsList.add(new M_Month("四月"));
		monthsList.add(new M_Month("五月"));
		monthsList.add(new M_Month("六月"));
		monthsList.add(new M_Month("七月"));
		monthsList.add(new M_Month("八月"));
		monthsList.add(new M_Month("九月"));
		monthsList.add(new M_Month("十月"));
		monthsList.add(new M_Month("十一月"));
		monthsList.add(new M_Month("十二月"));

		// months is a comma list of 1-based month numbers. For example, "3,4" enables indices 2
		// and 3. A non-numeric part throws NumberFormatException, and a number outside 1..12
		// throws IndexOutOfBoundsException.
		String[] parts = months.split(",");
		for(int x = 0; x < parts.length; x++){
			//列出的月份设为可用
			int index = Integer.parseInt(parts[x]) - 1;
			monthsList.get(index).setDisable(false);
		}

		// The months are added to the adapter only after their disable flags are set, so the first
		// draw already shows the correct enabled state.
		addALL(monthsList);
		notifyDataSetChanged();
	}

	/**
	 * 获取选择的中的下标拼装字符串
	 */
	public String getMonths(){
		// Collects the 1-based numbers of selected months in ascending order. With March and April
		// selected, the result is "3,4".
		List<String> monthsList = new ArrayList<String>();
		for(int i = 0; i < getCount(); i++){
			if(getItem(i).isSelected()){
				monthsList.add((i+1)+"");
			}
		}
		return ListUtils.join(monthsList, ",");
	}

	/**
	 * 获取选择的起始日到终止日
	 */
	public String getRentDate(){
		//+1代表选择的结束月份
		int endMonth = getEndIndex()+1;
		int startMonth = getStartIndex()+1;
		String startDate="";
		Calendar cal = Calendar.getInstance();
		// If the start month is the current month, the span begins today. For example, today in
		// May with May to July selected gives today's date, then 至, then the last day of July. Any
		// other start month begins on its first day.
		if(startMonth >-1){
			//如果为当月则从当天开始至最后一天，否则为整月
			if(startMonth == (cal.get(Calendar.MONTH)+1)){
				startDate = DateTimeUtil.getCurrentDate();
			}else {
				startDate = DateTimeUtil.getFirstDayOfMonth(startMonth);
			}
		}
		return  endMonth==-1? "":startDate+"至"+DateTimeUtil.getLastDayOfMonth(endMonth);
	}

	/**
	 * 获取选择的起始区间
	 */
	private int getStartIndex(){
		// The -2 sentinel is chosen so that the callers' +1 gives -1 when no month is selected.
		int startIndex=-2;
		for(int i = 0; i < getCount(); i++){
			if(getItem(i).isSelected()){
				startIndex=i;
				break;
			}
		}
		return startIndex;
	}
	/**
	 * 获取选择的最终区间
	 */
	private int getEndIndex(){
		// This scans from the end, so it finds the last selected index. getStartIndex scans from
		// the front to find the first.
		int endIndex=-2;
		for(int i=getCount()-1;i>=0;i--){
			if(getItem(i).isSelected()){
				endIndex=i;
				break;
			}
		}
		return endIndex;
	}

	/**
	 * 检查首尾区间内是否有不可用的月份
	 */
	public boolean check(){
		// The loop runs from the first selected index up to, but not including, the last. With
		// nothing selected both indices are -2, the loop is skipped and the method returns true.
		boolean res=true;
		for(int j=getStartIndex();j<getEndIndex();j++){
			if(getItem(j).isDisable()){
				ToastUtil.showMessage("只能选择连续的月份");
				res=false;
				break;
			}
		}
		return res;
	}
	
	@Override
	public void setData(List<M_Month> list) {
		// Replaces all items. The selection state lives in the M_Month objects themselves, so it
		// comes from whatever list is passed in.
		clearAll();
		addALL(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_month, null);
			holder = new ViewHolder(convertView);
			// The holder is stored under a resource id key rather than the plain tag, so it must
			// be read back with the same key.
			convertView.setTag(R.string.app_name, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.string.app_name);
		}

		final M_Month entity = getItem(position);
		holder.tv.setText(entity.getMonth());
		// There are three looks: disabled months are greyed out, selected months are orange with
		// white text, and any other month uses the normal colours. All three branches set every
		// property, so a recycled row never keeps the previous month's colours.
		if (entity.isDisable()){
			holder.tv.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans10));
			holder.tv.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans10));
			holder.tv.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_1d_trans10));
		} else {
			if (entity.isSelected()){
				holder.tv.setTextColor(ColorUtil.getColor(R.color.white));
				holder.tv.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.theme_orange));
				holder.tv.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_orange));
			}else{
				holder.tv.setTextColor(ColorUtil.getColor(R.color.font_black_1d));
				holder.tv.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.bg_f2));
				holder.tv.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
			}
		}

		holder.tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks on disabled months do nothing.
				if (entity.isDisable()) {
					return;
				} else {
					if (entity.isSelected()) {
						entity.setSelected(false);
						// When a selected month is clicked, it is deselected. If an earlier month
						// is still selected, this month and everything after it is cleared, which
						// trims the range. For example, with indices 2..5 selected, clicking 4
						// leaves 2..3. Clicking the first selected month, index 2, clears only
						// that month and leaves 3..5 selected.
						boolean isContent = true;
						for (int i = 0; i < position; i++) {
							if (getItem(i).isSelected()) {
								isContent = false;
								break;
							}
						}
						if (!isContent) {
							for (int i = position; i < getCount(); i++) {
								if (getItem(i).isSelected()) {
									getItem(i).setSelected(false);
								}
							}
						}
					}else{
						entity.setSelected(true);
						// After the new month is marked, the code finds the first and last
						// selected indices. Every enabled month between them is then filled in.
						// For example, with index 2 selected, clicking 6 selects 3, 4 and 5.
						int startIndex=position;
						int endIndex=position;
						for(int i=getCount()-1;i>=0;i--){
							if(getItem(i).isSelected()){
								endIndex=i;
								break;
							}
						}
						for(int i0=0;i0<getCount();i0++){
							if(getItem(i0).isSelected()){
								startIndex=i0;
								break;
							}
						}
						for(int j=startIndex;j<endIndex;j++){
							if(!getItem(j).isDisable()){
								getItem(j).setSelected(true);
							}
						}
						// Disabled months inside the range stay unselected, which splits the
						// range. The toast only warns about this, and check reports the same
						// condition later.
						for(int j2=startIndex;j2<endIndex;j2++){
							if(getItem(j2).isDisable()){
								ToastUtil.showMessage("只能选择连续的月份");
								break;
							}
						}
					}
					notifyDataSetChanged();
					if(onChangeListener != null){
						onChangeListener.onChange();
					}
				}
			}
		});
		
		return convertView;
	}

	
	static class ViewHolder {
		@BindView(R.id.tv)
		RoundTextView tv;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


	
	public interface OnChangeListener {
		void onChange();
	}
	
	/**
	 * The listener is optional. It fires after each click that changes the selection.
	 */
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}
	
}
