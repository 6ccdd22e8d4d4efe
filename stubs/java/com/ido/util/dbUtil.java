// Stand-in for the com.ido util library, written from this app's calls: dbUtil.addData(Context, Object),
// deleteTable(Context, Class), selectAll(Context, Class), selectByWhere(Context, Class, String where)
// and updateByWhere(Context, Object, String where) (Act/Mall, Act/MallDetail, Act/UserCenter/UserArea).
package com.ido.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps objects in SQLite: one table per class (named after it), one column per field (named
 * after it). Numbers and booleans are stored as numbers, strings as text, and any other field as
 * its JSON text. Values are bound as parameters; a where clause is the caller's SQL condition
 * on those column names.
 */
public class dbUtil {

    private static final String DB_NAME = "ido.db";
    private static final Gson GSON = new Gson();

    private static SQLiteOpenHelper helper;

    private dbUtil() {
    }

    public static void addData(Context context, Object obj) {
        SQLiteDatabase db = open(context, obj.getClass());
        db.insert(table(obj.getClass()), null, values(obj));
    }

    /**
     * Removes every row of the class's table.
     */
    public static void deleteTable(Context context, Class<?> type) {
        SQLiteDatabase db = open(context, type);
        db.delete(table(type), null, null);
    }

    public static <T> List<T> selectAll(Context context, Class<T> type) {
        return selectByWhere(context, type, null);
    }

    public static <T> List<T> selectByWhere(Context context, Class<T> type, String where) {
        SQLiteDatabase db = open(context, type);
        Cursor cursor = db.query(table(type), null, where, null, null, null, null);
        List<T> result = new ArrayList<T>();
        try {
            List<Field> fields = fields(type);
            while (cursor.moveToNext()) {
                T item = newInstance(type);
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0 && !cursor.isNull(column)) {
                        read(cursor, column, field, item);
                    }
                }
                result.add(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Writes all fields of obj into the rows of its table that match the condition.
     */
    public static void updateByWhere(Context context, Object obj, String where) {
        SQLiteDatabase db = open(context, obj.getClass());
        db.update(table(obj.getClass()), values(obj), where, null);
    }

    private static synchronized SQLiteDatabase open(Context context, Class<?> type) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created for each class on first use.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
        List<Field> fields = fields(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i > 0 ? ", " : "").append('"').append(field.getName()).append("\" ").append(columnType(field));
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static String table(Class<?> type) {
        return '"' + type.getSimpleName() + '"';
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Field field) {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        } else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static ContentValues values(Object obj) {
        ContentValues values = new ContentValues();
        for (Field field : fields(obj.getClass())) {
            String name = field.getName();
            Object value;
            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot read " + field, e);
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else {
                values.put(name, GSON.toJson(value));
            }
        }
        return values;
    }

    private static void read(Cursor cursor, int column, Field field, Object item) {
        Class<?> t = field.getType();
        try {
            if (t == int.class || t == Integer.class) {
                field.set(item, cursor.getInt(column));
            } else if (t == long.class || t == Long.class) {
                field.set(item, cursor.getLong(column));
            } else if (t == short.class || t == Short.class) {
                field.set(item, cursor.getShort(column));
            } else if (t == byte.class || t == Byte.class) {
                field.set(item, (byte) cursor.getInt(column));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(item, cursor.getInt(column) != 0);
            } else if (t == double.class || t == Double.class) {
                field.set(item, cursor.getDouble(column));
            } else if (t == float.class || t == Float.class) {
                field.set(item, cursor.getFloat(column));
            } else if (t == String.class) {
                field.set(item, cursor.getString(column));
            } else {
                field.set(item, GSON.fromJson(cursor.getString(column), field.getGenericType()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot set " + field, e);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
