/*
 * Opens the ad address held in Constants by handing a view intent for it to the given context,
 * which launches a matching activity.
 */
package zentenia.com.surprise.Main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

public class ShowAds {

    private LayoutInflater main;
    private View view;

    public void OpenBabyLullabiesAppMarket(Context context)
    {
        //Open ad URL.
        context.getPackageName();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.ZENTENIA_AD_URL)));
    }
}
