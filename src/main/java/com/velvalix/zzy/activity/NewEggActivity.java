/*
 * Shows a single image in a dialog-style screen: the image URL comes from the Intent's "url" extra
 * and is loaded with Glide into the sure view, center-cropped and given rounded corners by
 * GlideRoundTransform. Tapping chancl closes the screen.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velvalix.zzy.R;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.util.GlideRoundTransform;

import org.json.JSONException;

/**
 * 类的用途：显示图片弹窗
 */
public class NewEggActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_name;
    private LinearLayout bar;
    private Context context;
    private ImageView back_image;
    private LinearLayout back;
    private View line;
    private ImageView chancl, sure;
    private TextView login_button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The launching Intent must carry extras containing "url"; getExtras returns null when
        // there are none, and the next line reads from it directly.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");
        setContentView(R.layout.dialog_newegg);
        sure = (ImageView) this.findViewById(R.id.sure);
        chancl = (ImageView) this.findViewById(R.id.chancl);
        // asBitmap comes before the transforms so that Glide decodes a Bitmap, which the
        // BitmapTransformation array requires.
        Glide.with(context).load(url).asBitmap().centerCrop().transform(new BitmapTransformation[]{new GlideRoundTransform(context, 6)}).into(sure);
        chancl.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    private void ToToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty BaseActivity hooks; all setup happens in onCreate.
     */
    @Override
    public void setContentView() {

    }


    @Override
    public void Jump_intent(Class<?> cls, Bundle extras) {

    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chancl:
                finish();
                break;
        }
    }
}
