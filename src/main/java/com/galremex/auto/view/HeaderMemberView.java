package com.galremex.auto.view;

import android.app.Activity;
import android.view.ViewGroup;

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
        addView(R.layout.auto_view_header_member, viewGroup);
    }

    /**
     * The card shows no member fields yet: M_Member holds none.
     */
    public void setData(M_Member member) {
        this.member = member;
    }
}
