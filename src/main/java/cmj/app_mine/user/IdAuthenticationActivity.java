/*
 * Shows the user's identity-verification status. mData is filled from the route's "mData" extra by
 * IdAuthenticationActivity$$Router$$Autowired. When mData is present with state 1, initData hides
 * the tip, swaps in the verified badge and state images, and shows the real name and ID number in
 * masked form. In every other case, including a null mData, the layout is left as inflated.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetOnlineshopMyIDCardCheckResult;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/renzheng", desc = "身份认证")
public class IdAuthenticationActivity extends BaseActivity {

    private ImageView identityIcon, identityState, identityTipIcon;
    private TextView identityTip, identityTipMsg, identityNameTip, identityName
            , identityCodeTip, identityCode;

    @Autowired
    GetOnlineshopMyIDCardCheckResult mData;

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        if (null != mData && mData.getState() == 1) {
            identityTip.setVisibility(View.GONE);
            identityTipMsg.setVisibility(View.GONE);
            identityIcon.setImageResource(R.drawable.rz_badge01);
            identityState.setImageResource(R.drawable.rz_yellow);
            identityNameTip.setVisibility(View.VISIBLE);
            identityName.setVisibility(View.VISIBLE);
            // An empty name skips masking and leaves the name view's layout text.
            if (mData.getRealname().length() > 0) {
                StringBuilder builder = new StringBuilder();
                // Longer names keep only the first and last characters, e.g. a 4-character name
                // "ABCD" becomes "A*D".
                if (mData.getRealname().length() > 2) {
                    builder.append(mData.getRealname().substring(0, 1));
                    builder.append("*");
                    builder.append(mData.getRealname().substring(mData.getRealname().length() - 1));
                }else if (mData.getRealname().length() == 2) {
                    builder.append("*");
                    builder.append(mData.getRealname().substring(1));
                }else {
                    builder.append("*");
                }
                identityName.setText(builder.toString());
            }
            identityCodeTip.setVisibility(View.VISIBLE);
            identityCode.setVisibility(View.VISIBLE);
            // Only 18-character ID numbers are masked and shown; any other length leaves the
            // view's layout text.
            if (mData.getIdCard().length() == 18) {
                StringBuilder identityCodeBuilder = new StringBuilder();
                // Keeps the first 6 and last 4 characters with 8 stars between, so 6 + 8 + 4 gives
                // 18 characters again.
                identityCodeBuilder.append(mData.getIdCard().substring(0, 6));
                identityCodeBuilder.append("********");
                identityCodeBuilder.append(mData.getIdCard().substring(14));
                identityCode.setText(identityCodeBuilder.toString());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_id_authentication;
    }

    @Override
    public void initView() {
        identityIcon = findViewById(R.id.mIdentityIcon);
        identityState = findViewById(R.id.mIdentityState);
        identityTipIcon = findViewById(R.id.mIdentityTipIcon);
        identityTip = findViewById(R.id.mIdentityTip);
        identityTipMsg = findViewById(R.id.mIdentityTipMsg);
        identityNameTip = findViewById(R.id.mIdentityNameTip);
        identityName = findViewById(R.id.mIdentityName);
        identityCodeTip = findViewById(R.id.mIdentityCodeTip);
        identityCode = findViewById(R.id.mIdentityCode);
    }

}
