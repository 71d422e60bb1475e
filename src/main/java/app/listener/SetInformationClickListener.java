/*
 * Handles the clicks on the profile-setup step of registration, chosen by the action code. 0 opens
 * the birthday picker, 1 and 2 pass an option index to the activity, and any other code submits.
 * Submitting reads the name and birthday from the views and the registration values saved earlier
 * in preferences. It checks that the name and birthday are filled in and that the year difference
 * is at least 18, then registers by email or by phone according to the intent's "type" extra.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import config.AppConfig;
import app.dialog.DateSelectDialog;
import app.dialog.LoadingDialogManager;
import api.ApiService;
import api.RetrofitClient;
import util.PrefsUtil;
import util.StringUtils;
import com.dalbetix.R;
import com.dalbetix.activity.SetInformationActivity;
import com.dalbetix.bean.LoginBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import retrofit2.Call;

public final class SetInformationClickListener implements View.OnClickListener {

    public final int action;
    public final SetInformationActivity activity;

    public SetInformationClickListener(SetInformationActivity activity, int action){
        this.action = action;
        this.activity =activity;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {

            case 0:{
                // The chosen date comes back through NameInputCallback, and later appears as the
                // nameView text read on submit.
                DateSelectDialog.create(activity, new NameInputCallback(activity));
                break;
            }
            case 1: {
                // Codes 1 and 2 pass the same index straight to selectGender, so the activity
                // decides what each index means.
                activity.selectGender(1);
                break;
            }
            case 2: {
                activity.selectGender(2);
                break;
            }
            default: {//点击下一步

                //统计
                activity.reportEvent("clickEnterOnProfile", "");
                // An intent "type" of 1 selects email registration. A missing extra gives 0, which
                // selects phone registration.
                activity.pageIndex = activity.getIntent().getIntExtra("type", 0);
                activity.userName = activity.nameInput.getText().toString().trim();
                // Field names do not follow the preference keys: birthday holds the "phone" value,
                // phone holds "key", signature holds "password", region holds "smsCode", email
                // holds "regionCode" and gender holds the birthday text. The request below sends
                // each one under the matching form name.
                activity.birthday = PrefsUtil.get(activity, "phone", "").toString();//收号码时的手机号
                activity.phone = PrefsUtil.get(activity, "key", "").toString(); //收号码时的手机号--邮箱之一
                activity.signature = PrefsUtil.get(activity, "password", "").toString();
                activity.region = PrefsUtil.get(activity, "smsCode", "").toString();
                activity.email =  PrefsUtil.get(activity, "regionCode", "").toString();
                activity.gender = activity.nameView.getText().toString().trim(); //选择的生日--年月
                //判断用户是否已满18岁
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                // secondIndex is the current year taken from the device clock in four-digit
                // form.
                activity.secondIndex = Integer.parseInt(sdf.format(new Date()));   //当前年
                // With no birthday chosen the selected year equals the current year. That case is
                // stopped earlier by the empty-birthday check, so the age check never runs with
                // this value.
                if (StringUtils.isEmpty(activity.gender)) {
                    activity.firstIndex = Integer.parseInt(sdf.format(new Date()));   //选择年
                } else {
                    // The birthday text must begin with a four-digit year. Only the year is
                    // compared, so month and day are ignored.
                    activity.firstIndex = Integer.parseInt(activity.gender.substring(0, 4));   //选择年
                }
                if (StringUtils.isEmpty(activity.userName)) {//需要填昵称
                    Toast.makeText(activity, activity.getString(R.string.name_is_required), Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(activity.gender)) {//需要选择生日
                    Toast.makeText(activity, activity.getString(R.string.input_birthday), Toast.LENGTH_SHORT).show();
                } else if ((activity.secondIndex - activity.firstIndex) < 18) { //年龄限制
                    Toast.makeText(activity, "您的年龄小于18岁", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled only once the input passes, so repeated taps cannot send a second
                    // registration while one is in flight.
                    activity.confirmView.setEnabled(false);
                    //发起请求创建用户===注册
                    activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
                    ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                    // Email registration sends the value stored under "key" as email and sends no
                    // smsCode or regionCode. Both branches send os "1" and build "49".
                    if (activity.pageIndex == 1) {
                        Call<LoginBean> call = apiService.registerByEmail(new FormBody.Builder()
                                .add("email", activity.phone)  //收号码时的手机号
                                .add("name", activity.userName)
                                .add("birth", activity.gender) //选择的生日
                                .add("gender",  activity.genderType + "")
                                .add("pwd", activity.signature)
                                .add("avatar", activity.avatarUrl)
                                .add("os", "1")
                                .add("build", "49")
                                .build(), AppConfig.registerArg);
                        call.enqueue(new RegisterResponseCallback(activity));
                    } else {
                        // Phone registration also sends regionCode and the SMS code. Both branches
                        // hand the reply to RegisterResponseCallback.
                        Call<LoginBean> call = apiService.registerByPhone(new FormBody.Builder()
                                .add("phone", activity.birthday)  //收号码时的手机号
                                .add("name", activity.userName)
                                .add("regionCode", activity.email)
                                .add("birth", activity.gender) //选择的生日
                                .add("gender", ""+activity.genderType)
                                .add("pwd", activity.signature)
                                .add("smsCode", activity.region) //验证码
                                .add("avatar", activity.avatarUrl)
                                .add("os", "1")
                                .add("build", "49")
                                .build(), AppConfig.registerArg);
                        call.enqueue(new RegisterResponseCallback(activity));
                    }
                }
                break;
            }
        }
    }
}
