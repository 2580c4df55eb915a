/*
 * Shows a group's course area. onCreate binds the views, styles the status bar and calls
 * internet(), which sends the request on a background thread and hands the main-thread handler to
 * Api.HomeBussiness. Case 1 of the handler parses the reply and fills the banner, the horizontal
 * category list and two course lists from the first group only. Each adapter is given the same
 * handler, and messages 0, 60 and 70 carry a chosen category, course or pool item to open in
 * another activity. The banner click listener reads loopList, which only case 1 fills, so banner
 * taps depend on a reply that has already arrived.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.BussnissfirstAdapter;
import com.velvalix.zzy.adapter.HorizontalListAdapter;
import com.velvalix.zzy.adapter.NewLessonAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.ClassifyBean;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.GroupCourseBean;
import com.velvalix.zzy.model.PoolClassifyBean;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.HorizontalListView;
import com.velvalix.zzy.util.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @类名:   BussinessActivity
 **/
public class BussinessActivity extends BaseActivity implements View.OnClickListener {

    //第一次请求网络数据
    private List<GroupCourseBean> list;//第一次请求接口返回集合
    /**
     * Courses of the first group, shown in listView2 through NewLessonAdapter.
     */
    private  List<CourseBean> newLesson;
    /**
     * Pool items of the first group, shown in listView through BussnissfirstAdapter.
     */
    private  List<ResourcePoolBean> newPool;
    private Banner banner;//轮播图
    private TextView title_name;
    private LinearLayout  back,bar;
    private NewLessonAdapter leftsecondAdapter;
    private BussnissfirstAdapter leftfirstAdapter;
    private HorizontalListView horizontal_listview;
    private HorizontalListAdapter   horizontalListAdapter ;
    /**
     * Static, so it is shared across instances and reassigned on every onCreate; the handler
     * parses every reply with it.
     */
    public static Gson gson;//json解析工具
    private EListView listView,listView2;
    private Context mContext;
    /**
     * Categories from the group's bean, with a made-up "全部课程" header inserted at index 0 before
     * the horizontal list shows them.
     */
    private List<PoolClassifyBean> groupClassifyList;
    private ClassifyBean bean;
    /**
     * Banner items. A banner position indexes this list directly, because list_path is built from
     * it in the same order.
     */
    private List<ResourcePoolBean> loopList;
    /**
     * Cover image URLs that run parallel to loopList; these are the paths the banner loads.
     */
    private ArrayList<String> list_path;
    private PoolClassifyBean  hearder;
    /**
     * The banner passes each entry of list_path here as path. It is cast to String and loaded into
     * the slide's ImageView with Glide.
     */
    private class MyLoader extends ImageLoader { //banner轮播图设置加载
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_bussiness);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("企业专区");

