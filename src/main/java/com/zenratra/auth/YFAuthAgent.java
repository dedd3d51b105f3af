/*
 * Acts as a static entry point for account handling: device (guest) registration, migration of
 * users from an older account system, social login followed by server-side social registration,
 * direct login, account deletion, profile updates and auth-state listeners. onApplicationCreated
 * is expected to run first, because it stores the Application, initializes CacheHelper and
 * RequestHelper, resolves the bundle id and starts the advertising-id read. Every registration
 * path builds a YFAutoUser and saves it with RequestHelper.setNewCurrentUser before notifying the
 * caller. The many getters read that saved user back, so each new registration copies some fields
 * from the previous user into the next one. Network work and the persisted user state live in
 * RequestHelper, and this class mainly validates input and turns thrown exceptions into
 * onFailed(401, message).
 */
package com.zenratra.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.zenratra.auth.d.CacheHelper;
import com.zenratra.auth.d.RequestHelper;
import com.zenratra.auth.l.AuthUserCallBack;
import com.zenratra.auth.l.DestroyCallBack;
import com.zenratra.auth.l.DestroyUserCallBack;
import com.zenratra.auth.l.DeviceRegistCallBack;
import com.zenratra.auth.l.LoginCallBack;
import com.zenratra.auth.l.QueryOldUserCallBack;
import com.zenratra.auth.l.SocialRegCallBack;
import com.zenratra.auth.l.UserMoveCallBack;
import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFAutoUser;
import com.zenratra.auth.m.YFUser;
import com.zenratra.social.SocialAccount;
import com.zenratra.social.SocialLogin;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.t.ForeBackManager;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.PlayServicesUtils;

import java.util.List;

public class YFAuthAgent {
	// 用户状态：0-设备注册（游客） 1-社交注册
	private static final int STATE_REG_DEVICE = 0;
	/**
	 * Both values are written into YFAutoUser.user_stats by the registration callbacks below, and
	 * getStateUserid reads them back to choose between the device uid and the social uid.
	 */
	private static final int STATE_REG_SOCIAL = 1;

	/**
	 * Set only in onApplicationCreated and read by doSocialLogout, so sign-out relies on
	 * initialization having run.
	 */
	private static Application mApplication;
	/**
	 * Stays "" until the advertising-id listener delivers a nonempty value; an empty result never
	 * overwrites an earlier id, so getIdfa can return "" if called before the listener fires.
	 */
	private static String cidfa = "";// Play广告id
	private static String yfBundleid = ""; // 软件包名
	/**
	 * Migration is attempted only when this flag is true, the saved CacheHelper move flag is false
	 * and the old system user has both a social account and a user id.
	 */
	private static boolean isMove = false;//是否需要判断旧系统用户迁移
	/**
	 * Only stored and returned by the two accessors below.
	 */
	private static boolean inLand = false;

	/**
	 * Affects only registrations started after the call, because deviceRegist reads the flag when
	 * it begins.
	 */
	public static void setOldUserIsMove(boolean isMove){
		YFAuthAgent.isMove = isMove;
	}

	public static void setInLand(boolean is){
		inLand=is;
	}
	public static boolean isInLand(){
		return inLand;
	}

	/**
	 * 初始化方法
	 * 
	 * @param application
	 */
	public static void onApplicationCreated(Application application) {
		DLog.d("[YiFans_YFAuth] onApploctionCreated2023032701");

		// The check runs before anything is assigned, so a null argument leaves every static field
		// and helper uninitialized.
		if (application == null) {
			throw new RuntimeException("Application is null!");
		}
		mApplication = application;
		ForeBackManager.getInstance().createInApplication(application);
		// CacheHelper must be ready before any registration, since deviceRegist reads the saved
		// move flag through it.
		CacheHelper.init(application);
		// The ZENRATRA_BUNDLEID meta-data overrides the package name. When it is absent or empty,
		// the package name is used.
		yfBundleid = AppUtils.getMetaDataInApp(application, "ZENRATRA_BUNDLEID");
		if(TextUtils.isEmpty(yfBundleid)){
			yfBundleid=application.getPackageName();
		}
		RequestHelper.init(application);

		// The id is handed over through a listener rather than returned, so the value is stored in
		// cidfa whenever the listener runs.
		PlayServicesUtils.getPlayAdId(application, new PlayServicesUtils.PlayAdIdReadListener() {
			@Override
			public void onPlayAdIdRead(String gaid) {
				if(!TextUtils.isEmpty(gaid)){
					YFAuthAgent.cidfa=gaid;
				}
				if (DLog.isDebug()) {
					DLog.d("[YiFans_YFAuth] getPlayAdId idfa=> " + YFAuthAgent.cidfa);
				}
			}
		});
	}


