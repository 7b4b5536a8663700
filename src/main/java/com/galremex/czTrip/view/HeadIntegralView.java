/*
 * Header that shows a credit score on a DialView, plus two buttons whose taps go to listeners set
 * by the host. getView inflates and attaches the layout and binds the fields, which setData and
 * the click handler both need. The String data argument is not used.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class HeadIntegralView extends HeaderViewInterface<String> {
    @BindView(R.id.dial_view)
    DialView dialView;
    @BindView(R.id.rtv_show)
    RoundTextView rtvShow;
    @BindView(R.id.rtv_know)
    RoundTextView rtvKnow;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;

    private OnShowClickListener onShowClickListener;
    private OnKnowClickListener onKnowClickListener;

    public HeadIntegralView(Activity context) {
        super(context);
    }

    public interface OnShowClickListener{
        void OnShowClick();
    }

    public interface OnKnowClickListener{
        void OnKnowClick();
    }

    @Override
    protected void getView(String data, ViewGroup viewGroup) {
        // Attached as a ListView header, since a ListView does not take plain children, or added
        // directly to any other container.
        View view = mInflate.inflate(R.layout.view_head_integral, viewGroup, false);
        if (viewGroup instanceof ListView){
            ListView listView = (ListView) viewGroup;

            listView.addHeaderView(view);
        }else {
            viewGroup.addView(view);
        }
        ButterKnife.bind(this, view);
    }

    /**
     * The score is truncated toward zero before display; 87.9 becomes 87.
     */
    public void setData(double 积分){
        dialView.setmCreditScore((int)积分);
    }

    /**
     * Both buttons share this handler: the clicked id picks the listener, and a tap with no
     * listener set does nothing.
     */
    @OnClick({R.id.rtv_show, R.id.rtv_know})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rtv_know:
                if (onKnowClickListener != null) {
                    onKnowClickListener.OnKnowClick();
                }
                break;
            case R.id.rtv_show:
                if (onShowClickListener != null) {
                    onShowClickListener.OnShowClick();
                }
                break;
            default:
                break;
        }
    }


    public void setOnShowClickListener(OnShowClickListener onShowClickListener){
        this.onShowClickListener = onShowClickListener;
    }

    public void setOnKnowClickListener(OnKnowClickListener onKnowClickListener){
        this.onKnowClickListener = onKnowClickListener;
    }


}
