/*
 * Keeps the signed-in user in one static field and runs the account flows (login, password change,
 * registration, password reset and WeChat open-id lookup) as asynchronous HTTP requests. Each
 * submit method first runs the form's local checks and reports a failure to its listener at once,
 * with no request sent. Otherwise it posts to the user-center server and maps the returned code to
 * a constant of the matching result class. A successful login writes the user to memory and local
 * storage and fires login events. Password change and registration then chain into loginSubmit to
 * sign in with the new credentials.
 */
package cn.com.mirarex.android.navidog4x.user.core;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.user.bean.ForgotPasswordFormBean;
import cn.com.mirarex.android.navidog4x.user.bean.LoginFormBean;
import cn.com.mirarex.android.navidog4x.user.bean.ModifyFormBean;
import cn.com.mirarex.android.navidog4x.user.bean.RegisterFormBean;
import cn.com.mirarex.android.navidog4x.user.bean.UserInfoBean;
import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;
import cn.com.mirarex.android.navidog4x.user.net.UserHttpHandler;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.wxapi.WXOpenIdListener;

import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.net.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenter {

    /**
     * Shared by every static method; null means no user is loaded in memory. isLogin fills it
     * lazily from UserInfoStorage, and loginUser and logoutUser replace it.
     */
    private static UserInfoBean userInfo = null;

    /**
     * Looks only at memory, never at storage, so it returns null for a user who is persisted but
     * not yet loaded; call isLogin first when that matters.
     */
    public static String getToken() {
        return userInfo != null ? userInfo.getToken() : null;
    }

    /**
     * 是否登录
     * 
     * @return true 登录，否则false
     */
    public static boolean isLogin() {
        // 检查内存
        boolean f = !StringUtil.isNull(getToken());
        // The in-memory token is empty, so the stored login replaces the field even if that stored
        // value is null or has no token; the field then simply stays without a usable token.
        if (!f) {
            // 从本地存储装载userInfo
            userInfo = UserInfoStorage.loadLoginInfo();
            f = !StringUtil.isNull(getToken());
        }
        return f;
    }

    public static UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * Replaces the in-memory user only; unlike loginUser it neither saves to storage nor notifies
     * UserEventCenter.
     */
    public static void setUserInfo(UserInfoBean userInfo) {
        UserCenter.userInfo = userInfo;
    }

    /**
     * 登录
     * 
     * @param userId
     * @param token
     * @param account
     * @param password
     */
    public static void loginUser(String userId, String token, String account, String password) {
        // 登录
        userInfo = new UserInfoBean(userId, token, account, password);
        // Saving comes before notifying, so login observers run only after both memory and storage
        // hold the new user.
        UserInfoStorage.saveLoginInfo(userInfo);
        UserEventCenter.notifyLogin(userInfo);
    }

    /**
     * 退出
     * 
     * @param isNoticeServer
     */
    public static void logoutUser(boolean isNoticeServer) {
        // The old bean is kept so logout observers still receive the user who signed out, even
        // though the field is already null and storage erased by then.
        UserInfoBean ui = userInfo;
        userInfo = null;
        UserInfoStorage.eraseLoginInfo();
        UserEventCenter.notifyLogout(ui);
    }

    /**
     * 用户登录提交
     * 
     * @param form 登录表单
     */
    public static void loginSubmit(LoginFormBean form, LoginListener listener) {
        // One result object is filled and handed to the listener on every exit path, whether local
        // validation or the server response decides the outcome.
        LoginResult result = new LoginResult();

        final String account = form.getAccount();
        final String password = form.getPassword();

        // The account is checked before the password, so a form that is bad in both reports only
        // RESULT_CODE_ACCOUNT_ERROR; any nonzero check code counts as failure.
        int code = form.checkAccount();
        if (code != 0) {
            result.setResultCode(LoginResult.RESULT_CODE_ACCOUNT_ERROR);
            listener.onComplete(result);
            return;
        }

        code = form.checkPassword();
        if (code != 0) {
            result.setResultCode(LoginResult.RESULT_CODE_PASSWORD_ERROR);
            listener.onComplete(result);
            return;
        }

        // Fresh handler per call, no caching and no gzip; the credentials and the product id go as
        // POST parameters.
        UserHttpHandler http = new UserHttpHandler(NaviApplication.getInstance());
        http.setRequest("https://uc.navi-service.example/user/auth", HttpHandler.HttpRequestType.POST);
        http.setCache(HttpHandler.CacheType.NOCACHE);
        http.setGzip(false);
        http.addPostParamete("account", account);
        http.addPostParamete("password", password);
        http.addPostParamete("product", Config.ANDROID_TRINITY);
        // Maps the response to exactly one onComplete: 200 parses user_id and token, 1001 means
        // account not found, 1002 wrong password, and any other code is a generic error.
        http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int httpCode, String str, byte[] responseData) {
                // The response is logged only when a body arrived and the USER_CENTER tag is
                // loggable at level 3.
                if (responseData != null) {
                    if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
                        Log.i(LogTag.USER_CENTER, "onResponse() httpCode=" + httpCode + ",str=" + str);
                    }
                }

                if (httpCode == 200) {// 登录成功
                    try {
                        // Example: a body of {"user_id":"42","token":"abc"} stores user 42 and
                        // reports success; a missing key makes getString throw JSONException and
                        // an empty value fails the check below, both giving RESULT_CODE_ERROR.
                        JSONObject resultJSON = new JSONObject(new String(responseData));
                        String userId = resultJSON.getString("user_id");
                        String token = resultJSON.getString("token");
                        if (!StringUtil.isNull(userId) && !StringUtil.isNull(token)) {
                            // The user is stored before the listener runs, so isLogin and getToken
                            // already see the new session inside onComplete.
                            UserCenter.loginUser(userId, token, account, password);
                            result.setResultCode(LoginResult.RESULT_CODE_SUCCESS);
                            listener.onComplete(result);
                        } else {
                            result.setResultCode(LoginResult.RESULT_CODE_ERROR);
                            listener.onComplete(result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setResultCode(LoginResult.RESULT_CODE_ERROR);
                        listener.onComplete(result);
                    }
                } else if (httpCode == 1001) {
                    result.setResultCode(LoginResult.RESULT_CODE_ACCOUNT_INEXISTENCE);
                    listener.onComplete(result);
                } else if (httpCode == 1002) {
                    result.setResultCode(LoginResult.RESULT_CODE_PASSWORD_WRONG);
                    listener.onComplete(result);
                } else {
                    result.setResultCode(LoginResult.RESULT_CODE_ERROR);
                    listener.onComplete(result);
                }
            }
        });
        http.execute();
    }

    /**
     * 用户修改密码提交
     * 
     * @param form 修改密码表单
     */
    public static void modifyPwdSubmit(ModifyFormBean form, ModifyListener listener) {
        // Shared by all exits, including the nested auto-login callback, which fills it in later.
        ModifyResult result = new ModifyResult();
        form.getAccount();
        final String password = form.getPassword();
        final String newPassword = form.getNewPassword();
        final String confirmPassword = form.getConfirmPassword();

        // Checked in order of original, new, then confirmation password, and the first failure
        // wins. A local failure of the original password reuses RESULT_CODE_PASSWORD_ORIGINAL, the
        // same code the server's 1002 produces.
        int code = form.checkPassword();
        if (code != 0) {
            result.setResultCode(ModifyResult.RESULT_CODE_PASSWORD_ORIGINAL);
            listener.onComplete(result);
            return;
        }

        code = form.checkNewPassword();
        if (code != 0) {
            result.setResultCode(ModifyResult.RESULT_CODE_NEWPASSWORD_ERROR);
            listener.onComplete(result);
            return;
        }

        code = form.checkConfirmPassword();
        if (code != 0) {
            result.setResultCode(ModifyResult.RESULT_CODE_CONFIRMPASSWORD_ERROR);
            listener.onComplete(result);
            return;
        }

        UserHttpHandler http = new UserHttpHandler(NaviApplication.getInstance());
        // Sends old, new and confirmation passwords; no account parameter is added in this method.
        http.setRequest("https://uc.navi-service.example/user/password_main", HttpHandler.HttpRequestType.POST);
        http.setCache(HttpHandler.CacheType.NOCACHE);
        http.setGzip(false);
        http.addPostParamete("password", password);
        http.addPostParamete("new_password", newPassword);
        http.addPostParamete("confirm_new_password", confirmPassword);
        http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int httpCode, String str, byte[] responseData) {
                if (responseData != null) {
                    if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
                        Log.i(LogTag.USER_CENTER, "onResponse() httpCode=" + httpCode + ",str=" + str + ",json="
                                + new String(responseData));
                    }
                }

                // On success the change is recorded as an analytics event, and the final result
                // waits for the automatic re-login with the account and new password.
                if (httpCode == 200) {// 修改成功
                    MapNaviAnalysis.onEvent(NaviApplication.getInstance(), "user_event",
                            "\u5bfc\u822a\u72ac\u7528\u6237\u4fee\u6539\u5bc6\u7801");
                    LoginFormBean loginForm = new LoginFormBean();
                    loginForm.setAccount(form.getAccount());
                    loginForm.setPassword(form.getNewPassword());
                    // 修改成功后，用新密码自动登录，若登录不成功提示重新登录。
                    if (isLogin()) {
                        logoutUser(true);
                    }
                    // Success yields RESULT_CODE_SUCCESS, and any other login outcome yields
                    // RESULT_CODE_AUTO_LOGIN_FAILURE (1). The positive code tells the caller the
                    // password did change. Because the old session was already logged out, a
                    // failed re-login leaves nobody signed in.
                    loginSubmit(loginForm, new LoginListener() {
                        @Override
                        public void onComplete(LoginResult loginResult) {
                            if(loginResult.getResultCode() != LoginResult.RESULT_CODE_SUCCESS){
                                result.setResultCode(ModifyResult.RESULT_CODE_AUTO_LOGIN_FAILURE);
                                listener.onComplete(result);
                            }else{
                                result.setResultCode(ModifyResult.RESULT_CODE_SUCCESS);
                                listener.onComplete(result);
                            }
                        }
                    });
                } else if (httpCode == 1001) {
                    // Server codes map as 1001 account not found, 1002 original password wrong and
                    // 1003 new password equal to the old one; anything else is RESULT_CODE_ERROR.
                    result.setResultCode(ModifyResult.RESULT_CODE_NO_ACCOUNT);
                    listener.onComplete(result);
                } else if (httpCode == 1002) {
                    result.setResultCode(ModifyResult.RESULT_CODE_PASSWORD_ORIGINAL);
                    listener.onComplete(result);
                } else if (httpCode == 1003) {
                    result.setResultCode(ModifyResult.RESULT_CODE_PASSWORD_NO_EQUALS);
                    listener.onComplete(result);
                } else {
                    result.setResultCode(ModifyResult.RESULT_CODE_ERROR);
                    listener.onComplete(result);
                }
            }
        });
        http.execute();
    }

    /**
     * 用户注册提交
     * 
     * @param form 注册表单
     */
    public static void registerSubmit(RegisterFormBean form, RegisterListener listener) {
        // The account is checked before the password; the first failing check decides the result
        // and nothing is sent.
        RegisterResult result = new RegisterResult();
        final String account = form.getAccount();
        final String password = form.getPassword();
        int code = form.checkAccount();
        if (code != 0) {
            result.setResultCode(RegisterResult.RESULT_CODE_ACCOUNT_ERROR);
            listener.onComplete(result);
            return;
        }

        code = form.checkPassword();
        if (code != 0) {
            result.setResultCode(RegisterResult.RESULT_CODE_PASSWORD_ERROR);
            listener.onComplete(result);
            return;
        }

        UserHttpHandler http = new UserHttpHandler(NaviApplication.getInstance());
        http.setRequest("https://uc.navi-service.example/user/register", HttpHandler.HttpRequestType.POST);
        http.setCache(HttpHandler.CacheType.NOCACHE);
        http.setGzip(false);

        http.addPostParamete("account", account);
        http.addPostParamete("password", password);
        // The account type chooses the extra field: 4097 adds phone and 4096 adds email. Any other
        // value sends only account and password.
        switch (form.getAccountType()) {
            case 4097:// 手机
                http.addPostParamete("phone", form.getPhone());
                break;
            case 4096:// 邮箱
                http.addPostParamete("email", form.getEmail());
                break;
            default:
                break;
        }
        http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int httpCode, String str, byte[] responseData) {
                if (responseData != null) {
                    if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
                        Log.i(LogTag.USER_CENTER, "onResponse() httpCode=" + httpCode + ",str=" + str + ",json="
                                + new String(responseData));
                    }
                }
                // After the analytics event, registration logs in with the same account and
                // password, so success here ends with a stored session and login events.
                if (httpCode == 200) {// 注册成功
                    MapNaviAnalysis.onEvent(NaviApplication.getInstance(), "user_event",
                            "\u5bfc\u822a\u72ac\u7528\u6237\u6ce8\u518c\u6210\u529f");

                    LoginFormBean loginForm = new LoginFormBean();
                    loginForm.setAccount(form.getAccount());
                    loginForm.setPassword(form.getPassword());
                    // A failed automatic login reports RESULT_CODE_AUTO_LOGIN_FAILURE (1), a
                    // positive code that still means the account was created; only a successful
                    // login gives RESULT_CODE_SUCCESS.
                    loginSubmit(loginForm,new LoginListener() {
                        @Override
                        public void onComplete(LoginResult loginResult) {
                            if(loginResult.getResultCode() != LoginResult.RESULT_CODE_SUCCESS){
                                result.setResultCode(RegisterResult.RESULT_CODE_AUTO_LOGIN_FAILURE);
                                listener.onComplete(result);
                            }else{
                                result.setResultCode(RegisterResult.RESULT_CODE_SUCCESS);
                                listener.onComplete(result);
                            }
                        }
                    });
                } else if (httpCode == 1070) {
                    result.setResultCode(RegisterResult.RESULT_CODE_ACCOUNT_FORMAT_WRONG);
                    listener.onComplete(result);
                } else if (httpCode == 409) {
                    result.setResultCode(RegisterResult.RESULT_CODE_ACCOUNT_EXIST);
                    listener.onComplete(result);
                } else {
                    result.setResultCode(RegisterResult.RESULT_CODE_ERROR);
                    listener.onComplete(result);
                }
            }
        });
        http.execute();
    }


    /**
     * 用户重置密码提交
     * 
     * @param form 重置密码表单
     */
    public static void forgotPasswordSubmit(ForgotPasswordFormBean form, ForgotPasswordListener listener) {
        // Only the account is checked here; no password is involved in a reset request.
        final ForgotPasswordResult result = new ForgotPasswordResult();
        int code = form.checkAccount();
        if (code != 0) {
            result.setResultCode(ForgotPasswordResult.RESULT_CODE_ACCOUNT_ERROR);
            listener.onComplete(result);
            return;
        }
        // The channel that is not used keeps "0" as its path segment, and the ip segment is always
        // the loopback address. Example: a 4097 (phone) account leaves email as "0", which still
        // goes through the encoder, and phone becomes the form's phone, so the path ends in
        // /<encoded "0">/<phone>/127.0.0.1.
        String email = "0";
        String phone = "0";
        String ip = "127.0.0.1";
        switch (form.getAccountType()) {
            case 4096:// 邮箱
                email = form.getEmail();
                if(Log.isLoggable(LogTag.USER_CENTER, 2)){
                    Log.d(LogTag.USER_CENTER, "email -->> " + email);
                }
                break;
            case 4097:// 手机
                phone = form.getPhone();
                if(Log.isLoggable(LogTag.USER_CENTER, 2)){
                    Log.d(LogTag.USER_CENTER, "phone -->> " + phone);
                }
                break;
            default:
                break;
        }
        // Only the email segment passes through encodeUTF8ForRegister; phone and ip are inserted
        // into the path as they are.
        email = StringUtil.encodeUTF8ForRegister(email);
        if(Log.isLoggable(LogTag.USER_CENTER, 2)){
            Log.d(LogTag.USER_CENTER, "email encode -->> " + email);
        }
        UserHttpHandler http = new UserHttpHandler(NaviApplication.getInstance());
        // A GET whose data lives entirely in path segments, so no POST parameters are added.
        http.setRequest("https://uc.navi-service.example/user/password/" + email + "/" + phone + "/" + ip,
                HttpHandler.HttpRequestType.GET);
        http.setCache(HttpHandler.CacheType.NOCACHE);
        http.setGzip(false);
        http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int httpCode, String str, byte[] responseData) {
                if (responseData != null) {
                    if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
                        Log.i(LogTag.USER_CENTER, "onResponse() httpCode=" + httpCode + ",str=" + str + ",json="
                                + new String(responseData));
                    }
                }
                // 200 means the reset was accepted, 1004 account not found and 1006 the daily
                // reset limit reached; any other code is RESULT_CODE_ERROR.
                if (httpCode == 200) {// 重置密码成功
                    result.setResultCode(ForgotPasswordResult.RESULT_CODE_SUCCESS);
                    listener.onComplete(result);
                } else if (httpCode == 1004) {
                    result.setResultCode(ForgotPasswordResult.RESULT_CODE_ACCOUNT_INEXISTENCE);
                    listener.onComplete(result);
                } else if (httpCode == 1006) {
                    result.setResultCode(ForgotPasswordResult.RESULT_CODE_SMS_LIMIT);
                    listener.onComplete(result);
                } else {
                    result.setResultCode(ForgotPasswordResult.RESULT_CODE_ERROR);
                    listener.onComplete(result);
                }
            }
        });
        http.execute();
    }


    /**
     * 用户第三方登陆
     */
    public static void thirdLoginSubmit(String code, final WXOpenIdListener listener) {
        final LoginResult result = new LoginResult();

        // Uses MapHttpHandler rather than UserHttpHandler because the request goes to WeChat's
        // OAuth access-token endpoint, exchanging the authorization code, added as the code query
        // parameter, for token data.
        MapHttpHandler http = new MapHttpHandler(NaviApplication.getInstance());
        http.setRequest("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                + code + "&grant_type=authorization_code", HttpHandler.HttpRequestType.GET);
        http.setCache(HttpHandler.CacheType.NOCACHE);
        http.setGzip(false);
        http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int httpCode, String str, byte[] responseData) {
                // Preset to error, but this method reports only through listener.takeOpenId, never
                // with the LoginResult.
                result.setResultCode(LoginResult.RESULT_CODE_ERROR);
                if (responseData != null) {
                    if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
                        Log.i(LogTag.USER_CENTER, "onResponse() httpCode=" + httpCode + ",str=" + str);
                    }
                }

                if (httpCode == 200) {
                    try {
                        // Only openid is passed on. convertString turns a missing or null openid
                        // into "", so such a body reaches the listener the same way as the failure
                        // branches.
                        JSONObject resultJSON = new JSONObject(new String(responseData));
                        JsonUtils.convertString(resultJSON, "access_token", "");
                        JsonUtils.convertString(resultJSON, "refresh_token", "");
                        final String openId = JsonUtils.convertString(resultJSON, "openid", "");
                        System.out.println("openId"+openId);
                        // Every outcome posts to NaviApplication's handler, so takeOpenId runs
                        // through that handler, not inside the HTTP callback, and exactly once per
                        // response.
                        NaviApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.takeOpenId(openId);
                            }
                        });
                    } catch (JSONException e) {
                        // Malformed JSON is logged, and the listener receives an empty open id.
                        Log.i(LogTag.USER_CENTER, "onResponse() invalid json: " + e);
                        NaviApplication.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.takeOpenId("");
                            }
                        });
                    }
                } else {
                    NaviApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.takeOpenId("");
                        }
                    });
                }
            }
        });
        http.execute();
    }

    /**
     * 登录监听
     */
    public interface LoginListener {
        /**
         * Called once per submit, either directly from the submit method when a local check fails
         * or later from the HTTP response callback.
         */
        void onComplete(LoginResult data);
    }

    /**
     * 修改密码的监听器
     */
    public interface ModifyListener {
        void onComplete(ModifyResult data);
    }

    /**
     * 注册监听器
     */
    public interface RegisterListener {
        void onComplete(RegisterResult data);
    }

    /**
     * 重置密码监听
     */
    public interface ForgotPasswordListener {
        void onComplete(ForgotPasswordResult data);
    }

    /**
     * 注册结果
     */
    public static class RegisterResult {
        /**
         * Defaults to 0, which equals RESULT_CODE_SUCCESS, so an unset result reads as success;
         * every path in UserCenter sets it explicitly before calling the listener.
         */
        private int resultCode = 0;

        /**
         * 错误
         */
        public static final int RESULT_CODE_ERROR = -3;
        /**
         * 成功
         */
        public static final int RESULT_CODE_SUCCESS = 0;
        /**
         * 帐号错误
         */
        public static final int RESULT_CODE_ACCOUNT_ERROR = -11;
        /**
         * 密码错误
         */
        public static final int RESULT_CODE_PASSWORD_ERROR = -21;
        /**
         * 帐号已存在
         */
        public static final int RESULT_CODE_ACCOUNT_EXIST = -10;
        /**
         *帐号格式错误
         */
        public static final int RESULT_CODE_ACCOUNT_FORMAT_WRONG = -12;
        /**
         * 注册成功，自动登录失败
         */
        public static final int RESULT_CODE_AUTO_LOGIN_FAILURE = 1;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * 登录结果
     */
    public static class LoginResult {
        /**
         * Failures are negative and success is 0. The same number can mean different things across
         * result classes, for example -10 is "account missing" here but "account exists" in
         * RegisterResult, so compare only with this class's constants.
         */
        private int resultCode = 0;

        /**
         * 错误
         */
        public static final int RESULT_CODE_ERROR = -3;
        /**
         * 成功
         */
        public static final int RESULT_CODE_SUCCESS = 0;
        /**
         * 帐号错误
         */
        public static final int RESULT_CODE_ACCOUNT_ERROR = -11;
        /**
         * 密码错误
         */
        public static final int RESULT_CODE_PASSWORD_ERROR = -21;
        /**
         * 帐号不存在
         */
        public static final int RESULT_CODE_ACCOUNT_INEXISTENCE = -10;
        /**
         * 密码不正确
         */
        public static final int RESULT_CODE_PASSWORD_WRONG = -20;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * 修改密码结果
     */
    public static class ModifyResult {
        /**
         * Unlike LoginResult, this adds the positive code 1 for a password change that worked
         * while the automatic re-login did not.
         */
        private int resultCode = 0;

        /**
         * 错误
         */
        public static final int RESULT_CODE_ERROR = -3;
        /**
         * 成功
         */
        public static final int RESULT_CODE_SUCCESS = 0;
        /**
         * 帐号错误
         */
        public static final int RESULT_CODE_ACCOUNT_ERROR = -11;
        /**
         * 新密码错误
         */
        public static final int RESULT_CODE_NEWPASSWORD_ERROR = -22;
        /**
         * 帐号不存在
         */
        public static final int RESULT_CODE_NO_ACCOUNT = -12;
        /**
         * 原密码不正确
         */
        public static final int RESULT_CODE_PASSWORD_ORIGINAL = -25;
        /**
         * 确认新密码不正确
         */
        public static final int RESULT_CODE_CONFIRMPASSWORD_ERROR = -23;
        /**
         * 原密码与新密码相同
         */
        public static final int RESULT_CODE_PASSWORD_NO_EQUALS = -24;
        /**
         * 修改成功，自动登录失败
         */
        public static final int RESULT_CODE_AUTO_LOGIN_FAILURE = 1;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * 重置密码结果
     */
    public static class ForgotPasswordResult {

        /**
         * 成功
         */
        public static final int RESULT_CODE_SUCCESS = 0;
        /**
         * 错误
         */
        public static final int RESULT_CODE_ERROR = -3;
        /**
         * 帐号错误
         */
        public static final int RESULT_CODE_ACCOUNT_ERROR = -11;
        /**
         * 帐号不存在
         */
        public static final int RESULT_CODE_ACCOUNT_INEXISTENCE = -10;
        /**
         * 超过一天重置密码限制次数
         */
        public static final int RESULT_CODE_SMS_LIMIT = -41;
        /**
         * Same default-zero rule as the other result classes, although it is declared after the
         * constants here.
         */
        private int resultCode = 0;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

    }

}
