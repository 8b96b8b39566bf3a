/*
 * Maps WifiHistory objects to rows of WIFI_HISTORY for the greenDAO base class. The column order
 * is fixed as id, occurrence time, message. Properties, the create statement and readEntity use
 * positions 0 to 2, and bindValues uses bind indexes 1 to 3, so any column change must update all
 * four together. Dates are stored as epoch milliseconds, and a null field is left unbound on write
 * and read back as null.
 */
package net.seldelio.wifisilent.app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table WIFI_HISTORY.
 */
public class WifiHistoryDao extends AbstractDao<WifiHistory, Long> {

    public static final String TABLENAME = "WIFI_HISTORY";

    /**
     * Properties of entity WifiHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument marks this as the primary key, mapped to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OccurDate = new Property(1, java.util.Date.class, "occurDate", false, "OCCUR_DATE");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
    };

    public WifiHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // DaoMaster passes false, so creating the table a second time on the same database throws
        // instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'WIFI_HISTORY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'OCCUR_DATE' INTEGER," + // 1: occurDate
                "'MESSAGE' TEXT);"); // 2: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WIFI_HISTORY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WifiHistory entity) {
        // Clearing first stops a value bound for a previous entity on a reused statement from
        // staying in a field that is null for this one.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns the next row id; updateKeyAfterInsert
        // then copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date occurDate = entity.getOccurDate();
        if (occurDate != null) {
            // Stored as getTime() milliseconds; for example, one second after the epoch is stored
            // as 1000, and readEntity rebuilds it with new Date(long).
            stmt.bindLong(2, occurDate.getTime());
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a cursor whose columns start later; with offset 3,
        // the id comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WifiHistory readEntity(Cursor cursor, int offset) {
        WifiHistory entity = new WifiHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WifiHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOccurDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(WifiHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WifiHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
