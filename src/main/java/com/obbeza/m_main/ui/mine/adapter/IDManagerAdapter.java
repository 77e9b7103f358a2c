/*
 * Lists a user's licence documents, with the licensetype string choosing the card. "1" shows the
 * vehicle licence (行驶证) layout and "2" the driver's licence (驾驶证) layout, each made visible while
 * the other is hidden. Every text field shows the item's value, or 暂无 (none) when that value is
 * empty or null. The edit button routes through ARouterUtil to the matching editing screen and
 * passes the whole DriverCardInfo in a Bundle. Types other than "1" and "2" leave the row's views
 * as they were, and the edit tap does nothing for them.
 */
package com.obbeza.m_main.ui.mine.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.base_common.utils.TimeUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.DriverCardInfo;

import java.util.List;

/**
 * Class : 用户（驾驶证、行驶证）
 *
 */

public class IDManagerAdapter extends HeaderAndFooterRecyclerAdapter<DriverCardInfo> {

    public IDManagerAdapter(List<DriverCardInfo> mData, int layoutId) {
        super(mData, layoutId);
    }

    @Override
    public void onBind(int position, DriverCardInfo data, RecyclViewHolder holder) {
        // The listener closes over this row's item, so a tap edits the item bound last to this
        // row; each rebind replaces the listener.
        holder.bind(R.id.tv_edit_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching on a String throws NullPointerException when licensetype is null, so
                // every item needs a type before it is bound or clicked.
                switch (data.getLicensetype()) {
                    case "1":
                        Bundle mBundle1 = new Bundle();
                        // The item goes in as a Serializable under the key DriverCardInfo, which
                        // putSerializable accepts only because the bean type is Serializable.
                        mBundle1.putSerializable("DriverCardInfo", data);
                        ARouterUtil.jumpTo("/main/DrivingLicenseActivity",mBundle1);
                        break;
                    case "2":
                        Bundle mBundle2 = new Bundle();
                        mBundle2.putSerializable("DriverCardInfo", data);
                        ARouterUtil.jumpTo("/main/DriverLicenseActivity",mBundle2);
                        break;
                }
            }
        });
        // Binding uses the same type values as the click handler, so the card shown and the screen
        // opened always match.
        switch (data.getLicensetype()) {
            case "1":
                // Setting both layouts' visibility on every bind keeps a reused row from showing
                // the other card's layout.
                holder.bind(R.id.ly_driver_license).setVisibility(View.GONE);
                holder.bind(R.id.ly_driver_license_two).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_typename, "行驶证");
                ((TextView) holder.bind(R.id.tv_typename)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_drivercard_two, 0, 0, 0);
                // Each field follows the same rule: a non-empty value is shown as is, and an empty
                // or null one shows 暂无, so no field keeps text from a previously bound item.
                if (!TextUtils.isEmpty(data.getModel())) {
                    holder.setText(R.id.tv_drivecardtwo_carbrand, "" + data.getModel());
                } else {
                    holder.setText(R.id.tv_drivecardtwo_carbrand, "暂无");
                }
                if (!TextUtils.isEmpty(data.getOwner())) {
                    holder.setText(R.id.tv_drivecardtwo_carowner, "" + data.getOwner());
                } else {
                    holder.setText(R.id.tv_drivecardtwo_carowner, "暂无");
                }
                if (!TextUtils.isEmpty(data.getPlateno())) {
                    holder.setText(R.id.tv_drivecardtwo_carnum, "" + data.getPlateno());
                } else {
                    holder.setText(R.id.tv_drivecardtwo_carnum, "暂无");
                }
                if (!TextUtils.isEmpty(data.getVehicletype())) {
                    holder.setText(R.id.tv_drivecardtwo_cartype, "" + data.getVehicletype());
                } else {
                    holder.setText(R.id.tv_drivecardtwo_cartype, "暂无");
                }
                if (!TextUtils.isEmpty(data.getUsecharacter())) {
                    holder.setText(R.id.tv_drivecardtwo_usefor, "" + data.getUsecharacter());
                } else {
                    holder.setText(R.id.tv_drivecardtwo_usefor, "暂无");
                }
                if (!TextUtils.isEmpty(data.getVin())) {
                    holder.setText(R.id.tv_drivecardtwo_caronlynum, "" + data.getVin());
                } else {
                    holder.setText(R.id.tv_drivecardtwo_caronlynum, "暂无");
                }
                if (!TextUtils.isEmpty(data.getEngineno())) {
                    holder.setText(R.id.tv_drivecardtwo_engineno, "" + data.getEngineno());
                } else {
                    holder.setText(R.id.tv_drivecardtwo_engineno, "暂无");
                }
                break;
            case "2":
                holder.bind(R.id.ly_driver_license).setVisibility(View.VISIBLE);
                holder.bind(R.id.ly_driver_license_two).setVisibility(View.GONE);
                holder.setText(R.id.tv_typename, "驾驶证");
                ((TextView) holder.bind(R.id.tv_typename)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_drivercard_one, 0, 0, 0);
                if (!TextUtils.isEmpty(data.getRealname())) {
                    holder.setText(R.id.tv_drivecardone_name, "" + data.getRealname());
                } else {
                    holder.setText(R.id.tv_drivecardone_name, "暂无");
                }
                if (!TextUtils.isEmpty(data.getLicensenumber())) {
                    holder.setText(R.id.tv_drivecardone_cardnum, "" + data.getLicensenumber());
                } else {
                    holder.setText(R.id.tv_drivecardone_cardnum, "暂无");
                }
                if (!TextUtils.isEmpty(data.getDrivingtype())) {
                    holder.setText(R.id.tv_drivecardone_cardtype, "" + data.getDrivingtype());
                } else {
                    holder.setText(R.id.tv_drivecardone_cardtype, "暂无");
                }
                // The start date is shown as its raw string, with no parsing here.
                if (!TextUtils.isEmpty(data.getValidperiodstart())) {
                    holder.setText(R.id.tv_drivecardone_starttime, "" + data.getValidperiodstart());
                } else {
                    holder.setText(R.id.tv_drivecardone_starttime, "暂无");
                }
                // Only the end date is tested here. The validity length is the int that
                // TimeUtils.yearsBetween returns for the start and end strings, followed by 年
                // (years), so a result of 6 reads 6年.
                if (!TextUtils.isEmpty(data.getValidperiodend())) {
                    int longtime = TimeUtils.yearsBetween("" + data.getValidperiodstart(), "" + data.getValidperiodend());
                    holder.setText(R.id.tv_drivecardone_longtime, longtime + "年");
                } else {
                    holder.setText(R.id.tv_drivecardone_longtime, "暂无");
                }
                break;
        }
    }

}
