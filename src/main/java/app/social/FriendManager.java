/*
 * Tab 3 of MainActivity: the conversations stored on this device. The header holds search,
 * friends and clear-unread buttons and the rows for sent greetings, the service account, system
 * notices and interactions, each wired to a NavigationClickListener type; the service, notice and
 * interaction rows carry an unread badge. Below it, friends lists the current user's Links (the
 * service account has its own row) newest first in a LinksAdapter, which shows each friend's
 * unread count; ConversationItemClickListener opens a row's chat room on a tap and offers deletion
 * on a long press. refresh rereads everything; it runs on resume, after a deletion, and on the
 * events the socket and the other screens post when messages arrive or are read.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.R;
import com.dalbetix.adapter.LinksAdapter;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.BaseFragment;
import event.EventMessage;
import util.PrefsUtil;

public class FriendManager extends BaseFragment {
    /**
     * Read by DeleteFriendClickListener; nothing changes it.
     */
    public static int defaultValue = 0;
    public List<Links> friends = new ArrayList<>();
    public LinksAdapter adapter;
    public String userId = "";
    public String serviceId = "";
    public TextView serviceTips, notificationTips, hudongTips;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_manager, container, false);
        // Taps on the header background and the title do nothing.
        view.findViewById(R.id.friend_manager_header).setOnClickListener(new NoopClickListener(this));
        view.findViewById(R.id.friend_manager_title).setOnClickListener(new NoopClickListenerB(this));
        view.findViewById(R.id.friend_manager_search).setOnClickListener(new NavigationClickListener(this, 0));
        view.findViewById(R.id.friend_manager_friends).setOnClickListener(new NavigationClickListener(this, 1));
        view.findViewById(R.id.friend_manager_clear).setOnClickListener(new NavigationClickListener(this, 2));
        view.findViewById(R.id.friend_manager_sended).setOnClickListener(new NavigationClickListener(this, 3));
        view.findViewById(R.id.friend_manager_service).setOnClickListener(new NavigationClickListener(this, 4));
        view.findViewById(R.id.friend_manager_notification).setOnClickListener(new NavigationClickListener(this, 5));
        view.findViewById(R.id.friend_manager_hudong).setOnClickListener(new NavigationClickListener(this, 6));
        serviceTips = view.findViewById(R.id.friend_manager_service_tips);
        notificationTips = view.findViewById(R.id.friend_manager_notification_tips);
        hudongTips = view.findViewById(R.id.friend_manager_hudong_tips);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LinksAdapter(friends, context);
        recyclerView.setAdapter(adapter);
        ConversationItemClickListener listener = new ConversationItemClickListener(this);
        adapter.setOnItemClickListener(listener);
        adapter.setOnItemLongClickListener(listener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        if (adapter == null) {
            return;
        }
        userId = PrefsUtil.get(context, "id", "").toString();
        serviceId = PrefsUtil.get(context, "serviceId", "").toString();
        DaoHelper daoHelper = DaoHelper.getInstance(context);
        friends.clear();
        for (Links links : daoHelper.searchAllLinks(userId)) {
            if (!links.getFriendId().equals(serviceId)) {
                friends.add(links);
            }
        }
        adapter.setNewData(friends);
        showTips(serviceTips, daoHelper.getTipsMessageByFriendId(serviceId));
        showTips(notificationTips, (int) PrefsUtil.get(context, "notification", 0));
        showTips(hudongTips, (int) PrefsUtil.get(context, "hudong", 0));
    }

    public final void showTips(TextView tips, int count) {
        tips.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tips.setText(String.valueOf(count));
    }

    /**
     * Code 0 comes from the clear-unread confirmation and 10001 from the socket and the chat,
     * notice and interaction screens whenever stored messages or their read state change.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.code == 0 || event.code == 10001) {
            refresh();
        }
    }
}