        banner =(Banner)findViewById(R.id.banner);
        bar =(LinearLayout)findViewById(R.id.bar);
        back =(LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(this);

        mContext = this;
        gson = new Gson();
        // Status bar styling is done after the views are bound, because setPaddingSmart needs the
        // bar view.
        StatusBarUtil.immersive(this, Color.BLACK, 0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);

        // The position indexes loopList, so slide 2 opens loopList.get(2). The item is put into
        // the inherited bundle under "modelPoolBean" before LessonBrifActivity starts.
        banner.setOnBannerListener(new OnBannerListener() {//轮播图监听
            @Override
            public void OnBannerClick(int position) {
                ResourcePoolBean model = loopList.get(position);
                bundle.putSerializable("modelPoolBean", model);
                if (model != null) {
                    Jump_To(LessonBrifActivity.class, bundle);
                }
            }
        });

        horizontal_listview = (HorizontalListView)findViewById(R.id.horizontal_listview);
        listView2 = (EListView)findViewById(R.id.listView2);
        listView = (EListView)findViewById(R.id.listView);

        // Until the handler receives case 1, the banner and the lists stay empty.
        internet();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread even
     * though the request is started from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // 0 means a chosen category, 1 the reply text, 2 an error text, 60 a chosen course and
            // 70 a chosen pool item.
            switch (msg.what) {
                case 0:
                    // This includes the "全部课程" header. BussinessLessonActivity reads it back under
                    // the key "poolClassifyBean".
                    PoolClassifyBean poolClassifyBean = (PoolClassifyBean)msg.obj;
                    bundle.putSerializable("poolClassifyBean", poolClassifyBean);
                    if (poolClassifyBean != null) {
                        Jump_To(BussinessLessonActivity.class, bundle);
                    }
                    break;
                case 1:
                    String data = (String) msg.obj;
                    SourceDataBean dataBean = gson.fromJson(data,SourceDataBean.class);
                    Loger.e("data集团",data);

                    // Any code other than "200" ends at the break below without touching the
                    // views.
                    if(dataBean.getCode().equals("200")){
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // getString returns the array as JSON text, which Gson then turns into
                            // typed beans. A missing "list" key throws JSONException, which is
                            // caught below, and the screen is left unchanged.
                            String itemList = jsonObject.getString("list");
                            Loger.e("itemList", itemList);
                            list = gson.fromJson(itemList,new TypeToken<List<GroupCourseBean>>(){}.getType());
                            // Only the first group in the list is used. An empty list leaves the
                            // screen unchanged.
                            if (list.size() == 0) {
                                break;
                            }
                            // Every list on the screen comes from element 0; any later groups are
                            // ignored.
                            bean = list.get(0).getBean();
                            groupClassifyList = bean.getGroupClassifyList();
                            newLesson = list.get(0).getCourseList();
                            newPool = list.get(0).getPoolList();
                            loopList = list.get(0).getLoopList();
                            list_path= new ArrayList<>();
                            // For example, three loop items give three URLs, in the same order as
                            // the slides.
                            for (int i=0;i<loopList.size();i++){
                                list_path.add(loopList.get(i).getCoverimgurl());
                            }
                            //数据设置，轮播图赋值
                            banner.setImages(list_path)
                                    .setImageLoader(new MyLoader())
                                    .start();
                            // The header's poolNumber is the group's number as text (12 becomes
                            // "12"). Inserting it at index 0 makes it the first category shown.
                            // Its pool list is not set here.
                            hearder = new PoolClassifyBean();
                            hearder.setPoolNumber(""+bean.getNumber());
                            hearder.setName("全部课程");
                            groupClassifyList.add(0,hearder);
                            Loger.e("groupClassifyList", ""+groupClassifyList.size());
                            // Each adapter receives this handler, which is how item taps arrive
                            // back as messages 0, 60 and 70.
                            horizontalListAdapter =  new HorizontalListAdapter(mContext,handler, groupClassifyList);
                            horizontal_listview.setAdapter(horizontalListAdapter);

                            leftsecondAdapter = new NewLessonAdapter(mContext,handler,newLesson);
                            listView2.setAdapter(leftsecondAdapter);

                            leftfirstAdapter = new BussnissfirstAdapter(mContext,handler,newPool);
                            listView.setAdapter(leftfirstAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 2:
                    // Errors are only logged; whatever is on screen stays as it was.
                    String error = (String) msg.obj;
                    Loger.e("error", ""+error);
                    break;
                case 60://跳转视频播放界面
                    CourseBean courseBean = (CourseBean) msg.obj;
                    // A new Bundle is used so the course travels alone under "modelBean" to
                    // PlayActivity.
                    Bundle bd = new Bundle();
                    bd.putSerializable("modelBean", courseBean);
                    if (courseBean != null) {
                        Jump_To(PlayActivity.class, bd);
                    }
                    break;
                case 70://课程简介界面
                    ResourcePoolBean model = (ResourcePoolBean) msg.obj;
                    // This local bundle shadows the inherited field. The same item is stored under
                    // both "modelPoolBean" and "modelPool".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelPoolBean", model);
                    bundle.putSerializable("modelPool", model);
                    if (model != null) {
                        Jump_To(LessonBrifActivity.class,bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Left empty: this activity does all of its setup in onCreate rather than through these
     * BaseActivity hooks.
     */
    @Override
    public void Jump_intent(Class<?> clz, Bundle bundle) {

    }

    @Override
    public void setContentView() {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public String getJSONObject() throws JSONException {

        // Returns null; this screen builds its request parameters in internet() instead.
        return null;
    }

    /**
     * Builds authToken, groupid and number "3" from stored values on a new thread.
     * Api.HomeBussiness then reports back through handler case 1 or 2.
     */
    public void internet(){
        Loger.e("企业id", spImp.getGroupId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> params = new HashMap<>();
                params.put("authToken",spImp.getAuthToken());
                params.put("groupid",spImp.getGroupId());
                params.put("number", "3");
                Api.HomeBussiness(mContext,params,handler);
            }
        }).start();

    }

    /**
     * Copies the bundle's extras into an explicit intent for clz and starts that activity.
     */
    private void Jump_To(Class clz,Bundle bundle) {
        Intent intent=new Intent(this,clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
