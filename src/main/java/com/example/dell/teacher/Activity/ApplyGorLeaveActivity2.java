/*
 * Lists leave requests for the stored class id, filtered by the student name typed into an
 * EditText, and lets the user remove one or close its detail dialog. The activity is its own
 * TextWatcher: each edit stores the trimmed text in name, or "null" when the box is empty, and
 * calls loadLeaves, which posts cid and stu_name and rebinds a GorLeaveAdapter2 over footlist. A
 * row tap fetches details through loadLeaveDetail and opens customForm. Its "no" button sends
 * "shanchu" through submitLeaveDecision, but only when is_bzr equals "y"; "yes" only closes the
 * dialog. After a dismissal, the item-click listener is replaced with one that also reloads the
 * list with the current name.
 */
package com.example.dell.teacher.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.teacher.Adapter.GorLeaveAdapter2;
import com.example.dell.teacher.Base.BaseActivity;
import com.example.dell.teacher.Bean.GorLeaveBean2;
import com.example.dell.teacher.Bean.ShowDiaologBean;
import com.example.dell.teacher.Bean.ShowDiaologsBean;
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

public class ApplyGorLeaveActivity2 extends BaseActivity implements TextWatcher {

    private Gson gson;
    private ListView lv;
    private String userId;
    private String classid;
    private RelativeLayout setting;
    /**
     * Replaced by the parsed server list on each successful load; the adapter never reads it.
     */
    private List<GorLeaveBean2.InfoBean> cateList;
    private GorLeaveAdapter2 adapter;
    /**
     * The list the adapter renders; row positions from item clicks index into it. It is created
     * once and then cleared and refilled.
     */
    private ArrayList<GorLeaveBean2.InfoBean> footlist;
    private SharedPreferencesUtil perferncesUtils;
    private String type;
    private String is_bzr;
    /**
     * The filter box. Every text change starts a new request through afterTextChanged.
     */
    private EditText input;
    /**
     * The current filter sent as stu_name; the literal string "null" is sent whenever no filter
     * text is present.
     */
    private String name="null";


    @Override
    public void initParms(Bundle parms) {


    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_show_lists;
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState) {
        gson = new Gson();
        //实例化SharedPreferences工具类
        perferncesUtils = new SharedPreferencesUtil(this);
        is_bzr = perferncesUtils.getValue("Is_bzr","");
        userId = perferncesUtils.getValue("userId", "");
        classid = perferncesUtils.getValue("classid", "");

        setting = (RelativeLayout) findViewById(R.id.setting);
        lv = (ListView) findViewById(R.id.lv);
        input = (EditText) findViewById(R.id.input);

        loadLeaves(name);
    }

    /**
     * Pausing resets the filter to "null" and requests the list again. The text in the EditText is
     * not cleared, so the box and the list can differ afterwards.
     */
    @Override
    protected void onPause() {
        super.onPause();
        name="null";
        loadLeaves(name);
    }
    /**
     * Resuming also resets the filter and reloads, so a filter typed before leaving is not applied
     * on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        name="null";
        loadLeaves(name);
    }
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        // Both registrations depend on views found in initView, so they must run after it.
        input.addTextChangedListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {


    }

    /**
     * The parameter shadows the name field, so the request uses the value passed in, not the
     * field.
     */
    private void loadLeaves(final String name) {
        cateList = new ArrayList<>();
        if (footlist == null) footlist = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", classid);
        params.put("stu_name",name);
        // The request is a multipart POST with cid and stu_name, tagged with this activity; the
        // reply arrives later on the callback.
        OkGo.<String>post("https://api.school.example/teaperson/qingjiaysh")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        GorLeaveBean2 meet = gson.fromJson(s, GorLeaveBean2.class);
                        // A status above zero shows only msg and leaves the rows and the
                        // item-click listener as they were.
                        if (meet.getStatus() > 0) {
                            Toast.makeText(ApplyGorLeaveActivity2.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            if (meet.getInfo().size() > 0) {
                                cateList.clear();
                                footlist.clear();
                                cateList = meet.getInfo();
                                // Rows are copied into footlist so removals in submitLeaveDecision
                                // do not touch the parsed list.
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                adapter = new GorLeaveAdapter2(ApplyGorLeaveActivity2.this, footlist);
                                lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty result clears the rows. For example, a filter that
                                // matches no student shows an empty list.
                                cateList.clear();
                                footlist.clear();
                                adapter = new GorLeaveAdapter2(ApplyGorLeaveActivity2.this, footlist);
                                lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            }

                            // Set again on every successful load, which replaces the listener
                            // customForm's dismiss handler installed earlier.
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                                    loadLeaveDetail(footlist.get(i).getId(), i);
                                }
                            });


                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ApplyGorLeaveActivity2.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    private void loadLeaveDetail(final String id, final int i) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkGo.<String>post("https://api.school.example/teaperson/qingjiaxq")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShowDiaologBean meet = gson.fromJson(s, ShowDiaologBean.class);
                        // A status of zero or below is the success case here; any other status
                        // opens no dialog and shows nothing.
                        if (meet.getStatus() <= 0) {

                            String reason = meet.getInfo().getReason();
                            String ctime = meet.getInfo().getCtime();

                            String Sta_time = meet.getInfo().getSta_time();
                            String Stop_time = meet.getInfo().getStop_time();
                            String stu_name = meet.getInfo().getStu_name();

                            customForm(ctime, Sta_time, Stop_time, stu_name, reason, id, i);

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ApplyGorLeaveActivity2.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
         // Trimming means whitespace alone counts as empty. For example, "  ab " is sent as "ab",
         // and "   " is sent as "null". Each keystroke sends its own request, and the list shows
         // whichever reply arrives last.
         name = input.getText().toString().trim();
        if (!name.equals("")) {
            loadLeaves(name);
        } else {
            name = "null";
            loadLeaves(name);
        }
    }

