/*
 * Changes the password. The confirm button checks the fields in a fixed order: the old password
 * must not be empty, the new password must equal its confirmation, and the new password must be 6
 * to 12 characters long. Only when all three pass does the presenter's changePassword run, reading
 * the values through the trimmed getters.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.app_mine.presenter.ChangePasswordPresenter;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 修改密码
 */
@RouteNode(path = "/modifypassword", desc = "修改密码")
public class ModifyPasswordActivity extends BaseActivity implements NotifyPasswordContract.View {

  private EditText mOldPasswordInput;
  private EditText mNewPasswordInput;
  private EditText mNewRePasswordInput;

  private NotifyPasswordContract.Presenter mPresenter;

  @Override
  public void setPresenter(NotifyPasswordContract.Presenter presenter) {
    attachPresenter((NotifyPasswordContract.Presenter) presenter);
  }

  @Override
  public void initData(Bundle bundle) {
    new ChangePasswordPresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.mine_activity_notify_password;
  }

  @Override
  public void initView() {
    mOldPasswordInput = (EditText) findViewById(R.id.mOldPassword);
    mNewPasswordInput = (EditText) findViewById(R.id.mNewPassword);
    mNewRePasswordInput = (EditText) findViewById(R.id.mNewRePassword);
    findViewById(R.id.mSure).setOnClickListener(v -> onSureClick(v));
  }

  /**
   * The first failing check shows its toast and stops. The checks use the untrimmed text, while
   * the getters give the presenter trimmed values.
   */
  private void onSureClick(View view) {
    if (TextUtils.isEmpty(mOldPasswordInput.getText())) {
      showToastTips("原始密码不能为空");
    } else if (!mNewPasswordInput.getText().toString().equals(mNewRePasswordInput.getText().toString())) {
      showToastTips("新密码和确认密码不一致");
    } else if (mNewPasswordInput.getText().toString().length() > 12 || mNewPasswordInput.getText().toString().length() < 6) {
      showToastTips("新密码长度应在6-12位");
    } else {
      mPresenter.changePassword();
    }
  }

  public void attachPresenter(NotifyPasswordContract.Presenter presenter) {
    mPresenter = presenter;
    mPresenter.bindPresenter();
  }

  @Override
  public String getOldPw() {
    return mOldPasswordInput.getText().toString().trim();
  }

  @Override
  public String getNewPw() {
    return mNewPasswordInput.getText().toString().trim();
  }

  @Override
  public String getNewRePw() {
    return mNewRePasswordInput.getText().toString().trim();
  }

  @Override
  public void onFinish() {
    // Closes the screen without setting a result.
    finish();
  }

  @Override
  public View getStatueLayout(int state) {
    return null;
  }
}
