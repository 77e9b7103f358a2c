/*
 * Builds and shows Android AlertDialogs, either with the platform's standard title, message and
 * buttons or by inflating a layout resource and wiring its TextViews to a listener. Each custom
 * factory follows the same order: configure a Builder, create() the dialog so the click handlers
 * can capture it, look up views, set texts, attach handlers that dismiss first and then call back,
 * show(), and finally call setDialogWindow to resize the window. The shorter createNoticeDialog
 * and createNoAutherDialog overloads only fill in defaults and forward to their fullest overload.
 * No state is kept between calls; every dialog and its views live only inside the method that
 * built it.
 */
package com.obbeza.base_common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obbeza.base_common.R;
import com.obbeza.base_common.myinterface.GoToChooseListener;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.myinterface.GoToSettingListener;

/**
 * 作用：用来生成Dialog
 */

public class DialogUtils {

    /**
     * 默认标题的单按钮弹框
     *
     * @param context
     * @param message
     */
    public static void createNoticeDialog(final Context context, String message) {
        // Forwards with the fixed default title "请注意", which then passes through the
        // three-argument overload below.
        createNoticeDialog(context, "请注意", message);
    }

    /**
     * 单按钮弹框
     *
     * @param context
     * @param title
     * @param message
     */
    public static void createNoticeDialog(final Context context, String title,
                                          String message) {

        // Gives one positive button labelled "确定" with no listener; a platform AlertDialog button
        // closes the dialog on click even without a listener, so this is a plain acknowledge box.
        // The back key and outside taps also close it because cancelOutSide is true.
        createNoticeDialog(context, title, message, true, "确定", null, null, null);
    }

   /**
    * 双按钮弹框
    *
    * @param context
    * @param title
    * @param message
    * @param leftButtonText      确认按钮,不为空则显示
    * @param rightButtonText     取消按钮,不为空则显示
    * */
    public static void createNoticeDialog(final Context context, String title,
                                          String message, String leftButtonText, String rightButtonText) {

        // Both buttons get null listeners, so either one only closes the dialog and the caller
        // cannot tell which was pressed. Passing an empty string for one of the texts drops that
        // button.
        createNoticeDialog(context, title, message, true, leftButtonText, rightButtonText, null, null);
    }

    /**
     * Confirm dialog with a caller-supplied positive label and a fixed "取消" negative button; only
     * the positive button reports back.
     */
    public static void createNoticeDialog(final Context context, String title,
                                          String message, String sureButtonText, DialogInterface.OnClickListener clickListener) {

        // The cancel button's listener is null, so tapping it only dismisses.
        createNoticeDialog(context, title, message, true, sureButtonText, "取消", clickListener, null);
    }

