// Stand-in for the AMap search SDK's RegeocodeAddress: an address built from the coordinates alone
// (see GeocodeSearch), with township, street, number, one area of interest and the formatted whole.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String township;
    private final StreetNumber streetNumber;
    private final List<AoiItem> aois;
    private final String formatAddress;

    RegeocodeAddress(String township, StreetNumber streetNumber, String aoiName) {
        this.township = township;
        this.streetNumber = streetNumber;
        this.aois = new ArrayList<>();
        aois.add(new AoiItem(aoiName));
        this.formatAddress = township + streetNumber.getStreet() + streetNumber.getNumber();
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getTownship() {
        return township;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
