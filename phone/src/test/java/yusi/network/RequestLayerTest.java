/*
 * Drives request objects end to end against a freshly reset Backend, with AppSettings bound to the
 * Robolectric application before each test. Each test loads its requests through run, which
 * attaches a listener, starts the load and pumps the main looper until the listener reports, so
 * results arrive on the main thread as they do on screen. The tests cover the session-then-login
 * order and where the session ids are stored, the server's error messages, sessions the server
 * rejects, sign-ins kept in an older preferences file, overlapping reloads of a list, and fixed
 * local lists. awaitAnswers and answers find in-flight answer callbacks by scanning every thread's
 * stack.
 */
package yusi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import media.util.AppSettings;
import stubs.backend.Backend;
import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.base.RequestFixedData;
import yusi.network.bean.VideoBean;
import yusi.network.impl.RequestBuyedLive;
import yusi.network.impl.RequestIsAuthentication;
import yusi.network.impl.RequestLogin;
import yusi.network.impl.RequestSession;

/** The request layer as the start and sign-in screens use it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestLayerTest {

    @Before
    public void setUp() {
        // The reset gives each test the store's initial users and records, so a login or change
        // made in one test does not carry into the next. AppSettings is then bound to this test's
        // application.
        Backend.start().store().reset();
        AppSettings.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sessionThenPhoneLoginSignsTheUserIn() {
        assertEquals(BaseRequest.ResultCode.Success, run(RequestSession.getInstance())[0]);
        // The anonymous session from RequestSession is kept so the test can check below that login
        // replaces it as the id requests send.
        String initSession = AppSettings.getSessionIdInit();
        assertNotNull(initSession);

        RequestLogin login = new RequestLogin();
        login.setCredentials("13800000001", "123456");
        assertEquals(BaseRequest.ResultCode.Success, run(login)[0]);
        assertNotNull(AppSettings.getSessionIdUser());
        assertNotEquals(initSession, BaseRequest.getSessionId());
        assertEquals("10001", UserSession.getInstance().getUserId());
        assertTrue(UserSession.getInstance().hasLogin());

        // later requests carry the user's session: the server answers for this user
        RequestIsAuthentication me = new RequestIsAuthentication();
        assertEquals(BaseRequest.ResultCode.Success, run(me)[0]);
        assertEquals(1, me.getData().identity);
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        run(RequestSession.getInstance());
        RequestLogin login = new RequestLogin();
        login.setCredentials("13800000001", "000000");
        Object[] result = run(login);
        assertEquals(BaseRequest.ResultCode.ResultError, result[0]);
        assertEquals("密码错误", result[1]);
        assertTrue(login.hasError());
        assertNull(AppSettings.getSessionIdUser());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSignsTheUserOut() {
        // A user session id the server never issued, together with a login type, makes the request
        // look signed in. The test expects the error answer to clear the stored user session.
        AppSettings.setSessionIdUser("expired-session");
        AppSettings.setLoginType(1);
        RequestIsAuthentication me = new RequestIsAuthentication();
        assertEquals(BaseRequest.ResultCode.ResultError, run(me)[0]);
        assertNull(AppSettings.getSessionIdUserOrNull());
    }

    @Test
    public void aUserSignedInBeforeTheUpdateStaysSignedInAfterIt() {
        run(RequestSession.getInstance());
        RequestLogin login = new RequestLogin();
        login.setCredentials("13800000001", "123456");
        run(login);
        // the release before kept the sign-in in its own "userInfo" file; the new settings store is empty
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Writes the sign-in under the old file's keys and empties the Hawk preferences, then runs
        // init again. The authenticated answer below shows that init picks up the session from the
        // old file.
        app.getSharedPreferences("userInfo", 0).edit().putString("userid", "10001")
                .putString("user_sessionid", AppSettings.getSessionIdUser()).putInt("login_type", 1).commit();
        app.getSharedPreferences("Hawk", 0).edit().clear().commit();
        AppSettings.init(app);
        RequestIsAuthentication me = new RequestIsAuthentication();
        assertEquals(BaseRequest.ResultCode.Success, run(me)[0]);
        assertEquals(1, me.getData().identity);
    }

    @Test
    public void aListReloadedWhileItsFirstAnswerComesListsOneAnswersRows() throws Exception {
        run(RequestSession.getInstance());
        RequestLogin login = new RequestLogin();
        login.setCredentials("13800000001", "123456");
        run(login);
        RequestBuyedLive bought = new RequestBuyedLive();
        run(bought);
        int rows = bought.getItemCount();
        // as a list does when it is shown and resumed: the first call's answer is read before the reload cancels
        // it, and reaches the main thread after the reload's own answer
        synchronized (Looper.getMainLooper().getQueue()) {
            // While the main looper queue's monitor is held, posting to the main thread blocks, so
            // each answer callback stops there. The first awaitAnswers waits until the first
            // answer has been read and is stuck. Only then does the second reload cancel that
            // call, and both answers end up blocked.
            bought.reload();
            awaitAnswers(1, true);
            bought.reload();
            awaitAnswers(2, true);
        }
        // Once the monitor is released, both callbacks post. Waiting for zero in any state makes
        // sure both have finished before idle() runs them, and the row count must still equal that
        // of a single answer.
        awaitAnswers(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, bought.getItemCount());
        assertTrue(bought.isSuccess());
    }

    @Test
    public void aFixedListRefreshedKeepsItsVideos() {
        RequestFixedData videos = new RequestFixedData().addVideos(java.util.Arrays.asList(new VideoBean(), new VideoBean()));
        final Object[] result = new Object[1];
        videos.addListener((sender, resultCode, msg) -> result[0] = resultCode);
        // The result is read straight after reload with no looper idling, so this list must report
        // synchronously.
        videos.reload(); // as a list's pull to refresh does
        assertEquals(BaseRequest.ResultCode.Success, result[0]);
        assertEquals(2, videos.getItemCount());
        assertTrue(videos.isLoadFinished());
    }

    /** Waits until n calls' answers are being handed to the main thread (waiting: held up at its queue). */
    private static void awaitAnswers(int n, boolean waiting) throws InterruptedException {
        // Polls every 10 ms for up to 20 seconds. The final assert then reports the count actually
        // found if it never matched.
        long end = System.currentTimeMillis() + 20000;
        while (answers(waiting) != n && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(n, answers(waiting));
    }

    private static int answers(boolean waiting) {
        int n = 0;
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement e : t.getValue()) {
                // A thread counts once if any of its frames belongs to ApiRequest's nested
                // ResponseCallback. With waiting set, the thread must also be BLOCKED, as it is on
                // the held queue monitor.
                if (e.getClassName().equals(ApiRequest.class.getName() + "$ResponseCallback")
                        && (!waiting || t.getKey().getState() == Thread.State.BLOCKED)) {
                    n++;
                    break;
                }
            }
        }
        return n;
    }

    /** Loads the request as the screens do (answer handled on the main looper); returns {code, message}. */
    private static Object[] run(ApiRequest<?> request) {
        final Object[] result = new Object[2];
        request.addListener(new BaseRequest.ResultListener() {
            @Override
            public void onResult(BaseRequest sender, BaseRequest.ResultCode resultCode, String msg) {
                result[0] = resultCode;
                result[1] = msg;
            }
        });
        request.load();
        long end = System.currentTimeMillis() + 20000;
        // Idles the main looper between sleeps so that answers posted from the network thread
        // reach the listener. Gives up after 20 seconds and fails with "no answer".
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer", result[0]);
        return result;
    }
}