	/**
	 * Wraps RequestHelper.deviceReg so that an exception thrown while starting the request reaches
	 * the caller as onFailed(401, message) instead of propagating.
	 */
	private static void deviceRegist(String did, DeviceRegistCallBack deviceRegistCallBack) {
		try {
			RequestHelper.deviceReg(did, deviceRegistCallBack);
		} catch (Exception e) {
			DLog.e(e);
			if (deviceRegistCallBack != null)
				deviceRegistCallBack.onFailed(401, e.getLocalizedMessage());
		}
	}


	/**
	 * 设备注册
	 * @param did
	 * @param authCallBack
	 */
	private static void deviceRegist(final String did,final String countryCode, final AuthUserCallBack authCallBack) {
		if (DLog.isDebug()) {
			DLog.d("[YiFans_YFAuth] deviceRegist device_id :" + did);
		}

		// Validation failures report code -1 and stop before any request; for example a
		// 36-character id passes the length check while a 37-character one is rejected.
		if (TextUtils.isEmpty(did)) {
			authCallBack.onFailed(-1,"did cannot null");
			return;
		}
		if (did.length() > 36) {
			authCallBack.onFailed(-1,"did cannot exceed 36 characters");
			return;
		}

		if (DLog.isDebug()) {
			DLog.d("[YiFans_YFAuth] deviceRegist 开始进行设备注册");
		}
		// moveUser saves this flag as true after a successful migration, so once migration has
		// succeeded later registrations skip straight to plain device registration.
		boolean cacheIsMove = CacheHelper.getIsMove();
		if (DLog.isDebug()) {
			DLog.d("MOVE_USER_TEST--开始检测是否需要进行老系统用户迁移 cachisMove:"+cacheIsMove);
		}
		// Example: isMove true, no saved flag, old saccount "a" and old userid "u" present leads
		// to migration; if either old value is "" (including when no old user exists), device
		// registration runs instead.
		if(!cacheIsMove&&isMove
				&&!TextUtils.isEmpty(YFAuthAgent.getOldSaccount())
				&&!TextUtils.isEmpty(YFAuthAgent.getOldUserid())){
			if (DLog.isDebug()) {
				DLog.d("MOVE_USER_TEST--checkMoveReg-升级用户存在社交账户，开始进行老系统用户迁移 OldSaccount："+YFAuthAgent.getOldSaccount()+"oldUserid:"+YFAuthAgent.getOldUserid());
			}
			// moveUser does not report a migration failure directly; it falls back to
			// failDeviceidReg, so the caller still receives a device-registration result.
			moveUser(did,YFAuthAgent.getOldUserid(),YFAuthAgent.getOldSaccount(),countryCode,authCallBack );
		}else{
			if (DLog.isDebug()) {
				DLog.d("MOVE_USER_TEST--当前未使用过老系统，不需要进行老系统用户迁移");
			}
			try {
				deviceRegist(did, new DeviceRegistCallBack() {
					@Override
					public void onSuccess(String user_id, int archive_id, int user_token) {
						DLog.d("Ddvice_TEST--deviceReg-onSuccess设备注册完成" +
								"  user_id："+user_id + " archive_id:"+archive_id+" userToken:"+user_token);
						try {

							// The server's user_id fills both d_user_id and userid, while
							// s_user_id, saccount and isNew are copied from the current saved
							// user, so a social identity already stored survives a new device
							// registration.
							YFAutoUser auser = new YFAutoUser();
							auser.setUser_stats(STATE_REG_DEVICE);
							//设备注册成功，d_user_id == user_id
							auser.setD_user_id(user_id);
							auser.setUserid(user_id);
							auser.setArchive_id(archive_id);
							auser.setUserIcon(getOldUserIcon());
							auser.setUserName(getOldUserName());
							auser.setStype(SType.OTHER_DID);
							auser.setUser_token(user_token);
							auser.setS_user_id(getS_user_id());
							auser.setSaccount(getSaccount());//升级用户
							auser.setNew(YFAuthAgent.isNew());
							auser.setCountryCode(countryCode);
							auser.setBundleid(getBundleid());
							auser.setDevice_id(did);
							// The user is saved before the callback runs, so getters called from
							// inside onSuccess already see the new values.
							RequestHelper.setNewCurrentUser(auser);
							if (authCallBack != null)
								authCallBack.onSuccess(auser);
						} catch (Exception e) {
							DLog.e(e);
							if (authCallBack != null)
								authCallBack.onFailed(401, e.getLocalizedMessage());
						}
					}

					@Override
					public void onFailed(int code, String msg) {
						if (authCallBack != null) {authCallBack.onFailed(code, msg);}
					}
				});
			} catch (Exception e) {
				DLog.e(e);
				if (authCallBack != null)
					authCallBack.onFailed(401, e.getLocalizedMessage());
			}
		}
	}
	/**
	 * Public entry for guest registration; it performs validation and the optional old-system
	 * migration before registering the device.
	 */
	public static void createUserid(String did,String countryCode,final AuthUserCallBack authCallBack){
		YFAuthAgent.deviceRegist(did,countryCode,authCallBack );
	}


