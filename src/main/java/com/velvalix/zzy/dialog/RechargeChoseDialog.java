/*
 * Chooser dialog built from dialog_chose, with the rows close, wechat and alipay held as
 * LinearLayouts and a souce_num text that showDialog fills. show and cancel return early when the
 * dialog is already shown or hidden.
 */
package com.velvalix.zzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvalix.zzy.R;

public class RechargeChoseDialog extends Dialog {
    public View view;
    private LinearLayout sureBtn;
    private LinearLayout wechat;
    private LinearLayout alipay;
    private Context c;
	private TextView souce_num;
    public RechargeChoseDialog(Context c, int theme){
        super(c, theme);
        view = View.inflate(c, R.layout.dialog_chose, null);
        setContentView(view);
        this.c=c;
        // Each cast needs the matching view in the layout to be a LinearLayout, or construction
        // throws ClassCastException. An id absent from the layout gives null instead.
        sureBtn=(LinearLayout)findViewById(R.id.close);
        wechat=(LinearLayout)findViewById(R.id.wechat);
        alipay=(LinearLayout)findViewById(R.id.alipay);
        souce_num=(TextView)findViewById(R.id.souce_num);
    }
    /**
     * The text is written before show, so calling again while visible only updates the text.
     */
    public void showDialog(String num){
    	   souce_num.setText(num);
    	   show();
    }
    @Override
    public void cancel() {
        if (!isShowing())
            return;

        super.cancel();
    }

    @Override
    public void show() {
        if (isShowing())
            return;
        super.show();
    }
    /**
     * The row and text fields keep their views from dialog_chose after this.
     */
    public void setView(View view) {
        this.view = view;
        setContentView(view);
    }

    public View getView() {
        return view;
    }
	public LinearLayout getSureBtn() {
		return sureBtn;
	}
	public void setSureBtn(LinearLayout sureBtn) {
		this.sureBtn = sureBtn;
	}
	public LinearLayout getWechat() {
		return wechat;
	}
	public void setWechat(LinearLayout wechat) {
		this.wechat = wechat;
	}
	public LinearLayout getAlipay() {
		return alipay;
	}
	public void setAlipay(LinearLayout alipay) {
		this.alipay = alipay;
	}
	   
}
