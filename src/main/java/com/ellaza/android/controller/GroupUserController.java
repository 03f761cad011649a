/*
 * Runs the current user's group navigation session. It joins, creates, resumes, modifies and
 * leaves groups, and drives route planning and page changes around the group destination. Requests
 * go to the GroupUserManager singleton along with a callback object built from this controller.
 * That manager also holds the current group, which the code here reads back through
 * getCurrentGroup. Two handler runnables reschedule themselves every 3000 ms to upload the
 * position and refresh member data, and leaveGroup removes them along with the one-shot
 * prepare-upload runnable. The distance to the destination, with 200 m as the threshold and -1 for
 * an unset destination, decides whether to plan a route or open the group end page.
 */
package com.ellaza.android.controller;

import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ellaza.android.aop.annotation.AopClass;
import com.ellaza.android.bean.ExitNaviConfig;
import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.bean.groupnavi.GroupBean;
import com.ellaza.android.bean.groupnavi.GroupNaviData;
import com.ellaza.android.bean.groupnavi.GroupNaviUser;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.RouteActionManager;
import com.ellaza.android.manager.RoutePlanManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.manager.groupnavi.GroupMessageManager;
import com.ellaza.android.manager.groupnavi.GroupNaviStateManager;
import com.ellaza.android.manager.groupnavi.GroupUserManager;
import com.ellaza.android.manager.location.NdsLocationManager;
import com.ellaza.android.manager.ttsAudio.TtsAudioManager;
import com.ellaza.android.manager.user.UserManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.android.onlineconfig.GroupOnlineConfig;
import com.ellaza.android.onlineconfig.NaviSettings;
import com.ellaza.android.page.IndexPage;
import com.ellaza.android.page.groupnavi.GroupEndPage;
import com.ellaza.android.page.groupnavi.GroupNaviPage;
import com.ellaza.android.page.routebrowse.RouteBrowsePage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.TipUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.NdsPoint;

import java.util.ArrayList;

/**
 * 群组导航用户控制器
 */
@AopClass
public class GroupUserController {
	/**
	 * Delay between reposts of uploadLocationRunnable, and also the step added to uploadTime on
	 * every upload, so uploadTime grows by 3000 per upload.
	 */
	public static final int LOCATION_UPLOAD_INTERVAL_MS = 3000;
	/**
	 * Delay between reposts of updateUserDataRunnable.
	 */
	public static final int USER_DATA_REFRESH_INTERVAL_MS = 3000;
	public static final int PREPARE_UPLOAD_INTERVAL_MS = 3000;
	/**是否已到达目的地*/
	boolean arriveDes = false;
	/**
	 * Cleared to false in leaveGroup together with arriveDes and arrivedOnEnter.
	 */
	boolean arriveDesHandled = false;
	/**是否需要上传位置信息*/
	private boolean needUpLoad = false;
	/**进入群组时已处于终点200m以内*/
	private boolean arrivedOnEnter = false;
	/**是否修改了目的地*/
	boolean ownerModifyDesFlag = false;
	/**
	 * Filled by addUserDataSuccessListener and notified all at once by sendUserDataListener.
	 */
	private WeakSuccinctListeners userDataListeners = new WeakSuccinctListeners();
	/**上传位置信息时使用的递增时间戳**/
	long uploadTime = 0;
	/**
	 * Reposts itself after every run, so it keeps firing until leaveGroup removes it; each run is
	 * a no-op while needUpLoad is false or no group is current.
	 */
	Runnable uploadLocationRunnable = new Runnable() {
		@Override
		public void run() {
			uploadLocation();
			GlobalUtil.getHandler().postDelayed(this, LOCATION_UPLOAD_INTERVAL_MS);
		}
	};

	/**
	 * Stops the cycle by returning without reposting once there is no current group; otherwise it
	 * refreshes member data and reposts itself.
	 */
	Runnable updateUserDataRunnable = new Runnable() {
		@Override
		public void run() {
			if (getCurrentGroup()==null) {
				return;
			}
			updateGroupUserData();
			GlobalUtil.getHandler().postDelayed(this, USER_DATA_REFRESH_INTERVAL_MS);
		}

	};
	/**
	 * Runs once per post and never reposts itself; it only notifies the server when a group is
	 * still current.
	 */
	Runnable prepareUploadRunnable = new Runnable() {
		@Override
		public void run() {
			if (getCurrentGroup()==null) {
				return;
			}
			// A null task means PrepareUploadCallback has no ChangeCallback to run when the
			// request finishes.
			prepareUploadLocal(null);
		}

	};

	/**
	 * Both fields are read once when the singleton is built; hasUnfinishedGroupRoute reuses this
	 * same status object.
	 */
	private NetStatusManager netStatusManager = NetStatusManager.getInstance();
	private NetStatusManager.NetStatus netStatus = netStatusManager.getNetStatus();

	/**
	 * 群组用户控制器本地状态变化回调
	 */
	protected abstract class ChangeCallback {
		/**
		 * 指示是否已经处理过该回调
		 */
		public boolean handled = false;

		/**
		 * The flag is set before onChange runs, so any code that reads handled during the callback
		 * already sees true.
		 */
		void dispatchChange(GroupChangeType groupChangeType) {
			handled = true;
			onChange(groupChangeType);
		}

		/**
		 * Like dispatchChange, this marks the callback handled before onComplete runs.
		 */
		void finishChange() {
			handled = true;
			onComplete();
		}

		/**
		 * 群组属性有变化的时候，给予回调。
		 * @param groupChangeType 群组属性类型。
		 */
		abstract void onChange(GroupChangeType groupChangeType);

		/**
		 * 群组属性变化完毕的时候，给予回调。
		 */
		abstract void onComplete();
	}

