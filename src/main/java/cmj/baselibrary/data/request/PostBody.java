/*
 * Pairs a params string with a sign string; the constructor sets both, and the setters can replace
 * either one later.
 */
package cmj.baselibrary.data.request;

public class PostBody {
    private String Params;
    private String Sign;

    public PostBody(String params, String sign) {
        Params = params;
        Sign = sign;
    }

    public void setParams(String params) {
        Params = params;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getParams() {
        return Params;
    }

    public String getSign() {
        return Sign;
    }
}
