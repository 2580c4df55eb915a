/*
 * Stand-in for ezy LoadingLayout (not served by any registry): wraps its one XML child as the
 * content and switches between content, loading, empty and error (with a retry button).
 */
package ezy.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * In this stub the loading, empty and error views are built in code, with fixed Chinese texts and
 * the first XML child taken as the content, whereas the real LoadingLayout inflates these pages
 * from layouts that XML attributes can change.
 */
public class LoadingLayout extends FrameLayout {
    private final ProgressBar loading;
    private final TextView empty;
    private final LinearLayout error;
    private final TextView errorText;
    private final Button retry;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressBar(context);
        empty = new TextView(context);
        empty.setText("暂无数据");
        empty.setTextColor(Color.GRAY);
        error = new LinearLayout(context);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        errorText = new TextView(context);
        errorText.setText("加载失败");
        errorText.setTextColor(Color.GRAY);
        retry = new Button(context);
        retry.setText("重试");
        error.addView(errorText);
        error.addView(retry);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loading, new LayoutParams(center));
        addView(empty, new LayoutParams(center));
        addView(error, new LayoutParams(center));
        showContent();
    }

    private void show(View status) {
        getChildAt(0).setVisibility(status == null ? VISIBLE : GONE);
        loading.setVisibility(status == loading ? VISIBLE : GONE);
        empty.setVisibility(status == empty ? VISIBLE : GONE);
        error.setVisibility(status == error ? VISIBLE : GONE);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loading);
    }

    public void showEmpty() {
        show(empty);
    }

    public void showError() {
        show(error);
    }

    public LoadingLayout setErrorText(String text) {
        errorText.setText(text);
        return this;
    }

    public LoadingLayout setRetryText(String text) {
        retry.setText(text);
        return this;
    }

    public LoadingLayout setRetryListener(OnClickListener listener) {
        retry.setOnClickListener(listener);
        return this;
    }
}
