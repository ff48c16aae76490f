/*
 * Edits the user name. A name that is blank after trimming is rejected; any other name is sent to
 * the presenter. When the presenter calls onFinish, the presenter's name is returned under "name"
 * with result 0x101.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.app_mine.presenter.NotifyUserNamePresenter;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 修改用户名
 */
@RouteNode(path = "/modifyusername", desc = "修改用户名")
public class ModifyUserNameActivity extends BaseActivity
    implements NotifyUserNameContract.View {

  private EditText mNameInput;
  private NotifyUserNameContract.Presenter mPresenter;

  @Override
  public void setPresenter(NotifyUserNameContract.Presenter presenter) {
    attachPresenter((NotifyUserNameContract.Presenter) presenter);
  }

  @Override
  public void initData(Bundle bundle) {
    new NotifyUserNamePresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.mine_activity_notify_user_name;
  }

  @Override
  public void initView() {
    mNameInput = (EditText) findViewById(R.id.mUserName);
    findViewById(R.id.mSure).setOnClickListener(v -> onSureClick(v));
  }

  private void onSureClick(View view) {
    String name = mNameInput.getText().toString();
    // Blank input is rejected, but the name is passed on untrimmed, keeping any surrounding
    // spaces.
    if (!TextUtils.isEmpty(name.trim())) {
      mPresenter.notifyUserName(name);
    } else {
      showToastTips("用户名不能为空");
    }
  }

  public void attachPresenter(NotifyUserNameContract.Presenter presenter) {
    mPresenter = presenter;
    mPresenter.bindPresenter();
  }

  @Override
  public void onFinish() {
    Intent intent = new Intent();
    // The returned name comes from the presenter, not from the input field.
    intent.putExtra("name",mPresenter.getUserName());
    setResult(0x101, intent);
    finish();
  }

  @Override
  public View getStatueLayout(int state) {
    return null;
  }
}
