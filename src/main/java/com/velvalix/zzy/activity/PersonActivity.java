/*
 * Edits the user's profile. onCreate fills the nickname and avatar from the "user" extra and
 * prepares a full-width dialog at the bottom of the screen for choosing a picture source. Save
 * sends the trimmed nickname; the dialog's two options start the camera or the album picker, and
 * onActivityResult turns the returned image into a JPEG at most 300 pixels on its longer side,
 * sent as Base64. Both go through post(), which shows the progress dialog and calls Api.Update or
 * Api.UpHead on a new thread; handler closes the dialog, applies a returned picture address and
 * reports the outcome.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.PhotoChoseDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.model.UserBean;
import com.velvalix.zzy.util.StatusBarUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 类的用途：个人资料，修改昵称与头像
 */
public class PersonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The request codes tell onActivityResult whether data holds a camera bitmap or an album URI.
     */
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_ALBUM = 3;
    private Context mContext;
    private LinearLayout back;
    private LinearLayout bar;
    private LinearLayout head_layout;
    private TextView title_name;
    private TextView save;
    private EditText nickname;
    private SimpleDraweeView head;
    private PhotoChoseDialog photoChoseDialog;

    @Override
    public void Jump_intent(Class<?> mclass, Bundle bundle) {
        Intent intent = new Intent(this, mclass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setContentView() {
        // Fresco must be initialized before inflating a layout that holds a SimpleDraweeView such
        // as head.
        Fresco.initialize(this);
        setContentView(R.layout.activity_person);
    }

    @Override
    public void findViewById() {
        back = (LinearLayout) findViewById(R.id.back);
        bar = (LinearLayout) findViewById(R.id.bar);
        head_layout = (LinearLayout) findViewById(R.id.head_layout);
        title_name = (TextView) findViewById(R.id.title_name);
        save = (TextView) findViewById(R.id.save);
        nickname = (EditText) findViewById(R.id.nickname);
        head = (SimpleDraweeView) findViewById(R.id.head);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        head_layout.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        title_name.setText("个人资料");
        // Without the extra the nickname stays blank and the avatar unset.
        UserBean user = (UserBean) getIntent().getSerializableExtra("user");
        if (user != null) {
            nickname.setText(user.getNickname());
            head.setImageURI(user.getProfileurl());
        }
        // The dialog's theme is looked up by name at run time, then the window is pinned to the
        // bottom and stretched to full width.
        photoChoseDialog = new PhotoChoseDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        photoChoseDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = photoChoseDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        photoChoseDialog.getWindow().setAttributes(lp);
        // The dialog's wechat and alipay views are handled in onClick as the camera and album
        // choices.
        photoChoseDialog.getWechat().setOnClickListener(this);
        photoChoseDialog.getAlipay().setOnClickListener(this);
        photoChoseDialog.getSureBtn().setOnClickListener(this);
        StatusBarUtil.immersive(this, Color.BLACK, 0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.head_layout:
                photoChoseDialog.show();
                break;
            case R.id.wechat:
                photoChoseDialog.dismiss();
                // The camera intent gives no output URI, so the result carries only a small bitmap
                // in the "data" extra, which is what onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.alipay:
                photoChoseDialog.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            case R.id.close:
                photoChoseDialog.dismiss();
                break;
            case R.id.save:
                // Trimmed first, so a name of only spaces counts as empty and is not sent.
                final String name = nickname.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(mContext, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                post("nickname", name, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent ends here with no message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // Any read error is printed and leaves bitmap null, which the check below reports to the
        // user.
        try {
            if (requestCode == REQUEST_CAMERA) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_ALBUM) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(mContext, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Scales so the longer side is at most 300 pixels and never enlarges: 1200x900 gives scale
        // 0.25 and 300x225, while 200x100 keeps scale 1.
        float scale = Math.min(1f, 300f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, ...) keeps each side at least one pixel for very thin images: 3000x5 gives
        // 0.1 times 5 = 0.5, cast to 0, raised to 1.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // JPEG at quality 90; NO_WRAP keeps the Base64 text free of line breaks before it is sent
        // as the head value.
        post("head", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), true);
    }

    /** Sends the nickname through Api.Update or the picture through Api.UpHead. */
    private void post(final String key, final String value, final boolean isHead) {
        // Shown on the calling thread before the worker starts; handler dismisses it on every
        // reply, success or not.
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", spImp.getUseId());
                map.put(key, value);
                // The token goes into a query string, so a token abc gives ?authToken=abc, while
                // userid and the edited field travel in the map.
                String id = "?authToken=" + spImp.getAuthToken();
                if (isHead) {
                    Api.UpHead(mContext, id, map, handler);
                } else {
                    Api.Update(mContext, id, map, handler);
                }
            }
        }).start();
    }

    /** A reply to Update or UpHead; UpHead's list[0] is the new picture's address. */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before anything else, so no return path leaves it showing.
            customProDialog.dismiss();
            // Any what other than 1 is treated as a failed save.
            if (msg.what != 1) {
                Loger.e("error", "" + msg.obj);
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            SourceDataBean bean = gson.fromJson((String) msg.obj, SourceDataBean.class);
            if (bean.getCode().equals("200")) {
                // An empty list leaves the avatar as it is; otherwise its first entry is taken as
                // the new picture's address.
                if (!bean.getList().isEmpty()) {
                    String url = (String) bean.getList().get(0);
                    head.setImageURI(url);
                    // Stored in SpImp as well as shown, so the new address outlives this screen.
                    spImp.setProfileUrl(url);
                }
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
            } else if (bean.getCode().equals("10005")) {
                spImp.setIs_login(false);
                spImp.setAuthToken("");
                spImp.setGroupId("");
                Toast.makeText(mContext, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
