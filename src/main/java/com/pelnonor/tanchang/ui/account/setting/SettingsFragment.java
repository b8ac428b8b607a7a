/*
 * Shows the account settings list and reacts to its rows: avatar change, nickname editing in a
 * separate activity, Bluetooth, two web pages and logout. The presenter is attached in onAttach,
 * detached in onDetach, and reports back through showUserProfile and onLogoutSuccess. A photo pick
 * goes from the chooser dialog to onPickFromGallery or onPickFromCapture, through TakePhoto
 * cropping and compression, and into takeSuccess, which asks the presenter to upload the
 * compressed file. A permission check can pause a pick: invoke stores its parameters and
 * onRequestPermissionsResult resumes it. An event-bus listener keeps the piano connection label
 * current while the view exists.
 */
package com.pelnonor.tanchang.ui.account.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.demo.R;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.pelnonor.tanchang.MidiConnectionManager;
import com.pelnonor.tanchang.analytics.SensorsHelper;
import com.pelnonor.tanchang.event.BusEvent;
import com.pelnonor.tanchang.event.EventBus;
import com.pelnonor.tanchang.event.EventNames;
import com.pelnonor.tanchang.download.FileUtils;
import com.pelnonor.tanchang.imageloader.ImageLoader;
import com.pelnonor.tanchang.model.account.AvatarUploadRequestModel;
import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.model.account.UserRequestModel;
import com.pelnonor.tanchang.mvp.d.ProfilePresenter;
import com.pelnonor.tanchang.mvp.d.ProfileView;
import com.pelnonor.tanchang.ui.BaseMvpFragment;
import com.pelnonor.tanchang.ui.account.AccountPreference;
import com.pelnonor.tanchang.ui.account.bluetooth.MyBluetoothActivity;
import com.pelnonor.tanchang.ui.login.WebActivity;
import com.pelnonor.tanchang.ui.widgets.AvatarChooseView;
import com.pelnonor.tanchang.ui.widgets.ToastUtils2;
import com.pelnonor.tanchang.utils.RapidClickGuard;

import java.io.File;

import io.reactivex.functions.Consumer;

