/*
 * Lets the user top up a meal card or a water card and pay for it through Alipay. initView reads
 * the school, class and student identifiers from shared preferences, and uses the "type" intent
 * extra to choose the endpoint, the type code and the order title. The amount tiles and the custom
 * entry field set the amount, and the pay button passes it to requestPayOrder. That method posts
 * the order to the server; a non-positive status hands the returned order string to AliPay. AliPay
 * runs the blocking payment on a worker thread and posts the result map back to mHandler, which
 * shows a success or failure toast on the main thread.
 */
package com.example.dell.teacher.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.dell.teacher.Alipay.AuthResult;
import com.example.dell.teacher.Alipay.PayResult;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.SchoolpayBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * setListener registers this activity as the click listener for the back area, the six amount
 * tiles and the pay button, and widgetClick branches on the clicked view's id.
 */
public class MealCardRechargeActivity extends BaseActivity {
    private RelativeLayout setting;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv_pay, tv_title;
    /**
     * money holds the amount of the last preset tile tapped and stays null until one is tapped.
     * intput is the trimmed tv7 text read at pay time. title, types and url are fixed once in
     * initView from the card type.
     */
    private String money, intput, title = "餐卡支付", url, types;
    private String sid;
    private String studentid;
    private String classid;
    private String classname;
    private String studentname;
    private String userId;
    private String stuname;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    private String type;
    /**
     * Message codes that mHandler switches on; AliPay tags its payment result with SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MealCardRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MealCardRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(),
                            "200")) {
                        Toast.makeText(MealCardRechargeActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(MealCardRechargeActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_card_meal;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        sid = perferncesUtils.getValue("schoolid", "");
        studentid = perferncesUtils.getValue("studentid", "");
        classid = perferncesUtils.getValue("classid", "");
        classname = perferncesUtils.getValue("classname", "");
        studentname = perferncesUtils.getValue("studentname", "");
        userId = perferncesUtils.getValue("userId", "");
        stuname = perferncesUtils.getValue("stuname", "");
        // The starting intent must carry extras with a "type" string; otherwise type is null, or
        // getExtras() fails first, and the equals call below throws.
        type = getIntent().getExtras().getString("type");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Only "1" selects the meal card endpoint, the "canka" type code and the meal title; any
        // other value selects the water card set.
        if (type.equals("1")) {
            url = "https://api.campus.example/teaclass/solution";
            title = "餐卡支付";
            types = "canka";
            tv_title.setText("餐卡充值");
        } else {
            url = "https://api.campus.example/teaclass/water";
            title = "水卡支付";
            types = "water";
            tv_title.setText("水卡充值");
        }
    }

    @Override
    public void setListener() {
        // tv7 is not registered because it only holds the custom amount text that is read when
        // paying.
        setting.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            // Each preset tile sets money to its own amount and marks itself selected (angle_blue
            // background, white text) while resetting the other five tiles. It also clears and
            // hides tv7; the pay button prefers non-empty tv7 text over money, so leftover custom
            // text would otherwise override the preset.
            case R.id.tv1:
                money = "10";
                tv7.setText("");
                tv1.setBackgroundResource(R.drawable.backdrop_right_angle_blue);
                tv2.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv3.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv4.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv5.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv6.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv7.setVisibility(View.GONE);
                tv1.setTextColor(getResources().getColor(R.color.white));
                tv2.setTextColor(getResources().getColor(R.color.black_home));
                tv3.setTextColor(getResources().getColor(R.color.black_home));
                tv4.setTextColor(getResources().getColor(R.color.black_home));
                tv5.setTextColor(getResources().getColor(R.color.black_home));
                tv6.setTextColor(getResources().getColor(R.color.black_home));
                break;
            case R.id.tv2:
                money = "20";
                tv7.setText("");
                tv1.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv2.setBackgroundResource(R.drawable.backdrop_right_angle_blue);
                tv3.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv4.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv5.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv6.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv7.setVisibility(View.GONE);
                tv1.setTextColor(getResources().getColor(R.color.black_home));
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv3.setTextColor(getResources().getColor(R.color.black_home));
                tv4.setTextColor(getResources().getColor(R.color.black_home));
                tv5.setTextColor(getResources().getColor(R.color.black_home));
                tv6.setTextColor(getResources().getColor(R.color.black_home));
                break;
            case R.id.tv3:
                money = "30";
                tv7.setText("");
                tv1.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv2.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv3.setBackgroundResource(R.drawable.backdrop_right_angle_blue);
                tv4.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv5.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv6.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv7.setVisibility(View.GONE);
                tv1.setTextColor(getResources().getColor(R.color.black_home));
                tv2.setTextColor(getResources().getColor(R.color.black_home));
                tv3.setTextColor(getResources().getColor(R.color.white));
                tv4.setTextColor(getResources().getColor(R.color.black_home));
                tv5.setTextColor(getResources().getColor(R.color.black_home));
                tv6.setTextColor(getResources().getColor(R.color.black_home));
                break;
            case R.id.tv4:
                money = "50";
                tv7.setText("");
                tv1.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv2.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv3.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv4.setBackgroundResource(R.drawable.backdrop_right_angle_blue);
                tv5.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv6.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv7.setVisibility(View.GONE);
                tv1.setTextColor(getResources().getColor(R.color.black_home));
                tv2.setTextColor(getResources().getColor(R.color.black_home));
                tv3.setTextColor(getResources().getColor(R.color.black_home));
                tv4.setTextColor(getResources().getColor(R.color.white));
                tv5.setTextColor(getResources().getColor(R.color.black_home));
                tv6.setTextColor(getResources().getColor(R.color.black_home));
                break;
            case R.id.tv5:
                money = "100";
                tv7.setText("");
                tv1.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv2.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv3.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv4.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv5.setBackgroundResource(R.drawable.backdrop_right_angle_blue);
                tv6.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv7.setVisibility(View.GONE);
                tv1.setTextColor(getResources().getColor(R.color.black_home));
                tv2.setTextColor(getResources().getColor(R.color.black_home));
                tv3.setTextColor(getResources().getColor(R.color.black_home));
                tv4.setTextColor(getResources().getColor(R.color.black_home));
                tv5.setTextColor(getResources().getColor(R.color.white));
                tv6.setTextColor(getResources().getColor(R.color.black_home));
                break;
            // The custom tile shows tv7 and highlights itself but leaves money unchanged. If tv7
            // stays empty, pay falls back to the last preset amount, or to the empty-amount toast
            // if no preset was ever tapped.
            case R.id.tv6:
                tv1.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv2.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv3.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv4.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv5.setBackgroundResource(R.drawable.backdrop_right_while_blue);
                tv6.setBackgroundResource(R.drawable.backdrop_right_angle_blue);
                tv7.setVisibility(View.VISIBLE);
                tv1.setTextColor(getResources().getColor(R.color.black_home));
                tv2.setTextColor(getResources().getColor(R.color.black_home));
                tv3.setTextColor(getResources().getColor(R.color.black_home));
                tv4.setTextColor(getResources().getColor(R.color.black_home));
                tv5.setTextColor(getResources().getColor(R.color.black_home));
                tv6.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_pay:
                // Example: tap the 30 tile, then pay: intput is "" and money is "30", so
                // requestPayOrder("30") runs. Tap the custom tile and type " 15 ": intput is "15"
                // and is sent instead of any earlier preset.
                intput = tv7.getText().toString().trim();
                // The checks run in this order: nothing entered and no preset gives a toast, an
                // empty entry uses the preset, and otherwise the typed text is sent unchanged,
                // without any numeric check.
                if (intput.equals("") && money == null) {
                    Toast.makeText(MealCardRechargeActivity.this, "金额不为空！", Toast.LENGTH_SHORT).show();
                } else if (intput.equals("")) {
                    requestPayOrder(money);
                } else {
                    requestPayOrder(intput);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * The money parameter shadows the field of the same name and is the amount chosen in
     * widgetClick. It is sent as a string together with the identifiers read in initView.
     */
    private void requestPayOrder(String money) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("uid", userId);
        params.put("money", money);
        // "school" carries studentname and "student" carries stuname, exactly as they were read
        // from preferences.
        params.put("school", studentname);
        params.put("class", classname);
        params.put("student", stuname);
        params.put("stu_id", studentid);
        params.put("type", types);
        // Example: for type "1" the title sent is studentname followed by "餐卡支付".
        params.put("title", studentname + title);
        // tag(this) labels the request with this activity so OkGo can cancel it by tag.
        // isMultipart(true) sends the parameters as a multipart form body instead of a URL-encoded
        // one.
        OkGo.post(url)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body must be JSON that maps onto SchoolpayBean. A positive status
                        // means the server refused the order and its msg is shown. Otherwise info
                        // is taken as the Alipay order string and payment starts.
                        SchoolpayBean meet = gson.fromJson(s, SchoolpayBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(MealCardRechargeActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            AliPay(meet.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A connection failure only shows a toast; no payment starts, and the user
                        // can press pay again.
                        Toast.makeText(MealCardRechargeActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * orderInfo is copied into a final local so the anonymous Runnable can capture it.
     */
    private void AliPay(String info) {
        final String orderInfo = info;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread
                // rather than on the main thread.
                PayTask alipay = new PayTask(MealCardRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // The result map travels in msg.obj under SDK_PAY_FLAG, and mHandler turns it into
                // the success or failure toast on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
