/*
 * Dialog that inflates the given layout resource under the given theme and cannot be dismissed by
 * a touch outside it.
 */
package com.velvalix.zzy.base;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
	private int res;	
    public BaseDialog(Context c, int theme,int res) {
        super(c, theme);
        setContentView(res);
        this.res=res;
        setCanceledOnTouchOutside(false);     	
    }
}
