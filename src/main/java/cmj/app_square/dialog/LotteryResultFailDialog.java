/*
 * Reports no win and no chances left, with fixed texts.
 */
package cmj.app_square.dialog;

/**
 * 摇奖结果：没中，机会也用完了
 */
public class LotteryResultFailDialog extends LotteryResultTipDialog {

    @Override
    String title() {
        return "很遗憾，没有中奖";
    }

    @Override
    String info() {
        return "您的抽奖机会已用完";
    }
}
