package com.galremex.auto.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galremex.auto.R;
import com.galremex.auto.model.M_Member;
import com.galremex.czTrip.view.HeaderViewInterface;

/**
 * 会员卡头部：开通会员页顶部的会员卡。
 */
public class HeaderMemberView extends HeaderViewInterface<String> {

    private M_Member member;

    public HeaderMemberView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(String data, ViewGroup viewGroup) {
        View view = mInflate.inflate(R.layout.auto_view_header_member, viewGroup, false);
        if (viewGroup instanceof ListView) {
            ((ListView) viewGroup).addHeaderView(view);
        } else {
            viewGroup.addView(view);
        }
    }

    /**
     * The card shows no member fields yet: M_Member holds none.
     */
    public void setData(M_Member member) {
        this.member = member;
    }
}
