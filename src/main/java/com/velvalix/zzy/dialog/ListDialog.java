/*
 * Same layout (dialog_play_activity) and same structure as GYListDialog, but showDialog takes a
 * RightAdapter. It holds a LoadingLayout, an EListView and a close image, and its guarded show and
 * cancel return early when the dialog is already in that state.
 */
package com.velvalix.zzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.RightAdapter;
import com.velvalix.zzy.util.EListView;

import ezy.ui.layout.LoadingLayout;

public class ListDialog extends Dialog {
    public View view;
    private ImageView sureBtn;
    private LoadingLayout mLoadingLayout;
    private EListView listView;
    private Context c;
    public ListDialog(Context c, int theme){
        super(c, theme);
        view = View.inflate(c, R.layout.dialog_play_activity, null);
        setContentView(view);
        this.c=c;
        mLoadingLayout=(LoadingLayout)findViewById(R.id.loading);
        listView=(EListView)findViewById(R.id.listView);
        sureBtn=(ImageView)findViewById(R.id.close);
    }
    /**
     * Sets the adapter even while the dialog is visible, so calling again replaces the list data
     * in place.
     */
    public void showDialog(RightAdapter adapter){
           listView.setAdapter(adapter);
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
     * listView, mLoadingLayout and sureBtn keep their views from the constructor's layout.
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
	/**
	 * Callers reach the loading layout only through this getter, and it belongs to the layout
	 * inflated in the constructor.
	 */
	public LoadingLayout getmLoadingLayout() {
		return mLoadingLayout;
	}
	public void setmLoadingLayout(LoadingLayout mLoadingLayout) {
		this.mLoadingLayout = mLoadingLayout;
	}
	   
}
