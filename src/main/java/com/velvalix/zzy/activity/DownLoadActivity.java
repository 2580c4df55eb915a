/*
 * Lists courses recorded as downloaded, read from a JSON string kept through spImp, and lets the
 * user open one or delete it, with no network access. onCreate builds a bottom confirm dialog,
 * binds the views and calls getDown once. getDown parses the stored list, drops later entries that
 * repeat a courseid, and hands the list to a CollectionAdapter bound to handler. A what 10 message
 * on handler opens PlayActivity, and a what 20 message shows the confirm dialog. Its confirm
 * button removes the row, deletes each chapter's video file under /sdcard/ZMN/ and writes the
 * remaining list back to storage.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.CollectionAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.SubmitDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.ObservableScrollView;
import com.velvalix.zzy.util.StatusBarUtil;

import ezy.ui.layout.LoadingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DownLoadActivity extends BaseActivity implements View.OnClickListener {
    private Context c;
    private TextView title_name,logout;
    private LinearLayout bar,back;
    private View line;
    private EListView listView;
    private ObservableScrollView scrollview;
    private CollectionAdapter collectionAdapter;
    /**
     * The course awaiting delete confirmation, read later by the click listener set in case 20.
     */
    private CourseBean modelBean1;
    /**
     * In-memory copy of the stored download list; getDown leaves it non-null, and deletions are
     * written back from it.
     */
    List<CourseBean> downBean;
    private SubmitDialog submitDialog;
    private LoadingLayout mLoadingLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this;
        setContentView(R.layout.activity_down);
        submitDialog = new SubmitDialog(DownLoadActivity.this, getResources().getIdentifier("transcutestyle","style",getPackageName()));
        Window windows = submitDialog.getWindow();
        windows.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams param = windows.getAttributes();
        param.width= WindowManager.LayoutParams.MATCH_PARENT;
        param.height= WindowManager.LayoutParams.WRAP_CONTENT;
        windows.setAttributes(param);
        bar= (LinearLayout) findViewById(R.id.bar);
        line=findViewById(R.id.line);
        title_name= (TextView) findViewById(R.id.title_name);
        title_name.setText("已下载课程");
        back= (LinearLayout) findViewById(R.id.back);
        listView= (EListView) findViewById(R.id.listView);
        mLoadingLayout= (LoadingLayout) findViewById(R.id.loading);

        back.setOnClickListener(this);
        StatusBarUtil.immersive(this, Color.BLACK,0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        getDown();
    }
    @SuppressLint("HandlerLeak")
    public Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10:
                    // PlayActivity gets the bean under the same "modelBean" key that the
                    // collection screen uses.
                    CourseBean modelBean = (CourseBean) msg.obj;
                    Loger.e("data555",modelBean.getList().get(0).getCourseid()+"");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("modelBean", modelBean);
                    if (modelBean!=null){
                        Jump_To(PlayActivity.class,bundle);
                    }
                    break;

                case 20:
                    modelBean1= (CourseBean) msg.obj;
                    Loger.e("data555",modelBean1.getList().get(0).getCourseid()+"");
                    submitDialog.show();
                    // Confirm first removes the row from the adapter, then deletes the files and
                    // updates storage chapter by chapter.
                    submitDialog.getAlipay().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            collectionAdapter.itemclears(modelBean1.getCourseid());
                            for (int j=0;j<modelBean1.getList().size();j++) {
                                String url = modelBean1.getList().get(j).getShdflvurl();
                                int i=url.split("/").length-1;
                                String p ="/sdcard/ZMN/"+ url.split("/")[i];
                                // Calls the override below, which returns false without error when
                                // the file is absent.
                                deleteFile(p);
                                Loger.e("setStu",modelBean1.getList().get(j).getStu()+"");
                                // Each pass removes the first element equal to modelBean1 and
                                // clears chapter j's stu flag; the bound is re-read as removals
                                // shrink the list.
                                for (int r = 0; r < downBean.size(); r++) {
                                    downBean.remove(modelBean1);
                                    modelBean1.getList().get(j).setStu(false);
                                }
                                // Storage is rewritten after every chapter, so the last write
                                // holds the final list.
                                String json=gson.toJson(downBean);
                                spImp.setDownList(json);
                            }
                            submitDialog.dismiss();
                        }
                    });
                    submitDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitDialog.dismiss();
                        }
                    });
                    break;
            }
        }
    };
    private String fileName = "";
    private String downUrl;
    private static final String savePath = "/sdcard/ZMN/";
    private String saveFileName;
    @Override
    public boolean deleteFile(String sPath) {//删除文件
        File file = new File(sPath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }
    private void getDown(){
        // A null or empty stored string leads to the empty view and an empty ArrayList, so later
        // list operations do not hit null.
        if (spImp.getDownList()!=null&&!spImp.getDownList().equals("")){
            downBean=gson.fromJson(spImp.getDownList(),new TypeToken<List<CourseBean>>(){}.getType());
            Log.e("ContentValues", "" + downBean.size());
            // Keeps the first entry for each courseid: for every i, j walks from the end down to
            // i+1, so removals never shift indices not yet checked, e.g. ids [A,B,A,C,B] become
            // [A,B,C,B] after i=0 and [A,B,C] after i=1; the de-duplicated list is not saved back.
            for (int i = 0; i < downBean.size() - 1; i++) {  //外循环是循环的次数
                for (int j = downBean.size() - 1; j > i; j--) {  //内循环是 外循环一次比较的次数
                    if (downBean.get(j).getCourseid().equals(downBean.get(i).getCourseid())) {
                        downBean.remove(j);
                    }
                }
            }
            // The adapter shares handler, which is the only route for the open and delete actions.
            collectionAdapter=new CollectionAdapter(c,handler,downBean);
            listView.setAdapter(collectionAdapter);
            mLoadingLayout.showContent();
        }else {
            downBean=new ArrayList<>();
            mLoadingLayout.showEmpty();
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back){
            finish();
        }
    }
    @Override
    public void Jump_intent(Class<?> c, Bundle bundle) {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void setContentView() {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }
    /**
     * Uses this.c because the parameter c shadows the Context field.
     */
    private void Jump_To(Class c,Bundle bundle){
        Intent intent=new Intent(this.c, c);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    private void ToToast(final String msg){
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}
