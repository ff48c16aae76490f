/*
 * Holds one daily coin-earning task: title, coins per completion, daily limit and the number of
 * times it has been completed today.
 */
package cmj.baselibrary.data.result;

/**
 * 今日赚金币任务
 */
public class GetMakeGoldLogResult {
    private String title;//任务名
    private int money;//每次金币数
    private int limit;//每天次数上限
    /**
     * Read together with limit. For example, count 3 with limit 5 leaves 2 more completions, worth
     * 2 × money coins.
     */
    private int count;//今日已完成次数

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
