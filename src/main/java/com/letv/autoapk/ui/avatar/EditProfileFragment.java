/*
 * Shows and edits the signed-in user's profile: loadData fetches the user into userList, and
 * createContentView fills the nickname, gender, birthday and avatar from its first entry. onClick
 * routes each tap to a bottom dialog, the date picker, the nickname editor or the password screen.
 * Gender and birthday changes go through saveProfile, which posts all three fields together as one
 * editInfoList. An avatar change chains activity results: the camera (request 3) or gallery (4 or
 * 5) feeds the crop screen (request 2), whose output is decoded, written to avatarFile and
 * uploaded. The gender and avatar sheets share the dialog field, so the sheet shown last is the
 * one dismissed.
 */
package com.letv.autoapk.ui.avatar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.utils.CacheUtils;
import com.letv.autoapk.utils.ConnectionUtils;
import com.letv.autoapk.utils.FileUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.gifloader.BitmapMemoryCache;
import com.letv.autoapk.ui.account.AccountLauncher;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EditProfileFragment extends BaseFragment implements OnClickListener,
        DateSelectedListener {
    private TextView cancelButton;
    private TextView maleOption;
    private TextView secretOption;
    private TextView femaleOption;
    private TextView confirmButton;
    private View contentView;
    TextView nicknameView;
    TextView genderView;
    TextView birthdayView;
    ImageView avatarView;
    /**
     * Server code derived in saveProfile from genderText: "0" for 男, "1" for 女 and "2" for
     * anything else.
     */
    String genderCode;
    /**
     * Holds whichever bottom sheet, gender or avatar, was created last; every dismiss call acts on
     * that one.
     */
    private Dialog dialog;
    UserInfo user;
    /**
     * Filled by UserInfoRequest during loadData; createContentView reads only its first element.
     */
    private List<UserInfo> userList;

    /**
     * Birthday text as shown on screen in the dateFormat pattern, or empty when the user has none;
     * it is passed to the date picker as its starting value.
     */
    private String birthdayDisplay;

    /**
     * Output file given to the camera, or the picked image's URI after a gallery result; either
     * way it is then handed to cropImage.
     */
    private Uri photoUri;
    /**
     * File the crop screen writes into; onActivityResult reads it back for request code 2.
     */
    private Uri cropUri;
    /**
     * Birthday as sent in saveProfile; the empty-birthday default is computed in seconds since the
     * epoch.
     */
    Long birthdayTimestamp;
    /**
     * JPEG written by saveBitmapToFile just before the avatar upload is started.
     */
    File avatarFile;
    String nickname;
    /**
     * Display text of the chosen gender, not the server code; when it is empty or null,
     * saveProfile falls back to the text currently in genderView.
     */
    String genderText;
    /**
     * Birthday text in the yyyy年MM月dd日 pattern; null until the picker sets it or it is copied from
     * birthdayView.
     */
    String birthdayValue;

    /**
     * saveProfile parses birthdayValue with the same pattern literal, so the shown text and the
     * parsed text must keep one format.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Set by SaveOnBackCallback; true means the edited nickname equals the stored one.
     */
    boolean nicknameUnchanged = true;

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected boolean loadData() {
        // A fresh list on each load, handed to the request through setOutputs. The load counts as
        // successful only when request(0) returns 0.
        userList = new ArrayList<UserInfo>();
        UserInfoRequest request = new UserInfoRequest(activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", UserHelper.getUserId(activity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        return request.setParams(params).setOutputs(new Object[] { userList }).request(0) == 0;
    }

    @Override
    protected void initTitleBar() {
        setTitle("修改资料", getResources().getColor(R.color.skin_mine_title_text));
        setLeftIcon(R.drawable.title_back_button, activity.dpToPx(3.0F));
        setLeftListener(new SaveOnBackCallback(this));
      
    }

    @Override
    protected View createContentView() {
        contentView = View.inflate(activity, R.layout.fragment_editprofile, null);
        nicknameView = (TextView) contentView.findViewById(R.id.mine_edit_nickname);
        genderView = (TextView) contentView.findViewById(R.id.mine_edit_gender);
        birthdayView = (TextView) contentView.findViewById(R.id.mine_edit_birthday);
        avatarView = (ImageView) contentView.findViewById(R.id.mine_edit_avatar_view);

        // Listeners are attached before the empty-list check, so the rows stay tappable even when
        // loading returned no user.
        contentView.findViewById(R.id.mine_edit_nickname_area).setOnClickListener(this);
        contentView.findViewById(R.id.mine_edit_gender_area).setOnClickListener(this);
        contentView.findViewById(R.id.mine_edit_birthday_area).setOnClickListener(this);
        contentView.findViewById(R.id.mine_edit_password_area).setOnClickListener(this);

        contentView.findViewById(R.id.mine_edit_edit_area).setOnClickListener(this);
        contentView.findViewById(R.id.mine_edit_avatar_area).setOnClickListener(this);

        contentView.findViewById(R.id.mine_edit_edit_avatar).setOnClickListener(this);

        avatarView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        // With no user loaded, a toast is shown and the fields keep their layout defaults.
        if (userList.isEmpty()) {
            activity.showToast("信息异常", Toast.LENGTH_SHORT);
            return contentView;
        }
        // The first user is cached under "userinfo" each time the content view is built.
        user = userList.get(0);
        // 保存user
        CacheUtils.save(activity, "userinfo", user);

        // The password row is shown only when the "is_login_normal" flag is set; otherwise it is
        // removed from the layout.
        if (MyApplication.getInstance().getBoolean("is_login_normal")) {
            contentView.findViewById(R.id.mine_edit_password_area).setVisibility(View.VISIBLE);
        }
        else {
            contentView.findViewById(R.id.mine_edit_password_area).setVisibility(View.GONE);
        }

        if (user != null) {
            String avatarurl = UserHelper.getAvatarUrl(activity);
            com.android.volley.toolbox.ImageLoader.ImageListener viewAware = null;
            // The avatar is fetched only for a non-empty URL; otherwise the layout's own image
            // stays. The default avatar drawable serves both while loading and on error.
            if (!TextUtils.isEmpty(avatarurl)) {
                viewAware = com.android.volley.toolbox.ImageLoader.getImageListener(avatarView, R.drawable.mine_default_avatar,
                        R.drawable.mine_default_avatar);
                BitmapMemoryCache.getLoader(activity.getApplicationContext()).get(avatarurl, viewAware);
            }

            nicknameView.setText(user.getNickname() == null ? "昵称" : user.getNickname());

            // Gender codes map 0 to 男, 1 to 女 and any other value to 保密, the reverse of the codes
            // saveProfile sends.
            int gender = user.getGender();
            genderView
                    .setText(gender == 0 ? "男" : (1 == gender ? "女" : "保密"));// 1代表女
            // The stored birthday is multiplied by 1000 because Date takes milliseconds; 0 means
            // unset and shows an empty field.
            if (user.getBirthday() != 0) {
                birthdayDisplay = dateFormat
                        .format(new Date(user.getBirthday() * 1000));
                
            }
            else {
                birthdayDisplay = "";
            }
            birthdayView.setText(birthdayDisplay);
        }

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Handles taps from the main layout and from both bottom sheets, because each dialog
        // registers this fragment as its click listener.
        switch (v.getId()) {
            case R.id.mine_edit_gender_area:
                showGenderDialog();
                break;
            case R.id.mine_edit_avatar_area:
            case R.id.mine_edit_edit_area:
            case R.id.mine_edit_edit_avatar:
            case R.id.mine_edit_avatar_view:
                showAvatarDialog();
                break;
            // Gallery picks use request code 4 on API 19 and above and 5 below; onActivityResult
            // treats both the same way.
            case R.id.dialog_edit_share_from_gallery: {// 从相册选取
                Intent intent;
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                if (Build.VERSION.SDK_INT >= 19) {
                    startActivityForResult(intent, 4);
                }
                else {
                    startActivityForResult(intent, 5);
                }
            }
                break;
            case R.id.dialog_edit_share_from_capture: {
                Intent intent;
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to a timestamped file in the external cache when storage is
                // mounted, else in the internal cache. photoUri must keep this value until the
                // result arrives, because request 3 reads the image from it.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    photoUri = Uri.fromFile(new File(activity.getExternalCacheDir(),
                            "tmp_contact_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                }
                else {
                    photoUri = Uri.fromFile(new File(activity.getCacheDir(),
                            "tmp_contact_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.putExtra("return-data", false);
                startActivityForResult(intent, 3); // 请求拍照

            }
                break;
            // Each gender option only changes genderText and the highlight; nothing is sent until
            // the confirm button is tapped.
            case R.id.mine_edit_gender_male:
                genderText = getResources().getString(R.string.mine_edit_male);
                highlightGenderOption();

                break;
            case R.id.mine_edit_gender_female:
                genderText = getResources().getString(R.string.mine_edit_female);
                highlightGenderOption();

                break;
            case R.id.mine_edit_gender_saave:
                genderText = getResources().getString(R.string.mine_edit_saave);
                highlightGenderOption();

                break;
            // saveProfile reads genderText rather than genderView, so the label can be updated
            // after the request is sent.
            case R.id.mine_edit_gender_sure:
                saveProfile();
                
                genderView.setText(genderText);
                dialog.dismiss();
                break;
            case R.id.mine_edit_birthday_area:
                showBirthdayDialog();

                break;
            case R.id.mine_edit_nickname_area:
            case R.id.mine_edit_nickname:
                // Uses the same fallbacks as saveProfile to fill genderText and birthdayValue from
                // the screen, so the nickname editor receives all three current values.
                if (TextUtils.isEmpty(genderText)) {
                    genderText = genderView.getText().toString().trim();
                }
                nickname = nicknameView.getText().toString().trim();
                if (birthdayValue == null) {
                    birthdayValue = birthdayView.getText().toString().trim();
                }
                AccountLauncher.startNicknameEdit(getActivity(), genderText, nickname,
                        birthdayValue);

                break;
            // Both sheets use this cancel id, and it closes whichever sheet the dialog field
            // holds.
            case R.id.dialog_edit_personinfo_cancel_img:
                dialog.dismiss();
                break;
            
            // Opens ChangePasswordFragment inside DetailActivity, which is told the fragment
            // through the "fragmentname" extra.
            case R.id.mine_edit_password_area:
                Intent changePwdIntent = new Intent(getActivity(), DetailActivity.class);
                changePwdIntent.putExtra("fragmentname",ChangePasswordFragment.class.getName());
                startActivity(changePwdIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the avatar source sheet with gallery, camera and cancel, and stores it in the dialog
     * field, replacing any earlier reference.
     */
    private void showAvatarDialog() {
        View view = activity.getLayoutInflater().inflate(
                R.layout.dialog_edit_share_content, null);
        dialog = new Dialog(activity, R.style.CustomProgressDialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.findViewById(R.id.dialog_edit_personinfo_cancel_img)
                .setOnClickListener(this);
        dialog.findViewById(R.id.dialog_edit_share_from_gallery)
                .setOnClickListener(this);
        dialog.findViewById(R.id.dialog_edit_share_from_capture)
                .setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogWindowAnim);
        // 设置窗口高度为包裹内容
        WindowManager.LayoutParams lp = window.getAttributes();
        // Setting y to the full display height pushes the full-width window toward the bottom of
        // the screen.
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        // 设置点击外部可关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same bottom-sheet setup as showAvatarDialog, but it also keeps the three option views in
     * fields so that highlightGenderOption can recolour them. That method depends on those fields,
     * so it must not run before this one.
     */
    private void showGenderDialog() {
        View view = activity.getLayoutInflater().inflate(
                R.layout.dialog_edit_gender_content, null);
        dialog = new Dialog(activity, R.style.CustomProgressDialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelButton = (TextView) dialog
                .findViewById(R.id.dialog_edit_personinfo_cancel_img);
        maleOption = (TextView) dialog
                .findViewById(R.id.mine_edit_gender_male);
        secretOption = (TextView) dialog
                .findViewById(R.id.mine_edit_gender_saave);
        femaleOption = (TextView) dialog
                .findViewById(R.id.mine_edit_gender_female);
        confirmButton = (TextView) dialog
                .findViewById(R.id.mine_edit_gender_sure);

        cancelButton.setOnClickListener(this);
        maleOption.setOnClickListener(this);
        femaleOption.setOnClickListener(this);
        secretOption.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogWindowAnim);
        // 设置窗口高度为包裹内容
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        // 设置点击外部可关闭dialog
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, gallery or crop screen ends the flow with no change.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // The camera wrote its image to photoUri, so this step does not need data and comes before
        // the null check; the crop target is a 59 dp square.
        if (requestCode == 3) {
            this.cropImage(photoUri, activity.dpToPx(59.0F), activity.dpToPx(59.0F), 2);
        }
        // The crop result is read from cropUri, so it too comes before the null-data check. Order
        // matters: decode, write to avatarFile, upload, then close the sheet.
        if (requestCode == 2 && this.cropUri != null) {
            Bitmap bitmap = decodeUri(cropUri);
            saveBitmapToFile(bitmap);
            uploadAvatar();
            // Closes the avatar sheet, which is expected to still be in the dialog field from the
            // gallery or camera tap.
            dialog.dismiss();
        }
        if (data == null) {
            return;
        }
        // Gallery results carry the image URI in data; it is kept in photoUri and sent to the crop
        // screen with request code 2.
        if (requestCode == 5 || requestCode == 4) {
            this.photoUri = data.getData();
            this.cropImage(data.getData(), activity.dpToPx(59.0F), activity.dpToPx(59.0F), 2);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 通过性别的文字内容，来判断高亮的条目，在更改文字内容时在调用一次这方法
     */
    public void highlightGenderOption() {
        // The option whose string equals genderText gets the theme colour; when nothing matches,
        // all three get the normal background.
        if (getResources().getString(R.string.mine_edit_male).equals(genderText)) {
            maleOption.setBackgroundColor(getResources().getColor(
                    R.color.skin_mine_lv_item_background_theme));// 选中背景
        }
        else {
            maleOption.setBackgroundColor(getResources().getColor(
                    R.color.skin_mine_lv_item_background));// 未选中背景
        }
        if (getResources().getString(R.string.mine_edit_female).equals(
                genderText)) {
            femaleOption.setBackgroundColor(getResources().getColor(
                    R.color.skin_mine_lv_item_background_theme));
        }
        else {
            femaleOption.setBackgroundColor(getResources().getColor(
                    R.color.skin_mine_lv_item_background));// 未选中背景
        }
        if (getResources().getString(R.string.mine_edit_saave).equals(genderText)) {
            secretOption.setBackgroundColor(getResources().getColor(
                    R.color.skin_mine_lv_item_background_theme));
        }
        else {
            secretOption.setBackgroundColor(getResources().getColor(
                    R.color.skin_mine_lv_item_background));// 未选中背景
        }
    }

    private void uploadAvatar() {
        new AvatarUploadTask(this, this).prepare().start();
    }

    /**
     * Starts the system crop activity for a 1:1 image of outputX by outputY pixels. The result
     * comes back under requestCode, with the image written to cropUri rather than returned as a
     * bitmap. A null URI only prints a message and starts nothing.
     */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        if (uri == null) {
            System.out.println("this uri is null");
        }
        else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // On API 19 and above, the URI is first resolved to a file path through
            // FileUtils.getPath and passed on as a file URI.
            if (Build.VERSION.SDK_INT >= 19) {
                String url = FileUtils
                        .getPath(activity.getApplicationContext(), uri);
                intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
            }
            else {
                intent.setDataAndType(uri, "image/*");
            }
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);// 设置为true直接返回bitmap,Bitmap格式图片不能搞大
            // Like the camera file, the crop target takes a millisecond timestamp in its name and
            // sits in the external cache when mounted, else in the internal cache.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cropUri = Uri.fromFile(new File(activity.getExternalCacheDir(),
                        "tmp_contact_"
                                + String.valueOf(System.currentTimeMillis())
                                + ".jpg"));
            }
            else {
                cropUri = Uri.fromFile(new File(activity.getCacheDir(), "tmp_contact_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            startActivityForResult(intent, requestCode);
        }
    }

    private void showBirthdayDialog() {
        // The picker gets an empty string rather than null when no birthday is known.
        if (birthdayDisplay == null) {
            birthdayDisplay = "";
        }
        DatePickerDialogFragment pickerFragment = new DatePickerDialogFragment(
                birthdayDisplay);
        pickerFragment.setListener(this);
        pickerFragment.setTargetFragment(this, 0);
        BaseDialog.show(getFragmentManager(), pickerFragment);
    }

    @Override
    public void onDateSelected(String value) {
        // birthdayValue is set before saveProfile runs, because saveProfile reads that field and
        // falls back to the view only when it is null.
        if (birthdayView != null) {
            birthdayView.setText(value);
            birthdayValue = value;
            birthdayDisplay = value;
            saveProfile();
        }
    }

    @SuppressWarnings("deprecation")
    final void saveProfile() {
        if (TextUtils.isEmpty(genderText)) {
            genderText = genderView.getText().toString().trim();
        }

        // Example: genderText 保密 yields "2", as does any text other than 男 or 女.
        genderCode = "男".equals(genderText) ? "0" : "女".equals(genderText) ? "1" : "2";
        nickname = nicknameView.getText().toString().trim();

        if (birthdayValue == null) {
            birthdayValue = birthdayView.getText().toString().trim();
        }
        // 630720000 seconds is 20 × 365 × 86400, so an empty birthday is sent as twenty 365-day
        // years before now.
        if ("".equals(birthdayValue)) {
            // 未设置生日时默认取20年前
            birthdayTimestamp = System.currentTimeMillis() / 1000L - 630720000L;
        }
        else {
            try {
                // A string that fails to parse is sent as 0.
                birthdayTimestamp = ConnectionUtils.parseTime(birthdayValue,
                        "yyyy年MM月dd日");
            } catch (ParseException e) {
                e.printStackTrace();
                birthdayTimestamp = 0L;
            }
        }
        
        // 昵称经转义后再拼入JSON
        String editInfoList="{\"editInfoList\":[{\"editType\":0,\"editValue\": \""+ genderCode +"\"},{\"editType\": 1,\"editValue\": "+ JSONObject.quote(nickname) +"},{\"editType\": 2,\"editValue\":\""+ birthdayTimestamp +"\"}]}";
        // The body built above lists gender as editType 0, nickname as 1 and birthday as 2, and it
        // is posted to the server base URL plus /editUserInfo.
        RequestParams params = new RequestParams(MyApplication.getInstance().getServerBaseUrl() + "/editUserInfo");
        
        // The authtoken header is added only when a user is cached; without one the request is
        // still sent.
        UserInfo userInfo = UserHelper.getUserInfo(activity);
        if (userInfo != null) {
            params.addHeader("authtoken", userInfo.getToken());
        }
        params.addBodyParameter("userId", UserHelper.getUserId(activity));
        params.addBodyParameter("tenantId", MyApplication.getInstance().getTenantId());
        params.addBodyParameter("editInfoList", editInfoList);
        
        x.http().post(params, new ProfileSaveCallback(this));
    }

    /**
     * Returns null when the stream cannot be opened or read, or when its content does not decode
     * as an image; the stream is closed in every case.
     */
    private Bitmap decodeUri(Uri selectedImage) {
        Bitmap bitmap = null;
        try (InputStream in = activity.getContentResolver().openInputStream(selectedImage)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a new timestamped file in the external cache if
     * it is mounted, else in the internal cache, and records that file in avatarFile.
     */
    public void saveBitmapToFile(Bitmap bitmap) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            avatarFile = new File(activity.getExternalCacheDir(), "tmp_contact_"
                    + String.valueOf(System.currentTimeMillis()) + ".jpg");
        }
        else {
            avatarFile = new File(activity.getCacheDir(), "tmp_contact_"
                    + String.valueOf(System.currentTimeMillis()) + ".jpg");
        }

        try (BufferedOutputStream os = new BufferedOutputStream(
                new FileOutputStream(avatarFile))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Rereads the user on every resume, so a nickname changed on another screen shows here.
        // With no user cached, the shown nickname stays.
        user = UserHelper.getUserInfo(activity);
        if (nicknameView != null && user != null) {
            nicknameView.setText(user.getNickname());
        }
        super.onResume();
    }

}
