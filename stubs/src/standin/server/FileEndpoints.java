/*
 * Stand-in for the app's backend: the image store. file_upload takes a multipart body (each file in
 * a part named "image"), keeps the bytes and answers the FileUploadResult envelope with one
 * {fileName, photoBig} per file; photoBig is the stored name, which the app prefixes with
 * Param.imgDownPath (<base>/image/) to load it back from image/<name>. The images the seed names
 * (station photos) are served the same way: Store loads them from stubs/images/.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FileEndpoints {

    static final String UPLOAD_PATH = "file_upload";
    static final String IMAGE_PREFIX = "image/";

    private FileEndpoints() {
    }

    static void register(BackendServer server) {
        server.on(UPLOAD_PATH, FileEndpoints::upload);
        server.onPrefix(IMAGE_PREFIX, FileEndpoints::download);
    }

    static Object upload(Call call) {
        Store store = call.store;
        List<Map<String, Object>> result = new ArrayList<>();
        for (Wire.Part p : call.parts) {
            if (!"image".equals(p.name) || p.fileName == null) continue;
            Model.Image image = new Model.Image();
            image.fileName = p.fileName;
            image.contentType = p.contentType == null || p.contentType.endsWith("/*")
                    ? guessType(p.fileName) : p.contentType;
            image.name = store.nextId("IMG") + extension(p.fileName, image.contentType);
            image.bytes = p.bytes;
            store.images.put(image.name, image);
            result.add(Wire.obj("fileName", p.fileName, "photoBig", image.name));
        }
        JsonObject answer = result.isEmpty()
                ? Wire.uploadEnvelope(Wire.FAIL, "没有收到图片", null)
                : Wire.uploadEnvelope(Wire.SUCCESS, "上传成功", result);
        return new Wire.Raw(answer);
    }

    static Object download(Call call) {
        Model.Image image = call.store.images.get(imageName(call.path.substring(IMAGE_PREFIX.length())));
        if (image == null) {
            return new Wire.Binary("no such image".getBytes(StandardCharsets.UTF_8), "text/plain", 404);
        }
        return new Wire.Binary(image.bytes, image.contentType, 200);
    }

    /** The stored name in a photoBig value or an image URL of this server. */
    static String imageName(String url) {
        int i = url.lastIndexOf('/');
        return i < 0 ? url : url.substring(i + 1);
    }

    private static String extension(String fileName, String contentType) {
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.length() - dot <= 5) return fileName.substring(dot).toLowerCase(Locale.ROOT);
        if (contentType.contains("png")) return ".png";
        return ".jpg";
    }

    static String guessType(String fileName) {
        String f = fileName.toLowerCase(Locale.ROOT);
        if (f.endsWith(".png")) return "image/png";
        if (f.endsWith(".gif")) return "image/gif";
        if (f.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }
}
