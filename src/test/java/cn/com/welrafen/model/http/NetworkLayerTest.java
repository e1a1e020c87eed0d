package cn.com.welrafen.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.App;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.testing.AppDriver;
import okhttp3.HttpUrl;

/**
 * The app's network layer as App builds it (DaggerAppComponent over NetworkModule and the di/module
 * factories), pointed at the backend stand-in by the domain setting.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private static RetrofitHelper api() {
        return App.getAppComponent(AppDriver.app()).getRetrofitHelper();
    }

    @Test
    public void firstLaunchUploadGoesToThisMachine() throws Exception {
        Param first = SearchHistoryModel.getInstance().getInitParam();
        assertEquals("127.0.0.1", HttpUrl.parse(first.getImgUploadPath()).host());

        File image = new File(AppDriver.app().getCacheDir(), "upload.png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        JSONArray uploaded = api().uploadImage(image).compose(RxTransformers.parseResult(JSONArray.class)).blockingFirst();
        assertFalse(uploaded.getJSONObject(0).getString("photoBig").isEmpty());
    }
}
