/*
 * Builds one session that holds a DAO for each of the three entity types. For each DAO class it
 * takes that class's entry from the supplied map, wraps it in a new DaoConfig, calls initIdentityScope
 * with the requested identity-scope type, and builds the DAO around that DaoConfig and this session.
 * It then registers each DAO under its entity class. Later, clear() calls clearIdentityScope() on the
 * same three DaoConfig objects, and the getters return the DAOs created here.
 */
package com.dalbetix.dao;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 会话数据库构造
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig friendsDaoConfig;
    private final DaoConfig linksDaoConfig;
    private final DaoConfig messagesDaoConfig;

    private final FriendsDao friendsDao;
    private final LinksDao linksDao;
    private final MessagesDao messagesDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>,
                    DaoConfig> daoConfigMap) {
        super(db);

        DaoConfig tempDaoConfig = daoConfigMap.get(FriendsDao.class);
        friendsDaoConfig = new DaoConfig(tempDaoConfig);
        friendsDaoConfig.initIdentityScope(type);

        tempDaoConfig = daoConfigMap.get(LinksDao.class);
        linksDaoConfig = new DaoConfig(tempDaoConfig);
        linksDaoConfig.initIdentityScope(type);

        tempDaoConfig = daoConfigMap.get(MessagesDao.class);
        messagesDaoConfig = new DaoConfig(tempDaoConfig);
        messagesDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all three configs are prepared, since each DAO takes its
        // config when it is constructed.
        friendsDao = new FriendsDao(friendsDaoConfig, this);
        linksDao = new LinksDao(linksDaoConfig, this);
        messagesDao = new MessagesDao(messagesDaoConfig, this);

        registerDao(Friends.class, friendsDao);
        registerDao(Links.class, linksDao);
        registerDao(Messages.class, messagesDao);
    }

    public void clear() {
        friendsDaoConfig.clearIdentityScope();
        linksDaoConfig.clearIdentityScope();
        messagesDaoConfig.clearIdentityScope();
    }

    public FriendsDao getFriendsDao() {
        return friendsDao;
    }

    public LinksDao getLinksDao() {
        return linksDao;
    }

    public MessagesDao getMessagesDao() {
        return messagesDao;
    }
}
