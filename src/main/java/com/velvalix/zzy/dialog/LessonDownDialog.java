/*
 * Dialog built from dialog_down_activity that lists items through a DownListAdapter and shows
 * caller-given text in souce_num, with a close image. showDialog fills the list and the text, then
 * shows the dialog; show and cancel return early when it is already in that state.
 */
package com.velvalix.zzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvalix.zzy.R;
import com.velvalix.zzy.adapter.DownListAdapter;
import com.velvalix.zzy.util.EListView;

public class LessonDownDialog extends Dialog {
    public View view;
    private ImageView sureBtn;
    private EListView listView;
    private Context c;
	private TextView souce_num;
    public LessonDownDialog(Context c, int theme){
        super(c, theme);
        view = View.inflate(c, R.layout.dialog_down_activity, null);
        setContentView(view);
        this.c=c;
        listView=(EListView)findViewById(R.id.listView);
        sureBtn=(ImageView)findViewById(R.id.close);
        souce_num=(TextView)findViewById(R.id.souce_num);
    }
    /**
     * The adapter and text are applied before show, so a dialog that is already visible gets both
     * updated while show returns early.
     */
    public void showDialog(DownListAdapter adapter,String num){
           listView.setAdapter(adapter);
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
     * The list, text and close fields keep their views from the constructor's layout, not from
     * this view.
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
	public EListView getListView() {
		return listView;
	}
	/**
	 * Swapping this reference does not place the new list in the layout; showDialog then fills
	 * whichever list the field holds.
	 */
	public void setListView(EListView listView) {
		this.listView = listView;
	}
	   
}
