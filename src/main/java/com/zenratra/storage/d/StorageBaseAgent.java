/*
 * Holds one in-memory game save, a GameStorage of key-value archives, in a single shared instance.
 * Every local change is mirrored to a cache entry under a fixed local id, and RequestHelper moves
 * the save to and from a remote store. Startup goes through onApplicationCreated, which sets up
 * the helpers, reloads the cached save, and resets its sync state when the signed-in user logs out
 * or switches account. The sync methods fetch the remote save time and compare it with the local
 * time. They report a result code to a SyncCallBack, fetching the remote archives when the remote
 * save is newer, and setStorage then applies the caller's choice. Uploads are serialized by the
 * isSaving flag, and several remote query methods ignore a repeat call made within two seconds.
 */
package com.zenratra.storage.d;

import android.app.Application;
import android.text.TextUtils;

import com.zenratra.auth.AuthStateListener;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.l.DestroyCallBack;
import com.zenratra.auth.m.YFAutoUser;
import com.zenratra.storage.DeleteCallBack;
import com.zenratra.storage.DestroyStorageCallBack;
import com.zenratra.storage.QueryCallBack;
import com.zenratra.storage.QueryVerCallBack;
import com.zenratra.storage.SaveCallBack;
import com.zenratra.storage.SyncCallBack;
import com.zenratra.storage.m.GStorage;
import com.zenratra.storage.m.GameStorage;
import com.zenratra.t.ForeBackManager;
import com.zenratra.t.task.SingelTaskService;
import com.zenratra.utils.DLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reached only through getInstance, because the constructor is private. The instance fields below
 * therefore act as state shared by every caller in the process.
 */
public class StorageBaseAgent {

    /**
     * Used with String.matches, which must match the whole key. A valid key is exactly one ASCII
     * letter followed by one digit: "a1" passes, while "a12" and "1a" fail.
     */
    private final String REGEX = "[a-zA-Z][0-9]";
    /**
     * The working save. init replaces it at startup and on each auth change, and setStorage
     * replaces it when a different save is chosen. set, delete and the reset methods change it in
     * place.
     */
    private GameStorage mGameStorage;
    boolean canSave2Cloud = false;//是否可以将数据上传到远端服务器
    /**
     * Fixed cache key for every local read and write of the save, whichever user is signed in. A
     * different user therefore starts from the same cached archives, which are then marked
     * changed.
     */
    String default_userid = "userid_default";
    private SyncCallBack syncCallBack = null;
    /**
     * Read only when onApplicationCreated forwards it to the auth agent, so setInLand must be
     * called before that to have any effect.
     */
    private boolean inLand = false;
    private long lastSubmitTime = 0;
    /**
     * Set while a saveCacheToCloud upload is in flight and cleared in either of its callbacks. A
     * second upload started in the meantime is refused.
     */
    boolean isSaving = false;

    /**
     * Holder idiom: the JVM creates the instance when this nested class is first initialized, on
     * the first getInstance call, and class initialization runs only once.
     */
    private static class SingletonClassInstance {
        private static final StorageBaseAgent instance = new StorageBaseAgent();
    }

    private StorageBaseAgent() {

    }

    public static StorageBaseAgent getInstance() {
        return StorageBaseAgent.SingletonClassInstance.instance;
    }

    public void addOldSyncCallBack(SyncCallBack syncCallBack) {
        this.syncCallBack = syncCallBack;
    }

    public void setInLand(boolean inLand) {
        this.inLand = inLand;
    }

    public boolean isInLand() {
        return inLand;
    }

    /**
     * Must run before any other use of the agent. It prepares the auth, cache and request helpers,
     * registers the auth listener and loads the cached save.
     */
    public void onApplicationCreated(final Application application, int app_id) {
        DLog.d("[YiFans_YFAuth] onApploctionCreated2023032401");
        if (application == null) {
            throw new RuntimeException("Application is null!");
        }
        // The flag is handed to the auth agent before the agent's own onApplicationCreated runs.
        YFAuthAgent.setInLand(inLand);
        YFAuthAgent.onApplicationCreated(application);
        // CacheHelper has to be initialized before init at the end of this method, because init
        // reads the cached save.
        CacheHelper.init(application);
        RequestHelper.init(application);

        ForeBackManager.getInstance().registerBackgroundObserver(new ForeBackManager.ToBackgroundObserver() {
            @Override
            public void foreToBackground() {
                if (DLog.isDebug()) DLog.d("YiFans_Storage_[foreToBackground] ");
                sdkAutoSubmit();
            }
        });
        DLog.d("TEST--YiFans_Storage_[addAuthStateChangedListener] ");
        // Each auth change first calls init, which reloads the cached save and clears
        // canSave2Cloud. Only then is the change classified.
        YFAuthAgent.addAuthStateChangedListener(new AuthStateListener() {
            @Override
            public void onStateChanged(YFAutoUser oldStateUser, YFAutoUser newStateUser) {
                DLog.d("TEST--YiFans_Storage_[AuthStateListener]");
                init();
                boolean isLogout = newStateUser == null;
                if (isLogout) {
                    if (DLog.isDebug()) DLog.d("YiFans_Storage_[AuthStateListener] user logout");
                }

                // A switch counts only when both users exist and the new id is non-empty and
                // differs from the old one. So "u1" to "u2" resets, null to "u1" (a first sign-in)
                // does not, and "u1" to "u1" does not.
                boolean isOtherLogin = oldStateUser != null && newStateUser != null
                        && !TextUtils.isEmpty(newStateUser.getS_user_id())
                        && !newStateUser.getS_user_id().equals(oldStateUser.getS_user_id());
                if (isOtherLogin) {
                    if (DLog.isDebug())
                        DLog.d("YiFans_Storage_[AuthStateListener] user login other account");
                }

                // After logout or a switch, every archive is marked changed with time 0 and
                // recached. A later comparison against a non-empty remote save then sees local
                // time 0 and reports the remote as newer.
                if (isLogout || isOtherLogin) {
                    resetStorageState2Changed();
                }
            }
        });
        // Loads the save once at startup, before any auth change is delivered.
        init();
    }

