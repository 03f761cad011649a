/*
 * A custom linear layout that shows the detail panel for one map point: address, phone, distance,
 * pictures, favorite icon, five often-address slots, and a nearby-search area with category
 * buttons, a loading state and a result list. init inflates the content and looks up every child
 * view; it runs from onFinishInflate, so all other methods assume inflation has finished. Callers
 * choose a mode with showPoiInfo, showStation or showMyPosition, fill text with setDesInfo and
 * setDistance, and pass one click listener to setBtnClickListener. Often-address state flows
 * through isOftenAddSetted, which reloads the saved addresses, finds the slot matching the point,
 * highlights it and fills the numbered slot labels. A tap on a slot saves the point through
 * OftenAddressSetter and, on success, calls isOftenAddSetted again to redraw.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mirarex.android.base.view.MyLinearLayout;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;
import cn.com.mirarex.android.navidog4x.util.db.OftenAddressSetter;
import cn.com.mirarex.android.navidog4x.util.widget.FeatureWebView;

import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.mapbarmap.log.Log;

import java.util.Vector;

public class OptionDetailView extends MyLinearLayout {
	/**
	 * Set by both constructors because init, the resource lookups and the often-address database
	 * calls all need it; onFinishInflate passes it on to init.
	 */
	private Context context;
	private TextView distanceTv;
	/**
	 * These fields are public so callers can fill or toggle the picture strip, introduction text,
	 * web detail and gallery directly; like every view field here they stay null until init has
	 * run.
	 */
	public View 				   pictureListView;
	public TextView 			   introduceView;
	public FeatureWebView detail;
	public View 				   introduce_lay;
	private ImageView        favorite_iv;
	public View 					 webViewLay;
	private TextView 				 desAdd;
	private TextView 				 myPositonDis;
	private TextView 			   phone_numbe;
	private View 					 phone;
	private View  		detailContentView;
	private RelativeLayout mapWindow;
	public CustomGallery img_list; 			
	
	private View 				    poiDetailView;    //  详细信息窗口
	private View					ui8_optiondetail_setnavi_layout;    //  导航窗口
	private TextView 			    ui8_optiondetail_navi_text;    //  开始导航
	/**
	 * The point last passed to isOftenAddSetted; updateOftenAddress saves this object, so slot
	 * taps depend on isOftenAddSetted having been called first.
	 */
	private POIObject			    currentObject;
	private ProgressBar		        ui8_optiondetail_nearbysearch_loadprogressbar;
	private TextView			 	ui8_optiondetail_nearbysearch_loadtext;
	
	private ListView 				ui8_optiondetail_nearbysearch_list;
	
	private View			 		ui8_optiondetail_nearbysearch_load;
	private Button					ui8_optiondetail_nearbysearch_cat;
	private Button                  ui8_optiondetail_nearbysearch_gas;
	private Button				    ui8_optiondetail_nearbysearch_ktv;
	private Button                  ui8_optiondetail_nearbysearch_market;
	private Button                  ui8_optiondetail_nearbysearch_more;
	private View                    ui8_optiondetail_nearbysearch;//  周边查询
	
	private View 					option_oftenadd_home;//常用地址添加按钮
	private View					option_oftenadd_company;//常用地址添加按钮
	private View					option_address_1;//常用地址添加按钮
	private View					option_address_2;//常用地址添加按钮
	private View					option_address_3;//常用地址添加按钮
	
	private ImageView        option_address_img1;//常用地址图标
	private ImageView        option_address_img2;//常用地址图标
	private ImageView        option_address_img3;//常用地址图标
	private ImageView        option_oftenadd_company_img;//常用地址图标
	private ImageView        option_oftenadd_home_img;//常用地址图标
	
	private TextView         option_oftenadd_home_name;//常用地址名称
	private TextView         option_oftenadd_company_name;//常用地址名称
	private TextView         option_address_name1;//常用地址名称
	private TextView         option_address_name2;//常用地址名称
	private TextView         option_address_name3;//常用地址名称
	
	/**
	 * Written only by setSettedOftenNum as the matching entry's trench value minus one, so trench
	 * 1 gives 0 for home and trench 5 gives 4 for the third numbered slot.
	 */
	private int settedNumber=-1;//默认的设置过的 如果是-1就是代表没有设置过 0 代表设置的为家 1代表设置的是单位
	//2 代表设置的为第一个地址    3 代表是第二个    4 代表第三个
	
	private Vector<POIObject> oftenAddressVector;//常用地址 从数据库中读取得 向量
	
	/**
	 * A badge view that setDetailNew hides once the detail shortcut has been seen.
	 */
	private View iv_detail_new;
	/**
	 * Default shared preferences of the app; setDetailNew stores the detail_shortcut flag here and
	 * init reads it.
	 */
	private SharedPreferences mPreferences;
	
	/**
	 * Same value that setSettedOftenNum resets to; the switch in isOftenAddSetted uses it for the
	 * case where no saved address matches.
	 */
	private   final static int DEFAULT_SETTED_OFTENADD_NUM = -1;
	
	/**
	 * Preference key for the boolean flag that setDetailNew sets to false.
	 */
	private String detail_shortcut="detail_shortcut";

	/**
	 * Constructor used when the view is inflated from a layout file; child views are looked up
	 * later, in onFinishInflate.
	 */
	public OptionDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	/**
	 * The framework calls onFinishInflate only when a view is inflated from XML, so with this
	 * constructor alone init never runs and the view fields stay null.
	 */
	public OptionDetailView(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * Maps each of the five slot views to an index from 0 to 4, the same numbering as
	 * settedNumber; updateOftenAddress turns that index into a trench value by adding one. Any
	 * other id does nothing.
	 */
	View.OnClickListener oftenAddressListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.option_oftenadd_home:
				updateOftenAddress(0);
				break;
			case R.id.option_oftenadd_company:
				updateOftenAddress(1);
				break;
			case R.id.option_address_1:
				updateOftenAddress(2);
				break;
			case R.id.option_address_2:
				updateOftenAddress(3);
				break;
			case R.id.option_address_3:
				updateOftenAddress(4);
				break;
			}
		}
	};

	/**
	 * Returns false so the touch is never consumed and the view's normal click and scroll handling
	 * still runs; the getId call does not affect the result.
	 */
	View.OnTouchListener layoutListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			v.getId();
			return false;
		}
	};

	/**
	 * Inflating with attachToRoot true makes the layout's content children of this view, and the
	 * returned view is this layout, so each findViewById below searches that tree.
	 */
	void init(Context context) {
		detailContentView = LayoutInflater.from(context).inflate(R.layout.option_detail_context, this, true);
		mPreferences=PreferenceManager.getDefaultSharedPreferences(context);
		mapWindow  = (RelativeLayout)detailContentView.findViewById(R.id.poi_detail_map_window);
		favorite_iv = (ImageView) detailContentView.findViewById(R.id.iv_poi_info_favorite);
		myPositonDis  = (TextView) detailContentView.findViewById(R.id.mypostion_distance);
		desAdd  = (TextView) detailContentView.findViewById(R.id.txt_option_dest_address);
		distanceTv = (TextView)detailContentView.findViewById(R.id.option_direction_distance);
		
		phone = detailContentView.findViewById(R.id.phone_layout);
		phone_numbe=(TextView) detailContentView.findViewById(R.id.phone_number);
		poiDetailView = detailContentView.findViewById(R.id.poi_detail_info_id);
		pictureListView = detailContentView.findViewById(R.id.picture_list_id);
		img_list = (CustomGallery) detailContentView.findViewById(R.id.poi_info_image_list);
		introduce_lay = detailContentView.findViewById(R.id.introduce_lay);
		introduceView = (TextView) detailContentView.findViewById(R.id.txt_poi_info_introduction);
		webViewLay = detailContentView.findViewById(R.id.detail_webview_lay);
		detail = (FeatureWebView) detailContentView.findViewById(R.id.wv_poi_detail_info);

		ui8_optiondetail_setnavi_layout = detailContentView.findViewById(R.id.ui8_optiondetail_setnavi_layout);
		ui8_optiondetail_nearbysearch =  detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch);
		ui8_optiondetail_navi_text = (TextView)detailContentView.findViewById(R.id.ui8_optiondetail_navi_text);
		
		ui8_optiondetail_nearbysearch_load =  detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch_load);
		ui8_optiondetail_nearbysearch_list = (ListView)detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch_list);
		ui8_optiondetail_nearbysearch_loadprogressbar = (ProgressBar)detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch_loadprogressbar);
		ui8_optiondetail_nearbysearch_loadtext= (TextView)detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch_loadtext);
				
		option_oftenadd_home = detailContentView.findViewById(R.id.option_oftenadd_home);
		option_oftenadd_company = detailContentView.findViewById(R.id.option_oftenadd_company);
		option_address_1 = detailContentView.findViewById(R.id.option_address_1);
		option_address_2 = detailContentView.findViewById(R.id.option_address_2);
		option_address_3 = detailContentView.findViewById(R.id.option_address_3);
		
		
		// All five slots share one listener, which tells them apart by view id.
		option_oftenadd_home.setOnClickListener(oftenAddressListener);
		option_oftenadd_company.setOnClickListener(oftenAddressListener);
		option_address_1.setOnClickListener(oftenAddressListener);
		option_address_2.setOnClickListener(oftenAddressListener);
		option_address_3.setOnClickListener(oftenAddressListener);
		
		
		option_address_img1 =  (ImageView)detailContentView.findViewById(R.id.option_address_img1);
		option_address_img2 = (ImageView)detailContentView.findViewById(R.id.option_address_img2);
		option_address_img3 = (ImageView)detailContentView.findViewById(R.id.option_address_img3);
		
		option_oftenadd_company_img = (ImageView)detailContentView.findViewById(R.id.option_oftenadd_company_img);
		option_oftenadd_home_img = (ImageView)detailContentView.findViewById(R.id.option_oftenadd_home_img);
		
		
		option_oftenadd_home_name = (TextView)detailContentView.findViewById(R.id.option_oftenadd_home_name);
		option_oftenadd_company_name = (TextView)detailContentView.findViewById(R.id.option_oftenadd_company_name);
		option_address_name1 = (TextView)detailContentView.findViewById(R.id.option_address_name1);
		option_address_name2 = (TextView)detailContentView.findViewById(R.id.option_address_name2);
		option_address_name3 = (TextView)detailContentView.findViewById(R.id.option_address_name3);
		iv_detail_new=detailContentView.findViewById(R.id.iv_detail_new);
		
		if(mPreferences!=null){
			boolean isFirst = mPreferences.getBoolean(detail_shortcut, true);
			if(isFirst){
			}
		}
		// These category buttons get a click listener only through setBtnClickListener, which must
		// therefore be called after init.
		ui8_optiondetail_nearbysearch_cat = (Button)detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch_cat);
		ui8_optiondetail_nearbysearch_gas = (Button)detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch_gas);
		ui8_optiondetail_nearbysearch_ktv = (Button)detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch_ktv);
		ui8_optiondetail_nearbysearch_market = (Button)detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch_market);
		ui8_optiondetail_nearbysearch_more = (Button)detailContentView.findViewById(R.id.ui8_optiondetail_nearbysearch_more);
	}
	 /**
	  * The address is made visible only when it is non-empty; an empty or null address leaves its
	  * current visibility unchanged. With no phone number the phone row is hidden but the
	  * placeholder text is still stored, so getPhoneNum then returns that placeholder and not an
	  * empty string.
	  */
	 public void setDesInfo(String name,String add,String phonenum){
			 if(null!= add && add.length()>0){
				 desAdd.setVisibility(View.VISIBLE);
				 desAdd.setText(""+add);
			 }
			  if(!StringUtil.isNull(phonenum)){
			 phone.setVisibility(View.VISIBLE);
			 phone_numbe.setText(phonenum);
			 }
			else{
				 phone.setVisibility(View.GONE);
				 phone_numbe.setText("暂无电话");
			 }
	}
	 
	 /**
	  * The argument goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
	  * View.GONE.
	  */
	 public void setAddressgone(int visi){
		  desAdd.setVisibility(visi);	 
	 }
	 /**
	  * Concatenating with an empty string turns the TextView's CharSequence into a String; it
	  * returns whatever setDesInfo last wrote, placeholder included.
	  */
	 public String getPhoneNum(){
		 
		 return "" + phone_numbe.getText();
	 }
	 
	 public void showLoading(){
	 }
	 
	 /**
	  * POI mode: the detail block and navigate row are shown and nearby search is hidden. Unlike
	  * showStation, it leaves the own-position distance view as it was.
	  */
	 public void showPoiInfo(){
		 poiDetailView.setVisibility(View.VISIBLE);
		 ui8_optiondetail_setnavi_layout.setVisibility(View.VISIBLE);
		 ui8_optiondetail_nearbysearch.setVisibility(View.GONE);
		 ui8_optiondetail_navi_text.setText("开始导航");
	 }
	 
	 /**
	  * Same as showPoiInfo except that the detail block and own-position distance are hidden,
	  * leaving the navigate row as the main content.
	  */
	 public void showStation(){
		 myPositonDis.setVisibility(View.GONE);
		 poiDetailView.setVisibility(View.GONE);
		 ui8_optiondetail_setnavi_layout.setVisibility(View.VISIBLE);
		 ui8_optiondetail_nearbysearch.setVisibility(View.GONE);
		 ui8_optiondetail_navi_text.setText("开始导航");
	 }
	 
	 /**
	  * The first VISIBLE call is always overridden by one of the branches below. A non-empty
	  * distance has its parentheses removed and is trimmed, so "(1.2km)" is shown as "1.2km".
	  */
	 public void showMyPosition(String distance){//我的位置 隐蔽掉导航 添加搜索
		 myPositonDis.setVisibility(View.VISIBLE);
		 if(StringUtil.isNull(distance)){
			 myPositonDis.setVisibility(View.GONE);
		 }else{
			 myPositonDis.setVisibility(View.VISIBLE);
			 String temp = distance.replace("(", "");
			 temp=temp.replace(")", "");
			 myPositonDis.setText(temp.trim());
		 }
		 // Hides the directional distance, phone row and navigate row and shows nearby search;
		 // setDistance works the other way round, hiding the own-position distance.
		 distanceTv.setVisibility(View.GONE);
		 phone.setVisibility(View.GONE);
		 ui8_optiondetail_setnavi_layout.setVisibility(View.GONE);
		 ui8_optiondetail_nearbysearch.setVisibility(View.VISIBLE);
		 // The label is set even though its row is hidden here; showPoiInfo and showStation set it
		 // back to the start-navigation text.
		 ui8_optiondetail_navi_text.setText("路线规划");
		 poiDetailView.setVisibility(View.GONE);
		 // Looked up at call time rather than in init; it is found in the tree inflated under this
		 // layout and is hidden only in own-position mode.
		 findViewById(R.id.ll_shortcut_navi).setVisibility(View.GONE);
	 }
	 
	 /**
	  * Picture-strip visibility is controlled only by this pair of calls.
	  */
	 public void showPictureList(){
		 pictureListView.setVisibility(View.VISIBLE);
	 }
	 public void hiddlePictureList(){
		 pictureListView.setVisibility(View.GONE);
	 }
	 public void showNotFound(){
	}
	 /**
	  * Only the flag chooses between the favorite and not-favorite icons.
	  */
	 public void isFavorited(Boolean favorites,POIObject po){
		if (favorites) {
			 favorite_iv.setImageResource(R.drawable.ui8_optiondetail_favoritel);
		} else {
			favorite_iv.setImageResource(R.drawable.ui8_optiondetail_unfavoritel);
		}
	}
	 
	/**
	 * The directional distance is shown only when the value is non-empty. The own-position
	 * distance is always hidden here, so the last of setDistance and showMyPosition decides which
	 * distance view remains.
	 */
	public void setDistance(String distanceValue) {
		myPositonDis.setVisibility(View.GONE);
		if (!StringUtil.isNull(distanceValue)) {
			distanceTv.setVisibility(View.VISIBLE);
			distanceTv.setText(distanceValue);
		}else{
			distanceTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Stores the point for later slot taps, recomputes settedNumber from the database, then
	 * redraws icons and labels.
	 */
	public void isOftenAddSetted(POIObject poiObj){
		currentObject = poiObj;
		setSettedOftenNum(poiObj);
		// A trench value outside 1 to 5 gives a number with no case, so the icons and highlights
		// from the previous call stay as they were.
		switch(settedNumber){
			case DEFAULT_SETTED_OFTENADD_NUM:
				setOfenAddressNotSettedImage();
				break;
			case 0:
				setOfenAddressHomeSettedImage();
				break;
			case 1:
				setOfenAddressCompanySettedImage();
				break;
			case 2:
				setOfenAddress1SettedImage();
				break;
			case 3:
				setOfenAddress2SettedImage();
				break;
			case 4:
				setOfenAddress3SettedImage();
				break;
		
		}
		//第一个地址
		try {
			// The first numbered slot's label comes from vector position 2, not from the entry
			// whose trench is 3. A null vector, one with fewer than three entries, or any
			// exception from the lookup goes to the catch, which restores the default label and
			// plain background.
			option_address_name1.setText(getShowAddressName(oftenAddressVector.get(2).getCustomName()));
		} catch (Exception e) {
			option_address_name1.setText("地址1");
			option_address_name1.setBackgroundResource(R.drawable.nullbg);
		}
		//第二个地址
		try {
			// Same as above for vector position 3 and the second numbered slot.
			option_address_name2.setText(getShowAddressName(oftenAddressVector.get(3).getCustomName()));
		} catch (Exception e) {
			option_address_name2.setText("地址2");
			option_address_name2.setBackgroundResource(R.drawable.nullbg);
		}
		//第三个地址
		try {
			// Same as above for vector position 4 and the third numbered slot.
			option_address_name3.setText(getShowAddressName(oftenAddressVector.get(4).getCustomName()));
		} catch (Exception e) {
			option_address_name3.setText("地址3");
			option_address_name3.setBackgroundResource(R.drawable.nullbg);
		}
	
	}
	
	/**
	 * Makes a short slot label: a name that StringUtil.isNull rejects becomes an empty string, a
	 * name longer than three characters is cut to its first two, and names of one to three
	 * characters pass unchanged. For example, "ABCDE" becomes "AB", while "ABC" stays "ABC".
	 */
	private String getShowAddressName(String oftenAddressName){
		if(StringUtil.isNull(oftenAddressName)){
			oftenAddressName ="";
		}else if(oftenAddressName.length()>3){
			oftenAddressName = oftenAddressName.substring(0, 2);
		}
		return oftenAddressName;
	}
	
	/**
	 * Reloads the saved addresses on every call and keeps them in oftenAddressVector for the label
	 * code in isOftenAddSetted. The first entry that POIObject.uniquenessConflict reports as
	 * matching the point wins; an entry that throws is skipped. A null or empty list, or no match
	 * at all, leaves settedNumber at -1.
	 */
	private void setSettedOftenNum(POIObject p){
		settedNumber = -1;//默认的设置过的 如果是-1就是代表没有设置过 0 代表设置的为家 1代表设置的是单位
		oftenAddressVector = FavoriteProviderUtil.queryOfenAddresses(context, false);
		POIObject maItem = null;
		if(oftenAddressVector != null && oftenAddressVector.size() > 0){
			for(POIObject sp : oftenAddressVector){
				try{
					maItem = sp;
					if(POIObject.uniquenessConflict(p,maItem)){
						// Converts the stored trench value to a slot index; for example, trench 3
						// gives 2, the first numbered slot.
						settedNumber = sp.getOftenAddressTrench() - 1;
						Log.i("optiondetail","选中的当前的settedNumber "+settedNumber);
						return;
					}
				}catch(Exception e){
				}
			}
		}
	}
	
	
	/**
	 * No slot matches, so all five icons show their unsaved drawable, and all five labels get the
	 * plain background and normal text color.
	 */
	private void setOfenAddressNotSettedImage(){
		option_address_img1.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img2.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img3.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_oftenadd_company_img.setImageDrawable(context.getResources().getDrawable(R.drawable.company_unsave));
		option_oftenadd_home_img.setImageDrawable(context.getResources().getDrawable(R.drawable.home_unsave));//noraml颜色
		
		option_oftenadd_home_name.setBackgroundResource(R.drawable.nullbg);
		option_oftenadd_company_name.setBackgroundResource(R.drawable.nullbg);
		option_address_name1.setBackgroundResource(R.drawable.nullbg);
		option_address_name2.setBackgroundResource(R.drawable.nullbg);
		option_address_name3.setBackgroundResource(R.drawable.nullbg);
		
		option_oftenadd_home_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_oftenadd_company_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name1.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name2.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name3.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
	}
	
	/**
	 * Home is highlighted with its saved icon, highlighted background and white text, and the
	 * other four slots are reset, so moving a point from one slot to another leaves no stale
	 * highlight.
	 */
	private void setOfenAddressHomeSettedImage(){
		option_oftenadd_home_img.setImageDrawable(context.getResources().getDrawable(R.drawable.home_saved));
		option_address_img1.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img2.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img3.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_oftenadd_company_img.setImageDrawable(context.getResources().getDrawable(R.drawable.company_unsave));
		
		option_oftenadd_home_name.setBackgroundResource(R.drawable.ui8_optiondetail_offtenadd_text_bg);
		option_oftenadd_company_name.setBackgroundResource(R.drawable.nullbg);
		option_address_name1.setBackgroundResource(R.drawable.nullbg);
		option_address_name2.setBackgroundResource(R.drawable.nullbg);
		option_address_name3.setBackgroundResource(R.drawable.nullbg);
		
		option_oftenadd_home_name.setTextColor(Color.WHITE);
		option_oftenadd_company_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name1.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name2.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name3.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
	}
	
	/**
	 * Same pattern as the home version, with only the company slot highlighted.
	 */
	private void setOfenAddressCompanySettedImage(){
		option_oftenadd_company_img.setImageDrawable(context.getResources().getDrawable(R.drawable.company_saved));
		option_oftenadd_home_img.setImageDrawable(context.getResources().getDrawable(R.drawable.home_unsave));
		option_address_img2.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img3.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img1.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		
		option_oftenadd_company_name.setBackgroundResource(R.drawable.ui8_optiondetail_offtenadd_text_bg);
		option_oftenadd_home_name.setBackgroundResource(R.drawable.nullbg);
		option_address_name1.setBackgroundResource(R.drawable.nullbg);
		option_address_name2.setBackgroundResource(R.drawable.nullbg);
		option_address_name3.setBackgroundResource(R.drawable.nullbg);
		
		option_oftenadd_company_name.setTextColor(Color.WHITE);
		option_oftenadd_home_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name1.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name2.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name3.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		
	}
	
	/**
	 * Same pattern, with only the first numbered slot highlighted.
	 */
	private void setOfenAddress1SettedImage(){
		option_address_img1.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_saved));
		option_address_img2.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img3.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_oftenadd_company_img.setImageDrawable(context.getResources().getDrawable(R.drawable.company_unsave));
		option_oftenadd_home_img.setImageDrawable(context.getResources().getDrawable(R.drawable.home_unsave));
		
		option_address_name1.setBackgroundResource(R.drawable.ui8_optiondetail_offtenadd_text_bg);
		option_address_name1.setTextColor(Color.WHITE);
		
		option_oftenadd_home_name.setBackgroundResource(R.drawable.nullbg);
		option_oftenadd_company_name.setBackgroundResource(R.drawable.nullbg);
		option_address_name2.setBackgroundResource(R.drawable.nullbg);
		option_address_name3.setBackgroundResource(R.drawable.nullbg);
		option_oftenadd_home_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_oftenadd_company_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name2.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name3.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
	}
	
	/**
	 * Same pattern, with only the second numbered slot highlighted.
	 */
	private void setOfenAddress2SettedImage(){
		option_address_img1.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img2.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_saved));
		option_address_img3.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_oftenadd_company_img.setImageDrawable(context.getResources().getDrawable(R.drawable.company_unsave));
		option_oftenadd_home_img.setImageDrawable(context.getResources().getDrawable(R.drawable.home_unsave));
		
		option_address_name2.setBackgroundResource(R.drawable.ui8_optiondetail_offtenadd_text_bg);
		option_oftenadd_home_name.setBackgroundResource(R.drawable.nullbg);
		option_oftenadd_company_name.setBackgroundResource(R.drawable.nullbg);
		option_address_name1.setBackgroundResource(R.drawable.nullbg);
		option_address_name3.setBackgroundResource(R.drawable.nullbg);
		option_address_name2.setTextColor(Color.WHITE);
		option_oftenadd_home_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_oftenadd_company_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name1.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name3.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
	}
	
	/**
	 * Same pattern, with only the third numbered slot highlighted.
	 */
	private void setOfenAddress3SettedImage(){
		option_address_img1.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img2.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_unsave));
		option_address_img3.setImageDrawable(context.getResources().getDrawable(R.drawable.oftenadd_saved));
		option_oftenadd_company_img.setImageDrawable(context.getResources().getDrawable(R.drawable.company_unsave));
		option_oftenadd_home_img.setImageDrawable(context.getResources().getDrawable(R.drawable.home_unsave));
	
		option_address_name3.setBackgroundResource(R.drawable.ui8_optiondetail_offtenadd_text_bg);
		option_oftenadd_home_name.setBackgroundResource(R.drawable.nullbg);
		option_oftenadd_company_name.setBackgroundResource(R.drawable.nullbg);
		option_address_name1.setBackgroundResource(R.drawable.nullbg);
		option_address_name2.setBackgroundResource(R.drawable.nullbg);
		option_address_name3.setTextColor(Color.WHITE);
		option_oftenadd_home_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_oftenadd_company_name.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name1.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
		option_address_name2.setTextColor(getResources().getColor(R.color.ui8_optiondetail_offadd_textcolor));
	}
	
	/**
	 * Saves currentObject into the slot whose trench value is the index plus one; for example, a
	 * company tap gives 1 and is saved as trench 2. Only a result code of 0 redraws the slots from
	 * the database and logs the analytics event, so any other code leaves the display as it was.
	 */
	private void updateOftenAddress(int selectedNumber){
		// 更新常用地址
		OftenAddressSetter.strategy1(context, currentObject, selectedNumber + 1,
				new OftenAddressSetter.OnEventListener() {
					@Override
					public void onEvent(OftenAddressSetter.Event result) {
						if (result.getOperationResultCode() == 0) {
							isOftenAddSetted(currentObject);
							MapNaviAnalysis.onEvent(context, "option_event", "POI详情设为常用地址");
						}
					}
				});
	}
	
	/**
	 * A single listener serves the favorite icon, phone row and five category buttons, and the
	 * caller tells them apart by view id. The fields are null until init, so this must be called
	 * after inflation.
	 */
	public void setBtnClickListener(View.OnClickListener ocl){
		favorite_iv.setOnClickListener(ocl);
		phone.setOnClickListener(ocl);
		
		ui8_optiondetail_nearbysearch_cat.setOnClickListener(ocl);
		ui8_optiondetail_nearbysearch_gas.setOnClickListener(ocl);
		ui8_optiondetail_nearbysearch_ktv.setOnClickListener(ocl);
		ui8_optiondetail_nearbysearch_market.setOnClickListener(ocl);
		ui8_optiondetail_nearbysearch_more.setOnClickListener(ocl);
	}
	
	
	
	/**
	 * This is the only place init is called; super runs first so the layout's own inflation is
	 * complete before the children are looked up.
	 */
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		init(context);
	}
	
	/**
	 * Hides the badge and stores false under the shortcut key; commit writes the value
	 * synchronously, so later reads in init see false.
	 */
	public void setDetailNew(){
		iv_detail_new.setVisibility(View.GONE);
		if(mPreferences!=null)
		mPreferences.edit().putBoolean(detail_shortcut, false).commit();
	}
	/**
	 * Loading state: the load panel appears with spinner and loading text, and the result list is
	 * hidden until showNearbySearchList is called.
	 */
	public void showNearbySearchLoading(){
		ui8_optiondetail_nearbysearch_load.setVisibility(View.VISIBLE);
		ui8_optiondetail_nearbysearch_loadprogressbar.setVisibility(View.VISIBLE);
		ui8_optiondetail_nearbysearch_loadtext.setText(R.string.map_bubble_loading);
		ui8_optiondetail_nearbysearch_list.setVisibility(View.GONE);
	}
	/**
	 * Replaces the load panel with the result list; it does not reset the spinner or the text, but
	 * showNearbySearchLoading sets both again.
	 */
	public void showNearbySearchList(){
		ui8_optiondetail_nearbysearch_load.setVisibility(View.GONE);
		ui8_optiondetail_nearbysearch_list.setVisibility(View.VISIBLE);
	}
	/**
	 * Keeps the load panel visible and the list hidden as showNearbySearchLoading left them; only
	 * the spinner is hidden and the text changed to the network-failure message.
	 */
	public void showNearbySearchLoadFail(){
		ui8_optiondetail_nearbysearch_loadprogressbar.setVisibility(View.GONE);
		ui8_optiondetail_nearbysearch_loadtext.setText("搜索失败，请检查网络!");
	}
	
	/**
	 * The disabled button marks the selected category and the other four stay enabled. Any id
	 * without a case, such as 0, falls to the default, which marks the first category button
	 * exactly as its own case does.
	 */
	public void setNearbySearchbtn(int focusId){
		switch(focusId){
		case R.id.ui8_optiondetail_nearbysearch_cat:
			ui8_optiondetail_nearbysearch_cat.setEnabled(false);
			ui8_optiondetail_nearbysearch_gas.setEnabled(true);
			ui8_optiondetail_nearbysearch_ktv.setEnabled(true);
			ui8_optiondetail_nearbysearch_market.setEnabled(true);
			ui8_optiondetail_nearbysearch_more.setEnabled(true);
			break;
		case R.id.ui8_optiondetail_nearbysearch_gas:
			ui8_optiondetail_nearbysearch_cat.setEnabled(true);
			ui8_optiondetail_nearbysearch_gas.setEnabled(false);
			ui8_optiondetail_nearbysearch_ktv.setEnabled(true);
			ui8_optiondetail_nearbysearch_market.setEnabled(true);
			ui8_optiondetail_nearbysearch_more.setEnabled(true);
			break;
		case R.id.ui8_optiondetail_nearbysearch_ktv:
			ui8_optiondetail_nearbysearch_cat.setEnabled(true);
			ui8_optiondetail_nearbysearch_gas.setEnabled(true);
			ui8_optiondetail_nearbysearch_ktv.setEnabled(false);
			ui8_optiondetail_nearbysearch_market.setEnabled(true);
			ui8_optiondetail_nearbysearch_more.setEnabled(true);
			break;
		case R.id.ui8_optiondetail_nearbysearch_market:
			ui8_optiondetail_nearbysearch_cat.setEnabled(true);
			ui8_optiondetail_nearbysearch_gas.setEnabled(true);
			ui8_optiondetail_nearbysearch_ktv.setEnabled(true);
			ui8_optiondetail_nearbysearch_market.setEnabled(false);
			ui8_optiondetail_nearbysearch_more.setEnabled(true);
			break;
		case R.id.ui8_optiondetail_nearbysearch_more:
			ui8_optiondetail_nearbysearch_cat.setEnabled(true);
			ui8_optiondetail_nearbysearch_gas.setEnabled(true);
			ui8_optiondetail_nearbysearch_ktv.setEnabled(true);
			ui8_optiondetail_nearbysearch_market.setEnabled(true);
			ui8_optiondetail_nearbysearch_more.setEnabled(false);
			break;
		default:
			ui8_optiondetail_nearbysearch_cat.setEnabled(false);
			ui8_optiondetail_nearbysearch_gas.setEnabled(true);
			ui8_optiondetail_nearbysearch_ktv.setEnabled(true);
			ui8_optiondetail_nearbysearch_market.setEnabled(true);
			ui8_optiondetail_nearbysearch_more.setEnabled(true);
			break;
			
		}
	}
}