	/**
	 * 老用户迁移新账号
	 *
	 * @param device_id
	 * @param user_id
	 * @param old_saccount
	 * @param userMoveCallBack
	 */
	public static void userMove(String device_id, String user_id, String old_saccount, UserMoveCallBack userMoveCallBack) {
		// Same exception-to-401 wrapping as deviceRegist, applied to the migration request.
		try {
			RequestHelper.userMove(device_id, user_id, old_saccount, userMoveCallBack);
		} catch (Exception e) {
			DLog.e(e);
			if (userMoveCallBack != null)
				userMoveCallBack.onFailed(401, e.getLocalizedMessage());
		}
	}



	/**
	 * 设备注册（用户迁移失败后）
	 *
	 * @param did
	 * @param countryCode
	 * @param callBack
	 */
	private static void failDeviceidReg(String did,final String countryCode,final AuthUserCallBack callBack) {
		// Called only from moveUser's failure branch; it skips the id validation and migration
		// checks of the public path and builds the same device-registered user.
		try {
			YFAuthAgent.deviceRegist(did,new DeviceRegistCallBack() {
				@Override
				public void onSuccess(String user_id, int archive_id, int user_token) {

					DLog.d("Ddvice_TEST--deviceReg-onSuccess设备注册完成" +
							"  user_id："+user_id + " archive_id:"+archive_id+" userToken:"+user_token);
					try {

						// Field assignments mirror the normal device-registration success path, so
						// a failed migration ends in the same stored state as a plain guest
						// registration.
						YFAutoUser auser = new YFAutoUser();
						auser.setUser_stats(STATE_REG_DEVICE);
						//设备注册成功，d_user_id == user_id
						auser.setD_user_id(user_id);
						auser.setUserid(user_id);
						auser.setArchive_id(archive_id);
						auser.setUserIcon(getOldUserIcon());
						auser.setUserName(getOldUserName());
						auser.setStype(SType.OTHER_DID);
						auser.setUser_token(user_token);
						auser.setS_user_id(getS_user_id());
						auser.setSaccount(getSaccount());//升级用户
						auser.setNew(YFAuthAgent.isNew());
						auser.setCountryCode(countryCode);
						auser.setBundleid(getBundleid());
						auser.setDevice_id(did);
						RequestHelper.setNewCurrentUser(auser);
						if (callBack != null)
							callBack.onSuccess(auser);
					} catch (Exception e) {
						DLog.e(e);
						if (callBack != null)
							callBack.onFailed(401, e.getLocalizedMessage());
					}
				}

				@Override
				public void onFailed(int code, String msg) {
					if (callBack != null) { callBack.onFailed(code, msg);}
				}
			});
		} catch (Exception e) {
			DLog.e(e);
			if (callBack != null)
				callBack.onFailed(401, e.getLocalizedMessage());
		}
	}

	/**
	 * 用户迁移
	 *
	 * @param did
	 * @param oldUserid
	 * @param oldSaccount
	 * @param authCallBack
	 */
	public static void moveUser(String did, String oldUserid, String oldSaccount,String countryCode, AuthUserCallBack authCallBack){
		if (DLog.isDebug()) {
			DLog.d("[YiFans_YFAuth] moveUser 老系统用户迁移开始 olduserid："+oldUserid+" oldsaccount:"+oldSaccount);
		}
		try{
			userMove(did, oldUserid, oldSaccount, new UserMoveCallBack() {
				@Override
				public void onSuccess(String userid, int archive_id) {
					DLog.d("[YiFans_YFAuth] userMove-onSuccess 用户迁移成功"+
							" userid:"+userid+
							" archive_id:"+archive_id);

					// A migrated user is stored with stype MOVEUSER and state 0; the migration
					// response carries no token, so user_token is copied from the current user, or
					// -1 when none exists.
					YFAutoUser auser = new YFAutoUser();
					auser.setUser_stats(STATE_REG_DEVICE);
					//用户迁移成功，d_user_id == user_id
					auser.setD_user_id(userid);
					auser.setUserid(userid);
					auser.setUserIcon(getOldUserIcon());
					auser.setUserName(getOldUserName());
					auser.setArchive_id(archive_id);
					auser.setStype(SType.MOVEUSER);
					auser.setCountryCode(countryCode);
					auser.setNew(YFAuthAgent.isNew());
					auser.setSaccount(getSaccount());
					auser.setBundleid(getBundleid());
					auser.setS_user_id(getS_user_id());
					auser.setUser_token(getUser_token());
					auser.setDevice_id(did);
					DLog.d("MOVE_USER_TEST--用户迁移成功 保存用户信息 setNewCurrentUser:"+auser.toString() );
					RequestHelper.setNewCurrentUser(auser);
					// Saved after the user is stored, so a crash between the two steps leaves the
					// flag unset and migration is tried again on the next registration.
					CacheHelper.saveIsMove(true);
					if (authCallBack != null)
						authCallBack.onSuccess(auser);

				}

				@Override
				public void onFailed(int code, String msg) {
					DLog.d("MOVE_USER_TEST--用户迁移失败 code:"+code+" msg:"+msg);
					// The migration error code and message are only logged; the caller sees only
					// the outcome of the fallback device registration.
					failDeviceidReg(did,countryCode,authCallBack);
				}
			});
		}catch (Exception e) {
			DLog.e(e);
			if (authCallBack != null)
				authCallBack.onFailed(401, e.getLocalizedMessage());
		}
	}

