/*
 * Feedback form where the user types text and attaches up to three images picked from the gallery.
 * Submit is enabled once the trimmed text has at least five characters. Image file paths in mDatas
 * are shared by the horizontal preview list, the remove and preview handlers, and the submit step.
 * A picked image is accepted only when its resolved path ends in a listed image extension.
 * Submitting Base64-encodes each image, joins the results with commas and sends them with the
 * trimmed text; success shows a centered custom toast and finishes.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.Base64Util;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.base_common.utils.ToastUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.base_common.widget.ContainsEmojiEditText;
import com.obbeza.m_main.R;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.TuCaoAdapter;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Locale;

@Route(path = "/main/TuCaoActivity")
public class TuCaoActivity extends TitleActivity {

    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private static final int REQUEST_IMAGE=1;

    private TextView tv_content_count, tv_image_count;
    private ContainsEmojiEditText et_content;
    private RecyclerView recyclerView;
    /**
     * Local file paths of the chosen images, in display order. The add footer is the only way to
     * pick more, and it is hidden once three paths are held.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private TuCaoAdapter tuCaoAdapter;
    private View footer;

    private TextView tv_submit;

    @Override
    protected int setContentId() {
        return R.layout.activity_tu_cao;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我要吐槽");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        initViews();
        initAdapter();

        // Submit starts disabled because the text field starts empty; afterTextChanged controls it
        // from then on.
        tv_submit.setEnabled(false);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString().trim();
                // Length is measured after trimming. "  abcd  " trims to 4 characters and keeps
                // submit off, while "abcde" turns it on.
                if (TextUtils.isEmpty(content) || content.length() < 5) {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.bg_round_tucao_bottom);
                } else {
                    tv_submit.setEnabled(true);
                    tv_submit.setBackgroundResource(R.drawable.bg_round_tucao_bottom_true);
                }
                // The counter shows the trimmed length, e.g. "12/200"; 200 appears only in this
                // label.
                tv_content_count.setText(String.format(Locale.getDefault(), "%s/200", content.length()));
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedback();
            }
        });
    }

    private void initViews() {
        et_content = (ContainsEmojiEditText) bind(R.id.et_content);
        tv_content_count = (TextView) bind(R.id.tv_content_count);
        tv_image_count = (TextView) bind(R.id.tv_image_count);
        recyclerView = (RecyclerView) bind(R.id.recyclerView);
        tv_submit = (TextView) bind(R.id.tv_submit);
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        tuCaoAdapter = new TuCaoAdapter(mDatas, R.layout.item_tu_cao);
        // Inflated with the RecyclerView's parent and attachToRoot false, so layout params resolve
        // without adding the view there; the adapter then shows it as the footer.
        footer = getLayoutInflater().inflate(R.layout.footer_tu_cao, (ViewGroup) (recyclerView.getParent()), false);
        tuCaoAdapter.setFooterView(footer);
        tuCaoAdapter.setRemoveClickListener(new TuCaoAdapter.RemoveClickListener() {
            @Override
            public void removeClick(RecyclViewHolder holder) {
                // The holder's current adapter position can be -1 or the footer's index (equal to
                // mDatas.size()); the range check ignores both.
                int position = holder.getAdapterPosition();
                if (position < mDatas.size() && position >= 0) {
                    mDatas.remove(position);
                    tuCaoAdapter.notifyItemRemoved(position);
                    // After any removal the count is below three, so the footer becomes visible
                    // again, e.g. going from 3 to 2 images.
                    if (mDatas.size() < 3) {
                        footer.setVisibility(View.VISIBLE);
                    }
                    tv_image_count.setText(String.format(Locale.getDefault(), "%s/3", mDatas.size()));
                }

            }
        });

        tuCaoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the whole path list plus the tapped index, flagged with is_local true.
                bundle.putSerializable("list", mDatas);
                bundle.putInt("index", position);
                bundle.putBoolean("is_local", true);
                ARouterUtil.jumpTo("/main/PhotoViewActivity", bundle);
            }
        });

        recyclerView.setAdapter(tuCaoAdapter);

        // Created once and tied to this activity, then reused on every footer tap.
        final RxPermissions rxPermission = new RxPermissions(this);

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery opens only from grant(), after the storage write permission is
                // granted.
                Utils.getPermissions(rxPermission, new PermissionListener() {
                    @Override
                    public void grant() {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");//相片类型
                        startActivityForResult(intent, REQUEST_IMAGE);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

    }

    private void feedback() {
        showDialog("提交中...");
        StringBuilder builder = new StringBuilder();
        // The first image is appended as is and each later one gets a leading comma, so images A,
        // B and C become "A,B,C". With no images the string stays empty.
        for (String image : mDatas) {
            String base64 = Base64Util.encodeImageFile(image);
            if (!TextUtils.isEmpty(builder.toString())) {
                base64 = "," + base64;
            }
            builder.append(base64);
        }
        // Sends the fixed feedback title, the type "1", the trimmed text and the joined image
        // string.
        HttpManager.feedback("我要吐槽", "1", et_content.getText().toString().trim(), builder.toString())
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        // A custom layout toast is used so the success message sits centered on
                        // screen.
                        Toast toast = new Toast(TuCaoActivity.this);
                        View v = getLayoutInflater().inflate(R.layout.layout_toast, null);
                        ((TextView) v.findViewById(R.id.message)).setText("意见提交成功，感谢您的支持！");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setView(v);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // Resolves the content URI to a file path. A null path, a path with no
                            // dot, or an unlisted extension all show the same unrecognized-type
                            // toast.
                            String filePath = Utils.getUrlPath(this, uri);
                            if (filePath != null) {
                                int point = filePath.lastIndexOf( ".");
                                if (point != -1) {
                                    // Lower-cased with a fixed locale, so "IMG.JPG" matches "jpg".
                                    String fileType = filePath.substring(point + 1).toLowerCase(Locale.CHINA);
                                    if (fileType.equals("jpg") || fileType.equals("gif") ||
                                            fileType.equals("png") || fileType.equals("jpeg") ||
                                            fileType.equals("bmp") || fileType.equals("wbmp") ||
                                            fileType.equals("ico") || fileType.equals("jpe")) {
                                        mDatas.add(filePath);
                                        // Example: adding the third image makes the size 3, hides
                                        // the footer and shows "3/3".
                                        if (mDatas.size()>=3) {
                                            footer.setVisibility(View.GONE);
                                        }else {
                                            footer.setVisibility(View.VISIBLE);
                                        }
                                        // Refreshes the whole list, not just the new row.
                                        tuCaoAdapter.notifyDataSetChanged();
                                        tv_image_count.setText(String.format(Locale.getDefault(), "%s/3", mDatas.size()));

                                    } else {
                                        ToastUtils.showShortToastSafeInCenter("无法识别的图片类型！");
                                    }
                                } else {
                                    ToastUtils.showShortToastSafeInCenter("无法识别的图片类型！");
                                }
                            } else {
                                ToastUtils.showShortToastSafeInCenter("无法识别的图片类型！");
                            }
                        } else {
                            ToastUtils.showShortToastSafeInCenter("无法识别的图片类型！");
                        }
                    }
                    break;

            }
        }
    }
}
