/*
 * Recharge screen that lists top-up options in a grid, shows the account balance and pays for the
 * chosen option through Alipay or WeChat. onCreate loads the options through internetindustry, and
 * its handler preselects the first option and attaches the adapter. onResume fetches the balance
 * through internetCheck into handlerC. Each request runs on a worker thread and replies to a
 * Handler on the UI thread. The confirm button opens a bottom dialog whose two choices call APay
 * or WxPay with the current optionid, and handlerA or handlerW then hands the server's order data
 * to the payment SDK. After an Alipay success the balance is queried again.
 */
package com.velvalix.zzy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.Api;
import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.MyAccountAdapter;
import com.velvalix.zzy.base.BaseActivity;
import com.velvalix.zzy.dialog.RechargeChoseDialog;
import com.velvalix.zzy.log.Loger;
import com.velvalix.zzy.model.AccountEntity;
import com.velvalix.zzy.model.CourseBean;
import com.velvalix.zzy.model.ReturnDataBean;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.model.SystemOptionEntity;
import com.velvalix.zzy.util.MyGridView;
import com.velvalix.zzy.util.StatusBarUtil;
import com.velvalix.zzy.util.storage.PayHelper;
import com.velvalix.zzy.wxapi.WXPayUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的用途：调整充值金额界面
 */

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout bar;
    private TextView title_name;
    private LinearLayout back;
    private Context context;
    private MyGridView gridView;
    private MyAccountAdapter myAccountAdapter;
    private View line;
    /**
     * Options from the Recharg reply; grid positions index straight into this list.
     */
    List<SystemOptionEntity> list;
    private List<ReturnDataBean> returnDataList;
    /**
     * total is written both by option selection and by the balance reply, so it holds whichever
     * ran last; it is only used for display text.
     */
    private String total, lista;
    private TextView balance;
    private TextView account_out;
    /**
     * Sent as "optionid" by both payment requests; it is null until the options reply arrives,
     * then set to the first option and changed by grid clicks.
     */
    private String optionid;
    /**
     * Balance rows from the AccountList reply; only the first entry is read.
     */
    List<AccountEntity> accountList;
    private TextView sure;
    private CourseBean modelBean1;

    private String account_num;
    private RechargeChoseDialog rechargeChoseDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_myaccount);
        // The dialog style is looked up by name at runtime; getIdentifier returns 0 if no style of
        // that name exists.
        rechargeChoseDialog = new RechargeChoseDialog(this, getResources().getIdentifier("transcutestyle", "style", getPackageName()));
        // Before the dialog is shown, its window is pinned to the bottom edge, full screen width
        // and only as tall as its content.
        Window window = rechargeChoseDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        bar = (LinearLayout) this.findViewById(R.id.bar);
        line = this.findViewById(R.id.line);
        title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText("我的账户");
        back = (LinearLayout) this.findViewById(R.id.back);
        gridView = (MyGridView) this.findViewById(R.id.accout_gridview);
        balance = (TextView) this.findViewById(R.id.balance);
        account_out = (TextView) this.findViewById(R.id.account_out);
        sure = (TextView) this.findViewById(R.id.sure);
        // The grid has no items until the options handler sets the adapter, so myAccountAdapter
        // and list are already set when this runs. Highlight, amount text and optionid all come
        // from the same position, so the payment goes to the row the user sees selected.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myAccountAdapter.setSeclection(position);
                myAccountAdapter.notifyDataSetChanged();
                total = list.get(position).getOptionname();
                optionid = list.get(position).getOptionid();
                account_out.setText("支付金额：" + total + "元");
            }
        });
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
        StatusBarUtil.immersive(this, Color.BLACK, 0);
        StatusBarUtil.setPaddingSmart(this, bar);
        StatusBarUtil.darkMode(this);

        // Options are loaded once here; the balance is loaded from onResume, which also runs right
        // after onCreate on first open.
        internetindustry();
        // The dialog's own confirm button only closes it; payment starts from the Alipay or WeChat
        // choice.
        rechargeChoseDialog.getSureBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeChoseDialog.dismiss();
            }
        });
        // The payment request is started and the dialog closed at once; the outcome arrives later
        // in handlerA.
        rechargeChoseDialog.getAlipay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APay();
                rechargeChoseDialog.dismiss();
            }
        });
        rechargeChoseDialog.getWechat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxPay();
                rechargeChoseDialog.dismiss();
            }
        });
    }

    /**
     * Unlike the other requests, this does not show the progress dialog. It only starts a thread,
     * so it may be called from the UI thread (onResume) or from the worker thread that runs after
     * an Alipay success.
     */
    public void internetCheck() {
        customProDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> paramsS = new HashMap<>();
                paramsS.put("authToken", spImp.getAuthToken());
                paramsS.put("systemtype", "1");
                Api.AccountList(MyAccountActivity.this, paramsS, handlerC);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handlerC = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", "" + data);
                    SourceDataBean infoBean = gson.fromJson(data, SourceDataBean.class);
                    if (infoBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String dataList = jsonObject.getString("list");
                            accountList = gson.fromJson(dataList, new TypeToken<List<AccountEntity>>() {
                            }.getType());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only the first account is read; an empty "list" array makes get(0)
                        // throw.
                        total = accountList.get(0).getAccountbalance();
                        Loger.e("total", total);
                        balance.setText(total);
                    } else if (infoBean.getCode().equals("10005")) {
                        spImp.setIs_login(false);
                        spImp.setAuthToken("");
                        spImp.setGroupId("");
                    }

                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    customProDialog.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handlerA = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String state = (String) msg.obj;
                    Loger.e("支付宝", "" + state);
                    SourceDataBean bean = gson.fromJson(state, SourceDataBean.class);
                    if (bean.getCode().equals("200")) {
                        String list = (String) bean.getList().get(0);
                        PayHelper.getInstance().AliPay(MyAccountActivity.this, list);
                        PayHelper.getInstance().setIPayListener(new PayHelper.IPayListener() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                                // A new thread waits 1000 ms without blocking the UI, then
                                // re-queries the balance; an interrupt is ignored and the refresh
                                // still runs.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            sleep(1000);
                                        } catch (InterruptedException e) {
                                        }
                                        internetCheck();
                                    }
                                }.start();
                            }

                            @Override
                            public void onFail() {
                                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    customProDialog.cancel();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    customProDialog.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The auth token goes in the query string passed to Api.WxPay rather than in the parameter
     * map, which holds only optionid.
     */
    public void WxPay() {
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> paramsS = new HashMap<>();
                paramsS.put("optionid", optionid);
                Api.WxPay(MyAccountActivity.this, "?authToken=" + spImp.getAuthToken(), paramsS, handlerW);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handlerW = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String state = (String) msg.obj;
                    Loger.e("data111", "" + state);
                    SourceDataBean bean = gson.fromJson(state, SourceDataBean.class);
                    if (bean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(state);
                            String dataList = jsonObject.getString("list");
                            returnDataList = gson.fromJson(dataList, new TypeToken<List<ReturnDataBean>>() {
                            }.getType());
                            Loger.e("222", "" + returnDataList.get(0).getPackages());
                            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                            builder.setAppId(returnDataList.get(0).getAppid())
                                    .setPartnerId(returnDataList.get(0).getPartnerid())
                                    .setPrepayId(returnDataList.get(0).getPrepayid())
                                    .setPackageValue("Sign=WXPay")
                                    .setNonceStr(returnDataList.get(0).getNoncestr())
                                    .setTimeStamp(returnDataList.get(0).getTimestamp())
                                    .setSign(returnDataList.get(0).getSign())
                                    .build().toWXPayNotSign(MyAccountActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    customProDialog.cancel();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    customProDialog.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Same shape as WxPay, but the request goes to Api.AxPay and its reply goes to handlerA.
     */
    public void APay() {
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> paramsS = new HashMap<>();
                paramsS.put("optionid", optionid);
                Api.AxPay(MyAccountActivity.this, "?authToken=" + spImp.getAuthToken(), paramsS, handlerA);
            }
        }).start();
    }

    /**
     * Shows the progress dialog and requests the recharge options; handler cancels the dialog when
     * the reply arrives.
     */
    public void internetindustry() {
        customProDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> paramsS = new HashMap<>();
                paramsS.put("authToken", spImp.getAuthToken());
                Api.Recharg(context, paramsS, handler);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String data = (String) msg.obj;
                    Loger.e("data", "" + data);
                    SourceDataBean infoBean = gson.fromJson(data, SourceDataBean.class);
                    if (infoBean.getCode().equals("200")) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String dataList = jsonObject.getString("list");
                            list = gson.fromJson(dataList, new TypeToken<List<SystemOptionEntity>>() {
                            }.getType());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        total = list.get(0).getOptionname();
                        account_out.setText("支付金额：" + total + "元");
                        optionid = list.get(0).getOptionid();
                        // The adapter also receives this handler; any message it posts goes
                        // through the same switch, where only what 1 and 2 do anything.
                        myAccountAdapter = new MyAccountAdapter(context, handler, list);
                        gridView.setAdapter(myAccountAdapter);
                    }
                    customProDialog.cancel();
                    break;
                case 2:
                    Loger.e("error", "" + msg.obj);
                    Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                    customProDialog.cancel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Short toast helper bound to this Activity's context.
     */
    private void ToToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens cls with the given extras as an explicit Intent.
     */
    private void Jump_To(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                // The stored role id is cleared before the payment choice dialog opens.
                spImp.setRoleid("");
                rechargeChoseDialog.show();
                break;
        }

    }

    /**
     * Empty BaseActivity hooks; layout, view lookup and listeners are all set up in onCreate
     * instead.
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
    protected void onResume() {
        super.onResume();
        internetCheck();
    }
}