	/**
	 * Passes the host activity's result to SocialLogin unchanged.
	 */
	public static void onActivityResult(int requestCode, int responseCode, Intent intent) {
		SocialLogin.onActivityResult(requestCode, responseCode, intent);
	}


	/*****************************************抽象社交登录 开始** *************************************/

	public static void doFBLogin(final String did,Activity activity,
								 final String countryCode,final AuthUserCallBack authCallBack) {
		// The four provider helpers differ only in the SType they pass to the shared private
		// doSocialLogin.
		doSocialLogin(did,activity,SType.FACEBOOK, countryCode, authCallBack);
	}

	/**
	 * Google登录
	 * @param did
	 * @param activity
	 * @param authCallBack
	 */
	public static void doGoogleLogin(final String did,Activity activity, final String countryCode, final AuthUserCallBack authCallBack) {
		doSocialLogin(did,activity,SType.GOOGLE, countryCode, authCallBack);
	}

	/**
	 * QQ登录
	 * @param did
	 * @param activity
	 * @param authCallBack
	 */
	public static void doQQLogin(final String did,Activity activity,final String countryCode,final AuthUserCallBack authCallBack) {
		doSocialLogin(did,activity,SType.QQ, countryCode, authCallBack);
	}

	/**
	 * 微信登录
	 * @param did
	 * @param activity
	 * @param authCallBack
	 */
	public static void doWechatLogin(final String did,Activity activity,final String countryCode,final AuthUserCallBack authCallBack) {
		doSocialLogin(did,activity,SType.WECHAT, countryCode, authCallBack);
	}
	/**
	 * 社交注册
	 * @param did
	 * @param userid
	 * @param archive_id
	 * @param old_sAccount
	 * @param new_sAccount
	 * @param authCallBack
	 */
	public static void registWithSocial(final String did,String userid,int archive_id,
									   String old_sAccount,SType sType, String new_sAccount, final String countryCode,final AuthUserCallBack authCallBack) {
		// Rejects an empty new social account with code 104 before any request is made.
		if (TextUtils.isEmpty(new_sAccount)) {
			if (authCallBack != null)
				authCallBack.onFailed(104, "Failed, sAccount is null!");
			return;
		}
		try {
			DLog.d("TEST--无论是否升级都进行社交注册");
			socialRegist(sType, countryCode,did, userid, archive_id, old_sAccount, new_sAccount, authCallBack);
		} catch (Exception e) {
			DLog.e(e);
		}
	}
	/**
	 * Runs only the provider login and returns the raw SocialAccount, with no server registration
	 * and no change to the saved user.
	 */
	public static void doSocialLogin(Activity activity, SType sType, final SocialLoginCallBack socialLoginCallBack) {
		SocialLogin.login(activity, sType, socialLoginCallBack);
	}

