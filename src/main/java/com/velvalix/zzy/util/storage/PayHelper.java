/*
 * Runs an order string through the Alipay SDK on a new thread for each call and reports the
 * outcome through the one listener held by the shared instance. Callers set the listener and then
 * call AliPay. The listener field is read only when the reply arrives on the UI thread, so
 * whichever listener is set at that moment receives the result.
 */
package com.velvalix.zzy.util.storage;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an Alipay order through the Alipay SDK and tells the listener on the main thread.
 */
public class PayHelper {
    private static final PayHelper INSTANCE = new PayHelper();
    private IPayListener listener;

    public interface IPayListener {
        void onSuccess();

        void onFail();
    }

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    public void setIPayListener(IPayListener listener) {
        this.listener = listener;
    }

    public void AliPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow returns, which is why it runs on its own
                // thread; only the result map crosses back to the UI thread.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener set, the result is dropped and nothing else reports it.
                        if (listener == null) {
                            return;
                        }
                        // "9000" is Alipay's code for a paid order.
                        if ("9000".equals(result.get("resultStatus"))) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }
}
