package util;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;

/**
 * Order indexes of the lists. Lists sort by orderIndex descending, so a new row takes the
 * largest index of its table plus one and shows first.
 */
public class OrderIndexUtil {

    /**
     * Next order index over the whole table: max(orderIndex) + 1, or 1 when the table is empty.
     * The table name comes from SQLiteConstant; dao only gives the database.
     */
    public static Integer getNextOrderIndex(String tableName, AbstractDao dao) {
        Cursor cursor = dao.getDatabase().rawQuery("SELECT MAX(orderIndex) FROM " + tableName, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) + 1 : 1;
        } finally {
            cursor.close();
        }
    }
}
