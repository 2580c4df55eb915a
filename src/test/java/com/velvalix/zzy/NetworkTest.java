/*
 * Calls Api and OkgoUtils directly, with no screen. Each call posts its result to a main-looper
 * Handler, which copies the Message into reply. await polls until a reply arrives, requires what
 * to be 1, parses obj as a SourceDataBean and clears reply for the next call. Because reply is a
 * single slot, calls must be made and awaited one at a time; a second call sent before the first
 * is read would overwrite it.
 */
package com.velvalix.zzy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvalix.zzy.model.SourceDataBean;
import com.velvalix.zzy.model.UserLoginBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import static com.velvalix.zzy.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The network layer: Api through OkgoUtils to the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends AppTest {
    /**
     * Holds only the latest message; null means no reply has arrived since it was last cleared.
     */
    private Message reply;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copies the message, because the Looper recycles the original once handleMessage
            // returns and its fields would be reset.
            reply = Message.obtain(msg);
        }
    };

    private SourceDataBean await() throws Exception {
        waitFor(() -> reply != null);
        // what 1 marks a reply the server answered; the unreachable-server test expects 2 instead.
        assertEquals(1, reply.what);
        SourceDataBean bean = new Gson().fromJson((String) reply.obj, SourceDataBean.class);
        // Clearing the slot lets the next await wait for a fresh reply instead of returning this
        // one again.
        reply = null;
        return bean;
    }

    /**
     * Builds a map from key, value pairs: params("phone", "1", "code", "2") gives {phone=1,
     * code=2}. An odd count throws on the last key, and a repeated key keeps its last value.
     */
    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void loginTakesTheIssuedCodeOnceAndRefusesAWrongOne() throws Exception {
        String phone = "13900000101";
        Api.SendMsm(RuntimeEnvironment.getApplication(), params("phone", phone), handler);
        assertEquals("200", await().getCode());
        // Reads the code the server issued for this phone, so the test never hardcodes it.
        String code = server.smsCode(phone);

        // Builds a wrong code that surely differs from the issued one: if the issued code is
        // 000000, 111111 is sent instead.
        Api.Loginm(RuntimeEnvironment.getApplication(), params("phone", phone, "code", code.equals("000000") ? "111111" : "000000"), handler);
        SourceDataBean wrong = await();
        assertFalse(wrong.getCode().equals("200"));
        assertEquals("验证码错误", wrong.getMsg());

        Api.Loginm(RuntimeEnvironment.getApplication(), params("phone", phone, "code", code), handler);
        SourceDataBean ok = await();
        assertEquals("200", ok.getCode());

        // A code that already worked once must be refused the second time.
        Api.Loginm(RuntimeEnvironment.getApplication(), params("phone", phone, "code", code), handler);
        assertFalse(await().getCode().equals("200"));
    }

    @Test
    public void aBadTokenIsAnswered10005AndAGoodOneIsServed() throws Exception {
        // Both a made-up token and an empty one must be answered with 10005.
        Api.User(RuntimeEnvironment.getApplication(), params("authToken", "nope", "systemtype", "1"), handler);
        assertEquals("10005", await().getCode());
        Api.User(RuntimeEnvironment.getApplication(), params("authToken", "", "systemtype", "1"), handler);
        assertEquals("10005", await().getCode());

        String phone = "13900000102";
        Api.SendMsm(RuntimeEnvironment.getApplication(), params("phone", phone), handler);
        await();
        Api.Loginm(RuntimeEnvironment.getApplication(), params("phone", phone, "code", server.smsCode(phone)), handler);
        // Waits by hand instead of calling await, because the user list is read from the raw reply
        // and await would clear reply first.
        waitFor(() -> reply != null);
        List<UserLoginBean> login = new Gson().fromJson(new JSONObject((String) reply.obj).getString("list"),
                new TypeToken<List<UserLoginBean>>() {
                }.getType());
        reply = null;
        Api.User(RuntimeEnvironment.getApplication(), params("authToken", login.get(0).getAuthToken(), "systemtype", "1"), handler);
        assertEquals("200", await().getCode());
    }

    @Test
    public void anUnreachableServerIsReportedAsWhat2() throws Exception {
        // Port 1 on localhost is not expected to accept connections, so the request fails and the
        // handler must get what 2.
        com.velvalix.zzy.util.OkgoUtils.contentGetwebGet(RuntimeEnvironment.getApplication(), "http://localhost:1/none", params(), handler);
        waitFor(() -> reply != null);
        assertEquals(2, reply.what);
    }
}
