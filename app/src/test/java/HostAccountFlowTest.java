import android.app.Application;

import com.dalravik.houshuxia.data.response.CommonResponse;
import com.selviro.ai.data.response.LoginResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.bluetooth.LoginManager;
import app.util.AppContext;
import app.viewmodel.UserViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The host app's account screens' view model (app.viewmodel.UserViewModel) against the cloud
 * stand-in through the real Retrofit client (app.network.ApiClient): a code is sent, registering
 * with a wrong code and logging in with a wrong password are refused, the right ones succeed and
 * log the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostAccountFlowTest {

    @BeforeClass
    public static void startCloud() {
        cloud.CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.CloudStandIn.stop();
    }

    private static <T> Response<T> await(java.util.function.Consumer<Callback<T>> call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Response<T>> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        call.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                result.set(response);
                done.countDown();
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                failure.set(t);
                done.countDown();
            }
        });
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        if (failure.get() != null) throw new AssertionError(failure.get());
        return result.get();
    }

    @Test
    public void registerThenLogin() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        UserViewModel vm = new UserViewModel();
        String phone = "13800138000";

        Response<CommonResponse> sent = await(cb -> vm.sendVerifyCode("+86", phone, "1", "1", cb));
        assertEquals(0, sent.body().getErrorCode());
        String code = cloud.CloudStandIn.lastCode(phone);
        assertNotNull(code);

        String wrong = code.equals("000000") ? "111111" : "000000";
        Response<CommonResponse> bad = await(cb -> vm.registerUser("+86", phone, wrong, "abc12345", cb));
        assertEquals(2009, bad.body().getErrorCode());
        Response<CommonResponse> registered = await(cb -> vm.registerUser("+86", phone, code, "abc12345", cb));
        assertEquals(0, registered.body().getErrorCode());

        Response<LoginResponse> refused = await(cb -> vm.login("1", "+86", phone, "wrong999", cb));
        assertEquals(2025, refused.body().getErrorCode());
        Response<LoginResponse> ok = await(cb -> vm.login("1", "+86", phone, "abc12345", cb));
        assertEquals(0, ok.body().getErrorCode());
        assertEquals(phone, ok.body().getData().getUserInfo().getUserName());
        assertEquals(ok.body().getData().getToken(), LoginManager.getInstance().getToken());
    }
}
