/*
 * Shows one goods item's pictures in a full-screen image browser. The paired view event calls
 * setIViewEvent, which keeps the event and the RealShopGoodsInfo taken from the ViewPara, then
 * builds the view. onFindView reads that goods info, so it must be stored before the view is
 * built. A confirmed single tap goes back through the event's keyBack, and that calls onKeyBack to
 * recycle the browser's images before leaving.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.datastore.realshop.widget.ImageBrowser;
import cn.com.mirarex.android.navidog4x.datastore.realshop.widget.OnImageChangedListener;
import cn.com.mirarex.android.navidog4x.util.widget.ViewWidgetAbs;

import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.framework.struct.ViewPara;

public class RealShopImageBrowserView extends ViewWidgetAbs implements
		OnImageChangedListener {
	private IViewEvent mIViewEvent;
	private RealShopGoodsInfo mMyGoodsInfo;
	private Context mContext;
	private ImageBrowser imagebrowser;
	public RealShopImageBrowserView(Context context) {
		super(context);
		mContext = context;
	}

	public RealShopImageBrowserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void setIViewEvent(IViewEvent iViewEvent, ViewPara viewpara) {
		mIViewEvent = iViewEvent;
		mMyGoodsInfo = (RealShopGoodsInfo) viewpara.obj;
		// The constructors never call initView; it runs here so that mMyGoodsInfo is already set
		// when onFindView hands its images to the browser.
		initView();
	}

	@Override
	protected void onFindView() {
		imagebrowser = (ImageBrowser) findViewById(R.id.imagebrowser);
		imagebrowser.setOnImageChangedListener(this);
		imagebrowser.setPressBarParam(false, -15);
		// The bundled drawable goes in with the goods' image list, which comes straight from the
		// cast ViewPara object.
		imagebrowser.setAdapter(this.mContext.getResources().getDrawable(R.drawable.realshop_temp_bigimg), mMyGoodsInfo.getImgs());
	}

	@Override
	protected void onRegisterView() {

	}

	@Override
	protected void onCreateView() {
		createViewFromId(R.layout.datastore_realshop_imagebrowser);
	}

	@Override
	public void onDisallowTouch() {
		
	}

	@Override
	public void onImageSingleTapConfirmed(ImageBrowser imagebrowser, int index) {
		// Tapping an image closes the browser, using the same back path as the hardware key, so
		// the images are recycled there too.
		mIViewEvent.keyBack();
	}
	
	@Override
	public void onImageChanged(ImageBrowser imagebrowser, int oldIndex,
			int curIndex) {

	}

	@Override
	public void onImageClicked(ImageBrowser imagebrowser, int index) {
		
	}
	
	public void onKeyBack(){
		imagebrowser.recycle();
	}
}
