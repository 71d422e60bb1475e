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

import q8.a_2;

import u8.g_2;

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
     * Removes the link for one user and friend pair by passing the single result of e() straight
     * to delete.
     */
    public void removeLinkByFriendId(String id, String user) {
        g_2<Links> qb = linksSession.queryBuilder(Links.class);
        qb.f(LinksDao.Properties.UserId.a(user));
        qb.f(LinksDao.Properties.FriendId.a(id));
        Links links2 = qb.e();
        linksSession.delete(links2);
    }

    public void removeLinkMessagesByFriendId(String id, String user) {
        g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.f(MessagesDao.Properties.UserId.a(user));
        qb.f(MessagesDao.Properties.FriendId.a(id));
        // Each match is deleted with its own call, so n matching messages cost n delete calls.
        List<Messages> list = qb.c();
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
        g_2<Links> qb = linksSession.getLinksDao().queryBuilder();
        qb.f(LinksDao.Properties.UserId.a(id));
        // builds and runs a bulk DELETE for the query's conditions
        if (!qb.d.isEmpty()) {
            throw new DaoException("JOINs are not supported for DELETE queries");
        }
        // The table name replaces the T alias in the written conditions, so a fragment T."col"
        // becomes "tablename"."col" in the final SQL.
        String tablename = qb.e.getTablename();
        String deletePrefix = t8.d_2.c(tablename, null);
        StringBuilder builder = new StringBuilder(deletePrefix);
        qb.a(builder, "T");
        String sql = builder.toString().replace("T.\"", "\"" + tablename + "\".\"");
        a_2 dao = qb.e;
        // The bound values are taken from qb.c in order and sent along with the SQL.
        Object[] values = qb.c.toArray();
        u8.a_2 deleteQuery = (u8.d_2) new u8.d_2.b_2<>(dao, sql, u8.a_2.b(values), null).b();
        deleteQuery.a();
        r8.a_2 database = deleteQuery.a.getDatabase();
        // When h() is true the statement runs directly. Otherwise it runs between a() and i(); e()
        // is reached only if execution did not throw, and finally makes i() run on both paths.
        if (database.h()) {
            deleteQuery.a.getDatabase().g(deleteQuery.c, deleteQuery.d);
        } else {
            database.a();
            try {
                deleteQuery.a.getDatabase().g(deleteQuery.c, deleteQuery.d);
                database.e();
            } finally {
                database.i();
            }
        }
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
     * Returns only the given user's links, with LastTime passed to d.
     */
    public List<Links> searchAllLinks(String userId) {
        g_2<Links> qb = linksSession.queryBuilder(Links.class);
        qb.f(LinksDao.Properties.UserId.a(userId));
        qb.d(LinksDao.Properties.LastTime);
        return qb.c();
    }

    public List<Messages> searchAllMessageByFriendId(String friendId) {
        g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.f(MessagesDao.Properties.FriendId.a(friendId));
        // The user id is re-read on every call, so results follow whatever is stored under "id" at
        // that moment, or "" when nothing is stored.
        qb.f(MessagesDao.Properties.UserId.a(PrefsUtil.getString(mContext, "id", "")));
        return qb.c();
    }

    public List<Messages> searchAllMessages() {
        // loadAll ignores the user and returns every message in the table.
        return messageSession.loadAll(Messages.class);
    }


    /**
     * No row is read first. A new Messages holding only the magicId is checked with hasKey, the
     * caller gets that boolean, and delete acts on that same entity.
     */
    public boolean deleteMessage(String msgId) {
        Messages messages = new Messages();
        messages.setMagicId(msgId);
        if (messageSession.getMessagesDao().hasKey(messages)) {
            messageSession.delete(messages);
            return true;
        } else {
            return false;
        }
    }

    public int getTipsMessageByFriendId(String friend) {
        List<Messages> arrMessages = new ArrayList<>();
        g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.f(MessagesDao.Properties.IsTips.a(true));
        qb.f(MessagesDao.Properties.FriendId.a(friend));
        qb.f(MessagesDao.Properties.UserId.a(PrefsUtil.getString(mContext, "id", "")));
        arrMessages = qb.c();
        return arrMessages.size();
    }

    public int getAllTipsMessage() {
        int count = 0;
        // Any exception from the query is swallowed, and the method then returns 0.
        try {
            List<Messages> arrMessages = new ArrayList<>();
            g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
            qb.f(MessagesDao.Properties.IsTips.a(true));
            qb.f(MessagesDao.Properties.UserId.a(PrefsUtil.getString(mContext, "id", "")));
            arrMessages = qb.c();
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
        g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.f(MessagesDao.Properties.MagicId.a(id));
        // The first query only decides whether a match exists. The second loads the rows again,
        // and only element 0 is marked read even when several rows share the magicId.
        int size = qb.c().size();
        if (size > 0) {
            g_2<Messages> queryBuilder = messageSession.queryBuilder(Messages.class);
            queryBuilder.f(MessagesDao.Properties.MagicId.a(id));
            Messages messages = queryBuilder.c().get(0);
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
        g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.f(MessagesDao.Properties.IsTips.a(true));
        qb.f(MessagesDao.Properties.UserId.a(PrefsUtil.getString(mContext, "id", "")));
        List<Messages> messages_temp = qb.c();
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
     * Filters by friend id alone, not by user. Any exception, including one thrown by e(), yields
     * null.
     */
    public Links getLinkById(String colId) {
        try {
            g_2<Links> qb = linksSession.queryBuilder(Links.class);
            qb.f(LinksDao.Properties.FriendId.a(colId));
            return qb.e();
        } catch (Exception e) {
            return null;
        }
    }

    public Messages getMessageByMsgId(String msg_id) {
        g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.f(MessagesDao.Properties.MsgId.a(msg_id));
        return qb.e();
    }

    /**
     * Never returns null: when the pair has no messages it returns a fresh, empty Messages.
     * Otherwise the query runs again with Time passed to d, and element 0 is returned.
     */
    public Messages selectMessageByTime(String friendId) {
        Messages message = new Messages();
        g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.f(MessagesDao.Properties.UserId.a(PrefsUtil.getString(mContext, "id", "")));
        qb.f(MessagesDao.Properties.FriendId.a(friendId));
        List<Messages> list = qb.c();
        int count = list.size();
        if (count > 0) {
            g_2<Messages> qb2 = messageSession.queryBuilder(Messages.class);
            qb2.f(MessagesDao.Properties.UserId.a(PrefsUtil.getString(mContext, "id", "")));
            qb2.f(MessagesDao.Properties.FriendId.a(friendId));
            qb2.d(MessagesDao.Properties.Time);
            List<Messages> list2 = qb2.c();
            message = list2.get(0);
        }

        return message;

    }

    public List selectMessageByTime_20(String friendId, int limit, String lastTime) {
        g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.f(MessagesDao.Properties.FriendId.a(friendId));
        qb.f(MessagesDao.Properties.UserId.a(PrefsUtil.getString(mContext, "id", "")));
        qb.d(MessagesDao.Properties.Time);
        // lastTime must be non-null. "0" means no bound, and any other value is compared against
        // Time.
        if (!lastTime.equals("0")) {
            // only messages older than lastTime
            qb.f(new u8.i_2.b_2(MessagesDao.Properties.Time, "<?", lastTime));
        }
        qb.f = 10;
        List<Messages> list = qb.c();
        return list;
    }

    /**
     * Returns the element before the last one in query order, so with 5 matches it returns index
     * 3. With 0 or 1 match it returns null.
     */
    public Messages getLastMessage(String friendId, String userId) {
        g_2<Messages> qb = messageSession.queryBuilder(Messages.class);
        qb.f(MessagesDao.Properties.FriendId.a(friendId));
        qb.f(MessagesDao.Properties.UserId.a(userId));
        List<Messages> list = qb.c();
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
        g_2<Links> qb = linksSession.queryBuilder(Links.class);
        qb.f(LinksDao.Properties.FriendId.a(friend));
        qb.f(LinksDao.Properties.UserId.a(PrefsUtil.getString(mContext, "id", "")));
        List<Links> list = qb.c();
        int count = list.size();
        if (count > 0) {
            flag = true;
        }
        return flag;
    }

}
