/*
 * Dialog built from dialog_buytips_activity that shows caller-given text in souce_num, with a
 * close image and a go_buy row exposed through accessors. showDialog writes the text and then
 * shows; show and cancel do nothing when the dialog is already shown or hidden.
 */
package com.velvalix.zzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvalix.zzy.R;

public class BuyTipsDialog extends Dialog {
    public View view;
    private ImageView sureBtn;
    private LinearLayout go_buy;
    private Context c;
	private TextView souce_num;
    public BuyTipsDialog(Context c, int theme){
        super(c, theme);
        view = View.inflate(c, R.layout.dialog_buytips_activity, null);
        setContentView(view);
        this.c=c;
        // The field sureBtn holds the view whose id is close.
        sureBtn=(ImageView)findViewById(R.id.close);
        souce_num=(TextView)findViewById(R.id.souce_num);
        go_buy=(LinearLayout)findViewById(R.id.go_buy);
    }
    /**
     * The text is set even when the dialog is already visible, so a second call updates the shown
     * text while show returns early.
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
     * Fields found in the constructor keep their old views, so showDialog still writes to the
     * original souce_num.
     */
    public void setView(View view) {
        this.view = view;
        setContentView(view);
    }

    public View getView() {
        return view;
    }
	public ImageView getSureBtn() {
		return sureBtn;
	}
	public void setSureBtn(ImageView sureBtn) {
		this.sureBtn = sureBtn;
	}
	public LinearLayout getGo_buy() {
		return go_buy;
	}
	public void setGo_buy(LinearLayout go_buy) {
		this.go_buy = go_buy;
	}
	   
}
