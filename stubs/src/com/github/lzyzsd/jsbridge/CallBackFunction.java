/* Stand-in for jsbridge (not served by any registry). */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
