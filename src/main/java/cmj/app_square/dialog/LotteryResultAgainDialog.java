/*
 * Reports no win with chances left. It reads the count from the COUNT_KEY argument, and shows 0
 * when the argument is absent.
 */
package cmj.app_square.dialog;

/**
 * 摇奖结果：没中，还有剩余机会（参数 LOTTERY_RESULT_AGAIN 为剩余次数）
 */
public class LotteryResultAgainDialog extends LotteryResultTipDialog {
    public static final String COUNT_KEY = "LOTTERY_RESULT_AGAIN";

    @Override
    String title() {
        return "很遗憾，没有中奖";
    }

    @Override
    String info() {
        return "您还有" + getArguments().getInt(COUNT_KEY, 0) + "次机会，再摇一次吧";
    }
}
