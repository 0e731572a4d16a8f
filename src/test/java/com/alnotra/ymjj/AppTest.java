package com.alnotra.ymjj;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.activity.MainActivity;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import host.Host;
import host.HostRunner;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens screens as the app does, with the API stand-in answering, and closes them after each test.
 */
@RunWith(HostRunner.class)
public abstract class AppTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private String proxyPort;
    private HttpServer other;
    private final List<String> answered = new CopyOnWriteArrayList<>();

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The intent of the screen that the activity started. */
    protected static Intent started(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The intent of the screen that the activity started, which must be of the given class. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the activity started, which must be of the given class. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    protected static void await(BooleanSupplier condition) {
        assertTrue("timed out", Host.idleUntil(condition));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at another server on this machine until the test ends. */
    protected void useServer(int port) {
        if (proxyPort == null) {
            proxyPort = System.getProperty("http.proxyPort");
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Points the app at the API stand-in again. */
    protected void serverBack() {
        System.setProperty("http.proxyPort", proxyPort);
    }

    /** Makes every request get an error status, with no body, until the test ends. */
    protected void serverFails() throws IOException {
        serve(exchange -> exchange.sendResponseHeaders(500, -1));
    }

    /** Makes every request get the API stand-in's answer a second late, until the test ends. */
    protected void serverSlow() throws IOException {
        URL target = new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort"));
        serve(exchange -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            HttpURLConnection answer = (HttpURLConnection) new URL(target, exchange.getRequestURI().getPath())
                    .openConnection(Proxy.NO_PROXY);
            byte[] body = answer.getInputStream().readAllBytes();
            exchange.sendResponseHeaders(answer.getResponseCode(), body.length);
            exchange.getResponseBody().write(body);
        });
    }

    private void serve(HttpHandler handler) throws IOException {
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } finally {
                exchange.close();
                answered.add(exchange.getRequestURI().getPath());
            }
        });
        other.start();
        useServer(other.getAddress().getPort());
    }

    /** Waits until this test's own server is done with a request for the path, and the app has had the answer. */
    protected void awaitAnswered(String path) throws InterruptedException {
        await(() -> answered.stream().anyMatch(p -> p.endsWith(path)));
        Thread.sleep(300);
        idle();
    }

    /** Makes the server unreachable until the test ends. */
    protected void serverDown() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            useServer(socket.getLocalPort());
        }
    }

    protected static ApiService api() {
        return YmjjApplication.getRetrofit().create(ApiService.class);
    }

    /** What the server answers, asked synchronously. */
    protected static <T> T answer(Call<T> call) throws IOException {
        return call.execute().body();
    }

    /** The list on a page of a pager whose pages are fragments of the given manager. */
    protected static RecyclerView pageList(FragmentManager pages, ViewPager pager, int position) {
        return pages.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position)
                .getView().findViewById(R.id.recycle_view);
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Pulls the list down to refresh it and waits until the spinner stops. */
    protected static void pullToRefresh(RecyclerView list) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        await(() -> !layout.isRefreshing());
    }

    /** Shows the main screen's tab, as a tap on it does. */
    protected static void showTab(MainActivity main, int tab) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        idle();
    }

    /** The list on a page of the main screen's tab, whose pages are fragments of the tab's fragment. */
    protected static RecyclerView tabList(MainActivity main, String tag, int page) {
        return pageList(main.getSupportFragmentManager().findFragmentByTag(tag).getChildFragmentManager(),
                main.findViewById(R.id.view_pager), page);
    }

    /** Pulls every page of the main screen's tab down to refresh it, each until its spinner stops. */
    protected static void pullEveryPage(MainActivity main, int tab, String tag) {
        showTab(main, tab);
        ViewPager pager = main.findViewById(R.id.view_pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            idle();
            pullToRefresh(tabList(main, tag, page));
        }
    }

    /** Opens the screen and leaves it before the server's answer to path arrives, which then comes in. */
    protected void leaveBeforeTheAnswer(Class<? extends Activity> type, Intent intent, String path) throws Exception {
        serverSlow();
        Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        awaitAnswered(path);
    }

    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(count(list) - 1);
        idle();
    }

    /** The texts that the screen shows. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown()) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    protected static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    @After
    public void closeScreens() {
        if (proxyPort != null) {
            System.setProperty("http.proxyPort", proxyPort);
        }
        if (other != null) {
            other.stop(0);
        }
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        YmjjApplication.showAd = true;
    }
}