	private static void doSocialLogin(final String did,Activity activity,final SType sType,
			final String countryCode,final AuthUserCallBack authCallBack) {
		// An empty device id is rejected with code 101 before the provider login UI is started.
		if (TextUtils.isEmpty(did)) {
			if (authCallBack != null)
				authCallBack.onFailed(101, "deviceId is null");
			return;
		}
		SocialLogin.login(activity, sType, new SocialLoginCallBack() {
			@Override
			public void onFailed(SType sType, int errCode, String msg) {
				if (authCallBack != null)
					authCallBack.onFailed(errCode, msg);
			}

			@Override
			public void onCancel(SType sType) {
				// A cancelled provider login is reported to the caller as failure code 1.
				if (authCallBack != null)
					authCallBack.onFailed(1, "Socail login cancled");
			}

			@Override
			public void onSuccess(SocialAccount socialAccount) {

				// The provider account id becomes the new account; the current saved user's
				// userid, archive id (-1 if none) and saccount ("" if none) are sent alongside it
				// as the account being upgraded.
				YFAuthAgent.registWithSocial(did,YFAuthAgent.getUserid(),
						YFAuthAgent.getArchive_id(),
						getSaccount(),
						sType,socialAccount.id,countryCode,
						new AuthUserCallBack() {
					@Override
					public void onSuccess(YFAutoUser auser) {
						if (authCallBack != null)
							authCallBack.onSuccess(auser);
					}

					@Override
					public void onFailed(int code, String msg) {
						if (authCallBack != null) {authCallBack.onFailed(code, msg);}
					}
				});
			}
		});
	}

	/**
	 * Shared by the provider flows and the deprecated loginWithSocial; it turns the server's
	 * social-registration result into a stored YFAutoUser.
	 */
	private static void socialRegist(SType sType,final String countryCode,
			final String device_id, String user_id, int archive_id,
			String old_sAccount, String new_sAccount,final AuthUserCallBack authCallBack) {
		if (DLog.isDebug()) {
			DLog.d("[YiFans_YFAuth] socialRegist 开始进行社交注册"
					+" sType:"+sType.getName()
					+" userid:"+user_id
					+" archive_id:"+archive_id
					+" old_sAccount:"+old_sAccount
					+" new_sAccount:"+new_sAccount
					+" device_id:"+device_id );
		}

		// This resolves to the private six-argument overload that takes a SocialRegCallBack, not
		// the public AuthUserCallBack version.
		registWithSocial(device_id, user_id, archive_id, old_sAccount, new_sAccount,new SocialRegCallBack(){

			@Override
			public void onFailed(int code, String msg) {
				if (authCallBack != null)
					authCallBack.onFailed(code, msg);
			}

			@Override
			public void onSuccess(String user_id, int archive_id, boolean retIsNew) {

				DLog.d("socialRegist onSuccess 社交注册成功" +
						" user_id:"+user_id +
						" archive_id:"+archive_id +
						" isNew:"+retIsNew);
				if(retIsNew) {
					DLog.d("socialRegist 新系统没有注册过");
				}
				try {
					// userid and s_user_id both take the returned social id with state 1, while
					// d_user_id and user_token are carried over from the current user so the
					// earlier device identity is kept; isNew comes from the server response.
					YFAutoUser auser = new YFAutoUser();
					auser.setSaccount(new_sAccount);
					auser.setNew(retIsNew);
					auser.setUser_stats(STATE_REG_SOCIAL);
					auser.setS_user_id(user_id);
					auser.setUserid(user_id);
					auser.setArchive_id(archive_id);
					auser.setUserIcon(getOldUserIcon());
					auser.setUserName(getOldUserName());
					auser.setStype(sType);
					auser.setDevice_id(device_id);
					auser.setCountryCode(countryCode);
					auser.setD_user_id(getD_user_id());
					auser.setUser_token(getUser_token());
					auser.setBundleid(YFAuthAgent.getBundleid());
					DLog.d("Ddvice_Reg_TEST--社交注册成功 保存用户信息 setNewCurrentUser:\n"+auser.toString() );
					RequestHelper.setNewCurrentUser(auser);
					if (authCallBack != null) {authCallBack.onSuccess(auser);}
				} catch (Exception e) {
					DLog.e(e);
					if (authCallBack != null)
						authCallBack.onFailed(401, e.getLocalizedMessage());
				}
			}

		});

	}

	/**
	 * Same exception-to-401 wrapping as the other request helpers, reported through the
	 * SocialRegCallBack.
	 */
	private static void registWithSocial(String did,String userid,int archive_id,String old_sAccount,String new_sAccount,SocialRegCallBack socialRegCallBack ){
		try {
			RequestHelper.socialReg(did,userid, archive_id, old_sAccount,
					new_sAccount, socialRegCallBack);
		} catch (Exception e) {
			DLog.e(e);
			if (socialRegCallBack != null)
				socialRegCallBack.onFailed(401, e.getLocalizedMessage());
		}
	}
	/***************************************** 抽象社交登录 结束 *************************************/
	/*****************************************直接登陆 开始 ***************************************/
	public static void loginWithUserid(String user_id, LoginCallBack loginCallBack){
		// A null sat marks a login by user id alone; the social variant below passes its sat
		// through to the same request.
		userLogin(user_id, null, loginCallBack);
	}
	public static void loginWithSocial(String user_id, String sat, LoginCallBack loginCallBack){
		userLogin(user_id, sat, loginCallBack);
	}

