package app.storage;

import dao.AppConfig;
import dao.DaoSession;

import android.content.Context;
import android.database.Cursor;

import com.veltarex.wallpaper.local.App;

import persistence.BaseDao;
import persistence.StorageException;

import query.BaseQuery;
import query.JoinClause;
import query.SelectQuery;
import query.WhereCondition;

import schema.DaoSettings;
import schema.SqlBuilder;
import schema.StatementCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class WallpaperQueryManager {

    public static WallpaperQueryManager instance;

    public DaoSession daoSession;

    public WallpaperQueryManager(Context context){
        App app = (App)context;
        daoSession = app.daoSession;
    }

    // Unique-result query over the whole table.
    public  AppConfig queryWallpaper(){
        BaseDao dao = daoSession.appConfigDao;
        ArrayList<Object> values = new ArrayList<>();
        ArrayList joins = new ArrayList<>();
        List conditions = new ArrayList<>();
        DaoSettings config = dao.config;
        String select = SqlBuilder.createSelect(config.tableName, "", config.allColumns, false);
        StringBuilder builder = new StringBuilder(select);
        values.clear();
        Iterator iterator = joins.iterator();
        boolean hasNext = iterator.hasNext();
        Object result = null;
        if (hasNext) {
            JoinClause join = (JoinClause) iterator.next();
            builder.append(" JOIN ").append('"');
            Objects.requireNonNull(join);
            throw null;
        }
        if (!conditions.isEmpty()) {
            builder.append(" WHERE ");
            ListIterator conditionIterator = conditions.listIterator();
            while (conditionIterator.hasNext()) {
                if (conditionIterator.hasPrevious()) {
                    builder.append(" AND ");
                }
                WhereCondition condition = (WhereCondition) conditionIterator.next();
                condition.appendTo(builder, "");
                condition.appendValuesTo(values);
            }
        }
        Iterator joinIterator = joins.iterator();
        if (joinIterator.hasNext()) {
            Objects.requireNonNull((JoinClause) joinIterator.next());
            throw null;
        }
        String sql = builder.toString();
        Object[] args = values.toArray();
        BaseQuery query = (SelectQuery) new SelectQuery.Factory<>(dao, sql, BaseQuery.toStringArray(args), -1, -1).create();
        if (Thread.currentThread() != query.ownerThread) {
            throw new StorageException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
        Cursor cursor = query.dao.db.L(query.sql, query.parameters);
        BaseDao entityDao = (BaseDao) query.daoAccess.dao;
        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isLast()) {
                    throw new StorageException("Expected unique result, but count was " + cursor.getCount());
                }
                result = entityDao.loadCurrent(cursor, 0, true);
            }
        } finally {
            cursor.close();
        }
        return (AppConfig) result;
    }

    public long countWallpapers(){
        StatementCache statements = daoSession.appConfigDao.statements;
        if (statements.countStatement == null) {
            String tableName = statements.tableName;
            int flags = SqlBuilder.flags;
            String sql = "SELECT COUNT(*) FROM \"" + tableName + "\"";
            statements.countStatement = statements.db.s(sql);
        }
        return statements.countStatement.n();
    }

    public static WallpaperQueryManager getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperQueryManager(context);
        }
        return instance;
    }
}
