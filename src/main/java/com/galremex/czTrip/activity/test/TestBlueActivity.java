/*
 * A test screen that sends lock commands to server endpoints and turns the status codes in each
 * reply into readable text, using the device identifier typed into a text field. A button click
 * reads the identifier, stores the operation kind in typeEnum and calls one of seven request
 * methods. Each method posts the identifier while a progress dialog is shown, and hands the nested
 * result to initView when the reply has status 1. initView picks its table of codes from typeEnum,
 * which is set at click time but read only when the reply arrives. Failed requests and non-1
 * statuses end in a toast, and the dialog is dismissed on every path.
 */
package com.galremex.czTrip.activity.test;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_BlueResult;
import com.galremex.czTrip.model.apimodel.M_Result2;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

public class TestBlueActivity extends BaseActivity {

    /**
     * The literal is replaced when init runs and again on every click, so each request carries the
     * edit text as it stood at click time, even when that text is empty.
     */
    private String MAC = "53:B0:0F:53:AA:E3";
    /**
     * Source of the value posted as the MAC parameter; the text is read as-is, with no format
     * check.
     */
    @BindView(R.id.et_lock_id)
    EditText etLockId;
    /**
     * Names the operation last clicked. It is set before the request goes out, so it names the
     * pending operation even if the request then fails.
     */
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    /**
     * Main decoded state. It is cleared on each click and at the start of initView, so a code
     * missing from the active table leaves it empty.
     */
    @BindView(R.id.tv_state)
    TextView tvState;
    /**
     * The three secondary state fields are filled only for QUERYB; every other operation leaves
     * them empty after initView resets them.
     */
    @BindView(R.id.tv_cx1_state)
    TextView tvCx1State;
    @BindView(R.id.tv_cx2_state)
    TextView tvCx2State;
    @BindView(R.id.tv_cx3_state)
    TextView tvCx3State;
    /**
     * Row containers that initView hides first; QUERYA then shows only the first row, and QUERYB
     * shows all three.
     */
    @BindView(R.id.ll_state1)
    LinearLayout llState1;
    @BindView(R.id.ll_state2)
    LinearLayout llState2;
    @BindView(R.id.ll_state3)
    LinearLayout llState3;

    /**
     * Each constant selects one code table in initView. The click handler assigns one before every
     * request, so a reply is always decoded against the operation that was clicked.
     */
    private enum TypeEnum {
        DOWN,
        UP,
        QUERYA,
        QUERYB,
        OPENLY,
        CLOSELY,
        UPDATE
    }