	/**
	 * 当群组用户控制器属性变化时的回调类型
	 */
	public static enum GroupChangeType {
		/**群组名称*/
		NAME,
		/**群组目的地*/
		DESTINATION,
		/**群组打散*/
		BREAK_UP,
		/**退出群组*/
		QUITE,
		/**群组用户信息变化*/
		USER_INFO_UPDATE,
		/**群满*/
		GROUP_FULL,
		/**已经在组中*/
		GROUP_HAS_JOINED,
		/**群组已解散*/
		GROUP_HAS_DISSOLVED,
		/**操作失败*/
		FAILED,
		/**无返回结果*/
		NO_RESULT,
		/**鉴权失败*/
		AUTHENTICATE_FAILED,
		/**操作成功*/
		SUCCESS,
		SUCCESS_NOTIFY_SERVER_ARRIVED_DES,
		/**错误*/
		ERROR,
	}

	/**
	 * 单例持有者
	 */
	public static class InstanceHolder {
		/**
		 * Built when InstanceHolder is first loaded, which happens on the first getInstance call,
		 * so every caller shares one controller.
		 */
		public static GroupUserController instance = new GroupUserController();
	}

	/**
	 * The dialog is cached between calls, and reAuthenticateDialogOwner records the main activity
	 * it was built with.
	 */
	private CustomDialog reAuthenticateDialog = null;
	private Object reAuthenticateDialogOwner = null;

	/**
	 * 构造函数
	 */
	private GroupUserController() {
	}

	public static GroupUserController getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * 删除本地记录的群组数据
	 * @param groupId 群组id
	 */
	public void deleteGroupData(String groupId) {
		// Removes both the persisted group record and the stored navigation state for the same id.
		GroupOnlineConfig.deleteGroupRecord(groupId);
		GroupNaviStateManager.getInstance().deleteGroupState(groupId);
	}

	/**
	 * 解散群组
	 */
	public void dissolveGroup() {
		// Dissolving needs the current group's id; without a current group the user only gets the
		// generic error tip.
		if (getCurrentGroup() == null) {
			if (Log.isLoggable(LogTag.GROUP_NAVI, 4)) {
				Log.w(LogTag.GROUP_NAVI, "修改群组数据出错: " );
			}
			TipUtil.showErrorTip();
			return;
		}
		// The outcome is handled by DissolveGroupCallback.
		GroupUserManager.InstanceHolder.INSTANCE.dissolveGroup(getCurrentGroup().getGroupId(), new DissolveGroupCallback(this));
	}

	/**
	 * 在群组创建界面填写了群组名称，用来修改群组名称
	 * @param groupName 群组名称
	 */
	public void modifyGroupName(String groupName) {
		// Requires a current group. After the name changes, the group-info event lets cycle
		// listeners redraw.
		getCurrentGroup().setGroupName(groupName);
		EventManager.getInstance().sendToCycle(com.ellaza.android.mapbarmap.R.id.event_group_info_change);
	}

	/**
	 * 修改群组数据
	 * @param bean 群组对象
	 * @param modify_destination 是否要修改群组目的地信息
	 * @param isQuit 是否退出群组
	 */
	public void modifyGroup(@NonNull GroupBean bean , boolean modify_destination, boolean isQuit){
		// A null group id is only logged, and the update request is still sent.
		if (bean.getGroupId() == null) {
			if (Log.isLoggable(LogTag.GROUP_NAVI, 4)) {
				Log.w(LogTag.GROUP_NAVI, "修改群组数据出错: " + bean );
			}
		}
		// ModifyGroupCallback receives the bean and the modify_destination flag; isQuit is not
		// passed on.
		GroupUserManager.InstanceHolder.INSTANCE.updateGroup(bean, new ModifyGroupCallback(this, bean, modify_destination));
	}

	/**
	 * 进入群组
	 * @param bean 群对象
	 * @param isFristCreate 是否是第一次创建，true(第一次)、false(重新进入)
	 */
	final void enterGroup(GroupBean bean, boolean isFristCreate) {
		// The group must be set current first, because prepareUploadLocal reads the current
		// group's id.
		setCurrGrooup(bean);
		// Removing and re-inserting at index 0 moves the group to the front without duplicating
		// it, e.g. [A,B,C] becomes [B,A,C] when entering B, and a new D gives [D,A,B,C].
		getGroupList().remove(bean);
		getGroupList().add(0, bean);
		// EnterGroupTask is handed on as the ChangeCallback that PrepareUploadCallback receives.
		prepareUploadLocal(new EnterGroupTask(this, bean, isFristCreate));
	}

	/**
	 * 通知服务器准备上传位置信息
	 * @param groupNaviTask 完成后的回调
	 */
	final void prepareUploadLocal(ChangeCallback groupNaviTask) {
		// Requires a current group. groupNaviTask may be null, as with prepareUploadRunnable.
		GroupUserManager.InstanceHolder.INSTANCE.notifyPreparedUpload(getCurrentGroup().getGroupId(), new PrepareUploadCallback(this, groupNaviTask));
	}

	/**
	 * 记录最后一个未完成的群组
	 * @param groupId 群组id
	 * @param desName 目的地名称
	 */
	public void recordLastUnFinishGroup(String groupId, String desName) {
		// Persists both values through GroupOnlineConfig so the group can be offered again later.
		GroupOnlineConfig.setLastGroupId(groupId);
		GroupOnlineConfig.setLastGroupDestName(desName);
	}

	/**
	 * 通过推送消息进入群组
	 */
	public void enterGroupByPushMsg() {
	}

