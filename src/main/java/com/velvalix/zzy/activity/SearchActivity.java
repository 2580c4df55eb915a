/*
 * Runs a search screen that keeps a keyword history, offers fixed hot keywords, sends the typed
 * keyword to the server on a background thread and lists the courses it returns. The history is
 * held twice: as one comma-separated string in spImp, newest first with each entry followed by a
 * comma, and as mHistoryKeywords for the history list. Adapters and network replies post to
 * handler: what 10 and 40 fill the box and search, 20 drops a history entry, 1 and 2 carry the
 * search reply, and 50 opens a course. Courses that cannot open at once start a second request
 * whose reply goes to handlerP, which opens the lesson page.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.SearchAdapter;
import com.velvalix.zzy.adapter.SearchGridAdapter;
import com.velvalix.zzy.adapter.SearchResultAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.BuyTipsDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText search_edit;
    private EListView listView;
    private EListView listView2;
    private GridView gridView;
    private SearchAdapter searchAdapter;
    private SearchResultAdapter searchResultAdapter;
    private TextView all_recard;
    private TextView chancl;
    private TextView num_search;
    /**
     * Keywords backing searchAdapter; save() inserts at index 0 and the clear path empties it in
     * place, each followed by notifyDataSetChanged on searchAdapter.
     */
    private List<String> mHistoryKeywords;
    private List<String> tebList;
    private SearchGridAdapter searchGridAdapter;
    Context c;
    /**
     * False until the first tap on all_recard expands the history; the next tap clears it and sets
     * this back to false.
     */
    private boolean isClick;
    private LinearLayout result_page;
    private ImageView del;
    /**
     * Courses from the latest search reply, rebuilt on each what 1 message and handed to a new
     * SearchResultAdapter.
     */
    List<CourseBean> list;
    List<ResourcePoolBean> listP;
    private BuyTipsDialog buyTipsDialog;//支付提醒
    /**
     * Course from the latest what 50 message; internetPoll reads its pool id on a worker thread,
     * so it must be set before that thread starts.
     */
    private CourseBean modelBean;
    private ResourcePoolBean modelPool;
    private LinearLayout bar;

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the Context for adapters, toasts and intents built inside the anonymous
        // handlers.
        c = this;
        search_edit = (EditText) findViewById(R.id.search_edit);
        listView = (EListView) findViewById(R.id.listView);
        listView2 = (EListView) findViewById(R.id.listView2);
        gridView = (GridView) findViewById(R.id.gridView);
        all_recard = (TextView) findViewById(R.id.all_recard);
        chancl = (TextView) findViewById(R.id.chancl);
        num_search = (TextView) findViewById(R.id.num_search);
        result_page = (LinearLayout) findViewById(R.id.result_page);
        del = (ImageView) findViewById(R.id.del);
        // Puts the cursor after any text already in the box.
        search_edit.setSelection(search_edit.getText().length());
        // The dialog style is looked up by name at runtime; the window below is pinned to the
        // bottom, full width and content height, and both buttons only dismiss it.
        buyTipsDialog = new BuyTipsDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        Window window = buyTipsDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        buyTipsDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyTipsDialog.dismiss();
            }
        });
        buyTipsDialog.getGo_buy().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyTipsDialog.dismiss();
            }
        });


        // Must exist before initSearchHistory, which keeps this empty list when nothing is saved
        // and reads its size to decide visibility.
        mHistoryKeywords = new ArrayList<>();
        initSearchHistory();
        intdata();
        // This fires once after 998 ms on the UI thread, to raise the keyboard after the screen
        // has opened.
        search_edit.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //调用系统输入法
                inputMethodManager.showSoftInput(search_edit, 0);
            }
        }, 998);


        all_recard.setOnClickListener(this);
        chancl.setOnClickListener(this);
        del.setOnClickListener(this);
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled and consumed by returning true; any other
                // action returns false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) search_edit.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // save() runs before the request and itself skips blank input, so a blank
                    // search stores nothing and sends nothing.
                    save();
                    Loger.e("000", "重复");
                    if (!"".equals(search_edit.getText().toString().trim())) {
                        internet();
                    }
                    return true;
                }
                return false;
            }
        });
        bar = (LinearLayout) findViewById(R.id.bar);
        // Draws behind a black, fully transparent status bar; setPaddingSmart pads the top bar so
        // it stays below it.
        StatusBarUtil.immersive(this, Color.BLACK, 0.0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void Jump_intent(Class<?> cls, Bundle bundle) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_search);
    }

    /**
     * Created on the main thread, so every case runs on the UI thread; the adapters and Api.Search
     * post their messages here.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10://调历史搜索页面
                    // The chosen history keyword goes into the box and is searched at once, since
                    // internet() reads the box.
                    String input = (String) msg.obj;
                    search_edit.setText(input);
                    //获取EditText的Text长度
                    int textLength = search_edit.getText().length();
                    //将光标移至文字末尾
                    search_edit.setSelection(textLength);
                    InputMethodManager inputMethodManager = (InputMethodManager) search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //调用系统输入法
                    inputMethodManager.showSoftInput(search_edit, 0);
                    internet();
                    break;
                case 20://删除历史搜索中的条目
                    String keyword = (String) msg.obj;
                    // Only the stored string and the adapter are updated here; mHistoryKeywords
                    // itself is not touched in this case.
                    spImp.getSearchHistory();
                    // Each stored entry is followed by a comma. With a comma put in front too, the
                    // whole entry ",keyword," is matched, so "a,b," minus "a" leaves "b," and
                    // "ab,b," minus "b" leaves "ab,".
                    if (("," + spImp.getSearchHistory()).contains("," + keyword + ",")) {
                        spImp.setSearchHistory(("," + spImp.getSearchHistory()).replace("," + keyword + ",", ",").substring(1));
                    }
                    searchAdapter.itemclears(keyword);
                    break;
                case 40://热门搜索
                    String input2 = (String) msg.obj;
                    //将需要传递的值设置到EditView上
                    search_edit.setText(input2);
                    //请求获得焦点
                    search_edit.setFocusable(true);
                    search_edit.setFocusableInTouchMode(true);
                    search_edit.requestFocus();
                    //调用系统输入法
                    InputMethodManager inputMethodManager2 = (InputMethodManager) search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager2.showSoftInput(search_edit, 0);
                    internet();
                    break;
                case 1://搜索的结果列表
                    // The reply is JSON whose "list" field holds a CourseBean array.
                    String data1 = (String) msg.obj;
                    Loger.e("data", data1 + "");
                    SourceDataBean sourceBean1 = BaseActivity.gson.fromJson(data1, SourceDataBean.class);
                    try {
                        JSONObject json1 = new JSONObject(data1);
                        String source1 = json1.getString("list");
                        list = BaseActivity.gson.fromJson(source1,
                                new TypeToken<List<CourseBean>>() {
                                }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        list = new ArrayList<>();
                    }
                    searchResultAdapter = new SearchResultAdapter(c, handler, list);
                    listView2.setAdapter(searchResultAdapter);
                    // With three courses the count text reads "查到3条相关内容".
                    num_search.setText("查到" + list.size() + "条相关内容");
                    result_page.setVisibility(View.VISIBLE);
                    Toast.makeText(c, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                    // customProDialog was shown by internet(); both the success and failure cases
                    // dismiss it.
                    customProDialog.dismiss();
                    break;
                case 2:
                    String data2 = (String) msg.obj;
                    Toast.makeText(c, "数据全部加载失败", Toast.LENGTH_SHORT).show();
                    customProDialog.dismiss();
                    break;
                case 50://点击跳转
                    modelBean = (CourseBean) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelBean", modelBean);
                    if (modelBean != null) {
                        // Any one of four conditions opens the player directly: trial flag "1",
                        // guide flag "1", pool type "00004" or purchased "1"; each getter must
                        // return non-null for these equals calls. Otherwise the pool record is
                        // fetched first.
                        if (modelBean.getTrialflag().equals("1") || modelBean.getGuideflag().equals("1") || modelBean.getPooltype().equals("00004") || modelBean.getPurchased().equals("1")) {
                            Jump_To(PlayActivity.class, bundle);
                        } else {
                            internetPoll();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends the selected course's pool id and the user id; the reply goes to handlerP, not
     * handler.
     */
    public void internetPoll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resourceid", modelBean.getPoolid());
                params.put("userid", spImp.getUseId());
                Api.All(SearchActivity.this, params, handlerP);
            }
        }).start();
    }

    /**
     * Acts only on what 1 with code "200"; what 2 and other codes leave the screen unchanged.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlerP = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", data + "");
                    SourceDataBean sourceBean = BaseActivity.gson.fromJson(data, SourceDataBean.class);
                    if (sourceBean.getCode().equals("200")) {
                        try {
                            JSONObject json = new JSONObject(data);
                            String source = json.getString("list");
                            listP = BaseActivity.gson.fromJson(source,
                                    new TypeToken<List<ResourcePoolBean>>() {
                                    }.getType());
                            // The first pool record is the one passed on, so the list must hold at
                            // least one; only JSONException is caught here.
                            modelPool = listP.get(0);
                            Loger.e("modelPoolBean", modelPool.getPurchased());
                            bundle.putSerializable("modelPoolBean", modelPool);
                            Jump_To(LessonBrifActivity.class, bundle);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    String data1 = (String) msg.obj;
                    break;
            }
        }
    };

    // 点击跳转的方法
    private void Jump_To(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(c, cls);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * The progress dialog cannot be closed by an outside tap, so it stays until handler receives
     * what 1 or 2.
     */
    public void internet() {
        customProDialog.setCanceledOnTouchOutside(false);
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // The text is read on the worker thread when it runs, not when the search was
                // started.
                params.put("coursename", search_edit.getText().toString().trim());
                params.put("userid", spImp.getUseId());
                Api.Search(SearchActivity.this, params, handler);
            }
        }).start();
    }

    // 点击保存搜索
    public void save() {
        // Example: stored "b," and input "a" give "a,b," and the list [a, b], so string and list
        // keep the same newest-first order.
        String input = search_edit.getText().toString().trim();
        String list = spImp.getSearchHistory();
        if (!TextUtils.isEmpty(input)) {
            // Whole entries are compared, so an input already stored is not added again, while
            // one found only inside a longer entry is.
            if (!("," + list).contains("," + input + ",")) {
                spImp.setSearchHistory(input + "," + list);
                mHistoryKeywords.add(0, input);
            }
        }
        Loger.e("mmm", "" + mHistoryKeywords.toString());
        searchAdapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds the history list from the stored string and attaches a new SearchAdapter to
     * listView.
     */
    public void initSearchHistory() {
        String saved = spImp.getSearchHistory();
        if (!TextUtils.isEmpty(saved)) {
            List<String> keywords = new ArrayList<String>();
            // String.split drops trailing empty strings, so "a,b," yields exactly [a, b].
            String[] tmp = saved.split(",");
            for (String str : tmp) {
                keywords.add(str);
            }
            mHistoryKeywords = keywords;
        }
        //根据历史纪录条数决定是否显示
        if (mHistoryKeywords.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            all_recard.setVisibility(View.VISIBLE);
            if (mHistoryKeywords.size() > 2) {
                all_recard.setText("全部搜索记录");
            }else{
                all_recard.setText("清除搜索记录");
            }
        } else {
            listView.setVisibility(View.GONE);
            all_recard.setVisibility(View.GONE);
        }
        searchAdapter = new SearchAdapter(c, handler, mHistoryKeywords);
        listView.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        // toggleSoftInput is used only while the input method reports active, so an already hidden
        // keyboard is not toggled.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fills the hot-keyword grid with six fixed terms; taps reach handler through
     * SearchGridAdapter.
     */
    private void intdata() {
        tebList = new ArrayList<>();
        tebList.add("兽医师");
        tebList.add("配种员");
        tebList.add("孕检员");
        tebList.add("兽猪工");
        tebList.add("饲养员");
        tebList.add("保育舍饲养员");
        Loger.e("333", "" + tebList.toString());
        searchGridAdapter = new SearchGridAdapter(c, handler, tebList);
        gridView.setAdapter(searchGridAdapter);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // First tap expands the list via setAll(true) and relabels the button; the second
            // clears list, adapter and stored string and hides the button.
            case R.id.all_recard://全部搜索记录/清除搜索记录
                if (isClick != true) {
                    searchAdapter.setAll(true);
                    all_recard.setText("清除搜索记录");
                    isClick = true;
                } else {
                    isClick = false;
                    all_recard.setVisibility(View.GONE);
                    all_recard.setText("全部搜索记录");
                    mHistoryKeywords.clear();
                    // An empty store makes the next save write "input," with nothing after it.
                    spImp.setSearchHistory("");
                    searchAdapter.clears();
                    searchAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.chancl://取消
                finish();
                break;
            case R.id.del://清空输入
                // Only the box is cleared; the result list and its count stay as they were.
                search_edit.setText("");
                break;
        }
    }
}
