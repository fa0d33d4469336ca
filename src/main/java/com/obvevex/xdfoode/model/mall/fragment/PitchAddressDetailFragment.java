/*
 * Shows the details of one address handed over by the host activity. The AddressInfo is read from
 * the activity's intent extra "addressInfo" when the fragment attaches and kept in a field. It is
 * written into five text views once the layout exists, so onAttach must run before onViewCreated
 * for the field to be filled. Nothing is fetched from the network, and requestData does nothing
 * here.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.AddressInfo;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

public class PitchAddressDetailFragment extends CommonFragment {

    private TextView name;
    private TextView telPhone;
    private TextView mob_phone;
    private TextView area;
    private TextView detail_area;
    /**
     * Stays null when the intent has no "addressInfo" extra; in that case setAddress leaves the
     * text views with whatever the layout gives them.
     */
    private AddressInfo addressInfo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("addressInfo")){
            addressInfo = (AddressInfo) intent.getSerializableExtra("addressInfo");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pitch_address_detail, container,
                false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    /**
     * The view lookups must come before setAddress, because setAddress writes into these fields
     * and would reach null views otherwise.
     */
    private void onInitView(View view) {
        setTitleText(R.string.pitch_add_detail);
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);

        name = (TextView) view.findViewById(R.id.name);
        telPhone = (TextView) view.findViewById(R.id.telPhone);
        mob_phone = (TextView) view.findViewById(R.id.mob_phone);
        area = (TextView) view.findViewById(R.id.area);
        detail_area = (TextView) view.findViewById(R.id.detail_area);
        setAddress(addressInfo);
    }

    @Override
    public void requestData() {

    }

    /**
     * Each view gets the matching value, or "" when isEmpty rejects it; a null addressInfo leaves
     * every view untouched.
     */
    private void setAddress(AddressInfo addressInfo) {
        if (addressInfo != null){
            name.setText(isEmpty(addressInfo.getTrue_name()) ? "" : addressInfo.getTrue_name());
            telPhone.setText(isEmpty(addressInfo.getMob_phone()) ? "" : addressInfo.getMob_phone());
            mob_phone.setText(isEmpty(addressInfo.getTel_phone()) ? "" : addressInfo.getTel_phone());
            area.setText(isEmpty(addressInfo.getArea_info()) ? "" : addressInfo.getArea_info());
            detail_area.setText(isEmpty(addressInfo.getAddress()) ? "" : addressInfo.getAddress());
        }
    }

    /**
     * Treats null, the empty string and the literal text "null" in any letter case as empty, so a
     * value such as "NULL" shows as a blank line instead of being printed.
     */
    private boolean isEmpty(String string){
        boolean isEmpty = false;
        if (string == null || string.length() == 0 || string.equalsIgnoreCase("null")){
            isEmpty = true;
        }
        return isEmpty;
    }

}
