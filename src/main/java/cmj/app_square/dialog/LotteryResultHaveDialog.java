/*
 * Reports that a prize was already won, with fixed texts.
 */
package cmj.app_square.dialog;

/**
 * 摇奖结果：本次活动已中过奖
 */
public class LotteryResultHaveDialog extends LotteryResultTipDialog {

    @Override
    String title() {
        return "您已经中过奖了";
    }

    @Override
    String info() {
        return "请到“我的奖品”中查看";
    }
}