	/**
	 * 社交登录
	 * @param sType
	 * @param sAccount
	 * @param countryCode
	 * @param authCallBack
	 */
	@Deprecated
	public static void loginWithSocial(SType sType,String sAccount, String countryCode, final AuthCallBack authCallBack) {
		// Reuses socialRegist with device id, userid, archive id and saccount from the current
		// user, then converts the result to a YFUser that keeps only id, bundle id, country, icon,
		// name and stype, and stamps the last alive time.
		if (sType == null || TextUtils.isEmpty(sAccount)) {
			if (authCallBack != null)
				authCallBack.onFailed(104, "Failed, sType or sAccount is null!");
			return;
		}
		socialRegist(sType, countryCode,getDeviceID(), getUserid(), getArchive_id(), getSaccount(), sAccount, new AuthUserCallBack() {
			@Override
			public void onSuccess(YFAutoUser auser) {
				YFUser user =new YFUser();
				user.setUserid(auser.getUserid());
				user.setBundleid(auser.getBundleid());
				user.setCountryCode(auser.getCountryCode());
				user.setUserIcon(auser.getUserIcon());
				user.setUserName(auser.getUserName());
				user.setLastAliveTime();
				user.setStype(auser.getStype());
				if (authCallBack != null)
					authCallBack.onSuccess(user);
			}

			@Override
			public void onFailed(int code, String msg) {
				if (authCallBack != null)
					authCallBack.onFailed(code, msg);
			}
		});
	}

	/**
	 * Exceptions thrown while starting the login request are reported as onFailed(401, message).
	 */
	private static void userLogin(String user_id, String sat, final LoginCallBack loginCallBack){
		try {
			RequestHelper.userLogin(user_id, sat, loginCallBack);
		} catch (Exception e) {
			if (DLog.isDebug()) {
				DLog.d("[YiFans_YFAuth] loginWithSocial onFailed code:401 msg:" + e.getLocalizedMessage());
			}
			if (loginCallBack != null)
				loginCallBack.onFailed(401, e.getLocalizedMessage());
		}
	}
	/*****************************************直接登陆 结束 ***************************************/

	/*****************************************账户删除 开始 ***************************************/

	/**
	 * 销毁用户
	 * @param destroyUserCallBack
	 */
	public static void destroyUser(DestroyUserCallBack destroyUserCallBack) {
		// The overloads without an id pass null as the user id; destroy uses
		// RequestHelper.olddestroy while destroyUser uses RequestHelper.destroyUser.
		RequestHelper.destroyUser(null, destroyUserCallBack);
	}

	public static void destroyUser(String delUserid, DestroyUserCallBack destroyUserCallBack) {
		RequestHelper.destroyUser(delUserid, destroyUserCallBack);
	}
	/**
	 * 销毁用户
	 * @param destroyCallBack
	 */
	public static void destroy(DestroyCallBack destroyCallBack) {
		RequestHelper.olddestroy(null, destroyCallBack);
	}

	public static void destroy(String delUserid, DestroyCallBack destroyCallBack) {
		RequestHelper.olddestroy(delUserid, destroyCallBack);
	}
	/*****************************************账户删除 结束 ***************************************/

	/*****************************************账户信息 开始 ***************************************/
	/**
	 * 获取用户信息
	 */
	public static YFAutoUser getYfCurrentUser() {
		// Returns the YFAutoUser saved by the registration flows; getOldCurrentUser and
		// getCurrentUser return YFUser objects from separate RequestHelper accessors.
		return RequestHelper.getNewCurrentUser();
	}
	public static YFUser getOldCurrentUser() {
		return RequestHelper.getCurrentUser();
	}
	@Deprecated
	public static YFUser getCurrentUser(){
		return RequestHelper.getNCurrentUser();
	}
	/**
	 * 获取一个用户id(可能为社交/设备id)
	 */
	public static String getStateUserid() {
		// Example: state 1 with d_user_id "d1" and s_user_id "s1" returns "s1"; state 0, or any
		// other value, returns "d1"; a null id becomes "". With no saved user the getters give ""
		// and state 0, so the result is "".
		String user_id = getD_user_id();
		String s_user_id = getS_user_id();
		if (getUser_stat() == STATE_REG_DEVICE) {
			if (DLog.isDebug()) {
				DLog.e("当前用户是游客登录，使用设备uid:" + user_id);
			}
		} else if (getUser_stat() == STATE_REG_SOCIAL) {
			if (DLog.isDebug()) {
				DLog.e("当前用户是社交登录，使用社交uid:" + s_user_id);
			}
			user_id = s_user_id;
		}
		return user_id == null ? "" : user_id;
	}


