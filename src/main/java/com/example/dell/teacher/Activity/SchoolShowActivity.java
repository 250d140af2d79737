/*
 * Shows one school item (notice, news or other content) fetched by id and renders its HTML body in
 * a WebView styled from the current theme. initView reads "orderId" and "type" from the intent
 * extras, picks an endpoint and parameter name, then calls loadContent. The response callback
 * parses the JSON into a bean that depends on the type, fills the title and time views, and passes
 * the body to setHtml. setHtml resolves theme attributes to colours and converts pixel dimensions
 * before filling the HTML template and loading it.
 */
package com.example.dell.teacher.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.SchoolShowBean;
import com.example.dell.teacher.Bean.SchoolShowOtherBean;
import com.example.dell.teacher.Bean.ShowOtherBean;
import com.example.dell.teacher.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SchoolShowActivity extends BaseActivity {
    private Gson gson;
    private ImageLoader imageLoader;
    private RelativeLayout setting;
    private String orderId;
    /**
     * Last parsed body, time and title; they start as empty strings and each response overwrites
     * them.
     */
    private String contents = "";
    private String time = "";
    private String title = "";
    private String ordertype;
    private String jumpid;
    private String type = "";
    /**
     * Endpoint for loadContent; initView must assign it before the call, because loadContent posts
     * to this field rather than taking a URL argument.
     */
    private String url = "";
    private   WebView textView;
    private   WebView web_view;
    private   TextView times;
    private   TextView tv;
    private TextView contitle;
    private   WebView wv;
    /**
     * Formats an RGB value as six upper-case hex digits with leading zeros, as toHtmlColor needs.
     */
    private static final String FORMAT_HTML_COLOR = "%06X";
    /**
     * Request parameter name and value chosen in initView and passed straight to loadContent.
     */
    private String id="";
    private String sends="";

    @Override
    public void widgetClick(View v) {
        // Only the back area is registered in setListener, so it is the only id handled here and
        // it simply closes the screen.
        switch (v.getId())    {
            case R.id.setting:
                finish();
                break;
        }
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
        return R.layout.activity_school_show;
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        tv=(TextView)findViewById(R.id.tv);
        times=(TextView)findViewById(R.id.times);
        setting = (RelativeLayout) findViewById(R.id.setting);
        web_view=(WebView)findViewById(R.id.text_view);
        contitle=(TextView)findViewById(R.id.con);
        // The extras must carry "type" and "orderId"; orderId becomes the value of the single
        // request parameter.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderId");
        type = bundle.getString("type");
        // The content type picks the endpoint and the name of the id parameter
        if (!type.equals("")){
            if (type.equals("1")){
                id="topggid";
                sends=orderId;
                url = "https://api.teacher-app.example/teauser/topnotice";
                loadContent(id,sends,type);
            } else if(type.equals("2")){
                id="topdtid";
                sends=orderId;
                url = "https://api.teacher-app.example/teauser/topnews";
                loadContent(id,sends,type);
            }else if(type.equals("3")){
                id="fcid";
                sends=orderId;
                url = "https://api.teacher-app.example/teauser/fccontent";
                loadContent(id,sends,type);
            }
        }

    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    /**
     * Posts one parameter to url and, on success, parses the reply with the bean class that
     * matches type. Type is final because the anonymous callback reads it.
     */
    private void loadContent(String id, String sends, final String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(id,sends);
        // tag(this) groups the request under this activity so OkGo can cancel it by tag;
        // isMultipart(true) sends the form as multipart even though it holds only text.
        OkGo
                .<String>post(url)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("HomePageBean", s);
                        // Each endpoint returns a different JSON shape, so the parsing branch is
                        // chosen again here from the same type.
                        if(type.equals("1")){
                            SchoolShowBean meet = gson.fromJson(s, SchoolShowBean.class);
                            if (!meet.equals("")){
                                contents = meet.getInfo().getTopggcontent();
                                time = meet.getInfo().getTopggctime();
                                title = meet.getInfo().getTopggtitle();
                                // The server may send the literal text "null" for a missing value;
                                // that text is hidden rather than shown.
                                if(!time.equals("null")){
                                    times.setText(time);
                                }else{
                                    times.setText("");
                                }
                                if (!title.equals("null")){
                                    tv.setText(title);
                                    contitle.setText(title);

                                }
                                // The body is rendered only when it is not the text "null"; the
                                // header title is then set again from the same value.
                                if (!contents.equals("null")){
                                    setHtml(web_view,contents,android.R.attr.colorBackground,android.R.attr.textColorTertiary,android.R.attr.textColorLink,getResources().getDimension(R.dimen.text_size),getResources().getDimension(R.dimen.activity_horizontal_margin));
                                    contitle.setText(title);
                                }
                            }

                        }
                        else if(type.equals("2")){
                            SchoolShowOtherBean meets = gson.fromJson(s, SchoolShowOtherBean.class);
                            if (meets.getInfo().equals("")){

                            }
                            contents = meets.getInfo().getTopdtcontent();
                            time = meets.getInfo().getTopgdtctime();
                            title = meets.getInfo().getTopdttitle();
                            // Unlike type 1, a "null" time leaves whatever times already showed
                            // instead of clearing it.
                            if(!time.equals("null")){
                                times.setText(time);
                            }
                            // For type 2 the title reaches the views only inside this branch, so
                            // an item whose body is "null" shows no title.
                            if (!contents.equals("null")){
                                setHtml(web_view,contents,android.R.attr.colorBackground,android.R.attr.textColorTertiary,android.R.attr.textColorLink,getResources().getDimension(R.dimen.text_size),getResources().getDimension(R.dimen.activity_horizontal_margin));
                                title = meets.getInfo().getTopdttitle();
                                contitle.setText(title);
                                if (!title.equals("null")){
                                    tv.setText(title);
                                    contitle.setText(title);

                                }
                            }

                        } else if(type.equals("3")){
                            ShowOtherBean meets = gson.fromJson(s, ShowOtherBean.class);
                            // Type 3 replies have no time field. A missing info object skips all
                            // view updates, and the body is checked for a real null rather than
                            // the text "null".
                            if (meets.getInfo()!=null){
                                contents = meets.getInfo().getContent();
                                if (contents!=null){
                                    setHtml(web_view,contents,android.R.attr.colorBackground,android.R.attr.textColorTertiary,android.R.attr.textColorLink,getResources().getDimension(R.dimen.text_size),getResources().getDimension(R.dimen.activity_horizontal_margin));
                                }
                                title = meets.getInfo().getTitle();
                                if (!title.equals("null")){
                                    tv.setText(title);
                                    contitle.setText(title);

                                }
                            }

                        }
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(SchoolShowActivity.this,"无法连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @SuppressLint("ResourceType")
    private void setHtml(WebView webView , String html, @AttrRes int backgroundColor, @AttrRes int textColor, @AttrRes int linkColor, float textSize, float margin) {
        if (!TextUtils.isEmpty(html)) {
            webView.setBackgroundColor(ContextCompat.getColor(webView.getContext(), getIdRes(webView.getContext(), backgroundColor)));
            webView.getSettings().setBuiltInZoomControls(true);
            webView.loadDataWithBaseURL("http://www.teacher-app.example", wrapHtml(webView.getContext(), html, textColor, linkColor, textSize, margin), "text/html", "UTF-8", null);
        }
    }
    // Fills the R.string.html template with the content, theme colours and sizes in CSS px
    private String wrapHtml(Context context, String html, @AttrRes int textColor, @AttrRes int linkColor, float textSize, float margin) {
        // The argument order (body, text colour, link colour, text size, margin) must match the
        // placeholder order in R.string.html.
        return context.getString(R.string.html, html, toHtmlColor(context, textColor), toHtmlColor(context, linkColor), toHtmlPx(context, textSize), toHtmlPx(context, margin));
    }
    @SuppressLint("ResourceType")
    private String toHtmlColor(Context context, @AttrRes int colorAttr) {
        return String.format(FORMAT_HTML_COLOR, 0xFFFFFF & ContextCompat.getColor(context, getIdRes(context, colorAttr)));
    }

    /**
     * Converts physical pixels to density-independent units, which is what CSS px means in a
     * WebView; for example, 48 px at density 3.0 gives 16.
     */
    private float toHtmlPx(Context context, float dimen) {
        return dimen / context.getResources().getDisplayMetrics().density;
    }

    @IdRes
    private int getIdRes(Context context, @AttrRes int attrRes) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attrRes});
        int resId = ta.getResourceId(0, 0);
        ta.recycle();
        return resId;
    }
}
