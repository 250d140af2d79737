/*
 * Loads one letter by the id passed in the intent extra "orderId", then fills title, time, name
 * and content from the reply. url, tileText and nameLabel are hooks that InBoxShowSendActivity
 * overrides, so the same layout and request flow serve the outbox: the endpoint, the header text
 * and the label before the name change, while the id parameter and the parsing stay the same. The
 * request starts at the end of initView, after every view is bound, so the callback can always
 * write to them.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.InBoxShowBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.URL.Url;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收件箱的一封信：标题、时间、发件人、内容。InBoxShowSendActivity 用同样的界面显示发件箱的信。
 */
public class InBoxShowActivity extends BaseActivity {
    private RelativeLayout setting;
    private TextView tile, title, time, name, content;
    private Gson gson;
    /**
     * Sent to the server as the "id" form field.
     */
    private String orderId;

    /**
     * Endpoint for the letter request; the subclass overrides it to fetch an outbox letter
     * instead.
     */
    protected String url() {
        return Url.FRAGMENT__PARENT_GET;
    }

    protected String tileText() {
        return "收件箱";
    }

    /**
     * Prefix joined to the name: "发件人：" plus a name gives the sender line, and the subclass swaps
     * in the recipient label.
     */
    protected String nameLabel() {
        return "发件人：";
    }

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
        return R.layout.activity_inbox_show;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        // The launching intent must carry extras that contain "orderId".
        orderId = getIntent().getExtras().getString("orderId");
        setting = (RelativeLayout) findViewById(R.id.setting);
        tile = (TextView) findViewById(R.id.tile);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        name = (TextView) findViewById(R.id.name);
        content = (TextView) findViewById(R.id.content);
        tile.setText(tileText());
        // Called last, so the header text and all views are set before any reply can arrive.
        loadLetter();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    private void loadLetter() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", orderId);
        OkGo.<String>post(url()).tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        InBoxShowBean meet = gson.fromJson(s, InBoxShowBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(InBoxShowActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Appending "" turns a null field into the text "null" before it
                            // reaches setText.
                            title.setText(meet.getInfo().getTitle() + "");
                            time.setText(meet.getInfo().getCtime() + "");
                            // No "" is needed here, because concatenating with the label already
                            // produces a string.
                            name.setText(nameLabel() + meet.getInfo().getName());
                            content.setText(meet.getInfo().getContent() + "");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(InBoxShowActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
}
