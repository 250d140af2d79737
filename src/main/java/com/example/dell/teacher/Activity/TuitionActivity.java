/*
 * Pays a fee of the kind given by the "type" extra ("1", "2" or "3") through the Alipay SDK.
 * initView reads school, class, student and user details from SharedPreferencesUtil and labels the
 * fee. Tapping tv1 takes the amount from tv3 and calls requestPayOrder, which posts those details
 * to the server. The reply's info string goes to AliPay, which runs PayTask.payV2 on a new thread
 * and sends the result map to mHandler. mHandler, created on the main thread, shows a toast based
 * on the result status.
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

//缴费界面跳转支付宝
public class TuitionActivity extends BaseActivity {

    private RelativeLayout setting;
    private TextView tv3,tv1,tv6;
    private String classid;
    /**
     * Set from tv3 on each pay tap before requestPayOrder builds the form, which reads it from
     * this field.
     */
    private String money;
    private String userId;
    /**
     * Loaded once in initView. Each defaults to an empty string when missing and is sent to the
     * server as is.
     */
    private String title,classname,studentname,stuname,studentid,sid;

    @Override
    public int bindLayout() {
        return R.layout.activity_tuitionfee_jump;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        sid = perferncesUtils.getValue("schoolid","");
        studentid = perferncesUtils.getValue("studentid","");
        classid = perferncesUtils.getValue("classid","");
        classname = perferncesUtils.getValue("classname","");
        studentname= perferncesUtils.getValue("studentname", "");
        userId = perferncesUtils.getValue("userId","");
        stuname = perferncesUtils.getValue("stuname","");
        // The intent must carry "type". Values other than "1" to "3" leave the label unchanged,
        // and the pay tap then starts no request.
        type = getIntent().getExtras().getString("type");
        setting = (RelativeLayout) findViewById(R.id.setting);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv6 = (TextView) findViewById(R.id.tv6);
        if(type.equals("1")){
            tv6.setText("学费");
        }else if (type.equals("2")){
            tv6.setText("住宿费");
        }else if (type.equals("3")){
            tv6.setText("书费");
        }
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        tv1.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.setting:
                     finish();
                     break;
            case R.id.tv1:
                //获取输入框里的金额
                money = tv3.getText().toString().trim();
                // Only emptiness is checked; the trimmed text is sent unchanged as the money
                // field.
                if(money.equals("")){
                    Toast.makeText(TuitionActivity.this,"金额不为空！",Toast.LENGTH_SHORT).show();
                }else{
                    // Maps the screen's type to the server fee code and order title; for example,
                    // type "2" sends type=zhusufei with the matching title.
                    if(type.equals("1")){
                        types = "xuefei";
                        title = "学费支付";
                        //网络请求
                        requestPayOrder(types,title);
                    }else if(type.equals("2")){
                        types = "zhusufei";
                        title = "住宿费支付";
                        requestPayOrder(types,title);
                    }else if (type.equals("3")){
                        types = "shufei";
                        title = "书费支付";
                        requestPayOrder(types,title);
                    }

                }
                break;
            default:
                    break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }
        //支付宝响应码
        private static final int SDK_PAY_FLAG = 1;
        private static final int SDK_AUTH_FLAG = 2;
        private Gson gson;
        private SharedPreferencesUtil perferncesUtils;
        /**
         * type holds the screen's type from the intent; types holds the server fee code that
         * widgetClick picks before calling requestPayOrder.
         */
        private String type,types;
        //支付完成后的结果处理
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                // Dispatches on msg.what as set by the sender. For a payment, msg.obj is the Map
                // returned by payV2, which PayResult wraps to read the status.
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            Toast.makeText(TuitionActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            Toast.makeText(TuitionActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case SDK_AUTH_FLAG: {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            Toast.makeText(TuitionActivity.this,
                                    "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            // 其他状态值则为授权失败
                            Toast.makeText(TuitionActivity.this,
                                    "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                        }
                        break;
                    }
                    default:
                        break;
                }
            };
        };
    //网络请求
    private void requestPayOrder(String type,String title){
        // The type parameter here is the fee code from widgetClick; it shadows the field that
        // holds the screen's type.
        HashMap<String , String> params = new HashMap<String, String>();
        params.put("sid", sid);
        params.put("uid", userId);
        params.put("money", money);
        params.put("school", studentname);
        params.put("class", classname);
        params.put("student", stuname);
        params.put("stu_id", studentid);
        params.put("type", type);
        // The order title is the stored studentname followed by the fee title, with no separator.
        params.put("title", studentname +title);
        OkGo.<String>post("https://api.schoolapp.example/teaclass/solution")//
                .tag(this)//
                .params(params)
                .isMultipart(true)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The info field of the reply is passed unchanged to the SDK as the order
                        // string.
                        SchoolpayBean meet = gson.fromJson(s, SchoolpayBean.class);
                        //调用支付宝
                        AliPay(meet.getInfo());
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure only a toast is shown, and no payment is started.
                        Toast.makeText(TuitionActivity.this,"无法连接",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    /**
     * payV2 blocks until the payment flow ends, so it runs on its own thread; the second argument,
     * true, asks the SDK to show its loading view.
     */
    private void AliPay(String info){
        final String orderInfo = info;   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(TuitionActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // The result goes back to the main thread through mHandler, because toasts are
                // shown there.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
