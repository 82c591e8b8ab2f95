/*
 * Lets a user edit their profile (name, subject, grade, avatar) and toggle a pen setting held in
 * ProjectApp. Each time the screen resumes, getData fetches the subject and grade lists and wraps
 * them in two adapters; the pickers open only after those adapters exist. A picked subject or
 * grade stores its display name as the TextView's text and its code as the view's tag, and update
 * sends only the tags. An avatar change runs as a chain: album pick, then system crop into a local
 * file, then uploadFile, then uploadPIC with the path the server returns.
 */
package com.renletix.ggjztea.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.loopj.android.http.RequestParams;
import com.renletix.ggjztea.http.AppHttpClient;
import com.renletix.ggjztea.BaseActivity;
import com.renletix.ggjztea.R;
import com.renletix.ggjztea.application.ProjectApp;
import com.renletix.ggjztea.http.BaseResult;
import com.renletix.ggjztea.http.JsonHandler;
import com.renletix.ggjztea.model.GradeAndSubject;
import com.renletix.ggjztea.model.ImageFileInfo;
import com.renletix.ggjztea.model.SubjectInfo;
import com.renletix.ggjztea.model.UserInfo;
import com.renletix.ggjztea.ui.adapter.SubjectListAdapter;
import com.renletix.ggjztea.ui.dialog.ListDialog;
import com.renletix.ggjztea.uitls.CommonUtils;
import com.renletix.ggjztea.uitls.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

