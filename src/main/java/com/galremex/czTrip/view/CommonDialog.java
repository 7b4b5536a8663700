/*
 * Builds every dialog from two private factories. showTextDialog fills the common layout with an
 * optional title, a message, an optional no button and a yes button. showBottomMenu makes a
 * full-width sheet with two choices and a cancel row. Public methods choose the texts and
 * callbacks, then adjust the dialog after it is already shown: rewiring the no button, making it
 * cancellable, or revealing a link or a checkbox. Every method returns a dialog already on screen,
 * and each button dismisses before calling back, so a callback may open another dialog or screen.
 */
package com.galremex.czTrip.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_AppInfo;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Userinfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.QrImageUtil;
import com.galremex.czTrip.util.SPUtils;

/**
 * The app's dialogs. Each one shows its text and buttons, closes on a button and reports the
 * choice to the callback given (a null callback just closes).
 */
public class CommonDialog {

    public interface OnYesCallback {
        void onYesClick();
    }

    public interface OnNoCallback {
        void onNoClick();
    }

    public interface AddPhotoCallback {
        void onTakePic();

        void onChoosePoc();
    }

    public interface ConfirmDeleteCallback {
        void onConfirmDelete();
    }

    public interface ShareCallback {
        void onShareWx();

        void onShareWxCircle();
    }

    /**
     * Called with the lot type worked out from the tapped radio button's position.
     */
    public interface OnLockTypeCallback {
        void onLockTypeCallback(int type);
    }

    public interface OnShowAppointLotCallback {
        void onShowAppointLotCallback(int appoint);
    }

    /**
     * agree is true for the agree button and false for the refuse button; cancelling reports
     * through OnNoCallback instead.
     */
    public interface OnAppointOuttimeConfirmCallback {
        void onAppointOuttimeConfirmClick(boolean agree);
    }

    /** One button; msg and the button text (null or empty: "确定"). */
    public static Dialog showYesDialog(Context context, String msg, String yesText, OnYesCallback yes) {
        // A null or empty yesText falls back to the default. The null noText hides the second
        // button and its divider.
        return showTextDialog(context, null, msg, null, TextUtils.isEmpty(yesText) ? "确定" : yesText, yes, null);
    }

    /** Two buttons; null or empty texts become "取消" and "确定". */
    public static Dialog showYesOrNoDialog(Context context, String msg, String noText, String yesText,
                                           OnYesCallback yes, OnNoCallback no) {
        // Blank texts are replaced rather than passed on, so this method can never hide the no
        // button.
        return showTextDialog(context, null, msg, TextUtils.isEmpty(noText) ? "取消" : noText,
                TextUtils.isEmpty(yesText) ? "确定" : yesText, yes, no);
    }

    /**
     * The title is passed unchanged: null keeps the title view as the layout has it, while an
     * empty string makes an empty title visible.
     */
    public static Dialog showTitleDialog(Context context, String title, String msg, String yesText, OnYesCallback yes) {
        return showTextDialog(context, title, msg, null, TextUtils.isEmpty(yesText) ? "确定" : yesText, yes, null);
    }

    public static Dialog showYesOrNoTitleDialog(Context context, String title, String msg, String noText,
                                                String yesText, OnYesCallback yes, OnNoCallback no) {
        return showTextDialog(context, title, msg, TextUtils.isEmpty(noText) ? "取消" : noText,
                TextUtils.isEmpty(yesText) ? "确定" : yesText, yes, no);
    }

    public static Dialog confirmDeleteDialog(Context context, String msg, final ConfirmDeleteCallback callback) {
        // Adapts the delete callback to the yes button; the cancel button only closes.
        return showTextDialog(context, null, msg, "取消", "删除", new OnYesCallback() {
            @Override
            public void onYesClick() {
                if (callback != null) {
                    callback.onConfirmDelete();
                }
            }
        }, null);
    }

