package app.listener;

import com.dalbetix.activity.MyCommentAndLikeActivity;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.OptionDialog2;
import app.dialog.ReportDialog2;
import app.util.MessageFormatter;

public class CommentAndLikeActionListener implements OptionDialog2.OptionListener {
    
    public final MyCommentAndLikeActivity activity;

    public final String otherId;

    public final String momentId;

    public CommentAndLikeActionListener(MyCommentAndLikeActivity activity, String otherId, String momentId) {
        this.activity = activity;
        this.otherId = otherId;
        this.momentId = momentId;
    }

    @Override
    public void onOptionSelected(int option) {
        switch (option){
            case 1:{
                ReportDialog2.show(activity, new ReportUserListener(activity, otherId));
                break;
            }case 2:{
                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                ArrayList<String> keys = new ArrayList<>();
                ArrayList<String> values = MessageFormatter.newListWith(otherId, "value");
                z7.t_2.b_2 companion = z7.t_2.l;
                keys.add(z7.t_2.b_2.a(companion, "otherId", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false,
                        true, false, null, 91));
                values.add(z7.t_2.b_2.a(companion, otherId, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false,
                        true, false, null, 91));
                apiService.blockUser(new z7.p_2(keys, values)).enqueue(new BlockUserCallback(activity));
                break;
            }case 3:{
                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                ArrayList<String> keys = new ArrayList<>();
                ArrayList<String> values = MessageFormatter.newListWith(momentId, "value");
                z7.t_2.b_2 companion = z7.t_2.l;
                keys.add(z7.t_2.b_2.a(companion, "momentId", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false,
                        true, false, null, 91));
                values.add(z7.t_2.b_2.a(companion, momentId, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false,
                        true, false, null, 91));
                apiService.reportPost(new z7.p_2(keys, values)).enqueue(new ReportPostCallback(activity));
                break;
            }default:
                break;
        }
    }
}
