/*
 * Runs the sign-in screen, which offers three ways in: phone number with a password, phone number
 * with an SMS code, or WeChat authorization. Each way ends in a POST through CallServer, and on
 * success loginSuccess stores the user and opens MainActivity. A text label toggles which input
 * row is visible, and check() reads that same label to choose the flow. Sending a code stores a
 * msg_id, which code login then requires, and starts a 60-second countdown in which a worker
 * thread posts to a Handler while isWait is true. WeChat results arrive as broadcasts registered
 * in init() and lead to a bind lookup, then either phone verification or password login.
 */
package com.galremex.czTrip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.DigestUtils;

import com.flyco.roundview.RoundTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Userinfo;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringMatchUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.Util;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.util.DateTimeUtil;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity {

	private static final String TAG = LoginActivity.class.getSimpleName();

	@BindView(R.id.ll_pwd)
	LinearLayout llPwd;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.et_pwd)
	EditText etPwd;
	@BindView(R.id.tv_forget_pwd)
	TextView tvForgetPwd;
	@BindView(R.id.tv_login)
	RoundTextView tvLogin;
	@BindView(R.id.et_code)
	EditText etCode;
	@BindView(R.id.tv_send_code)
	RoundTextView tvSendCode;
	@BindView(R.id.ll_code)
	LinearLayout llCode;
	@BindView(R.id.tv_code_login)
	TextView tvCodeLogin;

	private Context mContext;
	private static final int REQ_REGISTER = 0x110;  // 注册
	private static final int REQ_FORGET_PWD = 0x120;  // 忘记密码
	private static final int WAIT = 1;
	/**
	 * Shared by the countdown thread, the Handler and onDestroy: the thread loops while it is
	 * true, and both the Handler and onDestroy clear it to stop that loop.
	 */
	private boolean isWait = false;
	private Thread mThread = null;
	/**
	 * Set only when common_sendcode succeeds, and sent back as msg_id by user_login_sign; check()
	 * refuses code login while it is blank.
	 */
	private String msgId;  // 验证码id

	private IWXAPI api;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void init() {
		mContext = this;

		// 微信注册
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

		// 广播接收
		registerReceiver(
				new String[]{"BROADCAST_WX_LOGIN_SUCCESS",
						"BROADCAST_LOGIN_SUCCESS"});
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
		Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());

		if ("BROADCAST_WX_LOGIN_SUCCESS".equals(intent.getAction())) {  // 微信登录成功
			// Acts on the WeChat result only when the application's withdrawBind is 0; in every
			// other case the broadcast is ignored here.
			if (AppApplication.getApp().withdrawBind == 0) {
				user_wx_band_info(intent.getStringExtra("openID"),intent.getStringExtra("nickName"));
			}
		} else if ("BROADCAST_LOGIN_SUCCESS".equals(intent.getAction())) { // 登录成功

			// Another screen has reported a completed login, so this screen closes instead of
			// staying on the back stack.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful registration closes this screen; results for REQ_FORGET_PWD and
		// cancelled results fall through with no effect.
		if (resultCode == RESULT_OK && requestCode == REQ_REGISTER) { // 注册完成
			finish();
		}
	}

	@OnClick({R.id.tv_login, R.id.tv_forget_pwd, R.id.tv_reg, R.id.tv_wx_login, R.id.tv_send_code, R.id.tv_code_login})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_login:
				check();
				break;
			case R.id.tv_forget_pwd:  // 忘记密码
				Intent intent = new Intent(mContext, ForgetPwdActivity.class);
				// Passes the typed phone number, even if empty, so the reset screen can start from
				// it.
				intent.putExtra("INTENT_PHONE_NUMBER", etPhone.getText().toString());
				intent.putExtra("INTENT_TYPE", ForgetPwdActivity.TypeEnum.FORGET_PWD);
				startActivityForResult(intent, REQ_FORGET_PWD);
				break;
			case R.id.tv_reg:  // 注册
				startActivityForResult(new Intent(mContext, ReqisterActivity.class), REQ_REGISTER);
				break;
			case R.id.tv_wx_login:
				wxLogin();
				break;
			case R.id.tv_send_code:
				String str_phone = etPhone.getText().toString();
				if (StringUtils.isBlank(str_phone)) {
					ToastUtil.showMessage("请输入手机号码");
					return;
				}

				if (!StringMatchUtils.isMobileNum(etPhone.getText().toString())) {
					ToastUtil.showMessage("请输入正确的手机号码");
					return;
				}
				// Reached only after the number passes both the blank check and the mobile format
				// check; during a countdown the button is not clickable, so no second request is
				// sent.
				common_sendcode();
				break;
			case R.id.tv_code_login:  // 验证码登录
				// The label names the mode the user can switch to, not the current one: when it
				// reads "验证码", the password row is showing, so a tap shows the code row and
				// relabels it "密码".
				if ("验证码".equals(tvCodeLogin.getText().toString())) {
					tvCodeLogin.setText("密码");
					llPwd.setVisibility(View.GONE);
					llCode.setVisibility(View.VISIBLE);
				} else {
					tvCodeLogin.setText("验证码");
					llPwd.setVisibility(View.VISIBLE);
					llCode.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * 登录检查
	 */
	private void check() {
		if (StringUtils.isBlank(etPhone.getText().toString())) {
			ToastUtil.showMessage("请输入账号");
			return;
		}

		// "密码" here means the code row is visible (see the toggle in onViewClicked), so this
		// branch runs SMS-code login and the else branch runs password login.
		if ("密码".equals(tvCodeLogin.getText().toString())) {
			if (!StringMatchUtils.isMobileNum(etPhone.getText().toString())) {
				ToastUtil.showMessage("请输入正确的手机号码");
				return;
			}

			if (StringUtils.isBlank(etCode.getText().toString())) {
				ToastUtil.showMessage("请输入验证码");
				return;
			}

			if (StringUtils.isBlank(msgId)) {  // 没有验证码id
				ToastUtil.showMessage("请先获取验证码");
				return;
			}

			user_login_sign();
		} else {
			if (StringUtils.isBlank(etPwd.getText().toString())) {
				ToastUtil.showMessage("请输入密码");
				return;
			}

			String loginName = etPhone.getText().toString();
			// Only the MD5 digest leaves the device, and loginSuccess stores that same digest as
			// the saved password.
			String md5Pwd = DigestUtils.md5(etPwd.getText().toString());
			user_login(loginName, md5Pwd);
		}
	}


	/**
	 * 登录请求
	 *
	 * @param loginName 账号
	 * @param md5Pwd    密码
	 */
	private void user_login(final String loginName, final String md5Pwd) {
		showPd();
		StringRequest request = new StringRequest(Urls.USER_LOGIN, RequestMethod.POST);
		request.add("loginName", loginName)
				.add("password", md5Pwd)
				.add("phoneType", Util.getInstance().phoneType())
				.add("hwToken", "HW_TOKEN_PLACEHOLDER");

		SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
				if (result == null)return;

				if (result.getStatus() == 1) {
					// Hands the digest that was sent on to loginSuccess, so the stored password
					// matches what the server accepted.
					loginSuccess(result.getUserInfo(), md5Pwd);
				} else {
					ToastUtil.showMessage(result.getInfo());
				}
				dismissPd();
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				ToastUtil.showNetErrorMessage();
				dismissPd();
			}
		};
		CallServer.getInstance().request(0, request, listener);
	}

	private void loginSuccess(M_Userinfo userInfo, String md5Pwd) {
		ToastUtil.showMessage("登录成功");
		// Saves the user and the password before MainActivity starts.
		ParkHelper.userManager().saveUserinfo(userInfo);
		ParkHelper.userManager().savePwd(md5Pwd);

		// 保存本地标志
		SPUtils.put(mContext, "SP_CAN_OPEN_PARK_DETAIL", true);
		SPUtils.put(mContext, "SP_CAN_SHOW_DAI_ZHIFU", true);
		SPUtils.put(mContext, "SP_CAN_CHANGE_VCARD", true);
		// Stores the server's systime from the login reply, not the device clock.
		SPUtils.put(mContext, "SP_LOGIN_TIME", userInfo.getSystime());

		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 获取验证码
	 */
	private void common_sendcode() {
		showPd();
		StringRequest request = new StringRequest(Urls.COMMON_SENDCODE_APP, RequestMethod.POST);
		request.add("phone", etPhone.getText().toString());
		// The code parameter is the MD5 of the phone string joined directly to
		// DateTimeUtil.getCurrentDate(), so its value changes with the phone number and the
		// current date.
		request.add("code", DigestUtils.md5(etPhone.getText().toString() + DateTimeUtil.getCurrentDate()));

		SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				CommonResult result = JsonUtil.jsonToObject(response.get(),CommonResult.class);
				if(result==null)return;

				if (result.getStatus() == 1) {
					// Kept for user_login_sign, which must send this id together with the code the
					// user types.
					msgId = result.getMsg_id();
					ToastUtil.showMessage("验证码已发送，请查收");
					// Shows "60s" at once and disables the button; waitForClick's first tick then
					// overwrites it with "59s".
					tvSendCode.setText("60s");
					tvSendCode.setClickable(false);
					waitForClick();
				} else {
					ToastUtil.showMessage(result.getInfo());
				}
				dismissPd();
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				ToastUtil.showNetErrorMessage();
				dismissPd();
			}
		};
		CallServer.getInstance().request(0, request, listener);
	}


	/**
	 * 验证码登录
	 */
	private void user_login_sign(){
		showPd();
		StringRequest request = new StringRequest(Urls.User_login_sign, RequestMethod.POST);
		request.add("phone", etPhone.getText().toString())
				.add("msg_id", msgId)
				.add("code", etCode.getText().toString())
				.add("phoneType", Util.getInstance().phoneType())
				.add("hwToken", "HW_TOKEN_PLACEHOLDER");

		SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
				if (result == null)return;

				if (result.getStatus() == 1) {
					// With no typed password, the password field of the returned user info is what
					// gets stored.
					loginSuccess(result.getUserInfo(), result.getUserInfo().getPassword());
				} else {
					ToastUtil.showMessage(result.getInfo());
				}
				dismissPd();
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				ToastUtil.showNetErrorMessage();
				dismissPd();
			}
		};
		CallServer.getInstance().request(0, request, listener);
	}

	/**
	 * 微信绑定信息
	 * @param openID   微信openID
	 * @param nickName 微信昵称
	 */
	private void user_wx_band_info(final String openID,final String nickName){
		showPd();
		StringRequest request = new StringRequest(Urls.USER_WX_BAND_INFO, RequestMethod.POST);
		request.add("openID", openID);

		SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
				if (result == null) return;

				if (result.getStatus() == 1) {
					// When isBand is 0, the openID and nickname go to TestPhoneActivity to link a
					// phone. Otherwise user_login is called with the stored login name and
					// password from the reply, and that password is sent unchanged because
					// user_login does not hash its argument.
					if (result.getIsBand() == 0) {  // 没有绑定状态
						Intent intent = new Intent(mContext, TestPhoneActivity.class);
						intent.putExtra("INTENT_OPENID", openID);
						intent.putExtra("INTENT_NICKNAME", nickName);
						startActivity(intent);
					} else {
						// 直接做登录
						user_login(result.getUserInfo().getLoginName(), result.getUserInfo().getPassword());
					}
				} else {
					ToastUtil.showMessage(result.getInfo());
				}
				dismissPd();
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				ToastUtil.showNetErrorMessage();
				dismissPd();
			}
		};
		CallServer.getInstance().request(0, request, listener);
	}

	/**
	 * 微信登录
	 */
	private void wxLogin() {
		// Checks that WeChat is installed before asking for confirmation, because sendReq needs
		// the WeChat client to handle the request.
		if (!api.isWXAppInstalled()) {
			ToastUtil.showMessage("请先安装微信客户端");
			return;
		}

		// The authorization request goes out only after the user taps "打开", and the result comes
		// back later as the BROADCAST_WX_LOGIN_SUCCESS broadcast.
		CommonDialog.showYesOrNoDialog(mContext, "“出行助手”想要打开“微信”", null, "打开", new CommonDialog.OnYesCallback() {
			@Override
			public void onYesClick() {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "sycl_wx_login";
				api.sendReq(req);
			}
		}, null);
	}

	/**
	 *  调用此方法会在60秒内不能获取验证码 倒计时60秒
	 */
	private void waitForClick() {
		isWait = true;

		// Created on the thread that calls waitForClick, so handleMessage runs on that thread's
		// looper and can update tvSendCode. The worker thread only posts messages to it and never
		// touches the view.
		final Handler handler = new Handler() {
			int i = 60;
			@Override
			public void handleMessage(Message msg) {
				// Each message takes one second off the count. Starting at 60, the first message
				// shows 59s, and after 60 messages i reaches 0, which restores the button, clears
				// isWait and resets i to 60.
				i--;
				tvSendCode.setText(i + "s");
				//总秒数用完 恢复可点击发送状态
				if (i == 0) {
					isWait = false;
					tvSendCode.setText("重新获取");
					tvSendCode.setClickable(true);
					i = 60;
				}
			}
		};

		mThread = new Thread() {
			@Override
			public void run() {
				// Sends a tick, then sleeps one second. Once isWait turns false, the loop exits at
				// its next check, so at most one further tick can arrive. An interrupt only cuts
				// the current sleep short and the loop keeps going.
				while (isWait) {
					try {
						handler.sendEmptyMessage(WAIT);
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		mThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown thread's loop when the screen is destroyed, so it stops posting
		// ticks.
		isWait = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @BindView fields and attaches the @OnClick handler. Those fields stay null
		// until this call, and every click handler and network callback here reads them.
		ButterKnife.bind(this);
	}
}
