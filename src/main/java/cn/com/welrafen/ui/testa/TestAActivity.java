/*
 * Test screen for RSA encryption, Base64 round trips, speech playback, image results and
 * notifications. restoreState copies this class's static key strings into Constants, and every
 * encrypt and decrypt path reads the keys from there, so those paths depend on restoreState having
 * run. The buttons work around the test text view: go encrypts the input and go1 decrypts it back
 * through RsaUtils streams, while go2 encrypts through encryptText and then shows and stores the
 * Base64 result, which go3 and go4 decode or decrypt from what test shows. It also receives login
 * presenter callbacks that write to the two text views.
 */
package cn.com.welrafen.ui.testa;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.common.photomodule.photo.PhotoUtils;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.model.http.encode.Encrypt;
import cn.com.welrafen.contract.LoginContract2;
import cn.com.welrafen.presenter.login.LoginPresenter;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivity;
import cn.com.welrafen.utils.SharedPrefsUtils;
import cn.com.welrafen.utils.TtsManager;
import cn.com.welrafen.utils.rsa.RsaUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONObject;

public class TestAActivity extends BaseActivity<LoginPresenter> implements LoginContract2.View2 {

    @BindView(R.id.test)
    TextView test;
    @BindView(R.id.test1)
    TextView test1;
    @BindView(R.id.img)
    ImageView imageView;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.go)
    Button go;
    @BindView(R.id.go1)
    Button go1;

    private static String publicKey = "";
    private static String privateKey = "";

    int counter;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testa;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Constants holds shared static state, so these assignments also set the keys for any
        // other code that reads Constants.publicKey and Constants.privateKey.
        Constants.publicKey = publicKey;
        Constants.privateKey = privateKey;
        editText.setText("");
        test.setText("");
    }

    final int initialValue;

    public TestAActivity() {
        initialValue = 1;
    }

    @Override
    protected void loadData() {
        counter = 0;
    }

    @Override
    public void onLoginResponse(JSONObject response) {
        // A null response prints "null" into the top text view; otherwise only the serverPublicKey
        // field is shown, and optString does not throw when that field is absent.
        if (response != null) {
            Log.e("===", response.toString());
            String serverPublicKey = response.optString("serverPublicKey");
            test.setText(serverPublicKey);
        } else {
            test.setText("null");
        }
    }

    @Override
    public void onLoginSuccess(LoginEntity result) {
        // Results and failure messages share test1, so each callback overwrites whatever the
        // previous one showed.
        test1.setText(result == null ? "null" : result.toString());
    }

    @Override
    public void onLoginFailed(String msg) {
        test1.setText(msg);
    }

    @OnClick(R.id.go)
    public void go() {
        // The trimmed input is encrypted with the Constants public key and shown in test, and
        // test1 is cleared so an old decryption is not read as belonging to the new ciphertext.
        String text = editText.getText().toString();
        text = text.trim();
        test.setText(RsaUtils.encryptString(text, Constants.publicKey));
        test1.setText("");
    }

    @OnClick(R.id.go1)
    public void go1() {
        // Decrypts whatever test currently shows, normally the output of go, by wrapping its bytes
        // in a stream for RsaUtils; on success the plain text goes to both test1 and the input
        // field, and on any exception only a stack trace is printed and both views stay as they
        // were.
        String text = test.getText().toString();
        try {
            InputStream inputStream = RsaUtils.decryptStream(RsaUtils.toByteArrayInputStream(text.getBytes()), Constants.privateKey);
            String text1 = new String(RsaUtils.readAllBytes(inputStream));
            test1.setText(text1);
            editText.setText(text1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.go2)
    public void go2() {
        String text = editText.getText().toString();
        text = text.trim();
        // encryptText returns the word error when encryption throws, and that word is then shown
        // and stored in the same way as a real result.
        String s = encryptText(text);
        Log.e("", s);
        test.setText(s);
        // The value is saved under the same key that go4 reads back, so go4 can compare the shown
        // text with the stored copy.
        SharedPrefsUtils.putString("", s);
        Log.e("===", s);
    }

    @OnClick(R.id.go3)
    public void go3() {
        String text = test.getText().toString();
        // Base64.DEFAULT decoding accepts the line breaks that the DEFAULT encoder in encryptText
        // inserts; the decoded bytes are still ciphertext, so the logged string is not the plain
        // text.
        byte[] decode = Base64.decode(text.getBytes(), Base64.DEFAULT);
        Log.e("===", new String(decode));
    }

    @OnClick(R.id.go4)
    public void go4() {

        String text = test.getText().toString();
        Log.e("", text.length()+"===" + text);
        String string5 = SharedPrefsUtils.getString("");
        Log.e("", string5.length()+"===" + string5);

        // A match only logs a marker line; the decryption below runs whether or not the shown text
        // equals the stored copy.
        if (text.equals(string5)){
            Log.e("", "=======================");
        }

        String s = decryptText(text);
        test1.setText(s);
        Log.e("===", s);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping speech in onPause keeps it from playing on after the screen leaves the
        // foreground.
        TtsManager.getInstance(this).stop();
    }

    @OnClick(R.id.speak)
    public void speak() {
        // Speaks a fixed Chinese announcement; every listener callback only logs its own name, and
        // onSpeakProgress also logs its three integer arguments.
        TtsManager.getInstance(this).speak("已发布需求播报：当用户设置还车目的地及还车时间，将播报目的地周边1公里且还车时间前后15分钟内的接力用车需求单。根据系统筛选结果，进行逐条语音播报。", new SynthesizerListener() {

            @Override
            public void onSpeakBegin() {
                Log.e("", "onSpeakBegin");
            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {
                Log.e("", "onBufferProgress");
            }

            @Override
            public void onSpeakPaused() {
                Log.e("", "onSpeakPaused");
            }

            @Override
            public void onSpeakResumed() {
                Log.e("", "onSpeakResumed");
            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {
                Log.e("", "onSpeakProgress" + i + " = " + i1 + " = " + i2);
            }

            @Override
            public void onCompleted(SpeechError speechError) {
                Log.e("", "onCompleted");
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Log.e("", "onEvent");
            }

        });
    }

    @OnClick(R.id.stopSpeak)
    public void stopSpeaking() {
        TtsManager.getInstance(this).stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 and a non-null data Intent is handled; if
        // PhotoUtils cannot decode a bitmap from its URI, the image view keeps its current
        // picture.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        Bitmap bitmap = PhotoUtils.decodeBitmap(this, data.getData());
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void notifyCouponReminder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        // On API 21 and later the notification gets the accent color and the dedicated
        // notification icon; older versions use the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(getResources().getColor(R.color.colorAccent));
            builder.setSmallIcon(R.mipmap.notification_icon);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        builder.setContentTitle("title").setContentText("content").setAutoCancel(true);
        Intent intent = new Intent(getApplicationContext(), MyCouponActivity.class);
        // Both notification methods build a PendingIntent with request code 0 for the same target,
        // so with FLAG_UPDATE_CURRENT they share and update one PendingIntent that opens
        // MyCouponActivity.
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        //发起通知
        NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This notification id differs from the one used in notifyCouponAlert, so both
        // notifications can be shown at once, while posting again with the same id replaces the
        // earlier notification.
        mgr.notify(10002, builder.build());
    }

    public void notifyCouponAlert() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(getResources().getColor(R.color.colorAccent));
            builder.setSmallIcon(R.mipmap.notification_icon);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        builder.setContentTitle("title").setContentText("content").setAutoCancel(true);
        Intent intent = new Intent(getApplicationContext(), MyCouponActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        //发起通知
        NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mgr.notify(10001, builder.build());
    }

    /**
     * Turns the text into bytes with the platform default charset, encrypts them with the public
     * key parsed from Constants, and Base64-encodes the result, with the DEFAULT flag wrapping
     * long output in line breaks; any exception leaves the return value as "error".
     */
    private String encryptText(String text) {
        String encryptString = "error";
        try {
            // 获取公钥
            RSAPublicKey RSA_PUB = RsaUtils.parsePublicKey(Constants.publicKey);
            // 	使用公钥加密 Encrypt Text 再转为Base64传输
            encryptString = Base64.encodeToString(RsaUtils.encrypt(text.getBytes(), RSA_PUB), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptString;
    }

    /**
     * Reverses encryptText: it Base64-decodes the input, decrypts it with the private key parsed
     * from Constants, and builds a string with the default charset; on any exception it returns
     * "error".
     */
    private String decryptText(String encryptString) {
        String decryptString = "error";
        try {
            // 获取私钥
            RSAPrivateKey RSA_PRI = RsaUtils.parsePrivateKey(Constants.privateKey);
            // 	Base64解码 再使用私钥解密
            decryptString = new String(RsaUtils.decrypt(Base64.decode(encryptString, Base64.DEFAULT), RSA_PRI));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptString;
    }

    private void logAnnotatedFields() {
        Field[] fields = HttpUrlManager.class.getDeclaredFields();
        for (Field field : fields) {
            Annotation[] annotations = field.getDeclaredAnnotations();
            if (annotations.length > 0) {
                if (annotations[0] instanceof Encrypt) {
                    Encrypt encrypt = (Encrypt) annotations[0];
                    Log.e("==111=", field.getName());
                    try {
                        Log.e("==111=", String.valueOf(field.get(field.getName())));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("==22=", annotations[0].toString());
                }
            }
        }
    }
}
