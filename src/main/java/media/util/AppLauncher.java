/*
 * Launches another app through a chain of fallbacks, and runs a background sync that refreshes the
 * current user's offline-cache records for downloaded items. launchApp first tries a URI-scheme
 * intent, then the package's launch intent, then the first main activity found for the package,
 * and moves to the next step only when the previous one throws. OfflineSyncManager holds a weak
 * reference to the newest worker, and each call cancels that worker through its volatile flag
 * before starting a new thread. A worker reads downloaded tvids through one content URI, deletes
 * or re-checks the user's rows under DownloadUser.CONTENT_URI, and writes each server result back
 * to those rows.
 */
package media.util;

import yusi.live.session.UserSession;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import yusi.app.AppApplication;
import yusi.data.db.download.DownloadInfo;
import yusi.data.db.download.DownloadInfoDao;
import yusi.data.db.download.DownloadUser;
import yusi.network.impl.RequestOfflineCacheCheck;

public class AppLauncher {

    /**
     * The package name is fixed here, while the URI that launchApp tries first is fixed inside
     * launchApp itself.
     */
    public static void launchGame(Context context) {
        String packageName = "com.supercell.clashofclans";
        launchApp(context, packageName);
    }

    /**
     * A step that finishes without throwing ends the method. An ActivityNotFoundException or a
     * NullPointerException in one step hands control to the next step.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            // Try the game's url scheme first
            Uri uri = Uri.parse("clashofclans://homepage");
            Intent intent = new Intent();
            intent.setData(uri);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is not an
            // Activity, such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Logger.d("TaskManager", "start app from schema");
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // Fall back to the package's launch intent
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                Logger.d("TaskManager", "start app from getLaunchIntentForPackage");
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Fall back to querying the package's main activity
                    PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                    Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                    resolveIntent.setPackage(pi.packageName);

                    List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
                    // next() on an empty list throws NoSuchElementException, so an empty result is
                    // mapped to null for the check below.
                    ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
                    if (ri != null) {
                        String pkgName = ri.activityInfo.packageName;
                        String className = ri.activityInfo.name;
                        // Only the first resolved activity is started. If the query finds none,
                        // the method returns without showing anything.
                        Intent intent2 = new Intent(Intent.ACTION_MAIN);
                        ComponentName cn = new ComponentName(pkgName, className);
                        intent2.setComponent(cn);
                        context.startActivity(intent2);
                        Logger.d("TaskManager", "start app from query");
                    }
                } catch (PackageManager.NameNotFoundException e1) {
                    // Toast.makeText needs a thread with a Looper, so the not-installed case works
                    // only when launchApp is called from such a thread.
                    Toast.makeText(context, "\u8bf7\u5148\u5b89\u88c5\u6e38\u620f", Toast.LENGTH_SHORT).show();
                    e1.printStackTrace();
                }
            }
        }
    }

    public static class OfflineSyncManager {

        /**
         * Each instance runs exactly one sync pass on the thread it starts in its constructor.
         * Once cancelled, it cannot be restarted.
         */
        private static class OfflineSyncWorker {

            /**
             * When this is non-null, only this one id is checked and no rows are deleted. When it
             * is null, every stored tvid and every downloaded tvid is considered.
             */
            private String vid;
            /**
             * Checked only between batches and between result rows, so a cancel takes effect after
             * the request in flight finishes. The field is volatile so other threads see a cancel.
             */
            private volatile boolean cancelled = false;

            /**
             * The thread starts before the constructor returns, so the sync may already be running
             * when startSync stores the reference.
             */
            private OfflineSyncWorker(String vid) {
                this.vid = vid;
                new Thread(new WorkerRunnable()).start();
            }

            private void cancel() {
                cancelled = true;
            }

            private class WorkerRunnable implements Runnable {
                @Override
                public void run() {
                    syncOfflineCache();
                }
            }

