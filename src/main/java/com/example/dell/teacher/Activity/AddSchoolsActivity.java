/*
 * Lets a user pick a city, school, class and role from lists the server supplies, then submits the
 * picks to the server. Each tapped row posts to an endpoint, parses the JSON reply with Gson and
 * passes the names to showStudent. That method opens a single-wheel picker, and its mode number
 * decides which label and which id field a pick updates. Picks must follow an order: the city
 * label gates the school request, and a chosen schoolid gates the class request, while the role
 * list loads on its own. The submit button sends the collected labels and ids, and when type is
 * "1" a successful reply moves on to LogingActivity.
 */
package com.example.dell.teacher.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.CitysBean;
import com.example.dell.teacher.Bean.ClassBean;
import com.example.dell.teacher.Bean.PostStudentBean;
import com.example.dell.teacher.Bean.SchoolBean;
import com.example.dell.teacher.Bean.TeachersBean;
import com.example.dell.teacher.R;
import com.example.dell.teacher.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddSchoolsActivity extends BaseActivity {

    private LinearLayout ll1, ll2, ll3, ll4;
    private TextView tv1, tv2, tv3, tv4, tv;
    /**
     * Holds city names, but ClassMsg later refills it with class names, so its content depends on
     * which request ran last.
     */
    private List<String> citylist;
    /**
     * Built in step with schoollist: position n holds the name and schoollist position n holds the
     * id of the same school, so a picker index maps directly to an id.
     */
    private ArrayList<String> schoolnames;
    private List<String> schoollist;
    /**
     * Class ids, in the same order as the class names that ClassMsg puts into citylist.
     */
    private ArrayList<String> classlist;
    /**
     * Read from the launching Intent; the value "1" hides rl_gone and, after a successful submit,
     * sends the user on to LogingActivity.
     */
    private String type;
    private RelativeLayout rl_gone;
    private String HttpUrls1, HttpUrls2, HttpUrls3, HttpUrls4;
    private String schoolName;
    private String classname;
    private String teachername;
    private String userId;
    private String username;
    private String phone;
    private Gson gson;
    /**
     * Stays empty until a school is picked in mode 2; ll3 refuses to load classes while it is
     * empty, so the class request always has a school id.
     */
    private String schoolid = "";
    /**
     * Set when a class is picked in mode 3 and sent as "cid"; if no class was picked, the empty
     * value is sent.
     */
    private String classinputid = "";
    private SharedPreferencesUtil perferncesUtils;
    private String city;
    private String studentsname;
    /**
     * Screen width in pixels, used as the item width of every picker.
     */
    private int width;
    private int height;
    private RelativeLayout setting;
    /**
     * Role names from the subject endpoint; mode 4 reads the picked name back from this list by
     * index.
     */
    private ArrayList<String> Teacherlist;

    @Override
    public int bindLayout() {
        return R.layout.activity_add_students;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        // The launching Intent must carry a non-null "type" string extra, because it is
        // dereferenced here and compared below.
        type = getIntent().getExtras().getString("type");
        rl_gone = (RelativeLayout) findViewById(R.id.rl_gone);
        // Both branches assign the same four endpoints; only the visibility of rl_gone depends on
        // type.
        if (type.equals("1")) {
            HttpUrls1 = "https://api.teacher-app.example/teauser/city";
            HttpUrls2 = "https://api.teacher-app.example/teauser/getschool";
            HttpUrls3 = "https://api.teacher-app.example/teauser/getclass";
            HttpUrls4 = "https://api.teacher-app.example/teauser/addclass";
            rl_gone.setVisibility(View.GONE);
        } else {
            HttpUrls1 = "https://api.teacher-app.example/teauser/city";
            HttpUrls2 = "https://api.teacher-app.example/teauser/getschool";
            HttpUrls3 = "https://api.teacher-app.example/teauser/getclass";
            HttpUrls4 = "https://api.teacher-app.example/teauser/addclass";
            rl_gone.setVisibility(View.VISIBLE);
        }
        // The stored user id is sent as "uid" with the submission.
        perferncesUtils = new SharedPreferencesUtil(AddSchoolsActivity.this);
        phone = perferncesUtils.getValue("phone", "");
        userId = perferncesUtils.getValue("userId", "");
        username = perferncesUtils.getValue("username", "");
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        tv = (TextView) findViewById(R.id.tv);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        // The window manager comes from OkGo's global context rather than from this activity; only
        // the width is used later, as the picker item width.
        WindowManager wm = (WindowManager) OkGo.getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public void setListener() {
        // BaseActivity routes these clicks to widgetClick.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        tv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Each row opens the picker for one level, and the dependent rows check their prerequisite
        // before sending any request.
        switch (v.getId()) {
            case R.id.ll1:
                loadCities();
                break;
            case R.id.ll2:
                // The city gate reads the displayed label, so whatever mode 1 last wrote there
                // becomes the school query.
                city = tv1.getText().toString().trim();
                if (city.equals("")) {
                    Toast.makeText(AddSchoolsActivity.this, "请先选择城市！", Toast.LENGTH_SHORT).show();
                } else {
                    loadSchools(city);
                }
                break;
            case R.id.ll3:
                // Picking a different city does not reset schoolid, so this check passes on any
                // earlier school pick.
                if (schoolid.equals("")) {
                    Toast.makeText(AddSchoolsActivity.this, "请先选择学校", Toast.LENGTH_SHORT).show();
                } else {
                    ClassMsg(schoolid);
                }
                break;
            case R.id.tv:
                // Submission sends whatever the labels and id fields hold at this moment, and
                // nothing checks that every level was picked.
                schoolName = tv2.getText().toString().trim();
                classname = tv3.getText().toString().trim();
                teachername = tv4.getText().toString().trim();
                PostStudents(schoolName, schoolid, classname, classinputid, userId, teachername);
                break;
            case R.id.ll4:
                TaecherMsg();
                break;
        }
    }

    /**
     * Fetches every city with no parameters and shows them in picker mode 1.
     */
    private void loadCities() {
        citylist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        OkGo.<String>post(HttpUrls1)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CitysBean meet = gson.fromJson(s, CitysBean.class);
                        // A positive status means the server rejected the request, and its message
                        // is shown; zero or below is treated as success and getInfo holds the
                        // list.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(AddSchoolsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                citylist.add(meet.getInfo().get(i).getCity());
                            }
                            // The list size is passed so the picker can preselect the last entry.
                            showStudent(AddSchoolsActivity.this, citylist, meet.getInfo().size(), 1);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(AddSchoolsActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Replaces both school lists before the request, so a reply always fills fresh lists whose
     * indexes match each other.
     */
    private void loadSchools(String city) {
        schoolnames = new ArrayList<>();
        schoollist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        // The city is sent under the form key "city".
        params.put("city", city);
        OkGo.<String>post(HttpUrls2)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SchoolBean meet = gson.fromJson(s, SchoolBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(AddSchoolsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Names and ids are appended in the same loop, which keeps the indexes
                            // aligned: if the third entry is picked, index 2 selects both its name
                            // and schoollist.get(2).
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                schoolnames.add(meet.getInfo().get(i).getName());
                                schoollist.add(meet.getInfo().get(i).getId());
                            }
                            showStudent(AddSchoolsActivity.this, schoolnames, meet.getInfo().size(), 2);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(AddSchoolsActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Loads the classes of one school, sent as "sid", into citylist (names) and classlist (ids),
     * and shows them in picker mode 3.
     */
    private void ClassMsg(String schoolid) {
        citylist = new ArrayList<>();
        classlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", schoolid);
        OkGo.<String>post(HttpUrls3)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ClassBean meet = gson.fromJson(s, ClassBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(AddSchoolsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Both lists were just created, so these clears leave them empty
                            // before filling.
                            citylist.clear();
                            classlist.clear();
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                citylist.add(meet.getInfo().get(i).getName());
                                classlist.add(meet.getInfo().get(i).getId());
                            }
                            showStudent(AddSchoolsActivity.this, citylist, meet.getInfo().size(), 3);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(AddSchoolsActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Loads the role names from a fixed endpoint rather than an HttpUrls field and shows them in
     * picker mode 4; no id list is kept, because only the name is used.
     */
    private void TaecherMsg() {
        Teacherlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        OkGo.<String>post("https://api.teacher-app.example/teauser/subject")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        TeachersBean meet = gson.fromJson(s, TeachersBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(AddSchoolsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Teacherlist.clear();
                            for (int i = 0; i < meet.getInfo().size(); i++) {
                                Teacherlist.add(meet.getInfo().get(i).getName());
                            }
                            showStudent(AddSchoolsActivity.this, Teacherlist, meet.getInfo().size(), 4);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(AddSchoolsActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * Posts the chosen labels and ids as one multipart form to the add-class endpoint.
     */
    private void PostStudents(String schoolName, String schoolid, String classname, String classinputid, String userId, String teachername) {
        citylist = new ArrayList<>();
        citylist.clear();
        HashMap<String, String> params = new HashMap<>();
        // Server keys: uid user, school and sid school label and id, class and cid class label and
        // id, role the picked role name.
        params.put("uid", userId);
        params.put("school", schoolName);
        params.put("sid", schoolid);
        params.put("class", classname);
        params.put("cid", classinputid);
        params.put("role", teachername);
        OkGo.<String>post(HttpUrls4)
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PostStudentBean meet = gson.fromJson(s, PostStudentBean.class);
                        // The same status rule as the list requests: a positive value shows the
                        // server message and ends handling.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(AddSchoolsActivity.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Both outcomes of the info check show the same toast.
                            if (meet.getInfo().equals("success")) {
                                Toast.makeText(AddSchoolsActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AddSchoolsActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            }
                            // Only for type "1" does a success open LogingActivity and close this
                            // screen; for other types the user stays here.
                            if (type.equals("1")) {
                                // The activity is started before finish, so the back stack goes to
                                // the login screen rather than returning here.
                                Intent intent = new Intent(AddSchoolsActivity.this, LogingActivity.class);
                                startActivity(intent);
                                Toast.makeText(AddSchoolsActivity.this, "资料正在审核中！", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(AddSchoolsActivity.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * 单项选择器（城市、学校、班级、身份）
     *
     * @param mActivity
     * @param citylist
     * @param size
     * @param i 1 城市，2 学校，3 班级，4 身份
     */
    @SuppressLint("Range")
    public void showStudent(Activity mActivity, List<String> citylist, int size, int i) {
        // The picker shows the given list directly, so its pick indexes are positions in that list
        // and in the matching id list.
        final SinglePicker<String> picker = new SinglePicker<>(mActivity, citylist);
        // Looping lets the wheel wrap from the last entry to the first.
        picker.setCanLoop(true);
        picker.setLineVisible(true);
        picker.setTextSize(17);
        // Preselects the last entry: with 5 items, index 4 is selected when the picker opens.
        picker.setSelectedIndex(size - 1);
        picker.setWheelModeEnable(false);
        picker.setSubmitTextSize(12);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        // Each item is as wide as the screen measured in initView.
        picker.setItemWidth(width);
        picker.setSelectedTextColor(Color.GREEN);
        picker.setUnSelectedTextColor(Color.RED);
        // Wheel movement is ignored; only a confirmed pick changes state.
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The mode number chooses the target: 1 sets the city label, 2 the school label
                // and schoolid, 3 the class label and classinputid, 4 the role label and its
                // stored copy.
                if (i == 1) {
                    tv1.setText(item);
                } else if (i == 2) {
                    // The index is looked up in schoollist, which loadSchools filled in the same
                    // order as the names shown.
                    schoolid = schoollist.get(index);
                    tv2.setText(item);
                } else if (i == 3) {
                    // The id comes from classlist, which ClassMsg filled in step with the names in
                    // citylist.
                    classinputid = classlist.get(index);
                    tv3.setText(item);
                } else if (i == 4) {
                    // The role name is stored in preferences under "Identityname" as well as
                    // shown, so other screens can read it later.
                    tv4.setText(Teacherlist.get(index));
                    perferncesUtils.setValue("Identityname", Teacherlist.get(index));
                }
            }
        });
        // Showing the picker does not block; the fields change only when onItemPicked runs.
        picker.show();
    }
}
