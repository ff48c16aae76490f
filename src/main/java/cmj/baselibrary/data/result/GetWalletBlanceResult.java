/*
 * Holds a wallet funds amount as a single private float field.
 */
package cmj.baselibrary.data.result;

public class GetWalletBlanceResult {
    private float funds;
}
