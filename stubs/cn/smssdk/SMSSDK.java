// Stand-in for Mob's SMS verification SDK (cn.smssdk.SMSSDK). No SMS is sent: the code is written
// to the Android log (tag "SMSSDK"), where the person trying the app reads it.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final SecureRandom random = new SecureRandom();
    // key "country phone" -> code sent and not yet used
    private static final Map<String, String> codes = new HashMap<>();
    private static final List<EventHandler> handlers = new ArrayList<>();

    public static void initSDK(Context context, String appKey, String appSecret) {
        Log.i(TAG, "initSDK: codes are written to this log instead of being sent by SMS");
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            if (handler != null && !handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /** Makes a 4- to 6-digit code for the phone and "sends" it to the log. Tells no handler. */
    public static void getVerificationCode(String country, String phone) {
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        synchronized (codes) {
            codes.put(country + " " + phone, code.toString());
        }
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
    }

    /**
     * Checks the code and tells every registered handler on a background thread. The check is
     * posted to the main looper first, so a handler registered right after this call is told too.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        final boolean ok;
        synchronized (codes) {
            String key = country + " " + phone;
            ok = code != null && code.equals(codes.get(key));
            if (ok) {
                codes.remove(key); // a code is used once
            }
        }
        Log.i(TAG, "submit code for +" + country + " " + phone + ": " + (ok ? "accepted" : "rejected"));
        final Runnable notifyAll = new Runnable() {
            @Override
            public void run() {
                List<EventHandler> copy;
                synchronized (handlers) {
                    copy = new ArrayList<>(handlers);
                }
                for (EventHandler h : copy) {
                    if (ok) {
                        h.afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
                    } else {
                        // The caller reads the JSON after the first space, so it has no spaces.
                        h.afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                                new Throwable("{\"status\":468,\"detail\":\"验证码错误\"}"));
                    }
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Thread(notifyAll, "SMSSDK").start();
            }
        });
    }
}
