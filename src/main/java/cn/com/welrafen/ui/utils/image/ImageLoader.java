/*
 * Static helpers that build Glide requests for image views, bitmaps, custom targets and downloaded
 * files. Most view overloads go through loadSized into the full loadWithProgress, which fills in
 * defaults: width and height 0 (no size override), errorId -1 (no placeholder or error image), no
 * progress listener and no priority. String models pass through resolveModel, which prefixes
 * relative paths with the image download path from SearchHistoryModel's init params, while
 * downloadFile and loadCached use a simpler prefix check of their own. When a progress listener is
 * given, requests go through ProgressModelLoader so OkHttp reports bytes read, and each report is
 * posted back to the view's thread.
 */
package cn.com.welrafen.ui.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.welrafen.common.fileprovider.FileProviderHelper;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.ui.utils.image.progress.ProgressListener;
import cn.com.welrafen.ui.utils.image.progress.ProgressModelLoader;
import cn.com.welrafen.utils.PhoneUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoader {
    /**
     * Unlike loadResId, the string goes through resolveModel, so a name that is neither a URL nor
     * a local path is loaded from under the image download path.
     */
    public static void loadUrl(Context context,String url,ImageView view){
        Glide.with(context).load(resolveModel(url)).into(view);//模型解析一下
    }


    public static void loadResId(Context context,int resId,ImageView view){
        Glide.with(context).load(resId).into(view);
    }

    /**
     * Loads at the view's own size, because width and height 0 skip the override, and -1 means no
     * placeholder or error drawable.
     */
    public static<T> void load(Context context,T model,ImageView view){
        loadSized(context,model,view, 0, 0, false, false,-1);
    }

    public static<T> void load(Context context,T model,ImageView view , boolean skipDiskCache){
        loadSized(context,model,view, 0, 0, skipDiskCache, false,-1);
    }

    public static<T> void load(Context context,T model,ImageView view , boolean skipDiskCache,boolean crossFade){
        loadSized(context,model,view, 0, 0, skipDiskCache, crossFade,-1);
    }

    public static<T> void load(Context context,T model,ImageView view  ,int errorId){
        loadSized(context,model,view, 0, 0, false, false,errorId);
    }
    public static<T> void load(Context context,T model,ImageView view  , boolean skipDiskCache,int errorId){
        loadSized(context,model,view, 0, 0, skipDiskCache, false,errorId);
    }

    public static<T> void load(Context context,T model,ImageView view  , boolean skipDiskCache,boolean crossFade,int errorId){
        loadSized(context,model,view, 0, 0, skipDiskCache, crossFade,errorId);
    }

    public static <T> void loadSized(Context context, T model, ImageView view, int width, int height, int errorId){
        loadWithProgress(context,model,view, width, height,false, false,errorId,null,null);
    }

    public static <T> void loadSized(Context context, T model, ImageView view, int width, int height, boolean skipDiskCache, boolean crossFade , int errorId){
        loadWithProgress(context,model,view, width, height, skipDiskCache, crossFade, errorId,null,null);
    }
    public static <T> void loadSized(Context context, T model, ImageView view, int width, int height, int errorId ,Priority priority){
        loadWithProgress(context,model,view, width, height,false, false,errorId,null,priority);
    }

    public static <T> void loadSized(Context context, T model, ImageView view, int width, int height, boolean skipDiskCache, boolean crossFade , int errorId ,Priority priority){
        loadWithProgress(context,model,view, width, height, skipDiskCache, crossFade, errorId,null,priority);
    }

    public static <T> void loadWithProgress(Context context, T model, ImageView view, int width, int height, int errorId, ProgressListener progressListener, Priority priority){
        loadWithProgress(context,model,view, width, height,false, false,errorId,progressListener,priority);
    }

    /**
     * This overload always keeps the disk cache, because skipDiskCache is passed as false.
     */
    public static <T> void loadWithProgress(Context context, T model, ImageView view, int width, int height, boolean crossFade , int errorId ,ProgressListener progressListener, Priority priority){
        loadWithProgress(context,model,view, width, height,false, crossFade, errorId,progressListener,priority);
    }

    /**
     * Builds one Glide request from the flags and binds it to view through a custom target. The
     * progress-reporting loader is installed only when progressListener is non-null; otherwise
     * Glide's default loader for the model is used.
     */
    public static <T> void loadWithProgress(Context context, T model, final ImageView view, int width, int height, boolean skipDiskCache, boolean crossFade , int errorId , final ProgressListener progressListener, Priority priority){
        RequestManager requestManager = Glide.with(context);
        RequestManager.ImageModelRequest drawableTypeRequest = null;
        if(progressListener != null) {
            drawableTypeRequest = requestManager.using(new ProgressModelLoader (new ProgressListener () {
                @Override public void onProgress(final long current, final long total, final boolean done) {

                    // Progress arrives on the thread that reads the response body, and posting
                    // through the view hands each report to the UI thread.
                    view.post(new Runnable () {
                        @Override public void run() {
                            progressListener.onProgress(current,total,done);
                        }
                    });
                }
            }) );
        }
        DrawableRequestBuilder drawableRequest = null;
        if(drawableTypeRequest == null){
            drawableRequest = requestManager.load(resolveModel(model));
        }else{
            drawableRequest = drawableTypeRequest.load(resolveModel(model));
        }
        // Animations are off for every request built here, so crossFade only affects the thumbnail
        // below.
        drawableRequest.dontAnimate();
        // NONE fetches again on every load, and RESULT caches only the final transformed image,
        // not the source data.
        if(skipDiskCache){
            drawableRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        }else{
            drawableRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
        }
        // thumbnail(0.1f) first loads a copy at 10% of the target size, e.g. 40x30 for a 400x300
        // request, and shows it until the full image is ready.
        if(crossFade)
            drawableRequest.thumbnail(0.1f);
        if(priority != null) drawableRequest.priority(priority);


        // -1 is the "none" value; any other id serves both as the placeholder while loading and as
        // the image shown on failure.
        if(errorId != -1){
            drawableRequest.placeholder(errorId);
            drawableRequest.error(errorId);
        }
        // Both sides must be positive, so the 0, 0 defaults leave sizing to the view, and 200, 0
        // also skips the override.
        if(width > 0 && height > 0){
            drawableRequest.override(width,height);
        }
        // The target ignores glideAnimation and shows resource.getCurrent() instead of the
        // GlideDrawable itself, which is never started.
        drawableRequest.into(new ViewTarget<ImageView,GlideDrawable>(view){
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                view.setImageDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // With errorId -1 the placeholder is null, so this clears whatever image a reused
                // view was still showing.
                view.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable drawable) {
                super.onLoadFailed(e, drawable);
                // Shows the error drawable, or nothing when errorId is -1.
                view.setImageDrawable(drawable);
            }
        });
    }

    /**
     * Decodes the model into a width x height bitmap and hands it to subscriber on the main
     * thread. Glide's get() blocks, which is why the map runs on the io scheduler.
     */
    public static final <T> void loadBitmap(final Context context,T model , final int width,final int height,ResultSubscriber<Bitmap> subscriber){
        Observable.just(model).subscribeOn(Schedulers.io())
                .map(new Function<T, Bitmap>() {
                    @Override
                    public Bitmap apply(T path) throws Exception {
                        Object newPath = resolveModel(path);
                        Bitmap b = null;
                        try {
                            // An interrupted or failed load is printed and leaves b null.
                            b = Glide.with(context).load(newPath).asBitmap().into(width,height).get();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                        return b;
                    }
                })
                .filter(new Predicate<Bitmap>() {
                    @Override
                    public boolean test(Bitmap bitmap) throws Exception {
                        return bitmap != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }


    /**
     * Shortcut with the disk cache on, no listeners and no priority.
     */
    public static void loadInto(final Context context, final String url, final ViewTarget target, int errorId){
        loadInto(context,url,target,false,null,null,null,errorId);
    }


    /**
     * Unlike loadWithProgress, this always uses ProgressModelLoader and applies no size override
     * or thumbnail. requestListener, which may be null, receives Glide's load callbacks.
     */
    public static void loadInto(final Context context, final String url, final ViewTarget target, boolean skipDiskCache,RequestListener requestListener ,final ProgressListener progressListener,Priority priority,int errorId){
        RequestManager requestManager = Glide.with(context);
        DrawableRequestBuilder drawableRequest = requestManager.using(new ProgressModelLoader (new ProgressListener () {
                @Override public void onProgress(final long current, final long total, final boolean done) {
                    // Progress is dropped unless both target and progressListener exist. Posting
                    // through target.getView() moves it to the UI thread.
                    if(target != null && progressListener != null)
                    target.getView().post(new Runnable () {
                        @Override public void run() {
                            progressListener.onProgress(current,total,done);
                        }
                    });
                }
        })).load(resolveModel(url)).listener(requestListener);//模型解析一下

        if(priority != null) drawableRequest.priority(priority);
        drawableRequest.dontAnimate();
        if(skipDiskCache){
            drawableRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        }else{
            drawableRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
        }
        if(errorId != -1){
            drawableRequest.placeholder(errorId);
            drawableRequest.error(errorId);
        }
        drawableRequest.into(target);
    }

    /**
     * Only String models change. A string that both PhoneUtils.isUrl and
     * FileProviderHelper.isLocalPath reject is treated as relative and gets imgDownPath prepended,
     * e.g. "img/1.png" becomes imgDownPath + "img/1.png". Other strings and all non-String models,
     * such as resource ids, come back unchanged, and the cast back to T holds because T is String
     * in that branch.
     */
    private static<T> T resolveModel(T model){
        if(model instanceof String){
            String url = (String) model;
            if(!(PhoneUtils.isUrl(url) || FileProviderHelper.isLocalPath(url))){
                String imgDownPath = SearchHistoryModel.getInstance().getInitParam().getImgDownPath();
                url = imgDownPath + url;
                return (T)url;
            }
        }
        return model;
    }


    /**
     * Blocks until Glide has the file at original size and returns it; any failure from get() is
     * thrown to the caller. Only an "http" prefix keeps the path as given, and every other path,
     * local ones included, gets imgDownPath prepended.
     */
    public static File downloadFile(Context context, String path) throws Exception {
        String downPath = null;
        if(!path.startsWith("http")){
            String imgDownPath = SearchHistoryModel.getInstance().getInitParam().getImgDownPath();
            downPath = imgDownPath + path;
        }else{
            downPath = path;
        }
        return Glide.with(context)
                .load(downPath)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get();
    }

    // cached image first



    public static void loadCached(Context context, String path, ImageView view){
        // Same prefix rule as downloadFile. DiskCacheStrategy.ALL keeps both the source data and
        // the transformed result on disk for later loads of this path.
        String downPath = null;
        if(!path.startsWith("http")){
            String imgDownPath = SearchHistoryModel.getInstance().getInitParam().getImgDownPath();
            downPath = imgDownPath + path;
        }else{
            downPath = path;
        }
        Glide.with(context).load(downPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }




}
