/*
 * Offers static hooks for reporting article browse, click, like, share and comment events, each
 * keyed by article id and title, plus an init that takes a Context. Every method body shown is
 * empty, so calls have no effect.
 */
package cmj.app_news.serviceimpl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galvovex.sdk.DataAnalySdkInit;

public class StatisticsIml{
    private static final String APPId = "26222";
    @SuppressLint("StaticFieldLeak")
    private static DataAnalySdkInit dataanaly;

    public static void init(Context context) {
    }

    public static void setArticleBrowse(String articeId, String title) {
    }

    public static void setArticleClick(String articeId, String title) {
    }

    public static void setArticleLike(String articeId, String title) {
    }

    public static void setArticleShare(String articeId, String title) {
    }

    public static void setArticleComment(String articeId, String title) {
    }

}
