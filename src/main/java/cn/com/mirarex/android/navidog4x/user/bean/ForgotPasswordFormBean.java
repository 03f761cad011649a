package cn.com.mirarex.android.navidog4x.user.bean;

/**
 * 找回密码表单：只用帐号（手机号或邮箱）。
 */
public class ForgotPasswordFormBean extends LoginFormBean {
}
