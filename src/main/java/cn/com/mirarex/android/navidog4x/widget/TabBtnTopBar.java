/*
 * Builds a top bar with a back button and three tabs that act as a single-choice selector. The
 * two-argument constructor inflates the tab layout through refresh, which binds each tab view by
 * id and routes its clicks to this bar's onClick. onClick disables the tapped tab, re-enables the
 * other two and passes a SUPERTOPBUTTONID to the listener stored by the overloaded
 * setOnClickListener. The other setters change the text, size, enabled state and visibility of the
 * bound views.
 */
package cn.com.mirarex.android.navidog4x.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;

/**
 *@description  带三个标签按钮的公用标题栏,带后退按钮
 */ 
public class TabBtnTopBar extends SuperTopBar{   
    /**
     * Receives back and tab clicks. While it is null, onClick does nothing, not even the
     * enabled-state swap.
     */
    TabBtnTopBarClickListener mListener = null;
    
    private Button tabBtnl = null;
    private Button tabBtnc = null;
    /**
     * The right tab is a plain View container, and its label and dot are the two child views
     * below.
     */
    private View   tabBtnr = null; 
    private ImageView tabBtnrPoint;
    private TextView tabBtnrText;

	public TabBtnTopBar(Context context) {
		super(context);
	}    
	
	/**
	 * Only this constructor inflates the layout and binds the tab fields, so the setters below
	 * rely on the bar being built through it, as when it is inflated from XML. The context and
	 * inflater are stored before refresh() adds the layout.
	 */
	public TabBtnTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
        mContext = context;
        linflater = (LayoutInflater)(context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		refresh();
	}  
	
	public TabBtnTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    /**
    * 初始化控件的点击事件监听
    */
	private void initListener()
	{
	    //页面左边
	    if(null != this.findViewById(R.id.wg_super_back))
	    {
	        this.findViewById(R.id.wg_super_back).setOnClickListener(this);
	    }
	    // Each lookup is null-checked, so a layout without one of these ids leaves that field null
	    // instead of failing here.
	    if(null != this.findViewById(R.id.wg_topbar_tab_btnl))
	    {   
	    	tabBtnl = (Button)this.findViewById(R.id.wg_topbar_tab_btnl);
	    	tabBtnl.setOnClickListener(this);
	    }
	    if(null != this.findViewById(R.id.wg_topbar_tab_btnc))
	    { 
	    	tabBtnc = (Button)this.findViewById(R.id.wg_topbar_tab_btnc);
	    	tabBtnc.setOnClickListener(this);
	    }	    
	    if(null != this.findViewById(R.id.wg_topbar_tab_btnr))
	    {
	    	tabBtnr = this.findViewById(R.id.wg_topbar_tab_btnr);
	    	tabBtnr.setOnClickListener(this);
	    	//獲取子view
	    	tabBtnrText = (TextView)tabBtnr.findViewById(R.id.wg_topbar_tab_btnr_text);
	    	tabBtnrPoint = (ImageView)tabBtnr.findViewById(R.id.wg_topbar_tab_btnr_point);
	    }
	}
	
	/**
	 * 加载标题栏布局并初始化点击监听
	 */
	private void refresh(){
        // The layout must be added before initListener(), because its findViewById calls would
        // otherwise find nothing and leave every tab unbound.
        addSubView(R.layout.ui8_wg_topbar_tabbtn, Boolean.valueOf(false));
		initListener();
	}

    /**
     * @Description 设置点击监听事件
     * @param aListener 监听接口
     */
    public void setOnClickListener(TabBtnTopBarClickListener aListener)
    {
        // Overloads View.setOnClickListener and only stores the callback, since the child views
        // already report their clicks to this bar.
        mListener = aListener;
    }
    

    public void setTabBtnlText(String text)
    {
    	tabBtnl.setText(text);
    }
    public void setTabBtnlText(CharSequence text)
    {
    	tabBtnl.setText(text);
    }
    public void setTabBtnlTextSize(float iSize)
    {
    	tabBtnl.setTextSize(iSize);  	
    }   
    public void setTabBtnlEnabled(boolean enable)
    {
    	tabBtnl.setEnabled(enable);
    }
    
    public void setTabBtncText(String text)
    {
    	tabBtnc.setText(text);
    }
    public void setTabBtncText(CharSequence text)
    {
    	tabBtnc.setText(text);
    }
    public void setTabBtncTextSize(float iSize)
    {
    	tabBtnc.setTextSize(iSize);  	
    }
    /**
     * 设置按钮是否可用
     * @param enable
     */
    public void setTabBtncEnabled(boolean enable)
    {
    	tabBtnc.setEnabled(enable);    	
    }
    /**
     * 獲取按鈕是否可用
     */
    public boolean isTabBtncEnabled(){
    	return tabBtnc.isEnabled();
    }
    
    public void setTabBtnrText(String text)
    {
    	// Text goes to the child TextView, while the enabled and clickable setters below act on
    	// the container.
    	tabBtnrText.setText(text);
    }
    public void setTabBtnrText(CharSequence text)
    {
    	tabBtnrText.setText(text);
    }
    public void setTabBtnrTextSize(float iSize)
    {
    	tabBtnrText.setTextSize(iSize);  	
    }
    public void setTabBtnrEnabled(boolean enable)
    {
    	tabBtnr.setEnabled(enable);
    }
    public void setTabBtnrClickable(boolean clickable){
    	tabBtnr.setClickable(clickable);
    }
    
    /**
     * @Description 设置右侧按钮的消息小红点显示
     * @param visi 可见性
     */
    public void setBtnrPointVisibility(int visi)
    {
    	// Takes View.VISIBLE, INVISIBLE or GONE to show or hide the message dot inside the right
    	// tab.
    	tabBtnrPoint.setVisibility(visi);
    }
    
    public void setBtnlVisibility(int visi){
    	tabBtnl.setVisibility(visi);
    }
    
    public void setBtncVisibility(int visi){
    	tabBtnc.setVisibility(visi);
    }
    
    public void setBtnrVisibility(int visi){
    	tabBtnr.setVisibility(visi);
    }

	@Override
	public void onClick(View v){
	    if(null != mListener)
	    {
	        switch(v.getId())
	        {   	        
	            case R.id.wg_super_back:
	                mListener.onClick(SUPERTOPBUTTONID.SUPER_L_LEFT);
	                break;
	            // The clicked tab is disabled and the others are enabled, which marks it as
	            // selected and stops further clicks on it. For example, tapping the centre tab
	            // leaves left on, centre off and right on, and then TAB_BTNC is reported.
	            case R.id.wg_topbar_tab_btnl:
		    	   tabBtnl.setEnabled(false);
		    	   tabBtnc.setEnabled(true);
		    	   tabBtnr.setEnabled(true);
	               mListener.onClick(SUPERTOPBUTTONID.TAB_BTNL);
	               break;
	            case R.id.wg_topbar_tab_btnc:
		    	   tabBtnl.setEnabled(true);
		    	   tabBtnc.setEnabled(false);
		    	   tabBtnr.setEnabled(true);
	               mListener.onClick(SUPERTOPBUTTONID.TAB_BTNC);
	               break;
	            case R.id.wg_topbar_tab_btnr:
		    	   tabBtnl.setEnabled(true);
		    	   tabBtnc.setEnabled(true);
		    	   tabBtnr.setEnabled(false);
	               mListener.onClick(SUPERTOPBUTTONID.TAB_BTNR);
	               break;	         
	            default:
	                break;
	        }        
	    }
	}
}
