/*
 * Shows one day's safety-card attendance for the class stored under "classid": a date label with
 * previous-day, next-day and picker controls, summary counts and a per-student list. Every date
 * change goes through the year, month and day fields and the datas string, then calls
 * loadAttendance. That method posts the date and class id and fills the counters and the ListView
 * from the parsed reply. The month field is kept 1-based for display and is converted to
 * Calendar's 0-based month only inside setCalendar. onSuccess relies on gson, which initDatas
 * creates.
 */
package com.example.dell.teacher.Fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.picker.DatePicker;

import com.example.dell.teacher.Adapter.ParentAdapter8;
import com.example.dell.teacher.Base.BaseFragment;
import com.example.dell.teacher.Bean.ParentSend6Bean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 安全卡考勤
 */
public class Fragment8 extends BaseFragment implements View.OnClickListener {

    private ListView rv;

    /**
     * lastpeople 打卡人数 classpeople 班级人数 lastnopeople 未打卡人数
     */
    private TextView lastpeople, allpeople, classpeople, gopeople,lastnopeople,goschoollv;
    /**
     * rl1 steps the shown date back one day and rl2 steps it forward one day; both are wired in
     * onClick.
     */
    private RelativeLayout rl1, rl2,ll_time;
    private TextView time;
    private SharedPreferencesUtil perferncesUtils;
    private String userId,classid;
    /**
     * cateList holds the student list from the latest reply; footlist is the copy handed to
     * ParentAdapter8.
     */
    private List<ParentSend6Bean.InfoBean.AllstuBean> cateList;
    private ArrayList<ParentSend6Bean.InfoBean.AllstuBean> footlist;
    private ParentAdapter8 adapter;
    private Gson gson;
    private Calendar calendar;
    /**展示时间所需要变量**/
    private int year;
    /**
     * Month is stored 1-based, so Calendar.MONTH 0 is kept as 1, to match the label and the
     * picker's setSelectedItem.
     */
    private int month;
    private int day;
    /**
     * Date text sent to the server as "shijian"; it keeps its initial text until the user picks or
     * steps a date, after which it holds year-month-day.
     */
    private String datas = "null";
    @Override
    protected void initView(View mRootView) {

        perferncesUtils = new SharedPreferencesUtil(mActivity);
        userId = perferncesUtils.getValue("userId", "");
        classid = perferncesUtils.getValue("classid", "");
        rv = (ListView) findViewById(R.id.rv);
        lastpeople = (TextView) findViewById(R.id.lastpeople);
        allpeople = (TextView) findViewById(R.id.allpeople);
        classpeople = (TextView) findViewById(R.id.classpeople);
        gopeople = (TextView) findViewById(R.id.gopeople);
        lastnopeople = (TextView) findViewById(R.id.lastnopeople);
        goschoollv = (TextView)findViewById(R.id.goschoollv);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        time = (TextView) findViewById(R.id.time);

        /**初始化日期**/
         calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so add 1 before storing and showing the month.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        time.setText(year + "年" + month + "月" + day + "日");

       loadAttendance(datas);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_fragmeny_adds;
    }

