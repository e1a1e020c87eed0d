/*
 * Retrofit multipart calls that upload card images for recognition and receive the recognised
 * fields as bare FaceIdCardEntity or FaceDrivingLicenceEntity objects, not wrapped in HttpResult
 * like the app's own API.
 */
package cn.com.welrafen.model.http.api;

import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.model.json.FaceDrivingLicenceEntity;
import cn.com.welrafen.model.json.FaceIdCardEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FaceApis {
    /**
     * This base URL is absolute and separate from the app's own server; with the "domain"
     * preference set it is that server's "face/" path.
     */
    String HOST = HttpUrlManager.sameServer("https://api-cn.faceplusplus.com/", "face/");
    /**
     * Each MultipartBody.Part brings the form name it was built with; only description is named
     * here. Parts are sent in parameter order.
     */
    @Multipart
    @POST("cardpp/v1/ocridcard")
    Observable<FaceIdCardEntity> identityCard(@Part MultipartBody.Part image_id_front,
                                                @Part MultipartBody.Part image_id_back,
                                                @Part MultipartBody.Part image_front,
                                                @Part("description") RequestBody description,
                                                @Part MultipartBody.Part location);

    /**
     * Takes one image part fewer than identityCard: there is no image_front part.
     */
    @Multipart
    @POST("cardpp/v1/ocrdriverlicense")
    Observable<FaceDrivingLicenceEntity> drivingLicence(@Part MultipartBody.Part image_id_front,
                                                      @Part MultipartBody.Part image_id_back,
                                                      @Part("description") RequestBody description,
                                                      @Part MultipartBody.Part location);
}
