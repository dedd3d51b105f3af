/*
 * Sends the game's cloud-archive requests to the storage server and reports each outcome through a
 * callback supplied by the caller. Every public request first checks connectivity with the Context
 * that init stores, so init must run before any request. Most requests then check the user id;
 * update and del also check the cloud-archive switch held in mOpenCloudArchive and persisted
 * through CacheHelper. Newer calls encode a protobuf request, gzip it when GZIP.hasGzip says so,
 * run it through SignTools.simple_xor with the bundle id, and sign it with a fresh nonce; older
 * calls post plain protobuf with an X-AppKey header. Successful queries and saves store the
 * server's archive time in CacheHelper, and saves track a state per key on the GameStorage they
 * upload.
 */
package com.zenratra.storage.d;

import android.content.Context;
import android.text.TextUtils;

import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.l.DestroyCallBack;
import com.zenratra.storage.DeleteCallBack;
import com.zenratra.storage.DestroyStorageCallBack;
import com.zenratra.storage.QueryCallBack;
import com.zenratra.storage.QueryVerCallBack;
import com.zenratra.storage.SaveCallBack;
import com.zenratra.storage.m.GameStorage;
import com.zenratra.storage.r.Storage;
import com.zenratra.t.GZIP;
import com.zenratra.t.SignTools;
import com.zenratra.utils.AppUtils;
import com.zenratra.utils.DLog;
import com.zenratra.utils.NetworkUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;
import com.google.protobuf.ByteString;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * All members are static, so one process-wide configuration, set through init and
 * openCloudArchive, serves every request made through this class.
 */
public class RequestHelper {
	/**
	 * Application context stored by init and read by every request's connectivity check, so a
	 * request made before init checks connectivity with a null context.
	 */
	private static Context applicationContext;
	/**
	 * Switch that update and del check before writing. It starts from the value CacheHelper
	 * persisted, and openCloudArchive changes it and persists it again.
	 */
	private static boolean mOpenCloudArchive;
	/**
	 * Value sent in the X-AppKey header by the plain-protobuf calls. It stays empty when init
	 * never runs, or when the metadata lookup throws before the first assignment.
	 */
	private static String appKey = "";

	/**
	 * Limit on the summed uncompressed length of all values in one save, 5 × 1024 × 1024 =
	 * 5,242,880 bytes.
	 */
	private final static long cacheMaxSize = 5 * 1024 * 1024;
	/**
	 * Limit on the uncompressed length of any single value, 2 × 1024 × 1024 = 2,097,152 bytes. A
	 * 3,000,000-byte value makes the whole save fail before anything is sent.
	 */
	private final static long keyMaxSize = 2 * 1024 * 1024;

	public static void init(Context context) {
		// A null context is rejected here with a RuntimeException instead of surfacing later as a
		// null context in the connectivity checks.
		if (context == null) {
			throw new RuntimeException("Context is null!");
		}
		// Restores the persisted switch first, so a choice saved through openCloudArchive in an
		// earlier run takes effect again.
		mOpenCloudArchive = CacheHelper.getOpenCloudArchiveSets();
		// Keeps the application context rather than the passed one, so the static field does not
		// hold on to an Activity.
		applicationContext = context.getApplicationContext();
		try {
			// The APP_KEY entry of the application metadata is preferred; when it is empty, the
			// package name is used instead.
			appKey = AppUtils.getMetaDataInApp(context, "APP_KEY");
			if (TextUtils.isEmpty(appKey)) {
				appKey = context.getPackageName();
			}
		} catch (Exception e) {
			// A lookup failure is only logged, and appKey keeps its previous value, which is the
			// empty string on the first init.
			DLog.e(e);
		}
	}

	/**
	 * Header map for the plain-protobuf calls (queryOldCloudStony, del and the two-argument
	 * destroy), carrying only the app key.
	 */
	private static Map<String, String> createRequestHeader(String appkey) {
		Map<String, String> requestProperties = new HashMap<>();
		requestProperties.put("X-AppKey", appkey);
		return requestProperties;
	}


	/**
	 * 设置是否开启云平台上传<br/>
	 * @param isOn  true:开启  false:关闭
	 */
	public static void openCloudArchive(boolean isOn) {
		// Updates the in-memory flag and persists it, so the next init restores the same choice.
		mOpenCloudArchive = isOn;
		CacheHelper.saveOpenCloudArchiveSets(isOn);
	}

	/**
	 * 判断是否开启云平台上传<br/>
	 * @return true:开启; false:关闭;
	 */
	public static boolean isOpenedCloudArchive() {
		return mOpenCloudArchive;
	}

	/**
	 * Header map for the signed calls: bundle id, nonce and signature. content-encoding gzip is
	 * added only when the body was compressed, which tells the receiver per HTTP to inflate it.
	 */
	private static Map<String, String> createRequestHeader(String bid,String nid,String sign,boolean isgzip) {
		Map<String, String> requestProperties = new HashMap<>();
		requestProperties.put("x-ass-bid", bid);
		requestProperties.put("x-ass-nid", nid);
		requestProperties.put("x-ass-sn", sign);
		if (isgzip) {
			requestProperties.put("content-encoding", "gzip");
		}
		return requestProperties;
	}



