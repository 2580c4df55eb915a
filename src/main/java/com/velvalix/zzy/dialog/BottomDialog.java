/*
 * Dialog showing the dialog_bottom layout, where show and cancel return early when the dialog is
 * already shown or hidden.
 */
package com.velvalix.zzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvalix.zzy.R;

public class BottomDialog extends Dialog {
    public View view;
    private ImageView sureBtn;
    private LinearLayout go_buy;
    private Context c;
	private TextView souce_num;
    public BottomDialog(Context c, int theme){
        super(c, theme);
        view = View.inflate(c, R.layout.dialog_bottom, null);
        setContentView(view);
        this.c=c;
       
    }
    public void showDialog(String num){
    	   show();
    }
    @Override
    public void cancel() {
        // Returns early when not showing, so cancelling a hidden dialog changes nothing.
        if (!isShowing())
            return;

        super.cancel();
    }

    @Override
    public void show() {
        // Repeated show calls on a visible dialog stop here instead of reaching Dialog.show again.
        if (isShowing())
            return;
        super.show();
    }
    /**
     * Replaces both the stored view and the displayed content; getView then returns the new view.
     */
    public void setView(View view) {
        this.view = view;
        setContentView(view);
    }

    public View getView() {
        return view;
    }
	/**
	 * Returns null until setSureBtn is called, since the constructor looks up no button.
	 */
	public ImageView getSureBtn() {
		return sureBtn;
	}
	public void setSureBtn(ImageView sureBtn) {
		this.sureBtn = sureBtn;
	}
		
	   
}
