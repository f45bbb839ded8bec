/*
 * Static helpers that open account screens by launching a host activity, with the "fragmentname"
 * extra naming the fragment class it should show. The nickname-edit launcher also turns the
 * displayed gender text and birthday text into the numeric sex code and birthday value it passes
 * as extras.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.utils.ConnectionUtils;

import java.text.ParseException;

public class AccountLauncher {
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("fragmentname", LoginFragment.class.getName());
        context.startActivity(intent);
    }

    public static void startNicknameEdit(Context context, String gender, String nickname, String birthday) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("fragmentname", NicknameEditFragment.class.getName());
        int sex;
        long birthtime;
        // Gender maps as "男" to 0, "女" to 1 and anything else, null included, to 2; calling equals
        // on the literal avoids a null dereference.
        if("男".equals(gender)){
            sex = 0;
        }else if("女".equals(gender)){
            sex = 1;
        }else{
            sex = 2;
        }
        if ("".equals(birthday)) {
            // no birthday given: default to twenty years before now, in seconds
            birthtime = System.currentTimeMillis()/1000 - 20*365*24*60*60;
        }else {
            try {
                birthtime = ConnectionUtils.parseTime(birthday,"yyyy年MM月dd日");
            } catch (ParseException e) {
                // A birthday that fails to parse falls back to 0 instead of stopping the launch.
                birthtime = 0;
                e.printStackTrace();
            }
        }
        // sex is sent as a String and birthday as a long, so the receiver must read each with the
        // matching getter.
        intent.putExtra("sex",Integer.toString(sex));
        intent.putExtra("birthday",birthtime);
        intent.putExtra("lastName",nickname);
        context.startActivity(intent);
    }
}
