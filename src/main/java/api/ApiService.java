/*
 * The backend's HTTP API: every request is a POST of a url-encoded form (or no fields) to a path
 * under AppConfig.baseUrl, answered with the {code, msg, data} envelope read into the bean of
 * each Call. Several names are the same request sent from different screens; they share a path.
 * register, getMoment, updateValue, applyFriend and report are also sent with other fields by
 * some screens (e-mail password reset, moment delete, avatar URL, block): the server tells
 * those apart by the fields.
 */
package api;

import com.dalbetix.bean.*;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {
    @POST("api/comment/add") Call<BaseBean> addComment(@Body RequestBody body);
    @POST("api/call/agree") Call<BaseBean> agreeCall(@Body RequestBody body);
    @POST("api/friend/apply") Call<BaseBean> applyFriend(@Body RequestBody body);
    @POST("api/gift/ask") Call<BaseBean> askForGift(@Body RequestBody body);
    @POST("api/user/bindThird") Call<BaseBean> bindAccount(@Body RequestBody body);
    @POST("api/black/add") Call<BaseBean> blockUser(@Body RequestBody body);
    @POST("api/call/invite") Call<BaseBean> callFriend(@Body RequestBody body);
    @POST("api/call/cancel") Call<BaseBean> cancelCall(@Body RequestBody body);
    @POST("api/moment/unlike") Call<BaseBean> cancelPraise(@Body RequestBody body);
    @POST("api/moment/unlike") Call<BaseBean> cancelPraiseMoment(@Body RequestBody body);
    @POST("api/im/authorize") Call<BaseBean> checkAuthorization(@Body RequestBody body);
    @POST("api/order/create") Call<OrderBean> createOrder(@Body RequestBody body);
    @POST("api/user/delete") Call<BaseBean> deleteAccount(@Body RequestBody body);
    @POST("api/comment/delete") Call<BaseBean> deleteComment(@Body RequestBody body);
    @POST("api/friend/delete") Call<BaseBean> deleteFriend(@Body RequestBody body);
    @POST("api/moment/delete") Call<BaseBean> deleteMoment(@Body RequestBody body);
    @POST("api/user/updateBirth") Call<BaseBean> editInfo(@Body RequestBody body);
    @POST("api/match/end") Call<BaseBean> endCall(@Body RequestBody body);
    @POST("api/call/end") Call<BaseBean> endOneToOneCall(@Body RequestBody body);
    @POST("api/friend/relation") Call<BaseBean> fetchChatStatus(@Body RequestBody body);
    @POST("api/chat/links") Call<LinksBean> fetchLinks(@Body RequestBody body);
    @POST("api/chat/history") Call<MessageBean> fetchMessageList(@Body RequestBody body);
    @POST("api/user/info") Call<InfoBean> fetchRoomInfo(@Body RequestBody body);
    @POST("api/product/vip") Call<VipProductBean> fetchVipProducts(@Body RequestBody body);
    @POST("api/match/start") Call<BaseBean> filteredMatch(@Body RequestBody body);
    @POST("api/user/bindStatus") Call<AccountBean> getBindStatus(@Body RequestBody body);
    @POST("api/black/list") Call<BlackBean> getBlackList(@Body RequestBody body);
    @POST("api/user/info") Call<InfoBean> getCallInfo(@Body RequestBody body);
    @POST("api/interact/comments") Call<CommentBean> getCommentList(@Body RequestBody body);
    @POST("api/moment/likeUsers") Call<LikeBean> getComments(@Body RequestBody body);
    @POST("api/friend/list") Call<FriendsBean> getFriends(@Body RequestBody body);
    @POST("api/gift/list") Call<GiftBean> getGiftList(@Body RequestBody body);
    @POST("api/product/list") Call<ProductBean> getGoldProducts(@Body RequestBody body);
    @POST("api/history/delete") Call<BaseBean> getHistory(@Body RequestBody body);
    @POST("api/history/list") Call<HistoryBean> getHistoryList(@Body RequestBody body);
    @POST("api/interact/likes") Call<LikeBean> getLikeList(@Body RequestBody body);
    @POST("api/moment/comments") Call<CommentBean> getLikes(@Body RequestBody body);
    @POST("api/moment/detail") Call<MomentDetailBean> getMoment(@Body RequestBody body);
    @POST("api/moment/list") Call<MomentBean> getMoments(@Body RequestBody body);
    @POST("api/friend/relation") Call<BaseBean> getOtherProfile(@Body RequestBody body);
    @POST("api/product/list") Call<ProductBean> getProducts(@Body RequestBody body);
    @POST("api/rank/list") Call<RankBean> getRankList(@Body RequestBody body);
    @POST("api/friend/relation") Call<BaseBean> getRelationStatus(@Body RequestBody body);
    @POST("api/comment/replies") Call<CommentBean> getReplies(@Body RequestBody body);
    @POST("api/notice/list") Call<SysMsgBean> getSysMessages(@Body RequestBody body);
    @POST("api/product/list") Call<ProductBean> getTelProducts(@Body RequestBody body);
    @POST("api/product/list") Call<ProductBean> getTickProducts(@Body RequestBody body);
    @POST("api/product/list") Call<ProductBean> getTransProducts(@Body RequestBody body);
    @POST("api/user/info") Call<InfoBean> getUser(@Body RequestBody body);
    @POST("api/user/info") Call<InfoBean> getUserInfo(@Body RequestBody body);
    @POST("api/product/vip") Call<VipProductBean> getVipList(@Body RequestBody body);
    @POST("api/visitor/visitMe") Call<VisitorListBean> getVisitMeList(@Body RequestBody body);
    @POST("api/visitor/info") Call<VisitorBean> getVisitorInfo(@Body RequestBody body);
    @POST("api/visitor/list") Call<VisitorListBean> getVisitorList(@Body RequestBody body);
    @POST("api/world/list") Call<WorldBean> getWorldList(@Body RequestBody body);
    @POST("api/gift/send") Call<CostBean> giveGift(@Body RequestBody body);
    @POST("api/match/end") Call<BaseBean> hangUp(@Body RequestBody body);
    @POST("api/moment/like") Call<BaseBean> likeMoment(@Body RequestBody body);
    @POST("api/comment/replies") Call<CommentBean> loadReplies(@Body RequestBody body);
    @POST("api/user/loginPwd") Call<LoginBean> loginPwd(@Body RequestBody body);
    @POST("api/match/leave") Call<BaseBean> matchAction(@Body RequestBody body);
    @POST("api/friend/apply") Call<BaseBean> orderVideoCall(@Body RequestBody body);
    @POST("api/log") Call<BaseBean> postLog(@Body RequestBody body);
    @POST("api/moment/publish") Call<BaseBean> postMoment(@Body RequestBody body);
    @POST("api/order/verify") Call<RechargeTelBean> postOrder(@Body RequestBody body);
    @POST("api/anchor/remark") Call<BaseBean> postRemark(@Body RequestBody body);
    @POST("api/moment/like") Call<BaseBean> praise(@Body RequestBody body);
    @POST("api/moment/like") Call<BaseBean> praiseMoment(@Body RequestBody body);
    @POST("api/order/verify") Call<RechargeTelBean> rechargeTel(@Body RequestBody body);
    @POST("api/call/refuse") Call<BaseBean> refuseCall(@Body RequestBody body);
    @POST("api/user/register") Call<LoginBean> register(@Body RequestBody body, @Header("X-App-Key") String key);
    @POST("api/user/registerByEmail") Call<LoginBean> registerByEmail(@Body RequestBody body, @Header("X-App-Key") String key);
    @POST("api/user/registerByPhone") Call<LoginBean> registerByPhone(@Body RequestBody body, @Header("X-App-Key") String key);
    @POST("api/black/remove") Call<BaseBean> removeBlack(@Body RequestBody body);
    @POST("api/report") Call<BaseBean> report(@Body RequestBody body);
    @POST("api/translate") Call<BaseBean> reportComment(@Body RequestBody body);
    @POST("api/match/in") Call<BaseBean> reportIn(@Body RequestBody body);
    @POST("api/moment/delete") Call<BaseBean> reportMoment(@Body RequestBody body);
    @POST("api/moment/delete") Call<BaseBean> reportPost(@Body RequestBody body);
    @POST("api/report") Call<BaseBean> reportRoomMessage(@Body RequestBody body);
    @POST("api/report") Call<BaseBean> reportUser(@Body RequestBody body);
    @POST("api/report") Call<BaseBean> reportVideoCall(@Body RequestBody body);
    @POST("api/friend/apply") Call<BaseBean> requestFriend(@Body RequestBody body);
    @POST("api/gift/ask") Call<BaseBean> requestGift(@Body RequestBody body);
    @POST("api/user/resetPassword") Call<BaseBean> resetPassword(@Body RequestBody body);
    @POST("api/sms/sendRegister") Call<BaseBean> sendCode(@Body RequestBody body);
    @POST("api/sms/sendNew") Call<BaseBean> sendCodeNew(@Body RequestBody body);
    @POST("api/sms/sendOld") Call<BaseBean> sendCodeOld(@Body RequestBody body);
    @POST("api/report") Call<BaseBean> sendComment(@Body RequestBody body);
    @POST("api/email/sendCode") Call<BaseBean> sendEmailCode(@Body RequestBody body);
    @POST("api/log") Call<BaseBean> sendForm(@Body RequestBody body);
    @POST("api/gift/send") Call<CostBean> sendGift(@Body RequestBody body);
    @POST("api/gift/send") Call<CostBean> sendGiftRequest(@Body RequestBody body);
    @FormUrlEncoded @POST("api/chat/recall") Call<BaseBean> sendMagic(@FieldMap Map<String, String> fields);
    @POST("api/order/create") Call<OrderBean> submit(@Body RequestBody body);
    @POST("api/call/invite") Call<BaseBean> submitForm(@Body RequestBody body);
    @POST("api/chat/links") Call<LinksBean> submitReply(@Body RequestBody body);
    @POST("api/moment/videoSign") Call<BaseBean> submitVideo(@Body RequestBody body);
    @POST("api/chat/links") Call<LinksBean> syncLinks(@Body RequestBody body);
    @POST("api/user/thirdLogin") Call<LoginBean> thirdLogin(@Body RequestBody body);
    @POST("api/translate") Call<BaseBean> translate(@Body RequestBody body);
    @POST("api/moment/unlike") Call<BaseBean> unlikeMoment(@Body RequestBody body);
    @POST("api/user/updateAvatar") Call<BaseBean> updateAvatar(@Body RequestBody body);
    @POST("api/match/setFilter") Call<BaseBean> updateGender(@Body RequestBody body);
    @POST("api/user/updateHobby") Call<BaseBean> updateHobby(@Body RequestBody body);
    @POST("api/user/updateJob") Call<BaseBean> updateJob(@Body RequestBody body);
    @POST("api/user/updateLanguage") Call<BaseBean> updateLanguage(@Body RequestBody body);
    @POST("api/user/updatePassword") Call<BaseBean> updatePassword(@Body RequestBody body);
    @POST("api/user/updateSchool") Call<BaseBean> updateSchool(@Body RequestBody body);
    @POST("api/friend/agree") Call<BaseBean> updateStatus(@Body RequestBody body);
    @POST("api/user/updateName") Call<BaseBean> updateValue(@Body RequestBody body);
    @POST("api/user/pushToken") Call<BaseBean> uploadToken(@Body RequestBody body);
    @POST("api/order/verify") Call<RechargeTelBean> validateGoogleOrder(@Body RequestBody body);
    @POST("api/sms/sendReset") Call<BaseBean> verifyCode(@Body RequestBody body);
    @POST("api/order/verify") Call<RechargeTelBean> verifyGooglePay(@Body RequestBody body);
    @POST("api/order/verify") Call<RechargeTelBean> verifyGooglePurchase(@Body RequestBody body);
    @POST("api/sms/verifyNew") Call<BaseBean> verifyNewPhoneCode(@Body RequestBody body);
    @POST("api/sms/verifyOld") Call<BaseBean> verifyOldPhoneCode(@Body RequestBody body);
    @POST("api/sms/verifyReset") Call<BaseBean> verifyPasswordCode(@Body RequestBody body);
    @POST("api/order/verify") Call<RechargeTelBean> verifyPurchase(@Body RequestBody body);
    @POST("api/sms/verifyRegister") Call<BaseBean> verifyRegisterCode(@Body RequestBody body);
    @POST("api/user/checkPhone") Call<BeanBean> checkPhone(@Body RequestBody body);
    @POST("api/user/checkEmail") Call<BeanBean> checkEmail(@Body RequestBody body);
    @POST("api/user/loginEmail") Call<LoginBean> loginEmail(@Body RequestBody body);
    @POST("api/email/verifyCode") Call<BaseBean> verifyEmailCode(@Body RequestBody body);
}
