/*
 * Links a WebView page to the app: getWebImgJs builds a script that hooks tapped images to
 * goToScanImages, which opens the image viewer activity with the collected links and the tapped
 * index. The script calls the bridge by the name onClick, so an instance must be registered under
 * that name.
 */
package cmj.app_government.common;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cmj.app_government.ui.info.ScanGovernImageActivity;

public class CommonJS {
    private Context mContext;

    public CommonJS(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void goToScanImages(String[] images,int position) {
        // A null or empty array opens nothing.
        if(images!=null && images.length>0){
            mContext.startActivity(ScanGovernImageActivity.createIntent(mContext,images, position));
        }
    }

    /**
     * Each img not directly inside an anchor gets its position among the collected src_link
     * values. For example, with three images where the second sits inside a link, the first and
     * third get indexes 0 and 1.
     */
    public static String getWebImgJs(){
        String imgJs= "javascript:(function() {" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "var imgsSrc = new Array;" +
                "for (var i = 0; i < imgs.length; i++) {" +
                "if(imgs[i].parentNode.localName !=\"a\"){" +
                "imgs[i].index = imgsSrc.length;" +
                "imgsSrc.push(imgs[i].getAttribute(\"src_link\"));" +
                "imgs[i].onclick = function(){" +
                "onClick.goToScanImages(imgsSrc,this.index);" +
                "}" +
                "}" +
                "}" +
                "})()";
        return  imgJs;
    }

}
