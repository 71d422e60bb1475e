/*
 * Dispatches room-screen clicks by the action code given at construction, so one class serves
 * every button. 0 closes the room, 1 opens an option dialog, and 2 asks for confirmation before
 * leaving. 3 opens the language picker when the stored transCount is positive, and otherwise opens
 * the translation recharge dialog. 4 sends the input text, 5 and 6 pick an image from the gallery
 * or camera, and any other code toggles the input panel.
 */
package app.listener;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.dialog.ConfirmDialog;
import app.dialog.LanguageDialog;
import app.dialog.ReportBlockDeleteDialog;
import app.dialog.RechargeTransDialog;
import app.util.ImageLoaders;
import util.PrefsUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;
import listener.ActionListener;

public final class RoomActionClickListener implements View.OnClickListener {








    /**
     * action is fixed per listener instance. Each button gets its own listener with its own code.
     */
    public final int action;
    public final RoomActivity activity;
    public RoomActionClickListener(RoomActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Action 0 closes the room immediately, with no confirmation, unlike action 2.
                activity.finish();
                break;
            }
            case 1: {
                // ActionListener is created with code 4 and receives the choice made in the option
                // dialog.
                ReportBlockDeleteDialog.create(activity, false, new ActionListener(activity, 4));
                break;
            }case 2: {
                // RoomConfirmListener runs only if the user confirms the exit message.
                ConfirmDialog.show(activity, new RoomConfirmListener(activity), activity.getString(R.string.confirm), activity.getString(R.string.exit_room_message));
                break;
            }
            case 3: {
                // transCount is read from preferences and cast to int, so it must have been stored
                // as an integer. With no stored value the default 0 selects the recharge branch.
                int transCount = (int) PrefsUtil.get(activity, "transCount", 0);
                if (transCount > 0) {
                    // transCount 大于 0 时显示语言选择对话框
                    // 初始化语言选择对话框
                    LanguageDialog dialog = new LanguageDialog(activity, R.style.LanguageDialog, activity.transCode);
                    // 设置语言选择监听器
                    dialog.listener = new RoomActivityListener(activity);

                    // 如果对话框尚未显示，则显示并配置其样式
                    if (!dialog.isShowing()) {
                        // The window attributes are set after show(), turning the dialog into a
                        // full-width, content-height sheet pinned to the bottom.
                        dialog.show();
                        // 设置对话框的高度和宽度
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度为自适应内容
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度为全屏
                        dialog.getWindow().setAttributes(params);
                        dialog.getWindow().setGravity(Gravity.BOTTOM); // 对话框显示在屏幕底部
                    }
                } else {
                    // 否则显示 RechargeTransDialog
                    RechargeTransDialog.create2(activity, new RoomProgressListener(activity), (int) PrefsUtil.get(activity, "transCount", 0));
                }
                break;
            }
            case 4: {
                // The message is sent as type "txt" with surrounding whitespace trimmed from the
                // input.
                activity.initSocket("txt", activity.inputEdit.getText().toString().trim());
                break;
            }
            case 5: {

                // Gallery picks return to the activity with request code 188, one image at most
                // and compressed. The activity must handle that code in its result handling.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(ImageLoaders.getEngine()) // 加载引擎
                        .selectionMode(100)
                        .maxSelectNum(1)                    // 最大图片选择数量
                        .isEnableCrop(false)              // 是否裁剪
                        .previewImage(true)                 // 是否可预览图片
                        .circleDimmedLayer(true)            // 是否圆形裁剪
                        .showCropFrame( false)               // 是否显示裁剪边框
                        .isZoomAnim(false)                  // 图片列表点击 缩放效果 默认true
                        .showCropGrid(false)               // 是否显示裁剪矩形网格
                        .scaleEnabled(true)                 // 裁剪是否可放大缩小图片
                        .rotateEnabled(false)              // 裁剪是否可旋转图片
                        .withAspectRatio(7, 7)               // 裁剪比例
                        .compress(true)                     // 是否压缩
                        .minimumCompressSize(80)
                        .forResult(188);
                break;
            }

            case 6: {

                // Camera capture uses the same options but request code 909, so the activity can
                // tell the two sources apart.
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(ImageLoaders.getEngine()) // 加载引擎
                        .selectionMode(100)
                        .maxSelectNum(1)                    // 最大图片选择数量
                        .isEnableCrop(false)              // 是否裁剪
                        .previewImage(true)                 // 是否可预览图片
                        .circleDimmedLayer(true)            // 是否圆形裁剪
                        .showCropFrame(false)               // 是否显示裁剪边框
                        .isZoomAnim(false)                  // 图片列表点击 缩放效果 默认true
                        .showCropGrid( false)               // 是否显示裁剪矩形网格
                        .scaleEnabled(true)                 // 裁剪是否可放大缩小图片
                        .rotateEnabled(false)              // 裁剪是否可旋转图片
                        .withAspectRatio(7, 7)               // 裁剪比例
                        .compress(true)                     // 是否压缩
                        .minimumCompressSize(80)
                        .forResult(909);
                break;
            }
            default: {   //点击了输入法打开or关闭
                // Any code other than 0 to 6 falls here, so every such button toggles the input
                // panel.
                activity.toggleInputPanel(view, activity.scrollView);
                break;
            }
        }
    }


}
