// Part of the stand-in server (see StubServer): the account calls: SMS codes, owner sign-up,
// log in, password reset and log out. No SMS gateway can be had, so a code is only logged and
// kept in Store.codes (phone to code) until it is used.
package stubserver;

import org.json.JSONObject;

import java.security.SecureRandom;

public class AccountApi {

    private static final String P = CommonApi.P;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(final StubServer s) {
        // scene "1" signs up (the phone must be new), "2" resets a password (the phone must be known)
        s.route("POST", P + "User/VerificationCode", req -> {
            String mobile = req.required("mobile");
            String scene = req.required("scene");
            if (!"1".equals(scene) && !"2".equals(scene)) {
                throw new ApiError("scene is unknown");
            }
            boolean known = req.store.find("users", "mobile", mobile) != null;
            if ("1".equals(scene) == known) {
                throw new ApiError(known ? "该手机号已注册" : "该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            req.store.codes.put(mobile, code);
            System.out.println("stand-in SMS to " + mobile + ": verification code " + code);
            return null;
        });
        s.route("POST", P + "User/RegisterProprietor", req -> {
            String mobile = req.required("mobile");
            String password = req.required("password");
            String code = req.required("verificationCode");
            synchronized (req.store) {
                if (req.store.find("users", "mobile", mobile) != null) {
                    throw new ApiError("该手机号已注册");
                }
                useCode(req, mobile, code);
                JSONObject user = new JSONObject().put("userId", req.store.newId()).put("mobile", mobile)
                        .put("password", password).put("userName", mobile).put("avatarUrl", "").put("avatarId", "")
                        .put("roleName", "业主").put("userType", req.param("userType"))
                        .put("hasReservation", false).put("hasOrder", false).put("projectId", "");
                req.store.table("users").put(user);
                return CommonApi.profile(req.store, user);
            }
        });
        // the answer's data: the token the later calls send, with the user's profile
        s.route("POST", P + "User/ProprietorLogin", req -> {
            JSONObject user = req.store.find("users", "mobile", req.required("mobile"));
            if (user == null || !user.optString("password").equals(req.required("password"))) {
                throw new ApiError("手机号或密码错误");
            }
            return CommonApi.profile(req.store, user).put("token", req.store.login(user));
        });
        s.route("PUT", P + "User/ResetPassword", req -> {
            String mobile = req.required("mobile");
            String password = req.required("password");
            synchronized (req.store) {
                JSONObject user = req.store.find("users", "mobile", mobile);
                if (user == null) {
                    throw new ApiError("该手机号未注册");
                }
                useCode(req, mobile, req.required("verificationCode"));
                user.put("password", password);
            }
            return null;
        });
        // every token of the caller's user stops working
        s.route("POST", P + "User/Logout", req -> {
            String userId = req.requireUser().optString("userId");
            req.store.tokens.values().removeIf(userId::equals);
            return null;
        });
    }

    /** The phone's last code must match; it then can't be used again. */
    private static void useCode(Req req, String mobile, String code) throws ApiError {
        if (!code.equals(req.store.codes.get(mobile))) {
            throw new ApiError("验证码错误");
        }
        req.store.codes.remove(mobile);
    }
}
