/*
 * Builds the campus home tab from one request. On view creation it reads the school id and user id
 * from shared preferences, sizes the top banner to a 16:9 box from the screen width, and posts
 * both ids to the home-page endpoint. The JSON reply is parsed with Gson into HomePageBean and
 * fills in the school name, either the banner or a single fallback image, the list of category
 * entries, and the latest notice and dynamic titles. The top notice and dynamic ids from the reply
 * are kept in fields so that later clicks on sj2 and sj3 can pass them on; until a reply with a
 * body arrives those fields are null. Clicks on the four header blocks and on list rows open the
 * school show activities, each with its own "type" string extra.
 */
package com.example.dell.teacher.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.dell.teacher.Activity.SchoolShowActivity;
import com.example.dell.teacher.Activity.TopSchoolShowActivity;
import com.example.dell.teacher.Adapter.MeetAdapter;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.HomePageBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.MyListView;
import com.example.dell.teacher.Utils.NetworkImageHolderView;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.utilities.RongUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：校园首页
 */

public class TabFragment1 extends BaseFragment implements OnItemClickListener, View.OnClickListener {
    /**
     * Picture URLs gathered from the reply's hdp entries. The list is recreated empty on each
     * loadHomePage call and is handed to the banner only when there are two or more pictures.
     */
    private ArrayList<String> hdList;
    /**
     * Copy of the reply's foot entries that backs the list adapter. Row clicks index into it by
     * position, so it must stay in step with what the adapter shows.
     */
    private List<HomePageBean.InfoBean.FootBean> footlist;
    private List<String> networkImages;
    private Gson gson;
    /**
     * dtlburl and gglburl are stored from the reply head. dynamic and notice hold the latest
     * titles shown in dt and gg.
     */
    private String gglburl, dtlburl, dynamic, notice;
    private String[] images = {
            "http://mobile.campus.example/upload/picture/17/07/31/597ee66d07715.jpeg",
    };
    private ImageLoader imageLoader;
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    private SharedPreferencesUtil perferncesUtils;
    /**
     * sid and userId come from preferences and are sent as request params. topggid and toptgid are
     * filled from the reply body and sent as "orderId" by the sj2 and sj3 clicks, so they are null
     * if clicked before a reply with a body.
     */
    private String sid, userId, topggid, toptgid;
    private MeetAdapter adapter;
    private LinearLayout ll2, ll1, sj2, sj3;
    private MyListView rv;
    private List<HomePageBean.InfoBean.FootBean> cateList;
    private TextView tv, gg, dt;
    private ImageView iv;

    @Override
    protected void initView(View mRootView) {
        gson = new Gson();
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);//顶部广告栏控件
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // Missing preference values default to empty strings, and the request is still sent with
        // an empty sid or uid.
        sid = perferncesUtils.getValue("schoolid", "");
        userId = perferncesUtils.getValue("userId", "");
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        sj3 = (LinearLayout) findViewById(R.id.sj3);
        rv = (MyListView) findViewById(R.id.rv);
        tv = (TextView) findViewById(R.id.tv);
        iv = (ImageView) findViewById(R.id.iv);
        gg = (TextView) findViewById(R.id.gg);
        dt = (TextView) findViewById(R.id.dt);
        imageLoader = ImageLoader.getInstance();
        // The shared image loader is initialised with a default configuration here, before the
        // single-picture case can display an image through it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));

        //等于屏幕的宽比高
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
        // Keeps a 16:9 box. For example, a 1080 px wide screen gives 1080 * 9 / 16 = 607 px,
        // because integer division drops the .5.
        lp.height = RongUtils.getScreenWidth() * 9 / 16;
        convenientBanner.setLayoutParams(lp);

