/*
 * Shows a replay/next panel over a playerbase video once playback completes (player event -99016).
 * Its visibility is mirrored into the shared group value "complete_show" so a re-attached cover
 * can restore it. The group value "is_has_next" drives the next button through a listener
 * registered at bind and removed at unbind. Replay asks the player to restart; next sends event
 * -106; both hide the panel.
 */
package cmj.app_news.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;

public class CompleteCoverReceiver extends BaseCover {
  private TextView replayButton;
  private TextView nextButton;

  public CompleteCoverReceiver(Context context) {
    super(context);
  }

  @Override
  public void onReceiverBind() {
    super.onReceiverBind();
    replayButton = (TextView) findViewById(R.id.tv_replay);
    nextButton = (TextView) findViewById(R.id.tv_next);
    replayButton.setOnClickListener(this::onReplayClick);
    nextButton.setOnClickListener(this::onNextClick);
    // Next stays hidden until an "is_has_next" update says otherwise.
    setNextVisible(false);
    // Paired with the unregister in onReceiverUnBind so the group drops this listener after
    // unbind.
    getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
  }

  private void onReplayClick(View view) {
    requestReplay(null);
    // Hiding also clears "complete_show", so a later attach will not reshow the panel.
    setCompleteVisible(false);
  }

  private void onNextClick(View view) {
    // -106: request to play the next item
    notifyReceiverEvent(-106, null);
    setCompleteVisible(false);
  }

  @Override
  protected void onCoverAttachedToWindow() {
    super.onCoverAttachedToWindow();
    // Restores the panel if playback had completed before a detach.
    if (getGroupValue().getBoolean("complete_show")) {
      setCompleteVisible(true);
    }
  }

  @Override
  protected void onCoverDetachedToWindow() {
    super.onCoverDetachedToWindow();
    // Only the view is hidden here; the flag is kept for the next attach.
    setCoverVisibility(View.GONE);
  }

  @Override
  public void onReceiverUnBind() {
    super.onReceiverUnBind();
    getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
  }

  private void setNextVisible(boolean next) {
    nextButton.setVisibility(next?View.VISIBLE:View.GONE);
  }

  private void setCompleteVisible(boolean visible) {
    setCoverVisibility(visible ? View.VISIBLE : View.GONE);
    getGroupValue().putBoolean("complete_show", visible);
  }

  @Override
  public void onPlayerEvent(int eventCode, Bundle bundle) {
    // -99016: playback completed
    if (eventCode == -99016) {
      setCompleteVisible(true);
    }
  }

  @Override
  public void onErrorEvent(int eventCode, Bundle bundle) {

  }

  @Override
  public void onReceiverEvent(int eventCode, Bundle bundle) {

  }

  @Override
  public View onCreateCoverView(Context context) {
    return View.inflate(context, R.layout.news_layout_complete_cover, null);
  }

  @Override
  public int getCoverLevel() {
    return 1;
  }

  private IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
    @Override
    public String[] filterKeys() {
      // Limits callbacks to this single key.
      return new String[]{"is_has_next"};
    }

    @Override
    public void onValueUpdate(String key, Object value) {
      if (key.equals("is_has_next")) {
        // The cast unboxes, so a null or non-Boolean value throws.
        setNextVisible((boolean) value);
      }
    }
  };
}
