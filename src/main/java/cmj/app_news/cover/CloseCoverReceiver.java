/*
 * Provides a close-button cover for a playerbase video view; tapping the icon sends receiver event
 * -101 to the rest of the receiver group. Player, error and receiver events reach it, but it acts
 * on none of them.
 */
package cmj.app_news.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cmj.app_news.R;

import com.kk.taurus.playerbase.receiver.BaseCover;

public class CloseCoverReceiver extends BaseCover {
  ImageView closeButton;

  public CloseCoverReceiver(Context context) {
    super(context);
  }

  @Override
  public void onReceiverBind() {
    super.onReceiverBind();
    // The view lookup runs at bind time, so the layout returned by onCreateCoverView must contain
    // iv_close or the listener call fails.
    closeButton = (ImageView) findViewById(R.id.iv_close);
    closeButton.setOnClickListener(this::onCloseClick);
  }

  private void onCloseClick(View v) {
    // -101: close request sent to the receiver group
    notifyReceiverEvent(-101, null);
  }

  @Override
  public View onCreateCoverView(Context context) {
    return View.inflate(context, R.layout.news_layout_close_cover, null);
  }

  @Override
  public int getCoverLevel() {
    // Returns level 2, above the level 1 used by the completion cover in this document.
    return 2;
  }

  @Override
  public void onPlayerEvent(int eventCode, Bundle bundle) {

  }

  @Override
  public void onErrorEvent(int eventCode, Bundle bundle) {

  }

  @Override
  public void onReceiverEvent(int eventCode, Bundle bundle) {

  }
}
