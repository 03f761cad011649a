/*
 * Builds the voice panel view for AutoVoiceViewHandler. Only the two-argument createView builds a
 * view: for actionType 1 it inflates R.layout.autovoice_ui with no parent. Every other type, and
 * both other overloads, return null.
 */
package cn.com.mirarex.android.navidog4x.autovoice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.android.framework.core.view.factory.ViewFactoryAbs;
import com.ellaza.android.framework.struct.ViewPara;

/**搜索视图工厂类*/
public class AutoVoiceViewFactory extends ViewFactoryAbs {
	
	public View createView(Context context, ViewPara viewPara) {
		LayoutInflater linflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(viewPara.actionType == 1){
			return linflater.inflate(R.layout.autovoice_ui, null);
		}
		return null;
	}
	
	public View createView(Context context, ViewPara viewPara, Object para) {
		return null;
	}

	public View createView(Context context, ViewGroup parent, ViewPara viewPara) {
		return null;
	}

}
