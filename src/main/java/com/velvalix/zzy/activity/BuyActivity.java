/*
 * Runs the checkout screen for one resource passed in the launching intent under "modelPool". It
 * shows the item's cover, name and price, lists related items the user can add to the same order,
 * and pays through account balance, WeChat Pay or Alipay. Each network call runs on a new
 * background thread and reports back through one of five Handlers created on the main thread, with
 * what 1 carrying a response body and what 2 an error. The shared fields id and totalPay hold the
 * comma-separated resource ids and the running total, and the related-item adapter changes both by
 * posting what 80 to handler3. onResume refreshes the balance each time the screen shows, and the
 * pay button acts on the method the user last tapped.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.MyApplication;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.BuyAboutAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.RechargeChoseDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.AccountEntity;
import com.velvalix.zzy.model.ResourcePoolBean;
import com.velvalix.zzy.model.ReturnDataBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.util.EListView;
import com.velvalix.zzy.util.GlideRoundTransform;
import com.velvalix.zzy.util.StatusBarUtil;
import com.velvalix.zzy.util.storage.PayHelper;
import com.velvalix.zzy.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title_name;
    private Context context;
    private TextView sure;
    private ImageView image;
  private TextView add_account, buzu, account;
    /**
     * Accounts returned by the balance request; only the first entry's balance is read.
     */
    List<AccountEntity> list;
    private List<ResourcePoolBean> list3;
    private List<ReturnDataBean> listx;
    private String lista;
    /**
     * Balance text of the first account, set by handlerC and passed on to the top-up screen.
     */
    private String total;
    private LinearLayout yue, wechat, ala;
    private ImageView yue_image, wechat_image, ala_image;
    /**
     * Payment method the user last tapped: "0" is balance, "1" is WeChat and "2" is Alipay. The
     * initial "10" matches none of them, so pressing pay before choosing only shows a toast.
     */
    private String anyaccount = "10";
    private TextView pay_value, name, value, yye;
    private LinearLayout about_layout;
    private View line;
    private LinearLayout bar;
    private EListView listView;
    private BuyAboutAdapter buyAboutAdapter;
    private RechargeChoseDialog rechargeChoseDialog;
    // 提交的支付方式 4:余额支付 3:微信支付 2:支付宝
    private String paymenttype = "4";
    /**
     * Price of the main item. totalPay starts from it and rises or falls as related items are
     * checked and unchecked.
     */
    private Double startValue;
    private Double totalPay;
    private int valueInt, helpInt;
    /**
     * Receives the related-items response from internet3 and the check toggles posted by
     * BuyAboutAdapter, which is given this handler.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler3 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result3 = (String) msg.obj;
                    Loger.e("data购买", result3);
                    SourceDataBean sourceDataBean = gson.fromJson(result3,
                            SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(result3);
                            String list = jsonObject
                                    .getString("list");
                            list3 = gson
                                    .fromJson(
                                            list,
                                            new TypeToken<List<ResourcePoolBean>>() {
                                            }.getType());
                            // The related section is hidden when the list is empty, and also when
                            // every entry in it is already purchased.
                            if (list3.size() != 0) {
                                /**
                                 * 在外面已经购买、解锁过的，就不显示了
                                 */
                                List<ResourcePoolBean> newAbout=new ArrayList<>();
                                // Keeps only entries whose purchased flag is not "1". The filtered
                                // list, not list3, backs the adapter.
                                for(int i=0;i<list3.size();i++){
                                    if(!list3.get(i).getPurchased().equals("1")){
                                        newAbout.add(list3.get(i));
                                    }
                                }
                                /**
                                 * 如果新的相关课程为0，则隐藏相关推荐
                                 */
                                if(newAbout.size()!=0) {
                                    buyAboutAdapter = new BuyAboutAdapter(context, handler3, newAbout);
                                    listView.setAdapter(buyAboutAdapter);
                                    about_layout.setVisibility(View.VISIBLE);
                                }
                                else{
                                    about_layout.setVisibility(View.GONE);
                                }
                            }else{
                                about_layout.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Code "10005" clears the stored login state: the login flag, the auth token
                    // and the group id. The other response handlers repeat this step.
                    if (sourceDataBean.getCode().equals("10005")) {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    break;
                // msg.obj is the toggled ResourcePoolBean, and getCheck() tells whether it was
                // just checked or unchecked.
                case 80:
                    // 加入、 删除购买课程
                    ResourcePoolBean resourcePoolBean = (ResourcePoolBean) msg.obj;
                    if (resourcePoolBean.getCheck()) {
                        // Adds the item price to the running total. For example, 99.0 plus a 30.0
                        // item shows "129.0元".
                        totalPay = totalPay + Double.parseDouble(resourcePoolBean.getRealprice());
                        pay_value.setText(totalPay + "元");
                        // Appends the id only if the text of id does not already contain it, so
                        // repeated checks don't add it twice.
                        if(!id.contains(resourcePoolBean.getResourceid())) {
                            id = id + "," + resourcePoolBean.getResourceid();
                        }
                    }else{
                        totalPay = totalPay - Double.parseDouble(resourcePoolBean.getRealprice());
                        pay_value.setText(totalPay + "元");
                        // Removes the item's id text from id and rejoins the remaining pieces with
                        // commas, using the two static helpers below.
                        String remaining []= convertStrToArray(id,resourcePoolBean.getResourceid());
                        id = arrayToStrWithComma(remaining);
                    }
                    Loger.e("id", id);
                    break;
            }
        }
    };
    /**
     * modelPool is the main item from the launching intent. Its price, id and cover fill the
     * screen, and it is passed on to LessonBrifActivity after payment.
     */
    private ResourcePoolBean modelPool,downBean;
    /**
     * 这个model一旦传过来后不再改动
     */
    private  String wantModelPool;

    /**
     * Handles the account-list response requested by internetCheck and switches the balance row
     * between enough and not enough. It also closes the progress dialog that internetCheck opened,
     * on success and error alike.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlerC = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    Loger.e("data", "" + result);
                    SourceDataBean sourceDataBean = gson.fromJson(result,
                            SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String list = jsonObject
                                    .getString("list");
                            BuyActivity.this.list = gson.fromJson(list, new TypeToken<List<AccountEntity>>(){}.getType());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Compares the first account's balance with the main item's price, both
                        // parsed as doubles. For example, a balance of 50 against a price of 99
                        // shows the shortfall label and the top-up link and hides the balance
                        // check image.
                        total = list.get(0).getAccountbalance();
                        Loger.e("total", total);
                        /**
                         * 账户余额比课程价格高就显示，不用补足
                         */
                        if(Double.parseDouble(total)>=Double.parseDouble(modelPool.getRealprice())){
                            buzu.setVisibility(View.INVISIBLE);
                            add_account.setVisibility(View.GONE);
                            yue_image.setVisibility(View.VISIBLE);
                            yye.setVisibility(View.VISIBLE);
                            account.setText("余额：" + total + "虫儿");
                        }else{
                            buzu.setVisibility(View.VISIBLE);
                            yue_image.setVisibility(View.GONE);
                            yye.setVisibility(View.GONE);
                            add_account.setVisibility(View.VISIBLE);
                            account.setText("余额：" + total + "虫儿");
                        }
                    }
                    if (sourceDataBean.getCode().equals("10005")) {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }
                    // Cancelled for any reply code, so the dialog closes once a reply is handled.
                    customProDialog.cancel();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    customProDialog.cancel();
                    break;

            }

        }
    };

    /**
     * Handles the Alipay order response from APay. The first list entry is the order string handed
     * to PayHelper, and the listener decides what follows.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlerA = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    String result = (String) msg.obj;
                    Loger.e("支付宝", "" + result);
                    SourceDataBean sourceDataBean = gson.fromJson(result,
                            SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {

                        String alipayInfo = (String) sourceDataBean.getList().get(0);
                        PayHelper.getInstance().AliPay(BuyActivity.this, alipayInfo);
                        // The listener is set after AliPay is started. On success it opens
                        // LessonBrifActivity with modelPool and closes this screen; on failure it
                        // only shows a toast.
                        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                                new Thread() {
                                    public void run() {
                                        super.run();

                                    }
                                }.start();
                                bundle.putSerializable("modelPoolBean", modelPool);
                                Jump_To(LessonBrifActivity.class, bundle);
                                finish();

                            }
                            @Override
                            public void onFail() {
                                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                            }
                        });


                    } else if (sourceDataBean.getCode().equals("10005")) {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");

                    }
                    customProDialog.cancel();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    customProDialog.cancel();
                    break;
            }
        }
    };
    /**
     * Handles the WeChat Pay order response from WxPay and builds the payment request from the
     * first ReturnDataBean in the list.
     */
    @SuppressLint("HandlerLeak")
    public Handler handlerW = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    Loger.e("data111", "" + result);
                    SourceDataBean sourceDataBean = gson.fromJson(result,
                            SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String list = jsonObject
                                    .getString("list");
                            listx = gson
                                    .fromJson(
                                            list,
                                            new TypeToken<List<ReturnDataBean>>() {
                                            }.getType());
                            Loger.e("222", "" + listx.get(0).getPackages());
                            // Every request field except the package value comes from the server
                            // entry; the package value is the fixed text "Sign=WXPay".
                            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                                    builder.setAppId(listx.get(0).getAppid())
                                            .setPartnerId(listx.get(0).getPartnerid())
                                            .setPrepayId(listx.get(0).getPrepayid())
                                            .setPackageValue("Sign=WXPay")
                                            .setNonceStr(listx.get(0).getNoncestr())
                                            .setTimeStamp(listx.get(0).getTimestamp())
                                            .setSign(listx.get(0).getSign())
                                            .build().toWXPayNotSign(BuyActivity.this);



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (sourceDataBean.getCode().equals("10005")) {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }
                    customProDialog.cancel();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    customProDialog.cancel();
                    break;

            }

        }
    };
    /**
     * Handles the balance-payment response from internet(). On code "200" it marks modelPool
     * purchased, opens LessonBrifActivity with it and finishes this screen.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String result = (String) msg.obj;
                    Loger.e("data", "" + result);
                    SourceDataBean sourceDataBean = gson.fromJson(result,
                            SourceDataBean.class);
                    if (sourceDataBean.getCode().equals("200")) {
                        Intent intent = new Intent();
                        modelPool.setPurchased("1");
                        bundle.putSerializable("modelPoolBean", modelPool);
                        Jump_To(LessonBrifActivity.class, bundle);
                        finish();
                    }
                    if (sourceDataBean.getCode().equals("10005")) {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }
                    customProDialog.dismiss();
                    break;
                }
                case 2: {
                    String result = (String) msg.obj;
                    Loger.e("error", "" + result);
                    // The error text itself is shown to the user here, while the other handlers
                    // show a fixed message.
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    customProDialog.dismiss();
                    break;
                }
            }
        }
    };
    // 被选中的课程id
    private String id;
    /**
     * Reads the item and keeps its JSON in wantModelPool and in the stored role id. It then builds
     * the bottom-anchored recharge dialog, binds views and listeners, fills in the item details
     * when an item is present, and starts the related-items request.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The item must be under the key "modelPool". gson.toJson turns it into the snapshot that
        // onResume writes back.
        modelPool= (ResourcePoolBean) getIntent().getSerializableExtra("modelPool");
        wantModelPool= gson.toJson(modelPool);
        Loger.e("wantModelPool",wantModelPool);
        MyApplication.addDestoryActivity(this, "buy");
        // Stores the item's JSON in the role id slot. add_account clears this slot, and onResume
        // writes it back.
        spImp.setRoleid(wantModelPool);
        setContentView(R.layout.activity_buy);
        // The dialog theme is looked up by name at run time. Its window is pinned to the bottom,
        // at full width and wrap-content height.
        rechargeChoseDialog = new RechargeChoseDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        Window window = rechargeChoseDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bar = (LinearLayout) findViewById(R.id.bar);
        line = findViewById(R.id.line);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("结算");
        back = (LinearLayout) findViewById(R.id.back);
        image = (ImageView) findViewById(R.id.image);
        add_account = (TextView) findViewById(R.id.add_account);
        buzu = (TextView) findViewById(R.id.buzu);
        account = (TextView) findViewById(R.id.account);
        listView = (EListView) findViewById(R.id.listView);
        about_layout = (LinearLayout) findViewById(R.id.about_layout);
        name = (TextView) findViewById(R.id.name);
        value = (TextView) findViewById(R.id.value);
        yye = (TextView) findViewById(R.id.yye);
        pay_value = (TextView) findViewById(R.id.pay_value);
  // Without an item, the price fields, totalPay and id stay unset.
  if (modelPool != null) {
            Glide.with(context).load(modelPool.getCoverimgurl())
                    .asBitmap()
                    .centerCrop()
                    .transform(new GlideRoundTransform(context, 10))
                    .into(image);

            name.setText(modelPool.getResourcename());
            value.setText(modelPool.getRealprice() + "元");
            // startValue and totalPay begin at the item's price, and id begins as its resource id,
            // so a purchase with nothing added covers just this item.
            startValue=Double.parseDouble(modelPool.getRealprice());
            totalPay=startValue;

            pay_value.setText(totalPay + "元");
            id=modelPool.getResourceid();
        }

        yue = (LinearLayout) findViewById(R.id.yue);
        wechat = (LinearLayout) findViewById(R.id.wechat);
        ala = (LinearLayout) findViewById(R.id.ala);
        yue_image = (ImageView) findViewById(R.id.yue_image);
        wechat_image = (ImageView) findViewById(R.id.wechat_image);
        ala_image = (ImageView) findViewById(R.id.ala_image);
        sure = (TextView) findViewById(R.id.sure);

        back.setOnClickListener(this);
        sure.setOnClickListener(this);
      yue.setOnClickListener(this);
        wechat.setOnClickListener(this);
        ala.setOnClickListener(this);
        add_account.setOnClickListener(this);
        StatusBarUtil.immersive(this, 0xff000000, 0.0f);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);
        rechargeChoseDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargeChoseDialog.dismiss();
            }
        });
        // Each recharge-dialog button starts its request before setting paymenttype, then closes
        // the dialog. The dialog's sure button only closes it.
        rechargeChoseDialog.getAlipay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                APay();
                paymenttype = "2";
                rechargeChoseDialog.dismiss();
            }
        });
        rechargeChoseDialog.getWechat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WxPay();
                paymenttype = "3";
                rechargeChoseDialog.dismiss();
            }
        });
        // Related items load once, here, while the balance reloads in every onResume.
        internet3();




    }
    /**
     * Sends the main item's resource id and the user id; the reply goes to handler3.
     */
    public void internet3() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resourceid", modelPool.getResourceid());
                map.put("userid", spImp.getUseId());
                Api.AboutLesson(BuyActivity.this, map, handler3);
            }
        }).start();
    }
    /**
     * Puts a comma only between elements, so {"3","7"} gives "3,7" and an empty array gives an
     * empty string.
     */
    public static String arrayToStrWithComma(String[] params) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            buffer.append(params[i]);
            if (i != params.length - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }
    /**
     * Deletes every occurrence of the id text in pStr, then splits on commas. For example, "3,7"
     * with id "7" becomes "3,", which splits to {"3"}.
     */
    public static String[] convertStrToArray(String pStr,String id) {
        pStr=pStr.replace(id,"");
        return pStr.split(",");
    }
    /**
     * Shows a progress dialog that touches outside can't cancel, then requests the account list
     * with the auth token. handlerC closes the dialog.
     */
    public void internetCheck() {
        customProDialog.setCanceledOnTouchOutside(false);
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("authToken", spImp.getAuthToken());
                map.put("systemtype", "1");
                Api.AccountList(BuyActivity.this, map, handlerC);
            }
        }).start();
    }

    /**
     * Sends the current comma-separated id list, and the reply goes to handlerW. Both pay requests
     * pass the auth token in a query string rather than in params.
     */
    public void WxPay() {
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resourceid",id);
                Loger.e("resourceid",id);
                Api.WxPay(BuyActivity.this, "?authToken=" + spImp.getAuthToken(), params, handlerW);
            }
        }).start();
    }

    /**
     * Works like WxPay but for Alipay, with the reply going to handlerA.
     */
    public void APay() {
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                 params.put("resourceid",id);
                Api.AxPay(BuyActivity.this, "?authToken=" + spImp.getAuthToken(), params, handlerA);


            }
        }).start();
    }

    /**
     * Pays from the account balance by sending the user id, the id list, paymenttype and
     * systemtype "1". On code "200", handler opens the lesson screen.
     */
    public void internet() {
        customProDialog.setCanceledOnTouchOutside(false);
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userid", spImp.getUseId());
                params.put("resourceid", id);
                params.put("systemtype", "1");
                params.put("paymenttype", paymenttype);
                Api.Buy(BuyActivity.this, "?authToken=" + spImp.getAuthToken(), params, handler);


            }
        }).start();
    }



    /**
     * Restores the role id snapshot and reloads the balance, so the balance row is refreshed
     * whenever the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        spImp.setRoleid(wantModelPool);
        internetCheck();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_account:
                // Clears the role id slot and passes the current balance to MyAccountActivity.
                // This screen stays open, and onResume restores the slot on return.
                spImp.setRoleid("");
                bundle.putString("account_num", total);
                Jump_To(MyAccountActivity.class, bundle);
                break;
            // Back asks for confirmation first. Both dialog listeners are set again on each show
            // and replace the earlier ones.
            case R.id.back:
                buydialog.show();
                buydialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buydialog.dismiss();
                        finish();
                    }
                });
                buydialog.getChancl().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buydialog.dismiss();
                    }
                });
                break;
            // Maps the chosen method to paymenttype ("4" balance, "3" WeChat, "2" Alipay) and
            // starts the matching request.
            case R.id.sure:
                if (anyaccount.equals("0")) {
                    paymenttype = "4";
                    internet();
                } else if (anyaccount.equals("1")) {
                    paymenttype = "3";
                    WxPay();
                } else if (anyaccount.equals("2")) {
                    paymenttype = "2";
                    APay();
                } else {
                    ToToast("请选择支付方式！");
                }
                break;

            // Each method row checks its own image, unchecks the other two and records its code in
            // anyaccount.
            case R.id.yue:
                yue_image.setImageResource(R.mipmap.check_button_y);
                wechat_image.setImageResource(R.mipmap.check_button);
                ala_image.setImageResource(R.mipmap.check_button);
                anyaccount = "0";
                break;
            case R.id.wechat:
                yue_image.setImageResource(R.mipmap.check_button);
                wechat_image.setImageResource(R.mipmap.check_button_y);
                ala_image.setImageResource(R.mipmap.check_button);
                anyaccount = "1";
                break;
            case R.id.ala:
                yue_image.setImageResource(R.mipmap.check_button);
                wechat_image.setImageResource(R.mipmap.check_button);
                ala_image.setImageResource(R.mipmap.check_button_y);
                anyaccount = "2";
                break;
            default:
                break;
        }
    }
    private void ToToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击手机上的返回键，弹出确认对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Only the down event of the back key is consumed. Returning true skips the default
        // handling, so the confirm dialog decides whether the screen finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && msg.getAction() == KeyEvent.ACTION_DOWN) {
            buydialog.show();
            buydialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buydialog.dismiss();
                    finish();
                }
            });
            buydialog.getChancl().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buydialog.dismiss();
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, msg);
        }
    }
    /**
     * Starts cls with the given extras. Callers pass the shared bundle field, so keys put into it
     * earlier stay in it.
     */
    private void Jump_To(Class<?> cls, Bundle bd) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bd);
        startActivity(intent);
    }

    /**
     * Left empty; this class navigates through the private Jump_To instead.
     */
    @Override
    public void Jump_intent(Class<?> cls, Bundle bd) {

    }

    /**
     * Empty, because views are bound in onCreate.
     */
    @Override
    public void findViewById() {

    }

    @Override
    public void setContentView() {

    }

    @Override
    public void setListener() {

    }

    /**
     * Returns null; nothing in this class reads the returned value.
     */
    @Override
    public String getJSONObject() throws JSONException {
        return null;
    }
}
