package cn.com.mirarex.android.navidog4x.widget;

/**
 *@description  标题栏点击监听接口
 */ 
public interface TabBtnTopBarClickListener {
    
    /**
     * @Description 点击事件回调
     */
	void onClick(SuperTopBar.SUPERTOPBUTTONID btnId);
}
