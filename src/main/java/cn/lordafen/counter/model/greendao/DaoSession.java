/*
 * Builds and holds one DAO for each of seven entity types, all sharing one Database. For each
 * type, the constructor clones the DAO config from the map, gives the clone an identity scope of
 * the requested type, creates the DAO on it and registers it under its entity class. That
 * registration lets the base session's entity-only calls find the right DAO. clear() empties all
 * seven scopes, and the getters hand out the DAOs.
 */
package cn.lordafen.counter.model.greendao;

import cn.lordafen.counter.model.entity.CountDown;
import cn.lordafen.counter.model.entity.CountFolder;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.entity.CounterLog;
import cn.lordafen.counter.model.entity.SignInFolder;
import cn.lordafen.counter.model.entity.SignInWork;
import cn.lordafen.counter.model.entity.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configs; each one holds this session's identity scope.
     */
    private final DaoConfig countDownDaoConfig;
    private final DaoConfig countFolderDaoConfig;
    private final DaoConfig countWorkDaoConfig;
    private final DaoConfig counterLogDaoConfig;
    private final DaoConfig signInFolderDaoConfig;
    private final DaoConfig signInWorkDaoConfig;
    private final DaoConfig userDaoConfig;

    private final CountDownDao countDownDao;
    private final CountFolderDao countFolderDao;
    private final CountWorkDao countWorkDao;
    private final CounterLogDao counterLogDao;
    private final SignInFolderDao signInFolderDao;
    private final SignInWorkDao signInWorkDao;
    private final UserDao userDao;

    /**
     * The map must contain a config for each of the seven DAO classes. If one is missing, get
     * returns null and the clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config in the map, so other
        // sessions built from the same map get their own caches.
        countDownDaoConfig = daoConfigMap.get(CountDownDao.class).clone();
        countDownDaoConfig.initIdentityScope(type);

        countFolderDaoConfig = daoConfigMap.get(CountFolderDao.class).clone();
        countFolderDaoConfig.initIdentityScope(type);

        countWorkDaoConfig = daoConfigMap.get(CountWorkDao.class).clone();
        countWorkDaoConfig.initIdentityScope(type);

        counterLogDaoConfig = daoConfigMap.get(CounterLogDao.class).clone();
        counterLogDaoConfig.initIdentityScope(type);

        signInFolderDaoConfig = daoConfigMap.get(SignInFolderDao.class).clone();
        signInFolderDaoConfig.initIdentityScope(type);

        signInWorkDaoConfig = daoConfigMap.get(SignInWorkDao.class).clone();
        signInWorkDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, and each receives this session
        // as its back-reference.
        countDownDao = new CountDownDao(countDownDaoConfig, this);
        countFolderDao = new CountFolderDao(countFolderDaoConfig, this);
        countWorkDao = new CountWorkDao(countWorkDaoConfig, this);
        counterLogDao = new CounterLogDao(counterLogDaoConfig, this);
        signInFolderDao = new SignInFolderDao(signInFolderDaoConfig, this);
        signInWorkDao = new SignInWorkDao(signInWorkDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // registerDao maps an entity class to its DAO, so the base session can route calls that
        // are given only an entity.
        registerDao(CountDown.class, countDownDao);
        registerDao(CountFolder.class, countFolderDao);
        registerDao(CountWork.class, countWorkDao);
        registerDao(CounterLog.class, counterLogDao);
        registerDao(SignInFolder.class, signInFolderDao);
        registerDao(SignInWork.class, signInWorkDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties every identity scope, so later loads build new entity objects instead of returning
     * cached ones. Entities already held by callers are left as they are.
     */
    public void clear() {
        countDownDaoConfig.clearIdentityScope();
        countFolderDaoConfig.clearIdentityScope();
        countWorkDaoConfig.clearIdentityScope();
        counterLogDaoConfig.clearIdentityScope();
        signInFolderDaoConfig.clearIdentityScope();
        signInWorkDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public CountDownDao getCountDownDao() {
        return countDownDao;
    }

    public CountFolderDao getCountFolderDao() {
        return countFolderDao;
    }

    public CountWorkDao getCountWorkDao() {
        return countWorkDao;
    }

    public CounterLogDao getCounterLogDao() {
        return counterLogDao;
    }

    public SignInFolderDao getSignInFolderDao() {
        return signInFolderDao;
    }

    public SignInWorkDao getSignInWorkDao() {
        return signInWorkDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