	private static boolean doSocialLogout() {
		return SocialLogin.logout(mApplication);
	}
	/**
	 * 退出账号,即注销登录
	 */
	public static boolean signOut() {
			// The social logout's boolean is not used; the value returned comes from
			// RequestHelper.signOut alone.
			doSocialLogout();
		return RequestHelper.signOut();
	}

	/*判断是否登陆*/
	public static boolean isUserLogined() {
		return RequestHelper.isUserLogined();
	}
	/**
	 * 获取旧系统用户id
	 */
	public static String getOldUserid() {
		// The old-system getters read RequestHelper.getCurrentUser and give "" (or null for
		// getOldSType) when no old user exists, which is what makes the migration check in
		// deviceRegist fail.
		YFUser yfUser = RequestHelper.getCurrentUser();
		return yfUser == null ? "" : yfUser.getUserid();
	}
	/**
	 * 获取旧系统用户头像
	 */
	public static String getOldUserIcon(){
		YFUser yFUser = RequestHelper.getCurrentUser();
		return yFUser==null?"":yFUser.getUserIcon();
	}
	/**
	 * 获取旧系统用户名称
	 */
	public static String getOldUserName(){
		YFUser yFUser = RequestHelper.getCurrentUser();
		return yFUser==null?"":yFUser.getUserName();
	}
	/**
	 * 获取旧系统社交账号(separate old sAccount)
	 */
	public static String getOldSaccount() {
		YFUser yfUser = RequestHelper.getCurrentUser();
		return yfUser == null ? "" : yfUser.getSaccount();
	}
	/**
	 * 获取旧系统用户社交登录类型
	 */
	public static SType getOldSType() {
		YFUser yfUser = RequestHelper.getCurrentUser();
		return yfUser == null ? null : yfUser.getStype();
	}
	/**
	 * 获取社交账户
	 */
	public static String getSaccount() {
		// The new-system getters fall back to "" for strings, -1 for token and archive id, false
		// for isNew and 0 for the state when no user is saved.
		YFAutoUser yfUser = RequestHelper.getNewCurrentUser();
		return yfUser == null ? "" : yfUser.getSaccount();
	}
	// 获取user_token
	private static int getUser_token() {
		YFAutoUser yfUser = RequestHelper.getNewCurrentUser();
		return yfUser == null ? -1 : yfUser.getUser_token();
	}
	// 获取用户社交uid
	private static String getS_user_id() {
		YFAutoUser yfUser = RequestHelper.getNewCurrentUser();
		return yfUser == null ? "" : yfUser.getS_user_id();
	}
	// 获取用户设备uid
	private static String getD_user_id() {
		YFAutoUser yfUser = RequestHelper.getNewCurrentUser();
		return yfUser == null ? "" : yfUser.getD_user_id();
	}

	private static int getUser_stat() {
		YFAutoUser yfUser = RequestHelper.getNewCurrentUser();
		// The default 0 equals STATE_REG_DEVICE, so with no saved user getStateUserid treats the
		// caller as a guest.
		return yfUser == null ? 0 : yfUser.getUser_stats();
	}
	public static boolean isNew() {
		YFAutoUser yfUser = RequestHelper.getNewCurrentUser();
		return yfUser == null ? false : yfUser.isNew();

	}
	/**
	 * 获取用户存档ID
	 */
	public static int getArchive_id() {
		YFAutoUser yfUser = RequestHelper.getNewCurrentUser();
		return yfUser == null ? -1 : yfUser.getArchive_id();
	}
	/*
	 * 获取用户id
	 */
	public static String getUserid() {
		YFAutoUser yfUser = RequestHelper.getNewCurrentUser();
		return yfUser == null ? "" : yfUser.getUserid();
	}


	/*
	 * 判断是否为实名用户 检测用户信息（yfCurrentUser）中是否存在值 userid ,stype ,sAccount */
	public static boolean isRealName() {
		// Requires a saved user with a nonempty userid, a non-null stype and a nonempty saccount;
		// a guest user normally lacks the social account and fails.
		YFAutoUser yfUser = YFAuthAgent.getYfCurrentUser();
		return yfUser != null
			&& !TextUtils.isEmpty(yfUser.getUserid())
			&& yfUser.getStype() != null
			&& !TextUtils.isEmpty(yfUser.getSaccount());
	}
	/**
	 * 获取所属包名bundleid
	 */
	public static String getBundleid() {
		// Holds either the meta-data override or the package name, as resolved in
		// onApplicationCreated, and is "" if initialization has not run.
		return yfBundleid;
	}

