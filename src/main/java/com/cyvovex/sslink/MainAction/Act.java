/*
 * Builds an ActDataModel for one configuration key by creating a new GetPreConfig with the stored
 * key and Activity on every call to getDataModel.
 */
package com.cyvovex.sslink.MainAction;

import android.app.Activity;

import com.cyvovex.sslink.DataModel.ActDataModel;
import com.cyvovex.sslink.Transaction.GetPreConfig;

public class Act{
    String configKey;
    Activity activity;

    public Act(String configKey,Activity activity){
        this.configKey = configKey;
        this.activity = activity;
    }

    public ActDataModel getDataModel(){
        return new GetPreConfig(configKey,activity).buildDataModel();
    }
}
