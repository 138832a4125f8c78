/*
 * Runs province and city lookups as separate background tasks on one executor and reports each to
 * its own pair of listener methods. Both share the listener field, which onPostExecute calls
 * without a null check, so it has to be set before a task finishes. Any exception becomes a null
 * result and so a Failure callback, while an empty list still counts as success.
 */
package com.jalvirio.processcomp;

import android.content.Context;

import com.android.util.CancelFrameworkService;
import com.jalvirio.activity.ApplicationEx;
import com.jalvirio.analysis.bean.CityBean;
import com.jalvirio.analysis.bean.ProvinceBean;
import com.jalvirio.netaffair.request.impl.GetCityRequest;
import com.jalvirio.netaffair.request.impl.GetProvinceRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * 取省份（GetProvinceRequest）和一个省的城市（GetCityRequest），结果在主线程交给监听
 */
public class ProviceProcess {

    public interface OnProviceGainListener {
        void onProvinceGainSuccess(ArrayList<ProvinceBean> result);

        void onProvinceGainFailure();

        void onCityGainSuccess(ArrayList<CityBean> result);

        void onCityGainFailure();
    }

    private OnProviceGainListener mListener;
    /**
     * Read when each request starts, so setExecutor affects only requests made after it.
     */
    private Executor mExecutor = ApplicationEx.getInstance().getSerialExecutor();

    /**
     * The context is not kept.
     */
    public ProviceProcess(Context context) {
    }

    public void setExecutor(Executor executor) {
        mExecutor = executor;
    }

    public void setOnProviceGainListener(OnProviceGainListener listener) {
        mListener = listener;
    }

    public void getProvinceInfo() {
        new CancelFrameworkService<Void, Void, ArrayList<ProvinceBean>>() {
            @Override
            protected ArrayList<ProvinceBean> doInBackground(Void... params) {
                try {
                    return new GetProvinceRequest().send();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<ProvinceBean> result) {
                // Only null means failure; an empty province list still goes to
                // onProvinceGainSuccess.
                if (result == null) {
                    mListener.onProvinceGainFailure();
                } else {
                    mListener.onProvinceGainSuccess(result);
                }
            }
        }.executeOnExecutor(mExecutor);
    }

    /**
     * The callbacks carry only the city list, not the provinceId it was fetched for.
     */
    public void getCityInfo(final String provinceId) {
        new CancelFrameworkService<Void, Void, ArrayList<CityBean>>() {
            @Override
            protected ArrayList<CityBean> doInBackground(Void... params) {
                try {
                    return new GetCityRequest(provinceId).send();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<CityBean> result) {
                if (result == null) {
                    // Same rule as for provinces: null fails, and an empty list is a success.
                    mListener.onCityGainFailure();
                } else {
                    mListener.onCityGainSuccess(result);
                }
            }
        }.executeOnExecutor(mExecutor);
    }
}
