/*
 * Shows a list of notices (type "4") or class dynamics (type "3"), chosen by the "type" extra of
 * the launching intent. initView reads the school id from SharedPreferencesUtil, picks the
 * endpoint URL and the title, and calls loadList. loadList posts the id and fills the ListView
 * from the parsed JSON. Tapping a row opens SchoolShowActivity with that row's id. The nested
 * ImageGetter, URLDrawable and AsyncTask return a placeholder drawable at once and fill it later
 * with a bitmap that Picasso loads on a background thread.
 */
package com.example.dell.teacher.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.TopClassAdapter;
import com.example.dell.teacher.Adapter.TopSchoolAdapter;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.ClassShowOtherBean;
import com.example.dell.teacher.Bean.TopSchoolBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TopSchoolShowActivity extends BaseActivity{
    private ImageLoader imageLoader;
    private WebView wv;
    private String contents = "";
    private RelativeLayout setting;
    private ListView rv;
    private String classid;
    private TextView times;
    /**
     * url is set in initView before loadList reads it; id and sends hold the form field name and
     * value that loadList posts.
     */
    private String time = "",title = "",type = "",url = "",id,sends = "";
    private String schoolid;
    private String sid;
    private TextView textView;
    private TextView tile;
    private TextView tv;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * The cate lists receive the parsed info. The foot lists are what the adapters show and what
     * the click listeners index into.
     */
    private List<TopSchoolBean.InfoBean> cateList;
    private TopSchoolAdapter adapter;
    private List<TopSchoolBean.InfoBean> footlist;
    private List<ClassShowOtherBean.InfoBean> footlists;
    private List<ClassShowOtherBean.InfoBean> cateLists;
    private TopClassAdapter adapters;

    @Override
    public int bindLayout() {
        return R.layout.activity_top_school_list_show;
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
        // Both values default to an empty string when nothing is stored; only schoolid is sent in
        // the request.
        schoolid = perferncesUtils.getValue("schoolid","");
        classid = perferncesUtils.getValue("classid","");
        rv = (ListView) findViewById(R.id.rv);
        setting = (RelativeLayout) findViewById(R.id.setting);
        tile = (TextView) findViewById(R.id.tile);
        // The intent must carry a "type" string; any value other than "3" or "4" sends no request,
        // so the list stays empty.
        type = getIntent().getExtras().getString("type");
        //判断type值进行操作
        //type是3  班级动态  type是4  通知
        if(type.equals("4")){
            // Both branches post the school id under the field name "sid" and differ only in URL
            // and title; type is passed on so onSuccess picks the matching bean and adapter.
            id = "sid";
            sends = schoolid;
            url = "https://api.schoolapp.example/teauser/notice";
            tile.setText(R.string.slx);
            loadList(id,sends,type);
        }else if(type.equals("3")){
            id = "sid";
            sends = schoolid;
            url = "https://api.schoolapp.example/teauser/dynamics";
            tile.setText(R.string.bjdt);
            loadList(id,sends,type);
        }


    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            // Tapping the setting layout finishes the activity and returns to the previous screen.
            case R.id.setting:
                finish();
                break;
            default:
                    break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    //网络获取请求
    private void loadList(String id,String sends,String type) {
        // Every call starts with fresh lists, so a second load does not append to the rows of an
        // earlier one.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        footlists = new ArrayList<>();
        cateLists = new ArrayList<>();
        HashMap<String , String> params = new HashMap<String, String>();
        // One form field; with the values from initView the body is sid=<stored school id>.
        params.put(id, sends);

        // The request is tagged with this activity, so OkGo can cancel it by that tag, and it is
        // sent as multipart form data.
        OkGo.<String>post(url)//
                .tag(this)//
                .params(params)
                .isMultipart(true)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("HomePageBean", s);
                        // This type is the method parameter captured by the callback; it holds the
                        // same value as the field set in initView.
                        if(type.equals("4")){
                            TopSchoolBean meet1 = gson.fromJson(s, TopSchoolBean.class);
                            cateList = meet1.getInfo();
                            // Copies every parsed row in order, so three rows in info give
                            // footlist positions 0–2, matching the list positions.
                            for (int i = 0;i<meet1.getInfo().size();i++){
                                footlist.add(cateList.get(i));
                            }
                            // A new adapter is built for each response and given the same type
                            // string.
                            adapter = new TopSchoolAdapter(TopSchoolShowActivity.this,footlist,type);
                            rv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // The listener is replaced on each successful load; position i is used
                            // directly as an index into footlist, the list passed to the adapter.
                            rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    //新建intent和bundle
                                    Intent intent = new Intent(TopSchoolShowActivity.this, SchoolShowActivity.class);
                                    Bundle bundle = new Bundle();
                                    // A notice row sends its getGgid() value with type "1"; the
                                    // dynamics branch below sends getDtid() with type "2".
                                    bundle.putString("orderId",footlist.get(i).getGgid());
                                    bundle.putString("type","1");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }else{
                            // Any type other than "4" is parsed as ClassShowOtherBean; given
                            // initView, that means type "3".
                            ClassShowOtherBean meets = gson.fromJson(s, ClassShowOtherBean.class);
                            cateLists = meets.getInfo();
                            for (int i = 0;i<meets.getInfo().size();i++){
                                footlists.add(cateLists.get(i));
                            }
                            adapters  = new TopClassAdapter(TopSchoolShowActivity.this,footlists,type);
                            rv.setAdapter(adapters);
                            adapters.notifyDataSetChanged();
                            rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    //新建intent和bundle
                                    Intent intent = new Intent(TopSchoolShowActivity.this, SchoolShowActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId",footlists.get(i).getDtid());
                                    bundle.putString("type","2");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure only a toast is shown; the list keeps whatever adapter it
                        // had, which on the first load is none.
                        Toast.makeText(TopSchoolShowActivity.this,"无法连接",Toast.LENGTH_SHORT).show();
                    }
                });

    }
    /**
     * Html.ImageGetter: an empty or relative source returns null. An absolute URI gets a
     * placeholder URLDrawable that LoadFromUriAsyncTask fills in later.
     */
    private static class PicassoImageGetter implements Html.ImageGetter {
        private final TextView mTextView;
        public PicassoImageGetter(TextView target) {
            mTextView = target;
        }
        @Override
        public Drawable getDrawable(String source) {
            Uri imgUri = null;
            URLDrawable d = null;
            // Relative URIs are rejected because nothing here resolves them against a base
            // address.
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            imgUri = Uri.parse(source);
            if (imgUri.isRelative()) {
                return null;
            }
            // The placeholder starts with no bitmap and draws nothing until onPostExecute sets
            // mDrawable and its bounds.
            d = new URLDrawable(mTextView.getResources(), null);
            new LoadFromUriAsyncTask(mTextView,d).execute(imgUri);
            return d;
        }
    }
    /**
     * Returned to Html synchronously. draw() delegates to mDrawable, which LoadFromUriAsyncTask
     * writes once the bitmap arrives, and paints nothing while it is null.
     */
    private static class URLDrawable extends BitmapDrawable{
        private Drawable mDrawable;

        public URLDrawable(Resources res, Bitmap bitmap) {
            super(res,bitmap);
        }

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }
    /**
     * Loads one URI with Picasso in doInBackground, then updates the placeholder in onPostExecute
     * on the UI thread.
     */
    private static class LoadFromUriAsyncTask extends AsyncTask<Uri,Void ,Bitmap>{

        /**
         * A weak reference, so a pending download does not keep the TextView alive; onPostExecute
         * skips the update if the view was collected.
         */
        private final WeakReference<TextView> mTextViewRef;
        private final URLDrawable mUrlDrawable;
        private final Picasso mImageUtils;

        public LoadFromUriAsyncTask(TextView textView, URLDrawable urlDrawable) {
            mImageUtils = Picasso.with(textView.getContext());
            mTextViewRef = new WeakReference<>(textView);
            mUrlDrawable = urlDrawable;
        }
        @Override
        protected Bitmap doInBackground(Uri... params) {
            Bitmap bmp = null;
            try {
                // Picasso's get() loads synchronously, which is why it runs in doInBackground. An
                // IOException leaves bmp null, and onPostExecute then does nothing.
                bmp = mImageUtils.load(params[0]).get();
            } catch (IOException e) {

            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && mTextViewRef.get() != null) {
                TextView mTextView = mTextViewRef.get();
                mUrlDrawable.mDrawable = new BitmapDrawable(mTextView.getResources(), bitmap);
                int width = mTextView.getWidth();
                // Keeps the image's aspect ratio at the TextView's current width. For example,
                // width 600 and a 400x200 bitmap give round(600 * 200 / 400) = 300.
                int height = Math.round(width * 1f * mUrlDrawable.mDrawable.getIntrinsicHeight() / mUrlDrawable.mDrawable.getIntrinsicWidth());
                mUrlDrawable.setBounds(0,0,width * 2/3,height);
                // The wrapped bitmap is sized to the full width and the computed height; draw()
                // paints it at these bounds.
                mUrlDrawable.mDrawable.setBounds(0, 0, width, height);
                // Setting the same text again makes the TextView lay out and draw again, so the
                // now-filled drawable appears.
                mTextView.setText(mTextView.getText());
            }
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
