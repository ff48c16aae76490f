/*
 * Holds one entry of a distribution account history: a type flag, an amount, a source account
 * string and a time string, each with a plain accessor.
 */
package cmj.baselibrary.data.result;

public class GetDistributionHistory
{
    private int flag;//0账单  1充值  2提现  3收益
    private double doprices;
    private String fromuseracc;
    private String dotime;
    
    /**
     * Returns the raw flag, so a value outside the commented codes passes through unchanged.
     */
    public int getFlag()
    {
        return flag;
    }
    
    public void setFlag(int flag)
    {
        this.flag = flag;
    }
    
    public double getDoprices()
    {
        return doprices;
    }
    
    public void setDoprices(double doprices)
    {
        this.doprices = doprices;
    }
    
    public String getFromuseracc()
    {
        return fromuseracc;
    }
    
    public void setFromuseracc(String fromuseracc)
    {
        this.fromuseracc = fromuseracc;
    }
    
    public String getDotime()
    {
        return dotime;
    }
    
    public void setDotime(String dotime)
    {
        this.dotime = dotime;
    }
}