    /**
     * Fullest notice overload, using the platform AlertDialog layout rather than a custom view.
     * cancelOutSide goes to setCancelable: when false, neither the back key nor a tap outside
     * closes the dialog, so at least one button must be given. The left text becomes the positive
     * button and the right text the negative one.
     */
    public static void createNoticeDialog(final Context context,String title,
                                          String message,boolean cancelOutSide, String leftButtonText,String rightButtonText,DialogInterface.OnClickListener clickListenerLeft, DialogInterface.OnClickListener clickListenerRight){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelOutSide);
        // A null or empty label skips the button entirely; if both labels are empty the dialog
        // shows no buttons and can only be closed by cancelling it.
        if(!TextUtils.isEmpty(leftButtonText)) {
            builder.setPositiveButton(leftButtonText, clickListenerLeft);
        }
        if (!TextUtils.isEmpty(rightButtonText)){
            builder.setNegativeButton(rightButtonText,clickListenerRight);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        // Resizing happens after show(), the same order every factory here uses.
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     * 跳转设置中心提示框
     *
     * @param context
     */
    public static void createGoToPayDialog(final Context context, final GoToSettingListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        // create() comes before the views are wired because the click handlers capture this final
        // dialog in order to dismiss it.
        final AlertDialog dialog = builder.create();

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the callback can open another dialog or
                // leave the screen without this one still on top.
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.goToSetting();
            }
        });

        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }
    /**
     * Same base_dialog layout as createGoToPayDialog, but with the caller's message and a "确定"
     * confirm label; confirm calls sure() and the other button calls cancle().
     */
    public static void createNormalDialog(Context context, String message, final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);

        // Concatenating with an empty string turns a null message into the literal text "null"
        // instead of failing.
        tv_message.setText("" + message);
        tv_goto.setText("确定");

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.sure();
            }
        });

        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     * 提示弹框：
     * 标题可设置
     *
     * @param context
     * @param message
     * @param gotoListener
     */
    public static void createPromptNormalDialog(Context context, SpannableStringBuilder message, String title, final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_prompt_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);

        tv_message.setText(message);
        tv_title.setText(title);
        tv_goto.setText("确定");

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.sure();
            }
        });

        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     * 信息提示框展示
     *
     * @param context
     * @param message
     * @param isHiddleTitle  是否隐藏title
     * @param gotoListener
     */
    public static void createInfoDialog(Context context, String message,String bottomBtnText, boolean isHiddleTitle, final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_info, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText("" + message);

        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);
        if (!TextUtils.isEmpty(bottomBtnText)){
            tvKnow.setText(bottomBtnText);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (isHiddleTitle){
            tvTitle.setVisibility(View.GONE);
        }
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The null check makes the listener optional; with none, a tap only dismisses.
                if (gotoListener!=null) {
                    gotoListener.sure();
                }
            }
        });

        //设置显示位置
        Window window = dialog.getWindow();
        // Center gravity is set on the window before show(); setDialogWindow later also writes
        // Gravity.CENTER into the layout params.
        int gg = Gravity.CENTER;
        window.setGravity(gg);

        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     * 信息提示框展示(支持html格式)
     *
     * @param context
     * @param message
     * @param isHiddleTitle  是否隐藏title
     * @param gotoListener
     */
    public static void createInfoWithHtmlDialog(Context context, String message,String bottomBtnText, boolean isHiddleTitle,final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_info, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        // Html.fromHtml converts tags into spans, so the message is expected to be HTML text
        // rather than plain text.
        tv_message.setText(Html.fromHtml(message));
        // Left alignment overrides whatever gravity dialog_info gives the message, which suits
        // multi-line formatted content.
        tv_message.setGravity(Gravity.LEFT);

        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);
        if (!TextUtils.isEmpty(bottomBtnText)) {
            tvKnow.setText(bottomBtnText);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (isHiddleTitle) {
            tvTitle.setVisibility(View.GONE);
        }
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (gotoListener != null) {
                    gotoListener.sure();
                }
            }
        });

        //设置显示位置
        Window window = dialog.getWindow();
        int gg = Gravity.CENTER;
        window.setGravity(gg);

        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     * 信息提示框展示
     *
     * @param context
     * @param message
     * @param isHiddleTitle  是否隐藏title
     * @param gotoListener
     */
    public static void createInfoDialog(Context context, Spanned message,String bottomBtnText, boolean isHiddleTitle,final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_info, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(message);

        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);
        if (!TextUtils.isEmpty(bottomBtnText)){
            tvKnow.setText(bottomBtnText);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (isHiddleTitle){
            tvTitle.setVisibility(View.GONE);
        }
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (gotoListener!=null) {
                    gotoListener.sure();
                }
            }
        });

        //设置显示位置
        Window window = dialog.getWindow();
        int gg = Gravity.CENTER;
        window.setGravity(gg);

        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }


    /**
     *无取消按钮的dialog
     *
     * @param context
     * @param message
     */
    public static void createNormalDialogWithoutCancle(Context context, String message, final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        // GONE rather than INVISIBLE, so the hidden button frees its space in the layout.
        tv_cancle.setVisibility(View.GONE);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);

        tv_message.setText("" + message);
        tv_goto.setText("确定");

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.sure();
            }
        });
        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     *定位设置
     *
     * @param context
     * @param message
     */
    public static void createDialogLocationSetting(Context context, String message, final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_dialog_locationsetting, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);

        tv_message.setText(message);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.sure();
            }
        });

        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     *删除dialog
     *
     * @param context
     * @param message
     */
    public static void createDeleteDialog(Context context, String message, final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_delete_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();


        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);

        tv_message.setText("" + message);
        tv_goto.setText("确定");

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.sure();
            }
        });
        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     * Shorthand with no content: the layout's own message and labels are shown, centered, and the
     * created dialog is not returned.
     */
    public static void createNoAutherDialog(Context context, final GoToNormalListener gotoListener) {
        createNoAutherDialog(context,null,Gravity.CENTER,null,null,gotoListener);
    }
    /**
     * Same as above with a caller message.
     */
    public static void createNoAutherDialog(Context context, String content,final GoToNormalListener gotoListener) {
        createNoAutherDialog(context,content,Gravity.CENTER,null,null,gotoListener);
    }

    /**
     *内容、对齐方式及按钮文字可设置的dialog
     *
     * @param context
     * @param content
     */
    public static AlertDialog createNoAutherDialog(Context context, String content, int contentAlignment, String leftBtnText, String rightBtnText, final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_noauther_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        if (!TextUtils.isEmpty(leftBtnText)) {
            tv_cancle.setText(leftBtnText);
        }
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);
        if (!TextUtils.isEmpty(rightBtnText)) {
            tv_goto.setText(rightBtnText);
        }
        //设置内容对齐方式
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        // Alignment is applied even when content is empty, so it also affects the layout's default
        // message.
        tv_message.setGravity(contentAlignment);
        if (!TextUtils.isEmpty(content)) {
            tv_message.setText(content);
        }

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.sure();
            }
        });
        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
        return dialog;
    }


    /**
     *选择是否删除的dialog，回调0为不删除，1为删除
     *
     * @param context
     */
    public static void createChooseDialog(Context context, final GoToChooseListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_choose_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);
        final RadioButton radioButton1 = (RadioButton) view.findViewById(R.id.rb_no_delete);
        // Preselecting the no-delete option makes 0 the answer when the user confirms without
        // touching the radios.
        radioButton1.setChecked(true);
        final RadioButton radioButton2 = (RadioButton) view.findViewById(R.id.rb_delete);
        tv_goto.setText("确定");

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Maps the checked option to the callback code: rb_no_delete gives 0, rb_delete
                // gives 1, and if neither is checked the result also falls back to 0, so 1 is
                // reported only when rb_delete is checked.
                if(radioButton1.isChecked()){
                    gotoListener.sure(0);
                }else if(radioButton2.isChecked()){
                    gotoListener.sure(1);
                }else{
                    gotoListener.sure(0);
                }

            }
        });
        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     *可自定义底部按钮属性dialog
     *
     * @param context
     * @param message
     * @param canleText
     * @param sureText
     */
    public static void createCommonDialog(Context context, String message,String canleText,String sureText,final GoToNormalListener gotoListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);

        tv_message.setText("" + message);
        if (!TextUtils.isEmpty(sureText)){
            tv_goto.setText(sureText);
        }else{
            tv_goto.setText("确定");
        }

        if (!TextUtils.isEmpty(canleText)){
            tv_cancle.setText(canleText);
        }else{
            tv_cancle.setText("取消");
        }
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.sure();
            }
        });
        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     * 权限设置弹框
     *
     * @param context
     * @param message
     */
    public static void createPermissionsDialog(Context context, String message, final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);

        tv_message.setText("" + message);
        tv_goto.setText("去设置");

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.sure();
            }
        });

        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     * 定位提示弹框
     * @param context
     * @param gotoListener
     */
    public static void createLocationDialog(Context context, final GoToNormalListener gotoListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.base_dialog_location, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_go_open = (TextView) view.findViewById(R.id.tv_go_open);
        TextView tv_relocate = (TextView) view.findViewById(R.id.tv_relocate);

        tv_go_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.cancle();
            }
        });
        tv_relocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoListener.sure();
            }
        });

        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }

    /**
     * Sizes an already shown dialog: the width becomes widthPercent of the width from
     * DensityUtil.getDeviceWidth, the height wraps the content, and the window is centered.
     * Example: a reported width of 1080 with 0.7f gives 756.0, cast to 756; 1079 gives 755.3,
     * truncated to 755. Every caller here passes 0.7f.
     */
    private static void setDialogWindow(Context context, AlertDialog dialog, float widthPercent) {
        Window dialogWindow = dialog.getWindow();
        // Without a window the dialog simply keeps its default size and background.
        if (dialogWindow != null) {
            // A transparent window background removes the default dialog panel so only the
            // inflated layout's own background shows around the content.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (DensityUtil.getDeviceWidth(context) * widthPercent); // 宽度
            // WRAP_CONTENT lets a long message grow the dialog instead of using a fixed height.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * 带按钮内容自定义及监听的弹框
     *
     * @param context
     * @param message
     */
    public static void createNewFunctionDialog(Context context, String message,String leftButtonText,
                                               String rightButtonText,final GoToNormalListener goToNormalListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_new_function, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_goto = (TextView) view.findViewById(R.id.tv_goto);

        // Concatenation turns a null message into the text "null", which the empty check below
        // leaves in place.
        tv_message.setText("" + message);
        tv_goto.setText("确定");
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(leftButtonText)){
            tv_cancle.setText(leftButtonText);
        }
        if(!TextUtils.isEmpty(rightButtonText)) {
            tv_goto.setText(rightButtonText);
        }
        // goToNormalListener must be non-null, since both buttons call it without a check.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToNormalListener.cancle();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToNormalListener.sure();
            }
        });
        dialog.show();
        setDialogWindow(context, dialog, 0.7f);
    }
}
