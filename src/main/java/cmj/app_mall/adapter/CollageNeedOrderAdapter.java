/*
 * Lists the pending group-buy orders on a goods detail page and counts down the time each order
 * has left. setNewData turns each order time into a remaining-milliseconds value in longTimes and
 * starts one CountDownTimer for the whole list. getView binds rows and remembers the views of the
 * last bound row, which each tick refreshes. The join button reports the order and its remaining
 * time (longTimes minus the elapsed useTime) to OnDoCollageListener. setNewData must run before
 * rows are shown, because getView reads longTimes by position.
 */
package cmj.app_mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mall.R;
import cmj.baselibrary.data.result.GetMallGoodsDetailsResult;
import app.baselibrary.util.DensityUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.util.TimeType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商品详情中待成团订单列表的适配器
 */
public class CollageNeedOrderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GetMallGoodsDetailsResult.OrderlistBean> mData;
    private Context mContext;
    /**
     * Pixel size passed to glideRound for user avatars, derived once from the base_dp_40
     * dimension.
     */
    private int size;
    private OnDoCollageListener mListener;
    /**
     * Remaining milliseconds for each kept order at the moment setNewData ran, index-aligned with
     * mData.
     */
    private List<Long> longTimes = new ArrayList<>();
    /**
     * Countdown and join views of the row most recently bound in getView; each timer tick updates
     * only these two views.
     */
    private TextView vTimeTv;
    private TextView mDoCollage;
    private CountDownTimer timer;
    /**
     * Milliseconds elapsed since the timer started, shared by the tick and the join click to age
     * the values in longTimes.
     */
    private long useTime;
    /**
     * Position of the row most recently bound, used on each tick to pick that row's entry in
     * longTimes.
     */
    private int vPosition = 0;

    public CollageNeedOrderAdapter(Context context, OnDoCollageListener listener) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mListener = listener;
        size = DensityUtils.dp2px(mContext, mContext.getResources().getDimension(R.dimen.base_dp_40));
    }

    @Override
    public GetMallGoodsDetailsResult.OrderlistBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        vPosition = position;
        ViewHolder viewHolder;
        View view;


        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.mall_layout_collage_need_order_item, parent, false);
            viewHolder.mCollagePerson = view.findViewById(R.id.mCollagePerson);
            viewHolder.mDoCollage = view.findViewById(R.id.mDoCollage);
            viewHolder.mCollageUserPhone = view.findViewById(R.id.mCollageUserPhone);
            viewHolder.mCollageOverTime = view.findViewById(R.id.mCollageOverTime);
            viewHolder.mCollageUserImage = view.findViewById(R.id.mCollageUserImage);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Capturing these views here, together with vPosition, makes this row the one the running
        // timer refreshes.
        vTimeTv = viewHolder.mCollageOverTime;
        mDoCollage = viewHolder.mDoCollage;
        final GetMallGoodsDetailsResult.OrderlistBean item = getItem(position);
        viewHolder.mCollageUserPhone.setText(item.getAccount());
        viewHolder.mCollagePerson.setText(Html.fromHtml("还差<font color=\"#f95f5f\">" + item.getNeedpeople() + "</font>人成团"));
        GlideAppUtil.glideRound(mContext, item.getHeadimg(), viewHolder.mCollageUserImage, GlideAppUtil.DEFULT_TYPE.USER_HEAD, size);
        // The remaining time is computed at click time, from the stored value minus the elapsed
        // useTime.
        viewHolder.mDoCollage.setOnClickListener(view1 -> {
            long time = longTimes.get(position);
            long lastTime = time - useTime;
            mListener.OnDoCollage(item, lastTime);
        });
        return view;
    }

    public interface OnDoCollageListener {
        void OnDoCollage(GetMallGoodsDetailsResult.OrderlistBean item, long lastTime);
    }

    /**
     * Replaces the list and restarts the countdown. hours is the group-buy window and time is the
     * current time as a string parsed by TimeType. When flipperLayout is null, nothing changes.
     */
    public void setNewData(List<GetMallGoodsDetailsResult.OrderlistBean> list, int hours, String time, View flipperLayout) {
        if (flipperLayout == null) {
            return;
        }
        // Cancelling the previous timer stops two timers from writing to the same views.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mData = new ArrayList<>();
        longTimes.clear();
        try {
            final Date date = TimeType.date2TimeStamp(list.get(0).getOrdertime());
            // e is the window length minus now, so an order time plus e gives the time left. For
            // example, a 2-hour window is 7,200,000 ms, and an order placed 1,800,000 ms ago gets
            // 5,400,000 ms.
            final long e = hours * 60 * 60 * 1000 - TimeType.date2TimeStamp(time).getTime();
            for (int i = 0; i < list.size(); i++) {
                Date d1 = TimeType.date2TimeStamp(list.get(i).getOrdertime());
                if (d1 != null) {
                    // The loop ends at the first order with no time left, so that order and every
                    // later one are dropped. Orders whose time parses to null are skipped.
                    if (d1.getTime() + e <= 0) {
                        break;
                    }
                    longTimes.add(d1.getTime() + e);
                    mData.add(list.get(i));
                }
            }
            // The total timer length comes from the first order in the input list. An empty list
            // throws on get(0), and the catch then leaves the adapter empty.
            final long surplusTime = e + date.getTime();
            // If the first order has already expired, the whole panel is hidden and the method
            // returns before notifyDataSetChanged.
            if (surplusTime < 0) {
                flipperLayout.setVisibility(View.GONE);
                return;
            }
            timer = new CountDownTimer(surplusTime, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished counts down from surplusTime, so this difference is the
                    // time elapsed since the timer started.
                    useTime = surplusTime - millisUntilFinished;
                    if (vTimeTv != null) {
                        long lastTime = longTimes.get(vPosition) - useTime;
                        // Once the row's time is used up, its label and join button switch to the
                        // ended text and the button is disabled.
                        if (lastTime <= 0) {
                            vTimeTv.setText("已结束");
                            mDoCollage.setText("已结束");
                            mDoCollage.setEnabled(false);
                        } else {
                            // Splits the remaining milliseconds into zero-padded hours, minutes
                            // and seconds. For example, 3,725,000 ms gives 1 h, 2 min and 5 s and
                            // shows 01:02:05. Hours are not capped at 24.
                            long hour = (lastTime / (60 * 60 * 1000));
                            long minute = (lastTime - hour * 60 * 60 * 1000) / (60 * 1000);
                            long second = (lastTime - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
                            vTimeTv.setText(Html.fromHtml("距结束 <font color=\"#f95f5f\">"
                                    + (hour < 10 ? "0" + hour : String.valueOf(hour))
                                    + ":"
                                    + (minute < 10 ? "0" + minute : String.valueOf(minute))
                                    + ":"
                                    + (second < 10 ? "0" + second : String.valueOf(second))
                                    + "</font>"));
                            mDoCollage.setText("立即参团");
                            mDoCollage.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // When the timer, sized to the first order's remaining time, runs out, the
                    // whole panel is hidden.
                    flipperLayout.setVisibility(View.GONE);
                }
            };
            timer.start();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // This also runs after a caught exception, so the list redraws with whatever orders were
        // kept.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView mCollagePerson;
        private TextView mCollageUserPhone;
        private TextView mCollageOverTime;
        private TextView mDoCollage;
        private ImageView mCollageUserImage;
    }
}
