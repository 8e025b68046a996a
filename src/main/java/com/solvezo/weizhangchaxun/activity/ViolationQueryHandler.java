/*
 * Handles a violation query result for the detail screen. A null list means there is no result,
 * and the status code decides whether a message is shown. A non-null list updates the violation
 * count, is announced in a short toast and makes the screen show its violations.
 */
package com.solvezo.weizhangchaxun.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.solvezo.weizhangchaxun.model.Violation;
import com.solvezo.weizhangchaxun.net.callback.ViolationQueryCallback;

import java.util.ArrayList;

final class ViolationQueryHandler implements ViolationQueryCallback {
    final ViolationDetailActivity activity;

    ViolationQueryHandler(ViolationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryResult(int i, String s, ArrayList<Violation> violationList,
                        Bitmap inImg) {
        if (violationList == null) {
            switch (i) {
            // Code 2041 shows a site-error toast only when the screen's flag is set and no image
            // came back; codes 2042 and 2043 stay silent.
            case 2041:
                if (activity.flag && inImg == null)
                    Toast.makeText(activity, "交管局网站出现异常", 0).show();
                break;
            case 2042:
            case 2043:
                break;
            default:
                // Any other code shows the message as a long toast, but only when it is shorter
                // than 100 characters.
                if (s != null && s.length() < 100)
                    Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
                break;
            }
        } else {
            // An empty list sets the count to 0 but leaves the screen's stored violations as they
            // were.
            if (violationList != null && violationList.size() == 0) {
                activity.violationCount = violationList.size();
                Toast.makeText(activity, "没有违章记录", 0).show();
            } else if (violationList != null && violationList.size() > 0) {
                activity.violationCount = violationList.size();
                activity.violations = violationList;
                Toast.makeText(activity, violationList.size() + "条违章记录", 0).show();
            }
            activity.showViolations();
        }
    }
}
