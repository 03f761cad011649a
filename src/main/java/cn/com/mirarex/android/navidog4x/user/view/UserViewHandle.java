package cn.com.mirarex.android.navidog4x.user.view;

import android.content.Intent;

import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;

/** Shows the user centre module's screens. */
public class UserViewHandle extends ViewHandleAbs {
	@Override
	public void init() {
	}

	@Override
	public void pretreatUI(IActivityProxy act) {
	}

	@Override
	protected Intent getIntent(IActivityProxy act) {
		return null;
	}

	@Override
	public void switchView(IActivityProxy act) {
	}

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
	}
}
