/*
 * Builds one session that holds a DAO for each of the three entity types. For each DAO class it
 * takes that class's entry from the supplied map, wraps it in a new a_2, calls b with the
 * requested identity-scope type, and builds the DAO around that a_2 and this session. It then
 * registers each DAO under its entity class. Later, clear() calls a() on the same three a_2
 * objects, and the getters return the DAOs created here.
 */
package com.dalbetix.dao;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import q8.c_2;

import t8.a_2;

/**
 * 会话数据库构造
 */
public class DaoSession extends c_2 {

    private final a_2 friendsDaoConfig;
    private final a_2 linksDaoConfig;
    private final a_2 messagesDaoConfig;

    private final FriendsDao friendsDao;
    private final LinksDao linksDao;
    private final MessagesDao messagesDao;

    public DaoSession(r8.a_2 db, IdentityScopeType type,
            Map<Class<? extends q8.a_2<?, ?>>,
                    a_2> daoConfigMap) {
        super(db);

        a_2 tempDaoConfig = daoConfigMap.get(FriendsDao.class);
        friendsDaoConfig = new a_2(tempDaoConfig);
        friendsDaoConfig.b(type);

        tempDaoConfig = daoConfigMap.get(LinksDao.class);
        linksDaoConfig = new a_2(tempDaoConfig);
        linksDaoConfig.b(type);

        tempDaoConfig = daoConfigMap.get(MessagesDao.class);
        messagesDaoConfig = new a_2(tempDaoConfig);
        messagesDaoConfig.b(type);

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
        friendsDaoConfig.a();
        linksDaoConfig.a();
        messagesDaoConfig.a();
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