    @Override
    protected void setListener() {
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        time.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDatas(Bundle arguments) {
        gson = new Gson();
    }

    //日历对话框
    private void showDateDialog() {
        // Builds a wheel date picker preset to the fields' current date; confirming updates the
        // fields, the label and datas, then reloads.
        DatePicker picker = new DatePicker(mActivity);
        picker.setCanLoop(true);//不禁用循环
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(2016, 8, 29);//开始范围
        picker.setRangeEnd(2111, 1, 11);//结束范围
        picker.setSelectedItem(year, month, day);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String years, String months, String days) {
                // Copy the picked values into the fields so later previous-day and next-day steps
                // start from the picked date.
                Fragment8.this.year = Integer.parseInt(years);
                Fragment8.this.month = Integer.parseInt(months);
                Fragment8.this.day = Integer.parseInt(days);

                //时间
                Fragment8.this.datas = years + "-" + months + "-" + days;
                time.setText(years + "年" + months + "月" + days + "日");

                //请求数据
                loadAttendance(datas);
            }
        });
        // While a wheel turns, the title previews the selection by combining the moved wheel's
        // value with the picker's current values for the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    
    /**
    * 请求安全卡考勤
    */
      private void loadAttendance(String datas) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();

            HashMap<String, String> params = new HashMap<>();
            // The body takes the field this.datas, while the parameter datas is used in onSuccess
            // to tell whether the reply is still for the current date.
            params.put("shijian",this.datas);
            params.put("cid",classid);
            // Posted as multipart and tagged with this fragment, so OkGo can cancel it by that
            // tag.
            OkGo.<String>post("https://api.teacher.example/teaperson/safecardhz")
                    .tag(this)
                    .params(params)
                    .isMultipart(true)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            ParentSend6Bean meet = gson.fromJson(s, ParentSend6Bean.class);
                            // A positive status means the server refused the request; its message
                            // is shown and the screen is left as it was.
                            if (meet.getStatus() > 0) {
                                Toast.makeText(mActivity, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                            } else if (datas.equals(Fragment8.this.datas)) {
                                // Counters change only when the summary block is present. Dkrs
                                // fills both checked-in counts, Total fills both totals (one
                                // prefixed with a slash), and Wdkrs fills the not-checked-in
                                // count.
                                if (meet.getInfo().getTongji() != null){
                                    lastpeople.setText(meet.getInfo().getTongji().getDkrs());
                                    allpeople.setText("/" + meet.getInfo().getTongji().getTotal());
                                    classpeople.setText(meet.getInfo().getTongji().getTotal());
                                    gopeople.setText(meet.getInfo().getTongji().getDkrs());
                                    lastnopeople.setText(meet.getInfo().getTongji().getWdkrs());
                                    goschoollv.setText(meet.getInfo().getTongji().getDaoxiaolv());
                                }
                                if (meet.getInfo().getAllstu() != null) {
                                    cateList.clear();
                                    footlist.clear();
                                    cateList = meet.getInfo().getAllstu();
                                    // Copy every entry into footlist and bind a new adapter over
                                    // it on each reply.
                                    for (int j = 0; j < cateList.size(); j++) {
                                        footlist.add(cateList.get(j));
                                    }
                                    adapter = new ParentAdapter8(mActivity, footlist);
                                    rv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A transport failure only shows a toast; the list and counters keep
                            // their last values.
                            Toast.makeText(mActivity, "服务器异常！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        }
                    });
        }


    //切换fragment加载数据
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Reload with the current date whenever the base class triggers lazy loading.
        loadAttendance(datas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl1:
                // Rebuild a Calendar from the 1-based fields and step back one day; the lenient
                // Calendar rolls DATE 0 over, so day 1 of month 3 becomes the last day of month 2.
                Calendar cl=setCalendar(year,month,day);
                Calendar cls=getBeforeDay(cl);
                printCalendar(cls,mActivity);
                break;
            case R.id.rl2:
                // Same for the next day: day 31 of month 1 rolls over to day 1 of month 2.
                Calendar cl1=setCalendar(year,month,day);
                Calendar clss=getAfterDay(cl1);
                printCalendar(clss,mActivity);
                break;
            case R.id.time:
                showDateDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 格式化年月日并请求数据
     * @param cl
     * @param fragmentActivity
     */
    public void printCalendar(Calendar cl, FragmentActivity fragmentActivity) {
        // Read the fields back after Calendar normalization so that month and year rollovers reach
        // the fields and the label.
        this.year=cl.get(Calendar.YEAR);
        this.month=cl.get(Calendar.MONTH)+1;
        this.day=cl.get(Calendar.DAY_OF_MONTH);

        // Builds year-month-day without zero padding, so month 3 and day 5 give year-3-5.
        datas=year+"-"+month+"-"+day;

        time.setText(year + "年" + month + "月" + day + "日");

        /**调用请求数据方法**/
        loadAttendance(datas);

        System.out.println(year+"-"+(month)+"-"+day);
    }

    /**
     * 获得前一天
     *
     * @param cl
     * @return
     */
    private static Calendar getBeforeDay(Calendar cl) {
        int date = cl.get(Calendar.DATE);
        // Mutates and returns the same Calendar instance; the caller reads the normalized fields
        // with get.
        cl.set(Calendar.DATE, date - 1);
        return cl;
    }

    /**
     * 获得后一天
     *
     * @param cl
     * @return
     */
    private  Calendar getAfterDay(Calendar cl) {
        int date = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, date + 1);
        return cl;
    }

    /**
     * 设置日期
     *
     * @param year
     * @param month
     * @param date
     */
    public static Calendar setCalendar(int year, int month, int date) {
        // Starts from the current instant, so only year, month and date are replaced and the time
        // of day stays current; the month goes back to 0-based here.
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.YEAR, year);
        cl.set(Calendar.MONTH, month-1);
        cl.set(Calendar.DATE, date);
        return cl;
    }

}
