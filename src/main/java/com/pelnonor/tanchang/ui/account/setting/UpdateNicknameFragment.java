/*
 * Lets the user edit the nickname. The field starts with the stored nickname, a counter shows the
 * current length after each edit, and the confirm button sends an update through the presenter.
 * When the presenter returns the updated user, it is saved locally and the activity finishes with
 * RESULT_OK, so the settings screen refreshes the name.
 */
package com.pelnonor.tanchang.ui.account.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.demo.R;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.pelnonor.tanchang.model.account.UserModel;
import com.pelnonor.tanchang.model.account.UserRequestModel;
import com.pelnonor.tanchang.mvp.d.ProfilePresenter;
import com.pelnonor.tanchang.mvp.d.ProfileView;
import com.pelnonor.tanchang.ui.BaseMvpFragment;
import com.pelnonor.tanchang.ui.account.AccountPreference;

public class UpdateNicknameFragment extends BaseMvpFragment implements TextWatcher, ProfileView {

    ProfilePresenter presenter;
    EditText etName;
    ImageView ivDeleteText;
    TextView tvInputNums;
    /**
     * The nickname as loaded when the view was created; confirm compares the field against it to
     * detect an unchanged name.
     */
    private String nickname;

    public static Fragment newInstance() {
        return new UpdateNicknameFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_nickname;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is added before setText, so the counter is also filled for the initial
        // nickname.
        etName.addTextChangedListener(this);
        nickname = AccountPreference.getUser().nickname;
        etName.setText(nickname);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts the whole string length in UTF-16 units, spaces included; for example, "Ann "
        // shows 4.
        tvInputNums.setText(String.format(getResources().getString(R.string.nickname_input_count), etName.getText().toString().length()));
    }

    @Override
    public void showUserProfile(UserModel user) {
        AccountPreference.updateUser(user);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onLogoutSuccess() {
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.attachView(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_delete_text:
                etName.setText("");
                break;
            case R.id.btn_confirm:
                String name = etName.getText().toString();
                // The unchanged check compares the raw text, so adding a trailing space counts as
                // a change. The blank check then rejects whitespace-only names, but a name with
                // outer spaces is sent untrimmed.
                if (nickname.equals(name)) {
                    ToastUtils.show(getActivity(), R.string.nickname_unchanged);
                    return;
                }

                if (TextUtils.isEmpty(name.trim())) {
                    ToastUtils.show(getActivity(), R.string.nickname_empty);
                    return;
                }

                // Only the name is filled in, and the second field is sent as an empty string.
                UserRequestModel.UpdateUserRequest request = new UserRequestModel.UpdateUserRequest(name, "");
                presenter.updateUser(request);
                break;
            default:
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }
}
