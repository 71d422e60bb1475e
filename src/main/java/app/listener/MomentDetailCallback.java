/*
 * Fills the moment-detail screen from a moment-detail response. It copies author, text, time,
 * counts and gift state into the activity's fields and views, then picks one media layout. A play
 * URL gives a single sized thumbnail, a comma-separated URL list gives an image grid, and with
 * neither both media areas are hidden. Likes and comments are loaded only after this, so they run
 * once friendId and the counts are set. A null body, a non-zero code or a failure leaves the
 * screen unchanged.
 */
package app.listener;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalbetix.R;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.MomentDetailBean;

import transform.CircleCropTransform;
import util.DateUtils;
import util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentDetailCallback implements Callback<MomentDetailBean> {
    public final MomentCommentActivity activity;
    public MomentDetailCallback(MomentCommentActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(Call<MomentDetailBean> call, Response<MomentDetailBean> response) {
        // A response with no body is ignored silently, with no toast and no retry.
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            MomentDetailBean.DataDTO.MomentDTO moment = response.body().getData().getMoment();
            // friendId is assigned before loadLikes and loadComments at the end of this method, so
            // those calls can read it.
            activity.friendId = moment.getProfile().getId();
            activity.extraId = response.body().getData().getMomentPrasie();
            activity.contentView.setText(moment.getContent());
            activity.nameView.setText(moment.getProfile().getName());
            // draftKeyword holds the play URL, and a non-empty play URL is also what selects the
            // video branch below.
            activity.draftKeyword = moment.getPlayUrl();
            activity.timeView.setText(DateUtils.formatTime(moment.getCreateTime()));
            activity.likeTotal = moment.getLikeCount();
            activity.commentTotal = moment.getCommentCount();
            // likeTotal and commentTotal are also kept as fields, so later like or comment actions
            // can adjust them without reading the response again.
            activity.followView.setText(activity.likeTotal + "");
            activity.commentCountView.setText(moment.getCommentCount() + "");
            activity.commentTab.setText(activity.getResources().getString(R.string.comments) + "（" + moment.getCommentCount() + "）");
            activity.likeTab.setText(activity.getResources().getString(R.string.likes) + "（" + activity.likeTotal + "）");
            Glide.with(activity).load(moment.getProfile().getAvatar())
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar).into(activity.avatarView);
            // An extraId equal to "1" shows the green received-gift icon. Any other value shows
            // the send-gift icon.
            if (  activity.extraId.equals("1")){
                activity.giftIcon.setImageDrawable(activity.getDrawable(R.drawable.icon_soul_messager_received_gift_green));
            }else {
                activity.giftIcon.setImageDrawable(activity.getDrawable(R.drawable.icon_soul_messager_send_gift));
            }
            // 判断是否有动态类型和链接，如果存在则显示进行处理
             if (!StringUtils.isEmpty(moment.getPlayUrl())) { // 有播放地址时按视频处理
                activity.imageGrid.setVisibility(View.GONE);  // 隐藏图片九宫格
                activity.contentLayout.setVisibility(View.VISIBLE); // 显示视频布局
                // 获取屏幕宽度并计算一个值（例如，实际屏幕宽度减去150dp后的值）
                int maxWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels - activity.getResources().getDimension(R.dimen.margin_150dp));                 // 获取偏移量
                // The same 40dp offset sets the top and left margin of the thumbnail and of every
                // grid image below.
                int offset = (int) activity.getResources().getDimension(R.dimen.margin_40dp);
                // 获取RelativeLayout.LayoutParams以便设置布局参数
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.moreView.getLayoutParams();
                layoutParams.setMargins(offset, offset, 0, 0);

                // For urls ending "?width=640&height=360", the first substring takes the text
                // between the markers, "640", and the second takes everything after "height=",
                // "360". A missing marker or non-numeric text makes substring or parseInt throw,
                // and the catch then sizes the thumbnail as a maxWidth square.
                try {
                    // 尝试从URL中提取视频的宽度和高度信息
                    String videoWidth = moment.getUrls().substring(
                            moment.getUrls().indexOf("?width=") + 7,
                            moment.getUrls().indexOf("&height=")
                    );
                    String videoHeight = moment.getUrls().substring(
                            moment.getUrls().indexOf("height=") + 7
                    );

                    // 根据视频宽高比例调整缩略图的布局尺寸
                    if (Integer.parseInt(videoWidth) > Integer.parseInt(videoHeight)) {
                        // 如果视频宽大于高
                        layoutParams.width = (int) activity.getResources().getDimension(R.dimen.margin_165dp);
                        // A landscape video gets a 165dp by about 124dp box. The else branch swaps
                        // the sides for portrait or square video. The product is taken as a float
                        // before the int cast.
                        layoutParams.height = (int) (activity.getResources().getDimension(R.dimen.margin_165dp) * 3 / 4);
                    } else {
                        // 如果视频高大于等于宽
                        layoutParams.height = (int) activity.getResources().getDimension(R.dimen.margin_165dp);
                        layoutParams.width = (int) (activity.getResources().getDimension(R.dimen.margin_165dp) * 3 / 4);
                    }
                } catch (Exception e) {
                    // 如果解析失败，宽高都使用上面计算出的宽度
                    layoutParams.width = maxWidth;
                    // maxWidth is the screen width minus 150dp. For a 1080px screen at 3x density
                    // that is 1080 - 450 = 630px on both sides.
                    layoutParams.height = maxWidth;
                }
                // The changed params must be set back on the view so the new size and margins take
                // effect.
                activity.moreView.setLayoutParams(layoutParams);
                // 构建请求选项，预加载图片和占位图，应用圆角并加载视频缩略图
                RequestBuilder<Drawable> requestOptions = Glide.with(activity)
                        .load(moment.getUrls())
                        .placeholder(activity.getDrawable(R.drawable.imagedefault))
                        .error(activity.getDrawable(R.drawable.imagedefault));
                // The thumbnail request shows a rounded placeholder while the real thumbnail
                // loads. 16 is the same radius used by the main transform.
                requestOptions.thumbnail(MomentCommentActivity.loadRoundedImage(activity.moreView.getContext(), R.drawable.imagedefault, 16));
                requestOptions.transform(new CircleCropTransform(16))
                        .into(activity.moreView);
            } else if (!StringUtils.isEmpty(moment.getUrls())) { // 判断是否为图片类型
                activity.imageGrid.setVisibility(View.VISIBLE); // 显示图片九宫格布局
                activity.contentLayout.setVisibility(View.GONE); // 隐藏视频布局
                String[] imageUrls = moment.getUrls().split(",");
                // split(",") drops trailing empty strings, but a non-empty string still yields at
                // least one element.
                final int imageCount = imageUrls.length;
                // This guard passes for any non-empty urls value, because split returns at least
                // one element for it.
                if (imageCount > 0) {
                    int columnCount;
                    // 根据图片数量确定列数
                    if (imageCount == 4) {
                        // Four images form a 2x2 block rather than a 3-column grid with one image
                        // left over.
                        columnCount = 2; // 四张图片时两列
                    } else if (imageCount == 1) {
                        columnCount = 1; // 一张图片时一列
                    } else {
                        // Counts of 2, 3 and 5 or more use three columns. Cell width below is
                        // (screen width - 150dp) / columns, so 630px / 3 gives 210px cells.
                        columnCount = 3; // 其他情况默认为三列
                    }
                    // 获取边距偏移量
                    final int offset = (int) activity.getResources().getDimension(R.dimen.margin_40dp);
                    // 计算每个图片的宽度（总宽度减去边距后除以列数）
                    final int itemWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels - activity.getResources().getDimension(R.dimen.margin_150dp)) / columnCount;
                     // 设置九宫格布局的列数
                    activity.imageGrid.setColumnCount(columnCount);
                    // 遍历所有图片 URL，动态添加到九宫格视图中
                    for (int i = 0; i < imageCount; i++) {
                        // Each grid cell loads its own URL, while the click listener receives the
                        // whole comma-separated list.
                        final String imageUrl = imageUrls[i]; // 获取当前图片 URL
                        // 创建 ImageView 显示图片
                        final ImageView imageView = new ImageView(activity);
                        // 配置 ImageView 的布局参数
                        final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.width = itemWidth; // 使用动态计算的宽度
                        // Cells are square, using the per-column width for both sides.
                        params.height = itemWidth; // 图片为正方形，宽高相等
                        // 设置边距
                        params.setMargins(offset, offset, 0, 0);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置图片裁剪方式为中心裁剪
                        imageView.setImageResource(R.drawable.imagedefault); // 设置默认占位图
                        imageView.setLayoutParams(params); // 应用布局参数
                        // 将 ImageView 添加到 GridLayout 中
                        activity.imageGrid.addView(imageView);
                        // 为 ImageView 设置标签，记录图片 URL 和索引
                        imageView.setTag(imageUrl);
                        // The keyed tag holds the index and the plain tag holds the URL. Both can
                        // be read back, for example by the photo click listener.
                        imageView.setTag(activity.indexTagKey, i);
                        // 设置点击事件监听器
                        imageView.setOnClickListener(new PhotoClickListener(activity, imageView, moment.getUrls()));

                        // 使用 Glide 加载图片并应用圆角效果
                        RequestBuilder<Drawable> requestOptions = Glide.with(activity)
                                .load(imageUrl) // 加载目标图片URL
                                .placeholder(activity.getDrawable(R.drawable.imagedefault)) // 设置占位图
                                .error(activity.getDrawable(R.drawable.imagedefault)); // 设置加载失败时的占位图
                        // 设置缩略图请求
                        requestOptions.thumbnail(MomentCommentActivity.loadRoundedImage(imageView.getContext(), R.drawable.imagedefault, 16));
                        // Each image gets the same 16-radius rounded transform as the video
                        // thumbnail, with the default image as placeholder and on error.
                        requestOptions.transform(new CircleCropTransform(16)) // 应用圆角效果
                                .into(imageView); // 显示到 ImageView 中


                    }
                }
            } else {  //既没有视频也没有图片，全部隐藏
                // Both media containers are hidden so a text-only moment shows no empty media
                // area.
                activity.imageGrid.setVisibility(View.GONE); // 隐藏九宫格
                activity.contentLayout.setVisibility(View.GONE);
            }
            // Likes and comments are fetched only after a successful detail response, never on a
            // null body or a non-zero code.
            MomentCommentActivity.loadLikes(activity);
            MomentCommentActivity.loadComments(activity);
        }

    }

    /**
     * A network failure is ignored, and the screen keeps whatever it showed before.
     */
    @Override
    public void onFailure(Call<MomentDetailBean> call, Throwable t) {
    }

}
