/*
 * Keeps one shared object that talks to the group navigation backend over HTTP and caches the
 * results in memory: the user's group list, the member list of each group, the current group,
 * favourite friends, chat avatars and names, the user's rank and the last navigation progress.
 * Each public operation passes an anonymous HttpCallback to HttpManager.execute. Its
 * onPrepareRequest builds the method, URL, terminalType and token headers and the parameters, and
 * its result hooks turn the outcome into a GroupChangeType event for the caller's listener. Member
 * refreshes pass through updateGroupUsers and then updateDestination, which pushes destination or
 * name changes to GroupUserController. currentGroup must be set first, because member and rank
 * updates do nothing while it is null.
 */
package com.ellaza.android.manager.groupnavi;

import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ellaza.android.bean.groupnavi.ChatUserInfoBean;
import com.ellaza.android.bean.groupnavi.GroupBean;
import com.ellaza.android.bean.groupnavi.GroupFavorFriendBean;
import com.ellaza.android.bean.groupnavi.GroupNaviData;
import com.ellaza.android.bean.groupnavi.GroupNaviUser;
import com.ellaza.android.controller.AccountController;
import com.ellaza.android.controller.GroupUserController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviRoadInfoController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.http.HttpError;
import com.ellaza.android.http.HttpManager;
import com.ellaza.android.http.HttpMethod;
import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.listener.NaviInfo;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.manager.user.UserInfoManager;
import com.ellaza.android.manager.user.UserManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.net.HttpCallback;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.DeviceUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.UrlConstants;
import com.ellaza.android.util.user.UserBean;
import com.ellaza.navi.RouteBase;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组相关的管理操作
 */
public class GroupUserManager {
	//接口返回的错误编码
	private static final int CODE_NO_RESULT_602 = 602;
	private static final int CODE_603 = 603;
	private static final int CODE_604 = 604;
	//用户已在群中
	private static final int CODE_ALREADY_JOINED = 606;
	private static final int CODE_608 = 608;
	//群人数已满
	private static final int CODE_GROUP_FULL = 610;
	//群已解散
	private static final int CODE_GROUP_DISSOLVED = 611;
	//没有权限操作
	private static final int CODE_AUTH_FAILED = 700;
	//各群组的成员列表，按群组id
	private HashMap<String, ArrayList<GroupNaviUser>> groupUsers = new HashMap<String, ArrayList<GroupNaviUser>>();
	//用户的群列表
	private ArrayList<GroupBean> groups = new ArrayList<GroupBean>();
	//群导航信息
	private GroupNaviData naviData;
	//当前群组
	private GroupBean currentGroup;
	//用户在群组中的排名，1开始
	private int userRank = 0;
	//用户的头像和名称，按用户id
	private HashMap<String, ChatUserInfoBean> chatUserInfos = new HashMap<String, ChatUserInfoBean>();
	private boolean enabled = true;
	//最近一次导航时的行驶进度，到达目的地后上传使用
	private RouteProgress routeProgress = null;
	private boolean loading = false;
	//关注的好友列表
	private ArrayList<GroupFavorFriendBean> favorFriends;
	//群组导航语音是否打开
	private boolean naviVoiceOn = true;

	/**
	 * Returns the single shared instance held by InstanceHolder. It is built when that holder
	 * class is first initialized, so every caller reads and writes the same cached lists and maps.
	 */
	public static GroupUserManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 获取jsonArray对象中JsonObject对象，转换为GroupBean对象
	 * @param jsonObject
	 * @return
	 */
	private GroupBean parseGroupBean(JSONObject jsonObject){
		// Reads the nested "data" object of a group response and copies its id, name, owner id,
		// code and destination name into a new bean; nothing is added to the cached group list
		// here.
		GroupBean groupBean = new GroupBean();
		JSONObject obj = jsonObject.optJSONObject("data");
		String groupId = obj.optString("groupId");
		String groupName = obj.optString("groupName");
		// groupCode arrives as a string and is parsed to int. If the key is missing, optString
		// yields an empty string and parseInt throws NumberFormatException, which leaves the
		// calling callback.
		int groupCode = Integer.parseInt(obj.optString("groupCode"));
		String userId = obj.optString("userId");
		String destName = obj.optString("destName");
		groupBean.setGroupId(groupId);
		groupBean.setGroupName(groupName);
		groupBean.setOwerId(userId);
		groupBean.setGroupCode(groupCode);
		groupBean.setDestName(destName);
		// A coordinate is copied only if the key exists, is non-empty and is not the literal text
		// "null", which optString returns for a JSON null. Otherwise the bean keeps its default
		// lon or lat, and lon and lat are checked separately.
		if((obj.has("destLon")&&(!TextUtils.isEmpty(obj.optString("destLon"))&&!TextUtils.equals(obj.optString("destLon"),"null")))){
			groupBean.setLon(GISUtils.castToInt(obj.optString("destLon")));
		}
		if((obj.has("destLat")&&(!TextUtils.isEmpty(obj.optString("destLat"))&&!TextUtils.equals(obj.optString("destLat"),"null")))){
			groupBean.setLat(GISUtils.castToInt(obj.optString("destLat")));
		}
		return groupBean;
	}