    /**
     * Leaves mGameStorage non-null, because getAllCachedStorages returns a fresh empty GameStorage
     * when nothing is cached.
     */
    private void init() {
        canSave2Cloud = false;
        mGameStorage = getAllCachedStorages(default_userid);
    }

    public void openCloudArchive(boolean isOpen) {
        RequestHelper.openCloudArchive(isOpen);
    }

    public boolean isOpenedCloudArchive() {
        return RequestHelper.isOpenedCloudArchive();
    }

    /**
     * Reads the cached GameStorage for userId. If it is missing or empty, the method falls back to
     * one entry of the older GStorage map. It never returns null.
     */
    private GameStorage getAllCachedStorages(String userId) {
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[getAllCachedStorages]");
        // 若无GameStorage缓存，则从GStorage缓存中复制
        GameStorage gameStorage = CacheHelper.getGameStorages(userId);
        if (gameStorage == null || gameStorage.isEmpty()) {
            HashMap<String, GStorage> allStorages = CacheHelper.getAllCachedStorages(userId);
            // Only this single entry of the GStorage map is migrated; no other entries are read.
            String gameStorageKey = "1_1";
            if (allStorages != null && allStorages.containsKey(gameStorageKey)) {
                GStorage gStorage = allStorages.get(gameStorageKey);
                if (gStorage != null && !gStorage.isEmpty()) {
                    // The copy keeps the entry's archives and last sync time. It is written back
                    // under default_userid so the next read finds it directly.
                    gameStorage = new GameStorage(gStorage.getAllArchives());
                    gameStorage.lastSynTime = gStorage.lastSynTime;
                    saveAllCachedStorages(gameStorage, null);
                    if (DLog.isDebug())
                        DLog.d("YiFans_Storage_[getAllCachedStorages] copy GStorage to GameStorage");
                }
            }
        }
        if (gameStorage == null) {
            gameStorage = new GameStorage();
        }
        return gameStorage;
    }

