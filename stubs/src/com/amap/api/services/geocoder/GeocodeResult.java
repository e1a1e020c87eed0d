// Stand-in for the AMap search SDK's GeocodeResult: the app only receives it in a listener method it
// leaves empty, and the stand-in GeocodeSearch never answers forward geocoding, so it holds nothing.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
