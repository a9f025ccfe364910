package app.storage;

import dao.DaoSession;

import android.content.Context;
import android.database.Cursor;

import text.StringConcat;

import com.veltarex.wallpaper.local.App;
import com.veltarex.wallpaper.model.WallpDao;

import persistence.BaseDao;
import persistence.ColumnProperty;
import persistence.StorageException;

import query.BaseQuery;
import query.JoinClause;
import query.RowCountQuery;
import query.WhereCondition;

import schema.SqlBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class WallpaperCountManager {

    public static WallpaperCountManager instance;

    public DaoSession daoSession;

    public WallpaperCountManager(Context context){
        App app = (App)context;
        daoSession = app.daoSession;
    }

    public  void deleteByImage(String image){
        ((org.greenrobot.greendao.database.a_2) daoSession.database)
                .L(StringConcat.concat(android.support.v4.media.a_2.a("DELETE FROM Wallpaper WHERE "), WallpDao.Properties.Image.columnName,
                " LIKE ", "?", ""), new String[]{String.valueOf(image)}).moveToNext();
    }

    public long countByImage(String id){
        BaseDao dao = daoSession.wallpDao;
        ArrayList<Object> values = new ArrayList<>();
        ArrayList joins = new ArrayList<>();
        List conditions = new ArrayList<>();
        ColumnProperty imageProperty = WallpDao.Properties.Image;
        WhereCondition.PropertyClause imageCondition = new WhereCondition.PropertyClause(imageProperty, "=?", id);
        ColumnProperty property = imageCondition.property;
        ColumnProperty[] properties = dao.config.properties;
        int length = properties.length;
        int index = 0;
        int found;
        // Make sure the property belongs to this table.
        while (true) {
            if (index >= length) {
                found = 0;
                break;
            }
            if (property == properties[index]) {
                found = 1;
                break;
            }
            index++;
        }
        if (found == 0) {
            throw new StorageException("Property '" + property.name + "' is not part of " + dao);
        }
        conditions.add(imageCondition);
        String tableName = dao.config.tableName;
        int flags = SqlBuilder.flags;
        String select = "SELECT COUNT(*) FROM \"" + tableName + "";
        StringBuilder builder = new StringBuilder(select);
        values.clear();
        Iterator iterator = joins.iterator();
        if (iterator.hasNext()) {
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
        BaseQuery query = (RowCountQuery) new RowCountQuery.Factory<>(dao, sql, BaseQuery.toStringArray(args), null).create();
        if (Thread.currentThread() != query.ownerThread) {
            throw new StorageException("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
        }
        Cursor cursor = query.dao.db.L(query.sql, query.parameters);
        try {
            if (!cursor.moveToNext()) {
                throw new StorageException("No result for count");
            }
            if (!cursor.isLast()) {
                throw new StorageException("Unexpected row count: " + cursor.getCount());
            }
            if (cursor.getColumnCount() != 1) {
                throw new StorageException("Unexpected column count: " + cursor.getColumnCount());
            }
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    public static WallpaperCountManager getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperCountManager(context);
        }
        return instance;
    }
}