    /**
     * The write runs as a task on SingelTaskService. A return of true means only that the task was
     * submitted, and the callback later reports the real write result. A return of false, with
     * onSavedFailed, means submission itself threw.
     */
    private boolean saveAllCachedStorages(final GameStorage gameStorage, final SaveCallBack callBack) {
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[saveAllCachedStorages]");
        try {
            if (DLog.isDebug())
                DLog.d("saveAllCachedStorages 保存存档到default_userid缓存中");
            SingelTaskService.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    boolean suc = CacheHelper.saveGameStorages(default_userid, gameStorage);
                    if (suc) {
                        if (callBack != null) {
                            callBack.onSavedSuccess();
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onSavedFailed("Failed");
                        }
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(e);
            if (callBack != null) {
                callBack.onSavedFailed(e.getMessage());
            }
            return false;
        }
        return true;
    }

    /**
     * 使用指定userid将本地缓存的存档保存到云端
     *
     * @param userId   目标userid.
     * @param callBack 回调保存成功/失败.
     */
    public void saveWithUserId(String userId, SaveCallBack callBack) {
        // Uploads the copy cached under default_userid rather than mGameStorage. This call does
        // not go through the isSaving guard and passes false for overwrite.
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[saveWithUserId]: " + userId);
        // An empty userId returns without calling the callback.
        if (TextUtils.isEmpty(userId)) {
            if (DLog.isDebug()) DLog.d("YiFans_Storage_[saveWithUserId]: userId is null.");
            return;
        }
        GameStorage storage = CacheHelper.getGameStorages(default_userid);
        RequestHelper.update(userId, storage, new SaveCallBack() {
            @Override
            public void onSavedSuccess() {
                if (callBack != null) {
                    callBack.onSavedSuccess();
                }
            }

            @Override
            public void onSavedFailed(String err) {
                if (callBack != null) {
                    callBack.onSavedFailed(err);
                }
            }
        }, false);
    }

    /**
     * 保存内存存档至云端
     */
    public void saveToCloud(String userid, int archiveID, final SaveCallBack saveCallBack) {
        // Snapshot of the field. The early returns below do not call saveCallBack.
        GameStorage storage = mGameStorage;
        if (storage == null) {
            if (DLog.isDebug()) DLog.d("YiFans_Storage_[save] storage is null!");
            return;
        }
        // Nothing is sent unless at least one archive is flagged as changed.
        HashMap<String, String> changedArchives = storage.getChangedArchives();
        if (changedArchives == null || changedArchives.isEmpty()) {
            if (DLog.isDebug()) DLog.d("YiFans_Storage_[save] no changed archives!");
            return;
        }
        // Uploads the whole mGameStorage through saveCacheToCloud without overwrite, then queues a
        // cache write of the same object.
        saveCacheToCloud(userid, archiveID, saveCallBack, false);
        saveAllCachedStorages(mGameStorage, null);
    }

    public void destroy(final DestroyStorageCallBack destroyStorageCallBack) {
        // Targets the current auth user and archive. On remote success it clears the in-memory
        // archives and deletes the cached save before notifying; on failure local data is left
        // unchanged.
        RequestHelper.destroy(YFAuthAgent.getStateUserid(), YFAuthAgent.getArchive_id(),
                new DestroyStorageCallBack() {
                    @Override
                    public void onDestroySuccess() {
                        GameStorage gameStorage = StorageBaseAgent.getInstance().getStorage();
                        if (gameStorage != null) {
                            gameStorage.removeAllArchives();
                        }
                        CacheHelper.destroyGameStorages(default_userid);
                        if (destroyStorageCallBack != null) {
                            destroyStorageCallBack.onDestroySuccess();
                        }
                    }

                    @Override
                    public void onDestroyFailed(String msg) {
                        if (destroyStorageCallBack != null) {
                            destroyStorageCallBack.onDestroyFailed(msg);
                        }
                    }
                });
    }

    /**
     * Same as the overload above for an explicit user and archive. On success the local clearing
     * still applies to the in-memory save and the default_userid cache, whatever userId was
     * passed.
     */
    public void destroy(String userId, int archiveID, final DestroyStorageCallBack destroyStorageCallBack) {
        RequestHelper.destroy(userId, archiveID, new DestroyStorageCallBack() {
            @Override
            public void onDestroySuccess() {
                GameStorage gameStorage = StorageBaseAgent.getInstance().getStorage();
                if (gameStorage != null) {
                    gameStorage.removeAllArchives();
                }
                CacheHelper.destroyGameStorages(default_userid);
                if (destroyStorageCallBack != null) {
                    destroyStorageCallBack.onDestroySuccess();
                }
            }

            @Override
            public void onDestroyFailed(String msg) {
                if (destroyStorageCallBack != null) {
                    destroyStorageCallBack.onDestroyFailed(msg);
                }
            }
        });
    }

    public void destroy(final DestroyCallBack destroyCallBack) {
        // Forwards a null user id to RequestHelper's DestroyCallBack variant; no local data is
        // touched here.
        RequestHelper.destroy(null, destroyCallBack);
    }

    public void destroy(String userid, final DestroyCallBack destroyCallBack) {
        // Forwards the given user id to the same variant, again without touching local data.
        RequestHelper.destroy(userid, destroyCallBack);
    }

    /**
     * 比较本地存档与指定用户远程存档的版本
     */
    public void syncCompareStorage(String userid, int archiveID, final SyncCallBack syncCallBack) {
        // Runs through the throttled queryArchive_time overload. If the previous accepted call
        // came less than two seconds earlier, the query is skipped and syncCallBack is never
        // called.
        queryArchive_time(userid, archiveID, new QueryVerCallBack() {
            @Override
            public void onQueryVerFinished(long archive_time) {
                boolean cacheEmpty = mGameStorage == null
                        || mGameStorage.isEmpty();//本地缓存是否为空

                // A remote time of 0 is read as "no remote save".
                boolean remoteEmpty = (archive_time == 0);//远端存档是否为空
                int code = 0;
                if (remoteEmpty) {//目前用户无远端存档(云存档)
                    if (cacheEmpty) {//本地存档
                        if (DLog.isDebug()) DLog.d("当前用户即无云存档，又无本地存档，不处理");
                        if (DLog.isDebug()) DLog.d(
                                "YiFans_Storage_[syncCompareStorage] code=" + code
                                        + "; no cacheStorage and no remoteStorage");
                    } else {
                        // Local save only: the save is marked changed with time 0 and recached, so
                        // saveToCloud later finds changed archives to upload.
                        code = 3;
                        if (DLog.isDebug()) DLog.d("当前用户无云存档，但是有本地存档");
                        if (DLog.isDebug()) DLog.d(
                                "YiFans_Storage_[syncCompareStorage] code=" + code
                                        + "; has cacheStorage but no remoteStorage, switch to cacheStorage");
                        resetStorageState2Changed();
                    }
                } else {//用户含有云存档
                    if (cacheEmpty) {
                        if (DLog.isDebug()) DLog.d("当前用户存在云存档，又无本地存档");
                        // Remote present, local empty: the remote save is fetched with null keys
                        // and reported as code 2. The return skips the canSave2Cloud update and
                        // the result call below.
                        getRemoteNews(userid, archiveID, 2, null, syncCallBack);
                        return;
                    } else {//用户云存档与本地存档都存在
                        if (DLog.isDebug()) DLog.d("当前用户存在云存档，有本地存档，开始比较时间戳mGameStorage_time:" + mGameStorage.getTime() + " archive_time:" + archive_time);
                        // The comparison is strict, so equal times count as local-newer. For
                        // example, local 500 and remote 500 gives code 1, while local 400 and
                        // remote 500 fetches the remote save and gives code 2.
                        if (mGameStorage.getTime() < archive_time) {//云存档更新
                            if (DLog.isDebug()) DLog.d("当前用户存在云存档，有本地存档，开始比较时间戳，云存档更新");
                            getRemoteNews(userid, archiveID, 2, null, syncCallBack);
                            return;
                        } else {//本地存档更新
                            if (DLog.isDebug()) DLog.d("当前用户存在云存档，有本地存档，开始比较时间戳，本地存档更新");
                            if (DLog.isDebug()) DLog.d(
                                    "YiFans_Storage_[syncCompareStorage] code=1"
                                            + "; cacheStorage is new, switch to cacheStorage");
                            code = 1;
                        }
                    }
                }
                // Reached only for codes 0, 1 and 3; the code 2 paths returned earlier.
                canSave2Cloud = true;
                //返回同步结果
                if (syncCallBack != null) {
                    // An exception thrown by the caller's callback is caught and logged, so it
                    // does not propagate back into the query callback.
                    try {
                        syncCallBack.onSyncSuccess(code, mGameStorage, null);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            }

            @Override
            public void onQueryVerFailed(String msg) {
                if (syncCallBack != null) {
                    syncCallBack.onSyncFailed(msg);
                }
            }
        });
    }

    /**
     * 比较本地存档与远程存档的版本
     * 同步返回<br>
     * <p>
     * Code=0: 本地和远程都无存档<br>
     * Code=1: 本地较新<br>
     * Code=2: 远程较新，让开发者处理<br>
     * Code=3: 无远程存档，本地有存档<br>
     */
    public void syncCompareStorage(final SyncCallBack syncCallBack) {
        // Same decision as the overload above, for the current auth user and archive. The time
        // query and the follow-up fetch each use their own throttle timestamp.
        queryArchive_time(new QueryVerCallBack() {
            @Override
            public void onQueryVerFinished(long archive_time) {
                boolean cacheEmpty = mGameStorage == null
                        || mGameStorage.isEmpty();//本地缓存是否为空

                boolean remoteEmpty = (archive_time == 0);//远端存档是否为空
                int code = 0;
                if (remoteEmpty) {//目前用户无远端存档(云存档)
                    if (cacheEmpty) {//本地存档
                        if (DLog.isDebug()) DLog.d("当前用户即无云存档，又无本地存档，不处理");
                        if (DLog.isDebug()) DLog.d(
                                "YiFans_Storage_[syncCompareStorage] code=" + code
                                        + "; no cacheStorage and no remoteStorage");
                    } else {
                        code = 3;
                        if (DLog.isDebug()) DLog.d("当前用户无云存档，但是有本地存档");
                        if (DLog.isDebug()) DLog.d(
                                "YiFans_Storage_[syncCompareStorage] code=" + code
                                        + "; has cacheStorage but no remoteStorage, switch to cacheStorage");
                        resetStorageState2Changed();
                    }
                } else {//用户含有云存档
                    if (cacheEmpty) {
                        if (DLog.isDebug()) DLog.d("当前用户存在云存档，又无本地存档");
                        getRemoteNews(2, null, syncCallBack);
                        return;
                    } else {//用户云存档与本地存档都存在
                        if (DLog.isDebug()) DLog.d("当前用户存在云存档，有本地存档，开始比较时间戳mGameStorage_time:" + mGameStorage.getTime() + " archive_time:" + archive_time);
                        if (mGameStorage.getTime() < archive_time) {//云存档更新
                            if (DLog.isDebug()) DLog.d("当前用户存在云存档，有本地存档，开始比较时间戳，云存档更新");
                            getRemoteNews(2, null, syncCallBack);
                            return;
                        } else {//本地存档更新
                            if (DLog.isDebug()) DLog.d("当前用户存在云存档，有本地存档，开始比较时间戳，本地存档更新");
                            if (DLog.isDebug()) DLog.d(
                                    "YiFans_Storage_[syncCompareStorage] code=1"
                                            + "; cacheStorage is new, switch to cacheStorage");
                            code = 1;
                        }
                    }
                }
                canSave2Cloud = true;
                //返回同步结果
                if (syncCallBack != null) {
                    try {
                        syncCallBack.onSyncSuccess(code, mGameStorage, null);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            }

            @Override
            public void onQueryVerFailed(String msg) {
                if (syncCallBack != null) {
                    syncCallBack.onSyncFailed(msg);
                }
            }
        });
    }

    /**
     * 对比老系统远程存档和本地存档的版本
     */
    public void getRemoteOlds(final SyncCallBack syncCallBack) {
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[getRemoteOlds] 开始进行老系统存档比较");
        // Compares against the older store, queried with the single key "m" and the old user id
        // from the auth agent. Unlike syncCompareStorage, it does not set canSave2Cloud, and it
        // passes the fetched remote save to onSyncSuccess for every code.
        queryOld(null, new String[]{"m"}, new QueryCallBack() {
            @Override
            public void onQueryFinished(GameStorage remoteStorage) {
                boolean cacheEmpty = mGameStorage == null
                        || mGameStorage.isEmpty();

                boolean remoteEmpty = remoteStorage == null
                        || remoteStorage.isEmpty();

                int code = 0;
                if (remoteEmpty) {
                    if (cacheEmpty) {
                        if (DLog.isDebug())
                            DLog.d("YiFans_Storage_[moveOldStorage] code=" + code
                                    + "; no cacheStorage and no remoteStorage");
                    } else {
                        code = 3;
                        if (DLog.isDebug())
                            DLog.d("YiFans_Storage_[moveOldStorage] code=" + code
                                    + "; has cacheStorage but no remoteStorage, switch to cacheStorage");
                        resetStorageState2Changed();
                    }
                } else {
                    if (cacheEmpty) {
                        // The older store is queried again with null keys, and that result is
                        // reported as code 2.
                        getOldRemoteNews(2, null, syncCallBack);
                        return;
                    } else {
                        // Uses the time of the remote save already fetched; no separate time query
                        // is made.
                        if (mGameStorage.getTime() < remoteStorage.getTime()) {
                            getOldRemoteNews(2, null, syncCallBack);
                            return;
                        } else {//本地比较新
                            if (DLog.isDebug())
                                DLog.d("YiFans_Storage_[moveOldStorage] code=1"
                                        + "; cacheStorage is new, switch to cacheStorage");
                            code = 1;
                        }
                    }
                }
                if (syncCallBack != null) {
                    try {
                        syncCallBack.onSyncSuccess(code, mGameStorage, remoteStorage);
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            }

            @Override
            public void onQueryFailed(String msg) {
                if (syncCallBack != null) {
                    syncCallBack.onSyncFailed(msg);
                }
            }
        });
    }

    /**
     * Neither this method nor the getRemoteNews overloads applies the result. They hand both saves
     * to the callback, and the choice is applied through setStorage.
     */
    private void getOldRemoteNews(final int code, String[] keys, final SyncCallBack syncCallBack) {
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[getOldRemoteNews] code=" + code);
        queryOld(null, keys, new QueryCallBack() {
            @Override
            public void onQueryFinished(GameStorage remoteStorage) {
                if (DLog.isDebug())
                    DLog.d("YiFans_Storage_[moveOldStorage] code=" + code
                            + ";  remoteStorage is new, let user to choose ");
                if (syncCallBack != null) {
                    syncCallBack.onSyncSuccess(code, mGameStorage, remoteStorage);
                }
            }

            @Override
            public void onQueryFailed(String msg) {
                if (syncCallBack != null) {
                    syncCallBack.onSyncFailed(msg);
                }
            }
        });
    }

    /**
     * Goes through the throttled query(keys, ...). If another current-user query was accepted
     * within two seconds, neither onSyncSuccess nor onSyncFailed is called.
     */
    private void getRemoteNews(final int code, String[] keys, final SyncCallBack syncCallBack) {
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[getRemoteNews] code=" + code);
        query(keys, new QueryCallBack() {
            @Override
            public void onQueryFinished(final GameStorage remoteStorage) {
                if (DLog.isDebug())
                    DLog.d("YiFans_Storage_[syncCompareStorage] code=" + code
                            + ";  remoteStorage is new, let user to choose ");
                if (syncCallBack != null) {
                    syncCallBack.onSyncSuccess(code, mGameStorage, remoteStorage);
                }
            }

            @Override
            public void onQueryFailed(String msg) {
                if (syncCallBack != null) {
                    syncCallBack.onSyncFailed(msg);
                }
            }
        });
    }

    /**
     * Same as above, but through query(userid, archiveID, ...), which has its own throttle
     * timestamp.
     */
    private void getRemoteNews(String userid, int archiveID, final int code, String[] keys, final SyncCallBack syncCallBack) {
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[getRemoteNews] code=" + code + " userid:" + userid + " archiveId:" + archiveID);
        query(userid, archiveID, keys, new QueryCallBack() {
            @Override
            public void onQueryFinished(final GameStorage remoteStorage) {
                if (DLog.isDebug())
                    DLog.d("YiFans_Storage_[syncCompareStorage] code=" + code
                            + ";  remoteStorage is new, let user to choose ");
                if (syncCallBack != null) {
                    syncCallBack.onSyncSuccess(code, mGameStorage, remoteStorage);
                }
            }

            @Override
            public void onQueryFailed(String msg) {
                if (syncCallBack != null) {
                    syncCallBack.onSyncFailed(msg);
                }
            }
        });
    }

    private String toLog(GameStorage storage) {
        StringBuffer buffer = new StringBuffer();
        if (storage != null) {
            Map<String, String> map = storage.getAllArchives();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    buffer.append("[K] -> " + key + "\n");
                    buffer.append("[V] -> " + value + "\n");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Returns the live field, not a copy. Edits made through it are not cached until a later write
     * such as set or delete.
     */
    public GameStorage getStorage() {
        return mGameStorage;
    }

    /**
     * 为当前用户设置存档
     */
    public void setStorage(GameStorage storage, SaveCallBack callBack) {
        // The null user and -1 archive are resolved to the current auth user and archive, but only
        // on the branch that uploads the local save.
        setStorage(null, -1, storage, callBack);
    }

    /**
     * user选择远端存档数据，或者数据合并最终以后的数据
     *
     * @param gameStorage 可以为null(使用本地存档并上传到云端)
     */
    public void setStorage(String userId, int archiveId, GameStorage gameStorage, final SaveCallBack saveCallBack) {
        // Both the open flag and canSave2Cloud are set whichever branch runs below.
        openCloudArchive(true);
        canSave2Cloud = true;
        // Uses GameStorage.equals. Passing null or the current object takes the local-upload
        // branch, so setStorage(getStorage(), cb) uploads the local save.
        if (gameStorage != null && !gameStorage.equals(this.mGameStorage)) {
            if (DLog.isDebug())
                DLog.d("YiFans_Storage_[setStorage] the user choose cloud storage");
            this.mGameStorage = gameStorage;
            if (DLog.isDebug()) DLog.d("重置本地存档为线上存档，并且保存存档到缓存中");
            // 设置成功并保存
            saveAllCachedStorages(mGameStorage, new SaveCallBack() {
                @Override
                public void onSavedSuccess() {
                    if (saveCallBack != null) {
                        saveCallBack.onSavedSuccess();
                    }
                }

                @Override
                public void onSavedFailed(String reason) {
                    if (saveCallBack != null) {
                        // The cache failure reason is not passed on; the caller receives this
                        // fixed message instead.
                        saveCallBack.onSavedFailed("504, set failed");
                    }
                }

            });
        } else {
            if (DLog.isDebug()) DLog.d("YiFans_Storage_[setStorage] the user choose cached storage");
            if (DLog.isDebug()) DLog.d("YiFans_Storage_[setStorage] start delet cloud storage");
            if (DLog.isDebug()) DLog.d("用户选择本地存档，将本地存档更新到云端存档");
            // Every archive is marked changed with time 0 before the upload, so the whole save is
            // flagged to be sent.
            resetStorageState2Changed();//标记本地存档为待上传
            if (userId == null) {
                userId = YFAuthAgent.getStateUserid();
            }
            if (archiveId == -1) {
                archiveId = YFAuthAgent.getArchive_id();
            }
            // The cached remote time for this user is set to 0 before the upload starts.
            CacheHelper.saveRemoteStorageTime(userId, 0);
            if (DLog.isDebug()) DLog.d("直接更新选择的本地存档到线上");
            // If an upload is already in flight, saveCacheToCloud fails the callback at once and
            // sends nothing.
            saveCacheToCloud(userId, archiveId, saveCallBack, false);
        }
    }

    /**
     * 重置archive中的时间戳，每个archive的状态改为可保存
     */
    private void resetStorageState2Changed() {
        // Called on logout or account switch, for code 3, and when the local save is chosen. The
        // result is always queued for a cache write under default_userid, so later startups load
        // the marked state.
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[resetStorageState2Chanded] 重置本地存档同步状态");
        if (mGameStorage != null) {
            mGameStorage.resetStorageState2Changed();
            mGameStorage.updateStorageTime(0);//0代表无时间
            if (DLog.isDebug()) DLog.d("updateStorageTime 重置本地存档时间为0");
        } else {
            if (DLog.isDebug()) DLog.d("重置本地存档同步状态，本地存档为空");
        }
        saveAllCachedStorages(mGameStorage, null);
    }

    //创建内存存档并将key-value设置到内存存档中
    /**
     * 设置键值对
     *
     * @param key   第一个字母必须是英文字母，第二个字必须是数字
     * @param value 如果对游戏进度进行存档,建议value必须为json或者xml等标准报文格式
     */
    public boolean set(String key, String value) {
        // An empty key or value returns false, and nothing is stored or cached.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            if (DLog.isDebug()) DLog.e(
                    "YiFans_Storage_[set] Failed, key or value is null");
            return false;
        }
        if (!key.matches(REGEX)) {
            if (DLog.isDebug()) DLog.e(
                    "YiFans_Storage_[set] Failed, the key must be two words, the first is a letter, the second is a number ");
            return false;
        }
        // The first set on an agent with no save creates one.
        if (this.mGameStorage == null) {
            this.mGameStorage = new GameStorage();
        }
        this.mGameStorage.putArchive(key, value);
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[set] key: " + key + " - value: " + value);

        // The cache write is asynchronous, so true is returned before it finishes. Nothing is
        // uploaded here.
        saveAllCachedStorages(mGameStorage, null);
        return true;
    }

    /**
     * 将内存存档上传到云端
     *
     * @return true 本次保存会向服务器提交请求, false表示正在保存中或无数据可保存
     */
    public boolean saveCacheToCloud(String userid, int archive_id, final SaveCallBack callBack, boolean overwrite) {
        // Only one upload runs at a time. A call while isSaving is set fails the callback at once
        // and returns false without making a request.
        if (isSaving) {
            DLog.e("YiFans_Storage_[save] Can't save to cloud. Processing, please submit again later");
            if (callBack != null) {
                callBack.onSavedFailed("Processing, please submit again later.");
            }
            return false;
        }
        GameStorage gameStorage = mGameStorage;
        if (gameStorage != null) {
            isSaving = true;
            // The whole save object is sent, and overwrite is forwarded unchanged.
            RequestHelper.update(userid, archive_id, gameStorage, new SaveCallBack() {
                @Override
                public void onSavedSuccess() {
                    isSaving = false;
                    if (callBack != null) {
                        callBack.onSavedSuccess();
                    }
                }

                @Override
                public void onSavedFailed(String err) {
                    isSaving = false;
                    if (callBack != null) {
                        callBack.onSavedFailed(err);
                    }
                }

            }, overwrite);
            return true;
        } else {
            isSaving = false;
            if (DLog.isDebug()) DLog.e(
                    "YiFans_Storage_[save] Failed, has no data to save, please set the data!");
            if (callBack != null) {
                callBack.onSavedFailed("Failed, has no data to save, please set the data!");
            }
        }
        return false;
    }

    /**
     * Last accepted call time, one for each throttled query method. Each starts at 0, so the first
     * call always passes. query_time_user is static, but with a single instance it behaves like
     * the others.
     */
    private static long query_time_user;
    private long query_time, queryArchive_time, userid_time;

    /**
     * 根据key值查询当前用户的远端存档，2秒内重复调用会被忽略
     */
    public void query(String[] keys, QueryCallBack callBack) {
        // For example, calls at 10000 ms and 11500 ms give a diff of 1500, so the second is
        // ignored and its callback is not invoked. The timestamp is updated only on accepted
        // calls, so the window is measured from the last accepted call.
        long diff = System.currentTimeMillis() - query_time_user;
        if ((diff < 2000)) {
            DLog.d(" two seconds dones't query_storage keys ");
            return;
        }
        query_time_user = System.currentTimeMillis();
        RequestHelper.queryv2(YFAuthAgent.getStateUserid(), YFAuthAgent.getArchive_id(), keys, callBack);
    }

    /**
     * 根据key值查询指定用户的远端存档，2秒内重复调用会被忽略
     */
    public void query(String userid, int archiveID, String[] keys, QueryCallBack callBack) {
        long diff = System.currentTimeMillis() - query_time;
        if ((diff < 2000)) {
            DLog.d(" two seconds dones't query_storage uerid ");
            return;
        }
        query_time = System.currentTimeMillis();
        RequestHelper.queryv2(userid, archiveID, keys, callBack);
    }

    /**
     * 获取老系统存档数据
     */
    public void queryOld(String userid, String[] keys, QueryCallBack callBack) {
        // A null user id falls back to the old user id from the auth agent. This method has no
        // throttle.
        if (userid == null) {
            userid = YFAuthAgent.getOldUserid();
            DLog.d("[queryOld] 当前传入的userid为空，使用本地的userid");
        }
        RequestHelper.queryOldCloudStony(userid, keys, callBack);
    }

    public void queryArchive_time(QueryVerCallBack callBack) {
        long diff = System.currentTimeMillis() - queryArchive_time;
        if (diff < 2000) {
            DLog.d(" two seconds dones't queryArchive_time ");
            return;
        }
        queryArchive_time = System.currentTimeMillis();
        // The current user id is trimmed before sending. This overload's throttle is independent
        // of the userid overload.
        RequestHelper.queryArchive_time(YFAuthAgent.getStateUserid().trim(), YFAuthAgent.getArchive_id(), callBack);
    }

    /**
     * 根据userid，arechiveID获取远端存档的最新时间，并非本地时间
     */
    public void queryArchive_time(String userid, int archiveID, QueryVerCallBack callBack) {
        // Uses its own timestamp, so the current-user overload does not block this one.
        long diff = System.currentTimeMillis() - userid_time;
        if (diff < 2000) {
            DLog.d(" two seconds dones't queryArchive_time userid");
            return;
        }
        userid_time = System.currentTimeMillis();
        RequestHelper.queryArchive_time(userid, archiveID, callBack);
    }

    /**
     * 查询老系统云存档的时间
     */
    public void queryOldArchive_time(String userid, final QueryVerCallBack callBack) {
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[queryOldArchive_time] 开始老系统版本查询");
        // Always queries the single key "m". The null user fallback here happens before queryOld,
        // which has the same fallback.
        String[] keys = {"m"};//老系统key
        if (userid == null) {
            userid = YFAuthAgent.getOldUserid();
            DLog.d("YiFans_Storage_[queryOldArchive_time] 当前传入的userid为空，使用本地的userid");
        }
        queryOld(userid, keys, new QueryCallBack() {
            @Override
            public void onQueryFinished(GameStorage remoteStorage) {
                // Turns a fetched old save into a time: null or empty gives 0, which matches how
                // syncCompareStorage reads 0 as "no remote save".
                boolean remoteEmpty = remoteStorage == null
                        || remoteStorage.isEmpty();
                if (remoteEmpty) {
                    if (DLog.isDebug())
                        DLog.d("YiFans_Storage_[queryOldArchive_time] 无云存档");
                    if (callBack != null) {
                        callBack.onQueryVerFinished(0);
                    }
                } else {
                    if (DLog.isDebug())
                        DLog.d("YiFans_Storage_[queryOldArchive_time] 有云存档，存档时间：" + remoteStorage.getTime());
                    if (callBack != null) {
                        callBack.onQueryVerFinished(remoteStorage.getTime());
                    }
                }
            }

            @Override
            public void onQueryFailed(String msg) {
                if (callBack != null) {
                    callBack.onQueryVerFailed(msg);
                }
            }
        });
    }

    public void queryAll(String userid, int archiveID, QueryCallBack callBack) {
        // Passes null keys and has no throttle, unlike the query overloads.
        RequestHelper.queryv2(userid, archiveID, null, callBack);
    }

    /**
     * 删除内存存档中的key值
     */
    public void delete(String[] keys, DeleteCallBack callBack) {
        // A null save or null keys fails without changes. Otherwise each key is removed and a
        // single cache write reports the result.
        if (this.mGameStorage != null && keys != null) {
            for (String key : keys) {
                this.mGameStorage.removeArchive(key);
            }
            saveAllCachedStorages(mGameStorage, deleteSaved(callBack));
        } else if (callBack != null) {
            callBack.onDelFailed("Failed, storage or keys is null!");
        }
    }

    /**
     * 删除内存存档
     */
    public void deleteAll(String userid, int archiveID, DeleteCallBack callBack) {
        // Clears only the in-memory save and its cached copy; this method makes no remote request.
        if (this.mGameStorage != null) {
            this.mGameStorage.removeAllArchives();
            saveAllCachedStorages(mGameStorage, deleteSaved(callBack));
        } else if (callBack != null) {
            callBack.onDelFailed("Failed, storage is null!");
        }
    }

    /**
     * 删除后写入缓存，并回调删除结果
     */
    private SaveCallBack deleteSaved(final DeleteCallBack callBack) {
        // Converts the cache write result into the matching DeleteCallBack call, skipping it when
        // the callback is null.
        return new SaveCallBack() {
            @Override
            public void onSavedSuccess() {
                if (callBack != null) {
                    callBack.onDelSuccess();
                }
            }

            @Override
            public void onSavedFailed(String err) {
                if (callBack != null) {
                    callBack.onDelFailed(err);
                }
            }
        };
    }

    /**
     * 通知sdk退出APP
     */
    public void exitApp() {
        if (DLog.isDebug()) DLog.d("YiFans_Storage_[exitApp]");
        sdkAutoSubmit();
    }

    public String getBundleid() {
        return YFAuthAgent.getBundleid();
    }

    private void sdkAutoSubmit() {
    }

    private void moveStorage() {
    }

    public String getVersion() {
        return "2.0.0";
    }
}