    /**
     * Null until the first click. initView runs only from response listeners, which exist only
     * after a click has set this field. Because it is read when the reply arrives, a second click
     * before the first reply changes which table decodes that first reply.
     */
    private TypeEnum typeEnum;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tset_blue);
    }

    @Override
    public void init() {
        // Takes the identifier from the edit text's current content, which replaces the literal in
        // MAC.
        MAC = etLockId.getText().toString();
    }

    /**
     * Maps reply codes to text in two steps: first a state string becomes a small index in cIndex,
     * then that index picks the message. Both steps depend on the table chosen by typeEnum.
     */
    private void initView(M_Result2 result) {
        // Resets every row and text first, so nothing from the previous operation's reply survives
        // when the new operation writes fewer fields, such as QUERYA after QUERYB.
        llState1.setVisibility(View.GONE);
        llState2.setVisibility(View.GONE);
        llState3.setVisibility(View.GONE);
        tvState.setText("");
        tvCx1State.setText("");
        tvCx2State.setText("");
        tvCx3State.setText("");
        // Left unassigned here; each inner switch's default sets -1, which satisfies definite
        // assignment and matches no display case, so an unlisted code shows nothing.
        int cIndex;
        // A switch on an enum throws NullPointerException when the value is null; the listeners
        // call this method only after a click has set typeEnum.
        switch (typeEnum) {
            case DOWN:
                // Table for lowering the lock. A switch on a String throws NullPointerException
                // for a null state. Example: state "04" gives cIndex 3, which shows the
                // mechanical-fault message; "03" hits the default, -1, and tvState stays empty.
                switch (result.getState()) {
                    case "00":
                        cIndex = 0;
                        break;
                    case "01":
                        cIndex = 1;
                        break;
                    case "02":
                        cIndex = 2;
                        break;
                    case "04":
                        cIndex = 3;
                        break;
                    case "110":
                        cIndex = 4;
                        break;
                    case "120":
                        cIndex = 5;
                        break;
                    case "200":
                        cIndex = 6;
                        break;
                    default:
                        cIndex = -1;
                        break;
                }
                // The index numbers the string cases in order (0 for "00", 6 for "200"), so adding
                // a code means changing both switches together.
                switch (cIndex) {
                    case 0:
                        tvState.setText("00:降锁成功");
                        break;
                    case 1:
                        tvState.setText("01:未执行，地锁未降下来，电量过低");
                        break;
                    case 2:
                        tvState.setText("02:未执行，地锁未降下来，遇阻");
                        break;
                    case 3:
                        tvState.setText("04:未执行，地锁未降下来，机械故障,");
                        break;
                    case 4:
                        tvState.setText("110:车锁不存在");
                        break;
                    case 5:
                        tvState.setText("120:未接收到响应(超时)，执行失败");
                        break;
                    case 6:
                        tvState.setText("200:其它未知错误");
                        break;
                }
                break;
            // Only the first row is made visible, but only tvState is written, so the secondary
            // texts in that row stay empty from the reset above.
            case QUERYA:
                llState1.setVisibility(View.VISIBLE);
                switch (result.getState()) {
                    case "00":
                        cIndex = 0;
                        break;
                    case "01":
                        cIndex = 1;
                        break;
                    case "110":
                        cIndex = 2;
                        break;
                    case "120":
                        cIndex = 3;
                        break;
                    case "200":
                        cIndex = 4;
                        break;
                    default:
                        cIndex = -1;
                        break;
                }
                switch (cIndex) {
                    case 0:
                        tvState.setText("00:有车");
                        break;
                    case 1:
                        tvState.setText("01:无车");
                        break;
                    case 2:
                        tvState.setText("110:车锁不存在");
                        break;
                    case 3:
                        tvState.setText("120:未接收到响应(超时)，执行失败");
                        break;
                    case 4:
                        tvState.setText("200:其它未知错误");
                        break;
                }
                break;
            // All three rows are shown, because this query is the only one that also decodes the
            // three secondary states.
            case QUERYB:
                llState1.setVisibility(View.VISIBLE);
                llState2.setVisibility(View.VISIBLE);
                llState3.setVisibility(View.VISIBLE);
                // This table has no "00" case; its success code is "01". A reply of "00" therefore
                // maps to -1 and leaves tvState empty.
                switch (result.getState()) {
                    case "01":
                        cIndex = 0;
                        break;
                    case "02":
                        cIndex = 1;
                        break;
                    case "04":
                        cIndex = 2;
                        break;
                    case "08":
                        cIndex = 3;
                        break;
                    case "40":
                        cIndex = 4;
                        break;
                    case "110":
                        cIndex = 5;
                        break;
                    case "120":
                        cIndex = 6;
                        break;
                    case "200":
                        cIndex = 7;
                        break;
                    default:
                        cIndex = -1;
                        break;
                }
                switch (cIndex) {
                    case 0:
                        tvState.setText("01:正常");
                        break;
                    case 1:
                        tvState.setText("02:遇阻");
                        break;
                    case 2:
                        tvState.setText("04:机械故障（电机与传动装置损坏）,");
                        break;
                    case 3:
                        tvState.setText("08:位置传感器损坏");
                        break;
                    case 4:
                        tvState.setText("40:无法连接地锁,");
                        break;
                    case 5:
                        tvState.setText("110:车锁不存在");
                        break;
                    case 6:
                        tvState.setText("120:未接收到响应(超时)，执行失败");
                        break;
                    case 7:
                        tvState.setText("200:其它未知错误");
                        break;
                }
                // The blank check skips decoding when the field is missing, which also keeps a
                // null out of the String switch. tvCx1State then stays empty from the reset.
                // cIndex is reused, and each default reassigns it, so the main-state index never
                // carries over.
                if (!StringUtils.isBlank(result.getCx1_state())) {
                    switch (result.getCx1_state()) {
                        case "00":
                            cIndex = 0;
                            break;
                        case "01":
                            cIndex = 1;
                            break;
                        case "20":
                            cIndex = 2;
                            break;
                        default:
                            cIndex = -1;
                            break;
                    }
                    // Codes "00" and "01" are the raised and lowered positions and "20" means the
                    // lock is moving; any other value leaves the text empty.
                    switch (cIndex) {
                        case 0:
                            tvCx1State.setText("00:表示锁升起状态，摇臂与地锁成90度，");
                            break;
                        case 1:
                            tvCx1State.setText("01:表示锁下降状态，摇臂与地锁成0度；");
                            break;
                        case 2:
                            tvCx1State.setText("20:表示正在升锁/降锁;");
                            break;
                    }
                }
                // Battery level table: "00" is low, and "01" to "03" count the bars, with "03"
                // full. Any other value, for example "04", gives -1 and no text.
                if (!StringUtils.isBlank(result.getCx2_state())) {
                    switch (result.getCx2_state()) {
                        case "00":
                            cIndex = 0;
                            break;
                        case "01":
                            cIndex = 1;
                            break;
                        case "02":
                            cIndex = 2;
                            break;
                        case "03":
                            cIndex = 3;
                            break;
                        default:
                            cIndex = -1;
                            break;
                    }
                    switch (cIndex) {
                        case 0:
                            tvCx2State.setText("00:低电量;");
                            break;
                        case 1:
                            tvCx2State.setText("01:电量一格;");
                            break;
                        case 2:
                            tvCx2State.setText("02:电量两格;");
                            break;
                        case 3:
                            tvCx2State.setText("03:电量三格(满格);");
                            break;
                    }
                }
                // Car-presence table, with the same blank guard as the other two. "20" reports
                // that a presence check is still running rather than giving a result.
                if (!StringUtils.isBlank(result.getCx3_state())) {
                    switch (result.getCx3_state()) {
                        case "00":
                            cIndex = 0;
                            break;
                        case "01":
                            cIndex = 1;
                            break;
                        case "20":
                            cIndex = 2;
                            break;
                        default:
                            cIndex = -1;
                            break;
                    }
                    // Note that "00" means no car here, while the QUERYA table uses "00" for a car
                    // present, so the two queries cannot share a table.
                    switch (cIndex) {
                        case 0:
                            tvCx3State.setText("00:无车,");
                            break;
                        case 1:
                            tvCx3State.setText("01:有车,");
                            break;
                        case 2:
                            tvCx3State.setText("20:正在执行查询是否有车");
                            break;
                    }
                }
                break;
            // Raising has one more code than lowering: "08", a car on the spot blocks the raise.
            // Example: "08" gives cIndex 4 and the car-present message, and "110" gives 5, lock
            // not found.
            case UP:
                switch (result.getState()) {
                    case "00":
                        cIndex = 0;
                        break;
                    case "01":
                        cIndex = 1;
                        break;
                    case "02":
                        cIndex = 2;
                        break;
                    case "04":
                        cIndex = 3;
                        break;
                    case "08":
                        cIndex = 4;
                        break;
                    case "110":
                        cIndex = 5;
                        break;
                    case "120":
                        cIndex = 6;
                        break;
                    case "200":
                        cIndex = 7;
                        break;
                    default:
                        cIndex = -1;
                        break;
                }
                switch (cIndex) {
                    case 0:
                        tvState.setText("00:升锁成功");
                        break;
                    case 1:
                        tvState.setText("01:未执行，地锁未升起来，电量过低");
                        break;
                    case 2:
                        tvState.setText("02:未执行，地锁未升起来，遇阻");
                        break;
                    case 3:
                        tvState.setText("04:未执行，地锁未升起来，机械故障,");
                        break;
                    case 4:
                        tvState.setText("08:未执行，地锁未升起来，有车");
                        break;
                    case 5:
                        tvState.setText("110:车锁不存在");
                        break;
                    case 6:
                        tvState.setText("120:未接收到响应(超时)，执行失败");
                        break;
                    case 7:
                        tvState.setText("200:其它未知错误");
                        break;
                }
                break;
            // Opening and closing share the same four codes: "00" success, "110" lock not found,
            // "120" timeout and "200" other error. Only the success text differs.
            case OPENLY:
                switch (result.getState()) {
                    case "00":
                        cIndex = 0;
                        break;
                    case "110":
                        cIndex = 1;
                        break;
                    case "120":
                        cIndex = 2;
                        break;
                    case "200":
                        cIndex = 3;
                        break;
                    default:
                        cIndex = -1;
                        break;
                }
                switch (cIndex) {
                    case 0:
                        tvState.setText("00:打开蓝牙成功");
                        break;
                    case 1:
                        tvState.setText("110:车锁不存在");
                        break;
                    case 2:
                        tvState.setText("120:未接收到响应(超时)，执行失败");
                        break;
                    case 3:
                        tvState.setText("200:其它未知错误");
                        break;
                }
                break;
            // Same four-code layout as OPENLY, with the close-success text for "00".
            case CLOSELY:
                switch (result.getState()) {
                    case "00":
                        cIndex = 0;
                        break;
                    case "110":
                        cIndex = 1;
                        break;
                    case "120":
                        cIndex = 2;
                        break;
                    case "200":
                        cIndex = 3;
                        break;
                    default:
                        cIndex = -1;
                        break;
                }
                switch (cIndex) {
                    case 0:
                        tvState.setText("00:关闭蓝牙成功");
                        break;
                    case 1:
                        tvState.setText("110:车锁不存在");
                        break;
                    case 2:
                        tvState.setText("120:未接收到响应(超时)，执行失败");
                        break;
                    case 3:
                        tvState.setText("200:其它未知错误");
                        break;
                }
                break;
            // Update result table: "00" success and "01" failure, plus the shared codes "110",
            // "120" and "200".
            case UPDATE:
                switch (result.getState()) {
                    case "00":
                        cIndex = 0;
                        break;
                    case "01":
                        cIndex = 1;
                        break;
                    case "110":
                        cIndex = 2;
                        break;
                    case "120":
                        cIndex = 3;
                        break;
                    case "200":
                        cIndex = 4;
                        break;
                    default:
                        cIndex = -1;
                        break;
                }
                switch (cIndex) {
                    case 0:
                        tvState.setText("00:成功");
                        break;
                    case 1:
                        tvState.setText("01:失败");
                        break;
                    case 2:
                        tvState.setText("110:车锁不存在");
                        break;
                    case 3:
                        tvState.setText("120:未接收到响应(超时)，执行失败");
                        break;
                    case 4:
                        tvState.setText("200:其它未知错误");
                        break;
                }
                break;
        }
    }

    /**
     * One handler is bound to all seven buttons; each view id selects the label, the operation
     * kind and the request method.
     */
    @OnClick({R.id.tv_down, R.id.tv_up, R.id.tv_query1, R.id.tv_query2, R.id.tv_open_bluetooth, R.id.tv_close_bluetooth,R.id.tv_update})
    public void onViewClicked(View view) {
        // Reads the identifier again on each click, so edits made after init are picked up without
        // reopening the screen.
        MAC = etLockId.getText().toString();
        // Clears only the main state. The rows and secondary texts from an earlier reply stay on
        // screen until initView runs, and they also stay if this request fails or returns a non-1
        // status.
        tvState.setText("");
        switch (view.getId()) {
            // The update button sets UPDATE and goes to common_lock_ckup.
            case R.id.tv_update:
                tvOperation.setText("升级操作");
                // typeEnum must be assigned before the request method is called, since the
                // listener reads it to choose the decoding table.
                typeEnum = TypeEnum.UPDATE;
                common_lock_ckup();
                break;
            case R.id.tv_down:
                tvOperation.setText("降锁操作");
                typeEnum = TypeEnum.DOWN;
                // Lowering posts to COMMON_LOCK_DOWN.
                common_lock_down();
                break;
            case R.id.tv_up:
                tvOperation.setText("升锁操作");
                typeEnum = TypeEnum.UP;
                common_lock_up();
                break;
            case R.id.tv_query1:
                tvOperation.setText("查询锁状态A");
                typeEnum = TypeEnum.QUERYA;
                // Query A uses its own endpoint and its own, shorter code table.
                common_lock_checkA();
                break;
            case R.id.tv_query2:
                tvOperation.setText("查询锁状态B");
                typeEnum = TypeEnum.QUERYB;
                // Query B is the only operation whose reply fills the three secondary fields.
                common_lock_checkB();
                break;
            case R.id.tv_open_bluetooth:
                tvOperation.setText("打开蓝牙");
                typeEnum = TypeEnum.OPENLY;
                common_lock_openLY();
                break;
            // The close button sets CLOSELY and goes to common_lock_downLY.
            case R.id.tv_close_bluetooth:
                tvOperation.setText("关闭蓝牙");
                typeEnum = TypeEnum.CLOSELY;
                common_lock_downLY();
                break;
        }
    }

    /**
     * 降锁操作
     */
    private void common_lock_down() {
        // Shows the progress dialog before sending. Both callbacks below dismiss it, so a reply of
        // either kind closes it.
        showPd();
        // Sends a POST to the lowering endpoint with a single form field, MAC, carrying the
        // identifier read at click time.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_DOWN, RequestMethod.POST);
        request.add("MAC", MAC);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Parses the body into APIM_BlueResult. Status 1 passes the nested result to
                // initView; any other status shows the server's info text instead and leaves the
                // rows as they were.
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1) {
                    initView(result.getResult());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                // Dismisses after initView or the toast has run, so the dialog stays up while the
                // view is rebuilt.
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A transport failure shows the generic network-error toast; initView is not
                // called, so earlier reply details stay on screen.
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        // Sends with what set to 0. Every request method here uses 0, and the listeners do not
        // read it.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 升锁操作
     */
    private void common_lock_up() {
        // Same show, post, decode and dismiss cycle as lowering, aimed at the raising endpoint.
        showPd();
        // POST to COMMON_LOCK_UP, again with only the MAC field.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_UP, RequestMethod.POST);
        request.add("MAC", MAC);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Status 1 leads to initView, which decodes against the UP table because the click
                // set typeEnum to UP.
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1) {
                    initView(result.getResult());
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
        // Same what value 0 as the other requests.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 查询锁状态A
     */
    private void common_lock_checkA() {
        // Dialog shown first and dismissed in both callbacks, as in the other request methods.
        showPd();
        // POST to COMMON_LOCK_CHECKA with the MAC field.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_CHECKA, RequestMethod.POST);
        request.add("MAC", MAC);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1) {
                    // The reply is decoded with the QUERYA table, which writes only tvState.
                    initView(result.getResult());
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
        // Sent with what 0, like the others.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 查询锁状态B
     */
    private void common_lock_checkB() {
        // Same progress-dialog pattern as the other request methods.
        showPd();
        // POST to COMMON_LOCK_CHECKB with the MAC field.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_CHECKB, RequestMethod.POST);
        request.add("MAC", MAC);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1) {
                    // initView with QUERYB decodes the main state and each of the three secondary
                    // states that is not blank.
                    initView(result.getResult());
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
        // Sent with what 0.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 打开蓝牙
     */
    private void common_lock_openLY() {
        // Same progress-dialog pattern.
        showPd();
        // POST to COMMON_LOCK_OPENLY with the MAC field.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_OPENLY, RequestMethod.POST);
        request.add("MAC", MAC);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1) {
                    // Decoded with the four-code OPENLY table.
                    initView(result.getResult());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On failure, the network-error toast and dialog dismissal match every other
                // method.
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 关闭蓝牙
     */
    private void common_lock_downLY() {
        // Same progress-dialog pattern.
        showPd();
        // POST to COMMON_LOCK_DOWNLY. The close button leads here, and typeEnum is CLOSELY.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_DOWNLY, RequestMethod.POST);
        request.add("MAC", MAC);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1) {
                    // Decoded with the CLOSELY table, whose only distinct text is the
                    // close-success message.
                    initView(result.getResult());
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
        // Sent with what 0.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     *更新锁状态
     */
    private void common_lock_ckup() {
        // Same progress-dialog pattern, used by the update button.
        showPd();
        // POST to COMMON_LOCK_CKUP with the MAC field.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_CKUP, RequestMethod.POST);
        request.add("MAC", MAC);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1) {
                    // Decoded with the UPDATE table, in which "01" marks failure rather than a
                    // lock condition.
                    initView(result.getResult());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                // Dismissal on failure, matching the success path, so no code path leaves the
                // dialog showing.
                dismissPd();
            }
        };
        // Sent with what 0, like every request in this class.
        CallServer.getInstance().request(0, request, listener);
    }
}
