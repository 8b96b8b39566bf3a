package net.seldelio.wifisilent.app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import net.seldelio.wifisilent.app.dao.DaoMaster;
import net.seldelio.wifisilent.app.dao.DaoSession;
import net.seldelio.wifisilent.app.dao.WifiHistory;
import net.seldelio.wifisilent.app.dao.WifiHistoryDao;

/**
 * Each method opens its own helper and session on the wifi_silent database and closes the helper
 * before it returns. Nothing is kept between calls.
 */
public class WifiHistoryDaoWrapper {

	public final static String DB_NAME = "wifi_silent";

	private Context context;
	private PreferenceUtil preferenceUtil;

	public WifiHistoryDaoWrapper(Context context) {
		this.context = context;
		this.preferenceUtil = new PreferenceUtil(context);
	}

	/**
	 * 履歴を発生日時の降順で取得する。
	 * 
	 * @return
	 */
	public List<WifiHistory> selectOrderByDateDesc() {

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
		SQLiteDatabase db = helper.getReadableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		WifiHistoryDao wifiHistoryDao = daoSession.getWifiHistoryDao();

		// Newest first by OccurDate.
		List<WifiHistory> list = wifiHistoryDao.queryBuilder().orderDesc(WifiHistoryDao.Properties.OccurDate).build().list();
		helper.close();
		return list;
	}

	/**
	 * Wifiの履歴登録。
	 * 
	 * @param message
	 */
	public void insert(String message) {

		int confHistoryCount = preferenceUtil.getHistoryCount();

		// -1 の場合は記録しない。
		if (confHistoryCount == -1) {
			return;
		}

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Trimming and the insert share one transaction; neither persists unless
		// setTransactionSuccessful is reached.
		db.beginTransaction();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();

		WifiHistoryDao wifiHistoryDao = daoSession.getWifiHistoryDao();

		// 指定件数より、記録が多い場合は古いものから削除する。
		long historyCount = wifiHistoryDao.count();
		// The trim runs before the insert and leaves room for it. For example, a limit of 100 with
		// 105 rows deletes the 6 oldest, and the insert then leaves 100.
		long deleteCount = historyCount - confHistoryCount + 1;

		if (deleteCount > 0) {
			ListIterator<WifiHistory> lit = wifiHistoryDao.queryBuilder()
					.orderAsc(WifiHistoryDao.Properties.OccurDate).build().list().listIterator();
			// The iterator runs oldest first and holds every row; only with a limit of 0 is
			// deleteCount one more than it holds.
			for (int i = 0; i < deleteCount && lit.hasNext(); i++) {
				wifiHistoryDao.delete(lit.next());
			}
		}

		// 新しいものを登録する。
		WifiHistory wifiHistory = new WifiHistory();
		wifiHistory.setMessage(message);
		wifiHistory.setOccurDate(new Date());

		wifiHistoryDao.insert(wifiHistory);

		db.setTransactionSuccessful();
		db.endTransaction();
		helper.close();
	}

	/**
	 * 上限件数以上のログを削除する。
	 */
	public void deleteOverflowRecord() {

		int confHistoryCount = preferenceUtil.getHistoryCount();

		// -1 の場合は記録しない。
		if (confHistoryCount == -1) {
			return;
		}

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();

		WifiHistoryDao wifiHistoryDao = daoSession.getWifiHistoryDao();

		// 指定件数より、記録が多い場合は古いものから削除する。
		long historyCount = wifiHistoryDao.count();
		// Like the trim in insert, but no row is added, so it trims to the limit itself. For
		// example, a limit of 50 with 60 rows deletes 10 and leaves 50.
		long deleteCount = historyCount - confHistoryCount;

		if (deleteCount > 0) {
			ListIterator<WifiHistory> lit = wifiHistoryDao.queryBuilder()
					.orderAsc(WifiHistoryDao.Properties.OccurDate).build().list().listIterator();
			for (int i = 0; i < deleteCount; i++) {
				wifiHistoryDao.delete(lit.next());
			}
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		helper.close();
	}

	/**
	 * Removes every row whatever the history setting is, without an explicit transaction.
	 */
	public void deleteAll() {

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		WifiHistoryDao wifiHistoryDao = daoSession.getWifiHistoryDao();

		wifiHistoryDao.deleteAll();
		helper.close();
	}
}
