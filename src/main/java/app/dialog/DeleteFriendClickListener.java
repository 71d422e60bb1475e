/*
 * Confirms a friend deletion from a PromptDialog. It reads the FriendManager and friend id from
 * the dialog's ItemHolder and sends a form-encoded delete request whose response goes to
 * MessageToastCallback. It then removes that friend's local messages and link records for the
 * current user, refreshes the manager and closes the dialog.
 */
package app.dialog;

import android.view.View;

import api.ApiService;
import api.RetrofitClient;
import app.social.FriendManager;
import app.social.MessageToastCallback;
import common.ListFactory;
import listener.ItemHolder;
import request.FormRequest;
import request.UrlCodec;

import com.dalbetix.dao.DaoHelper;

import java.util.ArrayList;
import java.util.Objects;

// 定义一个类实现View.OnClickListener接口，用于处理删除好友按钮的点击事件
public class DeleteFriendClickListener implements View.OnClickListener {
    // 持有PromptDialog类型的实例引用
    // 用于在点击事件中对dialog进行操作
    public final PromptDialog dialog;

    // 构造函数，初始化dialog实例
    public DeleteFriendClickListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    // 当视图被点击时调用该方法：请求删除好友，清理本地记录并刷新
    @Override
    public void onClick(View v) {
        ItemHolder holder = (ItemHolder) this.dialog.listener;
        FriendManager manager = (FriendManager) holder.owner;
        String friendId = (String) holder.friendId;
        int defaultValue = FriendManager.defaultValue;
        // Throws NullPointerException before any request is sent if the holder has no owner.
        Objects.requireNonNull(manager);
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        ArrayList<String> names = new ArrayList<>();
        ArrayList values = ListFactory.create(friendId, "value");
        UrlCodec.CharsetEncoder encoder;
        UrlCodec.CharsetEncoder valueEncoder = encoder = UrlCodec.ENCODER;
        // 按表单编码规则编码参数名和参数值
        names.add(UrlCodec.CharsetEncoder.canonicalize(encoder, "friendId", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~",
                false, false, true, false, null, 91));
        // The value goes through the same canonicalize call, with the same arguments, as the
        // parameter name above.
        values.add(UrlCodec.CharsetEncoder.canonicalize(valueEncoder, friendId, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~",
                false, false, true, false, null, 91));
        // The request is queued, not awaited, so the local records below are deleted right away
        // whatever the server answers.
        apiService.deleteFriend(new FormRequest(names, values)).enqueue(new MessageToastCallback(manager));
        // 删除本地数据库中与该好友相关的消息和会话
        DaoHelper.getInstance(manager.context).removeLinkMessagesByFriendId(friendId, manager.userId);
        DaoHelper.getInstance(manager.context).removeLinkByFriendId(friendId, manager.userId);
        // Refresh runs after both local deletions, so it works on data that no longer holds this
        // friend's records.
        manager.refresh();

        // dialog消失
        this.dialog.dismiss();
    }
}
