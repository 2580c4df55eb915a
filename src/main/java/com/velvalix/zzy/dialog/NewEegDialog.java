/*
 * Two-button dialog built from dialog_newegg, whose sure and chancl views are image views exposed
 * through accessors. show and cancel are skipped when the dialog is already in that state.
 * BaseActivity builds one per activity with the MyDialoga style.
 */
package com.velvalix.zzy.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvalix.zzy.R;

public class NewEegDialog extends Dialog {
	public View view;
	private ImageView sure;
	private ImageView chancl;
	private Context c;

	/**
	 * Inflates no layout, so view, sure and chancl stay null.
	 */
	public NewEegDialog(Context context) {
		super(context);
	}

	/**
	 * The annotation silences lint for the ImageView casts below; at runtime the casts succeed
	 * only if the layout's sure and chancl views are ImageViews.
	 */
	@SuppressLint("WrongViewCast")
	public NewEegDialog(Context ctx, int theme) {
		super(ctx, theme);
		view = View.inflate(ctx, R.layout.dialog_newegg, null);
		setContentView(view);
		c = ctx;
		sure=(ImageView)findViewById(R.id.sure);
		chancl=(ImageView)findViewById(R.id.chancl);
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
	 * sure and chancl still point into the original layout after this replacement.
	 */
	public void setView(View view) {
		this.view = view;
		setContentView(view);
	}

	public View getView() {
		return view;
	}

	public void showProDialog(String content) {
		show();
	}

	public ImageView getSureBtn() {
		return sure;
	}

	public void setSureBtn(ImageView sureBtn) {
		this.sure = sureBtn;
	}

	public ImageView getChancl() {
		return chancl;
	}

	public void setChancl(ImageView c) {
		this.chancl = c;
	}
	

}