	/**
	 * 退出群组导航模式
	 */
	public void exitGroupNavi() {
		// During navigation, leaving happens through a forced navigation exit whose
		// ExitNaviToIndexOperation carries the rest of the work.
		if (NaviStatus.NAVIGATING.isActive()) {
			ExitNaviConfig forceExitConfigInstance = ExitNaviConfig
					.getForceExitConfigInstance(true);
			forceExitConfigInstance.setOperation(new ExitNaviToIndexOperation(this));
			NaviActionController.InstanceHolder.INSTANCE.exitNavi(forceExitConfigInstance);
		} else if (getCurrentGroup() != null) {
			// The group is left and the route reset only when neither the route browse page nor
			// the group end page is in the back stack.
			if (!BackStackManager.getInstance().hasPageClass(RouteBrowsePage.class) && !BackStackManager.getInstance().hasPageClass(GroupEndPage.class)) {
				leaveGroup();
				NaviActionController.InstanceHolder.INSTANCE.resetRoute();
			}
			// The index page is opened even when the group itself was kept because one of those
			// pages is stacked.
			BackStackManager.getInstance().beginTransaction()
					.backAndSkipTag(18, 2)
					.go(new IndexPage(), -100)
					.commit();
		}
	}

	/**
	 * 添加个人到收藏夹
	 * @param friendId 用户id(添加的用户id)
	 */
	public void favorFriend(String friendId) {
		// The result is handled by FavorFriendCallback.
		GroupUserManager.InstanceHolder.INSTANCE.addFavorFriend(friendId, new FavorFriendCallback(this));
	}

	/**
	 * 删除组成员
	 * @param removeUserIds 用户id列表，需要删除的成员id
	 */
	public void removeGroupUser(final String[] removeUserIds) {
		// Without a current group there is no group id to send, so the call only logs.
		if (getCurrentGroup()==null) {
			if (Log.isLoggable(LogTag.GROUP_NAVI, 4)) {
				Log.w(LogTag.GROUP_NAVI, "修改群组数据出错: " );
			}
			return;
		}
		// 发送删除组成员数据
		GroupUserManager.InstanceHolder.INSTANCE.removeGroupUsers(getCurrentGroup().getGroupId(), removeUserIds, new RemoveGroupUserCallback(this, removeUserIds));
	}

	/**
	 * 从维护的群组集合中移除群组
	 * @param groupId 群组id
	 */
	public void removeGroup(String groupId) {
		// The manager's own list is edited in place.
		ArrayList<GroupBean> groups = GroupUserManager.InstanceHolder.INSTANCE.getGroups();
		for (GroupBean groupBean : groups) {
			// Each stored group id must be non-null, because equals is called on it.
			if (groupBean.getGroupId().equals(groupId)) {
				// Breaking straight after the remove stops the for-each loop from going on over a
				// changed ArrayList, which would throw ConcurrentModificationException.
				groups.remove(groupBean);
				break;
			}
		}
	}

	/**
	 * 强制停止群组导航
	 * @param msg 提示信息
	 */
	public void forceStopGroupNavi(final String msg) {
		// Outside navigation the pages are popped and the message shown at once; during navigation
		// ForceStopExitOperation receives the message for the forced exit.
		if (!NaviStatus.NAVIGATING.isActive()) {
			BackStackManager.getInstance().beginTransaction()
					.backAndSkipTag(18, 2)
					.commit();
			GroupMessageManager.getInstance().showMessage(msg);
		} else {
			ExitNaviConfig config = ExitNaviConfig
					.getForceExitConfigInstance(true);
			config.setOperation(new ForceStopExitOperation(this, msg));
			NaviActionController.InstanceHolder.INSTANCE.exitNavi(config);
		}
	}

	/**
	 * 被移出群组或群组被解散
	 * @param msg 提示信息
	 */
	public void removedOrGroupDissolve(final String msg) {
		// Needs a current group so that its id can be removed.
		if (getCurrentGroup() == null) {
			if (Log.isLoggable(LogTag.GROUP_NAVI, 4)) {
				Log.w(LogTag.GROUP_NAVI, "修改群组数据出错: " );
			}
			return;
		}
		if(!NaviStatus.NAVIGATING.isActive()){
			// The id is read before removeGroup and deleteGroupData run.
			String groupId = getCurrentGroup().getGroupId();
			removeGroup(groupId);
			deleteGroupData(groupId);
			BackStackManager.getInstance().beginTransaction()
					.backAndSkipTag(18, 2)
					.commit();
			GroupMessageManager.getInstance().showMessage(msg);
		}else{
			// During navigation GroupDissolvedExitOperation receives the message instead, and none
			// of the group removal above runs here.
			ExitNaviConfig config = ExitNaviConfig
					.getForceExitConfigInstance(true);
			config.setOperation(new GroupDissolvedExitOperation(this, msg));
			NaviActionController.InstanceHolder.INSTANCE.exitNavi(config);
		}
	}

	/**
	 * 修改好友备注名
	 * @param id 用户id
	 * @param name 用户备注名
	 */
	public void renameFavorFriend(@NonNull String id, String name) {
		// The loading tip is shown before the request; RenameFriendCallback receives the result.
		TipUtil.showLoading();
		GroupUserManager.InstanceHolder.INSTANCE.updateFriendNote(id, name, new RenameFriendCallback(this));
	}

	/**
	 * 通过群组id进入已存在的群组
	 * @param groupId 群组id
	 * @param listener 监听，用户结果的处理
	 */
	public void resumeGroupNavi(@NonNull String groupId, final Listener.SimpleListener<GroupChangeType> listener) {
		if (Log.isLoggable(LogTag.GROUP_NAVI, 3)) {
			Log.i(LogTag.GROUP_NAVI, "加入群组: " + groupId);
		}
		// ResumeGroupCallback receives the loaded group info and the caller's listener.
		GroupUserManager.InstanceHolder.INSTANCE.loadGroupInfo(groupId, new ResumeGroupCallback(this, listener));
	}

