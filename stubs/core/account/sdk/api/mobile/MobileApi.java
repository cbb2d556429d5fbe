package core.account.sdk.api.mobile;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import a.a.b.a.a.a.d;
import a.a.b.a.g.b.a.a_2;
import core.account.sdk.api.call.response.ApiResponse;
import core.account.sdk.api.mobile.callback.base.SmsCodeCallback;
import core.account.sdk.api.mobile.model.SendCodeResult;

/**
 * Stand-in for the account service's mobile API. The "SMS" is a 4-digit code per number written
 * to Logcat under the tag "SMS". From the third code sent to one number it asks for the slider,
 * until a slider pass.
 */
public class MobileApi {
    public static final int ERROR_MOBILE = 1101;
    public static final int ERROR_CODE = 1202;
    private static final MobileApi INSTANCE = new MobileApi();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> sends = new HashMap<>();
    private final Set<String> verified = new HashSet<>();

    public static MobileApi getInstance() {
        return INSTANCE;
    }

    public synchronized void sendCode(String mobile, String ticket, int type, SmsCodeCallback callback) {
        ApiResponse<SendCodeResult> response = new ApiResponse<>();
        response.data = new SendCodeResult();
        response.data.verifyType = type;
        if (mobile == null || !mobile.matches("\\d{11}")) {
            response.errorCode = response.data.errorCode = ERROR_MOBILE;
            response.errorMsg = response.data.errorMessage = "请输入正确的11位手机号";
            callback.onError(response, ERROR_MOBILE);
            return;
        }
        int count = sends.containsKey(mobile) ? sends.get(mobile) + 1 : 1;
        sends.put(mobile, count);
        if (count >= 3 && !verified.contains(mobile)) {
            if (!com.bytedance.bdturing.e.takePass()) {
                callback.onNeedVerify(response);
                return;
            }
            verified.add(mobile);
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        Log.i("SMS", mobile + " 验证码 " + code);
        response.data.retryTime = 60;
        callback.onSuccess(response);
    }

    /**
     * A right code is used up and gives a login ticket; a wrong one fails with ERROR_CODE.
     */
    public synchronized void loginWithCode(String mobile, String code, String ticket, a_2 callback) {
        d<a.a.b.a.g.a.d> response = new d<>();
        if (code != null && code.equals(codes.get(mobile))) {
            codes.remove(mobile);
            response.e = new a.a.b.a.g.a.d(UUID.randomUUID().toString());
            callback.h(response);
        } else {
            response.d = "验证码错误，请重新输入";
            callback.a(response, ERROR_CODE);
        }
    }
}
