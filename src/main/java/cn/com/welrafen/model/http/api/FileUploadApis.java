/*
 * Posts a caller-built multipart body to file_upload, parsed either untyped or as a list of
 * FileUploadEntity.
 */
package cn.com.welrafen.model.http.api;

import cn.com.welrafen.model.entity.FileUploadEntity;
import cn.com.welrafen.model.http.response.FileUploadResult;
import cn.com.welrafen.model.search.SearchHistoryModel;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 图片资源上传
 */
public interface FileUploadApis {

    /**
     * Read once, when the interface is first initialised, so the init param must be loaded by
     * then; later changes are not seen.
     */
    String HOST = SearchHistoryModel.getInstance().getInitParam().getImgUploadPath();

    @POST("file_upload")
    Flowable<FileUploadResult> uploadFile(@Body MultipartBody body);

    @POST("file_upload")
    Flowable<FileUploadResult<List<FileUploadEntity>>> uploadFiles(@Body MultipartBody body);
}
