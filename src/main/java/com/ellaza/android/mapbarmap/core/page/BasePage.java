package com.ellaza.android.mapbarmap.core.page;

import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.limpidj.android.anno.AnnotationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of the page stack: its data, its viewer and the interceptors of the results it gets.
 */
public class BasePage {
	private PageData pageData;
	private BaseViewer viewer;
	private final List<CommonPageInterceptor> interceptors = new ArrayList<CommonPageInterceptor>();

	public PageData getPageData() {
		if (pageData == null) {
			pageData = new PageData();
		}
		return pageData;
	}

	public BaseViewer getViewer() {
		if (viewer == null) {
			// The viewer class named by the page's @PageSetting
			PageSetting setting = (PageSetting) (this instanceof AnnotationProvider ? ((AnnotationProvider) this).getAnnotation(PageSetting.class) : getClass().getAnnotation(PageSetting.class));
			try {
				viewer = setting == null ? new BaseViewer() : (BaseViewer) setting.value().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return viewer;
	}

	public void addInterceptor(CommonPageInterceptor interceptor) {
		interceptors.add(interceptor);
	}

	public void removeInterceptor(CommonPageInterceptor interceptor) {
		interceptors.remove(interceptor);
	}

	/** A page opened for a result has finished: its result goes through the interceptors. */
	void onResult(int requestCode, int resultCode, PageData data) {
		new PageInterceptorChain(new ArrayList<CommonPageInterceptor>(interceptors)).onPageResult(requestCode, resultCode, data);
	}
}