public class SettingsFragment extends BaseMvpFragment
        implements ProfileView, InvokeListener, TakePhoto.TakeResultListener, AvatarChooseView.OnPickListener {

    /**
     * Set from outside through SettingsFragment_MembersInjector.injectPresenter, and must be set
     * before onAttach, which calls attachView on it.
     */
    ProfilePresenter presenter;
    /**
     * This and the view fields below are filled when the view is bound and set back to null by
     * unbind, so they are null outside that span.
     */
    ImageView ivAvatar;
    LinearLayout llUpdateAvatar;
    TextView tvName;
    LinearLayout llUpdateName;
    TextView tvConnectStatus;
    LinearLayout llBluetooth;
    LinearLayout llAgreement;
    TextView tvVersion;
    TextView tvLogout;

    /**
     * 注意 这里使用 getTakePhoto含义是 既能拍照，又可以从图库中选择图片
     */
    private TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call when a permission check answers WAIT, so
     * onRequestPermissionsResult can continue it; it stays null until that happens.
     */
    private InvokeParam invokeParam;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    /**
     * Creates the TakePhoto object on first use, binding it with this fragment as the
     * InvokeListener so its permission checks come through invoke.
     */
    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            //得到TakePhoto对象
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(getActivity(), this));
        }

        // Runs on every call, so each use of getTakePhoto builds and applies a new CompressConfig.
        initCompressConfig();
        return takePhoto;
    }

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * 选择图片的方式
     * 显示头像的弹框
     */
    private void showAvatarChooser() {
        AvatarChooseView view = new AvatarChooseView(getActivity());
        view.setOnPickListener(this);
        view.show();
    }

    /**
     * 初始化 compress config
     */
    private void initCompressConfig() {
        //最大 50kb / 最大 宽/高 800px 。开启 takePhoto.onEnableCompress() 方法
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        // Compression is switched on here, which is why takeSuccess can read a compress path from
        // the result.
        takePhoto.onEnableCompress(compressConfig, false);
    }

    /**
     * 获取 crop options
     */
    private CropOptions getCropOptions() {
        // Built once and reused for both gallery and capture picks.
        if (cropOptions == null) {
            cropOptions = new CropOptions.Builder().setWithOwnCrop(false).create();
        }
        return cropOptions;
    }

    @Override
    public void showUserProfile(UserModel user) {
        // Stores the returned user locally before redrawing the avatar, so other screens that read
        // AccountPreference see the new profile.
        AccountPreference.updateUser(user);
        ImageLoader.loadPlaceholder(getActivity(), user.avatar, ivAvatar);
    }

    @Override
    public void onLogoutSuccess() {
        // Local account data and the analytics identity are cleared before the logout event is
        // posted, so listeners see a logged-out state. RESULT_OK is set before finish so that it
        // reaches the caller.
        AccountPreference.clear();
        SensorsHelper.logout();
        getActivity().setResult(Activity.RESULT_OK);
        EventBus.getInstance().post(new BusEvent(EventNames.LOGOUT_EVENT));
        getActivity().finish();
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions that the requested TakePhoto method needs; on WAIT the call is
        // kept so it can resume once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(getActivity()), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onPickFromGallery() {
        // A millisecond timestamp under the avatar directory gives each pick its own output file
        // name.
        Uri imageUri = Uri.fromFile(new File(FileUtils.getDir("avatar"), System.currentTimeMillis() + ".jpg"));
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
    }

    @Override
    public void onPickFromCapture() {
        Uri imageUri = Uri.fromFile(new File(FileUtils.getDir("avatar"), System.currentTimeMillis() + ".jpg"));
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
    }

    @Override
    public void takeSuccess(TResult result) {
        // Reads the compressed path, which is present because compression is enabled in
        // getTakePhoto; the file's name then goes into the upload request.
        File file = new File(result.getImage().getCompressPath());

        AvatarUploadRequestModel model = new AvatarUploadRequestModel(file.getName(), "avatar", "avatar");
        presenter.uploadAvatar(model, file.getAbsolutePath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The library's failure message is shown to the user as is.
        ToastUtils2.showToast(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles the result first so that a camera or gallery return can finish the
        // pick. The name label is then reloaded from preferences, which covers a return from
        // UpdateNicknameActivity with request code 1000.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        tvName.setText(AccountPreference.getUserName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter must already be injected here, and it stays attached until onDetach.
        presenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own saved state before the base onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the connection listener that onViewCreated registered.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The library maps the grant results to a permission type. handlePermissionsResult then
        // uses the stored invokeParam to continue the pick or report the outcome.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's state so a pick in progress survives the fragment being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles every bound click by view id. The nickname, agreement and community rows first check
     * RapidClickGuard and return early on a rapid repeat tap.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_update_avatar:
                showAvatarChooser();
                break;
            case R.id.ll_update_name:
                if (RapidClickGuard.isRapidClick()) {
                    return;
                }
                // Started for a result through this fragment, so onActivityResult here refreshes
                // the name label afterwards.
                UpdateNicknameActivity.start(this);
                break;
            case R.id.ll_bluetooth:
                MyBluetoothActivity.start(getActivity());
                break;
            case R.id.ll_argeement:
                if (RapidClickGuard.isRapidClick()) {
                    return;
                }
                WebActivity.start(getActivity()
                        , getResources().getString(R.string.user_agreement)
                        , "http://www.company.example/html/user_service_agreement.html");
                break;
            case R.id.tv_logout:
                // Logout sends the stored push token, and success comes back through
                // onLogoutSuccess.
                UserRequestModel.LogoutRequest requestModel = new UserRequestModel.LogoutRequest(AccountPreference.getPushToken());
                presenter.logout(requestModel);
                break;
            case R.id.ll_tchn:
                // 检查点击事件
                if (RapidClickGuard.isRapidClick()) {
                    return;
                }
                WebActivity.start(getActivity()
                        , getResources().getString(R.string.community)
                        , "https://www.company.example/html/shequgongyue.html");
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered each time the view is created and unregistered in onDestroy.
        EventBus.getInstance().register(this, BusEvent.class, connectStatusListener);
        // Initial values come from the locally stored user, and the piano label comes from the
        // current MIDI connection state; later changes arrive through connectStatusListener.
        UserModel user = AccountPreference.getUser();
        ImageLoader.loadPlaceholder(getActivity(), user.avatar, ivAvatar);
        tvName.setText(user.nickname);
        tvConnectStatus.setText(
                MidiConnectionManager.isConnected() ?
                        R.string.piano_connected : R.string.piano_disconnected
        );
        tvVersion.setText("1.1.2");
    }

    /**
     * Each piano event sets the label to connected or disconnected, and any other bus event leaves
     * it unchanged.
     */
    private Consumer<BusEvent> connectStatusListener = event -> {
        if (event.getExtras().equals(EventNames.PIANO_CONNECTED_EVENT)) {
            tvConnectStatus.setText(R.string.piano_connected);
        }
        if (event.getExtras().equals(EventNames.PIANO_DISCONNECTED_EVENT)) {
            tvConnectStatus.setText(R.string.piano_disconnected);
        }
    };

}