    public void customForm(String ctime, String sta_time, String stop_time, String
            stu_name, String reason, final String id, final int i) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ApplyGorLeaveActivity2.this);
        final AlertDialog dialog = builder.create();

        // The view ids do not match their contents: start_time shows the student name and name
        // shows ctime.
        View student = View.inflate(this, R.layout.login, null);
        TextView all_name = student.findViewById(R.id.start_time);
        TextView name = student.findViewById(R.id.name);
        TextView starttime = student.findViewById(R.id.starttime);
        TextView Endtime = student.findViewById(R.id.Endtime);
        TextView state = student.findViewById(R.id.state);
        final TextView no = student.findViewById(R.id.no);
        final TextView yes = student.findViewById(R.id.yes);
        all_name.setText(stu_name);
        name.setText(ctime);
        starttime.setText(sta_time);
        Endtime.setText(stop_time);
        state.setText("请假事由:" + reason);

        // The window exists after create(), so its background is set before show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.tming)));

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (is_bzr.equals("y")){
                    // Without permission only a toast is shown, and the dialog stays open.
                    type = "shanchu";
                    submitLeaveDecision(id, type, dialog);
                }else {
                    Toast.makeText(ApplyGorLeaveActivity2.this, "抱歉，您无操作权限！", Toast.LENGTH_SHORT).show();
                }

            }
        });

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // type is set but nothing is sent to the server; this button only closes the
                // dialog.
                type = "tongguo";
                dialog.dismiss();
            }
        });

        dialog.setView(student);
        dialog.show();

        // Unlike a load, dismissing does not refresh the list. It installs a row listener that
        // starts both a detail request and a list reload; the two run in parallel, and tapped
        // positions still index the current footlist.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        loadLeaveDetail(footlist.get(i).getId(), i);
                        loadLeaves(ApplyGorLeaveActivity2.this.name);
                    }
                });


            }
        });
    }
    /**
     * The dialog is passed in so it can be closed after the server answers.
     */
    private void submitLeaveDecision(final String id, String type, final AlertDialog dialog) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        OkGo.<String>post("https://api.school.example/teaperson/qingjiacz")
                .tag(this)
                .params(params)
                .isMultipart(true)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShowDiaologsBean meet = gson.fromJson(s, ShowDiaologsBean.class);
                        if (meet.getStatus() > 0) {
                            Toast.makeText(ApplyGorLeaveActivity2.this, "" + meet.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Only an info value of exactly "success" removes the row; any other
                            // info text is shown as a toast.
                            if (meet.getInfo().equals("success")) {
                                Toast.makeText(ApplyGorLeaveActivity2.this, "操作成功！", Toast.LENGTH_SHORT).show();
                                // This removes the first entry with a matching id. The break is
                                // needed because continuing a for-each loop after remove throws
                                // ConcurrentModificationException.
                                for (GorLeaveBean2.InfoBean leave : footlist) {
                                    if (leave.getId().equals(id)) {
                                        footlist.remove(leave);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(ApplyGorLeaveActivity2.this, "" + meet.getInfo(), Toast.LENGTH_SHORT).show();
                            }


                        }
                        // Runs after every server reply, even a failure status, and always sends
                        // "null" rather than the current filter. The name field and the text box
                        // keep their values.
                        loadLeaves("null");
                        // The dialog is closed only after a reply arrives; after a network error
                        // it stays open.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ApplyGorLeaveActivity2.this, "无法连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });

    }
}
