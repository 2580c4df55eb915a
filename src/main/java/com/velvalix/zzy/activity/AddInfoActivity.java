/*
 * Loads three option lists from the server and shows each one as a selectable grid on the
 * profile-completion screen. onCreate binds the views and click listeners, then intdata starts
 * three background requests through Api.Edu, each with its own option type and its own handler:
 * industry goes to handlered1 and gridView, position to handlered2 and gridView2, serviceYear to
 * handlered3 and gridView4. Each handler parses its reply on the main thread, stores the option
 * entities in list1, list2 or list3 and builds an AddInfoAdapter over their names. Tapping a grid
 * item passes the position to that grid's adapter and redraws it; both buttons close the activity.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.AddInfoAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.model.SystemOptionEntity;
import com.velvalix.zzy.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInfoActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout back, bar;
    private TextView title_name, login_button;
    private View line;
    private GridView gridView, gridView2, gridView4;
    private List<String> tebList, tebList2, tebList4;
    private AddInfoAdapter searchGridAdapter, searchGridAdapter2, searchGridAdapter4;
    /**
     * Option entities parsed from each reply; index i here matches position i in the matching
     * grid, because the name list is built from it in the same order.
     */
    private List<SystemOptionEntity> list1, list2, list3;

    /**
     * Handles the industry reply. Message 1 carries the raw response string: its code is checked,
     * the "list" array is parsed into list1, and a parallel list of option names feeds a new
     * adapter for gridView. Message 2 carries an error that is only logged. Both cases dismiss the
     * progress dialog.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlered1 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String reg = (String) msg.obj;
                    Loger.e("data", reg);
                    List<String> tebList = new ArrayList<>();
                    SourceDataBean dataBean = gson.fromJson(reg, SourceDataBean.class);
                    // Only a code of "200" fills the grid; any other code leaves the grid as it
                    // was but still reaches the dismiss below.
                    if (dataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(reg);
                            // getString throws JSONException when the key is absent, which skips
                            // the adapter setup and is only printed.
                            String data = jsonObject.getString("list");
                            list1 = gson.fromJson(data, new TypeToken<List<SystemOptionEntity>>() {
                            }.getType());
                            // Example: entities for three industries give three names in the same
                            // order, so grid position 2 stands for list1.get(2).
                            for (int i = 0; i < list1.size(); i++) {
                                tebList.add(list1.get(i).getOptionname());
                            }
                            // The adapter is given handler, whose switch has no cases, so any
                            // message it posts there has no effect.
                            searchGridAdapter = new AddInfoAdapter(context, handler, tebList);
                            gridView.setAdapter(searchGridAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each of the three requests shows this same dialog and each reply dismisses
                    // it, so it closes when the first reply, success or failure, is handled.
                    customProDialog.dismiss();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    customProDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Same flow as handlered1 for the position reply, filling list2 and gridView2 through
     * searchGridAdapter2.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlered2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String reg = (String) msg.obj;
                    Loger.e("data", reg);
                    List<String> tebList = new ArrayList<>();
                    SourceDataBean dataBean = gson.fromJson(reg, SourceDataBean.class);
                    if (dataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(reg);
                            String data = jsonObject.getString("list");
                            list2 = gson.fromJson(data, new TypeToken<List<SystemOptionEntity>>() {
                            }.getType());
                            for (int i = 0; i < list2.size(); i++) {
                                tebList.add(list2.get(i).getOptionname());
                            }
                            searchGridAdapter2 = new AddInfoAdapter(context, handler, tebList);
                            gridView2.setAdapter(searchGridAdapter2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    customProDialog.dismiss();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    customProDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Same flow as handlered1 for the serviceYear reply, filling list3 and gridView4 through
     * searchGridAdapter4.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlered3 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String reg = (String) msg.obj;
                    Loger.e("data", reg);
                    List<String> tebList = new ArrayList<>();
                    SourceDataBean dataBean = gson.fromJson(reg, SourceDataBean.class);
                    if (dataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(reg);
                            String data = jsonObject.getString("list");
                            list3 = gson.fromJson(data, new TypeToken<List<SystemOptionEntity>>() {
                            }.getType());
                            for (int i = 0; i < list3.size(); i++) {
                                tebList.add(list3.get(i).getOptionname());
                            }
                            searchGridAdapter4 = new AddInfoAdapter(context, handler, tebList);
                            gridView4.setAdapter(searchGridAdapter4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    customProDialog.dismiss();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    customProDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Passed to every AddInfoAdapter; its switch handles no message codes.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    /**
     * Left empty: onCreate sets the layout itself through the resource-id overload of
     * setContentView.
     */
    @Override
    public void setContentView() {
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void setListener() {
    }

    /**
     * Requests the serviceYear options off the main thread; the dialog is shown first on the
     * calling thread, the auth token is read on the worker thread, and the reply goes to
     * handlered3.
     */
    public void internetedu() {
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> parmars = new HashMap<String, String>();
                parmars.put("optiontype", "serviceYear");
                parmars.put("authToken", spImp.getAuthToken());
                Api.Edu(context, parmars, handlered3);
            }
        }).start();
    }

    /**
     * Requests the industry options the same way; the reply goes to handlered1.
     */
    public void internetindustry() {
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> parmars = new HashMap<String, String>();
                parmars.put("optiontype", "industry");
                parmars.put("authToken", spImp.getAuthToken());
                Api.Edu(context, parmars, handlered1);
            }
        }).start();
    }

    /**
     * Requests the position options the same way; the reply goes to handlered2.
     */
    public void internetposition() {
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> parmars = new HashMap<String, String>();
                parmars.put("optiontype", "position");
                parmars.put("authToken", spImp.getAuthToken());
                Api.Edu(context, parmars, handlered2);
            }
        }).start();
    }

    /**
     * Starts all three requests at once; they run on separate threads, so replies can arrive and
     * fill their grids in any order.
     */
    private void intdata() {
        internetindustry();
        internetposition();
        internetedu();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before intdata, since each request thread passes it to Api.Edu and
        // each handler passes it to a new adapter.
        context = this;
        setContentView(R.layout.activity_addinfo);
        bar = (LinearLayout) findViewById(R.id.bar);
        line = findViewById(R.id.line);
        title_name = (TextView) findViewById(R.id.title_name);
        back = (LinearLayout) findViewById(R.id.back);
        title_name.setText("完善信息");
        gridView = (GridView) findViewById(R.id.gridView);
        gridView2 = (GridView) findViewById(R.id.gridView2);
        gridView4 = (GridView) findViewById(R.id.gridView4);
        login_button = (TextView) findViewById(R.id.login_button);
        back.setOnClickListener(this);
        login_button.setOnClickListener(this);
        // A click can only arrive once a handler has set an adapter, because the grid has no items
        // before that, so searchGridAdapter is non-null here.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchGridAdapter.setSeclection(position);
                searchGridAdapter.notifyDataSetChanged();
            }
        });
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchGridAdapter2.setSeclection(position);
                searchGridAdapter2.notifyDataSetChanged();
            }
        });
        gridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchGridAdapter4.setSeclection(position);
                searchGridAdapter4.notifyDataSetChanged();
            }
        });
        StatusBarUtil.immersive(this, Color.BLACK, 0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // Requests start last, after every grid and listener they depend on is bound.
        intdata();
    }

    @Override
    public void Jump_intent(Class<?> cls, Bundle bundle) {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The back button and login_button both just close the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login_button:
                finish();
                break;
        }
    }

    private void ToToast(String reason) {
        Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
    }

    private void Jump_To(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
