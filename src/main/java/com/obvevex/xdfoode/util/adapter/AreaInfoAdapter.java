/*
 * Supplies a list of AreaInfo items to a wheel widget, using each item's area description as the
 * row text.
 */
package com.obvevex.xdfoode.util.adapter;

import android.content.Context;

import com.obvevex.xdfoode.bean.AreaInfo;

import java.util.ArrayList;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class AreaInfoAdapter extends AbstractWheelTextAdapter {

    /**
     * The caller's list is held by reference, so changes made to it later show up in the count and
     * text.
     */
    ArrayList<AreaInfo> areaInfos = null;
    public AreaInfoAdapter(Context context, ArrayList<AreaInfo> areaInfos) {
        super(context);
        this.areaInfos = areaInfos;
    }

    @Override
    protected CharSequence getItemText(int index) {
        String itemText = null;
        // An index outside the list gives null text instead of throwing; with three items, index
        // -1 or 3 returns null.
        if (index >= 0 && index < areaInfos.size()) {
            AreaInfo areaInfo = areaInfos.get(index);
            itemText = areaInfo.getAreaDesc();
        }

        return itemText;
    }

    @Override
    public int getItemsCount() {
        return areaInfos.size();
    }

}
