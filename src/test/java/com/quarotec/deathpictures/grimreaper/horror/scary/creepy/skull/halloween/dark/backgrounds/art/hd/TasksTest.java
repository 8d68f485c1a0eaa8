/*
 * Runs the API tasks directly, against the test server and a throwaway HTTP server, and waits on
 * the main looper for each listener to fire. Every listener writes its arguments into the shared
 * result list. run clears that list, executes the task and waits until the list is set again, so
 * each test compares it with the values it expects. listReply points AppConfig.apiUrl at a local
 * server that returns fixed text, and stopCanned shuts that server down after each test.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import com.sun.net.httpserver.HttpServer;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.RateTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.StatusCheckTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.StatusReportTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.StatusTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.UserProfileTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.UserTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.WallpaperListTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnLoadListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.ProgressListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.StatusListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.WallpaperResultListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

/**
 * The tasks no screen starts yet, each with a body from buildRequest, and the reply rules the
 * list tasks share.
 */
public class TasksTest extends AppTestCase {
    /**
     * Null means the running task has not yet called its listener.
     */
    private List<Object> result;
    /**
     * Set only by listReply; it stays null in tests that never call it.
     */
    private HttpServer canned;

    private final StatusListener statusListener = new StatusListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onEnd(String success, String status, String message) {
            result = Arrays.asList(success, status, message);
        }
    };

    /**
     * Builds a request body with buildRequest. Positions not taken as parameters get fixed values,
     * such as the name Kim and the phone 5550199.
     */
    private RequestBody body(String method, String wallpaperId, String userId, String email, String password, String rate, String report) {
        return new ActivityHelper(context).buildRequest(method, 0, wallpaperId, "", "", "", userId, "Kim", email, password, "5550199", rate, "", report);
    }

    private List<Object> run(android.os.AsyncTask<String, ?, ?> task) throws Exception {
        // Reset first, or a value left from the previous run would end the wait at once.
        result = null;
        task.execute();
        idleUntil(() -> result != null);
        return result;
    }

    @Test
    public void rateTaskReportsTheNewNumberOfRatings() throws Exception {
        // 13.0 is total_rate after this one rating, read back from the server's row. The success
        // flag reaches the listener as true with an empty message, not as the row's 1 and Rated.
        assertEquals(Arrays.asList("true", "", 13.0f), run(new RateTask(new ProgressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(String success, String message, float progress) {
                result = Arrays.asList(success, message, progress);
            }
        }, body("wallpaper_rate", "1", "", "", "", "5", ""))));
    }

    @Test
    public void userTaskSignsInAndRefusesAWrongPassword() throws Exception {
        WallpaperResultListener listener = new WallpaperResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String success, String status, String message, String url, String urlThumb) {
                result = Arrays.asList(success, status, message, url, urlThumb);
            }
        };
        // The last two values are the user id and name from the login row, passed in the slots
        // named url and urlThumb. On a wrong password the first value stays 1, while the second
        // carries the server's 0.
        assertEquals(Arrays.asList("1", "1", "", "1", "Sam"), run(new UserTask(listener, body("user_login", "", "", "sam@example.com", "secret1", "", ""))));
        assertEquals(Arrays.asList("1", "0", "Wrong email or password", "", ""), run(new UserTask(listener, body("user_login", "", "", "sam@example.com", "wrong", "", ""))));
    }

    @Test
    public void userProfileTaskFillsTheCurrentProfile() throws Exception {
        assertEquals(Arrays.asList("1", "1", ""), run(new UserProfileTask(statusListener, body("user_profile", "", "1", "", "", "", ""))));
        // The task also stores the returned profile in the static AppConfig.currentApi.
        assertEquals("Sam", AppConfig.currentApi.getName());
    }

    @Test
    public void theStatusTasksReportTheServersAnswer() throws Exception {
        assertEquals(Arrays.asList("1", "1", "Registered"), run(new StatusTask(statusListener, body("user_register", "", "", "kim@example.com", "pw", "", ""))));
        assertEquals(Arrays.asList("1", "0", "Email already registered"), run(new StatusTask(statusListener, body("user_register", "", "", "kim@example.com", "pw", "", ""))));
        assertEquals(Arrays.asList("1", "1", "Password sent to your email"), run(new StatusCheckTask(statusListener, body("forgot_pass", "", "", "sam@example.com", "", "", ""))));
        assertEquals(Arrays.asList("1", "1", "Report sent"), run(new StatusReportTask(statusListener, body("wallpaper_report", "3", "1", "", "", "", "Not a skull"))));
    }

    private List<Object> listReply(String reply) throws Exception {
        // Port 0 lets the system pick a free port. Every path gets status 200 and the same text.
        canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        canned.createContext("/", exchange -> {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        canned.start();
        // The list task reads AppConfig.apiUrl, so from here on it talks to this server.
        AppConfig.apiUrl = "http://127.0.0.1:" + canned.getAddress().getPort() + "/api.php";
        return run(new WallpaperListTask(new OnLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoaded(String success, String status, String message, ArrayList<WallpaperItem> wallItems) {
                List<String> images = new ArrayList<>();
                for (WallpaperItem item : wallItems) {
                    // Only image URLs are kept, which is enough to see which rows were parsed and
                    // how spaces were escaped.
                    images.add(item.getImageUrl());
                }
                result = Arrays.asList(success, status, message, images);
            }
        }, body("get_latest", "", "", "", "", "", "")));
    }

    @After
    public void stopCanned() {
        if (canned != null) {
            canned.stop(0);
        }
    }

    /**
     * One complete wallpaper row, whose image name holds a space.
     */
    private static final String ROW = "{\"id\":\"4\",\"cid\":\"1\",\"category_name\":\"Skulls\",\"wallpaper_image\":\"a skull.jpg\",\"wallpaper_image_thumb\":\"t.jpg\",\"total_views\":\"1\",\"total_rate\":\"1\",\"rate_avg\":\"1\",\"wall_tags\":\"x\",\"wallpaper_type\":\"Portrait\",\"wall_colors\":\"red\"}";

    @Test
    public void aReplyThatIsNotJsonGivesZeroWithTheRowsParsedBeforeIt() throws Exception {
        // Text that is not JSON gives 0, 0, an empty message and no items.
        assertEquals(Arrays.asList("0", "0", "", Arrays.asList()), listReply("<html>busy</html>"));
        // The second row holds only an id and stops parsing. The result is still 0, 0, but the
        // full row before it is kept.
        assertEquals(Arrays.asList("0", "0", "", Arrays.asList("a%20skull.jpg")), listReply("{\"HD_WALLPAPER\":[" + ROW + ",{\"id\":\"5\"}]}"));
    }

    @Test
    public void theStatusRowIsNeverListedAndSpacesInImagesAreEscaped() throws Exception {
        // A leading row with success and MSG sets the first three values and adds no item. The
        // space in the image name comes back as %20.
        assertEquals(Arrays.asList("1", "1", "ok", Arrays.asList("a%20skull.jpg")), listReply("{\"HD_WALLPAPER\":[{\"success\":\"1\",\"MSG\":\"ok\"}," + ROW + "]}"));
    }
}