	/**
	 * 恢复导航时重新算路
	 * @param bean 群对象
	 */
	final void resumeNaviStartRoute(GroupBean bean){
		// The end POI is built from the group's stored destination coordinates and name.
		Poi poi = new Poi();
		poi.setLat(bean.getLat());
		poi.setLon(bean.getLon());
		poi.setName(bean.getDestName());

		RoutePoisInfo item = RoutePlanManager.getInstance().getPoisInfo();
		item.setEndPoi(poi);

		item.setAutoNaviMode(0);
		// The start point is the current position as given by MyPositionController.
		item.setStartPoi(MyPositionController.Holder.instance.getMyPositionPoi());
		item.setHomeOrCompanyOrTmcRoute(true);
		if (Log.isLoggable(LogTag.ROUTE, 2)) {
			Log.d(LogTag.ROUTE, "群组导航开始路线规划 >>>beginRoute");
		}

		// The config is built with no target page and carries ResumeRouteOperation.
		NaviConfig config = NaviConfig.getConfigInstance(null);
		config.setOperation(new ResumeRouteOperation(this));

		// The group talk is enabled only for groups that GroupOnlineConfig has recorded.
		if (GroupOnlineConfig.isRecordedGroup(bean.getGroupId())) {
			GroupTalkController.getInstance().setEnabled(true);
		}

		if (Log.isLoggable(LogTag.GROUP_NAVI, 3)) {
			Log.i(LogTag.GROUP_NAVI, "进入导航群组: " + bean.toString());
		}

		// Group navigation mode is switched on before either branch below, so both the end page
		// and route planning run in that mode.
		NaviActionController.InstanceHolder.INSTANCE.setGroupNaviMode(true);

		//距离终点200m以内时直接进入结果页
		if (getDistanceToDest() > 0 && getDistanceToDest() <= 200) {
			// Reached only for distances above 0 and up to 200 m, e.g. 150 m opens the end page
			// with enter type 0.
			GroupEndPage groupEndPage = new GroupEndPage();
			groupEndPage.getPageData().setEnterType(0);
			BackStackManager.getInstance().beginTransaction()
					.go(groupEndPage, -100)
					.commit();
		} else {
			// Reached for 0, for anything over 200 m, or for -1 when the destination is unset,
			// e.g. 350 m plans a route.
			RouteActionManager.getInstance().route(config);
		}
	}

	/**
	 * 群组算路失败后的相关业务处理
	 */
	public void routeFailed(){
		// The toast is shown in all three cases, and the end page is prepared up front with enter
		// type 1.
		ToastUtil.showToast(com.ellaza.android.mapbarmap.R.string.group_dest_point_uneable_msg);
		GroupEndPage groupEndPage = new GroupEndPage();
		groupEndPage.getPageData().setEnterType(1);

		// During navigation RouteFailedExitOperation receives the prepared end page for the forced
		// exit.
		if (NaviStatus.NAVIGATING.isActive()) {
			ExitNaviConfig config = ExitNaviConfig
					.getForceExitConfigInstance(true);
			config.setOperation(new RouteFailedExitOperation(this, groupEndPage));
			NaviActionController.InstanceHolder.INSTANCE.exitNavi(config);
		} else if(BackStackManager.getInstance().getCurrent().getClass() ==GroupNaviPage.class){
			PageManager.go(groupEndPage);
		}else{
			BackStackManager.getInstance().beginTransaction()
					.backAndSkipTag(18, 2)
					.go(groupEndPage, -100)
					.commit();
		}
	}

	/**
	 * 获取当前用户在群组中的排名
	 */
	final void getUserRank() {
		// With no current group no rank request is sent.
		if (getCurrentGroup() == null) {
			return;
		}
		final String currentGroupId = getCurrentGroup().getGroupId();
		final String currentUserId = UserManager.getInstance().getUser().getUserId();
		// UserRankCallback handles the result for the current group and user.
		GroupUserManager.InstanceHolder.INSTANCE.loadUserRank(currentGroupId, currentUserId, new UserRankCallback(this));
	}

	/**
	 * 群组邀请好友
	 * @param userids 用户id列表
	 */
	public void sendInviteMsgToFriend(final String[] userids) {
		// Invitations need the current group's id; without one only the error tip shows.
		if (getCurrentGroup() == null) {
			TipUtil.showErrorTip();
			return;
		}
		GroupUserManager.InstanceHolder.INSTANCE.inviteFavorFriends(getCurrentGroup().getGroupId(), userids, new InviteFriendCallback(this));
	}

	/**
	 * 通知用户数据监听
	 */
	final void sendUserDataListener() {
		// Notifies every listener registered through addUserDataSuccessListener.
		userDataListeners.conveyEvent();
	}

	/**
	 * 打散群组
	 * @param groupId 群组id
	 * @param isManual 是否手动操作
	 */
	final void groupBreakUp(String groupId, boolean isManual) {
		// The group is removed from the list and from local storage before the pages change.
		removeGroup(groupId);
		deleteGroupData(groupId);
		// As in exitGroupNavi, the group is left and the route reset only when neither the route
		// browse page nor the end page is stacked.
		if (!BackStackManager.getInstance().hasPageClass(RouteBrowsePage.class) && !BackStackManager.getInstance().hasPageClass(GroupEndPage.class)) {
			leaveGroup();
			NaviActionController.InstanceHolder.INSTANCE.resetRoute();
		}
		BackStackManager.getInstance().beginTransaction()
				.backAndSkipTag(18, 2)
				.commit();
		// The release message is shown only when the break-up was not started by this user, i.e.
		// isManual is false.
		if (!isManual) {
			GroupMessageManager.getInstance().showMessage(GlobalUtil.getResources()
					.getString(com.ellaza.android.mapbarmap.R.string.tip_group_owner_release));
		}
	}