	/**
	 * 更新群组成员的状态，位置，方向，坐标等信息
	 * @param jsonObject
	 * @param listener
	 */
	private void updateGroupUsers(JSONObject jsonObject, Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Called only from updateGroupUserData's success path, with the whole response; the member
		// rows and the destination fields both come from its "data" object.
		JSONObject obj = jsonObject.optJSONObject("data");
		String userId = obj.optString("userId");
		//是否需要上传位置信息
		boolean isOpenSend = obj.optInt("uploadStatus") == 0;
		GroupUserController.getInstance().setNeedUpLoad(isOpenSend);
		JSONArray groupUserList = obj.optJSONArray("groupUserList");//群成员列表

		// Without a current group nothing is rebuilt, updateDestination is not run and the
		// listener gets no event, even if the response holds members.
		if (groupUserList != null && currentGroup != null) {
			// The list is stored under the id of currentGroup, not under the groupId carried by
			// each row, so the response is assumed to belong to the current group.
			ArrayList<GroupNaviUser> users = groupUsers.get(currentGroup.getGroupId());
			if (users == null) {
				users = new ArrayList<GroupNaviUser>();
				groupUsers.put(currentGroup.getGroupId(), users);
			}
			// The existing list is cleared in place instead of being replaced, so code that
			// already holds it through getGroupUsers sees the new members.
			users.clear();

			int size = groupUserList.length();

			for (int i = 0; i < size; i++) {
				JSONObject rowUser = groupUserList.optJSONObject(i);
				// Rows without a usable currentLon are skipped completely: they are missing from
				// the member list and their avatar and name are not recorded in chatUserInfos.
				if (!TextUtils.isEmpty(rowUser.optString("currentLon")) && !rowUser.optString("currentLon").equals("null")) {
					GroupNaviUser user = new GroupNaviUser();
					user.setLon(GISUtils.castToInt(rowUser.optString("currentLon")));
					user.setLat(GISUtils.castToInt(rowUser.optString("currentLat")));
					// optDouble returns NaN for a missing key, so the speed, remaining distance,
					// average speed and maximum speed of a row lacking them become Float.NaN
					// rather than 0.
					user.setSpeed((float) rowUser.optDouble("currentSpeed"));//当前速度
					user.setDistanceSurplus((float) rowUser.optDouble("distanceSurplus"));//剩余里程
					user.setEndTime(rowUser.optString("endTime"));
					user.setGroupId(rowUser.optString("groupId"));
					String rowUserId = rowUser.optString("userId");
					user.setUserid(rowUserId);
					// A row is marked as owner when its userId matches the userId at the top level
					// of "data".
					user.setOwner(userId.equals(rowUserId) ? true : false);
					user.setOver(rowUser.optInt("isArrive") == 1);//是否到达目的地
					user.setTerminalType(rowUser.optInt("terminalType"));//终端的平台类型
					user.setRank(rowUser.optInt("rank"));//排名
					user.setOffLine(rowUser.optInt("offLine") == 0);
					user.setTmcState(rowUser.optInt("roadCondition"));
					user.setSpeedAverage((float) rowUser.optDouble("speedAverage"));//平均速度
					user.setSpeedMax((float) rowUser.optDouble("speedMax"));//最大速度

					// Avatar, name and followed state come from the nested userEntity object; when
					// it is absent these fields keep the bean's defaults.
					JSONObject userEntity = rowUser.optJSONObject("userEntity");//用户信息
					if (userEntity != null) {
						user.setUserimg(userEntity.optString("headpicUrlOriginal"));
						user.setUserName(userEntity.optString("userName"));
						user.setFavor(userEntity.optInt("isFocus") == 1 );//已关注
					}

					user.setSurplusTime(rowUser.optInt("surplusTime"));//个人剩余时间
					user.setUpdateTime(rowUser.optString("updateTime"));//个人更新时间

					user.setTotalMileage(rowUser.optString("totalMileage"));//里程
					user.setTotalTime(rowUser.optInt("totalTime"));//总的运行时间

					users.add(user);
					// chatUserInfos is keyed by user id and overwritten on each refresh. Entries
					// for users who have left stay until replaced, and clearData does not clear
					// this map.
					chatUserInfos.put(user.getUserid(), new ChatUserInfoBean(user.getUserimg(), user.getUserName()));

				}
			}
			// Runs after the member list is rebuilt, so listeners notified from
			// GroupUserController during a destination change already see the new members.
			updateDestination(obj);//更新目的地信息
			//更新数据回调
			if (listener != null) {
				listener.onEvent(GroupUserController.GroupChangeType.USER_INFO_UPDATE);
			}
		}
	}

	/**
	 * Removes the first group with a matching id. Returning right after the remove ends the
	 * for-each loop before its iterator runs again, which avoids a
	 * ConcurrentModificationException. Returns false when no group matches.
	 */
	private boolean removeGroupById(String groupId) {
		for (GroupBean group : groups) {
			if (group.getGroupId().equals(groupId)) {
				groups.remove(group);
				return true;
			}
		}
		return false;
	}

	/**
	 * 坐标格式化
	 * @param lon
	 * @param scale
	 * @return
	 */
	private String formatCoordinate(double lon, int scale) {
		// Builds a DecimalFormat pattern of "0." followed by scale zeros, for example scale 5
		// gives "0.00000", and scale 0 gives "0". A negative scale throws
		// IllegalArgumentException.
		if (scale < 0) {
			throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
		}
		String s = "0.";
		if (scale == 0) {
			s = "0";
		} else {
			for (int i = 0; i < scale; i++) {
				s += "0";
			}
		}
		// Locale.US symbols keep the decimal separator a dot whatever the device locale. With the
		// default half-even rounding, 116.123456 at scale 5 formats as "116.12346", and 116.4 as
		// "116.40000".
		DecimalFormat df = new DecimalFormat(s, DecimalFormatSymbols.getInstance(Locale.US));
		return df.format(lon);
	}

