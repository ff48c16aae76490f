/*
 * Mutable request updating a user's avatar, nickname and sex. The object has no record of which
 * fields were changed, so any left unset stay null or 0.
 */
package cmj.baselibrary.data.request;

/**
 * 请求（json）：修改用户信息（headimage 头像，nickname 昵称，usersex 性别）
 */

public class ReqUpdateUserInfo {
    private String userid;
    private String headimage;
    private String nickname;
    /**
     * Int code that defaults to 0.
     */
    private int usersex;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUsersex() {
        return usersex;
    }

    public void setUsersex(int usersex) {
        this.usersex = usersex;
    }
}
