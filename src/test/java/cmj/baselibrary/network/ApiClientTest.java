/*
 * Calls ApiClient.getAgreementList against the StubServer and checks what reaches a
 * SimpleArrayCallBack. Parsed rows go to the ProcessArrayCallBack, and state changes and tips go
 * to a RecordingView. Replies arrive asynchronously, so each test idles until the view has
 * recorded a final state before asserting. The second test stops the server to make the connection
 * fail, then restarts it.
 */
package cmj.baselibrary.network;

import android.view.View;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.network.api.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiClientTest {
    /**
     * Kept so a test can stop the backend; it must always be restarted, or later tests would run
     * without one.
     */
    private StubServer server;

    /** A screen as SimpleArrayCallBack sees it: what it was told. */
    static class RecordingView implements ContractImpl, LoadImpl {
        /**
         * Each callback appends here in call order, toasts as "toast:" plus their message, so a
         * test can compare the whole sequence.
         */
        final List<String> events = new ArrayList<>();

        public void showToastTips(String msg) {
            events.add("toast:" + msg);
        }

        public void showLoadingState() {
            events.add("loading");
        }

        public void showSuccessLayout() {
            events.add("success");
        }

        public void showErrorState() {
            events.add("error");
        }

        public void showEmptyState() {
            events.add("empty");
        }

        public View getStatueLayout(int state) {
            return null;
        }
    }

    /**
     * Puts the titles into List.toString form, such as [a, b], so the order the rows came back in
     * is part of the comparison.
     */
    private static String titles(List<GetAgreementResult> rows) {
        List<String> titles = new ArrayList<>();
        for (GetAgreementResult row : rows) {
            titles.add(row.getTitle());
        }
        return titles.toString();
    }

    @Before
    public void setUp() {
        server = Phone.backend();
    }

    @Test
    public void agreementTravelsEncryptedToTheServerAndBackIntoTheCallback() {
        RecordingView view = new RecordingView();
        List<GetAgreementResult> answer = new ArrayList<>();
        // The JSON string is the request; the backend answers atype 2 with two rows, as the title
        // check below shows.
        ApiClient.getApiClientInstance(RuntimeEnvironment.getApplication()).getAgreementList("{\"atype\":2}",
                new SimpleArrayCallBack<GetAgreementResult>(view, new ProcessArrayCallBack<GetAgreementResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAgreementResult> data) {
                        answer.addAll(data);
                    }
                }));
        // The test relies on the rows having reached the ProcessArrayCallBack by the time success
        // is recorded.
        Phone.idleUntil(() -> view.events.contains("success"));
        assertEquals("[报料热线, 用户协议]", titles(answer));
        // Index 1 is the 用户协议 row, and its body text must come back intact.
        assertTrue(answer.get(1).getBodys().contains("欢迎使用"));
    }

    @Test
    public void aFailingCodeReachesTheToastAndABrokenConnectionTheErrorState() throws Exception {
        RecordingView view = new RecordingView();
        List<GetAgreementResult> answer = new ArrayList<>();
        // atype 99 is a type the backend has no agreement for.
        ApiClient.getApiClientInstance(RuntimeEnvironment.getApplication()).getAgreementList("{\"atype\":99}",
                new SimpleArrayCallBack<GetAgreementResult>(view, new ProcessArrayCallBack<GetAgreementResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAgreementResult> data) {
                        answer.addAll(data);
                    }
                }));
        // A failing result code still ends in success; the server's message appears as a toast and
        // no rows reach the callback.
        Phone.idleUntil(() -> view.events.contains("success"));
        assertTrue(view.events.contains("toast:没有找到该协议"));
        assertTrue(answer.isEmpty());

        // With the server stopped, the next request fails at the connection instead of with a
        // result code.
        server.stop();
        try {
            RecordingView offline = new RecordingView();
            // A one-element array lets the anonymous callback pass the exception out, because
            // captured locals must be effectively final.
            Throwable[] failure = new Throwable[1];
            ApiClient.getApiClientInstance(RuntimeEnvironment.getApplication()).getAgreementList("{\"atype\":2}",
                    new SimpleArrayCallBack<GetAgreementResult>(offline, new ProcessArrayCallBack<GetAgreementResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetAgreementResult> data) {
                        }

                        @Override
                        public void onProcessClientError(Throwable t) {
                            failure[0] = t;
                        }
                    }));
            Phone.idleUntil(() -> offline.events.contains("error"));
            assertTrue(failure[0] instanceof java.io.IOException);
            // The list must be exactly [error]: a broken connection shows no loading state, no
            // success and no toast.
            assertEquals("[error]", offline.events.toString());
        } finally {
            // Restarting in finally keeps the backend up for later tests even when an assertion
            // above fails.
            server.restart();
        }
    }
}
