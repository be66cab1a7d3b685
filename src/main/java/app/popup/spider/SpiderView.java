/*
 * Lists recommended apps from a SpiderEntity inside a rounded translucent box anchored at the
 * bottom right, with a back icon and a cancel hint above it. The constructor builds the fixed
 * parts; setSpiderEntity adds the title, one AppItemView per app and the list, then wires clicks.
 * Clicks reach the ItemClickListener, split by whether the package is installed, and key events
 * reach the KeyListener before normal dispatch.
 */
package app.popup.spider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaria.library.R;
import com.dalsaria.spider.provider.net.entity.RecommendAppEntity;
import com.dalsaria.spider.provider.net.entity.SpiderEntity;
import com.dalsaria.spider.util.PackageUtils;
import com.dalsaria.spider.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SpiderView extends RelativeLayout {
    private ItemClickListener itemClickListener;
    private KeyListener keyListener;
    private LinearLayout listLayout;
    private TextView titleView;
    /**
     * One LayoutParams instance shared by every AppItemView rather than copied per item.
     */
    private LinearLayout.LayoutParams itemParams;
    /**
     * Kept in the same order as getReapps(), so a click position indexes both lists.
     */
    private List<AppItemView> itemViews = new ArrayList<>();

    public SpiderView(Context context) {
        super(context);
        buildLayout();
    }

    private void buildLayout() {
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These rules apply only when the parent is a RelativeLayout, as BaseDialog's
        // contentLayout is.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, ScreenUtils.getInstance().scaleWidth(50), ScreenUtils.getInstance().scaleHeight(50));
        setLayoutParams(params);
        listLayout = new LinearLayout(getContext());
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The back icon and cancel hint have no vertical rule and so sit at the top; this 54-unit
        // top margin keeps the list below them.
        params.setMargins(0, ScreenUtils.getInstance().scaleHeight(54), 0, 0);
        listLayout.setLayoutParams(params);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable drawable = new GradientDrawable();
        // ARGB hex: alpha 0xB3 is 179 of 255, so the box is black at about 70 percent opacity.
        drawable.setColor(Color.parseColor("#B3000000"));
        drawable.setCornerRadius(ScreenUtils.getInstance().scaleWidth(14));
        listLayout.setBackgroundDrawable(drawable);
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenUtils.getInstance().scaleWidth(420), ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(ScreenUtils.getInstance().scaleWidth(40), ScreenUtils.getInstance().scaleHeight(30), ScreenUtils.getInstance().scaleWidth(40), ScreenUtils.getInstance().scaleHeight(30));
        titleView.setMaxLines(1);
        titleView.setLayoutParams(params1);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(ScreenUtils.getInstance().scaleSize(32));
        titleView.setTextColor(Color.WHITE);
        itemParams = new LinearLayout.LayoutParams(ScreenUtils.getInstance().scaleWidth(420), ScreenUtils.getInstance().scaleHeight(100));
        itemParams.setMargins(ScreenUtils.getInstance().scaleWidth(40), ScreenUtils.getInstance().scaleHeight(-10), ScreenUtils.getInstance().scaleWidth(40), ScreenUtils.getInstance().scaleHeight(30));
        ImageView back = new ImageView(getContext());
        params = new RelativeLayout.LayoutParams(ScreenUtils.getInstance().scaleWidth(26), ScreenUtils.getInstance().scaleHeight(26));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0,ScreenUtils.getInstance().scaleHeight(2),ScreenUtils.getInstance().scaleWidth(162), 0);

        Glide.with(getContext()).load(R.drawable.back).into(back);
        back.setLayoutParams(params);
        addView(back);

        TextView cancelText = new TextView(getContext());
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cancelText.setLayoutParams(params);
        cancelText.setText("按返回键取消");
        cancelText.setTextSize(ScreenUtils.getInstance().scaleSize(26));
        cancelText.setTextColor(Color.WHITE);
        // Only the back icon and cancel hint are attached here; titleView and listLayout wait for
        // setSpiderEntity.
        addView(cancelText);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // description of the focused view, not used further
        StringBuilder builder = new StringBuilder();
        builder.append("-----");
        builder.append(findFocus());
        // The action is not checked, so each press runs its callback on both key down and key up.
        // Any key other than center, enter or back calls onEnter, back calls onBack, and center or
        // enter call neither.
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER && event.getKeyCode() != KeyEvent.KEYCODE_ENTER
                && event.getKeyCode() != KeyEvent.KEYCODE_BACK && keyListener != null) {
            keyListener.onEnter();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyListener != null)
                keyListener.onBack();
        }
        // The event always continues to normal dispatch, so focus movement and clicks still happen
        // after the callbacks.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Must be set before any item is clicked, because the click handler calls it without a null
     * check.
     */
    public void setOnSpiderItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSpiderViewKeyListener(KeyListener listener) {
        keyListener = listener;
    }

    /**
     * Meant to run once: a second call adds titleView and listLayout again while they already have
     * a parent, which Android rejects with IllegalStateException.
     */
    public void setSpiderEntity(final SpiderEntity spiderEntity) {
        titleView.setText(spiderEntity.getIntro());
        listLayout.addView(titleView);
        int index;
        // Each item reuses itemParams and is stored at the same index as its app, so the third app
        // becomes itemViews.get(2).
        for (index = 0; index < spiderEntity.getReapps().size(); index++) {
            AppItemView appItemView = new AppItemView(getContext());
            appItemView.setLayoutParams(itemParams);
            appItemView.setAppInfo(spiderEntity.getReapps().get(index));
            listLayout.addView(appItemView);
            itemViews.add(index, appItemView);
        }
        addView(listLayout);
        if (!this.itemViews.isEmpty())
            this.itemViews.get(0).requestFocus();
        for (int i = 0; i < this.itemViews.size(); i++) {
            // The loop index is copied to a final local so the anonymous listener can capture it;
            // each click reads the app from getReapps() again at that position.
            final int position = i;
            this.itemViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecommendAppEntity recommendAppEntity = spiderEntity.getReapps().get(position);
                    // An installed package goes straight to onItemDownload with no status change.
                    if (PackageUtils.isPackageInstalled(recommendAppEntity.getPackname())) {
                        itemClickListener.onItemDownload(recommendAppEntity);
                        return;
                    }
                    // Otherwise the clicked item gets a status string and View.GONE through
                    // setStatus before onItemClick.
                    itemViews.get(position).setStatus("正在下载", View.GONE);
                    itemClickListener.onItemClick(recommendAppEntity);
                }
            });
        }
    }

    /**
     * onItemClick is called for apps whose package is not installed, and onItemDownload for
     * installed ones.
     */
    public static interface ItemClickListener {
        void onItemClick(RecommendAppEntity recommendAppEntity);

        void onItemDownload(RecommendAppEntity recommendAppEntity);
    }

    public static interface KeyListener {
        void onEnter();

        void onBack();
    }
}
