/*
 * Shows the signed-in user's score list. onCreate fills the name and avatar from spImp and at once
 * fetches the list from Api.ScourList on a new thread, sending the saved auth token. The reply
 * comes back through handler, which either fills the expandable list through
 * MyExpandableListViewAdapter or shows the empty view. A reply with code 10005 also clears the
 * saved login. The empty view and the go_secend button both open JinjiActivity.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.MyExpandableListViewAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.ScoreBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoureActivity extends BaseActivity implements View.OnClickListener {
    private Context c;
    private LinearLayout bar, tittles;
    private View line;
    private TextView title_name, name;
    private LinearLayout back;
    /**
     * Filled by handler from the reply's "list"; set to an empty list when that field cannot be
     * read.
     */
    List<ScoreBean> list;
    private SimpleDraweeView head;
    private MyExpandableListViewAdapter myExpandableListViewAdapter;
    private ExpandableListView expandableListView;
    private TextView go_secend;
    /**
     * Shown when there are no scores or the request fails; clicking it opens JinjiActivity just as
     * go_secend does.
     */
    private LinearLayout empty;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String dataresultStr = (String) msg.obj;
                    Loger.e("data", dataresultStr + "");
                    SourceDataBean bean = gson.fromJson(dataresultStr, SourceDataBean.class);
                    if (bean.getCode().equals("200")) {
                        try {
                            JSONObject object = new JSONObject(dataresultStr);
                            // Reading "list" as text and parsing it again with a TypeToken lets
                            // gson build the generic List<ScoreBean>.
                            String arrayStr = object.getString("list");
                            list = gson.fromJson(arrayStr, new TypeToken<List<ScoreBean>>() {
                            }.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing or unreadable "list" falls back to an empty list, so the
                            // size check below shows the empty view instead of failing.
                            list = new ArrayList<>();
                        }
                        // A 200 reply with "list":[] hides the column titles and shows the empty
                        // view; one or more entries show the titles and a new adapter.
                        if (list.size() == 0) {
                            tittles.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            tittles.setVisibility(View.VISIBLE);
                            myExpandableListViewAdapter = new MyExpandableListViewAdapter(c, list);
                            expandableListView.setAdapter(myExpandableListViewAdapter);
                        }
                    } else {
                        tittles.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        // Code 10005 clears is_login, the token and the group id, so the next
                        // internet call sends an empty token.
                        if (bean.getCode().equals("10005")) {
                            spImp.setIs_login(false);
                            spImp.setAuthToken("");
                            spImp.setGroupId("");
                        }
                    }
                    break;
                case 2:
                    String error = (String) msg.obj;
                    // An error shows the empty view but leaves the titles' visibility as it was.
                    empty.setVisibility(View.VISIBLE);
                    Loger.e("error", error + "");
                    customProDialog.cancel();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this;
        // Fresco has to be initialised before setContentView inflates this layout, because the
        // layout holds the SimpleDraweeView used for head.
        Fresco.initialize(c);
        setContentView(R.layout.activity_myscoure);
        bar = (LinearLayout) findViewById(R.id.bar);
        line = findViewById(R.id.line);
        title_name = (TextView) findViewById(R.id.title_name);
        name = (TextView) findViewById(R.id.name);
        name.setText(spImp.getUsername());
        title_name.setText("我的成绩单");
        back = (LinearLayout) findViewById(R.id.back);
        head = (SimpleDraweeView) findViewById(R.id.head);
        empty = (LinearLayout) findViewById(R.id.empty);
        go_secend = (TextView) findViewById(R.id.go_secend);
        tittles = (LinearLayout) findViewById(R.id.tittles);
        // Loads the profile url that RegActivity saved at sign-up into the avatar.
        head.setImageURI(spImp.getProfileUrl());
        back.setOnClickListener(this);
        go_secend.setOnClickListener(this);
        empty.setOnClickListener(this);
        expandableListView = (ExpandableListView) findViewById(R.id.expendlist);
        StatusBarUtil.immersive(this, 0xff000000, 0.0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        // The request starts as the screen is created, so the list is fetched again each time this
        // activity is made.
        internet();
    }

    @Override
    public void setContentView() {

    }

    @Override
    public void Jump_intent(Class<?> ac, Bundle bundle) {
    }

    @Override
    public void findViewById() {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void setListener() {

    }

    public void internet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // Token saved by RegActivity through setAuthToken and emptied on a 10005 reply.
                map.put("authToken", spImp.getAuthToken());
                Api.ScourList(ScoureActivity.this, map, handler);
            }
        }).start();

    }

    /**
     * Opens carte with the inherited bundle as its extras.
     */
    private void Jump_To(Class<?> carte, Bundle bundle) {
        Intent intent = new Intent(c, carte);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The empty view and go_secend share one target.
            case R.id.empty:
            case R.id.go_secend:
                Jump_To(JinjiActivity.class, bundle);
                break;
        }
    }

    private void ToToast(String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

}
