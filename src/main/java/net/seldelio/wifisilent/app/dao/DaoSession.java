/*
 * Builds a database session that exposes one DAO, for WifiHistory rows. The constructor takes the
 * WifiHistoryDao config from the map, clones it and sets its identity scope to the given type,
 * then builds the DAO on that config and registers it for WifiHistory. clear() empties that
 * config's identity scope.
 */
package net.seldelio.wifisilent.app.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wifiHistoryDaoConfig;

    private final WifiHistoryDao wifiHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for WifiHistoryDao.class; otherwise get returns null and
        // clone throws NullPointerException.
        wifiHistoryDaoConfig = daoConfigMap.get(WifiHistoryDao.class).clone();
        wifiHistoryDaoConfig.initIdentityScope(type);

        wifiHistoryDao = new WifiHistoryDao(wifiHistoryDaoConfig, this);

        registerDao(WifiHistory.class, wifiHistoryDao);
    }
    
    public void clear() {
        wifiHistoryDaoConfig.getIdentityScope().clear();
    }

    public WifiHistoryDao getWifiHistoryDao() {
        return wifiHistoryDao;
    }

}