        //调用网络请求开始设置头部
        loadHomePage();

    }

    /**
     * Gives the banner one NetworkImageHolderView per URL, visible indicator dots, auto turning
     * every 10 seconds, a right-aligned indicator, this fragment as the page click listener, and
     * manual swiping. It is reached only with two or more URLs.
     */
    private void SetHeadImageview(ArrayList<String> hdList) {
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, hdList)
                .setPointViewVisible(true)//指示点是否可见
                .startTurning(10000)//自动翻页时间
                .setPageIndicator(new int[]{R.mipmap.ic_banner_white, R.mipmap.ic_banner_gray})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(this)
                .setManualPageable(true);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity1;
    }

    @Override
    protected void setListener() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj3.setOnClickListener(this);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initDatas(Bundle arguments) {
    }

    /**
     * Banner page clicks are delivered here and are ignored.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onClick(View v) {
        // Each header block opens an activity with its own "type" value. ll1 sends "4" and ll2
        // sends "3" to TopSchoolShowActivity. sj2 sends "1" and sj3 sends "2" to
        // SchoolShowActivity, together with the stored top notice or dynamic id as "orderId".
        switch (v.getId()) {
            case R.id.ll1:
                Intent intent4 = new Intent(mActivity, TopSchoolShowActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("type", "4");
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            case R.id.ll2:
                Intent intent5 = new Intent(mActivity, TopSchoolShowActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("type", "3");
                intent5.putExtras(bundle5);
                startActivity(intent5);
                break;
            case R.id.sj2:
                Intent intent2 = new Intent(mActivity, SchoolShowActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "1");
                bundle1.putString("orderId", topggid);
                intent2.putExtras(bundle1);
                startActivity(intent2);
                break;
            case R.id.sj3:
                Intent intent3 = new Intent(mActivity, SchoolShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("orderId", toptgid);
                intent3.putExtras(bundle);
                startActivity(intent3);
                break;
        }
    }


    private void loadHomePage() {
        // Both lists are replaced on every call, so a repeated load does not append to earlier
        // results.
        hdList = new ArrayList<>();
        footlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("uid", userId);

        // The request is tagged with this fragment, which lets OkGo cancel it by tag, and it is
        // sent as a multipart form carrying sid and uid.
        OkGo.post("https://api.campus.example/teauser/index").tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("HomePageBean", s);
                        HomePageBean meet = gson.fromJson(s, HomePageBean.class);
                        // A status above zero is treated as a failure, and the server message is
                        // toasted. Zero or below is handled as success.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(mActivity, meet.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else {
                            // Without a head section, the school name and banner are left as they
                            // are in the layout.
                            if (meet.getInfo().getHead() != null) {
                                // An empty school name keeps whatever text tv already has.
                                if (!meet.getInfo().getHead().getSchoolname().equals("")) {
                                    tv.setText(meet.getInfo().getHead().getSchoolname() + "");
                                }
                                dtlburl = meet.getInfo().getHead().getDtlburl();
                                gglburl = meet.getInfo().getHead().getGglburl();
                                // The picture count chooses the display. With 0, the banner is
                                // hidden and the bundled default picture is shown in iv. With 1,
                                // the banner is hidden and that URL is loaded into iv. With 2 or
                                // more, the banner shows all the URLs. In both iv cases iv gets
                                // full screen width and a 16:9 height, matching the banner box.
                                if (meet.getInfo().getHead().getHdp().size() == 0) {
                                    convenientBanner.setVisibility(View.GONE);
                                    iv.setVisibility(View.VISIBLE);
                                    ViewGroup.MarginLayoutParams margin9 = new ViewGroup.MarginLayoutParams(iv.getLayoutParams());
                                    margin9.setMargins(0, 0, 0, 0);
                                    // The new params are RelativeLayout params, which requires
                                    // iv's parent to be a RelativeLayout.
                                    RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(margin9);
                                    layoutParams9.height = RongUtils.getScreenWidth() * 9 / 16;
                                    layoutParams9.width = RongUtils.getScreenWidth();
                                    iv.setLayoutParams(layoutParams9);
                                    iv.setImageResource(R.mipmap.banner_pic_default);
                                } else if (meet.getInfo().getHead().getHdp().size() == 1) {
                                    convenientBanner.setVisibility(View.GONE);
                                    iv.setVisibility(View.VISIBLE);
                                    ViewGroup.MarginLayoutParams margin9 = new ViewGroup.MarginLayoutParams(iv.getLayoutParams());
                                    margin9.setMargins(0, 0, 0, 0);
                                    RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(margin9);
                                    layoutParams9.height = RongUtils.getScreenWidth() * 9 / 16;
                                    layoutParams9.width = RongUtils.getScreenWidth();
                                    iv.setLayoutParams(layoutParams9);
                                    imageLoader.displayImage(meet.getInfo().getHead().getHdp().get(0).getHdppicurl(), iv);
                                } else {
                                    convenientBanner.setVisibility(View.VISIBLE);
                                    iv.setVisibility(View.GONE);
                                    // Collects every picture URL in reply order. The banner pages
                                    // follow this order.
                                    for (int i = 0; i < meet.getInfo().getHead().getHdp().size(); i++) {
                                        hdList.add(meet.getInfo().getHead().getHdp().get(i).getHdppicurl());
                                    }
                                    SetHeadImageview(hdList);
                                }
                            }
                            if (meet.getInfo().getFoot() != null) {
                                // The body ids are read only inside the foot check, so a reply
                                // with a body but no foot leaves topggid and toptgid unchanged.
                                cateList = meet.getInfo().getFoot();
                                if (meet.getInfo().getBody() != null) {
                                    topggid = meet.getInfo().getBody().getTopggid();
                                    toptgid = meet.getInfo().getBody().getTopdtid();
                                }
                                if (cateList != null) {
                                    for (int j = 0; j < cateList.size(); j++) {
                                        footlist.add(cateList.get(j));
                                    }
                                    // A new adapter is built on every load and bound to the list,
                                    // replacing any earlier one.
                                    adapter = new MeetAdapter(mActivity, footlist);
                                    rv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Rows whose fcid is the literal string "null" do
                                            // nothing when tapped. Other rows open
                                            // SchoolShowActivity with type "3" and the fcid as
                                            // "orderId".
                                            footlist.get(position).getFcid();
                                            if (!footlist.get(position).getFcid().equals("null")) {
                                                Intent intent = new Intent(mActivity, SchoolShowActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("orderId", footlist.get(position).getFcid());
                                                bundle.putString("type", "3");
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            }
                            // A title equal to the string "null" is replaced with a placeholder:
                            // "no notice" in gg and "no dynamic" in dt. Any other title is shown
                            // as sent.
                            if (meet.getInfo().getBody() != null) {
                                dynamic = meet.getInfo().getBody().getTopdtitle();
                                notice = meet.getInfo().getBody().getTopggtitle();
                                if (notice.equals("null")) {
                                    gg.setText("暂无公告");
                                } else {
                                    gg.setText(notice);
                                }
                                if (dynamic.equals("null")) {
                                    dt.setText("暂无动态");
                                } else {
                                    dt.setText(dynamic);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(mActivity, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
}