            /**
             * The method returns without doing any work when there is no application instance,
             * when the user is not logged in, or when the user id or session token is missing or
             * empty.
             */
            private void syncOfflineCache() {
                Context context = AppApplication.getInstance();
                if (context == null) {
                    return;
                }
                boolean hasNotLoggedIn = LoginUtil.isNotLoggedIn();
                String accessToken = AppSettings.getSessionIdUser();
                String userId = UserSession.getInstance().getUserId();
                if (hasNotLoggedIn || userId == null || userId.length() == 0 || accessToken == null)
                    return;

                DownloadInfoDao downloadInfoDao = DownloadInfoDao.getInstance(context);
                // Maps each tvid that already has a row for this user to its last update time. The
                // keys drive both deletion and the update-or-insert choice below.
                HashMap<String, Date> userUpdateTimes = downloadInfoDao.getUserUpdateTimes(userId);

                ArrayList<String> tvids = new ArrayList<>();
                // Only the tvid column is read back. The "_id desc" order makes the newest
                // downloads come first, and that order decides the batch order.
                String[] columns = new String[]{"count(vid) as count_part", "tvid", "tvname",
                        "teacher", "_id", "image"};
                Cursor cursor = context.getContentResolver().query(DownloadInfo.URI_1, columns, null, null, "_id desc");
                // A null cursor leaves tvids empty. In the all-entries path, every stored row for
                // the user is then deleted.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            tvids.add(cursor.getString(cursor.getColumnIndex("tvid")));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }

                ArrayList<String> deleteTvids = new ArrayList<>();
                ArrayList<String> checkTvids = new ArrayList<>();
                // With a specific id, deletion is skipped entirely, and the id is checked even if
                // it is not among the downloads.
                if (this.vid != null) {
                    checkTvids.add(this.vid);
                } else {
                    for (Map.Entry<String, Date> itemUpdateTime : userUpdateTimes.entrySet()) {
                        // Both times are truncated to seconds before they are compared. Example: a
                        // row updated 25 hours ago gives a difference of 90000, which is above
                        // 86400, so it is added here; a row updated 2 hours ago is not added here.
                        if (!tvids.contains(itemUpdateTime.getKey())) {
                            // The entry is no longer among the downloads
                            deleteTvids.add(itemUpdateTime.getKey());
                        } else if ((System.currentTimeMillis() / 1000L - itemUpdateTime.getValue().getTime() / 1000L) > 24 * 60 * 60) {
                            // Re-check entries last updated more than a day ago
                            checkTvids.add(itemUpdateTime.getKey());
                        }
                    }

                    // Every downloaded tv is checked as well
                    for (String tvid : tvids) {
                        // The contains check keeps checkTvids free of duplicates. It is a linear
                        // scan, so building the list takes time quadratic in the number of tvids.
                        if (!checkTvids.contains(tvid)) {
                            checkTvids.add(tvid);
                        }
                    }

                    // These deletes run before any network request, so stale rows are removed even
                    // if every check fails or the sync is cancelled later.
                    for (String tvid : deleteTvids) {
                        String selection = "tvid = ? and uid = ? ";
                        String selectionArgs[] = {tvid, userId};
                        context.getContentResolver().delete(DownloadUser.CONTENT_URI, selection, selectionArgs);
                    }
                }

                // Checks are requested in batches of five
                ArrayList<String> checkArray = new ArrayList<>();
                // Example with 7 ids: the first request fires at i=4 with five ids, and the second
                // fires at i=6 with the remaining two. An empty checkTvids sends no request at
                // all.
                for (int i = 0; i < checkTvids.size(); i++) {
                    String checkTvid = checkTvids.get(i);
                    if (checkArray.size() < 5) {
                        checkArray.add(checkTvid);
                    }
                    if (checkArray.size() == 5 || i + 1 == checkTvids.size()) {
                        // Stopping here, before the request is built, avoids a network round trip
                        // after a cancel.
                        if (cancelled) {
                            return;
                        }
                        RequestOfflineCacheCheck request = new RequestOfflineCacheCheck();
                        request.setParams(accessToken, checkArray);
                        request.fetch(true);
                        // A failed batch writes nothing and is still cleared below, so its ids are
                        // only checked again on a later sync.
                        if (request.isSuccess()) {
                            for (int j = 0; j < request.getItemCount(); j++) {
                                if (cancelled) {
                                    return;
                                }
                                RequestOfflineCacheCheck.StructBean.ItemBean item = (RequestOfflineCacheCheck.StructBean.ItemBean) request.getItem(j);
                                ContentValues contentValues = new ContentValues();
                                // The id list is stored as a single string joined with '|', so a
                                // list of a and b is stored as "a|b".
                                contentValues.put("vids", MiscUtil.join(item.list, "|"));
                                contentValues.put("isoffline", item.offline);
                                contentValues.put("expired", item.expired);
                                contentValues.put("watch_after_vip", item.vip);
                                contentValues.put("watch_after_buy", item.buy);
                                contentValues.put("uid", userId);
                                // The timestamp comes from the device clock and uses the default
                                // locale. A new formatter is created for each row.
                                contentValues.put("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime()));

                                // The choice between update and insert uses the map read at the
                                // start of the pass, not the current table. The tvid column is set
                                // only when a row is inserted.
                                if (userUpdateTimes.containsKey(item.tvid)) {
                                    String selection = "tvid = ? and uid = ? ";
                                    String selectionArgs[] = {item.tvid, userId};
                                    context.getContentResolver().update(DownloadUser.CONTENT_URI, contentValues, selection, selectionArgs);
                                } else {
                                    contentValues.put("tvid", item.tvid);
                                    context.getContentResolver().insert(DownloadUser.CONTENT_URI, contentValues);
                                }
                            }
                        }
                        // Clearing the list after each request lets the next batch start empty,
                        // which keeps every batch at five ids or fewer.
                        checkArray.clear();
                    }
                }
            }
        }

        /**
         * The reference is weak so a finished worker can be garbage-collected. While a worker
         * runs, its thread still reaches it through the inner WorkerRunnable.
         */
        static WeakReference<OfflineSyncWorker> task;

        // Starts a sync for the given vid, or for all entries when it is null
        public static void startSync(String vid) {
            // Any sync already running is cancelled first.
            if (task != null && task.get() != null) {
                task.get().cancel();
            }
            // The cancelled worker stops at its next flag check, so it can still write rows for
            // the request it has in flight.
            task = new WeakReference<>(new OfflineSyncWorker(vid));
        }

        // Cancels the running sync and starts a new one for all entries
        public static void stopSync() {
            if (task != null && task.get() != null) {
                task.get().cancel();
            }
            task = new WeakReference<>(new OfflineSyncWorker(null));
        }
    }
}
