// Stand-in for Android-PickerView, not served by any registry: written from the app's calls.
package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView: an item that tells the picker the text to show for it.
 * Items that do not implement it are shown by toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
