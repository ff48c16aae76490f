/*
 * A concrete TabIndicator subclass that adds nothing to the abstract base.
 */
package cmj.app_government.weight.verticaltablayout;

public class QTabIndicator extends TabIndicator {}
