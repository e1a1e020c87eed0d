/*
 * Turns a push notification into a dialog. It reads the push type, JSON payload, display text and
 * a home flag from the launching intent, then the switch picks one dialog method for each listed
 * type code. Relay dialogs read names, photos and car details from the payload, and order dialogs
 * take an orderId from it and open OrderDetailActivity. Every dialog registers this activity as
 * its dismiss callback, so closing any dialog finishes the activity through onDismiss.
 */
package cn.com.welrafen.ui.notify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.relay.RelayReachPush;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.relay.my.MyRelayCancelActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;

import com.flyco.a.j.b;
import com.flyco.dialog.listener.OnBtnClickL;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyActivity extends AppCompatActivity implements DialogInterface.OnDismissListener{

    /**
     * Type code from the intent; it alone picks which dialog dispatchPush shows.
     */
    String pushType;

    /**
     * JSON payload: Gson reads it into RelayReachPush for relays, and org.json reads it for
     * orders.
     */
    String pushData;

    /**
     * Ready-made text shown as-is by the home and order reminder dialogs.
     */
    String pushContent;

    /**
     * When true, the order reminder dialogs add from=2 to the OrderDetailActivity intent.
     */
    boolean isPushHome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchPush();
    }

    /**
     * Runs once from onCreate; the fields it sets are read later by the button listeners.
     */
    public void dispatchPush(){
        if (getIntent() == null) {
            finish();
        }
        pushType = getIntent().getStringExtra("pushType");
        pushData = getIntent().getStringExtra("pushData");
        pushContent = getIntent().getStringExtra("pushContent");
        isPushHome = getIntent().getBooleanExtra("pushIsHome", false);
        switch (pushType) {
            case "2009":
                showRelayAcceptedCarDialog();
                break;
            case "2008":
                showRelayAcceptedDialog();
                break;
            case "2004":
                showRelayCanceledDialog();
                break;
            case "2005":
                // Type codes 2004 and 2005 both lead to the same relay-cancelled dialog.
                showRelayCanceledDialog();
                break;
            case "2101":
                showHomeDialog();
                break;
            case "2100":
                showOrderSettledDialog();
                break;
            case "2302":
                showOrderConfirmedDialog();
                break;
            case "2303":
                showOrderStartedDialog();
                break;
        }
    }

    //接力成功弹窗
    private void showRelayAcceptedDialog() {
        Gson gson=new Gson();
        // Payload fields come from RelayReachPush through Gson's default name mapping.
        RelayReachPush relayReachPush=gson.fromJson(pushData,RelayReachPush.class);
        int placeholder=0;
        // A gender value of 1 picks the boy marker, and any other value picks the girl marker, as
        // the placeholder shown while the photo URL loads.
        if(relayReachPush.getRelayGender()==1){
            placeholder=R.mipmap.ic_relay_boy_picture_marker;
        }else{
            placeholder=R.mipmap.ic_relay_girl_picture_marker;
        }
        final CommonDialog dialog = new CommonDialog(this);
        // Both button labels are empty strings, and the dismiss callback ties the end of this
        // dialog to finishing the activity.
        dialog.setTitleVisible(false).setContentGravity(1).setContentText(relayReachPush.getRelayName()+" 与您接力成功").setButtonTexts(new String[]{"", ""})
                .showAnim(new b()).setIcon(relayReachPush.getRelayImgUrl(),placeholder).setDismissCallback(NotifyActivity.this).show();
        // An outside tap does not close this dialog, so the user has to use a button.
        dialog.setCanceledOnTouchOutside(false);
        // The first button only finishes; the second opens HomeActivity with isHomePage set to
        // true.
        dialog.setButtonListeners(new OnBtnClickL() {
                      @Override
                      public void onBtnClick() {
                          finish();
                      }
                  }, new OnBtnClickL() {
                      @Override
                      public void onBtnClick() {
                          startActivity(new Intent(NotifyActivity.this, HomeActivity.class).putExtra("isHomePage",true));
                      }
        }
        );
    }

    //带车接力成功弹窗
    private void showRelayAcceptedCarDialog() {
        Gson gson=new Gson();
        RelayReachPush relayReachPush=gson.fromJson(pushData,RelayReachPush.class);
        int placeholder=0;
        if(relayReachPush.getRelayGender()==1){
            placeholder=R.mipmap.ic_relay_boy_picture_marker;
        }else{
            placeholder=R.mipmap.ic_relay_girl_picture_marker;
        }
        final CommonDialog dialog = new CommonDialog(this);
        // Same as the plain relay dialog, plus a second line built from the car name, plate number
        // and remaining mileage.
        dialog.setTitleVisible(false).setContentGravity(1).setContentText(relayReachPush.getRelayName()+" 与您接力成功\n"+relayReachPush.getRelayCarName()+" " +
                relayReachPush.getRelayCarPlateNumber()+"" +relayReachPush.getRelayCarRemainMileage()+"").setButtonTexts(new String[]{"", ""})
                .showAnim(new b()).setIcon(relayReachPush.getRelayImgUrl(),placeholder).setDismissCallback(NotifyActivity.this).show();
        // Unlike the plain relay dialog, this one can be closed by tapping outside, which also
        // finishes the activity through onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonListeners(new OnBtnClickL() {
                     @Override
                     public void onBtnClick() {
                         finish();
                     }
                 }, new OnBtnClickL() {
                     @Override
                     public void onBtnClick() {
                         startActivity(new Intent(NotifyActivity.this, HomeActivity.class).putExtra("isHomePage",true));
                     }
        }
        );
    }

    private void showRelayCanceledDialog() {
        // 取消接力对话框
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false)
                .setContentGravity(1)
                .setContentText("很抱歉，对方已取消了与您的接力")
                .setButtonTexts(new String[]{""})
                .showAnim(new b()).setDismissCallback(this).show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The cancel screen opens only if the cached user still has a relay demand; the
                // activity finishes in both cases.
                if (SearchHistoryModel.getInstance().getUser().getMyRelayDemand() != null) {
                    startActivity(new Intent(NotifyActivity.this, MyRelayCancelActivity.class).putExtra("isPushCancel", true));
                }
                finish();
            }
        });
    }

    private void showHomeDialog() {
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false).setContentGravity(1).setContentText(pushContent).setButtonTexts(new String[]{""})
                .showAnim(new b()).setDismissCallback(this).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(new Intent(NotifyActivity.this, HomeActivity.class).putExtra("isHomePage",true));
            }
        });
    }

    // 弹窗结算
    private void showOrderSettledDialog() {
        // These defaults survive a parse failure. For example, with the payload {"name":"A"}, name
        // becomes "A", then getString("orderId") throws, so orderId stays null.
        String orderId = null;
        String name = "xx";
        try {
            JSONObject jsonObject = new JSONObject(pushData);
            name = jsonObject.getString("name");
            orderId = jsonObject.getString("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false).setContentGravity(1).setContentText(name + "已确认取车，订单已结算").setButtonTexts(new String[]{""})
                .showAnim(new b()).setDismissCallback(this).show();
        dialog.setCanceledOnTouchOutside(false);
        // A final copy is needed because the anonymous listener cannot capture the reassigned
        // local.
        final String finalOrderId = orderId;
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // 跳to 结算详情
                startActivity(new Intent(NotifyActivity.this, OrderDetailActivity.class)
                        .putExtra("orderId", finalOrderId)
                        .putExtra("from", 2));
                finish();
            }
        });
    }

    // 弹窗提醒订单
    private void showOrderConfirmedDialog(){
        String orderId = null;
        try {
            JSONObject jsonObject = new JSONObject(pushData);
            orderId = jsonObject.getString("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false).setContentGravity(1).setContentText(pushContent).setButtonTexts(new String[]{""})
                .showAnim(new b()).setDismissCallback(this).show();
        dialog.setCanceledOnTouchOutside(false);
        // With cancel disabled as well, neither the back key nor an outside tap closes this
        // dialog; only its button can.
        dialog.setCancelable(false);
        final String finalOrderId = orderId;
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Intent intent = new Intent(NotifyActivity.this,
                        OrderDetailActivity.class).putExtra("orderId", finalOrderId);
                // The same orderId is sent either way; only the from extra depends on the home
                // flag.
                if (isPushHome) {
                    intent.putExtra("from", 2);
                }
                startActivity(intent);
            }
        });
    }

    // 用车提醒订单
    private void showOrderStartedDialog(){
        String orderId = null;
        try {
            JSONObject jsonObject = new JSONObject(pushData);
            orderId = jsonObject.getString("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false).setContentGravity(1).setContentText(pushContent).setButtonTexts(new String[]{""})
                .showAnim(new b()).setDismissCallback(this).show();
        dialog.setCanceledOnTouchOutside(false);
        // As in the confirmed-order dialog, only the button can leave this dialog.
        dialog.setCancelable(false);
        final String finalOrderId = orderId;
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Intent intent = new Intent(NotifyActivity.this,
                        OrderDetailActivity.class).putExtra("orderId", finalOrderId);
                if (isPushHome) {
                    intent.putExtra("from", 2);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dialog here registers this activity as its dismiss callback, so dismissing any of
        // them ends the activity.
        finish();
    }
}
