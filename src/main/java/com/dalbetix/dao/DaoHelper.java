/*
 * Reads and writes Links and Messages rows through two sessions taken from MyApplication when the
 * helper is built. getInstance gives one shared instance, which keeps the application context so
 * preference lookups never hold on to an activity. Most queries limit rows to the current user by
 * reading the "id" preference through PrefsUtil on every call. The flag-clearing methods load the
 * matching rows, change one field and write each row back with update, while deleteLinks builds
 * its own DELETE statement instead of loading rows.
 */
package com.dalbetix.dao;

import android.content.Context;

import com.dalbetix.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

import org.greenrobot.greendao.query.QueryBuilder;

import util.PrefsUtil;

public class DaoHelper {

    /**
     * volatile, so a thread that skips the lock still sees a fully built helper.
     */
    private static volatile DaoHelper mInstance;

    public static DaoHelper getInstance(Context context) {
        // Double-checked locking: the outer check avoids taking the lock once the helper exists,
        // and the inner check stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (DaoHelper.class) {
                if (mInstance == null) {
                    mInstance = new DaoHelper(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private android.content.Context mContext;
    private DaoSession messageSession, linksSession;

    /**
     * The sessions are read only once, here. If the MyApplication fields are set or replaced
     * later, this instance keeps the values it saw at construction.
     */
    public DaoHelper(Context mContext) {
        this.mContext = mContext;
        linksSession = MyApplication.linksDaoSession;
        messageSession = MyApplication.messagesDaoSession;
    }

    /**
     * Removes the link for one user and friend pair by passing the single result of unique() to
     * delete; a pair with no link is left as is.
     */
    public void removeLinkByFriendId(String id, String user) {
        QueryBuilder<Links> qb = linksSession.queryBuilder(Links.class);
        qb.where(LinksDao.Properties.UserId.eq(user));
        qb.where(LinksDao.Properties.FriendId.eq(id));
        Links links2 = qb.unique();
        if (links2 != null) {
            linksSession.delete(links2);
        }
    }

    public void removeLinkMessagesByFriendId(String id, String user) {
        QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.where(MessagesDao.Properties.UserId.eq(user));
        qb.where(MessagesDao.Properties.FriendId.eq(id));
        // Each match is deleted with its own call, so n matching messages cost n delete calls.
        List<Messages> list = qb.list();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                messageSession.delete(list.get(i));
            }
        }
    }

    /**
     * Deletes every link of the given user in one statement, without loading any entity.
     */
    public void deleteLinks(String id) {
        QueryBuilder<Links> qb = linksSession.getLinksDao().queryBuilder();
        qb.where(LinksDao.Properties.UserId.eq(id));
        // builds and runs a bulk DELETE for the query's conditions
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void updateLinks(Links links) {
        linksSession.update(links);
    }

    public long insertLinks(Links links) {
        // Returns the long that insert gives back. insertOrReplace below overwrites a row with the
        // same key instead of failing.
        return linksSession.insert(links);
    }

    public long insertOrReplaceLinks(Links links) {
        return linksSession.insertOrReplace(links);
    }

    public long insertOrReplaceMessages(Messages messages) {
        return messageSession.insertOrReplace(messages);
    }

    /**
     * Empties the messages, links and friends tables for every user, all through messageSession's
     * DAOs.
     */
    public void deleteTable() {
        messageSession.getMessagesDao().deleteAll();
        messageSession.getLinksDao().deleteAll();
        messageSession.getFriendsDao().deleteAll();
    }

    /**
     * Returns only the given user's links, with LastTime passed to orderDesc.
     */
    public List<Links> searchAllLinks(String userId) {
        QueryBuilder<Links> qb = linksSession.queryBuilder(Links.class);
        qb.where(LinksDao.Properties.UserId.eq(userId));
        qb.orderDesc(LinksDao.Properties.LastTime);
        return qb.list();
    }

    public List<Messages> searchAllMessageByFriendId(String friendId) {
        QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.where(MessagesDao.Properties.FriendId.eq(friendId));
        // The user id is re-read on every call, so results follow whatever is stored under "id" at
        // that moment, or "" when nothing is stored.
        qb.where(MessagesDao.Properties.UserId.eq(PrefsUtil.getString(mContext, "id", "")));
        return qb.list();
    }

    public List<Messages> searchAllMessages() {
        // loadAll ignores the user and returns every message in the table.
        return messageSession.loadAll(Messages.class);
    }


    /**
     * A new Messages holding only the magicId is checked with hasKey and the stored row is looked
     * up by that key; the caller gets whether it existed, and delete acts on that same entity.
     */
    public boolean deleteMessage(String msgId) {
        Messages messages = new Messages();
        messages.setMagicId(msgId);
        if (messageSession.getMessagesDao().hasKey(messages)
                && messageSession.load(Messages.class, msgId) != null) {
            messageSession.delete(messages);
            return true;
        } else {
            return false;
        }
    }

    public int getTipsMessageByFriendId(String friend) {
        List<Messages> arrMessages = new ArrayList<>();
        QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.where(MessagesDao.Properties.IsTips.eq(true));
        qb.where(MessagesDao.Properties.FriendId.eq(friend));
        qb.where(MessagesDao.Properties.UserId.eq(PrefsUtil.getString(mContext, "id", "")));
        arrMessages = qb.list();
        return arrMessages.size();
    }

    public int getAllTipsMessage() {
        int count = 0;
        // Any exception from the query is swallowed, and the method then returns 0.
        try {
            List<Messages> arrMessages = new ArrayList<>();
            QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
            qb.where(MessagesDao.Properties.IsTips.eq(true));
            qb.where(MessagesDao.Properties.UserId.eq(PrefsUtil.getString(mContext, "id", "")));
            arrMessages = qb.list();
            count = arrMessages.size();
        } catch (Exception e) {

        }
        return count;
    }

    public List clearTipsByFriendId(String friend) {
        // Scoped to the current user through searchAllMessageByFriendId. Every message with that
        // friend gets isTips false, one update per row, and the same entities are returned.
        List<Messages> arrMessages = searchAllMessageByFriendId(friend);
        for (int i = 0; i < arrMessages.size(); i++) {
            Messages message = arrMessages.get(i);
            message.setMsgId(arrMessages.get(i).getMsgId());
            message.setMagicId(arrMessages.get(i).getMagicId());
            message.setIsTips(false);
            messageSession.update(message);
        }
        return arrMessages;
    }

    public void clearReadByMagicId(String id) {
        QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.where(MessagesDao.Properties.MagicId.eq(id));
        // The first query only decides whether a match exists. The second loads the rows again,
        // and only element 0 is marked read even when several rows share the magicId.
        int size = qb.list().size();
        if (size > 0) {
            QueryBuilder<Messages> queryBuilder = messageSession.queryBuilder(Messages.class);
            queryBuilder.where(MessagesDao.Properties.MagicId.eq(id));
            Messages messages = queryBuilder.list().get(0);
            messages.setMagicId(id);
            messages.setIsRead(true);
            messageSession.update(messages);
        }
    }

    /**
     * Same pattern as clearTipsByFriendId, but it sets isRead to true.
     */
    public List clearReadByFriendId(String friend) {
        List<Messages> arrMessages = searchAllMessageByFriendId(friend);
        for (int i = 0; i < arrMessages.size(); i++) {
            Messages message = arrMessages.get(i);
            message.setMsgId(arrMessages.get(i).getMsgId());
            message.setMagicId(arrMessages.get(i).getMagicId());
            message.setIsRead(true);
            messageSession.update(message);
        }
        return arrMessages;
    }

    /**
     * Clears the tip flag on all of the current user's tip messages, across every friend, and
     * returns them.
     */
    public List clearAllTips() {
        QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.where(MessagesDao.Properties.IsTips.eq(true));
        qb.where(MessagesDao.Properties.UserId.eq(PrefsUtil.getString(mContext, "id", "")));
        List<Messages> messages_temp = qb.list();
        for (int i = 0; i < messages_temp.size(); i++) {
            Messages service_messages = messages_temp.get(i);
            service_messages.setMsgId(messages_temp.get(i).getMsgId());
            service_messages.setMagicId(messages_temp.get(i).getMagicId());
            service_messages.setIsTips(false);
            messageSession.update(service_messages);
        }
        return messages_temp;
    }

    /**
     * Filters by friend id alone, not by user. Any exception, including one thrown by unique(), yields
     * null.
     */
    public Links getLinkById(String colId) {
        try {
            QueryBuilder<Links> qb = linksSession.queryBuilder(Links.class);
            qb.where(LinksDao.Properties.FriendId.eq(colId));
            return qb.unique();
        } catch (Exception e) {
            return null;
        }
    }

    public Messages getMessageByMsgId(String msg_id) {
        QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.where(MessagesDao.Properties.MsgId.eq(msg_id));
        return qb.unique();
    }

    /**
     * Never returns null: when the pair has no messages it returns a fresh, empty Messages.
     * Otherwise the query runs again with Time passed to orderDesc, and element 0 is returned.
     */
    public Messages selectMessageByTime(String friendId) {
        Messages message = new Messages();
        QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.where(MessagesDao.Properties.UserId.eq(PrefsUtil.getString(mContext, "id", "")));
        qb.where(MessagesDao.Properties.FriendId.eq(friendId));
        List<Messages> list = qb.list();
        int count = list.size();
        if (count > 0) {
            QueryBuilder<Messages> qb2 = messageSession.queryBuilder(Messages.class);
            qb2.where(MessagesDao.Properties.UserId.eq(PrefsUtil.getString(mContext, "id", "")));
            qb2.where(MessagesDao.Properties.FriendId.eq(friendId));
            qb2.orderDesc(MessagesDao.Properties.Time);
            List<Messages> list2 = qb2.list();
            message = list2.get(0);
        }

        return message;

    }

    public List selectMessageByTime_20(String friendId, int limit, String lastTime) {
        QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.where(MessagesDao.Properties.FriendId.eq(friendId));
        qb.where(MessagesDao.Properties.UserId.eq(PrefsUtil.getString(mContext, "id", "")));
        qb.orderDesc(MessagesDao.Properties.Time);
        // lastTime must be non-null. "0" means no bound, and any other value is compared against
        // Time.
        if (!lastTime.equals("0")) {
            // only messages older than lastTime
            qb.where(MessagesDao.Properties.Time.lt(lastTime));
        }
        qb.limit(10);
        return qb.list();
    }

    /**
     * Returns the element before the last one in query order, so with 5 matches it returns index
     * 3. With 0 or 1 match it returns null.
     */
    public Messages getLastMessage(String friendId, String userId) {
        QueryBuilder<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.where(MessagesDao.Properties.FriendId.eq(friendId));
        qb.where(MessagesDao.Properties.UserId.eq(userId));
        List<Messages> list = qb.list();
        if (list != null && list.size() > 1) {
            return list.get(list.size() - 2);
        }
        return null;
    }

    /**
     * True when at least one link exists for this friend and the current user.
     */
    public boolean hasLink(String friend) {
        boolean flag = false;
        QueryBuilder<Links> qb = linksSession.queryBuilder(Links.class);
        qb.where(LinksDao.Properties.FriendId.eq(friend));
        qb.where(LinksDao.Properties.UserId.eq(PrefsUtil.getString(mContext, "id", "")));
        List<Links> list = qb.list();
        int count = list.size();
        if (count > 0) {
            flag = true;
        }
        return flag;
    }

}
