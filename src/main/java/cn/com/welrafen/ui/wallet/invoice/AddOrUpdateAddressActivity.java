/*
 * Collects a recipient's name, phone, region, street detail and postcode for an invoice mailing
 * address, either editing an address passed in the launching Intent or building a new one.
 * loadData parses a bundled JSON asset into three parallel province/city/area lists through an
 * Observable, and tapping the region text opens a three-level picker over those lists once they
 * hold data. Picking a region fills the province, city and district fields and the postcode.
 * Saving validates the inputs in order, then hands the address to the presenter's editAddress or
 * selectAddress, and hideLoading sets RESULT_OK and closes the screen.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.entity.address.AddressItem;
import cn.com.welrafen.model.entity.address.Area;
import cn.com.welrafen.model.entity.address.Country;
import cn.com.welrafen.model.entity.address.Province;
import cn.com.welrafen.contract.AddressSelectContract;
import cn.com.welrafen.presenter.billing.AddressEditPresenter;
import cn.com.welrafen.rx.RxHelper;
import cn.com.welrafen.ui.widget.EditTextWithDel;
import cn.com.welrafen.utils.KeyboardUtils;
import cn.com.welrafen.utils.StringUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * description: 新建或更新发票收件地址界面
 */
public class AddOrUpdateAddressActivity
        extends BaseActivity<AddressEditPresenter>
        implements AddressSelectContract.AddressSelectView {

    /**
     * Address being edited, taken from the "invoiceAddress" Intent extra; in create mode
     * saveAddress replaces it with a new AddressItem.
     */
    private AddressItem invoiceAddress;
    /**
     * Read from the "isUpdateAddress" extra, default false; decides whether saving calls
     * editAddress or selectAddress.
     */
    private boolean isUpdate;

    @BindView(R.id.et_receiver_name)
    EditTextWithDel etReceiverName;
    @BindView(R.id.et_receiver_phone)
    EditTextWithDel etReceiverPhone;
    @BindView(R.id.tv_receiver_address)
    TextView tvReceiverAddress;
    @BindView(R.id.et_receiver_address_detail)
    EditTextWithDel etReceiverAddressDetail;
    @BindView(R.id.tv_receiver_postcode)
    EditTextWithDel tvReceiverPostcode;

    /**
     * Stays empty until loadAddressData succeeds, which keeps onViewClicked from opening the
     * picker. It is written after cityNames and areaLists, so a thread that sees it non-empty
     * through this volatile read also sees those two lists.
     */
    private volatile List<Province> provinces = new ArrayList<>();
    /**
     * City names per province; index i lines up with provinces index i.
     */
    private List<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * Areas indexed [province][city][area]; a city without areas holds one blank Area so the third
     * picker column is never empty.
     */
    private List<ArrayList<ArrayList<Area>>> areaLists = new ArrayList<>();
    private OptionsPickerView pickerView;

    /**
     * Filled from the passed address in showAddress or from a picker choice, and copied into the
     * AddressItem on save.
     */
    private String province;
    private String city;
    private String district;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_or_update_address;
    }

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // loadData also sets the title, choosing it from the Intent's mode.
        setTitle(getString(R.string.invoice_add_address_title));
        setMenuButton(getString(R.string.text_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast: name, phone
     * (non-empty and accepted by StringUtils.isPhoneNumber), region text, detail, then postcode.
     * Name, phone and detail are trimmed before the check; region and postcode are checked as
     * typed.
     */
    private void saveAddress() {
        String receiverName = etReceiverName.getText().toString().trim();
        if (TextUtils.isEmpty(receiverName)) {
            showToastText((CharSequence) "收件人姓名为空");
            return;
        }

        String receiverPhone = etReceiverPhone.getText().toString().trim();
        if (TextUtils.isEmpty(receiverPhone)) {
            showToastText((CharSequence) "手机号为空");
            return;
        } else if (!StringUtils.isPhoneNumber(receiverPhone)) {
            showToastText((CharSequence) "请输入正确的手机号码");
            return;
        }

        String receiverAddress = tvReceiverAddress.getText().toString();
        if (TextUtils.isEmpty(receiverAddress)) {
            showToastText((CharSequence) "请选择地区");
            return;
        }

        String receiverAddressDetail = etReceiverAddressDetail.getText().toString().trim();
        if (TextUtils.isEmpty(receiverAddressDetail)) {
            showToastText((CharSequence) "详细地址为空");
            return;
        }

        String receiverPostcode = tvReceiverPostcode.getText().toString();
        if (TextUtils.isEmpty(receiverPostcode)) {
            showToastText((CharSequence) "邮政编码为空");
            return;
        }

        // Newlines and every space, inner ones included, are removed from the detail, so "Room 3
        // B" is saved as "Room3B".
        if (receiverAddressDetail.contains("\n")) {
            receiverAddressDetail = receiverAddressDetail.replaceAll("\n", "");
        }
        receiverAddressDetail = receiverAddressDetail.replaceAll(" ", "");

        // Update mode writes the same seven fields into the passed-in object and calls
        // editAddress; create mode fills a fresh AddressItem and calls selectAddress.
        if (isUpdate) {
            invoiceAddress.setCity(city);
            invoiceAddress.setDistrict(district);
            invoiceAddress.setProvince(province);
            invoiceAddress.setRecipients(receiverName);
            invoiceAddress.setPostCode(receiverPostcode);
            invoiceAddress.setTel(receiverPhone);
            invoiceAddress.setAddressDetail(receiverAddressDetail);
            presenter.editAddress(invoiceAddress);
        } else {
            invoiceAddress = new AddressItem();
            invoiceAddress.setCity(city);
            invoiceAddress.setDistrict(district);
            invoiceAddress.setProvince(province);
            invoiceAddress.setRecipients(receiverName);
            invoiceAddress.setPostCode(receiverPostcode);
            invoiceAddress.setTel(receiverPhone);
            invoiceAddress.setAddressDetail(receiverAddressDetail);
            presenter.selectAddress(invoiceAddress);
        }
    }

    @Override
    protected void loadData() {
        // The subscriber ignores the Boolean because loadAddressData stores the lists itself; a
        // false result just leaves the picker unavailable.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return loadAddressData();
            }
        })
                .compose(RxHelper.transformer())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean loaded) throws Exception {
                        // the data is only preloaded for the region picker
                    }
                });

        // Without a parcelable "invoiceAddress" extra, invoiceAddress is null and showAddress
        // leaves the fields blank.
        Intent intent = getIntent();
        if (intent != null) {
            isUpdate = intent.getBooleanExtra("isUpdateAddress", false);
            if (isUpdate) {
                setTitle(getString(R.string.invoice_manage_address_title));
            } else {
                setTitle(getString(R.string.invoice_add_address_title));
            }
            invoiceAddress = intent.getParcelableExtra("invoiceAddress");
            showAddress();
        }
    }

    /**
     * Copies the region parts into the fields used on save and shows them joined with no
     * separator, e.g. province "A", city "B", district "C" display as "ABC".
     */
    @Override
    public void showAddress() {
        if (invoiceAddress != null) {
            province = invoiceAddress.getProvince();
            city = invoiceAddress.getCity();
            district = invoiceAddress.getDistrict();

            etReceiverName.setText(invoiceAddress.getRecipients());
            etReceiverPhone.setText(invoiceAddress.getTel());
            etReceiverAddressDetail.setText(invoiceAddress.getAddressDetail());
            tvReceiverPostcode.setText(invoiceAddress.getPostCode());
            tvReceiverAddress.setText(province + city + district);
        }
    }

    /**
     * Ending the loading state is treated as a finished save: the caller gets RESULT_OK and the
     * screen leaves through onBackPressed.
     */
    @Override
    public void hideLoading() {
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    @OnClick(R.id.tv_receiver_address)
    public void onViewClicked() {
        // Clicks do nothing until the province list has been filled.
        if (provinces.size() > 0) {
            showPicker();
        }
    }

    /**
     * Reads province_data.json with Gson into a Country, closing reader and stream in finally,
     * then flattens it into local lists. The fields are assigned only after the whole loop
     * succeeds, so any exception returns false and leaves the earlier lists in place.
     */
    private boolean loadAddressData() {
        Country countryObj = null;
        InputStream open = null;
        InputStreamReader inputStreamReader = null;
        try {
            open = getAssets().open("province_data.json");
            Gson gson = new Gson();
            inputStreamReader = new InputStreamReader(open);
            countryObj = gson.fromJson(inputStreamReader, new TypeToken<Country>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null means reading or parsing threw (already printed) or Gson produced no object.
        if (countryObj == null) {
            return false;
        }

        try {
            List<Province> provinces = countryObj.getProvince();
            List<ArrayList<String>> cityNames = new ArrayList<>();
            List<ArrayList<ArrayList<Area>>> areaLists = new ArrayList<>();
            for (int i = 0; i < provinces.size(); i++) {
                ArrayList<String> cityList = new ArrayList<>();
                ArrayList<ArrayList<Area>> areaList = new ArrayList<>();
                for (int c = 0; c < provinces.get(i).getCities().size(); c++) {
                    cityList.add(provinces.get(i).getCities().get(c).getName());
                    ArrayList<Area> arrayList = new ArrayList<>();
                    // Null or empty area lists get one placeholder Area so every city has an entry
                    // at index 0.
                    if (provinces.get(i).getCities().get(c).getAreas() == null
                            || provinces.get(i).getCities().get(c).getAreas().size() == 0) {
                        arrayList.add(new Area());
                    } else {
                        for (int k = 0; k < provinces.get(i).getCities().get(c).getAreas().size(); k++) {
                            arrayList.add(provinces.get(i).getCities().get(c).getAreas().get(k));
                        }
                    }
                    areaList.add(arrayList);
                }

                cityNames.add(cityList);
                areaLists.add(areaList);
            }

            this.cityNames = cityNames;
            this.areaLists = areaLists;
            // Assigned last, after the city and area lists, so the size check in onViewClicked
            // only passes once all three are in place.
            this.provinces = provinces;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Hides the keyboard, then builds the picker only on the first call and reuses it, so the
     * lists it was given at that first opening are the ones it keeps.
     */
    private void showPicker() {
        KeyboardUtils.hideCurrentKeyboard(this);
        if (pickerView == null) {
            pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three indexes address the parallel lists; e.g. (2, 0, 1) takes the third
                    // province, its first city and that city's second area. That area's zip
                    // overwrites whatever postcode was typed, and a placeholder area supplies its
                    // blank Area's name and zip.
                    province = provinces.get(options1).getPickerViewText();
                    city = cityNames.get(options1).get(options2);
                    district = areaLists.get(options1).get(options2).get(options3).getName();
                    String address = province + city + district;
                    tvReceiverAddress.setText(address);
                    tvReceiverPostcode.setText(areaLists.get(options1).get(options2).get(options3).getZip());
                }
            })
                    .c("选择省、市、区")
                    .f(0xff333333)
                    .h(14)
                    .e(0xffffffff)
                    .a(1.8f)
                    .j(0xffececec).k(0xff41c263)
                    .i(17)
                    .b(0xff9b9b9b)
                    .a(0xff41c263)
                    .g(14)
                    .b(true)
                    .a();

            pickerView.a(provinces, cityNames, areaLists);
        }
        pickerView.e();
    }

}