    public static Dialog showNewAppVersionDialog(Context context, M_AppInfo appInfo, OnYesCallback yes, OnNoCallback no) {
        // appInfo must not be null; a null version name shows as "Vnull" through string
        // concatenation.
        return showTextDialog(context, "发现新版本", "最新版本V" + appInfo.getVersionName() + "，是否立即更新？",
                "以后再说", "立即更新", yes, no);
    }

    /** Asks to agree to the sharing rules before a lock is shared; the rules open from the link. */
    public static Dialog showShareProtocolDialog(final Context context, OnYesCallback yes, OnNoCallback no) {
        Dialog dialog = showTextDialog(context, "车位共享", "共享车位前请阅读并同意共享车位协议。", "不同意", "同意", yes, no);
        // The link is revealed after the dialog is shown. Tapping it opens the rules page and
        // leaves the dialog open for the answer.
        showLink(dialog, context, "《示例出行共享车位协议》", "示例出行共享车位协议", Urls.SHARE_PROTOCOL);
        return dialog;
    }

    /**
     * Before an appointment: the lock is kept effectiveMinute minutes; the user agrees or not to
     * pay for the time past that. The no callback is called when the dialog is cancelled.
     */
    public static Dialog showAppointOuttimeConfirmDialog(Context context, String effectiveMinute,
                                                         final OnAppointOuttimeConfirmCallback callback, OnNoCallback no) {
        // no is not handed to the text dialog, so the refuse button never calls it.
        final Dialog dialog = showTextDialog(context, "预约提示",
                "车位将为您保留" + effectiveMinute + "分钟，超时后是否同意继续保留车位并按规则计费？",
                "不同意", "同意", new OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        if (callback != null) {
                            callback.onAppointOuttimeConfirmClick(true);
                        }
                    }
                }, null);
        // The refuse button is rewired to report false. It dismisses rather than cancels, so the
        // cancel listener added below does not also fire.
        dialog.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onAppointOuttimeConfirmClick(false);
                }
            }
        });
        // This is the only text dialog made cancellable; a back press then reaches no.
        onCancel(dialog, no);
        showLink(dialog, context, "《预约超时费用规则》", "预约超时费用规则", Urls.YUE_PAY_PROTOCOL);
        return dialog;
    }

    /** Confirms paying the deposit of a shared lot appointment (which may not be loaded yet). */
    public static Dialog showComfirmPaySubscriptionDialog(Context context, M_Appointment appointment, OnYesCallback yes) {
        String msg = "支付定金后车位将为您保留，是否确认支付？";
        // Without an appointment only the generic question is shown; with one, the address and
        // share period come first, each on its own line.
        if (appointment != null) {
            msg = appointment.getAddress() + "\n共享时段：" + Convert.getShareTime(appointment.getBeginTime(), appointment.getEndTime())
                    + "\n" + msg;
        }
        return showTextDialog(context, "确认支付定金", msg, "取消", "确认支付", yes, null);
    }

    public static Dialog showDingjinSubcriptionDialog(Context context) {
        // Information only: one button that just closes, with no callbacks.
        return showTextDialog(context, "定金说明",
                "1. 预订共享车位需先支付定金，车位在共享时段内为您保留；\n"
                        + "2. 停车结束后定金抵扣停车费用，多退少补；\n"
                        + "3. 共享时段开始前取消预订，定金原路退回。",
                null, "我知道了", null, null);
    }

    /** Outside the lot: in-lot navigation will not work; "不再提示" turns the distance check off. */
    public static Dialog showNotInLotDialog(final Context context) {
        final Dialog dialog = showTextDialog(context, "提示", "您当前不在停车场范围内，进入停车场后才能使用场内导航。",
                null, "我知道了", null, null);
        CheckBox cbNoTip = (CheckBox) dialog.findViewById(R.id.cb_no_tip);
        // The checkbox is made visible here only.
        cbNoTip.setVisibility(View.VISIBLE);
        cbNoTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is stored inverted and on every toggle: checking writes false, and
                // unchecking again writes true, whether or not the dialog is then closed.
                SPUtils.put(context, "SP_NOT_IN_LOT_TIP_SHOW", !isChecked);
            }
        });
        return dialog;
    }

    public static Dialog showAddCarGoodDialog(Context context) {
        return showTextDialog(context, "添加车辆的好处",
                "1. 添加车辆后可一键选择车牌缴费，无需每次输入；\n"
                        + "2. 开通余额自动缴费后，出场时自动扣费，快速通行。",
                null, "我知道了", null, null);
    }

    /** What a shared park cost the payer: normal and overtime parts. */
    public static Dialog showMoneyInfoDialog(Context context, CommonResult result, OnYesCallback yes) {
        // result must not be null; minutes go through DateTimeUtil.getTimeLong and amounts through
        // Convert.getMoneyString.
        String msg = "共享时段内：" + DateTimeUtil.getTimeLong(result.getCommonMin()) + "，"
                + Convert.getMoneyString(result.getCommonMoney()) + "元\n"
                + "超出时段：" + DateTimeUtil.getTimeLong(result.getOutMin()) + "，"
                + Convert.getMoneyString(result.getOutMoney()) + "元";
        return showTextDialog(context, "费用明细", msg, null, "确定", yes, null);
    }

    /** What a shared lock earned its owner. */
    public static Dialog showIncomeMoneyDetailDialog(Context context, CommonResult result, OnYesCallback yes) {
        // getAllMin is shown as given, or empty when null, unlike the formatted minutes in
        // showMoneyInfoDialog.
        String msg = "使用时长：" + (result.getAllMin() == null ? "" : result.getAllMin()) + "\n"
                + "共享时段内费用：" + Convert.getMoneyString(result.getCommonMoney()) + "元\n"
                + "超出时段费用：" + Convert.getMoneyString(result.getOutMoney()) + "元\n"
                + "实际收入：" + Convert.getMoneyString(result.getIncome()) + "元";
        return showTextDialog(context, "收入明细", msg, null, "确定", yes, null);
    }

    public static Dialog addPhotoDialog(Context context, final AddPhotoCallback callback) {
        // The bottom menu is already shown; its two rows get their actions here, while its cancel
        // row only closes.
        final Dialog dialog = showBottomMenu(context, "拍照", "从相册选择");
        dialog.findViewById(R.id.tv_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the menu from staying behind whatever the callback opens.
                dialog.dismiss();
                if (callback != null) {
                    callback.onTakePic();
                }
            }
        });
        dialog.findViewById(R.id.tv_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onChoosePoc();
                }
            }
        });
        return dialog;
    }

    public static Dialog showShareDialog(Context context, final ShareCallback callback) {
        // Same layout and row order as addPhotoDialog: the first row calls onShareWx, the second
        // onShareWxCircle, and cancel only closes.
        final Dialog dialog = showBottomMenu(context, "微信好友", "微信朋友圈");
        dialog.findViewById(R.id.tv_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onShareWx();
                }
            }
        });
        dialog.findViewById(R.id.tv_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onShareWxCircle();
                }
            }
        });
        return dialog;
    }

    /**
     * The map filter: lot type (-1 all, 0 public, 1 shared) and whether only lots that take
     * appointments are shown (isAppoint 1). Each change is reported at once and closes the dialog.
     */
    public static Dialog showLockTypeDialog(Context context, int lockType, int isAppoint,
                                            final OnLockTypeCallback typeCallback,
                                            final OnShowAppointLotCallback appointCallback) {
        // Built directly rather than through showTextDialog, so it keeps the dialog's default
        // cancel behaviour.
        final Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_lock_type);
        RadioGroup rgType = (RadioGroup) dialog.findViewById(R.id.rg_type);
        // Any value other than 0 or 1, including -1, checks the all button.
        rgType.check(lockType == 0 ? R.id.rb_public : lockType == 1 ? R.id.rb_share : R.id.rb_all);
        int[] typeIds = {R.id.rb_all, R.id.rb_public, R.id.rb_share};
        for (int i = 0; i < typeIds.length; i++) {
            // The loop index maps to the type: i values 0, 1 and 2 become -1, 0 and 1, so typeIds
            // must stay in the order all, public, share.
            final int type = i - 1;
            // A click listener rather than a checked-change one, so tapping the already checked
            // button still reports and closes.
            dialog.findViewById(typeIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (typeCallback != null) {
                        typeCallback.onLockTypeCallback(type);
                    }
                }
            });
        }
        CheckBox cbAppoint = (CheckBox) dialog.findViewById(R.id.cb_appoint);
        // Set before the listener is attached, so the initial state neither fires the callback nor
        // closes the dialog.
        cbAppoint.setChecked(isAppoint == 1);
        cbAppoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialog.dismiss();
                if (appointCallback != null) {
                    appointCallback.onShowAppointLotCallback(isChecked ? 1 : 0);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** The user's own code: name, phone and a QR code of the user id. */
    public static Dialog showQrDialog(Context context, M_Userinfo userinfo) {
        // userinfo must not be null.
        final Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_qr);
        ((TextView) dialog.findViewById(R.id.tv_name)).setText(userinfo.getUserName());
        ((TextView) dialog.findViewById(R.id.tv_phone)).setText(Convert.getStarPhone(userinfo.getTelephone()));
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        // The code holds a query fragment with the user id. At 420 px with ratio 0.25, the logo is
        // 105 px in the centre.
        Bitmap bitmap = QrImageUtil.createQRCodeBitmap("?userID=" + userinfo.getUserID(), 420, logo, 0.25f);
        // If generation fails, the image view keeps what the layout gives it.
        if (bitmap != null) {
            ((ImageView) dialog.findViewById(R.id.iv_qr)).setImageBitmap(bitmap);
        }
        // A touch outside closes this dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    private static Dialog showTextDialog(Context context, String title, CharSequence msg, String noText, String yesText,
                                         final OnYesCallback yes, final OnNoCallback no) {
        final Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_common);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        // A null title leaves the title view untouched; any other value, even an empty one, makes
        // it visible.
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(msg);
        TextView tvNo = (TextView) dialog.findViewById(R.id.tv_no);
        // A null noText hides both the button and its divider line.
        if (noText == null) {
            tvNo.setVisibility(View.GONE);
            dialog.findViewById(R.id.v_line).setVisibility(View.GONE);
        } else {
            tvNo.setText(noText);
        }
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons dismiss rather than cancel, so a cancel listener set through onCancel
                // never fires for a button press.
                dialog.dismiss();
                if (no != null) {
                    no.onNoClick();
                }
            }
        });
        TextView tvYes = (TextView) dialog.findViewById(R.id.tv_yes);
        tvYes.setText(yesText);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (yes != null) {
                    yes.onYesClick();
                }
            }
        });
        // Back presses and outside touches do nothing; callers that want a cancel path call
        // onCancel after this returns.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private static Dialog showBottomMenu(Context context, String first, String second) {
        final Dialog dialog = new Dialog(context, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_bottom_menu);
        ((TextView) dialog.findViewById(R.id.tv_first)).setText(first);
        ((TextView) dialog.findViewById(R.id.tv_second)).setText(second);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Gravity and width are set on the window before show, anchoring the menu to the bottom
        // edge across the full width.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the text dialogs, a touch outside closes the menu, with no callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /** A text dialog made cancellable, reporting the cancel as "no". */
    private static void onCancel(Dialog dialog, final OnNoCallback no) {
        // Re-enables cancelling on a dialog that showTextDialog made non-cancellable.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                if (no != null) {
                    no.onNoClick();
                }
            }
        });
    }

    /**
     * Shows tv_link with the given text; tapping it opens title and url in BaseWebViewActivity.
     */
    private static void showLink(Dialog dialog, final Context context, String text, final String title, final String url) {
        TextView tvLink = (TextView) dialog.findViewById(R.id.tv_link);
        tvLink.setText(text);
        tvLink.setVisibility(View.VISIBLE);
        // The dialog stays open while the page is shown, so the user comes back to it to answer.
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BaseWebViewActivity.class);
                intent.putExtra(BaseWebViewActivity.INTENT_TITLE, title);
                intent.putExtra(BaseWebViewActivity.INTENT_URL, url);
                context.startActivity(intent);
            }
        });
    }
}