	/**
	 * 判断到达目的地
	 */
	final void handleIsArriveDes() {
		// getGroupUsers returns null without a current group, which ends the check here.
		ArrayList<GroupNaviUser> arrayList = getGroupUsers();
		String userId = UserManager.getInstance().getUser().getUserId();
		if (arrayList == null || TextUtils.isEmpty(userId)) {
			return;
		}
		GroupNaviUser temp_user = null;
		// Looks for the current user's own entry; if the user is not listed, nothing is done.
		for (GroupNaviUser user : arrayList) {
			if (user.getUserid().equals(userId)) {
				temp_user = user;
				break;
			}
		}
		if (temp_user == null) {
			return;
		}
		boolean isOver = temp_user.isOver();

		// arrivedOnEnter acts once: startRoute sets it when entering within 200 m, and the first
		// check made while the end page is on top clears it. If the user has not yet arrived and
		// uploads are on, arrival is flagged and sent right away.
		if(arrivedOnEnter && BackStackManager.getInstance().getCurrent().getClass() ==GroupEndPage.class){
			arrivedOnEnter = false;
			if (isAllUsersNotOver() && needUpLoad) {
				GroupUserController.getInstance().setArriveDes(true);
				GroupUserController.getInstance().uploadLocation();
			}
		}

		// Applies only when the end page is neither stacked nor current and no navigation is
		// active.
		if (!BackStackManager.getInstance().hasPageClass(GroupEndPage.class) && BackStackManager.getInstance().getCurrent().getClass() !=GroupEndPage.class && !NaviStatus.NAVIGATING.isActive()) {
			// With no route browse page stacked or current either, there is no page here that the
			// 200 m check applies to.
			if (!BackStackManager.getInstance().hasPageClass(RouteBrowsePage.class) && BackStackManager.getInstance().getCurrent().getClass() !=RouteBrowsePage.class) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI,"在结果页，不进行小于200m判定");
				}
				return;
			}
			//在预览页时，距离终点200m以内则进入结果页
			if (getDistanceToDest() > 0 && getDistanceToDest() <= 200) {
				GroupEndPage groupEndPage = new GroupEndPage();
				// Enter type 0 when positions are being uploaded and the user has not arrived yet,
				// otherwise -1.
				if (needUpLoad && !isOver) {
					groupEndPage.getPageData().setEnterType(0);
				} else {
					groupEndPage.getPageData().setEnterType(-1);
				}

				BackStackManager.getInstance().beginTransaction()
					.backAndSkipTag(18, 2)
					.go(groupEndPage, -100)
					.commit();
			}
			return;
		}
		//已经在结果页，无需判断
		if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
			// Reached when the end page is stacked or current, or while navigating.
			Log.d(LogTag.GROUP_NAVI,"在结果页，不进行小于200m判定");
		}
	}

	/**
	 * 设置是否已到达目的地
	 */
	public void setArriveDes(boolean arriveDes) {
		this.arriveDes = arriveDes;
	}

	/**
	 * 切换当前的群
	 * @param group 群对象
	 */
	final void setCurrGrooup(GroupBean group) {
		// The current group is stored in the manager; null clears it.
		GroupUserManager.InstanceHolder.INSTANCE.setCurrentGroup(group);
	}

	/**
	 * 修改目的地后页面逻辑处理
	 * @param end 新的目的地
	 */
	final void handleModefyDesPageLogic(Poi end) {
		// Unlike the other checks, this one counts 0 and -1 as within 200 m, so an unset
		// destination also leads to the end page.
		if (getDistanceToDest() <= 200) {
			if (NaviStatus.NAVIGATING.isActive()) {
				if (getCurrentGroup() != null) {
					// The group is recorded as unfinished before navigation ends.
					recordLastUnFinishGroup(getCurrentGroup().getGroupId(), getCurrentGroup().getDestName());
				}
				NaviActionController.InstanceHolder.INSTANCE.endNavi(true);
			} else {
				GroupEndPage groupEndPage = new GroupEndPage();
				// -1 (unset destination) opens the end page with type -1; any real distance up to
				// 200 m, e.g. 120, uses type 0.
				if (getDistanceToDest() < 0) {
					groupEndPage.getPageData().setEnterType(-1);
				} else {
					groupEndPage.getPageData().setEnterType(0);
				}
				BackStackManager.getInstance().beginTransaction()
						.backAndSkipTag(18, 2)
						.go(groupEndPage, -100)
						.commit();
			}
		} else if (NaviStatus.NAVIGATING.isActive()) {
			if (getCurrentGroup() != null) {
				recordLastUnFinishGroup(getCurrentGroup().getGroupId(), getCurrentGroup().getDestName());
			}
			// During navigation the active route is re-planned to the new end; otherwise a new
			// route is planned with DestChangedRouteOperation.
			RouteActionManager.getInstance().rerouteTo(end);
		} else {
			NaviConfig config = NaviConfig.getConfigWithOperation(null, new DestChangedRouteOperation(this));
			RouteActionManager.getInstance().routeTo(end, config);
		}
	}

	/**
	 * 设置是否修改了目的地
	 */
	public void setHasOwnerModifyDesFlag(boolean hasOwnerModifyDesFlag){
		this.ownerModifyDesFlag = hasOwnerModifyDesFlag;
	}

	/**
	 * 设置导航语音开关
	 * @param on 是否打开
	 */
	public void setNaviVoiceSwitch(boolean on) {
		// The manager stores the switch state that isNaviVoiceOn reads back, and the speech engine
		// is switched to match.
		GroupUserManager.InstanceHolder.INSTANCE.setNaviVoiceOn(on);
		if (on) {
			TtsAudioManager.enableVoice();
		} else {
			TtsAudioManager.disableVoice();
		}
	}

	/**
	 * 设置是否需要上传位置信息
	 */
	public void setNeedUpLoad(boolean needUpLoad) {
		// While false, uploadLocation sends nothing even though its runnable keeps firing.
		this.needUpLoad = needUpLoad;
	}

	/**
	 * 加入群组
	 * @param groupCode 群组编号
	 * @param listener 监听，用户结果的处理
	 */
	public void joinGroup(@NonNull String groupCode,
			final Listener.SimpleListener<GroupChangeType> listener) {
		if (Log.isLoggable(LogTag.GROUP_NAVI, 3)) {
			Log.i(LogTag.GROUP_NAVI, "加入群组: " + groupCode);
		}
		// JoinGroupCallback receives the code and the listener, which may be null when the
		// one-argument overload is used.
		GroupUserManager.InstanceHolder.INSTANCE.joinGroup(groupCode, new JoinGroupCallback(this, listener, groupCode));
	}

	/**
	 * 加入群组
	 * @param groupCode 群组编号
	 */
	public void joinGroup(@NonNull String groupCode) {
		if (Log.isLoggable(LogTag.GROUP_NAVI, 3)) {
			Log.i(LogTag.GROUP_NAVI, "加入群组: " + groupCode);
		}
		// Passes a null listener, so no result is delivered to the caller.
		this.joinGroup(groupCode, null);
	}

	/**
	 * 显示重新登录对话框
	 * @param confirmListener 确认监听
	 * @param cancelListener 取消监听
	 */
	public void showReAuthenticateDialog(DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
		// The dialog is built once per main activity and reused. A null listener keeps whatever listener was set
		// before. Showing only when not already shown keeps repeated auth failures from stacking
		// dialogs.
		if (reAuthenticateDialog==null || reAuthenticateDialogOwner != GlobalUtil.getMainActivity()) {
			reAuthenticateDialogOwner = GlobalUtil.getMainActivity();
			reAuthenticateDialog = new CustomDialog(GlobalUtil.getMainActivity());
			reAuthenticateDialog.setTitle(com.ellaza.android.mapbarmap.R.string.mapbar_prompt);
			reAuthenticateDialog.setMessage(com.ellaza.android.mapbarmap.R.string.user_token_error);
			reAuthenticateDialog.setCancelText("取 消");
			reAuthenticateDialog.setConfirmText("重新登录");
		}

		if (confirmListener != null) {
			reAuthenticateDialog.setConfirmListener(confirmListener);
		}
		if (cancelListener != null) {
			reAuthenticateDialog.setCancelListener(cancelListener);
		}

		if (!reAuthenticateDialog.isShowing()) {
			reAuthenticateDialog.show();
		}
	}

	/**
	 * 延时开始获取排名
	 */
	public void startCycleGetRank() {
		// Each call posts a new RankCycleRunnable after 500 ms; repeated calls post several.
		GlobalUtil.getHandler().postDelayed(new RankCycleRunnable(this), 500);
	}

	/**
	 * 退出群组导航模块
	 */
	public void leaveGroupNavi() {
		// Clears the group map layer first, then the manager's group data.
		GroupMapController.getInstance().clear();
		GroupUserManager.InstanceHolder.INSTANCE.clearData();
		if (Log.isLoggable(LogTag.GROUP_NAVI, 3)) {
			Log.i(LogTag.GROUP_NAVI, "退出群组导航模块...");
		}
	}

	/**
	 * 开始群组导航
	 * @param bean 群对象
	 * @param isFristCreate 是否是第一次创建
	 */
	final void startRoute(GroupBean bean, boolean isFristCreate) {
		// A -1 latitude or longitude marks a group with no destination set.
		if (bean.getLat() != -1 && bean.getLon() != -1) {
			Poi poi = new Poi();
			poi.setLat(bean.getLat());
			poi.setLon(bean.getLon());
			poi.setName(bean.getDestName());

			RoutePoisInfo item = RoutePlanManager.getInstance().getPoisInfo();
			item.setEndPoi(poi);

			item.setAutoNaviMode(0);
			item.setStartPoi(MyPositionController.Holder.instance.getMyPositionPoi());
			item.setHomeOrCompanyOrTmcRoute(true);
			if (Log.isLoggable(LogTag.ROUTE, 2)) {
				Log.d(LogTag.ROUTE, "群组导航开始路线规划 >>>beginRoute");
			}

			// The group is made current before route planning or page changes, so later callbacks
			// can read it.
			setCurrGrooup(bean);
			// 设置群组导航模式
			NaviActionController.InstanceHolder.INSTANCE.setGroupNaviMode(true);

			// The coordinates here are known to be valid, so there is no -1 case. E.g. 180 m opens
			// the end page and sets arrivedOnEnter, while 201 m plans a route shown on
			// RouteBrowsePage.
			if(getDistanceTo(bean) <= 200){//用户进入群组时如果相对距离已经小于200m，那么立刻进入结果页
				GroupEndPage groupEndPage = new GroupEndPage();
				groupEndPage.getPageData().setEnterType(-1);
				arrivedOnEnter = true;
				PageManager.go(groupEndPage);
			}else{
				arrivedOnEnter = false;
				NaviConfig config = NaviConfig.getConfigInstance(new RouteBrowsePage());
				config.setOperation(new StartRouteOperation(this, isFristCreate));
				RouteActionManager.getInstance().route(config);
			}
		} else {
			//目的地无效
			setCurrGrooup(bean);
			NaviActionController.InstanceHolder.INSTANCE.setGroupNaviMode(true);
			GroupEndPage groupEndPage = new GroupEndPage();

			if (isFristCreate) {
				groupEndPage.getPageData().setFirstCreate(true);
			}
			// Enter type 2 marks an unset destination; the first-create flag is set only when
			// isFristCreate is true.
			groupEndPage.getPageData().setEnterType(2);
			PageManager.go(groupEndPage);
		}

		// Recorded groups get their talk session enabled on entry, matching the disable step in
		// leaveGroup.
		if (GroupOnlineConfig.isRecordedGroup(bean.getGroupId())) {
			GroupTalkController.getInstance().setEnabled(true);
		}

		if (Log.isLoggable(LogTag.GROUP_NAVI, 3)) {
			Log.i(LogTag.GROUP_NAVI, "进入导航群组: " + bean.toString());
		}
	}

	/**
	 * 退出群组
	 */
	public void leaveGroup() {
		if (Log.isLoggable(LogTag.GROUP_NAVI, 3)) {
			// Requires a current group, since its toString and id are used here and below before
			// it is cleared.
			Log.i(LogTag.GROUP_NAVI, "退出群组: " + getCurrentGroup().toString());
		}
		arriveDes = false;
		arriveDesHandled = false;
		arrivedOnEnter = false;
		if (GroupOnlineConfig.isRecordedGroup(getCurrentGroup().getGroupId())) {
			GroupTalkController.getInstance().setEnabled(false);
		}
		if (GroupTalkController.getInstance().getSession() != null) {
			GroupTalkController.getInstance().release(true);
		}
		needUpLoad = false;
		ownerModifyDesFlag = false;
		// 取消发送位置与用户信息
		GlobalUtil.getHandler().removeCallbacks(uploadLocationRunnable);
		GlobalUtil.getHandler().removeCallbacks(updateUserDataRunnable);
		GlobalUtil.getHandler().removeCallbacks(prepareUploadRunnable);
		// Once the current group is cleared, any runnable that still fires returns without doing
		// work.
		setCurrGrooup(null);
		GroupUserManager.getInstance().getChatUserInfos().clear();
		GroupNaviStateManager.getInstance().clear();
		GroupUserManager.getInstance().resetRouteProgress();

		// 退出群组导航
		if (!BackStackManager.getInstance().hasPageClass(GroupNaviPage.class)) {
			leaveGroupNavi();
		}

		//退出群组后才可以进行其他导航
		if (NaviStatus.GROUP_NAVI.isActive()) {
			NaviActionController.InstanceHolder.INSTANCE.setGroupNaviMode(false);
		}
	}

	/**
	 * 添加用户数据成功监听
	 * @param listener 监听
	 */
	public void addUserDataSuccessListener(Listener.SuccinctListener listener) {
		// Registered listeners are notified through sendUserDataListener.
		userDataListeners.add(listener);
	}

	/**
	 * 加载收藏的好友列表
	 * @param groupId 群组id
	 */
	public void loadFavorFriendList(String groupId) {
		// The loading tip is shown before the request; FavorFriendListCallback receives the list.
		TipUtil.showLoading();
		GroupUserManager.InstanceHolder.INSTANCE.loadFavorFriends(groupId, new FavorFriendListCallback(this));
	}

	/**
	 * 从收藏夹删除好友
	 * @param unFavorUserIds 用户id(删除的用户id)
	 */
	public void unFavorFriend(String[] unFavorUserIds) {
		// The result is handled by UnFavorFriendCallback.
		GroupUserManager.InstanceHolder.INSTANCE.removeFavorFriends(unFavorUserIds, new UnFavorFriendCallback(this));
	}

	/**
	 * 发送位置信息
	 * @param groupId 群组id
	 * @param groupCode 群组编号
	 * @param poi 当前位置
	 */
	private void uploadLocation(String groupId, long groupCode, NdsPoint poi) {
		// uploadTime is a counter, not a clock: the first upload sends 3000, the second 6000,
		// however much time has really passed.
		uploadTime += LOCATION_UPLOAD_INTERVAL_MS;
		// The current arriveDes value goes along with every upload.
		GroupUserManager.InstanceHolder.INSTANCE.uploadLocation(groupId, groupCode, uploadTime, poi.toPoint(), arriveDes, new UploadLocationCallback(this));
	}

	/**
	 * 获取用户群组成员数据
	 */
	public void updateGroupUserData() {
		if (getCurrentGroup() == null) {
			return;
		}
		// The map layer is refreshed before new member data is requested.
		GroupMapController.getInstance().refresh();
		GroupUserManager.InstanceHolder.INSTANCE.updateGroupUserData(getCurrentGroup().getGroupId(), new UpdateUserDataCallback(this));
	}

	/**
	 * 发起群组成员请求
	 */
	public void loadGroupNaviData(boolean isNeedAuthenticate) {
		// Always asks for UI notification.
		loadGroupNaviData(isNeedAuthenticate, true);
	}

	/**
	 * 发起群组成员请求
	 * @param isNeedAuthenticate 是否需要进行重新授权
	 * @param notifyUI 是否需要UI变化回调
	 */
	public void loadGroupNaviData(boolean isNeedAuthenticate, final boolean notifyUI) {
		// LoadGroupListCallback receives both flags.
		GroupUserManager.InstanceHolder.INSTANCE.loadGroupList(new LoadGroupListCallback(this, notifyUI, isNeedAuthenticate));
	}

	/**
	 * 发送位置数据
	 */
	public void uploadLocation() {
		if (needUpLoad && getCurrentGroup() != null) {
			// A point with x or y equal to 0 is never sent.
			NdsPoint ndsPoint = NdsLocationManager.getInstance().getCurrentPoint();
			if (ndsPoint.x != 0 && ndsPoint.y != 0) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 3)) {
					Log.i(LogTag.GROUP_NAVI, "上传用户位置信息: " + ndsPoint);
				}
				uploadLocation(getCurrentGroup().getGroupId(), getCurrentGroup().getGroupCode(), ndsPoint);
			}
		}
	}

	/**
	 * 建立群组
	 * @param poi 目的地
	 */
	public void createGroup(Poi poi) {
		GroupUserManager.InstanceHolder.INSTANCE.createGroup(poi, new CreateGroupCallback(this, poi));
	}

	/**
	 * 修改目的地
	 */
	public void modifyDestination(String destName, int lat, int lon) {
		// The singleton is this same instance, so this reads the controller's own current group.
		GroupBean bean = GroupUserController.getInstance().getCurrentGroup();
		if (null == bean) {
			return;
		}
		bean.setDestName(destName);
		bean.setLat(lat);
		bean.setLon(lon);

		Poi poi = new Poi();
		Log.d(LogTag.GROUP_NAVI, "lat ->"+lat);
		Log.d(LogTag.GROUP_NAVI, "lon ->"+lon);
		poi.setLat(lat);
		poi.setLon(lon);
		poi.setName(bean.getDestName());
		// A new destination resets arrival, so the next upload reports the user as not arrived.
		arriveDes = false;
		// The group bean is updated before the page logic runs, because getDistanceToDest reads
		// the current group's coordinates.
		handleModefyDesPageLogic(poi);
		EventManager.getInstance().sendToCycle(com.ellaza.android.mapbarmap.R.id.event_group_info_change);
	}

	/**
	 * 进入群组
	 * @param bean 群对象
	 */
	public void enterGroup(GroupBean bean) {
		// Resuming entry, as opposed to first creation.
		enterGroup(bean,false);
	}

	public GroupNaviData getGroupNaviData(){
		return GroupUserManager.InstanceHolder.INSTANCE.getNaviData();
	}

	public boolean isNaviVoiceOn() {
		return GroupUserManager.InstanceHolder.INSTANCE.isNaviVoiceOn();
	}

	/**
	 * 获取当前群组的用户数据
	 * @return 群组成员集合
	 */
	public ArrayList<GroupNaviUser> getGroupUsers() {
		if (getCurrentGroup() == null) {
			return null;
		}
		// When no list exists for the group yet, an empty one is created and stored in the
		// manager's map, so later callers get that same list.
		ArrayList<GroupNaviUser> groupNaviUsers = (ArrayList) GroupUserManager.InstanceHolder.INSTANCE.getGroupUsers().get(getCurrentGroup().getGroupId());
		if (groupNaviUsers == null) {
			groupNaviUsers = new ArrayList<GroupNaviUser>();
			GroupUserManager.InstanceHolder.INSTANCE.getGroupUsers().put(getCurrentGroup().getGroupId(), groupNaviUsers);
		}
		return groupNaviUsers;
	}

	/**
	 * @return 群组列表
	 */
	public ArrayList<GroupBean> getGroupList() {
		return GroupUserManager.InstanceHolder.INSTANCE.getGroups();
	}

	/**
	 * 查找群对象
	 * @param groupId 群组id
	 * @return 找不到时返回null
	 */
	public GroupBean findGroupById(String groupId) {
		// groupId must be non-null; null is returned when nothing matches.
		for (GroupBean groupBean : getGroupList()) {
			if (groupId.equals(groupBean.getGroupId())) {
				return groupBean;
			}
		}
		return null;
	}

	/**
	 * 查找群组成员
	 * @param groupId 群组id
	 * @param userId 用户id
	 * @return 找不到时返回null
	 */
	public GroupNaviUser findGroupUser(String groupId,String userId) {
		// Requires a current group, because getGroupUsers returns null without one. Only that
		// group's list is searched, and groupId must also match each entry.
		for (GroupNaviUser groupUser : getGroupUsers()) {
			if (groupId.equals(groupUser.getGroupId()) && userId.equals(groupUser.getUserid()) ) {
				return groupUser;
			}
		}
		return null;
	}

	/**
	 * @return 当前群组
	 */
	public GroupBean getCurrentGroup() {
		return GroupUserManager.InstanceHolder.INSTANCE.getCurrentGroup();
	}

	/**
	 * 获取用户token
	 */
	public String getUserToken() {
		return GroupOnlineConfig.getUserToken();
	}

	/**
	 * 获取群组token
	 */
	public String getGroupToken() {
		return GroupOnlineConfig.getGroupToken();
	}

	/**
	 * 是否修改了目的地
	 * @return true表示修改了目的地
	 */
	public boolean hasOwnerModifyDesFlag(){
		return ownerModifyDesFlag;
	}

	/**
	 * 判断当前用户是否还未到达目的地
	 * @return 当前用户已到达时返回false
	 */
	public boolean isAllUsersNotOver() {
		// Returns false with no current group, and true when the current user has no entry in the
		// list.
		ArrayList<GroupNaviUser> arrayList = getInstance().getGroupUsers();
		if (arrayList == null) {
			return false;
		}
		for (GroupNaviUser groupNaviUser : arrayList) {
			if (UserManager.getInstance().getUser().getUserId().equals(groupNaviUser.getUserid())) {
				if (groupNaviUser.isOver()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 是否存在可恢复的群组路线，存在时加载保存的路线规划信息
	 */
	public boolean hasUnfinishedGroupRoute() {
		boolean canResume;
		// Resuming needs all four: a group token, auto-resume turned on, an available network and
		// a saved route file.
		if (!TextUtils.isEmpty(getGroupToken()) && NaviSettings.isAutoResumeEnabled() && netStatus.isAvailable() && RoutePoisInfo.saveFile.exists()) {
			canResume = true;
		} else {
			canResume = false;
		}
		// When resuming is allowed, the result is whatever loading the saved route plan returns.
		return canResume ? RoutePlanManager.getInstance().getPoisInfo().loadRoutePlanInfo() : canResume;
	}

	private long getDistanceToDest() {
		GroupBean bean = GroupUserController.getInstance().getCurrentGroup();
		// Requires a current group; -1 marks an unset destination and is never a real distance.
		if(bean.getLat() == -1 || bean.getLon() == -1){
			return -1;
		}
		// Point takes longitude as x and latitude as y, and the distance is measured to the
		// current location.
		return GISUtils.calculateDistance(new Point(bean.getLon(), bean.getLat()), NdsLocationManager.getInstance().getCurrentPoint().toPoint());
	}

	private long getDistanceTo(GroupBean bean) {
		// Has no -1 check, so it is called only with a bean whose coordinates have already been
		// checked, as in startRoute.
		return GISUtils.calculateDistance(new Point(bean.getLon(), bean.getLat()), NdsLocationManager.getInstance().getCurrentPoint().toPoint());
	}
}