	/**
	 * 根据目的地信息判断目的地是否有改变
	 * @param obj
	 */
	private void updateDestination(JSONObject obj) {
		// Skips the comparison when there is no current group or when its lon or lat is 0, which
		// the code treats as no destination known yet.
		if (currentGroup == null || (currentGroup.getLon() == 0 || currentGroup.getLat() == 0)) {
			return;
		}

		String destAddress = obj.optString("destAddress");//目的地信息
		String groupName = obj.optString("groupName");//群组名称
		String userId = obj.optString("userId");

		// Both destLon and destLat must pass the same present, non-empty, not-"null" test as in
		// parseGroupBean. If either fails, neither the destination nor the group name is compared.
		if ((obj.has("destLon") && (!TextUtils.isEmpty(obj.optString("destLon")) && !TextUtils.equals(obj.optString("destLon"), "null")))) {
			int destLon = GISUtils.castToInt(obj.optString("destLon"));
			if ((obj.has("destLat") && (!TextUtils.isEmpty(obj.optString("destLat")) && !TextUtils.equals(obj.optString("destLat"), "null"))) ) {
				int destLat = GISUtils.castToInt(obj.optString("destLat"));

				// A change in either coordinate counts as a new destination. The cached group is
				// then overwritten and GroupUserController re-plans through modifyDestination.
				if (currentGroup.getLat() != destLat || currentGroup.getLon()!=destLon) {
					if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
						Log.d(LogTag.GROUP_NAVI,"--》 发现目的地变更");
					}
					// While GroupUserController reports the owner-modify flag, a differing server
					// destination is ignored and the method returns, which also skips the
					// group-name check below.
					if(GroupUserController.getInstance().hasOwnerModifyDesFlag()){
						return;
					}
					currentGroup.setGroupName(groupName);
					currentGroup.setDestName(destAddress);
					currentGroup.setLat(destLat);
					currentGroup.setLon(destLon);
					GroupUserController.getInstance().modifyDestination(destAddress, destLat, destLon);
					ToastUtil.show("群主更改目的地，路线已重新规划");

				} else {
					// The owner-modify flag is cleared only once the server reports the same
					// coordinates as the cached group, so later differences are applied again.
					GroupUserController.getInstance().setHasOwnerModifyDesFlag(false);
				}
				// When the destination branch has just run, the name was already copied at that
				// point, so this branch fires only when the name alone changed.
				if (!currentGroup.getGroupName().equals(groupName)) {
					if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
						Log.d(LogTag.GROUP_NAVI,"--》 发现群组名称变更");
					}
					currentGroup.setGroupName(groupName);
					GroupUserController.getInstance().modifyGroupName(groupName);
				}
			}
		}
	}

	public GroupNaviData getNaviData() {
		return naviData;
	}

	/**
	 * Returns the live map, not a copy, keyed by group id. Only the current group's entry is
	 * refilled by updateGroupUsers.
	 */
	public HashMap<String, ArrayList<GroupNaviUser>> getGroupUsers() {
		return groupUsers;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 获取当前群组中用户的排名
	 * @param serverGroupId
	 * @param userId
	 * @param listener
	 */
	public void loadUserRank(final String serverGroupId, final String userId, final Listener.SuccinctListener listener) {
		// Requests the same member data as updateGroupUserData but only finds where userId sits in
		// the returned list. The request itself always names the logged-in user, while the match
		// uses the userId argument.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.GET);
				request.setUrl(UrlConstants.URL_GROUP_USER_DATA);
				request.addHeader("Content-Type", "application/json");
				// Both the header and, in several other requests, a parameter carry terminalType:
				// 2 when DeviceUtil.isPhone() is true, otherwise 3.
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
				request.addParam("groupId", serverGroupId);
				// userRank is reset to 0 while the request is built, so it stays 0 if the request
				// fails, the list is absent or the user is not found.
				userRank = 0;
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> getUserRank success! reponseData = " + jsonObject);
				}
				JSONObject obj = jsonObject.optJSONObject("data");
				JSONArray groupUserList = obj.optJSONArray("groupUserList");
				if (groupUserList != null && currentGroup != null) {
					try {
						// The rank is the 1-based position in the server's list order. For
						// example, a match at index 2 gives rank 3, and the loop stops at the
						// first match.
						for (int i = 0; i < groupUserList.length(); i++) {
							JSONObject rowUser = groupUserList.getJSONObject(i);
							String rowUserId = rowUser.optString("userId");
							int isArrive = rowUser.optInt("isArrive");//到达标识符
							if (rowUserId.equals(userId)) {
								GroupUserManager.this.userRank = (i + 1);

								break;
							}
						}
					} catch (JSONException e) {
						Log.e(LogTag.GROUP_NAVI, "getUserRank 接口的request异常");
					}
					// The listener is only told when the list was present and a current group was
					// set, and it is also told when the user was not found.
					if (listener != null) {
						listener.onEvent();
					}
				}
			}
		});
	}

	public void setUserRank(int userRank) {
		this.userRank = userRank;
	}

	/**
	 * 加入群组
	 *
	 * @param groupCode 群组标识
	 * @param listener  群状态变更接口方法
	 */
	public void joinGroup(String groupCode, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Sends the user's current location, formatted to five decimals, together with the group
		// code. A group joined successfully, or one the user was already in, ends up first in the
		// cached group list.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_JOIN_GROUP);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);
				Poi currentPoi = LocationController.getInstance().getCurrentPoi();//获取当前位置定位点
				request.addParam("lon", "" + formatCoordinate(GISUtils.castToLatLon(currentPoi.getLon()), 5));
				request.addParam("lat", "" + formatCoordinate(GISUtils.castToLatLon(currentPoi.getLat()), 5));
				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
				request.addParam("groupCode", groupCode);

			}

			@Override
			public void onError(HttpError error) {
				// A network error goes to the listener as ERROR. Only when no listener was given
				// is the base class's onError used.
				if (listener != null) {
					listener.onEvent(GroupUserController.GroupChangeType.ERROR);
				} else {
					super.onError(error);
				}
			}

			/**
			 * 根据接口返回的错误码处理
			 * @param statusCode
			 * @param data
	         */
			@Override
			public void onLogicFailedWithData(int statusCode, JSONObject data) {
				// Maps the join status codes to events: 610 GROUP_FULL, 606 GROUP_HAS_JOINED, 700
				// AUTHENTICATE_FAILED, 602 NO_RESULT, 611 GROUP_HAS_DISSOLVED, and every other
				// code FAILED.
				if (statusCode == CODE_GROUP_FULL) {
					listener.onEvent(GroupUserController.GroupChangeType.GROUP_FULL);
				} else if (statusCode == CODE_ALREADY_JOINED) {
					// For an already-joined group, the response still carries the group, so it is
					// parsed and moved to the front of the list as on success.
					if (data != null) {
						GroupBean group = parseGroupBean(data);
						removeGroupById(group.getGroupId());
						groups.add(0,group);
					}
					listener.onEvent(GroupUserController.GroupChangeType.GROUP_HAS_JOINED);
				} else if (statusCode == CODE_AUTH_FAILED) {
					listener.onEvent(GroupUserController.GroupChangeType.AUTHENTICATE_FAILED);
				} else if (statusCode == CODE_NO_RESULT_602) {
					listener.onEvent(GroupUserController.GroupChangeType.NO_RESULT);
				} else if (statusCode == CODE_GROUP_DISSOLVED) {
					listener.onEvent(GroupUserController.GroupChangeType.GROUP_HAS_DISSOLVED);
				} else {
					listener.onEvent(GroupUserController.GroupChangeType.FAILED);
				}
			}

			// Has no body; join failures are mapped to events in onLogicFailedWithData.
			@Override
			public void onLogicFailed(int statusCode, String errMsg) {

			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> joinGroupNew success! reponseData = " + responseData);
				}
				if (responseData != null) {
					GroupBean group = parseGroupBean(responseData);
					// Removing any entry with the same id before inserting at index 0 keeps the
					// list free of duplicates and puts the joined group first.
					removeGroupById(group.getGroupId());
					groups.add(0, group);

					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
					}
				}
			}
		});
	}

	/**
	 * 获取喜欢的好友列表
	 *
	 * @param serverGroupId 群组ID,可为null
	 * @param listener 更新群组状态的接口
	 */
	public void loadFavorFriends(final String serverGroupId, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Replaces the cached favourite-friend list with the server's list for the user.
		// serverGroupId may be null, in which case no groupId parameter is sent.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.GET);
				request.setUrl(UrlConstants.URL_FAVOR_FRIENDS);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("terminalType", "" + terminalType);
				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
				if (serverGroupId != null) {
					request.addParam("groupId", serverGroupId);
				}
			}

			@Override
			public void onSuccess(JSONObject responseData) {
				JSONArray data = responseData.optJSONArray("data");
				UserBean userBean = UserInfoManager.getInstance().getUser();
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "loadGroupNaviDataNew 返回值：" + data.toString());
				}
				if (data != null) {
					// The existing list instance is reused and cleared, so a list obtained earlier
					// from getFavorFriends shows the new entries.
					if (favorFriends == null) {
						favorFriends = new ArrayList<GroupFavorFriendBean>();
					} else {
						favorFriends.clear();
					}
					int size = data.length();
					for (int i = 0; i < size; i++) {
						JSONObject friendJson = data.optJSONObject(i);
						if (friendJson != null) {
							GroupFavorFriendBean friendBean = new GroupFavorFriendBean();
							friendBean.setUserId(friendJson.optString("userId"));      //用户id
							friendBean.setId(friendJson.optString("id"));
							friendBean.setFriendId(friendJson.optString("friendId"));  //friendId;
							friendBean.setFriendNote(friendJson.optString("friendNote"));  //备注;
							friendBean.setHeadpicUrlOriginal(friendJson.optString("headpicUrlOriginal"));  //头像地址;
							friendBean.setUserImg(friendJson.optString("userImg"));  //头像;
							// isin is true only when the server sends 1 for this friend.
							friendBean.setIsin(friendJson.optInt("isin") == 1);  //是否加入本群

							// Drops the entry whose friendId equals the logged-in user's id. If
							// that id is empty, every friend is kept.
							if (TextUtils.isEmpty(userBean.getUserId())
									|| !userBean.getUserId().equals(friendBean.getFriendId())) {
								favorFriends.add(friendBean);
							}
						}
					}
				}
				// SUCCESS is reported even when "data" was missing and the cached list was left
				// untouched.
				if (listener != null) {
					listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
				}
			}

			@Override
			public void onError(HttpError error) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);

			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.FAILED);

			}
		});
	}

	/**
	 * 获取用户的群组列表
	 *
	 * @param listener 更新群组状态的接口
	 */
	public void loadGroupList(final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Loads the user's groups and overall navigation statistics. The user's name and avatar
		// are sent as well, with a fixed default picture address used when the profile photo is
		// missing or empty.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_GROUP_LIST);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("terminalType", "" + terminalType);
				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
				request.addParam("userName", AccountController.getInstance().getUserName());
				if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getPhoto() != null && !UserManager.getInstance().getUserInfo().getPhoto().isEmpty()) {
					request.addParam("userImg", UserManager.getInstance().getUserInfo().getPhoto());
				}else{
					request.addParam("userImg", "http://rs.example/project/app/photo/def.png");
				}
			}

			@Override
			public void onSuccess(JSONObject data) {
				// naviData is created on first use and then reused, so its statistics are
				// overwritten field by field on each load.
				if (naviData == null) {
					naviData = new GroupNaviData();
				}
				JSONObject obj = data.optJSONObject("data");
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "loadGroupNaviDataNew 返回值：" + obj.toString());
				}
				// When the response has no "data" object, nothing is updated and the listener gets
				// no event.
				if (obj != null) {
					naviData.setMaxDistance((float) obj.optDouble("maxDistance"));
					naviData.setTotalCitys(obj.optInt("totalCitys"));
					naviData.setTotalDistance((float) obj.optDouble("totalDistance"));

					JSONArray groupList = obj.optJSONArray("groupList");
					// The cached groups are cleared only when groupList is present; otherwise the
					// previous list is kept as it was.
					if (groupList != null) {
						groups.clear();
						int size = groupList.length();
						for (int i = 0; i < size; i++) {
							JSONObject groupJson = groupList.optJSONObject(i);
							if (groupJson != null) {
								GroupBean group = new GroupBean();

								group.setGroupId(groupJson.optString("groupId"));
								// Unlike parseGroupBean, this reads groupCode with optLong, so a
								// missing code becomes 0 instead of throwing.
								group.setGroupCode(groupJson.optLong("groupCode"));
								group.setGroupName(groupJson.optString("groupName"));   //群组名
								if ((groupJson.has("destLon") && (!TextUtils.isEmpty(groupJson.optString("destLon")) && !TextUtils.equals(groupJson.optString("destLon"), "null")))) {
									group.setLon(GISUtils.castToInt(groupJson.optString("destLon")));
								}
								if ((groupJson.has("destLat") && (!TextUtils.isEmpty(groupJson.optString("destLat")) && !TextUtils.equals(groupJson.optString("destLat"), "null")))) {
									group.setLat(GISUtils.castToInt(groupJson.optString("destLat")));
								}
								group.setOwerId(groupJson.optString("userId"));
								// The destination name falls back to an empty string when
								// destAddress is missing, empty or the text "null".
								group.setDestName((groupJson.has("destAddress") && (!TextUtils.isEmpty(groupJson.optString("destAddress"))&&!TextUtils.equals(groupJson.optString("destAddress"), "null"))) ? groupJson.optString("destAddress") : "");   //群组的目的地名称
								groups.add(group);
							}
						}
					}
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
					}
				}
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				// Status 700 becomes AUTHENTICATE_FAILED; every other logical failure becomes
				// FAILED.
				if (statusCode == CODE_AUTH_FAILED) {
					listener.onEvent(GroupUserController.GroupChangeType.AUTHENTICATE_FAILED);
				} else {
					listener.onEvent(GroupUserController.GroupChangeType.FAILED);
				}
			}

			@Override
			public void onError(HttpError error) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

		});
	}

	/**
	 * 修改群组信息
	 *
	 * @param group
	 * @param listener 更新群组状态之后的接口回调
	 */
	public void updateGroup(final GroupBean group, final Listener.SuccinctListener listener) {
		// Sends the edited name, destination and coordinates of a group. The local GroupBean and
		// cached list are not changed here, and failures show a toast instead of reaching the
		// listener.
		HttpManager.execute(new HttpCallback() {
			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_UPDATE_GROUP);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
				request.addParam("groupId", group.getGroupId());
				request.addParam("groupName", group.getGroupName());
				// The destination name is sent as both destName and destAddress, and only when it
				// is non-empty.
				if (!TextUtils.isEmpty(group.getDestName())) {
					request.addParam("destName", group.getDestName());
					request.addParam("destAddress", group.getDestName());
				}
				// Coordinates are sent only when neither lon nor lat equals -1; they are converted
				// with castToLatLon and formatted to five decimals.
				if (group.getLon() != -1 && group.getLat() != -1) {
					request.addParam("lon", "" + formatCoordinate(GISUtils.castToLatLon(group.getLon()), 5));
					request.addParam("lat", "" + formatCoordinate(GISUtils.castToLatLon(group.getLat()), 5));
				}
			}

			@Override
			public void onError(HttpError errMsg) {
				ToastUtil.show("网络不畅，请检查后重试");
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				ToastUtil.show("服务器异常，请检查后重试");
			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> oNew success! reponseData = " + responseData);
				}
				if (listener != null) {
					listener.onEvent();
				}
			}


		});
	}

	/**
	 * 通知后台， 服务可以开启
	 *
	 * @param serverGroupId 群组ID
	 * @param listener 更新群组状态的接口
	 */
	public void notifyPreparedUpload(final String serverGroupId, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {

		// Tells the server that this user is ready to upload locations for the group. The status
		// codes are mapped as 602 NO_RESULT, 611 GROUP_HAS_DISSOLVED, 700 AUTHENTICATE_FAILED and
		// any other FAILED.
		HttpManager.execute(new HttpCallback() {
			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_NOTIFY_PREPARED_UPLOAD);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("terminalType", "" + terminalType);
				request.addParam("groupId", serverGroupId);
				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
			}

			@Override
			public void onSuccess(JSONObject data) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "notifyServicePreparedUpload --> notifyServicePreparedUpload success! reponseData = " + data);
				}
				listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
			}

			@Override
			public void onError(HttpError errMsg) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "notifyServicePreparedUpload --> notifyServicePreparedUpload onError!");
				}
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				Log.d(LogTag.GROUP_NAVI, "notifyServicePreparedUpload --> notifyServicePreparedUpload onLogicFailed! errMsg--> " + errMsg);
				if (statusCode == CODE_NO_RESULT_602) {
					listener.onEvent(GroupUserController.GroupChangeType.NO_RESULT);
				} else if (statusCode == CODE_GROUP_DISSOLVED) {
					listener.onEvent(GroupUserController.GroupChangeType.GROUP_HAS_DISSOLVED);
				} else if (statusCode == CODE_AUTH_FAILED) {
					listener.onEvent(GroupUserController.GroupChangeType.AUTHENTICATE_FAILED);
				} else {
					listener.onEvent(GroupUserController.GroupChangeType.FAILED);
				}
			}

		});
	}

	/**
	 * 从群中删除用户
	 *
	 * @param serverGroupId 群组ID
	 * @param memberIds          移除的用户Id
	 * @param listener 更新群组状态的接口
	 */
	public void removeGroupUsers(final String serverGroupId, @NonNull final String[] memberIds, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Unlike the form-parameter requests, this sends a JSON body holding groupId, the caller's
		// userId and a memberIds array. The local member lists are not changed.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_REMOVE_GROUP_USERS);
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);
				JSONObject object = new JSONObject();
				try {
					// Appending an empty string turns a null group id into the text "null" instead
					// of omitting the key.
					object.putOpt("groupId", serverGroupId + "");
					object.putOpt("userId", UserInfoManager.getInstance().getUser().getUserId() + "");
					JSONArray ids = new JSONArray();
					// The length test accepts any non-null array, so an empty array yields an
					// empty memberIds list.
					if (memberIds != null && (memberIds.length > 0 || memberIds.length == 0)) {
						for (int i = 0;i < memberIds.length;i++) {
							ids.put(memberIds[i]);
						}
					}
					object.putOpt("memberIds", ids);
				} catch (JSONException e) {
					// If building the JSON fails, the body is still sent with whatever keys were
					// added before the exception.
					Log.e(LogTag.GROUP_NAVI, "removeGroupUser 接口的request异常");
				}
				// okhttp3 encodes the string as UTF-8 and tags the body as application/json.
				RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
				request.setBody(body);
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "接口 userRemoveGroupUserNew  request --》" + object.toString());
				}
			}

			@Override
			public void onError(HttpError error) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.FAILED);
			}

			@Override
			public void onSuccess(JSONObject result) {
				listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
			}

		});
	}

	/**
	 * 修改成员的备注信息
	 *
	 * @param id 好友记录id
	 * @param friendNote 用户修改的备注名字
	 * @param listener 更新群组状态的接口
	 */
	public void updateFriendNote(@NonNull final String id, final String friendNote, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Sends a new note for one favourite-friend record, identified by its record id, not by a
		// user id. The cached favorFriends list is not changed.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_UPDATE_FRIEND_NOTE);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("id", id);
				request.addParam("friendNote", friendNote);
			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> oNew success! reponseData = " + responseData);
				}
				if (listener != null) {
					listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
				}
			}

			@Override
			public void onError(HttpError errMsg) {
				if (listener != null) {
					listener.onEvent(GroupUserController.GroupChangeType.ERROR);
				}

			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				if (listener != null) {
					listener.onEvent(GroupUserController.GroupChangeType.FAILED);
				}
			}

		});
	}


	/**
	 * 邀请喜欢的用户加入群组
	 *
	 * @param serverGroupId 群组ID
	 * @param friendIds          邀请的用户Id
	 * @param listener 更新群组状态的接口
	 */
	public void inviteFavorFriends(final String serverGroupId, @NonNull final String[] friendIds, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Sends a JSON body with the user id, group id and a friendIds array, shaped like
		// removeGroupUsers.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_INVITE_FAVOR_FRIENDS);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);
				JSONObject object = new JSONObject();
				try {
					object.putOpt("userId", UserInfoManager.getInstance().getUser().getUserId() + "");

					// The group id is passed without appending a string, and putOpt does nothing
					// for a null value, so a null id omits the groupId key.
					object.putOpt("groupId", serverGroupId);

					JSONArray ids = new JSONArray();
					if (friendIds != null && (friendIds.length > 0 || friendIds.length == 0)) {
						for (int i = 0; i < friendIds.length;i++) {
							ids.put(friendIds[i]);
						}
					}
					object.putOpt("friendIds", ids);
				} catch (JSONException e) {
					Log.e(LogTag.GROUP_NAVI, "sendInviteMsgToFavor接口的request异常");
				}
				RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
				request.setBody(body);
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "接口 unFavorUser  request --》" + object.toString());
				}
			}

			@Override
			public void onSuccess(JSONObject resultData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> userQuitGroupNew success! reponseData = " + resultData);
				}
				listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
			}

			@Override
			public void onError(HttpError error) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> statusCode = " + statusCode);
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> errMsg = " + errMsg);
				}
				// Status 613 is reported to the listener as SUCCESS, the same as a normal success;
				// every other code is reported as FAILED.
				if (statusCode == 613) {
					listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
				} else {
					listener.onEvent(GroupUserController.GroupChangeType.FAILED);
				}
			}

		});
	}

	/**
	 * The group set here decides which list updateGroupUsers refills and what updateDestination
	 * compares against.
	 */
	public void setCurrentGroup(GroupBean currentGroup) {
		this.currentGroup = currentGroup;
	}

	public GroupBean getCurrentGroup() {
		return currentGroup;
	}

	public int getUserRank() {
		return userRank;
	}

	/**
	 * 删除关注的用户
	 *
	 * @param memberIds 移除的用户Id
	 * @param listener 更新群组状态的接口
	 */
	public void removeFavorFriends(@NonNull final String[] memberIds, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Sends the user id and a memberIds array as a JSON body, with no group id. The cached
		// favorFriends list is not updated locally.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_REMOVE_FAVOR_FRIENDS);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);
				JSONObject object = new JSONObject();
				try {
					object.putOpt("userId", UserInfoManager.getInstance().getUser().getUserId() + "");

					JSONArray ids = new JSONArray();
					if (memberIds != null && (memberIds.length > 0 || memberIds.length == 0)) {
						for (int i = 0; i < memberIds.length;i++) {
							ids.put(memberIds[i]);
						}
					}
					object.putOpt("memberIds", ids);
				} catch (JSONException e) {
					Log.e(LogTag.GROUP_NAVI, "unFavor接口的request异常");
				}
				request.setBody(RequestBody.create(MediaType.parse("application/json"), object.toString()));
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "接口 unFavorUser  request --》" + object.toString());
				}
			}

			@Override
			public void onSuccess(JSONObject resultData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> userQuitGroupNew success! reponseData = " + resultData);
				}
				listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
			}

			@Override
			public void onError(HttpError error) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.FAILED);
			}

		});
	}

	/**
	 * 根据服务器Id，更新某个群组下的用户及用户信息
	 *
	 * @param serverGroupId 群组ID
	 * @param listener 更新群组状态之后的接口回调
	 */
	public void updateGroupUserData(final String serverGroupId, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Refreshes the current group's members. Parsing, state changes and the listener event on
		// success are all left to updateGroupUsers.
		HttpManager.execute(new HttpCallback() {
			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.GET);
				request.setUrl(UrlConstants.URL_GROUP_USER_DATA);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
				request.addParam("groupId", serverGroupId);
			}

			// Network errors are ignored here, and the listener receives no event for them.
			@Override
			public void onError(HttpError errMsg) {

			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				// Status 611 is reported as NO_RESULT here, while loadGroupInfo reports it as
				// BREAK_UP. Codes other than 611, 700 and 602 produce no event.
				if (statusCode == CODE_GROUP_DISSOLVED) {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.NO_RESULT);
					}
				} else if (statusCode == CODE_AUTH_FAILED) {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.AUTHENTICATE_FAILED);
					}
				} else if (statusCode == CODE_NO_RESULT_602) {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.NO_RESULT);
					}
				}
			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> updateGroupUserData success! reponseData = " + responseData);
				}
				updateGroupUsers(responseData, listener);
			}


		});
	}

	/**
	 * 通过群组的GroupId来查询群数据
	 *
	 * @param serverGroupId 群组ID
	 * @param listener 更新群组状态的接口
	 */
	public void loadGroupInfo(final String serverGroupId, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Uses the same endpoint as updateGroupUserData but keeps only the group header. It
		// replaces currentGroup with a new bean and leaves the member lists untouched.
		HttpManager.execute(new HttpCallback() {
			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.GET);
				request.setUrl(UrlConstants.URL_GROUP_USER_DATA);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
				request.addParam("groupId", serverGroupId);
			}

			@Override
			public void onError(HttpError errMsg) {
				if (listener != null) {
					listener.onEvent(GroupUserController.GroupChangeType.ERROR);
				}
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				// Status 611 becomes BREAK_UP, 700 AUTHENTICATE_FAILED, 602 NO_RESULT, and all
				// others FAILED.
				if (statusCode == CODE_GROUP_DISSOLVED) {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.BREAK_UP);
					}
				} else if (statusCode == CODE_AUTH_FAILED) {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.AUTHENTICATE_FAILED);
					}
				} else if (statusCode == CODE_NO_RESULT_602) {
					listener.onEvent(GroupUserController.GroupChangeType.NO_RESULT);
				} else {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.FAILED);
					}
				}
			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> updateGroupUserData success! reponseData = " + responseData);
				}
				// The local variable hides the field of the same name; the new bean becomes the
				// current group through setCurrentGroup.
				GroupBean currentGroup = parseGroupBean(responseData);
				setCurrentGroup(currentGroup);

				//更新数据回调
				if (listener != null) {
					listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
				}
			}
		});
	}

	/**
	 * 根据自身的位置信息，上传到当前群组
	 * @param serverGroupId 群组ID
	 * @param groupCode     群码
	 * @param elapsedMillis 已经行驶的时间
	 * @param location      用户坐标
	 * @param arrive        是否已到达目的地，为true且不在导航时上传最近一次的导航进度
	 * @param listener      更新群组状态的接口
	 */
	public void uploadLocation(final String serverGroupId, final long groupCode, final long elapsedMillis, final Point location, final boolean arrive, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Uploads the user's position and trip progress. Zero defaults are added first; live
		// navigation data is used when it is active, and the last saved progress is used when
		// arrive is true and navigation is over.
		HttpManager.execute(new HttpCallback() {
			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_UPLOAD_LOCATION);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}

				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
				request.addParam("terminalType", "" + terminalType);
				request.addParam("groupId", serverGroupId);
				request.addParam("groupCode", groupCode + "");
				request.addParam("isOver", (arrive) ? "1" : "0");

				// vehiclePosition is "lon,lat", taking x as longitude and y as latitude, each
				// converted with castToLatLon and formatted to five decimals.
				request.addParam("vehiclePosition", formatCoordinate(GISUtils.castToLatLon(location.x), 5) + "," + formatCoordinate(GISUtils.castToLatLon(location.y), 5));

				request.addParam("roadCondition", "0");// 路况

				request.addParam("surplusDistance", "0");//剩余里程距离
				request.addParam("surplusTime", "0");// 剩余时间
				request.addParam("vehicleSpeed", "0");//实时车速
				request.addParam("travDistance", "0");// 已行驶里程
				// Elapsed time is sent in whole minutes, rounded up. For example, 61000 ms is
				// 1.017 minutes and is sent as 2.
				request.addParam("travTime", "" + (int) Math.ceil(elapsedMillis / (60 * 1000.0)));// 已行驶时间，分钟
				request.addParam("naviStatus", "1");
				//正在导航时取导航信息
				if (NaviStatus.NAVIGATING.isActive() && NaviStatus.REAL_NAVI.isActive()) {
					NaviInfo naviInfo = NaviRoadInfoController.InstanceHolder.INSTANCE.getNaviInfo();//实时导航信息
					RouteInfo routeInfo = NaviRoadInfoController.InstanceHolder.INSTANCE.getRouteInfo();
					if (routeInfo == null) {
						// Without route information, the method returns before any navigation
						// fields or the log line, leaving only the zero defaults above.
						return;
					}
					RouteBase route = routeInfo.getRouteBase();

					if (naviInfo != null) {
						// Supplies live values for the keys that were given zero defaults above.
						request.addParam("vehicleSpeed", naviInfo.getSpeed() + "");//实时车速
						// Distances are divided by 1000 and sent as float text. For example, 12345
						// becomes "12.345".
						request.addParam("travDistance", naviInfo.getTravelDistance() / 1000.0f + "");// 已行驶里程
						request.addParam("surplusDistance", naviInfo.getSurplusDistance() / 1000.0f + "");//剩余里程距离
						// Remaining time is divided by 60 and rounded up. For example, 90 becomes
						// ceil(1.5) = 2.
						request.addParam("surplusTime", (int) Math.ceil(naviInfo.getSurplusTime() / 60.0) + "");//剩余时间
						// The road condition is the TMC state of the route segment that contains
						// the distance already travelled.
						request.addParam("roadCondition", String.valueOf(route.getSegmentTmc(route._getSegmentIndexByDistance(naviInfo.getTravelDistance()))));
						// Each live upload saves its progress into routeProgress, reusing the
						// object once it exists, so a later arrival upload can report it after
						// navigation has stopped.
						if (routeProgress == null) {
							routeProgress = new RouteProgress(naviInfo.getTravelDistance(), naviInfo.getSurplusDistance(), naviInfo.getSurplusTime());
						} else {
							routeProgress.setTravelDistance(naviInfo.getTravelDistance());
							routeProgress.setSurplusDistance(naviInfo.getSurplusDistance());
							routeProgress.setSurplusTime(naviInfo.getSurplusTime());
						}
					} else {
						// Before the first NaviInfo exists, the whole route's distance and
						// duration count as remaining, and the first segment's state is used as
						// road condition.
						request.addParam("vehicleSpeed", "0");
						request.addParam("travDistance", "0");
						request.addParam("surplusDistance", NaviRoadInfoController.InstanceHolder.INSTANCE.getRouteInfo().getDistance() / 1000.0f + "");//剩余里程距离
						request.addParam("surplusTime", (int) Math.ceil(NaviRoadInfoController.InstanceHolder.INSTANCE.getRouteInfo().getDuration() / 60.0) + "");//剩余时间
						request.addParam("roadCondition", String.valueOf(route.getSegmentTmc(route._getSegmentIndexByDistance(0))));
					}
				} else if (arrive && routeProgress != null) {
					request.addParam("vehicleSpeed", "0");
					request.addParam("travDistance", routeProgress.getTravelDistance() / 1000.0f + "");// 已行驶里程
					request.addParam("surplusDistance", routeProgress.getSurplusDistance() / 1000.0f + "");//剩余里程距离
					request.addParam("surplusTime", (int) Math.ceil(routeProgress.getSurplusTime() / 60.0) + "");//剩余时间
					request.addParam("roadCondition", "0");
				}
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> uploadLocation request! isOver = "+arrive);
				}
			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> uploadLocationNew success! reponseData = " + responseData);
				}
				// An arrival upload reports SUCCESS_NOTIFY_SERVER_ARRIVED_DES, so the listener can
				// tell it apart from a routine position update.
				if (arrive) {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.SUCCESS_NOTIFY_SERVER_ARRIVED_DES);
					}
				} else {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
					}
				}

			}

			@Override
			public void onError(HttpError errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				if (statusCode == CODE_AUTH_FAILED) {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.AUTHENTICATE_FAILED);
					}
				} else {
					if (listener != null) {
						listener.onEvent(GroupUserController.GroupChangeType.FAILED);
					}
				}
			}

		});
	}

	/**
	 * 退出分组
	 *
	 * @param serverGroupId 群组ID
	 * @param listener 更新群组状态的接口
	 */
	public void quitGroup(final String serverGroupId, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Leaves the group on the server. The cached group list and member lists are not changed
		// here.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.GET);
				request.setUrl(UrlConstants.URL_QUIT_GROUP);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("groupId", serverGroupId);
				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());

			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> userQuitGroupNew success! reponseData = " + responseData);
				}
				listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
			}

			@Override
			public void onError(HttpError errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.FAILED);
			}

		});
	}


	/**
	 * Clears the group list, the member lists, the navigation statistics and GroupCacheManager's
	 * cache. It leaves currentGroup, chatUserInfos, favorFriends, userRank and routeProgress as
	 * they are.
	 */
	public void clearData() {
		groupUsers.clear();
		groups.clear();
		naviData = null;
		GroupCacheManager.getInstance().getCache().clear();
	}

	/**
	 * After this, an arrival upload made outside navigation sends zero progress until a live
	 * upload saves a new snapshot.
	 */
	public void resetRouteProgress() {
		routeProgress = null;
	}

	public ArrayList<GroupFavorFriendBean> getFavorFriends() {
		// Creates the list lazily, so callers never receive null, and loadFavorFriends later fills
		// this same instance.
		if (favorFriends==null) {
			favorFriends = new ArrayList<GroupFavorFriendBean>();
		}
		return favorFriends;
	}

	/**
	 * 创建群组
	 * @param listener 更新群组状态之后的接口回调
	 */
	public void createGroup(final Poi destination, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Creates a group whose destination, destination name and group name all come from the
		// optional destination POI. On success the new group is placed first in the cached list.
		HttpManager.execute(new HttpCallback() {
			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_CREATE_GROUP);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);
				if (destination != null) {
					request.addParam("destAddress", destination.getName());//目的地地址
					request.addParam("destName", destination.getName());//名称
					request.addParam("groupName", destination.getName());//群组名称
					request.addParam("lon", "" + formatCoordinate(GISUtils.castToLatLon(destination.getLon()), 5));
					request.addParam("lat", "" + formatCoordinate(GISUtils.castToLatLon(destination.getLat()), 5));
				}
				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> createGroupNew success! reponseData = " + responseData);
				}
				JSONObject data = responseData.optJSONObject("data");
				GroupBean group = new GroupBean();
				group.setGroupId(data.optString("groupId"));
				if (destination != null) {
					// The POI's coordinates are stored in their own integer form, while the
					// request sent them converted to degrees.
					group.setLon(destination.getLon());
					group.setLat(destination.getLat());
					group.setDestName(destination.getName());
					group.setGroupName(destination.getName());
				}
				group.setGroupCode(data.optLong("groupCode"));//groupCode值
				// The server's groupName replaces the POI name set above; if the key is missing,
				// optString gives an empty name.
				group.setGroupName(data.optString("groupName"));//groupName值
				// The creator is recorded as owner using the logged-in user's id.
				group.setOwerId(UserInfoManager.getInstance().getUser().getUserId());//是群主
				if (groups == null) {
					groups = new ArrayList<GroupBean>();
				}
				// No existing entry is removed first, unlike joinGroup, so the new group is simply
				// added at index 0.
				groups.add(0, group);
				listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
			}

			@Override
			public void onError(HttpError errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				if (statusCode == CODE_AUTH_FAILED) {
					listener.onEvent(GroupUserController.GroupChangeType.AUTHENTICATE_FAILED);
				} else {
					listener.onEvent(GroupUserController.GroupChangeType.FAILED);
				}
			}
		});
	}

	/**
	 * 解散群组
	 * @param serverGroupId
	 * @param listener 更新群组状态的接口
	 */
	public void dissolveGroup(final String serverGroupId, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Dissolves the group on the server; the local group list and member lists are left
		// unchanged.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.GET);
				request.setUrl(UrlConstants.URL_DISSOLVE_GROUP);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("groupId", serverGroupId);
				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());

			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> dissolveGroupUserNew success! reponseData = " + responseData);
				}
				listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
			}

			@Override
			public void onError(HttpError errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.FAILED);
			}

		});
	}

	/**
	 * 删除关注的用户
	 *
	 * @param friendId 移除的用户Id
	 * @param listener 更新群组状态的接口
	 */
	public void unfavorFriend(String friendId, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Sends friendId and the user's id to stop following one user; favorFriends is not updated
		// locally.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_UNFAVOR_FRIEND);
				request.addHeader("Content-Type", "application/json");
				int terminalType;
				if (DeviceUtil.isPhone()) {
					terminalType = 2;
				} else {
					terminalType = 3;
				}
				String token = UserInfoManager.getInstance().getUser().getToken();
				request.addHeader("terminalType", "" + terminalType);
				request.addHeader("token",token);

				request.addParam("friendId", friendId);
				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
			}

			@Override
			public void onSuccess(JSONObject responseData) {
				if (Log.isLoggable(LogTag.GROUP_NAVI, 2)) {
					Log.d(LogTag.GROUP_NAVI, "GroupUserManager --> userQuitGroupNew success! reponseData = " + responseData);
				}
				listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
			}

			@Override
			public void onError(HttpError errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.FAILED);
			}

		});
	}

	/**
	 * 关注用户
	 *
	 * @param friendId 关注的用户Id
	 * @param listener 更新群组状态的接口
	 */
	public void addFavorFriend(final String friendId, final Listener.SimpleListener<GroupUserController.GroupChangeType> listener) {
		// Follows one user, building the same terminalType and token headers inline: 2 for a
		// phone, otherwise 3.
		HttpManager.execute(new HttpCallback() {

			@Override
			public void onPrepareRequest(HttpRequest request) {
				request.setMethod(HttpMethod.POST);
				request.setUrl(UrlConstants.URL_FAVOR_FRIEND);
				request.addHeader("Content-Type", "application/json");
				request.addHeader("terminalType", "" + (DeviceUtil.isPhone() ? 2 : 3));
				request.addHeader("token", UserInfoManager.getInstance().getUser().getToken());
				request.addParam("friendId", friendId);
				request.addParam("userId", UserInfoManager.getInstance().getUser().getUserId());
			}

			@Override
			public void onSuccess(JSONObject responseData) {
				listener.onEvent(GroupUserController.GroupChangeType.SUCCESS);
			}

			@Override
			public void onError(HttpError errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.ERROR);
			}

			@Override
			public void onLogicFailed(int statusCode, String errMsg) {
				listener.onEvent(GroupUserController.GroupChangeType.FAILED);
			}
		});
	}

	/** 群组导航语音开关 */
	public void setNaviVoiceOn(boolean on) {
		naviVoiceOn = on;
	}

	public boolean isNaviVoiceOn() {
		return naviVoiceOn;
	}

	/**
	 * Returns the live map of avatar and name per user id, filled by updateGroupUsers only from
	 * member rows that carry coordinates.
	 */
	public HashMap<String, ChatUserInfoBean> getChatUserInfos() {
		return chatUserInfos;
	}

	/**
	 * Returns the live cached list; joined and created groups are put at index 0, and
	 * loadGroupList keeps the server's order.
	 */
	public ArrayList<GroupBean> getGroups() {
		return groups;
	}

	/**
	 * Snapshot of the last live navigation progress taken by uploadLocation. The upload divides
	 * the distances by 1000 and the time by 60 before sending them.
	 */
	private class RouteProgress {
		public RouteProgress(int travelDistance,int surplusDistance,int surplusTime) {
			this.travelDistance = travelDistance;
			this.surplusDistance = surplusDistance;
			this.surplusTime = surplusTime;
		}
		private int travelDistance;
		private int surplusDistance;
		private int surplusTime;

		public int getSurplusDistance() {
			return surplusDistance;
		}

		public int getSurplusTime() {
			return surplusTime;
		}

		public int getTravelDistance() {
			return travelDistance;
		}

		public void setSurplusDistance(int surplusDistance) {
			this.surplusDistance = surplusDistance;
		}

		public void setSurplusTime(int surplusTime) {
			this.surplusTime = surplusTime;
		}

		public void setTravelDistance(int travelDistance) {
			this.travelDistance = travelDistance;
		}
	}


	/**
	 * The private constructor leaves InstanceHolder as the only place that creates this class.
	 */
	private GroupUserManager() {}

	/**
	 * The holder is public, so INSTANCE can also be read directly; it is the same object
	 * getInstance returns.
	 */
	public static class InstanceHolder {
		public static final GroupUserManager INSTANCE = new GroupUserManager();
	}

}
