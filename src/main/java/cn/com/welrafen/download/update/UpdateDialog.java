/*
 * Builds a version update dialog from Builder values. build inflates the layout at a fixed width,
 * fills in the version and remark, and shows or hides the ignore button. It wires both buttons to
 * dismiss and then call the UpdateListener, passing the builder's Uri on update and its version on
 * ignore.
 */
package cn.com.welrafen.download.update;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.welrafen.tools.R;

public class UpdateDialog extends Dialog {
  public UpdateDialog(Context context) {
    this(context, R.style.base_dialog_theme);
  }
  
  public UpdateDialog(Context context, int theme) {
    super(context, theme);
  }
  
  /**
   * 动作回调监听
   */
  public interface UpdateListener {
    /**
     * 点击更新按钮
     */
    void onUpdate(@Nullable Uri apkUri);

    /**
     * 点击忽略按钮
     */
    void onIgnore(String version);
  }
  
  /**
   * The click handlers read listener, uri and version from the builder when clicked, so setting
   * these after build still takes effect. The text views are filled only once, inside build.
   */
  public static class Builder {
    private Context context;
    private String version;
    private String remark;
    private String url;
    private Uri uri;
    /**
     * Defaults to true, so the ignore button shows unless setIgnoreVisible(false) is called.
     */
    private boolean ignoreVisible = true;
    private UpdateListener listener;
    
    public Builder(Context context) {
      this.context = context;
    }
    
    public Builder setVersion(String version) {
      this.version = version;
      return this;
    }
    
    public Builder setRemark(String remark) {
      this.remark = remark;
      return this;
    }
    
    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setIgnoreVisible(boolean ignoreVisible) {
      this.ignoreVisible = ignoreVisible;
      return this;
    }

    public Builder setUri(Uri uri) {
      this.uri = uri;
      return this;
    }

    public Builder setListener(UpdateListener listener) {
      this.listener = listener;
      return this;
    }
    
    public UpdateDialog build() {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      
      // instantiate the dialog with the custom Theme
      final UpdateDialog dialog = new UpdateDialog(context, R.style.base_dialog_theme);
      dialog.setCanceledOnTouchOutside(false);
      View layout = inflater.inflate(R.layout.dialog_version_update, null);
      // The width is 270dp converted to pixels and rounded: density 2.0 gives 540 px, 1.5 gives
      // 405 px.
      dialog.addContentView(layout, new ViewGroup.LayoutParams(
          Math.round(270.0F * context.getResources().getDisplayMetrics().density),
          ViewGroup.LayoutParams.WRAP_CONTENT));

      TextView tvUpdateVersion = (TextView) layout.findViewById(R.id.tv_version_name);
      TextView tvUpdateRemark = (TextView) layout.findViewById(R.id.tv_update_remark);
      Button btnUpdate = (Button) layout.findViewById(R.id.btn_update);
      Button btnIgnore = (Button) layout.findViewById(R.id.btn_ignore);
      
      // set the dialog title
      if (!TextUtils.isEmpty(version)) {
        tvUpdateVersion.setText("V" + version);
      }
      
      // set the content message
      if (!TextUtils.isEmpty(remark)) {
        // The regex matches a literal backslash followed by n, so remark text holding those two
        // characters breaks into separate lines. The field itself keeps the converted text.
        remark = remark.replaceAll("\\\\n", "\n");
        tvUpdateRemark.setText(remark);
      }
      
      // 是否显示忽略按钮
      btnIgnore.setVisibility(ignoreVisible ? View.VISIBLE : View.GONE);
      
      btnUpdate.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // The dialog closes first, so the listener always runs after dismissal; a null listener
          // makes the button only close it.
          if (dialog.isShowing()) {
            dialog.dismiss();
          }
          if (listener != null) {
            listener.onUpdate(uri);
          }
        }
      });
      btnIgnore.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (dialog.isShowing()) {
            dialog.dismiss();
          }
          if (listener != null) {
            listener.onIgnore(version);
          }
        }
      });
      return dialog;
    }
  }
}