	/**
	 * 获取设备id
	 */
	public static String getDeviceID() {
		// Reads the device id stored on the current saved user, not a fresh value from the device.
		YFAutoUser yfCurrentUser = RequestHelper.getNewCurrentUser();
		return yfCurrentUser == null ? "" : yfCurrentUser.getDevice_id();
	}

	public static String getIdfa(){
		return cidfa;
	}


	/*****************************************账户信息 结束 ***************************************/

	/*****************************************账户信息更新 开始 ***************************************/
	/**
	 * 更新用户id
	 * @param newUserId
	 */
	public static void updateUserId(String newUserId) {
		// An empty id is ignored without any notice to the caller.
		if (TextUtils.isEmpty(newUserId)){return;}
		RequestHelper.updateUserId(newUserId);
	}
	public static void updateUserName(String newName, UpdateUserInfoCallBack updCallBack) {
		updateUserInfo(newName, "", "", updCallBack);
	}

	public static void updateUserIcon(String newIcon, UpdateUserInfoCallBack updCallBack) {
		updateUserInfo("", newIcon, "", updCallBack);
	}
	public static void updateCountryCode(String newCode, UpdateUserInfoCallBack updCallBack) {
		updateUserInfo("", "", newCode, updCallBack);
	}

	/**
	 * At least one of the three values must be nonempty, and the single-field helpers pass "" for
	 * the other two; only this rejection is reported through updCallBack, and a value that passes
	 * goes to RequestHelper without a callback.
	 */
	public static void updateUserInfo(String newName,String newIcon,String newCode,UpdateUserInfoCallBack updCallBack) {
		if (TextUtils.isEmpty(newName) && TextUtils.isEmpty(newIcon) && TextUtils.isEmpty(newCode)) {
			updCallBack.onUpdateFailed("updateUserInfo Failed, name, icon and countryCode are null");
			return;
		}
		RequestHelper.updateUserInfo( newName, newIcon, newCode);
	}
	@Deprecated
	public static void fetchUserInfosByIds(List<String> ids, FetchUserInfosCallBack updCallBack) {

	}


	public static void authSocialLogin(SType sType, String sAccount, String countryCode, QueryOldUserCallBack authCallBack){
		// This overload passes the current saved userid in the did parameter position.
		authSocialLogin(YFAuthAgent.getUserid(), sType, sAccount, countryCode, authCallBack);
	}
	public static void authSocialLogin(final String did,final SType sType,String new_sAccount,final String countryCode,final QueryOldUserCallBack authCallBack) {
		// Exceptions thrown while starting the request are reported to the callback as 401.
		try{
			RequestHelper.authSocialLogin(did, sType, new_sAccount, countryCode, authCallBack);
		}catch (Exception e){
			DLog.e(e);
			if (authCallBack != null)
				authCallBack.onFailed(401, e.getLocalizedMessage());
		}
	}
	/*****************************************账户信息更新 结束 ***************************************/

	/*****************************************帐号状态监听 开始 ***************************************/
	@Deprecated
	public static void addAuthStateChangedListener(AuthStateChangedListener l){
		// The deprecated and current listener types both go to RequestHelper methods of the same
		// name.
		RequestHelper.addAuthStateChangedListener(l);
	}
	@Deprecated
	public static void removeAuthStateChangedListener(AuthStateChangedListener l){
		RequestHelper.removeAuthStateChangedListener(l);
	}
	public static void addAuthStateChangedListener(AuthStateListener l){
		RequestHelper.addAuthStateChangedListener(l);
	}
	public static void removeAuthStateChangedListener(AuthStateListener l){
		RequestHelper.removeAuthStateChangedListener(l);
	}
	/*****************************************帐号状态监听 结束 ***************************************/

	/*****************************************不再使用 开始 ***************************************/

	/**
	 * 关联设备
	 * @param aCallBack
	 */
	@Deprecated
	public static void bind2Device(final AuthCallBack aCallBack) {
	}

	/**
	 * 关联社交账号
	 * @param aCallBack
	 */
	@Deprecated
	public static void bind2Social(SType mtype,String sat,final AuthCallBack aCallBack) {
	}
	/**
	 * 解绑设备
	 * @param execCallBack
	 */
	@Deprecated
	public static void unBindDevice(AuthCallBack execCallBack) {
	}

	/**
	 * 解绑社交账号
	 * @param new_sAccount
	 * @param execCallBack
	 */
	@Deprecated
	public static void unBindSocial(SType mtype,String new_sAccount,AuthCallBack execCallBack) {
	}
	@Deprecated
	public static boolean exitApp() {
		// Returns true without doing any work.
		return true;
	}
	/**
	 * 获取sdk版本
	 */
	public static String getVersion() {
		// Returns a fixed string rather than reading the version from the package.
		return "2.0.1";
	}
}