public class UserModifyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    @Bind(R.id.imgUser)
    ImageView imgUser;
    @Bind(R.id.tvCode)
    TextView tvCode;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.tvSubject)
    TextView tvSubject;
    @Bind(R.id.tvGrade)
    TextView tvGrade;
    @Bind(R.id.btnSave)
    Button btnSave;
    @Bind(R.id.llPhoto)
    LinearLayout llPhoto;
    @Bind(R.id.switchPen)
    Switch switchPen;
    /**
     * Profile passed in under the "bundle" extra; when it is absent, initData leaves every field
     * empty and the tags stay null, so saving is refused until both pickers are used.
     */
    private UserInfo userInfo;
    /**
     * Null until getData receives a non-empty subject list; while null, tapping the subject view
     * does nothing.
     */
    private SubjectListAdapter adapter;
    /**
     * Grade list adapter, built the same way as the subject adapter; its items are also read as
     * SubjectInfo.
     */
    private SubjectListAdapter gradeAdapter;


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_user_modify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleBarFocuse();
        userInfo = (UserInfo) getIntent().getSerializableExtra("bundle");
        getData();
    }

    @Override
    protected void initListener() {

        // The checked state is set before the listener is attached, so the initial value is not
        // written back through setNewPen.
        switchPen.setChecked(ProjectApp.isNewPen());
        switchPen.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(userInfo != null) {
            tvCode.setText(userInfo.getCode());
            etName.setText(userInfo.getName());
            tvSubject.setText(userInfo.getSubjectName());
            // The tag, not the text, carries the code that update sends, and update refuses to
            // save while it is null.
            tvSubject.setTag(userInfo.getSubjectCode());
            tvGrade.setText(userInfo.getGradeName());
            tvGrade.setTag(userInfo.getGradeCode());
            // The stored photo value is a relative path and is appended to the server address
            // before it is loaded.
            ProjectApp.imageLoader.displayImage(AppHttpClient.getResourceRootUrl() + userInfo.getPhoto(), imgUser);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the lists again on every resume, so after returning from another screen the
        // adapters are rebuilt from fresh data.
        getData();
        ProjectApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProjectApp.removeActivity(this);
    }

    @OnClick({R.id.btnSave, R.id.tvSubject, R.id.tvGrade, R.id.llPhoto, R.id.llUpdatePwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave:
                update();
                break;

            case R.id.tvSubject:
                // Guarded because the list request may not have finished or may have returned no
                // subjects.
                if (adapter != null) {
                    ListDialog dialog = new ListDialog(mContext,
                            R.layout.dialog_list_layout, "选择学科", adapter, new ListDialog.OnItemClickListener() {
                        @Override
                        public void onClick(Object obj) {
                            // Replaces both text and tag, so the next save sends this item's code.
                            SubjectInfo subjectInfo = (SubjectInfo) obj;
                            tvSubject.setText(subjectInfo.getName());
                            tvSubject.setTag(subjectInfo.getCode());
                        }

                    });

                    dialog.show();
                }

                break;
            case R.id.tvGrade:
                if(gradeAdapter != null) {
                    ListDialog dialog = new ListDialog(mContext, R.layout.dialog_list_layout, "选择年级", gradeAdapter, new ListDialog.OnItemClickListener() {
                        @Override
                        public void onClick(Object obj) {
                            SubjectInfo subjectInfo = (SubjectInfo) obj;
                            tvGrade.setText(subjectInfo.getName());
                            tvGrade.setTag(subjectInfo.getCode());
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.llPhoto:
                Intent intent = new Intent(this, AlbumActivity.class);
                // CHOOSE_PHOTO routes the album's answer to the first branch of onActivityResult.
                startActivityForResult(intent, CHOOSE_PHOTO);
                break;
            case R.id.llUpdatePwd:
                Intent updatePwdIntent = new Intent(this, ResetPasswordActivity.class);
                startActivity(updatePwdIntent);
                break;
            default:
                break;
        }
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ProjectApp.setNewPen(isChecked);
    }

    /**
     * Request codes that keep the album result and the crop result apart in onActivityResult.
     */
    public static final int CHOOSE_PHOTO = 1;
    public static final int CROP_PHOTO = 2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled album or crop, is ignored and the
        // current avatar stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PHOTO:
                    ImageFileInfo imageInfo = (ImageFileInfo)data.getSerializableExtra("bundle");
                    if(imageInfo != null) {
                        // crop the chosen picture to a square and write it to a local file
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        // The album hands back its choice as an ImageFileInfo, and its URI string
                        // is what the crop opens.
                        intent.setDataAndType(Uri.parse(imageInfo.getNormalUri()), "image/*");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        // A 1:1 aspect ratio with a 144 by 144 output gives a square avatar.
                        intent.putExtra("outputX", 144);
                        intent.putExtra("outputY", 144);
                        // With return-data false, the crop writes into EXTRA_OUTPUT instead of
                        // putting a bitmap in the result, which is why imgUri is kept.
                        intent.putExtra("return-data", false);
                        // The same file name is reused, so each crop overwrites the previous one.
                        imgUri = getOutputMediaFileUri("tmp_image_002.png");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        intent.putExtra("scale", true);
                        startActivityForResult(intent, CROP_PHOTO);
                    }
                    break;
                case CROP_PHOTO:
                    if (data != null) {
                        // imgUri is a file URI, so its path is the local file path that uploadFile
                        // reads.
                        String path = imgUri.getPath();
                        if(!StringUtil.isEmpty(path)) {
                            uploadFile(path);
                        }
                        // Shows the cropped local image at once, whether or not the upload later
                        // succeeds.
                        ProjectApp.imageLoader.displayImage(imgUri.toString(), imgUser);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private Uri getOutputMediaFileUri(String fileName) {
        // Resolves to a "GGJZ" folder under external storage; mkdirs returns false when the folder
        // already exists, and that result is not checked.
        File imageStorageDir = new File(Environment.getExternalStorageDirectory(), "GGJZ");
        imageStorageDir.mkdirs();
        File file = new File(imageStorageDir, fileName);
        return Uri.fromFile(file);
    }

    private void getData() {
        RequestParams params = new RequestParams();

        // No parameters are sent. The handler is typed to String, so the raw JSON is parsed again
        // into BaseResult<GradeAndSubject>. If a list comes back null or empty, the adapter built
        // earlier stays in place.
        httpClient.post("/user/GetSubjectAndGradeList", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("班级列表", rawJsonResponse);
                BaseResult<GradeAndSubject> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<GradeAndSubject>>(){});
                if(baseResult.isSucced()) {
                    GradeAndSubject info = baseResult.getD();
                    if(info.getSubjectList() != null && !info.getSubjectList().isEmpty()) {
                        adapter = new SubjectListAdapter(mContext, info.getSubjectList());
                    }
                    if(info.getGradeList() != null && !info.getGradeList().isEmpty()){
                        gradeAdapter = new SubjectListAdapter(mContext, info.getGradeList());
                    }
                }else {
                    // On a server-side failure only the message is shown, and the adapters are
                    // left as they were.
                    CommonUtils.showToast(baseResult.getM());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
                super.onFailure(statusCode, headers, throwable, error);
                Log.e("失败", "" + statusCode);

            }
        });
    }

    private void update() {
        // Grade is checked before subject, so when both are missing only the grade prompt appears.
        if(tvGrade.getTag() == null) {
            CommonUtils.showToast("请设置年级");
            return;
        }
        if(tvSubject.getTag() == null) {
            CommonUtils.showToast("请设置学科");
            return;
        }
        RequestParams params = new RequestParams();
        // The name is sent as typed, even if it is empty.
        params.put("name", etName.getText().toString());
        params.put("SubjectCode", tvSubject.getTag().toString());
        params.put("GradeCode", tvGrade.getTag().toString());
        httpClient.post("/user/edit", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("修改个人资料", rawJsonResponse);
                BaseResult<String> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>(){});
                if(baseResult.isSucced()) {
                    CommonUtils.showToast("修改成功");
                    // The screen closes only after the server confirms the edit; on failure it
                    // stays open with the message.
                    finish();
                }else {
                    CommonUtils.showToast(baseResult.getM());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
                super.onFailure(statusCode, headers, throwable, error);
                Log.e("失败", "" + statusCode);

            }
        });
    }

    public void uploadFile(String path) {
        // Sends the cropped file as the multipart field "Filedata". If the file is missing, put
        // throws FileNotFoundException, and the method logs it and sends nothing.
        RequestParams params = new RequestParams();
        try {
            Log.e("文件路径", path);

            params.put("Filedata", new File(path));
        } catch (FileNotFoundException e) {
            Log.e("错误", "文件不存在");
            return;
        }
        httpClient.post("/service/upload", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("上传文件", rawJsonResponse);
                BaseResult<String> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>(){});
                if(baseResult.isSucced()) {
                    // A successful upload that returns a non-empty string passes it on to
                    // uploadPIC as the new avatar path.
                    if(!baseResult.getD().isEmpty()) {
                        uploadPIC(baseResult.getD());
                    }
                }else {
                    CommonUtils.showToast(baseResult.getM());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
                super.onFailure(statusCode, headers, throwable, error);
                Log.e("失败", "" + statusCode);

            }
        });
    }

    //改变头像
    private void uploadPIC(String filePath) {
        // Sends the path returned by the upload as "photo". On success it only shows a toast; the
        // shown image is already the local crop.
        RequestParams params = new RequestParams();
        params.put("photo", filePath);
        httpClient.post("/user/editavatar", params, new JsonHandler<String>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResult<String> response) {
                super.onSuccess(statusCode, headers, rawJsonResponse, response);
                Log.e("修改头像", rawJsonResponse);
                BaseResult<String> baseResult = JSON.parseObject(rawJsonResponse, new TypeReference<BaseResult<String>>(){});
                if(baseResult.isSucced()) {
                    CommonUtils.showToast("修改成功");
                }else {
                    CommonUtils.showToast(baseResult.getM());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
                super.onFailure(statusCode, headers, throwable, error);
                Log.e("失败", "" + statusCode);

            }
        });
    }
}
