package cn.com.mirarex.android.navidog4x.user.bean;

/**
 * 注册表单：帐号和密码，检查同登录表单。
 */
public class RegisterFormBean extends LoginFormBean {
}
