/*
 * Holds four int counters, totalTask, makedGold, unmakeGold and doTask, with plain getters and
 * setters; nothing checks their ranges or ties them together, and each starts at zero until set.
 */
package cmj.app_mine.data;

public class MakeGoldData
{
    private int totalTask;
    private int makedGold;
    private int unmakeGold;
    private int doTask;

    public int getTotalTask()
    {
        return totalTask;
    }

    public void setTotalTask(int totalTask)
    {
        this.totalTask = totalTask;
    }

    public int getMakedGold()
    {
        return makedGold;
    }

    public void setMakedGold(int makedGold)
    {
        this.makedGold = makedGold;
    }

    public int getUnmakeGold()
    {
        return unmakeGold;
    }

    public void setUnmakeGold(int unmakeGold)
    {
        this.unmakeGold = unmakeGold;
    }

    public int getDoTask()
    {
        return doTask;
    }

    public void setDoTask(int doTask)
    {
        this.doTask = doTask;
    }
}
