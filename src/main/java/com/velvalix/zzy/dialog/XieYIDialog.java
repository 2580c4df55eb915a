/*
 * Wraps a themed dialog whose content is inflated from R.layout.dialog_xieyi and hands out three
 * of its TextViews (sure, jump, jump1) through getters, so callers can attach their own click
 * handling. The show and cancel overrides are guarded, so calling them again while already in that
 * state does nothing.
 */
package com.velvalix.zzy.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvalix.zzy.R;

public class XieYIDialog extends Dialog {
    
    private Context context;
    public View view;

    private TextView sure;
    private TextView jump;
    private TextView jump1;

    /**
     * Only this constructor inflates the layout and looks up the three views. After the
     * one-argument constructor they stay null until the matching setters are called.
     */
    @SuppressLint("WrongViewCast")
    public XieYIDialog(Context context, int theme) {
        super(context, theme);
        view = View.inflate(context, R.layout.dialog_xieyi, null);
        setContentView(view);
        this.context = context;

        sure = (TextView) findViewById(R.id.sure);
        jump=(TextView)findViewById(R.id.jump);
        jump1=(TextView)findViewById(R.id.jump1);
    }

    public XieYIDialog(Context context) {
        super(context);
    }

    @Override
    public void cancel() {
        // Returns early when the dialog is not on screen, so cancelling a hidden dialog is a
        // no-op.
        if (this.isShowing() == false) {
            return;
        }
        super.cancel();
    }


    public void setView(View view) {
        this.view = view;
        super.setContentView(view);
    }

    public View getView() {
        return view;
    }

    public void showProDialog(String message) {
        this.show();

    }

    @Override
    public void show() {
        // A second show while visible is ignored rather than passed to Dialog.
        if (this.isShowing()) {
            return;
        }
        super.show();
    }

    public TextView getSureBtn() {
        return sure;
    }

    public void setSureBtn(TextView sure) {
        this.sure = sure;
    }

    public TextView getChancl() {
        return jump;
    }

    public void setChancl(TextView jump) {
        this.jump = jump;
    }

    public TextView getChanc2() {
        return jump1;
    }

    public void setChanc2(TextView jump) {
        this.jump1 = jump;
    }

}
