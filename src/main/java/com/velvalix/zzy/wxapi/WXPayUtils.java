/*
 * Copies seven order fields from a builder into a PayReq and sends it through a WeChat API object
 * created for the given context. The constructor is private, so instances come only from
 * WXPayBuilder.build(). The instance keeps a reference to the builder rather than its values, and
 * toWXPayNotSign reads the fields only when it runs. Setters called on the builder after build()
 * are therefore seen by a later toWXPayNotSign call.
 */
package com.velvalix.zzy.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat pay order, prepared and signed by the server, to the WeChat SDK.
 */
public class WXPayUtils {
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    public void toWXPayNotSign(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The app is registered with the same appId that is then copied into the request, before
        // sendReq is called.
        api.registerApp(builder.appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        // When sendReq returns false, a short toast is the only feedback; nothing is thrown or
        // returned to the caller.
        if (!api.sendReq(req)) {
            Toast.makeText(context, "微信支付未完成", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each setter stores one field and returns the builder for chaining. Fields never set stay
     * null and are passed into the request as null.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