	/**
	 * 查询存档版本<br/>
	 * @param archiveId 存档id
	 */
	public static void queryArchive_time(final String userid,final int archiveId,final QueryVerCallBack queryCallBack) {
		if (DLog.isDebug())
			DLog.e("开始查询存档版本");
		// Connectivity and the user id are checked before any request is built, and each failure
		// is reported through onQueryVerFailed before the method returns.
		if (!NetworkUtils.isConnected(applicationContext)) {
			if (queryCallBack != null)
				queryCallBack.onQueryVerFailed("Network is unable!");
			return ;
		}
		if (TextUtils.isEmpty(userid)) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] http query currentUser is null");
			if (queryCallBack != null)
				queryCallBack.onQueryVerFailed("Failed, currentUser is null!");
			return ;
		}

		// The same bundle id goes into the request body, the x-ass-bid header and the xor step,
		// and the response is passed through simple_xor with it. It is final because the callback
		// captures it.
		final String bid = YFAuthAgent.getBundleid();
		if (DLog.isDebug()) {
			DLog.e("[Cloud_Storage] http query userid:" + userid + " archiveId:" + archiveId + " bid:"
					+  bid);
		}
		// Encodes the version request as protobuf bytes; these bytes are what the gzip, xor and
		// signing steps below operate on.
		byte[] requestContent = Storage.ArchiveVerReq.newBuilder()
				.setUserId(userid)
				.setArchiveId(archiveId)
				.setBundleId(bid)
				.build().toByteArray();

		if (DLog.isDebug()) {
			try {
				DLog.d(requestContent.length + "[Cloud_Storage] http query requestContet=> " + new String(requestContent,"utf-8"));
			}catch (Exception e) {}
		}

		// Resolves the endpoint for the GETVER action; the signed calls take their URL from
		// getUrlAction.
		String url = URLConfigs.getUrlAction(URLConfigs.Action.GETVER);
		if (DLog.isDebug()) {
			DLog.d("[Cloud_Storage] http auth url=> " + url);
		}
		try {
			String nid = SignTools.getUUID();
			// Compression is decided by GZIP.hasGzip on the encoded bytes. When it reports true,
			// the body is replaced by its compressed form and the header later gets
			// content-encoding gzip.
			boolean hasGzip = GZIP.hasGzip(requestContent);
			if (hasGzip) {
				requestContent = GZIP.compress(requestContent);
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] hasGzip ");
			}else {
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] not hasGzip ");
			}
			// The xor output is both the body that is posted and the input to the signature. Both
			// are computed after compression, so they cover the final bytes, and sign combines
			// those bytes with the nonce nid.
			byte[] xor =  SignTools.simple_xor(requestContent, bid);
			String sign =  SignTools.getMD5Byte(xor, nid);
			if (DLog.isDebug()) {
				DLog.d("bid:"+bid+" nid:"+nid+" xor:"+xor+" sign:"+sign+" 是否压缩:"+hasGzip);
			}
			final Map<String, String> requestProperties = createRequestHeader(bid,nid,sign,hasGzip);
			// The signed calls all pass false as the fourth argument, while the plain-protobuf
			// calls pass true. The xor bytes are the body.
			HttpUtils.post(url, URLConfigs.getSignVersion(), null, false,
					requestProperties, xor, new XCallback() {
				public void onResponse(Response response) {
					if (DLog.isDebug()) {
						try {
							DLog.d("[Cloud_Storage] http query response=> "+ new String(response.responseContent,"utf-8"));
						}catch (Exception e) {}
					}
					try {

						// The response body goes through simple_xor with the same bundle id before
						// protobuf parsing; a parse failure is reported through onQueryVerFailed
						// with the exception's message.
						byte[] xor = SignTools.simple_xor(response.responseContent, bid);
						long remoteStorageTime = 0l;
						if (DLog.isDebug()) {
							DLog.d("response.bid："+bid);
							DLog.d("response.responseContent："+xor);
						}
						Storage.ArchiveVerResp dto = Storage.ArchiveVerResp.parseFrom(xor);
						remoteStorageTime = dto.getArchiveTime();
						DLog.d("response.responseContent remoteStorageTime："+remoteStorageTime+" userid:"+userid);
						// Only a positive time is cached, so a zero answer leaves the remote time
						// already stored for this user unchanged. The callback still receives the
						// zero.
						if (remoteStorageTime > 0)
							CacheHelper.saveRemoteStorageTime(userid, remoteStorageTime);
						if (queryCallBack != null) {
							if (DLog.isDebug())
								DLog.e("查询存档版本成功:"+remoteStorageTime);
							queryCallBack.onQueryVerFinished(remoteStorageTime);
						}
					}catch (Exception e) {
						DLog.e(e);
						if (queryCallBack != null)
							queryCallBack.onQueryVerFailed(e.getLocalizedMessage());
					}

				}
				// Transport failures are folded into one message holding the code and text, and
				// the cached remote time is not touched.
				public void onFailure( Response response, int errorCode, String msg) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] http query onFailure errorCode=> " + errorCode + "; errorMsg: " + msg);
					if (queryCallBack != null)
						queryCallBack.onQueryVerFailed("errorCode: " + errorCode + "; errorMsg: " + msg);
				}

			});
		} catch (Exception e) {
			DLog.e(e);
		}
	}





	/**
	 * v2查询接口<br/>
	 * @param archiveId 存档id
	 */
	public static void queryv2(final String userid, int archiveId, String[] archiveKeys,
							   final QueryCallBack queryCallBack) {
		// Fetches the archive values for userid and archiveId, limited to archiveKeys when given,
		// and returns them as a GameStorage stamped with the server's archive time.
		if (DLog.isDebug())
			DLog.d("开始查询新系统存档");
		if (!NetworkUtils.isConnected(applicationContext)) {
			if (queryCallBack != null)
				queryCallBack.onQueryFailed("Network is unable!");
			return ;
		}
		if (TextUtils.isEmpty(userid)) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] http query currentUser is null");
			if (queryCallBack != null)
				queryCallBack.onQueryFailed("Failed, currentUser is null!");
			return ;
		}

		// The bundle id in the body comes from StorageBaseAgent, while the bid used for signing
		// and headers below is read from YFAuthAgent.
		Storage.FetchArchiveReq.Builder builder = Storage.FetchArchiveReq.newBuilder()
				.setUserId(userid)
				.setArchiveId(archiveId)
				.setBundleId(StorageBaseAgent.getInstance().getBundleid());
		// A null key array adds no keys, so the request names none.
		if (archiveKeys != null)
			for (String key: archiveKeys) {
				builder.addArchiveKey(key);
			}
		byte[] requestContent = builder.build().toByteArray();
		if (DLog.isDebug()) {
			try {
				DLog.d(requestContent.length + "[Cloud_Storage] http query requestContet=> " + new String(requestContent,"utf-8"));
			}catch (Exception e) {}
		}
		String url = URLConfigs.getUrlAction(URLConfigs.Action.FETCH_V);
		if (DLog.isDebug()) {
			DLog.d("[Cloud_Storage] http auth url=> " + url);
		}
		try {

			// Local, effectively final bundle id, captured by the callback to decode the response.
			String bid = YFAuthAgent.getBundleid();
			String nid = SignTools.getUUID();
			boolean hasGzip = GZIP.hasGzip(requestContent);
			if (hasGzip) {
				requestContent = GZIP.compress(requestContent);
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] hasGzip ");
			}else {
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] not hasGzip ");
			}
			byte[] xor =  SignTools.simple_xor(requestContent, bid);
			String sign = SignTools.getMD5Byte(xor, nid);
			if (DLog.isDebug()) {
				DLog.d("bid:"+bid+" nid:"+nid+" xor:"+xor+" sign:"+sign+" 是否压缩:"+hasGzip);
			}
			final Map<String, String> requestProperties = createRequestHeader(bid,nid,sign,hasGzip);
			HttpUtils.post(url, URLConfigs.getSignVersion(), null, false,
					requestProperties, xor, new XCallback() {
				public void onResponse( Response response) {
					if (DLog.isDebug()) {
						try {
							DLog.d("[Cloud_Storage] http query response=> "+ new String(response.responseContent,"utf-8"));
						}catch (Exception e) {}
					}
					try {

						long remoteStorageTime = 0l;
						byte[] xor =  SignTools.simple_xor(response.responseContent, bid);
						if (DLog.isDebug()) {
							DLog.d("response.responseContent："+response.responseContent);
						}
						// Parsing happens on the xor-decoded bytes; any exception from here on
						// goes to onQueryFailed with its message.
						Storage.FetchArchiveResp dto = Storage.FetchArchiveResp.parseFrom(xor);
						Map<String,String> archives = new HashMap<String, String>();
						Map<String,ByteString> map = dto.getArchiveMap();
						// An empty map still produces an empty GameStorage and a success callback.
						if (map != null) {
							Iterator<Entry<String, ByteString>> iterator = map.entrySet().iterator();
							while (iterator.hasNext()) {
								Entry<String, ByteString> entry = iterator.next();
								String key = entry.getKey();
								ByteString value = entry.getValue();
								// Entries with an empty key, or with a null or empty value, are
								// dropped. Each kept value is gunzipped, and a value that fails to
								// inflate is logged and left out while the others are still
								// returned.
								if (!TextUtils.isEmpty(key)
										&& value != null
										&& !value.isEmpty() ) {
									//解压数据
									try {
										byte[] zipData = value.toByteArray();
										archives.put(key, GZIP.unCompress(zipData));
									} catch (Exception e) {
										DLog.e(e);
									}
								}
							}
							// The GameStorage is built from the decompressed values, then its time
							// is set from the response's archive time rather than from any value
							// in the map.
							GameStorage remoteGStorage = new GameStorage(archives);
							remoteStorageTime = dto.getArchiveTime();
							if (DLog.isDebug())
								DLog.d("updateStorageTime 对查询到的云存档更新m" +
										" 时间为存档版本:"+remoteStorageTime);
							remoteGStorage.updateStorageTime(remoteStorageTime);
							// As in queryArchive_time, only a positive server time replaces the
							// cached remote time for this user.
							if (remoteStorageTime > 0) {
								if (DLog.isDebug())
									DLog.d("线上存档时间大于0，保存云存档时间");
								CacheHelper.saveRemoteStorageTime(userid, remoteStorageTime);
							}
							if (queryCallBack != null) {
								if (DLog.isDebug())
									DLog.d("查询新系统存档成功 userid："+userid);
								if (DLog.isDebug())
									DLog.d("查询新系统存档成功 remoteStorageTime："+remoteStorageTime);
								if (DLog.isDebug())
									DLog.d("查询新系统存档成功 remoteGStorage："+toLog(remoteGStorage));
								// The debug dump above is built only when debug logging is on,
								// because toLog walks every archive.
								queryCallBack.onQueryFinished(remoteGStorage);
							}
						}else {
							if (queryCallBack != null)
								queryCallBack.onQueryFailed("Failed, response has no archives! ");
						}
					}catch (Exception e) {
						DLog.e(e);
						if (queryCallBack != null)
							queryCallBack.onQueryFailed(e.getLocalizedMessage());
					}

				}
				public void onFailure( Response response, int errorCode, String msg) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] http query onFailure errorCode=> " + errorCode + "; errorMsg: " + msg);
					if (queryCallBack != null)
						queryCallBack.onQueryFailed("errorCode: " + errorCode + "; errorMsg: " + msg);
				}

			});
		} catch (Exception e) {
			DLog.e(e);
		}
	}

	/**
	 * Builds a debug dump of every archive key and value, skipping keys that end in _modtime. It
	 * returns an empty string for a null storage or a null map.
	 */
	private static String toLog(GameStorage gStorage) {
		StringBuffer sb = new StringBuffer();
		if (gStorage != null) {
			HashMap<String, String> archives = gStorage.getAllArchives();
			if (archives != null) {
				for (Iterator<Entry<String, String>> iterator = archives.entrySet().iterator(); iterator.hasNext();) {
					Entry<String, String> entry = iterator.next();
					String key = entry.getKey();
					if (!TextUtils.isEmpty(key) && !key.endsWith("_modtime")) {
						String value = entry.getValue();
						sb.append("[K] -> "+key+" ");
						sb.append("[V] -> "+value+"\n");
					}
				}
			}
		}
		return sb.toString();
	}




	/**
	 * V2 更新接口<br/>
	 * @param userid 用户userid
	 * @param gStorage 存档对象
	 */
	public static void update(String userid,int archiveId,
							  final GameStorage gStorage, final SaveCallBack saveArchiveCallBack,boolean isHandup) {
		if (!NetworkUtils.isConnected(applicationContext)) {
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedFailed("Network is unable!");
			return ;
		}
		// A missing or empty storage counts as a successful save: nothing is sent and
		// onSavedSuccess fires. This check comes before the user and switch checks.
		if (gStorage == null || gStorage.isEmpty()) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] http save, Game Archive has no data!");
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedSuccess();
			return ;
		}

		String finalUserid = userid;
		// Only null triggers the fallback. An empty string is kept and then fails the login check
		// below.
		if (finalUserid == null) {
			finalUserid = YFAuthAgent.getStateUserid();
		}

		int finalArchiveId = archiveId;
		// -1 means use the archive id held by YFAuthAgent; any other value, including 0, is sent
		// as given.
		if (finalArchiveId == -1) {
			finalArchiveId = YFAuthAgent.getArchive_id();
		}
		if (TextUtils.isEmpty(finalUserid)) {
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedFailed("Failed, user has't login!");
			return ;
		}

		//判断是否开启云平台
		if (!isOpenedCloudArchive()) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] http save Failed, CloudArchive is closed");
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedFailed("Failed, CloudArchive is closed");
			return ;
		}

		//组装请求参数
		HashMap<String, String> archivesmap = gStorage.getChangedArchives();
		if (archivesmap == null || archivesmap.isEmpty()) {
			if (DLog.isDebug())
				DLog.d("[Cloud_Storage] http save success, no changed archives");
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedSuccess();
			return ;
		}
		// Capacity leaves room for the extra m entry added after the loop.
		Map<String,ByteString> byteArchives = new HashMap<String, ByteString>(archivesmap.size()+1);
		int requestBodySize = 0;
		Iterator<Entry<String, String>> iterator = archivesmap.entrySet().iterator();
		while (iterator.hasNext()) {
			try {
				Entry<String, String> entry = iterator.next();
				// Sizes are measured on the uncompressed bytes, so both limits apply before gzip.
				byte[] bs = entry.getValue().getBytes();
				//key val max length {
				if (bs.length > keyMaxSize) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] archives key max_size is 2m");
					if (saveArchiveCallBack != null)
						saveArchiveCallBack.onSavedFailed("archives key max_size is 2m");
					return ;
				}
				//key val max length }
				requestBodySize += bs.length;
				// Each value is gzipped on its own and wrapped as a ByteString. Its key is then
				// set to state 2, so the response handlers can tell which keys this save carried.
				byteArchives.put(entry.getKey(), ByteString.copyFrom(GZIP.compress(bs)));
				//修改存档状态 为存档中
				gStorage.updateArchiveState(entry.getKey(),"2");
			} catch (Exception e) {
				// A key whose value or compression throws is logged, and the loop goes on with the
				// next key.
				DLog.e(e);
			}
		}
		// The storage's current time is read before the upload, so onFailure can put it back.
		long oldstorageTime = gStorage.getTime();
		// Seconds since the epoch: 1,234,567,890,123 ms becomes 1234567890. Its decimal text is
		// gzipped under key m, and its 10 digits count toward the size total.
		long currentStorageTime = System.currentTimeMillis()/1000;
		try {
			byte[] bs = String.valueOf(currentStorageTime).getBytes();
			byteArchives.put("m", ByteString.copyFrom(GZIP.compress(bs)));
			requestBodySize += bs.length;
		} catch (Exception e) {
			DLog.e(e);
		}
		if (DLog.isDebug())
			DLog.d("[Cloud_Storage] requestBody size:"+requestBodySize/1024+"k "+requestBodySize+"byte");
		//整个上传数据不能超过5m

		if (requestBodySize > cacheMaxSize) {
			if (DLog.isDebug())
				DLog.d("[Cloud_Storage] archives max_size is 5m");
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedFailed("archives max_size is 5m");
			return ;
		}

		// Read after every local check, so a rejected save never needs it. The callback captures
		// it to decode the response.
		final String bid = YFAuthAgent.getBundleid();
		if (DLog.isDebug()) {
			DLog.d("[Cloud_Storage] http auth userid： " + finalUserid +
					" archiveId:" + finalArchiveId + " bid:"
					+  bid + " byteArchives:" + byteArchives);
		}

		// putAllArchive adds the gzipped map, including m. The whole message may be gzipped again
		// below when GZIP.hasGzip says so.
		byte[] requestContent = Storage.UpdateArchiveReq.newBuilder()
				.setUserId(finalUserid)
				.setBundleId(bid)
				.putAllArchive(byteArchives)
				.setArchiveId(finalArchiveId)
				.build().toByteArray();
		if (DLog.isDebug()) {
			try {
				DLog.d("[Cloud_Storage] http save requestContet=> " + new String(requestContent,"utf-8"));
			}catch (Exception e) {}
		}
		String url = URLConfigs.getUrlAction(URLConfigs.Action.UPDATE);
		if (DLog.isDebug())
			DLog.d("[Cloud_Storage] http auth url=> " + url);
		try {
			String nid = SignTools.getUUID();
			boolean hasGzip = GZIP.hasGzip(requestContent);
			if (hasGzip) {
				requestContent =GZIP.compress(requestContent);
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] hasGzip ");
			}else {
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] not hasGzip ");
			}
			// Same signing order as the queries: the optional gzip first, then xor with the bundle
			// id, then a signature over the xor bytes with a fresh nonce.
			byte[] xor =  SignTools.simple_xor(requestContent, bid);
			String sign =  SignTools.getMD5Byte(xor, nid);
			final Map<String, String> requestProperties = createRequestHeader(bid,nid,sign,hasGzip);

			if (DLog.isDebug()) {
				DLog.d("finalUserid:"+finalUserid);
				DLog.d("bid:"+bid+" nid:"+nid+" xor:"+xor+" sign:"+sign+" 是否压缩:"+hasGzip);
			}
			// Copied to a final local so the anonymous callback can capture it; finalUserid is
			// reassigned above and so cannot be captured.
			final String postUserid = finalUserid;
			HttpUtils.post(url, URLConfigs.getSignVersion(), null, false,
					requestProperties, xor, new XCallback() {
				public void onResponse( Response response) {
					if (DLog.isDebug()) {

						try {
							DLog.d("[Cloud_Storage] http save response=> "+ new String(response.responseContent,"utf-8"));
						}catch (Exception e) {}
					}
					try {
						// A response that fails to decode or parse reports onSavedFailed with the
						// exception message.
						byte[] xor = SignTools.simple_xor(response.responseContent, bid);
						Storage.UpdateArchiveResp dto = Storage.UpdateArchiveResp.parseFrom(xor);
						long archiveTime = dto.getArchiveTime();
						DLog.d("[Cloud_Storage] http save archive_time=> "+ archiveTime);
						// On success, the day's save is recorded for this user and the
						// server-issued archive time is cached. That time is then passed to
						// gStorage.updateStorageTime.
						CacheHelper.todaySaved(postUserid);
						CacheHelper.saveRemoteStorageTime(postUserid, archiveTime);

						DLog.d("[Cloud_Storage] updateStorageTime archive_time=> "+ archiveTime);
						gStorage.updateStorageTime(archiveTime);


						// Only keys still in state 2 are moved to 0. A key whose state moved away
						// from 2 after sending is left as it is.
						Iterator<Entry<String, String>> iterator = archivesmap.entrySet().iterator();
						while (iterator.hasNext()) {
							try {
								Entry<String, String> entry = iterator.next();
								String tmpState = gStorage.getStringValue(entry.getKey()+"_state");
								if ("2".equals(tmpState)) {
									gStorage.updateArchiveState(entry.getKey(),"0");
								}
							} catch (Exception e) {}
						}

						if (saveArchiveCallBack != null)
							saveArchiveCallBack.onSavedSuccess();
					}catch (Exception e) {
						DLog.e(e);
						if (saveArchiveCallBack != null)
							saveArchiveCallBack.onSavedFailed(e.getLocalizedMessage());
					}

				}
				// Every key of this save is set to state 1 whatever its current state. The storage
				// time then goes back to the value read before the upload, which undoes the m sent
				// with the request.
				public void onFailure( Response response, int errorCode, String msg) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] http save onFailure errorCode=> " + errorCode + "; errorMsg: " + msg);
					//存档失败，则修改为上次的旧的 m的值

					Iterator<Entry<String, String>> iterator = archivesmap.entrySet().iterator();
					while (iterator.hasNext()) {
						try {
							Entry<String, String> entry = iterator.next();
							//修改存档状态 为存档失败状态
							gStorage.updateArchiveState(entry.getKey(),"1");
						} catch (Exception e) {}
					}

					if (DLog.isDebug())
						DLog.d("updateStorageTime更新存档失败，修改本地m存档时间为:"+oldstorageTime);
					//修改本地存档时间
					gStorage.updateStorageTime(oldstorageTime);
					if (saveArchiveCallBack != null)
						saveArchiveCallBack.onSavedFailed("errorCode: " + errorCode + "; errorMsg: " + msg);
				}

			});
			// Runs right after the post call, independently of which callback later reports the
			// result.
			if (isHandup) {
				//更新最后存档时间
				gStorage.updateLastSynTime();
			}

		} catch (Exception e) {
			DLog.e(e);
		}

	}


	/**
	 * 更新存档接口<br/>
	 * @param userId 用户userId
	 * @param gStorage 存档对象
	 * @param saveArchiveCallBack 存档更新回调 
	 */
	public static void update(final String userId, final GameStorage gStorage, final SaveCallBack saveArchiveCallBack,boolean isHandup) {
		if (!NetworkUtils.isConnected(applicationContext)) {
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedFailed("Network is unable!");
			return ;
		}
		if (gStorage == null || gStorage.isEmpty()) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] http save, Game Archive has no data!");
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedSuccess();
			return ;
		}
		// Null and empty user ids both fail here, since this overload has no fallback user.
		if (TextUtils.isEmpty(userId)) {
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedFailed("Failed, user has't login!");
			return ;
		}

		//判断是否开启云平台
		if (!isOpenedCloudArchive()) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] http save Failed, CloudArchive is closed");
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedFailed("Failed, CloudArchive is closed");
			return ;
		}

		//组装请求参数
		HashMap<String, String> archivesmap = gStorage.getChangedArchives();
		if (archivesmap == null || archivesmap.isEmpty()) {
			if (DLog.isDebug())
				DLog.d("[Cloud_Storage] http save success, no changed archives");
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedSuccess();
			return ;
		}
		// Same per-key loop as the other overload: 2 MB per uncompressed value, separate gzip per
		// value, and state 2 on each key that is put.
		Map<String,ByteString> byteArchives = new HashMap<String, ByteString>(archivesmap.size()+1);
		int requestBodySize = 0;
		Iterator<Entry<String, String>> iterator = archivesmap.entrySet().iterator();
		while (iterator.hasNext()) {
			try {
				Entry<String, String> entry = iterator.next();
				byte[] bs = entry.getValue().getBytes();
				//key val max length {
				if (bs.length > keyMaxSize) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] archives key max_size is 2m");
					if (saveArchiveCallBack != null)
						saveArchiveCallBack.onSavedFailed("archives key max_size is 2m");
					return ;
				}
				//key val max length }
				requestBodySize += bs.length;
				byteArchives.put(entry.getKey(), ByteString.copyFrom(GZIP.compress(bs)));
				//修改存档状态 为存档中
				gStorage.updateArchiveState(entry.getKey(),"2");
			} catch (Exception e) {
				DLog.e(e);
			}
		}
		// Captured for onFailure, which restores it when the server rejects the save.
		long oldstorageTime = gStorage.getTime();
		long currentStorageTime = System.currentTimeMillis()/1000;
		try {
			byte[] bs = String.valueOf(currentStorageTime).getBytes();
			byteArchives.put("m", ByteString.copyFrom(GZIP.compress(bs)));
			requestBodySize += bs.length;
		} catch (Exception e) {
			DLog.e(e);
		}
		if (DLog.isDebug())
			DLog.d("[Cloud_Storage] requestBody size:"+requestBodySize/1024+"k "+requestBodySize+"byte");
		//整个上传数据不能超过5m

		if (requestBodySize > cacheMaxSize) {
			if (DLog.isDebug())
				DLog.d("[Cloud_Storage] archives max_size is 5m");
			if (saveArchiveCallBack != null)
				saveArchiveCallBack.onSavedFailed("archives max_size is 5m");
			return ;
		}
		// Always the YFAuthAgent archive id, so this overload cannot target any other archive.
		int archiveId = YFAuthAgent.getArchive_id();
		final String bid = YFAuthAgent.getBundleid();
		if (DLog.isDebug()) {
			DLog.d("[Cloud_Storage] http auth userid： " + userId +
					" archiveId:" + archiveId + " bid:"
					+  bid + " byteArchives:" + byteArchives);
		}

		byte[] requestContent = Storage.UpdateArchiveReq.newBuilder()
				.setUserId(userId)
				.setBundleId(bid)
				.putAllArchive(byteArchives)
				.setArchiveId(archiveId)
				.build().toByteArray();
		if (DLog.isDebug()) {
			try {
				DLog.d("[Cloud_Storage] http save requestContet=> " + new String(requestContent,"utf-8"));
			}catch (Exception e) {}
		}
		String url = URLConfigs.getUrlAction(URLConfigs.Action.UPDATE);
		if (DLog.isDebug())
			DLog.d("[Cloud_Storage] http auth url=> " + url);
		try {
			String nid = SignTools.getUUID();
			boolean hasGzip = GZIP.hasGzip(requestContent);
			if (hasGzip) {
				requestContent =GZIP.compress(requestContent);
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] hasGzip ");
			}else {
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] not hasGzip ");
			}
			byte[] xor =  SignTools.simple_xor(requestContent, bid);
			String sign =  SignTools.getMD5Byte(xor, nid);
			final Map<String, String> requestProperties = createRequestHeader(bid,nid,sign,hasGzip);

			if (DLog.isDebug()) {
				DLog.d("bid:"+bid+" nid:"+nid+" xor:"+xor+" sign:"+sign+" 是否压缩:"+hasGzip);
			}
			HttpUtils.post(url, URLConfigs.getSignVersion(), null, false,
					requestProperties, xor, new XCallback() {
				public void onResponse( Response response) {
					if (DLog.isDebug()) {

						try {
							DLog.d("[Cloud_Storage] http save response=> "+ new String(response.responseContent,"utf-8"));
						}catch (Exception e) {}
					}
					try {
						byte[] xor = SignTools.simple_xor(response.responseContent, bid);
						Storage.UpdateArchiveResp dto = Storage.UpdateArchiveResp.parseFrom(xor);
						long archiveTime = dto.getArchiveTime();
						DLog.d("[Cloud_Storage] http save archive_time=> "+ archiveTime);
						// userId is a final parameter, so the callback records the save and the
						// remote time against it directly.
						CacheHelper.todaySaved(userId);
						CacheHelper.saveRemoteStorageTime(userId, archiveTime);
						DLog.d("[Cloud_Storage] updateStorageTime archive_time=> "+ archiveTime);
						gStorage.updateStorageTime(archiveTime);

						// Like the other overload, only keys still in state 2 move to 0, and keys
						// changed since sending keep their state.
						Iterator<Entry<String, String>> iterator = archivesmap.entrySet().iterator();
						while (iterator.hasNext()) {
							try {
								Entry<String, String> entry = iterator.next();
								String tmpState = gStorage.getStringValue(entry.getKey()+"_state");
								if ("2".equals(tmpState)) {
									gStorage.updateArchiveState(entry.getKey(),"0");
								}
							} catch (Exception e) {}
						}

						if (saveArchiveCallBack != null)
							saveArchiveCallBack.onSavedSuccess();
					}catch (Exception e) {
						DLog.e(e);
						if (saveArchiveCallBack != null)
							saveArchiveCallBack.onSavedFailed(e.getLocalizedMessage());
					}

				}
				public void onFailure( Response response, int errorCode, String msg) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] http save onFailure errorCode=> " + errorCode + "; errorMsg: " + msg);
					//存档失败，则修改为上次的旧的 m的值

					Iterator<Entry<String, String>> iterator = archivesmap.entrySet().iterator();
					// Every key sent goes to state 1, and the time restore below undoes the m
					// value sent with this save.
					while (iterator.hasNext()) {
						try {
							Entry<String, String> entry = iterator.next();
							//修改存档状态 为存档失败状态
							gStorage.updateArchiveState(entry.getKey(),"1");
						} catch (Exception e) {}
					}

					if (DLog.isDebug())
						DLog.d("updateStorageTime更新存档失败，修改本地m存档时间为:"+oldstorageTime);
					//修改本地存档时间
					gStorage.updateStorageTime(oldstorageTime);
					if (saveArchiveCallBack != null)
						saveArchiveCallBack.onSavedFailed("errorCode: " + errorCode + "; errorMsg: " + msg);
				}

			});
			if (isHandup) {
				//更新最后存档时间
				gStorage.updateLastSynTime();
			}

		} catch (Exception e) {
			DLog.e(e);
		}

	}
	


	
	/**
	 * 旧系统存档查询接口<br/>
	 * @param userId 存档用户userId
	 * @param archiveKeys 存档key
	 * @param queryCallBack 查询回调
	 */
	public static void queryOldCloudStony(final String userId, String[] archiveKeys, final QueryCallBack queryCallBack) {
		// Fetches archives from the older storage service by posting plain protobuf with the
		// X-AppKey header and no xor or signature, then builds a GameStorage from the returned
		// values.
		if (DLog.isDebug())
			DLog.e("开始查询旧系统存档请求开始");
		if (!NetworkUtils.isConnected(applicationContext)) {
			if (queryCallBack != null)
				queryCallBack.onQueryFailed("Network is unable!");
			return ;
		}
		if (TextUtils.isEmpty(userId)) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] http queryOldCloudStony currentUser is null");
			if (queryCallBack != null)
				queryCallBack.onQueryFailed("Failed, currentUser is null!");
			return ;
		}

		// The older request carries a platform code from URLConfigs in place of an archive id.
		Storage.StorageFetchRequest.Builder builder = Storage.StorageFetchRequest.newBuilder()
				.setUserId(userId)
				.setPlatform(URLConfigs.getPlatformCode())
				.setBundleId(StorageBaseAgent.getInstance().getBundleid());
		if (archiveKeys != null)
			for (String key: archiveKeys) {
				builder.addArchiveKeys(key);
			}
		byte[] requestContent = builder.build().toByteArray();
		if (DLog.isDebug()) {
			try {
				DLog.d(requestContent.length + "[Cloud_Storage] http queryOldCloudStony requestContet=> " + new String(requestContent,"utf-8"));
			}catch (Exception e) {}
		}

		// The URL comes from getOLDUrlAction, whereas the other calls resolve theirs through
		// getUrlAction.
		String url = URLConfigs.getOLDUrlAction(URLConfigs.Action.FETCH);
		try {
			// true as the fourth argument and the app-key header mark this as one of the unsigned
			// calls; the encoded bytes are posted unchanged.
			HttpUtils.post(url, URLConfigs.getSignVersion(), null, true,
					createRequestHeader(appKey), requestContent, new XCallback() {
				public void onResponse( Response response) {
					if (DLog.isDebug()) {
						try {
							DLog.d("[Cloud_Storage] http queryOldCloudStony response=> "+ new String(response.responseContent,"utf-8"));
						}catch (Exception e) {}
					}
					try {
						// The response is parsed directly, without the simple_xor step the signed
						// calls apply.
						Storage.StorageFetchResponse dto = Storage.StorageFetchResponse.parseFrom(response.responseContent);
						Map<String,String> archives = new HashMap<String, String>();
						Map<String,ByteString> map = dto.getArchiveMap();
						if (map != null) {
							Iterator<Entry<String, ByteString>> iterator = map.entrySet().iterator();
							while (iterator.hasNext()) {
								Entry<String, ByteString> entry = iterator.next();
								String key = entry.getKey();
								ByteString value = entry.getValue();
								// The same filtering as queryv2: empty keys or values are dropped,
								// and a value that fails to gunzip is logged and skipped.
								if (!TextUtils.isEmpty(key)
										&& value != null
										&& !value.isEmpty() ) {
									//解压数据
									try {
										byte[] zipData = value.toByteArray();
										archives.put(key, GZIP.unCompress(zipData));
									} catch (Exception e) {
										DLog.e(e);
									}
								}
							}
							GameStorage remoteGStorage = new GameStorage(archives);
							// No archive time is read from this response; the time is whatever
							// GameStorage.getTime derives from the fetched values, and only a
							// positive one is cached.
							long remoteStorageTime = remoteGStorage.getTime();
							if (remoteStorageTime > 0)
								CacheHelper.saveRemoteStorageTime(userId, remoteStorageTime);
							if (queryCallBack != null) {
								if (DLog.isDebug())
									DLog.e("查询旧系统存档时间撮请求成功"+remoteStorageTime);
								queryCallBack.onQueryFinished(remoteGStorage);
							}
						}else {
							if (queryCallBack != null)
								queryCallBack.onQueryFailed("Failed, response has no archives! ");
						}
					}catch (Exception e) {
						DLog.e(e);
						if (queryCallBack != null)
							queryCallBack.onQueryFailed(e.getLocalizedMessage());
					}

				}
				public void onFailure( Response response, int errorCode, String msg) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] http queryOldCloudStony onFailure errorCode=> " + errorCode + "; errorMsg: " + msg);
					if (queryCallBack != null)
						queryCallBack.onQueryFailed("errorCode: " + errorCode + "; errorMsg: " + msg);
				}

			});
		} catch (Exception e) {
			DLog.e(e);
		}
	}

	
	/**
	 * 删除云存档接口<br/>
	 * @param archiveKeys 需要删除的存档key
	 * @param delArchiveCallBack 删除回调
	 */
	public static void del(String[] archiveKeys, final DeleteCallBack delArchiveCallBack) {
		// Deletes the named keys for the logged-in user. Unlike the other calls it takes no user
		// id and always uses YFAuthAgent.getStateUserid.
		if (!NetworkUtils.isConnected(applicationContext)) {
			if (delArchiveCallBack != null)
				delArchiveCallBack.onDelFailed("Network is unable!");
			return ;
		}
		String currentUser = YFAuthAgent.getStateUserid();
		if (TextUtils.isEmpty(currentUser)) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] http del currentUser is null");
			if (delArchiveCallBack != null)
				delArchiveCallBack.onDelFailed("Failed, currentUser is null!");
			return ;
		}

		//判断是否开启云平台
		if (!isOpenedCloudArchive()) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] http del Failed, CloudArchive is closed");
			if (delArchiveCallBack != null)
				delArchiveCallBack.onDelFailed("Failed, CloudArchive is closed");
			return ;
		}

		Storage.StorageDeleteRequest.Builder builder = Storage.StorageDeleteRequest.newBuilder()
				.setUserId(currentUser)
				.setPlatform(URLConfigs.getPlatformCode())
				.setBundleId(StorageBaseAgent.getInstance().getBundleid());
		// A null array sends a request naming no keys.
		if (archiveKeys != null)
			for (String key: archiveKeys) {
				builder.addArchiveKeys(key);
			}
		byte[] requestContent = builder.build().toByteArray();
		if (DLog.isDebug()) {
			try {
				DLog.d("[Cloud_Storage] http del requestContet=> " + new String(requestContent,"utf-8"));
			}catch (Exception e) {}
		}

		// The URL comes from getUrlAction with DELETE, while the body is the older request type
		// sent with the X-AppKey header.
		String url = URLConfigs.getUrlAction(URLConfigs.Action.DELETE);
		try {
			HttpUtils.post(url, URLConfigs.getSignVersion(), null, true,
					createRequestHeader(appKey), requestContent, new XCallback() {
				public void onResponse( Response response) {
					if (DLog.isDebug()) {
						try {
							DLog.d("[Cloud_Storage] http del response=> "+ new String(response.responseContent,"utf-8"));
						}catch (Exception e) {}
					}
					try {
						// Any response that reaches onResponse counts as success; the body is only
						// logged, never parsed.
						if (delArchiveCallBack != null)
							delArchiveCallBack.onDelSuccess();
					}catch (Exception e) {
						DLog.e(e);
						if (delArchiveCallBack != null)
							delArchiveCallBack.onDelFailed(e.getLocalizedMessage());
					}

				}
				public void onFailure( Response response, int errorCode, String msg) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] http del onFailure errorCode=> " + errorCode + "; errorMsg: " + msg);
					if (delArchiveCallBack != null)
						delArchiveCallBack.onDelFailed("errorCode: " + errorCode + "; errorMsg: " + msg);
				}

			});
		} catch (Exception e) {
			DLog.e(e);
		}
	}


	/**
	 *	删除旧系统存档接口
	 */
	public static void destroy(String userid,
							   final DestroyCallBack destroyCallBack) {
		// Deletes a user's data in the older format. A null userid falls back to
		// YFAuthAgent.getOldUserid, while an empty string is rejected.
		if (!NetworkUtils.isConnected(applicationContext)) {
			if (destroyCallBack != null)
				destroyCallBack.onDestroyFailed("Network is unable!");
			return ;
		}

		String currentUser = userid;
		if (currentUser == null) {
			currentUser = YFAuthAgent.getOldUserid();
		}
		if (TextUtils.isEmpty(currentUser)) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] destory currentUser is null");
			if (destroyCallBack != null)
				destroyCallBack.onDestroyFailed("Failed, currentUser is null!");
			return ;
		}

		// No archive keys are added, unlike del, which builds the same request type with keys.
		Storage.StorageDeleteRequest.Builder builder = Storage.StorageDeleteRequest.newBuilder()
				.setUserId(currentUser)
				.setPlatform(URLConfigs.getPlatformCode())
				.setBundleId(StorageBaseAgent.getInstance().getBundleid());

		byte[] requestContent = builder.build().toByteArray();
		if (DLog.isDebug()) {
			try {
				DLog.d("[Cloud_Storage] destory requestContet=> " + new String(requestContent,"utf-8"));
			} catch (Exception e) {}
		}

		String url = URLConfigs.getUrlAction(URLConfigs.Action.DELETE);
		try {
			HttpUtils.post(url, URLConfigs.getSignVersion(), null, true,
					createRequestHeader(appKey), requestContent, new XCallback() {
				public void onResponse( Response response) {
					if (DLog.isDebug()) {
						try {
							DLog.d("[Cloud_Storage] destory response=> "+ new String(response.responseContent,"utf-8"));
						}catch (Exception e) {}
					}

					// Success is reported without reading the response body.
					if (destroyCallBack != null) {
						destroyCallBack.onDestroySuccess();
					}
				}
				public void onFailure( Response response, int errorCode, String msg) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] destory onFailure errorCode=> " + errorCode + "; errorMsg: " + msg);

					if (destroyCallBack != null) {
						destroyCallBack.onDestroyFailed("errorCode: " + errorCode + "; errorMsg: " + msg);
					}
				}

			});
		} catch (Exception e) {
			DLog.e(e);
		}
	}


	/**
	 *	删除新系统存档接口
	 */
	public static void destroy(
			String userid, int archiveId, final DestroyStorageCallBack destroyStorageCallBack) {
		// Deletes one archive of the newer system for userid and archiveId, using the signed
		// request path.
		if (!NetworkUtils.isConnected(applicationContext)) {
			if (destroyStorageCallBack != null)
				destroyStorageCallBack.onDestroyFailed("Network is unable!");
			return ;
		}

		// The bundle id is read before the user check and serves the body, the header, the xor
		// step and the signature.
		final String bid = YFAuthAgent.getBundleid();
		String currentUser = userid;
		// Null and empty ids are both rejected, since this overload has no fallback user.
		if (TextUtils.isEmpty(currentUser)) {
			if (DLog.isDebug())
				DLog.e("[Cloud_Storage] destory currentUser is null");
			if (destroyStorageCallBack != null)
				destroyStorageCallBack.onDestroyFailed("Failed, currentUser is null!");
			return ;
		}

		byte[] requestContent = Storage.DeleteArchiveReq.newBuilder()
				.setUserId(currentUser)
				.setArchiveId(archiveId)
				.setBundleId(bid)
				.build().toByteArray();
		if (DLog.isDebug()) {
			try {
				DLog.d("[Cloud_Storage] destory requestContet=> " + new String(requestContent,"utf-8"));
			} catch (Exception e) {}
		}

		String url = URLConfigs.getUrlAction(URLConfigs.Action.DELETE_V);
		try {

			// A fresh nonce for every request; together with the xor bytes it produces the
			// signature sent in x-ass-sn.
			String nid = SignTools.getUUID();
			boolean hasGzip = GZIP.hasGzip(requestContent);
			if (hasGzip) {
				requestContent =GZIP.compress(requestContent);
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] hasGzip ");
			}else {
				if (DLog.isDebug())
					DLog.d("[Cloud_Storage] not hasGzip ");
			}
			byte[] xor =  SignTools.simple_xor(requestContent, bid);
			String sign =  SignTools.getMD5Byte(xor, nid);
			if (DLog.isDebug()) {
				DLog.d("bid:"+bid+" nid:"+nid+" xor:"+xor+" sign:"+sign+" 是否压缩:"+hasGzip);
			}
			final Map<String, String> requestProperties = createRequestHeader(bid,nid,sign,hasGzip);

			HttpUtils.post(url, URLConfigs.getSignVersion(), null, false,
					requestProperties, xor, new XCallback() {
				public void onResponse( Response response) {
					if (DLog.isDebug()) {

						try {
							DLog.d("[Cloud_Storage] destory response=> "+ new String(response.responseContent,"utf-8"));
						}catch (Exception e) {}
					}

					// Success is reported only for response code 200; the body is logged but not
					// parsed.
					if (response.responseCode == 200) {
						if (DLog.isDebug())
							DLog.d("[Cloud_Storage] destory responseCode==200 destroy success ");
						if (destroyStorageCallBack != null) {
							destroyStorageCallBack.onDestroySuccess();
						}
					}
				}
				// Transport failures report the code and message through onDestroyFailed.
				public void onFailure( Response response, int errorCode, String msg) {
					if (DLog.isDebug())
						DLog.d("[Cloud_Storage] destory onFailure errorCode=> " + errorCode + "; errorMsg: " + msg);

					if (destroyStorageCallBack != null) {
						destroyStorageCallBack.onDestroyFailed("errorCode: " + errorCode + "; errorMsg: " + msg);
					}
				}

			});
		} catch (Exception e) {
			DLog.e(e);
		}
	}


}
