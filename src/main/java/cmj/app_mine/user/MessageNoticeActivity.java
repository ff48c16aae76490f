/*
 * Shows the counts of unread system messages, comments and likes taken from the injected result.
 * Each of the three rows opens a routed list with request code 0. When that list returns result
 * code 0, 1 or 2, the matching badge is hidden and its text cleared. Leaving the screen always
 * returns RESULT_UPDATED.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 消息通知.
 */
@RouteNode(path = "/usernotice", desc = "消息通知")
public class MessageNoticeActivity extends BaseActivity {

  /**
   * 返回时设置的结果码
   */
  public static final int RESULT_UPDATED = 0x22;

  private TextView mSystemNoticeNum;
  private TextView mCommentNoticeNum;
  private TextView mSupportNoticeNum;

  private TextView mSystemMsg;
  private TextView mCommentMsg;
  private TextView mSupportMsg;

  /**
   * Filled by MessageNoticeActivity$$Router$$Autowired from the "result" extra, so it may be null
   * and no counts are shown.
   */
  @Autowired GetUserNoticeNumResult result;

  @SuppressLint("SetTextI18n")
  @Override
  public void initData(Bundle bundle) {
    // Uses the TextViews assigned in initView, so initView must have run before this.
    if (result != null) {
      // A count of zero or less leaves the row in its layout state. For example, a count of 3
      // shows a badge reading "3" and the text "您收到3新的消息".
      if (result.getNewnotify() > 0) {
        mSystemNoticeNum.setText(String.valueOf(result.getNewnotify()));
        mSystemNoticeNum.setVisibility(View.VISIBLE);
        mSystemMsg.setText("您收到" + result.getNewnotify() + "新的消息");
      }

      if (result.getNewaboutmycmt() > 0) {
        mCommentNoticeNum.setText(String.valueOf(result.getNewaboutmycmt()));
        mCommentNoticeNum.setVisibility(View.VISIBLE);
        mCommentMsg.setText("您收到" + result.getNewaboutmycmt() + "新的评论");
      }

      if (result.getNewaboutmysupt() > 0) {
        mSupportNoticeNum.setText(String.valueOf(result.getNewaboutmysupt()));
        mSupportNoticeNum.setVisibility(View.VISIBLE);
        mSupportMsg.setText("您收到" + result.getNewaboutmysupt() + "新的点赞");
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.mine_activity_message_notice;
  }

  @Override
  public void initView() {
    TopHeadView mTopHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
    // Routed through onBackPressed so the header's back arrow also sets RESULT_UPDATED.
    mTopHeadView.setLeftImageClickListener(v -> onBackClick(v));


    mSystemNoticeNum = (TextView) findViewById(R.id.mSystemNoticeNum);
    mCommentNoticeNum = (TextView) findViewById(R.id.mCommentNoticeNum);
    mSupportNoticeNum = (TextView) findViewById(R.id.mSupportNoticeNum);

    mSystemMsg = (TextView) findViewById(R.id.mSystemMsg);
    mCommentMsg = (TextView) findViewById(R.id.mCommentMsg);
    mSupportMsg = (TextView) findViewById(R.id.mSupportMsg);

    findViewById(R.id.mSystemLayout).setOnClickListener(v -> openSystemMessage(v));
    findViewById(R.id.mCommentLayout).setOnClickListener(v -> openCommentList(v));
    findViewById(R.id.mSupportLayout).setOnClickListener(v -> openSupportList(v));

  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  private void openSystemMessage(View view) {
    // Request code 0x00 makes the returned result arrive in onActivityResult, where it is matched
    // against 0.
    UIRouter.getInstance().openUri( this, "jzrb://mine/systemmessage", null, 0x00);
  }

  private void openCommentList(View view) {
    UIRouter.getInstance().openUri( this, "jzrb://mine/usercommentsupport?isComment=true", null, 0x00);
  }

  private void openSupportList(View view) {
    UIRouter.getInstance().openUri( this, "jzrb://mine/usercommentsupport?isComment=false", null, 0x00);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request 0 is handled. Result code 0 clears the system row, 1 clears the comment row and
    // 2 clears the like row; any other code changes nothing.
    if (requestCode == 0x00) {
      switch (resultCode) {
        case 0: // 更新系统消息
          mSystemNoticeNum.setVisibility(View.GONE);
          mSystemMsg.setText("");
          break;
        case 1: // 更新评论通知
          mCommentNoticeNum.setVisibility(View.GONE);
          mCommentMsg.setText("");
          break;
        case 2: // 更新点赞通知
          mSupportNoticeNum.setVisibility(View.GONE);
          mSupportMsg.setText("");
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onBackPressed() {
    // RESULT_UPDATED (0x22) is returned on every exit, even if no row was cleared.
    setResult(RESULT_UPDATED);
    finish();
  }
}
