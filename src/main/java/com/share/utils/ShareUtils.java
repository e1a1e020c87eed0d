/*
 * Static wrapper around the share SDK. configure registers platform credentials, and share2 builds
 * and sends a link share, reporting the outcome through ShareCallback. handleActivityResult and
 * release2 forward the host Activity's results and teardown to the SDK instance. Credentials must
 * be registered before the first share.
 */
package com.share.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.i;

public class ShareUtils {
	/**
	 * share2 maps each value to the SHARE_MEDIA constant of the same platform.
	 */
	public enum SHARE_ACTION {
		QQ, SINA, WEIXIN, WEIXIN_CIRCLE
	}

	/**
	 * Registers WeChat, QQ and Sina Weibo credentials with PlatformConfig; Sina also takes the
	 * redirect address its login returns to.
	 */
	public static void configure() {
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
				"http://sns.whalecloud.com/sina2/callback");
	}
	/**
	 * 是否是debug模式
	 */
	public static void setDebugMode(Context context, boolean showLog) {
		com.umeng.socialize.utils.c.d = showLog;
		UMShareAPI.get(context);
	}

	/**
	 * Sina gets plain text plus a bitmap image built from resId, while every other platform gets
	 * the link object with resId as its thumbnail. A null entity only shows a toast. callback must
	 * be non-null because the listener calls it unchecked. Exceptions while building or sending
	 * become a toast rather than reaching the caller.
	 */
	public static void share2(final Activity activity, SHARE_ACTION action, ShareContent entity,
							  final ShareCallback callback, int resId) {
		if (entity == null) {
			Toast.makeText(activity, "分享的内容不可以为空哦", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// Stays null only when action is null, since all four enum values are matched below.
		SHARE_MEDIA share_media = null;
		if (action == SHARE_ACTION.SINA) {
			share_media = SHARE_MEDIA.SINA;
		} else if (action == SHARE_ACTION.QQ) {
			share_media = SHARE_MEDIA.QQ;
		} else if (action == SHARE_ACTION.WEIXIN) {
			share_media = SHARE_MEDIA.WEIXIN;
		} else if (action == SHARE_ACTION.WEIXIN_CIRCLE) {
			share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
		}

		try {
			UMImage image = new UMImage(activity, resId);

			i web = new i(entity.getUrl());
			// 标题
			web.b(entity.getTitle());
			// 缩略图
			web.a(image);
			// 描述
			web.a(entity.getDescription());

			UMImage sinaImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(),
					resId));
			ShareAction shareAction = new ShareAction(activity);
			// For example, description "Hi" and url "u" send the text "Hi\tu".
			if (action == SHARE_ACTION.SINA) {
				shareAction.withText(entity.getDescription() + "\t" + entity.getUrl())
						.withMedia(sinaImage);
			} else {
				shareAction.withMedia(web);
			}
			shareAction.setPlatform(share_media)
					.setCallback(new UMShareListener() {
						// Start events are dropped because ShareCallback has no matching method.
						@Override
						public void onStart(SHARE_MEDIA share_media) {
						}

						@Override
						public void onResult(SHARE_MEDIA share_media) {
							callback.onResult();
						}

						@Override
						public void onError(SHARE_MEDIA share_media, Throwable throwable) {
							callback.onError();
						}

						@Override
						public void onCancel(SHARE_MEDIA share_media) {
							callback.onCancel();
						}
					}).share();
		} catch (Exception e) {
			Toast.makeText(activity, "分享失败，请检查是否安装对应应用", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Frees the SDK instance obtained for context, for example when the host Activity is
	 * destroyed.
	 */
	public static void release2(Context context) {
		UMShareAPI.get(context).release();
	}

	/**
	 * Call from the host Activity's onActivityResult so platforms that reply through activity
	 * results can complete and reach the listener.
	 */
	public static void handleActivityResult(Context context,int requestCode,int resultCode,Intent data) {
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
	}
}
