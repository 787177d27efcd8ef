/*
 * Checks that greenDAO storage through DaoManager keeps folders, counters and logs after the
 * session is closed and opened again. The test inserts one folder and two counters, each with an
 * orderIndex from OrderIndexUtil.getNextOrderIndex, and logs one entry for the first counter. It
 * then closes DaoManager, gets a new session and reloads everything by id and by query. tearDown
 * closes DaoManager after the test.
 */
package cn.lordafen.counter.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.lordafen.counter.constant.LogTypeConstant;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.entity.CounterLog;
import cn.lordafen.counter.model.greendao.CountFolderDao;
import cn.lordafen.counter.model.greendao.CountWorkDao;
import cn.lordafen.counter.model.greendao.CounterLogDao;
import cn.lordafen.counter.model.greendao.DaoSession;
import dao.DaoManager;
import util.OrderIndexUtil;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @After
    public void tearDown() {
        DaoManager.getInstance().close();
    }

    @Test
    public void foldersCountersAndLogsAreStoredAndSurviveReopen() {
        Context context = RuntimeEnvironment.getApplication();
        DaoSession session = DaoManager.getInstance().getDaoSession(context);
        CountFolderDao folderDao = session.getCountFolderDao();
        CountWorkDao workDao = session.getCountWorkDao();

        CountFolder folder = new CountFolder();
        folder.setFolderName("默认");
        // The next order index is read for this table through the given DAO.
        folder.setOrderIndex(OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_FOLDER.getMyTable(), folderDao));
        // greenDAO's insert sets the generated key on the entity, so getFolderId() below returns
        // the new folder's id.
        folderDao.insert(folder);
        long firstId = insertWork(workDao, folder.getFolderId(), "first");
        insertWork(workDao, folder.getFolderId(), "second");

        CounterLog log = new CounterLog();
        log.setReferenceId(firstId);
        log.setOperation("+1:1");
        log.setTypeId(LogTypeConstant.COUNT_WORK_LOG.getTypeId());
        log.setTag(LogTypeConstant.COUNT_WORK_LOG.getTag());
        session.getCounterLogDao().insert(log);

        // Closing and getting a new session makes the loads below go through a fresh session, not
        // the one that did the inserts.
        DaoManager.getInstance().close();
        session = DaoManager.getInstance().getDaoSession(context);

        assertEquals("默认", session.getCountFolderDao().load(folder.getFolderId()).getFolderName());
        List<CountWork> works = session.getCountWorkDao().queryBuilder()
                .where(CountWorkDao.Properties.ParentFolderId.eq(folder.getFolderId()))
                .orderDesc(CountWorkDao.Properties.OrderIndex).list();
        assertEquals(2, works.size());
        assertEquals("second", works.get(0).getCountName());
        assertEquals("first", works.get(1).getCountName());
        List<CounterLog> logs = session.getCounterLogDao().queryBuilder()
                .where(CounterLogDao.Properties.ReferenceId.eq(firstId)).list();
        assertEquals(1, logs.size());
        assertEquals("+1:1", logs.get(0).getOperation());
    }

    /**
     * Inserts a counter with count "0" into the folder; dao.insert returns the new row id, which
     * the caller uses as the log's referenceId.
     */
    private static long insertWork(CountWorkDao dao, Long folderId, String name) {
        CountWork work = new CountWork();
        work.setParentFolderId(folderId);
        work.setCountName(name);
        work.setCountNum("0");
        work.setOrderIndex(OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_WORKS.getMyTable(), dao));
        return dao.insert(work);
    }
}
