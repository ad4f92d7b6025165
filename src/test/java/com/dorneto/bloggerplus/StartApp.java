package com.dorneto.bloggerplus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorneto.bloggerplus.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The README's start (not one of the tests): the stub server with a data file, an account and its
 * token in the account manager, the app started through AppContext and MainActivity with the host
 * setting already set, signed in, and a PNG of the blog list on screen. Properties:
 * bloggerplus.data (stubs/data/blogger.json), bloggerplus.account (writer@example.com:token-writer),
 * bloggerplus.png (target/blog-list.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(new File(System.getProperty("bloggerplus.data", "stubs/data/blogger.json")));
        System.setProperty("bloggerplus.host", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        String[] account = System.getProperty("bloggerplus.account", "writer@example.com:token-writer").split(":");
        TestApp.addAccount(account[0], account[1]);
        MainActivity activity = TestApp.signIn(account[0]);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("bloggerplus.png", "target/blog-list.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Blog list of " + account[0] + " saved as " + png);
    }
}
