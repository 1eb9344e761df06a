/*
 * Looping pager adapter for login banners: createView inflates an empty page and bindView fills
 * its background, indicator, image, title and description from a LoginBanner.
 */
package login.adapter;

import app.banner.LoginBanner;
import app.log.Logger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.LoopPagerAdapter;

import com.talvaro.podcast.R;

public final class LoginBannerAdapter extends LoopPagerAdapter<LoginBanner> {
    @Override
    public View createView(Context context) {
        // Inflated with a null parent, so the layout root's layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_login_banner, null);
        return view;
    }

    // POSITION_NONE: pages are always rebuilt on data changes.
    @Override
    public int getItemPosition(Object o) {
        return -2;
    }

    @Override
    public void bindView(View view, LoginBanner banner) {
        Logger.i("bind it");
        view.setBackgroundResource(banner.getBackgroundRes());
        View indicator = view.findViewById(R.id.banner_indicator);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides the indicator but keeps its space
        // in the layout.
        indicator.setVisibility(banner.isIndicatorVisible() ? 0 : 4);
        ((ImageView) view.findViewById(R.id.banner_image)).setImageResource(banner.getImageRes());
        ((TextView) view.findViewById(R.id.banner_title)).setText(banner.getTitle());
        ((TextView) view.findViewById(R.id.banner_description)).setText(banner.getDescription());
    }
}
