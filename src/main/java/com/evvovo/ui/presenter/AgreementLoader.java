/*
 * Supplies the agreement text for the agreement screen, choosing its source from type. The
 * constructor registers this presenter with the view. bindPresenter then either builds a local
 * user agreement or requests a list from the server. Each path stores the list in data and calls
 * view.updateView, and the view reads the list through getData. data stays null until a result
 * arrives, and onDetach drops the view reference.
 */
package com.evvovo.ui.presenter;

import android.content.pm.PackageInfo;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;

import com.evvovo.ui.contract.AgreementActivityContract;

import java.util.ArrayList;
import java.util.List;

public class AgreementLoader implements AgreementActivityContract.Presenter{

    private AgreementActivityContract.View view;
    private List<GetAgreementResult> data;
    /**
     * Selects the source: a value below 0 uses built-in text, 7 uses the mall client's
     * distribution protocol, and any other value uses the agreement list endpoint.
     */
    private int type;

    public AgreementLoader(AgreementActivityContract.View view, int type){
        this.view = view;
        this.type = type;
        this.view.setPresenter(this);
    }

    @Override
    public List<GetAgreementResult> getData() {
        return data;
    }

    @Override
    public void bindPresenter() {
        // A negative type builds one local entry whose HTML body, split by <br> line breaks,
        // inserts the app's label wherever the name appears. The view is then updated
        // synchronously.
        if (type < 0 ){
            data = new ArrayList<>();
            GetAgreementResult result = new GetAgreementResult();
            String appName = getAppName();
            result.setBodys(appName+"客户端提供的服务将完全按照其发布的章程、服务条款和操作规则严格执行。会员若完全同意所有服务条款，并完成注册程序，即可成为正式会员。基于"+appName+"提供的网络服务的商业性和时效性：" +
                    "<br>1）会员对其发布的信息负责，不得发布不真实的、 有歧义的信息，绝对禁止发布误导性的、恶意的消息。" +
                    "<br>2）随时更新注册资料，以符合及时、详尽、准确的要求。" +
                    "<br>3）会员账号及密码只供会员使用。如果会员的账号或密码丢失、被盗，应及时重新登记并重新设\u7f5d密码。会员造成的账号失密，应自行承担责任。" +
                    "<br>4）会员发现"+appName+"客户端发布的信息不准确或发生错误，以及其它错误行为，应及时通知其所有权归属方"+appName+"日报社。" +
                    "<br>5）"+appName+"客户端向会员提供的信息之编辑、编制、传播的版权和知识产权，全部归"+appName+"日报社拥有；未经"+appName+"日报社事先以书面表示同意，任何人不得以各种形式复制、散布、出售、出版、广播、转播该信息。" +
                    "<br>6）"+appName+"客户端如发现会员提供的资料或评论包含有不正确或者违法的信息，将发出警告，并保留停止或终止其会员资格的权利。" +
                    "<br>7）会员如违反本协议而造成"+appName+"客户端的经济损失，客户端的所有单位"+appName+"日报社有权追究其经济责任与法律责任。" +
                    "<br>会员权利与义务" +
                    "<br>1）会员承诺遵守法律法规、社会主义制度、国家利益、公民合法权益、公共秩序、社会道德风尚和信息真实性等七条底线；" +
                    "<br>2）会员在其名称、头像和简介等注册信息中不得出现违法和不良信息；" +
                    "<br>3）"+appName+"客户端将配备与服务规模相适应的专业人员，对会员提交的账号名称、头像和简介等注册信息进行审核，对含有违法和不良信息的，不予注册，对会员发布的违法信息，有权进行删除处理，多次出现违法行为的账号，"+appName+"客户端有权删除账号，并不退还相关款项。" +
                    "<br>4）"+appName+"客户端保护用户信息及公民个人隐私，自觉接受社会监督，及时处理公众举报的账号名称、头像和简介等注册信息中的违法和不良信息。" +
                    "<br>会员的所有行为必须符合国家法律的规定，如违反国家法律规定和本协议，出现任何纠纷及不良结果，将由行为人独立承担所有责任");
            result.setTitle("用户使用协议");

            data.add(result);

            view.updateView();
            return;
        }

        if (type == 7) {// 分发协议
            // Both network callbacks replace data with the returned list and refresh the view;
            // SimpleArrayCallBack also receives the view.
            ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).distributionProtocol(new ReqCommonOne(), new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAgreementResult>() {
                @Override
                public void onProcessResult(ArrayList<GetAgreementResult> result) {
                    data = result;
                    view.updateView();
                }
            }));
            return;
        }

        // Sends the type as atype in a JSON body, except that 8 is sent as 7. For example, type 3
        // gives {"atype":3} and type 8 gives {"atype":7}.
        ApiClient.getApiClientInstance(BaseApplication.getInstance()).getAgreementList("{\"atype\":" + (type != 8 ? type : 7) + "}",
                new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAgreementResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAgreementResult> result) {
                        data = result;
                        view.updateView();
                    }
                })
        );
    }

    @Override
    public void onDetach() {
        if(view!=null)
            view = null;
    }

    /**
     * Reads the application label through its string resource id. Any failure, such as a label
     * with no resource id, is printed and returns an empty string, so the agreement text is built
     * without a name.
     */
    private String getAppName() {
        try {
            PackageInfo packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return BaseApplication.getInstance().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
